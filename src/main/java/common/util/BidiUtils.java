package common.util;

import com.ibm.bidiTools.bdlayout.BidiFlag;
import com.ibm.bidiTools.bdlayout.BidiFlagSet;
import com.ibm.bidiTools.bdlayout.BidiText;

import common.enum_.gen.BidiNumShapesEnum;
import common.enum_.gen.BidiOrientationEnum;
import common.enum_.gen.BidiSwapEnum;
import common.enum_.gen.BidiTextShapesEnum;
import common.enum_.gen.BidiTypeOfTextEnum;
import common.error.AustinException;

public class BidiUtils {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_1/main/src/java/common/selectBeans/BidiUtils.java#1 $";
    private static final String cvsTagName = "$Name$";
    
    /**
     * convert bi-di string  
     *  
     * @param srcStr -- the source string to convert
     * @param operateType -- the conversion type, either import or export
     * @param typeOfText -- the bi-di configuration field
     * @param orientation -- the bi-di configuration field
     * @param swap -- the bi-di configuration field
     * @param numShapes -- the bi-di configuration field
     * @param textShapes -- the bi-di configuration field
     * @return the converted string, or the source string if no bi-di field is set
     */
    public static String bidiTransform(String srcStr, 
                                       String operateType, 
                                       String typeOfText, 
                                       String orientation,
                                       String swap, 
                                       String numShapes, 
                                       String textShapes)
    {
        // A null source stays null whatever the bidi settings are.
        if (srcStr == null) return null;
        // If all five settings are null the text is returned unchanged; if any one is set, the
        // rest take the defaults below.
        boolean needBidiSupport = needBidiSupport(numShapes, orientation, swap, textShapes, typeOfText);
        if (needBidiSupport)
        {
            if (typeOfText == null) {
                typeOfText = BidiTypeOfTextEnum.IMPLICIT_ENUM.db;
            }
            if (orientation == null) {
                orientation = BidiOrientationEnum.LTR_ENUM.db;
            }
            if (swap == null) {
                swap = BidiSwapEnum.YES_ENUM.db;
            }
            if (numShapes == null) {
                numShapes = BidiNumShapesEnum.NOMINAL_ENUM.db;
            }
            if (textShapes == null) {
                textShapes = BidiTextShapesEnum.NOMINAL_ENUM.db;
            }
            // Each setting must match one of its enum db values exactly, or the matching get
            // method throws AustinException.
            BidiFlagSet flag = new BidiFlagSet(getTypeOfText(typeOfText), getOrientation(orientation), getSwap(swap),
                    getNumShapes(numShapes), getTextShapes(textShapes));
            BidiFlagSet defaultFlag = new BidiFlagSet();
            BidiFlagSet srcFlag = null;
            BidiFlagSet destFlag = null;
            // IMPORT turns text in the configured layout into the library default layout; EXPORT
            // does the reverse.
            if ("IMPORT".equals(operateType))
            {
                srcFlag = flag;
                destFlag = defaultFlag;
            }
            else if("EXPORT".equals(operateType))
            {
                srcFlag = defaultFlag;
                destFlag = flag;
            }
            BidiText src = new BidiText(srcFlag,srcStr);
            BidiText dest = src.transform(destFlag);
            return dest.toString();
        } 
        return srcStr;
    }
    
    /**
     * determine whether we should do bi-directional transformation
     * if any of  bi-direction config values is not null, then we should transform.  
     * @param numShapes -- the bi-di configuration field
     * @param orientation -- the bi-di configuration field
     * @param swap -- the bi-di configuration field
     * @param textShapes -- the bi-di configuration field
     * @param typeOfText -- the bi-di configuration field
     * @return true if any of the fields is set
     */
    public static boolean needBidiSupport(String numShapes, String orientation, String swap, String textShapes, String typeOfText)
    {
        // Empty strings count as set here, so they reach the converters and fail there.
        if (numShapes == null && orientation == null && swap == null && textShapes == null && typeOfText == null) {
            return false;
        } 
        return true;
    }
    
