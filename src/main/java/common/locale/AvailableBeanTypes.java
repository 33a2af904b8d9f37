/*
 * Holds a flat set of public static String fields that name kinds of bean, plus WHICHBEAN_ values
 * that name which of two beans is meant; the class has no methods or state beyond these fields.
 * Each value differs from every other, even when compared ignoring case, so each one can serve as
 * a distinct key.
 */
package common.locale;

/**
 * The fields are static but not final, so they are not compile-time constants: each reference
 * reads the field at run time instead of having the text copied in, and an assignment to one is
 * seen by every reader.
 */
public class AvailableBeanTypes
{
	/**
	 * Casing is not uniform across the values, for example "Boolean" here against "catalog
	 * attribute" below, so any exact comparison against these fields must use each value exactly
	 * as written.
	 */
	public static String TYPE_ATTRIBUTE_COLLECTION = "Attribute Collection";
    public static String TYPE_BOOLEAN = "Boolean";
	public static String TYPE_SHOW_LOOKUP_ATTRIBUTES = "Show Lookup Attributes";
	public static String TYPE_INHERITANCE_AVAILABLE = "Inheritance Available";
	
	public static String TYPE_CATALOG = "Catalog";
	/**
	 * WHICHBEAN_SOURCE and WHICHBEAN_DESTINATION sit under TYPE_CATALOG and are lower case, unlike
	 * the capitalised WHICHBEAN_FROM and WHICHBEAN_TO further down.
	 */
	public static String WHICHBEAN_SOURCE = "source";
	public static String WHICHBEAN_DESTINATION = "destination";
	
	public static String TYPE_CATALOG_TO_CATALOG_EXPORT_TYPE = "Catalog to Catalog Export Type";
	
	public static String TYPE_CATALOG_VERSION = "Catalog Version";
	/**
	 * This pair follows TYPE_CATALOG_VERSION; like the other WHICHBEAN_ fields it has no TYPE_
	 * prefix, which keeps the side names apart from the type names.
	 */
	public static String WHICHBEAN_ONE = "one";
	public static String WHICHBEAN_TWO = "two";
	
	public static String TYPE_VERSION = "Version";
	public static String TYPE_HIERARCHY = "Hierarchy";
	/**
	 * "From" and "To" follow TYPE_VERSION and TYPE_HIERARCHY and are the only WHICHBEAN_ values
	 * that begin with a capital letter.
	 */
	public static String WHICHBEAN_FROM = "From";
	public static String WHICHBEAN_TO = "To";
	
	public static String TYPE_COLLABORATION_AREA = "Collaboration Area";
    public static String TYPE_CONTAINER_TYPE = "Container Type";
	public static String TYPE_CROSS_CATALOG_MOVE_BEAN = "Cross Catalog Move Bean";
	
	public static String TYPE_CATALOG_ATTRIBUTE = "catalog attribute";
	public static String TYPE_CATALOG_VIEW = "Catalog View";
	public static String TYPE_HIERARCHY_VIEW = "Hierarchy View";
	
	public static String TYPE_DATA_FEED = "data feed";
    public static String TYPE_DATA_SOURCE = "Data Source";
	public static String TYPE_DATE = "Date";
	public static String TYPE_DIFF_CAT_ITEMS = "diff cat items";
	public static String TYPE_DIFFERENCE_TYPES = "difference types";
	public static String TYPE_DISTRIBUTION_GROUP = "distribution group";
	public static String TYPE_DOCUMENT = "document";
	
	public static String TYPE_EVENT_CONDITIONS = "Event Conditions";
    public static String TYPE_EVENT_GROUP = "Event Group";
    public static String TYPE_EVENT_TYPE = "Event Type";
	
	public static String TYPE_FILE = "File";
	
	public static String TYPE_INPUT_PARAMETERS_VALUE_SET = "Input Parameters Value Set";
	
	public static String TYPE_LOOKUP_TABLE = "Lookup Table";
	
	public static String TYPE_FILE_TO_CATALOG_MAPPING = "File to Catalog mapping";
	public static String TYPE_CATALOG_TO_DESTINATION_MAPPING = "Catalog to Destination mapping";
	public static String TYPE_CATALOG_TO_CATALOG_MAPPING = "Catalog to Catalog mapping";
	/**
	 * TYPE_MAPPING is the bare word "mapping", which also ends the three mapping values above, so
	 * a suffix or substring test would match all four where equals matches only this one.
	 */
	public static String TYPE_MAPPING = "mapping";
	
	public static String TYPE_MARKETPLACE = "marketplace";
	public static String TYPE_MARKET_CATEG_TREE = "market categ tree";
	
    public static String TYPE_IMPORT_NAME = "Import Name";
	public static String TYPE_DATA_IMPORT_SEMANTICS = "data import semantics";
	public static String TYPE_DATA_SOURCE_TYPE = "Data Source Type";
    public static String TYPE_SPEC_NAME = "Spec Name";
    public static String TYPE_INPUT_PARAMETERS_SPEC = "Input Parameters Spec";
    public static String TYPE_CATALOG_RELATED_ATTRIBUTE = "Catalog Related Attribute";
	
