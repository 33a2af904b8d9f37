package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.content.view.EntryNodeView;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CategoryCommonAttrsEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.TimezoneEnum;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.gendb.GenWflCelCollEntryLock;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.DateUtils;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Representation of a widget which holds a single workentry.
 */
public class WorkEntryHolder extends AbstractWidget {

	public static final String copyright = "Licensed Material - Property of Example Corp. (C) Copyright Example Corp. - All Rights Reserved.";
	private static Logger logger = Logger.getLogger(WorkEntryHolder.class.getName());

	/**
	 * A WorkListHolder that is a parent of this widget.
	 */
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

	/**
	 * A WorkEntry is displayed in the widget.
	 */
	public static final IPropertyName PROPERTY_WORKENTRY = new PropertyName("workEntry");
	/**
	 * A WorkEntryState of a work entry is displayed in the widget.
	 */
	public static final IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName("workEntryState");
	/**
	 * A WorkEntryMarked of a work entry is displayed in the widget.
	 */
	public static final IPropertyName PROPERTY_WORKENTRY_MARKED = new PropertyName("workEntryMarked");
	/**
	 * An Entry is displayed in the widget.
	 */
	public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");
	/**
	 * entry node changed
	 */
	public static final IPropertyName PROPERTY_ENTRYNODE_CHANGED = new PropertyName("entryNodeChanged");
	/**
	 * Relative index
	 */
	public static final IPropertyName PROPERTY_RELATIVE_INDEX = new PropertyName("relativeIndex");
	/**
	 * Absolute index
	 */
	public static final IPropertyName PROPERTY_ABSOLUTE_INDEX = new PropertyName("absoluteIndex");
	/**
	 * Single view.
	 */
	public static final IPropertyName PROPERTY_SINGLE_VIEW = new PropertyName("singleView");
	/**
	 * Multi view.
	 */
	public static final IPropertyName PROPERTY_MULTI_VIEW = new PropertyName("multiView");
	public static final IPropertyName PROPERTY_SEARCH_VIEW = new PropertyName("searchView");

	public static final IPropertyName PROPERTY_SEARCH_MODE = new PropertyName("bSearchMode");

	public static final IPropertyName PROPERTY_HIGHLIGHTED_ENTRYNODE = new PropertyName("highlight_entrynode");

	private WorkListHolder m_wWorkListHolder = null;
	private int m_nEntryNodeChanged = 0;

	private IWorkEntry m_workEntry = null;
	private IEntry m_entry = null;

	/*
	 * locking info for entry
	 */
	private boolean m_isEntryReserved = false;
	private boolean m_isEntryReservedByAnotherUser = false;
	private List m_entryLockingErrs = null;
	private boolean m_isEntryLocked = false;

	private static HashMap m_hmLocFakeAttribPath = new HashMap();

	private HashMap m_hmEntryNodeUIDs = new HashMap();

	private boolean multiEdit = false;

	public boolean isMultiEdit() {
		return multiEdit;
	}

	public void setMultiEdit(boolean multiEdit) {
		this.multiEdit = multiEdit;
	}

	/**
	 * generates UIDs for entry nodes, these are unique within this
	 * WorkEntryHolder; they are keyed on the hash code of the entry node
	 * 
	 * @param entryNode
	 * @return
	 */
	public String getUID(EntryNode entryNode) {
		Integer code = Integer.valueOf(entryNode.hashCode());
		Integer UID = (Integer) m_hmEntryNodeUIDs.get(code);
		if (UID == null) {
			UID = Integer.valueOf(m_hmEntryNodeUIDs.size());
			m_hmEntryNodeUIDs.put(code, UID);
		}
		return UID + "";
	}

	/**
	 * Determines if the Attribute Path is one of the fake path's used to
	 * identify Localized Display Names (Only used for Categories)
	 * 
	 * @param sAttribPath
	 *            Attribute Path to evaluate
	 * @return
	 */
	public static boolean isCategoryLocalizedDisplayName(String sAttribPath) {
		synchronized (m_hmLocFakeAttribPath) {
			return m_hmLocFakeAttribPath.get(sAttribPath) != null;
		}
	}

	/**
	 * Determines if the Attribute Path is one of the attributes that is common
	 * to all Categories (Only used for categories)
	 * 
	 * @param sAttribPath
	 *            Attribute Path to evaluate
	 * @return
	 */
	public static boolean isCategoryCommonAttribute(String sAttribPath) {
		return null != CategoryCommonAttrsEnum.getEnumFromDbName(sAttribPath);
	}

	/*
	 * keep a dictionary of fake attribute paths that will allow us to
	 * differentiate a localized display name edit box from an attribute edit
	 * box, keyed on Locale#toString()
	 */
	public static String getFakeAttribPathForLocale(Locale loc) {
		String sAttribPath = "Display Name " + loc.toString();
		synchronized (m_hmLocFakeAttribPath) {
			m_hmLocFakeAttribPath.put(sAttribPath, loc);
		}

		return sAttribPath;
	}

