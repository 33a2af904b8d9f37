/*
 * Turns each reduction of a java_cup LR parser into part of an operation tree for a small
 * scripting language, through one method the parser calls with the number of the production just
 * matched. Each case reads the values of the matched symbols from the parser's symbol stack,
 * builds or extends an operation object, and returns a new Symbol carrying it, which later
 * reductions read back as their input. Results move upward this way until case 0 hands the
 * finished top sequence to the script as its root operation. Along the way the cases call back
 * into the shared Parser to open and close variable scopes, declare and check names, register
 * functions and look up named operations, so those side effects happen in the order in which the
 * input is reduced.
 */
package common.interpreter.engine;

import common.enum_.gen.ScriptContextEnum;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.BinaryOperation;
import common.interpreter.operation.BreakContinueOperation;
import common.interpreter.operation.COperation;
import common.interpreter.operation.ChooseOperation;
import common.interpreter.operation.ConstantBooleanOperation;
import common.interpreter.operation.ConstantMapOperation;
import common.interpreter.operation.ConstantNumberOperation;
import common.interpreter.operation.ConstantStringOperation;
import common.interpreter.operation.ForOperation;
import common.interpreter.operation.FunctionOperation;
import common.interpreter.operation.GetAttrOperation;
import common.interpreter.operation.GetOperation;
import common.interpreter.operation.IfElseOperation;
import common.interpreter.operation.ReturnOperation;
import common.interpreter.operation.SequenceOperation;
import common.interpreter.operation.SetAttrOperation;
import common.interpreter.operation.SetOperation;
import common.interpreter.operation.ToNumberOperation;
import common.interpreter.operation.ToStringOperation;
import common.interpreter.operation.UnaryOperation;
import common.interpreter.operation.WhileOperation;
import common.interpreter.operation.WriteOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;



/**
 * Holds no state besides the Parser it reports to, and one instance serves every reduction of a
 * parse, so scope and variable bookkeeping live in that Parser rather than here.
 */
class CUPParseractions {
  
	/**
	 * Back reference used for pushScope, popScope, createVariable, checkVariable, getLine and
	 * getScript; it is set once in the constructor and never replaced.
	 */
	private final Parser parser;
	
	/**
	 * Package-private, so only code in this package can create it. The Parser given here must be
	 * the one whose reductions reach CUPParserdo_action, since every scope and variable call goes
	 * to it.
	 */
	CUPParseractions(final Parser parser) {
		super();
		this.parser = parser;
	}
	
