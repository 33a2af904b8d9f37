package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.content.impexp.DatabaseUploader;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Imports map XML files named in a control file, each in its own transaction, and defers any that
 * fail into the shared pending container for a later pass.
 */
public class MapsImporter implements IEnvImporter
{
	private ExportImportLogger expimpLogger;
	
	private static final Logger logger = Logger.getLogger(MapsImporter.class.getName());
	
	/**
	 * Imports Maps into target database
	 */
	public void importEnv(AustinContext ctx,
						  ArrayList alFileList,
						  EnvObjectContainer pendingobjects,
						  ExportImportLogger expLogger)
		throws AustinException
	{
		expimpLogger = expLogger;
		int nCurrCount = 1;
		int nTotalCount = 0;
		
		// If no files are in the array list, then we got here by the caller
		// determining that there are objects that we've determined are pending
		if ((alFileList == null) || (alFileList.size() == 0))
		{
			// An empty or null file list means this is a retry pass over objects deferred earlier,
			// so no control file is read.
			importPendingObjects(ctx, pendingobjects);
			return;
		}
		
		expimpLogger.logStartAction(ctx, "import of Maps");
		
		// The control file is the first file in the array list
		String controlFileName = (String)alFileList.get(0);
		
		FileInputStream controlFileStream=null;
		try {
			controlFileStream = new FileInputStream(controlFileName);
		
			// Get the parent path of the control file. This is the directory
			// that the XML files live in
			String parentPath = StringUtils.getParentPath(controlFileName);

			// Build up a buffered reader on the control file
			BufferedReader reader = new BufferedReader(new InputStreamReader(controlFileStream));
		
			String line;
			
			// First pass only counts lines so progress messages can show a total; counting stops
			// at the first empty line, matching where the import loop stops.
			while (StringUtils.checkString((line = reader.readLine()),"") != "")
				nTotalCount++;

			controlFileStream.close();
			reader.close();
			// The file is reopened because the first reader was consumed by the count; the second
			// pass starts again from the first line.
			controlFileStream = new FileInputStream(controlFileName);
			reader = new BufferedReader(new InputStreamReader(controlFileStream));

			String sFileName=null;
			String sMapName=null;
			
			// Read the next line in the control file. The control file is a
			// newline delimited list of filenames of Content XML files
			line = reader.readLine();

			while (StringUtils.checkString(line, "") != "")
			{
				// Build the full path to the next XML file
				String xmlFile = StringUtils.getNameFromPath(line);
				// A line such as "dir/ShipMap.xml" gives the name "ShipMap"; only the last path
				// segment is kept and joined to the control file's directory.
				String sSpecMapName = StringUtils.replaceString(xmlFile, ".xml", "").trim();

				// Import the data in the current XML file in its own transaction
				if (importObjects(ctx, parentPath+"/"+xmlFile, pendingobjects))
					expimpLogger.logMessage(ctx, "imported ["+sSpecMapName+"]", nCurrCount++, nTotalCount);
				else
				{
					sFileName = parentPath+"/"+xmlFile; 
					sMapName = StringUtils.replaceString(StringUtils.getNameFromPath(sFileName), ".xml", "").trim();
                    
					PendingImportObjInfo pendingImport = new PendingImportObjInfo(sFileName, sMapName);
					pendingobjects.addObject(ExportTypeEnum.MAPS_ENUM.db, pendingImport);
				}					
				
				// Read the next line in the control file
				line = reader.readLine();
			}
			expimpLogger.logSuccessEndAction(ctx, "import of Maps");
		} catch(Exception e){
			e.printStackTrace(System.err);
			logger.error("the error was logged " + e);
			expimpLogger.logFailedEndAction(ctx, ExportTypeEnum.MAPS_ENUM.db);
		}
		
	}

	/**
	 * Imports an Map into the target environment
	 * 
	 * @param sFileName Map xml file to import
	 * @param pendingobjects container of pendingobjects.
	 */
	private boolean importObjects(AustinContext ctx,String sFileName, EnvObjectContainer pendingobjects)
	{		
		boolean bDebug = false;
		boolean bStatus = false;		
		boolean bSuccess = false;		
		String sMapName = null;
		String sErrorMessage=null;
        
		sMapName = StringUtils.replaceString(StringUtils.getNameFromPath(sFileName), ".xml", "").trim();
		// Every file gets its own transaction so a failure rolls back only that map; cleanUp in
		// finally runs on every path.
		ctx.getDBContext().useTransaction();
		try 
		{												
			// Invoke the uploader
			DatabaseUploader.logErrors(true);			
			bStatus = DatabaseUploader.toDB(ctx, sFileName, bDebug, null, true,true);
						
			if (bStatus)
			{
				ctx.getDBContext().commit();
				// A successful retry must drop the entry from the pending list so it is not
				// imported again on a later pass.
				if(pendingobjects.containsObjectsOfType(ExportTypeEnum.MAPS_ENUM.db))
					pendingobjects.removeObjectFromList(ExportTypeEnum.MAPS_ENUM.db, new PendingImportObjInfo(sFileName, sMapName));
                bSuccess = true;
			}
			else
			{
				ctx.getDBContext().rollback();
				sErrorMessage = DatabaseUploader.getErrorMessage();
				// Log the error only if the message is tagged with "exp_imp"
				if (sErrorMessage.indexOf("exp_imp") != -1)
					expimpLogger.logError(ctx, "importing [" + sMapName + "]. " + 
										 sErrorMessage.substring(7,sErrorMessage.length()));
  
	            // Both names are always set by this point, so a failed upload is always queued as
	            // pending.
	            if(sMapName != null && sFileName != null)
				{ 
		 		   PendingImportObjInfo pendingImport = new PendingImportObjInfo(sFileName, sMapName);
	               pendingobjects.addObject(ExportTypeEnum.MAPS_ENUM.db, pendingImport);
			    }                    
				bSuccess = false;
			} // else
		} // try 
		catch (Exception e) 
		{
			ctx.getDBContext().rollback();
			bSuccess = false;
			logger.error("Import of Map [" + sMapName + "] failed", e);
		} 
		finally
		{
			ctx.getDBContext().cleanUp();			
		}
		return bSuccess;				
	}
	
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects)
		throws AustinException
	{
		// Get the array list for maps
		ArrayList alPendingObj = (ArrayList)pendingObjects.getObjList(ExportTypeEnum.MAPS_ENUM.db);
		if (alPendingObj != null)
			alPendingObj = new ArrayList(alPendingObj);
							
		expimpLogger.logStartAction(ctx, "Import of pending Maps");
		int totalCount = (alPendingObj != null) ? alPendingObj.size() : 0;
		
		// A copy of the list is walked because importObjects may remove the succeeding entry
		// from the shared list, which would shift later entries down to the index just passed.
		for (int i=0;((alPendingObj!=null) && (i<alPendingObj.size()));i++)
		{
			PendingImportObjInfo pendingImport = (PendingImportObjInfo)alPendingObj.get(i);
						
			if (importObjects(ctx, pendingImport.sFilePath, pendingObjects))
			{
				String sMapName = StringUtils.replaceString(StringUtils.getNameFromPath(pendingImport.sFilePath), ".xml", "").trim();
				expimpLogger.logMessage(ctx, "imported ["+sMapName+"]", i+1, totalCount);
			}
		}
		expimpLogger.logSuccessEndAction(ctx, "Import of pending Maps");
	}
}
