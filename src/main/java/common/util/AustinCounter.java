/*
 * Tracks, for each type name, a current count and the highest value that count has reached. The
 * map is static, so every instance updates the same counts, and each method locks on that map.
 * increment creates an entry at 1/1 or raises it and updates the peak; decrement lowers it; dump
 * prints all entries sorted by name; getCounts folds them into eight fixed slots.
 */
package common.util;

import common.util.interfaces.IAustinCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**  Keeps current and maximum usage counts per type name.
 */
public class AustinCounter implements IAustinCounter
{
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
    /**
     * Shared by all instances, and also the lock object for each method.
     */
    static HashMap m_hmCount = new HashMap(100);
    public static class CountAndMax {
        int m_iCount = 0;
        int m_iMax = 0;
        public CountAndMax(int iCount,int iMax) {
            m_iCount = iCount;
            m_iMax = iMax;
        }
    }

    public void increment(String sType)
    {
        synchronized(m_hmCount) {
            CountAndMax countAndMax = (CountAndMax) m_hmCount.get(sType);
            if (null == countAndMax)
            {
                // The first use of a type starts both count and peak at 1.
                m_hmCount.put(sType,new CountAndMax(1,1));
            }
            else
            {
                countAndMax.m_iCount++;
                // The peak only grows and decrement never lowers it: counting up to 3, down to 1
                // and up to 2 leaves a max of 3.
                if (countAndMax.m_iCount>countAndMax.m_iMax)
                {
                    countAndMax.m_iMax=countAndMax.m_iCount;
                }
            }
        }
    }

    public void decrement(String sType)
    {
        synchronized(m_hmCount) {
            CountAndMax countAndMax = (CountAndMax) m_hmCount.get(sType);
            if (null == countAndMax)
                System.err.println("error with entity " + sType);
            else
                countAndMax.m_iCount--;
        }
    }


    public static void dump()
    {
        String sRes="";
        synchronized(m_hmCount) {
        	// Keys are sorted so the report order does not depend on HashMap order.
        	ArrayList list = new ArrayList(m_hmCount.keySet());
	        Collections.sort(list);
	        Iterator i = list.iterator();
	        while (i.hasNext())
	        {
	            String key = (String)i.next();
	            CountAndMax value=(CountAndMax)m_hmCount.get(key);
	            sRes=sRes + "  " + key + ": " + value.m_iCount + " (max: " + value.m_iMax + ")\n";
	        }
        }
        // Printed after the lock has been released.
        System.err.print("Usage Count:\n"+sRes);
    }

    public int[] getCounts()
    {

        // Eight slots, 0 to 7; a slot with no matching key stays 0.
        int[] ret = new int[8];
        synchronized(m_hmCount) {
        	Iterator i=m_hmCount.keySet().iterator();
	        while (i.hasNext())
	        {
	            String key = (String)i.next();
	            CountAndMax val=(CountAndMax)m_hmCount.get(key);
	            int count=val.m_iCount;
	            // The tests run in this order and the first substring match wins. A key containing
	            // CategoryTree lands in slot 1 before the Category test is reached, and a key
	            // containing both Item and Category lands in slot 2. Keys that match nothing are
	            // ignored, and if two keys match one slot, the one iterated last wins, which
	            // depends on HashMap order.
	            if (key.indexOf("Catalog")>=0 ) ret[0]=count;
	            else if (key.indexOf("CategoryTree")>=0 ) ret[1]=count;
	            else if (key.indexOf("Item")>=0 ) ret[2]=count;
	            else if (key.indexOf("Category")>=0 ) ret[3]=count;
	            else if (key.indexOf("EntryNode")>=0 ) ret[4]=count;
	            else if (key.indexOf("AttrValue")>=0 ) ret[5]=count;
	            else if (key.indexOf("FileSystemDoc")>=0 ) ret[6]=count;
	            else if (key.indexOf("Spec")>=0 ) ret[7]=count;
	        }
    	}
        return ret;
    }

}
