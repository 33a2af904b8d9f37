/*
 * Describes one database table and reads and writes its rows. A static initializer fills shared
 * maps with the five column definitions, two non-unique indexes, and the drop, create and synonym
 * SQL text, and the instance getters hand these back by key. The single shared instance acts as
 * the row processor. Query methods build an IQuery, or run an update, through the context's DB
 * context, and process turns each result row into a DbEntryToEntryMap via processRecord. The
 * default values used for NULL columns are set at the end of the static block and read every time
 * a row is converted.
 */
package common.gendb;

import com.ibm.ccd.element.common.DbEntryToEntryMap;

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

/**
 * This class is used to support the table torg_iom_item_organization_map
 * 
 **/
public class GenOrgIomItemOrganizationMapTable implements IRsProcessor,IGenDBTable
{
	private static Logger _logger = Logger.getLogger(GenOrgIomItemOrganizationMapTable.class.getName());

	/**
	 * Passed to toArray in process so the returned array takes this array's runtime type; callers
	 * cast the result to DbEntryToEntryMap[], which works only if that component type matches.
	 */
	private Object[] _arrayTypeObj = DbEntryToEntryMap.EMPTY_ARRAY;
	/**
	 * Shared processor returned by inst(); it is built before the static block runs, which causes
	 * no problem because the constructor reads no static state.
	 */
	private static GenOrgIomItemOrganizationMapTable _inst = new GenOrgIomItemOrganizationMapTable();
	/**
	 * Values that processRecord substitutes when a column is SQL NULL; each is assigned -1 at the
	 * end of the static block.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE;
	public static int ITEM_ID_DEFAULT_VALUE;
	public static int CATALOG_ID_DEFAULT_VALUE;
	public static int ORGANIZATION_ID_DEFAULT_VALUE;
	public static int ORGANIZATION_TREE_ID_DEFAULT_VALUE;
	/**
	 * indexes maps an index name to its upper-case column list, and indexList keeps index names in
	 * registration order. tableColumns holds one NAME/TYPE/LENGTH map per column. tableInfo and
	 * indexInfo hold SQL text and type keyed by DROP_STMT, CREATE_STMT, SYNONYM_STMT and TYPE.
	 */
	public static HashMap indexes;
	public static ArrayList indexList;
	public static ArrayList tableColumns;
	public static HashMap tableInfo;
	public static HashMap indexInfo;

