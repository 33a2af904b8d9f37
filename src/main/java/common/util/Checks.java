/*
 * Converts raw string values into typed ids and numbers for many database columns, and tests
 * whether a value differs from that column's default. Each column gets three methods:
 * checkX(String) hands the string and the column's default constant from a generated table class
 * to StringUtils.checkInt or checkDouble; isXValid(int or double) compares a value with that same
 * constant; and isXValid(String) chains the two. The defaults are also copied into public static
 * fields for callers. Smaller helpers cover a timezone lookup with a logged fallback, a version id
 * that uses -1 as its marker, MIN_VALUE null tests, and null-or-empty tests for collections and
 * arrays. Apart from the logger there is no shared state, so calls need no particular order.
 */
package common.util;

import common.enum_.gen.TimezoneEnum;
import common.gendb.GenAppReqRequestTable;
import common.gendb.GenAudAloAuditLogTable;
import common.gendb.GenCntCntContainerTable;
import common.gendb.GenCntEntEntryTable;
import common.gendb.GenCntEtaEntryAttributesTable;
import common.gendb.GenCtgAtgAttrGroupTable;
import common.gendb.GenCtgCabCategoryAttributesTable;
import common.gendb.GenCtgCatCategoryTable;
import common.gendb.GenCtgCceCtlgCtlgExportTable;
import common.gendb.GenCtgCtgCatalogTable;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenCtgDsoDataSourceTable;
import common.gendb.GenCtgEtpEntryTabbedPaneTable;
import common.gendb.GenCtgFeeFeedTable;
import common.gendb.GenCtgFi2FileTable;
import common.gendb.GenCtgItaItemAttributesTable;
import common.gendb.GenCtgItmItemTable;
import common.gendb.GenCtgNodNodeTable;
import common.gendb.GenCtgOrdOrderingTable;
import common.gendb.GenCtgRulInheritanceRuleTable;
import common.gendb.GenCtgSelSelectionTable;
import common.gendb.GenCtgSpaSpecAttributesTable;
import common.gendb.GenCtgSpcSpecificationTable;
import common.gendb.GenCtgSynSyndicationTable;
import common.gendb.GenDisDgpDistributionGroupTable;
import common.gendb.GenDisDstMktDistributionTable;
import common.gendb.GenEvtAcmActionableMessagesTable;
import common.gendb.GenEvtActActionablesTable;
import common.gendb.GenEvtAldAlertDescriptionTable;
import common.gendb.GenEvtQueQueueTable;
import common.gendb.GenGdsNtfNotificationTable;
import common.gendb.GenPerMdlModulesTable;
import common.gendb.GenPerPrfPreferencesTable;
import common.gendb.GenPgcModModuleTable;
import common.gendb.GenPgcMxmMaxminTable;
import common.gendb.GenPgcPfrPreferencesTable;
import common.gendb.GenRptRpiReportInstanceTable;
import common.gendb.GenSchSccCompletedschedulesTable;
import common.gendb.GenSchSchScheduleTable;
import common.gendb.GenSchScjJobTable;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecCviCtgViewTable;
import common.gendb.GenSecOacObjectActionTable;
import common.gendb.GenSecOgmObjectGroupMapTable;
import common.gendb.GenSecOrmObjectGroupRoleMapTable;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenTrxTxdTransactionDetailsTable;
import common.gendb.GenWflCaeCollAreaEntryTable;
import common.gendb.GenWflCoaCollaborationAreaTable;
import common.gendb.GenWflSptStepPathTable;
import common.gendb.GenWflStdStepDefTable;
import common.gendb.GenWflWfdWorkflowDefTable;
import common.gendb.GenWflWfeWorkflowEventTable;
import common.logger.Logger;

import java.util.Collection;

// add error/number check methods here
public class Checks {
    /**
     * Only checkTimezone uses this logger, to record a timezone string that has no matching enum
     * constant.
     */
    private static Logger logger = Logger.getLogger(Checks.class.getName());

