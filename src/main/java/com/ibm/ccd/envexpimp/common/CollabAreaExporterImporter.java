/*
 * Moves collaboration areas between the database and XML in both directions. For export, each area
 * is looked up by company or by name and written by writeToXML as an entity with its name,
 * workflow, container, access control group, administrators, default roles and timeout. For
 * import, _import walks the entity nodes and buildCollaborationFromXML resolves the workflow,
 * container, users and roles before inserting or updating the area. Areas that fail to import are
 * recorded in the inherited pending-object container with the source file name.
 * importPendingObjects later re-reads those files and calls _import again, with alPendingObjList
 * limiting it to the recorded names.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenWflCoaCollaborationArea;
import common.gendb.GenWflCoaCollaborationAreaTable;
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
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * m_envPendingObjects, m_sFileName, abortXML and the writeEntity and writeGroup helpers are not
 * declared here, so they come from AbstractExporterImporter.
 */
public class CollabAreaExporterImporter extends AbstractExporterImporter{

public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
 
 private static Logger logger = Logger.getLogger(CollabAreaExporterImporter.class.getName());

    
    /**
     * Returned by getExportImportType as the name of the group that encloses all exported areas.
     */
    private static final String XML_TYPES           = "CollaborationAreas";

    /**
     * Taken from the export type enum; it names each area's element and is also the key under
     * which failed areas are stored in the pending-object container.
     */
    private static final String XML_TYPE            = ExportTypeEnum.COLLABAREA_ENUM.db;

    private static final String XML_NAME            = "Name";

    private static final String XML_DESC            = "Description";

    private static final String XML_WORKFLOW        = "Workflow";

    private static final String XML_CONTAINER       = "Container";

    private static final String XML_CONTYPE         = "ContainerType";

    private static final String XML_ACG             = "AccessControlGroup";

    private static final String XML_USER            = "User";

    private static final String XML_DEFAULTROLE     = "DefaultRoles";

    private static final String XML_ADMINISTRATORS  = "Administrators";

    private static final String XML_ROLE            = "Role";

    private static final String XML_MONTH           = "Month";

    /**
     * Read both from the root path, as a default for every entry, and from each entry's own
     * attribute, which overrides that default when present.
     */
    private static final String XML_DELETE_WHEN_EMPTY = "Deletewhenempty";

    private static final String XML_TIMEOUT         = "Timeout";

    private static final String XML_DATE            = "Date";

    private static final String XML_DURATION        = "Duration";

    private static final String XML_UNIT            = "Unit";

    private static final String XML_MILLISECONDS    = "Milliseconds";

    /**
     * Set by _export to the number of areas being exported. _import declares a local of the same
     * name and leaves this field untouched.
     */
    int                         nTotalCount         = 0;

    private ExportImportLogger  expimpLogger;

    /**
     * While null, _import processes every entry and records failures as pending.
     * importPendingObjects fills it with the names pending for one file, and _import then handles
     * only those names and removes each one it imports.
     */
    private ArrayList                alPendingObjList   = null; 
    protected String getExportImportType() {
        return XML_TYPES;
    }

    protected String getEntityType() {
        return XML_TYPE;
    }

