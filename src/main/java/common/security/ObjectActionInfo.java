/*
 * Maps object/action names to integer ids and lets a database table override the built-in default
 * ids. Each action is a public static int field whose name is the action name. The static block
 * loads rows through QueryExec.getObjectActions. For each row whose name matches a declared field,
 * it rewrites that field through reflection and stores a GenSecOacObjectAction under the database
 * id in object_actions_db. The lookup methods read from that table, either by id for one record or
 * its name, or as sorted id lists and arrays for all records. getObjectActionId and
 * setObjectActionId share the reflected Class held in cachedClass, and the first access to any
 * member runs the loading before returning.
 */
package common.security;

import common.context.AustinContext;
import common.gendb.GenSecOacObjectAction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

/**
 * The first touch of any field or method runs the static block below, database query included,
 * before the value is returned. Reading a constant therefore always yields the post-load value,
 * never a value from partway through initialization.
 */
public class ObjectActionInfo {

	/**
	 * Default ids are keyed by field name, and the name is the lookup key: the static block finds
	 * each field by reflection using the name column of a database row. A default stays in effect
	 * only when no row carries that name. A row named TradeItem__view with id 512 makes
	 * TradeItem__view read 512. The fields must stay non-final, because setInt on a static final
	 * field throws IllegalAccessException, which setObjectActionId swallows, leaving the default
	 * in place.
	 */
	public static int TradeItem__list = 0;
	public static int TradeItem__view = 1;
	public static int TradeItem__edit = 2;
	public static int TradeItem__delete = 3;
	public static int TradeItem__create = 4;
	public static int TradeItem__modify = 5;
	public static int TradeItem__explore = 6;
	public static int TradeItem__create_variant = 7;
	public static int TradeItem__delete_variant = 8;
	public static int TradeItem__enrich_global = 9;
	public static int TradeItem__enrich_variant = 10;
	public static int TradeItem__approve_reject = 11;
	public static int TradeItem__publish_new_item = 12;
	public static int TradeItem__send_initial_load = 13;
	public static int TradeItem__add_item = 14;
	public static int TradeItem__synchronize_changes = 15;
	public static int TradeItem__request_for_publication = 16;
	public static int TradeItem__stop_synchronization = 17;
	public static int TradeItem__process_initial_load = 18;
	public static int TradeItem__process_new_item = 19;
	public static int TradeItem__process_item_change = 20;
	public static int TradeItem__process_item_delist = 21;
	public static int TradeItem__process_item_withdraw = 22;
	public static int TradeItem__submit_for_enrichment = 23;
	public static int TradeItem__classify_item = 24;
	public static int TradeItem__synchronize_internally = 25;
	public static int TradeItem__publication_explore = 26;
	public static int TradeItem__query_item = 27;

	/**
	 * Each group continues the numbering of the previous one without gaps, from 0 up to 454. A
	 * constant inserted mid-file would share its default with an existing one unless every later
	 * value is shifted and max_oac_id is raised to match.
	 */
	public static int TradeItemLink__list = 28;
	public static int TradeItemLink__view = 29;
	public static int TradeItemLink__edit = 30;
	public static int TradeItemLink__delete = 31;
	public static int TradeItemLink__create = 32;
	public static int TradeItemLink__modify = 33;
	public static int TradeItemLink__approve_reject = 34;
	public static int TradeItemLink__add_item_link = 35;

	public static int TradingPartner__list = 36;
	public static int TradingPartner__view = 37;
	public static int TradingPartner__edit = 38;
	public static int TradingPartner__delete = 39;
	public static int TradingPartner__create = 40;
	public static int TradingPartner__modify = 41;
	public static int TradingPartner__explore = 42;
	public static int TradingPartner__approve_reject = 43;

	/**
	 * Names are matched exactly and case-sensitively by getDeclaredField. Report__Run and
	 * Report__ViewSaved only pick up database ids from rows spelled with the same capitals, while
	 * the lower-case Report__ names need rows spelled in lower case.
	 */
	public static int Report__Run = 44;
	public static int Report__ViewSaved = 45;
	public static int Report__run_publication_reports = 46;
	public static int Report__view_publication_reports = 47;
	public static int Report__run_item_reports = 48;
	public static int Report__view_item_reports = 49;
	public static int Report__run_trading_partner_reports = 50;
	public static int Report__view_trading_partner_reports = 51;
	public static int Report__view_user_activity_reports = 52;
	public static int Report__run_user_activity_reports = 53;

	public static int Notifications__publications = 54;
	public static int Notifications__initial_load = 55;
	public static int Notifications__item_add = 56;
	public static int Notifications__item_link_add = 57;
	public static int Notifications__new_item_request = 58;
	public static int Notifications__item_change_request = 59;
	public static int Notifications__new_item_hierarchy_request = 60;
	public static int Notifications__item_hierarchy_change_request = 61;
	public static int Notifications__new_trading_partner_request = 62;
	public static int Notifications__trading_partner_change_request = 63;
	public static int Notifications__initial_load_publication = 64;
	public static int Notifications__new_item_publication = 65;
	public static int Notifications__item_change_publication = 66;
	public static int Notifications__item_correct_publication = 67;
	public static int Notifications__item_delist_publication = 68;
	public static int Notifications__item_withdraw_publication = 69;
	public static int Notifications__subscription_request = 70;
	public static int Notifications__filter_request = 71;

