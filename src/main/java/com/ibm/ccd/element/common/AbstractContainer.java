/*
 * Holds the behaviour shared by container types built on AbstractVersioned: an attribute map from
 * names to value lists, script lookup in the document store, processing-option flags, node caches,
 * inheritance-rule lookups and an attribute-group filter. Subclasses supply the container type,
 * spec, script directory, doc attribute, error id and secondary-spec query, and most methods here
 * read the attribute map or the spec through them. The validator, populator, inheritance node-id
 * sets, rule ids and the rule-existence flag are built on first use and then kept, so later option
 * or state changes do not reach them. Secondary spec ids are kept in the session's short-term
 * cache, keyed by container type and name.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.QueryExec;
import common.db.String1DProcessor;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SessionBeanEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Subclasses provide getSpec, getSecondaryNodes, getId, getName and getVersionId through the
 * abstract members and the versioned base; the methods below combine those with the attribute map
 * held here.
 */
public abstract class AbstractContainer extends AbstractVersioned implements IContainer
{
    public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. (C) Copyright Northwind Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Corp.";

    /**
     * Resolves the class once through classForName and stores it in cachedAbstractContainerClass
     * before naming the logger after it; because that later static field has no initializer, the
     * value stored here is not reset when static initialization reaches its declaration.
     */
    protected static common.logger.Logger logger = common.logger.Logger.getLogger( ( AbstractContainer.cachedAbstractContainerClass == null ? ( AbstractContainer.cachedAbstractContainerClass = classForName( "com.ibm.ccd.element.common.AbstractContainer" ) ) : AbstractContainer.cachedAbstractContainerClass ).getName() );

    /**
     * Persisted container record; getCompanyId reads it and treats -1 as unset.
     */
    protected DbContainer      m_dbContainer;
    /**
     * Context set by _init; every manager, message, perf-log and session-cache lookup in this
     * class goes through it, so _init must run before any of them.
     */
    protected AustinContext    m_ctx;

    /**
     * Node caches filled only by cacheNodes; the id map is looked up with the id's string form,
     * for example "42", and entries are added here but never removed.
     */
    HashMap m_hmIdToNodeCache   = new HashMap();
    HashMap m_hmPathToNodeCache = new HashMap();

    // Sentinel version id used when browsing.
    protected int m_browsing_version = 999999999;

    /**
     * Null means not yet loaded; isInheritanceDefinedForNodeId fills it once and then only reads
     * it.
     */
    Set m_setInheritanceNodeIds = null;
    Set m_setAccumulatedInheritanceNodeIds = null;
    /**
     * Loaded once by isNodeTargetOfInheritance; null until then.
     */
    Set m_setTargetInheritanceNodeIds = null;

    /**
     * Loaded once by getAssociatedRuleIds; null until a load happens.
     */
    Set m_setRuleIds = null;
    /**
     * Tri-state cache for hasInheritanceRulesDefined: null means not yet computed, otherwise the
     * stored answer is returned without a query.
     */
    Boolean m_cachedHasInheritanceDefined = null;
    /**
     * Set by setInheritanceDisabled and read here only through hasInheritanceDisabled.
     */
    boolean m_hasInheritanceDisabled = false;

    /**
     * Null means no attribute-group filter: isAttributeToBeProcessed then accepts every non-null
     * node and the ...ToProcess getters return null.
     */
    AttributeCache m_AttributeCache = null;

    /**
     * Callback used by getFilteredNodeList to decide whether a node goes into the result list and
     * in what form: id string, node, or wrapper.
     */
    public interface INodeFilter
    {
        public void add(IContainer container, ArrayList al, INode node);
    }

    public abstract ContainerTypeEnum getContainerType();

    /**
     * Maps an attribute name to an ArrayList of String values; getAttributeValue expects exactly
     * one value per name.
     */
    protected HashMap m_attributes;

    /**
     * Every processing step is on by default until setValidateOptions changes it.
     */
    private ProcessingOptions m_validation_value_processing_options =
        ProcessingOptions.ALL;

    public ProcessingOptions getValidateOptions()
    {
        return m_validation_value_processing_options;
    }
    /**
     * Rejecting null keeps every b* flag method below from dereferencing a null options object.
     */
    public void setValidateOptions( ProcessingOptions v )
    {
        if ( v == null )
        {
            throw new IllegalArgumentException(
                    "ProcessingOptions can't be null" );
        }
        m_validation_value_processing_options = v;
    }

    /**
     * Entry build scripts always come from the fixed entry-build directory; every other attribute
     * type uses the subclass's directory.
     */
    public String getScriptDirectory(ContainerAttributeEnum type)
    {
        String scriptDir;
        if (type == ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM)
        {
            scriptDir = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str;
        }
        else
        {
            scriptDir = getDirectoriesEnum().str;
        }
        logger.info("Script directory is "+scriptDir);
        return scriptDir;
    }

    /**
     * Reads the script name stored under the attribute's db key and returns null when it is absent
     * or blank; otherwise it loads the document, reads its JSP-like flag and compiles it. Any
     * failure while loading or compiling becomes an AustinException built from the subclass's
     * error id and the script name.
     */
    public Script getScript(ContainerAttributeEnum type)
    {
        String scriptName = getAttributeValue(type.db);
        if (scriptName == null || scriptName.trim().length() == 0)
            return null;

        // Plain concatenation: a directory D and a name N give the path DN, with no separator
        // added here.
        String scriptPath = getScriptDirectory(type)+scriptName;
        Script catalogScript = null;
        IDoc document;

        try
        {
            logger.info("Script path is "+scriptPath);
            document = m_ctx.getDocStoreMgr().get(scriptPath, true);

            // Now  determine if this is JSP mode.
            boolean bMode = "true".equals(document.getAttribute(
                    DocAttrsEnum.ATTR_JSPLIKE_ENUM.db ));

            catalogScript = Script.getScript(m_ctx,
                    document.getContentReader(), bMode);

        }
        catch (Exception e)
        {
            throw new AustinException(m_ctx.getMessage
                    (getScriptRetrievalError(), new Object[]{scriptName}));
        }
        return catalogScript;
    }

