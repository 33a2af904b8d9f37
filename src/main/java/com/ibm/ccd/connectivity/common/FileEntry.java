package com.ibm.ccd.connectivity.common;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.FileEnum;
import common.error.AustinException;
import common.gendb.GenCtgFi2File;
import common.gendb.GenCtgFi2FileTable;
import common.gendb.GenCtgFiaFileAttribute;
import common.gendb.GenCtgFiaFileAttributeTable;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Handles file entries in the category import module
 */
public class FileEntry {

    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
    	+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
    	+ "restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/common/FileEntry.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Create a file entry in the DB
     * @param ctx austin context
     * @param hmAttributes attribute name-value pairs. Must contain a FileEnum.ATTR_TYPE_ENUM.db field
     * @return unique file id assigned to this newly created file entry
     * @throws AustinException occurs during SQL interaction
     */
    public static int create(
        AustinContext ctx, 
        HashMap hmAttributes
    )
    throws AustinException
    {
        // This value is overwritten by the sequence value before any use.
        int sFileId = Checks.checkFileId(null);
        
        String sType = (String)hmAttributes.get(FileEnum.ATTR_TYPE_ENUM.db);
        // Removes the type from the caller's own map, which lacks it after return, even when
        // creation then fails.
        hmAttributes.remove(FileEnum.ATTR_TYPE_ENUM.db);
        if(null == sType)
            throw new AustinException(ctx.getMessage(ResourceList.FILE_ERROR_TYPE_NOT_DEFINED,null));
        
        // The base row is inserted before the attribute rows that refer to its id.
        sFileId = GenCtgFi2FileTable.getSequence(ctx);
        GenCtgFi2File genFi2Row = new GenCtgFi2File(sFileId, ctx.getCompanyId(), new Date (), sType);
        GenCtgFi2FileTable.insertAll(ctx, genFi2Row);
        
        Object[] aoAttributeNames = hmAttributes.keySet().toArray();
        // Every remaining entry becomes one attribute row. Each value is cast to String, so a
        // non-String value throws.
        for(int i=0; i<aoAttributeNames.length; i++) {
            String sAttributeName=(String)aoAttributeNames[i];
            GenCtgFiaFileAttribute genFiaRow = new GenCtgFiaFileAttribute (
        		sFileId, ctx.getCompanyId(), sAttributeName, 
        		(String)hmAttributes.get(sAttributeName));
            GenCtgFiaFileAttributeTable.insert(ctx, genFiaRow);
        }
        return sFileId;
    }
    
    /**
     * Update a file entry in the DB
     * @param ctx austin context
     * @param sFileId file entry id
     * @param hmAttributes attribute name-value pairs. Should NOT contain a FileEnum.ATTR_TYPE_ENUM.db field (it can not be modified)
     * @throws AustinException occurs during SQL interaction
     */
    public static void update(
        AustinContext ctx, 
        int sFileId, 
        HashMap hmAttributes
    )
    throws AustinException{
        // fetch file, and check if it exists
    	GenCtgFi2File genFi2Row = GenCtgFi2FileTable.getById(ctx, ctx.getCompanyId(), sFileId);
        // Existence is checked before any attribute rows are deleted.
        if(null == genFi2Row)
            throw new AustinException(ctx.getMessage(ResourceList.FILE_ERROR_NOT_FOUND,new Object[]{sFileId+""}));
        
        // remove all attribute entries for this file
        GenCtgFiaFileAttributeTable.delByFile(ctx, ctx.getCompanyId(), sFileId);
        // Update replaces the whole attribute set, so attributes missing from the map are lost.
        // Values are converted with +"", so null becomes "null".
        Object[] aoAttributeNames = hmAttributes.keySet().toArray();
        for(int i=0; i<aoAttributeNames.length; i++) {
        	GenCtgFiaFileAttribute genFiaRow = new GenCtgFiaFileAttribute(sFileId, 
        		ctx.getCompanyId(), (String)aoAttributeNames[i], hmAttributes.get(aoAttributeNames[i])+"");
            GenCtgFiaFileAttributeTable.insert(ctx, genFiaRow);
        }
    }

