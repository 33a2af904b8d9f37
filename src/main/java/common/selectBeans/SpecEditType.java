/*
 * Pairs an edit-control kind, given by one of the int constants, with optional data and a flag for
 * whether the control shows in read-only mode. The one- and two-argument constructors chain into
 * the three-argument one and take the flag from the static showWhenReadOnly(type).
 */
package common.selectBeans;

public class SpecEditType {
  
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SpecEditType.java#1 $";
  private static final String cvsTagName = "$Name:  $";
  
  /**
   * These are plain ints, so the constructors accept any value; unknown values make
   * showWhenReadOnly(type) return false.
   */
  public static final  int TEXT_FIELD = 0;
  public static final  int DROP_DOWN  = 1;
  public static final  int BUTTON     = 2;
  public static final  int UP         = 3;
  public static final  int STATIC     = 4;
  public static final  int MULTIPLE_STATIC = 5;
  public static final  int ID = 6;
  public static final  int HIDDEN = 7;
  public static final  int ROW_NUMBER = 8;
  public static final  int RADIO_BUTTON = 9;
  public static final  int TEXT_FIELD_RO = 10;
  public static final  int CHECK_BOX = 11;
  public static final  int GENERIC_BUTTON = 12;
  public static final  int GROTE_FIELD = 13;

  public int type;
  public Object data;
  /**
   * This initializer is always overwritten, because every constructor ends in the three-argument
   * one.
   */
  public boolean showWhenReadOnly = true;
  
  /**
   * True only for TEXT_FIELD, TEXT_FIELD_RO, DROP_DOWN, STATIC, ROW_NUMBER and MULTIPLE_STATIC;
   * for example, BUTTON (2) gives false.
   */
  public static boolean showWhenReadOnly(int type) {
    return (type == SpecEditType.TEXT_FIELD
            || type == SpecEditType.TEXT_FIELD_RO
            || type == SpecEditType.DROP_DOWN
            || type == SpecEditType.STATIC
            || type == SpecEditType.ROW_NUMBER
            || type == SpecEditType.MULTIPLE_STATIC);
  }

  public SpecEditType(int type) {
    // No data is attached, and the flag follows the type's default.
    this(type, null);
  }
  public SpecEditType(int type, Object data) {
    this(type, data, SpecEditType.showWhenReadOnly(type));
  }
  /**
   * An explicit flag here overrides the type default, for example to hide a text field when
   * read-only.
   */
  public SpecEditType(int type, Object data, boolean showWhenReadOnly) {
    this.type = type;
    this.data = data;
    this.showWhenReadOnly = showWhenReadOnly;
  }

}
