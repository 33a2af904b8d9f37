/*
 * Keeps a fixed catalogue of database tables and indexes, keyed by name, and answers schema
 * questions by handing each lookup to the matching table object. A static initializer fills two
 * maps once, when the class is first used: one from table name to table object, and one from index
 * name to the object of the table that owns that index. Each query method first resolves a name
 * through one of these maps. It then calls an IGenDBTable method for columns, index lists or SQL
 * text, and returns null when the name is not registered. The main method walks the same path to
 * print each table, its indexes and their columns.
 */
package common.util;

import common.db.IGenDBTable;
import common.gendb.GenAppReqRequestTable;
import common.gendb.GenAudAloAuditLogTable;
import common.gendb.GenBilBilBillingInfoTable;
import common.gendb.GenCntCnaContainerAttributesTable;
import common.gendb.GenCntCntContainerTable;
import common.gendb.GenCntEemEntryEntryMapTable;
import common.gendb.GenCntEfpEntryFullPathsTable;
import common.gendb.GenCntEhiEntryHierarchyTable;
import common.gendb.GenCntEntEntryTable;
import common.gendb.GenCntEsaEntrySysAttrTable;
import common.gendb.GenCntEsmEntrySpecMapTable;
import common.gendb.GenCntEtaEntryAttributesTable;
import common.gendb.GenCntSenSelectedEntryTable;
import common.gendb.GenCtgAgdAttrGroupDynNodeTable;
import common.gendb.GenCtgAglAttrGroupLocaleTable;
import common.gendb.GenCtgAgnAttrGroupNodeTable;
import common.gendb.GenCtgAtgAttrGroupTable;
import common.gendb.GenCtgCaaCatalogAttributesTable;
import common.gendb.GenCtgCabCategoryAttributesTable;
import common.gendb.GenCtgCatCategoryTable;
import common.gendb.GenCtgCceCtlgCtlgExportTable;
import common.gendb.GenCtgCcmCategoryCategoryMapTable;
import common.gendb.GenCtgCfpCatFullPathsTable;
import common.gendb.GenCtgCgmCatalogCatalogMapTable;
import common.gendb.GenCtgChiCategoryHierarchyTable;
import common.gendb.GenCtgCmcCategmapCategoriesTable;
import common.gendb.GenCtgCmdCategmapDetailTable;
import common.gendb.GenCtgCsaCatSysAttrTable;
import common.gendb.GenCtgCsmCategorySpecMapTable;
import common.gendb.GenCtgCtaCategTreeAttributeTable;
import common.gendb.GenCtgCtgCatalogTable;
import common.gendb.GenCtgCtmCategorizationMapTable;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenCtgDsdDataSourceDetailsTable;
import common.gendb.GenCtgDsoDataSourceTable;
import common.gendb.GenCtgEprEntryProcessorRunTable;
import common.gendb.GenCtgEtpEntryTabbedPaneTable;
import common.gendb.GenCtgFeeFeedTable;
import common.gendb.GenCtgFi2FileTable;
import common.gendb.GenCtgFiaFileAttributeTable;
import common.gendb.GenCtgFltInhFlatTargetsTable;
import common.gendb.GenCtgFtfFetchedFilesTable;
import common.gendb.GenCtgIcmItemCategoryMapTable;
import common.gendb.GenCtgItaItemAttributesTable;
import common.gendb.GenCtgItmItemTable;
import common.gendb.GenCtgNoaNodeAttributesTable;
import common.gendb.GenCtgNodNodeTable;
import common.gendb.GenCtgNohNodeHierarchyTable;
import common.gendb.GenCtgObmObjectMapTable;
import common.gendb.GenCtgOddOrdDetailTable;
import common.gendb.GenCtgOmdObjectMapDetailTable;
import common.gendb.GenCtgOmsObjectMapScriptsTable;
import common.gendb.GenCtgOrdOrderingTable;
import common.gendb.GenCtgRgmRulGroupMapTable;
import common.gendb.GenCtgRulInheritanceRuleTable;
import common.gendb.GenCtgScaSelectedCategoryTable;
import common.gendb.GenCtgSelSelectionTable;
import common.gendb.GenCtgSeqSequenceTable;
import common.gendb.GenCtgSimStatusImageMapTable;
import common.gendb.GenCtgSitSelectedItemTable;
import common.gendb.GenCtgSpaSpecAttributesTable;
import common.gendb.GenCtgSpcSpecificationTable;
import common.gendb.GenCtgSynSyndicationTable;
import common.gendb.GenCtgTarInheritanceTargetsTable;
import common.gendb.GenCtgTmtTestMultiRowTable;
import common.gendb.GenCtgTpaTabbedPaneAttrTable;
import common.gendb.GenCtgUdlUserDefinedLogsTable;
import common.gendb.GenCtgUleUserLogEntryTable;
import common.gendb.GenCtgVerVersionTable;
import common.gendb.GenDisDglDistributionListTable;
import common.gendb.GenDisDgpDistributionGroupTable;
import common.gendb.GenDisDsaDstAttributesTable;
import common.gendb.GenDisDstMktDistributionTable;
import common.gendb.GenDocDadDocstoreAuditTable;
import common.gendb.GenDocDblDocBlobTable;
import common.gendb.GenDocDhiDocHierarchyTable;
import common.gendb.GenDocDoaDocAttributesTable;
import common.gendb.GenDocStaStagingAreaTable;
import common.gendb.GenEvtAcaActionableAttributesTable;
import common.gendb.GenEvtAcmActionableMessagesTable;
import common.gendb.GenEvtActActionablesTable;
import common.gendb.GenEvtAdsAlertSubscriptionTable;
import common.gendb.GenEvtAldAlertDescriptionTable;
import common.gendb.GenEvtCcpCalendarCmpPrefTable;
import common.gendb.GenEvtQprQueuePointerTable;
import common.gendb.GenEvtQueQueueTable;
import common.gendb.GenGdsNprPreferenceTable;
import common.gendb.GenGdsNtfNotificationTable;
import common.gendb.GenGdsRcpRecipientTable;
import common.gendb.GenOrgComCategoryOrgMapTable;
import common.gendb.GenOrgIomItemOrganizationMapTable;
import common.gendb.GenPerLftLeftnavTable;
import common.gendb.GenPerMdlModulesTable;
import common.gendb.GenPerPagPagesTable;
import common.gendb.GenPerParParamsTable;
import common.gendb.GenPerPrfPreferencesTable;
import common.gendb.GenPerUcsUserConsoleSettingTable;
import common.gendb.GenPfmPfiPerfIndexTable;
import common.gendb.GenPfmPfmPerformanceTable;
import common.gendb.GenPfmPpiProfileInfoTable;
import common.gendb.GenPfmPprProfileTable;
import common.gendb.GenPfmPsdScheduleDetailTable;
import common.gendb.GenPfmPsiProfileScheduleInfoTable;
import common.gendb.GenPgcModModuleTable;
import common.gendb.GenPgcMxmMaxminTable;
import common.gendb.GenPgcPfrPreferencesTable;
import common.gendb.GenPgcPgcPageCustomizationTable;
import common.gendb.GenPgcPmrParamsTable;
import common.gendb.GenQueMquQueueTable;
import common.gendb.GenQueMsdMessageDefinitionTable;
import common.gendb.GenQueMsgMessageTable;
import common.gendb.GenQueMtdQueueMsgTypeDetailTable;
import common.gendb.GenQueQmmQueueMessageMapTable;
import common.gendb.GenQueQtmQueTypeMessageMapTable;
import common.gendb.GenRptRpiReportInstanceTable;
import common.gendb.GenSattSatSattributeTable;
import common.gendb.GenSchSccCompletedschedulesTable;
import common.gendb.GenSchSchScheduleTable;
import common.gendb.GenSchScjJobTable;
import common.gendb.GenSchScpParamsTable;
import common.gendb.GenSchScsSchedulestatusTable;
import common.gendb.GenSchSrvServerTable;
import common.gendb.GenSchSspScheduleParamsTable;
import common.gendb.GenSecCapCtgAccessPrvTable;
import common.gendb.GenSecCduDefaultViewUserTable;
import common.gendb.GenSecCmaCapRoleObjectMapTable;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecCotCompanyAttribTable;
import common.gendb.GenSecCvdCtgViewDetailTable;
import common.gendb.GenSecCviCtgViewTable;
import common.gendb.GenSecLnkMylinksTable;
import common.gendb.GenSecLogUseractivityTable;
import common.gendb.GenSecLotLoginTimesTable;
import common.gendb.GenSecOacObjectActionTable;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecObtObjectTypeTable;
import common.gendb.GenSecOgmObjectGroupMapTable;
import common.gendb.GenSecOrmObjectGroupRoleMapTable;
import common.gendb.GenSecRatRoleAttributesTable;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecRsmRoleToScriptMapTable;
import common.gendb.GenSecScuUserTable;
import common.gendb.GenSecUrmUserRoleMapTable;
import common.gendb.GenSecUstUserSettingTable;
import common.gendb.GenSynAgoAttrGroupDetailTable;
import common.gendb.GenSynAgrAttrGroupTable;
import common.gendb.GenTrxTtpTradingpartnerTable;
import common.gendb.GenTrxTxdTransactionDetailsTable;
import common.gendb.GenTrxTxiTradeitemTable;
import common.gendb.GenTrxTxlTradeitemlinkTable;
import common.gendb.GenTrxTxmTransactionMessageTable;
import common.gendb.GenTrxTxnTransactionTable;
import common.gendb.GenTrxTxpTransactionTpTable;
import common.gendb.GenTrxdmdTxfFilterTable;
import common.gendb.GenTrxdmdTxsSubscriptionTable;
import common.gendb.GenUcpUcpUsageDetailTable;
import common.gendb.GenUsgUsgUsageEventTable;
import common.gendb.GenUsrUsrUsageReportTable;
import common.gendb.GenUtlJhbJvmHeartbeatTable;
import common.gendb.GenUtlLckLockTable;
import common.gendb.GenWbsWbsWebserviceTable;
import common.gendb.GenWbsWtrTransactionTable;
import common.gendb.GenWflCaeCollAreaEntryTable;
import common.gendb.GenWflCahCollAreaHistoryTable;
import common.gendb.GenWflCehCollEntryHistoryTable;
import common.gendb.GenWflCelCollEntryLockTable;
import common.gendb.GenWflCemCollEntryMappingTable;
import common.gendb.GenWflCoaCollaborationAreaTable;
import common.gendb.GenWflCsjCollAreaStepJobTable;
import common.gendb.GenWflSptStepPathTable;
import common.gendb.GenWflStdStepDefTable;
import common.gendb.GenWflSteStepExitValueTable;
import common.gendb.GenWflStgStepAttrGroupTable;
import common.gendb.GenWflStpStepPerformerTable;
import common.gendb.GenWflWeeWorkflowEventEntryTable;
import common.gendb.GenWflWfdWorkflowDefTable;
import common.gendb.GenWflWfeWorkflowEventTable;
import common.gendb.GenWflWfgWorkflowGraphTable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no instance state. Every member is static, so callers use the class name, and the two maps
 * are shared by everything in the JVM that loads this class.
 */
