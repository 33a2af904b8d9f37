/*
 * A grid for editing many categories at once, built on ItemMultiEditGrid. The header entry is a
 * blank new category taken from the work list's container, so that container must be a category
 * tree. Columns are rebuilt as the parent path and the level, followed by the view's attributes.
 * Cells for localized display names and common category attributes are answered from each row's
 * work entry holder; every other cell goes to the base grid.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.rendering.interfaces.ICellWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.enum_.gen.CategoryCommonAttrsEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;

/**
 * @class public class CategoryMultiEditGrid
 * @brief Class to present a grid of category common attrs
 */
public class CategoryMultiEditGrid extends ItemMultiEditGrid {
    public static final String copyright = "Licensed Material - Property of Acme Corp , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    private static Logger logger = Logger.getLogger(CategoryMultiEditGrid.class.getName());

	//	=======================================
	//	Overriding abstract behavior from base class
	
    protected void buildEntryForHeader() throws AustinException {
        m_entryForHeader = ((ICategoryTree) getWorkListHolder().getContainer()).newCategory("", "", true);
    }

    /**
     * Returns before clearing if the holder, container or view is missing, so earlier columns
     * remain. Otherwise the parent path is column 0, the level is column 1, and view attributes
     * start at column 2.
     */
    protected void updateGridCols() throws AustinException {
		// make sure all props are in place
        if ((m_wWorkListHolder == null) || (m_wWorkListHolder.getContainer() == null) || (m_ctgView == null)) {
            return;
        }

		//---------------
		//	[0] initialize
		clearCols();
		int iCol = 0;
		String sStringIcon = m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, "", 1, 25, "absmiddle", 0);

		//---------------
		//	[1] PARENT_PATH_ENUM and LEVEL_ENUM columns
        addGridCol( iCol, CategoryCommonAttrsEnum.PARENT_PATH_ENUM.toString( m_ctx ), false, CategoryCommonAttrsEnum.PARENT_PATH_ENUM.db, sStringIcon, 128 );	
		++iCol;
        addGridCol( iCol, CategoryCommonAttrsEnum.LEVEL_ENUM.toString( m_ctx ), false, CategoryCommonAttrsEnum.LEVEL_ENUM.db, sStringIcon, 128 );	
		++iCol;

		//---------------
		// [2] add attrs from view to the grid
		addColsForViewAttributes(iCol);
	}
	
	/**
	 * Columns and rows are looked up by their index as a string. The value is built by string
	 * concatenation, so a null attribute value shows as "null". Enabled is "true" only when the
	 * attribute is not read-only, and any other property gives null.
	 */
	protected Object getCellProperty(int iCol, int jRow, IWidget.IPropertyName pn) throws Exception {
		String sAttribPath = (String) m_hmColIds.get("" + iCol);
		if (WorkEntryHolder.isCategoryLocalizedDisplayName(sAttribPath) || WorkEntryHolder.isCategoryCommonAttribute(sAttribPath)) {
			WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) m_hmWorkEntryHolders.get( "" + jRow );
			if (pn.equals(ICellWidget.PROPERTY_VALUE)) {
				return "" + wWorkEntryHolder.getEntryAttrValue(sAttribPath);
			} else if (pn.equals(ICellWidget.PROPERTY_SELECTID)) {
				return "";	// no selectid
			} else if (pn.equals(ICellWidget.PROPERTY_ENABLED)) {
				return "" + (! wWorkEntryHolder.isReadOnly(sAttribPath));
			} else {
				return null;
			}
		} else {
			return super.getCellProperty(iCol, jRow, pn);
		}
	}
}
