/*
 * Builds an HTML page navigator for a result list split into fixed-size pages, leaving the look of
 * each page link and of the pager body to subclasses. The constructor fixes the item count, the
 * page size, the width of the visible page window, the offset of the first shown result and the
 * JavaScript function that performs navigation. Every page number below is derived from these by
 * integer division, and pages are numbered from zero. render opens a table and hands its buffer to
 * formatPager. The subclass can then use genPageNumbers, which calls back formatPageIndex for each
 * page in the window, and wrapPageIndexWithJS to make a page clickable.
 */
package common.jspTools;

/**
 * Abstract Result Pager.
 * This class does not depend on velocity.
 * Only need to create your own extension to add style/appearance in formatPager().
 */
public abstract class AbstractResultPager
{
  public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/jspTools/AbstractResultPager.java#1 $";
  private static final String cvsTagName = "$Name:  $";
  
  protected int _numOfPagesToDisplay = 20;
  protected int _numOfItemsPerPage = 20;
  /**
   * Zero-based offset of the first result on the page being shown, not a page number.
   */
  protected int _currentResultIndex = 0;
  protected int _itemCnt = 0;
  protected String _jsFunctionName;
  protected String[] _extraValues;

  public final static int NUM_OF_PAGES_TO_DISPLAY = 20;
  public final static int NUM_ITEMS_PER_PAGE = 20;

  public AbstractResultPager(
    int numOfPagesToDisplay, 
    int numOfItemsPerPage, 
    String jsFunctionName, 
    int currentResultIndex, 
    int itemCnt, String[] extraValues)
  {
    _numOfPagesToDisplay = numOfPagesToDisplay;
    _numOfItemsPerPage = numOfItemsPerPage;

    _jsFunctionName = jsFunctionName;
    _currentResultIndex = currentResultIndex;
    _itemCnt = itemCnt;
    _extraValues = extraValues;
  }

  protected final int getMaxPage()
  {
    // Zero-based index of the last page, e.g. 45 items at 20 per page gives 44/20 = 2 (pages
    // 0..2); with 0 items, -1/20 truncates to 0.
    return (_itemCnt - 1) / _numOfItemsPerPage;
  }
  
  protected final int getCurrentPage() 
  { 
    return _currentResultIndex/_numOfItemsPerPage; 
  }

  protected final int getMiddlePage() { return getMaxPage()/2; }

  protected final int getFirstPageDisplayNumber(int result_index)
  {
    int currentPage = getCurrentPage();
    int maxPage = getMaxPage();
    // Centers the window on the current page, then shifts it back so it ends at the last page.
    // E.g. window 20, max 100, current 95: 85, and 85+20 > 100, so 101-20 = 81.
    int firstPage = currentPage - _numOfPagesToDisplay/2;
    if(firstPage < 0) firstPage = 0;
    if(firstPage + _numOfPagesToDisplay > maxPage) 
      firstPage = maxPage+1 - _numOfPagesToDisplay;
    // Re-clamps when there are fewer pages than the window holds, where the shift above goes
    // negative.
    if(firstPage < 0) firstPage = 0;
    return firstPage;
  }
  
  protected final String wrapPageIndexWithJS(int i, String pageString) 
  {
    String extraParams = "";
    if(null!=_extraValues) {
      for(int j=0; j<_extraValues.length; j++) {
        // Extra values are appended verbatim after the offset, so each must already be a valid
        // JavaScript expression.
        extraParams += ", "+_extraValues[j];
      }
    }
    
    return new StringBuffer()
      .append("<a href='#' onclick='")
      .append(_jsFunctionName)
      .append("(")
      .append(i*_numOfItemsPerPage)
      .append(extraParams)
      .append("); return false;'"+"><b>")
      .append(pageString)
      .append("</b></a>")
      .toString();
  }
    
  protected final int getPreviousPage() { return getCurrentPage()-1; }
  protected final int getPreviousPageSet() 
  {
    // Jumps by the fixed constant of 20 pages rather than the instance window size, clamped at
    // page 0.
    if(getCurrentPage()-NUM_OF_PAGES_TO_DISPLAY>=0)
      return getCurrentPage()-NUM_OF_PAGES_TO_DISPLAY;
    else
      return 0;
  }
  protected final int getNextPage() { return getCurrentPage()+1; }
  protected final int getNextPageSet() 
  {
    int maxPage = getMaxPage();
    if(getCurrentPage()+NUM_OF_PAGES_TO_DISPLAY<=maxPage)
      return getCurrentPage()+NUM_OF_PAGES_TO_DISPLAY;
    else
      return maxPage;
  }

  protected final void genPageNumbers(StringBuffer resultNavBuf) 
  {
    int firstPage = getFirstPageDisplayNumber(_currentResultIndex);
    int currentPage = getCurrentPage();
    int maxPage = getMaxPage();

    // Stops at whichever comes first, the last page or the end of the window, appending each
    // formatted index followed by a space.
    for(int pageno=firstPage;pageno<=maxPage && pageno<firstPage+_numOfPagesToDisplay;pageno++)
    {
      resultNavBuf.append(
              new StringBuffer()
                .append(formatPageIndex(pageno))
                .append(" ")
                .toString()
      );
    }
  }
  
  protected abstract String formatPageIndex(int pageIndex);
  protected abstract String formatPager(StringBuffer pagerBuf);

  public final String render()
  {
    StringBuffer resultNavBuf = new StringBuffer();
    resultNavBuf.append("<table width='100%' border='0' cellspacing='0' cellpadding='0' height='20'>");
    resultNavBuf.append("<tr>");
    resultNavBuf.append("<td rowspan='5'><img src='/images/newlook/pager_left_cap.gif' height=20 width=20 border=0></td>");
    resultNavBuf.append("");
    
    // The returned string is discarded, so subclasses must append their cells to the buffer passed
    // in.
    formatPager(resultNavBuf);
    
    resultNavBuf.append("");
    resultNavBuf.append("</tr>");
    resultNavBuf.append("</table>");
    
    return resultNavBuf.toString();
  }
}
