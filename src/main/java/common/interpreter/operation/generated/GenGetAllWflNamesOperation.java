package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenWflWfdWorkflowDef;
import common.gendb.GenWflWfdWorkflowDefTable;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *Retrieves all workflow names from the workflow definition table 
 */
public class GenGetAllWflNamesOperation extends COperation {

       /**
        * Takes no arguments.
        */
       protected void _init( ArrayList al ) throws AustinException{
    }
     
    protected Object _invoke(HashMap hmContext) throws AustinException {
      
        //get the database information
	AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		
	//Workflow Definition table
	GenWflWfdWorkflowDef[] aGenWfd = GenWflWfdWorkflowDefTable.getByCompany(ctx, ctx.getCompanyId());
		
	// If no object, declare an empty array.
	if ( null == aGenWfd ) {
	  
	    // A null result becomes an empty array so the map below is empty instead of failing.
	    aGenWfd = new GenWflWfdWorkflowDef[ 0 ];
	}
      		
	// loop thru the array of objects and return their names
	String[] aWflNames = new String[ aGenWfd.length ];

	for ( int i=0; i < aGenWfd.length; i++ ) {
	  
	    aWflNames[ i ] = aGenWfd[ i ].getName();
	}
		
	// Names keep the order of the table result, indexed as a map.
	return ScriptUtils.buildHashMapFromArray(aWflNames);
    }
  
    
}
