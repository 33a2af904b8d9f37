/*
 * Command-line tool that parses one file with XMLUtils.read, optionally validating it against its
 * DTD, and prints ok if no exception is raised. Arguments are read by
 * TestUtils.parseInputParameters under the names file and testdtd. Any error is printed as a stack
 * trace.
 */
package common.util;

import java.io.FileReader;
import java.util.HashMap;

/********************************************************************
 FILE:        CheckXML.java

 DESCRIPTION: This class provides a way to check that an XML file can be read.
*/

public class CheckXML {


    public static final String copyright = "Licensed Material - Property of Example Vendor "
        + ", 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004"
        + " - All Rights Reserved."
        + " US Government Users Restricted Rights - Use, duplication or disclosure"
        + " restricted by GSA ADP Schedule Contract with Example Vendor Inc." ;

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/CheckXML.java#1 $" ;
    private static final String cvsTagName = "$Name:  $" ;

    /**
     * Checks the file given by the arguments.
     * @param argv the arguments
     */
    public static void main (String argv []) {
        try {
            HashMap hmParameters = TestUtils.parseInputParameters(argv);

            String sFile = StringUtils.checkString((String)hmParameters.get("file"),null);
            String sTestDTD = StringUtils.checkString((String)hmParameters.get("testdtd"),null);

            // usage() ends the process, so the equals calls below never run on a null.
            if (null == sFile || null == sTestDTD)
                usage();
            boolean bTestDTD = false;
            // Only the exact, case-sensitive strings true and false are accepted; anything else
            // shows usage.
            if (sTestDTD.equals("true"))
                bTestDTD = true;
            else if (sTestDTD.equals("false"))
                bTestDTD = false;
            else usage();
            System.out.println("checking '" + sFile + "', with testdtd=" + bTestDTD);
            XMLUtils.read(new FileReader(sFile), bTestDTD);
            System.out.println("ok");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The exit status is 0 on success and failure alike.
        System.exit(0);
    }

    static void usage() {
        System.out.println("Usage:\n\t-file=aaa -testdtd=true|false");

        System.exit(0);
    }
}
