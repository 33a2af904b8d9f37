package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenWflSptStepPath;
import common.gendb.GenWflSptStepPathTable;
import common.gendb.GenWflStdStepDef;
import common.gendb.GenWflStdStepDefTable;
import common.util.Checks;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Locates one step inside a tree of nested workflows. The id path has the form
 * "/wflId.stepId/wflId.stepId...", one chunk per nesting level, and "/" is the root.
 */
public class StepAtPath implements IStepAtPath
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


	// variables
	//
	protected AustinContext m_ctx            = null;
	/**
	 * Null only when neither constructor has set it. Most getters go through getPathDb and throw
	 * AustinException in that case.
	 */
	private   GenWflSptStepPath     m_pathDb = null;
	/**
	 * Cache for getStep. The first call loads the step and later calls return the same object.
	 */
	private   IWorkflowStep  m_step   = null;
	/**
	 * Set only by the text-path constructor. The row-based constructor leaves it null, so getPath
	 * returns null for objects built from a row.
	 */
	private   String         m_path   = null;


// ============================================================================
// 
// constructors
// 
// ============================================================================
	/** 
	 * 
	 * @param ctx          context
	 * @param path         path
	 * @param wflId        workflow ID
	 * @throws AustinException
	 */
	public StepAtPath(AustinContext ctx, String path, int wflId) 
		throws AustinException
	{
		m_ctx = ctx;
		// Needs m_ctx, assigned just above, because the lookup reads the company id from the
		// context.
		setTextPath(path, wflId);

	}

	
	/**
	 * Instantiate with an existing pathDb row.
	 * 
	 * @param ctx         context
	 * @param pathDb      path database class
	 * @throws AustinException
	 */
	public StepAtPath(AustinContext ctx, GenWflSptStepPath pathDb) 
		throws AustinException
	{
		m_ctx = ctx;
		m_pathDb = pathDb;

	}
	
	
