/*
 * A thread that copies a process's output or error stream to System.out, line by line, until the
 * stream ends; an IOException silently ends the thread.
 */
package com.quasato.middleware;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/*------------------------------------------------------------------------------
 * Lecture de la sortie standard et d'erreur du process serveur
 *
 *------------------------------------------------------------------------------*/
class MwServerLogReader extends Thread
{
    private final InputStream stream;

    MwServerLogReader(String name, InputStream stream)
    {
    	super(name);
        this.stream = stream;
    }
    public void run()
    {
		try
		{
    		PrintStream outStream = System.out;
    		BufferedReader in = new BufferedReader(new InputStreamReader(stream));
    		String line;    		
			// readLine returns null only at end of stream, which ends the loop; decoding uses the
			// platform default charset.
			while ((line = in.readLine()) != null)
			{
				outStream.println(line);
			}
		}
		catch(IOException exception)
		{
		}
    }
}
