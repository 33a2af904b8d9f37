/*
 * Moves attribute collections between the database and an XML export file, in both directions.
 * Export walks every stored group id and name, filters them by the requested names, and writes one
 * entity per group with its name, type, description, locales and spec list. In that spec list,
 * each spec is either marked dynamic or lists its attributes. Import reads each collection node,
 * creates or updates the group, then attaches dynamic specs, dynamic grouping nodes or spec nodes.
 * Failed imports are recorded in the shared pending container with their file name, and
 * importPendingObjects later rereads those files with alPendingObjList limiting which names are
 * imported.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.db.IQuery;
import common.enum_.gen.AttributeGroupTypeEnum;
import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Checks;
import common.util.IdName;
import common.util.SQLConstJava;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

/**
 * Exports attribute collections to XML and imports them back from XML.
 */
public class AttrColsExporterImporter extends AbstractExporterImporter {

    public static final String copyright =
          "Licensed Material - Property of Example Corp , 5724-I68. "
        + "(C) Copyright Example Corp. 2000, 2004 - All Rights "
        + "Reserved. US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA "
        + "ADP Schedule Contract with Example Corp.";

    // Logging
    private static Logger logger = Logger.getLogger(AttrColsExporterImporter.class.getName());

    // XML Constant Strings
    private static final String XML_ATTR_COLS = "AttributeCollections";
    /**
     * The element name for one collection reuses the database name of the attribute-collection
     * export type, so the same string serves as the XML tag and as the pending-object category key
     * used below.
     */
    private static final String XML_ATTR_COL = ExportTypeEnum.ATTR_COLS_ENUM.db;
    private static final String XML_NAME = "Name";
    private static final String XML_TYPE = "Type";
    private static final String XML_DESCRIPTION = "Description";
    private static final String XML_LOCALES = "Locales";
    private static final String XML_VALUE = "Value";
    private static final String XML_SPEC_LIST = "SpecList";
    private static final String XML_SPEC = "Spec";
    private static final String XML_ATTR = "Attr";
    private static final String XML_DYNAMIC = "Dynamic";

    /**
     * Set at the start of _import, _export and importPendingObjects, and read by the private
     * helpers, so those helpers must only run after one of these entry points has assigned it.
     */
    private ExportImportLogger expimpLogger;

    /**
     * Names of the pending objects to import; null for a regular import.
     */
    private ArrayList alPendingObjList = null;

    /**
     * returns the Type of the Entity
     * @return returns the Type of the Entity.
     */
    protected String getExportImportType() {
        return XML_ATTR_COLS;
    }

    /**
     * returns the type of Entity
     * @return returns the Type of the Entity.
     */
	protected String getEntityType() {
		return XML_ATTR_COL;
	}


    /**
     * Imports every collection element under the root, or only those named in alPendingObjList
     * when that list is set; each success or failure is logged with a running counter.
     */
    protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException {

        expimpLogger = impLogger;
        // get list of attribute collection nodes
        AustinNode[] aan = anRoot.getNodes(XML_ATTR_COL);

        String sAttrColsName = null;
        int nCurrCount = 1;
        int nTotalCount = 0;

        // In pending mode the progress total is the number of selected names, not the number of
        // elements in the file, so the counter matches what is actually attempted.
        if(alPendingObjList != null){
            nTotalCount = alPendingObjList.size();
        }
        else{
            nTotalCount = aan.length;
        }

        for (int i = 0; i < aan.length; i++) {

            // The Name value is both the selection key for pending mode and the label used in
            // every log line for this element.
            sAttrColsName = aan[i].getValue(XML_NAME);

            // check the alPendingObjList to verify if selected
            if (alPendingObjList == null || alPendingObjList.contains(sAttrColsName)) {

                ctx.getPerfLog().beginIteration("AttributeCollection Import: [" + sAttrColsName + "]");

                if (buildAttrColsFromXML(ctx,aan[i])) {

                    // A pending object that now imports cleanly is taken off the pending list, so
                    // it is not offered again.
                    if (alPendingObjList != null) {
                        m_envPendingObjects.removeObjectFromList(
                            ExportTypeEnum.ATTR_COLS_ENUM.db, new PendingImportObjInfo("filename is not important",sAttrColsName));
                    }

                    // nCurrCount only advances on success; with three elements where the second
                    // fails, the messages read 1 of 3 and 2 of 3.
                    expimpLogger.logMessage(ctx,"imported [" + sAttrColsName + "]", nCurrCount++, nTotalCount);
                }
                else {

                    // Only a regular import records failures as pending, storing the current file
                    // name so importPendingObjects can reopen that file later; a failing pending
                    // retry stays in the list as it was.
                    if (alPendingObjList == null) {
                        m_envPendingObjects.addObject(
                            ExportTypeEnum.ATTR_COLS_ENUM.db,
                            new PendingImportObjInfo(m_sFileName,sAttrColsName));
                    }

                    expimpLogger.logError(ctx,"importing [" + sAttrColsName + "]");
                }

                ctx.getPerfLog().endIteration("AttributeCollection Export: [" + sAttrColsName + "]");

            }
        }// for loop end
    }

