package common.util;

import common.logger.Logger;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.regexp.RE;

/**
 * The following are some frequently used utilities.
 * (1) string replace.
 */
public class StringUtils {
	static public final String copyright =
	"Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	/** Entities may be attached to xml node paths. The delim that occurs immediatly
   	 * before the number of such entities is PATH_OCCURANCE_DELIM.
   	 */
  	public static final char PATH_OCCURANCE_DELIM = '#';
	/** Node path delimiter. */
	public static final char PATH_NODE_DELIM = '/';
	/** The normal sql escape char. */
	public static final char DEFAULT_SQL_ESCAPE_CHAR = '\\';
	
	public static final boolean USE_CRLF_LINES = true;
  	
	public static final HashMap reverseHashMapOfArrayList(HashMap hmParentChild) {
		if (null == hmParentChild)
			return null;
		HashMap hmChildParent = new HashMap();
		ArrayList alParentId, alChildId;
		String sParentId;
		Iterator i=hmParentChild.keySet().iterator();
		while (i.hasNext()) {
			sParentId = (String) i.next();
			alChildId = (ArrayList) hmParentChild.get(sParentId);
			// Every value must be a non-null ArrayList of Strings. A null list throws
			// NullPointerException.
			for (int j=0; j < alChildId.size(); j++) {
				String sChildId = (String) alChildId.get(j);
				// Builds the child-to-parents map. A child listed under several parents collects
				// all of them, and duplicates are kept.
				alParentId = (ArrayList) hmChildParent.get(sChildId);
				if (null == alParentId)
					hmChildParent.put(sChildId, alParentId = new ArrayList());
				alParentId.add(sParentId);
			}
		}
		return hmChildParent;
	}
	public static final HashMap convertArrayListToHashMap(ArrayList al) {
		HashMap hm = new HashMap(al.size());
		for (int i=0; i<al.size(); i++) {
			Object value = al.get(i);
			// Keys are the index as a String: "0", "1", and so on.
			hm.put(i+"", value);
		}
		return hm;
	}
	/** Increases the value of the integer in the hashmap under the given key by iIncrementNumber.
	 * If there is no Integer currently stored in the hm under the key String, then it will
	 * ensure one. Will always return the same hm passed in.
	 */
	public static final HashMap forceIncrementInHm(HashMap hm, String key, int iIncrementNumber) {
		if (null == hm)
			return null;
		HashMap hmReturnVal = hm;
		Integer i;
		i = (Integer) hmReturnVal.get(key);
		if (null == i)
			i = new Integer(0);
		// The Integer is replaced in the same map that was passed in, not in a copy. Overflow
		// wraps around silently.
		i = new Integer(i.intValue() + iIncrementNumber);
		hmReturnVal.put(key, i);
		return hmReturnVal;
	}
	public static final ArrayList deserialize(String sData, String sDelim) {
		return DelimitedStringTools.delimStringToStringArrayList(sData, sDelim);
	}
	public static final String serialize(Collection data, String sDelim)
	{
		return DelimitedStringTools.arrayListToDelim(data, sDelim);
	}
	public static final boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
	public static final boolean isUpperCase(String str) {
		boolean bIsUpper = true;
		for (int i=0; i<str.length(); i++) {
			// Only lower-case letters fail the check, so digits, punctuation and the empty string
			// all count as upper case.
			if (Character.isLowerCase(str.charAt(i))) {
				bIsUpper = false;
				break;
			}
		}
		return bIsUpper;
	}
	public static final boolean isLowerCase(String str) {
		boolean bIsLower = true;
		for (int i=0; i<str.length(); i++) {
			if (Character.isUpperCase(str.charAt(i))) {
				bIsLower = false;
				break;
			}
		}
		return bIsLower;
	}
	public static final String someOrNone(int number, String none) {
		if (number == 0) return none;
		return number+"";
	}
	public static final String oneOrMore(int number, String name) {
		if (number == 0) return "No "+name+"s";
		if (number == 1) return number+" "+name;
		return number+" "+name+"s";
	}
	public static final String escapeTop(String s) {
		return replaceString(s, Const.TOP, "${TOP}");
	}
	public static final java.util.List split(String str, String delim)
	{
		java.util.List tokens = new ArrayList();
		// StringTokenizer treats each character of delim as a separator and drops empty tokens, so
		// ",," yields nothing.
		StringTokenizer strTok = new StringTokenizer(str, delim);
		while (strTok.hasMoreTokens()) {
			tokens.add(strTok.nextToken());
		}

		// If str ends with the delimiter, an empty string is added as a last item.
		if (str.endsWith(delim))
			tokens.add("");

		return tokens;
	}
	public static final java.util.List split(String str, char c)
	{
		return split(str, c+"");
	}
	public static final java.util.List endWithDelimSplit(String str, String delim)
	{
		java.util.List tokens = new ArrayList();
		StringTokenizer strTok = new StringTokenizer(str, delim);
		while (strTok.hasMoreTokens()) {
			tokens.add(strTok.nextToken());
		}
		return tokens;
	}
	/* Break a string so that no line is more than width characters.*/
	public static final String breakString(String sArg, int width)
	{
		String tmp = "";
		// Strings shorter than width come back unchanged with no "<br>". width must be positive,
		// or the loop does not advance.
		if ( sArg.length() < width )
			tmp = sArg;
		else
		{
			// Each chunk of width characters is followed by "<br>", including the last one, so a
			// string that is exactly width long ends with "<br>".
			for ( int n=0; n < sArg.length(); n+=width)
			{
				if ( n+width < sArg.length() )
					tmp = tmp + sArg.substring(n, n+width);
				else
					tmp = tmp + sArg.substring(n, sArg.length());
				tmp = tmp + "<br>";
			}
		}
		return tmp;
	}

