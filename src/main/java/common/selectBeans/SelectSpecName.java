/*
 * Edits a spec's name in a text field limited to 100 characters, which is prefilled from the bean
 * and written back on submit. The bean is passed in as an INamed but is cast to SpecTypeBean when
 * read and written. doSelect runs the base handling first and only overwrites the name when a
 * non-empty value arrives.
 */
package common.selectBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.austinBeans.SpecTypeBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class
        SelectSpecName
   extends        SelectTextFieldBean

{
     public static final String  copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software Ltd 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.";
     private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectSpecName.java#1 $";
     private static final String cvsTagName = "$Name$";

     public SelectSpecName(AustinContext ctx, INamed bean, String uiString)
     throws AustinException
     {
         // Passes the element name "spec_name", a character string and the UI label to the
         // text-field base class, then limits input to 100 characters.
         super(ctx,bean,"spec_name","[]{}:\\\\/\"\'#@<>,*|", uiString);
         setMaxLength(100);
     }

     public StringBuffer getCurrent(HttpServletRequest request)
      throws AustinException
    {
        // A null name becomes "", and a bean that is not a SpecTypeBean fails here with a
        // ClassCastException.
        initialValue = StringUtils.checkString(((SpecTypeBean)bean).name, "");
        // The label always comes from the catalog-info "select name" resource, replacing any label
        // set earlier.
        displayString = ctx.getMessage(ResourceList.CATALOG_INFO_SELECT_NAME).toString();
        return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request)  throws AustinException
    {
        // The base handling runs before this class reads the field under the same element name.
        super.doSelect(request);
        setRequest(request);
        String name = StringUtils.checkString(request.getParameter(elementName), "");
        // An empty or missing value leaves the previous name and element value untouched.
        if(null != name && !name.equals(""))
        {
            ((SpecTypeBean)bean).setName(name);
            setElementValue(name);
        }
    }


}
