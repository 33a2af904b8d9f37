/*
 * Turns the characters of a Reader into java_cup Symbols one token per call. It keeps one
 * character of lookahead in _next and that character's offset in _pos. next_token skips whitespace
 * and dispatches on the first character to op, string, number or word, or builds the symbol
 * itself. After a '[' it sets _inBrackets so that the following call reads the raw path instead.
 * Malformed input ends in an Exception naming the text and its offset.
 */
package com.ibm.ccd.content.selections;

import common.enum_.gen.SelectionExprEnum;

import java.io.IOException;
import java.io.Reader;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;

/**
 * Splits a selection expression into the tokens of Parser.cup:
 * <ul>
 * <li>an attribute path in brackets, [a/b/c], given as LBRACKET, PATH (the text up to the
 * closing bracket) and RBRACKET;</li>
 * <li>the operators = != &gt; &gt;= &lt; &lt;= and the words CONTAINS, BEGINSWITH, ENDSWITH,
 * ISEMPTY, NOT, AND, OR, each with its SelectionExprEnum as value;</li>
 * <li>the literals TRUE, FALSE, NULL, a string in single quotes (a doubled quote stands for one
 * quote) and a number, whose value is a Double;</li>
 * <li>parentheses.</li>
 * </ul>
 * Words are read without regard to case. Token positions are character offsets.
 */
class Lexer implements Scanner {

    private final Reader _in;

    private int _next; // next character, -1 at the end

    private int _pos; // offset of _next

    private boolean _inBrackets; // after LBRACKET: the path comes next

    /**
     * Reads the first character at once, so _next is valid before the first next_token call while
     * _pos stays 0. An empty Reader yields EOF first.
     */
    Lexer(Reader in) throws IOException {
        _in = in;
        _next = _in.read();
    }

    /**
     * Returns the lookahead and advances, so afterwards _pos is both the offset of the new _next
     * and the end offset of what was consumed. Every caller tests _next for -1 first.
     */
    private int read() throws IOException {
        int c = _next;
        _next = _in.read();
        _pos++;
        return c;
    }

    public Symbol next_token() throws Exception {
        if (_inBrackets) {
            _inBrackets = false;
            // The path starts just after '[', so the error's start - 1 is the bracket's own
            // offset. The ']' stays in _next, so the next call returns RBRACKET. The text is
            // trimmed, but the span is not: for '[ a/b ]' at offset 0 the PATH is a/b spanning 1
            // to 6.
            int start = _pos;
            StringBuffer path = new StringBuffer();
            while (_next != -1 && _next != ']')
                path.append((char) read());
            if (_next == -1)
                throw new Exception("unclosed [ at " + (start - 1));
            return new Symbol(sym.PATH, start, _pos, path.toString().trim());
        }
        // Whitespace is skipped only outside brackets. Once input is exhausted, EOF comes back on
        // this and every later call, because _next stays -1.
        while (_next != -1 && Character.isWhitespace((char) _next))
            read();
        int start = _pos;
        if (_next == -1)
            return new Symbol(sym.EOF, start, start);
        char c = (char) read();
        switch (c) {
            case '(':
                return new Symbol(sym.LPAREN, start, _pos);
            case ')':
                return new Symbol(sym.RPAREN, start, _pos);
            case '[':
                _inBrackets = true;
                return new Symbol(sym.LBRACKET, start, _pos);
            case ']':
                return new Symbol(sym.RBRACKET, start, _pos);
            case '=':
                return op(sym.EQ, SelectionExprEnum.EQ_ENUM, start);
            // A '!' without '=' breaks out of the switch and hits the unexpected-character
            // exception, since NOT exists only as a word.
            case '!':
                if (_next == '=') {
                    read();
                    return op(sym.NE, SelectionExprEnum.NE_ENUM, start);
                }
                break;
            case '>':
                if (_next == '=') {
                    read();
                    return op(sym.GE, SelectionExprEnum.GE_ENUM, start);
                }
                return op(sym.GT, SelectionExprEnum.GT_ENUM, start);
            case '<':
                if (_next == '=') {
                    read();
                    return op(sym.LE, SelectionExprEnum.LE_ENUM, start);
                }
                return op(sym.LT, SelectionExprEnum.LT_ENUM, start);
            case '\'':
                return string(start);
            default:
                // '-5', '.5' and '-.5' (which parses to -0.5) all reach number. A lone '-' falls
                // through and throws, and '..' is taken but rejected by Double.valueOf.
                if (Character.isDigit(c) || ((c == '-' || c == '.') && _next != -1 && (Character.isDigit((char) _next) || _next == '.')))
                    return number(c, start);
                if (Character.isLetter(c))
                    return word(c, start);
        }
        throw new Exception("unexpected character '" + c + "' at " + start);
    }

