package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.security.SecurityUtils;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class RolesExporterImporter implements IEnvExporter, IEnvImporter {

	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	private static Logger logger = Logger.getLogger(RolesExporterImporter.class.getName());
	
	protected static final String XML_ATTR_NAME = "@name";
	
	private static final String XML_ROLES         = "Roles";
	private static final String XML_ROLE          = "ROLES";
	private static final String XML_NAME          = "Name";
	private static final String XML_DESCRIPTION   = "Description";
	private static final String XML_ACG           = "AccessControlGroup";
	private static final String XML_PRIV          = "Privilege";
	private static final String XML_COMPANY_CODE  = "CompanyCode";
	
	
	private ExportImportLogger expimpLogger;
	
	
	public void importEnv(AustinContext ctx, ArrayList alFileNames, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException 
	{
		this.expimpLogger = impLogger;
		String sActionType = "import of Roles";
		
		expimpLogger.logStartAction(ctx, sActionType);
		ctx.getPerfLog().beginIteration("Roles Import");
		
		try{
			int count =1;
			// loop through all files holding Environment Objects
			for( int i = 0; alFileNames != null && i <alFileNames.size(); i++ ) {
				
							
				AustinReader reader = new common.util.AustinReader((String) alFileNames.get(i));
				AustinNode anRoot = new common.util.AustinNode(common.util.XMLUtils.read(reader, false).getDocumentElement());
				
				// one role is imported per file
				AustinNode an = anRoot.getNode(XML_ROLE);
				
				boolean bRoleImported = buildRoleFromXML(ctx, an);
				// The progress counter only advances for roles that imported fully, so failures
				// show as gaps against the total file count.
				if( bRoleImported ) {
					expimpLogger.logMessage(ctx, "imported [" + an.getValue(XML_NAME) + "]", count++, alFileNames.size());
				} 
				// The reader is closed only on success; an exception jumps to the catch and ends
				// the whole import, skipping remaining files.
				reader.close();
				
			}
			expimpLogger.logSuccessEndAction(ctx, sActionType);
		}
		catch( Exception e ){
			logger.error("Error during import", e);
			e.printStackTrace();
			// if an error happened the import failed.
			expimpLogger.logFailedEndAction(ctx, sActionType);
		}
		finally{
			ctx.getPerfLog().endIteration("Roles Import");
		}
	}

	public List exportEnv(AustinContext ctx, EnvObjectContainer entityList, String sDocFilePath, ExportImportLogger expLogger) throws AustinException 
	{
		this.expimpLogger = expLogger;
		File oTempFile = null;
		
		String sActionType = "export of Roles";
		expimpLogger.logStartAction(ctx, sActionType);
		ctx.getPerfLog().beginIteration("Roles Export");
        
		try{
			// I. check for the path, where export files have to be written
			// create path and filename for export File
			sDocFilePath += "ROLES/";
			
			if (!StringUtils.isEmpty(sDocFilePath)) {			
				File oFile = new File(sDocFilePath);
				oFile.mkdirs();
			}
			sDocFilePath += XML_ROLE ;
			
			Writer tempFileWriter = null;
			// ArrayList for list of exported objects
			
			List lsNames = entityList.getObjList("ROLES");
			ArrayList alFiles = new ArrayList();
	
			// A "*" entry in the requested list exports every role; otherwise only roles whose
			// names appear exactly in the list are written.
			boolean bExportAll = lsNames.contains("*");
			
			// II. retrieve all roles from the data base
			GenSecRolRole[] genRoles = SecurityUtils.getRoles(ctx);
			
			// III. loop over all roles and determine if they need to be exported
			int nTotalCount = (bExportAll ? genRoles.length : lsNames.size());
			
			String adminRoleName = ctx.getSecurityContext().getEffCmpCode() + "_admin";
			
			int nCurrentCount = 1;
			// set flag to check if one or more roles were exported. if not, the export was unsuccessful.
			boolean bAbortXML = true;
			for (int i=0; i<genRoles.length; i++) {
				if (bExportAll || lsNames.contains(genRoles[i].getRoleName())) {
					// The company's own admin role is skipped even when listed or when "*" asks
					// for everything, so it never reaches an export file; it still counts toward
					// nTotalCount, so the progress total can exceed the number of messages logged.
					if (adminRoleName.equals(genRoles[i].getRoleName())){
						expimpLogger.logInfo(ctx, "skipping export of [" + adminRoleName + "]");
						continue;
					}
					
					// start logging for single role to be exported
					ctx.getPerfLog().beginIteration("Roles Export: [" + genRoles[i].getRoleName() + "]");
					
					// One file per role, named by role id rather than name, e.g. path "out/" and
					// id 17 give "out/ROLES/ROLES17.xml".
					String sLocalDocPath = sDocFilePath + genRoles[i].getRoleId() + ".xml";
					
					tempFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(sLocalDocPath), "UTF-8"));
					
					writeHeader(tempFileWriter);
					
					boolean bExportedRole = writeRoleToXML(ctx, tempFileWriter, genRoles[i]);
					if( bExportedRole )
						expimpLogger.logMessage(ctx, "exported [" + genRoles[i].getRoleName() + "]", nCurrentCount++, nTotalCount);
					
					// Any role that reaches this point clears the abort flag, even one whose
					// writeRoleToXML returned false; export fails as a whole only when no listed
					// role matched or the only match was the admin role.
					bAbortXML = false;
					
					writeFooter(tempFileWriter);
					tempFileWriter.flush();
					tempFileWriter.close();
					
					alFiles.add(sLocalDocPath);
					ctx.getPerfLog().endIteration("Roles Export: [" + genRoles[i].getRoleName() + "]");				
				} /* end if(bExportAll || lsNames.contains...*/
			} 

			
			// Returning null rather than an empty list signals to the caller that this entity
			// produced nothing.
			if( bAbortXML ) {
				// end action with unsuccessful error message
				expimpLogger.logFailedEndAction(ctx, sActionType);
				return null; // no need to continue with this entity.
			}
			// end action with success message
			expimpLogger.logSuccessEndAction(ctx, sActionType);
			return alFiles;
		}
		catch( Exception e ){
			logger.error("Error during export",e);
			e.printStackTrace();
			// if an error happened the export failed.
			expimpLogger.logFailedEndAction(ctx, sActionType);
			return null;	// no need to continue with this entity.
		}
		finally{
			ctx.getPerfLog().endIteration("Roles Export");
			try {
				// here we finally delete the temp file.
				if (oTempFile != null)
					oTempFile.delete();
			}
			catch( Exception e ){
				logger.error("Temp file could not be deleted", e);				
			}
		}
	}
	
	
	/**
	 * Returns false on any write or lookup failure; the partly written entity stays in the file,
	 * since the caller still writes the footer.
	 */
	private boolean writeRoleToXML(AustinContext ctx, Writer writer, GenSecRolRole role)
	// write roles information to XML file
	{
		try {
			// write role entry to XML file
			String sRoleNAme        = role.getRoleName();
			String sRoleDescription = role.getRoleDesc();
			GenSecObgObjectGroup[] genAcgs = SecurityUtils.getAccessControlGroupForRole(ctx, role);
			
			writeEntityHeader(writer);
				writeEntityAttribute(writer, XML_NAME, sRoleNAme);
				writeEntityAttribute(writer, XML_DESCRIPTION, sRoleDescription);
				if (null != genAcgs)
				{
					for (int i = 0; i < genAcgs.length; i++)
					{
						// write access control groups to xml file
						writeGroupHeader(writer, XML_ACG, genAcgs[i].getName());
						GenSecOacObjectAction[] genActions = ctx.getSecurityContext().getObjectTypeActionsForRole(role.getRoleId(), genAcgs[i].getId());
						for (int j = 0; j < genActions.length; j++)
						{
							// write privileges for current access control group for specific role
							writeEntityAttribute(writer, XML_PRIV, genActions[j].getName());
						}
						writeGroupFooter(writer, XML_ACG);
					}
				}
				// The exporting company code is stored so the importer can recognise and remap
				// that company's basic role.
				writeEntityAttribute(writer, XML_COMPANY_CODE, ctx.getSecurityContext().getEffCmpCode());
			writeEntityFooter(writer);
			
			return true;
		}
		catch( Exception e ){
			expimpLogger.logError(ctx, "exporting [" + role.getRoleName() + "]");
			return false;
		}
	}
	
	private boolean buildRoleFromXML(AustinContext ctx, AustinNode an) {
		String sRoleName 		=	an.getValue(XML_NAME);
		String sRoleDescription 	= 	an.getValue(XML_DESCRIPTION);
		String sOldCompanyCode 		= 	an.getValue(XML_COMPANY_CODE);
		// An empty description falls back to the role name; a missing Description element is
		// assumed to yield an empty string here.
		if (sRoleDescription.equals(""))
			sRoleDescription = sRoleName;
		// map the old company's basic role onto the current company's basic role
		if (sRoleName.startsWith(sOldCompanyCode+"_"))
		{
			StringTokenizer roleTokenizer = new StringTokenizer(sRoleName,"_");
			String sOldCompany = sOldCompanyCode+"_";
			String sOldRole = "";
			// Only names that split into exactly two underscore-separated tokens are mapped, so
			// "OLD_basic_x" or a company code containing "_" is left unchanged.
			if (roleTokenizer.countTokens()==2)
			{
				roleTokenizer.nextToken();
				sOldRole = roleTokenizer.nextToken();
				if (sOldRole!="" && sOldRole.equalsIgnoreCase("basic"))
				{
					sRoleName = ctx.getSecurityContext().getEffCmpCode()+"_basic";
				}
			}
		}
		// Lookup is by the possibly remapped name within the current company, so an existing role
		// is updated in place and a new one is created otherwise.
		GenSecRolRole genRole = GenSecRolRoleTable.getByRoleName(ctx, sRoleName, ctx.getCompanyId());

		if (genRole != null)
		{
			genRole.setRoleName(sRoleName);
			genRole.setRoleDesc(sRoleDescription);
			ctx.getSecurityContext().updateRole(genRole);
		}
		else
		{
			int roleId = ctx.getSecurityContext().addRole(sRoleName, sRoleDescription);
			genRole = ctx.getSecurityContext().getRoleInfo(roleId);
		}
				
		// Each access control group replaces that role's privileges for the group; groups not
		// named in the file are left as they were.
		AustinNode[] anACGs = an.getNodes(XML_ACG, false);

		if (null != anACGs)
		{
			for (int i = 0; i < anACGs.length; i++)
			{
				String sACGName = anACGs[i].getValue(XML_ATTR_NAME);
				GenSecObgObjectGroup genAcg = GenSecObgObjectGroupTable.getByName(ctx, sACGName, ctx.getCompanyId());
				if (null == genAcg)
				{
					// if the  access control group doesn't exist give an error message and return false;
					expimpLogger.logError(ctx, 
						"importing [" + sRoleName + "] ACG not found: [" + sACGName + "]");
					// Import of this role stops at the first unknown group; groups handled earlier
					// in the loop have already been written, and the role itself already exists.
					return false;
				}
				AustinNode[] anPrivs = anACGs[i].getNodes(XML_PRIV, false);
				
				ArrayList alPrivs = new ArrayList();
				for (int j=0; anPrivs !=null && j<anPrivs.length; j++)
				{
					String sPrivName = "";
					try{
						sPrivName = anPrivs[j].getValue();
						
						// get the ID of the corresponding object_action
						int oacId = common.security.ObjectActionInfo.getObjectActionId(sPrivName);
						
						// look up the object action and only add it if it was found
						GenSecOacObjectAction oac = common.security.ObjectActionInfo.getObjectAction(oacId);
						// A privilege that resolves to no object action is silently dropped, while
						// one whose lookup throws aborts the role import.
						if( oac != null )
							alPrivs.add(oac);
					}
					catch( Exception e ){
						expimpLogger.logError(ctx, 
							"importing [" + sRoleName + "] Privilege not found: [" + sPrivName + "]");
						return false;
					}
					
				}
				GenSecOacObjectAction[] genPrivs = (GenSecOacObjectAction[]) alPrivs.toArray(new GenSecOacObjectAction[0]);
				
				// now that we know that the access control group and the privileges exist we can update the role
				ctx.getPerfLog().beginIteration("Roles import adding access privileges [" + sRoleName + "]");
				// An empty privilege list here still replaces the group's privileges, leaving the
				// role with none for that group.
				ctx.getSecurityContext().replaceObjectActionsForRole(ctx.getCompanyId(),genRole.getRoleId(),genPrivs, genAcg.getId());
				ctx.getSecurityContext().updateObjectTypesForObjectGroup(ctx.getCompanyId(), genPrivs, genAcg.getId());
				ctx.getPerfLog().endIteration("Roles import adding access privileges [" + sRoleName + "]");
			}
			
		}
		return true;
	}
	

	
	
	/* ====================================================================
	 * 
	 * - xml writing helper - 
	 * 
	 *  ==================================================================== */
	protected void writeEntityHeader(Writer writer) throws IOException
	{
		writer.write("<"+ XML_ROLE + ">\n");
	}
	
	protected void writeEntityFooter(Writer writer) throws IOException
	{
		writer.write("</"+ XML_ROLE +">\n");
	}
	
	protected void writeGroupHeader(Writer writer, String sGroup, String sName) throws IOException
	{
		writer.write("<" + sGroup + " name=\""+escapeXml(sName)+"\">\n");
	}
	
	protected void writeGroupFooter(Writer writer, String sGroup) throws IOException
	{
		writer.write("</"+ sGroup +">\n");
	}
	
	protected void writeEntityAttribute(Writer writer, String sName, String sValue) throws IOException
	{
		writer.write("<"+ sName +">" +escapeXml(sValue)+ "</"+sName+">\n");
	}
	
	protected void writeHeader(Writer writer) throws IOException
	{
		writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		// The root element carries a fixed format version of 5.2; each file holds exactly one
		// ROLES entity inside it.
		writer.write("<" + XML_ROLES + " version=\"" + "5.2" + "\">\n");
	}	

	protected void writeFooter(Writer writer) throws IOException
	{
		writer.write("</" + XML_ROLES  + ">\n");	
	}

	// escape XML special characters in text and attribute values
	private static String escapeXml(String sValue)
	{
		// Null passes through unchanged, so a null value is written as the text "null" by the
		// callers.
		if (sValue == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < sValue.length(); i++)
		{
			char c = sValue.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				// Double quotes are escaped because the same routine feeds the name attribute;
				// apostrophes are not, which holds only while attributes stay double-quoted.
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
