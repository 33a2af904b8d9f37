/*
 * Script operation that calls a function value. The first child evaluates to a FunctionOperation,
 * and the remaining children in m_alChildren are passed to it unevaluated as its arguments. The
 * function is initialised with those arguments and then invoked with the same context map, and its
 * result is returned.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.operation.FunctionOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <code>GenInvokeOperation</code> provides a concrete implementation for 
 * <code>COperation</code> that invokes a function.
 */
public class GenInvokeOperation extends COperation {
	
	protected IOperation m_iopFunction;
	public GenInvokeOperation() {
		super();
		m_iopFunction = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	m_iopFunction = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
    	// The first child must evaluate to a FunctionOperation, otherwise the cast fails.
    	FunctionOperation function = m_iopFunction != null? (FunctionOperation)m_iopFunction.invoke( hmContext ) : null;
    	// the remaining children are the function's arguments
    	ArrayList al = new ArrayList();
    	// Starts at 1 to skip the function child. For example, children [f, a, b] give f the
    	// argument list [a, b].
    	for( int i=1; i<m_alChildren.size(); i++ ) {
    		al.add( m_alChildren.get(i) );
    	}
    	// init runs on every call, so the function object is re-bound to these arguments each time
    	// before invoke.
    	function.init( al );    	
        return function.invoke( hmContext );
        
    }
}
