/*
 * Stand-in for javax.comm.SerialPortEventListener (Java Communications API; a serial port is a
 * device, not rebuilt).
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {
    void serialEvent(SerialPortEvent ev);
}
