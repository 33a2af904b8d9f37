/*
 * Offers a drop-down of marketplaces loaded through QueryExec.mktList and writes the submitted
 * marketplace name and id onto a MktBean. getCurrent builds the options, leaving out the row whose
 * id is 1, and then lets the base class render them. doSelect reads both form fields back into the
 * bean.
 */
package common.selectBeans;

import common.austinBeans.MktBean;
import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectMkt extends DropDownSelectBean {
  public final static String copyright = 
            "Licensed Material - Property of IBM "
            + ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with "
            + "IBM Corp.";
  private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectMkt.java#1 $";
  private final static String cvsTagName = "$Name$";
  public SelectMkt (AustinContext ctx, MktBean mkt ) {
    super (ctx, mkt);
    prefix = "marketplace" ;
  }

  public StringBuffer getCurrent (HttpServletRequest request ) throws AustinException {
    fmSelect = new FormMapping ( url , getSelectBeanString() , nextSequence ,
                                 new String [] { "sel_mkt_name" , "sel_mkt_id" });
    fmEdit = null; fmView = null; fmNew = null;
    // This forces the drop-down to be editable for every render.
    viewOnly = false ;

    String [][] res = null;
    try{
      // An AustinException passes through unchanged, and any other exception is wrapped in a
      // RuntimeException.
      res = QueryExec.mktList(ctx);
    }catch (Exception e){
      if (e instanceof AustinException) {
        throw (AustinException) e;
      }
      throw new RuntimeException(e);
    }
    
    // Both flags are fixed at false. The arrays therefore hold nbComp - 1 entries, one fewer than
    // the result rows, leaving room only for the rows that are not skipped.
    boolean includeAustin = false ;
    boolean emptySlot = false ;
    int nbComp = res.length ;
    // For example, 4 rows give arrays of length 3. The row with id 1 is skipped, and the other
    // three fill indexes 0 to 2.
    String [] values = new String[nbComp + (emptySlot ? 1 : 0) - (includeAustin?0:1)] ;
    String [] texts = new String[nbComp + (emptySlot ? 1 : 0) - (includeAustin?0:1)];
    int i = 0 ;
    if (emptySlot){
      values[i] = "-1";
      texts[i++] = "" ;
    }
    String optionStr = "" ;
    for (int j=0; j < nbComp; j++ ){
      // Ids are parsed with Integer.parseInt, so a non-numeric id in column 0 throws
      // NumberFormatException.
      if (includeAustin || Integer.parseInt(res[j][0]) != 1){
        values[i] = res[j][0];
        texts[i++] = res[j][1] ;
      }
    }
    selectTxts = texts ;
    selectValues = values ;
    return super.getCurrent(request);
  }      
  
  public void doSelect (HttpServletRequest request ) throws AustinException {
    setRequest(request);
    
    // Both the name and the id come from the request, and either one becomes "" when missing.
    String mkt_name = 
      StringUtils.checkString(request.getParameter("sel_mkt_name"), "");
    
    String mkt_id = 
      StringUtils.checkString(request.getParameter("sel_mkt_id"), "");
    ((MktBean) bean).setName( mkt_name);
    ((MktBean) bean).setId( mkt_id);    
  }
}
