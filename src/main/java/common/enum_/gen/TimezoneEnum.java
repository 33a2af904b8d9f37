/*
 * Defines a fixed, closed set of 73 time zone entries and the lookups and drop-down controls built
 * on them. Three parallel public arrays hold, for each position, a db name of the form
 * "index,minutes", a resource key for the display label and an int value. Static initialization
 * builds one instance per position, then fills two lookup maps from the same arrays. Lookups go by
 * db name, by whole-hour or minute offset, by int value or by localized label, and most of them
 * throw AustinException on a miss. The arrays must stay the same length and in step, because every
 * lookup pairs them by position.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.StringUtils;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed set of time zone values. Instances exist only in the enums table, and the named constants
 * index into that table.
 */
public final class TimezoneEnum extends common.enum_.Enum {

    /**
     * Private, so the 73 objects in enums are the only instances. The three arguments always come
     * from the same position of dbNames, strIndices and intValues.
     */
    private TimezoneEnum(String dbName, int strIndex, int intValue) {
        super(dbName, strIndex, intValue);
    }

    /**
     * Creates a new <code>SelectInputCtrl</code>.
     *
     * @param ctx  <code>AustinContext</code> object containing web objects and other vital information.
     * @param name <code>String</code> name of the <code>SelectInputCtrl</code>.
     * @return the newly created <code>SelectInputCtrl</code>.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        // Delegates with a null value, so the three-argument overload skips setValue and leaves
        // the control's initial selection as the control sets it.
        return newDropDown(ctx, name, null);
    }

    /**
     * Creates a new <code>SelectInputCtrl</code>.
     *
     * @param ctx   <code>AustinContext</code> object containing web objects and other vital information.
     * @param name  <code>String</code> name of the <code>SelectInputCtrl</code>.
     * @param value <code>String</code> initial value, or null for none.
     * @return the newly created <code>SelectInputCtrl</code>.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // Labels come from getStrValues, which localizes them through ctx. Values come from
        // getDbNames. Both arrays share one order, so the label at position i belongs to the db
        // name at position i.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());
        // Null means no preselection. Otherwise the value is passed through as is, so it should be
        // one of the dbNames strings, for example "24,0".
        if (value != null) {
            ctrl.setValue(value);
        }
        // The arrays already run in ascending minute offset, from "0,-720" up to "72,780", and
        // that is the order the labels are supplied in.
        ctrl.setSorted(false);
        return ctrl;
    }

    /**
     * Returns the minute offset part of the db name (the text after the comma).
     */
    public String getOffset() {
        // Takes the text after the first comma. For "47,345" the comma is at position 2, so the
        // result is "345".
        int index = db.indexOf(",");
        if (index != -1) {
            return db.substring(index + 1);
        }
        // A db string with no comma comes back whole. Every entry in dbNames has a comma, so this
        // branch is not reached for them.
        return db;
    }

    /**
     * Returns the db name of the first time zone whose offset equals the given minutes.
     * @param minutes
     * @return String
     */
    public static String getDBNameFromRawOffset(int minutes) {
        // Linear scan in array order, so when several entries share an offset the earliest one
        // wins. For -420, entries 5 and 6 both match and the result is "5,-420". For 60, the
        // result is "26,60", not 27 to 30.
        TimezoneEnum[] enums = getEnums();
        for (int i = 0; i < enums.length; ++i) {
            TimezoneEnum te = enums[i];
            // Each offset is parsed anew on every comparison. Only exact minute equality counts,
            // so 100 matches no entry.
            if (Integer.parseInt(te.getOffset()) == minutes) {
                return te.db;
            }
        }
        // Reached when no entry has that offset, for example 100 or 840 minutes. The method never
        // returns null.
        throw new AustinException("There isn't a time zone with the same offset in minutes '" + minutes + "'");
    }

