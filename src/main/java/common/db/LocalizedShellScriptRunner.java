package common.db;

import common.context.AustinContext;
import common.locale.AustinLocale;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * This is a wrapper that executes a shell script and creates buffers to 
 * handle any input and output from the script. Upon termination the 
 * JVM will exit with the same code that the script exited with.
 *  
 */
public class LocalizedShellScriptRunner
{
	private static Logger logger = Logger.getLogger(LocalizedShellScriptRunner.class.getName());

	/**
	 * The arguments to this class need to be 
	 * argument one : the command we want run
	 * argument two : the directory we want this command to apply
	 */
	public static void main(String[] args)
	{
	   PrintWriter out = null;
		String locStr = " --locale=";
		String locDefault = " --locale=en_US";
		boolean found = false;
		AustinContext ctx = new AustinContext();
		// The configured locale is appended to the command only if it matches one of the supported
		// locales.
		String locDef = Configuration.getValue("default_locale");

		// check against Austin supported locales
		ArrayList locales = ctx.getLocaleContext().getLocales();
		for (int j = 0; j < locales.size(); j++)
		{
			if (((AustinLocale)locales.get(j)).toString().equals(locDef))
			{
				found = true;
				break;
			}
		}
		try
		{
				if (!found)
				{
					logger.fatal(
						"can't process actions :"
							+ args[0]
							+ ", unsupported locale setting",
						new java.lang.Exception("error when executing [" +
					"LocalizedShellScriptRunner]"));
		
					// ask whether to run with en_US instead
					ctx.getLocaleContext().setLocale("en_US");
                    System.out.println(ctx.getMessage(ResourceList.CREATE_COMPANY_INFO_USE_EN_US_INSTEAD,
                            new Object[] {locDef}));
					BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
					// Any answer other than exactly "y" exits with code 1. End of input makes
					// readLine return null, which ends in the catch block with code 1.
					if (!reader.readLine().equals("y"))
					{
						System.exit(1);
					}
					else
					{
						// The leading space in the locale string keeps the option separate from
						// the command.
						args[0] = args[0].concat(locDefault);
					}
				}
				else
				{
					args[0] = args[0].concat(locStr + locDef);
				}
			// args[0] is the whole command line and args[1] is its working directory; a missing
			// argument ends in the catch block.
			Process proc =
				Runtime.getRuntime().exec(args[0], null, new File(args[1]));

			ScriptOutStreamBuffer outBuffer = new ScriptOutStreamBuffer(proc.getOutputStream(), "INPUT");

            ScriptInStreamBuffer inBuffer = new ScriptInStreamBuffer(ctx,
                                                                        logger,
                                                                        proc.getInputStream(), 
                                                                        "OUTPUT");
            ScriptInStreamBuffer errBuffer = new ScriptInStreamBuffer(ctx,
                                                                        logger,
                                                                        proc.getErrorStream(),
                                                                        "ERROR");
			// All buffers are started before waiting, so the script's input, output and errors
			// are handled while it runs.
			inBuffer.start();

			errBuffer.start();

			outBuffer.start();

			int retValue = proc.waitFor();

			// The JVM exits with the script's own exit code.
			Runtime.getRuntime().exit(retValue);
		}
		catch (Throwable t)
		{
			logger.fatal(t.getMessage(), t);
			// Any failure, including a bad argument, exits with code 1.
			System.exit(1);
		}
	}
}
