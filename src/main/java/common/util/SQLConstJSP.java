/*
 * Builds SQL text as plain strings for catalog listing, explain plans, statistics runs, deletes,
 * generic selects, a recursive category walk and blob size reports; nothing here executes a query.
 * Only single-quoted literals pass through escapeLiteral, while table names, conditions, column
 * lists and expression fragments are inserted verbatim, so these must already be valid SQL.
 * Several builders print an error and return null on bad input, but getSelectQuery prints and
 * keeps building.
 */
package common.util;

import java.util.ArrayList;

public class SQLConstJSP {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Both statements read SYSCAT.INDEXES without DISTINCT, so a table with several indexes is
	 * listed once per index.
	 */
	public static final String SYS_TABLE_STMT="SELECT TABNAME FROM SYSCAT.INDEXES " +
											  "ORDER BY TABNAME";
	public static final String SYS_INDEX_STMT="SELECT INDNAME FROM SYSCAT.INDEXES " +
											  "ORDER BY INDNAME";
	/**
	 * Needs a non-empty column name, a non-null value (an empty value is allowed) and a non-empty
	 * select. Only the value is quoted and escaped: ("QUERYNO", "a'b", "SELECT 1") gives "EXPLAIN
	 * PLAN SET QUERYNO = 'a''b' FOR SELECT 1 ".
	 */
	public static final String getExplainPlanSQL(String columnName, String columnValue, String selectString){
		if ((columnName != null && columnName.length() > 0) && (columnValue != null) && (selectString != null && selectString.length()>0)){
		return "EXPLAIN PLAN SET "+columnName+" = '"+escapeLiteral(columnValue)+"' FOR "+selectString+" ";
		}
		else
		System.out.println("Error: Invalid arguments...columnName:"+columnName+"..columnValue:"+columnValue+"..selectString:"+selectString);
		return null;
	}

	/**
	 * The condition is appended after WHERE as given, so ("T", "ID=1") yields "DELETE FROM T WHERE
	 * ID=1 ". A null condition with a valid table name yields a delete of every row in the table.
	 */
	public static final String getDeleteSQL(String tableName,String condition){
		if ((condition != null) && (tableName != null && tableName.length()>0))
		return "DELETE FROM "+tableName+" WHERE "+condition+" ";
		else if ((tableName != null && tableName.length() >0 ) && condition == null ){
		return "DELETE FROM "+tableName;
		} else {
		System.out.println("Error : Table Name is not valid.....");
		return null;
		}
	}
	/**
	 * The result starts with a space, for example " RUNSTATS ON TABLE T".
	 */
	public static final String getAnalyzeTableSQL(String tableName){
		if (tableName != null && tableName.length()>0)
		{
		return " RUNSTATS ON TABLE "+tableName;
		}
	else{
		System.out.println("Error: Table Name is not valid :"+tableName);
		return null;
	}
	}
	/**
	 * Only the index name is checked; the table name is concatenated as passed.
	 */
	public static final String getAnalyzeIndexSQL(String tableName,String indexName){
		if (indexName != null && indexName.length() > 0){
		return "RUNSTATS ON TABLE "+tableName+" WITH DISTRIBUTION FOR INDEX "+indexName ;
		} else{
		System.out.println("Error: IndexName is not valid..indexName:"+indexName);
		return null;
		}
	}
	public static final String getBlobLength(String blobColumn)
	{
		return "LENGTH("+blobColumn+")";
	}
	/**
	 * Both strings are quoted and escaped, and the length goes in as a number: ("0", 5, "7") gives
	 * "SSLPAD('0',5,'7')".
	 */
	public static final String getLpad(String chars, int length,String str)
	{
		return "SSLPAD('"+escapeLiteral(chars)+"',"+length+",'"+escapeLiteral(str)+"')";
	}

