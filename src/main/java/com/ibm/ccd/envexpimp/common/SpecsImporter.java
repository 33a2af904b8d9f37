package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.content.impexp.DatabaseUploader;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Imports spec files of one export type; sub-specs are loaded before plain specs, and failed files
 * are put on the pending list so a later pass can retry them.
 */
public class SpecsImporter implements IEnvImporter{

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
			+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";
	private static final Logger logger = Logger.getLogger(SpecsImporter.class.getName());
	private static final String type = "SPEC";	
	
	/**
	 * Object the class uses to do logging
	 */
	private ExportImportLogger expimpLogger;	
	/**
	 * Null on a first pass, so failures get added to the pending list; importPendingObjects sets
	 * it, and from then on successes are removed from that list and nothing new is added.
	 */
	private ArrayList m_alPendingObj = null;
	
	/**
	 * Do an Import of All Spec files
	 * @param ctx - Austin Context
	 * @param alFileList - ArrayList of files to import
	 * @param pendingobjects - pending objects list
	 * @param impLogger - an ExportImportLogger to do the logging
	 */
	public void importEnv(AustinContext ctx, ArrayList alFileList, EnvObjectContainer pendingobjects, ExportImportLogger impLogger)
		throws AustinException {
		expimpLogger = impLogger;
		
		//if the filelist is empty/null, import the pending objects instead
		String sSpecName = null;
		// With no files this is a retry pass over the pending list, so no start or end action is
		// logged here.
		if ((alFileList == null)||(alFileList.size() == 0)){
			importPendingObjects(ctx, pendingobjects);
			return;
		}
		String sFileName = null;
		expimpLogger.logStartAction(ctx, "import of " +type);
		int nCurrCount = 1;		
		int nStartIndex = 0;
		boolean bSpecImported = false;
		Iterator fileIterator = alFileList.iterator();	
		//do the files whose name starts with the sub-spec prefix first
		while (fileIterator.hasNext()){
			sFileName =  (String) fileIterator.next(); 
			sSpecName = StringUtils.getNameFromPath(sFileName);
			// Only a name that begins with the sub-spec prefix counts; an index above zero means
			// the prefix appears later in the name, and that file goes in the second loop.
			nStartIndex = sSpecName.indexOf(ExportTypeEnum.SUBSPEC_ENUM.db);
			if(nStartIndex == 0){
				// The counter moves only on success, so the count in the log can end below the
				// file total.
				bSpecImported = importObjects( ctx, sFileName, pendingobjects, nCurrCount, alFileList.size());
				if (bSpecImported)
					 nCurrCount++;
			}
		}
		//do the remaining specs next
		Iterator sndFileIterator = alFileList.iterator();
		while (sndFileIterator.hasNext()){
			sFileName =  (String) sndFileIterator.next();  
			sSpecName = StringUtils.getNameFromPath(sFileName);
			nStartIndex = sSpecName.indexOf(ExportTypeEnum.SUBSPEC_ENUM.db);
			// Sub-specs were already done in the first loop, so skipping them here keeps each file
			// from being imported twice.
			if(nStartIndex == 0)
				continue;
			bSpecImported = importObjects( ctx, sFileName, pendingobjects, nCurrCount, alFileList.size());
			if (bSpecImported)
				 nCurrCount++;	
		}	
		expimpLogger.logSuccessEndAction(ctx, "import of " +type);
	}
	
