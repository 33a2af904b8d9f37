/*
 * Sets one attribute of an entry, addressed by a path string, from a script value. _init takes
 * three required arguments and an optional fourth. _invoke evaluates them and turns the value into
 * a string. It then writes that string, or, when the string is empty, the default value for the
 * attribute type of the node at that path. The written string is returned.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetEntryAttribOperation extends COperation
{
    public GenSetEntryAttribOperation()
    {
        super();
    }
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopSEntryAttribPath = null;
    protected IOperation m_iopValue = null;
    protected IOperation m_iopBDoChecks = null;
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntry =  (IOperation) al.get(0);
        m_iopSEntryAttribPath =  (IOperation) al.get(1);
        m_iopValue =  (IOperation) al.get(2);
        // The fourth argument, the checks flag, is optional; without it m_iopBDoChecks stays null
        // and checks default to off.
        if (al.size()>3)
            m_iopBDoChecks =  (IOperation) al.get(3);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IEntry entry = m_iopEntry!=null?(IEntry) m_iopEntry.invoke(hmContext):null;
        String sEntryAttribPath = m_iopSEntryAttribPath!=null?(String) m_iopSEntryAttribPath.invoke(hmContext):null;
        Object value = m_iopValue!=null?m_iopValue.invoke(hmContext):null;
        Boolean bDoChecks = m_iopBDoChecks!=null?(Boolean) m_iopBDoChecks.invoke(hmContext):null;
        boolean performChecks = false; //default
        if (bDoChecks!=null)
            performChecks = bDoChecks.booleanValue();
        // A null value and an empty string are treated alike: both become "" and take the
        // default-value branch, while an Integer 7, for example, becomes "7" and is written as
        // text.
        String sEntryAttribValue = value!=null?value.toString():"";
        if (sEntryAttribValue.equals(""))
        {
            // get default value
            INode node = entry.getNode(sEntryAttribPath);
            AttrValue attrValue = AttrValue.getAttrValue(node.getAttrType(), true);
            entry.setAttributeValueUsingPath(sEntryAttribPath, attrValue, false, performChecks);
        }
        else
        {
            entry.setAttributeValueUsingPath(sEntryAttribPath,sEntryAttribValue,false, performChecks);
        }
        // Returns "" when the default was written, not the default itself.
        return sEntryAttribValue;
    }
}

// arguments
// entry=
//(IEntry)
//sEntryAttribPath=(String)
//value=(Object)
//bDoChecks=(Boolean)
