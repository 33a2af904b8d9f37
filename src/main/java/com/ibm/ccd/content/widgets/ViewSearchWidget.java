/*
 * Shows a search box and button above a three-column table (tab, spec, attribute) listing
 * attributes of the current work entry whose names match the entered text. _init builds the text
 * box and button children and listens for the button's clicked property. On a click, _onchange
 * calls runSearch, which queries the entry's search view, stores the matching tab/EntryNode pairs
 * in m_results and invalidates the widget. _render writes the box and turns m_results into table
 * rows, and clearCaches drops both the child widget map and m_results. A search runs only while
 * the inherited m_wWorkEntryHolder is non-null.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import common.db.IQuery;
import common.db.QueryExec;
import common.enum_.gen.CatalogViewEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This widget displays an input box and submit button
 * allowing the user to enter a text string 
 * and perform a partial match search for attributes
 * with names containing that text string.
 * The result is shown as a table of tab, spec and attribute.
 */
public class ViewSearchWidget extends AbstractHighlightEntryNodeWidget
{
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private static final String SEARCH_BOX_SPAN = "search_box_span";

   private static Logger logger = Logger.getLogger (ValidationErrorWidget.class.getName ());

   public final static IWidgetName WIDGET_WSEARCHBOX = new WidgetName ("wSearchBox", "SRB", "rendering/TextBoxWidget");

   public final static IWidgetName WIDGET_WSEARCH = new WidgetName ("wSearch", "SRC", "rendering/TextButtonWidget");

   // Children widgets
   private TextBoxWidget             wSearchBox;
   private TextButtonWidget          wSearch;
   
   /**
    * Each element is an Object[] of {tab name String, EntryNode}; null means no search has
    * completed since init or clearCaches, and the table then shows its empty message.
    */
   private List m_results;
   
   /**
    * Initializes the ViewSearch.  Sets up a text box and search button.
    * Clears any previous results to be displayed.
    */   
   protected void _init () throws AustinException
   {
   	  super._init();
      
   	  // Reset on init so a re-initialised widget shows no rows from an earlier search.
   	  m_results = null;
   	  
      wSearchBox = (TextBoxWidget) buildWidget (WIDGET_WSEARCHBOX);
      wSearchBox.addAsyncListenerForProperty (this, TextBoxWidget.PROPERTY_VALUE);
      wSearchBox.setProperty (TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true);

      wSearch = (TextButtonWidget) buildWidget (WIDGET_WSEARCH);
      wSearch.setProperty (TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage (ResourceList.GENERAL_INFO_SEARCH).toString ());
      wSearch.addAsyncListenerForProperty (this, IActionWidget.PROPERTY_CLICKED);

      setProperty (PROPERTY_WORKENTRY_HOLDER, null);
   }

   /**
    * Handles submit button clicks and performs a search using the text 
    * in the text box.
    * @see com.ibm.ccd.content.widgets.AbstractHighlightEntryNodeWidget#_onchange(java.lang.String)
    */
   protected void _onchange (String sModifiedPath) throws Exception
   {
   	  super._onchange(sModifiedPath);
   	  
      // The modified path is resolved relative to the button, so only a change to the button's
      // clicked property starts a search; changes to the text box value do not.
      IPropertyName name = wSearch.computeRelativePath (sModifiedPath);

      if (name.equals (IActionWidget.PROPERTY_CLICKED))
      {
         runSearch ();
      }
   }

   /**
    * Renders the search box and search result table.
    */
   protected void _render (Writer out) throws Exception
   {
   	  renderSearchBox(out);
   	  renderSearchResults (out);
   }
   

