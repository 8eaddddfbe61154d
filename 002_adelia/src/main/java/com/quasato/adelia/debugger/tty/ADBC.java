package com.quasato.adelia.debugger.tty;

/**
 * This class is used to call ADB debugger just as from a command line.
 */
public class ADBC {
// --------------------
// public methods
// --------------------
	/**
	 * Main method of ADBC
	 *
	 * @param args command arguments
	 */
	public static void main(String[] args)
	{
		// Mode 0 is console mode. Any exception is reported and the run ends with a failure status.
		try {
			// initialize the debugger in console mode
			ADB debugger = new ADB(0);

			// call ADB main method for following user actions
			debugger.main(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

}
