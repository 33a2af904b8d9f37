/*
 * Command-line tool that parses one script file and prints each parse error as "file:line
 * description", a form an editor can jump to. The parser collects errors into the list it is
 * given, so its exception is ignored and the list is printed instead. Without an argument it
 * prints usage and exits with status 0; otherwise it exits with status 1 whether or not errors
 * were found.
 */
package common.interpreter.test;

import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.engine.ScriptError;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * <p>Utility class used to test the grammar (parser) on a script file.
 * Parse errors are printed as "file:line description".</p> 
 *
 */
public class ParseScriptForEmacs {
	
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	
	public ParseScriptForEmacs() {
		super();
	}
	
	public static void main(String[] argv) {
		if ( argv.length < 1 ) {
			printUsage(0);
		}
		try {
			String sFileName = argv[0];
			BufferedReader reader = new BufferedReader(new FileReader(sFileName));
			ArrayList alErrors = new ArrayList();
			try {
				// The false flag selects normal rather than JSP-like parsing, and no context is
				// supplied.
				Script.getScript(null,reader,false,alErrors);
			} catch ( AustinException aex ) {
			}
			for ( int i=0 ; i<alErrors.size() ; i++ ) {
				ScriptError err = (ScriptError)alErrors.get(i);
				System.out.println(sFileName + ":" + err.m_nLine + " " +  err.m_sDesc);
			}
		} catch ( Throwable t ) {
			t.printStackTrace();
		}
		System.exit(1);
	}
	
	public static void printUsage(int nReturnCode) {
		System.out.println("Usage: common.interpreter.test.ParseScriptForEmacs <scriptFileName>");
		System.exit(nReturnCode);
	}
}