    private Symbol op(int id, SelectionExprEnum value, int start) {
        return new Symbol(id, start, _pos, value);
    }

    /**
     * Entered after the opening quote, so start is that quote's offset. A doubled quote adds one
     * quote and continues, so 'it''s' gives it's. The first lone quote ends the string.
     */
    private Symbol string(int start) throws Exception {
        StringBuffer str = new StringBuffer();
        while (true) {
            if (_next == -1)
                throw new Exception("unclosed string at " + start);
            char c = (char) read();
            if (c == '\'') {
                if (_next != '\'')
                    return new Symbol(sym.STRING, start, _pos, str.toString());
                read();
            }
            str.append(c);
        }
    }

    /**
     * Gathers digits, dots, e and E, and a sign only right after an e, then leaves validation to
     * Double.valueOf. So 1.5e-3 gives 0.0015, while 1e and 1.2.3 fail as bad numbers. In 1-2 the
     * scan stops before '-', which then lexes as the number -2.
     */
    private Symbol number(char first, int start) throws Exception {
        StringBuffer num = new StringBuffer().append(first);
        while (_next != -1 && (Character.isDigit((char) _next) || _next == '.' || _next == 'e' || _next == 'E'
                || ((_next == '-' || _next == '+') && Character.toLowerCase(num.charAt(num.length() - 1)) == 'e')))
            num.append((char) read());
        try {
            return new Symbol(sym.NUMBER, start, _pos, Double.valueOf(num.toString()));
        } catch (NumberFormatException e) {
            throw new Exception("bad number '" + num + "' at " + start);
        }
    }

    /**
     * The word is upper-cased before matching, so and, And and AND are all the same token. An
     * unlisted word throws and is quoted as typed.
     */
    private Symbol word(char first, int start) throws Exception {
        StringBuffer word = new StringBuffer().append(first);
        while (_next != -1 && Character.isLetterOrDigit((char) _next))
            word.append((char) read());
        String w = word.toString().toUpperCase();
        if (w.equals("AND"))
            return op(sym.AND, SelectionExprEnum.AND_ENUM, start);
        if (w.equals("OR"))
            return op(sym.OR, SelectionExprEnum.OR_ENUM, start);
        if (w.equals("NOT"))
            return op(sym.NOT, SelectionExprEnum.NOT_ENUM, start);
        if (w.equals("CONTAINS"))
            return op(sym.CONTAINS, SelectionExprEnum.CONTAINS_ENUM, start);
        if (w.equals("BEGINSWITH"))
            return op(sym.BEGINSWITH, SelectionExprEnum.BEGINSWITH_ENUM, start);
        if (w.equals("ENDSWITH"))
            return op(sym.ENDSWITH, SelectionExprEnum.ENDSWITH_ENUM, start);
        if (w.equals("ISEMPTY"))
            return op(sym.ISEMPTY, SelectionExprEnum.ISEMPTY_ENUM, start);
        if (w.equals("TRUE"))
            return new Symbol(sym.TRUE, start, _pos);
        if (w.equals("FALSE"))
            return new Symbol(sym.FALSE, start, _pos);
        if (w.equals("NULL"))
            return new Symbol(sym.NULL, start, _pos);
        throw new Exception("unknown word '" + word + "' at " + start);
    }
}
