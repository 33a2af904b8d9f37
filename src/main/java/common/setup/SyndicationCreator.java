/*
 * Builds and stores a syndication record that ties a market spec, a catalog, a spec map and an
 * export script together. It can be run from the command line through main, or by callers using
 * the constructors. main parses -name=value arguments and resolves the company and creator user
 * into a fresh context. It then opens a transaction, runs the constructor, and commits or rolls
 * back. The constructor resolves each named object to its id and throws on the first one that is
 * missing. It may insert an approval request, then inserts the syndication row, reading the
 * effective company from the context's security data, which must be loaded first.
 */
package common.setup;

import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.DiffTypeEnum;
import common.enum_.gen.RequestStatusEnum;
import common.enum_.gen.RequestTypeEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.enum_.gen.SyndicationTypeEnum;
import common.error.AustinException;
import common.gendb.GenAppReqRequest;
import common.gendb.GenAppReqRequestTable;
import common.gendb.GenCtgCtgCatalogTable;
import common.gendb.GenCtgSelSelection;
import common.gendb.GenCtgSelSelectionTable;
import common.gendb.GenCtgSynSyndication;
import common.gendb.GenCtgSynSyndicationTable;
import common.gendb.GenCtgVerVersion;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.interpreter.util.ScriptManager;
import common.util.Checks;
import common.util.Const;
import common.util.StringUtils;
import common.util.TestUtils;

import java.util.HashMap;

/**
 * Instances exist only for the constructor's side effects; main discards the created object.
 */
public class SyndicationCreator {

    public static final String copyright =
        "Licensed Material - Property of Examplesoft , 5724-I68. "
            + "(C) Copyright Examplesoft 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with "
            + "Examplesoft.";

    Syndication  syn;
    /**
     * Effective company id from the security context; it scopes the spec, catalog-name and
     * approver lookups below.
     */
    int effCmpId;


    public SyndicationCreator(
        AustinContext ctx,
        String mktSpecName,
        String catalogName,
        String specMapName,
        String exportScriptName,
        String sApproverUserName,
        String charsetName,
        String sParamsDocPath,
        String  sSynName,
        String distName,
        String sSelectionName,
        SyndicationTypeEnum synType,
        String diffType
    ) throws AustinException {
        // Delegates with a null distribution group name, so the stored distribution-group list
        // stays empty.
        this(ctx, mktSpecName, catalogName, specMapName, exportScriptName, sApproverUserName,
             charsetName, sParamsDocPath,  sSynName,   distName, null, sSelectionName, synType, diffType
        );
    }


