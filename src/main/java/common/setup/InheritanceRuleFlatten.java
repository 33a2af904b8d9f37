/*
 * Command-line tool that re-flattens all inheritance rules for one company, named by its code,
 * inside a single transaction. It switches the effective company, calls
 * InheritanceRule.flattenRules and commits, and it rolls back and prints the trace on any
 * exception.
 */
package common.setup;

import com.ibm.ccd.element.common.InheritanceRule;

import common.context.AustinContext;

public class InheritanceRuleFlatten {
    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

    public static void main( String [] args ) {

        if ( args.length != 1 ) {
            System.err.println( "\nUsage: java common.setup.InheritanceRuleFlatten cmpCode" );
            System.exit( 0 );
        }

        String companyCode = args [ 0 ];
        AustinContext ctx = new AustinContext();
        // Company id 1 is set first, and the effective company is then switched by the given code.
        ctx.getSecurityContext().setCompanyId( 1 );
        ctx.getDBContext().useTransaction();
        try {
            // switch to another company
            boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode( companyCode );
            if ( !bSucc )
                System.err.println( "--- Unknown company code <" + companyCode + ">" );
            else {
                System.out.println( " -- Starting to reflatten all paths -- " );
                InheritanceRule.flattenRules( ctx );
                System.out.println( " -- Reflattening Complete -- " );
            }
            // This also commits when the code is unknown, in which case nothing was flattened.
            ctx.getDBContext().commit();
        } catch ( Exception e ) {
            ctx.getDBContext().rollback();
            e.printStackTrace( System.err );
        }
        System.exit( 0 );
    }
}
