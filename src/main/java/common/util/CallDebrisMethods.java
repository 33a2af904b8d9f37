package common.util;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.QueryExec;
import common.db.String1DProcessor;
import common.error.AustinException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/********************************************************************
 FILE:        CallDebrisMethods.java
 DESCRIPTION: Debris methods forwarding their parameters to QueryExec.
 */
public class CallDebrisMethods {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc." ;

    /**
     * Forwards to QueryExec.getCcmByDstCtrId, with the parameters reordered.
     * @throws common.error.AustinException
     */
    public static String [][] getCcmByDstCtrId(AustinContext context, int cmpId, int ctrId, int ctgId, int catId, int verId, int nextVerId, int ordId) throws AustinException {
    // Forwards to QueryExec with nextVerId moved to third position; the QueryExec argument order
    // must match its query placeholders, so do not reorder here.
    return QueryExec.getCcmByDstCtrId(context, cmpId, nextVerId, ctrId, ctgId, catId, verId, ordId);
    }

    /**
     * Checks if the item under the link chi is a parent or a child of the item that corresponding to
     * <code>itemId</code>.
     * 
     * @param context the context
     * @param chiId the link in the catalog.
     * @param ctrId the company id.
     * @param verId the version's view id.
     * @param itemId the parentId.
     * @param nextVerId the next version id.
     * @param ordId the language id for ordering purpose.
     * @return the query result rows.
     * @throws common.error.AustinException 
     */
    public static String [][] chiCheckParentChild (
            AustinContext context,
            int chiId, int ctrId, int verId, int itemId, int nextVerId, int ordId)
        throws AustinException {

        // itemId goes first and chiId last in the QueryExec call, unlike the order of this
        // method's parameters.
        return QueryExec.chiCheckParentChild(context, itemId, ctrId, verId, nextVerId, ordId, chiId);
    }

    /**
    * Returns the children under a given company, version and parent category ids.
    * @throws common.error.AustinException
    */
    public static String [][] getChiBelowCatId (
            AustinContext context, int ctrId, int verId,
            int parId, int nextVerId, int ctgId, int descId, int level, int ordId, int depth)
        throws AustinException {

        // level is moved ahead of parId in the forwarded call.
        return QueryExec.getChiBelowCatId(context, ctrId, verId, level, parId, nextVerId, ctgId, descId, ordId, depth);
    }

    /**
     * Returns the docstore subtree with the given attribute.
     * @throws AustinException
     */
    public static String [][] getDocStoreSubtreeWithAttrib (
            AustinContext context,
            int dirId, String dirName,
            int attribId, String attribName)
        throws AustinException {

        // The attribute arguments precede the directory arguments in the forwarded call.
        return QueryExec.getDocStoreSubtreeWithAttrib(context, attribId, attribName, dirId, dirName);
    }

    /**
     * Lists the subdirectories of a given <code>dirId</code> ancestor in docstore.
     * 
     * @param context the context
     * @param dirId  the tree ancestor
     * @param attribId the attribute id
     * @param sortType the order type
     * @return the query result
     * @throws AustinException
     */
    public static String [] getDocStoreDirsInDirQ (
            AustinContext context, String dirId,
            int attribId, String sortType)
        throws AustinException {

        String[] retval = null;

        try {
            // dirId is passed three times, presumably once per placeholder in the query; the
            // result is a single column read through String1DProcessor.
            retval = (String [])QueryExec.getDocStoreDirsInDirQ(context, dirId, dirId, dirId,
                                             attribId, sortType).
                execute(String1DProcessor.inst());
        }
        catch (Exception e) {
            // Any failure, including a cast failure, is wrapped in an AustinException.
            throw new AustinException(e);
        }

        return retval;
    }

    /**
     * Returns the files of the given docstore directory.
     */
    public static String [][] getDocStoreFilesInDirWithPriv (
            AustinContext context,
            int dirId, String currentDirectoryId, String sortType )
        throws AustinException {

        return
            QueryExec.getDocStoreFilesInDirWithPriv(context, dirId, currentDirectoryId, sortType, sortType);
    }

    public static PreparedStatement setNullDate (
            PreparedStatement _ipStmt, int col)
        throws AustinException {

        try {
            // Binds SQL NULL to a timestamp column; col is one-based as in JDBC.
            _ipStmt.setTimestamp(col, null);
            return _ipStmt;
        } catch (SQLException se) {
            throw new AustinException("SQL Exception in CallDebrisMethods::setNullDate", se);
        }
    }
    
