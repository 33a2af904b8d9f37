/*
 * Runs one interpreter script from the command line as a standalone tool. main reads name=value
 * options through TestUtils.parseInputParameters and lets an optional header on the script's first
 * line override the user and company. It builds an initialized context for them, parses the script
 * with Script.getScript, and runs either its main function or the whole script inside one database
 * transaction. The transaction is committed on success and rolled back on any exception. The
 * finally block then cleans up the database context, optionally dumps the perf log, releases
 * thread locks and exits the JVM with status 0 in every case.
 */
package common.interpreter.test;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.Script;
import common.interpreter.operation.ConstantStringOperation;
import common.logger.Logger;
import common.util.AustinReader;
import common.util.Configuration;
import common.util.Separator;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TestScript {
	public static final String copyright =
		"Licensed Material - Property of IBM"
			+ " , 5724-I68. (C) Copyright IBM Corp."
			+ " 2000, 2004 - All Rights Reserved."
			+ " US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(TestScript.class.getName());

	public static void main(String[] argv) {

		// printUsage ends the JVM, so nothing below runs when there are no arguments or the first
		// one is --help.
		if (argv.length < 1 || "--help".equals(argv[0])) {
			printUsage(0);
		}

		// The keys looked up below are the option names shown in printUsage; the whole map is also
		// copied into the script's context further down.
		HashMap hmParameters = TestUtils.parseInputParameters(argv);

		// Each option falls back to a default through checkString; dumptree, dumpperf and jsplike
		// stay strings and count as true only when Boolean.valueOf reads "true", ignoring case.
		String sCompanyCode =
			StringUtils.checkString(
				(String) hmParameters.get("companycode"),
				"trigo");
		String sUserName =
			StringUtils.checkString(
				(String) hmParameters.get("username"),
				"Admin");
		String sDumpTree =
			StringUtils.checkString(
				(String) hmParameters.get("dumptree"),
				"false");
		String sDumpPerf =
			StringUtils.checkString(
				(String) hmParameters.get("dumpperf"),
				"false");
		String sJspLike =
			StringUtils.checkString(
				(String) hmParameters.get("jsplike"),
				"false");
		String sCompanyLocale =
			StringUtils.checkString(
				(String) hmParameters.get("companylocale"),
				Configuration.getValue("default_locale", "en_US"));
		String sScriptPath = (String) hmParameters.get("scriptpath");
		AustinContext ctx = null;
        try {
            
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(sScriptPath));
                String sLine1 = reader.readLine();

                // A first line such as "// TestScriptUser: user1/cmp1" splits on spaces into "//",
                // "TestScriptUser:" and "user1/cmp1"; element 2 is then split at "/" so user1
                // replaces the user name and cmp1 the company code, overriding the command-line
                // options.
                if ((null != sLine1) && sLine1.startsWith("// TestScriptUser: ")) {
                    ArrayList alFirstLine = Separator.split(sLine1, " ");

                    if ((alFirstLine != null) && (alFirstLine.size() > 2)) {
                        String sUserAndCmp = (String) alFirstLine.get(2);

                        Separator sep = new Separator(sUserAndCmp, "/");
                        sUserName = sep.sBefore;
                        sCompanyCode = sep.sAfter;
                    }
                }
            }
            catch (Throwable t) {
                // A failure reading the header is only reported; the run goes on with the option
                // values.
                logger.error("Exception caught when reading script:\n", t);
                System.err.println("Exception caught when reading script:\n" + t);
            }
            finally {
                if (null != reader) {
                    reader.close();
                }
            }

        
			// Only "trigo_root" gets a root context with an effective company switch; any other
			// username gets its own context in the chosen company.
			if ("trigo_root".equals(sUserName))
            {
				// The root user always starts in the default company and switches its effective
				// company only when another code was asked for; an unknown code ends the run.
				ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
                
                // See if we are trying to set ourselves to some valid Trigo company.
                // We need to do this only if we already know that we need to set our
                //   effective company.
				if (!"trigo".equals(sCompanyCode) &&
						!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode))
				{
					System.err.println(
						"FAILED Unknown company code <"
							+ sCompanyCode
							+ ">");
					System.exit(0);
				}
			} 
            else
            {
				try
				{
					// Any exception building the context is reported as an unknown company code
					// and ends the run with status 0.
					ctx =
						AustinContext.getInitializedContext(
							sCompanyCode,
							sUserName);
				} catch (Exception e)
				{
					System.err.println(
						"--- Unknown company code <" + sCompanyCode + ">");
					System.exit(0);
				}
			}
			// Check to see if mandatory params exist.
			if (null == sScriptPath) {
				printUsage(0);
			}

			ctx.getLocaleContext().setLocale(sCompanyLocale);
			// The transaction is opened before the script runs, so the commit or rollback below
			// covers all of the script's database work.
			ctx.getDBContext().useTransaction();
			// Resetting before begin means a dump in the finally block shows only this run's
			// entry.
			ctx.getPerfLog().reset();

			// Create a new entry!
			ctx.getPerfLog().begin(
				"TestScript::" + sScriptPath);

			Script sc =
				Script.getScript(
					ctx,
					new FileReader(sScriptPath), Boolean.valueOf(sJspLike).booleanValue());

			// The tree is printed after parsing and before any execution.
			if (Boolean.valueOf(sDumpTree).booleanValue()) {
				sc.dumpTree(new PrintWriter(System.out));
			}
			HashMap hmContext = new HashMap();
			hmContext.put(
				ScriptContextEnum.OUT_ENUM.db,
				new PrintWriter(System.out));
			hmContext.put(
				ScriptContextEnum.ERR_ENUM.db,
				new PrintWriter(System.err));
			hmContext.put(
				ScriptContextEnum.IN_ENUM.db,
				new AustinReader(System.in));

			// Parameters are copied after the out, err and in entries, so a parameter whose key
			// equals one of those keys replaces that stream.
			for (Iterator i = hmParameters.keySet().iterator();
				i.hasNext();
				) {
				Object key = i.next();
				hmContext.put(key, hmParameters.get(key));
			}

			// If the script defines a main function, run it with a sample
			// argument; otherwise run the script as a whole.
			if (sc.hasFunction("main"))
			{
				ArrayList al = new ArrayList();
				// main receives a single constant-string operation, so its one argument is the
				// literal text hello.
				al.add(new ConstantStringOperation("hello"));
				sc.runFunction(ctx, hmContext, "main", al);
			}
			else
			{
				sc.run(ctx, hmContext);
			}


			ctx.getDBContext().commit();
		} catch (Exception e) {
			// ctx is still null if the failure came before a context was built, so there is
			// nothing to roll back.
			if (null != ctx) {
				ctx.getDBContext().rollback();
			}
			System.err.println(
				"Exception running the script: [" + sScriptPath + "]");
			e.printStackTrace();
			logger.error("Exception caught when excuting script:\n", e);
		} finally {
			if (null != ctx) {
				ctx.getDBContext().cleanUp();
				// The entry begun before the run is ended only when it is also dumped.
				if (Boolean.valueOf(sDumpPerf).booleanValue()) {
					ctx.getPerfLog().end("TestScript::" + sScriptPath);
					ctx.getPerfLog().dump(new PrintWriter(System.out));
				}
				// A lock-release failure is only logged, so the exit below still happens.
				try {
					ctx.getLockMgr().releaseLocksForThread();
				} catch (Exception e) {
					logger.warn("Could not release locks for the current thread. There might be" +
							" some stale locks in the system.", e);
				}
			}
			System.exit(0);
		}
	}

	/**
	 * Prints the option summary and exits with the given code; callers in main pass 0.
	 */
	public static void printUsage(int nReturnCode) {
		System.out.println(
			"Usage:\n"
				+ "-scriptpath=xxx [-dumptree=true|false -dumpperf=true|false "
				+ "-jsplike=true|false -companycode=xxx -username=yyy]\n"
				+ "--help");
		System.exit(nReturnCode);
	}
}
