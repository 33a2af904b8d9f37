package common.interpreter.engine;

import common.error.AustinException;
import common.util.Const;

import java.util.ArrayList;
import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

public class Parser extends lr_parser {
	public Parser() {
		super();
	}
	
	public Parser(Scanner s) {
		super(s);
	}
	
	/** Production table. */
	protected static final short _production_table[][] = 
		unpackFromStrings(new String[] {
			""
		});
	public short[][] production_table() {return _production_table;}
	
	/** Access to action table. */
	protected static final short _action_table[][] = 
		unpackFromStrings(new String[] {
			""
		});
	public short[][] action_table() {return _action_table;}
	
	/** Reduce-goto table. */
	protected static final short _reduce_table[][] = 
		unpackFromStrings(new String[] {
			""
		});
	public short[][] reduce_table() {return _reduce_table;}
	
	/** Instance of action encapsulation class. */
	protected CUPParseractions action_obj;
	
	/** Action encapsulation object initializer. */
	protected void init_actions()
	{
		action_obj = new CUPParseractions(this);
	}
	
	/** Invoke a user supplied parse action. */
	public Symbol do_action(
		int				act_num,
		lr_parser		parser,
		Stack		stack,
		int				top)
		throws Exception
	{
		return action_obj.CUPParserdo_action(act_num, parser, stack, top);
	}
	
	/** Indicates start state. */
	public int start_state() {return 0;}
	/** Indicates start production. */
	public int start_production() {return 1;}
	
	/** <code>EOF</code> Symbol index. */
	public int EOF_sym() {return 0;}
	
	/** <code>error</code> Symbol index. */
	public int error_sym() {return 1;}
	
	//
	// User Extensions
	//
	
	/** Script script. */
	protected Script m_script = null;
	/** Non-fatal errors, arising from parsing script */	
	protected ArrayList m_alNonFatalErrors = new ArrayList();
	/** Compile-time context verifier */	
	protected CompileTimeContext m_ctv = new CompileTimeContext();
	
	public Script getScript() {
		if (null == m_script) {
			m_script = new Script(((Lexer)getScanner()).getMode());
		}
		return m_script;
	}
	
	public int getLine() {
		return ((Lexer)getScanner()).getLine() + 1;
	}
	
	/**
	 * Handle a syntax error.
	 */
	public void syntax_error(Symbol cur_token) {
		ScriptError err = new ScriptError("Syntax Error", getLine(), cur_token.left, cur_token.right);
		m_alNonFatalErrors.add(err);
		
		report_error(err.toString(), cur_token);
		
	}
	
	public ArrayList getNonFatalErrors() { return m_alNonFatalErrors; }
	
	/**
	 * Override the report_fatal_error function
	 */
	public void report_fatal_error(String message, Object info) throws AustinException {
		done_parsing();
		report_error(message, info);
		throw new AustinException("Fatal Parsing Error: " + message);
	}
	
	public void pushScope() {
		m_ctv.pushScope();
	}
	
	public void popScope() {
		m_ctv.popScope();
	}
	
	public void createVariable(String sVariableName) {
		m_ctv.createVariable(sVariableName);
	}
	
	public void checkVariable(String sVariableName) {
		if (Const.SCRIPT_CHECK_VARIABLES && !m_ctv.checkVariable(sVariableName)) {
			ScriptError err = new ScriptError(
					"Undeclared variable: " + sVariableName,
					getLine(), 
					cur_token.left, cur_token.right);
			m_alNonFatalErrors.add(err);
			
			report_error(err.toString(), cur_token);
		}
	}
}