	/**
	 * Performs the semantic action for one reduction. CUP_z_top indexes the topmost symbol, and
	 * element CUP_z_top - k is the k-th symbol counted back from the end of the matched right-hand
	 * side, so in a production of n symbols the first one sits at CUP_z_top - (n - 1). The
	 * returned Symbol takes the nonterminal number given as its first constructor argument, its
	 * left position from the first matched symbol and its right position from the last, and its
	 * value is what later actions read back from the stack.
	 */
	public final java_cup.runtime.Symbol CUPParserdo_action(
	  final int CUP_z_act_num, 
	  final lr_parser CUP_p_parser, 
	  final Stack CUP_z_stack, 
	  int CUP_z_top)
	  throws java.lang.Exception {
		// The action number selects one production and must agree with the parse table that calls
		// this method. Nothing here checks which symbols are really on the stack except the casts,
		// which throw ClassCastException when a value has an unexpected type.
		switch (CUP_z_act_num) {
			// Top-level production of one symbol, the program's statement sequence. Its only
			// effect is storing that sequence as the script's root operation; the symbol it
			// returns carries null, so after parsing the tree can be reached only through the
			// script.
			case 0: { 
				final Object CUP_z_RESULT = null;
				final int sqleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int sqright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final SequenceOperation sq= (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				this.parser.getScript().setRootOperation(sq);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(1, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Accepting production with two symbols: the start symbol's value at CUP_z_top - 1 is
			// passed through as the value of symbol 0, and the last symbol contributes only its
			// right position.
			case 1: { 
				Object CUP_z_RESULT = null;
				final int start_valleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int start_valright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final Object start_val = (Object)((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value;
				CUP_z_RESULT = start_val;
				final java_cup.runtime.Symbol CUP_z_result_symbol = new java_cup.runtime.Symbol(0, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				// done_parsing sets the java_cup runtime flag that ends the parse loop once this
				// symbol is returned.
				CUP_p_parser.done_parsing();
				return CUP_z_result_symbol;
			}
			// Empty production: no symbol is matched, so both positions come from the right end of
			// the symbol currently on top, giving a zero-width span just after it, and the value
			// is null.
			case 2: { 
				final Object CUP_z_RESULT = null;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(2, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Empty production reduced partway through a rule; its only job is opening a new
			// variable scope before the following symbols are parsed, so declarations made by
			// cases 14, 24, 36 and 37 while it is open go into that scope. In this method
			// pushScope is called only here and in case 25, and popScope only in cases 4 and 20,
			// so those four calls have to stay balanced.
			case 3: { 
				final Object CUP_z_RESULT = null;
				this.parser.pushScope();
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(17, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Four-symbol block whose body sequence is the third symbol, at CUP_z_top - 1; the
			// returned symbol spans from the first symbol to the last.
			case 4: { 
				SequenceOperation CUP_z_RESULT = null;
				// The symbol at CUP_z_top - 2 may carry a value; it becomes the result only when
				// non-null and is then always replaced by the body below, so the block's value is
				// the body sequence.
				if((((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value != null)){CUP_z_RESULT = (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);}
				final int sqleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int sqright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final SequenceOperation sq= (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				// popScope runs only after the whole body has been reduced, so every checkVariable
				// call made by statements inside the block ran while the block's scope was still
				// open.
				this.parser.popScope();
				CUP_z_RESULT = sq;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(7, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Left-recursive step that adds one more statement to an existing sequence. The
			// SequenceOperation is changed in place and passed on, so one object gathers all
			// statements of a list in source order.
			case 5: { 
				SequenceOperation CUP_z_RESULT = null;
				final int sqleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int sqright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final SequenceOperation sq= (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				sq.add(e);
				// The span is widened to run from the sequence's left position to the new
				// statement's right one; a sequence starting at 10 followed by a statement ending
				// at 42 becomes 10 to 42. The line comes from getLine() with no argument, while
				// case 7 passes a position to getLine.
				sq.setOffset(this.parser.getLine(), sqleft, eright);
				CUP_z_RESULT = sq;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(6, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Base of the statement list: it starts a fresh, empty SequenceOperation spanning the
			// single matched symbol. Statements join it only through case 5, which receives this
			// same object back from the stack.
			case 6: { 
				SequenceOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final Object e= (Object)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				final SequenceOperation sq = new SequenceOperation();
				sq.setOffset(this.parser.getLine(), eleft, eright);
				CUP_z_RESULT = sq;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(6, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 7: { 
				IOperation CUP_z_RESULT = null;
				final int sleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int sright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation s= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				// Every statement gets the line of its first token and its token offsets here, so
				// operations built in the cases below do not need to set them.
				s.setOffset(this.parser.getLine(sleft), sleft, sright);
				CUP_z_RESULT = s;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(11, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// A single string token becomes an output statement: a WriteOperation whose content is
			// that string as a constant. Only the constant gets an offset here; the WriteOperation
			// is returned without one.
			case 8: { 
				IOperation CUP_z_RESULT = null;
				final int sleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int sright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final String s= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				final ConstantStringOperation sop = new ConstantStringOperation(s);
				sop.setOffset(this.parser.getLine(), sleft, sright);
				// The target is itself an operation, a GetOperation on the context entry
				// ScriptContextEnum.OUT_ENUM.db, built the same way in case 9 so both output forms
				// write to the same place.
				final GetOperation gop = new GetOperation(ScriptContextEnum.OUT_ENUM.db);
				CUP_z_RESULT = new WriteOperation(gop, sop);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Two-symbol statement writing an expression's value, found at CUP_z_top - 1, to the
			// same output target as case 8.
			case 9: { 
				IOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final WriteOperation wop  = new WriteOperation(new GetOperation(ScriptContextEnum.OUT_ENUM.db), e);
				// Both positions are set to -1, so this write carries only a line number and no
				// character span; the expression inside keeps whatever offsets it already has.
				wop.setOffset(this.parser.getLine(), -1, -1);
				CUP_z_RESULT = wop;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// An expression followed by one more symbol becomes a statement with no wrapper; the
			// same operation object is handed on.
			case 10: { 
				IOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				CUP_z_RESULT = e;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Three-symbol return statement; the value expression is the middle symbol, at
			// CUP_z_top - 1, and is wrapped in a ReturnOperation.
			case 11: { 
				IOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				CUP_z_RESULT = new ReturnOperation(e);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Two-symbol statement with no operands. Cases 12 and 13 differ only in the code
			// passed to BreakContinueOperation, 1 here and 2 there, which that class interprets.
			case 12: { 
				IOperation CUP_z_RESULT = null;
				CUP_z_RESULT = new BreakContinueOperation(1);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 13: { 
				IOperation CUP_z_RESULT = null;
				CUP_z_RESULT = new BreakContinueOperation(2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Three-symbol declaration without an initial value, with the name as the middle
			// symbol. createVariable registers the name in the current scope before the
			// SetOperation is built, and the variable starts from a ConstantStringOperation
			// holding null. The third constructor argument, true, matches case 24 and differs from
			// the two-argument form used for plain assignment in case 43, which calls
			// checkVariable instead of createVariable.
			case 14: { 
				IOperation CUP_z_RESULT = null;
				final int varleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int varright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final Object var=(Object)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				this.parser.createVariable(a);
				CUP_z_RESULT = new SetOperation(a, new ConstantStringOperation(null), true);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Declaration with an initial value, already built by case 24, used as a statement
			// unchanged; the cast to SetOperation fails if any other value reaches this
			// production.
			case 15: { 
				IOperation CUP_z_RESULT = null;
				final int vleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int vright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final SetOperation v= (SetOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = v;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Six-symbol if statement: condition at CUP_z_top - 3, body sequence at CUP_z_top - 1
			// and else part at CUP_z_top - 0. The else part comes from cases 27 to 29, and case 29
			// supplies an empty sequence when no else branch is written.
			case 16: { 
				IOperation CUP_z_RESULT = null;
				final int bleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left;
				final int bright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).right;
				final IOperation b= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).value);
				final int sqleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int sqright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final SequenceOperation sq= (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final int eileft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eiright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation ei= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new IfElseOperation(b, sq, ei);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 5)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Five-symbol while loop with the condition at CUP_z_top - 2 and the body sequence as
			// the last symbol.
			case 17: { 
				IOperation CUP_z_RESULT = null;
				final int bleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int bright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation b= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int sqleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int sqright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final SequenceOperation sq= (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new WhileOperation(b, sq);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Nine-symbol for loop whose first clause is an expression: initializer at CUP_z_top -
			// 6, condition at CUP_z_top - 4, step at CUP_z_top - 2 and body last. One separating
			// symbol sits between the clauses, which is why the indices step by two.
			case 18: { 
				IOperation CUP_z_RESULT = null;
				final int firstleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 6)).left;
				final int firstright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 6)).right;
				final IOperation first= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 6)).value);
				final int bleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).left;
				final int bright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).right;
				final IOperation b= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).value);
				final int eachleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int eachright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation each= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int sqleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int sqright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final SequenceOperation sq= (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new ForOperation(first, b, each, sq);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 8)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Eight-symbol for loop whose first clause is a declaration from case 24. That
			// declaration already includes its own trailing symbol, so the condition follows it
			// directly at CUP_z_top - 4 and the production is one symbol shorter than case 18. The
			// declared variable goes into whatever scope is open when case 24 is reduced.
			case 19: { 
				IOperation CUP_z_RESULT = null;
				final int firstleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 5)).left;
				final int firstright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 5)).right;
				final SetOperation first= (SetOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 5)).value);
				final int bleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).left;
				final int bright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).right;
				final IOperation b= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).value);
				final int eachleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int eachright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation each= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int sqleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int sqright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final SequenceOperation sq= (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new ForOperation(first, b, each, sq);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 7)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Function definition: the header from case 26 at CUP_z_top - 1 and the body at
			// CUP_z_top - 0. The header was registered with the script by setFunction before the
			// body was parsed; setBody completes that same object here, so the registered function
			// gains its body without a second registration.
			case 20: { 
				IOperation CUP_z_RESULT = null;
				final int fopleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int fopright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final FunctionOperation fop= (FunctionOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final int sqleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int sqright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final SequenceOperation sq= (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				fop.setBody(sq);
				// popScope runs after setBody, once the whole body has been reduced; it is one of
				// the two popScope calls that balance the pushScope calls in cases 3 and 25.
				this.parser.popScope();
				CUP_z_RESULT = fop;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// A name followed directly by a sequence: the named operation or function is looked up
			// on the script and initialised with a one-element argument list holding only that
			// sequence, so the block is its sole argument.
			case 21: { 
				IOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final int sqleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int sqright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final SequenceOperation sq= (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				final COperation cop = this.parser.getScript().getOperationOrFunctionFromAlias(a);
				final ArrayList al = new ArrayList();
				al.add(sq);
				cop.init(al);
				CUP_z_RESULT = cop;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Like case 21 but with an argument list at CUP_z_top - 2 before the sequence, which
			// is appended as the last argument. The list from cases 33 to 35 is changed in place,
			// so with arguments [x, y] the operation is initialised with [x, y, block].
			case 22: { 
				IOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).value);
				final int alleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int alright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final ArrayList al=  (ArrayList)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int sqleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int sqright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final SequenceOperation sq = (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				final COperation cop = this.parser.getScript().getOperationOrFunctionFromAlias(a);
				al.add(sq);
				cop.init(al);
				CUP_z_RESULT = cop;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Two-symbol statement with no operands of its own; it yields a constant string
			// operation built from the literal shown.
			case 23: { 
				IOperation CUP_z_RESULT = null;
				CUP_z_RESULT = new ConstantStringOperation("");
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(14, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Five-symbol declaration with an initial value: name at CUP_z_top - 3, expression at
			// CUP_z_top - 1. Because the expression was reduced before this production, any
			// checkVariable call for the same name inside it ran before createVariable declares
			// the name here. The result is the nonterminal that cases 15 and 19 read back.
			case 24: { 
				SetOperation CUP_z_RESULT = null;
				final int varleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).left;
				final int varright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).right;
				final Object var=(Object)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).value);
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).value);
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final IOperation e=(IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				this.parser.createVariable(a);
				CUP_z_RESULT = new SetOperation(a, e, true);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(10, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Empty production like case 3 that reduces to a different nonterminal; its only
			// effect is pushScope, and its value is null.
			case 25: { 
				Object CUP_z_RESULT = null;
				this.parser.pushScope();
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(18, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Six-symbol function header: name at CUP_z_top - 3, parameter names at CUP_z_top - 1.
			// The parameters were already declared by cases 36 and 37 while that list was reduced.
			// The new FunctionOperation is stored with setFunction at once, so it is on the script
			// under its name while the body is still being parsed, and case 20 later receives this
			// same object.
			case 26: { 
				FunctionOperation CUP_z_RESULT = null;
				// The symbol at CUP_z_top - 4 may carry a value; it becomes the result only when
				// non-null and is always replaced by the new FunctionOperation further down.
				if((((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).value != null)){CUP_z_RESULT=(FunctionOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).value);}
				final int fleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left;
				final int fright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).right;
				final String f=(String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).value);
				final int alleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int alright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final ArrayList al=  (ArrayList)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final FunctionOperation fop= new FunctionOperation(f, al);
				this.parser.getScript().setFunction(f, fop);
				CUP_z_RESULT = fop;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(9, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 5)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Seven-symbol else-if: condition at CUP_z_top - 3, body at CUP_z_top - 1 and a
			// further else part last. Since that else part comes from this same group of cases, a
			// chain such as else if A, else if B, else builds nested IfElseOperation objects, each
			// holding the next as its else branch.
			case 27: { 
				IOperation CUP_z_RESULT = null;
				final int bleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left;
				final int bright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).right;
				final IOperation b= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).value);
				final int sqleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int sqright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final SequenceOperation sq= (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final int eileft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eiright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation ei=(IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new IfElseOperation(b, sq, ei);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(12, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 6)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Two-symbol final else: the block's sequence becomes the else branch directly, with
			// no wrapper.
			case 28: { 
				IOperation CUP_z_RESULT = null;
				final int sqleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int sqright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final SequenceOperation sq= (SequenceOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT =sq;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(12, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Empty else part. An empty SequenceOperation is returned instead of null, so cases 16
			// and 27 get an operation even when no else branch is written.
			case 29: { 
				IOperation CUP_z_RESULT = null;
				CUP_z_RESULT = new SequenceOperation();
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(12, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Left-recursive step of a key-value list: the map built so far at CUP_z_top - 6, key
			// at CUP_z_top - 3, value at CUP_z_top - 1. The same HashMap is updated in place, and
			// HashMap.put replaces an existing key, so entries a to 1 then a to 2 leave a mapped
			// to 2.
			case 30: { 
				HashMap CUP_z_RESULT = null;
				final int hmleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 6)).left;
				final int hmright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 6)).right;
				final HashMap hm=  (HashMap)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 6)).value);
				final int s1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left;
				final int s1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).right;
				final String s1= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).value);
				final int s2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int s2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final String s2= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				hm.put(s1,s2);
				CUP_z_RESULT =hm;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(5, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 6)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// First entry of the list: five symbols with the key at CUP_z_top - 3 and the value at
			// CUP_z_top - 1, both plain Strings, stored in a new HashMap that case 30 then
			// extends.
			case 31: { 
				HashMap CUP_z_RESULT = null;
				final int s1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left;
				final int s1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).right;
				final String s1= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).value);
				final int s2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int s2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final String s2= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final HashMap hm = new HashMap();
				hm.put(s1,s2);
				CUP_z_RESULT = hm;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(5, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Empty entry list yields a new, empty HashMap, so an empty literal still gives case
			// 53 a map to wrap.
			case 32: { 
				HashMap CUP_z_RESULT = null;
				final HashMap hm = new HashMap();
				CUP_z_RESULT = hm;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(5, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Appends one more expression to the argument list built so far; the list is changed
			// in place and passed on, so arguments keep their source order.
			case 33: { 
				ArrayList CUP_z_RESULT = null;
				final int alleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int alright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final ArrayList al=  (ArrayList)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e=(IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				al.add(e);
				CUP_z_RESULT = al;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(4, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// First argument: starts a new list holding just this expression.
			case 34: { 
				ArrayList CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e=(IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				final ArrayList al = new ArrayList();
				al.add(e);
				CUP_z_RESULT = al;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(4, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// No arguments: an empty list, so cases 22, 74, 75 and 76 can append to it or copy
			// from it without a null check.
			case 35: { 
				ArrayList CUP_z_RESULT = null;
				final ArrayList al = new ArrayList();
				CUP_z_RESULT = al;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(4, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Appends one more parameter name and declares it with createVariable in the current
			// scope at the same moment, so the name exists before any statement of the function
			// body is reduced.
			case 36: { 
				ArrayList CUP_z_RESULT = null;
				final int alleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int alright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final ArrayList al=  (ArrayList)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				al.add(a);
				this.parser.createVariable(a);
				CUP_z_RESULT = al;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(3, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// First parameter name: starts the list and declares the name the same way as case 36.
			case 37: { 
				ArrayList CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				final ArrayList al = new ArrayList();
				al.add(a);
				this.parser.createVariable(a);
				CUP_z_RESULT = al;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(3, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Empty parameter list; no name is declared.
			case 38: { 
				ArrayList CUP_z_RESULT = null;
				final ArrayList al = new ArrayList();
				CUP_z_RESULT = al;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(3, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Wraps any expression and stamps it with a line from getLine() and the expression's
			// left and right positions, then hands on the same object.
			case 39: { 
				IOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				e.setOffset(this.parser.getLine(), eleft, eright);
				CUP_z_RESULT = e;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(13, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Attribute access by name: the object expression at CUP_z_top - 2 and the attribute
			// name as the last symbol. The name becomes a ConstantStringOperation with its own
			// offsets, so this form and case 41 both end up with an operation as the attribute.
			case 40: { 
				GetAttrOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation a=  (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int bleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int bright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final String b= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				final ConstantStringOperation cop=new ConstantStringOperation(b);
				cop.setOffset(this.parser.getLine(), bleft, bright);
				CUP_z_RESULT = new GetAttrOperation(a, cop);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(8, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Attribute access by computed key: four symbols with the key expression at CUP_z_top
			// - 1. It produces the same GetAttrOperation shape as case 40, so case 42 can assign
			// through either form.
			case 41: { 
				GetAttrOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).right;
				final IOperation a= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).value);
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				CUP_z_RESULT = new GetAttrOperation(a, e);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(8, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Assignment to an attribute: the target was first parsed as a GetAttrOperation and is
			// split back here into its object and attribute operations for a SetAttrOperation; the
			// GetAttrOperation itself is left out of the new operation.
			case 42: { 
				IOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final GetAttrOperation a= (GetAttrOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new SetAttrOperation(a.getObj(), a.getAttr(), e);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(16, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Plain assignment to a name: checkVariable runs for the target before the
			// SetOperation is built, and the two-argument constructor is used, unlike the
			// declaration cases 14 and 24, which pass true after createVariable.
			case 43: { 
				IOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				this.parser.checkVariable(a);
				CUP_z_RESULT = new SetOperation(a,e);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(16, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Name followed by an operator symbol. The update is rewritten as an assignment of a
			// UnaryOperation over a fresh read of the same name, so for a name x the result is
			// SetOperation(x, UnaryOperation(2, GetOperation(x))). The GetOperation gets the
			// name's offsets so the read points back at the name.
			case 44: { 
				IOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final GetOperation gop = new GetOperation(a);
				gop.setOffset(this.parser.getLine(), aleft, aright);
				this.parser.checkVariable(a);
				CUP_z_RESULT = new SetOperation(a, new UnaryOperation(2, gop));
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(16, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Same shape as case 44, with code 3 passed to UnaryOperation instead of 2.
			case 45: { 
				IOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final GetOperation gop = new GetOperation(a);
				gop.setOffset(this.parser.getLine(), aleft, aright);
				this.parser.checkVariable(a);
				CUP_z_RESULT = new SetOperation(a, new UnaryOperation(3, gop));
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(16, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Operator symbol followed by name, with the name last at CUP_z_top - 0. It builds
			// exactly the same tree as case 44, so both spellings produce one and the same
			// operation.
			case 46: { 
				IOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				final GetOperation gop = new GetOperation(a);
				gop.setOffset(this.parser.getLine(), aleft, aright);
				this.parser.checkVariable(a);
				CUP_z_RESULT = new SetOperation(a, new UnaryOperation(2, gop));
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(16, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Counterpart of case 45 with the name last; it builds the same tree as case 45.
			case 47: { 
				IOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				final GetOperation gop = new GetOperation(a);
				gop.setOffset(this.parser.getLine(), aleft, aright);
				this.parser.checkVariable(a);
				CUP_z_RESULT = new SetOperation(a, new UnaryOperation(3, gop));
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(16, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Single-symbol constant whose value is a ConstantStringOperation holding null, the
			// same null constant used as the starting value of a declaration in case 14.
			case 48: { 
				IOperation CUP_z_RESULT = null;
				CUP_z_RESULT = new ConstantStringOperation(null);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// String token to constant; the token's value is already the String stored.
			case 49: { 
				IOperation CUP_z_RESULT = null;
				final int sleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int sright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final String s= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new ConstantStringOperation(s);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Both numeric token kinds, Integer here and Double in case 51, feed
			// ConstantNumberOperation; the token's value is cast to its boxed type first, so a
			// token of the other kind fails the cast.
			case 50: { 
				IOperation CUP_z_RESULT = null;
				final int ileft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int iright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final Integer i=(Integer)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new ConstantNumberOperation(i);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 51: { 
				IOperation CUP_z_RESULT = null;
				final int dleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int dright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final Double d=(Double)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new ConstantNumberOperation(d);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Boolean token to constant, using the token's Boolean value as is.
			case 52: { 
				IOperation CUP_z_RESULT = null;
				final int bleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int bright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final Boolean b=(Boolean)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new ConstantBooleanOperation(b);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Three-symbol map literal: the entries from cases 30 to 32 sit in the middle and are
			// handed over as the same HashMap object to ConstantMapOperation.
			case 53: { 
				IOperation CUP_z_RESULT = null;
				final int hmleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int hmright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final HashMap hm=  (HashMap)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				CUP_z_RESULT = new ConstantMapOperation(hm);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Binary operators: cases 54 to 59, 61 to 64, 68 and 69 differ only in the code passed
			// to BinaryOperation, which decides the operator. The left operand is at CUP_z_top - 2
			// and the right at CUP_z_top - 0, with the operator symbol between; grouping is
			// settled by which reductions the parse table chose, so when it groups a op b op c to
			// the left, the result of a op b arrives here as the left operand.
			case 54: { 
				IOperation CUP_z_RESULT = null;
				final int e1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int e1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation e1= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int e2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int e2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e2= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new BinaryOperation(4, e1, e2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 55: { 
				IOperation CUP_z_RESULT = null;
				final int e1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int e1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation e1= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int e2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int e2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e2= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new BinaryOperation(5, e1, e2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 56: { 
				IOperation CUP_z_RESULT = null;
				final int e1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int e1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation e1= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int e2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int e2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e2= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new BinaryOperation(7, e1, e2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 57: { 
				IOperation CUP_z_RESULT = null;
				final int e1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int e1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation e1= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int e2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int e2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e2= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new BinaryOperation(9, e1, e2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 58: { 
				IOperation CUP_z_RESULT = null;
				final int e1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int e1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation e1= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int e2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int e2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e2= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new BinaryOperation(6, e1, e2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 59: { 
				IOperation CUP_z_RESULT = null;
				final int e1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int e1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation e1= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int e2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int e2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e2= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new BinaryOperation(8, e1, e2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Four-symbol conversion form: the operand is the third symbol, at CUP_z_top - 1, and
			// is wrapped in a ToStringOperation.
			case 60: { 
				IOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				CUP_z_RESULT = new ToStringOperation(e);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 61: { 
				IOperation CUP_z_RESULT = null;
				final int e1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int e1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation e1= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int e2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int e2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e2= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new BinaryOperation(0, e1, e2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 62: { 
				IOperation CUP_z_RESULT = null;
				final int e1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int e1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation e1= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int e2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int e2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e2= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new BinaryOperation(1, e1, e2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 63: { 
				IOperation CUP_z_RESULT = null;
				final int e1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int e1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation e1= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int e2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int e2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e2= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new BinaryOperation(2, e1, e2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 64: { 
				IOperation CUP_z_RESULT = null;
				final int e1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int e1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation e1= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int e2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int e2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e2= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new BinaryOperation(3, e1, e2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Two-symbol prefix form: the operator symbol comes first and the operand at CUP_z_top
			// - 0 goes into a UnaryOperation with code 0; case 70 is the same with code 1.
			case 65: { 
				IOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new UnaryOperation(0, e);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Four-symbol conversion like case 60 but to a number; ToNumberOperation receives mode
			// 0 here and 1 in case 67, which that class distinguishes.
			case 66: { 
				IOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				CUP_z_RESULT = new ToNumberOperation(0, e);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 67: { 
				IOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				CUP_z_RESULT = new ToNumberOperation(1, e);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 68: { 
				IOperation CUP_z_RESULT = null;
				final int e1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int e1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation e1= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int e2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int e2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e2= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new BinaryOperation(10, e1, e2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 69: { 
				IOperation CUP_z_RESULT = null;
				final int e1left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left;
				final int e1right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).right;
				final IOperation e1= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).value);
				final int e2left = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int e2right = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e2= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new BinaryOperation(11, e1, e2);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 70: { 
				IOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = new UnaryOperation(1, e);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Three-symbol wrapper around an expression: the inner operation at CUP_z_top - 1 is
			// passed through unchanged, so the wrapping symbols leave no node in the tree.
			case 71: { 
				IOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				CUP_z_RESULT = e;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 2)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Seven-symbol conditional expression: condition at CUP_z_top - 5, first choice at
			// CUP_z_top - 3 and second at CUP_z_top - 1, each separated by one symbol, passed to
			// ChooseOperation in that order.
			case 72: { 
				IOperation CUP_z_RESULT = null;
				final int bleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 5)).left;
				final int bright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 5)).right;
				final IOperation b= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 5)).value);
				final int tleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left;
				final int tright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).right;
				final IOperation t= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).value);
				final int fleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int fright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final IOperation f= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				CUP_z_RESULT = new ChooseOperation(b,t,f);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 6)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Variable read: checkVariable runs for the name before the GetOperation is built, so
			// the name is checked against the scopes open at this point of the parse, not when the
			// script runs.
			case 73: { 
				IOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				this.parser.checkVariable(a);
				CUP_z_RESULT = new GetOperation(a);
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Method-style call on a value: receiver expression at CUP_z_top - 5, operation name
			// at CUP_z_top - 3, argument list at CUP_z_top - 1. A new list is built with the
			// receiver first, so a receiver r with arguments [x, y] initialises the operation with
			// [r, x, y], and the list on the stack is copied rather than changed. The lookup here
			// is getOperationFromAlias, not the operation-or-function lookup of case 75.
			case 74: { 
				IOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 5)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 5)).right;
				final IOperation a= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 5)).value);
				final int bleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left;
				final int bright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).right;
				final String b= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).value);
				final int alleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int alright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final ArrayList al=  (ArrayList)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final COperation cop = this.parser.getScript().getOperationFromAlias(b);
				final ArrayList alComplete = new ArrayList();
				alComplete.add(a);
				alComplete.addAll(al);
				cop.init(alComplete);
				CUP_z_RESULT = cop;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 5)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Call by name with an argument list: the name is resolved with
			// getOperationOrFunctionFromAlias and the list from cases 33 to 35 goes to init as is.
			case 75: { 
				IOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).value);
				final int alleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int alright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final ArrayList al=  (ArrayList)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final COperation cop = this.parser.getScript().getOperationOrFunctionFromAlias(a);
				cop.init(al);
				CUP_z_RESULT = cop;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Five-symbol construction form: the type name at CUP_z_top - 3 gets the prefix new$
			// before the lookup, so a name Foo is looked up as new$Foo; the argument list goes to
			// init unchanged.
			case 76: { 
				IOperation CUP_z_RESULT = null;
				final int aleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).left;
				final int aright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).right;
				final String a= (String)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 3)).value);
				final int alleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).left;
				final int alright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).right;
				final ArrayList al=  (ArrayList)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 1)).value);
				final COperation cop = this.parser.getScript().getOperationFromAlias((String)"new$" + a);
				cop.init(al);
				CUP_z_RESULT = cop;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 4)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Single-symbol expression passed through unchanged; case 78 does the same for an
			// attribute access, where the cast checks that the value is a GetAttrOperation.
			case 77: { 
				IOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final IOperation e= (IOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = e;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			case 78: { 
				IOperation CUP_z_RESULT = null;
				final int eleft = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left;
				final int eright = ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right;
				final GetAttrOperation e= (GetAttrOperation)(((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).value);
				CUP_z_RESULT = e;
				final java_cup.runtime.Symbol CUP_z_lhs = new java_cup.runtime.Symbol(15, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).left, ((Symbol) CUP_z_stack.elementAt(CUP_z_top - 0)).right, CUP_z_RESULT);
				return CUP_z_lhs;
			}
			// Reached only for an action number outside 0 to 78, which means the parse table and
			// this switch disagree.
			default:
				throw new Exception(
					"Invalid action number found in internal parse table");
		}
	}
}
