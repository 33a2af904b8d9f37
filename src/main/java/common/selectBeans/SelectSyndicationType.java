package common.selectBeans;

import common.austinBeans.SyndicationTypeBean;
import common.context.AustinContext;
import common.enum_.gen.SyndicationTypeEnum;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectSyndicationType extends DropDownSelectBean
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectSyndicationType.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name$"; //$NON-NLS-1$

    /**
     * Constructor
     *
     * @param syndication AustinBean used by select
     */
    public SelectSyndicationType(AustinContext ctx, SyndicationTypeBean syndication) throws AustinException
    {
        super(ctx, syndication);
        prefix = "syndication_type"; //$NON-NLS-1$
    }

    public SelectSyndicationType(AustinContext ctx, SyndicationTypeBean syndication, String dispname) throws AustinException
    {
        super(ctx, syndication, dispname);
        prefix = "syndication_type"; //$NON-NLS-1$
    }

    /**
     * Both constructors take a SyndicationTypeBean, so this cast matches what was passed in.
     */
    public SyndicationTypeBean getBean()
    {
        return (SyndicationTypeBean) bean;
    }

    /**
     * Returns the HTML form select
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
    {
        // The initial selection comes from the bean's current syndication type.
        initialValue = StringUtils.checkString(getBean().getSyndicationType().toString(ctx), "");
        // Options are shown in the order the enum returns them.
        sort = false;
        fmSelect =
            new FormMapping(url, getSelectBeanString(), nextSequence, new String[]
                { "", "sel_syndication_type" });
        // Edit, view and new mappings are cleared, and viewOnly is forced false. This drop-down is
        // always editable, with no access check.
        fmEdit = null;
        fmView = null;
        fmNew = null;
        viewOnly = false;
        //The string that will be show to the user, in different languages
        selectTxts = SyndicationTypeEnum.getStrValues(ctx);
        //The values that will be set in the bean
        selectValues = SyndicationTypeEnum.getDbNames();
        return super.getCurrent(request);
    }

    /**
     * Handle the selection and set the syndication_type
     *
     * @param request The request object
     */
    public void doSelect(HttpServletRequest request) throws AustinException
    {
        // setRequest runs first. The chosen db name is resolved to the enum, and both the enum and
        // its localized name are stored on the bean.
        setRequest(request);     /* Always do this as the first thing */
        // When an option is selected, this parameter contains the db name of the selected option.
        String syndication_type = StringUtils.checkString(request.getParameter(getSelectBeanString()), ""); //$NON-NLS-1$      
        SyndicationTypeEnum enSyndicationType = SyndicationTypeEnum.getEnumFromDbName(syndication_type);
        getBean().setSyndicationType(enSyndicationType);
        getBean().setSyndicationName(enSyndicationType.toString(ctx));
    }

}
