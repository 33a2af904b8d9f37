package com.ibm.ccd.content.impexp;

import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.BridgeTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.Checks;
import common.util.Companies;
import common.util.LocaleUtils;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

public class SpecBridge implements IBridge {

    /**
     * This class is used for importing extensible catalog specifications.
     *  There are four options. CREATE, UPDATE, TRANSLATE or DELETE.
     */

    static final public String copyright =
            "Licensed Material - Property of IBM , 5724-I68." +
            " (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved." +
            " US Government Users Restricted Rights - Use, duplication or" +
            " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private AustinNode m_anRoot;
    private IMutableSpec m_spSpec;
    private AustinContext m_ctx;
    private int m_attributeNodeOrderCounter = 1;
    private boolean m_bIgnoreCmpCheck = false;
    private boolean m_bUpdate = false;

    /**
     * Constructor for spec class
     * 
     * @param ctx
     *            AustinContext
     * @param anRoot
     *            XML Structure representing the specification. This is the
     *            input for the importing of the specification.
     */
    public SpecBridge(AustinContext ctx, AustinNode anRoot) {
        m_ctx = ctx;
        m_anRoot = anRoot;
    }

    /**
     * Constructor for spec class
     * 
     * @param ctx
     *            AustinContext
     * @param spSpec
     *            Spec Object containing the specification to be exported
     */
    public SpecBridge(AustinContext ctx, IMutableSpec spSpec) {
        m_ctx = ctx;
        m_spSpec = spSpec;
    }

    // Constructor for import processing
    public SpecBridge(AustinContext ctx, AustinNode anRoot,
            boolean bIgnoreCmpChk, boolean bUpdate) {
        m_ctx = ctx;
        m_anRoot = anRoot;
        m_bIgnoreCmpCheck = bIgnoreCmpChk;
        m_bUpdate = bUpdate;
    }

    /**
     * IBridge interface for a spec object
     * 
     * @return Opaque representation of a XIS Specification
     * @throws AustinException
     *            If XML structure contain error or could not be put in
     *            catalog.
     */

