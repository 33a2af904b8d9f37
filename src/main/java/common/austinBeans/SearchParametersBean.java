package common.austinBeans;

import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.SearchTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.util.Checks;

/** The SearchParameterBean represents search parameters that are saved to a 
 *  doc db, and represents the search parameter types that can be used.
 * 
 */
public class SearchParametersBean extends DocBean
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
	/** CVS header. */
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/austinBeans/SearchParametersBean.java#1 $";
	/** CVS tag name. */
	private final static String cvsTagName = "$Name$";
	
	protected AustinContext ctx;
	protected SearchBean sb;
	protected CatalogBean ctg;


	/********************************************************************************
	 * Creating or getting from backing store.
	 *******************************************************************************/
	
	public SearchParametersBean(AustinContext ctx, SearchBean sb, CatalogBean ctg) throws AustinException {		
	    this.ctx = ctx;
        setSearchBean(sb);
	    setCatalogBean(ctg);
		// The search bean must already be set here, because getSearchType reads it. The search
		// type indexes getDbNames directly, so a value outside that array throws.
		setType(common.enum_.gen.SearchTypeEnum.getDbNames()[getSearchType()]); 	//todo, set this, or pass it in?
        // init reads the catalog bean, so setCatalogBean must run before this call.
        init();
	}
	    
	
	
	/********************************************************************************
	 * Get, Set 
	 ********************************************************************************/
	public SearchBean getSearchBean() {
		return sb;
	}

	public void setSearchBean(SearchBean sb) {
		this.sb = sb;
	}

	public CatalogBean getCatalogBean() {
		return ctg;
	}

	public void setCatalogBean(CatalogBean ctg) {
		this.ctg = ctg;
	}

	public String getType() { 
		return common.enum_.gen.SearchTypeEnum.getDbNames()[getSearchType()];
	}

	/** Get search type, from the SearchBean member. */
	public int getSearchType() {
	    return getSearchBean().getSearchType();
	}


	/** Get the directory to which this bean is saved, depending on the
	 *  search type (basic/advanced/aggregate). */
	public String  getDir()
	{   String dir = "";
	    // The mapping is BASIC_SEARCH to basic, ADVANCED_SEARCH to advanced and AGGREGATE_SEARCH to aggregate. Every other value,
	    // including the default INVALID_SEARCH_TYPE from SearchBean, also maps to basic.
	    int st = this.getSearchType();
	    switch ( st )
	    { case SearchTypeEnum.BASIC_SEARCH :
			    dir =  common.enum_.gen.DirectoriesEnum.BASIC_SEARCH_PARAMETERS_DIR_ENUM.str;
			    break;
		case SearchTypeEnum.ADVANCED_SEARCH :
			    dir = common.enum_.gen.DirectoriesEnum.ADVANCED_SEARCH_PARAMETERS_DIR_ENUM.str;
			    break;
		case SearchTypeEnum.AGGREGATE_SEARCH :
			    dir = common.enum_.gen.DirectoriesEnum.AGGREGATE_SEARCH_PARAMETERS_DIR_ENUM.str;
			    break;
		default : dir = common.enum_.gen.DirectoriesEnum.BASIC_SEARCH_PARAMETERS_DIR_ENUM.str;
	    }
	    return dir;
	}


	/** Initialize state. */
	public void init() throws AustinException
	{ 
	    this.setContent("");
	    // This needs a catalog bean that is not null and wraps an object, or init fails. The
	    // catalog id is stored as a string attribute.
	    this.setCatalogId ( this.getCatalogBean().getBean().getId() );

	}
    

	/**
	 * The ctx argument is ignored; the content goes straight to the DocBean setter.
	 */
	public void setContent( AustinContext ctx, String sContent ) throws AustinException
	{ 
    super.setContent( sContent );
	}

	
	/** Save this bean to the doc db. */
	public void toDB(AustinContext ctx) throws AustinException{
	   super.toDB(ctx);
	}

	/** Initialize this bean from backing store. */
	public void fromDb(AustinContext ctx) throws AustinException
	{   super.fromDb(ctx);
	}


	/** Get all the doc paths. */    
	public String[] getSearchParametersPaths (AustinContext ctx)
	throws AustinException
	{   return ctx.getDocStoreMgr().getSubTree( this.getDir() );
	}


	/** Get all the doc paths with certain attributes. */
	public String[] getSearchParametersWithAttributes
	( AustinContext ctx, String[] asAttrNames, String[] asAttrValues)
	throws AustinException
	{
		// The search is limited to the directory chosen by the search type. Both attribute arrays
		// are passed on as given.
		return ctx.getDocStoreMgr().getDocsWithAttributes( this.getDir(), asAttrNames, asAttrValues );
	}
	
	
	/** Set the id of the input spec (the spec used to drive the orginal user  input).
	 *  This is a convenience method; it just sets an attribute.
	 */
	public void setInputSpecId(AustinContext ctx, int sSearchParametersInputSpecId)
    throws AustinException { 
	    // The id is stored before the spec is looked up, so it is recorded even when no spec has
	    // that id.
	    this.setAttribute
	    ( common.enum_.gen.DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM.db,
	            Integer.toString(sSearchParametersInputSpecId) );

	    ISpec spec = null ;
	    spec = ctx.getCatalogMgr().getSpecById( sSearchParametersInputSpecId );
	        
	    // When no spec has that id, the stored name is the localized "none" message instead of a
	    // null.
	    String sSearchParametersInputSpecName = ( null == spec ) ?
                ( ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE).toString() ) :
                    ( spec.getName() );
	       
	    // The name is stored next to the id so it can be shown later without another spec lookup.
	    this.setAttribute( common.enum_.gen.DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM.db, 
	                                                    	sSearchParametersInputSpecName );
	}


	/** Get the id of the input spec (the spec used to drive the orginal user  input).
	 *  This is a convenience method; it just gets an attribute.
	 */
	public String getInputSpecId()
	{ return this.getAttribute
         	         (( common.enum_.gen.DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM.db),
    	      "" + Checks.SPEC_ID_DEFAULT_VALUE);
	}

	
	/** Does the user need to input parameters for this search ? */
	public boolean needInputParameters() 	 
    { return Checks.isSpecIdValid ( this.getInputSpecId() );
    }
		

	
	/** Get the name of the input spec (the spec used to drive the orginal user  input).
	 *  This is a convenience method; it just gets an attribute.
	 */
	public String getInputSpecName()
	{ return this.getAttribute
         	(( common.enum_.gen.DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM.db),
    	     ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE).toString());
	}

	
	
	/** Get the catalog (i.e. spec) ID.
	 */
	public int getCatalogId()
	{ return Checks.checkCatalogId
         	( this.getAttribute(( DocAttrsEnum.CATALOG_ID_ENUM.db),
                             Checks.CATALOG_ID_DEFAULT_VALUE + ""));
	}


	/** Set the catalog (i.e. spec) ID.
	 */
	public void setCatalogId( int ctgId )
	throws AustinException
	{ this.setAttribute( ( DocAttrsEnum.CATALOG_ID_ENUM.db),
	        ctgId + "");
	}

	
	
	/** Get the i'th search parameter. Each search parameter is associated with
	 *  name and value of a row in a spec. */
	public CategorySpecAttrib getSearchParameter( int i )
	{   return CategorySpecAttrib.unflatten
               	  ( this.getAttribute( i + "", null ));
	}

	
	/** Set the i'th search parameter. Each search parameter is associated with
	 *  name and value of a row in a spec. */
	public void setSearchParameter( int i, CategorySpecAttrib csa )
	throws AustinException
	{ if (null != csa) 
		{ this.setAttribute( i + "", csa.flatten() );
        }
	}

	
	/** Get the number of search parameters. */
	public int getNumberOfSearchParameters()
	{ int nSearchParams = 
          Integer.parseInt( this.getAttribute
        		    (common.enum_.gen.DocAttrsEnum.ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS_ENUM.db,
                            "-1" ));
	 // Returns -1 when the count attribute was never set. A value that is not numeric makes
	 // parseInt throw NumberFormatException.
	 return nSearchParams;	    
	}

	
	/** Set the number of search parameters. */
	public void setNumberOfSearchParameters( int i )
	{ this.setAttribute
              ( common.enum_.gen.DocAttrsEnum.ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS_ENUM.db,
              i + "");
	}
	
		
	/** For debugging. */
	public String toString()
	{ StringBuffer buf = new StringBuffer();
	  // This output is for debugging only; it shows the search type and the catalog id read back
	  // from the attributes.
	  buf.append( "SearchParametersBean [\n");
	  buf.append( "super:\n");
	  buf.append( super.toString() );
	  buf.append( "this:\n");
	  buf.append( "m_nSearchType: " + this.getSearchType() + "\n" );
	  buf.append( "_ctgid: " + this.getCatalogId() + "\n" );
	  buf.append( "]" );
	  return buf.toString();
	}
}
