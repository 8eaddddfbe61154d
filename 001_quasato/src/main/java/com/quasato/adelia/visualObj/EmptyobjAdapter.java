/*
 * Implements iEmptyobjListener and declares no methods of its own.
 */
package com.quasato.adelia.visualObj;

public class EmptyobjAdapter  implements iEmptyobjListener
{
}
