package com.ibm.ccd.concurrency.common;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.DbEntry;

import common.context.AustinContext;
import common.enum_.gen.LockObjectEnum;
import common.gendb.GenCtgCatCategoryTable;
import common.gendb.GenCtgCtgCatalogTable;
import common.gendb.GenCtgCtrCategoryTreeTable;
import common.gendb.GenCtgItmItemTable;
import common.locale.ResourceList;
import common.logger.Logger;

/**
 * Information about the locks being acquired
 * 
 *  
 */
public class LockInfo {
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
	private static Logger logger = Logger.getLogger(LockInfo.class.getName());
	
	private LockObjectEnum entityType;
	private int entityId;
	private int lockType;
	/**
	 * Starts false; only setAcquired changes it, and this class never reads it for its own logic.
	 */
	private boolean acquired = false;
	// Set when the lock is taken on an item
	private IItem item;


	/**
	 * Primary constructor.
	 * 
	 * @param receivedEntityId 
	 * @param receivedEntityType 
	 * @param receivedLockType
	 *              LockInfo.READ_LOCK or LockInfo.WRITE_LOCK
	 */
	public LockInfo(int receivedEntityId, LockObjectEnum receivedEntityType,
			int receivedLockType) {
		// lockType is stored unchecked, so values other than READ_LOCK or WRITE_LOCK are kept as
		// given.
		this.entityId = receivedEntityId;
		this.entityType = receivedEntityType;
		this.lockType = receivedLockType;
	}
	
	/**
	 * Constructor which sets item
	 * 
	 * @param item
	 */
	public LockInfo(IItem item, int receivedLockType) {
		// Leaves entityType null and entityId 0; toString relies on the null entityType to pick
		// the item branch.
		this.item = item;
		this.lockType = receivedLockType;
	}
	

	/**
	 * Set the "acquired" flag to indicate that a lock has been acquired for
	 * this lock/object combo
	 * 
	 * @param acquired
	 *              Set to true if the lock has been acquired
	 */
	public void setAcquired(boolean acquired) {
		this.acquired = acquired;
	}

	/**
	 * Test if the caller has already acquired the lock for this lock/object
	 * combination
	 * 
	 * @return Returns true if the lock has already been acquired
	 */
	public boolean getAcquired() {
		return this.acquired;
	}

	/**
	 * Get the entity ID
	 * 
	 * @return The entity ID
	 */
	public int getEntityId() {
		return entityId;
	}

	/**
	 * Get the entity type
	 * 
	 * @return The entity type
	 */
	public LockObjectEnum getEntityType() {
		return entityType;
	}

	/**
	 * Get the lock type
	 * 
	 * @return The lockType LockInfo.READ_LOCK or LockInfo.WRITE_LOCK
	 */
	public int getLockType() {
		return lockType;
	}

	/**
	 * Translates "this" to a more readable form
	 * 
	 * @return a readable string
	 */
	public String toString(AustinContext ctx) {
		String lockInfoStr = null;
		// Read before the try block, so a null context throws here instead of producing the
		// generic error message.
		int cmpId = ctx.getCompanyId();

		// Default text, kept for entity numbers not handled by the switch below.
		lockInfoStr = super.toString();

		try {
			// version arguments passed to the by-version lookups
			final int MAX_INT = 999999999;
			if (entityType != null) {
				// Cases match on entityType.num; COLLABORATION_AREA and SCHEDULE fall to the default text.
				switch (entityType.num) {
				case LockObjectEnum.CATALOG: // catalog
					DbContainer catalogObj = GenCtgCtgCatalogTable.getById(ctx, cmpId, entityId);
					if (catalogObj != null) {
						lockInfoStr = ctx.getMessage(
								ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_CATALOG, 
								new Object [] {catalogObj.getName()}).toString();
					} 
					else {
						lockInfoStr = ctx.getMessage(
								ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_CATALOG1).toString();
					}
					break;
				case LockObjectEnum.CATEGORY_TREE: // category tree
					// Unlike the other lookups, the category tree lookup takes no company id.
					DbContainer hierarchyObj = GenCtgCtrCategoryTreeTable.getById(ctx, entityId);
					if (hierarchyObj != null) {
						lockInfoStr = ctx.getMessage(
								ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_HIERARCHY, 
								new Object [] {hierarchyObj.getName()}).toString();
					} 
					else {
						lockInfoStr = ctx.getMessage(
								ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_CATEGORY_TREE).toString(); 
					}
					break;
				case LockObjectEnum.ITEM: // item
					// A missing row gives the message without a name rather than an error.
					DbEntry itemObj = GenCtgItmItemTable.getByIdVersion(ctx, cmpId, entityId, MAX_INT, MAX_INT);
					if (itemObj != null) {
						lockInfoStr = ctx.getMessage(
								ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_ITEM, 
								new Object [] {itemObj.getPrimaryKey()}).toString();
					} 
					else {
						lockInfoStr = ctx.getMessage(
								ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_ITEM1).toString();
					}
					break;
				case LockObjectEnum.CATEGORY: // category
					DbEntry categoryObj = GenCtgCatCategoryTable.getByCatIdVersion(ctx, cmpId, entityId, MAX_INT, MAX_INT);
					if (categoryObj != null) {
						lockInfoStr = ctx.getMessage(
								ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_CATEGORY, 
								new Object [] {categoryObj.getPrimaryKey()}).toString();
					} 
					else {
						lockInfoStr = ctx.getMessage(
								ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_CATEGORY1).toString();
					}
					break;
				case LockObjectEnum.PATHS_FOR_CATEGORY: // category path
					// Category path uses the same category lookup as the CATEGORY case and differs only in
					// the message keys.
					DbEntry catpathObj = GenCtgCatCategoryTable.getByCatIdVersion(ctx, cmpId, entityId, MAX_INT, MAX_INT);
					if (catpathObj != null) {
						lockInfoStr = ctx.getMessage(
								ResourceList.CONCURRENCY_INFO_PATH_LOCK_BUSY_FOR_CATEGORY, 
								new Object [] {catpathObj.getPrimaryKey()}).toString();
					} 
					else {
						lockInfoStr = ctx.getMessage(
								ResourceList.CONCURRENCY_INFO_PATH_LOCK_BUSY_FOR_CATEGORY1).toString();
					}
					break;
				default:
					lockInfoStr = super.toString();
					break;
				}
			} 
			else {
				// No entity type, so the lock is on an item
				lockInfoStr = ctx.getMessage(
						ResourceList.CONCURRENCY_INFO_PRIMARY_KEY, 
						new Object [] {this.item.getPrimaryKey()}).toString();
			}
		} 
		catch (Exception e) {
			// Any failure in a lookup or message build is folded into the returned string, so this
			// method does not throw from inside the try block.
			lockInfoStr = ctx.getMessage(
					ResourceList.CONCURRENCY_INFO_GENERIC_ERROR).toString() + e;
		}

		return lockInfoStr;
	}

	/**
	 * The lock type is READ
	 */
	public static final int READ_LOCK = 0;

	/**
	 * The lock type is WRITE
	 */
	public static final int WRITE_LOCK = 1;


}
