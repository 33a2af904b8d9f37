/*
 * Fills two caller-supplied TableBean objects with a role's privilege matrix. Each row is an
 * object action and each column is an object group the role already has, plus an optional column
 * for adding one group it lacks. The group rows come from QueryExec.getOrmByRoleId, and the whole
 * company group list is used to find the groups the role lacks. Object types flagged for the
 * default group go into the two-column second table; all other types go into the wider first
 * table. getView writes only into the tables and returns an empty string.
 */
package common.security.gui.common;

import common.context.AustinContext;
import common.db.QueryExec;
import common.error.AustinException;
import common.gendb.GenSecOacObjectAction;
import common.gendb.GenSecObgObjectGroup;
import common.gendb.GenSecObgObjectGroupTable;
import common.gendb.GenSecObtObjectType;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecRolRoleTable;
import common.jspTools.TableBean;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.logger.Logger;
import common.security.ObjectActionInfo;
import common.security.ObjectTypeInfo;
import common.security.gui.interfaces.ISecurityAccessInfoView;
import common.util.Checks;
import common.util.StringUtils;

import java.util.ArrayList;

public class ObjectTypeActionsView implements ISecurityAccessInfoView
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. " +
		"(C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with Example Vendor Corp.";

	private static final String cvsHeader ="$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/security/gui/common/ObjectTypeActionsView.java#1 $";
	private static final String cvsTagName ="$Name$";

	static private Logger logger = Logger.getLogger(ObjectTypeActionsView.class.getName());
	
	/**
	 * Set from data[2] on each getView call; -1 means no group was chosen, and it is then replaced
	 * by the security context's default group id.
	 */
	int object_group_id = -1;
	
	TableBean table;
	TableBean table1;
	TableBean table2;
	
	/**
	 * Leading part of every checkbox name produced by getCheckBoxName.
	 */
	final static String sPREFIX = "obg_cb";
	
	
	/**
	 * Builds the form field name for one action in one group, group id first, so ("Screen__view",
	 * "12") gives "obg_cb_12_Screen__view".
	 */
	static String getCheckBoxName( String oac_name, String sObgId )
	{
		return sPREFIX + "_" + sObgId + "_" + oac_name;
	}
	
	/**
	 * Returns the action's label wrapped in a map element whose title attribute holds its
	 * description. Both texts come from resource keys built from the upper-cased action name, with
	 * fallbacks when a lookup throws.
	 */
	public static String getDisplayNameForObjectAction(String oac_name,AustinContext ctx)
	{
		GenSecOacObjectAction oac = ObjectActionInfo.getObjectAction(ObjectActionInfo.getObjectActionId(oac_name));
		// Position of the "__" separator, used only by the fallback label below.
		int loc = oac_name.indexOf("__");
		String displayName= "";
        try{
           String msgName = "OBJECT_TYPES_INFO_"+oac_name.toUpperCase();   
           displayName = ctx.getMessage(ResourceList.getId(msgName)).toString();
        }catch (Exception e) {
                        // Fallback label is the text after "__" with underscores turned into
                        // spaces, so "Catalog__edit_items" becomes "edit items".
                        displayName = oac_name.substring(loc + 2, oac_name.length());
                        displayName=displayName.replace('_',' ');
        }
		
		String desc="";
	   try{
			 String msgName = "OBJECT_TYPES_INFO_"+oac_name.toUpperCase()+"_DESC";
			 desc = ctx.getMessage(ResourceList.getId(msgName)).toString();
	   }catch (Exception e) {
			 // The action's stored description is used when no "_DESC" resource exists, and it may
			 // be null.
			 desc=oac.getDesc();
	   }
	   // A null description becomes an empty title attribute.
	   displayName = "<map title=\"" + (null==desc ? "" : desc) + "\">" +
							displayName + "</map>";
		return displayName;		
	}
	
	/**
	 * data must hold, in order, the doit string, the role id Integer, the object group id Integer,
	 * the first table and the second table. Any exception after the permission checks is caught
	 * and printed, so the tables may be left partly filled.
	 */
	public String getView(AustinContext ctx,Object[] data ) throws AustinException
	{
		String doit = (String) data[0];
		int roleIDField = ((Integer) data[1]).intValue();
		object_group_id = ((Integer) data[2]).intValue();
		table1 = (TableBean) data[3];
		table2 = (TableBean) data[4];
		
	    boolean isAdminRole = ctx.getSecurityContext().hasAccessToObjectActionForRole(
			roleIDField, ObjectActionInfo.Admin__access );
		// Checkboxes are only enabled when the current user may modify roles and the shown role is
		// not an admin role.
		boolean editable = (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access) && !isAdminRole);
		int eff_comp_id = ctx.getCompanyId();
	   
		
		try 
		{
			int default_obg_id = ctx.getSecurityContext().getDefaultObjectGroupId();
			if (object_group_id == -1 )
			{
				object_group_id = default_obg_id;
			}
			
			StringBuffer SBbuffer = new StringBuffer("");
			
			GenSecRolRole role = GenSecRolRoleTable.getById(ctx,roleIDField);
			String roleNameField = "";
			String roleDescField = "";
			if ( null != role )
			{
				roleNameField = role.getRoleName();
				roleDescField = role.getRoleDesc();
			}
						
			// Each row is read as [object group id, group name, access string]. Several adjacent
			// rows can share one group id.
			String[][] res = QueryExec.getOrmByRoleId(ctx,roleIDField,eff_comp_id);
			int iNbObgs = res.length;
			int[] aObgId = new int[ iNbObgs ];
			for ( int i = 0; i < res.length; i++ )
			{
				aObgId[i] = Checks.checkObjectGroupId( res[i][0] );
			}
				
			// Find all object groups that the company has defined, compare with ORM table
			// and list those the role has no entry for yet
			GenSecObgObjectGroup[] aAllObgs = GenSecObgObjectGroupTable.getAll(ctx,eff_comp_id);
			// Groups of the company that appear in no row of res become the choices for the extra
			// column.
			ArrayList alNewObgs = new ArrayList(aAllObgs.length);
			for ( int i = 0; i < aAllObgs.length; i++ )
			{
				GenSecObgObjectGroup obg = aAllObgs[i];
				int iObgId = obg.getId();
				boolean bContainsObg = false;
				for ( int j = 0; j < iNbObgs; j++ )
				{
					if ( aObgId[j] == iObgId )
					{
						bContainsObg = true;
					}
				}
				if ( ! bContainsObg )
				{
					logger.debug( "iObgId = " + iObgId );
					logger.debug( "default_obg_id = " + default_obg_id );
					alNewObgs.add(obg);
				}
			}
			int iNbNewObgs = alNewObgs.size();
			boolean bNewObgs = 0 != iNbNewObgs;
			logger.debug( "bNewObgs=" + bNewObgs );
			
			// One label column, one per res row, and one more only when there are groups to add.
			// For example, 3 rows and some new groups give 5 columns.
			int iNbCols = 1 + iNbObgs + ( ( bNewObgs )?1:0 );
			String[] row_2c = new String[2];
			String[] row = new String[iNbCols];
			String[] row1 = new String[iNbCols];
			String[] row2 = new String[2];
			String sDropDownACGs = "";
			if ( bNewObgs )
			{
				String[] selectTxts;
				String[] selectValues;
				// For a new role the drop-down lists only real groups and starts on the default
				// group. Otherwise a blank first entry carrying ID_DEFAULT_VALUE is selected.
				if (doit.equals("add_new_role") || doit.equals("new_role")) {
					selectTxts = new String[iNbNewObgs];
					selectValues = new String[iNbNewObgs];
					for ( int i = 0; i < iNbNewObgs; i++ )
					{
						GenSecObgObjectGroup obg = (GenSecObgObjectGroup) alNewObgs.get(i);
						selectTxts[i] = obg.getName();
						selectValues[i] = "" + obg.getId();
					}
				} else {
					selectTxts = new String[iNbNewObgs+1];
					selectValues = new String[iNbNewObgs+1];
					selectTxts[0] ="";
					selectValues[0] = "" + GenSecObgObjectGroupTable.ID_DEFAULT_VALUE;
					for ( int i = 0; i < iNbNewObgs; i++ )
					{
						GenSecObgObjectGroup obg = (GenSecObgObjectGroup) alNewObgs.get(i);
						selectTxts[i+1] = obg.getName();
						selectValues[i+1] = "" + obg.getId();
					}
				}
				String initialValue = ""+GenSecObgObjectGroupTable.ID_DEFAULT_VALUE;
				if (doit.equals("add_new_role") || doit.equals("new_role")) {
				  initialValue = "" + default_obg_id;
				}
				String sObgId = "new";
				sDropDownACGs = ctx.getMessage(ResourceList.CATALOG_INFO_ACCESS_CONTROL_GROUP_TXT).toString() + " " + UtilBean.dropDown(ctx, "new_obg",selectValues, selectTxts,initialValue, "");	
			}
			// Header cells per group: the escaped group name, with a localized tooltip naming
			// group and role.
			for ( int k = 0; k < iNbObgs; k++ )
			{
				row1[k+1] = "<map title=\"" + 
								(null==res[k][1] ? "" :
								StringUtils.escapeForHTML(ctx.getMessage( 
									ResourceList.SECURITY_INFO_PRIVILEGES_FOR_ACG_AND_ROLE,
									new Object[] { res[k][1], roleNameField } ).toString())) + 
								"\">" + StringUtils.escapeForHTML(String.valueOf(res[k][1])) + "</map>";
			}
			// The drop-down occupies the last column of the first table's header.
			if ( !sDropDownACGs.equals("") ) {
				row1[iNbCols - 1] = sDropDownACGs;
			}
			for ( int k = 0; k < iNbObgs; k++ )
			{
				if(k < 1){
					row2[k+1] = StringUtils.escapeForHTML(String.valueOf(res[k][1]));
				}
			}
			if ( !sDropDownACGs.equals("") ) {
				row2[1] = "";
			}
			ArrayList al_object_type_ids = ObjectTypeInfo.getObjectTypeIds();
			boolean bDefaultObt = false;
			String obtName="";
			for (int i=0; i<al_object_type_ids.size(); i++) {
				// The two-column row for the second table is reset at the start of every object
				// type.
				row2 = new String[2]; // start each object type with a cleared row
				int obt_id = ((Integer)al_object_type_ids.get(i)).intValue();
				// Admin and ObjectType object types are never listed.
				if (obt_id == ObjectTypeInfo.Admin  ||
					obt_id == ObjectTypeInfo.ObjectType)
					continue; //filter
				GenSecObtObjectType object_type = ObjectTypeInfo.getObjectType(obt_id);
				if (null != object_type ) {
					// Only "Y" or "y" sends the type to the second table; any other value sends it
					// to the first.
					if ( object_type.getDefaultObg().equals("Y") || object_type.getDefaultObg().equals("y") ) {
						bDefaultObt = true;
					}
					else {
						bDefaultObt = false;
					}
					obtName=object_type.getName();
					// Types whose names start with "PAGE_OBJ_" are skipped entirely.
					if(obtName.indexOf("PAGE_OBJ_")!=0){//do not show Pages OBJ
						
						String desc="";
						// The description is read before the name. If the name lookup throws,
						// obtName keeps the raw type name and desc falls back to the type's stored
						// description.
						try{
							String msgDesc = "OBJECT_TYPES_INFO_"+obtName.toUpperCase()+"_DESC";
							desc = ctx.getMessage(ResourceList.getId(msgDesc)).toString();

							String msgName = "OBJECT_TYPES_INFO_"+obtName.toUpperCase();   
							obtName = ctx.getMessage(ResourceList.getId(msgName)).toString();
						}
						catch(Exception e) {
							desc=object_type.getDesc();
						}
						// the description becomes the tooltip of the first column
						obtName = "<map title=\"" + (null==desc ? "" : desc) + "\">" +
											obtName + "</map>";
						if (bDefaultObt) {
							row2[0] = obtName;
						} else {
							row1[0] = obtName;
						}
						// The type at index 0 of the id list gets no Screen edit link pass.
						if ( i!=0 )
						{
							String msg ="";
							String sPrevAccess = "";
							for ( int k = 0; k < iNbObgs; k++ ) {
								int iObgId = -1;
								String obgName = "";
								String obgDesc = "";
								// Finds the name and description of the group behind column k;
								// these values are not used further in this loop.
								for ( int l = 0; l < aAllObgs.length; l++ )
								{
									GenSecObgObjectGroup obg = aAllObgs[l];
									iObgId = obg.getId();
									if ( iObgId == aObgId[k] ) {
										obgName = obg.getName();
										obgDesc = obg.getDescription();
									}
								}
								// Only the Screen type gets an "edit screens" link in its header.
								// Once set, msg stays in place for every later column.
								if ( obt_id == ObjectTypeInfo.Screen ) {
									String sObgId = res[k][0];
									int obgId = Checks.checkObjectGroupId( sObgId );
									String nextObgId ="-1";
									// Access strings of adjacent rows with the same group id are
									// concatenated and checked once, at the last of those rows.
									// For example, rows ("5","x"), ("5","y"), ("7","z") evaluate
									// "xy" for group 5 and "z" for group 7.
									String accessString = sPrevAccess + res[k][2];
									sPrevAccess = "";
									if( k < iNbObgs-1 ) {
										nextObgId = res[k+1][0];
										if ( sObgId.equals(nextObgId) ) {
										  sPrevAccess = accessString;
										  continue;
										}
									}
									
									boolean bHasPriv = ctx.getSecurityContext().hasAccessToObjectAction( accessString,ObjectActionInfo.Screen__view );
							
									// Carriage returns and line feeds are removed and HTML is
									// escaped, because these values are placed inside a JavaScript
									// call within a single-quoted onclick attribute.
									roleDescField = StringUtils.removeCarriageReturnsAndLineFeeds(roleDescField);
									roleDescField = StringUtils.escapeForHTML(roleDescField);
									String doitAttr = StringUtils.escapeForHTML(StringUtils.removeCarriageReturnsAndLineFeeds(doit));
									String roleNameAttr = StringUtils.escapeForHTML(StringUtils.removeCarriageReturnsAndLineFeeds(roleNameField));

									// The link passes the state of the default group's
									// Screen__view checkbox, read from chk_role_privileges_form,
									// to edit_screens.
									msg = "<u>" +
										  "<a href='' onclick='"+
										  "var view_all_screens = "+
										  "(document.chk_role_privileges_form." + getCheckBoxName("Screen__view", default_obg_id+"") + ".checked); "+
										  "edit_screens(\"" + doitAttr + "\", \""+roleIDField+"\", \""+roleNameAttr+"\", " + 
										  "\""+roleDescField+"\", view_all_screens); " + 
										  "return false;" + 
										  "'>"+
										  ctx.getMessage(ResourceList.ACG_INFO_ACG_EDIT_SCREENS).toString()+
										  "</a>" +
										  "</u>";
								}
								if ( ! msg.equals("") ) {
									if ( bDefaultObt ) {
										if ( k < 1 ) {
											row2[k+1] = msg;
										}
									} else {
										// The guard keeps the link inside the header array. In the
										// second table only column 1 exists.
										if ( k < row1.length-1 ) {
											row1[k+1] = msg;
										}
									}
								}
							}
						}
						if ( bDefaultObt ) {
						   table2.addHeader(row2);
						} else {
						   table1.addHeader(row1);
						}
						// One table row per object action of this type. Actions whose lookup
						// returns null are skipped.
						ArrayList al_object_action_ids = ObjectTypeInfo.getObjectActionsForObjectType(obt_id);
						boolean defaultExistsForRole = false;
						String dispName="";
						for (int j=0; j<al_object_action_ids.size(); j++) {
							int oac_id = ((Integer)al_object_action_ids.get(j)).intValue();
							GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction(oac_id);
							if ( null == object_action ) {
								continue;
							}
							String oac_name = object_action.getName();
							dispName = getDisplayNameForObjectAction(oac_name,ctx);
				
							// the first column holds the action's display name
							if ( bDefaultObt ) {
								row2[0]=dispName;
							} else {
								row1[0]=dispName;
							}
				            // one checkbox per object group for this action
							String sPrevAccess = "";
							// Same carry-over of access strings as in the header loop, so each
							// group gets one checkbox.
							for ( int k = 0; k < iNbObgs; k++ ) {
								String sObgId = res[k][0];
								int obgId = Checks.checkObjectGroupId( sObgId );
								String nextObgId ="-1";
								String accessString = sPrevAccess + res[k][2];
								sPrevAccess = "";
								if( k < iNbObgs-1 ) {
								  nextObgId = res[k+1][0];
								  if ( sObgId.equals(nextObgId) ) {
								    sPrevAccess = accessString;
								    continue;
								  }
								}
								// Privilege is tested against the merged access string of this
								// group's rows.
								boolean bHasPriv = ctx.getSecurityContext().hasAccessToObjectAction( accessString,oac_id );
								String sCbName = getCheckBoxName(oac_name, sObgId);
								// For default-group types, the checkbox reflects the role's own
								// privilege rather than the row's access string, and it is named
								// after the default group id.
								if ( bDefaultObt && k < 1 ) {
								
									bHasPriv = ctx.getSecurityContext().hasAccessToObjectActionForRole(roleIDField,oac_id );
									sCbName = getCheckBoxName(oac_name, default_obg_id+"");
									if ( editable ) {
										row2[k + 1] = "<input type=checkbox name=" + sCbName + (bHasPriv ? " checked" : "") + ">";
									} else {
										row2[k + 1] = "<input type=checkbox name=" + sCbName + (bHasPriv ? " checked" : "") + " disabled>";
									}
								} else {
									// Columns for types sent to the second table beyond column 1
									// are not written.
									if ( !bDefaultObt ) {
										if ( editable ) {
											row1[k + 1] = "<input type=checkbox name=" + sCbName + (bHasPriv ? " checked" : "") + ">";
										} else {
											row1[k + 1] = "<input type=checkbox name=" + sCbName + (bHasPriv ? " checked" : "") + " disabled>";
										}
									}
								}
				            }
							// Checkboxes named with the "new" group id pair with the new_obg
							// drop-down.
							if ( bNewObgs ) {
								String sCbName = getCheckBoxName(oac_name, "new");
								// A default-group type fills the extra column only when the role
								// has no groups, making it column 1 named after the default group.
								if (bDefaultObt && iNbCols < 3) {
									sCbName = getCheckBoxName(oac_name,""+ctx.getSecurityContext().getDefaultObjectGroupId());
									row2[iNbCols - 1] = "<input type=checkbox name=" + sCbName + ">";
								}
								else if ( !bDefaultObt ) {
									row1[iNbCols - 1] = "<input type=checkbox name=" + sCbName + ">";
								}
							}
							// After each row is added, the next action starts from an empty array
							// of the same width.
							if ( bDefaultObt ) {
								table2.addRow(row2);
								row2 = new String[2];
							} else {
								table1.addRow(row1);
								row1 = new String[iNbCols];
							}
						}
					}
	        	}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Always an empty string. The rendered rows exist only in the two tables passed in.
		return "";
	}
	/**
	 * Manual run: logs in, renders role 1 with group 1 into fresh tables, prints the returned
	 * string and exits.
	 */
	public static void main(String[] args)
	{
	   AustinContext ctx =new AustinContext();
	   ctx.getSecurityContext().validate("Admin","<password>", "examplecompany");
	   int subMenu=ResourceList.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP;
	   String doit="test";
	    TableBean table =new TableBean(null,ctx,subMenu,"Object Details",2,null,null,"");
		TableBean table1 =new TableBean(null,ctx,subMenu,"Object Details",2,null,null,"");
		TableBean table2 =new TableBean(null,ctx,subMenu,"Object Details",2,null,null,"");
		ObjectTypeActionsView otav= new ObjectTypeActionsView();
		// Same layout that getView expects: doit, role id, group id, first table, second table.
		Object[]  data = new Object[5];
		data[0]=doit;
		data[1]=new Integer(1);
		data[2]=new Integer(1);
		data[3]=table1;
		data[4]=table2;
	   try {
	   System.err.println(otav.getView(ctx,data));}
	catch (Exception e) {
		e.printStackTrace();
		}
	System.exit(0);
	}

}
