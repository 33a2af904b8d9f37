/*
 * Exports report definitions to XML and imports them back, as one entity type inside the
 * AbstractExporterImporter framework. Export writes one group per report with its name, script
 * type and distribution name, either for every report or for a given list of names. Import reads
 * each group, checks that the distribution and the report script document exist, builds the report
 * and replaces any report of the same name. Reports that fail on a first import are recorded as
 * pending together with their source file. importPendingObjects later rereads those files and
 * retries only the recorded names, through the shared alPendingObjList field that switches _import
 * into retry mode.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.report.interfaces.IReport;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.gendb.GenRptRpiReportInstance;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class is responsible for export/import of reports
 */ 
public class ReportsExporterImporter extends AbstractExporterImporter
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

    private static Logger logger = Logger.getLogger(ReportsExporterImporter.class.getName());
    
    /**
     * XML_TYPES is the export/import type name, while XML_TYPE names each report group element and
     * is also the key under which pending reports are stored.
     */
    private static final String XML_TYPES = "Reports";
    private static final String XML_TYPE = ExportTypeEnum.REPORTS_ENUM.db;

    /**
     * These three attribute names must match between writeToXML and buildReportsFromXML, because
     * import reads back exactly what export writes.
     */
    private static final String XML_REPORTNAME = "Name";
    private static final String XML_REPORTTYPE = "Type";
    private static final String XML_DISTNAME = "DistributionName";


    /**
     * Set at the start of each entry point and then used by the private helpers, so it must be
     * assigned before buildReportsFromXML or writeToXML runs.
     */
    private ExportImportLogger expimpLogger;
    /**
     * Null means first-pass import: every group is imported and failures become pending. Non-null
     * means retry: only the listed names are imported and successes leave the pending list. Once
     * importPendingObjects sets it, it stays non-null for this instance.
     */
    private ArrayList alPendingObjList = null;
    /**
     * Used by _export for progress messages; count starts at 1 and grows by one for each report
     * handed to writeToXML.
     */
    int nTotalCount = 0;
    int count = 1;

    protected String getExportImportType()
    {
        return XML_TYPES;
    }   
        
    protected String getEntityType()
    {
        return XML_TYPE;
    }   
    
    /**
     * Adds Reports to database
     * @param ctx The context
     * @param anRoot The root element
     * @param impLogger The ExportImportLogger 
     * @exception AustinException
     */
    protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
    {
        expimpLogger = impLogger;
        AustinNode[] aan = anRoot.getNodes(XML_TYPE);

        String sReportName = null;
        int nCurrCount=1;
        // This local shadows the field and is the progress total: the pending list size in retry
        // mode, otherwise the number of groups; for example, a file of 5 groups with 2 pending
        // reports logs "1 of 2" and "2 of 2".
        int nTotalCount=0;
        
        if(alPendingObjList != null)
        	nTotalCount = alPendingObjList.size();
        else	
        	nTotalCount = aan.length;
        
        for (int i=0; i<aan.length; i++)
        {
            sReportName = aan[i].getValue(XML_REPORTNAME);

            // In retry mode, groups whose name is not in the pending list are skipped entirely and
            // do not advance nCurrCount.
            if((alPendingObjList == null) || (alPendingObjList.contains(sReportName)))
	        {
	        	ctx.getPerfLog().beginIteration("Reports Import: [" + sReportName +"]");
                if(buildReportsFromXML(aan[i], ctx, nCurrCount++, nTotalCount))
                {
                    if(alPendingObjList != null)
                    {                    	
		                // A retried report that now succeeds is removed, by its report name, from
		                // the pending reports list.
		                m_envPendingObjects.removeObjectFromList(ExportTypeEnum.REPORTS_ENUM.db,
		                        new PendingImportObjInfo("filename is not important",sReportName));
                    }
                }
                else
                {
                    // Failures are recorded only on the first pass, with the file currently being
                    // imported; a retry that fails again adds nothing and leaves the existing
                    // pending entry in place.
                    if(alPendingObjList == null)
                    {
		                m_envPendingObjects.addObject(ExportTypeEnum.REPORTS_ENUM.db,
		                        new PendingImportObjInfo(m_sFileName,sReportName));
                    }                                                	                    
                }
                
                ctx.getPerfLog().endIteration("Report Import: [" + sReportName +"]");
	        }
        }
    }
    
    /**
     * Helper method which adds an report
     * @param aan The ReportNode containing the XML document with type=Report
     * @param ctx The context
     * @param nCurrentCount The current count of reports in the xml 
     * @param nTotalCount The total count of reports in the xml 
     * @return true if import succeeded 
     */
    private boolean buildReportsFromXML (AustinNode aan, AustinContext ctx, int nCurrentCount, int nTotalCount)
    {
        String sReportName = aan.getValue(XML_REPORTNAME);
        String sDistribution = aan.getValue(XML_DISTNAME);
        IReport rpt = null; 
        boolean bIsNew= false;
        try
        {
            try
            {
	            // Exceptions from the lookup are swallowed, so a report that cannot be found is
	            // treated as new and bIsNew is set in the finally block.
	            rpt = ctx.getReportMgr().getReportByName(sReportName);
            }
            catch (Exception e)
            {
                // this catch is to prevent any errors that will happen just
                // because the object does not exist in the database
            }
            finally
            {
	            if (rpt == null) bIsNew = true;
            }

            // A missing distribution returns false rather than throwing, so the caller records the
            // report as pending and a later retry can succeed once the distribution exists.
            Distribution distribution = Distribution.getByName(ctx,sDistribution);
	        if (distribution == null)
	        {
	        		expimpLogger.logError(ctx,"importing Report ["+sReportName+"]. Distribution ["+sDistribution+"] does not exist");
	            return false;
	        }
	        // The script path is the report scripts directory string with the Type value appended
	        // directly, with no separator added here.
	        String sReportScriptPath = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str+aan.getValue(XML_REPORTTYPE);
	        IDoc docScript = ctx.getDocStoreMgr().get(sReportScriptPath,false);
	        if (docScript == null)
	        {
	            expimpLogger.logError(ctx,"importing Report ["+sReportName+"]. Script ["+sReportScriptPath+"] does not exist");
	            return false;
	        }
	        // The instance is built from the context's company id, the script type, the report
	        // name and the resolved distribution id; the two -1 arguments are passed as they
	        // stand.
	        GenRptRpiReportInstance genRpi = new GenRptRpiReportInstance(ctx.getCompanyId(), -1, aan.getValue(XML_REPORTTYPE),sReportName,distribution.getDistributionId(),-1);
	        IReport report = ctx.getReportMgr().buildReport(genRpi,sDistribution);
	        // An existing report is deleted and a new one inserted instead of being updated; if
	        // the insert throws after the delete, the exception is caught below and false is
	        // returned.
	        if (bIsNew)
	        {
	            report.insert();
	        }
	        else
	        {
	            rpt.delete();
	            report.insert();
	        }
            
            expimpLogger.logMessage(ctx,
                    "imported Report [" + sReportName + "]", nCurrentCount, nTotalCount);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace(System.err);
            expimpLogger.logFailedEndAction(ctx,sReportName);
        }
    
        return false;
    }

    /**
     * Exports reports to the xml file
     * @param ctx The context
     * @param writer The writer associated with xml file
     * @param objectNames The names of reports to export, or "*" for all reports
     * @param expLogger The ExportImportLogger
     * @exception AustinException 
     */
    protected void _export(AustinContext ctx, Writer writer, Collection objectNames, ExportImportLogger expLogger) throws AustinException
    {
        expimpLogger = expLogger;
        
        try
        {
            // A "*" anywhere in the collection exports every report, and any other names in it are
            // ignored.
            boolean bExportAll = objectNames.contains("*");

            String sReportName = null;
            IReport report;
            // abortXML starts true and is cleared once writeToXML succeeds for any report, so it
            // stays true when nothing is written, including the early return below.
            abortXML = true;

            if(bExportAll)            
            {
                IReport[] rpts = ctx.getReportMgr().getAllReports();
                if (rpts == null || rpts.length == 0)
                {
                    expimpLogger.logInfo(ctx,"No Reports defined");
                    return;
                }

                                
                nTotalCount = rpts.length;
                
                for (int i = 0; i< nTotalCount; i++)
	        	{
                    if(writeToXML(ctx, writer, rpts[i], nTotalCount, count++))
                        abortXML = false;
				}
            }
            else
            {
                nTotalCount = objectNames.size();
                
                // The cast requires a List; any other Collection type throws ClassCastException,
                // which the outer catch logs as a failed export.
                List objList = (List)objectNames;
                // This loop variable shadows the count field, so this.count supplies the progress
                // position instead.
                for (int count = 0; count < nTotalCount; count++)
                {

                    sReportName = (String)objList.get(count);
                    report = null;
                    // There is no catch here: a lookup exception is logged as an invalid report by
                    // the finally block and then ends the whole loop; with names A, B and C, a
                    // throw on B means C is never exported.
                    try
                    {
                        report = ctx.getReportMgr().getReportByName(sReportName);
                    }
                    finally
                    {
	                    if (report == null)
                            expimpLogger.logError(ctx,"Invalid Report ["+ sReportName + "]");
                    }
                    
                    if(report != null)
                    {
                        if(writeToXML(ctx, writer, report, nTotalCount, this.count++))
                            abortXML = false;
                    }
                }
            }				
        }
        catch (Exception e)
        {
            e.printStackTrace(System.err);
            expimpLogger.logFailedEndAction(ctx,"Error Occured while exporting reports");
        }
    }
        
    /**
     * Helper method that write the XML
     * @param ctx The context 
     * @param writer writer associated with xml file
     * @param report The report to be exported 
     * @param iTotalCount Total count of reports being exported to xml file 
     * @param iCurrentCount Current count of report 
     * @return True if xml was written successfully 
     */
    private boolean writeToXML(AustinContext ctx, Writer writer, IReport report, int iTotalCount, int iCurrentCount)
    {
        try
        {
            // Each report is wrapped in its own group, and the progress message is logged before
            // the three attributes are written.
            writeGroupHeader(writer, XML_TYPE);
            String sReportName = report.getName();
            expimpLogger.logMessage(ctx, "exported [" + sReportName + "]",iCurrentCount,iTotalCount);
            writeEntityAttribute(writer, XML_REPORTNAME, sReportName);
            writeEntityAttribute(writer, XML_REPORTTYPE, report.getType());
            writeEntityAttribute(writer,XML_DISTNAME,report.getDestinationName());
            writeGroupFooter(writer, XML_TYPE);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace(System.err);
            expimpLogger.logFailedEndAction(ctx,"Error Occured while writing XML for reports");
        }
        return false;
    }    

    /**
     * process reports
     *
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException
    {
    	try
    	{
        expimpLogger = impLogger;

        Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.REPORTS_ENUM.db);
        // A null iterator means no reports are pending, and retry mode is never switched on.
        if(i == null) return;

        // Making this list non-null is what switches _import into retry mode.
        alPendingObjList = new ArrayList();
        ArrayList alPendingInfo = new ArrayList();
        ArrayList alFileNames = new ArrayList();
        String sFileName = null;
        while (i.hasNext())
        {
            PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
            alPendingInfo.add(pendingImportObjInfo);
            // Each file that recorded pending reports is read once, and only the reports
            // recorded from that file are looked up in it.
            if(!alFileNames.contains(pendingImportObjInfo.sFilePath))
            {
            	alFileNames.add(pendingImportObjInfo.sFilePath);
            }
        }
        

        // Each file is parsed once with only its own names; for example, pending entries (a.xml,
        // R1), (b.xml, R2) and (a.xml, R3) read a.xml with [R1, R3] and b.xml with [R2].
        for(int f = 0; f < alFileNames.size(); f++)
        {
            sFileName = (String)alFileNames.get(f);
            alPendingObjList = new ArrayList();
            for(int p = 0; p < alPendingInfo.size(); p++)
            {
                PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)alPendingInfo.get(p);
                if(sFileName.equals(pendingImportObjInfo.sFilePath))
                {
                	alPendingObjList.add(pendingImportObjInfo.sObjName);
                }
            }
            AustinReader reader=new AustinReader(sFileName);
            AustinNode  anRoot= new AustinNode(XMLUtils.read(reader, false).getDocumentElement());

            _import(ctx, anRoot, impLogger);
        }
    	}
    	catch(IOException ioe)
    	{
    		// An IO error while reading one pending file is logged and ends processing of any
    		// remaining files.
    		expimpLogger.logError(ctx, " An IO Error has occured ");
    	}
    }
    
    /**
     * Command-line driver taking company_code and function parameters: "export" writes all reports
     * to ./report.xml, "import" reads report.xml from the working directory, and the process then
     * exits with status 1 in every case.
     */
    public static void main(String[] args) throws AustinException
    {
        Writer writer = null;        
        AustinNode    anRoot= null;
    
        HashMap hmParameters = TestUtils.parseInputParameters(args);
        String companyCode  = StringUtils.checkString((String)hmParameters.get("company_code"));
        String function  = StringUtils.checkString((String)hmParameters.get("function"));

       
        AustinContext ctx = AustinContext.getInitializedContext(companyCode, "Admin");

        ReportsExporterImporter report = new ReportsExporterImporter();
        ExportImportLogger expLogger = new ExportImportLogger();
        try
        {
             if(function.equals("export"))
             {
             	writer = new BufferedWriter(new FileWriter("./report.xml"));
		        ArrayList alObjects = new ArrayList();
		        alObjects.add("*");

                System.out.println(" ...........Export Started");
                report._export(ctx, writer, alObjects, expLogger);
                writer.close();
             }

             if(function.equals("import"))
             {
                AustinReader reader=new AustinReader("report.xml");
                anRoot= new AustinNode(XMLUtils.read(reader, false).getDocumentElement());

                System.out.println(" ...........Import Started");
                report._import(ctx, anRoot, expLogger);
             }
        }
        catch (Exception e)
        {
             System.out.println("the error was generated and caught: " + e);
             e.printStackTrace();
        } 

        System.exit(1);
    }

}