    /**
     * Each entry is the position itself, a comma, then a signed offset in minutes. Offsets repeat,
     * for example -360 at positions 7 to 10 and 480 at positions 54 to 58, so an offset alone does
     * not identify one entry.
     */
    public static final String[] dbNames = {
            "0,-720",
            "1,-660",
            "2,-600",
            "3,-540",
            "4,-480",
            "5,-420",
            "6,-420",
            "7,-360",
            "8,-360",
            "9,-360",
            "10,-360",
            "11,-300",
            "12,-300",
            "13,-300",
            "14,-240",
            "15,-240",
            "16,-240",
            "17,-210",
            "18,-180",
            "19,-180",
            "20,-180",
            "21,-120",
            "22,-60",
            "23,-60",
            "24,0",
            "25,0",
            "26,60",
            "27,60",
            "28,60",
            "29,60",
            "30,60",
            "31,120",
            "32,120",
            "33,120",
            "34,120",
            "35,120",
            "36,120",
            "37,180",
            "38,180",
            "39,180",
            "40,180",
            "41,210",
            "42,240",
            "43,270",
            "44,300",
            "45,300",
            "46,330",
            "47,345",
            "48,360",
            "49,360",
            "50,360",
            "51,390",
            "52,420",
            "53,420",
            "54,480",
            "55,480",
            "56,480",
            "57,480",
            "58,480",
            "59,540",
            "60,540",
            "61,540",
            "62,570",
            "63,570",
            "64,600",
            "65,600",
            "66,600",
            "67,600",
            "68,600",
            "69,660",
            "70,720",
            "71,720",
            "72,780"
    };

    /**
     * Resource keys for the display labels, one per position. The key at position i labels
     * dbNames[i]. getStrValues and getEnumFromStrValue both read them in this order.
     */
    public static final int[] strIndices = {
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M01200,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M01100,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M01000,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M00900,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M00800,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M00700,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M10700,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M00600,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M10600,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M20600,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M30600,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M00500,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M10500,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M20500,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M00400,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M10400,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M20400,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M00330,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M00300,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M10300,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M20300,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M00200,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M00100,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_M10100,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_GMT00,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_GMT01,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00100,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P10100,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P20100,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P30100,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P40100,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00200,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P10200,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P20200,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P30200,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P40200,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P50200,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00300,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P10300,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P20300,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P30300,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00330,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00400,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00430,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00500,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P10500,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00530,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00545,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00600,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P10600,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P20600,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00630,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00700,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P10700,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00800,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P10800,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P20800,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P30800,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P40800,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00900,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P10900,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P20900,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P00930,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P10930,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P01000,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P11000,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P21000,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P31000,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P41000,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P01100,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P01200,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P11200,
            common.locale.ResourceList.TIMEZONEENUM_ENUM_STR_P01300
    };

    /**
     * Each value equals its own position, 0 to 72, and so also equals the number before the comma
     * in the matching db name.
     */
    public static final int[] intValues = {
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
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24,
            25,
            26,
            27,
            28,
            29,
            30,
            31,
            32,
            33,
            34,
            35,
            36,
            37,
            38,
            39,
            40,
            41,
            42,
            43,
            44,
            45,
            46,
            47,
            48,
            49,
            50,
            51,
            52,
            53,
            54,
            55,
            56,
            57,
            58,
            59,
            60,
            61,
            62,
            63,
            64,
            65,
            66,
            67,
            68,
            69,
            70,
            71,
            72
    };

