package com.ibm.ccd.content.impexp;

import com.ibm.ccd.content.interfaces.ISpecMap;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.SpecMapType;
import common.error.AustinException;
import common.util.AustinWriter;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.File;
import java.util.HashMap;

import org.w3c.dom.Document;

/**
* Utility that exports the spec maps of a company as XML files,
* listing the written files in a control file.*/
public class ExportSpecMaps {

    public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";
//
//  m_dir is a string containing the directory into which spec maps should be exported.
    static String m_dir = null;
    //
//  m_outfile is a control file for the export of spec maps
    static AustinWriter m_outfile;
    
    public ExportSpecMaps() {
    }

    public static void printUsage() {
        System.out.println("Usage: $JAVA_RT" + " com.ibm.ccd.content.impexp.ExportSpecMaps " + 
                "\n--company_code=xxx" +
                "\n--output_directory=zzz" +
                "\n--help");
    }

    public static void main(String[] args) throws AustinException {

        HashMap<String,String> hmParameters = TestUtils.parseInputParameters(args);

        String companyCode = StringUtils.checkString(hmParameters.get("company_code"), "");
        // checkString returns an empty string for a missing code, so this null test never fires;
        // an empty code fails at the company lookup below.
        if (null == companyCode) {
            System.err.println("FAILED company code not specified");
            printUsage();
            System.exit(0);
        }        

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) {
            System.err.println("FAILED Unknown company code <" + companyCode + ">");
            printUsage();
            System.exit(0);
        }

        // The raw map value is read here, so an omitted option is null but an empty one passes and
        // files are written relative to "/".
        m_dir = hmParameters.get("output_directory");
        if (null == m_dir) {
            System.err.println("FAILED Output directory not specified");
            printUsage();
            System.exit(0);
        }

        //Create the output directory if it doesn't exist
        if (!StringUtils.isEmpty(m_dir)) {
            new File(m_dir).mkdirs();
        }

        // This tool takes its exit code from the outcome instead of exiting early: 1 if every
        // query ran, 0 if any threw.
        int exitStatus = 0;
        try {
            String fullPath = m_dir + "/spec_maps.txt";
            
            m_outfile = new AustinWriter(fullPath);

            int eff_comp_id = ctx.getCompanyId();
            String[][] asMap;
//
//  get then export filespec_catalogspec maps first
            asMap = QueryExec.getSpecMapListByType(ctx,eff_comp_id,SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db,999999999,999999999);
            exportSpecMaps(ctx,SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM, asMap);
//  now catalogspec_marketspec spec maps
            asMap = QueryExec.getSpecMapListByType(ctx,eff_comp_id,SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db,999999999,999999999);
            exportSpecMaps(ctx,SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM, asMap);
//  now filespec_catalog maps
            asMap = QueryExec.getSpecMapListByType(ctx,eff_comp_id,SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db,999999999,999999999);
            exportSpecMaps(ctx,SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM, asMap);
//  now catalog_marketspec maps
            asMap = QueryExec.getSpecMapListByType(ctx,eff_comp_id,SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db,999999999,999999999);
            exportSpecMaps(ctx,SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM, asMap);
//  now catalog_catalog maps
            asMap = QueryExec.getSpecMapListByType(ctx,eff_comp_id,SpecMapType.CATALOG_CATALOG_MAP_ENUM.db,999999999,999999999);
            exportSpecMaps(ctx,SpecMapType.CATALOG_CATALOG_MAP_ENUM, asMap);
            exitStatus = 1;
        }
        catch (Exception e) {
            e.printStackTrace();
            exitStatus = 0;
        }
        finally {
			// If the control file never opened, m_outfile is null and there is nothing to close.
			if (m_outfile != null) m_outfile.close();
        }
        System.out.println("Exporting of SpecMaps completed");
    	System.exit(exitStatus); 
    }

/**
* Sets the directory into which spec maps will be exported.
* @param dir - String representing the parent path*/
	public void setDir(String dir) {m_dir = dir;}
//
//
/**
* Sets the control file path to log exported spec maps.
* @param path - String representing full path of control file*/
    public void setControlFilePath(String path) {
  		// An open failure is only printed, leaving m_outfile unchanged, so a later write goes to
  		// the previous file or fails on null.
  		try {
  			m_outfile = new AustinWriter(path);
  		}
  		catch (Exception e) {
  			e.printStackTrace();
  		}	
    }
//
/**
* Closes control file if opened
 */
    public void flushcontrol() {
    	if (m_outfile != null) m_outfile.close();
    }
//
/**
* This static method will export spec maps, skipping those generated for a feed.
* @param ctx - AustinContext
* @param smt - SpecMapType
* @param asMap - String[][] array containing spec map data (as extracted from database)*/
	public static void exportSpecMaps(AustinContext ctx, SpecMapType smt, String[][] asMap) {
		// Column 0 of each row holds the spec map id as a decimal string; a row that does not
		// parse is reported and skipped.
		for (int x=0; x<asMap.length;x++) {
                try {
                    ISpecMap specMap = ctx.getCatalogMgr().getSpecMapById(Integer.parseInt(asMap[x][0]));

                    if(specMap.getSrcObject().getName().indexOf(" (generated during feed)") != -1) {
						System.out.println("["+specMap.getName()+"] generated for a feed ... skipping ...");
						continue;
                    }
                    if(specMap.getSrcObject().getName().indexOf(" (generated during feed)") != -1) {
						System.out.println("["+specMap.getName()+"] generated for a feed ... skipping ...");
						continue;
                    }
                    
                    SpecMapBridge bridge = new SpecMapBridge(ctx, specMap);
                    
                    Document doc = bridge.toXML();
//
//  construct file name ...
                    String fileName = smt.db + "_" + specMap.getId() + "_SPEC_MAP.xml";
                    String fullPath = m_dir + "/" + fileName;
                    
                    if (!StringUtils.isEmpty(m_dir)) {
                        new File(m_dir).mkdirs();
                    }

                    AustinWriter outfile = new AustinWriter(fullPath);
                    XMLUtils.write(doc, outfile);
                    outfile.close();
                    
                    // The control file is written only after the XML file is closed, so each
                    // listed path points to a complete file.
                    m_outfile.write(fullPath + "\n");
                    System.out.println("XML for [" + specMap.getName() + "] SpecMap written to: " + fullPath );
                }
                catch (Exception e){
                	e.printStackTrace();
                    // Both ids in this message come from column 0, the spec map id.
                    System.err.println("Error exporting spec of type " + smt.toString(ctx) + "  for Src Spec Id(" + asMap[x][0] + ") and Dst Spec Id (" + asMap[x][0] + ") ");    
                }
		}

	}
}
