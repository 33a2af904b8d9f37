package com.ibm.ccd.element.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Utility class for passing in processing options for the various 
 * backend processing methods.
 *
 */
public class ProcessingOptions {
	public static final String copyright = "Licensed Material - "
			+ "Property of Examplesoft , 5724-I68. (C) "+"Copyright Examplesoft 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	
	/**
	 * Each option is one distinct bit, so options combine with OR and test with AND; a new option
	 * needs the next unused power of two.
	 */
	public static final ProcessingOptions PRE_SCRIPT = new ProcessingOptions(1);
	public static final ProcessingOptions POST_SCRIPT = new ProcessingOptions(2);
	public static final ProcessingOptions VALUE_RULES = new ProcessingOptions(4);
	public static final ProcessingOptions VALIDATION_RULES = new ProcessingOptions(8);
	public static final ProcessingOptions SEQUENCES = new ProcessingOptions(16);
	public static final ProcessingOptions DEFAULT_VALUES = new ProcessingOptions(32);
	public static final ProcessingOptions POSSIBLE_VALUES = new ProcessingOptions(64);
	public static final ProcessingOptions TYPE_VALIDATION = new ProcessingOptions(128);
	public static final ProcessingOptions MERGE_WITH_OLD_VERSION = new ProcessingOptions(256);
	public static final ProcessingOptions MERGE_PROVIDED_ATTRIBUTES_ONLY = new ProcessingOptions(512);
	public static final ProcessingOptions MIN_MAX_LENGTH = new ProcessingOptions(1024);
	public static final ProcessingOptions MIN_MAX_OCCURANCE = new ProcessingOptions(2048);
	public static final ProcessingOptions PATTERN_VALIDATION = new ProcessingOptions(4096);
	public static final ProcessingOptions UNIQUE_VALIDATION = new ProcessingOptions(8192);
	public static final ProcessingOptions COL_AREA_LOCKS_VALIDATION = new ProcessingOptions(16384);
	public static final ProcessingOptions LOCK_CATEGORIES_FOR_ITEM_SAVE = new ProcessingOptions(32768);
	public static final ProcessingOptions POST_SAVE_SCRIPT = new ProcessingOptions(65536);
	public static final ProcessingOptions ENTRY_BUILD_SCRIPT = new ProcessingOptions(131072);
	public static final ProcessingOptions LOCKING = new ProcessingOptions(262144);
	public static final ProcessingOptions VERSIONING = new ProcessingOptions(524288);

	
	public static final ProcessingOptions NONE = new ProcessingOptions(0);
	/**
	 * NONE and ALL are combinations, not single bits; a newly added option stays out of ALL unless
	 * its bit is ORed in here.
	 */
	public static final ProcessingOptions ALL = new ProcessingOptions(
			SEQUENCES.m_val |
			DEFAULT_VALUES.m_val |
			POSSIBLE_VALUES.m_val |
			TYPE_VALIDATION.m_val |
			MERGE_WITH_OLD_VERSION.m_val |
			MERGE_PROVIDED_ATTRIBUTES_ONLY.m_val |
			MIN_MAX_LENGTH.m_val |
			MIN_MAX_OCCURANCE.m_val |
			PATTERN_VALIDATION.m_val |
			UNIQUE_VALIDATION.m_val |
			VALUE_RULES.m_val |
			VALIDATION_RULES.m_val |
			PRE_SCRIPT.m_val |
			POST_SCRIPT.m_val | 
			COL_AREA_LOCKS_VALIDATION.m_val|
			LOCK_CATEGORIES_FOR_ITEM_SAVE.m_val |
			POST_SAVE_SCRIPT.m_val |
			ENTRY_BUILD_SCRIPT.m_val |
			LOCKING.m_val | 
			VERSIONING.m_val);
	
