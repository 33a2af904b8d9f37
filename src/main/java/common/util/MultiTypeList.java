package common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 
 * This class is a list which can support native data types, like "native" ArrayList from JAVA.
 */
public class MultiTypeList extends ArrayList {
	
	public static final String copyright = 
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** CVS Header. Can be used by toString methods. */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/MultiTypeList.java#1 $";

	/** CVS Tag name. Can be used by toString methods. */
	private static final String cvsTagName = "$Name$";
	
	/**
	 * Constructors provided by super class
	 */
	public MultiTypeList() {
		super();
	}

	public MultiTypeList(Collection c) {
		super(c);
	}

	public MultiTypeList(int initialCapacity) {
		super(initialCapacity);
	}
	
	// ----------------------------------------------------------------------------
	// functions
	// ----------------------------------------------------------------------------
	
	/**
	 * append an int at the end of the list. See ArrayList#add(Object)
	 * 
	 * @param elem the int to be inserted. 
	 */
	public void addInt( int elem ) {
		// Elements are stored as Integer, so the int methods work only while the elements they
		// touch are Integers.
		add(new Integer(elem) );
	}
	
	/**
	 * see ArrayList#add(int, Object)
	 */
	public void addInt(int index, int elem) {
		// Shifts later elements right; index may range from 0 to size().
		add(index, new Integer(elem));
	}
	
	/**
	 * see ArrayList#contains(Object)
	 */
	public boolean containsInt( int elem ) {
		// Integer.equals compares values, so a freshly boxed int matches an equal element.
		return contains(new Integer(elem));
	}
	
	/**
	 * see ArrayList#get(int)
	 */
	public int getInt( int index ) {
		// Throws ClassCastException for a non-Integer element and NullPointerException for a null
		// one.
		return ((Integer)get(index)).intValue();
	}
	
	/**
	 * see ArrayList#set(int, Object)
	 */
	public void setInt( int index, int elem) {
		set(index, new Integer( elem ));
	}
	
	/**
	 * see ArrayList#lastIndexOf(Object)
	 */
	public int lastIndexOfInt(int elem) {
		// Returns -1 when the value is absent, as ArrayList.lastIndexOf does.
		return lastIndexOf(new Integer(elem));
	}

	/**
	 * see ArrayList#indexOf(Object)
	 */
	public int indexOfInt(int elem) {
		return indexOf(new Integer(elem));
	}

	/**
	 * see ArrayList#remove(int)
	 */
	public int removeInt(int index) {
		// Removes by position, not by value; removeInt(3) drops the element at index 3.
		return ((Integer) remove(index)).intValue();
	}
	
	// ----------------------------------------------------------------------------

	public class IteratorInt {
		
		/**
		 * The iterator is taken when IteratorInt is created. Changing the list other than through
		 * remove() makes the next call fail with ConcurrentModificationException.
		 */
		private Iterator it = iterator();
		
		/**
		 * see ArrayList#Iterator.hasNext()
		 */
		public boolean hasNext() {
			return it.hasNext();
		}
		
		/**
		 * see ArrayList#Iterator.next()
		 */
		public int next() {
			return ((Integer)it.next()).intValue();
		}
		
		/**
		 * see ArrayList#Iterator.remove()
		 */
		public void remove() {
			it.remove();
		}
	}
	
	/**
	 * see ArrayList#iterator()
	 */
	public IteratorInt iteratorInt() {
		return new IteratorInt();
	}

	
	//-------------------------------------------------------------------------------
	
	/**
	 * see ArrayList#toArray()
	 * @return an int array
	 */
	public int[] toArrayInt() {
		Object[] res = toArray();
		
		int[] resInt;
		if (res != null) {
			// An empty list gives an empty int array.
			resInt = new int[res.length];
			for (int i = 0; i < res.length; i++)
				resInt[i] = ((Integer) res[i]).intValue();
		} else
			resInt = null;
		return resInt;
	}
}
