package common.interpreter.engine;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;

/**
 * Scanner of the script language (terminal ids in sym, grammar in script.cup).
 * <p>
 * In normal mode the whole input is script code. In jsp-like mode the input is text, written
 * to out as it stands, with script code between &lt;% and %&gt;; an expression between &lt;%=
 * and %&gt; is written to out. Each token's left and right are its begin and end offsets in the
 * input; getLine() is the 0-based line the scanner has reached, getLine(offset) the 0-based line
 * of the character at that offset. Returns null at the end.
 */
public class Lexer implements Scanner {

	/**
	 * Keywords are case-sensitive and cannot be used as identifiers; this includes String, Integer
	 * and Double. true and false are matched in scanWord instead.
	 */
	private static final HashMap KEYWORDS = new HashMap();
	static {
		KEYWORDS.put("var", new Integer(sym.VAR));
		KEYWORDS.put("if", new Integer(sym.IF));
		KEYWORDS.put("else", new Integer(sym.ELSE));
		KEYWORDS.put("while", new Integer(sym.WHILE));
		KEYWORDS.put("for", new Integer(sym.FOR));
		KEYWORDS.put("function", new Integer(sym.FUNCTION));
		KEYWORDS.put("return", new Integer(sym.RETURN));
		KEYWORDS.put("break", new Integer(sym.BREAK));
		KEYWORDS.put("continue", new Integer(sym.CONTINUE));
		KEYWORDS.put("new", new Integer(sym.NEW));
		KEYWORDS.put("null", new Integer(sym.NULL));
		KEYWORDS.put("String", new Integer(sym.TOSTRING));
		KEYWORDS.put("Integer", new Integer(sym.TOINTEGER));
		KEYWORDS.put("Double", new Integer(sym.TODOUBLE));
	}

	private final Reader m_in;
	/** the next character and the one after it, -2 when not read yet */
	private int m_nNext = -2;
	/**
	 * A -1 from the reader means end of input and is kept; peek2 never reads past it.
	 */
	private int m_nNext2 = -2;
	private int m_nOffset = 0;
	/**
	 * m_nLine always equals m_alLineStarts.size(), because both grow on each '\n' that is read.
	 */
	private int m_nLine = 0;
	/** the offsets at which the lines after the first begin */
	private final ArrayList m_alLineStarts = new ArrayList();

	/** jsp-like mode */
	private boolean m_bMode = false;
	/** in jsp-like mode: inside <% %> */
	private boolean m_bInCode = true;
	/** inside <%= %> */
	private boolean m_bInExpr = false;

	public Lexer(Reader in) {
		m_in = in;
	}

	public Lexer(InputStream in) {
		this(new InputStreamReader(in));
	}

	/**
	 * Call this before the first token. Jsp-like mode starts in text, normal mode starts in code.
	 */
	public void setMode(boolean bJspLike) {
		m_bMode = bJspLike;
		m_bInCode = !bJspLike;
	}

	public boolean getMode() {
		return m_bMode;
	}

	public int getLine() {
		return m_nLine;
	}

	public int getLine(int nOffset) {
		// Example for "a\nb": the line starts are [2]. Offset 0 or 1 gives 0, because the '\n'
		// counts to the line it ends, and offset 2 gives 1. Only lines already scanned are known,
		// so a later offset gets the line reached so far.
		int i = Collections.binarySearch(m_alLineStarts, new Integer(nOffset));
		return (i >= 0) ? i + 1 : -i - 1;
	}

	private int peek() throws IOException {
		if (m_nNext == -2) {
			m_nNext = m_in.read();
		}
		return m_nNext;
	}

	private int peek2() throws IOException {
		peek();
		if (m_nNext2 == -2) {
			m_nNext2 = (m_nNext == -1) ? -1 : m_in.read();
		}
		return m_nNext2;
	}

