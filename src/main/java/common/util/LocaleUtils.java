package common.util;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CurrencyEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.gendb.GenSecRatRoleAttributes;
import common.gendb.GenSecRatRoleAttributesTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.web.webobjects.Form;
import common.web.webobjects.JSEventHandler;
import common.web.webobjects.controls.SelectInputCtrl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * LocaleUtils presents various locale related operations.
 */
public class LocaleUtils
{
  /** The copyright notice. */
  public static final String copyright = "Licensed Material - Property of Sample Vendor" 
      + " , 5724-I68. (C) Copyright Sample Vendor. 2000, 2004 - All Rights Reserved." 
      + " US Government Users Restricted Rights - Use, duplication" 
      + " or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
  
  private static Logger logger = Logger.getLogger(LocaleUtils.class.getName());

  /**
   * Returns a predetermined string view of the locales selected for the user by
   * sending them to the following method in string csv format.
   * 
   * @param ctx
   * @param localeString
   * @return A predetermined string view of the locales selected for the user.
   * @throws AustinException
   */
  public static String viewLocalesForUserSetting(AustinContext ctx,
      String localeString) throws AustinException
  {
    // A null or empty string gives an empty set, so the display control then shows an empty list.
    Set userLocales = getLocalesFromCSVLocaleString(localeString);
    return getLocaleDisplayControl(ctx, userLocales);
  }

  /**
   * Returns a predetermined string view of the locales selected for the user.
   * 
   * @param ctx
   * @param formName
   * @param selectedLocaleString
   * @return A predetermined string view of the locales selected for the user.
   * @throws AustinException
   */
  public static String selectLocalesForUserSetting(AustinContext ctx,
      String formName, String selectedLocaleString) throws AustinException
  {
    // Only company locales are offered; selected locales outside that set are dropped by the
    // selection control.
    Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
    Set selectedLocales = getLocalesFromCSVLocaleString(selectedLocaleString);
    return getLocaleSelectionControl(ctx, companyLocales, selectedLocales,
        formName);
  }

  /**
   * view locale display
   * 
   * @param ctx
   * @param spec
   * @return String view by locale.
   * @throws AustinException
   */
  public static String viewLocalesForSpec(AustinContext ctx, ISpec spec)
      throws AustinException
  {
    Set specLocales = spec.getLocales(ctx);
    // Narrows the spec's locales to the company's current locales before display. This mutates the
    // set returned by the spec.
    specLocales.retainAll(ctx.getSecurityContext().getCompanyLocales());
    return getLocaleDisplayControl(ctx, specLocales);
  }

  public static String selectLocalesForSpec(AustinContext ctx, String formName,
      ISpec spec) throws AustinException
  {
    // The spec's locales are intersected with the company locales inside the selection control, on
    // a copy, so the spec's own set is not narrowed here.
    return getLocaleSelectionControl(ctx,
        ctx.getSecurityContext().getCompanyLocales(), spec.getLocales(ctx),
        formName);
  }

  /**
   * to handle locales for specs
   * 
   * @param request
   * @param spec
   */
  public static void handleLocalesForSpec(HttpServletRequest request,
      IMutableSpec spec)
  {
    // Null means the hidden field was not posted, and the spec's locale identifiers are left
    // untouched. An empty string still reaches the spec as an empty list.
    String selectedLocales = getSelectedLocales(request);
    if (null != selectedLocales)
    {
      // Add the LocaleIdentifiers to the specs.
      ArrayList locales_list = StringUtils.deserialize(selectedLocales, ",");
      spec
          .setAttributeValues(SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db,
              locales_list);
    }
  }

  /**
   * Get a list of specs that have any of the "locales" set as LocaleIdentifier.
   * 
   * @param ctx
   * @param locales
   * @return ArrayList of spec
   * @throws AustinException
   */
  private static ArrayList getSpecsWithLocales(AustinContext ctx, Set locales)
      throws AustinException
  {
    // Returning early avoids building an SQL IN clause with no values.
    if (locales.size() == 0)
    {
      return new ArrayList();
    }

    StringBuffer sb = new StringBuffer();

    // Locale values are quoted and escaped by getCSVLocaleStringForLocales(locales, true). The IN
    // list is handed to fixInStatementMaxExpression to keep it within the expression limit.
    sb.append("\n").append(
        "SELECT DISTINCT SPA_SPEC_ID \n" + "  FROM TCTG_SPA_SPEC_ATTRIBUTES \n" 
        + " WHERE SPA_COMPANY_ID = ").append(ctx.getCompanyId()).append("\n").append(
        "   AND SPA_NAME = '").append(
        "LOCALE_IDENTIFIER").append("' ").append("\n").append(
        "   AND ").append(
            DelimitedStringTools.fixInStatementMaxExpression("SPA_VALUE IN",
                getCSVLocaleStringForLocales(locales, true), false)).append(
            "\n").append("   AND SPA_NEXT_VERSION_ID =  ").append(
            999999999);

    String query = sb.toString();

    String[][] res = ctx.getDBContext().executeQuery(query);

    // One spec id per result row. The same version id used in the query is passed to the bulk
    // fetch, so both refer to the same spec version.
    int[] specIds = new int[res.length];

    for (int i = 0; i < res.length; i++)
    {
      specIds[i] = Integer.parseInt(res[i][0]);
    }

    return ctx.getCatalogMgr().bulkGetMutableSpecs(specIds,
        999999999);
  }

  /**
   * Get a list of specs that are localized
   * 
   * @param ctx
   * @return ArrayList of specs that are localized
   * @throws AustinException
   */
  public static ArrayList getLocalizedSpecNames(AustinContext ctx)
      throws AustinException
  {
    StringBuffer sb = new StringBuffer();

    // Joins attributes to specifications so that names, not ids, are returned. DISTINCT stops a
    // spec with several matching rows from appearing twice.
    sb.append("\n").append(
        "SELECT DISTINCT SPC_NAME \n" + "  FROM TCTG_SPA_SPEC_ATTRIBUTES, TCTG_SPC_SPECIFICATION \n" 
        + " WHERE SPA_COMPANY_ID = ").append(ctx.getCompanyId()).append("\n").append(
        "   AND SPA_NAME = '").append("LOCALIZED").append("' ").append("\n").append(
        "   AND SPA_VALUE = 'yes' ").append("\n").append(
        "   AND SPA_NEXT_VERSION_ID = ").append(999999999).append("\n").append(
        "   AND SPA_SPEC_ID = SPC_ID ");

    String query = sb.toString();

    String[][] res = ctx.getDBContext().executeQuery(query);

    ArrayList specNames = new ArrayList(res.length);

    for (int i = 0; i < res.length; i++)
    {
      specNames.add(res[i][0]);
    }

    return specNames;
  }

  /**
   * Get the locales for the User specified based on the Roles being applied.
   * 
   * @param ctx
   * @param ctg_id
   * @return Set of locales for the user corresponding to the catalog
   * @throws AustinException
   */
  public static Set getLocalesForUserForCatalog(AustinContext ctx, int ctg_id)
      throws AustinException
  {
    // Use all roles pertaining to the user.
    GenSecRolRole[] userRoles = ctx.getSecurityContext().getAllRolesForUser(ctx.getSecurityContext().getUserId());
    // Union of the locales of every role the user holds, then limited to the company's locales. No
    // roles gives an empty set.
    Set userLocales = new HashSet();
    for (int i = 0; i < userRoles.length; i++)
    {
      int roleId = userRoles[i].getRoleId();
      Set roleLocales = getRoleLocalesForCatalog(ctx, roleId, ctg_id);
      userLocales.addAll(roleLocales);
    }
    // A role may still list a locale that the company has since removed; this intersection hides
    // it.
    userLocales.retainAll(ctx.getSecurityContext().getCompanyLocales());
    return userLocales;
  }

  /**
   * Get the locales for the User specified based on the Roles being applied.
   * 
   * @param ctx
   * @param ctr_id
   * @return Set of locales for the user for the category tree
   * @throws AustinException
   */
  public static Set getLocalesForUserForCategoryTree(AustinContext ctx,
      int ctr_id) throws AustinException
  {
    // Use all roles pertaining to the user.
    GenSecRolRole[] userRoles = ctx.getSecurityContext().getAllRolesForUser(ctx.getSecurityContext().getUserId());
    // Same union-then-intersect rule as the catalog variant, using each role's category-tree
    // locales.
    Set userLocales = new HashSet();
    for (int i = 0; i < userRoles.length; i++)
    {
      int roleId = userRoles[i].getRoleId();
      Set roleLocales = getRoleLocalesForCategoryTree(ctx, roleId, ctr_id);
      userLocales.addAll(roleLocales);
    }
    userLocales.retainAll(ctx.getSecurityContext().getCompanyLocales());
    return userLocales;
  }

