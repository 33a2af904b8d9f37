package common.gendb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import common.context.AustinContext;

import org.junit.Test;

/**
 * A gendb row through the DB context of an AustinContext: its id comes from the table's
 * sequence, and it is inserted, read back by id, updated and deleted by the GEN_* statements.
 */
public class GenTableRoundTripTest
{
    @Test
    public void rowTakesSequenceIdAndIsInsertedReadUpdatedDeleted() throws Exception
    {
        AustinContext ctx = new AustinContext();
        // The id comes from the table sequence. The name adds nanoTime so it is unique per run.
        int id = GenQueMquQueueTable.getSequence(ctx);
        String name = "q" + id + "_" + System.nanoTime();

        GenQueMquQueueTable.insertAll(ctx, new GenQueMquQueue(id, 1, name, "first", "JMS", "/scripts/q"));
        GenQueMquQueue row = GenQueMquQueueTable.getQueueById(ctx, id);
        assertEquals(name, row.getName());
        assertEquals(1, row.getCmpId());
        assertEquals("first", row.getDesc());

        row.setDesc("second");
        // One row changed, and the read-back shows the new description.
        assertEquals(1, GenQueMquQueueTable.updateAllById(ctx, row));
        assertEquals("second", GenQueMquQueueTable.getQueueById(ctx, id).getDesc());

        // The delete is by company and id, with the company 1 used at insert.
        assertEquals(1, GenQueMquQueueTable.delByCompanyAndId(ctx, 1, id));
        // After the delete, getQueueById gives null.
        assertNull(GenQueMquQueueTable.getQueueById(ctx, id));
        ctx.getDBContext().commit();
    }
}