public class RequiredSystemIndexes {

	
	/**
	 * Maps an index name String to the table object that owns the index. It is a raw HashMap, so
	 * values come back as Object and getTableForIndex casts them to IGenDBTable. Keys match
	 * exactly and case-sensitively, because HashMap compares String keys with equals. Several
	 * index names may point at objects from the same table class. No method keeps a copy of this
	 * map, so any later change to it is seen by every lookup below.
	 */
	public static HashMap indexToTable; 
	/**
	 * Maps an upper-case table name to the object returned by that table class's inst(). It is the
	 * only source for getTable, getAllTables and isTableRequired, so a table missing here is
	 * invisible to all three even if its indexes are keys in indexToTable. The two maps are filled
	 * by separate put calls, and nothing here checks that a table with registered indexes is also
	 * registered here, or the other way round.
	 */
	public static HashMap tableToClassInstance;
	
	
	static {
		// Runs once, during class initialization, before any static method of this class can run,
		// so both maps are complete when first read. If any inst() call throws, initialization
		// fails with ExceptionInInitializerError, and later uses of the class get
		// NoClassDefFoundError. A second put with the same key replaces the earlier value, so a
		// repeated name would keep only its last registration.
		indexToTable = new HashMap();
		tableToClassInstance = new HashMap();
		
		// ------------- AUDIT --------------------
		tableToClassInstance.put("TAUD_ALO_AUDIT_LOG", GenAudAloAuditLogTable.inst());
		// Index keys are passed unchanged to the owning table's getIndexColumns, getIndexCreateSql
		// and getIndexDropSql, so each key must be spelled exactly as that table's methods expect.
		// The audit log table is reached through this one index name. Tables with several indexes
		// repeat the put once per name, each time with a value from the same class's inst().
		indexToTable.put("IAUD_ALO_0", GenAudAloAuditLogTable.inst());

		// ------------- BILLING ----------------------
		tableToClassInstance.put("TBIL_BIL_BILLING_INFO", GenBilBilBillingInfoTable.inst());
		
		// ---------------  EVENT  -------------------
		tableToClassInstance.put("TEVT_QUE_QUEUE", GenEvtQueQueueTable.inst());
		// The queue pointer table, like several others below, is registered with no index entries.
		// getAllIndexes then lists nothing for it, while getIndexNamesForTable still asks the
		// table object itself for its list.
		tableToClassInstance.put("TEVT_QPR_QUEUE_POINTER", GenEvtQprQueuePointerTable.inst());
		tableToClassInstance.put("TEVT_ALD_ALERT_DESCRIPTION", GenEvtAldAlertDescriptionTable.inst());
		// Three index names lead to the alert description table: two in the IEVT_ALD numbered form
		// and one in the ALD_0_PK form. Both naming forms share one map. No method in this class
		// splits or parses a name; every key is only compared as a whole string.
		indexToTable.put("IEVT_ALD_0", GenEvtAldAlertDescriptionTable.inst());
		indexToTable.put("IEVT_ALD_1", GenEvtAldAlertDescriptionTable.inst());
		indexToTable.put("ALD_0_PK", GenEvtAldAlertDescriptionTable.inst());
		tableToClassInstance.put("TEVT_ADS_ALERT_SUBSCRIPTION", GenEvtAdsAlertSubscriptionTable.inst());
		indexToTable.put("IEVT_ADS_0", GenEvtAdsAlertSubscriptionTable.inst());
		tableToClassInstance.put("TEVT_ACT_ACTIONABLES", GenEvtActActionablesTable.inst());
		indexToTable.put("IEVT_ACT_0", GenEvtActActionablesTable.inst());
		indexToTable.put("IEVT_ACT_1", GenEvtActActionablesTable.inst());
		indexToTable.put("ACT_0_PK", GenEvtActActionablesTable.inst());
		tableToClassInstance.put("TEVT_ACM_ACTIONABLE_MESSAGES", GenEvtAcmActionableMessagesTable.inst());
		indexToTable.put("ACM_0_PK", GenEvtAcmActionableMessagesTable.inst());
		tableToClassInstance.put("TEVT_ACA_ACTIONABLE_ATTRIBUTES", GenEvtAcaActionableAttributesTable.inst());
		indexToTable.put("ACA_0_PK", GenEvtAcaActionableAttributesTable.inst());
		tableToClassInstance.put("TEVT_CCP_CALENDAR_CMP_PREF", GenEvtCcpCalendarCmpPrefTable.inst());
		indexToTable.put("IEVT_CCP_0", GenEvtCcpCalendarCmpPrefTable.inst());

	
		// ---------------- SATTRIBUTE -----------
		tableToClassInstance.put("TSATT_SAT_SATTRIBUTE", GenSattSatSattributeTable.inst());
		
		
		// ------------------ SECURITY ---------------------
		tableToClassInstance.put("TSEC_SCU_USER", GenSecScuUserTable.inst());
		// The user table is registered only under names of the SCU_n_PK and SCU_n_UK form, with no
		// ISEC-prefixed entry. A lookup for any ISEC_SCU name therefore gets null from every index
		// method here.
		indexToTable.put("SCU_0_PK", GenSecScuUserTable.inst());
		indexToTable.put("SCU_1_UK", GenSecScuUserTable.inst());
		tableToClassInstance.put("TSEC_UST_USER_SETTING", GenSecUstUserSettingTable.inst());
		tableToClassInstance.put("TSEC_LOT_LOGIN_TIMES", GenSecLotLoginTimesTable.inst());
		tableToClassInstance.put("TSEC_CMP_COMPANY", GenSecCmpCompanyTable.inst());
		indexToTable.put("CMP_0_PK", GenSecCmpCompanyTable.inst());
		tableToClassInstance.put("TSEC_LNK_MYLINKS", GenSecLnkMylinksTable.inst());
		indexToTable.put("LNK_0_PK", GenSecLnkMylinksTable.inst());
		tableToClassInstance.put("TSEC_LOG_USERACTIVITY", GenSecLogUseractivityTable.inst());
		tableToClassInstance.put("TSEC_OAC_OBJECT_ACTION", GenSecOacObjectActionTable.inst());
		// Object action shows the common pairing of a numbered I-prefixed name with a _0_PK name.
		// Both are separate keys that resolve to an object from the same table class.
		indexToTable.put("ISEC_OAC_0", GenSecOacObjectActionTable.inst());
		indexToTable.put("OAC_0_PK", GenSecOacObjectActionTable.inst());
		tableToClassInstance.put("TSEC_ROL_ROLE", GenSecRolRoleTable.inst());
		// The role table has three keys: two numbered ISEC_ROL names and ROL_0_PK. Each gives its
		// own answer from getColumnsForIndex, because the table is asked for the columns of the
		// exact name passed in.
		indexToTable.put("ISEC_ROL_0", GenSecRolRoleTable.inst());
		indexToTable.put("ISEC_ROL_1", GenSecRolRoleTable.inst());
		indexToTable.put("ROL_0_PK", GenSecRolRoleTable.inst());
		tableToClassInstance.put("TSEC_RAT_ROLE_ATTRIBUTES", GenSecRatRoleAttributesTable.inst());
		tableToClassInstance.put("TSEC_URM_USER_ROLE_MAP", GenSecUrmUserRoleMapTable.inst());
		indexToTable.put("ISEC_URM_0", GenSecUrmUserRoleMapTable.inst());
		indexToTable.put("ISEC_URM_1", GenSecUrmUserRoleMapTable.inst());
		tableToClassInstance.put("TSEC_OBT_OBJECT_TYPE", GenSecObtObjectTypeTable.inst());
		indexToTable.put("ISEC_OBT_0", GenSecObtObjectTypeTable.inst());
		tableToClassInstance.put("TSEC_COT_COMPANY_ATTRIB", GenSecCotCompanyAttribTable.inst());
		tableToClassInstance.put("TSEC_CAP_CTG_ACCESS_PRV", GenSecCapCtgAccessPrvTable.inst());
		indexToTable.put("ISEC_CAP_0", GenSecCapCtgAccessPrvTable.inst());
		indexToTable.put("ISEC_CAP_1", GenSecCapCtgAccessPrvTable.inst());
		// CAP_0_UK sits beside ISEC_CAP_0 and ISEC_CAP_1. Numbers are counted separately for each
		// naming form, so a 0 in both forms still gives two distinct keys.
		indexToTable.put("CAP_0_UK", GenSecCapCtgAccessPrvTable.inst());
		tableToClassInstance.put("TSEC_CMA_CAP_ROLE_OBJECT_MAP", GenSecCmaCapRoleObjectMapTable.inst());
		indexToTable.put("ISEC_CMA_0", GenSecCmaCapRoleObjectMapTable.inst());
		indexToTable.put("CMA_0_PK", GenSecCmaCapRoleObjectMapTable.inst());
		indexToTable.put("CMA_1_UK", GenSecCmaCapRoleObjectMapTable.inst());
		tableToClassInstance.put("TSEC_CVD_CTG_VIEW_DETAIL", GenSecCvdCtgViewDetailTable.inst());
		indexToTable.put("ISEC_CVD_0", GenSecCvdCtgViewDetailTable.inst());
		indexToTable.put("ISEC_CVD_1", GenSecCvdCtgViewDetailTable.inst());
		tableToClassInstance.put("TSEC_CVI_CTG_VIEW", GenSecCviCtgViewTable.inst());
		indexToTable.put("ISEC_CVI_0", GenSecCviCtgViewTable.inst());
		indexToTable.put("CVI_0_UK", GenSecCviCtgViewTable.inst());
		tableToClassInstance.put("TSEC_CDU_DEFAULT_VIEW_USER", GenSecCduDefaultViewUserTable.inst());
		indexToTable.put("CDU_0_UK", GenSecCduDefaultViewUserTable.inst());
		tableToClassInstance.put("TSEC_OBG_OBJECT_GROUP", GenSecObgObjectGroupTable.inst());
		indexToTable.put("ISEC_OBG_0", GenSecObgObjectGroupTable.inst());
		indexToTable.put("OBG_0_PK", GenSecObgObjectGroupTable.inst());
		tableToClassInstance.put("TSEC_OGM_OBJECT_GROUP_MAP", GenSecOgmObjectGroupMapTable.inst());
		indexToTable.put("ISEC_OGM_0", GenSecOgmObjectGroupMapTable.inst());
		tableToClassInstance.put("TSEC_ORM_OBJECT_GROUP_ROLE_MAP", GenSecOrmObjectGroupRoleMapTable.inst());
		indexToTable.put("ISEC_ORM_0", GenSecOrmObjectGroupRoleMapTable.inst());
		indexToTable.put("ISEC_ORM_1", GenSecOrmObjectGroupRoleMapTable.inst());
		tableToClassInstance.put("TSEC_RSM_ROLE_TO_SCRIPT_MAP", GenSecRsmRoleToScriptMapTable.inst());
		indexToTable.put("ISEC_RSM_0", GenSecRsmRoleToScriptMapTable.inst());
	
		// ------------------ USAGE ------------------------
		tableToClassInstance.put("TUCP_UCP_USAGE_DETAIL", GenUcpUcpUsageDetailTable.inst());
		// The usage group registers three tables and no indexes. These tables appear in
		// getAllTables and in the main listing but add nothing to getAllIndexes.
		tableToClassInstance.put("TUSG_USG_USAGE_EVENT", GenUsgUsgUsageEventTable.inst());
		tableToClassInstance.put("TUSR_USR_USAGE_REPORT", GenUsrUsrUsageReportTable.inst());

		
		// ---------------------- UTIL ---------------------
		tableToClassInstance.put("TUTL_LCK_LOCK", GenUtlLckLockTable.inst());
		// The lock table carries one I-prefixed name and one LCK_0_UK name. Numbering starts at 0
		// in each form, so the digit alone does not identify an index across the two forms.
		indexToTable.put("IUTL_LCK_0", GenUtlLckLockTable.inst());
		indexToTable.put("LCK_0_UK", GenUtlLckLockTable.inst());
		tableToClassInstance.put("TUTL_JHB_JVM_HEARTBEAT", GenUtlJhbJvmHeartbeatTable.inst());
		indexToTable.put("IUTL_JHB_0", GenUtlJhbJvmHeartbeatTable.inst());
		
		
		
		// ---------------- APPLICATION ----------------------
		tableToClassInstance.put("TAPP_REQ_REQUEST", GenAppReqRequestTable.inst());
		
		
		// ---------------- DISTRIBUTION -------------------
		tableToClassInstance.put("TDIS_DSA_DST_ATTRIBUTES", GenDisDsaDstAttributesTable.inst());
		// Distribution attributes has one index, while the other three distribution tables below
		// have two numbered I-prefixed names each, all in the IDIS form with no PK or UK names.
		indexToTable.put("IDIS_DSA_0", GenDisDsaDstAttributesTable.inst());
		tableToClassInstance.put("TDIS_DST_MKT_DISTRIBUTION", GenDisDstMktDistributionTable.inst());
		indexToTable.put("IDIS_DST_0", GenDisDstMktDistributionTable.inst());
		indexToTable.put("IDIS_DST_1", GenDisDstMktDistributionTable.inst());
		tableToClassInstance.put("TDIS_DGP_DISTRIBUTION_GROUP", GenDisDgpDistributionGroupTable.inst());
		indexToTable.put("IDIS_DGP_0", GenDisDgpDistributionGroupTable.inst());
		indexToTable.put("IDIS_DGP_1", GenDisDgpDistributionGroupTable.inst());
		tableToClassInstance.put("TDIS_DGL_DISTRIBUTION_LIST", GenDisDglDistributionListTable.inst());
		indexToTable.put("IDIS_DGL_0", GenDisDglDistributionListTable.inst());
		indexToTable.put("IDIS_DGL_1", GenDisDglDistributionListTable.inst());
		
		// ---------------- QUEUE -------------------------
		tableToClassInstance.put("TQUE_MQU_QUEUE", GenQueMquQueueTable.inst());
		// The queue table is reached through MQU_0_PK and MQU_1_UK only. Both keys must be present
		// for getCreateIndexSql to hand back SQL for each, because an unregistered name yields
		// null rather than an exception.
		indexToTable.put("MQU_0_PK", GenQueMquQueueTable.inst());
		indexToTable.put("MQU_1_UK", GenQueMquQueueTable.inst());
		tableToClassInstance.put("TQUE_MSG_MESSAGE", GenQueMsgMessageTable.inst());
		indexToTable.put("MSG_0_PK", GenQueMsgMessageTable.inst());
		tableToClassInstance.put("TQUE_MSD_MESSAGE_DEFINITION", GenQueMsdMessageDefinitionTable.inst());
		indexToTable.put("IQUE_MSD_0", GenQueMsdMessageDefinitionTable.inst());
		indexToTable.put("IQUE_MSD_1", GenQueMsdMessageDefinitionTable.inst());
		tableToClassInstance.put("TQUE_MTD_QUEUE_MSG_TYPE_DETAIL", GenQueMtdQueueMsgTypeDetailTable.inst());
		indexToTable.put("IQUE_MTD_0", GenQueMtdQueueMsgTypeDetailTable.inst());
		tableToClassInstance.put("TQUE_QMM_QUEUE_MESSAGE_MAP", GenQueQmmQueueMessageMapTable.inst());
		indexToTable.put("IQUE_QMM_0", GenQueQmmQueueMessageMapTable.inst());
		indexToTable.put("IQUE_QMM_1", GenQueQmmQueueMessageMapTable.inst());
		tableToClassInstance.put("TQUE_QTM_QUE_TYPE_MESSAGE_MAP", GenQueQtmQueTypeMessageMapTable.inst());
		indexToTable.put("IQUE_QTM_0", GenQueQtmQueTypeMessageMapTable.inst());
		indexToTable.put("IQUE_QTM_1", GenQueQtmQueTypeMessageMapTable.inst());
		
		
		// ---------------  SYNCHRO ---------------------
		tableToClassInstance.put("TSYN_AGR_ATTR_GROUP", GenSynAgrAttrGroupTable.inst());
		// The attribute group table mixes two numbered ISYN_AGR names with AGR_0_PK. The group
		// detail registered next has no index keys.
		indexToTable.put("ISYN_AGR_0", GenSynAgrAttrGroupTable.inst());
		indexToTable.put("ISYN_AGR_1", GenSynAgrAttrGroupTable.inst());
		indexToTable.put("AGR_0_PK", GenSynAgrAttrGroupTable.inst());
		tableToClassInstance.put("TSYN_AGO_ATTR_GROUP_DETAIL", GenSynAgoAttrGroupDetailTable.inst());
		
		// -----------------  WEB SERVICE --------------------
		tableToClassInstance.put("TWBS_WBS_WEBSERVICE", GenWbsWbsWebserviceTable.inst());
		indexToTable.put("WBS_0_PK", GenWbsWbsWebserviceTable.inst());
		indexToTable.put("WBS_1_UK", GenWbsWbsWebserviceTable.inst());
		tableToClassInstance.put("TWBS_WTR_TRANSACTION", GenWbsWtrTransactionTable.inst());
		indexToTable.put("WTR_0_PK", GenWbsWtrTransactionTable.inst());
		
		// ---------------- SELECTION  ---------------------
		tableToClassInstance.put("TCTG_SEL_SELECTION", GenCtgSelSelectionTable.inst());
		// Selection indexes run 0 to 2 under the ICTG prefix, which the catalog group below
		// shares. The maps are hashed, so moving a block from one comment group to another changes
		// nothing at runtime.
		indexToTable.put("ICTG_SEL_0", GenCtgSelSelectionTable.inst());
		indexToTable.put("ICTG_SEL_1", GenCtgSelSelectionTable.inst());
		indexToTable.put("ICTG_SEL_2", GenCtgSelSelectionTable.inst());
		tableToClassInstance.put("TCTG_SIT_SELECTED_ITEM", GenCtgSitSelectedItemTable.inst());
		indexToTable.put("ICTG_SIT_0", GenCtgSitSelectedItemTable.inst());
		tableToClassInstance.put("TCTG_SCA_SELECTED_CATEGORY", GenCtgScaSelectedCategoryTable.inst());
		indexToTable.put("ICTG_SCA_0", GenCtgScaSelectedCategoryTable.inst());
		
		// ----------------- CATALOG ----------------------
		
		tableToClassInstance.put("TCTG_DSO_DATA_SOURCE", GenCtgDsoDataSourceTable.inst());
		// Catalog registrations follow the same pattern: one table put, then that table's index
		// names. Order inside the block has no effect on lookups, or on the order getAllTables
		// returns, which follows HashMap iteration rather than insertion.
		indexToTable.put("ICTG_DSO_0", GenCtgDsoDataSourceTable.inst());
		indexToTable.put("ICTG_DSO_1", GenCtgDsoDataSourceTable.inst());
		tableToClassInstance.put("TCTG_DSD_DATA_SOURCE_DETAILS", GenCtgDsdDataSourceDetailsTable.inst());
		indexToTable.put("ICTG_DSD_0", GenCtgDsdDataSourceDetailsTable.inst());
		tableToClassInstance.put("TCTG_FEE_FEED", GenCtgFeeFeedTable.inst());
		indexToTable.put("ICTG_FEE_0", GenCtgFeeFeedTable.inst());
		indexToTable.put("ICTG_FEE_1", GenCtgFeeFeedTable.inst());
		indexToTable.put("ICTG_FEE_2", GenCtgFeeFeedTable.inst());
		indexToTable.put("ICTG_FEE_3", GenCtgFeeFeedTable.inst());
		indexToTable.put("ICTG_FEE_4", GenCtgFeeFeedTable.inst());
		// FEE_0_PK follows five numbered ICTG_FEE names, so the feed table has six index keys in
		// all: ICTG_FEE_0 through ICTG_FEE_4 plus this one.
		indexToTable.put("FEE_0_PK", GenCtgFeeFeedTable.inst());

		tableToClassInstance.put("TCTG_FTF_FETCHED_FILES", GenCtgFtfFetchedFilesTable.inst());
		indexToTable.put("ICTG_FTF_0", GenCtgFtfFetchedFilesTable.inst());
		indexToTable.put("ICTG_FTF_1", GenCtgFtfFetchedFilesTable.inst());
		indexToTable.put("ICTG_FTF_2", GenCtgFtfFetchedFilesTable.inst());

		tableToClassInstance.put("TCTG_SYN_SYNDICATION", GenCtgSynSyndicationTable.inst());
		indexToTable.put("ICTG_SYN_0", GenCtgSynSyndicationTable.inst());
		indexToTable.put("ICTG_SYN_1", GenCtgSynSyndicationTable.inst());
		indexToTable.put("ICTG_SYN_2", GenCtgSynSyndicationTable.inst());
		indexToTable.put("ICTG_SYN_3", GenCtgSynSyndicationTable.inst());
		tableToClassInstance.put("TCTG_CCE_CTLG_CTLG_EXPORT", GenCtgCceCtlgCtlgExportTable.inst());
		indexToTable.put("ICTG_CCE_0", GenCtgCceCtlgCtlgExportTable.inst());
		indexToTable.put("ICTG_CCE_1", GenCtgCceCtlgCtlgExportTable.inst());
		indexToTable.put("ICTG_CCE_2", GenCtgCceCtlgCtlgExportTable.inst());
		indexToTable.put("ICTG_CCE_3", GenCtgCceCtlgCtlgExportTable.inst());
		indexToTable.put("ICTG_CCE_4", GenCtgCceCtlgCtlgExportTable.inst());

		tableToClassInstance.put("TCTG_FI2_FILE", GenCtgFi2FileTable.inst());
		indexToTable.put("ICTG_FI2_0", GenCtgFi2FileTable.inst());
		indexToTable.put("ICTG_FI2_1", GenCtgFi2FileTable.inst());
				
		tableToClassInstance.put("TCTG_FIA_FILE_ATTRIBUTE", GenCtgFiaFileAttributeTable.inst());
		indexToTable.put("ICTG_FIA_0", GenCtgFiaFileAttributeTable.inst());	
		
		// The catalog table gets six keys: ICTG_CTG_0 to ICTG_CTG_3, CTG_0_PK and CTG_1_UK.
		// Removing any one makes getCreateIndexSql and getDropIndexSql return null for that name.
		tableToClassInstance.put("TCTG_CTG_CATALOG", GenCtgCtgCatalogTable.inst());
		indexToTable.put("ICTG_CTG_0", GenCtgCtgCatalogTable.inst());
		indexToTable.put("ICTG_CTG_1", GenCtgCtgCatalogTable.inst());
		indexToTable.put("ICTG_CTG_2", GenCtgCtgCatalogTable.inst());
		indexToTable.put("ICTG_CTG_3", GenCtgCtgCatalogTable.inst());
		indexToTable.put("CTG_0_PK", GenCtgCtgCatalogTable.inst());
		indexToTable.put("CTG_1_UK", GenCtgCtgCatalogTable.inst());

		tableToClassInstance.put("TCTG_CAA_CATALOG_ATTRIBUTES", GenCtgCaaCatalogAttributesTable.inst());
		indexToTable.put("ICTG_CAA_0", GenCtgCaaCatalogAttributesTable.inst());
		indexToTable.put("ICTG_CAA_1", GenCtgCaaCatalogAttributesTable.inst());
		
		tableToClassInstance.put("TCTG_VER_VERSION", GenCtgVerVersionTable.inst());
		indexToTable.put("ICTG_VER_0", GenCtgVerVersionTable.inst());
		indexToTable.put("ICTG_VER_1", GenCtgVerVersionTable.inst());
		indexToTable.put("ICTG_VER_2", GenCtgVerVersionTable.inst());
		indexToTable.put("ICTG_VER_3", GenCtgVerVersionTable.inst());

		tableToClassInstance.put("TCTG_ITM_ITEM", GenCtgItmItemTable.inst());
		indexToTable.put("ICTG_ITM_0", GenCtgItmItemTable.inst());
		indexToTable.put("ICTG_ITM_1", GenCtgItmItemTable.inst());
		indexToTable.put("ICTG_ITM_2", GenCtgItmItemTable.inst());
		// The item table lists ITM_1_UK with no ITM_0 key of either PK or UK form. Keys are looked
		// up one by one, so a missing neighbouring number does not affect lookups of this name.
		indexToTable.put("ITM_1_UK", GenCtgItmItemTable.inst());

		tableToClassInstance.put("TCTG_ITA_ITEM_ATTRIBUTES", GenCtgItaItemAttributesTable.inst());
		indexToTable.put("ICTG_ITA_0", GenCtgItaItemAttributesTable.inst());
		indexToTable.put("ICTG_ITA_1", GenCtgItaItemAttributesTable.inst());
		indexToTable.put("ICTG_ITA_2", GenCtgItaItemAttributesTable.inst());
		indexToTable.put("ICTG_ITA_3", GenCtgItaItemAttributesTable.inst());
		// Suffix 5 follows suffix 3 with no ICTG_ITA_4 key. A call with ICTG_ITA_4 finds no table,
		// and every index method returns null for it.
		indexToTable.put("ICTG_ITA_5", GenCtgItaItemAttributesTable.inst());

		tableToClassInstance.put("TCTG_CTR_CATEGORY_TREE", GenCtgCtrCategoryTreeTable.inst());
		indexToTable.put("ICTG_CTR_0", GenCtgCtrCategoryTreeTable.inst());
		indexToTable.put("ICTG_CTR_1", GenCtgCtrCategoryTreeTable.inst());
		indexToTable.put("ICTG_CTR_2", GenCtgCtrCategoryTreeTable.inst());
		indexToTable.put("ICTG_CTR_3", GenCtgCtrCategoryTreeTable.inst());

		tableToClassInstance.put("TCTG_CTA_CATEG_TREE_ATTRIBUTE", GenCtgCtaCategTreeAttributeTable.inst());
		indexToTable.put("ICTG_CTA_0", GenCtgCtaCategTreeAttributeTable.inst());
		indexToTable.put("ICTG_CTA_1", GenCtgCtaCategTreeAttributeTable.inst());

		tableToClassInstance.put("TCTG_CAT_CATEGORY", GenCtgCatCategoryTable.inst());
		indexToTable.put("ICTG_CAT_0", GenCtgCatCategoryTable.inst());
		indexToTable.put("ICTG_CAT_1", GenCtgCatCategoryTable.inst());
		indexToTable.put("ICTG_CAT_2", GenCtgCatCategoryTable.inst());
		indexToTable.put("CAT_1_UK", GenCtgCatCategoryTable.inst());

		tableToClassInstance.put("TCTG_CAB_CATEGORY_ATTRIBUTES", GenCtgCabCategoryAttributesTable.inst());
		indexToTable.put("ICTG_CAB_0", GenCtgCabCategoryAttributesTable.inst());
		indexToTable.put("ICTG_CAB_1", GenCtgCabCategoryAttributesTable.inst());
		indexToTable.put("ICTG_CAB_2", GenCtgCabCategoryAttributesTable.inst());
		indexToTable.put("ICTG_CAB_3", GenCtgCabCategoryAttributesTable.inst());
		// Category attributes repeat the same 0 to 3, then 5, numbering as item attributes above.
		// Only these exact five strings are keys.
		indexToTable.put("ICTG_CAB_5", GenCtgCabCategoryAttributesTable.inst());

		tableToClassInstance.put("TCTG_CSM_CATEGORY_SPEC_MAP", GenCtgCsmCategorySpecMapTable.inst());
		indexToTable.put("ICTG_CSM_0", GenCtgCsmCategorySpecMapTable.inst());
		indexToTable.put("ICTG_CSM_1", GenCtgCsmCategorySpecMapTable.inst());
		indexToTable.put("ICTG_CSM_2", GenCtgCsmCategorySpecMapTable.inst());
		indexToTable.put("ICTG_CSM_3", GenCtgCsmCategorySpecMapTable.inst());
		indexToTable.put("ICTG_CSM_4", GenCtgCsmCategorySpecMapTable.inst());
		// Six numbered names, ICTG_CSM_0 to ICTG_CSM_5, map to the category spec map table. The
		// container entry spec map below has the same count with the ICNT prefix.
		indexToTable.put("ICTG_CSM_5", GenCtgCsmCategorySpecMapTable.inst());

		tableToClassInstance.put("TCTG_CSA_CAT_SYS_ATTR", GenCtgCsaCatSysAttrTable.inst());
		indexToTable.put("ICTG_CSA_0", GenCtgCsaCatSysAttrTable.inst());
		indexToTable.put("ICTG_CSA_1", GenCtgCsaCatSysAttrTable.inst());
		indexToTable.put("ICTG_CSA_2", GenCtgCsaCatSysAttrTable.inst());

		tableToClassInstance.put("TCTG_CFP_CAT_FULL_PATHS", GenCtgCfpCatFullPathsTable.inst());
		indexToTable.put("ICTG_CFP_0", GenCtgCfpCatFullPathsTable.inst());
		indexToTable.put("ICTG_CFP_1", GenCtgCfpCatFullPathsTable.inst());
		indexToTable.put("ICTG_CFP_2", GenCtgCfpCatFullPathsTable.inst());
		// CFP_0_UK joins three numbered names. The full-path tables for categories here and for
		// entries in the container group use the same four-key layout.
		indexToTable.put("CFP_0_UK", GenCtgCfpCatFullPathsTable.inst());

		tableToClassInstance.put("TCTG_CHI_CATEGORY_HIERARCHY", GenCtgChiCategoryHierarchyTable.inst());
		indexToTable.put("ICTG_CHI_0", GenCtgChiCategoryHierarchyTable.inst());
		indexToTable.put("ICTG_CHI_1", GenCtgChiCategoryHierarchyTable.inst());

		tableToClassInstance.put("TCTG_CCM_CATEGORY_CATEGORY_MAP", GenCtgCcmCategoryCategoryMapTable.inst());
		indexToTable.put("ICTG_CCM_0", GenCtgCcmCategoryCategoryMapTable.inst());
		indexToTable.put("ICTG_CCM_1", GenCtgCcmCategoryCategoryMapTable.inst());

		tableToClassInstance.put("TCTG_ICM_ITEM_CATEGORY_MAP", GenCtgIcmItemCategoryMapTable.inst());
		indexToTable.put("ICTG_ICM_0", GenCtgIcmItemCategoryMapTable.inst());
		indexToTable.put("ICTG_ICM_1", GenCtgIcmItemCategoryMapTable.inst());
		indexToTable.put("ICTG_ICM_2", GenCtgIcmItemCategoryMapTable.inst());

		tableToClassInstance.put("TCTG_SPC_SPECIFICATION", GenCtgSpcSpecificationTable.inst());
		indexToTable.put("ICTG_SPC_0", GenCtgSpcSpecificationTable.inst());
		indexToTable.put("ICTG_SPC_1", GenCtgSpcSpecificationTable.inst());
		indexToTable.put("ICTG_SPC_2", GenCtgSpcSpecificationTable.inst());

		tableToClassInstance.put("TCTG_SPA_SPEC_ATTRIBUTES", GenCtgSpaSpecAttributesTable.inst());
		indexToTable.put("ICTG_SPA_0", GenCtgSpaSpecAttributesTable.inst());
		indexToTable.put("ICTG_SPA_1", GenCtgSpaSpecAttributesTable.inst());
		indexToTable.put("ICTG_SPA_2", GenCtgSpaSpecAttributesTable.inst());

		tableToClassInstance.put("TCTG_NOD_NODE", GenCtgNodNodeTable.inst());
		indexToTable.put("ICTG_NOD_0", GenCtgNodNodeTable.inst());
		indexToTable.put("ICTG_NOD_1", GenCtgNodNodeTable.inst());
		indexToTable.put("ICTG_NOD_2", GenCtgNodNodeTable.inst());
		indexToTable.put("ICTG_NOD_3", GenCtgNodNodeTable.inst());

		tableToClassInstance.put("TCTG_NOA_NODE_ATTRIBUTES", GenCtgNoaNodeAttributesTable.inst());
		indexToTable.put("ICTG_NOA_0", GenCtgNoaNodeAttributesTable.inst());
		indexToTable.put("ICTG_NOA_1", GenCtgNoaNodeAttributesTable.inst());
		indexToTable.put("ICTG_NOA_2", GenCtgNoaNodeAttributesTable.inst());
		indexToTable.put("ICTG_NOA_3", GenCtgNoaNodeAttributesTable.inst());
		indexToTable.put("ICTG_NOA_4", GenCtgNoaNodeAttributesTable.inst());

		tableToClassInstance.put("TCTG_NOH_NODE_HIERARCHY", GenCtgNohNodeHierarchyTable.inst());
		indexToTable.put("ICTG_NOH_0", GenCtgNohNodeHierarchyTable.inst());
		indexToTable.put("ICTG_NOH_1", GenCtgNohNodeHierarchyTable.inst());
		indexToTable.put("ICTG_NOH_2", GenCtgNohNodeHierarchyTable.inst());
		indexToTable.put("ICTG_NOH_3", GenCtgNohNodeHierarchyTable.inst());

		tableToClassInstance.put("TCTG_OBM_OBJECT_MAP", GenCtgObmObjectMapTable.inst());
		indexToTable.put("ICTG_OBM_0", GenCtgObmObjectMapTable.inst());
		indexToTable.put("ICTG_OBM_1", GenCtgObmObjectMapTable.inst());
		indexToTable.put("ICTG_OBM_2", GenCtgObmObjectMapTable.inst());

		tableToClassInstance.put("TCTG_OMD_OBJECT_MAP_DETAIL", GenCtgOmdObjectMapDetailTable.inst());
		indexToTable.put("ICTG_OMD_0", GenCtgOmdObjectMapDetailTable.inst());

		tableToClassInstance.put("TCTG_OMS_OBJECT_MAP_SCRIPTS", GenCtgOmsObjectMapScriptsTable.inst());
		indexToTable.put("ICTG_OMS_0", GenCtgOmsObjectMapScriptsTable.inst());

		tableToClassInstance.put("TCTG_CTM_CATEGORIZATION_MAP", GenCtgCtmCategorizationMapTable.inst());
		indexToTable.put("ICTG_CTM_0", GenCtgCtmCategorizationMapTable.inst());
		indexToTable.put("ICTG_CTM_1", GenCtgCtmCategorizationMapTable.inst());
		// CTM_0_PK shares the number 0 with ICTG_CTM_0. The two stay distinct keys even though
		// both values come from the categorization map table's inst().
		indexToTable.put("CTM_0_PK", GenCtgCtmCategorizationMapTable.inst());

		tableToClassInstance.put("TCTG_CMD_CATEGMAP_DETAIL", GenCtgCmdCategmapDetailTable.inst());
		indexToTable.put("ICTG_CMD_0", GenCtgCmdCategmapDetailTable.inst());
		indexToTable.put("ICTG_CMD_1", GenCtgCmdCategmapDetailTable.inst());
		indexToTable.put("CMD_0_PK", GenCtgCmdCategmapDetailTable.inst());

		tableToClassInstance.put("TCTG_CMC_CATEGMAP_CATEGORIES", GenCtgCmcCategmapCategoriesTable.inst());
		indexToTable.put("ICTG_CMC_0", GenCtgCmcCategmapCategoriesTable.inst());
		indexToTable.put("ICTG_CMC_1", GenCtgCmcCategmapCategoriesTable.inst());

		tableToClassInstance.put("TCTG_CGM_CATALOG_CATALOG_MAP", GenCtgCgmCatalogCatalogMapTable.inst());
		indexToTable.put("ICTG_CGM_0", GenCtgCgmCatalogCatalogMapTable.inst());
		indexToTable.put("ICTG_CGM_1", GenCtgCgmCatalogCatalogMapTable.inst());

		tableToClassInstance.put("TCTG_SEQ_SEQUENCE", GenCtgSeqSequenceTable.inst());
		indexToTable.put("ICTG_SEQ_0", GenCtgSeqSequenceTable.inst());
		indexToTable.put("SEQ_0_PK", GenCtgSeqSequenceTable.inst());

		tableToClassInstance.put("TCTG_EPR_ENTRY_PROCESSOR_RUN", GenCtgEprEntryProcessorRunTable.inst());
		indexToTable.put("ICTG_EPR_0", GenCtgEprEntryProcessorRunTable.inst());
		indexToTable.put("ICTG_EPR_1", GenCtgEprEntryProcessorRunTable.inst());

		tableToClassInstance.put("TCTG_RUL_INHERITANCE_RULE", GenCtgRulInheritanceRuleTable.inst());
		indexToTable.put("ICTG_RUL_0", GenCtgRulInheritanceRuleTable.inst());
		indexToTable.put("ICTG_RUL_1", GenCtgRulInheritanceRuleTable.inst());
		indexToTable.put("ICTG_RUL_2", GenCtgRulInheritanceRuleTable.inst());
		indexToTable.put("ICTG_RUL_3", GenCtgRulInheritanceRuleTable.inst());
		// The inheritance rule table has four numbered names plus RUL_0_UK. The targets, group map
		// and flat targets tables that follow register two, two and one key respectively.
		indexToTable.put("RUL_0_UK", GenCtgRulInheritanceRuleTable.inst());

		tableToClassInstance.put("TCTG_TAR_INHERITANCE_TARGETS", GenCtgTarInheritanceTargetsTable.inst());
		indexToTable.put("ICTG_TAR_0", GenCtgTarInheritanceTargetsTable.inst());
		indexToTable.put("ICTG_TAR_1", GenCtgTarInheritanceTargetsTable.inst());

		tableToClassInstance.put("TCTG_RGM_RUL_GROUP_MAP", GenCtgRgmRulGroupMapTable.inst());
		indexToTable.put("ICTG_RGM_0", GenCtgRgmRulGroupMapTable.inst());
		indexToTable.put("ICTG_RGM_1", GenCtgRgmRulGroupMapTable.inst());

		tableToClassInstance.put("TCTG_FLT_INH_FLAT_TARGETS", GenCtgFltInhFlatTargetsTable.inst());
		indexToTable.put("ICTG_FLT_0", GenCtgFltInhFlatTargetsTable.inst());

		tableToClassInstance.put("TCTG_UDL_USER_DEFINED_LOGS", GenCtgUdlUserDefinedLogsTable.inst());
		indexToTable.put("ICTG_UDL_0", GenCtgUdlUserDefinedLogsTable.inst());

		tableToClassInstance.put("TCTG_ULE_USER_LOG_ENTRY_", GenCtgUleUserLogEntryTable.inst());
		indexToTable.put("ICTG_ULE_0", GenCtgUleUserLogEntryTable.inst());

		tableToClassInstance.put("TCTG_TMT_TEST_MULTI_ROW", GenCtgTmtTestMultiRowTable.inst());
		indexToTable.put("ICTG_TMT_0", GenCtgTmtTestMultiRowTable.inst());
		indexToTable.put("ICTG_TMT_1", GenCtgTmtTestMultiRowTable.inst());

		tableToClassInstance.put("TCTG_ETP_ENTRY_TABBED_PANE", GenCtgEtpEntryTabbedPaneTable.inst());
		indexToTable.put("ICTG_ETP_0", GenCtgEtpEntryTabbedPaneTable.inst());
		indexToTable.put("ICTG_ETP_1", GenCtgEtpEntryTabbedPaneTable.inst());
		indexToTable.put("ICTG_ETP_2", GenCtgEtpEntryTabbedPaneTable.inst());

		tableToClassInstance.put("TCTG_TPA_TABBED_PANE_ATTR", GenCtgTpaTabbedPaneAttrTable.inst());
		indexToTable.put("ICTG_TPA_0", GenCtgTpaTabbedPaneAttrTable.inst());
		indexToTable.put("ICTG_TPA_1", GenCtgTpaTabbedPaneAttrTable.inst());

		tableToClassInstance.put("TCTG_ORD_ORDERING", GenCtgOrdOrderingTable.inst());
		indexToTable.put("ICTG_ORD_0", GenCtgOrdOrderingTable.inst());
		indexToTable.put("ICTG_ORD_1", GenCtgOrdOrderingTable.inst());
		indexToTable.put("ICTG_ORD_2", GenCtgOrdOrderingTable.inst());

		tableToClassInstance.put("TCTG_ODD_ORD_DETAIL", GenCtgOddOrdDetailTable.inst());
		indexToTable.put("ICTG_ODD_0", GenCtgOddOrdDetailTable.inst());
		indexToTable.put("ICTG_ODD_1", GenCtgOddOrdDetailTable.inst());
		indexToTable.put("ICTG_ODD_2", GenCtgOddOrdDetailTable.inst());
		indexToTable.put("ICTG_ODD_3", GenCtgOddOrdDetailTable.inst());

		tableToClassInstance.put("TCTG_ATG_ATTR_GROUP", GenCtgAtgAttrGroupTable.inst());
		indexToTable.put("ICTG_ATG_0", GenCtgAtgAttrGroupTable.inst());
		indexToTable.put("ICTG_ATG_1", GenCtgAtgAttrGroupTable.inst());
		indexToTable.put("ICTG_ATG_2", GenCtgAtgAttrGroupTable.inst());
		// The attribute group table has five keys, including both ATG_0_PK and ATG_1_UK. The node,
		// locale and dynamic node tables after it each add one _0_UK name to their numbered ones.
		indexToTable.put("ATG_0_PK", GenCtgAtgAttrGroupTable.inst());
		indexToTable.put("ATG_1_UK", GenCtgAtgAttrGroupTable.inst());

		tableToClassInstance.put("TCTG_AGN_ATTR_GROUP_NODE", GenCtgAgnAttrGroupNodeTable.inst());
		indexToTable.put("ICTG_AGN_0", GenCtgAgnAttrGroupNodeTable.inst());
		indexToTable.put("ICTG_AGN_1", GenCtgAgnAttrGroupNodeTable.inst());
		indexToTable.put("AGN_0_UK", GenCtgAgnAttrGroupNodeTable.inst());

		tableToClassInstance.put("TCTG_AGL_ATTR_GROUP_LOCALE", GenCtgAglAttrGroupLocaleTable.inst());
		indexToTable.put("ICTG_AGL_0", GenCtgAglAttrGroupLocaleTable.inst());
		indexToTable.put("AGL_0_UK", GenCtgAglAttrGroupLocaleTable.inst());

		tableToClassInstance.put("TCTG_AGD_ATTR_GROUP_DYN_NODE", GenCtgAgdAttrGroupDynNodeTable.inst());
		indexToTable.put("ICTG_AGD_0", GenCtgAgdAttrGroupDynNodeTable.inst());
		indexToTable.put("AGD_0_UK", GenCtgAgdAttrGroupDynNodeTable.inst());

		tableToClassInstance.put("TCTG_SIM_STATUS_IMAGE_MAP", GenCtgSimStatusImageMapTable.inst());
		indexToTable.put("ICTG_SIM_0", GenCtgSimStatusImageMapTable.inst());
		
		// ---------------------- PERSONALIZATION --------------------
		tableToClassInstance.put("TPER_MDL_MODULES", GenPerMdlModulesTable.inst());
		// Modules, pages and preferences each register only a _0_PK name, so no I-prefixed lookup
		// reaches them. Params has only an I-prefixed name, and leftnav below is the one table in
		// this group with both forms and two UK names.
		indexToTable.put("MDL_0_PK", GenPerMdlModulesTable.inst());
		tableToClassInstance.put("TPER_PAG_PAGES", GenPerPagPagesTable.inst());
		indexToTable.put("PAG_0_PK", GenPerPagPagesTable.inst());
		tableToClassInstance.put("TPER_PRF_PREFERENCES", GenPerPrfPreferencesTable.inst());
		indexToTable.put("PRF_0_PK", GenPerPrfPreferencesTable.inst());
		tableToClassInstance.put("TPER_PAR_PARAMS", GenPerParParamsTable.inst());
		indexToTable.put("IPER_PAR_0", GenPerParParamsTable.inst());
		tableToClassInstance.put("TPER_LFT_LEFTNAV", GenPerLftLeftnavTable.inst());
		indexToTable.put("IPER_LFT_0", GenPerLftLeftnavTable.inst());
		indexToTable.put("LFT_0_PK", GenPerLftLeftnavTable.inst());
		indexToTable.put("LFT_1_UK", GenPerLftLeftnavTable.inst());
		indexToTable.put("LFT_2_UK", GenPerLftLeftnavTable.inst());
		tableToClassInstance.put("TPER_UCS_USER_CONSOLE_SETTING", GenPerUcsUserConsoleSettingTable.inst());
		indexToTable.put("UCS_0_UK", GenPerUcsUserConsoleSettingTable.inst());
		
		
		// --------------------  PAGE CUSTOMIZATION --------------------------
		tableToClassInstance.put("TPGC_PGC_PAGE_CUSTOMIZATION", GenPgcPgcPageCustomizationTable.inst());
		// Page customization, module and maxmin are registered without index keys. In this group
		// only the preferences and params tables add one.
		tableToClassInstance.put("TPGC_MOD_MODULE", GenPgcModModuleTable.inst());
		tableToClassInstance.put("TPGC_PFR_PREFERENCES", GenPgcPfrPreferencesTable.inst());
		indexToTable.put("PFR_0_PK", GenPgcPfrPreferencesTable.inst());
		tableToClassInstance.put("TPGC_MXM_MAXMIN", GenPgcMxmMaxminTable.inst());
		tableToClassInstance.put("TPGC_PMR_PARAMS", GenPgcPmrParamsTable.inst());
		indexToTable.put("IPGC_PMR_0", GenPgcPmrParamsTable.inst());
	
		// -------------------- DOCUMENT -------------------
		tableToClassInstance.put("TDOC_DBL_DOC_BLOB", GenDocDblDocBlobTable.inst());
		indexToTable.put("IDOC_DBL_0", GenDocDblDocBlobTable.inst());
		tableToClassInstance.put("TDOC_DHI_DOC_HIERARCHY", GenDocDhiDocHierarchyTable.inst());
		indexToTable.put("IDOC_DHI_0", GenDocDhiDocHierarchyTable.inst());
		indexToTable.put("IDOC_DHI_1", GenDocDhiDocHierarchyTable.inst());
		indexToTable.put("IDOC_DHI_2", GenDocDhiDocHierarchyTable.inst());
		// The document hierarchy table has three numbered names and DHI_0_UK. Blob, attributes and
		// audit above and below use the I-prefixed form only, and staging uses STA_0_PK only.
		indexToTable.put("DHI_0_UK", GenDocDhiDocHierarchyTable.inst());
		tableToClassInstance.put("TDOC_DOA_DOC_ATTRIBUTES", GenDocDoaDocAttributesTable.inst());
		indexToTable.put("IDOC_DOA_0", GenDocDoaDocAttributesTable.inst());
		indexToTable.put("IDOC_DOA_1", GenDocDoaDocAttributesTable.inst());
		tableToClassInstance.put("TDOC_DAD_DOCSTORE_AUDIT", GenDocDadDocstoreAuditTable.inst());
		indexToTable.put("IDOC_DAD_0", GenDocDadDocstoreAuditTable.inst());
		tableToClassInstance.put("TDOC_STA_STAGING_AREA", GenDocStaStagingAreaTable.inst());
		indexToTable.put("STA_0_PK", GenDocStaStagingAreaTable.inst());
		
		
		// -------------------- CONTAINER  ---------------------
		tableToClassInstance.put("TCNT_SEN_SELECTED_ENTRY", GenCntSenSelectedEntryTable.inst());
		// Container tables use the ICNT prefix for numbered names, separate from the ICTG prefix
		// of the catalog group, even where table names are parallel, such as entry attributes
		// against item attributes.
		indexToTable.put("ICNT_SEN_0", GenCntSenSelectedEntryTable.inst());
		tableToClassInstance.put("TCNT_CNT_CONTAINER", GenCntCntContainerTable.inst());
		indexToTable.put("ICNT_CNT_0", GenCntCntContainerTable.inst());
		indexToTable.put("ICNT_CNT_1", GenCntCntContainerTable.inst());
		indexToTable.put("ICNT_CNT_2", GenCntCntContainerTable.inst());
		tableToClassInstance.put("TCNT_CNA_CONTAINER_ATTRIBUTES", GenCntCnaContainerAttributesTable.inst());
		indexToTable.put("ICNT_CNA_0", GenCntCnaContainerAttributesTable.inst());
		indexToTable.put("ICNT_CNA_1", GenCntCnaContainerAttributesTable.inst());
		tableToClassInstance.put("TCNT_ENT_ENTRY", GenCntEntEntryTable.inst());
		indexToTable.put("ICNT_ENT_0", GenCntEntEntryTable.inst());
		indexToTable.put("ICNT_ENT_1", GenCntEntEntryTable.inst());
		indexToTable.put("ICNT_ENT_2", GenCntEntEntryTable.inst());
		indexToTable.put("ENT_1_UK", GenCntEntEntryTable.inst());
		tableToClassInstance.put("TCNT_ETA_ENTRY_ATTRIBUTES", GenCntEtaEntryAttributesTable.inst());
		indexToTable.put("ICNT_ETA_0", GenCntEtaEntryAttributesTable.inst());
		indexToTable.put("ICNT_ETA_1", GenCntEtaEntryAttributesTable.inst());
		indexToTable.put("ICNT_ETA_2", GenCntEtaEntryAttributesTable.inst());
		indexToTable.put("ICNT_ETA_3", GenCntEtaEntryAttributesTable.inst());
		// Entry attributes again skip suffix 4 and register 0 to 3 and then 5, matching the item
		// and category attribute tables in the catalog group.
		indexToTable.put("ICNT_ETA_5", GenCntEtaEntryAttributesTable.inst());
		tableToClassInstance.put("TCNT_ESA_ENTRY_SYS_ATTR", GenCntEsaEntrySysAttrTable.inst());
		indexToTable.put("ICNT_ESA_0", GenCntEsaEntrySysAttrTable.inst());
		indexToTable.put("ICNT_ESA_1", GenCntEsaEntrySysAttrTable.inst());
		indexToTable.put("ICNT_ESA_2", GenCntEsaEntrySysAttrTable.inst());
		tableToClassInstance.put("TCNT_ESM_ENTRY_SPEC_MAP", GenCntEsmEntrySpecMapTable.inst());
		indexToTable.put("ICNT_ESM_0", GenCntEsmEntrySpecMapTable.inst());
		indexToTable.put("ICNT_ESM_1", GenCntEsmEntrySpecMapTable.inst());
		indexToTable.put("ICNT_ESM_2", GenCntEsmEntrySpecMapTable.inst());
		indexToTable.put("ICNT_ESM_3", GenCntEsmEntrySpecMapTable.inst());
		indexToTable.put("ICNT_ESM_4", GenCntEsmEntrySpecMapTable.inst());
		indexToTable.put("ICNT_ESM_5", GenCntEsmEntrySpecMapTable.inst());
		tableToClassInstance.put("TCNT_EFP_ENTRY_FULL_PATHS", GenCntEfpEntryFullPathsTable.inst());
		indexToTable.put("ICNT_EFP_0", GenCntEfpEntryFullPathsTable.inst());
		indexToTable.put("ICNT_EFP_1", GenCntEfpEntryFullPathsTable.inst());
		indexToTable.put("ICNT_EFP_2", GenCntEfpEntryFullPathsTable.inst());
		// EFP_0_UK completes four keys for entry full paths. The hierarchy and entry map tables
		// that follow have two numbered names each.
		indexToTable.put("EFP_0_UK", GenCntEfpEntryFullPathsTable.inst());
		tableToClassInstance.put("TCNT_EHI_ENTRY_HIERARCHY", GenCntEhiEntryHierarchyTable.inst());
		indexToTable.put("ICNT_EHI_0", GenCntEhiEntryHierarchyTable.inst());
		indexToTable.put("ICNT_EHI_1", GenCntEhiEntryHierarchyTable.inst());
		tableToClassInstance.put("TCNT_EEM_ENTRY_ENTRY_MAP", GenCntEemEntryEntryMapTable.inst());
		indexToTable.put("ICNT_EEM_0", GenCntEemEntryEntryMapTable.inst());
		indexToTable.put("ICNT_EEM_1", GenCntEemEntryEntryMapTable.inst());
		

		// ---------------------- ORGANIZATION --------------------------
		tableToClassInstance.put("TORG_IOM_ITEM_ORGANIZATION_MAP", GenOrgIomItemOrganizationMapTable.inst());
		// Both organization map tables register exactly two numbered IORG names and no PK or UK
		// form.
		indexToTable.put("IORG_IOM_0", GenOrgIomItemOrganizationMapTable.inst());
		indexToTable.put("IORG_IOM_1", GenOrgIomItemOrganizationMapTable.inst());
		tableToClassInstance.put("TORG_COM_CATEGORY_ORG_MAP", GenOrgComCategoryOrgMapTable.inst());
		indexToTable.put("IORG_COM_0", GenOrgComCategoryOrgMapTable.inst());
		indexToTable.put("IORG_COM_1", GenOrgComCategoryOrgMapTable.inst());
		
		
		// ---------------------- PERFORMANCE --------------------------
		tableToClassInstance.put("TPFM_PFM_PERFORMANCE", GenPfmPfmPerformanceTable.inst());
		// Performance and perf index have no index keys. Profile, profile info, schedule info and
		// schedule detail add one or two numbered IPFM names each.
		tableToClassInstance.put("TPFM_PFI_PERF_INDEX", GenPfmPfiPerfIndexTable.inst());
		tableToClassInstance.put("TPFM_PPR_PROFILE", GenPfmPprProfileTable.inst());
		indexToTable.put("IPFM_PPR_0", GenPfmPprProfileTable.inst());
		tableToClassInstance.put("TPFM_PPI_PROFILE_INFO", GenPfmPpiProfileInfoTable.inst());
		indexToTable.put("IPFM_PPI_0", GenPfmPpiProfileInfoTable.inst());
		indexToTable.put("IPFM_PPI_1", GenPfmPpiProfileInfoTable.inst());
		tableToClassInstance.put("TPFM_PSI_PROFILE_SCHEDULE_INFO", GenPfmPsiProfileScheduleInfoTable.inst());
		indexToTable.put("IPFM_PSI_0", GenPfmPsiProfileScheduleInfoTable.inst());
		indexToTable.put("IPFM_PSI_1", GenPfmPsiProfileScheduleInfoTable.inst());
		tableToClassInstance.put("TPFM_PSD_SCHEDULE_DETAIL", GenPfmPsdScheduleDetailTable.inst());
		indexToTable.put("IPFM_PSD_0", GenPfmPsdScheduleDetailTable.inst());
		
		
		// ---------------------- REPORTING ----------------------
		tableToClassInstance.put("TRPT_RPI_REPORT_INSTANCE", GenRptRpiReportInstanceTable.inst());
		
		// -------------------- SCHEDULER -------------------------
		tableToClassInstance.put("TSCH_SCJ_JOB", GenSchScjJobTable.inst());
		// Scheduler tables use the ISCH prefix. Job has two names, params and schedule params one
		// each, and schedule and completed schedules three each.
		indexToTable.put("ISCH_SCJ_0", GenSchScjJobTable.inst());
		indexToTable.put("ISCH_SCJ_1", GenSchScjJobTable.inst());
		tableToClassInstance.put("TSCH_SCP_PARAMS", GenSchScpParamsTable.inst());
		indexToTable.put("ISCH_SCP_0", GenSchScpParamsTable.inst());
		tableToClassInstance.put("TSCH_SSP_SCHEDULE_PARAMS", GenSchSspScheduleParamsTable.inst());
		indexToTable.put("ISCH_SSP_0", GenSchSspScheduleParamsTable.inst());
		tableToClassInstance.put("TSCH_SCH_SCHEDULE", GenSchSchScheduleTable.inst());
		indexToTable.put("ISCH_SCH_0", GenSchSchScheduleTable.inst());
		indexToTable.put("ISCH_SCH_1", GenSchSchScheduleTable.inst());
		indexToTable.put("ISCH_SCH_2", GenSchSchScheduleTable.inst());
		tableToClassInstance.put("TSCH_SCC_COMPLETEDSCHEDULES", GenSchSccCompletedschedulesTable.inst());
		indexToTable.put("ISCH_SCC_0", GenSchSccCompletedschedulesTable.inst());
		indexToTable.put("ISCH_SCC_1", GenSchSccCompletedschedulesTable.inst());
		indexToTable.put("ISCH_SCC_2", GenSchSccCompletedschedulesTable.inst());
		tableToClassInstance.put("TSCH_SCS_SCHEDULESTATUS", GenSchScsSchedulestatusTable.inst());
		// Schedule status and server close the scheduler group without index keys, so they take
		// part only in the table-name lookups.
		tableToClassInstance.put("TSCH_SRV_SERVER", GenSchSrvServerTable.inst());
		
		
		// --------------------- WORKFLOW  ------------------------
		tableToClassInstance.put("TWFL_STD_STEP_DEF", GenWflStdStepDefTable.inst());
		// Workflow numbered names use the IWFL prefix. Step performer, exit value and
		// collaboration area history below are registered without index keys.
		indexToTable.put("IWFL_STD_0", GenWflStdStepDefTable.inst());
		indexToTable.put("IWFL_STD_1", GenWflStdStepDefTable.inst());
		tableToClassInstance.put("TWFL_STP_STEP_PERFORMER", GenWflStpStepPerformerTable.inst());
		tableToClassInstance.put("TWFL_STE_STEP_EXIT_VALUE", GenWflSteStepExitValueTable.inst());
		tableToClassInstance.put("TWFL_STG_STEP_ATTR_GROUP", GenWflStgStepAttrGroupTable.inst());
		indexToTable.put("IWFL_STG_0", GenWflStgStepAttrGroupTable.inst());
		tableToClassInstance.put("TWFL_WFD_WORKFLOW_DEF", GenWflWfdWorkflowDefTable.inst());
		indexToTable.put("IWFL_WFD_0", GenWflWfdWorkflowDefTable.inst());
		tableToClassInstance.put("TWFL_WFG_WORKFLOW_GRAPH", GenWflWfgWorkflowGraphTable.inst());
		indexToTable.put("IWFL_WFG_0", GenWflWfgWorkflowGraphTable.inst());
		indexToTable.put("IWFL_WFG_1", GenWflWfgWorkflowGraphTable.inst());
		indexToTable.put("IWFL_WFG_2", GenWflWfgWorkflowGraphTable.inst());
		tableToClassInstance.put("TWFL_SPT_STEP_PATH", GenWflSptStepPathTable.inst());
		indexToTable.put("IWFL_SPT_0", GenWflSptStepPathTable.inst());
		indexToTable.put("IWFL_SPT_1", GenWflSptStepPathTable.inst());
		indexToTable.put("IWFL_SPT_2", GenWflSptStepPathTable.inst());
		indexToTable.put("IWFL_SPT_3", GenWflSptStepPathTable.inst());
		// The step path table has five numbered names, IWFL_SPT_0 through IWFL_SPT_4, the most of
		// any workflow table here.
		indexToTable.put("IWFL_SPT_4", GenWflSptStepPathTable.inst());
		tableToClassInstance.put("TWFL_COA_COLLABORATION_AREA", GenWflCoaCollaborationAreaTable.inst());
		indexToTable.put("IWFL_COA_0", GenWflCoaCollaborationAreaTable.inst());
		indexToTable.put("IWFL_COA_1", GenWflCoaCollaborationAreaTable.inst());
		indexToTable.put("IWFL_COA_2", GenWflCoaCollaborationAreaTable.inst());
		indexToTable.put("IWFL_COA_3", GenWflCoaCollaborationAreaTable.inst());
		tableToClassInstance.put("TWFL_CAE_COLL_AREA_ENTRY", GenWflCaeCollAreaEntryTable.inst());
		indexToTable.put("IWFL_CAE_0", GenWflCaeCollAreaEntryTable.inst());
		tableToClassInstance.put("TWFL_CSJ_COLL_AREA_STEP_JOB", GenWflCsjCollAreaStepJobTable.inst());
		indexToTable.put("IWFL_CSJ_0", GenWflCsjCollAreaStepJobTable.inst());
		tableToClassInstance.put("TWFL_CEM_COLL_ENTRY_MAPPING", GenWflCemCollEntryMappingTable.inst());
		indexToTable.put("IWFL_CEM_0", GenWflCemCollEntryMappingTable.inst());
		tableToClassInstance.put("TWFL_CEH_COLL_ENTRY_HISTORY", GenWflCehCollEntryHistoryTable.inst());
		indexToTable.put("IWFL_CEH_0", GenWflCehCollEntryHistoryTable.inst());
		indexToTable.put("IWFL_CEH_1", GenWflCehCollEntryHistoryTable.inst());
		tableToClassInstance.put("TWFL_CEL_COLL_ENTRY_LOCK", GenWflCelCollEntryLockTable.inst());
		indexToTable.put("IWFL_CEL_0", GenWflCelCollEntryLockTable.inst());
		// The collaboration area history table is registered without index keys, unlike the
		// workflow event tables around it.
		tableToClassInstance.put("TWFL_CAH_COLL_AREA_HISTORY", GenWflCahCollAreaHistoryTable.inst());
		tableToClassInstance.put("TWFL_WFE_WORKFLOW_EVENT", GenWflWfeWorkflowEventTable.inst());
		indexToTable.put("IWFL_WFE_0", GenWflWfeWorkflowEventTable.inst());
		tableToClassInstance.put("TWFL_WEE_WORKFLOW_EVENT_ENTRY", GenWflWeeWorkflowEventEntryTable.inst());
		indexToTable.put("IWFL_WEE_0", GenWflWeeWorkflowEventEntryTable.inst());
		
		// -------------------- GDS ----------------
		tableToClassInstance.put("TGDS_NTF_NOTIFICATION", GenGdsNtfNotificationTable.inst());
		// The notification table has five numbered IGDS names. Recipient has two and preference
		// one, none in the PK or UK form.
		indexToTable.put("IGDS_NTF_0", GenGdsNtfNotificationTable.inst());
		indexToTable.put("IGDS_NTF_1", GenGdsNtfNotificationTable.inst());
		indexToTable.put("IGDS_NTF_2", GenGdsNtfNotificationTable.inst());
		indexToTable.put("IGDS_NTF_3", GenGdsNtfNotificationTable.inst());
		indexToTable.put("IGDS_NTF_4", GenGdsNtfNotificationTable.inst());
		tableToClassInstance.put("TGDS_RCP_RECIPIENT", GenGdsRcpRecipientTable.inst());
		indexToTable.put("IGDS_RCP_0", GenGdsRcpRecipientTable.inst());
		indexToTable.put("IGDS_RCP_1", GenGdsRcpRecipientTable.inst());
		tableToClassInstance.put("TGDS_NPR_PREFERENCE", GenGdsNprPreferenceTable.inst());
		indexToTable.put("IGDS_NPR_0", GenGdsNprPreferenceTable.inst());
		
		// ---------------  TRX (TRANSACTION) -----------------
		tableToClassInstance.put("TTRX_TXN_TRANSACTION", GenTrxTxnTransactionTable.inst());
		// Transaction tables mix ITRX numbered names with a _0_PK name for transaction, details,
		// trade item and trading partner. The other tables in this group use only the numbered
		// form.
		indexToTable.put("ITRX_TXN_0", GenTrxTxnTransactionTable.inst());
		indexToTable.put("TXN_0_PK", GenTrxTxnTransactionTable.inst());
		tableToClassInstance.put("TTRX_TXD_TRANSACTION_DETAILS", GenTrxTxdTransactionDetailsTable.inst());
		indexToTable.put("ITRX_TXD_0", GenTrxTxdTransactionDetailsTable.inst());
		indexToTable.put("ITRX_TXD_1", GenTrxTxdTransactionDetailsTable.inst());
		indexToTable.put("ITRX_TXD_2", GenTrxTxdTransactionDetailsTable.inst());
		indexToTable.put("ITRX_TXD_3", GenTrxTxdTransactionDetailsTable.inst());
		indexToTable.put("TXD_0_PK", GenTrxTxdTransactionDetailsTable.inst());
		tableToClassInstance.put("TTRX_TXM_TRANSACTION_MESSAGE", GenTrxTxmTransactionMessageTable.inst());
		indexToTable.put("ITRX_TXM_0", GenTrxTxmTransactionMessageTable.inst());
		indexToTable.put("ITRX_TXM_1", GenTrxTxmTransactionMessageTable.inst());
		indexToTable.put("ITRX_TXM_2", GenTrxTxmTransactionMessageTable.inst());
		tableToClassInstance.put("TTRX_TXI_TRADEITEM", GenTrxTxiTradeitemTable.inst());
		indexToTable.put("ITRX_TXI_0", GenTrxTxiTradeitemTable.inst());
		indexToTable.put("TXI_0_PK", GenTrxTxiTradeitemTable.inst());
		tableToClassInstance.put("TTRX_TXL_TRADEITEMLINK", GenTrxTxlTradeitemlinkTable.inst());
		indexToTable.put("ITRX_TXL_0", GenTrxTxlTradeitemlinkTable.inst());
		tableToClassInstance.put("TTRX_TXP_TRANSACTION_TP", GenTrxTxpTransactionTpTable.inst());
		indexToTable.put("ITRX_TXP_0", GenTrxTxpTransactionTpTable.inst());
		indexToTable.put("ITRX_TXP_1", GenTrxTxpTransactionTpTable.inst());
		tableToClassInstance.put("TTRX_TTP_TRADINGPARTNER", GenTrxTtpTradingpartnerTable.inst());
		indexToTable.put("ITRX_TTP_0", GenTrxTtpTradingpartnerTable.inst());
		indexToTable.put("TTP_0_PK", GenTrxTtpTradingpartnerTable.inst());
		// The TTRXDMD and ITRXDMD prefixes are longer than the others. Since keys are compared as
		// whole strings, prefix length plays no part in lookup.
		tableToClassInstance.put("TTRXDMD_TXF_FILTER", GenTrxdmdTxfFilterTable.inst());
		indexToTable.put("ITRXDMD_TXF_0", GenTrxdmdTxfFilterTable.inst());
		tableToClassInstance.put("TTRXDMD_TXS_SUBSCRIPTION", GenTrxdmdTxsSubscriptionTable.inst());
		indexToTable.put("ITRXDMD_TXS_0", GenTrxdmdTxsSubscriptionTable.inst());
		indexToTable.put("ITRXDMD_TXS_1", GenTrxdmdTxsSubscriptionTable.inst());
		
	}
	