	// string constants
	public static final String PRE_SCRIPT_STR = "PRE_SCRIPT";
	public static final String POST_SCRIPT_STR = "POST_SCRIPT";
	public static final String VALUE_RULES_STR = "VALUE_RULES";
	public static final String VALIDATION_RULES_STR = "VALIDATION_RULES";
	public static final String SEQUENCES_STR = "SEQUENCES";
	public static final String DEFAULT_VALUES_STR = "DEFAULT_VALUES";
	public static final String POSSIBLE_VALUES_STR = "POSSIBLE_VALUES";
	public static final String TYPE_VALIDATION_STR = "TYPE_VALIDATION";
	public static final String MERGE_WITH_OLD_VERSION_STR = "MERGE_WITH_OLD_VERSION"; 
	public static final String MERGE_PROVIDED_ATTRIBUTES_ONLY_STR = "MERGE_PROVIDED_ATTRIBUTES_ONLY"; 
	public static final String MIN_MAX_LENGTH_STR = "MIN_MAX_LENGTH"; 
	public static final String MIN_MAX_OCCURANCE_STR = "MIN_MAX_OCCURANCE"; 
	public static final String PATTERN_VALIDATION_STR = "PATTERN_VALIDATION"; 
	public static final String UNIQUE_VALIDATION_STR = "UNIQUE_VALIDATION"; 
	public static final String COL_AREA_LOCKS_VALIDATION_STR = "COL_AREA_LOCKS_VALIDATION"; 
	public static final String LOCK_CATEGORIES_FOR_ITEM_SAVE_STR = "LOCK_CATEGORIES_FOR_ITEM_SAVE";
	public static final String POST_SAVE_SCRIPT_STR = "POST_SAVE_SCRIPT";
	public static final String ENTRY_BUILD_SCRIPT_STR = "ENTRY_BUILD_SCRIPT";
	public static final String LOCKING_STR = "LOCKING";
	public static final String VERSIONING_STR = "VERSIONING";
	public static final String NONE_STR = "NONE";
	public static final String ALL_STR = "ALL";
	
	// table for String to Option mapping
	private static final Map strToOpts = new HashMap();
	
	static {
		strToOpts.put(PRE_SCRIPT_STR, PRE_SCRIPT);
		strToOpts.put(POST_SCRIPT_STR, POST_SCRIPT);
		strToOpts.put(VALUE_RULES_STR, VALUE_RULES);
		strToOpts.put(VALIDATION_RULES_STR, VALIDATION_RULES);
		strToOpts.put(SEQUENCES_STR, SEQUENCES);
		strToOpts.put(DEFAULT_VALUES_STR, DEFAULT_VALUES);
		strToOpts.put(POSSIBLE_VALUES_STR, POSSIBLE_VALUES);
		strToOpts.put(TYPE_VALIDATION_STR, TYPE_VALIDATION);
		strToOpts.put(MERGE_WITH_OLD_VERSION_STR, MERGE_WITH_OLD_VERSION);
		strToOpts.put(MERGE_PROVIDED_ATTRIBUTES_ONLY_STR, MERGE_PROVIDED_ATTRIBUTES_ONLY);
		strToOpts.put(MIN_MAX_LENGTH_STR, MIN_MAX_LENGTH);
		strToOpts.put(MIN_MAX_OCCURANCE_STR, MIN_MAX_OCCURANCE);
		strToOpts.put(PATTERN_VALIDATION_STR, PATTERN_VALIDATION);
		strToOpts.put(UNIQUE_VALIDATION_STR, UNIQUE_VALIDATION);
		strToOpts.put(COL_AREA_LOCKS_VALIDATION_STR, COL_AREA_LOCKS_VALIDATION);
		strToOpts.put(LOCK_CATEGORIES_FOR_ITEM_SAVE_STR, LOCK_CATEGORIES_FOR_ITEM_SAVE);
		strToOpts.put(POST_SAVE_SCRIPT_STR, POST_SAVE_SCRIPT);
		strToOpts.put(ENTRY_BUILD_SCRIPT_STR, ENTRY_BUILD_SCRIPT);
		strToOpts.put(LOCKING_STR, LOCKING);
		strToOpts.put(VERSIONING_STR, VERSIONING);
		strToOpts.put(NONE_STR, NONE);
		strToOpts.put(ALL_STR, ALL);
	}
	
	
	
