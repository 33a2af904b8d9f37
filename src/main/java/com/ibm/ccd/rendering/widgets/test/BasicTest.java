/*
 * Builds a demo page that creates one of each basic rendering widget, gives it sample properties,
 * and, for all but the back button, wraps it in a WidgetIntrospector that receives the widget as
 * its introspected widget. _init builds and configures the widgets and stores them in fields.
 * _render then writes them to the Writer, so _init must have run first or every field is still
 * null. The dropdown and tabs introspectors also get suggestion scripts, and rendering ends with a
 * script that sets the top document title to the class name.
 */
package com.ibm.ccd.rendering.widgets.test;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;
import com.ibm.ccd.rendering.widgets.LabelWidget;
import com.ibm.ccd.rendering.widgets.MultiPagerWidget;
import com.ibm.ccd.rendering.widgets.PureImageWidget;
import com.ibm.ccd.rendering.widgets.TabsWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import common.locale.ResourceList;
import common.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

/**
 * A page widget whose own output is the back button, a rule, and the introspector views of each
 * demo widget, all rendered with this instance as parent.
 */
public class BasicTest extends AbstractWidget {
   private static Logger logger =
      Logger.getLogger(BasicTest.class.getName());

   public BasicTest()
   {
      super();
   }

   /**
    * Each name pairs the field it fills with a three-letter code and a resource path, and _init
    * passes it to buildWidget. The introspector names all share the rendering/WidgetIntrospector
    * path but keep distinct names and codes, so each wrapped widget gets its own introspector
    * instance.
    */
   public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget");
   public static final IWidget.IWidgetName WIDGET_WTEXTBTN = new IWidget.WidgetName("wTextBtn", "TBO", "rendering/TextButtonWidget");
   public static final IWidget.IWidgetName WIDGET_WTEXTBTNINTROSPECTOR = new IWidget.WidgetName("wTextBtnIntrospector", "TXI", "rendering/WidgetIntrospector");
   public static final IWidget.IWidgetName WIDGET_WIMGBTN = new IWidget.WidgetName("wImgBtn", "IMB", "rendering/ImageButtonWidget");
   public static final IWidget.IWidgetName WIDGET_WIMGBTNINTROSPECTOR = new IWidget.WidgetName("wImgBtnIntrospector", "IMI", "rendering/WidgetIntrospector");
   public static final IWidget.IWidgetName WIDGET_WCLKIMG = new IWidget.WidgetName("wClkImg", "CIM", "rendering/ClickableImageWidget");
   public static final IWidget.IWidgetName WIDGET_WCLKIMGINTROSPECTOR = new IWidget.WidgetName("wClkImgIntrospector", "CII", "rendering/WidgetIntrospector");
   public static final IWidget.IWidgetName WIDGET_WPUREIMG = new IWidget.WidgetName("wPureImg", "PIM", "rendering/PureImageWidget");
   public static final IWidget.IWidgetName WIDGET_WPUREIMGINTROSPECTOR = new IWidget.WidgetName("wPureImgIntrospector", "PII", "rendering/WidgetIntrospector");
   public static final IWidget.IWidgetName WIDGET_WCHKBOX = new IWidget.WidgetName("wChkBox", "CHB", "rendering/CheckBoxWidget");
   public static final IWidget.IWidgetName WIDGET_WCHKBOXINTROSPECTOR = new IWidget.WidgetName("wChkBoxIntrospector", "CHI", "rendering/WidgetIntrospector");
   public static final IWidget.IWidgetName WIDGET_WTEXTBOX = new IWidget.WidgetName("wTextBox", "TXB", "rendering/TextBoxWidget");
   public static final IWidget.IWidgetName WIDGET_WTEXTBOXINTROSPECTOR = new IWidget.WidgetName("wTextBoxIntrospector", "TOI", "rendering/WidgetIntrospector");
   public static final IWidget.IWidgetName WIDGET_WLABEL = new IWidget.WidgetName("wLabel", "LBL", "rendering/LabelWidget");
   public static final IWidget.IWidgetName WIDGET_WLABELINTROSPECTOR = new IWidget.WidgetName("wLabelIntrospector", "LBI", "rendering/WidgetIntrospector");
   public static final IWidget.IWidgetName WIDGET_WDROPDOWN = new IWidget.WidgetName("wDropDown", "DRD", "rendering/DropDownWidget");
   public static final IWidget.IWidgetName WIDGET_WDROPDOWNINTROSPECTOR = new IWidget.WidgetName("wDropDownIntrospector", "DDI", "rendering/WidgetIntrospector");
   public static final IWidget.IWidgetName WIDGET_WPAGER = new IWidget.WidgetName("wPager", "PGR", "rendering/MultiPagerWidget");
   public static final IWidget.IWidgetName WIDGET_WPAGERINTROSPECTOR = new IWidget.WidgetName("wPagerIntrospector", "PGI", "rendering/WidgetIntrospector");
   public static final IWidget.IWidgetName WIDGET_WTABS = new IWidget.WidgetName("wTabs", "TBS", "rendering/TabsWidget");
   public static final IWidget.IWidgetName WIDGET_WTABSINTROSPECTOR = new IWidget.WidgetName("wTabsIntrospector", "TBI", "rendering/WidgetIntrospector");


