package common.selectBeans;

import common.austinBeans.StringBean;
import common.context.AustinContext;
import common.enum_.gen.TrigoEntityEnum;
import common.error.AustinException;
import common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Drop down select bean offering all available Trigo <i>entities </i>.
 */
public class SelectEntity extends DropDownSelectBean
{

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "

	+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "

	+ "US Government Users Restricted Rights - Use, duplication or disclosure "

	+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectEntity.java#1 $";

	private static final String cvsTagName = "$Name$";
    
    /**
     * Constructor for SelectEntity
     * 
     * @param ctx
     * @param entity - accessed using the getName() method
     * @throws AustinException
     */
	public SelectEntity(AustinContext ctx, StringBean entity)
		throws AustinException
	{
		super(ctx, entity);
		// The prefix is the entity type with its spaces removed.
		prefix = StringUtils.removeSpaces(entity.getType());
	}

    /**
     * Fills the drop down with all entities
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
    {
         // The field name sel_entity_name is the parameter doSelect reads back.
         fmSelect = new FormMapping(url, 
                getSelectBeanString() , nextSequence
                ,new String[]{"", "sel_entity_name"});     

        // Offers every entity. Texts are localized labels and values are database names, kept at
        // matching indexes.
        TrigoEntityEnum[] coll = TrigoEntityEnum.getEnums();
        selectTxts = new String[coll.length];
        selectValues = new String[coll.length];
        for(int i=0; i < coll.length; i++)
        {
            selectTxts[i] = coll[i].toString(ctx);
            selectValues[i] = coll[i].db;
        }
	    
        return super.getCurrent(request);        
    }

    /**
     * Shows the localized name of the selected entity
     */
    public StringBuffer getAfter()
    {
    	// Without a bean, the inherited after message is used.
    	if(null != bean) {
	        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
    	    table.append("<td>" + getAfterMsg(bean.getType(), TrigoEntityEnum.getEnumFromDbName(bean.getName()).toString(ctx)) + "</td>\n");
	        table.append("</tr></table>\n");
    	    return table;
    	}
    	return super.getAfter();
    }

    /**
     * Stores the selected entity in the bean
     * 
     * @param request
     * @throws AustinException
     */
	public void doSelect(HttpServletRequest request)
		throws AustinException
	{
		setRequest(request);
		String entity =
			StringUtils.checkString(
				request.getParameter("sel_entity_name"));

		((StringBean)bean).setName(entity);
	}
}
