package com.ibm.ccd.element.validators;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntryValidator;

import common.context.AustinContext;
import common.enum_.gen.NodeValidationErrEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptUtils;
import common.locale.ResourceList;
import common.util.Const;

import java.io.StringReader;
import java.util.HashMap;

/**
 *  Validator object that encapsulates a script validation rule
 *  and runs it against the value of an entry node.
 */
public class ScriptValidator implements IEntryValidator
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 0000-X00. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp." ;

	//Data members
	Script        m_sc ;
	AustinContext m_ctx ;
	ValidationError m_validErr ;

	/**
	 * ScriptValidator constructor
	 * @param ctx
	 * @param rule
	 */
	public ScriptValidator( AustinContext ctx, String rule )
	{
		m_ctx = ctx ;
		try
		{
		    // Compile the rule; an invalid rule leaves no script to run
		    m_sc = Script.getScript( ctx, new StringReader( rule ), false );
		}
		catch( AustinException e )
		{
		    m_sc = null ;
		}
	}

	/**
	 * Runs the script validation rule for this node/attvalue.
	 * Initialization of script is done by the constructor.
	 * 
	 * @return true if succesful, false if not
	 */
	public boolean isValid( EntryNode node )
	{
		// Cleared first so getValidationError never returns an error from an earlier call, even
		// when this call passes.
		m_validErr = null ;

		try
		{
			HashMap hmContext = new HashMap() ;
			StringBuffer buf = new StringBuffer() ;

			// Set scripting context vars -- err, out, wrn and the current entry
			hmContext.put( ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter( buf, "NONE", "VALIDATION RULE" ) );
			hmContext.put( ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW );
			hmContext.put( ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW );
			// The entry is bound both under its own context type and as the current entry, so a
			// rule can reach it under either name.
			hmContext.put( node.getEntry().getScriptContextType().db, node.getEntry() );
            hmContext.put( ScriptContextEnum.CURRENT_ENTRY_ENUM.db, node.getEntry() );
			hmContext.put( ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db, node );
			
			AttrValue value = node.getValue() ;
			// If the rule did not compile, or the node has no value or a null value, the rule is
			// skipped and the node passes.
			if( m_sc != null && null != value && !value.isNull() )
			{
			    hmContext.put( ScriptContextEnum.RULE_VALUE_ENUM.db, value.getValue() );
			    // Run attribute validation rule
			    m_sc.run( m_ctx, "VALIDATION RULE []", hmContext );
			    Boolean b = (Boolean) hmContext.get( ScriptContextEnum.RULE_RESULT_ENUM.db );
			    // A rule that never sets a result counts as a failure.
			    if( null == b )
			        b = Boolean.FALSE;
			    if( b.booleanValue()==false )
			    {
			        // The error text is whatever the rule wrote to its err writer.
			        m_validErr = new ValidationError( m_ctx, NodeValidationErrEnum.VALIDATION_RULE_ENUM, node, buf.toString() );
			        return false;
			    }
			}
			// Only a passing or skipped rule reaches here; its output is appended to the entry's
			// script results.
			StringBuffer sb = node.getEntry().getScriptResults() ;
	        sb.append( new StringBuffer().append( "\n\n Script output for VALIDATION RULE defined by : " ).append( node.getNode().getPath() ).append( " \n" ).toString() );
	        sb.append( "----------------------------------------------------------\n" );
	        sb.append( buf.toString() );
		}
		catch( AustinException e )
		{
			// A script exception also fails the node, with the exception inserted into the
			// resource message.
			String ee = new StringBuffer().append( "\n").append(
				m_ctx.getMessage( ResourceList.ATTRIBUTE_INFO_EXCEPTION_EVALUATING ).toString( new Object[] {e}) ).append( " \n" ).toString() ;
			m_validErr = new ValidationError( m_ctx, NodeValidationErrEnum.VALIDATION_RULE_ENUM, node, ee );
			return false ;
		}
		return true ;
	}

	/**
	 * @return the validation error of the last check, or null if it passed
	 */
	public ValidationError getValidationError()
	{
		return m_validErr ;	
	}
}