	public static int Transactions__publish_transactions = 72;
	public static int Transactions__view_generated_xml = 73;
	public static int Transactions__item_transactions = 74;
	public static int Transactions__hierarchy_transactions = 75;
	public static int Transactions__trading_partner_transactions = 76;

	public static int Subscription__create = 77;
	public static int Subscription__edit = 78;
	public static int Subscription__list = 79;
	public static int Subscription__view = 80;
	public static int Subscription__delete = 81;
	public static int Subscription__approve_reject = 82;
	public static int Subscription__explore = 83;
	public static int Subscription__query_subscription = 84;

	public static int Filter__create = 85;
	public static int Filter__edit = 86;
	public static int Filter__list = 87;
	public static int Filter__view = 88;
	public static int Filter__delete = 89;
	public static int Filter__approve_reject = 90;
	public static int Filter__modify = 91;

	public static int Mass_Publication__Mass_Publication = 92;

	/**
	 * These are separate fields from similar ones such as TradeItem__publish_new_item, so the
	 * database needs a row for each name. Loading an id into one leaves the other at its default.
	 */
	public static int Publish__PublishNewItem = 93;
	public static int Publish__SendInitialLoad = 94;
	public static int Publish__AddItem = 95;
	public static int Publish__AddLink = 96;
	public static int Publish__SynchronizeChanges = 97;
	public static int Publish__Explore = 98;

	public static int Catalog__list = 99;
	public static int Catalog__edit_catalog_views = 100;
	public static int Catalog__view_items = 101;
	public static int Catalog__add_items = 102;
	public static int Catalog__modify_items = 103;
	public static int Catalog__delete_items = 104;
	public static int Catalog__recategorize_items = 105;
	public static int Catalog__summary_items = 106;
	public static int Catalog__export = 107;
	public static int Catalog__attributes = 108;
	public static int Catalog__differences = 109;
	public static int Catalog__rollback = 110;
	public static int Catalog__search = 111;
	public static int Catalog__delete = 112;
	public static int Catalog__run_preview_script = 113;

	public static int Hierarchy__list = 114;
	public static int Hierarchy__edit_hierarchy_views = 115;
	public static int Hierarchy__view_hierarchy_nodes = 116;
	public static int Hierarchy__add_hierarchy_nodes = 117;
	public static int Hierarchy__modify_hierarchy_node_attributes = 118;
	public static int Hierarchy__delete_hierarchy_nodes = 119;
	public static int Hierarchy__recategorize_hierarchy_nodes = 120;
	public static int Hierarchy__summary_hierarchy_nodes = 121;
	public static int Hierarchy__specmap_hierarchy_nodes = 122;
	public static int Hierarchy__attributes = 123;
	public static int Hierarchy__rollback = 124;
	public static int Hierarchy__delete = 125;

	public static int Selection__list = 126;
	public static int Selection__edit_rule = 127;
	public static int Selection__delete = 128;

	public static int Spec__modify_spec = 129;
	public static int Spec__modify_spec_map = 130;

	public static int Import__list = 131;
	public static int Import__perform_import = 132;
	public static int Import__delete = 133;

	public static int SelectionMembers__view_items = 134;
	public static int SelectionMembers__add_items = 135;
	public static int SelectionMembers__modify_items = 136;
	public static int SelectionMembers__delete_items = 137;
	public static int SelectionMembers__recategorize_items = 138;
	public static int SelectionMembers__view_hierarchy_nodes = 139;
	public static int SelectionMembers__add_hierarchy_nodes = 140;
	public static int SelectionMembers__modify_hierarchy_node_attributes = 141;
	public static int SelectionMembers__delete_hierarchy_nodes = 142;
	public static int SelectionMembers__recategorize_hierarchy_nodes = 143;
	public static int SelectionMembers__specmap_hierarchy_nodes = 144;

	public static int Screen__view = 145;

	public static int DocStore__view_files = 146;
	public static int DocStore__delete_files = 147;

	public static int Script__create_modify_scripts = 148;
	public static int Scheduler__view_company_jobs = 149;

	/**
	 * Page constants go through the same reflection lookup as the rest, each with a single view
	 * action and defaults 150 through 446. A row named PAGE_OBJ_MY_HOME__view updates only that
	 * one field.
	 */
	public static int PAGE_OBJ_DEFAULT_LAYOUT_HOME_TAB__view = 150;
	public static int PAGE_OBJ_MY_HOME__view = 151;
	public static int PAGE_OBJ_MY_TASKLIST__view = 152;
	public static int PAGE_OBJ_CUSTOMIZE__view = 153;
	public static int PAGE_OBJ_SAVE_CUSTOMIZE__view = 154;
	public static int PAGE_OBJ_EDIT_PARAMS__view = 155;
	public static int PAGE_OBJ_SAVE_PARAMS__view = 156;
	public static int PAGE_OBJ_REQUEST_DETAIL__view = 157;
	public static int PAGE_OBJ_ALERT_ACTIONABLES__view = 158;
	public static int PAGE_OBJ_CUSTOM_PAGE__view = 159;
	public static int PAGE_OBJ_USER_SETTINGS__view = 160;
	public static int PAGE_OBJ_ADM_USER_VIEW__view = 161;
	public static int PAGE_OBJ_CONFIGURE_TABLE__view = 162;
	public static int PAGE_OBJ_SIGN_OUT__view = 163;
	public static int PAGE_OBJ_HELP_INTRO__view = 164;