	/** @param padRight True means the padding is added AFTER the string. */
	public static final String padString(String sArg, int len, char padChar, boolean padRight)
	{
		StringBuffer buf = new StringBuffer(len);
		int arg_len = sArg.length();
		// When sArg is already len or longer, no padding is added and nothing is truncated.
		int needed_len = len - arg_len;
		if (padRight)
			buf.append(sArg);
		if (arg_len < len)
		{
			//If the string sArg is shorter than len, need to append padding to match len.
			for (int i=0; i<needed_len; i++)
				buf.append(padChar);
		}
		if (!padRight)
			buf.append(sArg);
		return buf.toString();
	}
	public static final String padRight(String sArg, int len, char padChar)
	{
		return padString(sArg, len, padChar, true);
	}
	public static final String padLeft(String sArg, int len, char padChar)
	{
		return padString(sArg, len, padChar, false);
	}
  	/** Helper method for replaceStringWithWildcard() -- if match matches the start of s, returns
  	 * the index (offset by lastChar) where that match ends, otherwise -1. Only the "?" wildcard is supported.
  	 */
  	private static int returnLastMatch (String s, String match, int lastChar)
  	{
  		if (match.length() == 0)
  			return lastChar;
  		else if (s.length() == 0)
  			return -1;
  		else if (match.charAt(0) == '?' || s.charAt(0) == match.charAt(0))
  			return returnLastMatch(s.substring(1), match.substring(1), lastChar + 1);
  		else
  			return -1;
  	}
  	/** Wildcard driven string replacements. sMatch is a string with "?" wildcard that
  	 * will be used to match against string s, and when matches are found they will be replaced with
  	 * sReplace.
  	 */
  	public static final String replaceStringWithWildcard (String s, String sMatch, String sReplace)
  	{
		if (sReplace==null)
			sReplace = "";
  		// When sMatch equals sReplace the input comes back untouched, and that includes a null
  		// input.
  		if (sMatch==null || "".equals(sMatch) || sMatch.equals(sReplace))
  			return s;
  		if (sMatch.indexOf("?") == -1) //No wildcards. ordinary rep.
  			return replaceString(s, sMatch, sReplace);
		// Text that is null or only whitespace becomes "", and other text is trimmed before
		// matching.
		s=checkString(s);

		StringBuffer sb = new StringBuffer();
  		int lastMatch, index = 0;
  		while (index < s.length())
  		{
  			// The position returned is absolute, because returnLastMatch adds index to the count
  			// of characters matched.
  			if ((lastMatch = returnLastMatch(s.substring(index), sMatch, index)) == -1) //Not a match.
  				{sb.append(s.charAt(index));index++;}
  			else
  			{
  				sb.append(sReplace);
  				// Scanning resumes after the replaced span, so matches never overlap.
  				index = lastMatch;
  			}
  		}
		return sb.toString();
  	}
  	/** string replace.*/
  	public static final String replaceString(String s, String sMatch, String sReplace) {
    	if(sReplace==null)
			sReplace = "";
		// A null or empty sMatch, or one equal to sReplace, returns s as given, even when s is
		// null.
		if(sMatch==null || "".equals(sMatch) || sMatch.equals(sReplace))
    		return s;
		// A null input returns "" here. That only happens after the sMatch checks above have
		// passed.
		if(s==null||s.equals(""))
    		return "";

    	StringBuffer sb = new StringBuffer();
    	int i = 0;
    	int j = s.indexOf(sMatch);
	  	if (j < 0)
		  return s;

    	do {
	  		sb.append(s.substring(i, j));
	  		sb.append(sReplace);
	  		// Matching resumes after the replaced text, so "aaa" with "aa" is replaced once,
	  		// giving a leftover "a".
	  		i = j + sMatch.length();
      		j = s.indexOf(sMatch, i);
		} while (j >= 0);

    	sb.append(s.substring(i));
    	return sb.toString();
  	}
  	/* Entities may be attached to xml node paths. The delim that occurs immediatly
   	* before the number of such entities is PATH_OCCURANCE_DELIM.
   	*/
  	private static final char HASH=PATH_OCCURANCE_DELIM, PATH_DELIM=PATH_NODE_DELIM;
  	/* Given a path like /foo/bar#4/car#0/can#4/we/eat/now#2 this will return /foo/bar/car/can/we/eat/now */
	public static final String getNodePathFromPathWithOccurences(String sPathWithPossibleHash){
		String retval=sPathWithPossibleHash;
		int hashIndex,startIndex;
		if (sPathWithPossibleHash.indexOf(HASH)>=0){
			StringBuffer strippedPathBuffer=new StringBuffer(sPathWithPossibleHash.length());
			// Each pass copies from a '/' up to the next '#', then jumps to the next '/' after
			// that '#', so the occurrence number is dropped. For "/a#4/b" this gives "/a" and then
			// "/b". A '#' not followed by any '/' ends the loop, because indexOf returns -1 and
			// the digits after it are never copied.
			for (startIndex=0;startIndex>=0;startIndex = sPathWithPossibleHash.indexOf(PATH_DELIM, hashIndex)){
				// When no '#' remains from startIndex onward, the tail is copied as it is and the
				// loop ends.
				if ((hashIndex=sPathWithPossibleHash.indexOf(HASH, startIndex))<0){
					//then no more hashes and we can take the rest of the string wholesale
					strippedPathBuffer.append(sPathWithPossibleHash.substring(startIndex));
					break;
				}
				strippedPathBuffer.append(sPathWithPossibleHash.substring(startIndex, hashIndex));
			}
			retval=strippedPathBuffer.toString();
		}
		return retval;
	}
  	/** Counts the number of occurences of sMatch within the sString.*/
  	public static final int countOccurences (String s, String sMatch){
		int iOccur=0;
		int i, j;
		if (sMatch==null || "".equals(sMatch))
			return 0;

		s=checkString(s);
    	i = 0;
		j = s.indexOf(sMatch);
		if (j < 0) //no occurrences
			return 0;
    	do {
			iOccur++;
	  		i = j + sMatch.length();
      		j = s.indexOf(sMatch, i);
		} while (j >= 0);

    	return iOccur;
	}
  	/**
   	* finds and returns the name of the first node in a CatalogId, by chopping off everything after the first delimiter.
	*/
	public final static String getRootNameFromPath(String path, String delimiter){
  		int index=path.indexOf(delimiter);
		// Returns "" when there is no delimiter, or when the only delimiter is the last character,
		// so "a/" gives "" and not "a".
		return (index==-1 || index==path.length()-1) ? "" : path.substring(0,index);
  	}
  
	/**
  	* finds and returns the CatalogId of the first node of a CatalogId, by chopping off the first node.
  	*/
  	public final static String getRidOfRootNameInPath(String path, String delimiter){
    	int index=path.indexOf(delimiter);
		// Uses the same rule: "hello/" and "hello" both give "", and "hello/world" gives "world".
		return (index==-1 || index==path.length()-1) ? "" : path.substring(index+1);
  	}

  	/**
  	 * Truncate and return a String to a given length.
  	 * @param origString: The String to be truncated.
  	 * @param maxLength: Length of truncated String. If maxLength is greater than the length of the origString, Original String will be returned.
  	 * @return	truncated String of given length (if it's length is >maxLength) or the original String (if it's length is <= maxLength)
  	 */
  	final public static String truncate(String origString, int maxLength) {
	  //If the origString is null, a NullPointerException will be thrown
  	  int origStringLength = origString.length() ;
	  String truncatedString;
	  if (maxLength > origStringLength) {
	  	truncatedString = origString ;
	  } else {
		truncatedString = origString.substring(0, maxLength);
	  }
	  return truncatedString;
	}

	final public static String capitalizeFirst(String s){
		if(null==s || s.length()==0) return s;
		if(s.length()==1) return s.toUpperCase();
		return Character.toUpperCase(s.charAt(0)) +s.substring(1);
	}


  	/**
  	 * Returns the title case of the string 'str'.
  	 */
  	public static final String toTitleCase(String str) {
  	  str = str.toLowerCase();
  	  int len = str.length();
  	  StringBuffer sb = new StringBuffer(len);
  	  // Starting as true makes the first letter upper case. Any non-letter, including digits,
  	  // makes the next letter title case.
  	  boolean isPrevCharDelim = true;
  	  char c;
  	  for (int i = 0; i < len; i++) {
  	  	c = str.charAt(i);
		if (Character.isLetter(c) && isPrevCharDelim) {
			sb.append(Character.toTitleCase(c));
			isPrevCharDelim = false;
  	  	} else {
			sb.append(c);
			if (!Character.isLetter(c)) {
			  isPrevCharDelim = true;
			}
  	  	}
  	  }
  	  return sb.toString();
  	}
  	public static final String toUnderscore(String sName)
  	{
		StringBuffer sbName=new StringBuffer();
		char c, acName[]=sName.toCharArray();
		boolean bThisCharUp;
		for (int i=0;i<acName.length; i++)
		{
			c=acName[i];
			bThisCharUp=Character.isUpperCase(c);
			// Every upper-case letter after the first gets a leading underscore, so "ABC" becomes
			// "a_b_c".
			if (bThisCharUp && i!=0) //the first need not be underscored
				sbName.append('_');
			sbName.append(Character.toLowerCase(c));
		}
		return sbName.toString();
  	}
  	/** Converts Aurora_folder to AuroraFolder iff bFirstLetterUp.*/
  	public static final String toCamel(String sName, boolean bFirstLetterUp){
		StringBuffer sbName=new StringBuffer();
		char c, acName[]=sName.toCharArray();
		boolean bUpper=bFirstLetterUp;
		for (int i=0;i<acName.length; i++){
			c=acName[i];
			// Underscores are dropped and the next letter is upper-cased. Every other letter is
			// lower-cased, so "AAA_b" becomes "aaaB".
			if (c=='_')
				bUpper=true;
			else{
				c=bUpper?Character.toUpperCase(c):Character.toLowerCase(c);
				sbName.append(c);
				bUpper=false;
			}
		}
		return sbName.toString();
  	}

