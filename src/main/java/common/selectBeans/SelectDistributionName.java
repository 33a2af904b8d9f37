/*
 * Binds a text field to a distribution's name. The constructor wraps the Distribution in a
 * NamedBean under element name "dist_name", passing a fixed character string on to
 * SelectTextFieldBean. Each render reloads the displayed name and the initial value from the
 * wrapped distribution. After the superclass handles the submission, a non-empty posted value is
 * written to the wrapped distribution, the element value and m_dist.
 */
package common.selectBeans;

import com.ibm.ccd.connectivity.common.Distribution;

import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Text field select bean for the name of a distribution.
 */
public class SelectDistributionName extends SelectTextFieldBean
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "

		+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "

		+ "US Government Users Restricted Rights - Use, duplication or disclosure "

		+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDistributionName.java#1 $";

	private static final String cvsTagName = "$Name$";

    /**
     * Constructor for SelectDistributionName
     * 
     * @param ctx
     * @param dist
     * @param uiString
     * @throws AustinException
     */
    public SelectDistributionName(AustinContext ctx, Distribution dist, String uiString)
        throws AustinException
    {
        super(ctx, new NamedBean(dist, AvailableBeanTypes.TYPE_DISTRIBUTION_NAME, dist.getName()),
            "dist_name", "[]{}:\\\\/\"'#@<>,*|", uiString);

        m_dist = dist;
    }

    /**
     * @see common.selectBeans.SelectTextFieldBean#getCurrent(javax.servlet.http.HttpServletRequest)
     */

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
    {
        // The name is re-read on every render, so any change to the distribution since
        // construction shows up in the field.
        Distribution dist = (Distribution) ((NamedBean) bean).getBean();
        ((NamedBean) bean).setName(dist.getName());

        // A null distribution name is shown as an empty field.
        initialValue = StringUtils.checkString(dist.getName(), "");

        return super.getCurrent(request);
    }

    /**
     * @see common.selectBeans.SelectTextFieldBean#doSelect(javax.servlet.http.HttpServletRequest)
     */
    public void doSelect(HttpServletRequest request) throws AustinException
    {
        setRequest(request);

        // The superclass processes the request first; only then is the posted name copied onto the
        // distribution.
        super.doSelect(request);

        String ds_name = StringUtils.checkString(request.getParameter(elementName), "");

        // An empty or missing value leaves the existing name untouched.
        if (null != ds_name && !ds_name.equals(""))
        {
            ((Distribution) ((NamedBean) bean).getBean()).setName(ds_name);
            setElementValue(ds_name);
            m_dist.setName(ds_name);
        }
    }

    /**
     * @param ds_name
     * @throws AustinException
     */
    public void setName(String ds_name) throws AustinException
    {
        // Same update as doSelect, except that m_dist is not renamed here.
        if (null != ds_name && !ds_name.equals(""))
        {
            ((Distribution) ((NamedBean) bean).getBean()).setName(ds_name);
            setElementValue(ds_name);
        }
    }

    private Distribution m_dist;

}
