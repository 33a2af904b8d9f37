/*
 * Writes a Properties set to a file and keeps a copy first: each constructor writes the starting
 * properties to filename + ".bak", and setProperty then stores the changed set back over the
 * original file. Write failures are printed and swallowed, so callers get no signal when a save or
 * backup fails.
 */
package common.util;

import java.io.FileOutputStream;
import java.util.Properties;

public class PropertyWriter {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/PropertyWriter.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	Properties props = null;
	String filename = null;
	public PropertyWriter(String file) {
		filename = file;
		// The file is read before the backup is written, so the .bak holds the properties as they
		// were loaded.
		PropertyReader pr = new PropertyReader(file);
		props = pr.getProperties();
		backupProperties(props);
	}
	public PropertyWriter(String file, Properties properties) {
		filename = file;
		props = properties;
		backupProperties(props);
	}
	/**
	 * Rewrites the whole file on every call, so setting n keys one by one means n full writes.
	 */
	public void setProperty(String key, String value) {
		props.put(key, value);
		saveProperties(props);
	}
	/**
	 * Writes the set passed in, which need not be the props field, to filename and replaces the
	 * file's earlier content.
	 */
	public void saveProperties(Properties properties) {
		String propFile = filename;
		FileOutputStream fos = null;
		try {
			// The stream is closed afterwards, and write errors are only printed, not rethrown.
			fos = new FileOutputStream(propFile);
			properties.store(fos, "Test comments");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	private void backupProperties(Properties properties) {
		String backupFile = filename + ".bak";
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(backupFile);
			properties.store(fos, "Test comments");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		PropertyWriter pw = new PropertyWriter("common.conf");
		pw.setProperty("a", "a1");
	}
}