    /*
     * these are a way to use a default value that we define.  this defualt value matches the database, unless
     * the database has a default value that is non-zero (a very bad practice in sql).
     * ideally any magic numbers used in logic should be defined here and referenced because they are likely to change
     */
    public static int ALO_ID_DEFAULT_VALUE = GenAudAloAuditLogTable.ID_DEFAULT_VALUE;
    /**
     * These fields are not final and are read once, when the class initialises. The check methods
     * below read the generated table constants directly, not these fields. Assigning a new value
     * to a field changes what callers see through it, but not what checkX or isXValid compare
     * against.
     */
    public static int QUEUE_ID_DEFAULT_VALUE = GenEvtQueQueueTable.ID_DEFAULT_VALUE;
    /**
     * The field name says ALERT_DESC but the source constant is ARL_DESC_ID_DEFAULT_VALUE.
     * checkAlertDescId and isAlertDescIdValid use that same source constant.
     */
    public static int ALERT_DESC_ID_DEFAULT_VALUE = GenEvtAldAlertDescriptionTable.ARL_DESC_ID_DEFAULT_VALUE;
    public static int ACTIONABLE_ID_DEFAULT_VALUE = GenEvtActActionablesTable.ID_DEFAULT_VALUE;
    public static int ACTIONABLE_MESSAGES_ID_DEFAULT_VALUE = GenEvtAcmActionableMessagesTable.ID_DEFAULT_VALUE;
    /**
     * The user table supplies two defaults, one for the user id and one for the log flag. Each has
     * its own check trio below.
     */
    public static int USER_ID_DEFAULT_VALUE = GenSecScuUserTable.USER_ID_DEFAULT_VALUE;
    public static int USER_LOG_FLAG_DEFAULT_VALUE = GenSecScuUserTable.LOG_FLAG_DEFAULT_VALUE;
    public static int COMPANY_ID_DEFAULT_VALUE = GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE;
    /**
     * Despite its generic name, this default comes from the object-action table. checkId and
     * isIdValid below use the same table, so they are not a general id check for other tables.
     */
    public static int ID_DEFAULT_VALUE = GenSecOacObjectActionTable.ID_DEFAULT_VALUE;
    public static int ROLE_ID_DEFAULT_VALUE = GenSecRolRoleTable.ROLE_ID_DEFAULT_VALUE;
    public static int CTG_VIEW_ID_DEFAULT_VALUE = GenSecCviCtgViewTable.VIEW_ID_DEFAULT_VALUE;
    public static int OBJECT_TYPE_ID_DEFAULT_VALUE = GenSecOgmObjectGroupMapTable.OBJECT_TYPE_ID_DEFAULT_VALUE;
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE = GenSecOrmObjectGroupRoleMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE;
    public static int REQUEST_ID_DEFAULT_VALUE = GenAppReqRequestTable.ID_DEFAULT_VALUE;
    public static int DIST_ID_DEFAULT_VALUE = GenDisDstMktDistributionTable.DISTRIBUTION_ID_DEFAULT_VALUE;
    public static int GROUP_ID_DEFAULT_VALUE = GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_ID_DEFAULT_VALUE;
    public static int SELECTION_ID_DEFAULT_VALUE = GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE;
    public static int DATA_SOURCE_ID_DEFAULT_VALUE = GenCtgDsoDataSourceTable.ID_DEFAULT_VALUE;
    public static int FEED_ID_DEFAULT_VALUE = GenCtgFeeFeedTable.FEED_ID_DEFAULT_VALUE;
    public static int SYNDICATION_ID_DEFAULT_VALUE = GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE;
    public static int CATALOG_CATALOG_EXPORT_ID_DEFAULT_VALUE = GenCtgCceCtlgCtlgExportTable.ID_DEFAULT_VALUE;
    public static int FILE_ID_DEFAULT_VALUE = GenCtgFi2FileTable.FILE_ID_DEFAULT_VALUE;
    public static int CATALOG_ID_DEFAULT_VALUE = GenCtgCtgCatalogTable.ID_DEFAULT_VALUE;
    public static int ITEM_ID_DEFAULT_VALUE = GenCtgItmItemTable.ID_DEFAULT_VALUE;
    /**
     * This is a double default. The matching isValid method compares it with != on doubles, so
     * only exact equality counts as the default.
     */
    public static double ITEM_ATTR_VALUE_NUMERIC_DEFAULT_VALUE = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
    public static int ITEM_ATTR_ORDER_DEFAULT_VALUE = GenCtgItaItemAttributesTable.ORDER_DEFAULT_VALUE;
    public static int CATEGORY_TREE_ID_DEFAULT_VALUE = GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE;
    public static int CATEGORY_ID_DEFAULT_VALUE = GenCtgCatCategoryTable.ID_DEFAULT_VALUE;
    public static double CATEGORY_ATTR_VALUE_NUMERIC_DEFAULT_VALUE = GenCtgCabCategoryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
    public static int CATEGORY_ATTR_ORDER_DEFAULT_VALUE = GenCtgCabCategoryAttributesTable.ORDER_DEFAULT_VALUE;
    public static int SPEC_ID_DEFAULT_VALUE = GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;
    /**
     * This generic ORDER default comes from the spec-attributes table. Item, category and entry
     * attributes each have their own ORDER constant above and below.
     */
    public static int ORDER_DEFAULT_VALUE = GenCtgSpaSpecAttributesTable.ORDER_DEFAULT_VALUE;
    public static int NODE_ID_DEFAULT_VALUE = GenCtgNodNodeTable.ID_DEFAULT_VALUE;
    public static int RULE_ID_DEFAULT_VALUE = GenCtgRulInheritanceRuleTable.ID_DEFAULT_VALUE;
    public static int TAB_VIEW_ID_DEFAULT_VALUE = GenCtgEtpEntryTabbedPaneTable.TAB_ID_DEFAULT_VALUE;
    public static int ORDERING_ID_DEFAULT_VALUE = GenCtgOrdOrderingTable.ID_DEFAULT_VALUE;
    public static int ATTR_GROUP_ID_DEFAULT_VALUE = GenCtgAtgAttrGroupTable.ID_DEFAULT_VALUE;
    public static int MODULE_ID_DEFAULT_VALUE = GenPerMdlModulesTable.MODULE_ID_DEFAULT_VALUE;
    /**
     * Two different preferences tables each supply a page id default: this one and
     * PGC_PAGE_ID_DEFAULT_VALUE below. Each is checked separately.
     */
    public static int PAGE_ID_DEFAULT_VALUE = GenPerPrfPreferencesTable.PAGE_ID_DEFAULT_VALUE;
    public static int PGC_MODULE_ID_DEFAULT_VALUE = GenPgcModModuleTable.MODULE_ID_DEFAULT_VALUE;
    public static int PGC_PAGE_ID_DEFAULT_VALUE = GenPgcPfrPreferencesTable.PAGE_ID_DEFAULT_VALUE;
    /**
     * The field is named for a PFR instance, but its value comes from the max-min table.
     * checkPfrInstanceId uses the same source.
     */
    public static int PFR_INSTANCE_ID_DEFAULT_VALUE = GenPgcMxmMaxminTable.INSTANCE_ID_DEFAULT_VALUE;
    public static int CONTAINER_ID_DEFAULT_VALUE = GenCntCntContainerTable.ID_DEFAULT_VALUE;
    public static int ENTRY_ID_DEFAULT_VALUE = GenCntEntEntryTable.ID_DEFAULT_VALUE;
    public static double ENTRY_ATTR_VALUE_NUMERIC_DEFAULT_VALUE = GenCntEtaEntryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
    public static int ENTRY_ATTR_ORDER_DEFAULT_VALUE = GenCntEtaEntryAttributesTable.ORDER_DEFAULT_VALUE;
    public static int REPORT_INSTANCE_ID_DEFAULT_VALUE = GenRptRpiReportInstanceTable.REPORT_INSTANCE_ID_DEFAULT_VALUE;
    public static int JOB_ID_DEFAULT_VALUE = GenSchScjJobTable.JOB_ID_DEFAULT_VALUE;
    public static int SCHEDULE_ID_DEFAULT_VALUE = GenSchSchScheduleTable.SCHEDULE_ID_DEFAULT_VALUE;
    public static int SCHEDULE_INDEX_DEFAULT_VALUE = GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE;
    public static int STEP_ID_DEFAULT_VALUE = GenWflStdStepDefTable.ID_DEFAULT_VALUE;
    public static int WORKFLOW_ID_DEFAULT_VALUE = GenWflWfdWorkflowDefTable.ID_DEFAULT_VALUE;
    public static int PATH_ID_DEFAULT_VALUE = GenWflSptStepPathTable.ID_DEFAULT_VALUE;
    public static int COLLABORATION_AREA_ID_DEFAULT_VALUE = GenWflCoaCollaborationAreaTable.ID_DEFAULT_VALUE;
    /**
     * The lock id default is taken from the collaboration-area-entry table, not from the
     * collaboration-area table that supplies COLLABORATION_AREA_ID_DEFAULT_VALUE.
     */
    public static int LOCK_ID_DEFAULT_VALUE = GenWflCaeCollAreaEntryTable.LOCK_ID_DEFAULT_VALUE;
    public static int WORKFLOW_EVENT_ID_DEFAULT_VALUE = GenWflWfeWorkflowEventTable.ID_DEFAULT_VALUE;
    public static int NTF_ID_DEFAULT_VALUE = GenGdsNtfNotificationTable.ID_DEFAULT_VALUE;
    public static int TXD_ID_DEFAULT_VALUE = GenTrxTxdTransactionDetailsTable.ID_DEFAULT_VALUE;

