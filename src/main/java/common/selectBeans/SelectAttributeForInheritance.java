/*
 * Builds a drop-down of spec nodes offered for inheritance, taken from a given spec or from a
 * catalog's spec, minus the excluded ids. getCurrent lists node ids as option values and their
 * relative paths as texts, optionally led by a none entry. It records the id-to-path map on the
 * SpecAttributeBean before the parent renders, and doSelect later stores the chosen node id in
 * that bean.
 */
package common.selectBeans;

import com.ibm.ccd.content.common.InheritanceAttributes;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.INode;

import common.austinBeans.SpecAttributeBean;
import common.austinBeans.SpecBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.map.LinkedMap;

public class SelectAttributeForInheritance extends DropDownSelectBean {

  public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
      "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with Example Vendor.";

  ICatalog m_ctg = null;
  ArrayList m_alExcludedIds = null;
  boolean m_hasNoneOption = false;
  SpecBean m_specBean = null;

  public SelectAttributeForInheritance(AustinContext ctx, SpecAttributeBean specAttribBean, ICatalog ctg, ArrayList excludedIds, boolean hasNoneOption)
      throws AustinException {

    super(ctx, specAttribBean);

    m_ctg = ctg;
    m_hasNoneOption = hasNoneOption;
    m_alExcludedIds = excludedIds;

    // Yields the select bean string "sel_inheritance_attribute", the same parameter name that the
    // form mapping fills and doSelect reads.
    this.prefix = "inheritance_attribute";
  }

  public SelectAttributeForInheritance(AustinContext ctx, SpecAttributeBean specAttribBean, SpecBean specBean, ArrayList excludedIds, boolean hasNoneOption)
      throws AustinException {

    super(ctx, specAttribBean);
    m_specBean = specBean;
    m_hasNoneOption = hasNoneOption;
    m_alExcludedIds = excludedIds;

    this.prefix = "inheritance_attribute";
  }

  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
    // The empty first entry is skipped, so the script copies only index 1, the option value (the
    // node id), into sel_inheritance_attribute.
    this.fmSelect = new FormMapping(this.url, getSelectBeanString(), this.nextSequence, new String[] {"", "sel_inheritance_attribute"});
    this.fmEdit = null;
    this.fmView = null;
    this.fmNew = null;
    this.viewOnly = false;

    // If neither a spec bean nor a catalog was given, this empty map leaves only the optional none
    // entry.
    LinkedMap hmAttrs = new LinkedMap();

    // The catalog constructor sets no m_specBean; that path offers the nodes of the catalog's spec.
    if (m_specBean != null) {
      hmAttrs = InheritanceAttributes.getSharedNodesToShowForInheritanceForSpec(m_specBean.getBean(), m_alExcludedIds);
    } else if (m_ctg != null) {
      hmAttrs = InheritanceAttributes.getSharedNodesToShowForInheritanceForSpec(m_ctg.getSpec(), m_alExcludedIds);
    }

    SpecAttributeBean specAttribBean = (SpecAttributeBean)this.bean;

    // i is both the offset for the none entry and the loop's write position; with the none option
    // and three nodes the arrays get four slots, "-1" at 0 and the nodes at 1 to 3.
    int i = 0;

    if (m_hasNoneOption) {
      i = 1;
    }

    this.selectTxts = new String[hmAttrs.size() + i];
    this.selectValues = new String[hmAttrs.size() + i];

    if (m_hasNoneOption) {
      this.selectValues[0] = "-1";
      this.selectTxts[0] = ctx.getMessage(ResourceList.SELECTBEANS_INFO_NONE1).toString();
    }

    final HashMap hmSpecAttribMap = new HashMap();

    // LinkedMap keeps insertion order, so options follow the lookup's order.
    for (final Iterator itr = hmAttrs.keySet().iterator(); itr.hasNext(); ) {
      this.selectValues[i] = (String)itr.next();
      this.selectTxts[i] = ((INode)hmAttrs.get(this.selectValues[i])).getRelativePath();

      hmSpecAttribMap.put(this.selectValues[i], this.selectTxts[i]);
      i++;
    }

    specAttribBean.setNodeIdPathMap(hmSpecAttribMap);

    return super.getCurrent(request);
  }

  public void doSelect(HttpServletRequest request) throws AustinException {
    setRequest(request);

    final String nodeId = StringUtils.checkString(request.getParameter(getSelectBeanString()), "");

    SpecAttributeBean specAttribBean = (SpecAttributeBean)this.bean;
    // The old attribute is cleared before the id is set; choosing none posts "-1", and a missing
    // parameter hands an empty string to checkNodeId.
    specAttribBean.setAttribute(null);
    specAttribBean.setId(Checks.checkNodeId(nodeId));
  }
}
