package common.selectBeans;

import common.austinBeans.ObjectGroupBean;
import common.austinBeans.ObjectTypeBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecOgmObjectGroupMap;
import common.gendb.GenSecOgmObjectGroupMapTable;
import common.gendb.GenSecOrmObjectGroupRoleMap;
import common.gendb.GenSecOrmObjectGroupRoleMapTable;
import common.locale.ResourceList;
import common.menu.Tools;
import common.security.ObjectActionInfo;
import common.security.ObjectTypeInfo;
import common.util.Checks;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Drop-down of object groups. The list comes from the object type when obtBean is set, otherwise
 * from m_iRoleId when that is a valid role, otherwise from all groups of the company.
 */
public class SelectObjectGroup extends DropDownSelectBean {

	public static final String copyright = "Licensed Material - Property of IBM "
			+ ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004"
			+ " - All Rights Reserved. US Government Users Restricted Rights"
			+ " - Use, duplication or disclosure restricted by GSA ADP"
			+ " Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectObjectGroup.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	ObjectTypeBean obtBean;

	/**
	 * -1 means no role. The role branch is taken only when Checks.isRoleIdValid accepts the value.
	 */
	int m_iRoleId = -1;

	public boolean m_bShowNew = true;

	public boolean m_bShowEdit = true;

	/**
	 * For example, SelectObjectGroup (which implements ISelectBean provides a
	 * framework for populating the drop-down menu with choices to edit or
	 * select.
	 */
	public SelectObjectGroup(AustinContext ctx, ObjectGroupBean bean)
			throws AustinException {
		super(ctx, bean);
		prefix = "obg";
	}

	/**
	 * For example, SelectObjectGroup (which implements ISelectBean provides a
	 * framework for populating the drop-down menu with choices to edit or
	 * select.
	 */
	public SelectObjectGroup(AustinContext ctx, ObjectGroupBean bean,
			ObjectTypeBean obtBean) throws AustinException {
		super(ctx, bean);
		this.obtBean = obtBean;
		prefix = "obg";
	}

	/**
	 * For example, SelectObjectGroup (which implements ISelectBean provides a
	 * framework for populating the drop-down menu with choices to edit or
	 * select.
	 */
	public SelectObjectGroup(AustinContext ctx, ObjectGroupBean bean, int roleId)
			throws AustinException {
		super(ctx, bean);
		m_iRoleId = roleId;
		prefix = "obg";
	}

	/**
	 * This method is called back to gather the selected object. It will
	 * query the database in order to provide a list for the drop-down
	 * 
	 * @return a StringBuffer to include in the data associated with the form
	 */
	public StringBuffer getCurrent(HttpServletRequest request)
			throws AustinException {
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
				new String[] { "sel_obg_name", "sel_obg_id" });
		fmNew = null;
		fmEdit = null;
		if (m_bShowEdit) {
			// The edit link sends the selected group id as obg_id and leaves the first slot empty.
			fmEdit = new FormMapping(Tools.getURL(ctx,
					ResourceList.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP), "edit", 1,
					new String[] { "", "obg_id" });
		}

		// "new" is only offered to users who may modify object groups
		boolean modifyObjectGroups = ctx.getSecurityContext().hasAccess(
				ObjectActionInfo.Security__modify_roles_access);
		if (m_bShowNew && modifyObjectGroups)
			fmNew = new FormMapping(Tools.getURL(ctx,
					ResourceList.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP), "new", 1,
					null);

