/*
 * Declares the contract every rendered widget follows: typed property access, listener
 * registration, path conversion, rendering, status, hierarchy and lifecycle. Properties are keyed
 * by IPropertyName and written through setProperty overloads, some of which take an
 * ISetPropertyFlag. Listeners registered for a whole widget or a single property are notified
 * through onchange with a modified path. A widget can turn that path back into a property name
 * with computeRelativePath. The nested classes give simple value holders for widget names,
 * property names and set flags.
 */
package com.ibm.ccd.rendering.interfaces;

import common.context.AustinContext;
import common.util.Configuration;
import common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Set;

public interface IWidget 
{
    //================================================
    // Constants
    //================================================

    public static interface IPropertyName
    {
        public String getName();
    }
    
    public static interface IWidgetName
    {
        public String getName();
        public String getType();
    }
    
    public static interface ISetPropertyFlag
    {
        /**
         * Returns the only state a flag holds; FORCE, AUTO and CANCEL below differ only in this
         * number.
         */
        public int value();
    }
    
    public static class WidgetName implements IWidgetName
    {
        //================================================
        // Constants
        //================================================

        /** Setting this to true will cause the long widget names to be used
         *  instead of the abbreviated ones.
         */
        private static final boolean USE_LONG_WIDGET_NAMES = StringUtils.checkString( 
            Configuration.getValue( "debug_use_long_widget_names" ), "false" ).equals( "true" );

        //================================================
        // Fields
        //================================================

        protected String m_sName;
        protected String m_sType;
        
        //================================================
        // Constructors
        //================================================
    
        public WidgetName( IWidgetName wn, String sSuffix )
        {
            // The suffix is appended with no separator, so a name "btn" with suffix "_2" gives
            // "btn_2". The long-or-abbreviated choice is inherited from the source name, and the
            // type is copied unchanged.
            m_sName = wn.getName() + sSuffix;
            m_sType = wn.getType();
        }
                
        public WidgetName( String sName, String sAbbrvName, String sType )
        {
            // USE_LONG_WIDGET_NAMES is fixed when the class loads, so a later configuration change
            // does not switch names already chosen or names created afterwards. The long name is
            // used only when the checked setting equals "true" exactly.
            m_sName = ( USE_LONG_WIDGET_NAMES ) ? sName : sAbbrvName;
            m_sType = sType;
        }
                
        //================================================
        // Public methods
        //================================================

        public String getName() { return m_sName; }
    
        public String getType() { return m_sType; }
    
        public String toString()
        {
            return m_sName;
        }
    }

    public static class PropertyName implements IPropertyName
    {
        //================================================
        // Fields
        //================================================

        protected String m_sName;
        
        //================================================
        // Constructors
        //================================================
    
        public PropertyName( IPropertyName pn, String sSuffix )
        {
            // Unlike WidgetName, which concatenates directly, the parent name and suffix are
            // joined through StringUtils.concatPath.
            m_sName = StringUtils.concatPath( pn.getName(), sSuffix );
        }
        
        public PropertyName( String sName )
        {
            m_sName = sName;
        }
        
        //================================================
        // Public methods
        //================================================
    
        public String getName()
        {
            return m_sName;
        }
    
        public String toString()
        {
            return m_sName;
        }
        
        public boolean equals( Object o )
        {
            // Another IPropertyName matches by name, and any other object is compared directly
            // against the name. So new PropertyName("clicked") equals the String "clicked", but
            // the String does not equal it back. A null-named instance equals only a null
            // argument, not another null-named PropertyName.
            return 
                ( m_sName != null && m_sName.equals( ( o instanceof IPropertyName ) ? ( (IPropertyName)o ).getName() : o ) ) ||
                ( o == null && m_sName == null );
        }
    }
    
    public static class SetPropertyFlag implements ISetPropertyFlag
    {
        public int value;
        
        public SetPropertyFlag( int v )
        {
            value = v;
        }
        
