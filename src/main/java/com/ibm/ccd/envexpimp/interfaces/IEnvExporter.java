/*
 * Exports the objects held in an EnvObjectContainer to a local file path under the given context,
 * logging through the ExportImportLogger, and returns a List; it may throw AustinException.
 */
package com.ibm.ccd.envexpimp.interfaces;

import com.ibm.ccd.envexpimp.common.EnvObjectContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import common.context.AustinContext;
import common.error.AustinException;
import java.util.List;

public interface IEnvExporter {

	public List exportEnv(AustinContext ctx, EnvObjectContainer envObjList, String sLocalFilePath, ExportImportLogger expLogger) throws AustinException;
}
