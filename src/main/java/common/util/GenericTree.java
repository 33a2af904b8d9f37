package common.util;

import java.util.Vector;

/**
 * Create a tree data structure of arbirtary form
 * Each tree can have any number of descendants.
 *
 */
public class GenericTree{
  /**
     * Standard copyright messge
     */
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. "
      + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or "
      + "disclosure restricted by GSA ADP Schedule Contract with "
      + "IBM Corp.";

    /**
     * CVS header id
     */
    private static final String cvsHeader = 
  "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/GenericTree.java#1 $";
	
    /**
     * CVS tag name
     */
    private static final String cvsTagName = 
  "$Name:  $";

    private Vector children;
    private Vector parents;
    private Object root;


    public GenericTree(Object root){
	children = new Vector ();
	parents = new Vector ();
	this.root = root;
    }

    public Object getRoot(){
	return root;
    }

    public void setRoot(Object newRoot){
	this.root = newRoot;
    }

    /**
     * No check is made that this tree lists the parent as a child; addChild keeps both sides in
     * step.
     */
    public void addParent(GenericTree tree){
	parents.addElement(tree);
    }

    //Set a parent for the caller object. This method allows any number
    //of parents. If numberOfParents() returns 0, then there isn't a
    //parent. The head of a tree has zero parents.
    public void setParent(GenericTree tree, int index)
      throws IndexOutOfBoundsException{

	//Catch invalid index
	if (index >= 0 && index < parents.size()){
	    // Replaces only this side of the link; the old and new parents' child lists are not
	    // updated.
	    parents.set(index, tree);
	} else {
	    throw new IndexOutOfBoundsException
	      ("Indicated parent does not exist.");
	}
    }

    //Set a parent for the caller object. This function calls setParent(tree, 0)
    public void setParent(GenericTree tree)
      throws IndexOutOfBoundsException{

	// Throws if there is no parent yet, so it cannot add a first parent.
	setParent(tree, 0);
    }

    //Returns the parent in position index.
    //If the parent exists, return it.
    public GenericTree getParent(int index)
      throws IndexOutOfBoundsException{
	if (index >= 0 && index < parents.size()){
	    GenericTree gt = (GenericTree) parents.get(index);
	    return gt;
	}
	throw new IndexOutOfBoundsException
	  ("Indicated parent does not exist.");
    }

    //This function calls getParent(0).
    public GenericTree getParent()
      throws IndexOutOfBoundsException{
	return getParent(0);
    }

    //Attaches a tree as a branch of the caller node, and returns the
    //attached tree.
    public GenericTree addSubtree(GenericTree tree) {
	return addChild(tree);
    }

    //Attaches a tree as a child of the caller node, and returns a
    //reference to the new GenericTree object
    public GenericTree addChild(GenericTree tree) {
	   // Duplicates are not checked, so adding the same child twice gives two entries on each
	   // side.
	   children.addElement(tree);
	   tree.addParent(this);
	   return tree;
    }

    //Sets caller's node at index to tree.
    //If the child does not exist, throw an exception
    public void setChild(GenericTree tree, int index)
      throws IndexOutOfBoundsException {

	if (index >= 0 && index < children.size()){
	    // Like setParent, this replaces one side only; the new child's parent list is not changed.
	    children.set(index, tree);
	} else {
	    throw new IndexOutOfBoundsException
	      ("Indicated child does not exist.");
	}
    }

    //Sets caller's node at index 0 to tree. 
    public void setChild(GenericTree tree)
      throws IndexOutOfBoundsException{

	setChild (tree, 0);
    }

    //Returns the node in position index.
    //If the child exists, return it.
    public GenericTree getChild(int index)
      throws IndexOutOfBoundsException{
	if (index >= 0 && index < children.size()){
	    GenericTree gt = (GenericTree) children.get(index);
	    return gt;
	}
	throw new IndexOutOfBoundsException
	  ("Indicated child " + index +" does not exist.");
    }

    //This function calls getChild(0).
    public GenericTree getChild()
      throws IndexOutOfBoundsException{
	return getChild(0);
    }
      
    //Returns true if the current node is a leaf node
    public boolean isLeaf(){
	return children.isEmpty();
    }
    
    //Removes child in location index, and updates each and every one
    //of the parents from the old child of the caller node.  The child
    //reference will still be available, even if it becomes usuable
    //from the caller object.
    public GenericTree removeChild(int index)
      throws IndexOutOfBoundsException{
	if (index >= 0 && index < children.size()){
	    //Assigns oldChild to children[index]
	    GenericTree removedChild = getChild(index); 
	    
	    //Removes child[index]
	    children.remove(index);
	    
	    //Remove self from the removedChild's parents.
	    for (int i = 0; i < removedChild.numberOfParents(); i++){
		// Going through removeParent also scans this node's children for the removed child, which
		// is harmless because it is already gone from children.
		if (removedChild.getParent(i) == this){
		    // After a removal the loop index still advances, so a duplicate entry right after it
		    // can be skipped.
		    removedChild.removeParent(i);
		}
	    }
	    // Returns this node, not the removed child.
	    return this; //We return the parent so that removeChild can
	    //be called for every child, the first one each time.  This fact
	    //can create some possible side effects though, and should be noted.
	} else {
	    throw new IndexOutOfBoundsException
	      ("Indicated child does not exist.");
	}
    }

    //Removes child in location 0 // Calls removeChild(0)
    public GenericTree removeChild()
      throws IndexOutOfBoundsException{

	return removeChild(0);
    }

    //Removes parent in location index, and removes the caller node from
    //the children of the old parent.  The parent reference will still be
    //available, even if it becomes usuable from the caller object.
    //Returns the caller node.
    public GenericTree removeParent(int index)
      throws IndexOutOfBoundsException{
	//Are we in bounds?
	if (index >= 0 && index < parents.size()){
	    //Assigns oldParent to parents[index]
	    GenericTree removedParent = getParent(index); 
	    //Removes parents[index]
	    parents.remove(index);
	    //Remove self from the removedParent's children.
	    for (int i = 0; i < removedParent.numberOfChildren(); i++){
		// removeChild also tries to remove the parent link again, which is already gone from the
		// parents list, so the inner loop finds nothing.
		if (removedParent.getChild(i) == this){
		    // As in removeChild, an adjacent duplicate can be skipped after a removal.
		    removedParent.removeChild(i);
		}
	    }
	} else {
	    throw new IndexOutOfBoundsException
	      ("Indicated parent does not exist.");
	}
	return this;
    }

    //Removes the first parent from the caller node, and updates each and every one
    //of the children from the parent.  The parent will still be available, even
    //if it becomes usuable from the caller object
    public GenericTree removeParent()
      throws IndexOutOfBoundsException{
	// Throws when the node has no parents, such as a tree's head.
	return removeParent(0);
    }

    //Returns the number of children under the node
    public int numberOfChildren(){
	return children.size();
    }

    //Returns the number of parents to the caller node
    //parents tree.
    public int numberOfParents(){
	return parents.size();
    }

}