    // these are a way to get rid of magic numbers
    public static final int USER_ID_ONE = 1;
    /**
     * Unlike the fields above, these are static final compile-time constants. Java copies them
     * into the classes that use them, so changing a value here only affects callers once they are
     * recompiled.
     */
    public static final int USER_ID_ZERO = 0;

    public static final int PAGE_ID_ZERO = 0;

    /**
     * CATALOG_ID_ONE is unrelated to CATALOG_ID_DEFAULT_VALUE. Whether it passes isCatalogIdValid
     * depends only on the catalog table's default.
     */
    public static final int CATALOG_ID_ONE = 1;

    /**
     * VERSION_ZERO is not the marker used by the version-id methods below, which use -1. A version
     * of 0 therefore counts as valid there.
     */
    public static final int VERSION_ZERO = 0;

    public static final int QUANTITY_ZERO = 0;

    public static final int TOTAL_ZERO = 0;

    public static final int ORDER_ZERO = 0;

    /**
     * Checks whether the passed in argument is an integer or not
     */
    public static int checkAloId(String datum) { return StringUtils.checkInt(datum, GenAudAloAuditLogTable.ID_DEFAULT_VALUE); }
    /**
     * Validity here means only "not equal to the column default". Any other int passes, negative
     * numbers included, and nothing checks that a matching row exists.
     */
    public static boolean isAloIdValid(int datum) { return (datum != GenAudAloAuditLogTable.ID_DEFAULT_VALUE); }
    /**
     * Returns false whenever checkAloId yields the default. A string holding the default value
     * itself and any input for which checkInt returns the default give the same false result.
     */
    public static boolean isAloIdValid(String datum) { return isAloIdValid(checkAloId(datum)); }

    /**
     * Same three-step pattern, with the queue table's id default as both the checkInt fallback and
     * the invalid marker.
     */
    public static int checkQueueId(String datum) { return StringUtils.checkInt(datum, GenEvtQueQueueTable.ID_DEFAULT_VALUE); }
    public static boolean isQueueIdValid(int datum) { return (datum != GenEvtQueQueueTable.ID_DEFAULT_VALUE); }
    public static boolean isQueueIdValid(String datum) { return isQueueIdValid(checkQueueId(datum)); }

    /**
     * The alert-description default is used both as the fallback passed to checkInt and as the
     * value isAlertDescIdValid rejects. Keeping the two the same is what lets the String overload
     * work.
     */
    public static int checkAlertDescId(String datum) { return StringUtils.checkInt(datum, GenEvtAldAlertDescriptionTable.ARL_DESC_ID_DEFAULT_VALUE); }
    public static boolean isAlertDescIdValid(int datum) { return (datum != GenEvtAldAlertDescriptionTable.ARL_DESC_ID_DEFAULT_VALUE); }
    public static boolean isAlertDescIdValid(String datum) { return isAlertDescIdValid(checkAlertDescId(datum)); }

    /**
     * Actionables and actionable messages are separate tables with separate defaults. Passing an
     * actionable id to the messages checks compares it against the wrong constant.
     */
    public static int checkActionableId(String datum) { return StringUtils.checkInt(datum, GenEvtActActionablesTable.ID_DEFAULT_VALUE); }
    public static boolean isActionableIdValid(int datum) { return (datum != GenEvtActActionablesTable.ID_DEFAULT_VALUE); }
    public static boolean isActionableIdValid(String datum) { return isActionableIdValid(checkActionableId(datum)); }

    public static int checkActionableMessagesId(String datum) { return StringUtils.checkInt(datum, GenEvtAcmActionableMessagesTable.ID_DEFAULT_VALUE); }
    public static boolean isActionableMessagesIdValid(int datum) { return (datum != GenEvtAcmActionableMessagesTable.ID_DEFAULT_VALUE); }
    public static boolean isActionableMessagesIdValid(String datum) { return isActionableMessagesIdValid(checkActionableMessagesId(datum)); }

