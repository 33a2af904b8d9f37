package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.ITrigoObject;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.context.AustinContext;
import common.error.AustinException;
import common.logger.Logger;
import common.util.Configuration;
import common.util.StringUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Base for sets whose members are either held in memory or fetched in batches by fetchTrigoObjects
 * as the iterator moves forward.
 */
public abstract class AbstractTrigoObjectSet implements ITrigoObjectSet {
    public static final String copyright = "Licensed Material - Property of Example Vendor" +
            " , 5724-I68" + "" + ". (C) Copyright Example Vendor Inc. 2000, 2004"
            + " - All Rights Reserved. " + "US Government Users Restricted"
            + " Rights - Use, duplication or disclosure " + "restricted by GSA"
            + " ADP Schedule Contract with Example Vendor Inc.";

    private static final String cvsHeader = "$Header: //depot/dev/main/src/java/com/ibm/ccd/element/common/AbstractTrigoObjectSet.java#20 $";

    private static final String cvsTagName = "$Name$";

    /*****************************************************************************************************************************************************************************************************************************************************************
     * Logging from this class
     ****************************************************************************************************************************************************************************************************************************************************************/
    private static Logger logger = Logger.getLogger(AbstractTrigoObjectSet.class.getName());

    protected AustinContext m_ctx;

    /**
     * Holds only the current batch from fetchTrigoObjects, indexed from zero within that batch.
     */
    protected Object[] m_trigoObjectArray;

    boolean m_iterator_gotten = false; // set once the trigo objects have been
                                        // sorted

    private boolean m_local = false;

    protected IIdSource m_idSource;

    /**
     * When not null, the iterator reads straight from this array and never fetches.
     */
    protected ITrigoObject[] m_trigoObjects;

    /**
     * The same value isLatest in AbstractVersioned treats as the latest version.
     */
    protected int m_version_id = 999999999;

    /**
     * Batch size for fetching; the configured max_fetch_value is used if it parses as an int, else
     * 100.
     */
    protected int m_fetchSize = StringUtils.checkInt(Configuration.getValue("max_fetch_value"), 100);

    private boolean m_readOnly = false;

    public AbstractTrigoObjectSet() {
    }

    /**
     * Constructor of class.
     * 
     * @param ctx
     *            - The AustinContext with database connection and settings
     * @param idSource
     *            - The IIdSource which will resolve into a set of IEntry.
     */
    public AbstractTrigoObjectSet(AustinContext ctx, IIdSource idSource, boolean readOnly) {
        m_ctx = ctx;
        m_idSource = idSource;
        m_readOnly = readOnly;
    }

    /*****************************************************************************************************************************************************************************************************************************************************************
     * Fetches the trigo objects from the start index up to the end index minus one into m_trigoObjectArray. The indexes are the ones used within the iterator.
     * 
     * @param start
     * @param end
     * @throws AustinException
     ****************************************************************************************************************************************************************************************************************************************************************/
    protected abstract void fetchTrigoObjects(int start, int end) throws AustinException;

    /**
     * Marks the set as local, so sortTrigoObjectIds leaves the order as given, and takes its ids
     * from these objects.
     */
    protected void setLocalTrigoObjectsAndPopulateTrigoObjectIds(ITrigoObject[] trigoObjects) {
        m_local = true;
        m_trigoObjects = trigoObjects;
        m_idSource = new ArrayIdSource(trigoObjects);
    }

    public IIdSource getIdSource() {
        return m_idSource;
    }

    /**
     * returns a object name for this set.
     * 
     * @return name
     */
    public String getName() {
        return "AbstractTrigoObjectSet";
    }

    /**
     * returns a object type for this set.
     * 
     * @return type
     */
    public String getType() {
        return "AbstractTrigoObjectSet";
    }

    public int getSize() {
        try {
            // The size comes from the id source, so it is the number of ids, not of objects
            // already loaded.
            return m_idSource.size();
        }
        catch (AustinException e) {
            // The AustinException is wrapped in an unchecked exception because the set's size and
            // iteration methods declare no checked exceptions.
            throw new RuntimeException();
        }
    }

