/*
 * Defines sixteen fixed instances with codes 0 to 15, each paired with a database name and a
 * localized label key. As in the other generated classes, four parallel structures (names, message
 * keys, codes and instances) agree by position. A static block indexes the instances by name and
 * by code in two maps. Label text is never stored; it is resolved through the context on each
 * call. Adding an entry means extending all three arrays, the instance array, and the int and
 * instance constants in the same position.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class NodeValidationErrEnum extends common.enum_.Enum {
    private NodeValidationErrEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    /**
     * Builds the select control from the sixteen resolved labels and the sixteen database names,
     * in matching order. A null value skips setValue.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                name,
                NodeValidationErrEnum.getStrValues(ctx),
                NodeValidationErrEnum.getDbNames());
        
        if(value != null) 
            ctrl.setValue(value);
        
        return ctrl;
    }
    
    /**
     * Order is significant: position i here must match position i in strIndices, intValues and
     * enums.
     */
    public static final String dbNames[] = new String[] {
            "LENGTH", 
            "TYPE", 
            "INVALID_SEQUENCE", 
            "MIN_OCCURENCE", 
            "ATTRIBUTE_CHECKEDOUT", 
            "PATTERN", 
            "VALIDATION_RULE", 
            "INVALID_VALUE_FOR_TYPE", 
            "LOOKUP_KEY_RANGE_OVERLAP", 
            "UNIQUENESS", 
            "VALUE_RULE", 
            "DEFAULT_VALUE", 
            "NON_PERSISTED_ATTRIBUTE_RULE", 
            "RELATIONSHIP", 
            "INVALID_PERIOD", 
            "MISSING_PRIMARY_KEY"};
    
    public static final int strIndices[] = new int[] {
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_LENGTH, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_TYPE, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_INVALID_SEQUENCE, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_MIN_OCCURENCE, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_ATTRIBUTE_CHECKEDOUT, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_PATTERN, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_VALIDATION_RULE, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_INVALID_VALUE_FOR_TYPE, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_LOOKUP_KEY_RANGE_OVERLAP, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_UNIQUENESS, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_VALUE_RULE, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_DEFAULT_VALUE, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_NON_PERSISTED_ATTRIBUTE_RULE, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_RELATIONSHIP, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_INVALID_PERIOD, 
            ResourceList.NODEVALIDATIONERRENUM_ENUM_STR_MISSING_PRIMARY_KEY};
    
    /**
     * Codes equal their positions, 0 through 15. Lookups use the map, not the index, so a later
     * gap in the numbering would still resolve.
     */
    public static final int intValues[] = new int[] {
            0, 
            1, 
            2, 
            3, 
            4, 
            5, 
            6, 
            7, 
            8, 
            9, 
            10, 
            11, 
            12, 
            13, 
            14, 
            15};
    
    /**
     * Built from the arrays above, which must already be initialized; static fields initialize in
     * the order written.
     */
    private static final NodeValidationErrEnum enums[] = new NodeValidationErrEnum[] {
            new NodeValidationErrEnum(dbNames[0], strIndices[0], intValues[0]),
            new NodeValidationErrEnum(dbNames[1], strIndices[1], intValues[1]),
            new NodeValidationErrEnum(dbNames[2], strIndices[2], intValues[2]),
            new NodeValidationErrEnum(dbNames[3], strIndices[3], intValues[3]),
            new NodeValidationErrEnum(dbNames[4], strIndices[4], intValues[4]),
            new NodeValidationErrEnum(dbNames[5], strIndices[5], intValues[5]),
            new NodeValidationErrEnum(dbNames[6], strIndices[6], intValues[6]),
            new NodeValidationErrEnum(dbNames[7], strIndices[7], intValues[7]),
            new NodeValidationErrEnum(dbNames[8], strIndices[8], intValues[8]),
            new NodeValidationErrEnum(dbNames[9], strIndices[9], intValues[9]),
            new NodeValidationErrEnum(dbNames[10], strIndices[10], intValues[10]),
            new NodeValidationErrEnum(dbNames[11], strIndices[11], intValues[11]),
            new NodeValidationErrEnum(dbNames[12], strIndices[12], intValues[12]),
            new NodeValidationErrEnum(dbNames[13], strIndices[13], intValues[13]),
            new NodeValidationErrEnum(dbNames[14], strIndices[14], intValues[14]),
            new NodeValidationErrEnum(dbNames[15], strIndices[15], intValues[15])};
    
    /**
     * These literals duplicate intValues and must be changed with it; for instance RELATIONSHIP
     * must stay 13 to match intValues[13].
     */
    public static final int LENGTH = 0;
    public static final int TYPE = 1;
    public static final int INVALID_SEQUENCE = 2;
    public static final int MIN_OCCURENCE = 3;
    public static final int ATTRIBUTE_CHECKEDOUT = 4;
    public static final int PATTERN = 5;
    public static final int VALIDATION_RULE = 6;
    public static final int INVALID_VALUE_FOR_TYPE = 7;
    public static final int LOOKUP_KEY_RANGE_OVERLAP = 8;
    public static final int UNIQUENESS = 9;
    public static final int VALUE_RULE = 10;
    public static final int DEFAULT_VALUE = 11;
    public static final int NON_PERSISTED_ATTRIBUTE_RULE = 12;
    public static final int RELATIONSHIP = 13;
    public static final int INVALID_PERIOD = 14;
    public static final int MISSING_PRIMARY_KEY = 15;
    
    /**
     * Aliases into enums, so each is the same object the maps return for that entry.
     */
    public static final NodeValidationErrEnum LENGTH_ENUM = enums[0];
    public static final NodeValidationErrEnum TYPE_ENUM = enums[1];
    public static final NodeValidationErrEnum INVALID_SEQUENCE_ENUM = enums[2];
    public static final NodeValidationErrEnum MIN_OCCURENCE_ENUM = enums[3];
    public static final NodeValidationErrEnum ATTRIBUTE_CHECKEDOUT_ENUM = enums[4];
    public static final NodeValidationErrEnum PATTERN_ENUM = enums[5];
    public static final NodeValidationErrEnum VALIDATION_RULE_ENUM = enums[6];
    public static final NodeValidationErrEnum INVALID_VALUE_FOR_TYPE_ENUM = enums[7];
    public static final NodeValidationErrEnum LOOKUP_KEY_RANGE_OVERLAP_ENUM = enums[8];
    public static final NodeValidationErrEnum UNIQUENESS_ENUM = enums[9];
    public static final NodeValidationErrEnum VALUE_RULE_ENUM = enums[10];
    public static final NodeValidationErrEnum DEFAULT_VALUE_ENUM = enums[11];
    public static final NodeValidationErrEnum NON_PERSISTED_ATTRIBUTE_RULE_ENUM = enums[12];
    public static final NodeValidationErrEnum RELATIONSHIP_ENUM = enums[13];
    public static final NodeValidationErrEnum INVALID_PERIOD_ENUM = enums[14];
    public static final NodeValidationErrEnum MISSING_PRIMARY_KEY_ENUM = enums[15];
    
    /**
     * Raw maps written only by the static block below; the code map uses string keys built by
     * concatenating the int with an empty string.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    
    static {
        // Bounded by dbNames.length, so a shorter strIndices, intValues or enums array would raise
        // an index exception during class initialization.
        for(int i = 0; i < NodeValidationErrEnum.dbNames.length; i++) {
            NodeValidationErrEnum.dbNameToEnum.put(NodeValidationErrEnum.dbNames[i], NodeValidationErrEnum.enums[i]);
            NodeValidationErrEnum.intValueToEnum.put("" + NodeValidationErrEnum.intValues[i], NodeValidationErrEnum.enums[i]);
        }
    }
    
    /**
     * Returns the stored arrays directly, not copies.
     */
    public static final NodeValidationErrEnum[] getEnums() { return NodeValidationErrEnum.enums; }
    public static final String[] getDbNames() { return NodeValidationErrEnum.dbNames; }
    public static final int[] getIntValues() { return NodeValidationErrEnum.intValues; }
    
    public static final NodeValidationErrEnum getEnumFromDbName(String dbName) {
        // Exact, case-sensitive match on the database name; unknown names and null give null.
        return (NodeValidationErrEnum)NodeValidationErrEnum.dbNameToEnum.get(dbName);
    }
    
    public static final NodeValidationErrEnum getEnumFromIntValue(int intValue) {
        // getEnumFromIntValue(13) builds "13" and returns RELATIONSHIP_ENUM; a code below 0 or
        // above 15 gives null.
        return (NodeValidationErrEnum)NodeValidationErrEnum.intValueToEnum.get("" + intValue);
    }
    
    public static final String[] getStrValues(AustinContext ctx) {
        // Makes a new array on each call, filled with the labels in ctx's messages, in the same
        // order as dbNames.
        String[] strValues = new String[NodeValidationErrEnum.strIndices.length];
        
        for(int i = 0; i < NodeValidationErrEnum.strIndices.length; i++) {
            strValues[i] = ctx.getMessage(NodeValidationErrEnum.strIndices[i], null);
        }
        
        return strValues;
    }
    
    public static final NodeValidationErrEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        // Resolves up to sixteen labels per call and compares each exactly with strName, returning
        // the first equal one. Because labels come from ctx, the same string can match in one
        // context and not in another.
        for(int i = 0; i < NodeValidationErrEnum.strIndices.length; i++) {
            if(ctx.getMessage(NodeValidationErrEnum.strIndices[i], null).equals(strName))
                return NodeValidationErrEnum.enums[i];
        }
        
        // Reached only when no label matched; the not-found message is resolved in ctx with
        // strName as its argument.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
