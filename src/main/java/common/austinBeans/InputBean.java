package common.austinBeans;

import common.locale.MessageBundle;
import common.selectBeans.BackLink;

/**
 * 
 * This bean is intended to pass input field label, and assorted HTML text for
 * use in the simple generic input.jsp.
 * 
 * 
 */
public class InputBean {

    /**
     * Storage for the value of the input field, use of this variable depend on
     * how the input.jsp is to be used.
     */
    private String        inputField;

    /**
     * Text that goes before the input field (in html)
     */
    private String        beforeString;

    /**
     * Text that goes after the input field (in html)
     */
    private String        afterString;
    
    /**
     * JavaScript portion of the body tag
     */
    private String         js_body;    
    
    /**
     * Text that goes on the button (in html)
     */
    private MessageBundle.Map buttonText;
    
    /**
     * Current back link
     */
    private BackLink current_back_links;
    
    /**
     * Name of the form
     */
    private String formName;
    /**
     * Action url of the form
     */
    private String url;
    /**
     * doit value in hidden field
     */
    private String doit;
    

    /**
     * @param sInputField
     *            storage for the input field value
     * @param sBeforeString
     *            label before the input field
     * @param sAfterString
     *            label after the input field (use as "Example: Foobar")
     */
    public InputBean(String sInputField,
                     MessageBundle.Map sButtonText,
                     String sBeforeString,
                     String sAfterString, String formName, String effective_url, String js_body,String doit,BackLink current_back_links) {
        // Every value is stored as given, with no null checks or copies. The jsp decides how each
        // one is rendered.
        inputField = sInputField;
        // The button text is kept as a message map and is not resolved to a string here.
        buttonText = sButtonText; 
        beforeString = sBeforeString;
        afterString = sAfterString;
        this.formName = formName;
        this.js_body = js_body;
        this.current_back_links = current_back_links;
        // The URL is only stored here. It is read back through getActionURL and changed through
        // setActionURL.
        this.url = effective_url;
        // The doit value is written into a hidden field of the form.
        this.doit = doit;
        
    }

    /**
     * @return Returns the stored input field
     */
    public String getInputField() {
        return inputField;
    }

    /**
     * @param sField
     *            sets the input field with a text value from the input.jsp
     */
    public void setInputField(String sField) {
        inputField = sField;
    }

    public String getBeforeString() {
        return beforeString;
    }

    public void setBeforeString(String sBeforeString) {
        beforeString = sBeforeString;
    }

    public String getAfterString() {
        return afterString;
    }

    public void setAfterString(String sAfterString) {
        afterString = sAfterString;
    }
    
    /**
     * get Name of the form
     */
    public String getFormName() {
        return formName;
    }

    /**
     * set Name of the form
     */
    public void setFormName(String sFormName) {
        formName = sFormName;
    }    
    
    /**
     * get JavaScript function body tag
     */
    public String getJavaScriptBody() {
        return js_body;
    }

    /**
     * set JavaScript function body tag 
     */
    public void setJavaScriptBody(String js_body) {
        this.js_body = js_body;
    }

    /**
     * get current back links
     * @return current back link.
     */
    public BackLink getCurrentBackLinks() {
        return current_back_links;
    }

    /**
     * set current back links
     * @param currentBackLinks Current back link
     */
    public void setCurrentBackLinks(BackLink currentBackLinks) {
        this.current_back_links = currentBackLinks;
    }
    
    /**
     * Get button text map
     */
    public MessageBundle.Map getButtonText() {
        return buttonText;
    }

    /**
     * Set button text map
     */
    public void setButtonText(MessageBundle.Map sButtonText) {
        this.buttonText = sButtonText;
    }    
 
    /**
     * Get Form action URL
     */
    public String getActionURL() {
        return url;
    }

    /**
     * Set Form action URL
     */
    public void setActionURL(String sUrl) {
        this.url = sUrl;
    }
    
    /**
     * Get doit value
     */
    public String getDoitValue() {
        return doit;
    }

    /**
     * Set doit value
     */
    public void setDoitValue(String sDoit) {
        this.doit = sDoit;
    }  
      

}
