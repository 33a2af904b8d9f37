package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.event.EventXML;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.util.StringUtils;

/**
 * This is an EventGroup wrapper, providing queries of event group info.
 * See the EventXML class for specifics.
 * 
 *  
 */
public class EventGroupBean implements INamed {

    /**
     * These header and tag strings are never read in this class.
     */
    private static final String cvsHeader = 
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/EventGroupBean.java#1 $";
    private static final String cvsTagName = 
        "$Name:  $";

    private static final String type = AvailableBeanTypes.TYPE_EVENT_GROUP;
    
    public String groupId;
    public String groupName;

    public String getType() {
        return type;
    }
    
    public String getName() {
        return groupName;
    }

    public void getById (String id) {
        groupId = id;
        // The id must parse as an int that is a valid index into EventXML.groups. Otherwise a
        // NumberFormatException or ArrayIndexOutOfBoundsException is thrown.
        groupName = EventXML.groups[Integer.parseInt(id)];
    }
    
    /** 
    * Get Group Id.
    * @return String, Id.
    */
    public String getId() {
        return groupId;
    }

  
    /** Sets the group id and the localized group name,
     *  falling back to the default group name.
     */   
    public void getById(String id, AustinContext ctx) {
        groupId = id;
        int i = Integer.parseInt(id);
        // Any failure while looking up the localized name falls back to the default group name.
        // This includes an index outside groupsIndex.
        try {
            String msgName = EventXML.groupsIndex[i];
            groupName = ctx.getMessage(ResourceList.getId(msgName)).toString();
        } catch (Exception e) {
            groupName = EventXML.groups[i];
        }
    }
    
    /**
     * The localized name comes from StringUtils.getLocalizedMsg, with "~~" passed as the separator
     * argument.
     */
    public void getById (String id, String strCheckLocale) {
        groupId = id;
        groupName = StringUtils.getLocalizedMsg(strCheckLocale, EventXML.groups[Integer.parseInt(id)], "~~");
    }

 }
