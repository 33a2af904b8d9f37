/*
 * Renders a chooser for named beans as HTML: a script block followed by a table of small forms.
 * Subclasses fill the parallel arrays of labels and values and set the FormMapping fields; each
 * non-null mapping adds its form, bound to the current request, while a null one leaves its button
 * out. getCurrent picks the forms from the data: a no-beans message when the list is empty,
 * otherwise a drop-down select form plus a view or edit form depending on viewOnly, then the skip
 * form and, unless viewOnly, a new form.
 */
package common.selectBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.ResourceList;

import javax.servlet.http.HttpServletRequest;

public abstract class DropDownSelectBean extends SelectNamedBean
{
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Displayed labels and submitted values for the drop-down, matched by position.
   */
  String []selectTxts  = null;
  String []selectValues = null;
  String initialValue = null;
  String dispname    = null;
  boolean viewOnly   = false;
  boolean sort       = true;
  
  
  FormMapping fmSelect = null;
  FormMapping fmEdit   = null;
  FormMapping fmNew    = null;
  FormMapping fmView   = null;
  /**
   * fmSkip also decides whether the empty-list message row shows a skip button.
   */
  FormMapping fmSkip   = null;

  public DropDownSelectBean(AustinContext ctx, INamed bean)
  {
    super(ctx,bean);
  }
  public DropDownSelectBean(AustinContext ctx, INamed bean, String dispname)
  {
    super(ctx,bean, dispname);
    this.dispname = dispname;
  }

  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException 
  {
    return getCurrent(request,"");
  }  
  public StringBuffer getCurrent(HttpServletRequest request, String extra) throws AustinException //MSG OK
  {
      String sSelectFormName      = prefix + "_sel_form";//MSG OK
      String sViewFormName        = prefix + "_view_form";//MSG OK
      String sEditFormName        = prefix + "_edit_form";//MSG OK
      String sNewFormName         = prefix + "_new_form";//MSG OK
      String sSkipFormName        = prefix + "_skip_form";//MSG OK
      StringBuffer sbForm = new StringBuffer(5000);
      StringBuffer sbJS = new StringBuffer(5000);

    sbJS.append("<script language=\"JavaScript\">\n");//MSG OK

      sbForm.append("<table border=0>\n<tr>\n<td>\n");//MSG OK

    // The display name given to the constructor wins; otherwise the bean's type names the beans in
    // the messages.
    String beanDesc = dispname!=null?dispname:bean.getType();

    //check if there are any beans to select
    if (selectValues == null  || selectValues.length == 0) {
      sbForm.append("<td nowrap>"+getCurrentNoBeanMsg(beanDesc)+"</td>\n" +
                (fmSkip == null ? "" :"<td>"+UtilBean.getSubmitButton(ctx,ctx.getMap(ResourceList.SELECTBEANS_MAP_SKIP),getAltSkip(),sSkipFormName,true)+"</td>\n")+
                "<td width=100% ></td>\n");
    } else {
      //check if there is form to go to directly (select, view, edit, new, view)
      if (null != fmSelect)
      {
        fmSelect.setRequest(request);
        // The select form carries the current back links, while view, edit and new carry
        // newBackLinks. With noSelect the drop-down still appears, but under the available-beans
        // message and without a select button.
        String selectAdd = "" +
        currentBackLinks.getIntoForm()+
        "<td nowrap>"+(noSelect ? getCurrentAvailableBeanMsg(beanDesc)//MSG OK
                                 : getCurrentSelectMsg(beanDesc,false))+"</td>\n"+
        "<td>"+//MSG OK
        UtilBean.dropDown(ctx,"dd_sel", selectValues, selectTxts, initialValue, "",sort)+
        "</td>\n"+
        (noSelect ? ""
            :"<td>"+UtilBean.getSubmitButton(ctx,ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON),getAltSelect(),sSelectFormName,true,ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString())+"</td>\n")+
        (fmSkip == null ? "" :"<td>"+UtilBean.getSubmitButton(ctx,ctx.getMap(ResourceList.SELECTBEANS_MAP_SKIP),getAltSkip(),sSkipFormName,true)+"</td>\n");
        // extra is appended only to the select form's content.
        sbForm.append(fmSelect.getHTMLFrom(sSelectFormName, selectAdd + extra));
        sbJS.append(fmSelect.getJS(sSelectFormName, sSelectFormName));
      }
      // Exactly one of view or edit is offered; when its mapping is null, a spacer cell fills the
      // row instead.
      if (viewOnly) {
        if (null != fmView)
        {
          fmView.setRequest(request);
          String viewAdd = ""+
          newBackLinks.getIntoForm()+
          "<td width=100%></td>\n"+
          "<td>"+//MSG OK
          UtilBean.getSubmitButton(ctx,ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON),getAltView(),sViewFormName,true,null)+"</td>\n";
          sbForm.append(fmView.getHTMLFrom(sViewFormName, viewAdd));
          // The view, edit and new scripts take the select form's name as their second argument,
          // while select and skip pass their own names.
          sbJS.append(fmView.getJS(sViewFormName, sSelectFormName));

        }
        else
          sbForm.append("<td width=100%></td>\n");//MSG OK
      } else {
        if (null != fmEdit)
        {
          fmEdit.setRequest(request);
          String editAdd = ""+//MSG OK
          newBackLinks.getIntoForm()+
          "<td width=100%></td>\n"+//MSG OK
          "<td>"+//MSG OK
          UtilBean.getSubmitButton(ctx,ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON),getAltEdit(),sEditFormName,true,null)+"</td>\n";//MSG OK
          sbForm.append(fmEdit.getHTMLFrom(sEditFormName, editAdd));
          sbJS.append(fmEdit.getJS(sEditFormName, sSelectFormName));
        }
        else
          sbForm.append("<td width=100%></td>\n");//MSG OK
      }
    }
    if (null != fmSkip)
    {
      fmSkip.setRequest(request);
      String selectSkip = ""+
      currentBackLinks.getIntoForm();
      sbForm.append(fmSkip.getHTMLFrom(sSkipFormName, selectSkip));
      sbJS.append(fmSkip.getJS(sSkipFormName, sSkipFormName));
    }
    if (!viewOnly && null != fmNew)
    {
      fmNew.setRequest(request);

      String newAdd = ""+//MSG OK
      newBackLinks.getIntoForm()+
      "<td>"+//MSG OK
      UtilBean.getSubmitButton(ctx,ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON),getAltNew(),sNewFormName,true,null)+"</td>\n";//MSG OK
      sbForm.append(fmNew.getHTMLFrom(sNewFormName, newAdd));
      sbJS.append(fmNew.getJS(sNewFormName, sSelectFormName));
    }

    sbJS.append("</script>\n\n");//MSG OK
        sbForm.append("</td>\n</tr>\n</table>\n\n");//MSG OK

    // The script block comes before the forms in the returned buffer.
    sbJS.append(sbForm);
    return sbJS;
  }
  public void setRequest(HttpServletRequest request)
  {
    super.setRequest(request);
    // Forwards the request to each mapping that is present; absent mappings are skipped.
    if (null != fmSelect) fmSelect.setRequest(request);
    if (null != fmEdit)   fmEdit.setRequest(request);
    if (null != fmNew)    fmNew.setRequest(request);
    if (null != fmView)   fmView.setRequest(request);
    if (null != fmSkip)   fmSkip.setRequest(request);
  }
}
