package common.selectBeans;

import common.context.AustinContext;
import common.error.AustinException;
import common.generate.GenLocale;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;

import javax.servlet.http.HttpServletRequest;

/**
 * Simple abstract adapter implement that does not force to implement any function of the interface.
 * Offer utility and storage functions.
 */
public abstract class ISelectBeanAdapter implements ISelectBean {

  public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
      "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor.";

  /** String for cvs version string */
  private static final String cvsHeader =
      "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/ISelectBeanAdapter.java#1 $";

  /** String for cvs repository name */
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(ISelectBeanAdapter.class.getName());

  protected AustinContext ctx = null;
  /**
   * Both ids start from Checks.checkUserId(null) until setAustinContext replaces them with values
   * from the context.
   */
  protected int eff_comp_id = Checks.checkUserId(null);
  protected int user_id = Checks.checkUserId(null);
  protected String url = null;
  protected BackLink currentBackLinks = new BackLink("");
  protected BackLink newBackLinks = new BackLink("");
  protected String prefix = "";
  protected boolean noSelect = false;
  protected int sequence = -1;
  protected int nextSequence = -1;
  protected HttpServletRequest request = null;
  protected String m_handle = null;

  public abstract StringBuffer getCurrent(HttpServletRequest request) throws AustinException;

  public abstract StringBuffer getBefore();

  public abstract StringBuffer getAfter();

  /**
   * Return string that describes this bean and has to be unique over ALL SelectBeans and even other constructs in the enviroment.<br>
   * It is automatically build from the prefix to be used makes some things easy.
   *
   * @return StringBuffer with unique SelectBean string for this object
   */
  public String getSelectBeanString() {
    // With prefix "sel_attr_group" this gives "sel_sel_attr_group"; subclasses must keep prefixes
    // unique for the result to be unique.
    return new StringBuffer("sel_").append(prefix).toString();
  }

  /**
   * Decide if this drop down has to handled by a selectBean.<br>
   * Called by SelectBean to identify the correct bean selected by the user. Request object has to be stored for later usage.
   *
   * @param request - HttpServletRequest as in the our servlet request, may contain parameters of the servlet that has generated this drop down
   * @throws AustinException - in case of errors
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    // The base version only stores the request; subclasses override this to copy request
    // parameters into their bean.
    setRequest(request);
  }

  /**
   * Store the request of the servlet for later usage.
   *
   * @param request - HttpServletRequest of the current servlet
   */
  public void setRequest(HttpServletRequest request) {
    this.request = request;
  }

  /**
   * Add an AustinContext and then the other dependend parameter for this automaton are set as well.
   *
   * @param ctx - AustinContext to use for this object
   */
  public void setAustinContext(AustinContext ctx) {
    this.ctx = ctx;
    // ctx must be non-null and have a security context, otherwise this throws before the ids are
    // set.
    this.eff_comp_id = ctx.getCompanyId();
    this.user_id = ctx.getSecurityContext().getUserId();
  }

  /**
   * Set a new url to point to by operations of this automaton
   *
   * @param url - String with new url
   */
  public void setURL(String url) {
    this.url = url;
  }

  /**
   * Set a new BackLink to be used for the current screen.
   *
   * @param currentBackLinks - BackLink in the old style
   */
  public void setCurrentBackLinks(BackLink currentBackLinks) {
    this.currentBackLinks = currentBackLinks;
  }

  /**
   * Set a new BackLink to be used to step out of a selection for the new Screen
   *
   * @param newBackLinks - BackLink in the old style
   */
  public void setNewBackLinks(BackLink newBackLinks) {
    this.newBackLinks = newBackLinks;
  }

  /**
   * Select beans will show views only by some environments. Call function constructor and detect that value by object specific logic
   *
   * @param noSelect - if true then no secondary actions will be visible.
   * @return boolean with true of the operation was successful
   */
  public boolean setNoSelect(boolean noSelect) {
    this.noSelect = noSelect;
    // The flag is stored even when false is returned, so a caller that ignores the result still
    // has noSelect set.
    if (noSelect && hasToBeSequenced()) {
      return false;
    }
    return true;
  }

  /**
   * Set sequential element number to be used to display screen.
   *
   * @param nextSequence - int with next element number to be used for display
   */
  public void setNextSequence(int nextSequence) {

    this.nextSequence = nextSequence;
    // sequence always trails nextSequence by one, e.g. next 3 gives current 2.
    this.sequence = nextSequence - 1;
  }