	/** @return true if none of the characters in the string are special characters. */
	public static final boolean checkValidChars(String s)
	{
		return checkValidChars(s, "[]{}:\\\\/\"'#@<>,*|".toCharArray());
	}
	public static final boolean checkValidChars(String s, String sExcludeChars)
	{
		return checkValidChars(s, sExcludeChars.toCharArray());
	}
	public static final boolean checkValidChars(String sTxt, char[] acExcludeChars)
	{
		if (null==sTxt || null == acExcludeChars)
			return false;

		char c, acTxt[]=sTxt.toCharArray();
		for (int i=0;i<acTxt.length; i++)
		{
			c = acTxt[i];
			for (int j=0;j<acExcludeChars.length;j++)
				if (c == acExcludeChars[j])
					return false;
		}
		return true;
	}
	public static final String replaceCharWithStr(String str, char ch, String str2) {
        StringBuffer buf = new StringBuffer(str.length());
        char c;
        for (int i = 0; i < str.length(); i++) {
                c = str.charAt(i);
                if (c == ch)
                        buf.append(str2);
                else buf.append(c);
        }
		return buf.toString();
	}
	/**
	  * @param str The string to strip out the non-ascii characters of.
	  * @return A stripped ascii version of string given.*/
	public static final String stripOutNonAscii(String str) {
        str = str==null ? "" : str;
		StringBuffer sb = new StringBuffer(str.length());
		int ch;
        for (int i = 0; i < str.length(); i++) {
                ch = str.charAt(i);
				// Only UTF-16 units below 128 are kept. Each half of a surrogate pair is dropped
				// on its own.
				if (ch<128)
                    sb.append((char) ch);
        }
		return sb.toString();
	}
	/** Joins the lines of sText with the default delim "_%_". */
	public static final String oneLiner(String sText)
	{
		return oneLiner(sText, "_%_");
	}
	/** Joins the lines of sText with sDelim.*/
	public static final String oneLiner(String sText, String sDelim)
	{
		StringBuffer sb = new StringBuffer(sText.length());
		StringTokenizer st = new StringTokenizer(sText, "\n");
		boolean bFirst=true;
		while (st.hasMoreElements())
		{
			if (bFirst)
				bFirst = false;
			else
				sb.append(sDelim);
			// Each line is trimmed, and an empty result becomes "". The tokenizer never returns
			// empty lines, so blank lines vanish without leaving an extra delimiter.
			sb.append(checkString(st.nextToken(), ""));
		}
		return sb.toString();
	}
	public static final String removeTrailingReturns(String s)
	{
		int iCutIndex = 0;
		s = checkString(s);
		// Only '\n' characters are removed. A trailing "\r\n" pair stops at the '\r'.
		for (iCutIndex = s.length(); iCutIndex>0; iCutIndex--)
		{
			if (s.charAt(iCutIndex-1) != '\n')
				break;
		}
		if (iCutIndex != s.length())
			s = s.substring(0,iCutIndex);
		return s;
	}
	public static final boolean stringIsNormal(String str) {
		//First char must be a letter or digit.
		if (str.length()>0 && !Character.isLetterOrDigit(str.charAt(0)))
			return false;
		for (int i=0; i<str.length(); i++) {
			char c = str.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_')
				return false;
		}
		return true;
	}
	/** e.g. "aurora groups" --> AURORA_GROUPS */
	public static final String toCstStyleString(String str) {
		str=str.trim();
		str=str.replace(' ','_');
		return str.toUpperCase();
	}
	
	public static final String escapeSqlExact(String value)
	{
		int len = value.length();
		char c;
		StringBuffer sb = new StringBuffer(len);
		for (int i = 0; i < len; i++) {
			c = value.charAt(i);
			// Each single quote is written twice, so "O'Neil" becomes "O''Neil".
			if (c == '\'')
				sb.append(c);
			sb.append(c);
		}
		return sb.toString();
	}

	public static final String escapeSqlLike(String value)
	{
		return escapeSqlLike(value, DEFAULT_SQL_ESCAPE_CHAR);
	}

	public static final String escapeSqlLike(String value, char escapeChar)
	{
		int len = value.length();
		char c;
		StringBuffer sb = new StringBuffer(len);
		for (int i = 0; i < len; i++) {
			c = value.charAt(i);
			// A single quote is doubled. Every other character gets the escape char in front when
			// it is '%', '_' or the escape char itself.
			if (c == '\'')
				sb.append(c);
			else {
				if (c == '%' || c == '_' || c == escapeChar)
					sb.append(escapeChar);
			}
			sb.append(c);
		}
		return sb.toString();
	}
	
	/**
	 * @param searchStr  Search string that may to be escaped before sending to database in search. This function uses the default escape char.
	 * @param upcase  If true, the search string is transformed to upper case.
	 * @return  Escaped search string.
	 */
	public static final String escapeSqlSearch(String searchStr, boolean upcase) {
		
		if (searchStr != null) {
			if (upcase) {
				searchStr = toSqlUpperCase(searchStr) ;
			}
			// The order matters: '*' is turned into '%' after escaping, so a user's '*' becomes an
			// unescaped wildcard, while a literal '%' or '_' is escaped first.
			searchStr = escapeSqlLike(searchStr).trim().replace('*', '%') ;
			
		}
		return searchStr;
	}
	
	
	/**
	 * Upper-cases the search string. If String.toUpperCase() changes the length of the string,
	 * the characters are upper-cased one by one instead.
	 * @param searchStr  Search string to be upper-cased.
	 * @return  Upper-cased search string, or null if searchStr is null.
	 */
	public static final String toSqlUpperCase(String searchStr) {
		String searchString = null ;
		if (searchStr != null) {
			int searchStrLen = searchStr.length();
			searchString  = searchStr.toUpperCase();
			// Some characters grow when upper-cased, for example 'ß' becoming "SS". Going char by
			// char keeps the result the same length as the input, presumably so positions stay
			// aligned.
			if (searchStrLen != searchString.length()) {
				//Upper-casing changed the length. Upper-case char by char.
				char searchCharacters[] = new char[searchStrLen];
				searchStr.getChars(0, searchStrLen, searchCharacters, 0);
				StringBuffer sbSearchString = new StringBuffer(searchStrLen);
				for (int i=0; i<searchStrLen; i++) {
					sbSearchString.append(Character.toUpperCase(searchCharacters[i])) ;
				}
				searchString = sbSearchString.toString();
			}
		}
		return searchString;
	}
	/**
	 * @param searchStr  Search string that may to be escaped before sending to database in search. This function uses the default escape char.
	 * @return  Escaped search string.
	 */
	public static final String escapeSqlSearch(String searchStr) {
		return escapeSqlSearch(searchStr, true) ;
	}
	
