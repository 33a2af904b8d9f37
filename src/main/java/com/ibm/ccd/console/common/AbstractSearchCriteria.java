package com.ibm.ccd.console.common;

import com.ibm.ccd.console.interfaces.ISearchCriteria;

import common.context.AustinContext;
import common.enum_.gen.SearchPredicateEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.StringUtils;

/**
 * AbstractSearchCriteria.java
 * Base search criterion that builds SQL conditions for console searches.
 */
public abstract class AbstractSearchCriteria implements ISearchCriteria {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
        "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	static private Logger logger = Logger.getLogger(AbstractSearchCriteria.class.getName());

	protected boolean m_bIncluded = false;
	protected boolean m_bNegated = false;  // "all jobs not of severity = 'warning'" 
	protected boolean m_bIsNumeric = false; // indicates whether non-wildcard predicates (=,!=,>,<,<=,>=) apply numeric operand
	protected String m_sSearchData = "";
    protected String m_sDisplayName = "";
    /**
     * A new criterion, and one after clear(), defaults to "begins with", is not included, is not
     * negated, is not numeric, and has empty search data.
     */
    protected SearchPredicateEnum m_enPredicate = SearchPredicateEnum.BEGINS_WITH_ENUM;
    
	/**
	 *  Constructor AbstractSearchCriteria
	 *  
	 * @param sDisplayName String
	 */
	public AbstractSearchCriteria(String sDisplayName) {
		m_sDisplayName = sDisplayName;
	}   	


	/**
	 * pre-validates the search data for valid values
	 * @param ctx
	 * @return
	 * @throws AustinException
	 */
	public boolean isSearchDataValid(AustinContext ctx) throws AustinException 
	{
		// Returns true unless a subclass overrides it.
		return true;  // Search data is valid by default if this function isn't overridden
	}

    /**
     * setNegated - sets negation flag.
     * For example, if this search is negated, "not like" is used rather than "like" 
     * 
     * @param bNegated boolean
     */
    public void setNegated(boolean bNegated) { m_bNegated = bNegated; }

    /**
     * setNumeric - sets numeric operand flag.
     * 
     * @param bNumeric boolean
     * True indicates treatment of operand in equal, not-equal, less, greater, less or equal, 
     *                                            greater or equal predicates to be numeric
     * (where needed) and single-quotes will not be put around the operand.
     * 
     * False indicates that operand in those predicates will have single-quotes added around it
     * and no numeric verification will be performed
     */
    public void setNumeric(boolean bNumeric) { m_bIsNumeric = bNumeric; }
    
	/**
	 * setIncluded - sets override flag for use in transforming search query.
	 * @param bIncluded
	 */
	public void setIncluded(boolean bIncluded) { m_bIncluded = bIncluded; }

    /**
     * setPredicate - sets individual predicate for search criterion
     * 
     * @param enPredicate SearchPredicateEnum
     */
    public void setPredicate(SearchPredicateEnum enPredicate) { m_enPredicate = enPredicate; }

    /**
     * setSearchData - sets search value for individual search criterion
     * @param oSearchData
     */
    public void setSearchData(Object oSearchData) { 
        String sText = (oSearchData == null) ? null : oSearchData.toString(); 
        // Null input becomes an empty string, and surrounding spacing is stripped. An empty value
        // later turns the condition into a null check.
        m_sSearchData = StringUtils.checkString(sText, ""/*default*/, true/*StripSpacing*/); 
    }
    
    /**
     * setSearchData - sets search value for individual search criterion, converted to SQL upper case
     * @param oSearchData
     * @param bCaseInsensitive
     */
    public void setSearchData(Object oSearchData, boolean bCaseInsensitive) { 
        String sText = (oSearchData == null) ? null : oSearchData.toString(); 
        // Same as the one-argument form, but the value is also upper-cased for SQL. The boolean
        // argument itself is never read.
        m_sSearchData = StringUtils.toSqlUpperCase(StringUtils.checkString(sText, ""/*default*/, true/*StripSpacing*/));
    }

    /**
     * clear - resets all search criterion data; defaults to "not included, predicate='begins with', no negation, not numeric, empty string search value." 
     * 
     */
    public void clear() {
		m_bIncluded = false;
		m_bNegated = false;
		m_bIsNumeric = false;
    	m_enPredicate = SearchPredicateEnum.BEGINS_WITH_ENUM;
        m_sSearchData = "";        
    	
    }
    
    /**
     * isIncluded - indicates if search criterion is included in query.
     * 
     * @return boolean
     */
    public boolean isIncluded() { return m_bIncluded; }

    /**
     * isNegated - indicates if search criterion is negated.
     *   
     * @return boolean
     */
	public boolean isNegated() { return m_bNegated; }

    /**
     * isNumeric - indicates if numeric treatment is applied to operand in non-wildcard predicates
     *   
     * @return boolean
     */
	public boolean isNumeric () { return m_bIsNumeric; }