	public static int PAGE_OBJ_DEFAULT_LAYOUT_CONTENT_MGMT__view = 165;
	public static int PAGE_OBJ_CATALOG_PARENT__view = 166;
	public static int PAGE_OBJ_CTG_CONSOLE__view = 167;
	public static int PAGE_OBJ_CAT_CREATE__view = 168;
	public static int PAGE_OBJ_CTG_TAB_VIEW__view = 169;
	public static int PAGE_OBJ_CAT_FULL_SEARCH__view = 170;
	public static int PAGE_OBJ_ITEM_ROLLBACK__view = 171;
	public static int PAGE_OBJ_CAT_ITEM_LIST__view = 172;
	public static int PAGE_OBJ_ITEM_LIST_POPUP__view = 173;
	public static int PAGE_OBJ_CAT_ADD_MOD_ITEM__view = 174;
	public static int PAGE_OBJ_ITEM_DATA_ENTRY__view = 175;
	public static int PAGE_OBJ_DATA_ENTRY_VIEW_SEARCH__view = 176;
	public static int PAGE_OBJ_DATA_ENTRY_VALIDATION__view = 177;
	public static int PAGE_OBJ_CATEGORY_DATA_ENTRY__view = 178;
	public static int PAGE_OBJ_CAT_BULK_EDIT__view = 179;
	public static int PAGE_OBJ_IMAGE_UPLOADER__view = 180;
	public static int PAGE_OBJ_ENTRY_PREVIEW__view = 181;
	public static int PAGE_OBJ_SHOW_INHERITANCE_PATHS__view = 182;
	public static int PAGE_OBJ_SHOW_INHERITANCE_ENTRIES__view = 183;
	public static int PAGE_OBJ_CAT_ROLLBACK__view = 184;
	public static int PAGE_OBJ_CTG_VIEW__view = 185;
	public static int PAGE_OBJ_CTR_VIEW__view = 186;
	public static int PAGE_OBJ_CATALOG_DETAIL__view = 187;
	public static int PAGE_OBJ_CONTAINER_PREVIEW__view = 188;
	public static int PAGE_OBJ_CATALOG_VERSION_STATISTICS__view = 189;
	public static int PAGE_OBJ_CAT_DIFFERENCES__view = 190;
	public static int PAGE_OBJ_CAT_ITEM_DIFFERENCES__view = 191;
	public static int PAGE_OBJ_SELECT_DIFF_CAT_ITEMS__view = 192;
	public static int PAGE_OBJ_SELECT_DIFF_TYPE__view = 193;
	public static int PAGE_OBJ_CAT_DELETE__view = 194;
	public static int PAGE_OBJ_CAT_USER_DEFINED_LOGS__view = 195;
	public static int PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT__view = 196;
	public static int PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN__view = 197;
	public static int PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_CONSOLE__view = 198;
	public static int PAGE_OBJ_NEW_CATALOG_TO_CATALOG_EXPORT__view = 199;
	public static int PAGE_OBJ_CAT_CONTENT__view = 200;

	public static int PAGE_OBJ_CATEGORY_TREE_CONSOLE__view = 201;
	public static int PAGE_OBJ_CTR_CREATE__view = 202;
	public static int PAGE_OBJ_CTR_ROLLBACK__view = 203;
	public static int PAGE_OBJ_CTR_DELETE__view = 204;
	public static int PAGE_OBJ_CATEGORY_TREE_DETAIL__view = 205;
	public static int PAGE_OBJ_SELECT_MKT_CATEGORY__view = 206;
	public static int PAGE_OBJ_SELECT_SPEC_ATTRIB__view = 207;
	public static int PAGE_OBJ_CATEGORY_TREE_MAP_PARENT__view = 208;
	public static int PAGE_OBJ_CATEGORY_TREE_MAP_CONSOLE__view = 209;
	public static int PAGE_OBJ_CAT_MAP_CAT_GENERIC__view = 210;
	public static int PAGE_OBJ_LOAD_CCM_MAP__view = 211;

	public static int PAGE_OBJ_SELECTIONS_PARENT__view = 212;
	public static int PAGE_OBJ_SELECTIONS_CONSOLE__view = 213;
	public static int PAGE_OBJ_CAT_PREVIEW_SELECT__view = 214;
	public static int PAGE_OBJ_CAT_BROWSE_SELECT__view = 215;
	public static int PAGE_OBJ_CAT_ITEM_LIST_POPUP__view = 216;
	public static int PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view = 217;
	public static int PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view = 218;
	public static int PAGE_OBJ_EXPRESSION_EDITOR__view = 219;
	public static int PAGE_OBJ_VALIDATION_RULE_EDITOR__view = 220;
	public static int PAGE_OBJ_CAT_AGGREGATE_UPDATE__view = 221;

	public static int PAGE_OBJ_REPORTS__view = 222;
	public static int PAGE_OBJ_REPORT_CONSOLE__view = 223;
	public static int PAGE_OBJ_REPORT_DEF__view = 224;
	public static int PAGE_OBJ_REPORT_VIEW__view = 225;
	public static int PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE__view = 226;
	public static int PAGE_OBJ_USER_DEFINED_LOGS_DETAIL__view = 227;
	public static int PAGE_OBJ_USER_DEFINED_LOGS_FOR_ENTRY__view = 228;
	public static int PAGE_OBJ_SUPPLIER_HISTORY__view = 229;

