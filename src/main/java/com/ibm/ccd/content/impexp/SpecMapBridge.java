package com.ibm.ccd.content.impexp;

import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SpecEntryType;
import common.enum_.gen.SpecMapType;
import common.error.Assertion;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.AustinNode;
import common.util.Companies;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.w3c.dom.Document;

/**
 * Bridge between a spec map and its XML form. One instance either imports a parsed XML tree
 * through toDB or exports an existing map through toXML, depending on which constructor built it.
 */
public class SpecMapBridge implements IBridge
{
public static final String copyright="Licensed Material - Property of Example , 5724-I68. "+
	"(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted "+
	"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// The data represented by the XML
	private AustinNode m_anRoot;
	private ISpecMap m_smSpecMap;
	// Data members for generation
	private AustinContext m_ctx;
	/**
	 * True when the tree uses the older layout, where links sit under Sections/Section and carry
	 * the spec entry column names as element names instead of SrcPath and DstPath.
	 */
	private boolean bOld = false;
	/**
	 * Company whose context the map is read or written in. It stays -1 until toDB runs, so toXML
	 * on a bridge built from an ISpecMap never switches company.
	 */
	private int m_sMapCompanyId = -1;
	/**
	 * When set, a CompanyName in the header that matches neither the current company name nor its
	 * code is accepted, and the effective company is not switched.
	 */
	private boolean m_bIgnoreCmpCheck = false;
	/**
	 * When set, an existing map with the same name is handled as an Update whatever Action the
	 * header asks for.
	 */
	private boolean m_bUpdate = false;

	/** Constructor.
	*/
	public SpecMapBridge(AustinContext ctx, AustinNode root, boolean bOld)
	{
		m_ctx = ctx;
		m_anRoot = root;
		this.bOld = bOld;
	}

	/** Constructor.
	*/
	public SpecMapBridge(AustinContext ctx, AustinNode root, boolean bOld, boolean bIgnoreCmpChk, boolean bUpdate)
	{
		m_ctx = ctx;
		m_anRoot = root;
		this.bOld = bOld;
		m_bIgnoreCmpCheck = bIgnoreCmpChk;
		m_bUpdate = bUpdate;
	}

	/** Constructor.
	*/
	public SpecMapBridge(AustinContext ctx, ISpecMap smSpecMap)
	{
		m_ctx = ctx;
		m_smSpecMap = smSpecMap;
	}

	/**
	* Attempts to interpret the XML tree as a spec map, and write the interpreted
	* results to the DB.
	* @return interpreted spec map. null for Delete and Update
	* @throws AustinException element cannot be written to the database
	*/
	public INamed toDB() throws AustinException
	{
		String sXMLMap     = "Maps/Map";
		String sXMLSrcPath = "SrcPath";
		String sXMLDstPath = "DstPath";

		// The old layout keeps the same structure under different element names, so only the paths
		// used in the link loop change.
		if (bOld)
		{
			sXMLMap = "Sections/Section";
			sXMLSrcPath = SpecEntryType.SRC_ENTRY_NAME_ENUM.db;
			sXMLDstPath = SpecEntryType.DST_ENTRY_NAME_ENUM.db;
		}
		HashMap hmAttrib = null;

		// --------------------------------------------------------------------------
		// --- Get the Header element
		// --------------------------------------------------------------------------
		AustinNode anHeader = m_anRoot.getNode("Header");
		// A header with no Action is treated as a Create.
		String sAction      = StringUtils.checkString(anHeader.getValue("Action", false), "Create");
		String currentCompanyName = m_ctx.getSecurityContext().getCompanyName();
		String currentCompanyCode = m_ctx.getSecurityContext().getCompanyCode();
		String xmlCompanyCode = anHeader.getValue("CompanyName");	

		// check the company name XML file being imported with the company Name of Current Company Name of the Page
		if ( (!currentCompanyName.equals(xmlCompanyCode)) && 
				(!currentCompanyCode.equals(xmlCompanyCode)) && !m_bIgnoreCmpCheck) 
		{
			throw new AustinException(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_COMPANY_CODE).toString());
		}

		
		// --------------------------------------------------------------------------
		// --- Attach Header Attributes
		// --------------------------------------------------------------------------
		int sCmpId   = m_ctx.getCompanyId();
		String sMapType = anHeader.getValue("Type");
		String sMapName  = anHeader.getValue("Name");
		String sSrcSpecName  = anHeader.getValue("SrcSpecName");
		String sDstSpecName  = anHeader.getValue("DstSpecName");

