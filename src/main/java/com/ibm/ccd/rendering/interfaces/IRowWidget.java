package com.ibm.ccd.rendering.interfaces;

/**
 * Header of a row of a grid.
 */
public interface IRowWidget extends IWidget
{
    public static final IPropertyName PROPERTY_HEIGHT = new PropertyName("height");
    /**
     * Same "visible" name as the column and action widgets, but a separate instance.
     */
    public static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");
}
