/*
 * Describes the ttrx_txn_transaction table and reads and writes its rows. The schema is built
 * once, in a static block, as shared static maps and lists, and the getters hand back those same
 * mutable objects rather than copies. To read rows, the singleton from inst() is passed to a
 * query; its process method walks the ResultSet and turns each row into a GenTrxTxnTransaction via
 * processRecord. The static CRUD methods put int and String arguments in separate arrays and send
 * them, with a QueryXML key, to the context's DB context, which runs the update or query.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.QueryXML;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenTrxTxnTransactionTable implements IRsProcessor, IGenDBTable {
    private static Logger logger;

    /**
     * indexes maps each index name to its list of upper-case column names, while indexList keeps
     * the names in the order the static block adds them: ITRX_TXN_0, then TXN_0_PK.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();

    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    /**
     * Passing this typed empty array to toArray makes process return a GenTrxTxnTransaction[],
     * which is what lets execDynQuery, getById and getByCompany cast the result of execute.
     */
    private Object[] _arrayTypeObj = GenTrxTxnTransaction.EMPTY_ARRAY;

    /**
     * One shared instance serves every query; process keeps its result list in a local variable,
     * so no row state is held between calls.
     */
    private static GenTrxTxnTransactionTable _inst = new GenTrxTxnTransactionTable();
    /**
     * processRecord uses these when a column is SQL NULL.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static String TRANSACTION_ID_DEFAULT_VALUE = "";
    public static String DESCRIPTION_DEFAULT_VALUE = "";
    
    //----------------------------------------------------------------------
    // table structure
    //----------------------------------------------------------------------

    public GenTrxTxnTransactionTable() {
        super();
    }

    static {
        // info is replaced by a new map after each column is added to tableColumns; reusing one
        // map would leave all three list entries pointing at the last column's values.
        HashMap indexStructure = new HashMap();
        HashMap info = new HashMap();

        //
        // index definition
        //
        indexStructure.put("TYPE","PRIMARY_KEY");
        indexStructure.put("DROP_STMT","alter table ttrx_txn_transaction drop \n     constraint txn_0_pk;");
        indexStructure.put("CREATE_STMT","alter table ttrx_txn_transaction add \n     constraint txn_0_pk\n         primary key (txn_transaction_id, txn_company_id);");
        // Keys in indexInfo are upper case, so getIndexType, getIndexDropSql and getIndexCreateSql
        // only find an entry when given "TXN_0_PK" or "ITRX_TXN_0" in that case.
        indexInfo.put("TXN_0_PK",indexStructure);

        //
        // columns
        //
        info.put("NAME","txn_company_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","txn_transaction_id");
        info.put("TYPE","varchar");
        info.put("LENGTH","100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","txn_description");
        info.put("TYPE","varchar");
        info.put("LENGTH","1000");
        tableColumns.add(info);

        //
        // table definition
        //
        tableInfo.put("DROP_STMT",
            "\n drop table ttrx_txn_transaction;");
        // The {0} slot is left in the statement text and is not filled in anywhere in this class.
        tableInfo.put("CREATE_STMT",
            "\n create table ttrx_txn_transaction\n " +
                "( \n     txn_company_id                bigint not null,\n" + 
                "     txn_transaction_id            varchar(100) not null,\n" + 
                "     txn_description               varchar(1000),\n" + 
                "     constraint txn_0_pk\n" + 
                "         primary key (txn_transaction_id, txn_company_id)\n" + 
                " ) {0};\n " + 
                "\n "
        );
        tableInfo.put("SYNONYM_STMT",
            "\n drop synonym txn;\n" + 
                " create synonym txn for ttrx_txn_transaction;\n" + 
                " \n "
        );
        //
        // indexes definition
        //
        ArrayList indexColumns = new ArrayList();
        // A new map is made here so that the PRIMARY_KEY entry already stored under TXN_0_PK is
        // not overwritten by the non-unique index settings.
        indexStructure = new HashMap();

        indexColumns.add("TXN_TRANSACTION_ID");
        indexColumns.add("TXN_COMPANY_ID");
        indexes.put("ITRX_TXN_0",indexColumns);
        indexList.add("ITRX_TXN_0");
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index itrx_txn_0;");
        indexStructure.put("CREATE_STMT",
            "create index itrx_txn_0 on ttrx_txn_transaction (\n" + 
                "         txn_transaction_id,\n" + 
                "         txn_company_id\n" + 
                " )\n" + " {0};");
        indexInfo.put("ITRX_TXN_0",indexStructure);
        // The primary key's columns and list position are recorded here, while its TYPE and DDL
        // come from the indexInfo entry made at the top of the block.
        indexColumns = new ArrayList();
        indexColumns.add("TXN_TRANSACTION_ID");
        indexColumns.add("TXN_COMPANY_ID");
        indexes.put("TXN_0_PK",indexColumns);
        indexList.add("TXN_0_PK");
    }

    public String getTableName() {
        return "ttrx_txn_transaction";
    }

    public ArrayList getColumns() {
        return tableColumns;
    }

    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns null for a name with no indexInfo entry; for example, "TXN_0_PK" gives "PRIMARY_KEY"
     * and "ITRX_TXN_0" gives "NON_UNIQUE_INDEX".
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count, so both indexes defined here, the primary key
     * included, report false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns null for a name not in indexes.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo) {
            // The stored text begins with a newline and ends with a semicolon, exactly as put in
            // by the static block.
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    //----------------------------------------------------------------------
    // IRsProcessor
    //----------------------------------------------------------------------

    public static IRsProcessor inst() {
        return _inst;
    }

    public Object process(AustinContext ctx,ResultSet rs) throws
            AustinException,SQLException {

        ArrayList results = new ArrayList();
        int i = 0;

        
        Object o = null;
        
        // The perf-log iteration is opened before the first row is read and closed after the array
        // is built, so it covers the whole read.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {

            i++;
            
            o = processRecord(ctx,rs);
            
            // An empty result set gives a zero-length typed array, not null.
            if (o != null)
                results.add(o);

        }
        
        Object res = results.toArray(_arrayTypeObj);
        
        
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        
        return res;
    }


    /**
     * Columns are read by position, so any query run through this processor must select company
     * id, transaction id and description in that order. getInt yields 0 for NULL, so wasNull is
     * checked only when the value is 0: a NULL company id becomes -1, while a stored 0 stays 0.
     * NULL strings become "".
     */
    public static GenTrxTxnTransaction processRecord(AustinContext ctx,ResultSet rs) 
    throws AustinException,SQLException {
        


        int intVal;
        String strVal;
        
        
        //****** Row Value Definition *****
        
                
        GenTrxTxnTransaction rowValue = new GenTrxTxnTransaction(
            (intVal = rs.getInt(1)) == 0?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal,
            (strVal = rs.getString(2)) == null?TRANSACTION_ID_DEFAULT_VALUE:strVal,
            (strVal = rs.getString(3)) == null?DESCRIPTION_DEFAULT_VALUE:strVal
        );
        
        
        return rowValue;
    }

	//-----------------------------------------------
    // Dynamic query execution
    //-----------------------------------------------
    public static GenTrxTxnTransaction[] execDynQuery(AustinContext ctx,String query) 
    throws AustinException {
        // The query text runs exactly as given, and every row is mapped by processRecord.
        return (GenTrxTxnTransaction[])ctx.getDBContext().newQuery(query).execute(inst());
    }
    
	//-----------------------------------------------
    // 'insert' C.R.U.D operation
    //-----------------------------------------------

    public static int insert(AustinContext ctx,GenTrxTxnTransaction argVal)
    throws AustinException {
        
        GenTrxTxnTransaction value = argVal;
        String error = "Failed to insert 'GenTrxTxnTransaction' object.";
        // The ints and the strings travel in separate arrays, and within each array the order must
        // match the placeholders of the INSERT statement behind GEN_TRX_TXN_TRANSACTION_INSERT.
        int[] aiParams = new int[] {
             value.getCompanyId()
        };
        
        	        
        String[] asParams = new String[] {
             value.getTransactionId(),
             value.getDescription()
        };
        
        
        int resUpd = 0;
        
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TXN_TRANSACTION_INSERT,
                aiParams,
                asParams,
                error
        );

        // A count of zero affected rows is raised with the same message that was passed to
        // executeUpdate.
        if (resUpd == 0)
            throw new AustinException(error);
            
        return resUpd;
        
    }
    
    // 'delById' C.R.U.D operation
    public static int delById(
            AustinContext ctx,        int _COMPANY_ID,
        String _TRANSACTION_ID        )
    throws AustinException {
        
        int[] aiParams = new int[] {
            _COMPANY_ID
        };
        String[] asParams = new String[] {
            _TRANSACTION_ID
        };
        
        
        String error = "Failed to execute 'delById' on 'GenTrxTxnTransaction'.";
        
        
        // Unlike insert and updById, a count of 0 is returned here rather than thrown, so deleting
        // a row that does not exist is not an error.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TXN_TRANSACTION_DELBYID,
                aiParams,
                asParams,
                error
        );
        
            
        return resUpd;
        
    }
    
    // 'updById' C.R.U.D operation
    public static int updById(AustinContext ctx,GenTrxTxnTransaction value)
    throws AustinException {
        
        int[] aiParams = new int[] {
               
                value.getCompanyId(),            
                        
        
        };
        
        
        // Description comes before transaction id here, the reverse of insert; this order must
        // match the statement behind GEN_TRX_TXN_TRANSACTION_UPDBYID.
        String[] asParams = new String[] {
                
        
            
                
            
                 value.getDescription(),
                    
            
                
            
                 value.getTransactionId()
                    
            
            
        };
        
        
        String error = "Failed to execute 'updById' on 'GenTrxTxnTransaction'.";
        
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_TRX_TXN_TRANSACTION_UPDBYID,
                aiParams,
                asParams,
                error
        );

        // If no row matches the key, zero rows are updated and an exception is raised instead of
        // returning 0.
        if (resUpd == 0)
            throw new AustinException(error);
            
        return resUpd;
        
    }
    
    // 'getById' C.R.U.D operation
    public static GenTrxTxnTransaction getById(AustinContext ctx,int _COMPANY_ID,String _TRANSACTION_ID)
    throws AustinException {
        
        int[] aiParams = new int[] {
            _COMPANY_ID
        };
        String[] asParams = new String[] {
            _TRANSACTION_ID
        };
        IQuery q;
        String error = "Failed to execute 'getById' on 'GenTrxTxnTransaction'.";
        
        
        q = ctx.getDBContext().newQuery(
            QueryXML.GEN_TRX_TXN_TRANSACTION_GETBYID,
            aiParams,
            asParams
        );
        // The error message is set before execute so that it is in place when the query runs.
        q.setErrMsg(error);
        
        GenTrxTxnTransaction[] res  =
                (GenTrxTxnTransaction[])q.execute(GenTrxTxnTransactionTable.inst());
        
        // Two or more rows raise an exception, exactly one row is returned, and no row gives null.
        if (res.length > 1)
            throw new AustinException("Too many values returned by GenTrxTxnTransaction.getById(...).");
        
        if (res.length == 1)
            return res[0];
        
        
        return null;
    }
    
    // 'getByCompany' C.R.U.D operation
    public static GenTrxTxnTransaction[] getByCompany(AustinContext ctx,int _COMPANY_ID)
    throws AustinException {
        
        int[] aiParams = new int[] {
            _COMPANY_ID
        };
        // This query takes only the company id, so the String array is passed as null.
        String[] asParams = null;
        IQuery q;
        String error = "Failed to execute 'getByCompany' on 'GenTrxTxnTransaction'.";
        
        
        q = ctx.getDBContext().newQuery(
            QueryXML.GEN_TRX_TXN_TRANSACTION_GETBYCOMPANY,
            aiParams,
            asParams
        );
        q.setErrMsg(error);
        
        // A company with no rows gives an empty array.
        GenTrxTxnTransaction[] res = 
                (GenTrxTxnTransaction[])q.execute(GenTrxTxnTransactionTable.inst());
        
        
        return res;
    }
    
	// init logger
	static
	{
		logger = Logger.getLogger(GenTrxTxnTransactionTable.class.getName());
	}    
}