    /**
     * Exports the collections named in colNames, or all of them when colNames contains "*", and
     * reports requested names that match no stored collection.
     */
    protected void _export(AustinContext ctx, Writer writer, Collection colNames, ExportImportLogger expLogger) throws AustinException {
                    
        expimpLogger = expLogger;
        // Clearing this flag below is the only way the export file gets written, so it stays true
        // unless at least one collection is written successfully.
        boolean bExportAll = colNames.contains("*");

        // If none of the subobjects are sucessfully exported,
        // then we need not flush out the export file.
        abortXML = true;

        Set idNames = AttrGroup.getAllAttrGroupIdName(ctx);

        if((idNames != null && idNames.size() == 0) || idNames == null){

            expimpLogger.logInfo(ctx,"No Attribute Collections defined");
            return;
        }


        // The total for progress messages is every stored group in export-all mode, otherwise the
        // number of requested names; a requested name that does not exist still counts toward the
        // total.
        int nTotalCount = (bExportAll) ? idNames.size() : colNames.size();
        int nCurrCount = 1;

        ArrayList alValidObjs = new ArrayList();
        IdName idName = null;
        Iterator i = idNames.iterator();

        while (i.hasNext()) {

            try {
                idName = (IdName)i.next();

                // In selective mode a name is recorded as valid before the "[*]" check, so a
                // requested "[*]" group is skipped with an info message rather than reported as an
                // invalid name.
                if (!bExportAll) {

                    if(!colNames.contains(idName.getName())) {

                        continue;
                    }
                    else{

                        alValidObjs.add(idName.getName());
                    }
                }

                // Groups whose names contain "[*]" are never exported; the import side likewise
                // never creates such a group as new.
                if(idName.getName().indexOf("[*]") != -1){

                    expimpLogger.logInfo(ctx,"skipping export of [" + idName.getName() + "]");
                    continue;
                }

                ctx.getPerfLog().beginIteration("AttributeCollection Export: [" + idName.getName() + "]");

                if (writeAttrColsToXML(ctx, writer, idName)) {

                    expimpLogger.logMessage(ctx,"exported [" + idName.getName() + "]",
                    nCurrCount++, nTotalCount);

                    abortXML = false;
                }
                else {

                    expimpLogger.logError(ctx,"exporting [" + idName.getName() + "]");
                }

                ctx.getPerfLog().endIteration("AttributeCollection Export: [" + idName.getName() + "]");

            }
            catch(AustinException e){

                expimpLogger.logError(ctx,"exporting [" + idName.getName() + "]");
            }

        }

        // Any requested name not seen among the stored groups is reported; with colNames {"A","X"}
        // and only "A" stored, "X" gets an invalid-name error.
        if (!bExportAll) {

            String sAttrColName = null;
            i = colNames.iterator();
            while(i.hasNext()){
                sAttrColName = (String)i.next();
                if(!alValidObjs.contains(sAttrColName)){
                    expimpLogger.logError(ctx,"Invalid AttributeCollection name [" + sAttrColName + "]");
                }
            }
        }

    }

