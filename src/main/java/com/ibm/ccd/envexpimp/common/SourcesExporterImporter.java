/*
 * Exports a company's data sources to XML and imports them back, creating or updating each source
 * by its name. On export, _export picks the sources and writeToXML writes one group per source,
 * with fields chosen by source type (FTP pull, document store or web push). On import, _import
 * walks the source nodes and buildSourcesFromXML turns each one into a DataSourceBean that is
 * inserted or updated. A source that fails to import is recorded as a pending object under its
 * file name, and importPendingObjects later re-runs _import on each such file, filtered to the
 * pending names. The fields expimpLogger and alPendingObjList are shared between these calls, so
 * after importPendingObjects runs, any later _import on the same instance is still filtered by the
 * last pending list.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.austinBeans.DataSourceBean;
import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.DataSourceEnum;
import common.enum_.gen.DataSourceTypeEnum;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgDsoDataSource;
import common.gendb.GenCtgDsoDataSourceTable;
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

public class SourcesExporterImporter extends AbstractExporterImporter{
	
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
		"(C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure "+
		"restricted by GSA ADP Schedule Contract with Example Vendor Corp." ; 

	/**
	 * Filled the first time the logger initializer runs, then reused.
	 */
	static Class classRef;

	/**
	 * The logger is named after this class; if the class cannot be found, loadClass throws
	 * NoClassDefFoundError while the class is being initialized.
	 */
	private static Logger logger = Logger.getLogger(classRef == null ? (classRef = loadClass("com.ibm.ccd.envexpimp.common.SourcesExporterImporter")).getName() : classRef.getName());	

	private static final String XML_TYPES = "DataSources";
	/**
	 * Serves as the element name of each source node and as the key under which pending data
	 * sources are stored, since both use ExportTypeEnum.DATASOURCE_ENUM.db.
	 */
	private static final String XML_TYPE = ExportTypeEnum.DATASOURCE_ENUM.db;
	
	/**
	 * Child element names of a source node; writeToXML writes them and buildSourcesFromXML reads
	 * them, so a name changed on one side stops round trips.
	 */
	private static final String 	XML_NAME = "Name";//source name
	private static final String		XML_SOURCETYPE = "SourceType";//source type
	private static final String		XML_FTPADDRESS = "FtpAddress";
	private static final String		XML_FTPPORT = "FtpPort";
	private static final String		XML_FTPUSERNAME = "UserName";
	private static final String		XML_FTPUSERPASSWORD = "PassWord";
	private static final String		XML_FTPFILENAME = "fileName";
	private static final String		XML_FTPDIR = "Directory";
	private static final String		XML_DOCSTOREPATH = "DocStorePath";
	private static final String		XML_FEEDNAME = "FeedName";

	private static final String 	XML_FTP = "FTPUpload";
	private static final String		XML_DOCSTORE = "DocStore";
	private static final String 	XML_BROWSER = "Browser";
	private static final String 	XML_FEED = "Feed";
	private static final String 	XML_STAGING = "StagingArea";

	/**
	 * Denominator for the export progress messages; _export sets it before any call to writeToXML.
	 */
	private int iTotalCount = 0;
	private ExportImportLogger expimpLogger;
	/**
	 * Null during a normal import; while pending objects are retried it holds the source names to
	 * re-import from the file being read.
	 */
	private ArrayList alPendingObjList = null;

	protected String getExportImportType()
	{
			return XML_TYPES;
	}//getExportImportType()
	protected String getEntityType()
	{
			return XML_TYPE;
	}//getEntityType()

	/**
	 * Stops at the first exception that escapes the loop, logs a failed end and returns normally,
	 * so nodes after the failing one are not processed.
	 */
	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
	{
		expimpLogger = impLogger;
		int nTotalCount = 0;
		String sDataSourceName = null;
		try
		{
			AustinNode[] aan = anRoot.getNodes(XML_TYPE);
			// When retrying, the progress total is the number of pending names, otherwise the
			// number of nodes; the position passed is i+1, the index among all nodes.
			if (alPendingObjList != null)
				nTotalCount = alPendingObjList.size();
			else
				nTotalCount = aan.length;

			for(int i=0; i<aan.length; i++)
			{
				sDataSourceName = aan[i].getValue(XML_NAME);
				// During a retry, nodes whose name is not in the pending list are skipped.
				if ( alPendingObjList != null && !alPendingObjList.contains(sDataSourceName) )
					continue;
 
				ctx.getPerfLog().beginIteration("DataSources Import: ["+sDataSourceName+"]");

				if ( buildSourcesFromXML(aan[i], ctx) )
				{
					// A successful retry removes this source's pending entry; the file name given
					// here is only a label.
					if (alPendingObjList != null)
						m_envPendingObjects.removeObjectFromList(ExportTypeEnum.DATASOURCE_ENUM.db, new PendingImportObjInfo("filename is not imported", sDataSourceName));
					expimpLogger.logMessage(ctx, "imported [" + sDataSourceName +"]", (i+1), nTotalCount);
				}//if
				else
				{
					// On a first pass, a failure records the file and source name for
					// importPendingObjects; on a retry, nothing is added again.
					if (alPendingObjList == null)
						m_envPendingObjects.addObject(
						ExportTypeEnum.DATASOURCE_ENUM.db, 
						new PendingImportObjInfo(m_sFileName, sDataSourceName));
					expimpLogger.logError(ctx,"importing [" + sDataSourceName +"]");
					
				}//else


				ctx.getPerfLog().endIteration("DataSource Import: ["+sDataSourceName+"]");


			}//for 
		}//try
		catch(Exception e)
		{
				e.printStackTrace(System.err);
				expimpLogger.logFailedEndAction(ctx, "Error Occured while importing Data Source");
		}//catch
	}//_import()


	/**
	 * Returns false after logging a failed end if any step throws, including when the node has no
	 * source type and the comparisons throw.
	 */
	private boolean buildSourcesFromXML(AustinNode aNode, AustinContext ctx)
	{

		try
		{
			String sName = aNode.getValue(XML_NAME);
			boolean bIsNew=false;
			String sSourceType = aNode.getValue(XML_SOURCETYPE);

			DataSourceBean dsBean = null;
			//Look up an existing source with this name in the company
			GenCtgDsoDataSource[] dss = GenCtgDsoDataSourceTable.getByName(ctx,ctx.getCompanyId(),sName);


			dsBean = new DataSourceBean(ctx, ctx.getCompanyId());
			if ( null == dss || 0 == dss.length )
				bIsNew = true;
			else
				dsBean.getById(dss[0].getId());
			
			HashMap hmattr = new HashMap();

			// Each type is checked in a separate if; for a type matching none, neither name nor
			// type is set and the attribute map stays empty.
			if ( sSourceType.equals(DataSourceTypeEnum.PULL_FTP_ENUM.db) )
			{
				hmattr.put(DataSourceEnum.SERVER_ADDRESS_ENUM.db, aNode.getValue(XML_FTPADDRESS));
				hmattr.put(DataSourceEnum.SERVER_PORT_ENUM.db, aNode.getValue(XML_FTPPORT));
				hmattr.put(DataSourceEnum.USERNAME_ENUM.db, aNode.getValue(XML_FTPUSERNAME));
				hmattr.put(DataSourceEnum.PASSWORD_ENUM.db, aNode.getValue(XML_FTPUSERPASSWORD));
				hmattr.put(DataSourceEnum.FILENAME_ENUM.db, aNode.getValue(XML_FTPFILENAME));
				hmattr.put(DataSourceEnum.DIRECTORY_ENUM.db, aNode.getValue(XML_FTPDIR));
				dsBean.set(DataSourceEnum.SOURCE_NAME_ENUM.db,sName);
				dsBean.set(DataSourceEnum.SOURCE_TYPE_ENUM.db,DataSourceTypeEnum.PULL_FTP_ENUM.db);
			}
			if ( sSourceType.equals(DataSourceTypeEnum.DOC_STORE_ENUM.db) )
			{
				hmattr.put(DataSourceEnum.DOC_STORE_PATH_ENUM.db, aNode.getValue(XML_DOCSTOREPATH));
				dsBean.set(DataSourceEnum.SOURCE_NAME_ENUM.db,sName);
				dsBean.set(DataSourceEnum.SOURCE_TYPE_ENUM.db,DataSourceTypeEnum.DOC_STORE_ENUM.db);
			}
			if ( sSourceType.equals(DataSourceTypeEnum.PUSH_WWW_ENUM.db) )
			{
				dsBean.set(DataSourceEnum.SOURCE_NAME_ENUM.db,sName);
				dsBean.set(DataSourceEnum.SOURCE_TYPE_ENUM.db,DataSourceTypeEnum.PUSH_WWW_ENUM.db);
			}

			// For web push sources the map is empty, so only the name and type set above change.
			dsBean.setAll(hmattr);
			if ( bIsNew )
				dsBean.insert();
			else
				dsBean.update();
		}
		

		catch(Exception e)
		{
				e.printStackTrace(System.err);
				expimpLogger.logFailedEndAction(ctx, "failed importing");
				return false;
		}//catch

		return true;
	}//buildSourcesFromXML()



	/**
	 * abortXML starts as true and is cleared once any source is written, so it stays true only
	 * when nothing was written.
	 */
	protected void _export(AustinContext ctx, Writer writer, Collection objectNames, ExportImportLogger expLogger) throws AustinException
	{
			expimpLogger = expLogger;
			abortXML = true;
			int count=1;
			try
			{
				// The single name "*" selects every data source of the company.
				boolean bExportAll = objectNames.contains("*"); 
				if ( bExportAll )
				{//export all data sources

					GenCtgDsoDataSource[] source = GenCtgDsoDataSourceTable.getDataSourcesList(ctx, ctx.getCompanyId());

					// With no sources, only an info message is logged and abortXML stays true.
					if ( source.length == 0 || source == null )
					{
						expimpLogger.logInfo(ctx, "No DataSources defined");
						return;
					}
	
					iTotalCount = source.length;

					for (int i=0; i<source.length; i++)
					{
							if ( writeToXML(ctx, writer, source[i],count++) )
							{
								abortXML = false;
							}//if
					}//for
				}//if
				else
				{
					iTotalCount = objectNames.size();
					// Named export needs objectNames to be a List; each name is looked up on its
					// own, and unknown names are logged and skipped.
					List lSource = (List)objectNames;
					for (int i=0; i< iTotalCount ;i++)
					{
						String sSourceName = (String)lSource.get(i);
						GenCtgDsoDataSource[] source = GenCtgDsoDataSourceTable.getByName(ctx, ctx.getCompanyId(), sSourceName);
						if ( source == null || source.length == 0 )
							expimpLogger.logError(ctx,"Invalid DataSource name [" + sSourceName +"]");
						else
						{
							// count grows only for sources that are found, while iTotalCount
							// includes unknown names; for names A, X, B with X unknown, A logs 1
							// of 3 and B logs 2 of 3.
							if ( writeToXML(ctx, writer, source[0],count++) )
								abortXML = false;
						}
					}//for
				}//else
			}//try
			catch(Exception e)
			{
				e.printStackTrace(System.err);
				expimpLogger.logFailedEndAction(ctx, "Error Occured while exporting Sources");
			}//catch				 

	}//_export()

	/**
	 * Returns false after logging if writing throws; the bean is loaded before the try, so errors
	 * there reach the caller.
	 */
	private boolean writeToXML(AustinContext ctx, Writer writer, GenCtgDsoDataSource source, int iCurrentCount)
	{

		

		DataSourceBean dsbean = new DataSourceBean(ctx, ctx.getCompanyId());
		dsbean.getById(source.getId());


		// The protocol id is the source type, compared with the same enum values that the import
		// reads back.
		String sSourceType = source.getProtocolId();
		QueryExec.getFeedsUsingDataSrc(ctx, ctx.getCompanyId(), source.getId());
		String sName = source.getName();
		try
		{
			// The header is written before the type checks, so a staging area or any type not
			// listed gets a group with no attributes.
			writeGroupHeader(writer, XML_TYPE);

			if ( DataSourceTypeEnum.PULL_FTP_ENUM.db.equals(sSourceType) )
			{
					writeEntityAttribute(writer, XML_SOURCETYPE, DataSourceTypeEnum.PULL_FTP_ENUM.db);
					writeEntityAttribute(writer,XML_NAME,sName);
					writeEntityAttribute(writer,XML_FTPADDRESS, dsbean.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db));
					writeEntityAttribute(writer,XML_FTPPORT, dsbean.get(DataSourceEnum.SERVER_PORT_ENUM.db));
					writeEntityAttribute(writer,XML_FTPUSERNAME, dsbean.get(DataSourceEnum.USERNAME_ENUM.db));
					writeEntityAttribute(writer,XML_FTPUSERPASSWORD, dsbean.get(DataSourceEnum.PASSWORD_ENUM.db));
					writeEntityAttribute(writer,XML_FTPFILENAME, dsbean.get(DataSourceEnum.FILENAME_ENUM.db));
					writeEntityAttribute(writer,XML_FTPDIR, dsbean.get(DataSourceEnum.DIRECTORY_ENUM.db));
			}		
			if ( DataSourceTypeEnum.STAGING_AREA_ENUM.db.equals(sSourceType) )
			{
			}		
			if ( DataSourceTypeEnum.DOC_STORE_ENUM.db.equals(sSourceType) )
			{
				writeEntityAttribute(writer, XML_SOURCETYPE, DataSourceTypeEnum.DOC_STORE_ENUM.db);
				writeEntityAttribute(writer,XML_NAME,sName);
				writeEntityAttribute(writer,XML_DOCSTOREPATH, dsbean.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db));
			}		
			if ( DataSourceTypeEnum.PUSH_WWW_ENUM.db.equals(sSourceType) )
			{
				writeEntityAttribute(writer, XML_SOURCETYPE, DataSourceTypeEnum.PUSH_WWW_ENUM.db);
				writeEntityAttribute(writer,XML_NAME,sName);
			}		

			writeEntityFooter(writer);
			// Reports this source's position among all sources chosen for export.
			expimpLogger.logMessage(ctx, "exported [" + sName + "]", iCurrentCount, iTotalCount );

		}
		catch(Exception e)
		{
				e.printStackTrace(System.err);
				expimpLogger.logFailedEndAction(ctx, "Error Occured while writing XML for Sources");
				return false;
		}

		return true;

	}//writeToXML()


	/**
	 * Retries failed data source imports, once per file that holds at least one pending source.
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException
	{
		try
		{
			
			expimpLogger = impLogger;
			Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.DATASOURCE_ENUM.db);

			// With nothing pending, returns early and leaves alPendingObjList as it was.
			if (i == null)
				return;

			alPendingObjList = new ArrayList();

			ArrayList alPendingInfo = new ArrayList();
			ArrayList alFileNames = new ArrayList();
			String sFileName = null;

			// Collects every pending entry and the distinct file paths, in first-seen order.
			while (i.hasNext())
			{
				PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
				alPendingInfo.add(pendingImportObjInfo);
				if (!alFileNames.contains(pendingImportObjInfo.sFilePath))
				{
					alFileNames.add(pendingImportObjInfo.sFilePath);
				}
			}

			for (int f = 0; f < alFileNames.size(); f++)
			{
				sFileName = (String)alFileNames.get(f);
				// A new name list for each file; _import uses it to import only that file's
				// pending sources.
				alPendingObjList = new ArrayList();
				for (int p = 0; p < alPendingInfo.size(); p++)
				{
					PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)alPendingInfo.get(p);
					if (sFileName.equals(pendingImportObjInfo.sFilePath))
						alPendingObjList.add(pendingImportObjInfo.sObjName);
				}
				//start parsing the xml
				AustinReader reader = new AustinReader(sFileName);
				// The whole file is parsed again, but _import skips every source not in the list.
				AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());

				_import(ctx, anRoot, impLogger);
			}
		}
		catch(IOException ioe)
		{			
			// Only IO errors are caught here; an AustinException from parsing or _import reaches
			// the caller.
			expimpLogger.logError(ctx," An IO Error has occured ");
		}		
		
	}//importPendingObjects()
			

	/**
	 * Command-line harness: company_code picks the company, and function "export" writes all
	 * sources to ./Source.xml while "import" reads the same file back.
	 */
	public static void main(String args[]) throws AustinException
	{
			Writer writer=null;
			AustinNode anRoot = null;

			HashMap hmParameters = TestUtils.parseInputParameters(args);
			String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"));
			String function  = StringUtils.checkString((String)hmParameters.get("function"));


			AustinContext ctx = AustinContext.getInitializedContext(companyCode,"Admin");
			SourcesExporterImporter source = new SourcesExporterImporter();

			ExportImportLogger expLogger = new ExportImportLogger();
			try
			{
				if (function.equals("export"))
				{
					writer = new BufferedWriter(new FileWriter("./Source.xml"));
					ArrayList alObjects = new ArrayList();
					alObjects.add("*");

					System.out.println(" ...........Export Started");
					source._export(ctx, writer, alObjects, expLogger);
					writer.close();
				}
				if (function.equals("import"))
				{
					AustinReader reader = new AustinReader("./Source.xml");
					anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());

					System.out.println(" ...........Import Started");
					source._import(ctx, anRoot, expLogger);
				}

			}
			catch (Exception e)
			{			
				System.out.println("the error was generated and caught: "+e);
				e.printStackTrace();
			}

			// Runs after both success and a caught error, so the exit status is 1 either way.
			System.exit(1);
	}





	/**
	 * Wraps the checked ClassNotFoundException in an unchecked error so it can be used in the
	 * static logger initializer.
	 */
	static Class loadClass (String className) {
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage ());
		}
	}

}
