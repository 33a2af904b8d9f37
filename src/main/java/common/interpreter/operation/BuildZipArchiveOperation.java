package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.AustinZipArchive;
import common.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Returns a zip archive created in the company's temporary directory under a file name supplied by
 * the script.
 */
public class BuildZipArchiveOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of Example Corp, 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/BuildZipArchiveOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected IOperation m_iopFileName = null;

    /** Initialized the operation with the specified arguments.
     * The standard method {@link COperation#init} first tests the validity of the passed arguments
     * (using <code>_validateArguments</code>), then calls this method to perform the actual initialization.
     *
     * @param al an <code>ArrayList</code> containing the arguments
     *
     *  @see COperation#_validateArguments
     *  @see COperation#init
     *
     * @exception AustinException
     */

    protected void _init(ArrayList al) throws AustinException {
        m_iopFileName = (IOperation)al.get(0);
    }

    /** Executes and returns the result of the action within the given context.
     *
     * @param hmContext a <code>java.util.HashMap</code> representing the context
     * @return a <code>Object</code> result of the Script Language function called
     *
     * @exception AustinException
     */

    protected Object _invoke(java.util.HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        String sPrefix = FileUtils.getDirOffSupplierBase( ctx, ctx.getCompanyId(), DirectoriesEnum.TMP_DIR_ENUM.str);
        String sFileName = (String)m_iopFileName.invoke(hmContext);

        File fTmp = new File( sPrefix + sFileName);
        try {
            // Rejects names such as "../x" whose canonical path falls outside the temporary
            // directory.
            if( !isInsideDir( sPrefix, fTmp)) {
                throw new AustinException( "Invalid file name: " + sFileName);
            }
        } catch( IOException e) {
            throw new AustinException( e);
        }
        // Any existing file with that name is removed before the archive is created.
        fTmp.delete();

        AustinZipArchive ata = new AustinZipArchive(ctx, sPrefix + sFileName);
        return ata;
    }

    /**
     * Adding the trailing separator stops a sibling such as "tmp2" from matching the base "tmp" as
     * a prefix.
     */
    private static boolean isInsideDir( String sDir, File f) throws IOException {
        String sBase = new File( sDir).getCanonicalPath();
        if( !sBase.endsWith( File.separator)) {
            sBase = sBase + File.separator;
        }
        return f.getCanonicalPath().startsWith( sBase);
    }
}