    /**
     * Collects names from two document-store queries in the entry preview directory: documents
     * whose container attribute is "-2", which are offered to every container, and those whose
     * attribute equals this container's id. Generic names come first and duplicates are kept; for
     * example, 2 generic and 1 specific give an array of length 3 with the specific name at index
     * 2.
     */
    public String[] getPreviewScriptNames() throws AustinException
    {
        String[] fullPathsGeneric = m_ctx.getDocStoreMgr().getDocsWithAttributes(
                DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str,
                new String[] {getDocAttrsEnum().db}, new String[] {"-2"});
        // for containers
        String[] fullPathsForContainer = m_ctx.getDocStoreMgr().getDocsWithAttributes(
                                                                DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str,
                                                                new String[] { getDocAttrsEnum().db },
                                                                new String[] { getId()+"" } );

        int sizeGeneric = fullPathsGeneric.length;
        int sizeThisCtg = fullPathsForContainer.length;

        String[] names = new String[sizeGeneric + sizeThisCtg];
        for (int i = 0; i < sizeGeneric; i++) {
            names[i] = StringUtils.getNameFromPath(fullPathsGeneric[i]);
        }
        for (int i = 0; i < sizeThisCtg; i++) {
            names[sizeGeneric + i] = StringUtils.getNameFromPath(fullPathsForContainer[i]);
        }
        return names;
    }

    /**
     * Returns the file name of every document under the directory's subtree, in the order
     * getSubTree returns them; a null directory gives the shared empty array.
     */
    private String[] getScriptNamesByDirectory(DirectoriesEnum de) throws AustinException
    {
        if(null != de)
        {
            String[] fullPaths =  m_ctx.getDocStoreMgr ().getSubTree (de.str);
            String[] names = new String[fullPaths.length];
            for ( int i=0; i<fullPaths.length; i++ ) {
                names[i] = StringUtils.getNameFromPath( fullPaths[i] );
            }
            return names;
        }
        return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    }

    /**
     * Builds a select control from the subtree's file names and full paths in matching order,
     * without a "none" option; a null directory gives null instead of a control.
     */
    private SelectInputCtrl getPreviewScriptControlByDirectory(String name, DirectoriesEnum de)
            throws AustinException
    {
        if(null != de)
        {
            String[] fullPaths =  m_ctx.getDocStoreMgr ().getSubTree (de.str);
            String[] names = new String[fullPaths.length];
            for ( int i=0; i<fullPaths.length; i++ ) {
                names[i] = StringUtils.getNameFromPath( fullPaths[i] );
            }
            SelectInputCtrl selectScriptCtrl = new SelectInputCtrl( m_ctx, name, names, fullPaths);
            selectScriptCtrl.setNoneOptionIncluded( false );
            return selectScriptCtrl;
        }
        return null;
    }


    public String[] getCatalogPreviewScriptNames() throws AustinException {
        return getScriptNamesByDirectory(DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM);
    }

    public SelectInputCtrl getCatalogPreviewCtrl(String name) throws AustinException
    {
        return getPreviewScriptControlByDirectory(name, DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM);
    }
    public SelectInputCtrl getEntryPreviewCtrl(String name) throws AustinException
    {
        return getPreviewScriptControlByDirectory(name, DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM);
    }

    public void setReadOnly( boolean ro ) {
        m_readOnly = ro;
    }
    public boolean isReadOnly() {
        return m_readOnly;
    }

