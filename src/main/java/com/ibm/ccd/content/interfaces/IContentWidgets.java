/*
 * Collects string identifiers for content widgets, each formed as the prefix content/ plus a
 * widget name, with test widgets under content/test/. Nothing here is computed, and Java string
 * comparison is case-sensitive, so an id spelled with different capitals does not equal these
 * values. Most constant names are CONTENT_ followed by the upper-cased widget name, which lets a
 * maintainer find a constant from its id; the exceptions are noted at each one. The entries run
 * from parts of an entry screen through holders, bars and action widgets to whole editors, screens
 * and test ids.
 */
package com.ibm.ccd.content.interfaces;

/**
 * Various IContent related widget ids
 */
public interface IContentWidgets {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Example of the naming rule: the text after content/ is ActiveLockStatusIcon, which
	 * upper-cased gives ACTIVELOCKSTATUSICON, the suffix of the constant name.
	 */
	public static final String CONTENT_ACTIVELOCKSTATUSICON = "content/ActiveLockStatusIcon";

	public static final String CONTENT_ADDITIONALFRAMEWIDGET = "content/AdditionalFrameWidget";

	public static final String CONTENT_CATEGORYCOMMONATTRIBUTES = "content/CategoryCommonAttributes";

	public static final String CONTENT_CATEGORYMAPPINGSLIST = "content/CategoryMappingsList";

	public static final String CONTENT_CATEGORYMULTIEDITGRID = "content/CategoryMultiEditGrid";

	public static final String CONTENT_CATEGORYNAMEWIDGET = "content/CategoryNameWidget";

	public static final String CONTENT_CATEGORYPICKERWIDGET = "content/CategoryPickerWidget";

	public static final String CONTENT_ENTRYCOMMONATTRIBUTES = "content/EntryCommonAttributes";

	public static final String CONTENT_ENTRYDETAILSWIDGET = "content/EntryDetailsWidget";

	public static final String CONTENT_ENTRYNODEWIDGET = "content/EntryNodeWidget";

	public static final String CONTENT_ENTRYSTATUSICON = "content/EntryStatusIcon";

	public static final String CONTENT_GRIDCOLHEADER = "content/GridColHeader";

	public static final String CONTENT_GRIDROWHEADER = "content/GridRowHeader";

	public static final String CONTENT_INHERITOVERRIDEBUTTON = "content/InheritOverrideButton";

	public static final String CONTENT_INPUTPARAMSWIDGET = "content/InputParamsWidget";

	public static final String CONTENT_ITEMCATEGORYSPECSLIST = "content/ItemCategorySpecsList";

	public static final String CONTENT_ITEMMULTIEDITGRID = "content/ItemMultiEditGrid";

	public static final String CONTENT_LINKEDITEMSLIST = "content/LinkedItemsList";

	public static final String CONTENT_LOCKSTATUSICON = "content/LockStatusIcon";

	public static final String CONTENT_MACROSCRIPTRUNNER = "content/MacroScriptRunner";

	public static final String CONTENT_PREVIEWSCRIPTRUNNER = "content/PreviewScriptRunner";

	public static final String CONTENT_RELATIONSHIPWIDGET = "content/RelationshipWidget";

	public static final String CONTENT_SEARCHBYCATEGORYMAPPING = "content/SearchByCategoryMapping";

	public static final String CONTENT_SEARCHBYSPEC = "content/SearchBySpec";

	public static final String CONTENT_SEARCHCONFIGURE = "content/SearchConfigure";

	public static final String CONTENT_SEARCHCRITERIAWIDGET = "content/SearchCriteriaWidget";

	public static final String CONTENT_SEARCHENTRYCOMMONATTRIBUTES = "content/SearchEntryCommonAttributes";

	public static final String CONTENT_SEARCHENTRYNODEWIDGET = "content/SearchEntryNodeWidget";

	public static final String CONTENT_SINGLEENTRYSTATEDISPLAY = "content/SingleEntryStateDisplay";

	public static final String CONTENT_SPECPICKERWIDGET = "content/SpecPickerWidget";

	public static final String CONTENT_STANDALONESPECSLIST = "content/StandAloneSpecsList";
	
	public static final String CONTENT_UOMBROWSER = "content/UOMBrowser";

	public static final String CONTENT_WORKLISTPAGER = "content/WorkListPager";

	public static final String CONTENT_SEARCHITEMHOLDER = "content/SearchItemHolder";

	public static final String CONTENT_SEARCHCATEGORYHOLDER = "content/SearchCategoryHolder";

	public static final String CONTENT_WORKENTRYHOLDER = "content/WorkEntryHolder";

	public static final String CONTENT_WORKFLOWWORKLISTHOLDER = "content/WorkflowWorkListHolder";

