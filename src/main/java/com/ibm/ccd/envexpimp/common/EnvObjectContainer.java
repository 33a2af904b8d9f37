/*
 * Holds the selection of objects to export or import, grouped by type. A cursor of current type,
 * catalog and hierarchy decides where add and addAll put each name. Plain types live in hmObj as
 * type-to-list entries. Catalog and hierarchy content live in their own maps, keyed by catalog or
 * hierarchy name, and the query methods report those maps as the CTGCONTENT and HIERCONTENT types
 * whenever they are non-empty. Callers set the type first with setType or setExportType,
 * optionally set a catalog or hierarchy, then add names; setType clears the catalog and hierarchy.
 * For names added through add or addAll, the general SPEC type and the specific spec types do not
 * both keep entries. DocStoreExporter reads its list through getCurrentType and getObjList.
 */
package com.ibm.ccd.envexpimp.common;

import common.enum_.gen.ExportTypeEnum;
import common.error.AustinException;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/* Properties
    HashMap hmObj (containing object type and in each object type a Arraylist ) EX: spec1 , spc2 corresponds to spec
    ... nhc1 nhc2 corresponds to NHC.

 *  <TABLE border="0">
 *  <tr><td><b>Group</b></td><td> ENVEXPIMP</td></tr>
 *  <tr><td><b>Entity</b></td><td> EnvObjContainer</td></tr>
 *  <tr><td><b>Responsibility</b></td><td> handling the state</td></tr>
 *  </TABLE>
 */
public class EnvObjectContainer{

    public static final String copyright
        = "Licensed Material - Property of IBM , 5724-I68. "
        + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with "
        + "IBM Corp.";

    /**
     * Raised by each add, addAll, addObject, setHierarchyMap and setItemCategoryMap that stores
     * something. Lowered only by removeObjectFromList.
     */
    private int currentObjectCount = 0;
    /**
     * Maps a type name to an ArrayList of entries: names, the wildcard "*", or single-entry maps
     * for the two map types.
     */
    private HashMap hmObj = new HashMap();
    /**
     * Current type; null until set, and add and addAll do nothing while it is null.
     */
    private String objType = null;
    private static Logger logger = Logger.getLogger(EnvObjectContainer.class.getName());


    /**
     * When set, add routes names into the content maps below instead of hmObj; the catalog takes
     * precedence over the hierarchy.
     */
    private String  currentCatalog;
    private String  currentHierarchy;

    /**
     * Maps a catalog or hierarchy name to the names added under it; "*" as the key or as the sole
     * element stands for all.
     */
    private HashMap hmCatalogContent = new HashMap();
    private HashMap hmHierarchyContent = new HashMap();

    /**
     * A plain type counts as present if it has any key in hmObj. The content types count only
     * while their map is non-empty.
     */
    public boolean containsObjectsOfType(String type) {
        if (hmObj.get(type) != null ||
            (type.equals(ExportTypeEnum.CTGCONTENT_ENUM.db) &&
                hmCatalogContent.size() > 0) ||
            (type.equals(ExportTypeEnum.HIERCONTENT_ENUM.db) &&
                hmHierarchyContent.size() > 0))
            return true;
        else
        {
            return false;
        }
    }

    public int getCurrentObjectCount() {
        return currentObjectCount;
    }

    /**
     * A key in hmObj wins. Otherwise the content types iterate the catalog or hierarchy names, not
     * the entries added under them, and anything else gives null.
     */
    public Iterator getObjIterator(String type) {
        ArrayList arrObj = (ArrayList)hmObj.get(type);
        if (arrObj != null)
        {
            return arrObj.iterator();
        }
        else if (type.equals(ExportTypeEnum.CTGCONTENT_ENUM.db))
        {
            return hmCatalogContent.keySet().iterator();
        }
        else if (type.equals(ExportTypeEnum.HIERCONTENT_ENUM.db))
        {
            return hmHierarchyContent.keySet().iterator();
        }
        else
        {
            return null;
        }
    }

    /**
     * Same lookup order as getObjIterator. A plain-type list is the stored one, so changes to it
     * change the container; content-type lists are fresh copies of the map keys. A type with no
     * entries gives null.
     */
    public List getObjList(String type) throws AustinException {
        ArrayList arrObj = (ArrayList)hmObj.get(type);
        if (arrObj != null)
        {
            return arrObj;
        }
        else if (type.equals(ExportTypeEnum.CTGCONTENT_ENUM.db))
        {
            ArrayList arrObjCat = new ArrayList(hmCatalogContent.keySet());
            return arrObjCat;
        }
        else if (type.equals(ExportTypeEnum.HIERCONTENT_ENUM.db))
        {
            ArrayList arrObjHier = new ArrayList(hmHierarchyContent.keySet());
            return arrObjHier;
        }
        else
        {
            return null;
        }
    }


