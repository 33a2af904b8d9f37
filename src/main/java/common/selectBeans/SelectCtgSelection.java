/*
 * Lists a catalog's selections in a drop-down, headed by an entire-catalog entry, and records the
 * one picked in the shared SelectionBean. Option values are "type|id" strings. getCurrent turns
 * the bean's current selection id into its matching value so that entry starts selected. The edit
 * mapping's generated JavaScript splits the chosen option to fill the edit form and sends it to a
 * page chosen by selection type. doSelect resolves the posted id against the catalog. Two static
 * helpers run the same selection query: one builds the text and value arrays, the other keeps only
 * rows the user may list and parses them into AccessibleCtgSelectionInfo objects.
 */
package common.selectBeans;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.austinBeans.CatalogBean;
import common.austinBeans.SelectionBean;
import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.menu.Tools;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class SelectCtgSelection extends DropDownSelectBean
{

    public static final String copyright =
	    "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights "
	    + "Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with IBM Corp.";

    /**
     * Catalog whose selections are listed; it must hold a catalog when getCurrent or doSelect
     * runs.
     */
    private CatalogBean m_ctgBean;


    public SelectCtgSelection(AustinContext ctx, CatalogBean ctgBean, SelectionBean selBean)
    {
        super(ctx, selBean);
        m_ctgBean = ctgBean;
        prefix = "selection";
        sort = true;
    }



    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException
    {

        // Option values have the form sel_selection_type|sel_selection_id
        if (null == ((SelectionBean) bean).getBean()) {
            // With no selection held, the entire-catalog value is preselected directly.
            initialValue =
                    SelectionTypeEnum.ENTIRECATALOG_ENUM.db + "|" + "-1";
        } else {
            // A selected selection starts as its bare id, completed below to its type|id option value,
            // with the entire catalog value as the fallback.
            initialValue =
                    StringUtils.checkString(Integer.toString(((SelectionBean) bean).getBean().getId()),
                            SelectionTypeEnum.ENTIRECATALOG_ENUM.db + "|"
                                    + "-1");
        }

        fmSelect =
                new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "select_text",
                        "sel_selection_type", "sel_selection_id" });

        // The edit form's three fields are filled, in order, from the select text, the type and
        // the id that the generated JavaScript splits out.
        fmEdit = new CustomFormMapping(ctx, "edit", 0, new String[] {
                "select_text", "selection_type", "selection_id" });
        // "New" leads to the selections console page.
        fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SELECTIONS_CONSOLE), "dummy", 0, null);
        fmView = null;

        // Index 0 holds the display texts and index 1 the "type|id" values.
        String[][] versions = getCtgSelections(ctx, m_ctgBean.getBean());
        selectTxts = versions[0];
        selectValues = versions[1];
        // For a held selection with id 42, initialValue is "42", and a value of the form type|42
        // ends with "|42" and replaces it. The leading bar keeps "|142" from matching. If nothing
        // matches, the bare id remains.
        for (int i = 0; i < selectValues.length; i++) {
            if (selectValues[i].endsWith("|" + initialValue)) {
                initialValue = selectValues[i];
                break;
            }
        }

        return super.getCurrent(request);
    }



    public void doSelect(HttpServletRequest request)
            throws AustinException
    {
        // The posted id goes through Checks.checkSelectionId and is then looked up within the
        // catalog; the result replaces the shared bean's content.
        setRequest(request);
        ((SelectionBean) bean).setBean(ctx.getCatalogMgr().getSelection(ctx, m_ctgBean.getBean(),
                Checks.checkSelectionId(request.getParameter("sel_selection_id"))));
    }



    /** Get the selections associated with a catalog */
    public static String[][] getCtgSelections(AustinContext ctx, ICatalog ctg)
            throws AustinException
    {
        // Columns as used here and below: [0] name, [1] id, [2] type code, [3] access control
        // group id, [4] category tree id.
        String[][] res =
                QueryExec.getValidSelectionsForHiddenCmpCtgVer(ctx, ctx.getCompanyId(),
                        SelectionTypeEnum.VISIBLESELECTION_ENUM.db, ctg.getId(),
                        SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
                        SelectionTypeEnum.STATICSELECTION_ENUM.db, ctg.getVersionId());

        // The arrays are one longer than the result so index 0 can hold the entire catalog; with 3
        // rows both arrays have length 4, and row i lands at i + 1.
        String[] selectTxts = new String[res.length + 1];
        String[] selectValues = new String[res.length + 1];

        // Add the entire catalog as an option
        selectTxts[0] = ctx.getMessage(ResourceList.CATALOG_INFO_ENTIRE_CATALOG).toString();
        selectValues[0] =
                SelectionTypeEnum.ENTIRECATALOG_ENUM.db + "|" + "-1";

        // Add the catalog's linked selections
        for (int i = 0; i < res.length; i++) {
            selectTxts[i + 1] = res[i][0];
            // Values are type then id, the order getCurrent matches on and the JavaScript splits.
            selectValues[i + 1] = res[i][2] + "|" + res[i][1];
        }
        return new String[][] {
                selectTxts, selectValues
        };
    }



    /**
     * Immutable holder for one query row that the user is allowed to list.
     */
    public static class AccessibleCtgSelectionInfo
    {
        public final String selName;

        public final int selId;

        public final int selAcgId;

        public final SelectionTypeEnum selType;

        public final int selCtrId;


        public AccessibleCtgSelectionInfo(int selId, String selName, SelectionTypeEnum selType, int selCtrId,
                int selAcgId)
        {
            this.selId = selId;
            this.selName = selName;
            this.selType = selType;
            this.selCtrId = selCtrId;
            this.selAcgId = selAcgId;
        }
    }



    /** Get the selections that user can access associated with a catalog */
    public static AccessibleCtgSelectionInfo[] getAccessibleCtgSelections(AustinContext ctx, ICatalog ctg)
            throws AustinException
    {
        String[][] res =
                QueryExec.getValidSelectionsForHiddenCmpCtgVer(ctx, ctx.getCompanyId(),
                        SelectionTypeEnum.VISIBLESELECTION_ENUM.db, ctg.getId(),
                        SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
                        SelectionTypeEnum.STATICSELECTION_ENUM.db, ctg.getVersionId());

        ArrayList alValidSelections = new ArrayList(res.length);

        // Rows are kept only when the user has Selection__list access on that row's access control
        // group.
        for (int i = 0; i < res.length; i++) {
            // res[i][3] is the selection's access control group id
            int obgId = Integer.parseInt(res[i][3]);
            if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Selection__list, obgId)) {
                alValidSelections.add(res[i]);
            }
        }
        res = (String[][]) alValidSelections.toArray(new String[0][0]);

        AccessibleCtgSelectionInfo[] selections = new AccessibleCtgSelectionInfo[res.length];

        for (int i = 0; i < res.length; i++) {
            String name = res[i][0];
            // Integer.parseInt throws NumberFormatException if a numeric column is not a number.
            int id = Integer.parseInt(res[i][1]);
            // Maps the type code from column 2 back to its SelectionTypeEnum.
            SelectionTypeEnum type = SelectionTypeEnum.getEnumFromDbName(res[i][2]);
            int acgId = Integer.parseInt(res[i][3]);
            int ctrId = Integer.parseInt(res[i][4]);
            selections[i] = new AccessibleCtgSelectionInfo(id, name, type, ctrId, acgId);
        }
        return selections;
    }





    /**
     * Navigation mapper
     */
    private static class CustomFormMapping extends FormMapping
    {

        private AustinContext ctx;


        public CustomFormMapping(AustinContext ctx, String selectBeanString, int nextSequence, String[] mapping)
        {
            super(Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC), selectBeanString, nextSequence,
                    mapping);
            this.ctx = ctx;
        }


        /**
         * Emits a function named check_ plus formName that copies the selected option into this
         * form. The text is joined to the value, so text Spring with value type|7 splits into
         * Spring, type and 7. Positions 0, 1 and 2 then match the mapping order of text, type and
         * id.
         */
        public StringBuffer getJS(String formName, String selectFormName)
        {
            StringBuffer sbJS = new StringBuffer(5000);

            sbJS.append("function check_" + formName + "() {\n");
            sbJS.append("  var fSelect = document." + selectFormName + ";\n" + "  var fThis = document." + formName
                    + ";\n" + "  var selectValue = getSelectedValue(fSelect.dd_sel).value;\n"
                    + "  var selectTxt = getSelectedValue(fSelect.dd_sel).text;\n"
                    + "  var selectValues = (selectTxt + '|' + selectValue).split('|');\n");
            for (int i = 0; i < mapping.length; i++) {
                // Null or empty mapping entries are skipped, but the index still advances, so
                // later fields keep their positions.
                if (null != mapping[i] && !"".equals(mapping[i])) {
                    sbJS.append("  fThis." + mapping[i] + ".value = selectValues[" + i + "];\n");
                }
            }
            // Static selections are edited on the browse page, dynamic ones on the dynamic selection page
            sbJS.append("  if (selectValues[1] == '" + SelectionTypeEnum.STATICSELECTION_ENUM.db + "') {\n"
                    + "     fThis.action = '" + Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAT_BROWSE_SELECT) + "';\n"
                    + " } else {\n" + "     fThis.action = '"
                    + Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC) + "';\n" + " }\n");
            // The entire catalog cannot be edited as a selection
            sbJS.append("  if (selectValues[1] == '" + SelectionTypeEnum.ENTIRECATALOG_ENUM.db + "') {\n"
                    + "     showError(\""
                    + ctx.getMessage(ResourceList.SELECTBEANS_ERROR_CANNOT_EDIT_THE_ENTIRE_CATALOG).toString()
                    + "\");\n" + "     return false;\n" + " } else {\n" + "     return true;\n" + " }\n");
            sbJS.append("}\n");
            return sbJS;
        }
    }
}