	public static int PAGE_OBJ_LKP_PARENT__view = 230;
	public static int PAGE_OBJ_LKP_MAIN__view = 231;
	public static int PAGE_OBJ_LKP_ADD__view = 232;
	public static int PAGE_OBJ_LKP_TABLE_POPUP__view = 233;
	public static int PAGE_OBJ_LKP_IMPORT_RES__view = 234;

	public static int PAGE_OBJ_DEFAULT_LAYOUT_CONNECTIVITY__view = 235;
	public static int PAGE_OBJ_FEEDS_MAIN__view = 236;
	public static int PAGE_OBJ_IMPORT_CENTER__view = 237;
	public static int PAGE_OBJ_ADD_NEW_FEED__view = 238;
	public static int PAGE_OBJ_FEED_FETCH_HANDLER__view = 239;
	public static int PAGE_OBJ_FETCH_PROCESS_PUSH_WWW__view = 240;
	public static int PAGE_OBJ_LOAD_PROCESS__view = 241;

	public static int PAGE_OBJ_SYNDICATION_MAIN__view = 242;
	public static int PAGE_OBJ_EXPORT_CENTER__view = 243;
	public static int PAGE_OBJ_CAT_CTG_TO_MKT_UPLOAD__view = 244;

	public static int PAGE_OBJ_COLLABORATION_TOP__view = 245;
	public static int PAGE_OBJ_COLLABORATION_CONSOLE__view = 246;
	public static int PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view = 247;
	public static int PAGE_OBJ_COLLABORATION_AREA_SETUP__view = 248;

	public static int PAGE_OBJ_QUEUE_TOP__view = 249;
	public static int PAGE_OBJ_QUEUE_CONSOLE__view = 250;
	public static int PAGE_OBJ_MESSAGE_CONSOLE__view = 251;
	public static int PAGE_OBJ_QUEUE_DETAIL__view = 252;
	public static int PAGE_OBJ_QUEUE_MSG_LIST__view = 253;
	public static int PAGE_OBJ_QUEUE_MSG_TYPE_DETAIL__view = 254;
	public static int PAGE_OBJ_INVOKE_QUEUE__view = 255;

	public static int PAGE_OBJ_WBS_TOP__view = 256;
	public static int PAGE_OBJ_WBS_CONSOLE__view = 257;
	public static int PAGE_OBJ_TRANSACTION_CONSOLE__view = 258;
	public static int PAGE_OBJ_WBS_DETAIL__view = 259;

	public static int PAGE_OBJ_ADM_BROWSE_DOCSTORE__view = 260;
	public static int PAGE_OBJ_EDIT_SCRIPT__view = 261;
	public static int PAGE_OBJ_EDIT_INPUT_PARAMS__view = 262;
	public static int PAGE_OBJ_EDIT_DOC_ACCESS__view = 263;
	public static int PAGE_OBJ_EDIT_SUBSCRIPT__view = 264;
	public static int PAGE_OBJ_ADM_VIEW_DOCUMENT__view = 265;
	public static int PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT__view = 266;
	public static int PAGE_OBJ_ADM_INVALIDATE_SCRIPT__view = 267;

	public static int PAGE_OBJ_INVOKER__view = 268;
	public static int PAGE_OBJ_SECURE_INVOKER__view = 269;

	public static int PAGE_OBJ_DATA_SRC_PARENT__view = 270;
	public static int PAGE_OBJ_DATA_SRC_CONSOLE__view = 271;
	public static int PAGE_OBJ_DATA_SOURCE_CREATE__view = 272;

	public static int PAGE_OBJ_DISTRIBUTION_PARENT__view = 273;
	public static int PAGE_OBJ_DISTRIBUTION_TABLE__view = 274;
	public static int PAGE_OBJ_DISTRIBUTION__view = 275;
	public static int PAGE_OBJ_SELECT_DISTRIBUTION__view = 276;
	public static int PAGE_OBJ_DISTRIBUTION_GROUP__view = 277;
	public static int PAGE_OBJ_GENERATED_FILES__view = 278;

	public static int PAGE_OBJ_DEFAULT_LAYOUT_SETUP__view = 279;
	public static int PAGE_OBJ_SCHEDULE_MAIN_PAGE__view = 280;
	public static int PAGE_OBJ_JOB_CONSOLE__view = 281;
	public static int PAGE_OBJ_JOB_DETAILS__view = 282;
	public static int PAGE_OBJ_SCH_SCHEDULE_MAIN__view = 283;
	public static int PAGE_OBJ_SCHEDULE_POPUP__view = 284;
	public static int PAGE_OBJ_COMPLETE_STATUS__view = 285;
	public static int PAGE_OBJ_UPDATE_SCHEDULE__view = 286;
	public static int PAGE_OBJ_ENTRY_PROCESSOR_RUNS__view = 287;
	public static int PAGE_OBJ_SCH_SCHEDULE_STATUS__view = 288;
	public static int PAGE_OBJ_SCHEDULE_RUN_INFO__view = 289;
	public static int PAGE_OBJ_SCHEDULE_RUN_PERF_INFO__view = 290;
	public static int PAGE_OBJ_SCHEDULE_RUN_DEBUG_INFO__view = 291;
	public static int PAGE_OBJ_SCHEDULE_RUN_PROGRESS_INFO__view = 292;
	public static int PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE__view = 293;
	public static int PAGE_OBJ_SCHEDULE_STOP__view = 294;

