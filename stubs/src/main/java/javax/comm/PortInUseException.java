/*
 * Stand-in for javax.comm.PortInUseException (Java Communications API; a serial port is a device, not rebuilt).
 */
package javax.comm;

public class PortInUseException extends Exception {
    public PortInUseException(String message) {
        super(message);
    }
}
