package com.ibm.ccd.element.view;

import com.ibm.ccd.element.interfaces.IMutableNode;

import common.context.AustinContext;

/**
 * Representation of the view portion of the Category Tree Spec Tree Browser
 */
public class CategorySpecNodeView extends PrimaryKeyNodeView
{
	public static final String copyright = 
		"Licensed Material - Property of Exampleco "
		+ ", 5724-I68."
		+ " (C) Copyright Exampleco 2000, 2004 - All Rights Reserved."
		+ " US Government Users Restricted Rights - Use, duplication or"
		+ " disclosure restricted by GSA ADP Schedule Contract with Exampleco.";

	/**
	 * @param ctx The context information for this view
	 * @param node The data of this node
	 * @param readOnly If the view is in read-only mode
	 */
	public CategorySpecNodeView(
		AustinContext ctx,
		IMutableNode node,
		boolean readOnly)
	{
		super(ctx, node, readOnly);
	}

	/**
	 * @see PrimaryKeyNodeView#hasPrimaryKey()
	 */
	public boolean hasPrimaryKey()
	{
		// Category tree specs have no primary key, so no primary-key handling applies.
		return false;
	}

	/**
	 * @see NodeView#isLink()
	 */
	protected boolean isLink()
	{
		// Nodes of this view are never rendered as links.
		return false;
	}
}
