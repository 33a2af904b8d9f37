/*
 * Creates one data feed record from command-line options, or deletes an existing feed by name.
 * main parses the options, checks that the company and creator user exist, loads that user into
 * the security context and opens a transaction. The constructor then turns each supplied name into
 * an id, using the generated tables and the catalog manager. It validates the feed type and
 * hierarchy, and inserts an approval request when an approver is named. Finally it builds and
 * inserts a Feed. The constructor reads the effective company, user id and default object group
 * from the context, so that user data must be loaded first. Committing or rolling back is left to
 * the caller.
 */
package common.setup;

import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.ISpec;

import common.austinBeans.DataFeedBean;
import common.austinBeans.DataSourceBean;
import common.context.AustinContext;
import common.enum_.gen.CtrFeedSemanticsEnum;
import common.enum_.gen.FeedTypeEnum;
import common.enum_.gen.IcmFeedSemanticsEnum;
import common.enum_.gen.ImgFeedSemanticsEnum;
import common.enum_.gen.ItmFeedSemanticsEnum;
import common.enum_.gen.RequestStatusEnum;
import common.enum_.gen.RequestTypeEnum;
import common.error.AustinException;
import common.gendb.GenAppReqRequest;
import common.gendb.GenAppReqRequestTable;
import common.gendb.GenCtgDsoDataSource;
import common.gendb.GenCtgDsoDataSourceTable;
import common.gendb.GenCtgFeeFeedTable;
import common.gendb.GenSecCmpCompany;
import common.gendb.GenSecCmpCompanyTable;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.util.Checks;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.common.Attributes;
import common.util.interfaces.IAttributes;

import java.util.HashMap;

/**
 * The constructor does all the work. The package-private fields only hold the ids and names it
 * resolves along the way.
 */
public class FeedCreator {

    public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/setup/FeedCreator.java#1 $";
    private static final String cvsTagName = "$Name$";

    DataSourceBean dataSource;
    DataFeedBean dataFeed;

    AustinContext ctx;

    int effCmpId;

    /**
     * A value of -1 in fileSpecId or ctgId marks a file spec or catalog that the caller skipped by
     * passing the string "-1".
     */
    int dsId;
    int feedId;
    String feedSemantics;
    int fileSpecId;
    int ctgId;
    int specMapId;
    String objectGroupName;
    String catalogId;
    String categTreeName;
    String docStorePath;

    /**
     * Delegates with a null extraAttribs, so the main constructor builds the attribute set holding
     * only params_doc_path.
     */
    public FeedCreator( AustinContext ctx, String feedName, String feedType, String feedSemantic, String sourceName, 
                        String fileSpecName, String catalogName, String spec_map_name, String categTreeName, 
                        String scriptName, String sApproverUserName, String charset, 
                        String sParamsDocPath, String acgName, String wflStepPath) throws AustinException {
        this( ctx, feedName, feedType, feedSemantic, sourceName, fileSpecName, catalogName, spec_map_name, 
                categTreeName, scriptName, sApproverUserName, charset, sParamsDocPath, null, acgName, wflStepPath );
    }

