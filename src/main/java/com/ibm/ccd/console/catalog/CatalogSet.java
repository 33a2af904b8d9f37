package com.ibm.ccd.console.catalog;

import com.ibm.ccd.console.common.SortedQueryIdSource;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.AbstractQueryIdSource;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.ITrigoObject;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.enum_.gen.ConsoleSearchCriteriaEnum;
import common.enum_.gen.ConsoleSortingCriteriaEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.gendb.GenCtgCaaCatalogAttributes;
import common.gendb.GenCtgCtgCatalog;
import common.locale.ResourceList;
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

/**
 * Used to create a set of Catalog objects. This class bases its 
 * initialization on either a lean GenCtgCtgCatalog array or 
 * an array of Catalog IDs, obtaining from that point on the 
 * corresponding Catalog objects in chunks.
 */
public class CatalogSet extends AbstractTrigoObjectSet {
	
	// CVS Header 
	public final static String copyright = 
		"Licensed Material - Property of Example Vendor , 5724-I68. " +
		"(C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication " +
		"or disclosure restricted by GSA ADP Schedule Contract " + 
		"with Example Vendor";
	private final static String cvsHeader =
		"$Header: //depot/dev/main/src/java/trigo_console/catalog/CatalogSet.java#62 $";
	private final static String cvsTagName =
		"$Name:  $";
		
	private static Logger logger = Logger.getLogger(CatalogSet.class.getName());	
	private Set m_catalogIdSet = null;


	/**
	 * Constructor for CatalogSet.
	 * 
	 * @param ctx
	 * @param aCatalogIds
	 * @param bReadOnly
	 * @throws AustinException
	 */
	public CatalogSet(AustinContext ctx, String[][] aCatalogIds, boolean bReadOnly) 
		throws AustinException
	{		
		m_ctx = ctx;
        setReadOnly(bReadOnly);
		
		// Only the first column of each row is read as the id; Integer.parseInt throws
		// NumberFormatException on a blank or non-numeric entry.
		int[] aIds = new int[aCatalogIds.length];
		for (int i = 0; i < aIds.length; i++) {
			aIds[i] = Integer.parseInt(aCatalogIds[i][0]);
		}
		
		m_idSource = new ArrayIdSource(aIds);
	}
	
	
	/**
	 * Constructor for CatalogSet.
	 * 
	 * @param ctx
	 * @param aCatalogs
	 * @param bReadOnly
	 * @throws AustinException
	 */
	protected CatalogSet(AustinContext ctx, GenCtgCtgCatalog[] aCatalogs, boolean bReadOnly)
		throws AustinException
	{
		m_ctx = ctx;
        setReadOnly(bReadOnly);
		
		int[] aIds = new int[aCatalogs.length];
		for (int i = 0; i < aIds.length; i++) {
			// The ids are copied out of the lean rows and the rows themselves are dropped; full
			// catalogs are loaded later in chunks by fetchTrigoObjects.
			aIds[i] = aCatalogs[i].getId();
		}
		
		m_idSource = new ArrayIdSource(aIds);
	}

	
	/**
	 * Constructor for CatalogSet.
	 * 
	 * @param ctx
	 * @param aCatalogIds
	 * @param bReadOnly
	 * @throws AustinException
	 */
	public CatalogSet(AustinContext ctx, int[] aCatalogIds, boolean bReadOnly) 
		throws AustinException
	{
		m_ctx = ctx;
        setReadOnly(bReadOnly);
		
		m_idSource = new ArrayIdSource(aCatalogIds);
	}
	
	
	/**
	 * Constructor for CatalogSet.
	 * 
	 * @param ctx
	 * @param aCatalogIds
	 * @param bReadOnly
	 * @throws AustinException
	 */
	public CatalogSet(AustinContext ctx, String[] aCatalogIds, boolean bReadOnly) 
		throws AustinException
	{
		m_ctx = ctx;
        setReadOnly(bReadOnly);
		
		int[] aIds = new int[aCatalogIds.length];
		for (int i = 0; i < aIds.length; i++) {
			aIds[i] = Integer.parseInt(aCatalogIds[i]);
		}
		
		m_idSource = new ArrayIdSource(aIds);
	}

	
	/**
	 * Constructor for CatalogSet.
	 * 
	 * @param ctx
	 * @param aCatalogIds
	 * @param bReadOnly
	 * @throws AustinException
	 */
	public CatalogSet(AustinContext ctx, ArrayList aCatalogIds, boolean bReadOnly) 
		throws AustinException
	{
		m_ctx = ctx;
        setReadOnly(bReadOnly);
		
		int[] aIds = new int[aCatalogIds.size()];
		for (int i = 0; i < aIds.length; i++) {
			// The list must hold Strings; an Integer element throws ClassCastException here.
			aIds[i] = Integer.parseInt((String) aCatalogIds.get(i));
		}
		
		m_idSource = new ArrayIdSource(aIds);
	}

	
	/**
	 * Constructor for CatalogSet.
	 * 
	 * @param ctx
	 * @param aCatalogs
	 * @param aReadOnly
	 * @throws AustinException
	 */
	public CatalogSet(AustinContext ctx, ICatalog[] aCatalogs, boolean aReadOnly) 
		throws AustinException
	{
		m_ctx = ctx;
		setReadOnly(aReadOnly);

		// The catalogs are already built, so they are kept locally and their ids are collected;
		// nothing is fetched from the database for them.
		setLocalTrigoObjectsAndPopulateTrigoObjectIds((ITrigoObject[]) aCatalogs);
	}
	

