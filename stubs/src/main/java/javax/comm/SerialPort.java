/*
 * Stand-in for javax.comm.SerialPort (Java Communications API; a serial port is a device, not
 * rebuilt): the settings and calls the project uses.
 */
package javax.comm;

import java.util.TooManyListenersException;

public abstract class SerialPort extends CommPort {
    public static final int DATABITS_5 = 5;
    public static final int DATABITS_6 = 6;
    public static final int DATABITS_7 = 7;
    public static final int DATABITS_8 = 8;

    public static final int STOPBITS_1 = 1;
    public static final int STOPBITS_2 = 2;
    public static final int STOPBITS_1_5 = 3;

    public static final int PARITY_NONE = 0;
    public static final int PARITY_ODD = 1;
    public static final int PARITY_EVEN = 2;
    /**
     * Unlike javax.comm, this stub has no PARITY_SPACE constant.
     */
    public static final int PARITY_MARK = 3;

    public static final int FLOWCONTROL_NONE = 0;
    public static final int FLOWCONTROL_XONXOFF_IN = 4;
    /**
     * Unlike javax.comm, this stub has no FLOWCONTROL_RTSCTS_IN or FLOWCONTROL_RTSCTS_OUT modes.
     */
    public static final int FLOWCONTROL_XONXOFF_OUT = 8;

    public abstract void setSerialPortParams(int baudrate, int dataBits, int stopBits, int parity)
            throws UnsupportedCommOperationException;

    public abstract void setFlowControlMode(int flowcontrol) throws UnsupportedCommOperationException;

    public abstract void addEventListener(SerialPortEventListener lsnr) throws TooManyListenersException;

    public abstract void removeEventListener();

    public abstract void notifyOnDataAvailable(boolean enable);
}
