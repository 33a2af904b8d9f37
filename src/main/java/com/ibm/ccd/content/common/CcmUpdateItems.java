package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.LockObjectEnum;
import common.error.AustinException;
import common.gendb.GenCtgItaItemAttributes;
import common.gendb.GenCtgItaItemAttributesTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.util.Checks;
import common.util.IExecutable;
import common.util.IProgress;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class is provided to update items for a category tree map
 * 
 */
public class CcmUpdateItems implements IExecutable {
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// external members
	private static Logger logger = Logger.getLogger(CcmUpdateItems.class.getName());
	private IProgress m_progress = null;
	private String m_returnValue;
	private AustinContext ctx;
	private ICategoryTreeMap m_map = null;

	/** 
	 * GetProgress returns an integer from 0-100 indicating the percent completed.
	 * This will be in conjunction with setPercentCompleted.
	 */
	public int getProgress() {
		if (m_progress == null)
			return 0;
		synchronized (m_progress) {
			return m_progress.getPercentCompleted();
		}
	}
	private void setPercentCompleted(int iPercent) {
	}

	/**
	 * Kill will CANCEL the CURRENT task
	 * returns a boolean indicating whether it was successful.
	 */
	public boolean _kill() {
		// cancelling is not supported
		return false;
	}

	/**
	 * getRequiredParams returns a String[] containing the names of 
	 * the required Params.  The params MUST be supplied to an 
	 * Object of type IExecutable.  These will be used by the client
	 * to verify that necessary information has been supplied for
	 * the class to execute properly.
	 * 
	 * @return String[]
	 */
	public String[] getRequiredParams() {
		return new String[] { "src_cat_tree_id", "dst_cat_tree_id" };
	}

	/**
	 * getAddedParams returns a String[] containing the names of 
	 * the extra Params, or an empty array if no optional params are supplied.
	 * This differs from required params in that there is no requirement that
	 * the params be supplied back to the implementor.
	 * 
	 * @return String[]
	 */
	public String[] getAddedParams() {
		return new String[] {};
	}

	/**
	 * getDescription returns a <code>String</code> description
	 * of the job that this executor will perform.
	 */
	public String getDescription(AustinContext ctx) {
		return ctx.getMessage(ResourceList.ITEM_INFO_UPDATE_THE_ITEMS).toString();
	}

	/**
		 * @return company id of the map
		 */
	private int getCompanyId() {
		return m_map.getCompanyId();
	}

	/**
		 * @return source catalogue tree id
		 */
	private int getSrcId() {
		return m_map.getSrcId();
	}

	/**
		 * @return destination catalogue tree id
		 */
	private int getDstId() {
		return m_map.getDstId();
	}

	/**
		 * @return source catalogue tree
		 */
	private ICategoryTree getSrc() {
		return m_map.getSrc();
	}

	/**
		 * @return destination catalogue tree
		 */
	private ICategoryTree getDst() {
		return m_map.getDst();
	}

