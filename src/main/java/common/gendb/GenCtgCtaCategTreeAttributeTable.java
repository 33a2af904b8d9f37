/*
 * Describes the table tctg_cta_categ_tree_attribute and turns its rows into
 * GenCtgCtaCategTreeAttribute objects. Its columns, DDL text and indexes are put into public
 * static collections once, when the class loads, and every IGenDBTable getter reads those shared
 * collections. Rows come back through the IRsProcessor side: process walks the ResultSet and hands
 * each row to processRecord, which builds the typed array. Static insert, delete and lookup
 * helpers bind int and String parameters in two separate arrays to named QueryXML statements
 * through the context's DB context. Lookups pass the singleton inst() as the processor, so they
 * get a GenCtgCtaCategTreeAttribute[] back.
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

public class GenCtgCtaCategTreeAttributeTable implements IRsProcessor, IGenDBTable {
    private static Logger logger =
        Logger.getLogger(GenCtgCtaCategTreeAttributeTable.class.getName());

    /**
     * Maps each index name to its ordered list of upper-case column names, while indexList keeps
     * the order in which the indexes were declared; both are static and shared by every instance.
     */
    public  static HashMap indexes    = new HashMap();
    public  static ArrayList indexList   = new ArrayList();
    /**
     * Each entry is a map with NAME, TYPE and LENGTH strings, added in the same order as the
     * columns in CREATE_STMT and the positions 1 to 6 that processRecord reads.
     */
    public  static ArrayList tableColumns = new ArrayList();
    public  static HashMap   tableInfo    = new HashMap();
    public  static HashMap   indexInfo    = new HashMap();
    /**
     * The typed empty array given to toArray makes process return GenCtgCtaCategTreeAttribute[]
     * rather than Object[], which the array casts in the query helpers depend on.
     */
    private Object[] _arrayTypeObj  = GenCtgCtaCategTreeAttribute.EMPTY_ARRAY;
    private static GenCtgCtaCategTreeAttributeTable _inst = new GenCtgCtaCategTreeAttributeTable();
static {
HashMap info = null;
info = new HashMap();
info.put("NAME", "cta_company_id");
info.put("TYPE", "bigint");
info.put("LENGTH", "9");
tableColumns.add(info);
info = new HashMap();
info.put("NAME", "cta_cat_tree_id");
info.put("TYPE", "bigint");
info.put("LENGTH", "9");
tableColumns.add(info);
info = new HashMap();
info.put("NAME", "cta_name");
info.put("TYPE", "varchar");
info.put("LENGTH", "100");
tableColumns.add(info);
info = new HashMap();
info.put("NAME", "cta_value");
info.put("TYPE", "varchar");
info.put("LENGTH", "880");
tableColumns.add(info);
info = new HashMap();
info.put("NAME", "cta_version_id");
info.put("TYPE", "bigint");
info.put("LENGTH", "9, 0");
tableColumns.add(info);
info = new HashMap();
info.put("NAME", "cta_next_version_id");
info.put("TYPE", "bigint");
info.put("LENGTH", "9, 0");
tableColumns.add(info);
tableInfo.put("DROP_STMT", "\n drop table tctg_cta_categ_tree_attribute;");
// The create statement ends with a {0} placeholder after the column list; this class returns the
// text as is and fills in nothing.
tableInfo.put("CREATE_STMT", "\n create table tctg_cta_categ_tree_attribute\n ( \n     cta_company_id                bigint,\n     cta_cat_tree_id               bigint,\n     cta_name                      varchar(100),\n     cta_value                     varchar(880),\n     cta_version_id                bigint,\n     cta_next_version_id           bigint\n ) {0};\n \n ");
tableInfo.put("SYNONYM_STMT", "\n drop synonym cta;\n create synonym cta for tctg_cta_categ_tree_attribute;\n \n ");
ArrayList indexColumns = null;
HashMap indexStructure = null;
indexColumns = new ArrayList();
indexStructure = new HashMap();
// The order of the columns here decides the order in the index, which differs from the table's
// column order.
indexColumns.add("CTA_CAT_TREE_ID");
indexColumns.add("CTA_NEXT_VERSION_ID");
indexColumns.add("CTA_VERSION_ID");
indexColumns.add("CTA_COMPANY_ID");
indexColumns.add("CTA_NAME");
indexColumns.add("CTA_VALUE");
indexes.put("ICTG_CTA_0", indexColumns);
indexList.add("ICTG_CTA_0");
indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT", "drop index ictg_cta_0;");
indexStructure.put("CREATE_STMT", "create index ictg_cta_0 on tctg_cta_categ_tree_attribute (\n         cta_cat_tree_id,\n         cta_next_version_id,\n         cta_version_id,\n         cta_company_id,\n         cta_name,\n         cta_value\n )\n {0};");
indexInfo.put("ICTG_CTA_0", indexStructure);
indexColumns = new ArrayList();
indexStructure = new HashMap();
indexColumns.add("CTA_NAME");
indexColumns.add("CTA_CAT_TREE_ID");
indexColumns.add("CTA_NEXT_VERSION_ID");
indexColumns.add("CTA_COMPANY_ID");
indexes.put("ICTG_CTA_1", indexColumns);
indexList.add("ICTG_CTA_1");
indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT", "drop index ictg_cta_1;");
indexStructure.put("CREATE_STMT", "create index ictg_cta_1 on tctg_cta_categ_tree_attribute (\n         cta_name,\n         cta_cat_tree_id,\n         cta_next_version_id,\n         cta_company_id\n )\n {0};");
indexInfo.put("ICTG_CTA_1", indexStructure);
}
/**
 * processRecord uses these defaults when a column is SQL NULL; the -1 for ints keeps a NULL apart
 * from a stored 0.
 */