    /**
     * USER_ID_ZERO and USER_ID_ONE above are independent of this default. Whether user id 0 is
     * accepted here depends only on the user table's constant.
     */
    public static int checkUserId(String datum) { return StringUtils.checkInt(datum, GenSecScuUserTable.USER_ID_DEFAULT_VALUE); }
    public static boolean isUserIdValid(int datum) { return (datum != GenSecScuUserTable.USER_ID_DEFAULT_VALUE); }
    public static boolean isUserIdValid(String datum) { return isUserIdValid(checkUserId(datum)); }

    /**
     * The log flag goes through the same trio. A flag equal to its column default is reported as
     * not valid, even when that default is a meaningful setting.
     */
    public static int checkUserLogFlag(String datum) { return StringUtils.checkInt(datum, GenSecScuUserTable.LOG_FLAG_DEFAULT_VALUE); }
    public static boolean isUserLogFlagValid(int datum) { return (datum != GenSecScuUserTable.LOG_FLAG_DEFAULT_VALUE); }
    public static boolean isUserLogFlagValid(String datum) { return isUserLogFlagValid(checkUserLogFlag(datum)); }

    /**
     * Company ids use the company table's default for both the parse fallback and the validity
     * test.
     */
    public static int checkCompanyId(String datum) { return StringUtils.checkInt(datum, GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE); }
    public static boolean isCompanyIdValid(int datum) { return (datum != GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE); }
    public static boolean isCompanyIdValid(String datum) { return isCompanyIdValid(checkCompanyId(datum)); }

    /**
     * Uses the object-action table default, matching ID_DEFAULT_VALUE above.
     */
    public static int checkId(String datum) { return StringUtils.checkInt(datum, GenSecOacObjectActionTable.ID_DEFAULT_VALUE); }
    public static boolean isIdValid(int datum) { return (datum != GenSecOacObjectActionTable.ID_DEFAULT_VALUE); }
    public static boolean isIdValid(String datum) { return isIdValid(checkId(datum)); }

    /**
     * Role ids fall back to, and are rejected at, the role table's default.
     */
    public static int checkRoleId(String datum) { return StringUtils.checkInt(datum, GenSecRolRoleTable.ROLE_ID_DEFAULT_VALUE); }
    public static boolean isRoleIdValid(int datum) { return (datum != GenSecRolRoleTable.ROLE_ID_DEFAULT_VALUE); }
    public static boolean isRoleIdValid(String datum) { return isRoleIdValid(checkRoleId(datum)); }

    /**
     * The catalog-view check reads VIEW_ID_DEFAULT_VALUE from the catalog-view table.
     */
    public static int checkCtgViewId(String datum) { return StringUtils.checkInt(datum, GenSecCviCtgViewTable.VIEW_ID_DEFAULT_VALUE); }
    public static boolean isCtgViewIdValid(int datum) { return (datum != GenSecCviCtgViewTable.VIEW_ID_DEFAULT_VALUE); }
    public static boolean isCtgViewIdValid(String datum) { return isCtgViewIdValid(checkCtgViewId(datum)); }

    /**
     * The object type default comes from the object-group-map table, while the object group
     * default just below comes from the object-group-role-map table.
     */
    public static int checkObjectTypeId(String datum) { return StringUtils.checkInt(datum, GenSecOgmObjectGroupMapTable.OBJECT_TYPE_ID_DEFAULT_VALUE); }
    public static boolean isObjectTypeIdValid(int datum) { return (datum != GenSecOgmObjectGroupMapTable.OBJECT_TYPE_ID_DEFAULT_VALUE); }
    public static boolean isObjectTypeIdValid(String datum) { return isObjectTypeIdValid(checkObjectTypeId(datum)); }

    public static int checkObjectGroupId(String datum) { return StringUtils.checkInt(datum, GenSecOrmObjectGroupRoleMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE); }
    public static boolean isObjectGroupIdValid(int datum) { return (datum != GenSecOrmObjectGroupRoleMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE); }
    public static boolean isObjectGroupIdValid(String datum) { return isObjectGroupIdValid(checkObjectGroupId(datum)); }

    /**
     * Request ids are checked against the request table's default.
     */
    public static int checkRequestId(String datum) { return StringUtils.checkInt(datum, GenAppReqRequestTable.ID_DEFAULT_VALUE); }
    public static boolean isRequestIdValid(int datum) { return (datum != GenAppReqRequestTable.ID_DEFAULT_VALUE); }
    public static boolean isRequestIdValid(String datum) { return isRequestIdValid(checkRequestId(datum)); }

    /**
     * Distribution ids and distribution-group ids (next trio) come from two different tables, each
     * with its own default.
     */
    public static int checkDistId(String datum) { return StringUtils.checkInt(datum, GenDisDstMktDistributionTable.DISTRIBUTION_ID_DEFAULT_VALUE); }
    public static boolean isDistIdValid(int datum) { return (datum != GenDisDstMktDistributionTable.DISTRIBUTION_ID_DEFAULT_VALUE); }
    public static boolean isDistIdValid(String datum) { return isDistIdValid(checkDistId(datum)); }

    public static int checkGroupId(String datum) { return StringUtils.checkInt(datum, GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_ID_DEFAULT_VALUE); }
    public static boolean isGroupIdValid(int datum) { return (datum != GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_ID_DEFAULT_VALUE); }
    public static boolean isGroupIdValid(String datum) { return isGroupIdValid(checkGroupId(datum)); }

