package common.page.common;

import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenPgcModModule;
import common.gendb.GenPgcModModuleTable;
import common.gendb.GenPgcPfrPreferences;
import common.gendb.GenPgcPfrPreferencesTable;
import common.gendb.GenPgcPgcPageCustomization;
import common.gendb.GenPgcPgcPageCustomizationTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.page.interfaces.IPageLayout;

/**
 * A page definition (definition of modules and their positioning on the page)
 *
 */
public class PageLayout implements IPageLayout {

	///// copyright info
	public static final String  copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	////// return the CVS header information 
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/page/common/PageLayout.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	///// create logger for this class
	private static Logger logger = Logger.getLogger( PageLayout.class.getName() );
	
	///// GenPgcPgcPageCustomization object used to talk to the database
	GenPgcPgcPageCustomization m_pgcDb = null;
	/**
	 * Context kept for database access and company id when saving.
	 */
	AustinContext m_ctx = null;

	
	////// constructor
	public PageLayout( AustinContext ctx ) {
		this( ctx, null );
	}
	
	//////// constructor
	public PageLayout( AustinContext ctx, GenPgcPgcPageCustomization pgcDb ) {
		m_ctx = ctx;
	
		// Without a stored record a blank one is created for the context's company, with no page
		// id until toDB assigns one.
		if ( null == pgcDb ) {
			pgcDb = new GenPgcPgcPageCustomization();
			pgcDb.setCompanyId( ctx.getCompanyId() );
		}
		
		m_pgcDb = pgcDb;
	}

	////// return name of this page
	public String getName() {
		return m_pgcDb.getPageName();
	}

	// return id of this page
	public int getId() {
		return m_pgcDb.getPageId();
	}

	public ScriptContextEnum getScriptContextType() {
		return ScriptContextEnum.CURRENT_PAGE_LAYOUT_ENUM;
	}
	
	public String getType() {
		return SessionBeanEnum.PAGE_LAYOUT_ENUM.db;
	}
	
	public int getPageId() {
		return m_pgcDb.getPageId();
	}
	
	public void setName( String sName ) {
		m_pgcDb.setPageName(sName);
	}
	
	//////// loads a page by name
	static public IPageLayout getByName( AustinContext ctx, String sName ) throws AustinException {
		GenPgcPgcPageCustomization pgcDb = 
			GenPgcPgcPageCustomizationTable.getByPageName(ctx,ctx.getCompanyId(),sName);
			
		if ( null != pgcDb) return new PageLayout(ctx, pgcDb);
		else return null;
	}
	
	//////// method to save a page layout to the database 
	public int toDB( int action ) throws AustinException {
		// we only save a page when it's first created
		if ( DatabaseActionEnum.INSERT == action )  {
			try {
				// get sequence for new page
			int iPageId = GenPgcPgcPageCustomizationTable.getSequence( m_ctx );
			m_pgcDb.setPageId( iPageId );
			GenPgcPgcPageCustomizationTable.insertAll( m_ctx, m_pgcDb );

			// get module 1
			GenPgcModModule mod = GenPgcModModuleTable.getByClassName( m_ctx, -1, "com.ibm.ccd.customization.samples2.SampleModuleOne" );

            // A new instance id is taken for the module placed on the page.
            int instanceId = GenPgcPfrPreferencesTable.getSequence(m_ctx);
            
			// save the new page with it's module at the top
			GenPgcPfrPreferences pfrDb =  new GenPgcPfrPreferences( m_ctx.getCompanyId(),
					instanceId,
					iPageId,
					mod.getModuleId(),
					0 );
			GenPgcPfrPreferencesTable.insertAll( m_ctx, pfrDb );
			return 1;
			} catch ( Exception e ) {
				logger.error( "error saving page layout:" +e);
				// Any failure is logged and rethrown with a localized message, keeping the cause.
				throw new AustinException( m_ctx.getMessage(ResourceList.PAGE_LAYOUT_ERROR_CANNOT_SAVE_PGL,null),e );
			}
		} else {
			return -1;
		}
	}
}