	/**
	 * @param sAttribPath
	 * @return
	 */
	public static Locale getLocaleFromFakeAttribPath(String sAttribPath) {
		synchronized (m_hmLocFakeAttribPath) {
			return (Locale) m_hmLocFakeAttribPath.get(sAttribPath);
		}
	}

	/**
	 * entryNode is set to new value
	 * 
	 * @param sAttribPath
	 *            path of the entryNode
	 * @param sNewValue
	 *            value
	 * @return true if entry was changed
	 * @throws AustinException
	 */
	public boolean setEntryNodeValue(String sAttribPath, String sNewValue) throws AustinException {
		return setEntryNodeValue(m_ctx, m_entry, sAttribPath, sNewValue, this, m_workEntry);
	}

	/**
	 * entryNode is set to new value
	 * 
	 * @param sAttribPath
	 *            path of the entryNode
	 * @param sNewValue
	 *            value
	 * @return true if entry was changed
	 * @throws AustinException
	 */
	public static boolean setEntryNodeValue(AustinContext ctx, IEntry entry, String sAttribPath, String sNewValue,
			WorkEntryHolder workEntryHolder, IWorkEntry workEntry) throws AustinException {
		boolean bChanged = false;

		EntryNode modifiedEntryNode = entry.getMasterNode();
		// The outer lookup is discarded; the node is looked up again by path after the change, and
		// a null node makes the inner call return false so nothing is marked dirty.
		bChanged = setEntryNodeValue(ctx, entry, entry.getMasterNode().getEntryNode(sAttribPath), sNewValue,
				workEntryHolder, workEntry);

		// Re-resolved after the inner call so the notification targets the node as it now exists
		// under the master node.
		modifiedEntryNode = entry.getMasterNode().getEntryNode(sAttribPath);
		// The inner overload has already marked dirty and notified when it returns true, so a
		// change here is marked and notified a second time.
		if (bChanged) {
			// Mark Dirty and Notify Entry changed
			if (workEntryHolder != null) {
				workEntryHolder.markDirty();
				workEntryHolder.notifyEntryChanged(modifiedEntryNode);
			} else if (workEntry != null) {
				workEntry.markEntryDirty();
			}
		}

		return bChanged;
	}

	/**
	 * entryNode is set to new value
	 * 
	 * @param entryNode
	 *            entryNode
	 * @param sNewValue
	 *            value
	 * @return true if entry was changed
	 * @throws AustinException
	 */
	public boolean setEntryNodeValue(EntryNode entryNode, String sNewValue) throws AustinException {
		return setEntryNodeValue(m_ctx, m_entry, entryNode, sNewValue, this, m_workEntry);
	}

