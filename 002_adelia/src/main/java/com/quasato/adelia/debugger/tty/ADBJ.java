package com.quasato.adelia.debugger.tty;

/**
 * Class to call the ADB debugger and return its result code.
 *
 */
public class ADBJ
{
// --------------------
// public methods
// --------------------
	public int main ( String[] args )
	{
		// Mode 1 is JNI mode. Any exception reaches the caller as result code -1.
		try
		 {
			// initialize the debugger in JNI mode
			ADB debugger = new ADB ( 1 );

			// call ADB main method for following user actions
			return ( debugger.main ( args ));
		}
		catch ( Exception e ) {
			return ( -1 );
		}
	}
}
