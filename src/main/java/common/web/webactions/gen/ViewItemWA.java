/*
 * Builds the browser-side pieces that let a page invoke the item view action: a hidden form, a
 * JavaScript function that fills and submits it, and buttons or links whose onclick calls that
 * function. An instance holds a catalog id, an item id, a version id and a refresh entry, taken
 * either from constructor arguments or from request parameters. When an Exp is registered in the
 * inherited _expMap for a parameter, it replaces the stored value while the call text is built.
 * The generated onclick code refers to document.viewitem_webaction_form and viewitem_webaction by
 * name, so the output of getForm and getJSAction has to be on the same page.
 */
package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.util.Checks;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Extends WebAction, whose _ctx, _expMap, _imageMap, _alt, _btnStr and _tabIdx fields and whose
 * confirm, context menu and icon accessors are used by every builder below.
 */
public class ViewItemWA extends WebAction 
{

  // -------------------------------------------------------------------- 
  public static final String FORM_NAME = "viewitem_webaction_form"; 
  /**
   * Name of the generated JavaScript function. Each submit builder emits a call to it, and
   * getJSAction passes it to WebAction, so the definition and the calls share one name.
   */
  public static final String JS_FCT_NAME = "viewitem_webaction";
  /**
   * DOIT and ACTION are handed to WebAction.getForm by both getForm overloads; the instance
   * methods never read them.
   */
  public static String DOIT = "view_item";
  public static int ACTION = ResourceList.PAGE_OBJ_CAT_ADD_MOD_ITEM;

  // ------------------------------------------------------------
  // --- Default Alt text 
  // ------------------------------------------------------------
  private static String ALT = ""; 

  // ------------------------------------------------------------
  // --- Button text
  // ------------------------------------------------------------ 
  private static String BUTTON_STRING = "null";

  // ------------------------------------------------------------ 
  // --- Change target
  // ------------------------------------------------------------ 
  private static String TARGET = null;

  // ------------------------------------------------------------ 
  // --- Declare private globals for parameters names. 
  // ------------------------------------------------------------ 
  private static final String CATALOG_ID_PARAM_NAME= "catalog_id";
  /**
   * These names key both the request parameters read by the request constructor and the _expMap
   * entries written by the Exp setters, so one constant serves both sides.
   */
  private static final String ITEM_ID_PARAM_NAME= "item_id";
  private static final String VERSION_ID_PARAM_NAME= "version_id";
  private static final String REFRESH_ENTRY_PARAM_NAME= "refresh_entry";

  // ------------------------------------------------------------ 
  // --- Declare private members to store the parameters
  // ------------------------------------------------------------ 
  private int _catalogId;
  private int _itemId;
  private int _versionId;
  /**
   * The only string parameter, and so the only stored value that the generated call wraps in
   * single quotes.
   */
  private String _refreshEntry;

  // -------------------------------------------------------------------- 
  // --- Define constructor using parameters values
  // --- It will also initialize the images and alt text encapsulated in the HTML button
  // --- that Austin provide.
  // -------------------------------------------------------------------- 
  public ViewItemWA( AustinContext ctx, int catalogId, int itemId, int versionId, String refreshEntry )
  {  
    // Values are stored exactly as given, with none of the Checks calls used by the request
    // constructor.
    _catalogId = catalogId;
    _itemId = itemId;
    _versionId = versionId;
    _refreshEntry = refreshEntry;

    // _ctx is assigned before the image lookup that reads it, and setIcon runs before
    // getIcon().getAlt(), so the alt text comes from the icon just loaded.
    _ctx = ctx;   
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
    setAlt(getIcon().getAlt());
     
  }
  
  // -------------------------------------------------------------------- 
  
