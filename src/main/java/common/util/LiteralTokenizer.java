package common.util;

import java.util.ArrayList;

/**
 * LiteralTokenizer will take a string and break it into a
 * series of tokens much like a java StringTokenizer.
 * The Difference is that string enclosed in Quotes are
 * preserved unless explicitly changed to mask the quote.
 */
public class LiteralTokenizer {

	public static final String copyright = 
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
			
	// ----------------------------------------------------------------------------
	// fields
	// ----------------------------------------------------------------------------
	
  	/** CVS Header. Can be used by toString methods. */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/LiteralTokenizer.java#1 $";

	/** CVS Tag name. Can be used by toString methods. */
	private static final String cvsTagName = "$Name:  $";
	
	/**
	 * Tokens in source order. A quoted "" contributes an empty-string token.
	 */
	ArrayList m_tokens = new ArrayList();
	// list of string tokens found in the the expression rule string
	boolean m_mode = false;
	// remember the mode in the constuctor

	boolean m_empty_string = false;
	// a Quote_Char followed by another Quote_Char with no contents in the middle
	//	should leave an empty element;
	//	this boolean is a flag to remember that to leave a blank after adding the current token

	public static final boolean KEEP_SAME = true;
	/**
	 * With UNESCAPE, quoted tokens lose their surrounding quotes and escape backslashes; KEEP_SAME
	 * keeps both.
	 */
	public static final boolean UNESCAPE = false;
	public static final char ESCAPE_CHAR = '\\';
	public static final char START_ATTR_CHAR = '[';
	public static final char END_ATTR_CHAR = ']';
	public static final char QUOTE_CHAR = '"';
	public static final char START_GROUP_CHAR = '(';
	public static final char END_GROUP_CHAR = ')';
	

	/**
	 * this will strip out all the tokens and store in m_tokens
	 * @param rule the string to tokenize
	 * @param keepEscapeChars true to keep quotes and escape chars in quoted tokens
	 */	
	public LiteralTokenizer( String rule, boolean keepEscapeChars ) {
		// Must be set before parsing, because getQuoted reads m_mode.
		m_mode = keepEscapeChars; // remember the mode
	    parseIntoTokens(rule);
	}

	/*
	 * list of string tokens found in the the expression rule string
	 */
	public ArrayList getTokens() { 
		return m_tokens; 
	}
	
	/** 
	 * adds the token if it is not empty, then an empty token if an empty
	 * quoted string was just read
	*/
	private void addSingleToken( String stoken ) {
		// Empty text between separators adds nothing, so runs of whitespace never produce tokens.
		if (( stoken != null ) && (! "".equals( stoken))) {
				m_tokens.add(stoken);
		}
    	// The empty token goes after the pending token, keeping source order. Only a quoted ""
    	// sets this flag.
    	if (m_empty_string) {
	   		m_tokens.add(""); // could be something like a "" by itself
			m_empty_string = false;
		}		
	}

	/*
	 * this will strip out all the tokens and store in m_tokens
	 */
	private void parseIntoTokens( String rule ) {
  		int index = 0;
  		StringBuffer token = new StringBuffer();
  		char cThisChar;
  		while( index < rule.length() ) {
  			cThisChar = rule.charAt(index);
  			// if char is WS, BEG_GRP, END_GRP, or QUOTE, then possibly add current token
  			if(cThisChar == START_ATTR_CHAR )	{			
  				// getAttr stops on the ']' and the main loop appends it, so "[bar bar bar]"
  				// becomes one token, brackets and spaces included. An unclosed '[' takes the rest
  				// of the rule.
  				addSingleToken( token.toString() );
  				token = new StringBuffer();
  				index = getAttr(rule,index,token);  				
  			} else if (cThisChar == QUOTE_CHAR) {
  				addSingleToken( token.toString() );
  				token = new StringBuffer();
  				// The quoted text stays pending in token and is added at the next separator or at
  				// the end.
  				index = getQuoted(rule,index,token);
  			} else if ((cThisChar == START_GROUP_CHAR )||(cThisChar == END_GROUP_CHAR )){
  				// a grouping char
  				addSingleToken(token.toString());
  				// The bracket starts the pending token, and the next separator flushes it, so "(("
  				// yields two tokens "(" and "(".
  				token = new StringBuffer(cThisChar +"");
  				index++;
  			} else if (( cThisChar == ' ')||(cThisChar == '\t')||
  					(cThisChar == '\n')||(cThisChar == '\r')||(cThisChar == '\f')) {  				
  				addSingleToken(token.toString());
  				token = new StringBuffer("");
  				index++;
  			} else {
  				// not whitespace, not start/end of attr, group or quoted string
  				token.append(cThisChar+"");
  				index++;
  			}
  		} // while there is more rule to parse
  		// Flushes whatever was pending when the rule ran out.
  		addSingleToken(token.toString());
	}
	
	/* finds any attribute ( contained within start and end + ATTR chars)
	 * places each chat it into String atr
	 */
	private int getAttr(String rule, int index, StringBuffer attr) {
	int l_length = rule.length();
		// Stops at the first ']' with no escape handling, so a ']' cannot occur inside an
		// attribute.
		while ((index < l_length) && (rule.charAt(index) != END_ATTR_CHAR) ) {
			attr.append(rule.charAt(index));
			index++;
		}
		return index;
	}

	private int getQuoted(String rule, int index, StringBuffer attr) {
		int l_length = rule.length();
		int first_quote = index;
		index++; // bump past the first quote ot start parsing at real content
		if (m_mode) attr.append('"');

		while (index < l_length) {
			// Inside quotes, \" and \\ are two-character escapes. For example, a\"b becomes a"b
			// with UNESCAPE and stays a\"b with KEEP_SAME.
			if (((index+1) < l_length) &&
				(rule.charAt(index) == ESCAPE_CHAR ) && ( rule.charAt(index+1) == QUOTE_CHAR)) 
			{				
				index += 2;
				if (m_mode) attr.append('\\');
				attr.append('"');
				// now keep looping, at current char is non escape char now or one escape
			}
			else if ((((index+1) < l_length) &&
				(rule.charAt(index) == ESCAPE_CHAR ) && ( rule.charAt(index+1) == ESCAPE_CHAR) ))
			{
				index += 2;
				if (m_mode) attr.append('\\');
				attr.append('\\');
			}				
			else if ( rule.charAt(index) != QUOTE_CHAR ) {
				// some regular char, then add it until the next char is a Quote
				attr.append(rule.charAt(index));
				index++; // get next char
			}
			else { // current char is a Quote		
				if (m_mode) attr.append('"');
				// A closing quote right after the opening one marks an empty string, so
				// addSingleToken later emits "".
				if (index == (first_quote+1)) m_empty_string = true;
				index++; // now pointing at first char that might be beg-grp, end-grp, or WS
				break;
			}
		} // while not at end of line and still parsing content between quotes
		
		// Points just past the closing quote. Without a closing quote this is the rule length, and
		// the text read so far still forms the token.
		return index;
	}
	
	/*
	 * test driver
	 */
	public static void main(String[] args) {
		String rule =  "(([bar bar bar] contains \"foo\") AND ([foo foo foo] != \"bar\")) or ([car] contains \"g]) ]{] ([]\\\"as\")";
		System.err.println("rule is [" + rule + "]");
		LiteralTokenizer lt = new LiteralTokenizer(rule, LiteralTokenizer.KEEP_SAME);
		for (int i = 0; i < lt.getTokens().size(); i++)
			System.err.println("" + i + "th token is [" + (String) lt.getTokens().get(i) + "]");
	}	

}
