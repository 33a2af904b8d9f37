/*
 * Adds no members to IEntrySelection and only gives static category selections their own type.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IEntrySelection;

public interface IStaticCategorySelection extends IEntrySelection {


}
