/*
 * Thread that copies standard input byte by byte to the given stream until input ends, flushing
 * after each byte so it arrives at once. It closes the stream both when input ends and when a read
 * or write fails.
 */
package common.db;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

class ScriptOutStreamBuffer extends Thread {
	OutputStream os;
	String type;

	ScriptOutStreamBuffer (OutputStream os, String type) {
		this.os = os;
		this.type = type;
	}

	public void run()
	{
		try {
			OutputStreamWriter osr = new OutputStreamWriter(os, "ISO-8859-1");
			BufferedWriter br = new BufferedWriter(osr);
			int c;
			// read returns 0 to 255 per byte. ISO-8859-1 encodes each such char back to the same
			// byte value, so the bytes pass through unchanged.
			while ((c=System.in.read()) != -1) {
				br.write(c);
				br.flush();
			}
		} catch (IOException ioe)
		{
			ioe.printStackTrace();
		} finally {
			try {
				os.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}
}
