/*
 * Builds HTML form controls and read-only HTML fragments for attribute values, choosing the output
 * by the numeric code of a BasicTypeEnum. getPredicateWidgetForType builds the drop-down of search
 * operators for a type, getInputWidget builds the editable control for the requested view mode,
 * and getViewWidget renders a value as display markup. The binary and image branches of the input
 * and view paths both call getImageBaseURL, which caches a per-directory document store URL in the
 * user's session. The two private escape helpers encode values before they are embedded in HTML
 * attributes and in double-quoted JavaScript strings.
 */
package common.view;

import com.ibm.ccd.content.controls.LookupTableEntryInputCtrl;
import com.ibm.ccd.element.common.AttrValue;

import common.context.AustinContext;
import common.context.interfaces.ISessionContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.TimezoneEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.FileUtils;
import common.util.StringUtils;
import common.web.webobjects.WebWidgetRenderer;
import common.web.webobjects.controls.BinaryInputCtrl;
import common.web.webobjects.controls.CheckboxInputCtrl;
import common.web.webobjects.controls.CurrencyInputCtrl;
import common.web.webobjects.controls.DateInputCtrl;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.SelectInputCtrl;
import common.web.webobjects.controls.TextInputCtrl;
import common.web.webobjects.controls.URLInputCtrl;

import java.util.Date;

public class HTMLWidget {
    public static final String copyright              = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Used only to warn when a predicate type has no matching DB type and to log date parse
     * failures in getViewWidget.
     */
    private static Logger       logger                 = Logger.getLogger(
                                                           HTMLWidget.class.getName());

    /**
     * Named values for the addEmpty argument of getPredicateWidgetForType; true appends the EMPTY
     * operator as the last option where the type allows it.
     */
    public static boolean       ADD_IS_EMPTY_SELECT    = true;
    public static boolean       DONT_ADD_IS_EMPTY_SELECT = false;

    /**
     * Session key prefix; de.str is appended so each directory gets its own cached entry, e.g.
     * prefix plus "images" gives a separate key from prefix plus "files".
     */
    private static String       CMP_DOC_STORE_URL      = "doc_store_url";

    /**
     * View modes accepted by getInputWidget; any other value is reported through
     * Assertion.fellThroughSwitch before a control is built.
     */
    public static int           EDIT_VIEW              = 0;
    public static int           AGG_SEARCH_VIEW        = 1;
    public static int           BULK_VIEW              = 2;

    private static String       CURRENCY_SYMBOL        = "$";

    /**
     * Returns the document store base URL, cached in the session after the first lookup.
     */
    public static String getImageBaseURL( AustinContext ctx, DirectoriesEnum de)
          throws AustinException {
        // A null result means nothing is cached for this directory yet in this session, so the URL
        // is computed once and stored; later calls in the same session return the stored string
        // unchanged.
        ISessionContext sc = ctx.getSessionContext();
        String docStoreBaseURL = (String) sc.getFromSession(CMP_DOC_STORE_URL + de.str);
        if (null == docStoreBaseURL) {
            GenSecCmpCompany cmpInfo = GenSecCmpCompanyTable.getById(ctx, ctx
                  .getCompanyId());
            cmpInfo.getDirectory();
            // The base URL is derived from the context's current company id and the directory
            // string, then saved under the same per-directory key that was read above.
            docStoreBaseURL = FileUtils.getWebDirOffSupplierBase(ctx, ctx
                  .getCompanyId(), de.str);
            sc.saveIntoSession(CMP_DOC_STORE_URL + de.str, docStoreBaseURL);
        }
        return docStoreBaseURL;
    }

