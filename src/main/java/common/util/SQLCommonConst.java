/*
 * Builds SQL statement text for several features: page performance statistics and elapsed-time
 * histograms, alert counts, purchase-order id export lists, moving items into and out of
 * collaboration areas, and reading versioned categories, hierarchies and specs. Each public method
 * is static and keeps no state: it joins fixed SQL fragments or the constants declared here with
 * its arguments and returns the text for the caller to run. Quoted text arguments pass through
 * escapeLiteral, which doubles single quotes. Id lists arrive as ready-made comma-separated
 * strings and are placed inside IN (...) unchanged. Versioned tables are read at one version v by
 * requiring version_id <= v <= next_version_id.
 */
package common.util;

import common.enum_.gen.ActionableStatusEnum;
import common.enum_.gen.RecipientTypeEnum;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;

public class SQLCommonConst {
  public final static String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

  public SQLCommonConst() {
  }


  /**
   * Base statistics query over top-level page records (ppr_depth = 0), joined to profile
   * instances, companies and users. It ends in a space and leaves the WHERE clause open, so
   * getStatsQueryStr can append conditions that start with AND. The aggregates return a single
   * row, so DISTINCT does not change the result.
   */
  public final static String PERF_LOG_ALZ_GET_STATS =
    "SELECT DISTINCT min(ppr_elapsed_time), max(ppr_elapsed_time), avg(ppr_elapsed_time), stddev(ppr_elapsed_time), COUNT(1) " +
    "FROM ppr, ppi, cmp, scu " +
    "WHERE ppr_profile_id = ppi_profile_id " +
    "AND ppi_company_id = cmp_company_id " +
    "AND ppi_user_id = scu_user_id " +
    "AND ppr_depth = 0 ";

  /**
   * Opening half of the histogram query. The FROM list ends in a comma because getFreqQueryStr
   * places the row-number fragment straight after it, and that fragment supplies the intvl column
   * selected and counted here.
   */
  public final static String PERF_LOG_ALZ_GET_FREQ_1 =
    "SELECT intvl,  COUNT(intvl) " +
    "FROM " +
    "ppr, ppi, cmp, scu, ";

  /**
   * Closing half of the histogram query, appended after the row-number fragment. Like the
   * statistics base it leaves the WHERE clause open for AND conditions.
   */
  public final static String PERF_LOG_ALZ_GET_FREQ_2 =
    "WHERE ppr_profile_id = ppi_profile_id " +
    "AND ppi_company_id = cmp_company_id " +
    "AND ppi_user_id = scu_user_id " +
    "AND ppr_depth = 0 ";


  /**
   * {0} is filled with a comma-separated instance id list through MessageFormat;
   * getSvCustomize1QueryStr builds the same text, so an edit to one should be mirrored in the
   * other.
   */
  public final static String SAVE_CUSMZ_GET_TPGC="SELECT  pfr_instance_id, mod_class_name from " +
                        "   tpgc_pfr_preferences, tpgc_mod_module where   pfr_instance_id in ( {0}) AND pfr_module_id = mod_module_id " +
                        "ORDER BY pfr_instance_id ";

  /**
   * Same shape as the constant above but over the tper tables; getSvCustomize2QueryStr repeats
   * this text.
   */
  public final static String SAVE_CUSMZ_GET_TPER="SELECT  prf_instance_id, mdl_class_name from " +
                        "   tper_prf_preferences, tper_mdl_modules where   prf_instance_id in ( {0} ) AND prf_module_id = mdl_module_id " +
                        "ORDER BY prf_instance_id ";

  /**
   * MessageFormat patterns with the same text as the ITM, ICM and CIT branches of
   * getDeleteItemsStr. Ids should be passed as strings, because number arguments are formatted
   * with digit grouping, and the CIT pattern takes only three arguments because it has no version
   * column.
   */
  public final static String COLL_AREA_DEL_ITEM_ITM = " delete from TCTG_ITM_ITEM " +
            " where ITM_COMPANY_ID = {0} and ITM_CONTAINER_ID = {1} and ITM_NEXT_VERSION_ID = {2} and ITM_ID in ({3})";

  public final static String COLL_AREA_DEL_ITEM_ICM = " delete from TCTG_ICM_ITEM_CATEGORY_MAP " +
            " where ICM_COMPANY_ID = {0} and ICM_CATALOG_ID = {1} and ICM_NEXT_VERSION_ID = {2} and ICM_ITEM_ID in ({3})";

  public final static String COLL_AREA_DEL_ITEM_CIT = " delete from TWFL_CIT_COLLABORATION_ITEM " +
            " where CIT_CMP_ID = {0} and CIT_CA_ID = {1} and CIT_ITM_ID in ({2})";

  /**
   * Select-list fragment for counting rows. The trailing space keeps it from running into the
   * following FROM.
   */
  public static final String CAT_CTR_SEC_ATTRIB_CNT_STR = "count(1) ";

