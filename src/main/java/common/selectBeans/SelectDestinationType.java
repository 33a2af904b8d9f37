/*
 * Drop-down select bean for the destination type of a Distribution. The constructor labels a
 * NamedBean with the localized name of the current type. getCurrent fills the inherited drop-down
 * settings and lets the superclass render them. doSelect stores the posted database name on the
 * Distribution and rebuilds the label to match.
 */
package common.selectBeans;

import com.ibm.ccd.connectivity.common.Distribution;

import common.austinBeans.NamedBean;
import common.context.AustinContext;
import common.enum_.gen.DestinationEnum;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectDestinationType extends DropDownSelectBean {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectDestinationType.java#1 $";

	private final static String cvsTagName = "$Name$";

	/**
	 * The Distribution whose destination type doSelect changes.
	 */
	private Distribution dist;
	
	public SelectDestinationType(AustinContext ctx, Distribution dist) throws AustinException {
		super(ctx,new NamedBean(dist,"destination type",DestinationEnum.getEnumFromDbName(dist.getDestinationType()).toString(ctx)));
		this.dist = dist;
		prefix = "dest_type";
	}

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
	Distribution dist = (Distribution) ((NamedBean)bean).getBean();
	// checkString supplies an empty initial value when the distribution has no destination type.
	initialValue = StringUtils.checkString(dist.getDestinationType(),"");
	fmSelect = new FormMapping(
	    url,
	    getSelectBeanString(),
	    nextSequence,
	    new String[] {"","sel_dest_type"}
	);

	// The edit, view and new mappings are cleared, so only the select mapping is set.
	fmEdit = null;
	fmView = null;
	fmNew = null;

	viewOnly = false;
	// The localized strings are passed as selectTxts and the database names as selectValues;
	// doSelect expects the posted value to be a database name.
	selectTxts = DestinationEnum.getStrValues(ctx);
	selectValues = DestinationEnum.getDbNames();
	return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
	this.setRequest(request);
	// The value is read under the name returned by getSelectBeanString and stored as posted; the
	// label is then rebuilt from the stored value so it names the new type.
	String dest_type = StringUtils.checkString(request.getParameter(getSelectBeanString()),"");
	dist.setDestinationType(dest_type);
	((NamedBean)bean).setName(DestinationEnum.getEnumFromDbName(dist.getDestinationType()).toString(ctx));
    }
}
