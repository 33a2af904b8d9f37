package common.jspTools;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.Const;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class FilterToolbar {
  public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/jspTools/FilterToolbar.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  private ArrayList _modules= new ArrayList();
  private String _template= null;
  private HttpServletRequest _request;
  private AustinContext _ctx;
  private String _query;
  
  /**
     Stores the context, the request and the base query.
   */
  public FilterToolbar(AustinContext ctx, HttpServletRequest request, String query) {
    _ctx= ctx;
    _request= request;
    _query= query;
  }

  /**
     Allows caller to set the display template
   */
  public void setTemplate(String newTemplate) throws AustinException {
    _template= newTemplate;
  }

  /**
     Used to add custom filtering clauses to the construction of this filter.
     Each module wraps the query in turn.
   */
  public void addModule(IFilterModule newModule) throws AustinException {
    _modules.add(newModule);
  }

  /**
     Used to add all custom filtering clauses to the construction of this filter.
     
     modulesList should be an arraylist of IFilterModule
  * @param modulesList
   */
  public void addAllModules(ArrayList modulesList) throws AustinException {
    _modules.addAll(modulesList);
  }

  /**
   *  Called to display this toolbar
   */
  public String displayToolbar() throws AustinException {
    if(_template == null) {
      String template= "<table>";
      for(int x= 0; x < _modules.size(); x++) {
        // The default template gives each module its own table row, with placeholder {x} for
        // module x.
        template += "<tr><td>{" + x + "}</td></tr>";
      }
      template += "</table>";

      _template= template;
    }

    // MessageFormat treats single quotes and braces in a custom template as syntax, and each
    // module is formatted through its string form.
    return MessageFormat.format(_template, _modules.toArray(Const.JAVA_LANG_OBJECT_EMPTY_ARRAY));
  }

  /**
   *  Called to process this filter.
   */
  public String[][] process() throws AustinException {
    // Modules wrap the query in the order they were added, so the last module's clause ends up
    // outermost.
    String finalQuery= _query;

    for(Iterator i= _modules.iterator(); i.hasNext();) {
      finalQuery= ((IFilterModule)i.next()).wrapQuery(finalQuery);
    }

    String[][] returnVal= _ctx.getDBContext().executeQuery(finalQuery);

    // A null result becomes an empty array, so callers can iterate without a null check.
    return (null == returnVal) ? new String[0][]: returnVal;
  }

  public static String unitTest() {
    return "test complete";
  }
}