public static int COMPANY_ID_DEFAULT_VALUE= -1;
public static int CAT_TREE_ID_DEFAULT_VALUE= -1;
public static String NAME_DEFAULT_VALUE= "";
public static String VALUE_DEFAULT_VALUE= "";
public static int VERSION_ID_DEFAULT_VALUE= -1;
public static int NEXT_VERSION_ID_DEFAULT_VALUE= -1;

    public String getTableName() {
        return "tctg_cta_categ_tree_attribute";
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
     * Returns null for an index name that indexInfo does not hold.
     */
    public String getIndexType(String indexName) {
        String res = null;
        HashMap indexStructure = (HashMap) GenCtgCtaCategTreeAttributeTable.indexInfo.get(indexName);
        if (null != indexStructure) {
            res = (String) indexStructure.get("TYPE");
        }
        return res;
    }

    /**
     * Both indexes here are NON_UNIQUE_INDEX, so the result is false for them and for unknown
     * names.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns null for an unknown index name, and the caller gets the shared list itself.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        String res = null;
        if (null != GenCtgCtaCategTreeAttributeTable.tableInfo) {
            res = (String) GenCtgCtaCategTreeAttributeTable.tableInfo.get("DROP_STMT");
        }
        return res;
    }
    public String getCreateSql() {
        String res = null;
        if (null != GenCtgCtaCategTreeAttributeTable.tableInfo) {
            res = (String) GenCtgCtaCategTreeAttributeTable.tableInfo.get("CREATE_STMT");
        }
        return res;
    }
    public String getSynonymSql() {
        String res = null;
        if (null != GenCtgCtaCategTreeAttributeTable.tableInfo) {
            res = (String) GenCtgCtaCategTreeAttributeTable.tableInfo.get("SYNONYM_STMT");
        }
        return res;
    }

    public String getIndexDropSql(String indexName) {
        String res = null;
        HashMap indexStructure = (HashMap) GenCtgCtaCategTreeAttributeTable.indexInfo.get(indexName);
        if (null != indexStructure) {
            res = (String) indexStructure.get("DROP_STMT");
        }
        return res;
    }

    public String getIndexCreateSql(String indexName) {
        String res = null;
        HashMap indexStructure = (HashMap) GenCtgCtaCategTreeAttributeTable.indexInfo.get(indexName);
        if (null != indexStructure) {
            res = (String) indexStructure.get("CREATE_STMT");
        }
        return res;
    }

    public static IRsProcessor inst() {
        return _inst;
    }
    /**
     * Returns an empty array when the result set has no rows; a null from processRecord would be
     * left out of the result rather than stored.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    /**
     * getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0: a NULL
     * cta_company_id gives -1, while a stored 0 stays 0. Null strings become "". Columns are read
     * by position, so every select must list them in table order.
     */
    public static GenCtgCtaCategTreeAttribute processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
	int intVal; String strVal;
	// SQL NULL columns fall back to the column default values
	GenCtgCtaCategTreeAttribute rowValue =
		    new GenCtgCtaCategTreeAttribute(
			    ((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
			    ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal),
			    ((strVal = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : strVal),
			    ((strVal = rs.getString(4)) == null ? VALUE_DEFAULT_VALUE : strVal),
			    ((intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal),
			    ((intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal));
	return rowValue;
    }

    /**
     * The query text is run unchanged, and the result is cast to the typed array that process
     * builds through inst().
     */
    public static GenCtgCtaCategTreeAttribute[] execDynQuery(AustinContext ctx, String query) throws AustinException {
	final GenCtgCtaCategTreeAttribute[] res =
		(GenCtgCtaCategTreeAttribute[]) ctx.getDBContext().newQuery(query).execute(inst());
	return res;
    }

    /**
     * The ints go in the order company, tree, version, next version, and the strings go as name
     * then value. These must match the statement behind GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_INSERT.
     */
    public static int insert(AustinContext ctx, GenCtgCtaCategTreeAttribute argVal) throws AustinException {
	GenCtgCtaCategTreeAttribute value = argVal;
	final String error = "Failed to insert 'GenCtgCtaCategTreeAttribute' object.";
	int[] aiParams = new int[]{
		value.getCompanyId(),
		value.getCatTreeId(),
		value.getVersionId(),
		value.getNextVersionId()
	};
	String[] asParams = new String[]{
		value.getName(),
		value.getValue()
	};
	int resUpd = 0;
	resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_INSERT, aiParams, asParams, error);
	// A zero update count is treated as a failed insert and raised with the same error text.
	if (resUpd == 0) {
	    throw new AustinException(error);
	}
	return resUpd;
    }

    /**
     * Returns the number of rows deleted; unlike insert, zero is not an error.
     */
    public static int delByCatTreeId(AustinContext ctx, int companyId, int catTreeId) throws AustinException {
	int[] aiParams = new int[]{
		companyId,
		catTreeId
	};
	String[] asParams = null;
	final String error = "Failed to execute 'delByCatTreeId' on 'GenCtgCtaCategTreeAttribute'.";
	int resUpd = 0;
	resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_DELBYCATTREEID, aiParams, asParams, error);
	return resUpd;
    }

    /**
     * Binds all four version keys as ints, with no string parameters.
     */
    public static int delByCategoryTreeVersion(AustinContext ctx, int companyId, int catTreeId, int versionId, int nextVersionId) throws AustinException {
	int[] aiParams = new int[]{
		companyId,
		catTreeId,
		versionId,
		nextVersionId
	};
	String[] asParams = null;
	final String error = "Failed to execute 'delByCategoryTreeVersion' on 'GenCtgCtaCategTreeAttribute'.";
	int resUpd = 0;
	resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_DELBYCATEGORYTREEVERSION, aiParams, asParams, error);
	return resUpd;
    }

    public static GenCtgCtaCategTreeAttribute[] getByCategoryTreeVersion(AustinContext ctx, int companyId, int catTreeId, int versionId, int nextVersionId) throws AustinException {
	int[] aiParams = new int[]{
		companyId,
		catTreeId,
		versionId,
		nextVersionId
	};
	String[] asParams = null;
	final String error = "Failed to execute 'getByCategoryTreeVersion' on 'GenCtgCtaCategTreeAttribute'.";
	IQuery q = null;
	q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_GETBYCATEGORYTREEVERSION, aiParams, asParams);
	// The error text is set on the query before execute, so a failure reports which lookup failed.
	q.setErrMsg(error);
	final GenCtgCtaCategTreeAttribute[] res =
		(GenCtgCtaCategTreeAttribute[]) q.execute(inst());
	return res;
    }

    /**
     * catTreeId is not bound here; the name goes alone in the string array and the three remaining
     * keys go in the int array.
     */
    public static GenCtgCtaCategTreeAttribute[] getByCompanyNameVersion(AustinContext ctx, int companyId, String name, int versionId, int nextVersionId) throws AustinException {
	int[] aiParams = new int[]{
		companyId,
		versionId,
		nextVersionId
	};
	String[] asParams = new String[]{
		name
	};
	final String error = "Failed to execute 'getByCompanyNameVersion' on 'GenCtgCtaCategTreeAttribute'.";
	IQuery q = null;
	q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_GETBYCOMPANYNAMEVERSION, aiParams, asParams);
	q.setErrMsg(error);
	final GenCtgCtaCategTreeAttribute[] res =
		(GenCtgCtaCategTreeAttribute[]) q.execute(inst());
	return res;
    }

}
