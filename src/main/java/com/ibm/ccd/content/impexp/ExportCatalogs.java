package com.ibm.ccd.content.impexp;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.CatalogTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgCtgCatalogTable;
import common.gendb.GenSecObgObjectGroupTable;
import common.util.AustinWriter;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * ExportCatalogs exports catalog and lookup table definitions, and the
 * relationships between them, as scripts.
 */

public class ExportCatalogs
{
    public static final String copyright =
        "Licensed Material - Property of Examplesoft , 5724-I68. "
            + "(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /**
     * Output paths and writers are static so exportCatalog and exportLinks can reach them without
     * passing them along; the class is only meant to run once per process, through main.
     */
    private static String m_scriptFullPath;
    private static String m_lkpScriptFullPath;
    private static String m_linksFullPath;
    private static AustinWriter m_scriptFileWriter;
    private static AustinWriter m_lkpScriptFileWriter;
    private static AustinWriter m_linksFileWriter;

    /**
     * Print command line usage.
     */
    public static void printUsage ()
    {
        System.out.println ( "Usage: $JAVA_RT com.ibm.ccd.content.impexp.ExportCatalogs " +
                             "\n--company_code=xxx\n--output_file_path=yyy" +
                             "\n--lkp_output_file_path=zzz\n--links_output_file_path=aaa\n--help");
    }
    
    /**
     * This method is the program's starting point
     */
    public static void main ( String[] args ) throws AustinException
    {
        /* Extract flags if any */
        HashMap hmParameters = TestUtils.parseInputParameters(args);
        String companyCode = StringUtils.checkString ( (String)hmParameters.get("company_code"), "" );
        m_scriptFullPath = StringUtils.checkString ( (String)hmParameters.get("output_file_path"), "" );
        if ( StringUtils.isEmpty ( m_scriptFullPath ) )
        {
            System.err.println ( "FAILED output file path not specified" );
            printUsage();
            System.exit ( 0 );
        }
        m_lkpScriptFullPath = StringUtils.checkString ( (String)hmParameters.get("lkp_output_file_path"), "" );
        if ( StringUtils.isEmpty ( m_lkpScriptFullPath ) )
        {
            System.err.println ( "FAILED lookup table output file path not specified" );
            printUsage();
            System.exit ( 0 );
        }
        m_linksFullPath = StringUtils.checkString ( (String)hmParameters.get("links_output_file_path"), "" );
        if ( StringUtils.isEmpty ( m_linksFullPath ) )
        {
            System.err.println ( "FAILED links output file path not specified" );
            printUsage();
            System.exit ( 0 );
        }
        
        /* Get context */
        AustinContext ctx = AustinContext.getInitializedContext ("trigo", "trigo_root");

        /* Set company by code */
        if ( ! ctx.getSecurityContext().setEffCmpUsingCode ( companyCode ) )
        {
            System.err.println ( "FAILED Unknown company code <" + companyCode + ">" );
            System.exit ( 0 );
        }
        
        /* Validate and if not there create the main export directory */
        String dir = StringUtils.getParentPath(m_scriptFullPath);
        if ( ! StringUtils.isEmpty ( dir ) )
        {
            new File( dir ).mkdirs();
        }
        /* Validate and if not there create the lookup export directory */
        dir = StringUtils.getParentPath(m_lkpScriptFullPath);
        if ( ! StringUtils.isEmpty ( dir ) )
        {
            new File( dir ).mkdirs();
        }
        /* Validate and if not there create the relationships export directory */
        dir = StringUtils.getParentPath(m_linksFullPath);
        if ( ! StringUtils.isEmpty ( dir ) )
        {
            new File( dir ).mkdirs();
        }

        int exitStatus = 0;
        try
        {
            /* Setup export catalog setup script file */
            m_scriptFileWriter = new AustinWriter ( m_scriptFullPath );
            /* Setup export lookup table setup script file */
            m_lkpScriptFileWriter = new AustinWriter ( m_lkpScriptFullPath );
            /* Setup export cat and lkp relationships script file */
            m_linksFileWriter = new AustinWriter ( m_linksFullPath );

            /* Get all catalogs and lookup tables belonging to company */
            DbContainer[] genCtgs = GenCtgCtgCatalogTable.getByCompany(ctx, ctx.getCompanyId() );
            // Every catalog is handed to both exportCatalog and exportLinks, each writing to its
            // own file. A catalog that fails in one of them is still tried in the other, and the
            // loop moves on to the next catalog.
            for ( int i=0; i < genCtgs.length; i++ )
            {
                /* Get the catalog definition */
                ICatalog ctg = ctx.getCatalogMgr().getCatalogById( genCtgs[i].getId() );
                /* Export catalog/lkp details */
                exportCatalog ( ctx, ctg );
                /* Export catalog/lkp relationships */
                exportLinks ( ctx, ctg );
            }
            // The exit status is set to 1 only once every catalog has been visited, so in this
            // tool 1 marks success and 0 marks failure. A failure inside exportCatalog or
            // exportLinks is caught there and does not change it.
            exitStatus = 1;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // An exception here, for example one thrown while opening a writer, leaves the status
            // at 0. The finally block still closes whichever writers were opened before the
            // failure.
            exitStatus = 0;
        }
        finally
        {
            /* Close files no matter what; a writer may not have been opened */
            if ( m_scriptFileWriter != null )
            {
                // Each writer is checked for null on its own, because a failure while opening the
                // second or third file leaves the later writers unset.
                m_scriptFileWriter.flush();
                m_scriptFileWriter.close();
            }
            if ( m_lkpScriptFileWriter != null )
            {
                m_lkpScriptFileWriter.flush();
                m_lkpScriptFileWriter.close();
            }
            if ( m_linksFileWriter != null )
            {
                m_linksFileWriter.flush();
                m_linksFileWriter.close();
            }
        }
        
        // The completion message is printed even when the export failed; only the exit status
        // tells the two cases apart.
        System.out.println ( "Export of catalog and lookup tables completed" );
        System.exit( exitStatus );
    }

