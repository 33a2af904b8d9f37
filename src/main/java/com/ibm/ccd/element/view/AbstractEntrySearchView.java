/*
 * Builds an attribute search form and reads it back after it is submitted. For each chosen
 * attribute it makes one row of controls: a negate checkbox, a value widget, a predicate select
 * and an include checkbox. It links these controls with client-side handlers and validators and
 * registers them on the shared _form. init reads the chosen attributes, plus one optional added
 * attribute, from the request and builds the rows into _searchRows. After submission,
 * getCheckedAttributes turns each ticked row into search parameters, and populateSearchParameters
 * copies their attributes into a bean. m_ctx, _form, _request, _searchRows and formName must be
 * set before init runs, and subclasses supply the attribute lists.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.content.controls.CatalogAttrsCtrl;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySearchView;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.validators.PossibleValueValidator;

import common.austinBeans.SearchParametersBean;
import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.screen.AttributeSearchParameters;
import common.util.Checks;
import common.util.Const;
import common.util.StringUtils;
import common.view.HTMLWidget;
import common.web.webobjects.CheckboxEventHandler;
import common.web.webobjects.Form;
import common.web.webobjects.ILinearDataSource;
import common.web.webobjects.ITabularDataSource;
import common.web.webobjects.JSEventHandler;
import common.web.webobjects.TabularData;
import common.web.webobjects.controls.CheckboxInputCtrl;
import common.web.webobjects.controls.DateInputCtrl;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.SelectInputCtrl;
import common.web.webobjects.controls.TextInputCtrl;
import common.web.webobjects.validators.ConditionalValidator;
import common.web.webobjects.validators.ConditionalValidator2;
import common.web.webobjects.validators.RequiredCheckboxValidator;
import common.web.webobjects.validators.RequiredValidator;
import common.web.webobjects.validators.TypeValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletRequest;

public abstract class AbstractEntrySearchView implements IEntrySearchView {
	
	public static final String copyright =
		"Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with Example Corp.";
	
	// logging related members
	private static Logger logger =
		Logger.getLogger(AbstractEntrySearchView.class.getName());

	/**
	 * Request parameter from which init reads the attributes chosen in the attribute control.
	 */
	public static final String SEARCH_ATTRIBUTE_FORM_FIELD_NAME = "search_attributes";	
	
	
	/**
	 * Field name prefixes are joined with the row index, so row 0 gets the include checkbox
	 * "include0" and the negate checkbox "negate0".
	 */
	private static final String INCLUDE = "include";
	private static final String NEGATE = "negate";
	private static final String PREDICATE = "op";
	private static final String SEARCH_STRING = "searchString";
	/**
	 * Input width passed to HTMLWidget.getInputWidget for search fields that use the generic
	 * widget.
	 */
	private static final int SEARCH_INPUT_BOX_LENGTH = 20;

	public AustinContext m_ctx;
	public IContainer m_container;

    public abstract ArrayList getMyContainerAttribs() throws AustinException;
    public abstract ArrayList getMyAttribsExclContainer() throws AustinException;
	public abstract CategorySpecAttrib[] getAllMyAttribs() throws AustinException;

	// local members
    public String formName;

	public Form _form;
	/**
	 * Holds SearchInputRow objects in build order; its size also gives the index for the next
	 * row's control names.
	 */
	public ArrayList _searchRows;
	public ServletRequest _request;

	public ArrayList my_container_attribs;
	public ArrayList my_attribs_excl_container;

	public ArrayList linked_attribs;
	public boolean _lkpAdded;

	public StringBuffer jsCheck = new StringBuffer();
	/**
	 * When non-null, init registers it as a form validator and registerFormCtrls adds every row's
	 * include checkbox to it.
	 */
	public RequiredCheckboxValidator _checkboxValidator = null;

	/**
	* Returns the container's own attributes followed by the searchable
	* attributes from outside the container.
	*/
	public CategorySpecAttrib[] getMyAttribs() throws AustinException {
		// The subclass's list is extended in place by addAll below, so container attributes come
		// first in the result.
		ArrayList current_container_attribs = getMyContainerAttribs();

    		ArrayList current_container_attribs_excl_container = getMyAttribsExclContainer();

		current_container_attribs.addAll(current_container_attribs_excl_container);
    		CategorySpecAttrib[] attrs_to_search = (CategorySpecAttrib[]) current_container_attribs
                .toArray(CategorySpecAttrib.EMPTY_ARRAY);

		return attrs_to_search;
	}

	public ITabularDataSource getDataSource() throws AustinException {
		// Returns null rather than an empty table when no rows have been built.
		if (_searchRows == null || _searchRows.size() == 0)
			return null;
		return new TabularData((ILinearDataSource[]) _searchRows.toArray(ILinearDataSource.EMPTY_ARRAY));
	}

	public Form getForm() {
		return _form;
	}

	/**
	* Preprocess Search Parameters
	* Give this a SearchParemeterBean, and it will get the Preselected Category Spec Attributes.
	* @return An array of Category Spec Attributes.  Those which are null or have the default
	* node id are removed from the array.
	*/
	protected CategorySpecAttrib[] buildCategorySpecAttribsFromSearchParametersBean(
		SearchParametersBean spb) throws AustinException {
		// Loads the bean's stored parameters before the count and entries are read.
		spb.fromDb(m_ctx);
		ArrayList csa_list = new ArrayList();
		if (null != spb) {
			int no_of_params = spb.getNumberOfSearchParameters();
			for (int i = 0; i < no_of_params; i++) {
				CategorySpecAttrib csa = null;
				csa = spb.getSearchParameter(i);
				if (null != csa) {
					// Entries whose id still equals the default node id are left out, so only real
					// attributes come back.
					if (Checks.NODE_ID_DEFAULT_VALUE != csa.getId()) {
						csa_list.add(csa);
					}
				}
			}
		}
		return (CategorySpecAttrib[]) csa_list.toArray(CategorySpecAttrib.EMPTY_ARRAY);
	}

	/**
	* Builds a SearchInputRow for each attribute of a searchable type and
	* registers the row's controls with the form.
	*/
	protected void buildSearchInputRowsFromCategorySpecAttribs(CategorySpecAttrib[] attrs)
		throws AustinException {
		if (null != attrs) {
			for (int i = 0; i < attrs.length; i++) {
				CategorySpecAttrib csa = attrs[i];
				// The index comes from the current row count, so control names stay unique even
				// when this method is called more than once on the same view.
				int count = _searchRows.size();
				if (null != csa) {
					BasicTypeEnum type = BasicTypeEnum.getEnumFromDbName(csa.getType());
					// types RELATIONSHIP and GROUPING get no search row
					if (null == type || BasicTypeEnum.RELATIONSHIP == type.num || BasicTypeEnum.GROUPING == type.num) {
						continue;
					}
					SearchInputRow row = new SearchInputRow(m_ctx, csa);
					row.label = csa.getHTMLForAttributesWithName(m_ctx);
					row.type = type;
					// The checkbox value is the flattened attribute, which keeps the attribute
					// tied to the row's controls.
					row.negateCtrl =
						new CheckboxInputCtrl(
							m_ctx,
							NEGATE + count,
							csa.flatten() + "",
							false);
					// Negation is disabled for flag-typed attributes.
					if(type==BasicTypeEnum.FLAG_ENUM)
						row.negateCtrl.setDisabled(true);
					InputCtrl searchWidget =
						getAttributeSearchWidget(csa, type, formName, count);
					// With formName "f", identifier "x" and count 3 this gives "f_x_op3".
					String predFieldName =
						formName
							+ "_"
							+ csa.getIdentifier()
							+ "_"
							+ PREDICATE
							+ count;
					SelectInputCtrl predicateCtrl =
						HTMLWidget.getPredicateWidgetForType(
							m_ctx,
							type,
							predFieldName,
							"",
							true);
					//if the user changes anything about the search query, it should automatically check the "Include in Search" box.
					CheckboxInputCtrl includeInSearchCtrl =
						new CheckboxInputCtrl(
							m_ctx,
							INCLUDE + count,
							csa.flatten() + "",
							false);
					// Types LOOKUP_TABLE, NUMBER_ENUMERATION and STRING_ENUMERATION render as select lists, so they get the extra event ONCHANGE
					// handler that ticks "Include in Search" when the choice changes.
					switch (type.num) {
						case BasicTypeEnum.LOOKUP_TABLE :
						case BasicTypeEnum.NUMBER_ENUMERATION :
						case BasicTypeEnum.STRING_ENUMERATION :
							searchWidget.addJSEventHandler(
								JSEventHandler.ONCHANGE,
								new CheckboxEventHandler(includeInSearchCtrl));
							break;
						default :
							break;
					}
					// Every widget ticks the include box on key press, so typing a value adds the
					// row to the search.
					searchWidget.addJSEventHandler(
						JSEventHandler.ONKEYPRESS,
						new CheckboxEventHandler(includeInSearchCtrl));
					if (predicateCtrl != null) {
						predicateCtrl.addJSEventHandler(
							JSEventHandler.ONCHANGE,
							new CheckboxEventHandler(includeInSearchCtrl));
						// Picking the literal 'Is Empty' predicate clears the value field on the
						// client, so no stale text is sent with an empty-check.
						predicateCtrl.addJSEventHandler(
							JSEventHandler.ONCHANGE,
							new JSEventHandler(
								"if (this.value == 'Is Empty')"
									+ "{this.form."
									+ searchWidget.getName()
									+ ".value= '';}"));
					}
					row.searchDataCtrl = searchWidget;
					row.predicateCtrl = predicateCtrl;
					row.includeCtrl = includeInSearchCtrl;
					String message =
						m_ctx.getMessage(
							ResourceList
								.CATALOG_ERROR_NO_SEARCH_STRING_FOR_FIELD,
							new Object[]{
								csa.getDisplayAttributeName()
								});
					// Only text inputs need a value, and only when the include box is ticked and
					// the chosen predicate is not the Empty predicate.
					if (searchWidget instanceof TextInputCtrl) {
						searchWidget.addValidator(
							new ConditionalValidator2(
								predicateCtrl,
								new ConditionalValidator(
									includeInSearchCtrl,
									new RequiredValidator(
										searchWidget,
										message)),
								"value != \""
									+ SearchPredicateEnum.EMPTY_ENUM.toString(
										m_ctx)
									+ "\""));
							}
					message =
						m_ctx.getMessage(
							ResourceList
						.CATALOG_ERROR_INVALID_SEARCH_STRING_FOR_FIELD,
								new Object[]{
							csa.getDisplayAttributeName()
								});
					// The type check runs only for included rows, and it is skipped when the
					// attribute type maps to the NUMBER_ENUM database type.
					if (AttrValue.getDbTypeFor(type) != DbTypeEnum.NUMBER_ENUM) {
						searchWidget.addValidator(
							new ConditionalValidator(
								includeInSearchCtrl,
								new TypeValidator(searchWidget, type, message)));
					}
					// The row is added before its controls are registered, and this raises the
					// count used for the next attribute.
					_searchRows.add(row);
					registerFormCtrls(row);
				}
			}
		}
	}


	
	public void init() throws AustinException {
		String this_function = "AbstractEntrySearchView::init";
		m_ctx.getPerfLog().beginIteration(this_function);

		int count = 0;
		// The checkbox validator is attached before any rows exist; registerFormCtrls later fills
		// it with each row's include box.
		_form.addFormValidator(_checkboxValidator);
		if (_request != null) {
			CategorySpecAttrib[] all_attrs = null;
			// get the attribs from the catalog attrib control
	       	CategorySpecAttrib[] attrs = CatalogAttrsCtrl.getSelectedAttrs(m_ctx, _request, SEARCH_ATTRIBUTE_FORM_FIELD_NAME);
	       	// if we are about to add an element, append it to the end of that array
	       	String flat_attr = _request.getParameter("add_attr_val");
            CategorySpecAttrib attr = null;
	       	if (flat_attr != null && !flat_attr.equals(""))
	       	{
	       		attr = CategorySpecAttrib.unflatten(flat_attr);
	       		// With two selected attributes the new array has length 3, and the added attribute
	       		// sits at index 2.
	       		all_attrs = new CategorySpecAttrib[attrs.length + 1];
				for (int x = 0; x < attrs.length; x++)
				{
					all_attrs[x] = attrs[x];
				}
				
				all_attrs[attrs.length] = attr;
			}
	       	else
	       	{
	       		all_attrs = attrs;
	       	}

			// Rows are built whenever there is at least one attribute, whether selected or just
			// added.
			if (all_attrs != null && all_attrs.length > 0 )
			{
				buildSearchInputRowsFromCategorySpecAttribs(all_attrs);
			}

		}
		m_ctx.getPerfLog().endIteration(this_function);	
	}
	/**
	 * This function will add all of the UI elements in the
	 * SearchInputRow to the form object.
	 * @param row The row of data to add to the form.
	 */
	private void registerFormCtrls(SearchInputRow row) {
		// The four controls of a row go on the form together, so the form reads and validates them
		// as a set.
		if (row != null) {
			_form.addCtrl(row.negateCtrl);
			_form.addCtrl(row.searchDataCtrl);
			_form.addCtrl(row.predicateCtrl);
			_form.addCtrl(row.includeCtrl);

			if (null != _checkboxValidator) {
    			_checkboxValidator.add(row.includeCtrl);
            }
		}
	}

	public List getCheckedAttributes() throws AustinException {
		List checkedAttributes = new ArrayList();
		for (int i = 0; i < _searchRows.size(); i++) {
			SearchInputRow row = (SearchInputRow) _searchRows.get(i);
			if (row.includeCtrl.isChecked()) {
				// The attribute is taken back from the include checkbox's flattened value and not
				// from the rendered widget.
				CategorySpecAttrib csa = CategorySpecAttrib.unflatten(row.includeCtrl.getValue());
				boolean attribute_negated = row.negateCtrl.isChecked();
				String predicate = (row.predicateCtrl != null) ? row.predicateCtrl.getValue() : null;
				// Stays -1 when the row has no predicate control.
				int predicateAsInt = -1;
				Object searchData = null;
				BasicTypeEnum bte = BasicTypeEnum.getEnumFromDbName(csa.getType());
				switch (bte.num) {
					case BasicTypeEnum.LOOKUP_TABLE :
					case BasicTypeEnum.STRING_ENUMERATION :
						searchData = row.searchDataCtrl.getValue();
						// Select lists have no meaningful user predicate, so it is derived from
						// the value: the empty none option means the Empty predicate, and anything
						// else means exact match.
						if (!(row.searchDataCtrl instanceof TextInputCtrl)) {
							if ("".equals(searchData)) {
								predicate = SearchPredicateEnum.EMPTY_ENUM.toString(m_ctx);
							} else {
								predicate = SearchPredicateEnum.EXACT_MATCH_ENUM.toString(m_ctx);
							}
						}
						break;
					// The flag case assumes the widget is a checkbox.
					case BasicTypeEnum.FLAG :
						// Type FLAG is read as a checkbox and turned into the strings TRUE or FALSE.
						CheckboxInputCtrl box = (CheckboxInputCtrl)row.searchDataCtrl;
						if(box.isChecked()) {
							searchData = "TRUE";
						} else {
							searchData = "FALSE";
						}
						break;
					case BasicTypeEnum.DATE :
						searchData = row.searchDataCtrl.getValue();
						break;
					case BasicTypeEnum.RELATIONSHIP : 
					{
						// relationship control: resync from the request before reading its value
						RelationshipCtrl relnCtrl = (RelationshipCtrl)row.searchDataCtrl;
						// The relationship control is resynced from its catalog and primary-key
						// request parameters before its value is read.
						String sCtgId = _request.getParameter(relnCtrl.getNameForCtgCtrl());
						String sPrimKey = _request.getParameter(relnCtrl.getNameForPrimKeyCtrl());
						relnCtrl.reSyncValue(sCtgId, sPrimKey);
						searchData = relnCtrl.getValue();
						// An empty or missing relationship value is replaced by "-1".
						if (searchData == null || searchData.equals("")){
							searchData = "-1";
						}
						break;

					}
					default :
						searchData = row.searchDataCtrl.getValue();
						break;
				}
				if (predicate != null) {
					// The predicate display string is mapped back to its enum number for the
					// parameters object.
					predicateAsInt = SearchPredicateEnum.getEnumFromStrValue(m_ctx, predicate).num;
				}
				checkedAttributes.add(
					new AttributeSearchParameters(
						csa,
						attribute_negated,
						searchData,
						predicateAsInt));
			}
		}
		return checkedAttributes;
	}



	public void populateSearchParameters(SearchParametersBean spb) throws AustinException {
		// The bean is tied to the id of this view's container.
		spb.setCatalogId(m_container.getId());
		int i = 0;
		List checkedAttributes = getCheckedAttributes();
		Iterator it = checkedAttributes.iterator();
		while (it.hasNext()) {
			AttributeSearchParameters asp = (AttributeSearchParameters) it.next();
			if (null != asp) {
				CategorySpecAttrib csa = asp.getCsa();
				if (null != csa) {
					// i counts only entries with an attribute, so the bean's parameters stay
					// packed from index 0, and the final count matches them.
					spb.setSearchParameter(i, csa);
					i = i + 1;
				}
			}
		}
		spb.setNumberOfSearchParameters(i);
	}

	/**
	* Returns a bit of HTML with one hidden input field per search row,
	* each holding the flattened attribute of that row.
	* @param ctx Austin Context
	* @param name of the form field
	* @returns HTML of the hidden fields.
	*/
	public String getPreselectedAttribsHiddenForm(AustinContext ctx,String name) {
        // Each row becomes one hidden field that holds its flattened attribute, escaped for
        // JavaScript, so a later request can rebuild the same rows.
        StringBuffer form = new StringBuffer();
		Iterator it = _searchRows.iterator();
        while (it.hasNext()) {
			SearchInputRow row = (SearchInputRow) it.next();
            if (null != row) {
				CategorySpecAttrib csa = row.csa;
                if (null != csa) {
					form.append(
						"<input type=hidden name=\""
							+ name
							+ "\" value=\""
							+ StringUtils.escapeForJS(csa.flatten())
							+ "\" >\n");
                }
            }
        }
        return form.toString();
	}

	private InputCtrl getAttributeSearchWidget(CategorySpecAttrib csanode, BasicTypeEnum type, String formName, int count)
		throws AustinException {
		// With formName "f", identifier "x" and count 3 the name is "f_x_searchString3"; any
		// submitted value under that name prefills the widget.
		String name =
			formName
				+ "_"
				+ csanode.getIdentifier()
				+ "_"
				+ SEARCH_STRING
				+ count;
		String value = _request.getParameter(name);
		// If the spec cannot be found, specnode stays null and the enumeration branch below is
		// skipped, which leaves possibleValues null.
		ISpec spec = m_ctx.getCatalogMgr().getSpecById(csanode.getSpecId());
		INode specnode = null;
		if (null != spec) {
			specnode = spec.getINode(csanode.getId());
		}

        Collection possibleValues = null;
        Collection possibleLables = null;
		String[] values = new String[0];
		BasicTypeEnum searchType = type;
		if ((searchType.num == BasicTypeEnum.STRING_ENUMERATION || searchType.num == BasicTypeEnum.NUMBER_ENUMERATION || searchType.num == BasicTypeEnum.LOOKUP_TABLE)
			&& null != specnode) {
			// An enumeration rule exists when the rule facet has a non-empty value.
			boolean bHasStringEnumRule = (!StringUtils.checkString(specnode.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db), "").equals(""));
			CategorySpecAttrib targetLkpTableCsa = csanode.getLkpEntry();
			// A lookup entry redirects to the target attribute, so the widget is built for that
			// attribute's type and named with its identifier, while the row index stays the same.
			if (null != targetLkpTableCsa) {
				return getAttributeSearchWidget(targetLkpTableCsa, BasicTypeEnum.getEnumFromDbName(targetLkpTableCsa.getType()), formName, count);
			}
			try {
				// Fixed value lists are read only when there is no enumeration rule; labels are
				// fetched by a second call with the extra flag set.
				if(!bHasStringEnumRule) {
					possibleValues = PossibleValueValidator.getPossibleValuesAsString(m_ctx, specnode, null);
					possibleLables = PossibleValueValidator.getPossibleValuesAsString(m_ctx, specnode, null, true);
				}
				
			} catch (Throwable e2) {
				new AustinException(
					"getPossibleValuesAsString failed",
					e2);
	
				// Don't bail out of the whole page, just this one control
				if (possibleValues == null) {
					possibleValues = new HashSet();
				}
				possibleValues.add("** Enumeration Rule Error **");
			}
			// The set is made non-null so the select branch below always has a collection to turn
			// into options.
			if (possibleValues == null) {
				possibleValues = new HashSet();
			}
			// With a string enumeration rule, types STRING_ENUMERATION and NUMBER_ENUMERATION drop out of the select branch below
			// and are rendered as plain string or number inputs.
			if (bHasStringEnumRule){
				if (searchType.num == BasicTypeEnum.STRING_ENUMERATION) {
					searchType = BasicTypeEnum.STRING_ENUM;
				}
				else if (searchType.num == BasicTypeEnum.NUMBER_ENUMERATION) {
					searchType = BasicTypeEnum.NUMBER_ENUM;
				}
			} 
		}
		// Enumeration and lookup types that were not remapped above render as select lists.
		if (searchType.num == BasicTypeEnum.STRING_ENUMERATION || searchType.num == BasicTypeEnum.NUMBER_ENUMERATION || searchType.num == BasicTypeEnum.LOOKUP_TABLE) {
			SelectInputCtrl ctrl = null;
			if (possibleValues == null) {
				possibleValues = new HashSet();
			}
			if (possibleLables == null) {
				possibleLables = possibleValues;
			}
			// Number lists show labels but submit values, so possibleLables and possibleValues
			// must be in matching order; possibleLables falls back to possibleValues if the
			// label lookup failed.
			if(searchType.num == BasicTypeEnum.NUMBER_ENUMERATION){
				ctrl = new SelectInputCtrl(m_ctx, name,         		
				    (String[])possibleLables.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY),
                    (String[])possibleValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
				// Marks the list as numeric; it is built from separate label and value arrays.
				ctrl.setNumberList(true);
			} else {
				ctrl = new SelectInputCtrl(
					m_ctx,
					name,         		
					(String[])possibleValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
			}
			// The none option submits an empty value, which getCheckedAttributes reads as the
			// Empty predicate.
			ctrl.setNoneOptionIncluded(true);
			return ctrl;
		}  

		if (searchType.num == BasicTypeEnum.DATE) {
			// The date control is date-only and is initialised with any value already submitted.
			DateInputCtrl ctrl = new DateInputCtrl(m_ctx, name, null, DateInputCtrl.DATE_ONLY);
			ctrl.init(new String[]{value});
			return ctrl;
		}
		
		
		if (searchType.num == BasicTypeEnum.RELATIONSHIP) {
			// The relationship control uses the container's version id and is initialised with the
			// submitted value.
			RelationshipCtrl relnCtrl = new RelationshipCtrl(m_ctx, name, m_container.getVersionId());
			relnCtrl.init(new String[] { value }, m_container, "");
			return relnCtrl;
		}
		else if (searchType.num == BasicTypeEnum.SEQUENCE) {
			// Sequence attributes get a plain text box prefilled with the submitted value.
			TextInputCtrl ctrl = new TextInputCtrl(m_ctx, name, value);
			return ctrl;
		} else {
			if (searchType.num == BasicTypeEnum.NUMBER) {
			} else if (searchType.num == BasicTypeEnum.CURRENCY) {
			} 	
			// All other types use the generic widget in search-view mode, with an empty list of
			// values and the catalog directory.
			return HTMLWidget.getInputWidget(m_ctx, searchType, formName, name, value, SEARCH_INPUT_BOX_LENGTH, values, HTMLWidget.AGG_SEARCH_VIEW, DirectoriesEnum.CATALOG_DIR_ENUM);
		}
	}
}
