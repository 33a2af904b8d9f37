/*
 * Rewrites or searches the text of scripts stored in the docstore. main reads the command-line
 * parameters, sets the company, and calls replaceString, which lists every document path under a
 * directory and passes each one to replaceStringInScript. Each script gets its own transaction:
 * the document is loaded, and the search string is looked for either literally or as an
 * org.apache.regexp pattern. On a hit the new content is stored (unless find-only) and committed;
 * otherwise the transaction is rolled back. An exception on one script is printed and does not
 * stop the rest.
 */
package common.interpreter.util;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;

import org.apache.regexp.RE;

public class ScriptReplaceString
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader      = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/util/ScriptReplaceString.java#1 $";
	private static final String cvsTagName     = "$Name$";

	/**
	 * Always passes bFindOnly as false, so a match is written back to the document.
	 */
	public static void replaceStringInScript(AustinContext			ctx,
											 String					scriptPath, 
											 String					searchString,
											 String					replaceString,
											 boolean				bFromStringIsRE) throws AustinException
	{
		replaceStringInScript(ctx, scriptPath, searchString, replaceString, bFromStringIsRE, false);
	}

	public static void replaceStringInScript(AustinContext			ctx,
											 String					scriptPath, 
											 String					searchString,
											 String					replaceString,
											 boolean				bFromStringIsRE, 
											 boolean				bFindOnly) throws AustinException
	{
		try
		{
			// The transaction is opened before the document is fetched, so the setContent, commit
			// and rollback below all act on the same transaction.
			ctx.getDBContext().useTransaction();

			IDoc					doc = ctx.getDocStoreMgr().get(scriptPath);
			// A missing document is only reported, and the method returns without calling commit
			// or rollback.
			if( doc == null )
			{
				System.err.println("Error: Document NOT found: " + scriptPath);
				return;
			}

			boolean isJspLikeScript = 
				String.valueOf(true).equals
				(
					doc.getAttribute
					(
						DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(ctx)
					)
				);
			
			String					sScript = doc.getContent();
			boolean					bScriptModified = false;
			// sNewScript stays empty unless a match is found, and it is only read when
			// bScriptModified is true.
			String					sNewScript = "";
			
			if(bFromStringIsRE)
			{
				// match looks for the pattern anywhere in the text, so the pattern "ab+" on
				// "xabbby" matches and subst replaces the matched text.
				RE						re = new RE(searchString);
				boolean					bMatched = re.match(sScript);
				if(bMatched)
				{
					sNewScript = re.subst(sScript, replaceString);
					bScriptModified = true;
				}
				else
				{
					bScriptModified = false;
				}
			}
			else
			{
				// The literal search first tests for presence with indexOf, so the replacement and
				// the commit only happen when the text actually occurs.
				int						startIndex = sScript.indexOf(searchString);
				if(startIndex != -1)
				{
					sNewScript = StringUtils.replaceString(sScript, searchString, replaceString);
					bScriptModified = true;
				}
				else
				{
					bScriptModified = false;
				}
			}
			
			// The commit runs in find-only mode too, even though nothing was set on the document;
			// a miss always ends in a rollback.
			if(bScriptModified)
			{
				if(!bFindOnly)
				{
					doc.setContent(sNewScript);
					System.out.println("Modified:" + scriptPath);
				}
				else
				{
					System.out.println("Found:" + scriptPath);
				}                                       			
				ctx.getDBContext().commit();
			}
			else
			{
				ctx.getDBContext().rollback();
			}
		}
		catch(Exception e)
		{
			ctx.getDBContext().rollback();
			e.printStackTrace();
		}
	}

			
	public static void replaceString(AustinContext			ctx,
									 String					scriptsPath, 
								     String					searchString,
								     String					replaceString,
								     boolean				bFromStringIsRE, 
								     boolean				bFindOnly) throws AustinException
	{
		// Each path in the subtree is handled in its own call and transaction; an empty subtree
		// does nothing.
		String[]	asScriptPaths = ctx.getDocStoreMgr().getSubTree(scriptsPath);
		for(int i=0; i<asScriptPaths.length; i++)
		{
			replaceStringInScript(	ctx, 
									asScriptPaths[i], 
									searchString, 
									replaceString,
									bFromStringIsRE, 
									bFindOnly);
		}
	}
	
	public static void main(String[] argv)
	{
		// printUsage ends the process, so no code below it runs for an empty argument list or
		// --help.
		if(argv.length < 1 || "--help".equals(argv[0]))
		{
			printUsage(0);
		}

		HashMap			hmParameters = TestUtils.parseInputParameters(argv);
		String			scriptsDirPath;
		String			searchString;
		String			replaceString;
		boolean			bFindOnly = false;
		
		scriptsDirPath = (String)hmParameters.get("scriptsDirPath");
		searchString = (String)hmParameters.get("searchString");
		replaceString = (String)hmParameters.get("replaceString");
		// In find-only mode replaceString is overwritten with searchString, and the new content is
		// never stored in that mode.
		if( "true".equalsIgnoreCase((String)hmParameters.get("bFindOnly")) )
		{
			bFindOnly = true;
			replaceString = searchString;
		}
		
		AustinContext	ctx = new AustinContext();
		// Company id 1 is set first, and the effective company is then resolved from company_code
		// inside the try.
		ctx.getSecurityContext().setCompanyId(1);
		
		try
		{
			ctx.getSecurityContext().setEffCmpUsingCode((String)hmParameters.get("company_code"));

			replaceString(ctx, scriptsDirPath, searchString, replaceString, "true".equalsIgnoreCase((String)hmParameters.get("bFromStringIsRE")), bFindOnly);
		}
		catch(Exception ex)
		{
			ctx.getDBContext().rollback();
			ex.printStackTrace();
		}
		finally
		{
			// The context is always cleaned up, and the process exits with status 0 whether or not
			// an exception occurred.
			ctx.getDBContext().cleanUp();
			System.exit(0);
		}
	}

	public static void printUsage(int nReturnCode)
	{
		System.out.println("Usage:\n"
		+ "-company_code=company_code "
		+ "-scriptsDirPath=scriptsDirectory "
		+ "-searchString=string_to_be_replace "
		+ "-replaceString=replace_with_string "
		+ "-bFromStringIsRE=true/false "
		+ "-bFindOnly=true/false\n"
		+ "--help");
		System.exit(nReturnCode);
	}
	
}
