package common.selectBeans;

import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.content.interfaces.ICatalog;

import common.austinBeans.CatalogBean;
import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenCtgSpcSpecificationTable;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.Checks;
import common.util.Const;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.SessionBeanBasket;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;

/**
 * Drop-down for choosing a catalog. It can also list lookup tables and collaboration areas, hide
 * given ids and add an all-catalogs entry.
 */
public class SelectCtg extends DropDownSelectBean
{
    public final static String copyright = "Licensed Material - Property of Example "
        + ", 5724-I68. (C) Copyright Example Corp. 2000, 2004 - "
        + "All Rights Reserved. US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Corp.";

    CatalogBean m_ctgBean;
    Object m_priv = null; // Object Group Action required
    int m_sSpecId = GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;
    boolean m_lkpIncluded = false;
    boolean m_collaborationAreaIncluded = false;
    boolean m_showOnlyRecategorizingColAreas = false;
    boolean m_bShowNew = true;
    HashSet hiddenCatalogIds = new HashSet();
    private boolean m_showAllContainer;

    public SelectCtg(AustinContext ctx, CatalogBean ctg, Object priv) throws AustinException {
        super(ctx, ctg);
        m_priv = priv;
        m_ctgBean = ctg;
        viewOnly = false;
        // ctg is dereferenced here, so a null ctg throws before the session fallback below is
        // reached.
        prefix = "ctg"+ctg.getWhichString();

        // for compatibility with the old style.
        // If no bean is given, use the catalog id that is specified in
        // SessionBeanBasket
        if (m_ctgBean == null){
            m_ctgBean = SessionBeanBasket.getCtg(ctx);
        }
    }

    public SelectCtg(AustinContext ctx, CatalogBean ctg, Object priv, String dispname) throws AustinException{

        super(ctx, ctg, dispname);
        m_priv = priv;
        m_ctgBean = ctg;
        viewOnly = false;
        prefix = "ctg"+ctg.getWhichString();

        // for compatibility with the old style.
        // If no bean is given, use the catalog id that is specified in
        // SessionBeanBasket
        if (m_ctgBean == null){
            m_ctgBean = SessionBeanBasket.getCtg(ctx);
        }
    }

    public void setShowAllContainer()
    {
        m_showAllContainer  = true;
    }

