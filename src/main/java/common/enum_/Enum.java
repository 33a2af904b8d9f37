package common.enum_;

import common.context.AustinContext;
import common.logger.Logger;
import common.web.webobjects.controls.SelectInputCtrl;

/**
 * Base class for an Enum.  Enumeration values are required to have
 * a database representation (a name or other identifier), a presentation form
 * (a string that shows to the end users), and a numeric value.
 * 
 * The 'db' and 'num' values can be accessed directly, but the 'str' value is typically
 * accessed via the toString(context) method.
 * 
 */
public abstract class Enum 
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";   
    private static Logger logger = Logger.getLogger(Enum.class.getName());

    /**
     * These are index constants for the three forms a value carries: 0 for the database name, 1
     * for the display string and 2 for the numeric value.
     */
    public static final int DB_NAME    = 0;
    public static final int STR_VALUE  = 1;
    public static final int INT_VALUE  = 2;

    /**
     * The fields are final and set only in the constructor, so an instance never changes after it
     * is built.
     */
    public final String		db;
    public final int		strIndex;
    public final int		num;
    
    protected Enum(String db, int strIndex, int num)
    {
        this.db 			= db;
        this.strIndex 		= strIndex;
        this.num 			= num;
    }
    
    // Looks up the localized string for this value through the context
    public String toString(AustinContext ctx)
    {
        // The null argument means no substitution parameters are passed. A subclass that has no
        // resource index has to override this method.
        return ctx.getMessage(strIndex, null);
    }

    // The default Object.toString() does not return the value that the client
    // would want; flag this misuse in logs
    public final String toString()
    {
    	// This is logged at error level on every call. The value returned is Object's identity
    	// string, not db or the display text.
    	logger.error("An enum has called the .toString() method without passing a context object! (" + db + ")");
        return super.toString();
    }

    public static SelectInputCtrl newEnumDropDown(AustinContext ctx, String selectName, Enum[] enums)
    {
        return newEnumDropDown(ctx, selectName, enums, null);
    }
    
    public static SelectInputCtrl newEnumDropDown(AustinContext ctx, String selectName, Enum[] enums, String selectedValue)
    {
        // The two arrays share one index, so option i shows strValues[i] and submits dbNames[i].
        // An empty enums array gives a control with no options.
        String[] strValues = new String[enums.length];
        String[] dbNames = new String[enums.length];
        for (int i = 0; i < enums.length; i++)
        {
            strValues[i] = enums[i].toString(ctx);
            dbNames[i] = enums[i].db;
        }

        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, selectName, strValues, dbNames);

        // A null selectedValue leaves the control's default selection unchanged.
        if (selectedValue != null)
            ctrl.setValue(selectedValue);
        
        return ctrl;
    }
}
