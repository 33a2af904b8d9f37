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
        // Any exception, including from constructing an importer, is rethrown as an
        // AustinException that carries the type and the original exception text.
        try {
        IEnvImporter envImporter = null;
        if (sType == null) {
            return envImporter;
        }

        ExportTypeEnum enumFromDbName = ExportTypeEnum.getEnumFromDbName(sType);
        if (enumFromDbName == null) {
            return null;
        }

        // case labels are ExportTypeEnum.num values
        switch (enumFromDbName.num) {
            case 0:
                envImporter = new CmpAttrExporterImporter();
                break;
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                envImporter = new SpecsImporter();
                break;
            case 4:
                envImporter = new CatalogsExporterImporter();
                break;
            case 10:
                envImporter = new ACGExporterImporter();
                break;
            case 11:
                envImporter = new RolesExporterImporter();
                break;
            case 12:
                envImporter = new UsersExporterImporter();
                break;
            case 13:
                envImporter = new AttrColsExporterImporter();
                break;
            case 14:
                envImporter = new HierarchiesExporterImporter();
                break;
            case 15:
                envImporter = new CatalogsExporterImporter();
                break;
            case 16:
                envImporter = new CAPExporterImporter();
                break;
            case 17:
                envImporter = new DocStoreImporter();
                break;
            case 18:
                envImporter = new WorkflowsExporterImporter();
                break;
            case 19:
                envImporter = new CollabAreaExporterImporter();
                break;
            case 20:
                envImporter = new MapsImporter();
                break;
            case 21:
                envImporter = new SourcesExporterImporter();
                break;
            case 22:
                envImporter = new FeedsExporterImporter();
                break;
            case 23:
                envImporter = new InheritanceRuleExporterImporter();
                break;
            case 24:
            case 25:
            case 26:
            case 28:
            case 29:
                envImporter = new ContentImporter();
                break;
            case 27:
                // Type 27 must stay tied to HierarchyMapsExporterImporter, because that class
                // reads and writes its entities under ExportTypeEnum.HIERARCHYMAPS_ENUM.db.
                envImporter = new HierarchyMapsExporterImporter();
                break;
            case 30:
                envImporter = new JobsExporterImporter();
                break;
            case 31:
                envImporter = new DistributionsExporterImporter();
                break;
            case 32:
                envImporter = new SyndicationExporterImporter();
                break;
            case 33:
                envImporter = new ReportsExporterImporter();
                break;
            case 34:
            case 35:
                envImporter = new ContainerViewExporterImporter();
                break;
            case 36:
                envImporter = new UserSettingsExporterImporter();
                break;
            case 37:
                envImporter = new WebServicesExporterImporter();
                break;
            case 38:
                envImporter = new SelectionsExporterImporter();
                break;
            case 39:
                envImporter = new DistributionGroupExporterImporter();
                break;
            case 40:
                envImporter = new AlertsExporterImporter();
                break;
            case 41:
                envImporter = new QueuesExporterImporter();
                break;
        }
        return envImporter;
        } catch (Exception e) {
            throw new AustinException("Invalid object type " + sType + "\n" + e);
        }
   }
}