	public static String TYPE_DATA_IMPORT_TYPE = "data import type";
	public static String TYPE_DESTINATION_TYPE = "destination type";
	public static String TYPE_INPUT_TYPE = "input type";
	/**
	 * TYPE_SPEC and TYPE_TYPE hold the single words "spec" and "type", which also occur inside
	 * longer values such as "Input Parameters Spec" and "destination type"; only a whole-string
	 * match tells them apart.
	 */
	public static String TYPE_SPEC = "spec";
	public static String TYPE_TYPE = "type";
	
	public static String TYPE_EDITING_MODE = "editing mode";
	/**
	 * TYPE_MARKETPLACES differs from TYPE_MARKETPLACE only by a trailing "s", so the two are easy
	 * to confuse.
	 */
	public static String TYPE_MARKETPLACES = "marketplaces";
	
	public static String TYPE_CHARSET = "Charset";
	public static String TYPE_OBJECT = "Object";
    public static String TYPE_ACCESS_CONTROL_GROUP = "Access Control Group";
	
    public static String TYPE_OBJECT_TYPE = "Object Type";
    public static String TYPE_PO_STATUS = "PO Status";
	public static String TYPE_REMOTE_DATA = "remote data";
	public static String TYPE_ROLE = "Role";
	public static String TYPE_REPORT_TYPE = "Report Type";
	public static String TYPE_REPORT_NAME = "Report Name";
	public static String TYPE_SEARCH_TYPE = "Search Type";
	public static String TYPE_GROUP_OF_ITEMS = "group of items";
	public static String TYPE_SERVER_INFO = "server info";
	public static String TYPE_SPEC_ATTRIBUTE = "Spec Attribute";
	public static String TYPE_DISPLAY_ATTRIBUTE = "Display Attribute";
	public static String TYPE_PATH_ATTRIBUTE = "Path Attribute";
	public static String TYPE_SPECIFICATION = "Specification";
	public static String TYPE_PRIMARY_SPECIFICATION = "Primary Specification";
	public static String TYPE_FILE_SPECIFICATION = "File Specification";
	public static String TYPE_DESTINATION_SPECIFICATION = "Destination Specification";
	public static String TYPE_SOURCE_SPECIFICATION = "Source Specification";
	public static String TYPE_SPEC_MAP_TYPE = "Spec Map Type";
	public static String TYPE_SPEC_TYPE = "Spec Type";
	
	public static String TYPE_AUTHORIZED_USER = "Authorized User";
	public static String TYPE_REQUEST_USER = "Request User";
	public static String TYPE_APPROVING_AUTHORITY_FOR_GENERATED_FILE_DISTRIBUTION = "Approving Authority For Generated File Distribution";
	public static String TYPE_ACTION_ON_FILE_NAME_AND_PATH = "action on file name and path";
    public static String TYPE_SELECT_NAME = "Select Name";
	public static String TYPE_CATALOG_VIEW_NAME = "Catalog View Name";
	public static String TYPE_HIERARCHY_VIEW_NAME = "Hierarchy View Name";	
	public static String TYPE_HIERARCHY_TYPE = "Hierarchy Type";
	public static String TYPE_CATALOG_NAME = "Catalog Name";
    public static String TYPE_EXPORT_NAME = "Export Name";
    public static String TYPE_CATALOG_EXPORT_NAME = "Catalog Export Name";
    public static String TYPE_RULE_NAME = "Rule Name";
    public static String TYPE_VIEW_NAME = "View Name";
    public static String TYPE_HIERARCHY_NAME = "Hierarchy Name";
    public static String TYPE_STAGING_AREA_NAME = "Staging Area Name";
	public static String TYPE_ALERT_DESCRIPTION = "Alert Description";
    public static String TYPE_SCHEDULE_DESCRIPTION = "Schedule Description";
	public static String TYPE_SYNDICATION_TYPE = "Syndication Type";
	public static String TYPE_USERS = "Users";
	public static String TYPE_WORKFLOW = "Workflow";
	public static String TYPE_WORKFLOW_INSTANCE = "Workflow Instance";
	public static String TYPE_WORKFLOW_STEP = "Workflow Step";
    /**
     * TYPE_DISTRIBUTION ("Distribution") is distinct from the lower-case TYPE_DISTRIBUTION_GROUP
     * ("distribution group") declared earlier, as well as from the three Distribution values that
     * follow.
     */
    public static String TYPE_ZIP_PATH ="Zip Path";
    public static String TYPE_DISTRIBUTION ="Distribution";
    public static String TYPE_DISTRIBUTION_NAME ="Distribution Name";
    public static String TYPE_DISTRIBUTION_MODE ="Distribution Mode";
    public static String TYPE_DISTRIBUTION_TYPE ="Distribution Type";
	/**
	 * TYPE_SCHEDULE ("Schedule") shares its leading word with TYPE_SCHEDULE_DESCRIPTION, so a
	 * prefix match on one would also hit the other.
	 */
	public static String TYPE_SCHEDULE = "Schedule";
}
