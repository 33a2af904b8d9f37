/*
 * Builds a drop-down of one catalog's versions and, when a choice is posted, writes the chosen
 * version name and id into the version bean and reloads the catalog bean at that version. Every
 * constructor funnels into one of the two full constructors, which store the catalog, the version
 * bean, an optional version to stay below and a show-latest flag, and derive the form prefix from
 * the version bean. getCurrent fills the form mapping and the option arrays from the static
 * getCtgVersions before the parent renders them. doSelect then reads back the same ctg_ver_name
 * and ctg_ver_id parameters that getCurrent mapped.
 */
package common.selectBeans;

import com.ibm.ccd.content.interfaces.ICatalog;

import common.austinBeans.CatalogBean;
import common.austinBeans.CatalogVersionBean;
import common.context.AustinContext;
import common.error.AustinException;
import common.gendb.GenCtgVerVersion;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.util.Const;
import common.util.SessionBeanBasket;
import common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class SelectCtgVersion
		extends DropDownSelectBean
{
	public static final String copyright = "Licensed Material - Property of Acme Software Inc. "
		+ ", 5724-I68. (C) Copyright Acme Software Inc. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Software Inc.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/selectBeans/SelectCtgVersion.java#1 $";
	private static final String cvsTagName = "$Name$";

	public SelectCtgVersion(AustinContext ctx, CatalogBean ctgBean)
			throws AustinException
	{
		// Uses the session's version bean from SessionBeanBasket, excludes no version and shows
		// the latest one.
		this(ctx, ctgBean, SessionBeanBasket.getCtgVer(ctx), null, null, true);
	}

	public SelectCtgVersion(AustinContext ctx, CatalogBean ctgBean, String initialValue)
			throws AustinException
	{
		this(ctx, ctgBean, SessionBeanBasket.getCtgVer(ctx), null, initialValue, true);
	}

	public SelectCtgVersion(AustinContext ctx, CatalogBean ctgBean, boolean showLatestVersion)
			throws AustinException
	{
		this(ctx, ctgBean, SessionBeanBasket.getCtgVer(ctx), null, null, showLatestVersion);
	}

	public SelectCtgVersion(
			AustinContext ctx,
			CatalogBean ctgBean,
			CatalogVersionBean ctgVerBean)
			throws AustinException
	{
		this(ctx, ctgBean, ctgVerBean, null, null, true);
	}

	public SelectCtgVersion(
	  AustinContext ctx,
	  CatalogBean ctgBean,
	  CatalogVersionBean ctgVerBean,
	  CatalogVersionBean avoidThisOne)
		throws AustinException
		{
			this(ctx, ctgBean, ctgVerBean, avoidThisOne, null, true);
		}
	
	public SelectCtgVersion(
			AustinContext ctx,
			CatalogBean ctgBean,
			CatalogVersionBean ctgVerBean,
			String dispname)
		throws AustinException
	{
		this(ctx, ctgBean, ctgVerBean, null, null, true, dispname);
	}
	
	public SelectCtgVersion(
	  AustinContext ctx,
	  CatalogBean ctgBean,
	  CatalogVersionBean ctgVerBean,
	  CatalogVersionBean avoidThisOne,
	  String dispname)
		throws AustinException
		{
			this(ctx, ctgBean, ctgVerBean, avoidThisOne, null, true, dispname);

		}
	
	public SelectCtgVersion(
			AustinContext ctx,
			CatalogBean ctgBean,
			CatalogVersionBean ctgVerBean,
			CatalogVersionBean avoidThisOne,
			String initialValue,
			boolean showLatest)
			throws AustinException
	{
		// ctgVerBean must not be null, because getWhichString and setType are called on it below.
		super(ctx, ctgVerBean);
		this.ctgver = ctgVerBean;
		this.ctgBean = ctgBean;
		this.avoidThisOne = avoidThisOne;
		this.initialValue = initialValue;
		this.showLatest = showLatest;
		// The prefix is "version" followed by the bean's which-string, so selectors on beans with
		// different which-strings get different form prefixes.
		prefix = new StringBuffer().append("version").append(ctgVerBean.getWhichString()).toString();
		// Sets the bean's type to the version type whatever the caller had set; setCtgVerType can
		// change it afterwards.
		this.ctgver.setType(AvailableBeanTypes.TYPE_VERSION);
	}
	
	public SelectCtgVersion(
			AustinContext ctx,
			CatalogBean ctgBean,
			CatalogVersionBean ctgVerBean,
			CatalogVersionBean avoidThisOne,
			String initialValue,
			boolean showLatest,
			String dispname)
		throws AustinException
{
		// Same steps as the six-argument constructor, except that dispname is passed to the
		// parent.
		super(ctx, ctgVerBean, dispname);
		this.ctgver = ctgVerBean;
		this.ctgBean = ctgBean;
		this.avoidThisOne = avoidThisOne;
		this.initialValue = initialValue;
		this.showLatest = showLatest;
		prefix = new StringBuffer().append("version").append(ctgVerBean.getWhichString()).toString();
		this.ctgver.setType(AvailableBeanTypes.TYPE_VERSION);
}
	
	/**
	 * Changes the type on the same version bean that the constructors set to TYPE_VERSION.
	 */
	public void setCtgVerType(String type)
	{
		ctgver.setType(type);
	}

	private CatalogBean ctgBean = null;
	private CatalogVersionBean avoidThisOne = null;
	private boolean showLatest = true;
	/**
	 * Set by the two-argument getCurrent and never cleared, so later one-argument calls still
	 * apply it.
	 */
	private String[] extra;
	
	private CatalogVersionBean ctgver = null;

	public StringBuffer getCurrent(HttpServletRequest request, String[] extramapping) throws AustinException {
	  this.extra = extramapping;
	  return getCurrent(request);
	}
	
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		// The mapped names ctg_ver_name and ctg_ver_id are the request parameters that doSelect
		// reads.
		fmSelect = new FormMapping(
				url,
				getSelectBeanString(),
				nextSequence,
				new String[] { "ctg_ver_name", "ctg_ver_id" });
		if (this.extra != null) fmSelect.setExtraJS(extra);
		fmEdit = null;
		fmView = null;
		fmNew = null;
		viewOnly = false;
		// Turning sorting off keeps the order built by getCtgVersions, whose first entry is
		// labelled differently from the rest.
		sort = false;
		// ctgBean and its catalog must be set before rendering; row 0 of the result holds the
		// labels and row 1 the ids.
		String[][] res = getCtgVersions(ctx, ctgBean.getBean(), avoidThisOne, showLatest);
		selectTxts = res[0];
		selectValues = res[1];
		return super.getCurrent(request);
	}
	
	public void doSelect(HttpServletRequest request)
			throws AustinException
	{
		setRequest(request);
		// If a parameter is missing, StringUtils is given the fallbacks 999999999 for the id and
		// "-1" for the name.
		int ctg_ver_id = StringUtils.checkInt(request.getParameter("ctg_ver_id"), 999999999);
		String ctg_ver_name = StringUtils.checkString(request.getParameter("ctg_ver_name"), "-1");
		((CatalogVersionBean)this.bean).setName(ctg_ver_name);
		((CatalogVersionBean)this.bean).setId(ctg_ver_id);
		// Keeps the catalog id, fetches that catalog at the chosen version and replaces the
		// catalog held by ctgBean.
		ctgBean.setBean(ctx.getCatalogMgr().getCatalogByIdVersion(ctgBean.getBean().getId(), ctg_ver_id));
	}

	/**
	 * Always true for this selector.
	 */
	public boolean hasToBeSequenced()
	{
		return true;
	}

	/**
	 * Lists every version of the catalog: none is excluded and the latest is included.
	 */
	public static String[][] getCtgVersions(AustinContext ctx, ICatalog ctgObj) throws AustinException
	{
		return getCtgVersions(ctx, ctgObj, null, true);
	}
	    
	private static String[][] getCtgVersions(AustinContext ctx, ICatalog ctgObj, CatalogVersionBean avoidThisOne, boolean showLatest) throws AustinException
	{
		// Each entry of the summary list is cast to GenCtgVerVersion below.
		ArrayList res = ctx.getCatalogMgr().getVersionSummaryForObject(ctgObj);
		// keep only versions older than the one to avoid
		if (avoidThisOne != null)
		{
			ArrayList tmpRes = res;
			res = new ArrayList();
			for (int i = 0; i < tmpRes.size(); i++)
			{
				GenCtgVerVersion tmp = (GenCtgVerVersion)tmpRes.get(i);
				// The comparison is strict, so the avoided version and any with an equal or higher
				// id are dropped; for example, avoiding id 7 turns ids 9, 7, 5, 3 into 5, 3.
				if (avoidThisOne.getId() > tmp.getId())
				{
					res.add(tmpRes.get(i));
				}
			}
		}
		String[] selectTxts = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		String[] selectValues = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		// With no summaries, two empty arrays are returned.
		if (0 != res.size())
		{
			// when the latest version is hidden, skip the first entry
			int j;
			// Hiding the latest starts reading at index 1 and makes the arrays one shorter; for
			// example, 4 summaries yield 3 options taken from indexes 1 to 3, and a single summary
			// yields empty arrays.
			if (showLatest)
			{
			  j = 0;
			  selectTxts = new String[res.size()];
			  selectValues = new String[res.size()];
			}
			else
			{
			  j = 1;
			  selectTxts = new String[res.size() - 1];
			  selectValues = new String[res.size() - 1];
			}

			int i = 0;
			for (i = 0; i < selectTxts.length; i++)
			{
				// i indexes the output arrays and j indexes the summaries, running one ahead of i
				// when the latest version is hidden.
				GenCtgVerVersion genObj = (GenCtgVerVersion) res.get(j);
				// The first option shows the bare version name only when no version is being
				// avoided; every other option uses the CATALOG_INFO_CATALOG_VERSION_ON1 message,
				// built from the name and the version date in the user's date format.
				selectTxts[i] =
					new StringBuffer("")
						.append(
							(i == 0 && avoidThisOne == null)
								? (new StringBuffer().append(genObj.getName()).append("").toString())
								: ctx.getMessage(
									ResourceList.CATALOG_INFO_CATALOG_VERSION_ON1,
									new Object[] { genObj.getName(),
										ctx.getDateContext().formatDateAsUserSpecified(genObj.getDate(),
												true )}).toString())
						.toString();
				// The values are the version ids as decimal strings, kept in the same order as the
				// labels.
				selectValues[i] = Integer.toString(genObj.getId());
				++j;
			}
		}
		return new String[][] { selectTxts, selectValues };
	}
}
