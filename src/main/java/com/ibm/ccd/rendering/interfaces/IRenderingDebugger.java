package com.ibm.ccd.rendering.interfaces;

/**
 * Debugging aid of a renderer: dumps its widgets.
 */
public interface IRenderingDebugger
{
    /**
     * bDumpProperties adds each widget's properties to the dump.
     */
    public void dump(boolean bDumpProperties);
}
