/*
 * Builds a drop-down of category-spec attributes tied to a catalog and records the one the user
 * picks. getCurrent fills the parallel selectTxts and selectValues arrays, then hands rendering to
 * the base class. The entries come from the spec's attributes when a spec is set, or from the
 * system attributes of each category tree otherwise. doSelect turns the posted value back into a
 * CategorySpecAttrib kept in m_csa, which getAfter then shows. Option values are flattened
 * attributes with "||" swapped for "@@", and doSelect swaps them back, so the two replacements
 * must stay in step.
 */
package common.selectBeans;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.ISpec;

import common.austinBeans.CatalogBean;
import common.austinBeans.CategoryTreeBean;
import common.austinBeans.NamedBean;
import common.austinBeans.SpecBean;
import common.context.AustinContext;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgSpcSpecificationTable;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class SelectCtgRelatedAttr extends DropDownSelectBean
{

    public static final String copyright =
	    "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights "
	    + "Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectCtgRelatedAttr.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    SpecBean m_specBean = null;

    CatalogBean m_ctgBean = null;

    CategoryTreeBean m_ctrBean = null;

    /**
     * Attribute chosen by the last doSelect; it stays null until then, and getAfter shows the
     * no-selection message while it is null.
     */
    CategorySpecAttrib m_csa = null;

    Object m_priv = null;

    int m_sSpecId = GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;


    public SelectCtgRelatedAttr(AustinContext ctx, CatalogBean ctg, SpecBean spc, Object priv)
            throws AustinException
    {
        this(ctx, ctg, null, spc, priv);
    }

    /**
     * The base bean is a NamedBean over the spec, so bean.getType() in getAfter comes from that
     * wrapper; the tree bean may be null, as the shorter constructor passes.
     */
    public SelectCtgRelatedAttr(AustinContext ctx, CatalogBean ctg, CategoryTreeBean ctr, SpecBean spc, Object priv)
            throws AustinException
    {
        super(ctx, new NamedBean(spc, "Catalog Related Attribute", ""));
        prefix = "catalogRelatedAttr";
        m_specBean = spc;
        m_ctgBean = ctg;
        m_ctrBean = ctr;
        m_priv = priv;
    }


    /**
     * The catalog bean must hold a catalog, because its tree list is read whenever the spec bean
     * is empty; each call rebuilds both arrays from scratch.
     */
    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException
    {
        ICatalog ctg = m_ctgBean.getBean();
        ISpec spec = m_specBean.getBean();

        ArrayList al_categ_spec_attrs_obj = new ArrayList();

        // The second mapped field, sel_attr_csa, carries the flattened attribute that doSelect
        // reads back.
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "sel_attr_name",
                "sel_attr_csa" });

        if (null != spec) {
            ICategoryTree ctr = null;
            // Only a primary spec is narrowed to the chosen category tree; any other spec type, or
            // a missing tree bean, passes a null tree.
            if (null != m_ctrBean && spec.getSpecType() == SpecTypeEnum.PRIMARY_SPEC_ENUM) {
                ctr = m_ctrBean.getBean();
            }
            al_categ_spec_attrs_obj.addAll(CategorySpecAttrib.getSpecAttribs(ctx, spec, ctr, true, false, ctg));
        } else {
            // With no spec, the system attributes of every category tree in the catalog are
            // appended tree by tree, in list order.
            Iterator i = ctg.getCategoryTreeList().iterator();
            while (i.hasNext()) {
                ICategoryTree ctr = (ICategoryTree) i.next();
                al_categ_spec_attrs_obj.addAll(CategorySpecAttrib.getCtrSpecificSystemAttrs(ctx, ctr, ctg));
            }
        }

        // generate select item names
        selectTxts = new String[al_categ_spec_attrs_obj.size()];
        selectValues = new String[al_categ_spec_attrs_obj.size()];

        for (int y = 0; y < al_categ_spec_attrs_obj.size(); y++) {
            CategorySpecAttrib csa = (CategorySpecAttrib) al_categ_spec_attrs_obj.get(y);
            // A flattened value such as "a||b" is sent as "a@@b", and doSelect restores "a||b"
            // before unflattening.
            selectValues[y] = StringUtils.replaceString(csa.flatten(), "||", "@@");
            // Display names containing "/" go through getRidOfRootNameInPath with "/" as the
            // separator; names without a slash are shown as they are.
            selectTxts[y] = csa.getDisplayAttributeName().indexOf("/") != -1 ? StringUtils.getRidOfRootNameInPath(
                    csa.getDisplayAttributeName(), "/") : csa.getDisplayAttributeName();

        }

        // The base class renders from the arrays filled above, so they must be set before this
        // call.
        return super.getCurrent(request);
    }

    public StringBuffer getAfter()
    {
        if (null != m_csa) {
            StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
            // The name is trimmed the same way as the option text, so the summary matches the
            // label that was picked.
            table.append("<td>"
                    + getAfterMsg(bean.getType(), m_csa.getDisplayAttributeName().indexOf("/") != -1 ? StringUtils
                            .getRidOfRootNameInPath(m_csa.getDisplayAttributeName(), "/") : m_csa
                            .getDisplayAttributeName()) + "</td>\n");
            table.append("</tr></table>\n");
            return table;
        } else {
            // With nothing selected, a null name is passed to the message.
            return new StringBuffer(getAfterMsg(bean.getType(), null));
        }
    }

    public void doSelect(HttpServletRequest request)
            throws AustinException
    {
        // The request is registered before the parameter is read and before the base doSelect
        // runs.
        setRequest(request);
        // Reverses the "||" to "@@" swap made in getCurrent, so unflatten sees the original
        // flattened form.
        String flattenedCSA = StringUtils.replaceString(request.getParameter("sel_attr_csa"), "@@", "||");
        m_csa = CategorySpecAttrib.unflatten(flattenedCSA);
        super.doSelect(request);
    }
}
