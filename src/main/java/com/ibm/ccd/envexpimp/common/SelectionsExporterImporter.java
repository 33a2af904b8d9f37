package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.content.common.StaticSelectionBean;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IDynamicSelection;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.enum_.gen.ExportTypeEnum;
import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgSelSelection;
import common.gendb.GenCtgSelSelectionTable;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.MultiTypeList;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class handles the export and import of Static & Dynamic Selection
 * objects of the system.
 * <p>
 * Static Selections reference other externalized objects, i.e. the Hierarchy,
 * its Category Paths and Item PKs. Before a Static Selection can be imported,
 * all these dependent objects must exist.
 * <p>
 * The importing happens in 2 passes:-
 * <p>Pass-1: Import the Selection object if all the dependent objects are
 * present; otherwise it is added to the Pending List
 * <p>Pass-2: Import the pending Selection objects again, once the dependent
 * objects may have been imported in the meantime
 */

public class SelectionsExporterImporter extends AbstractExporterImporter {
	public static final String copyright = "Licensed Material - Property of Sample Vendor"
			+ " , 5724-I68." + " (C) Copyright Sample Vendor"
			+ " 2000, 2004 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication"
			+ " or disclosure restricted by GSA ADP Schedule Contract with Sample"
			+ " Vendor.";

	private static Logger logger = Logger
			.getLogger(SelectionsExporterImporter.class.getName());

	private static String XML_SELECTIONS = "Selections";

	private static String XML_SELECTION = ExportTypeEnum.SELECTION_ENUM.db;

	private static String XML_SELECTION_TYPE = "SelectionType";

	private static String XML_NAME = "Name";

	private static final String XML_CATALOG = "Catalog";

	private static final String XML_CATALOG_VERSION = "CatalogVersion";

	private static final String XML_ACG = "Acg";

	private static final String XML_HIERARCHY = "Hierarchy";

	private static final String XML_CATEGORY_PATHS = "CategoryPaths";

	private static final String XML_CATEGORY_PATH = "CategoryPath";

	private static final String XML_ITEMS = "Items";

	private static final String XML_ITEM = "Item";

	private static final String XML_INCLUDE_UNASSIGNED = "IncludeUnassigned";

	private static final String XML_RULE_STRING = "RuleString";

	/**
	 * Separator between path segments, shared by export and import; changing it on one side only
	 * makes exported paths unresolvable on import.
	 */
	private static final String CATEGORY_DELIMITER = "~~~~~";

	// reference to the ExportImportLogger object
	private ExportImportLogger expimpLogger;

	// This list contains a collection of objects names which are pending from
	// earlier phase of import.
	private ArrayList m_alPendingObj = null;

	/**
	 * This method returns the String value representing the object type which
	 * is being Exported/Imported by this class
	 * <p>
	 * Since this class handles both Static & Dynamic Selections, the same
	 * value is returned in both the cases.
	 */
	protected String getEntityType() {
		return XML_SELECTION;
	}

	/**
	 * This method returns the entry tag/header String for the XML file
	 * representing this class in the Archive e.g. <Selections>
	 * <p>
	 * i.e. the root element of the XML file
	 */
	protected String getExportImportType() {
		return XML_SELECTIONS;
	}

