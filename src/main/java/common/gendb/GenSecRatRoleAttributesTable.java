/*
 * Maps the tsec_rat_role_attributes table, which holds role attributes keyed by company, role and
 * name. It also splits attribute values longer than ATTR_VALUE_MAX_CHARS_ON_ROW characters across
 * several rows. Static data and getters expose column metadata and the drop, create and synonym
 * SQL. insert cuts a value into overlapping fragments numbered by row order and writes each one
 * through _insert. The query methods run through the shared singleton processor, whose process
 * method reads rows with processRecord and joins fragments back onto their row-order-0 head, so
 * callers get one object per stored value.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Table 'tsec_rat_role_attributes'. 
 */
public class GenSecRatRoleAttributesTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenSecRatRoleAttributesTable.class.getName()); 

    /**
     * The static block adds no entries to indexes, indexList or indexInfo, so the index lookups
     * below return null or empty results for every name.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();    
    /**
     * Holds one map per column, with NAME, TYPE and LENGTH keys, added in table order.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    
    static
    {
        HashMap info = null;
        
        info = new HashMap();
        info.put("NAME","rat_company_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");        
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","rat_role_id");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");        
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","rat_name");
        info.put("TYPE","varchar");
        info.put("LENGTH","100");        
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","rat_attr_value");
        info.put("TYPE","varchar");
        info.put("LENGTH","900");        
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME","rat_row_order");
        info.put("TYPE","bigint");
        info.put("LENGTH","9, 0");        
        tableColumns.add(info);
        
        tableInfo.put("DROP_STMT","\n drop table tsec_rat_role_attributes;");
        // The {0} after the closing parenthesis is a placeholder left in the statement text for
        // substitution.
        tableInfo.put("CREATE_STMT","\n create table tsec_rat_role_attributes\n ( \n     rat_company_id                bigint,\n     rat_role_id                   bigint,\n     rat_name                      varchar(100),\n     rat_attr_value                varchar(900),\n     rat_row_order                 bigint\n ) {0};\n \n ");
        // Drops and recreates the rat synonym, the same prefix used by every column name.
        tableInfo.put("SYNONYM_STMT","\n drop synonym rat;\n create synonym rat for tsec_rat_role_attributes;\n \n ");
        
    };
    
    public String getTableName()
    {
        return "tsec_rat_role_attributes";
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
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // A missing index gives a null type, and neither comparison matches null, so the result is
        // false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);        
    }

    public String getDropSql()
    {
        if (null != tableInfo)
        {    
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
        
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
        {    
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
        
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
        {    
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
        
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }    
    /**
     * Number of characters by which each stored fragment overlaps the previous one; process drops
     * this many leading characters from every fragment after the first.
     */
    public static final int ATTR_VALUE_SEARCH_LENGTH = 50;
    /**
     * Length of each stored fragment, so each new row advances the value by 300 - 50 = 250
     * characters.
     */
    public static final int ATTR_VALUE_MAX_CHARS_ON_ROW = 300;

    /**
     * Values that processRecord substitutes when a column is SQL NULL.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int ROLE_ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String ATTR_VALUE_DEFAULT_VALUE = "";
    public static int ROW_ORDER_DEFAULT_VALUE = -1;

    
    
    
    /**
     * toArray allocates a new array with the runtime type of this zero-length array, which is what
     * lets callers cast the result of process to GenSecRatRoleAttributes[].
     */
    private Object[] _arrayTypeObj = GenSecRatRoleAttributes.EMPTY_ARRAY;
    /**
     * process keeps all of its working state in locals and only reads _arrayTypeObj, so this
     * single instance serves every query.
     */
    private static GenSecRatRoleAttributesTable _inst = new GenSecRatRoleAttributesTable();
    
    public static IRsProcessor inst()
    {
        return _inst;
    }
    
    /**
     * Reads the result set into an array of GenSecRatRoleAttributes objects.
     * A long attribute value is stored in several database rows that share
     * role id and name and differ in ROW_ORDER.
     * 
     * The algorithm is:
     *  1. Process rows in cycle and place following objects in the list:
     *     - objects with ROW_ORDER -1 (single-row values)
     *     - objects with ROW_ORDER 0 (first fragment); their list position is
     *       remembered under the key "roleId|name"
     *     - objects with positive ROW_ORDER are collected separately in a HashMap,
     *       grouped by the same key
     *  2. Process hashmap and concatenate fragments, using attribute ROW_ORDER of result objects
     *     as a key for sorting; the first ATTR_VALUE_SEARCH_LENGTH characters of each
     *     fragment overlap the previous one and are dropped.
     *  3. Append each concatenated value to the ROW_ORDER 0 object in the list (from p.1).
     *  4. convert arraylist to array of objects and return it.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        // Maps each "roleId|name" key to its unsorted list of fragments with a positive row order.
        HashMap multiRowsList = new HashMap();
        // Maps each "roleId|name" key to the position of its row-order-0 head in results; i is
        // kept equal to results.size() so the stored position is correct.
        HashMap multiRowIndex = new HashMap();
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while (rs.next())
        {
            GenSecRatRoleAttributes o = processRecord(ctx, rs);
            // The key leaves out company id, so fragments are matched to heads by role and name
            // only.
            String key = "" + o.getRoleId() + "|" + o.getName();

            if (o == null) continue;

            int rowOrder = o.getRowOrder();

            if (rowOrder == -1)
            {
                results.add(o);
                i++;
                continue;
            }

            if (rowOrder == 0)
            {
                results.add(o);
                multiRowIndex.put(key, new Integer(i));
                i++;
                continue;
            }

            // Rows with a row order below -1 match none of these branches and are left out of the
            // result.
            if (rowOrder > 0)
            {
                ArrayList ar = (ArrayList) multiRowsList.get(key);
                if (ar == null)
                {
                    ar = new ArrayList();
                    multiRowsList.put(key, ar);
                }

                ar.add(o);
                continue;
            }
        }
        
        GenSecRatRoleAttributes appendInstance = null;

        for (Iterator itr = multiRowsList.keySet().iterator(); itr.hasNext();)
        {
            String key = (String) itr.next();
            ArrayList ar = (ArrayList) multiRowsList.get(key);
            Integer indexObj = (Integer) multiRowIndex.get(key);
            // Fragments without a row-0 head in this result set are dropped.
            if (ar == null || indexObj == null) continue;
            int index = indexObj.intValue();

            // Sorting by row order restores the order in which insert cut the value, whatever
            // order the database returned the rows in.
            Collections.sort(ar, new GenSecRatRoleAttributesTable.RowOrderComparator());
            int fragments = ar.size();
            StringBuffer sb_attr_value = new StringBuffer();
            
            for (int j = 0; j < fragments; j++)
            {
                GenSecRatRoleAttributes o = (GenSecRatRoleAttributes) ar.get(j);
                // The first 50 characters repeat the tail of the previous fragment. For a
                // 700-character value stored as [0,300), [250,550) and [500,700), this appends
                // characters 300..550 and then 550..700.
                sb_attr_value.append(o.getAttrValue().substring(ATTR_VALUE_SEARCH_LENGTH));
            }

            appendInstance = (GenSecRatRoleAttributes) results.get(index);
            // The head already holds the first 300 characters, so appending the trimmed fragments
            // rebuilds the full value.
            appendInstance.setAttrValue(appendInstance.getAttrValue() + sb_attr_value);
        }

        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
       
        return res;
    }
   
    
	/**
	 * Reads the five columns by position: company id, role id, name, attribute value and row
	 * order. The query's select list must follow that order.
	 */
	public static GenSecRatRoleAttributes processRecord(AustinContext ctx,ResultSet rs) throws AustinException,SQLException
	{
		int pos = 1;
	      int intVal;
	      String strVal;

	      // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. That
	      // way NULL becomes -1 while a stored 0 stays 0.
	      GenSecRatRoleAttributes rowValue = new GenSecRatRoleAttributes(
	          ((intVal = rs.getInt(pos++)) == 0 ?( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal): intVal),
	          ((intVal = rs.getInt(pos++)) == 0 ?( rs.wasNull() ? ROLE_ID_DEFAULT_VALUE : intVal): intVal),
	          ((strVal = rs.getString(pos++))== null ? NAME_DEFAULT_VALUE : strVal),
	          ((strVal = rs.getString(pos++))== null ? ATTR_VALUE_DEFAULT_VALUE : strVal)
	          );
	      
	      // Row order has no NULL check, so a NULL row order reads as 0 and the row is treated as
	      // a fragment head.
	      rowValue.setRowOrder(rs.getInt(pos));
	      return rowValue;
	}
		    
    

    public static GenSecRatRoleAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenSecRatRoleAttributes[]) ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    public static void insert(AustinContext ctx, GenSecRatRoleAttributes argVal) throws AustinException
    {
    	    	
    	// Fragments are stored under string keys "0", "1", ... so the write loop can fetch them in
    	// order.
    	boolean done = false;
    	GenSecRatRoleAttributes value = argVal;
    	boolean hasFragments = false;
    	int i;
    	
    	String attr_value = value.getAttrValue();
    	
    	HashMap attr_value_fragment = new HashMap();
    	
    	if(attr_value != null)
    	{
    		done = false;
    		i = 0;
    		int stringLength = attr_value.length();
    		// split into rows of ATTR_VALUE_MAX_CHARS_ON_ROW chars, each overlapping
    		// the previous one by ATTR_VALUE_SEARCH_LENGTH chars
    		while(done == false)
    		{
    			// Fragment i starts at i*250. For a length of 700, the starts are 0, 250 and 500,
    			// and the ends are 300, 550 and 700.
    			int start = i*ATTR_VALUE_MAX_CHARS_ON_ROW - i*ATTR_VALUE_SEARCH_LENGTH;
    			int end = start + ATTR_VALUE_MAX_CHARS_ON_ROW;
    			
    			// The fragment that reaches the end of the string stops the loop. A value of 300
    			// characters or fewer, including an empty one, gives only fragment 0 and no
    			// fragments flag.
    			if(end >= stringLength)
    			{
    				end = stringLength;
    				done = true;
    			}
    			
    			attr_value_fragment.put(Integer.toString(i),attr_value.substring(start,end));
    			if(i > 0)
    				hasFragments = true;
    			i++;
    		}
    		
    	}
		
		// A null or short value goes in as one row with row order -1, which process returns
		// without any merging.
		if(hasFragments == false)
		{
			value.setRowOrder(-1);
			_insert(ctx,value);
			return;
		}
		else
		{
			i = 0;
			done = false;
			// Writes fragments 0, 1, ... until the lookup returns null. The same argVal object is
			// reused, so afterward it holds the last fragment and its row order instead of the
			// full value.
			while(done == false)
			{
				done = true;
				String stringFragment = "";
				if(attr_value != null)
				{
					stringFragment = (String)attr_value_fragment.get(Integer.toString(i));
					if(stringFragment!=null)
						done = false;
					
					value.setAttrValue(stringFragment);
				}
				
				if(done == false)
				{
					value.setRowOrder(i);
					_insert(ctx, value);
					
				}
				i++;
			}
		}    	
    	
    	
    }
    /**
     * Writes one row from the object's current fields, passing the int columns and the string
     * columns as two separate arrays. An update count of 0 is raised as an AustinException.
     */
    public static int _insert(AustinContext ctx, GenSecRatRoleAttributes argVal) throws AustinException
    {
        int resUpd = -1;
        GenSecRatRoleAttributes value = argVal;

        String error = "Failed to insert 'GenSecRatRoleAttributes' object.";
        
        int[] aiParams = 
        {
            value.getCompanyId(),
            value.getRoleId(),
            value.getRowOrder()
        };
                
        String[] asParams = 
        {
            value.getName(),
            value.getAttrValue()
        };
                
        resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_INSERT, aiParams, asParams, error);
        if(resUpd == 0)
        	throw new AustinException(error); 
        return resUpd;
        
    }
    /**
     * Deletes every row for the role, including all fragment rows. It returns the update count and
     * does not throw when nothing matched.
     */
    public static int delByCompanyIdRoleId(AustinContext ctx, int companyId, int roleId) throws AustinException
    {
        int resUpd = -1;
        int[] aiParams = {companyId,roleId};
        String[] asParams = null;

        String error = "Failed to execute 'delByCompanyIdRoleId' on 'GenSecRatRoleAttributes'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_DELBYCOMPANYIDROLEID, aiParams, asParams, error);
        return resUpd;
    }
    
    /**
     * Matching by name removes the head row and all fragment rows of that attribute together.
     */
    public static int delByCompanyIdRoleIdName(AustinContext ctx, int companyId, int roleId, String name) throws AustinException
    {
    	int[] aiParams = {companyId, roleId};
        String[] asParams = {name};   
        
    	String error = "Failed to execute 'delByCompanyIdRoleIdName' on 'GenSecRatRoleAttributes'.";

        int resUpd =  -1;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_DELBYCOMPANYIDROLEIDNAME, aiParams, asParams, error);
        return resUpd;
    }

    

    public static GenSecRatRoleAttributes[] getByCompanyIdRoleId(AustinContext ctx, int companyId, int roleId) throws AustinException
    {
        int[] 		aiParams = {companyId, roleId};
        String[]	asParams = null;
        String		error = "Failed to execute 'getByCompanyIdRoleId' on 'GenSecRatRoleAttributes'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_GETBYCOMPANYIDROLEID, aiParams, asParams);
        q.setErrMsg(error);
        // Fragment rows are merged by process, so the array holds one element per attribute name.
        GenSecRatRoleAttributes[] res = (GenSecRatRoleAttributes[]) q.execute(inst());
        return res;
    }

    public static GenSecRatRoleAttributes getByRoleIdName(AustinContext ctx, int roleId, String name) throws AustinException
    {
    	int[] 		aiParams = {roleId};
    	String[]	asParams = {name};
    	String		error = "Failed to execute 'getByRoleIdName' on 'GenSecRatRoleAttributes'.";
    	
    	IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_GETBYROLEIDNAME, aiParams, asParams);
        q.setErrMsg(error);
        GenSecRatRoleAttributes[] res = (GenSecRatRoleAttributes[]) q.execute(inst());

        // Merging makes a long value count as one result. More than one element means the role has
        // duplicate heads or single rows for this name; none gives null.
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenSecRatRoleAttributes.getByRoleIdName(...).");
        }
    	if (res.length == 1)
    	{
    		return res[0];
    	}
    	else
    	{
    		return null;
    	}    	    	                
    }

    public static GenSecRatRoleAttributes getByCompanyIdRoleIdName(AustinContext ctx, int companyId, int roleId, String name) throws AustinException
    {
    	int[] 		aiParams = {companyId, roleId};
        String[]	asParams = {name};
        String		error = "Failed to execute 'getByCompanyIdRoleIdName' on 'GenSecRatRoleAttributes'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_GETBYCOMPANYIDROLEIDNAME, aiParams, asParams);
        q.setErrMsg(error);
        GenSecRatRoleAttributes[] res = (GenSecRatRoleAttributes[]) q.execute(inst());

        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenSecRatRoleAttributes.getByCompanyIdRoleIdName(...).");
        }
    	if (res.length == 1)
    	{
    		return res[0];
    	}
    	else
    	{
    		return null;
    	}    	    	
    }
    
    
    /**
     * Used only in process to order fragments. The row orders it compares there are all positive,
     * so subtracting one from another cannot overflow.
     */
    class RowOrderComparator implements Comparator
    {
        public boolean compare(Object ob1)
        {
            return false;
        }
        
        public int compare(Object ob1, Object ob2)
        {
            GenSecRatRoleAttributes element1 = (GenSecRatRoleAttributes) ob1;
            GenSecRatRoleAttributes element2 = (GenSecRatRoleAttributes) ob2;
            return element1.getRowOrder() - element2.getRowOrder();
        }
    }
    
}