	/**
	 * Doubles embedded single quotes by having StringUtils.replaceString put '' in place of ', so
	 * the value can sit inside a quoted literal. Null passes through as null.
	 */
	private static String escapeLiteral(String value)
	{
		if (value == null)
			return null;
		return StringUtils.replaceString(value, "'", "''");
	}
	/**
	 * Same query without GROUP BY or ORDER BY; the extra flags are passed as false and their
	 * column arrays as null.
	 */
	public static final String getSelectQuery(String[] columnName, String tableName, boolean whereClause, boolean isCount,String countRow,String[] conditions,boolean asClause,String[] asClauseColumns)
	{
		return getSelectQuery(columnName,tableName,whereClause,isCount,countRow,conditions,asClause,asClauseColumns,false,null,false,null);
	}
	/**
	 * Each non-null column is appended as " name ,". Without a count, the final comma is removed.
	 * With a count, the comma stays so COUNT follows. Conditions are joined only by spaces, so
	 * callers supply AND or OR, and a null condition stops the list there. The groupByColumns and
	 * orderByColumns arrays must be non-null when their flags are set. Example: columns {A,B},
	 * table T, where with {"X=1","AND Y=2"}, ORDER BY {A} gives "SELECT  A , B  FROM T  WHERE  X=1
	 * AND Y=2 ORDER BY A ".
	 */
	public static final String getSelectQuery(String[] columnName, String tableName, boolean whereClause, boolean isCount,String countRow,String[] conditions,boolean asClause,String[] asClauseColumns,boolean groupBy,String[] groupByColumns,boolean orderBy,String[] orderByColumns){
		StringBuffer sQueryString = new StringBuffer("SELECT ");
		boolean where_flag = false;
		if (columnName != null){
			for (int i =0;i<columnName.length;i++)
			{
				if (columnName[i] != null)
				{
					sQueryString.append(" "+columnName[i]);
					sQueryString.append(" ,");
				} else{
					System.out.println("Error: ColumnName is null");
				}
			}
		}
		// Drops the last character. After columns that is the trailing comma, but with no columns
		// it is the space after SELECT.
		if (!isCount)
			sQueryString.delete(sQueryString.length()-1,sQueryString.length());
		if (isCount)
		{
			if (countRow != null && countRow.length()>0)
				sQueryString.append(" COUNT("+countRow+") ");
			else
				System.out.println("Error: The argument passed to the count() function is invalid..argument :"+countRow);
		}
		if (tableName != null && tableName.trim().length()>0)
			sQueryString.append(" FROM "+tableName+" ");
		else
			System.out.println("Error : Table name is null or invalid..tableName: "+tableName);

		if (whereClause)
		{
			sQueryString.append(" WHERE ");
			where_flag = true;
		}
		if (where_flag && conditions != null){
			for (int i =0;i<conditions.length;i++){
				if (conditions[i] != null)
				{
					sQueryString.append(" "+conditions[i]);
				}else {
					System.out.println("Error : condition cannot be null");
					break;
				}
			}
		}
		if (asClause)
		{
				sQueryString.append(" AS ");
				if (asClauseColumns != null)
				{
					for (int i=0;i<asClauseColumns.length;i++)
					{
						sQueryString.append(asClauseColumns[i]+" ,");
					}
				} else{
					System.out.println("Error :columns for as clause cannot be null");
				}
				// Removes the trailing comma after the last AS column. When asClauseColumns is
				// null it removes the space after AS instead.
				sQueryString.delete(sQueryString.length()-1,sQueryString.length());
		}
		if (groupBy)
		{
			sQueryString.append(" GROUP BY ");
			for (int i=0;i<groupByColumns.length;i++){
				sQueryString.append(groupByColumns[i]+" ,");
			}
			sQueryString.delete(sQueryString.length()-1,sQueryString.length());
		}
		if (orderBy)
		{
			sQueryString.append(" ORDER BY ");
			for (int i=0;i<orderByColumns.length;i++){
				sQueryString.append(orderByColumns[i]+" ,");
			}
			sQueryString.delete(sQueryString.length()-1,sQueryString.length());
		}
		return sQueryString.toString();
	}
	/**
	 * Recursive common table expression. The seed rows are the map rows for the company whose
	 * source category is in inList, with ccm_version_id <= maxVersion <= ccm_next_version_id. Each
	 * recursive step adds rows whose source is a destination category already found, under the
	 * same version window. DISTINCT then collapses categories reached by several paths. The IN
	 * predicate comes from DelimitedStringTools.fixInStatementMaxExpression.
	 */
	public static final String  getHeirarchicalQuery(int companyId,int maxVersion,ArrayList inList)
	{
		String query = " \t\tWITH TEMP_TABLE (ccm_dst_cat_tree_id,ccm_dst_category_id) AS "+
				 " \t\t( " +
				 " \t\t\tSELECT ccm_dst_cat_tree_id,ccm_dst_category_id " +
				 " \t\t\tFROM tctg_ccm_category_category_map PARENT " +
				 " \t\t\tWHERE PARENT.ccm_company_id = "+companyId+
				 "\t\t    AND "+DelimitedStringTools.fixInStatementMaxExpression("PARENT.ccm_src_category_id in",inList,false)+
				 "\t        AND ccm_version_id <= "+maxVersion+
				 "\t        AND ccm_next_version_id >= "+maxVersion+
				 "\t\t\t"+
				 "\t\t\tUNION ALL "+
				 "\t\t     "	+
				 "\t\t   SELECT CHILD.ccm_dst_cat_tree_id,CHILD.ccm_dst_category_id "+
				 "\t\t   FROM TEMP_TABLE PARENT, tctg_ccm_category_category_map CHILD "+
				 "\t\t   WHERE ccm_company_id = "+companyId+
				 "\t\t   AND CHILD.ccm_src_category_id = PARENT.ccm_dst_category_id "+
				 "\t\t   AND ccm_version_id <= "+maxVersion+
				 "\t\t   AND ccm_next_version_id >= "+maxVersion+
				 "\t\t)  SELECT DISTINCT ccm_dst_cat_tree_id,ccm_dst_category_id FROM TEMP_TABLE ";
		return query;
	}
	/*
	 * This query generates the explain plan for the given queryNo.In the table EXPLAIN_STATEMENT,
	 * the column STATEMENT_TYPE refers to the operator type(SELECT,INSERT,DELETE)
	 * the column OPERATOR_TYPE refers to the type of each-operation performed by the operator
	 * like TBSCAN,SORT,RETURN,IXSCAN etc,.
	 */
	public static final String getExplainPlanQueryStmt(String  hashCode)
	{
		// The CTE joins the four explain tables on their shared requester, time, source, level,
		// statement and section keys. The EXISTS keeps only operator rows linked through
		// EXPLAIN_STREAM to the same object. Level numbers rows by explain time and position ranks
		// them by statement number. The outer select indents each row with SSLPAD to 1 +
		// 18*(Level-1), so Level 1 gets 1 and Level 3 gets 37. The hashCode is escaped and
		// compared as a quoted string against id.
		String query = 	"\n WITH TEMP_EXPLN (id, Level, position, Operation, object_name, options, cost, cardinality, bytes ) as " +
						"\n        (select EXPLAIN_STATEMENT.QUERYNO id, " +
						"\n                row_number() over (order by explain_statement.EXPLAIN_TIME) as Level," +
						"\n                rank() over (order by explain_statement.STMTNO) as position, " +
						"\n                EXPLAIN_STATEMENT.STATEMENT_TYPE Operation, " +
						"\n                EXPLAIN_OBJECT.OBJECT_NAME object_name, " +
						"\n                EXPLAIN_OPERATOR.OPERATOR_TYPE || ' - ' || EXPLAIN_ARGUMENT.ARGUMENT_TYPE || ' - ' ||" +
						" EXPLAIN_ARGUMENT.ARGUMENT_VALUE options, " +
						"\n                EXPLAIN_OPERATOR.TOTAL_COST cost, " +
						"\n                EXPLAIN_OPERATOR.FIRST_ROW_COST cardinality, " +
						"\n                EXPLAIN_OPERATOR.IO_COST bytes" +
						"\n                FROM EXPLAIN_STATEMENT, EXPLAIN_OBJECT, EXPLAIN_OPERATOR, EXPLAIN_ARGUMENT" +
						"\n                WHERE EXPLAIN_OBJECT.EXPLAIN_REQUESTER = EXPLAIN_STATEMENT.EXPLAIN_REQUESTER" +
						"\n                AND   EXPLAIN_OBJECT.EXPLAIN_REQUESTER = EXPLAIN_OPERATOR.EXPLAIN_REQUESTER" +
						"\n                AND   EXPLAIN_OBJECT.EXPLAIN_REQUESTER = EXPLAIN_ARGUMENT.EXPLAIN_REQUESTER" +
						"\n                AND   EXPLAIN_OBJECT.EXPLAIN_TIME = EXPLAIN_STATEMENT.EXPLAIN_TIME" +
						"\n                AND   EXPLAIN_OBJECT.SOURCE_NAME = EXPLAIN_STATEMENT.SOURCE_NAME" +
						"\n                AND   EXPLAIN_OBJECT.SOURCE_SCHEMA = EXPLAIN_STATEMENT.SOURCE_SCHEMA" +
						"\n                AND   EXPLAIN_OBJECT.EXPLAIN_LEVEL = EXPLAIN_STATEMENT.EXPLAIN_LEVEL" +
						"\n                AND   EXPLAIN_OBJECT.STMTNO = EXPLAIN_STATEMENT.STMTNO" +
						"\n                AND   EXPLAIN_OBJECT.SECTNO = EXPLAIN_STATEMENT.SECTNO" +
						"\n                AND   EXPLAIN_OPERATOR.EXPLAIN_TIME = EXPLAIN_STATEMENT.EXPLAIN_TIME" +
						"\n                AND   EXPLAIN_OPERATOR.SOURCE_NAME = EXPLAIN_STATEMENT.SOURCE_NAME" +
						"\n                AND   EXPLAIN_OPERATOR.SOURCE_SCHEMA = EXPLAIN_STATEMENT.SOURCE_SCHEMA" +
						"\n                AND   EXPLAIN_OPERATOR.EXPLAIN_LEVEL = EXPLAIN_STATEMENT.EXPLAIN_LEVEL" +
						"\n                AND   EXPLAIN_OPERATOR.STMTNO = EXPLAIN_STATEMENT.STMTNO" +
						"\n                AND   EXPLAIN_OPERATOR.SECTNO = EXPLAIN_STATEMENT.SECTNO" +
						"\n                AND   EXPLAIN_ARGUMENT.EXPLAIN_TIME = EXPLAIN_OPERATOR.EXPLAIN_TIME" +
						"\n                AND   EXPLAIN_ARGUMENT.SOURCE_NAME = EXPLAIN_OPERATOR.SOURCE_NAME" +
						"\n                AND   EXPLAIN_ARGUMENT.SOURCE_SCHEMA = EXPLAIN_OPERATOR.SOURCE_SCHEMA" +
						"\n                AND   EXPLAIN_ARGUMENT.EXPLAIN_LEVEL = EXPLAIN_OPERATOR.EXPLAIN_LEVEL" +
						"\n                AND   EXPLAIN_ARGUMENT.STMTNO = EXPLAIN_OPERATOR.STMTNO" +
						"\n                AND   EXPLAIN_ARGUMENT.SECTNO = EXPLAIN_OPERATOR.SECTNO" +
						"\n                AND   EXPLAIN_ARGUMENT.OPERATOR_ID = EXPLAIN_OPERATOR.OPERATOR_ID" +
						"\n                AND   EXISTS (SELECT 1 FROM EXPLAIN_STREAM" +
						"\n                        WHERE EXPLAIN_STREAM.EXPLAIN_REQUESTER = EXPLAIN_OPERATOR.EXPLAIN_REQUESTER" +
						"\n                        AND   EXPLAIN_STREAM.EXPLAIN_TIME = EXPLAIN_OPERATOR.EXPLAIN_TIME" +
						"\n                        AND   EXPLAIN_STREAM.SOURCE_NAME = EXPLAIN_OPERATOR.SOURCE_NAME" +
						"\n                        AND   EXPLAIN_STREAM.SOURCE_SCHEMA = EXPLAIN_OPERATOR.SOURCE_SCHEMA" +
						"\n                        AND   EXPLAIN_STREAM.EXPLAIN_LEVEL = EXPLAIN_OPERATOR.EXPLAIN_LEVEL" +
						"\n                        AND   EXPLAIN_STREAM.STMTNO = EXPLAIN_OPERATOR.STMTNO" +
						"\n                        AND   EXPLAIN_STREAM.SECTNO = EXPLAIN_OPERATOR.SECTNO" +
						"\n                        AND   EXPLAIN_STREAM.OBJECT_SCHEMA = EXPLAIN_OBJECT.OBJECT_SCHEMA" +
						"\n                        AND   EXPLAIN_STREAM.OBJECT_NAME = EXPLAIN_OBJECT.OBJECT_NAME" +
						"\n                        AND   (EXPLAIN_STREAM.TARGET_ID = EXPLAIN_OPERATOR.OPERATOR_ID" +
						"\n                               OR EXPLAIN_STREAM.SOURCE_ID = EXPLAIN_OPERATOR.OPERATOR_ID))" +
						"\n        )" +
						"\n    SELECT id,  " +
						"\n        char(SSLPAD(char(' '), (1 + (18*(INT(Level)-1))), char('&nbsp;'))) || ' ' || char(Level) || '.' || char(COALESCE(position,0)) || ' ' ||  operation Operation, " +
						"\n        object_name, " +
						"\n        options, " +
						"\n        cost, " +
						"\n        cardinality, " +
						"\n        bytes" +
						"\n    FROM TEMP_EXPLN" +
						"\n    WHERE id = '"+escapeLiteral(hashCode)+"'";
		return query;
	}