    /**
     * @param pendingObjects the one's selected by the user to import from the missing obj list of a previous import.
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException {

        // Groups the pending entries by source file, then reads each file once and imports only
        // the names recorded for that file.
        try{

            expimpLogger = impLogger;

            // A null iterator means no attribute collections are pending, so nothing is read.
            Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.ATTR_COLS_ENUM.db);
            if(i == null){
                return;
            }

            alPendingObjList = new ArrayList();
            ArrayList alPendingInfo = new ArrayList();
            ArrayList alFileNames = new ArrayList();
            String sFileName = null;

            while(i.hasNext()){
                PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
                alPendingInfo.add(pendingImportObjInfo);
                // Each file that recorded pending objects is read once, and only the names
                // recorded from that file are selected in it.
                if(!alFileNames.contains(pendingImportObjInfo.sFilePath)){
                    alFileNames.add(pendingImportObjInfo.sFilePath);
                }
            }

            for(int f = 0; f < alFileNames.size(); f++){
                sFileName = (String)alFileNames.get(f);
                // The list is rebuilt for each file before _import runs, and it remains set to the
                // last file's names after this method returns.
                alPendingObjList = new ArrayList();
                for(int p = 0; p < alPendingInfo.size(); p++){
                    PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)alPendingInfo.get(p);
                    if(sFileName.equals(pendingImportObjInfo.sFilePath)){
                        alPendingObjList.add(pendingImportObjInfo.sObjName);
                    }
                }

                AustinReader reader = new AustinReader(sFileName);

                // Each pending file is parsed again in full; _import then skips every element
                // whose Name is not in alPendingObjList.
                AustinNode anRoot = new AustinNode(XMLUtils.read(reader,false).getDocumentElement());

                this._import(ctx, anRoot, impLogger);
            }
        }
        catch (IOException ioe) {

            expimpLogger.logError(ctx," An IO Error has occured ");
        }

    }

    /**
     * Writes one collection entity and returns false only when writing throws an IOException; any
     * AustinException from the lookups propagates to _export, which logs the failure.
     */
    private boolean writeAttrColsToXML(AustinContext ctx, Writer writer, IdName idName) {

        boolean bSuccess = false;

        try {

            writeEntityHeader(writer);

            IAttrGroup attrGroup = AttrGroup.getById(ctx, idName.getId());

            String sAttrColsName = idName.getName();
            writeEntityAttribute(writer, XML_NAME, sAttrColsName);

            String sAttrColsType = attrGroup.getType().db;
            writeEntityAttribute(writer, XML_TYPE, sAttrColsType);

            String sAttrColsDescription = attrGroup.getDescription();
            // A missing description is written as an empty string rather than skipped.
            writeEntityAttribute(writer, XML_DESCRIPTION, StringUtils.checkString(sAttrColsDescription,""));

            // get set of locales for this attributegroup
            Set AttrColsLocales = AttrGroup.getLocalesFromDb(ctx,idName.getId(),999999999);

            // The Locales group is written only when the group has at least one locale, so an
            // import must treat Locales as optional.
            if (AttrColsLocales == null || AttrColsLocales.size() == 0) {
                //no locales to export --> do nothing
            }
            else {

                Locale tmpLocale = null;
                writeGroupHeader(writer, XML_LOCALES);

                Iterator i = AttrColsLocales.iterator();

                while (i.hasNext()) {

                    tmpLocale = (Locale) i.next();
                    // Each locale is written as language_country, for example "en_US" for English
                    // in the United States.
                    writeEntityAttribute(
                    writer,
                        XML_VALUE,
                        tmpLocale.getLanguage() + "_" + tmpLocale.getCountry());
                }
                writeGroupFooter(writer, XML_LOCALES);
            }

            Set specIds =
                AttrGroup.getSpecNodeIdSetForIds(
                    ctx,
                    idName.getId() + "",
                    999999999,
                    false);

            //Get Dynamic Spec Ids, store them in a comma separated String.
            int[] nDSpecIds =AttrGroup.getDynamicSpecIdsForVersion(ctx,idName.getId(),999999999);
            // Dynamic spec ids are wrapped in commas on both sides, for example ids 3 and 17 give
            // ",3,17,", so the lookup below for ",7," cannot match inside "17".
            String sDSpecIdStr = "";
            if(nDSpecIds != null && nDSpecIds.length !=0){
                StringBuffer sbDSpecIdStr = new StringBuffer(",");
                for(int i = 0; i<nDSpecIds.length;i++){
                    sbDSpecIdStr.append(nDSpecIds[i]+",");
                }
                sDSpecIdStr = sbDSpecIdStr.toString();
            }

            if (specIds == null || specIds.size() == 0) {
                //no specNodeIds found
            }
            else {
                SpecNodeId specNodeId = null;

                // to keep track of added Spec Ids.
                Vector vSpecIds = new Vector();

                int nSpecId = -1;
                String sSpecName = null;
                IQuery q;
                String[][] res = null;

                writeGroupHeader(writer, XML_SPEC_LIST);

                Iterator i = specIds.iterator();

                while (i.hasNext()) {

                    specNodeId = (SpecNodeId) i.next();

                    nSpecId = specNodeId.getSpecId();
                    if(!vSpecIds.contains(nSpecId+""))
                    {
                        vSpecIds.add(nSpecId+"");
                        ISpec spec = ctx.getCatalogMgr().getSpecById(nSpecId);

                        sSpecName = spec.getName();
                        writeGroupHeader(writer, XML_SPEC,sSpecName);

                        //Find out if this id is there in sDSpecIdStr if found then write entity Dynamic=true and continue to search in specnodeids.
                        if(sDSpecIdStr.indexOf(","+nSpecId+",") != -1){
                            writeEntityAttribute(
                                writer,XML_DYNAMIC,"true");
                        }
                        else{
                            // Non-dynamic specs list their attributes from a query over this spec
                            // and group; the query rows supply the attribute name in column 0 and
                            // a kind flag in column 2.
                            q = ctx.getDBContext().newQuery(
                                SQLConstJava.attributeGroupServerGetAttrsForSpecQuery(
                                    nSpecId,
                                    idName.getId(),
                                    999999999,
                                "N"));

                            res = (String[][]) q.execute();

                            for (int j = 0; j < res.length; j++) {

                                // A row whose name equals the spec name is not written as an
                                // attribute.
                                if(!res[j][0].equals(sSpecName)){
                                    writeGroupHeader(writer, XML_ATTR, res[j][0]);
                                    // Column 2 equal to "L" is written as Dynamic=false; any other
                                    // value, including null, is written as Dynamic=true, and
                                    // import maps "true" back to a dynamic grouping node.
                                    writeEntityAttribute(
                                        writer,
                                        XML_DYNAMIC,
                                        !"L".equals(res[j][2])+"");
                                    writeGroupFooter(writer, XML_ATTR);
                                }
                            }
                        }

                        writeGroupFooter(writer, XML_SPEC);
                    }
                }

                writeGroupFooter(writer, XML_SPEC_LIST);
            }

            writeEntityFooter(writer);

            // Success is set only after the entity footer, so a partly written entity reports
            // failure.
            bSuccess = true;
        }
        catch (IOException e) {

            bSuccess = false;
            expimpLogger.logError(ctx,"exporting [" + idName.getName() + "]");
        }
        return bSuccess;

    }

