/*
 * Wraps a Date together with the context that formats and parses it, so the date can be handled as
 * a named bean whose name is the date in the user's chosen format. An optional qualifier is
 * appended to the type after a space, and with a leading underscore it is returned by
 * getWhichString.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

import java.util.Date;

public class DateBean implements INamed {

    public final static String copyright = "Licensed Material - Property of Exemplar Systems , 5724-I68. (C) Copyright Exemplar Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exemplar Systems.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/DateBean.java#1 $";
    private final static String cvsTagName = "$Name$";

    //variables
    AustinContext m_ctx = null;
    Date m_date = null;
    String whichBean;

    //constructor and related methods
    public DateBean() {
    }

    public DateBean(AustinContext ctx, Date date, String whichBean ) {
        m_ctx = ctx;
        m_date = date;
        // An empty or null qualifier is ignored, so whichBean stays null and the plain type is
        // reported.
        if ( ! StringUtils.checkString(whichBean, "").equals("") ) this.whichBean = whichBean;
    }

    //INamed
    private String m_type = AvailableBeanTypes.TYPE_DATE;
    public void setType(String s) {
       m_type = s;
    }
    public String getType() {
        // For example, with type T and qualifier start, getType gives "T start" and getWhichString
        // gives "_start"; without a qualifier they give "T" and "".
        return whichBean != null ? m_type + " " + whichBean : m_type;
    }
    public String getWhichString() {
        return whichBean != null ? "_"+whichBean : "";
    }

    /**
     * A bean without a date has a null name; with a date, the context's date settings decide the
     * format.
     */
    public String getName() { return m_date != null ? m_ctx.getDateContext().formatDateAsUserSpecified(m_date, true)  : null; }

    public void setName(String date) {
        // Text that fails to parse leaves the previous date in place, and no error is reported to
        // the caller.
        try {
            m_date =  m_ctx.getDateContext().parseDate(date);
        } catch( Exception e) {}

    }

    //methods that behave like properties.
    public void setDate(Date date)
    {
        m_date = date;
    }
    public Date getDate(){ return m_date;}

}