    /**
     * Must be declared after dbNames, strIndices and intValues. Static fields initialize in
     * textual order, so moving this above them would index null arrays and make class
     * initialization fail.
     */
    private static final TimezoneEnum[] enums = {
            new TimezoneEnum(dbNames[0], strIndices[0], intValues[0]),
            new TimezoneEnum(dbNames[1], strIndices[1], intValues[1]),
            new TimezoneEnum(dbNames[2], strIndices[2], intValues[2]),
            new TimezoneEnum(dbNames[3], strIndices[3], intValues[3]),
            new TimezoneEnum(dbNames[4], strIndices[4], intValues[4]),
            new TimezoneEnum(dbNames[5], strIndices[5], intValues[5]),
            new TimezoneEnum(dbNames[6], strIndices[6], intValues[6]),
            new TimezoneEnum(dbNames[7], strIndices[7], intValues[7]),
            new TimezoneEnum(dbNames[8], strIndices[8], intValues[8]),
            new TimezoneEnum(dbNames[9], strIndices[9], intValues[9]),
            new TimezoneEnum(dbNames[10], strIndices[10], intValues[10]),
            new TimezoneEnum(dbNames[11], strIndices[11], intValues[11]),
            new TimezoneEnum(dbNames[12], strIndices[12], intValues[12]),
            new TimezoneEnum(dbNames[13], strIndices[13], intValues[13]),
            new TimezoneEnum(dbNames[14], strIndices[14], intValues[14]),
            new TimezoneEnum(dbNames[15], strIndices[15], intValues[15]),
            new TimezoneEnum(dbNames[16], strIndices[16], intValues[16]),
            new TimezoneEnum(dbNames[17], strIndices[17], intValues[17]),
            new TimezoneEnum(dbNames[18], strIndices[18], intValues[18]),
            new TimezoneEnum(dbNames[19], strIndices[19], intValues[19]),
            new TimezoneEnum(dbNames[20], strIndices[20], intValues[20]),
            new TimezoneEnum(dbNames[21], strIndices[21], intValues[21]),
            new TimezoneEnum(dbNames[22], strIndices[22], intValues[22]),
            new TimezoneEnum(dbNames[23], strIndices[23], intValues[23]),
            new TimezoneEnum(dbNames[24], strIndices[24], intValues[24]),
            new TimezoneEnum(dbNames[25], strIndices[25], intValues[25]),
            new TimezoneEnum(dbNames[26], strIndices[26], intValues[26]),
            new TimezoneEnum(dbNames[27], strIndices[27], intValues[27]),
            new TimezoneEnum(dbNames[28], strIndices[28], intValues[28]),
            new TimezoneEnum(dbNames[29], strIndices[29], intValues[29]),
            new TimezoneEnum(dbNames[30], strIndices[30], intValues[30]),
            new TimezoneEnum(dbNames[31], strIndices[31], intValues[31]),
            new TimezoneEnum(dbNames[32], strIndices[32], intValues[32]),
            new TimezoneEnum(dbNames[33], strIndices[33], intValues[33]),
            new TimezoneEnum(dbNames[34], strIndices[34], intValues[34]),
            new TimezoneEnum(dbNames[35], strIndices[35], intValues[35]),
            new TimezoneEnum(dbNames[36], strIndices[36], intValues[36]),
            new TimezoneEnum(dbNames[37], strIndices[37], intValues[37]),
            new TimezoneEnum(dbNames[38], strIndices[38], intValues[38]),
            new TimezoneEnum(dbNames[39], strIndices[39], intValues[39]),
            new TimezoneEnum(dbNames[40], strIndices[40], intValues[40]),
            new TimezoneEnum(dbNames[41], strIndices[41], intValues[41]),
            new TimezoneEnum(dbNames[42], strIndices[42], intValues[42]),
            new TimezoneEnum(dbNames[43], strIndices[43], intValues[43]),
            new TimezoneEnum(dbNames[44], strIndices[44], intValues[44]),
            new TimezoneEnum(dbNames[45], strIndices[45], intValues[45]),
            new TimezoneEnum(dbNames[46], strIndices[46], intValues[46]),
            new TimezoneEnum(dbNames[47], strIndices[47], intValues[47]),
            new TimezoneEnum(dbNames[48], strIndices[48], intValues[48]),
            new TimezoneEnum(dbNames[49], strIndices[49], intValues[49]),
            new TimezoneEnum(dbNames[50], strIndices[50], intValues[50]),
            new TimezoneEnum(dbNames[51], strIndices[51], intValues[51]),
            new TimezoneEnum(dbNames[52], strIndices[52], intValues[52]),
            new TimezoneEnum(dbNames[53], strIndices[53], intValues[53]),
            new TimezoneEnum(dbNames[54], strIndices[54], intValues[54]),
            new TimezoneEnum(dbNames[55], strIndices[55], intValues[55]),
            new TimezoneEnum(dbNames[56], strIndices[56], intValues[56]),
            new TimezoneEnum(dbNames[57], strIndices[57], intValues[57]),
            new TimezoneEnum(dbNames[58], strIndices[58], intValues[58]),
            new TimezoneEnum(dbNames[59], strIndices[59], intValues[59]),
            new TimezoneEnum(dbNames[60], strIndices[60], intValues[60]),
            new TimezoneEnum(dbNames[61], strIndices[61], intValues[61]),
            new TimezoneEnum(dbNames[62], strIndices[62], intValues[62]),
            new TimezoneEnum(dbNames[63], strIndices[63], intValues[63]),
            new TimezoneEnum(dbNames[64], strIndices[64], intValues[64]),
            new TimezoneEnum(dbNames[65], strIndices[65], intValues[65]),
            new TimezoneEnum(dbNames[66], strIndices[66], intValues[66]),
            new TimezoneEnum(dbNames[67], strIndices[67], intValues[67]),
            new TimezoneEnum(dbNames[68], strIndices[68], intValues[68]),
            new TimezoneEnum(dbNames[69], strIndices[69], intValues[69]),
            new TimezoneEnum(dbNames[70], strIndices[70], intValues[70]),
            new TimezoneEnum(dbNames[71], strIndices[71], intValues[71]),
            new TimezoneEnum(dbNames[72], strIndices[72], intValues[72])
    };