    public static PreparedStatement setStmtDate (
            PreparedStatement _ipStmt, int col, long millisDate)
        throws AustinException {
        try {
            // millisDate is milliseconds since the epoch, so 0 binds 1970-01-01 00:00:00 UTC.
            _ipStmt.setTimestamp(col, new Timestamp(millisDate));
            return _ipStmt;
        } catch (SQLException se) {
            throw new AustinException("SQL Exception in CallDebrisMethods::setStmtDate", se);
        }
    }
    
    
    /**
     * Returns the query getting the item ids of a catalog category, with ordering.
     */
    public static IQuery getCatalogCategoryItemIdsWithOrderingQ(AustinContext context, int cmpId, int ctrId, int catId, int verId, int nextVerId, int ctgId,
            int chiId, int level, String sortType, int ordId, int sortDir) throws AustinException {
        
        return QueryExec.getCatalogCategoryItemIdsWithOrderingQ(context, level, sortType, ordId, sortDir, cmpId, ctrId, catId, verId, nextVerId, ctgId,
                chiId);
    }

    /**
     * Returns the query getting the fruitful children of a catalog category.
     */
    public static IQuery getCatalogCategoryFruitfulChildrenQ(AustinContext context, int cmpId, int ctrId, int catId, int verId, int nextVerId, int ctgId,
            int chiId, int level, int depth, int ordId, int sortDir, int formId, int dspId, int evsId) {

        // cmpId, ctrId, catId and verId are repeated after ordId because the forwarded call takes
        // them a second time.
        return QueryExec.getCatalogCategoryFruitfulChildrenQ(context, cmpId, ctrId, catId, verId, nextVerId, ctgId, chiId, level, depth, ordId, cmpId,
                ctrId, catId, verId, sortDir, formId, dspId, evsId);
    }
      
    /**
     * Returns the query getting the fruitful children of a catalog category, with ordering.
     */
    public static IQuery getCatalogCategoryFruitfulChildrenWithOrderingQ(AustinContext context, int cmpId, int ctrId, int catId, int verId, int nextVerId, int ctgId,
            int chiId, int level, int depth, int ordId, int sortDir, int formId, int dspId, int evsId, int extraParam1, int extraParam2, int extraParam3,
            int sortAttribId, String sortType, int pageNo, int pageSize)
        throws AustinException {
        
        // Same repeated ids as the unordered variant, with sorting and paging arguments inserted
        // before sortDir.
        return QueryExec.getCatalogCategoryFruitfulChildrenWithOrderingQ(context, cmpId, ctrId, catId, verId, nextVerId, ctgId, chiId, level, depth, ordId, cmpId, ctrId, catId, verId, sortAttribId, sortType, pageNo, pageSize, sortDir, formId, dspId, evsId, extraParam1, extraParam2, extraParam3);
    }

    /**
     * Returns the query getting the children of a catalog category, with ordering.
     */
    public static IQuery getCatalogCategoryChildrenWithOrderingQ(AustinContext context, int ctrId, int verId, int nextVerId, int ctgId,int chiId, int level, int ordId, int cmpId, String sortType, int dspId, int pageNo)
        throws AustinException {
        
        return QueryExec.getCatalogCategoryChildrenWithOrderingQ(context, ctrId, sortType, verId, nextVerId, ctgId,chiId, level, ordId, cmpId, dspId, pageNo);
    }

    /**
     * Returns the descendent category ids.
     */
    public static int[] getDescendentCatIds (
            AustinContext context, int ctgId, int descId, int level, int depth,
            int ctrId, int verId, int chiId, int nextVerId, int ordId)
        throws AustinException {

        return QueryExec.getDescendentCatIds(context, ctrId, verId, chiId, nextVerId, ordId, ctgId, descId, level, depth);
    }

    public static IQuery treeExplorerGetItemsInCategoryWithOrderingQ(AustinContext context, int verId, int nextVerId, int ctgId,
            int ctrId, int catParentId, int ordId, String ordType)
        throws AustinException {
        
        // The verId and nextVerId pair is passed three times, once per place the query uses it.
        return QueryExec.treeExplorerGetItemsInCategoryWithOrderingQ(context, ordId, ordType, verId, nextVerId, verId, nextVerId,
                ctgId, ctrId, catParentId, verId, nextVerId);
    }

    public static String[][]treeExplorerGetItemsInCategoryWithOrdering( AustinContext context,
            int verId, int nextVerId, int ctgId, int ctrId, int catParentId, int ordId, String ordType)
        throws AustinException {

        return QueryExec.treeExplorerGetItemsInCategoryWithOrdering(context, ordId, ordType, verId, nextVerId, verId, nextVerId,
                ctgId, ctrId, catParentId, verId, nextVerId);
    }
    
    public static IQuery treeExplorerExpandNodeWithOrderingQ(AustinContext context, int ctgId, int verId, int nextVerId,
            int ctrId, int catParentId, int ordId, String ordType)
        throws AustinException {
        
        // The version pair appears five times and ctrId twice; keep the counts and positions
        // identical to the QueryExec signature.
        return QueryExec.treeExplorerExpandNodeWithOrderingQ(context, ctgId, verId, nextVerId, verId, nextVerId, ordId, ordType,
                verId, nextVerId, ctrId, catParentId, verId, nextVerId, ctrId, verId, nextVerId);
    }

