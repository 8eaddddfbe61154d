/*
 * Stand-in for javax.comm.NoSuchPortException (Java Communications API; a serial port is a device, not rebuilt).
 */
package javax.comm;

public class NoSuchPortException extends Exception {
    public NoSuchPortException(String message) {
        super(message);
    }
}
