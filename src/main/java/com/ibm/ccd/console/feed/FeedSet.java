package com.ibm.ccd.console.feed;

import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.error.AustinException;
import common.gendb.GenCtgFeeFeed;
import common.util.DelimitedStringTools;

import java.util.Map;

/**
 * Paged set of feed records; ids come from the array given at construction, and each page is
 * loaded in one query.
 */
public class FeedSet extends AbstractTrigoObjectSet
{
	public static final String copyright =
	"Licensed Material - Property of Example Vendor " +
	", 5724-I68. " +
	"(C) Copyright Example Vendor 2000, "+
	"2004 - " +
	"All Rights Reserved. " +
	"US Government Users Restricted "+
	"Rights - " +
	"Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule "+
	"Contract with Example Vendor";


	/**
	 * Constructor
	 */
	public FeedSet(
		AustinContext ctx,
		int[] aTrigoObjectIds,
		boolean bReadOnly)
		throws AustinException
	{

		m_ctx = ctx;

		setReadOnly(bReadOnly);

		// Ids are kept in the given order, which sets the order of the records on each page.
		m_idSource = new ArrayIdSource(aTrigoObjectIds);
	}

	private Map populateTrigoObjectMap(String sDelimitedIds)
		throws AustinException
	{

		// fixInStatementMaxExpression builds the IN clause from the id list, and the company
		// filter keeps other companies' feeds out even if their ids are in the list.
		String sQuery = new StringBuffer().append("\n SELECT * ")
			.append("\n   FROM TCTG_FEE_FEED ")
			.append("\n")
			.append("  WHERE ")
			.append(
				DelimitedStringTools.fixInStatementMaxExpression(
					"FEE_FEED_ID IN",
					sDelimitedIds,
					false))
			.append("\n")
			.append("    AND FEE_COMPANY_ID = ")
			.append(m_ctx.getCompanyId())
			.toString();

		IQuery query = new Query(m_ctx, sQuery, null);
		return (Map) query.execute(new GetGenCtgFeeFeedByIdProcessor());
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.element.common.AbstractTrigoObjectSet#fetchTrigoObjects(int, int)
	 */
	protected void fetchTrigoObjects(int iStart, int iEnd)
		throws AustinException
	{
		// Get the ids of current page
		int[] aIds = m_idSource.getIds(iStart, iEnd);

		// Build a comma-delimited id list to fetch the page in one query
		String sDelimitedIds =
			DelimitedStringTools.arrayToDelim(aIds, ",");

		// Get trigo objects from DB
		Map idToTrigoObjectMap =
			populateTrigoObjectMap(sDelimitedIds);

		// Remove trigo objects from previous page
		m_trigoObjectArray = null;

		// Create new array with trigo objects of the current page
		m_trigoObjectArray = new GenCtgFeeFeed[aIds.length];

		// Ids with no matching row, for example deleted or in another company, leave a null in
		// that slot, so the array always has one slot per requested id.
		for (int i = 0; i < aIds.length; i++)
		{
			// Keep the trigo objects in array to quick access
			m_trigoObjectArray[i] =
				(GenCtgFeeFeed) idToTrigoObjectMap.get(aIds[i] + "");
		}

		// Remove the map from memory
		idToTrigoObjectMap = null;
	}
	
}