	/**
	 * Import the Specs
	 * @param ctx
	 * @param sFileName
	 * @param pendingObjects
	 * @param nCurrCount
	 * @param nTotalCount
	 * @return true if the spec was created successfully
	 */
	private boolean importObjects(AustinContext ctx,
			String sFileName,			
			EnvObjectContainer pendingObjects,
			int nCurrCount,
			int nTotalCount) {
		String sSpecName = null;
		boolean bDebug = false;
		try
		{
			// get the spec name to be imported, this is used for
			// the perf log tag
			// get the file name from the full path passed in
			sSpecName = StringUtils.getNameFromPath(sFileName);
			// cut the name off at the last underscore
			int iFirstIndex = sSpecName.indexOf(sSpecName, sSpecName
					.indexOf("_")
					+ 1);
			int iLastIndex = sSpecName.lastIndexOf("_");
			// For "SEC_ACS_UIS_x" this gives "SEC_ACS_UIS"; a name with no underscore makes the
			// end index -1 and throws StringIndexOutOfBoundsException, which is not caught here.
			sSpecName = sSpecName.substring(iFirstIndex + 1, iLastIndex);
			// turns SEC_ACS_UIS into SEC ACS UIS
			sSpecName = StringUtils.replaceString(sSpecName, "_", " ");

			ctx.getPerfLog().beginIteration(pendingObjects.getCurrentType()
							+ " Import: [" + sSpecName + "]");
			// Each file gets its own transaction, so a failed file is rolled back without undoing
			// files that were already committed.
			ctx.getDBContext().useTransaction();
			//setting up to prevent import errors that are duplicating errors
			DatabaseUploader.logErrors(false);
			DatabaseUploader.toDB(ctx, sFileName, bDebug, null, true,true);
			String sErrorMessage = DatabaseUploader.getErrorMessage();
			// An error text from the uploader counts as a failure, but with no exception thrown it
			// is rolled back without being added to the pending list here.
			if (sErrorMessage != null && !sErrorMessage.trim().equals("")) {
				expimpLogger.logError(ctx, "importing " + type + " ["
						+ sSpecName + "]. " + sErrorMessage);
				ctx.getDBContext().rollback();
			} 			
			else 
			{				
				expimpLogger.logMessage(ctx, "imported [" + sSpecName+ "]", nCurrCount, nTotalCount);
				ctx.getDBContext().commit();
				bDebug = true;
			}
			// On a retry pass the entry is removed only when the spec was committed.
			if(m_alPendingObj != null && bDebug)
				pendingObjects.removeObjectFromList(
						pendingObjects.getCurrentType(), 
						new PendingImportObjInfo(sFileName, sSpecName));
			ctx.getPerfLog().endIteration(pendingObjects.getCurrentType()
					+ " Import: [" + sSpecName + "]");
		} catch (AustinException e) {
			// The method returns false on this path, so the caller's counter stays the same.
			bDebug = false;
			expimpLogger.logError(ctx, "import of spec  [" + sSpecName	+ "] failed : " + e.getMessage());
			logger.error("Import of spec file ["+ sFileName + "] failed", e);
			ctx.getDBContext().rollback();
			//keep track of the pending object			
			if(m_alPendingObj == null)
				pendingObjects.addObject(pendingObjects.getCurrentType(), new PendingImportObjInfo(sFileName, sSpecName));
		}
		// True only when the data was committed with no error text from the uploader.
		return bDebug;
	}	
	
	/**
	 * Import Pending Objects
	 * @param ctx - Austin Context
	 * @param pendingObjects - list of pending objects
	 * @throws AustinException
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects)
		throws AustinException{
		
		// This uses the container's current type, so it must be set to the spec type before this
		// is called.
		ArrayList alPendingObj = (ArrayList)pendingObjects.getObjList(pendingObjects.getCurrentType());
		//there is no  pending object, return
		if (alPendingObj == null)
			return;
		// A copy is walked, since importObjects removes committed specs from the shared list.
		alPendingObj = new ArrayList(alPendingObj);
		
		//m_alPendingObj - keeps track of the imported object;
		//once it is set, imported objects are removed from the
		//pending objects list instead of being added to it
		m_alPendingObj = new ArrayList();
		expimpLogger.logStartAction(ctx, "Import of pending " +pendingObjects.getCurrentType());
		int nCurrCount = 1;				
		for (int i = 0;i<alPendingObj.size();i++){
			PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)alPendingObj.get(i);
			boolean bSpecImported = importObjects( ctx, pendingObjInfo.sFilePath, pendingObjects, nCurrCount, alPendingObj.size());
			// The name is recorded whether or not the import worked.
			m_alPendingObj.add(pendingObjInfo.sObjName);
			if(bSpecImported)
				nCurrCount++;			
		}	
		expimpLogger.logSuccessEndAction(ctx, "Import of pending " +pendingObjects.getCurrentType());
	}	
}
