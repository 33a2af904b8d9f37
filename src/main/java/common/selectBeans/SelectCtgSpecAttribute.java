/*
 * Drop-down select bean for a catalog spec attribute that copies the posted attribute fields into
 * a CtgSpecAttributeBean. The select mapping in getCurrent names the five form fields, and
 * doSelect reads them back from the request. Each value read is given "-1" as the fallback to
 * checkString, and the name, id, item-id column and table are then stored on the bean.
 */
package common.selectBeans;

import common.austinBeans.CtgSpecAttributeBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectCtgSpecAttribute extends DropDownSelectBean
{

    public static final String copyright =
	    "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights "
	    + "Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectCtgSpecAttribute.java#1 $";

    private static final String cvsTagName = "$Name$";


    public SelectCtgSpecAttribute(AustinContext ctx, CtgSpecAttributeBean ctgspecattrib)
            throws AustinException
    {
        // Editing and selection are both switched on explicitly, whatever the base class defaults
        // are.
        super(ctx, ctgspecattrib);
        viewOnly = false;
        noSelect = false;
        prefix = "ctgspecattrib";
    }

    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException
    {
        // The five field names must keep this order, which matches the parameters doSelect reads.
        fmSelect =
                new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "sel_attr_name",
                        "sel_attr_id", "sel_attr_type", "sel_attr_item_id_column", "sel_attr_table" });
        // No edit, view or new navigation is offered for this list.
        fmEdit = null;
        fmView = null;
        fmNew = null;

        // There is no query yet to list the catalog spec attributes
        throw new AustinException("queryexec mtd doesn't exist");
    }

    public void doSelect(HttpServletRequest request)
    {
        // The request is registered before any parameter is read.
        setRequest(request);

        // Every parameter read below is given the same "-1" fallback.
        String sel_attr_name = StringUtils.checkString(request.getParameter("sel_attr_name"), "-1");
        String sel_attr_id = StringUtils.checkString(request.getParameter("sel_attr_id"), "-1");
        StringUtils.checkString(request.getParameter("sel_attr_type"), "-1");
        String sel_attr_item_id_column =
                StringUtils.checkString(request.getParameter("sel_attr_item_id_column"), "-1");
        String sel_attr_table = StringUtils.checkString(request.getParameter("sel_attr_table"), "-1");

        ((CtgSpecAttributeBean) bean).setAttribName(sel_attr_name);
        ((CtgSpecAttributeBean) bean).setAttribId(sel_attr_id);
        ((CtgSpecAttributeBean) bean).setAttribTable(sel_attr_table);
        ((CtgSpecAttributeBean) bean).setAttribItemColumn(sel_attr_item_id_column);
    }
}