    /**
     * getPredicate- returns selected predicate.
     * Default for search criterion object is "begins with".
     *
     * @return SearchPredicateEnum
     */
    public SearchPredicateEnum getPredicate() { return m_enPredicate; }

    /**
     * getSearchData - returns string representing search value.
     * For most "predicate" selections, this value will be used in the produced query; 
     * however there are exceptions -- for example if "IS NOT NULL" is selected, this value has no significance
     *   
     * @return String representing search value.
     */
	public String getSearchData() { return m_sSearchData; }
    
	/**
	 * setDisplayName
	 * @param sDisplayName
	 */
	public void setDisplayName (String sDisplayName) { m_sDisplayName = sDisplayName; }
	
    /**
     * getDisplayName - returns database column name to be used in query
     * @return String
     */
	public String getDisplayName() { return m_sDisplayName; }
	
    /**
     * appendToQuery - appends the query representing search criterion to the provided StringBuffer. 
     * 
     * @param sbQuery StringBuffer
     */
    public void appendToQuery(StringBuffer sbQuery)
    {
        // Each criterion after the first is joined with INTERSECT, so a row must match every
        // appended criterion.
        if (sbQuery.toString().length()>0) { sbQuery.append(" INTERSECT"); }
        sbQuery.append(new StringBuffer().append(" ( ").append(getQuery()).append(" ) ").toString());
    }

	public String toString ()
	{
		return new StringBuffer().append("QUERY=[").append(getQuery()).append("]\n")
		.append("NEGATED=[").append(m_bNegated).append("]\n")
		.append("SEARCH_DATA=[").append(m_sSearchData).append("]\n")
		.append("SEARCH_PREDICATE=[").append((m_enPredicate != null) ? m_enPredicate.db : "null").append("]\n")
		.toString();
	}

	/**
	 * getQuery
	 * @return String
	 */
	public abstract String getQuery();

	protected String getSQLForCondition() { return getSQLForCondition(m_sSearchData, m_bNegated); }
	protected String getSQLForCondition(String sSearchData) { return getSQLForCondition(sSearchData, m_bNegated); }
	protected String getSQLForCondition(boolean bNegated) { return getSQLForCondition(m_sSearchData, bNegated); }
	protected String getSQLForCondition(String sSearchData, boolean bNegated)
	{
		// Uses this criterion's predicate number and numeric flag. The predicate must not be null
		// here.
		return getSQLForCondition(m_enPredicate.num, sSearchData, bNegated, m_bIsNumeric);
	}
	
    public static String getSQLForCondition(int iPredicate, String sSearchData, boolean bNegated)
    {
    	// Uses the quoted, non-numeric form.
    	return getSQLForCondition(iPredicate, sSearchData, bNegated, false);
    }
    
