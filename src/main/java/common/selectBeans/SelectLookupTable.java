/*
 * getCurrent lists every lookup table from the catalog manager as name and id pairs and hands them
 * to the inherited drop-down renderer, or prints a 'none available' message if there are none.
 * doSelect stores the posted id in the wrapped bean, and getAfter looks the table up by that id to
 * show its name.
 */
package common.selectBeans;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILookupTable;

import common.austinBeans.LookupTableBean;
import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Drop down box to select a LookupTable.
 * ALL LookupTables are retrieved and selected by their id.
 * The LookupTableBean must be passed so the selected id can be stored.
 */
public class SelectLookupTable extends DropDownSelectBean 
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) " +
         "Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted" +
         " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with" +
         " IBM Corp.";
		

    
	public SelectLookupTable(
			final AustinContext ctx,
			final LookupTableBean lkpBean)
	{
		super(ctx, new NamedBean(lkpBean, "lkp", ""));
		prefix = "lookup_table";
	}

	protected LookupTableBean getLookupTableBean()
	{
		// The cast holds because the constructor always wraps the LookupTableBean in a NamedBean.
		return (LookupTableBean)((NamedBean)bean).getBean();
	}

	public StringBuffer getCurrent(final HttpServletRequest request)
	throws AustinException
	{
		// The stored id becomes the initial value, so the current table comes up preselected.
		initialValue = getLookupTableBean().getId();
			
		// The second field name, sel_lookup_table, is the one doSelect reads.
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
			new String[] {"sel_lookup_table_name", "sel_lookup_table"});
        fmEdit = null;
		fmView = null;
		fmNew = null;

        ICatalog [] lkps = ctx.getCatalogMgr().getLookupTables();
        String[] tempTxts  = new String[lkps.length];
        String[] tempValues=new String[lkps.length];
        for(int i=0;i<lkps.length;i++)
        {
            tempTxts[i] = lkps[i].getName();
            // Ids are turned into strings to serve as option values, and doSelect parses them back
            // with Integer.parseInt.
            tempValues[i] = "" + lkps[i].getId();
        }
        selectTxts = tempTxts; 
        selectValues = tempValues;

        StringBuffer s;
        // A manager that returns no tables leads here, and only the 'none available' message is
        // rendered.
        if (selectValues == null || selectValues.length == 0)
        {
            s = new StringBuffer();
            s.append("<table border=0>" +
                "<tr><td><td nowrap>" + 
                ctx.getMessage(ResourceList.LOOKUP_INFO_NO_LOOKUP_TABLES_AVAILABLE).toString() + 
                "</td><td width=100% ></td></td></tr></table>");
        }
        else
        {
            s = super.getCurrent(request);
        }

        return s;
    }

	public StringBuffer getAfter()
	{
		ILookupTable lkp = null;
		try
		{
			// checkInt supplies -1 as its fallback. An AustinException from the lookup is
			// swallowed and leaves lkp null, so the 'none' text is shown.
			lkp = ctx.getLkpMgr().getById(StringUtils.checkInt(getLookupTableBean().getId(), -1), 999999999);
		}
		catch (AustinException e)
		{
			// Show no lookup table
		}
		if (lkp != null)
			return new StringBuffer("<table><tr><td>" + ctx.getMessage(ResourceList.LOOKUP_INFO_SELECTED_LOOKUP_TABLE).toString() + ": <b>" + lkp.getName() + "</b>.</td></tr></table>\n");
		else
			return new StringBuffer("<table><tr><td>" + ctx.getMessage(ResourceList.LOOKUP_INFO_SELECTED_LOOKUP_TABLE).toString() + ": <b>" +
				ctx.getMessage(ResourceList.LOOKUP_INFO_NONE).toString() + "</b>.</td></tr></table>\n");
	}

  public void doSelect(final HttpServletRequest request)
  throws AustinException
  {
    setRequest(request);

    // An empty or missing value keeps the old id, while a non-numeric value makes Integer.parseInt
    // throw NumberFormatException.
    String lkpId = StringUtils.checkString(request.getParameter("sel_lookup_table"), "");
    if (lkpId.length() > 0)
      getLookupTableBean().setId(Integer.parseInt(lkpId));
  }

}