	static
	{
		indexes = new HashMap();
		indexList = new ArrayList();
		tableColumns = new ArrayList();
		HashMap info;
		tableInfo = new HashMap();
		indexInfo = new HashMap();
		// Columns are appended in the same order as in the create statement; the LENGTH strings
		// are stored as given and are not parsed here.
		info = new HashMap();
		info.put("NAME","iom_company_id" );
		info.put("TYPE","bigint" );
		info.put("LENGTH","9" );
		tableColumns.add( info );
		info = new HashMap();
		info.put("NAME","iom_item_id" );
		info.put("TYPE","bigint" );
		info.put("LENGTH","9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put("NAME","iom_catalog_id" );
		info.put("TYPE","bigint" );
		info.put("LENGTH","9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put("NAME","iom_organization_id" );
		info.put("TYPE","bigint" );
		info.put("LENGTH","9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put("NAME","iom_organization_tree_id" );
		info.put("TYPE","bigint" );
		info.put("LENGTH","9, 0" );
		tableColumns.add( info );
		tableInfo.put( "DROP_STMT","\n drop table torg_iom_item_organization_map;" );
		// The trailing {0} is a slot that this class leaves unfilled; whoever uses getCreateSql
		// has to substitute it before the text is valid SQL.
		tableInfo.put( "CREATE_STMT","\n create table torg_iom_item_organization_map\n ( \n     iom_company_id                bigint,\n     iom_item_id                   bigint,\n     iom_catalog_id                bigint,\n     iom_organization_id           bigint,\n     iom_organization_tree_id      bigint\n ) {0};\n \n " );
		// One string holds two statements: dropping the short synonym iom and creating it again
		// for this table.
		tableInfo.put( "SYNONYM_STMT","\n drop synonym iom;\n create synonym iom for torg_iom_item_organization_map;\n \n " );
		ArrayList indexColumns;
		HashMap indexStructure;
		// Index 0 leads with item id and index 1 with organization id, over the same three
		// columns. Each is registered in indexes, indexList and indexInfo under the same
		// upper-case name so the by-name getters find it.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("IOM_ITEM_ID");
		indexColumns.add("IOM_COMPANY_ID");
		indexColumns.add("IOM_ORGANIZATION_ID");
		indexes.put("IORG_IOM_0",indexColumns);
		indexList.add("IORG_IOM_0");
		indexStructure.put( "TYPE","NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT","drop index iorg_iom_0;" );
		indexStructure.put( "CREATE_STMT","create index iorg_iom_0 on torg_iom_item_organization_map (\n         iom_item_id,\n         iom_company_id,\n         iom_organization_id\n )\n {0};" );
		indexInfo.put( "IORG_IOM_0", indexStructure );
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("IOM_ORGANIZATION_ID");
		indexColumns.add("IOM_COMPANY_ID");
		indexColumns.add("IOM_ITEM_ID");
		indexes.put("IORG_IOM_1",indexColumns);
		indexList.add("IORG_IOM_1");
		indexStructure.put( "TYPE","NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT","drop index iorg_iom_1;" );
		indexStructure.put( "CREATE_STMT","create index iorg_iom_1 on torg_iom_item_organization_map (\n         iom_organization_id,\n         iom_company_id,\n         iom_item_id\n )\n {0};" );
		indexInfo.put( "IORG_IOM_1", indexStructure );
		COMPANY_ID_DEFAULT_VALUE = -1;		
		ITEM_ID_DEFAULT_VALUE = -1;		
		CATALOG_ID_DEFAULT_VALUE = -1;		
		ORGANIZATION_ID_DEFAULT_VALUE = -1;		
		ORGANIZATION_TREE_ID_DEFAULT_VALUE = -1;		
	}

	public GenOrgIomItemOrganizationMapTable(){}

	public String getTableName()
	{
		return "torg_iom_item_organization_map";
	}

	/**
	 * The getters return the static collections themselves, not copies, so a change made by one
	 * caller is seen by every user of this class.
	 */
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
	 * Lookup is case-sensitive: "IORG_IOM_0" returns NON_UNIQUE_INDEX while "iorg_iom_0" or any
	 * unknown name returns null.
	 */
	public String getIndexType( String indexName )
	{
		HashMap indexStructure = (HashMap)indexInfo.get( indexName );
		if( null != indexStructure )
		{
			return (String)indexStructure.get( "TYPE" );
		}
		return null;
	}

	/**
	 * True only for UNIQUE_INDEX or UNIQUE_KEY. Both indexes here are NON_UNIQUE_INDEX, and an
	 * unknown name gives a null type, so every call on this table returns false.
	 */
	public boolean isIndexUnique( String indexName )
	{
		String type = getIndexType( indexName );
		return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
	}

	/**
	 * Returns the shared column list itself, or null for a name not in indexes.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList)getIndexes().get(indexName);
	}

	public String getDropSql()
	{
		if( null != tableInfo )
		{
			return (String)tableInfo.get( "DROP_STMT" );
		}
		return null;
	}

	public String getCreateSql()
	{
		if( null != tableInfo )
		{
			return (String)tableInfo.get( "CREATE_STMT" );
		}
		return null;
	}

	public String getSynonymSql()
	{
		if( null != tableInfo )
		{
			return (String)tableInfo.get( "SYNONYM_STMT" );
		}
		return null;
	}

	public String getIndexDropSql( String indexName )
	{
		HashMap indexStructure = (HashMap)indexInfo.get( indexName );
		if( null != indexStructure )
		{
			return (String)indexStructure.get( "DROP_STMT" );
		}
		return null;
	}

	public String getIndexCreateSql( String indexName )
	{
		HashMap indexStructure = (HashMap)indexInfo.get( indexName );
		if( null != indexStructure )
		{
			return (String)indexStructure.get( "CREATE_STMT" );
		}
		return null;
	}

	public static IRsProcessor inst(){ return _inst; }

	/**
	 * Reads every remaining row of rs, converts each through processRecord and collects the
	 * non-null results. The work is wrapped in a perf-log iteration so reading time is measured.
	 * An empty result set yields an empty array.
	 */
	public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int recNo = 0;
		ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
		while( rs.next() )
		{
			++recNo;
			Object oRec = processRecord( ctx, rs );
			if( null != oRec )
			{
				results.add( oRec );
			}
		}
		Object res = results.toArray( _arrayTypeObj );
		ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
		return res;
	}

	/**
	 * Reads result-set columns 1 to 5 by position as company, item, catalog, organization and
	 * organization tree id, so any query run with this processor must select them in that order.
	 * getInt returns 0 for SQL NULL, so a 0 is checked with wasNull: a NULL company id becomes -1,
	 * while a stored 0 stays 0. Any non-zero value is used as read.
	 */
	public static DbEntryToEntryMap processRecord( AustinContext ctx, ResultSet rs ) 
		throws AustinException, SQLException
	{
		int iTempVal;
		GenOrgIomItemOrganizationMap rowValue = new GenOrgIomItemOrganizationMap(
			(iTempVal = rs.getInt(1))==0?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:iTempVal):iTempVal,
			(iTempVal = rs.getInt(2))==0?(rs.wasNull()?ITEM_ID_DEFAULT_VALUE:iTempVal):iTempVal,
			(iTempVal = rs.getInt(3))==0?(rs.wasNull()?CATALOG_ID_DEFAULT_VALUE:iTempVal):iTempVal,
			(iTempVal = rs.getInt(4))==0?(rs.wasNull()?ORGANIZATION_ID_DEFAULT_VALUE:iTempVal):iTempVal,
			(iTempVal = rs.getInt(5))==0?(rs.wasNull()?ORGANIZATION_TREE_ID_DEFAULT_VALUE:iTempVal):iTempVal );
		return new DbEntryToEntryMap( rowValue );
	}

	/**
	 * Runs the given query text with the shared processor, so its select list must follow
	 * processRecord's column order.
	 */
	public static DbEntryToEntryMap[] execDynQuery( AustinContext ctx, String query )
		throws AustinException
	{
		return (DbEntryToEntryMap[])ctx.getDBContext().newQuery( query ).execute( inst() );
	}

	/**
	 * <p>This method executes the QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_INSERT query.</p>
	 * 
	 * @param ctx AustinContext
	 * @param argVal DbEntryToEntryMap object containing details to be inserted
	 * into the database.
	 * 
	 * @return int number of rows inserted
	 **/
	public static int insert( AustinContext ctx, DbEntryToEntryMap argVal ) throws AustinException
	{
		GenOrgIomItemOrganizationMap value = argVal.getGenOrgIomItemOrganizationMap();
		String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntryToEntryMap' object.";
		int[] aiParams = {
			value.getCompanyId(),
			value.getItemId(),
			value.getCatalogId(),
			value.getOrganizationId(),
			value.getOrganizationTreeId(),
		};
		String[] asParams = null;
		int resUpd = 0;
		// Values are handed over in company, item, catalog, organization, organization tree order,
		// with no string parameters.
		resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_INSERT, 
			aiParams, 
			asParams, 
			error 
		);
		// Zero affected rows counts as failure and is raised with the same message passed to
		// executeUpdate.
		if( resUpd == 0 ) throw new AustinException( error );
		return resUpd;
	}

