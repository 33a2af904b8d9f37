package com.ibm.ccd.element.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A holder flattened and unflattened again keeps its id, viewability and order. */
public class AttrGroupHolderTest
{
    @Test
    public void unflattenKeepsViewabilityAndOrder()
    {
        AttrGroupHolder holder = AttrGroupHolder.unflatten(new AttrGroupHolder(12, 'E', 3).flatten());
        assertEquals(12, holder.getAttrGroupId());
        assertEquals('E', holder.getViewable());
        assertEquals(3, holder.getOrder());
    }
}