    public INamed toDB() throws AustinException {
        int sCmpId;
        String link_path = null;
        HashMap hmAttrib = null;

        AustinNode anHeader = m_anRoot.getNode("Header");

        String sAction = StringUtils.checkString(anHeader.getValue("Action",
                false), "Create");
        // A session with this company code may import into any company. The target is taken from
        // the header, not from the session.
        if ("trigo".equals(m_ctx.getSecurityContext().getCompanyCode())) {
            // trigo user can come between any company and work on anything,
            // but needs a way to access other companies besides by id.
            try {
                // The header value is tried first as a company name. If that lookup throws, it is
                // tried as a company code, and a second failure propagates to the caller.
                sCmpId = Companies.getCmpIdFromName(m_ctx, anHeader
                        .getValue("CompanyName"));
            } catch (AustinException ae) {
                sCmpId = Companies.getCmpIdFromCode(m_ctx, anHeader
                        .getValue("CompanyName"));
            }
        } else {
            // Verify the company id contained in the XML file matches the id of
            // the user.

            // get names from all three sources.
            // First check names, then codes cross checked
            String currentCompanyName = m_ctx.getSecurityContext()
                    .getCompanyName();
            String currentCompanyCode = m_ctx.getSecurityContext()
                    .getCompanyCode();
            String xmlCompanyCode = anHeader.getValue("CompanyName");

            // The CompanyName element may hold either a company name or a
            // company code, so both are accepted.
            if (!currentCompanyName.equals(xmlCompanyCode)
                    && !currentCompanyCode.equals(xmlCompanyCode)
                    && !m_bIgnoreCmpCheck)
                throw new AustinException(m_ctx.getMessage(
                        ResourceList.GENERIC_ERROR_INVALID_COMPANY_CODE)
                        .toString());

            sCmpId = m_ctx.getCompanyId();
        }

        // setEffCmpUsingId returns true when the effective company actually changed. Cached data
        // in the context then belongs to the previous company, so it is cleared before any catalog
        // lookup below.
        if (m_ctx.getSecurityContext().setEffCmpUsingId(sCmpId))
            // company id changed, if the context gets reused we do not want
            // corruption of old cached information
            m_ctx.cleanContextForNewUser();
        // After the switch the context must report the same company id that was resolved from the
        // header. Every later lookup mixes m_ctx.getCompanyId() with sCmpId, so any mismatch
        // aborts the import here.
        if (sCmpId != m_ctx.getCompanyId())
            throw new AustinException(m_ctx.getMessage(
                    ResourceList.GENERIC_ERROR_COMPANY_DOES_NOT_MATCH_ID,
                    new Object[] { sCmpId + "", m_ctx.getCompanyId() + "" })
                    .toString());

        String sSpecName = anHeader.getValue("SpecName");

        // has to come before tmp is fetched, used on eventual toDB to
        // determine create or update.
        if (m_bUpdate) {
            // The lookup uses the context company id, which after the check above equals sCmpId.
            // An existing spec turns any requested action into an Update, including Delete and
            // Translate.
            ISpec spec = m_ctx.getCatalogMgr().getSpecByName(sSpecName,
                    m_ctx.getCompanyId());
            if (spec != null)
                sAction = "Update";
        }

        IMutableSpec tmp = m_ctx.getCatalogMgr().getMutableSpecByName(
                sSpecName, sCmpId);

        // Determines if the object action is a delete. If so, delete the object
        // and return null.
        if ("Delete".equals(sAction)) {
            if (tmp == null)
                throw new AustinException(m_ctx.getMessage(
                        ResourceList.IMPEXP_ERROR_INVALID_SPEC,
                        new Object[] { sSpecName }));
            m_spSpec = tmp;
            // Mode DELETE deletes. Create saves with mode INSERT and Update with mode UPDATE. Translate builds
            // the spec and returns it without any toDB call.
            m_spSpec.toDB(DatabaseActionEnum.DELETE);
            return null;
        }

        if ("Create".equals(sAction)) {
            if (tmp != null)
                throw new AustinException(m_ctx.getMessage(
                        ResourceList.IMPEXP_ERROR_DUPLICATE_SPEC,
                        new Object[] { sSpecName }));
            m_spSpec = m_ctx.getCatalogMgr().newSpec();
        } else if ("Translate".equals(sAction))
            m_spSpec = m_ctx.getCatalogMgr().newSpec();
        else if ("Update".equals(sAction)) {
            if (tmp == null)
                throw new AustinException(m_ctx.getMessage(
                        ResourceList.IMPEXP_ERROR_INVALID_SPEC,
                        new Object[] { sSpecName }));
            // An Update builds a fresh spec carrying only the old id, not a modified copy of tmp.
            // Node ids are matched afterwards by path, for the root here and for each node in
            // subTreeToDb.
            m_spSpec = m_ctx.getCatalogMgr().newSpec();
            m_spSpec.setId(tmp.getId());
        } else
            throw new AustinException(m_ctx.getMessage(
                    ResourceList.IMPEXP_ERROR_UNSUPPORTED_OPERATION,
                    new Object[] { sAction }));

        m_spSpec.setName(sSpecName);
        m_spSpec.setCompanyId(sCmpId);

        // Sets the attributes that belong to the spec
        // Special handling needed for type key, to change enum for primary and
        // secondary specs
        if (null != (hmAttrib = XMLDBBridgeFactory
                .getAttribsFromXML(anHeader.getNode("Attribs")))) {
            String key;
            ArrayList value;
            Set cmpLocales = LocaleUtils.getCompanyLocales(m_ctx);
            Iterator it = hmAttrib.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                key = (String) entry.getKey();
                value = (ArrayList) entry.getValue();

                // The linked attribute path is kept only when it has exactly one value. It is
                // applied after subTreeToDb because it may name a node that the import itself
                // creates.
                if (SpecAttributeEnum.LINKED_ATTRIBUTE_ID_ENUM.db.equals(key)
                        && null != value && value.size() == 1) {
                    link_path = (String) value.get(0);
                }

                // the master spec id is not imported
                if (SpecAttributeEnum.MASTER_SPEC_ID_ENUM.db.equals(key))
                    continue;

                // This assumes the type attribute has at least one value. The legacy names
                // CAT_TREE_SPEC, CAT_SPEC and ORG_SPEC map to the primary type, and CTG_SPEC maps
                // to the secondary type. Any other value passes through unchanged.
                if (SpecAttributeEnum.TYPE_ENUM.db.equals(key)) {
                    String type = (String) value.get(0);

                    // Handle spec types. Change named to enum.
                    if ("CAT_TREE_SPEC".equals(type)
                            || "CAT_SPEC".equals(type)
                            || "ORG_SPEC".equals(type)) {
                        value = new ArrayList();
                        value.add(SpecTypeEnum.PRIMARY_SPEC_ENUM.db);
                    }
                    if ("CTG_SPEC".equals(type)) {
                        value = new ArrayList();
                        value.add(SpecTypeEnum.SECONDARY_SPEC_ENUM.db);
                    }
                }// end TYPE_ENUM

                // This code validates that the locales used in the import file
                // are valid for the current company doing import
                if (SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db.equals(key)
                        && value != null) {
                    // One unsupported locale aborts the whole import before anything is saved.
                    // Attributes already set on m_spSpec are simply discarded.
                    int localeCnt = value.size();
                    for (int i = 0; i < localeCnt; i++) {
                        String localeStr = (String) value.get(i);
                        Locale locale = LocaleUtils
                                .getLocaleFromLocaleString(localeStr);
                        // Double check that the current company supports the
                        // locale
                        if (!cmpLocales.contains(locale))
                            throw new AustinException(
                                    m_ctx
                                            .getMessage(
                                                    ResourceList.GENERIC_ERROR_FAILED_TO_IMPORT_SPEC,
                                                    new Object[] { localeStr })
                                            .toString());
                    }
                } // End checking locale processing

                m_spSpec.setAttributeValues(key, value);
            }
        }