	/**
	 * entryNode is set to new value
	 * 
	 * @param entryNode
	 *            entryNode
	 * @param sNewValue
	 *            value
	 * @return true if entry was changed
	 * @throws AustinException
	 */
	public static boolean setEntryNodeValue(AustinContext ctx, IEntry entry, EntryNode entryNode, String sNewValue,
			WorkEntryHolder workEntryHolder, IWorkEntry workEntry) throws AustinException {
		if (entryNode == null) {
			return false;
		}

		INode node = entryNode.getNode();
		AttrValue oldValue = entryNode.getValue();
		AttrValue newValue = null;

		try {
			// Attribute type numbers select the input normalisation; any exception thrown inside
			// this switch falls through to the catch, which builds a value flagged as a failed
			// conversion instead of rejecting the input.
			switch (node.getAttrType().num) {
			// numeric types
			case BasicTypeEnum.CURRENCY:
			case BasicTypeEnum.NUMBER:
				// Numeric input is run through the locale context at the node's precision before
				// conversion.
				sNewValue = ctx.getLocaleContext().getLocalizedValue(sNewValue, node.getPrecision());
				break;

			case BasicTypeEnum.DATE:
				// Multi Edit Flag
				if (workEntryHolder != null && workEntryHolder.isMultiEdit() && StringUtils.checkString(sNewValue, null) != null) {
						newValue = new AttrValue(DateUtils.parseMultiEditDate(sNewValue));
				} else {
					newValue = new AttrValue(sNewValue, node.getAttrType(), false);
				}
				break;

			case BasicTypeEnum.TIMEZONE:
				// are we timezone enum?
				try {
					// A string that does not resolve to a time zone leaves the input unchanged;
					// the lookup exception is swallowed.
					TimezoneEnum timeZone = TimezoneEnum.getEnumFromStrValue(ctx, sNewValue);
					sNewValue = timeZone.db;
				} catch (AustinException e) {
				}
				break;

			case BasicTypeEnum.INTEGER:
				sNewValue = ctx.getLocaleContext().getIntFromLocaizedValue(sNewValue);
				break;

			case BasicTypeEnum.LOOKUP_TABLE:
				// A missing or non-numeric lookup table facet yields -1, which the lookup manager
				// is then asked for.
				int lkp_table_id = StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db),
						-1);

				ILookupTable lkp = null;
				String widget = null;
				try {
					lkp = ctx.getLkpMgr().getById(lkp_table_id, 999999999);
				} catch (AustinException e) {
					// ignore, it will be null
				}

				// just in case we get stale info
				if (lkp != null) {
					// Normalisation follows the type of the lookup table's primary key, not of
					// this node; other key types pass the input through.
					INode keynode = lkp.getSpec().getPrimaryKeyNode();
					switch (keynode.getAttrType().num) {
					case BasicTypeEnum.NUMBER:
					case BasicTypeEnum.CURRENCY:
						sNewValue = ctx.getLocaleContext().getLocalizedValue(sNewValue, keynode.getPrecision());
						if (!StringUtils.isEmpty(sNewValue)) {
							try {
								// A localized numeric key is reduced to Java's double format, so
								// "5" becomes "5.0"; non-numeric input is rethrown and ends in the
								// outer catch.
								double d = Double.parseDouble(sNewValue);
								sNewValue = Double.toString(d);
							} catch (NumberFormatException nfe) {
								throw new AustinException("Invalid Number: [" + sNewValue.toString() + "]");
							}
						}
						break;
					}

				}
				break;

			// This is just a Money type
			case BasicTypeEnum.NUMBER_ENUMERATION:
				// Money input is localized only in multi-edit mode.
				if (workEntryHolder != null) {
					if (workEntryHolder.isMultiEdit()) {

						sNewValue = ctx.getLocaleContext().getLocalizedValue(sNewValue, node.getPrecision());
					}
				}
				break;

			case BasicTypeEnum.RELATIONSHIP:
				// For this type the precision and numeric handling come from the entry's relation
				// type rather than from the node.
				switch (entry.getRelationType()) {
				case BasicTypeEnum.NUMBER:
				case BasicTypeEnum.CURRENCY:
					sNewValue = ctx.getLocaleContext().getLocalizedValue(sNewValue, entry.getRelationPrecsion());
					break;

				default:
				}
				break;
			}

