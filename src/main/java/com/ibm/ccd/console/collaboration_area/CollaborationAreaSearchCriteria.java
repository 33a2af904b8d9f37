/*
 * Builds the SQL text that selects collaboration area ids, as a column named ID, for one console
 * search type within the current company. getQuery switches on the search type held from
 * construction and delegates to a builder. The group, name, description, type, workflow and
 * container searches append condition text from the inherited getSQLForCondition. The step
 * searches instead compose subqueries over step paths, step definitions, area entries, step
 * performers, role maps and admin user lists. One branch runs a query itself and keeps the
 * resulting ids in the session under a per-user key, so later calls in that session reuse them.
 */
package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.console.common.AbstractSearchCriteria;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Query;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.logger.Logger;
import common.util.DelimitedStringTools;
import common.util.SQLConstJava;

/**
 * Holds the context and search type that decide which query getQuery returns; the parent receives
 * the search type's text in brackets as its label.
 */
public class CollaborationAreaSearchCriteria
     extends AbstractSearchCriteria
{
	public static final String copyright = 
		   "Licensed Material - Property of Acme , 5724-I68. "
		   +"(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. "
		   +"US Government Users Restricted Rights - Use, duplication or disclosure "
		   +"restricted by GSA ADP Schedule Contract with Acme Corp.";
	
     private static Logger logger = Logger.getLogger(CollaborationAreaSearchCriteria.class.getName());

     /**
      * Supplies the company id used in every query, plus the user id and session that the
      * performer searches need.
      */
     protected AustinContext m_ctx = null;
     /**
      * Set from the constructor; it is true whenever the two-argument constructor is used.
      */
     protected boolean m_bCatalogContainer = true;
     /**
      * Chooses the query builder in getQuery, and its db value is what toString prints.
      */
     protected ConsoleSearchCriteriaEnum   m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;
     
     public CollaborationAreaSearchCriteria(AustinContext ctx, 
    		 ConsoleSearchCriteriaEnum enSearchType, boolean bCatalogContainer)
     {
          // The parent label is the search type's text for this context wrapped in brackets; for
          // example, a type whose text is Name gives "[Name]".
          super("[" + enSearchType.toString(ctx) + "]" );          
          m_ctx = ctx;
          m_enSearchType = enSearchType;
          m_bCatalogContainer =  bCatalogContainer;
     }

     public CollaborationAreaSearchCriteria(AustinContext ctx, 
    		 ConsoleSearchCriteriaEnum enSearchType)
     {
          // Delegates with the container flag set to true.
          this(ctx, enSearchType, true);
     }
 
	public String toString()
	{
		// Appends the search type's db value after the parent's text, ending the result with a
		// newline.
		return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
	}

     public String getQuery()
     {     	
          String sQuery = null;
          // Cases are matched on the enum's numeric code. Any code not listed here, including the
          // default-all type, falls through to the query for all areas in the company.
          switch (m_enSearchType.num)
          {
              case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE:
                  sQuery = getSearchQueryByUserACG();
                  break;
              case ConsoleSearchCriteriaEnum.ACG_NAME:
                  sQuery = getSearchQueryByACGName();
                  break;
              case ConsoleSearchCriteriaEnum.COLLABORATION_AREA_NAME:
                  sQuery = getSearchQueryByCollaborationAreaName();
                  break;
              case ConsoleSearchCriteriaEnum.COLLABORATION_AREA_DESCRIPTION:
                  sQuery = getSearchQueryByCollaborationAreaDesc();
                  break;
              case ConsoleSearchCriteriaEnum.COLLABORATION_AREA_TYPE:
                  sQuery = getSearchQueryByCollaborationAreaType();
                  break;
              case ConsoleSearchCriteriaEnum.SOURCE_CONTAINER_NAME:
                  sQuery = getSearchQueryBySourceContainerName();
                  break;
              case ConsoleSearchCriteriaEnum.WORKFLOW_NAME:
                  sQuery = getSearchQueryByWorkflowName();
                  break;
              // Each step search has a plain form and a HIDE_EMTPY_CA form that passes true,
              // asking for areas without entries to be left out.
              case ConsoleSearchCriteriaEnum.ALL_STEPS:
                  sQuery = getSearchQueryByAllSteps(false);
                  break;
              case ConsoleSearchCriteriaEnum.ALL_STEPS_HIDE_EMTPY_CA:
                  sQuery = getSearchQueryByAllSteps(true);
                  break;
              case ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS:
                  sQuery = getSearchQueryByStepsWithItems(false);
                  break;
              case ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_HIDE_EMTPY_CA:
                  sQuery = getSearchQueryByStepsWithItems(true);
                  break;
              case ConsoleSearchCriteriaEnum.STEPS_WITH_ME_AS_PERFORMER:
                  sQuery = getSearchQueryByStepsWithMeAsPerformer(false);
                  break;
              case ConsoleSearchCriteriaEnum.STEPS_WITH_ME_AS_PERFORMER_HIDE_EMTPY_CA:
                  sQuery = getSearchQueryByStepsWithMeAsPerformer(true);
                  break;
              case ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER:
                  sQuery = getSearchQueryByStepsWithItemsAndMeAsPerformer(false);
                  break;
              case ConsoleSearchCriteriaEnum.STEPS_WITH_ITEMS_AND_ME_AS_PERFORMER_HIDE_EMTPY_CA:
                  sQuery = getSearchQueryByStepsWithItemsAndMeAsPerformer(true);
                  break;
              default:
                   sQuery = getSearchQueryDefaultAll();
                   break;
          }

          return sQuery;
     }

	/**
	 * Lists every collaboration area id in the company with no other filter. It also serves
	 * unknown search types and ALL_STEPS without hiding.
	 */
	private String getSearchQueryDefaultAll() 
	{
        String sQuery = 
                "\n SELECT DISTINCT COA_ID AS ID \n"
   		      + "   FROM TWFL_COA_COLLABORATION_AREA \n" 
   		      + " WHERE COA_CMP_ID = " + m_ctx.getCompanyId();
        return sQuery;
    }

	private String getSearchQueryByAllSteps(boolean bHideEmptyCA) 
	{
		// With hiding, the query becomes the steps-with-items search, which keeps only areas
		// holding entries; without hiding, every area in the company qualifies.
		if (bHideEmptyCA)
		{
			return getSearchQueryByStepsWithItems(true);
		}
        return getSearchQueryDefaultAll();
    }
	/**
	 * Wraps the step-count query as a named derived table and keeps only the distinct area ids
	 * from its rows.
	 */
	private String getSearchQueryByStepsWithItems(boolean bHideEmptyCA)
	{
        String sQuery = 
            "\n SELECT DISTINCT COA_ID AS ID \n"
          + "   FROM \n ( "
          + getHasStepsWithItemsCountQuery(bHideEmptyCA) 
          + " ) "
          + "AS DUMMY_ALIAS_01";
        return sQuery;
    }

	private String getSearchQueryByStepsWithMeAsPerformer(boolean bHideEmptyCA) {
		// With hiding, the combined items-and-performer search is used instead. Otherwise area ids
		// come from the union of the step-performer and admin-performer subqueries.
		if (bHideEmptyCA)
		{
			return getSearchQueryByStepsWithItemsAndMeAsPerformer(true);
		}
		String sQuery = "\n SELECT DISTINCT COA_ID AS ID \n"
			      + "   FROM \n ( "
			      +  getIsPerformerQuery(bHideEmptyCA)
			      + " ) "
			      + "AS DUMMY_ALIAS_02";
        return sQuery;
    }
	private String getSearchQueryByStepsWithItemsAndMeAsPerformer(boolean bHideEmptyCA) 
	{    
	    // Session key for the per-user id cache; for example, user 17 gives COLAREAUSERID::17.
	    String CACHE_KEY = null;
	    String sQuery = null;
		if (bHideEmptyCA)
		{
			int userId = m_ctx.getSecurityContext().getUserId();
			CACHE_KEY = "COLAREAUSERID::" + userId;
			
			// collaboration area ids for this user are cached in the session
			int[] caIdsForUser = (int[])m_ctx.getSessionContext().getFromSession(CACHE_KEY);
			
			String sQuery1 = null;
			
			// The database is queried only when the session holds no array for this key. The ids
			// found are then saved and reused by later calls for the same user in that session.
			if(caIdsForUser == null)
			{
				// Areas whose workflow has a step naming the user as performer, directly or
				// through one of the user's roles, united with the areas the user administers.
				sQuery1 = 
			"\n (\n"
				+ " SELECT DISTINCT coa_id \n"
				+ "   FROM TWFL_COA_COLLABORATION_AREA, \n"
				+ "        TWFL_SPT_STEP_PATH, \n"
				+ "        TWFL_STP_STEP_PERFORMER \n"
				+ "  WHERE spt_cmp_id =  " + m_ctx.getCompanyId() + "\n"
				+ "    AND stp_step_id = spt_leaf_step_id " + "\n"
				+ "    AND spt_root_wfl_id = coa_wfl_id " + "\n"
				+ "    AND ( " + "\n"
				+ "             stp_user_id = " + userId + "\n"
				+ "         OR (stp_role_id in ( " + "\n"
				+ "                SELECT urm_role_id " + "\n"
				+ "                  FROM TSEC_URM_USER_ROLE_MAP " + "\n"
				+ "                 WHERE urm_user_id =  " + userId + " )" + "\n"
				+ "            )" + "\n"
				+ "        )" + "\n"
				+ "    AND COA_CMP_ID = " + m_ctx.getCompanyId() + "\n"
				+ " )" + "\n" + " UNION " + "\n" + " ("
				+ getIsColAreaPerformerQuery(bHideEmptyCA) + ")";
				
				// Runs the id query at once with no bind parameters; Int1DProcessor turns the rows
				// into the int array that is cached below.
				IQuery query_obj = new Query(this.m_ctx, sQuery1, null);
				
				caIdsForUser = (int[])query_obj.execute(Int1DProcessor.inst());
				
				// When the result is an empty array, it is cached as well, so that user is not
				// queried again in this session.
				this.m_ctx.getSessionContext().saveIntoSession(CACHE_KEY, caIdsForUser);
			}
			
			// Keeps the cached areas that have at least one entry on a step path of their
			// workflow. fixInStatementMaxExpression builds the coa_id in condition from the id
			// array.
			if(caIdsForUser != null && caIdsForUser.length > 0)
			{
				sQuery =  
					"\n"
				  + "SELECT DISTINCT coa_id as ID \n"
				  + "  FROM TWFL_COA_COLLABORATION_AREA, \n"
				  + "       TWFL_CAE_COLL_AREA_ENTRY, \n"
				  + "       TWFL_SPT_STEP_PATH \n"
				  + "WHERE spt_root_wfl_id = coa_wfl_id\n"
				  + "  AND cae_ca_id = coa_id\n" 
				  + " AND COA_CMP_ID = " + m_ctx.getCompanyId() + "\n" 
				  + "  AND cae_step_path_id = spt_id"
				  + "\n" + "  AND " + DelimitedStringTools.fixInStatementMaxExpression("coa_id in ", caIdsForUser, false)
				  + "\n" + "GROUP BY coa_id, spt_id HAVING COUNT( 1 ) > 0";
			}
			else
			{
				// query that never returns a row
				sQuery =
					"\n" +
					"SELECT 1 as ID \n" +
					"  FROM DUAL \n" +
					" WHERE 1 > 2 ";
			}
		}
		else
		{			
			// Without hiding, every area id in the company is returned, the same rows the
			// default-all query gives.
			sQuery = 
			"\n (\n"
				+ " SELECT DISTINCT coa_id as ID \n"
				+ "   FROM TWFL_COA_COLLABORATION_AREA \n"
				+ " WHERE COA_CMP_ID = " + m_ctx.getCompanyId()
				+ " )";
		}
		
        return sQuery;

	}

	/**
	 * Both forms skip step paths whose leaf step is of type INITIAL, SUCCESS, FAILURE or
	 * NESTED_WORKFLOW. With hiding, the join to the entry table and the grouping give one row per
	 * area and step path that holds entries. Without hiding, every area and step path is listed
	 * with a correlated entry count, so areas without entries still appear. For example, with 3
	 * entries at path 5 and none at path 6, hiding yields only (area, 5, 3), while no hiding also
	 * yields (area, 6, 0).
	 */
	private String getHasStepsWithItemsCountQuery(boolean bHideEmptyCA) {
        String aHideEmptySyntaxChoice =  bHideEmptyCA ?
             "\n"
         +   "SELECT  coa_id, spt_id, count( 1 )\n"
         +   "  FROM TWFL_SPT_STEP_PATH,\n"
         +   "        TWFL_STD_STEP_DEF,\n"
         +   "        TWFL_COA_COLLABORATION_AREA,\n" 
         +   "        TWFL_CAE_COLL_AREA_ENTRY\n"
         +   " WHERE spt_cmp_id = " + m_ctx.getCompanyId() 
         +   "\n" + "   AND spt_root_wfl_id = coa_wfl_id"
         +   "\n" + "   AND spt_leaf_step_id = std_id"
         +   "\n" + "   AND std_type != 'INITIAL'"
         +   "\n" + "   AND std_type != 'SUCCESS'"
         +   "\n" + "   AND std_type != 'FAILURE'"
         +   "\n" + "   AND std_type != 'NESTED_WORKFLOW'"
         +   "\n" + "   AND cae_step_path_id = spt_id"
         +   "\n" + "   AND cae_cmp_id = " + m_ctx.getCompanyId()
         +   "\n" + "   AND cae_ca_id = coa_id"
         +   "\n" + " AND COA_CMP_ID = " + m_ctx.getCompanyId() + "\n"
         +   " GROUP BY coa_id, spt_id HAVING COUNT( 1 ) > 0" :
       
             "\n" 
             + "SELECT  coa_id, spt_id, \n"
             + "(select count(*) from cae where cae_step_path_id = spt_id and cae_cmp_id = " + m_ctx.getCompanyId() + " and cae_ca_id = coa_id)" + "\n"
         +   "  FROM TWFL_SPT_STEP_PATH," + "\n"
         +   "        TWFL_STD_STEP_DEF," + "\n"
         +   "        TWFL_COA_COLLABORATION_AREA" + "\n"
         +   " WHERE spt_cmp_id = " + m_ctx.getCompanyId() 
         +   "\n" + "   AND spt_root_wfl_id = coa_wfl_id"
         +   "\n" + "   AND spt_leaf_step_id = std_id"
         +   "\n" + "   AND std_type != 'INITIAL'"
         +   "\n" + "   AND std_type != 'SUCCESS'"
         +   "\n" + "   AND std_type != 'FAILURE'"
         +   "\n" + "   AND std_type != 'NESTED_WORKFLOW'"
         +   "\n" + " AND COA_CMP_ID = " + m_ctx.getCompanyId() + "\n";

		String sQuery = "" +  aHideEmptySyntaxChoice;
		return sQuery;
    }
	
	/**
	 * Unites the step-performer ids with the admin-performer ids, and UNION also removes ids found
	 * by both.
	 */
	private String getIsPerformerQuery(boolean bHideEmptyCA) {
        String sQuery = "\n"
          + getIsStepPerformerQuery(bHideEmptyCA)
          +"\n" + "UNION" + "\n"
          + getIsColAreaPerformerQuery(bHideEmptyCA);
        
		return sQuery;
    }
	/**
	 * Two branches: areas whose workflow has a step naming the user directly as performer, and
	 * areas with a step whose performer role is one the user holds in the role map.
	 */
	private String getIsStepPerformerQuery(boolean bHideEmptyCA) 
	{
		int userId = m_ctx.getSecurityContext().getUserId();
        String sQuery = 
          "\n" + "(\n"
        + "SELECT  coa_id" + "\n"
        + "  FROM TWFL_COA_COLLABORATION_AREA," + "\n"
        + "       TWFL_SPT_STEP_PATH," + "\n"
        + "       TWFL_STP_STEP_PERFORMER" + "\n"
        + "WHERE spt_cmp_id = " + m_ctx.getCompanyId() + "\n"
        + "    AND stp_step_id = spt_leaf_step_id" + "\n"
        + "    AND spt_root_wfl_id = coa_wfl_id" + "\n"
        + "    AND stp_user_id = " + userId + "\n"
        + " AND COA_CMP_ID = " + m_ctx.getCompanyId() + "\n"
        + ")" + "\n"
        + " UNION" + "\n"
        + "(" + "\n"
        + "SELECT  coa_id" + "\n"
        + "  FROM TWFL_COA_COLLABORATION_AREA," + "\n"
        + "       TWFL_SPT_STEP_PATH," + "\n"
        + "       TWFL_STP_STEP_PERFORMER" + "\n"
        + "WHERE spt_cmp_id = " + m_ctx.getCompanyId() + "\n"
        + "    AND spt_root_wfl_id = coa_wfl_id" + "\n"
        + "    AND stp_step_id = spt_leaf_step_id" + "\n"
        + " AND COA_CMP_ID = " + m_ctx.getCompanyId() + "\n"
        + "    AND stp_role_id in " + "\n"
        + "       (SELECT urm_role_id" + "\n"
        + "          FROM TSEC_URM_USER_ROLE_MAP" + "\n"
        + "         WHERE urm_user_id = " + userId + " )" + "\n"
        + ")";

	    return sQuery;
    }

	private String getIsColAreaPerformerQuery(boolean bHideEmptyCA) 
	{
		// The user id is made a string so it can be matched inside the comma-separated
		// coa_admin_users text.
		String userId = m_ctx.getSecurityContext().getUserId() + "";
        // The four tests match the id as the whole value, or between commas, at the start, or at
        // the end of the list. For user 7 and list 3,7,9 the '%,7,%' test hits, while 17 or 70 in
        // a list do not match 7. The second branch pairs areas with the user's role map rows,
        // narrowed by the condition text appended from SQLConstJava.
        String sQuery = 
        	    "\n" + "(\n"
        	  +   "SELECT  coa_id\n"
        	  +   "  FROM TWFL_COA_COLLABORATION_AREA\n"
        	  +   " WHERE (coa_admin_users = '" + userId + "'" + "\n"
        	  +   "    OR coa_admin_users LIKE '%," + userId + ",%'" + "\n"
        	  +   "    OR coa_admin_users LIKE '" + userId + ",%'" + "\n"
        	  +   "    OR coa_admin_users LIKE '%," + userId + "') " 
        	  + "\n AND COA_CMP_ID = " + m_ctx.getCompanyId()+ "\n"
        	  +   ")" 
        	  + "\n"
        	  +   "UNION" + "\n"
        	  +   "(" + "\n"
        	  +   "SELECT  coa_id" + "\n"
        	  +   "  FROM TWFL_COA_COLLABORATION_AREA," + "\n"
        	  +   "       TSEC_URM_USER_ROLE_MAP" + "\n"
        	  +   " WHERE urm_user_id = " + userId + "\n" +
        	  " AND COA_CMP_ID = " + m_ctx.getCompanyId()
              +     SQLConstJava.colAreaSearchCriteriaGetIsColAreaPerformerSubQuery()+ "\n"
        	  +   ")";
	    return sQuery;
    }

     /**
      * getSQLForCondition's text is appended right after a column, so it must begin with the
      * comparison itself. Here the group id is compared as stored, without upper-casing.
      */
     private String getSearchQueryByUserACG()
     {
          String sQuery =
                "\n SELECT DISTINCT COA_ID AS ID \n"
         		+ "   FROM TWFL_COA_COLLABORATION_AREA \n" 
         		+ "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId() + "\n"
         		+ "    AND COA_OBJECT_GROUP_ID " + this.getSQLForCondition();
     
          return sQuery;
     }

     /**
      * Joins each area to its object group and compares the upper-cased group name with the
      * condition.
      */
     private String getSearchQueryByACGName()
     {
          String sQuery =
                "\n SELECT DISTINCT COA_ID AS ID \n"
         		+ "   FROM TWFL_COA_COLLABORATION_AREA, TSEC_OBG_OBJECT_GROUP \n" 
         		+ "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId() + "\n"
         		+ "    AND COA_OBJECT_GROUP_ID = OBG_ID " + "\n"
         		+ "    AND UPPER(OBG_NAME) " + this.getSQLForCondition();

          return sQuery;
     }

     /**
      * Joins each area to its workflow definition through COA_WFL_ID and compares the upper-cased
      * workflow name.
      */
     private String getSearchQueryByWorkflowName()
     {
          String sQuery =
                     "\n SELECT DISTINCT COA_ID AS ID \n"
             		+ "   FROM TWFL_COA_COLLABORATION_AREA, TWFL_WFD_WORKFLOW_DEF \n" 
             		+ "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId() + "\n"
             		+ "    AND WFD_ID = COA_WFL_ID " + "\n"
             		+ "    AND UPPER(WFD_NAME) " + this.getSQLForCondition();
    
          return sQuery;
     }

     /**
      * An area's source container is either a catalog or a category tree, told apart by
      * COA_CONTAINER_TYPE. Each kind is therefore searched by its own name column within the
      * company, and the two id sets are combined with UNION.
      */
     private String getSearchQueryBySourceContainerName()
     {
         String sQuery =
                     "\n SELECT DISTINCT COA_ID AS ID \n"
             		+ "   FROM TWFL_COA_COLLABORATION_AREA, TCTG_CTG_CATALOG\n" 
             		+ "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId() + "\n"
             		+ "    AND CTG_COMPANY_ID = " + m_ctx.getCompanyId() + "\n"
             		+ "    AND COA_CONTAINER_TYPE = '" + ContainerTypeEnum.CATALOG_ENUM.db + "' " + "\n"
             		+ "    AND COA_SRC_CONTAINER_ID = CTG_ID " + "\n"
             		+ "    AND UPPER(CTG_NAME) " + this.getSQLForCondition() + "\n"
             		+ " UNION \n"
             		+ " SELECT DISTINCT COA_ID AS ID \n"
             		+ "   FROM TWFL_COA_COLLABORATION_AREA, TCTG_CTR_CATEGORY_TREE\n" 
             		+ "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId() + "\n"
             		+ "    AND CTR_COMPANY_ID = " + m_ctx.getCompanyId() + "\n"
             		+ "    AND COA_CONTAINER_TYPE = '" + ContainerTypeEnum.CATEGORY_TREE_ENUM.db + "' " + "\n"
             		+ "    AND COA_SRC_CONTAINER_ID = CTR_ID " + "\n"
             		+ "    AND UPPER(CTR_NAME) " + this.getSQLForCondition();
    
          return sQuery;        
     }

     private String getSearchQueryByCollaborationAreaType()
     {
    	 // The stored container type is upper-cased before the condition is applied to it.
    	 String ret1 =   "\n SELECT DISTINCT COA_ID AS ID \n"
   	    		+ "   FROM TWFL_COA_COLLABORATION_AREA \n" 
   	    		+ "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId() + "\n"
   	    		+ "    AND UPPER(COA_CONTAINER_TYPE) ";
          String sQuery = ret1 + this.getSQLForCondition();
          return sQuery;
     }

     private String getSearchQueryByCollaborationAreaName()
     {
          // Matches the upper-cased area name against the condition.
          String sQuery =
                     "\n SELECT DISTINCT COA_ID AS ID \n"
             		+ "   FROM TWFL_COA_COLLABORATION_AREA \n" 
             		+ "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId() + "\n"
             		+ "    AND UPPER(COA_NAME) " + this.getSQLForCondition();

          return sQuery;
     }

    private String getSearchQueryByCollaborationAreaDesc()
    {
        // Matches the upper-cased area description against the condition.
        String sQuery =
              "\n SELECT DISTINCT COA_ID AS ID \n"
       		+ "   FROM TWFL_COA_COLLABORATION_AREA \n" 
       		+ "  WHERE COA_CMP_ID = " + m_ctx.getCompanyId() + "\n"
        	+ "    AND UPPER(COA_DESC) " + this.getSQLForCondition() ;

        return sQuery;
    }
}
