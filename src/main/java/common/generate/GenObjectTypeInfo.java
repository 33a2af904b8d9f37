package common.generate;

import com.ibm.ccd.admin.util.SvcUtils;

import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecObtObjectType;
import common.util.Const;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Generates ObjectTypeInfo.java and ObjectActionInfo.java from gen/object_types.xml.
 */
public class GenObjectTypeInfo 
{
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM"
    + " Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted"
    + " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule"
    + " Contract with IBM Corp.";

  static final String TAB = "  ";
 
  
  protected int m_iPrvId;
  
  protected StringBuffer m_sGenJavaOacIds = null;
  protected StringBuffer m_sGenJavaObtIds = null;
  protected StringBuffer m_sGenJavaOacNames = null;
  protected StringBuffer m_sGenJavaDecl1 = null;
  protected StringBuffer m_sGenJavaDecl2 = null;
  protected StringBuffer m_sGenJavaObjectActions = null;
  protected StringBuffer m_sGenJavaObjectTypes = null;
  
  int iObtId;
  int iOacId;
  
  Hashtable ht_object_actions = null;
  Hashtable ht_object_types = null;
  
  int min_oac_id = Integer.MAX_VALUE;
  
  Hashtable cmp_priv_ht = null;
  
  int cmpID = -1;
  
  String xmlFile;

  public GenObjectTypeInfo()
  {
    m_sGenJavaOacIds = new StringBuffer("");
    m_sGenJavaObtIds = new StringBuffer("");
    m_sGenJavaOacNames = new StringBuffer("");
    m_sGenJavaDecl1 = new StringBuffer("");
    m_sGenJavaDecl2 = new StringBuffer("");
    m_sGenJavaObjectActions = new StringBuffer("");
    m_sGenJavaObjectTypes = new StringBuffer("");
  }

  public void processObjectType(Node objtNode, 
      int objectTypeId,
      String objectTypeName,
      String default_obg_for_obt) 
  throws Exception
  {
    
    ArrayList obacNodes = XMLUtils.findNodes(objtNode, "action");
    if (obacNodes.size() == 0) return;

    Node permNode = null;
    String s = "", name = "";
    
    // collect the actions of this object type
    for (int i = 0; i < obacNodes.size(); i++)
    {
      permNode = (Node) obacNodes.get(i);
      
      name = XMLUtils.getAttribute (permNode, "name", true);
         
      String default_obg = XMLUtils.getAttribute(permNode, "default").trim();
      
      name = removeSpaces(name);
      name = objectTypeName + "__" + name;

      if (default_obg.equals("yes")) default_obg = "Y";
      else default_obg = default_obg_for_obt;

      String desc = XMLUtils.getNodeValue (permNode, "desc", "").trim();

      if (desc.equals("null")) desc = name;
      
      String cmp_type = XMLUtils.getAttribute(permNode, "company_type").trim();
      
      ++iOacId;
      
      GenSecOacObjectAction object_action = new GenSecOacObjectAction();
      
      object_action.setId(iOacId);
      object_action.setName(name);
      object_action.setDesc(desc);
      object_action.setObjectTypeId(objectTypeId);
      object_action.setCompanyType(cmp_type);
      object_action.setDefaultObg(default_obg);
      
      ht_object_actions.put(new Integer(iOacId), object_action);
      
      if (iOacId < min_oac_id) min_oac_id = iOacId;
      
    }
  }
 
  private NodeList getObjectTypes()
  throws Exception
  {
	  xmlFile = SvcUtils.findFileInEtc("gen/object_types.xml", false);
	  Document doc;
      try
      {
         doc = XMLUtils.read(new FileReader(xmlFile), false);
      }
      catch(Exception e)
      {
         System.err.println("Error with file : " + xmlFile);
         throw e;
      }
      NodeList object_types = doc.getElementsByTagName("object_type");
      return object_types;
  }
  
