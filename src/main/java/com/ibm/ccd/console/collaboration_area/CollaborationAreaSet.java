/*
 * Holds an ordered set of collaboration area ids for the context's company and loads their
 * database records in ranges. The constructors turn int, String or list ids into an ArrayIdSource.
 * fetchTrigoObjects takes a slice of those ids and joins them into a comma list. populateGenCOAMap
 * then runs one query, GetGenCoaByIdProcessor turns its rows into an id-to-record map, and the
 * records are laid out in id order. containsByName checks a name against a cached set of the ids,
 * and main runs a sorted search from the command line.
 */
package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.console.common.SortedQueryIdSource;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.element.common.AbstractQueryIdSource;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.interfaces.IIdSource;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.gendb.GenWflCoaCollaborationArea;
import common.logger.Logger;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CollaborationAreaSet
extends AbstractTrigoObjectSet
{

    public static final String copyright =
    "Licensed Material - Property of Example Vendor , 5724-I68. " +
    "(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader = "$Header: //depot/dev/main/src/java/com/ibm/ccd/console/collaboration_area/CollaborationAreaSet.java#62 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Runs when the class loads; collaborationAreaSetClass is still null then, so loadClass
     * resolves the class by name and caches it before the logger name is taken from it.
     */
    private static Logger logger = Logger.getLogger((CollaborationAreaSet.collaborationAreaSetClass == null ?
                                                           (collaborationAreaSetClass = loadClass("com.ibm.ccd.console.collaboration_area.CollaborationAreaSet")) :
                                                           CollaborationAreaSet.collaborationAreaSetClass).getName());
    /**
     * Built on the first containsByName call from every id in the id source, stored as decimal
     * strings such as "42"; it is never rebuilt, so it reflects the ids at that first use.
     */
    private Set m_colAreaIdSet = null;

    /**
     * Uses the given ids as the id source as they stand; the read-only flag goes to the inherited
     * setter before the source is set.
     */
    public CollaborationAreaSet(AustinContext ctx, int[] aColAreaIds, boolean bReadOnly ) throws AustinException
    {
        m_ctx = ctx;
        this.setReadOnly(bReadOnly);

        m_idSource = new ArrayIdSource(aColAreaIds);
    }

    public CollaborationAreaSet(AustinContext ctx, String[] aColAreaIds, boolean bReadOnly ) throws AustinException
    {
        m_ctx = ctx;
        this.setReadOnly(bReadOnly);

        // Each entry must be a decimal integer; a value such as "12a" makes Integer.parseInt throw
        // NumberFormatException and no set is built.
        int[] aIds = new int[aColAreaIds.length];
        for (int i = 0; i < aIds.length; i++)
        {
            aIds[i] = Integer.parseInt(aColAreaIds[i]);
        }
        m_idSource = new ArrayIdSource(aIds);
    }

    public CollaborationAreaSet(AustinContext ctx, java.util.ArrayList aColAreaIds, boolean bReadOnly ) throws AustinException
    {
        m_ctx = ctx;
        this.setReadOnly(bReadOnly);

        int[] aIds = new int[aColAreaIds.size()];
        for (int i = 0; i < aIds.length; i++)
        {
            // Every list element must be a String holding a decimal integer; another element type
            // fails the cast with ClassCastException, and a non-numeric string fails parsing.
            aIds[i] = Integer.parseInt((String) aColAreaIds.get(i));
        }
        m_idSource = new ArrayIdSource(aIds);
    }

    private Map populateGenCOAMap(String sDelimitedColAreaIds) throws AustinException
    {
        // The query also filters on coa_cmp_id, so an id belonging to another company returns no
        // row and fetchTrigoObjects then reports it as not found.
        String sQuery = "\n SELECT * " +
                        "\n   FROM twfl_coa_collaboration_area " +
                        "\n  WHERE " + DelimitedStringTools.fixInStatementMaxExpression("coa_id in",
                                                                                   sDelimitedColAreaIds,
                                                                                   false) +
                        "\n" +
                        "    AND coa_cmp_id = " + m_ctx.getCompanyId();

        IQuery query = new Query(m_ctx, sQuery, null);
        // The processor returns a map keyed by the id as a string, which is why callers look ids
        // up with text keys.
        return (Map) query.execute(new GetGenCoaByIdProcessor());
    }

    protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException
    {
        // Builds the record array in the order of the fetched ids; for ids {12, 5} the query gets
        // "12,5", the map holds keys "5" and "12", and the array becomes [record 12, record 5].
        int[] aIds = m_idSource.getIds(iStart, iEnd);
        String sDelimitedColAreaIds = DelimitedStringTools.arrayToDelim(aIds, ",");
        Map colAreaIdToCoaMap = populateGenCOAMap(sDelimitedColAreaIds);

        this.m_trigoObjectArray = null;
        m_trigoObjectArray = new GenWflCoaCollaborationArea[aIds.length];

        for (int i = 0; i < aIds.length; i++)
        {
            String sId = aIds[i] + "";

            GenWflCoaCollaborationArea genCatalog = (GenWflCoaCollaborationArea) colAreaIdToCoaMap.get(sId);
            // A requested id with no row stops the whole fetch rather than leaving a null slot;
            // the message includes the map to show which rows did come back.
            if (null == genCatalog)
            {
                throw new AustinException("Could not find collaboration area for id = " + sId + ", map contains: " + colAreaIdToCoaMap);
            }
            m_trigoObjectArray[i] = genCatalog;
        }
        colAreaIdToCoaMap = null;
    }

    /**
     * Verifies if the id found for the given catalog name belongs to the set
     *
     * @param   sName  String
     *
     * @return  boolean
     *
     * @throws  AustinException
     */
    public boolean containsByName( String sName)
        throws AustinException
    {
        boolean bIsContained = false;

        // The name is resolved through Catalog, and the result only counts if
        // Checks.isCatalogIdValid accepts it; otherwise false is returned without consulting the
        // set.
        int nId = Catalog.getIdByName(m_ctx, sName);

        if(null == m_colAreaIdSet)
        {
            m_colAreaIdSet = new HashSet();

            int[] aIds = m_idSource.getIds();
            for (int i=0; i < aIds.length; i++)
            {
                m_colAreaIdSet.add(aIds[i] + "");
            }
        }

        if ((Checks.isCatalogIdValid(nId)) && (null != m_colAreaIdSet))
        {
            // Example: with ids {3, 7} and a name resolving to 7, the set holds "3" and "7", so
            // "7" is found and true is returned.
            bIsContained = m_colAreaIdSet.contains("" + nId);
        }

        return bIsContained;
    }

    /**
     * Builds the text by walking the loaded records; an exception while sizing or iterating is
     * printed, and the text built so far is returned without the closing bracket.
     */
    public String toString()
    {
        StringBuffer sbBuffer = new StringBuffer("");
        try
        {
            sbBuffer.append("CollaborationAreaSet: size[" + getSize());

            Iterator it =this.getIterator();
            while (it.hasNext())
            {
                GenWflCoaCollaborationArea colArea = (GenWflCoaCollaborationArea)it.next();
                sbBuffer.append("\n" + colArea);
            }
            sbBuffer.append("]");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return sbBuffer.toString();
    }



    public void sortColAreaIds()
    {
        this.sortTrigoObjectIds();
    }


    /**
     * Prints the single supported option and ends the JVM with the given code, so code after a
     * call never runs.
     */
    public static void printUsage(int nReturnCode)
    {
        System.out.println("Usage:" +
                "\n--company_code=cmp" +
                "\n--help");

        System.exit(nReturnCode);
    }

    /**
     * With no arguments or --help it prints usage and exits 0. Otherwise it switches the effective
     * company and searches for areas whose access control group name contains "Default" and whose
     * catalog name contains "my", sorted by catalog name ascending, then prints the queries, the
     * ids and the set.
     */
    public static void main(String[] argv)
    {

        if (argv.length < 1 || ("--help").equals(argv[0]))
        {
            printUsage(0);
        }

        Map parametersMap = TestUtils.parseInputParameters(argv);

        // The parsed value is passed through StringUtils.checkString with a second argument; a
        // null result prints usage and exits with code 1.
        String sCompanyCode = StringUtils.checkString((String) parametersMap.get("company_code"), "trigo");

        if (null == sCompanyCode)
        {
            printUsage(1);
        }

        AustinContext ctx = new AustinContext();
        ctx.getDBContext().useTransaction();
        try
        {
            // Replaces the context built above with an initialised one; the company id printed
            // before and after setEffCmpUsingCode shows the switch to the requested company.
            ctx = AustinContext.getInitializedContext("trigo", "Admin");


            System.out.println("ctx.getCompanyId() is [" + ctx.getCompanyId() + "]");
            ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
            System.out.println("ctx.getCompanyId() is [" + ctx.getCompanyId() + "]");
            boolean bIncludeNonAdminViewable = true;

            ArrayList alSearchCriteria = new ArrayList();

            CollaborationAreaSearchCriteria criterion = new CollaborationAreaSearchCriteria(ctx, ConsoleSearchCriteriaEnum.ACG_NAME_ENUM, bIncludeNonAdminViewable);
            criterion.setPredicate(SearchPredicateEnum.CONTAINS_ENUM);
            criterion.setSearchData("Default", true);
            alSearchCriteria.add(criterion);

            criterion = new CollaborationAreaSearchCriteria(ctx, ConsoleSearchCriteriaEnum.CATALOG_NAME_ENUM, bIncludeNonAdminViewable);
            criterion.setPredicate(SearchPredicateEnum.CONTAINS_ENUM);
            criterion.setSearchData("my", true);
            alSearchCriteria.add(criterion);


            ISortCriteria sortCriteria = new CollaborationAreaSortCriteria(ctx, bIncludeNonAdminViewable, ConsoleSortingCriteriaEnum.CATALOG_NAME_ENUM, SortingOrderEnum.ASCENDING_ENUM);

            IIdSource idSource = new SortedQueryIdSource(ctx, alSearchCriteria, sortCriteria);
            System.out.println("Final query: \n" + ((AbstractQueryIdSource)idSource).getQuery().toString());
            System.out.println("Final size query: \n" + ((AbstractQueryIdSource)idSource).getCountQuery().toString());
            System.out.println("Total ids = " + idSource.size());
            int[] aIdList = idSource.getIds();

            System.out.println( "idList is [" + DelimitedStringTools.arrayToDelim(aIdList, ",") + "]");
            System.out.println("Total ids = " + idSource.size());


            CollaborationAreaSet collaborationAreaSet = new CollaborationAreaSet (ctx, aIdList, false);
            System.out.println(collaborationAreaSet);

            System.exit(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ctx.getDBContext().rollback();
            return;
        }
        finally
        {
            ctx.getDBContext().cleanUp();
            // Runs after both the success and the failure path, so the process ends with code 0
            // even after a printed exception.
            System.exit(0);
        }
    }

    static Class collaborationAreaSetClass;

    /**
     * Resolves a class by name; a missing class becomes an unchecked NoClassDefFoundError carrying
     * the original message, which lets the static logger initialiser call it.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
            {
        throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