  /**
   * Select-list fragment of eight columns, starting after SELECT. The embedded newlines only lay
   * out the generated SQL.
   */
  public static final String CAT_CTR_SEC_ATTRIB_SEL_COLS =
                        "distinct \n" +
                        "        nod_id, \n" +
                        "        spc_name, \n" +
                        "        nod_name, \n" +
                        "        noa_name, \n" +
                        "        noa_value, \n" +
                        "        nod_spec_id, \n" +
                        "        ctr_id , \n" +
                        "        ctr_name ";

  /**
   * Same eight positions as the list above, with -1 in place of ctr_id and ctr_name, so rows from
   * both variants can be read by the same column positions.
   */
  public static final String CAT_CTR_SEC_ATTRIB_SEL_COLS_2 =
                        " distinct \n" +
                        "        nod_id, \n" +
                        "        spc_name, \n" +
                        "        nod_name, \n" +
                        "        noa_name, \n" +
                        "        noa_value, \n" +
                        "        nod_spec_id, \n" +
                        "        -1, \n" +
                        "        -1 ";


   /***********************************************************
   * Convenience method which builds an alert string for the database
   ***********************************************************/
  public final static String getAlertsQueryStr( String eventName, 
      int userId, int cmpId, String[] names, String[] values)
  {
    
    // Counts the recipient's alerts that are not deleted, for the given event and company, whose
    // stored parameter string contains each requested name|value pair.
    StringBuffer query = new StringBuffer();
    
    query.append("SELECT COUNT(*) FROM tevt_act_actionables where ");

    query.append("act_event_name = '" + escapeLiteral(eventName) + "' AND ");
    // Recipient type and deleted status come from the generated enums' db codes and are inserted
    // as they stand, without escaping.
    query.append("act_recipient_type = '" + RecipientTypeEnum.USER_ENUM.db + "' AND ");

    // userId is used as the recipient
    query.append("act_user_role_id = " + userId + " AND ");

    query.append("act_cmp_id  = " + cmpId  + " AND ");
    query.append("act_status <> '" +
            ActionableStatusEnum.DELETED_ENUM.db + "' ");

    // names and values are paired by index, so values must be at least as long as names. An empty
    // names array adds no filter. For example, names {"po"} and values {"42"} add act_param_values
    // like '%po|42%'.
    for (int i = 0; i < names.length; i++)
    {
      query.append("AND act_param_values like '%" + escapeLiteral(names[i]) + "|" + escapeLiteral(values[i]) + "%'");
    }
    
    return query.toString();
    
  }

  // Sets the workflow step name of the given items in a collaboration area
  public final static String getUpdateStepQry(String StepName, String sbIds, int CtgId, int CmpId)
  {
          // sbIds goes into IN (...) unchanged, so it must be a non-empty comma-separated id list
          // such as "5,7". Only the step name is quoted and escaped.
          String sQuery = " update cit  set cit_step_name = '" + escapeLiteral(StepName) + "'" + " where cit_itm_id in (" + sbIds + ")" + " and cit_ca_id = " + CtgId + " and cit_cmp_id = " + CmpId + "";

          return sQuery;
  }
  
   /*****************************************************
   * This query returns elapsed time statistics for all or selected page profiles
   *****************************************************/
  public final static String getStatsQueryStr(String sProfileName, 
    boolean bAllCompanies, String sCompanyCode, 
    boolean bAllUsers, String sUserName,
    boolean bAllTimes, long nStartTime, long nEndTime)
  {
    StringBuffer statsQuery = new StringBuffer();
    
    // Filters are appended after the base query's open WHERE clause. Each one starts with AND.
    statsQuery.append(SQLCommonConst.PERF_LOG_ALZ_GET_STATS);
    
    // Add path/file name
    statsQuery.append(" AND ppi_profile_name like 'Page::/" + (null == sProfileName ? "" : escapeLiteral(sProfileName)) + "%' ");      
    
    // All companies or a specific one
    statsQuery.append(" AND ('true' = '" + bAllCompanies + "' ");
    // The flag is printed as the word true or false. With bAllCompanies true, 'true' = 'true'
    // holds and the company code is ignored. With false, the OR branch must match. A null code
    // prints as 'null', which only matters when the flag is false.
    statsQuery.append(" OR cmp_company_code = '" + escapeLiteral(sCompanyCode) + "') ");
    
    // All users or a specific one
    statsQuery.append(" AND ('true' = '" + bAllUsers + "' ");
    // Same flag pattern as the company filter: bAllUsers true disables the username test.
    statsQuery.append(" OR scu_username =  '" + escapeLiteral(sUserName) + "') ");
    
    // All times or a specific range
    statsQuery.append(" AND ('true' = '" + bAllTimes + "' ");
    // When bAllTimes is false, the range is half-open. For example, start 1000 and end 2000 keep
    // start times 1000 through 1999.
    statsQuery.append(" OR (ppi_start_time >= " + nStartTime + 
      " and ppi_start_time <  " + nEndTime + ")) ");

    return statsQuery.toString();
  }
  
