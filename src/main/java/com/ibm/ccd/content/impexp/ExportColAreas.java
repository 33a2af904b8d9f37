/*
 * Command-line tool that writes a company's collaboration area definitions as script statements to
 * one output file. main checks the arguments, sets the effective company from the given code,
 * creates the file's parent directory and opens the shared static writer. It then loads each of
 * the company's collaboration areas by id and passes it to exportColArea, which appends that
 * area's statements through the same writer. main must therefore open the writer before any call
 * to exportColArea. Failures in one area are reported and the loop moves on, while a missing path,
 * an unknown company or an exception in main ends the run with status 0.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenWflCoaCollaborationArea;
import common.gendb.GenWflCoaCollaborationAreaTable;
import common.util.AustinWriter;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * ExportColAreas exports the collaboration area definitions as a script.
 */

public class ExportColAreas
{
    public static final String copyright =
        "Licensed Material - Property of Examplesoft , 5724-I68. "
            + "(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    /**
     * Set from the output_file_path argument; main exits before any export when it is empty.
     */
    private static String m_scriptFullPath;
    /**
     * Shared by main and exportColArea; main opens it before the first exportColArea call.
     */
    private static AustinWriter m_scriptFileWriter;

    /**
     * Print command line usage.
     */
    public static void printUsage ()
    {
        System.out.println ( "Usage: $JAVA_RT com.ibm.ccd.content.impexp.ExportColAreas " +
                             "\n--company_code=yyy\n--output_file_path=zzz\n--help");
    }

    /**
     * This method is the program's starting point
     */
    public static void main ( String[] args ) throws AustinException
    {
        /* Extract flags if any */
        HashMap hmParameters = TestUtils.parseInputParameters(args);
        // A missing company code becomes an empty string, and setEffCmpUsingCode below decides
        // whether that is accepted.
        String companyCode = StringUtils.checkString ( (String)hmParameters.get("company_code"), "" );
        m_scriptFullPath = StringUtils.checkString ( (String)hmParameters.get("output_file_path"), "" );
        if ( StringUtils.isEmpty ( m_scriptFullPath ) )
        {
            System.err.println ( "FAILED output file path not specified" );
            printUsage();
            // Exit status 0 marks failure; status 1 is used only after the export loop finishes.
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
         
        /* Validate and if not there create the export directory */
        String dir = StringUtils.getParentPath(m_scriptFullPath);
        // When the path has no parent directory, nothing is created and the writer opens the path
        // as given.
        if ( ! StringUtils.isEmpty ( dir ) )
        {
            new File( dir ).mkdirs();
        }
        try
        {
            /* Setup export collaboration area script file */
            m_scriptFileWriter = new AustinWriter ( m_scriptFullPath );
            /* Get all collaboration areas belonging to company */
            GenWflCoaCollaborationArea[] ca_defs = GenWflCoaCollaborationAreaTable.getByCmp (ctx, ctx.getCompanyId());
            // Each table row is reloaded as a full collaboration area by its id, so the export
            // sees the complete definition.
            for ( int i=0; i < ca_defs.length; i++ )
            {
                /* Get the collab area definition */
                ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaById( ca_defs[i].getId() );
                /* Export collaboration area details */
                exportColArea ( ctx, ca );
            }
        }
        catch ( Exception e )
        {
            // Any exception outside a single area's export stops the whole run with status 0.
            e.printStackTrace();
            System.exit(0);
        }
        finally
        {
            /* Close file no matter what */
            m_scriptFileWriter.flush();
            m_scriptFileWriter.close();
        }
        
        System.out.println ( "Export of collaboration areas completed" );
        // Status 1 is returned even when single areas failed, because exportColArea catches its
        // own errors.
        System.exit ( 1 );
    }

    /**
     * Export a collaboration area definition
     *
     * @param ctx Austin context
     * @param ca Collaboration area
     */
    private static void exportColArea ( AustinContext ctx, ICollaborationArea ca )
    {
        String cmd = null;

        try
        {
            // The container lookup must match the source container's kind: a catalog name goes
            // through getCtgByName, anything else through getCategoryTreeByName.
            if ( ca.isContainerTypeCatalog() )
            {
                cmd  = "\n" + "container = getCtgByName(\"" +
                       ca.getSrcContainer().getName() + "\");" ;
            }
            else
            {
                cmd  = "\n" + "container = getCategoryTreeByName(\"" +
                       ca.getSrcContainer().getName() + "\");" ;
            }
            m_scriptFileWriter.write ( cmd );
            cmd  = "\n" + "wfl = getWflByName(\"" +
                    ca.getWorkflow().getName() + "\");" ;
            m_scriptFileWriter.write ( cmd );
            // The constructor statement uses the container and wfl script variables, so it must be
            // written after both are assigned.
            cmd  = "\n" + "ca = new CollaborationArea(\"" + ca.getName() + "\", wfl, container);" + "\n";
            m_scriptFileWriter.write ( cmd );

            // The access group is written only when it differs from the context's default group,
            // so an area on the default group gets no setter line.
            if (ca.getObjectGroupId() != ctx.getSecurityContext().getDefaultObjectGroupId())
            {
                GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx,ca.getObjectGroupId());
                // If no group is found for the id, the setter line is skipped instead of failing
                // the area.
                if (obg != null)
                {
                    cmd  = "\n" + "ca.setColAreaAccessControlGroup(\"" + obg.getName() + "\");" + "\n";
                    m_scriptFileWriter.write ( cmd );
                }
            }
            ArrayList alPerformers = ca.getAdminRoles();
            // A null or empty list writes nothing, not even an empty roles array or its setter
            // call.
            if (alPerformers != null && alPerformers.size() > 0)
            {
                WorkflowPerformer performer = null;
                int j = 0;
                m_scriptFileWriter.write("\nroles = [];");
                for (int i = 0; i < alPerformers.size(); i++)
                {
                    performer = (WorkflowPerformer)alPerformers.get(i);
                    // The index j runs alongside i, so two roles produce roles[0] and roles[1],
                    // followed by one setColAreaAdminRoles call.
                    m_scriptFileWriter.write( "\nroles[" + j + "]=\"" + performer.getName() + "\"; ");
                    j++;
                }
                m_scriptFileWriter.write( "\nca.setColAreaAdminRoles(roles); ");
            }
            // The admin users follow the same pattern, in their own users array.
            alPerformers = ca.getAdminUsers();
            if (alPerformers!= null && alPerformers.size() > 0)
            {
                WorkflowPerformer performer = null;
                int j = 0;
                m_scriptFileWriter.write("\nusers = [];");
                for (int i = 0; i < alPerformers.size(); i++)
                {
                    performer = (WorkflowPerformer)alPerformers.get(i);
                    m_scriptFileWriter.write( "\nusers[" + j + "]=\"" + performer.getName() + "\"; ");
                    j++;
                }
                m_scriptFileWriter.write( "\nca.setColAreaAdminUsers(users); ");
            }
            // saveColArea comes last so that every setter written above is applied before the
            // save.
            m_scriptFileWriter.write ( "\n" + "\n" + "ca.saveColArea(); \n" );
            System.out.println ( "[" + ca.getName() + "] exported" );
        }
        catch ( Exception e )
        {
            // Statements already written for this area stay in the file, and the run continues
            // with the next area.
            e.printStackTrace();
            System.err.println ( "FAILED to export [" + ca.getName() + "]." );
        }
    }
}
