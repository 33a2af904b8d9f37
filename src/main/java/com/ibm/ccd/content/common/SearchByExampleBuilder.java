package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IDynamicSelection;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.DynamicEntrySelection;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySelection;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.screen.AttributeSearchParameters;
import common.screen.Search;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a means of gathering attribute search parameters
 * and generating an ISelection or IEntrySelection object out of these.
 *
 */
public class SearchByExampleBuilder {
    public static final String copyright  =
            "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure" +
						" restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(SearchByExampleBuilder.class.getName());
	
	private AustinContext _ctx = null;
	private List _constraints = new ArrayList();
	private IContainer _container = null;

    /**
     * builder for the object.  Pass in a container to
     * which this builder really works
     * @param container ICatalog or ICategoryTree to add
     *  constraints to
     */
    public SearchByExampleBuilder(AustinContext ctx, IContainer container) {
        _ctx = ctx;
        _container = container;
    }

    /**
     * return a number that represents the current number
     * of constraints requested on this object
     * @return int number of constraints currently added
     */
	public int countConstraints() {
		return _constraints.size();
	}

	public void addSearchConstraint(AttributeSearchParameters params) {
		// Each constraint is bound to this builder's container before it is stored, and the params
		// object passed in is changed.
		params.getCsa().setContainer(_container);
		_constraints.add(params);
	}

	/**
	 * builds a new selection rule based on the
	 * search constraints on the existing entry.
	 * 
	 * @return ISelection object built dynamically
	 * @throws AustinException if an error occurs
	 */
	public ISelection buildSelection() throws AustinException {
        
        Search search = new Search();
        // Every added constraint is turned into one rule, and that rule text is used as the
        // selection definition.
        search.buildSelectQuery(_ctx, _constraints);
        String rule_for_current_search = search.getTranslatedRule();
        
		// Each build writes the generated rule to standard error.
		System.err.println(rule_for_current_search);
		
		IDynamicSelection dynSelRule = 
		    _ctx.getCatalogMgr().buildDynamicSelection(
		        _ctx, (ICatalog)_container, 
		        _ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_BY_EXAMPLE).toString(),
		        rule_for_current_search
		    );
				
		return dynSelRule;
	}

	/**
	 * builds a new selection rule based on the
	 * search constraints on the existing entry.
	 * 
	 * @return IEntrySelection object built dynamically
	 * @throws AustinException if an error occurs
	 */
	public IEntrySelection buildEntrySelection() throws AustinException {
        
        Search search = new Search();
        search.buildSelectQuery(_ctx, _constraints);
        String rule_for_current_search = search.getTranslatedRule();
        
		System.err.println(rule_for_current_search);
		
		DynamicEntrySelection dynEntrySel = null;
		
		// The container type decides between an item selection and a category selection; any other
		// container is cast to ICategoryTree.
		if (_container instanceof ICatalog) {
			dynEntrySel = 
			    new DynamicItemSelection(
			        _ctx, 
			        (ICatalog)_container, 
			        _ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_BY_EXAMPLE).toString(), 
			        rule_for_current_search
			    );
		} else {
			dynEntrySel = 
			    new DynamicCategorySelection(
			        _ctx, 
			        (ICategoryTree)_container, 
			        _ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_BY_EXAMPLE).toString(), 
			        rule_for_current_search
			    );
		}
				
		return dynEntrySel;
	}


}
