package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import common.context.AustinContext;
import common.context.interfaces.ISecurityContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.NodeValidationErrEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptUtils;
import common.locale.ResourceList;
import common.util.Const;
import common.util.StringUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * EntryPopulator fills in the values of an entry: sequences, default values
 * and value rules, and runs the container's pre and post scripts.
 *
 */
public class EntryPopulator{

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Set true and execute the pre script during validation.
     */
    boolean runPre;

     /**
     * Set true and execute the post script during validation.
     */
    boolean runPost;

     /**
     * Set true and execute the value rules during validation.
      */
    boolean runValueRules;

     /**
     * Set true and populate sequences during validation.
     */
    boolean populateSeq;

    /**
     * Set true and populate the default values for the different attributes during validation.
     */
    boolean populateDefaults;

    /**
     * Context used for sequences, scripts and messages.
     */
    private AustinContext m_ctx;

    /**
     * Processing steps applied to entry nodes; ALL runs every step.
     */
    private static final int SEQ = 0;
    private static final int DEF = 1;
    private static final int VAL = 2;
    private static final int ALL = -1;

    /**
     * Constructor for the EntryPopulator.
     * @param ctx - the context to define the scope of the validation method.
     */
    public EntryPopulator(AustinContext ctx, boolean pre, boolean post, boolean value, boolean seq, boolean def){
        m_ctx = ctx;
        runPre = pre;
        runPost = post;
        runValueRules = value;
        populateSeq = seq;
        populateDefaults = def;
    }

    /**
     * This convience method allows you to recalculate the validation options using the specified container
     * @param container
     */
    public void recalculateValidateOptions(IContainer container){
        runPre = container.bPreScript();
        runPost = container.bPostScript();
        runValueRules = container.bValueRules();
        populateSeq = container.bSequences();
        populateDefaults = container.bDefaultValues();
    }

    /**
     * Special method exposed for populating the primary key with a value but without performing
     * schema validation.
     */
    public void populatePrimaryKey(IEntry entry) throws AustinException {
        populatePrimaryKey(entry, ALL);
    }

    /**
     * Runs the given step, or all steps, for the primary key node.
     *
     * @param entry
     * @param step
     * @throws AustinException
     */
    private void populatePrimaryKey(IEntry entry, int step) throws AustinException {

        INode pkey_node = entry.getContainer().getSpec().getPrimaryKeyNode();

        // The primary key is read at occurrence 0, so only the first instance of the key node is
        // populated.
        EntryNode primaryKeyEntryNode = entry.getEntryNode(pkey_node.getId(), 0);

        // A key that already has a value is never renumbered; the sequence is consumed only for an
        // empty key.
        if ( (step == SEQ || step == ALL) && !primaryKeyEntryNode.hasValue()) {
            if (BasicTypeEnum.SEQUENCE_ENUM == pkey_node.getAttrType())
            {
                ValidationError err =
                    populateSequence(m_ctx, primaryKeyEntryNode);
                if  (null != err)
                    throw new AustinException("COULD NOT POPULATE PKEY SEQUENCE" + err.toString());
            }
        }

        // The value rule runs even when the key already has a value, so a rule can overwrite a
        // sequence value set just before.
        if ( (step == VAL || step == ALL) && pkey_node.hasValueRule() ) {

            ValidationError err =
                computeAttrValues(m_ctx, primaryKeyEntryNode);
            if  (null != err)
                throw new AustinException("COULD NOT POPULATE PKEY SEQUENCE WITH VALUE RULE" + err.toString());
        }
    }

