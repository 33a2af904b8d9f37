package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.MsgQueueProtocolEnum;
import common.error.AustinException;
import common.gendb.GenQueMquQueue;
import common.gendb.GenQueMquQueueTable;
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
 * Exports queues of the current company to XML and recreates or updates them on import, deferring
 * any that cannot be saved.
 */
public class QueuesExporterImporter extends AbstractExporterImporter
{
	private static Logger logger = Logger.getLogger(QueuesExporterImporter.class.getName());
	
	private static String XML_QUEUES = "Queues";
	private static String XML_QUEUE = ExportTypeEnum.QUEUE_ENUM.db;
	
	
	private static final String XML_NAME						= "Name";
	private static final String XML_DESCRIPTION			= "Description";
	private static final String XML_PROTOCOL				= "Protocol";
	private static final String XML_SCRIPT_PATH			= "ScriptPath";
	private static final String XML_SCRIPT					= "Script";
	
	private ExportImportLogger expimpLogger;
	
	/**
	 * Null means a normal import; when set it holds the queue names of a pending retry, and only
	 * those are imported.
	 */
	private ArrayList m_alPendingObj = null;
	
    public QueuesExporterImporter()
		{
		}
    
    protected String getEntityType()
		{
			return XML_QUEUE;
		}

    protected String getExportImportType()
		{
			return XML_QUEUES;
		}
    
