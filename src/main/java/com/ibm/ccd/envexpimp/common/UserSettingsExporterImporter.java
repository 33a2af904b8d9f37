package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.logger.Logger;
import common.security.SecurityUtils;
import common.security.interfaces.IUserSetting;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Moves each user's settings between environments, matched by username, as one MY_SETTINGS entity
 * for every setting.
 */
public class UserSettingsExporterImporter extends AbstractExporterImporter {
	
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
	+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
	+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
	+ "GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger = Logger.getLogger(UserSettingsExporterImporter.class.getName());	
	
	//File constants
	private static final String XML_USER_SETTINGS = "UserSettings";
	private static final String XML_USER_SETTING  = "MY_SETTINGS";

	private static final String XML_USERNAME  	   = "Username";
	private static final String XML_SETTING_NAME   = "Setting";
	private static final String XML_SETTING_VALUE  = "Value";
	private static final String XML_SETTING_INSTANCE  = "Instance";
	private static final String XML_USER_SETTABLE   = "UserSettable";
	

	private ExportImportLogger expimpLogger;
	private ArrayList alPendingObjList = null;
	//maps company id and username to user id
	private static HashMap hmNameToId = new HashMap();
	
	
	public UserSettingsExporterImporter()
	{
		super();
	}
	
	protected String getExportImportType()
	{
		return XML_USER_SETTINGS;
	}	
	
	protected String getEntityType()
	{
		return XML_USER_SETTING;
	}

	/**
	 * Do an Import of All the user settings
	 * @param ctx - Austin Context
	 * @param anRoot - root node of the settings file
	 * @param impLogger - an ExportImportLogger to do the logging
	 */
	protected void _import(AustinContext ctx, AustinNode anRoot,
			ExportImportLogger impLogger) throws AustinException {
		this.expimpLogger = impLogger;
		AustinNode[] userSettingNodes = anRoot.getNodes(XML_USER_SETTING);
		int nTotalCount = 0;
		int nCurrCount = 1;
		ArrayList alFailedUserList = null;
		nTotalCount = userSettingNodes.length;
		String sUsername = null;
		String sSetting = null;
		// import all the settings
		for (int i = 0; i < nTotalCount; i++) 
		{
			sUsername = userSettingNodes[i].getValue(XML_USERNAME);
			sSetting = userSettingNodes[i].getValue(XML_SETTING_NAME);			
			// in case we're doing a pending object import, we only
			// import the
			// setting if it's a pending object
			if (alPendingObjList == null
					|| alPendingObjList.contains(sUsername)) {
				if (buildSettingFromXML(ctx, userSettingNodes[i])) 
				{					
					// remove the pending objects from the list
					if (alPendingObjList != null)
						m_envPendingObjects
						.removeObjectFromList(ExportTypeEnum.MYSETTINGS_ENUM.db,
								new PendingImportObjInfo(
										"filename is not important",
										sUsername));
					expimpLogger.logMessage(ctx, "imported [" + sUsername + 
							":" + sSetting + "]", nCurrCount++, nTotalCount);
				} 
				else
				{
					// add to the pending objects list
					if (alPendingObjList == null) {
						if (alFailedUserList == null)
							alFailedUserList = new ArrayList();
						// A user with several failed settings gets only one pending entry, since
						// the whole file is read again for that user.
						if (!alFailedUserList.contains(sUsername)) {
							alFailedUserList.add(sUsername);
							// the entire file will be imported again, so
							// each user is added to the pending objects
							// list only once
							m_envPendingObjects.addObject(
									ExportTypeEnum.MYSETTINGS_ENUM.db,
									new PendingImportObjInfo(m_sFileName,
											sUsername));
						}
					}
					expimpLogger.logError(ctx, "importing [" + sUsername + 
							":" + sSetting + "]");
				}
			}
		}
	}
	
	

