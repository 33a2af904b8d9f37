package com.ibm.ccd.content.view;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.screen.AggregateSearchParameters;
import common.util.StringUtils;
import common.view.HTMLWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;

/**
 *
 * This class is used to generated the "presentation" view objects for
 * aggregated search
 */
public class AggregateSearchView
{
	public static final String      copyright       = "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$

	private static final String     cvsHeader       = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/view/AggregateSearchView.java#1 $"; //$NON-NLS-1$
	private static final String     cvsTagName      = "$Name:  $"; //$NON-NLS-1$

	/**
	 * The same name is used for the radio buttons written by display and for the values read back
	 * by getCheckedAttributes, so the two must stay in step.
	 */
	private static final String     INCLUDE         = "include"; //$NON-NLS-1$
	private static final String     PREDICATE       = "op"; //$NON-NLS-1$
	private static final String     SEARCH_STRING   = "searchString"; //$NON-NLS-1$

	private IItem                   item;
	private String                  formName;
	private Map                     parameters;
	private ServletRequest          request;

	/**
	 * This constructor is used to generate the aggregated search view
	 * @param item
	 *        The item for which this aggregated search view is associated
	 * @param request
	 *        The servlet request
	 * @param formName
	 *        The form name
	 */
	public AggregateSearchView(IItem item, ServletRequest request, String formName)
	{
		this.item = item;
		this.request = request;
		// Map view over the request parameters
		this.parameters = new HashMap()
						{
							public Object get(Object key)
							{
								return request.getParameter((String)key);
							}
						};
		this.formName = formName;
	}

	/**
	 * Display the aggregate search view
	 *
	 * @param ctx
	 *        The Austin context
	 * @param table
	 *        The table bean through which the attributes are to be displayed
	 * @throws AustinException
	 */
	public void display(AustinContext ctx, TableBean table) throws AustinException
	{
		int cellIndex;
		String name;
		String[] includes;
		String[] row = new String[4];
		Set includeValues;
		BasicTypeEnum type;

		// Get the attributes that must be checked
		if ((includes = request.getParameterValues(INCLUDE)) != null)
		{
			// A set of the submitted include values; when none were submitted it is empty, so no
			// radio button starts checked.
			includeValues = new HashSet(Arrays.asList(includes));
		}
		else
		{
			includeValues = new HashSet();
		}

		// Generate the input for string and number data
		ArrayList types = new ArrayList();
		types.add(BasicTypeEnum.STRING_ENUM);
		types.add(BasicTypeEnum.NUMBER_ENUM);
		Iterator iterator = types.iterator();
		while (iterator.hasNext())
		{
			// The row array is reused for every type and each row fills all four cells, so
			// table.addRow must not keep the array after the call.
			cellIndex = 0;

			// Generate the label
			type = (BasicTypeEnum)iterator.next();
			row[cellIndex++] = type.toString(ctx);

			// Generate the search string input
			name = formName + "_" + type.db + "_" + SEARCH_STRING;  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			row[cellIndex++] = HTMLWidget.getInputWidget(null, type, formName, name,
				StringUtils.checkString((String)parameters.get(name), ""),  //$NON-NLS-1$
				20, null, HTMLWidget.AGG_SEARCH_VIEW, DirectoriesEnum.CATALOG_DIR_ENUM).toString();

			// Generate the predicate menu
			name = formName + "." + type.db + "." + PREDICATE;  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			row[cellIndex++] = HTMLWidget.getPredicateWidgetForType(ctx, type, name,
				StringUtils.checkString((String)parameters.get(name)), true).toString();

			// generate the radio button for the entry
			row[cellIndex++] = "<input type=radio name='" + INCLUDE + "' value='" + type.db + "'" + //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
				(isChecked(includeValues, type.db) ? " checked" : "") + ">"; //$NON-NLS-1$//$NON-NLS-2$

			// Add the row to the table
			table.addRow(row);
		}
	}

	/**
	 * Get the aggregated search parameters
	 *
	 * @param ctx
	 *        The Austin context
	 * @param request
	 *        The servlet request
	 * @param formName
	 *        The name of the form
	 * @param ctg
	 *        The catalog
	 * @return a list of the aggregated search parameters
	 * @throws AustinException
	 */
	public static List getCheckedAttributes(AustinContext ctx, ServletRequest request, String formName, ICatalog ctg) throws AustinException
	{
		String data;
		String searchString;
		String predicate;
		String[] includes;
		List checkedAttributes = new LinkedList();
		SearchPredicateEnum predicateEnum;
		BasicTypeEnum type;
		List attributeNames;
		StringTokenizer tokenizer;

		// Get the attributes that must be checked
		if (null != (includes = request.getParameterValues(INCLUDE)))
		{
			for (int i=0; i<includes.length; i++)
			{
				data = includes[i];
				type = null;

				// The first token is the type, the rest are attribute names
				tokenizer = new StringTokenizer(data, ",");  //$NON-NLS-1$
				attributeNames = new LinkedList();
				boolean firstToken = true;
				while (tokenizer.hasMoreTokens())
				{
					String token = tokenizer.nextToken();
					if (firstToken)
					{
						firstToken = false;
						type = BasicTypeEnum.getEnumFromDbName(token);
					}
					else
					{
						attributeNames.add(token);
					}
				}

				// Get the search string for the type
				searchString = request.getParameter(formName + "_" + type.db + "_" + SEARCH_STRING);  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
				// A type without a submitted search string stops the whole request instead of
				// being skipped; an empty string still passes.
				Assertion.failIfNot(searchString != null, ctx.getMessage(ResourceList.SEARCH_INFO_FAILED_TO_FIND_SEARCH_STRING, new Object[]{""+type}));  //$NON-NLS-1$

				// Get the predicate
				predicate = request.getParameter(formName + "." + type.db + "." + PREDICATE);  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
				predicateEnum = SearchPredicateEnum.getEnumFromStrValue(ctx, predicate);

				// Add the checked parameters
				checkedAttributes.add(new AggregateSearchParameters(predicateEnum, attributeNames, type, searchString));
			}
		}

		return checkedAttributes;
	}

	/**
	 * A linear scan that compares with equals, giving the same result as
	 * includeValues.contains(includeString).
	 */
	private boolean isChecked(Set includeValues, String includeString)
	{
		String value;
		Iterator it = includeValues.iterator();
		while (it.hasNext())
		{
			value = (String)it.next();
			if (value.equals(includeString))
			{
				return true;
			}
		}
		return false;
	}
}
