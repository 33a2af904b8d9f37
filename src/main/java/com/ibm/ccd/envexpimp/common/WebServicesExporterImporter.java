package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.connectivity.common.WebService;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.gendb.GenWbsWbsWebservice;
import common.gendb.GenWbsWbsWebserviceTable;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Handles the export and import of Webservice objects
 */
public class WebServicesExporterImporter extends AbstractExporterImporter {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(WebServicesExporterImporter.class.getName());

	private static String XML_WEBSERVICES = "WebServices";
	private static String XML_WEBSERVICE = ExportTypeEnum.WEBSERVICE_ENUM.db;

	private static final String XML_NAME = "Name";
	private static final String XML_DESCRIPTION = "Description";
	private static final String XML_PROTOCOL = "Protocol";
	private static final String XML_STYLE = "Style";
	private static final String XML_WSDL_PATH = "WSDLPath";
	private static final String XML_WSDL = "WSDL";
	private static final String XML_IMPL_SCRIPT_PATH = "ImplementationScriptPath";
	private static final String XML_IMPL_SCRIPT = "ImplementationScript";
	private static final String XML_STORE_REQUESTS = "StoreRequests";
	private static final String XML_STORE_RESPONSES = "StoreResponses";
	private static final String XML_DEPLOYED = "Deployed";

	private ExportImportLogger expimpLogger;

	//Used to Import Pending Objects
	private ArrayList m_alPendingObj = null;

	/**
	 * Returns the kind of XML entity processed by this class
	 * @return type The XML entity processed by this class
	 */
	protected String getEntityType() {
		return XML_WEBSERVICE;
	}

	/**
	 * Returns a string describing the types of object exported/imported
	 * by this class
	 * @return type String describing the types of object exported by this object
	 */
	protected String getExportImportType() {
		return XML_WEBSERVICES;
	}

	/**
	 * Exports the given list of names to the XML file
	 * @param writer Writer used to write to the XML file
	 * @param colWebServices Collection of names to export
	 * @param expLogger Logs messages pertinent to the user into a file
	 * @exception AustinException when an error occurs
	 */
	protected void _export(AustinContext ctx, Writer writer, Collection colWebServices, ExportImportLogger expLogger) throws AustinException {
		expimpLogger = expLogger;
		String sExportType = null;
		try {
			// A "*" entry in the collection selects every web service of the company, and any
			// other names given alongside it are ignored.
			boolean bExportAll = colWebServices.contains("*");
			String sWebServiceName = null;
			// The export is marked as aborted until at least one web service is actually written.
			this.abortXML = true;
			int nTotalCount, nCurrCount = 1;
			GenWbsWbsWebservice[] genWbs = null;
			genWbs = GenWbsWbsWebserviceTable.getByCompany(ctx, ctx.getCompanyId());

			if (genWbs == null || (genWbs != null && genWbs.length == 0)) {
				expimpLogger.logInfo(ctx, "No " + XML_WEBSERVICES + " " + "defined");
				return;
			}
			// When names are listed, the total counts the requested names, including invalid ones,
			// so the progress counter can end below the total.
			nTotalCount = bExportAll ? genWbs.length : colWebServices.size();
			for (int i = 0; i < genWbs.length; i++) {
				if (bExportAll || colWebServices.contains(genWbs[i].getName())) {
					sWebServiceName = genWbs[i].getName();
					// Names come from the company table, but a service that can no longer be
					// loaded by name is skipped without a log entry.
					WebService webService = WebService.getWebServiceByName(ctx, sWebServiceName);
					if (webService != null) {
						ctx.getPerfLog().beginIteration(XML_WEBSERVICE + " Export: [" + sWebServiceName + "]");
						if (writeWbsToXML(ctx, writer, webService)) {
							this.abortXML = false;
							expimpLogger.logMessage(ctx, "exported [" + sWebServiceName + "]", nCurrCount++, nTotalCount);
						}
						webService = null;
						ctx.getPerfLog().endIteration(XML_WEBSERVICE + " Export: [" + sWebServiceName + "]");
					}
				}
			}
			// Each requested name is looked up again only to report names that do not resolve to a
			// web service. The finally block logs them even if the lookup throws.
			if (bExportAll == false) {
				for (Iterator it = colWebServices.iterator(); it.hasNext();) {
					String strWebServiceName = (String) it.next();
					WebService wbs = null;
					try {
						wbs = WebService.getWebServiceByName(ctx, strWebServiceName);
					} finally {
						if (wbs == null) {
							expimpLogger.logError(ctx, "Invalid " + XML_WEBSERVICE + " name [" + strWebServiceName + "]");
						}
					}
				}
			}
		} catch (Exception e) {
			expimpLogger.logError(ctx, "Error exporting [" + XML_WEBSERVICES + "]");
			logger.error("ERROR exporting [" + XML_WEBSERVICES + "]", e);
		}
	}

