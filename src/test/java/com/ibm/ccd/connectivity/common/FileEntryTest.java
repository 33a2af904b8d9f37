package com.ibm.ccd.connectivity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import common.context.AustinContext;
import common.enum_.gen.FileEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

/** FileEntry -action=getEntries lists the file entries of a type with their attributes, from and to the day they were made. */
public class FileEntryTest
{
    @Test
    public void entryOfTypeIsListedWithItsAttributes() throws Exception
    {
        // the type is one character; the entry is told apart by its attribute
        String type = "J";
        String mark = "m" + System.nanoTime();
        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        ctx.getSecurityContext().setEffCmpUsingCode("trigo");
        ctx.getDBContext().useTransaction();
        HashMap attrs = new HashMap();
        attrs.put(FileEnum.ATTR_TYPE_ENUM.db, type);
        attrs.put("mark", mark);
        int id = FileEntry.create(ctx, attrs);
        ctx.getDBContext().commit();

        // From and to are both today's date in local time, which limits the list to entries made
        // today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ArrayList entries = FileEntry.getEntries(ctx, -1, type, today, today);
        HashMap entry = null;
        // Other entries of the same type may exist, so the entry is picked by its unique mark.
        for (int i = 0; i < entries.size(); i++) {
            if (mark.equals(((HashMap) entries.get(i)).get("mark"))) entry = (HashMap) entries.get(i);
        }
        assertNotNull(entry);
        assertEquals(type, entry.get(FileEnum.ATTR_TYPE_ENUM.db));
        // Deleted and committed so entries do not pile up across runs.
        FileEntry.delete(ctx, id);
        ctx.getDBContext().commit();
        ctx.cleanUp();
    }
}
