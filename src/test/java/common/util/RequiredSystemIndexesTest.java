package common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RequiredSystemIndexesTest {

  /** The index SQL of a registered index is that index's own statement, not its table's. */
  @Test
  public void indexSqlIsTheIndexStatement() {
    assertEquals("drop index iaud_alo_0;", RequiredSystemIndexes.getDropIndexSql("IAUD_ALO_0"));
    assertEquals("create index iaud_alo_0 on taud_alo_audit_log (\n         alo_company_id,\n         alo_event_name,\n"
        + "         alo_user_id,\n         alo_timestamp\n )\n {0};", RequiredSystemIndexes.getCreateIndexSql("IAUD_ALO_0"));
  }
}
