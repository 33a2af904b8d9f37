package com.ibm.ccd.content.common;

import com.ibm.ccd.element.interfaces.IContainer;

import common.enum_.gen.SearchPredicateEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.StringUtils;

public abstract class AbstractSearchCriteria {
	private static Logger logger = Logger.getLogger(AbstractSearchCriteria.class.getName());

	protected IContainer m_container = null;
	protected boolean m_bIncluded = false;
	protected boolean m_bNegated = false;
	protected String m_sSearchData = "";
	protected String m_sDisplayName = "";
	protected SearchPredicateEnum m_enPredicate = SearchPredicateEnum.BEGINS_WITH_ENUM;

	/**
	 * Constructor for AbstractSearchCriteria.
	 */
	public AbstractSearchCriteria(IContainer container, String sDisplayName) {
		m_container = container;
		m_sDisplayName = sDisplayName;
	}

	/**
	 * The base class accepts any data, and subclasses may override this with their own rules.
	 */
	public boolean isSearchDataValid() throws AustinException {
		return true;
	}

	/**
	 * This method sets the Boolean negation of the search criteria.
	 */
	public void setNegated(boolean bNegated) {
		m_bNegated = bNegated;
	}

	/**
	 * This method sets the Boolean inclusion of the search criteria.
	 */
	public void setIncluded(boolean bIncluded) {
		m_bIncluded = bIncluded;
	}

	/**
	 * This method sets the predicate checked at the time of searching
	 * @param enPredicate the search predicate
	 */
	public void setPredicate(SearchPredicateEnum enPredicate) {
		m_enPredicate = enPredicate;
	}

	/**
	 * This method sets the search data.
	 */
	public void setSearchData(Object oSearchData) {
		// Null search data is stored as an empty string, which later turns any predicate into a
		// null check.
		m_sSearchData = StringUtils.checkString(oSearchData, "");
	}

	/**
	 * This method clears the search criteria
	 */
	public void clear() {
		m_bIncluded = false;
		m_bNegated = false;
		m_enPredicate = SearchPredicateEnum.BEGINS_WITH_ENUM;
		m_sSearchData = "";
	}

	/**
	 * This method returns the Boolean inclusion of the search criteria.
	 */
	public boolean isIncluded() {
		return m_bIncluded;
	}

	/**
	 * This method returns the negation of the search criteria.
	 */
	public boolean isNegated() {
		return m_bNegated;
	}

	/**
	 * This method returns the predicate used for the search.
	 */
	public SearchPredicateEnum getPredicate() {
		return m_enPredicate;
	}

	/**
	 * This method returns the search data.
	 */
	public String getSearchData() {
		return m_sSearchData;
	}

	/**
	 * This method returns the display name for the search criteria.
	 */
	public String getDisplayName() {
		return m_sDisplayName;
	}

	/**
	 * This method returns the ID of the search criteria.
	 */
	public abstract String getId();

	/**
	 * This method returns the SQL for the search criteria.
	 */
	protected abstract String getQuery();

	/**
	 *  This method appends to the query.
	 */
	public void appendToQuery(StringBuffer sbQuery) {
		// The first criterion is appended bare. Each later one is joined with MINUS when negated
		// or INTERSECT otherwise, so the order of appending decides which result set is subtracted
		// from which.
		if (sbQuery.toString().length() > 0)
			sbQuery.append(m_bNegated ? " MINUS" : " INTERSECT");
		sbQuery.append(getQuery());
	}

	/**
	 * This method converts the criteria set to string format.
	 */
	public String toString() {
		// This throws if m_container is null, because the constructor does not check its argument.
		return new StringBuffer().append("QUERY=[").append(getQuery()).append("]\n").append("CONTAINER=[").append(
			this.m_container.getName()).append("]\n").append("NEGATED=[").append(m_bNegated).append("]\n").append(
			"SEARCH_DATA=[").append(m_sSearchData).append("]\n").append("SEARCH_PREDICATE=[").append(
			m_enPredicate != null ? m_enPredicate.db : "null").append("]\n").toString();
	}

	/*---------------------------------------------
	  Helper methods for the sub-classes
	  ---------------------------------------------*/

	/**
	 * This method returns the SQL condition for the current search data and negation.
	 */
	protected String getSQLForCondition() {
		return getSQLForCondition(m_sSearchData, m_bNegated);
	}