  public final static String getFreqQueryStr(int nNbIntervals, String sProfileName, 
    boolean bAllCompanies, String sCompanyCode, 
    boolean bAllUsers, String sUserName,
    boolean bAllTimes, long nStartTime, long nEndTime,
    int minDuration, int nIntervalLength)
  {
    StringBuffer freqQuery = new StringBuffer();    
    // The fragment from DBConst is requested for intvl values 1 through nNbIntervals. Its exact
    // SQL depends on that helper.
    String rownumPart = 
    DBConst.getRowNumBetweenValue("ppr", "ppr_profile_id", "intvl", 1, nNbIntervals);
    
    // The fragment sits between the FROM list and the WHERE clause, so the two halves only form
    // valid SQL with it placed in this order.
    freqQuery.append(SQLCommonConst.PERF_LOG_ALZ_GET_FREQ_1 + rownumPart +
      SQLCommonConst.PERF_LOG_ALZ_GET_FREQ_2);

 
    // Add path/file name
    freqQuery.append(" AND ppi_profile_name like 'Page::/" + (null == sProfileName ? "" : escapeLiteral(sProfileName)) + "%' ");      
    
    // All companies or a specific one
    freqQuery.append(" AND ('true' = '" + bAllCompanies + "' ");
    // The profile, company, user and time filters match getStatsQueryStr term for term, so the
    // histogram covers the same records as the statistics.
    freqQuery.append(" OR cmp_company_code = '" + escapeLiteral(sCompanyCode) + "') ");
    
    // All users or a specific one
    freqQuery.append(" AND ('true' = '" + bAllUsers + "' ");
    freqQuery.append(" OR scu_username =  '" + escapeLiteral(sUserName) + "') ");
    
    // All times or a specific range
    freqQuery.append(" AND ('true' = '" + bAllTimes + "' ");
    freqQuery.append(" OR (ppi_start_time >= " + nStartTime + 
      " and ppi_start_time <  " + nEndTime + ")) ");   
        
    // Elapsed time start range
    freqQuery.append(" AND ppr_elapsed_time >= (" + 
      minDuration + " + (intvl-1) * " + nIntervalLength + ") ");         
      
    // Elapsed time end range
    freqQuery.append(" AND ppr_elapsed_time < (" + 
      minDuration + " + intvl * " + nIntervalLength + ") ");   
      
    // Each intvl counts records whose elapsed time is in [minDuration + (intvl-1)*len, minDuration
    // + intvl*len). For example, minDuration 100 and length 50 give interval 1 = [100,150) and
    // interval 3 = [200,250). Times outside every interval are not counted.
    freqQuery.append(" GROUP BY intvl ");
    freqQuery.append(" ORDER BY intvl ");
    
    return freqQuery.toString();
    
  }

  public final static String getPoIdsQryStr(int companyId, int userId ,
      String sSelectionType, String sMaxPOIdExported,String sMktplaceId,
      String sCustomerOrgId) {

    StringBuffer qry = new StringBuffer();

    // Lists the distinct ids of purchase orders for the supplier company whose customer
    // organisation belongs to an object group mapped to one of the user's roles. The ids come back
    // in ascending order.
    qry.append(" select distinct por_po_id ");
    qry.append(" from tpor_por_purchase_order, torg_org_organization, tsec_orm_object_group_role_map ");
    qry.append(" where por_sup_company_id = " + companyId + " ");
    qry.append(" and orm_company_id = " + companyId + " " + "\n");

    qry.append(" and org_organization_id = ");
    // The customer organisation id is stored as a text attribute in poa.
    // SQLConstJava.formatIntegerCast wraps poa_value so it can be compared with the numeric
    // org_organization_id.
    qry.append("(select " + SQLConstJava.formatIntegerCast("poa_value") + " from poa where " );
    qry.append(" poa_name = 'CUSTOMER_ORG_ID' and " );
    qry.append(" poa_po_id = por_po_id and ");
    qry.append(" poa_company_id = " + companyId + " ) " + "\n");

    qry.append(" and orm_role_id in ( SELECT urm_role_id ");
    qry.append(" FROM tsec_urm_user_role_map ");
    qry.append(" WHERE urm_user_id = " + userId + " ) " + "\n");

    qry.append(" and org_object_group_id = orm_object_group_id " + "\n");

    // Any selection type other than exactly "ALL_POS", including null, keeps only ids above
    // sMaxPOIdExported. That value is not quoted, so it must be numeric text.
    if (!"ALL_POS".equals(sSelectionType)) // that means it is ONLY_NEW_POS
    {
      qry.append(" and por_po_id > " + sMaxPOIdExported + " ");
    }
    
    // "-1" means no marketplace filter. Any other value, including null, which prints as 'null',
    // adds an equality test on the escaped value.
    if (!"-1" .equals(sMktplaceId))
    {
      qry.append(" and por_mkt_company_id = '" + escapeLiteral(sMktplaceId) + "' ");
    }
    
    // Same "-1" convention for the customer organisation filter.
    if (!"-1" .equals(sCustomerOrgId))
    {
      qry.append(" and por_customer_org_id = '" + escapeLiteral(sCustomerOrgId) + "' ");
    }

    qry.append(" order by por_po_id asc");
    
    return qry.toString();
  }

