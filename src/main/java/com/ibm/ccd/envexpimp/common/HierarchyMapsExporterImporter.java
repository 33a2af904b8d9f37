/*
 * Exports and imports the category mappings between pairs of hierarchy trees as XML. Each map is
 * written as one entity that names its source and destination trees. Inside it, each mapped source
 * category is a group named by its "/" raw path, holding one DestinationHierarchy value per mapped
 * destination category. _export sends every selected pair, or every map of the company, through
 * ExportHierMap and writeHierMapToXML. On import, importPendingObjects groups pending entries by
 * file and sets the shared alPendingObjList before calling _import once per file; _import builds
 * each entity through buildHierMapFromXML. Whether that list is null decides both filtering and
 * how failures are recorded.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.content.common.CategoryTreeMap;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Checks;
import common.util.MultiTypeList;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Exports and imports hierarchy maps, i.e. the mappings between the
 * categories of a source hierarchy and those of a destination hierarchy.
 */
public class HierarchyMapsExporterImporter extends AbstractExporterImporter {

    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    private static Logger logger = Logger.getLogger(CmpAttrExporterImporter.class.getName());

    /**
     * XML_HIERMAPS is what getExportImportType reports; XML_HIERMAP is the per-map element name,
     * which is also the type key under which pending objects are stored and looked up.
     */
    private static final String XML_HIERMAPS
        = "HierarchyMap";

    private static final String XML_HIERMAP
        = ExportTypeEnum.HIERARCHYMAPS_ENUM.db;


    private static final String XML_SRC_HIERTREE
        = "SourceHierarchyTree";

    private static final String XML_DST_HIERTREE
        = "DestinationHierarchyTree";

    private static final String XML_SRC_HIER
        = "SourceHierarchy";

    private static final String XML_DST_HIER
        = "DestinationHierarchy";



    /**
     * Reassigned at each entry point, so the private helpers log to whichever logger the most
     * recent call supplied.
     */
    private ExportImportLogger expimpLogger;

    /**
     * Null means the entities come from a normal import; when set, it holds the
     * "source*destination" keys pending for the file currently being imported.
     */
    private ArrayList alPendingObjList = null;