		int cmp_id = ctx.getCompanyId();
		try {
			GenSecOgmObjectGroupMap[] secObjectGroupMapList = new GenSecOgmObjectGroupMap[0];
			int obt_id = -1;
			HashMap hm_obgs = new HashMap();
			if (null != obtBean) {
				// Note: all we know for this call is the company and the
				// object type for which we should list the object groups
				// (it is ok if the currently selected group is not in this list)

				obt_id = obtBean.getBean().getId();
				if (Checks.isObjectTypeIdValid(obt_id)) {
					secObjectGroupMapList = GenSecOgmObjectGroupMapTable
							.getByObjectTypeId(ctx, cmp_id, obt_id);
				} else {
					secObjectGroupMapList = GenSecOgmObjectGroupMapTable
							.getAll(ctx, cmp_id);
				}
				// Only neighbouring duplicates are skipped, so this assumes rows are grouped by
				// group id. For ids 4,4,9 there are two lookups. For 4,9,4 group 4 is looked up
				// twice, though the map below still holds it once.
				for (int i = 0; i < secObjectGroupMapList.length; i++) {
					int obg_id = secObjectGroupMapList[i].getObjectGroupId();
					int prev_obg_id = -1;

					if (i > 0) {
						prev_obg_id = secObjectGroupMapList[i - 1]
								.getObjectGroupId();
					}
					if (obg_id != prev_obg_id) {
						GenSecObgObjectGroup obg = GenSecObgObjectGroupTable
								.getById(ctx, obg_id);
						boolean canSeeObj = true;
						// check that the user may list objects of this type
						// in the group
						if (obt_id == ObjectTypeInfo.Catalog) {
							canSeeObj = ctx.getSecurityContext().hasAccess(
									ObjectActionInfo.Catalog__list, obg_id);
						} else if (obt_id == ObjectTypeInfo.Hierarchy) {
							canSeeObj = ctx.getSecurityContext().hasAccess(
									ObjectActionInfo.Hierarchy__list, obg_id);
						} else if (obt_id == ObjectTypeInfo.Selection) {
							canSeeObj = ctx
									.getSecurityContext()
									.hasAccess(
											ObjectActionInfo.Selection__list,
											obg_id);
						} else if (obt_id == ObjectTypeInfo.Import) {
							canSeeObj = ctx.getSecurityContext().hasAccess(
									ObjectActionInfo.Import__list, obg_id);
						} else if (obt_id == ObjectTypeInfo.DocStore) {
							canSeeObj = ctx.getSecurityContext().hasAccess(
									ObjectActionInfo.DocStore__view_files,
									obg_id);
						} else if (obt_id == ObjectTypeInfo.Workflow) {
							canSeeObj = ctx.getSecurityContext().hasAccess(
									ObjectActionInfo.Workflow__list, obg_id);
						} else if (obt_id == ObjectTypeInfo.CollaborationArea) {
							canSeeObj = ctx
									.getSecurityContext()
									.hasAccess(
											ObjectActionInfo.CollaborationArea__list,
											obg_id);
						}

						if ((null != obg) && canSeeObj) {
							// Entries are keyed by group name. Two groups with the same name
							// collapse into one entry, and the id put last wins.
							hm_obgs.put(obg.getName(), "" + obg_id);
						}
					}
				}
			} else if (Checks.isRoleIdValid(m_iRoleId)) {
				GenSecOrmObjectGroupRoleMap[] orms = new GenSecOrmObjectGroupRoleMap[0];
				orms = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx, cmp_id,
						m_iRoleId);
				for (int i = 0; i < orms.length; i++) {
					int obg_id = orms[i].getObjectGroupId();
					int prev_obg_id = -1;
					if (i > 0) {
						prev_obg_id = orms[i - 1].getObjectGroupId();
					}
					if (obg_id != prev_obg_id) {
						GenSecObgObjectGroup obg = GenSecObgObjectGroupTable
								.getById(ctx, obg_id);
						if (null != obg) {
							hm_obgs.put(obg.getName(), "" + obg_id);
						}
					}
				}
			} else {
				GenSecObgObjectGroup[] obgs = GenSecObgObjectGroupTable.getAll(
						ctx, cmp_id);
				for (int i = 0; i < obgs.length; i++) {
					int obg_id = obgs[i].getId();
					int prev_obg_id = -1;

					if (i > 0) {
						prev_obg_id = obgs[i - 1].getId();
					}
					if (obg_id != prev_obg_id) {
						hm_obgs.put(obgs[i].getName(), "" + obg_id);
					}
				}
			}
			int cnt = 0;
			int size = hm_obgs.size();
			// No visible group falls back to the default object group. If that is null too, the
			// arrays keep their earlier contents.
			if (size == 0) {
				GenSecObgObjectGroup obg = ctx.getSecurityContext()
						.getDefaultObjectGroup();
				if (null != obg) {
					this.selectTxts = new String[1];
					this.selectValues = new String[1];
					this.selectTxts[0] = obg.getName();
					this.selectValues[0] = "" + obg.getId();
				}
			} else {
				this.selectTxts = new String[size];
				this.selectValues = new String[size];
				// The order follows HashMap iteration, not name or id.
				Iterator i = hm_obgs.keySet().iterator();
				while (i.hasNext()) {
					this.selectTxts[cnt] = (String) i.next();
					this.selectValues[cnt] = (String) hm_obgs
							.get(this.selectTxts[cnt]);
					cnt++;
				}
			}

			// The preselected value is the id of the current bean, which may not be in the list
			// built above.
			this.initialValue = "" + ((ObjectGroupBean) bean).getBean().getId()
					+ "";
		} catch (Exception e) {

		}

		return super.getCurrent(request);
	}

	/**
	 * Set the bean to the values of the selected object
	 * 
	 * @param request -
	 *            the Request containing the keys sel_obg_id and sel_obg_name
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		GenSecObgObjectGroup obg = new GenSecObgObjectGroup();
		// The id is not checked first. A missing or non-numeric sel_obg_id throws
		// NumberFormatException. Only the id and the name are set, both taken from the request,
		// not loaded from the database.
		obg.setId(Integer.parseInt(request.getParameter("sel_obg_id")));
		obg.setName(request.getParameter("sel_obg_name"));
		((ObjectGroupBean) bean).setBean(obg);
		((ObjectGroupBean) bean).setName(obg.getName());
	}
}