  // Doubles single quotes so the value stays inside its SQL string literal
  private static String escapeLiteral(String value)
  {
    // A value such as O'Brien becomes O''Brien, which SQL reads as one quote inside the literal. A
    // null value stays null, so string concatenation writes the word null.
    return value == null ? null : value.replace("'", "''");
  }



  /**
   * Replaces place holder with specified input string
   *
   * @param mainQueryStr : with place holders {0},{1},... depending upon
   * number of values to be replaced
   * @param replaceBy : input string for replacing place holders (numeric values)
   *
   * @return the formatted query
   */
  public final static String replacePlaceHolderStr(String mainQueryStr, String replaceBy)
  {
            // Only {0} is filled. MessageFormat reads single quotes in the pattern as quoting, so
            // a pattern containing literal quotes would lose them. The string argument is inserted
            // verbatim.
            String formattedQuery = MessageFormat.format(mainQueryStr, replaceBy);
            return formattedQuery;
  }



  public final static String getUnqKeysQueryStrItem(int id, int versionId, String uniqueKeys)
  {
          StringBuffer unqKeysStr = new StringBuffer();

          // Finds items in container id whose attribute rows are valid at versionId and meet
          // uniqueKeys. The version test keeps a row with version 3 and next version 7 at version
          // 5, but not one starting at 6. uniqueKeys is wrapped in parentheses so any OR inside it
          // stays bound to the whole AND chain.
          unqKeysStr.append("\n SELECT itm_id, ita_node_id \n   FROM tctg_itm_item, tctg_ita_item_attributes \n  WHERE itm_container_id = " + id + "\n" + "    AND itm_version_id <= " + versionId + "\n" + "    AND itm_next_version_id >= " + versionId + "\n" + "    AND ita_catalog_id = " + id + "\n" + "    AND ita_version_id <= " + versionId + "\n" + "    AND ita_next_version_id >= " + versionId + "\n" + "    AND itm_id = ita_item_id" + "\n" + "    AND " + "\n" + "(" + uniqueKeys + ")");

          return unqKeysStr.toString();
  }

  // get CAB records
  public final static String getUnqKeysQueryStrCategory(int id, int versionId, String uniqueKeys)
  {
          StringBuffer unqKeysStr = new StringBuffer();

          // Category counterpart of getUnqKeysQueryStrItem. It joins categories to cab rows of the
          // same tree at the same version window.
          unqKeysStr.append("\n SELECT cat_id, cab_node_id \n   FROM tctg_cat_category, cab \n  WHERE cat_container_id = " + id + "\n" + "    AND cat_version_id <= " + versionId + "\n" + "    AND cat_next_version_id >= " + versionId + "\n" + "    AND cab_cat_tree_id = " + id + "\n" + "    AND cab_version_id <= " + versionId + "\n" + "    AND cab_next_version_id >= " + versionId + "\n" + "    AND cat_id = cab_category_id" + "\n" + "    AND " + "\n" + "(" + uniqueKeys + ")");

          return unqKeysStr.toString();
  }

  public final static String getSvCustomize1QueryStr(String inValues)
  {
          // Produces the same text as filling SAVE_CUSMZ_GET_TPGC. inValues should be a
          // comma-separated id list.
          String sqlStr = new String("SELECT  pfr_instance_id, mod_class_name from " + "   tpgc_pfr_preferences, tpgc_mod_module where   pfr_instance_id in ( {0}) AND pfr_module_id = mod_module_id " + "ORDER BY pfr_instance_id ");
          String queryStr = replacePlaceHolderStr(sqlStr, inValues);

          return queryStr;
  }

  public final static String getSvCustomize2QueryStr(String inValues)
  {
          // Produces the same text as filling SAVE_CUSMZ_GET_TPER.
          String sqlStr = new String("SELECT  prf_instance_id, mdl_class_name from " + "   tper_prf_preferences, tper_mdl_modules where   prf_instance_id in ( {0} ) AND prf_module_id = mdl_module_id " + "ORDER BY prf_instance_id ");
          String queryStr = replacePlaceHolderStr(sqlStr, inValues);

          return queryStr;
  }

  public final static String getObjMapId(int cmpId, int srcId, int destId, String mapType)
  {
          StringBuffer query = new StringBuffer();

          // Looks up object map ids for one source/destination pair and map type, restricted to
          // rows whose next-version column holds that fixed value.
          query.append("select obm_id from obm where obm_company_id = " + cmpId + " and obm_src_object_id = " + srcId + " and obm_dst_object_id = " + destId + " and obm_type = '" + escapeLiteral(mapType) + "'" + " and obm_next_version_id = 999999999");

          return query.toString();
  }