    /**
     * Imports every area entry under anRoot and reports progress through impLogger; nothing is
     * thrown for a single failed area, since buildCollaborationFromXML reports failure by
     * returning false.
     */
    protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException {
        this.expimpLogger = impLogger;
        
        // The trailing flags on getValue make this lookup tolerant of a missing attribute. Only
        // the exact text "true" turns deletion on.
        String sYesOrNo = anRoot.getValue(XML_TYPE + "@" + XML_DELETE_WHEN_EMPTY, false, true);
        String sCollabName = null;
        AustinNode[] aan = anRoot.getNodes(XML_TYPE);
        int nCurrCount = 1;
        int nTotalCount = 0;
        boolean bDelete = sYesOrNo.equals("true");
        
        // In a pending pass the total is the number of pending names rather than the number of
        // nodes. For example, 2 pending names in a file of 10 entries gives "x of 2".
        if(alPendingObjList != null)
        	nTotalCount = alPendingObjList.size();
        else
        	nTotalCount = aan.length;
        
        for (int i = 0; i < aan.length; i++) {
            
        	sCollabName = aan[i].getValue(XML_NAME);
        	
            // The name check uses ArrayList.contains, so it matches on String equality with the
            // names collected from PendingImportObjInfo.
            if (alPendingObjList == null || alPendingObjList.contains(sCollabName)) {
                                                                                        
                ctx.getPerfLog().beginIteration("Collaboration Area Import: [" + sCollabName + "]");
                
                if(buildCollaborationFromXML (aan [i], ctx, bDelete)) {
                    
                	// A successful area from a pending pass is removed from the pending container
                	// so it is not retried.
                	if(alPendingObjList != null)
                		m_envPendingObjects.removeObjectFromList(ExportTypeEnum.COLLABAREA_ENUM.db, new PendingImportObjInfo("filename is not important", sCollabName));
	                
                    
	                // nCurrCount only advances on success, so the count shows how many areas have
	                // been imported.
	                expimpLogger.logMessage(ctx, "imported [" + sCollabName + "]",
	                         nCurrCount++, nTotalCount);
                } else {
                	
		            // Only a first pass records failures. In a pending pass an area that fails
		            // again stays in the container because it was never removed.
		            if(alPendingObjList == null)
		            	m_envPendingObjects.addObject(ExportTypeEnum.COLLABAREA_ENUM.db, new PendingImportObjInfo(m_sFileName, sCollabName));
                }	
                                                                                        
                ctx.getPerfLog().endIteration("Collaboration Area Import: [" + sCollabName + "]");
            }
        }
    }