  /**
   * 
   * @param ctx
   * @param roleId
   * @param selectedLocales
   * @throws AustinException
   */
  public static void setRoleLocales(AustinContext ctx, int roleId,
      String selectedLocales) throws AustinException
  {
    // Stores the role's general ROLE_LOCALES attribute, which has no container suffix. This is the
    // fallback used by the catalog and category-tree lookups.
    setRoleLocales(ctx, roleId, selectedLocales, null);
    ctx.getSecurityContext().resetLocaleCache();
  }

  /**
   * 
   * @param ctx
   * @param roleId
   * @param roleAttrName
   * @throws AustinException
   */
  public static void deleteRoleLocales(AustinContext ctx, int roleId,
      String roleAttrName) throws AustinException
  {
    // Deletes only the attribute with this exact name, so the general and container-specific
    // entries are removed independently.
    GenSecRatRoleAttributesTable.delByCompanyIdRoleIdName(ctx, ctx.getCompanyId(), roleId, roleAttrName);
    ctx.getSecurityContext().resetLocaleCache();
  }

  /**
   * 
   * @param ctx
   * @param roleId
   * @param selectedLocales
   * @param container
   * @throws AustinException
   */
  public static void setRoleLocales(AustinContext ctx, int roleId,
      String selectedLocales, IContainer container) throws AustinException
  {
    // Attribute name per scope. For example, catalog 12 gives ROLE_LOCALES_CATALOG_12 and category
    // tree 7 gives ROLE_LOCALES_CATEGORY_TREE_7. Any other container type keeps the plain name.
    String name = "ROLE_LOCALES";
    if (container != null)
    {
      if (container instanceof ICatalog)
        name += "_CATALOG_" + container.getId();
      else if (container instanceof ICategoryTree)
        name += "_CATEGORY_TREE_" + container.getId();
    }
    // Round-tripping through a set normalises the string: it drops empty tokens and duplicates,
    // and order follows set iteration. For example, "fr_FR,,en_US,fr_FR" becomes the two locales
    // in some order. A null input becomes "".
    selectedLocales = getCSVLocaleStringForLocales(getLocalesFromCSVLocaleString(StringUtils.checkString(
        selectedLocales, "")));
    // Deleting first keeps at most one attribute row per role and name.
    deleteRoleLocales(ctx, roleId, name);
    // The normalised string is never null, so an attribute row is always inserted, possibly with
    // an empty value.
    if (null != selectedLocales)
    {
      GenSecRatRoleAttributes roleAttribute = new GenSecRatRoleAttributes(ctx.getCompanyId(), roleId, name,
          selectedLocales);
      GenSecRatRoleAttributesTable.insert(ctx, roleAttribute);
    }
    ctx.getSecurityContext().resetLocaleCache();
  }

  /**
   * 
   * @param ctx
   * @param roleId
   * @param ctg_id
   * @return Set of locales for the role for the catalog
   * @throws AustinException
   */
  public static Set getRoleLocalesForCatalog(AustinContext ctx, int roleId,
      int ctg_id) throws AustinException
  {
    // The catalog-specific attribute takes precedence; the general ROLE_LOCALES is read only when
    // none exists.
    GenSecRatRoleAttributes roleAttributes = GenSecRatRoleAttributesTable.getByCompanyIdRoleIdName(ctx, 
    		ctx.getCompanyId(), roleId, new StringBuffer().append("ROLE_LOCALES_CATALOG_")
        .append(ctg_id).toString());
    if (null == roleAttributes)
      roleAttributes = GenSecRatRoleAttributesTable.getByCompanyIdRoleIdName(ctx,
          ctx.getCompanyId(), roleId, "ROLE_LOCALES");
    Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
    // With no attribute at all, the role has an empty locale set.
    Set roleLocales = getLocalesFromCSVLocaleString(roleAttributes == null ? null : roleAttributes.getAttrValue());
    roleLocales.retainAll(companyLocales);
    return roleLocales;
  }

  /**
   * Get set of locales of role for categorytree.
   * 
   * @param ctx
   * @param roleId
   * @param ctr_id
   * @return set of locales of role for categorytree.
   * @throws AustinException
   */
  public static Set getRoleLocalesForCategoryTree(AustinContext ctx,
      int roleId, int ctr_id) throws AustinException
  {
    // The category-tree-specific attribute takes precedence; the general ROLE_LOCALES is read only
    // when none exists.
    GenSecRatRoleAttributes roleAttributes =  GenSecRatRoleAttributesTable.getByCompanyIdRoleIdName(ctx,
        ctx.getCompanyId(), roleId, new StringBuffer().append("ROLE_LOCALES_CATEGORY_TREE_")
        .append(ctr_id).toString());
    if (null == roleAttributes)
      roleAttributes =  GenSecRatRoleAttributesTable.getByCompanyIdRoleIdName(ctx,
          ctx.getCompanyId(), roleId, "ROLE_LOCALES");
    Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
    // With no attribute at all, the role has an empty locale set.
    Set roleLocales = getLocalesFromCSVLocaleString(roleAttributes == null ? null : roleAttributes.getAttrValue());
    roleLocales.retainAll(companyLocales);
    return roleLocales;
  }

  /**
   * Get localization selection control for role for catalog.
   * 
   * @param ctx
   * @param formName
   * @param roleId
   * @param ctg_id
   * @return localization selection control for role for catalog.
   * @throws AustinException
   */
  public static String selectLocalesForRoleForCatalog(AustinContext ctx,
      String formName, int roleId, int ctg_id) throws AustinException
  {
    Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
    Set roleLocales = getRoleLocalesForCatalog(ctx, roleId, ctg_id);
    return getLocaleSelectionControl(ctx, companyLocales, roleLocales,
        formName);
  }

  /**
   * Get localization selection control for role for categorytree.
   * 
   * @param ctx
   * @param formName
   * @param roleId
   * @param ctr_id
   * @return localization selection control for role for categorytree.
   * @throws AustinException
   */
  public static String selectLocalesForRoleForCategoryTree(AustinContext ctx,
      String formName, int roleId, int ctr_id) throws AustinException
  {
    Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
    Set roleLocales = getRoleLocalesForCategoryTree(ctx, roleId, ctr_id);
    return getLocaleSelectionControl(ctx, companyLocales, roleLocales,
        formName);
  }

  /**
   * Display Locales for RoleForCatalog.
   * 
   * @param ctx
   * @param roleId
   * @param ctg_id
   * @return Display Locales for RoleForCatalog.
   * @throws AustinException
   */
  public static String displayLocalesForRoleForCatalog(AustinContext ctx,
      int roleId, int ctg_id) throws AustinException
  {
    Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
    Set roleLocales = getRoleLocalesForCatalog(ctx, roleId, ctg_id);
    roleLocales.retainAll(companyLocales);
    return getLocaleDisplayControl(ctx, roleLocales);
  }

  /**
   * Display Locales for RoleForCategoryTree.
   * 
   * @param ctx
   * @param roleId
   * @param ctr_id
   * @return Display Locales for RoleForCategoryTree.
   * @throws AustinException
   */
  public static String displayLocalesForRoleForCategoryTree(AustinContext ctx,
      int roleId, int ctr_id) throws AustinException
  {
    Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
    Set roleLocales = getRoleLocalesForCategoryTree(ctx, roleId, ctr_id);
    roleLocales.retainAll(companyLocales);
    return getLocaleDisplayControl(ctx, roleLocales);
  }

  /**
   * Get selected locales.
   * 
   * @param request
   * @param locales
   * @throws AustinException
   */
  public static void getSelectedLocales(HttpServletRequest request, Set locales)
      throws AustinException
  {
    // The caller's set is filled in place, and any previous contents are discarded.
    Assertion.failIfNot(locales != null);
    locales.clear();
    locales.addAll(getLocalesFromCSVLocaleString(getSelectedLocales(request)));
  }

  /**
   * Return the hidden variable in the HTTP request corresponding to the selected locales.
   * 
   * @param request
   * @return selected locales.
   */
  public static String getSelectedLocales(HttpServletRequest request)
  {
    // This hidden field is written by the selection control and kept in sync by its flatten()
    // JavaScript.
    return request.getParameter("selected_locales_str");
  }

