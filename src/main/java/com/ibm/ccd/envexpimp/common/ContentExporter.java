/*
 * Exports the contents of one export type into its own subdirectory. Each container, collaboration
 * area step or catalog-hierarchy pair gets a CSV data file, and one XML control file holds a
 * Container element for each export. exportEnv sets the shared fields, opens the control writer
 * and hands off to exportColArea, exportItemCategoryMap or exportDataByType, depending on the
 * type. Those call exportData or exportItemMapData, which write the rows and then call
 * createControlFile to append to the same open writer. The helpers depend on fields set by
 * exportEnv, so they work only inside an exportEnv call.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import common.context.AustinContext;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgCatCategoryTable;
import common.gendb.GenCtgCtgCatalogTable;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenWflCoaCollaborationArea;
import common.gendb.GenWflCoaCollaborationAreaTable;
import common.logger.Logger;
import common.util.AustinWriter;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
*
* Exports the contents of catalogs, hierarchies, lookup tables, collaboration areas
* and item-category maps to CSV data files plus an XML control file.
*
*/

public class ContentExporter implements IEnvExporter
{
	public static final String copyright = "Licensed Material - Property of Example Corp. (C) Copyright Example Corp. - All Rights Reserved.";

	/**
	 * Output directory for the current type, built from sLocalFilePath and the type name; every
	 * data file path is built under it.
	 */
	private String m_dir;

	/**
	 * Control file writer, opened by exportEnv and appended to by createControlFile once for each
	 * export that has entries.
	 */
	private Writer m_xmlWriter = null;
	
	private static Logger logger = Logger.getLogger(ContentExporter.class.getName());
	/**
	 * User-facing export log, replaced on each exportEnv call, while the static logger receives
	 * the stack traces.
	 */
	private ExportImportLogger expimpLogger;
	/**
	 * Export type read at the start of exportEnv; it picks the branch taken, names the
	 * subdirectory and prefixes every data file name.
	 */
	private String m_sCurrentExportType = null;
	/**
	 * Joins the type, an underscore, the id and "_DATA.csv"; e.g. type "T" and id "42" give
	 * "T_42_DATA.csv". Callers may pass a compound id such as "7_3", which keeps step and pair
	 * files apart.
	 */
	public static String getEntryDataFileName(String sContainerId,String sContainerType){
		return new StringBuffer().append(sContainerType).append('_').append(sContainerId).append("_DATA.csv").toString();
	}
 
	/**
	 * Nothing is set here; exportEnv sets all per-export state on each call.
	 */
	public ContentExporter()
	{
	}

	/**
	 * exportEnv
	 * 
	 * Exports the contents of the current export type of the given object container
	 * into a sub directory of the given local path. The data of each container is
	 * written to a CSV file and described in an XML control file.
	 *
	 * @param ctx - the context which encapsulates user information.
	 * @param envObjList - the objects to be exported
	 * @param sLocalFilePath - the directory where the contents will be exported.
	 * @param expLogger - the logger for export messages
	 * @return a list holding the path of the XML control file, or null if nothing was exported
	 */