    /**
     * Selection ids use SELECTION_ID_DEFAULT_VALUE from the selection table.
     */
    public static int checkSelectionId(String datum) { return StringUtils.checkInt(datum, GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE); }
    public static boolean isSelectionIdValid(int datum) { return (datum != GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE); }
    public static boolean isSelectionIdValid(String datum) { return isSelectionIdValid(checkSelectionId(datum)); }

    /**
     * Data source ids use the data-source table's ID default.
     */
    public static int checkDataSourceId(String datum) { return StringUtils.checkInt(datum, GenCtgDsoDataSourceTable.ID_DEFAULT_VALUE); }
    public static boolean isDataSourceIdValid(int datum) { return (datum != GenCtgDsoDataSourceTable.ID_DEFAULT_VALUE); }
    public static boolean isDataSourceIdValid(String datum) { return isDataSourceIdValid(checkDataSourceId(datum)); }

    /**
     * Feed ids and syndication ids (next trio) each have their own table default.
     */
    public static int checkFeedId(String datum) { return StringUtils.checkInt(datum, GenCtgFeeFeedTable.FEED_ID_DEFAULT_VALUE); }
    public static boolean isFeedIdValid(int datum) { return (datum != GenCtgFeeFeedTable.FEED_ID_DEFAULT_VALUE); }
    public static boolean isFeedIdValid(String datum) { return isFeedIdValid(checkFeedId(datum)); }

    public static int checkSyndicationId(String datum) { return StringUtils.checkInt(datum, GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE); }
    public static boolean isSyndicationIdValid(int datum) { return (datum != GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE); }
    public static boolean isSyndicationIdValid(String datum) { return isSyndicationIdValid(checkSyndicationId(datum)); }

    /**
     * The export-link check uses the ID default of the catalog-to-catalog export table.
     */
    public static int checkCatalogCatalogExportId(String datum) { return StringUtils.checkInt(datum, GenCtgCceCtlgCtlgExportTable.ID_DEFAULT_VALUE); }
    public static boolean isCatalogCatalogExportIdValid(int datum) { return (datum != GenCtgCceCtlgCtlgExportTable.ID_DEFAULT_VALUE); }
    public static boolean isCatalogCatalogExportIdValid(String datum) { return isCatalogCatalogExportIdValid(checkCatalogCatalogExportId(datum)); }

    /**
     * File ids are checked against FILE_ID_DEFAULT_VALUE from the file table.
     */
    public static int checkFileId(String datum) { return StringUtils.checkInt(datum, GenCtgFi2FileTable.FILE_ID_DEFAULT_VALUE); }
    public static boolean isFileIdValid(int datum) { return (datum != GenCtgFi2FileTable.FILE_ID_DEFAULT_VALUE); }
    public static boolean isFileIdValid(String datum) { return isFileIdValid(checkFileId(datum)); }

    /**
     * Catalog ids use the catalog table's ID default for both fallback and validity.
     */
    public static int checkCatalogId(String datum) { return StringUtils.checkInt(datum, GenCtgCtgCatalogTable.ID_DEFAULT_VALUE); }
    public static boolean isCatalogIdValid(int datum) { return (datum != GenCtgCtgCatalogTable.ID_DEFAULT_VALUE); }
    public static boolean isCatalogIdValid(String datum) { return isCatalogIdValid(checkCatalogId(datum)); }

    /**
     * Item ids use the item table's ID default.
     */
    public static int checkItemId(String datum) { return StringUtils.checkInt(datum, GenCtgItmItemTable.ID_DEFAULT_VALUE); }
    public static boolean isItemIdValid(int datum) { return (datum != GenCtgItmItemTable.ID_DEFAULT_VALUE); }
    public static boolean isItemIdValid(String datum) { return isItemIdValid(checkItemId(datum)); }

    /**
     * The numeric value uses StringUtils.checkDouble with a double default, and the int overloads
     * do not apply. Because Java's != is always true for NaN, isItemAttrValueNumericValid(NaN)
     * returns true.
     */
    public static double checkItemAttrValueNumeric(String datum) { return StringUtils.checkDouble(datum, GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE); }
    public static boolean isItemAttrValueNumericValid(double datum) { return (datum != GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE); }
    public static boolean isItemAttrValueNumericValid(String datum) { return isItemAttrValueNumericValid(checkItemAttrValueNumeric(datum)); }

    /**
     * The item-attribute order is an int column with its own default, separate from the
     * spec-attribute ORDER default.
     */
    public static int checkItemAttrOrder(String datum) { return StringUtils.checkInt(datum, GenCtgItaItemAttributesTable.ORDER_DEFAULT_VALUE); }
    public static boolean isItemAttrOrderValid(int datum) { return (datum != GenCtgItaItemAttributesTable.ORDER_DEFAULT_VALUE); }
    public static boolean isItemAttrOrderValid(String datum) { return isItemAttrOrderValid(checkItemAttrOrder(datum)); }

    /**
     * Category-tree ids and category ids (next trio) are checked against different table defaults.
     */
    public static int checkCategoryTreeId(String datum) { return StringUtils.checkInt(datum, GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE); }
    public static boolean isCategoryTreeIdValid(int datum) { return (datum != GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE); }
    public static boolean isCategoryTreeIdValid(String datum) { return isCategoryTreeIdValid(checkCategoryTreeId(datum)); }

    public static int checkCategoryId(String datum) { return StringUtils.checkInt(datum, GenCtgCatCategoryTable.ID_DEFAULT_VALUE); }
    public static boolean isCategoryIdValid(int datum) { return (datum != GenCtgCatCategoryTable.ID_DEFAULT_VALUE); }
    public static boolean isCategoryIdValid(String datum) { return isCategoryIdValid(checkCategoryId(datum)); }

