package com.ibm.ccd.element.common;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;

/******************************************************************************
 * This class holds a catalog name and an attribute path separated by the
 * catalog separator symbol ":". The input string must be either
 * attributePath or catalogname:attributePath. It cannot be null or empty and
 * cannot start or end with the separator.
 *
 * Instance Methods: getAttrPath(): returns attrPath portion of the path. If the
 * AttrPath.getCatalogName() returned something besides null, then this method
 * returns the remainder of the path after the ":" separator. Otherwise, this
 * method returns the whole path. getCatalogName(): returns catalogName portion
 * of the path. This will be null if the path did not contain a catalog name
 * portion.
 *
 *
 ******************************************************************************
 */

public class AttrPath
{

public static final String copyright =
    "Licensed Material - Property of Example , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Corp.";

    private final static String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/element/common/AttrPath.java#1 $";

    private final static String cvsTagName = "$Name:  $";

    private String _catalogName;

    private String _attrPath;

    private AustinContext _ctx;

    /**
     * Constructs an AttrPath instance
     *
     * @param ctx An AustinContext object
     * @param path The path to parse out
     */
    public AttrPath( AustinContext ctx, String path ) throws AustinException
    {
        _ctx = ctx;
        try
        {
            
            // Null and empty paths are rejected up front with the malformed-path message.
            if( path == null || path.length() <= 0 )
            {
                throw new AustinException( ctx.getMessage( 
                    ResourceList.CATALOG_ERROR_MALFORMED_ATTRIBUTE_PATH,
                    new Object[] { path } ));
            }

            // Only the first colon splits the path, so "a:b:c" gives catalog "a" and attribute
            // path "b:c".
            int index = path.indexOf( ":" );

            if ( index != -1 )
	        {

                // path cannot start or end with a colon
                if( path.startsWith( ":" ) ||
                    path.endsWith( ":" ))
                {
                    throw new AustinException( ctx.getMessage( 
                        ResourceList.CATALOG_ERROR_MALFORMED_ATTRIBUTE_PATH,
                        new Object[] { path } ));
                }

                _catalogName = path.substring( 0, index );
                _attrPath = path.substring( index + 1 );
            }
            else
            {
                // Without a colon the whole string is the attribute path and the catalog name
                // stays null.
                _attrPath = path;
            }

            return;
        }
        catch ( RuntimeException e )
        {
            throw new AustinException( ctx.getMessage( 
                ResourceList.CATALOG_ERROR_MALFORMED_ATTRIBUTE_PATH,
                new Object[] { path } ));
        }
    }

    /**
     *
     * @return The catalog name. If there is no catalog specified in the path, return null
     */
    public String getCatalogName()
    {
        return _catalogName;
    }

    /**
     *
     * @return The attribute path
     */
    public String getAttrPath()
    {
    	return _attrPath;
    }

    /**
     *
     * @return This path as a human-readable ("catName:attrPath") string
     */
    public String toString()
    {
        // Rebuilds the input form, so parsing toString() again gives the same catalog and path.
        return ( ( _catalogName != null ) ? _catalogName + ":" : "" ) +
            _attrPath;
    }

    /**Test harness
     *
     */
    public static class UnitTest01
    {
        public static void main( String argv[] )
        {
            AustinContext ctx = new AustinContext();

            // Mixes valid paths with ones that must be rejected (leading or trailing colon, null,
            // empty); rejected paths are printed as FAILED2.
            String paths[] = new String[] { "cg1:ske/eke/kd", ":kd/kd", 
                    "fk/kfd", "kfd/fkjd:", "kjfd:kfd", "jfkd:", "kfd/dkkd",
                    null, "", ":" };

            for ( int i = 0; i < paths.length; i++ )
	        {
                try
                {
                    AttrPath at1 = new AttrPath( ctx, paths[i] );
                    String ctgName = at1.getCatalogName();
                    String attrPath = at1.getAttrPath();


    
                    /*Constructing a new AttrPath from the above strings concatenated
                     must give the same contents.
                     */
                    AttrPath at2 = new AttrPath( ctx,
                        ( ( ctgName != null ) ? ctgName + ":" : "" ) + attrPath );
                    String ctgName2 = at2.getCatalogName();
                    String attrPath2 = at2.getAttrPath();
    
                    if ( ( ( ctgName == null && ctgName2 == null ) || ctgName.equals( ctgName2 ) )
                    && ( ( attrPath == null && attrPath2 == null ) || attrPath.equals( attrPath2 ) )
                    && at1.toString().equals( at2.toString() ) )
                    {
                        System.err.println( "PASSED: [" + paths[i] + "]" );
                    }
                    else
                    {
                        System.err.println( "FAILED: [" + paths[i] + "]" );
                    }
                }
                catch( Exception e )
                {
                    System.err.println( "FAILED2: [" + paths[i] + "]" );
                }
            }
        }
    }
}
