package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 * Class describing function bodies.
 * User should set the args as strings (it labels the args internally)
 * User should set the body as an operation (1 or more encapsulated within a CompositeOperation)
 *
 * Generalized support is included for function declarations and external definitions.
 * The FunctionOperation used to mark the call location becomes Local and the clone that
 * holds the definition has both the runtime body operation and the reference to the FunctionOperation
 * that marks the declaration.  localFunc.getBody() will act like
 * return m_fopDefinition.getBody()
 * </pre>
 */
public class FunctionOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader	= "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/FunctionOperation.java#1 $";
	private static final String cvsTagName	= "$Name$";

	//////////////////////////////////////////
    // Data Members
    //////////////////////////////////////////
    String					m_sFunctionName;	// Name of the function
    ArrayList				m_alArgNames;		// Array of strings for the names of the args
	IOperation				m_iopStmts;			// Encapsulate executable operations here
	ArrayList				m_alArgs = null;

	boolean					m_bDeclaration = true;		// only cloned functions can be definitions
	FunctionOperation		m_fopDefinition = null;	// the function holding the body

    //////////////////////////////////////////
    // Public API
    //////////////////////////////////////////
	/**
	 * Constructor for the function.
	 * This will be created as a declaration for the function.
	 * @param sFunctionName - the name of the function
	 * @param alArgNames - the arg names in an arraylist of strings
	 */
    public FunctionOperation(String sFunctionName, ArrayList alArgNames)
    {
    	m_sFunctionName = sFunctionName;
    	m_alArgNames = alArgNames;
    }

	/**
	 * Set the definition on a cloned function that can actually execute
	 * @param fop
	 */
	public void setDefinition(FunctionOperation fop)
	{
		m_fopDefinition = fop;
	}

    /**
     * Set the body
     * @param iopStmts - the sequence of operations encapsulated in a CompositeOperation
     */
    public void setBody(IOperation iopStmts)
    {
       	m_iopStmts = iopStmts;

       	m_alChildren = new ArrayList();
       	m_alChildren.add(iopStmts);

		// Points the definition at itself, so this instance keeps its own body even if
		// setDefinition ran earlier.
		m_fopDefinition = this;	// according to the following getBody()
   }

	public IOperation getBody()
	{
		// Follows the definition chain until some operation holds a body; null if none does.
		return m_iopStmts != null ? m_iopStmts :
								 	  (m_fopDefinition != null ? m_fopDefinition.getBody() :
															 null);

	}

    //////////////////////////////////////////
    // Base Protected API
    //////////////////////////////////////////
    protected void _init(ArrayList al) throws AustinException
    {
    	m_alArgs = al;
    }


    /**
     * Returns null without pushing a frame when _init was never called; only call sites carry
     * args, a bare declaration has none.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
    	Object retValue = null;
    	if (null == m_alArgs)
    	{
    		return retValue;   // only if this is a declaration.
    	}

    	// anyone could throw break or continue from here, we can't process them
		Object uniqueKey = new Double( Math.random() * Integer.MAX_VALUE );
		// Each arg is evaluated before the new frame is pushed, so it sees the caller's frame.
		ArrayList alValues = new ArrayList();
		for (int i=0; i < m_alArgNames.size() && i < m_alArgs.size(); i++)
		{
			alValues.add( ((IOperation)m_alArgs.get(i)).invoke( hmContext ) );
		}
		// The random key pairs this push with the pop in finally, so the frame is removed even
		// when the body throws.
		pushStackFrame( hmContext, uniqueKey );

    	try
    	{
        	// build the new stack frame with the arg names and evaled values
        	for (int i=0; i < alValues.size(); i++)
        	{
        		createVariable( hmContext, (String)m_alArgNames.get(i),
                                   		  alValues.get(i)
        		              );
        	}

        	// getBody() falls back to the definition's body, so a clone with no body of its own
        	// runs the body of the operation it was cloned from.
        	getBody().invoke(hmContext);

        	// just need to handle the return
    	}
    	catch (ReturnBreakContinueException ret)
    	{
    		// Break and continue that reach here are swallowed and the call returns null; only a
    		// return supplies a value.
    		if (ret.isReturn())
    		{
    			retValue = ret.getReturnValue();
    		}
    	}
		finally
		{
			 popStackFrame( hmContext, uniqueKey );
		}

    	return retValue;
    }

	/**
	 * <pre>
	 * Clone me and set the definition pointer to me
	 * </pre>
	 */
	public Object clone()
	{
		// The clone shares the arg-name list and has no body, children or args of its own until
		// set.
		FunctionOperation fop =  new FunctionOperation(m_sFunctionName, m_alArgNames);

		fop.setDefinition(this);

		return fop;
	}

}
