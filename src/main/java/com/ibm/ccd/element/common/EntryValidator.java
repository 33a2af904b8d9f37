/*
 * Checks an entry against a chosen set of checks, adds ValidationError objects to a
 * caller-supplied list, and returns false if any check fails. validate first runs the entry-level
 * checks: unique data, min/max occurrence over the node tree, and then either collaboration-area
 * locks or primary key presence. It then walks the entry node tree with _validate and applies
 * per-node validator lists that getValidators builds once per node id and caches in
 * m_hmNodeIdToValidators. The flags set by the constructor or by recalculateValidateOptions decide
 * which checks run. setChangedEntryNodesForEntry lets a caller supply a precomputed changed-node
 * set that the lock check uses instead of asking the item.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryValidator;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.validators.AttrTypeValidator;
import com.ibm.ccd.element.validators.MinMaxLengthValidator;
import com.ibm.ccd.element.validators.PatternValidator;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.element.validators.ScriptValidator;
import com.ibm.ccd.element.validators.UniqueDataValidator;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.NodeValidationErrEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.Checks;
import common.util.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * EntryValidator Object that validates an Entry and its EntryNodes
 * against the checks enabled for it.
 * Caches the validators built for each node.
 */
public class EntryValidator
{

    public static final String	copyright							= "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    protected AustinContext				m_ctx;

    /**
     * Id of the entry that m_changedEntryNodesForEntry belongs to; the lock check uses that set
     * only when this id matches the item's id, and resets both fields otherwise.
     */
    protected int						m_changedEntryNodesEntryId;
    protected HashSet					m_changedEntryNodesForEntry;

    /**
     * Cache from the string form of an entry node id to its ArrayList of IEntryValidator objects;
     * entries are never removed, so a list lives as long as this validator.
     */
    protected HashMap					m_hmNodeIdToValidators;

    boolean								processValidationRule;
    boolean								processType;
    boolean								processPossibleValues;
    boolean								processOccur;
    boolean								processLength;
    boolean								processPattern;
    boolean								processUnique;

    boolean								processColAreaLocks;

    /**
     * Recomputed in the constructor and in recalculateValidateOptions as the OR of the eight check
     * flags; when it is false, validate returns true without running anything.
     */
    boolean								processAny							= true;

    /**
     * Construct an EntryValidator Object
     * 
     * @param ctx
     */
    public EntryValidator(AustinContext ctx, boolean type, boolean possible, boolean validation, boolean occur, boolean length, boolean pattern,
            boolean uniq, boolean caLocks)
    {
        m_ctx = ctx;
        m_hmNodeIdToValidators = new HashMap();

        m_changedEntryNodesForEntry = null;
        m_changedEntryNodesEntryId = Checks.ITEM_ID_DEFAULT_VALUE;
        processValidationRule = validation;
        processType = type;
        processPossibleValues = possible;

        processOccur = occur;
        processLength = length;
        processPattern = pattern;
        processUnique = uniq;

        processColAreaLocks = caLocks;
        processAny = (processValidationRule || processType || processPossibleValues || processOccur || processLength || processPattern || processUnique || processColAreaLocks);
    }

    /**
     * Recalculate which attributes to process during validation, 
     * based on the entry processing settings on the given container
     * 
     * @param container
     */
    public void recalculateValidateOptions(IContainer container) 
    {
        // Only the flags are replaced here. Validator lists already cached in
        // m_hmNodeIdToValidators keep the length, type, possible-value, pattern and rule
        // validators chosen under the flags that were in force when they were built.
        processType = container.bTypeValidation();
        processPossibleValues = container.bPossibleValueValidation();
        processValidationRule = container.bValidationRules();
        processOccur = container.bMinMaxOccurance();
        processLength = container.bMinMaxLength();
        processPattern = container.bPattern();
        processUnique = container.bUnique();
        processColAreaLocks = container.bColAreaLocks();
        processAny = (processValidationRule || processType || processPossibleValues || processOccur || processLength || processPattern || processUnique || processColAreaLocks);
    }   	
    
