/*
 * Maps an export type name to a new exporter instance by looking the name up with
 * ExportTypeEnum.getEnumFromDbName and switching on its numeric code. A null name, an unknown name
 * or a code with no case returns null instead of failing, so callers must check the result.
 * Several codes share one class, e.g. every spec kind uses SpecsExporter and the content kinds use
 * ContentExporter. Any exception during the lookup or construction is rethrown as an
 * AustinException that names the type.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;

import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;

/**
 * This class is a factory class to retrieve appropriate 
 * exporter class based on the type specified. 
 * 
 *
 */
public class ExportEnvFactory {
    public static final String copyright =
	"Licensed Material - Property of Example , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - " +
	"All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Returns the instance of class for exporting the object type specified.
	 * 
	 * @param sType
	 *            the object type(TABLE) for which the exporter is required
	 * @return interface class for the export implementation
	 * @exception AustinException
	 *                exception to be thrown in case of any errors occurs while getting the exporter class
	 */
	public static IEnvExporter getEnvExporter(String sType) throws AustinException {
		// The try covers the enum lookup and every constructor, so a failure in any of them is
		// reported as an invalid object type.
		try {
			IEnvExporter envExporter = null;
			// A null name returns null before the enum lookup.
			if (sType == null) return envExporter;
			//Lookup the exportTypeEnum internally 
			ExportTypeEnum enumFromDbName = ExportTypeEnum.getEnumFromDbName(sType);
			if (enumFromDbName != null) {
				// Each call builds a new instance; exporters are not cached or shared between
				// calls.
				switch (enumFromDbName.num) {					
					case ExportTypeEnum.COMPANYATTR:
						envExporter = new CmpAttrExporterImporter();
						break;
					case ExportTypeEnum.SPEC:
						envExporter = new SpecsExporter();
						break;
					case ExportTypeEnum.SUBSPEC:
						envExporter = new SpecsExporter();
						break;
					case ExportTypeEnum.LOOKUPTBLSPEC:
						// Lookup-table specs share SpecsExporter with the other spec kinds.
						envExporter = new SpecsExporter();	
						break;
					case ExportTypeEnum.LOOKUPTABLE:
						// Lookup tables use the same class as catalogs.
						envExporter = new CatalogsExporterImporter();					
						break;
					case ExportTypeEnum.PRIMARYSPEC:
						envExporter = new SpecsExporter();	
						break;
					case ExportTypeEnum.DESTINATIONSPEC:
						envExporter = new SpecsExporter();	
						break;
					case ExportTypeEnum.SECONDARYSPEC:
						envExporter = new SpecsExporter();
						break;
					case ExportTypeEnum.SCRIPTINPUTSPEC:
						envExporter = new SpecsExporter();	
						break;
					case ExportTypeEnum.FILESPEC:
						envExporter = new SpecsExporter();					
						break;
					case ExportTypeEnum.ACG:
						envExporter = new ACGExporterImporter();					
						break;
					case ExportTypeEnum.ROLES:
						envExporter = new RolesExporterImporter();					
						break;
					case ExportTypeEnum.USERS:
						envExporter = new UsersExporterImporter();					
						break;
					case ExportTypeEnum.ATTR_COLS:
						envExporter = new AttrColsExporterImporter();					
						break;
					case ExportTypeEnum.HIERARCHY:
						envExporter = new HierarchiesExporterImporter();					
						break;
					case ExportTypeEnum.CATALOG:
						envExporter = new CatalogsExporterImporter();					
						break;
					case ExportTypeEnum.CONTAINERACCESSPRV:
						envExporter = new CAPExporterImporter();					
						break;
					case ExportTypeEnum.DOCSTORE:
						envExporter = new DocStoreExporter();					
						break;					
					case ExportTypeEnum.WORKFLOW:
						envExporter = new WorkflowsExporterImporter();													
						break;											
					case ExportTypeEnum.COLLABAREA:
						envExporter = new CollabAreaExporterImporter();													
						break;
					case ExportTypeEnum.MAPS:
						envExporter = new MapsExporter();													
						break;
					case ExportTypeEnum.DATASOURCE:
						envExporter = new SourcesExporterImporter();													
						break;
					case ExportTypeEnum.FEEDS:
						envExporter = new FeedsExporterImporter();													
						break;
					case ExportTypeEnum.INHERITRULES:
						envExporter = new InheritanceRuleExporterImporter();													
						break;
					case ExportTypeEnum.LKPTBLCONTENT:
						// Lookup-table, hierarchy, catalog, item-category-map and
						// collaboration-area content all go to ContentExporter.
						envExporter = new ContentExporter();													
						break;
					case ExportTypeEnum.HIERCONTENT:
						envExporter = new ContentExporter();													
						break;
					case ExportTypeEnum.CTGCONTENT:
						envExporter = new ContentExporter();													
						break;
					case ExportTypeEnum.HIERARCHYMAPS:
						envExporter = new HierarchyMapsExporterImporter();													
						break;
					case ExportTypeEnum.ITEMCATEGORYMAPS:
						envExporter = new ContentExporter();													
						break;
					case ExportTypeEnum.COLLABAREACONTENT:
						envExporter = new ContentExporter();													
						break;
					case ExportTypeEnum.JOBS:
						envExporter = new JobsExporterImporter();													
						break;
					case ExportTypeEnum.DISTRIB:
						envExporter = new DistributionsExporterImporter();													
						break;
					case ExportTypeEnum.EXPORTS:
						envExporter = new SyndicationExporterImporter();													
						break;
					case ExportTypeEnum.REPORTS:
						envExporter = new ReportsExporterImporter();
						break;
					case ExportTypeEnum.HIERVIEW:
						// Hierarchy and catalog views share ContainerViewExporterImporter.
						envExporter = new ContainerViewExporterImporter();
						break;
					case ExportTypeEnum.CATALOGVIEW:
						envExporter = new ContainerViewExporterImporter();
						break;
					case ExportTypeEnum.MYSETTINGS:
						envExporter = new UserSettingsExporterImporter();
						break;
					case ExportTypeEnum.WEBSERVICE:
						envExporter = new WebServicesExporterImporter();
						break;
					case ExportTypeEnum.SELECTION:
						envExporter = new SelectionsExporterImporter();
						break;
					case ExportTypeEnum.DISTRIB_GROUP:
						envExporter = new DistributionGroupExporterImporter();	
						break;	
					case ExportTypeEnum.ALERT:
						envExporter = new AlertsExporterImporter();	
						break;
					case ExportTypeEnum.QUEUE:
						envExporter = new QueuesExporterImporter();	
						break;
				}
			}
			// A null result here means the name was unknown or its code has no case.
			return envExporter;
		} catch (Exception e) {
			// throw an exception to calling method
			throw new AustinException(new StringBuffer().append("Invalid object type ").append(sType).append("\n").append(e).toString());
		}
	}
}