	/**
	 * WorkflowWorkListHolder and the test id WorkListHolderViewer both contain this id's name, so
	 * a substring match on WorkListHolder finds all three.
	 */
	public static final String CONTENT_WORKLISTHOLDER = "content/WorkListHolder";

	/**
	 * Bottom bar ids come in pairs of an item or workflow form and a category form, for example
	 * ItemDataEntryBottomBar and CategoryDataEntryBottomBar; the two top bars have no category
	 * variant.
	 */
	public static final String CONTENT_CATEGORYDATAENTRYBOTTOMBAR = "content/CategoryDataEntryBottomBar";

	public static final String CONTENT_ITEMDATAENTRYBOTTOMBAR = "content/ItemDataEntryBottomBar";

	public static final String CONTENT_EDITTOPBAR = "content/EditTopBar";

	public static final String CONTENT_SEARCHTOPBAR = "content/SearchTopBar";

	public static final String CONTENT_WORKFLOWSTEPBOTTOMBAR = "content/WorkflowStepBottomBar";

	public static final String CONTENT_CATEGORYWORKFLOWSTEPBOTTOMBAR = "content/CategoryWorkflowStepBottomBar";

	/**
	 * Name and id differ: the constant says TABSWIDGET while the id is EntryNodeTabsWidget, so
	 * searching for the id text does not find this constant by name.
	 */
	public static final String CONTENT_TABSWIDGET = "content/EntryNodeTabsWidget";

	/**
	 * The same mismatch as the entry tabs id: the id adds EntryNode to the search tabs widget
	 * name.
	 */
	public static final String CONTENT_SEARCHTABSWIDGET = "content/SearchEntryNodeTabsWidget";

	/**
	 * Most action ids end in Widget, but the picker, macro and preview ids end in Button and
	 * SelectAll, SelectView and SortByState have no suffix, so code cannot rely on a suffix to
	 * recognize these ids.
	 */
	public static final String CONTENT_BULKADDWIDGET = "content/BulkAddWidget";

	public static final String CONTENT_CATEGORYBULKADDWIDGET = "content/CategoryBulkAddWidget";

	public static final String CONTENT_CATEGORYCLONEWIDGET = "content/CategoryCloneWidget";

	public static final String CONTENT_CATEGORYDELETEWIDGET = "content/CategoryDeleteWidget";

	public static final String CONTENT_CATEGORYPICKERBUTTON = "content/CategoryPickerButton";

	/**
	 * The constant lacks the Widget suffix that the id CheckoutWidget has.
	 */
	public static final String CONTENT_CHECKOUT = "content/CheckoutWidget";

	public static final String CONTENT_CLONEWIDGET = "content/CloneWidget";

	public static final String CONTENT_DELETEWIDGET = "content/DeleteWidget";

	public static final String CONTENT_DROPWIDGET = "content/DropWidget";

	public static final String CONTENT_EXITWIDGET = "content/ExitWidget";

	public static final String CONTENT_MACROBUTTON = "content/MacroButton";

	public static final String CONTENT_PREVIEWBUTTON = "content/PreviewButton";

	public static final String CONTENT_REFRESHWIDGET = "content/RefreshWidget";
	
	public static final String CONTENT_REVERTWIDGET = "content/RevertWidget";

	public static final String CONTENT_SAVEWIDGET = "content/SaveWidget";

	public static final String CONTENT_SEARCHWIDGET = "content/SearchWidget";

	public static final String CONTENT_SELECTALL = "content/SelectAll";

	public static final String CONTENT_SELECTVIEW = "content/SelectView";

	public static final String CONTENT_SORTBYSTATE = "content/SortByState";

	public static final String CONTENT_SPECPICKERBUTTON = "content/SpecPickerButton";

	/**
	 * The constant name STEPSELECT does not follow the naming rule; the id is
	 * CollaborationAreaStepSelectWidget.
	 */
	public static final String CONTENT_STEPSELECT = "content/CollaborationAreaStepSelectWidget";

	public static final String CONTENT_USERLOGSWIDGET = "content/UserLogsWidget";
	
	public static final String CONTENT_SYNCHRONIZEWIDGET = "content/SynchronizeWidget"; 
	
	public static final String CONTENT_VERSIONSUMMARYWIDGET = "content/VersionSummaryWidget";  
	
	public static final String CONTENT_WORKFLOWSTEPBULKADDWIDGET = "content/WorkflowStepBulkAddWidget";  
	
	public static final String CONTENT_WORKFLOWSTEPEXITVALUE = "content/WorkflowStepExitValue";

	public static final String CONTENT_RESERVEWIDGET = "content/ReserveWidget";

	public static final String CONTENT_RELEASEWIDGET = "content/ReleaseWidget";

	/**
	 * The constant adds CHECK, which the id SpellWidget does not contain.
	 */
	public static final String CONTENT_SPELLCHECKWIDGET = "content/SpellWidget";

