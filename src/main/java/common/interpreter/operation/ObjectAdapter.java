package common.interpreter.operation;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 *
 * Invokes a named method, via reflection, on the result of the first child, passing the
 * results of the remaining children as arguments.
 */

public class ObjectAdapter extends COperation {

    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. " +
        "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String SCRIPT_PREFIX  = "";


	private String m_sMethodName;

	public ObjectAdapter(String sMethodName) {
		m_sMethodName = SCRIPT_PREFIX + sMethodName;
	}

	protected Object _invoke(HashMap context) throws AustinException {
		Object o = null;
		Method m = null;
		try {
			//Get the object that we'll  be dispatching to.
			o = ((IOperation) m_alChildren.get(0)).invoke(context);

			//evaluate the remaining children as the method arguments.
			
			Object[] parameters = new Object[m_alChildren.size()-1];
			Class[] parameterTypes = new Class[parameters.length];
 			for (int i=0; i < parameters.length; i++) {
                
				parameters[i] = ((IOperation) m_alChildren.get(i+1)).invoke(context);
				// Parameter types come from the runtime class of each argument, so a null argument
				// fails here, and a method declared with a supertype or primitive parameter will
				// not be found.
				parameterTypes[i] = parameters[i].getClass();
                 
			}
			//find out our target object's method that we're trying to execute.
			Class cl = o.getClass();
			// getMethod finds only public methods, including inherited ones.
			m = cl.getMethod(m_sMethodName,  parameterTypes);
			System.out.println("o.getClass() is [" + cl + "]");
			System.out.println("method is [" + m + "]");

			return m.invoke(o, parameters );
		} catch (AustinException e) {
			throw e;
		} catch (Throwable t) {
			t.printStackTrace();
			throw new AustinException("Adapted Object Invokation Failed", t);
		}
	}

}
