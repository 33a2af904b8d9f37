package common.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/******************************************************************************
*
* A HashMap that remembers the order of key insertion (or of access, if
* so configured).
* 
******************************************************************************/
public class LinkedHashMap extends HashMap {
   public static final String copyright = 
      "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   // Keep track of the insert order
   private LinkedList m_orderedKeys = new LinkedList();

   // Is keeping "access" order
   private final boolean m_accessOrder;

   /**
    * With accessOrder true, get moves a found key to the front and put adds keys at the front. The
    * last key in m_orderedKeys is then the least recently used.
    */
   public LinkedHashMap(int initialCapacity, float loadFactor, boolean accessOrder) {
      super(initialCapacity, loadFactor);
      m_accessOrder = accessOrder;
   }

   public LinkedHashMap(int initialCapacity, float loadFactor)  {
      super(initialCapacity, loadFactor);
      m_accessOrder = false;
   }

    public LinkedHashMap(int initialCapacity)  {
      super(initialCapacity);
      m_accessOrder = false;
    }


   public LinkedHashMap()  {
      super();
      m_accessOrder = false;
   }


/******************************************************************************
* top the entry if necessary
*/
   public Object get(Object key)
   {
      Object result = super.get(key);
      // A key mapped to null is left in place, since its lookup result looks the same as an absent
      // key.
      if (result != null && m_accessOrder)
      {
         // LinkedList.remove(Object) scans the list, so each reorder costs time in proportion to
         // the map size.
         m_orderedKeys.remove(key);
         m_orderedKeys.addFirst(key);
      }
      return result;
   }

   public Object put(Object key, Object value) 
   {      
      Object existingValue = super.put(key, value);     // Execute the put
      
      // When the key was already present, its old position is dropped before it is
      // re-added, so a re-put moves the key.
      if (existingValue != null || m_orderedKeys.contains(key)) { // Previous entry for this key
         m_orderedKeys.remove(key);
      }
      if (m_accessOrder == true) {
         m_orderedKeys.addFirst(key);                   // Add to front of list
      }
      else {
         m_orderedKeys.addLast(key);                    // Add to back of list
      }

      // The list was just added to, so getLast cannot fail here. It yields the oldest insertion,
      // or the least recently used key in access order.
      Object smallestKey = m_orderedKeys.getLast();

      // A subclass can bound the map by overriding removeEldestEntry, e.g. returning size() > 100.
      // The check runs after every put, including the entry just added.
      if (removeEldestEntry(smallestKey) == true) {
         remove(smallestKey);                       // Remove the old entry      
      }
   
      return existingValue;
   }

/******************************************************************************
* removel the entry from the linked list
*/

   public Object remove(Object key) 
   {
      // Keeps the order list in step with the map; removals made through the iterators update
      // the list through the iterator itself.
      m_orderedKeys.remove(key);
      return super.remove(key);
   }
   
/******************************************************************************
* clear the linked list
*/   
   public void clear()
   {
      super.clear();
      m_orderedKeys.clear();
   }


   /***************************************************************************
   *
   * Iterator over the keys in their kept order.
   *
   ***************************************************************************/
   class KeyIterator implements Iterator 
   {
      Iterator m_listIterator;
      Object   m_lastReturned = null;

      public KeyIterator()
      {
         // Walks the live order list rather than a copy.
         m_listIterator = m_orderedKeys.listIterator();
      }
      
      public boolean hasNext()
      {
         return m_listIterator.hasNext();
      }
      

      /************************************************************************
      * Removes the last returned key from the map
      */
      public void remove()
      {
            // remove is allowed once per next. m_lastReturned is cleared afterwards, so a second
            // call throws IllegalStateException.
            if (m_lastReturned == null)
               throw new IllegalStateException();
            else
            {
               m_listIterator.remove();
               LinkedHashMap.super.remove(m_lastReturned);
               m_lastReturned = null;
            }
      }

      public Object next()
      {
         Object next = m_listIterator.next();
         m_lastReturned = next;
         return next;
      }
   }
   

   /***************************************************************************
   *
   * The return value iterator. Without the key for each value, this class is not 
   * as useful.
   *
   ***************************************************************************/
   class ValueIterator extends KeyIterator 
   {
      public Object next()
      {
         // Past the end this returns null rather than throwing, so a null value and exhaustion
         // look alike; test hasNext first.
         if (hasNext())
         {
            Object o = super.next();
            Object value = LinkedHashMap.super.get(o);
            return value;
         }
         else
            return null;
      }
   }
   
   
   
/******************************************************************************
   *
   * Throw an exception for now
   *
*/
   public Object clone()
   {
     // A field-by-field HashMap copy would leave both maps sharing one m_orderedKeys list.
     throw new RuntimeException("clone method not supported");
   }


/******************************************************************************
   *
   * Return an iterator for the keys.
   *
   * @throws IllegalArgumentException if the map is set to be access order 
*/
   public Iterator getKeyIterator()
   {
      // Only insertion-order maps hand out key iterators; getValueIterator makes no such check.
      if (m_accessOrder)
      {
         throw new IllegalArgumentException
         ("You may not get an iterator for a LinkedHashMap used for access order");
      }
      else
      {
         return new KeyIterator();
      }
      
   }
   
   
   /***************************************************************************
   *
   * A value iterator.
   *
   ***************************************************************************/
   public Iterator getValueIterator()
   {
      return new ValueIterator();
   }
   
   
   
   /**
    * Called after each put with the last key of the order list. Returning true removes that entry
    * from both the map and the list.
    */
   protected boolean removeEldestEntry(Object eldest) {
       // By default, don't remove anything, re-define to impose constraints
   	   return false;
   }

}
