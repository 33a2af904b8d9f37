package com.ibm.ccd.workflow.common;

import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.common.steps.SuccessStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.enum_.gen.WorkflowStepExitValueEnum;
import common.logger.Logger;
import common.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *   Helper utility routines for gui workflow functionality.
 */
public class WorkflowGuiUtils
{
    static public final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger = Logger.getLogger( (WorkflowGuiUtils.workflowGuiUtilsClass == null  ?  WorkflowGuiUtils.workflowGuiUtilsClass = loadClass ("com.ibm.ccd.workflow.common.WorkflowGuiUtils")  :  WorkflowGuiUtils.workflowGuiUtilsClass).getName() );


    public WorkflowGuiUtils() { }


    /**
     * Builds the JavaScript define_steps() body, made of step objects and their links, then the
     * per-step entry counts for this collaboration area.
     */
    public static String getInitStepsFunction( AustinContext ctx, ICollaborationArea ca )
    {
        return "function define_steps()\n{\n" + getDefineStepsFunction( ctx, ca.getWorkflow() ) + "\n" + getItmCountFunction( ctx, ca ) + "}\n";
    }

    public static String getInitStepsFunction( AustinContext ctx, IWorkflow wfl )
    {
        return "function define_steps()\n{\n" + getDefineStepsFunction( ctx, wfl ) + "}\n";
    }

    private static String escapeForJS( String sTxt )
    {
        if( null == sTxt )
            return sTxt;
        StringBuffer sb = new StringBuffer( sTxt.length() + 16 );
        for( int i = 0; i < sTxt.length(); i++ )
        {
            char c = sTxt.charAt( i );
            switch( c )
            {
                case '\'': sb.append( "\\'" ); break;
                case '"': sb.append( "\\\"" ); break;
                case '\\': sb.append( "\\\\" ); break;
                case '\n': sb.append( "\\n" ); break;
                case '\r': sb.append( "\\r" ); break;
                case '\t': sb.append( "\\t" ); break;
                case '<':
                case '>':
                case '&':
                case '/':
                case '\u2028':
                case '\u2029':
                    sb.append( String.format( "\\u%04x", new Object[] { new Integer( c ) } ) );
                    break;
                default:
                    if( c < 0x20 )
                        sb.append( String.format( "\\u%04x", new Object[] { new Integer( c ) } ) );
                    else
                        sb.append( c );
            }
        }
        return sb.toString();
    }

    /**
     * Emits one set_extra_info(count, stepPathId, view) call per GUI-visible step. Any failure
     * yields partial or empty output instead of an exception.
     */
    private static String getItmCountFunction( AustinContext ctx, ICollaborationArea ca )
    {
        StringBuffer sb = new StringBuffer( 5000 );
        if( null != ca )
        {
            IWorkflow wfl = ca.getWorkflow();
            try 
            {
                final String sUserName = ctx.getSecurityContext().getUsername();
                final boolean bIsUserPerformerForColArea = CollaborationArea.isUserPerformer( ctx, sUserName, ca.getId() );

                HashMap mapPathToStep;
                try 
                {
                    // The map holds two kinds of key: text paths mapped to step objects, and "/"
                    // plus the text path mapped to the id path string. A failure here yields an
                    // empty map, so no steps are emitted.
                    mapPathToStep = wfl.getUnionOfAllStepInfo();
                } catch( Exception e ) {
                    mapPathToStep = new HashMap();  // set to zero size!
                }

                // Now we compute list of valid steps.
                StringBuffer sbStepList = new StringBuffer( 5000 );
                boolean bFirst = true;
                Iterator it = mapPathToStep.entrySet().iterator();
                while( it.hasNext() )
                {
                    final Map.Entry entry = (Map.Entry)it.next();
                    final String sKey = (String)entry.getKey();
                    if( !isKeyTxtpath( sKey ) ) continue;
                    IWorkflowStep step = (IWorkflowStep)entry.getValue();
                    if( !isValidGUIStep( wfl, step ) ) continue;
                    String sTxtPath = sKey;
                    String sIdPath = (String)mapPathToStep.get( "/" + sTxtPath );
                    if( !bFirst )
                        sbStepList.append( "," );
                    // The id paths are quoted and placed straight into the SQL IN list below. An
                    // empty list makes "in ()", and the outer catch swallows the resulting error.
                    sbStepList.append( "'" + sIdPath + "'" );
                    bFirst = false;
                }

                String sQuery = 
                    "select spt_id, spt_leaf_step_path, spt_leaf_step_text_path, (select count(*) from cae where cae_step_path_id = spt_id and cae_cmp_id = " + ctx.getCompanyId() + " and cae_ca_id = " + ca.getId() + ")" +
                    "\nfrom spt " +
                    "\nwhere spt_cmp_id = " + ctx.getCompanyId() +
                    "\nand spt_leaf_step_path in (" + sbStepList.toString() + ")";

                String[][] res = ctx.getDBContext().executeQuery( sQuery );
                if( null != res )
                {
                    for( int i = 0; i < res.length; i ++ )
                    {
                        String[] oneRow = res[i];
                        // Rows with an unparsable step path id (-1) are skipped; an unparsable
                        // count reads as 0.
                        int iSptId = StringUtils.checkInt( oneRow[0], -1 ); // StepPathId
                        String sIdPath = oneRow[1];
                        String sTxtPath = oneRow[2];
                        int iCount = StringUtils.checkInt( oneRow[3], 0 );

                        if( -1 != iSptId )
                        {
                            final boolean bHasEntries = iCount > 0;

                            final IWorkflowStep step = (IWorkflowStep)mapPathToStep.get( sTxtPath );
                            final boolean bCanAddEntries = step.getAddEntriesFlag();
                            final boolean bIsPerformer = step.isUserPerformer( sUserName ) || bIsUserPerformerForColArea;
                            // A step is viewable only by a performer, and only when it already
                            // holds entries or allows adding them.
                            final boolean bView = bIsPerformer && (bHasEntries || bCanAddEntries);

                            sb.append( "step_" + getTxtIdFromIdPath( sIdPath ) + ".set_extra_info(" + iCount + ", " + iSptId + ", " + bView + ");\n" );

                        }
                    }
                }
            } catch( Exception e ) {
                //  Don't throw exception because gui should still have functionality.
            }
        }
        logger.debug( "itmCountFunction=" + sb.toString() );
        return sb.toString();  
    }   

