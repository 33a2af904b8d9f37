package common.web.webactions;

import common.context.AustinContext;
import common.locale.MessageBundle;
import common.menu.Tools;
import common.selectBeans.BackLink;

import java.util.HashMap;
import java.util.Map;

/**
 * WebAction class provides a WebAction which can be used to generate a 
 * hidden form associated with the WebAction by a form name, together with
 * a JavaScript function that fills in and submits that form.
 * 
 * A subclass of the WebAction supplies the parameter names, the form name,
 * the value of the hidden doit field (DOIT) and the target window (TARGET)
 * and calls the static getForm() and getJSAction() helpers.
 *
**/
public abstract class WebAction {

    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
    protected static final String TAB = "    "; // 4 spaces for indentation
    protected boolean isOrgPage = false;
    public MessageBundle.ImageMapLink _imageMap;
    public AustinContext _ctx;
    public String _confirm;
    public String _contextmenu;

    protected String _alt;
    protected String _btnStr;
    /**
     * Keys are parameter names and values are Exp objects; a key that is present makes the
     * generated call use the expression in place of the stored literal.
     */
    protected Map _expMap = new HashMap();

    public static final int TAB_INDEX_NO_TAB = -1;
    /**
     * 32768 is outside the values callers pass, including TAB_INDEX_NO_TAB (-1), so the tabindex
     * attribute is written only when setTabIndex was called.
     */
    protected static final int INVALID_TAB_INDEX = (1 << 15); // marks that no tab index was set
    protected int _tabIdx = INVALID_TAB_INDEX;

    public abstract String getSubmit (boolean bButton);

    public abstract String getSubmit (MessageBundle.ImageMapLink imgMap, boolean bButton);

    public abstract String getSubmit (String text);

    public abstract String getJsSubmit ();

    public void setTabIndex (int tabIdx) {
        _tabIdx = tabIdx;
    }

    /**
     * Returns the icon which has to be used with the web action.
     *
     * @return icon which has to be used with this web action.
     */   
    public MessageBundle.ImageMapLink getIcon () {
        return _imageMap;
    }

    /**
     * Sets the icon which has to be used with the web action.
     *
     * @param imageMap icon
     */   
    public void setIcon (MessageBundle.ImageMapLink imageMap) {
        _imageMap = imageMap;
    }
    
    /**
     * Sets an alternate text to substitute for the image on icon or button.
     *
     * @param s an alternate text for the image icon or the button
     */   
    public void setAlt (String s) {
        _alt = s;
    }

    /**
     * Get the alternate text.
     *
     * @return an alternate text specified for the image icon or the button
     */   
    public String getAlt () {
        return _alt;
    }

    /**
     * Sets a string displayed on a generated button.
     *
     * @param s the text for the button
     */
    public void setBtnStr (String s) {
        _btnStr = s;
    }

    /**
     * Returns a string displayed on a generated button.
     *
     * @return the text for the button
     */
    public String getBtnStr () {
      return _btnStr;	
    }

    /**
     * Sets a confirm string to be displayed when the action is triggered.
     *
     * @param msg a confirm message; if null there is no confirmation required.
     */   
    public void setConfirm (String msg) {
        _confirm = msg;
    }

    /**
     * Returns a confirm string to be displayed when the action is triggered.
     *
     * @return a confirm message; if null there is no confirmation required.
     */   
    public String getConfirm () {
        return _confirm;
    }

    /**
     * Sets the text placed in the oncontextmenu attribute of the generated control.
     *
     * @param msg a context menu message
     */   
    public void setContextMenu (String msg) {
        _contextmenu = msg;
    }

    /**
     * Returns the text placed in the oncontextmenu attribute of the generated control.
     *
     * @return a context menu message; if null the attribute is left empty.
     */   
    public String getContextMenu () {
        return _contextmenu;
    }

