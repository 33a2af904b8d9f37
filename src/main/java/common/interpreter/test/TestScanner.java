package common.interpreter.test;

import common.interpreter.engine.Lexer;

import java_cup.runtime.Symbol;

/**
 * <p>
 * Utility class used to test the lexer (scanner) on the standard input.
 * </p>
 */
public class TestScanner {

	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/test/TestScanner.java#1 $";
	private final static String cvsTagName = "$Name:  $";

	/**
	 *  Reads tokens from the standard input in the mode given on the command line and prints each of them.
	 */
	public static void main(String[] argv) {
		// Exactly one option is accepted; any other count prints the usage and exits with 0.
		if (argv.length != 1) {
			printUsage(0);
		}
		try {
			Lexer scanner = new Lexer(System.in);
			if (1 <= argv.length && !argv[0].equals("--help")) {
				if (argv[0].equals("-jsp_like")) {
					scanner.setMode(true);
				} else if (argv[0].equals("-normal")) {
					scanner.setMode(false);
				}
			} else {
				printUsage(0);
			}
			Symbol sym;
			while (true) {
				sym = scanner.next_token();
				// A null token ends the loop.
				if (null == sym) {
					break;
				} else {
					System.out.println("TOKEN(" + sym + ")");
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * <p>printUsage displays valid options available for this operation to output stream.
     * </p>
	 */
	public static void printUsage(int nReturnCode) {
		System.out.println(
			"Usage:\n"
				+ "\t-jsp_like\n"
				+ "\t-normal\n"
				+ "\t--help");
		System.exit(nReturnCode);
	}

}