	public static final boolean checkCstStyleString(String str) {
		for (int i=0; i<str.length(); i++) {
			char c = str.charAt(i);
			// Only ASCII upper case, digits and '_' are allowed. An empty string passes.
			if ((c<='Z' && c>='A') || (c<='9' && c>='0') || c=='_'){}
			else return false;
		}
		return true;
	}
	/** Escapes the double-quote char in String. */
	public static final String escapeStringCst(String str)
	{
        StringBuffer buf = new StringBuffer(str.length());
        char c;
        for (int i = 0; i < str.length(); i++) {
            c = str.charAt(i);
            if (c == '"')
                buf.append("\\\"");
            else buf.append(c);
        }
		return buf.toString();
	}
	public static final String removeSpaces(String str)
	{
		StringTokenizer st = new StringTokenizer(str);
		// A single token, including empty input, returns the original untrimmed. Otherwise
		// whitespace runs become single underscores and the ends are trimmed.
		if (st.countTokens() > 1)
		{
			StringBuffer sBuf = new StringBuffer("");
			sBuf.append(st.nextToken());
			while (st.hasMoreTokens())
				sBuf.append("_" + st.nextToken());
			return sBuf.toString();
		}
		return str;
	}
	public static final String stripSpaces(String s) {
		if (s == null)
			return null;
        StringBuffer buf = new StringBuffer();
        char c;
        for (int i = 0; i < s.length(); i++) {
			c = s.charAt(i);
            if (c != ' ')
                buf.append(c);
        }
		return buf.toString();
	}
	public static final String normalizeCarriageReturnsAndLineFeeds(String txt)
	{
		return normalizeCarriageReturnsAndLineFeeds(txt, false);
	}
	public static final String normalizeCarriageReturnsAndLineFeeds(String txt, boolean useDosCRLF)
	{
		if (useDosCRLF) {
			txt = replaceString(txt, "\r", "");
	        txt = replaceString(txt, "\n", "\r\n");
		} else {
			txt = replaceString(txt, "\r", "");
		}
		return txt;
	}
	/** Replaces carriage returns and line feeds with spaces. */
	public static final String removeCarriageReturnsAndLineFeeds(String s) {
		String str = s.replace('\r', ' ');
		str = str.replace('\n', ' ');
		return str;
	}
	public static final String removeHTML(String s) {
		char[] achSrc = s.toCharArray(), achDst = new char[achSrc.length];
		int iDst = 0;
		boolean bInTag = false;
		for (int iSrc = 0; iSrc < achSrc.length; iSrc++) {
			// The '<' check comes before the copy and the '>' check after it, so both brackets are
			// dropped along with everything between them. An unclosed '<' drops the rest of the
			// text.
			if ('<' == achSrc[iSrc])
				bInTag = true;
			if (!bInTag)
				achDst[iDst++] = achSrc[iSrc];
			if ('>' == achSrc[iSrc])
				bInTag = false;
		}
		return new String(achDst, 0, iDst);
	}
	
	public static final String removeAnchors(String s) {
		String sCopy = s; //In case of exceptions will still want to return the original string.
		try {
			//Gets rid of <a href> in a string and just saves the clean text.
			RE re = new RE("<a .*?>", RE.MATCH_CASEINDEPENDENT | RE.MATCH_SINGLELINE);
			s = re.subst(s, "");
			RE re2 = new RE("</a>", RE.MATCH_CASEINDEPENDENT | RE.MATCH_SINGLELINE);
			s = re2.subst(s, "");
		}
		catch (Exception e)
		{
			s = sCopy;
		}
		return s;
	}

	/**
	 * escape the delimiter specified in the string, used for the code table.
	 * @param s	string to be escaped
	 * @param escaper	special string to try to avoid to use in the string.
	 * @param delim	original column delimiter
	 * @param backendDelim	(key) column delimiter to be used in the escaped string.
	 * @return	escaped string
	 */
	public static final String escapeDelimiter(String s, String escaper, String delim, String backendDelim) {
		if (s == null || "".equals(s)) {
			return "";
		}
		StringBuffer sbResult = new StringBuffer();
		for (int i=0; i<s.length(); i++) {
			// A doubled escaper is checked before escaper-plus-delim, so "\\\\," resolves to a
			// literal escaper followed by a delimiter that is converted.
			if (s.startsWith(escaper + escaper, i)) {
				sbResult.append(escaper);
				// The i++ here and the loop's own i++ together skip two characters. This assumes
				// escaper and delim are each one character long.
				i++;
			} else if (s.startsWith(escaper + delim, i)) {
				sbResult.append(delim);
				i++;
			} else if (s.startsWith(delim, i)) {
				// An unescaped delim is swapped for backendDelim, but i moves on by only one, so a
				// delim longer than one character has its remaining characters checked again.
				sbResult.append(backendDelim);
			} else {
				sbResult.append(s.charAt(i));
			}
		}
		String returnStr = sbResult.toString();
		return returnStr;
	}

	public static final String escapeForJS(String txt)
	{
		return escapeForJS(txt, false);
	}
	public static final String escapeForJS(String txt, boolean useDosCRLF)
	{
		// Backslashes have to be doubled first, or the backslashes added by the steps below would
		// be doubled as well.
		txt = replaceString(txt, "\\", "\\\\");
		if (useDosCRLF) {
			txt = replaceString(txt, "\r", "");
	        // In DOS mode the newlines are already gone here, so the "\n" to "\\n" step below
	        // finds nothing to change.
	        txt = replaceString(txt, "\n", "\\r\\n");
		} else {
			txt = replaceString(txt, "\r", "");
		}
        txt = replaceString(txt, "\n", "\\n");
		// Both quote kinds are escaped, so the result can go inside a single-quoted or a
		// double-quoted JS string literal.
		txt = replaceString(txt, "'", "\\'");
		txt = replaceString(txt, "\"", "\\\"");
		return txt;
	}
	
	public static String getCSVStringForSet(Set values) {
		int numValues = values.size();
    	Iterator itr = values.iterator();
    	StringBuffer csvString = new StringBuffer();
    	// The loop runs on size() and not hasNext(), so the set must not change while it is being
    	// iterated.
    	for (int i = 0; i < numValues; i++) {
    		Object val = itr.next();
    		csvString.append((i == 0 ? "" : ",") + val);
    	}
    	return csvString.toString();
	}

	public static Set getSetForCSVString(String csvValues) {
		Set valuesSet = new HashSet();
    	if (csvValues != null) {
    		StringTokenizer tok = new StringTokenizer(csvValues, ",");
    		while (tok.hasMoreTokens()) {
    			String token = tok.nextToken();
    			// StringTokenizer already skips empty tokens, and duplicates collapse in the set.
    			if (!"".equals(token)) {
    				valuesSet.add(token);
    			}
    		}
    	}
    	return valuesSet;
	}
	
	public final static String escapeForCSV(String sArg)
	{
		//Rules of escaping:	If a field contains one or more of the characters:
											//Double quote
											//Comma
											//or newline
							//It is enclosed in double quotes
							//Any double quotes within the string are doubled. i.e. 1.25" becomes 1.25""
		StringBuffer sb = new StringBuffer("");
		if (sArg==null) return sb.toString();
		// A CR also triggers quoting, even though the rule above names only newline.
		if (sArg.indexOf(",")<0 && sArg.indexOf("\n")<0 && sArg.indexOf("\r")<0 && sArg.indexOf("\"")<0)
			sb.append(sArg);
		else
		{
			sb.append("\"");
			sb.append(replaceString(sArg, "\"", "\"\""));
			sb.append("\"");
		}
		return sb.toString();
	}
	public final static String escapeForHTML(String sArg)
	{
		String s = "";
		// '&' has to be escaped first, or the '&' in the entities added afterwards would be
		// escaped again.
		s = replaceString(sArg,"&","&#38;");
		s = replaceString(s,"<","&#60;");
		s = replaceString(s,">","&#62;");
		s = replaceString(s,"\"","&#34;");
		s = replaceString(s,"'","&#39;");

		return s;
	}
	/** Escapes HTML special characters, with numeric entities if isAscii, otherwise with named entities. */
	public final static String escapeForHTML(String sArg, boolean isAscii)
	{
		String s = "";
		if (isAscii) {
			s = replaceString(sArg,"&","&#38;");
			s = replaceString(s,"<","&#60;");
			s = replaceString(s,">","&#62;");
			s = replaceString(s,"\"","&#34;");
			s = replaceString(s,"'","&#39;");
		}
		else {
			// '&' is escaped first, so the entities written below are not escaped again.
			s = replaceString(sArg,"&","&amp;");
			s = replaceString(s,"<","&lt;");
			s = replaceString(s,">","&gt;");
			s = replaceString(s,"\"","&quot;");
			s = replaceString(s,"'","&apos;");
		}
		
		return s;
	}
	/** Replaces '<' with its numeric entity. */
	public static final String getRidOfLessThan(String s) {
		return replaceString(s, "<", "&#60;");
	}
	public static final boolean isSubPath(String sPossibleParentPath, String sPath, String sDelimiter) {
		// The parent is given a trailing delimiter first, so "/ab" is not counted as a sub-path of
		// "/a".
		return sPath.startsWith(concatPath(sPossibleParentPath, sDelimiter));
	}
	/**
	 * Given a path like /home/gif/file.gif, this will return /home/gif.
	 */
	public static final String getParentPath(String path) {
		return getParentFromDelimitedPath(path, "/");
	}
	/**
	 * Given a path like /home/gif/file.gif, this will return file.gif.
	 */
	public static final String getNameFromPath(String sPath) {
		return getNameFromDelimitedPath(sPath, "/");
	}
	public static final String getNameFromDelimitedPath(String sPath, String sDelimiter) {
		if (null == sPath)
			return null;
		int iIndexLast = sPath.lastIndexOf(sDelimiter);
		if (-1 == iIndexLast)
			return sPath;
		else
			return sPath.substring(iIndexLast+1, sPath.length());
	}
	public static final String getParentFromDelimitedPath(String sPath, String sDelimiter) {
		if (null == sPath)
			return null;
		int iIndexLast = sPath.lastIndexOf(sDelimiter);
		// With no delimiter the parent is "". A path that ends in the delimiter returns itself
		// minus that final character, so "/usr/" gives "/usr".
		if (-1 == iIndexLast)
			iIndexLast = 0;
		return sPath.substring(0, iIndexLast);
	}
	/**
	 * This will concatenate two paths so that there is exactly one delimiter between the first and second one.
	 * For example, "aaa/" and "bbb" will return "aaa/bbb"
	 */
	public static final String concatPath(String path1, String path2) {
		return concatPath(path1, path2, "/");
	}
	public static final String concatPath(String path1, String path2, String sDelimiter) {
		int lengthOne = path1.length();
		int lengthTwo = path2.length();
		StringBuffer sb = new StringBuffer(lengthOne + lengthTwo);
		// At most one delimiter is trimmed from each side. The delimiter is assumed to be one
		// character long, since only one character is removed.
		sb.append(path1.substring(0, path1.endsWith(sDelimiter) ? (lengthOne - 1): lengthOne));
		sb.append(sDelimiter);
		sb.append(path2.substring(path2.startsWith(sDelimiter) ? 1:0, lengthTwo));
		return sb.toString();
	}