	/**
	 * <p>This method executes the QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_DELBYORGANIZTION query.</p>
	 * 
	 * @param ctx AustinContext
	 * @param companyId matches the torg_iom_item_organization_map.iom_company_id column value.
	 * @param organizationId matches the torg_iom_item_organization_map.iom_organization_id column value.
	 * 
	 * @return int number of rows deleted
	 **/
	public static int delByOrganiztion( AustinContext ctx, int companyId, int organizationId ) throws AustinException
	{
		int[] aiParams = {
			companyId,
			organizationId,
		};
		String[] asParams = null;
		String error = "Failed to execute 'delByOrganiztion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
		// Unlike insert, zero deleted rows is returned as is rather than raised as an error.
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_DELBYORGANIZTION, 
			aiParams, 
			asParams, 
			error 
		);
		return resUpd;
	}

	/**
	 * <p>This method executes the QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_DELBYITEM query.</p>
	 * 
	 * @param ctx AustinContext
	 * @param companyId matches the torg_iom_item_organization_map.iom_company_id column value.
	 * @param itemId matches the torg_iom_item_organization_map.iom_item_id column value.
	 * 
	 * @return int number of rows deleted
	 **/
	public static int delByItem( AustinContext ctx, int companyId, int itemId ) throws AustinException
	{
		int[] aiParams = {
			companyId,
			itemId,
		};
		String[] asParams = null;
		String error = "Failed to execute 'delByItem' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
		// As in delByOrganiztion, a count of zero is a normal result here.
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_DELBYITEM, 
			aiParams, 
			asParams, 
			error 
		);
		return resUpd;
	}

	/**
	 * <p>This method executes the QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_GETBYORGANIZATION query.</p>
	 * 
	 * @param ctx AustinContext
	 * @param companyId matches the torg_iom_item_organization_map.iom_company_id column value.
	 * @param organizationId matches the torg_iom_item_organization_map.iom_organization_id column value.
	 * 
	 * @return DbEntryToEntryMap[] array of DbEntryToEntryMap values that represent the columns 
	 * from the torg_iom_item_organization_map table
	 **/
	public static DbEntryToEntryMap[] getByOrganization( AustinContext ctx, int companyId, int organizationId ) throws AustinException
	{
		int[] aiParams = {
			companyId,
			organizationId,
		};
		String[] asParams = null;
		String error = "Failed to execute 'getByOrganization' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_GETBYORGANIZATION, 
			aiParams, 
			asParams
		);
		// The error text is attached to the query before execute runs it.
		q.setErrMsg(error);
		DbEntryToEntryMap[] res = (DbEntryToEntryMap[])q.execute( inst() );
		return res;
	}

	/**
	 * <p>This method executes the QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_GETBYITEM query.</p>
	 * 
	 * @param ctx AustinContext
	 * @param companyId matches the torg_iom_item_organization_map.iom_company_id column value.
	 * @param itemId matches the torg_iom_item_organization_map.iom_item_id column value.
	 * 
	 * @return DbEntryToEntryMap[] array of DbEntryToEntryMap values that represent the columns 
	 * from the torg_iom_item_organization_map table
	 **/
	public static DbEntryToEntryMap[] getByItem( AustinContext ctx, int companyId, int itemId ) throws AustinException
	{
		int[] aiParams = {
			companyId,
			itemId,
		};
		String[] asParams = null;
		String error = "Failed to execute 'getByItem' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_GETBYITEM, 
			aiParams, 
			asParams
		);
		q.setErrMsg(error);
		DbEntryToEntryMap[] res = (DbEntryToEntryMap[])q.execute( inst() );
		return res;
	}

	/**
	 * <p>This method executes the QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_GETBYITEMANDORGANIZATION query.</p>
	 * 
	 * @param ctx AustinContext
	 * @param companyId matches the torg_iom_item_organization_map.iom_company_id column value.
	 * @param itemId matches the torg_iom_item_organization_map.iom_item_id column value.
	 * @param organizationId matches the torg_iom_item_organization_map.iom_organization_id column value.
	 * 
	 * @return DbEntryToEntryMap object that represents the columns from the torg_iom_item_organization_map table
	 **/
	public static DbEntryToEntryMap getByItemAndOrganization( AustinContext ctx, int companyId, int itemId, int organizationId ) throws AustinException
	{
		int[] aiParams = {
			companyId,
			itemId,
			organizationId,
		};
		String[] asParams = null;
		String error = "Failed to execute 'getByItemAndOrganization' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_GETBYITEMANDORGANIZATION, 
			aiParams, 
			asParams
		);
		q.setErrMsg(error);
		DbEntryToEntryMap[] res = (DbEntryToEntryMap[])q.execute( inst() );
		// At most one match is expected: more than one row raises AustinException, exactly one is
		// returned, and none gives null.
		if( res.length > 1 ) throw new AustinException( "Too many values returned by com.ibm.ccd.element.common.DbEntryToEntryMap.getByItemAndOrganization(...)." );
		if( res.length == 1 ) return res[0];
		return null;
	}
}
