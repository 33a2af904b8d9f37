/*
 * Turns each reduction of an LR parse of selection expressions into a tree value. The parse driver
 * passes an action number and its symbol stack. The matching case reads the right-hand-side
 * symbols by offset from the top and builds a node, then wraps it in a new java_cup Symbol tagged
 * with a nonterminal number and the source span of the consumed symbols. Leaves are literals made
 * by SelectionLiteral.newSelectionLiteral and attribute paths made from the owning Parser's ctx;
 * SimpleSelectionExpr joins a path, an operator and an optional literal, and CompoundSelectionExpr
 * joins expressions with an operator. The result lands in the Parser's selectionExpr field, and
 * action 1 ends the parse, so the method must run once per reduction while the children are still
 * on the stack.
 */
package com.ibm.ccd.content.selections;

import com.ibm.ccd.element.common.AttrPath;

import common.enum_.gen.SelectionExprEnum;

/**
 * Carries the semantic actions for one Parser instance; the actions read and write that parser's
 * fields while reductions run, so an instance belongs to exactly one parser.
 */
class CUPParseractions {
/**
 * The parser whose ctx builds attribute paths in action 24 and whose selectionExpr receives the
 * expression in actions 0, 2 and 3; final, so it never changes after construction.
 */
private final Parser parser;

/**
 * Binds the actions to their parser; with null here, the first action that touches parser.ctx or
 * parser.selectionExpr would throw NullPointerException.
 */
CUPParseractions(Parser parser) {
	this.parser = parser;
	}

