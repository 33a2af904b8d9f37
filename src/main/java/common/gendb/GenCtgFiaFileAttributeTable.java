/*
 * Maps rows of the tctg_fia_file_attribute table to GenCtgFiaFileAttribute objects and describes
 * that table's columns, DDL and index for generic table tooling. Static helpers bind int and
 * String parameters to named QueryXML statements and run them through the context's DB context,
 * passing the shared instance from inst() as the row processor for reads. That processor's process
 * walks the ResultSet, turns each row into an object with processRecord, and returns a typed array
 * that the helpers cast. Table metadata lives in public static maps filled once by the static
 * initializer and read by the IGenDBTable methods.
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

//IRsProcessor - extracts Class instance from result set
//IGenDBTable - provides information about specific database table
public class GenCtgFiaFileAttributeTable
   implements IRsProcessor, IGenDBTable
{
	// Type information for returned arrays
	private Object[] _arrayTypeObj = GenCtgFiaFileAttribute.EMPTY_ARRAY;
	// instance for static members access
	private static GenCtgFiaFileAttributeTable _inst = new GenCtgFiaFileAttributeTable();
	///////////////////////
	//IGenDBTable methods//
	///////////////////////
	
	   
	public String getTableName()
	   { return "tctg_fia_file_attribute"; }
	
	/**
	 * Each element is a HashMap with NAME, TYPE and LENGTH keys, in table column order.
	 */
	public ArrayList getColumns()
	   { return tableColumns; }
	
	/**
	 * Keys are upper-case index names mapped to lists of upper-case column names.
	 */
	public HashMap getIndexes()
   		{ return indexes; }
	
	public ArrayList getIndexList()
		{ return indexList; }
	
	/**
	 * Index names are HashMap keys and are matched case-sensitively, so the stored upper-case form
	 * is needed; for example "ICTG_FIA_0" yields "NON_UNIQUE_INDEX" while "ictg_fia_0" yields
	 * null.
	 */
	public String getIndexType(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if( null != indexStructure )
			return (String) indexStructure.get("TYPE");
		return null;
	}
	
	/**
	 * Only the two unique type strings count, so both ICTG_FIA_0, typed NON_UNIQUE_INDEX, and an
	 * unknown name, typed null, give false.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		return ( "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) );
	}	
	
	/**
	 * Returns null for a name not present in indexes.
	 */
	public ArrayList getIndexColumns(String indexName)
		{ return ( ArrayList ) getIndexes().get(indexName); }
	
	public String getDropSql()
	{
		if( null != tableInfo )
			return (String) tableInfo.get("DROP_STMT");
		return null;
	}
	
	public String getCreateSql()
	{
		if( null != tableInfo )
			return (String) tableInfo.get("CREATE_STMT");
		return null;
	}
	
	public String getSynonymSql()
	{
		if( null != tableInfo)
			return (String) tableInfo.get("SYNONYM_STMT");
		return null;	
	}
	
	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if( null != indexStructure )
			return (String) indexStructure.get("DROP_STMT");
		return null;
	}
	
	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if( null != indexStructure )
			return (String) indexStructure.get("CREATE_STMT");
		return null;		
	}
	
	////////////////////////
	//IRsProcessor methods//
	////////////////////////
	
	public static IRsProcessor inst()
	{
		return _inst;
	}	

	/**
	 * Reads all remaining rows of rs. Passing _arrayTypeObj to toArray sets the runtime type of
	 * the result, which callers depend on when they cast it to GenCtgFiaFileAttribute[]; with no
	 * rows the result is an empty array.
	 */
	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
    int count = 0;

  		// The perf-log iteration is opened before reading and closed after the array is built, so
  		// the timed span covers the whole read.
  		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
       while(rs.next())
       {
       	count ++;
           	Object o = processRecord(ctx, rs);
       	if (o!=null) results.add(o);
       }
       Object res = results.toArray(_arrayTypeObj);
       ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");		
		
    return res;
	
	}
	
	/**
	 * Reads columns 1 to 4 by position, so the SELECT of each query used with this processor must
	 * list file id, company id, attribute name and attribute value in that order.
	 */
	public static GenCtgFiaFileAttribute processRecord( AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
   {
     	int intVal; String strVal; 
      // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0 to tell a
      // real 0 from NULL; a NULL file id becomes -1 and a stored 0 stays 0. getString returns null
      // for SQL NULL, which becomes the empty string default.
      GenCtgFiaFileAttribute rowValue =  new GenCtgFiaFileAttribute(
         ( 0!=(intVal = rs.getInt(1)) ||!rs.wasNull()) ? intVal : FILE_ID_DEFAULT_VALUE,
         ( 0!=(intVal = rs.getInt(2)) ||!rs.wasNull()) ? intVal : COMPANY_ID_DEFAULT_VALUE,
         ( null!=(strVal = rs.getString(3))) ? strVal : ATTRIBUTE_NAME_DEFAULT_VALUE,
         ( null!=(strVal = rs.getString(4))) ? strVal : ATTRIBUTE_VALUE_DEFAULT_VALUE
         );
 

			return rowValue;	

   }	
	
	//////////////////////////////
	//GenCtgFiaFileAttribute class members//
	//////////////////////////////
	
	//////////////////////
	//Dynamic query call//
	//////////////////////
	public static GenCtgFiaFileAttribute[] execDynQuery(AustinContext ctx, String query)
            throws AustinException
    {
        // The query text is run as given and must select the four columns in processRecord's
        // order.
        return (GenCtgFiaFileAttribute[]) ctx.getDBContext().newQuery( query ).execute(
                GenCtgFiaFileAttributeTable.inst());
    }	
	
	//////////////////////////////
	//Methods from QueryXML//
	//////////////////////////////

	public static int insert(AustinContext ctx, GenCtgFiaFileAttribute argVal)
		throws AustinException
    {
 				GenCtgFiaFileAttribute value = argVal;
  			 String error = "Failed to insert 'GenCtgFiaFileAttribute' object.";
    		// Here file id precedes company id, unlike the delete and get helpers, which bind
    		// company id first; each array's order has to match the placeholders of its own
    		// QueryXML statement.
    		int[] aiParams = { 
    					value.getFileId(),
    					value.getCompanyId() }; 
    		String[] asParams = { 
    					value.getAttributeName(),
    					value.getAttributeValue() }; 
        int resUpd = 0;
     			resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_INSERT, aiParams, asParams, error);
        if (resUpd==0) throw new AustinException(error);
        return resUpd;
    }


	public static int delByNameFile (AustinContext ctx,int companyId,int fileId,String attributeName)
 		throws AustinException
   {
            int[] aiParams = {companyId,fileId};
            String[]  asParams = {attributeName};
            String error = "Failed to execute 'delByNameFile' on 'GenCtgFiaFileAttribute'.";
            		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_DELBYNAMEFILE, aiParams, asParams, error);
            return resUpd;
   	} 
	public static int delByFile (AustinContext ctx,int companyId,int fileId)
 		throws AustinException
   {
            int[] aiParams = {companyId,fileId};
            String[]  asParams = null;
            String error = "Failed to execute 'delByFile' on 'GenCtgFiaFileAttribute'.";
            		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_DELBYFILE, aiParams, asParams, error);
            return resUpd;
   	} 
	/**
	 * Zero rows return null and more than one row throws, so callers must handle null for a
	 * missing attribute.
	 */
	public static GenCtgFiaFileAttribute getByNameFile (AustinContext ctx,int companyId,int fileId,String attributeName)
 		throws AustinException
   {
            int[] aiParams = {companyId,fileId};
            String[]  asParams = {attributeName};
            String error = "Failed to execute 'getByNameFile' on 'GenCtgFiaFileAttribute'.";
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_GETBYNAMEFILE, aiParams, asParams);
            q.setErrMsg(error);
            GenCtgFiaFileAttribute[] res = (GenCtgFiaFileAttribute[]) q.execute(inst());
           if (res.length > 1)
                throw new AustinException("Too many values returned by GenCtgFiaFileAttribute.getByNameFile(...).");
            if (res.length == 1)
                return res[0];
            else
            	return null; // return null object
    }
	public static GenCtgFiaFileAttribute[] getByFile (AustinContext ctx,int companyId,int fileId)
 		throws AustinException
   {
            int[] aiParams = {companyId,fileId};
            String[]  asParams = null;
            String error = "Failed to execute 'getByFile' on 'GenCtgFiaFileAttribute'.";
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_GETBYFILE, aiParams, asParams);
            q.setErrMsg(error);
            GenCtgFiaFileAttribute[] res = (GenCtgFiaFileAttribute[]) q.execute(inst());
            return res;
    }
	/**
	 * Binds the value before the name, and a zero update result throws, so setting an attribute
	 * that has no row fails instead of inserting one.
	 */
	public static int setAttribute (AustinContext ctx, GenCtgFiaFileAttribute argVal)
 		throws AustinException
   {
            int[] aiParams = {argVal.getCompanyId(),argVal.getFileId()};
            String[]  asParams = {argVal.getAttributeValue(),argVal.getAttributeName()};
            String error = "Failed to execute 'setAttribute' on 'GenCtgFiaFileAttribute'.";
        		int resUpd = 0;
     			  resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_SETATTRIBUTE, aiParams, asParams, error);
        		if (resUpd==0) throw new AustinException(error);
            return resUpd;
   	} 
  
	/////////////////////////////////////////////
	//GenCtgFiaFileAttribute table metadata members//
	/////////////////////////////////////////////	
	
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();
	
	static
	{
				
		// TABLE COLUMNS
		
		HashMap info = new HashMap();
		
		info.put("NAME", "fia_file_id");		
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "fia_company_id");		
		info.put("TYPE", "bigint");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "fia_attribute_name");		
		info.put("TYPE", "varchar");
		info.put("LENGTH", "4000");
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "fia_attribute_value");		
		info.put("TYPE", "varchar");
		info.put("LENGTH", "4000");
		tableColumns.add(info);
				
		
		// TABLE INFORMATION
		
			
		tableInfo.put("DROP_STMT","\n drop table tctg_fia_file_attribute;"); 
																				

		// The statement text keeps a {0} placeholder that this class does not substitute.
		tableInfo.put("CREATE_STMT","\n create table tctg_fia_file_attribute\n ( \n     fia_file_id                   bigint,\n     fia_company_id                bigint,\n     fia_attribute_name            varchar(4000),\n     fia_attribute_value           varchar(4000)\n ) {0};\n \n "); 
																				

		tableInfo.put("SYNONYM_STMT","\n drop synonym fia;\n create synonym fia for tctg_fia_file_attribute;\n \n "); 
																				
																				
		//INDEXES
		//A. FIA_FILE_ID->FIA_COMPANY_ID
		ArrayList indexColumns = new ArrayList();
		// One index is defined: ICTG_FIA_0 over file id then company id, registered under the same
		// key in indexes, indexList and indexInfo so the lookups above agree.
		HashMap indexStructure = new HashMap();				
		indexColumns.add("FIA_FILE_ID");		
		indexColumns.add("FIA_COMPANY_ID");		
		indexes.put("ICTG_FIA_0", indexColumns);
		indexList.add("ICTG_FIA_0");
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");		
																				

		indexStructure.put("DROP_STMT","drop index ictg_fia_0;"); 
																				

		indexStructure.put("CREATE_STMT","create index ictg_fia_0 on tctg_fia_file_attribute (\n         fia_file_id,\n         fia_company_id\n )\n {0};"); 
																				
		indexInfo.put("ICTG_FIA_0", indexStructure);
	}

	
	/**
	 * Substitutes for SQL NULL in processRecord; they are read when each row is processed, so
	 * their place after the static block does not matter.
	 */
	public static int FILE_ID_DEFAULT_VALUE=  -1;
	public static int COMPANY_ID_DEFAULT_VALUE=  -1;
	public static String ATTRIBUTE_NAME_DEFAULT_VALUE=  "";
	public static String ATTRIBUTE_VALUE_DEFAULT_VALUE=  "";


   static Class genCtgFiaFileAttributeTableClass;
   /**
    * The Class object is loaded by name with Class.forName, cached in
    * genCtgFiaFileAttributeTableClass, and its name is used as the logger category.
    */
   private static Logger logger = Logger.getLogger( (( genCtgFiaFileAttributeTableClass == null ) ? (genCtgFiaFileAttributeTableClass = loadClass( "common.gendb.GenCtgFiaFileAttributeTable" )) : genCtgFiaFileAttributeTableClass).getName());
   /**
    * A ClassNotFoundException is rethrown as NoClassDefFoundError, so a failure here aborts class
    * initialization.
    */
   static Class loadClass( String className ) { try { return Class.forName( className ); } catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); } }

}
