package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.LabelWidget;

import common.enum_.gen.CategoryCommonAttrsEnum;
import common.error.AustinException;
import common.locale.ResourceList;

import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/**
 * Common attributes panel for a category entry; adds the hierarchy path attribute, parent path,
 * level and, when there are several parents, the other parent paths.
 */
public class CategoryCommonAttributes extends EntryCommonAttributes {

	public static final String copyright = "Licensed Material - Property of Example , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public static final IWidget.IWidgetName WIDGET_WCATEGORYPARENTPATH  =  new IWidget.WidgetName("wCategoryParentPath", "CPP", "rendering/LabelWidget");
	public static final IWidget.IWidgetName WIDGET_WCATEGORYOTHERPARENTPATHS  =  new IWidget.WidgetName("wCategoryOtherParentPaths", "COP", "rendering/LabelWidget");
	public static final IWidget.IWidgetName WIDGET_WCATEGORYLEVEL  =  new IWidget.WidgetName("wCategoryLevel", "CLV", "rendering/LabelWidget");

	public static final IWidget.IWidgetName WIDGET_WPATHNODEWIDGET  =  new IWidget.WidgetName("wPathNodeWidget", "PNW", "content/EntryNodeWidget");

	public static final String PATH_ATTRIBUTE_LABEL = "Hierarchy Path Attribute";

	/*
	 * Widgets
	 */
	protected EntryNodeWidget m_wPathNodeWidget;
	private LabelWidget m_wCategoryParentPath;
	private LabelWidget m_wCategoryOtherParentPaths;
	private LabelWidget m_wCategoryLevel;
	private boolean m_bHasMultipleParents = false;

	protected void _init() throws Exception {
		super._init();
		// Search forms skip the label widgets, so these fields stay null and every later use is
		// guarded by usedForSearch().
		if (!usedForSearch()) {
			this.m_wCategoryParentPath = (LabelWidget) buildWidget(WIDGET_WCATEGORYPARENTPATH);
			this.m_wCategoryOtherParentPaths = (LabelWidget) buildWidget(WIDGET_WCATEGORYOTHERPARENTPATHS);
			this.m_wCategoryLevel = (LabelWidget) buildWidget(WIDGET_WCATEGORYLEVEL);
		}
	}

	/**
	 * Return the name of the path node widget.
	 * @return the name of the path node widget.
	 */
	protected IWidget.IWidgetName getPathNodeWidgetName() {
		return WIDGET_WPATHNODEWIDGET;
	}

