/*
 * Holds an editable spec: spec-level attributes in a name-to-list map plus a tree of nodes that
 * callers build, copy and remove by path, and writes it all to the database through toDB. toDB
 * flushes caches, validates, renumbers node order depth-first, then hands off to insert, update or
 * delete. update closes the previous version's open rows and then calls insert, so insert is the
 * one path that writes spec, attribute, node and hierarchy rows. Removed nodes are collected in
 * m_deleted_nodes so that update can purge them from attribute groups and re-save other specs that
 * reuse sub-spec nodes. Primary and lookup specs also own a generated default attribute group,
 * which is built on save and dropped on delete.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.TrigoXSDNode;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Query;
import common.db.QueryExec;
import common.enum_.gen.AttributeGroupTypeEnum;
import common.enum_.gen.CategoryAttributeEnum;
import common.enum_.gen.CommonAttributesEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.CtgVersionEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.NodeTypeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecMapType;
import common.enum_.gen.SpecTypeEnum;
import common.error.Assertion;
import common.error.AustinException;
import common.event.Enqueue;
import common.gendb.GenCtgNoaNodeAttributesTable;
import common.gendb.GenCtgNodNodeTable;
import common.gendb.GenCtgNohNodeHierarchy;
import common.gendb.GenCtgNohNodeHierarchyTable;
import common.gendb.GenCtgSpaSpecAttributes;
import common.gendb.GenCtgSpaSpecAttributesTable;
import common.gendb.GenCtgSpcSpecificationTable;
import common.interpreter.generation.GenerateExportScript;
import common.interpreter.generation.GenerateImportScript;
import common.locale.AustinMessage;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.LocaleUtils;
import common.util.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Editable spec whose nodes are MutableNode, or TrigoXSDNode when the XSD import flag is set, so
 * that nodes can be added, changed and persisted.
 */
public class MutableSpec extends Spec implements IMutableSpec {

    public static final java.lang.String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Ids, as strings, of nodes removed through markNodeRemoved. The list is created on the first
     * removal and is read by update.
     */
    private ArrayList /*<String>*/ m_deleted_nodes = null;

   private static Logger logger = Logger.getLogger(MutableSpec.class.getName());

   protected AustinContext m_ctx;

   /**
    * Chooses the node class that newNode and createNode build; it must be set before nodes are
    * created to have any effect.
    */
   private boolean m_IsXSDImportSpec = false;  

   /**
    * Basic constructor, creates an empty spec.
    * @param ctx the context
    */
   public MutableSpec(AustinContext ctx) throws AustinException {
      // Starts with no database id, no company id, an empty name, no cached version, no attribute
      // map and no maximum version.
      this(ctx, -1, -1, "", -1, null, -1);
   }

   public boolean isLocalized() {
      // Clearing the cached flag makes the superclass recompute it from the current attributes on
      // each call.
      m_cachedLocalized = null; // temp until loading of specs fixed
      return super.isLocalized();
   }

   public boolean isLocalizeable() {
      // Clears the cached value in the same way so each call recomputes it.
      m_cachedLocalizeable = null; // temp until loading of specs fixed
      return super.isLocalizeable();
   }


   /**
    * Constructs a spec from the values passed in.  
    * @param ctx the context
    * @param id DB Id of the spec
    * @param cmpId company id
    * @param name Name of the spec
    * @param cache_version cached version
    * @param attributeValueByAttributeNames AttributeName -> AttributeValues HashMap for this spec
    * @param maxVer maximum version
    */   
   public MutableSpec(AustinContext ctx, int id, int cmpId, String name, int cache_version,
                      HashMap attributeValueByAttributeNames, int maxVer  ) throws AustinException {
      super(id, cmpId, name, cache_version, attributeValueByAttributeNames, maxVer); 
      m_ctx = ctx;
   }

   /**
    * Writes through to the underlying spec row object, so the id later used by insert and by the
    * node-ownership checks changes as well.
    */
   public void setId(int id) {
      m_dbSpec.setId(id);
   }

