/*
 * Adds a category to a category tree from script arguments. The tree and a path are required
 * children, while a delimiter and a primary key are optional. _invoke first reports load progress
 * from byte counters in the shared context map. It then resolves the path against the tree's path
 * attribute, prefixes the tree name and hands the result to the tree, which builds the category.
 * One delimiter serves for resolving the path, for joining the tree name and for the builder call,
 * so all three steps split the path the same way.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.common.Utils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.IProgress;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds a category object
 */
public class BuildCategoryOperation extends COperation
{
    static public final String copyright = "Licensed Material - Property of IBM " +
                                    ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - " +
                                    "All Rights Reserved. " +
                                    "US Government Users Restricted Rights - Use, " +
                                    "duplication or disclosure restricted by GSA ADP " + 
                                    "Schedule Contract with IBM Corp.";
    private static final String  cvsHeader   = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/BuildCategoryOperation.java#1 $";
    private static final String  cvsTagName  = "$Name$";

    /**
     * m_iopDelim and m_iopPrimaryKey stay null when the script gives fewer than three or four
     * children; _invoke reads null as not given.
     */
    IOperation m_iopCtr = null;
    IOperation m_iopFullPath = null;
    IOperation m_iopDelim = null;
    IOperation m_iopPrimaryKey = null; 

    /**
     * Needs at least two children (tree, path); children past the fourth are ignored.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopCtr = (IOperation)al.get(0);
        m_iopFullPath = (IOperation)al.get(1);
        if (al.size() > 2) {
            m_iopDelim = (IOperation)al.get(2);
        }
         if (al.size() > 3) {
            m_iopPrimaryKey = (IOperation)al.get(3);
        }

    }

    /**
     * Builds a category in the given category tree at the given path
     *
     * @param hmContext context information for previous script commands
     * @return the category built by the category tree
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx;
        ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        ctx.getPerfLog().beginIteration("Script::run::BuildCategoryOperation");

        // Progress is updated before the tree and path are evaluated, so it reflects input read so
        // far even if building the category then fails.
        updateProgress(hmContext);

        ICategoryTree ctr = null; 
        ctr = (ICategoryTree)m_iopCtr.invoke(hmContext);
        String sFullPath = (String)m_iopFullPath.invoke(hmContext);
        String sCatDelimiter;

        if (m_iopDelim != null) {
        	sCatDelimiter = (String)m_iopDelim.invoke(hmContext);
        } else {
            // Fall back to the context delimiter, then to "/"
        	sCatDelimiter = (String)getVariable(hmContext, ScriptContextEnum.CAT_DELIMITER_ENUM.db);
        	if (sCatDelimiter == null) {
                sCatDelimiter = "/";
            }
        }

        // Resolve the given value against the tree's path attribute, then prefix the tree name
        sFullPath = Utils.parsePath(ctx, ctr.getPathAttribute(), sFullPath, sCatDelimiter);
        // Example: tree "Products", delimiter "/" and resolved path "Tools/Saws" give
        // "Products/Tools/Saws", so the builder gets a path rooted at the tree name.
        sFullPath = ctr.getName() + sCatDelimiter + sFullPath;


        String primaryKey;        
        if (m_iopPrimaryKey != null) {
          primaryKey =(String) m_iopPrimaryKey.invoke(hmContext);
        } else {
          // Without a fourth child, scriptBuildCategory is called with a null key.
          primaryKey = null;
        }
      
        ICategory category = ctr.scriptBuildCategory(sFullPath, sCatDelimiter, primaryKey);

        ctx.getPerfLog().endIteration("Script::run::BuildCategoryOperation");
        return category;
    }

    //------------------------------------------------------------------
    // updateProgress()
    //------------------------------------------------------------------
    protected static void updateProgress(HashMap hmContext) {

        // A missing read count counts as 0 and a missing size as 1, so with no input counters the
        // percentage is 0 and no update is sent.
        Long ocbRead = (Long)getVariable(hmContext, ScriptContextEnum.IN_READ_ENUM.db);
        long cbRead = (null != ocbRead) ? ocbRead.longValue() : 0L;

        Long ocbSize = (Long)getVariable(hmContext, ScriptContextEnum.IN_SIZE_ENUM.db);
        long cbSize = (null != ocbSize) ? ocbSize.longValue() : 1L;

        IProgress progress = (IProgress)getVariable(hmContext, ScriptContextEnum.PROGRESS_ENUM.db);

        // cbSize > 0 guards the division; a size of 0 or below in the context skips the update, as
        // does a missing progress object.
        if (cbSize > 0L && progress != null) {
            // Example: 250 bytes read of 1000 gives 100 * 250 / 1000 = 25 percent.
            int prog = (int)(100L * cbRead / cbSize);  // take ratio of longs, then cast (to avoid cast then ratio of ints)
            // 0 percent is not sent, and values above 100, which a read count past the size would
            // give, are dropped rather than clamped.
            if (prog > 0 && prog <= 100) {
                progress.setPercentCompleted(prog);
            }
        }
    }

}
