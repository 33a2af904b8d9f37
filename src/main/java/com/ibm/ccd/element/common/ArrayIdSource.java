/*
 * Holds a fixed array of integer ids, built from ints, numeric strings or the ids of IUnique
 * entries, and hands out copied sub-ranges of it. The int constructor keeps the caller's array
 * itself, so later changes to that array show through.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.IUnique;

import common.error.AustinException;

public class ArrayIdSource implements IIdSource {
	
    public static final String copyright =
    "Licensed Material - Property of Example , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Corp.";

    private int[] _ids;

    /**
     * A constructor
     *  */
    public ArrayIdSource(int[] ids) {
        if(ids == null) {
            throw new IllegalArgumentException("ids array cannot be null");
        }
        _ids = ids;
    }


    /**
     * A constructor
     *  */
    public ArrayIdSource(String[] ids) {
        if(ids == null) {
            throw new IllegalArgumentException("ids array cannot be null");
        }

        int len = ids.length;
        int[] temp = new int[len];
        for (int i = 0; i < len; i++) {
            // Integer.parseInt throws NumberFormatException on a null or non-numeric element, so
            // construction fails as a whole.
            temp[i] = Integer.parseInt(ids[i]);
        }
        _ids = temp;
    }




    /**
     * A constructor
     *  */
    public ArrayIdSource(IUnique[] entries) {
        if(entries == null) {
            throw new IllegalArgumentException("entries array cannot be null");
        }
        _ids = new int[entries.length];
        for(int i = 0; i < _ids.length; i++) {
            // A null element makes this throw NullPointerException.
            _ids[i] = entries[i].getId();
        }
    }



    /**
     * 
     * @return int
     *  */
    public int size() throws AustinException {
        return _ids.length;
    }

    /**
     * 
     * @param start
     * @param end
     * @return int[]
     *  */
    public int[] getIds(int start, int end) throws AustinException {
        // Only a range that is out of bounds at both ends fails here; other out-of-range values
        // reach System.arraycopy, which throws IndexOutOfBoundsException itself.
        if (start < 0 && end >= size()) {
            throw new IndexOutOfBoundsException("[size:" + size() + " start: " + start + " end: " + end + "]");
        }
        else if (end < start) {
            throw new IllegalArgumentException("end must be >= start" + " [start: " + start + " end:" + end + "]");
        }

        // End is exclusive: start 2, end 5 copies indices 2 to 4, giving 3 ids, and start equal to
        // end gives an empty array.
        int[] range = new int[end - start];
        System.arraycopy(_ids, start, range, 0, range.length);
        return range;
    }

    /**
     * 
     * @return int[]
     *  */
    public int[] getIds() throws AustinException {
        // Returns a copy of the whole array rather than the stored array.
        return getIds(0, size());
    }
}