        public int value()
        {
            return value;
        }
    }

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static final String RENDER_FOR_TYPE_PREFIX = "/__renderForType/";
    
    /**
     * Shared flag instances carrying 2, 0 and -2; AbstractButtonWidget passes CANCEL when seeding
     * "clicked" and FORCE when copying it to the done property.
     */
    public static final ISetPropertyFlag FORCE = new IWidget.SetPropertyFlag( 2 ); 
    public static final ISetPropertyFlag AUTO = new IWidget.SetPropertyFlag( 0 ); 
    public static final ISetPropertyFlag CANCEL = new IWidget.SetPropertyFlag( -2 ); 
        
    //================================================
    // Public methods
    //================================================

    // Init
    public void init( AustinContext ctx, IRenderer renderer, String sPerspectiveName );
    
    // Properties
    public Set getPropertyNames();
    
    public Object getProperty( IPropertyName pn );
    public int getPropertyAsInt( IPropertyName pn );
    /**
     * The second argument is the value the caller supplies for use as a fallback.
     */
    public int getPropertyAsInt( IPropertyName pn, int defaultValue );
    public boolean getPropertyAsBoolean( IPropertyName pn );
    public String getPropertyAsString( IPropertyName pn );

    public void setProperty( IPropertyName pn, boolean b, ISetPropertyFlag f );
    public void setProperty( IPropertyName pn, int i, ISetPropertyFlag f );
    public void setProperty( IPropertyName pn, Object oValue, ISetPropertyFlag f );
    
    /**
     * Flagless forms of the three overloads above, for callers that pass no ISetPropertyFlag.
     */
    public void setProperty( IPropertyName pn, boolean b );
    public void setProperty( IPropertyName pn, int i );
    public void setProperty( IPropertyName pn, Object oValue );

    // Listeners
    public void removeListener( IWidget widget );
    
    public void removeListenerForProperty( IWidget widget, IPropertyName pn );

    public void addAsyncListener( IWidget widget );
    
    public void addAsyncListenerForProperty( IWidget widget, IPropertyName pn );
    
    public void addSyncListener( IWidget widget );
    
    public void addSyncListenerForProperty( IWidget widget, IPropertyName pn );

    /**
     * Receives the changed property as a path string rather than an IPropertyName.
     * AbstractButtonWidget, for example, converts it with computeRelativePath and compares the
     * result to PROPERTY_CLICKED.
     */
    public void onchange( String sModifiedPath );

    // Paths
    public String computeAbsolutePath( IPropertyName pn );
    
    public String computeAbsolutePath( String sPropertyName );
    
    public String computeAbsolutePath( IWidgetName wn );
    
    /**
     * Maps an absolute path back to a property name, so its result can be compared with
     * PropertyName.equals against known constants.
     */
    public IPropertyName computeRelativePath( String sPropertyPath );
    
    /**
     * Looks up a child by the same kind of name that computeAbsolutePath(IWidgetName) turns into a
     * path.
     */
    public IWidget getSubWidget( IWidgetName wn );
    
    // Rendering
    public void render( Writer out, IWidget requestingKid );
    
    /**
     * Separate from render so that output shared by all widgets of a type can be written apart
     * from per-instance markup. AbstractButtonWidget uses it only for script includes.
     */
    public void renderForType( Writer out );

    // Status
    public boolean hasFailed();
    
    public boolean isInvalidated();
    
    public void invalidate();

    // Hierarchy
    public void clearChildrenWidgets();

    public void addChildWidget( IWidget wChildWidget );

    /**
     * Returns a raw ArrayList, so callers must cast each element, typically to IWidget as added by
     * addChildWidget.
     */
    public ArrayList getChildrenWidgets();

    // Lifecyle
    public void freeWidget();

    // Getters
    public String getWidgetType();

    public String getWidgetPath();

    public IRenderer getRenderer();

    public IWidget getTopWidget();

    public String getSpanId();
}
