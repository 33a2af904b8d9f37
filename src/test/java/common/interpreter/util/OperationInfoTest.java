package common.interpreter.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** OperationInfo's test main: a registry prototype reduced to its name and parameter names. */
public class OperationInfoTest {

	@Test
	public void printsParsedPrototype() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(bytes, true));
		try {
			OperationInfo.UnitTest01.main(new String[] { "Object invoke_soap(String sURL, HashMap aParamValues, [HashMap aParamNames])" });
		} finally {
			System.setOut(old);
		}
		assertEquals("invoke_soap(SURL, APARAMVALUES, [APARAMNAMES])", bytes.toString().trim());
	}
}