    /**
     * Positions in enums, 0 to 72, and so also the int value of each entry. Adding, removing or
     * reordering an entry means updating every parallel array, enums, these constants and the
     * _ENUM fields together.
     */
    public static final int M01200 = 0;
    public static final int M01100 = 1;
    public static final int M01000 = 2;
    public static final int M00900 = 3;
    public static final int M00800 = 4;
    public static final int M00700 = 5;
    public static final int M10700 = 6;
    public static final int M00600 = 7;
    public static final int M10600 = 8;
    public static final int M20600 = 9;
    public static final int M30600 = 10;
    public static final int M00500 = 11;
    public static final int M10500 = 12;
    public static final int M20500 = 13;
    public static final int M00400 = 14;
    public static final int M10400 = 15;
    public static final int M20400 = 16;
    public static final int M00330 = 17;
    public static final int M00300 = 18;
    public static final int M10300 = 19;
    public static final int M20300 = 20;
    public static final int M00200 = 21;
    public static final int M00100 = 22;
    public static final int M10100 = 23;
    public static final int GMT00 = 24;
    public static final int GMT01 = 25;
    public static final int P00100 = 26;
    public static final int P10100 = 27;
    public static final int P20100 = 28;
    public static final int P30100 = 29;
    public static final int P40100 = 30;
    public static final int P00200 = 31;
    public static final int P10200 = 32;
    public static final int P20200 = 33;
    public static final int P30200 = 34;
    public static final int P40200 = 35;
    public static final int P50200 = 36;
    public static final int P00300 = 37;
    public static final int P10300 = 38;
    public static final int P20300 = 39;
    public static final int P30300 = 40;
    public static final int P00330 = 41;
    public static final int P00400 = 42;
    public static final int P00430 = 43;
    public static final int P00500 = 44;
    public static final int P10500 = 45;
    public static final int P00530 = 46;
    public static final int P00545 = 47;
    public static final int P00600 = 48;
    public static final int P10600 = 49;
    public static final int P20600 = 50;
    public static final int P00630 = 51;
    public static final int P00700 = 52;
    public static final int P10700 = 53;
    public static final int P00800 = 54;
    public static final int P10800 = 55;
    public static final int P20800 = 56;
    public static final int P30800 = 57;
    public static final int P40800 = 58;
    public static final int P00900 = 59;
    public static final int P10900 = 60;
    public static final int P20900 = 61;
    public static final int P00930 = 62;
    public static final int P10930 = 63;
    public static final int P01000 = 64;
    public static final int P11000 = 65;
    public static final int P21000 = 66;
    public static final int P31000 = 67;
    public static final int P41000 = 68;
    public static final int P01100 = 69;
    public static final int P01200 = 70;
    public static final int P11200 = 71;
    public static final int P01300 = 72;

