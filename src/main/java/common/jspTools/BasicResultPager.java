package common.jspTools;

import common.context.AustinContext;
import common.locale.ResourceList;

/**
 * Simple implementation of the AbstractResultPager that 
 * uses a simple text-based representation of the page section covered by
 * the index.
 */
public class BasicResultPager extends AbstractResultPager
{
   public static final String copyright =
      "Licensed Material - Property of Examplesoft , 5724-I68. " +
      "(C) Copyright Examplesoft Corp. 2000, 2004 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

   private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/jspTools/BasicResultPager.java#1 $";
   private final static String cvsTagName = "$Name$";

   /**
    * Stays null when the context-free constructor is used; formatPager then fails on its first ctx
    * call.
    */
   private AustinContext ctx = null;

   /**
    * explicitly provides an AustinContext used to format common
    * pager elements.
    */
   public BasicResultPager(     
                              AustinContext            ctx,
                              int                      numOfPagesToDisplay,
                              int                      numOfItemsPerPage,
                              String                   jsFunctionName,
                              int                      currentResultIndex, 
                              int                      itemCnt,
         String[]                 extraValues)
   {
      // currentResultIndex is an item offset starting at 0, not a page number.
      super(numOfPagesToDisplay, // the maximum number of pages that can be
                                        //    displayed
            numOfItemsPerPage,  // the number of items in a page
            jsFunctionName,     // javascript function name for forward / back
            currentResultIndex,              // displayed results supposed to start
                                        //    here (starts at 0)
            itemCnt,                    // number of total results
            extraValues);

      this.ctx = ctx;
   }

   /**
    * Creates a pager without an AustinContext.
    */
   public BasicResultPager(  
                           int                      numOfPagesToDisplay,
                           int                      numOfItemsPerPage,
                           String                   jsFunctionName,
                           int                      currentResultIndex, 
                           int                      itemCnt,
         String[]           extraValues)
   {
      // This constructor leaves ctx null, so it only suits subclasses or callers that never reach
      // formatPager.
      super(numOfPagesToDisplay, // the maximum number of pages that can be
                                        //    displayed
            numOfItemsPerPage,  // the number of items in a page
            jsFunctionName,     // javascript function name for forward / back
            currentResultIndex,              // displayed results supposed to start
                                        //    here (starts at 0)
            itemCnt,                    // number of total results
            extraValues);

   }


   /**
    * Formats JSP code within an Table cell to reference a specific page of
    * items inside the pager.  
    *
    * @param   index   Page to start at.
    * @return String representation of the Page Index encoded if necessary or not (Image etc).
    */
   protected String formatPageIndex(final int index)
   {
      // we need to check if this is the index with the current page

      int currentPage = getCurrentPage();

      // if this is the current page, display it differently
      if (index == currentPage)
      {
         // The current page is shown bold and not linked; the label is 1-based, so index 0
         // displays "1".
         return ("<font color=#FFffFF><b>" + (index+1) + "</b></font>" +
                "&nbsp;");
      }
      else
      {
         // Other pages are linked through wrapPageIndexWithJS, again with a 1-based label.
         return "" + 
      wrapPageIndexWithJS(index, (index+1)+"") + 
      // this is the spacing between the numbers...
      "" + "&nbsp;";

      }
   }

   /**
    * Wraps the passed in string representation into a JavaScript call that
    * directly jumps to the given page.
    */
   protected final String wrapPageText(final int i, final String pageString)
   {
      // Builds a small bordered table whose link calls the JavaScript function with an item
      // offset, not a page number.
      StringBuffer buf = new StringBuffer();

      String extraParams = "";
      // Extra values are appended as raw JavaScript arguments, so string values must already carry
      // their own quotes.
      if (null != _extraValues)
   for(int j = 0; j < _extraValues.length; j++)
      extraParams += ", " + _extraValues[j];

         // Uses hardcoded widths for a particular scenario.
      buf.append("<table  width='100%' border='0' cellspacing='0' cellpadding='0' height='20'>");
      buf.append("<tr>\n    <td height=1 bgcolor='#d4d4d4'><img src='/images/newlook/spacer.gif' height=1 width=1 border=0></td>\n    <td width=100% height='1' bgcolor='#d4d4d4'><img src='/images/newlook/spacer.gif' width='1' height='1'></td>\n  </tr>");
      // The offset is page times page size, e.g. page 3 with 20 items per page passes 60.
      buf.append("<tr><td  width=1% height=14 bgcolor=#a4a4a4 nowrap valign='middle'><a href='#' " + 
                "onclick='"  +
                  _jsFunctionName  + 
                  "(" + 
                  i * _numOfItemsPerPage +
                  extraParams +
                  "); " + 
                  "return false;" + 
                  "'><b>" +
                  pageString +
                  "</b></a>&nbsp;&nbsp;</td><td width=100% height='16' bgcolor='a4a4a4'>&nbsp;</td></tr>");
      buf.append("<tr>\n    <td height=1 bgcolor=#646464><img src='/images/newlook/spacer.gif' height=1 width=1 border=0></td>\n    <td width=100% height='1' bgcolor='646464'><img src='/images/newlook/spacer.gif' width='1' height='1'></td>\n  </tr>\n  <tr>\n    <td height=1 bgcolor=#000000><img src='/images/newlook/spacer.gif' height=1 width=1 border=0></td>\n    <td width=100% height='1' bgcolor='000000'><img src='/images/newlook/spacer.gif' width='1' height='1'></td>\n  </tr>");
      buf.append("</table>");
    
      return buf.toString();
   }

