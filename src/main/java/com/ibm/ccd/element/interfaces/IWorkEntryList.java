/*
 * An indexed list of work entries belonging to one container. It offers plain list access (add,
 * get, set, remove, size) plus bulk operations on the marked entries within an index range given
 * as nStart and nEnd. These operations check, clone, delete, drop, revert, queue, refresh, cut or
 * copy categories and specs, or collect the entries as an IEntrySet. Counting, index lookup and
 * moving to the front are keyed on WorkEntryStateEnum values or on the marked flag. flush and
 * sync(index) write pending changes and may throw AustinException. A separate getter, shallowGet,
 * sits beside get, and the fetch window size can be set.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.content.interfaces.ICategoryTree;
import common.enum_.gen.WorkEntryStateEnum;
import common.error.AustinException;
import common.util.MultiTypeList;
import java.util.ArrayList;
import java.util.HashSet;

public interface IWorkEntryList {

	public void add(int index, IWorkEntry wentry);
	public void addNewEntries(int cToAdd, ArrayList alParentEntries) throws AustinException;
	public boolean areMarkedClonable(int nStart, int nEnd) throws AustinException;
	/**
	 * Returns a String, while areMarkedClonable over the same range returns a boolean.
	 */
	public String areMarkedDeletable(int nStart, int nEnd) throws AustinException;
	public void cloneMarked(int nStart, int nEnd, boolean bCloneSubEntries);
	public int countHavingState(WorkEntryStateEnum state);
	/**
	 * Overload of the method above, limited to the index range nStart to nEnd.
	 */
	public int countHavingState(int nStart, int nEnd, WorkEntryStateEnum state);
	public int countMarked(int nStart, int nEnd);
	/**
	 * Returns a HashSet; the selected category ids and the bCut flag control the operation on the
	 * given category tree.
	 */
	public HashSet cutCopyCategoriesForMarked(int nStart, int nEnd, ICategoryTree ctr, ArrayList alSelectedCategoriesIds, boolean bCut) throws AustinException;
	public void cutCopyStandAloneSpecsForMarked(int nStart, int nEnd, ArrayList alSelectedSpecsIds, boolean bCut) throws AustinException;
	public void cutCopySubEntrySpecsForMarked(int nStart, int nEnd, ArrayList alSelectedSpecsIds, boolean bCut, boolean bAddToChildren, boolean bAddToCousins, ArrayList alontainerIds) throws AustinException;
	/**
	 * Takes a caller-supplied list, invalidAttrs, and a failFast flag along with the range.
	 */
	public void deleteMarked(int nStart, int nEnd, ArrayList invalidAttrs, boolean failFast) throws AustinException;
	public void dropMarked(int nStart, int nEnd) throws AustinException;
	public void dropMarkedNew(int nStart, int nEnd) throws AustinException;
	public void flush() throws AustinException;
	public IWorkEntry get(int index);
	public IContainer getContainer();
	public MultiTypeList getEntryIds();
	public MultiTypeList getIndexesOfEntriesHavingState(WorkEntryStateEnum state);
	public IEntrySet getMarkedEntries(int nStart, int nEnd);
	public IEntrySet getMarkedEntriesForProcessing(int nStart, int nEnd);
	public void moveMarkedToFront();
	public void moveToFront(WorkEntryStateEnum state);
	public IEntryProcessingFormatter newProcessingFormatter() throws AustinException;
	/**
	 * Returns an int count, where the other marked-range mutators return void.
	 */
	public int queueMarkedEntries(int nStart, int nEnd);
	public void refreshMarkedNew(int nStart, int nEnd) throws AustinException;
	public void refreshState();
	public IWorkEntry remove(int index);
	public void revertMarked(int nStart, int nEnd) throws AustinException;
	public IWorkEntry set(int index, IWorkEntry wentry);
	public void setFetchWindowSize(int size);
	public IWorkEntry shallowGet(int index);
	public int size();
	public void sync(int index) throws AustinException;
}