    /**
     * Each flag method below tests one option of the current ProcessingOptions, so it reflects the
     * options at the moment of the call.
     */
    public boolean bPreScript()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.PRE_SCRIPT );
    }

    public boolean bPostScript()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.POST_SCRIPT );
    }

    public boolean bValueRules()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.VALUE_RULES );
    }

    public boolean bSequences()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.SEQUENCES );
    }

    public boolean bDefaultValues()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.DEFAULT_VALUES );
    }

    public boolean bValidationRules()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.VALIDATION_RULES );
    }

    public boolean bTypeValidation()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.TYPE_VALIDATION );
    }

    public boolean bPossibleValueValidation()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.POSSIBLE_VALUES );
    }

    public boolean bMinMaxOccurance()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.MIN_MAX_OCCURANCE );
    }

    public boolean bMinMaxLength()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.MIN_MAX_LENGTH );
    }

    public boolean bPattern()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.PATTERN_VALIDATION );
    }

    public boolean bUnique()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.UNIQUE_VALIDATION );
    }

    public boolean bColAreaLocks()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.COL_AREA_LOCKS_VALIDATION );
    }

    public boolean bMergeWithOldVersion()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.MERGE_WITH_OLD_VERSION );
    }
    public boolean bMergeProvidedAttributesOnly()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.MERGE_PROVIDED_ATTRIBUTES_ONLY );
    }
    public boolean bProcessLocking()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.LOCKING );
    }
    public boolean bProcessVersioning()
    {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.VERSIONING );
    }

    /**
     * Built lazily by the two getters below; they read the flags once, on the first call only.
     */
    EntryValidator m_validator = null;
    EntryPopulator m_populator = null;
    boolean m_readOnly = false;
    /**
     * The first call fixes the type, possible-value, rule, occurrence, length, pattern, uniqueness
     * and lock checks from the current options; setValidateOptions after that call does not change
     * the returned validator.
     */
    public EntryValidator getEntryValidator() throws AustinException
    {
        if (m_validator == null)
        {
            m_validator = new EntryValidator
                (m_ctx,
                        bTypeValidation(),
                        bPossibleValueValidation(),
                        bValidationRules(),
                        bMinMaxOccurance(),
                        bMinMaxLength(),
                        bPattern(),
                        bUnique(),
                        bColAreaLocks()
                );
        }
        return m_validator;
    }

    /**
     * The first call fixes the pre-script, post-script, value-rule, sequence and default-value
     * steps from the current options, and later option changes leave the cached populator as it
     * is.
     */
    public EntryPopulator getEntryPopulator() throws AustinException
    {
        if (m_populator == null)
        {
            m_populator = new EntryPopulator
                (m_ctx,
                        bPreScript(),
                        bPostScript(),
                        bValueRules(),
                        bSequences(),
                        bDefaultValues()
                );
        }
        return m_populator;
    }

    /**
     * Copies all of the spec's nodes into both caches, so one miss loads every node of the
     * defining spec; existing keys are overwritten by the spec's entries.
     */
    public void cacheNodes(ISpec spec) throws AustinException {
        m_hmIdToNodeCache.putAll(spec.getNodes());
        m_hmPathToNodeCache.putAll(spec.getPathMap());
    }

    /**
     * On a cache miss it searches the primary spec and then the secondary specs for the id, takes
     * the node from the first spec that defines it, and caches that whole spec. It returns null
     * when no spec defines the id or the lookup fails, in which case the error is only logged.
     */
    public INode getCachedNodeById(int attr_id)
    {
        INode ret = (INode)m_hmIdToNodeCache.get(attr_id+"");
        if (ret == null) {
            // get spec for attribute id, and cache all nodes from returned spec
            ISpec spc = getDefiningSpec(attr_id, null);
            if (spc != null) {
                try {
                    ret = spc.getINode(attr_id);
                    cacheNodes(spc);

                } catch (AustinException e) {
                    logger.error("Error finding Node object", e);
                }
            }
        }
        return ret;
    }

    /**
     * Works like getCachedNodeById but keyed by path, passing -1 as the id while the defining spec
     * is searched.
     */
    public INode getCachedNodeByPath(String attr_path)
    {
        INode ret = (INode)m_hmPathToNodeCache.get(attr_path);
        if (ret == null) {
            // get spec for attribute path, and cache all nodes from returned spec
            ISpec spc = getDefiningSpec(-1, attr_path);
            if (spc != null) {
                try {
                    ret = spc.getINode(attr_path);
                    cacheNodes(spc);

                } catch (AustinException e) {
                    logger.error("Error finding Node object", e);
                }
            }
        }
        return ret;
    }

    ////////////////////////////////////////////////////////////////
    // Determine which primary or secondary spec for this container
    // contains the attribute with the given id or path
    private ISpec getDefiningSpec(int attr_id, String attr_path)
    {
        try
        {
            ISpec spec =  getSpec();

            if (spec != null)
            {
                if (spec.definesNode(attr_id) || spec.definesNode(attr_path))
                    return spec;
            }

            List spec_list = m_ctx.getCatalogMgr().bulkGetSpecs(getSecondarySpecIds(), getVersionId());
            if (spec_list != null) {
                for (int i = 0; i < spec_list.size(); i++) {
                    ISpec one_spec = (ISpec) spec_list.get(i);
                    if (one_spec.definesNode(attr_id) || one_spec.definesNode(attr_path))
                        return one_spec;
                }
            }

        }
        catch (AustinException e)
        {
            logger.error("Could not retrieve Spec", e);
        }
        return null;
    }

    public int getCurrentVersion() throws AustinException
    {
        return (m_ctx.getCatalogMgr().getCurrentVersion());
    }

    /**
     * In this class this always returns false, so the rule and node-id lookups below return false
     * or null unless a subclass overrides it.
     */
    public boolean hasInheritanceDefined() throws AustinException
    {
        return false;
    }

    public void setInheritanceDisabled(boolean bDisabled)
    {
        m_hasInheritanceDisabled = bDisabled;
    }

    protected boolean hasInheritanceDisabled()
    {
        return m_hasInheritanceDisabled;
    }

    public ICollaborationArea[] getCollaborationAreas()  throws AustinException
    {
        return getContext().getWorkflowMgr().getCollaborationAreasBySrcContainer(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Returns true if entry validation errors should be ignored.
    ///////////////////////////////////////////////////////////////////////////
    public boolean allowInvalidEntries()
    {
        return false;
    }

    public int[] getEntryIds() throws AustinException
    {
        return getEntrySet().getIdSource().getIds();
    }

    public AustinContext getContext()
    {
        return m_ctx;
    }


    public String getType ()
    {
        return getTypeEnum().db;
    }

    /**
     * Returns Checks.SPEC_ID_DEFAULT_VALUE when no primary spec is set.
     */
    public int getSpecId() throws AustinException
    {
        if ( null != getSpec() ) {
            return getSpec().getId();
        }
        return Checks.SPEC_ID_DEFAULT_VALUE;
    }


    ////////////////////////////////////////////////////////
    // returns all Rule Ids that apply to a given object.
    // The ids are resolved only once per object instance
    // and cached.
    //////////////////////////////////////////////////////
    public Set getAssociatedRuleIds() throws AustinException
    {
        if ( hasInheritanceDefined () && m_setRuleIds == null )
        {
            m_setRuleIds = new HashSet ();
            // Only the id slot matching the container type gets getId(): a catalog fills the
            // catalog slot and uses the default tree id, a category tree does the reverse, and any
            // other type gets both defaults. The version id fills both version slots.
            IQuery q = QueryExec.getRuleIdsByObjectIdQ
            (m_ctx,getType ().equals (SessionBeanEnum.CTG_ENUM.db)?getId():
                    Checks.CATALOG_ID_DEFAULT_VALUE,
                    getType ().equals (SessionBeanEnum.CATTREE_ENUM.db)?getId():
                            Checks.CATEGORY_TREE_ID_DEFAULT_VALUE,getVersionId(),
                            getVersionId());


            int [] rulIds = (int[])q.execute (Int1DProcessor.inst ());

            if(rulIds!=null&&rulIds.length>0)
            {
                for(int i=0;i<rulIds.length;i++)
                {
                    m_setRuleIds.add (new Integer (rulIds[i]));
                }
            }
        }
        return m_setRuleIds;
    }

    /**
     * Loads the node ids that have inheritance for this container on the first call and answers
     * later calls from that set; for example, with a loaded set {7, 9}, node 7 gives true and node
     * 8 false.
     */
    public boolean isInheritanceDefinedForNodeId (int node_id) throws
            AustinException
    {
        if ( hasInheritanceDefined () )
        {
            // The node-id set is loaded once per instance and cached.
            if ( m_setInheritanceNodeIds ==null )
            {
                m_setInheritanceNodeIds = new HashSet ();

                int ctgId = getType ().equals (SessionBeanEnum.CTG_ENUM.db) ?
                        getId() : Checks.CATALOG_ID_DEFAULT_VALUE;
                int ctrId = getType ().equals (SessionBeanEnum.CATTREE_ENUM.db) ?
                        getId() : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;

                // The same catalog or tree id selection as in getAssociatedRuleIds, with this
                // container's version id in each of the six version slots.
                IQuery q = QueryExec.getNodeIdsWithInhByObjectIdQ
                (m_ctx,getType ().equals (SessionBeanEnum.CTG_ENUM.db) ?
                        getId() : Checks.CATALOG_ID_DEFAULT_VALUE,
                        getType ().equals (SessionBeanEnum.CATTREE_ENUM.db) ?
                                getId() : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE,
                                getVersionId(),getVersionId()
                                ,getVersionId(),
                                getVersionId(),getVersionId
                                (),getVersionId());

                int[] fltRules = (int[])q.execute (Int1DProcessor.inst ());
                for (int i = 0; i < fltRules.length; i++)
                {
                    m_setInheritanceNodeIds.add (new Integer (fltRules[i]));
                }
            }

            return m_setInheritanceNodeIds.contains
                    (new Integer (node_id));
        }
        return false;
    }


    /**
     * Works like isInheritanceDefinedForNodeId but uses the target-node query and its own cached
     * set, so the two answers are loaded and cached separately.
     */
    public boolean isNodeTargetOfInheritance (int node_id) throws AustinException
    {
        if ( hasInheritanceDefined () )
        {
            // The target node-id set is loaded once per instance and kept apart from the set
            // isInheritanceDefinedForNodeId uses.
            if ( m_setTargetInheritanceNodeIds ==null )
            {
                m_setTargetInheritanceNodeIds = new HashSet ();

                int ctgId = getType ().equals (SessionBeanEnum.CTG_ENUM.db) ?
                        getId() : Checks.CATALOG_ID_DEFAULT_VALUE;
                int ctrId = getType ().equals (SessionBeanEnum.CATTREE_ENUM.db) ?
                        getId() : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;

                IQuery q = QueryExec.getTargetNodeIdsWithInhByObjectIdQ
                (m_ctx,getType ().equals (SessionBeanEnum.CTG_ENUM.db) ?
                        getId() : Checks.CATALOG_ID_DEFAULT_VALUE,
                        getType ().equals (SessionBeanEnum.CATTREE_ENUM.db) ?
                                getId() : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE,
                                getVersionId(),getVersionId()
                                ,getVersionId(),
                                getVersionId(),getVersionId
                                (),getVersionId());

                int[] fltRules = (int[])q.execute (Int1DProcessor.inst ());
                for (int i = 0; i < fltRules.length; i++)
                {
                    m_setTargetInheritanceNodeIds.add (new Integer (fltRules[i]));
                }
            }

            return m_setTargetInheritanceNodeIds.contains
                    (new Integer (node_id));
        }
        return false;
    }

    /**
     * In this class every node is reported as having accumulated inheritance.
     */
    public boolean hasAccumulatedInheritanceDefined (int node_id) throws
            AustinException
    {
        return true;
    }

    /**
     * Computed once and then served from m_cachedHasInheritanceDefined: false when
     * hasInheritanceDefined is false, otherwise true only when the existence query returns a first
     * count above zero. A null or empty result counts as false.
     */
    public boolean hasInheritanceRulesDefined() throws AustinException
    {
        if ( m_cachedHasInheritanceDefined == null )
        {
            if (hasInheritanceDefined())
            {
                int ctgid = getType().equals(SessionBeanEnum.CTG_ENUM.db) ?
                        getId() : Checks.CATALOG_ID_DEFAULT_VALUE;
                int ctrid = getType().equals(SessionBeanEnum.CATTREE_ENUM.db) ?
                        getId() : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;

                IQuery q = QueryExec.existsInheritanceRuleByObjectIdQ(
                        m_ctx, ctgid, ctrid, getVersionId(), getVersionId()
                );
                int[] count = (int[]) q.execute(Int1DProcessor.inst());

                if (count != null && count.length > 0 && count[0] > 0)
                    m_cachedHasInheritanceDefined = new Boolean(true);
                else
                    m_cachedHasInheritanceDefined = new Boolean(false);
            }
            else
            {
                m_cachedHasInheritanceDefined = new Boolean(false);
            }
        }

        // The cached Boolean is unboxed on return.
        return m_cachedHasInheritanceDefined;
    }

    /**
     * Gives a new empty list when no primary spec is set, so callers can iterate without a null
     * check.
     */
    public ArrayList getPrimaryNodes() throws AustinException
    {
        if ( null == getSpec() ) return new ArrayList();

        return getSpec().getNodeList();
    }

    public ArrayList getOrderedPrimaryNodes()
            throws AustinException
    {
        if ( null == getSpec() ) return new ArrayList();

        return getSpec().getOrderedNodeList();
    }

    /**
     * Every primary node, as its id in string form, for example "42".
     */
    public ArrayList getPrimaryNodeIds() throws AustinException
    {
        return getFilteredNodeList( getPrimaryNodes(),
                new INodeFilter()
                {
                    public void add (IContainer container, ArrayList al, INode node)
                    {
                        al.add(node.getId () + "");
                    }
                }
        );
    }

    /**
     * Wraps each primary node in a CategorySpecAttrib bound to this container; a node whose
     * wrapping throws is left out after its stack trace is printed.
     */
    public ArrayList getPrimaryStandAloneNodes() throws AustinException
    {
        return getFilteredNodeList(getPrimaryNodes(),
                new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node)
                    {
                        try
                        {
                            CategorySpecAttrib csa = new CategorySpecAttrib(node);
                            csa.setContainer(container);
                            al.add(csa);
                        }
                        catch (AustinException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Every secondary node, as its id in string form.
     */
    public ArrayList getSecondaryNodeIds() throws AustinException
    {
        return getFilteredNodeList( getSecondaryNodes(),
                new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node)
                    {
                        al.add(node.getId () + "");
                    }
                }
        );
    }

    /**
     * Same wrapping as getPrimaryStandAloneNodes, applied to the secondary nodes.
     */
    public ArrayList getSecondaryStandAloneNodes()
            throws AustinException
    {
        return getFilteredNodeList( getSecondaryNodes(),
                new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node)
                    {
                        try
                        {
                            CategorySpecAttrib csa = new CategorySpecAttrib(node);
                            csa.setContainer(container);
                            al.add(csa);
                        }
                        catch (AustinException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Only nodes of type ATTRIBUTE_ENUM are kept, as id strings; other node types are skipped.
     */
    public ArrayList getPrimaryAttributeIds() throws AustinException
    {
        return getFilteredNodeList( getPrimaryNodes(),
                new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node)
                    {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType())
                        {
                            al.add(node.getId() + "");
                        }
                    }
                }
        );
    }

    /**
     * Uses the spec's ordered node list, so the attribute nodes keep that order.
     */
    public ArrayList getOrderedPrimaryAttributeNodes() throws AustinException
    {
        return getFilteredNodeList( getOrderedPrimaryNodes(),
                new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node)
                    {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType())
                        {
                            al.add(node);
                        }
                    }
                }
        );
    }

    /**
     * Attribute nodes only, in getNodeList order rather than the ordered list.
     */
    public ArrayList getPrimaryAttributeNodes() throws AustinException
    {
        return getFilteredNodeList( getPrimaryNodes(),
                new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node)
                    {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType())
                        {
                            al.add(node);
                        }
                    }
                }
        );
    }

    /**
     * Attribute nodes only, each wrapped as in getPrimaryStandAloneNodes.
     */
    public ArrayList getPrimaryAttributeStandAloneNodes()
            throws AustinException
    {
        return getFilteredNodeList( getPrimaryNodes(),
                new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node)
                    {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType())
                        {
                            try
                            {
                                CategorySpecAttrib csa = new CategorySpecAttrib(node);
                                csa.setContainer(container);
                                al.add(csa);
                            }
                            catch (AustinException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Secondary attribute nodes only, as id strings.
     */
    public ArrayList getSecondaryAttributeIds() throws AustinException
    {
        return getFilteredNodeList( getSecondaryNodes(),
                new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node)
                    {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType())
                        {
                            al.add(node.getId() + "");
                        }
                    }
                }
        );
    }

    /**
     * Secondary attribute nodes only, returned as the node objects themselves.
     */
    public ArrayList getSecondaryAttributeNodes() throws AustinException
    {
        return getFilteredNodeList( getSecondaryNodes(),
                new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node)
                    {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType())
                        {
                            al.add(node);
                        }
                    }
                }
        );
    }

    /**
     * Secondary attribute nodes only, wrapped as in getPrimaryStandAloneNodes.
     */
    public ArrayList getSecondaryAttributeStandAloneNodes()
            throws AustinException
    {
        return getFilteredNodeList( getSecondaryNodes(),
                new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node)
                    {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType())
                        {
                            try
                            {
                                CategorySpecAttrib csa = new CategorySpecAttrib(node);
                                csa.setContainer(container);
                                al.add(csa);
                            }
                            catch (AustinException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }


    /**
     * Keeps attribute and TYPE_ENUM grouping nodes, in the order getSecondaryNodes returns them.
     */
    public ArrayList getOrderedSecondaryAttributeAndGroupingNodes()
            throws AustinException
    {
        return getFilteredNodeList( getSecondaryNodes(),
                new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node)
                    {
                        if ( (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType()) ||
                                (NodeTypeEnum.TYPE_ENUM == node.getNodeType()) )
                        {
                            al.add(node);
                        }
                    }
                }
        );
    }

    /**
     * Keeps attribute and TYPE_ENUM grouping nodes from the spec's ordered list, in that order.
     */
    public ArrayList getOrderedPrimaryAttributeAndGroupingNodes()
            throws AustinException
    {
        return getFilteredNodeList( getOrderedPrimaryNodes(),
                new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node)
                    {
                        if ( (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType()) ||
                                (NodeTypeEnum.TYPE_ENUM == node.getNodeType()) )
                        {
                            al.add(node);
                        }
                    }
                }
        );
    }

    /**
     * Always returns a new list: a null input gives an empty one, null entries are skipped, and
     * the filter gets this container so that wrappers can be bound to it.
     */
    private ArrayList getFilteredNodeList(ArrayList al, INodeFilter fil)
            throws AustinException
    {
		ArrayList ret = new ArrayList();
        if ( null != al ) {
            int size = al.size();
            for (int i = 0; i < size; i++)
            {
                INode node = (INode) al.get(i);
                if (null != node) fil.add(this, ret, node);
            }
        }
        return ret;
    }

    public abstract IQuery getSecondarySpecIdsQuery()
            throws AustinException;

    /**
     * Looks the ids up in the session's short-term cache under "<type
     * db>::AbstractContainer::getSecondarySpecIds::<name>", so containers sharing a type and name
     * share one entry. On a miss it runs the subclass query; a null query caches and returns an
     * empty list.
     */
    public ArrayList getSecondarySpecIds()
            throws AustinException
    {
        final String this_function = "AbstractContainer::getSecondarySpecIds";
        m_ctx.getPerfLog().beginIteration( this_function );
        final String cache_key = getContainerType().db+"::"+this_function+"::"+getName();
        ArrayList al = (ArrayList) m_ctx.getSessionContext().getFromShortTermCache( cache_key );
        if ( null == al ) {
    		al = new ArrayList ();
            IQuery query_obj = getSecondarySpecIdsQuery ();
            if ( query_obj != null )
            {
                String [] ids = (String[])query_obj.execute (
                        String1DProcessor.inst ()
                );
                for (int i = 0; i < ids.length; i++)
                {
                    // String concatenation turns each id into its text form, and a null element
                    // becomes the string "null".
                    al.add(ids[i]+"");
                }
            }
            m_ctx.getSessionContext().putInShortTermCache( cache_key, al );
        }
        m_ctx.getPerfLog().endIteration( this_function );
        return al;
    }


    /**
     * Uses the node id stored in the display attribute when it is valid and the primary spec has
     * that node; otherwise it falls back to the spec's primary key node. A primary spec must be
     * set, because spec is dereferenced on every path.
     */
    public INode getDisplayAttribute() throws AustinException
    {
        String nodeId = getAttributeValue( ContainerAttributeEnum.
                DISPLAY_ATTRIBUTE_ENUM.db);
        int iNodeId = Checks.checkNodeId( nodeId );
        ISpec spec = getSpec();
        if(Checks.isNodeIdValid( iNodeId ))
        {
            INode node = spec.getINode( nodeId );
            if(node != null)
            {
                return node;
            }
        }

        return spec.getPrimaryKeyNode();
    }

    /**
     * Returns the display attribute for viewing, localized to the currently viewing locale.
     *
     * If the display attribute is not localized, that node will be returned.
     *
     * If there is no node for the display attribute's localized attribute, the pk node will be returned.
     *
     * @return the localized display key as an INode
     */
    public INode getDisplayAttributeForViewing() throws AustinException
    {
        INode displayNode = getDisplayAttribute();
        ISpec spec = getSpec();
        Locale locale = UtilBean.getEntryDisplayLocale( m_ctx );
        if(displayNode.isLocalized() && locale != null)
        {
            // getLocaleNode can return null when no node exists for that locale, which the check
            // below turns into the primary key node.
            displayNode = displayNode.getLocaleNode( locale );
        }
        if(displayNode == null)
        {
            return spec.getPrimaryKeyNode();
        }
        return displayNode;
    }

    /**
     * Stores the node's id in string form; a null node is rejected because a container must keep a
     * display attribute.
     */
    public void setDisplayAttribute(INode displayAttribute) {
        if ( displayAttribute == null ) {
            throw new RuntimeException(
                "You may not remove the display attribute from a Hierarchy");
        }
        setAttributeValue(ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db,
            displayAttribute.getId()+"");

    }

    /**
     * Stores the given id text as is, after rejecting null.
     */
    public void setDisplayAttributeId(String displayAttributeId)
    {
        if(displayAttributeId == null)
        {
            throw new RuntimeException("You may not remove the display attribute from a Hierarchy");
        }
        setAttributeValue(ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db, displayAttributeId + "");
    }

    public abstract boolean isSystemAttribute( String attrName );

    /**
     * Created on first use so getters never see a null map; _init replaces it with a fresh one.
     */
    public HashMap getAttributes()
    {
        if (m_attributes == null)
            m_attributes = new HashMap();
        return m_attributes;
    }

    /**
     * Returns the single stored value, or null when the name is absent. A list with zero or
     * several values fails the assertion, and its message is picked by container type and lists
     * all attributes.
     */
    public String getAttributeValue(String attr_name) throws AustinException
    {
        ArrayList al = (ArrayList)getAttributes().get(attr_name);
        if (al != null) {
            Assertion.failIfNot( al.size()==1,
                (getContainerType() == ContainerTypeEnum.CATALOG_ENUM ?
                    ResourceList.CATALOG_ERROR_TOO_MANY_VALUES_RETURNED :
                    ResourceList.CATEGORY_ERROR_TOO_MANY_VALUES_RETURNED) +
                ", attributes = " +
                getAttributes() );
            return (String) al.get(0);
        }
        return null;
    }

    /**
     * Returns the stored list itself, so edits by the caller change the attribute; when the name
     * is absent, a new empty list is returned without being stored.
     */
    public ArrayList getAttributeValues(String attr_name)
    {
        ArrayList al = (ArrayList)getAttributes().get(attr_name);
        if(al == null)
        {
            al = new ArrayList();
        }

        return al;
    }

    /**
     * Replaces any earlier values with a one-element list; a null value is stored as a list
     * holding null, which getAttributeValue then returns as null.
     */
    public void setAttributeValue(String attr_name, String attr_value)
    {
        ArrayList al = new ArrayList();
        al.add(attr_value);
        getAttributes().put(attr_name, al);
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up here.
     */
    public void setAttributeValues(String attr_name, ArrayList attr_values)
    {
        getAttributes().put(attr_name, attr_values);
    }

    /**
     * Must run before the context is used; it also discards any attributes set earlier.
     */
    protected void _init(AustinContext ctx) {
        m_ctx = ctx;
        m_attributes = new HashMap();
    }

    public boolean isLocalized() throws AustinException
    {
        return ((null != getSpec()) ? getSpec().isLocalized() : false);
    }

    protected abstract DocAttrsEnum getDocAttrsEnum();

    /**
     * A stored company id of -1 means unset, and the context's company id is used instead.
     */
    public int getCompanyId()
    {
        int id = m_dbContainer.getCompanyId ();
        if(id == -1)
        {
            id = m_ctx.getCompanyId ();
        }
        return id;
    }

    /**
     * A null spec is rejected, as is any spec whose id differs from the current primary spec,
     * while setting the same spec again passes. The spec must be a primary, script-input or lookup
     * spec with a valid id. It then records the spec id and copies the spec's default core
     * attribute group.
     */
    public void setSpec(ISpec spc) throws AustinException
    {
        if ( spc == null ) {
            throw new RuntimeException("You may not remove the primary spec from a Hierarchy");
        }
        
        // Changing the primary spec is not allowed.
        if (getSpec() != null && getSpec().getId() != spc.getId())
        {
            throw new RuntimeException("You may not change the primary spec. It is currently " + getSpec().getName());
        }
        
        if ( spc != null &&
              (! ( SpecTypeEnum.PRIMARY_SPEC_ENUM.db.equals(spc.getType())  ||
                   SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db.equals(spc.getType()) ||
                   SpecTypeEnum.LKP_SPEC_ENUM.db.equals(spc.getType())
                 ) ||
                (!Checks.isSpecIdValid(spc.getId())) ) ) 
        {
            Assertion.failIfNot
            (
                false,
                m_ctx, ResourceList.CATALOG_ERROR_SPEC_TYPE_DOES_NOT_MATCH,
                null
            );
        }
        
        if (!Checks.isSpecIdValid(spc.getId())) 
        {
            throw new AustinException(spc.getName() + "Spec ID is not valid.");
        }
        
        setAttributeValue(ContainerAttributeEnum.SPEC_ID_ENUM.db, spc.getId() + "");

        setAttributeValue(ContainerAttributeEnum.CORE_ATTRIBUTE_GROUP_ENUM.db,
                spc.getAttributeValue(SpecAttributeEnum.DEFAULT_CORE_GROUP_ENUM.db ));
    }

    /**
     * A null group stores Checks.ATTR_GROUP_ID_DEFAULT_VALUE in string form.
     */
    public void setUserDefinedCoreAttributeGroup( IAttrGroup attrGroup ) throws AustinException
    {
        setAttributeValue( ContainerAttributeEnum.
                USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db,
                (null == attrGroup ? Checks.ATTR_GROUP_ID_DEFAULT_VALUE : attrGroup.getId()) + "");
    }

    /**
     * Parses the stored core group id through Checks.checkAttrGroupId, which also handles a
     * missing value.
     */
    public int getDefaultCoreAttributeGroupId() throws AustinException
    {
        return Checks.checkAttrGroupId( getAttributeValue(
                ContainerAttributeEnum.CORE_ATTRIBUTE_GROUP_ENUM.db ) );
    }

    public int getUserDefinedCoreAttributeGroupId() throws AustinException
    {
        return Checks.checkAttrGroupId( getAttributeValue(
                ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db ) );
    }

    public IAttrGroup getDefaultCoreAttributeGroup() throws AustinException
    {
        return getContext().getCatalogMgr().getAttrGroupById(
            getDefaultCoreAttributeGroupId() );
    }

    public IAttrGroup getUserDefinedCoreAttributeGroup() throws AustinException
    {
        return getContext().getCatalogMgr().getAttrGroupById(
            getUserDefinedCoreAttributeGroupId()  );
    }

    /**
     * This and the getters below return null while no attribute-group filter exists.
     */
    public Collection getAttributeGroupsToProcess() {
        if ( null != m_AttributeCache ) {
            return m_AttributeCache.getAttributeGroups();
        }
        return null;
    }

    public Set getAttributeGroupIdsToProcess() {
        if ( null != m_AttributeCache ) {
            return m_AttributeCache.getAttributeGroupIds();
        }
        return null;
    }

    public String getAttributeGroupIdsToProcessAsString() {
        if ( null != m_AttributeCache ) {
            return m_AttributeCache.getAttributeGroupIdsAsString();
        }
        return null;
    }

    public Set getAttributesToProcess() {
        if ( null != m_AttributeCache ) {
            return m_AttributeCache.getAttributeIds();
        }
        return null;
    }

    public Set getSpecIdsToProcess()
    {
        if ( null != m_AttributeCache ) {
            return m_AttributeCache.getSpecIds();
        }
        return null;
    }

    public Set getSpecNodeIdsToProcess()
    {
        if ( null != m_AttributeCache ) {
            return m_AttributeCache.getSpecNodeIdSet();
        }
        return null;
    }

    public String getAttributesToProcessAsString() {
        if ( null != m_AttributeCache ) {
            return m_AttributeCache.getAttributeIdsAsString();
        }
        return null;
    }

    /**
     * With no filter every non-null node counts as to be processed; with one, the node's id in
     * string form must be in the cached attribute id set.
     */
    public boolean isAttributeToBeProcessed(INode node)
            throws AustinException
    {
        if(null == node) return false;

        if ( null != m_AttributeCache ) {
            return getAttributesToProcess().contains( node.getId() + "" );
        }
        return true;
    }

    /**
     * Returns an SQL fragment restricting the column named by prefix to the filtered groups'
     * attribute ids, for example prefix "a.id" gives "   a.id IN ( <subquery> ) ". With no filter
     * it returns "", so callers can append it unconditionally.
     */
    public String getFilterNodeIdQuery(String prefix) {
        String strAttributeGroupIdsToProcess = getAttributeGroupIdsToProcessAsString();
        String filterNodeIdStr = null == strAttributeGroupIdsToProcess
           ? "" : "   " + prefix + " IN ( " +
            m_ctx.getCatalogMgr().getAttributeIdQueryForAttrGroupIdsString
            ( strAttributeGroupIdsToProcess ) + " ) ";
        return filterNodeIdStr;
    }

    /**
     * Loads the group by id and adds it through the IAttrGroup overload; a lookup returning null
     * adds nothing.
     */
    public void addToAttributeGroupsToProcess(int attr_group_id)
            throws AustinException
    {
        addToAttributeGroupsToProcess(m_ctx.
                getCatalogMgr().getAttrGroupById(attr_group_id));
    }

    /**
     * A null array adds nothing; otherwise the groups are loaded in one bulk call and added
     * together.
     */
    public void addToAttributeGroupsToProcess(int[] attr_group_ids)
            throws AustinException
    {
        if (null == attr_group_ids) return;
        Collection cAttributeGroupsToProcess =
        AttrGroup.bulkGetByIds(m_ctx, attr_group_ids);
        addToAttributeGroupsToProcess(cAttributeGroupsToProcess);
    }

    public boolean isLocaleRestrictedInContext() {
        boolean restrictLocales = true;
        /*
            Only applies inside a script. The container's script restrict
            locales attribute wins when it is "true" or "false"; otherwise the
            script_restrict_locales configuration property is used when it is
            "true" or "false"; otherwise locales are restricted.
        */
        if (m_ctx.isInScript())
        {
            String containerProperty = getAttributeValue(ContainerAttributeEnum.SCRIPT_RESTRICT_LOCALES_ENUM.db);
            String configurationProperty = Configuration.getValue("script_restrict_locales");
            if ("false".equalsIgnoreCase(containerProperty))
            {
                restrictLocales = false;
            }
            else if ("true".equalsIgnoreCase(containerProperty))
            {
                restrictLocales = true;
            }
            else if ("false".equalsIgnoreCase(configurationProperty))
            {
                restrictLocales = false;
            }
            else if ("true".equalsIgnoreCase(configurationProperty))
            {
                restrictLocales = true;
            }
        }
        return restrictLocales;
    }

    /**
     * Creates the filter on first use and adds the group to whatever it already holds, using this
     * container's version and the current locale restriction.
     */
    public void addToAttributeGroupsToProcess( IAttrGroup attr_group )
            throws AustinException
    {
        if ( null == attr_group ) return;
        if ( null == m_AttributeCache ) m_AttributeCache = new AttributeCache();
        m_AttributeCache.addAttributeGroupToCache(
                m_ctx, attr_group, getVersionId() ,isLocaleRestrictedInContext());
    }

    /**
     * Bulk form of the add above; a null collection leaves the filter unchanged.
     */
    public void addToAttributeGroupsToProcess(Collection attr_groups)
            throws AustinException
    {
        if (null == attr_groups) return;
        if (null == m_AttributeCache) {
            m_AttributeCache = new AttributeCache();
        }
        m_AttributeCache.bulkAddAttributeGroupsToCache(
            m_ctx, attr_groups, getVersionId(),isLocaleRestrictedInContext());
    }

    /**
     * A null array leaves the current filter as it is, unlike the Collection overload, where null
     * removes the filter.
     */
    public void setAttributeGroupsToProcess(int[] attr_group_ids)
            throws AustinException
    {
        if (null != attr_group_ids) {
            Collection cAttributeGroupsToProcess =
                AttrGroup.bulkGetByIds(m_ctx, attr_group_ids);
            setAttributeGroupsToProcess(cAttributeGroupsToProcess);
        }
    }

    /**
     * Null removes the filter, so every attribute counts again. Otherwise it discards the previous
     * filter and builds a new one from the groups, each of which must be an AttrGroup or the cast
     * throws.
     */
    public void setAttributeGroupsToProcess(Collection cAttributeGroupsToProcess)
            throws AustinException
    {
        if ( null == cAttributeGroupsToProcess )
        {
            m_AttributeCache = null;
        }
        else
        {
            m_AttributeCache = new AttributeCache();
            Iterator it = cAttributeGroupsToProcess.iterator();
            while (it.hasNext()) {
                AttrGroup attr_group = (AttrGroup)it.next();
                m_AttributeCache.addAttributeGroupToCache(
                        m_ctx, attr_group, getVersionId(),isLocaleRestrictedInContext());
            }
        }
    }

    /**
     * A null collection is ignored; otherwise the cache is created if needed and given the group
     * filter.
     */
    public void setAttributeGroupFilter(Collection cAttrGroups)
    {
        if(null == cAttrGroups) return;

        if (null == m_AttributeCache)
        {
            m_AttributeCache = new AttributeCache();
        }

        m_AttributeCache.setAttributeGroupFilter(cAttrGroups);
    }

    /**
     * Because this creates a cache when none exists, later calls to isAttributeToBeProcessed and
     * the ...ToProcess getters consult that cache instead of treating every attribute as included.
     */
    public void removeAttributeGroupFilter()
    {
        if (null == m_AttributeCache)
        {
            m_AttributeCache = new AttributeCache();
        }
        m_AttributeCache.removeFilter();
    }

    public abstract IEntry getEntryByPrimaryKey(String primaryKey) throws AustinException;
    protected abstract DirectoriesEnum getDirectoriesEnum();
    protected abstract int getScriptRetrievalError();

    /**
     * Keeps the file names of documents whose container attribute equals this id or -2, in input
     * order; documents without the attribute are skipped. For example, attributes "15", "-2" and
     * "8" on container 15 keep the first two. A non-numeric attribute throws
     * NumberFormatException.
     */
    protected String[] filterScriptPathsForThisContainer(String[] paths)
        throws AustinException
    {
        ArrayList al = new ArrayList();
        if (paths == null || paths.length == 0)
            return (String[]) al.toArray( Const.JAVA_LANG_STRING_EMPTY_ARRAY );

        for (int i = 0; i < paths.length; i++)
        {
            IDoc document =  m_ctx.getDocStoreMgr().get(paths[i], true);
            String attrValue = document.getAttribute(this.getDocAttrsEnum().db);
            if (attrValue != null)
            {
                int ctgId = Integer.parseInt(attrValue);
                if (ctgId == getId() || ctgId == -2)
                {
                    String value = StringUtils.getNameFromPath(paths[i]);
                    al.add(value);
                }
            }
        }
        return (String[]) al.toArray( Const.JAVA_LANG_STRING_EMPTY_ARRAY );
    }

    public abstract String getEntryCollabInfoByPrimaryKey(String primaryKey);

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
     * message, so the logger's static initializer needs no try block.
     */
    static Class classForName (String className)
    {
        try
        {
            return Class.forName (className);
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }

    /**
     * Filled during the logger's static initialization; no other code in this class assigns it.
     */
    static Class cachedAbstractContainerClass;

}
