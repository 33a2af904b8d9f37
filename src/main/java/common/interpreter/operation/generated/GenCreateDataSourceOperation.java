/*
 * Inserts a data source record built from script arguments: a name, a type and an optional hash
 * map of extra attributes. A DataSourceBean is created for the context's company, its source name
 * and type are set, the extra attributes are applied when given, and the bean is inserted.
 */
package common.interpreter.operation.generated;

import common.austinBeans.DataSourceBean;
import common.context.AustinContext;
import common.enum_.gen.DataSourceEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** Creates a new <code>AustinBean</code> for a data source */
public class GenCreateDataSourceOperation extends COperation {

  /** name of the data source */
  protected IOperation		m_iopName	= null;
  /** type of the data source */
  protected IOperation		m_iopType	= null;
  /** extra attributes of the data source as a hash map */
  protected IOperation		m_iopExtraAttribs = null;

  protected void _init( ArrayList args )
      throws AustinException {
    m_iopName = (IOperation)args.get(0);
    m_iopType = (IOperation)args.get(1);
    if (args.size() > 2) { m_iopExtraAttribs = (IOperation)args.get(2); }
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {
	AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);		
	String name = ( m_iopName != null )             ? (String) m_iopName.invoke( hmContext )  : null ;
	String type = ( m_iopType != null )             ? (String) m_iopType.invoke( hmContext )  : null ;
	HashMap extraAttribs = ( m_iopExtraAttribs != null )    ? (HashMap) m_iopExtraAttribs.invoke( hmContext )  : null ;
	try {
		DataSourceBean dataSource = new DataSourceBean(ctx, ctx.getCompanyId());
		dataSource.set(DataSourceEnum.SOURCE_NAME_ENUM.db, name);
		dataSource.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, type);
		// The extra attributes are applied only when the optional third argument is given, and
		// after the name and type are set.
		if (null != extraAttribs) {dataSource.setAll(extraAttribs);}
		
		dataSource.insert();
		
		// The fixed string Done is the result on success. Any exception from building or inserting
		// the bean is rethrown inside an AustinException whose message carries the original
		// exception's text.
		return "Done";
	} catch (Exception e) {
		throw new AustinException("Error" + e, e);
	}
		
  }
}
