/*
 * Turns a date string from one pattern and locale into another. _init takes three to five child
 * operations: the date, the source pattern, the source locale, then an optional target pattern and
 * target locale. _invoke evaluates them and fills each missing value, either from the script
 * context or from a fixed constant. It then parses with DateUtils and formats with
 * SimpleDateFormat. Any parse or format failure becomes an AustinException that carries a
 * localized invalid-format message naming the input.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.locale.ResourceList;
import common.util.DateUtils;
import common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ReformatDateOperation extends COperation
{
  public static final String copyright =
    "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/ReformatDateOperation.java#1 $";
  private static final String cvsTagName = "$Name$";

  IOperation m_iopOrigDate;
  IOperation m_iopOrigFormat;
  IOperation m_iopNewFormat;
  IOperation m_iopOrigLocale;
  IOperation m_iopNewLocale;

  protected void _init(ArrayList al)
    throws  AustinException
  {
    m_iopOrigDate = (IOperation) al.get(0);
    m_iopOrigFormat = (IOperation) al.get(1);
    // The argument order differs from the field order. Index 2 is the source locale, and the
    // target pattern and locale come after it.
    m_iopOrigLocale = (IOperation) al.get(2);
    if (al.size() > 3) m_iopNewFormat = (IOperation) al.get(3);
    if (al.size() > 4) m_iopNewLocale = (IOperation) al.get(4);
  }

  protected Object _invoke(HashMap hmContext)
    throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    String sOrigDate = (String) (m_iopOrigDate!=null?m_iopOrigDate.invoke(hmContext):null);
    String sPattern = (String) (m_iopOrigFormat!=null?m_iopOrigFormat.invoke(hmContext):null);
    Locale sLocale = (Locale) (m_iopOrigLocale!=null?m_iopOrigLocale.invoke(hmContext):null);
    String cPattern = (String) (m_iopNewFormat!=null?m_iopNewFormat.invoke(hmContext):null);
    Locale cLocale = (Locale) (m_iopNewLocale!=null?m_iopNewLocale.invoke(hmContext):null);

    // When checkString yields null for the date input, nothing is parsed and null is returned.
    if (StringUtils.checkString(sOrigDate, null) == null)
    {
      return null;
    }

    if (sLocale == null)
    {
      sLocale = ctx.getLocaleContext().getLocale();
    }

    if (sPattern == null)
    {
      // The source pattern falls back to the user's date-time output format setting for the
      // default instance. If that setting gives nothing, it falls back again to "dd-MM-yyyy
      // HH:mm:ss".
      sPattern = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(
          UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE"), "dd-MM-yyyy HH:mm:ss");
    }

    if (cPattern == null)
    {
      // The default target pattern is the layout that java.util.Date.toString prints.
      cPattern = "EEE MMM dd HH:mm:ss zzz yyyy";
    }

    if (cLocale == null)
    {
      // Defaulting to US keeps default day and month names in English whatever the user's locale
      // is.
      cLocale =  Locale.US;
    }
    
    // A formatter is built on each call, so no SimpleDateFormat instance is shared between
    // invocations.
    SimpleDateFormat sdfNewFormat = new SimpleDateFormat(cPattern, cLocale);

    Date dOrigDate = null;
    String sNewDate = "";
    try
    {
      dOrigDate = DateUtils.parseDate(sOrigDate, sPattern, sLocale, true);
      sNewDate = sdfNewFormat.format(dOrigDate);
      return sNewDate;
    }
    catch (Exception e)
    {
      throw new AustinException(ctx.getMessage(ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT, new Object[] { sOrigDate }), e);
    }
  }
}