	public static final String escapeFileName(String sArg)
	{
		String s = replaceString(sArg,"?","_");
			s = replaceString(s," ","_");
			s = replaceString(s,"<","_");
			s = replaceString(s,">","_");
			s = replaceString(s,":","_");
			s = replaceString(s,"*","_");
			s = replaceString(s,"\\","_");
			s = replaceString(s,"/","_");
			s = replaceString(s,"|","_");
		return s;
	}
	public static final double getPrice(String s)
	{
		// Double.MIN_VALUE is the smallest positive double, not a negative one, so it works only
		// as an unlikely marker for a failed parse.
		return getPrice(s,Double.MIN_VALUE);
	}
	public static final double getPrice(String s, double dDefault)
	{
		//Take out any non-number chars such as "$, +".
		s = replaceString(s, "+", "");
		s = replaceString(s, "$", "");
		s = replaceString(s, ",", "");
		s = replaceString(s, " ", "");
		s = replaceString(s, "(", "");
		s = replaceString(s, ")", "");
		// Non-numeric input and input that is empty after stripping both return dDefault.
		return checkDouble(s, dDefault);
	}
	/**
	 * Read a String representation of the parameter 'sArg' and convert it to boolean type,
	 * The input is not case-sensitive. (data.toUpperCase().equals("TRUE"))
	 * If the 'sArg' is not available or not in the format, return the 'defaultBoolean'.
	 * @param sArg: the input parameter in string boolean representation, if sArg is available and in
	 * 		the right format "TRUE" / "FALSE", it will be parsed.
	 * @param defaultBoolean: If the input string is invalid, the <code>defaultBoolean</code> will be returned.
	 */
	public final static boolean checkBoolean(String sArg, boolean defaultBoolean)
	{
		if (sArg == null)
		  return defaultBoolean;

		sArg = sArg.trim();

		if ( sArg.equals("") )
		  return defaultBoolean;

		boolean res;
		if (sArg.toUpperCase().equals("TRUE"))
		  res = true;
		else if (sArg.toUpperCase().equals("FALSE"))
		  res = false;
		else
		  res = defaultBoolean;

		return res;
  }
	/**
	 * Read a String representation of the parameter 'sArg' and convert it to an integer type,
	 * If the 'sArg' is not available or not in the format, return the 'defaultInt'.
	 * @param sArg: the input parameter in string integer representation, if sArg is available and in
	 * 		the right format, it will be parsed.
	 * @param iDefault: If the input string is invalid, the <code>iDefault</code> will be returned.
	 */
	public final static int checkInt(String sArg, int iDefault)
	{
		if (sArg == null)
		  return iDefault;

		sArg = sArg.trim();

		if ( sArg.equals("") )
		  return iDefault;

		int res = iDefault;
		try {
			res = Integer.parseInt(sArg);
		}
		catch ( NumberFormatException e )
		{
			res = iDefault;
		}
		return res;
	}
	public final static long checkLong(String sArg, long iDefault)
	{
		if (sArg == null)
		  return iDefault;

		sArg = sArg.trim();

		if ( sArg.equals("") )
		  return iDefault;

		long res = iDefault;
		try {
			res = Long.parseLong(sArg);
		}
		catch ( NumberFormatException e )
		{
			res = iDefault;
		}
		return res;

	}
	public final static float checkFloat(String sArg, float fDefault)
	{
		if (sArg == null)
		  return fDefault;

		sArg = sArg.trim();

		if ( sArg.equals("") )
		  return fDefault;

		float res = fDefault;

		try {
			res = Float.parseFloat(sArg);
		}
		catch ( NumberFormatException e )
		{
			res = fDefault;
		}
		return res;
	}
	/**
	 * Read a String representation of the parameter 'sArg' and convert it to double type,
	 * If the 'sArg' is not available or not in the format, return the 'dDefault'.
	 * @param sArg: the input parameter in string double representation, if sArg is available and in
	 * 		the right format, it will be parsed.
	 * @param dDefault: If the input string is invalid, the <code>dDefault</code> will be returned.
	 */
	public final static double checkDouble(String sArg, double dDefault)
	{
		if (sArg == null)
		  return dDefault;

		sArg = sArg.trim();

		if ( sArg.equals("") )
		  return dDefault;

		double res = dDefault;
		try {
			res = Double.parseDouble(sArg);
		}
		catch ( NumberFormatException e ) {
	  		res = dDefault;
		}
		return res;
	}

