/*
 * Removes a set of collaboration-area entries from their area, and strips the area's collaboration
 * data from the source rows of any entries that came from a source container. process wraps
 * dropEntries in performance-log timing and then records the event in the area history; any
 * failure is logged and rethrown as AustinException. dropEntries maps each area entry id to its
 * source id through the mapping table and rewrites the collab-info column of each source item or
 * category. It then deletes the mapping and area-entry rows and removes the entries, through
 * deleteItems for catalogs or deleteCategories for category trees. If the area is left empty and
 * is flagged for deletion on exit, the area is deleted too.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Int2DProcessor;
import common.db.Query;
import common.db.QueryXML;
import common.db.String2DProcessor;
import common.enum_.gen.ColAreaEventTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntArrayList;
import common.fastcollections.FastIntIntHashMap;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This implements business logic for DropEvent.
 */
public class DropEvent extends AbstractWorkflowEvent
{
	public static final String copyright =
	        "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use,"
	                + " duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The arguments are held by the base event and read back later through getEntryIds and
	 * getCollaborationArea; only the event type is fixed here.
	 */
	public DropEvent(ICollaborationArea collArea, int[] entryIds, String comment, IStepAtPath sourceStep)
	{
		super(collArea, entryIds, comment, sourceStep);
		setEventType(ColAreaEventTypeEnum.DROP_ENUM);
	}

	/**
	 * setContext runs before dropEntries, whose code reads m_ctx for the company id, perf log and
	 * database access. The history entry is written only if dropEntries returns without throwing,
	 * and the finally block closes the perf iteration on both paths.
	 */
	public void process(AustinContext ctx) throws AustinException
	{
		String this_function = "DropEvent::process()";
		ctx.getPerfLog().beginIteration(this_function);

		setContext(ctx);

		try
		{
			dropEntries();

			// Log what happened to the system
			ColAreaHistory.logColAreaEntryEvent(this);
		}
		catch (Throwable e)
		{
			logger.error("Exception in DropEvent event handler=", e);
			throw new AustinException(e);
		}
		finally
		{
			ctx.getPerfLog().endIteration(this_function);
		}
	}