   public void setName(java.lang.String name) throws AustinException{
      // Names with any of the listed special characters are rejected; the second message argument
      // shows the user those characters.
      if(!StringUtils.checkValidChars(name)){
         throw new AustinException(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME,
                  new java.lang.String[]{"spec ["+name+"]", "[]{}:\\\\/\"\'#@<>,*|"}));
      }
      m_dbSpec.setName(name );
   }

   public void  setType(java.lang.String name) {
      // Replaces any earlier TYPE values with a one-element list.
      ArrayList al = new ArrayList();
      al.add(name);
      getHmAttributeValuesByAttributeNames().put("TYPE", al);
   }

   public void setCompanyId(int company_id) {
      m_dbSpec.setCompanyId(company_id);
   }

   // set spec version id
   public void setVersionId(int version_id) throws AustinException {
      // Sets only the browsing version; the version that is saved still comes from
      // getCurrentVersion.
      m_browsingVersion = version_id;
   }

   /**
    * Returns a message for a rule the user broke, throws when the primary key names no node, and
    * returns null when the spec is valid.
    */
   public AustinMessage validate() throws AustinException {
      // make sure a primary key is defined (if primary or lookup spec type)
      if(SpecTypeEnum.PRIMARY_SPEC_ENUM.db.equals(getType()) || SpecTypeEnum.LKP_SPEC_ENUM.db.equals(getType())){
         ArrayList /*<java.lang.String>*/ alPrimaryKey = (ArrayList) getHmAttributeValuesByAttributeNames().get(CommonAttributesEnum.PRIMARY_KEY_ENUM.db);
         if(alPrimaryKey == null || alPrimaryKey.size() < 1) {
            return m_ctx.getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY_ERROR);
         }
         // Only the first stored value is used as the key path.
         final java.lang.String pk = (java.lang.String) alPrimaryKey.get(0);
         if (getINode(pk) == null) {
            throw new AustinException("No attribute found in spec for primary key specified ["+pk+"].\n" +
                  "Make sure to include the name of the spec in the primary keys' node path.");
         }

         // A key path is accepted only with at most one '/'. For example "Spec/sku" has first and
         // last slash both at 4 and passes, while "Spec/a/sku" has 4 and 6 and fails, so the key
         // must sit directly under the root.
         if (pk.lastIndexOf('/') != pk.indexOf('/')) {
            return m_ctx.getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY_ERROR);
         }
      }
      // Lookup specs need at least two top-level nodes; every other type needs at least one.
      if(SpecTypeEnum.LKP_SPEC_ENUM.db.equals(getType()) ){
         if(getRootNode().getChildren().length < 2){
            return m_ctx.getMessage(ResourceList.SPEC_INFO_LKP_ERROR); // Must have at least two sub-nodes
         }
      }else {
         if(getRootNode().getChildren().length < 1 ){
            return m_ctx.getMessage(ResourceList.SPEC_INFO_NODE_REQUIRED);
         }
      }

      return _validate(getRootNode());
   }
   
   /**
    * Walks the tree depth-first in child order and returns the first non-null message from a
    * node's own validate, so later nodes are not checked once one fails.
    */
   protected AustinMessage _validate(INode par) throws AustinException {
      INode[] children = par.getChildren();
      for(int i =0 ; i < children.length ; i ++) {
         IMutableNode child =  (IMutableNode)children[i];
         AustinMessage ret = child.validate();
         if (ret != null) return ret;
         ret = _validate(child);
         if (ret != null) return ret;
      }
      return null;
   }

   /**
    * Creates all the nodes needed to go down to the given node, if missing, and
    * adds the value to the given attribute of that node.
    * @param pathattr the full path to the node with the attribute name appended after a '@'
    *    (node4@attribute => attribute of node4 gets the value); anything after a '+' is ignored
    * @param value value to add
    * @return false if pathattr has no '@'
    */
   public boolean setAttrValueUsingPathAttr(java.lang.String pathattr, java.lang.String value) throws AustinException {
      // Example: "Spec/len@MAX_LENGTH+2" splits at '@' into path "Spec/len" and attribute
      // "MAX_LENGTH+2", which the '+' rule below cuts to "MAX_LENGTH".
      int sep = pathattr.indexOf('@');
      if (sep == -1) return false;
      java.lang.String path = pathattr.substring(0, sep);
      java.lang.String attr_name = pathattr.substring(sep+1,pathattr.length());
      IMutableNode node = (IMutableNode) getINode(path);
      if (node == null) {
         // A missing node is built together with any missing ancestors. newNode may return null
         // when adding fails.
         node = newNode(path);
      }
      sep = attr_name.indexOf('+');
      if (sep != -1) attr_name = attr_name.substring(0, sep);
      // Adds to the existing values instead of replacing them.
      node.addToAttributeValues(attr_name, value);
      return true;
   }

   /**
  * Creates new child node in this spec under the given parent node with the node name.
  * @param path path of new node, as well as all ancestor nodes, which may be required in order to attach child to
  * @return the node created
  */
  public IMutableNode newNode(java.lang.String path) {
     // The result is discarded; the call is made only for its effect before any lookup by path.
     getRootNode();
  
     // first create parent if necessary.
     int index = path.lastIndexOf("/") > 0 ? path.lastIndexOf("/") : 0;
     final java.lang.String parentPath = path.substring(0, index);
     IMutableNode parentNode = (IMutableNode) getINode(parentPath);
     if  (parentNode == null) {
        // The recursion creates ancestors from the top down, so each parent exists before its
        // child is attached.
        parentNode = newNode(parentPath);
     }
  
     // then create this node.
     index = path.lastIndexOf("/");
     java.lang.String childName;
     if (index == -1) {
        childName = path;
     }
     else {
        // Example: "Spec/a/b" gives child name "b".
        childName = path.substring(index + 1);
     }


     // Uses the same XSD-import switch as createNode, so nodes made in code and nodes loaded from
     // rows are of the same class.
     final IMutableNode newNode = (m_IsXSDImportSpec) ? 
                                        new TrigoXSDNode(m_ctx, this) :
                                            new MutableNode(m_ctx);
     parentNode.addChild(newNode);

     // The node takes the current spec id, which is -1 for an unsaved spec; insert writes only
     // nodes whose owner matches the spec id it started with.
     newNode.setOwningSpecId(getId());
     newNode.setName(childName);
     newNode.setId(-1);   // let the system to set it
     newNode.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
     // Placeholder order kept until checkOrdering renumbers the whole tree during toDB.
     newNode.setOrder(Integer.MAX_VALUE); // need unique order
  
     // Returns null instead of the node when _addNode refuses it.
     boolean bol=addNode(newNode);
     if(!bol)
        return null;
     else
        return newNode;
  }

  
   /**
    * Adds a copy of the given node into this spec
    * @return the new node
    */
    public IMutableNode addSubNode(IMutableNode node) throws AustinException {
       // A locale node is accepted only when its locale is among this spec's locales; the error
       // message shows the locale name in the user's locale.
       if (node.isLocaleNode() && !getLocales(m_ctx).contains(node.getLocale())) {
          // Cannot add a node with a locale which is not part of this spec
          throw new AustinException("Spec ["+
                                    getName()+"] doesn't have locale ["+node.getLocale().getDisplayName(m_ctx.getLocaleContext().getLocale())+"]");
       }
       // The copy keeps the source node's id, relative path and owning spec id, and its node type
       // is always set to attribute.
       IMutableNode newNode = new MutableNode(m_ctx, node.getId(), node.getRelativePath(), NodeTypeEnum.ATTRIBUTE_ENUM.db, null, node.getOwningSpecId());

       // copy the attribute values so the new node doesn't share collections with the given node
       java.lang.String sAttribName;
       Collection alAttribValues;
       HashMap attrCopy = new HashMap(8);
       for (java.util.Iterator cpyI = node.getAttributes().keySet().iterator(); cpyI.hasNext();) {
          sAttribName = (java.lang.String) cpyI.next();
          alAttribValues = node.getAttributeValues(sAttribName);
          // Values go into a HashSet, so duplicate values collapse and the source ordering is not
          // kept.
          Set copy = new HashSet();
          for (java.util.Iterator sValues = alAttribValues.iterator(); sValues.hasNext();) {
             copy.add(sValues.next());
          }
          attrCopy.put(sAttribName, copy);
       }

       newNode.setAttributes(attrCopy);
       // Integer.MAX_VALUE is a placeholder order that checkOrdering replaces when the spec is
       // saved.
       newNode.setOrder(Integer.MAX_VALUE);
       // We change the order to avoid duplications with the same order
       // this will get resolved on save
       boolean added = addNode(newNode);
       if (!added) {
          java.lang.String errMsg = "fail to add subnode ["+node.getPath()+"]";
          // A failed add is only printed, and the unattached copy is still returned.
          System.err.println(errMsg);
       }
       return newNode;
    }

    /**
     * Sets given path as the primary key attribute, if spec is a primary or lookup spec
     * @param path full path of the node in this spec which serves as the primary key
     */
     public void setPrimaryKeyAttributePath (final java.lang.String path) {
        // Only primary and lookup specs may have a primary key.
        if (!(SpecTypeEnum.PRIMARY_SPEC_ENUM.db.equals(getType()) || SpecTypeEnum.LKP_SPEC_ENUM.db.equals(getType()))){
           throw new AustinException(
                 "Tried to set primary key attribute but spec is not a primary spec or a lookup spec.");
        }
        // The lookup uses the full-path map, so path must be the node's full path, including the
        // spec name.
        final INode pkNode = (INode) m_hmNodeObjectByNodeFullPath.get(path );
        if (pkNode == null) throw new AustinException("Tried to set nonexistent node "+path+" to primary key.");
        // A node that belongs to another spec, such as a sub-spec node, qualifies only if its
        // minimum and maximum occurrence are both exactly "1"; nodes owned by this spec are not
        // checked here.
        if (pkNode.getOwningSpecId() != getId() &&
              (!"1".equals(pkNode.getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db)) ||
               !"1".equals(pkNode.getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db)))) {
           throw new AustinException(m_ctx.getMessage( ResourceList.SPEC_INFO_ADD_SUBSPEC_ERROR ).toString());
        }
        // The path is stored now, and insert replaces it with the node id once that node has been
        // written.
        setAttributeValue(CommonAttributesEnum.PRIMARY_KEY_ENUM.db, path);
    }

     /**
      * Removes all values for the given attribute.
      */
      public void deleteAttribute(java.lang.String attr_name) {
         getHmAttributeValuesByAttributeNames().remove(attr_name);
      }

      /**
       * Replaces all values with one. Unlike setAttributeValues and addToAttributeValues, this
       * path does not propagate localization even for the locale identifier attribute.
       */
      public void setAttributeValue(java.lang.String attr_name, java.lang.String attr_value) {
         ArrayList al = new ArrayList();
         al.add(attr_value);
         getHmAttributeValuesByAttributeNames().put(attr_name, al);


      }
      /**
       * The given list is stored as it is rather than copied, so later changes the caller makes to
       * it show up in the spec.
       */
      public void setAttributeValues(java.lang.String attr_name, ArrayList attr_values) {
         getHmAttributeValuesByAttributeNames().put(attr_name, attr_values);

         // Changing the locale list pushes the spec's localization state down to every node.
         if(SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db.equals(attr_name )) {
            propagateLocalizationInfo();
         }
      }

      public void addToAttributeValues(java.lang.String attr_name, java.lang.String attr_value) {
         ArrayList al = (ArrayList)getHmAttributeValuesByAttributeNames().get(attr_name);
         // A missing attribute starts with a new list that is stored only when a value is actually
         // added.
         if (al == null) al = new ArrayList();
         // Duplicate values are ignored, and in that case localization is not propagated.
         if (!al.contains(attr_value)) {
            al.add(attr_value);
            getHmAttributeValuesByAttributeNames().put(attr_name, al);
            if(SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db.equals(attr_name )) {
               propagateLocalizationInfo();
            }
         }
      }


      // convenience method for setting locales
      public void setLocales(ArrayList locales) {
         // Converts the locales to their string form before storing them under the locale
         // identifier attribute.
         final ArrayList attr_values = LocaleUtils.getStringArrayListForLocales(locales);
         getHmAttributeValuesByAttributeNames().put(SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db, attr_values);

         propagateLocalizationInfo();
      }

   /**
    * Saves the spec with a DatabaseActionEnum action: INSERT, UPDATE or DELETE.
    */
    public int toDB(int action) throws AustinException {
        // Saving without a spec type fails at once, before any cache is touched.
        Assertion.failIfNot(null != getSpecType(), "Spec type not specified for spec [" + getName() + "]");
  
        // Caches keyed by spec id, by company and name, and the session's current-spec map are all
        // cleared before writing, so later reads reload the saved state.
        SpecLoader.getInstance().forceFlushLatestVersionCacheForSpec(getId());
        m_ctx.getSessionContext().flushShortTermCacheByType(getCompanyId()+"_"+getName());
        m_ctx.getSessionContext().flushSessionCacheByType("Spec::"+getId());
        Map currentCache = (Map)(m_ctx.getSessionContext().getFromShortTermCache("CurrentCachedSpecs"));
        if (currentCache != null) {
           currentCache.remove(getId()+"");
        }
        // Secondary and primary specs also invalidate catalog caches that are derived from spec
        // attributes.
        if (getSpecType() == SpecTypeEnum.SECONDARY_SPEC_ENUM) {
           // flush caches
           m_ctx.getSessionContext().flushSessionCacheByType("Catalog::getSecondaryAttributeStandAloneNodes::");
           m_ctx.getSessionContext().flushSessionCacheByType("Catalog::getCategorySecondaryAttributes::");
           m_ctx.getSessionContext().flushSessionCacheByType("CategoryTree::getSecondaryAttributeStandAloneNodes::");
           // Only on DELETE is the catalog category spec cache also flushed for secondary specs.
           if (action == DatabaseActionEnum.DELETE) {
              m_ctx.getSessionContext().flushShortTermCacheByType("Catalog::getCategorySpecs::");
           }
        }
        else if (getSpecType() == SpecTypeEnum.PRIMARY_SPEC_ENUM) {
           m_ctx.getSessionContext().flushShortTermCacheByType("Catalog::getCategoryTreeSpecificAttributes::");
        }
  
            
        java.lang.String delimiter = "/";
        // The version number is fetched once and used for every row written in this save.
        int current_version = getCurrentVersion();
  
        if (action != DatabaseActionEnum.DELETE ) {
           // validate spec (user must be prohibited from creating specs with errors); skipped on delete
           AustinMessage validateResult = validate();
           if (validateResult != null) {
              throw new AustinException(validateResult.toString());
           }
        }
        // Order numbering restarts at 0 on every save. For a root with children A (which has child
        // A1) and B, the numbers are root 0, A 1, A1 2, B 3.
        _order = 0;
        checkOrdering((MutableNode)getRootNode());
  
        // save INodes
        int resUpd = -1;
        if(action == DatabaseActionEnum.INSERT ) {
          // The default group is built before insert so that its id, stored as a spec attribute,
          // is among the attribute rows insert writes.
          buildEmptyDefaultAttrGroup();
          resUpd = insert(current_version, delimiter );
        }   
        else if (action == DatabaseActionEnum.UPDATE) {
          buildEmptyDefaultAttrGroup();
          resUpd = update(current_version,delimiter );
        }
        else if(action == DatabaseActionEnum.DELETE ) {
           resUpd = delete(current_version,delimiter );
           // The default attribute group is removed only when delete actually removed rows; delete
           // returns 0 while the spec is still in use.
           if( resUpd > 0 ) {
	      deleteDefaultAttrGroup();
           }
        }
        return resUpd;
    } 
	
    /**
     * Only primary and lookup specs get a group; for other types nothing is done and null is
     * returned.
     */
    private IAttrGroup buildEmptyDefaultAttrGroup() throws AustinException {

        IAttrGroup attrGroup = null;
        if( SpecTypeEnum.PRIMARY_SPEC_ENUM == getSpecType() ||
	    SpecTypeEnum.LKP_SPEC_ENUM  == getSpecType()  ) {
    
           String[] args = { getName() };

           Locale defaultLocale = LocaleContext.getDefaultLocale();
           // The group name comes from a message pattern in the server default locale, formatted
           // with the spec name, so the same spec always maps to the same name whatever the user's
           // locale.
           final java.lang.String groupNamePattern = 
                m_ctx.getLocaleContext().getMessageByNameAndLocale(
		    "SPEC_INFO_GENERATED_GROUP_NAME", 
		    defaultLocale );

           java.lang.String generatedGroupName = MessageFormat.format(groupNamePattern, args);
    
           // An existing group with that name is reused after being emptied; otherwise a new
           // general group is created and saved so that it has an id.
           attrGroup = AttrGroup.getByName(m_ctx, generatedGroupName);
           if( null == attrGroup ) {
              attrGroup = new AttrGroup( getCompanyId(),
                                          generatedGroupName, 
                                          AttributeGroupTypeEnum.GENERAL_ENUM, 
    			                  generatedGroupName); 
              attrGroup.save(m_ctx);
           }
           else {
              AttrGroup.clear(m_ctx, attrGroup.getId());
           }
    
           // Records the group id on the spec as the default core group.
           setAttributeValue(
	      SpecAttributeEnum.DEFAULT_CORE_GROUP_ENUM.db, 
	      attrGroup.getId()+"");
        }
	return attrGroup;
    }

    /**
     * Finds the group by the same generated name as buildEmptyDefaultAttrGroup and throws if it
     * cannot be deleted.
     */
    private void deleteDefaultAttrGroup() throws AustinException {
    
        if( SpecTypeEnum.PRIMARY_SPEC_ENUM == getSpecType() ||
	    SpecTypeEnum.LKP_SPEC_ENUM  == getSpecType()    ) {
    
           String[] args = { getName() };

           Locale defaultLocale = LocaleContext.getDefaultLocale();
           final java.lang.String groupNamePattern = 
                m_ctx.getLocaleContext().getMessageByNameAndLocale(
		    "SPEC_INFO_GENERATED_GROUP_NAME", 
		    defaultLocale );

           java.lang.String generatedGroupName = MessageFormat.format(groupNamePattern, args);
    
           IAttrGroup attrGroup = AttrGroup.getByName(m_ctx, generatedGroupName);
           if( null != attrGroup ) {
              boolean success = AttrGroup.delete(m_ctx, attrGroup.getId()); 
              if( !success ) {
		 throw new AustinException("Default Core Attribute Collection still in use");
              }
           }
        }
    }

    /**
     * Empties the default group and refills it: a primary spec adds its required nodes, and a
     * lookup spec adds itself as a dynamic spec member.
     */
    private void populateDefaultAttrGroup() throws AustinException {
 
       IAttrGroup attrGroup = buildEmptyDefaultAttrGroup();
       if( null != attrGroup ) {
          if( SpecTypeEnum.PRIMARY_SPEC_ENUM == getSpecType() ) {
             AttrGroup.addAll(m_ctx, attrGroup.getId(), getRequiredNodes()); 
          }
          else if( SpecTypeEnum.LKP_SPEC_ENUM == getSpecType() ) {
             AttrGroup.addDynamicSpec(m_ctx, attrGroup.getId(), getId(), true);
          }
       }
    }

    /**
     * Returns the sum of rows written for the spec, its nodes and its attributes. It is called
     * directly for new specs and by update after the old rows are closed.
     */
    public int insert(int current_version, java.lang.String delimiter) throws AustinException {
        int resUpd = 0,
            original_id = getId();
        // Read before the node loop, because the loop replaces the stored path with the key node's
        // id.
        java.lang.String primary_key_path = getAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db);
        // An unsaved spec gets a sequence id here, and its spec row is inserted only in that case.
        if (getId() <= 0 ) {
            final int spec_id=GenCtgSpcSpecificationTable.getSequence(m_ctx);
            setId(spec_id);
            resUpd+=GenCtgSpcSpecificationTable.insertAll(m_ctx, getSpecDBObject());
        }
        
        // write the nodes into the DB
        for(Iterator i = getPathMap().keySet().iterator();i.hasNext();) {
           java.lang.String path = (java.lang.String) i.next();
           MutableNode node = (MutableNode) getPathMap().get(path);
           boolean bIsPrimaryKey = (primary_key_path != null && primary_key_path.equals(path));
           if (bIsPrimaryKey) {
              // ensure primary key has min and max occurence of 1
              node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db,"1");
              node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db,"1");
           }
           // Only nodes owned by the spec id held before this call are written, so nodes reused
           // from sub specs are not duplicated; written nodes then take the current, possibly new,
           // id.
           if (original_id == node.getOwningSpecId()) {
              resUpd += node.toDB(DatabaseActionEnum.INSERT);
              node.setOwningSpecId(getId());
           }
           // Indexes each node by its id, which is final once the node has been written.
           m_hmNodeObjectByNodeId.put(""+node.getId(),node);
           if (bIsPrimaryKey) {
              // value of primary key attribute is the node ID
              setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, ""+node.getId());
           }
        }
  
        // add core data
        for(Iterator i = getHmAttributeValuesByAttributeNames().keySet().iterator();i.hasNext();) {
           java.lang.String attr_name = (java.lang.String) i.next();
           ArrayList spa_list = (ArrayList) getHmAttributeValuesByAttributeNames().get(attr_name);
           if (spa_list == null) continue;
           for (int j = 0; j < spa_list.size();j++) {
              // Each value becomes its own row, valid from the current version, with 999999999 as
              // the open next version.
              GenCtgSpaSpecAttributes spa = new GenCtgSpaSpecAttributes(getCompanyId(),
                                                                     getId(),
                                                                     attr_name,
                                                                     (java.lang.String)spa_list.get(j),
                                                                     Checks.checkOrder(null),
                                        current_version,
                                        999999999 );
              resUpd += GenCtgSpaSpecAttributesTable.insert(m_ctx, spa);
           }
        }
        // save node path hierarchy
        insertPathHierarchy(getRootNode(), current_version );
    
        // create version for change-tracking purposes
           if( original_id < 0 ) {
              m_ctx.getCatalogMgr().insertNewVersion(
		 this,
		 CtgVersionEnum.FIRST_VERSION_ENUM.db,
		 CtgVersionEnum.FIRST_VERSION_ENUM.toString(m_ctx))
		    .getId();
           }
           else {
              m_ctx.getCatalogMgr().insertNewVersion(this, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, "Spec Changed");
           }
        // generate spec scripts
        generateScripts();
    
        // notify that the save has succeeded
        if( original_id < 0 ) {
           // Sends a spec-added event for new specs and a spec-modified event otherwise.
           Enqueue.enQueueSpecAdded(m_ctx,
			 m_ctx.getMessage(
			    ResourceList.SPEC_INFO_SPEC_ADDED,
			    new Object[]{getName()}),
			    getName(), getSpecType().db);
        }
        else  {
           Enqueue.enQueueSpecModified(m_ctx,
			 m_ctx.getMessage(
			    ResourceList.SPEC_INFO_SPEC_MODIFIED,
			    new Object[]{getName()}),
			    getName(), getSpecType().db);
        }

	// Runs last, after all spec rows are written, so the group is filled from the saved state.
	populateDefaultAttrGroup();	
    
        return resUpd;
    }

    /**
     * Recurses over the whole tree; a row is written only when both the parent and child ids are
     * valid, but the children of a skipped node are still visited.
     */
    public void insertPathHierarchy(INode parent, int current_version  ) throws AustinException {
        INode[] children = parent.getChildren();
        for(int i = 0; i<children.length;i++) {
           logger.debug("Parent Id: "+parent.getId()+ "Child Id: "+children[i].getId()+"Order : "+children[i].getOrder());
           if( Checks.isNodeIdValid(parent.getId()) &&
    		Checks.isNodeIdValid(children[i].getId()) ) {
              GenCtgNohNodeHierarchyTable.insert(m_ctx,new GenCtgNohNodeHierarchy(getCompanyId(),
                     getSpecDBObject().getId(),
                     parent.getId(),
                     children[i].getId(),
                     children[i].getOrder(),
                            current_version,
                            999999999));
           }
           insertPathHierarchy(children[i],current_version);
        }
    }

    /**
     * Returns true as soon as any usage count is positive, checking in this order: feeds,
     * syndications, catalog maps, category and container attributes, object maps, sub-spec usage,
     * and attribute groups.
     */
    public boolean isUsed() {
       int resUpd = 0;
       int res = 0;
  
       res = QueryExec.getSpecUseCountInFee(m_ctx,getId());
       if(res > 0) {
          return true;
       }
  
       res = QueryExec.getSpecUseCountInSyn(m_ctx,getId());
       if(res > 0) {
          return true;
       }
  
       // catalog mapping
       res = QueryExec.getSpecUseCountInCsm(m_ctx,getId());
       if(res > 0) {
          return true;
       }
  
       // attribute mapping
       res = QueryExec.getSpecUseCountInCsa(m_ctx, CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db, getId()+"");
       if(res > 0) {
          return true;
       }
  
       res = QueryExec.getSpecUseCountInCaa(m_ctx, ContainerAttributeEnum.SPEC_ID_ENUM.db, getId()+"");
       if (res > 0) {
          return true;
       }
  
       res = QueryExec.getSpecUseCountInCta(m_ctx, ContainerAttributeEnum.SPEC_ID_ENUM.db, getId()+"");
       if (res > 0) {
          return true;
       }
  

       // checks both catalog-market and file-catalog spec maps
       res = QueryExec.getSpecUseCountInObm(m_ctx,getId(), SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db, getId(), SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db);
       if (res > 0) {
          return true;
       }
  
       res = QueryExec.getSubSpecUseCount(m_ctx,getId(), getId());
       if (res > 0) {
          return true;
       }
  
       // check that spec is not used in attr groups other than its default one
       final java.lang.String[] args = new java.lang.String[] { getName() };
  
       Locale defaultLocale = LocaleContext.getDefaultLocale();
       final java.lang.String groupNamePattern = m_ctx.getLocaleContext().getMessageByNameAndLocale("SPEC_INFO_GENERATED_GROUP_NAME", defaultLocale);
       java.lang.String generatedGroupName = MessageFormat.format(groupNamePattern, args);
       final int attrGroupId = AttrGroup.getIdByName(m_ctx, generatedGroupName);
       res = QueryExec.getSpecUseCountInAgn(m_ctx,getId(), attrGroupId);
       if (res > 0) {
          return true;
       }  
       return  false;

    }

    /**
     * Returns 0 without deleting anything while any of these usage counts is positive, including
     * document attribute script inputs.
     */
    public int delete(int current_version, java.lang.String delimiter) throws AustinException {
       int resUpd = 0;
       int res = 0;
  
       res = QueryExec.getSpecUseCountInFee(m_ctx,getId());
       if(res > 0) {
	       return 0;
       }
  
       res = QueryExec.getSpecUseCountInSyn(m_ctx,getId());
       if(res > 0) {
	       return 0;
       }
  
       // catalog mapping -- cannot delete if using catalog map
       res = QueryExec.getSpecUseCountInCsm(m_ctx,getId());
       if(res > 0) {
	       return 0;
       }
  
       // attribute mapping -- if in used in mapping, cannot delete
       res = QueryExec.getSpecUseCountInCsa(m_ctx, CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db, getId()+"");
       if(res > 0) {
	       return 0;
       }
  
       res = QueryExec.getSpecUseCountInCaa(m_ctx, ContainerAttributeEnum.SPEC_ID_ENUM.db, getId()+"");
       if (res > 0) {
	       return 0;
       }
  
       res = QueryExec.getSpecUseCountInCta(m_ctx, ContainerAttributeEnum.SPEC_ID_ENUM.db, getId()+"");
       if (res > 0) {
	       return 0;
       }
  
       res = QueryExec.getSpecUseCountInDoa(m_ctx,DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db,getId()+"");
       if (res > 0) {
	       return 0;
       }
  

       // checks both catalog-market and file-catalog spec maps
       res = QueryExec.getSpecUseCountInObm(m_ctx,getId(), SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db, getId(), SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db);
       if (res > 0) {
	       return 0;
       }
  
       res = QueryExec.getSubSpecUseCount(m_ctx,getId(), getId());
       if (res > 0) {
	       return 0;
       }
  
       // check that spec is not used in attr groups other than its default one
       final java.lang.String[] args = new java.lang.String[] { getName() };
  
       Locale defaultLocale = LocaleContext.getDefaultLocale();
       final java.lang.String groupNamePattern = m_ctx.getLocaleContext().getMessageByNameAndLocale("SPEC_INFO_GENERATED_GROUP_NAME", defaultLocale);
       java.lang.String generatedGroupName = MessageFormat.format(groupNamePattern, args);
       final int attrGroupId = AttrGroup.getIdByName(m_ctx, generatedGroupName);
       res = QueryExec.getSpecUseCountInAgn(m_ctx,getId(), attrGroupId);
       if (res > 0) {
	       return 0;
       }  
       // The default attribute group is deleted before any spec rows, and the whole delete stops
       // if that fails.
       if( !AttrGroup.delete(m_ctx, attrGroupId) ) {
               return 0;
       }

       // delete core data
       resUpd += GenCtgSpcSpecificationTable.delById(m_ctx,getId());
  
       resUpd += GenCtgSpaSpecAttributesTable.delBySpec(m_ctx,getCompanyId(),getId());
  
       // delete INodes
       resUpd += GenCtgNodNodeTable.delBySpec(m_ctx,getCompanyId(),getId());
  
       // delete node_attributes
       resUpd +=GenCtgNoaNodeAttributesTable.delBySpec(m_ctx, getCompanyId(), getId());
  
       // destroy node hierarchy
       resUpd += GenCtgNohNodeHierarchyTable.delBySpec(m_ctx, getCompanyId(),getId());
  
       return resUpd;
    }

    /**
     * Saves a new version: the earlier rows are closed at current_version - 1 and then a full copy
     * is inserted at current_version.
     */
    public int update(int current_version, java.lang.String delimiter) throws AustinException {
	    int resUpd = 0;
       // Example: when current_version is 12, rows still open with 999999999 are closed at 11 and
       // the new rows start at 12.
       int old_version = current_version - 1;
  
       // close the previous current data
       resUpd += QueryExec.updateSpaNextVersion(m_ctx,old_version,getCompanyId(),getId(),999999999);
       resUpd += QueryExec.updateNodNextVersion(m_ctx,old_version,getCompanyId(),getId(),999999999);
       resUpd += QueryExec.updateNoaNextVersion(m_ctx,old_version,getCompanyId(),getId(),999999999);
       resUpd += QueryExec.updateNohNextVersion(m_ctx,old_version,getCompanyId(),getId(),999999999);
  
       // insert new data -- all previous records for this version should have been closed,
       // so a simple insert should work for new changes
       resUpd += insert(current_version, delimiter );
  

      // remove the attributes of the deleted nodes from all attr groups
      if(m_deleted_nodes != null && m_deleted_nodes.size()>0) {
         for(Iterator nodeI = m_deleted_nodes.iterator(); nodeI.hasNext();) {
            final int nodeId = Checks.checkNodeId((java.lang.String) nodeI.next());    
            AttrGroup.removeAttributeFromAllAttrGroups(m_ctx, new SpecNodeId(getId(), nodeId));
         }

         // A sub spec's nodes can appear in other specs' hierarchies, so those specs are found and
         // saved again.
         if( getSpecType() == SpecTypeEnum.SUB_SPEC_ENUM ) {

            // re-save the other specs that use the removed sub spec nodes
            java.lang.String nodes_query = "\nSELECT distinct noh_spec_id \n"+
                                    "    FROM tctg_noh_node_hierarchy \n"+
                                    "    WHERE "+DelimitedStringTools.fixInStatementMaxExpression("noh_child_node_id in", m_deleted_nodes, false)+"\n"+
                                    "      AND noh_next_version_id = "+999999999+"\n"+
                                    "      AND noh_spec_id != "+getId();
            IQuery q = new Query(m_ctx, nodes_query, null);
            q.setErrMsg("Could not execute query to figure out specs using sub spec node");
            int[] spcIdsToReSave = (int[]) q.execute(Int1DProcessor.inst());
            if( spcIdsToReSave != null && spcIdsToReSave.length > 0 ) {
               ArrayList specsToResave = SpecLoader.bulkGetSpecs(m_ctx, spcIdsToReSave, 999999999, true);
               for(Iterator i = specsToResave.iterator(); i.hasNext();) {
                  IMutableSpec toResave = (IMutableSpec) i.next();    
                  logger.info("Deleting Specs which use nodes that were removed from SubSpec ("+getName()+") "+toResave.getName());
                  // Each dependent spec goes through its own full toDB update, with its own
                  // validation and cache flushing.
                  toResave.toDB(DatabaseActionEnum.UPDATE_ENUM.num);
               }
            }
         }
      }

      // check and update dynamic node members of each attr group 
      AttrGroup.updateAllAttrGroupsForDynamicSpecNodes(m_ctx,getId(),
            current_version);
      m_ctx.getCtgViewMgr().cleanCacheForSpec(this);
      return resUpd;
   }

   // localization
   public void setLocalized(boolean u) {
      // Exceptions are printed and swallowed, so the caller is not told that a change failed.
      try {
         ((MutableNode)getRootNode()).propagateLocalizationInfo(u);
         // The old locale identifier and default locale values are dropped only when the requested
         // flag differs from what isLocalized reports.
         if (u ^ isLocalized()) {
             // remove old localization attributes
             getHmAttributeValuesByAttributeNames().remove(SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db);
             getHmAttributeValuesByAttributeNames().remove(SpecAttributeEnum.DEFAULT_LOCALE_ENUM.db);
         }
         setAttributeValue(
                SpecAttributeEnum.LOCALIZED_ENUM.db, (u) ? "yes":"no"); // keep this around in case non
         // mutable spec code needs it

      }
      catch (Exception e) {
          e.printStackTrace();
      }
   }

   /**
    * DO NOT USE - UNLESS FACADE - Use newNode for Mutable Trees
    * Adds the given node to this tree/subtree.
    * @param node node to be added based on logical tree structure
    * @return whether the node was added
    */
    public boolean addNode(IMutableNode node) throws AustinException {
       // The root is requested before _addNode only for the effect of the call.
       getRootNode();
       return _addNode((Node)node);
  }

  /**
   * Removes the node from both the path and id indexes and records its id for update.
   */
  void markNodeRemoved(INode removed ) throws AustinException {
     getPathMap().remove(removed.getPath());
     getNodes().remove(removed.getId()+"");
     if(m_deleted_nodes == null) {
        m_deleted_nodes = new ArrayList();
     }
     m_deleted_nodes.add(removed.getId()+"");
  }

  public void removeNode(java.lang.String path) throws AustinException {
      INode child = getINode(path);
      final java.lang.String parentPath = getParentPath(path);
      // A path with an empty parent path removes nothing; otherwise the removal is done by the
      // parent's removeChild.
      if (parentPath.length() > 0) {
         IMutableNode parent = (IMutableNode) getINode(parentPath);
         parent.removeChild(child);
      }
  }




  /**
   * Pushes the spec's current isLocalized value to every node and swallows any failure after
   * printing it.
   */
  public void propagateLocalizationInfo() {
     try {
        ((MutableNode)getRootNode()).propagateLocalizationInfo(isLocalized());
     }
     catch (Exception e) {
        e.printStackTrace();
     }
  }
   


   /**
    * Numbers nodes in depth-first preorder using the shared _order counter, which toDB resets to
    * 0; the counter is increased before each child so every node gets a distinct number.
    */
   protected void checkOrdering(IMutableNode node) {
      node.setOrder(_order);
   
      INode[] children = node.getChildren();
      for(int i = 0 ; i < children.length ; i++) {
         _order++;
         checkOrdering((IMutableNode) children[i]);
      }
   }

   /**
    * Script generation runs under the spec's company. Any failure, even an Error, is logged and
    * not passed on, so the save that called it still succeeds.
    */
   protected void generateScripts() {
       int sCmpId = m_ctx.getCompanyId();
       try {
          try {
             m_ctx.getSecurityContext().setEffCmpUsingId(getCompanyId());

	     // File specs get a default import script, market specs get export scripts, and other
	     // types get no script.
	     if(SpecTypeEnum.FILE_SPEC_ENUM.db.equals(getType())) {
                 // generate scripts
                 GenerateImportScript gen = new GenerateImportScript(m_ctx,this);
                 gen.generateDefault();
                 logger.info("Successfully generated default import script for " +getName());
             }else
             if(SpecTypeEnum.MKT_SPEC_ENUM.db.equals(getType())) {
                // generate scripts
                GenerateExportScript gen = new GenerateExportScript(m_ctx,this);
                gen.generateAll();
                logger.info("Successfully generated export scripts for " +getName());
             }

          }catch (Throwable e) {
             e.printStackTrace();
             logger.error("Failed to generate scripts for "+ getName(),e);
          }

       } finally {
          // restore the effective company
          try {
              // The caller's effective company is always restored, and a failure while restoring
              // is ignored.
              m_ctx.getSecurityContext().setEffCmpUsingId(sCmpId);
          } catch (Exception e) {}
       }
     
   }



   public int getCurrentVersion() throws AustinException{
	   return m_ctx.getCatalogMgr().getCurrentVersion();
     
   }


    /**
     * Builds nodes from stored values with the same class choice as newNode, owned by this spec's
     * id.
     */
    Node createNode(int id, java.lang.String name, java.lang.String nodeType,
                     HashMap attributes ) throws AustinException {
    return(m_IsXSDImportSpec) ?  new TrigoXSDNode(m_ctx, id, name, nodeType, attributes, getSpecId() ) :
                             new MutableNode(m_ctx, id, name, nodeType, attributes, getSpecId() );
  }

  public void setXSDImport(boolean value) {
      m_IsXSDImportSpec = value;
  }

}
