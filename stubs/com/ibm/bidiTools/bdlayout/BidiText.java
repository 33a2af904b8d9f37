// Stand-in for com.ibm.bidiTools.bdlayout.BidiText: a string in a given bidirectional layout,
// transformed to another layout with java.text.Bidi. It converts between implicit (logical) and
// visual order for the given orientations, swaps mirrored characters in right-to-left runs and
// converts between nominal (European) and national (Arabic-Indic) digits; Arabic letter shaping
// is left as it is.
package com.ibm.bidiTools.bdlayout;

import java.text.Bidi;

public class BidiText {

  private static final String MIRRORED = "()[]{}<>\u00ab\u00bb";

  private final BidiFlagSet m_flags;

  private final String m_sText;

  public BidiText(BidiFlagSet flags, String sText) {
    m_flags = flags;
    m_sText = sText;
  }

  public BidiText transform(BidiFlagSet dest) {
    BidiFlagSet src = m_flags;
    String s = m_sText;

    boolean bSrcVisual = src.m_type == BidiFlag.TYPE_VISUAL;
    boolean bDestVisual = dest.m_type == BidiFlag.TYPE_VISUAL;
    if (bSrcVisual != bDestVisual) {
      if (bSrcVisual) {
        // visual text stored right to left is read from its end
        if (isRtl(src.m_orientation, s)) {
          s = new StringBuffer(s).reverse().toString();
        }
        s = reorder(s, dest.m_orientation, src.m_swap == BidiFlag.SWAP_YES);
      } else {
        s = reorder(s, src.m_orientation, dest.m_swap == BidiFlag.SWAP_YES);
        if (isRtl(dest.m_orientation, m_sText)) {
          s = new StringBuffer(s).reverse().toString();
        }
      }
    }

    // Only nominal and national digits are converted, and the text shaping flags are ignored; the
    // library class also applies contextual numerals and Arabic shaping, which this stub does not.
    if (dest.m_numerals == BidiFlag.NUMERALS_NATIONAL) {
      s = shiftDigits(s, '0', '\u0660');
    } else if (dest.m_numerals == BidiFlag.NUMERALS_NOMINAL) {
      s = shiftDigits(s, '\u0660', '0');
    }
    return new BidiText(dest, s);
  }

  private static boolean isRtl(BidiFlag orientation, String s) {
    if (orientation == BidiFlag.ORIENTATION_RTL) {
      return true;
    }
    if (orientation == BidiFlag.ORIENTATION_CONTEXT_RTL || orientation == BidiFlag.ORIENTATION_CONTEXT_LTR) {
      Bidi bidi = new Bidi(s, orientation == BidiFlag.ORIENTATION_CONTEXT_RTL
          ? Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT : Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
      return !bidi.baseIsLeftToRight();
    }
    return false;
  }

  /**
   * Logical to visual order (left to right) of s under the paragraph direction of orientation;
   * with bSwap, mirrored characters of right-to-left runs are replaced by their mirror.
   */
  private static String reorder(String s, BidiFlag orientation, boolean bSwap) {
    int iFlags;
    if (orientation == BidiFlag.ORIENTATION_RTL) {
      iFlags = Bidi.DIRECTION_RIGHT_TO_LEFT;
    } else if (orientation == BidiFlag.ORIENTATION_CONTEXT_RTL) {
      iFlags = Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT;
    } else if (orientation == BidiFlag.ORIENTATION_CONTEXT_LTR) {
      iFlags = Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT;
    } else {
      iFlags = Bidi.DIRECTION_LEFT_TO_RIGHT;
    }
    Bidi bidi = new Bidi(s, iFlags);
    int iRuns = bidi.getRunCount();
    byte[] levels = new byte[iRuns];
    String[] runs = new String[iRuns];
    for (int i = 0; i < iRuns; i++) {
      int iStart = bidi.getRunStart(i);
      int iLimit = bidi.getRunLimit(i);
      levels[i] = (byte) bidi.getRunLevel(i);
      String sRun = s.substring(iStart, iLimit);
      if ((levels[i] & 1) == 1) {
        StringBuffer sb = new StringBuffer(sRun).reverse();
        if (bSwap) {
          for (int j = 0; j < sb.length(); j++) {
            int k = MIRRORED.indexOf(sb.charAt(j));
            if (k >= 0) {
              sb.setCharAt(j, MIRRORED.charAt(k ^ 1));
            }
          }
        }
        sRun = sb.toString();
      }
      runs[i] = sRun;
    }
    Bidi.reorderVisually(levels, 0, runs, 0, iRuns);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < iRuns; i++) {
      sb.append(runs[i]);
    }
    return sb.toString();
  }

  private static String shiftDigits(String s, char cFromZero, char cToZero) {
    StringBuffer sb = new StringBuffer(s);
    for (int i = 0; i < sb.length(); i++) {
      char c = sb.charAt(i);
      if (c >= cFromZero && c <= cFromZero + 9) {
        sb.setCharAt(i, (char) (cToZero + (c - cFromZero)));
      }
    }
    return sb.toString();
  }

  public String toString() {
    return m_sText;
  }
}
