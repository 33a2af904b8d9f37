package com.ibm.ccd.content.impexp;

import com.ibm.ccd.content.common.CtgAccessPrv;
import com.ibm.ccd.element.common.AttrGroupHolder;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.error.AustinException;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.util.AustinWriter;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ExportContainerAccessPrivileges exports container access privileges as a
 * script.
 */

public class ExportContainerAccessPrivileges
{
    public static final String copyright =
        "Licensed Material - Property of Examplesoft , 5724-I68. "
            + "(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    private static String m_scriptFullPath;
    private static AustinWriter m_scriptFileWriter;

    /**
     * Print command line usage.
     */
    public static void printUsage ()
    {
        System.out.println ( "Usage: $JAVA_RT com.ibm.ccd.content.impexp.ExportContainerAccessPrivileges " +
                             "\n--company_code=yyy\n--output_file_path=zzz\n--help");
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

        int exitStatus = 0;
        try
        {
            /* Setup export access privilege script file */
            m_scriptFileWriter = new AustinWriter ( m_scriptFullPath );
            /* Get all access privileges */
            Collection caps = CtgAccessPrv.getAll ( ctx );
            // Privileges are exported across every company, since CtgAccessPrv.getAll takes only
            // the context; the company code only has to be valid for the run to go ahead.
            for ( Iterator i = caps.iterator(); i.hasNext(); )
            {
                /* Export access privilege details */
                CtgAccessPrv cap = (CtgAccessPrv)i.next(); 
                exportContainerAccessPrivelege ( ctx, cap );
            }
            // The status becomes 1 only when the loop finishes. A failure on a single privilege is
            // caught inside the export method and does not change it.
            exitStatus = 1;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            exitStatus = 0;
        }
        finally
        {
            /* Close file no matter what; it may not have been opened */
            if ( m_scriptFileWriter != null )
            {
                m_scriptFileWriter.flush();
                m_scriptFileWriter.close();
            }
        }
        
        System.out.println ( "Export of access privileges completed" );
        System.exit( exitStatus );
    }

    /**
     * Export a container access privilege definition
     *
     * @param ctx Austin context
     * @param cap Access privilege being exported
     */
    private static void exportContainerAccessPrivelege ( AustinContext ctx, CtgAccessPrv cap )
    {
        String cmd = null;
        // The role lookup and the handle are built outside the try block, so an exception here,
        // such as a missing role, propagates to main and ends the whole export with status 0.
        GenSecRolRole rol = GenSecRolRoleTable.getById ( ctx, cap.getRoleId() );
        String handle = "Role [" + rol.getRoleName() + "] Container [" + cap.getContainer().getName() + "]";

        try
        {
            /* 1. Get the container (ctg or category-tree) */
            if ( cap.getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM )
            {
                cmd  = "\n" + "container = getCtgByName(\"" +
                       cap.getContainer().getName() + "\");" ;
            }
            else if ( cap.getContainer().getContainerType() == ContainerTypeEnum.CATEGORY_TREE_ENUM )
            {
                cmd  = "\n" + "container = getCategoryTreeByName(\"" +
                       cap.getContainer().getName() + "\");" ;
            }
            else
            {
                // Containers that are neither catalogs nor category trees are skipped, and nothing
                // is written for them.
                System.err.println ( cap.getContainer().getContainerType().db + " skipped." );
                return;
            }
            /* 1.1 Write out the container line */
            m_scriptFileWriter.write ( cmd );
            /* 2. Start privilege line */
            /* 2.1 Refer to container by name */
            cmd  = "\n cap = new CtgAccessPrv(container, \"" + rol.getRoleName() + "\"); " ;
            m_scriptFileWriter.write ( cmd );
            /* 3. Start walking all combinations */
            Iterator i = cap.getHmAttrGroupHolder().entrySet().iterator();
            while ( i.hasNext() )
            {
                Map.Entry entry = (Map.Entry)i.next();
                AttrGroupHolder holder = (AttrGroupHolder)entry.getValue();
                /* 3.1 Be sure to write out the group by name */
                cmd = "\n cap.setAccessPrv(\""+ ctx.getCatalogMgr().getAttrGroupById ( holder.getAttrGroupId() ).getName() + "\", \"" + holder.getViewable() + "\"); " ;
                m_scriptFileWriter.write ( cmd );
            }
            /* 4. Write out ending line */
            cmd  = "\n cap.saveCtgAccessPrv(); " ;
            m_scriptFileWriter.write ( cmd );
            System.out.println ( handle + " exported" );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            System.err.println ( "FAILED to export " + handle );
        }
    }
}