    /**
     * Returns a select of search operators for the type with predValue preselected, or null when
     * no operator list fits. FLAG, CATEGORY, RELATIONSHIP and TIMEZONE are matched on the basic
     * type first; every other type is mapped to its DB type, so INTEGER and NUMBER basic types
     * reach the numeric branch through that mapping.
     */
    public static SelectInputCtrl getPredicateWidgetForType( AustinContext ctx,
          BasicTypeEnum type, String predName, String predValue, boolean addEmpty) {
        SelectInputCtrl res = null;

        // Types handled before the DB type lookup
        if (type.num == BasicTypeEnum.FLAG)
            res = new SelectInputCtrl( ctx, predName, addEmpty ? new String[] {
                  SearchPredicateEnum.EXACT_MATCH_ENUM.toString(ctx),
                  SearchPredicateEnum.EMPTY_ENUM.toString(ctx) }
                  : new String[] { SearchPredicateEnum.EXACT_MATCH_ENUM
                        .toString(ctx) });
        else if (type.num == BasicTypeEnum.CATEGORY)
            res = new SelectInputCtrl( ctx, predName, addEmpty ? new
                  String[] { SearchPredicateEnum.BEGINS_WITH_ENUM.toString(ctx),
                        SearchPredicateEnum.CONTAINS_ENUM.toString(ctx),
                        SearchPredicateEnum.ENDS_WITH_ENUM.toString(ctx),
                        SearchPredicateEnum.EXACT_MATCH_ENUM.toString(ctx),
                        SearchPredicateEnum.EMPTY_ENUM.toString(ctx) }
                  : new String[] { SearchPredicateEnum.BEGINS_WITH_ENUM
                        .toString(ctx), SearchPredicateEnum.CONTAINS_ENUM
                        .toString(ctx), SearchPredicateEnum.ENDS_WITH_ENUM
                        .toString(ctx),
                        SearchPredicateEnum.EXACT_MATCH_ENUM.toString(ctx) });
        else if (type.num == BasicTypeEnum.RELATIONSHIP)
            // We disallow "contains" and "begins w/"
            res = new SelectInputCtrl(ctx, predName, addEmpty ? new String[] {
                  SearchPredicateEnum.EXACT_MATCH_ENUM.toString(ctx),
                  SearchPredicateEnum.EMPTY_ENUM.toString(ctx) }
                  : new String[] { SearchPredicateEnum.EXACT_MATCH_ENUM
                        .toString(ctx) });
        else if (type.num == BasicTypeEnum.TIMEZONE)
            // Only exact match is offered
            res = new SelectInputCtrl(ctx, predName,
                  new String[] { SearchPredicateEnum.EXACT_MATCH_ENUM
                        .toString(ctx) });
        else
            switch (AttrValue.getDbTypeFor(type).num) {
            // Numeric types get comparison operators; with addEmpty the list has six entries
            // ending in EMPTY, without it five.
            case DbTypeEnum.NUMBER:
            case DbTypeEnum.INTEGER:
                res = new SelectInputCtrl( ctx, predName, addEmpty ? new String[] {
                      SearchPredicateEnum.EQ_ENUM.toString(ctx),
                      SearchPredicateEnum.LE_ENUM.toString(ctx),
                      SearchPredicateEnum.GE_ENUM.toString(ctx),
                      SearchPredicateEnum.LT_ENUM.toString(ctx),
                      SearchPredicateEnum.GT_ENUM.toString(ctx),
                      SearchPredicateEnum.EMPTY_ENUM.toString(ctx) }
                      : new String[] { SearchPredicateEnum.EQ_ENUM.toString(ctx),
                            SearchPredicateEnum.LE_ENUM.toString(ctx),
                            SearchPredicateEnum.GE_ENUM.toString(ctx),
                            SearchPredicateEnum.LT_ENUM.toString(ctx),
                            SearchPredicateEnum.GT_ENUM.toString(ctx) });
                break;
            // Text columns get the same four string operators as CATEGORY, plus EMPTY only when
            // addEmpty is true.
            case DbTypeEnum.VARCHAR2:
                res = new SelectInputCtrl( ctx, predName, addEmpty ? new
                      String[] { SearchPredicateEnum.BEGINS_WITH_ENUM
                            .toString(ctx),
                            SearchPredicateEnum.CONTAINS_ENUM.toString(ctx),
                            SearchPredicateEnum.ENDS_WITH_ENUM.toString(ctx),
                            SearchPredicateEnum.EXACT_MATCH_ENUM.toString(ctx),
                            SearchPredicateEnum.EMPTY_ENUM.toString(ctx) }
                      : new String[] { SearchPredicateEnum.BEGINS_WITH_ENUM
                            .toString(ctx),
                            SearchPredicateEnum.CONTAINS_ENUM.toString(ctx),
                            SearchPredicateEnum.ENDS_WITH_ENUM.toString(ctx),
                            SearchPredicateEnum.EXACT_MATCH_ENUM.toString(ctx) });
                break;
            // Dates ignore addEmpty and always include EMPTY as the fourth option.
            case DbTypeEnum.DATE:
                res = new SelectInputCtrl( ctx, predName,
                      new String[] { SearchPredicateEnum.AFTER_ENUM.toString(ctx),
                            SearchPredicateEnum.BEFORE_ENUM.toString(ctx),
                            SearchPredicateEnum.EXACT_DATE_ENUM.toString(ctx),
                            SearchPredicateEnum.EMPTY_ENUM.toString(ctx) });
                break;
            // Unmatched DB types yield null, so callers must handle a missing widget.
            default:
                logger.warn("Fell through switch [type:" + type + "]");
                res = null;
                break;
            }
        // The preselected operator is applied only when a control was built, avoiding a call on
        // null.
        if (null != res)
            res.setValue(predValue);
        return res;
    }

