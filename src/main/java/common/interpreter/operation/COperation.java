package common.interpreter.operation;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.error.InterruptedAustinException;
import common.error.ScriptException;
import common.interpreter.engine.ReturnBreakContinueException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.OperationInfo;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Convenience class that can be used for the development of S/W interpreted operations.
 *
 * This class is abstract and implement the logic common to all interpreted operations. Subclasses should implement the
 * {@link #_init(ArrayList)} method and the {@link #_invoke(HashMap)} method to get a working implementation.
 *
 *
 * Default the defined operation can be term declared as <i>dynamic</i>, meaning that they are evaluted every time the 
 * {@link #invoke} method is called. <i>Static</i> operations on the other hand return their constant result
 * at run-time.
 *
 */

public abstract class COperation implements IOperation {

    public static final String copyright = "Licensed Material - Property of Example Corp, 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/COperation.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /** static operation flag
     */
    protected static final boolean B_STATIC = true;

    /** Offset set flag
     * the line and offsets of the operation Script will be set just one time
     */
    protected boolean m_bSet = false;

    /** The line of operation Script. */
    protected int m_iLine = -1;

    /** The begin offset of operation Script. */
    protected int m_iBegin = -1;

    /** The end offset of operation Script. */
    protected int m_iEnd = -1;

    /** flag indicating if this operation is a static operation
     */
    protected boolean m_bConstant = false;

    /** the static result if the operation is static
     *
     */
    protected Object m_oConstantValue = null;

    /** an {@link java.util.ArrayList}
     * containing children <code>IOperation</code>; not exposed by {@link #getChildren}
     * for static operations.
     */
    protected ArrayList m_alChildren = null;

    public COperation(){}

    /** Initialized the operation with the specified arguments.
     * After testing the validity of the arguments (via <code>_validateArguments</code> call the subclass  <code>_init</code> method.
     *
     * @param al an <code>ArrayList</code> containing the arguments
     *
     * @see #_validateArguments
     * @see #_init
     *
     * @exception AustinException
     */

    public void init(ArrayList al) throws AustinException {
        // The children are stored before validation, so they stay set even when init throws.
        m_alChildren = al;

        if( !_validateArguments( al)) {
            throw new AustinException( "Invalid arguments passed to "+ OperationInfo.getAliasFromOperation( this));
        }

        try {
            _init( al);
        } catch( IndexOutOfBoundsException e ) {
            throw new AustinException( "Invalid number arguments passed to "+ OperationInfo.getAliasFromOperation( this));
        }
    }

    /** Validate the argument list
     *
     * @param al an <code>ArrayList</code> containing the arguments
     * @return boolean true if okay, false if not ok
     */

    protected boolean _validateArguments( ArrayList al) {
        return true;
    }

    /** Initialized the operation with the specified arguments.
     * The standard method {@link COperation#init} first tests the validity of the passed arguments
     * (using <code>_validateArguments</code>), then calls this method to perform the actual initialization.
     *
     * @param al an <code>ArrayList</code> containing the arguments
     *
     * @see #_validateArguments
     * @see #init
     *
     * @exception AustinException
     */

    protected void _init( ArrayList al  ) throws AustinException {
    }

    /** return <code>true</code> if the operation is static, i.e. the
     * {@link #invoke} method returns the kept constant value instead of evaluating the operation.
     *
     * @return <code>true</code> if the operation is static
     */
    public boolean isConstant(){
        return m_bConstant;
    }

    /** return the value associated with the operation if the operation is a static operation,
     * null if the operation is dynamic
     *
     * @return null if the operation is dynamic
     */
    public Object getConstantValue(){
        return m_oConstantValue;
    }

    public ArrayList getChildren() {
        if( m_bConstant) {
            return null;
        } else {
            return m_alChildren;
        }
    }

    /** Executes and returns the result associoated to the operation within the given context, a <code>hmContext</code>
     * of <code>HashMap</code> objects.
     *
     *
     * @param hmContext a <code>java.util.HashMap</code> representing the context
     * @return a <code>Object</code> result of the Script Language function called
     *
     * @exception AustinException
     *
     * @see IOperation#invoke
     *
     */
    public Object invoke(java.util.HashMap hmContext) throws AustinException {
        // Every evaluation checks for thread interruption, so long-running scripts can be stopped
        // between operations.
        if( Thread.currentThread().isInterrupted()) {
            throw new InterruptedAustinException();
        }

        if( m_bConstant) {
            return m_oConstantValue;
        } else {
            try {
                return _invoke( hmContext);
            } catch( ReturnBreakContinueException re ) {
                // Control-flow signals, script errors and interruptions pass through unchanged;
                // anything else is wrapped in a ScriptException tied to this operation.
                throw re;
            } catch( ScriptException se ) {
                throw se;
            } catch( InterruptedAustinException ie ) {
                throw ie;
            } catch( Throwable e) {
                e.printStackTrace();
                throw new ScriptException( this, e);
            } finally {
                // Runs even on exceptions and drops any frames this operation pushed under its own
                // key.
                popStackFrame( hmContext);
            }
        }
    }

    protected Object _invoke(java.util.HashMap hmContext) throws AustinException {
        return null;
    }


    public void pushStackFrame( HashMap hmContext ) {
        pushStackFrame( hmContext, this);
    }

    /**
     * The operation is mapped to the index of its new frame, stored as a string, so popStackFrame
     * knows how far to unwind.
     */
    public void pushStackFrame( HashMap hmContext, Object key ) {
        ArrayList alStackFrames = (ArrayList) hmContext.get( ScriptContextEnum.STACK_FRAMES_ENUM.db);

        // push stack frame for entering operations
        alStackFrames.add( new java.util.HashMap() );

        HashMap hmMap = (HashMap)hmContext.get( ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db);

        // associate opereation with current stack level
        hmMap.put( key, (alStackFrames.size()-1)+"");
    }

    private void popStackFrame( HashMap hmContext ) {
        popStackFrame( hmContext, this);
    }

    public void popStackFrame( HashMap hmContext, Object key ) {
        ArrayList alStackFrames = (ArrayList) hmContext.get( ScriptContextEnum.STACK_FRAMES_ENUM.db);
        HashMap hmMap = (HashMap)hmContext.get( ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db);

        // retrieve stack frames level for current operations
        int nLevel = StringUtils.checkInt( (String)hmMap.get( key),alStackFrames.size());

        // clean frames on stack
        for( int i=alStackFrames.size()-1; i >= nLevel; i-- ) {
            alStackFrames.remove( i);
        }

        // free stack frame associated to operations
        hmMap.remove( key);
    }


    /**
     * Lookup goes from the innermost frame outward and falls back to the context map itself when
     * no frame holds the name.
     */
    public static Object getVariable( HashMap hmContext, String sVariableName ) {
        ArrayList alStackFrames = (ArrayList) hmContext.get( ScriptContextEnum.STACK_FRAMES_ENUM.db);
        HashMap hmTarget = hmContext;

        for( int i=alStackFrames.size()-1; i>=0; i-- ) {
            HashMap hm = (HashMap) alStackFrames.get(i);
            if( hm.containsKey(sVariableName)) {
                hmTarget = hm;
                break;
            }
        }

        return hmTarget.get( sVariableName);
    }

    /**
     * Assigns in the innermost frame that already holds the name; a new name goes into the context
     * map itself, not the current frame.
     */
    public static void setVariable( HashMap hmContext, String sVariableName, Object oVariableValue ) {
        ArrayList alStackFrames = (ArrayList) hmContext.get( ScriptContextEnum.STACK_FRAMES_ENUM.db);
        HashMap hmTarget = hmContext;

        for( int i=alStackFrames.size()-1; i>=0; i-- ) {
            HashMap hm = (HashMap) alStackFrames.get(i);
            if( hm.containsKey(sVariableName)) {
                hmTarget = hm;    
                break;
            }
        }

        hmTarget.put( sVariableName, oVariableValue );
    }

    /**
     * Unlike setVariable, this always writes to the innermost frame, shadowing any outer variable
     * with the same name.
     */
    public void createVariable( HashMap hmContext, String sVariableName, Object oVariableValue ) {
        ArrayList alStackFrames = (ArrayList) hmContext.get( ScriptContextEnum.STACK_FRAMES_ENUM.db);
        HashMap hmTarget = hmContext;

        if( alStackFrames.size() > 0 ) {
            hmTarget = (HashMap) alStackFrames.get(alStackFrames.size()-1);
        }

        hmTarget.put( sVariableName, oVariableValue );
    }

    /** Set the offset of this operation.
     *
     * @param iLine the line of the operation Script
     * @param iBegin the begin offset of the operation Script
     * @param iEnd the end offset of the operation Script
     */
    public void setOffset(int iLine, int iBegin, int iEnd) {
        m_bSet = true;
        m_iLine = iLine;
        m_iBegin = iBegin;
        m_iEnd = iEnd;
    }

    /** Get the line of this operation Script.
     *
     * @return the line of this operation Script
     */
    public int getLine() {
        return m_iLine;
    }

    /** Get the begin offset of this operation Script.
     *
     * @return the begin offset of this operation Script
     */
    public int getBeginOffset() {
        return m_iBegin;
    }

    /** Get the end offset of this operation Script.
     *
     * @return the end offset of this operation Script
     */
    public int getEndOffset() {
        return m_iEnd;
    }

    /** Return if the setOffset() method was call
     *
     * @return if the setOffset() method was call
     */
    public boolean setOffsetWasCalled() {
        return m_bSet;
    }

    public String toString() {
        StringBuffer sbRes = new StringBuffer();
        String sName = StringUtils.checkString( OperationInfo.getAliasFromOperation(this), getClass().getName());
        sbRes.append( sName+" [line "+m_iLine+"] [chars "+m_iBegin+" to "+m_iEnd+"]");

        return sbRes.toString();
    }

}
