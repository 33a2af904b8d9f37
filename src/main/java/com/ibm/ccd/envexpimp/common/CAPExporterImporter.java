/*
 * Exports and imports container access privileges, which say which attribute collections a role
 * may view or edit in a catalog or category tree. They are written as XML entities through the
 * base class's header, attribute, group and footer writers. Export reads the company's
 * role-to-container mappings, resolves each one to a container and its privilege, and writes the
 * selected ones. Import hands each entity node to buildCAPFromXML, which resolves the container
 * and role, rebuilds the collection holders and writes them in its own transaction. Entities that
 * fail are queued in m_envPendingObjects, so importPendingObjects can later re-read the file and
 * retry only those names through alPendingObjList.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.content.common.CtgAccessPrv;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.CtgAccessPrvEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecCmaCapRoleObjectMap;
import common.gendb.GenSecCmaCapRoleObjectMapTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Checks;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CAPExporterImporter extends AbstractExporterImporter 
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
	"(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with Example Corp.";

	static Class capExporterImporterClass;
    /**
     * Builds the logger's name from the class object held in the field above, loading it through
     * classForName the first time.
     */
    private static Logger logger = Logger.getLogger((capExporterImporterClass == null ? (capExporterImporterClass = classForName("com.ibm.ccd.envexpimp.common.CAPExporterImporter")) : capExporterImporterClass).getName());
	
	private static final String XML_CAPS="ContainerAccessPrivileges";
	/**
	 * The entity element name is the export type's db value, which is also the key used for the
	 * pending-object entries in importPendingObjects and _import.
	 */
	private static final String XML_CAP=ExportTypeEnum.CONTAINERACCESSPRV_ENUM.db;
	private static final String XML_TYPE="Type";
	private static final String XML_NAME="Name";
	private static final String XML_ROLE="Role";
	private static final String XML_ATTRCOLLECTION="AttrCollection";
	private static final String XML_ATTRCOLLECTION_VIEW="View";
	private static final String XML_ATTRCOLLECTION_EDIT="Edit";
	
	/**
	 * Each entry point assigns this logger before doing any work, and the private build and write
	 * helpers log through it, so they must only run after that assignment.
	 */
	private ExportImportLogger   expimpLogger;
	// contains the list of objects to import based on file contents
	private ArrayList alPendingObjList=null;
	    
    //--------------------------------------------------------------
	// Abstract methods
	//--------------------------------------------------------------
	protected String getExportImportType() 
	{
		return XML_CAPS;
	}

	protected String getEntityType() 
	{
		return XML_CAP;
	}
    // ---------------------------------------------------------------------------
	//               importPendingObjects for Partial Imports
	//					Objects left pending by an earlier import are
	//					retrieved and imported again; if there are none,
	//					nothing is done
	// ---------------------------------------------------------------------------
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger)
																		throws AustinException
	{
		try
		{
			// The logger is assigned first so that the IOException handler below can report
			// through it.
			expimpLogger = impLogger;
			// detect which type of object to retrieve....
			java.util.Iterator i=pendingObjects.getObjIterator(ExportTypeEnum.CONTAINERACCESSPRV_ENUM.db);
			// A null iterator means no pending entries of this type exist, so this call imports
			// nothing.
			if (i==null)
			{
				// nothing to import, not recurring import
				return;
			}else 
			{
				// A non-null list puts _import into pending-only mode. Nothing in this class sets
				// it back to null, so later _import calls on this instance stay filtered.
				alPendingObjList=new ArrayList();
				// this is a recurring import, retrieve file contents
				// per object, a call is made to open the file. Since
				// they are all the same file name, just get the first
				// name in the list and continue
				int nCount=0;
				String sFileName=null;
				while (i.hasNext()) 
				{
					PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
					alPendingObjList.add(pendingImportObjInfo.sObjName);
					if (nCount==0)
					{
						sFileName=pendingImportObjInfo.sFilePath;
						nCount++;
					}
				}
				
				// Parses the whole file that the first pending entry points to and runs the normal
				// _import on its root, filtered by the names collected above.
				AustinReader reader = new AustinReader(sFileName);
				AustinNode anRoot = new AustinNode(XMLUtils.read(reader,false).getDocumentElement());
				_import(ctx,anRoot,impLogger);
			}
			
		}
		catch(IOException ioe)
		{
			// Read and parse errors are only logged, while an AustinException raised by _import
			// still reaches the caller.
			expimpLogger.logError(ctx," An IO Error has occured ");
		}
		
	}
	//--------------------------------------------------------------
	// overridden methods
	//--------------------------------------------------------------
	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger)
																		throws AustinException
	{
		// assign logger for this import
		expimpLogger=impLogger;
		AustinNode[] aan = anRoot.getNodes(XML_CAP);
		String sCAPName = null;
		int nCurrCount = 1;
		// The progress total follows the mode: a file with 10 entities counts 10 on a first
		// import, but a retry with 3 pending names reports 1/3 through 3/3.
		int nTotalCount = 0;
		if (alPendingObjList==null)
		{
			nTotalCount=aan.length;
		}else
		{
			nTotalCount=alPendingObjList.size();
		}

		for (int i=0; i<aan.length; i++)
		{
			sCAPName = aan[i].getValue(XML_NAME);
			// In pending mode, entities whose Name is not in the pending list are skipped
			// entirely.
			if ((alPendingObjList==null)||(alPendingObjList.contains(sCAPName)))
			{
				ctx.getPerfLog().beginIteration("CAP Import: ["+ sCAPName + "]");
				// Each entity commits or rolls back on its own inside buildCAPFromXML, so one
				// failure does not undo the entities imported before it.
				if(buildCAPFromXML(ctx,aan[i]))
				{
					// remove from map if an object
					if (alPendingObjList!=null)
					{
						// A successful retry removes its pending entry, built from the privilege
						// name and a placeholder path.
						m_envPendingObjects.removeObjectFromList(ExportTypeEnum.CONTAINERACCESSPRV_ENUM.db, new PendingImportObjInfo("filename is not important",sCAPName)) ;
					}
					// The counter advances only on success, so progress counts imported entities,
					// not attempted ones.
					expimpLogger.logMessage(ctx,"imported ["+sCAPName+"]",nCurrCount++,nTotalCount);
				}else
				{
					if (alPendingObjList==null)
					{
						// On a first import, a failure is queued with the current file path so
						// importPendingObjects can retry it later. In pending mode nothing is
						// queued again.
						m_envPendingObjects.addObject(ExportTypeEnum.CONTAINERACCESSPRV_ENUM.db, new PendingImportObjInfo(m_sFileName, sCAPName)) ;
					}
					expimpLogger.logError(ctx,"importing ["+ sCAPName +"]");
				}
				ctx.getPerfLog().endIteration("CAP Import: ["+ sCAPName + "]");
			}
		}
	}

	protected void _export(AustinContext ctx, Writer writer, Collection colNames, ExportImportLogger expLogger)
																		throws AustinException
	{
		// assign logger for this export
		expimpLogger=expLogger;
		// A "*" entry in the requested names selects every privilege.
		boolean bExportAll = colNames.contains("*");
		// abortXML stays true unless at least one entity is written successfully in the export
		// loop.
		abortXML=true;
		
		GenSecCmaCapRoleObjectMap[] cmas = GenSecCmaCapRoleObjectMapTable.getByCompany(ctx, ctx.getCompanyId());
		// A null or empty mapping array ends the export with an info message, before any entity is
		// written.
		if ((cmas != null && cmas.length == 0)||(cmas == null)) 
		{
			expimpLogger.logInfo(ctx,"No Container Acesss Privileges defined");
			return;
		}
		int nTotalCount = 0;

		int nCurrCount = 1;
		CtgAccessPrv cap = null;
		IContainer cnt = null;
		String sCAPName = null;
		ArrayList alValidObjs=new ArrayList();
		int i=0;
		
		try 
		{
			// -------------------------------------------------------------------
			// count the number of export records
			// -------------------------------------------------------------------
			if (!bExportAll)
			{
				//Check if the exported elements belong to this environment: either Catalog or CategoryTree
				boolean bFound=false;
				for (Iterator it=colNames.iterator();it.hasNext();)
				{
					sCAPName = (String) it.next();
					bFound=false;
					for (i=0; i<cmas.length; i++) 
					{
						cnt = null;
						// An object type of "CATTREE" is resolved as a category tree, and every
						// other type is resolved as a catalog.
						if(cmas[i].getObjectType().equals("CATTREE")) 
						{
							try 
							{
								cnt = ctx.getCatalogMgr().getContainerByIdType(cmas[i].getObjectId(), ContainerTypeEnum.CATEGORY_TREE_ENUM);
							} 
							finally 
							{
								if (cnt == null) 
								{
									expimpLogger.logError(ctx,"Hierarchy not found");
									// The continue inside finally moves on to the next mapping
									// whenever no container was resolved, including when the
									// lookup threw.
									continue;
								}
								
							}
						} 
						else 
						{
							try 
							{
								cnt = ctx.getCatalogMgr().getContainerByIdType(cmas[i].getObjectId(), ContainerTypeEnum.CATALOG_ENUM);
							} 
							finally 
							{
								if (cnt == null) 
								{
									expimpLogger.logError(ctx,"Catalog not found");
									continue;
								}
								
							}
						}
				
						cap = CtgAccessPrv.getByCtgRole(ctx,cnt, cmas[i].getRoleId());
						if (sCAPName.equals(cap.getContainer().getName())) 
						{
							// if two or more entries with the same name, ignore it, just one
							// entry is allowed
							if (!bFound)
							{
								// Only the first match records a name as valid, while every
								// matching mapping still adds to the total.
								alValidObjs.add(cap.getContainer().getName());
								bFound=true;
							}
							nTotalCount++;
						}
					}
					if (!bFound) 
					{
						nTotalCount++;
					}
				}
				
			} else
			{
				// When exporting everything, the total is the raw mapping count, which includes
				// mappings whose container is later not found.
				nTotalCount=cmas.length;
			}
				
			
			// -------------------------------------------------------------------
			// export the container access privileges
			// ------------------------------------------------------------------	
			for (i=0; i<cmas.length; i++) 
			{
				cnt = null;
				if(cmas[i].getObjectType().equals("CATTREE")) 
				{
					try 
					{
						cnt = ctx.getCatalogMgr().getContainerByIdType(cmas[i].getObjectId(), ContainerTypeEnum.CATEGORY_TREE_ENUM);
					} 
					finally 
					{
						if (cnt == null) 
						{
							expimpLogger.logError(ctx,"Hierarchy not found");
							continue;
						}
						
					}
				} 
				else 
				{
					try 
					{
						cnt = ctx.getCatalogMgr().getContainerByIdType(cmas[i].getObjectId(), ContainerTypeEnum.CATALOG_ENUM);
					} 
					finally 
					{
						if (cnt == null) 
						{
							expimpLogger.logError(ctx,"Catalog not found");
							continue;
						}
						
					}
				}
				
				cap = CtgAccessPrv.getByCtgRole(ctx,cnt, cmas[i].getRoleId());
				
				// Selection is by container name, so every role's privilege on a requested
				// container is exported.
				if (bExportAll || colNames.contains(cap.getContainer().getName())) 
				{
					ctx.getPerfLog().beginIteration("CAP Export: ["+ cap.getContainer().getName() + "]");
					if(writeCAPToXML(ctx,writer,cap)) 
					{
						expimpLogger.logMessage(ctx,"exported ["+cap.getContainer().getName()+"]",nCurrCount++,nTotalCount);
						abortXML=false;
					} else 
					{
						expimpLogger.logError(ctx,"exporting ["+ cap.getContainer().getName() +"]");
					}
					ctx.getPerfLog().endIteration("CAP Export: ["+ cap.getContainer().getName() + "]");
				}
			}
			// Requested names that matched no mapping in the counting pass are reported as invalid
			// after the export.
			if (!bExportAll)
			{
				for (Iterator j=colNames.iterator();j.hasNext();)
				{
					sCAPName = (String) j.next();
					if (!alValidObjs.contains(sCAPName))
					{
						expimpLogger.logError(ctx,"Invalid Container Access Privileges name ["+ sCAPName + "]");
					}
				}
			}
		}
		catch (Exception e) 
		{
			logger.error("Error while exporting Container Access Privileges " + e );
			// i is shared by both loops. After a failure past the last loop it equals cmas.length,
			// so only the general message is logged.
			if (i<cmas.length) 
			{
				expimpLogger.logError(ctx,"exporting ["+ cmas[i] +"]");
			}
			expimpLogger.logError(ctx,"exporting ["+ cmas +"]");
		}
	}

	private boolean writeCAPToXML(AustinContext ctx, Writer writer, CtgAccessPrv cap)
	{
		boolean bSuccess=false;
		try
		{
			// values for CAP attributes
			String sCAPName = cap.getContainer().getName();
			String sCAPType = null;
			if(cap.getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM) 
			{
				sCAPType = ContainerTypeEnum.CATALOG_ENUM.db;
			} 
			else 
			{
				sCAPType = ContainerTypeEnum.CATEGORY_TREE_ENUM.db;
			}
			
			String sCAPRole=null;
			// Role id -1 is written as "All Roles", and buildCAPFromXML maps that name back to -1.
			if (cap.getRoleId() == -1) 
			{
				sCAPRole="All Roles";
			}else
			{
				sCAPRole = GenSecRolRoleTable.getById(ctx,cap.getRoleId()).getRoleName();
			}
			
			String sCAPAttrCollection=null;
			String sCAPAttrCollectionView=null;
			String sCAPAttrCollectionEdit=null;
			
			writeEntityHeader(writer);
			writeEntityAttribute(writer, XML_NAME, sCAPName);
			writeEntityAttribute(writer, XML_TYPE, sCAPType);
			writeEntityAttribute(writer, XML_ROLE, sCAPRole);
			// Each attribute-group holder becomes one AttrCollection group carrying the
			// collection's name.
			for(Iterator i = cap.getHmAttrGroupHolder().entrySet().iterator(); i.hasNext();) 
			{
				Map.Entry entry = (Map.Entry)i.next();
				AttrGroupHolder holder = (AttrGroupHolder)entry.getValue();
				sCAPAttrCollection=ctx.getCatalogMgr().getAttrGroupById(holder.getAttrGroupId()).getName();
				writeGroupHeader(writer,XML_ATTRCOLLECTION,sCAPAttrCollection);
				// The holder's view flag is compared as a string to the VIEW value. A match writes
				// View true and Edit false, and anything else writes Edit true.
				if ((holder.getViewable()+"").equals(CtgAccessPrvEnum.VIEW_ENUM.db)) 
				{
					writeEntityAttribute(writer,XML_ATTRCOLLECTION_VIEW, "true");
					writeEntityAttribute(writer,XML_ATTRCOLLECTION_EDIT, "false");
				} else 
				{
					writeEntityAttribute(writer,XML_ATTRCOLLECTION_VIEW, "false");
					writeEntityAttribute(writer,XML_ATTRCOLLECTION_EDIT, "true");
				}
				writeGroupFooter(writer,XML_ATTRCOLLECTION);
			}
			writeEntityFooter(writer);
			bSuccess=true;
		}
		catch(Exception e )
		{
			// Any exception gives false. Whatever was already written for this entity stays in the
			// writer.
			bSuccess=false;
		}
		return bSuccess;
	}
	//!!----------Partial Load-------------------------------------!!/
	// it must return true if all ok, otherwise returns false
	//!!-----------------------------------------------------------!!/
	private boolean buildCAPFromXML(AustinContext ctx, AustinNode an)
	{
		boolean bSuccess=false;
		// One transaction per entity: it is committed at the end and rolled back on exception.
		// cleanUp in finally also runs on the early false returns, which skip both commit and
		// rollback.
		ctx.getDBContext().useTransaction();
		try 
		{
			
			String sCAPName = an.getValue(XML_NAME);
			String sCAPType = an.getValue(XML_TYPE);
			String sCAPRoleName = an.getValue(XML_ROLE);
			int nCAPRoleId = -1;

			
			String sCAPAttrCollection=null;
			String sCAPAttrCollectionView=null;
			String sCAPAttrCollectionEdit=null;
			int attrGroupId=-1;

			// find the container that this CAP is based on
			IContainer container = null;
			try
			{
				// A Type equal to the catalog db value looks up a catalog by name, and any other
				// Type looks up a category tree by name with the fixed version argument shown.
				if (sCAPType.equals(ContainerTypeEnum.CATALOG_ENUM.db))
				{
					container=ctx.getCatalogMgr().getCatalogByName(sCAPName);		
				}else 
				{
					container=ctx.getCatalogMgr().getCategoryTreeByNameVersion(sCAPName,999999999);
				}
			}finally
			{
				// Returning from finally when no container was found also discards any exception
				// the lookup threw.
				if (container==null)
				{
					expimpLogger.logError(ctx,"Container ["+ sCAPName +"] does not exist");
					return false;
				}
			}
			
			if (container ==null) 
			{
				expimpLogger.logError(ctx,"Container ["+ sCAPName +"] does not exist");
				return false;
			}
			// get role id from given role name
			ICtgAccessPrv cap =null;
			GenSecRolRole[] roles=null;
			// Admin sessions resolve the role name against all company roles, while other users
			// can match only their own roles.
			if (ctx.getSecurityContext().isAdmin())
			{
				roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
			}else
			{
				roles = ctx.getSecurityContext().getRolesForUser(ctx.getSecurityContext().getUserId(),ctx.getCompanyId());
			}
			
			if ((roles!=null)&&(container!=null)) 
			{	
				// MIN_VALUE marks a role name that was not found. Such a privilege is rejected
				// below before it is built.
				nCAPRoleId=Integer.MIN_VALUE;
				if ("All Roles".equals(sCAPRoleName)) 
				{
					nCAPRoleId=-1;
				}else
				{
					// The loop does not stop at a match, so with duplicate names the last one
					// wins. Admin roles are never matched, so their names end up reported as not
					// found.
					for (int x=0; x<roles.length;x++)
					{
						if ((roles[x].getRoleName().equals(sCAPRoleName))
							&& (!ctx.getSecurityContext().isAdminRole(roles[x].getRoleId())))
						{
							nCAPRoleId = roles[x].getRoleId();
						}
					}
				}

				if (nCAPRoleId==Integer.MIN_VALUE)
				{
					expimpLogger.logError(ctx," Role ["+ sCAPRoleName+"] not found ");
					return false;
				}
				// This first privilege only carries the resolved container and role. If roles is
				// null, cap stays null, nothing is written, and the method still commits and
				// returns true.
				cap = new CtgAccessPrv(ctx,container, nCAPRoleId,new HashMap(),true);
			}

			ICtgAccessPrv newcap = null;
			if(cap!=null)
			{
				HashMap hmAttrGroupHolder = new HashMap();
				AttrGroupHolder attrGroupHolder = null;
				AustinNode[] aan = null;
				aan = an.getNodes(XML_ATTRCOLLECTION);
				if (aan!=null)
				{
					if (aan.length!=0){
						for (int i=0; i<aan.length; i++)
						{
							// The collection name is read from the node's name attribute, while
							// View and Edit are read as child values.
							sCAPAttrCollection = aan[i].getValue("@name", false,true);
							sCAPAttrCollectionView = aan[i].getValue(XML_ATTRCOLLECTION_VIEW);
							sCAPAttrCollectionEdit = aan[i].getValue(XML_ATTRCOLLECTION_EDIT);
							attrGroupId=AttrGroup.getIdByName(ctx,sCAPAttrCollection);
							// An unknown collection rejects the whole privilege before anything is
							// written to the database.
							if (attrGroupId==Checks.ATTR_GROUP_ID_DEFAULT_VALUE) 
							{
								expimpLogger.logError(ctx," Attribute Collection ["+ sCAPAttrCollection+"] not found ");
								return false;
							}
							attrGroupHolder=null;
							// View true gives 'V', otherwise Edit true gives 'E', and if neither
							// is true the holder stays null. Holders are keyed by the group id as
							// a string, so a repeated collection replaces the earlier one.
							if (sCAPAttrCollectionView.equals("true")) 
							{
								attrGroupHolder = new AttrGroupHolder(attrGroupId, 'V');
							} 
							else if (sCAPAttrCollectionEdit.equals("true")) 
							{
								attrGroupHolder = new AttrGroupHolder(attrGroupId, 'E');
							}
							hmAttrGroupHolder.put(attrGroupId+"",attrGroupHolder);
						}
					}
				}
				// The privilege is rebuilt from the resolved container and role plus the collected
				// holders, then stored with an UPDATE action.
				newcap = new CtgAccessPrv(ctx,cap.getContainer(),cap.getRoleId(),hmAttrGroupHolder,true);
				
				newcap.toDB(DatabaseActionEnum.UPDATE);
			}
			// ---------------------------------------------------------------------------------
			// done with import, commit changes
			// --------------------------------------------------------------------------------
			ctx.getDBContext().commit();
			// return sucess
			bSuccess=true;
		}catch(Exception e)
		{
			// Any exception rolls back this entity's changes and returns false, which makes
			// _import queue it as pending.
			ctx.getDBContext().rollback();
			bSuccess=false;
		}finally
		{
			ctx.getDBContext().cleanUp();
		}
		return bSuccess;
	}

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so this method can be
     * called from a static field initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