    /**
     * getSQLForCondition - returns SQL syntax represented by parameters.
     *   
     * @param bIsNumeric boolean true=no single-quotes around the operand for non-wildcard predicates(ie, =, !=, >, <, >=, <=...)
     * @return String containing the predicate and the value, but not the column.
     */
    public static String getSQLForCondition(int iPredicate, String sSearchData, boolean bNegated, boolean bIsNumeric)
    {
        String s = " ";
		// an empty search value becomes a null check
		int iPred = (sSearchData.equals("")) ? SearchPredicateEnum.EMPTY : iPredicate;
		String q = "'";
		
		// if we are enforcing numeric search data performing predicates then check that the search data is a valid number
		if (bIsNumeric) {
			q = "";
			try {
				// Except for IN lists, only whole integers pass this check. Values such as "1.5", or
				// values too large for an int, turn the condition into a null check.
				if (iPred != SearchPredicateEnum.IN) Integer.parseInt(sSearchData); // parse as integer to look for decimals
			} catch (Exception e) {
				// not an integer: fall back to the null check
				iPred = SearchPredicateEnum.EMPTY;
			}
			
			switch(iPred) {
				case SearchPredicateEnum.EXACT_MATCH:
				case SearchPredicateEnum.CONTAINS:
				case SearchPredicateEnum.BEGINS_WITH:
				case SearchPredicateEnum.ENDS_WITH:
				// The wildcard predicates are rewritten as unquoted equality when the
				// operand is numeric. For example, "contains 42" becomes "= 42".
					// not applicable: change to unquoted =
					iPred = SearchPredicateEnum.EQ;
					break;
				case SearchPredicateEnum.IN:
					// IN keeps its list; numeric items stay unquoted
					break;
				default:
					// do nothing, predicate doesn't need changing
			}
		}
	
        switch (iPred) {
            case SearchPredicateEnum.BEGINS_WITH:
            	// for "begins with", wildcard goes on right side only
                s += new StringBuffer().append(bNegated ? "not like" : "like").append(" '").append(StringUtils.escapeSqlLike(sSearchData)).append("%' ").append(" escape '").append('\\').append("' ").toString();
                break;
                
            case SearchPredicateEnum.CONTAINS:
            	// for "contains", wildcard goes on both sides
                s += new StringBuffer().append(bNegated ? "not like" : "like").append(" '%").append(StringUtils.escapeSqlLike(sSearchData)).append("%' ").append(" escape '").append('\\').append("' ").toString();
                break;
                
            case SearchPredicateEnum.ENDS_WITH:
				// for "ends with", wildcard goes on left side only
                s += new StringBuffer().append(bNegated ? "not like" : "like").append(" '%").append(StringUtils.escapeSqlLike(sSearchData)).append("' ").append(" escape '").append('\\').append("' ").toString();
                break;
                
            case SearchPredicateEnum.EMPTY:
                s += new StringBuffer().append(bNegated ? "is not null" : "is null").toString();
                break;

            case SearchPredicateEnum.GE:
                // Negation inverts the comparison, so the negated form of ">=" is "<". The value
                // is quoted unless the search is numeric.
                s += new StringBuffer().append(bNegated ? "<" : ">=").append(" ").append(q).append(StringUtils.escapeSqlExact(sSearchData)).append(q).append(" ").toString();
                break;

            case SearchPredicateEnum.GT:
                s += new StringBuffer().append(bNegated ? "<=" : ">").append(" ").append(q).append(StringUtils.escapeSqlExact(sSearchData)).append(q).append(" ").toString();
                break;

            case SearchPredicateEnum.LE:
                s += new StringBuffer().append(bNegated ? ">" : "<=").append(" ").append(q).append(StringUtils.escapeSqlExact(sSearchData)).append(q).append(" ").toString();
                break;

            case SearchPredicateEnum.LT:
                s += new StringBuffer().append(bNegated ? ">=" : "<").append(" ").append(q).append(StringUtils.escapeSqlExact(sSearchData)).append(q).append(" ").toString();
                break;

            case SearchPredicateEnum.EQ:
                s += new StringBuffer().append(bNegated ? "!=" : "=").append(" ").append(q).append(StringUtils.escapeSqlExact(sSearchData)).append(q).append(" ").toString();
                break;

            case SearchPredicateEnum.EXACT_MATCH:
                // Unlike predicate EQ, this form always quotes the operand. That only matters when
                // the search is not numeric, because the numeric path rewrites EXACT_MATCH to EQ.
                s += new StringBuffer().append(bNegated ? "!=" : "=").append(" '").append(StringUtils.escapeSqlExact(sSearchData)).append("' ").toString();
                break;
            case SearchPredicateEnum.IN:
            	// substitute '(' and ')' for the "=' but keep everything else
            	s += new StringBuffer().append(bNegated ? "NOT IN" : "IN").append(" (").append(getSQLForInList(sSearchData)).append(")").toString();
                break;
            // An unrecognised predicate produces just a single space, with no condition at all.
            default: // do nothing
                break;
        } // end switch

        return s;
    }

    /**
     * getSQLForInList - builds the comma separated operand list of an IN predicate.
     * Numeric items are kept as they are; every other item becomes a quoted literal.
     *
     * @param sSearchData String comma separated items, optionally single-quoted
     * @return String operand list without the surrounding parentheses
     */
    private static String getSQLForInList(String sSearchData)
    {
        StringBuffer sbList = new StringBuffer();
        boolean bInQuote = false;
        int iStart = 0;
        // The loop runs one position past the end so that the last item is flushed. Commas inside
        // single quotes do not split items; a doubled quote inside a quoted item toggles the quote
        // state twice.
        for (int i = 0; i <= sSearchData.length(); i++) {
            if (i == sSearchData.length() || (!bInQuote && sSearchData.charAt(i) == ',')) {
                String sItem = sSearchData.substring(iStart, i).trim();
                if (sbList.length() > 0) { sbList.append(","); }
                // Plain numbers are appended unquoted. For example, the input "1, 'a,b', x"
                // becomes 1,'a,b','x' after escaping.
                if (sItem.matches("-?\\d+(\\.\\d+)?")) {
                    sbList.append(sItem);
                } else {
                    if (sItem.length() >= 2 && sItem.startsWith("'") && sItem.endsWith("'")) {
                        // The surrounding quotes are removed and doubled quotes are collapsed
                        // before re-escaping, so the item is not quoted twice.
                        sItem = sItem.substring(1, sItem.length() - 1).replaceAll("''", "'");
                    }
                    sbList.append("'").append(StringUtils.escapeSqlExact(sItem)).append("'");
                }
                iStart = i + 1;
            } else if (sSearchData.charAt(i) == '\'') {
                bInQuote = !bInQuote;
            }
        }
        return sbList.toString();
    }

}