	/**
	 * Import Pending Objects
	 * @param ctx - Austin Context
	 * @param pendingObjects - list of pending objects
	 * @param impLogger - an ExportImportLogger to do the logging
	 * @throws AustinException
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects,
		ExportImportLogger impLogger)
		throws AustinException {
	  try 
	  {
		  this.expimpLogger = impLogger;
			Iterator i =
				pendingObjects.getObjIterator(
					ExportTypeEnum.MYSETTINGS_ENUM.db);
			//no pending object, return
			if (i == null)
				return;
			// Setting this non-null makes _import run in retry mode, so nothing is added to the
			// pending list again.
			alPendingObjList = new ArrayList();
	
			// get all the users to be imported
			ArrayList alPendingInfo = new ArrayList();
			ArrayList alFileNames = new ArrayList();
			String sFileName = null;
			// each file path is read once, for the users recorded from it
			while (i.hasNext()) {
				PendingImportObjInfo pendingImportObjInfo =
					(PendingImportObjInfo) i.next();
			alPendingInfo.add(pendingImportObjInfo);
			if (!alFileNames.contains(pendingImportObjInfo.sFilePath)) {
				alFileNames.add(pendingImportObjInfo.sFilePath);
				}
			}
			
			for (int f = 0; f < alFileNames.size(); f++) {
				sFileName = (String) alFileNames.get(f);
				alPendingObjList = new ArrayList();
				for (int p = 0; p < alPendingInfo.size(); p++) {
					PendingImportObjInfo pendingImportObjInfo =
						(PendingImportObjInfo) alPendingInfo.get(p);
					if (sFileName.equals(pendingImportObjInfo.sFilePath))
						alPendingObjList.add(pendingImportObjInfo.sObjName);
				}
				// we reuse the creation functionality
				AustinReader reader = new AustinReader(sFileName);
				AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
				_import(ctx, anRoot, impLogger);
			}
	  }
	  catch (IOException ioe) 	  {
	  	expimpLogger.logError(ctx," An IO Error has occured ");
		}
	}
	
	/**
	 * Export the user settings to be moved from env to env
	 * @param ctx - AustinContext
	 * @param writer - Writer object to write to
	 * @param names - user names to export, "*" for all
	 * @param expLogger - an ExportImportLogger to do the logging
	 * @throws AustinException
	 */
	protected void _export(AustinContext ctx, Writer writer, Collection names, ExportImportLogger expLogger)
	throws AustinException{
		this.expimpLogger = expLogger;
		boolean bExportAll = names.contains("*");
		GenSecScuUser[] genUsers = SecurityUtils.getUsers(ctx);
		// Set before any output; it is cleared only after at least one setting has been written or
		// tried, so a selection with nothing to write leaves it true.
		abortXML = true;
		// count the settings to be exported
		int nTotalCount = 0;
		int nCurrCount = 1;
		// The first pass only counts settings so that the progress log can show a total, e.g. 3
		// users with 2 settings each gives 6.
		for (int i=0;i<genUsers.length;i++) 
		{
			String sUsername=genUsers[i].getUsername();
			// if we're doing and export of all, all should be true
			// if not, it will be added to the list only if the username
			// is tagged to be exported (names field)
			if (bExportAll || names.contains(sUsername)) {
				IUserSetting[] settings = ctx.getSecurityContext().directGetUserSettingAll(genUsers[i].getUserId());
				for (int j = 0; j < settings.length; j++)
					nTotalCount++;
			}
		}		
		// write out the settings of each selected user
		for (int i=0;i<genUsers.length;i++) 
		{
			String sUsername=genUsers[i].getUsername();
			// if we're doing and export of all, all should be true
			// if not, it will be added to the list only if the username
			// is tagged to be exported (names field)
			if (bExportAll || names.contains(sUsername)) 
			{
				IUserSetting[] settings = ctx.getSecurityContext().directGetUserSettingAll(genUsers[i].getUserId());
				for (int j = 0; j < settings.length; j++)
				{
					if (writeSettingToXML(ctx, writer, sUsername,
							settings[j]))
					{
						expimpLogger.logMessage(ctx, "exported  [" +
								 sUsername + ":" 
								 + settings[j].getSetting() +  "]", nCurrCount++, nTotalCount);
					} 
					else 
					{
						expimpLogger.logError(ctx, "exporting [" +
							 sUsername + ":" 
							 + settings[j].getSetting() +  "]"); 
					}
					// Cleared even when the write failed, so one attempt is enough to keep the
					// XML.
					abortXML = false;
				}
			}
		}
	}
	
