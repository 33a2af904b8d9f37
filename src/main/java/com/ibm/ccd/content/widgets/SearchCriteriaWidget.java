/*
 * Renders one search criterion as an HTML table row and keeps an AbstractEntrySearchCriteria in
 * step with its child widgets. _init builds the include and negate check boxes and a text input,
 * then sets default properties. _setProperty pushes a new criteria object into the children,
 * switches the input between a text box and a drop down when the possible-values map changes, and
 * records predicate choices. _onchange copies edits from the children back into the criteria. The
 * criteria property must be set before any child edit or predicate change arrives, because both
 * paths call m_criteria directly.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.element.common.AbstractEntrySearchCriteria;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.locale.ResourceList;
import common.util.StringUtils;
import common.view.HTMLWidget;
import common.web.webobjects.controls.Ctrl;

import java.io.Writer;
import java.util.HashMap;

/**
 The SearchCriteriaWidget renders one search criterion: include and negate check boxes,
 predicate drop down menu and input control (text box or drop down list).
*
*/
public class SearchCriteriaWidget extends AbstractWidget
{

  // property names

  public static final IWidget.IPropertyName PROPERTY_LABEL = new IWidget.PropertyName("label");
  public static final IWidget.IPropertyName PROPERTY_SHOW_NOT = new IWidget.PropertyName("bShowNot");
  public static final IWidget.IPropertyName PROPERTY_SHOW_INPUT_CTRL = new IWidget.PropertyName("bShowInputCtrl");
  public static final IWidget.IPropertyName PROPERTY_CRITERIA = new IWidget.PropertyName("criteria");
  /**
   * Holds a HashMap of options: null selects the text box input, any other value selects a drop
   * down built from that map.
   */
  public static final IWidget.IPropertyName PROPERTY_CRITERIA_POSSIBLE_VALUES = new IWidget.PropertyName("hmPossibleValues");

  // widgets names
  public static final IWidget.IWidgetName WIDGET_INCLUDE = new IWidget.WidgetName("wInclude", "INC", "rendering/CheckBoxWidget");
  public static final IWidget.IWidgetName WIDGET_NEGATE = new IWidget.WidgetName("wNegate", "NEG", "rendering/CheckBoxWidget");
  public static final IWidget.IWidgetName WIDGET_TEXT = new IWidget.WidgetName("wText", "TEX", "rendering/TextBoxWidget");
  /**
   * Used by buildDropDown to build the drop-down input control.
   */
  public static final IWidget.IWidgetName WIDGET_LEVEL = new IWidget.WidgetName("wDropDown", "DRD", "rendering/DropDownWidget");

  // controls names
  protected static final String CTRL = "ctrl";
  /**
   * Joined to CTRL with StringUtils.concatPath to form the property name that _setProperty treats
   * as a predicate change coming from the client.
   */
  protected static final String CTRL_SELECTED_VALUE = "selectedValue";
  protected static final String CTRL_UNIQUEID = "uniqueId";

  /**
   * Only buildText creates this predicate menu, and buildDropDown sets it to null, so the menu
   * exists only while the text input is shown.
   */
  private Ctrl predCtrl;
  private CheckBoxWidget wInclude;
  private CheckBoxWidget wNegate;
  private TextBoxWidget wText;
  private DropDownWidget wDropDown;
  /**
   * The criteria being edited; it stays null until PROPERTY_CRITERIA is set with a non-null value.
   */
  private AbstractEntrySearchCriteria m_criteria;


  /* ************************************************************************
   *
   *  ----         Init operations                                       ----
   *
   ************************************************************************* */

