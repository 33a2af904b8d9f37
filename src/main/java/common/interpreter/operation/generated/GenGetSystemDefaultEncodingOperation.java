package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.operation.COperation;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Operation to service the function GetSystemDefaultEncoding
 *
 */
public class GenGetSystemDefaultEncodingOperation extends COperation {

	/**
	 * The function takes no arguments, so there is nothing to keep.
	 */
	protected void _init(ArrayList al) throws AustinException {
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

        // a reader created without a charset reports the platform default encoding
        InputStream is = new ByteArrayInputStream(new byte[]{});
        // The empty stream is never read; it only exists so the reader can be built.
        InputStreamReader reader = new InputStreamReader(is);
        
        return reader.getEncoding();
	}/* _invoke */

}
