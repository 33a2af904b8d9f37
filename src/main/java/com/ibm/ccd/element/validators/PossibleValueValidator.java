package com.ibm.ccd.element.validators;

import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntryValidator;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.NodeValidationErrEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.TimezoneEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;
import common.util.ArraySet;
import common.util.Configuration;
import common.util.StringUtils;
import common.view.HTMLWidget;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Validator for an Entry Node, to check to see if the entered value is one of
 * the possible values that it can have. This means string enumeration, number
 * enumeration, and lookup tables. This data is cached. If a value is not allowed
 * the validator records an invalid value error.
 */
public class PossibleValueValidator implements IEntryValidator {

    private static Logger logger = Logger.getLogger(PossibleValueValidator.class.getName());

	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. "
			+ "(C) Copyright Examplesoft Ltd. 2000, 2004 - All Rights Reserved. US Government "
			+ "Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract "
			+ "with Examplesoft Ltd.";

	// //////////////////////////////////////////////////////////////////////
	// instance vars

	/**
	 * If the last validation failed, this field will be set to the failure.
	 */
	private ValidationError m_validErr;

	/**
	 * Acceptable values for the given element.
	 */
	private Set m_cachedValues;

	// the context used to build validation errors
	private AustinContext m_ctx;

	// //////////////////////////////////////////////////////////////////////
	// public methods

	/**
	 * Creates a validator that will validate a single entry node against its
	 * possible values.
	 *
	 * @param ctx
	 *            context and security manager.
	 */
	public PossibleValueValidator(AustinContext ctx, INode node) {
		this.m_ctx = ctx;
		this.m_cachedValues = null;
	}

	/**
	 * return null if no error.
	 */
	public ValidationError getValidationError() {
		return this.m_validErr;
	}

	/**
	 * validates an entry node value to see if it is one of a list of acceptable
	 * values.
	 *
	 * @param entryNode an entry node to validate.
	 * @return true if the entry node tests valid.
	 */
	public boolean isValid(EntryNode entryNode) {
		// The error is cleared first so a reused validator does not report a failure from an
		// earlier call.
		this.m_validErr = null;

		try {
			if (!entryNode.hasValue()) {
				return true; // everything is ok when there is no value
			}

			// get the type
			BasicTypeEnum enAttrType = entryNode.getNode().getAttrType();

			// get the current possible values for comparison
			if ((this.m_cachedValues == null) || (this.m_cachedValues.size() == 0)) {
				// lookup tables: the keys of the table
				if (enAttrType == BasicTypeEnum.LOOKUP_TABLE_ENUM) {
					// The cache is filled from the first entry validated and then reused for later
					// calls, so one instance must only serve entries of the same node; an empty
					// result is fetched again on every call.
					this.m_cachedValues = getLookupKeyValues(this.m_ctx, entryNode.getNode());
				}

				// enumerations: the declared values
				if (enAttrType == BasicTypeEnum.STRING_ENUMERATION_ENUM
						|| enAttrType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
					this.m_cachedValues = getEnumerationValues(entryNode.getNode());
				}
			}

			// check the value at hand
			AttrValue value = entryNode.getValue();
			// An empty or missing cache means no list restriction, so any value passes this step.
			if ((value != null) && (this.m_cachedValues != null) && (this.m_cachedValues.size() != 0)
					&& !this.m_cachedValues.contains(value.getValue())) {
				this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.INVALID_VALUE_FOR_TYPE_ENUM,
						entryNode);
				return false;
			}

			// lets check the string enumeration rule if
			// the rule is not present the return true;
			if (null == value) {
				return true;
			}

			if (BasicTypeEnum.STRING_ENUMERATION_ENUM != enAttrType) {
				return true;
			}

			// no rule defined
			if (null == entryNode.getNode().getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db)) {
				return true;
			}

