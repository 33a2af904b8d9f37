/*
 * Orders TableRow objects for sorting. Rows are grouped by header number first, then compared
 * without regard to case on one column, ascending when order is 0 and descending otherwise.
 */
package common.jspTools;

import common.util.StringUtils;

import java.util.Comparator;

class CompareRow implements Comparator {

  /**
   * 0 sorts ascending; any other value reverses the column comparison.
   */
  int order;
  int sortColumn;

  public CompareRow(int order, int sortColumn)
  {
    this.order = order;
    this.sortColumn = sortColumn;
  }

  /**
   * This is an overload taking two rows, not an override of Comparator.equals(Object).
   */
  public boolean equals(Object ob1, Object ob2)
  {
    return compare(ob1, ob2) == 0;
  }

  public int compare(Object ob1, Object ob2)
  {
    final TableRow itm1 = (TableRow)ob1, itm2 = (TableRow)ob2;
    String arr1, arr2;

    // Header number always decides first, so the sort direction never mixes rows that belong to
    // different headers.
    if (itm1.getHeaderNum() != itm2.getHeaderNum())
        return (itm1.getHeaderNum() - itm2.getHeaderNum ());

    if (order == 0)
    {
        arr1 = itm1.getColumns()[sortColumn].toLowerCase();
        arr2 = itm2.getColumns()[sortColumn].toLowerCase();
    }
    else
    {
        arr1 = itm2.getColumns()[sortColumn].toLowerCase();
        arr2 = itm1.getColumns()[sortColumn].toLowerCase();
    }
    
    // Remove HTML tags from link cells
    if (arr1.indexOf("href") != -1)
        arr1 = StringUtils.removeHTML(arr1);
    if (arr2.indexOf("href") != -1)
        arr2 = StringUtils.removeHTML(arr2);

    // Equal cells return 0.
    if (arr1.equals(arr2))
      return 0;
    else
      return (arr1.compareTo(arr2));
  }
}
