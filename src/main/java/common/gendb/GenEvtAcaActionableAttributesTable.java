/*
 * Maps rows of the tevt_aca_actionable_attributes table to GenEvtAcaActionableAttributes objects
 * and back, and describes that table's schema. The static query methods hand the shared singleton
 * to the database layer, which drives process; process calls processRecord once per row and
 * gathers the results into a typed array. Inserts and deletes go through executeUpdate with named
 * queries from QueryXML, passing int and String parameters as separate arrays. The schema text
 * (columns, DDL, index definitions) lives in static maps filled by the static blocks at the end
 * and is read through the IGenDBTable getters.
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

public class GenEvtAcaActionableAttributesTable
   implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenEvtAcaActionableAttributesTable.class.getName());

   /**
    * The runtime type of this array decides the element type of the array process returns, which
    * is what lets execDynQuery and getByActionableId cast the result to
    * GenEvtAcaActionableAttributes[].
    */
   private Object[] _arrayTypeObj = GenEvtAcaActionableAttributes.EMPTY_ARRAY;

   /**
    * One shared, stateless instance serves as the result-set processor for every query this class
    * issues.
    */
   private static GenEvtAcaActionableAttributesTable _inst =
                     new GenEvtAcaActionableAttributesTable();

   /**
    * Values stored in place of SQL NULL when processRecord reads a row.
    */
   public static int ACTIONABLE_ID_DEFAULT_VALUE = -1;
   public static int CMP_ID_DEFAULT_VALUE = -1;
   public static String NAME_DEFAULT_VALUE = "";
   public static String VALUE_DEFAULT_VALUE = "";
   public String getTableName()
   {
      return "tevt_aca_actionable_attributes";
   }
   public ArrayList getColumns()
   {
      return tableColumns;
   }
   public HashMap getIndexes()
   {
      return indexes;
   }
   public ArrayList getIndexList()
   {
      return indexList;
   }
   /**
    * Looks the name up in indexInfo, so an unknown name yields null; the only registered name is
    * the upper-case "ACA_0_PK".
    */
   public String getIndexType(String indexName)
   {
      String ret = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
      {
         ret = (String)indexStructure.get("TYPE");
      }
      return ret;
   }
   /**
    * Only UNIQUE_INDEX and UNIQUE_KEY count as unique; "ACA_0_PK" has type PRIMARY_KEY, so it
    * returns false here, as does any unknown name.
    */
   public boolean isIndexUnique(String indexName)
   {
      boolean ret = false;
      String type = getIndexType(indexName);
      if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
      {
         ret = true;
      }
      return ret;
   }
   /**
    * Returns null for a name not in indexes; keys are the upper-case index names.
    */
   public ArrayList getIndexColumns(String indexName)
   {
      return (ArrayList)getIndexes().get(indexName);
   }
   /**
    * tableInfo is filled by a static block, so these getters return the stored statement text
    * rather than null.
    */
   public String getDropSql()
   {
      String ret = null;
      if (null != tableInfo)
      {
         ret = (String)tableInfo.get("DROP_STMT");
      }
      return ret;
   }
   public String getCreateSql()
   {
      String ret = null;
      if (null != tableInfo)
      {
         ret = (String)tableInfo.get("CREATE_STMT");
      }
      return ret;
   }
   public String getSynonymSql()
   {
      String ret = null;
      if (null != tableInfo)
      {
         ret = (String)tableInfo.get("SYNONYM_STMT");
      }
      return ret;
   }
   public String getIndexDropSql(String indexName)
   {
      String ret = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
      {
         ret = (String)indexStructure.get("DROP_STMT");
      }
      return ret;
   }
   public String getIndexCreateSql(String indexName)
   {
      String ret = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
      {
         ret = (String)indexStructure.get("CREATE_STMT");
      }
      return ret;
   }
   public static IRsProcessor inst()
   {
      return _inst;
   }

   /**
    * The perf-log iteration is opened before the loop and closed only after the array is built;
    * rows for which processRecord returns null are skipped.
    */
   public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
   {
      ArrayList results = new ArrayList();
      int i = 0;
      ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );

      while (rs.next())
      {
         ++i;
         Object o = processRecord(ctx, rs);
         if (o != null)
         {
            results.add(o);
         }
      }
      Object res = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
      return res;
   }

   /**
    * Columns are read by position, so any query fed to this processor must select id, cmp id,
    * name, value in that order. getInt returns 0 for SQL NULL, so wasNull is checked right after
    * each read to tell them apart: a NULL actionable id becomes -1, while a stored 0 stays 0.
    */
   public static GenEvtAcaActionableAttributes processRecord(AustinContext ctx,
                                                ResultSet rs)
      throws AustinException, SQLException
   {
      int intVal;
      String strVal;

      GenEvtAcaActionableAttributes rowValue = new GenEvtAcaActionableAttributes(
            (intVal = rs.getInt(1)) == 0?(rs.wasNull()?ACTIONABLE_ID_DEFAULT_VALUE:intVal):intVal,
            (intVal = rs.getInt(2)) == 0?(rs.wasNull()?CMP_ID_DEFAULT_VALUE:intVal):intVal,
            (strVal = rs.getString(3)) == null?NAME_DEFAULT_VALUE:strVal,
            (strVal = rs.getString(4)) == null?VALUE_DEFAULT_VALUE:strVal
         );
      return rowValue;
   }

   /**
    * Runs caller-supplied SQL text; the selected columns must follow the order processRecord
    * expects.
    */
   public static GenEvtAcaActionableAttributes[] execDynQuery(AustinContext ctx, String query)
       throws AustinException
   {
      return (GenEvtAcaActionableAttributes[])ctx.getDBContext().newQuery( query ).execute( inst() );
   }
   /**
    * A result of zero affected rows is turned into an AustinException with the same message passed
    * to executeUpdate.
    */
   public static int insert(AustinContext ctx, GenEvtAcaActionableAttributes argVal)
      throws AustinException
   {
      GenEvtAcaActionableAttributes value = argVal;
      String error = "Failed to insert 'GenEvtAcaActionableAttributes' object.";
      int[] aiParams = new int[] {
                     value.getActionableId(),
                     value.getCmpId()
                  };
      String[] asParams = new String[] {
                     value.getName(),
                     value.getValue()
                  };
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(
                  QueryXML.GEN_EVT_ACA_ACTIONABLE_ATTRIBUTES_INSERT,
                  aiParams, asParams, error);
      if (resUpd == 0)
      {
         throw new AustinException(error);
      }
      return resUpd;
   }

   /**
    * Unlike insert, zero affected rows is returned rather than thrown. The parameter array puts
    * cmpId before actionableId.
    */
   public static int delByActionableId(AustinContext ctx,
      int cmpId,
      int actionableId)
      throws AustinException
   {
     int[] aiParams =  new int[] {
                        cmpId,
                        actionableId
                     };
     String[] asParams = null;
     String error = "Failed to execute 'delByActionableId' on 'GenEvtAcaActionableAttributes'.";
     int resUpd = 0;
     resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ACA_ACTIONABLE_ATTRIBUTES_DELBYACTIONABLEID,
                  aiParams,
                  asParams, error);
       return resUpd;
   }

   /**
    * Parameters go in the same cmpId-then-actionableId order as delByActionableId; the error text
    * is attached to the query before it runs.
    */
   public static GenEvtAcaActionableAttributes[] getByActionableId(AustinContext ctx,
      int cmpId,
      int actionableId)
      throws AustinException
   {
     int[] aiParams =  new int[] {
                        cmpId,
                        actionableId
                     };
     String[] asParams = null;
     String error = "Failed to execute 'getByActionableId' on 'GenEvtAcaActionableAttributes'.";
     IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ACA_ACTIONABLE_ATTRIBUTES_GETBYACTIONABLEID,
                  aiParams,
                  asParams);
     q.setErrMsg(error);
     GenEvtAcaActionableAttributes[] res = (GenEvtAcaActionableAttributes[])q.execute(inst());
    return res;
  }

   /**
    * These maps must stay above the static blocks below, which fill them; Java runs static
    * initializers in textual order.
    */
   public static HashMap indexes = new HashMap();
   public static ArrayList indexList = new ArrayList();
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   public static HashMap indexInfo = new HashMap();
   /**
    *  Index Structure
    */
   static
   {
      // Index keys are stored upper-case while the SQL text uses the lower-case constraint name.
      HashMap indexStructure;
      indexStructure = new HashMap();
      indexStructure.put("TYPE","PRIMARY_KEY");
      indexStructure.put("DROP_STMT","alter table tevt_aca_actionable_attributes drop \n     constraint aca_0_pk;");
      indexStructure.put("CREATE_STMT","alter table tevt_aca_actionable_attributes add \n     constraint aca_0_pk\n         primary key (aca_actionable_id);");
      indexInfo.put("ACA_0_PK", indexStructure);
   }

   /**
    *  Table structure
    */
   static
   {
      // Each column is a map of NAME, TYPE and LENGTH, added in the same order processRecord reads
      // the result columns.
      HashMap info;
      info = new HashMap();
      info.put("NAME", "aca_actionable_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "aca_cmp_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "aca_name");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "aca_value");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "3000");
      tableColumns.add(info);
      tableInfo.put("DROP_STMT","\n drop table tevt_aca_actionable_attributes;");
      // The {0} placeholder is kept in the stored text and returned as is by getCreateSql.
      tableInfo.put("CREATE_STMT",
         "\n create table tevt_aca_actionable_attributes\n ( \n     aca_actionable_id             bigint not null,\n     aca_cmp_id                    bigint,\n     aca_name                      varchar(100),\n     aca_value                     varchar(3000),\n     constraint aca_0_pk\n         primary key (aca_actionable_id)\n ) {0};\n \n ");
      tableInfo.put("SYNONYM_STMT",
         "\n drop synonym aca;\n create synonym aca for tevt_aca_actionable_attributes;\n \n ");
   }

   /**
    *  Index based info
    */
   static
   {
      ArrayList indexColumns;
      indexColumns = new ArrayList();
   // The primary key covers the single aca_actionable_id column, matching the constraint in the
   // create statement.
   indexColumns.add("ACA_ACTIONABLE_ID");
      indexes.put("ACA_0_PK",indexColumns);
   indexList.add("ACA_0_PK");
   }

}
