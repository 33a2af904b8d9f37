/*
 * Builds a drop-down of category trees and applies the user's choice to the wrapped
 * CategoryTreeBean. getCurrent asks getCtrIdNamesToDisplay for id/name rows, splits them into the
 * value and text arrays the base class renders, and defines the select, edit, new and skip form
 * actions. The rows come either from a given catalog (optionally merged with its linked catalogs'
 * trees) or from the company-wide summary, minus an excluded tree and its mapped trees. doSelect
 * reads sel_ctr_id back and maps the sentinels -1 and -2 or a real id onto the bean. The setters
 * must be called before getCurrent to affect the list.
 */
package common.selectBeans;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.austinBeans.CatalogBean;
import common.austinBeans.CategoryTreeBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.CallDebrisMethods;
import common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class SelectCategoryTree extends DropDownSelectBean {
    public final static String copyright = "Licensed Material - Property of Example "
            + ", 5724-I68. (C) Copyright Example Corp. 2000, 2004 - "
            + "All Rights Reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Example Corp.";

    /**
     * When true, the company summary includes collaboration areas, and each row's name gets a
     * collaboration-area or hierarchy suffix.
     */
    boolean m_collaborationAreaIncluded = false;
    static final boolean bSHOW_SKIP = true;
    static final boolean bDONT_SHOW_SKIP = false;
    CatalogBean ctgBean;
    /**
     * Tree to exclude, with every tree its mapping lookup returns; consulted only when no catalog
     * is set.
     */
    CategoryTreeBean avoidThisOne = null;
    Object m_priv = null; // Object Group Action required
    boolean bShowSkip = false;
    boolean bShowMasterCtgCtrs = false;
    /**
     * Adds a trailing "-2" row meaning all category trees; once set by setShowAllContainer it
     * cannot be turned off.
     */
    private boolean  m_showAllContainer;

    /**
     * Restricts the list to the given catalog's trees and sends doSelect's lookup through that
     * catalog instead of the catalog manager.
     */
    public SelectCategoryTree(AustinContext ctx, CategoryTreeBean ctr, CatalogBean ctgBean, Object priv) throws AustinException {
        this(ctx, ctr, priv);
        this.ctgBean = ctgBean;
    }

    /**
     * The prefix gets the tree bean's which-string, so several selectors on one page are told
     * apart.
     */
    public SelectCategoryTree(AustinContext ctx, CategoryTreeBean ctr, Object priv) throws AustinException {
        super(ctx, ctr);
        prefix = "ctr"+ctr.getWhichString();
        m_priv = priv;
    }

    public SelectCategoryTree(AustinContext ctx, CategoryTreeBean ctr, Object priv, String dispname) throws AustinException{

        super(ctx, ctr, dispname);
        prefix = "ctr"+ctr.getWhichString();
        m_priv = priv;
    }

    public void setShowAllContainer()
    {
        m_showAllContainer  = true;
    }

    public SelectCategoryTree(AustinContext ctx, CategoryTreeBean ctr, CategoryTreeBean avoidThisOne,Object priv) throws AustinException {
        this(ctx, ctr, priv);
        this.avoidThisOne = avoidThisOne;
    }

    public SelectCategoryTree(AustinContext ctx, CategoryTreeBean ctr, CategoryTreeBean avoidThisOne,Object priv, String dispname) throws AustinException {
        this(ctx, ctr, priv, dispname);
        this.avoidThisOne = avoidThisOne;
    }

    public StringBuffer getBefore() {
        return super.getBefore();
    }

    /**
     * Returns the current component display String for this Pane.
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        // The current tree id becomes the preselected option; it is matched against the row ids
        // built below.
        initialValue = Integer.toString(((CategoryTreeBean) bean).getBeanId());
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "", "sel_ctr_id"});
        fmEdit = new FormMapping(Tools.getURL(ctx,ResourceList.PAGE_OBJ_CATEGORY_TREE_DETAIL), "edit", 0, new String[] { "", "ctr_id" });
        fmView = null;
        // Creating a new tree is offered only in company-wide mode, not when a catalog restricts
        // the list.
        if (ctgBean!=null)
            fmNew = null;
        else
            fmNew = new FormMapping(Tools.getURL(ctx,ResourceList.PAGE_OBJ_CTR_CREATE), "new", 1, null);
        // The skip action posts sel_ctr_id as -1, which doSelect turns into a fresh, uninitialised
        // tree.
        if (bShowSkip)
            fmSkip = new FormMapping(url, getSelectBeanString(), nextSequence, null, "<input type=hidden name=sel_ctr_id value='-1'>");

        // Each row is {id, name}, so column 0 feeds the option values and column 1 the visible
        // texts.
        String[][] idNames = getCtrIdNamesToDisplay();
        int len = idNames.length;
        // need to get the list, and have the current one selected appropriately
        selectTxts = new String[len];
        selectValues = new String[len];
        for (int i = 0; i < idNames.length; i++) {
            selectTxts[i] = idNames[i][1];
            selectValues[i] = idNames[i][0];
        }

        return super.getCurrent(request);
    }

    /**
     * Utility method to resolve which category tree id&name pairs to be
     * displayed. eg. For catalog "aa" some category trees "bb" "cc" should
     * display.
     *
     * @return the current tree id&name pairs to be displayed; an empty
     *         array in case of none.
     */
    public String[][] getCtrIdNamesToDisplay() throws AustinException {
        ArrayList ctrs;
        // if a catalog was specified, then get the list associated with
        // the catalog, else use the category tree summary of the company
        if (ctgBean != null) {
            ICatalog ctg = ctgBean.getBean();
            ctrs = ctg.getCategoryTreeList();

            // Linked-catalog trees are appended only on request; each is dropped when its id
            // already appears in ctrs.
            if(bShowMasterCtgCtrs)
            {
                HashMap linkedCtgs = ctg.getLinkedCatalogs();

                if(null!= linkedCtgs && linkedCtgs.size()>0)
                {
                    Iterator it = linkedCtgs.keySet().iterator();
                    while(it.hasNext())
                    {
                        String ctgId = (String)it.next();
                        ICatalog masterCtg = (ICatalog) linkedCtgs.get(ctgId);
                        ArrayList masterCtrs = masterCtg.getCategoryTreeList();

                        if(masterCtrs !=null && masterCtrs.size()>0)
                        {
                            for(int i = 0; i < masterCtrs.size(); i++)
                            {
                                // Inner loop scans the running result; because ctrs grows with
                                // each addAll, a tree shared by two linked catalogs is also added
                                // once.
                                for(int j = 0 ; j < ctrs.size(); j++)
                                {
                                    ICategoryTree tmpCtr = (ICategoryTree)ctrs.get(j);
                                    ICategoryTree tmpMasterCtr = (ICategoryTree)masterCtrs.get(i);

                                    if(tmpCtr.getId() == tmpMasterCtr.getId())
                                    {
                                        // Removing shifts later elements left, so i is stepped
                                        // back to re-examine the index that now holds the next
                                        // tree.
                                        masterCtrs.remove(i);
                                        i--;
                                        break;
                                    }
                                }
                            }

                            ctrs.addAll(masterCtrs);
                        }
                    }
                }
            }
        } else {
            // The second argument is always true here; the first follows the collaboration-area
            // flag.
            ctrs = ctx.getCatalogMgr().getCategoryTreeSummary(m_collaborationAreaIncluded, true);

            if (avoidThisOne != null){
                //remove self.
                for (int i =0 ; i<ctrs.size(); i++){
                    ICategoryTree tmp = (ICategoryTree)ctrs.get(i);
                    if ( tmp.getId() == avoidThisOne.getBean().getId()){
                        ctrs.remove(i);
                        break;
                    }
                }

                // remove the trees returned by the mapping lookup for this tree
                String[][] res = CallDebrisMethods.getCcmByDstCtrId(ctx,ctx.getCompanyId(),
                                                                    avoidThisOne.getBean().getVersionId(), avoidThisOne.getBean().getVersionId(),
                                                                    ctx.getCompanyId(), avoidThisOne.getBean().getId(),
                                                                    avoidThisOne.getBean().getVersionId(), avoidThisOne.getBean().getVersionId());
                // Column 0 of each lookup row is parsed as a tree id; a non-numeric value throws
                // NumberFormatException, and each row removes at most one matching tree.
                for (int i = 0; i < res.length; i++){
                    for (int j = 0; j < ctrs.size(); j++){
                        ICategoryTree tmp  = (ICategoryTree)ctrs.get(j);
                        if ( tmp.getId()==Integer.parseInt(res[i][0]) ) {
                            ctrs.remove(j);
                            break;
                        }
                    }
                }
            }
        }
        int len = ctrs.size();
        // One extra slot for the all-trees row; e.g. 3 trees with the flag set gives 4 rows, the
        // last at index 3 holding "-2".
        int listSize = len + (m_showAllContainer==true?1:0);

        String[][] idNames = new String[listSize][2];

        for (int i = 0; i < len; i++) {
            ICategoryTree ctr = (ICategoryTree)ctrs.get(i);
            String extra = "";
            // Without the collaboration-area flag the suffix stays empty and names are shown
            // unchanged.
            if(m_collaborationAreaIncluded)
            {
                extra = ctr.isCollaborationArea()? ctx.getMessage(ResourceList.SELECTBEANS_INFO_COLLAB_AREA).toString():ctx.getMessage(ResourceList.SELECTBEANS_INFO_HIERARCHY).toString();
            }

            idNames[i][0] = (ctr.getId()) + "";
            idNames[i][1] = ctr.getName() + extra;
        }
        if (m_showAllContainer)
        {
            idNames[listSize -1][0] = "-2";
            idNames[listSize -1][1] = CategoryTreeBean.getAllCategoryTreeName(ctx);
        }

        return idNames;
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        String sel_ctr_id = request.getParameter("sel_ctr_id");
        CategoryTreeBean categoryTreeBean = (CategoryTreeBean)bean;
        // Sentinels must be tested before the numeric branch: -1 comes from the skip action and -2
        // from the all-trees row.
        if ("-1".equals(sel_ctr_id)) {
            // set bean to a new uninitialized structure
            categoryTreeBean.setBean(ctx.getCatalogMgr().newCategoryTree());
        } else if ("-2".equals(sel_ctr_id)){
            categoryTreeBean.setAllCategoryTrees(true);
        } else {
            // Any other value goes through the tree-id check before it is looked up.
            int ctr_id = Checks.checkCategoryTreeId(request.getParameter("sel_ctr_id"));
            ICategoryTree newCtr;
            // Looks the id up in the restricting catalog when one was given, otherwise across the
            // company.
            if(ctgBean == null)
                newCtr = ctx.getCatalogMgr().getCategoryTreeById(ctr_id);
            else
                newCtr = ctgBean.getBean().getCategoryTree(ctr_id);
            categoryTreeBean.setBean(newCtr);
        }
    }

    public void setShowMasterCtgCtr(boolean showMasterCtgCtrs) {
        bShowMasterCtgCtrs = showMasterCtgCtrs;
    }

    public void setShowSkip(boolean showSkip) {
        bShowSkip = showSkip;
    }


	/**
     * An included boolean value for the component
     * @param value
     */
    public void setCollaborationAreaIncluded(boolean value){
        m_collaborationAreaIncluded = value;
    }

    public boolean getCollaborationAreaIncluded(){
        return m_collaborationAreaIncluded;
    }

    public StringBuffer getAfter() {
        ICategoryTree ctr = ((CategoryTreeBean)bean).getBean();
        boolean valid = true;
        // With no tree on the bean, the result counts as valid; otherwise the id check decides
        // what getAfter renders.
        if (ctr != null)
            valid = Checks.isCategoryTreeIdValid(ctr.getId());
        return super.getAfter(valid);
    }
}
