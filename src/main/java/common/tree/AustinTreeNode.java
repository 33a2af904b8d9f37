/*
 * Each node holds its children in a growable array, using lastChild as the count of filled slots,
 * and raises a descendants counter on itself and every ancestor through parent links whenever a
 * child is added. The constructor reads icon markup from the owning tree's context, so the tree
 * and its ctx must exist before any node is built. AustinTree builds the structure with addChild
 * and setParent, searches it by id to set the expanded and focus flags, and then calls
 * displayDrillDownNode on the root. That call recurses through the expanded branches and returns
 * one HTML table row per visible node.
 */
package common.tree;

import common.locale.ResourceList;

/**
 * Austin Directory Tree Node.
 *
 * This class hold all of the core behaviors expected from
 * the nodes of the Austin tree.
 */
public class AustinTreeNode {

    public static final String copyright = "Licensed Material - Property of Example , 5724-I68. " +
            "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
 
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/tree/AustinTreeNode.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Node kinds stored in type; toString and displayDrillDownNode use them to choose labels and
     * icons, and any other value falls to toString's default branch.
     */
    public static final int ROOT_NODE = 0;
    public static final int CHILD_NODE = 1;
    public static final int LEAF_NODE = 2;

    /**
     * Owning tree, read in the constructor for its ctx, so it must not be null.
     */
    protected AustinTree tree;

    // Display Icons
    private String IMG_HORI; // horizontal
    private String IMG_VERT; // vertical
    private String IMG_CROSS; // cross
    private String IMG_EMPTY; // empty
    private String IMG_EMPTY13; // empty (fragment)
    private String IMG_FOLDER; // closed folder
    private String IMG_FOLDER_OPEN; // open folder
    private String IMG_FOLDER_OPEN_LAST; // open folder (last)
    private String IMG_LAST; // last
    private String TREE_PLUS; // tree plus
    private String TREE_MINUS; // tree minus
    private String TREE_LINE; // tree line
    private String IMG_ITEM; // leaf item


    // Node instance variables
    protected AustinTreeNode parent;
    /**
     * The array is supplied by the caller (AustinTree passes a length of 4); slots at lastChild
     * and beyond are unused and may be null.
     */
    protected AustinTreeNode []children;
    protected Object value;
    protected String id;

    protected int type;
    /**
     * Count of filled child slots and the index where the next child goes, not the index of the
     * last child.
     */
    protected int lastChild;
    /**
     * Counts every addChild in this node's subtree; after AustinTree.createNewAustinTree the root
     * reaches 8, node1 reaches 4 and node3 reaches 2.
     */
    protected int descendants;

    /**
     * Only expanded nodes with children render their children; collapsed ones show a plus link and
     * stop there.
     */
    protected boolean expanded;
    protected boolean focus;


