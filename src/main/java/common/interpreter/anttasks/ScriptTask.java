/*
 * Ant task that runs a script, given as the task's nested text, against a context initialized for
 * a company code. execute first copies two project properties into system properties, then
 * initializes the context. It then opens a database transaction, parses the script and runs it
 * with stdout, stderr and a snapshot of all Ant project properties as its context, and commits.
 * Afterwards it always cleans up the connection and releases the thread's locks. Failures in these
 * steps are rethrown as BuildException.
 */
package common.interpreter.anttasks;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.Script;

import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class ScriptTask extends Task
{
    public static final String copyright = "Licensed Material - Property of Example Corp. " +
  "(C) Copyright Example Corp. - " +
  "All Rights Reserved.";

	/**
	 * Set through setCompanyCode, which by Ant's setter convention backs a companyCode attribute;
	 * this default is used when the attribute is absent.
	 */
	private String m_sCompanyCode = "trigo"; //default company code

	private String m_sScript = "";

	public void setCompanyCode( String sCompanyCode ) { m_sCompanyCode = sCompanyCode; } 

	/**
	 * Ant hands the element's nested text in here; each call replaces any earlier text rather than
	 * appending to it.
	 */
	public void addText( String sScript ) { m_sScript = sScript; }

	/**
	 * Copies the project properties into a new map with keys and values converted to String, so
	 * later property changes do not reach a running script.
	 */
	public HashMap getAntProperties()
	{
		HashMap hm = new HashMap();
		Hashtable ht = getOwningTarget().getProject().getProperties();
		Enumeration e = ht.keys();
		while( e.hasMoreElements() )
		{
			Object key = e.nextElement();
			hm.put( ""+key, ""+ht.get(key) );
		}
	    return hm;
	}

    static int counter = 0;

    /**
     * Run the 'Script Task'
     */
    public void execute() throws BuildException
    {
        // System.setProperty throws NullPointerException when either project property is unset,
        // and this happens before the try blocks, so that case does not surface as a
        // BuildException.
        System.setProperty("TOP", getOwningTarget().getProject().getProperty("TOP"));
        System.setProperty("TRIGO_ETC_DIR", getOwningTarget().getProject().getProperty("TRIGO_ETC_DIR"));

		AustinContext ctx = null;
		
		//get the initialized context
		try
		{
			// Any Throwable from initialization is reported as an unknown company code, and the
			// original cause is not attached.
			ctx = AustinContext.getInitializedContext( m_sCompanyCode, "Admin" );
		}
		catch( Throwable t ) //catch all and rethrow a build exception
		{
            BuildException be = new BuildException("Unknown company code [" + m_sCompanyCode + "]" );
            be.fillInStackTrace();
            throw be;
		}

                // run inside a transaction
                try {
                    // The transaction is opened before the script runs, so commit is reached only
                    // after run returns normally.
                    ctx.getDBContext().useTransaction();
    		
    		Script sc = Script.getScript( ctx, new StringReader(m_sScript) );
    		HashMap hmContext = new HashMap();
    		hmContext.put( ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out) );
    		hmContext.put( ScriptContextEnum.ERR_ENUM.db, new PrintWriter(System.err) );
    		hmContext.put( ScriptContextEnum.INPUTS_ENUM.db, getAntProperties() );
    		
    		sc.run( ctx, hmContext );
    		
    		//commit changes
                    ctx.getDBContext().commit();
                }
                catch( Throwable t ) //catch all and rethrow a build exception
                {
                    BuildException be = new BuildException("Script failed" );
                    be.fillInStackTrace();
                    throw be;
                }
                finally
                {
                    // Cleanup runs in order, connection first and then locks. A BuildException
                    // thrown here replaces any "Script failed" exception already in flight.
                    if( null != ctx )
                    {
                        // and release the connection
                        ctx.getDBContext().cleanUp();
                        //release the locks
                        try
                        {
                            ctx.getLockMgr().releaseLocksForThread();
                        }
                        catch( Throwable t ) //catch all and rethrow a build exception
                        {
                            BuildException be =new BuildException("Could not release locks for the current thread. There might be some stale locks in the system." );
                            be.fillInStackTrace();
                            throw be;
                        }
                    }
                }
    }  

}
