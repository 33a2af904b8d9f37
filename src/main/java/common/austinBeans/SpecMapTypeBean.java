package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.error.Assertion;
import common.error.AustinException;
import common.locale.AvailableBeanTypes;

/**
 * Encapsulates information that uniquely identifies a spec map:
 * <li>The type of spec map used to store links:
 *              <li> a link between a spec and a catalogs.
 *              <li> a link between a file spec and pk spec.
 *              <li> a link between a catalog of one spec to a catalog of another spec.
 *              <li> a link between a catalog and a market spec.
 *              <li> a link between a pk spec and a market spec
 */
public class SpecMapTypeBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
	/** CVS header. */
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/SpecMapTypeBean.java#1 $";
	/** CVS tag name. */
	private final static String cvsTagName = "$Name:  $";
    public String specMapTypeName;
    public SpecBean oneSpec;
    public CatalogBean oneCatalog;
    public SpecBean twoSpec;
    public CatalogBean twoCatalog;

    /** selected_spec_map_type. */
	public SpecMapTypeBean( AustinContext ctx, 
                    SpecBean one, SpecBean two, CatalogBean three, CatalogBean four )
    throws AustinException {
        oneSpec = one;
        twoSpec = two;
        oneCatalog = three;
        twoCatalog = four;
        // setName fills the wrapped beans from the session, so the spec and catalog beans passed
        // in must not be null.
        this.setName( ctx, common.enum_.gen.SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db );
	}
	

    private final static String type = AvailableBeanTypes.TYPE_SPEC_MAP_TYPE;
    
    
    /**  The type of bean.
     *  @see INamed#getType()
     */
    public String getType() {
        return this.type;
    }

    /**
     *  @see INamed#getName()
     */
    public String getName() {
        return this.specMapTypeName ;
    }


    
    /** Set the name of the spec map type.
     */
	public void setName( AustinContext ctx, String spec_map_type ) throws AustinException {
	    common.enum_.gen.SpecMapType type =
          common.enum_.gen.SpecMapType.getEnumFromDbName(spec_map_type);
        // Only these five map types are accepted; any other database name fails the assertion
        // before any field changes.
        Assertion.failIfNot( common.enum_.gen.SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM == type || 
                             common.enum_.gen.SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM == type || 
	                         common.enum_.gen.SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM == type || 
	                         common.enum_.gen.SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM == type || 
	                         common.enum_.gen.SpecMapType.CATALOG_CATALOG_MAP_ENUM == type,
                           "Bad spec map type encountered" );
	    
	    // The name is stored before the beans are filled, so it stays set even if a session lookup
	    // below throws.
	    this.specMapTypeName = spec_map_type ;
	    
	    // Fill the wrapped specs and catalogs from the session, depending on the map type.
	    if ( specMapTypeName.equals
            		 (common.enum_.gen.SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db) )
	    { this.oneSpec.setBean( common.util.SessionBeanBasket.getFileSpec(ctx).getBean() );
	      // A file-to-key spec map links the session file spec (one) to the session pk spec (two).
	      this.twoSpec.setBean( common.util.SessionBeanBasket.getPkSpec(ctx).getBean() );
	    }
	    else if ( specMapTypeName.equals
	            		 (common.enum_.gen.SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db ) )
        { this.oneSpec.setBean( common.util.SessionBeanBasket.getFileSpec (ctx).getBean() );
          // A file-spec-to-catalog map puts the session file spec in one and the session catalog
          // in two.
          this.twoCatalog.setBean( common.util.SessionBeanBasket.getCtg (ctx).getBean() );
        }
        else if ( specMapTypeName.equals
                		 (common.enum_.gen.SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db ))
        { this.oneCatalog.setBean( common.util.SessionBeanBasket.getCtg (ctx).getBean() );
          // A catalog-to-market map puts the session catalog in one and the session market spec in
          // two.
          this.twoSpec.setBean( common.util.SessionBeanBasket.getMktSpec (ctx).getBean() );
        }
        else if ( specMapTypeName.equals
        		( common.enum_.gen.SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db ))
        { this.oneSpec.setBean( common.util.SessionBeanBasket.getPkSpec(ctx).getBean() );
          // A spec-to-market-spec map puts the session pk spec in one and the session market spec
          // in two.
          this.twoSpec.setBean( common.util.SessionBeanBasket.getMktSpec (ctx).getBean() );
        }
        else if ( specMapTypeName.equals
        		( common.enum_.gen.SpecMapType.CATALOG_CATALOG_MAP_ENUM.db ))
        { this.oneCatalog.setBean( common.util.SessionBeanBasket.getCtg (ctx).getBean() );
          this.twoCatalog.setBean( common.util.SessionBeanBasket.getCtg (ctx).getBean() );
        }
	}
}