 /** Method with the actual generated action code. */
public final java_cup.runtime.Symbol CUPParserdo_action(
  int                        CUPParseract_num,
  java_cup.runtime.lr_parser CUPParserparser,
  java.util.Stack            CUPParserstack,
  int                        CUPParsertop)
  throws java.lang.Exception
  {
    /* Symbol object for return from actions */
    java_cup.runtime.Symbol CUPParserresult;

    /* select the action based on the action number */
    switch (CUPParseract_num)
      {
        // Offsets count down from CUPParsertop: CUPParsertop-0 is the rightmost symbol of the
        // production and CUPParsertop-k lies k places to its left. Action 0 reduces one expression
        // to nonterminal 5 and records it on the parser, while the new symbol's own value stays
        // null.
        case 0:
          {
            SelectionExpr RESULT =null;
		int exprleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int exprright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		// Symbol values are typed Object, so each child is cast to the type its grammar symbol
		// carries; a value of any other type throws ClassCastException here.
		SelectionExpr expr = (SelectionExpr)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 // Each reduction through actions 0, 2 or 3 overwrites this field, so it holds the
		 // expression from the most recent one.
		 parser.selectionExpr = expr; 
            // The nonterminal number must agree with the numbering the parse tables use, since the
            // driver looks up its next state by it; changing one side alone breaks the parse.
            CUPParserresult = new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Accept action: the start value sits one below the top, and the new symbol spans from
        // that value's left edge to the right edge of the top symbol, carrying the start value as
        // its own.
        case 1:
          {
            Object RESULT =null;
		int start_valleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int start_valright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		SelectionExpr start_val = (SelectionExpr)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		RESULT = start_val;
            // Unlike the single-child cases, the span mixes two stack slots, top-1 for the left
            // edge and top-0 for the right.
            CUPParserresult = new java_cup.runtime.Symbol(0, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          /* ACCEPT */
          CUPParserparser.done_parsing();
          // done_parsing was called just above, so the java_cup driver stops after this return
          // instead of reading more input.
          return CUPParserresult;

        // Same effect as action 0 for another production: the top expression becomes
        // parser.selectionExpr and the valueless result is nonterminal 5.
        case 2:
          {
            SelectionExpr RESULT =null;
		int exprleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int exprright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExpr expr = (SelectionExpr)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 parser.selectionExpr = expr; 
            CUPParserresult = new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // A third production with the same effect as actions 0 and 2.
        case 3:
          {
            SelectionExpr RESULT =null;
		int exprleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int exprright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExpr expr = (SelectionExpr)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 parser.selectionExpr = expr; 
            CUPParserresult = new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Empty production: nothing was pushed for it, so CUPParsertop-0 is whatever symbol lies
        // below, and both ends of the span take that symbol's right edge. If it ends at 7, the new
        // nonterminal 6 spans 7 to 7, a zero-width node where the absent expression would begin.
        case 4:
          {
            SelectionExpr RESULT =null;
		 // Yields SelectionExpr.EMPTY rather than null, so later steps always receive a
		 // SelectionExpr for an empty selection.
		 RESULT = SelectionExpr.EMPTY; 
            CUPParserresult = new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Binary form: left operand at top-2, operator at top-1, right operand at top, folded into
        // one CompoundSelectionExpr under nonterminal 3. With a left operand spanning 0 to 3 and a
        // right one spanning 8 to 12, the result spans 0 to 12.
        case 5:
          {
            SelectionExpr RESULT =null;
		int leftleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int leftright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		SelectionExpr left = (SelectionExpr)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int opleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int opright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		SelectionExprEnum op = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int rightleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int rightright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExpr right = (SelectionExpr)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 // The constructor takes the operator first, then the operands in source order.
		 RESULT = new CompoundSelectionExpr(op, left, right); 
            CUPParserresult = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Same shape and result as action 5 for a second production; both yield nonterminal 3, and
        // the parse tables choose which one reduces.
        case 6:
          {
            SelectionExpr RESULT =null;
		int leftleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int leftright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		SelectionExpr left = (SelectionExpr)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int opleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int opright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		SelectionExprEnum op = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int rightleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int rightright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExpr right = (SelectionExpr)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = new CompoundSelectionExpr(op, left, right); 
            CUPParserresult = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Prefix form: the operator at top-1 applies to the single expression at top through the
        // two-argument constructor, and the span starts at the operator token.
        case 7:
          {
            SelectionExpr RESULT =null;
		int opleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int opright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		SelectionExprEnum op = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int exprleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int exprright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExpr expr = (SelectionExpr)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = new CompoundSelectionExpr(op, expr); 
            // Left edge comes from the operator at top-1, not from the expression, so the node
            // covers the whole prefix form.
            CUPParserresult = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Grouping over three symbols: only the middle one, at top-1, carries a value and is
        // passed up unchanged, while the outer two supply just the span, from top-2's left to
        // top's right. No node is created, so grouping leaves no trace in the tree.
        case 8:
          {
            SelectionExpr RESULT =null;
		int exprleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int exprright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		SelectionExpr expr = (SelectionExpr)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		 RESULT = expr; 
            CUPParserresult = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Same pass-through as action 8 for another three-symbol production.
        case 9:
          {
            SelectionExpr RESULT =null;
		int exprleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int exprright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		SelectionExpr expr = (SelectionExpr)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		 RESULT = expr; 
            CUPParserresult = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Actions 10 to 18 each lift one operator token into nonterminal 1 by copying its
        // SelectionExprEnum value and span; they differ only in which token the grammar reduced,
        // so the enum value, not the action number, tells operators apart.
        case 10:
          {
            SelectionExprEnum RESULT =null;
		int enumleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int enumright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		// The scanner must have stored a SelectionExprEnum as this token's value, or the cast
		// throws.
		SelectionExprEnum value = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = value; 
            CUPParserresult = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Another operator token lifted to nonterminal 1 exactly as in action 10.
        case 11:
          {
            SelectionExprEnum RESULT =null;
		int enumleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int enumright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExprEnum value = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = value; 
            CUPParserresult = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        case 12:
          {
            SelectionExprEnum RESULT =null;
		int enumleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int enumright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExprEnum value = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = value; 
            CUPParserresult = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Same lift to nonterminal 1 as actions 10 to 12.
        case 13:
          {
            SelectionExprEnum RESULT =null;
		int enumleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int enumright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExprEnum value = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = value; 
            CUPParserresult = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        case 14:
          {
            SelectionExprEnum RESULT =null;
		int enumleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int enumright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExprEnum value = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = value; 
            CUPParserresult = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        case 15:
          {
            SelectionExprEnum RESULT =null;
		int enumleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int enumright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExprEnum value = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = value; 
            CUPParserresult = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Same lift to nonterminal 1; each of actions 10 to 18 returns the token value unchanged.
        case 16:
          {
            SelectionExprEnum RESULT =null;
		int enumleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int enumright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExprEnum value = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = value; 
            CUPParserresult = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        case 17:
          {
            SelectionExprEnum RESULT =null;
		int enumleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int enumright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExprEnum value = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = value; 
            CUPParserresult = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        case 18:
          {
            SelectionExprEnum RESULT =null;
		int enumleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int enumright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExprEnum value = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = value; 
            CUPParserresult = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Copies an operator value like actions 10 to 18 but yields nonterminal 2, so the grammar
        // treats this token as a category apart from those.
        case 19:
          {
            SelectionExprEnum RESULT =null;
		int enumleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int enumright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExprEnum value = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = value; 
            CUPParserresult = new java_cup.runtime.Symbol(2, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Four-symbol comparison: path at top-3, operator at top-1, literal at top, under
        // nonterminal 4. The symbol at top-2 is read for nothing and only sits inside the span;
        // this extra symbol separates the production from action 21, and the one difference in the
        // built node is the trailing true.
        case 20:
          {
            SelectionExpr RESULT =null;
		int pathleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-3)).left;
		int pathright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-3)).right;
		AttrPath path = (AttrPath)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-3)).value;
		int opleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int opright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		SelectionExprEnum op = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int litleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int litright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionLiteral lit = (SelectionLiteral)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 // The operator goes first here too, followed by the path and the literal.
		 RESULT = new SimpleSelectionExpr(op, path, lit, true); 
            // Span runs from the path's left edge at top-3 to the literal's right edge, so it
            // covers the ignored symbol as well.
            CUPParserresult = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-3)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Three-symbol comparison, path then operator then literal, built with the three-argument
        // constructor; compare action 20, which has one more symbol between path and operator and
        // adds true.
        case 21:
          {
            SelectionExpr RESULT =null;
		int pathleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int pathright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		AttrPath path = (AttrPath)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int opleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int opright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		SelectionExprEnum op = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int litleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int litright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionLiteral lit = (SelectionLiteral)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = new SimpleSelectionExpr(op, path, lit); 
            CUPParserresult = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Operator with no literal: path at top-2, a symbol read for nothing at top-1, operator at
        // top. The literal argument is null and true is passed as in action 20, so this is the
        // literal-free partner of that action.
        case 22:
          {
            SelectionExpr RESULT =null;
		int pathleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left;
		int pathright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).right;
		AttrPath path = (AttrPath)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-2)).value;
		int opleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int opright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExprEnum op = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = new SimpleSelectionExpr(op, path, null, true); 
            CUPParserresult = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Two-symbol form, path then operator, with a null literal and the three-argument
        // constructor; it is action 21 without a literal.
        case 23:
          {
            SelectionExpr RESULT =null;
		int pathleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int pathright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		AttrPath path = (AttrPath)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		int opleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int opright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		SelectionExprEnum op = (SelectionExprEnum)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = new SimpleSelectionExpr(op, path, null); 
            // Span covers just the two symbols, from the path at top-1 to the operator at top.
            CUPParserresult = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Attribute path: the String value sits at top-1 between two symbols read for nothing, and
        // the span covers all three under nonterminal 7.
        case 24:
          {
            AttrPath RESULT =null;
		int pathleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).left;
		int pathright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-1)).right;
		String path = (String)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-1)).value;
		
				// Builds the path from the raw text together with whatever the parser's ctx holds
				// when this reduction runs; an exception from the AttrPath constructor is not
				// caught here and leaves the method, ending the parse.
				RESULT = new AttrPath(parser.ctx, path);
			 
            CUPParserresult = new java_cup.runtime.Symbol(7, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-2)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Actions 25 to 27 build literals that need no token value, differing only in the integer
        // code passed to newSelectionLiteral; each spans the single token at top under nonterminal
        // 8.
        case 25:
          {
            SelectionLiteral RESULT =null;
		RESULT = SelectionLiteral.newSelectionLiteral(1); 
            CUPParserresult = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Same as action 25 with code 2.
        case 26:
          {
            SelectionLiteral RESULT =null;
		RESULT = SelectionLiteral.newSelectionLiteral(2); 
            CUPParserresult = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Same as action 25 with code 0.
        case 27:
          {
            SelectionLiteral RESULT =null;
		RESULT = SelectionLiteral.newSelectionLiteral(0); 
            CUPParserresult = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Text literal: the token's String value is passed unchanged together with code 3.
        case 28:
          {
            SelectionLiteral RESULT =null;
		int strleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int strright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		String str = (String)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		 RESULT = SelectionLiteral.newSelectionLiteral(3, str); 
            CUPParserresult = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

        // Numeric literal: the token value must be a Double, not some other Number, or the cast
        // fails; it is passed with code 4.
        case 29:
          {
            SelectionLiteral RESULT =null;
		int dblleft = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left;
		int dblright = ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right;
		Double dbl = (Double)((java_cup.runtime.Symbol) CUPParserstack.elementAt(CUPParsertop-0)).value;
		RESULT = SelectionLiteral.newSelectionLiteral(4, dbl); 
            CUPParserresult = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).left, ((java_cup.runtime.Symbol)CUPParserstack.elementAt(CUPParsertop-0)).right, RESULT);
          }
          return CUPParserresult;

          // Any action number outside 0 to 29 lands here, which can happen only if the tables
          // driving the parse do not match this switch; the driver then receives a plain
          // Exception.
          default:
            throw new Exception(
               "Invalid action number found in internal parse table");

        }
    }

}
