/*
 * Exports and imports access control groups as XML, on top of the base class's file handling. On
 * export, each group from the security layer becomes one ACG element with Name and Description
 * children. Groups can be filtered by requested names, the group named "Default" is skipped, and
 * abortXML is cleared on the first group written. On import, each ACG element under the root is
 * read and inserted as an object group for the context's company, with one log entry per element.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.logger.Logger;
import common.security.SecurityUtils;
import common.util.AustinNode;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ACGExporterImporter extends AbstractExporterImporter
{
	public static final String copyright = "Licensed Material - Property of " + 
		"Examplesoft , 5724-I68. (C) Copyright Examplesoft Corp. 2000, 2004 - All Rights" + 
		" Reserved. US Government Users Restricted Rights - Use, duplication or" + 
		" disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
	
	private static Logger logger = Logger.getLogger(ACGExporterImporter.class.getName());
	
	private static final String XML_ACGS = "AccessControlGroups";
	private static final String XML_ACG = "ACG";
	private static final String XML_NAME = "Name";
	private static final String XML_DESCRIPTION = "Description";		
	
	/**
	 * Set at the start of each _import and _export call so the private read and write helpers can
	 * log through the same logger.
	 */
	private ExportImportLogger expimpLogger;

	protected String getExportImportType()
	{
		return XML_ACGS;
	}

	protected String getEntityType()
	{
		return XML_ACG;
	}

	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
	{			
		expimpLogger = impLogger;

	// Get the names of the ACG to import
		AustinNode[] aan = anRoot.getNodes(XML_ACG);
		
		// Advances only when a group is inserted, so progress reads as successes out of
		// aan.length; failed elements are logged as errors without a number.
		int			 nCurrCount = 1;
		for (int i = 0 ; i < aan.length ; i++)
			if (buildACGFromXML (ctx, aan [i]))
				expimpLogger.logMessage (ctx, "imported [" + aan [i].getValue(XML_NAME) + "]", nCurrCount++, aan.length);
			else
				expimpLogger.logError (ctx, "importing [" + aan [i].getValue(XML_NAME) + "]");
	}

	protected void _export(AustinContext ctx, Writer writer, Collection names, ExportImportLogger expimpLogger) throws AustinException
	{					
		this.expimpLogger = expimpLogger;	
		
		// The ALL marker anywhere in the requested names selects every group and ignores any other
		// names.
		boolean	 bExportAll = names.contains (ALL);		
		GenSecObgObjectGroup [] genAcgs = SecurityUtils.getAccessControlGroups (ctx);		
		// When no groups exist, this returns before abortXML is touched, so exportEnv then
		// finishes the document with an empty root element.
		if (genAcgs == null || genAcgs.length == 0)
		{
			expimpLogger.logInfo(ctx, " No ACG defined");
			return;
		}
		
		// Exporting all of three groups, one of them "Default", gives a total of 3 and messages
		// numbered 1/3 and 2/3; with a name list the total is the list size, invalid names
		// included.
		int		  totalCount = bExportAll ? genAcgs.length : names.size();
		int       currCount = 1;
		String    sAcgName = null;
		ArrayList validObjs = new ArrayList();
		
		// Stays true unless at least one group is written, which makes exportEnv drop the whole
		// file.
		abortXML = true;
		for (int i = 0 ; i < genAcgs.length ; i++)
		{
			if (bExportAll == false)
				if (names.contains (genAcgs [i].getName()))
					validObjs.add (genAcgs [i].getName());
				else
					continue;
				
			if (genAcgs [i].getName().equals("Default"))
				expimpLogger.logInfo(ctx, "skipping export of [" + genAcgs [i].getName() + "]");
			else
				if (writeACGToXML (ctx, writer, genAcgs [i]))
				{
					expimpLogger.logMessage(ctx, "exported [" + genAcgs [i].getName() + "]", currCount++, totalCount);				
					abortXML = false;
				}
				else
					expimpLogger.logError (ctx, "exporting [" + genAcgs [i].getName() + "]");
		}
		
		// Every requested name that matched no existing group is reported as an error, once per
		// name.
		if (bExportAll == false)
		{
			for (Iterator it = names.iterator() ; it.hasNext() ;)
			{
				sAcgName = (String) it.next();
				
				if (!validObjs.contains (sAcgName))
					expimpLogger.logError(ctx, "Invalid ACG name [" + sAcgName + "]");
			}
		}	
	}

	private boolean writeACGToXML (AustinContext ctx, Writer writer, GenSecObgObjectGroup acg)
	{
		boolean bSuccess = false;
		
		try
		{		
			String sACGNAme = acg.getName();
			String sACGDescription = acg.getDescription();
	
			// Write the XML line for this ACG
			writeEntityHeader (writer);
			writeEntityAttribute (writer, XML_NAME, sACGNAme);
			writeEntityAttribute (writer, XML_DESCRIPTION, sACGDescription);
			writeEntityFooter (writer);

			bSuccess = true;
		}
		catch(Exception e)
		{			
			// Write failures are logged here and again by _export when false comes back, so one
			// failure yields two error entries.
			expimpLogger.logError (ctx, "exporting [" + acg.getName() + "]");
		}

		return bSuccess;
	}
	
	private boolean buildACGFromXML (AustinContext ctx, AustinNode an)
	{
		boolean bSuccess = false;
		
		try
		{
			String sACGName		  = an.getValue (XML_NAME);
			String sACGDescription= an.getValue (XML_DESCRIPTION);
			
			// By default, if no description is given, put the ACG name as the description
			if (sACGDescription.equals(""))
				sACGDescription = sACGName;
				
			// Any exception from reading the node or inserting the group makes this return false
			// instead of propagating.
			ctx.getSecurityContext().insertObjectGroup (sACGName,
														sACGDescription,
														ctx.getCompanyId());
		
			bSuccess = true;
		}
		catch(Exception e) {
			bSuccess = false;
		}
		
		return bSuccess;
	}
}