    /**
     * Like the item version, this compares doubles exactly. A value that differs from the default
     * only by a rounding error counts as valid.
     */
    public static double checkCategoryAttrValueNumeric(String datum) { return StringUtils.checkDouble(datum, GenCtgCabCategoryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE); }
    public static boolean isCategoryAttrValueNumericValid(double datum) { return (datum != GenCtgCabCategoryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE); }
    public static boolean isCategoryAttrValueNumericValid(String datum) { return isCategoryAttrValueNumericValid(checkCategoryAttrValueNumeric(datum)); }

    /**
     * Category-attribute order has its own default constant in the category-attributes table.
     */
    public static int checkCategoryAttrOrder(String datum) { return StringUtils.checkInt(datum, GenCtgCabCategoryAttributesTable.ORDER_DEFAULT_VALUE); }
    public static boolean isCategoryAttrOrderValid(int datum) { return (datum != GenCtgCabCategoryAttributesTable.ORDER_DEFAULT_VALUE); }
    public static boolean isCategoryAttrOrderValid(String datum) { return isCategoryAttrOrderValid(checkCategoryAttrOrder(datum)); }

    /**
     * Spec ids use the specification table's ID default.
     */
    public static int checkSpecId(String datum) { return StringUtils.checkInt(datum, GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE); }
    public static boolean isSpecIdValid(int datum) { return (datum != GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE); }
    public static boolean isSpecIdValid(String datum) { return isSpecIdValid(checkSpecId(datum)); }

    /**
     * The generic checkOrder and isOrderValid use the spec-attributes order default. They are not
     * interchangeable with the item, category or entry attribute order checks.
     */
    public static int checkOrder(String datum) { return StringUtils.checkInt(datum, GenCtgSpaSpecAttributesTable.ORDER_DEFAULT_VALUE); }
    public static boolean isOrderValid(int datum) { return (datum != GenCtgSpaSpecAttributesTable.ORDER_DEFAULT_VALUE); }
    public static boolean isOrderValid(String datum) { return isOrderValid(checkOrder(datum)); }

    /**
     * Node ids use the node table's ID default.
     */
    public static int checkNodeId(String datum) { return StringUtils.checkInt(datum, GenCtgNodNodeTable.ID_DEFAULT_VALUE); }
    public static boolean isNodeIdValid(int datum) { return (datum != GenCtgNodNodeTable.ID_DEFAULT_VALUE); }
    public static boolean isNodeIdValid(String datum) { return isNodeIdValid(checkNodeId(datum)); }

    /**
     * Rule ids are checked against the inheritance-rule table's default.
     */
    public static int checkRuleId(String datum) { return StringUtils.checkInt(datum, GenCtgRulInheritanceRuleTable.ID_DEFAULT_VALUE); }
    public static boolean isRuleIdValid(int datum) { return (datum != GenCtgRulInheritanceRuleTable.ID_DEFAULT_VALUE); }
    public static boolean isRuleIdValid(String datum) { return isRuleIdValid(checkRuleId(datum)); }

    /**
     * The tab-view check reads TAB_ID_DEFAULT_VALUE from the entry-tabbed-pane table.
     */
    public static int checkTabViewId(String datum) { return StringUtils.checkInt(datum, GenCtgEtpEntryTabbedPaneTable.TAB_ID_DEFAULT_VALUE); }
    public static boolean isTabViewIdValid(int datum) { return (datum != GenCtgEtpEntryTabbedPaneTable.TAB_ID_DEFAULT_VALUE); }
    public static boolean isTabViewIdValid(String datum) { return isTabViewIdValid(checkTabViewId(datum)); }

    /**
     * Ordering ids use the ordering table's ID default.
     */
    public static int checkOrderingId(String datum) { return StringUtils.checkInt(datum, GenCtgOrdOrderingTable.ID_DEFAULT_VALUE); }
    public static boolean isOrderingIdValid(int datum) { return (datum != GenCtgOrdOrderingTable.ID_DEFAULT_VALUE); }
    public static boolean isOrderingIdValid(String datum) { return isOrderingIdValid(checkOrderingId(datum)); }

    /**
     * Attribute-group ids use the attribute-group table's ID default.
     */
    public static int checkAttrGroupId(String datum) { return StringUtils.checkInt(datum, GenCtgAtgAttrGroupTable.ID_DEFAULT_VALUE); }
    public static boolean isAttrGroupIdValid(int datum) { return (datum != GenCtgAtgAttrGroupTable.ID_DEFAULT_VALUE); }
    public static boolean isAttrGroupIdValid(String datum) { return isAttrGroupIdValid(checkAttrGroupId(datum)); }

    /**
     * Module ids here come from the modules table. The PGC module check below uses a different
     * module table.
     */
    public static int checkModuleId(String datum) { return StringUtils.checkInt(datum, GenPerMdlModulesTable.MODULE_ID_DEFAULT_VALUE); }
    public static boolean isModuleIdValid(int datum) { return (datum != GenPerMdlModulesTable.MODULE_ID_DEFAULT_VALUE); }
    public static boolean isModuleIdValid(String datum) { return isModuleIdValid(checkModuleId(datum)); }

    /**
     * The page id default is read from the first preferences table, while checkPgcPageId uses the
     * PGC preferences table.
     */
    public static int checkPageId(String datum) { return StringUtils.checkInt(datum, GenPerPrfPreferencesTable.PAGE_ID_DEFAULT_VALUE); }
    public static boolean isPageIdValid(int datum) { return (datum != GenPerPrfPreferencesTable.PAGE_ID_DEFAULT_VALUE); }
    public static boolean isPageIdValid(String datum) { return isPageIdValid(checkPageId(datum)); }

    public static int checkPgcModuleId(String datum) { return StringUtils.checkInt(datum, GenPgcModModuleTable.MODULE_ID_DEFAULT_VALUE); }
    public static boolean isPgcModuleIdValid(int datum) { return (datum != GenPgcModModuleTable.MODULE_ID_DEFAULT_VALUE); }
    public static boolean isPgcModuleIdValid(String datum) { return isPgcModuleIdValid(checkPgcModuleId(datum)); }