	private int read() throws IOException {
		int c = peek();
		m_nNext = m_nNext2;
		m_nNext2 = -2;
		// At end of input the offset and line stay put, so extra read() calls there are harmless.
		if (c != -1) {
			m_nOffset++;
			if (c == '\n') {
				m_nLine++;
				m_alLineStarts.add(new Integer(m_nOffset));
			}
		}
		return c;
	}

	private Symbol token(int id, int nBegin, Object value) {
		// The end is the current offset, so build the token only after its last character has been
		// read.
		return new Symbol(id, nBegin, m_nOffset, value);
	}

	public Symbol next_token() throws Exception {
		while (true) {
			if (!m_bInCode) {
				Symbol text = scanText();
				if (null != text) {
					return text;
				}
				// scanText returned null: either "<%" came at once and code mode is now on, or the
				// input is over.
				if (peek() == -1) {
					return null;
				}
				continue;
			}
			skipBlanksAndComments();
			int nBegin = m_nOffset;
			int c = peek();
			if (c == -1) {
				return null;
			}
			// A plain <% %> block closes without a token; only a <%= block yields EXPR_END.
			if (m_bMode && c == '%' && peek2() == '>') {
				read();
				read();
				m_bInCode = false;
				if (m_bInExpr) {
					m_bInExpr = false;
					return token(sym.EXPR_END, nBegin, null);
				}
				continue;
			}
			if (Character.isJavaIdentifierStart((char) c)) {
				return scanWord(nBegin);
			}
			if (c >= '0' && c <= '9') {
				return scanNumber(nBegin);
			}
			if (c == '"' || c == '\'') {
				return scanString(nBegin);
			}
			return scanOperator(nBegin);
		}
	}

	/** Text up to the next <% (jsp-like mode), or null if there is none before it. */
	private Symbol scanText() throws IOException {
		int nBegin = m_nOffset;
		StringBuffer sb = new StringBuffer();
		while (peek() != -1) {
			if (peek() == '<' && peek2() == '%') {
				read();
				read();
				m_bInCode = true;
				if (peek() == '=') {
					read();
					m_bInExpr = true;
				}
				break;
			}
			sb.append((char) read());
		}
		// The end comes from the text length, because the "<%" or "<%=" after the text has already
		// been read and must not count.
		return (sb.length() > 0) ? new Symbol(sym.TEXT, nBegin, nBegin + sb.length(), sb.toString()) : null;
	}