  /**
   * Returns the Locale object for a given locale string in the format language_COUNTRY (e.g. en_US).
   * 
   * @param locale_string
   * @return the Locale object for a given locale string in the format language_COUNTRY (e.g. en_US).
   */
  public static Locale getLocaleFromLocaleString(String locale_string)
  {
    // Takes characters 0-1 as the language and 3-4 as the country, ignoring the rest. For example,
    // "en_US_x" gives en_US. Shorter strings give null.
    if (null != locale_string && locale_string.length() >= 5)
    {
      return new Locale(locale_string.substring(0, 2), locale_string.substring(3, 5));
    }
    return null;
  }

  /**
   * Returns a comma separated list of locale strings for the locales.
   * 
   * @param locales
   * @return comma separated list of locale strings for the locales.
   */
  public static String getCSVLocaleStringForLocales(Set locales)
  {
    return getCSVLocaleStringForLocales(locales, false);
  }

  /**
   * Returns a comma separated list of locale strings for the locales.
   * 
   * @param locales
   * @param putSQLQuotes
   * @return comma separated list of locale strings for the locales.
   */
  public static String getCSVLocaleStringForLocales(Set locales,
      boolean putSQLQuotes)
  {
    // Order follows the set's iterator. For example, {en_US, fr_FR} with quotes gives
    // 'en_US','fr_FR', and without quotes gives en_US,fr_FR.
    int numLocales = locales.size();
    Iterator itr = locales.iterator();
    String q = (putSQLQuotes ? "'" : ""), locale;
    StringBuffer csvString = new StringBuffer();
    for (int i = 0; i < numLocales; i++)
    {
      // Each element is converted with toString, so a null element is written as "null".
      locale = "" + itr.next();
      if (putSQLQuotes)
      {
        // escape quotes for use inside an SQL string literal
        locale = locale.replace("'", "''");
      }
      csvString.append(((i == 0) ? "" : ",") + q + locale + q);
    }
    return csvString.toString();
  }

  /**
   * Constructs and returns a new Locale set from the comma separated list of locales in the format language_COUNTRY (e.g.
   * en_US).
   * 
   * @param csvLocaleString
   * @return set of locales.
   */
  public static Set getLocalesFromCSVLocaleString(String csvLocaleString)
  {
    // Empty tokens are skipped. A token under five characters becomes null and is still added, so
    // the set can hold one null.
    HashSet localeSet = new HashSet();
    if (csvLocaleString != null)
    {
      StringTokenizer tok = new StringTokenizer(csvLocaleString, ",");
      String token;
      while (tok.hasMoreTokens())
      {
        token = tok.nextToken();
        if (!"".equals(token))
        {
          localeSet.add(getLocaleFromLocaleString(token));
        }
      }
    }
    return localeSet;
  }

  /**
   * Returns an array list of strings from those of the objects of @see java.util.List.
   * 
   * @param locales
   * @return arraylist of strings.
   */
  public static ArrayList getStringArrayListForLocales(ArrayList locales)
  {
    ArrayList stringLocaleList = new ArrayList();
    if (locales != null)
    {
      Iterator locales_iter = locales.iterator();
      while (locales_iter.hasNext())
      {
        // Each element is converted with toString; a null list gives an empty list.
        stringLocaleList.add("" + locales_iter.next());
      }
    }
    return stringLocaleList;
  }

  /**
   * Get display control for display of locales.
   * 
   * @param ctx
   * @param selectedLocalesString
   * @return display control for display of locales.
   * @throws AustinException
   */
  public static String getLocaleDisplayControl(AustinContext ctx,
      String selectedLocalesString) throws AustinException
  {
    Set selectedLocales = getLocalesFromCSVLocaleString(selectedLocalesString);
    return getLocaleDisplayControl(ctx, selectedLocales);
  }

  /**
   * Get display control for display of locales.
   * 
   * @param ctx
   * @param selectedLocales
   * @return display control for display of locales.
   * @throws AustinException
   */
  public static String getLocaleDisplayControl(AustinContext ctx,
      Set selectedLocales) throws AustinException
  {
    // Set Inits
    if (selectedLocales == null)
    {
      selectedLocales = new HashSet();
    }
    // The array sizes come from the unsorted set and match the sorted array's length.
    int localeCount = selectedLocales.size();

    Locale[] sortedSelectedLocales = convertLocaleSetToSortedArray(
        selectedLocales, ctx);
    // Selected Locales
    String[] selectedTexts = new String[localeCount];
    String[] selectedValues = new String[localeCount];
    Locale locale;
    for (int i = 0; i < sortedSelectedLocales.length; i++)
    {
      locale = sortedSelectedLocales[i];
      selectedValues[i] = locale.toString();
      // Texts are shown in the context locale, while values keep the language_COUNTRY form.
      selectedTexts[i] = locale.getDisplayName(ctx.getLocaleContext().getLocale());
    }

    // Selected Locales select control
    SelectInputCtrl selectedLocalesCtrl = new SelectInputCtrl(ctx,
        "selected_locales", selectedTexts, selectedValues);

    selectedLocalesCtrl.setDisplayNoOptionsMessage(false);
    selectedLocalesCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
    // The options are already ordered by convertLocaleSetToSortedArray, so the control must not
    // re-sort them.
    selectedLocalesCtrl.setSorted(false);
    selectedLocalesCtrl.setSize(10);
    selectedLocalesCtrl.setWidth("200 px");

    String htmlString = new StringBuffer().append(
        "\n    <table>\n" + "       <tr>\n" 
        + "           <td><b>").append(
            ctx.getMessage(ResourceList.GENERAL_INFO_SELECTED_LOCALES).toString()).append(
        "</b></td>").append("\n").append(
        "       </tr>").append("\n").append(
        "       <tr>").append("\n").append(
        "           <td>").append(
        selectedLocalesCtrl).append(
        "</td>").append("\n").append(
        "       </tr>").append("\n").append(
        "    </table>").toString();

    return htmlString;
  }

  /**
   * Convert locale set to an array sorted by display name.
   * 
   * @param localeSet
   * @param ctx
   * @return locale array
   */
  public static Locale[] convertLocaleSetToSortedArray(Set localeSet,
      AustinContext ctx)
  {
    // Sorted by display name in the context locale using that locale's collator. Both names are
    // upper-cased first so the order ignores case. The set itself is not changed.
    final AustinContext fctx = ctx;
    int localeCount = localeSet.size();
    Locale[] locales = new Locale[localeCount];
    // convert locales set to an array and sort it.
    localeSet.toArray(locales);
    Arrays.sort(locales, new Comparator()
    {
      /*
       * Compare two Locale objects by their display names in the context locale.
       */
      public int compare(Object o1, Object o2)
      {
        // Get the first locale to compare
        Locale locale1 = (Locale) o1;
        String displayName1 = locale1.getDisplayName(fctx.getLocaleContext().getLocale());
        // Get the second locale to compare
        Locale locale2 = (Locale) o2;
        String displayName2 = locale2.getDisplayName(fctx.getLocaleContext().getLocale());
        // Upper case both names so that the order ignores case.
        return fctx.getLocaleContext().getCollator().compare(displayName1.toUpperCase(),
            displayName2.toUpperCase());
      }
    });
    return locales;
  }

  /**
   * return all available locales in sequence.
   * 
   * @param ctx
   * @return locale array
   * @throws AustinException
   */
  public static Locale[] getAvailableLocalesToSortedArray(AustinContext ctx)
      throws AustinException
  {
    // sort all available locales by display name.
    Locale[] locales = Locale.getAvailableLocales();
    // Same ordering as convertLocaleSetToSortedArray, applied to every locale the JVM provides.
    final AustinContext fctx = ctx;
    Arrays.sort(locales, new Comparator()
    {
      /*
       * Compare two Locale objects by their display names in the context locale.
       */
      public int compare(Object o1, Object o2)
      {
        // Get the first locale to compare
        Locale locale1 = (Locale) o1;
        String displayName1 = locale1.getDisplayName(fctx.getLocaleContext().getLocale());
        // Get the second locale to compare
        Locale locale2 = (Locale) o2;
        String displayName2 = locale2.getDisplayName(fctx.getLocaleContext().getLocale());
        // Upper case both names so that the order ignores case.
        return fctx.getLocaleContext().getCollator().compare(displayName1.toUpperCase(),
            displayName2.toUpperCase());
      }
    });
    return locales;
  }

