/*
 * Stand-in for javax.comm.UnsupportedCommOperationException (Java Communications API; a serial port is a device, not rebuilt).
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception {
}
