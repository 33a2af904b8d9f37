/*
 * Static helpers for a rule-editing step. getSequence chooses the wizard sequence number to use
 * from the request's doit parameter.
 */
package common.selectBeans;

import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectRule {
  public static final String copyright = "Licensed Material - Property of Example Co , 5724-I68. (C) Copyright Example Co. 2000, " +
                                         "2004 - All Rights Reserved. US Government Users Restricted Rights - Use, " +
                                         "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
                                         "Example Co.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectRule.java#1 $";
  private final static String cvsTagName = "$Name:  $";

  public static String displayFullSelect() {
    return "not implemented...";
  }

  public static String displaySelect() {
    return "not implemented...";
  }

  /**
   * Returns sequence unchanged for doit "rule_edit_form_commit" and sequence-1 for add or delete;
   * for example, sequence 5 with "rule_edit_form_add" gives 4. Any other doit value returns
   * current.
   */
  public static int getSequence(int current, int sequence, HttpServletRequest request)
                         throws AustinException {

    String doit = StringUtils.checkString(request.getParameter("doit"), "-1");

    if (doit.equals("rule_edit_form_commit")) {
      return sequence;
    }
    else if (doit.equals("rule_edit_form_add") || doit.equals("rule_edit_form_del")) {
      return sequence-1;
    }
    else {
      return current;
    }
  }
}
