/*
 * Creates a data import feed from nine positional argument operations plus an optional map of
 * extra settings. _init stores the argument operations in order, and _invoke evaluates each one
 * against the script context map and unpacks the optional map. For collaboration-area imports it
 * rewrites the workflow step path, and when no import script is named it builds a default one. It
 * then constructs a FeedCreator with all the values. Failures inside the try block come back as a
 * returned string starting with "Error :" rather than as a thrown exception, and success returns
 * "Done".
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.steps.StepAtPath;

import common.context.AustinContext;
import common.enum_.gen.FeedTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenWflCoaCollaborationArea;
import common.gendb.GenWflCoaCollaborationAreaTable;
import common.interpreter.generation.GenerateImportScript;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.setup.FeedCreator;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateImportOperation extends COperation
{
   /**
    * Each field holds an argument operation that is evaluated only in _invoke; the position read
    * in _init decides which field gets which argument.
    */
   protected IOperation m_iopSImportName = null;
   protected IOperation m_iopSImportType = null;
   protected IOperation m_iopSSourceName = null;
   protected IOperation m_iopSFileSpecName = null;
   protected IOperation m_iopSCatalogName = null;
   protected IOperation m_iopSSpecMapName = null;
   protected IOperation m_iopSCategoryTreeName = null;
   protected IOperation m_iopSScriptName = null;
   protected IOperation m_iopSACGName = null;
   protected IOperation m_iopOptionalArgs = null;


   //************************************************************
   //
   // void _init(ArrayList al)
   //
   //************************************************************
   protected void _init(ArrayList al) throws AustinException
   {
      // Positions 0 through 8 are required: a list with fewer than nine entries makes get throw
      // IndexOutOfBoundsException here.
      m_iopSImportName = (IOperation)al.get(0);
      m_iopSImportType = (IOperation)al.get(1);
      m_iopSSourceName = (IOperation)al.get(2);
      m_iopSFileSpecName = (IOperation)al.get(3);
      m_iopSCatalogName = (IOperation)al.get(4);
      m_iopSSpecMapName = (IOperation)al.get(5);
      m_iopSCategoryTreeName = (IOperation)al.get(6);
      m_iopSScriptName = (IOperation)al.get(7);
      m_iopSACGName = (IOperation)al.get(8);
      // The tenth entry is optional; without it m_iopOptionalArgs stays null and every optional
      // setting below keeps its default.
      if (al.size() > 9)
      {
         m_iopOptionalArgs = (IOperation)al.get(9);
      }
   }

   //************************************************************
   //
   // Object _invoke(HashMap hmContext)
   //
   //************************************************************
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      // The context is read from the script context map under the CTX_ENUM key; it supplies the
      // company id and catalog manager used later.
      AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

      // Arguments are evaluated in field order against the same context map; a null argument
      // operation yields a null value rather than an error.
      String sImportName = (m_iopSImportName != null? (String)m_iopSImportName.invoke(hmContext) : null);
      String sImportType = (m_iopSImportType != null? (String)m_iopSImportType.invoke(hmContext) : null);
      String sSourceName = (m_iopSSourceName != null? (String)m_iopSSourceName.invoke(hmContext) : null);
      String sFileSpecName = (m_iopSFileSpecName != null? (String)m_iopSFileSpecName.invoke(hmContext) : null);
      String sCatalogName = (m_iopSCatalogName != null? (String)m_iopSCatalogName.invoke(hmContext) : null);
      String sSpecMapName = (m_iopSSpecMapName != null? (String)m_iopSSpecMapName.invoke(hmContext) : null);
      String sCategoryTreeName = (m_iopSCategoryTreeName != null? (String)m_iopSCategoryTreeName.invoke(hmContext) : null);
      String sScriptName = (m_iopSScriptName != null? (String)m_iopSScriptName.invoke(hmContext) : null);
      String sACGName = (m_iopSACGName != null? (String)m_iopSACGName.invoke(hmContext) : null);
      // The optional map uses keys named like the locals below, e.g. "sCharsetName" or
      // "bIsCollaborationArea"; any missing key leaves its local null.
      HashMap optionalArgs = (m_iopOptionalArgs != null? (HashMap)m_iopOptionalArgs.invoke(hmContext) : null);

      String sCharsetName = null;
      Boolean bIsCollaborationArea = Boolean.FALSE;
      String sWflStepPath = null;
      String sParamsDocPath = null;
      String sImportSemantic = null;
      String sApproverUserName = null;

      if(optionalArgs != null)
      {
         sCharsetName = (String)optionalArgs.get("sCharsetName");
         // A map without "bIsCollaborationArea" overwrites the FALSE default with null, which is
         // why the next step derives a primitive with its own null check.
         bIsCollaborationArea = (Boolean)optionalArgs.get("bIsCollaborationArea");
         sWflStepPath = (String)optionalArgs.get("sWflStepPath");
         sParamsDocPath = (String)optionalArgs.get("sParamsDocPath");
         sImportSemantic = (String)optionalArgs.get("sImportSemantic");
         sApproverUserName = (String)optionalArgs.get("sApproverUserName");
      }

      /* Convert boolean wrapper to primitive, treating null as false */
      boolean isColArea = false;
      if( null != bIsCollaborationArea )
      {
          isColArea = bIsCollaborationArea;
      }

      // Modify the sWflStepPath to include the parent workflows
      if( isColArea && (null != sWflStepPath) )
      {
          // For import types other than item feeds or category-tree feeds the name stays "", and
          // the lookup below is done with that empty name.
          String colAreaName = "";
          // Get the colaboration area name based on the import type
          if( sImportType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db) )
          {
              colAreaName = sCatalogName;
          }
          else if ( sImportType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db) )
          {
              colAreaName = sCategoryTreeName;
          }

          // Get the collaboration area workflow
          GenWflCoaCollaborationArea coa = GenWflCoaCollaborationAreaTable.getByName(ctx, ctx.getCompanyId(), colAreaName);
          int wflId = coa.getWflId();

          // Get the path
          StepAtPath stepAtPath = new StepAtPath(ctx, sWflStepPath, wflId);
          sWflStepPath = stepAtPath.getPath();
      }

      try
      {
         //If sScriptName is null then create a default script
         if(sScriptName == null)
         {
            //Get ISpec
            ISpec spec = ctx.getCatalogMgr().getSpecByName(sFileSpecName, ctx.getCompanyId());

            // With no script named, a default import script is generated from the file spec found
            // by sFileSpecName, and the name it returns is what the feed uses.
            GenerateImportScript gen = new GenerateImportScript(ctx, spec);
            sScriptName = gen.generateDefault();
         }

         // The feed is created by constructing FeedCreator; the instance is not kept. The order
         // here differs from the argument list (semantic and approver are interleaved), so follow
         // FeedCreator's parameter order when editing.
         new FeedCreator(ctx,
                         sImportName,
                         sImportType,
                         sImportSemantic,
                         sSourceName,
                         sFileSpecName,
                         sCatalogName,
                         sSpecMapName,
                         sCategoryTreeName,
                         sScriptName,
                         sApproverUserName,
                         sCharsetName,
                         sParamsDocPath,
                         sACGName,
                         sWflStepPath);

         // The success message goes to standard error, not to a logger.
         System.err.println("The dataImport <" + sImportName + "> was created successfully");
         return "Done";
      } catch (Exception e)
      {
         // Any exception thrown inside the try, from script generation or FeedCreator alike, is
         // printed and turned into a returned string such as "Error :" followed by the exception's
         // toString.
         e.printStackTrace(System.err);
         return "Error :" + e;

      }
   }
}
