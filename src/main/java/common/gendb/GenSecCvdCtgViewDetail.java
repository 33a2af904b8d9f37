package common.gendb;

/** Instances of this class hold the values of the attributes of a view detail element. */

public class GenSecCvdCtgViewDetail implements Cloneable {
   
   /** Shared empty array of this type. */
   public static final GenSecCvdCtgViewDetail[] EMPTY_ARRAY = new GenSecCvdCtgViewDetail[0];
   
   /** Constructs an empty element. */
   public GenSecCvdCtgViewDetail() {
   }
   
   /** Constructs an element populating all fields. */
   public GenSecCvdCtgViewDetail( int companyId, int viewId, int attrGroupId, int subView, char viewable, int order) {
      m_companyId = companyId;
      m_viewId = viewId;
      m_attrGroupId = attrGroupId;
      m_subView = subView;
      m_viewable = viewable;
      m_order = order;
   }
   
   /** Access method for the companyId property. */
   public int getCompanyId() {
      return m_companyId;
   }
   
   /** Setter method for the companyId property. */
   public void setCompanyId( int companyId) {
      m_companyId = companyId;
   }
   
   /** Access method for the viewId property. */
   public int getViewId() {
      return m_viewId;
   }
   
   /** Setter method for the viewId property. */
   public void setViewId( int viewId) {
      m_viewId = viewId;
   }
   
   /** Access method for the attrGroupId property. */
   public int getAttrGroupId() {
      return m_attrGroupId;
   }
   
   /** Setter method for the attrGroupId property. */
   public void setAttrGroupId( int attrGroupId) {
      m_attrGroupId = attrGroupId;
   }
   
   /** Access method for the subView property. */
   public int getSubView() {
      return m_subView;
   }
   
   /** Setter method for the subView property. */
   public void setSubView( int subView) {
      m_subView = subView;
   }
   
   /** Access method for the viewable property. */
   public char getViewable() {
      return m_viewable;
   }
   
   /** Setter method for the viewable property. */
   public void setViewable( char viewable) {
      m_viewable = viewable;
   }
   
   /** Access method for the order property. */
   public int getOrder() {
      return m_order;
   }
   
   /** Setter method for the order property. */
   public void setOrder( int order) {
      m_order = order;
   }
   
   /** Converts this object to a human readable string (one attribute value per line). */
   public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append("<== object 'GenSecCvdCtgViewDetail'\n");
      buf.append("    m_companyId = '");
      buf.append(m_companyId);
      buf.append("'\n");
      buf.append("    m_viewId = '");
      buf.append(m_viewId);
      buf.append("'\n");
      buf.append("    m_attrGroupId = '");
      buf.append(m_attrGroupId);
      buf.append("'\n");
      buf.append("    m_subView = '");
      buf.append(m_subView);
      buf.append("'\n");
      buf.append("    m_viewable = '");
      buf.append(m_viewable);
      buf.append("'\n");
      buf.append("    m_order = '");
      buf.append(m_order);
      buf.append("'\n");
      buf.append("==>\n");
      return buf.toString();
   }
   
   /** Holds the companyId value. */
   protected int m_companyId = -1;
   
   /** Holds the viewId value. */
   protected int m_viewId = -1;
   
   /** Holds the attrGroupId value. */
   protected int m_attrGroupId = -1;
   
   /** Holds the subView value. */
   protected int m_subView = -1;
   
   /** Holds the viewable value. */
   protected char m_viewable = 0;
   
   /** Holds the order value. */
   protected int m_order = -1;
   
   /** Performs a shallow clone of this object. */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }
}
