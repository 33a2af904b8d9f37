/*
 * Sets attributes of a target item through a spec map, taking the source from the second operand's
 * runtime type: a `HashMap` of mapped paths to values, another `IItem`, or an `AustinNode`. The
 * spec map comes from the optional third operand, or else from the context variable. An optional
 * occurrence path and number rewrite destination paths when the source is a node. Failed
 * assignments are collected in one map and written as warnings keyed by the item's primary key.
 * Then, if the context holds a spec map script, it runs with a fresh result map whose entries are
 * also set on the item.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.interfaces.IOperation;
import common.interpreter.util.ScriptLog;
import common.interpreter.util.ScriptStats;
import common.logger.Logger;
import common.util.AustinNode;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * SetCtgItemMappedAttribsOperation()
 * Sets the spec-mapped attributes of a CTG item from a HashMap of paths to values,
 * from another spec-mapped CTG item, or from an XML node.
 * Inputs: target item, source (HashMap, item or XML node), optional spec map,
 *         optional occurrence path and occurrence number.
 * Failures are written as warnings; an optional spec map script can then set
 * further destination attributes.
 * OUT: No Return Parameter
 */
public class SetCtgItemMappedAttribsOperation extends COperation {

   private final static String cvsHeader =
      "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/SetCtgItemMappedAttribsOperation.java#1 $";
   private final static String cvsTagName = "$Name$";

   public final static String copyright =
      "Licensed Material - Property of Example Software , 5724-I68. (C) Copyright Example Software 2000, 2004 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with Example Software.";

   private static Logger logger = Logger.getLogger (SetCtgItemMappedAttribsOperation.class.getName());

   IOperation m_iopItemObj = null;
   IOperation m_iopItemAttribs = null;
   IOperation m_iopSpecmap = null;
   IOperation m_iopOccurrencePath = null;
   IOperation m_iopOccurrenceNumber = null;

   public SetCtgItemMappedAttribsOperation ()
   {
   }

   /**
    * At least two operands are required. A third supplies the spec map. The occurrence path and
    * number are read only when there are five or more, so with exactly four the fourth is ignored.
    */
   protected void _init (ArrayList al)
       throws AustinException
   {
     m_iopItemObj = (IOperation) al.get (0);
     m_iopItemAttribs = (IOperation) al.get (1);
     //Optional spec map override
     if(al.size () > 2)
     {
       m_iopSpecmap = (IOperation) al.get (2);
       //Optional occurrence path and occurrence number
       if (al.size () > 4)
       {
       	 m_iopOccurrencePath = (IOperation) al.get (3);
       	 m_iopOccurrenceNumber = (IOperation) al.get (4);
       }
     }
   }

