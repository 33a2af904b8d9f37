package com.ibm.ccd.content.view;

import com.ibm.ccd.content.interfaces.ICategoryTree;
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

/**
 * This class extends AbstractEntrySearchView and is used
 * for building a search form for a category tree.
 */
public class CategorySearchView extends AbstractEntrySearchView implements IEntrySearchView
{
    /* ===== Declare the copyright =====*/
	public static final String copyright =  "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$

	/**
	 * Constructor used to build a CategorySearchView without a ServletRequest
     * object or SearchParametersBean.
	 *
	 * @param ctx
	 *            Austin Context
     * @param  ctr - Category tree to build the view for
     * @param  formName - formName to use in the form
     * @param  form - Form object
	 *
	 * @throws AustinException
	 */
    public CategorySearchView(AustinContext ctx, ICategoryTree ctr, String formName, Form form) throws AustinException
    {
       // No request and no SearchParametersBean, with lookup attributes allowed; with a null spb
       // the constructor builds no rows after init.
       this(ctx, ctr, formName, form, null, null, true);
    }

	/**
	 * Constructor used to build this class.
	 *
	 * @param ctx    -- AustinContext
     * @param ctr    -- current container of the search
     * @param formName -- name of the form to use for the search view
     * @param form -- Form object
     * @param request -- ServletRequest object
     * @param spb   -- SearchParametersBean used to pre-populate the form
	 * @param lkpAdded - indication of whether lookup attributes can be
	 *                   queried or not.  True if yes.  False otherwise.
	 * @throws AustinException
	 */
	public CategorySearchView(AustinContext ctx, ICategoryTree ctr,
                              String formName, Form form,
                              ServletRequest request,
                              SearchParametersBean spb, boolean lkpAdded)
                              throws AustinException
	{
		String this_function = "EntrySearchView::EntrySearchView";  //$NON-NLS-1$
		// beginIteration must be matched by endIteration at the end; an AustinException thrown in
		// between leaves the iteration open.
		ctx.getPerfLog().beginIteration(this_function);

        // These fields must be set before init() and the row builders run, because they read the
        // container, context and flags.
        m_container = ctr;
        m_ctx = ctx;
        this.formName = formName;
		_form = form;
        _request = request;
		_lkpAdded = lkpAdded;
        _checkboxValidator = new RequiredCheckboxValidator(m_ctx.getMessage(ResourceList.CONTENT_INFO_NO_CHECKBOXES_SELECTED).toString());
        
        // The list is created before init() so that init can fill it; rows added there block the
        // spb defaults below.
        _searchRows = new ArrayList();
        init();

        // If the search parameters are not null they take precedence
        if (null != spb && _searchRows.size() == 0)
        {
            // If there are no parameters, just build the input from the
            // category tree's list of attributes
            if (spb.getNumberOfSearchParameters() > 0)
            {
                // Only the attributes named in the bean are shown, prefilled from it.
                CategorySpecAttrib[] attrs = buildCategorySpecAttribsFromSearchParametersBean(spb);
                buildSearchInputRowsFromCategorySpecAttribs(attrs);
            }
            else
            {
                // default to all category tree attributes
                CategorySpecAttrib[] attrs =
                    (CategorySpecAttrib[]) CategorySpecAttrib.getSpecAttribs(m_ctx,
                        ((ICategoryTree) m_container).getSpec(),
                        (ICategoryTree) m_container,_lkpAdded, false, null).toArray(CategorySpecAttrib.EMPTY_ARRAY);

                // Unlike getMyCtrAttribs, this default list does not add the tree-specific system
                // attributes.
                buildSearchInputRowsFromCategorySpecAttribs(attrs);
            }
        }
        // Called only on normal completion.
        ctx.getPerfLog().endIteration(this_function);
    }

	/**
	 * Retrieves the list of attributes for the container associated with this
     * class
	 *
	 * @return list of Category attributes
	 *
	 * @throws AustinException
	 */
    public ArrayList getMyContainerAttribs() throws AustinException
    {
        return getMyCtrAttribs();
    }

	/**
	 * Retrieves the attributes of the container which shouldn't be searched
	 *
	 * @return ArrayList of attributes
	 *
	 * @throws AustinException
	 */
    public ArrayList getMyAttribsExclContainer() throws AustinException
    {
        return getMyAttribsExclCategoryTree();
    }

	/**
	 * Retrieves all the category attributes for the current category tree plus
     * the system attributes specific to the category tree.
	 *
	 * @return ArrayList of CategorySpecAttribs
   	 * @throws AustinException
	 */
    public ArrayList getMyCtrAttribs() throws AustinException
    {
        // The result is cached after the first call; with no container the method returns the
        // field unchanged, which is null unless it was set elsewhere.
        if (m_container != null && null == my_container_attribs)
        {
            my_container_attribs = CategorySpecAttrib.getSpecAttribs(m_ctx,
                        ((ICategoryTree) m_container).getSpec(), (ICategoryTree) m_container, _lkpAdded, false, null);
            // System attributes are added to the cached list, so callers that change the returned
            // list change the cache.
            my_container_attribs.addAll(CategorySpecAttrib.getCtrSpecificSystemAttrs(m_ctx, (ICategoryTree) m_container));   		
        }
        return my_container_attribs;
    }

	/**
	 * Retrieves the attributes for the CategoryTree which shouldn't be searched
     * associated with this object
	 *
	 * @return ArrayList of attributes
	 *
	 * @throws AustinException
	 */
    protected ArrayList getMyAttribsExclCategoryTree() throws AustinException
    {
        // A fresh empty list on every call, so no attribute is excluded for a category tree.
        return new ArrayList();
    }

	/**
	 * Retrieves all the attributes for this EntrySearchView
	 *
	 * @return an array of CategorySpecAttrib objects for this searchview
	 *
	 * @throws AustinException
	 */
    public CategorySpecAttrib[] getAllMyAttribs() throws AustinException
    {
        return getMyAttribs();
    }
}
