package com.ibm.ccd.connectivity.interfaces;

import com.ibm.ccd.docstore.interfaces.IDoc;

import common.error.AustinException;
import common.interpreter.util.ScriptStats;
import common.util.IProgress;

/**
 * Runs a catalog export (syndication) script and writes its output documents; its progress is
 * that of the running export job.
 */
public interface ICatalogGenerator extends IProgress
{
    /**
     * The name of the syndication whose export script generate runs.
     */
    public void setSyndicationName(String synName);

    /**
     * @return the documents the export script wrote
     */
    public IDoc[] generate() throws AustinException;

    /**
     * Statistics of the export script run by generate.
     */
    public ScriptStats getStats();

    /**
     * @return the doc store directory the output documents were written to
     */
    public String getDirPath();

    public boolean getBypassApprovalWorkflow();
}
