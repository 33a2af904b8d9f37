/*
 * Carries the settings for one text field on a form: element name and value, display label, form
 * name, action URL and a doit value. The constructor first clears every field to empty through
 * invalidate, then assigns its five arguments. This leaves elementValue empty until a caller
 * writes the public field.
 */
package common.austinBeans;

public class TextFieldBean {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
	/** CVS header. */
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/TextFieldBean.java#1 $";
	/** CVS tag name. */
	private final static String cvsTagName = "$Name:  $";
  public String elementName;
  public String elementValue;
  public String displayString;
  public String formName;
  public String url;
  public String doit;

    public TextFieldBean( String elementName, String formName, String url, 
    						String displayString, String doit)
    {
        invalidate();
        this.elementName =  elementName;
        this.formName =  formName;
        this.displayString = displayString;
        this.url = url;
       this.doit = doit;

    }

    public String getDisplayString()
    {
        // A null or whitespace-only label falls back to the literal textfield, so a label of two
        // spaces yields textfield.
        if ((null != displayString) && (!displayString.trim().equals("")))
            return displayString;
        else return "textfield";
    }

    public String getElementValue()
    {  return elementValue;
    }

    public String getElementName()
    {
        return elementName;
    }

    public String getFormName()
    {
        return formName;
    }

    public String getActionURL()
    {
        return url;
    }

    public String getDoitValue()
    {
        return doit;
    }


    public void invalidate()
    {
        elementName = "";
        elementValue = "";
        formName = "";
        displayString = "";
        url =  "";
        doit = "";
    }
    
    /**
     * A bean counts as valid only once elementValue holds non-whitespace text. The constructor
     * leaves it empty, so a new bean reports false.
     */
    public boolean isValid()
    {
        return ((null != elementValue) && (!elementValue.trim().equals("")));
    }

}