    /**
     * Delegates with no lookup table name and a maxLength of 0, which leaves text controls without
     * a maximum length.
     */
    public static InputCtrl getInputWidget( AustinContext ctx,
          BasicTypeEnum type, String formName, String name, String value,
          int length, String[] values, int iViewType, DirectoriesEnum de)
          throws AustinException {
        return getInputWidget(ctx, type, formName, name, value, length, values,
              iViewType, de, null, 0);
    }

    /**
     * Delegates with maxLength 0, so no maximum length is set.
     */
    public static InputCtrl getInputWidget( AustinContext ctx,
          BasicTypeEnum type, String formName, String name, String value,
          int length, String[] values, int iViewType, DirectoriesEnum de,
          String lkpTableName) throws AustinException {
        return getInputWidget(ctx, type, formName, name, value, length, values,
              iViewType, de, lkpTableName, 0);
    }

    /**
     * @param iViewType
     *            Type of view required i.e. HTMLWidget.EDIT_VIEW,
     *            HTMLWidget.AGG_SEARCH_VIEW or HTMLWidget.BULK_VIEW
     */
    public static InputCtrl getInputWidget( AustinContext ctx,
          BasicTypeEnum type, String formName, String name, String value,
          int length, String[] values, int iViewType, DirectoriesEnum de,
          String lkpTableName, int maxLength) throws AustinException {
        if (iViewType != HTMLWidget.EDIT_VIEW
              && iViewType != HTMLWidget.AGG_SEARCH_VIEW
              && iViewType != HTMLWidget.BULK_VIEW)
            Assertion.fellThroughSwitch(iViewType);

        InputCtrl res;
        switch (type.num) {
        // In edit and bulk views binary and image types get an upload control that needs the image
        // base URL, which may query the company table on its first use in a session; aggregate
        // search gets a plain text box 40 wide.
        case BasicTypeEnum.BINARY:
        case BasicTypeEnum.IMAGE:
        case BasicTypeEnum.THUMBNAIL_IMAGE:
            if (iViewType == HTMLWidget.EDIT_VIEW
                  || iViewType == HTMLWidget.BULK_VIEW)
                res = new BinaryInputCtrl(ctx, type, name, value, HTMLWidget
                      .getImageBaseURL(ctx, de), formName, de.str);
            else
                res = new TextInputCtrl(ctx, name, value, 40);
            break;
        // URL-like types get a URL control only in edit and bulk views; search again falls back to
        // a 40-wide text box.
        case BasicTypeEnum.IMAGE_URL:
        case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
        case BasicTypeEnum.URL:
            if (iViewType == HTMLWidget.EDIT_VIEW
                  || iViewType == HTMLWidget.BULK_VIEW)
                res = new URLInputCtrl(ctx, name, value, null, formName);
            else
                res = new TextInputCtrl(ctx, name, value, 40);
            break;
        case BasicTypeEnum.CATEGORY:
            res = new TextInputCtrl(ctx, name, value, 40);
            break;
        case BasicTypeEnum.FLAG:
            res = makeCheckboxWidget(ctx, name, value, "");
            break;
        case BasicTypeEnum.INTEGER:
            res = new TextInputCtrl(ctx, name, WebWidgetRenderer.formatAsInteger(value), 20);
            break;
        // Without a table name the values array feeds a plain select; with one, a lookup-table
        // control is built from it. The value is set afterward on either kind.
        case BasicTypeEnum.LOOKUP_TABLE:
            if (null == lkpTableName)
                res = new SelectInputCtrl( ctx, name, values);
            else
                res = LookupTableEntryInputCtrl.newCtrl(
                    ctx, lkpTableName, formName, name, values, false);
            res.setValue(value);
            break;
        case BasicTypeEnum.PASSWORD:
            res = new TextInputCtrl(ctx, name, value, length, true);
            break;
        case BasicTypeEnum.STRING:
            res = new TextInputCtrl(ctx, name, value, length);
            break;
        // The control is created empty and then initialised with the DB-format date string as a
        // single-element array.
        case BasicTypeEnum.DATE:
            res = new DateInputCtrl(ctx, name, null);
            res.init(new String[] { value } ); // Set to date gotten from DB
            break;
        case BasicTypeEnum.TIMEZONE:
            res = TimezoneEnum.newDropDown(ctx, name, value);
            break;
        case BasicTypeEnum.CURRENCY:
        case BasicTypeEnum.NUMBER:
            res = new TextInputCtrl(ctx, name, value, 20);
            break;
        // Sequence values are shown as formatted integers and disabled so the user cannot edit
        // them.
        case BasicTypeEnum.SEQUENCE:
            TextInputCtrl txtCtrl = new TextInputCtrl(ctx, name, WebWidgetRenderer.formatAsInteger(value), 40);
            txtCtrl.setDisabled(true); // Can't alter
            res = txtCtrl;
            break;
        case BasicTypeEnum.NUMBER_ENUMERATION:
        case BasicTypeEnum.STRING_ENUMERATION:
            // Enumerations become a select over the supplied values with the current value
            // preselected.
            res = new SelectInputCtrl(ctx, name, values);
            ((SelectInputCtrl) res).setValue(value);
            break;
        case BasicTypeEnum.LONG_TEXT:
            res = new TextInputCtrl(ctx, name, value, length);
            break;
        // Unhandled types return null; the maxLength step below then skips it.
        default:
            res = null;
        }
        // maxLength applies only to results that are TextInputCtrl, such as STRING, PASSWORD,
        // LONG_TEXT and the search fallbacks; a value of 0 or less leaves the control unchanged.
        if (null != res && res instanceof TextInputCtrl && maxLength > 0)
            ((TextInputCtrl)res).setMaxLength(maxLength);
        return res;
    }

