package common.selectBeans;

import common.context.AustinContext;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Title:        ShowNumber.java<p>
 * Description:  ShowNumber doesn't have it's color set in it,(but it can also set it),
 *               and has it's navagation list form here,the site can set it easy to
 *               use in the page.
 */
public class ShowNumber {
  
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static final String cvsHeader = 
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/ShowNumber.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * B_LIGHT if light image,else is B_DARK
   */
  final static public boolean B_LIGHT = true;

  /**
   * init the number list to enable it work properly
   * @param url the action url of the form
   * @param current_back_links the back links to keep in the form
   * @return String The form of enable the ShowNumber.showNumber,
   * named select_step_form
   */

  public static String initNumbers(String url, String current_back_links) {
    // Target of the links built by showNumber. The empty hidden sequence field is filled in by the
    // clicked link before submit.
    return ( "<form method=post name=select_step_form action='" +
             url +
             "' >" +
             "<input type=hidden name=doit value=select_step>" +
             "<input type=hidden name=back_links value=\"" +
             current_back_links +
             "\">\n" +
             "<input type=hidden name=sequence>" +
             "</form>");
  }

  /**
   * use the image to Create a "number to indicate the number of steps that will finish to finish a task"
   * 
   * @param sequence the number of the number
   *
   * @return String the number in html format
   */

   
  public static String showNumber(AustinContext ctx, int sequence, int current, int subMenu)
 {
    String s;

    // The current step shows its light image plus the separator. Later steps show a light image
    // with no link. Earlier steps show a dark image whose link posts that sequence through
    // select_step_form, so initNumbers must be on the same page.
    if (sequence == current) {
      s = "<table border=0 cellspacing=0 cellpadding=0><tr><td>"+
        "<img border=0 src='" +
        getNumberImgrSrc(ctx, sequence, B_LIGHT) +
        "'></td>"+
        "<td>&nbsp;&nbsp;"+
        ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getSeparatorImgTag(ctx)+
        "</td>"+
        "</tr></table>\n";
    }
    else if (sequence > current) {
      s = "<img border=0 src='" +
        getNumberImgrSrc(ctx, sequence, B_LIGHT) +
        "'>";
    }
    else {
      s = "<a href='' onclick='document.select_step_form.sequence.value=" +
        sequence +
        "; document.select_step_form.submit(); return false'>" +
        "<img border=0 src='" +
        getNumberImgrSrc(ctx, sequence, !B_LIGHT) +
        "'></a>";
    }

    return s;
  }

  /**
   * Get the int from HttpServletRequest by the key "sequence",if couldn't find
   * it the return the defaultSequence
   * @param defaultSequence default Sequence
   * @param req HttpServletRequest that indicate the sequence
   * @return int the sequence the HttpServletRequest point to
   */
  public static int getSequence(int defaultSequence, HttpServletRequest req) {
    // An absent or non-numeric value gives defaultSequence, which is passed to checkInt as the
    // fallback.
    return StringUtils.checkInt(req.getParameter("sequence"), defaultSequence);
  }

  /**
   * get the imge source of the numbered image in its light or dark style
   * @param bLight true for the light image, false for the dark one
   * @return String the file source the style indicate
   */
  public static String getNumberImgrSrc(AustinContext ctx, int index, boolean bLight) {
    String s;

    // Images exist only for 1 through 13. Any other index gives "", so the caller writes an img
    // with an empty src.
    switch (index) {
      case 1:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_1_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_1_DARK);
        break;
      case 2:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_2_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_2_DARK);
        break;
      case 3:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_3_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_3_DARK);
        break;
      case 4:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_4_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_4_DARK);
        break;
      case 5:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_5_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_5_DARK);
        break;
      case 6:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_6_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_6_DARK);
        break;
      case 7:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_7_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_7_DARK);
        break;
      case 8:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_8_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_8_DARK);
        break;
      case 9:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_9_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_9_DARK);
        break;
      case 10:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_10_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_10_DARK);
        break;
      case 11:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_11_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_11_DARK);
        break;
      case 12:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_12_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_12_DARK);
        break;
      case 13:
        s = ctx.getImageSrc(
          bLight ? ResourceList.COMMON_IMAGE_NUMBER_13_LIGHT
          : ResourceList.COMMON_IMAGE_NUMBER_13_DARK);
        break;
      default:
        s = "";
        break;
    }
    return s;
  }
}
