/*
 * Evaluates its single string operand and returns it URL-encoded with java.net.URLEncoder, using
 * the charset named in configuration.
 */
package common.interpreter.operation.generated;

import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.util.Configuration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class GenUrlEncodeOperation extends COperation
{
    protected IOperation m_iopS = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopS = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        String s = (m_iopS == null) ? null : (String)m_iopS.invoke(hmContext);
        try
        {
            // The charset name is read from the charset_value configuration setting on every call.
            // If the JVM does not support that charset, the operation returns null instead of
            // throwing.
            return URLEncoder.encode(s,Configuration.getValue("charset_value"));
        } 
        catch(UnsupportedEncodingException uee)
        {
            return null;
        }
    }
}