    /**
     * hmObj keys come first, then CTGCONTENT and HIERCONTENT if their maps are non-empty. The
     * iterator runs over a new list, so later changes to the container do not affect it.
     */
    public Iterator getObjTypes()
    {
        Set objTypes = hmObj.keySet();
        ArrayList arrObjTypes = new ArrayList();
        if (objTypes != null)
        {
            arrObjTypes.addAll(objTypes);
        }
        if (hmCatalogContent.size() > 0)
        {
            arrObjTypes.add(ExportTypeEnum.CTGCONTENT_ENUM.db);
        }
        if (hmHierarchyContent.size() > 0)
        {
            arrObjTypes.add(ExportTypeEnum.HIERCONTENT_ENUM.db);
        }
        return arrObjTypes.iterator();
    }

    /**
     * Same contents and order as getObjTypes, returned as the list.
     */
    public ArrayList getObjTypeList()
    {
        Set objTypes = hmObj.keySet();
        ArrayList arrObjTypes = new ArrayList();
        if (objTypes != null)
        {
            arrObjTypes.addAll(objTypes);
        }
        if (hmCatalogContent.size() > 0)
        {
            arrObjTypes.add(ExportTypeEnum.CTGCONTENT_ENUM.db);
        }
        if (hmHierarchyContent.size() > 0)
        {
            arrObjTypes.add(ExportTypeEnum.HIERCONTENT_ENUM.db);
        }
        return arrObjTypes;
    }

    /**
     * Counts types the same way. For example, two hmObj keys plus a non-empty catalog map and an
     * empty hierarchy map give 2 + 1 + 0 = 3.
     */
    public int getObjTypeSize()
    {
        return hmObj.size() + ((hmCatalogContent.size() > 0) ? 1 : 0) + ((hmHierarchyContent.size() > 0) ? 1 : 0);
    }

    /**
     * Matches by toString, removes only the first match, and searches only hmObj, not the content
     * maps. When the list empties, the type key is dropped, so containsObjectsOfType then reports
     * false for that type. The count falls only when something was removed.
     */
    public boolean removeObjectFromList(String type, Object remObj)throws AustinException {
        boolean flag = false;
        ArrayList arrObj = (ArrayList) hmObj.get(type);
        if(arrObj != null){
            for(int i=0;i < arrObj.size();i++){
                Object existing = arrObj.get(i);
                if(existing.toString().equals(remObj.toString())){
                    arrObj.remove(i);
                    if(arrObj == null || arrObj.size() == 0){
                        hmObj.remove(type);
                    }else{
                        hmObj.put(type, arrObj);
                    }
                    flag = true;
                    break;
                }
            }
        }
        if(flag){
            currentObjectCount--;
        }
        return flag;
    }

    /**
     * Skips a value whose toString equals an existing entry's, so adding "spec1" twice stores it
     * once and raises the count once. Unlike add, it ignores the catalog, hierarchy and spec rules
     * and leaves objType unchanged.
     */
    public void addObject(String type, Object addObj) throws AustinException {
        ArrayList arrObj  = (ArrayList) hmObj.get(type);
        if(arrObj == null){
            arrObj = new ArrayList();
        }
        boolean flag = false;
        for(int i = 0; i < arrObj.size();i++){
            Object existing = arrObj.get(i);
            if(existing.toString().equals(addObj.toString())){
                flag = true;
                break;
            }
        }
        if(!flag){
            arrObj.add(addObj);
            hmObj.put(type, arrObj);
            currentObjectCount++;
        }
    }

    /**
     * Accepts only names listed in ExportTypeEnum.dbNames and throws AustinException for anything
     * else; setType itself does no check.
     */
    public void setExportType(String sObjectType){
        boolean correctType = false;
        for(int i=0; i< ExportTypeEnum.dbNames.length; i++){
            if (ExportTypeEnum.dbNames[i].equals(sObjectType)) {
                correctType = true;
                break;
            }
        }
        if (correctType){
            setType(sObjectType);
        }
        else{
            throw new AustinException("Type '"+sObjectType +"' is not an Export Type");
        }
    }