    /**
     * Set the Changed Entry Nodes of the entry to be validated
     * 
     * @param id
     * @param hsEntryNodes
     */
    public void setChangedEntryNodesForEntry(int id, HashSet hsEntryNodes)
    {
        // The set is kept as given and not cleared here; it stays until
        // validateCollaborationAreaLocks sees an item with a different id.
        m_changedEntryNodesForEntry = hsEntryNodes;
        m_changedEntryNodesEntryId = id;
    }

    /**
     * Validates a given Entry
     * 
     * @param entry
     * @return
     * @throws AustinException
     */
    public boolean validate(IEntry entry, List errs) throws AustinException
    {
        String this_function = "EntryValidator::validate";
        m_ctx.getPerfLog().beginIteration(this_function);

        boolean valid = true;
        if (!processAny)
        {
            // The perf log iteration is also closed on this early return, so every beginIteration
            // on this path is paired with an endIteration.
            m_ctx.getPerfLog().endIteration(this_function);
            return valid;
        }
        // When the caller passes null, errors go to a local list and show only in the returned
        // boolean.
        if (null == errs)
            errs = new ArrayList();
        
        if (this.processUnique) {
	        // unique
	        UniqueDataValidator uniq = new UniqueDataValidator(m_ctx, entry);
	        valid = valid && uniq.isValid(errs);
        }

        // min, max occurences
        if (this.processOccur) {
        	// Each later check is written as check() && valid, so the check always runs and adds
        	// its errors even after an earlier failure; with valid written first, && would skip
        	// the check.
        	valid = validateMinMaxOccurance(entry.getMasterNode(), errs ) && valid;
        }

        // validate the lock state of the item
        if (processColAreaLocks) {
            // The lock check also covers the primary key when the key is not among the changed
            // nodes, so the plain primary key check runs only when lock checking is off.
            valid = validateCollaborationAreaLocks(entry, errs) && valid;
        } else {
            valid = validatePrimaryKey(entry, errs) && valid;
        }
        // check the EntryTree to validate the values
        valid = _validate(entry.getMasterNode(), errs) && valid;

        m_ctx.getPerfLog().endIteration(this_function);
        return valid;
    }

