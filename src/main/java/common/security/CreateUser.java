/*
 * Command-line tool that creates a new user in a company from -name=value options. main checks the
 * company code and that the username is free, then creates the user with its organization and
 * organization tree ids through the security context. It then sets the email, password and roles,
 * and activates the user last. Because activation is the final step, a failure at any earlier step
 * leaves a user that exists but that this code never set active. Every stop, and the end of main,
 * calls System.exit.
 */
package common.security;

import common.context.AustinContext;
import common.gendb.GenSecRolRoleTable;
import common.gendb.GenSecScuUser;
import common.gendb.GenSecScuUserTable;
import common.security.interfaces.IUserData;
import common.util.Checks;
import common.util.DelimitedStringTools;
import common.util.StringUtils;
import common.util.TestUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

//***
// Create a new user
//***
public class CreateUser
{
   public static final String           copyright     = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
   private static final String          cvsHeader     = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/CreateUser.java#1 $";
   private static final String          cvsTagName    = "$Name$";

   
/*----------------------------------------------------------------------------*/
   

   public static void printUsage()
   {
      // Ends the process with status 0, so a run that is missing required options never reaches
      // the database code.
      System.out.println( "Usage: CreateUser -cmp_code=aaa -username=bbb -firstname=ccc -lastname=ddd -email=eee -roles=fff,ggg,hhh -organizationId=xx -organizationTreeId=xx [-password=eee] " );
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

      String sCompanyCode  =  StringUtils.checkString( (String) hmParameters.get( "cmp_code" ),     null );
      String sUserName     =  StringUtils.checkString( (String) hmParameters.get( "username" ),     null );
      String sFirstName    =  StringUtils.checkString( (String) hmParameters.get( "firstname" ),    null );
      String sLastName     =  StringUtils.checkString( (String) hmParameters.get( "lastname" ),     null );
      String sEmail        =  StringUtils.checkString( (String) hmParameters.get( "email" ),        null );
      String sRoles        =  StringUtils.checkString( (String) hmParameters.get( "roles" ),        null );
      // A missing -password is replaced by a random SecureRandom int as decimal text, which may be
      // negative, such as "-7301"; this code never shows it.
      String sPassword     =  StringUtils.checkString( (String) hmParameters.get( "password" ),     (new SecureRandom()).nextInt() + "" );
      int organizationId   =  Checks.checkCategoryId( (String) hmParameters.get( "organizationId" ) );
      int organizationTreeId   =  Checks.checkCategoryId( (String) hmParameters.get( "organizationTreeId" ) );

      // Unlike the clone tool, -roles is required here; the organization ids are not checked at
      // this point and go to addUser as Checks.checkCategoryId returned them.
      if ( StringUtils.isEmpty( sCompanyCode ) || StringUtils.isEmpty( sUserName )   || StringUtils.isEmpty( sFirstName )
      ||   StringUtils.isEmpty( sLastName )    || StringUtils.isEmpty( sEmail ) || StringUtils.isEmpty( sRoles ))
      {
         printUsage();
      }

      try
      {
         //
         // Check if user exists, if so, exit
         //
         ctx.getSecurityContext().setCompanyId( 1 );
         // The effective company chosen by code is the one used for the existence check, the new
         // user and its role lookups.
         if ( ! ctx.getSecurityContext().setEffCmpUsingCode( sCompanyCode ) )
         { System.err.println( "--- Unknown company code <" + sCompanyCode + ">" );  System.exit( 1 ); }

         user = GenSecScuUserTable.getByUserCompany( ctx, sUserName, ctx.getCompanyId() );
         if ( null != user )
         {  System.out.println( "--- User EXISTS!!! <" + sUserName + ">" );  System.exit( 1 );  }

         //
         // Create user
         //
         System.out.print( " creating user <" + sUserName + ">..." );
         // addUser returns the new user's id, and every later step uses that id.
         iUserId              = ctx.getSecurityContext().addUser( sUserName, sFirstName, sLastName, organizationId, organizationTreeId );

         //
         // Assign email, encrypt password, assign roles and then activate
         //

         System.out.print( " setting email" );
         // Email is not an addUser argument, so it is set by fetching the profile data, changing
         // it and writing it back.
         IUserData iData = ctx.getSecurityContext().getUserData( iUserId );
         iData.setUserEmail( sEmail );
         ctx.getSecurityContext().updateUserProfile( iData );

         System.out.print( " encrypting password" );
         ctx.getSecurityContext().resetPasswordForUser( iUserId, sPassword );

         System.out.print( " updating roles" );
         // The comma-separated names are split, so "admin,buyer" gives two names and a two-element
         // id array.
         ArrayList   alRoleNames = DelimitedStringTools.delimStringToStringArrayList( sRoles, "," );
         String[]    asRoleIds   = new String[ alRoleNames.size() ];

         // An unknown role name fails this lookup, which leaves a user that was created but never
         // activated, since the catch below does not remove it.
         for ( int i = 0;  i < alRoleNames.size();  i++ )
         {    // Cheesy - Make get all role ids at once for performance later
            asRoleIds[ i ] = Integer.toString( GenSecRolRoleTable.getByRoleName( ctx, (String) alRoleNames.get( i ), ctx.getCompanyId() ).getRoleId() );
         }
         // The resolved ids go in as one array that holds the user's whole role set.
         ctx.getSecurityContext().modifyUserRoles( iUserId, asRoleIds );

         System.out.print( " setting active" );
         // Activation comes after every other step, so this tool marks a user "Y" only once that
         // user is fully set up.
         ctx.getSecurityContext().setActiveForUser( iUserId, "Y" );

         System.out.println( "done" );
      }
      catch ( Exception e )
      {
         // Any exception prints its trace and exits with status 1.
         e.printStackTrace();
         System.exit( 1 );
      }

      System.exit( 0 );
   }
}
