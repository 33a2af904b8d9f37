/*
 * Adds no members to IEntryIdSource; its category form.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IEntryIdSource;

public interface ICategoryIdSource extends IEntryIdSource {


}
