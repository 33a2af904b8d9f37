package common.selectBeans;

import common.austinBeans.StringBean;
import common.context.AustinContext;
import common.enum_.gen.FileActionEnum;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;
import common.util.StringUtils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/*
 * Select the action that should be taken on a field from the flat file after it is loaded
 */

public class SelectFileAction extends SelectRadioBean {

	public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. "
			+ "(C) Copyright Northwind Systems 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Northwind Systems.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectFileAction.java#1 $";
	private static final String cvsTagName = "$Name$";

	/*
	 * Constructs the beans with the desired actions
	 */
	public SelectFileAction(AustinContext ctx, StringBean bean) {

		super(ctx, bean, "fileaction");

		// add in the action for the bean
		bean.setType(AvailableBeanTypes.TYPE_ACTION_ON_FILE_NAME_AND_PATH);

		
		// this is the default if one is not set
		initialValue = StringUtils.checkString(bean.getName(), FileActionEnum.NEITHER_ENUM.db);		

		// The HashMap key is the text value displayed. The HashMap value is the DB value
		HashMap hmTextValueMap = new HashMap();
		hmTextValueMap.put(FileActionEnum.UPPERCASE_ENUM.toString(ctx),
				FileActionEnum.UPPERCASE_ENUM.db);
		hmTextValueMap.put(FileActionEnum.LOWERCASE_ENUM.toString(ctx),
				FileActionEnum.LOWERCASE_ENUM.db);
		hmTextValueMap.put(FileActionEnum.NEITHER_ENUM.toString(ctx),
				FileActionEnum.NEITHER_ENUM.db);

		super.setTextValueMap(hmTextValueMap);		
	}
	

	public void doSelect(HttpServletRequest request) throws AustinException {
		// The superclass handles the request first, and then the raw parameter, defaulting to "",
		// is stored as the bean's name.
		super.doSelect(request);
		setRequest(request);
		String sName = StringUtils.checkString(request.getParameter(elementName), "");
		((StringBean) bean).setName(sName);
	}

}