	/**
	 * Copies the index names into a new ArrayList, so callers may sort or edit the result without
	 * touching indexToTable. Order follows HashMap iteration and is not guaranteed to match
	 * registration order.
	 */
	public static ArrayList getAllIndexes() {
		ArrayList indexList = new ArrayList();
		indexList.addAll(indexToTable.keySet());
		return indexList;
	}
	
	/**
	 * Uses the same copy pattern over tableToClassInstance. isTableRequired and main both call it,
	 * so each of those calls builds a fresh list of every registered table name.
	 */
	public static ArrayList getAllTables() {
		ArrayList tableList = new ArrayList();
		tableList.addAll(tableToClassInstance.keySet());
		return tableList;
	}
	
	/**
	 * Exact, case-sensitive lookup: getTable("TCTG_ITM_ITEM") returns the item table object, while
	 * getTable("tctg_itm_item") returns null. A null name also returns null, because HashMap
	 * accepts a null key and none is stored.
	 */
	public static IGenDBTable getTable(String tableName) {
		return(IGenDBTable)tableToClassInstance.get(tableName);
	}
	
	public static ArrayList getColumnsForIndex(String indexName) {
		// Resolves through indexToTable, not through a table's own index list, so an index must be
		// a key there for its columns to be found.
		IGenDBTable table = getTableForIndex(indexName);
		if(null != table) {
			// The list returned is whatever the owning table gives for that exact index name. This
			// method adds no copying or filtering.
			return table.getIndexColumns(indexName);
		} else {
			// Null, not an empty list, marks an unknown index, so callers must check for null
			// before reading the list.
			return null;
		}
	}
	
	
	public static ArrayList getColumnsForTable(String tableName) {
		// Works like getColumnsForIndex at table level: it resolves by exact table name and
		// returns the table's full column list, or null when the name is not a key of
		// tableToClassInstance.
		IGenDBTable table = getTable(tableName);
		if(null != table) {
			return table.getColumns();
		} else {
			return null;
		}
	}
	
