/*
 * Carries the settings of a data feed (name, feed type, semantics, file spec id and document store
 * path) as public string fields with matching getters and setters. init puts every field back to
 * the same defaults the field initialisers give, so a reused instance matches a newly built one.
 * The feed name doubles as the INamed name, and the type string is fixed for the class.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.enum_.gen.FeedTypeEnum;
import common.locale.AvailableBeanTypes;

public class DataFeedBean implements INamed {

    public final static String copyright = "Licensed Material - Property of Exemplar Systems , 5724-I68. (C) Copyright Exemplar Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exemplar Systems.";

    private final static String cvsHeader =
            "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/DataFeedBean.java#1 $";
    private final static String cvsTagName = "$Name:  $";


    public String feed_name      = "";
    /**
     * Defaults to the database code of the item-feed enum value, not to its display text.
     */
    public String feed_type      = FeedTypeEnum.ITEM_FEED_ENUM.db;
    public String feed_semantics = "0";
    /**
     * Ids are kept as strings; "-1" is the unset default, and init restores the same value.
     */
    public String file_spec_id   = "-1";
    public String doc_store_path = "";

    private final static String type = AvailableBeanTypes.TYPE_DATA_FEED;

    public DataFeedBean() {}

    /**
     * init - initialize to default values
     */
    public void init() {
        // These values must stay in step with the field initialisers above, or a bean after init
        // would differ from a freshly constructed one.
        feed_name      = "";
        feed_type      = FeedTypeEnum.ITEM_FEED_ENUM.db;
        feed_semantics = "0";
        file_spec_id   = "-1";
        doc_store_path = "";
    }//end method

    public String getFeedName() {
         return feed_name;
    }

    public void setFeedName(String feed_name) {
         this.feed_name = feed_name;
    }

    public String getFeedType() {
         return feed_type;
    }

    public void setFeedType(String feed_type) {
         this.feed_type = feed_type;
    }

    public String getFeedSemantics() {
         return feed_semantics;
    }

    public void setFeedSemantics(String feed_semantics) {
         this.feed_semantics = feed_semantics;
    }

    public String getFileSpecId() {
         return file_spec_id;
    }

    public void setFileSpecId(String file_spec_id) {
         this.file_spec_id = file_spec_id;
    }


    public String getDocStorePath() {
         return doc_store_path;
    }

    public void setDocStorePath(String doc_store_path) {
         this.doc_store_path = doc_store_path;
    }

    /**
     * getType
     * @return String
     */
    public String getType() {
           return type;
    }

    /**
     * Same value as getFeedName, so an unnamed feed yields an empty INamed name.
     */
    public String getName() { return(feed_name);}

} //end class