	public final static String checkStringLength(String str, int length) {
		if ( str == null )
			return null;
		// An overlong string is cut to length and logged with a stack trace, so the caller that
		// sent it can be found.
		if (str.length() > length) {
			String log = "truncated_strings";
			Logger			logger	= Logger.getLogger(StringUtils.class.getName());

			logger.warn( "Had to truncate string to insert into db varchar2 of length: "+
						 length + "\nLength of string:" + str.length() + "\nString: " + str,
						 new RuntimeException() /*To have a stack trace*/ );
			return str.substring(0,length);
		}
		return str;
	}
	public final static String checkString(String sArg)
	{
		return checkString(sArg, "", false);
	}
	public final static String checkString(Object sArg, String sDefault)
	{
		if ( sArg == null ) return sDefault;
		// A non-null object is converted with its toString before the check.
		return checkString(sArg+"", sDefault, false);
	}
	public final static String checkString(String sArg, String sDefault)
	{
		return checkString(sArg, sDefault, false);
	}
	/**
	 * @param sArg  The string to check for "" or null
	 * @param sDefault  The value to return in cases as specified above.
	 * @param notrim  Trim the ends of the string or no?  mode is: false.
	 * @return  The argument string or string specified by sDefault.
	 */
	public final static String checkString(String sArg, String sDefault, boolean notrim)
	{
		if ( sArg == null ) return sDefault;
		// Trimming is done by default, so a string that is only whitespace counts as empty and
		// gets sDefault.
		if (!notrim) sArg = sArg.trim();
		if ( sArg.equals("") ) return sDefault;
		else return sArg;
	}
	public final static String parseInt(String sArg)
	{
		return parseInt(sArg, Integer.MIN_VALUE, "");
	}
	public final static String parseInt(String sArg, int iDefault, String sDefault)
	{
		int res = checkInt(sArg, iDefault);
		// A value that parses to exactly iDefault cannot be told apart from a failure, and both
		// return sDefault.
		if (res == iDefault) return sDefault;
		else return res+"";
	}
	public final static String parseDouble(String sArg)
	{
		return parseDouble(sArg, Double.MIN_VALUE, "");
	}
	public final static String parseDouble(String sArg, double dDefault, String sDefault)
	{
		double res = checkDouble(sArg, dDefault);
		// As with ints, a parsed value equal to dDefault returns sDefault.
		if (res == dDefault) return sDefault;
		else
		{
			String numStr = res+"";
			if (numStr.indexOf(".") == -1 || numStr.indexOf("E") != -1)
				return numStr;
			int i;
			// Strip trailing zeros, and the dot if nothing follows it.
			for (i=numStr.length()-1;i>=0;i--)
					if (numStr.charAt(i) != '0')
						break;
			// With i at 0 or below, the string was only zeros before this point, so it is returned
			// as it is.
			if (i>0)
			{
				if (numStr.charAt(i)=='.')
					return numStr.substring(0, i);
				return numStr.substring(0, i+1);
			}
			else
				return numStr;
		}
	}
	public final static String parseFloat(String sArg)
	{
		return parseFloat(sArg, Float.MIN_VALUE, "");
	}
	public final static String parseFloat(String sArg, float fDefault, String sDefault)
	{
		// The float is widened to double, so the text comes from Double's toString and can show
		// extra digits, for example 0.1f printing as 0.10000000149011612.
		double res = checkFloat(sArg, fDefault);
		if (res == fDefault) return sDefault;
		else return res+"";
	}
	//Converts a string array to an int array.
	//The two dimensional version uses the first element of each row.
	public final static int[] toIntArray(String [] values) {
		int [] intValues = new int[values.length];
		for (int i=0;i<values.length ; i++ ) {
			intValues[i] = Integer.parseInt(values[i]);
		}
		return intValues;
	}
	public final static int[] toIntArray(String [][] values) {
		int [] intValues = new int[values.length];
		for (int i=0;i<values.length ; i++ ) {
			intValues[i] = Integer.parseInt(values[i][0]);
		}
		return intValues;
	}
	public final static int[] toIntArray(Collection collection){
    	int [] intValues = new int[collection.size()];
		int i = 0;
		for (Iterator it = collection.iterator(); it.hasNext();){
			// Each element must be a String holding an int. Anything else throws.
			intValues[i++] = Integer.parseInt((String)it.next());
		}
		return intValues;
	}

	//Converts the int array of entry_ids to ", " seperated values.
	public final static String getCommaSeperatedEntryIds(int [] ids) {
		StringBuffer sb = new StringBuffer();
		for ( int i =0; i<ids.length  ; i++) {
			if ( i != 0 ) {
				sb.append(", ");
			}
			sb.append(ids[i]);
		}
		return sb.toString();
	}

	public final static String getDelimiterSeperatedEntryIds(String [] ids, String delimiter) {
		StringBuffer sb = new StringBuffer();
		for ( int i =0; i<ids.length  ; i++) {
			if ( i != 0 ) {
				sb.append(delimiter);
			}
			sb.append(ids[i]);
		}
		return sb.toString();
	}
	/** Given  "abc", "xyz" as the arguments this creates the string "abc,xyz".
	 */
	public final static String getCommaSeperatedEntryIds(String [] ids) {
		return getDelimiterSeperatedEntryIds(ids, ",");
	}
	
	/**
	 * Given  "abc", "xyz" as the arguments this creates the string "'abc', 'xyz'".
	 * @param values String array
	 * @return comma separated string for the array
	 */
	public static String getCommaSeparatedEntryStrings(String [] values) {
		StringBuffer commaSeparatedValues = new StringBuffer();
		for (int i = 0; i<values.length; i++) {
			// The values are quoted as they are, and embedded single quotes are not doubled.
			commaSeparatedValues.append((0 == i) ? "'" : ", '").append(values[i]).append("'");
		}
		return commaSeparatedValues.toString();
	}

	/** Like the int[] version, but this works on arraylists.
	 */
	public final static String getCommaSeperatedEntryIds(ArrayList ids) {
		return getDelimiterSeperatedEntryIds(ids, ", ");
	}
	public final static String getDelimiterSeperatedEntryIds(ArrayList ids, String delimiter) {
		StringBuffer sb = new StringBuffer();
		for ( int i =0; i<ids.size()  ; i++) {
			if ( i != 0 ) {
				sb.append(delimiter);
			}
			sb.append(ids.get(i));
		}
		return sb.toString();
	}
	public final static String getCommaSeperatedEntryIds(Collection ids) {
		StringBuffer sb = new StringBuffer();

		boolean bFirst=true;
		for (Iterator iter = ids.iterator();iter.hasNext(); ) {
			if (!bFirst)
				sb.append(",");
			else
				bFirst = false;
			// The cast means every element must be a String, or ClassCastException is thrown.
			sb.append((String) iter.next());
		}
		return sb.toString();
	}
	/*
	* Converts decimal entities (like "&#9786;") in the string to single characters.
	* Text that is not a valid entity is kept as it is.
	*/
	public static final String unescapeEntities(String s){
		StringBuffer sbResult = new StringBuffer(s.length());
		int nEntity, iBeginEntity, iEndEntity=0;
		while (true) {
			// The search always resumes at iEndEntity. That is just past the ';' after a good
			// entity, or just past "&#" after a bad one.
			iBeginEntity = s.indexOf("&#", iEndEntity);
			if (iBeginEntity < 0) {
				sbResult.append(s.substring(iEndEntity));
				break;
			}
			else {
				sbResult.append(s.substring(iEndEntity, iBeginEntity));
				iEndEntity = s.indexOf(";", iBeginEntity);
				if (iEndEntity >= 0)
				{
					try {
						// Only decimal text between "&#" and the first ';' is accepted. The int is
						// cast to char, so values above 0xFFFF wrap around and do not form
						// surrogate pairs.
						nEntity = new Integer(s.substring(iBeginEntity+2, iEndEntity)).intValue();
						sbResult.append((char) nEntity);
						iEndEntity++;
					}
					catch (NumberFormatException e) {
						sbResult.append("&#"); //whoops its just text.
						// On a bad entity only "&#" is emitted, and the scan resumes straight
						// after it, so a real entity inside the rejected text can still be
						// decoded.
						iEndEntity = iBeginEntity+2;
					}
				}
				else
				{
					// With no ';' anywhere after "&#", the whole rest of the string is copied
					// unchanged.
					sbResult.append(s.substring(iBeginEntity));
					break; //nothing more can be done
				}
			}

		}
		return sbResult.toString();
	}
	/*
	*  @return true if the str(a string) is enclosed in "beg " and " end".
	* Null beg or end will throw a nullpointer.
	*/
	public static final boolean enclosedIn(String str, String beg, String end)
	{
		// The length check needs at least one character between beg and end, so an exact "begend"
		// returns false.
		return (null!=str && str.length() > beg.length()+end.length() && str.startsWith(beg) && str.endsWith(end));
	}
	/** @param locale_string the string "en_US" or "en-US" e.g. return the locale for english-unitedstates. returns null if this isn't possible.
	 */
	public static final Locale getLocaleFromLocaleString(String locale_string){
		if (null!=locale_string && locale_string.length() >= 5) {
			// Only the first two-letter language and two-letter country are used. Position 2 may
			// hold any separator, and any text after index 5 is ignored.
			return new Locale(locale_string.substring(0, 2), locale_string.substring(3, 5));
		}
		return null;
	}
	/**
	  * returns string as unicode escape codes -- which can be used to copy and paste into a
	  * java program to make a string literal.
	*/
	public static final String getStringAsCodes(String s) {
		if (null==s)
			return "<null>";
		StringBuffer sbResult = new StringBuffer();
		for (int i=0; i<s.length(); i++) {
			sbResult.append("\\u"+Integer.toHexString(s.charAt(i)));
		}
		return sbResult.toString();
	}
	public static final String escapeWithEntities(String s)
	{
		StringBuffer sbResult = new StringBuffer();
		int ch;
		for (int i=0; i<s.length(); i++) {
			ch = (int) s.charAt(i);
			// The test is ch>128, so character 128 itself is not encoded, and only characters
			// above 128 become entities.
			if (ch>128)
				sbResult.append("&#"+ch+";");
			else
			{
				sbResult.append(s.charAt(i));
			}
		
		}
		return sbResult.toString();
	}
	/**
	 * Convert the string from query string format to normal string format.
	 * e.g. __amp__ will be changed back to & and 
	 * __equal__ will be changed back to =
	 */
	public static final String unpackQueryString(String s)
	{
		s = replaceString(s, "__amp__", "&");
		s = replaceString(s, "__equal__", "=");

		return s;
	}

