package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LkpAddRowOperation extends COperation {
	public static final String copyright =
			"Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	IOperation	m_iopLkpTable;
	IOperation	m_iopKey, m_iopValues;

    static Class lkpAddRowOperationClass;

    /**
     * The class is loaded by name once and cached in the static field only to give the logger its
     * name.
     */
    private static Logger logger = Logger.getLogger((lkpAddRowOperationClass == null ? (lkpAddRowOperationClass = classForName("common.interpreter.operation.LkpAddRowOperation")) : lkpAddRowOperationClass)
            .getName());

    
	/**
	 * The values come from the last child, not from index 2, so with more than three children the
	 * middle ones are ignored.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopLkpTable	= (IOperation) al.get(0);
		m_iopKey		= (IOperation) al.get(1);
		m_iopValues		= (IOperation) al.get(m_alChildren.size() - 1);
	}
	
    /**
     * Method that is invoked at runtime to execute this operation.
     * This method will retrieve a mutable lookup table instance and
     * use it to modify the table's content.
     * 
     * @return true, if all values were added without invalid attributes.
     * @see common.interpreter.operation.COperation#_invoke(java.util.HashMap) 
     */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		
        /**
         * Start with an optimistic assumption that everything will be OK.
         */
        boolean valid = true;
        IMutableLookupTable mutableLkp = null;
        Object oLkpTable = m_iopLkpTable.invoke(hmContext);
        
        // The cast is done apart from the invoke so a read-only table can be reported by name
        // instead of as a bare ClassCastException.
        try {
            mutableLkp = (IMutableLookupTable) oLkpTable;
        } catch ( ClassCastException e ) {
            /**
             * Verify the assumption that otherwise this exception really 
             * occurred in the narrow case, where caused by an incompatible
             * cast from read-only ILookupTable to mutable IMutableLookupTable.
             */
            if ( oLkpTable instanceof ILookupTable ) {
                throw new AustinException("Attempted to modify a readonly lookup table");  //$NON-NLS-1$
            }
            else {
                throw e;
            }
        }
        
        String sKey = (String) m_iopKey.invoke(hmContext);

		Object oValues = m_iopValues.invoke(hmContext);

        /**
         * Add more than one row value for a single, unique keyword?
         * The row values are allowed up to the column count of 
         * the lookup table.
         */
		if ( oValues instanceof HashMap ) {
			HashMap hmValues = (HashMap) oValues;
            // The loop stops at the first row that reports invalid attributes, so later columns
            // are left unwritten.
            for ( int i=0; i < mutableLkp.getColumnCount() && valid; i++ ) {
                String sValue = (String) hmValues.get(i+"");
        
                if ( sValue != null ) {
                    List invalidAttrs = mutableLkp.addRowByOrder(sKey, sValue, i, true); 
                    if ( 0 < invalidAttrs.size() ) {
                        valid = false;
                    }
                }
            }
        }
        else {
            // Anything else is stored as its string form in column 0; string concatenation never
            // yields null, so a null value is stored as "null".
            String sValue = oValues+""; // No clue what the type actually is. 
			if ( sValue != null ) {
				List invalidAttrs 
					= mutableLkp.addRowByOrder(sKey, sValue, 0, true); 
				if (0 < invalidAttrs.size()) {
					valid = false;
				}
			}
        }
		return new Boolean(valid);
	}
    
    /**
     * A missing class is rethrown as an Error because the caller is a static initializer and
     * cannot throw a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);   
        } catch (ClassNotFoundException e ) {
            throw new NoClassDefFoundError(e.getMessage());            
        }
    }
    
}
