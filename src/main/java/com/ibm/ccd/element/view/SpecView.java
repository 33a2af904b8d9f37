/*
 * Renders a spec as an HTML tree of nodes and handles the form requests that edit it. getHTML runs
 * processRequest inside a database transaction, commits on success, and on an AustinException
 * rolls back and shows an error page instead. It then draws the tree with displayNodes and offers
 * a Save or an Edit button, depending on read-only mode and the modify-spec permission.
 * processRequest lets the node named in the request act first, then lets the detail node update
 * its attributes, saves the spec when asked, and finally adds the detail panel. m_errorOccurred
 * carries the outcome of the last node step into the save decision.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.INodeView;
import com.ibm.ccd.element.interfaces.ISpecView;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.AustinMessage;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.util.ButtonList;
import common.util.Checks;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SpecView implements ISpecView {
	
	public static final String copyright =
	  "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger( SpecView.class.getName());
	/**
	 * Set by getHTML when the transaction fails, and overwritten by each node step in
	 * processRequest, so it reflects the most recent step; when it is true, a save request is
	 * refused.
	 */
	protected boolean m_errorOccurred = false;
	protected AustinContext m_ctx;
	protected IMutableSpec m_spec;
	/**
	 * Passed to every node view built by getNodeViewByPath and getNodeViewById, and used by
	 * getHTML to choose between the Save and Edit buttons.
	 */
	protected boolean m_readOnly = false;
	
	/**
	 * Image HTML strings filled by populateImages from the constructor; displayNodes concatenates
	 * them into connector lines, so they must be set before any rendering.
	 */
	protected String IMG_EMPTY;
	protected String IMG_LEAF;
	protected String IMG_FOLDER_OPEN;
	protected String IMG_FOLDER_CLOSED;
	
	protected String IMG_FOLDER_OPEN_SHARED;
	protected String IMG_FOLDER_CLOSED_SHARED;
	
	protected String IMG_LINK_HORI;
	protected String IMG_LINK_VERT;
	protected String IMG_LINK_CROSS;
	protected String IMG_LINK_LAST;

	/**
	 * Constructor for SpecView.
	 */
	public SpecView(AustinContext ctx, IMutableSpec spc, boolean readOnly) throws AustinException {
		m_ctx = ctx;
		m_spec = spc;
		m_readOnly = readOnly;
		populateImages();
	}

	/**
	 * @return IMutableSpec
	 */
	public IMutableSpec getSpec() {
		return m_spec;
	}

	/**
	 * Every icon is requested at 18 by 18 with absmiddle alignment, so connector images placed
	 * side by side form continuous tree lines.
	 */
	public void populateImages() {
		IMG_EMPTY  = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_EMPTY, 18, 18, "absmiddle");
		IMG_LEAF   = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF, 18, 18, "absmiddle");
		
		IMG_FOLDER_OPEN   = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_FOLDER_OPEN, 18, 18, "absmiddle");
		IMG_FOLDER_CLOSED = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_FOLDER_CLOSED, 18, 18, "absmiddle");
		
		IMG_FOLDER_OPEN_SHARED   = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_FOLDER_OPEN_SHARED, 18, 18, "absmiddle");
		IMG_FOLDER_CLOSED_SHARED = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_FOLDER_CLOSED_SHARED, 18, 18, "absmiddle");
		
		IMG_LINK_HORI  = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LINK_HORI, 18, 18, "absmiddle");
		IMG_LINK_VERT  = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LINK_VERT, 18, 18, "absmiddle");
		IMG_LINK_CROSS = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LINK_CROSS, 18, 18, "absmiddle");
		IMG_LINK_LAST  = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LINK_LAST, 18, 18, "absmiddle");
	}

	/**
	 * @see com.ibm.ccd.element.interfaces.ISpecView#getId()
	 */
	public int getId() {
		return m_spec.getId();
	}

	/**
	 * @see com.ibm.ccd.element.interfaces.ISpecView#hasErrorOccurred()
	 */
	public boolean hasErrorOccurred() {
		return m_errorOccurred;
	}
	
	/**
	 * @return boolean
	 */
	public boolean isReadOnly() {
		return m_readOnly;
	}
	
	/**
	 * @see com.ibm.ccd.element.interfaces.ISpecView#getHTML(HttpServletRequest, ButtonList)
	 */
	public String getHTML(HttpServletRequest request, ButtonList buttonList) throws AustinException {

		// deal with any access permissions
		boolean bHasAccess = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Spec__modify_spec);		
		// A missing spec returns only a one-cell message table, with no request processing, no
		// tree and no buttons.
		if (m_spec == null) {
			return "<table> <tr> <td>" + m_ctx.getMessage(ResourceList.SPEC_INFO_NO_SPEC_AVAILABLE).toString() + "</td> </tr> </table>";
		}		
		String ret = "";
		try {
			// processRequest may write the spec, so it runs in one transaction; cleanUp in the
			// finally block runs whether the request committed or rolled back.
			m_ctx.getDBContext().useTransaction();
			ret = this.processRequest(request);
			m_ctx.getDBContext().commit();
		} catch (AustinException e) {
			e.printStackTrace();
			m_ctx.getDBContext().rollback();
			ret = UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_ERROR_ERROR_PROCESSING_REQUEST).toString(), e);		
			m_errorOccurred = true;
		} finally {
			m_ctx.getDBContext().cleanUp();
		}
		// Any non-empty bDisplayTree parameter suppresses the tree; otherwise drawing starts at
		// the root with first set, so that call opens and closes the outer table.
		String bDisplayTree = StringUtils.checkString(request.getParameter("bDisplayTree"), "");
		String tree = "";
		if (bDisplayTree.equals("")) {
			tree = displayNodes((IMutableNode) getSpec().getRootNode(), "", false, true);
		}

		// An editable view gets Save, which calls save_spec(); a read-only view gets Edit instead,
		// which passes true and the spec id to toggleEditView, but only when the company id is not
		// -2 or the context isAustin.
		if (!isReadOnly()&&bHasAccess) {
			buttonList.addButton(
				UtilBean.getSubmitButtonJS(
					m_ctx,
					m_ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),
					"onclick='save_spec(); return false;'",
					true,
					m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SAVE).toString()));
		}
		if (isReadOnly()&&bHasAccess && ( m_spec.getCompanyId() != -2 || m_ctx.isAustin() )) {		
			buttonList.addButton(
				UtilBean.getSubmitButtonJS(
					m_ctx,
					m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON_LONG),
					"onclick='toggleEditView(" + !isReadOnly() + ", " + getId() +
					"); return false;'",
					true,
					m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_EDIT).toString()));									
		}
	
		return ret + "<p>" + tree + "<p>";
	}
	
	/**
	 * Builds one table row per node, recursing depth first: the first call opens the table, and
	 * each later call closes the previous row before opening its own. tab is the indent prefix
	 * accumulated from the ancestors, and last selects IMG_LINK_LAST instead of IMG_LINK_CROSS for
	 * the final child.
	 */
	protected String displayNodes(IMutableNode node, String tab, boolean last, boolean first) throws AustinException {

		INodeView node_view;
		StringBuffer s = new StringBuffer("");
		String pad;

		if (first) {
			s.append("<table border=0 cellPadding=0 cellSpacing=0><tr><td nowrap valign='middle'>");
		} else {
			s.append("&nbsp;&nbsp;</td></tr>\n<tr><td nowrap valign='middle'>");
		}
		
		int size = node.getChildrenList().size();
		node_view = this.getNodeViewByPath(node.getPath());
		
		// A root with no children shows the open folder with no connector; any other leaf shows
		// tab, a connector, the view's own image and label, and its extraString in the third cell.
		if (size == 0) {
			// if root and empty spec

			if (node.isRoot()) {
				s.append(IMG_FOLDER_OPEN + "&nbsp;&nbsp;" + node_view.toString());			    
				s.append("&nbsp;&nbsp;</td> <td width=10%> &nbsp;&nbsp; </td> <td nowrap valign='middle'> ");
			} else {
				if (last) {
					s.append(tab + IMG_LINK_LAST + IMG_LINK_HORI + node_view.getImage() + "&nbsp;&nbsp;" + node_view.toString());
					s.append("&nbsp;&nbsp;</td> <td width=10%> &nbsp;&nbsp; </td> <td nowrap valign='middle'> "+node_view.extraString());
				} else {
					s.append(tab + IMG_LINK_CROSS + IMG_LINK_HORI + node_view.getImage() + "&nbsp;&nbsp;" + node_view.toString());
					s.append("&nbsp;&nbsp;</td> <td width=10%> &nbsp;&nbsp; </td> <td nowrap valign='middle'> "+node_view.extraString());
				}
			}

		} else { //if (size == 0)

			// The first call with children draws only the open folder and label; the primary-key
			// notice appears only if the view has a primary key, is editable, the spec id is not
			// yet valid and the spec is not a sub spec.
			if (first) {
				pad = "";

				s.append(IMG_FOLDER_OPEN + "&nbsp;&nbsp;" + node_view.toString());			    
				s.append("&nbsp;&nbsp;</td> <td width=10%> &nbsp;&nbsp; </td> <td nowrap valign='middle'> ");


				if (node_view.hasPrimaryKey() && !node_view.isReadOnly() 
					&& !Checks.isSpecIdValid(node.getSpec().getId())
					&& (SpecTypeEnum.SUB_SPEC_ENUM != m_spec.getSpecType())
				) {				
					s.append(m_ctx.getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY).toString() );	
				}
				
			} else {
				// pad is what this node's children add to their indent. Take a root child A that
				// is not last, with child A1: A1's tab is IMG_LINK_VERT + IMG_EMPTY, so the
				// vertical line keeps running down to A's later siblings. Under a last child, two
				// empty images end that line.
				if (last) {
					pad = IMG_EMPTY + IMG_EMPTY;
					s.append(tab + IMG_LINK_LAST + IMG_LINK_HORI);
				} else {
					pad = IMG_LINK_VERT + IMG_EMPTY;
					s.append(tab + IMG_LINK_CROSS + IMG_LINK_HORI);
				}

				// The icon is a link carrying the view's expand or collapse script; shared nodes
				// use the shared folder variants.
				if (node_view.isExpanded()) {
					s.append("<a href='' "+node_view.getExpandedJS()+" >");     
					if (!node.isSharedNode()) {
						s.append(IMG_FOLDER_OPEN);
					} else { 
						s.append(IMG_FOLDER_OPEN_SHARED);
					}
					s.append("</a>");
				} else {
					s.append("<a href='' "+node_view.getCollapsedJS()+" >");
					if (!node.isSharedNode()) {
						s.append(IMG_FOLDER_CLOSED);
					} else {
						s.append(IMG_FOLDER_CLOSED_SHARED);
					}
					s.append("</a>");
				}
				s.append("&nbsp;&nbsp;"+node_view.toString());			
				s.append("&nbsp;&nbsp;</td> <td width=10%> &nbsp;&nbsp; </td> <td nowrap valign='middle'> "+node_view.extraString());
			}

			// Children are drawn only when expanded, and i == size - 1 marks the final child so
			// that it gets the last-connector.
			if (node_view.isExpanded()) {
				// step through the children in order
				for (int i = 0; i < size; i++) {
					IMutableNode child = (IMutableNode) node.getChildren()[i];
					s.append(
						displayNodes(
							    child,
								tab + pad,
								i == size - 1,
							false));
				}
			}
		} //if (size == 0)
		// Only the outermost call closes the table; nested calls leave their row open for the next
		// row or for this close.
		if (first) {
			s.append("&nbsp;&nbsp;</td> </tr></table>");
		}
		return s.toString();
	}

	/* Assigns sequential order values to the nodes in tree order.
	 */
	
	private int _order= 0;
	/**
	 * Numbers the nodes in preorder through the shared _order counter, which callers must reset to
	 * 0 first. Example: a root with children A (which has child A1) and B gets root 0, A 1, A1 2,
	 * B 3.
	 */
	protected void checkOrdering(IMutableNode node){
		node.setOrder(_order);	
		INode []children = node.getChildren();
		for (int i=0;i<children.length;i++){
			_order++;
			checkOrdering((IMutableNode)children[i]);
		}
	}

	/**
	 * Resolves the path of the requested node from the request parameters.
	 */
	private String getNodePath(HttpServletRequest request) throws AustinException {

		// The path is chosen in this order: node_id "rootNode" gives the spec name; otherwise
		// node_path, then detail_node_path. Only if both are empty and node_id yields a
		// non-default id is the path looked up from that id.
		String detailnodepath = StringUtils.checkString(request.getParameter("detail_node_path"), "");
		String nodepath = StringUtils.checkString(request.getParameter("node_path"), detailnodepath);
		int nodeId = Checks.NODE_ID_DEFAULT_VALUE;
		String sNodeId = request.getParameter("node_id");

		if ( sNodeId != null && sNodeId.equals("rootNode")) {
			nodepath = m_spec.getName();
		} else {
			nodeId = StringUtils.checkInt(sNodeId, Checks.NODE_ID_DEFAULT_VALUE);
		}
		if (nodeId != Checks.NODE_ID_DEFAULT_VALUE && nodepath.equals("")) {
			nodepath = Node.getFullPathFromId(m_ctx, m_spec.getId(), nodeId, 999999999);
		}
		return nodepath;

	}

	/**
	 * Returns a processed HTML string for user's request.
	 * User requests evaluate to the node action
	 */
	private String processRequestForNode(HttpServletRequest request) throws AustinException {
		// Returns an empty string when the path matches no node. The view's errorOccurred is
		// cleared before delegating, so the copy into m_errorOccurred reflects only this request.
		String nodepath = getNodePath(request);
		INodeView nv = this.getNodeViewByPath(nodepath);
		String ret = "";
		if (nv != null) {
			((NodeView)nv).errorOccurred = false;
			ret += nv.processRequest(this, request);
			if (((NodeView)nv).errorOccurred) 
				m_errorOccurred = true;
			else 
				m_errorOccurred = false;
		}
		return ret;
	}

	/**
	 * process details only if remove/add/upnode etc not being processed
	 *
	 */
	public String processRequest(HttpServletRequest request) throws AustinException {

		// Output is assembled in this order: detail panel, detail attribute update, node action,
		// then save messages.
		String result = "";
		String doit = StringUtils.checkString(request.getParameter("doit"), "");
		
		result += processRequestForNode(request);

		String detailnodepath = StringUtils.checkString(request.getParameter("detail_node_path"), "");
		INodeView detailnv = this.getNodeViewByPath(detailnodepath);


		//		
		// We want to validate the details and store the detail values in the model
		//		
		if (null!=detailnv) {
			// The detail update is put before the node action's output, and its error flag
			// replaces the one from the node action. detailnodepath is reset to the view's own
			// path.
			result = ((NodeView)detailnv).updateAttributes(request) + result;
			detailnodepath = detailnv.getPath();
			if (((NodeView)detailnv).errorOccurred) 
				m_errorOccurred = true;
			else 
				m_errorOccurred = false;
		}

		// Saving requires no error flag and a null result from validate. Nodes are renumbered
		// first; the success box is added only if no output already contains a resultDiv.
		if ("save_spec".equals(doit)) {
			if (!m_errorOccurred) {
				AustinMessage msg = m_spec.validate();
				if (msg == null) {
					// renumber the node order before saving
					_order = 0;
					checkOrdering((IMutableNode)getSpec().getRootNode());					
					// A spec with a valid id is saved with mode UPDATE, a new one with mode INSERT.
					if (Checks.isSpecIdValid(m_spec.getId())) {
						m_spec.toDB(DatabaseActionEnum.UPDATE);
					} else {
						m_spec.toDB(DatabaseActionEnum.INSERT);					
					}
					if (result.indexOf("resultDiv") == -1) 
						result += "<p>" + UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SPEC_SAVED_SUCCESSFULLY).toString());
				} else {
					result +=  UtilBean.showError(m_ctx, msg.toString());
				}
			} else {
				result += "<p>" + UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SPEC_COULD_NOT_SAVED).toString());
			}
		}
		
		String nodepath = StringUtils.checkString(request.getParameter("node_path"), "");
		
		// For detail requests the path is resolved again through getNodePath, so node_id and
		// rootNode also select the detail node.
		if ("detail".equals(doit)) {
			nodepath = getNodePath(request);
			detailnodepath = nodepath; 
		} 

		detailnv = this.getNodeViewByPath(detailnodepath);
		
		// The detail panel is skipped when there is no detail path or when doit is a structural
		// action (_primary, add_node, rem_node, downnode or upnode).
		if (!// = the following cases
				(
					StringUtils.isEmpty(detailnodepath)
					||
					"_primary".equals(doit)
					||
					"add_node".equals(doit)
					||
					"rem_node".equals(doit)
					||
					"downnode".equals(doit)
					||
					"upnode".equals(doit)
				)
			) {			
			
				// node_attr_value names the new node relative to node_path: node_path "S/F" with
				// value "X" gives "S/F/X". An empty value falls back to node_path, and an empty
				// node_path uses the value alone.
				if ("new_node".equals(doit)) {
					String path_of_node_just_added = StringUtils.checkString(request.getParameter("node_attr_value"), "");					
					if (StringUtils.isEmpty( path_of_node_just_added)) {						
						path_of_node_just_added = nodepath;
					} else {
						if (! StringUtils.isEmpty(nodepath) ) {
							path_of_node_just_added = nodepath + "/" + path_of_node_just_added;  
						}
					}
					detailnv = this.getNodeViewByPath(path_of_node_just_added);
				}

				if (detailnv != null) {
					result = detailnv.getNodeDetail(request, true) + result;
				}
							
		} 

		// A trailing paragraph tag is added only when there is output.
		return result + (("".equals(result)) ? "" : "<p>");
	}
	
	/**
	 * Returns null when the spec has no node at the path; otherwise asks the catalog manager for a
	 * view with this view's read-only flag.
	 */
	public INodeView getNodeViewByPath(String nodepath) throws AustinException {
		IMutableNode node = (IMutableNode) getSpec().getINode(nodepath);
		if (node != null) {
			INodeView view = m_ctx.getCatalogMgr().getNodeView(node, isReadOnly());
			return view;
		}
		return null;
	}

	/**
	 * Same lookup as getNodeViewByPath, keyed by node id.
	 */
	public INodeView getNodeViewById(int nodeId) throws AustinException {
		IMutableNode node = (IMutableNode) getSpec().getINode(nodeId);
		if (node != null) {
			INodeView view = m_ctx.getCatalogMgr().getNodeView(node, isReadOnly());
			return view;
		}
		return null;
	}

	/**
	 * @see com.ibm.ccd.element.interfaces.ISpecView#getFormJS(HttpServletRequest)
	 */
	public String getFormJS(HttpServletRequest request) {
		return "";
	}

	// main is used to test samples
	public static void main(String[] args) throws Exception {

		// Test entry point: loads a spec, builds a view for it without rendering, and exits with
		// status 1.
		System.out.println("hello -> ");

		AustinContext ctx = new AustinContext();
		IMutableSpec spc = ctx.getCatalogMgr().getMutableSpecById(12);
		
		System.out.println("hello -> "+spc.toString()+"\n\n\n");
		
		SpecView spv = new SpecView(ctx, spc, false);
		
		System.exit(1);
	}
	
}