   /**
    * Implements the Pager Display control.
    *
    * @return  String representation of the entire Pager including HTML
    */
   protected String formatPager(final StringBuffer resultNavBuf)
   {
       
      // get all the elements that we might need first.
      int maxPage = getMaxPage();

      // bail out if we have no results
      if (maxPage == 0)
         return "";

      // A negative previous page means the current page is the first, so the first and previous
      // cells are left empty.
      int previousPage = getPreviousPage();
      // The page-set results are not used; the calls are kept only for any side effects on the
      // pager state.
      getPreviousPageSet();

      int nextPage = getNextPage();
      getNextPageSet();

      // midPage is only used when there are at least two pages and a next page exists.
      int midPage = getMiddlePage();

      
      // The images come from ctx, so this method needs the constructor that supplies a context.
      String previousImg = ctx.getImageString(
  ResourceList.COMMON_IMAGE_PAGER_PREVIOUS, 
  ctx.getMessage(ResourceList.TABLE_INFO_PREVIOUS_PAGE).toString(), -1, 20, "", 0);
      String nextImg = ctx.getImageString(
  ResourceList.COMMON_IMAGE_PAGER_NEXT, 
  ctx.getMessage(ResourceList.TABLE_INFO_NEXT_PAGE).toString(), -1, 20, "", 0);

      // first, prepare the following cells
      //    "move to first page", "move back 1 page", "move forward 1 page",
      //    "move to middle page", "move to last page".

      // The entire pager display should be encapsulated within this resultNavBuf.
      
      String firstStr =  previousPage < 0 ? "<td rowspan=5></td>" : "<td height=20 width=31 rowspan=5>" + wrapPageText(0, ctx.getMessage(ResourceList.TABLE_INFO_FIRST_PAGE).toString()) + "</td>";
      String previousStr = previousPage < 0 ? "<td rowspan=5></td>" : "<td height=20 width=20 rowspan=5>" + wrapPageIndexWithJS(previousPage, previousImg) + "</td>";
      // A next page beyond maxPage means the current page is the last, so the next, middle and
      // last links are hidden together.
      String nextStr = nextPage > maxPage ? "<td rowspan=5></td>" : "<td height=20 width=20 rowspan=5>" + wrapPageIndexWithJS(nextPage, nextImg) + "</td>";
      // The middle link also hides when maxPage is below 2, where the middle would be the first or
      // last page.
      String midStr =  nextPage > maxPage || maxPage < 2 ? "<td rowspan=5></td>" : "<td height=20 width=45 rowspan=5>" + wrapPageText(midPage, ctx.getMessage(ResourceList.TABLE_INFO_MIDDLE_PAGE).toString() ) + "</td>";
      String lastStr =  nextPage > maxPage ? "<td rowspan=5></td>" : "<td height=20 width=29 rowspan=5>" + wrapPageText(maxPage, ctx.getMessage(ResourceList.TABLE_INFO_LAST_PAGE).toString()) + "</td>";
      

      // The link cells use rowspan=5 and sit beside the five-row strip of spacer rows and page
      // numbers that follows.
      resultNavBuf.append(firstStr + previousStr);
      resultNavBuf.append("<td height=1 bgcolor=#a4a4a4><img src='/images/newlook/spacer.gif' width=1 height=1 border=0></td>");
      resultNavBuf.append(nextStr + midStr + lastStr);
      resultNavBuf.append("<td height=1 width=100% bgcolor=#a4a4a4><img src='/images/newlook/spacer.gif' width=1 height=1 border=0></td>");
      resultNavBuf.append("<td rowspan=5><img src='/images/newlook/pager_right_cap.gif' height=20 width=20 border=0></td></tr>");

      resultNavBuf.append("<tr><td height='1' bgcolor='d4d4d4'><img src='/images/newlook/spacer.gif' width='1' height='1'></td>");
      resultNavBuf.append("<td width=100% height='1' bgcolor='d4d4d4'><img src='/images/newlook/spacer.gif' width='1' height='1'></td>");
      resultNavBuf.append("</tr>");

      resultNavBuf.append("<tr><td height=16 bgcolor=#a4a4a4 nowrap valign='middle'>" + "&nbsp;");
      // Page numbers are written into the middle row's cell, which is the only row with text.
      genPageNumbers(resultNavBuf);
      resultNavBuf.append("</td>");
      resultNavBuf.append("<td width=100% height='16' bgcolor='a4a4a4'>&nbsp;</td>");
      resultNavBuf.append("</tr>");

      resultNavBuf.append("<tr>");
      resultNavBuf.append(  "<td height=1 bgcolor=#646464><img src='/images/newlook/spacer.gif' height=1 width=1 border=0></td>");
      resultNavBuf.append(  "<td width=100% height='1' bgcolor='646464'><img src='/images/newlook/spacer.gif' width='1' height='1'></td>");
      resultNavBuf.append("</tr>");

      resultNavBuf.append("<tr>");
      resultNavBuf.append(  "<td height=1 bgcolor=#000000><img src='/images/newlook/spacer.gif' height=1 width=1 border=0></td>");
      resultNavBuf.append(  "<td width=100% height='1' bgcolor='000000'><img src='/images/newlook/spacer.gif' width='1' height='1'></td>");
      // The final row is left open with no closing tr, so the caller's markup must close it.
      resultNavBuf.append("");
      
      // The returned string includes whatever the caller had already put in resultNavBuf.
      return resultNavBuf.toString();
   }
   
}
