/*
 * Writes each distribution returned for one company, password included, as a script that rebuilds
 * it. main reads the company code and output path, selects the company in the context and creates
 * the output's parent directories. It then opens the shared static writer and passes each
 * distribution to exportDistribution, which appends one block. exportDistribution maps the stored
 * type to a fixed type name and runs each field through escapeLiteral before placing it inside a
 * double-quoted literal. A distribution that fails is reported and skipped, and the writer is
 * flushed and closed after the loop.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.connectivity.common.Distribution;

import common.context.AustinContext;
import common.enum_.gen.LocModeEnum;
import common.error.AustinException;
import common.util.AustinWriter;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.util.HashMap;

public class ExportDistributions
{
    public static final String copyright = "Licensed Material - Property of IBM "
                                            + ", 5724-I68." + " (C) Copyright IBM Corp. "
                                            + "2000, 2004" + " - All Rights Reserved."
                                            + " US Government Users Restricted Rights -"
                                            + " Use, duplication or disclosure restricted "
                                            + "by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Output path and its writer are set by main and read by exportDistribution, so main must open
     * the writer before any distribution is exported.
     */
    private static String m_scriptFullPath;
    private static AustinWriter m_scriptFileWriter;

    
    public static void printUsage()
    {
        System.out.println( 
            "Usage: " +
            "$JAVA_RT com.ibm.ccd.content.impexp.ExportDistributions" +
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
        // output_file_path are read here.
        HashMap hmParameters= TestUtils.parseInputParameters(args);
        String companyCode = StringUtils.checkString((String) hmParameters.get("company_code"),"");
        m_scriptFullPath = StringUtils.checkString((String) hmParameters.get("output_file_path"),"");
        // With no output path the tool prints usage and exits with status 0, the status it uses
        // for every failure; a finished run ends with status 1.
        if( StringUtils.isEmpty( m_scriptFullPath ) ) {
            System.err.println( "FAILED output file path not specified" );
            printUsage();
            System.exit(0);            
        }

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // setEffCmpUsingCode makes the named company the effective one, so ctx.getCompanyId()
        // below returns its id; a code it does not accept stops the run.
        if ( ! ctx.getSecurityContext().setEffCmpUsingCode(companyCode) ) {
            System.err.println( "FAILED Unknown company code <" + companyCode + ">" );
            System.exit(0);                        
        }
        
        // Parent directories are created first so the writer can open a file in a directory that
        // does not yet exist; a bare file name has no parent and skips this step.
        String dir = StringUtils.getParentPath( m_scriptFullPath );
        if( ! StringUtils.isEmpty( dir ) ) {
             new File( dir ).mkdirs();
        }
        
        try {
            
            m_scriptFileWriter = new AustinWriter( m_scriptFullPath );
            
            // exporting password values here.
            Distribution[] dists = Distribution.getByCompany( ctx, ctx.getCompanyId() );
            // A null array writes no blocks, and the run still reports completion with status 1.
            if( null != dists ) {
                for( int i = 0; i < dists.length; ++i ) {
                    exportDistribution( ctx, dists[i] );
                } // end for-loop
            }        
        } catch( Exception ex ) {
            // An exception outside a single distribution, such as failing to open the writer or to
            // load the list, ends the run with status 0.
            ex.printStackTrace();
            System.exit(0);            
        } finally {
            m_scriptFileWriter.flush();
            m_scriptFileWriter.close();            
        }
               
        System.out.println( "Export of distributions completed" );
        System.exit(1);            
    }

    /**
     * 
     * @param ctx
     * @param dist
     */
    private static void exportDistribution(
            AustinContext ctx, 
            Distribution dist)
    {
        try {
            String distType = null;
            // The stored type code is turned into an enum and compared by identity, so at most one
            // check below matches. The chosen name is written into the script unescaped because it
            // can only be one of these fixed words.
            LocModeEnum distTypeEnum = LocModeEnum.getEnumFromDbName(dist.getDistributionType());
            if(distTypeEnum == LocModeEnum.FTP_ENUM) {
                distType = "FTP";
            }
            if(distTypeEnum == LocModeEnum.EMAIL_ENUM) {
                distType = "EMAIL";
            }
            if(distTypeEnum == LocModeEnum.POST_ENUM) {
                distType = "POST";
            }
            if(distTypeEnum == LocModeEnum.ARIBA_CATALOG_UPLOAD_ENUM) {
                distType = "ARIBA_CATALOG_UPLOAD";
            }
            if(distTypeEnum == LocModeEnum.INCOMING_FTP_ENUM) {
                distType = "INCOMING_FTP";
            }
            if(distTypeEnum == LocModeEnum.CUSTOM_ENUM) {
                distType = "CUSTOM";
            }
            
            // Any other type leaves distType null. The exception is caught below, so this
            // distribution is reported as failed and the loop in main continues with the next one.
            if( null == distType ) {
                throw new AustinException( "Distribution type not supported" );                
            }
            // Each block resets hmParameters, fills ten keys, then builds the distribution from
            // its name, type and the map. Every stored value passes through escapeLiteral so that
            // quotes, backslashes and line breaks cannot end a literal early.
            m_scriptFileWriter.write( 
                "\nhmParameters = [];"+
                "\nhmParameters[\"destination\"] = \"" + escapeLiteral( dist.getDestinationType() ) + "\";" + "\n"+
                "hmParameters[\"email\"] = \"" + escapeLiteral( dist.getEmail() ) + "\";" + "\n"+
                "hmParameters[\"hostname\"] = \"" + escapeLiteral( dist.getHostname() ) + "\";" + "\n"+
                "hmParameters[\"userid\"] = \"" + escapeLiteral( dist.getUserid() ) + "\";" + "\n"+
                "hmParameters[\"password\"] = \"" + escapeLiteral( dist.getPassword() ) + "\";" + "\n"+
                "hmParameters[\"path\"] = \"" + escapeLiteral( dist.getPath() ) + "\";" + "\n"+
                "hmParameters[\"from\"] = \"" + escapeLiteral( dist.getFrom() ) + "\";" + "\n"+
                "hmParameters[\"to\"] = \"" + escapeLiteral( dist.getTo() ) + "\";" + "\n"+
                "hmParameters[\"sub\"] = \"" + escapeLiteral( dist.getSub() ) + "\";" + "\n"+
                "hmParameters[\"localpath\"] = \"" + escapeLiteral( dist.getLocalPath() ) + "\";" + "\n"+
                "dist = new Distribution(\"" + escapeLiteral( dist.getName() )+ 
                        "\", \"" + distType + "\", hmParameters);" );        
            
            System.out.println( "[" + dist.getName() + "] exported");
        } catch( Exception ex ) {
            ex.printStackTrace();
            System.err.println( "FAILED to export [" + dist.getName() + "]" );            
        }
    }

    /**
     * Escapes a value for a double-quoted literal: a backslash is doubled, a double quote gets a
     * backslash, and CR and LF become \r and \n. For example, say "hi" becomes say \"hi\". A null
     * value becomes the text null through String.valueOf, so a missing field is written as the
     * quoted string "null".
     */
    static String escapeLiteral( Object value )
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
