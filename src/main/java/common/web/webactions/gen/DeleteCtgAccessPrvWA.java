/*
 * Produces the HTML and JavaScript that let a page post a category id and a role id under the
 * action key delete_ctg_access_prv to the PAGE_OBJ_CTG_ACCESS_CONSOLE page. The static getForm,
 * getJSAction and getFormAndJS methods write a named form and a matching JS function for the page.
 * Each instance then renders a text button, an image button, a link or a bare script that calls
 * that function with its two ids. The ids come from a constructor or the int setters. An Exp
 * stored through the other setters replaces the matching id in every emitted call.
 */
package common.web.webactions.gen;

import common.context.AustinContext;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.locale.ResourceList;
import common.selectBeans.BackLink;
import common.util.StringUtils;
import common.web.webactions.Exp;
import common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class DeleteCtgAccessPrvWA
      extends WebAction
{
   /**
    * The submit snippets refer to the form as document.FORM_NAME and call JS_FCT_NAME, so these
    * names must match what getForm and getJSAction write into the page.
    */
   public static final String FORM_NAME   = "deletectgaccessprv_webaction_form";
   public static final String JS_FCT_NAME = "deletectgaccessprv_webaction";

   /**
    * Both getForm overloads write DOIT and ACTION into the form.
    */
   public static String DOIT = "delete_ctg_access_prv";
   public static int    ACTION = ResourceList.PAGE_OBJ_CTG_ACCESS_CONSOLE ;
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
   private static final String CTG_ID_PARAM_NAME = "ctg_id";
   private static final String ROLE_ID_PARAM_NAME = "role_id";

   /**
    * These ids go into the JS call only when _expMap holds no Exp under the matching parameter
    * name.
    */
   private int _ctgId;
   private int _roleId;

   /**
    * Constructor with Parameters
    */
   public DeleteCtgAccessPrvWA(
      AustinContext ctx,
      int ctgId,
      int roleId
   )
   {
      //Init WebAction Vars
      _ctgId = ctgId;
      _roleId = roleId;

      // _ctx has to be assigned before the icon lookup below, which reads it.
      _ctx    = ctx;

      //Style
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON));
      // The alt text is copied from the icon, so it follows whatever image the context returns for
      // the delete-button key.
      setAlt(getIcon().getAlt());

   }

   /**
    * Constructor with request
    */
   public DeleteCtgAccessPrvWA(
      AustinContext ctx,
      HttpServletRequest request
   )
   {
      // StringUtils.checkInt receives -1 as its fallback for both ctg_id and role_id.
      _ctgId = StringUtils.checkInt(request.getParameter(CTG_ID_PARAM_NAME),-1);
      _roleId = StringUtils.checkInt(request.getParameter(ROLE_ID_PARAM_NAME),-1);

      _ctx    = ctx;

      //Style
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON));
      setAlt(getIcon().getAlt());

   }


   /**
    * Getters and setters for request params
    */
   public int getCtgId()
   {
      return _ctgId;
   }

   public void setCtgId(
      int ctgId
   )
   {
      _ctgId = ctgId;
   }

   public void setCtgId(
      Exp ctgId
   )
   {
      // An Exp stored here takes precedence over _ctgId in every submit string, and setCtgId(int)
      // does not remove it, so once stored the expression keeps being emitted.
      _expMap.put(CTG_ID_PARAM_NAME, ctgId);
   }

   public int getRoleId()
   {
      return _roleId;
   }

   public void setRoleId(
      int roleId
   )
   {
      _roleId = roleId;
   }

   public void setRoleId(
      Exp roleId
   )
   {
      // As with the category id, setRoleId(int) does not clear an Exp stored here.
      _expMap.put(ROLE_ID_PARAM_NAME, roleId);
   }


   /**
    * JS Submit function with no form tag
    */
   public String getJsSubmit()
   {
       // Builds the onclick body: an optional confirm guard that returns false when the user
       // cancels, then a call with the form, the category id and the role id, in that order. Both
       // ids are written without quotes whether they come from the fields or from an Exp. For
       // ctgId 3 and roleId 12, with no Exp or confirm, the result is return
       // deletectgaccessprv_webaction(document.deletectgaccessprv_webaction_form,3,12);
       return  (getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")+
               "return " + JS_FCT_NAME + "(document." + FORM_NAME +
               ","+(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "")+
               StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) == null ? _ctgId+"" : _expMap.get(CTG_ID_PARAM_NAME).toString())+
               (_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "")+","+
               (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")+
               StringUtils.escapeForJS(_expMap.get(ROLE_ID_PARAM_NAME) == null ? _roleId+"" : _expMap.get(ROLE_ID_PARAM_NAME).toString())+
               (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")+");" ;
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
      // getContextMenu() is null and otherwise quotes it, and an onclick with the same call
      // getJsSubmit builds.
      return UtilBean.getSubmitButtonJS(
                     _ctx,
                     _imageMap,
                     _alt,
                     (_tabIdx == 32768 ? "" : "tabindex="+_tabIdx+" ")+
                     " oncontextmenu=\""+(getContextMenu() != null ? "'"+getContextMenu()+"'" : "")+"\""+
                     " onclick=\""+(getConfirm() != null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")+
                     "return " + JS_FCT_NAME + "(document." + FORM_NAME +
                     ","+(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "")+
                     StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) == null ? _ctgId+"" : _expMap.get(CTG_ID_PARAM_NAME).toString())+
                     (_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "")+","+
                     (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")+
                     StringUtils.escapeForJS(_expMap.get(ROLE_ID_PARAM_NAME) == null ? _roleId+"" : _expMap.get(ROLE_ID_PARAM_NAME).toString())+
                     (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")+");\"",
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
                     ","+(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "")+
                     StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) == null ? _ctgId+"" : _expMap.get(CTG_ID_PARAM_NAME).toString())+
                     (_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "")+","+
                     (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")+
                     StringUtils.escapeForJS(_expMap.get(ROLE_ID_PARAM_NAME) == null ? _roleId+"" : _expMap.get(ROLE_ID_PARAM_NAME).toString())+
                     (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")+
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
                     ","+(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "")+
                     StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) == null ? _ctgId+"" : _expMap.get(CTG_ID_PARAM_NAME).toString())+
                     (_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "")+","+
                     (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")+
                     StringUtils.escapeForJS(_expMap.get(ROLE_ID_PARAM_NAME) == null ? _roleId+"" : _expMap.get(ROLE_ID_PARAM_NAME).toString())+
                     (_expMap.get(ROLE_ID_PARAM_NAME) == null ? "" : "")+");\""+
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
      // ctg_id first, then role_id.
      return WebAction.getForm(ctx, new String[]{CTG_ID_PARAM_NAME,ROLE_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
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
      return WebAction.getForm(ctx, new String[]{CTG_ID_PARAM_NAME,ROLE_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
   }


   public static String getJSAction()
   {
      // Writes the JS function that the submit snippets call; the page needs both this and the
      // form from getForm before any snippet is clicked.
      return WebAction.getJSAction(new String[]{CTG_ID_PARAM_NAME,ROLE_ID_PARAM_NAME}, JS_FCT_NAME);
   }


   public static String getJSAction(
      boolean setUpBackLink)
   {
      // Forwards setUpBackLink to WebAction.getJSAction along with the same field list.
      return WebAction.getJSAction(new String []{CTG_ID_PARAM_NAME,ROLE_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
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
             getJSAction(new String []{CTG_ID_PARAM_NAME,ROLE_ID_PARAM_NAME}, JS_FCT_NAME);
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
             getJSAction(new String []{CTG_ID_PARAM_NAME,ROLE_ID_PARAM_NAME},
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
             getJSAction(new String []{CTG_ID_PARAM_NAME,ROLE_ID_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
   }

   
}
