/*
 * Holds a closed set of eight constant instances and converts between their three forms. Each
 * instance ties a database name, a message key for a localized label and a negative integer code.
 * The three public arrays are read together by position, the private instance array is built from
 * the same positions, and a static block then fills two lookup maps. Name and code lookups need no
 * context, while label lookups and the drop-down resolve text through the context passed in.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class NewItemReservationLockIdEnum extends common.enum_.Enum {
    /**
     * Private, so the eight instances built in enums are the only ones; each hands its triple to
     * the base class.
     */
    private NewItemReservationLockIdEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    /**
     * Labels and database names are both passed in array order, so entry i of one matches entry i
     * of the other. The value is applied only when non-null, so the shorter overload leaves the
     * control's own initial selection.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx,
                name,
                NewItemReservationLockIdEnum.getStrValues(ctx),
                NewItemReservationLockIdEnum.getDbNames());
        
        if(value != null) 
            ctrl.setValue(value);
        
        return ctrl;
    }
    
    public static final String dbNames[] = new String[] {
            "DEFAULT", 
            "SCRIPT_SAVE_CTG_ITEM", 
            "SCRIPT_CTG_IMPORT", 
            "MASS_UPDATE", 
            "CTG_TO_CTG_EXPORT", 
            "UNIT_TEST", 
            "ENTRY_SET_QUEUE", 
            "COMMAND_LINE_IMPORT"};
    
    public static final int strIndices[] = new int[] {
            ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_DEFAULT, 
            ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_SCRIPT_SAVE_CTG_ITEM, 
            ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_SCRIPT_CTG_IMPORT, 
            ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_MASS_UPDATE, 
            ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_CTG_TO_CTG_EXPORT, 
            ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_UNIT_TEST, 
            ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_ENTRY_SET_QUEUE, 
            ResourceList.NEWITEMRESERVATIONLOCKIDENUM_ENUM_STR_COMMAND_LINE_IMPORT};
    
    /**
     * The codes run from -3 down to -10. They must stay equal, position by position, to the int
     * constants below, which are separate literals rather than reads of this array.
     */
    public static final int intValues[] = new int[] {
            -3, 
            -4, 
            -5, 
            -6, 
            -7, 
            -8, 
            -9, 
            -10};
    
    /**
     * Must follow the three arrays because static fields initialize in text order; placed earlier,
     * the constructors would read arrays that are still null.
     */
    private static final NewItemReservationLockIdEnum enums[] = new NewItemReservationLockIdEnum[] {
            new NewItemReservationLockIdEnum(dbNames[0], strIndices[0], intValues[0]),
            new NewItemReservationLockIdEnum(dbNames[1], strIndices[1], intValues[1]),
            new NewItemReservationLockIdEnum(dbNames[2], strIndices[2], intValues[2]),
            new NewItemReservationLockIdEnum(dbNames[3], strIndices[3], intValues[3]),
            new NewItemReservationLockIdEnum(dbNames[4], strIndices[4], intValues[4]),
            new NewItemReservationLockIdEnum(dbNames[5], strIndices[5], intValues[5]),
            new NewItemReservationLockIdEnum(dbNames[6], strIndices[6], intValues[6]),
            new NewItemReservationLockIdEnum(dbNames[7], strIndices[7], intValues[7])};
    
    public static final int DEFAULT = -3;
    public static final int SCRIPT_SAVE_CTG_ITEM = -4;
    public static final int SCRIPT_CTG_IMPORT = -5;
    public static final int MASS_UPDATE = -6;
    public static final int CTG_TO_CTG_EXPORT = -7;
    public static final int UNIT_TEST = -8;
    public static final int ENTRY_SET_QUEUE = -9;
    public static final int COMMAND_LINE_IMPORT = -10;
    
    public static final NewItemReservationLockIdEnum DEFAULT_ENUM = enums[0];
    public static final NewItemReservationLockIdEnum SCRIPT_SAVE_CTG_ITEM_ENUM = enums[1];
    public static final NewItemReservationLockIdEnum SCRIPT_CTG_IMPORT_ENUM = enums[2];
    public static final NewItemReservationLockIdEnum MASS_UPDATE_ENUM = enums[3];
    public static final NewItemReservationLockIdEnum CTG_TO_CTG_EXPORT_ENUM = enums[4];
    public static final NewItemReservationLockIdEnum UNIT_TEST_ENUM = enums[5];
    public static final NewItemReservationLockIdEnum ENTRY_SET_QUEUE_ENUM = enums[6];
    public static final NewItemReservationLockIdEnum COMMAND_LINE_IMPORT_ENUM = enums[7];
    
    /**
     * Keyed by database name. The second map keys each instance by the decimal string of its code,
     * for example "-6" for MASS_UPDATE_ENUM.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();
    
    static {
        // The maps already exist here because they are declared above this block. The loop is
        // bounded by dbNames.length, so the other two arrays must be at least as long.
        for(int i = 0; i < NewItemReservationLockIdEnum.dbNames.length; i++) {
            NewItemReservationLockIdEnum.dbNameToEnum.put(NewItemReservationLockIdEnum.dbNames[i], NewItemReservationLockIdEnum.enums[i]);
            NewItemReservationLockIdEnum.intValueToEnum.put("" + NewItemReservationLockIdEnum.intValues[i], NewItemReservationLockIdEnum.enums[i]);
        }
    }
    
    /**
     * Each getter returns the class's own array, not a copy.
     */
    public static final NewItemReservationLockIdEnum[] getEnums() { return NewItemReservationLockIdEnum.enums; }
    public static final String[] getDbNames() { return NewItemReservationLockIdEnum.dbNames; }
    public static final int[] getIntValues() { return NewItemReservationLockIdEnum.intValues; }
    
    public static final NewItemReservationLockIdEnum getEnumFromDbName(String dbName) {
        return (NewItemReservationLockIdEnum)NewItemReservationLockIdEnum.dbNameToEnum.get(dbName);
    }
    
    /**
     * Converts the int to a string the same way the static block did, so -6 finds "-6" and returns
     * MASS_UPDATE_ENUM. Any code outside -3 to -10 yields null.
     */
    public static final NewItemReservationLockIdEnum getEnumFromIntValue(int intValue) {
        return (NewItemReservationLockIdEnum)NewItemReservationLockIdEnum.intValueToEnum.get("" + intValue);
    }
    
    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[NewItemReservationLockIdEnum.strIndices.length];
        
        for(int i = 0; i < NewItemReservationLockIdEnum.strIndices.length; i++) {
            strValues[i] = ctx.getMessage(NewItemReservationLockIdEnum.strIndices[i], null);
        }
        
        return strValues;
    }
    
    /**
     * Resolves each label through ctx again on every call and returns the first instance whose
     * label equals strName exactly. When nothing matches, it throws with strName in the message.
     */
    public static final NewItemReservationLockIdEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for(int i = 0; i < NewItemReservationLockIdEnum.strIndices.length; i++) {
            if(ctx.getMessage(NewItemReservationLockIdEnum.strIndices[i], null).equals(strName))
                return NewItemReservationLockIdEnum.enums[i];
        }
        
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] {strName}));
    }
}