    protected void _export(AustinContext ctx,
												Writer writer,
												Collection xQueues,
												ExportImportLogger expLogger)
			throws AustinException
		{
			expimpLogger = expLogger;
			String sExportType = null;
			try
			{
				// A "*" entry in the requested names exports every queue of the company.
				boolean bExportAll = xQueues.contains("*");
				String sQueueName = null;
				// Stays true until at least one queue is written, so an export that wrote nothing
				// is flagged as aborted.
				abortXML = true;

				GenQueMquQueue[] genQueue = null;
				genQueue = GenQueMquQueueTable.getByCompany(ctx, ctx.getCompanyId());
				if (genQueue == null || (genQueue != null && genQueue.length == 0))
				{
					expimpLogger.logInfo(ctx, "No " +	XML_QUEUES + " defined");
					return;
				}
				// With named queues the total is the number requested, which may exceed the number
				// found and written.
				int nTotalCount = bExportAll ? genQueue.length : xQueues.size();
				int nCurrCount = 1;
												
				for (int i = 0; i < genQueue.length; i++)
				{
					if (bExportAll || xQueues.contains(genQueue[i].getName()))
					{
						sQueueName = genQueue[i].getName();
						// Get the message queue by name
						IMsgQueue queue = ctx.getQueueMgr().getMsgQueueByName(sQueueName);
						if (queue != null)
						{
							// Begin the enclosing timing tag for the current entity type
							ctx.getPerfLog().beginIteration(XML_QUEUE + " Export: [" +sQueueName + "]");
							if (writeQueueToXML(ctx, writer, queue))
							{
								// Set the abortXML flag to false since we've exported at least one queue
								abortXML = false;
								expimpLogger.logMessage(ctx, "exported [" + sQueueName + "]", nCurrCount++, nTotalCount );
							}
							queue = null;
							// End the enclosing timing tag for the current entity type
							ctx.getPerfLog().endIteration(XML_QUEUE + " Export: [" +sQueueName + "]");
						}
					}
					
					// This check runs once per company queue, so each invalid requested name is
					// logged once for every queue in the company.
					if (!bExportAll)
					{
						Iterator it = xQueues.iterator();
						while (it.hasNext())
						{
							String strQueueName = (String) it.next();
							//	Get the message queue by name
							IMsgQueue queue = null;
							try
							{
								queue = ctx.getQueueMgr().getMsgQueueByName(strQueueName);
							}
							finally
							{
								if (queue == null)
								{
									// Log the invalid queue name
									expimpLogger.logError(ctx, "Invalid " + XML_QUEUE + " name [" + strQueueName + "]");

								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				expimpLogger.logError(ctx, "exporting [" + XML_QUEUES + "]");
				logger.debug("exporting [" + XML_QUEUES + "]", e);	
			}
		}

    protected void _import(AustinContext ctx,
												AustinNode anRoot,
												ExportImportLogger impLogger)
			throws AustinException
		{
			expimpLogger = impLogger;
			int nTotalCount = 0;
			int nCurrCount = 1;

			AustinNode aan[] = anRoot.getNodes(XML_QUEUE, false);
			if (aan == null)
			{
                logger.error("Error importing " + XML_QUEUES + ". Invalid XML file [" + m_sFileName + "]");
				expimpLogger.logError(ctx, "reading Archive file");
				return;
			}
			//Check for pending objects 
			if (m_alPendingObj != null)
				nTotalCount = m_alPendingObj.size(); 
			else
				nTotalCount = aan.length;

			// Process each queue in the xml file	
			for (int i=0; i<aan.length; i++)
			{
			    String sQueueName = aan[i].getValue(XML_NAME);
				// If this is not a pending situation, or it is and
				// the current queue is one of the ones we want to import
				if ((m_alPendingObj == null) ||
						(m_alPendingObj != null && m_alPendingObj.contains(sQueueName)))
				{
				    ctx.getPerfLog().beginIteration(XML_QUEUE + " Import: [" +	sQueueName + "]");
				    if (buildQueueFromXML(ctx, aan[i],XML_QUEUE))
				    {
				        // If this is a pending situation, then we have to remove this
				        // queue from the pending list
				        if (m_alPendingObj != null)
				            m_envPendingObjects.removeObjectFromList
				            (XML_QUEUE, new PendingImportObjInfo(m_sFileName, sQueueName));
				        expimpLogger.logMessage(ctx, "imported [" + sQueueName + "]", nCurrCount++, nTotalCount);
					}
				    else
					{
						// If we had a problem creating the queue, add it to the pending objects list.
						// If we were doing pending objects, there is no reason to add it again
						if (m_alPendingObj == null)
						{
							m_envPendingObjects.addObject(XML_QUEUE, new PendingImportObjInfo(m_sFileName, sQueueName));
						}
					}
				    // End the enclosing timing tag for the current entity type
				    ctx.getPerfLog().endIteration(XML_QUEUE + " Import: [" + sQueueName + "]");
				}
			}
		}

	 /**
	 * Writes Message Queue Object to XML  
	 * @param writer  the writer stream to write the message queue out to.
	 * @param queue the Msg Queue to be exported to the XML stream.
	 */
	private boolean writeQueueToXML(AustinContext ctx, Writer writer, IMsgQueue queue)
			
	{
		try
		{
			String queueName = StringUtils.checkString(queue.getName(), "");
			String queueDesc = StringUtils.checkString(queue.getDesc(), "");
			String queueProtocol = StringUtils.checkString(queue.getProtocol().db, "");
			String queueScriptPath = StringUtils.checkString(queue.getSyncScriptPath(), "");
			
			writeEntityHeader(writer);
			writeEntityAttribute(writer, XML_NAME                          , queueName);
			writeEntityAttribute(writer, XML_DESCRIPTION            , queueDesc);
			writeEntityAttribute(writer, XML_PROTOCOL                    , queueProtocol);
			writeEntityAttribute(writer, XML_SCRIPT_PATH           , queueScriptPath);
			writeEntityFooter(writer);
			return true;
		}
		catch (IOException e)
		{
			expimpLogger.logError(ctx, "exporting [" +queue.getName() + "]");
			return false;
		}
	}

	/**
	 * Creates a Queue object from xml data.
	 * 
	 * @param ctx represents the calling user local and company id
	 * @param an is a Queue node containing the name, description,
	 * 		protocol and script path to build the Queue
	 * @return true if the Queue was saved
	 */
	private boolean buildQueueFromXML(AustinContext ctx, AustinNode an, String sExportType)
		
	{
	    String queueName = StringUtils.checkString(an.getValue(XML_NAME), "");
	    String queueDesc = StringUtils.checkString(an.getValue(XML_DESCRIPTION), "");
	    String queueProtocol = StringUtils.checkString(an.getValue(XML_PROTOCOL), "");
	    String queueScriptPath = StringUtils.checkString(an.getValue(XML_SCRIPT_PATH), "");

		try
		{
			// See if the Queue already exists			
		    IMsgQueue queue = ctx.getQueueMgr().getMsgQueueByName(queueName);
			// An existing queue of that name is updated in place by its id rather than created
			// again, so importing the same file twice does not duplicate queues.
			if(queue != null) 
			{			    
				// Update the existing Queue
					
				// Retrieve the queue_id of the existing queue in order to update the copied object
				int queueId = queue.getQueueId();	
				queue = ctx.getQueueMgr().updateMsgQueue(queueId, 
																								 queueName, 
																								 queueDesc, 
																								 MsgQueueProtocolEnum.getEnumFromDbName(queueProtocol),
																								 queueScriptPath);		    			    	
			}
			else 
			{
			    queue = ctx.getQueueMgr().createMsgQueue(queueName, 
																							  queueDesc, 
																							  MsgQueueProtocolEnum.getEnumFromDbName(queueProtocol), 
																							  queueScriptPath);		    
			}
			// Each queue is committed on its own, so a later failure does not undo queues already
			// saved.
			ctx.getDBContext().commit();
			return true;
		}
		catch (Exception e)
		{
			expimpLogger.logError(ctx, " Queue [" + queueName + "] Could not be Saved");
			logger.debug(" Queue [" + queueName + "] Could not be Saved " + e);
			return false;
		}
	
	}
			
	/**
	 * Handle importing the Queues objects in the list of pending objects allowing
	 * more than a single pass to occur before an object is considered uncreatable.
	 * 
	 * @param ctx	represents the calling user local and company id
	 * @param pendingObjects	list of pending objects
	 */

	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger)
			throws AustinException
	{
		expimpLogger = impLogger;
		try
		{
			 // Iterator through the pending objects list
			 Iterator it = pendingObjects.getObjIterator(XML_QUEUE);
			 // A null iterator means no pending queues of this type, and m_alPendingObj stays
			 // unchanged.
			 if (it==null)
			    return;
			 m_alPendingObj = new ArrayList();
			 String sFileName=null;
			 ArrayList alPendingInfo = new ArrayList();
			 ArrayList alFileNames = new ArrayList();
			 
			 while (it.hasNext())
			 {
			    PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)it.next();
			 
			    alPendingInfo.add(pendingObjInfo);
			    // Each file that recorded pending queues is read once, and only the queues
			    // recorded from that file are looked up in it.
			    if (!alFileNames.contains(pendingObjInfo.sFilePath))
			    	alFileNames.add(pendingObjInfo.sFilePath);
			 }
			 for (int f = 0; f < alFileNames.size(); f++)
			 {
			    sFileName = (String)alFileNames.get(f);
			    m_alPendingObj = new ArrayList();
			    for (int p = 0; p < alPendingInfo.size(); p++)
			    {
			    	PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)alPendingInfo.get(p);
			    	if (sFileName.equals(pendingObjInfo.sFilePath))
			    	    m_alPendingObj.add(pendingObjInfo.sObjName);
			    }
			    m_sFileName = sFileName;
			    // Read the file in which the pending queue objects were stored
			    AustinReader reader = new AustinReader(sFileName);
			    AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
			    // Call the normal import method to import those queues in the pending list
			    _import(ctx, anRoot, impLogger);
			 }
		}
		catch (IOException ie)
		{
			expimpLogger.logError(ctx, "importing Pending " + XML_QUEUES);
		}
	}
}