	/**
	 * Returns -1 when there are no entry ids, no mapping rows or no source rows. All three early
	 * returns happen before any UPDATE or DELETE, so nothing is changed in those cases.
	 */
	private int dropEntries()
	{
		int count = 0;
		int companyId = m_ctx.getCompanyId();
		int caId = getCollaborationArea().getId();

		int[] caEntryIds = getEntryIds();
		ICollaborationArea ca = getCollaborationArea();
		IContainer srcCtg = ca.getSrcContainer();

		// This check comes before beginIteration, so returning here leaves no perf iteration open.
		if ((null == caEntryIds) || (caEntryIds.length < 1))
		{
			logger.debug("No entries to process in DropEvent.");
			return -1;
		}

		String this_function = "DropEvent::dropEntries";
		m_ctx.getPerfLog().beginIteration(this_function);

		try
		{
			String query;
			IQuery qry;

			// Each result row is (area entry id, source entry id), limited to this company and
			// area.
			query = "\nSELECT CEM_CA_ENTRY_ID, CEM_SRC_ENTRY_ID FROM TWFL_CEM_COLL_ENTRY_MAPPING" + " \n" + " WHERE CEM_CMP_ID = "
			        + companyId + "\n" + "   AND CEM_CA_ID = " + caId + "\n"
			        + "   AND " + DelimitedStringTools.fixInStatementMaxExpression(
				        " CEM_CA_ENTRY_ID IN ", caEntryIds, false);

			qry = new Query(m_ctx, query, null);
			qry.setErrMsg("Failed to get entryIds from cem.");
			int[][] res = (int[][]) qry.execute(Int2DProcessor.inst());

			if ((null == res) || (res.length < 1))
			{
				logger.debug("No rows returned for the cem query in DropEvent");
				return -1;
			}

			FastIntIntHashMap hmCaEntryIdToSrcEntryId = new FastIntIntHashMap(res.length);
			FastIntArrayList alSrcEntryIds = new FastIntArrayList();
			// Entries without a source counterpart carry the default id for their kind. The
			// sentinel is chosen by container type, item default for catalogs and category default
			// otherwise, so the comparison below matches the right value.
			int defaultEntryId = (ca.isContainerTypeCatalog())
			        ? Checks.ITEM_ID_DEFAULT_VALUE
			        : Checks.CATEGORY_ID_DEFAULT_VALUE;

			for (int i = 0; i < res.length; i++)
			{
				int[] row = res[i];
				int caEntryId = row[0];
				int srcEntryId = row[1];

				// Skip entries that have no source entry
				if (srcEntryId != defaultEntryId)
				{
					alSrcEntryIds.add(srcEntryId);
				}

				hmCaEntryIdToSrcEntryId.put(caEntryId, srcEntryId);
			}

			m_ctx.getPerfLog().beginIteration("dropEntries::UpdateSrcEntryRows");
			int[] srcEntryIds = alSrcEntryIds.toNativeArray();

			// update the source rows of the entries that have one
			if ((srcEntryIds != null) && (srcEntryIds.length > 0))
			{
				// Item and category tables use different column names, and only the item query
				// also filters on company id.
				if (ca.isContainerTypeCatalog())
				{
					query = "\nSELECT ITM_ID, ITM_COLLAB_INFO FROM TCTG_ITM_ITEM" + " \n" + " WHERE "
					        + DelimitedStringTools.fixInStatementMaxExpression(" ITM_ID IN ", srcEntryIds, false) + "\n"
					        + "   AND ITM_NEXT_VERSION_ID >= " + 999999999 + "\n" + "   AND ITM_VERSION_ID <= "
					        + 999999999 + "\n" + "   AND ITM_CONTAINER_ID = " + srcCtg.getId() + "\n"
					        + "   AND ITM_COMPANY_ID = " + companyId;
				}
				else
				{
					query = "\nSELECT CAT_ID, CAT_COLLAB_INFO FROM TCTG_CAT_CATEGORY" + " \n" + " WHERE "
					        + DelimitedStringTools.fixInStatementMaxExpression(" CAT_ID IN ", srcEntryIds, false) + "\n"
					        + "   AND CAT_NEXT_VERSION_ID >= " + 999999999 + "\n" + "   AND CAT_VERSION_ID <= "
					        + 999999999 + "\n" + "   AND CAT_CONTAINER_ID = " + srcCtg.getId();
				}

				qry = new Query(m_ctx, query, null);
				qry.setErrMsg("Failed to get collab_info for entryIds.");
				String[][] strRes = (String[][]) qry.execute(String2DProcessor.inst());

				if ((null == strRes) || (strRes.length < 1))
				{
					logger.debug("No rows returned for the cem query in DropEvent");
					return -1;
				}

				// Keys are the id strings returned by String2DProcessor, so the lookup below
				// converts the int id to text; for example, id 42 is looked up as "42".
				Map hmEntryIdToCollabInfo = new HashMap(strRes.length);

				for (int i = 0; i < strRes.length; i++)
				{
					String[] row = strRes[i];
					String entryId = row[0];
					String collabInfo = row[1];
					hmEntryIdToCollabInfo.put(entryId, collabInfo);
				}

				for (int i = 0; i < srcEntryIds.length; i++)
				{
					int entryId = srcEntryIds[i];
					String strAttributes = (String) hmEntryIdToCollabInfo.get(entryId + "");
					// Each source row's flattened collab info is parsed, and delColAreaInfo
					// removes this area's data from it. The result is flattened again and written
					// back with one UPDATE per source entry.
					IAttributes attributes = Attributes.unflatten(strAttributes);
					delColAreaInfo(attributes);

					if (ca.isContainerTypeCatalog())
					{
						// write back to TCTG_ITM_ITEM

						query = "\nUPDATE TCTG_ITM_ITEM" + " \n" + "  SET ITM_COLLAB_INFO = " + toSqlLiteral(attributes.flatten(true)) + " "
						        + "\n" + "WHERE ITM_ID = " + entryId + "\n" + "  AND ITM_NEXT_VERSION_ID = " + 999999999
						        + "\n" + "  AND ITM_CONTAINER_ID = " + srcCtg.getId() + "\n" + "  AND ITM_COMPANY_ID = "
						        + companyId;
					}
					else
					{
						// write back to TCTG_CAT_CATEGORY

						query = "\nUPDATE TCTG_CAT_CATEGORY" + " \n" + "  SET CAT_COLLAB_INFO = " + toSqlLiteral(attributes.flatten(true)) + " "
						        + "\n" + "WHERE CAT_ID = " + entryId + "\n" + "  AND CAT_NEXT_VERSION_ID = " + 999999999
						        + "\n" + "  AND CAT_CONTAINER_ID = " + srcCtg.getId();
					}

					// The new value is embedded through toSqlLiteral, so quotes inside the
					// flattened text are doubled and a null value becomes SQL NULL.
					m_ctx.getDBContext().executeUpdate(query);
				}
			}

			m_ctx.getPerfLog().endIteration("dropEntries::UpdateSrcEntryRows");

			// delete CEMs and CAEs
			m_ctx.getPerfLog().beginIteration("dropEntries::DeleteFromCaeCem");
			// Both deletes are scoped by company and area, so rows for the same ids in other areas
			// are left alone.
			query = "\nDELETE FROM TWFL_CEM_COLL_ENTRY_MAPPING" + " \n" + " WHERE CEM_CMP_ID = " + companyId + "\n"
			        + "   AND CEM_CA_ID = " + caId + "\n" + "   AND "
			        + DelimitedStringTools.fixInStatementMaxExpression(
				        " CEM_CA_ENTRY_ID IN ", caEntryIds, false);

			int resUpd = m_ctx.getDBContext().executeUpdate(query);

			query = "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY" + " \n" + " WHERE CAE_CMP_ID = " + companyId + "\n"
			        + "   AND CAE_CA_ID = " + caId + "\n" + "   AND "
			        + DelimitedStringTools.fixInStatementMaxExpression(
				        " CAE_ENTRY_ID IN ", caEntryIds, false);

			resUpd = m_ctx.getDBContext().executeUpdate(query);
			m_ctx.getPerfLog().endIteration("dropEntries::DeleteFromCaeCem");

			// delete entries from the items/categories repositories
			if (ca.isContainerTypeCatalog())
			{
				// The entries are deleted from the area's own container (ca.getContainer()), not
				// from the source container updated above.
				deleteItems(caEntryIds);
			}
			else
			{
				deleteCategories(caEntryIds);
			}

			if (!ca.isContainerTypeCatalog())
			{
				// After the categories are removed, the area's category tree is written back with
				// an UPDATE action.
				ICategoryTree ctr = (ICategoryTree) ca.getContainer();
				ctr.toDB(DatabaseActionEnum.UPDATE, new ArrayList(), SaveEventTypeEnum.CA_WORKFLOW_ENUM);
			}

			// Delete the collaboration area if it has no entries left and is set to be deleted on exit
			if (!ca.hasEntries() && ca.getDeleteOnExitFlag())
			{
				// hasEntries is checked after the deletes above, so the just-dropped entries no
				// longer count.
				ca.toDB(DatabaseActionEnum.DELETE);
			}
		}
		catch (Throwable e)
		{
			logger.error("Critical Exception caught in dropEntries", e);
			throw new AustinException(e);
		}
		finally
		{
			m_ctx.getPerfLog().endIteration(this_function);
		}

		return count;
	}

