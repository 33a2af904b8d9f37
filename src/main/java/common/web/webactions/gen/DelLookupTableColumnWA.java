/*
 * Produces the HTML and JavaScript that let a page post a lookup id and a column name under the
 * action key del_column to the PAGE_OBJ_LKP_DETAIL page. The static getForm, getJSAction and
 * getFormAndJS methods write a named form and a JS function of the same name for the page. Each
 * instance then renders a text button, an image button, a link or a bare script that calls that
 * function with its own values. Values come from a constructor or the int and String setters. An
 * Exp stored through the other setters replaces the stored value in every emitted call.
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

public class DelLookupTableColumnWA
      extends WebAction
{
   /**
    * The submit snippets refer to the form as document.FORM_NAME and call JS_FCT_NAME, so these
    * names must match what getForm and getJSAction write into the page.
    */
   public static final String FORM_NAME   = "dellookuptablecolumn_webaction_form";
   public static final String JS_FCT_NAME = "dellookuptablecolumn_webaction";

   /**
    * Both getForm overloads write DOIT and ACTION into the form.
    */
   public static String DOIT = "del_column";
   public static int    ACTION = ResourceList.PAGE_OBJ_LKP_DETAIL;
   private static String ALT       = "";
   private static String BUTTON_STRING = "null";
   /**
    * Only getForm(ctx, bl) passes this as the target, so that overload always gets null; the other
    * overload takes its target from the caller.
    */
   private static String TARGET         = null;

   /**
    * These names key _expMap, are the request parameters the request constructor reads, and give
    * the field order in the generated form and JS function.
    */
   private static final String LKP_ID_PARAM_NAME = "lkp_id";
   private static final String COLUMN_PARAM_NAME = "column";

   /**
    * These values go into the JS call only when _expMap holds no Exp under the matching parameter
    * name.
    */
   private int _lkpId;
   private String _column;

   /**
    * Constructor with Parameters
    */
   public DelLookupTableColumnWA(
      AustinContext ctx,
      int lkpId,
      String column
   )
   {
      //Init WebAction Vars
      _lkpId = lkpId;
      _column = column;

      // _ctx has to be assigned before the icon lookup below, which reads it.
      _ctx    = ctx;

      //Style
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
      // The alt text is copied from the icon, so it follows whatever image the context returns for
      // the edit-button key.
      setAlt(getIcon().getAlt());

   }

   /**
    * Constructor with request
    */
   public DelLookupTableColumnWA(
      AustinContext ctx,
      HttpServletRequest request
   )
   {
      // Checks.checkCatalogId turns the raw lkp_id parameter into an int, and the column parameter
      // is read with an empty-string default.
      _lkpId = Checks.checkCatalogId(request.getParameter(LKP_ID_PARAM_NAME));
      _column = StringUtils.checkString(request.getParameter(COLUMN_PARAM_NAME),"");

      _ctx    = ctx;

      //Style
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
      setAlt(getIcon().getAlt());

   }


   /**
    * Getters and setters for request params
    */
   public int getLkpId()
   {
      return _lkpId;
   }

   public void setLkpId(
      int lkpId
   )
   {
      _lkpId = lkpId;
   }

   public void setLkpId(
      Exp lkpId
   )
   {
      // An Exp stored here takes precedence over _lkpId in every submit string, and setLkpId(int)
      // does not remove it, so once stored the expression keeps being emitted.
      _expMap.put(LKP_ID_PARAM_NAME, lkpId);
   }

   public String getColumn()
   {
      return _column;
   }

   public void setColumn(
      String column
   )
   {
      _column = column;
   }

   public void setColumn(
      Exp column
   )
   {
      // With an Exp stored, the column is written without quotes, so the browser runs the
      // expression as script on click instead of receiving a string literal.
      _expMap.put(COLUMN_PARAM_NAME, column);
   }


   /**
    * JS Submit function with no form tag
    */
   public String getJsSubmit()
   {
       // Builds the onclick body: an optional confirm guard that returns false when the user
       // cancels, then a call with the form and the two values in lkp_id, column order. The id is
       // written bare, and the column is wrapped in single quotes unless an Exp is stored. For
       // lkpId 7 and column name, with no Exp or confirm, the result is return
       // dellookuptablecolumn_webaction(document.dellookuptablecolumn_webaction_form,7,'name');
       return  (getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")+
               "return " + JS_FCT_NAME + "(document." + FORM_NAME +
               ","+(_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")+
               StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) == null ? _lkpId+"" : _expMap.get(LKP_ID_PARAM_NAME).toString())+
               (_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")+","+
               (_expMap.get(COLUMN_PARAM_NAME) == null ? "'" : "")+
               StringUtils.escapeForJS(_expMap.get(COLUMN_PARAM_NAME) == null ? _column+"" : _expMap.get(COLUMN_PARAM_NAME).toString())+
               (_expMap.get(COLUMN_PARAM_NAME) == null ? "'" : "")+");" ;
   }


   /**
    * Submit call with a text button
    */
   public String getSubmit(
      boolean bButton
   )
   {
      // Hands UtilBean the stored _imageMap, _alt and _btnStr together with an attribute string.
      // That string holds a tabindex unless _tabIdx is 32768, an oncontextmenu that is empty when
      // getContextMenu() is null and otherwise holds it in single quotes, and an onclick with the
      // same call getJsSubmit builds.
      return UtilBean.getSubmitButtonJS(
                     _ctx,
                     _imageMap,
                     _alt,
                     (_tabIdx == 32768 ? "" : "tabindex="+_tabIdx+" ")+
                     " oncontextmenu=\""+(getContextMenu() != null ? "'"+getContextMenu()+"'" : "")+"\""+
                     " onclick=\""+(getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")+
                     "return " + JS_FCT_NAME + "(document." + FORM_NAME +
                     ","+(_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")+
                     StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) == null ? _lkpId+"" : _expMap.get(LKP_ID_PARAM_NAME).toString())+
                     (_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")+","+
                     (_expMap.get(COLUMN_PARAM_NAME) == null ? "'" : "")+
                     StringUtils.escapeForJS(_expMap.get(COLUMN_PARAM_NAME) == null ? _column+"" : _expMap.get(COLUMN_PARAM_NAME).toString())+
                     (_expMap.get(COLUMN_PARAM_NAME) == null ? "'" : "")+");\"",
                     bButton,_btnStr);
   }


   /**
    * Submit call with an image button
    */
   public String getSubmit(
      MessageBundle.ImageMapLink imgMap,
      boolean bButton
   )
   {
      // Differs from the text-button variant only in using the caller's imgMap in place of
      // _imageMap.
      return UtilBean.getSubmitButtonJS(
                     _ctx,
                     imgMap,
                     _alt,
                     (_tabIdx == 32768 ? "" : "tabindex="+_tabIdx+" ")+
                     " oncontextmenu=\""+(getContextMenu() != null ? "'"+getContextMenu()+"'" : "")+"\""+
                     " onclick=\""+(getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")+
                     "return " + JS_FCT_NAME + "(document." + FORM_NAME +
                     ","+(_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")+
                     StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) == null ? _lkpId+"" : _expMap.get(LKP_ID_PARAM_NAME).toString())+
                     (_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")+","+
                     (_expMap.get(COLUMN_PARAM_NAME) == null ? "'" : "")+
                     StringUtils.escapeForJS(_expMap.get(COLUMN_PARAM_NAME) == null ? _column+"" : _expMap.get(COLUMN_PARAM_NAME).toString())+
                     (_expMap.get(COLUMN_PARAM_NAME) == null ? "'" : "")+
                     ");\"",
                     bButton,_btnStr);
   }


   /**
    * Submit call with a link
    */
   public String getSubmit(
      String text
   )
   {
      // Puts the same tabindex, oncontextmenu and onclick attributes on an anchor with an empty
      // href, with text placed between the tags as passed in.
      return "<a href=''"+
                     (_tabIdx == 32768 ? "" : "tabindex="+_tabIdx+" ")+
                     " oncontextmenu=\""+(getContextMenu() != null ? "'"+getContextMenu()+"'" : "")+"\""+
                     " onclick=\""+(getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")+
                     "return " + JS_FCT_NAME + "(document." + FORM_NAME +
                     ","+(_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")+
                     StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) == null ? _lkpId+"" : _expMap.get(LKP_ID_PARAM_NAME).toString())+
                     (_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")+","+
                     (_expMap.get(COLUMN_PARAM_NAME) == null ? "'" : "")+
                     StringUtils.escapeForJS(_expMap.get(COLUMN_PARAM_NAME) == null ? _column+"" : _expMap.get(COLUMN_PARAM_NAME).toString())+
                     (_expMap.get(COLUMN_PARAM_NAME) == null ? "'" : "")+");\""+
                  ">"+ text+
             "</a>";
   }



   /**
    * Static JS and Form functions.
    */
   public static String getForm
   (
      AustinContext ctx,
      BackLink bl
   )
   {
      // The order of the parameter array must match the argument order the submit methods write:
      // lkp_id first, then column.
      return WebAction.getForm(ctx, new String[]{LKP_ID_PARAM_NAME,COLUMN_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
   }


   public static String getForm
   (
      AustinContext ctx,
      BackLink bl,
      String target
   )
   {
      // Builds the same form as the overload above, but with the caller's target in place of
      // TARGET.
      return WebAction.getForm(ctx, new String[]{LKP_ID_PARAM_NAME,COLUMN_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
   }


   public static String getJSAction()
   {
      // Writes the JS function that the submit snippets call; the page needs both this and the
      // form from getForm before any snippet is clicked.
      return WebAction.getJSAction(new String[]{LKP_ID_PARAM_NAME,COLUMN_PARAM_NAME}, JS_FCT_NAME);
   }


   public static String getJSAction(
      boolean setUpBackLink)
   {
      // Forwards setUpBackLink to WebAction.getJSAction along with the same field list.
      return WebAction.getJSAction(new String []{LKP_ID_PARAM_NAME,COLUMN_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
   }


   public static String getFormAndJS(
      AustinContext ctx, 
      BackLink bl
   )
   {
      // Joins the form and the JS function. This unqualified getJSAction call with an array and a
      // name resolves to the WebAction overload, because this class declares none with that
      // signature.
      return getForm(ctx, bl) +
             getJSAction(new String []{LKP_ID_PARAM_NAME,COLUMN_PARAM_NAME}, JS_FCT_NAME);
   }


   public static String getFormAndJS
   (
      AustinContext ctx,
      BackLink bl,
      String jsSubmitFunction
   )
   {
      // Hands jsSubmitFunction to WebAction.getJSAction along with the field names and the
      // function name.
      return getForm(ctx, bl) +
             getJSAction(new String []{LKP_ID_PARAM_NAME,COLUMN_PARAM_NAME},
                         JS_FCT_NAME,
                         jsSubmitFunction);
   }


   public static String getFormAndJS
   (
      AustinContext ctx,
      BackLink bl,
      boolean setUpBackLink
   )
   {
      // Form plus JS function, with setUpBackLink forwarded to the script generator.
      return getForm(ctx, bl) +
             getJSAction(new String []{LKP_ID_PARAM_NAME,COLUMN_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
   }

   
}
