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

    protected static final short[][] _production_table = unpackFromStrings(new String[] { "" });

    public short[][] production_table() {
        return _production_table;
    }

    protected static final short[][] _action_table = unpackFromStrings(new String[] { "" });

    public short[][] action_table() {
        return _action_table;
    }

    protected CUPParseractions action_obj;

    SelectionExpr selectionExpr;

    AustinContext ctx;

    public short[][] reduce_table() {
        return _reduce_table;
    }

    protected static final short[][] _reduce_table = unpackFromStrings(new String[] { "" });

    protected void init_actions() {
        action_obj = new CUPParseractions(this);
    }

    /** invoke a user supplied action */
    public Symbol do_action(int act_num, lr_parser parser, Stack stack, int top) throws Exception {
        return action_obj.CUPParserdo_action(act_num, parser, stack, top);
    }

    /** indicates start state */
    public int start_state() {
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
        System.err.println("" + cur_token);
    }

    public SelectionExpr getSelectionExpr() {
        return selectionExpr;
    }

    public void setContext(AustinContext ctx) {
        this.ctx = ctx;
    }
}
