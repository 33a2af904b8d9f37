/*
 * Reports JVM heap use as the one-line text "MEMORY:used:<kb>:free:<kb>:total:<kb>", read after
 * requesting a garbage collection.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMemorySummaryOperation extends COperation {

    protected void _init(ArrayList al) throws AustinException {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        //Set up output value
        System.gc();
        try {
            // The short pause after System.gc gives the collection a chance to run before memory
            // is read. An interruption is swallowed, and the reading goes ahead anyway.
            Thread.sleep(5l);
        } catch (InterruptedException ine) {}
        // Figures are bytes divided by 1024 and truncated, so 10485760 total bytes shows as 10240.
        // Each figure reads Runtime separately, so used plus free need not add up exactly to
        // total.
        return "MEMORY:used:" + 
                ((int)((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024l)) + ":free:" +
                (int)(Runtime.getRuntime().freeMemory() / 1024l) + ":total:" +
                (int)(Runtime.getRuntime().totalMemory() / 1024l) + "\n"; 
    }

}