    /*****************************************************************************************************************************************************************************************************************************************************************
     * Check to determine if this set is empty or not.
     * 
     * @return true is the set is empty, false if not.
     ****************************************************************************************************************************************************************************************************************************************************************/
    public boolean isEmpty() {
        return getSize() == 0;
    }

    protected void setReadOnly(boolean bool) {
        m_readOnly = bool;
    }

    public boolean isReadOnly() {
        return m_readOnly;
    }

    public Iterator getIterator() {
        return new AbstractTrigoObjectSetIterator();
    }

    public int getFetchSize() {
        return m_fetchSize;
    }

    public void setFetchSize(int fetchSize) {
        this.m_fetchSize = fetchSize;
    }

    /**
     * Sorts the ids of the id source once, unless the trigo objects were set locally.
     */
    protected void sortTrigoObjectIds() {
        // Sorts at most once, in ascending id order.
        if ((!m_local) && (!m_iterator_gotten)) {
            m_iterator_gotten = true;
            try {
                int[] ids = m_idSource.getIds();
                Arrays.sort(ids);
                m_idSource = new ArrayIdSource(ids);
            }
            catch (AustinException e) {
                throw new RuntimeException();
            }
        }
    }

    /*****************************************************************************************************************************************************************************************************************************************************************
     * The iterator for this class. Unless the trigo objects are held in memory, it fetches them in batches of the fetch size.
     * 
     * @see #fetchTrigoObjects(int, int)
     * @see java.util.Iterator
     ****************************************************************************************************************************************************************************************************************************************************************/
    public class AbstractTrigoObjectSetIterator implements Iterator {
        int fetchCnt = 0;

        int start = 0;

        int index = 0;

        /**
         * Copied when the iterator is created, so later calls to setFetchSize do not change
         * iterators already open.
         */
        int fetchSize = m_fetchSize;

        Object nextTrigoObject = null;

        /**
         * The batch this iterator fetched last, kept apart from batches fetched by other iterators.
         */
        Object[] batch = null;

        /*****************************************************************************************************************************************************************************************************************************************************************
         * Check to determine if the set has another trigo object.
         * 
         * @see Iterator#hasNext()
         ****************************************************************************************************************************************************************************************************************************************************************/
        public boolean hasNext() {
            // Asks getSize every time, so each call reads the id source again.
            return (fetchCnt < getSize());
        }

        /*****************************************************************************************************************************************************************************************************************************************************************
         * Retrieves the next trigo object from the set.
         * 
         * @see Iterator#next()
         ****************************************************************************************************************************************************************************************************************************************************************/
        public Object next() {
            if (hasNext()) {
                if (m_trigoObjects != null) {
                    return m_trigoObjects[fetchCnt++];
                }
                else {

                    // A fresh iterator always fetches its first batch, even if an earlier iterator
                    // left an array behind; for example, with size 250 and fetch size 100 it loads
                    // batches 0-100, 100-200 and 200-250.
                    if (((batch == null) || (index == batch.length) || ((fetchCnt == 0)))) {
                        try {
                            fetchTrigoObjects(fetchCnt, Math.min(fetchCnt + fetchSize, getSize()));
                            batch = m_trigoObjectArray;
                            index = 0;
                        }
                        catch (AustinException e) {
                            e.printStackTrace();
                            throw new RuntimeException();
                        }
                    }
                    nextTrigoObject = null;
                    if ((batch != null) && (batch.length > 0)) {
                        // An empty batch gives null instead of throwing, and still counts toward
                        // the position.
                        nextTrigoObject = batch[index];
                    }
                    fetchCnt++;
                    index++;

                    return nextTrigoObject;
                }
            }
            throw new NoSuchElementException();
        }

        /*****************************************************************************************************************************************************************************************************************************************************************
         * Not supported.
         * 
         * @see Iterator#remove()
         ****************************************************************************************************************************************************************************************************************************************************************/
        public void remove() {

            /*
             * This operation is not supported by this Iterator.
             */
            throw new UnsupportedOperationException();
        }
    }

}