	/**
	 * Groups rows by the doc path prefix up to the first '/' found at or after the position
	 * expression PLACEHOLDER, and reports total blob bytes, document count and average bytes per
	 * document truncated to 2 places. sCmpIdsList fills both IN lists unquoted. sDocPathLike must
	 * be non-null; an empty value skips the LIKE filter, and any other value is escaped and
	 * matched anywhere in the path.
	 */
	public static final String getBlobDistQueryString(
		String PLACEHOLDER, String sCmpIdsList, String sDocPathLike) {
		String sql = "\nSELECT  distinct SUBSTR(dhi_doc_path, 1, LOCATE('/', dhi_doc_path," + PLACEHOLDER
			+ ")),"
			+ "\n"
			+ "                 SUM(LENGTH(dbl_blob)), "
			+ "\n"
			+ "                 COUNT(dbl_doc_id), "
			+ "\n"
			+ "                 TRUNC(SUM(LENGTH(dbl_blob))/COUNT(dbl_doc_id), 2) "
			+ "\n"
			+ " FROM   dhi, dbl "
			+ "\n"
			+ " WHERE  dhi_cmp_id in (" + sCmpIdsList
			+ ") "
			+ "\n"
			+ "        and dbl_cmp_id in ("
			+ sCmpIdsList	+ ") "
			+ "\n"
			+ "        and dhi_doc_id = dbl_doc_id ";

		if (! sDocPathLike.equals("")) {
			sql += "\n        and dhi_doc_path like '%"
				+ escapeLiteral(sDocPathLike) + "%' ";
		}

		sql += "\n GROUP  BY SUBSTR(dhi_doc_path, 1, LOCATE('/', dhi_doc_path, "
			+ PLACEHOLDER + ")) ";

		return sql;
	}

	/**
	 * Replaces each occurrence of plMarker in sql with prevPlaceHolder, so a query built with a
	 * marker can be run at a chosen path depth.
	 */
	public static final String getBlobDistQueryToExecute(
		String prevPlaceHolder, String sql, String plMarker, String replacement)
	{
		return StringUtils.replaceString(sql, plMarker, prevPlaceHolder);
	}

	/**
	 * Returns a start position one past the '/' found from prevPlaceHolder: "1" gives "LOCATE('/',
	 * dhi_doc_path, 1) +  1 ". Feeding each result back in nests the LOCATE calls, and each
	 * nesting moves the grouping one path segment deeper.
	 */
	public static final String getCurrentPlaceHolder(String prevPlaceHolder)
	{
		return "LOCATE('/', dhi_doc_path, " + prevPlaceHolder + ") +  1 ";
	}
}
