/*
 * Command-line import tool that reads an XML control file listing containers, uploads each
 * container's data file into the document store, and runs an import script against the named
 * catalog or category tree. main copies its named arguments into static fields, and importCatalog
 * and importCategoryTree later read the script-path fields, so main must set them before either
 * helper runs. For each Container node, the file is uploaded and tagged with its charset first;
 * then the container is looked up by name and type, the thread is registered with the pool, and
 * the import runs. The DB context, thread registration and context are then released in a finally
 * block.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IContainer;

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

public class ImportContent
{
	public static final String copyright = "Licensed Material - Property of IBM " +
	                                       ", 5724-I68. (C) Copyright IBM Corp. 2000, " +
	                                       "2004 - All Rights Reserved. US Government " +
	                                       "Users Restricted Rights - Use, duplication or " +
										   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	                                         
    /**
     * Required prefix joined with "/" to each EntryDataFilePath; main exits when it is empty.
     */
    private static String m_input_directory;
    private static String m_control_file_path;
    private static String m_encoding;
    /**
     * Not passed through checkString, so it stays null when the argument is absent, and
     * importCatalog then falls back to the default migration script.
     */
    private static String m_catalog_import_script_path;
    private static String m_category_tree_import_script_path;
	                                         
	/**
	  * Print usage
	  */
	public static void printUsage()
	{
		System.out.println("Usage: $JAVA_RT com.ibm.ccd.content.impexp.ImportContent " +
		                   "\n--company_code=xxx" +
		                   "\n[--input_directory=yyy without ending /]" + 
		                   "\n--control_file=zzz" +
		                   "\n[--use_input_directory=true/false]" +
		                   "\n[--catalog_import_script_path=aaa]" +
		                   "\n[--category_tree_import_script_path=bbb]" +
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
	    // Keys are looked up without the leading dashes shown in printUsage, e.g.
	    // --company_code=xxx is read as "company_code".
	    HashMap hmParameters = TestUtils.parseInputParameters(args);
	    // A missing company code becomes the empty string and goes to the company check below.
	    String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "");
	    
        m_input_directory = StringUtils.checkString((String)hmParameters.get("input_directory"), "");
        // Exits with status 0, the same status the failure path below uses.
        if (StringUtils.isEmpty(m_input_directory))
        {
            System.err.println("FAILED output file path not specified");
            printUsage();	                               
            System.exit(0);	                                
        }
		
        m_control_file_path = StringUtils.checkString((String)hmParameters.get("control_file"), ""); 
        if (StringUtils.isEmpty(m_control_file_path))
        {
            System.err.println("FAILED control file path not specified");
            printUsage();	                               
            System.exit(0);	                                
        }
        
        m_catalog_import_script_path = (String)hmParameters.get("catalog_import_script_path");
        m_category_tree_import_script_path = (String)hmParameters.get("category_tree_import_script_path");
        
        // Applies only to reading the control file; each data file is uploaded with the Encoding
        // value from its own Container node.
        m_encoding = StringUtils.checkString((String)hmParameters.get("encoding"), Const.CHARSET_VALUE);               
		
		// The effective company must be set on this context before the doc store and catalog
		// managers are used below.
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");             
		                               
		if(!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) 
		{
		     System.err.println("FAILED Unknown company code <"+companyCode+">");
		     System.exit(0);
		}
		                                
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
            // Parses the whole control file into a DOM and wraps its root element so Container
            // children can be queried.
            AustinNode anRoot = new AustinNode((XMLUtils.read(settingsReader, false)).getDocumentElement()); 
                       
            // 2. Process recs (1) Tables to import
            //                 (2) Doc attrib values
            AustinNode[] containers = anRoot.getNodes("Container", false);
            // With no Container elements the loop is skipped and the run still ends with status 1.
            if (null != containers)
            {
            	for (int i=0; i<containers.length; i++)
            	{                	
                    String sType = containers[i].getValue("ContainerType");
                    String sName = containers[i].getValue("ContainerName");
                    // For example, input_directory=/data and EntryDataFilePath=items.csv give
                    // /data/items.csv; getNameFromPath then keeps only the file name, items.csv,
                    // for the doc store path below.
                    String sFilePath = (m_input_directory == null ? containers[i].getValue("EntryDataFilePath") : m_input_directory + "/" + containers[i].getValue("EntryDataFilePath"));
                    String sEncoding = containers[i].getValue("Encoding");                	
                	
                    /*
                     * Need to load data files into document store
                     */
                    String docstorePath = DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.str + StringUtils.getNameFromPath(sFilePath);
                    // The upload happens before the container lookup, so the file stays in the doc
                    // store even if the import later fails.
                    IDoc doc = ctx.getDocStoreMgr().upload(sFilePath, docstorePath, sEncoding);
                        
                    HashMap hmAttribs = new HashMap();
                    // Stores the per-file charset as a document attribute alongside the uploaded
                    // content.
                    hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
                    doc.setAttributes(hmAttribs);                    
                    
                    System.out.println("+++ Loaded document <"+sFilePath+"> to <"+docstorePath+">");                    
                	
                	// The ContainerType text from the control file is mapped from its database
                	// name to the enum used for the lookup.
                	IContainer cnt = ctx.getCatalogMgr().getContainerByNameType(sName, ContainerTypeEnum.getEnumFromDbName(sType));
                	
                    try
                    {
                        // Registration is done per container and undone in the finally block, so
                        // each iteration starts with a fresh thread registration.
                        FuzaoThread.registerThreadWithPool("ImportContent", "system", true);
                        
                        // Containers of other types are uploaded but not imported.
                        if (ContainerTypeEnum.CATALOG_ENUM == cnt.getContainerType())
                            importCatalog(ctx, (ICatalog)cnt, docstorePath, sEncoding);
                        
                        if (ContainerTypeEnum.CATEGORY_TREE_ENUM == cnt.getContainerType())
                        	importCategoryTree(ctx, (ICategoryTree)cnt, docstorePath, sEncoding);
                    }
                    finally
                    {
                        // Runs even when an import throws, releasing DB resources before the
                        // thread is unregistered and the context is cleaned.
                        ctx.getDBContext().cleanUp();
                        FuzaoThread.unregisterThread();
                        ctx.cleanUp();                    	
                    }            		
            	}            
            }
            
            // Reached only when every container has been processed without an exception escaping
            // the loop.
            exitStatus = 1;            		
		}
		catch (Exception e)
		{
            e.printStackTrace();
            exitStatus = 0;			    			
		}		
		
        // Printed on both the success and the failure path.
        System.out.println("Import of catalog, category tree, and lookup table content completed");	                        
		System.exit(exitStatus);
	}

    /**
     * Errors are caught and printed here, so one failed catalog does not stop the remaining
     * containers; the feed is named CONTENT_MIGRATION/ctg/ plus the catalog name and targets the
     * catalog's primary category tree.
     */
    private static void importCatalog(AustinContext ctx, ICatalog ctg, String docstorePath, String encoding)
    {
        try
        {
            DataImporter dimp = new DataImporter(ctx);
        
            dimp.importCatalog("CONTENT_MIGRATION/ctg/" + ctg.getName(), 
                               null == m_catalog_import_script_path ? 
                                      DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + "migration_catalog_content_import.script" :
                                      m_catalog_import_script_path,
                               null, 
                               docstorePath, 
                               ctg, 
                               ctg.getPrimaryCategoryTree(), 
                               null, 
                               6, 
                               "~~~~~", 
                               FeedTypeEnum.ITEM_FEED_ENUM, 
                               null);                
            
            // isLkp decides whether the message calls the target a lookup table or a catalog.
            System.out.println("[" + ctg.getName() + "] " + (ctg.isLkp() ? "lookup table" : "catalog") + " content imported");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.err.println("FAILED to import into " + (ctg.isLkp() ? "lookup table" : "catalog") + " [" + ctg.getName() + "]");
        }
        
    }

    /**
     * Uses the same importer as importCatalog but passes no catalog, the tree itself and a
     * category tree feed type; errors are caught so later containers still run.
     */
    private static void importCategoryTree(AustinContext ctx, ICategoryTree ctr, String docstorePath, String encoding)
    {
        try
        {
            DataImporter dimp = new DataImporter(ctx);
        
            dimp.importCatalog("CONTENT_MIGRATION/ctr/" + ctr.getName(), 
                               null == m_category_tree_import_script_path ? 
                                              DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str + "migration_category_tree_content_import.script" :
                                              m_category_tree_import_script_path,
                                              null, 
                               docstorePath, 
                               null,
                               ctr, 
                               null, 
                               6, 
                               "~~~~~", 
                               FeedTypeEnum.CATEGORY_TREE_FEED_ENUM, 
                               null);                
            
            System.out.println("[" + ctr.getName() + "] category tree content imported");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.err.println("FAILED to import into category tree [" + ctr.getName() + "]");
        }
        
    }    
}
