/*
 * Builds a dropdown of object types for an ObjectTypeBean and writes the user's choice back into
 * that bean. getCurrent walks the ids from ObjectTypeInfo and keeps those in one of two static
 * sets: the full set when m_bShowAll is true, the basic set otherwise. It labels each kept id with
 * a localized message, falling back to the raw name, and fills the parent's text and value arrays
 * before the parent renders them. doSelect reads sel_obt_id, checks it against the same set
 * through getOfferedObjectType, and stores a new object type holding only the id and display text.
 */
package common.selectBeans;

import common.austinBeans.ObjectTypeBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecObtObjectType;
import common.locale.ResourceList;
import common.security.ObjectTypeInfo;
import common.util.Const;

import java.util.ArrayList;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;

/**
 * The DropDownSelectBean which lets you choose an object type.
 * Only the object types in the current (or basic) set are offered.
 */
public class SelectObjectType extends DropDownSelectBean {
  public static final String copyright =
  "Licensed Material - Property of Example Vendor , 5724-I68. " +
  "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or disclosure " +
  "restricted by GSA ADP Schedule Contract with Example Vendor.";
  
  public boolean m_bShowNew = true;
  public boolean m_bShowEdit = true;
  /**
   * Id that stands for all object types.
   */
  public static final int ALL_ID = -3;
  private boolean m_bShowCategoryTreeType = false;   
  private boolean m_bShowAll = true;
  /**
   * Shared by all instances; filled once by the static initializer and only read afterwards.
   */
  private static HashSet m_hsCurrentObjectTypes = new HashSet();
  private static HashSet m_hsCurrentObjectTypesBasic = new HashSet();
  static {
    m_hsCurrentObjectTypesBasic.add(new Integer(ObjectTypeInfo.Catalog));
    m_hsCurrentObjectTypesBasic.add(new Integer(ObjectTypeInfo.Hierarchy));
    
    m_hsCurrentObjectTypes.add(new Integer(ObjectTypeInfo.Catalog));
    m_hsCurrentObjectTypes.add(new Integer(ObjectTypeInfo.Hierarchy));
    m_hsCurrentObjectTypes.add(new Integer(ObjectTypeInfo.Selection));
    m_hsCurrentObjectTypes.add(new Integer(ObjectTypeInfo.Workflow));      
    m_hsCurrentObjectTypes.add(new Integer(ObjectTypeInfo.CollaborationArea));    
  }  
  /**
  * If showAll is false, only the basic object types are offered.
  */
  public SelectObjectType(AustinContext ctx, ObjectTypeBean obtBean, 
    boolean showAll, boolean showCategoryTreeType) 
    throws AustinException {
    // Runs the two-argument constructor first so the parent setup and prefix are in place before
    // the flags override their defaults.
    this(ctx, obtBean);
    m_bShowCategoryTreeType = showCategoryTreeType;    
    m_bShowAll = showAll;
  }
  /**
  * Offers all current object types.
  */
  public SelectObjectType(AustinContext ctx, ObjectTypeBean obtBean) 
    throws AustinException {
    super(ctx, obtBean);
    prefix = "obt";
  }
  
  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
    fmSelect = new FormMapping(url,  getSelectBeanString(), nextSequence,  new String[]{"sel_obt_name", "sel_obt_id"});    
    fmNew = null;
    fmEdit = null;
    try {
      
      ArrayList al_object_type_ids = ObjectTypeInfo.getObjectTypeIds();
  
      int size = 0;
  
      // When no ids come back, selectTxts, selectValues and initialValue keep whatever they held
      // before, and the parent still renders.
      if (null != al_object_type_ids) {      
        ArrayList txts = new ArrayList();
        ArrayList values = new ArrayList();  
        
        for (int i = 0; i < al_object_type_ids.size(); i++) {
          Integer obt = (Integer)(al_object_type_ids.get(i));
          int obt_id = obt.intValue();
          HashSet currentObjectTypes = (m_bShowAll) ? m_hsCurrentObjectTypes : m_hsCurrentObjectTypesBasic;
          if (currentObjectTypes.contains(obt)) {
            GenSecObtObjectType object_type = ObjectTypeInfo.getObjectType(obt_id);
            if (null != object_type) {
              String obtTypeName = "";
              try {
                // For example, a type named "catalog" is looked up under
                // OBJECT_TYPES_INFO_CATALOG.
                String msgName = "OBJECT_TYPES_INFO_" + object_type.getName().toUpperCase();
                obtTypeName = ctx.getMessage(ResourceList.getId(msgName)).toString();
              } catch (Exception e) {
                obtTypeName = object_type.getName();
              }
              txts.add(obtTypeName);
              // Values stay parallel to txts by index and hold the id as text, so id 5 gives "5".
              values.add("" + obt_id);            
            }
          }
        }    
 
        selectTxts = (String[])txts.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
        selectValues = (String[])values.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
        // Preselects the option whose value equals the bean's current id.
        initialValue = ((ObjectTypeBean)bean).getBean().getId() + "";        
      }
    } catch (Exception e) {
    }

    return super.getCurrent(request);
  }
  
  public void doSelect(HttpServletRequest request)
    throws AustinException {
    setRequest(request);
    // A missing or non-numeric parameter makes parseInt throw NumberFormatException, which leaves
    // this method before the bean is touched.
    int obt_id = Integer.parseInt(request.getParameter("sel_obt_id"));
    GenSecObtObjectType object_type = getOfferedObjectType(obt_id);
    // Ids outside the offered set, or ones the lookup cannot resolve, leave the bean unchanged.
    if (null == object_type) {
      return;
    }
    GenSecObtObjectType obt = new GenSecObtObjectType();
    obt.setId(obt_id);
    // The stored name is the display text, so the bean's name matches the label shown in the
    // dropdown.
    obt.setName(getObjectTypeText(object_type));
    ((ObjectTypeBean)bean).setBean(obt);
    ((ObjectTypeBean)bean).setName(obt.getName());
  }

  /**
   * Returns the object type with the given id if it is one of the offered
   * object types, otherwise null.
   */
  private GenSecObtObjectType getOfferedObjectType(int obt_id) {
    HashSet currentObjectTypes = (m_bShowAll) ? m_hsCurrentObjectTypes : m_hsCurrentObjectTypesBasic;
    // In basic mode a Workflow id fails this check and yields null, even though the full set
    // contains it.
    if (!currentObjectTypes.contains(new Integer(obt_id))) {
      return null;
    }
    try {
      return ObjectTypeInfo.getObjectType(obt_id);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Returns the text shown for the given object type.
   */
  private String getObjectTypeText(GenSecObtObjectType object_type) {
    try {
      // Uses the same key derivation as getCurrent, so the label here matches the one shown in the
      // dropdown.
      String msgName = "OBJECT_TYPES_INFO_" + object_type.getName().toUpperCase();
      return ctx.getMessage(ResourceList.getId(msgName)).toString();
    } catch (Exception e) {
      return object_type.getName();
    }
  }
}
