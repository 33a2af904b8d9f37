/*
 * Writes each syndication of one company as a script that recreates it through createExport. main
 * reads the company code and output path, selects the company, creates the output's parent
 * directories and opens the shared static writer. It then loads each syndication by id and passes
 * it to exportExport. exportExport turns the stored spec, catalog, spec map and selection ids into
 * names and joins the names of the linked distributions and distribution groups. It then appends a
 * block that builds optionalArgs, calls createExport and prints a message when the result is not
 * Done; an export that fails is reported and skipped.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.connectivity.common.Syndication;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenCtgSynSyndication;
import common.gendb.GenCtgSynSyndicationTable;
import common.util.AustinWriter;
import common.util.Checks;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.util.HashMap;

public class ExportExports
{
    public static final String copyright = "Licensed Material - Property of IBM "
                                            + ", 5724-I68." + " (C) Copyright IBM Corp. "
                                            + "2000, 2004" + " - All Rights Reserved."
                                            + " US Government Users Restricted Rights -"
                                            + " Use, duplication or disclosure restricted "
                                            + "by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Output path and its writer are set by main and read by exportExport, so the writer must be
     * open before any export is written.
     */
    private static String m_scriptFullPath;
    private static AustinWriter m_scriptFileWriter;

    
    public static void printUsage()
    {
        System.out.println( 
            "Usage: " +
            "$JAVA_RT com.ibm.ccd.content.impexp.ExportExports" +
            " \n--company_code=yyy\n--output_file_path=zzz\n"+
            "--help");
    }

    
    /**
    * 
     * @exception AustinException
    */
    public static void main( String[] args ) throws AustinException
    {
        // Arguments take the --name=value form shown by printUsage; only company_code and
        // output_file_path are read.
        HashMap hmParameters= TestUtils.parseInputParameters(args);
        String companyCode = StringUtils.checkString((String) hmParameters.get("company_code"),"");
        m_scriptFullPath = StringUtils.checkString((String) hmParameters.get("output_file_path"),"");
        // A missing output path ends the run with status 0, the failure status used throughout; a
        // finished run exits with 1.
        if( StringUtils.isEmpty( m_scriptFullPath ) ) {
            System.err.println( "FAILED output file path not specified" );
            printUsage();
            System.exit(0);            
        }

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        if ( ! ctx.getSecurityContext().setEffCmpUsingCode(companyCode) ) {
            System.err.println( "FAILED Unknown company code <" + companyCode + ">" );
            System.exit(0);                        
        }
        
        String dir = StringUtils.getParentPath( m_scriptFullPath );
        if( ! StringUtils.isEmpty( dir ) ) {
             new File( dir ).mkdirs();
        }
        
        try {
            
            m_scriptFileWriter = new AustinWriter( m_scriptFullPath );
            
            // Rows are read from the syndication table for the company, and each is then loaded as
            // a full Syndication by its id. An exception here, unlike one inside exportExport,
            // ends the whole run with status 0.
            GenCtgSynSyndication[] genSyns = GenCtgSynSyndicationTable.getByCompany( ctx, ctx.getCompanyId() );
            for( int i = 0; i < genSyns.length; ++i ) {
                Syndication syn = Syndication.getById( ctx, genSyns[i].getSyndicationId() );
                exportExport( ctx, syn );
            } // end for-loop
        } catch( Exception ex ) {
            ex.printStackTrace();
            System.exit(0);            
        } finally {
            m_scriptFileWriter.flush();
            m_scriptFileWriter.close();            
        }
               
        System.out.println( "Export of exports completed" );
        System.exit(1);            
    }

    /**
     * 
     * @param ctx
     * @param syn
     */
    private static void exportExport(
            AustinContext ctx, 
            Syndication syn )
    {
        try {
            // Each referenced object is looked up only when its id passes the matching validity
            // check (the spec map only when its id is positive); otherwise its name stays null.
            int spcId = syn.getGenSyn().getMktplaceSpecId();
            String spcName = null;
            if( Checks.isSpecIdValid( spcId ) ) {
                spcName = ctx.getCatalogMgr().getSpecById( spcId ).getName();
            }
            
            int ctgId = syn.getGenSyn().getCatalogId();
            String ctgName = null;
            if( Checks.isCatalogIdValid( ctgId ) ) {
                ctgName = ctx.getCatalogMgr().getCatalogById( ctgId ).getName();
            }
            
            int spmId = syn.getGenSyn().getSpecMapId();
            String spmName = null;
            if( spmId > 0 ) {
                spmName = ctx.getCatalogMgr().getSpecMapById( spmId ).getName();
            }
            
            int selId = syn.getGenSyn().getSelectionId();
            String selName = null;
            if( Checks.isSelectionIdValid( selId ) ) {
                selName = ctx.getCatalogMgr().getSelection(
                        ctx, selId ).getName();
            }
            
            // Both lookups take the id lists stored on the syndication; entries that come back
            // null are skipped when the names are joined below.
            Distribution[] distList = Distribution.getByIdList( ctx, syn.getGenSyn().getDistributions() );            
            
            DistributionGroup[] distGroupList = 
                DistributionGroup.getByIdList( ctx, syn.getGenSyn().getDistributionGroups() );            
            
            StringBuffer distributionString = new StringBuffer();
            StringBuffer distributionGroupString = new StringBuffer();
            // Every name is followed by the U+F8FF character, the last one included. Distributions
            // A and B give A, U+F8FF, B, U+F8FF, and no distributions give an empty string.
            for( int j = 0; j < distList.length; ++j ) {
                if(distList[j] != null) {
                    distributionString.append( distList[j].getName() + "\uf8ff" );                
                }
            }
            for( int j = 0; j < distGroupList.length; ++j ) {
                if(distGroupList[j] != null) {
                    distributionGroupString.append( distGroupList[j].getName() + "\uf8ff" );                                
                }
            }

            // selectionName, diffType and sParamsDocPath become an unquoted null when empty and a
            // quoted escaped string otherwise. charsetName and the createExport arguments are
            // always quoted, so a null spec, catalog or spec-map name is written as the string
            // "null". Only the file name of the script path is passed, and the generated code
            // prints a failure line unless createExport returns Done.
            m_scriptFileWriter.write( 
                "\noptionalArgs = [];" + 
                "\noptionalArgs[\"approverUserName\"] = null;" + 
                "\noptionalArgs[\"charsetName\"] = \"" + escapeLiteral( syn.getGenSyn().getCharsetName() ) + "\";" + "\n"+
                "optionalArgs[\"distributionName\"] = \"" + 
                    escapeLiteral( distributionString ) + 
                "\";" + "\n"+
                "optionalArgs[\"distributionGroupName\"] = \"" + 
                 escapeLiteral( distributionGroupString ) + 
                "\";" + "\n"+
                "optionalArgs[\"selectionName\"] = " +                    
                    (StringUtils.isEmpty(selName) ? 
                        null : "\"" + escapeLiteral( selName ) + "\"") + ";" + "\n"+
                "optionalArgs[\"synType\"] = \"" + escapeLiteral( syn.getGenSyn().getType() ) + "\";" + "\n"+
                "optionalArgs[\"diffType\"] = " +                    
                "" + (StringUtils.isEmpty( syn.getGenSyn().getDiffTypes()) ? 
                        null : "\"" + escapeLiteral( syn.getGenSyn().getDiffTypes() ) + "\"") + ";" + "\n"+
                "optionalArgs[\"sParamsDocPath\"] = " +                    
                (StringUtils.isEmpty( syn.getGenSyn().getParamsDocPath()) ? 
                        null : "\"" + escapeLiteral( syn.getGenSyn().getParamsDocPath() ) + "\"") + ";" + "\n"+
                "success = createExport(" +                
                "\"" + escapeLiteral( spcName ) + "\", " +
                "\"" + escapeLiteral( ctgName ) + "\", " +
                "\"" + escapeLiteral( spmName ) + "\", " +
                "\"" + escapeLiteral( StringUtils.getNameFromPath( syn.getGenSyn().getScriptPath() ) ) + "\", " +
                "\"" + escapeLiteral( syn.getGenSyn().getName() ) + "\", " +                
                "optionalArgs);" + "\n" +
                "if ( \"" + "Done" + "\" != success )" + "\n" +
                "{" + "\n" +
                "    out.writeln(\"Import of " + escapeLiteral( syn.getGenSyn().getName() ) + " failed\");" + "\n" +
                "}" + "\n" 
            );
                
            System.out.println( "[" + syn.getGenSyn().getName() + "] of type [" + syn.getGenSyn().getType() + 
                    "] exported");
        } catch( Exception ex ) {
            // The failure is reported with the export's name and type, and the loop in main
            // continues with the next syndication.
            ex.printStackTrace();
            System.err.println( "FAILED to export [" + syn.getGenSyn().getName() +"] " +
                "of type [" + syn.getGenSyn().getType() + "]." );                        
        }
    }

    /**
     * Escapes backslash, double quote, CR and LF for a double-quoted literal, and turns null into
     * the text null. It also receives the StringBuffers of joined names, which String.valueOf
     * turns into their text.
     */
    private static String escapeLiteral( Object value )
    {
        String s = String.valueOf( value );
        StringBuffer sb = new StringBuffer( s.length() );
        for( int i = 0; i < s.length(); ++i ) {
            char c = s.charAt( i );
            switch( c ) {
                case '\\': sb.append( "\\\\" ); break;
                case '"':  sb.append( "\\\"" ); break;
                case '\n': sb.append( "\\n" ); break;
                case '\r': sb.append( "\\r" ); break;
                default:   sb.append( c );
            }
        }
        return sb.toString();
    }
}
