/*
 * Checks against a live database that a distribution is stored and can be found again by name, and
 * that a distribution group is stored and can be loaded by id. It also checks that an unknown
 * group name finds nothing. Each test works in company 1 with an effective company chosen by code.
 * Names end in System.nanoTime so they do not match rows from earlier runs.
 */
package com.ibm.ccd.connectivity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import common.context.AustinContext;
import common.gendb.GenDisDstMktDistribution;
import common.gendb.GenDisDstMktDistributionTable;

import java.util.HashMap;

import org.junit.Test;

/** Distribution -company_code -distribution_name ... stores a distribution found again by its name. */
public class DistributionTest
{
    @Test
    public void createdDistributionIsFoundByName() throws Exception
    {
        String name = "dist" + System.nanoTime();
        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        ctx.getSecurityContext().setEffCmpUsingCode("trigo");
        // The insert runs in a transaction and is committed before the lookup, so the lookup sees
        // the stored row.
        ctx.getDBContext().useTransaction();
        HashMap params = new HashMap();
        params.put("distribution_name", name);
        params.put("type", "F");
        params.put("hostname", "127.0.0.1");
        params.put("path", "/out");
        Distribution.createDistribution(ctx, params);
        ctx.getDBContext().commit();

        // Looked up by company 1 and the generated name. A null result would mean the insert did
        // not happen.
        GenDisDstMktDistribution dst = GenDisDstMktDistributionTable.getByName(ctx, 1, name);
        assertNotNull(dst);
        assertEquals("/out", dst.getPath());
        ctx.cleanUp();
    }

    /** A stored distribution group, loaded by its id, is named by its own name. */
    @Test
    public void groupIsNamedByItsOwnName() throws Exception
    {
        String name = "group" + System.nanoTime();
        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        ctx.getSecurityContext().setEffCmpUsingCode("trigo");
        DistributionGroup group = new DistributionGroup(ctx);
        group.setDistributionGroupName(name);
        group.commitToDb(ctx);
        ctx.getDBContext().commit();

        // Reading back by the id that commitToDb assigned checks that the stored name is the
        // group's own name.
        assertEquals(name, DistributionGroup.getById(ctx, group.getDistributionGroupId()).getName());
        ctx.cleanUp();
    }

    /** A group name that no group has finds no group, as the importers expect. */
    @Test
    public void unknownGroupNameFindsNoGroup() throws Exception
    {
        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        ctx.getSecurityContext().setEffCmpUsingCode("trigo");
        // The name is freshly generated and never stored, so no group can carry it.
        assertNull(DistributionGroup.getByName(ctx, "group" + System.nanoTime()));
        ctx.cleanUp();
    }
}