	public static int PAGE_OBJ_CAT_SPEC__view = 295;
	public static int PAGE_OBJ_SPECS_CONSOLE__view = 296;
	public static int PAGE_OBJ_SPEC_TREE__view = 297;
	public static int PAGE_OBJ_ENTER_SPEC_TO_DB__view = 298;
	public static int PAGE_OBJ_SPEC_ENUM_POPUP__view = 299;
	public static int PAGE_OBJ_SUB_SPEC_POPUP__view = 300;
	public static int PAGE_OBJ_NODE_GROUP_ASSOCIATIONS__view = 301;
	public static int PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS__view = 302;
	public static int PAGE_OBJ_NODE_TAB_TABULAR_ASSOCIATIONS__view = 303;
	public static int PAGE_OBJ_IMPORT_SPEC__view = 304;
	public static int PAGE_OBJ_IMPEXP_SPEC__view = 305;

	public static int PAGE_OBJ_SPEC_MAP_PARENT__view = 306;
	public static int PAGE_OBJ_MAPPING_CONSOLE__view = 307;
	public static int PAGE_OBJ_SPEC_MAP__view = 308;
	public static int PAGE_OBJ_INHERITANCE_RULE_CONSOLE__view = 309;
	public static int PAGE_OBJ_CREATE_INHERITANCE_RULE__view = 310;

	public static int PAGE_OBJ_ATTRIBUTE_GROUPS_PARENT__view = 311;
	public static int PAGE_OBJ_ATTRIBUTE_GROUP_CONSOLE__view = 312;
	public static int PAGE_OBJ_EDIT_ATTRIBUTE_GROUP__view = 313;

	public static int PAGE_OBJ_SCRIPTS_PAGES__view = 314;
	public static int PAGE_OBJ_SCRIPTS_CONSOLE__view = 315;
	public static int PAGE_OBJ_ADM_SCRIPT_SANDBOX__view = 316;
	public static int PAGE_OBJ_ADM_ORG_USER__view = 317;
	public static int PAGE_OBJ_ADM_DISPLAY_USERS__view = 318;
	public static int PAGE_OBJ_ADM_SEC_USER_ROLE_MAP__view = 319;
	public static int PAGE_OBJ_ADM_USR_PROFILE__view = 320;
	public static int PAGE_OBJ_USER_BRIEF_VIEW__view = 321;
	public static int PAGE_OBJ_ADM_SEC_ROLES__view = 322;
	public static int PAGE_OBJ_ADM_DISPLAY_USERS_FOR_ROLE__view = 323;
	public static int PAGE_OBJ_ROLE_SECURITY_ACCESS__view = 324;
	public static int PAGE_OBJ_EDIT_SCREEN_ACCESS_POPUP__view = 325;
	public static int PAGE_OBJ_ADM_ROLE_CONTROLLER__view = 326;
	public static int PAGE_OBJ_ROLE_TO_SCRIPT_MAP__view = 327;
	public static int PAGE_OBJ_MAP_CONTAINER_TO_LOCALES__view = 328;
	public static int PAGE_OBJ_ADM_COMPANY_ATTRIBUTES__view = 329;

	public static int PAGE_OBJ_ACG_PARENT__view = 330;
	public static int PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP__view = 331;
	public static int PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE__view = 332;
	public static int PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view = 333;
	public static int PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS__view = 334;

	public static int PAGE_OBJ_ACCESS_PARENT__view = 335;
	public static int PAGE_OBJ_CTG_ACCESS_CONSOLE__view = 336;
	public static int PAGE_OBJ_CTG_ACCESS_PRV__view = 337;
	public static int PAGE_OBJ_CTR_ACCESS_CONSOLE__view = 338;
	public static int PAGE_OBJ_CTR_ACCESS_PRV__view = 339;

	public static int PAGE_OBJ_ADM_ALG_PARENT__view = 340;
	public static int PAGE_OBJ_ADM_ALG_MAIN__view = 341;
	public static int PAGE_OBJ_ADM_ALG_VIEWLOG__view = 342;
	public static int PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW__view = 343;
	public static int PAGE_OBJ_CAL_COMPANY_PREFERENCE__view = 344;
	public static int PAGE_OBJ_EVENT_DETAILS__view = 345;
	public static int PAGE_OBJ_SITE_MAP__view = 346;
	public static int PAGE_OBJ_NO_PRIVILEGE__view = 347;
	public static int PAGE_OBJ_RENDERER__view = 348;
	public static int PAGE_OBJ_TEST_WIDGETS__view = 349;
	public static int PAGE_OBJ_CONSOLES__view = 350;
	public static int PAGE_OBJ_CHANGE_LOOK__view = 351;
	public static int PAGE_OBJ_ALERTS__view = 352;
	public static int PAGE_OBJ_SHOW_ALERT_SUBS__view = 353;
	public static int PAGE_OBJ_ALERT_SUB_DETAIL__view = 354;
	public static int PAGE_OBJ_SUBSCRIBE_ALERTS__view = 355;
	public static int PAGE_OBJ_SELECT_USER_IDS__view = 356;
	public static int PAGE_OBJ_ALERTS_DISPLAY__view = 357;
	public static int PAGE_OBJ_ALERT_DETAIL__view = 358;

	public static int PAGE_OBJ_STAGING_AREA_PARENT__view = 359;
	public static int PAGE_OBJ_STAGING_AREA_CONSOLE__view = 360;
	public static int PAGE_OBJ_STAGING_AREA_CREATE__view = 361;

