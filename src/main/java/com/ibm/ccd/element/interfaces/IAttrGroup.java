/*
 * Declares an attribute group with an id, name, description, AttributeGroupTypeEnum type and a set
 * of locales. Adding and removing locales and saving each take an AustinContext, and only save
 * declares AustinException.
 */
package com.ibm.ccd.element.interfaces;

import common.context.AustinContext;
import common.enum_.gen.AttributeGroupTypeEnum;
import common.error.AustinException;

public interface IAttrGroup {

	public void addLocales(AustinContext ctx, java.util.Set locales);
	public String getDescription();
	public int getId();
	public java.util.Set getLocales();
	public String getName();
	public AttributeGroupTypeEnum getType();
	public void removeLocales(AustinContext ctx, java.util.Set locales);
	public void save(AustinContext ctx) throws AustinException;
}
