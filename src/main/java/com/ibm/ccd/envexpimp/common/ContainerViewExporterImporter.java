/*
 * Exports and imports container views as XML: catalog views when the inherited
 * m_sCurrentExportType holds the catalog-view value, hierarchy views otherwise. _export reads
 * every view row of the company, keeps rows of the matching container type and requested names,
 * and hands each to writeContainerViewToXML, which calls buildXML once per sub-view type. _import
 * walks the ContainerView nodes; buildContainerViewFromXML resolves the container and calls
 * buildSubViews for each sub-view element, or buildEmptyView when there are none, each storing in
 * its own DB transactions. Views that fail on a first import are queued as pending objects, and
 * importPendingObjects later re-reads their file and sets alPendingObjList so that _import removes
 * successes from the queue. expimpLogger is shared state, set by every entry point before the
 * helpers log through it.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenSecCviCtgView;
import common.gendb.GenSecCviCtgViewTable;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Checks;
import common.util.IdName;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Every branch in this class compares m_sCurrentExportType with CATALOGVIEW_ENUM.db and treats any
 * other value as the hierarchy-view case, so the constructor's value makes an instance work on
 * catalog views until that field is changed.
 */
public class ContainerViewExporterImporter extends AbstractExporterImporter
{
	public static final String copyright = "Licensed Material - Property of Acme Corp , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private static Logger logger =
	Logger.getLogger(ContainerViewExporterImporter.class.getName());

	//	XML constants

	private static final String XML_EDIT_ITEM = "EditItem" ;
	/**
	 * Element names of the five catalog-view sub-views; export writes them and import looks them
	 * up by the same strings, so renaming one means files written with the old name are no longer
	 * read.
	 */
	private static final String XML_BULK_EDIT = "BulkEdit" ;
	private static final String XML_ITEM_LIST = "ItemList" ;
	private static final String XML_ITEM_POPUP = "ItemPopup" ;
	private static final String XML_ITEM_RICH_SEARCH = "ItemRichSearch" ;

	/**
	 * Element names of the three hierarchy-view sub-views, used the same way on both export and
	 * import.
	 */
	private static final String XML_CATEGORY_EDIT = "CategoryEdit" ;
	private static final String XML_CATEGORY_BULK_EDIT = "CategoryBulkEdit" ;
	private static final String XML_CATEGORY_RICH_SEARCH = "CategoryRichSearch" ;

	private static final String XML_CONTAINER_VIEWS = "ContainerViews";
	private static final String XML_CONTAINER_VIEW = "ContainerView";

	private static final String XML_CONTAINER_NAME = "ContainerName";

	private static final String XML_DEFAULT = "Default" ;

	/**
	 * In edit and bulk-edit sub-views an AttributeCollection element carries View and Edit
	 * children holding "true" or "false"; in the other sub-views its text is just the attribute
	 * group name.
	 */
	private static final String XML_ATTRCOLLECTION = "AttributeCollection";
    
    private static final String XML_ATTRCOLLECTION_VIEW = "View";
    private static final String XML_ATTRCOLLECTION_EDIT = "Edit";

	private static final String XML_ATTR_GROUP = "AttributeGroup" ;
    
    private static final String XML_EDITABLE = "Editable" ;
    private static final String XML_VIEWABLE = "Viewable" ;

    /**
     * A TabGroup holds one Tab element per tab, and each Tab lists its AttributeCollection names
     * in display order.
     */
    private static final String XML_TABGROUP = "TabGroup" ;
    private static final String XML_TAB = "Tab" ;

	/**
	 * Reassigned at the start of each entry point, so the private helpers always log to the logger
	 * passed by the latest call.
	 */
	private ExportImportLogger expimpLogger;

	public ContainerViewExporterImporter()
	{
		m_sCurrentExportType = ExportTypeEnum.CATALOGVIEW_ENUM.db;
	}

	protected String getExportImportType()
	{
		return m_sCurrentExportType;
	}
	protected String getEntityType()
	{
		return m_sCurrentExportType;
	}

	/**
	 * Null while an initial import runs; importPendingObjects fills it with the names of queued
	 * views, which switches _import to the recursive behaviour. Nothing in this class sets it back
	 * to null.
	 */
	private ArrayList alPendingObjList = null;