	private int m_val;
	
	/**
	 * Private so that every value is built from the defined bits or from add and remove on them.
	 */
	private ProcessingOptions(int val) {
		m_val = val;
	}
	
	/**
	 * Checks if the onput options are part of the current object. 
	 * Note: the input opts can be a combination of options as well,
	 * like an "or" of the multiple input options. In which case, the
	 * method returns true only if the current object contain *ALL* of
	 * the options specified in opts. If partial true is required, then
	 * this method must be called independently for each of the individually
	 * option you wish to check.
	 * 
	 * @param opts the options to check for (can be multiple options)
	 * @return true if the current object contains *ALL* of the option(s) specified in opts
	 */
	public boolean hasOptions(ProcessingOptions opts) {
		if (opts == null) {
			throw new IllegalArgumentException("opts can't be null");
		}
		
		// For example, an object holding 1|4 (value 5) has opts 4, since 5 & 4 == 4, but not 1|2,
		// since 5 & 3 is 1, not 3. NONE is held by every object.
		return ((m_val & opts.m_val) == opts.m_val);
	}
	
	/**
	 * creates a new ProcessingOptions object which is the result
	 * of the addition of the current object with the onput (in "or"
	 * logic being it)
	 * 
	 * @param opts options to add
	 * @return new ProcessingOptions, current object combined with opts as new object
	 */
	public ProcessingOptions add(ProcessingOptions opts) {
		if (opts == null) {
			throw new IllegalArgumentException("opts can't be null");
		}
		
		// Objects are immutable; add and remove always return a new object and leave this one
		// unchanged.
		return new ProcessingOptions(m_val | opts.m_val);
	}
	
	/**
	 * removes the onput from current object
	 * 
	 * @param opts options to remove
	 * @return new ProcessingOptions, current object minus opts as new object
	 */
	public ProcessingOptions remove(ProcessingOptions opts) {
		if (opts == null) {
			throw new IllegalArgumentException("opts can't be null");
		}
		// Clearing bits not present is harmless: 5 minus 2 gives 5 & ~2, still 5.
		return new ProcessingOptions(m_val & ~opts.m_val);
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof ProcessingOptions)) {
			return false;
		}
		
		ProcessingOptions that = (ProcessingOptions) obj;
		// Equality is by bit value alone, so a combination built with add equals a constant
		// holding the same bits.
		return that.m_val == m_val;
	}
	
	public int hashCode() {
		return m_val;
	}
	
	/**
	 * returns a string representation of current object
	 * @return the names of the contained options, e.g. "[PRE_SCRIPT, LOCKING]"
	 */
	public String toString() {
		return toStringHelper(this);
	}
	
	/**
	 * 
	 * @param optStr 
	 * @return ProcessingOptions representation of the input string. If no such option exists, null is returned.
	 */
	public static ProcessingOptions getOptionForStr(String optStr) {
		if (optStr == null) {
			throw new IllegalArgumentException("optStr can't be null");
		}
		// Returns null for an unknown name rather than throwing.
		ProcessingOptions opts = (ProcessingOptions) strToOpts.get(optStr);
		return opts;
	}
	
	private static String toStringHelper(ProcessingOptions opts) {
		StringBuffer buf = new StringBuffer("[");
		boolean first = true;
		
		// The order of names in the result follows HashMap iteration order, not bit order.
		for(Iterator it = strToOpts.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			ProcessingOptions value = (ProcessingOptions) entry.getValue();
			// ALL and NONE are skipped so that only single options are listed; NONE would match
			// every object and ALL would repeat its parts.
			if (value == ALL || value == NONE) {
				continue;
			}
			
			if (opts.hasOptions(value)) {
				String key = (String) entry.getKey();
				if (first) {
					first = false;					
				} else {
					buf.append(", ");
				}
				buf.append(key);
			}
		}
		
		buf.append("]");
		return buf.toString();
	}
	
}