    /**
     * Each field reads enums, so these declarations must stay below enums for the same
     * textual-order reason.
     */
    public static final TimezoneEnum M01200_ENUM = enums[M01200];
    public static final TimezoneEnum M01100_ENUM = enums[M01100];
    public static final TimezoneEnum M01000_ENUM = enums[M01000];
    public static final TimezoneEnum M00900_ENUM = enums[M00900];
    public static final TimezoneEnum M00800_ENUM = enums[M00800];
    public static final TimezoneEnum M00700_ENUM = enums[M00700];
    public static final TimezoneEnum M10700_ENUM = enums[M10700];
    public static final TimezoneEnum M00600_ENUM = enums[M00600];
    public static final TimezoneEnum M10600_ENUM = enums[M10600];
    public static final TimezoneEnum M20600_ENUM = enums[M20600];
    public static final TimezoneEnum M30600_ENUM = enums[M30600];
    public static final TimezoneEnum M00500_ENUM = enums[M00500];
    public static final TimezoneEnum M10500_ENUM = enums[M10500];
    public static final TimezoneEnum M20500_ENUM = enums[M20500];
    public static final TimezoneEnum M00400_ENUM = enums[M00400];
    public static final TimezoneEnum M10400_ENUM = enums[M10400];
    public static final TimezoneEnum M20400_ENUM = enums[M20400];
    public static final TimezoneEnum M00330_ENUM = enums[M00330];
    public static final TimezoneEnum M00300_ENUM = enums[M00300];
    public static final TimezoneEnum M10300_ENUM = enums[M10300];
    public static final TimezoneEnum M20300_ENUM = enums[M20300];
    public static final TimezoneEnum M00200_ENUM = enums[M00200];
    public static final TimezoneEnum M00100_ENUM = enums[M00100];
    public static final TimezoneEnum M10100_ENUM = enums[M10100];
    public static final TimezoneEnum GMT00_ENUM = enums[GMT00];
    public static final TimezoneEnum GMT01_ENUM = enums[GMT01];
    public static final TimezoneEnum P00100_ENUM = enums[P00100];
    public static final TimezoneEnum P10100_ENUM = enums[P10100];
    public static final TimezoneEnum P20100_ENUM = enums[P20100];
    public static final TimezoneEnum P30100_ENUM = enums[P30100];
    public static final TimezoneEnum P40100_ENUM = enums[P40100];
    public static final TimezoneEnum P00200_ENUM = enums[P00200];
    public static final TimezoneEnum P10200_ENUM = enums[P10200];
    public static final TimezoneEnum P20200_ENUM = enums[P20200];
    public static final TimezoneEnum P30200_ENUM = enums[P30200];
    public static final TimezoneEnum P40200_ENUM = enums[P40200];
    public static final TimezoneEnum P50200_ENUM = enums[P50200];
    public static final TimezoneEnum P00300_ENUM = enums[P00300];
    public static final TimezoneEnum P10300_ENUM = enums[P10300];
    public static final TimezoneEnum P20300_ENUM = enums[P20300];
    public static final TimezoneEnum P30300_ENUM = enums[P30300];
    public static final TimezoneEnum P00330_ENUM = enums[P00330];
    public static final TimezoneEnum P00400_ENUM = enums[P00400];
    public static final TimezoneEnum P00430_ENUM = enums[P00430];
    public static final TimezoneEnum P00500_ENUM = enums[P00500];
    public static final TimezoneEnum P10500_ENUM = enums[P10500];
    public static final TimezoneEnum P00530_ENUM = enums[P00530];
    public static final TimezoneEnum P00545_ENUM = enums[P00545];
    public static final TimezoneEnum P00600_ENUM = enums[P00600];
    public static final TimezoneEnum P10600_ENUM = enums[P10600];
    public static final TimezoneEnum P20600_ENUM = enums[P20600];
    public static final TimezoneEnum P00630_ENUM = enums[P00630];
    public static final TimezoneEnum P00700_ENUM = enums[P00700];
    public static final TimezoneEnum P10700_ENUM = enums[P10700];
    public static final TimezoneEnum P00800_ENUM = enums[P00800];
    public static final TimezoneEnum P10800_ENUM = enums[P10800];
    public static final TimezoneEnum P20800_ENUM = enums[P20800];
    public static final TimezoneEnum P30800_ENUM = enums[P30800];
    public static final TimezoneEnum P40800_ENUM = enums[P40800];
    public static final TimezoneEnum P00900_ENUM = enums[P00900];
    public static final TimezoneEnum P10900_ENUM = enums[P10900];
    public static final TimezoneEnum P20900_ENUM = enums[P20900];
    public static final TimezoneEnum P00930_ENUM = enums[P00930];
    public static final TimezoneEnum P10930_ENUM = enums[P10930];
    public static final TimezoneEnum P01000_ENUM = enums[P01000];
    public static final TimezoneEnum P11000_ENUM = enums[P11000];
    public static final TimezoneEnum P21000_ENUM = enums[P21000];
    public static final TimezoneEnum P31000_ENUM = enums[P31000];
    public static final TimezoneEnum P41000_ENUM = enums[P41000];
    public static final TimezoneEnum P01100_ENUM = enums[P01100];
    public static final TimezoneEnum P01200_ENUM = enums[P01200];
    public static final TimezoneEnum P11200_ENUM = enums[P11200];
    public static final TimezoneEnum P01300_ENUM = enums[P01300];

    /**
     * Raw maps from the db name string to its instance. The key set holds the 73 dbNames plus the
     * one extra key added by the last static block.
     */
    private static Map dbNameToEnum  = new HashMap<>();
    /**
     * Keyed by the decimal string of the int value, for example "12", rather than by an Integer.
     */
    private static Map intValueToEnum  = new HashMap<>();