    /**
     * Export a catalog/lookup table definition
     *
     * @param ctx Austin context
     * @param ctg Catalog/lkp table
     */
    private static void exportCatalog ( AustinContext ctx, ICatalog ctg )
    {
        String cmd = null;
        try
        {
            // Organization and collaboration area catalogs are skipped here, and nothing for them
            // goes to either script file. exportLinks is still called for them.
            if ( ( ctg.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM ) || ( ctg.getCatalogTypeEnum() == CatalogTypeEnum.COLLABORATION_AREA_ENUM ))
            {
                return;
            }
            
            // Lookup tables go to the lookup script and every other catalog goes to the main
            // script, so each file can be replayed on its own.
            AustinWriter writer = ctg.isLkp() ? m_lkpScriptFileWriter : m_scriptFileWriter;
            // Names are placed between double quotes in the generated script with no escaping, so
            // a name that contains a quote produces a script line that will not parse.
            cmd  = "\n" +
                   "acg = getAccessControlGroupByName(\"" + GenSecObgObjectGroupTable.getById(ctx, ctg.getObjectGroupId()).getName() + "\"); " + "\n" +
                   "spc = getSpecByName(\"" + ctg.getSpec().getName() + "\"); " + "\n" +
                   "nod = spc.getNodeByPath(\"" + ctg.getDisplayAttribute().getPath() + "\"); " + "\n" +
                   "ctr = getCategoryTreeByName(\"" + ctg.getPrimaryCategoryTree().getName() + "\"); " + "\n" +
                   "optionalArgs = [];" + "\n" +
                   "optionalArgs[\"displayAttribute\"] = nod ;" + "\n" +
                   "optionalArgs[\"accessControlGroup\"] = acg;" + "\n" +
                   "optionalArgs[\"useInheritance\"] = " + ctg.hasInheritanceDefined() + ";" + "\n" +
                   "optionalArgs[\"isLookupTable\"] = " + ctg.isLkp() + ";" + "\n" +
                   "ctg = new Catalog(spc, \"" + ctg.getName() + "\", ctr, optionalArgs); ";
            /* 1. Export basic catalog details (name, spec, all containers) */
            writer.write ( cmd );
            /* 2. Add secondary trees */
            if ( ! ctg.isLkp() )
            {
                // Only plain catalogs get secondary trees, because the lookup branch writes just
                // the constructor call.
                Collection ctrs = ctg.getCategoryTreeList();
                if ( null != ctrs )
                {
                    for ( Iterator it = ctrs.iterator(); it.hasNext(); )
                    {
                        ICategoryTree ctr = (ICategoryTree)it.next();
                        /* Only the none primary */
                        if ( ctr.getId() != ctg.getPrimaryCategoryTree().getId() )
                        {
                            // The primary tree is already passed to the Catalog constructor above,
                            // so it is left out here to avoid adding it a second time as a
                            // secondary tree.
                            cmd  = "\n" + "ctg.addSecondaryCategoryTree(getCategoryTreeByName(\"" + ctr.getName() + "\")); ";
                            writer.write ( cmd );
                        }
                    }
                }
            }
            /* 3. Done */
            writer.write ( "\n" );
            // If an exception occurs partway through, some lines for this catalog may already be
            // in the file, leaving a partial definition in the script.
            System.out.println ( "[" + ctg.getName() + "] exported" );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            System.err.println ( "FAILED to export [" + ctg.getName() + "]" );
        }
    }