  /**
   * return locale available countries array with names displayed in the context locale.
   * 
   * @param ctx
   * @return locale available countries name array
   * @throws AustinException
   */
  public static String[] getAvailableCoutriesNames(AustinContext ctx)
      throws AustinException
  {
    // get all available locales sorted.
    Locale[] locales = LocaleUtils.getAvailableLocalesToSortedArray(ctx);
    Locale locctx = ctx.getLocaleContext().getLocale();

    // Locales without a country leave a null name in their slot. Names and values are built from
    // the same sorted array with the same test, so their indexes stay paired for the countries
    // control.
    String[][] AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS = new String[locales.length][2];
    for (int i = 0; i < locales.length; i++)
    {
      // The country test uses the default locale, but the text uses the context locale. For
      // example, "English-United States(en_US)".
      if (!"".equals(locales[i].getDisplayCountry()))
      {
        AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS[i][0] = new StringBuffer().append(
            locales[i].getDisplayLanguage(locctx)).append("-").append(locales[i].getDisplayCountry(locctx)).append(
            "(").append(locales[i].toString()).append(")").toString();
      }
    }

    ArrayList names = new ArrayList();
    for (int i = 0; i < AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS.length; i++)
    {
      String[] pair = AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS[i];
      names.add(pair[0]);
    }
    final String[] AVAILABLE_COUNTRIES_NAMES = (String[]) names.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

    return AVAILABLE_COUNTRIES_NAMES;
  }

  /**
   * return locale available countries array.
   * 
   * @param ctx
   * @return locale available countries value array
   * @throws AustinException
   */
  public static String[] getAvailableCoutriesValues(AustinContext ctx)
      throws AustinException
  {
    // get all available locales sorted.
    Locale[] locales = LocaleUtils.getAvailableLocalesToSortedArray(ctx);
    // Must use the same sorted order and skip rule as getAvailableCoutriesNames so that each value
    // lines up with its name.
    String[][] AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS = new String[locales.length][2];
    for (int i = 0; i < locales.length; i++)
    {
      if (!"".equals(locales[i].getDisplayCountry()))
      {
        AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS[i][1] = locales[i].toString();
      }
    }
    ArrayList values = new ArrayList();
    for (int i = 0; i < AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS.length; i++)
    {
      String[] pair = AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS[i];
      values.add(pair[1]);
    }
    final String[] AVAILABLE_COUNTRIES_VALUES = (String[]) values.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    return AVAILABLE_COUNTRIES_VALUES;
  }

