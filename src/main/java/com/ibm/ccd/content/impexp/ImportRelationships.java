/*
 * Command-line tool that loads relationship data for catalogs from files listed in an XML control
 * file. It follows the same flow as the content import: parse arguments, set the effective
 * company, read the control file, then for each Container upload its data file to the doc store
 * and run an import. The differences are that file paths are used exactly as written in the
 * control file, the container is looked up by name as a catalog only, and the import always uses
 * the fixed relationship script. Each import runs between thread-pool registration and cleanup in
 * a finally block.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.FeedTypeEnum;
import common.error.AustinException;
import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Const;
import common.util.FuzaoThread;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.BufferedReader;
import java.util.HashMap;

public class ImportRelationships
{
	public static final String copyright = "Licensed Material - Property of IBM " +
	                                       ", 5724-I68. (C) Copyright IBM Corp. 2000, " +
	                                       "2004 - All Rights Reserved. US Government " +
	                                       "Users Restricted Rights - Use, duplication or " +
										   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	                                         
    private static String m_input_directory;
    /**
     * Path to the XML control file; main exits when it is empty.
     */
    private static String m_control_file_path;
    /**
     * Encoding used only to read the control file; data files use their own Encoding values.
     */
    private static String m_encoding;
	                                         
	/**
	  * Print usage
	  */
	public static void printUsage()
	{
		System.out.println("Usage: $JAVA_RT com.ibm.ccd.content.impexp.ImportRelationships " +
		                   "\n--company_code=xxx" +
		                   "\n--control_file=zzz" +
		                   "\n[--encoding=www]" +
		                   "\n--help");
	}
	
	/**
	 * 
	 * @param args: named parameters, see printUsage()
	 * @throws AustinException 
	 */
	public static void main(String[] args) throws AustinException
	{		                           
	    // Keys are looked up without the leading dashes shown in printUsage.
	    HashMap hmParameters = TestUtils.parseInputParameters(args);
	    String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "");
		
        m_control_file_path = StringUtils.checkString((String)hmParameters.get("control_file"), ""); 
        if (StringUtils.isEmpty(m_control_file_path))
        {
            System.err.println("FAILED control file path not specified");
            printUsage();	                               
            System.exit(0);	                                
        }
        
        // Falls back to Const.CHARSET_VALUE when no encoding argument is given.
        m_encoding = StringUtils.checkString((String)hmParameters.get("encoding"), Const.CHARSET_VALUE);               
		
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");             
		                               
		// The company must be resolved before any doc store or catalog access below.
		if(!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) 
		{
		     System.err.println("FAILED Unknown company code <"+companyCode+">");
		     System.exit(0);
		}
		                                
		// Left at 0 unless the whole loop finishes without an exception escaping it.
		int exitStatus = 0;
		
		try
		{		
			/*
			 * Get the names of upload files
			 *   - table with content
			 *   - delivered doc attributes 
			 * from the control file
			 */
            BufferedReader settingsReader = new BufferedReader(new AustinReader(m_control_file_path, m_encoding));                 	           
            // Parses the control file into a DOM and wraps its root element.
            AustinNode anRoot = new AustinNode((XMLUtils.read(settingsReader, false)).getDocumentElement()); 
                       
            // 2. Process recs (1) Tables to import
            //                 (2) Doc attrib values
            AustinNode[] containers = anRoot.getNodes("Container", false);
            if (null != containers)
            {
            	for (int i=0; i<containers.length; i++)
            	{                	
                    containers[i].getValue("ContainerType");
                    String sName = containers[i].getValue("ContainerName");
                    // Used exactly as written in the control file, with no input-directory prefix.
                    String sFilePath = containers[i].getValue("EntryDataFilePath");
                    String sEncoding = containers[i].getValue("Encoding");                	
                	
                    /*
                     * Need to load data files into document store
                     */
                    String docstorePath = DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.db + StringUtils.getNameFromPath(sFilePath);
                    // The upload happens before the catalog lookup, so the file stays stored even
                    // when no import follows.
                    IDoc doc = ctx.getDocStoreMgr().upload(sFilePath, docstorePath, sEncoding);
                        
                    HashMap hmAttribs = new HashMap();
                    // Records the file's charset as a document attribute.
                    hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
                    doc.setAttributes(hmAttribs);                    
                    
                    System.out.println("+++ Loaded document <"+sFilePath+"> to <"+docstorePath+">");
                    
                	// A name with no catalog (a category tree of the index) gives ctg as null: skipped.
                	ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(sName);
                	
                    try
                    {
                        // Registered per container and unregistered in the finally block below.
                        FuzaoThread.registerThreadWithPool("ImportRelationships", "system", true);
                        
                        // Only catalogs are imported; a null lookup or any other container type
                        // leaves the uploaded file unused.
                        if (null != ctg && ContainerTypeEnum.CATALOG_ENUM == ctg.getContainerType())
                            importCatalog(ctx, ctg, docstorePath, sEncoding);
                    }
                    finally
                    {
                        // Runs even if the import throws, so each iteration releases its DB
                        // context and thread registration.
                        ctx.getDBContext().cleanUp();
                        FuzaoThread.unregisterThread();
                        ctx.cleanUp();                    	
                    }            		
            	}            
            }
            
            exitStatus = 1;            		
		}
		catch (Exception e)
		{
            e.printStackTrace();
            exitStatus = 0;			    			
		}		
		
        // Printed whether or not an exception ended the loop.
        System.out.println("Import of catalog, category tree, and lookup table content completed");	                        
		System.exit(exitStatus);
	}

    /**
     * Errors are caught and printed so one failing catalog does not stop the others.
     */
    private static void importCatalog(AustinContext ctx, ICatalog ctg, String docstorePath, String encoding)
    {
        try
        {
            DataImporter dimp = new DataImporter(ctx);
        
            // Every catalog uses the same feed name and the fixed relationship script; no
            // command-line override exists here.
            dimp.importCatalog("CONTENT_MIGRATION", 
                               DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + "migration_catalog_content_relationship_import.script", 
                               null, 
                               docstorePath, 
                               ctg, 
                               ctg.getPrimaryCategoryTree(), 
                               null, 
                               6, 
                               "~~~~~", 
                               FeedTypeEnum.ITEM_FEED_ENUM,
                               null);                
            
            System.out.println("[" + ctg.getName() + "] " + (ctg.isLkp() ? "lookup table" : "catalog") + " content imported");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.err.println("FAILED to import into " + (ctg.isLkp() ? "lookup table" : "catalog") + " [" + ctg.getName() + "]");
        }        
    }    
}