   protected void clearCaches()
   {
     clearWidgetMap();
     
     m_results = null;
   }
   
   
   private void renderSearchBox(Writer out) throws Exception
   {
   	  // The span id comes from this widget's absolute path, so each instance writes its own
   	  // element id.
   	  out.write("<span id='" + computeAbsolutePath(SEARCH_BOX_SPAN) + "'>");
	   
  	  out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), m_ctx.getMessage (ResourceList.GENERAL_INFO_SEARCH).toString(), -1));
	  
   	  out.write("<table cellspacing=0 cellpadding=0 border=0>");
   	  out.write("<tr>");
   	  // display label
   	  out.write("<td>");
   	  out.write(m_ctx.getMessage (ResourceList.SEARCH_INFO_SEARCH_FOR).toString() + "&nbsp;"); 
   	  out.write("</td>");
   	  
   	  // add input box
   	  out.write("<td>");
   	  wSearchBox.render(out, this);
   	  out.write("</td>");
   	  
   	  // add space
   	  out.write("<td>");
   	  out.write("&nbsp;&nbsp;&nbsp;");
   	  out.write("</td>");
   	  
   	  // add button
   	  out.write("<td>");
   	  wSearch.render(out, this);
   	  out.write("</td>");
  	  out.write("</tr>");
   	  out.write("</table>");
  	  out.write(m_ctx.getGUIContext().getLook().endParagraph());
  	  out.write("</span>");

   }
   
   private void renderSearchResults(Writer out) throws Exception
   {
   	   String [] row = new String [3];
       // Three columns headed tab name, spec and attribute, matching the three slots of the row
       // array filled below.
       TableBean resultsTable = new TableBean(null, m_ctx, m_rend.getSubMenu(), m_ctx.getMessage(ResourceList.SEARCH_INFO_ATTRIBUTE_SEARCH_RESULTS).toString (), 3, new String [] {m_ctx.getMessage (ResourceList.GENERAL_INFO_TAB_NAME).toString (), m_ctx.getMessage(ResourceList.GENERAL_INFO_SPEC).toString (), m_ctx.getMessage(ResourceList.GENERAL_INFO_ATTRIBUTE).toString ()}, null);
       resultsTable.setMsgIfEmpty( "<b>" + m_ctx.getMessage (ResourceList.GENERAL_INFO_NO_ATTRIBUTES).toString () + "</b>");
       
       if (m_results != null)
       {
       	  clearWidgetMap();
          
       	  // add the search results to the table
          for (Iterator it = m_results.iterator(); it.hasNext(); )
          {
      	     Object [] res = (Object[]) it.next ();
          	 
          	 String tabName = (String) res[0];
          	 EntryNode entrynode = (EntryNode) res[1];

             // The attribute column shows the node's display string, which the superclass helper
             // computes from the node and its tab name.
             String name = getEntryNodeDisplayString(entrynode, tabName);
             
             String specName = entrynode.getNode().getSpec().getName();

	         row[0] = tabName; 
             row[1] = specName;
             row[2] = name;
          
             resultsTable.addRow(row);
          }
       }
       out.write(resultsTable.displayTable());
   }
   

   private void runSearch () throws AustinException
   {
	  // Wildcards are added on each side that lacks one: "abc" becomes "*abc*", "*abc" becomes
	  // "*abc*", and an empty box becomes "*".
	  String sSearchName = wSearchBox.getPropertyAsString (TextBoxWidget.PROPERTY_VALUE);

	  // add wild cards if there aren't ones entered
	  if (!sSearchName.startsWith("*"))
	    sSearchName = "*" + sSearchName;
	  if (!sSearchName.endsWith("*"))
	    sSearchName = sSearchName + "*";
	  
	  // Without a work entry holder there is no search view or entry to resolve nodes against, so
	  // nothing is searched and m_results keeps its earlier value.
	  if (m_wWorkEntryHolder == null)
		  return;
      
      if (!StringUtils.isEmpty(sSearchName))
      {
    	 // get the search view, item/category combo
  		 ICtgView ctgView = m_wWorkEntryHolder.getSearchView();

  		 ContainerTypeEnum containerType = ctgView.getContainer().getContainerType();
  		 int viewId = ctgView.getViewId ();
   	     CatalogViewEnum viewEnum;
    	 // Catalog containers are searched through the item edit view; every other container type
    	 // uses the category edit view.
    	 if (containerType == ContainerTypeEnum.CATALOG_ENUM)
    	   viewEnum = CatalogViewEnum.ITEM_EDIT_ENUM;
    	 else
    	   viewEnum = CatalogViewEnum.CATEGORY_EDIT_ENUM;
    	 
    	 // The pattern goes through escapeSqlSearch before the query runs against the view id and
    	 // the chosen view type number.
    	 IQuery q = QueryExec.viewNodeSearchQ(m_ctx, viewId, viewEnum.num, StringUtils.escapeSqlSearch(sSearchName));

         // Each result row holds tab name, node name and spec name in columns 0, 1 and 2.
         String[][] res = (String[][]) q.execute ();
         
         m_results = new ArrayList();
         
         for (int i = 0; i < res.length; i++)
         {
         	String tabName = res[i][0];
         	String nodeName = res[i][1];
            String specName = res[i][2]; 

         	// For example, spec "Product" and node "Color" give "Product/Color", the path looked
         	// up on the entry's master node; rows with no matching node are dropped from
         	// m_results.
         	String attrPath = specName + "/" + nodeName;
         	
            EntryNode entryNode = m_wWorkEntryHolder.getEntry().getMasterNode().getEntryNode(attrPath);
            
            // save result
            if (entryNode != null)
            {
            	m_results.add(new Object[]{tabName, entryNode});
            }
         }

      	 // Reached only after a search ran, so the widget is invalidated only once m_results has
      	 // been replaced.
      	 invalidate();
      }
   }

}
