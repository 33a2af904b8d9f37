package com.ibm.ccd.content.common;

import com.ibm.ccd.element.common.AbstractEntrySearchCriteria;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.error.AustinException;
import common.logger.Logger;
import common.screen.AttributeSearchParameters;

/**
 * This class represents a search criteria for an entry
 * search operation.  It has information about the node to search on, 
 * the associated container, the predicate, whether or not the criteria
 * is negated, and the data to compare against.
 */
public class NodeSearchCriteria extends AbstractEntrySearchCriteria
{
    public static final String copyright =
    "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(NodeSearchCriteria.class.getName());

    protected INode m_node;

    public NodeSearchCriteria(IContainer container, INode node)
    {
        // The label passed to the parent is the node path in square brackets.
        super(container, "["+node.getPath()+"]");

        m_node = node;
    }

    public boolean isSearchDataValid(AustinContext ctx) throws AustinException
    {
        AttrValue av = null;
        // Types NUMBER and CURRENCY are parsed through the locale with the node's precision, so
        // locale-formatted input is accepted; a parse failure marks the data as invalid instead of
        // throwing.
        if ((m_node.getAttrType().num == BasicTypeEnum.NUMBER) ||
             (m_node.getAttrType().num == BasicTypeEnum.CURRENCY))
        {
            try
            {
              av = new AttrValue(ctx.getLocaleContext().getLocalizedValue(m_sSearchData, m_node.getPrecision()), m_node.getAttrType(), false);
            }
            catch (NumberFormatException nfe)
            {
                return false;
            }
        }
        else if (m_node.getAttrType().num == BasicTypeEnum.INTEGER) 
        {
          try 
          {
            // Type INTEGER is parsed as a localized integer; other types are converted directly from the
            // raw text.
            av = new AttrValue(ctx.getLocaleContext().getIntFromLocaizedValue(m_sSearchData) , m_node.getAttrType(), false);
          } 
          catch (NumberFormatException nfe) 
          {
            return false;
          }
        }
        else
        {
            av = new AttrValue(m_sSearchData, m_node.getAttrType(), false);
        }

        // Valid only when the attribute value's own type conversion also succeeded.
        return !av.didTypeConversionFail();
    }

    public String toString()
    {
        return super.toString()+"NODE=["+m_node.getPath()+"]\n";
    }

    public String getId()
    {
        // The id joins the container id, node path and a fixed suffix with no separator before the
        // suffix.
        return m_container.getId()+"_"+m_node.getPath()+"searchByNode";
    }
    
    public AttributeSearchParameters getASP() 
      throws AustinException
    {
      CategorySpecAttrib csa = new CategorySpecAttrib (m_node);
      return new AttributeSearchParameters(csa, isNegated(), getSearchData(), getPredicate().num);
    }

    public String getQuery()
    {
      // Always null; searches built from this class are described through getASP().
      return null;
    }
}