	public static String getCreateTableSql(String tableName) {
		// The SQL helpers here share one shape: look the name up, ask the table object for the
		// text, and return null for an unknown name. For a registered table, a null result can
		// only come from the table object itself.
		IGenDBTable table = getTable(tableName);
		if(null != table) {
			return table.getCreateSql();
		} else {
			return null;
		}
	}
	
	public static String getDropTableSql(String tableName) {
		// Same lookup as getCreateTableSql, but the text comes from getDropSql. A caller looping
		// over getAllTables always reaches a table object, because those names are the map's own
		// keys.
		IGenDBTable table = getTable(tableName);
		if(null != table) {
			return table.getDropSql();
		} else {
			return null;
		}
	}
	
	public static String getSynonymSql(String tableName) {
		// The synonym text comes from the table's getSynonymSql under the same null-for-unknown
		// rule as the create and drop helpers.
		IGenDBTable table = getTable(tableName);
		if(null != table) {
			return table.getSynonymSql();
		} else {
			return null;
		}
	}
	
	
	public static IGenDBTable getTableForIndex(String indexName) {
		// Shared resolver for getColumnsForIndex, getCreateIndexSql and getDropIndexSql. For
		// example, ICTG_ITM_1 returns the value registered from GenCtgItmItemTable.inst(), while
		// ICTG_ITM_9, which was never put, returns null.
		return(IGenDBTable)indexToTable.get(indexName);
	}
	