  public ViewItemWA( AustinContext ctx, HttpServletRequest request )
  {  
  

    // Each id is read by name from the request and converted by the matching Checks helper into
    // the int stored here.
    _catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));

    _itemId = Checks.checkItemId(request.getParameter(ITEM_ID_PARAM_NAME));

    _versionId = Checks.checkVersionId(request.getParameter(VERSION_ID_PARAM_NAME));

    // The refresh entry goes through StringUtils.checkString with an empty string as the second
    // argument.
    _refreshEntry = StringUtils.checkString(request.getParameter(REFRESH_ENTRY_PARAM_NAME), "");

    // Same icon and alt setup as the value constructor. No button text is set, so _btnStr keeps
    // whatever WebAction holds.
    _ctx = ctx;   
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
    setAlt(getIcon().getAlt());
     
  }
  
  
   
  // ------------------------------------------------------------
  // --- Function below will provide getters/setters function for paramaters
  // ------------------------------------------------------------

  public int getCatalogId()
  {
    return _catalogId;
  }

  /**
   * The int setters change only the stored value. An Exp registered under the same name still
   * takes precedence when the call text is built.
   */
  public void setCatalogId( int catalogId )
  {
    _catalogId = catalogId;
  }
  
  /**
   * Stores the expression under catalog_id in _expMap. Every builder then prints its string form,
   * unquoted, in place of _catalogId.
   */
  public void setCatalogId( Exp catalogId)
  {
    _expMap.put(CATALOG_ID_PARAM_NAME, catalogId);
  }

  public int getItemId()
  {
    return _itemId;
  }

  public void setItemId( int itemId )
  {
    _itemId = itemId;
  }
  
  public void setItemId( Exp itemId)
  {
    _expMap.put(ITEM_ID_PARAM_NAME, itemId);
  }

  public int getVersionId()
  {
    return _versionId;
  }

  public void setVersionId( int versionId )
  {
    _versionId = versionId;
  }
  
  public void setVersionId( Exp versionId)
  {
    _expMap.put(VERSION_ID_PARAM_NAME, versionId);
  }

  public String getRefreshEntry()
  {
    return _refreshEntry;
  }

  public void setRefreshEntry( String refreshEntry )
  {
    _refreshEntry = refreshEntry;
  }
  
  /**
   * An Exp for the refresh entry is printed without the single quotes used for _refreshEntry, so
   * its string form lands in the script as raw code.
   */
  public void setRefreshEntry( Exp refreshEntry)
  {
    _expMap.put(REFRESH_ENTRY_PARAM_NAME, refreshEntry);
  }

  // ------------------------------------------------------------
  // --- Function getJsSubmit, return the js string that encapsulate the code to invoke the web action.
  // ------------------------------------------------------------
  public String getJsSubmit( )
  {
    // Produces only the script, with no HTML attribute around it, so a caller can place it in a
    // handler of its own.
    StringBuffer strBuf = new StringBuffer();
  
    // When getConfirm() is non-null, a prefix makes the handler return false if the dialog is
    // cancelled, before the action function runs. The call passes the form, then the catalog,
    // item, version and refresh values in that order, each run through StringUtils.escapeForJS.
    // With ids 5, 7 and 2, entry abc, no Exp and no confirm, the text before escaping is return
    // viewitem_webaction(document.viewitem_webaction_form,5,7,2,'abc'); and a null _refreshEntry
    // becomes the text null through string concatenation.
    strBuf.append(( (getConfirm()!=null)?("if(!confirm('"+getConfirm()+"'))return false;"):("") ) + "return " + JS_FCT_NAME + "(document." +
                  FORM_NAME + ","+ ( (_expMap.get(CATALOG_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(CATALOG_ID_PARAM_NAME)==null)?( _catalogId+""):(_expMap.get(CATALOG_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(CATALOG_ID_PARAM_NAME)==null)?(""):("") ) + "," + ( (_expMap.get(ITEM_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(ITEM_ID_PARAM_NAME)==null)?( _itemId+""):(_expMap.get(ITEM_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(ITEM_ID_PARAM_NAME)==null)?(""):("") ) + "," + ( (_expMap.get(VERSION_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(VERSION_ID_PARAM_NAME)==null)?( _versionId+""):(_expMap.get(VERSION_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(VERSION_ID_PARAM_NAME)==null)?(""):("") ) + "," + ( (_expMap.get(REFRESH_ENTRY_PARAM_NAME)==null)?("'"):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(REFRESH_ENTRY_PARAM_NAME)==null)?( _refreshEntry+""):(_expMap.get(REFRESH_ENTRY_PARAM_NAME)+""))) +    
                       ( (_expMap.get(REFRESH_ENTRY_PARAM_NAME)==null)?("'"):("") ) + 
                       ");" );  
                      
  

    return strBuf.toString();
  
  }

  // ------------------------------------------------------------
  // --- Function getSubmit, return the html string that encapsulate the button to invoke the web action.
  // ------------------------------------------------------------
  public String getSubmit( boolean bButton )
  {

    StringBuffer strBuf = new StringBuffer();

    // Builds an attribute string. tabindex is emitted only when _tabIdx differs from 32768. Next
    // comes oncontextmenu, holding the context menu text in single quotes or left empty, and then
    // an onclick attribute with the same script as getJsSubmit, closed by a double quote.
    strBuf.append( ((_tabIdx != 32768)?("tabindex="+_tabIdx+" "):("")) + 
                       " oncontextmenu=\"" + ((getContextMenu()!=null)?("'"+getContextMenu()+"'"):("")) + "\" onclick=\""+
                   ( (getConfirm()!=null)?("if(!confirm('"+getConfirm()+"'))return false;"):("") ) + "return " + JS_FCT_NAME + "(document." +
                  FORM_NAME + ","+ ( (_expMap.get(CATALOG_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(CATALOG_ID_PARAM_NAME)==null)?( _catalogId+""):(_expMap.get(CATALOG_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(CATALOG_ID_PARAM_NAME)==null)?(""):("") ) + "," + ( (_expMap.get(ITEM_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(ITEM_ID_PARAM_NAME)==null)?( _itemId+""):(_expMap.get(ITEM_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(ITEM_ID_PARAM_NAME)==null)?(""):("") ) + "," + ( (_expMap.get(VERSION_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(VERSION_ID_PARAM_NAME)==null)?( _versionId+""):(_expMap.get(VERSION_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(VERSION_ID_PARAM_NAME)==null)?(""):("") ) + "," + ( (_expMap.get(REFRESH_ENTRY_PARAM_NAME)==null)?("'"):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(REFRESH_ENTRY_PARAM_NAME)==null)?( _refreshEntry+""):(_expMap.get(REFRESH_ENTRY_PARAM_NAME)+""))) +    
                       ( (_expMap.get(REFRESH_ENTRY_PARAM_NAME)==null)?("'"):("") ) + 
                       ");" + "\"" );  
                      
  

    // The attribute string goes to UtilBean.getSubmitButtonJS together with the instance image
    // map, alt text, button flag and button text, and that result is returned unchanged.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, strBuf.toString(), bButton, _btnStr);

  }

  /**
   * Identical to getSubmit(boolean) except that the caller's image map replaces _imageMap.
   */
  public String getSubmit( MessageBundle.ImageMapLink imgMap, boolean bButton )
  { 

    StringBuffer strBuf = new StringBuffer();

    strBuf.append( ((_tabIdx != 32768)?("tabindex="+_tabIdx+" "):("")) + 
                       " oncontextmenu=\"" + ((getContextMenu()!=null)?("'"+getContextMenu()+"'"):("")) + "\" onclick=\""+
                   ( (getConfirm()!=null)?("if(!confirm('"+getConfirm()+"'))return false;"):("") ) + "return " + JS_FCT_NAME + "(document." +
                  FORM_NAME + ","+ ( (_expMap.get(CATALOG_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(CATALOG_ID_PARAM_NAME)==null)?( _catalogId+""):(_expMap.get(CATALOG_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(CATALOG_ID_PARAM_NAME)==null)?(""):("") ) + "," + ( (_expMap.get(ITEM_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(ITEM_ID_PARAM_NAME)==null)?( _itemId+""):(_expMap.get(ITEM_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(ITEM_ID_PARAM_NAME)==null)?(""):("") ) + "," + ( (_expMap.get(VERSION_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(VERSION_ID_PARAM_NAME)==null)?( _versionId+""):(_expMap.get(VERSION_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(VERSION_ID_PARAM_NAME)==null)?(""):("") ) + "," + ( (_expMap.get(REFRESH_ENTRY_PARAM_NAME)==null)?("'"):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(REFRESH_ENTRY_PARAM_NAME)==null)?( _refreshEntry+""):(_expMap.get(REFRESH_ENTRY_PARAM_NAME)+""))) +    
                       ( (_expMap.get(REFRESH_ENTRY_PARAM_NAME)==null)?("'"):("") ) + 
                       ");" + "\"" );  
                      
  

    return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, strBuf.toString(), bButton, _btnStr);

  }  

  // ------------------------------------------------------------
  // --- Function getSubmit, return the html string that encapsulate the link to invoke the web action.
  // ------------------------------------------------------------
  public String getSubmit( String text )
  { 
     
    StringBuffer strBuf = new StringBuffer();
      
    // Produces an anchor instead of a button. The same attributes sit inside an a tag whose
    // onclick returns the action function's result, and text is placed between the tags exactly as
    // given.
    strBuf.append( "<a href=''" + ((_tabIdx != 32768)?("tabindex="+_tabIdx+" "):("")) + 
                       " oncontextmenu=\"" + ((getContextMenu()!=null)?("'"+getContextMenu()+"'"):("")) + "\" onclick=\""+
                   ( (getConfirm()!=null)?("if(!confirm('"+getConfirm()+"'))return false;"):("") ) + "return " + JS_FCT_NAME + "(document." +
                  FORM_NAME + ","+ ( (_expMap.get(CATALOG_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(CATALOG_ID_PARAM_NAME)==null)?( _catalogId+""):(_expMap.get(CATALOG_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(CATALOG_ID_PARAM_NAME)==null)?(""):("") ) + "," + ( (_expMap.get(ITEM_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(ITEM_ID_PARAM_NAME)==null)?( _itemId+""):(_expMap.get(ITEM_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(ITEM_ID_PARAM_NAME)==null)?(""):("") ) + "," + ( (_expMap.get(VERSION_ID_PARAM_NAME)==null)?(""):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(VERSION_ID_PARAM_NAME)==null)?( _versionId+""):(_expMap.get(VERSION_ID_PARAM_NAME)+""))) +  
                       ( (_expMap.get(VERSION_ID_PARAM_NAME)==null)?(""):("") ) + "," + ( (_expMap.get(REFRESH_ENTRY_PARAM_NAME)==null)?("'"):("") ) + 
                       StringUtils.escapeForJS(((_expMap.get(REFRESH_ENTRY_PARAM_NAME)==null)?( _refreshEntry+""):(_expMap.get(REFRESH_ENTRY_PARAM_NAME)+""))) +    
                       ( (_expMap.get(REFRESH_ENTRY_PARAM_NAME)==null)?("'"):("") ) + 
                       ");\">" + text + "</a>" );
  

    return strBuf.toString();

  }

                                                              

  // ------------------------------------------------------------
  // --- Function getForm:
  // --- returns the html form controled by this Web Action.
  // --- You can display it anywhere on your JSP
  // ------------------------------------------------------------

  public static String getForm( AustinContext ctx, BackLink bl )
  {

    // The name array follows the same catalog, item, version, refresh order in which the submit
    // builders pass their values. WebAction.getForm also receives FORM_NAME, DOIT, ACTION, the
    // class TARGET (null) and the back link.
    return WebAction.getForm(ctx, new String[] { CATALOG_ID_PARAM_NAME , ITEM_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , REFRESH_ENTRY_PARAM_NAME } , FORM_NAME, DOIT, ACTION, TARGET, bl);

  }
  
  /**
   * Builds the same form, but the caller's target replaces TARGET.
   */
  public static String getForm( AustinContext ctx, BackLink bl, String target )
  {

    return WebAction.getForm(ctx, new String[] { CATALOG_ID_PARAM_NAME , ITEM_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , REFRESH_ENTRY_PARAM_NAME } , FORM_NAME, DOIT, ACTION, target, bl);

  }  

  // ------------------------------------------------------------
  // --- Function getJSAction:
  // --- returns the JS Action function controled by this Web Action.
  // --- You can display it anywhere on your JSP
  // ------------------------------------------------------------

  public static String getJSAction()
  {

    // Asks WebAction for the script defining JS_FCT_NAME over the four parameter names; this is
    // the function that the submit builders call.
    return WebAction.getJSAction(new String[] { CATALOG_ID_PARAM_NAME , ITEM_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , REFRESH_ENTRY_PARAM_NAME } , JS_FCT_NAME);

  } 

  /**
   * Forwards setUpBackLink to WebAction.getJSAction with the same names and function name.
   */
  public static String getJSAction(boolean setUpBackLink)
  {
  	
  // Add the backlink 
  return WebAction.getJSAction(new String[] { CATALOG_ID_PARAM_NAME , ITEM_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , REFRESH_ENTRY_PARAM_NAME } , JS_FCT_NAME, setUpBackLink);
  
  }                     

  // ------------------------------------------------------------
  // --- Function getFormAndJS:
  // --- returns both the html form and the JS Action function controled by this Web Action.
  // --- You can display them anywhere on your JSP
  // ------------------------------------------------------------

  public static String getFormAndJS( AustinContext ctx, BackLink bl  )
  {

    // The form comes first, from getForm(ctx, bl), so TARGET applies. The script comes from the
    // static getJSAction inherited from WebAction.
    return getForm(ctx, bl) + getJSAction(new String[] { CATALOG_ID_PARAM_NAME , ITEM_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , REFRESH_ENTRY_PARAM_NAME } , JS_FCT_NAME);

  }  

  /**
   * jsSubmitFunction is forwarded as the third argument to WebAction.getJSAction, along with the
   * same four names.
   */
  public static String getFormAndJS( AustinContext ctx, BackLink bl, String jsSubmitFunction )
  {  
    
  	return getForm(ctx, bl) + getJSAction(new String[] { CATALOG_ID_PARAM_NAME , ITEM_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , REFRESH_ENTRY_PARAM_NAME } , JS_FCT_NAME, jsSubmitFunction);

  } 

  /**
   * The back-link flag reaches only the script call; the form is still built by getForm(ctx, bl).
   */
  public static String getFormAndJS( AustinContext ctx, BackLink bl, boolean setUpBackLink )
  {  
  	
    // -- Add the backlink 
  	return getForm(ctx, bl) + getJSAction(new String[] { CATALOG_ID_PARAM_NAME , ITEM_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , REFRESH_ENTRY_PARAM_NAME } , JS_FCT_NAME, setUpBackLink);

  } 


}