    public static int checkPgcPageId(String datum) { return StringUtils.checkInt(datum, GenPgcPfrPreferencesTable.PAGE_ID_DEFAULT_VALUE); }
    public static boolean isPgcPageIdValid(int datum) { return (datum != GenPgcPfrPreferencesTable.PAGE_ID_DEFAULT_VALUE); }
    public static boolean isPgcPageIdValid(String datum) { return isPgcPageIdValid(checkPgcPageId(datum)); }

    /**
     * The instance id is checked against the max-min table's default.
     */
    public static int checkPfrInstanceId(String datum) { return StringUtils.checkInt(datum, GenPgcMxmMaxminTable.INSTANCE_ID_DEFAULT_VALUE); }
    public static boolean isPfrInstanceIdValid(int datum) { return (datum != GenPgcMxmMaxminTable.INSTANCE_ID_DEFAULT_VALUE); }
    public static boolean isPfrInstanceIdValid(String datum) { return isPfrInstanceIdValid(checkPfrInstanceId(datum)); }

    /**
     * Container ids use the container table's ID default.
     */
    public static int checkContainerId(String datum) { return StringUtils.checkInt(datum, GenCntCntContainerTable.ID_DEFAULT_VALUE); }
    public static boolean isContainerIdValid(int datum) { return (datum != GenCntCntContainerTable.ID_DEFAULT_VALUE); }
    public static boolean isContainerIdValid(String datum) { return isContainerIdValid(checkContainerId(datum)); }

    /**
     * Entry ids use the entry table's ID default.
     */
    public static int checkEntryId(String datum) { return StringUtils.checkInt(datum, GenCntEntEntryTable.ID_DEFAULT_VALUE); }
    public static boolean isEntryIdValid(int datum) { return (datum != GenCntEntEntryTable.ID_DEFAULT_VALUE); }
    public static boolean isEntryIdValid(String datum) { return isEntryIdValid(checkEntryId(datum)); }

    /**
     * Entry-attribute numeric values follow the same exact double comparison as the item and
     * category numeric checks.
     */
    public static double checkEntryAttrValueNumeric(String datum) { return StringUtils.checkDouble(datum, GenCntEtaEntryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE); }
    public static boolean isEntryAttrValueNumericValid(double datum) { return (datum != GenCntEtaEntryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE); }
    public static boolean isEntryAttrValueNumericValid(String datum) { return isEntryAttrValueNumericValid(checkEntryAttrValueNumeric(datum)); }

    /**
     * Entry-attribute order uses the entry-attributes table's order default.
     */
    public static int checkEntryAttrOrder(String datum) { return StringUtils.checkInt(datum, GenCntEtaEntryAttributesTable.ORDER_DEFAULT_VALUE); }
    public static boolean isEntryAttrOrderValid(int datum) { return (datum != GenCntEtaEntryAttributesTable.ORDER_DEFAULT_VALUE); }
    public static boolean isEntryAttrOrderValid(String datum) { return isEntryAttrOrderValid(checkEntryAttrOrder(datum)); }

    /**
     * Report-instance ids use REPORT_INSTANCE_ID_DEFAULT_VALUE from the report-instance table.
     */
    public static int checkReportInstanceId(String datum) { return StringUtils.checkInt(datum, GenRptRpiReportInstanceTable.REPORT_INSTANCE_ID_DEFAULT_VALUE); }
    public static boolean isReportInstanceIdValid(int datum) { return (datum != GenRptRpiReportInstanceTable.REPORT_INSTANCE_ID_DEFAULT_VALUE); }
    public static boolean isReportInstanceIdValid(String datum) { return isReportInstanceIdValid(checkReportInstanceId(datum)); }

    /**
     * Job ids and schedule ids (next trio) come from separate scheduler tables.
     */
    public static int checkJobId(String datum) { return StringUtils.checkInt(datum, GenSchScjJobTable.JOB_ID_DEFAULT_VALUE); }
    public static boolean isJobIdValid(int datum) { return (datum != GenSchScjJobTable.JOB_ID_DEFAULT_VALUE); }
    public static boolean isJobIdValid(String datum) { return isJobIdValid(checkJobId(datum)); }

    public static int checkScheduleId(String datum) { return StringUtils.checkInt(datum, GenSchSchScheduleTable.SCHEDULE_ID_DEFAULT_VALUE); }
    public static boolean isScheduleIdValid(int datum) { return (datum != GenSchSchScheduleTable.SCHEDULE_ID_DEFAULT_VALUE); }
    public static boolean isScheduleIdValid(String datum) { return isScheduleIdValid(checkScheduleId(datum)); }

    /**
     * The schedule index default is taken from the completed-schedules table, not the schedule
     * table.
     */
    public static int checkScheduleIndex(String datum) { return StringUtils.checkInt(datum, GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE); }
    public static boolean isScheduleIndexValid(int datum) { return (datum != GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE); }
    public static boolean isScheduleIndexValid(String datum) { return isScheduleIndexValid(checkScheduleIndex(datum)); }

    /**
     * Step-definition ids use the step-definition table's ID default.
     */
    public static int checkStepId(String datum) { return StringUtils.checkInt(datum, GenWflStdStepDefTable.ID_DEFAULT_VALUE); }
    public static boolean isStepIdValid(int datum) { return (datum != GenWflStdStepDefTable.ID_DEFAULT_VALUE); }
    public static boolean isStepIdValid(String datum) { return isStepIdValid(checkStepId(datum)); }