  public void start() 
  throws Exception  
  {
	  ht_object_actions = new Hashtable();
	  ht_object_types = new Hashtable();
    
	  m_iPrvId = 0;
	  String sObjectTypeInfoPath = "";
	    String sObjectActionInfoPath = "";
    try 
    {
      Node     root;
      
      NodeList object_types = this.getObjectTypes();
      
      sObjectTypeInfoPath = Const.TOP +
      		"/src/java/common/security/ObjectTypeInfo.java";
      
      sObjectActionInfoPath = Const.TOP +
		"/src/java/common/security/ObjectActionInfo.java";
      
	  iObtId = - 1;
      iOacId = -1;
	  
      for (int i = 0; i < object_types.getLength(); i ++)
      {
        root = object_types.item(i);
        
        String objectTypeName = XMLUtils.getAttribute(root, "name", true);
        String cmp_type = XMLUtils.getAttribute(root, "company_type").trim();
        String desc = XMLUtils.getNodeValue (root, "desc", "").trim();
        String default_obg = XMLUtils.getAttribute(root, "default").trim();
        
        if (desc.equals("null")) desc = "";
        if (default_obg.equals("yes")) default_obg = "Y";
        else default_obg = "N";
        
        objectTypeName = removeSpaces(objectTypeName);
        
        ++iObtId;
        
        GenSecObtObjectType object_type = new GenSecObtObjectType();
        
        object_type.setId(iObtId);
        object_type.setName(objectTypeName);
        object_type.setDesc(desc);
        object_type.setDefaultObg(default_obg);
        
        ht_object_types.put(new Integer(iObtId), object_type);
        
        this.processObjectType(root, iObtId, objectTypeName, default_obg);
        
      }
      
      int size = ht_object_actions.size();
      
      m_sGenJavaDecl2.append(
        "  public static Hashtable object_actions  = new Hashtable(" + size + ");\n");
      m_sGenJavaDecl2.append(
        "  public static Hashtable object_actions_db  = new Hashtable(" + size + ");\n");
      
      m_sGenJavaDecl1.append(
        "  public static Hashtable object_types_db  = new Hashtable(" + object_types.getLength() + ");\n");
      m_sGenJavaDecl1.append(
        "  public static Hashtable object_types_actions_map  = new Hashtable(" + object_types.getLength() + ");\n");
      m_sGenJavaDecl1.append(
          "  public static Hashtable object_types_actions_map_db  = new Hashtable(" + object_types.getLength() + ");\n");
      
      // entries are emitted in ascending id order
      
      Object obt_key;
      GenSecObtObjectType obt;
      
      Set obt_keySet = ht_object_types.keySet();
      
      Vector v_obt_keys = new Vector(obt_keySet);
      Collections.sort(v_obt_keys);
      
      Enumeration obt_keys = v_obt_keys.elements();
      
      int obt_id;
      int obt_index = 0;
      while (obt_keys.hasMoreElements())
      {
        obt_key = obt_keys.nextElement();
        
        obt = (GenSecObtObjectType) ht_object_types.get(obt_key);
        
        obt_id = ((Integer)obt_key).intValue(); 
        
        m_sGenJavaObtIds.append("  public static int " + obt.getName() + " = " 
            + obt_id + ";\n");
        m_sGenJavaObjectTypes.append("    ArrayList al_" + obt_id + " = new ArrayList();\n");
        m_sGenJavaObjectTypes.append("    object_types_actions_map.put(new Integer(" + obt_id + "), " + "al_" + obt_id + ");\n");
        
      }
      
      Object oac_key;
      GenSecOacObjectAction oac;
      
      Set oac_keySet = ht_object_actions.keySet();
      
      Vector v_oac_keys = new Vector(oac_keySet);
      Collections.sort(v_oac_keys);
      
      Enumeration oac_keys = v_oac_keys.elements();
      
      int oac_id;
      int oac_index = 0;
      int prev_obt_id = -1;
      
      int max_oac_id = -1;
      
      while (oac_keys.hasMoreElements())
      {
        oac_key = oac_keys.nextElement();
        
        oac = (GenSecOacObjectAction) ht_object_actions.get(oac_key);
        
        oac_id = ((Integer)oac_key).intValue(); 
        
        if (oac_id > max_oac_id) max_oac_id = oac_id;
        
        m_sGenJavaOacIds.append("  public static int " + oac.getName() + " = " 
            + oac_id + ";\n");
        
        if (prev_obt_id != oac.getObjectTypeId()) m_sGenJavaObjectTypes.append("\n");
        m_sGenJavaObjectTypes.append("    al_" + oac.getObjectTypeId() + ".add(\"" + oac.getName() + "\");\n");
        
        prev_obt_id = oac.getObjectTypeId();
        
      }
      
      m_sGenJavaObjectActions.append("\n    AustinContext ctx = new AustinContext();\n");
      m_sGenJavaObjectActions.append("    // updates the ids from database\n");
      m_sGenJavaObjectActions.append("    String[][] res = null;\n");
      m_sGenJavaObjectActions.append("    try\n");
      m_sGenJavaObjectActions.append("    {\n");
      m_sGenJavaObjectActions.append("        res = QueryExec.getObjectActions(ctx);\n");
      m_sGenJavaObjectActions.append("    }\n");
      m_sGenJavaObjectActions.append("    catch (Exception e)\n");
      m_sGenJavaObjectActions.append("    {\n");
      m_sGenJavaObjectActions.append("    }\n");
      m_sGenJavaObjectActions.append("    if (res != null)\n");
      m_sGenJavaObjectActions.append("    {\n");
      m_sGenJavaObjectActions.append("        for (int j = 0; j < res.length; j ++)\n");
      m_sGenJavaObjectActions.append("        {\n");
      m_sGenJavaObjectActions.append("            int oac_id = Checks.checkObjectTypeId(res[j][0]);\n");
      m_sGenJavaObjectActions.append("            String oac_name = res[j][1];\n");
      m_sGenJavaObjectActions.append("            String oac_desc = res[j][2];\n");
      m_sGenJavaObjectActions.append("            int oac_object_type_id = Checks.checkObjectTypeId(res[j][3]);\n");
      m_sGenJavaObjectActions.append("            String oac_company_type = res[j][4];\n");
      m_sGenJavaObjectActions.append("            String default_obg = res[j][5];\n");
      m_sGenJavaObjectActions.append("            GenSecOacObjectAction oac_db = new GenSecOacObjectAction();\n");
      m_sGenJavaObjectActions.append("            oac_db.setId(oac_id);\n");
      m_sGenJavaObjectActions.append("            oac_db.setName(oac_name);\n");
      m_sGenJavaObjectActions.append("            oac_db.setDesc(oac_desc);\n");
      m_sGenJavaObjectActions.append("            oac_db.setObjectTypeId(oac_object_type_id);\n");
      m_sGenJavaObjectActions.append("            oac_db.setCompanyType(oac_company_type);\n");
      m_sGenJavaObjectActions.append("            oac_db.setDefaultObg(default_obg);\n");
      m_sGenJavaObjectActions.append("            if (ObjectActionInfo.getObjectActionId(oac_name) != -1)\n");
      m_sGenJavaObjectActions.append("            {\n");
      m_sGenJavaObjectActions.append("                ObjectActionInfo.setObjectActionId(oac_name, oac_id);\n");
      m_sGenJavaObjectActions.append("                object_actions_db.put(new Integer(oac_id), oac_db);\n");
      m_sGenJavaObjectActions.append("            }\n");
      m_sGenJavaObjectActions.append("            if (max_oac_id < oac_id) max_oac_id = oac_id;\n");
      m_sGenJavaObjectActions.append("        }\n");
      m_sGenJavaObjectActions.append("    }\n");
      
      m_sGenJavaObjectTypes.append("\n    AustinContext ctx = new AustinContext();\n");
      m_sGenJavaObjectTypes.append("    String[][] res = null;\n");
      m_sGenJavaObjectTypes.append("    try\n");
      m_sGenJavaObjectTypes.append("    {\n");
      m_sGenJavaObjectTypes.append("        res = QueryExec.getObjectTypes(ctx);\n");
      m_sGenJavaObjectTypes.append("    }\n");
      m_sGenJavaObjectTypes.append("    catch (Exception e)\n");
      m_sGenJavaObjectTypes.append("    {\n");
      m_sGenJavaObjectTypes.append("    }\n");
      m_sGenJavaObjectTypes.append("    if (res != null)\n");
      m_sGenJavaObjectTypes.append("    {\n");
      m_sGenJavaObjectTypes.append("        for (int i = 0; i < res.length; i ++)\n");
      m_sGenJavaObjectTypes.append("        {\n");
      m_sGenJavaObjectTypes.append("            int obt_id = Checks.checkObjectTypeId(res[i][0]);\n");
      m_sGenJavaObjectTypes.append("            String obt_name = res[i][1];\n");
      m_sGenJavaObjectTypes.append("            String obt_desc = res[i][2];\n");
      m_sGenJavaObjectTypes.append("            String default_obg = res[i][3];\n");
      m_sGenJavaObjectTypes.append("            GenSecObtObjectType obt_db = new GenSecObtObjectType();\n");
      m_sGenJavaObjectTypes.append("            obt_db.setId(obt_id);\n");
      m_sGenJavaObjectTypes.append("            obt_db.setName(obt_name);\n");
      m_sGenJavaObjectTypes.append("            obt_db.setDesc(obt_desc);\n");
      m_sGenJavaObjectTypes.append("            obt_db.setDefaultObg(default_obg);\n");
      m_sGenJavaObjectTypes.append("            if (ObjectTypeInfo.getObjectTypeId(obt_name) != -1)\n");
      m_sGenJavaObjectTypes.append("            {\n");
      m_sGenJavaObjectTypes.append("                ArrayList al_object_actions_for_type = (ArrayList) object_types_actions_map.get(new Integer(ObjectTypeInfo.getObjectTypeId(obt_name)));\n");
      m_sGenJavaObjectTypes.append("                int a_t_size = 0;\n");
      m_sGenJavaObjectTypes.append("                if (null != al_object_actions_for_type) a_t_size = al_object_actions_for_type.size();\n");
      m_sGenJavaObjectTypes.append("                ArrayList al_object_actions_for_type_db = new ArrayList(a_t_size);\n");
      m_sGenJavaObjectTypes.append("                for (int j = 0; j < a_t_size; j++)\n");
      m_sGenJavaObjectTypes.append("                {\n");
      m_sGenJavaObjectTypes.append("                    String oac_name = (String) al_object_actions_for_type.get(j);\n");
      m_sGenJavaObjectTypes.append("                    int oac_id = ObjectActionInfo.getObjectActionId(oac_name);\n");
      m_sGenJavaObjectTypes.append("                    al_object_actions_for_type_db.add(new Integer(oac_id));\n");
      m_sGenJavaObjectTypes.append("                }\n");
      m_sGenJavaObjectTypes.append("                object_types_actions_map_db.put(new Integer(obt_id), al_object_actions_for_type_db);\n");
      m_sGenJavaObjectTypes.append("                ObjectTypeInfo.setObjectTypeId(obt_name, obt_id);\n");
      m_sGenJavaObjectTypes.append("                object_types_db.put(new Integer(obt_id), obt_db);\n");
      m_sGenJavaObjectTypes.append("            }\n");
      m_sGenJavaObjectTypes.append("        }\n");
      m_sGenJavaObjectTypes.append("    }\n");
      
      m_sGenJavaOacIds.append("\n  public static int max_oac_id = " + max_oac_id + ";\n");

      StringBuffer s1 = new StringBuffer (
        "//This file is generated by GenObjectTypeInfo!! DO NOT EDIT!!!\n"
        + "//This file is generated by GenObjectTypeInfo!! DO NOT EDIT!!!\n"
        + "package common.security;\n"
        + "\nimport common.context.AustinContext;"
        + "\nimport common.db.QueryExec;"
        + "\nimport common.error.AustinException;"
        + "\nimport common.gendb.GenSecObtObjectType;"
        + "\nimport common.gendb.GenSecObtObjectTypeTable;"
        + "\nimport common.util.Checks;\n"
        + "\nimport java.util.ArrayList;"
        + "\nimport java.util.Collection;"
        + "\nimport java.util.Collections;"
        + "\nimport java.lang.reflect.Field;"
        + "\nimport java.util.Hashtable;"
        + "\nimport java.util.Set;\n"
        + "\n/** "
        + "\n*  This file is auto-generated by GenObjectTypeInfo."
        + "\n*  \n*  generated by GenObjectTypeInfo from file: " + xmlFile
        + "\n"
        + "*  on " + new Date() + "\n"
        + "*/\n\n"

        + "public class ObjectTypeInfo \n{\n"
        + m_sGenJavaObtIds + "\n"
        + m_sGenJavaDecl1 + "\n"
        + "\n"

        + TAB + "static {\n"
        + m_sGenJavaObjectTypes + "\n"
        + TAB + "}\n\n"

        + TAB + "public static int getObjectTypeId(String objectTypeName)\n"
        + TAB + "{\n"
        + TAB + "    try {\n"
        + TAB + "       Class c = ObjectTypeInfo.class;\n"
        + TAB + "       Field f = c.getDeclaredField(objectTypeName);\n"
        + TAB + "       return f.getInt(c);\n"
        + TAB + "    } catch (Exception e) {}\n"
        + TAB + "    return -1;\n"
        + TAB + "}\n\n"

        + TAB + "private static void setObjectTypeId(String objectTypeName, int value)\n"
        + TAB + "{\n"
        + TAB + "    try {\n"
        + TAB + "       Class c = ObjectTypeInfo.class;\n"
        + TAB + "       Field f = c.getDeclaredField(objectTypeName);\n"
        + TAB + "       f.setInt(c, value);\n"
        + TAB + "    } catch (Exception e) {}\n"
        + TAB + "}\n\n"
        
        + TAB + "public static GenSecObtObjectType getObjectType(int obtId)\n"
        + TAB + "{\n"
        + TAB + "    return (GenSecObtObjectType) object_types_db.get(new Integer(obtId));\n"
        + TAB + "}\n\n"
        
        + TAB + "public static ArrayList getObjectActionsForObjectType(int obtId)\n"
        + TAB + "{\n"
        + TAB + "    return (ArrayList) object_types_actions_map_db.get(new Integer(obtId));\n"
        + TAB + "}\n\n"
        
        + TAB + "public static ArrayList getObjectTypeIds()\n"
        + TAB + "{\n"
        + TAB + "    ArrayList al_object_type_ids = new ArrayList();\n"
        + TAB + "    Set keySet = object_types_db.keySet();\n"
        + TAB + "    if (null != keySet && keySet.size() > 0)\n"
        + TAB + "    {\n"
        + TAB + "       al_object_type_ids = new ArrayList(keySet);\n"
        + TAB + "    }\n"
        + TAB + "    Collections.sort(al_object_type_ids);\n"
        + TAB + "    return al_object_type_ids;\n"
        + TAB + "}\n\n"
        
        
        + "}"            
      );

      StringBuffer s2 = new StringBuffer (
          "//This file is generated by GenObjectTypeInfo!! DO NOT EDIT!!!\n"
          + "//This file is generated by GenObjectTypeInfo!! DO NOT EDIT!!!\n"
          + "package common.security;\n"
          + "\nimport common.context.AustinContext;"
          + "\nimport common.db.QueryExec;"
          + "\nimport common.error.AustinException;"
          + "\nimport common.gendb.GenSecOacObjectAction;"
          + "\nimport common.gendb.GenSecOacObjectActionTable;"
          + "\nimport common.util.Checks;\n"
          + "\nimport java.util.ArrayList;"
          + "\nimport java.lang.reflect.Field;"
          + "\nimport java.util.Collections;"
          + "\nimport java.util.Hashtable;"
          + "\nimport java.util.Set;\n"
          + "\n/** "
          + "\n*  This file is auto-generated by GenObjectTypeInfo."
          + "\n*  \n*  generated by GenObjectTypeInfo from file: " + xmlFile
          + "\n"
          + "*  on " + new Date() + "\n"
          + "*/\n\n"

          + "public class ObjectActionInfo \n{\n"
          + m_sGenJavaOacIds + "\n"
          + m_sGenJavaDecl2 + "\n"
          + "\n"

          + TAB + "static {\n"
          + m_sGenJavaObjectActions + "\n"
          + TAB + "}\n\n"

          + TAB + "public static int getObjectActionId(String objectActionName)\n"
          + TAB + "{\n"
          + TAB + "    try {\n"
          + TAB + "       Class c = ObjectActionInfo.class;\n"
          + TAB + "       Field f = c.getDeclaredField(objectActionName);\n"
          + TAB + "       return f.getInt(c);\n"
          + TAB + "    } catch (Exception e) {}\n"
          + TAB + "    return -1;\n"
          + TAB + "}\n\n"

          + TAB + "private static void setObjectActionId(String objectActionName, int value)\n"
          + TAB + "{\n"
          + TAB + "    try {\n"
          + TAB + "       Class c = ObjectActionInfo.class;\n"
          + TAB + "       Field f = c.getDeclaredField(objectActionName);\n"
          + TAB + "       f.setInt(c, value);\n"
          + TAB + "    } catch (Exception e) {}\n"
          + TAB + "}\n\n"
          
          + TAB + "public static int getMaxObjectActionId()\n"
          + TAB + "{\n"
          + TAB + "    return max_oac_id;\n"
          + TAB + "}\n\n"
          
          + TAB + "public static String getObjectActionName(int oacId)\n"
          + TAB + "{\n"
          + TAB + "    GenSecOacObjectAction oac = getObjectAction(oacId);\n"
          + TAB + "    if (null != oac)\n"
          + TAB + "       return (getObjectAction(oacId)).getName();\n"
          + TAB + "    return \"\";\n"
          + TAB + "}\n\n"          

          + TAB + "public static GenSecOacObjectAction getObjectAction(int oacId)\n"
          + TAB + "{\n"
          + TAB + "    return (GenSecOacObjectAction) object_actions_db.get(new Integer(oacId));\n"
          + TAB + "}\n\n"
          
          + TAB + "public static ArrayList getObjectActionIds()\n"
          + TAB + "{\n"
          + TAB + "    ArrayList al_object_action_ids = new ArrayList();\n"
          + TAB + "    Set keySet = object_actions_db.keySet();\n"
          + TAB + "    if (null != keySet && keySet.size() > 0)\n"
          + TAB + "    {\n"
          + TAB + "       al_object_action_ids = new ArrayList(keySet);\n"
          + TAB + "    }\n"
          + TAB + "    Collections.sort(al_object_action_ids);\n"
          + TAB + "    return al_object_action_ids;\n"
          + TAB + "}\n\n"
          
          + TAB + "public static GenSecOacObjectAction[] getObjectActions()\n"
          + TAB + "{\n"
          + TAB + "   ArrayList al_object_action_ids = ObjectActionInfo.getObjectActionIds();\n"
          + TAB + "   int size = 0;\n"
          + TAB + "   if (null != al_object_action_ids) size = al_object_action_ids.size();\n"
          + TAB + "   ArrayList al_object_actions = new ArrayList(size);\n"
          + TAB + "   for (int i = 0; i < size; i++)\n"
          + TAB + "   {\n"
          + TAB + "       int oac_id = ((Integer) al_object_action_ids.get(i)).intValue();\n"
          + TAB + "       GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction(oac_id);\n"
          + TAB + "       if (null != object_action) al_object_actions.add(object_action);\n"
          + TAB + "   }\n"
          + TAB + "   return (GenSecOacObjectAction[]) al_object_actions.toArray(new GenSecOacObjectAction[0]);\n"
          + TAB + "}\n\n"
          
          + "}"            
        );
      
      System.err.println("generating " + StringUtils.escapeTop(
          sObjectTypeInfoPath));
      
      PrintStream out = new PrintStream(new FileOutputStream(
    		  sObjectTypeInfoPath));
      out.print(s1);
      
      System.err.println("generating " + StringUtils.escapeTop(
              sObjectActionInfoPath));
      
      out = new PrintStream(new FileOutputStream(sObjectActionInfoPath));
      out.print(s2);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static String removeSpaces(String str)
  {
    StringTokenizer st = new StringTokenizer(str);
    if (st.countTokens() > 1)
    {
      StringBuffer sBuf = new StringBuffer("");
      sBuf.append(st.nextToken());
      while (st.hasMoreTokens()) sBuf.append("_" + st.nextToken());
      return sBuf.toString();
    } else return str;
  }


  public static void main(String[] argv) 
  {
    GenObjectTypeInfo gp = new GenObjectTypeInfo();
    try
    {
      gp.start();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    System.exit(0);
  }
}
