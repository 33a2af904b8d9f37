package common.db;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The schema of one table of common.gendb: its name, columns, indexes and their DDL.
 */
public interface IGenDBTable
{
    public String getTableName();

    public ArrayList getColumns();

    public HashMap getIndexes();

    public ArrayList getIndexList();

    /**
     * indexName is one of the names in getIndexList.
     */
    public ArrayList getIndexColumns(String indexName);

    public String getIndexType(String indexName);

    public boolean isIndexUnique(String indexName);

    /**
     * The get...Sql methods return DDL as text for this table or one index.
     */
    public String getDropSql();

    public String getCreateSql();

    public String getSynonymSql();

    public String getIndexDropSql(String indexName);

    public String getIndexCreateSql(String indexName);
}