    /**
     * Workflow ids use the workflow-definition table's ID default.
     */
    public static int checkWorkflowId(String datum) { return StringUtils.checkInt(datum, GenWflWfdWorkflowDefTable.ID_DEFAULT_VALUE); }
    public static boolean isWorkflowIdValid(int datum) { return (datum != GenWflWfdWorkflowDefTable.ID_DEFAULT_VALUE); }
    public static boolean isWorkflowIdValid(String datum) { return isWorkflowIdValid(checkWorkflowId(datum)); }

    /**
     * Path ids are checked against the step-path table's default.
     */
    public static int checkPathId(String datum) { return StringUtils.checkInt(datum, GenWflSptStepPathTable.ID_DEFAULT_VALUE); }
    public static boolean isPathIdValid(int datum) { return (datum != GenWflSptStepPathTable.ID_DEFAULT_VALUE); }
    public static boolean isPathIdValid(String datum) { return isPathIdValid(checkPathId(datum)); }

    /**
     * Collaboration-area ids use the collaboration-area table's ID default.
     */
    public static int checkCollaborationAreaId(String datum) { return StringUtils.checkInt(datum, GenWflCoaCollaborationAreaTable.ID_DEFAULT_VALUE); }
    public static boolean isCollaborationAreaIdValid(int datum) { return (datum != GenWflCoaCollaborationAreaTable.ID_DEFAULT_VALUE); }
    public static boolean isCollaborationAreaIdValid(String datum) { return isCollaborationAreaIdValid(checkCollaborationAreaId(datum)); }

    /**
     * The lock id uses the collaboration-area-entry table's lock default.
     */
    public static int checkLockId(String datum) { return StringUtils.checkInt(datum, GenWflCaeCollAreaEntryTable.LOCK_ID_DEFAULT_VALUE); }
    public static boolean isLockIdValid(int datum) { return (datum != GenWflCaeCollAreaEntryTable.LOCK_ID_DEFAULT_VALUE); }
    public static boolean isLockIdValid(String datum) { return isLockIdValid(checkLockId(datum)); }

    /**
     * Workflow-event ids use the workflow-event table's ID default.
     */
    public static int checkWorkflowEventId(String datum) { return StringUtils.checkInt(datum, GenWflWfeWorkflowEventTable.ID_DEFAULT_VALUE); }
    public static boolean isWorkflowEventIdValid(int datum) { return (datum != GenWflWfeWorkflowEventTable.ID_DEFAULT_VALUE); }
    public static boolean isWorkflowEventIdValid(String datum) { return isWorkflowEventIdValid(checkWorkflowEventId(datum)); }

    /**
     * Notification ids use the notification table's ID default.
     */
    public static int checkNtfId(String datum) { return StringUtils.checkInt(datum, GenGdsNtfNotificationTable.ID_DEFAULT_VALUE); }
    public static boolean isNtfIdValid(int datum) { return (datum != GenGdsNtfNotificationTable.ID_DEFAULT_VALUE); }
    public static boolean isNtfIdValid(String datum) { return isNtfIdValid(checkNtfId(datum)); }

    /**
     * Transaction-detail ids use the transaction-details table's ID default.
     */
    public static int checkTxdId(String datum) { return StringUtils.checkInt(datum, GenTrxTxdTransactionDetailsTable.ID_DEFAULT_VALUE); }
    public static boolean isTxdIdValid(int datum) { return (datum != GenTrxTxdTransactionDetailsTable.ID_DEFAULT_VALUE); }
    public static boolean isTxdIdValid(String datum) { return isTxdIdValid(checkTxdId(datum)); }

    /**
     * Maps a database timezone name to its enum constant. Because the code substitutes a fixed
     * constant whenever the lookup returns null, a non-null enum comes back whenever
     * getEnumFromDbName returns normally. Callers cannot tell a fallback from a real match except
     * by the warning in the log.
     */
    public static TimezoneEnum checkTimezone(String timezone) {
        TimezoneEnum tz = TimezoneEnum.getEnumFromDbName(timezone);
        if (tz == null) {
            // String concatenation renders a null argument as the text "null", so a null timezone
            // shows up in the warning that way.
            logger.warn("Unexpected timezone value encountered: " + timezone);
            // Unrecognised names are replaced by this one constant rather than rejected, so later
            // code always works with some timezone.
            tz = TimezoneEnum.M00800_ENUM;
        }
        return tz;
    }

    /**
     * Unlike the table-based trios, the version id uses the literal -1 both as the checkInt
     * fallback and as the invalid marker.
     */
    public static int checkVersionId(String version) { return StringUtils.checkInt(version, -1); }
    /**
     * Chains checkVersionId into the int overload, so any string for which checkInt returns -1 is
     * not valid.
     */
    public static boolean isVersionIdValid(String versionId) { return isVersionIdValid(checkVersionId(versionId)); }
    /**
     * For example, 5 and 0 give true and -1 gives false. Zero is an accepted version here.
     */
    public static boolean isVersionIdValid(int versionId) { return (versionId != -1); }

    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one. Only that exact
     * value counts as null, so 0.0 and all negative values are not null.
     */
    public static boolean isNull(double d) { return (d == Double.MIN_VALUE); }
    /**
     * Integer.MIN_VALUE is the null marker for ints. For example, isNull(Integer.MIN_VALUE) is
     * true and isNull(-1) is false.
     */
    public static boolean isNull(int i) { return (i == Integer.MIN_VALUE); }
    /**
     * Same rule for longs, using Long.MIN_VALUE.
     */
    public static boolean isNull(long l) { return (l == Long.MIN_VALUE); }

    /**
     * Treats null the same as size zero, so callers can skip a separate null check. A collection
     * holding only null elements still has a nonzero size and is not empty.
     */
    public static boolean isEmpty(Collection c) { return (c == null || c.size() == 0); }
    /**
     * A zero-length array or a null reference gives true. An array whose slots are all null has a
     * nonzero length and gives false.
     */
    public static boolean isEmpty(Object[] array) { return (array == null || array.length == 0); }

}
