/*
 * Builds a drop-down of existing spec maps that match a map bean's type and endpoints, and applies
 * the chosen map back to the bean. getCurrent turns the bean's map type into one or two query
 * types, each paired with an expected source and destination id. It queries the maps per type and
 * keeps only the rows whose endpoints match, before handing the arrays to the base class. doSelect
 * loads the submitted map by id into the bean.
 */
package common.selectBeans;

import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.INamed;

import common.austinBeans.CatalogBean;
import common.austinBeans.MapBean;
import common.austinBeans.SpecBean;
import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.SpecMapType;
import common.error.AustinException;
import common.locale.ResourceList;
import common.menu.Tools;
import common.security.ObjectActionInfo;
import common.util.Checks;
import common.util.Const;
import common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * This class implements the SelectBean interface for a spec map.
 */
 public class
        SelectSpecMap
   extends DropDownSelectBean

 {

     public static final String  copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software Ltd 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.";
     private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectSpecMap.java#1 $";
     private static final String cvsTagName = "$Name$";

     private String map_type = "";

     public SelectSpecMap(AustinContext ctx, MapBean map, INamed srcspec, INamed dstspec)
     throws AustinException
     {
         // Uses an empty whichBean, so the prefix is plain "src_dst_map".
         this(ctx, map, srcspec, dstspec, "");
     }

     public SelectSpecMap(AustinContext ctx, MapBean map, INamed srcspec, INamed dstspec, String whichBean)
     throws AustinException
     {
           super(ctx, map);
           // A null whichBean is treated as empty, so the prefix is either "src_dst_map" or that
           // name with the suffix appended.
           prefix = new StringBuffer().append("src_dst_map").append((whichBean != null) ? whichBean : "").toString();
     }

     public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
     {
           MapBean mBean = (MapBean)bean;
           ArrayList types = new ArrayList();

           ArrayList src_ids = new ArrayList();
           ArrayList dst_ids = new ArrayList();

           // check for special cases
           SpecMapType enumFromDbName = SpecMapType.getEnumFromDbName(mBean.getMapType());
           // File-spec-to-catalog maps search two types. Spec-to-spec maps expect the file spec as
           // source and the catalog's spec as destination. Catalog maps expect the file spec as
           // source and the catalog itself as destination. Bean 0 is the source and bean 1 the
           // destination.
           if (SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM == enumFromDbName) {
               types.add(SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM);
               types.add(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM);
               src_ids.add(new Integer(((SpecBean)mBean.getBean(0)).getBean().getId()));
               src_ids.add(new Integer(((SpecBean)mBean.getBean(0)).getBean().getId()));
               dst_ids.add(new Integer(((CatalogBean)mBean.getBean(1)).getBean().getSpec().getId()));
               dst_ids.add(new Integer(((CatalogBean)mBean.getBean(1)).getBean().getId()));
           } else if (SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM == enumFromDbName) {
               types.add(SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM);
               types.add(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM);
               src_ids.add(new Integer(((CatalogBean)mBean.getBean(0)).getBean().getSpec().getId()));
               src_ids.add(new Integer(((CatalogBean)mBean.getBean(0)).getBean().getId()));
               dst_ids.add(new Integer(((SpecBean)mBean.getBean(1)).getBean().getId()));
               dst_ids.add(new Integer(((SpecBean)mBean.getBean(1)).getBean().getId()));
           } else if (SpecMapType.CATALOG_CATALOG_MAP_ENUM == enumFromDbName) {
               types.add(SpecMapType.CATALOG_CATALOG_MAP_ENUM);
               src_ids.add(new Integer(((CatalogBean)mBean.getBean(0)).getBean().getId()));
               dst_ids.add(new Integer(((CatalogBean)mBean.getBean(1)).getBean().getId()));
           } // else no filtering...

           // Without the modify-spec-map permission the control is rendered read-only.
           viewOnly = !ctx.getSecurityContext().hasAccess(ObjectActionInfo.Spec__modify_spec_map);

           fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[]{"" ,"spec_map_id"} );
           fmEdit = new FormMapping(Tools.getURL(ctx,ResourceList.PAGE_OBJ_SPEC_MAP),"edit_map", 4, new String[]{"","spec_map_id"});
           fmView = new FormMapping(Tools.getURL(ctx,ResourceList.PAGE_OBJ_SPEC_MAP),"view_map", 4, new String[]{"","spec_map_id"});
           fmNew = new FormMapping(Tools.getURL(ctx,ResourceList.PAGE_OBJ_SPEC_MAP),"new_map_with_type_and_beans",5 ,null );
           // The new-map action carries the current map type, so the creation page starts with the
           // same type.
           fmNew.setExtraJS(new String[] { "map_type", mBean.getMapType() });


           ArrayList texts = new ArrayList();
           ArrayList values = new ArrayList();
           String[][] res;
        	   for (int j=0; j<types.size(); j++) {
                 int object_map_id;
                 String object_map_name;
                 int src_object_id;
                 int dst_object_id;
           		   // types, src_ids and dst_ids were filled in lockstep, so index j pairs each
           		   // type with its expected endpoints.
           		   SpecMapType current_type = (SpecMapType) types.get(j);
	               res = QueryExec.getSpecMapListByType(ctx, eff_comp_id, current_type.db, 999999999, 999999999);
	                if ( 0 !=  res.length) {
                    for (int i = 0; i < res.length; i++) {
               		      // Row columns are map id, name, source id and destination id, and a
               		      // non-numeric id becomes -1.
               		      object_map_id = StringUtils.checkInt(res[i][0],-1);
                       object_map_name = res[i][1];
                         src_object_id = StringUtils.checkInt(res[i][2],-1);
                         dst_object_id = StringUtils.checkInt(res[i][3],-1);

                       // keep maps whose source and destination match the expected ones for this type
                       if ( (src_ids.size() == 0 && dst_ids.size() == 0 ) ||
                            (src_object_id == ((Integer)src_ids.get(j)).intValue() &&
                             dst_object_id == ((Integer)dst_ids.get(j)).intValue()) )
  	                    {
       	                    values.add(""+object_map_id);
           	                texts.add(object_map_name);
                       }
         	    }
               }
           }

           // Typed empty arrays let toArray return String[] in the same order as the rows were
           // kept.
           selectTxts = (String[])texts.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
           selectValues = (String[])values.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
           return super.getCurrent(request);
     }

     public StringBuffer getAfter()
     {
           // The trailing message is built from the bean's type and the current map's name.
           StringBuffer sb =  new StringBuffer("<table> <tr>\n");
           sb.append(new StringBuffer().append("<td>").append(getAfterMsg(bean.getType(), ((MapBean)bean).getName())).append(" </td>\n").toString());
           sb.append("</tr></table>\n");

           return sb;
     }

     public void doSelect(HttpServletRequest request)  throws AustinException
     {
         setRequest(request);
         // The submitted spec_map_id is parsed with Checks.checkCatalogId, then looked up as a
         // spec map and stored in the bean.
         ISpecMap newMap = ctx.getCatalogMgr().getSpecMapById(Checks.checkCatalogId(request.getParameter("spec_map_id")));
         ((MapBean)bean).setBean(newMap);
     }
}
