/*
 * Offers a drop-down of the company's distributions, limited to a set of distribution types, with
 * links to select, edit, view or create one. The constructor turns the allowed types into their db
 * codes. getCurrent loads the company's distributions and keeps those whose type code is allowed,
 * filling the parallel text and value arrays before the superclass renders them. doSelect looks up
 * the posted id and copies that distribution's id and name into the bean.
 */
package common.selectBeans;

import com.ibm.ccd.connectivity.common.Distribution;

import common.context.AustinContext;
import common.enum_.gen.LocModeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.Checks;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class SelectDistribution extends DropDownSelectBean
{

    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDistribution.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * Allowed type codes in constructor order; they are used both for filtering and for the
     * dist_types hidden input.
     */
    protected ArrayList m_alDisplayTypes;

    public SelectDistribution(AustinContext ctx, Distribution distBean, LocModeEnum[] aDisplayTypes)
        throws AustinException
    {
        super(ctx, distBean);
        m_alDisplayTypes = null;
        prefix = "dist";
        // Sized to the given array; a null array throws NullPointerException at length.
        m_alDisplayTypes = new ArrayList(aDisplayTypes.length);
        for(int i = 0; i < aDisplayTypes.length; i++) {
            m_alDisplayTypes.add(aDisplayTypes[i].db);
        }

    }

    public SelectDistribution(AustinContext ctx, Distribution distBean)
        throws AustinException
    {
        // The default list allows six types.
        this(ctx, distBean, new LocModeEnum[] {
            LocModeEnum.FTP_ENUM, LocModeEnum.EMAIL_ENUM, LocModeEnum.POST_ENUM, LocModeEnum.ARIBA_CATALOG_UPLOAD_ENUM, LocModeEnum.CUSTOM_ENUM, LocModeEnum.STAGING_AREA_ENUM
        });
    }

    public Distribution getBean()
    {
        return (Distribution)bean;
    }

    protected void setSelectTextsAndValues(Distribution aDistsList[])
    {
        // With no distributions the method returns early, leaving selectTxts and selectValues as
        // they were.
        if(aDistsList == null || aDistsList.length == 0)
            return;
        ArrayList alSelectTxts = new ArrayList();
        ArrayList alSelectValues = new ArrayList();
        for(int i = 0; i < aDistsList.length; i++)
        {
            // Texts and values are added in pairs, so index i of each array describes the same
            // distribution.
            if(m_alDisplayTypes.contains(aDistsList[i].getDistributionType()))
            {
                alSelectTxts.add(aDistsList[i].getName());
                alSelectValues.add(Integer.toString(aDistsList[i].getDistributionId()));
            }
        }

        selectTxts = (String[])alSelectTxts.toArray(new String[alSelectTxts.size()]);
        selectValues = (String[])alSelectValues.toArray(new String[alSelectValues.size()]);
    }

    public StringBuffer getCurrent(HttpServletRequest request)
        throws AustinException
    {
        StringBuffer sbFormHiddenInputs = new StringBuffer();
        sbFormHiddenInputs.append("<input type=hidden name='dist_types' value='");
        // Codes are joined with "|", so codes x and y give value='x|y'.
        for(int i = 0; i < m_alDisplayTypes.size(); i++)
        {
            if(i > 0)
                sbFormHiddenInputs.append("|");
            sbFormHiddenInputs.append(m_alDisplayTypes.get(i));
        }

        sbFormHiddenInputs.append("'>\n");
        // The current id is turned into a string in the same form as the entries of selectValues,
        // so the two can be compared.
        initialValue = Integer.toString(((Distribution)bean).getDistributionId());
        // The select mapping posts sel_dist with the field sel_dist_id, which doSelect reads.
        fmSelect = new FormMapping(url, "sel_dist", nextSequence, new String[] {
            "", "sel_dist_id"
        });
        fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_DISTRIBUTION), "edit_dist", 3, new String[] {
            "selected_distribution_name", "selected_distribution_id"
        }, sbFormHiddenInputs.toString());
        fmView = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_DISTRIBUTION), "view_dist", 3, new String[] {
            "selected_distribution_name", "selected_distribution_id"
        }, sbFormHiddenInputs.toString());
        fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_DISTRIBUTION), "new_dist", -1, null, sbFormHiddenInputs.toString());
        viewOnly = false;
        // The arrays must be filled before super.getCurrent renders them.
        Distribution dists[] = Distribution.getByCompany(ctx, eff_comp_id);
        setSelectTextsAndValues(dists);
        return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request)
        throws AustinException
    {
        setRequest(request);
        Distribution bean = (Distribution)this.bean;
        // The id goes through Checks.checkDistId first, and then the stored distribution's own id
        // and name are copied into the bean.
        Distribution dist = Distribution.getById(ctx, Checks.checkDistId(request.getParameter("sel_dist_id")));
        ((Distribution)this.bean).setDistributionId(dist.getDistributionId());
        ((Distribution)this.bean).setName(dist.getName());
    }
}
