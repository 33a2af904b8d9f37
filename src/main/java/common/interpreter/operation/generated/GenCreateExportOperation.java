package common.interpreter.operation.generated;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SyndicationTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.setup.SyndicationCreator;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** Creates a new export. */
public class GenCreateExportOperation extends COperation {

  /** market specification name */
  protected IOperation		m_iopMarketSpecName	= null;
  /** name of the target catalog */
  protected IOperation		m_iopCatalogName		= null;
  /** name of the specification map to use */
  protected IOperation		m_iopSpecMapName	= null;
  /** title of the script to use for format export */
  protected IOperation		m_iopExportScriptName	= null;
  /** name of the export to create */
  protected IOperation		m_iopSyndicationName	= null;
  /** optional arguments:
	hashmap of <String,String> entries as name value pairs for approver, charset,
	distribute (to distribution config), distribute group, selection (what items to
	export), 'syntype' (what specTypes to export), 'difftype' (for a diff
	export whether to export added, updated, removed or similar items) and a zip export
	's parameters file */
  protected IOperation		m_iopOptionalArgs		= null;

  /**
   * Five name arguments are required in fixed order; the optional-arguments map is the sixth.
   */
  protected void _init( ArrayList args )
      throws AustinException {
				m_iopMarketSpecName = (IOperation)args.get(0);
				m_iopCatalogName = (IOperation)args.get(1);
				m_iopSpecMapName = (IOperation)args.get(2);
				m_iopExportScriptName = (IOperation)args.get(3);
				m_iopSyndicationName = (IOperation)args.get(4);
				if (args.size() > 5) { m_iopOptionalArgs = (IOperation)args.get(5); }
  }

  protected Object _invoke( HashMap hmContext )
        throws AustinException {
	AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);		
	String marketSpecName = ( m_iopMarketSpecName != null ) ? (String) m_iopMarketSpecName.invoke( hmContext )  : null ;
	String catalogName    = ( m_iopCatalogName    != null ) ? (String) m_iopCatalogName.invoke( hmContext )     : null ;
	String specMapName    = ( m_iopSpecMapName    != null ) ? (String) m_iopSpecMapName.invoke( hmContext )     : null ;
	String exportScriptName = ( m_iopExportScriptName != null ) ? (String)m_iopExportScriptName.invoke( hmContext ) : null ;
	String syndicationName = ( m_iopSyndicationName != null ) ? (String)m_iopSyndicationName.invoke( hmContext ) : null ;
	HashMap optionalArgs   = ( m_iopOptionalArgs   != null ) ? (HashMap) m_iopOptionalArgs.invoke( hmContext )    : null ;
	try {
		String approverUserName       = null;
		String charsetName            = null;
		String distributionName       = null;
		String distributionGroupName  = null;
		String selectionName          = null;
		String synType                = null;
		String diffType               = null;
		String sParamsDocPath         = null;
		    
		// Optional settings are read by exact key names; an absent key leaves that setting null.
		if( optionalArgs != null )
		{
			approverUserName       = (String)optionalArgs.get("approverUserName");
			charsetName            = (String)optionalArgs.get("charsetName");
			distributionName       = (String)optionalArgs.get("distributionName");
			distributionGroupName  = (String)optionalArgs.get("distributionGroupName");
			selectionName          = (String)optionalArgs.get("selectionName");
			synType                = (String)optionalArgs.get("synType");
			diffType               = (String)optionalArgs.get("diffType");
			sParamsDocPath         = (String)optionalArgs.get("sParamsDocPath");
		}
		
		// With no synType given the export covers all content.
		SyndicationTypeEnum synTypeEnum = SyndicationTypeEnum.getEnumFromDbName( StringUtils.checkString(synType, SyndicationTypeEnum.CONTENT_ALL_ENUM.db) );
		
		// Creating the SyndicationCreator performs the export setup; the instance itself is not
		// kept.
		new SyndicationCreator(ctx,
															marketSpecName,
															catalogName,
															specMapName,
															exportScriptName,
															approverUserName,
															charsetName,
															sParamsDocPath,
															syndicationName,
															distributionName,
															distributionGroupName,
															selectionName,
															synTypeEnum,
															diffType
															);
		System.err.println( "The Export <" + syndicationName + "> was created successfully" );

		return "Done";
	} catch ( Exception e ) {
		e.printStackTrace( System.err );
		return "Error :"+ e;
	}
  }
}
