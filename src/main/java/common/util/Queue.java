/*
 * Blocking first-in, first-out queue over an ArrayList. put appends and wakes one waiting thread.
 * pull blocks until an item exists and then removes the head, while get and peek return null at
 * once on an empty queue.
 */
package common.util;

import java.util.ArrayList;

public class Queue
{

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public Queue()
    {
        m_al = new ArrayList();
    }

    public synchronized void put(Object object)
    {
        m_al.add(object);
        notify();
    }

    public synchronized Object pull()
    {
        // Loops rather than waiting once, so a woken thread checks emptiness again before taking
        // the head. An interrupt is caught and the wait simply resumes.
        while(isEmpty())
            try
            {
                wait();
            }
            catch(InterruptedException interruptedexception) { }
        return get();
    }

    public synchronized Object get()
    {
        Object object = peek();
        if(object != null)
            m_al.remove(0);
        return object;
    }

    /**
     * isEmpty and size are not synchronized, so their results may be stale while other
     * threads put or pull.
     */
    public synchronized Object peek()
    {
        if(isEmpty())
            return null;
        else
            return m_al.get(0);
    }

    public boolean isEmpty()
    {
        return m_al.isEmpty();
    }

    public int size()
    {
        return m_al.size();
    }

    private ArrayList m_al;
}
