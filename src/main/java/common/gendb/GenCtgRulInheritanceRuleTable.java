/*
 * Describes one table's columns, indexes, unique key and DDL text, and reads and writes its rows
 * as GenCtgRulInheritanceRule objects. The static initializer fills five static collections once,
 * and the IGenDBTable getters hand those same objects back, so a change made through any getter is
 * seen by every caller. Each query method packs its arguments into an int array and a String array
 * and passes them with a QueryXML statement name to the context's DB layer. Row-returning queries
 * use the shared singleton from inst(), whose process/processRecord turn each ResultSet row into
 * an object and map SQL NULL to the *_DEFAULT_VALUE fields.
 */
package common.gendb;

import common.context.AustinContext;
import common.db.IGenDBTable;
import common.db.IQuery;
import common.db.IRsProcessor;
import common.db.Int1DProcessor;
import common.db.QueryXML;
import common.error.AustinException;
import common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

//
// This is parser generated Java class for manipulating data in 'tctg_rul_inheritance_rule' table.
//

/**
 *  This is parser generated Java class for manipulating data in
 *  'tctg_rul_inheritance_rule' table.
 */
public class
GenCtgRulInheritanceRuleTable
implements IRsProcessor, IGenDBTable
{
    private static                      Logger                              logger = Logger.getLogger (GenCtgRulInheritanceRuleTable.class.getName ());
    /**
     * Maps an upper-case index or key name to its upper-case column names in index order, for
     * example ICTG_RUL_0 to five columns starting with RUL_SRC_CTG_ID; getIndexColumns reads it.
     */
    public  static                      HashMap                             indexes = new HashMap ();
    /**
     * Index names in the order the static block registers them: ICTG_RUL_0 to ICTG_RUL_3, then
     * RUL_0_UK last.
     */
    public  static                      ArrayList                           indexList = new ArrayList ();
    /**
     * One HashMap per column with NAME, TYPE and LENGTH, in table order; this is the same order
     * processRecord reads positions 1 to 8.
     */
    public  static                      ArrayList                           tableColumns = new ArrayList ();
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT strings returned by getDropSql,
     * getCreateSql and getSynonymSql.
     */
    public  static                      HashMap                             tableInfo = new HashMap ();
    /**
     * Per index or key name, a HashMap with TYPE, DROP_STMT and CREATE_STMT; lookups by
     * getIndexType, getIndexDropSql and getIndexCreateSql are case-sensitive.
     */
    public  static                      HashMap                             indexInfo = new HashMap ();

    /**
     * Its runtime element type sets the array type that toArray returns in process, which the
     * GenCtgRulInheritanceRule[] casts in execDynQuery and the getBy methods rely on.
     */
    private                             Object []                           _arrayTypeObj = GenCtgRulInheritanceRule.EMPTY_ARRAY;
    /**
     * process keeps its working state in locals, so this one instance serves every query that
     * passes inst() as its row processor.
     */
    private static                      GenCtgRulInheritanceRuleTable       _inst = new GenCtgRulInheritanceRuleTable ();

    /**
     * These values replace SQL NULL in processRecord: -1 for each numeric column and "" for the
     * name. They are public and not final, so reassigning one changes how every later row is read.
     */
    public  static                      int                                 COMPANY_ID_DEFAULT_VALUE = -1;
    public  static                      int                                 ID_DEFAULT_VALUE = -1;
    public  static                      String                              NAME_DEFAULT_VALUE = "";
    public  static                      int                                 SRC_CTG_ID_DEFAULT_VALUE = -1;
    public  static                      int                                 SRC_CTR_ID_DEFAULT_VALUE = -1;
    public  static                      int                                 COLLAB_ID_DEFAULT_VALUE = -1;
    public  static                      int                                 VERSION_ID_DEFAULT_VALUE = -1;
    public  static                      int                                 NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    /**
     * Runs once when the class loads, before any getter can be called. The CREATE_STMT texts keep
     * a {0} placeholder, which the getters return without replacing.
     */
    static
    {
        HashMap    indexStructure = null;
        HashMap    info           = null;


        //
        // info for 'rul_0_uk' key.
        //
        indexStructure = new HashMap ();
        // RUL_0_UK gets its indexInfo entry here, but its column list goes into indexes and
        // indexList only at the end of this block, which makes it last in indexList.
        indexStructure.put ("TYPE", "UNIQUE_KEY");
        indexStructure.put ("DROP_STMT", "alter table tctg_rul_inheritance_rule drop \n     constraint rul_0_uk;");
        // Two rows may share company, name and collaboration only if their next-version ids
        // differ.
        indexStructure.put ("CREATE_STMT", "alter table tctg_rul_inheritance_rule add \n     constraint rul_0_uk\n         unique (rul_company_id, rul_name, rul_collab_id, rul_next_version_id);");
        indexInfo.put ("RUL_0_UK", indexStructure);

        //
        // info for 'rul_company_id' column of 'tctg_rul_inheritance_rule' table.
        //
        info = new HashMap ();
        info.put ("NAME", "rul_company_id");
        info.put ("TYPE", "bigint");
        info.put ("LENGTH", "9, 0");
        tableColumns.add (info);

        //
        // info for 'rul_id' column of 'tctg_rul_inheritance_rule' table.
        //
        info = new HashMap ();
        info.put ("NAME", "rul_id");
        info.put ("TYPE", "bigint");
        info.put ("LENGTH", "9, 0");
        tableColumns.add (info);

        //
        // info for 'rul_name' column of 'tctg_rul_inheritance_rule' table.
        //
        info = new HashMap ();
        info.put ("NAME", "rul_name");
        info.put ("TYPE", "varchar");
        info.put ("LENGTH", "900");
        tableColumns.add (info);

        //
        // info for 'rul_src_ctg_id' column of 'tctg_rul_inheritance_rule' table.
        //
        info = new HashMap ();
        info.put ("NAME", "rul_src_ctg_id");
        info.put ("TYPE", "bigint");
        info.put ("LENGTH", "9, 0");
        tableColumns.add (info);

        //
        // info for 'rul_src_ctr_id' column of 'tctg_rul_inheritance_rule' table.
        //
        info = new HashMap ();
        info.put ("NAME", "rul_src_ctr_id");
        info.put ("TYPE", "bigint");
        info.put ("LENGTH", "9, 0");
        tableColumns.add (info);

        //
        // info for 'rul_collab_id' column of 'tctg_rul_inheritance_rule' table.
        //
        info = new HashMap ();
        info.put ("NAME", "rul_collab_id");
        info.put ("TYPE", "bigint");
        info.put ("LENGTH", "9, 0");
        tableColumns.add (info);

        //
        // info for 'rul_version_id' column of 'tctg_rul_inheritance_rule' table.
        //
        info = new HashMap ();
        info.put ("NAME", "rul_version_id");
        info.put ("TYPE", "bigint");
        info.put ("LENGTH", "9, 0");
        tableColumns.add (info);

        //
        // info for 'rul_next_version_id' column of 'tctg_rul_inheritance_rule' table.
        //
        info = new HashMap ();
        info.put ("NAME", "rul_next_version_id");
        info.put ("TYPE", "bigint");
        info.put ("LENGTH", "9, 0");
        tableColumns.add (info);

        tableInfo.put("DROP_STMT", "\n drop table tctg_rul_inheritance_rule;");
        // Only company id, name, collab id and next version id are NOT NULL; the other four
        // columns may be NULL, and processRecord reads those NULLs as -1.
        tableInfo.put("CREATE_STMT", "\n create table tctg_rul_inheritance_rule\n ( \n     rul_company_id                bigint not null,\n     rul_id                        bigint,\n     rul_name                      varchar(900) not null,\n     rul_src_ctg_id                bigint,\n     rul_src_ctr_id                bigint,\n     rul_collab_id                 bigint not null,\n     rul_version_id                bigint,\n     rul_next_version_id           bigint not null,\n     constraint rul_0_uk\n         unique (rul_company_id, rul_name, rul_collab_id, rul_next_version_id)\n ) {0};\n \n ");
        // The synonym is dropped before it is created, so running this text again replaces an
        // existing synonym rul.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym rul;\n create synonym rul for tctg_rul_inheritance_rule;\n \n ");

        //
        // info for 'ictg_rul_0' index.
        //
        ArrayList indexColumns = new ArrayList ();
        indexStructure = new HashMap ();
        // Column names here are stored upper-case while the DDL text is lower-case; index keys are
        // upper-case too, so a lookup by "ictg_rul_0" finds nothing.
        indexColumns.add("RUL_SRC_CTG_ID");
        indexColumns.add("RUL_SRC_CTR_ID");
        indexColumns.add("RUL_NEXT_VERSION_ID");
        indexColumns.add("RUL_VERSION_ID");
        indexColumns.add("RUL_ID");
        indexes.put ("ICTG_RUL_0", indexColumns);
        indexList.add ("ICTG_RUL_0");
        indexStructure.put ("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put ("DROP_STMT", "drop index ictg_rul_0;");
        indexStructure.put ("CREATE_STMT", "create index ictg_rul_0 on tctg_rul_inheritance_rule (\n         rul_src_ctg_id,\n         rul_src_ctr_id,\n         rul_next_version_id,\n         rul_version_id,\n         rul_id\n )\n {0};");
        indexInfo.put ("ICTG_RUL_0", indexStructure);

        //
        // info for 'ictg_rul_1' index.
        //
        indexColumns = new ArrayList ();
        indexStructure = new HashMap ();
        indexColumns.add("RUL_ID");
        indexColumns.add("RUL_NEXT_VERSION_ID");
        indexColumns.add("RUL_VERSION_ID");
        indexColumns.add("RUL_SRC_CTG_ID");
        indexColumns.add("RUL_SRC_CTR_ID");
        indexColumns.add("RUL_NAME");
        indexes.put ("ICTG_RUL_1", indexColumns);
        indexList.add ("ICTG_RUL_1");
        indexStructure.put ("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put ("DROP_STMT", "drop index ictg_rul_1;");
        indexStructure.put ("CREATE_STMT", "create index ictg_rul_1 on tctg_rul_inheritance_rule (\n         rul_id,\n         rul_next_version_id,\n         rul_version_id,\n         rul_src_ctg_id,\n         rul_src_ctr_id,\n         rul_name\n )\n {0};");
        indexInfo.put ("ICTG_RUL_1", indexStructure);

        //
        // info for 'ictg_rul_2' index.
        //
        indexColumns = new ArrayList ();
        indexStructure = new HashMap ();
        indexColumns.add("RUL_COMPANY_ID");
        indexColumns.add("RUL_NEXT_VERSION_ID");
        indexColumns.add("RUL_VERSION_ID");
        indexColumns.add("RUL_COLLAB_ID");
        indexColumns.add("RUL_SRC_CTG_ID");
        indexColumns.add("RUL_SRC_CTR_ID");
        indexColumns.add("RUL_NAME");
        indexColumns.add("RUL_ID");
        indexes.put ("ICTG_RUL_2", indexColumns);
        indexList.add ("ICTG_RUL_2");
        indexStructure.put ("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put ("DROP_STMT", "drop index ictg_rul_2;");
        indexStructure.put ("CREATE_STMT", "create index ictg_rul_2 on tctg_rul_inheritance_rule (\n         rul_company_id,\n         rul_next_version_id,\n         rul_version_id,\n         rul_collab_id,\n         rul_src_ctg_id,\n         rul_src_ctr_id,\n         rul_name,\n         rul_id\n )\n {0};");
        indexInfo.put ("ICTG_RUL_2", indexStructure);

        //
        // info for 'ictg_rul_3' index.
        //
        indexColumns = new ArrayList ();
        indexStructure = new HashMap ();
        indexColumns.add("RUL_COMPANY_ID");
        indexColumns.add("RUL_NEXT_VERSION_ID");
        indexColumns.add("RUL_VERSION_ID");
        indexColumns.add("RUL_COLLAB_ID");
        indexColumns.add("RUL_NAME");
        indexColumns.add("RUL_ID");
        indexes.put ("ICTG_RUL_3", indexColumns);
        indexList.add ("ICTG_RUL_3");
        indexStructure.put ("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put ("DROP_STMT", "drop index ictg_rul_3;");
        indexStructure.put ("CREATE_STMT", "create index ictg_rul_3 on tctg_rul_inheritance_rule (\n         rul_company_id,\n         rul_next_version_id,\n         rul_version_id,\n         rul_collab_id,\n         rul_name,\n         rul_id\n )\n {0};");
        indexInfo.put ("ICTG_RUL_3", indexStructure);
        // The key's columns are listed in constraint order (company, name, collab, next version),
        // not in table column order.
        indexColumns = new ArrayList ();
        indexColumns.add ("RUL_COMPANY_ID");
        indexColumns.add ("RUL_NAME");
        indexColumns.add ("RUL_COLLAB_ID");
        indexColumns.add ("RUL_NEXT_VERSION_ID");
        indexes.put ("RUL_0_UK", indexColumns);
        indexList.add ("RUL_0_UK");
    }


    public
    GenCtgRulInheritanceRuleTable ()
    {
        // empty body.
    }

    public String
    getTableName ()
    {
        return "tctg_rul_inheritance_rule";
    }

    public ArrayList
    getColumns ()
    {
        // Returns the static list itself rather than a copy.
        return tableColumns;
    }

    public HashMap
    getIndexes ()
    {
        return indexes;
    }

    public ArrayList
    getIndexList ()
    {
        return indexList;
    }

    //
    // returns - UNIQUE_KEY, UNIQUE_INDEX, NON_UNIQUE_INDEX.
    //
    public String
    getIndexType (String indexName)
    {
        // An unknown or wrong-case name finds no entry and yields null; isIndexUnique then returns
        // false.
        HashMap indexStructure = (HashMap) indexInfo.get (indexName);
        if (null != indexStructure)
            return (String) indexStructure.get ("TYPE");
        return null;
    }

    public boolean
    isIndexUnique (String indexName)
    {
        String type = getIndexType (indexName);
        // Only RUL_0_UK carries UNIQUE_KEY here, the four ictg_rul indexes are NON_UNIQUE_INDEX,
        // and no UNIQUE_INDEX entry exists, so only "RUL_0_UK" returns true.
        return "UNIQUE_INDEX".equals (type) || "UNIQUE_KEY".equals (type);
    }

    public ArrayList
    getIndexColumns (String indexName)
    {
        // Goes through getIndexes(), so for an unknown name it returns null rather than an empty
        // list.
        return (ArrayList) getIndexes ().get (indexName);
    }

    public String
    getDropSql ()
    {
        if (null != tableInfo)
            return (String) tableInfo.get ("DROP_STMT");
        return null;
    }

    public String
    getCreateSql ()
    {
        if (null != tableInfo)
            return (String) tableInfo.get ("CREATE_STMT");
        return null;
    }

    public String
    getSynonymSql ()
    {
        if (null != tableInfo)
            return (String) tableInfo.get ("SYNONYM_STMT");
        return null;
    }

    public String
    getIndexDropSql (String indexName)
    {
        // Same lookup as getIndexType; returns null when the name is not registered.
        HashMap indexStructure = (HashMap) indexInfo.get (indexName);
        if (null != indexStructure)
            return (String) indexStructure.get ("DROP_STMT");
        return null;
    }

    public String
    getIndexCreateSql (String indexName)
    {
        // The returned CREATE text still holds its {0} placeholder.
        HashMap indexStructure = (HashMap) indexInfo.get (indexName);
        if (null != indexStructure)
            return (String) indexStructure.get ("CREATE_STMT");
        return null;
    }


    //
    // RsProcessor methods.
    //

    public static IRsProcessor
    inst ()
    {
        return _inst;
    }

    public Object
    process (AustinContext ctx, ResultSet rs)
    throws
        AustinException
    ,   SQLException
    {
        ArrayList  results = new ArrayList ();
        Object o = null;
        int i = 0;

        // beginIteration and endIteration bracket the row loop. An SQLException from rs.next or
        // processRecord leaves the method before endIteration is reached.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            o = processRecord (ctx, rs);
            // processRecord builds an object for every row, so the array has one element per row;
            // an empty ResultSet gives a zero-length array.
            if (o != null)
              results.add (o);
        }

        // The array comes back as Object, and callers cast it to GenCtgRulInheritanceRule[].
        Object [] res = results.toArray (_arrayTypeObj);
        ctx.getPerfLog().endIteration ("RsProcessor::ReadingResultSet");
        return res;
    }

    static public GenCtgRulInheritanceRule
    processRecord (AustinContext ctx, ResultSet rs)
    throws
        AustinException
    ,   SQLException
    {
        int intVal = 0;
        String strVal = null;

        // Reads columns by position 1 to 8 in table order. getInt returns 0 for SQL NULL, so
        // wasNull is checked only when 0 comes back, right after that column's own getInt, because
        // wasNull reports the last column read. Example: NULL in column 2 gives 0, wasNull true,
        // id -1; a stored 0 gives wasNull false, id 0. getString returns null for NULL, which
        // becomes "".
        GenCtgRulInheritanceRule rowValue =
        new GenCtgRulInheritanceRule
            (
                (intVal = rs.getInt (1)) == 0 ? (rs.wasNull () ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal
            ,   (intVal = rs.getInt (2)) == 0 ? (rs.wasNull () ? ID_DEFAULT_VALUE : intVal) : intVal
            ,   (strVal = rs.getString (3)) == null ? (NAME_DEFAULT_VALUE) : strVal
            ,   (intVal = rs.getInt (4)) == 0 ? (rs.wasNull () ? SRC_CTG_ID_DEFAULT_VALUE : intVal) : intVal
            ,   (intVal = rs.getInt (5)) == 0 ? (rs.wasNull () ? SRC_CTR_ID_DEFAULT_VALUE : intVal) : intVal
            ,   (intVal = rs.getInt (6)) == 0 ? (rs.wasNull () ? COLLAB_ID_DEFAULT_VALUE : intVal) : intVal
            ,   (intVal = rs.getInt (7)) == 0 ? (rs.wasNull () ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal
            ,   (intVal = rs.getInt (8)) == 0 ? (rs.wasNull () ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal
            );
        return rowValue;
    }

    public static GenCtgRulInheritanceRule []
    execDynQuery (AustinContext ctx, String query)
    throws
        AustinException
    {
        // The query text runs as given, with no bind parameters. Its select list must give the
        // eight columns in table order, because processRecord reads them by position.
        return (GenCtgRulInheritanceRule []) ctx.getDBContext ().newQuery (query).execute (GenCtgRulInheritanceRuleTable.inst ());
    }



    //
    // AUTO generated code.
    //

    /**  Auto-generated code.
    @param ctx   Austin Context object.
    @param argVal   GenCtgRulInheritanceRule object.
    @exception AustinException   error happened during query execution.
    **/

    public static int
    insert (AustinContext ctx, GenCtgRulInheritanceRule argVal)
    throws
        AustinException
    {
        GenCtgRulInheritanceRule value = argVal;

        String error = "Failed to insert 'GenCtgRulInheritanceRule' object.";
        // Unlike insertAll, id is left out, giving six ints: company, src ctg, src ctr, collab,
        // version, next version. The name goes separately in asParams.
        int [] aiParams = new int []
        {
        value.getCompanyId(), value.getSrcCtgId(), value.getSrcCtrId(), value.getCollabId(), value.getVersionId(), value.getNextVersionId()
                    };


        String [] asParams = new String []
        {
    value.getName()
        };
        int resUpd = 0;

        {
        resUpd = ctx.getDBContext ().executeUpdate (QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_INSERT, aiParams, asParams, error);
        // No affected row counts as failure and raises AustinException with the same message;
        // otherwise the update count is returned.
        if (resUpd == 0)
            throw new AustinException (error);
        }

        return resUpd;
    }


    /**  Auto-generated code.
    @param ctx   Austin Context object.
    @param argVal   GenCtgRulInheritanceRule object.
    @exception AustinException   error happened during query execution.
    **/

    public static int
    insertAll (AustinContext ctx, GenCtgRulInheritanceRule argVal)
    throws
        AustinException
    {
        String error = "Failed to insert 'GenCtgRulInheritanceRule' object using insertAll().";
        GenCtgRulInheritanceRule value = argVal;

        int [] aiParams = new int []
        {
        value.getCompanyId(), value.getId(), value.getSrcCtgId(), value.getSrcCtrId(), value.getCollabId(), value.getVersionId(), value.getNextVersionId()
                    };


        String [] asParams = new String []
        {
    value.getName()
        };
        int resUpd = 0;

        {
        resUpd = ctx.getDBContext ().executeUpdate (QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_INSERTALL, aiParams, asParams, error);
        if (resUpd == 0)
            throw new AustinException (error);
        }

        return resUpd;
    }


    /**  Auto-generated code.
    @param ctx   Austin Context object.
    @exception AustinException   error happened during query execution.
    **/

    static public int
    getSequence (AustinContext ctx)
    throws
        AustinException
    {

        String error = "Failed to get sequence for 'GenCtgRulInheritanceRule'";

        // Takes no parameters; Int1DProcessor yields an int array of the values read.
        IQuery q = ctx.getDBContext ().
                    newQuery (QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETSEQUENCE, null, null);
        q.setErrMsg (error);
        int [] res = (int []) q.execute (Int1DProcessor.inst ());
        // A result with no value or with several values throws instead of returning one, so
        // callers always get a single int or an exception.
        if (res.length != 1) // exactly one value expected.
            throw new AustinException (error);
        return res [0];
    }


    public static GenCtgRulInheritanceRule []
    getByCompanyId (
        AustinContext ctx
        , int companyId
            , int collabId
            , int versionId
            , int nextVersionId)
    throws
        AustinException
    {
        // Parameter order is company, collab, version, next version. The result is an array, and
        // it may be empty.
        int [] aiParams = new int [] {companyId, collabId, versionId, nextVersionId};
        String [] asParams = null;
        String error = "Failed to execute 'getByCompanyId' on 'GenCtgRulInheritanceRule'.";
        IQuery q = ctx.getDBContext ().newQuery (QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYCOMPANYID, aiParams, asParams);
        q.setErrMsg (error);
        GenCtgRulInheritanceRule [] res = (GenCtgRulInheritanceRule []) q.execute (GenCtgRulInheritanceRuleTable.inst ());
        return res;
    }


    public static GenCtgRulInheritanceRule
    getByIdVersion (
        AustinContext ctx
        , int id
            , int versionId
            , int nextVersionId)
    throws
        AustinException
    {
        // Only id and the two version ids are bound; the company id is not part of this lookup.
        int [] aiParams = new int [] {id, versionId, nextVersionId};
        String [] asParams = null;
        String error = "Failed to execute 'getByIdVersion' on 'GenCtgRulInheritanceRule'.";
        IQuery q = ctx.getDBContext ().newQuery (QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYIDVERSION, aiParams, asParams);
        q.setErrMsg (error);
        GenCtgRulInheritanceRule [] res = (GenCtgRulInheritanceRule []) q.execute (GenCtgRulInheritanceRuleTable.inst ());
        // More than one match throws, and none returns null, so callers must handle a null result.
        if (res.length > 1) // at most one record expected.
            throw new AustinException ("Too many values returned by GenCtgRulInheritanceRule.getByIdVersion(...).");
        if (res.length == 1)
            return res [0];
        else
            return null;
    }


    public static GenCtgRulInheritanceRule []
    getByCompanyIdNextVersion (
        AustinContext ctx
        , int companyId
            , int nextVersionId)
    throws
        AustinException
    {
        // Binds only company and next version id, so it can return rows from every collaboration
        // in that company.
        int [] aiParams = new int [] {companyId, nextVersionId};
        String [] asParams = null;
        String error = "Failed to execute 'getByCompanyIdNextVersion' on 'GenCtgRulInheritanceRule'.";
        IQuery q = ctx.getDBContext ().newQuery (QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYCOMPANYIDNEXTVERSION, aiParams, asParams);
        q.setErrMsg (error);
        GenCtgRulInheritanceRule [] res = (GenCtgRulInheritanceRule []) q.execute (GenCtgRulInheritanceRuleTable.inst ());
        return res;
    }


    public static GenCtgRulInheritanceRule
    getByNameVersion (
        AustinContext ctx
        , int companyId
                , String name
            , int collabId
            , int versionId
            , int nextVersionId)
    throws
        AustinException
    {
        // These bindings cover the unique key's columns (company, name, collab, next version) plus
        // versionId, yet more than one row still throws rather than being trusted away.
        int [] aiParams = new int [] {companyId, collabId, versionId, nextVersionId};
        String [] asParams = new String [] {name};
        String error = "Failed to execute 'getByNameVersion' on 'GenCtgRulInheritanceRule'.";
        IQuery q = ctx.getDBContext ().newQuery (QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYNAMEVERSION, aiParams, asParams);
        q.setErrMsg (error);
        GenCtgRulInheritanceRule [] res = (GenCtgRulInheritanceRule []) q.execute (GenCtgRulInheritanceRuleTable.inst ());
        if (res.length > 1) // at most one record expected.
            throw new AustinException ("Too many values returned by GenCtgRulInheritanceRule.getByNameVersion(...).");
        if (res.length == 1)
            return res [0];
        else
            return null;
    }


    //
    // retrieve records to represent list of inheritance rules for object
    // identified by source object id (rul_src_ctg_id and rul_src_ctr_id).
    //
    public static GenCtgRulInheritanceRule []
    getBySrcObjectId (
        AustinContext ctx
        , int srcCtgId
            , int srcCtrId
            , int versionId
            , int nextVersionId)
    throws
        AustinException
    {
        // Parameter order is src ctg, src ctr, version, next version; the matching rows come back
        // as an array, possibly empty.
        int [] aiParams = new int [] {srcCtgId, srcCtrId, versionId, nextVersionId};
        String [] asParams = null;
        String error = "Failed to execute 'getBySrcObjectId' on 'GenCtgRulInheritanceRule'.";
        IQuery q = ctx.getDBContext ().newQuery (QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYSRCOBJECTID, aiParams, asParams);
        q.setErrMsg (error);
        GenCtgRulInheritanceRule [] res = (GenCtgRulInheritanceRule []) q.execute (GenCtgRulInheritanceRuleTable.inst ());
        return res;
    }


    //
    // delete all records related to supplied object id.
    // (catalog or category).
    //
    public static int
    delBySrcObjectId (
        AustinContext ctx
        , int srcCtgId
            , int srcCtrId
            , int versionId
            , int nextVersionId)
    throws
        AustinException
    {
        int [] aiParams = new int [] {srcCtgId, srcCtrId, versionId, nextVersionId};
        String [] asParams = null;
        String error = "Failed to execute 'delBySrcObjectId' on 'GenCtgRulInheritanceRule'.";
        // Unlike insert, zero deleted rows is not an error here; the count is returned as is.
        int resUpd = ctx.getDBContext ().executeUpdate (QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_DELBYSRCOBJECTID, aiParams, asParams, error);
        return resUpd;
    }


    //
    // delete records by company id, rule id and version.
    //
    public static int
    delByIdVersion (
        AustinContext ctx
        , int companyId
                , int id
            , int versionId
            , int nextVersionId)
    throws
        AustinException
    {
        // Binds the company id ahead of the rule id, unlike getByIdVersion, which binds the rule
        // id alone.
        int [] aiParams = new int [] {companyId, id, versionId, nextVersionId};
        String [] asParams = null;
        String error = "Failed to execute 'delByIdVersion' on 'GenCtgRulInheritanceRule'.";
        int resUpd = ctx.getDBContext ().executeUpdate (QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_DELBYIDVERSION, aiParams, asParams, error);
        return resUpd;
    }


    //
    // delete rule by id.
    //
    public static int
    delByRuleId (
        AustinContext ctx
        , int id)
    throws
        AustinException
    {
        // Binds only the rule id, with no version or company values.
        int [] aiParams = new int [] {id};
        String [] asParams = null;
        String error = "Failed to execute 'delByRuleId' on 'GenCtgRulInheritanceRule'.";
        int resUpd = ctx.getDBContext ().executeUpdate (QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_DELBYRULEID, aiParams, asParams, error);
        return resUpd;
    }


}
