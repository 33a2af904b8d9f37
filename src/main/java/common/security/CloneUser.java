/*
 * Command-line tool that creates a user in a chosen company by copying an existing user of that
 * company. main parses -name=value options, sets the effective company by code, checks that the
 * original user exists and that the new username does not, then inserts a row built from the
 * original's row with a new name, email and active flag. The stored row is read back by username
 * to get the new id. That id then gets a password, roles, organization mappings, user settings and
 * default views taken from the original. Every early stop, and the end of main, calls System.exit.
 */
package common.security;

import com.ibm.ccd.element.common.DbEntryToEntryMap;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.MapTypeEnum;
import common.gendb.GenCntEemEntryEntryMapTable;
import common.gendb.GenSecCduDefaultViewUser;
import common.gendb.GenSecCduDefaultViewUserTable;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.security.interfaces.IUserSetting;
import common.util.DelimitedStringTools;
import common.util.StringUtils;
import common.util.TestUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

//***
// Clone a new user from an existing user
//***
public class CloneUser
{
   public static final String           copyright     = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
   private static final String          cvsHeader     = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/CloneUser.java#1 $";
   private static final String          cvsTagName    = "$Name$";


/*----------------------------------------------------------------------------*/


   public static void printUsage()
   {
      // Ends the process with status 0 after printing, so code after a call to printUsage never
      // runs.
      System.out.println( "Usage: CloneUser -cmp_code=aaa -original_username=uuu -username=bbb -firstname=ccc -lastname=ddd -email=eee -enabled={Y/N} [-password=ppp] [-roles=rol1,rol2,rol3]" );
      System.exit( 0 );
   }


/*----------------------------------------------------------------------------*/


