/*
 * Inner node of a selection expression tree that joins child expressions with an operator. The
 * three-argument constructor builds a binary node. The two-argument one builds a unary node such
 * as NOT, with no right child. toString renders the subtree in full parentheses, calling the
 * children's toString in turn. accept hands this node to a visitor.
 */
package com.ibm.ccd.content.selections;

import common.enum_.gen.SelectionExprEnum;

class CompoundSelectionExpr extends SelectionExpr {
    public static final String copyright =
                                         "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    private SelectionExpr _leftExpr;

    private SelectionExpr _rightExpr;

    private SelectionExprEnum _op;

    public CompoundSelectionExpr(SelectionExprEnum op, SelectionExpr leftExpr, SelectionExpr rightExpr) {
        _leftExpr = leftExpr;
        _rightExpr = rightExpr;
        _op = op;
    }

    /**
     * Unary form: _rightExpr stays null. If op is not NOT_ENUM, toString prints "null" in the
     * right operand's place.
     */
    public CompoundSelectionExpr(SelectionExprEnum op, SelectionExpr expr) {
        _leftExpr = expr;
        _op = op;
    }

    public SelectionExpr getLeftExpr() {
        return _leftExpr;
    }

    public SelectionExpr getRightExpr() {
        return _rightExpr;
    }

    public SelectionExprEnum getOperator() {
        return _op;
    }

    /**
     * Passes itself with the static type CompoundSelectionExpr, so the visitor overload for that
     * type is chosen, if one exists.
     */
    public void accept(ISelectionExprVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * A NOT node renders as "(NOT <left>)", and any other operator as "(<left> <op> <right>)".
     * Nesting stays visible because every level adds its own parentheses.
     */
    public String toString() {
        if (_op == SelectionExprEnum.NOT_ENUM) { // NOT
            return new StringBuffer().append("(").append("NOT ").append(getLeftExpr()).append(")").toString();
        }
        return new StringBuffer().append("(").append(getLeftExpr()).append(" ").append(_op.getNonLocalizedString())
                .append(" ").append(getRightExpr()).append(")").toString();
    }
}
