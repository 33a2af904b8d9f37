/*
 * Command-line tool that writes a script declaring a company's locales. main reads -company_code
 * and -output_file_path and sets the effective company. It then creates the output's parent
 * directories and opens a writer in the static field m_scriptFileWriter, which exportLocalesScript
 * fills from the COMPANY_LOCALES attribute. The writer must be open before exportLocalesScript
 * runs, because that method writes only through the shared field.
 */
package common.security;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.AustinWriter;
import common.util.Companies;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 Export company locales script generator.

 Script example:
 <pre>
 locales = [];
 locales[0] = new Locale("en", "US");
 addToCompanyLocales(locales);
 </pre>
******************************************************************************/
public class ExportLocales 
{
   public  static final String               copyright   = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
   /**
    * Set from -output_file_path; if it is empty or missing, main stops before any file is opened.
    */
   private static       String    m_scriptFullPath;
   private static  AustinWriter            m_scriptFileWriter;


/*---------------------------------------------------------------------------*/


	public static void printUsage()
	{
		System.out.println( "Usage: $JAVA_RT common.security.ExportLocales \n--company_code=xxx\n--output_file_path=yyy\n--help");
	}


/*----------------------------------------------------------------------------*/

	public static void exportLocalesScript( AustinContext ctx )
	{
	  // When the attribute is missing or empty, nothing is written, so the output file is created
	  // but stays empty.
	  String csvLocaleString = Companies.getCompanyAttribute( ctx, "COMPANY_LOCALES" );
      if (csvLocaleString == null || "".equals(csvLocaleString) ) return;

    StringTokenizer tok = new StringTokenizer(csvLocaleString, ",");
    m_scriptFileWriter.write( "\nlocales = [];" );

    int idx = 0;
    while ( tok.hasMoreTokens() )
    {
      String token = tok.nextToken();
      // Each token uses only characters 0-1 and 3-4: "en_US" gives new Locale("en", "US"), and any
      // variant after them is dropped. A token shorter than five characters makes substring throw,
      // and the exception reaches main's catch.
      if (!"".equals(token) )
      {
     // Locale has format "language_country_variant"
         m_scriptFileWriter.write( "\nlocales[" + idx + "] = "
                                               + "new Locale(\"" + token.substring(0, 2)
                                               + "\", \"" + token.substring(3, 5) + "\");" );
        // idx counts only the entries written, so the array indexes run on from 0 with no gaps.
        idx++;
      }

    }

     m_scriptFileWriter.write( "\naddToCompanyLocales(locales);" );


     return;
	}

 /*----------------------------------------------------------------------------*/

 public static void main( String[] args ) throws AustinException
 {
   HashMap     hmParameters  = TestUtils.parseInputParameters( args );
   AustinContext   ctx;
   String          companyCode = null;

   // With no arguments, the usage is printed and the process exits with status 0.
   if ( args.length == 0 )
   {
     printUsage();
     System.exit( 0 );
   }

 // Parse command line arguments
   Iterator itr = hmParameters.keySet().iterator();
   String option ;
   String value;
   while ( itr.hasNext() )
   {
     option = (String)itr.next();
     value = (String)hmParameters.get( option );
     // Each parsed option must be one of the three known names; any other name stops the run.
     if ( option.equals("company_code") )
       companyCode = StringUtils.checkString( value, "" );
     else if ( option.equals("output_file_path") )
         m_scriptFullPath = StringUtils.checkString( value, "" );
     else if ( option.equals("help") )
      {  printUsage(); System.exit( 1 ); }
     else
     {
       System.err.println( "FAILED unknown option specified" );
       printUsage();
       System.exit( 0 );
     }
  }


   ctx               = AustinContext.getInitializedContext( "trigo", "trigo_root" );

   // If -company_code is absent, companyCode is still null when it is passed here.
   if ( ! ctx.getSecurityContext().setEffCmpUsingCode( companyCode ) )
   {
     System.err.println( "FAILED Unknown company code <" + companyCode + ">" );
     printUsage();
     System.exit( 0 );
   }

   if ( StringUtils.isEmpty( m_scriptFullPath) )
   {
     System.err.println( "FAILED output file path not specified" );
     printUsage();
     System.exit( 0 );
   }


   try
   {
       // Parent directories are created first, so the writer can open a path in a directory that
       // does not exist yet.
       String dir = StringUtils.getParentPath( m_scriptFullPath );
       if( StringUtils.isEmpty( dir ) == false )
           ( new File( dir ) ).mkdirs();

       m_scriptFileWriter = new AustinWriter( m_scriptFullPath );

     // Generate the main script
       exportLocalesScript( ctx );

       // Flush and close run before System.exit, which ends the process at once.
       m_scriptFileWriter.flush();
       m_scriptFileWriter.close();
         System.out.println( "Export of company locales completed" );
         // A completed export exits with status 1, while the failure paths in main exit with
         // status 0.
         System.exit( 1 );
   }
   catch(Exception  e )
   {
       System.out.println( "FAILED to export company locales." );
       e.printStackTrace();
       System.exit( 0 );
   }

 }



}