			// Type DATE already built its value in the switch; every other type converts the
			// normalised string here.
			if (node.getAttrType().num != BasicTypeEnum.DATE) {
				newValue = new AttrValue(sNewValue, node.getAttrType(), false);
			}
		} catch (Exception e) {
			// The true flag records the conversion failure, which later forces the value to count
			// as changed.
			newValue = new AttrValue(sNewValue, true, node.getAttrType());
		}

		// Reset Multi Edit Flag (used only for DATE)
		if (workEntryHolder != null) {
			// Multi-edit is a one-shot flag: it is cleared after every set attempt, whether it
			// succeeded or not.
			workEntryHolder.setMultiEdit(false);
		}

		// For type FLAG an empty stored value and an incoming "FALSE" are treated as equal, so
		// setting an untouched flag to false does not mark the entry changed.
		if (node.getAttrType().num == BasicTypeEnum.FLAG && oldValue.getValueString().equals("")
				&& newValue.getValueString().equals("FALSE")) {
			oldValue = new AttrValue("FALSE", node.getAttrType(), false);
		}

		// A value whose conversion failed on either side is always written and reported as a
		// change, even when the strings match.
		if (newValue.didTypeConversionFail() || oldValue.didTypeConversionFail() || !newValue.equals(oldValue)) {
			// value has changed

			entry.setAttributeValueUsingPath(entryNode.getExactPath(), newValue);

			// Mark Dirty and Notify Entry changed
			if (workEntryHolder != null) {
				workEntryHolder.markDirty();
				workEntryHolder.notifyEntryChanged(entryNode);
			} else if (workEntry != null) {
				workEntry.markEntryDirty();
			}

			return true;
		}

		return false;
	}

	/**
	 * @return list of locking errs, or empty if no errs
	 */
	public List getLockingErrs() {
		// Null until the lock status has been initialised for a work entry.
		return m_entryLockingErrs;
	}

	/**
	 * @throws AustinException @return list of active locking info (
	 *         GenWflCelCollEntryLock item )
	 */
	public GenWflCelCollEntryLock getActiveLockingInfo() throws AustinException {
		IWorkEntry workEntry = getWorkEntry();

		// Lock and reservation data exist only when the parent list holder is a workflow holder
		// with a collaboration area; otherwise null is returned and the cached reservation flags
		// keep their previous values.
		if (null != workEntry && m_wWorkListHolder instanceof WorkflowWorkListHolder) {
			int entryId = workEntry.getId();
			WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder) m_wWorkListHolder;
			ICollaborationArea colArea = (ICollaborationArea) wflWorkListHolder
					.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
			if (null != colArea) {
				IStepAtPath stepAtPath = wflWorkListHolder.getWorkflowStep();
				// Side effect: refreshes the cached flags read by isEntryReserved and
				// isEntryReservedByAnotherUser.
				m_isEntryReserved = colArea.isEntryReserved(entryId, stepAtPath);
				m_isEntryReservedByAnotherUser = colArea.isEntryReservedByAnotherUser(entryId, stepAtPath, m_ctx
						.getSecurityContext().getUserId());
				return colArea.getEntryLockInfo(entryId, stepAtPath);
			}
		}
		return null;
	}

	/**
	 * used to determine if workentry is reserved; this is based on the last
	 * check to getActiveLockingInfo(). NOTE: always presumes work entry/step is
	 * in collaboration area
	 * 
	 * @return true if reserved
	 */
	public boolean isEntryReserved() {
		return m_isEntryReserved;
	}

	/**
	 * used to determine if locked by another user, based on last call to
	 * getActiveLockingInfo()
	 * 
	 * @return true if reserved by another user
	 */
	public boolean isEntryReservedByAnotherUser() {
		return m_isEntryReservedByAnotherUser;
	}

	/**
	 * used to determine if entry is locked; based on last call to
	 * initEntryLockStatus()
	 * 
	 * @return true if locked
	 */
	public boolean isEntryLocked() {
		return m_isEntryLocked;
	}

	/**
	 * Indicates is an attribute should be readonly.
	 * 
	 * @param sAttribPath
	 *            path of the attribute
	 * @return true when it's readonly
	 */
	public boolean isReadOnly(String sAttribPath) throws AustinException {
		// An entry counts as new only when a work entry is present and marked new.
		boolean bNew = (m_workEntry != null) ? m_workEntry.isMarkedNew() : false;
		return isReadOnly(m_ctx, m_entry, this.getPropertyAsString(PROPERTY_WORKENTRY_STATE), m_wWorkListHolder, bNew,
				m_isEntryLocked, sAttribPath);
	}

	/**
	 * Indicates is an attribute should be readonly.
	 * 
	 * @param entry
	 *            Entry
	 * @param state
	 *            State to evaluate
	 * @param workListHolder
	 *            Workitem this Entry is associated in
	 * @param isNew
	 *            Is a New Entry (SCE Import, New Entry Import or New Entry)
	 * @param bIsEntryLocked
	 *            whether entry is locked or not
	 * @param sAttribPath
	 *            path of the attribute
	 * @return true when it's readonly
	 */
	private static boolean isReadOnly(AustinContext ctx, IEntry entry, String state, WorkListHolder workListHolder,
			boolean isNew, boolean bIsEntryLocked, String sAttribPath) throws AustinException {
		ICtgView view = null;
		if (workListHolder != null) {
			// Pane value 2 picks the multi view; any other value picks the single view.
			view = ((workListHolder.getPropertyAsInt(WorkListHolder.PROPERTY_ACTIVE_PANE) == WorkListHolder.MULTI_EDIT_PANE) ? workListHolder.getMultiView()
					: workListHolder.getSingleView());
		}
		ICollaborationArea ca = null;
		if (workListHolder != null) {
			ca = (ICollaborationArea) (workListHolder
					.getProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA));
		}

		boolean bIsEntryReservedByAnotherUser = false;
		if (null != workListHolder && workListHolder instanceof WorkflowWorkListHolder) {
			int entryId = entry.getId();
			WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder) workListHolder;
			if (null != ca) {
				IStepAtPath stepAtPath = wflWorkListHolder.getWorkflowStep();
				bIsEntryReservedByAnotherUser = ca.isEntryReservedByAnotherUser(entryId, stepAtPath, ctx
						.getSecurityContext().getUserId());
				boolean bIsEntryReserved = ca.isEntryReserved(entryId, stepAtPath);

				AbstractStep wflStep = (AbstractStep) stepAtPath.getStep();
				if (null != wflStep) {
					// if step is a reserved step, and entry is not reserved,
					// just return true
					if (wflStep.getReserveEntriesFlag() && !bIsEntryReserved && !isNew) {
						return true;
					} else if (!wflStep.getReserveEntriesFlag()) {
						// Reservation by another user matters only on steps that reserve entries.
						bIsEntryReservedByAnotherUser = false;
					}
				}
			}
		}

		boolean bReadOnly = isReadOnly(ctx, entry, state, workListHolder, view, ca, isNew, bIsEntryLocked,
				bIsEntryReservedByAnotherUser, sAttribPath);
		return bReadOnly;
	}

	/**
	 * Indicates is an attribute should be readonly.
	 * 
	 * @param entry
	 *            Entry
	 * @param sState
	 *            State to evaluate
	 * @param workListHolder
	 *            Workitem this Entry is associated in. Can be null if a
	 *            search view.
	 * @param view
	 *            If null, will be ignored. If not null, will pass on the
	 *            isEditable so that the View also has a say in this.
	 * @param ca
	 *            Collaboration area, can be null if the holder is null
	 * @param bNew
	 *            Is a New Entry (SCE Import, New Entry Import or New Entry)
	 * @param bIsEntryLocked
	 *            whether entry is locked or not
	 * @param sAttribPath
	 *            path of the attribute
	 * @return true when it's readonly
	 */
	public static boolean isReadOnly(AustinContext ctx, IEntry entry, String sState, WorkListHolder workListHolder,
			ICtgView view, ICollaborationArea ca, boolean bNew, boolean bIsEntryLocked, String sAttribPath)
			throws AustinException {

		// Callers without reservation data are treated as not reserved by another user.
		return isReadOnly(ctx, entry, sState, workListHolder, view, ca, bNew, bIsEntryLocked, false, sAttribPath);
	}

	/**
	 * Indicates is an attribute should be readonly.
	 * 
	 * @param entry
	 *            Entry
	 * @param sState
	 *            State to evaluate
	 * @param workListHolder
	 *            Workitem this Entry is associated in. Can be null if a
	 *            search view.
	 * @param view
	 *            If null, will be ignored. If not null, will pass on the
	 *            isEditable so that the View also has a say in this.
	 * @param ca
	 *            Collaboration area, can be null if the holder is null
	 * @param bNew
	 *            Is a New Entry (SCE Import, New Entry Import or New Entry)
	 * @param bIsEntryLocked
	 *            whether entry is locked or not
	 * @param bIsEntryReservedByAnotherUser
	 *            whether entry is reserved by another user
	 * @param sAttribPath
	 *            path of the attribute
	 * @return true when it's readonly
	 */
	public static boolean isReadOnly(AustinContext ctx, IEntry entry, String sState, WorkListHolder workListHolder,
			ICtgView view, ICollaborationArea ca, boolean bNew, boolean bIsEntryLocked,
			boolean bIsEntryReservedByAnotherUser, String sAttribPath) throws AustinException {
		// can't be readonly unless we have an entry
		if (entry == null) {
			return true;
		}

		// local vars
		boolean bModifyAttributesACG = true;
		boolean bModifyACG = false;
		IContainer container = entry.getContainer();
		boolean bLatest = container.isLatest();
		// A container id of -1 bypasses the access checks and grants modify access.
		boolean bIgnoreACG = (container.getId() == -1);

		bModifyACG = bIgnoreACG;

		// check for entry/node ACG's based on the type of container
		ICategory categoryForAdd = null != workListHolder ? workListHolder.getCategoryForAdd() : null;
		if (!bIgnoreACG) {
			// Container type CATALOG needs catalog modify access or per-entry access; a new entry may
			// instead inherit access from the category it is added to.
			if (container.getContainerType().num == ContainerTypeEnum.CATALOG) {
				bModifyACG = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__modify_items,
						container.getObjectGroupId())
						|| CtgView.doesEntryHaveAccess(ctx, entry,
								ObjectActionInfo.SelectionMembers__modify_items);
				if (bNew && !bModifyACG && null != categoryForAdd) {
					bModifyACG = CtgView.doesEntryHaveAccess(ctx, categoryForAdd,
							ObjectActionInfo.SelectionMembers__modify_items);
				}
			} else if (container.getContainerType().num == ContainerTypeEnum.CATEGORY_TREE) {
				int obgId = container.getObjectGroupId();
				bModifyAttributesACG = ctx.getSecurityContext().hasAccess(
						ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes, obgId)
						|| CtgView.doesEntryHaveAccess(ctx, entry,
								ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes);
				if (bNew && !bModifyAttributesACG && null != categoryForAdd) {
					bModifyAttributesACG = CtgView.doesEntryHaveAccess(ctx, categoryForAdd,
							ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes);
				}
				bModifyACG = bModifyAttributesACG;
			} else {
				bModifyACG = true;
			}
		}

		boolean isColArea = entry.getContainer().isCollaborationArea();
		// Entries in a collaboration area are always given modify access here; the other checks
		// still apply.
		if (!bModifyACG && isColArea) {
			bModifyACG = true;
		}

		boolean bProcessing = sState != null && sState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db);
		// Read only is the default; each branch below recomputes it.
		boolean bReadOnly = true;

		/*
		 * Evaluate if the entry is a category and this is one of the attributes
		 * common to all categories. These summary attributes cannot be edited.
		 */
		if (entry instanceof ICategory && isCategoryCommonAttribute(sAttribPath)) {
			// Read only, nothing more to evaluate
			bReadOnly = true;
		}

		/*
		 * Evaluate if the entry is a category and this is one of the fake
		 * attribute names used for Localized Display Names.
		 */
		else if (entry instanceof ICategory && isCategoryLocalizedDisplayName(sAttribPath)) {
			bReadOnly = bProcessing || bIsEntryLocked || bIsEntryReservedByAnotherUser || !bLatest || !bModifyACG;

			// Can only edit localized names for updates (not readonly)
			bReadOnly = (bReadOnly && !bNew);
		}

		// We handle this as a normal Entry
		else {
			// An attribute path with no node in the master node is read only.
			EntryNode entryNode = entry.getMasterNode().getEntryNode(sAttribPath);
			INode node = (entryNode != null) ? entryNode.getNode() : null;

			// Evaluate if Editable
			bReadOnly = bProcessing || bIsEntryLocked || bIsEntryReservedByAnotherUser || !bLatest || !bModifyACG
					|| !bModifyAttributesACG || node == null || !node.isEditable() || node.isCalculated()
					|| ((view != null) && !(view.isEditable(node, entry)));
		}

		return bReadOnly;
	}

	/**
	 * Gets string attribute value from an entry
	 * 
	 * @param sAttribPath
	 *            Attribute path
	 * @return attr value
	 */
	public AttrValue getEntryAttrValue(String sAttribPath) throws AustinException {
		return getEntryAttrValue(m_ctx, m_entry, sAttribPath);
	}

	/**
	 * Gets string attribute value from an entry
	 * 
	 * @param entry
	 *            Entry to get info
	 * @param sAttribPath
	 *            Attribute path
	 * @return attr value
	 */
	public static AttrValue getEntryAttrValue(AustinContext ctx, IEntry entry, String sAttribPath)
			throws AustinException {

		if (entry instanceof ICategory && isCategoryCommonAttribute(sAttribPath)) {
			CategoryCommonAttrsEnum enAttr = CategoryCommonAttrsEnum.getEnumFromDbName(sAttribPath);
			ICategory category = ((ICategory) entry);
			// Full paths use a private-use delimiter character; sorting and taking the first gives
			// a stable choice when a category has several paths, and a category with none gets an
			// empty path.
			ArrayList alPaths = category.getFullPaths("\uf8ff", true);
			Collections.sort(alPaths);
			String sPath = (alPaths.size() > 0) ? (String) alPaths.get(0) : "";
			String sParentPath = StringUtils.getParentFromDelimitedPath(sPath, "\uf8ff");
			category.getName();
			String sLevel = ctx.getMessage(ResourceList.WIDGETS_INFO_LEVEL).toString() + " "
					+ StringUtils.countOccurences(sPath, "\uf8ff");

			// Switch on the attribute type
			switch (enAttr.num) {
			// parent
			case CategoryCommonAttrsEnum.PARENT_PATH:
				return new AttrValue(sParentPath);

			// level
			case CategoryCommonAttrsEnum.LEVEL:
				return new AttrValue(sLevel);

			default:
				// Any common attribute other than parent and level has no value.
				return null;
			}
		}

		/*
		 * Get the value from Display Name for Category's locales
		 */
		else if (entry instanceof ICategory && isCategoryLocalizedDisplayName(sAttribPath)) {
			Locale loc = getLocaleFromFakeAttribPath(sAttribPath);
			return new AttrValue(((ICategory) entry).getDisplayValueForLocale(loc));
		}

		/*
		 * get the node and get its string attribute value
		 */
		else {
			// An unknown path makes getEntryNode return null here and this call throws.
			return entry.getMasterNode().getEntryNode(sAttribPath).getValue();

		}
	}

	/**
	 * Gets work entry
	 * 
	 * @return work entry property
	 */
	public IWorkEntry getWorkEntry() {
		return m_workEntry;
	}

	/**
	 * Gets entry from the workentry
	 * 
	 * @return entry
	 */
	public IEntry getEntry() {
		return m_entry;
	}

	/**
	 * Get the single view associated with this entry
	 * 
	 * @return the single view
	 */
	public ICtgView getSingleView() {
		return (ICtgView) getProperty(WorkEntryHolder.PROPERTY_SINGLE_VIEW);
	}

	/**
	 * Get the multi view associated with this entry
	 * 
	 * @return the multi view
	 */
	public ICtgView getMultiView() {
		return (ICtgView) getProperty(WorkEntryHolder.PROPERTY_MULTI_VIEW);
	}

	/**
	 * Get the search view associated with this entry
	 * 
	 * @return the search view
	 */
	public ICtgView getSearchView() {
		return (ICtgView) getProperty(WorkEntryHolder.PROPERTY_SEARCH_VIEW);
	}

	/**
	 * Obtains Property that represents enty node
	 * 
	 * @param entryNode
	 *            entry node
	 * @return The propertyForEntryNode value
	 */
	public IPropertyName getPropertyForEntryNode(EntryNode entryNode) {
		// Each entry node gets its own change property keyed by its path, so listeners can follow
		// one node.
		return new PropertyName(WorkEntryHolder.PROPERTY_ENTRYNODE_CHANGED, entryNode.getPath());
	}

	/**
	 * Sets the marked of marked
	 * 
	 * @param bMarked
	 *            The new marked value
	 */
	public void setMarked(boolean bMarked) {
		m_workEntry.setMarked(bMarked);
		setProperty(PROPERTY_WORKENTRY_MARKED, m_workEntry.isMarked());
	}

	/**
	 * delete entryNode and all of its subentrynodes
	 * 
	 * @param entryNode
	 *            entry node to delete
	 * @throws AustinException
	 */
	public void delEntryNode(EntryNode entryNode) throws AustinException {
		EntryNodeView.delEntryNode(entryNode, entryNode.getNode().getId(), entryNode.getOrder());

		// Ordering is rebuilt after removal so the remaining siblings keep consistent orders.
		m_entry.rebuildOrdering();

		markDirty();
		notifyEntryChanged(entryNode);
	}

	/**
	 * entryNode's useOverriden flag is set to bUseOverriden
	 * 
	 * @param entryNode
	 *            entry node
	 * @param bUseOverriden
	 *            value
	 * @throws AustinException
	 */
	public void setUseOverriden(EntryNode entryNode, boolean bUseOverriden) throws AustinException {
		// we have a check that when a FLAG is set to UO, its value has to be
		// FALSE
		// instead of "" look for instances of "" where the flag == FALSE and
		// reset
		entryNode.getEntry().setUseOverridenFlag(entryNode, bUseOverriden);

		// A flag set to use-overridden must hold FALSE rather than an empty value; writing TRUE
		// first ensures the following set to FALSE is seen as a change and is stored.
		if (bUseOverriden && entryNode.getNode().getAttrType() == BasicTypeEnum.FLAG_ENUM) {
			AttrValue val = entryNode.getLocalizedValue();
			if (val != null && val.getValueString().equals("")) {
				entryNode.getEntry().setAttributeValueUsingPath(entryNode.getExactPath(), "TRUE");
				setEntryNodeValue(entryNode, "FALSE");
			}
		}

		markDirty();
		notifyEntryChanged(entryNode);
	}

	/**
	 * adds node to the entry
	 * 
	 * @param parentEntryNode
	 *            new node's parent entryNode
	 * @param node
	 *            new node's node
	 * @return new entry node
	 * @throws AustinException
	 */
	public EntryNode addEntryNode(EntryNode parentEntryNode, INode node) throws AustinException {
		EntryNode newEntryNode = m_entry.addEntryNode(parentEntryNode, node, true);

		// get subentry nodes to show only tree that needs to be shown
		EntryPopulator entryPopulator = new EntryPopulator(m_ctx, false, false, false, false, true);
		entryPopulator.populateEntryNode(newEntryNode);

		m_entry.rebuildOrdering();

		markDirty();
		// The parent is notified because the new child changes the parent's subtree.
		notifyEntryChanged(parentEntryNode);

		return newEntryNode;
	}

	/**
	 * @return The workListHolder value
	 */
	public WorkListHolder getWorkListHolder() {
		return m_wWorkListHolder;
	}

	/**
	 * Re-sets the work entry property when the state of the work entry differs
	 * from the displayed state.
	 */
	public void refreshIfStateChanged() {
		// Forcing the work entry property re-runs _setProperty, which refreshes entry, lock
		// status, mark and state.
		if (m_workEntry != null && !m_workEntry.getState().db.equals(this.getPropertyAsString(PROPERTY_WORKENTRY_STATE))) {
			this.setProperty(WorkEntryHolder.PROPERTY_WORKENTRY, m_workEntry, FORCE);
		}
	}

	/**
	 * Method "_init" initializes properties with some default values.
	 * 
	 * @exception Exception
	 *                subclasses may throw exceptions
	 */
	protected void _init() throws Exception {
		this.setProperty(PROPERTY_WORKLIST_HOLDER, null);
		this.setProperty(PROPERTY_RELATIVE_INDEX, "-1");
		this.setProperty(PROPERTY_ABSOLUTE_INDEX, "-1");

		this.setProperty(PROPERTY_WORKENTRY, null);
		this.setProperty(PROPERTY_WORKENTRY_STATE, "");
		this.setProperty(PROPERTY_WORKENTRY_MARKED, false);

		this.setProperty(PROPERTY_ENTRY, null);

		// Set with CANCEL so the initial counter value does not send a change notification.
		this.setProperty(PROPERTY_ENTRYNODE_CHANGED, m_nEntryNodeChanged, IWidget.CANCEL);

		this.setProperty(PROPERTY_SINGLE_VIEW, null);
		this.setProperty(PROPERTY_MULTI_VIEW, null);
		this.setProperty(PROPERTY_SEARCH_VIEW, null);
		this.setProperty(PROPERTY_SEARCH_MODE, false);

		// The views are pulled from the parent list holder, so they follow whatever that holder
		// holds.
		this.pullPropertyFromWidget(PROPERTY_SINGLE_VIEW, PROPERTY_WORKLIST_HOLDER,
				WorkListHolder.PROPERTY_SINGLE_VIEW);

		this.pullPropertyFromWidget(PROPERTY_SEARCH_VIEW, PROPERTY_WORKLIST_HOLDER,
				WorkListHolder.PROPERTY_SEARCH_VIEW);

		this.pullPropertyFromWidget(PROPERTY_MULTI_VIEW, PROPERTY_WORKLIST_HOLDER,
				WorkListHolder.PROPERTY_MULTI_VIEW);

	}

	/**
	 * Method "_setProperty" This is where we set the properties in this widget.
	 * 
	 * @param pn
	 *            property name
	 * @param oValue
	 *            property value
	 * @param f
	 *            flag if the setProperty should be forced even though
	 *            underlying data did not change
	 * @exception Exception
	 *                description of exception
	 */
	protected void _setProperty(IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {

		// Setting a work entry also sets the entry, highlight, lock status, mark and state, in
		// that order; the lock check needs the work entry already stored. A null work entry leaves
		// the previous entry and state in place.
		if (pn.equals(WorkEntryHolder.PROPERTY_WORKENTRY)) {
			m_workEntry = (IWorkEntry) oValue;

			if (m_workEntry != null) {
				setProperty(WorkEntryHolder.PROPERTY_HIGHLIGHTED_ENTRYNODE, null);
				setProperty(WorkEntryHolder.PROPERTY_ENTRY, m_workEntry.getEntry(), f);
				initEntryLockStatus();

				setProperty(WorkEntryHolder.PROPERTY_WORKENTRY_MARKED, m_workEntry.isMarked(), f);
				if (m_workEntry.getState() != null) {
					setProperty(WorkEntryHolder.PROPERTY_WORKENTRY_STATE, m_workEntry.getState().db, f);
				}
			}
		} else if (pn.equals(WorkEntryHolder.PROPERTY_ENTRY)) {
			m_entry = (IEntry) oValue;
		}

		else if (pn.equals(WorkEntryHolder.PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder) oValue;
		}

	}

	/**
	 * Get locking errs and properties that hold those results.
	 * 
	 * @throws AustinException
	 */
	public void initEntryLockStatus() throws AustinException {

		// Requires a non-null work entry; an entry-less work entry keeps the previous lock state.
		IEntry entry = m_workEntry.getEntry();
		if (entry != null) {
			DatabaseActionEnum action;

			if (m_workEntry.isMarkedNew()) {
				action = DatabaseActionEnum.INSERT_ENUM;
			} else {
				action = DatabaseActionEnum.UPDATE_ENUM;
			}

			// Checks locks for insert on new entries and update on others, without acquiring any;
			// any error counts as locked.
			m_entryLockingErrs = entry.checkLocksForWithoutObtainingAnyLocks(action);

			m_isEntryLocked = m_entryLockingErrs.size() > 0;
			m_workEntry.onEntryIsLocked(m_isEntryLocked);
		}
	}

	/**
	 * Set as "dirty" for WorkEntry associated.
	 */
	protected void markDirty() {
		// only work entries in states other than NEW, PROCESSING and DIRTY are marked dirty
		if (m_workEntry.getState().num != WorkEntryStateEnum.NEW
				&& m_workEntry.getState().num != WorkEntryStateEnum.PROCESSING
				&& m_workEntry.getState().num != WorkEntryStateEnum.DIRTY) {
			setMarked(true);
			m_workEntry.markEntryDirty();
			setProperty(WorkEntryHolder.PROPERTY_WORKENTRY_STATE, m_workEntry.getState().db);
		}
	}

	/**
	 * Notifies entry that a change occured in a node.
	 * 
	 * @param entryNode
	 *            Node that changed in the entry.
	 */
	protected void notifyEntryChanged(EntryNode entryNode) {

		// The counter only grows, so every notification carries a new value and is never dropped
		// as unchanged.
		setProperty(getPropertyForEntryNode(entryNode), ++m_nEntryNodeChanged);
	}
}
