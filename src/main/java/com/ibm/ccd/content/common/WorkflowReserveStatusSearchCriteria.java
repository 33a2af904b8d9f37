package com.ibm.ccd.content.common;

import com.ibm.ccd.element.common.AbstractEntrySearchCriteria;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.ColAreaItemsEditOptionsEnum;
import common.logger.Logger;
import common.util.StringUtils;

/**
 *
 * The search criteria engine for container entries in a collaboration area step,
 * filtered by their reservation status based on the editOption selection
 *
 */
public class WorkflowReserveStatusSearchCriteria extends AbstractEntrySearchCriteria
{
	/** copyright notice */
	public static final String copyright =
			"Licensed Material - Property of Sample Vendor , 5724-I68. " +
			"(C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static Logger logger = Logger.getLogger(WorkflowReserveStatusSearchCriteria.class.getName());

	protected ICollaborationArea	m_colArea;
	protected IStepAtPath			m_wflStepAtPath;
	protected AustinContext			m_ctx;
	protected ColAreaItemsEditOptionsEnum m_enColAreaItemsEditOption;
	protected int					m_iCmpId;
	protected int					m_iCaId;
	protected int					m_iStepId;
	protected int					m_iUserId;

	/**
	 * Constructor
	 */
	public WorkflowReserveStatusSearchCriteria(ICollaborationArea colArea,
											   IStepAtPath wflStepAtPath,
											   ColAreaItemsEditOptionsEnum enColAreaItemsEditOption)
	{
		// The label passed to the superclass has the form [area name, step path : edit option
		// text], with the option text localised through the container's context.
		super(
				colArea.getContainer(),
				new StringBuffer().append("[").append(colArea.getName()).append(", ").
				append(wflStepAtPath.toString()).append(" : ").
				append(enColAreaItemsEditOption.toString(colArea.getContainer().getContext())).append("]").toString());
		m_colArea = colArea;
		m_wflStepAtPath = wflStepAtPath;
		if (null != m_colArea && null != m_colArea.getContainer())
		{
			m_ctx = colArea.getContainer().getContext();
		}
		m_enColAreaItemsEditOption = enColAreaItemsEditOption;
		// m_ctx is set only when the area and its container are non-null, so the company and user
		// ids below come from the container's context.
		m_iCmpId = m_ctx.getCompanyId();
		m_iUserId = m_ctx.getSecurityContext().getUserId();
		m_iCaId = m_colArea.getId();
		m_iStepId = m_wflStepAtPath.getId();
	}


	/**
	 * Outputs the object value (for debugging purposes)
	 * @return String representation of the object (used for debugging only)
	 */
	public String toString()
	{
		return new StringBuffer().append(super.toString()).
					append("CollaborationArea=[").
						append(m_colArea.getName()).append("]\n").
					append("WorkflowStepPath=[").
						append(this.m_wflStepAtPath.toString()).append("]\n").
					append("EntriesEditOption=[").
						append(this.m_enColAreaItemsEditOption.db).append("]\n").
				toString();
	}


	/**
	 * @return a String ID which identifies this search criteria
	 */
	public String getId()
	{
		// Builds a key such as "5_7_<db>_searchByWflReserveStatus" for area 5 and step 7, so
		// criteria differing in area, step or edit option never share an id.
		return new StringBuffer().append(m_colArea.getId()).
			append("_").append(this.m_wflStepAtPath.getId()).
			append("_").append(this.m_enColAreaItemsEditOption.db).
			append("_searchByWflReserveStatus").toString();
	}


	/**
	 * Construct the query based on the selected edit option in the search data and isNegated
	 * @return the query String
	 */
	public String getQuery()
	{
		// search data holds a zero-based option index; 0 or unparsable falls through to all records in the step
		int editOptionChoice = StringUtils.checkInt(m_sSearchData, -1) + 1;

		// Choice 1 keeps entries reserved by the current user, 2 keeps unreserved entries and 3
		// keeps entries reserved by others. Negation returns the union of the other two sets.
		if (editOptionChoice == 1)
		{
			if (isNegated())
			{
				return new StringBuffer().append(getQueryWithAllRecordsNotYetReserved()).append("\n").
											append("union").append("\n").
										  append(getQueryWithAllRecordsReservedByOthers()).toString();
			}
			else
			{
				return getQueryWithAllMyRecords();
			}
		}
		else if (editOptionChoice == 2)
		{
			if (isNegated())
			{
				return new StringBuffer().append(getQueryWithAllRecordsReservedByOthers()).append("\n").
											append("union").append("\n").
										  append(getQueryWithAllMyRecords()).toString();
			}
			else
			{
				return getQueryWithAllRecordsNotYetReserved();
			}
		}
		else if (editOptionChoice == 3)
		{
			if (isNegated())
			{
				return new StringBuffer().append(getQueryWithAllRecordsNotYetReserved()).append("\n").
											append("union").append("\n").
										  append(getQueryWithAllMyRecords()).toString();
			}
			else
			{
				return getQueryWithAllRecordsReservedByOthers();
			}
		}
		else
		{
			if (isNegated())
			{
				// The always-false condition yields an empty result with the same id column, so
				// negating "all records" matches nothing.
				return new StringBuffer().append("select ").append(getCurrentIdStringForQueryResult()).append("\n").
										  append("from itm, cat where 1 = 2").toString();
			}
			else
			{
				return getQueryWithAllRecordsInStep();
			}
		}
	}


