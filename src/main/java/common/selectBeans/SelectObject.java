/*
 * Builds a drop-down for choosing one object of a given family (catalog, category tree, selection,
 * workflow or collaboration area) and writes the user's choice back into the bean. The family
 * comes from the id of the ObjectTypeBean passed in. getCurrent fills selectTxts and selectValues
 * from the family's manager, limited to object groups where the user holds a matching action, then
 * lets DropDownSelectBean render them. doSelect reads the posted sel_obj_id and sel_obj_name keys,
 * which are the same two keys the select mapping in getCurrent declares.
 */
package common.selectBeans;

import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.workflow.common.WorkflowMgr;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.austinBeans.ObjectBean;
import common.austinBeans.ObjectTypeBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenCtgSpcSpecificationTable;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.security.ObjectTypeInfo;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.MultiTypeList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectObject extends DropDownSelectBean {

	public static final String copyright = "Licensed Material - Property of IBM "
			+ ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004"
			+ " - All Rights Reserved. US Government Users Restricted Rights"
			+ " - Use, duplication or disclosure restricted by GSA ADP"
			+ " Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(SelectObject.class
			.getName());

	/**
	 * Its bean id chooses which object family both getCurrent and doSelect work on; when it is
	 * null, both methods skip all family-specific work.
	 */
	ObjectTypeBean obtBean;

	/**
	 * Only stored, by the four-argument constructor; nothing in this class reads it.
	 */
	Object extraBean;

	public boolean m_bShowNew = true;

	public boolean m_bShowEdit = true;

	/**
	 * For example, SelectObject (which implements ISelectBean provides a
	 * framework for populating the drop-down menu with choices to edit or
	 * select.
	 */
	public SelectObject(AustinContext ctx, ObjectTypeBean obtBean,
			ObjectBean bean) throws AustinException {
		super(ctx, bean);
		this.obtBean = obtBean;
		prefix = "obj";
	}

	/**
	 * For example, SelectObject (which implements ISelectBean provides a
	 * framework for populating the drop-down menu with choices to edit or
	 * select.
	 */
	public SelectObject(AustinContext ctx, ObjectTypeBean obtBean,
			ObjectBean bean, Object extraBean) throws AustinException {
		// Delegating to the three-argument constructor keeps obtBean and the "obj" prefix set up
		// the same way for both forms.
		this(ctx, obtBean, bean);
		this.extraBean = extraBean;
	}

	/**
	 * This method is called back to gather the selected object. It will
	 * query the database in order to provide a list for the drop-down
	 * 
	 * @return a StringBuffer to include in the data associated with the form
	 */
	public StringBuffer getCurrent(HttpServletRequest request)
			throws AustinException {
		// The name key comes first and the id key second, and doSelect reads these exact keys
		// back, so a rename must be made in both places.
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
				new String[] { "sel_obj_name", "sel_obj_id" });
		// Only the select mapping is offered by this class; new and edit mappings left from an
		// earlier call are cleared on every call.
		fmNew = null;
		fmEdit = null;
		// With no object type, no list is loaded, and the superclass renders whatever selectTxts
		// and selectValues already hold.
		if (null != obtBean) {
			// An id that matches none of the five families below also loads no list.
			int obt_id = obtBean.getBean().getId();

			if (obt_id == ObjectTypeInfo.Catalog) {
				/*
				 * DropDownSelect - get catalogs
				 */
				Object m_priv = ctx.getSecurityContext().getSelectBeanSecurityObject(
						ObjectActionInfo.Catalog__modify_items);
				int m_sSpecId = GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;

				// The security object is cast straight to Integer; any other type makes this line
				// throw ClassCastException.
				int object_action_id = ((Integer) (m_priv)).intValue();

				String[][] tres = null;
				boolean bIsAdmin = ctx.getSecurityContext().isAdmin();
				String isAdmin = (bIsAdmin ? "isAdmin" : "");
				// Collects the object groups in which the user holds the modify-items action, so
				// only catalogs in those groups are listed unless bIsAdmin is passed as true.
				MultiTypeList mObgIds = ctx.getSecurityContext()
						.getObjectGroupsWithObjectAction(object_action_id);
				// Joins the group ids with commas, for example groups 3 and 7 give "3,7"; "-1" is
				// passed to checkString as the fallback value.
				String delimObgIds = StringUtils.checkString(
						DelimitedStringTools.arrayListToDelim(mObgIds, ","),
						"-1");

				if (!Checks.isSpecIdValid(m_sSpecId))
					tres = CatalogMgr.getCtgAccessibleByCompany(ctx,
							eff_comp_id, delimObgIds, bIsAdmin);
				String[][] res = tres;
				// An empty result leaves selectTxts and selectValues as they were, so the arrays
				// are only replaced when rows come back.
				if (0 != res.length) {
					selectTxts = new String[res.length];
					selectValues = new String[res.length];
					for (int i = 0; i < res.length; i++) {
						// Column 2 of each row becomes the visible text and column 1 the option
						// value, so a row {a, "12", "Main"} yields the option "Main" with value
						// "12".
						selectTxts[i] = res[i][2];
						selectValues[i] = res[i][1];
					}
				}
			} else if (obt_id == ObjectTypeInfo.Hierarchy) {
				/*
				 * DropDownSelect - get category trees
				 */
				boolean bIsAdmin = ctx.getSecurityContext().isAdmin();
				String isAdmin = (bIsAdmin ? "isAdmin" : "");
				// Category trees are limited to groups where the user may modify hierarchy node
				// attributes.
				int object_action_id = ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes;
				MultiTypeList mObgIds = ctx.getSecurityContext()
						.getObjectGroupsWithObjectAction(object_action_id);
				String delimObgIds = StringUtils.checkString(
						DelimitedStringTools.arrayListToDelim(mObgIds, ","),
						"-1");
				String[][] tres = CatalogMgr.getCategoryTreesAccessible(ctx,
						eff_comp_id, delimObgIds, bIsAdmin);

				int size = tres.length;
				String[][] res = tres;

				if (0 != res.length) {
					selectTxts = new String[res.length];
					selectValues = new String[res.length];
					for (int i = 0; i < res.length; i++) {
						// Same column mapping as for catalogs: column 2 is shown, column 1 is
						// posted back as sel_obj_id.
						selectTxts[i] = res[i][2];
						selectValues[i] = res[i][1];
					}
				}
			} else if (obt_id == ObjectTypeInfo.Selection) {
				/*
				 * DropDownSelect - get selections
				 */
				boolean bIsAdmin = ctx.getSecurityContext().isAdmin();
				String isAdmin = (bIsAdmin ? "isAdmin" : "");
				// Selections are limited to groups where the user may edit the selection rule.
				int object_action_id = ObjectActionInfo.Selection__edit_rule;
				MultiTypeList mObgIds = ctx.getSecurityContext()
						.getObjectGroupsWithObjectAction(object_action_id);
				String delimObgIds = StringUtils.checkString(
						DelimitedStringTools.arrayListToDelim(mObgIds, ","),
						"-1");
				String[][] tres = CatalogMgr.getSelectionsAccessibleByCompany(
						ctx, eff_comp_id, delimObgIds, bIsAdmin);

				int size = tres.length;
				String[][] res = tres;

				if (0 != res.length) {
					selectTxts = new String[res.length];
					selectValues = new String[res.length];
					for (int i = 0; i < res.length; i++) {
						selectTxts[i] = res[i][2];
						selectValues[i] = res[i][1];
					}
				}
			} else if (obt_id == ObjectTypeInfo.Workflow) {
				/*
				 * DropDownSelect - get workflows
				 */
				boolean bIsAdmin = ctx.getSecurityContext().isAdmin();
				String isAdmin = (bIsAdmin ? "isAdmin" : "");
				// Workflows are limited to groups where the user holds the workflow list action.
				int object_action_id = ObjectActionInfo.Workflow__list;
				MultiTypeList mObgIds = ctx.getSecurityContext()
						.getObjectGroupsWithObjectAction(object_action_id);
				String delimObgIds = StringUtils.checkString(
						DelimitedStringTools.arrayListToDelim(mObgIds, ","),
						"-1");
				String[][] tres = WorkflowMgr.getWflAccessibleByCompany(ctx,
						eff_comp_id, delimObgIds, bIsAdmin);

				int size = tres.length;
				String[][] res = tres;

				if (0 != res.length) {
					selectTxts = new String[res.length];
					selectValues = new String[res.length];
					for (int i = 0; i < res.length; i++) {
						selectTxts[i] = res[i][2];
						selectValues[i] = res[i][1];
					}
				}
			} else if (obt_id == ObjectTypeInfo.CollaborationArea) {
				/*
				 * DropDownSelect - get collaboration areas
				 */
				boolean bIsAdmin = ctx.getSecurityContext().isAdmin();
				String isAdmin = (bIsAdmin ? "isAdmin" : "");
				// Collaboration areas are limited to groups where the user holds the collaboration
				// area list action.
				int object_action_id = ObjectActionInfo.CollaborationArea__list;
				MultiTypeList mObgIds = ctx.getSecurityContext()
						.getObjectGroupsWithObjectAction(object_action_id);
				String delimObgIds = StringUtils.checkString(
						DelimitedStringTools.arrayListToDelim(mObgIds, ","),
						"-1");
				String[][] tres = WorkflowMgr.getColAreaAccessibleByCompany(
						ctx, eff_comp_id, delimObgIds, bIsAdmin);

				int size = tres.length;
				String[][] res = tres;

				if (0 != res.length) {
					selectTxts = new String[res.length];
					selectValues = new String[res.length];
					for (int i = 0; i < res.length; i++) {
						selectTxts[i] = res[i][2];
						selectValues[i] = res[i][1];
					}
				}
			}
		}

		// The superclass turns the arrays and the mappings set above into the returned markup.
		return super.getCurrent(request);
	}

	/**
	 * Set the bean to the values of the selected object
	 * 
	 * @param request -
	 *            the Request containing the keys sel_obj_id and sel_obj_name
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {
		// The request is stored before any lookup, so it is kept even when obtBean is null or the
		// type matches no branch.
		setRequest(request);
		if (null != obtBean) {
			int obt_id = obtBean.getBean().getId();

			// Each branch validates sel_obj_id with the family's Checks method before looking the
			// object up by id.
			if (obt_id == ObjectTypeInfo.Catalog) {
				// the catalog might be retrieved
				ICatalog newCtg = ctx.getCatalogMgr().getCatalogById(
						Checks.checkCatalogId(request.getParameter("sel_obj_id")));
				// The stored name comes from the posted field, not from the loaded catalog, so it
				// shows what the form sent.
				String ctgName = request.getParameter("sel_obj_name");
				((ObjectBean) bean).setBean(newCtg);
				((ObjectBean) bean).setName(ctgName);
			} else if (obt_id == ObjectTypeInfo.Hierarchy) {
				// the category tree might be retrieved
				ICategoryTree newCtr = ctx.getCatalogMgr().getCategoryTreeById(
						Checks.checkCategoryTreeId(request.getParameter("sel_obj_id")));
				// As for catalogs, the tree is loaded by id while its name is taken from the
				// request.
				String ctrName = request.getParameter("sel_obj_name");
				((ObjectBean) bean).setBean(newCtr);
				((ObjectBean) bean).setName(ctrName);
			} else if (obt_id == ObjectTypeInfo.Selection) {
				// the selection might be retrieved
				ISelection newSel = ctx.getCatalogMgr().getSelection(
						ctx,
						Checks.checkSelectionId(request.getParameter("sel_obj_id")));
				// Unlike the other lookups, the selection call takes the context as an extra
				// argument.
				String selName = request.getParameter("sel_obj_name");
				((ObjectBean) bean).setBean(newSel);
				((ObjectBean) bean).setName(selName);
			} else if (obt_id == ObjectTypeInfo.Workflow) {
				// the workflow might be retrieved
				IWorkflow newWfl = ctx.getWorkflowMgr().getWorkflowById(
						Checks.checkWorkflowId(request.getParameter("sel_obj_id")));
				// Workflow lookup goes through the workflow manager rather than the catalog
				// manager.
				String wflName = request.getParameter("sel_obj_name");
				((ObjectBean) bean).setBean(newWfl);
				((ObjectBean) bean).setName(wflName);
			} else if (obt_id == ObjectTypeInfo.CollaborationArea) {
				// the collaboration area might be retrieved
				ICollaborationArea newColArea = ctx.getWorkflowMgr()
						.getCollaborationAreaById(
								Checks.checkCollaborationAreaId(request
										.getParameter("sel_obj_id")));
				// The bean field is cast to ObjectBean, which the constructors guarantee by taking
				// an ObjectBean.
				String colAreaName = request.getParameter("sel_obj_name");
				((ObjectBean) bean).setBean(newColArea);
				((ObjectBean) bean).setName(colAreaName);
			}
		}
	}
}
