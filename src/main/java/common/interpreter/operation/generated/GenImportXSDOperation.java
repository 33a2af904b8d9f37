/*
 * Script operation that imports an XSD into a spec through SpecXSDBridge. _init binds eight
 * operands by fixed position: filename, spec name, spec type, primary key path, maximum ancestors,
 * top-level namespace, top-level name and archived filename. _invoke evaluates each one to a
 * String, treating a null operand as a null value. It then passes all eight, together with the
 * context and the XML spec file type, to the bridge and returns the result of toDB.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.content.impexp.SpecXSDBridge;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SpecFileTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenImportXSDOperation extends COperation {
	
	/**
	 * Each of these eight operands is positional, and its order must match the get indexes in
	 * _init.
	 */
	protected IOperation m_iopFilename;
	protected IOperation m_iopSpecName;
	protected IOperation m_iopSpecType;
	protected IOperation m_iopPrimaryKeyPath;
	/**
	 * Even this ancestor limit is evaluated and passed as a String, not converted to a number.
	 */
	protected IOperation m_iopMaxAncestors;
	protected IOperation m_iopTopLevelNamespace;
	protected IOperation m_iopTopLevelName;
	protected IOperation m_iopArchivedFilename;
	
	public GenImportXSDOperation() {
		super();
		m_iopFilename = null;
		m_iopSpecName = null;
		m_iopSpecType = null;
		m_iopPrimaryKeyPath = null;
		m_iopMaxAncestors = null;
		m_iopTopLevelNamespace = null;
		m_iopTopLevelName = null;
		m_iopArchivedFilename = null;
	}
	
    protected void _init(ArrayList al) throws AustinException {
    	// Each get is unconditional, so the list must hold at least eight entries or _init throws
    	// IndexOutOfBoundsException.
    	m_iopFilename = (IOperation) al.get(0);
    	m_iopSpecName = (IOperation) al.get(1);
    	m_iopSpecType = (IOperation) al.get(2);
    	m_iopPrimaryKeyPath = (IOperation) al.get(3);
    	m_iopMaxAncestors = (IOperation) al.get(4);
    	m_iopTopLevelNamespace = (IOperation) al.get(5);
    	m_iopTopLevelName = (IOperation) al.get(6);
    	m_iopArchivedFilename = (IOperation) al.get(7);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    	String filename = m_iopFilename != null? (String) m_iopFilename.invoke( hmContext ) : null;
    	String specName = m_iopSpecName != null? (String) m_iopSpecName.invoke( hmContext ) : null;
    	String specType = m_iopSpecType != null? (String) m_iopSpecType.invoke( hmContext ) : null;
    	String primaryKeyPath = m_iopPrimaryKeyPath != null? (String) m_iopPrimaryKeyPath.invoke( hmContext ) : null;
    	String maxAncestors = m_iopMaxAncestors != null? (String) m_iopMaxAncestors.invoke( hmContext ) : null;
    	String topLevelNamespace = m_iopTopLevelNamespace != null ? (String) m_iopTopLevelNamespace.invoke( hmContext ) : null;
    	String topLevelName = m_iopTopLevelName != null? (String) m_iopTopLevelName.invoke( hmContext ) : null;
    	String archivedFilename = m_iopArchivedFilename != null? (String) m_iopArchivedFilename.invoke( hmContext ) : null;
    	// The file type is always SpecFileTypeEnum.XML_ENUM, whatever the arguments are.
    	return new SpecXSDBridge(ctx, filename, specName, specType, 
    	primaryKeyPath, maxAncestors, topLevelNamespace, topLevelName, 
    	archivedFilename, SpecFileTypeEnum.XML_ENUM.db).toDB();    }
}
