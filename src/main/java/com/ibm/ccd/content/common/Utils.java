/*
 * Static helpers for attribute values. containsInUpdateableType maps a database type name to its
 * basic type and checks it against a fixed set. parsePath splits a delimited value into tokens and
 * runs each accepted token through parseValue. It then rejoins the tokens with the same delimiter.
 * parseValue rewrites a value by the node's attribute type: numbers and currency are parsed in the
 * user's locale, and dates are reformatted.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.util.AustinTokenizer;
import common.util.DateUtils;
import common.util.NumberUtils;
import common.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils
{
    public final static String copyright =
        "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/common/Utils.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Is the type s in the updateabe type
     * @param type
     * @return boolean
     */
    public static boolean containsInUpdateableType(String type)
    {
        boolean result = false;
        // Only the seven listed type numbers give true; any other basic type, such as DATE, falls
        // to default and gives false.
        BasicTypeEnum enum_type = BasicTypeEnum.getEnumFromDbName(type);
        // type numbers of the updateable basic types
        switch(enum_type.num)
        {
            case BasicTypeEnum.CURRENCY:
            case BasicTypeEnum.FLAG:
            case BasicTypeEnum.INTEGER:
            case BasicTypeEnum.NUMBER:
            case BasicTypeEnum.NUMBER_ENUMERATION:
            case BasicTypeEnum.STRING:
            case BasicTypeEnum.STRING_ENUMERATION:
                result = true;
                break;    
            default:
                result = false;
                break;
        }

        return result;
    }
    public static String parsePath(AustinContext ctx, INode m_node, String value, String delimiter)
    {
        StringBuffer str = new StringBuffer();
        AustinTokenizer atok = new AustinTokenizer(value, delimiter);
        // The token count is kept so the delimiter is added only between tokens. For "a/b/c" with
        // "/", count is 3, so a delimiter follows tokens 0 and 1 but not token 2.
        int count = atok.countTokens();
        int i = 0;
        while(atok.hasMoreTokens())
        {
            String returnValue = atok.nextToken();

            // A token for which StringUtils.checkString returns null is appended unchanged,
            // without parsing.
            if(StringUtils.checkString(returnValue,
                                null,
                                true) != null)
            {
                returnValue = parseValue(m_node, returnValue, ctx);
            }
            
            str.append(returnValue);
            if(i != count-1)
                str.append(delimiter);
            i++;
        }
        return str.toString();
    }
    
    public static String parseValue(INode m_node, String returnValue, AustinContext ctx)
    {
        // numeric types are normalized, date values are reformatted
        if (m_node.getAttrType().num == BasicTypeEnum.NUMBER || m_node.getAttrType().num == BasicTypeEnum.CURRENCY)            
        {
           try
           {
               // The number is parsed with the user's locale and written back through
               // String.valueOf, so the result no longer depends on that locale.
               returnValue = String.valueOf(NumberUtils.parseNumber(
                       returnValue,
                       null,
                       ctx.getLocaleContext().getLocale()));
           }
           catch (ParseException e)
           {
               // A value that cannot be parsed fails the whole call, wrapped in AustinException.
               throw new AustinException(e);
           }

        } else if (m_node.getAttrType().num == BasicTypeEnum.DATE)
        {
           // This is the user's date-time output setting, or "dd-MM-yyyy HH:mm:ss" when
           // checkString rejects it.
           String dateTimeOutput = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE"),
            "dd-MM-yyyy HH:mm:ss");
           try
           {
                   Date date = DateUtils.parseDate(returnValue,
                       dateTimeOutput,
                       ctx.getLocaleContext().getLocale(), true);                   
                   // Locale.US keeps day and month names in English whatever the user's locale is.
                   SimpleDateFormat JavaToString = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy",
                           Locale.US);
                   returnValue = JavaToString.format(date);
           }
           catch (ParseException e)
           {
               throw new AustinException(e);
           }
        }
        // Values of any other attribute type are returned as given.
        return returnValue;        
    }
}
