package com.ibm.ccd.element.validators;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int1DProcessor;
import common.db.Int2DProcessor;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.DbTypeEnum;
import common.enum_.gen.NodeValidationErrEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.DelimitedStringTools;
import common.util.SQLCommonConst;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 *  Validates uniqueness by searching for
 *  entries in the same container and version with
 *  the same values in unique or primary key nodes.
 *  <p>
 *  For categories the path attribute is additionally
 *  checked to be unique among the children of the
 *  category's parents.
 */
public class UniqueDataValidator
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 0000-X00. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp." ;

    // Logger for this class
    private static Logger logger = Logger.getLogger( UniqueDataValidator.class.getName() );

	//Data members
	AustinContext m_ctx ;
	IEntry        m_entry ;
	IContainer    m_container ;
	List          m_errs = null ;

	/**
	 * UniqueDataValidator constructor
	 * @param ctx
	 * @param entry
	 */
	public UniqueDataValidator( AustinContext ctx, IEntry entry )
	{
		m_ctx = ctx ;
		m_entry = entry ;
		// The container is read once here; both unique-key queries use its id and version id.
		m_container = entry.getContainer() ;
		m_errs = null;
	}

	/**
		 * method called at validate time to run database query
		 * and detect if duplicate data exists in the database
		 * 
		 * @param errs list the validation errors are added to
		 * @return true if no duplicates were found in the unique nodes
		 */
		public boolean isValid( List errs )
	{

		// Kept so getUniqueKeysQueryString can add number-format errors to the same list.
		m_errs = errs;		
		try
		{
			boolean valid = true ;
			int entryId = m_entry.getId() ;
			int[][] entryNodeIds = null ;
			
			// Items use the item query. Categories also get the path check, and any other entry
			// type goes to the category query.
			if ( m_entry instanceof IItem )
			   entryNodeIds = getByUniqueKeysVersionItem() ;
			else if ( m_entry instanceof ICategory )
			{
			   // Check whether the category's Path attribute is unique to its parent
			   ICategory category = (ICategory)m_entry ;
			   INode pathNode = category.getCategoryTree().getPathAttribute() ;
			   AttrValue pathValue = category.getAttributeValue(pathNode.getId(), 0);
			   // A category with no path value skips the path check but still has its unique keys
			   // checked.
			   if ( pathValue != null )
			   {
			      DbTypeEnum pkNodeType = AttrValue.getDbTypeFor( pathNode.getAttrType() );
			      // VARCHAR2 is the db type of string values
			      boolean pathNodeIsString = (pkNodeType.num == DbTypeEnum.VARCHAR2);
			      StringBuffer query = new StringBuffer();
			      query.append("\n SELECT count(1)");
	              query.append(("\n      FROM tctg_cab_category_attributes"));
	              if ( pathNodeIsString )
	              {
				      // Single quotes are doubled to keep the value inside the SQL literal, e.g.
				      // a'b becomes a''b.
				      query.append(new StringBuffer().append(("\n WHERE cab_value_string = '")).append(String.valueOf(pathValue.toString()).replace("'", "''")).append(("' ")).toString());
	              }
                  else
                  {
                     String numericValue;
                     try
                     {
                        // Normalises the number for the numeric column, e.g. " 1.5E3 " becomes
                        // 1500. A non-number is reported as a uniqueness error and no query runs.
                        numericValue = new BigDecimal( pathValue.toString().trim() ).toPlainString();
                     }
                     catch ( NumberFormatException nfe )
                     {
                        errs.add(new ValidationError( m_ctx, m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_ERROR_VALIDATING_UNIQUENESS).toString( new Object[]{ nfe.getMessage() } )));
                        return false ;
                     }
			         query.append(new StringBuffer().append("\n where cab_value_numeric = ").append(numericValue).append(" ").toString());
                  }
			         query.append(new StringBuffer().append("\n and cab_node_id = ").append(pathNode.getId()).append(" ").toString());
              	  query.append(("\n       AND EXISTS"));
              	  query.append(("\n           ( SELECT 1"));
              	  query.append(("\n               FROM tctg_chi_category_hierarchy"));
              	  query.append(("\n              WHERE chi_version_id <= 999999999"));
              	  query.append(("\n                AND chi_next_version_id >= 999999999"));
              	  query.append(("\n                AND chi_child_id = tctg_cab_category_attributes.cab_category_id"));
              	  List parentIds = category.getParentIds() ;
              	  // With no parent ids the hierarchy subquery is not limited by parent.
              	  if ( parentIds.size() > 0 )
              	  {
                     String chi_parent_q = DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in",parentIds,false,false);
                     query.append(new StringBuffer().append(("\n                AND ")).append(chi_parent_q).toString());
              	  }  
			      // Excludes this category itself, so its own stored path value is not counted as
			      // a duplicate.
			      query.append(new StringBuffer().append(("\n                AND chi_child_id != ")).append(category.getId()).append(")").toString());
			      IQuery q = m_ctx.getDBContext().newQuery( query.toString() );
			      int[] matches = (int[])q.execute( Int1DProcessor.inst() );
			      // count(1) yields one row, and any count above zero means another matching child
			      // has the same path.
			      if ( (matches.length > 0) && ( matches[0] > 0) )
			      {
			         errs.add(new ValidationError( m_ctx, NodeValidationErrEnum.UNIQUENESS_ENUM, category.getMasterNode().getEntryNode(category.getCategoryTree().getPathAttribute().getPath() )));	
			         valid = false ;
			      }
			   }
			   entryNodeIds = getByUniqueKeysVersionCategory() ;
			}
			else
			   entryNodeIds = getByUniqueKeysVersionCategory() ;
			   
			// With no unique-key rows the result is whatever the path check decided.
			if( null == entryNodeIds || entryNodeIds.length == 0 )
				return valid ;
			
			int size = entryNodeIds.length;
			for ( int i=0; i<size; i++ )
			{
				// Each row holds an entry id and the id of the node whose value matched.
				int itm_id = entryNodeIds[i][0] ;
				int node_id = entryNodeIds[i][1] ;
				// If returned item has different id, set notification
				// for validation error particulars
				if ( itm_id != entryId )
				{
				   INode node = m_entry.getNode( node_id ) ;
				   errs.add(new ValidationError( m_ctx, NodeValidationErrEnum.UNIQUENESS_ENUM, m_entry.getMasterNode().getEntryNode( node.getPath() ) ));
				   valid = false ;
				}
			}
			
			return valid ;
		}
		catch( AustinException e )
		{
			// Any AustinException, including a failed query, becomes a single general error and a
			// false result.
			errs.add(new ValidationError( m_ctx, m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_ERROR_VALIDATING_UNIQUENESS).toString( new Object[]{ e.getMessage() } )));
			return false ;
		}
	}
	
	// run a query to determine if record(s) already exists for some item-id, node_value
	// pairs in this container version.
	private int[][] getByUniqueKeysVersionItem() throws AustinException
	{
		StringBuffer uniqueKeys = getUniqueKeysQueryString( "ita", SessionBeanEnum.CTG_ENUM );
		String uniqueKeyQuery = SQLCommonConst.getUnqKeysQueryStrItem( m_container.getId(), m_container.getVersionId(), uniqueKeys.toString() );
		IQuery query = m_ctx.getDBContext().newQuery( uniqueKeyQuery );
		int[][] item_node_ids = (int[][])query.execute( Int2DProcessor.inst() );
		return item_node_ids ;
	}

	// run a query to determine if record(s) already exists for some category, node_value
	// pairs in this container version.
	private int[][] getByUniqueKeysVersionCategory() throws AustinException
	{
		StringBuffer uniqueKeys = getUniqueKeysQueryString( "cab", SessionBeanEnum.CATTREE_ENUM );
		String uniqueKeyQuery = SQLCommonConst.getUnqKeysQueryStrCategory( m_container.getId(), m_container.getVersionId(), uniqueKeys.toString() );
		IQuery query = m_ctx.getDBContext().newQuery( uniqueKeyQuery );
		int[][] item_node_ids = (int[][])query.execute( Int2DProcessor.inst() );
		return item_node_ids ;
	}

	/**
	 * query string builder
	 * 
	 * @param attributeTableSyn - it is item attibute synonym or category attribute synonym.
	 * @param containerType( item or category )
	 * @return StringBuffer containing the sql criteria matching
	 * the values of the unique nodes
	 */
	private StringBuffer getUniqueKeysQueryString( String attributeTableSyn, SessionBeanEnum containerType ) throws AustinException
	{
		StringBuffer sb = new StringBuffer();

		// loop through local nodes and add query for entryNodes marked as
		// uniqueness required:

		ArrayList uniqueNodes = new ArrayList() ;
		// Collects only the leaf nodes that are flagged unique or primary key.
		_uniqueNodes( m_entry.getMasterNode(), uniqueNodes );
		int numAdded = 0 ;		
		
		for( int i=0; i<uniqueNodes.size(); i++ )
		{
			EntryNode itemnode = (EntryNode)uniqueNodes.get(i);
			if( null == itemnode )
				continue ;
			
			INode node = itemnode.getNode();
			BasicTypeEnum type = node.getAttrType();
			
			if( null != type )
			{
			    DbTypeEnum db = AttrValue.getDbTypeFor( type );
			    AttrValue value = itemnode.getValue();
			    String val = "";
			    
                try
                {
                    // Numbers and integers whose conversion failed are re-read through the locale
                    // context. Other failed types keep an empty val.
                    if ( value != null && value.didTypeConversionFail() )
                    {
                        // We assume that type conversion failed because the value was localized						
                        if( type == BasicTypeEnum.CURRENCY_ENUM || type == BasicTypeEnum.NUMBER_ENUM )
                            val = m_ctx.getLocaleContext().getLocalizedValue( value.toString() );
                        else if ( type == BasicTypeEnum.INTEGER_ENUM )
                            val = m_ctx.getLocaleContext().getIntFromLocaizedValue( value.toString() );
                    }
                    else if ( value != null )
                        val = value.toString();
                }
                catch ( NumberFormatException nfe )
                {
                    String errMsg = m_ctx.getMessage( ResourceList.ITEM_INFO_ERROR_NUMERIC_FORMAT, new Object[] { value } );
		            logger.error( errMsg, nfe );
	                // The error is logged in every case, but only added when isValid was given a
	                // non-null list. val keeps its earlier value and the pair is still built.
	                if ( m_errs != null )
	                {
	                    m_errs.add(new ValidationError( m_ctx, null , itemnode, errMsg ));
	                }
                }
                
			    // Only NUMBER values are expanded out of exponent form, e.g. 1.2E5 becomes 120000.
			    int indexOfExponent = val.indexOf('E');
			    
			    if ( indexOfExponent >= 0 && type == BasicTypeEnum.NUMBER_ENUM )
			        val = new BigDecimal( val.trim() ).toPlainString();
			    
			    // Add node-value pair to sql criteria query string
			    if( node.isPrimaryKey() || (null != db && null != value && !value.isNull()) )
		           sb.append( new StringBuffer().append( 
					(( numAdded++ == 0 ) ? "   " : "\n OR")).append( " ( " ).append(
					AttrValue.getColumnNameForType( containerType, db, false) ).append( " = " ).append(
					AttrValue.stringToColumnExact( db, val ) ).append( " AND " ).append(
					attributeTableSyn ).append( "_node_id = " ).append( node.getId() ).append( " ) ").toString() );
			}
		}

		return sb;
	}

	/**
	 * helper function for recursively traversing the uniqueness nodes
	 * @param entryNode
	 * @param uniqueNodes
	 * @throws AustinException 
	 */
	private void _uniqueNodes( EntryNode entryNode, List uniqueNodes ) throws AustinException
	{
		ArrayList children = entryNode.getChildren();
		if( children == null || children.size() == 0 )
		{
			// Only leaves are tested, so a flag on a node that has children is not checked.
			if ( entryNode.getNode().isUnique() || entryNode.getNode().isPrimaryKey() )
				uniqueNodes.add( entryNode );
		}
		else
		{
			int size = children.size();
			for( int i=0; i<size; i++ )
				_uniqueNodes( (EntryNode)children.get(i), uniqueNodes );
		}
	}
}