    private boolean validatePrimaryKey(IEntry entry, List errs)
    {
        boolean valid = true;

        try {
        	// fails if the entry has no primary key
        	entry.getPrimaryKey();

        }
        catch(AustinException e) {
            // The returned key is unused; a thrown AustinException becomes one MISSING_PRIMARY_KEY
            // error with the localized message, and the exception itself is dropped.
            errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.MISSING_PRIMARY_KEY_ENUM ,
            							m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_PRIMARY_KEY_IS_MISSI).toString()));
            valid = false;
        }

        return valid;
    }
    /**
     * Validate the given entryNode and, for non-leaf nodes, its children
     * 
     * @param entryNode
     * @return status of validation
     * @throws AustinException
     */
    public boolean _validate(EntryNode entryNode, List errs) throws AustinException
    {
        boolean valid = true;
        ArrayList children = entryNode.getChildren();

        // Value validators run only on leaf, non-grouping nodes; every other node just recurses
        // into its children. A node with a null children list has nothing to recurse into.
        if ((entryNode.getNode() != null)
                && (!entryNode.getNode().isGrouping())
                && ((null == children) || (children.size() == 0)))
        {
            // Every validator runs even after one fails, so a single node can add several errors
            // to errs.
            ArrayList validators = this.getValidators(entryNode);
            int noOfValidators = validators.size();
            for (int v = 0; v < noOfValidators; v++)
            {
                IEntryValidator vldtr = (IEntryValidator) validators.get(v);
                if (!vldtr.isValid(entryNode))
                {
                    errs.add(vldtr.getValidationError());
                    valid = false;
                }
            }
        }
        else if (null != children)
        {
            int size = children.size();
            for (int i = 0; i < size; i++)
                valid = _validate((EntryNode) children.get(i), errs) && valid;

        }
        return valid;
    }

    public ArrayList getValidators(EntryNode entryNode) throws AustinException
    {
        // Lookups are keyed by "" + id, so entry nodes that share an id share one validator list;
        // for example, every node with id 42 uses the list stored under "42".
        ArrayList validators = (ArrayList) m_hmNodeIdToValidators.get("" + entryNode.getId());
        if (null == validators)
        {
            validators = new ArrayList();
            INode node = entryNode.getNode();
            if (null != node)
            {
                // A length validator is added only for attribute types whose database type is
                // VARCHAR2. Validators are added in the fixed order length, type, possible values,
                // pattern, rule, and their errors reach errs in that same order.
                if (processLength && AttrValue.getDbTypeFor(node.getAttrType()) == DbTypeEnum.VARCHAR2_ENUM)
                {
                    int minLength = node.getMinLength();
                    int maxLength = node.getMaxLength();
                    validators.add(new MinMaxLengthValidator(m_ctx, minLength, maxLength));
                }
                if (processType)
                    validators.add(new AttrTypeValidator(m_ctx));
                if (processPossibleValues)
                {
                    BasicTypeEnum enAttrType = node.getAttrType();
                    // Possible-value checking applies only to the two enumeration types and to
                    // lookup tables; other types get no PossibleValueValidator even when the flag
                    // is on.
                    if (enAttrType == BasicTypeEnum.STRING_ENUMERATION_ENUM ||
                            enAttrType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM ||
                            enAttrType == BasicTypeEnum.LOOKUP_TABLE_ENUM)
                    	
                        validators.add(new PossibleValueValidator(m_ctx, node));
                }
                if (processPattern && node.hasPattern())
                {
                    String sPattern = node.getPattern();
                    validators.add(new PatternValidator(m_ctx, sPattern));
                }
                if  (processValidationRule && node.isValidated())
                {
                    String sValidationRule = node.getValidationRule();
                    validators.add(new ScriptValidator(m_ctx, sValidationRule));
                }
            }
        }
        // The put also runs on cache hits and rewrites the same list under the same key. An empty
        // list is cached for a node with no INode, so that node is not rebuilt on later calls.
        m_hmNodeIdToValidators.put("" + entryNode.getId(), validators);
        return validators;
    }

    private boolean validateCollaborationAreaLocks(IEntry entry, List errs) throws AustinException
    {
        boolean valid = true;
        
     // Validate for locks
        if (entry instanceof IItem)
        {
	    	IItem item = (IItem) entry;
	        HashSet changedAttributes;
	        // The supplied set is used only for the same item id; otherwise both fields are reset,
	        // and the item's own changed nodes are read instead.
	        if (m_changedEntryNodesForEntry != null && 
	        		m_changedEntryNodesEntryId == item.getId())
	        {
	            // try to get the list back 
	            changedAttributes = m_changedEntryNodesForEntry;
	        }
	        else
	        {
	            m_changedEntryNodesForEntry = null;
	            m_changedEntryNodesEntryId = Checks.ITEM_ID_DEFAULT_VALUE;
	            changedAttributes = item.getChangedEntryNodes();
	        }
	
	        boolean foundSku = false;
	        Iterator itr = changedAttributes.iterator();
	        while (itr.hasNext())
	        {
	            EntryNode entryNode = (EntryNode) itr.next();
	            // foundSku becomes true once any changed node's INode is a primary key, and each
	            // changed node that is checked out adds one ATTRIBUTE_CHECKEDOUT error.
	            foundSku = (foundSku || entryNode.getNode().isPrimaryKey());
	            if (entry.isAttributeCheckedOut(entryNode.getId()))
	            {
	                errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.ATTRIBUTE_CHECKEDOUT_ENUM, entryNode));
	                valid = false;
	            }
	        }
        
	        // if the primary key was not modified, we need to check for its existance
	        if (!foundSku)
            {
	            try
	            {
	                // don't care what the Entry Id is
	                entry.getPrimaryKey();
	            }
	            catch (AustinException e) {
	                errs.add(new ValidationError(m_ctx,	NodeValidationErrEnum.MISSING_PRIMARY_KEY_ENUM, 
	                                                    m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_PRIMARY_KEY_IS_MISSI).toString()));
	                valid = false;
	            }
            }
        }
        return valid; 
    }
    
    /**
     * Validate to see if an Entry Node has valid Min - Max Occurance value
     *
     * @param entryNode
     * @return
     */
     private boolean validateMinMaxOccurance(EntryNode entryNode, List errs )
     {
         // Counts occurrences per child id among the direct children. For example, three children
         // with id 7, of which two are leaves holding values, give a count of 2 for "7".
         HashMap childCount = new HashMap();
         boolean valid = true; 
         ArrayList children = entryNode.getChildren();
         if (children != null && children.size() >0)
         {
             int size = children.size();
             for (int i = 0; i < size; i++ )
             {
                 EntryNode child = (EntryNode) children.get(i);
                 // group nodes cannot have values
                 // also ignore "lazy-loaded" nodes that don't have values
                 boolean leaf = child.getNode().isLeaf(); 
                 // A sequence child sets its count to exactly 1 instead of adding to it, so
                 // repeated sequence siblings that share an id still count as 1.
                 boolean isSequenceEntryNode = (child.getNode().getAttrType() == BasicTypeEnum.SEQUENCE_ENUM);
                 if(isSequenceEntryNode)
                 {
                     // no min max occurance validation for sequence entry node
                     childCount.put(child.getId()+"",Const.getIntegerConstForint(1));
                 }
                 else if (!leaf 
                         || (leaf && child.hasValue())) 
                 {
                     Integer curr = (Integer) childCount.get(child.getId() + "");
                     if (null == curr)
                         childCount.put(child.getId() + "", Const.getIntegerConstForint(1));
                     else
                         childCount.put(child.getId() + "", Const.getIntegerConstForint(1 + curr.intValue()));
                 }
             }
             // The second pass checks every child against its sibling count, using 0 if the child
             // was never counted, and then recurses into it. Siblings that share an id are each
             // checked and can each add an error.
             for (int i = 0; i < size; i++)
             {
                 EntryNode child = (EntryNode) children.get(i);
                 Integer curr = (Integer) childCount.get(child.getId() + "");
                 if (null == curr)
                     curr = Const.INT_0;

                 valid = minmaxValid(child, curr, errs) && valid;
                 valid = validateMinMaxOccurance(child, errs)  && valid;
             }
         }
         return valid;
     }

     private boolean minmaxValid(EntryNode entryNode, int count, List errs)
     {
         try
         {
             int min = entryNode.getNode().getMinOccurrence();
             int max = entryNode.getNode().getMaxOccurrence();
             // handle anonymous entry node, aka special nodes that does not
             // have a min/max occurrence
             if (min==-1 || max==-1) {
                 // A value of -1 for either bound skips the limit check entirely, whatever the
                 // count is.
                 return true;
             }
             
             // Example: with min 1 and max 3, counts 1 to 3 return true here, while a count of 0
             // or 4 falls through and returns false.
             if((count >= min && count <= max) ) 
                 return true;

             // Special case: trying to clear value for a range entry where min
             // occurance is 1 - want to see if this is a type conversion 
             // failure
             if (!(count == 0 && min == 1 && entryNode.getValue().didTypeConversionFail()))
                 errs.add(new ValidationError(m_ctx, NodeValidationErrEnum.MIN_OCCURENCE_ENUM , entryNode));

         }
         catch (AustinException e)
         {
             // treated as invalid
         }
         return false;
     }

}
