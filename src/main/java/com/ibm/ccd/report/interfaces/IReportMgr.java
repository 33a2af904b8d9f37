/*
 * Builds a report from a generated report-instance row and a destination name. Reports can also be
 * fetched by id, by name or all at once, and initContext supplies the context the manager works
 * with.
 */
package com.ibm.ccd.report.interfaces;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenRptRpiReportInstance;

/**
 * Builds and finds the reports of the context's company.
 */
public interface IReportMgr
{
    public void initContext(AustinContext ctx);

    public IReport buildReport(GenRptRpiReportInstance genRpi, String sDestinationName) throws AustinException;

    public IReport getReportById(int nReportId) throws AustinException;

    public IReport getReportByName(String sReportName) throws AustinException;

    public IReport[] getAllReports() throws AustinException;
}