	/**
	 * Imports all the Webservice objects included in the given node
	 * @param anRoot AustinNode from where objects are imported
	 * @param impLogger Logs messages pertinent to the user into a file
	 * @exception AustinException when an error occurs
	 */
	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException {
		expimpLogger = impLogger;
		int nTotalCount = 0, nCurrCount = 1;
		AustinNode[] aan = anRoot.getNodes(XML_WEBSERVICE, false);
		// A null node list means the archive could not be parsed as expected, so nothing is
		// imported or queued.
		if (aan == null) {
			logger.error("Error importing " + XML_WEBSERVICES + ". Invalid XML file [" + m_sFileName + "]");
			expimpLogger.logError(ctx, "reading Archive file");
			return;
		}
		// The progress total is the number of pending names, not the number of nodes, so the
		// counter matches what is actually retried.
		if (m_alPendingObj != null) {
			nTotalCount = m_alPendingObj.size();
		} else {
			nTotalCount = aan.length;
		}

		for (int i = 0; i < aan.length; i++) {
			String sWebServiceName = aan[i].getValue(XML_NAME);

			// With no pending list every node is imported; in pending mode only names recorded as
			// pending are retried, and the rest of the file is skipped.
			if (m_alPendingObj == null || m_alPendingObj.contains(sWebServiceName)) {
				ctx.getPerfLog().beginIteration(XML_WEBSERVICE + " Import: [" + sWebServiceName + "]");
				if (buildWbsFromXML(ctx, aan[i], XML_WEBSERVICE)) {
					if (m_alPendingObj != null) {
						m_envPendingObjects.removeObjectFromList(XML_WEBSERVICE, new PendingImportObjInfo(m_sFileName, sWebServiceName));
					}
					expimpLogger.logMessage(ctx, "imported [" + sWebServiceName + "]", nCurrCount++, nTotalCount);
				} else if (m_alPendingObj == null) {
					m_envPendingObjects.addObject(XML_WEBSERVICE, new PendingImportObjInfo(m_sFileName, sWebServiceName));
				}
				ctx.getPerfLog().endIteration(XML_WEBSERVICE + " Import: [" + sWebServiceName + "]");
			}
		}

	}

