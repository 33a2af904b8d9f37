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
		try {
			IEnvExporter envExporter = null;
			// A null type gives a null exporter, not an exception.
			if (sType == null) return envExporter;
			//Lookup the exportTypeEnum internally 
			ExportTypeEnum enumFromDbName = ExportTypeEnum.getEnumFromDbName(sType);
			// An unknown type name, or a num with no case below, also returns null. Callers must
			// check for null.
			if (enumFromDbName != null) {
				switch (enumFromDbName.num) {					
					case 0:
						envExporter = new CmpAttrExporterImporter();
						break;
					case 1:
						envExporter = new SpecsExporter();
						break;
					case 2:
						envExporter = new SpecsExporter();
						break;
					case 3:
						envExporter = new SpecsExporter();	
						break;
					case 4:
						envExporter = new CatalogsExporterImporter();					
						break;
					case 5:
						envExporter = new SpecsExporter();	
						break;
					case 6:
						envExporter = new SpecsExporter();	
						break;
					case 7:
						envExporter = new SpecsExporter();
						break;
					case 8:
						envExporter = new SpecsExporter();	
						break;
					case 9:
						envExporter = new SpecsExporter();					
						break;
					case 10:
						envExporter = new ACGExporterImporter();					
						break;
					case 11:
						envExporter = new RolesExporterImporter();					
						break;
					case 12:
						envExporter = new UsersExporterImporter();					
						break;
					case 13:
						envExporter = new AttrColsExporterImporter();					
						break;
					case 14:
						envExporter = new HierarchiesExporterImporter();					
						break;
					case 15:
						envExporter = new CatalogsExporterImporter();					
						break;
					case 16:
						envExporter = new CAPExporterImporter();					
						break;
					case 17:
						envExporter = new DocStoreExporter();					
						break;					
					case 18:
						envExporter = new WorkflowsExporterImporter();													
						break;											
					case 19:
						envExporter = new CollabAreaExporterImporter();													
						break;
					case 20:
						envExporter = new MapsExporter();													
						break;
					case 21:
						envExporter = new SourcesExporterImporter();													
						break;
					case 22:
						envExporter = new FeedsExporterImporter();													
						break;
					case 23:
						envExporter = new InheritanceRuleExporterImporter();													
						break;
					case 24:
						envExporter = new ContentExporter();													
						break;
					case 25:
						envExporter = new ContentExporter();													
						break;
					case 26:
						envExporter = new ContentExporter();													
						break;
					case 27:
						envExporter = new HierarchyMapsExporterImporter();													
						break;
					case 28:
						envExporter = new ContentExporter();													
						break;
					case 29:
						envExporter = new ContentExporter();													
						break;
					case 30:
						envExporter = new JobsExporterImporter();													
						break;
					case 31:
						envExporter = new DistributionsExporterImporter();													
						break;
					case 32:
						envExporter = new SyndicationExporterImporter();													
						break;
					case 33:
						envExporter = new ReportsExporterImporter();
						break;
					case 34:
						envExporter = new ContainerViewExporterImporter();
						break;
					case 35:
						envExporter = new ContainerViewExporterImporter();
						break;
					case 36:
						envExporter = new UserSettingsExporterImporter();
						break;
					case 37:
						envExporter = new WebServicesExporterImporter();
						break;
					case 38:
						envExporter = new SelectionsExporterImporter();
						break;
					case 39:
						envExporter = new DistributionGroupExporterImporter();	
						break;	
					case 40:
						envExporter = new AlertsExporterImporter();	
						break;
					case 41:
						envExporter = new QueuesExporterImporter();	
						break;
				}
			}
			// A new exporter instance is created on every call, so none is shared between callers.
			return envExporter;
		} catch (Exception e) {
			// throw an exception to calling method
			throw new AustinException(new StringBuffer().append("Invalid object type ").append(sType).append("\n").append(e).toString());
		}
	}
}