	private void skipBlanksAndComments() throws IOException {
		while (true) {
			int c = peek();
			if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f') {
				read();
			} else if (c == '/' && peek2() == '/') {
				// In jsp-like mode a line comment also stops before "%>", so the block still
				// closes.
				while (peek() != -1 && peek() != '\n' && !(m_bMode && peek() == '%' && peek2() == '>')) {
					read();
				}
			} else if (c == '/' && peek2() == '*') {
				read();
				read();
				// A block comment does not stop at "%>". If it never closes, the loop ends at end
				// of input.
				while (peek() != -1 && !(peek() == '*' && peek2() == '/')) {
					read();
				}
				read();
				read();
			} else {
				return;
			}
		}
	}

	private Symbol scanWord(int nBegin) throws IOException {
		StringBuffer sb = new StringBuffer();
		while (peek() != -1 && Character.isJavaIdentifierPart((char) peek())) {
			sb.append((char) read());
		}
		String s = sb.toString();
		if ("true".equals(s) || "false".equals(s)) {
			return token(sym.BOOLEAN, nBegin, Boolean.valueOf(s));
		}
		Integer keyword = (Integer) KEYWORDS.get(s);
		if (null != keyword) {
			return token(keyword.intValue(), nBegin, null);
		}
		return token(sym.IDENT, nBegin, s);
	}

	private Symbol scanNumber(int nBegin) throws IOException {
		StringBuffer sb = new StringBuffer();
		while (peek() >= '0' && peek() <= '9') {
			sb.append((char) read());
		}
		// A dot counts only when a digit follows it: "3.5" is one DOUBLE, while "3.x" is INTEGER 3
		// followed by DOT.
		if (peek() == '.' && peek2() >= '0' && peek2() <= '9') {
			sb.append((char) read());
			while (peek() >= '0' && peek() <= '9') {
				sb.append((char) read());
			}
			return token(sym.DOUBLE, nBegin, Double.valueOf(sb.toString()));
		}
		try {
			// No sign is read here. A literal too big for int, such as 3000000000, becomes a
			// DOUBLE.
			return token(sym.INTEGER, nBegin, Integer.valueOf(sb.toString()));
		} catch (NumberFormatException e) {
			return token(sym.DOUBLE, nBegin, Double.valueOf(sb.toString()));
		}
	}

	/** A string between double (or single) quotes; \n \t \r \\ \" \' are escapes, any other backslash stays. */
	private Symbol scanString(int nBegin) throws IOException {
		int quote = read();
		StringBuffer sb = new StringBuffer();
		while (true) {
			int c = read();
			// A string left open at end of input gives an error token. Strings may run over line
			// ends.
			if (c == -1) {
				return token(sym.error, nBegin, null);
			}
			if (c == quote) {
				break;
			}
			if (c == '\\') {
				int e = peek();
				if (e == 'n') {
					sb.append('\n');
				} else if (e == 't') {
					sb.append('\t');
				} else if (e == 'r') {
					sb.append('\r');
				} else if (e == '\\' || e == '"' || e == '\'') {
					sb.append((char) e);
				} else {
					// Any other escape keeps the backslash, and the next character is read as
					// usual: "\d" stays "\d".
					sb.append('\\');
					continue;
				}
				read();
				continue;
			}
			sb.append((char) c);
		}
		return token(sym.STRING, nBegin, sb.toString());
	}

	private Symbol scanOperator(int nBegin) throws IOException {
		int c = read();
		// The next character is only peeked here. It is consumed just when it forms a
		// two-character operator.
		int n = peek();
		switch (c) {
			case ';': return token(sym.SEMI, nBegin, null);
			case ',': return token(sym.COMMA, nBegin, null);
			case '.': return token(sym.DOT, nBegin, null);
			case ':': return token(sym.COLON, nBegin, null);
			case '?': return token(sym.QUESTION, nBegin, null);
			case '(': return token(sym.LPAREN, nBegin, null);
			case ')': return token(sym.RPAREN, nBegin, null);
			case '{': return token(sym.LBRACE, nBegin, null);
			case '}': return token(sym.RBRACE, nBegin, null);
			case '[': return token(sym.LBRACKET, nBegin, null);
			case ']': return token(sym.RBRACKET, nBegin, null);
			case '*': return token(sym.MULT, nBegin, null);
			case '/': return token(sym.DIV, nBegin, null);
			case '+':
				if (n == '+') { read(); return token(sym.PLUSPLUS, nBegin, null); }
				return token(sym.PLUS, nBegin, null);
			case '-':
				if (n == '-') { read(); return token(sym.MINUSMINUS, nBegin, null); }
				return token(sym.MINUS, nBegin, null);
			case '=':
				if (n == '=') { read(); return token(sym.EQEQ, nBegin, null); }
				return token(sym.EQ, nBegin, null);
			case '!':
				if (n == '=') { read(); return token(sym.NEQ, nBegin, null); }
				return token(sym.NOT, nBegin, null);
			case '<':
				if (n == '=') { read(); return token(sym.LEQ, nBegin, null); }
				return token(sym.LT, nBegin, null);
			case '>':
				if (n == '=') { read(); return token(sym.GEQ, nBegin, null); }
				return token(sym.GT, nBegin, null);
			case '&':
				if (n == '&') { read(); return token(sym.AND, nBegin, null); }
				break;
			case '|':
				if (n == '|') { read(); return token(sym.OR, nBegin, null); }
				break;
			default:
				break;
		}
		// an unknown character: the parser reports it as a syntax error
		return token(sym.error, nBegin, String.valueOf((char) c));
	}
}