	/**
	 * Change the string to query string format . e.g. & will be changed to __amp__ and 
	 * = will be changed to __equal__
	 */
	public static final String packQueryString(String s)
	{
		s = replaceString(s, "&", "__amp__");
		s = replaceString(s, "=", "__equal__");

		return s;
	}

	/** e.g. StringUtils.getFields("a\nb\nc\nd\ne", "\n") returns
	  * new String[]{"a", "b", "c","d", "e"}.
	  */
	public static final String[] getFields(String s, String sDelim) {
		ArrayList alFields = new ArrayList();
		int iBegin=0, iEnd=0, iField=0;
		if (null != s && s.length() > 0) {
			while(true) {
				// Unlike split, empty fields are kept: "a,,b" gives three fields and "a," gives
				// ["a", ""]. Null or empty input gives an empty array.
				iEnd = s.indexOf(sDelim, iBegin);
				if (iEnd < 0) {
					alFields.add(s.substring(iBegin));
					break;
				}
				else
					alFields.add(s.substring(iBegin, iEnd));
				// sDelim must not be empty, or iEnd never advances and the loop runs forever.
				iBegin = iEnd + sDelim.length();
			}
		}
		return(String[])alFields.toArray(new String[0]);
	}
	/** Prints the given strings, their codes and the unescaped form of sOriginal. */
	public static final void testUnescape(String sDisplay, String sOriginal) {
		System.out.println("sDisplay is ["+sDisplay+"]");
		System.out.println("sOriginal is ["+sOriginal+"]");
		String sCodes = getStringAsCodes(sOriginal);
		System.out.println("sCodes is ["+sCodes+"]");
		String sUnescaped = unescapeEntities(sOriginal);
		System.out.println("sUnescaped is ["+sUnescaped+"]");
		String sCodesUnescaped = getStringAsCodes(sUnescaped);
		System.out.println("sCodesUnescaped is ["+sCodesUnescaped+"]");		
		System.out.println("------------------------------");
	}
	public final static String getStackTrace() {
		return getStackTrace(false);
	}
	public final static String getStackTrace(boolean bOnOneLine) {
		CharArrayWriter caw = new CharArrayWriter(1000);
		PrintWriter pw = new PrintWriter(caw);
		// The trace is taken from a new Exception made here, so it includes this method's own
		// frame.
		new Exception().printStackTrace(pw);
		pw.close();

		String sMsg = caw.toString();
		if (bOnOneLine) {
			return replaceString(sMsg, "\n", " | ");
		}
		else {
			return sMsg;
		}
	}

	/** Escapes every character outside the range [beg, end] as a numeric entity.
	*/
	public static final String escapeWithHTMLEntities(String s, int beg, int end) {
		StringBuffer sbResult = new StringBuffer();
		int ch;
		for (int i=0; i<s.length(); i++) {
			ch = (int) s.charAt(i);
			// The bounds are inclusive. Characters from beg to end pass through, and every other
			// character becomes a decimal entity.
			if (ch>=beg && ch <=end)
				sbResult.append(s.charAt(i));
			else
				sbResult.append("&#"+ch+";");
		}
		return sbResult.toString();
	}
	
	public final static void main(String[] argv) throws UnsupportedEncodingException {
		String sOriginal = "/archives/\u0888\u0666";
		String sEscaped = escapeWithEntities(sOriginal);
		String sEncoded = URLEncoder.encode(sEscaped, Configuration.getValue("charset_value"));
		String sDecoded = URLDecoder.decode(sEncoded, Configuration.getValue("charset_value"));
		String sRecovered = unescapeEntities(sDecoded);
		String sPath = "abc/def/ghi/jkl";
		
		String s = "\u00c0\u00c1\u00c7\u00c7";
		System.out.println(s);
		s = StringUtils.escapeWithHTMLEntities(s, 32, 125);
		System.out.println(s);
		s = StringUtils.unescapeEntities(s);
		System.out.println(s);
		
		System.out.println("sPath parent is ["+getParentPath(sPath)+"]"+
							" name is ["+getNameFromDelimitedPath(sPath, "/")+"]");
		System.out.println("sOriginal is ["+sOriginal+"] as codes is ["+getStringAsCodes(sOriginal)+"]");
		System.out.println("sEscaped is ["+sEscaped+"]");
		System.out.println("sEncoded is ["+sEncoded+"]");
		System.out.println("sDecoded is ["+sDecoded+"]");
		System.out.println("sRecovered is ["+sOriginal+"] as codes is ["+getStringAsCodes(sRecovered)+"]\n\n");

		testUnescape("\\u0065Hello\\u0066", "eHellof");
	    testUnescape("&#64;Hello&#&#64;", "&#64;Hello&#&#65;");
	    testUnescape("&#8482;", "&#8482;");

		UnitTest01.main(argv); 
		System.out.println(getNameFromPath("/usr/local/vim/catalog.out"));
		System.out.println(getNameFromPath("/usr/local"));
		System.out.println(getNameFromPath("/usr/"));		
		System.out.println(getParentPath("/usr/"));		
		
		System.out.println(removeAnchors("the catalog <a hREF\n='dsssss'>master ctg</a> is ready for <li>upload to <a href='ssss'>ariba</A>"));
		System.out.println(removeHTML("the catalog <a hREF\n='dsssss'>master ctg</a> is ready for <li>upload to <a href='ssss'>ariba</A>"));
		System.out.println("--"+removeTrailingReturns("hello\n\n")+"--");
		System.out.println("isUpperCase(ABcDDe): "+StringUtils.isUpperCase("ABcDDe"));
		System.out.println("isUpperCase(): "+StringUtils.isUpperCase(""));
		System.out.println("isUpperCase(a): "+StringUtils.isUpperCase("a"));
		System.out.println("isUpperCase(A): "+StringUtils.isUpperCase("A"));
		System.out.println("isUpperCase(AAA_123.JPG)): "+StringUtils.isUpperCase("AAA_123.JPG"));
		System.out.println("isLowerCase(ABcDDe): "+StringUtils.isLowerCase("ABcDDe"));
		System.out.println("isLowerCase(): "+StringUtils.isLowerCase(""));
		System.out.println("isLowerCase(A): "+StringUtils.isLowerCase("A"));
		System.out.println("isLowerCase(a): "+StringUtils.isLowerCase("a"));
		System.out.println("isLowerCase(aaa_123.jpg): "+StringUtils.isLowerCase("aaa_123.jpg"));
		System.out.println("getRidOfRootNameInPath(\"hello/\", \"/\") is ["+
		getRidOfRootNameInPath("hello/", "/")+"]");
		System.out.println("getRidOfRootNameInPath(\"hello\", \"/\") is ["+
		getRidOfRootNameInPath("hello", "/")+"]");
		System.out.println("getRidOfRootNameInPath(\"hello/world\", \"/\") is ["+
		getRidOfRootNameInPath("hello/world", "/")+"]");
		System.out.println("getNodePathFromPathWithOccurences(\"/foo/bar#4/car#0/can#4/we/eat/now#2\") is ["+
		getNodePathFromPathWithOccurences("/foo/bar#4/car#0/can#4/we/eat/now#2")+"]");
		System.out.println("without wildcard->"+StringUtils.replaceString("mystring", "s?", "ST"));
		System.out.println("with with wildcard->"+StringUtils.replaceStringWithWildcard("mystring sz_St", "s?", "ST"));

	    for (int i=0;i<256;i++)
	    {
	    	String code = "&#"+i+";";
	    	System.out.println(code+" "+unescapeEntities(code));
	    }
	}
	
	
	/**
	 * 
	 * @param errors 
	 * @return generates a string containing all the errors passed in the list, one per line
	 */
	public static String formatErrors (List errors) {
		if (errors != null &&  errors.size()>0) {
			StringBuffer buf = new StringBuffer();
			Object err;
			for (Iterator it = errors.iterator(); it.hasNext(); ) {
				err = it.next();
				buf.append(err); 
				buf.append("\n");
			}
			return buf.toString();
		} else return "";
	}
	public static String byteArrayToString(byte[] byteArray){
		StringBuffer sb = new StringBuffer(byteArray.length);
		for (int i = 0; i < byteArray.length; i++) {
			// Masking with 0xff stops negative bytes from sign-extending, so -1 becomes "ff" and
			// not "ffffffff".
			String hexDigits = Integer.toHexString(byteArray[i] & 0xff);
			// Values below 16 come out as a single hex digit, so a leading zero keeps every byte
			// at exactly two characters.
			if (hexDigits.length() < 2) {
				sb.append("0");
			}
			sb.append (hexDigits);
		}
		return sb.toString();
	}