	/**
	 *	Writes the Webservice object in XML format
	 *	@param writer Writer used to write into XML
	 * 	@param wbs  WebService the WebService Object to be written into XML
	 *  @return boolean true if WebService exported successfully
	 */
	private boolean writeWbsToXML(AustinContext ctx, Writer writer, WebService wbs) {
		try {
			String wbsName, wbsDesc, wbsProtocol, wbsStyle;
			String wbsWSDLDocPath, wbsImplScriptPath;
			String wbsStoreIncoming, wbsStoreOutgoing, wbsDeployed;
			String strScriptContent, strWSDLContent;
			wbsName = StringUtils.checkString(wbs.getName(), "");
			wbsDesc = StringUtils.checkString(wbs.getDesc(), "");
			wbsProtocol = StringUtils.checkString(wbs.getProtocol(), "");
			wbsStyle = StringUtils.checkString(wbs.getStyle(), "");
			wbsWSDLDocPath = StringUtils.checkString(wbs.getWsdlDocPath(), "");
			wbsImplScriptPath = StringUtils.checkString(wbs.getImplScriptPath(), "");
			// The flags are converted to text such as "true" or "false", which checkBoolean reads
			// back on import.
			wbsStoreIncoming = StringUtils.checkString(wbs.getStoreIncoming() + "", "");
			wbsStoreOutgoing = StringUtils.checkString(wbs.getStoreOutgoing() + "", "");
			wbsDeployed = StringUtils.checkString(wbs.isDeployed() + "", "");
			// The script and WSDL bodies are fetched by their stored paths and embedded in CDATA
			// sections, so the archive can be imported without the source document store.
			strScriptContent = StringUtils.checkString(ctx.getDocStoreMgr().get(wbsImplScriptPath).getContent(), "");
			strWSDLContent = StringUtils.checkString(ctx.getDocStoreMgr().get(wbsWSDLDocPath).getContent(), "");
			// The element order written here is the layout buildWbsFromXML reads back by tag name.
			writeEntityHeader(writer);
			//Write attributes
			writeEntityAttribute(writer, XML_NAME, wbsName);
			writeEntityAttribute(writer, XML_DESCRIPTION, wbsDesc);
			writeEntityAttribute(writer, XML_PROTOCOL, wbsProtocol);
			writeEntityAttribute(writer, XML_STYLE, wbsStyle);
			writeEntityAttribute(writer, XML_WSDL_PATH, wbsWSDLDocPath);
			writeEntityAttributeWithCDATA(writer, XML_WSDL, strWSDLContent);
			writeEntityAttribute(writer, XML_IMPL_SCRIPT_PATH, wbsImplScriptPath);
			writeEntityAttributeWithCDATA(writer, XML_IMPL_SCRIPT, strScriptContent);
			writeEntityAttribute(writer, XML_STORE_REQUESTS, wbsStoreIncoming);
			writeEntityAttribute(writer, XML_STORE_RESPONSES, wbsStoreOutgoing);
			writeEntityAttribute(writer, XML_DEPLOYED, wbsDeployed);
			writeEntityFooter(writer);

		} catch (IOException e) {
			expimpLogger.logError(ctx, "exporting [" + wbs.getName() + "]");
			return false;
		}
		return true;
	}

	/**
	 * This method builds a Service object from the information contained in the given node
	 * @param an The node from where entity is read
	 * @return boolean true if Webservice is build successfully out of given node
	 */
	private boolean buildWbsFromXML(AustinContext ctx, AustinNode an, String sExportType) {
		String wbsName, wbsDesc, wbsProtocol, wbsStyle;
		String wbsWSDLDocPath, wbsWSDL, wbsImplScriptPath, wbsImplScript;
		boolean wbsStoreIncoming, wbsStoreOutgoing, wbsDeployed;

		wbsName = StringUtils.checkString(an.getValue(XML_NAME), "");
		wbsDesc = StringUtils.checkString(an.getValue(XML_DESCRIPTION), "");
		wbsProtocol = StringUtils.checkString(an.getValue(XML_PROTOCOL), "");
		wbsStyle = StringUtils.checkString(an.getValue(XML_STYLE), "");
		wbsWSDLDocPath = StringUtils.checkString(an.getValue(XML_WSDL_PATH), "");
		wbsWSDL = StringUtils.checkString(an.getValue(XML_WSDL), "");
		wbsImplScriptPath = StringUtils.checkString(an.getValue(XML_IMPL_SCRIPT_PATH), "");
		wbsImplScript = StringUtils.checkString(an.getValue(XML_IMPL_SCRIPT), "");
		wbsStoreIncoming = StringUtils.checkBoolean(an.getValue(XML_STORE_REQUESTS), false);
		wbsStoreOutgoing = StringUtils.checkBoolean(an.getValue(XML_STORE_RESPONSES), false);
		wbsDeployed = StringUtils.checkBoolean(an.getValue(XML_DEPLOYED), false);

		boolean newWSDLDocCreated = false;
		boolean newImplScriptDocCreated = false;

		//1. Create IDoc for the WSDL Doc Content
		IDoc wsdlDoc = ctx.getDocStoreMgr().get(wbsWSDLDocPath, false);
		if (wsdlDoc == null) {
			wsdlDoc = ctx.getDocStoreMgr().create(wbsWSDLDocPath);
			newWSDLDocCreated = true;
		}
		wsdlDoc.setContent(wbsWSDL);

		//2. Create IDoc for the Implementation Script Doc Content
		IDoc implScriptDoc = ctx.getDocStoreMgr().get(wbsImplScriptPath, false);
		if (implScriptDoc == null) {
			implScriptDoc = ctx.getDocStoreMgr().create(wbsImplScriptPath);
			newImplScriptDocCreated = true;
		}
		implScriptDoc.setContent(wbsImplScript);

		//3. Get the webservice, if exists already
		WebService wbs = WebService.getWebServiceByName(ctx, wbsName);

		//4. If the webservice already exists, initialize it. Else create a new one
		if (wbs != null) {
			expimpLogger.logInfo(ctx, " WebService [" + wbsName + "] already exists. Overwriting the " + "same Service");
			// An existing service is matched by name and has every field overwritten with the
			// imported values.
			wbs.setName(wbsName);
			wbs.setDesc(wbsDesc);
			wbs.setProtocol(wbsProtocol);
			wbs.setStyle(wbsStyle);
			wbs.setWsdlDocPath(wbsWSDLDocPath);
			wbs.setImplScriptPath(wbsImplScriptPath);
			wbs.setStoreIncoming(wbsStoreIncoming);
			wbs.setStoreOutgoing(wbsStoreOutgoing);
			wbs.setDeployed(wbsDeployed);
		} else {
			wbs = WebService.createWebService(ctx, wbsName, wbsDesc, wbsWSDLDocPath, wbsProtocol, wbsStyle, wbsImplScriptPath, wbsStoreIncoming, wbsStoreOutgoing, wbsDeployed);
		}

		//5. Save the WebService.
		try {
			wbs.save();
		} catch (Exception e) {
			expimpLogger.logError(ctx, " WebService [" + wbsName + "] Could not be Saved");
			logger.debug(" WebService [" + wbsName + "] Could not be Saved " + e);
			//If the newly created docs were saved and the webservice couldnot save properly, remove the saved Docs
			if (newWSDLDocCreated && wsdlDoc != null) {
				ctx.getDocStoreMgr().delete(wbsWSDLDocPath);
			}
			if (newImplScriptDocCreated && implScriptDoc != null) {
				ctx.getDocStoreMgr().delete(wbsImplScriptPath);
			}
			return false;
		}
		return true;
	}

