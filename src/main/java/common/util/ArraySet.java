/*
 * A Set stored in an ArrayList, so elements stay in insertion order. add keeps elements unique
 * with a linear contains check, so adding and lookup take time proportional to size. Most other
 * operations pass straight to the list.
 */
package common.util;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class ArraySet
    extends AbstractSet
        implements Set, Cloneable, Serializable
{
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    protected ArrayList _al;
    public ArraySet() {
        _al = new ArrayList();
    }

    /**
     * The given list becomes the backing store itself, so changes made through either reference
     * show in both, and any repeated elements it already holds are kept.
     */
    public ArraySet(ArrayList al) {
        _al = al;
    }

    /**
     * Copies every element without the duplicate check that add makes, so callers should pass
     * distinct elements.
     */
    public ArraySet(Collection col) {
        _al = new ArrayList(col.size());
        _al.addAll(col);
    }

    public ArraySet(int initialCapacity) {
        _al = new ArrayList(initialCapacity);
    }

    /**
     * Equality is tested with equals through contains; when an equal element is present, this
     * returns false and leaves the list unchanged.
     */
    public boolean add(Object o) {
        if(_al.contains(o))
        {
            return false;
        }
        return _al.add(o);
    }

    public boolean addAll(Collection c) {
        // AbstractCollection.addAll calls add for each element, so duplicates are filtered here,
        // unlike in the Collection constructor.
        return super.addAll(c);
    }

    public void clear() {
        _al.clear();
    }

    public Object clone() {
        ArraySet copy = null;
        try {
            copy = (ArraySet) super.clone();
        }
        catch(CloneNotSupportedException x) {
            //It cannot happen.
        }
        // The copy gets its own list, so adding to one set does not change the other, but the
        // element objects are shared.
        copy._al = (ArrayList) _al.clone();
        return (copy);
    }

    public boolean contains(Object o) {
        return _al.contains(o);
    }

    public boolean containsAll(Collection c) {
        // An empty argument gives true.
        boolean result = true;
        for(Iterator it = c.iterator(); it.hasNext();)
        {
            Object o = it.next();
            result = _al.contains(o);
            if(!result)
            {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object o) {
        // AbstractSet compares size and containment, so order is ignored and any Set holding the
        // same elements is equal.
        return super.equals(o);
    }

    public int hashCode() {
        return super.hashCode();
    }

    public boolean isEmpty() {
        return _al.isEmpty();
    }

    public Iterator iterator() {
        return _al.iterator();
    }

    public boolean remove(Object o) {
        return _al.remove(o);
    }

    public boolean removeAll(Collection c) {
        return _al.removeAll(c);
    }

    public boolean retainAll(Collection c) {
        return _al.retainAll(c);
    }

    public int size() {
        return _al.size();
    }

    public Object[] toArray() {
        return _al.toArray();
    }

    public Object[] toArray(Object[] a) {
        return _al.toArray(a);
    }
}