    public SyndicationCreator(
        AustinContext ctx,
        String mktSpecName,
        String catalogName,
        String specMapName,
        String exportScriptName,
        String sApproverUserName,
        String charsetName,
        String sParamsDocPath,
        String  sSynName,
        String distName,
        String distGroupName,
        String sSelectionName,
        SyndicationTypeEnum synType,
        String diffType
    ) throws AustinException {

        // Read first because every company-scoped lookup below depends on it.
        effCmpId = ctx.getSecurityContext().getEffCmpId();

        /*
         * required params:
         *    mktSpecName
         *    catalogName
         *    specMapName
         *    exportScriptName
         */

        ISpec  mktSpec = null;
        // get spec or error
        mktSpec = ctx.getCatalogMgr().getSpecByName(mktSpecName, effCmpId);
        // A missing market spec stops construction before anything is written; the message uses
        // the spec type's display text for this context.
        if (null == mktSpec) {
            throw new AustinException(
                SpecTypeEnum.MKT_SPEC_ENUM.toString(ctx) + " <" + mktSpecName + "> does not exist."
            );
        }

        // A null catalog name makes the manager create a new catalog instead of looking one up;
        // otherwise the name must match a catalog of the effective company.
        ICatalog   ctg = null;
        // get catalog or error
        if (null == catalogName) {
            // create default
            ctg = ctx.getCatalogMgr().newCatalog();
        }
        else {
            // find catalog with name or error
            DbContainer  gctg = GenCtgCtgCatalogTable.getByName(ctx, effCmpId, catalogName);
            if (null == gctg) {
                throw new AustinException("Catalog <" + catalogName + "> does not exist.");
            }
            // The name lookup yields only a row, so the catalog object is loaded again by that
            // row's id.
            ctg = ctx.getCatalogMgr().getCatalogById(gctg.getId());
        }

        ISpecMap   specMap = null;
        // find spec map with name or error
        specMap = ctx.getCatalogMgr().getSpecMapByName(specMapName);
        if (null == specMap) {
            throw new AustinException("Spec Map <" + specMapName + "> does not exist.");
        }


        // use the named selection only if it belongs to this catalog
        int selectionId = Checks.checkSelectionId(null);
        GenCtgSelSelection[] aSel = GenCtgSelSelectionTable.getByName(ctx, ctx.getCompanyId(), sSelectionName);
        // Only the first match is checked; if it is absent, null or tied to another catalog,
        // selectionId keeps the value Checks.checkSelectionId returns for null.
        if (aSel != null && aSel.length > 0 && aSel[0] != null && aSel[0].getCatalogId() == ctg.getId()) {
            selectionId = aSel[0].getSelectionId();
        }

        int ctgVersionId = 999999999;

        ScriptTypeEnum ste;
        // The syndication type picks the script type used to resolve the script path: a full
        // export uses catalog export scripts, a diff uses diff export scripts.
        if (synType == SyndicationTypeEnum.CONTENT_ALL_ENUM) {
            ste = ScriptTypeEnum.CTG_EXPORT_ENUM;
        }
        else if (synType == SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM) {
            ste = ScriptTypeEnum.CTG_DIFF_EXPORT_ENUM;
        }
        else {
            // Any other type, null included, aborts with an unchecked exception before the
            // approval request or syndication is written.
            throw new RuntimeException("unexpected syndication type [" + synType + "]");
        }

        // Stays -1 for full exports; only diff syndications record a comparison version.
        int  versionId2 = -1;

        // a diff syndication compares against the latest catalog version
        if (synType == SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM) {
            GenCtgVerVersion[] versions = ctx.getCatalogMgr().getDescOrderedVersionListForObject(ctg);
            // The list is ordered newest first, so element 0 is the catalog's latest version.
            versionId2 = versions[0].getId();
        }

        String exportScriptPath = ScriptManager.getScriptPath(ste, exportScriptName);


        // ids separated by "|"
        String distId = "";
        // Each returned distribution id is appended followed by a bar, so ids 4 and 7 give "4|7|"
        // with a trailing bar; a null or empty name leaves the string empty.
        if (distName != null && !distName.equals("")) {
            Distribution[] dists = Distribution.getByNameList(ctx, distName);
            for (int i = 0; i < dists.length; i++) {
                distId = distId + dists[i].getDistributionId() + "|";
            }
        }

        String distGroupId = "";
        // Built the same way as distId; always empty when reached through the shorter constructor.
        if (distGroupName != null && !distGroupName.equals("")) {
            DistributionGroup[] distGroups = DistributionGroup.getByNameList(ctx, distGroupName);
            for (int i = 0; i < distGroups.length; i++) {
                distGroupId = distGroupId + distGroups[i].getDistributionGroupId() + "|";
            }
        }

        // Without an approver, the stored request id is whatever Checks.checkRequestId returns for
        // null.
        int requestId = Checks.checkRequestId(null);
		// an approver gets a new approval request for this syndication
		if (sApproverUserName != null) {

		    // check approver
		    GenSecScuUser genApprover =
		        GenSecScuUserTable.getByUserCompany(ctx, sApproverUserName, effCmpId);

		    // Checked before any insert, so an unknown approver leaves no request row behind.
		    if (genApprover == null) {
		        throw new AustinException(
		            "Approver <" + sApproverUserName + "> does not exist.");
		    }

		    GenAppReqRequest  req = new GenAppReqRequest();

		    req.setApproverId(genApprover.getUserId());
		    req.setStatus(RequestStatusEnum.NEW_ENUM.db);
		    req.setType(RequestTypeEnum.SYNDICATION_ENUM.db);
		    req.setCmpId(effCmpId);

		    // The sequence value is set on the request and also stored on the syndication below,
		    // which links the two rows.
		    requestId = GenAppReqRequestTable.getSequence(ctx);
		    req.setId(requestId);


		    // When run from main, this insert shares the transaction, so a later failure rolls it
		    // back too.
		    GenAppReqRequestTable.insertAll(ctx, req);

		}

		if (synType == SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM) {
		    // Diff syndications turn a null or empty diff type into ALL; full exports pass on
		    // whatever was given, null included.
		    if (null == diffType  ||  diffType.length() == 0) {
		        diffType = DiffTypeEnum.ALL_ENUM.db;
		    }
		}


		// Argument order must match the row constructor's columns as labelled; the syndication id
		// uses the table default and the job id is what Checks.checkJobId returns for null.
		GenCtgSynSyndication  genSyn = new GenCtgSynSyndication(
            ctx.getCompanyId(),                         //..                cmpId,
            GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE,  //..                id,
            synType.db,                                 //..                dType,
            mktSpec.getId(),                            //..                marketSpecId,
            exportScriptPath,                           //..                templateFile,
            exportScriptName,                           //..                templateFileName,
            ctg.getId(),                                //..                catalogId,
            specMap.getId(),                            //..                specMapId,
            ctgVersionId,                               //..                catalogVersionId,
            ctg.getPrimaryCategoryTreeId(),             //..                exportTreeId,
            versionId2,                                 //..                compVersionId,
            diffType,                                   //..                compDataType,
            selectionId,                                //..                selectionId,
            Checks.checkJobId(null),                    //..                jobId,
            distId,                                     //..                distributors,
		    distGroupId,                                //..                distributionGroups,
            requestId,
            charsetName,
            sParamsDocPath,
            sSynName
        );

		Syndication  syn = new Syndication(ctx, genSyn);

		// Writes the syndication as the constructor's last step, after every lookup and check has
		// passed.
		syn.insert(ctx);
    }