	/**
	 * Quotes a value for inline SQL by doubling each single quote: it's becomes 'it''s'. A null
	 * value yields the unquoted keyword NULL.
	 */
	private static String toSqlLiteral(String value)
	{
		if (value == null)
		{
			return "NULL";
		}
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Deletes the given items from the area catalog in three statements. Category-map rows go
	 * first, then item rows (also limited by company), then attribute rows, each timed as its own
	 * perf iteration.
	 */
	private void deleteItems(int[] itemIds)
	{
		// Need the item id and corresponding catalog id

		String this_function = "DropEvent::deleteItems";
		m_ctx.getPerfLog().beginIteration(this_function);

		ICollaborationArea ca = getCollaborationArea();
		int containerId = ca.getContainer().getId();
		int companyId = m_ctx.getCompanyId();

		m_ctx.getPerfLog().beginIteration("DeleteFromICM");

		String query = "\nDELETE FROM TCTG_ICM_ITEM_CATEGORY_MAP" + " \n" + " WHERE "
		        + DelimitedStringTools.fixInStatementMaxExpression(" ICM_ITEM_ID IN ", itemIds, false) + "\n"
		        + "   AND ICM_CATALOG_ID = " + containerId;
		int resUpd = m_ctx.getDBContext().executeUpdate(query);
		m_ctx.getPerfLog().endIteration("DeleteFromICM");
		m_ctx.getPerfLog().beginIteration("DeleteFromITM");

		query = "\nDELETE FROM TCTG_ITM_ITEM" + " \n" + " WHERE " + DelimitedStringTools.fixInStatementMaxExpression(" ITM_ID IN ",
		        itemIds, false) + "\n" + "   AND ITM_CONTAINER_ID = " + containerId + "\n" + "   AND ITM_COMPANY_ID = "
		        + companyId;
		resUpd = m_ctx.getDBContext().executeUpdate(query);
		m_ctx.getPerfLog().endIteration("DeleteFromITM");
		m_ctx.getPerfLog().beginIteration("DeleteFromITA");

		query = "\nDELETE FROM TCTG_ITA_ITEM_ATTRIBUTES" + " \n" + " WHERE "
		        + DelimitedStringTools.fixInStatementMaxExpression(" ITA_ITEM_ID IN ", itemIds, false) + "\n"
		        + "   AND ITA_CATALOG_ID = " + containerId;
		resUpd = m_ctx.getDBContext().executeUpdate(query);
		m_ctx.getPerfLog().endIteration("DeleteFromITA");
		
		m_ctx.getPerfLog().endIteration(this_function);
	}

	/**
	 * Loads the categories as an entry set and deletes the leaves one at a time, saving the tree
	 * after each delete. After a leaf is deleted, each of its direct parents other than the root
	 * is deleted too, if the checked-out query returns no row for it and it has no children left.
	 * The cleanup goes only one level up.
	 */
	private void deleteCategories(int[] categoryIds)
	{
		ICollaborationArea ca = getCollaborationArea();
		ICategorySet categorySet = (ICategorySet) AbstractEntrySet.getEntrySet(m_ctx, ca.getContainer(), categoryIds);
		Iterator it = categorySet.getIterator();

		while (it.hasNext())
		{
			ICategory category = (ICategory) it.next();
			if (category.hasChildren())
			{
				// A category that still has children is skipped, and the loop goes on with
				// the categories after it in the set.
				continue;
			}

			// Parents, tree and root id are captured before category.delete() so they are still at
			// hand for the parent cleanup below.
			int[] parentIds = category.getParentIds().toArrayInt();
			ICategoryTree ctr = category.getCategoryTree();
			int rootCategoryId = ctr.getRootCategory().getId();

			try
			{
				category.delete();
			}
			catch (AustinException ae)
			{
				throw ae;
			}
			ctr.toDB(DatabaseActionEnum.UPDATE, new ArrayList(), SaveEventTypeEnum.CA_WORKFLOW_ENUM);

			if (parentIds != null && parentIds.length > 0)
			{
				for (int i = 0; i < parentIds.length; i++)
				{
					int parentCategoryId = parentIds[i];
					// The root category is never deleted here, even when it is left with no
					// children.
					if (rootCategoryId != parentCategoryId)
					{
						// delete the parent category too if it is not checked out and has no children left

						int[] aiParams = new int[] { ca.getId(), parentCategoryId };
						IQuery qry = m_ctx.getDBContext().newQuery(QueryXML.IS_CHECKED_OUT_CATEGORY, aiParams, null);
						qry.setErrMsg("Failed to find out if the category is a checked out category or not: " + parentCategoryId);
						int[] res = (int[]) qry.execute(Int1DProcessor.inst());

						// A null or empty result counts as not checked out; any returned row keeps
						// the parent.
						if (res == null || res.length <= 0)
						{
							// it is not a checked out category
							ICategory parentCategory = ctr.getCategory(parentCategoryId);

							if (parentCategory.hasChildren())
							{
								System.out.println("parentCategory: " + parentCategory.getName() + " has children");
							}
							else
							{
								try
								{
									parentCategory.delete();
								}
								catch (AustinException ae)
								{

								}
								ctr.toDB(DatabaseActionEnum.UPDATE, new ArrayList(), SaveEventTypeEnum.CA_WORKFLOW_ENUM);
							}

						}

					}
				}
			}
		}
	}

	/**
	 * Removes this area's data from one entry's attributes in place. With no attribute groups on
	 * the area, only the value keyed by the default node id and the area id is deleted. Otherwise
	 * every group attribute is deleted by its id, plus the "-3" attribute when any workflow step
	 * can recategorize.
	 */
	private void delColAreaInfo(IAttributes attributes)
	{
		ICollaborationArea ca = getCollaborationArea();

		ArrayList alGroupIds = ca.getAttributeGroupIds();
		if (alGroupIds.size() == 0)
		{
			attributes.deleteValue(Checks.NODE_ID_DEFAULT_VALUE + "", ca.getId() + "");
		}
		else
		{
			for (int i = 0; i < alGroupIds.size(); i++)
			{
				String groupId = (String) alGroupIds.get(i);
				attributes.deleteAttribute(groupId);
			}

			// check if any step in this workflow allows recategorize, if yes, remove the collaboration attribute too
			if (ca.getWorkflow().canAnyStepRecategorize())
			{
				attributes.deleteAttribute("-3");
			}
		}
	}
}
