package common.tree;

import common.context.AustinContext;

/**
 * Austin Directory Tree.
 * 
 * This is the tree class - it hold all of the core behaviors expected of 
 * the tree.
 * 
 */
public class AustinTree {

    public static final String copyright = "Licensed Material - Property of Example , 5724-I68. " +
            "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
 
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/tree/AustinTree.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    protected AustinContext ctx;

    private AustinTreeNode root;

    
	/**
	 * Constructor.  
	 * Note that the default root node is of the NodeType ROOT_NODE.
	 */
	public AustinTree(AustinContext ctx) {
        this.ctx = ctx;
        // The root starts with room for four children and always has a null parent, so descendant
        // counts stop climbing here. It is expanded so the first level always renders open.
        this.root =  new AustinTreeNode(this, null, new AustinTreeNode[4], null, AustinTreeNode.ROOT_NODE,"root");
        this.root.setExpanded(true);

    }


	/**
	 * Creates a new AustinTreeNode and potentially adds it to the tree.
	 */
    public  AustinTreeNode addNode(Object value, int type, String id, boolean toplevel) {
        
        // Every node is created with the root as parent, even when it is not added to the root;
        // callers nesting it elsewhere must call setParent afterwards, or descendant counts will
        // also be credited to the root.
        AustinTreeNode node =  new AustinTreeNode(this, this.root, new AustinTreeNode[4], value, type, id);
        if (toplevel) {
            // Only top-level nodes are attached here; otherwise the node is detached until a
            // caller adds it to some other node.
            this.root.addChild(node);
        }
        return node;
    }

	/**
	 * Mark as "focused" the node with the given id
	 */
    public void focusById(String id) {
        this.root.focusByIdRecursive(id);        
    }

	/**
	 * Mark as "expanded" the node with the given id
	 */
    public void expandById(String id) {
        this.root.expandByIdRecursive(id);
    }

	/**
	 * Check if the tree has any nodes beyond the root.
	 */
    public boolean  isPopulated() {
        return this.root.hasChildren();
    }



    /**
     * This creates the following tree structure
     *                                      Austin tree
     *                                          |
     *                                          |
     *                      Node 1 ------------------------- Node 2
     *                        |                                  |
     *                        |                                  |
     *                    ----------                         --------
     *                   |          |                       |        |
     *                   |          |                       |        |           
     *                   |          |                       |        |     
     *                Node 3     Leaf 4                   Leaf 5   Leaf 6         
     *                  |           
     *                  |                                           
     *                ----------                                    
     *               |          |                                   
     *               |          |                                   
     *               |          |                                   
     *            Leaf 7     Leaf 8   
     *
     */

    public void createNewAustinTree() {

        // Only node1 and node2 are top level; the rest are attached by hand below.
        AustinTreeNode node1 = addNode(new Object(),AustinTreeNode.CHILD_NODE,"node1", true);
        AustinTreeNode node2 = addNode(new Object(),AustinTreeNode.CHILD_NODE,"node2", true);

        AustinTreeNode node3 = addNode(new Object(),AustinTreeNode.CHILD_NODE, "node3", false);
        // addChild runs before setParent, so the new child's count update starts at node1 and
        // climbs through node1's parent to the root. Each child added later also counts once for
        // every ancestor above it.
        node1.addChild(node3);
        node3.setParent(node1);

        AustinTreeNode node4 = addNode(new Object(),AustinTreeNode.LEAF_NODE,"node4", false);
        node1.addChild(node4);
        node4.setParent(node1);

        AustinTreeNode node5 = addNode(new Object(),AustinTreeNode.LEAF_NODE,"node5", false);
        node2.addChild(node5);
        node5.setParent(node2);

        AustinTreeNode node6 = addNode(new Object(),AustinTreeNode.LEAF_NODE,"node6", false);
        node2.addChild(node6);
        node6.setParent(node2);

        AustinTreeNode node7 = addNode(new Object(),AustinTreeNode.LEAF_NODE,"node7", false);
        node3.addChild(node7);
        node7.setParent(node3);

        AustinTreeNode node8 = addNode(new Object(),AustinTreeNode.LEAF_NODE,"node8", false);
        node3.addChild(node8);
        node8.setParent(node3);

    }



	/**
	 * Generate an html textual representation of the tree.
	 * This relies on working recursively with an AustinTreeNode's
	 * toString method.
	 */
    public String toString() {

        String s="<table cellspacing=0 cellpadding=0 border=0>";

        if (isPopulated()) {
            // The root is drawn with first set, so it takes no connector images and opens its own
            // table row; its children then close each previous row before opening theirs.
            s += this.root.displayDrillDownNode("",true,true);  
        } else {
            // With no children the table holds one cell and no row tag.
            s += "<td>The tree is empty.</td>";
        }

        s += "</table>";
        return s;

    }


} // end class
