/*
 * Node view for hierarchical spec trees that emits the expand and collapse click handlers for a
 * node and decides whether children may be added under it.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.error.AustinException;

/**
 * Representation of the view portion of a node in a hierarchical spec tree.
 */
public class HierarchalNodeView extends NodeView {
    public static final String copyright =
        "Licensed Material - Property of Exampleco "
        + ", 5724-I68."
        + " (C) Copyright Exampleco 2000, 2004 - All Rights Reserved."
        + " US Government Users Restricted Rights - Use, duplication or"
        + " disclosure restricted by GSA ADP Schedule Contract with Exampleco.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/element/view/HierarchalNodeView.java#1 $";

    private static final String cvsTagName =
        "$Name$";

    /**
     * Constructor
     * @param ctx The context information for this view
     * @param node The data of this node
     * @param readOnly If the view is in read-only mode
     */
    public HierarchalNodeView(
        AustinContext ctx,
        IMutableNode node,
        boolean readOnly) {
        super(ctx, node, readOnly);
    }

    public String getExpandedJS() {
        // An expanded node's handler asks perform_node_action to collapse the node at getPath(),
        // and a collapsed node's handler asks it to expand. Returning false stops the browser's
        // default click action.
        return ("onclick='perform_node_action("
            + "\"collapse\", "
            + "\"" + getPath() + "\");"
            + " return false'");
    }

    public String getCollapsedJS() {
        return ("onclick='perform_node_action("
            + "\"expand\", "
            + "\"" + getPath() + "\");"
            + " return false'");
    }

    public boolean canAdd() {
    	
		boolean can_add = true;

	  try{
			// Read-only, shared, localized and locale nodes never accept children.
			if ( isReadOnly() || isSharedNode() || getINode().isLocalized() || getINode().isLocaleNode() )
			{
				can_add = false;
			}
			else
			{
				try
				{
					// A non-root node refuses children if it is a PERIOD, or if its non-root
					// parent is one. For example, a string node under a PERIOD node gets false. An
					// AustinException here is ignored and keeps the current answer.
					if (!isRoot())  
					{
						if (BasicTypeEnum.PERIOD_ENUM == 
							getINode().getAttrType())
						{
						  can_add = false;
						}
						else
						{
						  INode par = getINode().getParent();
						  if (!par.isRoot() && BasicTypeEnum.PERIOD_ENUM == par.getAttrType())
						  {
							can_add = false;			
						  }
						}
					}
				}
				catch (AustinException e) {}
			
				// Primary nodes never accept children; any other exception in the whole check also
				// yields false.
				if (isPrimary())
				{
					can_add = false;
				}
			}
	  }
	  catch (Exception e)
	  {
		  can_add = false;
	  }
	  
	  

	
		return can_add;
    }
}