    /**
     * The box is checked only when value equals "true" in any case, so "YES" stays unchecked here
     * even though getViewWidget shows it as checked. A checked box submits "TRUE". checkboxTitle
     * is not used in the body.
     */
    private static CheckboxInputCtrl makeCheckboxWidget( AustinContext ctx,
          String name, String value, String checkboxTitle) {
        boolean isChecked = false;
        if (null != value && value.toUpperCase().equals("TRUE"))
            isChecked = true;
        return new CheckboxInputCtrl(ctx, name, "TRUE", isChecked);
    }

    /**
     * Default precision
     */
    public static String getViewWidget( AustinContext ctx, BasicTypeEnum type,
          String value, String extra, DirectoriesEnum de)
          throws AustinException {
        return getViewWidget(ctx, type, value, extra, de, 2);
    }

    /**
     * Returns an HTML fragment for the value, or null for unhandled types and for a null INTEGER
     * value. extra is inserted raw into the markup, so callers must pass well-formed attribute
     * text.
     */
    public static String getViewWidget( AustinContext ctx, BasicTypeEnum type,
          String value, String extra, DirectoriesEnum de, int precision)
          throws AustinException {
        String res;

        switch (type.num) {
        // A blank URL shows a localized message. Otherwise the URL is JavaScript-escaped inside
        // the popup call and HTML-escaped as the link text, because each context needs a different
        // encoding.
        case BasicTypeEnum.URL:
            if (null == StringUtils.checkString(value, null))
                res = ctx.getMessage(ResourceList.GENERAL_INFO_NO_URL, null);
            else
                res = "<a href='#' onclick='javascript:var image_win = openTrigoPopupWin(\""
                      + escapeJsString(value) + "\")' border='0'" + extra + ">"
                      + StringUtils.escapeForHTML(value) + "</a>";
            break;
        case BasicTypeEnum.CATEGORY:
            res = StringUtils.escapeForHTML(value);
            break;
        // Accepts "YES" or "TRUE" in any case as checked; the checkbox is always disabled, so it
        // is display-only.
        case BasicTypeEnum.FLAG:
            res = (null != value && ("YES".equals(value.toUpperCase()) || "TRUE"
                    .equals(value.toUpperCase())))
                  ? "<input type=checkbox " + extra + " checked disabled>"
                  : "<input type=checkbox " + extra + " disabled>";
            break;
        case BasicTypeEnum.IMAGE:
        case BasicTypeEnum.THUMBNAIL_IMAGE:
            // A blank value shows the no-image placeholder at 30x30. Otherwise src is the cached
            // base URL followed by the escaped file name, then a space and extra, all inside the
            // src quotes. onError swaps in the bad-image picture and appends the JS-escaped value
            // to its alt text.
            if (null == StringUtils.checkString(value, null)) // No image specified
                res = "<img alt=\""
                      + ctx.getImageAlt(ResourceList.COMMON_IMAGE_NO_IMAGE)
                      + "\" "
                      + " src=\""
                      + ctx.getImageSrc(ResourceList.COMMON_IMAGE_NO_IMAGE)
                      + "\" " + " border=0 align=absmiddle width=30 height=30>";
            else
                res = "<img alt=\""
                      + escapeHtmlAttribute(value)
                      + "\" "
                      + " src=\""
                      + getImageBaseURL(ctx, de)
                      + escapeHtmlAttribute(value)
                      + " "
                      + extra
                      + "\" "
                      + " border=0 align=absmiddle alt='[ "
                      + escapeHtmlAttribute(value)
                      + " ]' "
                      + " onError='this.src=\""
                      + ctx
                            .getImageSrc(ResourceList.COMMON_IMAGE_BAD_IMAGE)
                      + "\"" + ";this.alt=\""
                      + ctx
                            .getImageAlt(ResourceList.COMMON_IMAGE_BAD_IMAGE)
                      + ": " + escapeJsString(value) + "\"'>";
            break;
        // Unlike IMAGE, the value is itself the full image source, so no base URL is prefixed.
        case BasicTypeEnum.IMAGE_URL:
        case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
            if (null == StringUtils.checkString(value, null)) // No image specified
                res = "<img alt=\""
                      + ctx.getImageAlt(ResourceList.COMMON_IMAGE_NO_IMAGE)
                      + "\" "
                      + " src=\""
                      + ctx.getImageSrc(ResourceList.COMMON_IMAGE_NO_IMAGE)
                      + "\" " + " border=0 align=absmiddle width=30 height=30>";
            else
                res = "<img alt=\""
                      + escapeHtmlAttribute(value)
                      + "\" "
                      + " src=\""
                      + escapeHtmlAttribute(value)
                      + " "
                      + extra
                      + "\" "
                      + " border=0 align=absmiddle alt='[ "
                      + escapeHtmlAttribute(value)
                      + " ]' "
                      + " onError='this.src=\""
                      + ctx
                            .getImageSrc(ResourceList.COMMON_IMAGE_BAD_IMAGE)
                      + "\"; this.alt=\""
                      + ctx
                            .getImageAlt(ResourceList.COMMON_IMAGE_BAD_IMAGE)
                      + ": " + escapeJsString(value) + "\"'>";
            break;
        case BasicTypeEnum.CURRENCY:
            {
                // Formatted with the requested precision, e.g. 2 by default; an empty formatted
                // result stays "".
                String price = CurrencyInputCtrl.formatAsPrice(value, precision, ctx);
                res = "".equals(price) ? "" : price;
            }
            break;
        case BasicTypeEnum.NUMBER:
        case BasicTypeEnum.NUMBER_ENUMERATION:
            {
                // Plain numbers and number enumerations use precision formatting without the price
                // treatment.
                String num = CurrencyInputCtrl.formatAsPrecision(value, precision, ctx);
                res = "".equals(num) ? "" : num;
            }
            break;
        case BasicTypeEnum.LOOKUP_TABLE:
        case BasicTypeEnum.STRING_ENUMERATION:
            res = StringUtils.escapeForHTML(value);
            break;
        // Masks the value with one asterisk per character, e.g. "abc" becomes "***".
        case BasicTypeEnum.PASSWORD:
            res = StringUtils.padString("", value.length(), '*',
                  false);
            break;
        case BasicTypeEnum.BINARY:
            // An empty or missing binary value renders as ""; otherwise the stored name is
            // HTML-escaped.
            if (null == StringUtils.checkString(value, null))
                res = "";
            else
                res = StringUtils.escapeForHTML(value);
            break;
        case BasicTypeEnum.INTEGER:
            res = (null == value) ? null : StringUtils.escapeForHTML(value);
            break;
        case BasicTypeEnum.DATE:
            try {
                // Parses the DB date-time string and reformats it in the user's chosen format. On
                // any failure the raw value is shown instead and the error is logged.
                Date value_date = ctx.getDateContext().parseJava2DBDateTime(
                      value);
                res = ctx.getDateContext().formatDateAsUserSpecified(
                      value_date, false);
            }
            catch (Exception e1) {
                // Fall back to the raw value
                res = value;
                logger.error("parse error in HTMLWidget", e1);
            }
            break;
        case BasicTypeEnum.TIMEZONE:
            // A blank value renders as ""; otherwise the DB name is mapped to its timezone and
            // shown by its localized name.
            if (null == StringUtils.checkString(value, null, true))
                res = "";
            else
                res = TimezoneEnum.getEnumFromDbName(value).toString(ctx);
            break;
        case BasicTypeEnum.SEQUENCE:
            // The value is parsed as a long, so non-numeric text throws NumberFormatException; an
            // empty or null value renders as "".
            if (value != null && value.length() > 0)
                res = ctx.getLocaleContext().getFormatedValue(Long.parseLong(value), Integer.MAX_VALUE);
            else
                res = "";
            break;
        case BasicTypeEnum.STRING:
            // Escaping runs before the newline replacement so the inserted <BR> tags are not
            // escaped themselves.
            res = StringUtils.escapeForHTML(value);
            res = StringUtils.replaceString(res, "\n", "<BR>");
            break;
        default:
            res = null;
        }
        return res;
    }

    /**
     * Replaces the five characters that can break out of an HTML attribute or element, e.g. a"b
     * becomes a&quot;b. The buffer size is only an initial capacity, and it grows as entities are
     * added.
     */
    private static String escapeHtmlAttribute(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escapeJsString(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                  || (c >= '0' && c <= '9') || ".,_-/:?=".indexOf(c) >= 0)
                sb.append(c);
            else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++)
                    sb.append('0');
                sb.append(hex);
            }
        }
        return sb.toString();
    }
}
