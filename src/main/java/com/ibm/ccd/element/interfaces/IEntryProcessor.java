/*
 * An IFuzaoRunnable that processes entries. It logs through an EntryProcessingLogger for a
 * GenCtgEprEntryProcessorRun, is told whether to use a transaction, and returns a boolean.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.element.common.EntryProcessingLogger;
import common.gendb.GenCtgEprEntryProcessorRun;
import common.util.IFuzaoRunnable;

public interface IEntryProcessor extends IFuzaoRunnable {

	public boolean processEntries(EntryProcessingLogger epl, GenCtgEprEntryProcessorRun runEntry, boolean useTransaction);

	public String getType();
}