	/**
	 * This method facilitates the Export operation of the Static & Dynamic
	 * Selections from the system to the XML file
	 * <p>
	 * It calls the method <code>writeSelectionToXML</code> to actually create
	 * the XML fragment using appropriate Austin files
	 *
	 * @see #writeSelectionToXML(AustinContext, Writer, ISelection)
	 */
	protected void _export(AustinContext ctx, Writer writer,
			Collection colSelections, ExportImportLogger expLogger)
			throws AustinException {
		this.expimpLogger = expLogger;

		String sExportType = null;
		try {
			// first check, if all Entries are to be exported
			boolean bExportAll = colSelections.contains("*");
			String sSelName = null;

			// Starts as abort and is cleared only when at least one selection is written, so an
			// export where nothing is written keeps the file marked for discard.
			abortXML = true;
			GenCtgSelSelection[] genSels = null;
			genSels = GenCtgSelSelectionTable.getByCompany(ctx, ctx
					.getCompanyId());
			// A company with no selections ends the export early, and abortXML is still true at
			// that point.
			if ((genSels == null) || ((genSels != null) && (genSels.length == 0))) {
				expimpLogger.logInfo(ctx, "No " + XML_SELECTIONS + " defined");
				return;
			}

			// variables required for showing progressive messages to the user
			int nTotalCount = (bExportAll ? genSels.length : colSelections
					.size());
			int nCurrCount = 1;
			for (int i = 0; i < genSels.length; i++) {
				sSelName = genSels[i].getSelectionName();

				// entity would be exported if EITHER it is found in the user
				// input list OR all are to be exported
				if (bExportAll || colSelections.contains(sSelName)) {
					ISelection sel = ctx.getCatalogMgr().getSelection(ctx,
							genSels[i].getSelectionId());
					if (sel != null) {
						ctx.getPerfLog().beginIteration(
								XML_SELECTION + " Export: [" + sSelName + "]");
						if (writeSelectionToXML(ctx, writer, sel)) {
							// if even one Entity is exported, the XML file
							// is kept
							abortXML = false;
							expimpLogger.logMessage(ctx, "exported ["
									+ sSelName + "]", nCurrCount++,
									nTotalCount);
						}
						sel = null;
						ctx.getPerfLog().endIteration(
								XML_SELECTION + " Export: [" + sSelName + "]");
					}
				}

				// if all entries are to be exported, then the following check
				// would be ignored
				if (!bExportAll) {
					// report the requested names which are not defined
					Iterator it = colSelections.iterator();
					while (it.hasNext()) {
						String strSelectionName = (String) it.next();
						GenCtgSelSelection[] sels = null;
						try {
							sels = GenCtgSelSelectionTable.getByName(ctx, ctx
									.getCompanyId(), strSelectionName);
						} finally {
							if (sels == null) {
								expimpLogger.logError(ctx, "Invalid "
										+ XML_SELECTION + " name ["
										+ strSelectionName + "]");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			expimpLogger.logError(ctx, "Error exporting [" + XML_SELECTIONS
					+ "]");
			logger.error("ERROR exporting [" + XML_SELECTIONS + "]", e);
		}
	}

	/**
	 * This method facilitates the Import operation of the Static & Dynamic
	 * Selections from the XML file into the system
	 * <p>
	 * It calls the method <code>buildSelectionFromXML</code> to actually
	 * populate the DB tables using appropriate Austin files
	 * <p>
	 * It is invoked only once for a particular XML file for all Selections
	 * entries
	 *
	 * @see #buildSelectionFromXML(AustinContext, AustinNode, String)
	 */
	protected void _import(AustinContext ctx, AustinNode anRoot,
			ExportImportLogger impLogger) throws AustinException {
		this.expimpLogger = impLogger;
		int nTotalCount = 0;
		int nCurrCount = 1;

		AustinNode[] aan = anRoot.getNodes(XML_SELECTION, false);
		if (aan == null) {
			logger.error("Error importing " + XML_SELECTIONS
					+ ". Invalid XML file [" + m_sFileName + "]");
			expimpLogger.logError(ctx, "reading Archive file");
			return;
		}

		// if there's some pending entries from import of earlier phase, then
		// only those entries should be imported, others ignored. In this case,
		// the count should be adjusted accordingly
		if (m_alPendingObj != null) {
			nTotalCount = m_alPendingObj.size();
		} else {
			nTotalCount = aan.length;
		}

		for (int i = 0; i < aan.length; i++) {
			String sSelectionName = aan[i].getValue(XML_NAME);

			// if this object is pending for import from earlier phase, then
			// import it now. Other objects to be ignored
			if ((m_alPendingObj == null)
					|| m_alPendingObj.contains(sSelectionName)) {
				ctx.getPerfLog().beginIteration(
						XML_SELECTION + " Import: [" + sSelectionName + "]");
				if (buildSelectionFromXML(ctx, aan[i], XML_SELECTION)) {
					// if this object was added by the earlier phase, we need to
					// remove it from the file list
					if (m_alPendingObj != null) {
						// A pending entry is removed only on success during the retry pass; a
						// failed retry stays listed but is not added again, so it is never
						// duplicated.
						m_envPendingObjects.removeObjectFromList(XML_SELECTION,
								new PendingImportObjInfo(m_sFileName,
										sSelectionName));
					}
					expimpLogger.logMessage(ctx, "imported ["
							+ sSelectionName + "]", nCurrCount++, nTotalCount);
				} else {
					// if this object was not added by the earlier phase, we add
					// it to the list
					if (m_alPendingObj == null) {
						m_envPendingObjects.addObject(XML_SELECTION,
								new PendingImportObjInfo(m_sFileName,
										sSelectionName));
					}
				}
				ctx.getPerfLog().endIteration(
						XML_SELECTION + " Import: [" + sSelectionName + "]");
			}
		}
	}

	/**
	 * This method creates the XML fragment for the each Selections entity
	 *
	 * @param ctx
	 *            reference to AustinContext object
	 * @param writer
	 *            reference to the xml file writer
	 * @param sel
	 *            reference to the ISelection object
	 * @return appropriate status of the operation
	 */
	private boolean writeSelectionToXML(AustinContext ctx, Writer writer,
			ISelection sel) {
		try {
			writeEntityHeader(writer);
			writeEntityAttribute(writer, XML_SELECTION_TYPE, sel.getType());
			writeEntityAttribute(writer, XML_NAME, sel.getName());

			SelectionTypeEnum typeEnum = SelectionTypeEnum
					.getEnumFromDbName(sel.getType());

			String objectGroupName = GenSecObgObjectGroupTable.getById(ctx,
					sel.getObjectGroupId()).getName();
			writeEntityAttribute(writer, XML_ACG, objectGroupName);

			// use CATALOG from selection as key
			ICatalog ctg = sel.getCatalog();

			writeEntityAttribute(writer, "Catalog", ctg.getName());
			// The version id is written but the importer reads it without using the value, so the
			// catalog is resolved by name alone.
			writeEntityAttribute(writer, "CatalogVersion", ""
					+ sel.getCatalog().getVersionId());

			// remaining elements depend on whether the selection is Static
			// or Dynamic
			if (typeEnum == SelectionTypeEnum.STATICSELECTION_ENUM) {
				IStaticSelection staticSel = (IStaticSelection) sel;

				MultiTypeList mtlCat = staticSel.getCategoryIds();
				// A null or empty id list skips the category lookup below, so an empty
				// CategoryPaths group is still written; import treats an empty group as "no
				// categories".
				int[] catIds = mtlCat.toArrayInt();
				MultiTypeList mtlItm = staticSel.getItemIds();
				int[] itmIds = mtlItm.toArrayInt();
				ICategoryTree ctr = staticSel.getCategoryTree();
				// selection tree used
				writeEntityAttribute(writer, XML_HIERARCHY, ctr.getName());

				// add categories
				writeGroupHeader(writer, "CategoryPaths");
				if (!(catIds == null || catIds.length == 0)) {
					ICategorySet categorySet = ctx.getCatalogMgr()
							.getCategorySet(ctr, catIds);
					Iterator catIter = categorySet.getIterator();
					while (catIter.hasNext()) {
						ICategory cat = (ICategory) catIter.next();
						if (null != cat) {
							// Only the first full path of each category is exported, with the
							// hierarchy root omitted; import prepends the Hierarchy name and the
							// same delimiter to rebuild the lookup path.
							String path = StringUtils.checkString((String) cat
									.getFullPaths(CATEGORY_DELIMITER, false).get(0), "");
							if (path != "") {
								writeEntityAttributeWithCDATA(writer,
										XML_CATEGORY_PATH, path);
							}
						}
					}
				}
				writeGroupFooter(writer, "CategoryPaths");

				// add items
				writeGroupHeader(writer, "Items");
				IItemSet itemSet = ctx.getCatalogMgr().getItemSet(ctg, itmIds,
						true);
				Iterator itmIter = itemSet.getIterator();
				while (itmIter.hasNext()) {
					IItem itm = (IItem) itmIter.next();
					if (null != itm) {
						writeEntityAttributeWithCDATA(writer, XML_ITEM, itm
								.getPrimaryKey());
					}
				}
				writeGroupFooter(writer, "Items");

				// add unCategorized items (special category id -3)
				boolean bUnassignedChecked = false;
				StaticSelectionBean staticSelBean = (StaticSelectionBean) staticSel;
				bUnassignedChecked = staticSelBean.doesCatIdExistInSelection(
						ctx, -3, staticSelBean.getId());
				writeEntityAttribute(writer, XML_INCLUDE_UNASSIGNED, ""
						+ bUnassignedChecked);
			} else if (typeEnum == SelectionTypeEnum.DYNAMICSELECTION_ENUM) {
				// get the ruleString, create the rule element
				String rule = StringUtils.checkString(((IDynamicSelection) sel)
						.getRule(), "");
				writeEntityAttributeWithCDATA(writer, XML_RULE_STRING, rule);
			}

			writeEntityFooter(writer);
			return true;
		} catch (IOException e) {
			expimpLogger.logError(ctx, "exporting [" + sel.getName() + "]");
			return false;
		}
	}

	/**
	 * This method imports each Selection entity into the system using the Austin
	 * files. A Static Selection requires the dependent Hierarchy, Category
	 * Paths and Item PK objects for its creation
	 * <p>
	 * If any Category Path or Item PK cannot be found, the import of the
	 * selection fails.
	 *
	 * @param ctx
	 *            reference to AustinContext object
	 * @param an
	 *            reference to the XML Selection object
	 * @param sExportType
	 *            String representing the exported object type
	 * @return appropriate status of the operation
	 * @see #getEntityType()
	 */
	private boolean buildSelectionFromXML(AustinContext ctx, AustinNode an,
			String sExportType) {
		String selName = StringUtils.checkString(an.getValue(XML_NAME), "");
		String selType = StringUtils.checkString(an
				.getValue(XML_SELECTION_TYPE), "");
		
		String selCatalogName = StringUtils.checkString(an
				.getValue(XML_CATALOG), "");
		// The version is read but not kept; only the catalog name chooses the target catalog.
		StringUtils.checkString(an.getValue(XML_CATALOG_VERSION), "");
		String selAcg = StringUtils.checkString(an.getValue(XML_ACG), "");

		try {
			int companyID = ctx.getCompanyId();

			ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(selCatalogName);
			GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx,
					selAcg, companyID);

			// determine if Static or Dynamic
			SelectionTypeEnum typeEnum = SelectionTypeEnum
					.getEnumFromDbName(selType);

			if (typeEnum == SelectionTypeEnum.STATICSELECTION_ENUM) {
				// get REFERENCES
				String selHierarchyName = StringUtils.checkString(an
						.getValue(XML_HIERARCHY), "");
				ICategoryTree selTree = ctx.getCatalogMgr()
						.getCategoryTreeByName(selHierarchyName);
				// use the REFERENCES to build the selection
				IStaticSelection staticSelection = ctx.getCatalogMgr()
						.buildStaticSelection(ctx, ctg, selName);
				// the tree and acg are added to the selection
				staticSelection.setObjectGroupId(acg.getId());
				staticSelection.setCategoryTree(selTree);

				// for each cat path .. add categories
				AustinNode[] catPathNodes = null;
				AustinNode catPathsGroupNode = an.getNode(XML_CATEGORY_PATHS);
				// now get ALL the catPath nodes
				catPathNodes = catPathsGroupNode.getNodes(XML_CATEGORY_PATH,
						false);
				if (!(catPathNodes == null || catPathNodes.length == 0)) {
					for (int i = 0; i < catPathNodes.length; i++) {
						AustinNode catPathNode = catPathNodes[i];
						// now get the value for each
						String fullCategoryPath = selHierarchyName
								+ CATEGORY_DELIMITER + catPathNode.getValue();
						ICategory category = selTree.getCategoryByPath(
								fullCategoryPath, CATEGORY_DELIMITER);
						// A missing category aborts this selection before toDB, so nothing is
						// stored and _import puts the name on the pending list for a later pass.
						if (category == null) {
							return false;
						} else {
							int categoryID = category.getId();
							staticSelection.addCategoryId(categoryID);
						}

					}
				}

				// for each item pk ... add items

				AustinNode[] itemPKNodes = null;
				AustinNode itemPKGroupNode = an.getNode(XML_ITEMS);
				// now get ALL the itemPKs
				itemPKNodes = itemPKGroupNode.getNodes(XML_ITEM, false);
				if (!(itemPKNodes == null || itemPKNodes.length == 0)) {
					for (int i = 0; i < itemPKNodes.length; i++) {
						AustinNode itemPKNode = itemPKNodes[i];
						// now get the value for each
						String itemPK = itemPKNode.getValue();
						// now get the item from the catalog by its PK
						IItem item = (IItem) ctg.getEntryByPrimaryKey(itemPK);
						// A missing item fails the selection the same way as a missing category,
						// so it can be retried once the items have been imported.
						if (item == null) {
							return false;
						} else {
							int itemID = item.getId();
							staticSelection.addItemId(itemID);
						}
					}
				}

				// get the unassigned items
				// populate the special category -3 to reflect there are
				// unassigned items for the selection
				String strIncludeUnassinged = an.getNode(XML_INCLUDE_UNASSIGNED)
						.getValue();
				// Only the exact lowercase "true" written on export turns the flag on; any other
				// value leaves the special category out.
				if (strIncludeUnassinged.equals("true")) {
					staticSelection.addCategoryId(-3);
				}

				staticSelection.toDB();
			} else if (typeEnum == SelectionTypeEnum.DYNAMICSELECTION_ENUM) {
				// get the ruleString
				String selRuleString = StringUtils.checkString(an
						.getValue(XML_RULE_STRING), "");
				// create selection using the ruleString
				IDynamicSelection dynamicSelection = ctx.getCatalogMgr()
						.buildDynamicSelection(ctx, ctg, selName,
								selRuleString);
				// add the acg
				dynamicSelection.setObjectGroupId(acg.getId());
				dynamicSelection.toDB();
			}
			// The commit runs only after every reference has resolved and the selection has been
			// written, so a failed selection leaves no partial rows from this method.
			ctx.getDBContext().commit();

			return true;
		} catch (Exception e) {
			expimpLogger.logError(ctx, "Error importing Selection [" + selName
					+ "]");
			logger.debug("Error importing Selection [" + selName + "]", e);
			return false;
		}
	}

	/**
	 * This method retrieves the pending object info - for all objects and
	 * imports the same again
	 * <p>
	 * It checks whether the object was successfully imported or not, and based
	 * on the result, the remove/addition from the Pending List is done
	 *
	 * @param ctx
	 *            reference to AustinContext object
	 * @param pendingObjects
	 *            container of all pending objects
	 * @param impLogger
	 *            reference to the ExportImportLogger object
	 * @see EnvObjectContainer
	 */
	public void importPendingObjects(AustinContext ctx,
			EnvObjectContainer pendingObjects, ExportImportLogger impLogger)
			throws AustinException {
		this.expimpLogger = impLogger;

		try {
			Iterator it = pendingObjects.getObjIterator(XML_SELECTION);
			if (it == null) {
				return;
			}

			// create a collection of all the object names
			m_alPendingObj = new ArrayList();
			String sFileName = null;
			ArrayList alPendingInfo = new ArrayList();
			ArrayList alFileNames = new ArrayList();

			while (it.hasNext()) {
				PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo) it
						.next();
				alPendingInfo.add(pendingObjInfo);

				// each File Path is read once, for the objects recorded from it
				if (!alFileNames.contains(pendingObjInfo.sFilePath)) {
					alFileNames.add(pendingObjInfo.sFilePath);
				}
			}

			for (int f = 0; f < alFileNames.size(); f++) {
				sFileName = (String) alFileNames.get(f);
				m_alPendingObj = new ArrayList();
				for (int p = 0; p < alPendingInfo.size(); p++) {
					PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo) alPendingInfo
							.get(p);
					if (sFileName.equals(pendingObjInfo.sFilePath)) {
						m_alPendingObj.add(pendingObjInfo.sObjName);
					}
				}
				m_sFileName = sFileName;
				AustinReader reader = new AustinReader(sFileName);
				AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false)
						.getDocumentElement());

				_import(ctx, anRoot, impLogger);
			}
		} catch (IOException ie) {
			expimpLogger.logError(ctx, "importing Pending " + XML_SELECTIONS);
		}
	}
}