	/**
	 * Imports pending objects
	 * @param pendingObjects container of pending objects
	 * @param impLogger Logs messages pertinent to the user into a file
	 * @exception AustinException when an error occurs
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException {
		expimpLogger = impLogger;
		try {
			Iterator it = pendingObjects.getObjIterator(XML_WEBSERVICE);
			// A null iterator means no web services are pending, and the file is not read.
			if (it == null) {
				return;
			}
			// Setting this list switches _import into pending mode. It is never cleared
			// afterwards, so a later _import on this instance still filters by these names.
			m_alPendingObj = new ArrayList();
			PendingImportObjInfo pendingObjInfo;

			String sFileName = null;
			ArrayList alPendingInfo = new ArrayList();
			ArrayList alFileNames = new ArrayList();
			while (it.hasNext()) {
				pendingObjInfo = (PendingImportObjInfo) it.next();
				alPendingInfo.add(pendingObjInfo);
				// Each archive file that recorded pending web services is read once, and only the
				// names recorded from that file are looked up in it.
				if (!alFileNames.contains(pendingObjInfo.sFilePath)) {
					alFileNames.add(pendingObjInfo.sFilePath);
				}

			}
			for (int f = 0; f < alFileNames.size(); f++) {
				sFileName = (String) alFileNames.get(f);
				m_alPendingObj = new ArrayList();
				for (int p = 0; p < alPendingInfo.size(); p++) {
					pendingObjInfo = (PendingImportObjInfo) alPendingInfo.get(p);
					if (sFileName.equals(pendingObjInfo.sFilePath)) {
						m_alPendingObj.add(pendingObjInfo.sObjName);
					}
				}
				m_sFileName = sFileName;
				AustinNode anRoot = null;
				AustinReader reader = new AustinReader(sFileName);
				anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
				_import(ctx, anRoot, impLogger);
			}
		} catch (IOException ie) {
			expimpLogger.logError(ctx, "importing Pending " + XML_WEBSERVICES);
		}
	}
}
