/*
 * Wraps one mutable spec node so a browser page can show it as a tree entry and as an editable
 * detail table, and applies edits posted back from those pages. The view holds the user's context,
 * the node and a read-only flag; every getter reads the node live rather than caching it.
 * processRequest dispatches on the request's "doit" parameter to flag setters, add, remove and
 * move operations, while updateAttributes reads "_FIELD_"-prefixed parameters written by the
 * detail form that getNodeDetail builds. The node's processed flag is set by getNodeDetail and
 * cleared by processRequest and toString, so the tree shows the entry in bold once after its
 * details are shown. Every value placed into generated markup or script goes through the private
 * htmlEscape or jsEscape helpers.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.content.controls.NodeAttrCtrl;
import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.INodeView;
import com.ibm.ccd.element.interfaces.ISpecView;
import com.ibm.icu.util.Currency;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecFileTypeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.Configuration;
import common.util.Const;
import common.util.LocaleUtils;
import common.util.NumberUtils;
import common.util.StringUtils;
import common.web.webactions.gen.EditNodeGroupAssociationsWA;
import common.web.webactions.gen.EditSubNodeSpecAssociationsWA;
import common.web.webobjects.Form;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.PopUpInputCtrl;
import common.web.webobjects.controls.SelectCountryCtrl;
import common.web.webobjects.controls.SelectInputCtrl;
import common.web.webobjects.controls.SelectLanguageCtrl;
import common.web.webobjects.controls.TextInputCtrl;
import common.web.webobjects.validators.RequiredValidator;
import common.web.webobjects.validators.StringValidator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Represents a node within a spec for display in an HTML browser.
 */
public class NodeView implements INodeView {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	/**
	 * Cache for the Class object used to name the logger. Static fields initialise in textual
	 * order, so this field is still null when the logger initialiser runs, and that initialiser
	 * fills it in through classForName.
	 */
	static Class nodeViewClass;

	/**
	 * The logger is named after this class's fully qualified name. If the lookup fails,
	 * classForName turns it into a NoClassDefFoundError, so the failure surfaces while the class
	 * is being initialised.
	 */
	private static Logger logger = Logger
			.getLogger((nodeViewClass == null ? (nodeViewClass = classForName("com.ibm.ccd.element.view.NodeView"))
					: nodeViewClass).getName());

	/** Boolean variable to specify whether there is any error from the execution of the Spec */
	boolean errorOccurred;

	/** AustinContext object of the current user */ 
	protected AustinContext m_ctx;	
    /** The node this view is wrapping */ 
	protected IMutableNode m_node;
	/** A list of the all the children under this particular node */ 
	protected ArrayList m_children;
	/** A list of the parents */ 
	protected ArrayList m_parents;
	/** Boolean tells whether the node is expanded */ 
	protected boolean m_expanded = true;
	/** The submenu to be shown */
	protected int subMenu;
	/** The image to be used for the node */ 	
	protected int IMAGE = ResourceList.SPECS_IMAGE_IMG_LEAF;

	/** Represents if this node is read only or not */ 
	protected boolean m_readOnly = false;

	/**
	 * Creates a view for the given node
	 * 
	 * @param ctx
	 *            AustinContext Object containing information about the user
	 * @param node
	 *            The node this Node View is wrapping
	 * @param readOnly
	 *            Read only nodes cannot be edited
	 */
	public NodeView(AustinContext ctx, IMutableNode node, boolean readOnly) {
		/* initialize the fields */
		m_node = node;
		m_ctx = ctx;
		// The page number of the local context is captured once, at construction time, and is
		// passed to every TableBean this view builds later. A view built on one page keeps that
		// page number even if it is reused on another.
		subMenu = ctx.getLocalContext().getPage();
		m_children = new ArrayList();
		m_parents = new ArrayList();
		m_readOnly = readOnly;
	}

	/**
	 * Checks if the node has a primary key
	 * 
	 * @return boolean Primary key is set or not
	 * 
	 */
	public boolean hasPrimaryKey() {
		// In this class the answer is fixed at false, so isPrimary also returns false and the
		// primary-key icon in getImage is never chosen. A subclass must override this for
		// primary-key display to take effect.
		return false;
	}

	/**
	 * Check if the node is read only
	 * 
	 * @return boolean Whether the node is read only or not
	 * 
	 */	
	public boolean isReadOnly() {
		return m_readOnly;
	}

	/**
	 * Check if the node is shared
	 * 
	 * @return boolean Whether the node is shared or not
	 * 
	 */
	public boolean isSharedNode() {
		// Reads the flag from the wrapped node on every call, so it reflects changes made through
		// processRequest without rebuilding the view.
		return getINode().isSharedNode();
	}

	/**
	 * Mark the node to be marked read only
	 * 
	 */
	public void setReadOnly() {
		m_readOnly = true;
	}

	/**
	 * Gets the current path of the node
	 * 
	 * @return String the path of the node
	 * 
	 */
	public String getPath() {
		return getINode().getPath();
	}

	/**
	 * Gets the name of the node
	 * 
	 * @return String the name of the node
	 * 
	 */
	public String getName() {
		return getINode().getName();
	}