	/** Constructor */
    protected AustinTreeNode(AustinTree _tree, AustinTreeNode parent, AustinTreeNode []children, Object value, int type, String id) {

        this.tree = _tree;
        this.parent = parent; // parent node
        this.children = children; // children AustinTree array
        this.value = value; // general object
        this.type = type; // node type
        this.lastChild = 0;
        this.descendants = 0; // incremented in an "upward" manner
        this.id = id;
        this.expanded = false;
        this.focus = false;

        // Tree display icons
        IMG_HORI = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_HORIZONTAL).toString(20,25,"absmiddle");
        // The 13-wide images (IMG_EMPTY13 and the TREE_ icons) pair with the 20-wide ones, so an
        // indent pad lines up with the icon prefix of its parent's row.
        IMG_VERT = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_VERTICAL).toString(20,25,"absmiddle");
        IMG_CROSS = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_CROSS).toString(20,25,"absmiddle");
        IMG_EMPTY = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_EMPTY).toString(20,25,"absmiddle");
        IMG_EMPTY13 = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_EMPTY).toString(13,25,"absmiddle");
        IMG_FOLDER = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_CLOSED).toString(20,25,"absmiddle");
        IMG_FOLDER_OPEN = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_OPEN).toString(20,25,"absmiddle");
        IMG_FOLDER_OPEN_LAST = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_OPEN).toString(20,25,"absmiddle");
        IMG_LAST = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_LAST).toString(20,25,"absmiddle");
        TREE_PLUS = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_PLUS).toString(13,25,"absmiddle");
        TREE_MINUS = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_MINUS).toString(13,25,"absmiddle");
        TREE_LINE = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_HORIZONTAL).toString(13,25,"absmiddle");
        IMG_ITEM = this.tree.ctx.getImage(ResourceList.ORGANIZATION_IMAGE_ORG_TREE_LEAF).toString(20,25,"absmiddle");

    }


	/**
	 * Appends a child, growing the children array when it becomes full.
	 */
    public void addChild(AustinTreeNode child) {

        // The store comes before the capacity check, so the array must already have a free slot;
        // growing right after it fills keeps that true for the next call.
        this.children[this.lastChild++] = child;
        incrementDescendantsRecursive();
        // With the initial length of 4, the fourth child brings lastChild to 4 and the array
        // doubles to 8 before a fifth add.
        if (lastChild == children.length) {
            dumpChildrenArray();
        }

    }


    public void setParent(AustinTreeNode parent) {
        this.parent = parent;
    }



    public void setExpanded(boolean expanded) {
        this.expanded  = expanded;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }


	/**
	 * Does this node have any children?
	 */
    public boolean hasChildren() {

        if (this.children == null) {
            return false;
        } else {
            // Counts only filled slots, so a node built with an empty array reports no children.
            return this.lastChild != 0; 
        }
    }


	/**
	 * Mark as focus this node with the given ID (or this node's
	 * indirect children with this ID).
	 */
    protected void focusByIdRecursive(String id) {

        // A match stops the descent on this branch, so its own descendants are not searched, but
        // sibling branches still are, and equal ids in separate branches are all marked.
        if (this.id.equals(id)) {
            this.setFocus(true);

        } else {
            if (this.hasChildren()) {
                for (int i = 0; i < this.lastChild;i++) {
                    this.children[i].focusByIdRecursive(id);
                }
            }
        }
    }

	/**
	 * Mark as expanded this node with the given ID (or this node's
	 * indirect children with this ID).
	 */
    protected void expandByIdRecursive(String id) {

        if (this.id.equals(id)) {
            this.setExpanded(true);
        } else {
            if (this.hasChildren()) {
                for (int i = 0; i < this.lastChild;i++) {
                    this.children[i].expandByIdRecursive(id);
                }
            }
        }
    }


    protected void incrementDescendantsRecursive() {

        // The walk follows parent at the moment of the call, so in createNewAustinTree node3
        // counts toward node1 and root only because node1 was added to root before node3 was added
        // to it.
        this.descendants++;
        if (this.parent != null) {
            this.parent.incrementDescendantsRecursive();
        }

    }



    protected void dumpChildrenArray() {

        // Doubles capacity and copies every old slot; the count in lastChild is unchanged.
        AustinTreeNode []c = new AustinTreeNode[2*this.children.length];
        for (int i = 0; i < this.children.length;i++) {
            c[i] = this.children[i];
        }
        this.children = c;
    }


    /**
     * tab is the indent markup built up from ancestors, last marks the final sibling for corner
     * versus cross connectors, and first is true only for the top call, which opens the first row
     * and later closes the final one.
     */
    protected String displayDrillDownNode(String tab, boolean last, boolean first) {

        String s = "";

        if (first) {
            s +="<tr><td nowrap>"; 

        } else  {
            // Each later node closes the row left open by the node rendered before it and opens
            // its own, so the rows stay balanced only when the top call passes first as true.
            s += "</td></tr>\n<tr><td nowrap>";    
        }

        String pic = "";

        if (this.hasChildren()) {
            pic = "<a href='' onclick='refocus_this_node(\"" + id + "\"); return false;'>" + 
                    TREE_PLUS + "</a>" + IMG_FOLDER;

        } else {
            if (type == AustinTreeNode.LEAF_NODE) {
                pic = TREE_LINE + IMG_ITEM;
            } else {
                pic = TREE_LINE + IMG_FOLDER;
            }
        }


        // With no children a node renders as a single connector row using the icon chosen above;
        // otherwise the expanded flag decides whether its subtree follows.
        int size = this.lastChild;
        if (size == 0) {
            if (last) {
                s += tab + IMG_LAST + IMG_HORI +  pic + this.toString();
            } else {
                s += tab + IMG_CROSS + IMG_HORI + pic + this.toString();
            }
        } else {
            if (this.expanded) {
                String pad = "";
                // The top node gets no connector and an empty pad, so its children start at the
                // left edge with tab empty.
                if (first) {
                    pad = "";
                    s+= IMG_FOLDER_OPEN + this.toString();
                } else {
                    if (last) {
                        // Under a last sibling the pad is blank, while under the others the
                        // vertical image continues the line down to the next sibling.
                        pad = IMG_EMPTY + IMG_EMPTY + IMG_EMPTY13;
                        s += tab + IMG_LAST + IMG_HORI + "<a href='' " + 
                                "onclick='refocus_this_node(\"" + id +"\"); return false;'>" + 
                                TREE_MINUS + "</a>" + IMG_FOLDER_OPEN + this.toString();
                    } else {
                        pad = IMG_VERT + IMG_EMPTY + IMG_EMPTY13;
                        s += tab + IMG_CROSS + IMG_HORI + "<a href='' " + 
                                "onclick='refocus_this_node(\"" + id + "\"); return false;'>" +
                                TREE_MINUS +  "</a>" + IMG_FOLDER_OPEN + this.toString();
                    }
                }

                AustinTreeNode child;
                // Only the final child gets last as true, so for node1 with node3 and node4, node3
                // draws a cross and node4 a corner.
                for (int i = 0; i < size;i++) {
                    child = this.children[i];
                    s +=  child.displayDrillDownNode(tab+pad, i == size-1,false);
                }
            } else {
            // ...not expanded.
                String pad = "";
                // A collapsed top node shows a closed folder and its label, with no toggle link
                // and no children.
                if (first) {
                    pad = "";
                    s += IMG_FOLDER + this.toString();   
                } else {
                    if (last) {
                        pad = IMG_EMPTY + IMG_EMPTY + IMG_EMPTY13;
                        s += tab + IMG_LAST + IMG_HORI + "<a href='' " + 
                                "onclick='refocus_this_node(\"" + id + "\"); return false;'>" +
                                TREE_PLUS + "</a>" + IMG_FOLDER + this.toString();   
                    } else  {
                        pad = IMG_VERT + IMG_EMPTY + IMG_EMPTY13;
                        s += tab + IMG_CROSS + IMG_HORI + "<a href='' " +
                                "onclick='refocus_this_node(\"" + id + "\"); return false;'>" +
                                TREE_PLUS + "</a>" + IMG_FOLDER + this.toString();   
                    }
                }
            } 
        }

        // The matching close for the row opened when first was true; inner calls leave their rows
        // open for the next sibling or this close.
        if (first) {
            s += "</td></tr>";
        }
        return s;
    }



	/**                          
	 * This is what controls the "atomic" HTML representation
	 * of what is stored at an individual AustinTreeNode.
	 * This method should be overridden appropriately.
	 */
    public String toString() {

        String s= "";

        switch (this.type) {
        case ROOT_NODE:

            // Pluralises on the count: 1 gives "(1 item)", while 0 or 2 give "(0 items)" or "(2
            // items)".
            s+= "&nbsp;Root Node&nbsp; (" + lastChild + " item";
            if (lastChild != 1) {
                s += "s)";
            } else {
                s += ")";
            }
            break;

        case CHILD_NODE:

            s += "&nbsp;Child Node (" + lastChild + " item";
            if (lastChild  != 1) {
                s += "s)";
            } else {
                s += ")";
            }

            // The named anchor is written only for focused CHILD_NODE entries; focus on a root or
            // leaf node adds nothing to the output.
            if (this.focus) {
                s += "<a name=refocus_node></a>";
            }
            break;

        case LEAF_NODE:

            s += "&nbsp;Leaf Node";
            break;

        default:

            // An unknown type prints a console message and returns an empty label rather than
            // failing.
            System.out.println("Define your node types, Einstein!");
        }

        return s;
    }

} // end AustinTreeNode