// ============================================================================
// 
// class methods declared in interface
// 
// ============================================================================
	/** 
	 *  Looks up the StepAtPath by the id of its row in the SptStepPath table.
	 *  Returns null if no row is found or the lookup fails.
	 * 
	 * @param ctx  context
	 * @param iPathDbId  id of path in the SptStepPath table
	 * @return
	 */
	public static IStepAtPath getById(AustinContext ctx, int iPathDbId)
	{
		try
		{
			// The row lookup is scoped to the context's company, so the same id under another
			// company is not found.
			GenWflSptStepPath spt = GenWflSptStepPathTable.getById(ctx, ctx.getCompanyId(), iPathDbId);
			if (null == spt)
			{
				return null;
			}
			return new StepAtPath(ctx, spt);
		}
		catch (AustinException e)
		{
			// Any lookup failure is printed and turned into null, so callers cannot tell a failed
			// lookup from a missing row.
			e.printStackTrace();
			return null;
		}
	}
	
	
	
	/**
	 * The argument is a full text path from the root workflow, and that's what
	 * the lookup is based on.  Returns null if no row is found or the lookup fails.
	 * 
	 * @param ctx          context
	 * @param wflId        workflow ID
	 * @param textPath     text path
	 * @return
	 */	
	public static IStepAtPath getByTextPath(AustinContext ctx, int wflId, String textPath)
	{
		try
		{
			GenWflSptStepPath spt = GenWflSptStepPathTable.getByTextPath(ctx, ctx.getCompanyId(), wflId, textPath);
			if (null == spt)
			{
				return null;
			}
			return new StepAtPath(ctx, spt);
		}
		catch (AustinException e)
		{
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * The argument is a full id path from the root workflow, and that's what
	 * the lookup is based on.  Returns null if no row is found or the lookup fails.
	 * 
	 * @param ctx     context
	 * @param idPath  id-path
	 * @return
	 */
	public static IStepAtPath getByIdPath(AustinContext ctx, String idPath)
	{
		try
		{
			GenWflSptStepPath spt = GenWflSptStepPathTable.getByIdPath(ctx, ctx.getCompanyId(), idPath);
			if (null == spt)
			{
				return null;
			}
			return new StepAtPath(ctx, spt);
		}
		catch (AustinException e)
		{
			e.printStackTrace();
			return null;
		}	
	}


// ============================================================================
// 
// class utility methods
// 
// ============================================================================
	
	/**
	 *  TextPath means the Path that has workflow and step names, not ids.
	 *  <p>
	 * 
	 * @param path    TextPath 
	 * @param wflId   root workflow ID which parents TextPath
	 * @throws AustinException
	 */
	private void setTextPath(String path, int wflId) throws AustinException
	{
		// Unlike the static lookups, a missing row is an error here, so a constructed object
		// always has a row.
		m_pathDb = GenWflSptStepPathTable.getByTextPath(m_ctx, m_ctx.getCompanyId(), wflId, path);
		if (null == m_pathDb)
		{
			throw new AustinException("Path not found: " + path);
		}
		m_path = m_pathDb.getLeafStepPath();
	}
	

	/** 
	 * @param path
	 * @return
	 */	
	public static boolean isRootPath(String path)
	{
		if (null==path)
		{
			return false;
		}
		// Only the exact string "/" counts as root. Null, "" and "//" all return false.
		if (path.equals("/"))
		{
			return true;
		}
		return false;
	}



// ============================================================================
// 
// get/set
// 
// ============================================================================
 	public AustinContext getContext()
 	{
 		return m_ctx;
 	}

	
	/**
	 * returns the id path set when constructed from a text path, otherwise null
	 *  
	 * @return
	 */
	public String getPath()
	{
		return m_path;
	}
	
	
	/**
	 * @return 
	 * @throws AustinException
	 */	
	public String getPathAsText()
	throws AustinException
	{
		return   getPathDb().getLeafStepTextPath();
	}


	/** 
	 * @return
	 * @throws AustinException
	 */	
	public String getIdPath()
	throws AustinException
	{
		return   getPathDb().getLeafStepPath();
	}

	
	/**
	 * Get entire path starting from root step in textual format,
	 * ie with step names.  
	 * 
	 * @param ctx
	 * @param stepPathId
	 * @return           path 
	 * @throws AustinException
	 */
	public static String getPathAsText(AustinContext ctx, int stepPathId)
		
		throws AustinException
	{
		// Throws AustinException when no row has this id.
		GenWflSptStepPath spt = GenWflSptStepPathTable.getById(ctx, ctx.getCompanyId(), stepPathId);
		if (null == spt)
		{
			throw new AustinException("Step path not found, id=" + stepPathId);
		}
		return spt.getLeafStepTextPath();			
	}
	
	
	/**
	 * returns path to parent step of the step in this StepAtPath,
	 * or '/' if it has no parent.
	 * @return  id path 
	 * @throws AustinException
	 */		
	public String getParentPath() throws AustinException
	{
		// Reads m_pathDb directly, so a null row gives NullPointerException instead of the
		// AustinException from getPathDb.
		return getParentPath(m_pathDb.getLeafStepPath());
	}

	
	/**
	 * returns StepAtPath of parent step
	 *  
	 * @return
	 * @throws AustinException
	 */	
	public IStepAtPath getParent() throws AustinException
	{
		// Null if the parent path has no row. For a depth-1 step this looks up "/" itself.
		return getByIdPath(getContext(), getParentPath());
	}



// ==============================================
// methods that (usually) use 'tables' object
// ==============================================
	

	/**
	 * returns the id of the row in the wflSptStepPath table corresponding to this StepAtPath object.
	 * 
	 * @return
	 * @throws AustinException
	 */
	public int getId() throws AustinException
	{
		return getPathDb().getId();
	}
	
	public  GenWflSptStepPath getPathDb() throws AustinException
	{
		if (null != m_pathDb)
		{
			return m_pathDb;
		}
		throw new AustinException("m_pathDb is null");
	}
	
	
	/**
	 * returns step id of deepest step from pathDb object
	 * (which is the same as the step id of the StepAtPath)
	 * 
	 * @see getLeafStepFromPath
	 * @return
	 * @throws AustinException
	 */	
	public  int getStepId() throws AustinException
	{
		return getPathDb().getLeafStepId();
	}


	/**
	 * returns the deepest step specified in the path.
	 * 
	 * @return
	 */
	public IWorkflowStep getStep() throws AustinException
	{

		if (null != m_step)
		{
			return m_step;
		}
		IWorkflow stepWfl = Workflow.getById(m_ctx, getWorkflowId());
		
		// Uses m_pathDb without the null check in getPathDb. Caches the result in m_step.
		m_step = AbstractStep.getById(m_ctx, m_ctx.getCompanyId(), stepWfl, m_pathDb.getLeafStepId());
		return m_step;
		
	}

 	
// ==============================
 	// methods based on class methods
// ==============================

 	/**
 	 * If path depth is 1, there is no parent, returns Checks.PATH_ID_DEFAULT_VALUE.
 	 * 
 	 * @return
 	 */
 	public int getLeafParentStepId() throws AustinException
 	{
 		// A depth-1 path such as "/15.6" lies directly under the root, so there is no parent step
 		// id to return.
 		if (1 == pathDepth())
 		{
 			return Checks.PATH_ID_DEFAULT_VALUE; 
 		}
 		return getPathDb().getLeafParentStepId();
 	}


 	/**
 	 * returns the parent step.
 	 * 
 	 * @return  the parent step.
 	 */
 	public IWorkflowStep getLeafParentStep() throws AustinException
 	{
 		// For a depth-1 path the parent path is "/", which has no "." in its last chunk, so
 		// getLeafStepFromPath throws.
 		return getLeafStepFromPath(getContext(), getParentPath());
 	}


 	
 	public int pathDepth() throws AustinException
 	{
 		return pathDepth(getPathDb().getLeafStepPath());
 	}

 	
 	/**
 	 * 
 	 * @return   true if its step is a NestedWorkflowStep.
 	 *   
 	 * @throws AustinException
 	 * 
 	 * @see  isNestedSuccessStep
 	 * 
 	 */
 	public boolean isNestedWorkflowStep() throws AustinException
 	{
 		IWorkflowStep step = getStep();
		if (step instanceof NestedWorkflowStep
				)
		{
			return true;
		}
		return false;
 	}
 	
 	
 	
 	/**
 	 * 
 	 * @return   true if step is a SuccessStep AND
 	 *   NOT top-level workflow success step (path depth > 1)
 	 *   
 	 * @throws AustinException
 	 * 
 	 * @see  isNestedWorkflowStep
 	 *   
 	 */
 	public boolean isNestedSuccessStep() throws AustinException
 	{
 		IWorkflowStep step = getStep();
		if  (
				(step instanceof SuccessStep) 
				&& (pathDepth() > 1)
			)
		{
			return true;
		}
		return false;
 	}

 	
	/**
	 * 
	 * @return StepAtPath of the initial child step of the nested workflow 
	 * 
	 * @throws AustinException
	 */
	public IStepAtPath getNestedWorkflowInitialStep() throws AustinException
	{
		if (!isNestedWorkflowStep())
		{
			throw new AustinException("invalid argument (not a NestedWorkflowStep), arg=" + this);
		}
		NestedWorkflowStep nestedWflStep = (NestedWorkflowStep)getStep();
		IWorkflow nestedWfl = nestedWflStep.getNestedWorkflow();
		IWorkflowStep nestedInitialStep = nestedWfl.getInitialStep();
 		// The child chunk uses the nested workflow's id, because the initial step belongs to that
 		// workflow.
 		return getChild(nestedInitialStep);
	}

	
 	/** 
	 * 
	 * @param siblingStep
	 * @return
	 * @throws AustinException
	 */
	public IStepAtPath getSibling(IWorkflowStep siblingStep) throws AustinException
 	{
 		// A sibling shares this step's parent path and differs only in the last chunk.
 		String siblingPath = getChildPath(getContext(), getParentPath(), siblingStep);
 		return getByIdPath(getContext(), siblingPath);
 	}
 	
 	
 	/**
 	 * Gets StepAtPath of a child of self, built from the workflow id and
 	 * step id of the given step.  Returns null if the child path is not in the database.
 	 *  
 	 * @param step   the step for which the wflId and stepId
 	 *    determine the childpath.
 	 * @return  the child StepAtPath
 	 * @throws AustinException if self is not a NestedWorkflowStep
 	 */
 	public IStepAtPath getChild(IWorkflowStep step)
 		throws AustinException
 	{
 		if (!isNestedWorkflowStep())
 		{
 			throw new AustinException("this is not a NestedWorkflowStep, this=" + this);
 		}
 		IWorkflow wfl = step.getWorkflow();
 		// Example: this="/2.6068", step 30 of workflow 5 gives "/2.6068/5.30".
 		String childPath = getIdPath() + "/" + wfl.getId() + "." + step.getId();
 		return getByIdPath(getContext(), childPath);
 	}

   
 	/**
 	 * Gets StepAtPath of a child of self, built from iWflId and iStepId.
 	 * Returns null if the child path is not in the database.
 	 *  
 	 * @throws AustinException if self is not a NestedWorkflowStep
 	 */
 	public IStepAtPath getChild(int iWflId, int iStepId)
 		throws AustinException
 	{
 		if (!isNestedWorkflowStep())
 		{
 			throw new AustinException("this is not a NestedWorkflowStep, this=" + this);
 		}
 		String childPath = getIdPath() + "/" + iWflId + "." + iStepId;
 		return getByIdPath(getContext(), childPath);
 	}


 	/**
 	 * 
 	 * @return  root workflow ID
 	 * @throws AustinException
 	 */
 	public int getRootWorkflowId() throws AustinException
 	{
 		if (null != m_pathDb)
 		{
 			return m_pathDb.getRootWflId();
 		}
 		// Not reached as written: without a row, getIdPath throws before the path can be parsed.
 		return getRootWflIdFromPath(getIdPath());
 	}
 	 
 	
 	/**
 	 * Gets workflow id of deepest workflow.  Note that there is
 	 * also a similar class method which operates on a dotted path.
 	 * <p>
 	 * 
 	 * @return  workflow ID (of deepest in path)
 	 */
 	public int getWorkflowId()
 		throws AustinException		
 	{
 		// get from pathDb if possible
 		if (null != m_pathDb)
 		{
 			// Checked in order: row, then cached step, then the parsed path.
 			return m_pathDb.getLeafWflId();
 		}
 		// or maybe the step ?
 		if (null != m_step)
 		{
 			return m_step.getWorkflow().getId();
 		}
 		// or compute from path
 		return getLeafWflIdFromPath(getIdPath());
 	}
 	
 	
	public IWorkflow getWorkflow() throws AustinException
	{
		// get from step if possible
 		if (null != m_step)
 		{
 			return m_step.getWorkflow();
 		}
 		// or from pathDb directly
 		if (null != m_pathDb)
 		{
 			return Workflow.getById(m_ctx, m_pathDb.getLeafWflId());
 		}
 		// or from path
 		return Workflow.getById(m_ctx, getLeafWflIdFromPath(getIdPath()));		
	}

	
 	/**
 	 * get StepAtPath for terminating SuccessStep for this
 	 * workflow, as a sibling of this StepAtPath (child of the same parent path).
 	 *
 	 * @return
 	 * @throws AustinException
 	 */
 	public IStepAtPath getMyWorkflowSuccessStep()
 		throws AustinException		
 	{
 		// get the success step
		IWorkflowStep step = getWorkflow().getSuccessStep();
		// get its position as a child of parent
		return getByIdPath(getContext(), getChildPath(getContext(), getParentPath(), step));
 	}
 	 
 	
	public IStepAtPath getMyWorkflowFailureStep()
	throws AustinException		
	{
 		// get the Failure step
		IWorkflowStep step = getWorkflow().getFailureStep();
		// get its position as a child of our parent
		return getByIdPath(getContext(), getChildPath(getContext(), getParentPath(), step));		

	}

	
	public IStepAtPath getMyWorkflowFixitStep()
		throws AustinException		
	{
 		// get the Fixit
		IWorkflowStep step = getWorkflow().getFixitStep();
		// get its position as a child of our parent
		return getByIdPath(getContext(), getChildPath(getContext(), getParentPath(), step));		
	}
	
	

	/**
	 * builds the key for a step path from the given ids, separated by ':'.
	 * 
	 * @param cmp_id
	 * @param rootWflId
	 * @param leafParentStepId
	 * @param leafWflId
	 * @param leafStepId
	 * @return
	 */
	public static String getKeyForStepPath(
			
			int      cmp_id
			, int	 rootWflId
			, int    leafParentStepId
			, int    leafWflId
			, int    leafStepId
	)
	{
		// should always use same separator
		String separator = ":";
		// Example: (1, 2, 3, 4, 5) gives "1:2:3:4:5". The leading "" forces string concatenation
		// instead of int addition.
		String key = "" + cmp_id
		+ separator
		+ rootWflId
		+ separator
		+ leafParentStepId
		+ separator
		+ leafWflId
		+ separator
		+ leafStepId
		;
		return key;
	}
	
	public String toString()
	{
		return toString(0);
	}
	
	public String toString(int indent)
	{
		try
		{
			GenWflSptStepPath pathDb = null;
			String pathDbString = null;
			IWorkflowStep step = null;
			String stepString = null;
			try
			{
				pathDb = getPathDb();
				pathDbString = pathDb.toString();
			}
			catch(AustinException e)
			{
				pathDbString = e.toString();
			}
			try
			{
				step = getStep();
				stepString = step.getName();
			}
			catch(AustinException e)
			{
				stepString = e.toString();
			}
			String leftPad = "";
			for (int i=0; i<indent; i++)
			{
				// The pad doubles each pass and adds three spaces, so indent 2 gives 9 spaces, not
				// 6.
				leftPad += leftPad + "   ";
			}
			String output = "" 
				+ leftPad + "<== object 'StepAtPath'\n"
				+ leftPad + "  path=" + leftPad + getIdPath() + "\n"
				+ leftPad + "  pathDb=" + leftPad + pathDbString + "\n"
				+ leftPad + "  step=" + leftPad + stepString + "\n"
				+ leftPad + "==>\n";

			return output;
		}
		catch(AustinException e)
		{
			e.printStackTrace();
			return e.toString();
		}
	}


// ============================================================================
// 
// context
// 
// ============================================================================
	public void setContext(AustinContext ctx)
	{
		m_ctx = ctx;
	}


	//	 ============================================================================
	//	   
	//	   textual path from id-path
	//	   
	//	 ============================================================================
	//	   

	/**
	 * Converts input path from id form to textform (step names).
	 * 
	 * @param ctx  context
	 * @param path
	 * @return
	 * @throws AustinException
	 */
	public static String pathAsText(AustinContext ctx, String path) throws AustinException
	{
		String textPath = "";

		// The root path maps to an empty text path, not "/".
		if (isRootPath(path))
		{
			return textPath;
		}
		
		ArrayList chunks = getPathChunks(path);

		for (int i=0; i<chunks.size(); i++)
		{
			String chunk = (String)chunks.get(i);
			// validates the chunk format
			getWorkflowIdFromPathChunk(chunk);
			int iStepId = getStepIdFromPathChunk(chunk);
			// Only the step id is used for the name lookup. The text path has no leading "/".
			GenWflStdStepDef stepDb  = GenWflStdStepDefTable.getById(ctx, ctx.getCompanyId(), iStepId);
			
			if (i>0)
			{
				textPath += "/";
			}
			textPath += stepDb.getName();
			
		}
		return textPath;

	}

	
	
    public static IStepAtPath getWorkflowSuccessStep(AustinContext ctx, IWorkflow wfl)
    {
		IWorkflowStep step = wfl.getSuccessStep();
 		// "/" as parent makes these top-level paths such as "/wflId.stepId" in the root workflow.
 		return getByIdPath(ctx, getChildPath(ctx, "/", step));		
    }

    public static IStepAtPath getWorkflowFailureStep(AustinContext ctx, IWorkflow wfl)
    {
		IWorkflowStep step = wfl.getFailureStep();
 		return getByIdPath(ctx, getChildPath(ctx, "/", step));		
    }

    public static IStepAtPath getWorkflowFixitStep(AustinContext ctx, IWorkflow wfl)
    {
		IWorkflowStep step = wfl.getFixitStep();
 		return getByIdPath(ctx, getChildPath(ctx, "/", step));		
    }

    
    
// ============================================================================
// 
// class utility methods for manipulating a path
// 
// ============================================================================
	/**
	 * get (id) path for a step as a child of the given parent path.
	 * 
	 * @param parentPath    id path of parent step
	 * @param step          the step
	 * @return
	 */
	public static String getChildPath(AustinContext ctx, String parentPath, IWorkflowStep step)
	{
		String newPath = null;
		IWorkflow wfl = step.getWorkflow();
		// Special-cased so the root parent does not produce "//".
		if (parentPath.equals("/"))
		{
			newPath = "/" + wfl.getId() + "." + step.getId();
		}
		else
		{
			newPath = parentPath + "/" + wfl.getId() + "." + step.getId();
		}
		return newPath;		
	}

	/**
	 * Get new nested step path by extending the existing one with new workflow
	 * id and step id.
	 * 
	 * @param parentPath   the path to the parent, ie the path to which the new stepPath is appended
	 * @param iWflId
	 * @param iStepId
	 * @return             the path as appended
	 */
	public static String extendPathToChildPath(String parentPath, int iWflId, int iStepId)
	{
		String newPath = null;
		if (parentPath.equals("/"))
		{
			newPath = "/" + iWflId + "." + iStepId;
		}
		else
		{
			newPath = parentPath + "/" + iWflId + "." + iStepId;
		}
		return newPath;		
	}


	/**
	 *
	 * Gets new path by prepending the chunk for the enclosing workflow
	 * and step to the given path.
	 * 
	 * @param iEnclosingWflId
	 * @param iEnclosingStepId
	 * @param path                  the path relative to the enclosing step
	 */
	public static String extendPathToDirectNestingPath(int iEnclosingWflId, int iEnclosingStepId, String path)
	{
		String newPath = null;
		// Expects path to start with "/", or to be empty, so that chunks stay separated.
		newPath = "/" + iEnclosingWflId + "." + iEnclosingStepId + path;
		return newPath;		
	}


	/**
	 * Gets new path by appending the descendant path to the nesting point path.
	 * 
	 * @param nestingPointPath     path to the nesting point
	 * @param descendantPath       path from the nesting point to the descendant
	 * 
	 * @throws  AustinException
	 */		

	public static String extendPathToNestedPath(
			String nestingPointPath,   // path to the nesting point
			String descendantPath      // path from the nesting point to the descendant
	)
	throws AustinException
	{
		String newPath = null;
		// Plain concatenation, so descendantPath must begin with "/" and nestingPointPath must not
		// be "/", or "//" results.
		newPath = nestingPointPath + descendantPath;		
		return newPath;		
	}

	
    public static boolean isAncestorPath(String ancestorPath,  String path)
    {
    	// Only a proper prefix ending at a chunk boundary counts. A path is not its own ancestor,
    	// and the root is the ancestor of every other path.
    	if (isRootPath(ancestorPath))
    	{
    		return path.startsWith("/") && !isRootPath(path);
    	}
    	return path.startsWith(ancestorPath + "/");
    }

// ============================================================================
// 
// class utility methods for extracting fields from a path
// 
// ============================================================================
	
	
	/** 
	 * Splits a path into its chunks at '/'.
	 * 
	 * @param path
	 */	
	public static ArrayList getPathChunks(String path)
	{
		ArrayList chunks = new ArrayList();
		// Empty tokens are skipped, so "/" gives no chunks and "//1.2" gives one chunk.
		StringTokenizer st = new StringTokenizer(path, "/");
		while (st.hasMoreTokens())
		{
			chunks.add(st.nextToken());			
		}
		return chunks;
	}


	public static int getWorkflowIdFromPathChunk(String chunk)
	throws AustinException
	{
		if (null==chunk)
		{
			throw new AustinException("Null chunk");
		}
		StringTokenizer st = new StringTokenizer(chunk, ".");
		// Example: "15.6" gives 2 tokens. "15" or "15.6.7" throw. A non-numeric token throws
		// NumberFormatException.
		if (2 != st.countTokens())
		{
			throw new AustinException("Failed to get two tokens from chunk=" + chunk);
		}
		String wflId = st.nextToken();
		return Integer.parseInt(wflId);
	}
	

	/** 
	 * Like getWorkflowIdFromPathChunk, gets the step ID (after the dot) from a chunk.
	 * 
	 * @param chunk
	 */	
	public static int getStepIdFromPathChunk(String chunk)
	throws AustinException
	{
		if (null==chunk)
		{
			throw new AustinException("Null chunk");
		}
		StringTokenizer st = new StringTokenizer(chunk, ".");
		if (2 != st.countTokens())
		{
			throw new AustinException("Failed to get two tokens from chunk=" + chunk);
		}
		st.nextToken(); // disregard the wflId
		String stepId = st.nextToken();
		return Integer.parseInt(stepId);
	}

	
	/** 
	 * @return  1 for '/15.6'  ... path depth = length of top-level chunks
	 */
	public static int pathDepth(String path)
	{
		// "/" has depth 0, and "/15.6/3.9" has depth 2.
		return getPathChunks(path).size();
	}

	
	public static String getParentPath(String stepPath)  
	{
		String parentPath = stepPath;
		int lastSlashIndex = parentPath.lastIndexOf("/");
		// An index of 0 means the only slash is the leading one, so the parent is the root.
		// Example: "/2.6/5.30" gives "/2.6".
		if (lastSlashIndex>0)
		{
			parentPath = parentPath.substring(0, lastSlashIndex);
		}
		else
		{
			parentPath = "/";
		}
		return parentPath;
	}

		
	/**
	 * Returns Checks.STEP_ID_DEFAULT_VALUE for the root path.
	 * 
	 * @return id of the deepest leaf step in the given id-path.
	*/
	public static int getLeafStepIdFromPath(String stepPath)
	throws AustinException
	{
		if (stepPath.equals("/"))
		{
			// Root gives a default value instead of throwing, unlike the workflow-id helpers
			// below.
			return Checks.STEP_ID_DEFAULT_VALUE;
		}

		int lastMajorSepIndex = stepPath.lastIndexOf("/");		
		String deepestStepChunk = stepPath.substring(lastMajorSepIndex+1);
		
		int minorSepIndex = deepestStepChunk.indexOf("."); 
		if (minorSepIndex<0)
		{
			throw new AustinException("stepPath syntax error, deepestStepChunk=" + deepestStepChunk + ", minorSepIndex=" + minorSepIndex);
		}
		String deepestStepId = deepestStepChunk.substring(minorSepIndex+1);
		
		int iStepId = Integer.parseInt(deepestStepId);
				
		return iStepId;
	}


	/**
	 * @return wfl id of the deepest workflow (ie the one owning the leaf step)
	 * 
	 * @throws AustinException if stepPath is root path
	 */
	public static int getLeafWflIdFromPath(String stepPath)
	throws AustinException
	{

		if (stepPath.equals("/"))
		{
			throw new AustinException("stepPath is root path");
		}

		int lastMajorSepIndex = stepPath.lastIndexOf("/");		
		String deepestStepChunk = stepPath.substring(lastMajorSepIndex+1);
		
		int minorSepIndex = deepestStepChunk.indexOf("."); 
		if (minorSepIndex<0)
		{
			throw new AustinException("stepPath syntax error, deepestStepChunk=" + deepestStepChunk + ", minorSepIndex=" + minorSepIndex);
		}
		String deepestStepWflId = deepestStepChunk.substring(0, minorSepIndex);
			
		return Integer.parseInt(deepestStepWflId);
	}


	/**
	 * 
	 * @param stepPath          path to a step
	 * @return                  workflow id of the root step of the path 
	 * 
	 * @throws AustinException  if path is the root path, ie '/'
	 */
	public static int getRootWflIdFromPath(String stepPath)
	throws AustinException
	{
		if (stepPath.equals("/"))
		{
			throw new AustinException("stepPath is root path");
		}
		int majorSepIndex = stepPath.indexOf("/");
		// This is the first "." in the whole path, which belongs to the first chunk. Example:
		// "/24.82938/5.1" gives 24.
		int minorSepIndex = stepPath.indexOf(".");
		String rootWflId = stepPath.substring(majorSepIndex+1, minorSepIndex);					
		return Integer.parseInt(rootWflId);
	}

	public static IWorkflowStep getLeafStepFromPath(AustinContext ctx, String stepPath)
	throws AustinException
	{		
		// extract leaf workflow, and the step with it
		
		int lastMajorSepIndex = stepPath.lastIndexOf("/");		
		// With no "/" in the path, lastIndexOf returns -1, so the whole string is used as the
		// chunk.
		String deepestStepChunk = stepPath.substring(lastMajorSepIndex+1);
		
		int minorSepIndex = deepestStepChunk.indexOf("."); 
		if (minorSepIndex<0)
		{
			throw new AustinException("stepPath syntax error, deepestStepChunk=" + deepestStepChunk + ", minorSepIndex=" + minorSepIndex);
		}

		String deepestStepWflId = deepestStepChunk.substring(0, minorSepIndex);
		String deepestStepId = deepestStepChunk.substring(minorSepIndex+1);
		
		int iStepWflId = Integer.parseInt(deepestStepWflId);
		int iStepId = Integer.parseInt(deepestStepId);
		
		IWorkflow stepWfl = Workflow.getById(ctx, iStepWflId);
		IWorkflowStep step =  AbstractStep.getById(ctx, ctx.getCompanyId(), stepWfl, iStepId);
 
		return step;
	}
    
    
	
// ============================================================================
// 
// code to test utilities defined in this class
// 
// ============================================================================
	public static void testPath(AustinContext ctx, String path, int iSiblingStepId, int wflId) 
		throws AustinException
	{
		IStepAtPath sap = null;
		sap = getByIdPath(ctx, path);
		System.out.println("sap(" + path + ")=" + sap);
		
		System.out.println("getParentPath=" + getParentPath(path));
		System.out.println("getLeafStepIdFromPath=" + getLeafStepIdFromPath(path));
		System.out.println("getLeafWflIdFromPath=" + getLeafWflIdFromPath(path));
		System.out.println("getRootWflIdFromPath=" + getRootWflIdFromPath(path));
		
		// A non-positive sibling id stops after the static path helpers.
		if (iSiblingStepId <= 0)
		{
			return;
		}
		
		IWorkflow wfl = sap.getWorkflow();
		IWorkflowStep siblingStep = AbstractStep.getById(ctx, ctx.getCompanyId(), wfl, iSiblingStepId);
		IStepAtPath sibSap = sap.getSibling(siblingStep);
		System.out.println("sibling StepAtPath=" + sibSap);
		int id = sap.getId();
		System.out.println("id of original StepAtPath=" + id);
		IStepAtPath newSap = getById(ctx, id);
		System.out.println("Original sap retrieved by id from db=" + newSap);

	}


	public static void main(String[] args) throws AustinException
	{
		AustinContext ctx = null;
		try
		{
			ctx = AustinContext.getInitializedContext("acme", "Admin");
		}
		catch(Exception ee)
		{
			System.out.println("getInitializedContext failed: " + ee);
			// Exit code 0 even though initialization failed.
			System.exit(0);
		}

		// The root path makes getLeafWflIdFromPath throw, so this run ends the test.
		testPath(ctx, "/", 0, 1);
		testPath(ctx, "/2.6068", 30, 1);
		testPath(ctx, "/24.82938", 82940, 1);
		
	}
}