	public List exportEnv(AustinContext ctx, EnvObjectContainer envObjList,String sLocalFilePath, ExportImportLogger expLogger) throws AustinException
	{
		// The shared fields are set first because the helpers read them instead of taking them as
		// parameters.
		expimpLogger = expLogger;
		m_sCurrentExportType = envObjList.getCurrentType();
		String sExportType = new StringBuffer().append("export of ").append(m_sCurrentExportType).toString();
		expimpLogger.logStartAction(ctx, sExportType);

		// The control file name holds only the type, and FileOutputStream truncates an existing
		// file, so a new export of the same type into the same path replaces the old control file.
		String sXmlFileName = new StringBuffer().append(m_sCurrentExportType).append("_DATA.xml").toString();
		int nExportCount = 0;
		try
		{
			// Each type gets its own subdirectory; the result of mkdirs is not checked, so a
			// failure to create it shows up only when the stream below is opened.
			m_dir = StringUtils.concatPath(sLocalFilePath, m_sCurrentExportType);
			if(!StringUtils.isEmpty(m_dir))
			{
				new File(m_dir).mkdirs();
			}
			sXmlFileName = StringUtils.concatPath(m_dir,sXmlFileName);
			File xmlFile = new File(sXmlFileName);
			// UTF-8 here matches the Encoding element that createControlFile writes for every
			// container.
			m_xmlWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), "UTF-8"));
			// The root element must be open before any helper runs, since createControlFile writes
			// Container elements straight into this writer.
			m_xmlWriter.write ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<ExportContainerEntries>");
			// Collaboration areas and item-category maps have their own selection logic; every
			// other type goes to exportDataByType, which returns 0 for a type it does not handle.
			if(m_sCurrentExportType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db))
			{
				nExportCount += exportColArea(ctx,envObjList);
			}
			else if(m_sCurrentExportType.equals(ExportTypeEnum.ITEMCATEGORYMAPS_ENUM.db))
			{
				nExportCount += exportItemCategoryMap(ctx,envObjList);
			}
			else
				nExportCount += exportDataByType(ctx,envObjList);
			
			// The helpers add only positive counts, so zero means no data was exported; the
			// control file is then removed and null tells the caller there is nothing to ship.
			if(nExportCount == 0)
			{
				expimpLogger.logFailedEndAction(ctx, sExportType);
				xmlFile.delete();
				m_xmlWriter.close();
				return null;
			}
			ArrayList alFiles = new ArrayList();
			alFiles.add(sXmlFileName);
			// The root element is closed only on the success path, and the returned list holds
			// just the control file path, from which the data files are reached.
			m_xmlWriter.write ("\n</ExportContainerEntries>");
			expimpLogger.logSuccessEndAction(ctx, sExportType);
			if(m_xmlWriter != null)
			{
				m_xmlWriter.flush();
				m_xmlWriter.close();
			}
			return alFiles;
		}
	   	catch(IOException ie)
	   	{
	   		// A failure to open or write the control file ends the export with null.
	   		expimpLogger.logError(ctx,"creating control file ["+sXmlFileName+"]");
			logger.error("ERROR creating control file [" + sXmlFileName +']', ie);    			
	   	}
	   	catch (Exception e)
		{
			// Any other failure is logged as a failed end action and also yields null.
			expimpLogger.logFailedEndAction(ctx, sExportType);
			logger.error("FAILED [" + sExportType + ']', e);
	   	}
		return null;
	}

/**
 * Exports each selected collaboration area of the company, one data file per workflow step, where
 * a "*" entry in the list selects all areas. Returns the sum of the positive step counts; an
 * exception is logged and the total reached so far is returned.
 */