    /**
     * Emits step_object declarations for every GUI-visible step, then one set_next_step call per
     * exit value. All declarations come first so the link calls can refer to any step variable.
     */
    public static String getDefineStepsFunction( AustinContext ctx, IWorkflow wfl )
    {
        StringBuffer sb = new StringBuffer( 5000 );
        if( null != wfl )
        {
            HashMap mapPathToStep;
            try
            {
                mapPathToStep = wfl.getUnionOfAllStepInfo();
            } catch( Exception e ) {
                mapPathToStep = new HashMap();  // set to zero size!
            }

            Iterator it = mapPathToStep.entrySet().iterator();
            while( it.hasNext() )
            {
                final Map.Entry entry = (Map.Entry)it.next();
                final String sKey = (String)entry.getKey();
                if( !isKeyTxtpath( sKey ) ) continue;
                IWorkflowStep step = (IWorkflowStep)entry.getValue();
                if( !isValidGUIStep( wfl, step ) ) continue;
                String sTxtPath = sKey;
                // Looks up the id path for this text path through the "/"-prefixed key.
                String sIdPath = (String)mapPathToStep.get( "/" + sTxtPath );
                String sTxtId = getTxtIdFromIdPath( sIdPath ); 
                String sJSDesc = escapeForJS( step.getDesc() );
                String sJSType = escapeForJS( step.getStepType().db ).toLowerCase();
                String sJSName = escapeForJS( sTxtPath );

                sb.append( "var step_" + sTxtId + " = new step_object('" + sTxtId + "', '" + sJSType + "', '" + sJSName + "', '" + sJSDesc + "');\n" );
            }

            sb.append( "\n" );
            it = mapPathToStep.entrySet().iterator();
            while( it.hasNext() )
            {
                final Map.Entry entry = (Map.Entry)it.next();
                final String sKey = (String)entry.getKey();
                if( !isKeyTxtpath( sKey ) ) continue;
                IWorkflowStep step = (IWorkflowStep)entry.getValue();
                if( !isValidGUIStep( wfl, step ) ) continue;

                String sTxtPath = sKey;
                String sIdPath = (String)mapPathToStep.get( "/" + sTxtPath );
                String sTxtId = getTxtIdFromIdPath( sIdPath ); 

                Set setExitValues = step.getExitValues();
                Iterator i = setExitValues.iterator();
                while( i.hasNext() )
                {
                    String sExitValue = (String)i.next();
                    Set setNextStepPaths = getNextStepTxtPaths( sTxtPath, sExitValue, mapPathToStep, wfl );

                    StringBuffer sbStepList = new StringBuffer( 500 );

                    boolean bFirst = true;
                    Iterator k = setNextStepPaths.iterator();
                    while( k.hasNext() )
                    {
                        String sDestTxtPath = (String)k.next();
                        String sDestIdPath = (String)mapPathToStep.get( "/" + sDestTxtPath );

                        // Targets with no id path entry are left out of the list instead of
                        // emitting an undefined variable.
                        if( null != sDestIdPath )
                        {
                            if( !bFirst )
                                sbStepList.append( ", " );

                            sbStepList.append( "step_" + getTxtIdFromIdPath( sDestIdPath ) );

                            bFirst = false;
                        }
                    } 

                    sb.append( "step_" + sTxtId + ".set_next_step('" + escapeForJS( sExitValue ) + "', [" + sbStepList + "]);\n" );
                }
            }
        }
        logger.debug( "defineStepsFunction=" + sb.toString() );
        return sb.toString();  
    }   