   protected Object _invoke (HashMap hmContext) throws AustinException
   {
   	AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
   	
   	String this_function = "Script::run::SetCtgItemMappedAttribsOperation";
	 	ctx.getPerfLog().beginIteration(this_function);
   	
		ISpecMap specmap;
		if (m_iopSpecmap != null)
		  specmap = (ISpecMap)m_iopSpecmap.invoke(hmContext);
		else
		  specmap = (ISpecMap) getVariable(hmContext, ScriptContextEnum.SPECMAP_ENUM.db);
		
     IItem item = (IItem)m_iopItemObj.invoke(hmContext);
     Object itemOrItemAttribs = m_iopItemAttribs.invoke(hmContext);
     HashMap hmItemAttribs = null;
     IItem srcItem = null;
     AustinNode xmlNode = null;
     common.util.Separator sepPipe;
     String occurrencePath = (null == m_iopOccurrencePath) ? null : (String)m_iopOccurrencePath.invoke(hmContext);
     // The occurrence number operand must yield an `Integer`, and it takes effect only together
     // with an occurrence path.
     Integer occurrenceNumber = (null == m_iopOccurrenceNumber) ? null : (Integer)m_iopOccurrenceNumber.invoke(hmContext);

     // A source of any other type, or null, leaves all three sources null: nothing is copied, but
     // warnings and the summary script still run.
     if (itemOrItemAttribs instanceof IItem)
       srcItem = (IItem)itemOrItemAttribs;
     else if (itemOrItemAttribs instanceof HashMap)
       hmItemAttribs = (HashMap)itemOrItemAttribs;
     else if (itemOrItemAttribs instanceof AustinNode)
       xmlNode = (AustinNode)itemOrItemAttribs;



     Script summaryScript = (Script) getVariable(hmContext, ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db);
    	Writer wrn = (Writer) getVariable(hmContext, ScriptContextEnum.WRN_ENUM.db);

    	ScriptStats stats = (ScriptStats)hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
     // Maps each failed path to its value; a path that fails twice keeps only the last value.
     HashMap errors = new HashMap();

     if (null != hmItemAttribs)
     {
        Iterator i = hmItemAttribs.keySet().iterator();
        while (i.hasNext())
        {
          String sPath = (String) i.next();
          Object value = hmItemAttribs.get (sPath);
          // A null map value is written as an empty string rather than skipped.
          String sValue = (value != null) ? value.toString() : "";
          try
          {
	          item.setAttributeForMappedSpecAttributePath(specmap, sPath, sValue);
          }
	      catch (Exception e)
	      {
	        logger.debug("caught exception", e);
          errors.put(sPath, sValue);
	      }

        }//while()
     }//not <null>

     if (null != srcItem)
     {
        // Copy each mapped attribute value from the source item to the item
        Iterator i = specmap.getAttributeMap().keySet().iterator();
        // Attribute map keys are destination entries and values are source entries, each split at
        // "|". The part after the pipe becomes the global node id, with -1 when it does not parse.
        // For example, "3|17" yields global id 17.
        while (i.hasNext()) {
            Hashtable params = new Hashtable();
            String destNode = (String)i.next();
            String srcNode = (String)specmap.getAttributeMap().get (destNode);
            sepPipe = new common.util.Separator(destNode, "|");
            common.util.Separator sepPipeDest = sepPipe;
            sepPipe = new common.util.Separator(srcNode, "|");
            common.util.Separator sepPipeSrc = sepPipe;
            if (null == srcNode) {
              continue;
            }
            int srcNode_local = StringUtils.checkInt(sepPipeSrc.sBefore, -1);
            int destNode_local = StringUtils.checkInt(sepPipeDest.sBefore, -1);
            int srcNode_global = StringUtils.checkInt(sepPipeSrc.sAfter, -1);
            int destNode_global = StringUtils.checkInt(sepPipeDest.sAfter, -1);
            // The source value is read by its global id and written to the destination global id
            // on the target item.
            AttrValue value = srcItem.getAttributeValue(srcNode_global);
            try  {
              item.setAttributeValue(destNode_global, value);
            }
            catch  (Exception e) {
              logger.debug("caught exception", e);
              INode node = item.getNode(destNode_global);
              // If the destination id resolves to no node, the failure is recorded under
              // "Undefined" instead of a path.
              String path = (null == node) ? "Undefined" : node.getPath();
              errors.put(path, value);
            }
        } //end while
     }//not <null>
     
     //Copy the XML node values to the mapped item attributes
     if (null != xmlNode)
     {
     	// This branch needs a spec map whose source object has a spec. All source paths are
     	// matched against the XML node path rewritten into that spec's namespace.
     	ISpec xmlSpec = specmap.getSrcObject().getSpec();
     	String xmlSpecName = xmlSpec.getName();
     	String xmlPath = xmlNode.getPath();

     	//Replace the root element of the XML path with the source spec name
     	int xmlPathIndex = xmlPath.indexOf("/");
     	String xmlNodePath = "";
     	if (xmlPathIndex < 0)
     	{
     	  xmlNodePath = xmlSpecName;
     	}
     	else
     	{
     		// Swaps the root element for the spec name: with spec "S", "Root/Items/Item" becomes
     		// "S/Items/Item", and a path without "/" becomes just "S".
     		xmlNodePath = xmlSpecName + xmlPath.substring(xmlPathIndex);
     	}
     	System.out.println("XML PATH   '" + xmlPath + "'");
     	System.out.println("MAPPED TO  '" + xmlNodePath + "'");
     	

      Iterator i = specmap.getAttributeMap().keySet().iterator();
      while (i.hasNext())
      {
        Hashtable params = new Hashtable();
        String destNode = (String)i.next();
        String srcNode = (String)specmap.getAttributeMap().get(destNode);
        sepPipe = new common.util.Separator(destNode, "|");
        common.util.Separator sepPipeDest = sepPipe;
        sepPipe = new common.util.Separator(srcNode, "|");
        common.util.Separator sepPipeSrc = sepPipe;
        if (null == srcNode)
          continue;
        int srcNode_local = StringUtils.checkInt(sepPipeSrc.sBefore, -1);
        int destNode_local = StringUtils.checkInt(sepPipeDest.sBefore, -1);
        int srcNode_global = StringUtils.checkInt(sepPipeSrc.sAfter, -1);
        int destNode_global = StringUtils.checkInt(sepPipeDest.sAfter, -1);
        //Source = XML Spec, destination = CTG item
        INode xml_spec_node = xmlSpec.getINode(srcNode_global);
    		INode item_node = item.getNode(destNode_global);
        // A mapped destination id that does not resolve to a node is recorded as "Undefined".
        String dstNodePath = (null == item_node) ? null : item_node.getPath();
        
        
        //replace occurrencePath in the destination path with
        //occurrencePath#occurrenceNumber
        if (null != occurrenceNumber && null != occurrencePath && null != dstNodePath)
        {
        	// For example, destination "S/Addr/City" with occurrence path "S/Addr" and number 2
        	// becomes "S/Addr#2/City".
        	dstNodePath = StringUtils.replaceString(dstNodePath, occurrencePath, occurrencePath + "#" + occurrenceNumber);
        }

     		String srcNodePath = xml_spec_node.getPath();

     		//path of the source spec node relative to the XML node
     		String el_par = "";
     		if (null != srcNodePath && null != xmlNodePath)
     		{
     			// Strips the XML node path and its separator. For example, "S/a/b/c" under "S/a"
     			// gives "b/c". Source paths outside the XML node are skipped.
     			el_par = srcNodePath.startsWith(xmlNodePath + "/") ? srcNodePath.substring(xmlNodePath.length() + 1) : null;
     		}
        
        if (null != el_par)
        {
        	// `el_par` is relative to the XML node, so the value is looked up beneath it; the spec
        	// node's required flag is passed along.
        	String value = xmlNode.getValue(el_par, xml_spec_node.isRequired(), true);
          if (null == item_node)
            errors.put("Undefined", value);
          else try
          {
        	  item.setAttributeValueUsingPath(dstNodePath, value);
          }
  	      catch (Exception e)
  	      {
  	        logger.debug("caught exception", e);
            // `item_node` is non-null on this path, so the recorded key is always a real path.
            String path = (null == item_node) ? "Undefined" : item_node.getPath();
            errors.put(path, value);
  	      }
        }
      }//while
     }

      // Warnings are written only after all copy phases finish, one per distinct failed path, each
      // with the item's primary key or "" if it has none.
      Iterator itr = errors.keySet().iterator();
 	   while (itr.hasNext())
 	   {
 	    String sPath = (String)itr.next();
	    String sValue = String.valueOf(errors.get(sPath));
 	    String primaryKey = StringUtils.checkString(item.getPrimaryKey(false), "");
 	    ScriptLog.writeWarning(stats, wrn, primaryKey,
 	                              "Failed to set [" + sPath + "] = [" + sValue + "]");
 	   }
      
      if (summaryScript != null) 
      {
         HashMap res = new HashMap();
         // The script receives an empty result map under this context key and fills it with
         // destination paths mapped to values.
         hmContext.put(ScriptContextEnum.SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db, res);
         summaryScript.run((AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db), hmContext);
         Iterator it = res.entrySet().iterator();
         while (it.hasNext()) {
          Map.Entry entry = (Map.Entry)it.next();
          String key = (String)entry.getKey();
          Object value = entry.getValue();
          // Null script values are passed on as null rather than as an empty string, unlike the
          // `HashMap` source branch.
          String strValue = (value != null) ? value.toString() : null;
          try {
            item.setAttributeValueUsingPath(key, strValue);
          } catch (Exception e) {
            // Failures here are warned immediately, one by one, instead of going through the
            // errors map.
            logger.debug("caught exception", e);
            String primaryKey = StringUtils.checkString(item.getPrimaryKey(false), "");
            ScriptLog.writeWarning(stats, wrn, primaryKey,
                                      "Failed to set [" + key + "] = [" + strValue + "]");
          }
        }
      }
      // Closes the perf log iteration opened at the start; it is reached only when nothing above
      // has thrown.
      ctx.getPerfLog().endIteration(this_function);
   	return null;
   }

}//SetCtgItemMappedAttribsOperation