    /**
     * Returns the current component display String for this Pane.
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        // The initial value is the current catalog id, so that catalog opens selected.
        initialValue = Integer.toString(m_ctgBean.getBeanId());
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "", "sel_ctg_id"});
        fmEdit = null;
        fmView = null;
        fmNew = null;
        if (m_bShowNew)
            fmNew = new FormMapping(Tools.getURL(ctx,ResourceList.PAGE_OBJ_CAT_CREATE), "new_ctg", 1, null);

        String[][] selectedValues = getCtgIdNamesToDisplay();

        // need to get the list, and have the current one selected appropriately
        int selectedCount = selectedValues.length;
        selectTxts = new String[selectedCount];
        selectValues = new String[selectedCount];
        for (int i=0; i<selectedCount; i++) {
            String[] values_str = selectedValues[i];
            selectValues[i] = values_str[0];
            selectTxts[i]   = values_str[1];
        }

        return super.getCurrent(request);
    }

    /**
     * Utility method to resolve which catalog id&name pairs to be
     * displayed.
     *
     * @return the current catalog id&name pairs to be displayed; an empty
     *         array in case of none.
     */
    public String[][] getCtgIdNamesToDisplay() throws AustinException {

        String[][] res = (String[][])null;

        // m_priv holds the object action id to check
        int object_action_id = ((Integer)m_priv).intValue();

        boolean bIsAdmin = ctx.getSecurityContext().isAdmin();
        String isAdmin = "";
        if( bIsAdmin )
            isAdmin = "isAdmin";

        MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction(object_action_id);
        // If the user has no object groups with this action, -1 is passed so the query still gets
        // a non-empty id list.
        String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds,","),"-1");

        //The difference in obtaining the catalogs depends on whether we
        //are looking for catalogs of a specific specid
        if( !Checks.isSpecIdValid( m_sSpecId ) )
            res = CatalogMgr.getCtgAccessibleByCompany( ctx, eff_comp_id,delimObgIds, bIsAdmin );
        else
            res = CatalogMgr.getCtgAccessibleBySpecId(ctx, eff_comp_id, m_sSpecId,delimObgIds, bIsAdmin);

        ArrayList selectedValues = new ArrayList();

        // Plain catalog names are used only when no other container kinds are mixed in. Otherwise
        // each name gets a kind suffix so the kinds can be told apart.
        if(m_lkpIncluded == false && m_collaborationAreaIncluded == false && m_showOnlyRecategorizingColAreas == false )
        {
            if(0 != res.length) {
                for(int i=0; i<res.length; i++){
                    // Catalog query rows carry the id in column 1 and the name in column 2. Lookup
                    // and collaboration rows carry the name in column 0.
                    if(!hiddenCatalogIds.contains(res[i][1]))
                        selectedValues.add(new String[] {res[i][1], res[i][2] });
                }
            }
        }
        else {
            String[][] lkpRes = new String[0][];
            String[][] claRes = new String[0][];
            if (m_lkpIncluded)
                lkpRes = QueryExec.getLookupsByCompany(ctx, eff_comp_id);
            // The recategorizing-only option takes precedence over the plain collaboration-area
            // option.
            if(m_showOnlyRecategorizingColAreas)
                claRes = QueryExec.getRecategorizingCollaborationAreas(ctx, ctx.getCompanyId(),ctx.getCompanyId());
            else if(m_collaborationAreaIncluded)
                claRes = QueryExec.getCollaborationAreaForAggregation(ctx, ctx.getCompanyId());

            if (0 != res.length) {
                for (int i = 0; i < res.length; i++) {
                    if (!hiddenCatalogIds.contains(res[i][1])) {
                        selectedValues.add(new String[] {
                                              res[i][1],
                                              res[i][2]
                                              + " "
                                              + ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG).
                                              toString()
                        });
                    }
                }
            }
            if (0 != lkpRes.length) {
                for (int i = 0; i < lkpRes.length; i++) {
                    if (!hiddenCatalogIds.contains(lkpRes[i][1])) {
                        selectedValues.add(new String[] {
                                              lkpRes[i][1],
                                              lkpRes[i][0]
                                              + " "
                                              + ctx.getMessage(ResourceList.CATALOG_INFO_LOOKUPTABLE).
                                              toString()
                        });
                    }
                }
            }
            if (0 != claRes.length) {
                for (int i = 0; i < claRes.length; i++) {
                    if (!hiddenCatalogIds.contains(claRes[i][1])) {
                        selectedValues.add(new String[] {
                                              claRes[i][1],
                                              claRes[i][0]
                                              + " "
                                              + ctx.getMessage(ResourceList.CATALOG_INFO_COLLAB_AREA).
                                              toString()
                        });
                    }
                }
            }
        }
        if(m_showAllContainer)
        {
            // -2 is the value that doSelect reads as "all catalogs".
            selectedValues.add(new String[] {"-2", CatalogBean.getAllCatalogName(ctx)});
        }
        // The empty typed array only sets the result type. An empty list yields a zero-length
        // array.
        return (String[][])selectedValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D);
    }

    public StringBuffer getAfter() {
        ICatalog ctgBean = m_ctgBean.getBean();
        boolean valid = true;
        if(ctgBean != null){
            int catalogId = ctgBean.getId();
            valid = Checks.isCatalogIdValid(catalogId);
        }
        return super.getAfter(valid);
    }

    /**
     * Sets the bean to the catalog selected in the request, or to all
     * catalogs.
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        String selCtgId = request.getParameter("sel_ctg_id");
        // Any value other than -2 is validated by checkCatalogId before the lookup.
        if("-2".equals(selCtgId)){
            m_ctgBean.setAllCatalogs(true);
        } else {
            ICatalog newCtg = ctx.getCatalogMgr().getCatalogById(Checks.checkCatalogId(selCtgId));
            m_ctgBean.setBean(newCtg);
        }
    }

    /**
     * Set if the NEW button should be shown for a new catalog.
     */
    public void setShowNew(boolean val) {
        m_bShowNew = val;
    }

    /**
     * An included boolean value for the component
     * @param value
     */
    public void setCollaborationAreaIncluded(boolean value){
        m_collaborationAreaIncluded = value;
    }

    /**
     * An included boolean value for the component
     * @param value
     */
    public void showOnlyRecategorizingColAreas(boolean value){
        m_showOnlyRecategorizingColAreas = value;
    }

    public boolean getCollaborationAreaIncluded(boolean value){
        return m_collaborationAreaIncluded;
    }

    /**
     * An included boolean value for the component
     * @param val
     */
    public void setLkpIncluded(boolean val) {
        m_lkpIncluded = val;
    }

    /**
     * Return an included boolean value for the component
     */
    public boolean isLkpIncluded() {
        return m_lkpIncluded;
    }

    /**
       * @param catalogId
       */
    public void hideCatalog(int catalogId){
        // Ids are stored as strings because the query rows are compared as strings.
        hiddenCatalogIds.add(catalogId+"");
    }
}
