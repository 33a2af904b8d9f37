/*
 * Creates and stores a report that ties a named report script to a distribution. A report with the
 * same name is deleted first. A report instance record is then built from the company id, script
 * name, report name and distribution id. The report manager builds the report from that record and
 * the distribution's name, and the report is inserted and returned.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.report.interfaces.IReport;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenRptRpiReportInstance;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewReportOperation extends COperation {

  protected IOperation m_iopReportName = null;
  protected IOperation m_iopReportScriptName = null;
  protected IOperation m_iopDistribution = null;

  /**
   * All three arguments are required, in this order: report name, report script name,
   * distribution.
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopReportName = (IOperation) al.get(0);
    m_iopReportScriptName = (IOperation) al.get(1);
    m_iopDistribution = (IOperation) al.get(2);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {

    IReport report;
    final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    final String reportName = (String) ((m_iopReportName != null) ? (m_iopReportName.invoke(hmContext)) : null);
    final String reportScriptName = (String) ((m_iopReportScriptName != null) ? (m_iopReportScriptName.invoke(hmContext)) : null);
    final Distribution distribution = (Distribution) ((m_iopDistribution != null) ? (m_iopDistribution.invoke(hmContext)) : null);

    // an existing report with the same name is replaced
    report = ctx.getReportMgr().getReportByName(reportName);
    if (report != null) {
      report.delete();
    }

    // The distribution's id goes into the record here, and its name is used below. The two -1
    // values are passed as they are.
    final GenRptRpiReportInstance genRpi =
        new GenRptRpiReportInstance(ctx.getCompanyId(), -1, reportScriptName, reportName, distribution
            .getDistributionId(), -1);

    report = ctx.getReportMgr().buildReport(genRpi, distribution.getName());

    // Insertion comes after the delete above, so the old and new reports never exist under the
    // same name at once.
    report.insert();

    return report;
  }
}
