/*
 * Shows a SpecTypeBean's link type as a drop-down that is always read-only, and writes a submitted
 * link type back into the bean. The options are two parallel arrays from SpecLinkTypeEnum,
 * localized labels and db names, indexed by the same link-type number.
 */
package common.selectBeans;

import common.austinBeans.NamedBean;
import common.austinBeans.SpecTypeBean;
import common.context.AustinContext;
import common.enum_.gen.SpecLinkTypeEnum;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectSpecLinkType
       extends        DropDownSelectBean
{

    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software Ltd 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectSpecLinkType.java#1 $";
    private static final String cvsTagName= "$Name$";

    public SelectSpecLinkType(AustinContext ctx, SpecTypeBean specType)
    throws AustinException
    {
        // The bean's numeric link type indexes the localized labels, so it must be a valid index
        // into that array.
        super(ctx, new NamedBean(specType, "link type", SpecLinkTypeEnum.getStrValues(ctx)[specType.getLinkType()]));
        prefix = "specLinkType";
    }

    public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException
    {
        // The same number indexes the db-name array, which keeps the initial value aligned with
        // the label used in the constructor.
        initialValue = SpecLinkTypeEnum.getDbNames()[((SpecTypeBean)((NamedBean)bean).getBean()).getLinkType()];
        // View-only is forced and no edit or new actions are offered, whatever the user's
        // permissions.
        viewOnly = true;
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[]{"", "sel_spec_link_type"} );
        fmEdit = null;
        fmNew = null;
        // Labels and values come from two enum arrays and are assumed to share one order.
        selectTxts = SpecLinkTypeEnum.getStrValues(ctx);
        selectValues = SpecLinkTypeEnum.getDbNames();
        return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request)
    throws AustinException
    {
        setRequest(request);
        // When the parameter is absent, the master link type's db name is used as the fallback.
        String sSpecLinkType = StringUtils.checkString(request.getParameter("sel_spec_link_type"), SpecLinkTypeEnum.MASTER_ENUM.db);

        NamedBean namedBean = (NamedBean) bean;
        SpecLinkTypeEnum linkEnum = SpecLinkTypeEnum.getEnumFromDbName(sSpecLinkType);
        // The displayed name is updated to the localized label before the numeric link type is
        // stored, so the two stay in step.
        namedBean.setName(linkEnum.toString(ctx));
        ((SpecTypeBean) namedBean.getBean()).setLinkType(linkEnum.num);
    }
}