	public static ArrayList getIndexNamesForTable(String tableName) {
		// Asks the table object for its own index list instead of scanning indexToTable. Nothing
		// here checks that this list matches the keys registered in indexToTable.
		IGenDBTable table = getTable(tableName);
		if(null != table) {
			return table.getIndexList();
		} else {
			return null;
		}
	}
	
	
	public static HashMap getIndexesForTable(String tableName) {
		// Returns the table's own index map unchanged. Its key and value types are set by the
		// table class, not by this class.
		IGenDBTable table = getTable(tableName);
		if(null != table) {
			return table.getIndexes();
		} else {
			return null;
		}
	}
	
	
	public static boolean isTableRequired(IGenDBTable table) {
		// Null input returns false instead of throwing. Each call copies every table name into a
		// new list and scans it with contains, so the cost grows with the number of registered
		// tables.
		if(null != table) {
			// The name is upper-cased because every key in tableToClassInstance is upper-case. A
			// table reporting tsec_rol_role is still found, as TSEC_ROL_ROLE.
			String upperCaseTableName = table.getTableName().toUpperCase();
			// Only table names are checked. A table object that is reachable only as a value in
			// indexToTable, with no entry in tableToClassInstance, gives false.
			return getAllTables().contains(upperCaseTableName);
		} else {
			return false;
		}
	}
	
	
	/**
	 * Resolves the index to its owning table and returns that table's create statement for this
	 * index. Returns null for an unregistered index name.
	 */
	public static String getCreateIndexSql(String indexName) {
		IGenDBTable table = getTableForIndex(indexName);
		if(null != table) {
			// The caller's string is used unchanged both to find the table and to ask it for SQL.
			// No case folding is applied, unlike in isTableRequired.
			return table.getIndexCreateSql(indexName);
		} else {
			return null;
		}
	}
	