	/**
	 * This method returns the SQL condition for the given search data and the current negation.
	 * @param sSearchData the search data
	 */
	protected String getSQLForCondition(String sSearchData) {
		return getSQLForCondition(sSearchData, m_bNegated);
	}

	/**
	 * This method returns the SQL condition for the current search data and the given negation.
	 * @param bNegated whether the condition is negated
	 */
	protected String getSQLForCondition(boolean bNegated) {
		return getSQLForCondition(m_sSearchData, bNegated);
	}

	/**
	 * This method returns the SQL condition for the given search data and negation.
	 * Empty search data is treated as a null check.
	 * @param sSearchData the search data
	 * @param bNegated whether the condition is negated
	 */
	protected String getSQLForCondition(String sSearchData, boolean bNegated) {
		String sCondition = " ";
		// Empty search data always becomes predicate EMPTY, so the result is an "is null" or "is not
		// null" test whatever predicate was set, and the value is never quoted.
		int nSearchPredicate = (sSearchData.equals("")) ? SearchPredicateEnum.EMPTY : m_enPredicate.num;
		// The LIKE escaping runs first and the quote doubling second. For input O'Brien the
		// literal becomes O''Brien, so the text cannot close the surrounding quotes.
		sSearchData = quoteSqlLiteral(StringUtils.escapeSqlLike(sSearchData));
		// A predicate number outside 0 to 9 matches no case and leaves the condition as a single
		// space.
		switch (nSearchPredicate) {
			case SearchPredicateEnum.EXACT_MATCH : // equals
				sCondition = new StringBuffer().append(sCondition).append(bNegated ? "!=" : "=").append(" '").append(
					sSearchData).append("' ").toString();
				break;
			case SearchPredicateEnum.CONTAINS : // contains
				sCondition = new StringBuffer().append(sCondition).append(bNegated ? "not like" : "like").append(" '%").append(
					sSearchData).append("%' ").append(" escape '").append('\\').append("' ").toString();
				break;
			case SearchPredicateEnum.BEGINS_WITH : // begins with
				sCondition = new StringBuffer().append(sCondition).append(bNegated ? "not like" : "like").append(" '").append(
					sSearchData).append("%' ").append(" escape '").append('\\').append("' ").toString();
				break;
			case SearchPredicateEnum.ENDS_WITH : // ends with
				sCondition = new StringBuffer().append(sCondition).append(bNegated ? "not like" : "like").append(" '%").append(
					sSearchData).append("' ").append(" escape '").append('\\').append("' ").toString();
				break;
			case SearchPredicateEnum.EMPTY : // null check
				sCondition = new StringBuffer().append(sCondition).append(bNegated ? "is not null" : "is null").toString();
				break;
			case SearchPredicateEnum.GE : // greater than or equal
				// Negation inverts the comparison instead of adding NOT, so a negated ">=" yields
				// "<". The same pattern holds for cases LE to LT.
				sCondition = new StringBuffer().append(sCondition).append(bNegated ? "<" : ">=").append(" '").append(
					sSearchData).append("' ").toString();
				break;
			case SearchPredicateEnum.LE : // less than or equal
				sCondition = new StringBuffer().append(sCondition).append(bNegated ? ">" : "<=").append(" '").append(
					sSearchData).append("' ").toString();
				break;
			case SearchPredicateEnum.GT : // greater than
				sCondition = new StringBuffer().append(sCondition).append(bNegated ? "<=" : ">").append(" '").append(
					sSearchData).append("' ").toString();
				break;
			case SearchPredicateEnum.LT : // less than
				sCondition = new StringBuffer().append(sCondition).append(bNegated ? ">=" : "<").append(" '").append(
					sSearchData).append("' ").toString();
				break;
			case SearchPredicateEnum.EQ :
				sCondition = new StringBuffer().append(sCondition).append(bNegated ? "!=" : "=").append(" '").append(
					sSearchData).append("' ").toString();
				break;
		}
		return sCondition;
	}

	/**
	 * This method doubles single quotes so the value stays inside a SQL string literal.
	 * @param sValue the value to place in a string literal
	 */
	private static String quoteSqlLiteral(String sValue) {
		return sValue == null ? null : sValue.replaceAll("'", "''");
	}
}
