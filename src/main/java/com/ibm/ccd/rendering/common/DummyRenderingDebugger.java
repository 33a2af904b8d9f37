package com.ibm.ccd.rendering.common;

import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IRenderingDebugger;
import com.ibm.ccd.rendering.interfaces.IWidget;

/**
 * Class DummyRenderingDebugger does nothing instead of real widget
 * rendering debugging. It is used while the renderer's debug flag is off.
 */
public class DummyRenderingDebugger implements IRenderingDebugger
{


    /**
     * The renderer is not kept; every method is empty and the dump methods return null, so callers
     * must accept null strings.
     */
    public DummyRenderingDebugger( IRenderer rend )
    {
    }

    /** Do nothing */
  	public void dump( boolean bDumpProperties ) {}

    /** Do nothing */
    public String dumpPathType( String sPrefix ) { return null; }

    /** Do nothing */
    public String dumpObservedObserver( String sPrefix, int nDump ) { return null; }

    /** Do nothing */
    public void   recordChange( String sModifiedPath ) {}

    /** Do nothing */
    public void   recordChangeHandling( String sObservedPath, IWidget o, int nLoops ) {}

    /** Do nothing */
    public String dumpOnchange( String sPrefix ) { return null; }


    public static final String copyright = 
        "Licensed Material - Property of Acme , 5724-I68. "
        +"(C) Copyright Acme 2000, 2004 - All Rights Reserved. "
        +"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme." ;
}
