package common.interpreter.operation;

import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.steps.StepAtPath;

import common.context.AustinContext;
import common.enum_.gen.FeedTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.gendb.GenWflCoaCollaborationArea;
import common.gendb.GenWflCoaCollaborationAreaTable;
import common.interpreter.generation.GenerateImportScript;
import common.interpreter.interfaces.IOperation;
import common.setup.FeedCreator;
import common.util.Const;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that creates a data feed from nine positional parameters, followed optionally
 * by a charset, a collaboration-area flag and a workflow step path.
 */
public class CreateFeedOperation extends COperation
{
	public static final String copyright =
		"Licensed Material - Property of Acme , 5724-I68. " +
		"(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";

	protected IOperation m_iopSFeedName = null;
	protected IOperation m_iopSFeedType = null;
	protected IOperation m_iopSSourceName = null;
	protected IOperation m_iopSFileSpecName = null;
	protected IOperation m_iopSCatalogName = null;
	protected IOperation m_iopSSpecMapName = null;
	protected IOperation m_iopSCategoryTreeName = null;
	protected IOperation m_iopSScriptName = null;
	protected IOperation m_iopSACGName = null;
	protected IOperation m_iopSCharsetName = null;
	protected IOperation m_iopBIsCollaborationArea = null;
	protected IOperation m_iopSStepPath = null;
	
	protected ArrayList  alParams = new ArrayList();



	
	/*****************************************************************************
		Name:		init
		Description Stores the operations for the feed parameters and keeps
		the whole list for the optional parameters
	*****************************************************************************/
	public void _init (ArrayList al) throws AustinException
	{
		// The first nine entries are required and must appear in this order; a list shorter than
		// nine fails here with an index error.
		m_iopSFeedName      = (IOperation)al.get(0);
		m_iopSFeedType      = (IOperation)al.get(1);
		m_iopSSourceName    = (IOperation)al.get(2);
		m_iopSFileSpecName  = (IOperation)al.get(3);
		m_iopSCatalogName   = (IOperation)al.get(4);
		m_iopSSpecMapName   = (IOperation)al.get(5);
		m_iopSCategoryTreeName   = (IOperation)al.get(6);
		m_iopSScriptName   = (IOperation)al.get(7);
		m_iopSACGName       = (IOperation)al.get(8);

		// The whole list is kept because the meaning of index 9 and later is only decided at
		// invoke time, from the value type.
		alParams = al;
	}

 
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		final String sFeedName       = (String)m_iopSFeedName.invoke(hmContext);
		final String sFeedType       = (String)m_iopSFeedType.invoke(hmContext);
		final String sSourceName     = (String)m_iopSSourceName.invoke(hmContext);
		final String sFileSpecName   = (String)m_iopSFileSpecName.invoke(hmContext);
		final String sCatalogName    = (String)m_iopSCatalogName.invoke(hmContext);
		final String sSpecMapName    = (String)m_iopSSpecMapName.invoke(hmContext);
		final String sCategoryTreeName    = (String)m_iopSCategoryTreeName.invoke(hmContext);
		// Not final, because a null script name is replaced below by a generated default import
		// script.
		String sScriptName     = (String)m_iopSScriptName.invoke(hmContext);
		final String sACGName     = (String)m_iopSACGName.invoke(hmContext);

		// Default charset, used when none is provided
		String sCharsetName = Const.CHARSET_VALUE;

		// Used when the feed belongs to a collaboration area
		boolean isColArea = false;
		String wflStepPath = null;

 		// If the charset value has been provided, read it in. Otherwise,
		// set the default
		if (alParams.size() > 9) {
			// Charset value was provided
			final Object charsetObj =  alParams.get(9);
			if (null != charsetObj) {
				// Charset value has been provided
				m_iopSCharsetName = (IOperation)charsetObj;
				final Object charsetValue = m_iopSCharsetName.invoke(hmContext);
				if (charsetValue instanceof String) {
					sCharsetName = (String)charsetValue;
					
				// We could be either importing a Coll Area DataFeed or a
				// DataFeed for the starting variation of an existing version configuration
				if ((alParams.size() > 10)) {  
					final Object colAreaObj =  alParams.get(10);	
					if (null != colAreaObj) {
						m_iopBIsCollaborationArea = (IOperation)colAreaObj;
						final Object colAreaValue = m_iopBIsCollaborationArea.invoke(hmContext);
						if (colAreaValue instanceof Boolean) {
							isColArea = ((Boolean)colAreaValue).booleanValue();
							// When the flag yields a Boolean, index 11 must be present, otherwise
							// get throws.
							m_iopSStepPath = (IOperation)alParams.get(11);   // Step Path would now be at index 11
							wflStepPath    = (String)m_iopSStepPath.invoke(hmContext);
						}
					}	
				}

				} else if (charsetValue instanceof Boolean) {
					// The charset is skipped here, so the default charset stays in effect.
					m_iopBIsCollaborationArea = (IOperation)charsetObj;
					isColArea = ((Boolean) m_iopBIsCollaborationArea.invoke(hmContext)).booleanValue();
					m_iopSStepPath = (IOperation)alParams.get(10);  // Step Path would now be at index 10 
					wflStepPath    = (String)m_iopSStepPath.invoke(hmContext);
				}
			}
		}
		
		final AustinContext ctx =
			(AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);		

		// If the object being imported is a part of the CollArea workflow and a step path is provided
		// then translate the step path and pass on the new Variation specific step path to the 
		// FeedCreator constructor.
		if ( isColArea && (null != wflStepPath)) {
			String colAreaName = "";
			// For item feeds the catalog name is used as the collaboration area name, and for
			// category tree feeds the category tree name. For any other feed type the name stays
			// "", and getByName is called with that.
			if (sFeedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)) {
				colAreaName = sCatalogName;
			} else if (sFeedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
				colAreaName = sCategoryTreeName;
			}
			final GenWflCoaCollaborationArea coa = 
				GenWflCoaCollaborationAreaTable.getByName(ctx, ctx.getCompanyId(), colAreaName);
			final int wflId = coa.getWflId();
			final StepAtPath stepAtPath = 
							new StepAtPath(ctx, wflStepPath, wflId);
			wflStepPath = stepAtPath.getPath();
		}

		try
		{
			if ( sScriptName == null )
			{
				final ISpec  spec = ctx.getCatalogMgr().getSpecByName( sFileSpecName, ctx.getCompanyId() );
				GenerateImportScript gen = new GenerateImportScript( ctx, spec );
				sScriptName = gen.generateDefault();
			}

			// Use default Patch file for the Datafeed and hence
			// Adding   empty String "" as parameter to FeedCreator.
			new FeedCreator(ctx, sFeedName, sFeedType, "", sSourceName, 
					sFileSpecName, sCatalogName, sSpecMapName, sCategoryTreeName, 
					sScriptName, null, sCharsetName, null, sACGName,wflStepPath); 
				
			// On success the method returns "Done". Any exception from feed creation is printed
			// and returned as an "Error :" string rather than rethrown.
			System.err.println( "The dataFeed <" + sFeedName + "> was created successfully" );

			return ( "Done" );
		}
		catch( Exception e)
		{
			e.printStackTrace( System.err );
			return ( "Error :" + e );
		}
	}
}