  protected void _init() throws Exception
  { // initialize member widgets
    // ----
    wInclude = (CheckBoxWidget) buildWidget(WIDGET_INCLUDE);
    // The sync listener routes changes of the checked state to _onchange, which copies them into
    // the criteria.
    wInclude.addSyncListenerForProperty(this, CheckBoxWidget.PROPERTY_CHECKED);

    wNegate = (CheckBoxWidget) buildWidget(WIDGET_NEGATE);
    // Clicking negate runs the same script that ticks the include box, so negating a criterion
    // also includes it.
    wNegate.setProperty(CheckBoxWidget.PROPERTY_ONCLICK, getJSToCheckInclude());
    wNegate.addSyncListenerForProperty(this, CheckBoxWidget.PROPERTY_CHECKED);
    
    // build text widget by default
    buildText();
    
    // define my properties
    // ----
    setProperty(PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_UNDEFINED).toString());
    // A null map here matches the text box that buildText has just built.
    setProperty(PROPERTY_CRITERIA_POSSIBLE_VALUES, null);
    setProperty(PROPERTY_SHOW_NOT, true);
    setProperty(PROPERTY_SHOW_INPUT_CTRL, true);
  }


  /* ************************************************************************
   *
   *  ----          Sync operations                                      ----
   *
   ************************************************************************* */

  protected void _setProperty( IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f ) throws Exception
  { // props in sync :
    // --> if PROPERTY_CRITERIA && PROPERTY_CRITERIA_POSSIBLE is modified, update display
    if( pn.equals(PROPERTY_CRITERIA) ) // used if caller changed criteria object property
    {
      m_criteria = (AbstractEntrySearchCriteria) oValue;
      // A null criteria clears m_criteria but leaves the children and the display as they were.
      if( m_criteria != null)
      {
        wInclude.setProperty(CheckBoxWidget.PROPERTY_CHECKED, m_criteria.isIncluded());
        wNegate.setProperty(CheckBoxWidget.PROPERTY_CHECKED, m_criteria.isNegated());
        // The predicate is written as its localized string, the same form buildText uses for the
        // menu's default value.
        if (predCtrl != null) predCtrl.setProperty( CTRL_SELECTED_VALUE, m_criteria.getPredicate().toString(m_ctx) );
        if( wText != null) wText.setProperty(TextBoxWidget.PROPERTY_VALUE,m_criteria.getSearchData());
        // Each builder frees the other input, so at most one of these two setters applies.
        if( wDropDown != null) wDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE,m_criteria.getSearchData());
        invalidate();
      }
    }
    else if( pn.equals(PROPERTY_LABEL) )
    { // change in label, update screen
      invalidate();
    }
    else if( pn.getName().equals(StringUtils.concatPath(CTRL, CTRL_SELECTED_VALUE)) )
    { // change in pred ctrl...Update criteria
      // The posted string is mapped back to an enum through the localized values; m_criteria must
      // already be set or this throws a NullPointerException.
      m_criteria.setPredicate(  SearchPredicateEnum.getEnumFromStrValue(m_ctx, extractString(oValue)) );
      // Echoes the value back to the menu so it shows the new selection on the next render; this
      // assumes text mode, where predCtrl is non-null.
      predCtrl.setProperty(CTRL_SELECTED_VALUE, extractString(oValue));
    }
    else if( pn.equals(PROPERTY_CRITERIA_POSSIBLE_VALUES) )
    { // possible values decide how this widget displays the input (text widget or drop down list)
      // Null rebuilds the text box; any other value must be a HashMap, or the cast throws a
      // ClassCastException.
      if(oValue == null)
        buildText();
      else
        buildDropDown((HashMap) oValue);

      invalidate();
    }
    else if( pn.equals(PROPERTY_SHOW_NOT) || pn.equals(PROPERTY_SHOW_INPUT_CTRL))
      invalidate();
  }

  /* ************************************************************************
   *
   *  ----          onchange operations                                  ----
   *
   ************************************************************************* */

  protected void _onchange( String sModifiedPath ) throws Exception
  { // update criteria
    // ---
    IWidget.IPropertyName pn = wInclude.computeRelativePath(sModifiedPath);

    // Each child in turn resolves the modified path relative to itself, and the first one whose
    // value property matches decides which criteria field is updated.
    if( pn.equals(wInclude.PROPERTY_CHECKED))
      m_criteria.setIncluded( wInclude.getPropertyAsBoolean(wInclude.PROPERTY_CHECKED) );
    else
    {
      pn = wNegate.computeRelativePath(sModifiedPath);
      if( pn.equals(wNegate.PROPERTY_CHECKED))
        m_criteria.setNegated( wNegate.getPropertyAsBoolean(wNegate.PROPERTY_CHECKED));
      else
      {
        // The drop down is checked first and returns once matched; because the builders free the
        // other input, only one of the two exists.
        if( wDropDown != null)
        {
          pn = wDropDown.computeRelativePath(sModifiedPath);
          if( pn.equals(wDropDown.PROPERTY_SELECTED_VALUE))
          {
            m_criteria.setSearchData( wDropDown.getPropertyAsString( wDropDown.PROPERTY_SELECTED_VALUE));
            return;
          }
        }
        if( wText != null)
        {
          // if wText entry is modified, update search data
          pn = wText.computeRelativePath(sModifiedPath);
          if( pn.equals(wText.PROPERTY_VALUE))
            m_criteria.setSearchData( wText.getPropertyAsString( wText.PROPERTY_VALUE));
        }
      }
    }
  }

  /* ************************************************************************
   *
   *  ----                 Rendering operations                          ----
   *
   ************************************************************************* */

  protected void _render( Writer out ) throws Exception
  { // build display
    // ---
    out.write("<table cellspacing=0 cellpadding=0 border=0 width='100%' style='border-top=1 solid #a4a4a4; border-left=1 solid #a4a4a4'>");
    out.write("<tr>");

    // td 1 : check box and predicate drop down menu : an inner table
    // -----
    out.write("<td width=287>");

    // The left cell is fixed at 287 pixels and holds the include box, the label, and a
    // right-aligned group with the negate box and the predicate menu.
    out.write("<table border=0 cellpadding=0 cellspacing=0 width=287>");
    out.write("<tr>");

    out.write("<td>");
    wInclude.render(out, this);
    out.write("</td>");

    out.write("<td nowrap>");
    out.write("&nbsp;<b>");
    out.write(getPropertyAsString(PROPERTY_LABEL));
    out.write("</b>&nbsp;");
    out.write("&nbsp;");
    out.write("</td>");

    out.write("<td nowrap width=100% align=right>");
    out.write("<table border=0>"); // inner table around Not checkbox and predicate drop down menu
    out.write("<tr>");

    if( getPropertyAsBoolean(PROPERTY_SHOW_NOT) )
    {
      out.write("<td>");
      out.write( "<font size=1><b>"+ m_ctx.getMessage(ResourceList.TABLE_INFO_NOT).toString() + "&nbsp;</b></font>");
      out.write("</td>");

      out.write("<td>");
      wNegate.render(out, this);
      out.write("</td>");
    }

    // The input-control flag hides the predicate menu as well as the value input in the second
    // cell.
    if( getPropertyAsBoolean(PROPERTY_SHOW_INPUT_CTRL) )
    {
      out.write("<td>");
      // In drop-down mode predCtrl is null, so this cell is left empty.
      if( predCtrl != null) out.write( predCtrl.toString() );
      out.write("</td>");
    }

    out.write("</tr>");

    out.write("</table>");
    out.write("</td>");

    out.write("</tr>");
    out.write("</table>");

    out.write("</td>");

    // td 2 : display input control (text or drop-down list) defined in sync...
    // -----
    out.write("<td>");
    // The text box takes precedence if both inputs exist, although the builders keep only one.
    if( getPropertyAsBoolean(PROPERTY_SHOW_INPUT_CTRL) ) {  // display input ctrl if asked
      if( wText != null) wText.render(out, this);
      else if( wDropDown != null) wDropDown.render(out, this);
    }
    out.write("</td>");

    out.write("</tr>");
    out.write("</table>");
  }

  /* ************************************************************************
  *
  *  ----                 Widget build methods                          ----
  *
  ************************************************************************* */

  private void buildDropDown( HashMap hmOptions) throws Exception
  { // remove text widget if exists
    if( null != wText)
    {
      // Frees the text widget before the drop down replaces it, so only one input stays
      // registered.
      wText.freeWidget();
      wText = null;
    }
    // (re)build drop down menu using hashmap
    if( null == wDropDown) wDropDown = (DropDownWidget) buildWidget(WIDGET_LEVEL);
    // A drop down that already exists is reused, and only its options are replaced with the new
    // map.
    wDropDown.setProperty( DropDownWidget.PROPERTY_OPTIONS, hmOptions);

    // Choosing a value in the drop down ticks the include box.
    wDropDown.setProperty(DropDownWidget.PROPERTY_ONCHANGE, getJSToCheckInclude());

    wDropDown.addSyncListenerForProperty(this, wDropDown.PROPERTY_SELECTED_VALUE);
    // Dropping the predicate menu hides it, but the criteria keeps whatever predicate it already
    // had.
    predCtrl = null;
  }

  /**
   * Builds the text input (or reuses an existing one) and builds a new string predicate menu,
   * after freeing any drop down.
   */
  private void buildText() throws Exception
  { // remove drop down menu if exists
    if( null != wDropDown)
    {
      wDropDown.freeWidget();
      wDropDown = null;
    }
    // (re)build text widget
    if( null == wText)  { wText = (TextBoxWidget) buildWidget( WIDGET_TEXT ); }

    // set texbox properties not defined by default buildWidget method
    wText.setProperty(wText.PROPERTY_SIZE, "32");
    // Shows 32 characters and accepts at most 128.
    wText.setProperty(wText.PROPERTY_MAXLENGTH, "128");
    // ALWAYS_TEXTBOX selects a single-line text box rather than a text area.
    wText.setProperty( wText.PROPERTY_TEXTBOX_OR_TEXTAREA,TextBoxWidget.ALWAYS_TEXTBOX);                        // textbox
    // Both pasting and typing tick the include box, so entering a value marks the criterion as
    // included.
    wText.setProperty( wText.PROPERTY_ONPASTE, getJSToCheckInclude() );
    wText.setProperty( wText.PROPERTY_ONKEYPRESS, getJSToCheckInclude() );

    wText.addSyncListenerForProperty( this, wText.PROPERTY_VALUE );

    // other widget (drop down menus of predicates)
    String sValue = SearchPredicateEnum.BEGINS_WITH_ENUM.toString(m_ctx);
    // Style for the predicate menu: an 8pt font and a width of 150.
    HashMap hmStyle = new HashMap();
    hmStyle.put("font-size","8pt");
    hmStyle.put("width","150");
    // The menu offers predicates for the string type, and begins-with is passed both as the
    // default and as the selected value.
    predCtrl = HTMLWidget.getPredicateWidgetForType( m_ctx, BasicTypeEnum.STRING_ENUM, sValue, sValue, true );
    // The unique id is this widget's path plus CTRL, so client changes come back under the ctrl
    // path that _setProperty matches.
    predCtrl.setProperty( CTRL_UNIQUEID, StringUtils.concatPath( getWidgetPath(),CTRL) );
    predCtrl.setStyle( hmStyle );
  }


  // js to set check box corresponding to this object Include to true when value is changed
  private String getJSToCheckInclude()
  {
    // The script finds the include box's element by its absolute path, sets its value to true and
    // fires its onchange, so the change syncs back through _onchange into setIncluded.
    StringBuffer buffer = new StringBuffer();
      buffer.append("var wInclude = getElement(\"");
      buffer.append(wInclude.computeAbsolutePath(wInclude.PROPERTY_CHECKED));
      buffer.append("\"); ");
      buffer.append("if (wInclude) { wInclude.value = true; wInclude.onchange(); }");

    return buffer.toString();
  }

}