    /**
     * Clearing the catalog and hierarchy sends later add calls to hmObj until setCatalog or
     * setHierarchy is called again, so those calls must come after setType.
     */
    public void setType(String sObjectType) throws AustinException {
        objType = sObjectType;

        currentHierarchy = null;
        currentCatalog = null;
    }

    public void setCatalog(String sCatalog) {
        currentCatalog = sCatalog;
    }

    public String getCatalog() {
        return currentCatalog;
    }

    public void setHierarchy(String sHierarchy) {
        currentHierarchy = sHierarchy;
    }

    public String getHierarchy() {
        return currentHierarchy;
    }

    /**
     * Switches the current type to HIERARCHYMAPS as a side effect. It appends a one-entry
     * source-to-destination map without any duplicate check and leaves the catalog and hierarchy
     * as they were.
     */
    public void setHierarchyMap(String sourceHierarchy, String destHierarchy) {
        objType = ExportTypeEnum.HIERARCHYMAPS_ENUM.db;
        HashMap hmHierarchyMap = new HashMap();
        hmHierarchyMap.put(sourceHierarchy, destHierarchy);
        ArrayList alMap  = (ArrayList) hmObj.get(objType);
        if(alMap == null){
            alMap = new ArrayList();
        }
        alMap.add(hmHierarchyMap);
        hmObj.put(objType, alMap);
        currentObjectCount++;
    }

    /**
     * Same pattern for catalog-to-hierarchy maps under ITEMCATEGORYMAPS.
     */
    public void setItemCategoryMap(String sCatalog, String sHierarchy) {
        objType = ExportTypeEnum.ITEMCATEGORYMAPS_ENUM.db;
        HashMap hmItemCatMap = new HashMap();
        hmItemCatMap.put(sCatalog, sHierarchy);
        ArrayList alMap  = (ArrayList)hmObj.get(objType);
        if(alMap == null){
            alMap = new ArrayList();
        }
        alMap.add(hmItemCatMap);
        hmObj.put(objType, alMap);
        currentObjectCount++;
    }

    /**
     * No branch checks names for duplicates. Example: after setType(PRIMARYSPEC) and add("s1"),
     * hmObj holds PRIMARYSPEC=[s1]. Then setType(SPEC) and add("s2") drop PRIMARYSPEC and give
     * SPEC=[s2]. A later add under PRIMARYSPEC is ignored while SPEC exists.
     */
    public void add(String sEntityName)
    {
        if (objType == null)
        {
            return;
        }
        else
        {
            if (currentCatalog != null)
            {
                // Catalog content is filed under the catalog name whatever objType is.
                ArrayList attrCol = (ArrayList) hmCatalogContent.get(currentCatalog);
                if (attrCol == null)
                {
                    attrCol = new ArrayList();
                }
                attrCol.add(sEntityName);
                hmCatalogContent.put(currentCatalog, attrCol);
                currentObjectCount++;
            }
            else if (currentHierarchy != null)
            {
                ArrayList attrCol = (ArrayList) hmHierarchyContent.get(currentHierarchy);
                if (attrCol == null)
                {
                    attrCol = new ArrayList();
                }
                attrCol.add(sEntityName);
                hmHierarchyContent.put(currentHierarchy, attrCol);
                currentObjectCount++;
            }
            else
            {
                ArrayList val  = (ArrayList) hmObj.get(objType);
                if(checkDuplicateSpec())
                   return;

                if(val == null){
                    val = new ArrayList();
                }
                val.add(sEntityName);
                hmObj.put(objType, val);
                currentObjectCount++;
            }
        }
    }

