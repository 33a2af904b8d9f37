package common.security.common;

import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.ITrigoObject;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int2DProcessor;
import common.db.QueryExec;
import common.db.String2DProcessor;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenSecScuUser;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.MultiTypeList;

import java.util.ArrayList;
import java.util.List;

public class User implements ITrigoObject
{
    public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * A local context variable
     */
    public AustinContext m_ctx;
    
    static private Logger logger = Logger.getLogger(User.class.getName());
    private GenSecScuUser m_genSecScuUser;
    public static final int USER_CONTAINER_ID = -1;

    /**
     * Creates a user object
     *
     * @param ctx a context that contains the currently logged in user
     * @param user the database record of the user
     */
    public User(AustinContext ctx, GenSecScuUser user)
    {
    	m_ctx = ctx;
        m_genSecScuUser = user;
    }

    
    /**
     * Fixed type tag for every user, independent of the record.
     */
    public String getType()
    {
    	return "TDB";
    }

    /**
     * The name is the numeric user id as text, not the username.
     */
    public String getName()
    {
        return Integer.toString(getId());
    }
    
    public int getId()
    {
    	return m_genSecScuUser.getUserId();
    }
    
    public ScriptContextEnum getScriptContextType()
    {
    	return ScriptContextEnum.CURRENT_USER_ENUM;
    }

    public int getCompanyId()
    {
        // Taken from the context of the logged-in user, not from the wrapped user record, so the
        // two can differ.
        return getContext().getCompanyId();
    }

    public AustinContext getContext()
    {
        return m_ctx;
    }

    /**
     * Attributes are not backed by storage here: reads always return "" and writes are ignored.
     */
    public String getAttributeValue(String attr_name) throws AustinException
    {
        return "";
    }

    public void setAttributeValue(String attr_name, String value) throws AustinException
    {
    }
    

	public GenSecScuUser getGenSecScuUser()
	{
		return m_genSecScuUser;
	}
	
	/**
	 * This convenience method will validate a user w/out attempting to store it
	 * in the db.  It only validates that user information.
	 * @param scu user object to validate
	 * @return List<ValidationError> this is empty if there are no errors
	 */
	public static final ArrayList validateUserForSave(AustinContext ctx,
			GenSecScuUser scu)
    {
		// Every check runs, so the caller gets all missing fields at once and not just the first.
		// Nothing is written to the database.
		ArrayList errs = new ArrayList();
		
        // Null and "" count as missing alike. A value made only of spaces passes.
        if ( (scu.getUsername() == null) || "".equals(scu.getUsername()) )
        {
            errs.add(new ValidationError(ctx, ctx.getMessage(
                    ResourceList.SECURITY_ERROR_USER_EMPTY).toString()));
        }

        if ( (scu.getFirstName() == null) || "".equals(scu.getFirstName()) )
        {
            errs.add(new ValidationError(ctx, ctx.getMessage(
                    ResourceList.SECURITY_ERROR_FIRST_USER_EMPTY).toString()));
        }
        
        if ( (scu.getLastName() == null) || "".equals(scu.getLastName()) )
        {
            errs.add(new ValidationError(ctx, ctx.getMessage(
                    ResourceList.SECURITY_ERROR_LAST_USER_EMPTY).toString()));
        }                        		
        
        if ( (scu.getUserEmail() == null) || "".equals(scu.getUserEmail()) )
        {
            errs.add(new ValidationError(ctx, ctx.getMessage(
            		ResourceList.SECURITY_ERROR_USER_EMAIL_EMPTY).toString()));        	
        }
        
        return errs;
    }
	
	/**
	 * Returns the full paths of all the categories the user is in.
	 * @param ctx Context
	 * @param obj_id object id (typically userId)
	 * @param version Version id
	 * @return A list of the full category paths
	 */
	public static List getParentPathsForUser(AustinContext ctx, 
			int obj_id, int version)
	{
		// Both version bounds get the same id, so only the rows of that one version are read. The
		// -1 container argument is passed unchanged, and each row's first column is read as a
		// category id.
		String[][] res = QueryExec.getDstEntriesForSrcEntry(
				ctx, ctx.getCompanyId(), obj_id, -1, version, version);
		MultiTypeList ids = new MultiTypeList();
		for (int i=0; i<res.length; i++)
		{
			String[] row = res[i];
			// Throws NumberFormatException if a returned id is not a plain integer, and that
			// aborts the whole lookup.
			int categoryId = Integer.parseInt(row[0]);
			ids.addInt(categoryId);
		}
		List fullPaths = Category.getFullPaths(ctx, 999999999, ids, "\uf8ff", true);
		return fullPaths;		 
	}
	
	/**
	 * get the categories the user is in.
	 * @param ctx
	 * @param obj_id usually a user id
	 * @param version version id
	 * @return list of categories
	 */
	public static List getCategories(AustinContext ctx,
											int obj_id, int version)
	{
		List cats = new ArrayList();
		// Unlike getParentPathsForUser, this reads the rows as ints and uses the second column as
		// the category tree id for each category.
		int[][] res = (int[][]) QueryExec.getDstEntriesForSrcEntryQ(
			ctx, ctx.getCompanyId(), obj_id, -1, version, version).execute( Int2DProcessor.inst());
        for( int i=0; i<res.length; i++ )
        {
        	int row[] = res[i];
			int categoryId = row[0];
			int categoryTreeId = row[1];
			// The tree is looked up again for every row, even when several rows share one tree. A
			// null tree here throws NullPointerException on the next line.
			ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(categoryTreeId, version);
			ICategory cat = tree.getCategory(categoryId);
			// Categories the tree no longer resolves are dropped, so the list can be shorter than
			// the query result.
			if( null != cat )
				cats.add(cat);
        }		
		return cats;
	}

	/**
	 * get the categories of a user, only for that particular category tree.
	 * @param ctx
	 * @param objId usually a user id
	 * @param cctoryTreeId
	 * @param verId
	 * @return
	 */
	public static List getCategoriesForCategoryTreeId(AustinContext ctx,
															int objId, int cctoryTreeId, int verId)
	{
		ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(cctoryTreeId, verId);
		// Ids are concatenated straight into the SQL. EEM_NEXT_VERSION_ID is matched to verId
		// exactly, with no range as in the other lookups.
		String theQuery = "select EEM_DST_ENTRY_ID from EEM "
			 + "WHERE EEM_SRC_ENTRY_ID = "
			 + objId
			 + " AND EEM_DST_CONTAINER_ID = "
			 + cctoryTreeId
			 + " AND EEM_NEXT_VERSION_ID = "
			 + verId;

	 	IQuery query = ctx.getDBContext().newQuery( theQuery.toString() );
	 	String[][] queryResults = (String[][]) query.execute( String2DProcessor.inst() );
	 	// Sized to the row count because every row adds exactly one entry. Null categories are
	 	// kept here, unlike getCategories, so callers must allow null elements.
	 	List results = new ArrayList(queryResults.length);
	 	for( int i = 0; i < queryResults.length; i++ )
	 	{
	 		String catId = queryResults[i][0];
	 		int catIdNum = Integer.parseInt(catId);
	 		ICategory cat = tree.getCategory(catIdNum);
	 		results.add(cat);
	 	}
	 	return results;
	}    }
