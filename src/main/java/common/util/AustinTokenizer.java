/*
 * Splits a string on a delimiter string and keeps the empty tokens between adjacent delimiters and
 * at either end. currentIndex is the start of the next token; nextToken takes the text up to the
 * next delimiter and moves past it, and the scan ends once currentIndex passes length. countTokens
 * counts from the current position without moving it. The delimiter must be non-empty, because an
 * empty one is found at currentIndex itself and nextToken would never advance.
 */
package common.util;

import java.util.StringTokenizer;

/**
 * Replacement for the java.util.StringTokenizer class.
 * This version allows you to :
 * 1) define a String delimiter if you want.
 * 2) be able to return "" if two delimiters follow one another
 *
 * ex: if you do a
 * AustinTokenizer at = new AustinTokenizer("a|b||c|",'|');
 * you end up with 5 tokens: "a","b","","c",""
 * That sure look like a token to me.
 */
public class AustinTokenizer {
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/" +
        "AustinTokenizer.java#1 $";

    private static final String cvsTagName = "$Name$";

    String  string;
    String  delim;

    int     currentIndex;
    int     length;

    public AustinTokenizer(String string, char delim) {
        // A char delimiter becomes a one-character String so both constructors use the same
        // search.
        this.delim = delim + "";  // cheap
        this.string = string;
        this.currentIndex = 0;
        this.length = string.length();
    }

    public AustinTokenizer(String string, String delim) {
        this.delim = delim;
        this.string = string;
        this.currentIndex = 0;
        this.length = string.length();
    }

    public boolean hasMoreTokens() {
        // Using <= rather than < yields a final empty token after a trailing delimiter: for a|,
        // the index is 2 after a, equal to length, so the next call returns an empty string.
        return (currentIndex <= length );
    }

    public boolean hasMoreElements() {
        return hasMoreTokens();
    }

    public int countTokens() {
        int count = 1;
        int tempIndex = currentIndex;

        // At the end of the string this returns 0 even when hasMoreTokens still reports one empty
        // token, as with a| after its first token.
        if ( currentIndex >= length )
            return 0;

        // One token plus one for each delimiter found: a|b||c| has four delimiters, so it gives
        // five tokens.
        while ( (( tempIndex = string.indexOf(delim, tempIndex)) != -1)
               && ( tempIndex < length ) ) {
            tempIndex += delim.length();
            count++;
        }

        return count;
    }

    public String nextToken() {
        int tempIndex;
        String str;

        // indexOf returns -1 if the object isn't found.
        tempIndex = string.indexOf(delim, currentIndex);

        if ( tempIndex == -1 )
            tempIndex = length;

        str = string.substring(currentIndex, tempIndex);
        // Steps over the whole delimiter; after the last token this moves past length, which ends
        // hasMoreTokens.
        currentIndex = tempIndex + delim.length();
        return str;
    }

    public Object nextElement() {
        return nextToken();
    }

    public static void main(String[] args) {
        String theString="Merchandise///ZENITH GOODS LLC///ZGCAT/ONLINE";
        System.out.println("theString = " + theString);

        // Gives three tokens, and the last one keeps its single slash.
        AustinTokenizer atok = new AustinTokenizer(theString, "///");
        System.out.println("ACount = " + atok.countTokens());
        while ( atok.hasMoreTokens() )
            System.out.println("token  = " + atok.nextToken() );


        // StringTokenizer treats the delimiter as a set of characters and drops empty tokens, so
        // it also splits at the single slash and gives four tokens.
        StringTokenizer stok = new StringTokenizer(theString, "///");
        System.out.println("sACount = " + stok.countTokens());

        while ( stok.hasMoreTokens() )
            System.out.println("stoken  = " + stok.nextToken() );


        System.out.println("---------------------------------------------");

        theString = "|a|a|a|a||a|||";
        System.out.println("theString = " + theString);
        atok = new AustinTokenizer(theString, '|');
        // Nine delimiters give ten tokens, five of them empty, while StringTokenizer below gives
        // only the six a tokens.
        int count = atok.countTokens();
        System.out.println("ACount = " + atok.countTokens());
        for ( int i = 0; i< count; i++)
            System.out.println("token  = " + atok.nextToken() );

        stok = new StringTokenizer(theString, "|");
        System.out.println("sACount = " + stok.countTokens());

        while ( stok.hasMoreTokens() )
            System.out.println("stoken  = " + stok.nextToken() );
    }
}
