/*
 * Defines three fixed instances with integer codes 0, 1 and 2, plus their database names and
 * localized labels. Two maps are filled once from the parallel arrays, giving lookups by name and
 * by code. Localized labels come from the context on each call, both for the drop-down and for the
 * reverse lookup by label.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class NodeTypeEnum extends common.enum_.Enum {
    private NodeTypeEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                name,
                NodeTypeEnum.getStrValues(ctx),
                NodeTypeEnum.getDbNames());
        
        if(value != null) 
            ctrl.setValue(value);
        
        return ctrl;
    }
    
    public static final String dbNames[] = new String[] {
            "ATTRIBUTE", 
            "TYPE", 
            "ROOTNODE"};
    
    public static final int strIndices[] = new int[] {
            ResourceList.NODETYPEENUM_ENUM_STR_ATTRIBUTE, 
            ResourceList.NODETYPEENUM_ENUM_STR_TYPE, 
            ResourceList.NODETYPEENUM_ENUM_STR_ROOTNODE};
    
    /**
     * Each code equals its array position, but lookups still go through the map rather than
     * indexing, so codes and positions need not stay equal.
     */
    public static final int intValues[] = new int[] {
            0, 
            1, 
            2};
    
    /**
     * Must stay below the arrays it reads, since static initializers run in text order.
     */
    private static final NodeTypeEnum enums[] = new NodeTypeEnum[] {
            new NodeTypeEnum(dbNames[0], strIndices[0], intValues[0]),
            new NodeTypeEnum(dbNames[1], strIndices[1], intValues[1]),
            new NodeTypeEnum(dbNames[2], strIndices[2], intValues[2])};
    
    public static final int ATTRIBUTE = 0;
    public static final int TYPE = 1;
    public static final int ROOTNODE = 2;
    
    public static final NodeTypeEnum ATTRIBUTE_ENUM = enums[0];
    public static final NodeTypeEnum TYPE_ENUM = enums[1];
    public static final NodeTypeEnum ROOTNODE_ENUM = enums[2];
    
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    
    static {
        for(int i = 0; i < NodeTypeEnum.dbNames.length; i++) {
            NodeTypeEnum.dbNameToEnum.put(NodeTypeEnum.dbNames[i], NodeTypeEnum.enums[i]);
            // Keys are decimal strings, so code 2 is stored as "2" and maps to ROOTNODE_ENUM.
            NodeTypeEnum.intValueToEnum.put("" + NodeTypeEnum.intValues[i], NodeTypeEnum.enums[i]);
        }
    }
    
    public static final NodeTypeEnum[] getEnums() { return NodeTypeEnum.enums; }
    public static final String[] getDbNames() { return NodeTypeEnum.dbNames; }
    public static final int[] getIntValues() { return NodeTypeEnum.intValues; }
    
    public static final NodeTypeEnum getEnumFromDbName(String dbName) {
        // Returns null for any name not in dbNames, including null.
        return (NodeTypeEnum)NodeTypeEnum.dbNameToEnum.get(dbName);
    }
    
    public static final NodeTypeEnum getEnumFromIntValue(int intValue) {
        // Returns null for any code other than 0, 1 or 2.
        return (NodeTypeEnum)NodeTypeEnum.intValueToEnum.get("" + intValue);
    }
    
    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[NodeTypeEnum.strIndices.length];
        
        for(int i = 0; i < NodeTypeEnum.strIndices.length; i++) {
            strValues[i] = ctx.getMessage(NodeTypeEnum.strIndices[i], null);
        }
        
        return strValues;
    }
    
    /**
     * Scans labels in array order, resolved in ctx, and takes the first exact match. With no match
     * it throws a localized not-found message that includes strName.
     */
    public static final NodeTypeEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for(int i = 0; i < NodeTypeEnum.strIndices.length; i++) {
            if(ctx.getMessage(NodeTypeEnum.strIndices[i], null).equals(strName))
                return NodeTypeEnum.enums[i];
        }
        
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
