/*
 * LR parser built on the java_cup runtime that reads tokens from a Scanner and builds a
 * SelectionExpr. The lr_parser base class drives the parse using the packed production, action and
 * reduce tables this class returns. When a production is reduced, it calls do_action, which
 * forwards to the CUPParseractions instance made in init_actions. SelectionExpr.newExpr calls
 * setContext before parse() and reads the result back with getSelectionExpr afterwards.
 */
package com.ibm.ccd.content.selections;

import common.context.AustinContext;

import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

public class Parser extends java_cup.runtime.lr_parser {

    //~ Constructors ..............................

    public Parser() {
    }

    public Parser(Scanner s) {
        super(s);
    }

    //~ Methods ...................................

    protected static final short[][] _production_table = unpackFromStrings(new String[] {
    "\000\036\000\002\007\003\000\002\002\004\000\002\007" +
    "\003\000\002\007\003\000\002\010\002\000\002\005\005" +
    "\000\002\005\005\000\002\005\004\000\002\005\005\000" +
    "\002\005\005\000\002\003\003\000\002\003\003\000\002" +
    "\003\003\000\002\003\003\000\002\003\003\000\002\003" +
    "\003\000\002\003\003\000\002\003\003\000\002\003\003" +
    "\000\002\004\003\000\002\006\006\000\002\006\005\000" +
    "\002\006\005\000\002\006\004\000\002\011\005\000\002" +
    "\012\003\000\002\012\003\000\002\012\003\000\002\012" +
    "\003\000\002\012\003"
    });

    /**
     * lr_parser consults this table when it reduces by a production.
     */
    public short[][] production_table() {
        return _production_table;
    }

    /**
     * Unpacked once when the class loads and shared by every Parser instance. It must stay
     * consistent with the other two tables and with the symbol numbers below.
     */
    protected static final short[][] _action_table = unpackFromStrings(new String[] {
    "\000\053\000\012\002\ufffd\006\004\021\010\023\012\001" +
    "\002\000\006\006\004\021\010\001\002\000\004\002\054" +
    "\001\002\000\010\002\001\004\050\005\051\001\002\000" +
    "\004\002\ufffe\001\002\000\010\006\004\021\010\023\012" +
    "\001\002\000\030\006\027\007\026\010\016\011\021\012" +
    "\022\013\030\014\025\015\017\016\032\017\024\020\020" +
    "\001\002\000\004\030\014\001\002\000\004\002\uffff\001" +
    "\002\000\004\024\015\001\002\000\030\006\uffe9\007\uffe9" +
    "\010\uffe9\011\uffe9\012\uffe9\013\uffe9\014\uffe9\015\uffe9\016" +
    "\uffe9\017\uffe9\020\uffe9\001\002\000\014\025\ufff6\026\ufff6" +
    "\027\ufff6\031\ufff6\032\ufff6\001\002\000\014\025\ufff1\026" +
    "\ufff1\027\ufff1\031\ufff1\032\ufff1\001\002\000\006\002\uffee" +
    "\022\uffee\001\002\000\014\025\ufff5\026\ufff5\027\ufff5\031" +
    "\ufff5\032\ufff5\001\002\000\014\025\ufff4\026\ufff4\027\ufff4" +
    "\031\ufff4\032\ufff4\001\002\000\014\025\036\026\041\027" +
    "\042\031\035\032\040\001\002\000\014\025\uffef\026\uffef" +
    "\027\uffef\031\uffef\032\uffef\001\002\000\014\025\ufff2\026" +
    "\ufff2\027\ufff2\031\ufff2\032\ufff2\001\002\000\014\025\ufff7" +
    "\026\ufff7\027\ufff7\031\ufff7\032\ufff7\001\002\000\026\007" +
    "\026\010\016\011\021\012\022\013\030\014\025\015\017" +
    "\016\032\017\024\020\020\001\002\000\014\025\ufff3\026" +
    "\ufff3\027\ufff3\031\ufff3\032\ufff3\001\002\000\006\002\uffea" +
    "\022\uffea\001\002\000\014\025\ufff0\026\ufff0\027\ufff0\031" +
    "\ufff0\032\ufff0\001\002\000\014\025\036\026\041\027\042" +
    "\031\035\032\040\001\002\000\006\002\uffeb\022\uffeb\001" +
    "\002\000\006\002\uffe5\022\uffe5\001\002\000\006\002\uffe8" +
    "\022\uffe8\001\002\000\006\002\uffed\022\uffed\001\002\000" +
    "\006\002\uffe4\022\uffe4\001\002\000\006\002\uffe7\022\uffe7" +
    "\001\002\000\006\002\uffe6\022\uffe6\001\002\000\006\002" +
    "\uffec\022\uffec\001\002\000\010\004\050\005\051\022\047" +
    "\001\002\000\004\022\046\001\002\000\012\002\ufff8\004" +
    "\ufff8\005\ufff8\022\ufff8\001\002\000\012\002\ufff9\004\ufff9" +
    "\005\ufff9\022\ufff9\001\002\000\006\006\004\021\010\001" +
    "\002\000\006\006\004\021\010\001\002\000\012\002\ufffb" +
    "\004\050\005\ufffb\022\ufffb\001\002\000\012\002\ufffc\004" +
    "\ufffc\005\ufffc\022\ufffc\001\002\000\004\002\000\001\002" +
    "\000\012\002\ufffa\004\ufffa\005\ufffa\022\ufffa\001\002"
    });