        // set primary key. If spec with same name existed previously , this has
        // to match.
        IMutableNode root = (IMutableNode) m_spSpec.getRootNode();
        // The root id is reused only when the old spec has a node at the same path. Otherwise the
        // new root keeps whatever id newSpec gave it.
        if (null != tmp) {

            String path = root.getPath();
            INode old_node = tmp.getINode(path);
            if (null != old_node)
                root.setId(old_node.getId());
            else
                System.out.println("root is [" + root + "]");
        }

        // Nodes are built in file order under the spec name, so a parent must appear in the file
        // before its children.
        subTreeToDb(m_anRoot, tmp);

        // It should be done here afer nodes are added because linked_attribute
        // may point to a newly added node
        // Also link to catalog is to be set only for the immediate catalog
        // tree, not any nodes that were imported
        // as part of references
        if (null != link_path) {
            IMutableNode linked_node = (IMutableNode) m_spSpec
                    .getINode(link_path);

            if (null != linked_node) {
                linked_node.addToAttributeValues(
                        SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db, "yes");
            }
        }

        if ("Create".equals(sAction))
            m_spSpec.toDB(DatabaseActionEnum.INSERT);
        if ("Update".equals(sAction))
            m_spSpec.toDB(DatabaseActionEnum.UPDATE);