   /*
    *   create feed object
    */
   public FeedCreator( AustinContext ctx, String feedName, String feedType, String feedSemantic, String sourceName, 
                       String fileSpecName, String catalogName, String spec_map_name, String categTreeName, 
                       String scriptName, String sApproverUserName, String charset, 
                       String sParamsDocPath, IAttributes extraAttribs, String acgName, String wflStepPath ) throws AustinException {
       
       // The effective company id scopes the approver, data source and file spec lookups below.
       effCmpId = ctx.getSecurityContext().getEffCmpId();
       dataSource = new DataSourceBean( ctx, effCmpId );
       dataFeed = new DataFeedBean();
       dataFeed.init();

       // generate the sequence id
       feedId = GenCtgFeeFeedTable.getSequence( ctx );
       // get the storage location
       docStorePath = dataFeed.getDocStorePath();

       // check and set up the feed semantics
       if ( feedType.equals( FeedTypeEnum.ITEM_FEED_ENUM.db ) ) {
           // A supplied semantic is kept only when this feed type's enum knows it as a db name.
           // Otherwise the type's FEED_UPDATE value is used: an item feed given an unknown
           // semantic gets ItmFeedSemanticsEnum.FEED_UPDATE_ENUM.db, and so does an item feed
           // given null. feedType must not be null, since equals is called on it.
           feedSemantics = ( feedSemantic != null && ItmFeedSemanticsEnum.getEnumFromDbName( feedSemantic ) != null ) ?
                   feedSemantic :
                   ItmFeedSemanticsEnum.FEED_UPDATE_ENUM.db;
       } else if ( feedType.equals( FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db ) ) {
           feedSemantics = ( feedSemantic != null && IcmFeedSemanticsEnum.getEnumFromDbName( feedSemantic ) != null ) ?
                   feedSemantic :
                   IcmFeedSemanticsEnum.FEED_UPDATE_ENUM.db;
       } else if ( feedType.equals( FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db ) ) {
           feedSemantics = ( feedSemantic != null && CtrFeedSemanticsEnum.getEnumFromDbName( feedSemantic ) != null ) ?
                   feedSemantic : CtrFeedSemanticsEnum.FEED_UPDATE_ENUM.db;
       } else if ( feedType.equals( FeedTypeEnum.BINARY_FEED_ENUM.db ) ) {
           feedSemantics = ( feedSemantic != null && ImgFeedSemanticsEnum.getEnumFromDbName( feedSemantic ) != null ) ?
                   feedSemantic :
                   ImgFeedSemanticsEnum.FEED_UPDATE_ENUM.db;
       } else
           throw new AustinException( "Unknown feed type." );

       /*** check param for approve request **/
       int requestId = Checks.checkRequestId( null );
       
       /** create an approval request when an approver is given **/
       if ( sApproverUserName != null ) {
           // The approver must belong to the effective company. When the lookup fails, the
           // exception is thrown before any request row is written.
           GenSecScuUser genApprover = GenSecScuUserTable.getByUserCompany( ctx, sApproverUserName, effCmpId );
           if ( genApprover == null )
               throw new AustinException( "Approver <" + sApproverUserName + "> does not exist." );
   
           GenAppReqRequest req = new GenAppReqRequest();
           req.setApproverId( genApprover.getUserId() );
           req.setStatus( RequestStatusEnum.NEW_ENUM.db );
           req.setType( RequestTypeEnum.AGGREGATION_ENUM.db );
           req.setCmpId( effCmpId );
   
   
           // generate the sequence number
           requestId = GenAppReqRequestTable.getSequence( ctx );
           req.setId( requestId );
   
           // insert the request
           GenAppReqRequestTable.insertAll( ctx, req );
       }


       /** process the data source to get a GenCtgDsoDataSource object **/
       GenCtgDsoDataSource [] dss = GenCtgDsoDataSourceTable.getByName( ctx, effCmpId, sourceName );
       // Data source names are looked up within the effective company. When several rows match,
       // the first one supplies the id.
       if ( null == dss || dss.length < 1 )
           throw new AustinException( "DataSource <" + sourceName + "> does not exist." );
       
       dsId = dss [ 0 ].getId();
       dataSource.getById( dsId );

       /* get the file spec */

		
       // get the file spec obeject
       ISpec fileSpec = null;
       // The string "-1" skips the file spec with id -1. A null name takes a spec from newSpec()
       // and uses its id. Any other name must resolve or the constructor throws.
       if ( "-1".equals( fileSpecName ) )
       {
           fileSpecId = -1;
       } else
       {
           if(null == fileSpecName)
           {
               fileSpec = ctx.getCatalogMgr().newSpec();
           }
           else
           {
               fileSpec = ctx.getCatalogMgr().getSpecByName( fileSpecName, effCmpId );
           }
           if(null == fileSpec)
               throw new AustinException( "FileSpec <" + fileSpecName + "> does not exist." );
           else
               fileSpecId = fileSpec.getId();
       }
       /* get the catalog */
       // get the catalog object
       ICatalog ctg = null;
       ISpec ctgSpec = null;
       // The catalog follows the same convention: "-1" skips it, null uses newCatalog(), and any
       // other name is looked up by name.
       if ( "-1".equals( catalogName ) )
       {
           ctgId = -1;
       } else
       {
           if(null == catalogName)
           {
               ctg = ctx.getCatalogMgr().newCatalog();
               ctgSpec = ctx.getCatalogMgr().newSpec();
           }
           else
           {
               ctg = ctx.getCatalogMgr().getCatalogByName( catalogName );
               ctgSpec = ctg.getSpec();
       	  }        	
           ctgId = ctg.getId();
       }
           
       /* get the category tree */
       // get the category tree object        
       ICategoryTree ctr = null;
       // ctrId starts at -1 so that it stays -1 when no tree is found. Exceptions from the lookup
       // are printed and swallowed, which leaves the decision to the check below.
       int ctrId = -1;
       try
       {
           if(null == categTreeName)
           {
               ctr = ctx.getCatalogMgr().newCategoryTree();
           }
           else
           {
           	  ctr = ctx.getCatalogMgr().getCategoryTreeByName( categTreeName );	            
      	  }
           if ( null != ctr)
           {
               ctrId = ctr.getId() ;
           }
       }
       catch(Exception e)
       {
           e.printStackTrace();
       }            
       // A missing hierarchy is fatal unless this is an item feed or a non-empty workflow step
       // path is given. For example, an item-to-category feed with an unknown tree and step path
       // "" throws, but with a non-empty step path it continues with ctrId -1.
       if(null == ctr && ! feedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db) 
               && ( null == wflStepPath || wflStepPath.equals("") ) )
       {				
               throw new AustinException( "Hierarchy <" + categTreeName + "> does not exist." );
       }