    public short[][] action_table() {
        return _action_table;
    }

    /**
     * Null until init_actions runs. do_action dereferences it, so a parse that skipped
     * init_actions would fail with a NullPointerException.
     */
    protected CUPParseractions action_obj;

    /**
     * Result of the parse, read by getSelectionExpr. It is package-private, so CUPParseractions,
     * which sits in this package, can assign it.
     */
    SelectionExpr selectionExpr;

    /**
     * Context given by setContext, package-private like selectionExpr.
     */
    AustinContext ctx;

    public short[][] reduce_table() {
        return _reduce_table;
    }

    /**
     * Tells lr_parser which state to move to after a reduction, per state and nonterminal.
     */
    protected static final short[][] _reduce_table = unpackFromStrings(new String[] {
    "\000\053\000\014\005\005\006\012\007\004\010\006\011" +
    "\010\001\001\000\004\005\054\001\001\000\002\001\001" +
    "\000\002\001\001\000\002\001\001\000\010\005\043\006" +
    "\044\011\010\001\001\000\006\003\022\004\030\001\001" +
    "\000\002\001\001\000\002\001\001\000\002\001\001\000" +
    "\002\001\001\000\002\001\001\000\002\001\001\000\002" +
    "\001\001\000\002\001\001\000\002\001\001\000\004\012" +
    "\042\001\001\000\002\001\001\000\002\001\001\000\002" +
    "\001\001\000\006\003\032\004\033\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\004\012\036" +
    "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
    "\000\002\001\001\000\002\001\001\000\002\001\001\000" +
    "\002\001\001\000\002\001\001\000\002\001\001\000\004" +
    "\005\052\001\001\000\004\005\051\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
    ""
    });

    /**
     * Gives the action object a back reference to this parser, so action code can reach its
     * fields.
     */
    protected void init_actions() {
        action_obj = new CUPParseractions(this);
    }

    /** invoke a user supplied action */
    public Symbol do_action(int act_num, lr_parser parser, Stack stack, int top) throws Exception {
        // act_num picks the production whose semantic action runs, and stack and top give access
        // to the symbols being reduced.
        return action_obj.CUPParserdo_action(act_num, parser, stack, top);
    }

    /** indicates start state */
    public int start_state() {
        // These four numbers must agree with the numbering baked into the tables above. Changing
        // one without the others breaks every parse.
        return 0;
    }

    /** indicates start production */
    public int start_production() {
        return 1;
    }

    /** indicates end of file terminal */
    public int EOF_sym() {
        return 0;
    }

    /** indicates error terminal */
    public int error_sym() {
        return 1;
    }

    /** user method to report syntax errors */
    public void syntax_error(Symbol cur_token) {
        // Only prints the offending token to standard error and does not throw. If parse() then
        // throws, SelectionExpr.newExpr wraps the exception in an AustinException.
        System.err.println("" + cur_token);
    }

    /**
     * Null if no action has set it, for example before parse() runs.
     */
    public SelectionExpr getSelectionExpr() {
        return selectionExpr;
    }

    /**
     * Must be called before parse() for the context to be in place while the actions run.
     */
    public void setContext(AustinContext ctx) {
        this.ctx = ctx;
    }
}