    /**
     * @param ctx
     * @param an
     * @return boolean if the importing is successful or not
     */
    private boolean buildAttrColsFromXML(AustinContext ctx, AustinNode an) {

        // Creates or updates the named group, then attaches the specs from SpecList; it returns
        // false on any failure, and if the group was created here it is deleted again.
        boolean bSuccess = false;
        boolean isNewAttrGroup = false;

        AttrGroup attrGroup = null;

        // When any exception occurs, revert back to the starting transaction.
        ctx.getDBContext().useTransaction();

        try {
            // get the Name
            String sAttrColsName = an.getValue(XML_NAME);
            // get the Type
            String sAttrColsType = an.getValue(XML_TYPE);
            // get the Description
            String sAttrColsDescription = an.getValue(XML_DESCRIPTION, false);

            // get the SpecName
            String sAttrColsSpecName = null;

            //get Dynamic
            String sAttrColsDynamicSpec = null;
            String sAttrColsDynamicNode = null;

            // get the AttributeName
            String sAttrColsNodeName = null;
            //get the Spec
            ISpec spec = null;
            INode inode = null;

            // look up the locale node; its contents are not imported
            an.getNode(XML_LOCALES, false);

            // get the SpecList node
            AustinNode anSpecList = an.getNode(XML_SPEC_LIST, false);

            // *************** AttrGroup Start *******************
            attrGroup =
                new AttrGroup(
                    ctx.getCompanyId(),
                    sAttrColsName,
                    AttributeGroupTypeEnum.getEnumFromDbName(sAttrColsType),
                    sAttrColsDescription);

            // A name with no stored group yields the default id, which, together with the new
            // object's default id and a name without "[*]", selects the create path.
            int existingId = AttrGroup.getIdByName(ctx,sAttrColsName);

            if((existingId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE
                && attrGroup.getId() == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
                && attrGroup.getName().indexOf("[*]") == -1){

                // The group row is committed before the spec list is processed, so the later
                // cleanup in finally must delete a newly created group explicitly.
                attrGroup.setDescription(sAttrColsDescription);
                attrGroup.save(ctx);
                ctx.getDBContext().commit();

                isNewAttrGroup = true;
            }
            else{

                // An existing group is rebuilt with its stored id and saved, so its type and
                // description are overwritten from the XML; if attaching specs later fails, these
                // header changes are not undone.
                attrGroup = new AttrGroup(
                                    ctx.getCompanyId(),
                                    existingId,
                                    sAttrColsName,
                                    AttributeGroupTypeEnum.getEnumFromDbName(sAttrColsType),
                                    sAttrColsDescription);
                attrGroup.save(ctx);
                ctx.getDBContext().commit();
            }

            // *************** SPEC LIST Start *******************

            if (anSpecList != null) {

                AustinNode[] aanSpecs = anSpecList.getNodes(XML_SPEC);

                for (int n = 0; n < aanSpecs.length; n++) {

                    //SpecName
                    sAttrColsSpecName = aanSpecs[n].getValue("@name",false,true);
                    spec = null;

                    try{

                        spec = ctx.getCatalogMgr().getSpecByName(sAttrColsSpecName,ctx.getCompanyId());
                    }
                    finally{

                        // A spec name with no matching spec ends the import of this collection
                        // with false; the finally block below still removes the group if it was
                        // created here.
                        if(spec == null) {

                            expimpLogger.logError(ctx,"Spec [" + sAttrColsSpecName + "] not found ");
                            return false;
                        }
                    }
                    
                    //Dynamic
                    sAttrColsDynamicSpec = aanSpecs[n].getValue(XML_DYNAMIC, false);

                    // Without a Dynamic value, the spec's Attr children are attached one by one;
                    // with one, the whole spec is attached as a dynamic spec.
                    if(sAttrColsDynamicSpec == null){

                        // get attribute nodes related to Spec

                        // each spec ---> array of attr nodes
                        AustinNode[] aanSpecAttrs = aanSpecs[n].getNodes(XML_ATTR);
                        for (int nn = 0; nn < aanSpecAttrs.length; nn++) {

                            sAttrColsNodeName = aanSpecAttrs[nn].getValue("@name",false,true);

                            // Attribute paths are resolved as spec name plus "/" plus attribute
                            // name, for example spec "Item" and attribute "Color" give
                            // "Item/Color".
                            inode = spec.getINode(
                                        new StringBuffer().append(spec.getName()).append("/").append(sAttrColsNodeName).toString());

                            // A missing node fails a regular import at once, so the collection
                            // goes onto the pending list.
                            if(inode == null && alPendingObjList == null) {

                                expimpLogger.logError(ctx," Node [" + sAttrColsNodeName + "] "
                                    + " not found in Spec [" + spec.getName() + "] ");

                                return false;
                            }

                            sAttrColsDynamicNode = aanSpecAttrs[nn].getValue(XML_DYNAMIC);
                    
                            if(sAttrColsDynamicNode.equals("true")){
                                attrGroup.addDynamicGroupingNode(ctx,attrGroup.getId(),spec.getId(),inode.getId(),true);
                            }
                            else{
                                // add nodes to attribute group
                                attrGroup.add(ctx, attrGroup.getId(), new SpecNodeId(spec.getId(),inode.getId()),
                                true);
                            }
                        }
                    }
                    else{
                        attrGroup.addDynamicSpec(ctx,attrGroup.getId(),spec.getId(),true);
                    }
                }
                // Spec attachments are committed together after the whole list succeeds; an
                // exception before this point rolls them back.
                ctx.getDBContext().commit();
            }

            //If we reach here, everythings is fine.
            bSuccess = true;
        }
        catch (Exception e) {
    
            ctx.getDBContext().rollback();
            bSuccess = false;
        }
        finally{
            
            // Only a group created by this call is deleted after a failure; an existing group is
            // left as saved above.
            if(!bSuccess && isNewAttrGroup){

                try{
                    attrGroup.delete(ctx,attrGroup.getId());
                    ctx.getDBContext().commit();
                }
                catch(Exception ae){
                    ctx.getDBContext().rollback();
                }
            }

            // Runs on every path, including the early returns inside the spec loop.
            ctx.getDBContext().cleanUp();
        }

        return bSuccess;
    }

}
