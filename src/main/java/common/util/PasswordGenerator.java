/*
 * Builds random passwords from ASCII digits and letters using SecureRandom, drawing values below
 * 128 and retrying until each one is alphanumeric.
 */
package common.util;

import java.security.SecureRandom;

public class PasswordGenerator 
{
   public static final String copyright = 
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/PasswordGenerator.java#1 $";
   private static final String cvsTagName ="$Name:  $";

   static int size=8;

   public static String generate(String key, int sz) 
   {
      // The requested length is stored in the shared static size, so later calls to generate() or
      // generate(key) reuse the last length instead of 8.
      size = sz;
      SecureRandom rnd = new SecureRandom();
      
      StringBuffer sb = new StringBuffer("");
      for (int i=0; i< size; i++ ) 
      {
      	// Java's % keeps the sign, so r lies in -127..127. For example, nextInt() = 200 gives 72,
      	// which is 'H' and is accepted.
      	int r = rnd.nextInt()%128;
      	// 0-127 ASCII chars
      	while( !isAlphaNumeric( (char) r))
	      	r = rnd.nextInt()%128;
      	
      	// ensure positive int
      	if (r<0) {
      		r *=-1;
      	}
      	sb.append((char) r);
      }
     
     return sb.toString();
     
   }

   public static String generate(String key) {
   		return generate(key, size);
   }
   
   public static String generate(int size) {
   		return generate(" ",size);
   }
   public static String generate()
   {
      return generate(" ",size);
   }
   
   public static boolean isAlphaNumeric(char c) {
   		// Among chars 0 to 127 this accepts exactly the 62 ASCII digits and letters.
   		return Character.isDigit(c) || 
   			Character.isLowerCase(c) || 
   			Character.isUpperCase(c);
   }
   
   static void printChars() {
   		for (int i=0;i<128;i++) 
   		{
   			System.out.println(i + " = " + (char)i);
   		}
   }
   
   public static void main(String [] args) {
   		String pwd = PasswordGenerator.generate("va", 12);
   		System.out.println("pwd=" + pwd);
   	}

}
