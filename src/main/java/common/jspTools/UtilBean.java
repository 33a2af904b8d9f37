package common.jspTools;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.ScriptTypeEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRsmRoleToScriptMap;
import common.gendb.GenSecRsmRoleToScriptMapTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.interpreter.util.ScriptManager;
import common.locale.AustinLocale;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.Companies;
import common.util.Configuration;
import common.util.Const;
import common.util.LocaleUtils;
import common.util.StringUtils;
import common.util.TestUtils;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * utility methods for JSP files. It provides HTML render capabilities.
 * 
 */
public class UtilBean
{
    public static final String copyright="Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

    /**
     * Receives the error text and exception from showError.
     */
    private static Logger logger = Logger.getLogger(UtilBean.class.getName());

    // JS code type passed to SelectInputCtrl.setJs().
    public static final int SECRET_JS_CODE = 65789;

    //-------------------- general utils --------------------

    /**
     * Returns an ArrayList of String values, starting at <B>start</B>,
     *  up to <B>end</B>, and separeted by <B>increment</B>.
     */
    public static ArrayList getNumberDropDownValues(int start, int end, int increment)
    {
        ArrayList values = new ArrayList();

        // Steps from start while below end, then always appends end, so end is never listed twice.
        // For example, (0, 10, 3) gives 0, 3, 6, 9, 10, and (0, 9, 3) gives 0, 3, 6, 9. With start
        // at or above end only end is returned. Callers pass a positive increment, because the
        // loop ends only when i reaches end.
        for (int i=start; i<end; i+=increment)
        {
            values.add(i+"");
        }
        values.add(end+"");

        return values;
    }

    //-------------------- <MAP> wrap tools --------------------
    /*
    * <map title="tooltip">
    *   <table border=0 cellspacing=0 cellpadding=0><tr><td>
    *     button HTML code
    *   </td></tr></table>
    * </map>
    */
    /** Wraps the text button code in a single-cell table */
    private static String wrapTextButton(AustinContext ctx, String s)
    {
        return "\n"+
               "<table border=0 cellspacing=0 cellpadding=0><tr><td>"+ s + "</td></tr></table>\n";
    }

    //-------------------- Button methods : javascript --------------------

    /**
     * Builds a link around <b>str</b> carrying the given <b>js</b> attributes.
     *
     * If bButton is set, the text/image is wrapped with two div tags and
     * rendered as a skinnable button using the submit_button, submit_buttonover
     * and submit_buttondown classes.
     *
     * sButtonText - This parameter is for text to appear after the first image
     *				like a drop down menu
     */
    public static String getSubmitButtonJS(AustinContext ctx, String str, String js, boolean bButton, String sButtonText)
    {
        // Trailing text gets a non-breaking space in front so it does not touch the image. A null
        // text adds nothing.
        if (sButtonText !=null)
        {
        	sButtonText ="&nbsp;"+sButtonText;
        }
        else
        	sButtonText = "";

        StringBuffer sbjs = new StringBuffer();
        // Every result starts with a single space, in both layouts.
        sbjs.append(" ");
        // In button form the anchor wraps the whole cell. The three submit_button classes are
        // swapped on mouse events, and the spacer image sets the button height to 17.
        if (bButton)
        {
            sbjs.append("\n"+
                        "<table border=0 cellspacing=0 cellpadding=0><tr><a href='' hidefocus='true' STYLE='text-decoration:none' "+js+"><td>"+
                        ""+
                        "<div class='submit_button' onMouseOver=\"this.className='submit_buttonover'\" onMouseOut=\"this.className='submit_button'\" onMouseDown=\"this.className='submit_buttondown'\" onMouseUp=\"this.className='submit_buttonover'\">"+
                        ""+
                        "<div style='display:inline; padding:0; margin:0;'>"+
                        ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER,1,17,"absmiddle",null)+
                        ""+
                        str+
                        "</div><div style='position:relative; top:0px; display:inline; padding:0; margin0; margin-bottom:3px;'>"+sButtonText+"</div></div>"+
                        ""+
                        "</td></a>"+
                        ""+
                        "</tr></table>\n");
        }
        else
        {
            // js is written as raw anchor attributes, so callers pass complete attribute text such
            // as onClick='...; return false'. Without return false the empty href reloads the
            // page.
            sbjs.append("<a href='' hidefocus='true' STYLE='text-decoration:none' "+js+">"+str+sButtonText+"</a>");
        }

