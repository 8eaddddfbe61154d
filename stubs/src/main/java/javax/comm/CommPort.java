/*
 * Stand-in for javax.comm.CommPort (Java Communications API; a serial port is a device, not
 * rebuilt): an opened port.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort {
    public abstract InputStream getInputStream() throws IOException;

    public abstract OutputStream getOutputStream() throws IOException;

    public abstract void close();
}
