/*
 * Reads object types and their nested actions from an XML file and upserts them by name into the
 * object type and object action tables. It then deletes database rows whose names the
 * ObjectTypeInfo and ObjectActionInfo lookups return -1 for. main sets the update and flush flags,
 * and start opens one transactional context that every insert, update and delete uses. For each
 * object_type element, the id from insertObjectType is passed through processObjectType to
 * insertObjectAction for each action. The insert and delete helpers read the ctx field, so they
 * must only run after start has set it.
 */
package common.generate;

import com.ibm.ccd.admin.util.SvcUtils;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecOacObjectActionTable;
import common.gendb.GenSecObtObjectType;
import common.gendb.GenSecObtObjectTypeTable;
import common.security.ObjectActionInfo;
import common.security.ObjectTypeInfo;
import common.util.Checks;
import common.util.Const;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GenObjectTypeInfoToDb  {

	public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. "
		+ "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with IBM Corp.";

	/** A tab */
	static final String TAB = "  ";

	protected int m_iPrvId;

	protected StringBuffer m_sGenJavaOacIds = null;
	protected StringBuffer m_sGenJavaObtIds = null;
	protected StringBuffer m_sGenJavaOacNames = null;
	protected StringBuffer m_sGenJavaDecl1 = null;
	protected StringBuffer m_sGenJavaDecl2 = null;
	protected StringBuffer m_sGenJavaObjectActions = null;
	protected StringBuffer m_sGenJavaObjectTypes = null;
	/**
	 * Id of the object type being processed; start sets it to -1 before the loop and then to each
	 * id that insertObjectType returns.
	 */
	int iObtId;
	int iOacId;
	/**
	 * Maps an Integer action id to the action built from XML values. It is created in start, so
	 * processObjectType must not run before start.
	 */
	Hashtable ht_object_actions = null;
	Hashtable ht_object_types = null;
	/**
	 * Starts at Integer.MAX_VALUE so the first action id always lowers it; it stays at MAX_VALUE
	 * when no action is processed.
	 */
	int min_oac_id = Integer.MAX_VALUE;
	Hashtable cmp_priv_ht = null;
	// One context shared by all database calls
	AustinContext ctx;
		int cmpID = -1;

	String xmlFile;
	/**
	 * Static so main can set it before start runs; getObjectTypes resets it to false after
	 * choosing the GDS file.
	 */
	private static boolean gds_load = false;
	/** Constructor **/

	public GenObjectTypeInfoToDb() {
		m_sGenJavaOacIds = new StringBuffer("");
		m_sGenJavaObtIds = new StringBuffer("");
		m_sGenJavaOacNames = new StringBuffer("");
		m_sGenJavaDecl1 = new StringBuffer("");
		m_sGenJavaDecl2 = new StringBuffer("");
		m_sGenJavaObjectActions = new StringBuffer("");
		m_sGenJavaObjectTypes = new StringBuffer("");

	}

	/**
	 * Returns at once when the type has no action children. Otherwise each action name is made
	 * unique by prefixing the type name. For example, type "Catalog" with action "view items"
	 * becomes "Catalog__view_items". Action "yes" defaults become "Y", and any other value
	 * inherits the type's already normalized default.
	 */
	public void processObjectType(Node objtNode, int objectTypeId, String objectTypeName, String default_obg_for_obt) throws Exception {
		ArrayList obacNodes = XMLUtils.findNodes(objtNode, "action");
		if (obacNodes.size() == 0){
			return;
		}
		String s = "";
		for (int i = 0; i < obacNodes.size(); i++) {
			String name, desc, cmp_type, default_obg;
			Node obacNode1 = (Node) obacNodes.get(i);
			name = XMLUtils.getAttribute(obacNode1, "name", true);		

			default_obg = XMLUtils.getAttribute(obacNode1, "default").trim();
			name = removeSpaces(name);
			// unique object action names: prefixed with the object type

			name = objectTypeName + "__" + name;

			if (default_obg.equals("yes")) {
				default_obg = "Y";
			} else {
				default_obg = default_obg_for_obt;
			}

			desc = XMLUtils.getNodeValue(obacNode1, "desc", "").trim();

			// A description reading the text null falls back to the prefixed action name, whereas
			// object types in start get an empty description instead.
			if (desc.equals("null")) {
				desc = name;
			}
			cmp_type = XMLUtils.getAttribute(obacNode1, "company_type").trim();

			// Returns the existing id when a row with this prefixed name exists, or a new sequence
			// id after inserting one.
			iOacId = insertObjectAction(name, desc, objectTypeId, cmp_type, default_obg);
	    	
				GenSecOacObjectAction object_action = new GenSecOacObjectAction();
				object_action.setId(iOacId);
				object_action.setName(name);
				object_action.setDesc(desc);
				object_action.setObjectTypeId(objectTypeId);
				object_action.setCompanyType(cmp_type);
				object_action.setDefaultObg(default_obg);				
				// Keyed by id, so the same action name appearing twice in the XML overwrites the
				// earlier entry.
				ht_object_actions.put(new Integer(iOacId),object_action);
				if (iOacId < min_oac_id)
					min_oac_id = iOacId;
		}

	}

	/**
	 * Chooses between the GDS file and the regular file by the static flag, then parses the file
	 * as ISO-8859-1. It returns every object_type element in document order.
	 */
	private NodeList getObjectTypes() throws Exception{
		if (gds_load) {
			xmlFile = SvcUtils.findFileInEtc("gen/object_gds_types.xml", false);
			gds_load = false; // second load is always the regular one
		} else
			xmlFile = SvcUtils.findFileInEtc("gen/object_types.xml", false);
		
		Document doc = null;
		doc = XMLUtils.read(new InputStreamReader(new FileInputStream(xmlFile), "ISO-8859-1"), false);
		NodeList object_types = doc.getElementsByTagName("object_type");
		return object_types;

	}
	/**
	 * With both flags false it returns before any database context is opened.
	 */
	public void start(boolean bUpdate, boolean bFlush) throws Exception {
		if (bUpdate == false && bFlush == false)
			return;
		ctx = new AustinContext();
		ctx.getDBContext().useTransaction();

		ht_object_actions = new Hashtable();
		ht_object_types = new Hashtable();
		m_iPrvId = 0;
		String sObjectTypeInfoPath = "";
		String sObjectActionInfoPath = "";
		try {
			if (bUpdate) {
				
				NodeList object_types = getObjectTypes();
				String objectTypeName, company_type, desc, default_obg;
				
				sObjectTypeInfoPath = new StringBuffer().append(Const.TOP).append("/src/java/common/security/ObjectTypeInfo.java").toString();
				sObjectActionInfoPath = new StringBuffer().append(Const.TOP).append("/src/java/common/security/ObjectActionInfo.java").toString();
       
				
				iObtId = -1;
				iOacId = -1;
				for (int i = 0; i < object_types.getLength(); i++) {
					Node root = object_types.item(i);
					objectTypeName = XMLUtils.getAttribute(root, "name", true);
					company_type = XMLUtils.getAttribute(root, "company_type").trim();
					desc = XMLUtils.getNodeValue(root, "desc", "").trim();
					// Only "yes" maps to "Y"; any other value, including an empty one, becomes
					// "N".
					default_obg = XMLUtils.getAttribute(root, "default").trim();
					if (desc.equals("null")) {
						desc = "";
					}
					if (default_obg.equals("yes")) {
						default_obg = "Y";
					} else {
						default_obg = "N";
					}
					// Normalized before the insert, so the stored type name and the prefix used
					// for its action names match.
					objectTypeName = removeSpaces(objectTypeName);
					iObtId = insertObjectType(objectTypeName,desc, default_obg);
				
					GenSecObtObjectType object_type = new GenSecObtObjectType();
					object_type.setId(iObtId);
					object_type.setName(objectTypeName);
					object_type.setDesc(desc);
					object_type.setDefaultObg(default_obg);
					ht_object_types.put(new Integer(iObtId),object_type);
					// Passes the normalized type default so actions without their own "yes"
					// inherit it.
					processObjectType(root, iObtId, objectTypeName, default_obg);
				}
			}

			if (bFlush) {

				// Runs after the upserts in the same transaction, so newly inserted rows are
				// checked too.
				flushObjectInfo(ctx);
			}

			// Inserts, updates and deletes share one transaction; any exception rolls all of them
			// back and is rethrown to the caller.
			ctx.getDBContext().commit();
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			throw e;
		}
		finally {
			// Runs on every path, including when the catch block rethrows.
			ctx.getDBContext().cleanUp();
		}

	}

	/**
	 * Flushes actions first, then types. Any exception is swallowed, so the commit in start still
	 * goes ahead.
	 */
	public void flushObjectInfo(AustinContext ctx) {
		try {
			flushObjectActionInfo(ctx);
			flushObjectTypeInfo(ctx);
		} catch (Exception e) {
		}
	}

	/**
	 * If the query fails, res stays null and nothing is deleted. Each row holds id, name, desc,
	 * object type id, company type and default OBG in that order.
	 */
	public void flushObjectActionInfo(AustinContext ctx) throws AustinException {
		String[][] res = null;
		try {
			res = QueryExec.getObjectActions(ctx);
		} catch (Exception e) {
		}
		if (res != null) {
			for (int j = 0; j < res.length; j++) {
				int oac_id = Checks.checkObjectTypeId(res[j][0]);
				String oac_name = res[j][1];
				String oac_desc = res[j][2];
				int oac_object_type_id = Checks.checkObjectTypeId(res[j][3]);
				String oac_company_type = res[j][4];
				String default_obg = res[j][5];
				GenSecOacObjectAction oac_db = new GenSecOacObjectAction();
				oac_db.setId(oac_id);
				oac_db.setName(oac_name);
				oac_db.setDesc(oac_desc);
				oac_db.setObjectTypeId(oac_object_type_id);
				oac_db.setCompanyType(oac_company_type);
				oac_db.setDefaultObg(default_obg);
				
				// A row is deleted only when its name is unknown to ObjectActionInfo. A failed
				// delete is ignored and the loop moves on to the next row.
				if (ObjectActionInfo.getObjectActionId(oac_name) == -1) {
					System.out.println("WARNING: Not a valid object action: " + oac_name + ". Deleting the entry...");
					try {
						deleteObjectAction(oac_id);
					} catch (Exception e) {
					}

				}
			}
		}
	}

	public void flushObjectTypeInfo(AustinContext ctx) throws AustinException {
		String[][] res = null;
		try {
			res = QueryExec.getObjectTypes(ctx);
		} catch (Exception e) {
		}
		if (res != null) {
			for (int i = 0; i < res.length; i++) {
				int obt_id = Checks.checkObjectTypeId(res[i][0]);
				String obt_name = res[i][1];
				String obt_desc = res[i][2];
				String default_obg = res[i][3];
				GenSecObtObjectType obt_db = new GenSecObtObjectType();
				obt_db.setId(obt_id);
				obt_db.setName(obt_name);
				obt_db.setDesc(obt_desc);
				obt_db.setDefaultObg(default_obg);
				// Same rule as for actions: unknown names are deleted, and delete failures are
				// ignored.
				if (ObjectTypeInfo.getObjectTypeId(obt_name) == -1) {
					System.out.println("WARNING: Not a valid object type: " + obt_name + ". Deleting the entry...");
					try {
						deleteObjectType(obt_id);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Uses the ctx field rather than a parameter; start sets it to the same context it passes to
	 * flushObjectInfo. Always returns true, so failures show only as exceptions.
	 */
	public boolean deleteObjectAction(int oac_id) throws AustinException {
		GenSecOacObjectActionTable.delById(ctx, oac_id);
		return true;
	}

	public boolean deleteObjectType(int obt_id) throws AustinException {
		GenSecObtObjectTypeTable.delById(ctx, obt_id);
		return true;
	}

	// returns the unique obj_type_id
	public int insertObjectType(String name, String desc, String default_obg) throws AustinException {

		// Looks the type up by name. A new type gets the next sequence value as its id; an
		// existing row keeps its id and has its desc and default OBG overwritten.
		GenSecObtObjectType res = GenSecObtObjectTypeTable.getByObjectTypeName(ctx, name);
		int obtId = -1;
		if (res == null) {
			System.out.println("inserting object type = " + name + ", desc = " + desc + " default_obg = " + default_obg + " ...");
			obtId = GenSecObtObjectTypeTable.getSequence(ctx);
			GenSecObtObjectTypeTable.insertAll(ctx, new GenSecObtObjectType(obtId, name, desc, default_obg));
		} else {
			obtId = res.getId();
			res.setName(name);
	 		res.setDesc(desc);
	     	res.setDefaultObg(default_obg);
			System.out.println("updating object type = " + name + ", desc = " + desc + " default_obg = "  + default_obg + "...");
			GenSecObtObjectTypeTable.updateObjectType(ctx, res);
		}
		return obtId;
	}

	// returns the unique obj_action_id
	public int insertObjectAction(String name, String desc, int obj_type_id, String cmp_type, String default_obg)
		throws AustinException {
		// Looks the action up by its prefixed name. An existing row keeps its id and is moved to
		// the given object type id along with its new desc and company type.
		GenSecOacObjectAction res = GenSecOacObjectActionTable.getByObjectActionName(ctx, name);

		int oacId = -1;
		if (res == null) {
			System.out.println(
				"inserting object action name = " + name + ", desc = " + desc + ", object_type = " +
					obj_type_id
					+ ", company_type = " + cmp_type
					+ " default_obg = " + default_obg + "...");
			oacId = GenSecOacObjectActionTable.getSequence(ctx);

			GenSecOacObjectActionTable.insertAll(ctx, new GenSecOacObjectAction(oacId, name, desc, obj_type_id, cmp_type, default_obg));
		} else {
			oacId = res.getId();
			System.out.println(
				"updating object action name = " + name + ", desc = " + desc + ", object_type = " +
					obj_type_id
					+ ", company_type = " + cmp_type
					+ " default_obg = " + default_obg + "...");
			res.setName(name);
			res.setDesc(desc);
			res.setObjectTypeId(obj_type_id);
			// the default OBG of an existing action is left unchanged
			res.setCompanyType(cmp_type);
			GenSecOacObjectActionTable.updateObjectAction(ctx, res);
		}
		return oacId;
	}

	/**
	 * Uses StringTokenizer's default whitespace delimiters. With two or more tokens, each run of
	 * whitespace becomes one underscore and outer whitespace is dropped, so "  view  all items "
	 * becomes "view_all_items". With one or zero tokens the string is returned unchanged, so "
	 * view " keeps its spaces and "" stays empty.
	 */
	public static String removeSpaces(String str) {
		StringTokenizer st = new StringTokenizer(str);
		if (st.countTokens() > 1) {
			StringBuffer sBuf = new StringBuffer("");
			sBuf.append(st.nextToken());
			while (st.hasMoreTokens()) {
				sBuf.append(new StringBuffer().append("_").append(st.nextToken()).toString());
			}
			return sBuf.toString();
		}
		return str;
	}

	/**
	 * Both flags default to true. A single GDS argument switches to the GDS file, and exactly two
	 * arguments set update and flush through StringUtils.checkBoolean. Any other argument count is
	 * ignored.
	 */
	public static void main(String[] argv) {
		GenObjectTypeInfoToDb gp = new GenObjectTypeInfoToDb();
		try {

			boolean bUpdate = true;
			boolean bFlush = true;
			// The GDS switch and the two flag arguments need different argument counts, so they
			// cannot be given together.
			if (null != argv && argv.length == 1 && argv[0].equals("GDS"))
				GenObjectTypeInfoToDb.gds_load = true;
			
			if (null != argv && argv.length == 2) {
				bUpdate = StringUtils.checkBoolean(argv[0], true);
				bFlush = StringUtils.checkBoolean(argv[1], true);
			}
			gp.start(bUpdate, bFlush);
		} catch (Exception e) {
			e.printStackTrace();
			// Exits with status 1 when start throws, after the transaction has already been rolled
			// back.
			System.exit(1);
		}
		// Exits with 0 only when no exception reached main.
		System.exit(0);
	}

}
