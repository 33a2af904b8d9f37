/*
 * Maps an export type's database name to a fresh importer instance by resolving it through
 * ExportTypeEnum and switching on its numeric code. Several type codes share one importer class. A
 * null or unrecognised name yields null, and any exception raised while resolving or constructing
 * is rethrown as an AustinException that names the type.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;

import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;

// ----------------------------------------------------
// Class ImportEnvFactory -
//
/**
 * Converts import type into and appropriate  ImportEnv subclass
 */
// ----------------------------------------------------
public class ImportEnvFactory
{

    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";



    // ----------------------------------------------------
    // + NAME: getEnvImporter
    // + RETURN: IEnvImporter
    // + DESCRIPTION: Returns the desired ImportEnv subclass. NOTE : This must be updated if a new sub class is added
    // + PARAMETERS: String type
    // + ERRORS: AustinException if the importer cannot be created
    // + PRECONDITIONS: None
    // + POSTCONDITIONS: None
   public static IEnvImporter getEnvImporter(String sType) throws AustinException
   {
        // The whole body sits inside the try, so an exception thrown by any importer constructor
        // also becomes an AustinException.
        try {
        IEnvImporter envImporter = null;
        // A null name returns null at once, without an enum lookup.
        if (sType == null) {
            return envImporter;
        }

        ExportTypeEnum enumFromDbName = ExportTypeEnum.getEnumFromDbName(sType);
        // An unknown name also returns null rather than throwing, so callers must check for null
        // just as with a null type.
        if (enumFromDbName == null) {
            return null;
        }

        // An enum code with no case here falls through the switch and is returned as null.
        switch (enumFromDbName.num) {
            case ExportTypeEnum.COMPANYATTR:
                envImporter = new CmpAttrExporterImporter();
                break;
            case ExportTypeEnum.SPEC:
            // Every spec variant, including lookup-table, script-input and file specs, is handled
            // by the same SpecsImporter.
            case ExportTypeEnum.SUBSPEC:
            case ExportTypeEnum.LOOKUPTBLSPEC:
            case ExportTypeEnum.PRIMARYSPEC:
            case ExportTypeEnum.DESTINATIONSPEC:
            case ExportTypeEnum.SECONDARYSPEC:
            case ExportTypeEnum.SCRIPTINPUTSPEC:
            case ExportTypeEnum.FILESPEC:
                envImporter = new SpecsImporter();
                break;
            case ExportTypeEnum.LOOKUPTABLE:
                // LOOKUPTABLE and CATALOG both map to CatalogsExporterImporter.
                envImporter = new CatalogsExporterImporter();
                break;
            case ExportTypeEnum.ACG:
                envImporter = new ACGExporterImporter();
                break;
            case ExportTypeEnum.ROLES:
                envImporter = new RolesExporterImporter();
                break;
            case ExportTypeEnum.USERS:
                envImporter = new UsersExporterImporter();
                break;
            case ExportTypeEnum.ATTR_COLS:
                envImporter = new AttrColsExporterImporter();
                break;
            case ExportTypeEnum.HIERARCHY:
                envImporter = new HierarchiesExporterImporter();
                break;
            case ExportTypeEnum.CATALOG:
                envImporter = new CatalogsExporterImporter();
                break;
            case ExportTypeEnum.CONTAINERACCESSPRV:
                envImporter = new CAPExporterImporter();
                break;
            case ExportTypeEnum.DOCSTORE:
                envImporter = new DocStoreImporter();
                break;
            case ExportTypeEnum.WORKFLOW:
                envImporter = new WorkflowsExporterImporter();
                break;
            case ExportTypeEnum.COLLABAREA:
                envImporter = new CollabAreaExporterImporter();
                break;
            case ExportTypeEnum.MAPS:
                envImporter = new MapsImporter();
                break;
            case ExportTypeEnum.DATASOURCE:
                envImporter = new SourcesExporterImporter();
                break;
            case ExportTypeEnum.FEEDS:
                envImporter = new FeedsExporterImporter();
                break;
            case ExportTypeEnum.INHERITRULES:
                envImporter = new InheritanceRuleExporterImporter();
                break;
            case ExportTypeEnum.LKPTBLCONTENT:
            // All five content types share ContentImporter, which therefore receives every kind of
            // container content.
            case ExportTypeEnum.HIERCONTENT:
            case ExportTypeEnum.CTGCONTENT:
            case ExportTypeEnum.ITEMCATEGORYMAPS:
            case ExportTypeEnum.COLLABAREACONTENT:
                envImporter = new ContentImporter();
                break;
            case ExportTypeEnum.HIERARCHYMAPS:
                // Type HIERARCHYMAPS must stay tied to HierarchyMapsExporterImporter, because that class
                // reads and writes its entities under ExportTypeEnum.HIERARCHYMAPS_ENUM.db.
                envImporter = new HierarchyMapsExporterImporter();
                break;
            case ExportTypeEnum.JOBS:
                envImporter = new JobsExporterImporter();
                break;
            case ExportTypeEnum.DISTRIB:
                envImporter = new DistributionsExporterImporter();
                break;
            case ExportTypeEnum.EXPORTS:
                envImporter = new SyndicationExporterImporter();
                break;
            case ExportTypeEnum.REPORTS:
                envImporter = new ReportsExporterImporter();
                break;
            case ExportTypeEnum.HIERVIEW:
            // Hierarchy views and catalog views both go to ContainerViewExporterImporter.
            case ExportTypeEnum.CATALOGVIEW:
                envImporter = new ContainerViewExporterImporter();
                break;
            case ExportTypeEnum.MYSETTINGS:
                envImporter = new UserSettingsExporterImporter();
                break;
            case ExportTypeEnum.WEBSERVICE:
                envImporter = new WebServicesExporterImporter();
                break;
            case ExportTypeEnum.SELECTION:
                envImporter = new SelectionsExporterImporter();
                break;
            case ExportTypeEnum.DISTRIB_GROUP:
                envImporter = new DistributionGroupExporterImporter();
                break;
            case ExportTypeEnum.ALERT:
                envImporter = new AlertsExporterImporter();
                break;
            case ExportTypeEnum.QUEUE:
                envImporter = new QueuesExporterImporter();
                break;
        }
        return envImporter;
        } catch (Exception e) {
            // Only the type name and the exception's text go into the message; the original
            // exception is not passed to the constructor.
            throw new AustinException("Invalid object type " + sType + "\n" + e);
        }
   }
}
