package common.util;

import common.context.AustinContext;
import common.error.AustinException;

/**
 * Bit maps here number bits from 1, and bit 1 is the low-order bit of byte 0.
 */
public class BitMapUtils
{
  /** Copyright statement */
  public static final String copyright =
  "Licensed Material - Property of Example Vendor , 5724-I68. " +
  "(C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or disclosure " +
  "restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
  private static final String cvsHeader =
  "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/BitMapUtils.java#1 $";
  private static final String cvsTagName = "$Name:  $";
  
  /**
   * convert byte array to hex string
   * 
   * @param ba -- byte array to convert
   * @returns hex string representation of input byte array
   */
  public static String convertByteArrayToHexString(byte[] ba)
  {
    int b1, b2;    
    // A null array throws NullPointerException; an empty array gives an empty string.
    int len = ba.length;
    StringBuffer sb = new StringBuffer(len * 2);
    for (int i = 0; i < len; i++)
    {
      byte b = ba[i];
      // The mask keeps the sign bit out of the shift. For example, -1 (0xff) gives b1 = 15 and b2
      // = 15, written as "ff" in lower case.
      b1 = (b & 0xf0) >> 4;
      b2 = b & 0xf;
      sb.append((char) (b1 < 10 ? b1 + '0' : b1 + 'a' - 10));
      sb.append((char) (b2 < 10 ? b2 + '0' : b2 + 'a' - 10));          
    }
    
    return sb.toString();
  }

  /**
   * convert hex string to byte array
   * 
   * @param str -- the hex string to convert to byte array
   * @return the decoded bytes
   */
  public static byte[] convertHexStringToByteArray(String str)
  {
    int strLen = str.length();
    char c, d;
    byte b1, b2;

    // Only the length is checked; characters that are not hex digits are not rejected and are
    // turned into wrong bytes.
    if (strLen % 2 != 0)
      throw new IllegalArgumentException("got invalid hex string length:" + strLen);

    byte[] ba = new byte[strLen / 2];
    for (int i = 0; i < (strLen / 2); i++)
    {
      c = str.charAt(i * 2);
      d = str.charAt((i * 2) + 1);

      // Digits come before letters, and letters of either case are accepted. For example, "Af"
      // gives (10 << 4) | 15 = 0xaf.
      b1 = (byte) ((c <= '9' ? c - '0' : (c >= 'a' ? c - 'a' + 10 : c - 'A' + 10)) << 4);
      b2 = (byte) (d <= '9' ? d - '0' : (d >= 'a' ? d - 'a' + 10 : d - 'A' + 10));

      ba[i] = (byte) (b1 | b2);
    }

    return ba;
  }
  
  /**
   * Replace characters with their hex equivalent when the decimal representation of the
   * character falls outside of a specific range
   *
   * Arguments:
   *   str        -- The string of interest
   *   startDecRange -- The starting range where a character's decimal representation is
   *              acceptable
   *   endDecRange -- The ending range where a character's decimal representation is 
   *              acceptable
   *   encoding  -- the encoding string to use, can be null for default
   *   qualifier -- the string to be prepended to the hex number when replaced.   
   * Returns new string that was modified.  An AustinException is thrown
   * if underlying platform doesn't recognize the encoding passed.
   */
   public static String replaceCharsNotInDecRangeWithHex(
     AustinContext ctx,
     String str,
     int startDecRange,
     int endDecRange,
     String encoding,
     String qualifier
   ) throws AustinException
   {
     // A null string becomes empty, and so does a null qualifier.
     str = str == null ? "" : str;
     qualifier = qualifier == null ? "" : qualifier;
     
    StringBuffer sb = new StringBuffer(str.length());
    for( int i=0; i < str.length(); i++ )
    {
      // Each UTF-16 unit is tested on its own, so both halves of a surrogate pair fall outside a
      // 32 to 127 range, and each half is then encoded alone.
      int ch = str.charAt(i);
      if( ch >= startDecRange && ch <= endDecRange )
      {
        sb.append((char)ch);
      }
      else
      {
        //Append the hex bytes of the character in the given encoding
        sb.append(qualifier);
        // A character can encode to several bytes, each written as two upper-case hex digits after
        // one qualifier. For example, in UTF-8 'é' becomes "%C3A9".
        sb.append("" + convertStringToHexString(ctx, ""+ (char)(ch), encoding));
      }
    }
    return sb.toString();
  }
 
  /**
   * Given a string returns a hex representation of the string
   *
   * Arguments:
   *   ctx     -- The austin context
   *   str     -- The string to convert to hex
   * Returns the string back in hex representation
   */
  public static String convertStringToHexString(
    AustinContext ctx,
    String str
  ) throws AustinException
  {
    return convertStringToHexString(ctx, str, null);
  }
 
  /**
   * Given a string returns a hex representation of the string
   *
   * Arguments:
   *   ctx     -- The austin context
   *   str     -- The string to convert to hex
   *   encoding -- The encoding to use, null for default encoding
   * Returns the string back in hex representation
   */
  public static String convertStringToHexString(
    AustinContext ctx,
    String str,
    String encoding
  ) throws AustinException
  {
    return convertByteArrayToHexStringAlt(convertStringToByteArray(ctx, str, encoding));
  }
 