	/**
	 * Every branch aliases cae_entry_id with this name, so the parts joined by "union" in getQuery
	 * return one column under one name.
	 */
	private String getCurrentIdStringForQueryResult()
	{
		String sIdString = "";
		// Catalog containers hold items, so the alias is itm_id; any other container type uses
		// cat_id.
		if (m_colArea.isContainerTypeCatalog())
		{
			sIdString = "itm_id";
		}
		else
		{
			sIdString = "cat_id";
		}
		return sIdString;
	}


	/**
	 * Produce a query that will return all the records in the
	 * collaboration area and step path identified
	 * @return the query String
	 */
	protected String getQueryWithAllRecordsInStep()
	{
		String sQuery = "";
		sQuery = new StringBuffer().
			append("\nselect distinct cae_entry_id ").append(getCurrentIdStringForQueryResult()).append("\n").
			append("from cae").append("\n").
			append("where cae_cmp_id = ").append(this.m_iCmpId).append("\n").
			append("and cae_ca_id = ").append(this.m_iCaId).append("\n").
			append("and cae_step_path_id = ").append(this.m_iStepId).toString();
		return sQuery;
	}


	/**
	 * Produce a query that will return all the records in the
	 * collaboration area and step path identified that are
	 * also reserved by you
	 * @return the query String
	 */
	protected String getQueryWithAllMyRecords()
	{
		String sQuery = "";
		// An entry counts as mine only when its lock row matches on company, area, entry and step,
		// belongs to a collaboration area and carries the current user id.
		sQuery = new StringBuffer().
			append("\nselect distinct cae_entry_id ").append(getCurrentIdStringForQueryResult()).append("\n").
			append("from cae, cel").append("\n").
			append("where cae_cmp_id = ").append(this.m_iCmpId).append("\n").
			append("and cae_ca_id = ").append(this.m_iCaId).append("\n").
			append("and cae_step_path_id = ").append(this.m_iStepId).append("\n").
			append("and cel_user_id = ").append(this.m_iUserId).append("\n").
			append("and cae_cmp_id = cel_cmp_id").append("\n").
			append("and cae_lock_id = cel_id").append("\n").
			append("and cae_ca_id = cel_container_Id").append("\n").
			append("and cel_container_type = 'COLLABORATION_AREA'").append("\n").
			append("and cae_entry_id = cel_entry_Id").append("\n").
			append("and cae_step_path_id = cel_step_path_id").toString();
		return sQuery;
	}


	/**
	 * Produce a query that will return all the records in the
	 * collaboration area and step path identified that are
	 * also NOT yet reserved by anyone
	 * @return the query String
	 */
	protected String getQueryWithAllRecordsNotYetReserved()
	{
		String sQuery = "";
		// A negative cae_lock_id is taken to mean no reservation, so no join to cel is needed
		// here.
		sQuery = new StringBuffer().
			append("\nselect distinct cae_entry_id ").append(getCurrentIdStringForQueryResult()).append("\n").
			append("from cae").append("\n").
			append("where cae_cmp_id = ").append(this.m_iCmpId).append("\n").
			append("and cae_ca_id = ").append(this.m_iCaId).append("\n").
			append("and cae_step_path_id = ").append(this.m_iStepId).append("\n").
			append("and cae_lock_id < 0").toString();
		return sQuery;
	}


	/**
	 * Produce a query that will return all the records in the
	 * collaboration area and step path identified that are
	 * also NOT reserved by you, but reserved by somebody else
	 * @return the query String
	 */
	protected String getQueryWithAllRecordsReservedByOthers()
	{
		String sQuery = "";
		// This matches the mine query except that the lock owner must differ from the current
		// user. An entry therefore falls into exactly one of mine, others' or unreserved.
		sQuery = new StringBuffer().
			append("\nselect distinct cae_entry_id ").append(getCurrentIdStringForQueryResult()).append("\n").
			append("from cae, cel").append("\n").
			append("where cae_cmp_id = ").append(this.m_iCmpId).append("\n").
			append("and cae_ca_id = ").append(this.m_iCaId).append("\n").
			append("and cae_step_path_id = ").append(this.m_iStepId).append("\n").
			append("and cel_user_id != ").append(this.m_iUserId).append("\n").
			append("and cae_cmp_id = cel_cmp_id").append("\n").
			append("and cae_lock_id = cel_id").append("\n").
			append("and cae_ca_id = cel_container_Id").append("\n").
			append("and cel_container_type = 'COLLABORATION_AREA'").append("\n").
			append("and cae_entry_id = cel_entry_Id").append("\n").
			append("and cae_step_path_id = cel_step_path_id").toString();
		return sQuery;
	}

}
