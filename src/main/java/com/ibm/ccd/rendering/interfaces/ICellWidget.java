/*
 * Property names that a grid cell widget exposes, each a PropertyName built from the string shown:
 * value, enabled, selectId and isPassword.
 */
package com.ibm.ccd.rendering.interfaces;

/**
 * Properties of a cell of a grid.
 */
public interface ICellWidget extends IWidget
{
    public static final IPropertyName PROPERTY_VALUE = new PropertyName("value");
    public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
    public static final IPropertyName PROPERTY_SELECTID = new PropertyName("selectId");
    public static final IPropertyName PROPERTY_ISPASSWORD = new PropertyName("isPassword");
}