	public static int PAGE_OBJ_WFL_TOP__view = 362;
	public static int PAGE_OBJ_WORKFLOW_CONSOLE__view = 363;
	public static int PAGE_OBJ_WORKFLOW_STEP_SETUP__view = 364;
	public static int PAGE_OBJ_SELECT_PERFORMERS__view = 365;
	public static int PAGE_OBJ_SELECT_ATTR_GROUPS_FOR_WFL_STEP__view = 366;
	public static int PAGE_OBJ_DISPLAY_WFL_NODES__view = 367;
	public static int PAGE_OBJ_ADD_NEXT_STEPS_FOR_WFL_EXIT_VALUES__view = 368;
	public static int PAGE_OBJ_WORKFLOW_EDIT_GUI__view = 369;
	public static int PAGE_OBJ_WORKFLOW_VIEW_GUI__view = 370;
	public static int PAGE_OBJ_WORKFLOW_SETUP__view = 371;
	public static int PAGE_OBJ_ITEM_WORKFLOW_STEP__view = 372;

	public static int PAGE_OBJ_DEFAULT_LAYOUT_ADMIN_TAB__view = 373;
	public static int PAGE_OBJ_AUD_SEARCH__view = 374;
	public static int PAGE_OBJ_ADM_DB_QUERY_DETAIL__view = 375;
	public static int PAGE_OBJ_ANALYZE_DB__view = 376;
	public static int PAGE_OBJ_ADM_PERF_MAIN__view = 377;
	public static int PAGE_OBJ_ADM_PERF_PROFILE__view = 378;
	public static int PAGE_OBJ_ADM_PERF_PROFILE_ANALYSIS__view = 379;
	public static int PAGE_OBJ_ADM_PERF_INFO__view = 380;
	public static int PAGE_OBJ_ADM_DB_PERF_INFO__view = 381;
	public static int PAGE_OBJ_SPEC_CACHE__view = 382;
	public static int PAGE_OBJ_ADM_CFG_PROPERTIES__view = 383;
	public static int PAGE_OBJ_TAIL_LOG__view = 384;
	public static int PAGE_OBJ_PROC_TAIL__view = 385;
	public static int PAGE_OBJ_ADM_SYSTEM_STATUS__view = 386;

	public static int PAGE_OBJ_IMPORT_ENV_MAIN__view = 387;
	public static int PAGE_OBJ_FETCH_EXECUTE__view = 388;
	public static int PAGE_OBJ_ADM_BLOB_SIZE_DIST__view = 389;
	public static int PAGE_OBJ_ADM_EFF_COMPANY__view = 390;
	public static int PAGE_OBJ_WIDGETS_UNIT_TESTS__view = 391;
	public static int PAGE_OBJ_SPELL_RENDERER__view = 392;
	public static int PAGE_OBJ_ATTR_GROUP_CREATE__view = 393;

	public static int PAGE_OBJ_SHOPPING_CART__view = 394;

	public static int PAGE_OBJ_CTM_DETAIL__view = 395;
	public static int PAGE_OBJ_UST_MKT_ATTRIB__view = 396;
	public static int PAGE_OBJ_CAT_UP_RESPONSE__view = 397;
	public static int PAGE_OBJ_CATEGORY_ATTR__view = 398;
	public static int PAGE_OBJ_DISTRIBUTION_TOP__view = 399;
	public static int PAGE_OBJ_HELP_FOOTER__view = 400;
	public static int PAGE_OBJ_USAGE_REPORT__view = 401;
	public static int PAGE_OBJ_CAT_VERSIONS_SUMMARY__view = 402;
	public static int PAGE_OBJ_ALERTS_SERVER__view = 403;
	public static int PAGE_OBJ_CHANGE_SUP_CMP_CODE__view = 404;
	public static int PAGE_OBJ_ADM_SEC_USERS__view = 405;
	public static int PAGE_OBJ_CTM_CONSOLE__view = 406;
	public static int PAGE_OBJ_DATA_ENTRY_ERROR__view = 407;
	public static int PAGE_OBJ_ENTER_LOGIN__view = 408;
	public static int PAGE_OBJ_ADM_USER_DETAILS__view = 409;
	public static int PAGE_OBJ_CATEGORY_TREE_PARENT__view = 410;