  public final static String getItemInsertQryStr(int colAreaCtgId, int newItemId, int srcCtgId, int cmpId, int versionId, int itemId)
  {
          StringBuffer itemInsertStr = new StringBuffer();

          // Copies every attribute row of item itemId at next version versionId from catalog
          // srcCtgId, giving the copies catalog colAreaCtgId and item id newItemId. The insert has
          // no column list, so the selected order must match the table's column order, with
          // srcCtgId filling the twelfth position.
          itemInsertStr.append("insert into TCTG_ITA_ITEM_ATTRIBUTES \n select ITA_COMPANY_ID, \n " + colAreaCtgId + "," + "\n" + " " + newItemId + ", ITA_NODE_ID, ITA_VALUE_NUMERIC, " + "\n" + "ITA_VALUE_STRING, ITA_VALUE_DATE, ITA_VERSION_ID, " + "\n" + "ITA_NEXT_VERSION_ID, ITA_ORDER, ITA_PARENT_ORDER, " + "\n" + srcCtgId + ", ITA_ROW_ORDER " + "\n" + " from TCTG_ITA_ITEM_ATTRIBUTES " + "\n" + " where ITA_COMPANY_ID = " + cmpId + "\n" + " and ITA_CATALOG_ID = " + srcCtgId + "\n" + " and ITA_NEXT_VERSION_ID = " + versionId + "\n" + " and ITA_ITEM_ID = " + itemId);

          return itemInsertStr.toString();
  }

  public final static String getInsertItemStateStr(int cmpId, String stepName, String entryState, int colAreaCtgId, int versionId, String inValues)
  {
          StringBuffer itemInsertStr = new StringBuffer();

          // Inserts one collaboration-item row per listed item found in the collaboration area at
          // that next version. The step name fills two of the six columns and entryState one. The
          // insert depends on the table's column order.
          itemInsertStr.append("insert into TWFL_CIT_COLLABORATION_ITEM \n select " + cmpId + "\n" + " , ITM_CONTAINER_ID, ITM_ID, '" + escapeLiteral(stepName) + "', '" + escapeLiteral(entryState) + "', '" + escapeLiteral(stepName) + "'" + "\n" + " from TCTG_ITM_ITEM " + "\n" + " where ITM_COMPANY_ID = " + cmpId + "\n" + " and ITM_CONTAINER_ID = " + colAreaCtgId + "\n" + " and ITM_NEXT_VERSION_ID = " + versionId + "\n" + " and ITM_ID in (" + inValues + ")");

          return itemInsertStr.toString();
  }

  public final static String getUpdateCollIdStr(int colAreaCtgId, int cmpId, int srcCtgId, int versionId, String inItemIds, String inNodeIds)
  {
          StringBuffer updateQry = new StringBuffer();

          // Marks attribute rows with the collaboration area id. A row changes only if both its
          // item id is in inItemIds and its node id is in inNodeIds.
          updateQry.append(" update TCTG_ITA_ITEM_ATTRIBUTES \n set ITA_COLLABORATION_ID = " + colAreaCtgId + "\n" + " where ITA_COMPANY_ID = " + cmpId + "\n" + " and ITA_CATALOG_ID = " + srcCtgId + "\n" + " and ITA_NEXT_VERSION_ID = " + versionId + "\n" + " and ITA_ITEM_ID in (" + inItemIds + ") " + "\n" + " and ITA_NODE_ID in (" + inNodeIds + ") ");

          return updateQry.toString();
  }

  public final static String getDeleteItaRowsStr(int cmpId, int srcCtgId, int versionId, String inItemIds, String inNodeIds)
  {
          StringBuffer deleteQry = new StringBuffer();

          // Deletes the same item-and-node combination of rows that getUpdateCollIdStr marks.
          deleteQry.append(" delete from TCTG_ITA_ITEM_ATTRIBUTES \n where ITA_COMPANY_ID = " + cmpId + "\n" + " and ITA_CATALOG_ID = " + srcCtgId + "\n" + " and ITA_NEXT_VERSION_ID = " + versionId + "\n" + " and ITA_ITEM_ID in (" + inItemIds + ") " + "\n" + " and ITA_NODE_ID in (" + inNodeIds + ")");

          return deleteQry.toString();
  }

