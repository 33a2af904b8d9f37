/*
 * Imports a list of files into the given context, logging through the ExportImportLogger. An
 * EnvObjectContainer of pending objects is passed in, and the method may throw AustinException.
 */
package com.ibm.ccd.envexpimp.interfaces;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import common.context.AustinContext;
import common.error.AustinException;
import java.util.ArrayList;

public interface IEnvImporter {

	public void importEnv(AustinContext ctx, ArrayList alFileList, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException;
}
