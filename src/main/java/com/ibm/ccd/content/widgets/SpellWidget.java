package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;

/**
 * Renders the "Spell" button and handles its click action.
 * The "Spell" button is shown and enabled only if the spell_check setting is true.
 */
public class SpellWidget extends WorkListActionWidget 
{
    public static final String copyright = 
        "Licensed Material - Property of Example Vendor "
        + ", 5724-I68. (C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved."  
        + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
        + " GSA ADP Schedule Contract with Example Vendor Inc.";

    private static Logger logger = 
        Logger.getLogger(SpellWidget.class.getName());

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    public static final IWidget.IPropertyName PROPERTY_COMMENT = new IWidget.PropertyName("comment");

    protected boolean m_bDebug = false;

	///////////////////////////////////////////////////////////////////////////
    // Widget names
    ///////////////////////////////////////////////////////////////////////////

    public static final IWidget.IWidgetName WIDGET_WSPELLBTN = new IWidget.WidgetName("wSpellBtn", "SPLBTN", "rendering/ImageButtonWidget");
	
    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     */
    public SpellWidget() 
    {
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    private ImageButtonWidget wSpellBtn;

    /**
     * Called to initialize a widget instance. This method is called
     * only after freeWidget has been called or if no initialized
     * instance of the widget exists. After freeWidget has been called,
     * _init can be called multiple times without freeWidget in between.
     * Note that this method must be overloaded by all widgets. The
     * implementation of this method must build all necessary children
     * widgets and set all children widgets' properties. All widgets in
     * the sub-tree must be built if the widget supports lazy loading.
     *
     * @exception Exception if any exception occurs internally
     */
    protected void _init() 
        throws Exception 
    {
        // The button and all of its properties are set up before super._init() runs, because
        // setWorkListActionWidget hands this button to the base class.
        wSpellBtn = (ImageButtonWidget) buildWidget(WIDGET_WSPELLBTN);
        wSpellBtn.setProperty(ImageButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPELL_CHECK_ATTRIBUTES).toString());
        wSpellBtn.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "T");
        wSpellBtn.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPELL_CHECK_ATTRIBUTES_ON_THIS_PAGE).toString());
        wSpellBtn.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
		wSpellBtn.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
		wSpellBtn.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
		wSpellBtn.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
		wSpellBtn.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
		// Clicks come back asynchronously through PROPERTY_CLICKED on this widget.
		wSpellBtn.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);    	
		setWorkListActionWidget(wSpellBtn);

		// Runs after setWorkListActionWidget, so the base class already has the button when it
		// initializes.
		super._init();
        
        // Any value other than exactly "true" both disables and hides the button. A null value
        // throws here instead.
        if(!Configuration.getValue("spell_check").equals("true"))
		{
			wSpellBtn.setProperty(IActionWidget.PROPERTY_ENABLED, false);
			wSpellBtn.setProperty(IActionWidget.PROPERTY_VISIBLE, false);
		}

        // Alternate submit calls submitForm with the button's access key.
		wSpellBtn.setProperty(IActionWidget.PROPERTY_SUBMIT_ALTERNATE, "submitForm" + 
				"(\"" + wSpellBtn.getProperty(IActionWidget.PROPERTY_ACCESSKEY) + "\");");

	}

	/**
	 * An empty alert message is returned, so an invalid work list produces no warning text for
	 * this button.
	 */
	protected String buildAlertMsgForInvalidWorkList( ) throws Exception
	{
		return "";
	}
    
	protected String buildConfirmMsg() throws Exception
	{
		// A null confirm message is returned, meaning the button asks for no confirmation.
		return null;
	}
	
	protected void applyAction() throws Exception
	{
		// Clicking the button changes no data here.
		return;
	}
}