  /**
   * Returns the locale selection control allowing the user to move locales from available to selected and back for a given
   * form.
   * 
   * @param ctx
   * @param availableLocales
   * @param selectedLocales
   * @param formName
   * @return the locale selection control allowing the user to move locales from available to selected and back for a given
   *         form.
   * @throws AustinException
   */
  public static String getLocaleSelectionControl(AustinContext ctx,
      Set availableLocales, Set selectedLocales, String formName)
      throws AustinException
  {
    // Work on a copy of the selected locales; a null set becomes empty.
    Set tmp = new HashSet();
    // Works on a copy so that retainAll below does not change the caller's set. A null set becomes
    // empty.
    if (selectedLocales != null)
    {
      tmp.addAll(selectedLocales);
    }
    selectedLocales = tmp;

    if (availableLocales == null)
    {
      availableLocales = new HashSet();
    }

    // Enforce
    selectedLocales.retainAll(availableLocales);

    Locale[] sortedAvailableLocales = convertLocaleSetToSortedArray(
        availableLocales, ctx);
    // Available Locales
    String[] availableTexts = new String[availableLocales.size()
        - selectedLocales.size()];
    String[] availableValues = new String[availableLocales.size()
        - selectedLocales.size()];
    Locale locale;
    int availableIndex = 0;
    // Each available locale goes into exactly one list: available if unselected, otherwise
    // selected.
    for (int i = 0; i < sortedAvailableLocales.length; i++)
    {
      locale = sortedAvailableLocales[i];
      if (!selectedLocales.contains(locale))
      {
        availableValues[availableIndex] = "" + locale;
        availableTexts[availableIndex] = locale.getDisplayName(ctx.getLocaleContext().getLocale());
        availableIndex++;
      }
    }

    // Available Locales Select Control
    SelectInputCtrl availableLocalesCtrl = new SelectInputCtrl(ctx,
        "available_locales", availableTexts, availableValues);

    availableLocalesCtrl.setDisplayNoOptionsMessage(false);
    availableLocalesCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
    // Double-clicking an available entry moves it to the selected list and rewrites
    // selected_locales_str. The names used here must match the control names and the hidden input
    // in the template.
    availableLocalesCtrl.addJSEventHandler(JSEventHandler.ONDBLCLICK,
        new JSEventHandler(new StringBuffer().append("moveSelection(document.").append(formName).append(
        ".available_locales, document.").append(formName).append(".selected_locales);").append(
        " document.").append(formName).append(
        ".selected_locales_str.value = flatten(document.").append(formName).append(
        ".selected_locales, ','); return false;").toString()));
    availableLocalesCtrl.setSorted(false);
    availableLocalesCtrl.setSize(10);
    availableLocalesCtrl.setWidth("200 px");

    Locale[] sortedSelectedLocales = convertLocaleSetToSortedArray(
        selectedLocales, ctx);
    // Selected Locales
    String[] selectedTexts = new String[sortedSelectedLocales.length];
    String[] selectedValues = new String[sortedSelectedLocales.length];
    for (int i = 0; i < sortedSelectedLocales.length; i++)
    {
      locale = sortedSelectedLocales[i];
      selectedValues[i] = locale.toString();
      selectedTexts[i] = locale.getDisplayName(ctx.getLocaleContext().getLocale());
    }

    // Selected Locales select control
    SelectInputCtrl selectedLocalesCtrl = new SelectInputCtrl(ctx,
        "selected_locales", selectedTexts, selectedValues);

    selectedLocalesCtrl.setDisplayNoOptionsMessage(false);
    selectedLocalesCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
    // Double-clicking a selected entry moves it back and also rewrites selected_locales_str.
    selectedLocalesCtrl.addJSEventHandler(JSEventHandler.ONDBLCLICK,
        new JSEventHandler(new StringBuffer().append("moveSelection(document.").append(formName).append(
        ".selected_locales, document.").append(formName).append(".available_locales);").append(
        " document.").append(formName).append(
        ".selected_locales_str.value = flatten(document.").append(formName).append(
        ".selected_locales, ','); return false;").toString()));
    selectedLocalesCtrl.setSorted(false);
    selectedLocalesCtrl.setSize(10);
    selectedLocalesCtrl.setWidth("200 px");

    // The order of objects matches the template placeholders: {0} available list, {1} Add button,
    // {2} Remove button, {3} selected list.
    ArrayList objects = new ArrayList(4);
    objects.add(availableLocalesCtrl);
    objects.add(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_ADD),
        new StringBuffer().append("onclick='  moveSelection(document.").append(formName).append(
            ".available_locales, document.").append(formName).append(".selected_locales);").append(
            " document.").append(formName).append(
            ".selected_locales_str.value = flatten(document.").append(formName).append(
            ".selected_locales, \",\"); ").append(" return false' ").toString(), false));
    objects.add(UtilBean.getSubmitButtonJS(ctx,
        ctx.getMap(ResourceList.PER_MAP_REMOVE), new StringBuffer().append("onclick='  moveSelection(document.").append(
            formName).append(".selected_locales, document.").append(formName).append(".available_locales);").append(
            " document.").append(formName).append(
            ".selected_locales_str.value = flatten(document.").append(formName).append(
            ".selected_locales, \",\"); ").append(" return false' ").toString(), false));
    objects.add(selectedLocalesCtrl);
    // The hidden input starts with the current selection, so an unchanged form posts the same
    // locales back.
    String template = new StringBuffer().append(
        "\n    <table border='0' cellspacing='0' cellpadding='0'>\n" + "       <tr>\n" 
        + "           <td valign='bottom'><b>").append(
            ctx.getMessage(ResourceList.GENERAL_INFO_AVAILABLE_LOCALES).toString()).append(
        "</b></td>").append("\n").append(
        "           <td></td>").append("\n").append(
        "           <td valign='bottom'><b>").append(
        ctx.getMessage(ResourceList.GENERAL_INFO_SELECTED_LOCALES).toString()).append(
        "</b></td>").append("\n").append(
        "       </tr>").append("\n").append(
        "       <tr>").append("\n").append(
        "           <td>{0}</td>").append("\n").append(
        "           <td style='padding:2px;'><center>{1}</center><br><center>{2}</center><br></td>").append("\n").append(
        "           <td>{3}</td>").append("\n").append(
        "       </tr>").append("\n").append(
        "    </table>").append("\n").append("<input name=\"").append(
        "selected_locales_str").append("\" type=\"hidden\" value=\"").append(
        getCSVLocaleStringForLocales(selectedLocales)).append("\">").toString();

    return MessageFormat.format(template, objects.toArray(new Object[0]));
  }

  /**
   * This method performs all positive and negative operations in the localization using update transactions wherever
   * necessary.
   * 
   * @param ctx
   * @param request
   * @throws AustinException
   */
  public static void handleLocalizationTable(AustinContext ctx,
      HttpServletRequest request) throws AustinException
  {
    // A missing company-locales parameter is passed through checkString before saving.
    handleLocalizationTable(ctx, StringUtils.checkString(request.getParameter("selected_locales_for_company")));
  }

  /**
   * 
   * @param ctx
   * @param selectedLocales
   * @throws AustinException
   */
  public static void handleLocalizationTable(AustinContext ctx,
      String selectedLocales) throws AustinException
  {
    // Snapshot taken before saving. Saving resets the locale cache, so this set keeps the old
    // locales and can then be reduced to the removed ones. For example, old {en_US, fr_FR} and new
    // {en_US} gives removed {fr_FR}.
    Set removedCompanyLocales = ctx.getSecurityContext().getCompanyLocales();

    // save
    saveCompanyLocales(ctx, selectedLocales);

    // recalculate removed
    removedCompanyLocales.removeAll(ctx.getSecurityContext().getCompanyLocales());

    GenSecRolRole[] roles = null;
    roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
    // Every role with admin access gets the full new company locale list as its general
    // ROLE_LOCALES. Other roles keep their stored values, which the read paths intersect with
    // company locales.
    for (int i = 0; roles != null && i < roles.length; i++)
    {
      int roleId = roles[i].getRoleId();
      boolean isAdminRole = ctx.getSecurityContext().hasAccessToObjectActionForRole(roleId, 
    		  ObjectActionInfo.Admin__access);
      if (isAdminRole)
        setRoleLocales(ctx, roleId, selectedLocales);
    }

    // Only specs that used a removed locale are re-saved. An empty removed set queries nothing.
    ArrayList affectedSpecs = getSpecsWithLocales(ctx, removedCompanyLocales);

    for (int i = 0; i < affectedSpecs.size(); i++)
    {
      IMutableSpec spc = (IMutableSpec) affectedSpecs.get(i);

      // re-save each spec that used a removed locale
      try
      {
        // Each spec is saved in its own transaction. A failure is logged and rolled back, and the
        // loop continues with the next spec.
        ctx.getDBContext().useTransaction();
        spc.toDB(DatabaseActionEnum.UPDATE);
        ctx.getDBContext().commit();
      }
      catch (Exception e)
      {
        StringBuffer sb = new StringBuffer().append("Failed to save spec by id [").append(spc.getId()).append("]");
        logger.warn(sb.toString(), e);
        ctx.getDBContext().rollback();
      }
    }
  }

  /**
   * Saves the company currencies from the request unless a removed currency is still in use.
   * 
   * @param ctx
   * @param request
   * @return the removed currencies still used by specs, empty if none.
   * @throws AustinException
   */
  public static String handleCurrencyTable(AustinContext ctx,
      HttpServletRequest request) throws AustinException
  {
    // The first parameter is read again below; only the old-currency value is taken from this
    // local.
    String selected_currency_for_company = request.getParameter("selected_currency_for_company");
    String selected_oldCurrency_for_company = request.getParameter("selected_oldCurrency_for_company");

    // save
    return handleCurrencyTable(ctx, StringUtils.checkString(request.getParameter("selected_currency_for_company")),
        StringUtils.checkString(selected_oldCurrency_for_company));
  }

  /**
   * Saves the company currencies unless a removed currency is still in use.
   * 
   * @param ctx
   * @param selectedCurrencies
   * @param removeCurrencies
   * @return the removed currencies still used by specs, empty if none.
   * @throws AustinException
   */
  public static String handleCurrencyTable(AustinContext ctx,
      String selectedCurrencies, String removeCurrencies)
      throws AustinException
  {
    String ret = "";
    // With nothing removed, the in-use scan is skipped and the new list is saved directly.
    if (removeCurrencies != null && !"".equals(removeCurrencies))
    {
      int num = 0;
      // Find Company's currency symbol.
      try
      {
        SpecTypeEnum[] enums = SpecTypeEnum.getEnums();
        ArrayList specs = new ArrayList();
        String[][] specsTemp = null;
        for (int m = 0; m < enums.length; m++)
        {
          // Collects spec names of every spec type for the company, skipping empty names.
          specsTemp = QueryExec.getSpecsByCompanyAndType(ctx, ctx.getCompanyId(), -2, 
        		  SpecAttributeEnum.TYPE_ENUM.db, enums[m].db);
          try
          {
            if (specsTemp != null && specsTemp.length > 0)
            {
              for (int s = 0; s < specsTemp.length; s++)
              {
                if (specsTemp[s][1] != null && !"".equals(specsTemp[s][1]))
                {
                  specs.add(num, specsTemp[s][1]);
                  num++;
                }
              }
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        IMutableSpec spc = null;
        HashMap nodes = null;
        Iterator itr;
        Node node = null;
        for (int i = 0; i < specs.size(); i++)
        {
          spc = ctx.getCatalogMgr().getMutableSpecByName((String) specs.get(i), ctx.getCompanyId());
          if (spc != null)
          {
            nodes = spc.getNodes();

            if (nodes != null && nodes.size() > 0)
            {
              for (itr = nodes.entrySet().iterator(); itr.hasNext();)
              {
                Map.Entry entry = (Map.Entry) itr.next();
                node = (Node) entry.getValue();

                // Only currency-typed nodes are checked. A node matches when its currency code
                // occurs anywhere in removeCurrencies as a substring.
                if (node.getAttrType() == BasicTypeEnum.CURRENCY_ENUM)
                {
                  String nodeAttribute = node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db);

                  if (nodeAttribute != null && !"".equals(nodeAttribute) && removeCurrencies.indexOf(
                      nodeAttribute) != -1)
                  {
                    // Matched codes are appended without a separator. For example, two codes ABC
                    // and XYZ give "ABCXYZ". A code already present is not added again.
                    if (ret.indexOf(nodeAttribute) == -1)
                    {
                      ret += nodeAttribute;
                    }
                    // One match is enough for this spec; the remaining nodes are skipped.
                    break;
                  }

                }
              }
            }
          }
        }
      }
      catch (Exception e)
      {
        // Exceptions from the scan are printed and rethrown, so nothing is saved when the scan
        // fails.
        e.printStackTrace();
        if (e instanceof AustinException)
        {
          throw (AustinException) e;
        }
        throw new RuntimeException(e);
      }
    }
    // Currencies are saved only when no removed currency is in use. Otherwise the caller receives
    // the in-use codes and nothing is written.
    if (ret == null || "".equals(ret))
    {
      // remove deleted currency from company attributes.
      saveCompanyCurrency(ctx, selectedCurrencies);
    }
    return ret;
  }

  /**
   * 
   * @param ctx
   * @param companyLocalesStr
   * @throws AustinException
   */
  public static void saveCompanyLocales(AustinContext ctx,
      String companyLocalesStr) throws AustinException
  {
    Companies.setCompanyAttribute(ctx, "COMPANY_LOCALES",
        companyLocalesStr);
    // Company locales are cached in the security context, so the cache must be reset after every
    // write.
    ctx.getSecurityContext().resetLocaleCache();
  }

  /**
   * 
   * @param ctx
   * @param companyLocalesStr
   * @throws AustinException
   */
  public static void saveCompanyCurrency(AustinContext ctx,
      String companyLocalesStr) throws AustinException
  {
    // An empty or null list is never written, so this method cannot clear the company's
    // currencies.
    if (companyLocalesStr != null && !"".equals(companyLocalesStr))
    {
      Companies.setCompanyAttribute(ctx, "COMPANY_CURRENCY", companyLocalesStr);
    }
  }

  /**
   * set company currencies.
   * 
   * @param ctx
   * @param listOfCodes
   * @throws AustinException
   */
  public static void
      setCompanyCurrenciesFordescription(AustinContext ctx, String[] listOfCodes)
          throws AustinException
  {
    String strListOfCodes = Companies.getCompanyAttribute(ctx, "COMPANY_CURRENCY");
    if (strListOfCodes == null)
    {
      strListOfCodes = "";
    }

    if (listOfCodes != null)
    {
      for (int i = 0; i < listOfCodes.length; i++)
      {
        // Duplicates are checked by substring on the stored string, not by whole code.
        if (strListOfCodes.indexOf(listOfCodes[i]) == -1)// Avoid duplicates.
        {
          // Codes are appended comma-separated. For example, "ABC" plus XYZ gives "ABC,XYZ".
          strListOfCodes = strListOfCodes + (StringUtils.isEmpty(strListOfCodes) ? "" : ",") + listOfCodes[i];
        }
      }
    }
    saveCompanyCurrency(ctx, strListOfCodes);
  }

  /**
   * get company locales.
   * 
   * @param ctx
   * @return set of comany locales.
   * @throws AustinException
   */
  public static Set getCompanyLocales(AustinContext ctx) throws AustinException
  {
    String locales = Companies.getCompanyAttribute(ctx, "COMPANY_LOCALES");
    return getLocalesFromCSVLocaleString(locales);
  }

  /**
   * Returns the localization selection table for the company to specify the available locales, pass in form name to pick it up
   * in the page.
   * 
   * @param ctx
   * @param request
   * @param _form
   * @return the localization selection table for the company.
   * @throws AustinException
   */
  public static TableBean displayLocalizationTable(AustinContext ctx,
      HttpServletRequest request, Form _form) throws AustinException
  {
    // View-only mode is always off.
    boolean bViewOnly = false;

    Set locales = getCompanyLocales(ctx);
    Locale locctx = ctx.getLocaleContext().getLocale();

    Locale[] sortedLocales = convertLocaleSetToSortedArray(locales, ctx);
    int localeCount = sortedLocales.length;

    String selected_locales_for_company = "";

    String[] texts_sel = new String[localeCount];
    String[] values_sel = new String[localeCount];

    for (int i = 0; i < sortedLocales.length; i++)
    {
      Locale locale = sortedLocales[i];

      texts_sel[i] = new StringBuffer().append(locale.getDisplayLanguage(locctx)).append(" - ").append(locale.getDisplayCountry(
          locctx)).append(" (").append(locale.toString()).append(")").toString();
      values_sel[i] = locale.toString();

      // Builds the initial value of the hidden selected_locales_for_company field, which is read
      // back by handleLocalizationTable. For example, "en_US,fr_FR".
      selected_locales_for_company = new StringBuffer().append(
          selected_locales_for_company).append(
          (StringUtils.isEmpty(selected_locales_for_company) ? "" : ",")).append(locale.toString()).toString();
    }

    String template = "";

    TableBean table1 = new TableBean(request, ctx,
        ctx.getLocalContext().getPage(), "", 1, null, null, "width=100%");

    table1.setType(1);

    String[] cols = new String[1];

    if (bViewOnly)
    {
      template = new StringBuffer().append(
          "\n" + "<table width='100%'>\n" 
          + "   <tr>\n" + "       <td>\n" 
          + "           <table width='100%'>\n" 
          + "              <tr>\n" 
          + "                  <td><b>").append(
          ctx.getMessage(ResourceList.GENERAL_INFO_SELECTED_LOCALES).toString()).append(
          "</b></td>").append("\n").append(
          "              </tr>").append("\n").append(
          "              <tr>").append("\n").append(
          "                  <td>{0}</td>").append("\n").append(
          "              </tr>").append("\n").append("           </table>").append("\n").append(
          "      </td>").append("\n").append("   </tr>").append("\n").append(
          "</table>").toString();
    }
    else
    {
      template = new StringBuffer().append(
          "\n<table width='100%'>\n   <tr>\n       <td valign=top>\n" 
          + "           <table width='100%'>\n" 
          + "              <tr>\n" 
          + "                  <td><b>").append(
          ctx.getMessage(ResourceList.GENERAL_INFO_AVAILABLE_LOCALES).toString()).append(
          "</b></td>").append("\n").append(
          "              </tr>").append("\n").append(
          "              <tr>").append("\n").append(
          "                  <td>{0}</td>").append("\n").append(
          "              </tr>").append("\n").append(
          "           </table>").append("\n").append(
          "       </td>").append("\n").append(
          "       <td><center>{1}</center><br><center>{2}</center><br></td>").append("\n").append(
          "       <td valign=top>").append("\n").append(
          "           <table width='100%' border=\"0\" cellspacing=\"0\" cellpadding=\"0\">").append(
          "\n").append("              <tr>").append("\n").append(
          "                  <td><b>").append(
          ctx.getMessage(ResourceList.GENERAL_INFO_SELECTED_LOCALES).toString()).append("</b></td>").append(
          "\n").append("              </tr>").append("\n").append(
          "              <tr>").append("\n").append("                  <td>{3}</td>").append(
          "\n").append("              </tr>").append("\n").append(
          "           </table>").append("\n").append("      </td>").append("\n").append(
          "   </tr>").append("\n").append("</table>").append("\n").append(
          "<input name=\"selected_locales_for_company\" type=\"hidden\" value=\"").append(
          selected_locales_for_company).append("\">").toString();
    }

    ArrayList objects = new ArrayList(8);
    SelectInputCtrl ctrl_countries = null;

    // The names and values arrays are index-paired and may contain nulls for locales without a
    // country.
    ctrl_countries = new SelectInputCtrl(ctx,
        "countries", LocaleUtils.getAvailableCoutriesNames(ctx), LocaleUtils.getAvailableCoutriesValues(ctx));
    ctrl_countries.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
    ctrl_countries.setSorted(false);
    ctrl_countries.setSize(10);
    ctrl_countries.setWidth("300 px");
    if (!bViewOnly)
    {
      objects.add(ctrl_countries);
    }

    if (!bViewOnly)
    {
      objects.add(UtilBean.getSubmitButtonJS(ctx,
          ctx.getMap(ResourceList.PER_MAP_REMOVE), new StringBuffer().append("onclick='  if (anyOptionsSelected(document.").append(
              _form.getName()).append(".locale_selection)) ").append(
              " {").append("    removeMultipleSelectedOption(document.").append(_form.getName()).append(
              ".locale_selection); ").append(" }").append(" document.").append(_form.getName()).append(
              ".selected_locales_for_company.value = ").append("    flatten(document.").append(
              _form.getName()).append(".locale_selection, \",\"); ").append(" return false' ").toString(), false));
      objects.add(UtilBean.getSubmitButtonJS(ctx,
          ctx.getMap(ResourceList.PER_MAP_ADD), new StringBuffer().append("onclick='  copyOptionHorizLocalization(      document.").append(
              _form.getName()).append(".countries, ").append("     document.").append(_form.getName()).append(
              ".locale_selection); ").append(" document.").append(_form.getName()).append(
              ".selected_locales_for_company.value = ").append("    flatten(document.").append(
              _form.getName()).append(".locale_selection, \",\"); ").append(" return false' ").toString(), false));
    }

    // Its options are already in display order, so sorting is off.
    SelectInputCtrl ctrl_selected = new SelectInputCtrl(ctx,
        "locale_selection", texts_sel, values_sel);
    ctrl_selected.setDisplayNoOptionsMessage(false);
    ctrl_selected.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
    ctrl_selected.setSorted(false);
    ctrl_selected.setSize(10);
    ctrl_selected.setWidth("300 px");
    ctrl_selected.setDisabled(bViewOnly);
    objects.add(ctrl_selected);

    cols[0] = MessageFormat.format(template, objects.toArray(new Object[0]));
    table1.addRow(cols);

    return table1;
  }

  /**
   * Returns the Currency table for the company to specify the available Currencies, pass in form name to pick it up in the
   * page.
   * 
   * @param ctx
   * @param request
   * @param _form
   * @return the Currency table for the company.
   * @throws AustinException
   */
  public static TableBean displayCurrencySymbolTable(AustinContext ctx,
      HttpServletRequest request, Form _form) throws AustinException
  {
    // View-only mode is always off.
    boolean bViewOnly = false;

    // Null when the company has no currency attribute. In that case the selected control gets null
    // arrays and the hidden field is empty.
    String[] selDbNames = getCompanyDbCurrencies(ctx);
    String[] selCurrencies = null;
    String selected_currency_for_company = "";
    if (selDbNames != null)
    {
      // Display names and db names stay index-paired only while every stored code is a known
      // CurrencyEnum.
      selCurrencies = getCompanyCurrencies(ctx, selDbNames);
      for (int i = 0; i < selDbNames.length; i++)
      {
        selected_currency_for_company = new StringBuffer().append(
            selected_currency_for_company).append(
            (StringUtils.isEmpty(selected_currency_for_company) ? "" : ",")).append(selDbNames[i]).toString();
      }
    }

    String template = "";

    TableBean table1 = new TableBean(request, ctx,
        ctx.getLocalContext().getPage(), "", 1, null, null, "width=100%");

    table1.setType(1);

    String[] cols = new String[1];

    if (bViewOnly)
    {
      template = new StringBuffer().append(
          "\n" + "<table width='100%'>\n" 
          + "   <tr>\n" 
          + "       <td>\n" 
          + "           <table width='100%'>\n" 
          + "              <tr>\n" 
          + "                  <td><b>").append(
          ctx.getMessage(ResourceList.GENERAL_INFO_SELECTED_CURRENCIES).toString()).append(
          "</b></td>").append("\n").append(
          "              </tr>").append("\n").append(
          "              <tr>").append("\n").append(
          "                  <td>{0}</td>").append("\n").append(
          "              </tr>").append("\n").append("           </table>").append("\n").append(
          "      </td>").append("\n").append("   </tr>").append("\n").append(
          "</table>").toString();
    }
    else
    {
      template = new StringBuffer().append(
          "\n<table width='100%'>\n   <tr>\n       <td valign=top>\n" 
          + "           <table width='100%'>\n" 
          + "              <tr>\n" 
          + "                  <td><b>").append(
          ctx.getMessage(ResourceList.GENERAL_INFO_AVAILABLE_CURRENCIES).toString()).append(
          "</b></td>").append("\n").append(
          "              </tr>").append("\n").append(
          "              <tr>").append("\n").append(
          "                  <td>{0}</td>").append("\n").append(
          "              </tr>").append("\n").append(
          "           </table>").append("\n").append(
          "       </td>").append("\n").append(
          "       <td><center>{1}</center><br><center>{2}</center><br></td>").append("\n").append(
          "       <td valign=top>").append("\n").append(
          "           <table width='100%' border=\"0\" cellspacing=\"0\" cellpadding=\"0\">").append(
          "\n").append("              <tr>").append("\n").append(
          "                  <td><b>").append(
          ctx.getMessage(ResourceList.GENERAL_INFO_SELECTED_CURRENCIES).toString()).append(
          "</b></td>").append("\n").append("              </tr>").append("\n").append(
          "              <tr>").append("\n").append(
          "                  <td>{3}</td>").append("\n").append(
          "              </tr>").append("\n").append("           </table>").append("\n").append(
          "      </td>").append("\n").append("   </tr>").append("\n").append(
          "</table>").append("\n").append("<input name=\"").append(
          "selected_currency_for_company").append("\" type=\"hidden\" value=\"").append(
          selected_currency_for_company).append("\">").append("\n").append("<input name=\"").append(
          "selected_oldCurrency_for_company").append("\" type=\"hidden\">").toString();
    }

    ArrayList objects = new ArrayList(8);
    SelectInputCtrl ctrl_currencys = null;
    ctrl_currencys = CurrencyEnum.newDropDown(ctx,
        "currencies", "");
    ctrl_currencys.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
    ctrl_currencys.setSorted(true);
    ctrl_currencys.setSize(10);
    ctrl_currencys.setWidth("300 px");
    if (!bViewOnly)
    {
      objects.add(ctrl_currencys);
    }

    if (!bViewOnly)
    {
      objects.add(UtilBean.getSubmitButtonJS(ctx,
          ctx.getMap(ResourceList.PER_MAP_REMOVE), new StringBuffer().append("onclick='  if (anyOptionsSelected(document.").append(
              _form.getName()).append(".currency_selection)) ").append(
              " {").append("    removeSelectedCurrencySymbolOption(document.").append(
              _form.getName()).append(".currency_selection,document.").append(_form.getName()).append(
              ".selected_oldCurrency_for_company,\",\"); ").append(" }").append(
              " document.").append(_form.getName()).append(
              ".selected_currency_for_company.value = ").append("    flatten(document.").append(
              _form.getName()).append(".currency_selection, \",\"); ").append(" return false' ").toString(), false));
      objects.add(UtilBean.getSubmitButtonJS(ctx,
          ctx.getMap(ResourceList.PER_MAP_ADD), new StringBuffer().append("onclick='  copyOptionHorizCurrency(      document.").append(
              _form.getName()).append(".currencies, ").append("     document.").append(_form.getName()).append(
              ".currency_selection); ").append(" document.").append(_form.getName()).append(
              ".selected_currency_for_company.value = ").append("    flatten(document.").append(
              _form.getName()).append(".currency_selection, \",\"); ").append(" return false' ").toString(), false));
    }

    SelectInputCtrl ctrl_selected = new SelectInputCtrl(ctx,
        "currency_selection", selCurrencies, selDbNames);
    ctrl_selected.setDisplayNoOptionsMessage(false);
    ctrl_selected.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
    ctrl_selected.setSorted(true);
    ctrl_selected.setSize(10);
    ctrl_selected.setWidth("300 px");
    ctrl_selected.setDisabled(bViewOnly);
    objects.add(ctrl_selected);

    cols[0] = MessageFormat.format(template, objects.toArray(new Object[0]));
    table1.addRow(cols);

    return table1;
  }

  /*
   * method for main
   */
  public static void printUsage()
  {
    System.out.println("Usage: LocaleUtils -cmp_code=aaa -locales=en_US,en_GB,fr_FR");
    // Exits the JVM with status 0 even for a usage error.
    System.exit(0);
  }

  /**
   * Get the db names of the currencies of the company from the company directory.
   * 
   * @param ctx
   * @return db names of the currencies of the company.
   * @throws AustinException
   */
  public static String[] getCompanyDbCurrencies(AustinContext ctx)
      throws AustinException
  {
    String currencies = Companies.getCompanyAttribute(ctx,
        "COMPANY_CURRENCY");
    if (currencies != null)
    {
      // Splits the stored comma-separated attribute into codes.
      String[] selDbNames = (String[]) StringUtils.endWithDelimSplit(currencies, ",").toArray(
          Const.JAVA_LANG_STRING_EMPTY_ARRAY);
      return selDbNames;
    }
    return null;
  }

  /**
   * Get currency display names for the currency codes.
   * 
   * @param ctx
   * @param currencyDbNames
   * @return currency display names for the currency codes.
   * @throws AustinException
   */
  public static final String[] getCompanyCurrencies(AustinContext ctx,
      String[] currencyDbNames) throws AustinException
  {
    if (currencyDbNames == null || "".equals(currencyDbNames))
    {
      return null;
    }
    String[] selCurrencies = new String[currencyDbNames.length];
    CurrencyEnum enumFromDbName;
    // j advances only for known codes. Unknown codes leave null slots at the end of the array
    // rather than in place.
    for (int i = 0, j = 0; i < currencyDbNames.length; i++)
    {
      enumFromDbName = CurrencyEnum.getEnumFromDbName(currencyDbNames[i]);
      if (enumFromDbName != null)
      {
        selCurrencies[j++] = ctx.getMessage(enumFromDbName.strIndex).toString();
      }
    }
    return selCurrencies;
  }

  /**
   * Gets currency symbols for the currency codes.
   * 
   * @param ctx
   * @param currencyDbNames
   * @return currency symbols for the currency codes.
   * @throws AustinException
   */
  public static final String[] getCompanyCurrenciesSymbol(AustinContext ctx,
      String[] currencyDbNames) throws AustinException
  {
    if (currencyDbNames == null || "".equals(currencyDbNames))
    {
      return null;
    }
    String[] selCurrencyFullName = getCompanyCurrencies(ctx, currencyDbNames);
    if (selCurrencyFullName != null)
    {
      String[] selCurrenciesSymbol = new String[selCurrencyFullName.length];
      for (int i = 0; i < selCurrencyFullName.length; i++)
      {
        // The symbol is the display text before the first "(". For example, "ABC$ (Name)" gives
        // "ABC$ ". The text must contain "(".
        selCurrenciesSymbol[i] = selCurrencyFullName[i].substring(0, selCurrencyFullName[i].indexOf("("));
      }
      return selCurrenciesSymbol;
    }
    return null;
  }

  /**
   * 
   * @param ctx
   * @param selectedCurrencyDbName
   * @return selectedCurrencyCode
   * @throws AustinException
   */
  public static final String getSelectedCurrencySymbol(AustinContext ctx,
      String selectedCurrencyDbName) throws AustinException
  {
    if (selectedCurrencyDbName == null || "".equals(selectedCurrencyDbName))
    {
      return null;
    }

    String selectedCurrencySymbol = null;
    // An unknown code gives a null enum, so the next line needs a known code.
    CurrencyEnum enumFromDbName = CurrencyEnum.getEnumFromDbName(selectedCurrencyDbName);
    String selectedCurrencyFullName = ctx.getMessage(enumFromDbName.strIndex).toString();

    selectedCurrencySymbol = selectedCurrencyFullName.substring(0, selectedCurrencyFullName.indexOf("("));

    return selectedCurrencySymbol;

  }

  /**
   * 
   * @param ctx
   * @param selectedCurrencyDbName
   * @return the currency symbol.
   * @throws AustinException
   */
  public static final String getSelectedCurrencySymbolByCode(
      AustinContext ctx, String selectedCurrencyDbName) throws AustinException
  {

    if (selectedCurrencyDbName == null || "".equals(selectedCurrencyDbName))
    {
      return null;
    }

    String selectedCurrencySymbol = null;
    CurrencyEnum enumFromDbName = CurrencyEnum.getEnumFromDbName(selectedCurrencyDbName);
    String selectedCurrencyFullName = ctx.getMessage(enumFromDbName.strIndex).toString();

    // Same rule as getSelectedCurrencySymbol: the text before the first "(".
    selectedCurrencySymbol = selectedCurrencyFullName.substring(0, selectedCurrencyFullName.indexOf("("));

    return selectedCurrencySymbol;
  }

  /**
   * Gets the currency symbol.
   * 
   * @param ctx
   * @param currencyCode
   * @return the currency symbol.
   * @throws AustinException
   */
  public static final String getCurrencySymbolByCode(AustinContext ctx,
      String currencyCode) throws AustinException
  {
    String currencySymbol = null;

    if (currencyCode == null || "".equals(currencyCode))
    {
      return null;
    }
    CurrencyEnum enumFromDbName = CurrencyEnum.getEnumFromDbName(currencyCode);
    String currencyFullName = ctx.getMessage(enumFromDbName.strIndex).toString();
    // Skips the first three characters before taking the text up to "(". For example, "ABC$
    // (Name)" gives "$ ".
    currencySymbol = currencyFullName.substring(3, currencyFullName.indexOf("("));

    return currencySymbol;
  }

  /**
   * Gets the currency Description.
   * 
   * @param ctx
   * @param currencyCode
   * @return the currency description.
   * @throws AustinException
   */
  public static final String getCurrencyDescByCode(AustinContext ctx,
      String currencyCode) throws AustinException
  {
    String currencyDesc = null;

    if (currencyCode == null || "".equals(currencyCode))
    {
      return null;
    }
    CurrencyEnum enumFromDbName = CurrencyEnum.getEnumFromDbName(currencyCode);
    String currencyFullName = ctx.getMessage(enumFromDbName.strIndex).toString();
    // Text between the first "(" and the last ")". For example, "ABC$ (Name)" gives "Name".
    currencyDesc = currencyFullName.substring(currencyFullName.indexOf("(") + 1,
        currencyFullName.lastIndexOf(")"));

    return currencyDesc;
  }

  /**
   * Gets the all currency code.
   * 
   * @return all currency codes, each followed by a comma.
   */
  public static final String getAllCurrencyCode()
  {
    String[] allCurrencyCodes = CurrencyEnum.dbNames;
    String strAllCurrencyCode = "";
    // Each code is prepended, so the result is in reverse order with a trailing comma. For
    // example, codes A and B give "B,A,".
    for (int i = 0; i < allCurrencyCodes.length; i++)
    {
      strAllCurrencyCode = new StringBuffer().append(
          allCurrencyCodes[i]).append(",").append(
          strAllCurrencyCode).toString();
    }
    return strAllCurrencyCode;
  }

  /**
   * Get company currency.
   * 
   * @param ctx
   * @return companyCurrency
   * @throws AustinException
   */
  public static final String getStrCompanyCurrency(AustinContext ctx)
      throws AustinException
  {
    String[] selDbNames = getCompanyDbCurrencies(ctx);
    String[] value = getCompanyCurrenciesSymbol(ctx, selDbNames);
    String strSymbolvalue = null;
    if (value != null && !"".equals(value))
    {
      for (int i = 0; i < value.length; i++)
      {
        // Joins the symbols with commas; no symbols gives "".
        strSymbolvalue = (strSymbolvalue == null ? "" : strSymbolvalue)
            + (StringUtils.isEmpty(strSymbolvalue) ? "" : ",") + value[i];
      }
    }
    if (strSymbolvalue != null)
    {
      return strSymbolvalue;
    }
    return "";
  }

  /**
   * Constructs and returns a new list box to select a locale.
   * 
   * @param ctx
   * @param name
   * @param value
   * @return the list box to select a locale.
   */
  public static final SelectInputCtrl newDropDown(AustinContext ctx,
      String name, String value)
  {
    Locale[] availableLocales = Locale.getAvailableLocales();
    String[] strValues = new String[availableLocales.length];
    String[] dbValues = new String[availableLocales.length];

    // Locales without a country leave null text and value at their index, keeping both arrays the
    // same length.
    for (int i = 0; i < availableLocales.length; i++)
    {
      Locale availableLocale = availableLocales[i];
      if (availableLocale.getCountry().length() != 0)
      {
        strValues[i] = availableLocale.getDisplayName(ctx.getLocaleContext().getLocale());
        dbValues[i] = availableLocale.toString();
      }
    }

    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, strValues, dbValues);
    if (value != null)
    {
      ctrl.setValue(value);
    }
    // The options are kept in the JVM's available-locale order.
    ctrl.setSorted(false);
    return ctrl;
  }

  private static final ArrayList Bidis;
  /**
   * The bidi locale list is read once, when the class loads, from the "bidis" configuration value
   * as comma-separated locale strings.
   */
  static
  {
    String locStr = Configuration.getValue("bidis");
    Bidis = StringUtils.deserialize(locStr, ",");
  }

  /**
   * Returns if locale is bidi region.
   * 
   * @param loc
   * @return true if locale is bidi region, false otherwise.
   */
  public static boolean isBidiRegion(Locale loc)
  {
    for (int i = 0; i < Bidis.size(); i++)
    {
      // Entries are trimmed, so "ar_SA, he_IL" matches both locales. The match is exact and
      // case-sensitive against loc.toString().
      if (((String) Bidis.get(i)).trim().equals(loc.toString()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns if locale is G1 locale.
   * 
   * @param loc
   * @return true if locale is G1 locale, false otherwise.
   */
  public static boolean isG1Languages(String loc)
  {
    String[] g1 =
    { "de_DE", "en_US", "es_ES", "fr_FR", "it_IT", "ja_JP", "ko_KR", "pt_BR", "zh_CN", "zh_TW" };
    boolean isG1 = false;
    for (int i = 0; i < g1.length; i++)
    {
      // Case-insensitive, so "EN_us" matches.
      if (g1[i].compareToIgnoreCase(loc) == 0)
      {
        isG1 = true;
        break;
      }
    }
    return isG1;
  }

  /**
   * main method
   * 
   * @param args
   */
  public static void main(String[] args)
  {
    HashMap hmParameters = TestUtils.parseInputParameters(args);
    AustinContext ctx = new AustinContext();
    String sCompanyCode =
        StringUtils.checkString((String) hmParameters.get("cmp_code"), null),
        sLocales =
            StringUtils.checkString((String) hmParameters.get("locales"), null);
    // Both -cmp_code and -locales are required; otherwise usage is printed and the JVM exits.
    if (StringUtils.isEmpty(sCompanyCode) || StringUtils.isEmpty(sLocales))
    {
      printUsage();
    }
    try
    {
      // A company id is set before the lookup by code; the lookup then selects the effective
      // company.
      ctx.getSecurityContext().setCompanyId(1);
      if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode))
      {
        System.err.println("--- Unknown company code <" + sCompanyCode + ">");
        System.exit(1);
      }
      // Runs the same path as the company localization page: it saves the locales, updates admin
      // roles and re-saves affected specs.
      handleLocalizationTable(ctx, StringUtils.checkString(sLocales));
      System.out.println("done");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    System.exit(0);
  }

}