	/**
	 * Editor ids come in item and category forms for data entry, multi edit, single edit and rich
	 * search, and StandAloneItemEdit and StandAloneCategoryEdit follow the same pairing.
	 */
	public static final String CONTENT_CATEGORYDATAENTRYWIDGET = "content/CategoryDataEntryWidget";

	public static final String CONTENT_CATEGORYMULTIEDIT = "content/CategoryMultiEdit";

	public static final String CONTENT_CATEGORYSINGLEEDIT = "content/CategorySingleEdit";

	public static final String CONTENT_CATEGORYRICHSEARCH = "content/CategoryRichSearch";

	public static final String CONTENT_ITEMDATAENTRYWIDGET = "content/ItemDataEntryWidget";

	public static final String CONTENT_ITEMMULTIEDIT = "content/ItemMultiEdit";

	public static final String CONTENT_ITEMRICHSEARCH = "content/ItemRichSearch";

	public static final String CONTENT_ITEMSINGLEEDIT = "content/ItemSingleEdit";

	public static final String CONTENT_STANDALONECATEGORYEDIT = "content/StandAloneCategoryEdit";

	public static final String CONTENT_STANDALONEITEMEDIT = "content/StandAloneItemEdit";

	public static final String CONTENT_WORKFLOWSTEPWIDGET = "content/WorkflowStepWidget";
	
	/**
	 * The underscore in the constant name has no counterpart in the id WorkflowStepRichSearch.
	 */
	public static final String CONTENT_WORKFLOWSTEP_RICHSEARCH = "content/WorkflowStepRichSearch";
	
	public static final String CONTENT_CATEGORYWORKFLOWSTEP_RICHSEARCH = "content/CategoryWorkflowStepRichSearch";
	
	/**
	 * Constant name and id diverge most here: WFLSTEPENTRYRESERVE_STATUSWIDGET holds
	 * content/WorkflowReserveStatus.
	 */
	public static final String CONTENT_WFLSTEPENTRYRESERVE_STATUSWIDGET = "content/WorkflowReserveStatus"; 
	
	public static final String CONTENT_CATEGORYWORKFLOWSTEPWIDGET = "content/CategoryWorkflowStepWidget";
	
	public static final String CONTENT_VALIDATIONERRORWIDGET = "content/ValidationErrorWidget";
	
	public static final String CONTENT_VIEWSEARCHWIDGET = "content/ViewSearchWidget";
	
	/**
	 * Item ids cover a data entry screen and a workflow step screen, while category has only a
	 * data entry screen.
	 */
	public static final String CONTENT_CATEGORYDATAENTRYSCREEN = "content/CategoryDataEntryScreen";

    public static final String CONTENT_ITEMDATAENTRYSCREEN = "content/ItemDataEntryScreen";

    public static final String CONTENT_ITEMWORKFLOWSTEPSCREEN = "content/ItemWorkflowStepScreen";

	//test widgets
	/*---------------------------------------------------------------------*/

	public static final String CONTENT_TEST_WORKENTRYHOLDERVIEWER = "content/test/WorkEntryHolderViewer";

	/**
	 * Test ids carry an extra test/ segment, so splitting an id on / gives three parts here, as in
	 * content, test, WorkListHolderViewer, against two for every other id.
	 */
	public static final String CONTENT_TEST_WORKLISTHOLDERVIEWER = "content/test/WorkListHolderViewer";

	/**
	 * BreakDown ids exist for the top bar, the bottom bar and the item single and multi edit
	 * views.
	 */
	public static final String CONTENT_TEST_BOTTOMBARBREAKDOWN = "content/test/BottomBarBreakDown";

	public static final String CONTENT_TEST_ITEMDATAENTRYWIDGETTEST = "content/test/ItemDataEntryWidgetTest";

	public static final String CONTENT_TEST_ITEMMULTIEDITBREAKDOWN = "content/test/ItemMultiEditBreakDown";

	public static final String CONTENT_TEST_ITEMSINGLEEDITBREAKDOWN = "content/test/ItemSingleEditBreakDown";

	public static final String CONTENT_TEST_POPUPSTEST = "content/test/PopupsTest";

	public static final String CONTENT_TEST_SEARCHCATEGORYTEST = "content/test/SearchCategoryTest";

	public static final String CONTENT_TEST_SEARCHENTRYTEST = "content/test/SearchEntryTest";

	public static final String CONTENT_TEST_SEARCHITEMTEST = "content/test/SearchItemTest";

	public static final String CONTENT_TEST_SINGLEENTRYTEST = "content/test/SingleEntryTest";

	public static final String CONTENT_TEST_STANDALONEITEMEDITTEST = "content/test/StandAloneItemEditTest";

	public static final String CONTENT_TEST_TOPBARBREAKDOWN = "content/test/TopBarBreakDown";

}