    /**
     * Returns an expression for a given JavaScript variable
     *
     * @return the expression entered as parameter of a webaction 
     */   
    public Exp getExpFor (String varName) {
        return (Exp) _expMap.get(varName);
    }

    /**
     * Returns JavaScript for web action which can be used with an HTML button
     * or hyperlink and can be executed on onClick event.
     *
     * @return a script block defining the function that fills in and submits the form
     */   
    public static String getJSAction (String[] paramNames, String jsFctName,
                                      boolean setUpBackLink, 
                                      String jsSubmitFunction) {
        // The generated function takes the form as f and one argN per parameter name, in array
        // order; callers must pass values in that same order. Two names give function x(f, arg0,
        // arg1).
        StringBuffer buf = new StringBuffer();
        // function start
        buf.append("<script language=\"JavaScript\">\n"
                        + TAB + "function " + jsFctName + "(f");
        for (int i=0; i < paramNames.length; ++i) {
            buf.append (", arg" + i);
        }
        buf.append(") {\n");

        // param assignements
        for (int i=0; i < paramNames.length; ++i) {
            // A null argument makes the function return false before any field is set or the form
            // submitted, so a partial form is never sent.
            buf.append (TAB + TAB + "if(arg" + i + " == null) return false;");
            // Each name must match a hidden input of the same name written by getForm for the same
            // parameter array, or f.name is undefined in the browser.
            buf.append (TAB + TAB + "f." + paramNames[i] + ".value=arg" + i + ";\n");
        }
        if (setUpBackLink) {
            // Runs after the parameter fields are filled and before submit, so the back link data
            // goes out with the same post.
            buf.append(TAB + TAB + "prepare_backlink(f);\n");
        }

        // submit form + function end
		buf.append(
				TAB + TAB + 
				((jsSubmitFunction == null || "".equals(jsSubmitFunction)) ? "f.submit();" : jsSubmitFunction) + 
				"return false;\n" 
				+ "}\n" + "</script>\n");
        return buf.toString();
    }

    public static String getJSAction (String[] paramNames, String jsFctName,
                                      boolean setUpBackLink) {
        return getJSAction (paramNames, jsFctName, setUpBackLink, null);
    }

    public static String getJSAction (String[] paramNames, String jsFctName) {
        return getJSAction (paramNames, jsFctName, false, null);
    }

    public static String getJSAction (String[] paramNames, String jsFctName,
             													String jsSubmitFunction) {
        return getJSAction (paramNames, jsFctName, false, jsSubmitFunction);
    }
    /**
     * Prepares a string representation of a form and associates it 
     * with the WebAction by a form name (formName).
     *
     * @return a string representation of a form for this web action
     */    
    public static String getForm (AustinContext ctx, String[] paramNames, String formName, String sDoit, int iAction, String sTarget, BackLink bl) {

        StringBuffer buf = new StringBuffer();

        // form start
        String sTargetValue = (null != sTarget) ? " target=" + sTarget + " " : "";
        buf.append("<")
            .append("form ")
            .append(sTargetValue)
            .append("name=\"").append(formName).append("\" ")
            .append("action=\"").append(Tools.getURL(ctx, iAction))
            .append("\" method=\"post\" style=\"display:none\">\n" + TAB)
            .append("<")
            .append("input type=\"hidden\" name=\"doit\" value=\"").append(sDoit).append("\">\n");

        // hidden params
        for (int i=0; i < paramNames.length; ++i) {
            // The hidden inputs are written empty; the JavaScript from getJSAction fills them
            // before submitting.
            buf.append(TAB + "<")
                .append("input type=\"hidden\" name=\"").append(paramNames[i]).append("\">\n");
        }
        if (bl != null) {
            // Back link fields, if any, are added inside the form so they are posted with the
            // parameters.
            buf.append(bl.getIntoForm() + "\n");
        }
        buf.append("</")
            .append("form>\n");    //compose close form tag.
        return buf.toString();
    }
}