	/**
	 * Resolves the index to its owning table and returns that table's drop statement for this
	 * index. Returns null for an unregistered index name.
	 */
	public static String getDropIndexSql(String indexName) {
		IGenDBTable table = getTableForIndex(indexName);
		if(null != table) {
			// Mirrors getCreateIndexSql. A caller that drops and then recreates an index can pass
			// the same name to both and gets null from both when the name is unregistered.
			return table.getIndexDropSql(indexName);
		} else {
			return null;
		}
	}
	
	
	// prints every table with its indexes and their columns
	public static void main(String argv[]) {
		// Tables print in HashMap iteration order, so the listing is not grouped by the module
		// sections of the initializer.
		ArrayList allTables = getAllTables();
		int nbTables = allTables.size();
		for(int i=0; i<nbTables; i++) {
			// display the table name
			StringBuffer outBuf = new StringBuffer("|" + allTables.get(i));
			// Appending a run of spaces and then cutting to 50 characters pads short names and
			// truncates long ones, so the closing bar lines up. For example, "|TAUD_ALO_AUDIT_LOG"
			// is 19 characters, so the row keeps 31 spaces before the bar.
			outBuf.append("                                                 ");
			outBuf.setLength(50);
			// The top border and the separator are printed around the padded table row. The blank
			// lines from the two newlines set each table apart from the previous one.
			System.out.println("\n\n _________________________________________________");
			System.out.println(outBuf + "|");
			System.out.println("|=================================================|");
			
			// Table names come from getAllTables, so getTable always finds them and this call
			// reaches the table's getIndexList. The loop then reads size on that list directly.
			ArrayList indexes = getIndexNamesForTable((String)allTables.get(i));
			int nbIndexes = indexes.size();
			for(int j=0; j<nbIndexes; j++) {
				// display the index name
				outBuf = new StringBuffer("|    " + indexes.get(j));
				// Index rows get four spaces of indent inside the same 50-character width. A long
				// index name is cut earlier than a table name, because the indent uses part of the
				// width.
				outBuf.append("                                                 ");
				outBuf.setLength(50);
				System.out.println(outBuf + "|");
				
				// Columns are looked up through indexToTable, not through the table in hand. Each
				// name the table lists must also be a key there, because getColumnsForIndex
				// returns null for any other name.
				ArrayList columns = getColumnsForIndex((String)indexes.get(j));
				int nbColumns = columns.size();
				for(int k=0; k<nbColumns; k++) {
					// display the column name
					outBuf = new StringBuffer("|        " + columns.get(k));
					// Column rows use eight spaces of indent and the same pad-then-cut step, so
					// every row of a table's box ends with the bar in the same place.
					outBuf.append("                                                 ");
					outBuf.setLength(50);
					System.out.println(outBuf + "|");
				}
			}
			// Closes the box only after all of the table's indexes and their columns are printed,
			// so a table with no indexes prints as just its header and this line.
			System.out.println("|_________________________________________________|");
		}
	}

}
