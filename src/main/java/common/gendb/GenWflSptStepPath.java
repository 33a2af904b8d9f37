/*
 * Holds one step-path row as plain fields with getters and setters; ids default to -1 and paths to
 * empty strings. The full constructor replaces a null path with "" and then length-checks both
 * paths against 400 and 1000 characters, while the setters apply only the length check. clone
 * makes a shallow copy, field by field.
 */
package common.gendb;

import common.util.StringUtils;

public class GenWflSptStepPath implements Cloneable {
  /**
   * Shared zero-length array, usable as a typed template for toArray.
   */
  public static final GenWflSptStepPath[] EMPTY_ARRAY = new GenWflSptStepPath[] { 
  };

  // Field: cmp_id
  protected int m_cmpId = -1;
  // Field: id
  protected int m_id = -1;
  // Field: root_wfl_id
  protected int m_rootWflId = -1;
  // Field: leaf_parent_step_id
  protected int m_leafParentStepId = -1;
  // Field: leaf_wfl_id
  protected int m_leafWflId = -1;
  // Field: leaf_step_id
  protected int m_leafStepId = -1;
  // Field: leaf_step_path
  protected String m_leafStepPath = "";
  // Field: leaf_step_text_path
  protected String m_leafStepTextPath = "";

  public GenWflSptStepPath() {
  }

  /**
   * The argument order follows the order of the fields declared above.
   */
  public GenWflSptStepPath( int aCmpId, int aId, int aRootWflId, int aLeafParentStepId, int aLeafWflId, int aLeafStepId, String aLeafStepPath, String aLeafStepTextPath ) {
    m_cmpId = aCmpId;
    m_id = aId;
    m_rootWflId = aRootWflId;
    m_leafParentStepId = aLeafParentStepId;
    m_leafWflId = aLeafWflId;
    m_leafStepId = aLeafStepId;
    // checkString runs first with "" as its fallback, so the length check sees its result; this
    // path allows 400 characters.
    m_leafStepPath = StringUtils.checkStringLength(StringUtils.checkString(aLeafStepPath, ""), 400);
    m_leafStepTextPath = StringUtils.checkStringLength(StringUtils.checkString(aLeafStepTextPath, ""), 1000);
  }

  public int getCmpId() {
    return m_cmpId;
  }

  public void setCmpId(int aCmpId) {
    m_cmpId = aCmpId;
  }

  public int getId() {
    return m_id;
  }

  public void setId(int aId) {
    m_id = aId;
  }

  public int getRootWflId() {
    return m_rootWflId;
  }

  public void setRootWflId(int aRootWflId) {
    m_rootWflId = aRootWflId;
  }

  public int getLeafParentStepId() {
    return m_leafParentStepId;
  }

  public void setLeafParentStepId(int aLeafParentStepId) {
    m_leafParentStepId = aLeafParentStepId;
  }

  public int getLeafWflId() {
    return m_leafWflId;
  }

  public void setLeafWflId(int aLeafWflId) {
    m_leafWflId = aLeafWflId;
  }

  public int getLeafStepId() {
    return m_leafStepId;
  }

  public void setLeafStepId(int aLeafStepId) {
    m_leafStepId = aLeafStepId;
  }

  public String getLeafStepPath() {
    return m_leafStepPath;
  }

  public void setLeafStepPath(String aLeafStepPath) {
    // Unlike the constructor, no checkString step runs before the 400-character check.
    m_leafStepPath = StringUtils.checkStringLength(aLeafStepPath, 400);
  }

  public String getLeafStepTextPath() {
    return m_leafStepTextPath;
  }

  public void setLeafStepTextPath(String aLeafStepTextPath) {
    // Same 1000-character limit as the constructor, again without checkString.
    m_leafStepTextPath = StringUtils.checkStringLength(aLeafStepTextPath, 1000);
  }

  /**
   * Multi-line dump of all eight fields, each value in quotes.
   */
  public String toString() {
    return "<== object 'GenWflSptStepPath'\n" +
      "    m_cmpId = '" + m_cmpId + "'\n" +
      "    m_id = '" + m_id + "'\n" +
      "    m_rootWflId = '" + m_rootWflId + "'\n" +
      "    m_leafParentStepId = '" + m_leafParentStepId + "'\n" +
      "    m_leafWflId = '" + m_leafWflId + "'\n" +
      "    m_leafStepId = '" + m_leafStepId + "'\n" +
      "    m_leafStepPath = '" + m_leafStepPath + "'\n" +
      "    m_leafStepTextPath = '" + m_leafStepTextPath + "'\n" +
      "==>\n";
  }

  /**
   * Object.clone copies each field, so the clone shares the path String references with the
   * original.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
