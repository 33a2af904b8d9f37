/*
 * Holds a fixed list of export ids and loads the matching syndication rows a range at a time. The
 * constructor stores the context and read-only flag and wraps the id array in an ArrayIdSource.
 * fetchTrigoObjects takes the ids for a range, loads their TCTG_SYN_SYNDICATION rows for the
 * company into a map, and refills m_trigoObjectArray in the same order as the ids.
 */
package com.ibm.ccd.console.export;

import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.error.AustinException;
import common.gendb.GenCtgSynSyndication;
import common.util.DelimitedStringTools;

import java.util.Map;

public class ExportSet extends AbstractTrigoObjectSet {

    public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " +
    	"(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. " +
    	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public ExportSet(AustinContext ctx, int[] aTrigoObjectIds,
        boolean bReadOnly) throws AustinException {

        // The context must be set here because each fetch reads its company id to limit the rows.
        m_ctx = ctx;
        setReadOnly(bReadOnly);
        m_idSource = new ArrayIdSource(aTrigoObjectIds);
    }

    private Map populateTrigoObjectMap(String sDelimitedIds)
        throws AustinException {

        // The id list is turned into the IN condition by DelimitedStringTools, and the company
        // filter is added on top.
        String sQuery = new StringBuffer()
            .append("\n SELECT * \n   FROM TCTG_SYN_SYNDICATION \n  WHERE ")
            .append(DelimitedStringTools.fixInStatementMaxExpression(
                "SYN_SYNDICATION_ID IN",
                sDelimitedIds, false))
            .append("\n")
            .append("    AND SYN_COMPANY_ID = ").append(m_ctx.getCompanyId())
            .toString();

        IQuery query = new Query(m_ctx, sQuery, null);

        // The processor's map is read back with keys made from each id's decimal text, e.g. "12".
        return (Map)query.execute(new GenCtgSynSyndicationByIdProcessor());
    }

    protected void fetchTrigoObjects(int iStart, int iEnd)
        throws AustinException {

        // ids is a comma-joined string such as "12,7" built from this slice of the id source.
        int[] aIds = m_idSource.getIds(iStart, iEnd);
        String sDelimitedIds = DelimitedStringTools.arrayToDelim(aIds, ",");

        Map idToTrigoObjectMap = populateTrigoObjectMap(sDelimitedIds);

        m_trigoObjectArray = null;
        // The array is replaced on every fetch and sized to the requested ids, not to the number
        // of rows found.
        m_trigoObjectArray = new GenCtgSynSyndication[aIds.length];

        for (int i = 0; i < aIds.length; ++i) {
            // Slots follow the requested id order, e.g. ids {12, 7} give [row 12, row 7]; an id
            // with no matching row leaves its slot null.
            m_trigoObjectArray[i] = (GenCtgSynSyndication)
                idToTrigoObjectMap.get(aIds[i] + "");
        }
        idToTrigoObjectMap = null;
    }//fetchTrigoObjects

}//ExportSet
