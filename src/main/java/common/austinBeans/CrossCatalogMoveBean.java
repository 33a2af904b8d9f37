package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

/**
 * Beans which represents all necessary job parameters for
 * cross catalog move route.
 */
public class CrossCatalogMoveBean implements INamed {
  public static final String copyright = "Licensed Material - Property of Examplesoft "
    + ", 5724-I68. (C) Copyright Examplesoft Ltd. 2000, 2004 "
    + "- All Rights Reserved. US Government Users Restricted "
    + "Rights - Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static final String cvsHeader =
    "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/CrossCatalogMoveBean.java#1 $";

  private static final String cvsTagName =
    "$Name$";

  /**
   * clear resets the name and all ids and flags but not the type, so a type set through setType
   * survives clear.
   */
  private String m_type = AvailableBeanTypes.TYPE_CROSS_CATALOG_MOVE_BEAN;
  private String m_name = "Cross Catalog Move Bean";

  /**
   * Every id is -1 until set, so -1 means the source or destination was not chosen.
   */
  private int m_srcCatalogId = -1;
  private int m_srcCategoryId = -1;
  private int m_srcCategoryTreeId = -1;
  private int m_dstCatalogId = -1;
  private int m_dstCategoryId = -1;
  private int m_dstCategoryTreeId = -1;
  /**
   * All four flags default to false, so by default the job only moves and leaves the source as it
   * was.
   */
  private boolean m_deleteItemsFromSrc = false;
  private boolean m_deleteCategoriesFromSrc = false;
  private boolean m_unassignItemsFromOtherCatalogs = false;
  private boolean m_moveCategorySpecs = false;

  /**
   * Creates a bean with default members.
   */
  public CrossCatalogMoveBean() {
    super();
  }

  /**
   * Clears all members to the default values.
   */
  public void clear() {
    // This default must match the field initializer so a cleared bean equals a new one.
    m_name = "Cross Catalog Move Bean";
    m_srcCatalogId = -1;
    m_srcCategoryId = -1;
    m_srcCategoryTreeId = -1;
    m_dstCatalogId = -1;
    m_dstCategoryId = -1;
    m_dstCategoryTreeId = -1;
    m_deleteItemsFromSrc = false;
    m_deleteCategoriesFromSrc = false;
    m_unassignItemsFromOtherCatalogs = false;
    m_moveCategorySpecs = false;
  }

  /**
   * Returns the type of the bean.
   */
  public String getType() {
    return m_type;
  }

  /**
   * Sets the type of the bean.
   */
  public void setType(String type) {
    m_type = type;
  }

  /**
   * Returns the name of the bean.
   */
  public String getName() {
    return m_name;
  }

  /**
   * Sets the name of the bean.
   */
  public void setName(String name) {
    m_name = name;
  }

  /**
   * Returns the id of the source catalog.
   */
  public int getSrcCatalogId() {
    return m_srcCatalogId;
  }

  /**
   * Sets the id of the source catalog.
   */
  public void setSrcCatalogId(int srcCatalogId) {
    m_srcCatalogId = srcCatalogId;
  }

  /**
   * Returns the id of the source category.
   */
  public int getSrcCategoryId() {
    return m_srcCategoryId;
  }

  /**
   * Sets the id of the source category.
   */
  public void setSrcCategoryId(int srcCategoryId) {
    m_srcCategoryId = srcCategoryId;
  }

  /**
   * Returns the id of the source category tree.
   */
  public int getSrcCategoryTreeId() {
    return m_srcCategoryTreeId;
  }

  /**
   * Sets the id of the source category tree.
   */
  public void setSrcCategoryTreeId(int srcCategoryTreeId) {
    m_srcCategoryTreeId = srcCategoryTreeId;
  }

  /**
   * Returns the id of the destination catalog.
   */
  public int getDstCatalogId() {
    return m_dstCatalogId;
  }

  /**
   * Sets the id of the destination catalog.
   */
  public void setDstCatalogId(int dstCatalogId) {
    m_dstCatalogId = dstCatalogId;
  }

  /**
   * Returns the id of the destination category.
   */
  public int getDstCategoryId() {
    return m_dstCategoryId;
  }

  /**
   * Sets the id of the destination category.
   */
  public void setDstCategoryId(int categoryId) {
    m_dstCategoryId = categoryId;
  }
  
  /**
   * Returns the id of the destination category tree.
   */
  public int getDstCategoryTreeId() {
    return m_dstCategoryTreeId;
  }

  /**
   * Sets the id of the destination category tree.
   */
  public void setDstCategoryTreeId(int dstCategoryTreeId) {
    m_dstCategoryTreeId = dstCategoryTreeId;
  }

  /**
   * @return whether the items should be deleted after job is completed or not.
   */
  public boolean getDeleteItemsFromSrc() {
    return m_deleteItemsFromSrc;
  }

  /**
   * Specifies whether to delete items after job is completed or not.
   */
  public void setDeleteItemsFromSrc(boolean deleteItemsFromSrc) {
    m_deleteItemsFromSrc = deleteItemsFromSrc;
  }

  /**
   * @return whether the categories should be deleted after job is completed or not.
   */
  public boolean getDeleteCategoriesFromSrc() {
    return m_deleteCategoriesFromSrc;
  }

  /**
   * Specifies whether to delete categories after job is completed or not.
   */
  public void setDeleteCategoriesFromSrc(boolean deleteCategoriesFromSrc) {
    m_deleteCategoriesFromSrc = deleteCategoriesFromSrc;
  }

  /**
   * @return whether items should be unassigned from their categories in
   * other catalogs after the job is completed or not.
   */
  public boolean getUnassignItemsFromOtherCatalogs() {
    return m_unassignItemsFromOtherCatalogs;
  }

  /**
   * Specifies whether to unassign items from their categories in other
   * catalogs after the job is completed or not.
   */
  public void setUnassignItemsFromOtherCatalogs(boolean unassignItemsFromOtherCatalogs) {
    m_unassignItemsFromOtherCatalogs = unassignItemsFromOtherCatalogs;
  }
  
  /**
   * @return whether the category specs should be moved as well.
   */
  public boolean getMoveCategorySpecs() {
    return m_moveCategorySpecs;
  }

  /**
   * Specifies whether to move the category specs as well.
   */
  public void setMoveCategorySpecs(boolean moveCategorySpecs) {
    m_moveCategorySpecs = moveCategorySpecs;
  }
}