        return m_spSpec;
    }

    private void subTreeToDb(AustinNode anBranch, ISpec oldSpec)
            throws AustinException {
        // Sets nodes or shared nodes
        AustinNode[] aanNode = anBranch.getNodes("Nodes/Node", false);
        if (aanNode == null)
            return;

        int lastIndex, index;
        for (int ni = 0; ni < aanNode.length; ni++) {
            AustinNode anNode = aanNode[ni];
            String sName = StringUtils.checkString(decodeName(anNode.getValue(
                    "Name", false)), "");

            // With no Name, the CompletePath is used and its first segment is dropped. For example
            // "MySpec/Size/S" becomes "Size/S". A path that starts with "/" keeps its leading
            // segment, because index must be greater than 0.
            if (sName == null || "".equals(sName)) {
                // add a node by its complete path instead of its short name
                sName = StringUtils.checkString(decodeName(anNode.getValue(
                        "CompletePath", false)), "");
                // remove the top of the path to keep processing consistent to
                // before.
                index = sName.indexOf("/");
                if (index > 0)
                    sName = sName.substring(index + 1, sName.length());
            }
            // check illegal chars on the last level only
            lastIndex = sName.lastIndexOf("/"); // "/" will be the delim
            String nametocheck = sName; // set to incomming name
            if (lastIndex > 0) // means they have a node group name in here
                nametocheck = sName.substring(lastIndex + 1, sName.length());

            // node id given in the import file
            int sNodeId = Checks
                    .checkNodeId(anNode.getValue("NodeId", false));

            if (!StringUtils.checkValidChars(nametocheck))
                throw new AustinException(
                        m_ctx
                                .getMessage(
                                        ResourceList.GENERIC_ERROR_INVALID_NAME,
                                        new String[] {
                                                "node [" + nametocheck + "]",
                                                "[]{}:\\\\/\"'#@<>,*|" }));

            // A node that names an owning spec is attached by reference from that spec. Its Type
            // and Attribs in the file are ignored.
            String owningSpec = anNode.getValue("SharedNodeSpec", false);

            if (owningSpec == null) {

                // Retreives the node type
                String nodeTypeGiven = anNode.getValue("Type");
                // reject invalid node types
                if (NodeTypeEnum.getEnumFromDbName(nodeTypeGiven) == null)
                    throw new AustinException(m_ctx.getMessage(
                            ResourceList.IMPEXP_ERROR_INVALID_NODE_TYPE,
                            new Object[] { nodeTypeGiven }));

                String nodeName = new StringBuffer().append(m_spSpec.getName()).append(
                        '/').append(sName).toString();
                // The full node name is the spec name plus the relative path, for example
                // "MySpec/Size/S".
                IMutableNode ndChild = m_spSpec.newNode(nodeName);

                if (ndChild == null) {
                    logger
                            .warn("subTreeToDb: ndChild  == null for nodeName = "
                                    + nodeName
                                    + ", anNode = "
                                    + anNode
                                    + "\n" + "   m_spSpec = " + m_spSpec);
                } else {

                    ndChild.setId(sNodeId);
                    // The counter is shared by all nodes of this import, so the order reflects
                    // file order. toXML sorts by this order so that a parent is written before its
                    // children.
                    ndChild.setOrder(m_attributeNodeOrderCounter++);
                    ndChild
                            .setNodeType(NodeTypeEnum
                                    .getEnumFromDbName(nodeTypeGiven));

                    AustinNode xmlNodeAttributes[] = anNode
                            .getNodes("Attribs/Attrib");

                    if (xmlNodeAttributes != null
                            && xmlNodeAttributes.length > 0) {
                        String attribName = null;
                        String attribValue = null;
                        int iNumAttrs = xmlNodeAttributes.length;

                        for (int i = 0; i < iNumAttrs; i++) {

                            AustinNode nodeAttrib = xmlNodeAttributes[i];
                            AustinNode[] xmlName = nodeAttrib
                                    .getNodes("Name");
                            AustinNode[] xmlValue = nodeAttrib
                                    .getNodes("Value");
                            // Always false, so each Name/Value pair is added directly on this node
                            // and no child localization nodes are created.
                            boolean createChildLocalizationNodes = false;

                            // Translation at node level:
                            // will possibly get several sets of Name - Value
                            // pairs. One of them will be the default specified
                            // in the spec scope, the rest as translations.
                            for (int k = 0; k < xmlName.length; k++) {
                                // force createChild arg to false. Keep old
                                // behaviour when single value is entered
                                attribName = xmlName[k].getValue();
                                // This assumes each Name has a matching Value at the same
                                // position. A shorter Value list makes the index go out of range.
                                attribValue = xmlValue[k].getValue();
                                ndChild.addToAttributeValues(attribName,
                                        attribValue, createChildLocalizationNodes);
                            }// end loop for all localized strings of a node

                        }// end for all attributes

                    }

                    // replace the lookup table name by its id
                    String lkp_table_name = StringUtils.checkString(ndChild
                            .getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db),
                            null);

                    if (null != lkp_table_name) {
                        try {
                            ILookupTable lkp = m_ctx.getLkpMgr().getByName(
                                    lkp_table_name, 999999999);
                            if (null != lkp) {
                                ndChild.addToAttributeValues(
                                        SchemaFacetEnum.LOOKUP_TABLE_ENUM.db,
                                        "" + lkp.getId());
                            }
                        } catch (AustinException e) {
                            throw new AustinException(
                                    "Couldn't find the default Lookup Table");
                        }
                    }

                    // Reusing the old id for the same path lets an Update keep node identity. A
                    // node at a new path keeps the id from the file.
                    if (null != oldSpec) {
                        String path = ndChild.getPath();
                        INode old_node = oldSpec.getINode(path);
                        if (null != old_node)
                            ndChild.setId(old_node.getId());
                        else
                            System.out.println("ndChild is [" + ndChild + "]");
                    }
                }
            } else {

                // Retrieves shared spec
                IMutableSpec subspec = m_ctx.getCatalogMgr()
                        .getMutableSpecByName(owningSpec, m_ctx.getCompanyId());
                // The shared node's spec is looked up in the importing company only.
                if (subspec == null)
                    throw new AustinException(
                            m_ctx
                                    .getMessage(
                                            ResourceList.GENERIC_ERROR_COULD_NOT_FIND_SUBSPEC,
                                            new Object[] { owningSpec })
                                    .toString());

                // retrieves node from shared spec
                IMutableNode sharedNode = (IMutableNode) subspec
                        .getINode(new StringBuffer().append(subspec.getName()).append(
                                '/').append(sName).toString());
                if (sharedNode == null)
                    throw new AustinException(
                            m_ctx
                                    .getMessage(
                                            ResourceList.GENERIC_ERROR_COULD_NOT_FIND_NODE,
                                            new Object[] { sName,
                                                    subspec.getName() })
                                    .toString());
                // add node to spec ...
                m_spSpec.addSubNode(sharedNode);
            }
        }
    }

    /**
     * Set attribs of a specification (if the input root node is a spec)
     * 
     * @param anRoot
     * @param mSpec
     * @throws AustinException
     */
    public static void setSpecAttribsToXML(AustinNode anRoot, ISpec mSpec)
            throws AustinException {
        String sAttrName;
        ArrayList alAttrValue;
        String names[] = mSpec.getAttributeNames();
        String value;

        // Retreives the attributes names
        for (int i = 0; i < names.length; i++) {
            sAttrName = names[i];
            alAttrValue = mSpec.getAttributeValues(sAttrName);

            // Retreives the specific values associated with the attribute
            for (int j = 0; j < alAttrValue.size(); j++) {
                // Each value becomes its own Attrib element, so an attribute with three values
                // produces three Name/Value pairs with the same Name.
                AustinNode anAttrib = anRoot.setValue("Attribs/Attrib#+");
                anAttrib.setValue("Name", sAttrName);

                // Attrbute values must be XML enabled before sending. For now
                // we'll just handle primary key. When we are accessing the db
                // for primarykey before sending, the names must be used not ids
                value = (String) alAttrValue.get(j);
                // The primary key is stored as a node reference, so on export it is replaced by
                // that node's path. A value that resolves to no node causes a
                // NullPointerException.
                if (SpecAttributeEnum.PRIMARY_KEY_ENUM.db.equals(sAttrName)) {
                    value = mSpec.getINode(value).getPath();
                }
                anAttrib.setValue("Value", value);
            }
        }
    }

    /**
     * Transforms a specification structure (opaque model) into an equivalent
     * XML structure
     * 
     * @return Structure of an XML Document
     * @throws AustinException
     *             If error could not be retrieved from db or xml creation error
     */
    public Document toXML() throws AustinException {

        Document doc = XMLUtils.createDocument("TrigoXML");
        m_anRoot = new AustinNode(doc);
        m_anRoot.setValue("Header/Type", BridgeTypeEnum.SPEC_ENUM.db);
        m_anRoot.setValue("Header/Action", "Create");
        m_anRoot.setValue("Header/CompanyName", Companies.getCmpNameFromId(
                m_ctx, m_spSpec.getCompanyId()));
        m_anRoot.setValue("Header/SpecName", m_spSpec.getName());

        // Sets the attributes that belong to the spec
        setSpecAttribsToXML(m_anRoot.getNode("Header"), m_spSpec);

        // for each node Retreives the path. If path different than empty string
        // Retrieves node corresponding to this path
        // Retrieves attributesif not a shared node
        IMutableNode a_node;
        IMutableNode[] orderedNodes;
        HashMap hmPathMap = m_spSpec.getPathMap();

        // The array is sized to the whole map. Entries with a null node are skipped, which leaves
        // null slots at the end.
        orderedNodes = new IMutableNode[hmPathMap.size()];

        // Ordering is done so that nodes are created in the right order.
        // Otherwise parent node might not exist and an error occurs.
        int iIndex = 0;

        // Looping to assign the nodes in orderedNodes array
        for (Iterator i = hmPathMap.keySet().iterator(); i.hasNext();) {
            String a_path = (String) i.next();
            a_node = (IMutableNode) hmPathMap.get(a_path);

            if (a_node != null)
                orderedNodes[iIndex++] = a_node;
        }

        // ...sorting the array
        Arrays.sort(orderedNodes, 0, iIndex, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((INode) o1).getOrder() - ((INode) o2).getOrder();
            }

            public boolean equals(Object o1, Object o2) {
                return compare(o1, o2) == 0;
            }
        });

        for (int i = 0; i < orderedNodes.length; i++) {
            a_node = orderedNodes[i];
            // These are the unused slots left by skipped map entries.
            if (a_node == null)
                continue;

            // sRelativePath like "Size Category/AMERICAS/S- NARROW US"
            String sRelativePath = a_node.getRelativePath();
            // the root node is not exported
            if (!a_node.isRoot()) {
                AustinNode anChild = m_anRoot.setValue("Nodes/Node#+");
                // Backslashes in the relative path are turned into "/" here, matching decodeName
                // on import.
                anChild.setValue("Name", decodeName(sRelativePath));
                anChild.setValue("Type", a_node.getNodeType().db);
                // a shared node only references its owning spec
                if (a_node.isSharedNode()) {
                    int ownId = a_node.getOwningSpecId();
                    String owningName = m_ctx.getCatalogMgr().getSpecNameById(
                            ownId);
                    anChild.setValue("SharedNodeSpec", owningName);
                } else {
                    // Retrieves attributes of node
                    HashMap attrs = a_node.getAttributes();

                    // export the lookup table name instead of its id
                    int lkp_table_id = StringUtils.checkInt(a_node
                            .getAttributeValue(
                                    BasicTypeEnum.LOOKUP_TABLE_ENUM.db), -1);

                    // On the live node, the lookup table id is swapped for the table name only
                    // while its attributes are written. The id is put back right after, so the
                    // node still holds the id once toXML returns.
                    if (-1 != lkp_table_id) {
                        ILookupTable lkp = m_ctx.getLkpMgr().getById(
                                lkp_table_id, 999999999);
                        if (null != lkp) {
                            a_node.addToAttributeValues(
                                    SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, lkp
                                            .getName());
                        }
                    }

                    XMLDBBridgeFactory.setAttribsToXML(anChild, attrs);

                    // put the lookup table id back on the node
                    if (-1 != lkp_table_id) {
                        a_node.addToAttributeValues(
                                SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, ""
                                        + lkp_table_id);
                    }
                }
            }
        }
        return doc;
    }

    /**
     * Returns the XML node for a path, building missing ancestors first
     * 
     * @param sPath
     *            path of the node
     * @param hmPathToAustinNode
     *            XML nodes already built, keyed by path
     * @return AustinNode XML of the node
     */

    public AustinNode buildXMLForPath(String sPath, HashMap hmPathToAustinNode) {
        String sFirstDir = null;

        // The parent path is everything before the last "/". For example "Size
        // Category/AMERICAS/S- NARROW US" gives "Size Category/AMERICAS", and a path with no "/"
        // has parent "". The map must already hold an entry for "", or the recursion never ends.
        int iIndex = sPath.lastIndexOf('/');

        // Path is root directory such as "Size Category"
        // Root directory path is ""
        if (iIndex == -1)
            sFirstDir = "";

        // Path is "Size Category/AMERICAS/S- NARROW US"
        // returning "Size Category/AMERICAS"
        else
            sFirstDir = sPath.substring(0, iIndex);

        AustinNode anFirstDir = (AustinNode) hmPathToAustinNode.get(sFirstDir);

        // node corresponding to path does not exist
        // Depth-First : build the ancestors hierarchy before the child itself
        if (anFirstDir == null)
            anFirstDir = buildXMLForPath(sFirstDir, hmPathToAustinNode);

        // node parent corresponding to path exist
        AustinNode anChild = anFirstDir.setValue("Nodes/Node#+");
        // The new node is registered so that later siblings and descendants reuse it instead of
        // building it again.
        hmPathToAustinNode.put(sPath, anChild);
        return anChild;
    }
    /**
     * A "/" inside a name is written as "\" so that it cannot be read as a path separator.
     * decodeName reverses this.
     */
    public String encodeName(String sName) {

        sName = StringUtils.replaceString(sName, "/" , "\\");

        return sName;
    }
    public String decodeName(String sName) {

        sName = StringUtils.replaceString(sName, "\\", "/");

        return sName;

    }

    /**
     * The class object is cached in specBridgeClass the first time it is needed, and the logger is
     * named after the class.
     */
    private static Logger logger = Logger.getLogger(SpecBridge.specBridgeClass == null ? (SpecBridge.specBridgeClass = loadClass("com.ibm.ccd.content.impexp.SpecBridge"))
            .getName()
            : SpecBridge.specBridgeClass.getName());
    static Class specBridgeClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error, so static initialization of this class
            // fails.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