  public final static String getUpdateCatalogIdStr(int srcCtgId, int cmpId, int ctgId, int versionId, String inItemIds, String inNodeIds)
  {
          StringBuffer updateCatIdQry = new StringBuffer();

          // Moves matching attribute rows from catalog ctgId back to srcCtgId and resets their
          // collaboration id to -1, the reverse of the marking done by getUpdateCollIdStr.
          updateCatIdQry.append(" update TCTG_ITA_ITEM_ATTRIBUTES \n set ITA_COLLABORATION_ID = -1, \n " + "ITA_CATALOG_ID = " + srcCtgId + "\n" + " where ITA_COMPANY_ID = " + cmpId + "\n" + " and ITA_CATALOG_ID = " + ctgId + "\n" + " and ITA_NEXT_VERSION_ID = " + versionId + "\n" + " and ITA_ITEM_ID in (" + inItemIds + ") " + "\n" + " and ITA_NODE_ID in (" + inNodeIds + ") ");

          return updateCatIdQry.toString();
  }

  /**
   * To delete records from ITM/ICM/CIT
   *
   * @param tableSyn  : table synonym for which query to be generated
   * @param cmpId     : company id
   * @param ctgId     : collaboration area id
   * @param versionId : collaboration version id
   * @param inItemIds : in list for item ids
   *
   * @return the delete query, or an empty string for an unknown table synonym
   */
  public final static String getDeleteItemsStr(String tableSyn, int cmpId, int ctgId, int versionId, String inItemIds)
  {
      // An unrecognised synonym leaves formattedQuery empty, so the method returns "" rather than
      // failing. The synonym match ignores case, so "itm" selects the ITM branch.
      String queryStr = "";
      String formattedQuery = "";

      Integer cmp = new Integer(cmpId);
      Integer ctg = new Integer(ctgId);
      Integer version = new Integer(versionId);

      // ids are passed as strings so MessageFormat applies no digit grouping
      if(tableSyn.equalsIgnoreCase("ITM"))
      {
          queryStr = new String(" delete" +
                " from TCTG_ITM_ITEM " +
                " where ITM_COMPANY_ID = {0}" +
                " and ITM_CONTAINER_ID = {1}" +
                " and ITM_NEXT_VERSION_ID = {2}" +
                " and ITM_ID in ({3})");
          formattedQuery = MessageFormat.format(queryStr, cmp.toString(), ctg.toString(), version.toString(), inItemIds);
      }
      else if(tableSyn.equalsIgnoreCase("ICM"))
      {
          queryStr = new String(" delete" +
                " from TCTG_ICM_ITEM_CATEGORY_MAP " +
                " where ICM_COMPANY_ID = {0}" +
                " and ICM_CATALOG_ID = {1}" +
                " and ICM_NEXT_VERSION_ID = {2}" +
                " and ICM_ITEM_ID in ({3})");
          formattedQuery = MessageFormat.format(queryStr, cmp.toString(), ctg.toString(), version.toString(), inItemIds);
      }
      else if(tableSyn.equalsIgnoreCase("CIT"))
      {
          queryStr = new String(" delete" +
                " from TWFL_CIT_COLLABORATION_ITEM " +
                " where CIT_CMP_ID = {0}" +
                " and CIT_CA_ID = {1}" +
                " and CIT_ITM_ID in ({2})");
          // The CIT table has no version column, so versionId is not used in this branch.
          formattedQuery = MessageFormat.format(queryStr, cmp.toString(), ctg.toString(), inItemIds);
      }

      return formattedQuery;
  }

  public final static String getInsertIcmItmCatMapStr(Integer catTreeId, int catrId, int currVersion, int nextVersion, int cmpId, int catgId)
  {
          StringBuffer insertStr = new StringBuffer();

          // Maps every item at next version nextVersion in container catgId to category catrId of
          // tree catTreeId, with the given version span. A null catTreeId prints as null. The
          // insert has no column list and depends on the table's column order.
          insertStr.append(" INSERT INTO TCTG_ICM_ITEM_CATEGORY_MAP " + " \n" + "SELECT \n" + "itm_company_id, \n" + "itm_container_id, \n" + "itm_id, \n" + "" + catTreeId + ", " + "\n" + catrId + ", " + "\n" + currVersion + ", " + "\n" + "" + nextVersion + " " + "\n" + "FROM TCTG_ITM_ITEM " + "\n" + "WHERE ITM_COMPANY_ID = " + cmpId + " " + "\n" + " AND ITM_CONTAINER_ID = " + catgId + " " + "\n" + " AND ITM_NEXT_VERSION_ID = " + nextVersion);

          return insertStr.toString();
  }

  public final static String getSelectFullPathStr(String inCatIds, int versionId, int companyId, String csaName)
  {
          // Returns the stored full paths of the listed categories that are valid at versionId and
          // of the path type csaName.
          String query = (new StringBuffer(" SELECT cfp_full_path ").append(" FROM tctg_cfp_cat_full_paths ").append(" WHERE cfp_category_id in  ( ").append(inCatIds).append(" ) ").append(" AND cfp_next_version_id >= ").append(versionId).append(" AND cfp_version_id <= ").append(versionId).append(" AND cfp_company_id = ").append(companyId).append(" AND cfp_full_path_type = '").append(escapeLiteral(csaName)).append("'")).toString();

          return query;
  }

