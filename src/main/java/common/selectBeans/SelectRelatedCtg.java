package common.selectBeans;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.austinBeans.CatalogBean;
import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.util.Checks;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * The Bean used to select a catalog among a base catalog and its linked catalogs.
 */
public class SelectRelatedCtg extends DropDownSelectBean {
  public static final String copyright =
  "Licensed Material - Property of Example Vendor , 5724-I68. " +
  "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or disclosure " +
  "restricted by GSA ADP Schedule Contract with Example Vendor.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectRelatedCtg.java#1 $";
  private static final String cvsTagName = "$Name$";

  CatalogBean m_ctgBean;
  ICatalog m_baseCtg;
  Object m_priv = null;
  String whichBean = null;


  /**
   * Constructor.
   */
  public SelectRelatedCtg(AustinContext ctx, ICatalog baseCtg, CatalogBean ctg, Object priv) 
  throws AustinException {
    super(ctx, new NamedBean(ctg, "catalog", ""));
    m_ctgBean = ctg;
    m_baseCtg = baseCtg;
    viewOnly = false;
    prefix = "ctg";
    m_priv = priv;
  }

  /**
   * Fills the dropdown with the base catalog and its linked catalogs.
   */
  public StringBuffer getCurrent(HttpServletRequest request)
  throws AustinException {
  
    // The current catalog's id is the initial value, so it is preselected.
    initialValue = Integer.toString(m_ctgBean.getBean().getId());
    // Only the id field is mapped. doSelect reads the same "sel_ctg_id" name.
    fmSelect = new FormMapping(url,
               getSelectBeanString(), nextSequence,
               new String[]{"", "sel_ctg_id"});

    // m_priv must hold an Integer; null or any other type makes getCurrent throw.
    int bt = ((Integer)m_priv).intValue();
    String[][] tres = null;

    HashMap hm_relatedCtg = m_baseCtg.getLinkedCatalogsWithId();

    // The arrays hold one more slot than there are linked catalogs. Slot 0 is the base catalog.
    selectTxts = new String[hm_relatedCtg.keySet().size() + 1];
    selectValues = new String[hm_relatedCtg.keySet().size() + 1];

    selectTxts[0] = m_baseCtg.getName();

    selectValues[0] = m_baseCtg.getId()+"";


    // Linked catalogs fill slots 1 to n in HashMap iteration order, which is unspecified.
    int x = 1;
    
    Iterator i = hm_relatedCtg.keySet().iterator();

    while (i.hasNext()) {
      ICatalog ctg = (ICatalog)(hm_relatedCtg.get(i.next()));
      selectTxts[x] = ctg.getName();
      selectValues[x] = ctg.getId() + "";
      x++;
    }

    return super.getCurrent(request);

  }

  /**
   * Creates the back part of the HTML for the dropdown bean.
   */
  public StringBuffer getAfter()
  {
    // When a catalog bean is present, the text after the dropdown names it. Otherwise the default
    // text is used.
    if (null != m_ctgBean)
    {
      StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
      table.append("<td>" + getAfterMsg(bean.getType(),
          m_ctgBean.getName()) +
        "</td>\n");
      table.append("</tr></table>\n");
      return table;
    }

    return super.getAfter();
  }
 /**
   * Sets the catalog chosen in the request on the CatalogBean.
   * @param request Standard J2EE
   * @throws AustinException if the reading of the parameters goes wrong.
   */
  public void doSelect(HttpServletRequest request)
      throws AustinException {
    setRequest(request);
    
    ICatalog newCtg = ctx.getCatalogMgr().getCatalogById(
      Checks.checkCatalogId(request.getParameter("sel_ctg_id")));

    m_ctgBean.setBean(newCtg);
  }


}
