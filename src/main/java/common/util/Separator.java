package common.util;

import java.util.ArrayList;

/**
 * This class allow to analyze a text containing 2 parts separated by a separator.
 * A backslash escapes the character that follows it.
 */
public class Separator
{
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/Separator.java#1 $";
    private final static String cvsTagName = "$Name$";


    public String sBefore;
    public String sAfter;
    public int iIndex;


    /**
     * Constructor
     */
    public Separator(String sText, char cSeparator)
    {
        sBefore = "";
        sAfter = "";
        if (null != sText)
        {
            // iIndex stays 0 when sText is null, so split on a null text loops forever; it is -1
            // only when no unescaped separator was found.
            iIndex = indexOf(sText, cSeparator);
            if (iIndex == -1)
            {
                sBefore = sText;
                sAfter = "";
            }
            else
            {
                sBefore = sText.substring(0, iIndex);
                // The escape backslashes are kept in both parts: "a\|b|c" gives sBefore "a\|b" and
                // sAfter "c".
                sAfter = sText.substring(iIndex+1);
            }
        }
    }

    public Separator(String sText, String sSeparator)
    {
        sBefore = "";
        sAfter = "";
        if (null != sText)
        {
            iIndex = indexOf(sText, sSeparator);
            if (iIndex == -1)
            {
                sBefore = sText;
                sAfter = "";
            }
            else
            {
                sBefore = sText.substring(0, iIndex);
                // Skips the whole separator, so "a::b" split on "::" gives "a" and "b".
                sAfter = sText.substring(iIndex + sSeparator.length());
            }
        }
    }

    /*
      Returns the index within the string of the first occurrence of the specified character,
      or -1 if it does not occur.
      A character preceded by the '\' escape character is skipped (must be used to escape the separator).
    */
    public int indexOf(String token, char delim)
    {
        char curChar;
        int s = 0;
        // A trailing lone backslash advances s past the end, which ends the loop and returns -1.
        while (s<token.length())
        {
            curChar = token.charAt(s);
            if (curChar == '\\')
            {
                // escape is on!
                s++;
            }
            else if (curChar == delim)
            {
                // got a match!
                return s;
            }
            s++;
        }
        return -1;
    }

  /**
   * Returns the index within the string of the first occurrence of the specified
   * delimiter string, or -1 if it does not occur.
   * A character preceded by the '\' escape character is skipped.
   */
    public int indexOf(String token, String delim)
    {
        char curChar;
        int s = 0;
        while (s<token.length())
        {
            curChar = token.charAt(s);
            if (curChar == '\\')
            {
                // escape is on!
                s++;
            }
            else if (curChar == delim.charAt(0))
            {
                // got a first match
                // finding it
                int iTmpIndex = token.indexOf(delim, s);
                // A later match returns some other index, so only a separator starting exactly at
                // s counts.
                if (iTmpIndex == s) {
                    return s;
                }
            }
            s++;
        }
        return -1;
    }

    /**
     * Parses the text based on the separator and returns a list of tokens.
     * Any escaped separator in input text is preserved.
     */
    public static ArrayList split(String sText, String sSeparator)
    {
        ArrayList al = new ArrayList();
        boolean bSingleChar = false;

        // One-character separators take the char path, which behaves the same but skips the
        // substring search.
        if (sSeparator.length() == 1)
        {
            bSingleChar = true;
        }
        // Each pass adds the part before the next separator; the remainder is added on the last
        // pass, so "a,b," gives ["a", "b", ""] and n separators always give n + 1 tokens.
        while(true)
        {
            Separator sep;
            if (bSingleChar) sep = new Separator(sText, sSeparator.charAt(0));
            else             sep = new Separator(sText, sSeparator);
            al.add(sep.sBefore);
            if (-1 == sep.iIndex)
            {
                break;
            }
            sText = sep.sAfter;
         }
        return al;
    }

    /**
     *   For test only
     */
    public static void main (String argv[]){
        String s1 = "hello\\|tom||marc";
        String s2  = "hello\\\\|tom||marc";

        Separator sep1 = new Separator(s1,"|");
        System.out.println("sep1. String");
        System.out.println("sep1.sBefore ["+sep1.sBefore+"]" );
        System.out.println("sep1.sAfter [" + sep1.sAfter+"]");

        Separator sep2 = new Separator(s2,"|");
        System.out.println("sep2. String");
        System.out.println("sep2.sBefore ["+sep2.sBefore+"]" );
        System.out.println("sep2.sAfter [" + sep2.sAfter+"]");

        Separator sep3 = new Separator(s1,'|');
        System.out.println("sep3. Char");
        System.out.println("sep3.sBefore ["+sep3.sBefore+"]" );
        System.out.println("sep3.sAfter [" + sep3.sAfter+"]");

        Separator sep4 = new Separator(s2,'|');
        System.out.println("sep4. Char");
        System.out.println("sep4.sBefore ["+sep4.sBefore+"]" );
        System.out.println("sep4.sAfter [" + sep4.sAfter+"]");

        // Spaces are kept: prints [aaa,  bbbbbb ,  cccc].
        System.out.println(split("aaa, bbbbbb , cccc", ","));
   }
}