	/**
	 * @param sDelimitedCatalogIds
	 * @return map where key is catalog ID and value is DbContainer containing catalog data
	 */
	private Map populateGenCTGMap(String sDelimitedCatalogIds) throws AustinException {
		String sQuery = new StringBuffer()
			.append("\n SELECT * ")
			.append("\n   FROM tctg_ctg_catalog ")
			.append("\n  WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("ctg_id in", sDelimitedCatalogIds, false))
			.append("\n").append("    AND ctg_company_id = ").append(m_ctx.getCompanyId())
			.toString();

		IQuery query = new Query(m_ctx, sQuery, null);
		return (Map)query.execute(new GetGenCtgByIdProcessor());
	}
	
	
	/**
	 * @param sDelimitedCatalogIds
	 * @return map where key is catalog ID 
	 *   and value is ArrayList of GenCtgCaaCatalogAttributes containing catalog attribute data
	 */
	private Map populateGenCAAMap(String sDelimitedCatalogIds) throws AustinException {
		String sQuery = new StringBuffer()
			.append("\n SELECT * ")
			.append("\n   FROM tctg_caa_catalog_attributes ")
			.append("\n  WHERE ").append(DelimitedStringTools.fixInStatementMaxExpression("caa_catalog_id in", sDelimitedCatalogIds, false))
			.append("\n").append("    AND caa_next_version_id >= ").append(m_version_id)
			.append("\n").append("    AND caa_version_id <= ").append(m_version_id)
			.append("\n").append("    AND caa_company_id = ").append(m_ctx.getCompanyId())
			.append("\n").append("  ORDER BY caa_catalog_id ")
			.toString();
		
		IQuery query = new Query(m_ctx, sQuery, null);
		return (Map)query.execute(new GetGenCaaByCtgIdProcessor());
	}

	
	/**
	 * @see com.ibm.ccd.element.common.AbstractTrigoObjectSet#fetchTrigoObjects(int, int)
	 */
	protected void fetchTrigoObjects(int iStart, int iEnd)
		throws AustinException
	{
		int[] aIds = m_idSource.getIds(iStart, iEnd);
		String sDelimitedCatalogIds = DelimitedStringTools.arrayToDelim(aIds, ",");

		Map catalogIdToCatalogMap = populateGenCTGMap(sDelimitedCatalogIds);
		// Both maps are keyed by the id as a string, which is why each int id is turned into a
		// String before the lookups below.
		Map catalogIdToAttributesMap = populateGenCAAMap(sDelimitedCatalogIds);
		
		// Now glue up the associated pairs
		m_trigoObjectArray = null; // Allow gc
		// The array is sized to the requested range, and a slot stays null when a catalog has no
		// row or no attributes at this version.
		m_trigoObjectArray = new Catalog[aIds.length];
		for (int i = 0; i < aIds.length; i++) {
			String sId = aIds[i] + "";
			DbContainer genCatalog = (DbContainer)catalogIdToCatalogMap.get(sId); 
			ArrayList genCatalogAttributeList = (ArrayList)catalogIdToAttributesMap.get(sId);

			// A Catalog is built only when both the catalog row and at least one attribute row
			// were found for the id.
			if (null != genCatalogAttributeList) {
				GenCtgCaaCatalogAttributes[] aGenCatalogAttributes = 
					(GenCtgCaaCatalogAttributes[]) genCatalogAttributeList.toArray(
						GenCtgCaaCatalogAttributes.EMPTY_ARRAY);
				if (null != genCatalog) {
					Catalog catalog =
						new Catalog(m_ctx, genCatalog, aGenCatalogAttributes, m_version_id);
					m_trigoObjectArray[i] = catalog;
				}
			}
		}

		// Remember to remove the big Maps we created!!
		catalogIdToCatalogMap = null;
		catalogIdToAttributesMap = null;
	}


	/**
	 * Returns whether the catalog with the given name is part of this set.
	 * 
	 * @throws AustinException 
	 */
	public boolean containsByName(String sName) throws AustinException {
		boolean bIsContained = false;
		
		// The name is resolved to an id first, and an invalid id makes the result false without
		// looking at the set.
		int nId = Catalog.getIdByName(m_ctx, sName);
		
		// The id set is built once from every id in the source and reused; ids added to the source
		// later are not seen.
		if (null == m_catalogIdSet) {
			m_catalogIdSet = new HashSet();
			int[] aIds = m_idSource.getIds();
			for (int i = 0; i < aIds.length; i++) {
				m_catalogIdSet.add(aIds[i] + "");
			}
		}

		if (Checks.isCatalogIdValid(nId) 
				&& null != m_catalogIdSet) {
			bIsContained = m_catalogIdSet.contains("" + nId);			
		}
		
		return bIsContained;
	}


	/**
	 * Returns a string describing this CatalogSet object.
	 * 
	 * @return a string describing this CatalogSet object.
	 */
	public String toString()
	{
		StringBuffer sbBuffer = new StringBuffer("");
		
		try
		{
            // getSize and getIterator may load catalogs from the database, so an error there is
            // printed and only the text built so far is returned.
            sbBuffer.append("CatalogSet: size[" + getSize());
            
            Iterator it = getIterator();
            while(it.hasNext()) {
                ICatalog catalog = (ICatalog)it.next();
                sbBuffer.append("\n" + catalog);
            }
            sbBuffer.append("]");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return sbBuffer.toString();
	}
	
	
	/**
	 * Public shield to inherited methods.
	 */
	public void sortCatalogIds() {
		super.sortTrigoObjectIds();
	}


	/**
	 * Used to print out usage information.
	 */
	public static void printUsage(int nReturnCode) {
		System.out.println("Usage:\n--company_code=cmp\n--help");
		// This ends the JVM, so it only suits the command-line entry point.
		System.exit(nReturnCode);
	}
			
	
	/**
	 * @param argv Available options are printed if help option is set.
	 */
	public static void main(String[] argv) {
		if (argv.length < 1 || "--help".equals(argv[0])) {
			printUsage(0);
		}
		
		Map parametersMap = TestUtils.parseInputParameters(argv);
		// When no company code is given, "trigo" is used.
		String sCompanyCode = StringUtils.checkString((String) parametersMap.get("company_code"), "trigo");  
		
		if (null == sCompanyCode) {
			printUsage(1);
		}
		
		// Initialize the context 
		AustinContext ctx = new AustinContext();
		ctx.getDBContext().useTransaction();
		
		try {
			// The context is replaced by an initialized one, so useTransaction was set on an
			// object that is no longer in use.
			ctx = AustinContext.getInitializedContext("trigo",	"Admin");
			System.out.println("ctx.getCompanyId() is [" + ctx.getCompanyId() + "]");
			
			// The effective company is switched after initialization; the printed company ids
			// before and after show the change.
			ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
			System.out.println("ctx.getCompanyId() is [" + ctx.getCompanyId() + "]");

			ArrayList alSearchCriteria = new ArrayList();
			CatalogSearchCriteria criterion; 
			criterion = new CatalogSearchCriteria(ctx, ConsoleSearchCriteriaEnum.ACG_NAME_ENUM, 999999999);
			criterion.setPredicate(SearchPredicateEnum.CONTAINS_ENUM);
			criterion.setSearchData(ctx.getMessage(ResourceList.CONSOLE_INFO_DEFAULT).toString(), true);
			alSearchCriteria.add(criterion);
			
			criterion = new CatalogSearchCriteria(ctx, ConsoleSearchCriteriaEnum.CATALOG_NAME_ENUM, 999999999);
			criterion.setPredicate(SearchPredicateEnum.CONTAINS_ENUM);
			criterion.setSearchData("my", true);
			alSearchCriteria.add(criterion);

			ISortCriteria sortCriteria = new CatalogSortCriteria(ctx, 999999999,
					ConsoleSortingCriteriaEnum.CATALOG_NAME_ENUM, SortingOrderEnum.ASCENDING_ENUM);
			
			IIdSource idSource = new SortedQueryIdSource(ctx, alSearchCriteria, sortCriteria);
			System.out.println("Final query: \n" 
					+ ((AbstractQueryIdSource)idSource).getQuery().toString());
			System.out.println("Final size query: \n" 
					+ ((AbstractQueryIdSource)idSource).getCountQuery().toString());
			System.out.println("Total ids = " + idSource.size());
			
			int[] aIdList = idSource.getIds();
			System.out.println("idList is [" + DelimitedStringTools.arrayToDelim(aIdList, ",") + "]");
			System.out.println("Total ids = " + idSource.size());
			
			CatalogSet catalogSet = new CatalogSet(ctx, aIdList, false);
			System.out.println(catalogSet);
			
			System.exit(0);
			
		}
		catch(Exception e) {
			e.printStackTrace();
			ctx.getDBContext().rollback();
		}
		finally {
			ctx.getDBContext().cleanUp();
			// The finally block exits with code 0 even after an exception, so a failed run still
			// reports success.
			System.exit(0);
		}
	}

	
} // End of CatalogSet