	/** execute carries out the job.
	 */
	public boolean execute(AustinContext ctx, HashMap parameters) throws AustinException {
		this.ctx = ctx;
		m_returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString();
		// step 1: check if all required information is present.
		try {
			// The count must match exactly, so an extra unrecognised parameter fails the job just
			// as a missing one does.
			if (parameters.size() != getRequiredParams().length) {
				// wrong number of parameters.
				// post error message
				m_returnValue =
					m_returnValue
						+ ctx.getMessage(
							ResourceList.ITEM_INFO_NOT_ENOUGH_PARAMETERS_PASSED,
							new Object[] {
								"" + getRequiredParams().length,
								"" + parameters.size()}).toString();
				return false;
			}

			// The result is discarded; only the call itself happens here.
			ctx.getCompanyId();

			// Every inserted map row and attribute value is stamped with this one version, read
			// once before any work starts.
			int item_version_id = (ctx.getCatalogMgr()).getCurrentVersion();

			int src_cat_tree_id = Checks.checkCategoryTreeId((String) parameters.get("src_cat_tree_id"));
			int dst_cat_tree_id = Checks.checkCategoryTreeId((String) parameters.get("dst_cat_tree_id"));

			ICategoryTree src_cat_tree = (ctx.getCatalogMgr()).getCategoryTreeById(src_cat_tree_id);
			ICategoryTree dst_cat_tree = (ctx.getCatalogMgr()).getCategoryTreeById(dst_cat_tree_id);

			// get cat tree map
			m_map = src_cat_tree.getCategoryTreeMap(dst_cat_tree);

			// From here on the return value is the failure message with a form that reopens the
			// map page for these trees. It is replaced by the success message only after the
			// commit, so any later exception leaves this text in front of the error.
			m_returnValue =
				"<script language='JavaScript'>function reschedule() { go_category_tree_map_form.submit(); }</script>"
					+ "<form method=post name=go_category_tree_map_form action="
					+ Tools.getURL(ctx, ResourceList.PAGE_OBJ_LOAD_CCM_MAP)
					+ " onsubmit='return true;'>"
					+ "<input type=hidden name=src_ctr_id value="
					+ getSrcId()
					+ ">"
					+ "<input type=hidden name=dst_ctr_id value="
					+ getDstId()
					+ ">"
					+ "</form>"
					+ ctx.getMessage(ResourceList.ITEM_INFO_ERROR_WHILE_RUNNING_JOB).toString()
					+ "<a href='' onClick='go_category_tree_map_form.submit(); return false'>"
					+ ctx.getMessage(ResourceList.ITEM_INFO_RESCHEDULE_JOB).toString()
					+ "</a>. ";

			// Everything after this runs in one transaction. The commit comes only after all
			// categories are processed, and the outer catch rolls the whole run back.
			ctx.getDBContext().useTransaction();

			/*
			 * start managing by locking the src & dest ctr's and related ctg's
			*/
			logger.debug("Start locking hierarchies");

			// All hierarchy locks are taken before any write. The first one that cannot be
			// acquired throws, the outer catch rolls back, and no item is touched.
			String[][] ctr_res = QueryExec.ccmRunGetLockCtrIds(ctx, getCompanyId(), getSrcId());

			for (int i = 0; i < ctr_res.length; i++) {
				logger.debug("Locking hierarchy ->" + ctr_res[i][0]);

				if (!ctx
					.getLockMgr()
					.acquireMasterLock(LockObjectEnum.CATEGORY_TREE_ENUM, Checks.checkCategoryTreeId(ctr_res[i][0])))
					throw new AustinException(
						ctx.getMessage(ResourceList.CATEGORY_ERROR_TREE_ALREADY_IN_USE, null));
			}

			logger.debug("Done locking hierarchies");

			logger.debug("Start locking catalogs");

			// The company id is passed twice because the query takes it in two separate positions.
			String[][] ctg_res = QueryExec.ccmRunGetLockCtgIds(ctx, getCompanyId(), getCompanyId(), getSrcId());

			for (int i = 0; i < ctg_res.length; i++) {
				logger.debug("Locking catalog ->" + ctg_res[i][0]);

				if (!ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATALOG_ENUM, Checks.checkCatalogId(ctg_res[i][0])))
					throw new AustinException(ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_IN_USE, new Object[] {ctg_res[i][0]}));
			}

			logger.debug("Done locking catalogs");

			logger.debug("Start update items");

			String[][] src_cats = QueryExec.ccmRunGetSrcCategories(ctx, getCompanyId(), getSrcId());

