package com.ibm.ccd.customization.samples;

import com.ibm.ccd.customization.common.ModuleTools;
import com.ibm.ccd.customization.common.UserModule;

import common.context.AustinContext;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Sample module that shows one text value, kept under the parameter name my_module_name, in its
 * form, its body and its title.
 */
public class SampleModuleOne implements UserModule {

   /** <p>Constant indicating the copyright of this class file.</p> */
   public static final String copyright = "Licensed Material - " +
           "Property of Example Corp , 5724-I68. "+
           "(C) Copyright Example Corp 2000, 2004 - All Rights Reserved. "+ 
           "US Government Users Restricted Rights - "+
           "Use, duplication or disclosure restricted by GSA ADP Schedule "+
           "Contract with Example Corp.";

   /** <p>Variable storing the cvs header for this class file.</p> */
   private static final String cvsHeader =
           "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/customization/samples/SampleModuleOne.java#1 $";

   /** <p>Variable storing the cvs name for this class file.</p> */
   private static final String cvsTagName = "$Name:  $";

public String getParamFormHTML(AustinContext ctx, String formName, HashMap params) {
    StringBuffer returnVal = new StringBuffer();
    List pmrValidParams = new ArrayList();
    String val = new String("");

    // return the HTML for input fields.
    returnVal.append("<script language='JavaScript'>");
    // Form hook that performs no checks and always allows the submit to go ahead.
    returnVal.append("function setupForSubmit() {");
    returnVal.append("    var formObj = document." + formName + ";");
    returnVal.append("    return true;");
    returnVal.append("}");
    returnVal.append("</script>");

    // An unset parameter gives an empty box, not the "No value assigned" text shown by
    // getModuleHTML.
    val = new String(ModuleTools.getParamVal(params, "my_module_name", ""));
    // Single quotes become &#039; so a value such as O'Neil cannot close the single-quoted value
    // attribute early.
    returnVal.append("Enter the text you would like to see: <input type='text' name='my_module_name' value='" +
            StringUtils.replaceString(val,"'","&#039;") + "' size='25'>");

    return (returnVal.toString());
}

public String getModuleHTML(HttpServletRequest request, AustinContext ctx, HashMap params){
    List pmrValidParams = new ArrayList();
    String val = new String("");

    // With no stored value the module shows "No value assigned" instead of a blank heading.
    val = new String(ModuleTools.getParamVal(params, "my_module_name", "No value assigned"));

    // The value is passed through getRidOfLessThan before it is placed inside the heading markup.
    return(new String("<center><h3><strong>" + StringUtils.getRidOfLessThan(val)+ "</strong></h3></center>"));
}

public String getModuleName(AustinContext ctx, HashMap params) {
    String val = new String("");

    val = new String(ModuleTools.getParamVal(params, "my_module_name", ""));

    // The title repeats the stored text after the same getRidOfLessThan treatment as the module
    // body.
    return("Sample Module One prints: " + StringUtils.getRidOfLessThan(val));
}

public void cleanUpInstance(HashMap params) {
    // this module doesn't have anything stored anywhere, but if it
    // did, any cleanup could be done here
    return;
}
}