    /**
     * The entry populate method.
     *
     * @param entry
     * @param errs
     */
    public List populateEntry(IEntry entry, List errs)
            throws AustinException {
        // A null list is replaced with a new one, so callers must use the returned list rather
        // than the argument.
        if (errs == null) {
            errs = new ArrayList();
        }

        /**
         * Populate the sequence values if specified.
         */
        if  (populateSeq) {

            // The key is handled first, on its own, because the tree walk below skips primary key
            // nodes.
            populatePrimaryKey(entry, SEQ);

            _applyToAllEntryNodes(entry.getMasterNode(),errs,SEQ);
        }

        /**
         * Populate the default values for all entry nodes if specified.
         */
        if  (populateDefaults) {
            _applyToAllEntryNodes(entry.getMasterNode(),errs,DEF);
        }

        /**
         * Run the pre script if specified using the passed context.
         */
        if  (runPre) {
            // The pre script runs after sequences and defaults and before value rules, so it sees
            // filled defaults and may change inputs the value rules read.
            runContainerScript(m_ctx,
                               ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM,
                               entry,
                               errs);
        }

        /**
         * Compute the value rules, the primary key first.
         */
        if  (runValueRules) {

            // The key value rule runs before the other value rules, so rules on other nodes can
            // read the computed key.
            populatePrimaryKey(entry, VAL);

            _applyToAllEntryNodes(entry.getMasterNode(), errs, VAL);
        }

        /**
         * Run the post script if specified using the passed context.
         */
        if  (runPost) {
            // The post script runs last and gets the same errs list, so it sees every error
            // gathered by the earlier steps.
            runContainerScript(m_ctx,
                    ContainerAttributeEnum.SCRIPT_NAME_ENUM,
                    entry,
                    errs);
        }
        return errs;
    }

    /**
     *
     * The population method run only sequence, default value,
     * and value rules processing.
     *
     * @param entryNode the root node to start processing from.
     * @throws AustinException
     */
    public List populateEntryNode(EntryNode entryNode)
            throws AustinException {
        // Unlike populateEntry, this never runs the pre or post script and never handles the
        // primary key on its own.
        ArrayList errs = new ArrayList();
        if (entryNode == null) {
            return errs;
        }
        
        /**
         * Populate the sequence values if specified.
         */
        if  (populateSeq) {
            _applyToAllEntryNodes(entryNode, errs, SEQ);
        }

        /**
         * Populate the default values for all entry nodes if specified.
         */
        if  (populateDefaults) {
            _applyToAllEntryNodes(entryNode, errs, DEF);
        }

        /**
         * Compute the value rules.
         */
        if  (runValueRules) {
            _applyToAllEntryNodes(entryNode,errs,VAL);
        }
        
        return errs;
    }

    /**
     * Reusable method for passing an exact method to all nodes in tree.
     *
     * @param en - the entry node to start from.
     * @param errs - the list of errors to add to if any.
     * @param step - the step to perform.
     *
     * @throws AustinException
     */
    private void _applyToAllEntryNodes(EntryNode en, List errs, int step)
            throws AustinException {
        // Walks the tree depth-first and applies the step only to leaves; errors are collected,
        // not thrown, so one bad node does not stop the others.
        if (en == null) {
            return;
        }
        ArrayList children = en.getChildren();
        // A node with children, a node with no schema node, or a primary key node is treated as a
        // branch. A primary key leaf has no children, so the loop runs zero times and the key is
        // skipped here; populatePrimaryKey handles it.
        if (children != null &&
            children.size()   != 0  || en.getNode() == null || en.getNode().isPrimaryKey()) {

            int size = (children == null) ? 0 : children.size();

            for (int i = 0; i < size; i++) {
                _applyToAllEntryNodes((EntryNode)children.get(i),errs,step);
            }
        }
        /**
         * Is Leaf
         */
        else {
            ValidationError err = null;
            // ALL has no case here, so passing it does nothing; callers pass one step at a time.
            switch  (step) {
            case SEQ:
                err = populateSequence(m_ctx, en);
                break;
            case DEF:
                err = populateDefaultValue(m_ctx, en);
                break;
            case VAL:
                err = computeAttrValues(m_ctx, en);
                break;
            }
            if  (null != err)
                errs.add(err);
        }
    }

