/*
 * Checks Entry.getEntryData against a single attribute row inserted straight into the entry
 * attributes table under a made-up negative entry id. A proxy stands in for the container, and an
 * anonymous Entry reports that id. Everything inserted is rolled back in finally.
 */
package com.ibm.ccd.foundation.common;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.element.common.EntryData;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.gendb.GenCntEtaEntryAttributes;
import common.gendb.GenCntEtaEntryAttributesTable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Date;

import org.junit.Test;

public class EntryTest
{
    /** getEntryData fills the EntryData it is given with the entry's stored attributes. */
    @Test
    public void getEntryDataFillsTheGivenEntryData() throws Exception
    {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // The id comes from the clock and is negative: a nanoTime of 5000000123 gives -124.
        final int id = -(int) (System.nanoTime() % 100000000) - 1;
        // The handler returns CATALOG_ENUM for every IContainer method it is asked, so the entry
        // sees a catalog container.
        IContainer ctg = (IContainer) Proxy.newProxyInstance(IContainer.class.getClassLoader(),
            new Class[] { IContainer.class }, new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) { return ContainerTypeEnum.CATALOG_ENUM; }
            });
        try
        {
            ctx.getDBContext().useTransaction();
            // The row carries the value blue, which getAttrValue(7, 0, 0) must return below.
            GenCntEtaEntryAttributes eta = new GenCntEtaEntryAttributes(ctx.getCompanyId(), 1, id, 7, 0, "blue",
                null, 1, 999999999, 0, 0);
            eta.setModDate(new Date());
            GenCntEtaEntryAttributesTable.insert(ctx, eta);

            EntryData data = new EntryData();
            // getId is overridden so the entry reads the row stored under the made-up id.
            new Entry(ctx, ctg) {
                public int getId() { return id; }
            }.getEntryData(data);
            assertEquals("blue", data.getAttrValue(7, 0, 0).getValueString());
        }
        finally
        {
            ctx.getDBContext().rollback();
            ctx.getDBContext().cleanUp();
        }
    }
}
