package common.screen;

import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.error.AustinException;
import common.gendb.GenCtgFeeFeed;
import common.gendb.GenCtgFeeFeedTable;
import common.util.Checks;
import common.util.Configuration;
import common.util.MultipartRequest;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/*******************************************************************************
 * Handles a multipart file upload and stores the file in the doc store.
 ******************************************************************************/
public class UploadHandler
{
   public static final String              copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
   private static final String             cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/screen/UploadHandler.java#1 $";
   private static final String             cvsTagName = "$Name$";

   public     int                  feed_id           = Checks.checkFeedId( null );
   public     int                  spec_id           = Checks.checkSpecId( null );
   public     String               filePath          = "";
   public     String               back_links        = "";
   private    String               displayFileName   = "";
   public     String               docStorePath      = "";
   private    AustinContext        m_ctx             = null;


/*----------------------------------------------------------------------------*/


   public UploadHandler( AustinContext ctx )
   {
      m_ctx = ctx;
   }


/*----------------------------------------------------------------------------*/


   public boolean processRequest( HttpServletRequest request )
      throws AustinException, IOException
   {
      GenCtgFeeFeed        feed;
      String               currentDateStamp;
      String               sJustFileName;
      IDoc                 doc;

      //
      // Get form data: file data
      //
      String dir = Configuration.getValue( "tmp_dir" );
      MultipartRequest multi = new MultipartRequest( request, m_ctx, dir, true );
      Enumeration files = multi.getFileNames();                                                  // Should be only one file
      String name = (String) files.nextElement();
      displayFileName = multi.getDisplayFileName( name );
      filePath = multi.getFile( name ).getPath();

      //
      // Get any other parms passed from front end or back end; assemble into a db doc attributes structure to be used later
      //
      HashMap docProps = new HashMap();
      feed_id = Checks.checkFeedId( multi.getParameter( "feed_id" ) );
      back_links = multi.getParameter("sBackLink");
      docProps.put(DocAttrsEnum.FEED_ID_ENUM.db, Integer.toString(feed_id));

      //
      // Now do the thing
      //
      try {
         String charset = null;
         int obgId = m_ctx.getSecurityContext().getDefaultObjectGroupId();

         feed = Checks.isFeedIdValid( feed_id ) ? GenCtgFeeFeedTable.getById( m_ctx, feed_id ) : null;  // Get feed "name" (be careful, name would at first glance seeming wrong to use here, but we do want name)
         if ( null != feed )
         {
            obgId       = feed.getObjectGroupId();
            charset = feed.getCharsetName();
            // Both the object group and the charset come from the feed row, so the upload lands in
            // that feed's group and is decoded with its charset instead of the user's default
            // group.
            docStorePath = new StringBuffer().append( "/" ).append( DirectoriesEnum.FEED_DIR_ENUM.str ).append( feed.getName() ).append( "/" ).toString();  // Reflect this in a doc store subdir
         }
         else                                                                                    // No feed; doc store this as an aggregated file
         {
            // With no valid feed id or no matching feed row the file goes under the
            // aggregated-files subdirectory of the doc store instead of a per-feed directory.
            docStorePath = new StringBuffer().append("").append(DirectoriesEnum.DOCSTORE_DIR_ENUM.str).append(DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.str).toString();
         }

         currentDateStamp    = m_ctx.getDateContext().formatAustinFilename( new Date()) ;
         // Only the last path segment of the client's file name is kept, prefixed with the date
         // stamp, so a name such as "C:\in\a.csv" becomes "<stamp>a.csv".
         sJustFileName       = new StringBuffer().append( currentDateStamp ).append( baseFileName( displayFileName ) ).toString();
         docStorePath        = new StringBuffer().append( docStorePath ).append( sJustFileName ).toString();  // COMPLETE DOC STORE PATH NOW SPECIFIED

         // Everything from here to the commit runs in one transaction: the upload, the attributes
         // and the feed record either all land or are rolled back together.
         m_ctx.getDBContext().useTransaction();                                                            // Go into transaction mode for saving

         //
         // Get spec id if passed in
         //
         spec_id = Checks.checkSpecId( multi.getParameter( "file_spec_id" ) );

         doc       = null;
         if ( Checks.isSpecIdValid( spec_id ) )
            docProps.put(DocAttrsEnum.SPEC_ID_ENUM.db, Integer.toString(spec_id));

         // The doc is uploaded before its attributes are set, because the attributes go onto the
         // returned doc object.
         doc = m_ctx.getDocStoreMgr().upload( filePath, docStorePath, charset, obgId );

         // Store the feed's charset as a property/attribute of the doc.
         docProps.put(DocAttrsEnum.CHARSET_ENUM.db, charset);
         doc.setAttributes( docProps );

         // This runs even when feed_id failed the validity check, so it receives whatever value
         // Checks.checkFeedId produced for a missing or bad id.
         Aggregation.storeFtfForFeed( m_ctx, feed_id, sJustFileName, docStorePath );

         m_ctx.getDBContext().commit();
      }
      catch( AustinException e )
      { m_ctx.getDBContext().rollback(); return false; }
      finally
      {
         // The cleanup and the deletion of the temporary upload file run on success and on failure
         // alike, so the temp directory does not fill with leftovers.
         m_ctx.getDBContext().cleanUp();

         if (null != filePath)
         {
             File f = new File(filePath);
             f.delete();
         }

      }

      return true;
   }

   /**
    * Get the display filename previously captured from the HTTP request.
    * @return displayed filename
    */
   public String getDisplayFileName()
   {
      return displayFileName;
   }

   /**
    * Strip any directory components from a file name supplied by the client.
    * @param name file name as sent by the client
    * @return the last path segment of the name
    */
   private static String baseFileName( String name )
   {
      if ( null == name )
         return null;
      int idx = Math.max( name.lastIndexOf( '/' ), name.lastIndexOf( '\\' ) );
      return ( idx >= 0 ) ? name.substring( idx + 1 ) : name;
   }

}
