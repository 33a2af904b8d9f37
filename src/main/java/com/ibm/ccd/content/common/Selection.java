package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;

import common.context.AustinContext;
import common.enum_.gen.SelectionTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenCtgSelSelection;
import common.gendb.GenCtgSelSelectionTable;
import common.locale.ResourceList;
import common.util.Checks;

/**
 * A selection delegates to a static, dynamic or entire catalog selection depending on its type.<br>
 * Even if no valid selection id is given the entire catalog is visible.  
 * */
public class Selection implements ISelection {
    public static final String copyright  =
            "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure" +
						" restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * A public, mutable field that getTopWithClause returns as is; it starts as a newline and a
	 * space, not as an empty string.
	 */
	public String _topWithClause = "\n ";

        AustinContext m_ctx;  
	ICatalog m_ctg;
	ISelection m_selection;  // polymorphic selection
	GenCtgSelSelection m_db_sel;

	/**
	 * Constructor for empty Selection 
	 * */
	public Selection(AustinContext ctx){
		m_ctx = ctx;
		// Placeholder row with default ids and a -1 version; the catalog is new and empty.
		m_db_sel = new GenCtgSelSelection(ctx.getCompanyId(), Checks.checkCatalogId(null), -1, "", Checks.checkSelectionId(null), 
				"", GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE, "",m_ctx.getSecurityContext().getDefaultObjectGroupId());
		
		m_ctg = ctx.getCatalogMgr().newCatalog();
		
		// Delegates to itself; the delegating methods that forward to m_selection loop back to
		// this same object.
		m_selection = this; 
	}

	/**
	 * Constructor for Selection with parent catalog.
	 * @param ctx AustinContext
	 * @param catalog parent catalog.
	 * @param selectionId identified selection-
	 */
	public Selection(AustinContext ctx, ICatalog catalog, int selectionId) throws AustinException {
		getById(ctx, catalog, selectionId);
	}
	
	/**
	 * Constructor for Selection.
	 * @param ctx AustinContext
	 * @param selectionId identified selection.
	 */
	public Selection(AustinContext ctx, int selectionId) throws AustinException {
		getById(ctx, selectionId);
	}
	