    /**
     * Stores the wildcard "*", replacing rather than extending any existing list for the chosen
     * key. Branches are tried in order: catalog content without a catalog, a named catalog,
     * hierarchy content without a hierarchy, a named hierarchy, hierarchy maps, then any other
     * type. A list holding only "*" is what DocStoreExporter treats as the whole Doc Store.
     */
    public void addAll()
    {
        if (objType == null)
        {
            return;
        }
        else
        {
            // With no catalog chosen, "*" becomes the key as well, meaning every catalog.
            if (currentCatalog == null && objType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db))
            {
                ArrayList attrCol = new ArrayList();
                attrCol.add("*");
                hmCatalogContent.put("*", attrCol);
            }
            else if (currentCatalog != null)
            {
                ArrayList attrCol = new ArrayList();
                attrCol.add("*");
                hmCatalogContent.put(currentCatalog, attrCol);
            }
            else if (currentHierarchy == null && objType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db))
            {
                ArrayList attrCol = new ArrayList();
                attrCol.add("*");
                hmHierarchyContent.put("*", attrCol);
            }
            else if (currentHierarchy != null)
            {
                ArrayList attrCol = new ArrayList();
                attrCol.add("*");
                hmHierarchyContent.put(currentHierarchy, attrCol);
            }
            else if (objType.equals(ExportTypeEnum.HIERARCHYMAPS_ENUM.db))
            {
                // For hierarchy maps the wildcard is a map from "*" to "*".
                HashMap hmHierarchyMap = new HashMap();
                hmHierarchyMap.put("*","*");
                ArrayList alMap = new ArrayList();
                alMap.add(hmHierarchyMap);
                hmObj.put(objType, alMap);
            }
            else
            {
                if(checkDuplicateSpec())
                    return;

                ArrayList val = new ArrayList();
                val.add("*");
                hmObj.put(objType,val);
            }
            // One increment per call in every branch except the spec early return.
            currentObjectCount++;
        }
    }

    // check the object type in hashMap for specification types
    private boolean checkDuplicateSpec()
    {
       // Returns true, making the caller skip the add, when a specific spec type is current and
       // SPEC already has entries. When SPEC itself is current, it deletes every specific spec
       // list and returns false, so the general selection replaces them. Any other type returns
       // false and changes nothing.
       if(objType.equals(ExportTypeEnum.PRIMARYSPEC_ENUM.db) ||
            objType.equals(ExportTypeEnum.SECONDARYSPEC_ENUM.db) ||
            objType.equals(ExportTypeEnum.FILESPEC_ENUM.db) ||
            objType.equals(ExportTypeEnum.DESTINATIONSPEC_ENUM.db) ||
            objType.equals(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db) ||
            objType.equals(ExportTypeEnum.SUBSPEC_ENUM.db) ||
            objType.equals(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db))
        {
            if(hmObj.containsKey(ExportTypeEnum.SPEC_ENUM.db))
            {
                return true;
            }
            else
                return false;
        }
        else if(objType.equals(ExportTypeEnum.SPEC_ENUM.db))
        {
            if(hmObj.containsKey(ExportTypeEnum.PRIMARYSPEC_ENUM.db) && objType.equals(ExportTypeEnum.SPEC_ENUM.db))
            {
                hmObj.remove(ExportTypeEnum.PRIMARYSPEC_ENUM.db);
            }
            if(hmObj.containsKey(ExportTypeEnum.SECONDARYSPEC_ENUM.db) && objType.equals(ExportTypeEnum.SPEC_ENUM.db))
            {
                hmObj.remove(ExportTypeEnum.SECONDARYSPEC_ENUM.db);
            }
            if(hmObj.containsKey(ExportTypeEnum.FILESPEC_ENUM.db) && objType.equals(ExportTypeEnum.SPEC_ENUM.db))
            {
                hmObj.remove(ExportTypeEnum.FILESPEC_ENUM.db);
            }
            if(hmObj.containsKey(ExportTypeEnum.DESTINATIONSPEC_ENUM.db) && objType.equals(ExportTypeEnum.SPEC_ENUM.db))
            {
                hmObj.remove(ExportTypeEnum.DESTINATIONSPEC_ENUM.db);
            }
            if(hmObj.containsKey(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db) && objType.equals(ExportTypeEnum.SPEC_ENUM.db))
            {
                hmObj.remove(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db);
            }
            if(hmObj.containsKey(ExportTypeEnum.SUBSPEC_ENUM.db) && objType.equals(ExportTypeEnum.SPEC_ENUM.db))
            {
                hmObj.remove(ExportTypeEnum.SUBSPEC_ENUM.db);
            }
            if(hmObj.containsKey(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db) && objType.equals(ExportTypeEnum.SPEC_ENUM.db))
            {
                hmObj.remove(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db);
            }
            return false;
        }
        else
            return false;
    }

    /**
     * Returns the stored list for that catalog, or null if nothing was added under it. After
     * addAll the list may hold only "*".
     */
    public List getCatalogAttrCol(String catName)
    {
        List attrCol =  (ArrayList) hmCatalogContent.get(catName);
        return attrCol;
    }

    public List getHierarchyAttrCol(String hierName) {
        List attrCol =  (ArrayList) hmHierarchyContent.get(hierName);
        return attrCol;
    }

    /**
     * setHierarchyMap and setItemCategoryMap also change this value.
     */
    public String getCurrentType()
    {
        return objType;
    }
}
