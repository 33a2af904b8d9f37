package common.web.webobjects.controls;

import common.context.AustinContext;
import common.util.StringUtils;

/**
 * A control that Javascript can populate
 */
public class DynamicSelectInputCtrl extends SelectInputCtrl
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	// Version control
    private static final String	cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/controls/DynamicSelectInputCtrl.java#1 $";
    private static final String	cvsTagName = "$Name:  $";

    private static final String TAB = "    ";
    
    private StringBuffer buf = new StringBuffer();
    
    /**
     * @return name of static populate function
     */
    public String getStaticPopulateJsName()
    {
        return getName()+"_static_populate";
    }
    
    public DynamicSelectInputCtrl(AustinContext ctx,
                                  String name)
    {
        super(ctx, name);
    }

    /**
     * Add on an array of names and values that will populate the control
     * when the key parameter is passed in
     * This can be called many times to add mappings
     *
     * @param key
     * @param names names of values (used in select list box)
     * @param values
     * @throws IllegalArgumentException if any argument is null or names
     * and values aren't of the same length
     */
    public void staticPopulate(String key,
                               String[] names,
                               String[] values)
        throws IllegalArgumentException
    {
        // The lengths must match because the generated loop reads values[i] for every index of
        // names.
        if (key == null || names == null || values == null ||
            names.length != values.length)
        {
            throw new IllegalArgumentException("key = " + key + 
              ", names = " + names + ", values = " + values);
        }

        // Each call appends one if-block to the shared buffer, so mappings accumulate and are
        // never cleared; a key added twice produces two blocks, and the later one wins at run time
        // because both assign names and values.
        buf.append("\nif(key == '" + key + "') {\n");
        buf.append(TAB + "names = [");
        for (int i = 0; i < names.length; i++)
        {
            // Names and values are escaped for a single-quoted JavaScript literal; the key on line
            // 59 is inserted unescaped.
            buf.append( "'" + StringUtils.escapeForJS(names[i])+ "'");
            
            // A separator goes between elements only, so a three-element array yields 'a', 'b',
            // 'c' with no trailing comma; an empty array yields [].
            if (i < names.length-1)
            {
                buf.append(",\n        ");
            }
        }
        buf.append("];\n");

        buf.append(TAB + "values = [");
        for (int i = 0; i < values.length; i++)
        {
            buf.append( "'" + StringUtils.escapeForJS(values[i])+ "'");
            
            if (i < values.length-1)
            {
                buf.append(",\n        ");
            }
        }
        buf.append("];\n");
        buf.append("}\n");        
    }    
    
    

    /**
     * @return always false
     */
    public boolean isEmpty()
    {
        // Always false, so the control is rendered even when no option has been added in Java.
        return false;
    }
    
    /**
     * does all the setup necessary to put JS on page to do dynamic populate
     */
    public String toString()
    {
        // First, render from our parent
        StringBuffer jsStaticPopulate = new StringBuffer();
        jsStaticPopulate.append(super.toString());
        
        jsStaticPopulate.append("\n<script language=\"JavaScript\">\n" );
        jsStaticPopulate.append("function "   +  getStaticPopulateJsName() +
                "(key){\n");
        
        jsStaticPopulate.append(TAB + "var names, values;\n");

        // If no block matches the key passed to the function, names stays undefined and the loop
        // that reads names.length fails at run time.
        jsStaticPopulate.append(buf.toString());
        
        // The current option count is captured before repopulating; the later cleanup needs it to
        // know how many stale options remain.
        jsStaticPopulate.append("var n =" +  getJSHandle() + ".options.length;");
        

        jsStaticPopulate.append(TAB + "for(i =0 ; i < names.length; i++) {\n" +
                 TAB + TAB +   getJSHandle() + ".options[i] = new Option(names[i], values[i]);\n" +
                 TAB + "}\n");

        // remove leftover options from a previously populated, longer list
        jsStaticPopulate.append(
        		"var extra = n-names.length;var nn =names.length;" +
        		"if(extra > 0)for(i =0 ; i <extra; i++) " +   getJSHandle() + ".options[nn] = null;");

        jsStaticPopulate.append("}\n");
        jsStaticPopulate.append("</script>\n");        

        return jsStaticPopulate.toString();
    }

}