    /**
     * Returns true once the area has been written with INSERT or UPDATE. Every failure it detects
     * (missing workflow, container, user or role, an unparsable duration or date, a database
     * error) is logged and gives false instead of an exception.
     */
    private boolean buildCollaborationFromXML(AustinNode aan, AustinContext ctx, boolean bDelete) {
    	
    	String sName = aan.getValue(XML_NAME);
        
    	try{
        
    	WorkflowDeadline wfDeadLine = null;
        // A per-entry attribute replaces the bDelete value passed in from the root.
        String sEntryDelete = aan.getValue("@" + XML_DELETE_WHEN_EMPTY, false, true);
        if (sEntryDelete != null)
            bDelete = sEntryDelete.equals("true");

        ArrayList alUser = new ArrayList();
        ArrayList alRole = new ArrayList();
        String sWorkFlow = aan.getValue(XML_WORKFLOW);
        IWorkflow wfWorkFlow = null;

        // The return inside finally also runs when getWorkflowByName throws. In that case
        // wfWorkFlow is still null, so the exception is discarded and false is returned.
        try {
            wfWorkFlow = ctx.getWorkflowMgr().getWorkflowByName(sWorkFlow);
        } finally {
            if (wfWorkFlow == null) {
                expimpLogger.logError(ctx, "importing [" + sName + "]." + "workflow [" + sWorkFlow + "] does not exist");
                return false;
            }
        }

        IContainer container = null;
        
        String sContainerName = aan.getValue(XML_CONTAINER);
        
        String sContainerType = aan.getValue(XML_CONTYPE);
        
        // Used only in the error message, so the text names the kind of container that was
        // searched for.
        String sContainerDisplaytype = "Catalog";
        
        // Any ContainerType other than the catalog enum's db value is looked up as a category
        // tree, including a missing type.
        if(ContainerTypeEnum.CATALOG_ENUM.db.equals(sContainerType))        	
        	container = ctx.getCatalogMgr().getCatalogByName(sContainerName);
        	
        else {
        	container = ctx.getCatalogMgr().getCategoryTreeByName(sContainerName);
        	sContainerDisplaytype = "Category Tree";
        }       	
        
        if(container == null) {
        	expimpLogger.logError(ctx, "importing [" + sName + "]. " + sContainerDisplaytype + " [" + sContainerName + "] does not exist");
            return false;
        }
            

        aan.getValue(XML_ACG);

        // The false argument lets these paths be absent. The loops below check for null before
        // using the arrays.
        AustinNode[] anUsers = aan.getNodes(XML_ADMINISTRATORS + "/" + XML_USER, false);
        AustinNode[] anRoles = aan.getNodes(XML_ADMINISTRATORS + "/" + XML_ROLE, false);
        
        AustinNode[] anDefaultRole = aan.getNodes(XML_DEFAULTROLE + "/" + XML_ROLE, false);

        WorkflowPerformer performer = null;
        for (int i = 0; anUsers != null && i < anUsers.length; i++) {
            String sUser = anUsers[i].getValue();
            if (sUser != null) {
                // -999 is the not-found value from getUserIdByName, and one missing user rejects
                // the whole area.
                int id = getUserIdByName(ctx, sUser);
                if (id == -999) {
                    expimpLogger.logError(ctx, "importing [" + sName + "]. " + "User [" + sUser + "] does not exist");
                    return false;
                }
                performer = new WorkflowPerformer(ctx, id, sUser, WorkflowPerformerTypeEnum.USER_ENUM);
                alUser.add(performer);
            }
        }
        for (int i = 0; anRoles != null && i < anRoles.length; i++) {
            String sRole = anRoles[i].getValue();
            if (sRole != null) {
                int id = getRoleIdByName(ctx, sRole);
                if (id == -999) {
                    expimpLogger.logError(ctx, "importing [" + sName + "]. " + "Role [" + sRole + "] does not exist");
                    return false;
                }
                performer = new WorkflowPerformer(ctx, id, sRole, WorkflowPerformerTypeEnum.ROLE_ENUM);
                alRole.add(performer);
            }
        }
        
        // For Default Roles
        for (int i = 0; anDefaultRole != null && i < anDefaultRole.length; i++) {
            String sDefaultRole = anDefaultRole[i].getValue();
            if (sDefaultRole != null) {
            	
            	// "Admin" and "Basic" are names relative to the importing company. For example,
            	// effective company code acme turns "Admin" into role acme_admin and "Basic" into
            	// acme_basic, and that role's id is then looked up.
            	int id = -99;
            	String sDefault = null;
            	String sDefaultCompany = ctx.getSecurityContext().getEffCmpCode();
            	
            	if(sDefaultRole.equals("Admin")){
            		sDefault = sDefaultCompany+"_admin";
            		id = getRoleIdByName(ctx, sDefault);
            	}
            	if(sDefaultRole.equals("Basic")){
            		sDefault = sDefaultCompany + "_basic";
            		id = getRoleIdByName(ctx, sDefault);
            	}
            	
                performer = new WorkflowPerformer(ctx, id, sDefault, WorkflowPerformerTypeEnum.ROLE_ENUM);
                alRole.add(performer);
            }
        }

        // Both timeout forms are read. When a Duration is present it takes precedence, and the
        // Date is used only without one.
        String sDate = aan.getValue(XML_TIMEOUT + "/" + XML_DATE, false);
        aan.getValue(XML_TIMEOUT + "/" + XML_DURATION + "@" + XML_UNIT, false, true);
        String sDuration = aan.getValue(XML_TIMEOUT + "/" + XML_DURATION, false);

        if (sDuration != null) {
            // The duration is passed as a raw number to WorkflowDeadline(long); the Unit attribute
            // is not used. Non-numeric text throws NumberFormatException, which the outer catch
            // turns into false.
            long ldur = Long.parseLong(sDuration.trim());
            wfDeadLine = new WorkflowDeadline(ldur);
        } else if (sDate != null) {
            // This pattern matches the text produced by Date.toString(), which is what writeToXML
            // writes for the Date element. With a ParsePosition, SimpleDateFormat.parse returns
            // null on a mismatch, so the toString call on the next line then throws and the area
            // is rejected through the catch.
            SimpleDateFormat dateformat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
            Date dDate = dateformat.parse(sDate, new ParsePosition(0));
            System.out.println("the Date : " + dDate.toString());
            wfDeadLine = new WorkflowDeadline(dDate);
        }

        boolean bIsColAreaNew = false;
        ICollaborationArea colArea = null;

        // An existing area with the same name is updated in place; its workflow and container are
        // left as they are, since those are only passed when creating a new one.
        colArea = ctx.getWorkflowMgr().getCollaborationAreaByName(sName);

        if (colArea == null) {
            bIsColAreaNew = true;
            colArea = ctx.getWorkflowMgr().newCollaborationArea(sName, wfWorkFlow, container);
        }

        // Empty lists leave the area's current administrators unchanged rather than clearing them.
        if (!alUser.isEmpty()) {
            colArea.setAdminPerformers(alUser, WorkflowPerformerTypeEnum.USER_ENUM);
        }
        if (!alRole.isEmpty()) {
            colArea.setAdminPerformers(alRole, WorkflowPerformerTypeEnum.ROLE_ENUM);
        }

        colArea.setDeleteOnExitFlag(bDelete);
        
        colArea.setDesc(aan.getValue(XML_DESC));
        // A null deadline is set when neither Duration nor Date is given.
        colArea.setDeadline(wfDeadLine);
        colArea.setACG(aan.getValue(XML_ACG));

        // toDB(INSERT) inserts a new area; toDB(UPDATE) updates an existing one.
        if (bIsColAreaNew) {
            // insert
            colArea.toDB(DatabaseActionEnum.INSERT);
            return true;
        } 
        
        // update
        colArea.toDB(DatabaseActionEnum.UPDATE);
        return true;
        
    	}catch(Exception e){
    		// Catches every exception raised after the name is read, so one bad entry never stops
    		// the loop in _import.
    		expimpLogger.logError(ctx, "importing " + XML_TYPE + " [" + sName + "]");
            logger.error( "ERROR importing " + XML_TYPE + " [" + sName + "]", e);
            e.printStackTrace();
    		return false;
    	}
    }