    /* (non-Javadoc)
     * @see com.ibm.ccd.envexpimp.common.AbstractExporterImporter#getExportImportType()
     */
    protected String getExportImportType() {
        return XML_HIERMAPS;
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.envexpimp.common.AbstractExporterImporter#getEntityType()
     */
    protected String getEntityType() {
        return XML_HIERMAP;
    }

    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException {
        try {
            expimpLogger = impLogger;
            Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.HIERARCHYMAPS_ENUM.db);
            // With no pending hierarchy maps registered, nothing is read and alPendingObjList
            // keeps its previous value.
            if (i == null) {
                return;
            }
            alPendingObjList = new ArrayList();
            ArrayList alPendingInfo = new ArrayList();
            ArrayList alFileNames = new ArrayList();
            String sFileName = null;
            // Collects every pending entry plus the distinct file paths in first-seen order, so
            // each file is parsed once; entries (a.xml, A*B), (b.xml, C*D), (a.xml, E*F) yield
            // files [a.xml, b.xml].
            while (i.hasNext()) {
                PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo) i.next();
                alPendingInfo.add(pendingImportObjInfo);
                if (!alFileNames.contains(pendingImportObjInfo.sFilePath)) {
                    alFileNames.add(pendingImportObjInfo.sFilePath);
                }
            }
            for (int f = 0; f < alFileNames.size(); f++) {
                sFileName = (String) alFileNames.get(f);
                // Rebuilt per file so _import only accepts keys pending for that file, e.g. [A*B,
                // E*F] for a.xml.
                alPendingObjList = new ArrayList();
                for (int p = 0; p < alPendingInfo.size(); p++) {
                    PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo) alPendingInfo.get(p);
                    if (sFileName.equals(pendingImportObjInfo.sFilePath)) {
                        alPendingObjList.add(pendingImportObjInfo.sObjName);
                    }
                }
                AustinReader reader = new AustinReader(sFileName);
                AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
                _import(ctx, anRoot, impLogger);
            }
        }
        catch (IOException ioe) {
            // The catch sits outside the file loop, so an IO failure on one file also skips every
            // later file; an AustinException is not caught here and propagates.
            expimpLogger.logError(ctx, " An IO Error has occured ");
        }
    }


    /* (non-Javadoc)
     * @see com.ibm.ccd.envexpimp.common.AbstractExporterImporter#_import(AustinContext, AustinNode, ExportImportLogger)
     */
    protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException {
        expimpLogger = impLogger;
        AustinNode[] aan = anRoot.getNodes(XML_HIERMAP);
        String sHierMapName = null;
        // nCurrCount advances only on success, so progress counts successful imports. The total is
        // the pending-list size in retry mode, or the number of entity nodes otherwise.
        int nCurrCount = 1;
        int nTotalCount = 0;

        if (alPendingObjList != null) {
            nTotalCount = alPendingObjList.size();
        } else {
            nTotalCount = aan.length;
        }
        String sSrcHierTreeName = null;
        String sDstHierTreeName = null;
        for (int i = 0 ; i < aan.length ; i++) {
            sSrcHierTreeName = aan[i].getValue(XML_SRC_HIERTREE);
            sDstHierTreeName = aan[i].getValue(XML_DST_HIERTREE);
            // The display name joins the tree names with two spaces, while the pending key uses
            // "*": trees "Products" and "Web" give "Products  Web" and "Products*Web".
            sHierMapName = sSrcHierTreeName + "  " + sDstHierTreeName;
//          skip if not within pending list
            if (alPendingObjList == null || (alPendingObjList != null && alPendingObjList.contains(sSrcHierTreeName + "*" + sDstHierTreeName))) {
                ctx.getPerfLog().beginIteration( ("HierarchyMap Import: [") + sHierMapName + "]");
                // On success in retry mode, the entry is dropped from the pending objects. On
                // failure in a normal import, the map is queued under the current file name so a
                // later importPendingObjects call can retry it. A failed retry leaves its entry in
                // place.
                if (buildHierMapFromXML(ctx, aan[i])) {
                    //only remove if did not come from GUI
                    if (alPendingObjList != null) {
                        m_envPendingObjects.removeObjectFromList(ExportTypeEnum.HIERARCHYMAPS_ENUM.db, new PendingImportObjInfo("filename is not important", sSrcHierTreeName + "*" + sDstHierTreeName));
                    }
                    expimpLogger.logMessage(ctx, "imported [" + sHierMapName + "]", nCurrCount++, nTotalCount);
                }
                else {
                    //only add if did not come from GUI
                    if (alPendingObjList == null) {
                        m_envPendingObjects.addObject(ExportTypeEnum.HIERARCHYMAPS_ENUM.db, new PendingImportObjInfo(m_sFileName, sSrcHierTreeName + "*" + sDstHierTreeName));
                    }
                    expimpLogger.logError(ctx, "importing [" + sHierMapName + "]");
                }
                ctx.getPerfLog().endIteration( ("HierarchyMap Import: [") + sHierMapName + "]");
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.envexpimp.common.AbstractExporterImporter#_export(AustinContext, java.io.Writer, java.util.Collection, ExportImportLogger)
     */
    protected void _export(AustinContext ctx, Writer writer, Collection colNames, ExportImportLogger expLogger) throws AustinException {
        expimpLogger = expLogger;
        HashMap hmColNames = null;
        Iterator it = colNames.iterator();
        // Only the first element of colNames is checked for a "*" key, which selects every map.
        // Otherwise, the first entry of each element maps a source tree name to a destination tree
        // name.
        hmColNames = (HashMap) it.next();
        boolean bExportAll = hmColNames.containsKey("*");

        ICategoryTreeMap categoryTreeMap = null;
        // Rows are read below as column 0 = source tree id and column 1 = destination tree id. An
        // empty result ends the export before any selected pair is examined.
        String allMyMaps[][] = QueryExec.getCcmByCompany(ctx, ctx.getCompanyId(), 999999999, 999999999);

        if (allMyMaps == null || allMyMaps.length == 0) {
            expimpLogger.logInfo(ctx, " No Hierarchy Mapping defined");
            return;
        }


        int nTotalCount = bExportAll ? allMyMaps.length : colNames.size();
        int nCurrCount = 1;

        ICategoryTree srcHier = null;
        ICategoryTree dstHier = null;


        // Starts true and is cleared by ExportHierMap once any map is written successfully, so it
        // stays true only when nothing was exported.
        abortXML = true; //assume to abort
        // exporting only selected ones
        if (!bExportAll) {
            Map.Entry entry;
            Iterator itr = colNames.iterator();
            while (itr.hasNext()) {
                HashMap hm = (HashMap) itr.next();
                entry = (Map.Entry) hm.entrySet().iterator().next();
                srcHier = null;
                dstHier = null;

                // The continue inside finally also discards any exception thrown by either lookup.
                // A throwing lookup leaves its variable null, so that pair is logged as invalid
                // and skipped rather than ending the export.
                try {
                    srcHier = ctx.getCatalogMgr().getCategoryTreeByName((String) entry.getKey());
                    dstHier = ctx.getCatalogMgr().getCategoryTreeByName((String) entry.getValue());
                } finally {
                    if (srcHier == null) {
                        expimpLogger.logError(ctx, "Invalid Source Hierarchy name [" + entry.getKey() + "]");
                        continue;
                    }
                    if (dstHier == null) {
                        expimpLogger.logError(ctx, "Invalid Destination Hierarchy name [" + entry.getValue() + "]");
                        continue;
                    }
                }
                ExportHierMap(ctx, writer, srcHier, dstHier, nCurrCount, nTotalCount);
            }
        }
        else {
            for (int i = 0 ; i < allMyMaps.length ; i++) {
                // The ids arrive as strings; a value that does not parse throws
                // NumberFormatException out of _export.
                srcHier = ctx.getCatalogMgr().getCategoryTreeById(Integer.parseInt(allMyMaps[i][0]));
                dstHier = ctx.getCatalogMgr().getCategoryTreeById(Integer.parseInt(allMyMaps[i][1]));
                ExportHierMap(ctx, writer, srcHier, dstHier, nCurrCount, nTotalCount);
            }
        }
    }

    /**
     * Writes the map between the two hierarchies and logs the outcome.
     */
    private void ExportHierMap(AustinContext ctx, Writer writer, ICategoryTree srcHier, ICategoryTree dstHier, int nCurrCount, int nTotalCount) {
        String sHierMapName = srcHier.getName() + "  " + dstHier.getName();
        ctx.getPerfLog().beginIteration( ("HierarchyMap Export: [") + sHierMapName + "]");
        // A single successful map is enough to clear abortXML, even if others fail.
        if (writeHierMapToXML(ctx, writer, srcHier, dstHier)) {
            expimpLogger.logMessage(ctx, "exported [" + sHierMapName + "]", nCurrCount++, nTotalCount);
            abortXML = false;
        }
        else {
            expimpLogger.logError(ctx, "exporting [" + sHierMapName + "]");
        }
        ctx.getPerfLog().endIteration( ("HierarchyMap Export: [") + sHierMapName + "]");

    }


    /**
     * Writes the entity header and both tree names, then for each source category id in the map
     * one group holding its destinations. Any exception is logged and turned into false, but
     * whatever was already written to the writer stays there.
     */
    private boolean writeHierMapToXML(AustinContext ctx, Writer writer, ICategoryTree srcHier, ICategoryTree dstHier) {
        boolean bSuccess = false;

        try {

            writeEntityHeader(writer);
            writeEntityAttribute(writer, XML_SRC_HIERTREE, srcHier.getName());
            writeEntityAttribute(writer, XML_DST_HIERTREE, dstHier.getName());

            ICategoryTreeMap map = srcHier.getCategoryTreeMap(dstHier);
            ICategory cat = null;
            List lFullpaths = null;
            StringBuffer sbFullpath = null;
            String[] tuple = null;
            Iterator i = map.getSrcCategoryIdSet().iterator();
            while (i.hasNext()) {
                int catid = Checks.checkCategoryId(((Integer) i.next()).toString());

                cat = srcHier.getCategory(catid);
                // Element 1 of each tuple is the raw path with "/" delimiters. Only the first raw
                // path of a category is written, so getCategoryByPath can resolve it on import.
                lFullpaths = cat.getFullDisplayPathsAndRawPathsSorted(ctx.getCategoryDisplayPathDelimiter(), "/", "/");
                sbFullpath = new StringBuffer();
                // The m < 1 bound keeps only the first tuple; a category with no paths gets an
                // empty name.
                for (int m = 0 ; m < lFullpaths.size() && m < 1 ; m++) {
                    tuple = (String[]) lFullpaths.get(m);
                    sbFullpath.append(tuple[1]);
                }
                writeGroupHeader(writer, XML_SRC_HIER, sbFullpath.toString());

                MultiTypeList dstIdArrayList = map.getDstCategoryIdList(catid);

                // A source category with no destinations still produces an empty group, so it
                // round-trips as a mapping to nothing.
                if (dstIdArrayList != null && dstIdArrayList.size() != 0) {
                    for (int j = 0 ; j < dstIdArrayList.size() ; j++) {
                        cat = dstHier.getCategory(dstIdArrayList.getInt(j));
                        lFullpaths = cat.getFullDisplayPathsAndRawPathsSorted(ctx.getCategoryDisplayPathDelimiter(), "/", "/");
                        sbFullpath = new StringBuffer();
                        for (int m = 0 ; m < lFullpaths.size() && m < 1 ; m++) {
                            tuple = (String[]) lFullpaths.get(m);
                            sbFullpath.append(tuple[1]);
                        }
                        writeEntityAttribute(writer, XML_DST_HIER, sbFullpath.toString());
                    }
                }
                writeGroupFooter(writer, XML_SRC_HIER);
            }


            writeEntityFooter(writer);
            bSuccess = true;
        }
        catch (Exception e) {
            logger.error(" Error while exporting Hierarchy Map " + e);
            bSuccess = false;
        }
        return bSuccess;
    }


    /**
     * Runs inside one DB transaction but commits after each source category. When a later lookup
     * fails and returns false, earlier categories stay saved. Those return-false paths bypass the
     * catch's rollback; cleanUp in the outer finally still runs.
     */
    private boolean buildHierMapFromXML(AustinContext ctx, AustinNode an) {
        boolean bSuccess = false;

        ctx.getDBContext().useTransaction();

        try {
//          Names
            String sSrcHierTreeName = null;
            String sDstHierTreeName = null;
            String sSrcHierName = null;
            String sDstHierName = null;


//          Objects
            CategoryTreeMap hierTreeMap = null;
            ICategoryTree srcHierTree = null;
            ICategoryTree dstHierTree = null;
            ICategory srcHier = null;
            ICategory dstHier = null;

//          Datas Structs and Nodes
            AustinNode[] anSrcHierNodes = null;
            AustinNode[] anDstHierNodes = null;

//          Process
            sSrcHierTreeName = an.getValue(XML_SRC_HIERTREE);
            sDstHierTreeName = an.getValue(XML_DST_HIERTREE);

            // Returning from finally discards any exception from the lookup. A failed lookup is
            // therefore reported as "not found" instead of reaching the outer catch and its
            // rollback. The same pattern guards the category lookups below.
            try {
                srcHierTree = ctx.getCatalogMgr().getCategoryTreeByName(sSrcHierTreeName);
            } finally {
                if (srcHierTree == null) {
                    expimpLogger.logInfo(ctx, "Hierarchy ["+ sSrcHierTreeName + "] not found");
                    return false;
                }
            }
            try {
                dstHierTree = ctx.getCatalogMgr().getCategoryTreeByName(sDstHierTreeName);
            } finally {
                if (dstHierTree == null) {
                    expimpLogger.logInfo(ctx, "Hierarchy ["+ sDstHierTreeName + "] not found");
                    return false;
                }
            }
            hierTreeMap = CategoryTreeMap.getMap(ctx, srcHierTree, dstHierTree, 999999999);

            anSrcHierNodes = an.getNodes(XML_SRC_HIER);
            for (int j = 0 ; j < anSrcHierNodes.length; j++) {
                // A fresh list per source category keeps destinations from carrying over to the
                // next source.
                ArrayList alDstHier = new ArrayList();
//              Process Source Hiers
                sSrcHierName = anSrcHierNodes[j].getValue("@name", false, true);

                srcHier = null;
                try {
                    srcHier = srcHierTree.getCategoryByPath(sSrcHierName, "/");
                } finally {
                    if (srcHier == null) {
                        expimpLogger.logInfo(ctx, "Source Hierarchy ["+ sSrcHierName + "] not found");
                        return false;
                    }
                }

                anDstHierNodes = anSrcHierNodes[j].getNodes(XML_DST_HIER);
                for (int k = 0 ; k < anDstHierNodes.length ; k++) {
                    sDstHierName = anDstHierNodes[k].getValue();

//                  Process Destination Hiers
                    dstHier = null;
                    try {
                        dstHier = dstHierTree.getCategoryByPath(sDstHierName, "/");
                    } finally {
                        if (dstHier == null) {
                            expimpLogger.logInfo(ctx, "Destination Hierarchy ["+ sDstHierName + "] not found");
                            return false;
                        }
                    }
                    alDstHier.add(dstHier);
                }
                // Receives the category objects resolved above; the list is empty when the group
                // has no DestinationHierarchy children.
                hierTreeMap.setMappings(srcHier, alDstHier);
                ctx.getDBContext().commit();
            }
            bSuccess = true;
        }
        catch (Exception e) {
            // Only work since the last per-category commit is undone.
            ctx.getDBContext().rollback();
            logger.error(" Error while importing Hierarchy Map " + e);
            bSuccess = false;
        } finally {
            ctx.getDBContext().cleanUp();
        }
        return bSuccess;
    }
}
