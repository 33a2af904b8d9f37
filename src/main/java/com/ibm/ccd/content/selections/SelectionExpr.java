package com.ibm.ccd.content.selections;

import common.context.AustinContext;
import common.error.AustinException;

import java.io.StringReader;

public class SelectionExpr {
    public static final String copyright =
                                         "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    /**
     * empty expr
     */
    public static SelectionExpr EMPTY = new SelectionExpr();

    /**
     * avoiding new SelectionExpr externaly
     */
    protected SelectionExpr() {
    }

    public String toString() {
        return "";
    }

    /**
     * @param expr
     *            a selection expression
     * @return a new selection expr
     * 
     * @example "a.b.c.Name='Widget' AND (machineRank isTrue OR serialnumber != 0.0)"
     */
    public static SelectionExpr newExpr(AustinContext ctx, String expr) throws AustinException {
        if (expr == null)
            throw new IllegalArgumentException("got null for newExpr");
        try {
            Lexer lex = new Lexer(new StringReader(expr));
            Parser parser = new Parser(lex);
            parser.setContext(ctx);
            parser.parse();
            return parser.getSelectionExpr();
        } catch (Exception e) {
            throw new AustinException("failed to parse selection expression", e);
        }
    }

    /**
     * let a visitor in
     * 
     * @param visitor
     *            an visitor
     */
    public void accept(ISelectionExprVisitor visitor) {
    }
}