	/**
	 * Gets the attribute type image for the given node
	 * 
	 * @param ctx
	 *            AustinContext the context of the user and login details
	 * @param node
	 *            The node whose properties are needed
	 * 
	 * @return String The image that would be used for this particular type of node
	 * 
	 */
	public static String getAttrTypeImg(AustinContext ctx, INode node) throws AustinException {
		// Maps the node's basic attribute type to a small type icon by comparing db codes against
		// each BasicTypeEnum in turn; the first match wins. A type with no branch, such as
		// TIMEZONE, gets the empty string, and getImage then shows only the node icon. The method
		// is static, so callers can use it for any INode without building a view.
		String attr_type_img = "";

		// Types are compared by their db string codes rather than by enum identity, so two enum
		// instances with the same code count as the same type.
		if (node.getAttrType().db.equals(BasicTypeEnum.BINARY_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_BINARY, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.CATEGORY_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_CATEGORY, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.CURRENCY_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_CURRENCY, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.DATE_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_DATE, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.NUMBER_ENUMERATION_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_ENUM_NUMBERS, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.STRING_ENUMERATION_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_ENUM_STRING, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.FLAG_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_FLAG, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.GROUPING_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_GROUP, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.IMAGE_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_IMAGE, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.IMAGE_URL_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_IMAGE_URL, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.INTEGER_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_INTEGER, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.LOOKUP_TABLE_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_LOOKUP, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.NUMBER_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_NUMBERS, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.PASSWORD_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_PASSWORD, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.PERIOD_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_PERIOD, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.RELATIONSHIP_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_RELATIONSHIP, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.SEQUENCE_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_SEQUENCE, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.STRING_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_STRING, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_THUMBNAIL, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_THUMBNAIL_URL, -1, -1, "absmiddle");
		} else if (node.getAttrType().db.equals(BasicTypeEnum.URL_ENUM.db)) {
			attr_type_img = ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_URL, -1, -1, "absmiddle");
		}
		return attr_type_img;
	}

	/**
	 * Gets the image for the node
	 * 
	 * @return String The image that would be used for this particular type of node
	 * 
	 */
	public String getImage() {
		// Bit weights used to build a single selector from the node's properties. Primary and
		// unique are never both counted, which keeps the sum within the cases handled by the
		// switch below.
		final int IS_PRIMARY = 1;
		final int IS_UNIQUE = 2;
		final int IS_VALIDATED = 4;
		final int IS_CALCULATED = 8;
		int n = 0;
		// The plain leaf icon is the fallback when neither display setting is enabled, when the
		// combination is not listed, or when reading a setting throws.
		String img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF, -1, -1, "absmiddle");
		String attr_type_img = "";
		try {
			// The type icon is added only when the user setting holds exactly the text "true". A
			// missing setting becomes the empty string through checkString and leaves the type
			// icon off.
			if (StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(
					UserSettingEnum.SPEC_DISPLAY_TYPE_ENUM.db, "DEFAULT_INSTANCE"), "").equals("true")) {
				attr_type_img = getAttrTypeImg(m_ctx, m_node);
			}
			if (StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(
					UserSettingEnum.SPEC_DISPLAY_FANCY_ENUM.db, "DEFAULT_INSTANCE"), "").equals("true")) {
				// Primary takes precedence over unique, so at most one of 1 or 2 contributes.
				// Example: a unique, calculated, non-validated node gives 0 + 2 + 0 + 8 = 10,
				// which selects the unique-value icon. A node with no flags gives 0 and falls to
				// the default leaf icon.
				n = (isPrimary() ? IS_PRIMARY : (m_node.isUnique() ? IS_UNIQUE : 0)) + (m_node.isValidated() ?	IS_VALIDATED : 0) + (m_node.isCalculated() ? IS_CALCULATED : 0);
				switch (n) {
				case IS_PRIMARY:
					img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_PRIMARY, -1, -1, "absmiddle");
					break;

				case IS_UNIQUE:
					img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_UNIQUE, -1, -1, "absmiddle");
					break;

				case IS_VALIDATED:
					img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_VALID, -1, -1, "absmiddle");
					break;
					
				case 5: // IS_PRIMARY | IS_VALIDATED :
					img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_PRIMARY_VALID, -1, -1, "absmiddle");
					break;

				case 6: // IS_UNIQUE | IS_VALIDATED :
					img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_UNIQUE_VALID, -1, -1, "absmiddle");
					break;

				case IS_CALCULATED:
					img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_VALUE, -1, -1, "absmiddle");
					break;

				case 9: // IS_PRIMARY | IS_CALCULATED :
					img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_PRIMARY_VALUE, -1, -1, "absmiddle");
					break;

				case 10: // IS_UNIQUE | IS_CALCULATED :
					img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_UNIQUE_VALUE, -1, -1, "absmiddle");
					break;

				case 12: // IS_VALIDATED | IS_CALCULATED :
					img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_VALID_VALUE, -1, -1, "absmiddle");
					break;

				case 13: // IS_PRIMARY | IS_VALIDATED | IS_CALCULATED :
					img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_PRIMARY_VALID_VALUE, -1, -1, "absmiddle");
					break;

				case 14: // IS_UNIQUE | IS_VALIDATED | IS_CALCULATED :
					img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_UNIQUE_VALID_VALUE, -1, -1, "absmiddle");
					break;
					
				default:
					img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF, -1, -1, "absmiddle");
					break;
				}
			} else if (isPrimary()) {
				img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_PRIMARY, -1, -1, "absmiddle");
			} 
		} catch (AustinException e) {
		}

		// The shared check runs outside the try block and last, so a shared node always shows the
		// shared icon. This holds even when an earlier user-setting lookup threw.
		if (getINode().isSharedNode()) {
			img_str = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_SHARED, -1, -1, "absmiddle");
		}

		// The two non-breaking spaces are inserted only when a type icon exists, so a plain node
		// does not get leading blank space.
		return attr_type_img + (attr_type_img.equals("") ? "" : "&nbsp;&nbsp;") + img_str;
	}

	/**
	 * Sets the id for the img for the node
	 * 
	 * @param Image The id for the image to be used for the node
	 * 
	 */
	public void setImage(int Image) {
		IMAGE = Image;
	}

	/**
	 * Gets the id for the node
	 * 
	 * @return int The id of the node
	 * 
	 */
	public int getId() {
		return getINode().getId();
	}

	/**
	 * Gets the node
	 * 
	 * @return Node The node
	 * 
	 */
	public IMutableNode getINode() {
		return m_node;
	}

	/**
	 * Checks if it is a primary key
	 * 
	 * @return boolean Whether it is a primary key
	 * 
	 */
	public boolean isPrimary() {
		// The node's primary-key lookup is asked only when hasPrimaryKey allows it. Any
		// AustinException from that lookup is treated as not primary instead of being passed to
		// the caller.
		if (hasPrimaryKey()) {
			try {
				return getINode().isPrimaryKey();
			} catch (AustinException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Checks if it is a root node
	 * 
	 * @return boolean Whether it is a root node or not
	 * 
	 */
	public boolean isRoot() {
		return getINode().isRoot();
	}
	
	/**
	 * Checks if it is a node is expanded
	 * 
	 * @return boolean Whether it is a node is expanded or not
	 * 
	 */
	public boolean isExpanded() {
		return m_expanded;
	}

	/**
	 * Sets the expanded state the current node
	 * 
	 * @param expanded
	 *            The nodes expanded state
	 * 
	 */
	public void setExpanded(boolean expanded) {
		m_expanded = expanded;
	}
	/**
	 * Processes the requested operation on the node
	 * 
	 * @param spec_view
	 *            The current spec view
	 * @param request
	 *            The current HttpServletRequest
	 * 
	 * @return String The message to show
	 * 
	 */
	public String processRequest(ISpecView spec_view, HttpServletRequest request) {
		// Clearing the processed flag first means the tree entry drawn after an action is not
		// bold. The flag is bold only after a detail view has been rendered through getNodeDetail.
		m_node.setProcessed(false);
		String ret = "";
		String sErrorTxt = null;

		try {
			// A missing doit parameter becomes the empty string, so each comparison below is safe
			// and an unknown or missing action simply falls through with no message.
			String doit = StringUtils.checkString(request.getParameter("doit"),	"");
			// Expanding and collapsing change only this view's state, so the session cache is
			// kept. Any other action, including an unrecognised one, flushes cache entries whose
			// type key is "Spec::" followed by the spec id, for example "Spec::42".
			if ("expand".equals(doit) || "collapse".equals(doit)) {
				;
			} else {
				m_ctx.getSessionContext().flushSessionCacheByType("Spec::" + m_node.getSpec().getId());
			}
			if ("expand".equals(doit)) {
				this.setExpanded(true);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_EXPANDED).toString());
			} else if ("collapse".equals(doit)) {
				setExpanded(false);
				ret += UtilBean.showResult(m_ctx,	m_ctx.getMessage(ResourceList.SPEC_INFO_COLLAPSED).toString());
			} else if ("add_attr".equals(doit)) {
				ret += addNodeAttribute(request);
			} else if ("rem_attr".equals(doit)) {
				// The attribute name comes from node_attr_name. It is HTML-escaped before being
				// placed in the confirmation message, because it is taken directly from the
				// request.
				String new_type = StringUtils.checkString(request.getParameter("node_attr_name"), "");
				getINode().deleteAttribute(new_type);
				ret += UtilBean.showResult(m_ctx,	m_ctx.getMessage(ResourceList.SPEC_INFO_ATTRIBUTE_REMOVED,new Object[] {htmlEscape(new_type),getPath()}).toString());
			} else if ("_editable".equals(doit)) {
				getINode().setEditable(true);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_EDITABLE).toString(new Object[] { getPath() }));
			} else if ("unset_editable".equals(doit)) {
				getINode().setEditable(false);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_NOT_EDITABLE).toString(new Object[] { getPath() }));
			} else if ("_set_hidden".equals(doit)) {
				getINode().setHidden(true);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_HIDDEN).toString(new Object[] { getPath() }));
			} else if ("_unset_hidden".equals(doit)) {
				getINode().setHidden(false);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_NOT_HIDDEN).toString(new Object[]	{ getPath() }));
			} else if ("_set_non_persisted".equals(doit)) {
				// Making a node non-persisted also turns editing off. Clearing non-persisted later
				// does not turn editing back on; that takes a separate _editable action.
				getINode().setNonPersisted(true);
				getINode().setEditable(false);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_NON_PERSISTED).toString(new Object[] { getPath() }));
			} else if ("_unset_non_persisted".equals(doit)) {
				getINode().setNonPersisted(false);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_NOT_NON_PERSISTED).toString(new Object[] { getPath() }));
			} else if ("_set_localized".equals(doit)) {
				getINode().setLocalized(true);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_TO_LOCALIZED, 
							new Object[] { getPath() }).toString());
			} else if ("_unset_localized".equals(doit)) {
				getINode().setLocalized(false);
				ret += UtilBean.showResult(m_ctx, 
						m_ctx.getMessage(ResourceList.SPEC_INFO_NOT_LOCALIZED, new Object[] { getPath() }).toString());
			} else if ("set_link".equals(doit)) {
				getINode().setLink(true);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_LINK).toString(new Object[] { getPath() }));
			} else if ("unset_link".equals(doit)) {
				getINode().setLink(false);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_NOT_LINK).toString(new Object[] { getPath() }));
			} else if ("_unique".equals(doit)) {
				getINode().setUnique(true);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_UNIQUE).toString(new Object[] { getPath() }));
			} else if ("unset_unique".equals(doit)) {
				getINode().setUnique(false);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_NOT_UNIQUE).toString(new Object[] { getPath() }));
			} else if ("_set_cascade".equals(doit)) {
				getINode().setCascade(true);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_CASCADE).toString(new Object[] { getPath() }));
			} else if ("_unset_cascade".equals(doit)) {
				getINode().setCascade(false);
				ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SET_NOT_CASCADE).toString(new Object[] { getPath() }));
			} else if ("_primary".equals(doit)) {
				// The exception text is stored before rethrowing so that the outer handler shows
				// this specific failure instead of the generic retrieval error.
				try {
					getSpec().setPrimaryKeyAttributePath(getPath());
					ret += UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY_SET,
						new Object[] { getPath() }).toString());
				} catch (AustinException e) {
					sErrorTxt = e.toString();
					throw e;
				}
			} else if ("add_node".equals(doit)) {
				ret += getAddNode(request);
			} else if ("rem_node".equals(doit)) {
				// rem_node removes the node this view wraps, not a node named in the request.
				ret += removeNode(getINode());
			} else if (doit.equals("new_node")) {
				// doit cannot be null here because checkString replaced a missing value with the
				// empty string.
				ret += addChildNode(request);
			} else if ("downnode".equals(doit)) {
				// The move-up image in toString posts "downnode" and the move-down image posts
				// "upnode". These mappings keep each button tied to the move its image shows, so
				// the strings and this dispatch must change together.
				ret += moveNodeUp();
			} else if ("upnode".equals(doit)) {
				ret += moveNodeDown();
			}
		} catch (AustinException e) {
			// The error flag is set on any AustinException from the branches above. Nothing in
			// this class sets it back, so it stays true for the rest of this view's life.
			errorOccurred = true;
			// sErrorTxt is non-null only after a failed _primary action; every other failure gets
			// the generic message with the exception attached.
			if (null == sErrorTxt) {
				ret += UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_ERROR_RETRIEVING_RESULT).toString(), e);
			} else {
				ret += UtilBean.showError(m_ctx, sErrorTxt, e);
			}
		}
		// Only one branch runs per request, so the result holds at most one result or error block.
		// It is empty for expand-neutral unknown actions.
		return ret;
	}

	/**
	 * The move is delegated to the node, and the message reports the node's path as read after the
	 * move.
	 */
	public String moveNodeUp(){
	  	getINode().moveUp();
	  	return UtilBean.showResult(m_ctx,	m_ctx.getMessage(ResourceList.SPEC_INFO_MOVE_NODE_UP,new Object[] {getPath()}).toString());
	  }
	  
  /**
   * Counterpart of moveNodeUp; processRequest reaches it through the "upnode" action.
   */
  public String moveNodeDown(){
  	getINode().moveDown();
  	return UtilBean.showResult(m_ctx,	m_ctx.getMessage(ResourceList.SPEC_INFO_MOVE_NODE_DOWN,new Object[] {getPath()}).toString());
  }
	/**
	 * Adds the given node to the spec of this node
	 * 
	 * @param node
	 *           The node to be added
	 * 
	 * @return String Any message to the user from the system
	 * 
	 */
	private String addSubNode(IMutableNode node) throws AustinException {
		// Adds the node to this view's spec, then recurses into its children through addSubSpec,
		// concatenating the messages from each level with no separator. If the spec returns null,
		// an error is reported and the node's children are skipped. Together with addSubSpec this
		// walks the tree depth-first in child-list order.
		String ret = "";
		IMutableSpec spc = getSpec();
		IMutableNode newNode = spc.addSubNode(node);
		if (newNode != null) {
			// When the node returned by the spec has no path, the code looks for a node at the
			// spec name plus the relative path. For a spec "Prod" and relative path "dims/width"
			// the lookup is "Prod/dims/width".
			if (newNode.getPath() == null) {
				IMutableNode existingNode = (IMutableNode) spc.getINode(spc.getName()+"/"+newNode.getRelativePath());
				// Children are still added when nothing is found at that path or when the node
				// found has the same id as the one being added. A different node already at that
				// path is reported as a duplicate, and its subtree is not added.
				if (existingNode == null || existingNode.getId() == node.getId())
					ret += addSubSpec(node);
				else
					ret += m_ctx.getMessage(ResourceList.SPEC_INFO_DUPLICATE_NODE_NOT_ADDED,	new Object[] { node.getRelativePath() }).toString();
			} else {				
				// Only this case reports the node as added, because only here does the returned
				// node carry a path to show in the message.
				ret += m_ctx.getMessage(ResourceList.SPEC_INFO_ADDED_TO_SPEC,	new Object[] { newNode.getPath() }).toString();
				ret += addSubSpec(node);
			}
		} else {
			ret += m_ctx.getMessage(ResourceList.SPEC_INFO_ERROR_ADDING_TO_SPEC,	new Object[] { node.getPath() }).toString();
		}
		return ret;
	}

	/**
	 * Adds the children of the given node to the spec
	 * 
	 * @param node
	 *           The node whose children are added
	 * 
	 * @return String Any message to the user from the system
	 * 
	 */

	private String addSubSpec(IMutableNode node) throws AustinException {
		String ret = "";
		// A null child list adds nothing and returns the empty string. Each child goes through
		// addSubNode, which recurses back here, so whole subtrees are copied.
		ArrayList nodes = node.getChildrenList();
		if (nodes != null) {
			int csize = nodes.size();

			for (int i = 0; i < csize; ++i) {
				IMutableNode nnn = (IMutableNode) nodes.get(i);
				/* recursively add all sub children itself */
				ret += addSubNode(nnn);
			}
		}
		return ret;
	}

	/**
	 * Adds a new child node
	 * 
	 * @param request
	 *            The HttpServletRequest object
	 * 
	 * @return String Any message to the user from the system
	 * 
	 */
	public String addChildNode(HttpServletRequest request) throws AustinException {
		// Works in two modes: when sub_spec_id is given, it copies another spec's tree under this
		// spec; otherwise it creates one child named node_attr_value under node_path. Example:
		// path "Spec/group" and name "color" give "Spec/group/color".
		String name = StringUtils.checkString(request.getParameter("node_attr_value"), "");
		String path = StringUtils.checkString(request.getParameter("node_path"), "");
		String completePath = path + '/' + name;
		
		// A missing sub_spec_id is treated as -1, which selects the single-child mode.
		int subSpecId = StringUtils.checkInt(request.getParameter("sub_spec_id"), -1);
		IMutableSpec spc = getSpec();
		if (subSpecId != -1) {
			String ret = "";
			try {
				IMutableSpec subspec = m_ctx.getCatalogMgr().getMutableSpecById(subSpecId);
				Set my_locales =  spc.getLocales(m_ctx);
				Set subspec_locales =  subspec.getLocales(m_ctx);
				// The sub-spec may be added only if every one of its locales is already a locale
				// of this spec. Example: this spec has en_US and fr_FR, and the sub-spec adds
				// de_DE, so the request is refused with a mismatch error.
				if (!my_locales.containsAll(subspec_locales)) {
					return UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_ERROR_CANNOT_ADD_SUBSPEC_INFORMATION_MISMATCH).toString());
				} else {
					// The sub-spec's root itself is not added; addSubSpec adds the root's children
					// and everything below them.
					ret = addSubSpec((IMutableNode) subspec.getRootNode());	
				}
			} catch (AustinException e) {				
				// On failure the generic error is appended after any messages already gathered,
				// and the result is still shown through showResult, not showError.
				ret += m_ctx.getMessage(ResourceList.SPEC_ERROR_ADDING_NODES_TO_SPEC).toString();
			}
			return UtilBean.showResult(m_ctx, ret);
		} else {
			// The duplicate check uses the full path, so the same name may exist under a different
			// parent.
			if (spc.getINode(completePath) != null) 
				return UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_ERROR_CANNOT_CREATE_DUPLICATE_NAME_NODE).toString());
			
			// isNameValid returns an error text for a bad name and null for a good one.
			String msg = Node.isNameValid(m_ctx, name);
			if (msg != null)
				return UtilBean.showError(m_ctx, msg);
			// The new node gets id -1. getNodeDetail uses that value to hide the association rows
			// until the node has a real id.
			IMutableNode newNode = spc.newNode(completePath);
			newNode.setId(-1);
			newNode.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
			// Adding a child turns a non-root parent into a TYPE node. The root keeps its node
			// type.
			if (!getINode().isRoot())
				getINode().setNodeType(NodeTypeEnum.TYPE_ENUM);
			
			// The parent, root included, gets its type facet set to grouping so that it holds
			// children instead of a value.
			getINode().addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db,BasicTypeEnum.GROUPING_ENUM.db);
		}
		return UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_NEW_NODE_ADDED_TO_PATH, new Object[] { name,path }).toString());
	}
	/**
	 * Adds an attribute to the node of a specific type from the attribute drop down type
	 * 
	 * @param request
	 *            The HttpServletRequest object
	 * 
	 * @return String Any message to the user from the system
	 * 
	 */
	public String addNodeAttribute(HttpServletRequest request) {
		// Resets the named attribute on the node, then shows its localised facet name in the
		// message. The name must therefore be a known schema facet db name for the display lookup
		// to succeed.
		String new_type = StringUtils.checkString(request.getParameter("node_attr_name"),"");
		getINode().resetAttribute(new_type);
		String nodeAttrDisplayName = SchemaFacetEnum.getEnumFromDbName(new_type).toString(m_ctx);
		return UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_ATTRIBUTE_ADDED_TO_PATH,
					new Object[] { nodeAttrDisplayName,this.getPath()}).toString());
	}

	/**
	 * Handles the spec attributes for the node
	 * 
	 * @param request
	 *            The HttpServletRequest object
	 * 
	 * @return String Any message to the user from the system
	 * 
	 */
	public String handleSpecAttributes(HttpServletRequest request)
			throws AustinException {
		// Handles spec-level settings and is called by updateAttributes only for the root node.
		// Each setting is touched only when its parameter is present, so a form that omits a field
		// leaves that setting unchanged.
		String ret = "";
		String oldValue = "";
		IMutableSpec spec = getSpec();
		/*
		 * Handle locales
		 */
		LocaleUtils.handleLocalesForSpec(request, spec);

		/*
		 * Handle default locale
		 */
		String default_locale = request.getParameter("default_locale");
		if (null != default_locale)
			spec.setAttributeValue(SpecAttributeEnum.DEFAULT_LOCALE_ENUM.db, default_locale);

		/*
		 * File type
		 */
		String file_type = request.getParameter("file_type");
		if (null != file_type) {
			oldValue = spec.getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db);
			spec.setAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db, file_type);

			// A message is added only when the file type actually changed. Both the old and new
			// codes are translated to display names through SpecFileTypeEnum.
			if(!file_type.equals(oldValue)) {
				ret += m_ctx.getMessage(ResourceList.SPEC_INFO_ATTRIBUTE_MODIFIED_FOR_PATH,
						new Object[] {SpecAttributeEnum.FILE_TYPE_ENUM.toString(m_ctx),
									  SpecFileTypeEnum.getEnumFromDbName(file_type).toString(m_ctx),
									  SpecFileTypeEnum.getEnumFromDbName(oldValue).toString(m_ctx),
									  getPath()}).toString();
			}
		}

		/*
		 * Ignore header
		 */
		String ignore_header = request.getParameter("ignore_header");
		if (null != ignore_header) {
			oldValue = spec.getAttributeValue(SpecAttributeEnum.IGNORE_HEADER_ENUM.db);
			spec.setAttributeValue(SpecAttributeEnum.IGNORE_HEADER_ENUM.db, ignore_header);

			// The raw parameter is stored, but the change test compares its integer form with the
			// stored old value. Example: "01" becomes "1" and matches a stored "1", so no message
			// is shown although "01" is now stored; a non-numeric value counts as "0".
			if(!((StringUtils.checkInt(ignore_header,0))+"").equals(oldValue)) {
				ret += m_ctx.getMessage(ResourceList.SPEC_INFO_ATTRIBUTE_MODIFIED_FOR_PATH,
						new Object[] {SpecAttributeEnum.IGNORE_HEADER_ENUM.toString(m_ctx),
									  ignore_header, oldValue, getPath()}).toString();
			}
		}

		return ret;
	}

	/**
	 * Gets the current spec for the node
	 * 
	 * @return Spec Get the current spec for the node
	 * 
	 */
	private IMutableSpec getSpec() {
		// The node's spec is cast to the mutable interface so that the edit methods here can
		// change it.
		IMutableSpec spec = (IMutableSpec) getINode().getSpec();
		return spec;
	}
	
	/**
	 * Updates the localized display names of the node from the request
	 * 
	 * */
	public String handleNodeLocalizationInformation(HttpServletRequest request) throws AustinException {
		// Each of the node's locales has its own request parameter, named after the locale
		// followed by "_display_name", such as "fr_FR_display_name". These names match the
		// controls built in displayNodeLocalizationDetail. The method always returns null.
		Set locales = getINode().getLocales(m_ctx);		
		if (null != locales) {
			for (Iterator loc_iter = locales.iterator(); loc_iter.hasNext();) {
				Locale loc = (Locale) loc_iter.next();
				if (null != loc) {
					String display_name = request.getParameter(loc.toString()+"_display_name");
					// Null means element was not shown in edit page => don't touch this value
					if (null == display_name)
						continue;
					// Empty means user deleted this value
					if (StringUtils.isEmpty(display_name))
						getINode().resetAttribute(loc.toString()+"_display_name");
					else
						getINode().addToAttributeValues(loc.toString()+"_display_name", display_name);
				}
			}
		}
		return null;
	}	

	/**
	 * Update the attribute for this node
	 * 
	 * @param request
	 *            The HttpServletRequest object
	 * 
	 * @return String Any message to the user from the system
	 * 
	 */
	public String updateAttributes(HttpServletRequest request) throws AustinException {
		// Applies the detail form in a fixed order: spec settings for the root, then a rename,
		// then working out the precision, then every stored facet in sorted name order, then hints
		// after a type change, and last the localised display names. Several bad-number exits
		// return at once with only their own message, leaving the updates already made in place.
		String doit = StringUtils.checkString(request.getParameter("doit"), "");
		String ret = "";
		// isCurrencySymbolChanged, defaultPrecision and changedCurrencySymbol are written while
		// the currency facet is handled and read while the precision facet is handled. The sorted
		// loop order must therefore reach the currency facet first.
		boolean isCurrencySymbolChanged = false;
		// Two decimal places is the precision that a currency change brings in when the new
		// currency is empty or ICU returns no instance for it.
		String defaultPrecision = "2";
		boolean isDefaultCurrencyPrecisionChanged = false;
		String changedCurrencySymbol = "";
		/*
		 * If this is a root node,  handle as spec specific attributes
		 */		
		if (isRoot())
			ret += handleSpecAttributes(request);

		/* Now handle node specific attributes */
		/* Loop thru node attrs and get the new values from user input */
		HashMap hmNodeAttr = getINode().getAttributes();
		boolean typeChanged = false;        
		
		// A missing or empty name means no rename. A rename that fails validation sets the error
		// flag and adds a message with the escaped name, and the remaining facets are still
		// processed.
		String newNodeName = request.getParameter("_FIELD_name");
		
		if (newNodeName != null && !"".equals(newNodeName)){
			IMutableNode node = getINode();
			if (!node.getName().equals(newNodeName)){
				String oldName = node.getName();
				try{
					String msg = Node.isNameValid(m_ctx, newNodeName);
					if (msg != null)
						throw new AustinException(msg);
					node.setName(newNodeName);					
					ret += m_ctx.getMessage(ResourceList.SPEC_INFO_NAME_MODIFIED, new Object[] { newNodeName,oldName}).toString();
				}catch(AustinException e){
					errorOccurred = true;
					ret += m_ctx.getMessage(ResourceList.SPEC_ERROR_FAILED_TO_RENAME, new Object[] { htmlEscape(newNodeName),oldName}).toString()+"<BR>"+e.getMessage()+"<BR>";
				}
			}
		}
		// The precision sent in the request takes priority over the stored one. A value such as
		// "2.5" fails Integer.parseInt, and the method returns the range error before any facet in
		// the loop is written, although a rename and root spec settings have already been applied.
		int precision = 0;
		String requestPrecision = request.getParameter("_FIELD_PRECISION");
		try {			
			if (!StringUtils.isEmpty(requestPrecision)) {
				precision = Integer.parseInt(requestPrecision);
			} else {
				precision = getINode().getPrecision();
			}
		} catch (NumberFormatException e) {
			return UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_NUMBER_PRECISION_TYPE_RANGE_ERROR
		).toString());
		}
		/* get node attribute names */
		String[] aAttribNames = (String[]) hmNodeAttr.keySet().toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
		/* sort them */
		Arrays.sort(aAttribNames);

		for (int i = 0; i < aAttribNames.length; i++) {
			String sAttribName = aAttribNames[i];
			String sAttribNameString = null;
			SchemaFacetEnum sfe = SchemaFacetEnum.getEnumFromDbName(sAttribName);
			
			/* get node attribute values for the names */
			Collection ctemp = (Collection) hmNodeAttr.get(sAttribName);
			HashSet alAttribValues = null;
			
			if (ctemp != null)
				alAttribValues = new HashSet(ctemp);
			else
				alAttribValues = new HashSet();			
			// An unknown facet keeps its raw db name as its display label.
			if (!StringUtils.isEmpty(sAttribName)) {
				if (null != sfe) {
					sAttribNameString = sfe.toString(m_ctx);
				} else {
					sAttribNameString = sAttribName;
				}
			}
			String oldValue = "";
			/* for facet NUMBER_ENUMERATION check that no value has more decimals than the precision */
			if (sfe != null && sfe.num == SchemaFacetEnum.NUMBER_ENUMERATION) {			
				ArrayList al = getINode().getAttributeValues(sAttribName);
				for (int j = 0, size = al.size(); j < size; j++) {
					if (NumberUtils.getPrecision((String) al.get(j)) > precision) {
						errorOccurred = true;
						ret += m_ctx.getMessage(ResourceList.SPEC_INFO_ERROR_NUM_ENUM_PRECISION, 
								new Object[] { Integer.toString(precision) }).toString();
						return StringUtils.isEmpty(ret) ? "" : UtilBean	.showResult(m_ctx, ret);
					}
				}
			}
			/*
			 * Update the attribute with the value we got from AttributePage
			 */
			String fieldName = "_FIELD_" + sAttribName;
			// Each facet's new value comes from the parameter named "_FIELD_" plus the facet's db
			// name. A missing parameter gives null and the facet is skipped below.
			String value = request.getParameter(fieldName);			
			// An empty or missing currency becomes "NONE" so that it passes the emptiness check
			// below. Any other value is cut to its first three characters, so "USD - US Dollar"
			// becomes "USD".
			if (sAttribName.equals("CURRENCY")) {
				if (("".equals(value)) || (value == null)) {
					value = "NONE";
				} else {
					String temValue=value;
					value = temValue.substring(0, 3);
				}
			}

			if (!StringUtils.isEmpty(value)) {
				// "NONE" is turned back into the empty string only after the emptiness test, which
				// lets a user clear the currency.
				if (sAttribName.equals("CURRENCY") && "NONE".equals(value)) {
					value = "";					
				}
				// The only case skipped here is a rem_node request that would set the type facet
				// to grouping; every other value is processed.
				if (!"rem_node".equals(doit) || !SchemaFacetEnum.TYPE_ENUM.db.equals(sAttribName)
					|| !BasicTypeEnum.GROUPING_ENUM.db.equals(value) ) {
					oldValue = getINode().getAttributeValue(sAttribName);

					if ("rem_node".equals(doit) && SchemaFacetEnum.TYPE_ENUM.db.equals(sAttribName)
						&& BasicTypeEnum.GROUPING_ENUM.db.equals(value) && BasicTypeEnum.STRING_ENUM.db.equals(oldValue) ) {
						;
					} else {
						boolean changed = false;

						// A code missing from the company's currency list only adds a warning; the
						// value is still stored.
						if (SchemaFacetEnum.CURRENCY_ENUM.num == sfe.num) {
							String strSymbolvalue = LocaleUtils.getStrCompanyCurrency(m_ctx);
							if (strSymbolvalue.indexOf(value) == -1) {
								ret += m_ctx.getMessage(ResourceList.SPEC_INFO_CURRENCY_ERROR, new Object[] { value }).toString();
							}
							if (oldValue == null) oldValue = "";
							if (oldValue != value ) {
								changed = getINode().addToAttributeValues(sAttribName, value);
							}
							// On a real change, ICU's default fraction digits for the code become
							// the new default precision. For example "JPY" gives "0" and "USD"
							// gives "2". The flag passes this on to the precision facet later in
							// the loop.
							if (changed) {
								if (!"".equals(value)) {
									Currency currency = Currency.getInstance(value);
									if (currency != null) {
										defaultPrecision = Integer.toString(currency.getDefaultFractionDigits());
									}
								}
								isCurrencySymbolChanged = true;
								changedCurrencySymbol = value;
							}
						} else if (SchemaFacetEnum.DEFAULT_VALUE_ENUM.num == sfe.num) {
							// Numeric default values are converted from the user's locale using
							// the precision worked out above, integers use the integer conversion,
							// and other types are stored as typed. Any exception puts the old
							// value back and returns at once with an input-type error.
							try {
								String _value = "";

								if (m_node.getAttrType().num == BasicTypeEnum.NUMBER ||
									m_node.getAttrType().num == BasicTypeEnum.CURRENCY || 
									m_node.getAttrType().num == BasicTypeEnum.NUMBER_ENUMERATION) {

										_value = m_ctx.getLocaleContext().getLocalizedValue(value, precision);
								} else if (m_node.getAttrType().num == BasicTypeEnum.INTEGER) {
									_value = m_ctx.getLocaleContext().getIntFromLocaizedValue(value);									
								} else {									
									_value = value;
									}								
								changed = getINode().addToAttributeValues(sAttribName,_value);
							} catch (Exception e) {
								getINode().setAttributeValue(sAttribName,oldValue);
								return UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_ERROR_INPUT_TYPE,
									new Object[] { sAttribNameString,value, getPath() }).toString());
							}
						}
						else if (SchemaFacetEnum.PRECISION_ENUM.num == sfe.num) {
							// Null old and new values are turned into empty strings so that the
							// comparisons below cannot fail on null.
							if (oldValue == null) oldValue = "";
							if (value == null) value = "";

							// After a currency change, the currency's default precision replaces
							// whatever the form sent. It is stored at once, before the range and
							// used-spec checks.
							if (isCurrencySymbolChanged) {
								isDefaultCurrencyPrecisionChanged = getINode().addToAttributeValues(sAttribName, defaultPrecision);
								value = defaultPrecision;
							}
							if (!oldValue.equals(value) ) {
								int iPrecision = 0;
								try {
									iPrecision = Integer.parseInt(value);								
									// A negative precision is rejected and the stored value is put
									// back.
									if (iPrecision < 0) {
										getINode().setAttributeValue(sAttribName, oldValue);
										return UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_NUMBER_PRECISION_TYPE_RANGE_ERROR).toString());
									}
									// Lowering the precision of a spec that is already in use is
									// refused and the old value put back. Example: old "4", new
									// "2" on a used spec is rejected. When the drop came from a
									// currency change, the message names the currency and its
									// default precision.
									if (!"".equals(oldValue) &&
										iPrecision < Integer.parseInt(oldValue)) {
										MutableSpec spc = (MutableSpec) getSpec();
										if (spc != null && spc.isUsed()) {
											getINode().setAttributeValue(sAttribName,oldValue);
											if (isDefaultCurrencyPrecisionChanged) {
												ret += m_ctx.getMessage(ResourceList.SPEC_INFO_DEFAULT_PRECISION_CHANGED_ERROR, new Object[]{changedCurrencySymbol, defaultPrecision}).toString();
												return UtilBean.showResult(m_ctx, ret);
											} else {
												return UtilBean.showResult(m_ctx, ret + m_ctx.getMessage(ResourceList.SPEC_INFO_USED_SPEC).toString());
											}
										}
									}
									// After a currency change, the value was already stored above,
									// so whether it changed is taken from that earlier write.
									if (isCurrencySymbolChanged) {
										changed = isDefaultCurrencyPrecisionChanged;
									} else {
										changed = getINode().addToAttributeValues(sAttribName, value);
									}
								} catch (NumberFormatException e) {
									getINode().setAttributeValue(sAttribName, oldValue);
									return UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_NUMBER_PRECISION_TYPE_RANGE_ERROR).toString());
								}
							}
						} else {
							// Every other facet is written directly. The boolean returned decides
							// whether a change message is produced.
							changed = getINode().addToAttributeValues(sAttribName, value);
						}
						
						if (changed) {
							// Changing the type away from PERIOD gets an extra note about removing
							// the date parts.
							if (SchemaFacetEnum.TYPE_ENUM.db.equals(sAttribName)
								&& BasicTypeEnum.PERIOD_ENUM.db.equals(oldValue)) {
									ret += m_ctx.getMessage(ResourceList.SPEC_INFO_REMOVING_DATE_FROM_PATH, new Object[] { getPath() }).toString();
							}
							// Type codes are turned into display names only for the message, after
							// the value has been stored.
							if (SchemaFacetEnum.TYPE_ENUM.db.equals(sAttribName)) {
								if(value != null && !"".equals(value))value = BasicTypeEnum.getEnumFromDbName(value).toString(m_ctx);
								if(oldValue != null && !"".equals(oldValue))oldValue = BasicTypeEnum.getEnumFromDbName(oldValue).toString(m_ctx);                            
							}

							ret += m_ctx.getMessage( ResourceList.SPEC_INFO_ATTRIBUTE_MODIFIED_FOR_PATH,	new Object[] { sAttribNameString, value,oldValue,getPath() }).toString();
							if (SchemaFacetEnum.TYPE_ENUM.db.equals(sAttribName))
								typeChanged = true;
						}
					}
				}
			}
		}
		// After a type change, the code checks whether the new type needs a facet that is still
		// empty. For example, a switch to string enumeration with no values yet adds a hint to add
		// them. A switch to PERIOD always adds the note about date parts.
		if (typeChanged) {
			if (BasicTypeEnum.NUMBER_ENUMERATION_ENUM.db.equals(getINode().getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db))) {
				if (getINode().getAttributeValues(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db).size() == 0) {
					ret += m_ctx.getMessage( ResourceList.SPEC_INFO_ADDING_ATTRIBUTE_TO_PATH,
							new Object[] { BasicTypeEnum.NUMBER_ENUMERATION_ENUM.toString(m_ctx),getPath() }).toString();
				}
			}
			if (BasicTypeEnum.STRING_ENUMERATION_ENUM.db.equals(getINode().getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db))) {
				if (getINode().getAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db).size() == 0) {
					ret += m_ctx.getMessage( ResourceList.SPEC_INFO_ADDING_ATTRIBUTE_TO_PATH,
							new Object[] { BasicTypeEnum.STRING_ENUMERATION_ENUM.toString(m_ctx),getPath() }).toString();
				}
			}
			if (BasicTypeEnum.LOOKUP_TABLE_ENUM.db.equals(getINode().getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db))) {
				if (getINode().getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db) == null) {
					ret += m_ctx.getMessage( ResourceList.SPEC_INFO_ADDING_ATTRIBUTE_TO_PATH,
							new Object[] { BasicTypeEnum.LOOKUP_TABLE_ENUM.toString(m_ctx),getPath() }).toString();
				}
			}
			if (BasicTypeEnum.CURRENCY_ENUM.db.equals(getINode().getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db))) {
				if (getINode().getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db) == null) {
					ret += m_ctx.getMessage( ResourceList.SPEC_INFO_ADDING_ATTRIBUTE_TO_PATH,
							new Object[] { BasicTypeEnum.CURRENCY_ENUM.toString(m_ctx),getPath() }).toString();
				}
			}					
			if (BasicTypeEnum.PERIOD_ENUM.db.equals(getINode().getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db))) {
				ret += m_ctx.getMessage(ResourceList.SPEC_INFO_ADDING_DATE_FROM_PATH,new Object[] {getPath()}).toString();
			}
			}
			// Localised display names are applied last and only for localised specs. Their result
			// is not added to the returned message.
			if (getINode().getSpec().isLocalized()) {
				handleNodeLocalizationInformation(request);
			}
			// The empty string means nothing changed; otherwise all gathered messages are wrapped
			// in one result block.
			return StringUtils.isEmpty(ret) ? "" : UtilBean.showResult(m_ctx, ret);
		}

	/**
	 * Removes a node
	 * 
	 * @param node
	 *            The node to be removed
	 * 
	 * @return String Any message to the user from the system
	 * 
	 */
	public String removeNode(IMutableNode node) throws AustinException {
		// Wraps the plain removal message from _removeNode in a result block for display.
		return UtilBean.showResult(m_ctx, _removeNode(node));
	}

	/**
	 * Removes a node. Handles the operation within the spec object
	 * 
	 * @param node
	 *            The node to be removed
	 * 
	 * @return String Any message to the user from the system
	 * 
	 */
	protected String _removeNode(IMutableNode node) throws AustinException {
		// A null node is ignored and gives an empty message. Otherwise the node is removed from
		// the spec that owns it, which may differ from this view's spec.
		String ret = "";

		if (null == node)
			return ret;

		int node_id = node.getId();
		int spec_id = node.getOwningSpecId();
		int company_id = m_ctx.getCompanyId();

		IMutableSpec spc = (IMutableSpec) node.getSpec();
		spc.removeNode(node.getPath());

		// The message is made of the localised removal text, the node's path and a line break.
		return m_ctx.getMessage(ResourceList.SPEC_INFO_REMOVED_THE_NODE).toString() + node.getPath() + "<br>" + ret;
	}

	/**
	 * Gets the add node screen from the system
	 * 
	 * @param request
	 *            The HttpServletRequest object
	 * 
	 * @return String Any message to the user from the system
	 * 
	 */
	public String getAddNode(HttpServletRequest request) {
		// Builds the add-child form as a single table row: a name field with validators and an add
		// button, plus a sub-spec picker icon when the spec type and configuration allow it.
		String[] row = {
			" " + m_ctx.getMessage(ResourceList.GENERAL_INFO_NAME).toString(),
			" " + m_ctx.getMessage(ResourceList.CATALOG_INFO_ACTION).toString()};

		String header = m_ctx.getMessage(ResourceList.SPEC_INFO_ADD_ATTRIBUTE).toString(new Object[] { getINode().getName()});
		TableBean addTable = new TableBean(request, m_ctx, subMenu,header, row.length, null, null, null);

		Form _form = new Form(m_ctx, "node_action_form");

		InputCtrl _inputCtrl = new TextInputCtrl(m_ctx, "node_attr_value", "", 50);
		_form.addCtrl(_inputCtrl);
		// The name field must be non-empty and must avoid the characters listed in the string
		// validator. The checks run in the browser through the JavaScript emitted at the end.
		_inputCtrl.addValidator(new RequiredValidator(
								_inputCtrl,
								m_ctx.getMessage(ResourceList.SPEC_INFO_FIELD_MUST_HAVE_VALUE).toString()));
		_inputCtrl.addValidator(new StringValidator(
				_inputCtrl,
				m_ctx.getMessage(
					ResourceList.GENERIC_ERROR_INVALID_NAME,
					new String[] {
						m_ctx.getMessage(ResourceList.WORKFLOW_INFO_NODE).toString(),
						"[]{}:\\\\/\"'#@<>,*|" }),
						"[]{}:\\\\/\"'#@<>,*|\\\\"));
		InputCtrl popup = null;
		try{
			// The node path is entity-escaped and then URL-encoded with the configured charset, so
			// that it can travel as the popup's nodepath query parameter.
			popup = new PopUpInputCtrl(m_ctx, "?nodepath=" + URLEncoder.encode(StringUtils.escapeWithEntities(getPath()),Configuration.getValue("charset_value")), "x", ResourceList.PAGE_OBJ_SUB_SPEC_POPUP);
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		((PopUpInputCtrl) popup).setSizes(400, 400, 50, 50,true,true);
		_form.addCtrl(popup);
		row[0] = "<input type=hidden name'node_attr_name' value='new_node_name'>\n"	
				+ _inputCtrl.toString() + ""; 
		SpecTypeEnum ste = this.getINode().getSpec().getSpecType();		
		// The add button first runs the form's generated validation check and calls add_new_node
		// with the escaped path only if it passes.
		row[1] = UtilBean.getSubmitButtonJS(
				m_ctx,
				m_ctx.getImage(ResourceList.SPECS_IMAGE_ADD_SPEC_NODE),
				"",-1,-1,"absmiddle",
				"onclick='if ("+_form.getJSCheckFunction()+") { add_new_node(\""+jsEscape(getPath())+"\") }; return false;'",
				false, null)
				;
		// The sub-spec icon appears only when the spec is not a sub, script-input, lookup, market
		// or file spec and the enable_subspecs setting is exactly "yes".
		if ((SpecTypeEnum.SUB_SPEC_ENUM != ste)
				&& (SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM != ste)
				&& (SpecTypeEnum.LKP_SPEC_ENUM != ste)
				&& (SpecTypeEnum.MKT_SPEC_ENUM != ste)
				&& (SpecTypeEnum.FILE_SPEC_ENUM != ste)
				&& ("yes".equals(Configuration.getValue("enable_subspecs"))) ) {
				String icon = m_ctx.getImage(
						ResourceList.SPECS_IMAGE_ADD_SUBSPEC_NODE).toString(-1,-1,"absmiddle") + "";				
				row[1] += ((PopUpInputCtrl) popup).toString(icon);
		}
		addTable.addRow(row);

		StringBuffer sb = new StringBuffer();
		sb.append(
			"<script language=\"JavaScript\">\n" 
			);
		sb.append(_form.getJSValidationCode());	
		sb.append("</script>\n");
		// The hidden fields carry the node id and escaped path back with the form. The empty
		// sub_spec_id field is what addChildNode reads to choose its mode.
		return addTable.displayTable()
			+  sb.toString()
			+ "\n"
			+ "<input type=hidden name='sub_spec_id' value=''>"
			+ "\n"
			+	"<input type=hidden name='detail_node_id' value='"	+ getId() + "'>"
			+ "\n"
			+ "<input type=hidden name='detail_node_path' value='"	+ htmlEscape(getPath()) + "'>"
			;
	}

	/**
	 * Display the localization table for the node
	 * 
	 * @param request
	 *            The HttpServletRequest object
	 * 
	 * @param _form
	 *            The current form
	 * 
	 * @return TableBean The object containing information about the table to be displayed
	 * 
	 */
	public TableBean displayLocalizationTable(HttpServletRequest request,Form _form) throws AustinException {
		// Builds the locale picker. In edit mode it has language and country lists, add, remove
		// and set-default buttons, the selected list and hidden fields; in read-only mode it shows
		// only the selected list.
		Set locales = getINode().getLocales(m_ctx);		
		String selected_locales = "";
		String[] texts_sel = new String[locales.size()];
		String[] values_sel = new String[locales.size()];
		if (null != locales) {
			int i = 0;
			for (Iterator loc_iter = locales.iterator(); loc_iter.hasNext();) {
				Locale loc = (Locale) loc_iter.next();
				// Null locales are skipped, so the arrays sized from the set can end with unused
				// null slots.
				if (null != loc) {
					texts_sel[i] = loc.getDisplayLanguage() + " - "	+ loc.getDisplayCountry() + " (" + loc.toString() + ")";
					values_sel[i] = loc.toString();
					// The selected locales are joined with commas, for example "en_US,fr_FR", and
					// sent in the hidden selected_locales field.
					selected_locales += (StringUtils.isEmpty(selected_locales) ? "" : ",") + loc.toString();
					i++;
				}
			}
		}
		String template = "";
		TableBean table1 = new TableBean(request, m_ctx, subMenu, "", 1, null, null, "width=100%");
		table1.setType(TableBean.TABLE_INNER);
		String[] cols = new String[1];
		// The read-only template has one placeholder, {0}; the edit template has eight, {0} to
		// {7}. The objects list must be filled in the same order as those placeholders.
		if (isReadOnly()) {
			template = "\n<table width='100%'>\n" 
				+ "   <tr>\n" + "       <td>\n"	+ "           <table width='100%'>\n"
				+ "              <tr>\n" + "                  <td>"+ m_ctx.getMessage(ResourceList.SPEC_INFO_SELECTED_BOLD).toString() + "</td>" + "\n"
				+ "              </tr>" + "\n"
				+ "              <tr>" + "\n"
				+ "                  <td>{0}</td>" + "\n"
				+ "              </tr>" + "\n"
				+ "           </table>" + "\n"
				+ "      </td>" + "\n"
				+ "   </tr>" + "\n"
				+ "</table>";
		} else {
			template = "\n<table width='100%'>\n" 
				+ "   <tr>\n" + "       <td valign=top>\n"	+ "           <table width='100%'>\n"
				+ "              <tr>\n" + "                  <td>"+ m_ctx.getMessage(ResourceList.SPEC_INFO_LANGUAGES_BOLD).toString() + "</td>" + "\n"
				+ "                  <td>"+ m_ctx.getMessage(ResourceList.SPEC_INFO_COUNTRIES_BOLD).toString() + "</td>" + "\n"
				+ "              </tr>" + "\n"
				+ "              <tr>" + "\n"
				+ "                  <td>{0}</td>" + "\n"
				+ "                  <td>{1}</td>" + "\n"
				+ "              </tr>" + "\n"
				+ "           </table>" + "\n"
				+ "       </td>" + "\n"
				+ "       <td><center>{2}</center><br><center>{3}</center><br><center>{4}</center></td>"
				+ "\n"
				+ "       <td valign=top>" + "\n"
				+ "           <table width='100%' border=\"0\" cellspacing=\"0\" cellpadding=\"0\">"+ "\n"
				+ "              <tr>" + "\n"
				+ "                  <td>"+ m_ctx.getMessage(ResourceList.SPEC_INFO_SELECTED_BOLD).toString() + "</td>" + "\n"
				+ "              </tr>" + "\n"
				+ "              <tr>" + "\n"
				+ "                  <td><center>{5}</center><br>"+ m_ctx.getMessage(ResourceList.SPEC_INFO_DEFAULT_LOCALE_COLON).toString() + "<br>{6}<br><center>{7}</center></td>" + "\n"
				+ "              </tr>" + "\n"
				+ "           </table>" + "\n"
				+ "      </td>" + "\n"
				+ "   </tr>" + "\n"
				+ "</table>";
		}
		// In edit mode the order is languages, countries, remove, add, set default, selected list,
		// default display and hidden inputs. In read-only mode only the selected list is added, so
		// it fills {0}.
		ArrayList objects = new ArrayList(8);
		SelectInputCtrl ctrl_languages = new SelectLanguageCtrl(m_ctx,"languages");
		ctrl_languages.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		ctrl_languages.setSorted(false);
		ctrl_languages.setSize(10);
		ctrl_languages.setWidth("200 px");
		if (!isReadOnly()) {
			objects.add(ctrl_languages);
		}
		SelectInputCtrl ctrl_countries = new SelectCountryCtrl(m_ctx,"countries");
		ctrl_countries.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		ctrl_countries.setSorted(false);
		ctrl_countries.setSize(10);
		ctrl_countries.setWidth("200 px");
		if (!isReadOnly()) {
			objects.add(ctrl_countries);
		}
		if (!isReadOnly()) {
			// The remove button clears the default locale when the default is among the selected
			// entries, removes the selected options, and rewrites selected_locales from what is
			// left.
			objects.add(UtilBean.getSubmitButtonJS(
				m_ctx,
				m_ctx.getMap(ResourceList.PER_MAP_REMOVE),
				"onclick='  if (anyOptionsSelected(document."+ _form.getName()+ ".locale_selection)) "+ " {"
					+ "    if (valueSelected(document."+ _form.getName()+ ".locale_selection, "+ "                      document."+ _form.getName()+ ".default_locale.value)) "
						+ "    {"
						+ "       document."+ _form.getName()+ ".default_locale_display.value = \"\"; "+ "       document."+ _form.getName()+ ".default_locale.value = \"\"; "+ "    }"
						+ "    removeMultipleSelectedOption(document."+ _form.getName()+ ".locale_selection); "+ " }"
						+ " document."+ _form.getName()+ ".selected_locales.value = "+ "    flatten(document."+ _form.getName()+ ".locale_selection, \",\"); "+ " return false' ",
						false));
		}
		if (!isReadOnly()) {
			// The add button copies the chosen language and country pairing into the selection
			// list, then refreshes selected_locales.
			objects.add(UtilBean.getSubmitButtonJS(m_ctx, 
					m_ctx.getMap(ResourceList.PER_MAP_ADD),
					"onclick='  copyOptionHorizLocalization(" + "      document."+ _form.getName()+ ".languages, "
					+ "     document."+ _form.getName()+ ".countries, "
					+ "     document."+ _form.getName()+ ".locale_selection); "+ " document."+ _form.getName() + ".selected_locales.value = "
					+ "    flatten(document."+ _form.getName()+ ".locale_selection, \",\"); " + " return false' ", false));
		}
		if (!isReadOnly()) {
			// The set-default button adds the chosen pairing as well, then copies the selected
			// option's text and value into the default display field and the hidden default field.
			objects.add(UtilBean.getSubmitButtonJS(m_ctx, 
						m_ctx.getMap(ResourceList.ELEMENT_MAP_SET_DEFAULT),
						"onclick='  copyOptionHorizLocalization(" 
							+ "      document."+ _form.getName()+ ".languages, "
							+ "     document."+ _form.getName()+ ".countries, "
							+ "     document."+ _form.getName()+ ".locale_selection); " 
							+ " document."+ _form.getName() + ".default_locale_display.value = "
							+ "     document."+ _form.getName()+ ".locale_selection.options[document."+ _form.getName()+ ".locale_selection.selectedIndex].text;"
							+ " document."+ _form.getName()+ ".default_locale.value = "
							+ "     document."+ _form.getName()+ ".locale_selection.options[document."+ _form.getName()+ ".locale_selection.selectedIndex].value;"
							+ " document." + _form.getName() + ".selected_locales.value = "
							+ "    flatten(document."+ _form.getName()+ ".locale_selection, \",\"); "
							+ " return false' ",	false));
		}
		// The selected-locale list is disabled in read-only mode. It is always added, which is why
		// it sits at {0} in the read-only template.
		SelectInputCtrl ctrl_selected = new SelectInputCtrl(m_ctx,"locale_selection", texts_sel, values_sel);
		ctrl_selected.setDisplayNoOptionsMessage(false);
		ctrl_selected.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		ctrl_selected.setSorted(false);
		ctrl_selected.setSize(8);
		ctrl_selected.setWidth("100%");
		ctrl_selected.setDisabled(isReadOnly());
		objects.add(ctrl_selected);
		String default_locale = StringUtils.checkString(getINode().getSpec().getAttributeValue(SpecAttributeEnum.DEFAULT_LOCALE_ENUM.db), null);
		Locale default_locale_obj = null != default_locale ? LocaleUtils.getLocaleFromLocaleString(default_locale) : null;
		TextInputCtrl default_locale_display = new TextInputCtrl(m_ctx,"default_locale_display",
			null != default_locale_obj ? default_locale_obj.getDisplayLanguage() + " - "+ default_locale_obj.getDisplayCountry() : "", 40);
		default_locale_display.setMaxLength(100);
		default_locale_display.setEditable(false);
		// The default display field is read-only in the browser but is still registered on the
		// form, so its required check runs even in read-only mode, where the field itself is not
		// rendered.
		_form.addCtrl(default_locale_display);
		default_locale_display.addValidator(new RequiredValidator(default_locale_display,
			m_ctx.getMessage(ResourceList.SPEC_INFO_FIELD_MUST_HAVE_VALUE).toString()));
		default_locale_display.addValidator(new StringValidator(default_locale_display,
			m_ctx.getMessage( ResourceList.GENERIC_ERROR_INVALID_NAME,
				new String[] {m_ctx.getMessage(ResourceList.SPEC_INFO_DEFAULT_LOCALE).toString(),"[]{}:\\\\/\"'#@<>,*|" }),
			"[]{}:\\\\/\"'#@<>,*|"));
		if (!isReadOnly()) {
			objects.add(default_locale_display);
		}
		// The hidden default_locale and selected_locales fields are what the server reads back
		// when the form is submitted.
		String default_locale_ctrl = "\n<input name=\"default_locale\" type=\"hidden\" value=\"" +  htmlEscape(String.valueOf(default_locale)) + "\">" 
			+ "\n"
			+ "<input name=\"selected_locales\" type=\"hidden\" value=\""
			+  selected_locales + "\">";
		if (!isReadOnly()) {
			objects.add(default_locale_ctrl);
		}
		// MessageFormat puts each object's string form into its numbered placeholder, producing
		// the single cell of the inner table.
		cols[0] = MessageFormat.format(template, objects.toArray(new Object[0]));
		table1.addRow(cols);
		return table1;
	}

	/**
	 * Displays the node localization details
	 * 
	 * @param request
	 *            The HttpServletRequest object
	 * 
	 * @param _form
	 *            The current form
	 * 
	 * @return TableBean The object containing information about the table to be displayed
	 * 
	 */
	public TableBean displayNodeLocalizationDetail(HttpServletRequest request, Form _form) {
		// Builds one row per locale, each with a text field named after the locale followed by
		// "_display_name", the same names handleNodeLocalizationInformation reads. Any exception
		// is swallowed and the rows built so far are returned.
		TableBean table1 = new TableBean(request, m_ctx, subMenu, "", 2, new String[] {
			m_ctx.getMessage(ResourceList.SPEC_INFO_LOCALE).toString(),	
			m_ctx.getMessage(ResourceList.SPEC_INFO_DISPLAY_NAME).toString() }, null, "width=100%");
		try {
			String[] cols = new String[2];
			Set locales = getINode().getLocales(m_ctx);
			if (null != locales) {
				for (Iterator loc_iter = locales.iterator(); loc_iter.hasNext();) {
					Locale loc = (Locale) loc_iter.next();
					if (null != loc) {
						String display_name = StringUtils.checkString(getINode().getAttributeValue(loc.toString()+ "_display_name"), "");
						TextInputCtrl ctrl_display_name = new TextInputCtrl(m_ctx,loc.toString()+ "_display_name", display_name);
						ctrl_display_name.setEditable(!isReadOnly());
						ctrl_display_name.setLength(50);
						_form.addCtrl(ctrl_display_name);						
						ctrl_display_name.addValidator(new RequiredValidator(ctrl_display_name,
							m_ctx.getMessage(ResourceList.SPEC_INFO_FIELD_MUST_HAVE_VALUE).toString()));
						ctrl_display_name.addValidator(new StringValidator(
							ctrl_display_name,
							m_ctx.getMessage(
									ResourceList.GENERIC_ERROR_INVALID_NAME,
									new String[] {m_ctx.getMessage(ResourceList.SPEC_INFO_DISPLAY_NAME).toString(),
									"[]{}:\\\\/\"'#@<>,*|" }),
								"[]{}:\\\\/\"'#@<>,*|"));
						// Display names of shared nodes are shown but cannot be edited here.
						if (getINode().isSharedNode()) {
							ctrl_display_name.setDisabled(true);
						}
						// The locale is labelled in the current user's language, not in its own.
						cols[0] = loc.getDisplayName(m_ctx.getLocaleContext().getLocale());
						cols[1] = ctrl_display_name.toString();
						table1.addRow(cols);
					}
				}
			}
		} catch (Exception e) { }
		return table1;
	}

	/**
	 * Extended version of the getSpecDetails
	 * 
	 * @param detailTable
	 *            The detailtable which to be extended
	 * @param request
	 *            The HttpServletRequest object
	 * 
	 */
	public void _getSpecDetails(TableBean detailTable,HttpServletRequest request) {
	}

	/**
	 * Get the details for the current spec
	 * 
	 * @param _form
	 *            The current form
	 * @param request
	 *            HttpServletRequest Object
	 * 
	 */
	public TableBean getSpecDetails(Form _form, HttpServletRequest request) {
		// Builds the root node's detail table: the spec type, a localised checkbox when the spec
		// can be localised, rows from the subclass hook, and the locale picker when the spec is
		// localised. It returns null if an AustinException occurs.
		try {
			String[] row_2c = { "", "" }; // Initialize with 2 Empty Strings
			String disabled = isReadOnly() ? " disabled " : " ";
			String header = m_ctx.getMessage(ResourceList.SPEC_INFO_DETAILS_FOR).toString(new Object[] { getINode().getSpec().getName()});
			TableBean detailTable = new TableBean(request, m_ctx, subMenu, header, row_2c.length, null, null, null);
			SpecTypeEnum ste = this.getINode().getSpec().getSpecType();
			row_2c[0] = m_ctx.getMessage(ResourceList.SPEC_INFO_SPEC_TYPE).toString();            
			row_2c[1] = ste.toString(m_ctx);
			detailTable.addRow(row_2c);
			// The checkbox posts _unset_localized or _set_localized depending on the current
			// state, so one click toggles the setting through processRequest.
			if (getINode().getSpec().isLocalizeable()) {              
				row_2c[0] = m_ctx.getMessage(ResourceList.SPEC_INFO_LOCALIZED).toString();              
				row_2c[1] = "<input type=checkbox name=\"localized_" + htmlEscape(getName()) + "\"" 
						  + (getINode().getSpec().isLocalized() ? " checked "	: " ") + disabled 
						  + " onclick='perform_node_action(\""
						  + (getINode().getSpec().isLocalized() ? "_unset_localized" : "_set_localized")
						  + "\", \"" + jsEscape(getPath()) + "\"); return false;'>";
				detailTable.addRow(row_2c);
			}                

			// Subclasses add their own rows here, between the localisation checkbox and the locale
			// picker.
			_getSpecDetails(detailTable, request);                
			if (getINode().getSpec().isLocalized()) {
				row_2c[0] = m_ctx.getMessage(ResourceList.SPEC_INFO_LOCALIZATION_INFORMATION).toString();
				// Read-only users see the list of locales; other users get the selection controls
				// bound to this form.
				if (isReadOnly()) {
					row_2c[1] = LocaleUtils.viewLocalesForSpec(m_ctx, getINode().getSpec());
				} else {
					row_2c[1] = LocaleUtils.selectLocalesForSpec(m_ctx, _form.getName(), getINode().getSpec());
				}
				detailTable.addRow(row_2c);                    
			}                
			return detailTable;
		} catch (AustinException e) {
		}
		return null;
	}

	/**
	 * Gets the node detail for the current node
	 * 
	 * @param request
	 *            HttpServletRequest Object
	 * @param processed
	 *            Not used
	 * 
	 * @return String The node detail for the current node
	 * 
	 */
	public String getNodeDetail(HttpServletRequest request, boolean processed)
			throws AustinException {
		// Marks the node as processed so the next toString shows its name in bold. toString then
		// clears the flag.
		m_node.setProcessed(true);
		String formName = "node_action_form";
		Form _form = new Form(m_ctx, formName);
		TableBean detailTable = null;
		String ret = "";
		// The root node shows spec-level details; every other node shows its name, facets, flags
		// and associations.
		if (this.isRoot()) {
			detailTable = getSpecDetails(_form, request);
		} else {
                        String[] row_3c = {
                        	" " + m_ctx.getMessage(ResourceList.GENERAL_INFO_TYPE).toString() + " ",
                        	" " + m_ctx.getMessage(ResourceList.GENERAL_INFO_VALUE).toString() + " ",
                        	" " + m_ctx.getMessage(ResourceList.CATALOG_INFO_ACTION).toString() + " "

                        	};
			String header = m_ctx.getMessage(ResourceList.SPEC_INFO_DETAILS_FOR).toString(new Object[] { getINode().getName()});
			detailTable = new TableBean(request, m_ctx, subMenu, header, row_3c.length, null, null, null);
			int length = 20;
			InputCtrl nameInputCtrl = new TextInputCtrl(m_ctx,
					"_FIELD_name", getINode().getName(), length);
			_form.addCtrl(nameInputCtrl);
			/* the START_DATE and END_DATE children of a type PERIOD parent cannot be renamed */
			boolean isNameDisabled = false;
			// START_DATE and END_DATE under a PERIOD parent keep their fixed names, so their name
			// field is disabled.
			if ( getINode().getParent().getAttrType()!= null && getINode().getParent().getAttrType().num == BasicTypeEnum.PERIOD ) {
				if ( ("START_DATE").equals(getINode().getName()) || ("END_DATE").equals(getINode().getName()) ) {
					isNameDisabled = true;
				}
			}
                        // The name field is disabled for read-only views, shared nodes, locale
                        // nodes and the fixed period parts.
                        if ( isReadOnly() || isSharedNode() || getINode().isLocaleNode() || isNameDisabled ) {
                                ((TextInputCtrl) nameInputCtrl).setDisabled(true);
                        }
			nameInputCtrl.addValidator(new RequiredValidator(nameInputCtrl, m_ctx.getMessage(ResourceList.SPEC_INFO_FIELD_MUST_HAVE_VALUE).toString()));
			row_3c[0] = m_ctx.getMessage(ResourceList.GENERAL_INFO_NAME).toString();
			row_3c[1] = nameInputCtrl.toString();
			row_3c[2] = "";
			detailTable.addRow(row_3c);
			/*
			 * SHOW OWNING SPEC IF IT IS COMMON NODE
			 */
			if (getINode().isSharedNode()) {
				int owningSpcId = getINode().getOwningSpecId();
				String name = m_ctx.getCatalogMgr().getSpecNameById(owningSpcId);
			    	row_3c[0] = m_ctx.getMessage(ResourceList.SPEC_INFO_OWNING_SPEC).toString();
				row_3c[1] = "<b>" + htmlEscape(name) + "</b>";       
				row_3c[2] = "";
				detailTable.addRow(row_3c);
			}
			HashMap hmNodeAttr = getINode().getAttributes();

			/* get node attribute names */
			String[] aAttribNames = (String[]) hmNodeAttr.keySet().toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

			/* sort them */
			Arrays.sort(aAttribNames);

			for (int i = 0; i < aAttribNames.length; i++) {
				String sAttribName = aAttribNames[i];
				/* get node attribute values for the names */
				Collection ctemp = (Collection) hmNodeAttr.get(sAttribName);
				HashSet alAttribValues = null;
				if (ctemp != null)
					alAttribValues = new HashSet(ctemp);
				else
					alAttribValues = new HashSet();
				String sAttribNameString = null;
				SchemaFacetEnum sfe = SchemaFacetEnum.getEnumFromDbName(sAttribName);
				if (!StringUtils.isEmpty(sAttribName)) {					

					if (null != sfe) {
						sAttribNameString = sfe.toString(m_ctx);
					} else {
						sAttribNameString = sAttribName;
					}
				}
				// Facets that isAttributeVisible rejects get no row at all. Most of them are shown
				// as checkboxes by getExtraDetailRow instead.
				if (this.isAttributeVisible(sAttribName)) {
					row_3c[0] = sAttribNameString;
				}
				else {
					continue; //Do not display attributes not visible to user
				}

				String fieldName = "_FIELD_" + sAttribName;
				// For numeric types the stored default value is reformatted for the user's locale
				// before display. A value with a dot after its first character is parsed as a
				// double, and any other value as a long. Example: "12.50" is parsed as 12.5 and
				// "1200" as 1200. If parsing fails, an error is added and the stored default is
				// cleared.
				if (SchemaFacetEnum.DEFAULT_VALUE_ENUM.num == sfe.num &&
					((m_node.getAttrType().num == BasicTypeEnum.NUMBER) || (m_node.getAttrType().num == BasicTypeEnum.CURRENCY) || (m_node.getAttrType().num == BasicTypeEnum.NUMBER_ENUMERATION)
						|| (m_node.getAttrType().num == BasicTypeEnum.INTEGER))) {
					String val_1 = null; 
					String val_2 = null; 
					if (alAttribValues.iterator().hasNext()) {
						val_1 = (String) alAttribValues.iterator().next(); 
						if (val_1 != null && val_1.length() > 0) {                
							try {
								val_2 = m_ctx.getLocaleContext().getFormatedValue(val_1.indexOf('.') > 0 ? Double.parseDouble(val_1) 
																						: Long.parseLong(val_1), Integer.MAX_VALUE);							
								
								alAttribValues.remove(val_1);
								alAttribValues.add(val_2);
							} catch (Exception e) {

							ret += m_ctx.getMessage(ResourceList.SPEC_INFO_ERROR_INPUT_TYPE,
									new Object[] { sAttribNameString,val_1, getPath() }).toString();
							getINode().setAttributeValue(sAttribName,"");

							}				
						}
					}					
				}

					// NodeAttrCtrl builds the input for the facet from the display values.
					// Messages returned by buildInputCtrl are added to the error text shown below
					// the table.
					NodeAttrCtrl ctrl;
					ctrl = new NodeAttrCtrl(m_ctx, _form, fieldName, this, sfe,
							alAttribValues);
					try {
						ret += ctrl.buildInputCtrl();
					} catch (UnsupportedEncodingException e) {
					}
					
					row_3c[1] = ctrl.toString();

					// The remove button is offered only for editable, non-shared views, for facets
					// that are not required, and never for the locale identifier.
					row_3c[2] = !isReadOnly() && !isSharedNode() && !isRequired(sAttribName) && sfe.num != SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.num ? 
							UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.SPECS_IMAGE_REMOVE_SPEC_NODE),"",-1,-1,"absmiddle",
									"onclick='rem_node_detail(\""+jsEscape(getPath())+"\", \""+jsEscape(sAttribName)+"\"); return false;'",
									false, null)
							:"";
					// In a localised spec the display-name facet is left out because the
					// per-locale table shows it. The enumeration and lookup-table facets are left
					// out when the node itself is localised.
					if ((!getINode().getSpec().isLocalized() ||
						(SchemaFacetEnum.DISPLAY_NAME_ENUM != sfe)) && 
						(!((SchemaFacetEnum.STRING_ENUMERATION_ENUM == sfe) ||
						(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM== sfe) ||
						(SchemaFacetEnum.LOOKUP_TABLE_ENUM== sfe))
						|| !getINode().isLocalized())) {
							detailTable.addRow(row_3c);
					}					
				}


				// Localised specs get a display-name row for non-locale nodes. Groups, and leaves
				// whose parent is not localised, get the editable per-locale table; other leaves
				// show their resolved display name.
				if (getINode().getSpec().isLocalized() && !getINode().isLocaleNode()) {
					row_3c[0] = m_ctx.getMessage(ResourceList.SPEC_INFO_DISPLAY_NAME).toString();
					if (getINode().getSpec().isLocalized()
						&& (!getINode().isLeaf() || !getINode().getParent().isLocalized())) {
						row_3c[1] = displayNodeLocalizationDetail(request, _form).displayTable();
					} else {
						row_3c[1] = getINode().getDisplayName();	
					}
					row_3c[2] = "";
						detailTable.addRow(row_3c);
				}

				
				// The add-facet drop-down takes its values and labels from getValidNodeAttrValues
				// and getValidNodeAttrNames, which list the same facets in the same order.
				if (!isReadOnly() && !isSharedNode()) {
					String tmp[] = new String[2];
					tmp[0] = UtilBean.dropDown(m_ctx, "new_node_attr_name",	getValidNodeAttrValues(), getValidNodeAttrNames(), "", "");
					tmp[1] = UtilBean.getSubmitButtonJS(
								m_ctx,m_ctx.getImage(ResourceList.SPECS_IMAGE_ADD_SPEC_NODE),
								"",-1	,-1, "absmiddle",
								"onclick='add_node_detail(\""+jsEscape(getPath())+"\"); return false;'",false,null);

					detailTable.addRow(tmp, new int[] { 2, 1 });
				}
				IMutableNode node = this.getINode();
				int nodeId = node.getId();

				// Association rows appear only for nodes with a real id. A shared node also needs
				// an existing hierarchy entry in this spec, as checked by isNewSubNode.
				if (nodeId != -1 &&	(!node.isSharedNode() || !isNewSubNode(m_ctx, node.getSpec().getId(), nodeId)))
				{
					String tmp[] = null;			  
					IMutableSpec spec = (IMutableSpec) node.getSpec();			  
					int specId = spec.getId();			  
					SpecTypeEnum specType = spec.getSpecType();
					// Primary and secondary specs get the attribute-collection row for
					// non-grouping nodes. Sub specs always get the spec-association row, plus the
					// collection row for non-grouping nodes; other spec types get neither.
					switch (specType.num) 	{	
						case SpecTypeEnum.PRIMARY_SPEC :
						case SpecTypeEnum.SECONDARY_SPEC :					
							if (node.getAttrType() != BasicTypeEnum.GROUPING_ENUM){
								tmp = new String[] {
										m_ctx.getMessage(ResourceList.SPEC_INFO_ATTR_COLLECTION_ASSOCIATION).toString(),
										(new EditNodeGroupAssociationsWA(m_ctx, specId, nodeId, node.getName())).getSubmit(true) 
								};					
								detailTable.addRow(tmp, new int[] { 2, 1 });
							}
							break;

						case SpecTypeEnum.SUB_SPEC :
							tmp = new String[] {
									m_ctx.getMessage(ResourceList.SPEC_INFO_SPEC_ASSOCIATION).toString(),
									(new EditSubNodeSpecAssociationsWA(m_ctx, specId, nodeId)).getSubmit(true) };
							detailTable.addRow(tmp, new int[] { 2, 1 });
							if (node.getAttrType() != BasicTypeEnum.GROUPING_ENUM){
								tmp = new String[] {
										m_ctx.getMessage(ResourceList.SPEC_INFO_ATTR_COLLECTION_ASSOCIATION).toString(),
										(new EditNodeGroupAssociationsWA(m_ctx, specId, nodeId, node.getName())).getSubmit(true) 
									};
								detailTable.addRow(tmp, new int[] { 2, 1 });
							}
							break;
						default :						
					}
				}
				// The flag checkboxes from getExtraDetailRow always form the last row of a
				// non-root node's table.
				getExtraDetailRow(detailTable);
			}

			StringBuffer sb = new StringBuffer();
			sb.append("<script language=\"JavaScript\">\n");
			sb.append(_form.getJSValidationCode());
			sb.append("</script>\n");
			// Collected messages are shown after the table and hidden fields. The empty
			// node_attr_name field is filled by the page's remove script before posting.
			String Error = StringUtils.isEmpty(ret) ? "" : UtilBean.showResult(m_ctx, ret);
			return detailTable.displayTable() 
				+  sb.toString()
				+ "\n" + "<input type=hidden name='node_attr_name'>"	
				+ "\n"
				+ "<input type=hidden name='detail_node_id' value='" + getId() + "'>"
				+ "\n"
				+ "<input type=hidden name='detail_node_path' value='" + htmlEscape(getPath()) + "'>" 
				+ Error;							
		}

	/**
	 * Checks whether the spec has no current hierarchy entry for the node
	 * 
	 * @param ctx
	 *            AustinContext
	 * @param specId
	 *            int specid
	 * @param nodeId
	 *            int nodeid
	 * @exception AustinException
	 * 
	 */
	private static boolean isNewSubNode(AustinContext ctx, int specId,
			int nodeId) throws AustinException {
		// Counts rows in the noh table for this spec id and child node id within the fixed version
		// bounds in the query. Int1DProcessor returns the results as an int array, and a count of
		// zero in the first element means true.
		IQuery q = ctx
				.getDBContext()
				.newQuery(
						"select count(1) from noh where noh_spec_id = "
								+ specId
								+ " and noh_child_node_id = "
								+ nodeId
								+ " and noh_next_version_id >= 999999999 and noh_version_id <= 999999999");
		int[] result = (int[]) q.execute(Int1DProcessor.inst());
		return (result[0] == 0);
	}

        /**
         * Checks if an attribute is visible or not. Used to only display a certain set of attributes
         *
         * @param attrName attribute to be checked
         * @return boolean if the attribute is visible or not
         *
         */
        public boolean isAttributeVisible(String attrName) {
                // Unknown facet names are never shown. The boolean flag facets and the country and
                // language codes are hidden from the facet rows, and an AustinException while
                // checking leaves the facet visible.
                try {
                	SchemaFacetEnum sfe = SchemaFacetEnum.getEnumFromDbName(attrName);
                	if (null == sfe) {
                		return false;
                	}

                	if (SchemaFacetEnum.UNIQUE_ENUM == sfe
                	|| SchemaFacetEnum.EDITABLE_ENUM == sfe
                	|| SchemaFacetEnum.LINK_TO_CATALOG_ENUM == sfe
                	|| SchemaFacetEnum.COUNTRY_CODE_ENUM == sfe
	                	|| SchemaFacetEnum.LANGUAGE_CODE_ENUM == sfe
	                	|| SchemaFacetEnum.LOCALIZED_ENUM == sfe
	                	|| SchemaFacetEnum.HIDDEN_ENUM == sfe
	                	|| SchemaFacetEnum.NON_PERSISTED_ENUM == sfe
	                	|| SchemaFacetEnum.CASCADE_ENUM == sfe) {
	                	return false;
	                }
	                // A maximum length has no meaning on a grouping node, so it is hidden there.
	                if (SchemaFacetEnum.MAXLENGTH_ENUM == sfe && 
	               		BasicTypeEnum.GROUPING_ENUM == getINode().getAttrType()) {
	               		return false;
	                }
	                // Locale nodes hide their length, occurrence, type and display-count facets.
	                if (getINode().isLocaleNode()) {
	                	if (SchemaFacetEnum.MAXLENGTH_ENUM == sfe
	                		|| SchemaFacetEnum.MINLENGTH_ENUM == sfe
	                		|| SchemaFacetEnum.MAX_OCCURRENCE_ENUM == sfe
	                		|| SchemaFacetEnum.MIN_OCCURRENCE_ENUM == sfe
	                		|| SchemaFacetEnum.TYPE_ENUM == sfe
	                		|| SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM == sfe) {
	                			return false;
	                	}
	                }
	                return true;
                } catch (AustinException e) {
                } 
        	return true;
        }

	/**
	 * Determines whether the present node can be deleted
	 * 
	 */
	public boolean canDelete()  {
		// Read-only views, the root and locale nodes can never be deleted. Children of a non-root
		// PERIOD parent, primary-key nodes and nodes used as a path are also protected. If the
		// parent type lookup fails, the error is printed and deletion stays allowed.
		boolean can_delete = true;
		if (!isReadOnly() && !isRoot() && !getINode().isLocaleNode()) {
			IMutableNode parent = (IMutableNode) getINode().getParent();
			try {
				if (!isRoot() && parent != null && !parent.isRoot() && 
						BasicTypeEnum.PERIOD_ENUM.num == parent.getAttrType().num) {
					return false;
				}
			} catch (AustinException e) {
				e.printStackTrace();
				can_delete = true;
			}
			if (isPrimary()) return false;
			if (getINode().isUsedAsPath(m_ctx)) return false;
			return can_delete;
		}
		return false;
	}

	/**
	 * Determines whether the present node can be added
	 * 
	 */
        public boolean canAdd() {
                try {
                	// Only the root of an editable, non-localised spec offers the add button. Any
                	// exception while checking counts as not allowed.
                	if (isReadOnly() || !isRoot() || getINode().isLocaleNode() || getINode().isLocalized())
                		return false;
                } catch (Exception e) {
                	return false;
                }

                return true;
        }          
	       
	/**
	 * Determines if a given attribute of the node is required or not
	 * 
	 * @param attrName name of the attribute to be checked
	 * @return boolean if the attribute is required or not
	 * 
	 */
	public boolean isRequired(String attrName) {

		// The occurrence limits, maximum length, type and non-persisted rule are always required.
		// Beyond that, it depends on the node type: DATE needs format and locale, NUMBER and
		// CURRENCY need number format, precision and locale, and CATEGORY needs its delimiter.
		// Example: PRECISION on a NUMBER node is required, so getNodeDetail shows no remove button
		// for it.
		SchemaFacetEnum sfe = SchemaFacetEnum.getEnumFromDbName(attrName);
		if (SchemaFacetEnum.MIN_OCCURRENCE_ENUM == sfe
			|| SchemaFacetEnum.MAXLENGTH_ENUM == sfe
			|| SchemaFacetEnum.MAX_OCCURRENCE_ENUM == sfe
			|| SchemaFacetEnum.TYPE_ENUM == sfe		                               
			|| SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM == sfe) {
				return true;		
		}
		// cross attributes validation
		if (m_node.getAttrType().num == BasicTypeEnum.DATE) {
			if (SchemaFacetEnum.DATE_FORMAT == sfe.num || SchemaFacetEnum.LOCALE == sfe.num) {
				return true;
			} else {
				return false;
			}
		} else if (m_node.getAttrType().num == BasicTypeEnum.NUMBER ||
                  m_node.getAttrType().num == BasicTypeEnum.CURRENCY) {
			if (SchemaFacetEnum.NUMBER_FORMAT == sfe.num || SchemaFacetEnum.PRECISION == sfe.num || SchemaFacetEnum.LOCALE == sfe.num) {				
				return true;
			} else {
				return false;
			}
		} else if (m_node.getAttrType().num == BasicTypeEnum.CATEGORY) {
			if (SchemaFacetEnum.CATEGORY_DELIMITER == sfe.num) {				
				return true;
			} else {
				return false;
			}
		}
		return false;
    	}
	           
        /**
         * The fixed list of facets a user may add to a node. Both the labels and the values arrays
         * are built from this list, index for index.
         */
        public SchemaFacetEnum[] getValidNodeAttr() {
                return new SchemaFacetEnum[]{                               
                                SchemaFacetEnum.CATEGORY_DELIMITER_ENUM,
                                SchemaFacetEnum.DEFAULT_VALUE_ENUM,
                                SchemaFacetEnum.NUMBER_FORMAT_ENUM,
                                SchemaFacetEnum.DATE_FORMAT_ENUM,
                                SchemaFacetEnum.LOCALE_ENUM,
                                SchemaFacetEnum.BIDI_NUMSHAPES_ENUM,
                                SchemaFacetEnum.BIDI_ORIENTATION_ENUM,
                                SchemaFacetEnum.BIDI_SWAP_ENUM,
                                SchemaFacetEnum.BIDI_TEXTSHAPES_ENUM,
                                SchemaFacetEnum.BIDI_TYPEOFTEXT_ENUM,
                                SchemaFacetEnum.MINLENGTH_ENUM,
                                SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
                                SchemaFacetEnum.PATTERN_ENUM,
                                SchemaFacetEnum.STRING_ENUMERATION_ENUM,
                                SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM
                                };
        }
        
        /**
         * Labels are localised through the user's context, so their text depends on the user's
         * language while the order stays the same.
         */
        public String[] getValidNodeAttrNames() {
                SchemaFacetEnum[] enums = getValidNodeAttr();

                String[] dd_names = new String[enums.length];
                for (int z = 0; z < enums.length; z ++) {
                        dd_names[z] = enums[z].toString(m_ctx);
                }

                return dd_names;
        }

        /**
         * The db codes are what the form posts back as the new facet name.
         */
        public String[] getValidNodeAttrValues() {
                SchemaFacetEnum[] enums = getValidNodeAttr();

                String[] dd_values = new String[enums.length];
                for (int z = 0; z < enums.length; z ++) {
                        dd_values[z] = enums[z].db;
                }

                return dd_values;
        }

        /**
         * The fixed set of basic types offered for a node, returned in insertion order.
         */
        public BasicTypeEnum[]  getValidNodeAttrType() {
                ArrayList al = new ArrayList();
                                al.add(BasicTypeEnum.CURRENCY_ENUM);
                                al.add(BasicTypeEnum.DATE_ENUM);
                                al.add(BasicTypeEnum.TIMEZONE_ENUM);
                                al.add(BasicTypeEnum.FLAG_ENUM);
                                al.add(BasicTypeEnum.IMAGE_URL_ENUM);
                                al.add(BasicTypeEnum.INTEGER_ENUM);
                                al.add(BasicTypeEnum.NUMBER_ENUM);
                                al.add(BasicTypeEnum.STRING_ENUM);
                                al.add(BasicTypeEnum.URL_ENUM);

                return (BasicTypeEnum[]) al.toArray(new BasicTypeEnum[0]);
        }

	/**
	 * Gets the extra Table information to be added to the Table object
	 * 
	 * @param table
	 *            The table for display
	 * 
	 */	
        public void getExtraDetailRow(TableBean table) {
                // Builds one cell for each flag the node allows, each a checkbox that posts the
                // matching set or unset action to processRequest. The editable box is also
                // disabled for non-persisted nodes. Grouping nodes get only the editable and
                // non-persisted boxes, and an AustinException drops the whole row.
                String[] extraRow = new String[1];
                try {
                        extraRow[0] = "<table cellpadding='2' cellSpacing='0'><tr>";

                        String disabled = isReadOnly() || getINode().isSharedNode() ? " disabled " : " ";
                        if (getINode().allowsEditability())
                                extraRow[0] += "<td nowrap>" + m_ctx.getMessage(ResourceList.SPEC_INFO_EDITABLE).toString()
                                                + "<input type=checkbox name=\"editable_" + htmlEscape(getName()) + "\""
                                                + (getINode().isEditable() ? " checked " : " ")
                                                + (isReadOnly() || getINode().isNonPersisted() || getINode().isSharedNode() 
                                                ? " disabled " : " ")
                                                + " onclick='perform_node_action(\"" + (getINode().isEditable()
		                                                ? "unset_editable"
                                                                : "_editable")
                                                + "\", \"" + jsEscape(getPath()) + "\"); return false;'>&nbsp;&nbsp;&nbsp;</td>";              

                        if(!getINode().getAttrType().db.equals(BasicTypeEnum.GROUPING_ENUM.db)){
                                // The link checkbox's checked state comes from isLink(), while the
                                // action it posts depends on whether the LINK_TO_CATALOG facet
                                // holds exactly "yes".
                                boolean isLink = "yes".equals(m_node.getAttributeValue(SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db));
                                if (getINode().allowsUniqueness())
                                        extraRow[0] += "<td nowrap>" + m_ctx.getMessage(ResourceList.SPEC_INFO_UNIQUE).toString()
                                                        + "<input type=checkbox name=\"unique_" + htmlEscape(getName()) + "\""
                                                        + (getINode().isUnique() ? " checked "
                                                        : " ")
                                                        + disabled
                                                        + " onclick='perform_node_action(\""
                                                        + (getINode().isUnique()
                                                        ? "unset_unique"
                                                                : "_unique")
                                                        + "\", \""
                                                        + jsEscape(getPath())
                                                        + "\"); return false;'>&nbsp;&nbsp;&nbsp;</td>";

                                if (getINode().isLinkable())
                                        extraRow[0] += "<td nowrap>"
                                                        + m_ctx.getMessage(ResourceList.SPEC_INFO_LINK).toString()
                                                        + "<input type=checkbox name=\"link_to_"
                                                        + htmlEscape(getName())
                                                        + "\""
                                                        + (getINode().isLink()
                                                        ? " checked "
                                                        : " ")
                                                        + disabled
                                                        + " onclick='perform_node_action(\""
                                                        + (isLink
                                                        ? "unset_link"
                                                                : "set_link")
                                                        + "\", \""
                                                        + jsEscape(getPath())
                                                        + "\"); return false;'>&nbsp;&nbsp;&nbsp;</td>";

                                if (getINode().allowsHidden())
                                        extraRow[0] += "<td nowrap>" + m_ctx.getMessage(ResourceList.SPEC_INFO_HIDDEN).toString()
                                                        + "<input type=checkbox name=\"hidden_" + htmlEscape(getName()) + "\""
                                                        + (getINode().isHidden() ? " checked "
                                                        : " ")
                                                        + disabled
                                                        + " onclick='perform_node_action(\""
                                                        + (getINode().isHidden()
                                                        ? "_unset_hidden"
                                                                : "_set_hidden")
                                                        + "\", \""
                                                        + jsEscape(getPath())
                                                        + "\"); return false;'>&nbsp;&nbsp;&nbsp;</td>";
                        }

                        if (getINode().allowsNonPersisted()) {
                                extraRow[0] += "<td nowrap>"
                                                + m_ctx.getMessage(ResourceList.SPEC_INFO_NON_PERSISTENT).toString()
                                                + "<input type=checkbox name=\"non_persisted_"
                                                + htmlEscape(getName())
                                                + "\""
                                                + (getINode().isNonPersisted()
                                                ? " checked "
                                                : " ")
                                                + disabled
                                                + " onclick='perform_node_action(\""
                                                + (getINode().isNonPersisted()
                                                ? "_unset_non_persisted"
                                                		: "_set_non_persisted")
                                                + "\", \"" + jsEscape(getPath())
                                                + "\"); return false;'>&nbsp;&nbsp;&nbsp;</td>";
                        }

                        if(!getINode().getAttrType().db.equals(BasicTypeEnum.GROUPING_ENUM.db)){
                        	if (getINode().isLocalizeable()) {
                        		extraRow[0] += "<td nowrap>"
                        			+ m_ctx.getMessage(ResourceList.SPEC_INFO_LOCALIZED).toString()                           
                        			+ "<input type=checkbox name=\"localized_"
                        			+ htmlEscape(getName()) + "\""
                        			+ (getINode().isLocalized() ? " checked " : " ")
                        			+ disabled
                        			+ " onclick='perform_node_action(\""
                        			+ (getINode().isLocalized() ? "_unset_localized" : "_set_localized")
                        			+ "\", \""
                        			+ jsEscape(getPath())
                        			+ "\"); return false;'>&nbsp;&nbsp;&nbsp;</td>";
                        		}
                        	if (getINode().allowsCascade()) {
                        		extraRow[0] += "<td nowrap>"
                        			+ m_ctx.getMessage(ResourceList.SPEC_INFO_CASCADE_ATTRIBUTES).toString()
                        			+ "<input type=checkbox name=\"cascade_"
                        			+ htmlEscape(getName())
                        			+ "\""
                        			+ (getINode().isCascade() ? " checked " : " ")
                        			+ disabled
                        			+ " onclick='perform_node_action(\""
                        			+ (getINode().isCascade() ? "_unset_cascade" : "_set_cascade")
                        			+ "\", \""
                        			+ jsEscape(getPath())
                        			+ "\"); return false;'>&nbsp;&nbsp;&nbsp;</td>";
                        		}
                        	}

                        extraRow[0] += "</tr></table>";
                        // colspan=3 makes the single cell span the type, value and action columns
                        // of the detail table.
                        table.addRow(extraRow, new String[] { "colspan=3" });
                } catch (AustinException e) {
                }
        }

        /**
         * Renders the tree entry: move buttons for editable non-root nodes, a link that opens the
         * details, then add and remove buttons as canAdd and canDelete allow. The processed flag
         * is cleared after use, so the bold name shows only once.
         */
        public String toString() {
                String str = "";
                if (!this.isRoot() && !isReadOnly() && !getINode().isLocaleNode()) {
                        str += UtilBean.getSubmitButtonJS(m_ctx,m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_MOVEUP),
                                        "",-1,-1,"absmiddle", 
                                        "onclick='perform_node_action(\"downnode\", \""+jsEscape(getPath())+"\"); return false;'",false, null) + "\n";
                        str += UtilBean.getSubmitButtonJS(m_ctx,m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_MOVEDOWN),
                                        "",-1,-1,"absmiddle",
                                        "onclick='perform_node_action(\"upnode\", \""+jsEscape(getPath())+"\"); return false;'",false, null) + "\n";
                }                
                str += "<a href='' onclick='perform_node_action(\"detail\", \""+jsEscape(getPath())+"\"); return false'> ";
                String display_name = getName();
                if (getINode().isLocaleNode())
                	display_name = getINode().getLocale().getDisplayName(m_ctx.getLocaleContext().getLocale());
                if (m_node.getProcessed()) {
                        str += "<b>" + htmlEscape(display_name) + "</b></a> ";
                } else {
                        str += htmlEscape(display_name) + "</a> ";
                }
                m_node.setProcessed(false);
                if (canAdd()) {
                	str += UtilBean.getSubmitButtonJS(m_ctx,m_ctx.getImage(ResourceList.SPECS_IMAGE_ADD_SPEC_NODE),"",-1, -1,"absmiddle",
					"onclick='perform_node_action(\"add_node\", \""+jsEscape(getPath())+"\"); return false;'",false,null) + "\n";
                }
                if (canDelete()) {
                	str += UtilBean.getSubmitButtonJS(m_ctx,m_ctx.getImage(ResourceList.SPECS_IMAGE_REMOVE_SPEC_NODE),"",-1, -1,"absmiddle",
					"onclick='perform_node_action(\"rem_node\", \""+jsEscape(getPath())+"\"); return false;'",false, null)+ "\n";
                }
                return str;
        }

        /**
         * A primary-key checkbox is offered only for candidate nodes in editable views, and only
         * when Checks.isSpecIdValid rejects the spec's id.
         */
        public String extraString() {
                String str = "";
                boolean _primary_key_candidate = getINode().isPrimaryKeyCandidate();
                if (_primary_key_candidate && !isReadOnly()) {
                	 if (!Checks.isSpecIdValid( getINode().getSpec().getId())) {
                		 str += "<input type=checkbox name=\"pri_" + htmlEscape(getName()) + "\"  "
		                + (isPrimary() ? "checked " : " ")                                                
		                + " onclick='perform_node_action(\""
		                + "_primary" + "\", \"" + jsEscape(this.getPath()) + "\");" + " return false;' >\n";
                	 }
                }
                return str;
        }

        /**
         * Both tree hooks return empty strings here, so the view adds no script when a node
         * expands or collapses.
         */
        public String getExpandedJS() {
                return "";
        }

        public String getCollapsedJS() {
                return "";
        }

	/**
	 * Returns the empty string whatever arguments it is given.
	 */
	public String getFormJS(HttpServletRequest request, int subMenu, String formParams) {
		StringBuffer sb = new StringBuffer(100);
		return sb.toString();
	}

	/**
	 * Replaces the five characters that matter in HTML text and quoted attributes, and returns ""
	 * for null. Example: "a<b" becomes "a&lt;b".
	 */
	private static String htmlEscape(String s) {
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String jsEscape(String s) {
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isLetterOrDigit(c) || c == '/' || c == '_' || c == '-' || c == '.' || c == ' ') {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++)
					sb.append('0');
				sb.append(hex);
			}
		}
		return sb.toString();
	}

    /**
     * Turns the checked ClassNotFoundException into an error, so it can be called from a static
     * field initialiser.
     */
    static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
