package common.interpreter.engine;

import common.enum_.gen.ScriptContextEnum;

import java.util.ArrayList;
import java.util.HashSet;

/**
  * Temporary context used at parse time that tracks scripting variables.
  */
public class CompileTimeContext
{        
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
    protected ArrayList m_alVars = new ArrayList();

    public CompileTimeContext()
    {
        super();

        // The outermost scope is created here so that createVariable always has a set to add to;
        // popping it leaves the list empty, and a later createVariable then fails.
        m_alVars.add( new HashSet() );
    }
    /**
      * Pushes a scope onto the scope stack.
      */
    public  void pushScope()
    {
        m_alVars.add( new HashSet() );
    }
    /**
      * Pops a scope off the scope stack.
      */
    public  void popScope()
    {
        // Popping with no scope left removes index -1 and throws.
        m_alVars.remove( m_alVars.size()-1 );
    }
    /**
      * Creates a variable in the current context.
      */
    public  void createVariable( String sName )
    {
        HashSet hs = (HashSet)m_alVars.get( m_alVars.size()-1 );
        hs.add( sName );
    }
    /**
    Determines whether the current context has an in-scope variable.

    @param sName variable name
    @return true if the variable exists in scope.
    */
    public  boolean checkVariable( String sName )
    {
        // Names defined by ScriptContextEnum count as in scope everywhere, ahead of any scope
        // lookup.
        if ( ScriptContextEnum.getEnumFromDbName(sName) != null )
        {
            return true;
        }
        
        boolean bRet = false;
        
        // Scopes are searched from innermost to outermost; a name in any enclosing scope counts as
        // visible.
        for ( int i = m_alVars.size()-1 ; i >= 0 ; i-- )
        {
            HashSet hs = (HashSet)m_alVars.get( i );
            
            if ( hs.contains( sName ) )
            {
                bRet = true;
                break;
            }
        }
        
        return bRet;
    }
}
