/*
 * Holds the condition for searching on one attribute, made up of the attribute object, a search
 * value, an integer predicate code and a flag that negates the condition. The three-argument
 * constructor passes false for the flag to the four-argument constructor. Every field is set only
 * in the constructor, and toString renders all four.
 */
package common.screen;

import com.ibm.ccd.element.common.CategorySpecAttrib;

	public class AttributeSearchParameters {
  public static final String copyright = 
	 "Licensed Material - Property of IBM " +
	 ", " +
	 "5724-I68" +
	 ". " +
	 "(C) Copyright " +
	 "IBM Corp. " +
	 "2000, " +
	 "2004" +
	 " - " +
	 "All Rights Reserved. " +
	 "US Government Users " +
	 "Restricted Rights - " +
	 "Use, duplication or " +
	 "disclosure restricted " +
	 "by GSA ADP Schedule " +
	 "Contract with IBM " +
	 "Corp.";


      //-------------------------------------------------------------------------
      private static final String cvsHeader =
            "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/screen/AttributeSearchParameters.java#1 $";
      private static final String cvsTagName =
            "$Name$";

      private final boolean _negated;
      private final Object _searchData;
      private final int _predicate;
      private CategorySpecAttrib _csa;

      public AttributeSearchParameters(CategorySpecAttrib csa,
                                       Object searchData,
                                       int predicate) {
         // Non-negated is the default, and a caller who wants the inverted condition must use the
         // four-argument constructor with true.
         this(csa, false, searchData, predicate);
      }


      public AttributeSearchParameters(CategorySpecAttrib csa,
                                       boolean negated,
                                       Object searchData,
                                       int predicate) {
         _csa = csa;
         _negated = negated;
         _searchData = searchData;
         _predicate = predicate;
      }

      /**
       * Builds a bracketed list, so a non-negated search for "red" with predicate 3 gives "[csa =
       * X ,negated = false ,searchData = red ,predicate = 3 ]", where X is the attribute's own
       * toString text. A null field prints as "null".
       */
      public String toString() {
         String res = "[csa = " + _csa + " ,";
         res += "negated = " + _negated + " ,";
         res += "searchData = " + _searchData + " ,";
         res += "predicate = " + _predicate + " ]";
         return ( res );
      }

      /**
       * The predicate is a bare int, and this class never checks its range.
       */
      public final int getPredicate() {
         return ( _predicate );
      }

      public final boolean getNegated() {
         return ( _negated );
      }

      public final Object getSearchData() {
         return ( _searchData );
      }

      public final CategorySpecAttrib getCsa() {
         return ( _csa );
      }
   }
