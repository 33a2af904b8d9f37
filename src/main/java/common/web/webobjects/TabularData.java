/*
 * Presents either a 2-D object array or an array of linear sources as one rectangular table. The
 * constructors reject a null or empty source and any row whose size differs from row 0, whose size
 * becomes the column count. Optional column names must match that count. Each lookup calls
 * checkBounds, then reads whichever backing source its constructor set.
 */
package common.web.webobjects;

import common.error.AustinException;

public class TabularData implements ITabularDataSource {

  private Object[][] _tabularSrc;

  private ILinearDataSource[] _linearSrc;

  private int _rowCount;

  private int _colCount;

  private String[] _columnNames;

  public TabularData(Object[][] src, String[] colNames) throws AustinException {
    // The row count is assigned inside the test, so it is already set when the column checks run.
    if (src == null || (_rowCount = src.length) == 0) {
      throw new AustinException("data source cannot be empty: got "
          + (src == null ? "null array." : "array w/ size 0."));
    }
    _colCount = src[0].length;
    // Starts at 1 because row 0 defines the column count; rows sized 3, 3, 2 fail at row 2 with
    // "row 0 has: 3 columns and row 2 has 2 columns."
    for (int i = 1; i < src.length; i++) {
      if (src[i] == null) {
        throw new AustinException("Row " + i + " in Object[][] is null.");
      }
      if (src[i].length != _colCount) {
        throw new AustinException("Object[][] is not tabular row 0 has: "
            + _colCount + " columns and row " + i + " has " + src[i].length
            + " columns.");
      }
    }
    setColNames(colNames);
    _tabularSrc = src;
  }

  public TabularData(Object[][] src) throws AustinException {
    this(src, null);
  }

  public TabularData(ILinearDataSource[] src, String[] colNames)
      throws AustinException {
    if (src == null || (_rowCount = src.length) == 0) {
      throw new AustinException("data source cannot be empty: got "
          + (src == null ? "null array." : "array w/ size 0."));
    }
    _colCount = src[0].size();
    for (int i = 1; i < src.length; i++) {
      if (src[i] == null) {
        throw new AustinException("Row " + i + " in ILinearDataSource[] is null.");
      }
      if (src[i].size() != _colCount) {
        throw new AustinException("ILinearDataSource[] is not tabular row 0 has: "
            + _colCount + " columns and row " + i + " has " + src[i].size()
            + " columns.");
      }
    }
    setColNames(colNames);
    _linearSrc = src;
  }

  public TabularData(ILinearDataSource[] src) throws AustinException {
    this(src, null);
  }

  private void setColNames(String[] colNames) throws AustinException {
    // Null names are allowed and leave getColumnName returning null for every column.
    if (colNames != null && colNames.length != _colCount) {
      throw new AustinException(
          "colnames doesn't have same size as colCount: got "
              + colNames.length + ", expected " + _colCount);
    }
    _columnNames = colNames;
  }

  public void checkBounds(int i, int j) throws AustinException {
    if (i < 0 || j < 0 || i >= _rowCount || j >= _colCount) {
      throw new AustinException("Tabular data access out of bounds: [" + i
          + "," + j + "].");
    }
  }

  public int getRowCount() {
    return _rowCount;
  }

  public int getColumnCount() {
    return _colCount;
  }

  public String getColumnName(int j) throws AustinException {
    if (_columnNames != null) {      
      // Row 0 always passes here, since construction guarantees at least one row, so only the
      // column index is really checked.
      checkBounds(0, j);
      return _columnNames[j];
    }
    return null;
  }

  public Object getItemAt(int i, int j) throws AustinException{
    checkBounds(i,j);
    // A non-null array means the Object[][] constructor ran; otherwise the linear-source
    // constructor set _linearSrc.
    if (_tabularSrc != null)
      return _tabularSrc[i][j];
    else
      return _linearSrc[i].get(j);
  }

}