			for (int i = 0; i < src_cats.length; i++) {
				// An AustinException for one source category is passed on to the outer catch, which
				// rolls back the run.
				try {
					ICategory src_cat = (getSrc()).getCategory(Checks.checkCategoryId(src_cats[i][0]));

					String[][] dst_cats = QueryExec.ccmRunGetDstCategoriesForSrc(ctx, getCompanyId(), getSrcId(), src_cat.getId());

					for (int w = 0; w < dst_cats.length; w++) {
						// A failure on one destination pair is passed on the same way.
						try {
							ICategoryTree dstCtr = getDst();

							// A destination row can name a tree other than the map's destination,
							// so that tree is loaded by id. Otherwise the map's own destination
							// tree is reused.
							if (Checks.checkCategoryTreeId(dst_cats[w][0]) != dstCtr.getId())
								dstCtr = (ctx.getCatalogMgr()).getCategoryTreeById(Checks.checkCategoryTreeId(dst_cats[w][0]));

							ICategory dst_cat = dstCtr.getCategory(Checks.checkCategoryId(dst_cats[w][1]));

							/*
							 * assign items directly to map catgory
							*/
							String[][] icms =
								QueryExec.ccmRunGetItemsInSrcWithSecondCtr(
									ctx,
									getCompanyId(),
									getSrcId(),
									src_cat.getId(),
									getCompanyId(),
									dstCtr.getId() + "");

							for (int j = 0; j < icms.length; j++) {
								// Map rows are written under the id of the tree that holds dst_cat.
								ItemCategoryMapDb.checkAndInsertIcm(
									ctx,
									getCompanyId(),
									dstCtr.getId(),
									dst_cat.getId(),
									Checks.checkCatalogId(icms[j][0]),
									Checks.checkItemId(icms[j][1]),
									item_version_id);
							}

							/*
							 * set up default catelogue information.
							*/

							ArrayList specs = dst_cat.getItemSpecs();

							for (Iterator z = specs.iterator(); z.hasNext();) {
								ISpec spc = (ISpec) z.next();
								logger.debug("get spec->" + spc.getName());

								ArrayList node_ids = spc.getOrderedAttributeList();

								logger.debug("getting nodes->" + node_ids);

								for (int x = 0; x < node_ids.size(); x++) {
									// The ordered attribute list holds node ids as strings, so an
									// entry that is not numeric throws NumberFormatException and
									// rolls back the whole run.
									int node_id = Integer.parseInt((String) node_ids.get(x));

									logger.debug("process node->" + node_ids);

									// Only required nodes get a default. The next check skips them
									// too when their default value is null.
									if (spc.getINode(node_id).isRequired()) {
										String value = spc.getINode(node_id).getDefaultValue();
										// Each slot starts at the table's column default, and only
										// the one slot that matches the node type is overwritten.
										double numeric_entry = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
										String string_entry = GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE;
										Date date_entry = GenCtgItaItemAttributesTable.VALUE_DATE_DEFAULT_VALUE;

										logger.debug("Default value " + value + " found");

										if (null != value) {
											INode spc_node = spc.getINode(node_id);

											BasicTypeEnum type = spc_node.getAttrType();

											if (null != type) {
												// Case DATE parses a date with seconds, and cases CURRENCY, INTEGER
												// and NUMBER are numeric. Case STRING and every other type
												// store the raw text. A null type leaves all three
												// slots at their defaults.
												switch (type.num) {
													case BasicTypeEnum.DATE :
														{
															date_entry = ctx.getDateContext().getDatefromDateTimeWithSeconds(value);
															break;
														}

													case BasicTypeEnum.CURRENCY :
													case BasicTypeEnum.INTEGER :
													case BasicTypeEnum.NUMBER :
														{
															numeric_entry = Double.parseDouble(value);
															break;
														}

													case BasicTypeEnum.STRING :
														{
															string_entry = value;
															break;
														}

													default :
														{
															string_entry = value;
															break;
														}
												}
											}

											logger.debug("Get items to update \n ctid->" + getSrcId() + "\n cmpid->" + getCompanyId() + "\n cat_id->" + src_cat.getId() + "\n node_id->" + node_id);

											String[][] res =
												QueryExec.ccmGetItemsForMod(
													ctx,
													getCompanyId(),
													dstCtr.getId(),
													dst_cat.getId(),
													getCompanyId(),
													node_id);

											logger.debug("Found default value to add for node-> " + node_id + " totalling " + res.length + " ita added");

											// The inserts for one node are batched and flushed by
											// commitBatch below, once per node and not per item.
											ctx.getDBContext().useBatch();

											for (int y = 0; y < res.length; y++) {
												logger.debug("Add Value for item id-> " + res[y][1]);

												// Each row gives catalog id, item id, the node, the
												// three value slots, the version from the start of
												// the run, then fixed values 999999999, 0 and 0.
												GenCtgItaItemAttributes entry =
													new GenCtgItaItemAttributes(
														getCompanyId(),
														Integer.parseInt(res[y][0]),
														Integer.parseInt(res[y][1]),
														node_id,
														numeric_entry,
														string_entry,
														date_entry,
														item_version_id,
														999999999,
														0,
														0);

												GenCtgItaItemAttributesTable.insert(ctx, entry);

											}

											ctx.getDBContext().commitBatch();

										}
									}

								}

							}

						} catch (AustinException e) {
							throw e;
						}
					}
				} catch (AustinException e) {
					throw e;
				}
			}

			ctx.getDBContext().commit();

			m_returnValue = ctx.getMessage(ResourceList.ITEM_INFO_ITEMS_MAPPED_TO_HIERARCHY, new Object[] { (getSrc()).getName()}).toString();
			return true;
		} catch (Exception e) {
			// This also undoes the map rows and attribute values already written by earlier
			// categories in this run.
			ctx.getDBContext().rollback();
			m_returnValue = m_returnValue + ctx.getMessage(ResourceList.ITEM_INFO_ERROR_WHILE_EXECUTING).toString() + e;
			return false;
		} finally {
			ctx.getDBContext().cleanUp();
		}
	}

	/** getReturnValue returns the outcome of the execution.
	 * returns the processing message if nothing has been set yet,
	 * otherwise the message set by execute.
	 */
	public String getReturnValue() {
		// Before execute runs, ctx is still null, so this branch throws a NullPointerException.
		if (null == m_returnValue)
			return ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString();
		else
			return m_returnValue;
	}

	public static void main(String[] argv) throws AustinException {
		// map the untyped parameter to a hashmap that has
		// a parameter name:parameter
		HashMap paramsMap = new HashMap();
		paramsMap.put("src_cat_tree_id", "4");
		paramsMap.put("dst_cat_tree_id", "2");
		// now execute

		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setCompanyId(1);
		boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode("acme");
		if (!bSucc) {
			System.err.println("--- Unknown company code <acme>");
		}
		CcmUpdateItems exe = new CcmUpdateItems();
		try {
			exe.execute(ctx, paramsMap);
		} catch (Exception e) {
			System.err.println("Caught exception: " + e);
		}
		// The exit status is always 1, whether or not execute succeeded.
		System.exit(1);
	}
}