	/**
	 * Write one user setting out as an entity
	 * @param ctx
	 * @param writer
	 * @param sUsername - name of the user owning the setting
	 * @param setting
	 * @return true if the setting was written
	 */	
	private boolean writeSettingToXML(AustinContext ctx, Writer writer, String sUsername, IUserSetting setting) 
	{
		boolean bSuccess = false;
		try 
		{
			// each setting will be written out
			writeEntityHeader(writer);
			// write out the properties
			writeEntityAttribute(writer, XML_USERNAME, sUsername);
			writeEntityAttribute(writer, XML_SETTING_NAME, setting.getSetting());
			writeEntityAttribute(writer, XML_SETTING_INSTANCE, setting.getInstance());
			writeEntityAttribute(writer, XML_SETTING_VALUE, setting.getValue());
			writeEntityAttribute(writer, XML_USER_SETTABLE, setting.getUserSettable());
			writeEntityFooter(writer);
			bSuccess = true;
		} 
		catch (Exception e) {
			bSuccess = false;
		}
		return bSuccess;
	}	
	
	/**
	 * Import the setting object into the database
	 * @param ctx
	 * @param settingNode - node holding the setting
	 * @return true if the import was successful
	 */
	private boolean buildSettingFromXML(AustinContext ctx, AustinNode settingNode) 
	{	
		boolean bSuccess = false;
		try 
		{
			String sUsername = settingNode.getValue(XML_USERNAME);
			// The UserSettable value is read but not applied when the setting is saved.
			settingNode.getValue(XML_USER_SETTABLE);
			String sSetting = settingNode.getValue(XML_SETTING_NAME);
			String sInstance = settingNode.getValue(XML_SETTING_INSTANCE);
			String sValue = settingNode.getValue(XML_SETTING_VALUE);

			int userId = getUserIdByName( ctx, sUsername);
			// An unknown user is logged here, and the caller then logs a second, general error for
			// the same setting.
			if (userId == -1)
			{
				expimpLogger.logError(ctx, "importing ["
						+ sUsername + ":" + sSetting + "]" + " User not found");
				return false;
			}
			
			// save the setting
			ctx.getSecurityContext().directSetUserSettingValue(
				userId, 
				sSetting, 
				sInstance, 
				sValue);
			bSuccess = true;
		} 
		catch (Exception e) 
		{
			bSuccess = false;
		}
		return bSuccess;
	}
	
	/**
	 * Helper method to lookup user id by user name; if there is a hit in the
	 * HashMap then there is no need to look up in the table, if there is a miss,
	 * then add the lookup value to the map for future use
	 * @param ctx - AustinContext habe the DB connection to perform the lookup
	 * @param sUsername - name of the user to look up
	 * @return user id, or -1 if not found
	 */
	private int getUserIdByName (AustinContext ctx, String sUsername) {
		int id;
		// lookup to see if the mapping exists
		String sKey = ctx.getCompanyId() + ":" + sUsername;
		synchronized (hmNameToId) {
			id = StringUtils.checkInt((String)hmNameToId.get(sKey), -1);
		}
		// if the value has not been mapped, try to look it up in the table
		if (id==-1) {
			// if the username exists in the database, there will be only one instance in this company
			GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx, sUsername, ctx.getCompanyId());
			// A miss is not cached, so an unknown user is looked up again every time.
			if (genUser != null)
			{
				id = genUser.getUserId();
				// store it in the mapping
				synchronized (hmNameToId) {
					hmNameToId.put(sKey, id+"");
				}
			}
		}
		return id;
	}
}
