package common.web.webobjects;

import common.error.AustinException;

/**
 * A read-only table of values, addressed by row and column (see TableBean.setDataSource).
 */
public interface ITabularDataSource
{
    public int getRowCount();

    public int getColumnCount();

    public Object getItemAt(int i, int j) throws AustinException;
}