    static {
        // Runs after enums is built, because static blocks and field initializers run in textual
        // order. Position i of dbNames and intValues maps to enums[i].
        for (int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The int is turned into a string key, so getEnumFromIntValue must build its key the
            // same way, with intValue + "".
            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    /**
     * Returns the class's own array, not a copy, so callers must treat it as read-only.
     */
    public static final TimezoneEnum[] getEnums() {
        return enums;
    }

    /**
     * The same shared array that the drop-down uses for its values and that filled dbNameToEnum,
     * so changing it breaks the pairing with labels and maps.
     */
    public static final String[] getDbNames() {
        return dbNames;
    }

    /**
     * Shared array returned directly, as with getDbNames.
     */
    public static final int[] getIntValues() {
        return intValues;
    }

    /** 
     * This method returns an enum either by looking up the dbName or, when the
     * dbName has no comma, by treating it as an offset in hours.
     * 
     * @param dbName String 
     * @return TimezoneEnum
     */
    public static final TimezoneEnum getEnumFromDbName(String dbName) {
        // Stays null unless a lookup succeeds, and null at the end turns into an exception rather
        // than a null result.
        TimezoneEnum timezone = null;
        try {
            // A value with no comma is taken as a whole number of hours. A value with a comma, or
            // one that checkString yields as null, goes straight to the map lookup instead.
            if (StringUtils.checkString(dbName, null) != null && dbName.indexOf(",") == -1) {
                // Try the hour offset look up
                TimezoneEnum[] enums = getEnums();
                // First match in array order wins. "5" becomes 300 minutes and yields "44,300",
                // and "-3" becomes -180 and yields "18,-180". There is no map fallback when no
                // offset matches, so "14" (840 minutes) ends in the exception below.
                for (int i = 0; i < enums.length; ++i) {
                    TimezoneEnum te = enums[i];
                    // Integer.parseInt(dbName) runs inside the loop, so text such as "5.5" or
                    // "GMT" throws NumberFormatException on the first pass and is handled by the
                    // catch below.
                    if (Integer.parseInt(te.getOffset()) ==
                        Integer.parseInt(dbName) * 60) {
                        timezone = te;
                        break;
                    }
                }
            } else {
                // Do the regular db name look up
                timezone = (TimezoneEnum) dbNameToEnum.get(dbName);
            }
        } catch (NumberFormatException e) {
            // Retries the text as a plain db name. Text without a comma matches no key in
            // dbNameToEnum, so this normally ends with timezone still null and the exception
            // below.
            timezone = (TimezoneEnum) dbNameToEnum.get(dbName);
        }
        // Every miss lands here, whether the hour scan found nothing, the map had no key or the
        // text would not parse. The method never returns null.
        if (timezone == null) {
            throw new common.error.AustinException("Can't find the TimezoneEnum with the dbName '" + dbName + "'");
        }
        return timezone;
    }

    /**
     * Unlike getEnumFromDbName, this returns null for a value outside 0 to 72 instead of throwing,
     * because a HashMap returns null for a missing key.
     */
    public static final TimezoneEnum getEnumFromIntValue(int intValue) {
        return (TimezoneEnum) intValueToEnum.get(intValue + "");
    }

    /**
     * One message per resource key, fetched with no arguments, in the same order as strIndices.
     * The labels therefore depend on whatever ctx.getMessage resolves, for example the context's
     * locale.
     */
    public static final String[] getStrValues(common.context.AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Compares each localized label in order with String.equals, so the match is exact and
     * case-sensitive. The first equal label decides, and a label produced through a different
     * context may not match.
     */
    public static final TimezoneEnum getEnumFromStrValue(common.context.AustinContext ctx,
                                                         String strName) throws common.error.AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // When no label matches, the error text is itself localized through ctx, with the searched
        // string passed as the message argument.
        throw new common.error.AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strName}));
    }

    // "43,240" is the db name stored for +4:30 before its offset became 270 minutes.
    static {
        // Runs after the first static block, so it adds a 74th key to dbNameToEnum without
        // touching intValueToEnum. getEnumFromDbName("43,240") then returns the same object as
        // "43,270", but that object's getOffset still gives "270", and getDBNameFromRawOffset
        // never returns "43,240".
        dbNameToEnum.put("43,240", P00430_ENUM);
    }
}
