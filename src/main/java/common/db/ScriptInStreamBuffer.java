/*
 * Thread that reads a text stream line by line and echoes it to standard output. A line that
 * starts with a known message key is printed as the localized message followed by the rest of the
 * line. isMessage fills the shared msg pair as a side effect, and run prints it and then clears
 * it.
 */
package common.db;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

class ScriptInStreamBuffer extends Thread {
	AustinContext ctx;
	Locale loc = Locale.getDefault();
	InputStream is;
	Logger logger;
	String type;
	/**
	 * Slot 0 holds the localized text and slot 1 the text after the key. isMessage writes them and
	 * run reads them for the same line.
	 */
	String []msg = new String[2];
	/**
	 * Suffix that ends a message key; the key runs from the start of the line up to and including
	 * it.
	 */
	final String ENDMSG = "_SH";


	ScriptInStreamBuffer (AustinContext ctx, Logger logger,
								InputStream is, String type) {
		this.ctx = ctx;
		this.logger = logger;
		this.is = is;
		this.type = type;
	}

	public void run()
	{
		try
		{
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line=null;
			while ( (line = br.readLine()) != null) {
				if(isMessage(line)) {
					System.out.println(msg[0]+" "+msg[1]);
					msg[0] = "";msg[1] = "";
				} else {
					System.out.println(line);
				}
			}
		} catch (IOException ioe)
		{
			logger.error(ioe.getMessage(), ioe);
		}
	}

	private boolean isMessage(String line) {
		line.trim();
		if(line.length() <=0) return false;

		int idx = line.indexOf(ENDMSG);
		if(idx < 0) return false;

		// Cuts at the first occurrence, so "X_SH rest" yields the key "X_SH".
		String msg1 = line.substring(0, line.indexOf(ENDMSG)+ENDMSG.length());

		int id = ResourceList.getId(msg1);
		// Keys that the resource list does not know are printed as ordinary lines.
		if(id < 0) return false; // not a message
		msg[0] = ctx.getMessageByIdAndLocale(id, loc);

		if(line.equals(msg1) || line.length()<=msg1.length()) {
			msg[1] = "";
		} else {
			// For "X_SH  rest " the remainder is trimmed to "rest".
			msg[1] = line.substring(line.indexOf(ENDMSG)+ENDMSG.length()).trim();
		}

		return true;
	}
}