   /**
    * Set only in _init. Each introspector field holds the wrapper for the widget field just above
    * it.
    */
   private BackButtonWidget wBackButton;
   private TextButtonWidget wTextBtn;
   private WidgetIntrospector wTextBtnIntrospector;
   private ImageButtonWidget wImgBtn;
   private WidgetIntrospector wImgBtnIntrospector;
   private ClickableImageWidget wClkImg;
   private WidgetIntrospector wClkImgIntrospector;
   private PureImageWidget wPureImg;
   private WidgetIntrospector wPureImgIntrospector;
   private CheckBoxWidget wChkBox;
   private WidgetIntrospector wChkBoxIntrospector;
   private TextBoxWidget wTextBox;
   private WidgetIntrospector wTextBoxIntrospector;
   private LabelWidget wLabel;
   private WidgetIntrospector wLabelIntrospector; 
   private DropDownWidget wDropDown;
   private WidgetIntrospector wDropDownIntrospector;   
   private MultiPagerWidget wPager;
   private WidgetIntrospector wPagerIntrospector;   
   private TabsWidget wTabs;
   private WidgetIntrospector wTabsIntrospector;  
  

   /**
    * Every widget is built and configured before its introspector is built and pointed at it, so
    * the introspector never receives a null widget.
    */
   protected void _init() throws Exception {
      wBackButton = (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);    
      
      wTextBtn = (TextButtonWidget) buildWidget(WIDGET_WTEXTBTN);
      // Label and tooltip text come from locale messages through m_ctx, converted with toString
      // before being stored as properties.
      wTextBtn.setProperty( TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.RENDER_INFO_TEXTBUTTONWIDGET).toString() );
      wTextBtn.setProperty( TextButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.RENDER_INFO_TEXTBUTTONWIDGET_TOOLTIP).toString() );      
      // A one-letter access key. Each action widget here gets a different letter (T, I, C, D, and
      // N/P/G on the pager).
      wTextBtn.setProperty( IActionWidget.PROPERTY_ACCESSKEY, "T"); 
      
      wTextBtnIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WTEXTBTNINTROSPECTOR);
      wTextBtnIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wTextBtn);  

      wImgBtn = (ImageButtonWidget) buildWidget(WIDGET_WIMGBTN);
      wImgBtn.setProperty( ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.RENDER_INFO_IMAGEBUTTONWIDGET).toString() );
      wImgBtn.setProperty( ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.RENDER_INFO_IMAGEBUTTONWIDGET_TOOLTIP).toString() );    
	  wImgBtn.setProperty( IActionWidget.PROPERTY_ACCESSKEY, "I");
      // Font size is a CSS-style string, and the color properties below are bare hex strings with
      // no leading '#'.
      wImgBtn.setProperty( ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
	  wImgBtn.setProperty( ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
      // Background, hover background, highlight and shadow all get the same value.
      wImgBtn.setProperty( ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
	  wImgBtn.setProperty( ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
      wImgBtn.setProperty( ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");

      wImgBtnIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WIMGBTNINTROSPECTOR);
      wImgBtnIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wImgBtn);     

      wClkImg = (ClickableImageWidget) buildWidget(WIDGET_WCLKIMG);
      // The image source is resolved from an image resource through m_ctx rather than written as a
      // literal path.
      wClkImg.setProperty(ClickableImageWidget.PROPERTY_SRC, m_ctx.getImageString(ResourceList.RENDER_IMAGE_RENDERING_REFRESH).toString());
      wClkImg.setProperty( IActionWidget.PROPERTY_ACCESSKEY, "C");
      // Width and height are passed as strings, whereas the pager sizes further down are passed as
      // ints.
      wClkImg.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "200");      
      wClkImg.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "200");        
      wClkImg.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.RENDER_INFO_CLICKABLEIMAGEWIDGET_TOOLTIP).toString());    

      wClkImgIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WCLKIMGINTROSPECTOR);
      wClkImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wClkImg);     

      wPureImg = (PureImageWidget) buildWidget(WIDGET_WPUREIMG);
      wPureImg.setProperty(PureImageWidget.PROPERTY_WIDTH, "200");  
      wPureImg.setProperty(PureImageWidget.PROPERTY_HEIGHT, "180");  
      wPureImg.setProperty(PureImageWidget.PROPERTY_BORDER, "2");     
      // The pure image gets the same style of resolved source as the clickable image, plus an alt
      // text from a locale message.
      wPureImg.setProperty(PureImageWidget.PROPERTY_SRC, m_ctx.getImageString(ResourceList.RENDER_IMAGE_STATE_DIRTY).toString());    
      wPureImg.setProperty(PureImageWidget.PROPERTY_ALT, m_ctx.getMessage(ResourceList.RENDER_INFO_PUREIMAGEWIDGET_TOOLTIP).toString());    
      
      wPureImgIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WPUREIMGINTROSPECTOR);
      wPureImgIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wPureImg);     

      wChkBox = (CheckBoxWidget) buildWidget(WIDGET_WCHKBOX);
      // The extra text holds an onchange handler that calls submitForm() whenever the box changes.
      wChkBox.setProperty(CheckBoxWidget.PROPERTY_EXTRA, "onchange='submitForm()'");
      
      wChkBoxIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WCHKBOXINTROSPECTOR);
      wChkBoxIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wChkBox);     
      
      wTextBox = (TextBoxWidget) buildWidget(WIDGET_WTEXTBOX);
      wTextBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "TextBoxWidget");
      // This flag is passed as a boolean, unlike the string-valued properties around it.
      wTextBox.setProperty(TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true);
      
      wTextBoxIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WTEXTBOXINTROSPECTOR);
      wTextBoxIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wTextBox);    
      
      wLabel = (LabelWidget) buildWidget(WIDGET_WLABEL);
      wLabel.setProperty(LabelWidget.PROPERTY_LABEL, "LabelWidget");
      
      wLabelIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WLABELINTROSPECTOR);
      wLabelIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wLabel);    
       
      wDropDown = (DropDownWidget) buildWidget(WIDGET_WDROPDOWN);
      
      // Maps option key to display text. HashMap iteration order is not defined, so the second map
      // fixes the display order: "0"->"us", "1"->"fr", "2"->"jp" lists United States, France,
      // Japan.
      HashMap hmOptions = new HashMap();
      hmOptions.put("fr", "France");
      hmOptions.put("us", "United States");
      hmOptions.put("jp", "Japan");

	  // display position -> option key
	  HashMap hmOrderedOptions = new HashMap();
	  hmOrderedOptions.put("0", "us");
	  hmOrderedOptions.put("1", "fr");
	  hmOrderedOptions.put("2", "jp");

      // Both maps are stored as properties, and the dropdown gets the options and their order as
      // separate properties.
      wDropDown.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
	  wDropDown.setProperty(DropDownWidget.PROPERTY_ORDERED_OPTIONS, hmOrderedOptions);
      // The selected value is an option key ("us"), not its display text.
      wDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, "us");
      wDropDown.setProperty(DropDownWidget.PROPERTY_EXTRA, "onchange='submitForm()'");
      wDropDown.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "D");
      
      wDropDownIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WDROPDOWNINTROSPECTOR);
      wDropDownIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wDropDown);
	  // Suggestion text shown by the introspector. Each script line is followed by a <br> tag so
	  // that it breaks in HTML. The first script adds "uk" to the options map, and the second adds
	  // "uk" to the orderedOptions property.
	  wDropDownIntrospector.setSuggestions( "// options \n" +
								      "<br>" +
	    							  "hm = widget.getWidgetProperty(\"options\");\n" +
	    							  "<br>" +                    
	    							  "hm[\"uk\"] = \"United Kingdom\"; \n" +      
	    							  "<br>" +                 
	    							  "return hm; \n\n" +
	    							  "<br>" +  
			                          "// orderedOptions \n" +
			                          "<br>" +
			                          "hm = widget.getWidgetProperty(\"orderedOptions\");\n" +
			                          "<br>" +                    
			                          "hm.add(\"uk\"); \n" +      
			                          "<br>" +                 
			                          "return hm; \n\n" +
			                          "<br>"
     );      
      
      wPager = (MultiPagerWidget) buildWidget(WIDGET_WPAGER);
      
      // Single mode, with a list size of 100 and a maximum window size of 100.
      wPager.setProperty(MultiPagerWidget.PROPERTY_MULTI_MODE, Boolean.FALSE);
      wPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, 100);
      wPager.setProperty(MultiPagerWidget.PROPERTY_MAXWINDOWSIZE, 100);    
	  // Separate access keys for the pager's next, previous and go controls.
	  wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_NEXT, "N");
	  wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_PREVIOUS, "P");
	  wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_GO, "G");

      wPagerIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WPAGERINTROSPECTOR);
      wPagerIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wPager);
      
      // The tabs widget gets no properties here, and the suggestion script on its introspector
      // shows how to build a tab list.
      wTabs = (TabsWidget) buildWidget(WIDGET_WTABS);      

      wTabsIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WTABSINTROSPECTOR);
      wTabsIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wTabs);
      // The loop runs i from 0 to 9, producing ten entries, "Tab #0" through "Tab #9".
      wTabsIntrospector.setSuggestions("hm = [];\n" +
"<br>for (i=0; i<10; i++) { hm.add(\"Tab #\" + i); }\n" +
"<br>return hm;\n\n<br><br>");


}

   
   /**
    * The wrapped demo widgets are never rendered directly here, only through their introspectors.
    * The order of the render calls sets their order on the page.
    */
   protected void _render(Writer out) throws Exception {
      wBackButton.render(out, this);
      
      // A horizontal rule separates the back button from the introspector sections.
      out.write("<hr>");

      wTextBtnIntrospector.render(out, this);
      wImgBtnIntrospector.render(out, this);  
      wClkImgIntrospector.render(out, this);      
      wPureImgIntrospector.render(out, this);  
      wChkBoxIntrospector.render(out, this); 
      wTextBoxIntrospector.render(out, this); 
      wLabelIntrospector.render(out, this);
      wDropDownIntrospector.render(out, this);
      wPagerIntrospector.render(out, this);
      wTabsIntrospector.render(out, this);

      
      // Writes a script that sets the top document's title to the fully qualified class name, here
      // com.ibm.ccd.rendering.widgets.test.BasicTest.
      out.write(new StringBuffer().append("<script>top.document.title='").append(getClass().getName()).append("';</script>\n").toString());

   }
}
