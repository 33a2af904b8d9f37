/*
 * Provides a command-line entry point that does no work and ends the JVM with exit status zero as
 * soon as it runs.
 */
package com.ibm.ccd.content.common;

public class TestLookupTable {
	// CVS ID 
	private static final String cvsHeader = 
		"$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/common/TestLookupTable.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    /**
	 * Entry point; exits immediately.
	 *
     * @param argv the comand line args
	 */
	public static void main(String[] argv) {
	    // System.exit ends the whole JVM rather than just returning, so other threads stop too;
	    // status 0 signals success to the calling shell.
	    System.exit(0);
	}
}
