package common.web.webobjects;

import common.web.webactions.Exp;

/**
 * JSEventHandler is a class with that can be set on Input Controls (InputCtrl)
 * super classes. It is used to specify the text with which an input control's
 * OnEvent attribute is set to. For example, to specify the OnChange attribute
 * for an <input> tag or <select> tag it will be generated as:
 *  <input ... OnChange=handler.toString()>
 *  <select ... OnChange=handler.toString()>
 * Example usage:
 *  InputCtrl input = new TextCtrl(context, name, value, 8);
 *  JSEventHandler handler = new JSEventHandler("do_request('" + someother_form + "','" + someother_form_action +"', outputarea'");
 *  input.setOnChangeHandler(handler);
 * The generated html for the attribute will be:
 *  OnChange="do_request('someother_form','someother_form_action', outputarea')"
 * This functionality should probably be generalized to HtmlControl for the 
 * creation of HtmlControl attributes.
 */
public class JSEventHandler {

  public static final int ONCHANGE = 0;

  public static final int ONDBLCLICK = 1;
  
  /**
   * Event kind for the expression builder control selecting an expression.
   */
  public static final int EXPRESSION_BUILDER_CTRL_ON_EXPRESSION_SELECTED 
    = 2;
  
  public static final int ON_BUTTON_CLICK 
    = 3;
  
  public static final int ONFOCUS
    = 4;
	
	public static final int ONKEYPRESS
		= 5;
  
  public static final int ONPASTE
    = 6;
  
  public static final int ONKEYUP
  = 7;
  
  private String _str = "";

  private Exp _exp;

  /**
   * A handler made from a string renders that string verbatim.
   */
  public JSEventHandler(String value) {
    _str = value;
  }

  /**
   * A handler made with no argument renders as an empty string.
   */
  public JSEventHandler() {
  }

  public JSEventHandler(Exp exp) {
    _exp = exp;
  }

  /**
   * Render the event. This is used in the infrastructure and should not be
   * called by the developer.
   * 
   * @param buf StringBuffer
   */
  public void render(StringBuffer buf) {
    buf.append(this.toString());
  }

  public String toString() {
    // An expression, when set, takes precedence over the plain string.
    if (_exp != null) {
      return _exp.toString();
    } else {
      return _str;
    }
  }

}
