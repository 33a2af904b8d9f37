// Stand-in for com.ibm.bidiTools.bdlayout.BidiFlag: one value of one attribute of a
// bidirectional text layout (type of text, orientation, symmetric swapping, numeral shapes,
// text shapes).
package com.ibm.bidiTools.bdlayout;

public final class BidiFlag {

  static final int TYPE = 0;
  static final int ORIENTATION = 1;
  static final int SWAP = 2;
  static final int NUMERALS = 3;
  static final int TEXT = 4;

  public static final BidiFlag TYPE_IMPLICIT = new BidiFlag(TYPE, 0);
  public static final BidiFlag TYPE_VISUAL = new BidiFlag(TYPE, 1);

  public static final BidiFlag ORIENTATION_LTR = new BidiFlag(ORIENTATION, 0);
  public static final BidiFlag ORIENTATION_RTL = new BidiFlag(ORIENTATION, 1);
  public static final BidiFlag ORIENTATION_CONTEXT_LTR = new BidiFlag(ORIENTATION, 2);
  public static final BidiFlag ORIENTATION_CONTEXT_RTL = new BidiFlag(ORIENTATION, 3);

  public static final BidiFlag SWAP_NO = new BidiFlag(SWAP, 0);
  public static final BidiFlag SWAP_YES = new BidiFlag(SWAP, 1);

  public static final BidiFlag NUMERALS_NOMINAL = new BidiFlag(NUMERALS, 0);
  public static final BidiFlag NUMERALS_NATIONAL = new BidiFlag(NUMERALS, 1);
  public static final BidiFlag NUMERALS_CONTEXTUAL = new BidiFlag(NUMERALS, 2);
  public static final BidiFlag NUMERALS_ANY = new BidiFlag(NUMERALS, 3);

  public static final BidiFlag TEXT_NOMINAL = new BidiFlag(TEXT, 0);
  public static final BidiFlag TEXT_SHAPED = new BidiFlag(TEXT, 1);
  public static final BidiFlag TEXT_INITIAL = new BidiFlag(TEXT, 2);
  public static final BidiFlag TEXT_MIDDLE = new BidiFlag(TEXT, 3);
  public static final BidiFlag TEXT_FINAL = new BidiFlag(TEXT, 4);
  public static final BidiFlag TEXT_ISOLATED = new BidiFlag(TEXT, 5);

  final int m_iAttribute;

  final int m_iValue;

  private BidiFlag(int iAttribute, int iValue) {
    m_iAttribute = iAttribute;
    m_iValue = iValue;
  }
}
