// Stand-in for com.ibm.bidiTools.bdlayout.BidiFlagSet: the five attributes of a bidirectional
// text layout.
package com.ibm.bidiTools.bdlayout;

public class BidiFlagSet {

  final BidiFlag m_type;
  final BidiFlag m_orientation;
  final BidiFlag m_swap;
  final BidiFlag m_numerals;
  final BidiFlag m_text;

  /** the default layout: implicit, left to right, swapping, nominal numerals and text */
  public BidiFlagSet() {
    this(BidiFlag.TYPE_IMPLICIT, BidiFlag.ORIENTATION_LTR, BidiFlag.SWAP_YES, BidiFlag.NUMERALS_NOMINAL,
        BidiFlag.TEXT_NOMINAL);
  }

  public BidiFlagSet(BidiFlag type, BidiFlag orientation, BidiFlag swap, BidiFlag numerals, BidiFlag text) {
    m_type = type;
    m_orientation = orientation;
    m_swap = swap;
    m_numerals = numerals;
    m_text = text;
  }
}
