package common.web.webobjects;

import common.error.AustinException;

/**
 * An indexed, read-only sequence of values; one row of a TabularData.
 */
public interface ILinearDataSource
{
    /**
     * One shared zero-length array; since it has no elements, it can be handed out to every
     * caller.
     */
    public static final ILinearDataSource[] EMPTY_ARRAY = new ILinearDataSource[0];

    public int size() throws AustinException;

    public Object get(int i) throws AustinException;

    public Object[] toArray() throws AustinException;
}