	/**
	 * Retries views queued by an earlier _import, reading the XML from the file path stored with
	 * the first queued entry. Every exception is logged as one generic error and not thrown on.
	 */
	public void importPendingObjects(AustinContext ctx,EnvObjectContainer pendingObjects,ExportImportLogger impLogger) throws AustinException
	{
		try
		{
			expimpLogger = impLogger;

			Iterator i = null;

			// Only the queue matching the current export type is read, so catalog and hierarchy
			// views are retried by separately configured instances.
			if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
				i = pendingObjects.getObjIterator(ExportTypeEnum.CATALOGVIEW_ENUM.db);
			else
				i = pendingObjects.getObjIterator(ExportTypeEnum.HIERVIEW_ENUM.db);

			// A null iterator means nothing of this type was queued.
			if(i==null)return;

			alPendingObjList = new ArrayList();
			int nCount=0;
			String sFileName = null;

			// get all objects
			while(i.hasNext()) {
				PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();

				alPendingObjList.add(pendingImportObjInfo.sObjName);
				// Only the first entry's file path is kept, so all queued views are read from that
				// one file.
				if(nCount==0)
				{
					sFileName=pendingImportObjInfo.sFilePath;
					nCount++;
				}
			}

			// Still null when the iterator had no entries.
			if(sFileName==null)
			{
				expimpLogger.logError(ctx,
									  " Filename not found ");
				return;
			}

			// The whole file is parsed and passed to _import, which tries every ContainerView in
			// it, not only the queued names.
			AustinReader reader = new AustinReader(sFileName);
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());

			_import(ctx,anRoot,impLogger);
		}
		catch(Exception e)
		{
			expimpLogger.logError(ctx,
								  " An error occured while recursive import ");
		}
	}

	/**
	 * Imports every ContainerView node under anRoot and logs success or failure for each. The
	 * progress total is the node count on an initial import and the queue size on a recursive one;
	 * for example, 4 nodes with 2 queued names gives a total of 2 in recursive mode.
	 */
	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger)
		throws AustinException
	{
		expimpLogger = impLogger;
		AustinNode aan[] = anRoot.getNodes(XML_CONTAINER_VIEW);

		String sCntViewName = null;
		int nCurrCount = 1;
		int nTotalCount = 0;

		if(alPendingObjList==null)// initial import
			nTotalCount = aan.length;
		else
			nTotalCount = alPendingObjList.size();

		// import ContainerViews
		for( int i = 0; i < aan.length; i++ )
		{
			// The view name comes from the element's name attribute and is used both for logging
			// and as the key in the pending queue.
			sCntViewName = aan[i].getValue("@name",false,true);

			// On success during a recursive import the view is removed from the queue of its type,
			// matched by view name; nothing is removed on an initial import.
			if(this.buildContainerViewFromXML(ctx,aan[i])) {
				if(alPendingObjList!=null) // recursive import
				{
					if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
						m_envPendingObjects.removeObjectFromList(ExportTypeEnum.CATALOGVIEW_ENUM.db,new PendingImportObjInfo("filename is not important",sCntViewName));
					else
						m_envPendingObjects.removeObjectFromList(ExportTypeEnum.HIERVIEW_ENUM.db,new PendingImportObjInfo("filename is not important",sCntViewName));
				}
				// nCurrCount advances only on success, so failed views take no progress slot.
				expimpLogger.logMessage(ctx,
										"imported [" + sCntViewName + "]",
										nCurrCount++,
										nTotalCount);
			}
			else {
				// Failures are queued with the current file name only on an initial import; a
				// failure during a recursive import is logged but not queued again.
				if(alPendingObjList==null)
				{

					if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
					{
						m_envPendingObjects.addObject(ExportTypeEnum.CATALOGVIEW_ENUM.db,
														new PendingImportObjInfo(m_sFileName,
																				 sCntViewName));
					}
					else
					{
						m_envPendingObjects.addObject(ExportTypeEnum.HIERVIEW_ENUM.db,
														new PendingImportObjInfo(m_sFileName,
																				 sCntViewName));

					}

				}

				expimpLogger.logError(ctx,
									  "importing" + " [" + sCntViewName + "]");
			}
		}
	}

	/**
	 * Writes the views named in colNames (or all of them when the collection contains "*") for the
	 * current container type. It logs a progress line or an error per view and then logs every
	 * requested name that matched no row.
	 */
	protected void _export(AustinContext ctx,
						   Writer writer,
						   Collection colNames,
						   ExportImportLogger expLogger)
		throws AustinException
	{
		expimpLogger= expLogger;
		String sCntViewContainerName = null;
		IContainer cnt = null;
		// A "*" entry means export all views of the type; any other names in the collection are
		// then ignored.
		boolean bExportAll = colNames.contains("*");

		// Only a successful write clears it, so a run in which no view is written leaves it true.
		abortXML = true;// set to true at the beginning. check at end of method to detect
							// if the XML file is empty (no object is exported successfully)

		String sExportType = null;
		String CntType = null;

		// CntType is compared with each row's object type so that catalog and hierarchy views,
		// which come from the same table, are kept apart.
		if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
		{
			CntType = "CTG";
			sExportType = "Catalog Views";
		}
		else
		{
			CntType = "CATTREE";
			sExportType = "Hierarchy Views";
		}


		// All view rows of the current company, of both container types; the filtering by CntType
		// happens in the loops below.
		GenSecCviCtgView[] aContainerViews = GenSecCviCtgViewTable.getByCmp(ctx,ctx.getCompanyId());
		// No rows at all is reported as info, not as an error, and abortXML stays true.
		if((aContainerViews!=null && aContainerViews.length==0) || aContainerViews==null)
		{
			expimpLogger.logInfo(ctx,
								 "No " + sExportType + " defined");

			return;
		}

		// export ContainerViews
		int nTotalCount = 0;
		int nCurrCount = 1;
		ArrayList alValidObjs = new ArrayList();
		String sContainerViewName = null;

		// The total gets one count for each row of the right type whose name matches a requested
		// name, plus one for each name with no match so its error also takes a slot. Example:
		// names {A, B} with rows A, A, C of the right type give 2 + 1 = 3, while alValidObjs holds
		// A only once.
		if(!bExportAll)
		{
			boolean bFound = false;
			for (Iterator it = colNames.iterator(); it.hasNext();)
			{
				sContainerViewName = (String)it.next();
				bFound = false;
				for(int i=0 ; i<aContainerViews.length;i++)
				{
					if(!aContainerViews[i].getObjectType().equals(CntType))
						continue;

					if(sContainerViewName.equals(aContainerViews[i].getViewName()))
					{
						if(!bFound)
						{
							alValidObjs.add(aContainerViews[i].getViewName());
							bFound = true;
						}
						nTotalCount++;
					}
					else if(bExportAll)
					{
						nTotalCount++;
					}
				}
				if(!bFound)
					nTotalCount++;// for invalid object
			}
		}
		else
		{
			// In export-all mode the total is simply the number of rows of the right type.
			for(int i=0 ; i<aContainerViews.length;i++)
			{
				if(aContainerViews[i].getObjectType().equals(CntType))
					nTotalCount++;
			}
		}

		// Rows are visited in table order, not in the order of colNames.
		for(int i=0 ; i<aContainerViews.length;i++)
		{
			if(!aContainerViews[i].getObjectType().equals(CntType))
				continue;

			if(!(bExportAll || colNames.contains(aContainerViews[i].getViewName())))
				continue;
			// The container name is looked up by the row's object id with the container type of
			// the current mode; any exception leaves it null, and the view is then logged as an
			// error without being written.
			try {
				if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
					sCntViewContainerName = ctx.getCatalogMgr().getContainerByIdType(aContainerViews[i].getObjectId(),ContainerTypeEnum.CATALOG_ENUM).getName();
				else
				 sCntViewContainerName = ctx.getCatalogMgr().getContainerByIdType(aContainerViews[i].getObjectId(),ContainerTypeEnum.CATEGORY_TREE_ENUM).getName();
			}
			catch (Exception e)
			{
				sCntViewContainerName = null;
			}
			// Each view's export is bracketed in the performance log by a begin and end pair with
			// the same label.
			ctx.getPerfLog().beginIteration("Container Export: [" + aContainerViews[i].getViewName() + "]");
			// Short-circuit evaluation skips the XML write when the container name is null.
			if(sCntViewContainerName!=null && writeContainerViewToXML(ctx,writer,aContainerViews[i],sCntViewContainerName))
			{
				expimpLogger.logMessage(ctx,
							"exported [" +
							"View=" + aContainerViews[i].getViewName() + "," +
							XML_CONTAINER_NAME + "=" + sCntViewContainerName + "]",
							nCurrCount++,
							nTotalCount);
			 // Set to false on the first written view and never back to true in this method.
			 abortXML = false;
			}
			else
			{
				expimpLogger.logError(ctx,
						"exporting [" +
						"View=" + aContainerViews[i].getViewName() + "," +
						XML_CONTAINER_NAME + "=" + sCntViewContainerName + "]");
			}
			ctx.getPerfLog().endIteration("Container Export: [" + aContainerViews[i].getViewName() + "]");
			}
		// Names that matched no row of the right type are reported here, after all real views are
		// done.
		if(!bExportAll)
		{
			for (Iterator j = colNames.iterator(); j.hasNext();)
			{
				sContainerViewName = (String)j.next();
				if(!alValidObjs.contains(sContainerViewName))
				{
					expimpLogger.logError(ctx,"Invalid Container View name [" + sContainerViewName +"]");
				}
			}
		}

	}


	/**
	 * Writes one ContainerView element: the header, ContainerName, Default flag, then one child
	 * per view type. The element is built in a buffer and sent to the writer only when complete,
	 * so any exception returns false and nothing is written for that view.
	 */
	private boolean writeContainerViewToXML(AustinContext ctx, Writer writer, GenSecCviCtgView cntView,String sCntViewContainerName) {
		boolean bSuccess = false;
		
		try {
		
			Writer out = writer;
			writer = new StringWriter();
			ICtgView ctgView = null;
			String sCntViewName = cntView.getViewName();
			String sCntViewAttrCols = null;
			writeGroupHeader(writer, XML_CONTAINER_VIEW, sCntViewName);
			
			// write ContainerName
			writeEntityAttribute(writer, XML_CONTAINER_NAME, sCntViewContainerName);
	
			// The catalog branch writes five sub-views and the hierarchy branch three, each
			// fetched by the same view id with a different view type, in the order the import
			// switch expects.
			if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db)) {
				// get CatalogView
				ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(),CatalogViewEnum.getEnumFromIntValue(CatalogViewEnum.ITEM_EDIT));
				
				// The Default flag is taken from the first view fetched for each type (ITEM_EDIT
				// or CATEGORY_EDIT).
				if (ctgView.isDefaultView())
					writeEntityAttribute(writer, XML_DEFAULT, "true");
				else
					writeEntityAttribute(writer, XML_DEFAULT, "false");
	
				//Edit Item
				buildXML(ctx, writer, ctgView, XML_EDIT_ITEM);
	
				//Bulk Edit
				ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(),CatalogViewEnum.getEnumFromIntValue(CatalogViewEnum.BULK_EDIT));
				buildXML(ctx, writer, ctgView, XML_BULK_EDIT);
	
				//Item List
				ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(),CatalogViewEnum.getEnumFromIntValue(CatalogViewEnum.ITEM_LIST));
				buildXML(ctx, writer, ctgView, XML_ITEM_LIST);
	
				//Popup List
				ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(),CatalogViewEnum.getEnumFromIntValue(CatalogViewEnum.ITEM_POPUP));
				buildXML(ctx, writer, ctgView, XML_ITEM_POPUP);
	
				//Rich Search
				ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(),CatalogViewEnum.getEnumFromIntValue(CatalogViewEnum.ITEM_RICH_SEARCH));
				buildXML(ctx, writer, ctgView, XML_ITEM_RICH_SEARCH);
			} //if
			else {
				// get CatalogView
				ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(),CatalogViewEnum.getEnumFromIntValue(CatalogViewEnum.CATEGORY_EDIT));
			
				if (ctgView.isDefaultView())
					writeEntityAttribute(writer, XML_DEFAULT, "true");
				else
					writeEntityAttribute(writer, XML_DEFAULT, "false");
	
	
				//Edit Category
				buildXML(ctx, writer, ctgView, XML_CATEGORY_EDIT);
	
				//Bulk Edit Category
				ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(),CatalogViewEnum.getEnumFromIntValue(CatalogViewEnum.CATEGORY_BULK_EDIT));
				buildXML(ctx, writer, ctgView, XML_CATEGORY_BULK_EDIT);
	
				//Rich Search Category
				ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(),CatalogViewEnum.getEnumFromIntValue(CatalogViewEnum.CATEGORY_RICH_SEARCH));
				buildXML(ctx, writer, ctgView, XML_CATEGORY_RICH_SEARCH);
	
			} // else
	
			writeGroupFooter(writer, XML_CONTAINER_VIEW);
			out.write(writer.toString());
			bSuccess = true;
		
		} catch (Exception e) {
			bSuccess = false;
		}
        
        return bSuccess;
	}
    
	/**
	 * This function builds the XML of the given CtgView
	 * For eg: CtgView EditItem will look like : <br>
	 * &lt;EditItem> 	<br>
	 * 	&lt;AttributeCollection Name = "attr1">  <br>
	 *  &lt;AttributeCollection Name = "attr2"> 	<br>
	 * &lt;/EditItem> 	<br>
	 * @param ctx
	 * @param writer
	 * @param ctgView
	 * @param type
	 * @throws IOException
	 */
	private void buildXML(AustinContext ctx, Writer writer, ICtgView ctgView, String type) throws IOException {
		// A sub-view with neither top-level attribute groups nor tabs writes no element, so on
		// import that view type is simply not found for this view.
		if (ctgView.getHmAttrGroupHolder().size() == 0 && ctgView.getTabs().size() == 0)
			return;

		String sCntViewAttrCols = null;
		Map.Entry entry = null;
		AttrGroupHolder holder = null;
		writeGroupHeader(writer, type);

		//top level attrGroups for this CtgView
		for (Iterator i = ctgView.getHmAttrGroupHolder().entrySet().iterator(); i.hasNext();) {
			entry = (Map.Entry) i.next();
			holder = (AttrGroupHolder) entry.getValue();
			// Attribute groups are written by name, not id, so the import can map them to ids
			// again by name in the target environment.
			sCntViewAttrCols = ctx.getCatalogMgr().getAttrGroupById(holder.getAttrGroupId()).getName();

			// Only edit and bulk-edit types write a nested AttributeCollection with View and Edit
			// children; list, popup and rich-search types write the group name as the element
			// value.
			if (type.equals(XML_EDIT_ITEM) || type.equals(XML_BULK_EDIT) || type.equals(XML_CATEGORY_EDIT) || type.equals(XML_CATEGORY_BULK_EDIT)){
				writeGroupHeader(writer, XML_ATTRCOLLECTION, sCntViewAttrCols);
	
				//Write editable and viewable attributes
				if ((holder.getViewable() + "").equals("V")) {
					writeEntityAttribute(writer, XML_ATTRCOLLECTION_VIEW, "true");
					writeEntityAttribute(writer, XML_ATTRCOLLECTION_EDIT, "false");
				} else {
					writeEntityAttribute(writer, XML_ATTRCOLLECTION_VIEW, "false");
					writeEntityAttribute(writer, XML_ATTRCOLLECTION_EDIT, "true");
				}
	
				writeGroupFooter(writer, XML_ATTRCOLLECTION);
			} else {				
				writeEntityAttribute(writer, XML_ATTRCOLLECTION, sCntViewAttrCols);
			}

		}

		//build tab XML
		if (type.equals(XML_EDIT_ITEM) || type.equals(XML_ITEM_RICH_SEARCH)|| type.equals(XML_CATEGORY_EDIT) || type.equals(XML_CATEGORY_RICH_SEARCH)){
			
			ArrayList alCntViewTabs = ctgView.getTabs();	
			ArrayList alCntViewAttrGroupNames = null;
			CtgTab ctgTab = null;

			if(alCntViewTabs!=null && alCntViewTabs.size()!=0) {
				writeGroupHeader(writer, XML_TABGROUP);

				//for each tab
				for(int i = 0 ; i < alCntViewTabs.size() ; i++){
					ctgTab = (CtgTab)alCntViewTabs.get(i);
					writeGroupHeader(writer, XML_TAB, ctgTab.getTabName());
				
					// Names are resolved from the tab's ordered id list, so the written order
					// keeps the tab's attribute group order.
					alCntViewAttrGroupNames = AttrGroup.getNamesByIds(ctx, ctgTab.getOrderedAttrGroupList());
					if(alCntViewAttrGroupNames!=null && alCntViewAttrGroupNames.size()!=0) {

						//for each attrGroupIds, get their name and write xml
						for(int j = 0 ; j < alCntViewAttrGroupNames.size() ; j++) {
							writeEntityAttribute(writer, XML_ATTRCOLLECTION, ((IdName)alCntViewAttrGroupNames.get(j)).getName());
						}
					}
					writeGroupFooter(writer, XML_TAB);
				}
				writeGroupFooter(writer, XML_TABGROUP);
			}			
		}
		writeGroupFooter(writer, type);
	}

	
	/**
	 * Returns false on any exception and logs "container not found" only when the container lookup
	 * had not succeeded. Each sub-view commits on its own, so sub-views stored before a later
	 * failure stay in the database.
	 */
	private boolean buildContainerViewFromXML(AustinContext ctx,AustinNode an) {
		boolean bSuccess = false;
		
		// get values from xml file
		IContainer cnt = null;
		String sCntViewName = null;
		String sCntViewCntName = null;
		try {
			
			sCntViewName = an.getValue("@name",false,true);
			sCntViewCntName = an.getValue(XML_CONTAINER_NAME);
	
			// Boolean(String) yields true only for "true" in any letter case; a missing or other
			// value gives false.
			boolean bDefault = new Boolean(an.getValue(XML_DEFAULT)).booleanValue();
			boolean bFilter = true;
			
			boolean bEmptyView = true;
			AustinNode[] anCntViewSubViews= null;
	
			if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
				cnt = ctx.getCatalogMgr().getCatalogByName(sCntViewCntName);
			else
				cnt = ctx.getCatalogMgr().getCategoryTreeByNameVersion(sCntViewCntName,999999999);//latest
				
	
			// Walks every CatalogViewEnum ordinal; the switch picks only the ordinals that belong
			// to the current export type, so all other ordinals keep bFilter true and are skipped.
			for(int i=0 ; i<CatalogViewEnum.getEnums().length; i++)
			{
				bFilter =true;
	
				if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db)) {
					switch(i)
					{
						case CatalogViewEnum.ITEM_EDIT:
							anCntViewSubViews = an.getNodes(XML_EDIT_ITEM,false);
							bFilter = false;
							break;
						case CatalogViewEnum.BULK_EDIT:
							anCntViewSubViews = an.getNodes(XML_BULK_EDIT,false);
							bFilter = false;
							break;
						case CatalogViewEnum.ITEM_LIST:
							anCntViewSubViews = an.getNodes(XML_ITEM_LIST,false);
							bFilter = false;
							break;
						case CatalogViewEnum.ITEM_POPUP:
							anCntViewSubViews = an.getNodes(XML_ITEM_POPUP,false);
							bFilter = false;
							break;
						case CatalogViewEnum.ITEM_RICH_SEARCH:
							anCntViewSubViews = an.getNodes(XML_ITEM_RICH_SEARCH,false);
							bFilter = false;
							break;
					}
				} //if
				else {
					switch(i)
					{
						case CatalogViewEnum.CATEGORY_EDIT:
							anCntViewSubViews = an.getNodes(XML_CATEGORY_EDIT,false);
							bFilter = false;
							break;
						case CatalogViewEnum.CATEGORY_BULK_EDIT:
							anCntViewSubViews = an.getNodes(XML_CATEGORY_BULK_EDIT,false);
							bFilter = false;
							break;
						case CatalogViewEnum.CATEGORY_RICH_SEARCH:
							anCntViewSubViews = an.getNodes(XML_CATEGORY_RICH_SEARCH,false);
							bFilter = false;
							break;
					}
				} //else
	
				// Any sub-view element array found clears bEmptyView; the loop index i is passed
				// as the view type, so buildSubViews gets the CatalogViewEnum int for that
				// element.
				if(!bFilter && anCntViewSubViews!=null) {
					if(bEmptyView)bEmptyView = false;

					for( int j = 0; j < anCntViewSubViews.length; j++ )
						buildSubViews(ctx,anCntViewSubViews[j],sCntViewName,cnt,bDefault,i);
				}
			}
	
			// When the XML had no sub-view element of the current type, an empty view of that name
			// is stored instead.
			if(bEmptyView)
				this.buildEmptyView(ctx,sCntViewName,cnt,bDefault);
			
			bSuccess = true;
		}
		catch (Exception ae) {
			bSuccess = false;
			
			if(cnt==null) {
				expimpLogger.logError(ctx,
						" Container [" + sCntViewCntName + "] not found");
			}
		}
		
		return bSuccess;
	}
	
	/**
	 * This function takes an XML of a particular view for eg: EditItem
	 * For eg: CtgView EditItem will look like : <br>
	 * &lt;EditItem> 	<br>
	 * 	&lt;AttributeCollection Name = "attr1" View = "true" Edit = "false">  <br>
	 *  &lt;AttributeCollection Name = "attr2" View = "true" Edit = "false"> 	<br>
	 * &lt;/EditItem> 	<br>
	 * and creates the CtgView object.
	 * @param ctx
	 * @param an
	 * @param sCntViewName
	 * @param cnt
	 * @param bDefault
	 * @param nViewType
	 */
	private void buildSubViews(AustinContext ctx,AustinNode an,String sCntViewName,IContainer cnt,boolean bDefault,int nViewType)
	{
		String sCntViewAttrCollection= null;
		String sCntViewAttrCollectionView = null;
        String sCntViewAttrCollectionEdit = null;
    
        int attrGroupId = -1;
		int nViewId = -1;
    
		ICtgView ictgView = null;
		CtgView ctgView = null;
        CtgTab ctgTab = null;

		// For edit and bulk-edit types each collection's name, View and Edit flags are read; other
		// types take the name from the element text and are always treated as editable.
		AustinNode aan[] = an.getNodes(XML_ATTRCOLLECTION, false);
		HashMap hmAttrGroupHolder = new HashMap();
		if (aan != null && aan.length != 0) {
			for ( int i = 0; i < aan.length; i++ ) {

				//Get Attribute Collection names (view types ITEM_EDIT, BULK_EDIT, CATEGORY_EDIT and CATEGORY_BULK_EDIT carry View/Edit flags)
				if(nViewType == CatalogViewEnum.ITEM_EDIT	||
					nViewType == CatalogViewEnum.BULK_EDIT ||
					nViewType == CatalogViewEnum.CATEGORY_EDIT ||
					nViewType == CatalogViewEnum.CATEGORY_BULK_EDIT )
				{
					sCntViewAttrCollection = aan[i].getValue("@name", false, true);
					sCntViewAttrCollectionView = aan[i].getValue(XML_ATTRCOLLECTION_VIEW);
					sCntViewAttrCollectionEdit = aan[i].getValue(XML_ATTRCOLLECTION_EDIT);
				} else {
					sCntViewAttrCollection = aan[i].getValue();
					sCntViewAttrCollectionView = "false";
                    sCntViewAttrCollectionEdit = "true";
				}

				//Lookup attr groups
				attrGroupId = AttrGroup.getIdByName(ctx, sCntViewAttrCollection);

				// An unknown attribute group name throws before anything is written for this
				// sub-view, and the exception ends the import of the whole container view.
				if(attrGroupId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
					throw new AustinException(" Attribute Collection [" + sCntViewAttrCollection + "] not found ");

				//create HashMap of AttrGroups and its content
				AttrGroupHolder attrGroupHolder = null;
				// View="true" takes precedence: a group with both flags true is stored as viewable
				// ('V').
				if(sCntViewAttrCollectionView.equals("true")) {
					attrGroupHolder = new AttrGroupHolder(attrGroupId, 'V');
				} else if(sCntViewAttrCollectionEdit.equals("true")) {
					attrGroupHolder = new AttrGroupHolder(attrGroupId, 'E');
				}

				// Keyed by the id as a string, so a group named twice in one sub-view leaves a
				// single entry, the last one read.
				hmAttrGroupHolder.put(attrGroupId + "", attrGroupHolder);
			}
		}

		// An existing view with this name and type on the container supplies its id so that the
		// UPDATE writes over it; otherwise -1 is passed as the id.
		ictgView = ctx.getCtgViewMgr().getByName(cnt,sCntViewName,CatalogViewEnum.getEnumFromIntValue(nViewType));
		if(ictgView != null) nViewId = ictgView.getViewId();

		//Ok we have now loaded the attrgroup for the top level. We can create the CtgView object
		ctgView = new CtgView(  ctx ,
								nViewId,//viewId
								sCntViewName, //viewName
								cnt,
								CatalogViewEnum.getEnumFromIntValue(nViewType), //viewType
								null, //list of names
								hmAttrGroupHolder, //top level attrGroup
								null, //no tabs for a start
								false //not a default template
		 );
		
		
		// Same transaction pattern throughout: commit on success, roll back and throw a generic
		// AustinException on any failure, and always clean up the DB context.
		ctx.getDBContext().useTransaction();
		try{
			ctgView.toDB(DatabaseActionEnum.UPDATE);
			ctx.getDBContext().commit();
		}
		catch(Exception e) {
			ctx.getDBContext().rollback();
			throw new AustinException("Error creating Catalog/Hierarchy View");
		}
		finally{
			ctx.getDBContext().cleanUp();
		}

		//default bit
		if(bDefault) {
			if(cnt instanceof  ICatalog)
				CtgView.setDefaultViewForUser(ctx ,ctx.getCompanyId(),cnt.getId(), SessionBeanEnum.getEnumFromIntValue(SessionBeanEnum.CTG) , ctx.getSecurityContext().getUserId() , ctgView.getViewId());
			else
				CtgView.setDefaultViewForUser(ctx ,ctx.getCompanyId(),cnt.getId(), SessionBeanEnum.getEnumFromIntValue(SessionBeanEnum.CATTREE) , ctx.getSecurityContext().getUserId() , ctgView.getViewId());
		}

		//Tab view must be for Edit Item / Edit Category or Rich Search only
		if(	nViewType == CatalogViewEnum.ITEM_EDIT ||
			nViewType == CatalogViewEnum.ITEM_RICH_SEARCH ||
			nViewType == CatalogViewEnum.CATEGORY_EDIT ||
			nViewType == CatalogViewEnum.CATEGORY_RICH_SEARCH)
		{

			// The tab group is optional; without it the view keeps only its top-level attribute
			// groups.
			AustinNode anCtgTabGroup = an.getNode(XML_TABGROUP, false);
			if(anCtgTabGroup!=null) {
				AustinNode[] anCtgTabs = anCtgTabGroup.getNodes(XML_TAB);
				if(anCtgTabs!=null) {

					AustinNode[] anCtgTabAttr = null;
					ArrayList alAttrGroupIds = null;
					String sCtgTabName = null;
					try {
						//for each tab
						for(int i = 0 ; i < anCtgTabs.length ; i++){

							// Each tab opens and commits its own transaction, so when a later tab
							// fails only that tab is rolled back and earlier tabs stay stored;
							// cleanUp runs once, after the loop ends or fails.
							ctx.getDBContext().useTransaction();
							alAttrGroupIds = null;

							anCtgTabAttr = anCtgTabs[i].getNodes(XML_ATTRCOLLECTION, false);
							sCtgTabName = anCtgTabs[i].getValue("@name",false,true);

							//for each attrGroups in tab, get their ids
							if(anCtgTabAttr!=null) {
								alAttrGroupIds = new ArrayList();
								for(int j = 0 ; j < anCtgTabAttr.length ; j++){
									sCntViewAttrCollection = anCtgTabAttr[j].getValue();

									// Tab entries are looked up by name exactly like top-level
									// groups, and an unknown name aborts the remaining tabs.
									attrGroupId = AttrGroup.getIdByName(ctx, sCntViewAttrCollection);

									if(attrGroupId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
										throw new AustinException(" Attribute Collection [" + sCntViewAttrCollection + "] not found");

									alAttrGroupIds.add(attrGroupId + "");
								}
							}

							//end of tab, ready to construct CtgTab
							//see if this tab already exists, based on its name
							ctgTab = ctgView.getTabByName(sCtgTabName);
							if (ctgTab == null) {
								ctgTab = new CtgTab(ctx, sCtgTabName, ctgView);
								ctgView.addCtgTab(ctgTab);
							} else {
								ctgTab.setTabName( sCtgTabName );
								ctgView.addCtgTab(ctgTab); //replace with newly constructed ctgTab
							}
							// A tab element without AttributeCollection children leaves the tab's
							// ordered group list unchanged.
							if(anCtgTabAttr!=null) {
								ctgTab.setOrderedAttrGroupList(alAttrGroupIds);
							}
							// Tabs are written after each tab, so the stored set grows one tab per
							// committed transaction.
							ctgView.tabsToDB();//write to DB
							ctx.getDBContext().commit();
						}
					}
					catch(Exception e) {
						ctx.getDBContext().rollback();
						throw new AustinException("Error creating Catalog/Hierarchy Tab View");
					}
					finally{
						ctx.getDBContext().cleanUp();
					}
				}
			}
		} //tab view

	}

	/**
	 * Stores a view that has no view type and no attribute groups. Any existing view of the same
	 * name is first deleted, looked up as ITEM_EDIT for a catalog and as CATEGORY_EDIT otherwise.
	 */
	private void buildEmptyView(AustinContext ctx,String sCntViewName,IContainer cnt,boolean bDefault)
	{
		int nViewId = -1;
		ICtgView ictgView = null;

		if(cnt instanceof  ICatalog)
			ictgView = ctx.getCtgViewMgr().getByName(cnt,sCntViewName,CatalogViewEnum.getEnumFromIntValue(CatalogViewEnum.ITEM_EDIT));
		else
			ictgView = ctx.getCtgViewMgr().getByName(cnt,sCntViewName,CatalogViewEnum.getEnumFromIntValue(CatalogViewEnum.CATEGORY_EDIT));

		// The delete runs in its own transaction before the new view is written, so a failure
		// later still leaves the old view removed.
		if(ictgView != null) {
			nViewId = ictgView.getViewId();

			ctx.getDBContext().useTransaction();
			try{
				ctx.getCtgViewMgr().delById(nViewId);
				ctx.getDBContext().commit();
			}
			catch(Exception e) {
				ctx.getDBContext().rollback();
				throw new AustinException("Error deleting existing entry Catalog/Hierarchy View");
			}
			finally{
				ctx.getDBContext().cleanUp();
			}
			// Reset so that the new CtgView gets -1 as its id instead of the deleted one.
			nViewId = -1;
		}
						
		// The view type is null here, unlike in buildSubViews, where the type comes from the
		// sub-view element.
		CtgView ctgView = new CtgView(  ctx ,
								nViewId,//viewId
								sCntViewName, //viewName
								cnt,
								null, //viewType
								null, //list of names
								new HashMap(), //top level attrGroup
								null, //no tabs for a start
								false //not a default template
		);		
		
		// Written with the same commit, rollback and cleanUp pattern as in buildSubViews.
		ctx.getDBContext().useTransaction();
		try{
			ctgView.toDB(DatabaseActionEnum.UPDATE);
			ctx.getDBContext().commit();
		}
		catch(Exception e) {
			ctx.getDBContext().rollback();
			throw new AustinException("Error creating Catalog/Hierarchy View");
		}
		finally{
			ctx.getDBContext().cleanUp();
		}

		//default bit
		if(bDefault) {
			if(cnt instanceof  ICatalog)
				CtgView.setDefaultViewForUser(ctx ,ctx.getCompanyId(),cnt.getId(), SessionBeanEnum.getEnumFromIntValue(SessionBeanEnum.CTG) , ctx.getSecurityContext().getUserId() , ctgView.getViewId());
			else
				CtgView.setDefaultViewForUser(ctx ,ctx.getCompanyId(),cnt.getId(), SessionBeanEnum.getEnumFromIntValue(SessionBeanEnum.CATTREE) , ctx.getSecurityContext().getUserId() , ctgView.getViewId());
		}
	}
}