    /**
     * Get a file entry from the DB. Will add attributes named FileEnum.ATTR_COMPANY_ID_ENUM.db,
     * FileEnum.ATTR_DATE_CREATED_ENUM.db and FileEnum.ATTR_TYPE_ENUM.db, the latter
     * containing the dbstring of the file entry type.
     * @param ctx austin context
     * @param sFileId file entry ID
     * @return HashMap of attribute name-value pairs
     * @throws AustinException occurs during SQL interaction
     */
    public static HashMap get(
        AustinContext ctx, 
        int sFileId
    )
    throws AustinException{
        HashMap hmAttributes = new HashMap();
        GenCtgFi2File genFi2Row = GenCtgFi2FileTable.getById(ctx, ctx.getCompanyId(), sFileId);
        if(null == genFi2Row)
            throw new AustinException(ctx.getMessage(ResourceList.FILE_ERROR_NOT_FOUND,new Object[]{sFileId+""}));
        
        GenCtgFiaFileAttribute[] genFiaRows = GenCtgFiaFileAttributeTable.getByFile(ctx, ctx.getCompanyId(), sFileId);
        
        // These entries are put first, so an attribute row with the same name overwrites them.
        hmAttributes.put(FileEnum.ATTR_COMPANY_ID_ENUM.db, ctx.getCompanyId() + "");
        
        hmAttributes.put(FileEnum.ATTR_DATE_CREATED_ENUM.db, genFi2Row.getDateCreated());
        hmAttributes.put(FileEnum.ATTR_TYPE_ENUM.db, genFi2Row.getType());
        
        for(int i=0; i<genFiaRows.length; i++) {
            hmAttributes.put(genFiaRows[i].getAttributeName(), genFiaRows[i].getAttributeValue());
        }
        return hmAttributes;
    }

    /**
     * Delete a file entry from the DB
     * @param ctx austin context
     * @param sFileId file entry id
     * @return number of entries deleted, should be 1 if file exists, or 0 in case file was not found
     * @throws AustinException occurs during SQL interaction
     */
    public static int delete(
        AustinContext ctx, 
        int sFileId
    )
    throws AustinException{
        // Returns only the count of base rows. Attribute rows are deleted even when no base row
        // matched.
        int cDeleted = GenCtgFi2FileTable.delById(ctx, ctx.getCompanyId(), sFileId);
        GenCtgFiaFileAttributeTable.delByFile(ctx, ctx.getCompanyId(), sFileId);
        return cDeleted;
    }

    /**
     * Get all files of specific type created after specific date from the DB
     * @param ctx austin context
     * @param nSpecId spec id, -1 for all
     * @param sType file entry type
     * @param sDateFrom only entries created on this day and afterwards are queried. Optional.
     * @param sDateTo only entries created on this day and before are queried. Optional.
     * @return ArrayList of File Entries, are of format HashMap of attribute name-value pairs
     * @throws AustinException occurs during SQL interaction
     */
    public static ArrayList getEntries(
        AustinContext ctx, 
        int nSpecId, 
        String sType, 
        String sDateFrom, 
        String sDateTo
    )
    throws AustinException{
        ArrayList alEntries = new ArrayList();
        // A filter is enabled when the type is non-empty or the spec id is not -1. A null type
        // still turns the type filter on.
        String[][] aasRes = QueryExec.listFiles(ctx, ctx.getCompanyId(), 
        		("".equals(sType)==false)?"true":"false", sType, 
        		sDateFrom, sDateTo, 
        		(-1 != nSpecId)?"true":"false",nSpecId);
        
        if(null != aasRes)
            for(int i=0; i<aasRes.length; i++) {
                try{
                    // Column 1 holds the file id. Rows that fail to parse or load are skipped, so
                    // the list can be shorter than the result.
                    alEntries.add(get(ctx, Integer.parseInt(aasRes[i][1])));
                } catch (Exception e) {
                }
            }
        return alEntries;
    }

    /**
     * Get date of time the last file of a certain type and optionally a certain attribute/value pair in import was created
     * @param ctx austin context
     * @param sType file type
	 * @param sAttrName attribute name. Optional (set to null if not used)
	 * @param sAttrValue attribute value. Optional (set to null if not used)
     * @return creation date of the last file entry, or Date(0) if no file was found that matches
     * @throws AustinException occurs during SQL interaction
     */
    public static Date getLastFileOfTypeTimestamp(
        AustinContext ctx, 
        String sType, 
		String sAttrName, 
		String sAttrValue
    )
    throws AustinException{
		// The company id is passed twice.
		String[][] aaRes = QueryExec.getLastFileOfTypeTimestamp(ctx, 
        	ctx.getCompanyId(), ctx.getCompanyId(), 
        	sType, sAttrName, sAttrValue);

        // Date(0), the epoch, stands for "no matching file". Otherwise the first row is used.
        return (aaRes.length > 0)?ctx.getDateContext().dateFromDB(aaRes[0][0]):new Date(0);
    }
    
