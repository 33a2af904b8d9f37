/*
 * Holds the settings of a remote data selection (file location, header and separator options,
 * tables, query, selection type and instance) as public string fields, reporting a fixed
 * remote-data type. The constructor calls invalidate, so every field starts as an empty string
 * rather than null. getName returns the filename, which makes an untouched bean report an empty
 * name.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.locale.AvailableBeanTypes;

public class RemoteDataBean implements INamed {

    public final static String copyright = common.Config.COPYRIGHT;

    static private final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/RemoteDataBean.java#1 $";
    static private final String cvsTagName = "$Name:  $";

    //****** Members

      public String filename;
      public String directory;
      public String ignore_header;
      public String field_separator;
      public String delimiter;
      public String tables;
      public String query;
      public String selectionType;
      public String instance;
      
      private static final String type = AvailableBeanTypes.TYPE_REMOTE_DATA;

    //******** Public constructor
    public RemoteDataBean() {
        invalidate();
    }

    //******** Overridden Methods
    public String getType() { return type; }

    /**
     * Returns "" rather than null on a new bean, because the constructor runs invalidate first.
     */
    public String getName() { return filename; }

    /**
     * Sets all nine fields to "", so callers can compare or append to any of them without a null
     * check.
     */
    public void invalidate() {
      filename = "";
      directory = "";
      ignore_header = "";
      field_separator = "";
      delimiter = "";
      tables = "";
      query = "";
      selectionType = "";
      instance = "";
    }


}
