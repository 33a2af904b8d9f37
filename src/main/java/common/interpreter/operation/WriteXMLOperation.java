/*
 * Evaluates a writer, a tag name, a value and an optional attribute string, then writes one XML
 * element whose form depends on which of the value and attributes are empty. The value text goes
 * through escapeForHTML and then StringUtils.escapeWithEntities, and the attribute string goes
 * through escapeForHTML alone. The tag name is written unescaped.
 */
package common.interpreter.operation;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes a single XML element with optional attributes to an output writer.
 */
public class WriteXMLOperation extends COperation
{
   public final static String copyright = "Licensed Material - Property of IBM , " +
                                        "5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights " +
                                        "Reserved. US Government Users Restricted Rights - " +
                                        "Use, duplication or disclosure restricted by GSA ADP " +
                                        "Schedule Contract with IBM Corp.";

   protected IOperation m_iopOut = null;
   protected IOperation m_iopTagName = null;
   protected IOperation m_iopValue = null;
   protected IOperation m_iopAttrs = null;


   protected void _init(ArrayList al) throws AustinException
   {
      m_iopOut = (IOperation) al.get(0);
      m_iopTagName = (IOperation) al.get(1);
      m_iopValue = (IOperation) al.get(2);
      // Only exactly four children enable attributes. A list of three, or of five or more, leaves
      // m_iopAttrs null, and the attribute string then counts as empty.
      if(al.size()== 4) m_iopAttrs = (IOperation) al.get(3);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
      try
      {
         Writer out = (Writer) m_iopOut.invoke(hmContext);
         String sTagName = (String)m_iopTagName.invoke(hmContext);
         String sValue = StringUtils.checkString((String) m_iopValue.invoke(hmContext),"");
         String sAttrs = null!=m_iopAttrs ? StringUtils.checkString((String) m_iopAttrs.invoke(hmContext),""):"";

      // Take tag "a" and attributes "x='1'". A non-empty value gives <a x='1'> with the escaped
      // value and </a>, an empty value gives <a x='1'/>, and with empty attributes as well the
      // output is <a />.
      if(!"".equals(sValue))
      {
         //only write a tag with a value
         out.write("<" + sTagName + ("".equals(sAttrs)?"":" "+escapeForHTML(sAttrs)) + ">" + StringUtils.escapeWithEntities(escapeForHTML(sValue))
	         	+ "</" + sTagName + ">");
         out.flush();
      }
      else if(!"".equals(sAttrs))
      {
         out.write("<" + sTagName + " "+escapeForHTML(sAttrs) +"/>");
         out.flush();
      }
      else
      {
         out.write("<" + sTagName + " />");
         out.flush();
   	}

      return null;
      }
      catch (Exception e)
      {
	 e.printStackTrace();
         throw new AustinException(e);
      }
   }

   /**
    * Replaces &amp;, &lt; and &gt; with their character entities.
    */
   public static String escapeForHTML(String sArg)
   {
      // The & is replaced first so that the ampersands added for &lt; and &gt; are not escaped a
      // second time.
      String s = StringUtils.replaceString(sArg, "&", "&amp;");
      s = StringUtils.replaceString(s, "<", "&lt;");
      s = StringUtils.replaceString(s, ">", "&gt;");

      // For example, "a<b&c" first becomes "a<b&amp;c" and then "a&lt;b&amp;c".
      return s;
   }
}