  // pass Hashtable containing key and value of the corresponding column name of query,
  // and for the key value pair given for epassing column must define like (>, <, IN, NOT IN etc.)
  // the value ( inner part of the sub query or  string value, or anything else you want to put in the string.
  private String createUpdateQueryStr(String tableName, String setValues, Hashtable whereClause)
  {
          // Builds UPDATE text with setValues used as the already formatted SET list. When that
          // list is empty, only a message is printed and the returned text has nothing after SET.
          StringBuffer updateQueryStr = new StringBuffer();

          updateQueryStr.append((new StringBuffer("UPDATE ")).append(tableName).append(" SET ").toString());

          if (setValues != null && setValues.length() > 0)
          {
                  updateQueryStr.append(setValues);
          }
          else
          {
                  System.out.println("no values to set for update query : createUpdateQueryStr method");
          }

          if (whereClause != null && whereClause.size() > 0)
          {
                  int i = 0;
                  int whereClsVals = whereClause.size();

                  updateQueryStr.append(" WHERE ");

                  // Hashtable enumeration order is not specified, so the conditions may appear in
                  // any order. Because they are joined with AND, order does not change the result.
                  // Values must be Strings or the cast throws.
                  Enumeration enumKeys = whereClause.keys();

                  while (enumKeys.hasMoreElements())
                  {
                          String keyStr = (String)enumKeys.nextElement();
                          String valueStr = (String)whereClause.get(keyStr);

                          updateQueryStr.append((new StringBuffer(keyStr)).append(" ").append(valueStr).toString());

                          // The counter adds AND only between entries. For example, {a: "= 1", b:
                          // "IN (2,3)"} gives "a = 1 AND b IN (2,3)" in some order.
                          if (++i < whereClsVals)
                                  updateQueryStr.append(" AND ");
                  }
          }

          updateQueryStr.append("");
          return updateQueryStr.toString();
  }

  // pass Hashtable containing key and value of the corresponding column name of query,
  // and for the key value pair given for epassing column must define like (>, <, IN, NOT IN etc.)
  // the value ( inner part of the sub query or  string value, or anything else you want to put in the string.
  private String createUpdateQueryStr(String tableName, Hashtable setValues, Hashtable whereClause)
  {
          // Same as the overload above, except the SET list is built from a key-to-value table as
          // key = value pairs joined by commas. The values are inserted unquoted, so text values
          // must include their own quotes.
          StringBuffer updateQueryStr = new StringBuffer();

          updateQueryStr.append((new StringBuffer("UPDATE ")).append(tableName).append(" SET ").toString());

          if (setValues != null && setValues.size() > 0)
          {
                  int i = 0;
                  int sizeSetVals = setValues.size();

                  Enumeration enumKeys = setValues.keys();

                  while (enumKeys.hasMoreElements())
                  {
                          String keyStr = (String)enumKeys.nextElement();
                          String valueStr = (String)setValues.get(keyStr);

                          updateQueryStr.append((new StringBuffer(keyStr)).append(" = ").append(valueStr).toString());

                          // Comma only between pairs. For example, {x: "1", y: "'b'"} gives "x =
                          // 1, y = 'b'" in some order.
                          if (++i < sizeSetVals)
                                  updateQueryStr.append(", ");
                  }
          }
          else
          {
                  System.out.println("no values to set for update query : createUpdateQueryStr method");
          }

          if (whereClause != null && whereClause.size() > 0)
          {
                  int i = 0;
                  int whereClsVals = whereClause.size();

                  updateQueryStr.append(" WHERE ");

                  Enumeration enumKeys = whereClause.keys();

                  while (enumKeys.hasMoreElements())
                  {
                          String keyStr = (String)enumKeys.nextElement();
                          String valueStr = (String)whereClause.get(keyStr);

                          updateQueryStr.append((new StringBuffer(keyStr)).append(" ").append(valueStr).toString());

                          if (++i < whereClsVals)
                                  updateQueryStr.append(" AND ");
                  }
          }

          updateQueryStr.append("");
          return updateQueryStr.toString();
  }

  // For Accessing tctg_cat_category
  public static final String getCategoriesStr(String inCatIds, int versionId)
  {
          // Returns the full rows of the listed categories that are valid at versionId.
          String query_sql = (
                new StringBuffer("\n SELECT * FROM tctg_cat_category")
                .append("\n WHERE cat_id IN (")
                .append(inCatIds).append(")")
                .append("\n AND cat_next_version_id >= ")
                .append(versionId)
                .append("\n AND cat_version_id <= ")
                .append(versionId)
                ).toString();

          return query_sql;
  }

   //accessing tctg_csa_cat_sys_attr for category attributes
  public static final String getCatAttribsStr(String inCatIds,int versionId)
  {
          // Returns the system attribute rows of the listed categories that are valid at
          // versionId.
          String query_sql = (
                new StringBuffer("\n SELECT * FROM tctg_csa_cat_sys_attr")
                .append("\n WHERE csa_category_id in (")
                .append(inCatIds).append(")")
                .append("\n AND csa_next_version_id >= ")
                .append(versionId)
                .append("\n AND csa_version_id <= ")
                .append(versionId)
                ).toString();

          return query_sql;
  }

