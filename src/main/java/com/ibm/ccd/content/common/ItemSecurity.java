package com.ibm.ccd.content.common;

/**
 * What the user may do with an item shown in a tree: modify, delete, recategorize.
 */
public class ItemSecurity {

	public boolean edit;
	public boolean delete;
	public boolean recategorize;

	/**
	 * Arguments in field order: edit, delete, recategorize.
	 */
	public ItemSecurity(boolean edit, boolean delete, boolean recategorize) {
		this.edit = edit;
		this.delete = delete;
		this.recategorize = recategorize;
	}
}
