/*
 * Checks a whole string by passing each of its characters in turn to a per-character validator
 * given at construction. A null string fails, an empty string passes, and the first rejected
 * character ends the check.
 */
package common.util.common;

import common.util.interfaces.ICharValidator;
import common.util.interfaces.IStringValidator;

/**
 * String validator.
 * {@link common.util.interfaces.IStringValidator} implementation.
 *
 */

public class StringValidator implements IStringValidator
{
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   /* END STATIC */

   private static final String cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/common/StringValidator.java#1 $";
   private static final String cvsTagName = "$Name:  $";   

   /**
    * Character validator
    */
   protected ICharValidator m_charValidator = null;
   
   /**
    * Constructor
    */
   public StringValidator(ICharValidator charValidator) {
      // The validator is kept as given and is called for every character, so it must be non-null
      // before a non-empty string is checked.
      m_charValidator = charValidator;
   }
   
   /**
    * {@inheritDoc}
    */
   public boolean isValid(String s) {
      // only fails on null string - valid empty string
      if (null == s) return false;
      char[] aChars = s.toCharArray();
      for (int i = 0; i < aChars.length; i++) {
         char c = aChars[i];
         if ( ! m_charValidator.isValid(c) ) {
            return false;
         }
      }
      // valid string
      return true;
   }
}
