package common.web.webobjects.validators;

import common.util.StringUtils;
import common.web.webobjects.controls.InputCtrl;

/**
 * Validates js form controls for correct user input
 * using javascript generated on the fly
 *
 */

public class StringValidator extends AbstractInputValidator {

  public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/validators/StringValidator.java#1 $"; //$NON-NLS-1$
  private static final String cvsTagName = "$Name$";  //$NON-NLS-1$

  /**
   * Default excluded characters, replaced by every constructor shown; the double backslash in the
   * source becomes one escaped backslash in the JS literal.
   */
  private String m_sExcludeChars = "[]{}:\\\\/\"\'#@<>,*|";
  /**
   * js function string_validator :
   * checks that the string contained in ctrl contains
   * no characters found in sExcludeChars  
   */
  public StringValidator(InputCtrl ctrl, String errMsg, String sExcludeChars) {
    super(ctrl, errMsg);
    // The exclusion set is taken as given; a null here would reach replaceString in render.
    m_sExcludeChars = sExcludeChars;
  }
  
  public String getValidatorJSFunctionName() {
    return "string_validator";
  }
  
  /**
   * Both arguments go in single-quoted JS strings, so only single quotes are escaped in each.
   */
  public void render(StringBuffer buf) {
    String jsFunc = getValidatorJSFunctionName();
    if (jsFunc != null) {
      String sExcludeCharsForJs = StringUtils.replaceString( m_sExcludeChars, "'", "\\'" ) ; //$NON-NLS-1$ //$NON-NLS-2$
      String sErrMsg = StringUtils.replaceString(getErrMsg(), "'", "\\'"); 
      // Result has the form string_validator_name(handle, 'msg', 'chars').
      buf.append(getValidatorJSFunctionName() + (isCtrlSpecific() ? ("_" + _ctrl.getJSName()) : "") + "(" + _ctrl.getJSHandle() +", '" + sErrMsg + "', '" + sExcludeCharsForJs + "')"); //$NON-NLS-1$ //$NON-NLS-2$ 
    } else {
      buf.append("\"\""); //$NON-NLS-1$
    }
  }
}