	/** Doubles single quotes in the string; quotes that are already doubled are kept as they are.
	*/
	public static String handleSingleQuoteInPII(String str) {
		int index1;
		int index2;
		if (str == null)
			return null;
		if (str.indexOf("'")<0) return str;
		StringBuffer buf = new StringBuffer();
		int fromIndex = 0;
		while (fromIndex>=0) {
			index1 = str.indexOf("'", fromIndex);
			// index2 finds the next doubled quote. When it starts at the same position as the
			// single quote, the pair is emitted as "''" once and both quotes are skipped.
			index2 = str.indexOf("''", fromIndex);
			if (index1 == -1) { buf.append(str.substring(fromIndex, str.length())); fromIndex = -1; }
			else {
				buf.append(str.substring(fromIndex, index1));
				buf.append("''");
				// A lone quote advances by one and an existing pair advances by two, so "a'b''c"
				// becomes "a''b''c".
				if (index1 != index2)
					fromIndex = index1 + 1;
				else
					fromIndex = index1 + 2;
			}
		}
		return buf.toString();
	}

	public static byte[] stringToByteArray (String hexString){
		int hexStringLength = hexString.length ();
		// An odd-length string gets one extra byte. Its first digit fills only the low nibble of
		// byte 0, so "abc" gives {0x0a, 0xbc}.
		byte ret[] = new byte [(hexStringLength + 1) / 2];
		// The parity of the length decides whether the first digit is a high or a low nibble.
		// Later digits alternate from there.
		boolean upperNibble = (hexStringLength % 2) == 0;
		int whichByte = 0;
		for (int i=0; i < hexStringLength; i++) {
			// Any character that is not a hex digit throws NumberFormatException, and no partial
			// result is returned.
			byte hexValueOfNibble = _hexDigitValue (hexString.charAt (i));
			if (upperNibble) {
				hexValueOfNibble <<= 4;
			}
			// OR-ing works only because a new byte array starts at zero, and each nibble is
			// written into its own half.
			ret[whichByte] |= hexValueOfNibble;
			if (!upperNibble) {
				whichByte++;
			}
			upperNibble = !upperNibble;
		}
		return ret;
	}
	public static byte _hexDigitValue (char ch){
		if (Character.isDigit (ch)) {
			return (byte)(ch - '0');
		}
		else if ('a' <= ch && ch <= 'f') {
			return (byte)(ch - 'a' + 10);
		}
		else if ('A' <= ch && ch <= 'F') {
			return (byte)(ch - 'A' + 10);
		}
		else {
			throw new NumberFormatException ("Character '" + ch + "' is not a hex digit.");
		}
	}
	/**
* String getLocalizedMsg(String checkLocale, String msg, String delim)
	*	param: checkLocale : 
	*	param: msg : the message to be searched 
	*	param: delim : delimiter 
	*	Search the message token by token if there is any match with the String checkLocale.
	* Use both the checkLocale and the delim to break the message long String into the small token					
	*/
	public static String getLocalizedMsg(String checkLocale, String msg, String delim) {
		String strReturn = "";
		StringTokenizer strTok = new StringTokenizer(msg, delim);					
		String strEmpty = "";
		String strTemp = "";
		while(strTok.hasMoreTokens()) {
			strTemp = strTok.nextToken();
			// A token matches only when it ends with checkLocale. Every occurrence of checkLocale
			// in that token is then removed, not just the one at the end.
			if(strTemp.endsWith(checkLocale)) {
				strReturn = replaceString(strTemp, checkLocale, strEmpty);
				break;
			} 
		} 
		
		return strReturn;
	}
	

	//at beginning of each import file (text/csv) (import only) some OS (mac/windows) will add UTF8 BOM
	//we need escape for UTF8BOM
	public static InputStream escapeUTF8BOM(InputStream inputStream,String encoding)throws IOException{
		byte[] bytes = new byte[3];
		// available() only estimates how many bytes can be read without blocking. A short stream,
		// or a stream reporting fewer than three bytes, is returned without a BOM check.
		if("UTF-8".equals(encoding)&&inputStream.available()>= bytes.length){
			PushbackInputStream pushbackInputStream = new PushbackInputStream(inputStream,bytes.length);
			// A single read may return fewer than three bytes, and that return value is not
			// checked here.
			pushbackInputStream.read(bytes);
			if(!isUTF8BOM(bytes)){
				// When the bytes are not a BOM, they are pushed back so the caller reads the
				// stream from the start. The pushback buffer size of 3 allows exactly this.
				pushbackInputStream.unread(bytes);
			}
			return pushbackInputStream;
		}
		return inputStream;
	}
	
	//for UTF BOM byte array: {-17,-69,-65}
	//or simple check: -17 -69 -65
	public static boolean isUTF8BOM(byte[] bytes){
		if(null!=bytes&&bytes.length>=3){
			// The masks compare unsigned values, because Java bytes are signed: 239, 187 and 191
			// are the same bytes as -17, -69 and -65.
			return (bytes[0]&0xff)==239&&(bytes[1]&0xff)==187&&(bytes[2]&0xff)==191;
		}
		return false;
	}

	// Simple class to test the string functions.
	public static class UnitTest01 {
		/**
		*	Quick test for the string replace function ie if the function worked as planned. 
		*/
		public final static void main(String[] argv) {
			System.out.println(
			replaceString("didier's <h1>chair's", "<", "&lt;"));
			System.out.println(replaceString("12300000", "00", ""));
			System.out.println(getPrice("$1,123.12"));
			System.out.println(breakString("THIS IS THE REAL LIFE THIS IS NOT FANTASY>> CAUGHT IN A LANDSLIE NO ESCAPE FROM REALITY", 10));
			System.out.println(toCamel("aaa_bbb_ccc", false));
			System.out.println(toCamel("aaa_bbb_ccc", true));
			System.out.println(toUnderscore("aaaBbbCcc"));
			System.out.println(toUnderscore("AaaBbbCcc"));
			System.out.println(toUnderscore("aTreeFor"));
			System.out.println(stringIsNormal("hello world"));
			System.out.println(stringIsNormal("hello_world"));
			System.out.println(stringIsNormal("hello12world"));
			System.out.println(stringIsNormal("1world"));
			System.out.println(stringIsNormal("_world"));
			System.out.println(escapeSqlLike("%aabb_%_dd_\\"));
			System.out.println(escapeSqlLike("%aabb_%_dd_$$", '$'));
		}
	}
}
