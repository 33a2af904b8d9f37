/*
 * Turns command-line arguments into a name-to-value map and offers a print-and-exit helper for
 * test programs; main prints the map parsed from its own arguments.
 */
package common.util;

import java.util.HashMap;

/**
 * This class is used as a utility for various test classes.
 */
public class TestUtils
{
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/TestUtils.java#1 $";
    private final static String cvsTagName = "$Name:  $";

    /**
     * Simple parsing of input parameters, assumes that they are formatted
     * as "--name=value" or "name=value" or "name" (null value assigned)
     */
    public static HashMap parseInputParameters(String[] argv)
    {
        HashMap hmRet = new HashMap();
        for (int i = 0; i < argv.length; i++)
        {
            String sArg = argv[i];
            int iEqual = sArg.indexOf("=");
            // Without an '=', the end of the string becomes the split point, which later marks the
            // value as null.
            if (iEqual < 0)
            {
                iEqual = sArg.length();
            }
            int iNbOfDashes = 0;
            // Strips every leading dash, whatever their count, so "-x" and "--x" both give the
            // name "x"; the length bound stops the loop on an all-dash argument.
            while (iNbOfDashes < sArg.length() && sArg.charAt(iNbOfDashes) == '-')
            {
                iNbOfDashes++;
            }

            String sName = sArg.substring(iNbOfDashes, iEqual);
            // Example: "--port=80" gives two dashes and iEqual 6, so the name is "port" and the
            // value "80"; "verbose" maps to null and "a=" to an empty string. A repeated name
            // keeps the last value.
            hmRet.put(sName, iEqual == sArg.length() ? null : sArg.substring(iEqual+1));
        }
        return hmRet;
    }

    public static void leave(String l)
    {
        System.out.println(" -- "+l+" -- ");
        // Exits the JVM with status 1 right after printing the message framed by dashes.
        System.exit(1);
    }

    public static void main( String argv[] )
    {
        System.out.println( parseInputParameters( argv ) );
    }
}