    /**
     * convert AUSTIN type of text value to a flag understandable by the bi-di translator lib 
     * @param typeOfText
     * @return the matching bi-di flag
     */
    public static BidiFlag getTypeOfText(String typeOfText)
    {
        if (BidiTypeOfTextEnum.IMPLICIT_ENUM.db.equals(typeOfText))
        {
            return BidiFlag.TYPE_IMPLICIT;
        }
        else if (BidiTypeOfTextEnum.VISUAL_ENUM.db.equals(typeOfText))
        {
            return BidiFlag.TYPE_VISUAL;
        }
        else throw new AustinException("wrong value of type of text '" + typeOfText + "'");
    }
    
    /**
     * convert AUSTIN orientation value to a flag understandable by the bi-di translator lib 
     * @param orientation
     * @return the matching bi-di flag
     */
    public static BidiFlag getOrientation(String orientation)
    {
        if (BidiOrientationEnum.LTR_ENUM.db.equals(orientation))
        {
            return BidiFlag.ORIENTATION_LTR;
        }
        else if (BidiOrientationEnum.RTL_ENUM.db.equals(orientation))
        {
            return BidiFlag.ORIENTATION_RTL;
        } 
        else if (BidiOrientationEnum.CONTEXTUAL_LTR_ENUM.db.equals(orientation))
        {
            return BidiFlag.ORIENTATION_CONTEXT_LTR;
        }
        else if (BidiOrientationEnum.CONTEXTUAL_RTL_ENUM.db.equals(orientation))
        {
            return BidiFlag.ORIENTATION_CONTEXT_RTL;
        } 
        else throw new AustinException("wrong value of orientation '" + orientation + "'");
    }
    
    /**
     * convert AUSTIN 'swap' value to a flag understandable by the bi-di translator lib 
     * @param swap
     * @return the matching bi-di flag
     */
    public static BidiFlag getSwap(String swap)
    {
        if (BidiSwapEnum.NO_ENUM.db.equals(swap))
        {
            return BidiFlag.SWAP_NO;
        }
        else if (BidiSwapEnum.YES_ENUM.db.equals(swap))
        {
            return BidiFlag.SWAP_YES;
        }
        else throw new AustinException("wrong value of  swap '" + swap + "'");
    }
    
    /**
     * convert AUSTIN number shapes value to a flag understandable by the bi-di translator lib 
     * @param numShapes
     * @return the matching bi-di flag
     */
    public static BidiFlag getNumShapes(String numShapes)
    {
        if (BidiNumShapesEnum.NATIONAL_ENUM.db.equals(numShapes))
        {
            return BidiFlag.NUMERALS_NATIONAL;
        }
        else if (BidiNumShapesEnum.NOMINAL_ENUM.db.equals(numShapes))
        {
            return BidiFlag.NUMERALS_NOMINAL;
        }
        else if (BidiNumShapesEnum.CONTEXTUAL_ENUM.db.equals(numShapes))
        {
            return BidiFlag.NUMERALS_CONTEXTUAL;
        } 
        else if (BidiNumShapesEnum.ANY_ENUM.db.equals(numShapes))
        {
            return BidiFlag.NUMERALS_ANY;
        }
        else throw new AustinException("wrong value of num shapes '" + numShapes + "'");
    }
    
    /**
     * convert AUSTIN text shapes value to a flag understandable by the bi-di translator lib 
     * @param textShapes
     * @return the matching bi-di flag
     */
    public static BidiFlag getTextShapes(String textShapes)
    {
        if (BidiTextShapesEnum.FINAL_ENUM.db.equals(textShapes))
        {
            return BidiFlag.TEXT_FINAL;
        }
        else if (BidiTextShapesEnum.INITIAL_ENUM.db.equals(textShapes))
        {
            return BidiFlag.TEXT_INITIAL;
        }
        else if (BidiTextShapesEnum.MIDDLE_ENUM.db.equals(textShapes))
        {
            return BidiFlag.TEXT_MIDDLE;
        }
        else if (BidiTextShapesEnum.NOMINAL_ENUM.db.equals(textShapes))
        {
            return BidiFlag.TEXT_NOMINAL;
        }
        else if (BidiTextShapesEnum.SHAPED_ENUM.db.equals(textShapes))
        {
            return BidiFlag.TEXT_SHAPED;
        }
        else if (BidiTextShapesEnum.ISOLATED_ENUM.db.equals(textShapes))
        {
            return BidiFlag.TEXT_ISOLATED;
        }
        else throw new AustinException("wrong value of text shapes '" + textShapes + "'");
    }
}