private int exportColArea(AustinContext ctx, EnvObjectContainer envObjList){
		int nExportCount = 0;
			try
			{
				// Progress number shown as n of nTotalCount; it advances only for areas that
				// exported data.
				int nCurrCount = 1;	
				List lsEntities = envObjList.getObjList(m_sCurrentExportType);
				boolean bExportAll = lsEntities.contains("*");
				IEntrySet entrySet = null;
				String sContainerType = null;
				GenWflCoaCollaborationArea[]  colAreas = GenWflCoaCollaborationAreaTable.getByCmp(ctx, ctx.getCompanyId());
				if (colAreas == null || colAreas.length == 0){
					expimpLogger.logInfo(ctx,new StringBuffer().append("No ").append(m_sCurrentExportType).append(" defined").toString());
					return 0;
				}
				// With a named list the total is the list size, so names that match no area still
				// count; e.g. three names with one valid area log progress 1 of 3.
				int nTotalCount = bExportAll ? colAreas.length : lsEntities.size();
				for(int i=0;i<colAreas.length;i++)
				{
					if(bExportAll || lsEntities.contains(colAreas[i].getName()))
					{
						String sKey = null;
						int nExportCountForObj =0;
						// The area is loaded again by name through the workflow manager to get its
						// container and workflow.
						ICollaborationArea colArea = ctx.getWorkflowMgr().getCollaborationAreaByName(colAreas[i].getName());
						IContainer container = colArea.getContainer();
						
						// Both collaboration area type strings make exportData collect primary
						// keys instead of writing CSV rows, and the chosen string goes into the
						// control entry.
						if(colArea.isContainerTypeCatalog()){
							sContainerType = CatalogTypeEnum.COLLABORATION_AREA_ENUM.db;	
						}
						else
						{
							sContainerType = CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db;						
						}
						
						ctx.getPerfLog().beginIteration(new StringBuffer().append("COLLABORATION_AREA_CONTENT Export: [").append(colAreas[i].getName()).append(']').toString());
						IWorkflow wfl = colArea.getWorkflow();
						String[] stepPaths = wfl.getStepPaths();
						// Each step path is exported on its own; a null step list skips the loop
						// and leaves the area with a zero count.
						for(int s=0;stepPaths != null && s<stepPaths.length;s++){
							IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx,wfl.getId(),stepPaths[s]);
							// The id part joins container id and step id, e.g. container 7 and
							// step 3 give "7_3", so each step writes to its own file.
							String sDataFileName = getEntryDataFileName(new StringBuffer().append(container.getId()).append('_').append(stepAtPath.getId()).toString(),m_sCurrentExportType);
							String sDataFilePath = StringUtils.concatPath(m_dir, sDataFileName);
							// The step's entries are passed on so that exportData uses them; it
							// falls back to the whole container only when this set is null.
							entrySet = colArea.getAllEntriesInStep(stepAtPath);
							int nExportCountForStep = exportData(ctx,container,null,sContainerType,sDataFilePath,entrySet,stepPaths[s]);
							// A result of -1 from exportData means an error, so only positive
							// results are added.
							if(nExportCountForStep > 0)
								nExportCountForObj += nExportCountForStep;
							
						}
						if(nExportCountForObj > 0){
							expimpLogger.logMessage(ctx,new StringBuffer().append("exported [").append(container.getName()).append(']').toString(),
								 nCurrCount++,nTotalCount);
							nExportCount +=nExportCountForObj;
						}
						else{	
							expimpLogger.logInfo(ctx,new StringBuffer().append("Skipping export of [").append(container.getName()).append(']')
								.append(". No data found.").toString());	
						}
						ctx.getPerfLog().endIteration(new StringBuffer().append("COLLABORATION_AREA_CONTENT Export: [").append(colAreas[i].getName()).append(']').toString());
													
					}
				}
				// With a named list, each name that matches no area of the company is reported
				// after the export loop.
				if(!bExportAll)
				{
					HashSet hsCorrectNames = new HashSet();
					for(int i=0;i<colAreas.length;i++)
					{
						hsCorrectNames.add(colAreas[i].getName());
					}
					for(int i=0;i<lsEntities.size();i++)
					{
						String sColArea = (String) lsEntities.get(i);
						if((!hsCorrectNames.contains(sColArea)))
						{
							expimpLogger.logError(ctx,new StringBuffer().append("Invalid Collaboration Area name [").append(sColArea).append(']').toString());
						}
					}
				}
			}
			catch(Exception e)
			{
				logger.error(new StringBuffer().append("ERROR exporting ").append(m_sCurrentExportType).toString(), e);
			}

			return nExportCount;
	}
	
	/**
	 * Exports item-category maps for each requested catalog-hierarchy pair. Each list element is a
	 * HashMap read by its first key as the catalog name, with that key's value as the hierarchy
	 * name. Returns 0 at once unless the company has at least one catalog and one hierarchy; an
	 * exception is logged and the total reached so far is returned.
	 */
	private int exportItemCategoryMap(AustinContext ctx, EnvObjectContainer envObjList){
		int nExportCount = 0;
			try
			{
				int nCurrCount = 1;	
				List lsEntities = envObjList.getObjList(m_sCurrentExportType);
				String sContainerType = null;
				DbContainer[] dbCtgContainers = GenCtgCtgCatalogTable.getByType(ctx,ctx.getCompanyId(),CatalogTypeEnum.CATALOG_ENUM.db);
				DbContainer[] dbCtrContainers = GenCtgCtrCategoryTreeTable.getByType(ctx,ctx.getCompanyId(),CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db);

				if (dbCtgContainers == null || dbCtgContainers.length == 0 || dbCtrContainers == null || dbCtrContainers.length == 0){
					expimpLogger.logInfo(ctx,"No Catalogs/Hierarchies defined");
					return 0;
				}
				
				DbContainer dbContainer = null;
				for(int i=0;i<lsEntities.size();i++)
				{
					HashMap hmCtgHier = (HashMap) lsEntities.get(i);
					// Only the first key of each map is read; any further keys in the same map are
					// ignored.
					String sCtgName = (String) hmCtgHier.keySet().iterator().next();
					String sCtrName = (String) hmCtgHier.get(sCtgName);
					dbContainer = GenCtgCtgCatalogTable.getByName(ctx,ctx.getCompanyId(),sCtgName);
					if(dbContainer == null){
						expimpLogger.logError(ctx,new StringBuffer().append("Invalid Catalog name [").append(sCtgName).append(']').toString());
						// An unknown catalog name skips this pair. The other pairs are still
						// exported.
						continue;
					}
					
					ICatalog ctg = ctx.getCatalogMgr().getCatalogById(dbContainer.getId());
					dbContainer = GenCtgCtrCategoryTreeTable.getByName(ctx,ctx.getCompanyId(),sCtrName);
					if(dbContainer == null){
						expimpLogger.logError(ctx,new StringBuffer().append("Invalid Category Tree name [").append(sCtrName).append(']').toString());
						continue;
					}
					
					ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(dbContainer.getId());
				
					// The data file is named after the catalog id and the hierarchy id, so each
					// pair writes to its own file path.
					String sDataFileName = getEntryDataFileName(new StringBuffer().append("").append(ctg.getId()).append('_').append(ctr.getId()).toString(),m_sCurrentExportType);
					String sDataFilePath = StringUtils.concatPath(m_dir, sDataFileName);
					// The pair is recorded under the catalog type because the control entry is
					// written for the catalog.
					sContainerType = CatalogTypeEnum.CATALOG_ENUM.db;
					ctx.getPerfLog().beginIteration(new StringBuffer().append(m_sCurrentExportType).append(" Export: [").append(sCtgName).append(']').toString());
					int nExportCountForObj =0;
			
					// exportItemMapData writes both the rows and the control entry; -1 means it
					// failed, and that pair is neither counted nor logged as skipped.
					nExportCountForObj = exportItemMapData(ctx,ctg,ctr,sContainerType,sDataFilePath);

					if(nExportCountForObj > 0){
						expimpLogger.logMessage(ctx,new StringBuffer().append("exported [").append(sCtgName).append(']').toString(),
								 nCurrCount++,lsEntities.size());
						nExportCount +=nExportCountForObj;
					}
					else if(nExportCountForObj == 0){
						expimpLogger.logInfo(ctx,new StringBuffer().append("Skipping export of [").append(sCtgName).append(']')
								.append(". No Item-Category maps found.").toString());
					}
					ctx.getPerfLog().endIteration(new StringBuffer().append(m_sCurrentExportType).append(" Export: [").append(sCtgName).append(']').toString());
				}
				
				// The name sets come from the full catalog and hierarchy lists fetched at the
				// start, so each pair is checked against every container of those types.
				HashSet hsCtgCorrectNames = new HashSet();
				for(int i=0;i<dbCtgContainers.length;i++)
				{
					hsCtgCorrectNames.add(dbCtgContainers[i].getName());
				}
				
				HashSet hsCtrCorrectNames = new HashSet();
				for(int i=0;i<dbCtrContainers.length;i++)
				{
					hsCtrCorrectNames.add(dbCtrContainers[i].getName());
				}
				for(int i=0;i<lsEntities.size();i++)
				{
					HashMap hmCtgHier = (HashMap) lsEntities.get(i);
					String sCtgName = (String) hmCtgHier.keySet().iterator().next();
					String sCtrName = (String) hmCtgHier.get(sCtgName);
				
					if(!hsCtgCorrectNames.contains(sCtgName))
					{
						expimpLogger.logError(ctx,new StringBuffer().append("Invalid Catalog name [").append(sCtgName).append(']').toString());
					}
					if(!hsCtrCorrectNames.contains(sCtrName))
					{
						expimpLogger.logError(ctx,new StringBuffer().append("Invalid Hierarchy name [").append(sCtrName).append(']').toString());
					}
				}//end for
			}
			catch(Exception e)
			{
				logger.error(new StringBuffer().append("ERROR exporting ").append(m_sCurrentExportType).toString(), e);
			}

			return nExportCount;
	}//end exportItemCategoryMap

	/**
	 * Exports catalog, hierarchy or lookup table contents, choosing the table and type string from
	 * m_sCurrentExportType, with one data file per selected container named by its id. A "*" entry
	 * selects all containers. Catalogs and hierarchies also need an attribute collection list from
	 * the object container, looked up under "*" or the container name; an exception is logged and
	 * the total reached so far is returned.
	 */
	private int exportDataByType(AustinContext ctx, EnvObjectContainer envObjList){
		int nExportCount = 0;
			try
			{
				int nCurrCount = 1;	
				List lsEntities = envObjList.getObjList(m_sCurrentExportType);
				boolean bExportAll = lsEntities.contains("*");
				String sContainerType = null;
				DbContainer[] dbContainers = null;
				if(m_sCurrentExportType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db))
				{
					sContainerType = CatalogTypeEnum.CATALOG_ENUM.db;
					dbContainers = GenCtgCtgCatalogTable.getByType(ctx,ctx.getCompanyId(),sContainerType);
				}
				else if(m_sCurrentExportType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db))
				{
					sContainerType = CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db;
					dbContainers = GenCtgCtrCategoryTreeTable.getByType(ctx,ctx.getCompanyId(),sContainerType);
				}
				else if(m_sCurrentExportType.equals(ExportTypeEnum.LKPTBLCONTENT_ENUM.db))
				{
					sContainerType = CatalogTypeEnum.LOOKUP_TABLE_ENUM.db;
					dbContainers = GenCtgCtgCatalogTable.getByType(ctx,ctx.getCompanyId(),sContainerType);
				}
				

				if (dbContainers == null || dbContainers.length == 0){
					expimpLogger.logInfo(ctx,new StringBuffer().append("No ").append(m_sCurrentExportType).append(" defined").toString());
					return 0;
				}
				// With a named list the total is the list size, so unknown names still appear in
				// the "n of total" progress.
				int nTotalCount = bExportAll ? dbContainers.length : lsEntities.size();
				for(int i=0;i<dbContainers.length;i++)
				{
					if(bExportAll || lsEntities.contains(dbContainers[i].getName()))
					{
						String sKey = null;
						// The key used to look up the attribute collections follows the selection
						// mode: "*" for a full export, otherwise the container name.
						if(bExportAll) sKey = "*";
						else
							sKey = dbContainers[i].getName();
						int nExportCountForObj =0;
						// getContainer loads the container by id; for a type it does not map it
						// returns null, and exportData then returns 0.
						IContainer container = getContainer(ctx,dbContainers[i]);
							List lsAttrCol = null;
							if(m_sCurrentExportType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)){
								lsAttrCol = envObjList.getHierarchyAttrCol(sKey);
								}
							else if(m_sCurrentExportType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)){
								lsAttrCol = envObjList.getCatalogAttrCol(sKey);
								}
							// Lookup tables take no attribute collection list and always go on; a
							// catalog or hierarchy without one is skipped with an info message.
							if((m_sCurrentExportType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db) ||
								m_sCurrentExportType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)) && lsAttrCol == null)
							{
								expimpLogger.logInfo(ctx,new StringBuffer().append("Skipping export of [").append(container.getName()).append(']')
								.append(". No attribute ").append("collections specified to export.").toString());
							}
							else{
								String sDataFileName = getEntryDataFileName(new StringBuffer().append("").append(container.getId()).toString(),m_sCurrentExportType);
								String sDataFilePath = StringUtils.concatPath(m_dir, sDataFileName);
								ctx.getPerfLog().beginIteration(new StringBuffer().append(m_sCurrentExportType).append(" Export: [").append(dbContainers[i].getName()).append(']').toString());
								// A null entry set and step path make exportData read the whole
								// container and record the data file path in the control entry.
								nExportCountForObj = exportData(ctx,container,lsAttrCol,sContainerType,sDataFilePath,null,null);
								if(nExportCountForObj > 0){
									expimpLogger.logMessage(ctx,new StringBuffer().append("exported [").append(container.getName()).append(']').toString(),
											 nCurrCount++,nTotalCount);
									nExportCount +=nExportCountForObj;
								}
								else if(nExportCountForObj == 0){
									expimpLogger.logInfo(ctx,new StringBuffer().append("Skipping export of [").append(container.getName()).append(']')
											.append(". No data found.").toString());
								}
								ctx.getPerfLog().endIteration(new StringBuffer().append(m_sCurrentExportType).append(" Export: [").append(dbContainers[i].getName()).append(']').toString());
							}
					}
				}
				if(!bExportAll)
				{
					HashSet hsCorrectNames = new HashSet();
					for(int i=0;i<dbContainers.length;i++)
					{
						hsCorrectNames.add(dbContainers[i].getName());
					}
					for(int i=0;i<lsEntities.size();i++)
					{
						String sContainer = (String) lsEntities.get(i);
						if((!hsCorrectNames.contains(sContainer)))
						{
							expimpLogger.logError(ctx,new StringBuffer().append("Invalid ").append(m_sCurrentExportType).append(" name [").append(sContainer).append(']').toString());
						}
					}
				}
			}
			catch(Exception e)
			{
				logger.error(new StringBuffer().append("ERROR exporting ").append(m_sCurrentExportType).toString(), e);
			}

			return nExportCount;
	}

	/**
	 * Loads catalogs and lookup tables through getCatalogById and category trees through
	 * getCategoryTreeById; any other type string gives null.
	 */
	private static IContainer getContainer(AustinContext ctx, DbContainer dbContainer){
		IContainer container = null;
		String containerType = dbContainer.getType();
		int containerId = dbContainer.getId();
		if(containerType.equals(CatalogTypeEnum.CATALOG_ENUM.db) || containerType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db)){
			container = ctx.getCatalogMgr().getCatalogById(containerId);
		}
		else if(containerType.equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db) ){
			container = ctx.getCatalogMgr().getCategoryTreeById(containerId);
		}
		return container;
	}
	/**
	 * Writes the entries of one container to sDataFilePath and appends its control entry. Returns
	 * the number of entries handled, 0 when the container is skipped or empty, and -1 on an
	 * exception. For collaboration areas it collects primary keys, which go into the control
	 * entry, instead of writing rows. Whenever the count is zero, the finally block deletes the
	 * file at the path.
	 */
	private int exportData(AustinContext ctx, IContainer container,List lsAttrCol,String sContainerType,String sDataFilePath,IEntrySet entrySet,String sStepPath)
	{
		// Organization catalogs and trees return 0 before anything is opened.
		if(sContainerType.equals(CatalogTypeEnum.ORGANIZATION_ENUM.db)  || sContainerType.equals(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db))
			return 0;
		
		AustinWriter dataWriter = null;
		boolean bIncludeEntry = false;
		int nEntryCount = 0;
		try
		{
			if(container == null)
				return 0;

			// Catalogs and hierarchies with inheritance defined return 0, so no data file is
			// written for them.
			if((sContainerType.equals(CatalogTypeEnum.CATALOG_ENUM.db) || sContainerType.equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db)) && container.hasInheritanceDefined())
				return 0;
	
			// A null set means the whole container; collaboration area steps pass their own set.
			if(entrySet == null)
				entrySet = container.getEntrySet();

			// An empty set returns before the writer exists; the finally block still deletes the
			// path, which does nothing if no file is there.
			if (entrySet.getSize() <= 0){
				return 0;
			}
			if(!sContainerType.equals(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db) || !sContainerType.equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db)){
				dataWriter = new AustinWriter(sDataFilePath,"UTF-8");
			}
			// A catalog or hierarchy is included only when the list names its core attribute group
			// or holds "*"; e.g. the list ["Core"] includes a container whose user defined core
			// group is named Core, whatever its default group is called.
			if((sContainerType.equals(CatalogTypeEnum.CATALOG_ENUM.db) || sContainerType.equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db)) && lsAttrCol != null)
			{
				IAttrGroup attrGroupUserDefined = container.getUserDefinedCoreAttributeGroup();
				IAttrGroup attrGroupDefault = container.getDefaultCoreAttributeGroup();
				// The user defined core attr collection decides if set,
				// otherwise the default core attr collection.
				if(attrGroupUserDefined != null)
					bIncludeEntry  = lsAttrCol.contains( attrGroupUserDefined.getName());
				else if(attrGroupDefault != null)
				 	bIncludeEntry = lsAttrCol.contains( attrGroupDefault.getName());
				 
				 if(lsAttrCol.contains("*"))
				 	bIncludeEntry = true;
			}
			else if(sContainerType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db) || 
					sContainerType.equals(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db) ||
					sContainerType.equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db) )
				bIncludeEntry = true;
			
			// An excluded container writes no rows, and because the count stays 0 the finally
			// block deletes its file.
			if(!bIncludeEntry)
				return 0;
			StringBuffer sbCaEntries = new StringBuffer();
			Iterator it = entrySet.getIterator();
			while (it.hasNext())
			{
				IEntry entry = (IEntry) it.next();
				if(!sContainerType.equals(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db) && !sContainerType.equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db)){
					// When the type string equals the ContainerTypeEnum category tree value, root
					// categories are left out; e.g. a root with four child categories gives four
					// rows.
					boolean bSkipEntry = sContainerType.equals(ContainerTypeEnum.CATEGORY_TREE_ENUM.db) && ((ICategory)(entry)).isRoot();
					
					if(!bSkipEntry)
					{
						// Each entry becomes one pipe-delimited CSV line, and the count covers
						// only the lines written.
						dataWriter.write(entry.getPipeDelimitedCSVRepresentation());
						dataWriter.write("\n");
						nEntryCount++;
					}
				}
				else{
					// collaboration area entries are only listed by primary key
					String sPrimaryKey = ((AbstractEntry)entry).getPrimaryKey(false);
					// Entries without a primary key are still counted but are left out of the key
					// list.
					if(sPrimaryKey != null){
						sbCaEntries.append(sPrimaryKey);
						sbCaEntries.append(",");
					}
					nEntryCount++;
				}
			 }
			 if(nEntryCount > 0 && !m_sCurrentExportType.equals(ExportTypeEnum.ITEMCATEGORYMAPS_ENUM.db))
				createControlFile(ctx,container,sContainerType,sbCaEntries,sDataFilePath,sStepPath); 
		}
		catch(IOException ie)
		{
			// Both catch blocks return -1, which callers treat as nothing exported for this
			// container, even if some rows were already written.
			expimpLogger.logError(ctx,"creating ["+container.getName()+"] CSV representation");
			logger.error("ERROR creating ["+ container.getName() + "] CSV ", ie);
			return -1;
		}
		catch (Exception e)
		{
			expimpLogger.logError(ctx,"exporting ["+container.getName()+"] CONTENTS");
			logger.error("ERROR exporting [" + container.getName() + "] CONTENTS", e);
			return -1;
		}
		finally
		{
			if(dataWriter != null)
			{
				dataWriter.flush();
				dataWriter.close();
			}
			// A zero count, whether from an early return or from an exception before the first
			// row, removes the data file so no empty file remains.
			if(nEntryCount == 0)
			{
				File dataFile = new File(sDataFilePath);
				dataFile.delete();
			}
		}
		return nEntryCount;
	}
	
	/**
	 * Writes each item that the ItemSet returns for catalog ctg in each category of tree ctr, one
	 * CSV row per item for each category, then appends a control entry for the catalog. Returns
	 * the row count, or -1 on an exception; a file with no rows is deleted in finally.
	 */
	private int exportItemMapData(AustinContext ctx, ICatalog ctg, ICategoryTree ctr,String sContainerType,String sDataFilePath)
	{
		AustinWriter dataWriter = null;
		int nEntryCount = 0;
		try
		{
			dataWriter = new AustinWriter(sDataFilePath,"UTF-8");

			// The categories are read from the category table by tree id, then each one is loaded
			// as an ICategory to build its item set.
			DbEntry[] aCategories = GenCtgCatCategoryTable.getByCategoryTreeVersion(ctx,ctx.getCompanyId(),ctr.getId(), 999999999, 999999999);
			
			for (int i=0; i< aCategories.length; i++)
			{
				ICategory cat = Category.getById(ctx,(CategoryTree)ctr,aCategories[i].getId());
				
				ItemSet itemSet = new ItemSet(ctx,ctg,cat,true,false);
				
				Iterator it = itemSet.getIterator();
				while (it.hasNext())
				{
					IEntry entry = (IEntry) it.next();
					dataWriter.write(entry.getPipeDelimitedCSVRepresentation());
					dataWriter.write("\n");
					nEntryCount++;
				}
			}
			if(nEntryCount > 0)
				createControlFile(ctx,ctg,sContainerType,new StringBuffer(),sDataFilePath,null);
		}
		catch(IOException ie)
		{
			expimpLogger.logError(ctx,"creating ["+ctg.getName()+"] CSV representation");
			logger.error("ERROR creating ["+ ctg.getName() + "] CSV ", ie);
			return -1;
		}
		catch (Exception e)
		{
			expimpLogger.logError(ctx,"exporting ["+ctg.getName()+"] CONTENTS");
			logger.error("ERROR exporting [" + ctg.getName() + "] CONTENTS", e);
			return -1;
		}
		finally
		{
			if(dataWriter != null)
			{
				dataWriter.flush();
				dataWriter.close();
			}
			if(nEntryCount == 0)
			{
				File dataFile = new File(sDataFilePath);
				dataFile.delete();
			}
		}
		
		return nEntryCount;
	}
	/**
	 * Appends one Container element to the open control file. The data file path loses the
	 * supplier base directory for the company, then its first segment; e.g. a remainder
	 * "/exp/T/T_42_DATA.csv" becomes "/T/T_42_DATA.csv". The remainder must hold a slash after its
	 * first character, or substring receives -1 and throws.
	 */
	private void createControlFile(AustinContext ctx, IContainer container,String sContainerType,StringBuffer sbCaEntries,String sDataFilePath,String sStepPath) throws IOException{
        String sSuppDir = StringUtils.concatPath(Const.TOP, Configuration.getValue("supplier_base_dir"));
        sSuppDir = StringUtils.concatPath(sSuppDir, ctx.getSecurityContext().getCompanyName());
		String sDataFullPath = StringUtils.replaceString(sDataFilePath,sSuppDir,""); 
		int nStrIndex = sDataFullPath.indexOf("/",1);
		sDataFullPath  =  sDataFullPath.substring(nStrIndex);

		// Lookup tables are recorded under the catalog type in the control file.
		if(sContainerType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db)){
			sContainerType = CatalogTypeEnum.CATALOG_ENUM.db;
		}
		String sControlXML = new StringBuffer().append("\n     <Container>\n         <ContainerType>").append(sContainerType).append("</ContainerType>")
						.append('\n')
						.append("         <ContainerName>").append(escapeXml(container.getName())).append("</ContainerName>").toString();
		// A non-empty key buffer marks a collaboration area step: the entry holds the step path
		// and the keys in place of a data file path, and the trailing comma is dropped, so "A,B,"
		// becomes "A,B".
		if(sbCaEntries.length() != 0)
		{
			String sCaEntries = sbCaEntries.substring(0,sbCaEntries.length()-1);
			sControlXML =
						new StringBuffer().append(sControlXML).append("\n         <StepPath>").append(escapeXml(sStepPath)).append("</StepPath>").toString();
			sControlXML =
				new StringBuffer().append(sControlXML).append("\n         <CheckedOutEntries>").append(escapeXml(sCaEntries)).append("</CheckedOutEntries>").toString();
		}
		else
			sControlXML =
						new StringBuffer().append(sControlXML).append("\n         <EntryDataFilePath>").append(escapeXml(sDataFullPath)).append("</EntryDataFilePath>").toString();
		
		// Every Container element ends with the fixed UTF-8 encoding used for the data files.
		sControlXML = new StringBuffer().append(sControlXML)
						.append('\n')
						.append("         <Encoding>").append("UTF-8").append("</Encoding>")
						.append('\n')
						.append("     </Container>").toString();
		// The element goes into the shared writer, which exportEnv flushes and closes once all
		// containers are done.
		m_xmlWriter.write(sControlXML);
	}

	// Escapes XML markup characters in element text; null is passed through.
	private static String escapeXml(String sText){
		// Quotes are left unchanged, which the XML standard allows in element text.
		if(sText == null)
			return null;
		// "&" is replaced first, so the "&" inside the "&lt;" and "&gt;" added next is not escaped
		// again.
		return sText.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
	}
    
}
