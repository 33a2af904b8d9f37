package common.interpreter.operation;

import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.Const;
import common.util.TmpFileWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Writes a CSV of generated rows, one column per attribute path of a file spec, and uploads it to
 * the doc store inside a database transaction.
 */
public class BuildTestCatalogDataOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of Example Corp, 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/BuildTestCatalogDataOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected IOperation m_iopFileSpecObj = null;
    protected IOperation m_iopDocStorePath = null;
    protected IOperation m_iopNbRows = null;
    protected IOperation m_iopFirstSKU = null;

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
        m_iopFileSpecObj = (IOperation)al.get(0);
        m_iopDocStorePath = (IOperation)al.get(1);
        m_iopNbRows = (IOperation)al.get(2);
        // The fourth argument is optional; without it the generated keys start at 0.
        if (al.size() == 4) {
            m_iopFirstSKU = (IOperation)al.get(3);
        }
    }

    /** Executes and returns the result of the action within the given context.
     *
     * @param hmContext a <code>java.util.HashMap</code> representing the context
     * @return a <code>Object</code> result of the Script Language function called
     *
     * @exception AustinException
     */

    protected Object _invoke(java.util.HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
        // Opens the transaction that the commit or rollback below ends.
        ctx.getDBContext().useTransaction();
        ctx.getPerfLog().begin("Script::run::buildTestCatalogData");

        ISpec fileSpec = (ISpec)m_iopFileSpecObj.invoke(hmContext);
        String sDocStorePath = (String)m_iopDocStorePath.invoke(hmContext);
        Integer nNbRows = (Integer)m_iopNbRows.invoke(hmContext);
        int iFirstSKU = (m_iopFirstSKU==null) ? 0 : ((Integer)m_iopFirstSKU.invoke(hmContext)).intValue() ;

        TmpFileWriter out = null;

        try {
            // create the temporary csv
            out = new TmpFileWriter(Const.CHARSET_VALUE);

            ArrayList alPaths = fileSpec.getOrderedAttributePathList();
            // Key values run from iFirstSKU to iFirstSKU + nNbRows - 1, so a first SKU of 100 with
            // 5 rows writes keys 100 to 104.
            for (int i=iFirstSKU; i < nNbRows.intValue() + iFirstSKU ; i++) {
                for (int j=0; j < alPaths.size(); j++) {
                    String sPath = (String) alPaths.get(j);
					// The first attribute path always gets the row number as its key, whatever its
					// declared type.
					if( j == 0 ) {
						out.write( ""+i);
					} else {
						if( BasicTypeEnum.CATEGORY_ENUM == fileSpec.getINode(sPath).getAttrType() ) {
							out.write( generateCategoryName() );
                        } else if( BasicTypeEnum.NUMBER_ENUM == fileSpec.getINode(sPath).getAttrType() ) {
                            out.write( generateRandomNumber());
                        }else if( BasicTypeEnum.STRING_ENUM == fileSpec.getINode(sPath).getAttrType() ) {
                            out.write( generateRandomString( fileSpec.getINode(sPath).getMaxLength() ));
                        }else if( BasicTypeEnum.DATE_ENUM == fileSpec.getINode(sPath).getAttrType() ) {
                            out.write( generateRandomDate());
                        } else {
                            // Attribute types not matched above get an empty field, which keeps
                            // the column count the same on every row.
                            out.write( "");
                        }
					}
                    // A comma follows every field, including the last one, so each line ends with
                    // a trailing comma.
                    out.write( "," );
                }
                out.write("\n");
            }

            // The buffered content has to reach the temporary file before its path is uploaded.
            out.flush();
            // The document is created before the upload writes the file's content into it.
            ctx.getDocStoreMgr().create(sDocStorePath, false);
            ctx.getDocStoreMgr().upload( out.getPath(), sDocStorePath);
            ctx.getDBContext().commit();
        } catch (Exception e) {
            // Any failure undoes the transaction and is rethrown as an AustinException.
            ctx.getDBContext().rollback();
            e.printStackTrace();
            throw new AustinException(e);
        } finally {
            // The temporary file is closed and deleted on every path; errors here are ignored so
            // they cannot hide an earlier exception.
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) { }
                try {
                    out.delete();
                } catch (Exception e) { }
            }
        }

        // The perf log entry is ended only on success, because a failure leaves through the throw
        // above.
        ctx.getPerfLog().end("Script::run::buildTestCatalogData");
        return null;
    }


    /**
     * Category names are generated as follows :
     *   one path segment per level, separated by "/"
     *   each segment is built from four consecutive letters starting at a random offset,
     *   followed by a permutation of these letters.
     *
     * @return the generated category path
     */
    String  generateCategoryName() {
        final int LENGTH = 15;
        final int DEPTH = 4;

        final int BRANCHING_FACTOR = 10;  // ie. 10 categories at each levels

        StringBuffer sbRet = new StringBuffer();
        for( int i=0;i<DEPTH;i++) {
            // random for first digit , won't go up to z!!
            int first = (int) (Math.random() * 10);
            char c = (char)(97 + first );
            char c1 = (char)(97 + (first+1) );
            char c2 = (char)(97 + (first+2) );
            char c3 = (char)(97 + (first+3) );

            // A segment is the four letters followed by the first letter and the other three
            // reversed, so an offset of 2 gives "cdefcfed".
            sbRet.append( (i>0 ?"/" : "") + c+""+c1+""+c2+""+c3+""+c+""+c3+""+c2+""+c1);
        }
        return sbRet.toString();
    }

    /**
     * Returns between 0 and length - 1 lowercase letters; a length of 0 or 1 always gives an empty
     * string.
     */
    String  generateRandomString( int length) {

        // Random length
        int cl = (int) (Math.random() * (length));

        StringBuffer sbRet = new StringBuffer();
        for( int i=0;i<cl;i++)
        {
            char c = (char)(97 + (int) (Math.random() * 26));
            sbRet.append( c);
        }
        return sbRet.toString();
    }

    String  generateRandomNumber( ) {
        int RANDOM_CAP = 10000;
        // Gives an integer in 0..9999.
        int c = (int) (Math.random() * RANDOM_CAP);
        return c+"";
    }

    /**
     * This formatter is shared by every instance and SimpleDateFormat is not thread-safe, so
     * concurrent calls can garble dates.
     */
    private static SimpleDateFormat JavaToString = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");

    String  generateRandomDate() {
        Date d = new Date();

        long RANDOM_CAP = 1000000;
        // The offset is in milliseconds, so every date falls within about 16.7 minutes after the
        // epoch.
        long c = (long) (Math.random() * RANDOM_CAP);

        d.setTime(c);
        // The date is formatted in the default time zone and then upper-cased, for example "THU
        // JAN 01 00:05:12 UTC 1970".
        return ""+JavaToString.format(d).toUpperCase();
    }

}