  //accessing tctg_chi_category_hierarchy for category
  public static final String getParentCatsStr(String inCatIds,int ctrId,int versionId)
  {
          // Returns hierarchy rows in which a listed category is the child, so each row names a
          // parent within tree ctrId at versionId.
          String query_sql = (
                new StringBuffer("\n SELECT * FROM tctg_chi_category_hierarchy")
                .append("\n WHERE chi_child_id in (")
                .append(inCatIds).append(")")
                .append("\n AND chi_cat_tree_id = ")
                .append(ctrId)
                .append("\n AND chi_next_version_id >= ")
                .append(versionId)
                .append("\n AND chi_version_id <= ")
                .append(versionId)
                ).toString();

          return query_sql;
  }

  public static final String getChildCatsStr(String inCatIds,int ctrId,int versionId)
  {
          // Mirror of getParentCatsStr: listed categories are matched as parents, so each row
          // names a child.
          String query_sql = (
                new StringBuffer("\n SELECT * FROM tctg_chi_category_hierarchy")
                .append("\n WHERE chi_parent_id in (")
                .append(inCatIds).append(")")
                .append("\n AND chi_cat_tree_id = ")
                .append(ctrId)
                .append("\n AND chi_next_version_id >= ")
                .append(versionId)
                .append("\n AND chi_version_id <= ")
                .append(versionId)
                ).toString();

          return query_sql;
  }

  /**
   * Builds the query returning the distinct spec ids mapped to the categories of the given items
   *
   * @param cmpId     : company id
   * @param catId     : catalog id
   * @param inItmIds  : in list for item ids
   * @param versionId : version id
   * @param inCatIds  : in list for filter catalog ids
   *
   * @return the select query
   */
  public final static String getCatSpecIdStr(int cmpId, int catId, String inItmIds,
                      int versionId, String inCatIds)
  {

          // Joins each listed item's category mapping to that category's spec mappings, with both
          // windows checked at versionId. Only specs mapped for one of the filter catalogs are
          // kept.
          StringBuffer specIdSql = new StringBuffer();

          // Get all spec id's pertaining to specified catalog/item
          specIdSql.append(
                "\n  select distinct csm_spec_id " +
                  "\n    from tctg_csm_category_spec_map, tctg_icm_item_category_map" +
                  "\n   where icm_company_id = " + cmpId +
                  "\n" +
                  "     and icm_catalog_id = " + catId +
                  "\n" +
                  "     and icm_item_id in (" + inItmIds + ")" +
                  "\n" +
                  "     and icm_version_id <= " + versionId +
                  "\n" +
                  "     and icm_next_version_id >= " + versionId +
                  "\n" +
                  "     and csm_category_id = icm_category_id" +
                  "\n" +
                  "     and csm_version_id <= " + versionId +
                  "\n" +
                  "     and csm_next_version_id >= " + versionId +
                  "\n" +
                  "     and csm_filter_catalog_id in ( " + inCatIds + " ) ");

          return specIdSql.toString();
  }

  // Specs mapped to the given category trees and filter catalogs, ordered by name
  public final static String getCatSpecStr(int versionId, String inTreeIds,
                      String infilterCatIds)
  {

          // The inner select collects spec ids mapped to the given trees and filter catalogs at
          // versionId. The outer select returns each such spec once, ordered by name.
          String query = new StringBuffer(
                "\n select \n" +
                  "        spc_id, \n" +
                  "        spc_name \n" +
                  "   from tctg_spc_specification \n" +
                  "  where spc_id in ( select csm_spec_id \n" +
                  "                      from tctg_csm_category_spec_map \n" +
                  "                     where csm_version_id <= " + versionId +
                  "\n" +
                  "                       and csm_next_version_id >= " +
                  versionId + "\n" +
                  "                       and csm_cat_tree_id in ( " +
                  inTreeIds + " ) " +
                  "\n" +
                  "                       and csm_filter_catalog_id in ( " +
                  infilterCatIds + " ) " + "\n" + "                  ) " +
                  "\n" + "  order by spc_name ").toString();

          return query;
  }
  public final static String getItaValueStringSearchForInsertion(String sValueString)
  {
        if(sValueString == null)
            return sValueString;
            
        // Values longer than 250 characters are cut to their first 250 before
        // StringUtils.toSqlUpperCase runs, so a 300-character value keeps characters 0 to 249. The
        // limit appears both in this variable and in the length test, so a change must update
        // both. Null is returned unchanged.
        int iMaxStringValue = 250;
        if(sValueString.length() > 250)
            return StringUtils.toSqlUpperCase(sValueString.substring( 0, iMaxStringValue ));
        else 
            return StringUtils.toSqlUpperCase(sValueString);
  }
  
}