	public static int PAGE_OBJ_STATIC_ERROR__view = 411;
	public static int PAGE_OBJ_CTM_RULE_DETAIL__view = 412;
	public static int PAGE_OBJ_USAGE__view = 413;
	public static int PAGE_OBJ_CAT_UP_CTG_RESPONSE__view = 414;
	public static int PAGE_OBJ_HELP_HEADER__view = 415;
	public static int PAGE_OBJ_DISTRIBUTE_MGR__view = 416;
	public static int PAGE_OBJ_TRIGO_APPLICATION__view = 417;
	public static int PAGE_OBJ_SUPPLIERS__view = 418;
	public static int PAGE_OBJ_SUPPLIER_DETAIL__view = 419;
	public static int PAGE_OBJ_ACTIONABLE_ENTRY_PREVIEW__view = 420;
	public static int PAGE_OBJ_CAT_ATTRIBS__view = 421;
	public static int PAGE_OBJ_USG_DTLS__view = 422;
	public static int PAGE_OBJ_ADMIN_TOP__view = 423;
	public static int PAGE_OBJ_TRIGO_ENTERPRISE__view = 424;
	public static int PAGE_OBJ_LOAD_MGR__view = 425;
	public static int PAGE_OBJ_BOOKMARK_SERVER__view = 426;
	public static int PAGE_OBJ_TRIGO_MAIN__view = 427;
	public static int PAGE_OBJ_CTG_LEFT_NAV_PANE__view = 428;
	public static int PAGE_OBJ_LKP_DETAIL__view = 429;
	public static int PAGE_OBJ_MENU_RIGHT_PANE__view = 430;
	public static int PAGE_OBJ_ADM_RUN_EXEC__view = 431;
	public static int PAGE_OBJ_SELECTION_SERVER__view = 432;
	public static int PAGE_OBJ_CTM_LKP_TABLE__view = 433;
	public static int PAGE_OBJ_ADM_LOG_INFO__view = 434;
	public static int PAGE_OBJ_DATA_SOURCE_HANDLER__view = 435;
	public static int PAGE_OBJ_LKP_IMPORT__view = 436;
	public static int PAGE_OBJ_VIEW_SPEC__view = 437;
	public static int PAGE_OBJ_ATTRIBUTE_SELECTION_SERVER__view = 438;
	public static int PAGE_OBJ_MODULE_STATE_SERVER__view = 439;
	public static int PAGE_OBJ_ERROR_DISPLAY__view = 440;

	public static int PAGE_OBJ_PRODUCT_HELP_POPUP__view = 441;
	public static int PAGE_OBJ_IMPEXP_WIDGETS__view = 442;
	public static int PAGE_OBJ_CATALOG_EXPLORER_SERVER__view = 443;

	public static int PAGE_OBJ_ADM_AUSTIN_ONLY__view = 444;
	public static int PAGE_OBJ_SC_SELECT_ITEMS__view = 445;
	public static int PAGE_OBJ_GATEWAY_MGR__view = 446;

	/**
	 * Security, Admin, Workflow and CollaborationArea close the default range at 454, which is the
	 * value max_oac_id starts from.
	 */
	public static int Security__modify_users = 447;
	public static int Security__modify_roles_access = 448;

	public static int Admin__access = 449;

	public static int Workflow__list = 450;
	public static int Workflow__edit = 451;
	public static int Workflow__delete = 452;

	public static int CollaborationArea__list = 453;
	public static int CollaborationArea__checkout_entries = 454;

	/**
	 * Starts at the highest default and only rises. The static block raises it to the largest
	 * database id read, and it counts rows whose names match no field as well. If the database
	 * holds ids up to 600 this reads 600; if the query fails it stays 454.
	 */
	public static int max_oac_id = 454;
	/**
	 * Initial capacity 455 equals the number of default ids, 0 through 454. It sizes the table
	 * without limiting how many entries it can hold.
	 */
	public static Hashtable object_actions = new Hashtable(455);
	/**
	 * Filled only by the static block here, keyed by the Integer database id, with one
	 * GenSecOacObjectAction per row whose name matches a declared field. Rows that share an id
	 * leave only the last one read. Two rows with the same name both stay under their own ids,
	 * while the field ends up holding the later id.
	 */
	public static Hashtable object_actions_db = new Hashtable(455);

	static {
		// Runs after every field initializer above because it follows them in the source.
		// Reflection therefore sees the default values when it checks names.
		AustinContext ctx = new AustinContext();
		String[][] res = null;
		// Any exception from the query is dropped: res stays null, every field keeps its default,
		// object_actions_db stays empty and max_oac_id stays 454. Errors, unlike exceptions, still
		// escape and fail class initialization.
		try {
			res = common.db.QueryExec.getObjectActions(ctx);
		} catch (Exception e) {
		}

		if (null != res) {
			for (int j = 0; j < res.length; j++) {
				// Row layout is id, name, description, object type id, company type and default
				// obg in columns 0 to 5. Both numeric columns are converted by
				// Checks.checkObjectTypeId.
				int oac_id = common.util.Checks.checkObjectTypeId(res[j][0]);
				String oac_name = res[j][1];
				String oac_desc = res[j][2];
				int oac_object_type_id = common.util.Checks.checkObjectTypeId(res[j][3]);
				String oac_company_type = res[j][4];
				String default_obg = res[j][5];

				common.gendb.GenSecOacObjectAction oac_db = new common.gendb.GenSecOacObjectAction();

				// Values are copied from the row as read. Description, company type and default
				// obg are stored as plain strings with no checks applied here.
				oac_db.setId(oac_id);
				oac_db.setName(oac_name);
				oac_db.setDesc(oac_desc);
				oac_db.setObjectTypeId(oac_object_type_id);
				oac_db.setCompanyType(oac_company_type);
				oac_db.setDefaultObg(default_obg);

				// getObjectActionId returns -1 for a name that is not a declared field or whose
				// value cannot be read as an int. Such a row gets no field update and stays out of
				// object_actions_db. The check accepts any declared field of this class that reads
				// as an int, not only the action constants.
				if (getObjectActionId(oac_name) != -1) {
					setObjectActionId(oac_name, oac_id);
					// Keys are boxed Integers, and Integer equality goes by value. A later lookup
					// with new Integer(512) therefore finds the entry stored here under a
					// different Integer object holding 512.
					object_actions_db.put(new Integer(oac_id), oac_db);
				}
				// Sits outside the name check, so unmatched rows can still raise the maximum. A
				// row named Foo__bar with id 700 makes this 700, yet getObjectAction(700) returns
				// null.
				if (max_oac_id < oac_id) {
					max_oac_id = oac_id;
				}

			}
		}

	}

