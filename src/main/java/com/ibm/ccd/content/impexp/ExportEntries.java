/*
 * Exports the entries of a company's lookup tables, category trees and catalogs. Each container
 * gets one pipe-delimited CSV data file under a content subdirectory, and an XML index lists each
 * container written. main parses the arguments into the static fields (output directory, index
 * path and exclusion name sets), opens the shared index writer and writes its root element. It
 * then passes each container row to exportData: lookup tables first, then category trees, then
 * catalogs. exportData filters containers, writes the data file and appends a Container element to
 * the index, reporting and skipping any container that fails.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.CategoryTreeTypeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgCtgCatalogTable;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.util.AustinWriter;
import common.util.DelimitedStringTools;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public class ExportEntries
{
    public static final String copyright = "Licensed Material - Property of IBM "
                                            + ", 5724-I68." + " (C) Copyright IBM Corp. "
                                            + "2000, 2004" + " - All Rights Reserved."
                                            + " US Government Users Restricted Rights -"
                                            + " Use, duplication or disclosure restricted "
                                            + "by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Holds the directory for data files. main appends /content to it before any container is
     * exported, and exportData builds each data path from it.
     */
    static String m_dir;
    private static String m_xmlFilePath;
    private static AustinWriter xmlFile = null;
    
    /**
     * Names to skip, matched against container names in exportData. Lookup-table names also go
     * into the catalog set because lookup tables are loaded and checked as catalogs.
     */
    private static HashSet m_excludedCatalogs = new HashSet();
    private static HashSet m_excludedCategoryTrees = new HashSet();
    
    public static void printUsage()
    {
        System.out.println( 
            "Usage: " +
            "$JAVA_RT com.ibm.ccd.content.impexp.ExportEntries" +
            " \n--company_code=xxx\n--xml_file_path=yyy\n--output_directory=zzz\n"+
            "[--exclude_catalogs=<aaa,bbb,ccc>]\n"+
            "[--exclude_category_trees=<aaa,bbb,ccc>]\n"+
            "[--exclude_lookup_tables=<aaa,bbb,ccc>]\n"+
            "--help" );
    }

    /**
     * return the name of the data file for the container
     * @param container
     * @return
     */
    public static String getEntryDataFileName( IContainer container )
    {
        // Builds the name from the container type's db code and id, so containers that differ in
        // type or id get different files. For example, a type code T with id 42 gives
        // T_42_DATA.csv.
        return container.getContainerType().db + "_" + container.getId() + "_" + "DATA.csv";
    }
    
    /**
    * 
     * @exception AustinException
    */
    public static void main( String[] args ) throws AustinException
    {        
        int i;
        HashMap hmParameters= TestUtils.parseInputParameters(args);
        String companyCode = StringUtils.checkString((String) hmParameters.get("company_code"),"");
        if( null == companyCode ) {
            System.err.println( "FAILED company code not specified" );
            printUsage();
            System.exit(0);
        }

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        if ( ! ctx.getSecurityContext().setEffCmpUsingCode(companyCode) ) {
            System.err.println( "FAILED Unknown company code <" + companyCode + ">" );
            printUsage();
            System.exit(0);
        }

        // Unlike the other parameters, output_directory is read without a default, so a missing
        // argument leaves it null and ends the run.
        m_dir = (String) hmParameters.get("output_directory");
        if( null == m_dir ) {
            System.err.println( "FAILED Output directory not specified" );
            printUsage();
            System.exit(0);
        }        
        
        
        m_xmlFilePath = StringUtils.checkString((String) hmParameters.get("xml_file_path"),"");
        if( StringUtils.isEmpty( m_xmlFilePath ) ) {
            System.err.println( "FAILED xml file path not specified" );
            printUsage();
            System.exit(0);            
        }


        // Each list is comma separated; for example, --exclude_catalogs=A,B adds A and B to the
        // set.
        String exclusions = StringUtils.checkString((String) hmParameters.get("exclude_catalogs"),"");
        m_excludedCatalogs
            .addAll(DelimitedStringTools.delimStringToStringArrayList(exclusions, ","));
        
        exclusions = StringUtils.checkString((String) hmParameters.get("exclude_lookup_tables"),"");
        m_excludedCatalogs
            .addAll(DelimitedStringTools.delimStringToStringArrayList(exclusions, ","));
        
        exclusions = StringUtils.checkString((String) hmParameters.get("exclude_category_trees"),"");
        m_excludedCategoryTrees
            .addAll(DelimitedStringTools.delimStringToStringArrayList(exclusions, ","));

        


        String dir = StringUtils.getParentPath( m_xmlFilePath );
        if( ! StringUtils.isEmpty( dir ) ) {
             new File( dir ).mkdirs();
        }
        
        // A trailing slash is not doubled: both /tmp/out and /tmp/out/ become /tmp/out/content.
        m_dir = m_dir + ((m_dir.charAt(m_dir.length()-1) == '/') ? "" : "/") + "content";
        if( ! StringUtils.isEmpty( m_dir ) ) {
            new File( m_dir ).mkdirs();
        }
        
        
        // Stays 0 unless all three passes finish without an exception reaching the catch below.
        // The final exit uses it, with 1 meaning success.
        int exitStatus = 0;
        try {
            
            // The index is written as UTF-8, matching the declaration on its first line and the
            // Encoding recorded for each data file.
            xmlFile = new AustinWriter( m_xmlFilePath, "UTF-8" );
            xmlFile.write( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + 
                "\n<ExportContainerEntries>" );

            DbContainer[] dbContainers = null;
            // Each pass appends to the same index, so Container elements appear as lookup tables,
            // then category trees, then catalogs.
            dbContainers = GenCtgCtgCatalogTable.getByType(ctx, ctx.getCompanyId(), CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
            for( i = 0; i < dbContainers.length; i++ ) {
                exportData( ctx, dbContainers[i] );
            }
            
            
            dbContainers = GenCtgCtrCategoryTreeTable.getByType(ctx, ctx.getCompanyId(), CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db);
            for( i = 0; i < dbContainers.length; i++ ) {
                exportData( ctx, dbContainers[i] );
            }
            
            
            dbContainers = GenCtgCtgCatalogTable.getByType(ctx, ctx.getCompanyId(), CatalogTypeEnum.CATALOG_ENUM.db);
            for( i = 0; i < dbContainers.length; i++ ) {
                exportData( ctx, dbContainers[i] );
            }            

            // The closing root element is written only when every pass succeeds; after an
            // exception the index is closed without it.
            xmlFile.write( "\n</ExportContainerEntries>" );

            exitStatus = 1;        
        }  catch( Exception ex ) {
            ex.printStackTrace();
            exitStatus = 0;            
        } finally {
            // The null check covers a failure while opening the index, when xmlFile was never
            // assigned.
            if ( xmlFile != null ) {
                xmlFile.flush();
                xmlFile.close();
            }
        }

        System.out.println( "Export of container entries completed" );
        System.exit(exitStatus);
    }
    
    

   
    /**
     * 
     * @param dbContainer
     */
    private static void exportData( 
            AustinContext ctx,
            DbContainer dbContainer ) 
    {
        // skip collaboration areas and organization containers
        if( dbContainer.getType().equals( CatalogTypeEnum.COLLABORATION_AREA_ENUM.db) ||
            dbContainer.getType().equals( CatalogTypeEnum.ORGANIZATION_ENUM.db ) ||
            dbContainer.getType().equals( CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db) ||
            dbContainer.getType().equals( CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db ) ) {
            return;
        }

        // Declared outside the try so the finally block can flush and close it on every path. The
        // early returns all happen before it is opened, so it is still null then.
        AustinWriter dataFile = null;

        try {
            IContainer container = null;
            ContainerTypeEnum containerTypeEnum = null;
            
            String containerType = dbContainer.getType();
            int containerId = dbContainer.getId();
            
            // Catalogs and lookup tables load through getCatalogById and are both treated as
            // CATALOG_ENUM; category trees load through getCategoryTreeById. Any other type leaves
            // container null and is skipped below.
            if( containerType.equals( CatalogTypeEnum.CATALOG_ENUM.db ) || 
                containerType.equals( CatalogTypeEnum.LOOKUP_TABLE_ENUM.db )) {
                container = ctx.getCatalogMgr().getCatalogById(containerId);
                containerTypeEnum = ContainerTypeEnum.CATALOG_ENUM;
            } else
            if( containerType.equals( CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db ) ) {
                container = ctx.getCatalogMgr().getCategoryTreeById(containerId);              
                containerTypeEnum = ContainerTypeEnum.CATEGORY_TREE_ENUM;
            }
            
            if ( container == null ) {
                return;
            }
            
            // Exclusion compares the loaded container's name with HashSet equality, so a name from
            // the command line must match exactly as split from the argument.
            if ( (containerTypeEnum == ContainerTypeEnum.CATALOG_ENUM
                    && m_excludedCatalogs.contains(container.getName()))
                    || (containerTypeEnum == ContainerTypeEnum.CATEGORY_TREE_ENUM 
                    && m_excludedCategoryTrees
                            .contains(container.getName()))) {
                return;
            }
            
            // set the container into readonly mode
            container.setReadOnly( true );
            
            IEntrySet entrySet = container.getEntrySet();
            
            // don't fetch linked items for item sets
            if ( entrySet instanceof IItemSet ) {
                ((IItemSet)entrySet).setFetchLinkedItems(false);
            }
            
            // A container with no entries produces neither a data file nor an index element.
            if( entrySet.getSize() <= 0 ) {
                return;
            }

            // skip the default organization and lookup table hierarchies
            String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
            // Default hierarchy names come from messages in the default locale, so a tree is
            // skipped only when its name equals that locale's text. Objects.equals keeps a missing
            // message from throwing.
            String defaultOrgHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
            msgIndex = "CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME";
            String defaultLTHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
            if( containerTypeEnum == ContainerTypeEnum.CATEGORY_TREE_ENUM &&  ( Objects.equals( container.getName(), defaultOrgHierachyName ) || Objects.equals( container.getName(), defaultLTHierachyName ) ) ) {
                return;
            }
            
            // This full path, including the content directory, is also the path recorded in the
            // index.
            String dataFullPath = m_dir + "/" + 
                getEntryDataFileName( container );
            dataFile = new AustinWriter( dataFullPath, "UTF-8" );
            
            int entryCount = 0;
            // Each kept entry becomes one line holding its pipe-delimited CSV form. entryCount
            // counts only written lines, so a tree whose only entry is its root counts zero.
            Iterator it = entrySet.getIterator(); 
            while( it.hasNext() ) {
                // The cast to ICategory is reached only for category trees, because && stops as
                // soon as the container is not a tree.
                IEntry entry = (IEntry) it.next();
                
                // skip root node of category trees
                boolean bSkipEntry = 
                    (containerTypeEnum == ContainerTypeEnum.CATEGORY_TREE_ENUM) && 
                        ((ICategory)entry).isRoot(); 
                
                if( ! bSkipEntry ) {
                    dataFile.write( entry.getPipeDelimitedCSVRepresentation() );
                    dataFile.write( "\n" );
                    ++entryCount;
                }
            }
            
            // only containers with exported entries are listed in the XML
            if ( entryCount > 0 ) {
                // ContainerType records the general kind (catalog or category tree) rather than
                // the stored db type, so a lookup table is listed with the catalog kind.
                xmlFile.write(
                    "\n     <Container>"  + 
                    "\n         <ContainerType>" + containerTypeEnum.db + "</ContainerType>" +  "\n"+
                    "         <ContainerName>" + escapeXml( container.getName() ) + "</ContainerName>" +  "\n"+
                    "         <EntryDataFilePath>" + escapeXml( dataFullPath ) + "</EntryDataFilePath>" + "\n"+
                    "         <Encoding>" + "UTF-8" + "</Encoding>" +  "\n"+
                    "     </Container>" );
                System.out.println( "[" + dbContainer.getName() + "] exported");
            }
        } catch( Exception ex ) {
            // A failure affects only this container: its message is printed, the index keeps
            // whatever was already written, and main continues with the next container.
            ex.printStackTrace();
            System.err.println( "FAILED to export [" + dbContainer.getName() + "]" );            
        } finally {
            if ( dataFile != null ) {
                dataFile.flush();
                dataFile.close();
            }
        }
    }

    /**
     * Replaces the five XML special characters with entity references. For example, a<b&"c"
     * becomes a&lt;b&amp;&quot;c&quot;. A null value is written as the text "null".
     */
    private static String escapeXml( String value )
    {
        String s = String.valueOf( value );
        StringBuffer sb = new StringBuffer( s.length() );
        for( int i = 0; i < s.length(); ++i ) {
            char c = s.charAt( i );
            switch( c ) {
                case '&':  sb.append( "&amp;" ); break;
                case '<':  sb.append( "&lt;" ); break;
                case '>':  sb.append( "&gt;" ); break;
                case '"':  sb.append( "&quot;" ); break;
                // The apostrophe is escaped too, so the result fits in element text and in
                // attribute values of either quote style.
                case '\'': sb.append( "&apos;" ); break;
                default:   sb.append( c );
            }
        }
        return sb.toString();
    }                   
}
