/*
 * Inserts the default access control group, with the ObjectGroupEnum default value and the
 * description Default Access Control Group, for every company or for one company chosen by code.
 * Options come from TestUtils.parseInputParameters: all=yes selects the loop over every company,
 * and otherwise cmp_code is required. In both paths the security context's effective company is
 * set before insertObjectGroup is called with that company's id.
 */
package common.security;

import common.context.AustinContext;
import common.enum_.gen.ObjectGroupEnum;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;

public class InsertDefaultObjectGroup {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/InsertDefaultObjectGroup.java#1 $";
    private static final String cvsTagName = "$" + "Name:  $";


    /**
     * Exits the process right after printing, so a caller never continues past this call.
     */
    public static void printUsage() {
        System.out.println("Usage: InsertDefaultObjectGroup [-all=yes | -cmp_code=aaa");
        System.exit(0);
    }
    
    public static void main(String [] args) {
        HashMap hmParameters =TestUtils.parseInputParameters(args);
        // create an empty austin context instance
        AustinContext ctx = new AustinContext();
        
        // Only the exact lowercase value yes enables the all-companies mode. Any other value, or
        // no all key, falls back to the single-company path.
        boolean bAllSwitchSet = 
            hmParameters.containsKey("all") &&
            StringUtils.checkString(
                (String)hmParameters.get("all"), "").equals("yes");
        
        if (bAllSwitchSet) {
            // update all companies
            try {
                // One try block wraps the whole loop, so an exception for one company stops the
                // run and the remaining companies are not processed.
                GenSecCmpCompany [] companies =
                GenSecCmpCompanyTable.getAll(ctx);
                for (int i=0; i<companies.length; i++) {
                    // set the company id
                    ctx.getSecurityContext().setEffCmpId(companies[i].getCompanyId());
                    int iCmpId = companies[i].getCompanyId();
                    String sCmpName = companies[i].getCompanyName();
                    System.out.print("inserting default object group for company <" +
                                     sCmpName + ">...");
                    // insert the default object group
                    ctx.getSecurityContext().insertObjectGroup(
                                                               ObjectGroupEnum.DEFAULT_ENUM.db, "Default Access Control Group", iCmpId);
                    System.out.println("done");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // get the only company code
            String sCompanyCode = StringUtils.checkString(
                (String)hmParameters.get("cmp_code"), null);
            // A missing cmp_code ends the run here, since printUsage exits.
            if (sCompanyCode == null) {
                printUsage();
            }

            try {
                // set the default company id
                ctx.getSecurityContext().setCompanyId(1);
                // The company id 1 set just above is in place before the code is resolved. An
                // unknown code prints an error and exits with status 1.
                if(!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode)) {
                    System.err.println("--- Unknown company code <" +
                                       sCompanyCode + ">"); 
                    System.exit(1);
                }
                GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(
                    ctx, sCompanyCode);
                // These values remain -1 and empty when getByCode returns null; otherwise they are
                // taken from the company found.
                int iCmpId = -1;
                String sCmpName = "";
                if (null != cmp) {
                    iCmpId = cmp.getCompanyId();
                    sCmpName = cmp.getCompanyName();
                }
                System.out.print("inserting default object group for company <" +
                                 sCmpName + ">...");
                // insert the default object group
                ctx.getSecurityContext().insertObjectGroup(
                    ObjectGroupEnum.DEFAULT_ENUM.db, "Default Access Control Group", iCmpId);
                System.out.println("done");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after either path, including after a caught exception, so in those cases the
        // process ends with status 0.
        System.exit(0);
    }
}
