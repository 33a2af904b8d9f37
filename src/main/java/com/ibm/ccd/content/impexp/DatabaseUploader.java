/*
 * Command-line tool and static API that either push files into the database through a bridge from
 * XMLDBBridgeFactory, or translate them and write the bridge's XML output. main parses the
 * options, checks that the context can read user data, then calls toDB or translate once for each
 * file argument. toDB runs each import in a transaction, committing on success and rolling back on
 * failure. The last call's error message and the logging switch are static, shared by all callers,
 * so getErrorMessage reports only the most recent call.
 */
package com.ibm.ccd.content.impexp;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.AustinWriter;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.PrintWriter;
import java.util.HashMap;

import org.w3c.dom.Document;

public class DatabaseUploader {
	public static final String copyright =
		"Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with Acme Software.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/impexp/DatabaseUploader.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Asks the bridge to load the file and then produce an XML document. The document goes to a
	 * file named after the input plus .new when bNewFile is set, or to standard output otherwise.
	 * Any Throwable is reported as a failed translation and printed in full only with bDebug;
	 * cleanUp always runs.
	 */
	public static void translate(AustinContext ctx, String sFileName, boolean bNewFile, boolean bDebug) {
        ctx.getDBContext().useTransaction();
		try {
			IBridge bridge = XMLDBBridgeFactory.getBridge(ctx, sFileName, true);
			bridge.toDB();
			Document doc = bridge.toXML();
            PrintWriter pwOut = null;
            if ( bNewFile ) {
                pwOut = new PrintWriter( new AustinWriter( sFileName+".new" ) );
            } else {
                pwOut = new PrintWriter(System.out);
            }
            XMLUtils.write( doc, pwOut );
			System.out.println(sFileName+"  <<----  Translation SUCCEEDED");
		} catch (Throwable e) {
			System.out.println(sFileName+"  <<---- Translation FAILED\n" + e);
			if (bDebug) {
				e.printStackTrace();
			}
		} finally {
            ctx.getDBContext().cleanUp();
        }
	}

    /**
     * Controls the success and failure lines printed to standard output for every later import; it
     * is changed through logErrors.
     */
    private static boolean m_bLogErrors = true;
    private static String m_sErrorMessage = null;

    public static boolean toDB( AustinContext ctx, String sFileName ) {
        return toDB(ctx, sFileName, false, null);
    }

    public static boolean toDB(AustinContext ctx, String sFileName, boolean bDebug, HashMap hmParameters) {
        return toDB(ctx, sFileName, bDebug, hmParameters, false, false);
    }

	/**
	 * Clears the stored message first so it never carries over from an earlier call. An
	 * AustinException is rolled back, recorded for getErrorMessage and rethrown, and cleanUp still
	 * runs. Other failures return false and print a stack trace only when bDebug is set.
	 */
	public static boolean toDB(AustinContext ctx, String sFileName, boolean bDebug, HashMap hmParameters, boolean bUpdate, boolean bIgnoreCmpChk ) {
        m_sErrorMessage = null;
		ctx.getDBContext().useTransaction();
		try {
			IBridge bridge = XMLDBBridgeFactory.getBridge(ctx, sFileName, false, hmParameters, bUpdate, bIgnoreCmpChk);
			bridge.toDB();
			if ( m_bLogErrors ) {
                System.out.println(sFileName+"  <<----  Import SUCCEEDED");
            }
            ctx.getDBContext().commit();
			return true;
		} catch (Throwable e) {
			ctx.getDBContext().rollback();
			if ( m_bLogErrors ) {
                System.out.println(sFileName+"  <<---- Import FAILED\n" + e);
            }

            if ( e instanceof AustinException ) {
                m_sErrorMessage = e.getMessage();
                throw (AustinException)e;
            }

			if (bDebug) {
				e.printStackTrace();
			}
		} finally {
            ctx.getDBContext().cleanUp();
		}
        return false;
	}

    public static String getErrorMessage() {
        return m_sErrorMessage;
    }

    public static void logErrors( boolean bLogErrors ) {
        m_bLogErrors = bLogErrors;
    }
	/**
	 * Exits the JVM after printing, so callers never continue past it.
	 */
	public static void  printUsage() {
		System.out.println("Usage: DatabaseUploader -action=[i|t|T] [-debug=[y|n]]<list of files>\n"+
						   "\taction=i: import files into db\n" +
						   "\taction=t: translate file from SimpleFile to TrigoXML (create file with extension .new)\n" +
						   "\taction=T: translate file from SimpleFile to TrigoXML (file on stdout)");
		System.exit(0);
	}

	public static void main(String[] args) {
		boolean bDebug = false;
        int iStartIndex = 0;

		if (0 == args.length) {
			printUsage();
        }

        // Options and file names share args. iStartIndex counts the recognized options, which must
        // therefore come first. With -action=i -debug=y a.xml b.xml the count reaches 2, and files
        // start at args[2].
        HashMap hmParameters = TestUtils.parseInputParameters( args );

        // Create default context
        AustinContext ctx = new AustinContext();

        try
        {
            // This is to check if a user is logged in
            ctx.getSecurityContext().getUserData(-100001);
        } catch ( Throwable th )
        {
            // If this user's data cannot be read, the program ends before any file is processed.
            System.out.println( "Can't login to the product..." );
            System.exit(0);
        }

		try {
            if( hmParameters.get( "flatten" ) != null )
                iStartIndex++;

			if ("y".equals((String) hmParameters.get("debug"))) {
                iStartIndex++;
				bDebug = true;
			} else if ("n".equals((String) hmParameters.get("debug"))) {
                iStartIndex++;
				bDebug = false;
			}
			if ("i".equals((String) hmParameters.get("action"))) {
                iStartIndex++;
				for (int i = iStartIndex; i < args.length; i++) {
                      // The performance log is reset before each file and dumped after it, so each
                      // dump covers one file.
                      ctx.getPerfLog().reset(); // Clear performance
                      ctx.getPerfLog().begin("DatabaseUploader::toDB::"+args[i]); // Start performance
					toDB(ctx, args[i], bDebug, hmParameters);
                      ctx.getPerfLog().end("DatabaseUploader::toDB::"+args[i]); // End performance
                      ctx.getPerfLog().dump();
                }
			} else if ("t".equals((String) hmParameters.get("action"))) {
                iStartIndex++;
				for (int i = iStartIndex; i < args.length; i++) {
					translate(ctx, args[i], true, bDebug);
				}
			} else if ("T".equals((String) hmParameters.get("action"))) {
                iStartIndex++;
				for (int i = iStartIndex; i < args.length; i++) {
					translate(ctx, args[i], false, bDebug);
				}
			} else
				printUsage();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
}