        return sbjs.toString();
    }


    /**
     *  this function generates JS code for IMAGE buttons
     */
    public static String getSubmitButtonJS(AustinContext ctx, MessageBundle.Image img, String alt, String js, boolean bButton, String sButtonText)
    {
        return getSubmitButtonJS(ctx, img.toString(alt), js, bButton, sButtonText);
    }

    /**
     *  this function generates JS code for IMAGE buttons
     */
    public static String getSubmitButtonJS(AustinContext ctx, MessageBundle.Image img, String alt, int width, int height,
                                           String align, String js, boolean bButton, String sButtonText)
    {
        return getSubmitButtonJS(ctx, img.toString(alt,width,height,align), js, bButton, sButtonText);
    }


    /**
     *  this function generates JS code for TEXT buttons
     */
    public static String getSubmitButtonJS(AustinContext ctx, MessageBundle.Map map, String alt, String js, boolean bButton, String sButtonText)
    {
        String title = (alt!=null && !alt.equals(""))?" title=\""+alt+"\"":"";
        // bButton is not used here; the inner call always passes true. An empty or null alt adds
        // no title attribute.
        return wrapTextButton(ctx, "<map"+title+">"+
                              getSubmitButtonJS(ctx, map.getText(), js, true, sButtonText)+
                              "</map>");
    }

    /**
     *  this function generates JS code for IMAGE and TEXT buttons
     */
    public static String getSubmitButtonJS(AustinContext ctx, MessageBundle.ImageMapLink imgMap, String alt, String js, boolean bButton, String sButtonText)
    {
        if (imgMap instanceof MessageBundle.Map)
        {
            // Text maps are always rendered as buttons, whatever bButton says. Any other
            // ImageMapLink is cast to Image.
            return getSubmitButtonJS(ctx, (MessageBundle.Map)imgMap, alt, js, true, sButtonText);
        }
        return getSubmitButtonJS(ctx, (MessageBundle.Image)imgMap, alt, js, bButton, sButtonText);
    }

    /**
     * this function generates JS code for IMAGE buttons, using the image's default rendering
     */
    public static String getSubmitButtonJS(AustinContext ctx, MessageBundle.Image img, String js, boolean bButton, String sButtonText)
    {
        return getSubmitButtonJS(ctx, img.toString(), js, bButton, sButtonText);
    }

    /** this function generates JS code for Text buttons */
    public static String getSubmitButtonJS(AustinContext ctx, MessageBundle.Map map, String js, boolean bButton)
    {
        return getSubmitButtonJS(ctx, map, map.getAlt(), js, bButton, null);
    }
    
    
    
    //-------------------- Button methods : form submit buttons --------------------

    /**
     * this function submits the form IF its onsubmit handler returns true
     */
    private static String getSubmitButton(AustinContext ctx, String str, String formName, boolean bButton, String sButtonText)
    {
        // Calling submit() from script does not run the form's onsubmit handler, so the handler is
        // called first and its result decides. The form must be reachable as document.formName and
        // must define onsubmit. The trailing return false keeps href='' from reloading the page.
        return getSubmitButtonJS(ctx, str, "onClick='if (document."+formName+".onsubmit()==true) { document."+formName+".submit(); }"+"; return false'", bButton, sButtonText);
    }

    /**
     * this function submits the form IF its onsubmit handler returns true
     */
    public static String getSubmitButton(AustinContext ctx, MessageBundle.Image img, String formName, boolean bButton, String sButtonText)
    {
        return getSubmitButton(ctx, img, img.getAlt(), formName, bButton, sButtonText);
    }

    public static String getSubmitButton(AustinContext ctx, MessageBundle.Map map, String formName, boolean bButton)
    {
        return getSubmitButton(ctx, map, map.getAlt(), formName, bButton);
    }
    
    /**
     * this function submits the form IF its onsubmit handler returns true
     */
    public static String getSubmitButton(AustinContext ctx, MessageBundle.Image img, String alt, String formName, boolean bButton, String sButtonText)
    {
        return getSubmitButton(ctx, img.toString(alt), formName, bButton, sButtonText);
    }

    /**
     * this function submits the form IF its onsubmit handler returns true
     */
    public static String getSubmitButton(AustinContext ctx, MessageBundle.Image img, String alt, int width, int height, String align,
                                         String formName, boolean bButton, String sButtonText)
    {
        return getSubmitButton(ctx, img.toString(alt,width,height,align), formName, bButton, sButtonText);
    }

    /**
     * this function submits the form IF its onsubmit handler returns true
     */
    public static String getSubmitButton(AustinContext ctx, MessageBundle.Map map, String alt, String formName, boolean bButton)
    {
        String title = (alt!=null && !alt.equals(""))?" title=\""+alt+"\"":"";

        // bButton is not used; the text map is always rendered as a button with no trailing text.
        return wrapTextButton(ctx, "<map"+title+">"+
                              getSubmitButton(ctx, map.getText(), formName, true, null)+
                              "</map>");
    }


    /**
     * create a <I> Left Arrow XXX Tab Name </I> button that submits the given form to go backwards
     */
    public static String getBackLinkButton(AustinContext ctx, String str, String formName)
    {
        return getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_BACKLINK_LEFT_CAP), str, formName, true, null);
    }

    //-------------------- Button methods : simple links (a href)--------------------

    //function to create button links (i.e., goes to text or image while creating a button)
    private static String getURLButton(AustinContext ctx, String text, String url, boolean bUseButtons)
    {
        StringBuffer urlb = new StringBuffer();
        // The random suffix gives each button its own outer and inner cell ids when several share
        // a page.
        String unique = ""+(int)(Math.random()*Integer.MAX_VALUE);
        String idLeftCap = "button_inner_"+unique;
        String idBack = "button_outer_"+unique;
        urlb.append("\n");

        if (bUseButtons)
        {
            // url is written after href= with no quotes added here. It must carry its own quotes
            // or contain no spaces.
            urlb.append("<table border=0 cellspacing=0 cellpadding=0><tr><td id='button_outer_"+unique+"' style=\"padding-left:1;padding-right:1;padding-top:1;padding-bottom:1\">"+
                			" <table border=0 cellspacing=0 cellpadding=0 height='21'><tr>"+
                			"   <td id='button_inner_"+unique+"' height='21' nowrap bgcolor='#d4d4d4' "+
                			"     style=\"font-size:8pt; font-weight:bold; padding-left:3; padding-right:2; padding-top:1; padding-bottom:1; "+
                			"     color:#000000; border-color:747474; border-style:solid; border-width:1px;\">"+
                			"     <a href="+url+" STYLE='text-decoration:none; color:#000000' >"+
                			"     "+text+"</a>"+
                			"  </td></tr></table>"+
                			"</td></tr></table>"+
                			"");
        }
        else
        {
        	urlb.append("<a href="+url+" STYLE='text-decoration:none'>"+text+"</a>");
        }

        return urlb.toString();
    }

    /**
     * this function generates a URL with a Button appearance
     */
    public static String getURLButton(AustinContext ctx, MessageBundle.Map map, String url, boolean bUseButton)
    {
        // A null alt means no title attribute on the map.
        return getURLButton(ctx,map,(String)null,url,bUseButton);
    }

    /**
     * this function generates a URL with a Button appearance
     */
    public static String getURLButton(AustinContext ctx, MessageBundle.Image img, String url, boolean bUseButton)
    {
        return getURLButton(ctx, img, (String)null, url, bUseButton);
    }

    /**
     * this function generates a URL with a Button appearance
     */
    public static String getURLButton(AustinContext ctx, MessageBundle.Map map, String alt, String url, boolean bUseButton)
    {
        String title = (alt!=null && !alt.equals(""))?" title=\""+alt+"\"":"";

        // bUseButton is not used; text maps always get the button layout.
        return wrapTextButton(ctx, "<map"+title+">"+
                              getURLButton(ctx, map.getText(), url, true)+
                              "</map>");
    }

    /**
     * this function generates a URL with a Button appearance
     */
    public static String getURLButton(AustinContext ctx, MessageBundle.Image img, String alt, String url, boolean bUseButton)
    {
        return getURLButton(ctx, img.toString(alt), url, bUseButton);
    }
    
    

    /**  return Austin font settings   */
    public static String getHeadFont()
    {
        return "";
    }

    /**  return Austin font settings   */
    public static String getAppFont(AustinContext ctx)
    {
        int     base_font_size_setting = 8;
        String base_font_size_return = "";
        try
        {
            // If the setting lookup throws, the size stays 8. checkInt is also given 8 as its
            // fallback, and the error is printed rather than rethrown.
            base_font_size_setting = StringUtils.checkInt(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.BASE_FONT_SIZE_ENUM.db,  "DEFAULT_INSTANCE"),8);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

                        // Most rules use the base size; wizard classes use base + 1 and module
                        // button and search classes use base - 1. With a setting of 10 that is
                        // 10pt, 11pt and 9pt. The font family is added only when GB18030_enabled
                        // is exactly "on"; it defaults to "off".
                        base_font_size_return = "\n" +
                                                "<style>\n" +
                                                "body { font-size:"+base_font_size_setting+"pt; "+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                "td { font-size:"+base_font_size_setting+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                "textarea { font-size:"+base_font_size_setting+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                "input { font-size:"+base_font_size_setting+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                "select { font-size:"+base_font_size_setting+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".form { font-size:"+base_font_size_setting+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".tablebean_even { font-size:"+base_font_size_setting+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".tablebean_odd_product { font-size:"+base_font_size_setting+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".formfixed { font-size:"+base_font_size_setting+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".module_list { font-size:"+base_font_size_setting+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".wizard_current { font-size:"+(base_font_size_setting+1)+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".wizard_before { font-size:"+(base_font_size_setting+1)+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".wizard_after { font-size:"+(base_font_size_setting+1)+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".module_button { font-size:"+(base_font_size_setting-1)+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".module_button_over { font-size:"+(base_font_size_setting-1)+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".module_button_down { font-size:"+(base_font_size_setting-1)+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".table_search_header { font-size:"+(base_font_size_setting-1)+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".table_search_cell { font-size:"+(base_font_size_setting-1)+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                ".table_search_form { font-size:"+(base_font_size_setting-1)+"pt;"+((Configuration.getValue("GB18030_enabled","off").equals("on")) ? "Font-family: \u5b8b\u4f53-18030": "")+" }\n" +
                                                "</style>\n" +
                                                "\n";

        return ""+ base_font_size_return + "";
    }

    /**  return Austin Toolbar position settings   */
    public static String getToolbarPos(AustinContext ctx)
    {
        String     toolbar_pos_setting = "";
        String     toolbar_pos_return = "";
        try
        {
            // "top" is passed to checkString as the fallback. If the lookup throws, the value
            // stays "" and the error is only printed.
            toolbar_pos_setting = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TOOLBAR_POS_ENUM.db,  "DEFAULT_INSTANCE"),"top");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

                // Exposes the setting to page scripts as the global variable toolbarPos.
                toolbar_pos_return = "\n" +
                                    "<script type=\"text/javascript\">\n" +
                                    "var toolbarPos = \""+toolbar_pos_setting+"\";\n" +
                                    "</script>\n" +
                                    "\n";
        return ""+ toolbar_pos_return + "";
    }


