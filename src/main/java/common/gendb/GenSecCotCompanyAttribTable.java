/*
 * Maps rows of the tsec_cot_company_attrib table (company id, attribute name, attribute value) to
 * GenSecCotCompanyAttrib objects and writes them back. A static initializer fills column
 * descriptions and DDL text, which the IGenDBTable getters return. Fetch methods build string
 * parameter arrays, get a query from the context's DB context and execute it with the shared
 * singleton as IRsProcessor. That processor's process loop turns each row into an object through
 * processRecord and returns them as a typed array. Insert, update and delete pass their parameters
 * to executeUpdate, and a company id of Long.MIN_VALUE is sent as SQL null.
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

/** A generated class for interfacing with the TSEC_COT_COMPANY_ATTRIB table. */
public class GenSecCotCompanyAttribTable implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenSecCotCompanyAttribTable.class.getName());
   /**
    * By the casts below, indexes maps an index name to an ArrayList of its columns, and indexInfo
    * maps an index name to a HashMap holding TYPE, DROP_STMT and CREATE_STMT entries; nothing in
    * this class adds to either map.
    */
   public static HashMap indexes = new HashMap();
   public static ArrayList indexList = new ArrayList();
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   public static HashMap indexInfo = new HashMap();
   static {
     {
      // Each column is described by a map with NAME, TYPE and LENGTH keys, listed in table order;
      // for the bigint column LENGTH holds precision and scale as "10, 0".
      HashMap info = new HashMap();
      info.put("NAME", "cot_company_id");
      info.put("TYPE", "bigint");
      info.put("LENGTH", "10, 0");
      tableColumns.add(info);
    }
    {
      HashMap info = new HashMap();
      info.put("NAME", "cot_attrib_name");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "100");
      tableColumns.add(info);
    }
    {
      HashMap info = new HashMap();
      info.put("NAME", "cot_attrib_value");
      info.put("TYPE", "varchar");
      info.put("LENGTH", "3000");
      tableColumns.add(info);
    }
    // Table Info
    tableInfo.put("DROP_STMT", "\n drop table tsec_cot_company_attrib;");
    // The {0} after the column list is left in place here; this class never substitutes it, so a
    // caller must fill it in before running the statement.
    tableInfo.put("CREATE_STMT", "\n create table tsec_cot_company_attrib\n ( \n     cot_company_id                bigint,\n     cot_attrib_name               varchar(100),\n     cot_attrib_value              varchar(3000)\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym cot;\n create synonym cot for tsec_cot_company_attrib;\n \n ");
    
  }
  
  public String getTableName()
   {
      return "tsec_cot_company_attrib";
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
  
   public String getIndexType(String indexName)
   {
     // An unknown index name yields null, so isIndexUnique reports false for it.
     HashMap indexStructure = (HashMap) indexInfo.get(indexName);
     if ( null != indexStructure )
     {
       return (String) indexStructure.get("TYPE"); 
     }
     return null;
   }
   
   public boolean isIndexUnique(String indexName)
   {
     String type = getIndexType(indexName);
     // Calling equals on the literals lets a null type give false instead of throwing.
     return "UNIQUE_INDEX".equals(type) ||   "UNIQUE_KEY".equals(type);
   }
  
   public ArrayList getIndexColumns(String indexName)
   {
     // Returns null for an index name that is not in the map.
     return (ArrayList)getIndexes().get(indexName);
   }
  
   public String getDropSql()
   { 
      // tableInfo is public and non-final, so this check covers it being reassigned to null;
      // otherwise the stored statement text is returned.
      if ( null != tableInfo )
      {
       return (String)tableInfo.get("DROP_STMT"); 
      }
      return null; 
   }
   
   public String getCreateSql()
   { 
      if ( null != tableInfo )
      { 
       return (String)tableInfo.get("CREATE_STMT"); 
      }
      return null; 
   }
   
   public String getSynonymSql()
   { 
      if ( null != tableInfo )
      {
       return (String)tableInfo.get("SYNONYM_STMT");
      }
      return null; 
   }
   
   public String getIndexDropSql(String indexName)
   {
     HashMap indexStructure = (HashMap) indexInfo.get(indexName);
     if ( null != indexStructure )
     {
      return (String) indexStructure.get("DROP_STMT");
     }
     return null;
   }
   
   public String getIndexCreateSql(String indexName)
   {
     HashMap indexStructure = (HashMap) indexInfo.get(indexName);
     if ( null != indexStructure )
     {
      return (String) indexStructure.get("CREATE_STMT");
     }
     return null;
   }
   /**
    * toArray in process takes its result's runtime type from this array, which lets callers cast
    * the returned Object to GenSecCotCompanyAttrib[].
    */
   private Object[] _arrayTypeObj = GenSecCotCompanyAttrib.EMPTY_ARRAY;
   /**
    * Stateless shared processor that every fetch method passes to IQuery.execute.
    */
   private static GenSecCotCompanyAttribTable _inst = new GenSecCotCompanyAttribTable();
   
   public static IRsProcessor inst() 
   { 
   	return _inst;
   }
   
   /** To process the result set as an array of GenSecCotCompanyAttrib objects. */
   public Object process( AustinContext ctx , java.sql.ResultSet rs) throws AustinException, java.sql.SQLException 
   {
   	int i=0;
   	ArrayList results = new ArrayList();
      
   	ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
   	while (rs.next()) 
      {
         i++;
         Object o = processRecord(ctx, rs);
         if ( o != null )
         {
            results.add(o);
         }   		
   	}
   	
   	// Rows are collected in result-set order, so the array keeps the query's ordering; an empty
   	// result gives an empty typed array rather than null.
   	Object res = results.toArray(_arrayTypeObj);
   	ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
   	
   	return res;
   }
   
   /** To process a specific record at the current cursor position in the ResultSet (as a GenSecCotCompanyAttrib object). */
   public static GenSecCotCompanyAttrib processRecord( AustinContext ctx , java.sql.ResultSet rs) throws AustinException, java.sql.SQLException 
   {
      GenSecCotCompanyAttrib rowValue;
      
      // Set the object instance's properties.
      String strVal;
      // Columns are read by position, so any query handled here must select id, name and value in
      // that order. SQL null becomes the matching default: a null id gives -1, and "42" gives 42L.
      // A non-numeric id makes Long.parseLong throw NumberFormatException.
      rowValue = 
        new GenSecCotCompanyAttrib
        ((( strVal = rs.getString(1)) == null) ? COMPANY_ID_DEFAULT_VALUE   : Long.parseLong("" + strVal + ""),
        ((strVal = rs.getString(2)) == null) ? ATTRIB_NAME_DEFAULT_VALUE   : strVal,
        ((strVal = rs.getString(3)) == null) ? ATTRIB_VALUE_DEFAULT_VALUE   : strVal);
      return rowValue;
   }
   
   /** To execute a dynamic SQL query and process its result set. */
   public static GenSecCotCompanyAttrib[] execDynQuery( AustinContext ctx , String query) throws AustinException
   {
   	// The query text is run as given, and its result goes through the same positional row mapping
   	// as the named queries.
   	return (GenSecCotCompanyAttrib[])(ctx.getDBContext().newQuery(query).execute(inst()));
   }
   
   // -- Exec Query Statement
   public static int insert(AustinContext ctx, GenSecCotCompanyAttrib argVal) throws AustinException
   {
      GenSecCotCompanyAttrib value = argVal;
      String error = "Failed to insert 'GenSecCotCompanyAttrib' object.";
      int[] aiParams = null;
      // All parameters travel as strings in id, name, value order. An id equal to Long.MIN_VALUE
      // becomes null, and any other id becomes its decimal text.
      String[] asParams = {((value.getCompanyId() == Long.MIN_VALUE) ? null  : "" + value.getCompanyId() + ""),value.getAttribName(),value.getAttribValue()};
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_INSERT, aiParams, asParams, error);
      // Check to see if the insertion was successful.
      if (resUpd == 0) {
         // Zero affected rows counts as failure, and the exception reuses the message given to
         // executeUpdate.
         throw new AustinException(error);
      }
      return resUpd;
   }
   
   // -- Exec Query Statement
   public static int delByCompany(AustinContext ctx, long companyId) throws AustinException
   {
      int[] aiParams = null;
      // Unlike insert and update, deleting zero rows is not an error; the affected-row count is
      // returned as is.
      String[] asParams = {((companyId == Long.MIN_VALUE) ? null  : "" + companyId + "")};
      
      String error = "Failed to execute 'delByCompany' on 'GenSecCotCompanyAttrib'.";
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_DELBYCOMPANY, aiParams, asParams, error);
      return resUpd;
   }
   
   // -- Exec Query Statement
   public static int delByCompanyAttribName(AustinContext ctx, long companyId, String attribName) throws AustinException
   {
      int[] aiParams = null;
      String[] asParams = {((companyId == Long.MIN_VALUE) ? null  : "" + companyId + ""),attribName};
      
      String error = "Failed to execute 'delByCompanyAttribName' on 'GenSecCotCompanyAttrib'.";
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_DELBYCOMPANYATTRIBNAME, aiParams, asParams, error);
      return resUpd;
   }
   
   // -- Fetch Query Statement
   public static GenSecCotCompanyAttrib[] getByCompany( AustinContext ctx , long companyId) throws AustinException
   {
   	int[] aiParams = null;
   	String[] asParams = {
   		((companyId == Long.MIN_VALUE) ? null  : "" + companyId + "")
   	};
   	String error = "Failed to execute 'getByCompany' on 'GenSecCotCompanyAttrib'.";
   	IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_GETBYCOMPANY, aiParams, asParams);
   	q.setErrMsg(error);
   	
   	GenSecCotCompanyAttrib[] res = (GenSecCotCompanyAttrib[])(q.execute(inst()));
   	
   	return res;
   }
   
   // -- Fetch Query Statement
   public static GenSecCotCompanyAttrib getByCompanyAttribName( AustinContext ctx , long companyId, String attribName) throws AustinException
   {
   	int[] aiParams = null;
   	String[] asParams = {
   		((companyId == Long.MIN_VALUE) ? null  : "" + companyId + ""),
   		attribName
   	};
   	String error = "Failed to execute 'getByCompanyAttribName' on 'GenSecCotCompanyAttrib'.";
   	IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_GETBYCOMPANYATTRIBNAME, aiParams, asParams);
   	q.setErrMsg(error);
   	
   	GenSecCotCompanyAttrib[] res = (GenSecCotCompanyAttrib[])(q.execute(inst()));
   	
   	// At most one row is expected for an id and name pair. Two or more rows throw, and no row
   	// returns null.
   	if (res.length > 1) {
   		throw new AustinException("Too many values returned by GenSecCotCompanyAttrib.getByCompanyAttribName(...).");
   	} else if (res.length == 1) {
        return res[0];
    } else {
        return null;
    }
   }
   
   // -- Exec Query Statement
   public static int update( AustinContext ctx , GenSecCotCompanyAttrib value) throws AustinException
   {
   	int[] aiParams = null;
   	// The new value comes first and the key pair (id, name) after it, unlike insert; this order
   	// must match the placeholders of the UPDATE query.
   	String[] asParams = {
   		value.getAttribValue(),
            ((value.getCompanyId() == Long.MIN_VALUE) ? null  : "" + value.getCompanyId() + ""),value.getAttribName()
   	};
   	String error = "Failed to execute 'update' on 'GenSecCotCompanyAttrib'.";
   
   	int resUpd = 0;
   	resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_UPDATE, aiParams, asParams, error);
   	// Check to see if updating was successful.
   	if (resUpd == 0) {
   		// An id and name pair that matches no row makes the update throw rather than insert a new
   		// row.
   		throw new AustinException(error);
   	}
   	
   	return resUpd;
   	
   }
   
   /** Default values used when a column of the result set is null. */
   public static long COMPANY_ID_DEFAULT_VALUE = -1;
   /**
    * These public, non-final defaults apply to every processRecord call. A null id read back
    * becomes -1, not the Long.MIN_VALUE that the write methods turn into null, so writing such an
    * object back stores -1.
    */
   public static String ATTRIB_NAME_DEFAULT_VALUE = "";
   public static String ATTRIB_VALUE_DEFAULT_VALUE = "";
   
}