    /**
     * Test method, see printUsage for the command line parameters
     * @param argv command line parameters
     */
    public static void main(String[] argv) {
        AustinContext ctx = null;
        HashMap hmParameters = null;
        
        // Running with no arguments prints usage and exits with 0.
        if(0 == argv.length)printUsage(0);
        hmParameters = TestUtils.parseInputParameters(argv);
        ctx = new AustinContext();
        ctx.getDBContext().useTransaction();
        try{
            HashMap hmOutAttributes = null;
            HashMap hmInAttributes = new HashMap();
            
            String sAction = (String)hmParameters.get("action");
            int sCmpId = Integer.parseInt((String)hmParameters.get("company_id"));
            // file_id is parsed before the action is known. create ignores it.
            int sFileId = Checks.checkFileId((String)hmParameters.get("file_id"));
            String sType = (String)hmParameters.get("type");
            String sDateFrom = (String)hmParameters.get("date_from");
            String sDateTo = (String)hmParameters.get("date_to");

            // Removed so the remaining parameters become attributes. type, date_from and date_to
            // stay in the map, so update stores them as attributes.
            hmParameters.remove("action");
            hmParameters.remove("company_id");
            hmParameters.remove("file_id");

            // Both the company and the effective company are set to the same id.
            ctx.getSecurityContext().setCompanyId(sCmpId);
            ctx.getSecurityContext().setEffCmpId(sCmpId);
            
            hmInAttributes = hmParameters;
            
            
            if("get".equals(sAction)) {
                // printUsage exits the JVM, so an invalid id never reaches the call below.
                if(false == Checks.isFileIdValid(sFileId))
                    printUsage(0);
                hmOutAttributes = get(ctx, sFileId);
                System.out.println("Attributes for file entry id [" + sFileId + "]: " + hmOutAttributes);
            } else if("update".equals(sAction)) {
                if(false == Checks.isFileIdValid(sFileId))
                    printUsage(0);
                update(ctx, sFileId, hmInAttributes);
                System.out.println("Updated attributes for file entry id [" + sFileId + "] with: " + hmInAttributes);
            } else if("create".equals(sAction)) {
                sFileId = create(ctx, hmInAttributes);
                System.out.println("Created file entry id [" + sFileId + "] with: " + hmInAttributes);
            } else if("delete".equals(sAction)) {
                if(false == Checks.isFileIdValid(sFileId))
                    printUsage(0);
                delete(ctx, sFileId);
                System.out.println("Deleted file entry id [" + sFileId + "]");
            } else if("getEntries".equals(sAction)) {
                // Nulls become "", which turns the type filter off.
                sType=StringUtils.checkString(sType,"");
                sDateFrom=StringUtils.checkString(sDateFrom,"");
                sDateTo=StringUtils.checkString(sDateTo,"");
                System.out.println("Files\n" + getEntries(ctx, -1, sType, sDateFrom, sDateTo));
            } else {
                printUsage(0);
            }
            // One commit covers the whole action. Any exception rolls it all back.
            ctx.getDBContext().commit();
        } catch (Exception e) {
            ctx.getDBContext().rollback();
            e.printStackTrace(System.out);
        } finally {
            ctx.getDBContext().cleanUp();
        }
        // Exits with 0 even after a failure.
        System.exit(0);
    }

    /**
     * Prints the parameters for the test method
     * @param nReturnCode return code to use when exiting
     */
    public static void printUsage(int nReturnCode){
        System.out.println("Usage:\n" + 
        	"\tFileEntry -action=get    -company_id=xx -file_id=yy\n" +
        	"\tFileEntry -action=update -company_id=xx -file_id=yy -name_a=value_a -name_b=value_b etc\n"+
        	"\tFileEntry -action=create -company_id=xx -type=yy    -name_a=value_a -name_b=value_b etc\n"+
        	"\tFileEntry -action=delete -company_id=xx -file_id=yy\n"+
        	"\tFileEntry -action=getEntries -company_id=xx -type=yy -date_from=zz -date_to=aa");
        System.exit(nReturnCode);
    }
    
}