		// --------------------------------------------------------------------------
		// --- Make sure map type is supported
		// --------------------------------------------------------------------------
		SpecMapType enm = SpecMapType.getEnumFromDbName(sMapType);
		String sSpecMapType = null;
		if (null==enm)
		{
			throw new AustinException(m_ctx.getMessage(
						ResourceList.IMPEXP_ERROR_UNSUPPORTED_IMPORT_TYPE,
						new Object[] { sMapType }));
		}
		sSpecMapType = enm.db;

		// --------------------------------------------------------------------------
		// --- Make the company that owns the map the effective company
		// --------------------------------------------------------------------------
		int sOriginalCmpId = m_ctx.getCompanyId();
		// This is taken from the context itself, so it always equals sOriginalCmpId and the switch
		// below does not happen as the code stands. Setting it still makes a later toXML on this
		// bridge use the same company.
		m_sMapCompanyId = sCmpId;
		if (sOriginalCmpId!=m_sMapCompanyId && !m_bIgnoreCmpCheck )
		{
			boolean bSuccess = m_ctx.getSecurityContext().setEffCmpUsingId(m_sMapCompanyId);
			if (!bSuccess)
			{
				throw new AustinException(m_ctx.getMessage(
							ResourceList.IMPEXP_ERROR_CANNOT_CHANGE_COMPANY, null));
			}
		}

