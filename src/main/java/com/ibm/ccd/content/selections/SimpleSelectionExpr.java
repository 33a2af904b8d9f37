/*
 * Leaf of a selection expression tree: one condition that tests an attribute path with an
 * operator, optionally against a literal, and optionally negated. accept hands the leaf to a
 * visitor. toString renders the condition for display.
 */
package com.ibm.ccd.content.selections;

import com.ibm.ccd.element.common.AttrPath;

import common.enum_.gen.SelectionExprEnum;

class SimpleSelectionExpr extends SelectionExpr {
    public static final String copyright =
                                         "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    /**
     * Named value to pass as the negate argument, for readability.
     */
    public static final boolean NEGATE = true;

    private AttrPath _path; // attr path

    private SelectionExprEnum _op; // enum for operator

    private SelectionLiteral _literal; // literal value

    /**
     * No getter in this class exposes the flag; it appears only in toString.
     */
    private boolean _negate = false; // negated

    SimpleSelectionExpr(SelectionExprEnum op, AttrPath path, SelectionLiteral literal) {
        this(op, path, literal, false);
    }

    SimpleSelectionExpr(SelectionExprEnum op, AttrPath path, SelectionLiteral literal, boolean negate) {
        _op = op;
        _path = path;
        _literal = literal;
        _negate = negate;
    }

    AttrPath getAttrPath() {
        return _path;
    }

    SelectionExprEnum getOperator() {
        return _op;
    }

    SelectionLiteral getLiteral() {
        return _literal;
    }

    public void accept(ISelectionExprVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * For path a.b, negation on and literal Widget, this yields "([a.b] NOT <op> 'Widget')". With
     * a null literal, nothing follows the operator. The path text comes from AttrPath's toString.
     */
    public String toString() {
        return new StringBuffer().append("([").append(_path).append("] ").append(_negate ? "NOT " : "").append(
                _op.getNonLocalizedString()).append(_literal != null ? new StringBuffer().append(" ").append(
                _literal.toString()).toString() : "").append(")").toString();
    }

}