/**
     * Create a select based on two arrays of values, descriptions, and selectedValue.
     * <br><br>
     * Assert : <b>values</b> and <b>descriptions</b> both have the same size.
     *
     * @param ctx austin context
     * @param name name of drop down
     * @param values array of values :
     * @param descriptions array of descriptions
     * @param selectedValue selected value for the drop down
     * @param js optional javascript
     * @return HTML select code
     */
    public static String dropDown(AustinContext ctx, String name,
                                  String[] values, String[] descriptions,
                                  String selectedValue, String js)
    {
        return dropDown(ctx, name,
                        values, descriptions,
                        selectedValue, js, true);
    }
   
    public static String getDropDownText(String[] values, String[] descriptions,
             String selectedValue){
    String res="";
    for (int j=0; j<values.length; j++)
	 {
			// The first matching value wins. A null selectedValue or no match returns "".
			// descriptions must be at least as long as values.
			if (values[j].equals(selectedValue))
			{
				res= descriptions[j];
				
				break;
			}
	 }
    return res;
   }
    /**
     * Create a select based on two arrays of values, descriptions, and selectedValue.
     * <br><br>
     * Assert : <b>values</b> and <b>descriptions</b> both have the same size.
     *
     * @param ctx austin context
     * @param name name of drop down
     * @param values array of values :
     * @param descriptions array of descriptions
     * @param selectedValue selected value for the drop down
     * @param js optional javascript
     * @param sort if true, sort the values/descriptions
     * @return HTML select code
     */
    public static String dropDown(AustinContext ctx, String name,
                                  String[] values, String[] descriptions,
                                  String selectedValue, String js, boolean sort)
    {
        SelectInputCtrl ctrl = dropDownCtrl(ctx,
                                            name,
                                            values, descriptions,
                                            selectedValue, js, sort);
        return ctrl.toString();
    }

    public static SelectInputCtrl dropDownCtrl(AustinContext ctx, String name,
                                               String[] values, String[] descriptions,
                                               String selectedValue, String js, boolean sort)
    {
        // SelectInputCtrl takes the descriptions before the values, the reverse of this method's
        // parameter order. Swapping them here would show the codes as option text and submit the
        // captions.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                                                   name,
                                                   descriptions, values);
        ctrl.setValue(selectedValue);
        ctrl.setSorted(sort);
        ctrl.setJs(SECRET_JS_CODE, js);
        return ctrl;
    }

    public static String dropDownMkts(AustinContext ctx,
                                         String selectName,
                                         String selectedCompanyId ,
                                         boolean includeAustin ,
                                         boolean emptySlot,
                                         String js
                                         ) throws AustinException
    {
        return dropDownMkts(ctx, selectName, selectedCompanyId, includeAustin, false, emptySlot, js);
    }

    public static String dropDownMkts(AustinContext ctx,
                                         String selectName,
                                         String selectedCompanyId ,
                                         boolean includeAustin ,
                                         boolean includeExport,
                                         boolean emptySlot,
                                         String js
                                         ) throws AustinException
    {
        String[][] res=null;
        if (includeExport)
        {
            res = QueryExec.fullMktList(ctx);
        }
        else
        {
            res = QueryExec.mktList(ctx);
        }
        // Array size is rows, plus one for the empty slot, minus one when Austin is left out. For
        // example, 5 rows with emptySlot set and includeAustin off give 5 + 1 - 1 = 5 slots: "-1"
        // and then 4 companies. The sizing expects exactly one row with id 1 whenever
        // includeAustin is false.
        int    nbComp     = res.length;
        // Load marketplaces
        String[] values   = new String[nbComp + (emptySlot? 1:0) - (includeAustin? 0:1)]; // austin may not be included.
        String[] texts    = new String[nbComp + (emptySlot? 1:0) - (includeAustin? 0:1)];

        int i=0;
        if (emptySlot)
        {
            // The empty slot submits -1 and shows blank text.
            values[i] = "-1";
            texts[i++] = "";
        }

        String optionStr="";
        for (int j=0; j<nbComp; j++)
        {
             // parseInt only runs when Austin is excluded, so company ids need to be numeric only
             // in that case. Only the row whose id is 1 is skipped.
             if (!includeAustin && 1==Integer.parseInt(res[j][0])) {
                continue;
             }
            values[i] = res[j][0] ;
            texts[i++]  = res[j][1] ;
        }

        return dropDown(ctx,
                        selectName,
                        values, texts, selectedCompanyId ,
                        js
                        );
    }


    //--------------------------------------------------

    /**
     * Creates the database lookup table list.
     * <br><br>
     * Asserts : <b>ctx</b> is a valid Austin context.
     *
     * @param ctx AustinContext
     * @param name name of drop down
     * @param company_id Company ID
     * @param selected Default selection for the drop down
     * @param emptySlot if true, add empty slot caption in drop down :
     *                   "Select Lookup Table:" caption will be displayed.
     *
     * @return a drop down list of 'group & kpi' in database lookup table
     */
    public static String dropDownSingleStringKeyLookupTables(AustinContext ctx, String name,
                        int company_id, String selected, boolean emptySlot, String js, boolean bLkpNameAsValue)
    throws Exception
    {

        String[][] res = QueryExec.getSingleStringKeyLookupsByCompany(ctx,company_id);

        // Table rows are shifted down by the empty slot. For example, 3 rows with emptySlot set
        // give 4 entries, and res[0] lands in slot 1.
        int i = emptySlot? 1:0;
        int nbLkps    = res.length + i;
        String[] values  = new String[nbLkps];
        String[] texts   = new String[nbLkps];

        if (emptySlot)
        {
            values[0] = "-1";
            texts[0] = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_SELECT_LOOKUP_TABLE).toString();
        }

        for (int j=i; j<nbLkps; j++)
        {
            values [j] = res[j - i][0];
            texts  [j] = res[j - i][1];
        }

        // With bLkpNameAsValue the names serve as both value and caption, so the form submits the
        // lookup name. The empty slot then submits its caption text instead of -1.
        return bLkpNameAsValue ?
               dropDown(ctx, name == null ? "lkpsList" : name, texts, texts, selected, js) :
               dropDown(ctx, name == null ? "lkpsList" : name, values, texts, selected, js);
    }

    //--------------------------------------------------

    /**
     * Creates the database lookup table list.
     * <br><br>
     * Asserts : <b>ctx</b> is a valid Austin context.
     *
     * @param ctx AustinContext
     * @param name name of drop down
     * @param company_id Company ID
     * @param selected Default selection for the drop down
     * @param emptySlot if true, add empty slot caption in drop down :
     *                   "Select Lookup Table:" caption will be displayed.
     *
     * @return a drop down list of 'group & kpi' in database lookup table
     */
    public static String dropDownLookupTables(AustinContext ctx, String name,
                        int company_id, String selected, boolean emptySlot, String js, boolean bLkpNameAsValue)
    throws Exception
    {

        // Same layout as dropDownSingleStringKeyLookupTables, filled from getLookupsByCompany
        // instead.
        String[][] res = QueryExec.getLookupsByCompany(ctx,company_id);

        int i = emptySlot? 1:0;
        int nbLkps    = res.length + i;
        String[] values  = new String[nbLkps];
        String[] texts   = new String[nbLkps];

        if (emptySlot)
        {
            values[0] = "-1";
            texts[0] = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_SELECT_LOOKUP_TABLE).toString();
        }

        for (int j=i; j<nbLkps; j++)
        {
            values [j] = res[j - i][0];
            texts  [j] = res[j - i][1];
        }

        return bLkpNameAsValue ?
               dropDown(ctx, name == null ? "lkpsList" : name, texts, texts, selected, js) :
               dropDown(ctx, name == null ? "lkpsList" : name, values, texts, selected, js);
    }

    //-------------------- Error & results management --------------------

    /**
     * Displays an error string.
     * <p>References :<br>
     * <li>StringUtils.replaceString
     * <li>StringUtils.escapeForJS
     *
     * @param txt
     * @return javascript code for error message window
     **/
    public static String showFormError(String txt)
    {
        // prepare exception text
        txt = StringUtils.replaceString(txt,"<br>","\n");

        // The <br> tags become newlines before JS escaping so they show as line breaks in the
        // message. formErrorMsg must already be declared in the page, since the script appends
        // with +=. The escaped \n separates messages.
        return "<script language=\"JavaScript\">"+
               "formErrorMsg += \"" + StringUtils.escapeForJS(txt) + "\\n\";"+
               "</script>";
    }

    /**
     * Displays an error string without an exception to log.
     * <p>References :<br>
     * <li>StringUtils.replaceString
     * <li>StringUtils.escapeForJS
     *
     * @param txt
     * @return javascript code for error message window
     **/
    public static String showError(AustinContext ctx, String txt)
    {
        // prepare exception text
        txt = StringUtils.replaceString(txt,"<br>","\n");

        // Only this form converts <br>; callers of the three-argument form pass text already
        // prepared.
        return showError(ctx, txt, null);
    }

    /**
     * Displays an error string and logs the exception details.
     * <p>References :<br>
     * <li>StringUtils.replaceString
     * <li>StringUtils.escapeForJS
     *
     * @param txt
     * @return javascript code for error message window
     **/
    public static String showError(AustinContext ctx, String txt, Throwable t)
    {
        String exceptionTxt = "";
        // Logging happens only with a context and a current submenu other than -1. The message is
        // returned either way, and the log entry names the current page.
        if (ctx != null && ctx.getGUIContext().getCurrentSubMenu() != -1)
        {
            exceptionTxt = "\n\n---------------\n"+
                            ctx.getMessage(ResourceList.AUSTINBEANS_INFO_PAGE).toString() +" "+ ctx.getPageName(ctx.getGUIContext().getCurrentSubMenu()) +"\n"+
                            txt;
            logger.error(exceptionTxt, t);
        }

        // errorMsg must already be declared in the page, because the script appends to it.
        return "<script language=\"JavaScript\">"+
               "errorMsg += \"" + StringUtils.escapeForJS(txt) + "\\n\";"+
               "</script>";
    }


    /**
     * Displays an alert window
     * <p>References :<br>
     * <li>StringUtils.replaceString
     * <li>StringUtils.escapeForJS
     *
     * @param txt
     * @return javascript code for error message window
     **/
    public static String showAlert(String txt)
    {
        // prepare exception text
        txt = StringUtils.replaceString(txt,"<br>","\n");

        // A trailing newline is added to every alert text.
        return "<script language=\"JavaScript\">"+
               "alert(\"" + StringUtils.escapeForJS(txt) + "\\n\");"+
               "</script>";
    }

    /**
     *
     * @return code for the result window, with a link to the given page
     **/
    public static String showResultWithLink(AustinContext ctx, int infoID, int index, int goToDetailID)
    {
        // Plain link, not a button. It moves the parent frame to the target page and returns false
        // to block the empty href.
        String link = getSubmitButtonJS(ctx,
                                        "<b><u>"+ctx.getPageTitle(index)+"</u></b>",
                                        "onClick=\"parent.location='"+Tools.getURL(ctx,index)+"'; return false;\"",
                                        false, null );

        String info = ctx.getMessage(infoID).toString();
        // The goToDetail message is filled with the link as its single parameter.
        String goToDetail = ctx.getMessage(goToDetailID).toString(new String[] {link});
        return showResult(ctx, info + goToDetail);
    }

    /**
     *
     * @return code for the result window, with a link to the given page
     **/
    public static String showResultWithLink(AustinContext ctx, String info, int index, int goToDetailID)
    {
        String link = getSubmitButtonJS(ctx,
                                        "<b><u>"+ctx.getPageTitle(index)+"</u></b>",
                                        "onClick=\"parent.location='"+Tools.getURL(ctx,index)+"'; return false;\"",
                                        false, null );

        String goToDetail = ctx.getMessage(goToDetailID).toString(new String[] {link});
        return showResult(ctx, info + goToDetail);
    }

    /**
    * @param txt
    * @return HTML and javascript code for the result popup window
    **/
   public static String showResult(AustinContext ctx, String txt)
   {
       // prepare exception text
       txt = StringUtils.replaceString(txt, "\\n", "<br>");

       // Two-character backslash-n sequences in txt are turned into <br> on entry, and real
       // newlines are turned into <br> again below. The popup relies on window.createPopup, CSS
       // expression() and DXImageTransform filters, which Internet Explorer provides.
       // showResultStringA and showResultStringB must already be defined in the page. The ids and
       // script globals are fixed, so a page holds one result block. The style sheet and font
       // block are copied into the popup so it matches the page styles. Each show function first
       // opens the popup 300 wide and 0 high to measure scrollHeight, then reopens it 250 wide at
       // that height. The automatic first show adds 28 px; the click handler does not. The popup
       // sits at clientWidth - 297, and the icon at clientWidth - 45.
       return "\n\n" +
              "<div id='resultDiv' style='position: absolute; z-index:100; width:22; height:22; top:0; left:expression(document.body.clientWidth - 45); cursor:help; border:2px outset #ffffff; background-color:009900; background: buttonface; filter:prodid:DXImageTransform.Microsoft.dropshadow(OffX=3, OffY=3, Color=black, Positive=true)'>\n" +

              "<DIV STYLE=\"display:none;\">\n" +

              "<div id=\"useThisAsHeader\">\n" +
              ctx.getGUIContext().getLook().getStyleSheet() +
              "" + "\n" +
              "" + getAppFont(ctx) + "" + "\n" +
              "</div>" + "\n" +

              "</DIV>" + "\n" +

              "<script>" + "\n" +
              "var useThisAsResult = showResultStringA + document.getElementById('useThisAsHeader').innerHTML + showResultStringB;"  + "\n" +
              "var resultPopup = window.createPopup();" + "\n" +
              "var resultPopupDoc = resultPopup.document;" + "\n" +
              "resultPopupDoc.open('text/html', 'replace');" + "\n" +
              "resultPopupDoc.write(useThisAsResult);" + "\n" +
              "resultPopupDoc.close();" + "\n" +
              "var resultPopupBody = resultPopup.document.body;" + "\n" +
              "resultPopupBody.style.backgroundColor = '#ffffbb';" + "\n" +
              "resultPopupBody.style.border = '1px solid #000000';" + "\n" +
              "resultPopupBody.style.borderRight = '2px solid #000000';" + "\n" +
              "resultPopupBody.style.borderBottom = '2px solid #000000';" + "\n" +
              "</script>" + "\n" +
              
              "<map title='"+ctx.getMessage(ResourceList.AUSTINBEANS_INFO_CLICK_FOR_DETAILS).toString() + "\n" +
                              ctx.getMessage(ResourceList.AUSTINBEANS_INFO_DOUBLE_CLICK_CLOSE_ALERT).toString()+"'>"+"\n" +
              "<table border=0 cellspacing=0 cellpadding=2 width='100%'><tr>" + "\n" +
              "<td id='resultCell' align='center' onDblClick='resultPopup.hide(); document.getElementById(\"resultDiv\").style.visibility=\"hidden\"' onClick='showResultDiv2();'>" +
              ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SHOW_RESULT_ICON, 18, 18, 0) +
              "</td>"+ "\n" +
              "</tr></table>" + "\n" +
              "</map>" + "\n" +

              "<DIV STYLE=\"display:none;\">" + "\n" +

              "<div id=\"useThisAsInner\">" + "\n" +
              "<table id='resultContentTable' border=0 cellspacing=0 cellpadding='10' width='250'>" + "\n" +
              "<tr><td>" +
                  StringUtils.replaceString(txt,"\n","<br>") +
              "</td></tr></table>" + "\n" +
              "</div>" + "\n" +

              "</DIV>" + "\n" +

              "</div>" + "\n" +

              "<script>" + "\n" +
              "var leftt = (document.body.clientWidth - 297);" + "\n" +
              "var topp = 3;" + "\n" +

              "function showResultDiv(){ resultPopupBody.innerHTML = document.getElementById('useThisAsInner').innerHTML; resultPopup.show(0, 0, 300, 0); var thePopupHeight = resultPopupBody.scrollHeight+28; resultPopup.hide(); resultPopup.show(leftt, topp, 250, thePopupHeight, document.body); }" + "\n" +

              "function showResultDiv2(){ resultPopupBody.innerHTML = document.getElementById('useThisAsInner').innerHTML; resultPopup.show(0, 0, 300, 0); var thePopupHeight = resultPopupBody.scrollHeight; resultPopup.hide(); resultPopup.show(leftt, topp, 250, thePopupHeight, document.body); }" + "\n" +
              "showResultDiv();</script>" ;
   }


   /**
    * Get marketplace name.
    **/
   public static String displayMarketplace(AustinContext ctx, int mktCompanyId) throws AustinException
   {
	   return displayMarketplace(ctx, mktCompanyId, false);
   }
   /**
    * Get marketplace name; an unknown id gives the "unknown marketplace"
    * message, or an exception if returnException is set.
    **/
   public static String displayMarketplace(AustinContext ctx, int mktCompanyId, boolean returnException) throws AustinException
   {
       // Set before the lookup so it is returned when the company id is unknown. Exceptions other
       // than AustinException pass through.
       String sCmpName =  ctx.getMessage(ResourceList.AUSTINBEANS_INFO_UNKNOWN_MARKETPLACE).toString();
       try	{
    	   sCmpName = Companies.getCmpNameFromId(ctx, mktCompanyId);
	   }
	   catch (AustinException e) {
		   // With returnException the caller gets a new AustinException carrying only the fixed
		   // text.
		   if(returnException) 
			   throw new AustinException("Unknown company id");
	   }
       return sCmpName;
   }

   /**
    * Get user's full name.
    *
    **/
   public static String displayUser(AustinContext ctx, int user_id) throws AustinException
   {
       return displayUser(ctx, user_id, null, null);
   }

    /**
     * Get user's full name.
     *
     **/
    public static String displayUser(AustinContext ctx, int user_id, String first_name, String last_name) throws AustinException
    {
        StringBuffer user = new StringBuffer(256);

        // The user is looked up only when a name is missing. If either name is null, both are
        // replaced from the table. Giving both names avoids the database call.
        if (null == first_name || null == last_name)
        {
            GenSecScuUser res = GenSecScuUserTable.getById(ctx, user_id);

            if(res != null){
                first_name =  res.getFirstName();
                last_name = res.getLastName();
            }
        }

        if (null != first_name && null != last_name)
        {
        	// This id gets the names as plain text, without a link.
        	if (user_id == -100001) {
        		// this user id gets the plain name, without a link
        		user.append(escapeHtml(first_name));
        		user.append(" ");
        		user.append(escapeHtml(last_name));
        		
        	} else {
				// Links to the brief view with user_id as the query parameter. Names are
				// HTML-encoded; the id is numeric.
				user.append("<A HREF='");
				user.append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_USER_BRIEF_VIEW));
				user.append("?");
				user.append("user_id");
				user.append("=");
				user.append(user_id);
				user.append("'> ");
				user.append(escapeHtml(first_name));
				user.append(" ");
				user.append(escapeHtml(last_name));
			
				user.append("</A>");
        	}
        }
        else
        {
            // Shown when the user is not found or a name is still null.
            user.append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_UNKNOWN).toString());
        }

        return user.toString();
    }

    /** Encodes plain text for inclusion in HTML content. */
    private static String escapeHtml(String s)
    {
        // s must not be null; callers check both names first. Both quote kinds are encoded so the
        // result fits in either attribute style.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }



    /**
     * Show the percent complete in a bar format.
     *
     **/
    public static String displayPercentComplete( int percentDone )
    {
        String PercentDoneTable;
        // At 0 the red cell has zero width, so the 0% label goes in the white cell.
        if(percentDone == 0)
        {
	        PercentDoneTable  =
		      	        "<table border=0 width=100%> <tr> \n"
	    	        + "   <td bgcolor=RED width=\"" + percentDone + "%\"> </td>"
	        	    + "   <td bgcolor=WHITE width=\"" + (100 - percentDone) + "%\"> 0% </td>"
	        		+ "</tr> </table> "
	                ;
        }
        else
        {
	        // Expects 0 to 100. For example, 40 gives a red cell of 40% with a white label and a
	        // white cell of 60%.
	        PercentDoneTable  =
		      	        "<table border=0 width=100%> <tr> \n"
	    	        + "    <td bgcolor=RED width=\"" + percentDone + "%\"> " 
	    	        + "<font color=\"white\"> " + percentDone + "% </font> </td> " 
	        		+ "    <td bgcolor=WHITE width=\"" + (100 - percentDone) + "%\"> </td>"
	        		+ "</tr> </table> "
	                ;
        }
        return PercentDoneTable;
    }

    //----------------------------------------------------------------------
    /**
     * Show the page number that we are viewing out of. Assuming we have a
     * list of items that we want to page through and assuming that ctx list
     * is stored as some variable. What this allows us to do is if we have 100
     * items that we want to display 25 per page then there are four possible
     * set of items to look at. This will show 1-4 and then when the user clicks
     * on <A> link we will show items that are on ctx page.
     * @param  int nbItems    - the total number of things that you wish to view
     * @param  int nbItemsPerPage - number of items to show per page
     * @param  int nActivePage - the current page that we are viewing
     * @param  String sJSFunction - This is the JS function that handles the
          *                         changing to different pages. It should also
     *                              adjust for arbitrary indexes that do not
     *                              necessarily start at 0
     * @return String - The JS friendly string of sets that easily allows us
     *         to roll over them.
     */
    public static String displayPagePicker(int nbItems, int nbItemsPerPage,
        int nActivePage, String sJSFunction) {
        // Round up so a partial last page still gets its own link
        int nbPages = (int) Math.ceil((double) nbItems
                / (0 == nbItemsPerPage ? 25 : nbItemsPerPage));

        // return nothing for items per page if there is only one page
        String s = "";
        // Zero or one page, including zero or negative item counts, yields "".
        if (nbPages <= 1) {
            return s;
        }

        for (int i = 0; i < nbPages; i++) {
            // Labels are 1-based ranges and the last one is clipped to nbItems. For example, 60
            // items at 25 per page give ceil(2.4) = 3 pages: 1..25, 26..50, 51..60.
            String sPage = (1 + nbItemsPerPage * i) +".."+Math.min(nbItemsPerPage * (i + 1), nbItems);

            // nActivePage is zero-based; the active page is plain text, not a link.
            if (nActivePage == i) {
                s += sPage + "&nbsp;&nbsp;";
            } else {
                // The JS function receives the zero-based index as a string, and return false
                // blocks the empty href.
                s += "<a href='' onClick='" + sJSFunction + "(" + "\""
                        + i + "\")" + "; return false'>" + sPage
                        + "</a>&nbsp;&nbsp;";
            }

            // Start a new line after every 15 page links.
            if ((i + 1) % 15 == 0) {
                s += "<BR>";
            }
        }

        return s;
    }




	public static String getAllCheckBox(String sText, String sCheckBoxName ){
		return getAllCheckBox( sText,  sCheckBoxName, "");
	}

	public static String getAllCheckBox(String sText, String sCheckBoxName, String sExtraHandler){

		// The checkbox is named all_ plus the group name. set_all_checkboxes must exist in the
		// page. sExtraHandler is added as JS statements inside a single-quoted attribute.
		return ""
		+sText
		+"<input type=checkbox name=all_"+sCheckBoxName+" onClick='set_all_checkboxes(this.form."+sCheckBoxName+
		", this.checked);"+
		sExtraHandler+"'>";
	}





    public static String getFindInPageCtrl(AustinContext ctx)
    {
        return getFindInPageCtrl(ctx, null, null, false);
    }

    public static String getFindInPageCtrl(AustinContext ctx, String formField, String pastString, boolean caseSensitive)
    {
        // formField is inserted as a JS expression and pastString as a quoted string. In the
        // one-argument form Java concatenation turns them into null and 'null'. The form name is
        // fixed, so this control and getFindInPageLeftNav cannot share a page. The button submits
        // it through onsubmit, which runs findInPage first.
        return
		"  <table border=0 cellspacing=0 cellpadding=0>" +
		"    <tr valign=top>" +
		"      <td nowrap>" +
        "        <form name=find_in_page_search_form onSubmit=\"return findInPage(this.string.value, "+formField+",'"+pastString+"',"+caseSensitive+");\">" +
		"          <b>"+ctx.getMessage(ResourceList.AUSTINBEANS_INFO_FIND_IN_PAGE).toString()+": </b>"+
		"<input name=string type=text size=15 onChange=\"occurrence_counter = 0;\">" +
		"        </form>" +
		"      </td>" +
		"      <td>" + getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON), ctx.getMessage(ResourceList.AUSTINBEANS_INFO_FIND_IN_PAGE).toString(), "find_in_page_search_form", true, null) +
		"      </td>" +
		"    </tr>" +
		"</table>";
    }


    public static String getFindInPageLeftNav(AustinContext ctx)
    {
        return getFindInPageLeftNav(ctx, null, null, false);
    }

    public static String getFindInPageLeftNav(AustinContext ctx, String formField, String pastString, boolean caseSensitive)
    {
        // Returns a table row, so it must be placed inside a table. Editing the text resets
        // occurrence_counter so the search starts over.
        return
		"    <tr>" +
    	"      <td nowrap valign='middle' align='center' height='26'>" +
    	"       <table width='100%' height='26' border=0 cellspacing=0 cellpadding=0>" +
    	"        <tr><td colspan=2 height=3>"+ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER, 3, 3, null)+"</td></tr>" +
    	                "        <tr>" +
        "        <form name=find_in_page_search_form onSubmit=\"return findInPage(this.string.value, "+formField+",'"+pastString+"',"+caseSensitive+");\">" +
    	"        <td valign='middle' align='center'>" +
		"        <input name=string type=text size=12 onChange=\"occurrence_counter = 0;\">" +
        "        </td></form><td valign='top'>" +
    	"" + getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON), ctx.getMessage(ResourceList.AUSTINBEANS_INFO_FIND_IN_PAGE).toString(), "find_in_page_search_form", true, null) +
    	"        </td></tr>" +
    	"       </table>" +
    	"      </td>" +
    	"    </tr>"+
    	"";
    }

    public static String dropDownTrigoApplications(AustinContext ctx,
            String selectName,
            String selectedLocale,
            boolean emptySlot,
            String js
    ) throws AustinException
    {
    	
    	int userId = ctx.getSecurityContext().getUserId();
    	int companyId = ctx.getCompanyId();
    	boolean isAdminRole = ctx.getSecurityContext().isAdmin();
    	
    	// List of scripts the user is allowed to execute
    	HashSet mappedScripts = new HashSet(); 
    	GenSecRolRole roles[] = ctx.getSecurityContext().getRolesForUser(userId, companyId);
        // Admins skip the role lookup and later see every script. Others get the union of scripts
        // mapped to any of their roles. With no roles, only the empty slot remains.
        if (isAdminRole == false && roles != null)
        {
            for (int y = 0; y < roles.length; y++)
            {
                int rol_id = roles[y].getRoleId();
                GenSecRsmRoleToScriptMap res[] =
                        GenSecRsmRoleToScriptMapTable.getByRoleId(ctx, companyId, rol_id);
                if (res != null)
                {
                	for (int x=0; x<res.length; x++) {
                        mappedScripts.add(res[x].getScriptName());
                	}
                }
            }
        }
    		
    	
    	// Get the list of Trigo applications script names
        ScriptManager scriptMgr = new ScriptManager(ctx);
        String scriptNames[] = scriptMgr.getScriptNames(ScriptTypeEnum.TRIGO_APP_ENUM);
        
        // Create the drop down list. It will only contain the scripts
        // that the user role is allowed to execute.
        java.util.List names = new java.util.ArrayList();
        java.util.List descriptions = new java.util.ArrayList();
        if (emptySlot)
        {
            // The empty slot here submits "", not the -1 used by the other selectors.
            names.add("");
            descriptions.add(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE).toString());
        }
        if (scriptNames != null && scriptNames.length>0) {
        	StringBuffer name = new StringBuffer();
        	name.append("").append(ctx.getMessage(ResourceList.GENERAL_INFO_TRIGO_APPS, (String [])null));
        	for (int j=0; j<scriptNames.length; j++) {
        		String scriptName = scriptNames[j];
        		if (isAdminRole || mappedScripts.contains(scriptName)) {
        			// Each value is the custom page URL with script_name appended; the caption is
        			// the script name. selectedLocale is matched against these URLs.
        			names.add(Tools.getURL(ctx,ResourceList.PAGE_OBJ_CUSTOM_PAGE) + "?script_name=" + scriptName);
        			descriptions.add(scriptName);        			
        		}
        	}
        }
        
        return dropDown(ctx,
                selectName,
                (String[])names.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY),
                (String[])descriptions.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY),
                selectedLocale,
                js
                );
    }    
    //--------------------------------------------------

    /**
     * Create a locale selector listing the locales of the message bundle.
     * @param ctx austin context
     * @param selectName name of the selector
     * @return HTML select code
     */
    public static String dropDownLocales(AustinContext ctx,
                                         String selectName,
                                         String selectedLocale,
                                         boolean emptySlot,
                                         String js
                                         ) throws AustinException
    {
        StringBuffer name = new StringBuffer();
        ArrayList languageLocales = MessageBundle.getLocales();

        // Set up drop down values
        String[] names = new String[languageLocales.size()+(emptySlot? 1:0)];
        String[] descriptions = new String[languageLocales.size()+(emptySlot? 1:0)];

        int i=0;
        if (emptySlot)
        {
            names[i] = "-1";
            descriptions[i++] = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE).toString();
        }

        // add locale names & descriptions to the drop down
        for (int j=0; j<languageLocales.size(); j++)
        {
            // The value is the AustinLocale string, and the caption is "language (country)" in the
            // viewer's locale. For example, "English (United States)"; a locale without a country
            // shows empty parentheses.
            names[i] = ((AustinLocale)languageLocales.get(j)).toString();
            StringBuffer localeInfoDesc = new StringBuffer(((AustinLocale)languageLocales.get(j)).getLocale().getDisplayLanguage(ctx.getLocaleContext().getLocale()));
            localeInfoDesc.append(" (");
            localeInfoDesc.append(((AustinLocale)languageLocales.get(j)).getLocale().getDisplayCountry(ctx.getLocaleContext().getLocale()));
            localeInfoDesc.append(")");
            descriptions[i++] = localeInfoDesc.toString();
        }

        return dropDown(ctx,
                        selectName,
                        names,
                        descriptions,
                        selectedLocale,
                        js
                        );
    }

     /**
     * Create a locale slector based on the locale entitled to entry level.
     * @param ctx austin context
     * @param selectName name of the selector
     * @return HTML select code
     */
    public static String dropDownEntryLocales(AustinContext ctx,
                                         String selectName,
                                         String selectedLocale,
                                         boolean emptySlot,
                                         String js
                                         ) throws AustinException
    {

        Set companyLocales = ctx.getSecurityContext().getCompanyLocales();

        // Set up drop down values
        String[] names = new String[companyLocales.size()+(emptySlot? 1:0)];
        String[] descriptions = new String[companyLocales.size()+(emptySlot? 1:0)];

        int i=0;
        if (emptySlot)
        {
            names[i] = "-1";
            descriptions[i++] = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE).toString();
        }

        // add locale names & descriptions to the drop down
        Iterator itr = companyLocales.iterator();
        while(itr.hasNext()){
            // Set order is not fixed, so the list is sorted by passing true below.
            Locale loc = (Locale)itr.next();
            names[i] = loc.toString();
            descriptions[i++] = loc.getDisplayName(ctx.getLocaleContext().getLocale());
        }
        // The empty slot, if any, submits -1.
        SelectInputCtrl ctrl = dropDownCtrl(ctx,
                 selectName,
                 names,
                 descriptions,
                 selectedLocale,
                 js, true );
        ctrl.setNoneOptionIncluded(true);
        return ctrl.toString();
    }


   /**
    * Returns the "unknown organization" message; organizationId is not used.
    **/

   public static String displayOrganization(AustinContext ctx, int
organizationId)  throws AustinException
   {
            return ctx.getMessage(ResourceList.AUSTINBEANS_INFO_UNKNOWN_ORGANIZATION).toString();
   }

   /**
     * Get display locale for the catalog entries through user setting.
     *
     * @param ctx
     * @return display locale of the catalog entries
     * @throws AustinException
     */
    public static Locale getEntryDisplayLocale(AustinContext ctx) throws AustinException{
        // The value is read for the "DEFAULT_INSTANCE" instance of the user setting.
        String localeString = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.ITEM_CATEGORY_DISPLAY_LOCALE_ENUM.db, "DEFAULT_INSTANCE");
        return LocaleUtils.getLocaleFromLocaleString(localeString);
    }

    /**
     * Get locales that the catalog entries will be confined to.
     *
     * @param ctx
     * @return active locale set for confining translated entries
     * @throws AustinException
     */
    public static Set restrictEntryDisplayToSelectedLocales(AustinContext ctx) throws AustinException{
        // The setting holds a comma-separated list of locales, read for "DEFAULT_INSTANCE".
        String localesList = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE_ENUM.db, "DEFAULT_INSTANCE");
        return  LocaleUtils.getLocalesFromCSVLocaleString(localesList);
    }

    //----------------------------------------------------------------------
    /**
     * Main method. For testing and debugging.
     *
     * @param argv[] array of arguments from java command line
     */

    public static void main (String argv[]) throws AustinException
    {
        HashMap hmParameters = null;

        // --help is recognised but prints nothing; parsing continues.
        if (0 != argv.length && argv.length == 1 && "--help".equals(argv[0])) {
            // no usage text is printed
        }

        // Expects company_code and username parameters.
        hmParameters = TestUtils.parseInputParameters(argv);

        String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"),null);
        String userName = StringUtils.checkString((String)hmParameters.get("username"),null);

        AustinContext ctx = new AustinContext();

        // check if the user exists.
        try{
            GenSecCmpCompany cmp= GenSecCmpCompanyTable.getByCode(ctx,companyCode);
            if(cmp == null)
                throw new AustinException(new StringBuffer().append("Invalid Company <").append(companyCode).append("> does not exist.").toString());


            GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx, userName,cmp.getCompanyId());
            if(genUser == null)
                throw new AustinException(new StringBuffer().append("Invalid User <").append(userName).append("> does not exist.").toString());

            ctx.getSecurityContext().getUserData(genUser.getUserId(),genUser.getCompanyId());

        }catch(AustinException e){
            e.printStackTrace();
            // Every AustinException here, including an unknown company, is rethrown with the
            // invalid-user text.
            throw new AustinException(new StringBuffer().append("Invalid User <").append(userName).append("> does not exist.").toString());
        }
        // Ends the JVM with status 0 after a successful load, whatever threads are still running.
        System.exit(0);
    }


}
