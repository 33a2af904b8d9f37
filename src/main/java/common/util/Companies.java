package common.util;

import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecCotCompanyAttrib;
import common.gendb.GenSecCotCompanyAttribTable;
import common.locale.ResourceList;

/********************************************************************
 FILE:        Companies.java
 */

public class Companies {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc." ;

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/Companies.java#1 $" ;
    private static final String cvsTagName = "$Name:  $" ;


    public static boolean isValid (int cmp) {
        // A company id equal to the table's default value means no company was set.
        return (cmp!=GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE);
    }

    public static int check (String cmp) {
        // Text that is not a number maps to the default id, which isValid then rejects.
        return StringUtils.checkInt(cmp, GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE);
    }

    public static int getCmpIdFromName (AustinContext ctx, String sCmpName)
        throws AustinException {
        
        int res;
        // Special company id value for "**All Companies**" company name
        if ("**All Companies**".equals(sCmpName))
            res = -2; 
        else {
            GenSecCmpCompany genCmp = GenSecCmpCompanyTable.getByName(ctx, sCmpName);
            if (null == genCmp)
                throw new AustinException(
                        ctx.getMessage(ResourceList.GENERIC_ERROR_UNABLE_TO_GET_COMPANY_ID,
                                new Object[]{sCmpName}));		
            res = genCmp.getCompanyId();
        }
        return res;
        
    }

    public static String getCmpNameFromId (AustinContext ctx, int sCmpId)
        throws AustinException {
        
        String sCmpName;
        // Special company id value for "**All Companies**" company name
        if (-2 == sCmpId) 
            sCmpName = "**All Companies**";
        else {
            GenSecCmpCompany genCmp = GenSecCmpCompanyTable.getById(ctx, sCmpId);
            if (null == genCmp)
                throw new AustinException(ctx.getMessage(ResourceList.GENERIC_ERROR_UNABLE_TO_GET_COMPANY_NAME,
                                           new Object[] {sCmpId + ""}));		
            sCmpName = genCmp.getCompanyName();
        } 
        return sCmpName;
    }
    
    public static int getCmpIdFromCode (AustinContext ctx, String sCmpCode)
        throws AustinException {
        int res;
        GenSecCmpCompany genCmp = GenSecCmpCompanyTable.getByCode(ctx, sCmpCode);
        if (null == genCmp)
            throw new AustinException(ctx.getMessage(
                                          ResourceList.GENERIC_ERROR_COULD_NOT_FIND_COMPANY_WITH_CODE,
                                          new Object[]{sCmpCode}).toString());
        
        res = genCmp.getCompanyId();
        return res;
    }



    /**
    * Set an attribute on the active company of this ctx.
    * Convenience method.
    * @param ctx the context
    * @param attributeName the attribute name
    * @param attributeValue the attribute value
    */
    public static void setCompanyAttribute(AustinContext ctx, String attributeName, String attributeValue)
    throws AustinException {
      GenSecCotCompanyAttrib cot = new GenSecCotCompanyAttrib(ctx.getCompanyId(),attributeName,attributeValue);
      // Deleting before inserting keeps at most one row per company and attribute name; the two
      // calls are not shown to run atomically.
      GenSecCotCompanyAttribTable.delByCompanyAttribName(ctx,ctx.getCompanyId(),attributeName);
      GenSecCotCompanyAttribTable.insert(ctx,cot);
    }

    /**
    * Get an attribute from the active company attribute of this ctx.
    *
    * @param ctx the context
    * @param attributeName the attribute name
    * @return the value from the attribute value, or null if the attribute is not set
    */
    public static String getCompanyAttribute(AustinContext ctx, String attributeName)
    throws AustinException {
      GenSecCotCompanyAttrib cot = GenSecCotCompanyAttribTable.getByCompanyAttribName(ctx,ctx.getCompanyId(),attributeName);
      if (cot==null) return null;
      return cot.getAttribValue();
    }

}
