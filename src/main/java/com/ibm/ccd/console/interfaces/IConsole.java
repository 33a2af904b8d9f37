package com.ibm.ccd.console.interfaces;

import common.error.AustinException;

/**
 * A console: a searchable, sortable table of objects written to the page.
 */
public interface IConsole
{
    /** Builds the rows of the current page and writes the table. */
    public void display() throws AustinException;
}
