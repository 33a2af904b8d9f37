package com.ibm.ccd.report.interfaces;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.error.AustinException;
import common.util.IProgress;

/**
 * A report definition: the report script run by a report job and where its output is distributed.
 */
public interface IReport
{
    public String getType();

    public String getName();

    /**
     * The destination id and name; IReportMgr.buildReport takes the destination by name.
     */
    public int getDestinationId();

    public String getDestinationName();

    /**
     * Removes the report, its job and its parameters document.
     */
    public void delete() throws AustinException;

    /**
     * Stores the report and creates its job.
     */
    public void insert() throws AustinException;

    /**
     * Runs the report script.
     *
     * @return the documents the script wrote
     */
    public IDoc[] generate(IProgress progress);
}