    /**
     * Export relationships and nodes defining them for a given catalog/lookup
     * table.
     * 
     * Links are only exported for catalogs; for a lookup table only the
     * reference to the table itself is written.
     *
     * @param ctx Austin context
     * @param ctg Catalog/lkp table
     */
    private static void exportLinks ( AustinContext ctx, ICatalog ctg )
    {
        try
        {
            AustinWriter writer = m_linksFileWriter;
            
            // A catalog without links writes nothing at all to the links file, not even its
            // getCtgByName line.
            if ( ctg.hasLinkedCatalogs() )
            {
                /* 1. Get the catalog/lkp by name in memory for reference */
                writer.write ( 
                    "\nctg = getCtgByName(" + 
                    "\"" + ctg.getName() + "\")" + ";"  + "\n" + 
                    "specCtg = ctg.getCatalogSpec();" );

                // A lookup table that has links only gets the ctg and specCtg assignments. No
                // linkCatalog lines are written for it.
                if ( ! ctg.isLkp() )
                {
                    /* 2. For catalog only, write out related catalog details */
                    HashMap hmLinkedCtgs = ctg.getLinkedCatalogs();
                    ICatalog ctgLinked = null;
                    ArrayList nodesLinking = null;
                    INode nodeLinking = null;
                    
                    /* Walk through linked catalogs */
                    Set sHMKeys = hmLinkedCtgs.keySet();
                    Iterator it = sHMKeys.iterator();
                    while( it.hasNext() )
                    {
                        // Only the map values are used; the keys serve only to walk the map. The
                        // order of linked catalogs in the script follows HashMap iteration order,
                        // so it can differ from one run to the next.
                        ctgLinked = (ICatalog)hmLinkedCtgs.get ( it.next() );
                        /* Write out as script */
                        writer.write(
                            "\nctgLinked = getCtgByName(" + 
                            "\"" + ctgLinked.getName() + "\")" + ";"  );
                        /* 3. Get saved nodes joining the catalog to the linked catalog */
                        nodesLinking = ctg.getLinkingNodes ( ctgLinked );
                        // When a linked catalog has no linking nodes, the ctgLinked assignment is
                        // still written but no linkCatalog call follows it.
                        if ( null != nodesLinking )
                        {
                            /* Loop through the nodes */
                            for (Iterator itNodes = nodesLinking.iterator(); itNodes.hasNext(); )
                            {
                                nodeLinking = (INode)itNodes.next();
                                // Each node path is resolved against the spec of the source
                                // catalog, specCtg, and not against the linked catalog's spec.
                                writer.write (
                                    "\n" +
                                    "nod = specCtg.getNodeByPath(" + "\"" + nodeLinking.getPath() + "\")" + ";" + "\n" +
                                    "ctg.linkCatalog(ctgLinked, nod);" + "\n" ) ;
                            }
                        }
                    }
                }
                System.out.println ( "[" + ctg.getName() + "] relationships exported" );
                writer.write ( "\n" );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            System.err.println ( "FAILED to export relationships for [" + ctg.getName() + "]" );
        }
    }

}
