/*
 * Registers a named staging area for a company in three places: a row in the staging area table, a
 * distribution that points at its doc store folder, and a data source over the same folder. The
 * constructor only stores the context and name. commit does the three writes in that order, and
 * main is a command line entry that picks a company by its code and commits one area.
 */
package com.ibm.ccd.connectivity.staging;

import com.ibm.ccd.connectivity.common.Distribution;

import common.austinBeans.DataSourceBean;
import common.context.AustinContext;
import common.enum_.gen.DataSourceEnum;
import common.enum_.gen.DataSourceTypeEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.LocModeEnum;
import common.error.AustinException;
import common.gendb.GenDocStaStagingArea;
import common.gendb.GenDocStaStagingAreaTable;
import common.locale.ResourceList;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;

public class StagingArea {
	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/connectivity/staging/StagingArea.java#1 $";
	private final static String cvsTagName = "$Name:  $";
    /** The context determining the user. */
    AustinContext m_ctx;
    String m_sName;


    /**
     * @param ctx Context determining user.
     * @param sName name of the stagin area
     */
    public StagingArea(AustinContext ctx, String sName) {
        m_ctx = ctx;
        m_sName = sName;
    }

    /**
     * Stores the staging area and registers it as a distribution and a data source.
     */
    public void commit() throws AustinException {
        // The distribution and data source get the name followed by the context's staging area
        // message, while the staging table row keeps the bare name.
        String sNewName = m_sName+m_ctx.getMessage(ResourceList.DATASOURCE_INFO_STAGING_AREA).toString();
        String sPath = getDocStorePath();
        //GenDb staging table
        GenDocStaStagingArea staDb = new GenDocStaStagingArea();
        staDb.setCmpId(m_ctx.getCompanyId());
        staDb.setName(m_sName);
        GenDocStaStagingAreaTable.insert(m_ctx, staDb);
                
        //GenDb distribution table
        Distribution dist = new Distribution();
        dist.setCompanyId(m_ctx.getCompanyId());
        dist.setName(sNewName);
        dist.setPath(sPath);
        // The distribution is typed as a staging area, so it writes to the folder from
        // getDocStorePath rather than to another location mode.
        dist.setType(LocModeEnum.STAGING_AREA_ENUM.db);
        dist.commitToDb(m_ctx);

        DataSourceBean dsb = new DataSourceBean(m_ctx, m_ctx.getCompanyId());
        dsb.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, DataSourceTypeEnum.STAGING_AREA_ENUM.db);
        // The data source reads from the same folder the distribution writes to, which ties the
        // two records together.
        dsb.set(DataSourceEnum.DOC_STORE_PATH_ENUM.db, sPath);
        dsb.set(DataSourceEnum.SOURCE_NAME_ENUM.db, sNewName);
        dsb.insert();
    }
    public String getDocStorePath() {
        // For name sales this gives the staging area directory followed by sales/, with the
        // trailing slash marking a folder.
        return DirectoriesEnum.STAGING_AREA_DIR_ENUM.str+m_sName+"/";
    }

    public static void main(String[] argv) throws Exception{
        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        String sCode = StringUtils.checkString((String)hmParameters.get("code"), null);
        String m_sName = StringUtils.checkString((String)hmParameters.get("name"), null);
        // Both parameters are required, given as -code=aaa -name=bbb; the run exits with status 0
        // even when usage is wrong.
        if(null == sCode || null == m_sName) {
            System.out.println("Usage: -code=aaa -name=bbb");
            System.exit(0);
        }
        AustinContext m_ctx = new AustinContext();
        // Company id 1 is set first, and then the effective company is switched by code; an
        // unknown code ends the run before anything is written.
        m_ctx.getSecurityContext().setCompanyId(1);
        boolean bSucc = m_ctx.getSecurityContext().setEffCmpUsingCode(sCode);
        if(!bSucc) {
            System.err.println("--- Unknown company code <"+sCode+">");
            System.exit(0);
        }
        StagingArea sa = new StagingArea(m_ctx, m_sName);
        sa.commit();
        System.exit(0);
    }
}