    public static String[][] treeExplorerExpandNodeWithOrdering(
         AustinContext context, int ctgId, int verId, int nextVerId,
         int ctrId, int catParentId, int ordId, String ordType)
    throws AustinException {

        return QueryExec.treeExplorerExpandNodeWithOrdering(context,
            ctgId, verId, nextVerId, verId, nextVerId, ordId,
            ordType,
            verId, nextVerId, ctrId, catParentId, verId, nextVerId,
            ctrId, verId, nextVerId);
    }
    

    /**
     * Returns the query fruitfully expanding a node of the catalog tree explorer.
     */
    public static IQuery treeExplorerFruitfullyExpandNodeQ(AustinContext context, int dspLevel, int wrkFormId, int wrkFlag, int forceFormId, int expandLevel,
            int cmpId, int ctrId, int catId, int verId, int nextVerId, int ctgId, int chiId, int level, int depth, int ordId,
            int sortDir, int formId, int dspId, int evsId, int extraParam1, int extraParam2, int extraParam3)
            throws AustinException {

        // Repeats cmpId, ctrId, catId and verId after ordId, then the tree-display arguments
        // before sortDir.
        return QueryExec.treeExplorerFruitfullyExpandNodeQ(context, cmpId, ctrId, catId, verId, nextVerId, ctgId, chiId, level, depth, ordId, cmpId,
                ctrId, catId, verId, dspLevel, wrkFormId, wrkFlag, forceFormId, expandLevel, sortDir, formId, dspId, evsId, extraParam1, extraParam2, extraParam3);
    }

    /**
     * Returns the query fruitfully expanding a node of the catalog tree explorer, with ordering.
     */
    public static IQuery treeExplorerFruitfullyExpandNodeWithOrderingQ(
        AustinContext context, int dspLevel, int wrkFormId, int wrkFlag, int forceFormId, int expandLevel,
        int cmpId, int ctrId, int catId, int verId, int nextVerId, int ctgId, int chiId, int level, int depth, int ordId,
        int sortDir, int formId, int dspId, int evsId, int extraParam1, int extraParam2, int extraParam3,
        int sortAttribId, String sortType, int pageNo, int pageSize)
    throws AustinException {

        return QueryExec.treeExplorerFruitfullyExpandNodeWithOrderingQ(context,
            cmpId, ctrId, catId, verId, nextVerId, ctgId, chiId, level, depth, ordId,
            cmpId, ctrId, catId, verId, dspLevel, wrkFormId, wrkFlag, forceFormId, expandLevel,
            sortAttribId, sortType, pageNo, pageSize,
            sortDir, formId, dspId, evsId, extraParam1, extraParam2,
            extraParam3);
        
    }

    // Returns the current Category ID and its parent's category IDs.
    public static IQuery getSelfAndParentCategoryIdsQ (AustinContext context,
            int cmpId, int ctrId, int verId, int nextVerId, int catId,
            int ctgId, int chiId, int ordId)
        throws AustinException {

        // catId is moved first, and the company, container and version ids are given twice.
        return QueryExec.getSelfAndParentCategoryIdsQ(context, catId, cmpId, ctrId, verId, nextVerId,
                                                      cmpId, ctrId, verId, nextVerId,
                                                      ctgId, chiId, ordId);
    }


    /**
     * @return the query for the categories inheriting data for the given node
     */
     public static final IQuery getCategoriesInheritingDataForNodeQ(AustinContext context, int cmpId, int ctrId, int catId, int versionId) {
         // versionId is passed four times and cmpId and ctrId twice, matching the forwarded
         // query's argument slots.
         return QueryExec.getCategoriesInheritingDataForNodeQ(context, cmpId, ctrId, catId, versionId, versionId, cmpId, ctrId, versionId, versionId);
     }
        
    /**
     * @return the query for the parent categories with their level
     */
     public static final IQuery getParentCategoriesWithLevelQ(AustinContext context, int versionId, int ctrId, int catId) {
         // versionId is passed four times and ctrId twice.
         return QueryExec.getParentCategoriesWithLevelQ(context, versionId, versionId, ctrId, catId, versionId, versionId, ctrId);
     }
    
    /**     
     * @return the query for the descendent category ids
     */
    public static final IQuery getDescendentCatIdsQ (AustinContext context, int cmpId, int ctrId, int catId, int verId) {
        return QueryExec.getDescendentCatIdsQ(context, cmpId, ctrId, catId, verId, verId, cmpId, ctrId, verId, verId);
    }
}