			// rule check:
			// if our value is not in the set then set validator and return
			// false;
			// other wise return true;
			Set ruleset = getStringEnumerationRuleValues(this.m_ctx, entryNode.getNode(), entryNode);

			// The rule result is compared against the raw value; a value outside the rule's output
			// is rejected even when it is in the static list.
			if (ruleset.contains(value.getValue())) {
				return true;
			}

			this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.INVALID_VALUE_FOR_TYPE_ENUM,
					entryNode);
			return false;
		} catch (AustinException x) {
			// A failure while fetching values or running the rule is reported as an invalid value
			// instead of being thrown.
			x.printStackTrace();
		}

		this.m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.INVALID_VALUE_FOR_TYPE_ENUM, entryNode);
		return false;
	}

	/**
	 * Get the possible values for a given node as strings, for benefit
	 * of the editor.
	 *
	 * @param node
	 *            -- the node to get values for
	 * @return -- the valid values for this node.
	 */
	public static Set getPossibleValuesAsString(AustinContext ctx, INode node, EntryNode entryNode)
			throws AustinException {
		return getPossibleValuesAsString(ctx, node, entryNode, false);
	}

	/**
	 * Get the possible values for a given node as strings, for benefit
	 * of the editor. For number enumerations, if isNumericLabel is true then
	 * return the formatted number else return pure value.
	 *
	 * @param node
	 *            -- the node to get values for
	 * @return -- the valid values for this node.
	 */
	public static Set getPossibleValuesAsString(AustinContext ctx, INode node, EntryNode entryNode,
			boolean isNumericLabel) throws AustinException {

		Set sValues;
		Set scache = new ArraySet();

		sValues = getPossibleValues(ctx, node, entryNode);

		if (node.getAttrType() == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
			// Number values are turned into strings here; with isNumericLabel they are formatted
			// by locale and node precision, otherwise they keep Double's own text, such as "3.0".
			if (sValues.size() > 0 == true) {
				if (isNumericLabel) {
					for (Iterator it = sValues.iterator(); it.hasNext();) {
						Object next = it.next();
						if (next != null) {
							scache.add("" + ctx.getLocaleContext().getFormatedValue(
									Double.parseDouble(next.toString()), node.getPrecision()));
						}
					}
				} else {
					for (Iterator it = sValues.iterator(); it.hasNext();) {
						scache.add("" + it.next());
					}
				}
			}
		} else {
			// For other types the set from getPossibleValues is returned as it is, not copied.
			scache = sValues;
		}

		return scache;
	}

	/**
	 * Get the possible enumeration, lookup or timezone values for a given node,
	 * for benefit of the editor. This can also be used for a get at the
	 * runtime.
	 *
	 * @param node
	 *            -- the node to get values for
	 * @return -- the valid values for this node.
	 */
	public static Set getPossibleValues(AustinContext ctx, INode node, EntryNode entryNode) throws AustinException {

		Set sret;
		BasicTypeEnum nodeType = node.getAttrType();

		sret = new HashSet();

		if (nodeType == BasicTypeEnum.STRING_ENUMERATION_ENUM || nodeType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
			// if there is a list defined
			sret = getEnumerationValues(node);
			// if there is no static list defined
			if (sret.size() == 0) {
				sret = getStringEnumerationRuleValues(ctx, node, entryNode);
			}
		}

		if (BasicTypeEnum.LOOKUP_TABLE_ENUM == nodeType) {
			// Lookup tables return display-formatted keys here, unlike the raw keys the validator
			// caches.
			sret = getLookupValues(ctx, node);
		}

		if (BasicTypeEnum.TIMEZONE_ENUM == nodeType) {
			sret = new ArraySet();
			TimezoneEnum[] timezones = TimezoneEnum.getEnums();
			for (int i = 0; i < timezones.length; i++) {
				TimezoneEnum timezone = timezones[i];
				sret.add( timezone.toString(ctx) );
			}
		}
		
		return sret;
	}

	/**
	 * if the node is a string enumeration with an enumeration rule, the rule is
	 * run and its results are returned. Returns an empty set if the node is not
	 * a string enumeration or has no rule.
	 *
	 * @param ctx
	 *            -- context and security manager
	 * @param node
	 *            -- the node to check
	 * @return a set of strings that are the enumeration possible values
	 */
	private static Set getStringEnumerationRuleValues(AustinContext ctx, INode node, EntryNode entryNode)
			throws AustinException {
		BasicTypeEnum nodeType = node.getAttrType();
		String enumRule = node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
		Set values = new HashSet();
		// With no entry node the id is -1, so every call without an entry shares one session slot
		// for its cached result.
		int entry_id = (null != entryNode) ? entryNode.getEntry().getId() : -1;

		if (BasicTypeEnum.STRING_ENUMERATION_ENUM == nodeType && enumRule != null) {
			boolean compute = true;

			String key = new StringBuffer().append(ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db).append(
					"_").append(node.getId()).toString();

			String entry_id_str = (String) ctx.getSessionContext().getFromSession(
					new StringBuffer().append(ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db).append(
							"_ENTRY_ID_").append(node.getId()).toString());
			// A cached result is used only when the session's last entry id matches this entry;
			// results for another entry are computed again.
			if ((null != entry_id_str)
					&& entry_id_str.equals(new StringBuffer().append(entry_id).append("").toString()) == true) {
				values = (Set) ctx.getSessionContext().getFromSession(key);// check
																			// to
																			// see
																			// if
																			// it
																			// is
																			// necessary
																			// to
																			// run
																			// script
				if (null != values) {
					compute = false;
				}
			}

			if (compute) {// run the script
				Script sc = Script.getScript(ctx, new StringReader(enumRule), false);
				HashMap env = new HashMap();

				if (entryNode != null) {
					env.put(entryNode.getEntry().getScriptContextType().db, entryNode.getEntry());
					env.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entryNode.getEntry());
					env.put(ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db, entryNode);
				}

				// now we add the rule result enum - this enum will store the
				// result for the rule
				env.put(ScriptContextEnum.RULE_RESULT_ENUM.db, new HashMap());

				// now lets add the rerun for each occurence to the env
				String austinSetting = StringUtils.checkString(Configuration
						.getValue(ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db), "true");
				// The rule may change this flag in env; the value read back after the run decides
				// whether the result is cached.
				Boolean run_rule_per_occurrence = new Boolean(austinSetting.equals("true"));

				env.put(ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db, run_rule_per_occurrence);

				sc.run(ctx, "STRING ENUMERATION RULE []", env);

				HashMap res = (HashMap) env.get(ScriptContextEnum.RULE_RESULT_ENUM.db);
				run_rule_per_occurrence = (Boolean) env.get(ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db);

				ArrayList res_values = ScriptUtils.buildStringArrayListFromHashMap(res);
				values = new ArraySet(res_values);

				// When the rule runs only once, the entry id and the result are saved so later
				// calls for the same entry skip the script.
				if (!run_rule_per_occurrence) { // save the key and run the rule
												// once
					ctx.getSessionContext().saveIntoSession(
							new StringBuffer().append(ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db)
									.append("_ENTRY_ID_").append(node.getId()).toString(),
							new StringBuffer().append(entry_id).append("").toString());// save
																						// the
																						// last
																						// entry
																						// id

					ctx.getSessionContext().saveIntoSession(key, values);
				} else {
					// When the rule runs for each occurrence, any cached entry id and result are
					// flushed so no stale set is reused.
					ctx.getSessionContext().flushSessionCacheByType(
							new StringBuffer().append(ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db).append(
									"_ENTRY_ID_").append(node.getId()).toString());
					ctx.getSessionContext().flushSessionCacheByType(key);
				}

			} // end-if we compute the values

		}// end if

		return values;
	}

	/**
	 * Get the possible values for a given node, for benefit of the editor.
	 *
	 * @param node
	 *            -- the node to get values for
	 * @return a set of strings, or of Doubles for number enumerations
	 */
	private static Set getEnumerationValues(INode node) throws AustinException {
		BasicTypeEnum nodeType = node.getAttrType();

		Set values = new HashSet();

		if (nodeType == BasicTypeEnum.STRING_ENUMERATION_ENUM) {
			values = new HashSet(node.getAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db));
		}

		if (nodeType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
			List l = new ArrayList(node.getAttributeValues(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db));

			// sort the values for consistent render time ordering
			Collections.sort(l, new Comparator() {

				public int compare(Object o1, Object o2) {
					try {
						double d1 = Double.parseDouble((String) o1);
						double d2 = Double.parseDouble((String) o2);
						return (d1 < d2) ? -1 : ((d1 == d2) ? 0 : 1);
					} catch (NumberFormatException x) {
						return ((String) o1).compareToIgnoreCase((String) o2); // string
																				// compare
																				// is
																				// a
																				// backup
																				// plan
					}
				}
			});

			// turn the numberstrings into Doubles for good checking
			values = new ArraySet(l.size());

			for (Iterator it = l.iterator(); it.hasNext();) {
				String val = (String) it.next();

				try {
					double d = Double.parseDouble(val);
					Double dobj = new Double(d);
					values.add(dobj);
				} catch (NumberFormatException x) {
				}
			}
		}

		return values;
	}

	private static Set getLookupValues(AustinContext ctx, INode node) throws AustinException {
		BasicTypeEnum nodeType = node.getAttrType();

		Set values = new ArraySet();

		if (BasicTypeEnum.LOOKUP_TABLE_ENUM == nodeType) {
			// id of the lookup table
			int lkp_table_id = StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), -1);

			// load the lookup table
			ILookupTable lkp = null;
			try {
				lkp = ctx.getLkpMgr().getById(lkp_table_id, 999999999);
			} catch (AustinException x) {
				// An invalid table is only logged, and an empty set is returned; the validator
				// then treats the node as unrestricted.
				logger.debug("Attribute is associated with an invalid lookup table " + x);
			}

			if (lkp != null) {
				String[] keys = lkp.getKeys();

				if (keys != null) {
					if (keys.length > 0) {
						for (int i = 0; i < keys.length; i++) {
							INode keynode = lkp.getSpec().getPrimaryKeyNode();

							// Keys are replaced in place by their display form for the primary key
							// type and precision.
							keys[i] = HTMLWidget.getViewWidget(ctx, keynode.getAttrType(), keys[i], "",
									DirectoriesEnum.CATALOG_DIR_ENUM, keynode.getPrecision());

							values.add(keys[i]);
						}
					}
				}

			}
		}
		return values;
	}

	/**
	 * Get the lookup table keys for a given node, for benefit of the
	 * editor.
	 *
	 * @param node
	 *            -- the node to get values for
	 * @return a set of strings for the node
	 */
	private static Set getLookupKeyValues(AustinContext ctx, INode node) throws AustinException {
		BasicTypeEnum nodeType = node.getAttrType();

		Set values = new ArraySet();

		if (BasicTypeEnum.LOOKUP_TABLE_ENUM == nodeType) {
			// id of the lookup table
			int lkp_table_id = StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), -1);

			// load the lookup table
			ILookupTable lkp = null;
			try {
				lkp = ctx.getLkpMgr().getById(lkp_table_id, 999999999);
			} catch (AustinException x) {
				logger.debug("Attribute is associated with an invalid lookup table " + x);
			}

			if (lkp != null) {
				String[] keys = lkp.getKeys();

				if (keys != null) {
					if (keys.length > 0) {
						for (int i = 0; i < keys.length; i++) {
							// Raw keys are kept here because the validator compares them directly
							// with entered values.
							values.add(keys[i]);
						}
					}
				}
			}

		}

		return values;
	}

}
