package com.ibm.ccd.element.common;

import common.context.AustinContext;
import common.enum_.gen.NodeValidationErrEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class represents a validation violation.
 */
public class ValidationError {
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/** Record Information */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/element/common/ValidationError.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	private AustinContext _ctx;
	private NodeValidationErrEnum _type;
	private EntryNode _node;
	private String _error;
	
	/**
	 * Initializes the ValidationError instance with
	 * the AustinContext (_ctx), the NodeValidationErrEnum (_type),
	 * the EntryNode (_node), and the error (_error)
	 * @param ctx
	 * @param type
	 * @param entrynode
	 * @param error
	 */
	public ValidationError(AustinContext ctx, NodeValidationErrEnum type, EntryNode entrynode, String error) {
		_ctx = ctx;
		_type = type;
		_node = entrynode;
		_error = error;
	}
	
	/**
	 * Calls ValidationError with AustinContext, NodeValidationErrEnum, EntryNode, and an empty error
	 * @param ctx
	 * @param type
	 * @param entryNode
	 */
	public ValidationError(AustinContext ctx, NodeValidationErrEnum type, EntryNode entryNode) {
		// The empty message is later skipped by toString.
		this(ctx, type, entryNode, "");
	}

	/**
	 * Calls ValidationError with AustinContext, NodeValidationErrEnum, null, and the error (error)
	 * @param ctx
	 * @param type
	 * @param error
	 */
	public ValidationError(AustinContext ctx, NodeValidationErrEnum type, String error) {
		this(ctx, type, null, error);
	}
	/**
	 * Calls ValidationError with AustinContext, null, null, and the error (error)
	 * @param ctx
	 * @param error
	 */
	public ValidationError(AustinContext ctx, String error) {
		this(ctx, null, null, error);
	}
	
	/**
	 * Gets the AustinContext
	 * @return Returns an AustinContext
	 */
	public AustinContext getContext() {
		return _ctx;
	}

	/**
	 * Get validation Error Type
	 */
	public NodeValidationErrEnum getType() {
		return _type;
	}
	
	/**
	 * Get attribute value
	 */
	public AttrValue getValue() {
		// Throws NullPointerException when the error was made without an entry node.
		return _node.getValue();
	}
	
	/**
	 * Get EntryNode instance
	 */
	public EntryNode getEntryNode() {
		return _node;
	}
	
	/**
	 * Get error message	 
	 */
	public String getError()  {
		return _error;
	}
		
	/**
	 * toString 
	 */
	public String toString() {
		return toString(_ctx);
	}
		
	public String toString(AustinContext ctx) {
		StringBuffer buf = new StringBuffer();
		
		buf.append(ctx.getMessage(ResourceList.GENERIC_ERROR_MESSAGE).toString());
		
		// The node part is added only when both a type and a node are set.
		if (_type != null && _node != null) {
			
			String name = _node.getPath();
			
			try {
				// The node path stays as the name if the display name lookup fails.
				name = _node.getNode().getEntryNodeDisplayName(ctx);
			} catch (AustinException ignore) { }
			buf.append(ctx.getMessage(ResourceList.ATTRIBUTE_INFO_VALIDATION_ERROR,new Object[] {_type.toString(ctx),name}).toString());
		}

		// An empty or null message adds nothing.
		if (StringUtils.checkString(_error, null, true) != null) {
			buf.append(ctx.getMessage(ResourceList.ATTRIBUTE_INFO_ERROR_MESSAGE).toString(new Object[] {_error}));	
		}
		return buf.toString();
	}
	
	/**
	 * Matches by identity, not equals, and skips errors with no entry node; any exception ends the
	 * scan and returns what was matched so far.
	 */
	public static ArrayList getValidationErrorsForEntry(ArrayList invalid, EntryNode entry) {
		ArrayList errForNode = new ArrayList();
		
		try {
			Iterator it = invalid.iterator();
			
			while(it.hasNext()) {
				ValidationError err = (ValidationError) it.next();
				
				if (err.getEntryNode() == null) {
					continue;
				}
				
				if (entry == err.getEntryNode()) {
					errForNode.add(err);
				}
			}
		}
		catch (Exception e) {
			// ok to ignore
		}
		
		return errForNode;
	}
}
