/*
 * Stand-in for javax.comm.CommPortIdentifier (Java Communications API; a serial port is a device,
 * not rebuilt). This stand-in has no port driver, so it knows no port: getPortIdentifier always
 * reports NoSuchPortException, which the callers take as "no such port".
 */
package javax.comm;

public class CommPortIdentifier {
    public static final int PORT_SERIAL = 1;

    private final String name;

    private CommPortIdentifier(String name) {
        this.name = name;
    }

    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        throw new NoSuchPortException(portName);
    }

    public int getPortType() {
        return PORT_SERIAL;
    }

    public boolean isCurrentlyOwned() {
        return false;
    }

    public CommPort open(String appname, int timeout) throws PortInUseException {
        throw new PortInUseException(name);
    }
}
