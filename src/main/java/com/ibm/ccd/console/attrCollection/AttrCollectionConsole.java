/*
 * Shows a four-column table over the current company's attribute collections: a selection
 * checkbox, the name as an edit control, the localized type and the HTML-escaped description. It
 * also deletes the collections checked in the request. initialize runs the pending delete. The
 * column, search and sort arrays tell the AbstractConsole base which enum belongs to each column.
 * The factory methods hand the base AttrCollectionSearchCriteria, AttrCollectionSortCriteria and
 * AttrCollectionSet objects. processTrigoObject then turns each String[] row loaded by
 * AttrCollectionSet into cell HTML, reading fields by the set's ATG_ constants.
 */
package com.ibm.ccd.console.attrCollection;

import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.context.AustinContext;
import common.enum_.gen.AttributeGroupTypeEnum;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;
import common.web.webactions.gen.EditAttributeGroupWA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public class AttrCollectionConsole extends AbstractConsole
{
  public static final String  copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";


  private static Logger                       logger                              = Logger
      .getLogger(AttrCollectionConsole.class.getName());



  ////////////////
  // Attributes //
  ////////////////

  private String[] ms_aColumnHeaders;
  //this array defines data that gets added to the column header row;
  //it is directly mapped to the ms_aColumnHeaders array, thus it must contain exactly
  //the same number of elements.
  // Note that the size of this array MUST match (meaning have the same number of elements) as the
  //number of elements in the array returned from getColumnHearders.
  private static final String[] ms_aColumnHeadersExtraData = new String[] {
                                                                           "<input type=checkbox onclick='set_all_checkboxes(document.table_bean_form.del_grp_ids, this.checked)'>",
                                                                           "", "", "" };

  // search criteria enum numbers per column: name, type, description
  private static final int[] ms_aSearchColumnEnumInts = new int[]
  {
    /*0*/ 0,
    /*1*/ ConsoleSearchCriteriaEnum.ATTR_COLLECTION_NAME,
    /*2*/ ConsoleSearchCriteriaEnum.ATTR_COLLECTION_TYPE,
    /*3*/ ConsoleSearchCriteriaEnum.ATTR_COLLECTION_DESCRIPTION
  };

  // sorting criteria enum numbers per column: name, type, description
  private static final int[] ms_aSortingColumnEnumInts = new int[]
  {
    /*0*/  0,
    /*1*/  ConsoleSortingCriteriaEnum.ATTRIBUTE_COLLECTION_NAME,
    /*2*/  ConsoleSortingCriteriaEnum.TYPE,
    /*3*/  ConsoleSortingCriteriaEnum.DESCRIPTION
  };

  /////////////////
  // Constructor //
  /////////////////
  public AttrCollectionConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu)
  {
    super(ctx, request, out, iSubMenu);
  }


  /**
   * @see com.ibm.ccd.console.common.AbstractConsole#initialize()
   */
  public void initialize() throws AustinException
  {
    super.initialize();

    // A delete runs only when the doit parameter is exactly "del". The ids come from the
    // del_grp_ids checkboxes that processTrigoObject renders.
    String doit = getStringParameter("doit", "");
    if (doit != null && doit.equals("del"))
    {
      String[] ids = m_request.getParameterValues("del_grp_ids");
      // Every delete shares one transaction, so the batch is all or nothing. When a collection is
      // still in use, AttrGroup.delete returns false and the thrown AustinException rolls back the
      // deletes already done in the loop. The failure message is then printed instead of the
      // success one.
      m_ctx.getDBContext().useTransaction();
      try
      {
        try
        { 
          // With no boxes checked, ids is null, the loop is skipped, and the empty transaction
          // commits and prints the success message.
          for(int i=0; ids != null && i<ids.length; i++)
          {
            String id = ids[i];
            boolean success = AttrGroup.delete(m_ctx,Integer.parseInt(id));
            if(!success) throw new AustinException("Attribute collection still in use");
          }
          m_ctx.getDBContext().commit();
          m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_DELETED_ATTRIBUTE_COLLECTIONS).toString()));
        } 
        catch(AustinException e)
        {
          m_ctx.getDBContext().rollback();
          m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_FAILED_DELETE_ATTRIBUTE_COLLECTIONS).toString()));        
        }
      }
      catch(IOException e1)
      {
        // Either println, on the success path or the failure path, can throw IOException; it is
        // wrapped so that initialize throws only AustinException.
        throw new AustinException(e1);
      }
    }
  }
  
  /**
   * Column 0 has a blank title because its header cell gets the select-all checkbox from
   * getColumnHeadersExtraData. The localized titles are built on the first call and reused by this
   * instance after that.
   */
  public String[] getColumnHearders()
  {
    if (ms_aColumnHeaders == null)
    {
      ms_aColumnHeaders = new String[] {
          "", //$NON-NLS-1$
          m_ctx.getMessage(ResourceList.GENERAL_INFO_NAME).toString(),
          m_ctx.getMessage(ResourceList.GENERAL_INFO_TYPE).toString(),
          m_ctx.getMessage(ResourceList.GENERAL_INFO_DESCRIPTION).toString() };
    }
    return ms_aColumnHeaders;
  }

  public String[] getColumnHeadersExtraData()
  {
    // Has the same length as getColumnHearders. Entry 0 adds a checkbox that sets or clears every
    // del_grp_ids box at once; the other three entries add nothing.
    return ms_aColumnHeadersExtraData;
  }
  
  /**
   * @see com.ibm.ccd.console.common.AbstractConsole#getSortColumns()
   */
  public int[] getSortColumns()
  {
    // Indexed by column like the headers. Column 0, the checkbox column, holds 0 instead of a
    // sorting enum; columns 1 to 3 map to name, type and description.
    return ms_aSortingColumnEnumInts;
  }

  /**
   * @see com.ibm.ccd.console.common.AbstractConsole#getDefaultSortColumn()
   */
  public int getDefaultSortColumn()
  {
    // sort by attribute collection name
    return ConsoleSortingCriteriaEnum.ATTRIBUTE_COLLECTION_NAME;
  }

  /**
   * @see com.ibm.ccd.console.common.AbstractConsole#getSearchColumns()
   */
  public int[] getSearchColumns()
  {
    // Uses the same column mapping for search, again with 0 for the checkbox column.
    return ms_aSearchColumnEnumInts;
  }

  /**
   * @see com.ibm.ccd.console.common.AbstractConsole#getBasicSearchCriterions()
   */
  public List getBasicSearchCriterions()
  {
    List basicSearchCriterionList = new ArrayList();
    // The single basic criterion uses DEFAULT_ALL_ENUM. AttrCollectionSearchCriteria.getQuery
    // sends that to its default branch, which matches every attribute collection of the current
    // company.
    AttrCollectionSearchCriteria searchCriterion = new AttrCollectionSearchCriteria(m_ctx,
        ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM);    
    basicSearchCriterionList.add(searchCriterion);    
    return basicSearchCriterionList;
  }

  /**
   * @see com.ibm.ccd.console.common.AbstractConsole#getSearchCriterion(common.enum_.gen.ConsoleSearchCriteriaEnum,
   *      boolean, common.enum_.gen.SearchPredicateEnum, java.lang.String)
   */
  public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType,
      boolean bNegateSearchFunction, SearchPredicateEnum enSearchPredicate, String sSearchString)
  {
    AttrCollectionSearchCriteria searchCriteria = new AttrCollectionSearchCriteria(m_ctx,
        enSearchType);
    searchCriteria.setNegated(bNegateSearchFunction);
    searchCriteria.setPredicate(enSearchPredicate);
    // The negation flag, predicate and text are stored on the criterion; its getQuery later reads
    // them back through getSQLForCondition.
    searchCriteria.setSearchData(sSearchString, true);
    return searchCriteria;
  }

  /**
   * @see com.ibm.ccd.console.common.AbstractConsole#getSortCriteria(common.enum_.gen.ConsoleSortingCriteriaEnum,
   *      common.enum_.gen.SortingOrderEnum)
   */
  public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType,
      SortingOrderEnum enSortOrder)
  {
    return new AttrCollectionSortCriteria(m_ctx, enSortType, enSortOrder);
  }

  /**
   * @see com.ibm.ccd.console.common.AbstractConsole#getTrigoObjectSet(int[])
   */
  public ITrigoObjectSet getTrigoObjectSet(int[] aIdList)
  {
    // The set is created writable (bReadOnly false) over the given ids; its fetchTrigoObjects
    // loads the rows for them.
    return new AttrCollectionSet(m_ctx, aIdList, false);
  }

  /**
   * @see com.ibm.ccd.console.common.AbstractConsole#processTrigoObjectSet(com.ibm.ccd.element.interfaces.ITrigoObjectSet)
   */
  public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet)
  {
    // Nothing to process
  }

  public String[] getRowArgumentsForTrigoObject(Object trigoObject)
  {
    // This console supplies no per-row arguments.
    return null;
  }

  public String[] processTrigoObject(Object trigoObject, int iIndex)
  {
    // trigoObject is one row from AttrCollectionSet, a String[] ordered by its ATG_ constants. It
    // is null when its id had no row, and a null row yields four null cells.
    String[] objData = (String[])trigoObject;
    String[] aRowData = new String[getColumnHearders().length];
    int iColumn = 0;
    if(objData != null)
    {
      try
      {
        String sAtgName = objData[AttrCollectionSet.ATG_NAME];
        // The id text is converted to an int, with -1 passed as the fallback value.
        int iAtgId = StringUtils.checkInt(objData[AttrCollectionSet.ATG_ID], -1);
        String sDisabled = "";
        // A name containing "[*]" gets a disabled checkbox, so it cannot be selected for deletion.
        // For example, row {"12","Base[*]",…} yields <input type=checkbox disabled
        // name='del_grp_ids' value='12'>.
        if(sAtgName.indexOf("[*]") != -1)
          sDisabled = "disabled";
        aRowData[iColumn] = "<input type=checkbox "+sDisabled+" name='del_grp_ids' value='"+iAtgId+"'>";
        iColumn++;
        // The name cell is the submit control of the edit web action for this id, labelled with
        // the stored name.
        EditAttributeGroupWA wa = new EditAttributeGroupWA(m_ctx, iAtgId);
        aRowData[iColumn] = wa.getSubmit(sAtgName);
        iColumn++;
        
        String sType = objData[AttrCollectionSet.ATG_TYPE];
        // The type is stored under its database name; it is mapped to its enum and shown as
        // localized text.
        aRowData[iColumn] = AttributeGroupTypeEnum.getEnumFromDbName(sType).toString(m_ctx);
        iColumn++;
        // A null description becomes empty, and the text is HTML-escaped before it goes into the
        // table cell.
        aRowData[iColumn] = StringUtils.escapeForHTML(StringUtils.checkString(objData[AttrCollectionSet.ATG_DESCRIPTION], ""));
      }
      catch(Exception e)
      {
        // Any exception while building the cells is logged with the row's id, and null is returned
        // instead of a partly filled row.
        logger.error("Error processing attribute collection for id: " + objData[AttrCollectionSet.ATG_ID], e);
        return null;
      }
    }
    return aRowData;
  }
}
