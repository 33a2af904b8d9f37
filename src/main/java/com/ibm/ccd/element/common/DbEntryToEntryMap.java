/*
 * Holds one mapping between a source entry and a destination entry, each identified by an entry id
 * and its container id, together with the owning company id, a version range and a map type code.
 * Constructors build an instance from plain values, from another instance, from one of five
 * generated database row types, or from a JDBC result row through processRecord. The getGen
 * methods turn the instance back into a generated row type. Each generated type takes its own
 * subset and argument order of the fields.
 */
package com.ibm.ccd.element.common;

import common.context.AustinContext;
import common.enum_.gen.MapTypeEnum;
import common.gendb.GenCntEemEntryEntryMap;
import common.gendb.GenCtgCcmCategoryCategoryMap;
import common.gendb.GenCtgIcmItemCategoryMap;
import common.gendb.GenOrgComCategoryOrgMap;
import common.gendb.GenOrgIomItemOrganizationMap;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DbEntryToEntryMap
{
    public final static String copyright =
        "Licensed Material - Property of Example Corp " +
        ", 5724-I68. (C) Copyright Example Corp. " +
        "2000, 2004 - All Rights " +
        "Reserved. US Government Users " +
        "Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP " +
        "Schedule Contract with Example Corp.";

    private final static String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java" +
        "/com/ibm/ccd/element/common/DbEntryToEntryMap.java" +
        "#1 $";
    private final static String cvsTagName = "$Name:  $";

    /**
     * A single zero-length array that callers can return instead of allocating a new one; having
     * no elements, it cannot be changed by anyone who shares it.
     */
    public final static DbEntryToEntryMap[] EMPTY_ARRAY = new DbEntryToEntryMap[0];

    

    //
    // Private instance fields variables.
    //

    private int m_companyId;

    /**
     * Source side of the mapping: the entry and the container that holds it.
     */
    private int m_srcEntryId;
    private int m_srcContainerId;

    /**
     * Destination side of the mapping, stored the same way as the source side.
     */
    private int m_dstEntryId;
    private int m_dstContainerId;

    /**
     * Version range of the mapping; the item-organization and category-organization constructors
     * fix these at 0 and 999999999 because their row types carry no version.
     */
    private int m_versionId;
    private int m_nextVersionId;

    /**
     * Database code of the mapping kind, taken from a MapTypeEnum constant or copied from the row;
     * null when column 8 of a result row is SQL NULL.
     */
    private String m_mapType;
    
    //
    // Constructor
    //

    public DbEntryToEntryMap(
        int companyId,
        int srcEntryId,
        int srcContainerId,
        int dstEntryId,
        int dstContainerId,
        int versionId,
        int nextVersionId,
        String mapType)
    {
        // On each side the parameters come entry id first, then container id; processRecord
        // depends on this order when it passes columns 3 then 2 and 5 then 4.
        m_companyId = companyId;

        m_srcContainerId = srcContainerId;
        m_srcEntryId = srcEntryId;

        m_dstContainerId = dstContainerId;
        m_dstEntryId = dstEntryId;

        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
        
        m_mapType = mapType;
    }

    /**
     * Copies all eight fields one by one, so later setter calls on either object do not affect the
     * other; the map type String is shared, which is harmless because Strings cannot change.
     */
    public DbEntryToEntryMap(DbEntryToEntryMap entryToEntryMapToCopy)
    {
        m_companyId = entryToEntryMapToCopy.m_companyId;

        m_srcContainerId = entryToEntryMapToCopy.m_srcContainerId;
        m_srcEntryId = entryToEntryMapToCopy.m_srcEntryId;

        m_dstContainerId = entryToEntryMapToCopy.m_dstContainerId;
        m_dstEntryId = entryToEntryMapToCopy.m_dstEntryId;

        m_versionId = entryToEntryMapToCopy.m_versionId;
        m_nextVersionId = entryToEntryMapToCopy.m_nextVersionId;
        
        m_mapType = entryToEntryMapToCopy.m_mapType;
    }

    //
    // Access methods.
    //

    public int getCompanyId()
    {
        return m_companyId;
    }

    public int getSrcContainerId()
    {
        return m_srcContainerId;
    }
    public void setSrcContainerId(int srcContainerId)
    {
        m_srcContainerId = srcContainerId;
    }

    public int getSrcEntryId()
    {
        return m_srcEntryId;
    }
    public void setSrcEntryId(int srcEntryId)
    {
        m_srcEntryId = srcEntryId;
    }

    public int getDstContainerId()
    {
        return m_dstContainerId;
    }
    public void setDstContainerId(int dstContainerId)
    {
        m_dstContainerId = dstContainerId;
    }

    public int getDstEntryId()
    {
        return m_dstEntryId;
    }
    public void setDstEntryId(int dstEntryId)
    {
        m_dstEntryId = dstEntryId;
    }

    public int getVersionId()
    {
        return m_versionId;
    }
    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }

    public int getNextVersionId()
    {
        return m_nextVersionId;
    }
    public void setNextVersionId(int nextVersionId)
    {
        m_nextVersionId = nextVersionId;
    }
	/**
	 * @return the mapType
	 */
	public String getMapType() {
		return m_mapType;
	}
	/**
	 * @param mapType the mapType to set
	 */
	public void setMapType(String mapType) {
		this.m_mapType = mapType;
	}
	
	//
    // Overridden object methods.
    //

    public String toString()
    {
        // Builds a multi-line dump of every field, with each value in single quotes so that empty
        // or null values are still visible.
        return(
            "<== object 'DbEntryToEntryMap'\n" +
            "    m_companyId = '" + m_companyId + "'\n" +
            "    m_srcContainerId = '" + m_srcContainerId + "'\n" +
            "    m_srcEntryId = '" + m_srcEntryId + "'\n" +
            "    m_dstContainerId = '" + m_dstContainerId + "'\n" +
            "    m_dstEntryId = '" + m_dstEntryId + "'\n" +
            "    m_versionId = '" + m_versionId + "'\n" +
            "    m_nextVersionId = '" + m_nextVersionId + "'\n" +
            "    m_mapType = '" + m_mapType + "'\n" +
            "==>\n"
        );
    }

    //
    // Conversions from and to the generated DB objects.
    //

    public DbEntryToEntryMap(
        GenCtgIcmItemCategoryMap genObj)
    {
        this.m_companyId = genObj.getCompanyId();

        // An item in a catalog is the source, and a category in a category tree is the
        // destination.
        this.m_srcContainerId = genObj.getCatalogId();
        this.m_srcEntryId = genObj.getItemId();

        this.m_dstContainerId = genObj.getCatTreeId();
        this.m_dstEntryId = genObj.getCategoryId();

        this.m_versionId = genObj.getVersionId();
        this.m_nextVersionId = genObj.getNextVersionId();
        
        // The map type is not stored in this row type, so it is implied by which constructor was
        // called.
        this.m_mapType = MapTypeEnum.ICM_ENUM.db;
    }

    public DbEntryToEntryMap(
        GenCtgCcmCategoryCategoryMap genObj)
    {
        this.m_companyId = genObj.getCompanyId();

        // Category-to-category mapping: both sides are a category within a category tree.
        this.m_srcContainerId = genObj.getSrcCatTreeId();
        this.m_srcEntryId = genObj.getSrcCategoryId();

        this.m_dstContainerId = genObj.getDstCatTreeId();
        this.m_dstEntryId = genObj.getDstCategoryId();

        this.m_versionId = genObj.getVersionId();
        this.m_nextVersionId = genObj.getNextVersionId();
        
        this.m_mapType = MapTypeEnum.CCM_ENUM.db;

    }

    public DbEntryToEntryMap(
        GenOrgIomItemOrganizationMap genObj)
    {
        this.m_companyId = genObj.getCompanyId();

        // Item-to-organization mapping: the item and its catalog are the source, and the
        // organization and its tree are the destination.
        this.m_srcContainerId = genObj.getCatalogId();
        this.m_srcEntryId = genObj.getItemId();

        this.m_dstContainerId = genObj.getOrganizationTreeId();
        this.m_dstEntryId = genObj.getOrganizationId();

        this.m_versionId = 0;
        this.m_nextVersionId = 999999999;
        
        this.m_mapType = MapTypeEnum.IOM_ENUM.db;

    }

    public DbEntryToEntryMap(
        GenOrgComCategoryOrgMap genObj)
    {
        this.m_companyId = genObj.getCompanyId();

        // Category-to-organization mapping: the category and its tree are the source.
        this.m_srcContainerId = genObj.getCategoryTreeId();
        this.m_srcEntryId = genObj.getCategoryId();

        this.m_dstContainerId = genObj.getOrganizationTreeId();
        this.m_dstEntryId = genObj.getOrganizationId();

        this.m_versionId = 0;
        this.m_nextVersionId = 999999999;
        
        this.m_mapType = MapTypeEnum.IOM_ENUM.db;

    }

    public DbEntryToEntryMap(GenCntEemEntryEntryMap genObj)
    {
        this.m_companyId = genObj.getCompanyId();

        this.m_srcContainerId = genObj.getSrcContainerId();
        this.m_srcEntryId = genObj.getSrcEntryId();

        this.m_dstContainerId = genObj.getDstContainerId();
        this.m_dstEntryId = genObj.getDstEntryId();

        this.m_versionId  = genObj.getVersionId();
        this.m_nextVersionId = genObj.getNextVersionId();
        
        // Only this row type stores the map type itself, so it is copied rather than fixed.
        this.m_mapType = genObj.getMapType();
    }
    
    public GenCtgIcmItemCategoryMap getGenCtgIcmItemCategoryMap()
    {
        // This row type takes container before entry on each side, the reverse of the order used
        // by the organization and entry-entry row types below.
        return
            new GenCtgIcmItemCategoryMap(
                m_companyId,
                m_srcContainerId,
                m_srcEntryId,
                m_dstContainerId,
                m_dstEntryId,
                m_versionId,
                m_nextVersionId);
    }

    public GenCtgCcmCategoryCategoryMap getGenCtgCcmCategoryCategoryMap()
    {
        return
            new GenCtgCcmCategoryCategoryMap(
                m_companyId,
                m_srcContainerId,
                m_srcEntryId,
                m_dstContainerId,
                m_dstEntryId,
                m_versionId,
                m_nextVersionId);
    }

    public GenOrgIomItemOrganizationMap getGenOrgIomItemOrganizationMap()
    {
        // Entry comes before container here; the version range and the map type are dropped, so
        // converting this back through the matching constructor gives 0 and 999999999 for the
        // versions whatever they were before.
        return
            new GenOrgIomItemOrganizationMap(
                m_companyId,
                m_srcEntryId,
                m_srcContainerId,
                m_dstEntryId,
                m_dstContainerId);
    }

    public GenOrgComCategoryOrgMap getGenOrgComCategoryOrgMap()
    {
        return
            new GenOrgComCategoryOrgMap(
                m_companyId,
                m_srcEntryId,
                m_srcContainerId,
                m_dstEntryId,
                m_dstContainerId);
    }

	public GenCntEemEntryEntryMap getGenCntEemEntryEntryMap() {
        // The only conversion that carries every field, including the map type; entry comes before
        // container on each side.
        return
		new GenCntEemEntryEntryMap(		
				m_companyId,
                m_srcEntryId,
                m_srcContainerId,
                m_dstEntryId,
                m_dstContainerId,
                m_versionId,
                m_nextVersionId,
                m_mapType);
	}

    public static DbEntryToEntryMap processRecord(
                AustinContext ctx,
                ResultSet rs)
        throws SQLException
    {
        // The context argument is not used; the call goes straight to the ResultSet-only overload.
        return processRecord(rs);
    }

    public static DbEntryToEntryMap processRecord(ResultSet rs)
        throws SQLException
    {
        int intVal;
        String strVal;
        // Java evaluates arguments left to right, so each wasNull() checks the column read just
        // before it. getInt returns 0 for SQL NULL, which is why wasNull is checked only on 0: a
        // NULL becomes -1, while a real 0 stays 0. For example, NULL in column 6 gives versionId
        // -1. Columns map to companyId(1), srcContainerId(2), srcEntryId(3), dstContainerId(4),
        // dstEntryId(5), versionId(6), nextVersionId(7) and mapType(8).
        DbEntryToEntryMap eem =
        new DbEntryToEntryMap(
                // 
                // Column values are read one at a time; SQL NULL ints become -1.
                //
                (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? -1 : intVal : intVal,    
                (intVal = rs.getInt(3)) == 0 ? rs.wasNull() ? -1 : intVal : intVal,   
                (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? -1 : intVal : intVal,   
                (intVal = rs.getInt(5)) == 0 ? rs.wasNull() ? -1 : intVal : intVal,   
                (intVal = rs.getInt(4)) == 0 ? rs.wasNull() ? -1 : intVal : intVal,   
                (intVal = rs.getInt(6)) == 0 ? rs.wasNull() ? -1 : intVal : intVal,   
                (intVal = rs.getInt(7)) == 0 ? rs.wasNull() ? -1 : intVal : intVal, 
                (strVal = rs.getString(8)) == null ? null : strVal
            );
        return eem;        
    }
    
}

// End of DbEntryToEntryMap.java
