/*
 * Builds an item search view over a catalog. The constructor stores the catalog, context, form and
 * request, then creates the required-checkbox validator and an empty row list before calling
 * init(). If a search parameters bean is supplied and init() produced no rows, it builds the rows
 * itself. The attribute getters look up catalog-spec, category plus category-tree spec, and linked
 * attributes once each and cache the lists in fields, so later calls return those same list
 * objects. getAllMyAttribs joins the three groups into one array.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.IEntrySearchView;
import com.ibm.ccd.element.view.AbstractEntrySearchView;

import common.austinBeans.SearchParametersBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.Form;
import common.web.webobjects.validators.RequiredCheckboxValidator;

import java.util.ArrayList;

import javax.servlet.ServletRequest;

public class ItemSearchView extends AbstractEntrySearchView implements IEntrySearchView
{
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "+
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted "+
    "by GSA ADP Schedule Contract with IBM Corp.";

  public ItemSearchView(AustinContext ctx, ICatalog ctg, String formName, Form form)
    throws AustinException
  {
    // Delegates with no request, no search parameters bean and lkpAdded set to true.
    this(ctx, ctg, formName, form, null, null, true);
  }

  public ItemSearchView(AustinContext ctx, ICatalog ctg, String formName, 
      Form form, ServletRequest request, SearchParametersBean spb, boolean lkpAdded)
    throws AustinException
  {
    String this_function = "EntrySearchView::EntrySearchView";
    // The iteration opened here is closed by the matching endIteration call at the end of the
    // constructor.
    ctx.getPerfLog().beginIteration(this_function);

    m_container = ctg;
    m_ctx = ctx;
    this.formName = formName;
    _form = form;
    _request = request;
    _lkpAdded = lkpAdded;

    // The validator's error text is looked up from the context by resource key.
    _checkboxValidator = new RequiredCheckboxValidator(
      ctx.getMessage(ResourceList.ITEM_ERROR_ONE_ATTR_SPECIFIED_IN_SEARCH).toString() );

    _searchRows = new ArrayList();

    // init() runs only after every field above is set, because it may fill _searchRows; the
    // fallback below applies only when the list is still empty afterwards.
    init();

    if ( null != spb && _searchRows.size() == 0 )
    {
      // A bean carrying at least one parameter supplies the attributes; otherwise every attribute
      // from the two-argument catalog spec lookup becomes a search row.
      if ( spb.getNumberOfSearchParameters() > 0 )
      {
        CategorySpecAttrib[] attrs =
          buildCategorySpecAttribsFromSearchParametersBean( spb );
        buildSearchInputRowsFromCategorySpecAttribs( attrs );
      }
      else
      {
        CategorySpecAttrib[] attrs = (CategorySpecAttrib[])
          CategorySpecAttrib.getCtgSpecAttribs( m_ctx, (ICatalog)m_container )
          .toArray( com.ibm.ccd.element.common.CategorySpecAttrib.EMPTY_ARRAY );
        buildSearchInputRowsFromCategorySpecAttribs( attrs );
      }
    }

    ctx.getPerfLog().endIteration(this_function);
  }

  public ArrayList getMyContainerAttribs()
    throws AustinException
  {
    return getMyCtgAttribs();
  }

  public ArrayList getMyAttribsExclContainer()
    throws AustinException
  {
    return getMyAttribsExclCatalog();
  }

  public ArrayList getMyCtgAttribs()
    throws AustinException
  {
    // The list is fetched once; with a null m_container nothing is fetched and null is returned.
    // Callers get the cached list itself, so changing it changes the cache.
    if ( m_container != null && null == my_container_attribs )
    {
      my_container_attribs = CategorySpecAttrib.getCtgSpecAttribs
          ( m_ctx, (ICatalog)m_container, _lkpAdded, false );
    }

    return my_container_attribs;
  }

  protected ArrayList getMyAttribsExclCatalog()
    throws AustinException
  {
    if ( m_container != null && null == my_attribs_excl_container )
    {
      // Category spec attributes come first, then category tree spec attributes are appended to
      // the same cached list.
      my_attribs_excl_container = CategorySpecAttrib.getCategorySpecAttribs
          ( m_ctx, (ICatalog)m_container, _lkpAdded, false );
      my_attribs_excl_container.addAll ( CategorySpecAttrib.getCategoryTreeSpecAttribs
          ( m_ctx, (ICatalog)m_container, _lkpAdded, false ) );
    }

    return my_attribs_excl_container;
  }

  protected ArrayList getLinkedCtgAttribs()
    throws AustinException
  {
    if ( m_container != null && null == linked_attribs )
    {
       //Get the linked attributes of the catalog spec, the category specs and the category tree specs
      linked_attribs = CategorySpecAttrib.getLinkCtgSpecAttribs
          ( m_ctx, (ICatalog)m_container, _lkpAdded, false );
      // Resulting order is catalog spec links, then category spec links, then category tree spec
      // links; the whole list is cached after the first call.
      linked_attribs.addAll ( CategorySpecAttrib.getLinkCategorySpecAttribs
          ( m_ctx, (ICatalog)m_container, _lkpAdded, false ) );
      linked_attribs.addAll ( CategorySpecAttrib.getLinkCategoryTreeSpecAttribs
          ( m_ctx, (ICatalog)m_container, _lkpAdded, false ) );
    }

    return linked_attribs;
  }

  /**
   * @see com.ibm.ccd.element.interfaces.IEntrySearchView#getLinkedAttribs()
   */
  public CategorySpecAttrib[] getLinkedAttribs() throws AustinException
  {
    return (CategorySpecAttrib[ ]) getLinkedCtgAttribs().toArray(
      CategorySpecAttrib.EMPTY_ARRAY );
  }

  public CategorySpecAttrib[] getAllMyAttribs()
    throws AustinException
  {
    // copy so the cached catalog attribute list is not modified
    ArrayList myAttribs = new ArrayList( getMyCtgAttribs() );
    // Result order is catalog spec attributes, then category and category tree spec attributes,
    // then linked ones; entries repeated across the lists are kept.
    myAttribs.addAll( getMyAttribsExclCatalog( ) );
    myAttribs.addAll( getLinkedCtgAttribs() );
    return (CategorySpecAttrib[]) myAttribs.toArray(
      CategorySpecAttrib.EMPTY_ARRAY );    
  }
}