	   /* get the field map */
       if (  !"-1".equals( catalogName )  && !"-1".equals( fileSpecName ) && !feedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db) && !feedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db) )
       {
           ISpecMap fcMap = ctx.getCatalogMgr().getSpecMapByName( spec_map_name );
           if(null == fcMap)
           {
               specMapId = -1; //no spec map found under that name
           }
           else
           {
               specMapId = fcMap.getId();
           }
               
       }


       //get the object group id
       GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName( ctx, acgName, ctx.getCompanyId() );
       int objectGroupId = ctx.getSecurityContext().getDefaultObjectGroupId();
       objectGroupName = ctx.getSecurityContext().getDefaultObjectGroup().getName();
       if ( null != obg ) {
           objectGroupId = obg.getId();
           objectGroupName = obg.getName();
       }

       // Attributes supplied by the caller are used as given, so params_doc_path is added only
       // when the constructor builds the set itself.
       if ( extraAttribs == null ) {
           //set the extra parameters
           extraAttribs = new Attributes();
           extraAttribs.setValue("params_doc_path", sParamsDocPath );
       }

       // get the feed object
       Feed currentFeed = 
           new Feed( ctx, feedId, feedName, feedType, feedSemantics, dsId, 
                   fileSpecId, docStorePath, ctgId, specMapId, ctrId, 
                   ctx.getSecurityContext().getUserId(), scriptName, requestId, 
                   charset, extraAttribs, objectGroupId, wflStepPath );
       // insert it to the db
       currentFeed.insert( ctx );
   }

    /**
     * Exits with status 1 after printing, so main never continues past a usage request.
     */
    private static void printUsage() {
        System.err.println( "\nUsage: java common.setup.FeedCreator -companyCode=cmpCode -username=creatorUsername \n" +
                "\t-feed_name=feedName -feed_type=feedType{ one of ITM, ICM, CTR, CCM, IMG } \n" +
                "\t-data_src_name=sourceName [-feed_semantic={U,R,D}] [-delete=true|false] [-file_spec_name=fileSpecName] [-catalog_name=catalogName] \n" +
                "\t[-spec_map_name=specMapName] [-category_tree_name=categTreeName] [-script_name=scriptName] \n" +
                "\t[-charset_name=CharsetName] [-approver_name=approverName] [-params_doc_path=paramsDocPath] [-acg_name=acgName] [-wfl_step_path=wflStepPath]" );
        System.exit( 1 );
    }

    public static void main( String argv [] ) throws AustinException {
        // Runs with no arguments, or with only --help, end here.
        if ( 0 == argv.length || ( 1 == argv.length && "--help".equals( argv [ 0 ] ) ) ) {
            printUsage();
        }
        HashMap hmParameters = TestUtils.parseInputParameters( argv );
        
        String companyCode = StringUtils.checkString( (String)hmParameters.get( "company_code" ), null );
        
        // aka creator
        String creatorUserName = StringUtils.checkString( (String)hmParameters.get( "username" ), null );

        String feedName = StringUtils.checkString( (String)hmParameters.get( "feed_name" ), null );
        String feedSemantic = StringUtils.checkString( (String)hmParameters.get( "feed_semantic" ), null );
        String feedType = StringUtils.checkString( (String)hmParameters.get( "feed_type" ), null );
        String sourceName = StringUtils.checkString( (String)hmParameters.get( "data_src_name" ), null );
        
        // The charset defaults to Cp1252 when the option is not given.
        String charset = StringUtils.checkString( (String)hmParameters.get( "charset_name" ), "Cp1252" );
        String fileSpecName = StringUtils.checkString( (String)hmParameters.get( "file_spec_name" ), null );
        String catalogName = StringUtils.checkString( (String)hmParameters.get( "catalog_name" ), null );
        String specMapName = StringUtils.checkString( (String)hmParameters.get( "spec_map_name" ), null );
        String categTreeName = StringUtils.checkString( (String)hmParameters.get( "category_tree_name" ), null ); // optional
        String scriptName = StringUtils.checkString( (String)hmParameters.get( "script_name" ), null ); // optional
        String sApproverUserName = StringUtils.checkString( (String)hmParameters.get( "approver_name" ), null ); // optional
        // These three options default to "" rather than null. The constructor's step-path check
        // treats "" the same as an absent value.
        String sParamsDocPath = StringUtils.checkString( (String)hmParameters.get( "params_doc_path" ), "" ); // optional
        String sACGName = StringUtils.checkString( (String)hmParameters.get( "acg_name" ), "" ); // optional
        String sStepPath = StringUtils.checkString( (String)hmParameters.get( "wfl_step_path" ), "" ); // optional
        
        // When delete is true, the feed named by feed_name is removed instead of created. The
        // other options are then not used.
        boolean bDelete = StringUtils.checkBoolean( (String)hmParameters.get( "delete" ), false );        

        AustinContext ctx = new AustinContext();

        // basic sanity checking
        GenSecCmpCompany cmp;
        try {
            // The company and user are checked before the transaction opens. On failure, the stack
            // trace is printed and the process exits.
            cmp = GenSecCmpCompanyTable.getByCode( ctx, companyCode );
            if ( cmp == null )
                throw new AustinException( "Invalid Company <" + companyCode + "> does not exist." );
    
                GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany( ctx, creatorUserName, cmp.getCompanyId() );
            if ( genUser == null )
                throw new AustinException( "Invalid User <" + creatorUserName + "> does not exist." );
    
            // This loads the creator into the security context. The constructor reads the
            // effective company, user id and default object group from it.
            ctx.getSecurityContext().getUserData( genUser.getUserId(), genUser.getCompanyId() );
        } catch ( AustinException e ) {
            e.printStackTrace();
            System.exit( 0 );
        }

        // One transaction covers the approval request and the feed insert, so the commit or
        // rollback below applies to both.
        ctx.getDBContext().useTransaction();

        try {
        	if (!bDelete)
        	{                        
	            // create the feed            
	            new FeedCreator( ctx, feedName, feedType, feedSemantic, sourceName, 
	                    fileSpecName, catalogName, specMapName, categTreeName, 
	                    scriptName, sApproverUserName, charset, sParamsDocPath, sACGName, sStepPath );
	            
	            // this prevents commit on error.
	            ctx.getDBContext().commit();
	            System.err.println( "The dataFeed <" + feedName + "> was created successfully" );
        	}
        	else
        	{                        
	    		// If no feed has that name, nothing is deleted or committed and no message is
	    		// printed.
	    		Feed feed = Feed.getByName( ctx, feedName );
	    		if( feed != null)
	    		{
	    			Feed.deleteById( ctx, feed.getFeedId() );
	                // this prevents commit on error.
	                ctx.getDBContext().commit();
	    		}  
        	}
        } catch ( Exception e ) {
            // Any exception from creation or deletion rolls back every row written in this run.
            ctx.getDBContext().rollback();
            e.printStackTrace( System.err );
        }
        // Every path that reaches here exits with status 0, whether it succeeded or failed.
        System.exit( 0 );
    }
}