		// --------------------------------------------------------------------------
		// --- Process requested operation
		// --------------------------------------------------------------------------
		try
		{
			m_smSpecMap = m_ctx.getCatalogMgr().getSpecMapByName(sMapName);
			
			// The forced Update takes priority over Delete and Create, so an Update import of an
			// existing map can never fail as a duplicate.
			if ( m_bUpdate && m_smSpecMap != null )
			{
				sAction = "Update";
			}
			
			if ("Delete".equals(sAction))
			{
				if (null==m_smSpecMap)
				{
					throw new AustinException(m_ctx.getMessage(
								ResourceList.IMPEXP_ERROR_INVALID_SPEC_MAP,
								new Object[] { sSrcSpecName, sDstSpecName }));
				}
				// Mode DELETE removes the map. Nothing is read from the Maps section, and null is
				// returned.
				m_smSpecMap.toDB(DatabaseActionEnum.DELETE);
				return null;
			}

			if ("Update".equals(sAction))
			{
				if (null==m_smSpecMap)
				{
					throw new AustinException(m_ctx.getMessage(
								ResourceList.IMPEXP_ERROR_INVALID_SPEC_MAP,
								new Object[] { sSrcSpecName, sDstSpecName }));
				}
				// Mode UPDATE writes the map exactly as it was loaded. The links in the XML are not
				// applied.
				m_smSpecMap.toDB(DatabaseActionEnum.UPDATE);
				return null;
			}
			
			if ("Create".equals(sAction))
			{
				if (null!=m_smSpecMap)
				{
					throw new AustinException(m_ctx.getMessage(
								ResourceList.IMPEXP_ERROR_DUPLICATE_SPEC_MAP,
								new Object[] { sSrcSpecName, sDstSpecName }));
				}

				int sCmpIdSrc = sCmpId;
				int sCmpIdDst = sCmpId;
				ISpecDriven spSrcObject = null;
				ISpecDriven spDstObject = null;
				try
				{
					// ----------------------------------------------------------------------
					// --- Get source and destination objects
					// ----------------------------------------------------------------------
					switch (enm.num)
					{
						case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP:
						case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP:
							spSrcObject = m_ctx.getCatalogMgr().getSpecByName(sSrcSpecName, m_ctx.getCompanyId());
							spDstObject = m_ctx.getCatalogMgr().getSpecByName(sDstSpecName, m_ctx.getCompanyId());
							break;
						case SpecMapType.FILE_SPEC_CATALOG_MAP:
							spSrcObject = m_ctx.getCatalogMgr().getSpecByName(sSrcSpecName, m_ctx.getCompanyId());
							spDstObject = m_ctx.getCatalogMgr().getCatalogByName(sDstSpecName);
							break;
						case SpecMapType.CATALOG_MARKET_SPEC_MAP:
							spSrcObject = m_ctx.getCatalogMgr().getCatalogByName(sSrcSpecName);
							spDstObject = m_ctx.getCatalogMgr().getSpecByName(sDstSpecName, m_ctx.getCompanyId());
							break;
						case SpecMapType.CATALOG_CATALOG_MAP:
							spSrcObject = m_ctx.getCatalogMgr().getCatalogByName(sSrcSpecName);
							spDstObject = m_ctx.getCatalogMgr().getCatalogByName(sDstSpecName);
							break;
						default:
							Assertion.fellThroughSwitch(enm.num);
							break;
					}
				}
				finally
				{
					// This runs in finally, so a lookup that fails partway still reports which
					// object is missing. The checks fall through, so types FILE_SPEC_CATALOG_SPEC_MAP
					// and CATALOG_SPEC_MARKET_SPEC_MAP also run the checks for FILE_SPEC_CATALOG_MAP,
					// CATALOG_MARKET_SPEC_MAP and CATALOG_CATALOG_MAP. A single null therefore stops
					// the import at the first check that catches it, and the message may name the
					// wrong kind of object. Type FILE_SPEC_CATALOG_SPEC_MAP shares the checks of type
					// CATALOG_SPEC_MARKET_SPEC_MAP.
					switch (enm.num)
					{
						case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP:
						case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP:
							if (spSrcObject==null)
							{
								throw new AustinException("exp_impSpec ["+sSrcSpecName+"] does not exist");
							}
							if (spDstObject==null)
							{
								throw new AustinException("exp_impSpec ["+sDstSpecName+"] does not exist");
							}
							// fall through
						case SpecMapType.FILE_SPEC_CATALOG_MAP:
							if (spSrcObject==null)
							{
								throw new AustinException("exp_impSpec ["+sSrcSpecName+"] does not exist");
							}
							if (spDstObject==null)
							{
								throw new AustinException("exp_impCatalog ["+sDstSpecName+"] does not exist");
							}
							// fall through
						case SpecMapType.CATALOG_MARKET_SPEC_MAP:
							if (spSrcObject==null)
							{
								throw new AustinException("exp_impCatalog ["+sSrcSpecName+"] does not exist");
							}
							if (spDstObject==null)
							{
								throw new AustinException("exp_impSpec ["+sDstSpecName+"] does not exist");
							}
							// fall through
						case SpecMapType.CATALOG_CATALOG_MAP:
							if (spSrcObject==null)
							{
								throw new AustinException("exp_impCatalog ["+sSrcSpecName+"] does not exist");
							}
							if (spDstObject==null)
							{
								throw new AustinException("exp_impCatalog ["+sDstSpecName+"] does not exist");
							}
							break;
						default:
							break;
					}
				}

				// --------------------------------------------------------------------------
				// --- Create new map
				// --------------------------------------------------------------------------
				m_smSpecMap = m_ctx.getCatalogMgr().newSpecMap(enm.db, spSrcObject, spDstObject);
				// Set up the Object Data Members
				m_smSpecMap.setName(sMapName);
			}
			else if ("Translate".equals(sAction))
			{
				// Translate reloads the existing map and fills its links from the XML without
				// writing it. It is meant for turning an import file into an object.
				m_smSpecMap = m_ctx.getCatalogMgr().getSpecMapByName(sMapName);
				if (null==m_smSpecMap)
				{
					throw new AustinException(m_ctx.getMessage(
								ResourceList.IMPEXP_ERROR_INVALID_SPEC_MAP,
								new Object[] { sSrcSpecName, sDstSpecName }));
				}
			}
			else
			{
				throw new AustinException(m_ctx.getMessage(
							ResourceList.IMPEXP_ERROR_UNSUPPORTED_OPERATION,
							new Object[] { sAction }));
			}
			
			// --------------------------------------------------------------------------
			// --- Build the list of maps
			// --------------------------------------------------------------------------
			ArrayList alMap = new ArrayList();
			// Because false is passed, a file with no Maps/Map nodes yields null here. The map
			// then gets an empty link list rather than an error.
			AustinNode[] aanNode = m_anRoot.getNodes(sXMLMap, false);
			if (null!=aanNode)
			{
				for (int i=0; i<aanNode.length; i++)
				{
					AustinNode anNode = aanNode[i];
					String sSrcPath = anNode.getValue(sXMLSrcPath);
					String sDstPath = anNode.getValue(sXMLDstPath);
		
					// ----------------------------------------------------------------------
					// --- Build up the link
					// ----------------------------------------------------------------------
					Hashtable htLink = new Hashtable();
					// Every link carries the map's source and destination object ids as strings.
					// This lets each row name its objects without depending on the map.
					htLink.put(SpecEntryType.SRC_OBJECT_ID_ENUM.db, m_smSpecMap.getSrcObject().getId() + "");
					htLink.put(SpecEntryType.DST_OBJECT_ID_ENUM.db, m_smSpecMap.getDstObject().getId() + "");
					htLink.put(SpecEntryType.SRC_ENTRY_NAME_ENUM.db, sSrcPath);
					htLink.put(SpecEntryType.DST_ENTRY_NAME_ENUM.db, sDstPath);
					alMap.add(htLink);
				}
			}
			// --------------------------------------------------------------------------
			// --- Add map to map
			// --------------------------------------------------------------------------
			m_smSpecMap.setMap(alMap);

			// --------------------------------------------------------------------------
			// --- Write out to the database
			// --------------------------------------------------------------------------
			if (!"Translate".equals(sAction))
			{
				m_smSpecMap.toDB(DatabaseActionEnum.INSERT);
			}

			// For Translate the result is returned without being saved. For Create, the new map is
			// returned after mode INSERT has written it.
			return m_smSpecMap;
		}
		catch (AustinException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			// --------------------------------------------------------------------------
			// --- Reset the effective company to the original company
			// --------------------------------------------------------------------------
			if (sOriginalCmpId!=m_sMapCompanyId)
			{
				m_ctx.getSecurityContext().setEffCmpUsingId(sOriginalCmpId);
			}
		}
	}

	/**
	 * Converts the data attached to this bridge into XML.
	 * @return the XML representation of the data
	 * @throws AustinException the effective company cannot be changed
	 */
	public Document toXML() throws AustinException
	{
		Document doc = XMLUtils.createDocument("TrigoXML");
		// Each call starts a fresh document, so a bridge built from an XML tree loses that tree
		// after the export.
		m_anRoot = new AustinNode(doc);

		// --------------------------------------------------------------------------
		// --- Make the company that owns the map the effective company
		// --------------------------------------------------------------------------
		int sOriginalCmpId = m_ctx.getCompanyId();
		// -1 means toDB never ran on this bridge, so the map is exported in the caller's current
		// company.
		if (-1!=m_sMapCompanyId && sOriginalCmpId!=m_sMapCompanyId)
		{
			boolean bSuccess = m_ctx.getSecurityContext().setEffCmpUsingId(m_sMapCompanyId);
			if (!bSuccess)
			{
				throw new AustinException(m_ctx.getMessage(
							ResourceList.IMPEXP_ERROR_CANNOT_CHANGE_COMPANY, null));
			}
		}

		try
		{
			// ----------------------------------------------------------------------
			// --- Set the header values
			// ----------------------------------------------------------------------
			m_anRoot.setValue("Header/Name", m_smSpecMap.getName());
			m_anRoot.setValue("Header/Type", SpecMapType.getEnumFromDbName(m_smSpecMap.getType()).db);
			// The export always writes Create, so importing the file again into a system that
			// already has the map fails as a duplicate unless the update flag is set.
			m_anRoot.setValue("Header/Action", "Create");
			int iCompanyId = m_smSpecMap.getCompanyId();
			String sCompanyName = Companies.getCmpNameFromId(m_ctx, iCompanyId);
			m_anRoot.setValue("Header/CompanyName", sCompanyName);
			m_anRoot.setValue("Header/SrcSpecName", m_smSpecMap.getSrcObject().getName());
			m_anRoot.setValue("Header/DstSpecName", m_smSpecMap.getDstObject().getName());
	
			// ----------------------------------------------------------------------
			// --- Set the maps
			// ----------------------------------------------------------------------
			ArrayList alMap = m_smSpecMap.getMap();
			if (alMap!=null)
			{
				for (int i=0; i<alMap.size(); i++)
				{
					Hashtable htLink = (Hashtable)alMap.get(i);
					String sSrcPath = (String)htLink.get(SpecEntryType.SRC_ENTRY_NAME_ENUM.db);
					String sDstPath = (String)htLink.get(SpecEntryType.DST_ENTRY_NAME_ENUM.db);
					// Links with an empty or missing side are skipped, so the exported file never
					// carries a half-specified link.
					if (null==sSrcPath || "".equals(sSrcPath) ||
						null==sDstPath || "".equals(sDstPath))
					{
						continue;
					}
					// The trailing #+ appends a new Map element each time rather than overwriting
					// the last one.
					AustinNode anMap = m_anRoot.setValue("Maps/Map#+");
					anMap.setValue("SrcPath", sSrcPath);
					anMap.setValue("DstPath", sDstPath);
				}
			}
			return doc;
		}
		catch (AustinException e)
		{
			throw e;
		}
		finally
		{
			// --------------------------------------------------------------------------
			// --- Reset the effective company to the original company
			// --------------------------------------------------------------------------
			if (-1!=m_sMapCompanyId && sOriginalCmpId!=m_sMapCompanyId)
			{
				// Above should have thrown an exception if it did not succeed
				m_ctx.getSecurityContext().setEffCmpUsingId(sOriginalCmpId);
			}
		}
	}


}