	/**
	 * Get Selection by Id with autodetected parent catalog.
	 * @param ctx AustinContext
	 * @param selectionId identified selection
	 */
	public void getById(AustinContext ctx, int selectionId) throws AustinException {
		// Lookup without a catalog needs a real id; invalid ids are refused here, unlike the
		// catalog overload, which falls back to the entire catalog.
		if (!Checks.isSelectionIdValid(selectionId))
			throw new AustinException( ctx.getMessage(ResourceList.CATALOG_ERROR_NOT_ENOUGH_INFO, null) );
		GenCtgSelSelection sel = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), selectionId);
		if (sel == null)
			throw new AustinException( ctx.getMessage(ResourceList.CATALOG_ERROR_FAILED_TO_FIND_SELECTION, null) );
		// The parent catalog is loaded at the version stored with the selection, not the current
		// one.
		ICatalog ctg = ctx.getCatalogMgr().getCatalogByIdVersion(sel.getCatalogId(), sel.getVersionId());
		getById(ctx, ctg, sel);
	}
	
	/**
	 * Get selection by name in the current company; null unless exactly one matches.
	 * @param ctx AustinContext.
	 * @param selectionName - not empty String.
	 */
	public static ISelection getByName(AustinContext ctx, String selectionName) throws AustinException {
		GenCtgSelSelection[] aSel = GenCtgSelSelectionTable.getByName(ctx, ctx.getCompanyId(), selectionName);
		// Zero or several matches both give null, so a name that is not unique cannot be resolved.
		if (aSel!=null && aSel.length==1)
			return new Selection(ctx, aSel[0].getSelectionId());
		return null;
	}
	
	/**
	 * Get Selection by Id from database.
	 * @param ctx AustinContext
	 * @param ctg parent catalog.
	 * @param selectionId identified selection 
	 */
	public void getById(AustinContext ctx, ICatalog ctg, int selectionId) throws AustinException {
		GenCtgSelSelection sel;
		// An invalid id never fails: it makes an in-memory "entire catalog" selection for ctg, so
		// every entry stays visible.
		if (!Checks.isSelectionIdValid(selectionId)){
			
			// create visible entire catalog selection 
			sel = new GenCtgSelSelection(ctx.getCompanyId(), ctg.getId(), ctg.getVersionId(), 
					ctx.getMessage(ResourceList.CATALOG_INFO_ENTIRE_CATALOG, null), Checks.checkSelectionId(null), 
					SelectionTypeEnum.ENTIRECATALOG_ENUM.db, ctg.getPrimaryCategoryTreeId(), 
					SelectionTypeEnum.VISIBLESELECTION_ENUM.db, -1);
										
		}
		else
			sel = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), selectionId);
		if (sel == null) {
			throw new AustinException( ctx.getMessage(ResourceList.CATALOG_ERROR_FAILED_TO_FIND_SELECTION, null) );
		}
		// Keeps a selection from being attached to a catalog it was not defined on.
		if (ctg.getId() != sel.getCatalogId()){
			throw new AustinException( ctx.getMessage(ResourceList.CATALOG_ERROR_DOES_NOT_MATCH_SELECTION, null) );
		}
		getById(ctx, ctg, sel);
	}
	
	/**
	 * Initialize Selection from selection DB data.
	 * @param ctx AustinContext
	 * @param ctg parent catalog.
	 * @param db_sel selection pojo DB data
	 */
	public void getById(AustinContext ctx, ICatalog ctg, GenCtgSelSelection db_sel) throws AustinException {
		m_db_sel = db_sel;
		m_ctg = ctg;
		m_ctx = ctx;
		// Type decides the delegate. A default selection id is treated as the entire catalog even
		// when its type text does not match.
		if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(getType())){
			ISelection tmp = StaticSelectionBean.getById(ctx, getId());
			this.m_selection = tmp;
		}else if (SelectionTypeEnum.DYNAMICSELECTION_ENUM.db.equals(getType())){
			ISelection tmp = DynamicSelectionRule.getById(ctx, ctg, getId());
			this.m_selection = tmp;
		}else if (getType().equals(SelectionTypeEnum.ENTIRECATALOG_ENUM.db) || (getId() == GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE)) {
			EntireCatalogSelection tmp = new EntireCatalogSelection(ctx, ctg);
			this.m_selection = tmp;
		}
		else {
			throw new AustinException( ctx.getMessage(ResourceList.CATALOG_ERROR_UNKNOWN_SELECTION, null) );
		}
	}

	/**
	 * @throws AustinException
	 * @see com.ibm.ccd.content.interfaces.ISelection#getItemList()
	 */
	public int[] getItemList() throws AustinException {
		// Types are checked so that only known delegates are called; anything else, including this
		// object itself, ends in "Unknown selection."
		if (m_selection instanceof DynamicSelectionRule)
			return m_selection.getItemList();
		else if (m_selection instanceof StaticSelectionBean)
			return m_selection.getItemList();
		else if (m_selection != this && (getType().equals(SelectionTypeEnum.ENTIRECATALOG_ENUM.db) || (getId() == GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE))) {
			return m_selection.getItemList();
		}
		
		throw new AustinException("Unknown selection.");
	}
    
    public String toSql() throws AustinException {
        if (m_selection instanceof DynamicSelectionRule)
            return m_selection.toSql();
        else if (m_selection instanceof StaticSelectionBean)
            return m_selection.toSql();    
		else if (m_selection != this && (getType().equals(SelectionTypeEnum.ENTIRECATALOG_ENUM.db) || (getId() == GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE))) {
			return m_selection.toSql();
		}
        throw new AustinException("Unknown selection.");
    }
    
    /**
     * return with clause, in order to use this sql select statement must be used
	 * 
    * SELECT * FROM ( <with clause.> <select statement> )
     * @return String with clause
     */
	public String getTopWithClause() throws AustinException {
		return _topWithClause;
	}


	/**
	 * Method getItemSet.
	 * @param readOnly whether the item set is read-only
	 * @throws AustinException
	 */
	public IItemSet getItemSet(boolean readOnly) throws AustinException {
		return new ItemSet(m_ctx, m_ctg, getItemList(), readOnly);
	}

	/**
	 * Method getType.
	 * @return String
	 */
	public String getType() {
		return m_db_sel.getSelectionType();
	}

	/**
	 * Method getId.
	 * @return int
	 */
	public int getId() {
		return m_db_sel.getSelectionId();
	}

	/**
	 * Method getName.
	 * @return String
	 */
	public String getName() {
		return m_db_sel.getSelectionName();
	}

	    /**
		 * Method getHiddenFlag.
		 * @return String
		 */
		public String getHiddenFlag() {
			return m_db_sel.getHiddenFlag();
		}

	/**
	 * Method getSelection.
	 * @return ISelection
	 */
	public ISelection getSelection() {
		return m_selection;
	}

	/**
	 * Method getCatalog.
	 * @return ICatalog
	 */
	public ICatalog getCatalog() {
		return m_ctg;
	}

	/**
	 * Method getCatalogId.
	 * @return int
	 */
	public int getCatalogId() {
		return m_ctg.getId();
	}

	/**
	 * Method getVersionId.
	 * @return int
	 */
	public int getVersionId() {
		return m_ctg.getVersionId();
	}

	/**
	 * Method getCompanyId.
	 * @return int
	 */
	public int getCompanyId() {
		return m_ctx.getCompanyId();
	}

	/**
	 * Method setId.
	 * @param newId int
	 */
	public void setId(int newId) {
		if (m_selection != this)
			m_selection.setId(newId);
	}

	/**
	 * Method setName.
	 * @param name String
	 */
	public void setName(String name) {
		if (m_selection != this)
			m_selection.setName(name);
	}

	/**
	 * Method setObjectGroupId.
	 * @param obgId int
	 */
	public void setObjectGroupId(int obgId) {
		// -1 means "no group" and leaves the delegate unchanged.
		if(-1 != obgId && m_selection != this)
			m_selection.setObjectGroupId(obgId);
	}

	/**
	 * Method getObjectGroupId.
	 * @return int
	 */
	public int getObjectGroupId() throws AustinException {
		return m_selection.getObjectGroupId();
	}

	/**
	 * Method delete.
	 * @return int
	 * @throws AustinException
	 */
	public int delete() throws AustinException {
		return this.delete(true);
	}
	
	public int delete(boolean checkReference) throws AustinException {
        // The access cache is cleared before the delete, so cached visibility never outlives the
        // change.
        CtgView.clearSelectionACGCache();
		
		return m_selection.delete(checkReference);
	}

	/**
	 * Method getItemIdSource.
	 * @return ItemIdSource
	 */
	public ItemIdSource getItemIdSource() {
		return m_selection.getItemIdSource();
	}

	/**
	 * Method toDB.
	 * @throws AustinException
	 */
	public void toDB() throws AustinException {
        // Same cache clearing as delete, because saving can change which entries are visible.
        CtgView.clearSelectionACGCache();
		
		m_selection.toDB();
	}
}