	/**
	 * get object int id for a given name.
	 */
	public static int getObjectActionId(String objectActionName) {
		// Returns the current value of the static field named objectActionName. After class load
		// that is the database id when a matching row existed, and the default otherwise.
		// getDeclaredField throws NoSuchFieldException for an unknown name and getInt throws
		// IllegalArgumentException for a non-int field such as either Hashtable, and both end in
		// -1. The argument passed to getInt is ignored because the field is static.
		try {
			// first get the class
			Class c = cachedClass == null ? (cachedClass = classForName("common.security.ObjectActionInfo"))
					: cachedClass;
			// now get the field
			Field f = c.getDeclaredField(objectActionName);
			// now return the int value
			return f.getInt(c);
		} catch (Exception e) {
		}
		// -1 lies outside the default range 0 to 454 and marks every failed lookup. It also covers
		// a null objectActionName, since getDeclaredField throws NullPointerException for it.
		return -1;
	}

	/**
	 * Writes value into the static field named objectActionName and does nothing when that field
	 * is missing, not an int, or final. Only the static block calls it, after getObjectActionId
	 * has confirmed the name, so every later read of that field sees value.
	 */
	private static void setObjectActionId(String objectActionName, int value) {
		// cachedClass may first be set here or in getObjectActionId while the static block is
		// still running. It survives that block because its declaration below has no initializer;
		// an initializer would reset it to null when class initialization reached that line.
		// Class.forName on this class from the thread that is initializing it returns at once
		// instead of rerunning initialization.
		try {
			// first get the class
			Class c = cachedClass == null ? (cachedClass = classForName("common.security.ObjectActionInfo"))
					: cachedClass;
			// now get the field
			Field f = c.getDeclaredField(objectActionName);
			// now set the int value
			f.setInt(c, value);
		} catch (Exception e) {
		}
	}

	/**
	 * Return the maximum id for ObjectActionInfo.
	 */
	public static int getMaxObjectActionId() {
		// After a load this is the larger of 454 and the biggest database id read, so it can
		// exceed every key in object_actions_db. An array of length getMaxObjectActionId() + 1,
		// indexed by id, has a slot for every key in the table.
		return max_oac_id;
	}

	/**
	 * Resolves through object_actions_db, so only database ids of matched rows give a name. A
	 * default id with no database row returns "" even though a field still holds that id.
	 */
	public static String getObjectActionName(int oacId) {
		GenSecOacObjectAction oac = getObjectAction(oacId);
		if (null != oac) {
			return getObjectAction(oacId).getName();
		}
		// Returns an empty string, not null, for an unknown id. Callers therefore cannot tell a
		// missing id from an action whose stored name is empty.
		return "";
	}

	/**
	 * Returns null for any id no matched row used. That includes a default such as 1 once the
	 * database has given TradeItem__view a different id.
	 */
	public static GenSecOacObjectAction getObjectAction(int oacId) {
		return (GenSecOacObjectAction) object_actions_db.get(new Integer(oacId));
	}

	/**
	 * Return a list of unique object/action ids in the system. The list will be sorted by object action id.
	 */
	public static ArrayList getObjectActionIds() {
		// A fresh list is built on each call, so callers may sort or change it without touching
		// object_actions_db.
		ArrayList al_object_action_ids = new ArrayList();
		java.util.Set keySet = object_actions_db.keySet();
		// When the table is empty, the empty list created above is returned. Otherwise the keys
		// are copied into a new list, which does not track later changes to the table.
		if (null != keySet && keySet.size() > 0) {
			al_object_action_ids = new ArrayList(keySet);
		}

		// Integer keys sort in natural ascending order, so ids 512, 3 and 40 come back as 3, 40,
		// 512. Sorting an empty list leaves it empty.
		Collections.sort(al_object_action_ids);
		return al_object_action_ids;
	}

	/**
	 * Return a list of unique object/actions in the system. The list will be sorted by object action id.
	 */
	public static GenSecOacObjectAction[] getObjectActions() {

		ArrayList al_object_action_ids = getObjectActionIds();
		int size = 0;
		if (null != al_object_action_ids) {
			size = al_object_action_ids.size();
		}

		ArrayList al_object_actions = new ArrayList(size);
		// Each id is looked up again in object_actions_db, and a null result is skipped. The array
		// can then be shorter than the id list, but it keeps ascending id order.
		for (int i = 0; i < size; i++) {
			int oac_id = ((Integer) al_object_action_ids.get(i)).intValue();
			GenSecOacObjectAction object_action = getObjectAction(oac_id);
			if (null != object_action) {
				al_object_actions.add(object_action);
			}
		}
		// toArray with a zero-length array allocates a correctly typed array of the exact size. An
		// empty table gives a zero-length array, not null.
		return (GenSecOacObjectAction[]) al_object_actions.toArray(new GenSecOacObjectAction[0]);
	}

	/*
	 * cache the class for speed.
	 */
	static Class cachedClass;

	/*
	 * Class.forName that rethrows a missing class as an error.
	 */
	static Class classForName(String className) {
		// ClassNotFoundException is turned into NoClassDefFoundError, which is an Error. It
		// therefore passes through the catch (Exception) blocks in both callers instead of
		// becoming -1 or a silent no-op. The method is only ever called here with this class's own
		// name.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
