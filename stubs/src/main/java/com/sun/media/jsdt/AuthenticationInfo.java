/*
 * Stand-in for JSDT's com.sun.media.jsdt.AuthenticationInfo (shared-data sessions; small in-process
 * replacement): what a client is asked to authenticate. This replacement manages no session, so it
 * never asks.
 */
package com.sun.media.jsdt;

public class AuthenticationInfo {
}
