package common.interpreter.engine;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.operation.ConstantObjectOperation;
import common.interpreter.operation.FunctionOperation;
import common.interpreter.util.OperationInfo;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.AustinReader;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
Script class. Defines a Script entity: a tree of executable operations parsed from script source,
plus the functions it declares.
*/
public  class Script
{
	public static final  String    copyright                                    = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String    cvsHeader                                    =  "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/engine/Script.java#1 $";
                                   
	private static final String    cvsTagName                                   =  "$Name$";
	private static Logger          logger                                       =  Logger.getLogger( Script.class.getName() );
	public static final  boolean   B_JSP_LIKE                                   =  true; // jsp feel
	protected HashMap              m_hmFunctions                                = new HashMap();

	protected IOperation           m_iopRoot;
	protected boolean              m_bMode                                      = false;

	public static final String[]   CONSTANTS                                    = new String[]{        "true", "false", "\"\"", "null" };
	public static final String[]   OPERATORS                                    = new String[]{        "+", "-", "*", "/", "=","!=", "<","<=", ">",">=", "&&", "||", "!" };
	
	public Script( boolean bMode )
	{
		m_bMode = bMode;
	}
	public void setFunction( String sFunctionName, FunctionOperation cop )
	{
		m_hmFunctions.put( sFunctionName, cop );
	}
	public boolean hasFunction( String sFunctionName )
	{
		return m_hmFunctions.keySet().contains( sFunctionName );
	}
	public FunctionOperation getFunction( String sFunctionName )
	{
		return (FunctionOperation) m_hmFunctions.get( sFunctionName );
	}
	public COperation getOperationFromAlias( String sAlias ) throws AustinException
	{
		return OperationInfo.getOperationFromAlias( sAlias );
	}
	/**
	 * Looks up a script function by alias, falling back to a built-in operation.
	 */
	public COperation getOperationOrFunctionFromAlias( String sAlias ) throws AustinException
	{
		try
		{
			// A script-declared function takes precedence over a built-in operation with the same
			// alias.
			COperation cop = getFunctionFromAlias( sAlias );

			if( null==cop )
				cop = OperationInfo.getOperationFromAlias( sAlias );

			return cop;
		}
		catch( Throwable t )
		{
			System.err.println( "Operation ["+ sAlias +"]" );
			t.printStackTrace();
			throw new AustinException( t );
		}
	}
	/**
	 * Returns a clone of the named script function, or null if there is none.
	 */
	public COperation getFunctionFromAlias( String sAlias ) throws AustinException
	{
		// The stored FunctionOperation is cloned so that each call gets its own instance to init
		// with arguments, leaving the registered one unchanged.
		COperation cop = getFunction( sAlias );

		if( null!=cop )
			cop = (COperation)((FunctionOperation)cop).clone();

		return cop;
	}
	public void setRootOperation( IOperation iop )
	{
		m_iopRoot = iop;
	}
	public IOperation getRootOperation()
	{                               
		return m_iopRoot;
	}
	/**
	Runs the script, logging the context if it fails.

	@exception AustinException thrown if an error occurs during the script's operation.
	*/
	public void run( AustinContext ctx, String sScriptName, HashMap hmContext ) throws AustinException
	{
		ctx.getPerfLog().beginIteration( "Script::run::"+ sScriptName );

		try
		{
			run( ctx, hmContext );
		}
		catch( AustinException e )
		{
			logger.error( "ScriptContext\n"+ hmContext );
			throw e;
		}
		finally
		{
			ctx.getPerfLog().endIteration( "Script::run::"+ sScriptName );
		}
	}
	/**
	Runs the script. It is assumed that the incoming context has been prepared with
	any input parameters.

	@exception AustinException thrown if an error occurs during the script's operation.
	*/
	public void run( AustinContext ctx, HashMap hmContext ) throws AustinException
	{
		// The in-script flag is cleared in the finally block even when the script throws.
		ctx.setIsInScript( true );

		try
		{
			// The caller's stack frames are saved so a nested run can restore them afterwards.
			ArrayList alStackFrames = (ArrayList)hmContext.get( ScriptContextEnum.STACK_FRAMES_ENUM.db );
			HashMap hmMap = (HashMap)hmContext.get( ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db );

			// this forces a new stack frame for the run.
			hmContext.put( ScriptContextEnum.CTX_ENUM.db, ctx );
			// A fresh frame list and frame map isolate this run from any run or call that is
			// already in progress.
			hmContext.put( ScriptContextEnum.STACK_FRAMES_ENUM.db, new ArrayList() );
			hmContext.put( ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, new HashMap() );

			m_iopRoot.invoke( hmContext ); // hmContext is passed into the script

			// Restoring happens only on normal completion; if invoke throws, the context keeps the
			// fresh frames from this run.
			hmContext.put( ScriptContextEnum.STACK_FRAMES_ENUM.db, alStackFrames );
			hmContext.put( ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, hmMap  );
		}
		finally
		{
			ctx.setIsInScript( false );
		}
	}
	public Object runFunction( AustinContext ctx, HashMap hmContext, String sFunctionName, ArrayList alArgs ) throws AustinException
	{
		// Unlike run, the saved frames are restored in finally, so the caller's frames come back
		// even on failure.
		ArrayList alStackFrames = (ArrayList)hmContext.get( ScriptContextEnum.STACK_FRAMES_ENUM.db );
		HashMap hmMap = (HashMap)hmContext.get( ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db );

		// this forces a new stack frame for the call.
		hmContext.put( ScriptContextEnum.CTX_ENUM.db, ctx );
		hmContext.put( ScriptContextEnum.STACK_FRAMES_ENUM.db, new ArrayList() );
		hmContext.put( ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, new HashMap() );

		ctx.getPerfLog().beginIteration( "Script::runFunction::"+ sFunctionName );

		try
		{
			ArrayList alScriptArgs = new ArrayList();

			for( int i = 0; i<alArgs.size(); i++ )
			{
				Object arg = alArgs.get( i );

				// Plain values are wrapped as constant operations so that the function receives
				// only COperation arguments.
				alScriptArgs.add( ( arg instanceof COperation ) ? (COperation)arg : new ConstantObjectOperation( arg ) );
			}

			// An unknown function name gives null here, and the init call then throws a
			// NullPointerException instead of an AustinException.
			COperation cop = this.getFunctionFromAlias( sFunctionName );

			cop.init( alScriptArgs );

			return cop.invoke( hmContext );
		}
		catch( AustinException e )
		{
			logger.error( "ScriptContext\n"+ hmContext );
			throw e;
		}
		finally
		{
			hmContext.put( ScriptContextEnum.STACK_FRAMES_ENUM.db, alStackFrames );
			hmContext.put( ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, hmMap  );
			ctx.getPerfLog().endIteration( "Script::runFunction::"+ sFunctionName );
		}
	}
	public static Script getScript( AustinContext ctx, Reader in ) throws AustinException
	{
		return getScript( ctx, in, false, new ArrayList() );
	}
	public static Script getScript( AustinContext ctx, Reader in, boolean bMode ) throws AustinException
	{
		return getScript( ctx, in, bMode, new ArrayList() );
	}
	/**
	Converts a Reader to a Script, using the script cache.

	@param in Reader containing script source.
	@return Script object.
	@exception AustinException thrown if an error occurs during the script's parsing.
	*/
	public static  Script getScript( AustinContext ctx, Reader in, boolean bMode, ArrayList alErrors ) throws AustinException
	{
		// Every public load goes through the cache, so equal source text yields the same shared
		// Script instance.
		return ScriptCache.getScript( ctx, in, bMode, alErrors );

	}
	/**
	Converts a Reader to a new Script.

	@param in Reader containing script source.
	@return new Script object.
	@exception AustinException thrown if an error occurs during the script's parsing.
	*/
	static Script _getScript( AustinContext ctx, Reader in, boolean bMode, ArrayList alErrors ) throws AustinException
	{
		if ( null != ctx )
		{
			ctx.getPerfLog().beginIteration( "Script::parsing" );
		}
		
		// Set once non-fatal errors have been turned into an exception, so the catch block does
		// not add them a second time.
		boolean bNonFatalErrorsOnly = false;

		Script sc = null;
		
		Parser p = null;
		
		try
		{
			Lexer l = new Lexer( in );
			
			l.setMode( bMode );

			p = new Parser( l );

			p.parse();
			
			alErrors.addAll(p.getNonFatalErrors());
			// Any non-fatal parse error makes the whole parse fail; a Script is returned only when
			// there are no errors at all.
			if(alErrors.size() > 0 ){
				bNonFatalErrorsOnly = true;
				throw new AustinException( getErrorMessage( ctx, alErrors ) );
			}

			sc = p.getScript();
		}
		catch( AustinException e )
		{
			if(!bNonFatalErrorsOnly){
				if(p != null)
					alErrors.addAll(p.getNonFatalErrors());
				
				// The error is reported at the parser's current line, or -1 if the parser was
				// never constructed.
				alErrors.add(new ScriptError(e.getMessage(),p != null ? p.getLine(): -1,-1,-1));
			}
			
			throw new AustinException( getErrorMessage( ctx, alErrors ), e );
		}
		catch( Throwable e )
		{
			if(p != null)
				alErrors.addAll(p.getNonFatalErrors());
			alErrors.add(new ScriptError("Script parsing failed: "+ e.getMessage(),p != null ? p.getLine():-1,-1,-1));
			throw new AustinException( getErrorMessage( ctx, alErrors ), e );
		}
		finally
		{
			try
			{
				// The reader is closed on every path, and any failure on close is ignored.
				in.close();
			}
			catch ( Exception ex )
			{
			}
			
			if ( null != ctx )
			{
				ctx.getPerfLog().endIteration( "Script::parsing" );
			}
		}

		return sc;
	}
	/**
	The parse-error message; with no context (as Script.main parses), the errors alone.
	*/
	private static String getErrorMessage( AustinContext ctx, ArrayList alErrors )
	{
		return ( null == ctx ) ? alErrors.toString() : ctx.getMessage( ResourceList.GENERAL_INFO_SCRIPT_ENGINE_ERROR_PARAM, new Object[] { alErrors } );
	}
	/**
	Dumps the script tree using the specified writer.

	@param out Writer to write to.
	@exception AustinException thrown if there is an exception writing.
	*/
	public void dumpTree( Writer out ) throws AustinException
	{
		// use the dumpTree(Writer, IOperation, int) overload, start with a depth of 0.
		try
		{
			dumpTree( out, getRootOperation(), 0 );
		}
		catch( Exception e )
		{
			throw new AustinException( "An error occurred in the scripting engine.", e );
		}
	}
	/**
	This method recurses through the operation tree dumping each node.
	Pre-order traversal.
	*/
	protected void dumpTree( Writer out, IOperation iop, int nDepth ) throws Exception
	{
		ArrayList al = iop.getChildren();

		// write depth indicators
		for( int i = 0; i<nDepth; i++ )
			out.write( "  " );

		// write node #
		out.write( "["+ nDepth +"]"+ iop );
		out.write( "\n" );

		// recurse through children.
		if( null!=al )
			for( int i = 0; i<al.size(); i++ )
			{
				dumpTree( out, (IOperation)al.get( i ), ( nDepth+1 ) );
			}

		// The flush happens at every node, so output appears progressively even when a later node
		// throws.
		out.flush();
	}
	public boolean getMode()
	{
		return m_bMode;
	}
	public static void main( String[] argv )
	{
		if( argv.length<1 || "--help".equals( argv[ 0 ] ) )
			printUsage( 0 );

		HashMap hmParameters = TestUtils.parseInputParameters( argv );

		try
		{
			String sScriptPath = (String)hmParameters.get( "scriptpath" );
			boolean bJspLike = "true".equals( StringUtils.checkString( (String)hmParameters.get( "jsplike" ), "false" ) );

			if( null==sScriptPath )
				printUsage( 0 );

			Script sc = Script.getScript( null, new AustinReader( sScriptPath ), bJspLike );

			sc.dumpTree( new PrintWriter( System.out ) );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			System.exit( 0 );
		}
	}
	public static void printUsage( int nReturnCode )
	{
		System.out.println( "Usage:\n-scriptpath=xxx -jsplike=true|false -dump=true|false\n--help" );

		System.exit( nReturnCode );
	}

	public static boolean isOperator(String str){
		if(null ==  str ||  "".equals(str) )
			return false;

		for(int i=0 ; i < OPERATORS.length; i++){
			// The match ignores case, although every entry is made only of symbols.
			if(str.equalsIgnoreCase(OPERATORS[i])){
				return true;
			}
		}
		return false;
	}
}
