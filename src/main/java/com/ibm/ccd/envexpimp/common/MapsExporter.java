/*
 * Exports spec maps for the context's company into a per-type subdirectory, writing each map as
 * its own XML file. exportEnv picks the maps, either every map of the company or the names listed
 * in the container, and hands each one to exportSpecMaps. exportSpecMaps writes the map and
 * appends its path to a MAPS.xml control file that exportEnv opens first and closes at the end.
 * Progress, skips and errors go to the export logger passed in.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.content.impexp.SpecMapBridge;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenCtgObmObjectMap;
import common.gendb.GenCtgObmObjectMapTable;
import common.logger.Logger;
import common.util.AustinWriter;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

public class MapsExporter implements IEnvExporter {
     
    public MapsExporter() {
    }
    
    
    public static final String copyright="Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. " +
        "2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
        "Schedule Contract with IBM Corp.";
    
    private static Logger logger = Logger.getLogger(MapsExporter.class.getName());
    
	private ExportImportLogger expimpLogger;
    
    AustinWriter controlfile = null; // control file listing the paths of the exported map files
    
    /**  Actual method that exports the maps by company id
     *@param ctx   The application context
     */
    public List exportEnv(AustinContext ctx, EnvObjectContainer envObjList, String sLocalFilePath,ExportImportLogger expLogger)
        throws AustinException {
        try {
			expimpLogger = expLogger;
			
			String currentType = envObjList.getCurrentType();
			List lSpecList = envObjList.getObjList(currentType);
			ArrayList alList = new ArrayList();
			
			// Files go into a subdirectory named after the current object type.
			sLocalFilePath = StringUtils.concatPath(sLocalFilePath, currentType);
			
			if (!StringUtils.isEmpty(sLocalFilePath)) {
				new File(sLocalFilePath).mkdirs();
			}
   
            // The control file must be open before any map is written, because exportSpecMaps
            // appends each written path to it.
            controlfile = new AustinWriter((StringUtils.concatPath(sLocalFilePath,"MAPS.xml")));

			// A "*" entry anywhere in the list selects all maps of the company, and any names
			// listed beside it are ignored.
			boolean bExportAll = lSpecList.contains("*");

 			expimpLogger.logStartAction(ctx, "export of Maps");
 			// The counter only advances on a successful export, so skipped and failed maps lower
 			// the final number shown. For example, with 5 maps and 1 skipped, the last message
 			// reads at most 4 of 5.
 			int count = 1; 
            
            if(bExportAll){
				
               GenCtgObmObjectMap[] aMaps = 
                        GenCtgObmObjectMapTable.getByCompanyIdVersion(ctx, 
                            ctx.getCompanyId(), 999999999);
						
                // When no maps are found, the action is logged as failed and null is returned
                // instead of a list.
                if(aMaps.length==0 || aMaps == null) {
                	expimpLogger.logInfo(ctx, "No Maps defined");
 	                expimpLogger.logFailedEndAction(ctx, "export of Maps");
                    return null;
                }
                else{
                    
                    // Passing 999999999 for the version is a quick way of
                    // getting the newest version of each map.
 
					
					int totalCount = aMaps.length;
					for(int i=0;i<aMaps.length;i++) {
						ISpecMap specMap= ctx.getCatalogMgr().getSpecMapById(aMaps[i].getId());
						String sSpecMapName= specMap.getName();
						
						// if the map is created during feed then skip it
						
						if (specMap.getSrcObject().getName().indexOf(" (generated during feed)")!=-1 || specMap.getSrcObject().getName().indexOf(" (generated during feed)")!=-1) {
							expimpLogger.logInfo(ctx, "skipping export of [" + sSpecMapName + "]");
							continue;
						}
						boolean bIsExported = exportSpecMaps(ctx,specMap,sLocalFilePath);
						
						if (bIsExported) {
							expimpLogger.logMessage(ctx,"exported [" + sSpecMapName + "]",count++,totalCount);
						}
						else {
							expimpLogger.logError(ctx,"exporting [" + sSpecMapName + "]");
						}
					}
					
                }
				
            }
            else  if (lSpecList!=null) {
				int totalCount = lSpecList.size();
             	for(int i = 0;i<totalCount;i++) {
					ISpecMap specMap=null;
					GenCtgObmObjectMap aMaps = null;
					String specMapName =(String)lSpecList.get(i);
				    // If the lookup throws, the finally block still runs with aMaps null and logs
				    // an invalid name. The exception then reaches the outer catch, which returns
				    // null.
				    try {
						aMaps=GenCtgObmObjectMapTable.getByNameVersion(ctx, ctx.getCompanyId(), specMapName, 999999999, 999999999);
                    }
					
					   finally {
                 	   if(aMaps == null) {
					   	 expimpLogger.logError(ctx, "Invalid map name ["+specMapName+"]");
					   }
					   else {
					       // The spec map is loaded by name only after the table lookup has found
					       // a row for that name.
					       specMap=ctx.getCatalogMgr().getSpecMapByName(specMapName);
						   
						   boolean bIsExported = exportSpecMaps(ctx,specMap,sLocalFilePath);
						if (bIsExported) {
							expimpLogger.logMessage(ctx,"exported [" + specMapName + "]",count++,totalCount);
						}
						else {
							expimpLogger.logError(ctx,"exporting [" + specMapName + "]");
						}
					   }
                   }
			   }

           }
            
            controlfile.close();
 			expimpLogger.logSuccessEndAction(ctx, "export of Maps");
             // The returned list holds only the control file path, and the individual map files
             // are listed inside that file.
             alList.add(StringUtils.concatPath(sLocalFilePath,"MAPS.xml"));
            return alList; 
        }
        catch (Exception e) {
        	// Any exception ends the export with an error log and a null result.
        	expimpLogger.logError(ctx,"exporting MAPS" + e);
            logger.error("ERROR exporting MAPS",e);
			e.printStackTrace();
			return null;
        }
    }
    
    
   
    
    /**
     * Builds the map's XML through SpecMapBridge and writes it to "<map name>.xml" under the given
     * directory. It then records that path in the control file, which exportEnv must already have
     * opened. It returns false on any exception.
     */
    protected boolean exportSpecMaps(AustinContext ctx, ISpecMap specMap, String sLocalFilePath ) {
    
    try {
	   SpecMapBridge bridge =  new SpecMapBridge(ctx,specMap);

	   Document doc = bridge.toXML();
	   String fileName = specMap.getName() + ".xml";
	   String fullPath = StringUtils.concatPath(sLocalFilePath,fileName);
	   AustinWriter outfile = new AustinWriter(fullPath);

	   XMLUtils.write(doc, outfile);
	   outfile.close();
	   // The path is recorded only after the map file has been written and closed, so a failed
	   // write leaves no entry for that map.
	   controlfile.write(fullPath + "\n");
	   
	   return true;
	}
	
	catch(Exception e) {
		e.printStackTrace();
		return false;
    }
  }
    
    
}