  /**
   * Select beans might have to be sequenced because they are used to build groups.
   *
   * @return true if element has to be sequenced in the order of presentation
   */
  public boolean hasToBeSequenced() {
    // The default is false, so setNoSelect(true) always succeeds unless a subclass overrides this.
    return false;
  }

  protected String getBeforeMsg(String beanType) {
    String msgName = GenLocale.formatName("selectbeans_select", beanType);

    String msg = "";

    try {
      final int msgIdx = ResourceList.getId(msgName);

      // Any failure, including a missing resource id or a null ctx, falls back to a plain text
      // naming the message key instead of a localized text.
      msg = ctx.getMessage(msgIdx).toString();
    } catch (Exception e) {
      msg = new StringBuffer("No message for before: ").append(msgName).toString();
    }

    return msg;
  }

  protected String getAfterMsg(String beanType, String selectedValue) {
    // Blank or whitespace-only values are shown as the localized "none selected" text.
    if (null == selectedValue || selectedValue.trim().equals("")) {
      selectedValue = ctx.getMessage(ResourceList.SELECTBEANS_INFO_NONE_SELECTED).toString();
    }

    String msgName = GenLocale.formatName("selectbeans_selected", beanType);
    String msg = "";

    try {
      final int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx, new Object[] {selectedValue});
    } catch (Exception e) {
      // The fallback message still needs ctx; if ctx is null, the exception from here is not
      // caught.
      logger.error("No message for AFTER status of select-beans: " + msgName, e);
      msg = ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_BEAN, new Object[] {beanType, selectedValue});
    }

    return msg;
  }

  protected String getAltSelectMsg(String beanType) {
    return getBeforeMsg(beanType);
  }

  protected String getAltNewMsg(String beanType) {
    String msgName = GenLocale.formatName("selectbeans_altnew", beanType);
    String msg = "";

    try {
      final int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx).toString();
    } catch (Exception e) {
      logger.error("No message for NEW button of select-beans: " + msgName, e);
      msg = ctx.getMessage(ResourceList.SELECTBEANS_INFO_CREATE_NEW_BEAN, new Object[] {beanType});
    }

    return msg;
  }

  protected String getAltEditMsg(String beanType) {
    String msgName = GenLocale.formatName("selectbeans_altedit", beanType);
    String msg = "";

    try {
      final int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx).toString();
    } catch (Exception e) {
      logger.error("No message for EDIT button of select-beans: " + msgName, e);

      msg = ctx.getMessage(ResourceList.SELECTBEANS_INFO_EDIT_SELECTED, new Object[] {beanType});
    }

    return msg;
  }

  protected String getAltViewMsg(String beanType) {
    String msgName = GenLocale.formatName("selectbeans_altview", beanType);
    String msg = "";

    try {
      final int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx).toString();
    } catch (Exception e) {
      logger.error("No message for VIEW button of select-beans: " + msgName, e);

      msg = ctx.getMessage(ResourceList.SELECTBEANS_INFO_VIEW_SELECTED, new Object[] {beanType});
    }

    return msg;
  }

  protected String getCurrentSelectMsg(String beanType, boolean isSelectText) {
    String msgName = "";
    String msg = "";

    if (isSelectText) {
      msgName = GenLocale.formatName("selectbeans_info", beanType);
    } else {
      msgName = GenLocale.formatName("selectbeans_select", beanType);
    }
    try {
      final int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx).toString();
    } catch (Exception e) {
      logger.error("No message for CURRENT status of select-beans: " + msgName, e);
      // For the info text the fallback is the raw bean type name itself, not a formatted message.
      msg = (isSelectText ? beanType : ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_BEAN, new Object[] {beanType}));
    }

    return msg;
  }

  protected String getCurrentNoBeanMsg(String beanType) {
    String msgName = GenLocale.formatName("selectbeans_nobean", beanType);
    String msg = "";

    try {
      final int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx).toString();
    } catch (Exception e) {
      logger.error("No message for NOBEAN status of select-beans: " + msgName, e);
      msg = ctx.getMessage(ResourceList.SELECTBEANS_INFO_NO_BEAN_AVAILABLE, new Object[] {beanType});
    }

    return msg;
  }

  protected String getCurrentAvailableBeanMsg(String beanType) {
    String msgName = GenLocale.formatName("selectbeans_availables", beanType);
    String msg = "";

    try {
      final int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx).toString();
    } catch (Exception e) {
      logger.error("No message for AVAILABLE status of select-beans: " + msgName, e);
      msg = ctx.getMessage(ResourceList.SELECTBEANS_INFO_AVAILABLE_BEANS, new Object[] {beanType});
    }

    return msg;
  }

}
