/*
 * Checks that one control's input matches a basic type by choosing a JS function from the type's
 * numeric code. The base render then builds the call.
 */
package common.web.webobjects.validators;

import common.enum_.gen.BasicTypeEnum;
import common.web.webobjects.controls.InputCtrl;

public class TypeValidator extends AbstractInputValidator {

  public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/validators/TypeValidator.java#1 $"; //$NON-NLS-1$
  private static final String cvsTagName = "$Name$";  //$NON-NLS-1$

  private BasicTypeEnum _type;
  
  public TypeValidator(InputCtrl ctrl, BasicTypeEnum type, String errMsg) {
    super(ctrl, errMsg);
    _type = type;
  }

  public TypeValidator(InputCtrl ctrl, BasicTypeEnum type) {
    super(ctrl);
    _type = type;
  }

  /**
   * False, so the function name gets no control suffix: an INTEGER type with handle h renders
   * type_validator_integer(h, "m").
   */
  public boolean isCtrlSpecific() {
    return false;
  }
  
  public String getValidatorJSFunctionName() {
    // numeric codes of the basic types
    switch (_type.num) {
      case BasicTypeEnum.INTEGER:
        return "type_validator_integer";
      case BasicTypeEnum.NUMBER:
      // NUMBER and SEQUENCE share the number check.
      case BasicTypeEnum.SEQUENCE:
        return "type_validator_number";
      case BasicTypeEnum.CURRENCY:
        return "type_validator_currency";
      // Any other type yields null, which makes the base render emit an empty string literal
      // instead of a call.
      default:
        return null;
    }
    
  }
}