   public static void main (String args[] )
   {
      int               iUserId;
      AustinContext     ctx;
      GenSecScuUser     user;

      //
      // Init
      //
      HashMap hmParameters = TestUtils.parseInputParameters( args );

      ctx = AustinContext.getInitializedContext( "trigo", "trigo_root" );

      String sCompanyCode     =  StringUtils.checkString( (String) hmParameters.get( "cmp_code" ),           null );
      String sOriginalUserName = StringUtils.checkString( (String) hmParameters.get( "original_username" ), null );
      String sUserName        =  StringUtils.checkString( (String) hmParameters.get( "username" ),           null );
      String sFirstName       =  StringUtils.checkString( (String) hmParameters.get( "firstname" ),          null );
      String sLastName        =  StringUtils.checkString( (String) hmParameters.get( "lastname" ),           null );
      String sEmail           =  StringUtils.checkString( (String) hmParameters.get( "email" ),              null );
      // Without -password, a random SecureRandom int becomes the password as decimal text, so it
      // may begin with a minus sign, for example "-48213"; this code never prints it.
      String sPassword        =  StringUtils.checkString( (String) hmParameters.get( "password" ),           (new SecureRandom()).nextInt() + "" );
      String sEnabled         =  StringUtils.checkString( (String) hmParameters.get( "enabled" ),            null );
      String sRoles           =  StringUtils.checkString( (String) hmParameters.get( "roles" ),              null );

      // Only -password and -roles are optional; a missing or empty required option goes to
      // printUsage, which exits.
      if ( StringUtils.isEmpty( sCompanyCode )     || StringUtils.isEmpty( sOriginalUserName )
      ||   StringUtils.isEmpty( sUserName )        || StringUtils.isEmpty( sFirstName )
      ||   StringUtils.isEmpty( sLastName )        || StringUtils.isEmpty( sEmail )
      ||   StringUtils.isEmpty( sEnabled ) )
      {
         printUsage();
      }

      try
      {

         //
         // Check if user exists, if so, exit
         //
         ctx.getSecurityContext().setCompanyId( 1 );
         // Company id 1 is set first, then replaced by the company found for the given code; every
         // later lookup and insert uses ctx.getCompanyId(), so the original user must belong to
         // that company.
         if ( ! ctx.getSecurityContext().setEffCmpUsingCode( sCompanyCode ) )
         { System.err.println( "--- Unknown company code <" + sCompanyCode + ">" );  System.exit( 1 ); }

         GenSecScuUser originalUser = GenSecScuUserTable.getByUserCompany( ctx, sOriginalUserName, ctx.getCompanyId() );
         // The System.exit calls in this block end the process directly and do not pass through
         // the catch below.
         if ( null == originalUser )
         { System.out.println( "--- The User to be cloned does not EXIST!!! <" + sOriginalUserName + ">" );  System.exit( 1 ); }
         int originalUserId = originalUser.getUserId();

         user = GenSecScuUserTable.getByUserCompany( ctx, sUserName, ctx.getCompanyId() );
         if ( null != user )
         {  System.out.println( "--- User EXISTS!!! <" + sUserName + ">" );  System.exit( 1 );  }

         //
         // Create user
         //
         System.out.print( " creating user <" + sUserName + ">..." );

         // This is the same object as originalUser, not a copy. Fields not set below carry over
         // from the original, and originalUser no longer describes the original row after this point.
         GenSecScuUser newUser      =  originalUser;

         // The new id is not taken from this object after the insert; it is read back by username
         // right after instead.
         newUser.setUserId(    -1 );
         newUser.setUsername( sUserName );
         newUser.setFirstName( sFirstName );
         newUser.setLastName(  sLastName );
         newUser.setUserEmail( sEmail );
         newUser.setActive(    sEnabled );

         GenSecScuUserTable.insert( ctx, newUser );

         // Looking the row up again by username gives the id the stored row received, and all
         // later steps key on that id.
         user = GenSecScuUserTable.getByUserCompany( ctx, sUserName, ctx.getCompanyId() );
         iUserId = user.getUserId();

         System.out.print( " encrypting password..." );
         ctx.getSecurityContext().resetPasswordForUser( iUserId, sPassword );

         System.out.print( " updating roles..." );

         ArrayList   alRoles = new ArrayList();
         String[]    asRoleIds = new String[0];              // Zero members by default: if the cloned user has no roles, that must be explicitly stated in modifyUserRoles()

         // A non-empty -roles list replaces the original user's roles completely. Each name is
         // resolved to an id in the current company, and a name that fails to resolve ends in the
         // catch block after the user row is already inserted.
         if ( null != sRoles  &&  ! sRoles.equals( "" ) )
         {
            ArrayList   alRoleNames = DelimitedStringTools.delimStringToStringArrayList( sRoles, "," );

            asRoleIds   = new String[ alRoleNames.size() ];

            for ( int i = 0;  i < alRoleNames.size();  i++ )
            {    // Cheesy - Make get all role ids at once for performance later
                asRoleIds[ i ] = Integer.toString( GenSecRolRoleTable.getByRoleName( ctx, (String) alRoleNames.get( i ), ctx.getCompanyId() ).getRoleId() );
            }
         }
         else                    // Assign roles from original user
         {
            // Uses originalUserId, saved earlier, because originalUser now holds the new user's
            // fields.
            GenSecRolRole[]   roles    = ctx.getSecurityContext().getRolesForUser( originalUserId, ctx.getCompanyId() );
            alRoles                    = new ArrayList( Arrays.asList( roles ) );
            asRoleIds                  = new String[ alRoles.size() ];

            for ( int i = 0;  i < alRoles.size();  i++ )           // Cheesy - Make get all role ids at once for performance later
               asRoleIds[ i ] = Integer.toString( ((GenSecRolRole) alRoles.get( i )).getRoleId() );
         }
         ctx.getSecurityContext().modifyUserRoles( iUserId, asRoleIds );

         //
         // Map the user to the organization of the original user
         //
         String res[][] = QueryExec.getDstEntriesForSrcEntry( ctx, ctx.getCompanyId(), originalUserId, -1, 999999999, 999999999 );
         // Each result row gives two entry ids in columns 0 and 1. Each is parsed as an int and
         // written as a new entry-to-entry map row whose source is the new user, at the catalog's
         // current version, with map type UOM_ENUM. A non-numeric column throws
         // NumberFormatException into the catch.
         for ( int i = 0;  i < res.length;  i++ )
         {
            DbEntryToEntryMap eem = new DbEntryToEntryMap( ctx.getCompanyId(), iUserId, -1, Integer.parseInt( res[i][0] ), Integer.parseInt( res[i][1] ), ctx.getCatalogMgr().getCurrentVersion(), 999999999, MapTypeEnum.UOM_ENUM.db );
            GenCntEemEntryEntryMapTable.insert( ctx, eem );
         }

         //
         // Copy user settings from original user
         //
         System.out.print( " copying user settings..." );

         // Settings are read directly for the original user and written one at a time for the new
         // user, with the same setting, instance and value.
         IUserSetting[] aUserSettings = ctx.getSecurityContext().directGetUserSettingAll( originalUserId );
         for ( int i = 0;  i < aUserSettings.length;  i++ )
         {
            ctx.getSecurityContext().directSetUserSettingValue( iUserId, aUserSettings[i].getSetting(), aUserSettings[i].getInstance(), aUserSettings[i].getValue() );
         }

         //
         // Copy default user views from original user
         //
         System.out.print( " copying default user views..." );

         GenSecCduDefaultViewUser aDefaultUserViews[] = GenSecCduDefaultViewUserTable.getByUser( ctx, ctx.getCompanyId(), originalUserId );
         for ( int i = 0;  i < aDefaultUserViews.length;  i++ )
         {
            // The fetched view object is reused, not copied: only its user id changes before it is
            // inserted as the new user's row.
            GenSecCduDefaultViewUser newDefaultUserView = aDefaultUserViews[ i ];

            newDefaultUserView.setUserId( iUserId );
            GenSecCduDefaultViewUserTable.insert( ctx, newDefaultUserView );
         }

         System.out.println( "done" );
      }
      catch ( Exception e )
      {
         // Any exception, including one thrown partway through the clone, prints its trace and
         // exits with status 1; nothing here undoes the steps that already ran.
         e.printStackTrace();
         System.exit( 1 );
      }

      // Status 0 marks a completed clone.
      System.exit( 0 );
   }
}