  /**
   * Given a string returns a byte array containing the string.
   *
   * Arguments:
   *   ctx       -- The austin context
   *   str       -- The string to convert to a byte array
   *   encoding  -- The encoding to use, null for default
   * Returns the byte array containing the string in bytes.
   */
  public static byte[] convertStringToByteArray(
    AustinContext ctx,
    String str,
    String encoding
  ) throws AustinException
  {
    byte [] ba = null;
    try
    {
      // A null encoding means Const.CHARSET_VALUE, not the platform default. A null str throws
      // here and is wrapped in an AustinException too.
      ba = encoding == null ? str.getBytes(Const.CHARSET_VALUE) : str.getBytes(encoding);
    }
    catch( Exception e )
    {
      throw new AustinException(e);
    }
    return ba;
  }

  /**
   * Converts a byte array to an upper-case hex string.
   */
  public static String convertByteArrayToHexStringAlt(byte[] ba)
  {
    // Output is two characters per byte; this capacity is only a starting size.
    StringBuffer sb = new StringBuffer(ba.length);
    for( int i=0; i < ba.length; i++ )
    {
      sb.append(byteToHex(ba[i]));
    }
    return sb.toString();
  }
  
  private static String byteToHex(byte b)
  {
    char[] hexDigit = {
      '0','1','2','3','4','5','6','7',
      '8','9','A','B','C','D','E','F' };
      
    // The unsigned shift and mask keep a negative byte in the range 0 to 15.
    char hi = hexDigit[ (b >>> 4) & 0x0F ];
    char lo = hexDigit[ b & 0x0F ];
    
    return hi + "" + lo;
  }

  /**
   * set bit n within the bit map to a 1
   */
  public static void setBit(byte[] ba, int n)
  {
    int l = ba.length;
    // For example, n = 10 gives byte 1 and bit 1 (mask 0x02). An n past the end of the array is
    // silently ignored, but n = 0 or less gives a negative index or offset and throws.
    int b = (n -1)/8; 
    int o = (n -1)%8;

    if (l <= b) {
      return;
    }
    ba[b] |= 1 << o;
  }

  /**
   *  unset bit n within the bit map to a 0
   */
  public static void unsetBit(byte[] ba, int n)
  {
    int l = ba.length;
    int b = (n -1)/8; 
    int o = (n -1)%8;
    
    if (l <= b) {
      return;
    }
    // For offset o, 0xff - 2^o clears only that bit. For example, o = 1 gives the mask 0xfd.
    ba[b] &= (0x00ff - (int) Math.pow(2.0, (double) o));
  }

  /**
   * return whether bit n within the bit map is set to a 1
   */
  public static boolean isBitSet(byte[] ba, int n)
  {
    int l = ba.length;
    int b = (n -1)/8; 
    int o = (n -1)%8;

    if (l <= b) {
      return false;
    }
    // The cast to byte is safe here, because the value 2^o is at most 128 and its low eight bits
    // are kept.
    byte e = (byte) (ba[b] & (int) Math.pow(2.0, (double) o));

    if(e == 0)
      return false;
    else 
      return true;
  }

  public static void main(String[] args)
  {
    String msg = "hello";
    byte[] ba = msg.getBytes();
    String hexstr = convertByteArrayToHexString(ba);
    System.err.println("1:" + hexstr);
    byte[] ba2 = convertHexStringToByteArray(hexstr);
    String hexstr2 = convertByteArrayToHexString(ba2);
    System.err.println("2:" + hexstr2);
    byte[] ba3 = convertHexStringToByteArray(hexstr2);
    String hexstr3 = convertByteArrayToHexString(ba3);
    System.err.println("3:" + hexstr3);
    
    byte[] ba4 = new byte[200];
    boolean isBitSet;
    
    for (int i = 0; i < ba4.length; i++) {
        ba4[i] = 0;
    }
    setBit(ba4, 100);
    isBitSet = isBitSet(ba4, 100);
    String hexstr4 = convertByteArrayToHexString(ba4);
    System.err.println("bit set = " + isBitSet);
    System.err.println("4:" + hexstr4 + " length = " + hexstr4.length());
    unsetBit(ba4, 100);
    isBitSet = isBitSet(ba4, 100);
    System.err.println("bit set = " + isBitSet);
    String hexstr5 = convertByteArrayToHexString(ba4);
    System.err.println("5:" + hexstr5 + " length = " + hexstr5.length());
    
    
    // With an empty input, the encoding and hex calls below produce empty output.
    String str1 = "";
    System.err.println("str1: " + str1);
    
    AustinContext ctx = new AustinContext();
    String encoding = "Cp1252";
    System.err.println("encoding: " + encoding);
    byte [] ba1 = new byte[0];
    String str4 = "";
    try
    {
      ba1 = convertStringToByteArray(ctx, str1, encoding);
      str4 = replaceCharsNotInDecRangeWithHex(ctx, str1, 32, 127, encoding,"%");    
    }
    catch(AustinException e)
    {
      System.err.println("bad encoding ... exception thrown");
    }
    
    for (int i = 0; i < ba1.length; i++) {
      System.err.println("ba1[" + i + "]: " + ba1[i]);
    }
    String str2 = convertByteArrayToHexStringAlt(ba1);
    System.err.println("str2: " + str2);
    
    System.err.println("str4: " + str4);
    
    System.err.println(System.getProperty("file.encoding"));
    ba1 = str1.getBytes();
    for (int i = 0; i < ba1.length; i++) {
      System.err.println("ba1[" + i + "]: " + ba1[i]);
    }
    String str3 = convertByteArrayToHexString(ba1);
    System.err.println("str3: " + str3);
    
  }
}
