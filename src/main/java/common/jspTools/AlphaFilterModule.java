/*
 * Renders an A to Z letter bar inside a form and narrows a SQL query to rows whose FILTER_ALPHA
 * column starts with the chosen letter. The choice is read once, at construction, from the
 * request's alpha parameter and defaults to All. toString emits a script, a hidden alpha input and
 * one link each for All, every letter and Other, marking the current choice in red. Clicking a
 * link sets the hidden field; nothing in this markup submits the form, so the value reaches the
 * next request only through the form's own submit. wrapQuery applies the stored choice.
 */
package common.jspTools;

import common.error.AustinException;
import common.util.StringUtils;
import common.web.webobjects.Form;

import javax.servlet.http.HttpServletRequest;

public class AlphaFilterModule implements IFilterModule
{
  public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/jspTools/AlphaFilterModule.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Letters offered in the bar, in display order.
   */
  private static final char alphabet[] = { 'A', 'B', 'C', 'D', 'E', 
                                     'F', 'G', 'H', 'I', 'J', 
                                     'K', 'L', 'M', 'N', 'O',
                                     'P', 'Q', 'R', 'S', 'T',
                                     'U', 'V', 'W', 'X', 'Y',
                                     'Z'};  
  private HttpServletRequest _request;
  private Form _form;
  private String _alpha;

  /**
   * Serves both as the filter's name and as the column tested in wrapQuery's WHERE clause.
   */
  private static final String _name = "FILTER_ALPHA";

  public AlphaFilterModule(HttpServletRequest request, Form form)
  {
    _request = request;
    _form = form;
    // A missing parameter becomes "All", which makes wrapQuery return the query untouched.
    _alpha = StringUtils.checkString(_request.getParameter("alpha"), "All");
  }

  public String toString() 
  {
    // The script writes to document.<form name>.alpha, which must resolve to the hidden input
    // emitted just below in the same form.
    String returnString =  
      " <script>\n"+
      "   function selectAlpha(select_alpha)\n"+
      "   {\n"+
      "      alert(select_alpha);\n"+
      "      document."+_form.getName()+".alpha.value=select_alpha;\n"+
      "      alert(document."+_form.getName()+".alpha.value);\n"+
      "   }\n"+
      " </script>\n"+
      " <input type=hidden name=alpha>\n"+
      " <table width='100%' border='0' cellspacing='0' cellpadding='1'>\n"+
      "   <tr> \n"+
      "     <td> \n"+
      "       <table width='100%' border='0' cellspacing='0' cellpadding='0' height='20'>\n"+
      "         <tr>\n"+
      "           <td rowspan='5' width=20><img src='/images/nav/type_picker_ABC_left_cap.gif' height=20 width=20 border=0></td>\n"+
      "           <td height='1' bgcolor='e4e4e4'><img src='/images/newlook/spacer.gif' width='1' height='1'></td>\n"+
      "           <td rowspan='5' width=20><img src='/images/nav/type_picker_ABC_right_cap.gif' height=20 width=20 border=0></td>\n"+
      "         </tr>\n"+
      "         <tr>\n"+
      "           <td height='1' bgcolor='d4d4d4'><img src='/images/newlook/spacer.gif' width='1' height='1'></td>\n"+
      "         </tr>\n"+
      "         <tr>\n"+
      "           <td height='16' bgcolor='c4c4c4' nowrap valign='middle' "+
      "align='center'><font color='#000000' face='Arial, Helvetica, sans-serif' "+
      "size='1'>\n";

    returnString+=
      "<b>"+
      ".&nbsp;<a href='#' onclick='selectAlpha(\"All\"); return false;'>" +
      (("All".equals(_alpha))?"<font color=#FF0000>":"") +
      "All" +
      (("All".equals(_alpha))?"</font>":"") +
      "</a>\n" +
      "" ;

    String letter;
    for(int index = 0; index < alphabet.length; index++)
    {
      // Letter as a String so it can be compared with _alpha; the comparison is case-sensitive, so
      // a lower-case value highlights no letter.
      letter = "" + alphabet[index];

      returnString +=
        "&nbsp;.&nbsp;<a href='#' onclick='selectAlpha(\""+letter+"\"); return false;'>" +
        ((_alpha.equals(letter))?"<font color=#FF0000>":"") +
        alphabet[index] +
        ((_alpha.equals(letter))?"</font>":"") +
        "</a>\n" +
        "" ;
    }
    returnString +=
      "&nbsp;.&nbsp;<a href='#' onclick='selectAlpha(\"Other\"); return false;'>" +
      (("Other".equals(_alpha))?"<font color=#FF0000>":"") +
      "Other" +
      (("Other".equals(_alpha))?"</font>":"") +
      "</a>\n" +
      "" ;
    
    returnString += 
      ".</b>"+
    
      "           </font></td>\n" +
      "         </tr>\n" +
      "         <tr>\n" +
      "           <td height='1' bgcolor='949494'><img src='/images/newlook/spacer.gif' width='1' height='1'></td>\n" +
      "         </tr>\n" +
      "         <tr>\n" +
      "           <td height='1' bgcolor='545454'><img src='/images/newlook/spacer.gif' width='1' height='1'></td>\n" +
      "         </tr>\n" +
      "       </table>\n" +
      "     </td>\n" +
      "   </tr>\n" +
      " </table>\n" +
      "";

    return returnString;
  }

  /**
   * E.g. query "SELECT name FROM t" with alpha B gives SELECT * from (SELECT name FROM t) WHERE
   * FILTER_ALPHA LIKE 'B%', so the inner query must expose a FILTER_ALPHA column.
   */
  public String wrapQuery(String query) throws AustinException
  {
    // the filter value comes from the request, so quotes are escaped
    if ("All".equals(_alpha))
      return query;
    // A quote is doubled, e.g. alpha O' becomes LIKE 'O''%'.
    return "SELECT * from ("+query+") WHERE "+getName()+" LIKE '"+_alpha.replace("'", "''")+"%'";
  }

  public String getName() throws AustinException
  {
    return _name;
  }
}
