/*
 * Converts one object between its database form, returned as an INamed, and an XML DOM Document.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.element.interfaces.INamed;
import common.error.AustinException;
import org.w3c.dom.Document;

public interface IBridge {

	public INamed toDB() throws AustinException;
	public Document toXML() throws AustinException;
}
