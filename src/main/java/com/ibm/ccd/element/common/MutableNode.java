/*
 * Adds editing to the read-only Node for one node in a spec's node tree: facet setters, structural
 * edits (removing, reordering and renaming children), localization through per-locale child nodes,
 * validation, and writing the node to versioned database tables. Most facet writes go through
 * addToAttributeValues. It sends single-valued facets to a replace-and-recache path, display-name
 * keys to this node and its locale child, and other keys to an append path for value lists.
 * Structural edits keep the owning MutableSpec in step: removals mark whole subtrees removed, new
 * locale and period children come from the spec's newNode, and renames rewrite keys in the spec's
 * path map. Database writes start at toDB, which picks insert, update or delete by action code and
 * compares the current version with the node's version id to choose between rewriting rows and
 * updating their version columns.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.icu.util.Currency;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecTypeEnum;
import common.enum_.gen.UserSettingEnum;
import common.error.AustinException;
import common.gendb.GenCtgNoaNodeAttributes;
import common.gendb.GenCtgNoaNodeAttributesTable;
import common.gendb.GenCtgNodNode;
import common.gendb.GenCtgNodNodeTable;
import common.gendb.GenCtgNohNodeHierarchyTable;
import common.locale.AustinMessage;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.DateUtils;
import common.util.LocaleUtils;
import common.util.StringUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class MutableNode 
        extends Node
        implements IMutableNode {
   public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
   /**
    * Shared by every instance; messages are logged under the Node class name, not this subclass.
    */
   private static Logger logger = Logger.getLogger(Node.class.getName());
   /**
    * Context used for database sequences and writes, locale conversion, user settings and
    * validation messages; both constructors set it and no method here reassigns it.
    */
   protected AustinContext m_ctx;

   /**
    * Creates a node bound only to ctx; id, path, type and attributes are left for the setters.
    * Like the other constructor, it clears the inherited USE_AGGRESSIVE_CACHING flag.
    */
   public MutableNode(AustinContext ctx) throws AustinException {
      m_ctx = ctx;
      USE_AGGRESSIVE_CACHING = false;
   }

   /**
    * Builds a node from stored id, path, type, attribute map and owning spec id through Node's
    * constructor, then binds the context and clears USE_AGGRESSIVE_CACHING.
    */
   public MutableNode(AustinContext ctx, 
         int nodeId, 
         String path, 
         String type, 
         HashMap attributes, 
         int owningSpecId) throws AustinException {
      super(nodeId, path, type, attributes, owningSpecId);
      m_ctx = ctx;
      USE_AGGRESSIVE_CACHING = false;
   }

   /**
    * Casts the spec held by Node, so the node is assumed to belong to a MutableSpec; a null spec
    * casts to null, which buildOrSetLocaleNode checks for.
    */
   protected MutableSpec getMutableSpec() {
      return (MutableSpec)getSpec();
   }
   public void setParent(INode parent) {
      _setParent(parent);
   }
   /**
    * Marks child and its whole subtree removed in the spec before detaching child from m_children;
    * a null child is ignored. If marking throws AustinException, the child stays in m_children and
    * the exception does not reach the caller.
    */
   public void removeChild(INode child) {
      if (null == child)
         return;
      try {
         _markRemoved((MutableSpec)getSpec(), child);
         // The child is found by position in m_children and removed by that index, so it must be
         // one of this node's direct children.
         int index = m_children.indexOf(child);
         m_children.remove(index);
         // if the only child node is removed, its node type must be changed back to Attribute
         if (!isRoot() && 0== getChildrenList().size()) {
             // The STRING type is written through addToAttributeValues so the cached attribute
             // type is reset as well, before the node type becomes ATTRIBUTE.
             this.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
             this.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
         }
      } catch (AustinException e) {
      }
   }
   /**
    * Removes every child through removeChild, so each subtree is marked removed in the spec and
    * the last removal turns a non-root node back into a STRING attribute.
    */
   public void removeChildren() {
      // The loop walks a copy because removeChild shrinks m_children; indexing the live list while
      // it shrinks would skip every second child.
      ArrayList copy = new ArrayList();
      copy.addAll(getChildrenList());
      for (int i = 0; i < copy.size(); i++) {
         INode child = (INode) copy.get(i);
         removeChild(child);
      }
   }
   public void setOwningSpecId(int owner) {
      _setOwningSpecId(owner);
   }
   public void setCompanyId(int company_id) {
      m_companyId = company_id;
   }
   /**
    * Ids of 0 or less make insert draw a new id from the node sequence; locale and PERIOD children
    * are given -1 so that they get one when first saved.
    */
   public void setId(int id) {
      m_nodeId = id;
   }
   public void setNodeType(NodeTypeEnum type) {
      _setNodeType(type);
   }
   public void setOrder(int order) {
      _setOrder(order);
   }
   /**
    * Writes the flag to the cache field and as "yes"/"no" in the UNIQUE facet, so the cache and
    * the attribute map agree without a reload.
    */
   public void setUnique(boolean u) {
      m_cachedUnique = new Boolean(u);
      setAttributeValue(SchemaFacetEnum.UNIQUE_ENUM.db, (u ? "yes" : "no"));
   }
   /**
    * Turns localization on or off. On the root, the flag belongs to the spec and is delegated to
    * MutableSpec.setLocalized.
    */
   public void setLocalized(boolean u) {
      if (isRoot()) {
         getMutableSpec().setLocalized(u);
         return;
      }
      try {
         if (u) {
            // Only a non-shared, localizeable node that is not itself a locale node qualifies, and
            // it must be a leaf or already localized. The second case lets a localized node gain
            // locale children for locales added to the spec since it was localized.
            if (!isSharedNode() && isLocalizeable() && !isLocaleNode() && ((isLeaf()) || (isLocalized() && !(isLeaf())))) {
               setNodeType(NodeTypeEnum.TYPE_ENUM);
               addToAttributeValues(SchemaFacetEnum.LOCALIZED_ENUM.db, "yes");
               // buildOrSetLocaleNode returns an existing locale child instead of creating a new
               // one, so calling this again adds children only for locales that lack one; null
               // locales are skipped.
               Set locales = getLocales(m_ctx);
               if (null != locales) {
                  Iterator loc_iter = locales.iterator();
                  while (loc_iter.hasNext()) {
                     Locale loc = (Locale) loc_iter.next();
                     if (null != loc)
                        buildOrSetLocaleNode(loc);
                  }
               }
            }
         } else {
            if (!isSharedNode() && isLocalized()) {
               INode[] children = getChildren();
               // Only a localized node that currently has children is reduced to a plain
               // attribute; one without children keeps its node type and display names.
               if (children.length > 0) {
                  removeChildren();
                  // Display names are removed together with the locale children because the
                  // display-name branch of addToAttributeValues mirrors them onto those children.
                  removeDisplayNames(); 
                  setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
               }
            }
            // LOCALIZED becomes "no" in every off case, including shared or unlocalized nodes
            // whose structure is left untouched.
            addToAttributeValues(SchemaFacetEnum.LOCALIZED_ENUM.db, "no");
         }
      } catch (Exception e) {
           // Exceptions are printed and not rethrown, so locale children created before a failure
           // stay in place.
           e.printStackTrace();
      }
   }
   
   /*
    * Iterates through a nodeTree and updates the localized flags on tree according to the
    * spec's localized property.
    * 
    * @param spec_new_localization_state - the spec's new localized state
    */
   public void propagateLocalizationInfo(boolean spec_new_localization_state) {
       INode[] children = this.getChildren();
       for (int i=0; i<children.length; i++) {
           if (null != children[i]) {
               // children are expected to be MutableNodes here
                MutableNode child = (MutableNode) children[i];
               // Recurses first, so the subtree is handled from the leaves up. A child stays
               // localized only when the spec is localized and the child already was; with false,
               // setLocalized(false) reaches every descendant, while this node itself is not
               // changed.
               child.propagateLocalizationInfo(spec_new_localization_state);
               child.setLocalized(spec_new_localization_state && children[i].isLocalized());
           }
       }
   }

   /**
    * Uses the same pattern as setUnique: cache field and "yes"/"no" facet value are written
    * together, as are setLink, setCascade and setHidden below.
    */
   public void setEditable(boolean u) {
      m_cachedEditable = new Boolean(u);
      setAttributeValue(SchemaFacetEnum.EDITABLE_ENUM.db, (u ? "yes" : "no"));
   }
   public void setLink(boolean u) {
      m_cachedLink = new Boolean(u);
      setAttributeValue(SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db, (u ? "yes" : "no"));
   }
   public void setCascade(boolean u) {
       m_cached_cascade = new Boolean(u);
       setAttributeValue(SchemaFacetEnum.CASCADE_ENUM.db, (u ? "yes" : "no"));
   }
   public void setHidden(boolean u) {
       m_cachedHidden = new Boolean(u);
       setAttributeValue(SchemaFacetEnum.HIDDEN_ENUM.db, (u ? "yes" : "no"));
   }
   /**
    * Besides the flag, true sets a null placeholder for the NON_PERSISTED_ATTRIBUTE_RULE facet and
    * unsets its cached rule through resetAttribute, while false drops that key from the map.
    */
   public void setNonPersisted(boolean u) {
      m_cachedNonPersisted = new Boolean(u);
      setAttributeValue(SchemaFacetEnum.NON_PERSISTED_ENUM.db, (u ? "yes" : "no"));
      if (u) 
         resetAttribute(SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.db);
      else
         deleteAttribute(SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.db);         
   }
   public void setAttributes(HashMap hmAttribs) {
      _setAttributes(hmAttribs);
   }
   public void setAttributeValues(String attr_name, HashSet attr_values) {
      super.setAttributeValues(attr_name, attr_values);
   }
   public void setAttributeValue(String attr_name, String attr_value) {
      super.setAttributeValue(attr_name, attr_value);
   }
   /**
    * Removes the key from the map only; unlike resetAttribute, it does not touch any cached facet
    * field.
    */
   public void deleteAttribute(String attr_name) {
      getAttributes().remove(attr_name);
   }
   /**
    * Keeps the key but maps it to null, and puts the matching cache field back to its unset marker
    * (-2 for numeric facets, an UNSET_ constant otherwise) so the next getter reads the map again.
    * Facets without a case only get the null value. Names that are neither facets nor display
    * names are ignored.
    */
   public void resetAttribute(String attr_name) {
      SchemaFacetEnum facet = SchemaFacetEnum.getEnumFromDbName(attr_name);
      if (null != facet) {
         getAttributes().put(attr_name, null);
         // clear the cached value of the facet
         switch (facet.num) {
            case SchemaFacetEnum.MAXLENGTH : m_cachedMaxLength = -2; break;
            case SchemaFacetEnum.MAX_OCCURRENCE : m_cachedMaxOccur = -2; break;
            case SchemaFacetEnum.MINLENGTH : m_cachedMinLength = -2; break;
            case SchemaFacetEnum.MIN_OCCURRENCE : m_cachedMinOccur = -2; break;
            case SchemaFacetEnum.PATTERN : m_cachedPattern = INode.UNSET_PATTERN; break;
            case SchemaFacetEnum.PRECISION : m_cachedPrecision = -2; break;
            case SchemaFacetEnum.TYPE : m_cachedAttributeType = INode.UNSET_ATTR_TYPE; break;
            case SchemaFacetEnum.VALIDATION_RULE : m_cachedValidationRule = INode.UNSET_VALIDATION_RULE; break;
            case SchemaFacetEnum.VALUE_RULE : m_cachedValueRule = INode.UNSET_VALUE_RULE; break;
            case SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE : m_cachedNonPersistedAttributeRule = INode.UNSET_NON_PERSISTED_ATTRIBUTE_RULE; break;
            case SchemaFacetEnum.HELP_URL : m_cachedHelpUrl = null; break;
            case SchemaFacetEnum.OCCURRENCES_TO_DISPLAY : m_cached_occurrences_to_display = -2; break;
            case SchemaFacetEnum.CASCADE : m_cached_cascade = INode.UNSET_CASCADE; break;
            case SchemaFacetEnum.CURRENCY : m_cachedCurrencySymbol = INode.UNSET_CURRENCYSYMBOL; break;
         }
      } else if (isAttributeDisplayName(attr_name)) {
         // A display-name key is cleared here and, for a localized node, on the locale child whose
         // locale getLocaleFromDisplayName derives from that key; a missing locale child is
         // skipped.
         getAttributes().put(attr_name, null);
         m_cachedDisplayName = INode.UNSET_DISPLAY_NAME;
         // set the display name on the locale node, as well...
         if (isLocalized()) {
            IMutableNode locale_node = (IMutableNode) getLocaleNode(getLocaleFromDisplayName(attr_name));
            if (null != locale_node)
               locale_node.resetAttribute(attr_name);
         }
      }
   }
   /**
    * Adds the value with display names also copied onto locale children.
    */
   public boolean addToAttributeValues(String attr_name, String attr_value)
         throws AustinException {
      return addToAttributeValues(attr_name, attr_value, true);
   }
   /**
    * Returns true when the stored value changed and false when it was already present or was
    * rejected. Single-valued facets replace their value after validation and refresh their cache.
    * Display-name keys are set here and, if the node is localized and createChildLocaleNodes is
    * true, on the locale child. Other keys are appended to a value list. A bad date format,
    * default time zone or max length throws AustinException.
    */
   public boolean addToAttributeValues(
      String attr_name,
      String attr_value, 
      boolean createChildLocaleNodes)
         throws AustinException {
      // al holds the values already stored under attr_name; all three paths compare against it to
      // skip duplicates.
      ArrayList al = getAttributeValues(attr_name);
      SchemaFacetEnum facet = SchemaFacetEnum.getEnumFromDbName(attr_name);
      if (SchemaFacetEnum.TYPE_ENUM == facet) {
         // a localized node cannot be changed to the "Period" type
         if (isLocalized() && BasicTypeEnum.PERIOD_ENUM.db.equals(attr_value))
            return false;
      }
      // a single valued attribute gets its old value replaced by the new one
      if ( (null != facet) && (isSingleValued(facet)) ) {
        if (SchemaFacetEnum.DATE_FORMAT_ENUM == facet) {
          // Date Format validation
          try {
            // The pattern is tried by formatting the current date; an invalid pattern makes
            // SimpleDateFormat throw, and the method rethrows that as an AustinException naming
            // the node.
            SimpleDateFormat formatter = new SimpleDateFormat(attr_value);
            formatter.format(new Date());
          }
          catch (Exception e) {
            throw new AustinException(
                "Data Format for node [" + StringUtils.checkString(getName(), "") +
                "] incorrect", e);
          }
        }
        if (SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM == facet) {
            try {
                // The normalized text returned by DateUtils.parseTimeZoneValue replaces
                // attr_value, so the normalized form is what gets stored.
                attr_value = DateUtils.parseTimeZoneValue(attr_value);
            } catch (Exception e) {
                throw new AustinException(
                        "Default Time Zone for node [" + StringUtils.checkString(getName(), "") +
                        "] and value [" + attr_value + "] incorrect", e);
            }
        }
        if (SchemaFacetEnum.MAXLENGTH_ENUM == facet) {            
          // Max Length should be a positive integer
          if (!StringUtils.isEmpty(attr_value)) {
            try {
              // Empty or null text skips the check, so MAXLENGTH can be cleared. For example, "0"
              // and "-5" fail the positive test and "abc" fails parsing; both throw.
              int maxLength = Integer.parseInt(attr_value);
  
              if (maxLength <= 0) {
                throw new AustinException("Maximum length for node [" + StringUtils.checkString(getName(), "") +
                    "] must be positive");
              }
            }
            catch (NumberFormatException e) {
                throw new AustinException("Maximum length for node [" + StringUtils.checkString(getName(), "") +
                "] must be a positive integer");
            }
          }
        }
        // From here on, exceptions are printed rather than thrown, and the method then falls
        // through to return false.
        try {
        // An equal value only logs a warning; a different value replaces the old one through
        // setAttributeValue rather than being appended.
        if (! al.contains(attr_value)) {
           // The type before the change is kept so that leaving PERIOD removes all of this node's
           // children after the new type's defaults are added.
           BasicTypeEnum old_type = getAttrType();
            setAttributeValue(attr_name, attr_value);
          // Each case sets its cache field to the unset marker and calls the getter to cache the
          // value again from the map; facets without a case are stored with no cache refresh.
          switch (facet.num) {
          case SchemaFacetEnum.MAXLENGTH : m_cachedMaxLength = -2; getMaxLength(); break;
          case SchemaFacetEnum.MINLENGTH : m_cachedMinLength = -2; getMaxLength(); break;
          case SchemaFacetEnum.MAX_OCCURRENCE : m_cachedMaxOccur = -2; getMaxOccurrence(); break;
          case SchemaFacetEnum.MIN_OCCURRENCE : m_cachedMinOccur = -2; getMinOccurrence(); break;
          case SchemaFacetEnum.PATTERN : m_cachedPattern = INode.UNSET_PATTERN; getPattern(); break;
          case SchemaFacetEnum.PRECISION : m_cachedPrecision = -2; getPrecision(); break;
          case SchemaFacetEnum.TYPE :
            // After the reset, getAttrType() reads the new type from the map, and that type
            // decides which default facets are added below.
            m_cachedAttributeType = INode.UNSET_ATTR_TYPE;
            // clean old datatype values, add new datatype values            
            if (BasicTypeEnum.NUMBER_ENUMERATION_ENUM == getAttrType() &&
                getAttributeValues(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db).size() == 0) {
               resetAttribute(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db);
               setAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db, 2 + "");                       
            }                 
            // A string enumeration gets a null placeholder only when it has no values, so existing
            // enumeration values survive a type change.
            if (BasicTypeEnum.STRING_ENUMERATION_ENUM == getAttrType() &&
                    getAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db).size() == 0) {
                  resetAttribute(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db);                      
            }          
            if (BasicTypeEnum.CURRENCY_ENUM == getAttrType()) {
                if (getAttributeValues(SchemaFacetEnum.CURRENCY_ENUM.db).size() == 0) {
                    // Spec types MKT_SPEC and FILE_SPEC do not get an empty currency entry, but a precision is
                    // still added.
                    if (this.m_spec.getSpecType().num != SpecTypeEnum.MKT_SPEC &&
                            this.m_spec.getSpecType().num != SpecTypeEnum.FILE_SPEC ) {
                        resetAttribute(SchemaFacetEnum.CURRENCY_ENUM.db);                    
                    }
                    // Without a currency value the precision defaults to 2, unless one is already
                    // set or the spec type is MKT_SPEC; with a currency, the currency's fraction digits
                    // are used.
                    this.addNumberPrecision();
                }
                else {
                    // With a currency already set, addDefaultCurrencyPrecision overwrites the
                    // precision with that currency's default fraction digits from the ICU Currency
                    // class.
                    this.addDefaultCurrencyPrecision();
                }
                // Locale and number format defaults are added only for FILE_SPEC and MKT_SPEC
                // specs, as the helper methods check.
                this.addLocale();
                this.addNumberFormat();
            }     
            if (BasicTypeEnum.NUMBER_ENUM == getAttrType()) {
                this.addNumberPrecision();
                this.addLocale();
                this.addNumberFormat();
            }               
            if (BasicTypeEnum.DATE_ENUM == getAttrType()) {
                this.addLocale();
                this.addDateFormat();
            } 
            if (BasicTypeEnum.CATEGORY_ENUM == getAttrType()) {
                this.addCategoryDelimiter();
            }  
            // A lookup table type gets a null placeholder only when no table name is stored yet.
            if (BasicTypeEnum.LOOKUP_TABLE_ENUM == getAttrType() &&
                getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db) == null) {
                resetAttribute(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);                      
            }  
            // A PERIOD node becomes a TYPE node with two DATE attribute children created through
            // the spec's newNode. Their paths are this node's path plus "/START_DATE" and
            // "/END_DATE", and each gets id -1 so insert assigns a real id.
            if (BasicTypeEnum.PERIOD_ENUM == getAttrType()) {
                setNodeType(NodeTypeEnum.TYPE_ENUM);
                // Add "START_DATE" and "END_DATE" nodes 
                String startCPath = this.getPath() + "/" + "START_DATE";
                IMutableSpec mspec = this.getMutableSpec();
                IMutableNode start_date = mspec.newNode(startCPath);
                start_date.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.DATE_ENUM.db);
                start_date.addToAttributeValues(SchemaFacetEnum.DISPLAY_NAME_ENUM.db, "START_DATE");
               start_date.setId(-1);
                start_date.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
                
                String endCPath = this.getPath() + "/" + "END_DATE";
                IMutableNode end_date = mspec.newNode(endCPath);
                end_date.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.DATE_ENUM.db);
                end_date.addToAttributeValues(SchemaFacetEnum.DISPLAY_NAME_ENUM.db, "END_DATE");
                end_date.setId(-1);
                end_date.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            } 
            //existing PERIOD needs to be changed
            if (BasicTypeEnum.PERIOD_ENUM == old_type) {
                //delete START_DATE and END_DATE from existing periods.
                this.removeChildren();
            }            
            getAttrType(); // re-cache the attribute type
            break;
          case SchemaFacetEnum.VALIDATION_RULE :
            m_cachedValidationRule = INode.UNSET_VALIDATION_RULE;
            getValidationRule();
            break;
          case SchemaFacetEnum.VALUE_RULE :
            m_cachedValueRule = INode.UNSET_VALUE_RULE;
            getValueRule();
            break;
          case SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE :
            m_cachedNonPersistedAttributeRule = INode.UNSET_NON_PERSISTED_ATTRIBUTE_RULE;
            getNonPersistedAttributeRule();
            break;
          case SchemaFacetEnum.LINK_TO_CATALOG :
            m_cachedLink = INode.UNSET_LINK;
            isLink();
            break;
          case SchemaFacetEnum.EDITABLE :
            m_cachedEditable = INode.UNSET_EDITABLE;
            isEditable();
            break;
          case SchemaFacetEnum.UNIQUE :
            m_cachedUnique = INode.UNSET_UNIQUE;
            isUnique();
            break;
          case SchemaFacetEnum.DISPLAY_NAME :
              m_cachedDisplayName = INode.UNSET_DISPLAY_NAME;
              getDisplayName();
              break;            
          // setting a country or language code invalidates the cached locale
          case SchemaFacetEnum.COUNTRY_CODE :
              m_cachedCountryCode = INode.UNSET_COUNTRY_CODE;
              getCountryCode();
              // The cached locale is only marked unset, not reloaded; the language code case below
              // does the same.
              m_cachedLocale = INode.UNSET_LOCALE;
              break;
          case SchemaFacetEnum.LANGUAGE_CODE : 
              m_cachedLanguageCode = INode.UNSET_LANGUAGE_CODE;
              getLanguageCode();
              m_cachedLocale = INode.UNSET_LOCALE;
              break;
          case SchemaFacetEnum.CASCADE :
              m_cached_cascade = INode.UNSET_CASCADE;
              isCascade();
              break;
          case SchemaFacetEnum.HIDDEN :
              m_cachedHidden = INode.UNSET_HIDDEN;
              isHidden();
              break;
          case SchemaFacetEnum.NON_PERSISTED :
              m_cachedNonPersisted = INode.UNSET_NON_PERSISTED;
              isNonPersisted();
              break;
          // LOCALIZED has no cache field reset here; isLocalized() is only called.
          case SchemaFacetEnum.LOCALIZED :
              isLocalized();
              break;
          case SchemaFacetEnum.OCCURRENCES_TO_DISPLAY:
              m_cached_occurrences_to_display = -2;
              getOccurrencesToDisplay();
              break;
          case SchemaFacetEnum.HELP_URL:
              m_cachedHelpUrl = INode.UNSET_HELP_URL;
              getHelpURL();
              break;
          // CURRENCY is the last case, so no break is needed before the closing brace.
          case SchemaFacetEnum.CURRENCY:
              m_cachedCurrencySymbol = INode.UNSET_CURRENCYSYMBOL;
              getCurrencySymbol();
              
          }
          // Every changed single-valued facet returns true here, whether or not its switch case
          // ran.
          return true;
        } else {
           // A duplicate returns false after this warning.
           logger.warn("Not adding the attribute because it already exists. Name = " +attr_name+" , attr_value = "+attr_value);
        }
        } catch (Exception e) {
           e.printStackTrace();
        }
      } else if (isAttributeDisplayName(attr_name) ) {
         // A duplicate display name returns false without a warning.
         if (! al.contains(attr_value)) {
            // ok, set the display_name2 or 3, etc to the value passed in
            setAttributeValue(attr_name, attr_value);
            // ok, if we're localized, set the value passed in on the locale child node,
            //  as well
            if (isLocalized() && createChildLocaleNodes) {
               // The locale child is built if it is missing and then receives the value as its
               // DISPLAY_NAME; with createChildLocaleNodes false, only this node changes.
               Locale loc = getLocaleFromDisplayName(attr_name);
               IMutableNode node = buildOrSetLocaleNode(loc);
               if (null != node)
                  node.addToAttributeValues(SchemaFacetEnum.DISPLAY_NAME_ENUM.db, attr_value);
            }
            return true;
         }
      } else {
          // Facet NUMBER_ENUMERATION values are first turned from the user's locale form into a plain number
          // string; a value that does not parse or is out of range is rejected with false.
          if (facet.num == SchemaFacetEnum.NUMBER_ENUMERATION) {
              // parse the localized value as a number, then test it for range
              try {
                  // The converted plain string replaces attr_value before the duplicate test, so
                  // duplicates are compared in plain form.
                  String l_value = m_ctx.getLocaleContext().getLocalizedValue(attr_value);
                  Double.parseDouble(l_value);
                  
                  if (AttrValue.isNumberInRange(l_value)) {
                      attr_value = l_value;
                  } else {
                      return false;
                  }
              } catch (Exception e) {
                  return false;
              }
          }
         if (! al.contains(attr_value)) {
             
             // Facet STRING_ENUMERATION values must respect the node's max and min length; a limit of 0 or less is
             // not enforced.
             if (facet.num == SchemaFacetEnum.STRING_ENUMERATION) {
                 // Limits come from the cached length facets; validate copies the same limits onto
                 // locale children before copying enumerations, so children apply the same check.
                 int max_len = getMaxLength();
                 int min_len = getMinLength();
                 // For example, with MAXLENGTH 3 and MINLENGTH 2, "ab" passes, while "a" and
                 // "abcd" return false.
                 if (max_len > 0 && attr_value.length() > max_len) {
                     return false;
                 }
                 if (min_len > 0 && attr_value.length() < min_len) {
                     return false;
                 }
             }
            // The value is appended to the list from getAttributeValues, and the list is put back
            // under the key so the map holds the grown list.
            al.add(attr_value);
            getAttributes().put(attr_name, al);           
            switch (facet.num) {
            case SchemaFacetEnum.LOCALE_IDENTIFIER : // add it to the locales
               // Facet LOCALE_IDENTIFIER values are also added to the spec's locale set so new locale children
               // can be built for them.
               getLocales(m_ctx).add(LocaleUtils.getLocaleFromLocaleString(attr_value));
               break;
                
           }
           return true;
         }
      }
      return false;
   }

   /**
    * Defaults the category delimiter to "/" only for FILE_SPEC specs that have none yet.
    */
   private void addCategoryDelimiter() {
       if (getAttributeValue(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db) == null && 
               this.m_spec.getSpecType().num == SpecTypeEnum.FILE_SPEC ) {
            setAttributeValue(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db,"/");             
        }      
    }
    
    /**
     * Defaults precision to "2" only when none is set, and never for MKT_SPEC specs.
     */
    private void addNumberPrecision() {
        if (getAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db) == null &&
                this.m_spec.getSpecType().num != SpecTypeEnum.MKT_SPEC) {
            setAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db, Integer.toString(2));
        }        
    }
    
    /**
     * Unlike addNumberPrecision, this always overwrites PRECISION: "2" when the currency is null
     * or empty, otherwise the currency's default fraction digits.
     */
    private void addDefaultCurrencyPrecision(){
        String value = getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db);
        if (value == null || "".equals(value)) {
            setAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db, Integer.toString(2));
        } else {
            Currency currency = Currency.getInstance(value);
            if (currency != null) {
                setAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db, Integer
                        .toString(currency.getDefaultFractionDigits()));
            }
        }
    }
    
   /**
    * Only for FILE_SPEC and MKT_SPEC specs without a date format. The format comes from the user's
    * DATETIMEOUTPUTFORMAT setting, or "dd-MM-yyyy HH:mm:ss" when StringUtils.checkString falls
    * back to its default.
    */
   private void addDateFormat() {
        if (getAttributeValue(SchemaFacetEnum.DATE_FORMAT_ENUM.db) == null &&
                (this.m_spec.getSpecType().num == SpecTypeEnum.FILE_SPEC ||
                        this.m_spec.getSpecType().num == SpecTypeEnum.MKT_SPEC )) {
            String dateFormat = StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(
                    UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE"), "dd-MM-yyyy HH:mm:ss");
            setAttributeValue(SchemaFacetEnum.DATE_FORMAT_ENUM.db, dateFormat);            
        }        
    }
    
   /**
    * Only for FILE_SPEC and MKT_SPEC specs without a number format. In the TYPE case, addLocale
    * runs first, so the LOCALE facet is normally set by the time this reads it.
    */
   private void addNumberFormat() {
        if (getAttributeValue(SchemaFacetEnum.NUMBER_FORMAT_ENUM.db) == null &&
                (this.m_spec.getSpecType().num == SpecTypeEnum.FILE_SPEC ||
                        this.m_spec.getSpecType().num == SpecTypeEnum.MKT_SPEC )) {
            // An empty LOCALE facet falls back to the context locale.
            String localeValue = getAttributeValue(SchemaFacetEnum.LOCALE_ENUM.db);
            Locale locale = null;
            if (StringUtils.checkString(localeValue, null) == null) {
                locale = this.m_ctx.getLocaleContext().getLocale();
            } else {
                locale = LocaleUtils.getLocaleFromLocaleString(localeValue);
            }
            // A DecimalFormat supplies its own pattern for the locale; any other NumberFormat
            // leaves this fallback.
            String pattern = "#,##0.###";
            NumberFormat format = NumberFormat.getInstance(locale);
            if (format instanceof DecimalFormat) {
                 pattern = ((DecimalFormat) format).toPattern();                
            }
            setAttributeValue(SchemaFacetEnum.NUMBER_FORMAT_ENUM.db, pattern);            
        }        
    }

   /**
    * Stores the context locale's toString form, such as "en_US", for FILE_SPEC and MKT_SPEC specs
    * that lack one.
    */
   private void addLocale() {
        if (getAttributeValue(SchemaFacetEnum.LOCALE_ENUM.db) == null &&
                (this.m_spec.getSpecType().num == SpecTypeEnum.FILE_SPEC ||
                        this.m_spec.getSpecType().num == SpecTypeEnum.MKT_SPEC )) {
            setAttributeValue(SchemaFacetEnum.LOCALE_ENUM.db, this.m_ctx.getLocaleContext().getLocale().toString());            
        }
        
    }
    
   public boolean setAttrValueUsingRelativePathAttr(
      String pathattr, 
      String value)
         throws AustinException {
      MutableSpec mspec = getMutableSpec();
      // pathattr is appended directly to this node's full path with no separator added, and the
      // spec resolves the combined key.
      return mspec.setAttrValueUsingPathAttr(getPath() + pathattr, value);
   }

   /**
    * A null locale marks the cached locale invalid with empty codes and writes no facets.
    * Otherwise the caches are unset and the codes are written through addToAttributeValues.
    */
   public void setLocale(Locale loc) {
      if (null == loc) {
         m_cachedLocale = INVALID_LOCALE;
         m_cachedCountryCode = "";
         m_cachedLanguageCode = "";
      } else {
         m_cachedLocale = UNSET_LOCALE;
         m_cachedCountryCode = UNSET_COUNTRY_CODE;
         m_cachedLanguageCode = UNSET_LANGUAGE_CODE;
         try {
            // The identifier is built as language + "_" + country, for example "de_DE"; a locale
            // with no country gives "fr_". The identifier path also adds the locale to the spec's
            // locale set.
            addToAttributeValues(SchemaFacetEnum.COUNTRY_CODE_ENUM.db, loc.getCountry());
            addToAttributeValues(SchemaFacetEnum.LANGUAGE_CODE_ENUM.db, loc.getLanguage());
            addToAttributeValues(SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db, 
                                                                      loc.getLanguage() + "_" + loc.getCountry());
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
   /**
    * Returns the existing locale child for loc, or creates one at getLocalePath(loc) through the
    * spec. The new child copies this node's attribute type, becomes an ATTRIBUTE, gets the locale
    * and id -1. Returns null for a null locale, a null path or a null result from newNode, and
    * throws when the node has no spec.
    */
   private IMutableNode buildOrSetLocaleNode(Locale loc) throws AustinException {
      if (null == loc)
         return null;
      IMutableNode existing_node = (IMutableNode) getLocaleNode(loc);
      if (null == existing_node) {
         String path = getLocalePath(loc);
         if (null != path) {
            if (null != getMutableSpec()) {
               IMutableSpec mspec = getMutableSpec();
               IMutableNode nod = mspec.newNode(path);
               if (null != nod) {
                  nod.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, getAttrType().db);
                  nod.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
                  nod.setLocale(loc);
                  nod.setId(-1);
                  return nod;
               }
            } else {
               // the spec wasn't set
               throw new AustinException("Spec was null for "+ this);
            }
         }
      } else 
         return existing_node;
      return null;
   }
   /**
    * Deletes every display-name key from this node's own attribute map; locale children are not
    * changed.
    */
   private void removeDisplayNames() {
      // Keys are collected first and removed in a second pass, because removing from a fail-fast
      // map while iterating its key set would make the iterator throw.
      ArrayList to_remove = new ArrayList();
      Iterator attribKeys = getAttributes().keySet().iterator();
      while (attribKeys.hasNext()) {
         String attr_name = (String)attribKeys.next();
         if (isAttributeDisplayName(attr_name))
            to_remove.add(attr_name);
      }
      Iterator removeIter = to_remove.iterator();
      while (removeIter.hasNext()) {
         String attr_name  = (String) removeIter.next();
         if (null != attr_name) {
            getAttributes().remove(attr_name);
         }
      }
   }
   /**
    * Swaps this node with the sibling before it, in both the list and the order values; the first
    * sibling does not move.
    */
   public void moveUp() {
      ArrayList siblings = getSiblingList();
      boolean isFirst = siblings.get(0) == this;
      if (!isFirst) {
         shift(this, -1, siblings);
      }
   }
   /**
    * Swaps this node with the sibling after it; the last sibling does not move.
    */
   public void moveDown() {
      ArrayList siblings = getSiblingList();
      boolean isLast =
         this == siblings.get(siblings.size() - 1);
      if (!isLast) {
         shift(this, 1, siblings);
      }
   }
   /**
    * With siblings [A, B, C, D, E], B at index 1 and target E at index 4, the shift is 4-1-1 = 2,
    * giving [A, C, D, B, E]. With this at index 4 and target at index 1, the shift is -3, and the
    * target slides to index 2.
    */
   public void moveBefore(INode node) {
      int nodeIdx = node.getOrderInSiblings();
      int thisIdx = getOrderInSiblings();
      if (thisIdx != nodeIdx) {
         // because when it's shifted, the nodes around it change their indexes, too
         int shiftCnt;
         if (thisIdx < nodeIdx) {
            shiftCnt = ((nodeIdx - thisIdx) - 1);
         } else {
            shiftCnt = nodeIdx - thisIdx;
         }
         ArrayList siblings = getSiblingList();
         shift(this, shiftCnt, siblings);
      }
   }
   /**
    * With B at index 1 and target E at index 4, the shift is 3, giving [A, C, D, E, B]. With this
    * at index 4 and target at index 1, the shift is 1-4+1 = -2, placing this at index 2, right
    * after the target.
    */
   public void moveAfter(INode node) {
      int nodeIdx = node.getOrderInSiblings();
      int thisIdx = getOrderInSiblings();
      if (thisIdx != nodeIdx) {
         int shiftCnt;
         if (thisIdx < nodeIdx) {
            shiftCnt = nodeIdx - thisIdx;
         } else {
            shiftCnt = (nodeIdx - thisIdx + 1);
         }
         ArrayList siblings = getSiblingList();
         shift(this, shiftCnt, siblings);
      }
   }
   // moves the node by the given number of places, swapping orders with the passed siblings
   private static void shift(IMutableNode node, int shift, ArrayList siblings) {
      // The node's list index must match getOrderInSiblings, and index + shift must stay within
      // the list.
      int step = (shift > 0) ? 1 : -1;
      int cnt = Math.abs(shift);
      int index = node.getOrderInSiblings();
      int end = index + shift;
      int currentOrder = node.getOrder();
      // Each step moves the neighbour one slot toward the start and gives it the running order
      // value, and the moving node takes the last value collected. For example, orders A10, B20,
      // C30 with A shifted by 2 give B10, C20, A30; the existing order values are reused, not
      // renumbered.
      for (int i = 0; i < cnt; i++) {
         IMutableNode next = (IMutableNode) siblings.get(index + step);
         int tmpOrder = next.getOrder();
         next.setOrder(currentOrder);
         currentOrder = tmpOrder;
         siblings.set(index, next);
         index += step;
      }
     node.setOrder(currentOrder);
      siblings.set(end, node);
   }
   public int toDB(int action) throws AustinException {
       // update the Country_code and Language_code to Locale Identifier in local property
       String country = this.getAttributeValue(SchemaFacetEnum.COUNTRY_CODE_ENUM.db);
       String language = this.getAttributeValue(SchemaFacetEnum.LANGUAGE_CODE_ENUM.db);
       if (country != null && language != null) {
           // When both codes are set, language "fr" and country "CA" give "fr_CA", which replaces
           // any stored LOCALE_IDENTIFIER before the row is written.
           String value = language + "_" + country;
           this.setAttributeValue(SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db, value);
       }
      int current_version = getCurrentVersion();
      // Action INSERT inserts, UPDATE updates, DELETE deletes; any other value does nothing and returns -1.
      if (action == DatabaseActionEnum.INSERT) {
         return insert(current_version);
      } else if (action == DatabaseActionEnum.UPDATE) {
         return update(current_version);
      } else if (action == DatabaseActionEnum.DELETE) {
         return delete(current_version);
      } else
         return -1;
   }
   /**
    * Assigns a sequence id when the id is 0 or less, copies the spec's company id, and forces
    * ROOTNODE type on the root. It then writes one node row and one attribute row for every stored
    * value, each from current_version with 999999999 as the to-version. Returns the node id.
    */
   public int insert(int current_version) throws AustinException {
      int node_id = getId();
      if (node_id <= 0) {
         node_id = GenCtgNodNodeTable.getSequence(m_ctx);
         setId(node_id);
      }
      setCompanyId(m_spec.getCompanyId());
      if (isRoot())
         setNodeType(NodeTypeEnum.ROOTNODE_ENUM);
      GenCtgNodNode m_db_node =
         new GenCtgNodNode(
            m_spec.getCompanyId(),
            m_spec.getId(),
            node_id,
            getNodeType().db,
            getRelativePath(),
            current_version,
            999999999);
      // Only the node row and attribute rows are written; insert writes no hierarchy rows.
      GenCtgNodNodeTable.insertAll(m_ctx, m_db_node);
      Iterator attribKeys = getAttributes().keySet().iterator();
      while (attribKeys.hasNext()) {
         String sAttribName = (String) attribKeys.next();
         Collection alAttribValues = getAttributeValues(sAttribName);
         // A key whose value list is null writes no attribute rows.
         if (alAttribValues != null) {
            Iterator sValues = alAttribValues.iterator();
            while (sValues.hasNext()) {
               String value = (String) sValues.next();
               GenCtgNoaNodeAttributes noa =
                  new GenCtgNoaNodeAttributes(
                     m_spec.getCompanyId(),
                     m_spec.getId(),
                     node_id,
                     sAttribName,
                     value,
                     0,
                     current_version,
                     999999999);
               GenCtgNoaNodeAttributesTable.insert(m_ctx, noa);
            }
         }
      }
      return node_id;
   }
   
   public int delete (int current_version)
      throws AustinException {
      
    // If current_version equals the node's version id, the node, attribute and both hierarchy row
    // sets with to-version 999999999 get -1 as their next version. If current_version is older,
    // they get current_version - 1. Returns the summed update counts.
    int old_version = current_version - 1;

    // Handle different cases
    if (current_version == getVersionId()){
      // update only Current_Version+To_Version
      int resUpd = QueryExec.updateNodNextVersion(m_ctx, -1, this.getCompanyId(), this.getId(), 999999999);
      resUpd += QueryExec.updateNoaNextVersion(m_ctx, -1, this.getCompanyId(), this.getId(), 999999999 );
      resUpd += QueryExec.updateNohParentNextVersion(m_ctx, -1, this.getCompanyId(), this.getId(), 999999999 );
      resUpd += QueryExec.updateNohChildNextVersion(m_ctx, -1, this.getCompanyId(), this.getId(), 999999999 );
      return resUpd;
    }else if (current_version < getVersionId()){
      // update only Current_Version+To_Version
      int resUpd = QueryExec.updateNodNextVersion(m_ctx, old_version, this.getCompanyId(), this.getId(), 999999999);
      resUpd += QueryExec.updateNoaNextVersion(m_ctx, old_version, this.getCompanyId(), this.getId(), 999999999 );
      resUpd += QueryExec.updateNohParentNextVersion(m_ctx, old_version, this.getCompanyId(), this.getId(), 999999999 );
      resUpd += QueryExec.updateNohChildNextVersion(m_ctx, old_version, this.getCompanyId(), this.getId(), 999999999 );
      return resUpd;
    }
    // A current_version newer than the node's version id changes nothing and returns -1.
    return -1;
   }
   
   /**
    * Equal versions delete this node's rows at that version from the node, attribute and hierarchy
    * tables and then call insert. An older current_version instead moves the open rows' next
    * version to old_version and inserts a fresh set. The result adds the node id returned by
    * insert to the row counts, or is -1 when current_version is newer.
    */
   public int update(int current_version) throws AustinException {
        // update the To_Version from "99999999" to the previous version
        int old_version = this.getCurrentVersion() - 1;
        // old_version comes from getCurrentVersion() rather than the parameter; toDB passes that
        // same value in.
        int resUpd = 0;
        // Handle different cases
        if (current_version == getVersionId()){
           // remove all from whole three tables
           resUpd = GenCtgNodNodeTable.delByIdVersion(m_ctx, m_spec.getCompanyId(), 
                                                      this.getId(), current_version, 999999999);
           resUpd += GenCtgNoaNodeAttributesTable.delByNodeVersion(m_ctx, m_spec.getCompanyId(), 
                                                      this.getId(), current_version, 999999999);
           resUpd += GenCtgNohNodeHierarchyTable.delByParentNodeVersion(m_ctx, m_spec.getCompanyId(), 
                                                      this.getId(), current_version, 999999999);
           resUpd += GenCtgNohNodeHierarchyTable.delByChildNodeVersion(m_ctx, m_spec.getCompanyId(), 
                                                      this.getId(), current_version, 999999999);
           // add new values in whole three tables
           resUpd += this.insert(current_version);
           return resUpd;
        }else if (current_version < getVersionId()){
           // update only Current_Version+To_Version
           resUpd = QueryExec.updateNodNextVersion(m_ctx, old_version, this.getCompanyId(), this.getId(), 999999999);
           resUpd += QueryExec.updateNoaNextVersion(m_ctx, old_version, this.getCompanyId(), this.getId(), 999999999 );
           resUpd += QueryExec.updateNohParentNextVersion(m_ctx, old_version, this.getCompanyId(), this.getId(), 999999999 );
           resUpd += QueryExec.updateNohChildNextVersion(m_ctx, old_version, this.getCompanyId(), this.getId(), 999999999 );
           // add new values in whole three tables
           resUpd += this.insert(current_version);
           return resUpd;
        }
        return -1;
   }

   /**
    * Returns the first problem found as a message, or null when none is found; the root is never
    * checked. The order is: both occurrence bounds present with min not above max,
    * occurrences-to-display within 1..max, a positive max length, a pattern anchored with ^ and $,
    * and a known type on ATTRIBUTE nodes. Localized nodes then copy facets onto their children as
    * a side effect.
    */
   public AustinMessage validate() throws AustinException {
      if (isRoot())
         return null;
      getMutableSpec().getType();

      // checkInt yields -1 for missing or non-numeric text, so a missing bound gives
      // SPEC_INFO_MIN_MAX_ERROR. For example, min 3 with max 1 gives the reversed message, and min
      // 0 with max 5 passes.
      int min_occur = StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db), -1);
      int max_occur = StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db), -1);
      
      if ((min_occur != -1 && max_occur != -1)) {
         if (min_occur > max_occur) {
            // minocc <= maxOCC
            return m_ctx.getMessage(ResourceList.SPEC_INFO_MIN_MAX_REVERSED);
         }
      } else {
         return m_ctx.getMessage(ResourceList.SPEC_INFO_MIN_MAX_ERROR);
      }
      
      //check OCCURRENCESTODISPLAY for incorrect value
      String str_occurrences_to_display = getAttributeValue(SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db);
      int occurrences_to_display = -1;
      // For example, with max 5 a display count of 6 fails and 0 fails; non-numeric text becomes
      // -1 and fails the lower test.
      if (str_occurrences_to_display != null) {
          occurrences_to_display = StringUtils.checkInt(str_occurrences_to_display, -1);
          if (occurrences_to_display > max_occur) {
              return m_ctx.getMessage(ResourceList.SPEC_INFO_DISPLAY_MORE_THAN_MAX_OCCUR); 
          }
          if (occurrences_to_display < 1) {
              return m_ctx.getMessage(ResourceList.SPEC_INFO_DISPLAY_ZERO_OCCUR); 
          }
      }
      
      //check for MAXLENGTH given value or blank
      String strMaxLength = getAttributeValue(SchemaFacetEnum.MAXLENGTH_ENUM.db);
      // Applies only when the facet has text; any non-positive value from getMaxLength fails.
      if (null != strMaxLength){
          int maxLength = getMaxLength();
          if (maxLength == -1 || maxLength <= 0)
            return m_ctx.getMessage(ResourceList.SPEC_INFO_MAX_LENGTH_ERROR);
      }      
      
      //check that the given pattern is anchored with ^ and $
       String sPattern = getPattern();
       if (sPattern != null) {
         if ( !(sPattern.startsWith("^") && sPattern.endsWith("$"))) {
            // For example, "^[0-9]+$" passes and "[0-9]+" fails. On failure the cached pattern is
            // unset so the next getPattern reads the map again.
            m_cachedPattern = UNSET_PATTERN;
            return m_ctx.getMessage(ResourceList.SPEC_INFO_PATTERN_INCOMPLETE_ERROR);
         }
      }

      // validate node type attribute in model
      if (NodeTypeEnum.ATTRIBUTE_ENUM == getNodeType()) {
            // An ATTRIBUTE node must name a type that BasicTypeEnum recognizes; other node types
            // skip this check.
            String type = this.getAttributeValue(
                    SchemaFacetEnum.TYPE_ENUM.db);
            if (type == null) {
                return m_ctx.getMessage(ResourceList.SPEC_INFO_NODE_TYPE_REQUIRED);                
            }
            else {
                BasicTypeEnum enumFromDbName = BasicTypeEnum.getEnumFromDbName(type);
                if (enumFromDbName == null) {
                    return m_ctx.getMessage(ResourceList.SPEC_ERROR_SPEC_VALIDATION_FAILURE);
                }
                else {
                    // Type DATE nodes cannot be links, and type LOOKUP_TABLE nodes need a lookup table.
                    switch (enumFromDbName.num) {
                        case BasicTypeEnum.DATE:
                            if (isLink()) {
                                return m_ctx
                                        .getMessage(ResourceList.SPEC_INFO_CANNOT_LINK_DATE);
                            }
                            break;
                        case BasicTypeEnum.LOOKUP_TABLE:
                            if (this.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db) == null) {
                                return m_ctx
                                        .getMessage(ResourceList.SPEC_INFO_LOOKUP_TABLE_ERROR);
                            }
                            break;                        
                    }
                }
            }
      }
         
      // validate localized node: copy the attributes to the children and
      // remove locale children whose locale is not one of the spec's locales
      if ( isLocalized() ) {
          int min_occurr = StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db), -1);
          int max_occurr = StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db), -1);
          
          // The loop walks the array taken before it starts, so removing a locale child below does
          // not skip entries. Type, lengths and occurrence bounds are always copied; the other
          // facets are copied only when cascade is on.
          INode[] children = getChildren();
          for (int i=0; i<children.length; i++) {
              IMutableNode child = (IMutableNode) children[i];
              
              if (null != child) {
                  // Copies go through addToAttributeValues, so a child value equal to this node's
                  // is left unchanged, and the child's caches are refreshed.
                  child.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, this.getAttrType().db);
                  child.addToAttributeValues(SchemaFacetEnum.MINLENGTH_ENUM.db, getMinLength() + "");
                  child.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, getMaxLength() + "");
                  child.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, min_occurr + "");
                  child.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, max_occurr + "");
                  // With no display count on this node (-1), the child's entry is reset to null
                  // instead.
                  if (occurrences_to_display != -1)
                      child.addToAttributeValues(SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db, occurrences_to_display + "");
                  else
                      child.resetAttribute(SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db);
                  // With cascade on, each facet is deleted from the child and added back only when
                  // this node has a non-empty value, so removals on this node also reach the
                  // child.
                  if (this.isCascade()) {
                      child.setEditable(this.isEditable());
                      
                      child.deleteAttribute(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db);
                      String defaultValue = this.getAttributeValue(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db);
                      if (defaultValue != null && defaultValue.length() > 0) {                          
                          child.addToAttributeValues(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db, defaultValue);
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db);
                      String defaultTimeZoneValue = this.getAttributeValue(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db);
                      if (defaultTimeZoneValue != null && defaultTimeZoneValue.length() > 0) {                          
                          child.addToAttributeValues(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db, defaultTimeZoneValue);
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.CURRENCY_ENUM.db);
                      String currencySymbol = this.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db);
                      if (currencySymbol != null && currencySymbol.length() > 0) {
                          child.addToAttributeValues(SchemaFacetEnum.CURRENCY_ENUM.db, currencySymbol);
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.SEQUENCE_START_ENUM.db);
                      String seqStartValue = this.getAttributeValue(SchemaFacetEnum.SEQUENCE_START_ENUM.db);
                      if (seqStartValue != null && seqStartValue.length() > 0) {
                          child.addToAttributeValues(SchemaFacetEnum.SEQUENCE_START_ENUM.db, seqStartValue);
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db);
                      String catDelimValue = this.getAttributeValue(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db);
                      if (catDelimValue != null && catDelimValue.length() > 0) {
                          child.addToAttributeValues(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db, catDelimValue);
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.HELP_URL_ENUM.db);
                      String helpUrlValue = this.getAttributeValue(SchemaFacetEnum.HELP_URL_ENUM.db);
                      if (helpUrlValue != null && helpUrlValue.length() > 0) {
                          child.addToAttributeValues(SchemaFacetEnum.HELP_URL_ENUM.db, helpUrlValue);
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM.db);
                      String seqIncrValue = this.getAttributeValue(SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM.db);
                      if (seqIncrValue != null && seqIncrValue.length() > 0) {
                          child.addToAttributeValues(SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM.db, seqIncrValue);
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
                      String lookupTable = this.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
                      if (lookupTable != null && lookupTable.length() > 0) {
                          child.addToAttributeValues(
                                  SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, lookupTable);
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db);
                      ArrayList numberEnums = this.getAttributeValues(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db);
                      Iterator numberEnumIter = numberEnums.iterator();
                      while (numberEnumIter.hasNext()) {
                          // Stored number enumerations are plain numbers; they are formatted into
                          // the user's locale form because the child's addToAttributeValues
                          // converts localized input back to plain form.
                          String childNumEnum = m_ctx.getLocaleContext().getFormatedValue(
                                  new Double((String) numberEnumIter.next()), Integer.MAX_VALUE);
                          child.addToAttributeValues(
                                  SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db,
                                  childNumEnum);
                      }                      
                      
                      child.deleteAttribute(SchemaFacetEnum.PATTERN_ENUM.db);
                      String patternValue = this.getAttributeValue(SchemaFacetEnum.PATTERN_ENUM.db);
                      if (patternValue != null && patternValue.length() > 0) {                          
                          child.addToAttributeValues(SchemaFacetEnum.PATTERN_ENUM.db, patternValue);
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db);
                      ArrayList stringEnums = this.getAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db);
                      Iterator stringEnumIter = stringEnums.iterator();
                      while (stringEnumIter.hasNext()) {
                          // Each value passes the child's length check against the limits copied
                          // above, and a value that fails is dropped without error.
                          child.addToAttributeValues(
                                  SchemaFacetEnum.STRING_ENUMERATION_ENUM.db,
                                  (String)stringEnumIter.next());
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
                      String stringEnumRule = this.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
                      if (stringEnumRule != null && stringEnumRule.length() > 0) {                          
                          child.addToAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db, stringEnumRule);
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.VALIDATION_RULE_ENUM.db);
                      String validationRule = this.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db);
                      if (validationRule != null && validationRule.length() > 0) {                          
                          child.addToAttributeValues(SchemaFacetEnum.VALIDATION_RULE_ENUM.db, validationRule);
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.VALUE_RULE_ENUM.db);
                      String valueRule = this.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db);
                      if (valueRule != null && valueRule.length() > 0) {                          
                          child.addToAttributeValues(SchemaFacetEnum.VALUE_RULE_ENUM.db, valueRule);
                      }
                      
                      child.deleteAttribute(SchemaFacetEnum.PRECISION_ENUM.db);
                      String precision = this.getAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db);
                      if (precision != null && precision.length() > 0) {
                          child.addToAttributeValues(SchemaFacetEnum.PRECISION_ENUM.db, precision);
                      }
                  }
                  // Locale children whose locale is no longer in the spec's locale set are
                  // removed, and their subtrees are marked removed in the spec. If the last child
                  // goes, removeChild also turns this node back into a STRING attribute.
                  if (child.isLocaleNode()) {
                      if (! getMutableSpec().getLocales(m_ctx).contains(child.getLocale())) {
                          this.removeChild(child);
                          logger.debug("was asked to remove ["+child+"]");
                          logger.debug("locale is *NOT* one of spec locales ["+ getMutableSpec().getLocales(m_ctx).contains(child.getLocale()) +"]");
                      }
                  }
              }
          }
      }        
   // Reaching the end means no check failed.
   return null;
  }
   
   public void setProcessed(boolean processed) {
      m_processed = processed;
   }
   /**
    * Depth-first: a node's descendants are marked removed in the spec before the node itself. A
    * null children list ends the recursion.
    */
   private static void _markRemoved(MutableSpec spec, INode child)
         throws AustinException {
      ArrayList children = child.getChildrenList();
      if (null != children) {
         for (int i = 0; i < children.size(); i++) {
            INode childs_child = (INode) children.get(i);
            _markRemoved(spec, childs_child);
         }
      }
      spec.markNodeRemoved(child);
   }
   public void setSpec(ISpec spc) {
      _setSpec(spc);
   }
   public void addChild(IMutableNode child) {
      _addChild((Node) child);
   }
   /**
    * Without a relative path yet, the path is built from the parent's relative path, or is the
    * bare name under the root or with no parent, and the path map is not touched. Otherwise only
    * the last segment changes, a collision in the spec's path map throws before anything changes,
    * and the map and all descendant paths are updated.
    */
   public void setName(String newNodeName) throws AustinException {
      String oldRelativePath = getRelativePath();
      if (oldRelativePath == null) {
         // no path yet: build it from the parent's path
         INode parent = getParent();
         String newRelativePath;
         if (parent != null && !parent.isRoot()) {
            newRelativePath = getParent().getRelativePath() + "/" + newNodeName;
         } else {
            newRelativePath = newNodeName;
         }
         _setRelativePath(newRelativePath);
      } else {
         String oldPath = getPath();
         String newRelativePath = getNewRelativePath(oldRelativePath, newNodeName);
         ISpec spec = getSpec();
         String newPath = spec.getName() + "/" + newRelativePath;
         HashMap fullPathMap = getSpec().getPathMap();
         // For example, renaming "a/b" to "c" in spec S checks the key "S/a/c".
         if (fullPathMap.containsKey(newPath)) {
            throw new AustinException("Node with the same path already exists:" + newPath);
         }
         _setRelativePath(newRelativePath);
         // The old key is removed and the new one added only after the collision check, so a
         // failed rename leaves the map as it was.
         fullPathMap.remove(oldPath);
         fullPathMap.put(newPath, this);
         resetChildPaths(this, oldRelativePath, newRelativePath);
      }
   }
   /**
    * For example, "a/b/c" with "x" gives "a/b/x", and a single segment "c" gives "x".
    */
   private String getNewRelativePath(String oldRelativePath, String newNodeName) {
      int lastDelimeterIndex = oldRelativePath.lastIndexOf("/");
      String newRelativePath;
      if (lastDelimeterIndex != -1) {
         newRelativePath = oldRelativePath.substring(0, lastDelimeterIndex) + "/" + newNodeName;
      } else {
         newRelativePath = newNodeName;
      }
      return newRelativePath;
   }
   // replaces the parent's old path prefix in all descendants and updates the spec's path map
   private void resetChildPaths(IMutableNode node, String oldParentRelativePath, String newParentRelativePath) {
      // For example, after a parent moves from "a/b" to "a/x", child "a/b/c" becomes "a/x" + "/c".
      // The cut is made at the old prefix's length, which relies on every descendant's relative
      // path starting with its parent's.
      INode[] children = node.getChildren();
      HashMap map = getSpec().getPathMap();
      for (int nodeIndex = 0; nodeIndex < children.length; nodeIndex++) {
         MutableNode child = (MutableNode) children[nodeIndex];
         String oldFullPath = child.getPath();
         String oldRelativePath = child.getRelativePath();
         int oldParentRelativePathLength = oldParentRelativePath.length();
         String newRelativePath = newParentRelativePath
               + oldRelativePath.substring(oldParentRelativePathLength);
         child._setRelativePath(newRelativePath);
         map.remove(oldFullPath);
         // The full path is read again after _setRelativePath, so the new path becomes the map
         // key.
         map.put(child.getPath(), child);
         // Grandchildren get the same old and new prefixes, because their relative paths also
         // start with the renamed node's old path.
         resetChildPaths(child, oldParentRelativePath, newParentRelativePath);
      }
   }
}