    /**
     * Populates the default value for nodes that are null.
     *
     * @param ctx - context to execute script on.
     * @param entryNode - entry node to check for default val
     */
    public static ValidationError populateDefaultValue(AustinContext ctx,
                                                       EntryNode entryNode) {
        INode node = entryNode.getNode();
        if (node == null) {
            return null;
        }
        String defaultValue = node.getDefaultValue();
        AttrValue value = entryNode.getValue();

        // type TIMEZONE takes its default from the timezone setting
        if (node.getAttrType().num == BasicTypeEnum.TIMEZONE) {

            /*
             * Set the timezone to the Default instance of this attribute
             * if no value is set for the timezone facet
             * else the user's timezone will be set as default.
             */

            if( ! node.isSequence() ) {
                // Null, a null AttrValue, or an empty string all count as empty and get the
                // default; any other value is kept.
                if (( value == null || value.isNull() ||
                        "".equals(value.toString()) )) {
                    String defaultTimeZone = null;
                    try {
                        defaultTimeZone = node.getAttributeValue(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db);
                        // A blank facet value falls back to the user setting, and a missing user
                        // setting falls back to an empty string.
                        if (StringUtils.checkString(defaultTimeZone, null, true) == null) {
                            ISecurityContext securityContext = ctx.getSecurityContext();
                            String userSettingValue = securityContext.getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE");
                            defaultTimeZone = StringUtils.checkString(userSettingValue, "");
                            
                        }
                        entryNode.setValue(new AttrValue(defaultTimeZone, node.getAttrType()));
                    } catch (AustinException e) {
                        return new ValidationError(ctx,
                                NodeValidationErrEnum.DEFAULT_VALUE_ENUM,
                                entryNode);
                    }
                }
            }
            return null;
        }
        else {
            if (defaultValue != null) {
                // Sequence nodes never take a default value, so the sequence step can still fill
                // them.
                if( ! node.isSequence() ) {
                    if (( value == null || value.isNull() ||
                            "".equals(value.toString()) )) {
                        try {
                            entryNode.setValue(new AttrValue(node.getDefaultValue(),
                                    node.getAttrType()));
                        } catch (AustinException e) {
                            return new ValidationError(ctx,
                                    NodeValidationErrEnum.DEFAULT_VALUE_ENUM,
                                    entryNode);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Populates the sequence value for an entry node.
     *
     * @param ctx - AustinContext
     * @param entryNode - the entry node to check for a sequence.
     */
    public static ValidationError populateSequence(AustinContext ctx,
                                                   EntryNode entryNode)
            throws AustinException {
        try {
            INode node = entryNode.getNode();
            if (node == null) {
                return null;
            }
            AttrValue value = entryNode.getValue();
            boolean novalue = (
                value == null || value.isNull() ||
                "".equals(value.toString())
                );

            // Only empty sequence nodes get a value; an existing value is never replaced, so the
            // sequence is not advanced for it.
            if( !node.isSequence() || !novalue ) {
                return null;
            }

            long seqVal;
            try {
                IContainer container = entryNode.getEntry().getContainer();

                // In a collaboration area the sequence of the source container is used, so entries
                // share one numbering with their source.
                if (container.isCollaborationArea()) {
                    // collaboration area: look for the sequence in
                    // the source container
                    ICollaborationArea caContainer = ctx.getWorkflowMgr().
                    getCollaborationAreaByContainer(container);
                    container = caContainer.getSrcContainer();
                }

                ISequence seq = Sequence.getSequence(ctx, node, container);
                // The first use of a sequence starts it, and every later use takes the next value.
                if (seq == null) {
                    seqVal = Sequence.startSequence(ctx, node, container);
                }
                else {
                    seqVal = seq.getNextValue();
                }
            }
            catch (AustinException ae) {
                return new ValidationError(ctx, NodeValidationErrEnum.INVALID_SEQUENCE_ENUM, entryNode);
            }

            try {
                entryNode.setValue(new AttrValue(seqVal));
            }
            catch (AustinException ae) {
                return new ValidationError(ctx,
                    NodeValidationErrEnum.INVALID_SEQUENCE_ENUM,
                    entryNode);
            }
        } catch(Exception e1) {
            return new ValidationError(ctx,
                NodeValidationErrEnum.INVALID_SEQUENCE_ENUM,
                entryNode);
        }
        return null;
    }


    /**
     * Execute the value rule for an entry node.
     * @param ctx - AustinContext
     * @param entryNode - the entry node to compute a value for.
      */
    public static ValidationError computeAttrValues(AustinContext ctx,
                                                    EntryNode entryNode)
            throws AustinException {

        /**
         * Extract the node and make sure it is not null.
         */
        INode node = entryNode.getNode();
        if (node == null) {
            return null;
        }

        /**
         * Make sure it has a value rule.
         */
        if ( !node.hasValueRule() ) {
            return null;
        }

        try {
            String rule = node.getValueRule();
            AttrValue value = entryNode.getValue();

            if (rule != null && !"".equals(rule)) {

                // The script gets the entry and the entry node
                // through its environment.
                HashMap scriptEnv = new HashMap();
                StringBuffer sb = entryNode.getEntry().getScriptResults();
                scriptEnv.put(ScriptContextEnum.ERR_ENUM.db,
                    ScriptUtils.getPrintWriter(sb, node.getPath(), "VALUE RULE"));

                scriptEnv.put(entryNode.getEntry().getScriptContextType().db,
                    entryNode.getEntry());

                scriptEnv.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db,
                              entryNode.getEntry());

                scriptEnv.put(ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db,
                              entryNode);

                scriptEnv.put(ScriptContextEnum.RULE_RESULT_ENUM.db, null);
                // The script sees the current value as the rule value and returns its result
                // through the rule result key, which starts as null.
                scriptEnv.put(ScriptContextEnum.RULE_VALUE_ENUM.db, (value != null) ? value.getValue() : null);

                Script sc = Script.getScript(ctx, new StringReader(rule), false);
                sc.run(ctx, "VALUE RULE []" , scriptEnv);
                Object res = scriptEnv.get(ScriptContextEnum.RULE_RESULT_ENUM.db);

                /**
                 * Detect if the rule passes back a value
                 * exceeding the precision of types NUMBER, CURRENCY and NUMBER_ENUMERATION.
                 */
                if ((null != res) &&
                        (  (node.getAttrType().num == BasicTypeEnum.NUMBER) || (node.getAttrType().num == BasicTypeEnum.CURRENCY) || (node.getAttrType().num == BasicTypeEnum.NUMBER_ENUMERATION)) )
                {
                    // A missing or non-numeric precision facet throws here and is reported by the
                    // catch below as a general value rule error.
                    int precision = Integer.parseInt(node.getAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db));
                    String computeResult = res.toString();
                    int indexOfDot = computeResult.indexOf(".");
                    int resPrecision = 0;
                    if (indexOfDot == -1) {
                        resPrecision = 0;
                    } else {
                        resPrecision = computeResult.length() - indexOfDot - 1;
                    }
                    if (resPrecision > precision) {
                        return new ValidationError(ctx,
                        NodeValidationErrEnum.VALUE_RULE_ENUM,
                        entryNode,
                        ctx.getMessage(ResourceList.SPEC_INFO_VALUE_RULE_PRECISION_ERROR, new Object[]{node.getName(), node.getName()}).toString());
                    }
                }

                // A null result is still written, so a rule that leaves the result unset clears
                // the attribute.
                AttrValue attrToSet = new AttrValue(
                        (res != null) ? res.toString(): null, node.getAttrType() );
                String pathToSet = entryNode.getExactPath();
                // The value is set through the entry by exact path rather than on entryNode
                // directly.
                entryNode.getEntry().setAttributeValueUsingPath(pathToSet, attrToSet);

                // Put back the original value in the script environment.
                scriptEnv.put(ScriptContextEnum.RULE_VALUE_ENUM.db, (value != null) ? value.getValue() : null);

            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return new ValidationError(ctx,
                                       NodeValidationErrEnum.VALUE_RULE_ENUM,
                                       entryNode);
        }
        return null;
    }
    
    /**
     * Execute the non persisted attribute rule for an entry node.
     * @param ctx - AustinContext
     * @param entryNode - the entry node to compute a value for.
     */
    public static ValidationError computeNonPersistedAttributeRule(AustinContext ctx,
                                                    EntryNode entryNode) {
          
        /**
         * Extract the node and make sure it is not null.
         */
        INode node = entryNode.getNode();
        if (node == null) {
            return null;
        }
        
        if ( node.isNonPersisted() ) {
            try {
                String rule = node.getNonPersistedAttributeRule();
                if (null != rule && !"".equals(rule)) {
                    // The script gets the entry and the entry node
                    // through its environment.
                    HashMap scriptEnv = new HashMap();
                    StringBuffer sb = entryNode.getEntry().getScriptResults();
                    scriptEnv.put(ScriptContextEnum.ERR_ENUM.db,
                            ScriptUtils.getPrintWriter(sb, node.getPath(), "NON PERSISTED ATTRIBUTE RULE"));
                    scriptEnv.put(entryNode.getEntry().getScriptContextType().db,
                            entryNode.getEntry());
                    scriptEnv.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db,
                                  entryNode.getEntry());                                        
                    scriptEnv.put(ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db, entryNode);
                    scriptEnv.put(ScriptContextEnum.RULE_RESULT_ENUM.db, null);
                    
                    Script sc = Script.getScript(ctx, new StringReader(rule), false);
                    sc.run(ctx, "NON PERSISTED ATTRIBUTE RULE []" , scriptEnv);
                    Object res = scriptEnv.get(ScriptContextEnum.RULE_RESULT_ENUM.db);
                    // Unlike value rules, a null result leaves the current value unchanged.
                    if (null != res) {
                        AttrValue attrVal = new AttrValue( res.toString(), node.getAttrType() );
                        entryNode.setValue(attrVal);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                return new ValidationError(ctx,
                        NodeValidationErrEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM,
                        entryNode);
            }
        }
        return null;
    }
    /**
     * Runs a validation script or the pre process script for an entry.
     *
     * @param ctx
     * @param type
     * @param entry
     * @param errs
     */
    public static void runContainerScript(AustinContext ctx,
                                          ContainerAttributeEnum type,
                                          IEntry entry, List errs) throws AustinException {


        String scriptName = entry.getContainer().getAttributeValue(type.db);

        Script script = entry.getContainer().getScript(type);

        // A container without a script of this type is skipped without error.
        if (script!=null) {
            HashMap context = new HashMap();

            StringBuffer sb = entry.getScriptResults();
            context.put(ScriptContextEnum.ERR_ENUM.db,
                        ScriptUtils.getPrintWriter(sb, scriptName, type.db));
            context.put(ScriptContextEnum.OUT_ENUM.db,
                        Const.SYSTEM_ERR_PW);
            context.put(ScriptContextEnum.WRN_ENUM.db,
                        Const.SYSTEM_ERR_PW);
            context.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entry);
            // The script gets the live errs list, so errors it adds show up in the caller's
            // result.
            context.put(ScriptContextEnum.VALIDATION_ERRORS_ENUM.db, errs);

            context.put(entry.getScriptContextType().db, entry);

            // The title has the form "<type name> [<script name>]".
            String title = new StringBuffer().append(type.toString(ctx)).append(" [").append(scriptName).append("]").toString();

            script.run(ctx, title, context);

        }
    }
}
