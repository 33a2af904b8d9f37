/*
 * Offers a drop-down of the specs whose attributes can be used with a catalog, and stores the
 * chosen spec in the shared SpecBean. The groups are an implicit-attributes entry, the catalog
 * spec, category-tree specs and category specs. The type given to the constructor sets four flags
 * that decide which groups getCurrent adds, always in that order. Spec ids are the option values,
 * and an id already listed is skipped. doSelect looks up the posted spec id and writes the spec
 * into m_ctgSpecBean, which getAfter then names, or reports implicit attributes when the bean
 * holds no spec.
 */
package common.selectBeans;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.ISpec;

import common.austinBeans.CatalogBean;
import common.austinBeans.CategoryTreeBean;
import common.austinBeans.NamedBean;
import common.austinBeans.SpecBean;
import common.context.AustinContext;
import common.error.Assertion;
import common.error.AustinException;
import common.gendb.GenCtgSpcSpecificationTable;
import common.locale.ResourceList;
import common.security.ObjectActionInfo;
import common.util.Checks;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class SelectCtgRelatedAttributeGroup extends DropDownSelectBean
{

    public static final String copyright =
	    "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights "
	    + "Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectCtgRelatedAttributeGroup.java#1 $";

    private static final String cvsTagName = "$Name$";

    /**
     * Adds all four groups.
     */
    public static final int ALL_GROUPS = 0;

    /**
     * Adds only the category specs.
     */
    public static final int CATEGORY_GROUPS = 1;

    /**
     * Adds every group except the implicit-attributes entry.
     */
    public static final int ALL_GROUPS_NO_IMPLICIT = 2;

    /**
     * Spec holder shared with the caller; doSelect replaces its content, so the caller sees the
     * choice without a return value.
     */
    SpecBean m_ctgSpecBean;

    CatalogBean m_ctgBean;

    CategoryTreeBean m_ctrBean;

    Object m_priv = null;

    int m_sSpecId = GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;

    int m_type;

    /**
     * The four add flags are set only by the constructor's switch on the type.
     */
    boolean m_addCategory = false;

    boolean m_addImplicit = false;

    boolean m_addCatalog = false;

    boolean m_addCatTree = false;


    public SelectCtgRelatedAttributeGroup(AustinContext ctx, CatalogBean ctg, SpecBean spc, Object priv, int type)
            throws AustinException
    {
        this(ctx, ctg, null, spc, priv, type);
    }

    public SelectCtgRelatedAttributeGroup(AustinContext ctx, CatalogBean ctg, CategoryTreeBean ctr, SpecBean spc,
            Object priv, int type) throws AustinException
    {
        super(ctx, new NamedBean(ctg, "Catalog Related Attribute Collection", ""));
        prefix = "catalogRelatedAttributeGroup";
        m_ctgBean = ctg;
        m_ctrBean = ctr;
        m_ctgSpecBean = spc;
        m_priv = priv;
        m_type = type;
        // Any type other than the three constants goes to Assertion.fellThroughSwitch and leaves
        // every flag false.
        switch (type) {
        case ALL_GROUPS:
            m_addCatalog = true;
            m_addCatTree = true;
            m_addImplicit = true;
            m_addCategory = true;
            break;
        case CATEGORY_GROUPS:
            m_addCategory = true;
            break;
        case ALL_GROUPS_NO_IMPLICIT:
            m_addCatalog = true;
            m_addCatTree = true;
            m_addCategory = true;
            break;
        default:
            Assertion.fellThroughSwitch(type);
            break;
        }
    }


    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException
    {
        // "-1" is the value of the implicit-attributes entry, so that entry starts selected
        // whenever it is listed.
        initialValue = Integer.toString(-1);
        // The list is view-only for users without the Spec__modify_spec_map right.
        viewOnly = !ctx.getSecurityContext().hasAccess(ObjectActionInfo.Spec__modify_spec_map);
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "sel_spec_name",
                "sel_spec_id" });

        ArrayList selTxt = new ArrayList();
        ArrayList selVal = new ArrayList();

        ICatalog ctg = m_ctgBean.getBean();
        // With no catalog both lists stay empty and the drop-down has no options.
        if (null != ctg) {
            if (m_addImplicit) {
                selTxt.add("--Implicit Attributes--");
                selVal.add("-1");
            }
            if (m_addCatalog) {
                ISpec spc = ctg.getSpec();
                selTxt.add(spc.getName());
                // Ids are stored as strings, so the contains checks below compare string forms of
                // the ids.
                selVal.add(spc.getId() + "");
            }
            if (m_addCatTree) {
                // With a chosen tree, only that tree's spec is added under its plain name.
                // Otherwise every tree's spec is labelled tree/spec, so a tree "Web" with spec
                // "WebSpec" shows "Web/WebSpec".
                ArrayList trees = ctg.getCategoryTreeList();
                // if=>only load the specTypes for the currently selected
                // category tree
                // else=>(loop) only load the specTypes for all category trees
                // in
                // the catalog
                if (null != m_ctrBean && null != m_ctrBean.getBean()) {
                    ICategoryTree tree = m_ctrBean.getBean();
                    ISpec tree_spc = tree.getSpec();
                    if (null != tree_spc) {
                        // A tree spec already listed, such as one that is also the catalog spec,
                        // is not added twice.
                        if (!selVal.contains(tree_spc.getId() + "")) {
                            selTxt.add(tree_spc.getName());
                            selVal.add(tree_spc.getId() + "");
                        }
                    }
                } else {
                    for (int x = 0; x < trees.size(); x++) {
                        ICategoryTree tree = (ICategoryTree) trees.get(x);
                        ISpec tree_spc = tree.getSpec();
                        if (null != tree_spc) {
                            if (!selVal.contains(tree_spc.getId() + "")) {
                                selTxt.add(tree.getName() + "/" + tree_spc.getName());
                                selVal.add(tree_spc.getId() + "");
                            }
                        }
                    }
                }
            }

            if (m_addCategory) {
                // -1 is passed to getCategorySpecs when no tree is chosen; otherwise the chosen
                // tree's id is passed.
                int ctr_id = -1;

                if (null != m_ctrBean && null != m_ctrBean.getBean()) {
                    ctr_id = m_ctrBean.getBean().getId();
                }
                String[][] cat_specs = ctg.getCategorySpecs(ctr_id);
                for (int y = 0; y < cat_specs.length; y++) {
                    // Each row holds the id at [0] and the name at [1]; rows whose id is already
                    // listed are skipped.
                    if (!selVal.contains(cat_specs[y][0])) {
                        // Note the order is reversed for the display routines
                        selVal.add(cat_specs[y][0]);
                        selTxt.add(cat_specs[y][1]);
                    }
                }
            }
        }

        // Every add to selVal is paired with an add to selTxt, so the two arrays stay
        // index-aligned.
        selectTxts = (String[]) selTxt.toArray(new String[0]);
        selectValues = (String[]) selVal.toArray(new String[0]);

        return super.getCurrent(request);
    }

    public StringBuffer getAfter()
    {
        // m_ctgSpecBean must be non-null whenever a catalog bean is set. An empty spec shows the
        // implicit-attributes message, matching the "-1" entry.
        if (null != m_ctgBean) {
            StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
            String selectedValue;
            if (null == m_ctgSpecBean.getBean()) {
                selectedValue = ctx.getMessage(ResourceList.SELECTBEANS_INFO_IMPLICIT_ATTRIBUTES).toString();
            } else {
                selectedValue = m_ctgSpecBean.getName();
            }
            table.append("<td>" + getAfterMsg(bean.getType(), selectedValue) + "</td>\n");
            table.append("</tr></table>\n");
            return table;
        } else {
            return super.getAfter();
        }
    }

    public void doSelect(HttpServletRequest request)
            throws AustinException
    {
        setRequest(request);
        // Unlike the sibling select beans, this one does not call super.doSelect; it only writes
        // the looked-up spec into the shared bean.
        ISpec newSpc = ctx.getCatalogMgr().getSpecById(Checks.checkSpecId(request.getParameter("sel_spec_id")));
        m_ctgSpecBean.setBean(newSpc);
    }
}