	/**
	 * Allows to set the following properties.
	 * - PROPERTY_WORKENTRY_HOLDER
	 * - PROPERTY_WORKENTRY_STATE
	 * - PROPERTY_ACTIVE_PANE
	 * @param pn	the property name
	 * @param oValue	the property value
	 * @param f	the flag to specify if the property can be modified in the widget or not.
	 */
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
		super._setProperty(pn, oValue, f);
		if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
			if (this.m_wPathNodeWidget!=null) {
				this.m_wPathNodeWidget.setProperty(PROPERTY_WORKENTRY_HOLDER, this.m_wWorkEntryHolder, f);
			}
		} else if (pn.equals(PROPERTY_WORKENTRY_STATE)) {
			if (this.m_wPathNodeWidget!=null) {
				this.m_wPathNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENABLED, oValue);
			}
		} else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
			this.m_iActivePane = extractInt(oValue);
			// The path widget is refreshed with FORCE only when the pane that shows it becomes
			// active.
			if (this.m_iActivePane==getPaneWhereShown()) {
				if (this.m_wPathNodeWidget!=null) {
					this.m_wPathNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, this.m_wWorkEntryHolder, IWidget.FORCE);
				}
			}
		}
	}

	/*!
	\brief Initializes the Entry Node Widgets used to displayed the data for each attribute of the catalog entry 
	that is being edited or created (e.g. displayName, uniqueName, etc...).
	\param f the flags that can be used to force the set property to affect all the widgets.
	*/
	protected void initEntryNodeWidgets(IWidget.ISetPropertyFlag f) throws AustinException {
		// Read before the parent builds the node widgets so the multiple-parents flag and the
		// labels are current.
		readCommonAttributes();
		super.initEntryNodeWidgets(f);
		EntryNode rootEntryNode = this.m_entry.getMasterNode();
		INode pathNode = ((ICategoryTree)this.m_entry.getContainer()).getPathAttribute();
		String pathNodePath = pathNode.getPath();
		// If the path attribute already has a row, its title is extended instead of building a
		// second widget; m_wPathNodeWidget then stays as it was, possibly null.
		Object[] tuple = (Object[])this.m_pathToTitle.get(pathNodePath);
		if (tuple==null) {
			EntryNode pathEntryNode = rootEntryNode.getEntryNode(pathNodePath);
			this.m_wPathNodeWidget = (EntryNodeWidget)buildWidget(getPathNodeWidgetName());
			this.m_wPathNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENTRY_NODE, pathEntryNode, f);
			tuple = new Object[] {
				m_ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_PATH_ATTRIBUTE).toString(),
				this.m_wPathNodeWidget
			};
			this.m_pathToTitle.put(pathNodePath, tuple);
		} else {
			tuple[0] = tuple[0] + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + m_ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_PATH_ATTRIBUTE).toString();
		}
		if (this.m_wPathNodeWidget!=null) {
			this.m_wPathNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, this.m_wWorkEntryHolder, IWidget.FORCE);
		}
	}

	/*!
	\brief Returns true if this widget is used for a search form (in this case some widgets must be ignored).
	\return true if this widget is used for a search form.
	*/
	protected boolean usedForSearch() {
		return false;
	}

	protected void renderRows(Writer w) throws Exception {
		super.renderRows(w);
		if (!usedForSearch()) {
			// Row numbering restarts at 1 here only for shading; it is independent of the rows
			// rendered by the parent.
			int jRow = 1;
			renderRow(w, m_ctx.getMessage(ResourceList.WIDGETS_INFO_PARENT_PATH).toString(), m_wCategoryParentPath, jRow++); 
			renderRow(w, m_ctx.getMessage(ResourceList.WIDGETS_INFO_LEVEL).toString(), m_wCategoryLevel, jRow++); 
			if (m_bHasMultipleParents) {
				renderRow(w, m_ctx.getMessage(ResourceList.WIDGETS_INFO_OTHER_PARENT_PATHS).toString(), m_wCategoryOtherParentPaths, jRow++); 
			}
		}
	}

	protected void readCommonAttributes() throws AustinException {
		// Fallback parent path when the category has no parent paths: the container name, not
		// wrapped.
		String parentPath = m_entry.getContainer().getName();
		String otherParentDisplayPaths = "";

		ICategory category = (ICategory)this.m_entry;
		String sHTMLDelimiter = m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_FULL_PATH_DELIMITER).toString(-1, -1, "absmiddle");
		List displayPathsAndRawPaths = category.getFullParentDisplayPathsAndRawPathsSorted(sHTMLDelimiter, "/", "/");
		// A change in whether there are several parents adds or removes a row, so the whole widget
		// must be re-rendered rather than only its labels.
		if (((displayPathsAndRawPaths.size()>1) && this.m_bHasMultipleParents==false) || //-> add
			((displayPathsAndRawPaths.size()<2) && this.m_bHasMultipleParents==true)) { //-> remove
			invalidate();
		}
		this.m_bHasMultipleParents = displayPathsAndRawPaths.size()>1;
		String aDisplayPath;
		String aRawPath;
		int counter=0;
		for (Iterator displayPathIterator = displayPathsAndRawPaths.iterator(); displayPathIterator.hasNext();) {
			String[] tuple = (String[])displayPathIterator.next();
			aDisplayPath = tuple[0];
			aRawPath = tuple[1];
			// The first sorted path becomes the parent path; later ones go into the other paths,
			// joined by <br>. With three paths, the second has no leading break and the third has
			// one.
			if (counter>0) {
				otherParentDisplayPaths +=
					((counter>1)?"<br>":"") +
					"<map title='" + encodeAttribute(aRawPath) + "'>" +
						aDisplayPath +
					"</map>";
			} else {
				parentPath =
					"<map title='" + encodeAttribute(aRawPath) + "'>" +
						aDisplayPath +
					"</map>";
			}
			counter++;
		}
		if (!usedForSearch()) {
			this.m_wCategoryParentPath.setProperty(LabelWidget.PROPERTY_LABEL, parentPath);
			this.m_wCategoryOtherParentPaths.setProperty(LabelWidget.PROPERTY_LABEL, otherParentDisplayPaths);
			this.m_wCategoryLevel.setProperty(LabelWidget.PROPERTY_LABEL, 
												"" + WorkEntryHolder.getEntryAttrValue(m_ctx, this.m_entry, CategoryCommonAttrsEnum.LEVEL_ENUM.db));
		}
	}

	/**
	 * Escapes the five HTML-special characters, including the single quote, as &#39;; for example,
	 * a'b becomes a&#39;b. A null input returns null.
	 */
	private static String encodeAttribute(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '\'': sb.append("&#39;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/*!
	\brief Renders the label that is going to be displayed on the left side of the panel.
	\param w		the writer where the label is rendered.
	\param sLabel	the label that needs to be rendered.
	*/
	protected void renderLabel(Writer w, String sLabel) throws Exception {
		w.write("<table border='0' cellpadding='0' cellspacing='0' width='287'>\n");
		w.write("<tr>");
		{
			w.write("<td nowrap>");
			w.write("&nbsp;<b>");
			w.write(sLabel);
			w.write("</b>&nbsp;");
			w.write(m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, "", 1, 20, "absmiddle", 0));
			w.write("&nbsp;");
			w.write("</td>");
		}
		w.write("</tr>");
		w.write("</table>");
	}

	protected void renderRow(Writer w, String sLabel, IWidget w1, int jRow) throws Exception {
		// Alternates row shading: even rows are darker, and row 1, which is the parent path, is
		// light.
		String sBgColor = (jRow%2==0)?"#e4e4e4":"#f4f4f4";
		w.write("<tr>");
		{
			w.write("<td><table border='0' cellspacing='0' cellpadding='1' width='100%' style='border-top: 1px solid #a4a4a4; border-left: 1px solid #a4a4a4'><tr>");
			{
				// Matches the 287-pixel label table width written in renderLabel so the label
				// columns line up.
				w.write("<td bgcolor='" + sBgColor + "' width='" + 287 + "'>");
				renderLabel(w, sLabel);
				w.write("</td>");
				w.write("<td bgcolor='" + sBgColor + "'>");
				w1.render(w, this);
				w.write("</td>");
			}
			w.write("</tr></table></td>");
		}
		w.write("</tr>");
	}

}
