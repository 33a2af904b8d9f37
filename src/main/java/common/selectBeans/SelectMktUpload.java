/*
 * Renders an HTML screen for choosing an export script to run against one spec, then records the
 * choice. getCurrent asks the document store for scripts tagged with the spec's id and builds one
 * submit button per script. Each button copies its script path into a hidden form field and
 * submits the form. doSelect then reads that path back from the request into fileTypeString, which
 * getAfter shows, so doSelect must run before getAfter for the label to reflect a selection.
 */
package common.selectBeans;

import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.jspTools.UtilBean;
import common.locale.MessageBundle;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectMktUpload extends ISelectBeanAdapter {
  public final static String copyright = 
            "Licensed Material - Property of IBM "
            + ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with "
            + "IBM Corp.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectMktUpload.java#1 $";
  private final static String cvsTagName = "$Name$"; 
  
  /**
   * Spec whose id selects which export scripts are listed; set once by the constructor.
   */
  private ISpec mktspec = null;
  /**
   * Stays null until doSelect runs; it then holds "Upload " followed by the submitted script path.
   */
  private String fileTypeString = null ;
  
  public SelectMktUpload (AustinContext ctx, ISpec mktspec ) {
    setAustinContext(ctx);    
    this.mktspec = mktspec;
    prefix = "upload" ;
  }

  public StringBuffer getBefore() {
    StringBuffer table = new StringBuffer("\n<table> <tr>\n");
    table.append("<td>Schedule for upload.</td>\n");
    table.append("</tr></table>\n");
    return table ;
  }

  
  public StringBuffer getCurrent (HttpServletRequest request ) throws AustinException {
    
    StringBuffer table = new StringBuffer("\n<table> <tr>\n");
    StringBuffer tdHtml = new StringBuffer("");
    // The form carries only hidden fields; the per-script buttons further down set script_path
    // through script and then submit this form by name.
    table.append("<form"+ " method=post name=sel_upload_form action=" + url + ">\n");
    table.append(currentBackLinks.getIntoForm());
    table.append("<input type=hidden name=doit value=" + getSelectBeanString() + ">\n");
    table.append("<input type=hidden name=sequence value=" + nextSequence + ">\n");
    // Nothing shown here ever fills file_type; only script_path is set by the button script.
    table.append("<input type=hidden name=file_type>\n");
    table.append("<input type=hidden name=script_path>\n");
    table.append("</form>\n");
    
    //get the export scripts for this spec from the docstore
    String [] asStorePaths = ctx.getDocStoreMgr().getDocsWithAttributes(
                                                    DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str,
                                                    new String [] { DocAttrsEnum.ATTR_SPEC_ID_ENUM.db },
                                                    new String [] {
                                                                    mktspec.getId()+""
                                                                  }
                                                    );  
    //for each script
    for(int i=0; i<asStorePaths.length; i++)
    {
      //get the script's store path
      String sScriptPath = asStorePaths[i];
      // The button label is "Upload " plus whatever StringUtils.getNameFromPath returns for the
      // store path.
      MessageBundle.Map uploadText = MessageBundle.newDynMap("Upload "+ StringUtils.getNameFromPath( sScriptPath ), MessageBundle.Map.DEFAULT_ALT);
      // The path is JS-escaped first so it forms a valid string literal, then HTML-escaped because
      // it sits inside a single-quoted onClick attribute; the browser decodes entities before
      // running the script, so a quote in a path becomes &#39; and cannot end the attribute early.
      tdHtml = new StringBuffer("<td nowrap>"+
                    UtilBean.getSubmitButtonJS(ctx, 
                                               uploadText ,
                                               "onClick='document.sel_upload_form.script_path.value=\"" +
                                               escapeHtml(StringUtils.escapeForJS(sScriptPath)) +
                                               "\"" +
                                               "; document.sel_upload_form.submit(); return false'",
                                               true)+
                                              "</td>\n");
                                               
      table.append(tdHtml);
    }
    table.append("</tr>\n");
    table.append("</table>\n");
    // With no matching scripts, the built table is discarded and a fixed message is returned
    // instead.
    if (0==asStorePaths.length)
    {
      return new StringBuffer("No Catalog Export Scripts Available");
    }
    return table;
  }

  public StringBuffer getAfter(){
    StringBuffer table = new StringBuffer("\n<table> <tr>\n");
    table.append ( new StringBuffer("<td>Scheduled for upload:<b>"+
                    escapeHtml(this.fileTypeString) +
                    "</b></td>\n"));
    table.append("</tr></table>\n");

    return table ;
  }

  /**
   * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b". A null
   * input returns null rather than throwing.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '&': out.append("&amp;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  public void doSelect (HttpServletRequest request ) throws AustinException {
  setRequest(request);
  // A request without script_path yields "Upload null", because appending a null String to the
  // buffer writes "null".
  fileTypeString = new StringBuffer ("Upload ").append(request.getParameter("script_path")).toString();
  }
}
