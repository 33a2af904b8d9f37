/*
 * Parses scripts with Script.getScript and invokes their root operation with a context map that
 * holds an output writer and empty stack-frame structures; the run helper returns whatever the
 * script wrote. The tests cover evaluation results, statement line numbers, JSP-like templates,
 * XML iteration, errors collected while parsing, the undeclared-variable check switched on through
 * a static flag, the operation alias registry, and useTransaction inside a workflow event.
 */
package common.interpreter.engine;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.operation.COperation;
import common.interpreter.operation.generated.GenNewWorkflowOperation;
import common.interpreter.util.OperationInfo;
import common.util.Const;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Parses scripts with Script.getScript and runs their operation tree the way Script.run does
 * (a context with out and fresh stack frames), without a database.
 */
public class ScriptTest {

	/**
	 * out serves out.write and out.writeln; the frame list and the frame map start empty on each
	 * call, so no variables carry over between tests; the map has no CTX entry.
	 */
	private String run(String sScript, boolean bJspLike) throws Exception {
		Script sc = Script.getScript(null, new StringReader(sScript), bJspLike);
		StringWriter out = new StringWriter();
		HashMap hmContext = new HashMap();
		hmContext.put(ScriptContextEnum.OUT_ENUM.db, out);
		hmContext.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, new ArrayList());
		hmContext.put(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, new HashMap());
		sc.getRootOperation().invoke(hmContext);
		return out.toString();
	}

	@Test
	public void testRun() throws Exception {
		String sScript =
			"// variables, arithmetic, strings\n"
			+ "var x = 1 + 2 * 3;\n"
			+ "var s = \"a\\\"b\" + x;\n"
			+ "out.writeln(s);\n"
			+ "function add(a, b) { return a + b; }\n"
			+ "var arr = [];\n"
			+ "arr[0] = \"p\"; arr[1] = \"q\";\n"
			+ "var hm = [[\"k\", \"v\"], [\"k2\", \"w\"]];\n"
			+ "out.writeln(arr[0] + arr[1] + hm[\"k\"] + hm.k2);\n"
			+ "var t = \"\";\n"
			+ "for (var i = 0; i < 4; i++) { if (i == 1) { continue; } else if (i > 2) { t = t + \"!\"; } else { t = t + i; } }\n"
			+ "var n = 3;\n"
			+ "while (n > 0 && !(n == 10)) { n--; }\n"
			+ "out.writeln(t + \" \" + n + \" \" + add(2, 3) + \" \" + (x > 5 ? \"big\" : \"small\"));\n";
		// Worked through: x = 1 + 6 = 7, so s is a"b7; p q v w gives pqvw; in the loop i=0 adds
		// "0", i=1 is skipped, i=2 adds "2" and i=3 adds "!", giving "02!"; n counts down 3 to 0;
		// add gives 5; x > 5 gives big.
		assertEquals("a\"b7\npqvw\n02! 0 5 big\n", run(sScript, false));
	}

	/** A statement has the line of its first token, also in run-time errors. */
	@Test
	public void testStatementLines() throws Exception {
		Script sc = Script.getScript(null, new StringReader("var a = 2;\n\nvar b =\n 3;\n"), false);
		ArrayList al = ((COperation) sc.getRootOperation()).getChildren();
		assertEquals(1, ((COperation) al.get(0)).getLine());
		assertEquals(3, ((COperation) al.get(1)).getLine());
	}

	@Test
	public void testJspLike() throws Exception {
		// Text outside the tags is copied as it stands and <%= %> writes its value, giving "a 3
		// b"; the newline inside the if(true) block is written too.
		assertEquals("a 3 b\n", run("a <%= 1 + 2 %> b<% if (true) { %>\n<% } %>", true));
	}

	/** A line comment inside <% %> ends at the closing %>, and the text after it is kept. */
	@Test
	public void testJspLikeLineComment() throws Exception {
		// The comment ends at %>, so the following <%= %> is still evaluated and " b" is kept.
		assertEquals("a 3 b", run("a <% // note %><%= 1 + 2 %> b", true));
	}

	/** A return inside forEachXMLNode returns the value from the enclosing function. */
	@Test
	public void testReturnFromForEachXMLNode() throws Exception {
		// The return in the first iteration ends first() with "1", so "none" is never reached.
		assertEquals("1\n", run("var doc = new XmlDocument(\"<r><a>1</a><a>2</a></r>\");\n"
			+ "function first() { forEachXMLNode(\"a\") { return parseXMLNode(\"\"); } return \"none\"; }\n"
			+ "out.writeln(first());\n", false));
	}

	/** forEachXMLNode reaches an attribute named by the last segment of a longer path. */
	@Test
	public void testForEachXMLNodeOnAttributeBelowAnElement() throws Exception {
		// a is an element and k is its attribute, so the loop visits the attribute once and prints
		// its value v.
		assertEquals("v\n", run("var doc = new XmlDocument(\"<r><a k='v'/></r>\");\n"
			+ "forEachXMLNode(\"a/k\") { out.writeln(parseXMLNode(\"\")); }\n", false));
	}

	@Test
	public void testSyntaxErrorLine() {
		ArrayList alErrors = new ArrayList();
		try {
			Script.getScript(null, new StringReader("var x = 1;\nvar y = ;\nx = 2;\n"), false, alErrors);
			fail("a syntax error must fail the parse");
		} catch (Exception e) {
			// reported through the errors list
		}
		assertTrue(alErrors.size() > 0);
		ScriptError err = (ScriptError) alErrors.get(0);
		assertEquals(2, err.m_nLine);
		assertTrue(err.toString().startsWith("Syntax Error"));
	}

	@Test
	public void testUndeclaredVariable() {
		ArrayList alErrors = new ArrayList();
		// The flag is global and static, so it is reset in finally to keep other tests parsing
		// without the check.
		Const.SCRIPT_CHECK_VARIABLES = true;
		try {
			Script.getScript(null, new StringReader(
				"var x = 1;\nfunction f(a) { return a + x; }\nif (x > 0) { var y = f(x); }\ny = x + 1;\n"), false, alErrors);
			fail("an undeclared variable must fail the parse");
		} catch (Exception e) {
			// reported through the errors list
		} finally {
			Const.SCRIPT_CHECK_VARIABLES = false;
		}
		assertEquals(1, alErrors.size());
		assertEquals("Undeclared variable: y at line 4", alErrors.get(0).toString());
	}

	@Test
	public void testEscapeForHTMLNamedEntities() throws Exception {
		// With false, the & of the existing entity is escaped too (&lt; becomes &amp;lt;) and < >
		// become &lt; &gt;; write adds no newline.
		assertEquals("a &amp;lt; &lt;b&gt;",
			run("out.write(escapeForHTML(\"a &lt; <b>\", false));", false));
	}

	@Test
	public void testRegistryResolvesAlias() throws Exception {
		// The lookup works in both directions: the alias gives GenNewWorkflowOperation, and that
		// operation gives the same alias back.
		COperation cop = OperationInfo.getOperationFromAlias("new$Workflow");
		assertTrue(cop instanceof GenNewWorkflowOperation);
		assertEquals("new$Workflow", OperationInfo.getAliasFromOperation(cop));
	}

	/** An argument is evaluated in the caller's frame, not in the callee's half-built one. */
	@Test
	public void testFunctionArgsReadCallerVariables() throws Exception {
		// f(b, a) passes "y" then "x"; if the arguments were read in the callee's frame, where a
		// and b are the parameters, the result would not be "y-x".
		assertEquals("y-x", run("function f(a, b) { return a + \"-\" + b; }\n"
			+ "var a = \"x\";\nvar b = \"y\";\nout.write(f(b, a));", false));
	}

	/** While a workflow event is processed, useTransaction still runs its statements. */
	@Test
	public void testUseTransactionRunsInWorkflowEvent() throws Exception {
		// A context marked as processing a workflow event is placed in the map under CTX;
		// useTransaction must still evaluate its argument and write "x".
		AustinContext ctx = new AustinContext();
		ctx.setProcessingWorkflowEvent(true);
		Script sc = Script.getScript(null, new StringReader("useTransaction(out.write(\"x\"));"), false);
		StringWriter out = new StringWriter();
		HashMap hmContext = new HashMap();
		hmContext.put(ScriptContextEnum.CTX_ENUM.db, ctx);
		hmContext.put(ScriptContextEnum.OUT_ENUM.db, out);
		hmContext.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, new ArrayList());
		hmContext.put(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, new HashMap());
		sc.getRootOperation().invoke(hmContext);
		assertEquals("x", out.toString());
	}
}
