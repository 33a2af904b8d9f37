/*
 * A command-line check that each stored script parses. It resolves the company from company_code,
 * then, for each script type, lists the documents under that type's directory and loads each one
 * through ScriptUtils.getScript, counting on the parse that happens during loading. A script that
 * throws is reported with its path and type, and the loop moves on, so one bad script does not
 * stop the run.
 */
package common.interpreter.util;

import common.context.AustinContext;
import common.enum_.gen.ScriptTypeEnum;
import common.error.AustinException;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;

/**
 * This utility validates scripts loaded throuh ScriptManager.
 */
public class ValidateScripts
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public static void printUsage()
	{
		System.out.println("Usage: $JAVA_RT com.ibm.ccd.content.impexp.ExportCatalogs \n--company_code=xxx\n--help");
	}

	  public static void main (String[] args)
            throws AustinException
        {
          HashMap filterCriteria = TestUtils.parseInputParameters(args);
          String companyCode = StringUtils.checkString(
                  (String)filterCriteria.get("company_code"),"");

		  AustinContext	ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
  	      // An unknown company code is reported and the process exits with status 0 before any
  	      // script is read.
  	      if(!ctx.getSecurityContext().setEffCmpUsingCode(companyCode))

          {
              System.err.println("FAILED Unknown company code <"+ companyCode +">");
              System.exit(0);
          }
                  
          int exitStatus = 0;

		  try
		  {
                      ScriptTypeEnum[] typeEnums = ScriptTypeEnum.getEnums();

                      for (int i = 0; i < typeEnums.length; i++)
                      {
                        System.out.println("Starting validation of scripts of type [" + typeEnums[i].toString(ctx) + "]");
                        System.out.println("===========================================================================");
                        // The directory comes from ScriptManager for each type, so scripts outside
                        // these directories are never checked.
                        String[] paths = ctx.getDocStoreMgr().getSubTree(ScriptManager.getScriptDirectoryByType(typeEnums[i]));
                        for (int j = 0; j < paths.length; j++) {
                          try
                          {
                            // simply get the script.  It will parse.  that should be enough
                            // to validate.
                            ScriptUtils.getScript(ctx, paths[j]);
                          }
                          catch (Throwable t)
                          {
                            System.out.println(t);
                            System.out.println("Script with docstore path [" + paths[j] + "] of type [" + typeEnums[i].toString(ctx) + "] failed validation.");
                          }
                        }
                      }

                      // The status becomes 1 once every type has been processed, and stays 0 if an
                      // exception escapes the outer loop; individual script failures do not change
                      // it.
                      exitStatus = 1;
		  }
		  catch(Exception ex)
		  {
		    ex.printStackTrace();
                    exitStatus = 0;
		  }

		  System.out.println("Validation of scripts completed");
		  System.exit(exitStatus);
	}
}
