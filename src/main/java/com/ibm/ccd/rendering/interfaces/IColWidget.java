/*
 * Property names for a grid column header widget: its colId and colNumber, label, maxlength,
 * visibility and width. Each is a PropertyName built from the string shown.
 */
package com.ibm.ccd.rendering.interfaces;

/**
 * Header of a column of a grid.
 */
public interface IColWidget extends IWidget
{
    /**
     * colId and colNumber are two separate properties, so each must be set and read independently.
     */
    public static final IPropertyName PROPERTY_COLID = new PropertyName("colId");
    public static final IPropertyName PROPERTY_COLNUMBER = new PropertyName("colNumber");
    public static final IPropertyName PROPERTY_LABEL = new PropertyName("label");
    public static final IPropertyName PROPERTY_MAXLENGTH = new PropertyName("maxlength");
    public static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");
    public static final IPropertyName PROPERTY_WIDTH = new PropertyName("width");
}
