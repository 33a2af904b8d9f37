/*
 * Holds one predicate-based search over a list of attribute names, made up of a predicate, a basic
 * type, the search text and an optional set of node ids. The constructor fixes every value except
 * the node ids. The node ids start as null and change only through setNodeIdsToIncludeInSearch, so
 * callers who need them must call that setter before reading them back.
 */
package common.screen;

import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SearchPredicateEnum;

import java.util.List;

	/**
	 * Basic predicate search options
	 */
	public class AggregateSearchParameters {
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
            "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/screen/AggregateSearchParameters.java#1 $";
      private static final String cvsTagName =
            "$Name:  $";

      ///////////////////////////////////////////////////////////////////////////
      // Definition of current attributes
      ///////////////////////////////////////////////////////////////////////////
      private final SearchPredicateEnum _predicate;
      /**
       * The caller's list reference is kept as is, so later changes to that list also show through
       * getAttributeNames.
       */
      private final List _attributeNames;
      private final BasicTypeEnum _type;
      /**
       * Not final and not set by the constructor, so it stays null until
       * setNodeIdsToIncludeInSearch is called.
       */
      private int [] _nodeIds;
      private final Object _searchData;

      /**
       * searchData arrives as a String but is stored in an Object field, so getSearchData hands it
       * back as Object and callers must cast it.
       */
      public AggregateSearchParameters(SearchPredicateEnum predicate,
                                       List attributeNames,
                                       BasicTypeEnum type,
                                       String searchData) {
         _predicate = predicate;
         _attributeNames = attributeNames;
         _type = type;
         _searchData = searchData;
      }

      public final SearchPredicateEnum getPredicate() {
         return ( _predicate );
      }

      public final Object getSearchData() {
         return ( _searchData );
      }

      public final BasicTypeEnum getType() {
         return ( _type );
      }

      public final List getAttributeNames() {
         return ( _attributeNames );
      }

      /**
       * Returns the same array that was last set, or null if none was set.
       */
      public final int [] getNodeIdsToIncludeInSearch() {
         return ( _nodeIds );
      }

      public final void setNodeIdsToIncludeInSearch(int [] nodeIds) {
         _nodeIds = nodeIds;
      }
   }