    /**
     * Returns the text before the last '/', or "" when there is none. For example "a/b/c" gives
     * "a/b".
     */
    private static String getParentTxtPath( String sTxtPath )
    {
        int iIndex = sTxtPath.lastIndexOf( '/' );
        String sParentTxtPath = "";
        if( iIndex != -1 )
            sParentTxtPath = sTxtPath.substring( 0, iIndex );
        return sParentTxtPath;
    }
    /**
     * Resolves the text paths that follow a step for an exit value. Success and failure steps of a
     * nested workflow continue through the parent nested step's SUCCESS or FAILURE transitions,
     * which are resolved one level up. A target that is itself a nested workflow is replaced by
     * its initial step.
     */
    private static Set getNextStepTxtPaths( String sTxtPath, String sExitValue, Map mapPathToStep, IWorkflow rootWfl )
    {
        IWorkflowStep step = (IWorkflowStep)mapPathToStep.get( sTxtPath );
        String sParentTxtPath = getParentTxtPath( sTxtPath );
        String sTxtPathForNextSteps = sParentTxtPath;
        Set setNextSteps = null;
        if( step instanceof SuccessStep && step.getWorkflow() != rootWfl )
        {
            NestedWorkflowStep nestedWorkflowstep = (NestedWorkflowStep)mapPathToStep.get( sParentTxtPath );
            setNextSteps = nestedWorkflowstep.getNextStepsForExitValue( WorkflowStepExitValueEnum.SUCCESS_ENUM.db );
            sTxtPathForNextSteps = getParentTxtPath( sParentTxtPath );
        }
        else if( step instanceof FailureStep && step.getWorkflow() != rootWfl )
        {
            NestedWorkflowStep nestedWorkflowstep = (NestedWorkflowStep)mapPathToStep.get( sParentTxtPath );
            setNextSteps = nestedWorkflowstep.getNextStepsForExitValue( WorkflowStepExitValueEnum.FAILURE_ENUM.db );
            sTxtPathForNextSteps = getParentTxtPath( sParentTxtPath );
        }
        else {
            setNextSteps = step.getNextStepsForExitValue( sExitValue );
        }

        HashSet newSet = new HashSet();
        Iterator k = setNextSteps.iterator();
        while( k.hasNext() )
        {
            String sStepName = (String)k.next();
            String sDestStepPath;
            // The != comparison is by reference. The "" literal from getParentTxtPath is interned,
            // so the empty parent case goes to the else branch and gets no leading "/".
            if( !sTxtPathForNextSteps.endsWith( "/" ) && sTxtPathForNextSteps != "" )
                sDestStepPath = sTxtPathForNextSteps + "/" + sStepName;
            else
                sDestStepPath = sTxtPathForNextSteps + sStepName;
            
            IWorkflowStep destStep = (IWorkflowStep)mapPathToStep.get( sDestStepPath );
            if ( destStep instanceof NestedWorkflowStep )
            {
                newSet.add( sDestStepPath + "/" + Workflow.DEFAULT_INITIAL_STEP_NAME );
            } else {
                newSet.add( sDestStepPath );
            }
        } 
        return newSet;
    }


    /**
     * Makes a JavaScript identifier from an id path by turning each "/" into "__" and each "."
     * into "_". For example "1/2.3" becomes "1__2_3".
     */
    private static String getTxtIdFromIdPath( String sIdPath )
    {
        String sId;
        sId = StringUtils.replaceString( sIdPath, "/", "__" );
        sId = StringUtils.replaceString( sId, ".", "_" );
        return sId;       
    }

    /**
     * Text-path keys never start with '/'; id-path keys do. An empty key would throw here.
     */
    private static boolean isKeyTxtpath( String sIdPath )
    {
        return ( null != sIdPath && sIdPath.charAt(0) != '/' );
    }

    /**
     * Nested workflow steps never appear as GUI nodes, since their initial steps stand in for
     * them. Fixit steps appear only when they belong to the given top-level workflow.
     */
    private static boolean isValidGUIStep( IWorkflow wfl, IWorkflowStep step )
    {
        if( step instanceof NestedWorkflowStep )
            return false;
        else if( step instanceof FixitStep )
        {
            if( step.getWorkflow() != wfl )
                return false;
        }
        return true;
    }

    // used by above static initializers
    static Class loadClass( String className) {
        try
        {
            return Class.forName(className);
        } catch( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    /**
     * Caches the Class looked up by the logger initializer so loadClass runs at most once.
     */
    static Class workflowGuiUtilsClass;
}
