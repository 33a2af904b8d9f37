package common.enum_;

import common.context.AustinContext;

/**
 * This class is a special form of enumeration that does not support locale-sensitive
 * localization.  It allows enumerations of non-localizable Strings.  
 *
 */
public abstract class NonLocalizedEnum extends Enum
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";  
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/enum/NonLocalizedEnum.java#1 $";
    private static final String cvsTagName = "$Name:  $";

	private String nonLocalizedStr;
	
	public final String str;
	
    protected NonLocalizedEnum(String db, String str, int num)
    {
        // -1 is passed because there is no resource index. The final toString(ctx) below returns
        // the stored string, so strIndex is never looked up.
        super(db, -1, num);
        
        nonLocalizedStr = str;
        this.str = str;
    }
    
    // Final override that ignores the context object
    public final String toString(AustinContext ctx)
    {
        // The ctx argument is ignored, so a null context is accepted.
        return nonLocalizedStr;
    }
    
    public final String getNonLocalizedString()
    {
        // The null context is accepted here only because the override above ignores it.
        return toString(null);
    }
}
