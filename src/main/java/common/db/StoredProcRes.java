/*
 * Carries the three outcomes of a stored procedure call: its result sets, update counts and output
 * parameter values. The lists are stored and returned as given, without copies, so changes made
 * through a getter show in this object. Element types are not fixed here, so callers cast the
 * elements.
 */
package common.db;

import java.util.List;

/**
 * Stored Procedure Result Container.
 *
 */
public class StoredProcRes
{
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software." ;
    

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/db/StoredProcRes.java#1 $" ;

    private static final String cvsTagName =
        "$Name:  $" ;

    private List _resSets ;
    private List _updateCnts ;
    private List _outParamValues ;

    public StoredProcRes (List resSets, List updateCnts, List outParamValues)
    {
        _resSets = resSets ;
        _updateCnts = updateCnts ;
        _outParamValues = outParamValues ;
    }

    /**
     * List of Result Sets.
     */
    public List getResultSets ()
    {
        return _resSets ;
    }

    /**
     * List of update counts.
     */
    public List getUpdateCnts ()
    {
        return _updateCnts ;
    }

    /**
     * List of output parameter values.
     */
    public List getOutParamValues ()
    {
        return _outParamValues ;
    }
}
