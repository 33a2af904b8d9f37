/*
 * Typed constant used in a selection condition: null, true, false, a string or a number, told
 * apart by an int type code. Instances come only from the static factories, which wrap the private
 * constructors. A string keeps its text and a number keeps a Double. toString turns the literal
 * back into expression syntax.
 */
package com.ibm.ccd.content.selections;

import common.enum_.gen.SelectionExprEnum;

class SelectionLiteral {
    public static final String copyright =
                                         "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    // enum types for literal
    public static final int NULL = 0;

    public static final int TRUE = 1;

    public static final int FALSE = 2;

    public static final int STRING_CST = 3;

    public static final int NUMBER_CST = 4;

    private int _type;

    private String _strValue;

    private Double _doubleValue; // double value for numbers

    /**
     * Used for NULL, TRUE and FALSE. Passing "" keeps _strValue non-null for them, while
     * _doubleValue stays null.
     */
    private SelectionLiteral(int type) {
        this(type, "");
    }

    private SelectionLiteral(int type, String value) {
        _type = type;
        _strValue = value;
    }

    /**
     * Leaves _strValue null, so getStrValue returns null for number literals.
     */
    private SelectionLiteral(int type, Double value) {
        _type = type;
        _doubleValue = value;
    }

    public static SelectionLiteral newSelectionLiteral(int type) {
        return new SelectionLiteral(type);
    }

    public static SelectionLiteral newSelectionLiteral(int type, String value) {
        return new SelectionLiteral(type, value);
    }

    public static SelectionLiteral newSelectionLiteral(int type, Double value) {
        return new SelectionLiteral(type, value);
    }

    public int getType() {
        return _type;
    }

    public String getStrValue() {
        return _strValue;
    }

    public Double getDoubleValue() {
        return _doubleValue;
    }

    public String toString() {
        // The type code alone picks the rendering. A code that does not match the factory used,
        // such as STRING_CST built through the Double factory, prints 'null'.
        switch (_type) {
            case NULL:
                return SelectionExprEnum.NULL_ENUM.getNonLocalizedString();
            case TRUE:
                return SelectionExprEnum.TRUE_ENUM.getNonLocalizedString();
            case FALSE:
                return SelectionExprEnum.FALSE_ENUM.getNonLocalizedString();
            case STRING_CST:
                // Wraps the text in single quotes as written, for example Widget becomes 'Widget'.
                return new StringBuffer().append("'").append(getStrValue()).append("'").toString();
            case NUMBER_CST:
                // Uses Double's own text form, so 5 renders as "5.0" and 0.0 as "0.0". A missing
                // value renders as "null".
                return new StringBuffer().append(getDoubleValue()).append("").toString();
            default:
                // Reached for any type code outside 0 to 4.
                return "invalid selection literal";
        }
    }

}