    /**
     * Looks the user up within ctx.getCompanyId() and returns -999 when there is no such user.
     */
    private int getUserIdByName(AustinContext ctx, String sUserName) {
        GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx, sUserName, ctx.getCompanyId());
        if (genUser != null) {
            int id = genUser.getUserId();
            return id;
        }
        return -999;
    }

    /**
     * Same lookup for roles, also scoped to the current company and returning -999 when the role
     * is not found.
     */
    private int getRoleIdByName(AustinContext ctx, String sRoleName) {
        GenSecRolRole genRole = GenSecRolRoleTable.getByRoleName(ctx, sRoleName, ctx.getCompanyId());
        if (genRole != null) {
            int id = genRole.getRoleId();
            return id;
        }
        return -999;
    }

    /**
     * A name list containing "*" exports every area of the company; otherwise each listed name is
     * exported in list order. Any exception is logged here and not rethrown, despite the throws
     * clause.
     */
    protected void _export(AustinContext ctx, Writer writer, Collection objectNames, ExportImportLogger expLogger)
    throws AustinException {

    try {
    	
    			this.expimpLogger = expLogger;
    			
    			int nCurrCount = 1;
    			boolean bExportAll = objectNames.contains("*");
    			String sDelete = null;
    			// abortXML starts true and is cleared as soon as one area has been written.
    			abortXML = true;

    			boolean bIsExported = false;
    			String sCollabName = null;
    			
    			// Export All 
    			if (bExportAll) {
    				
    				// The table rows supply the ids and the delete-on-empty flag. Each full area
    				// is then loaded through the workflow manager by id.
    				GenWflCoaCollaborationArea[] ca_defs = GenWflCoaCollaborationAreaTable.getByCmp(ctx, ctx
    						.getCompanyId());
    				
    				if (ca_defs == null || ca_defs.length == 0) {
    					expimpLogger.logInfo(ctx, "No Collaboration Areas defined");
    					return;
    				}
    				
    				nTotalCount = ca_defs.length;
    				for (int i = 0; i < nTotalCount; i++) {
    					
    					ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaById(ca_defs[i].getId());   

    					sCollabName = ca.getName();
    					
    					// The stored flag is a character: 'Y' is exported as "true" and any other
    					// value as "false".
    					char cDelete = (ca_defs[i].getDeleteOnEmpty());
    					if (cDelete == 'Y') {
    						sDelete = "true";
    					} else {
    						sDelete = "false";
    					}
    					
    					bIsExported = writeToXML(ctx, writer, ca, sDelete);
    					
    					if (bIsExported) {
    						expimpLogger.logMessage(ctx, "exported ["  + sCollabName  + "]", nCurrCount++, nTotalCount);
    						abortXML = false;
    					}
    				}
    			}// export all if closed
    			// Export One by One
    			else { 
    				nTotalCount = objectNames.size();
    				// The single-name path needs a List; any other Collection throws here, and
    				// that exception ends the export and is logged by the catch below.
    				List objList = (List)objectNames;
    				for (int count = 0; count < nTotalCount; count++) {
    					
    					sCollabName = (String)objList.get(count);
    					
    					ICollaborationArea ca  = null;
    					
    					// As in the import, a lookup that throws leaves ca null, and the error is
    					// logged before the exception leaves the loop.
    					try {
    						ca = ctx.getWorkflowMgr()
    						.getCollaborationAreaByName(sCollabName);
    					} finally {
    						
    						if (ca == null) {
    							expimpLogger.logError(ctx, "Invalid Collaboration Area ["  + sCollabName + "]");    		    				    
    						}
    					}
										
    					if(ca != null) {
    						// On this path the delete flag comes from the loaded area object, not
    						// from the table row.
    						bIsExported = writeToXML(ctx, writer, ca, ca.getDeleteOnExitFlag() == true ? "true" : "false");

    	    				if (bIsExported) {
    							expimpLogger.logMessage(ctx, "exported ["  + sCollabName  + "]", nCurrCount++, nTotalCount);
    							abortXML = false;
    						}
    					}
    					
    				}// For closed
    			}// else closed

    			// bIsExported holds only the result of the last write attempt, so this fires when
    			// the last area processed was not written and names that area.
    			if (!bIsExported) {
    				expimpLogger.logError(ctx, "exporting ["  + sCollabName  + "]");
    				logger.error( "ERROR exporting ["  + sCollabName  + "]");
    			}
    		} catch (Exception e) {
    			expimpLogger.logError(ctx, "exporting " + XML_TYPE + " failed");
    			logger.error( "ERROR exporting " + XML_TYPE, e);
    		}
    	}
        
	/**
	 * Writes one area as an entity and returns false if anything throws. Entries are written in a
	 * fixed order: the delete attribute, name, description, workflow, container type and name,
	 * ACG, Administrators, optional DefaultRoles, optional Timeout, then the entity footer.
	 */
	private boolean writeToXML(AustinContext ctx, Writer writer, ICollaborationArea colArea, String sDelete) {
		try {
			writeEntityHeaderAttribute(writer, XML_DELETE_WHEN_EMPTY, sDelete);
			writeEntityAttribute(writer, XML_NAME, colArea.getName());
			writeEntityAttribute(writer, XML_DESC, colArea.getDesc());

			IWorkflow workflow = colArea.getWorkflow();
			writeEntityAttribute(writer, XML_WORKFLOW, workflow.getName());
			
			IContainer container = colArea.getSrcContainer();

			ContainerTypeEnum containerType = container.getContainerType();

			writeEntityAttribute(writer, XML_CONTYPE, containerType.db);			
			
			writeEntityAttribute(writer, XML_CONTAINER, container.getName());
			
			// Access control group, "default" for the default object group
			if(colArea.getObjectGroupId() != ctx.getSecurityContext().getDefaultObjectGroupId()) {
				// A non-default group that cannot be found by id gives no AccessControlGroup
				// element at all.
				GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx, colArea.getObjectGroupId());
				if(obg != null)
					writeEntityAttribute(writer, XML_ACG, obg.getName());
			}
						 
			else
				writeEntityAttribute(writer, XML_ACG, "default");
					
			// The company's built-in roles are recognized by these names so they can be written as
			// company-neutral default roles.
			String sAdminRole = ctx.getSecurityContext().getEffCmpCode() + "_admin";
			String sBasicRole = ctx.getSecurityContext().getEffCmpCode() + "_basic";
			
			ArrayList alPerformers = null;
			
			//Administrators Group Start
			writeGroupHeader(writer, XML_ADMINISTRATORS);
	
			// The Administrators group is always written, even when it holds no users or roles.
			alPerformers = colArea.getAdminUsers();
			if(alPerformers != null && alPerformers.size() > 0) {
				for(int m = 0; m < alPerformers.size(); m++) {
					WorkflowPerformer performer = (WorkflowPerformer) alPerformers.get(m);
					writeEntityAttribute(writer, XML_USER, performer.getName());
				}
			}

			boolean bAdmin = false; 
			boolean bBasic = false;
			alPerformers = colArea.getAdminRoles();
			if(alPerformers != null && alPerformers.size() > 0) {	
				for(int k = 0; k < alPerformers.size(); k++) {
					
					WorkflowPerformer performer = (WorkflowPerformer) alPerformers.get(k);											
					
					String sUser = performer.getName();
					
					// Roles other than the two built-ins are written by name. For example, with
					// code acme, acme_admin sets bAdmin and is written later as DefaultRoles/Role
					// "Admin", which import maps back to the importing company's own _admin role.
					if(!(sUser.equals(sAdminRole) || sUser.equals(sBasicRole)))
						writeEntityAttribute(writer, XML_ROLE, sUser);
					else {
						if(sUser.equals(sAdminRole))
							bAdmin = true;
						if(sUser.equals(sBasicRole))
							bBasic = true;
					}
				}
			}
			writeGroupFooter(writer, XML_ADMINISTRATORS);
			//End Group

			//DefaultRoles Group Start
			if(bAdmin || bBasic) {					
				// The group is written only when at least one built-in role is an administrator.
				writeGroupHeader(writer, XML_DEFAULTROLE);
				if(bAdmin)
					writeEntityAttribute(writer, XML_ROLE, "Admin");
				if(bBasic)
					writeEntityAttribute(writer, XML_ROLE, "Basic");
				writeGroupFooter(writer, XML_DEFAULTROLE);
			}
			// DefaultRoles Group End

			// WorkFlowDeadLine EnityAttribute for DuRation and Date
			WorkflowDeadline wflowDeadLine = colArea.getDeadline();

			if (wflowDeadLine != null) {
				writeGroupHeader(writer, XML_TIMEOUT);
				// A date is preferred over a duration. A duration of -1 is skipped, which leaves
				// an empty Timeout group when there is also no date.
				java.util.Date dWfDate = wflowDeadLine.getDate();
				if (dWfDate != null) {
					writeEntityAttribute(writer, XML_DATE, dWfDate.toString());
				}
				else if (-1 != wflowDeadLine.getDuration()) {
					// The duration is written with a Unit attribute of Milliseconds, and import
					// reads back the number alone.
					long lDur = wflowDeadLine.getDuration();
					writeEntityAttribute(writer, XML_DURATION, XML_UNIT,
							XML_MILLISECONDS, String.valueOf(lDur));
				}
				writeGroupFooter(writer, XML_TIMEOUT);
			}
			
			// The footer is written only after every element succeeded. If an exception occurs
			// first, the catch returns false without writing a footer.
			writeEntityFooter(writer);

			return true;
		} catch (Exception e) {
			// Only the name is logged here; the exception itself is not passed to the logger.
			logger.error( "ERROR exporting ["  + colArea.getName()  + "]");
			return false;
		}
	}
	
	/**
	 * Re-imports areas that failed earlier. Pending entries are grouped by source file, and each
	 * file is parsed once and passed to _import with alPendingObjList holding only that file's
	 * names.
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException {
		
		try {
			
			this.expimpLogger = impLogger;
			
			// A null iterator means nothing is pending for collaboration areas.
			Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.COLLABAREA_ENUM.db);
			if(i == null)
				return;
				
			alPendingObjList = new ArrayList();
			ArrayList alPendingInfo = new ArrayList();
			ArrayList alFileNames = new ArrayList();
			String sFileName = null;
			while(i.hasNext()) {
	
				PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo) i.next();
	
				alPendingInfo.add(pendingImportObjInfo);
	
				// Each file that recorded pending collaboration areas is read once, and only the names
				// recorded from that file are searched for in it.
				if(!alFileNames.contains(pendingImportObjInfo.sFilePath)) {
					alFileNames.add(pendingImportObjInfo.sFilePath);
				}				
			}
	
			// For example, pending entries (a.xml, X), (b.xml, Y) and (a.xml, Z) lead to two
			// reads: a.xml searched for X and Z, then b.xml searched for Y.
			for(int f = 0; f < alFileNames.size(); f++) {
				sFileName = (String) alFileNames.get(f);
				// The list is replaced for each file, so _import never looks for names that belong
				// to another file.
				alPendingObjList = new ArrayList();
				for(int p = 0; p < alPendingInfo.size(); p++) {
					PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo) alPendingInfo.get(p);
					if(sFileName.equals(pendingImportObjInfo.sFilePath)) {
						alPendingObjList.add(pendingImportObjInfo.sObjName);
					}
				}
				AustinReader reader = new AustinReader(sFileName);
				AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
				// _import, reached from here, removes each area it imports from the pending
				// container and leaves failures in place.
				_import(ctx, anRoot, impLogger);
			}
		}
		catch(IOException ioe) {
			// Only IOException is caught here. Other exceptions from reading or parsing the files
			// propagate to the caller.
			expimpLogger.logError(ctx, " An IO Error has occured ");
		}
	}

	/**
	 * Command-line entry point driven by the company_code and function parameters: "export" writes
	 * every area of the company to ./rule.xml and "import" reads that same file back.
	 */
	public static void main (String[] args) throws AustinException
    {  
		Writer writer = null;
		AustinNode anRoot = null;
      HashMap hmParameters = TestUtils.parseInputParameters(args);
      String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"));
      String function = StringUtils.checkString((String)hmParameters.get("function"));

		AustinContext ctx = AustinContext.getInitializedContext(companyCode, "Admin");
		CollabAreaExporterImporter col = new CollabAreaExporterImporter();

		try{

		// Both checks are independent, so a function value other than "export" or "import" does
		// nothing.
		if(function.equals("export")){
           writer = new BufferedWriter(new FileWriter("./rule.xml"));
		   ArrayList alObjects = new ArrayList();
    	   alObjects.add("*");    	
           System.out.println(" ...........Export Started"); 
		   col._export(ctx, writer, alObjects, new ExportImportLogger());
		   writer.close();
		}

		if(function.equals("import")){
		 AustinReader reader = new AustinReader("./rule.xml");
		 anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());               
		 System.out.println(" ...........Import Started");   
		 col._import(ctx, anRoot, new ExportImportLogger());
		}
     }catch (Exception e) 
		{  System.out.println("the error was generated and caught: "+e);	
 		   e.printStackTrace(); 
		}
      // The exit status is 1 on every path, including a successful run.
      System.exit(1);
 }
}