    /*
     * usage
     *
     *         mktSpecName
     *         catalogName
     *         specMapName
     *    exportScriptName
     *          userName
     *
     */

    public static void main(String argv[]) throws AustinException {

        // Fewer than six arguments prints usage and exits with status 0 without reading any
        // option.
        if (argv.length < 6) {
            System.err.println(
                "\nUsage: java common.setup.SyndicationCreator "
                    + "\n-company_code=cmpCode "
                    + "\n-market_spec_name=mktSpecName "
                    + "\n-catalog_name=catalogName "
                    + "\n-spec_map_name=specMapName "
                    + "\n-export_script_name=exportScriptName "
                    + "\n-creator_user_name=creatorUserName "
                    + "\n-syndication_name=synName "
                    + "\n[-approver_user_name=ApproverUserName] "
                    + "\n[-charset_name=CharsetName] "
                    + "\n[-distribution_name=NAME] "
                    + "\n[-selection_name=NAME] "
                    + "\n[-syn_type=TYPE] "
                    + "\n[-diff_type=TYPE]"
            );
            System.exit(0);
        }

        // The keys read below are the usage option names without their leading dash.
        HashMap hmParameters = TestUtils.parseInputParameters(argv);

        String companyCode =
            StringUtils.checkString((String) hmParameters.get("company_code"), null);
        String mktSpecName =
            StringUtils.checkString((String) hmParameters.get("market_spec_name"), null);
        String catalogName =
           StringUtils.checkString((String) hmParameters.get("catalog_name"), null);
        String specMapName =
            StringUtils.checkString((String) hmParameters.get("spec_map_name"), null);
        String exportScriptName =
            StringUtils.checkString((String) hmParameters.get("export_script_name"), null);
        String creatorUserName =
            StringUtils.checkString((String) hmParameters.get("creator_user_name"), null);
        String sApproverUserName =
            StringUtils.checkString((String) hmParameters.get("approver_user_name"), null);
        // A missing charset falls back to the file-download default constant instead of null.
        String sCharsetName =
            StringUtils.checkString((String) hmParameters.get("charset_name"), Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);
        // params_doc_path is read even though the usage text does not list it; its fallback is an
        // empty string.
        String sParamsDocPath =
	        StringUtils.checkString((String) hmParameters.get("params_doc_path"), "");
        String sSynName =
            StringUtils.checkString((String) hmParameters.get("syndication_name"), null);
        String sDistName =
            StringUtils.checkString((String) hmParameters.get("distribution_name"), null);
		String sSelectionName =
			StringUtils.checkString((String) hmParameters.get("selection_name"), null);
		// syn_type is given by its database name, and the full-export type is used when it is
		// absent.
		SyndicationTypeEnum synType = SyndicationTypeEnum.getEnumFromDbName(
		    StringUtils.checkString((String) hmParameters.get("syn_type"), SyndicationTypeEnum.CONTENT_ALL_ENUM.db)
		);
		// Read without a default; the constructor fills it in for diff syndications.
		String diffType =
			(String) hmParameters.get("diff_type");

        // Only the syndication name is checked here; the other required names fail later in the
        // constructor's lookups.
        if ((sSynName == null) || sSynName.equals("")) {
            throw new RuntimeException("syndication name not specified");
        }

		// A fresh context with no user; the block below loads the creator's user data, which the
		// constructor needs for the effective company.
		AustinContext ctx = new AustinContext();

		try {
			GenSecCmpCompany cmp =
				GenSecCmpCompanyTable.getByCode(ctx, companyCode);
			if (cmp == null) {
				throw new AustinException(
					"Invalid Company <" + companyCode + "> does not exist.");
			}
			GenSecScuUser genUser =
				GenSecScuUserTable.getByUserCompany(
					ctx,
					creatorUserName,
					cmp.getCompanyId());
			if (genUser == null) {
				throw new AustinException(
					"Invalid User <" + creatorUserName + "> does not exist.");
			}
			ctx.getSecurityContext().getUserData(
				genUser.getUserId(),
				genUser.getCompanyId());

		}
		catch (AustinException e) {
			// Every AustinException in this block, an unknown company included, is reported with
			// the invalid-user message.
			throw new AustinException(
				"Invalid User <" + creatorUserName + "> does not exist.");
		}


        // All writes made by the constructor run inside this one transaction.
        ctx.getDBContext().useTransaction();

        try {
            new SyndicationCreator(
                ctx,
                mktSpecName,
                catalogName,
                specMapName,
                exportScriptName,
                sApproverUserName,
                sCharsetName,
                sParamsDocPath,
                sSynName,
                sDistName,
                sSelectionName,
                synType, diffType
            );
            // Commits only after the constructor returns without throwing.
            ctx.getDBContext().commit();
            System.out.println("The export was created successfully.");
        }
        catch (Exception e) {
            // Any exception undoes the request and syndication rows and is printed rather than
            // rethrown, so the process still exits with status 0.
            ctx.getDBContext().rollback();
            e.printStackTrace(System.err);
        }
        System.exit(0);
    }
}
