/*
 * Gives a widget its behaviour from a script chosen by its widget type: a type of the form
 * "script:<path>" names the script to load. _init loads the script and fills one context map with
 * the logger, renderer, this widget and its top widget, and that same map is passed to every
 * script call afterwards. Each later hook runs the script function of the matching name only if
 * the script defines it. m_script is assigned only in _init, so the other hooks need _init to have
 * run first.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IWidget;

import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.operation.ConstantObjectOperation;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class ScriptedWidget extends AbstractWidget {
	public final static String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software "+
    "2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Acme Software";
	private static Logger logger = Logger.getLogger(ScriptedWidget.class.getName());
	
	// Prefix type for scripted widgets
	private final static String PREFIX_TYPE = "script:";
	// Names of the script functions the widget can call
	private final static String INIT_FUNCTION_NAME = "init"; 
	private final static String ONCHANGE_FUNCTION_NAME = "onchange";
	private final static String SETPROPERTY_FUNCTION_NAME = "setProperty";
	private final static String RENDER_FUNCTION_NAME = "render";
	private final static String RENDERFORTYPE_FUNCTION_NAME = "renderForType";
   
	//  Script path 
	protected String m_sScriptPath = null;
	// Script 
	protected Script m_script;
	// Invocation context
	protected HashMap m_hmContext = new HashMap();

	/**
	 * Constructor
	 */
	public ScriptedWidget(String sType) {
		// The type is kept because _init derives the script path from it.
		setWidgetType(sType);
	}

	/**
	 * Init actions for scripted widget
	 */
	protected void _init() throws Exception {
		// Load script
		m_script = ScriptUtils.getScript(m_ctx,getScriptPathFromType(getWidgetType()));

		// Create invocation context
		m_hmContext.put(ScriptContextEnum.LOGGER_ENUM.db,logger);
		m_hmContext.put(ScriptContextEnum.RENDERER_ENUM.db,m_rend);
		m_hmContext.put(ScriptContextEnum.THIS_ENUM.db,this);
		// Gives the script a handle on the root of the widget tree as well as this widget.
		m_hmContext.put(ScriptContextEnum.TOP_ENUM.db,this.getTopWidget());
		
		// Call init method if it exists
		if(m_script.hasFunction(INIT_FUNCTION_NAME)) {
			m_script.runFunction(m_ctx,m_hmContext,INIT_FUNCTION_NAME,new ArrayList());
		}
	}
	/**
	 * OnChange actions for scripted widget
	 */
	protected void _onchange(String sModifiedPath) throws Exception {
		ArrayList args = new ArrayList();
		// The onchange function receives the modified path as its single argument.
		args.add(new ConstantObjectOperation(sModifiedPath));
		if(m_script.hasFunction(ONCHANGE_FUNCTION_NAME)) {
			m_script.runFunction(m_ctx,m_hmContext,ONCHANGE_FUNCTION_NAME,args);
		}
	}

	/**
	 * Handle setProperty request for scripted widget
	 */
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
		ArrayList args = new ArrayList();
		args.add(new ConstantObjectOperation(pn.getName()));
		args.add(new ConstantObjectOperation(oValue));
		// The flag goes in as a boxed int, after the property name and value, so the script
		// function sees its parameters in the order name, value, flag.
		args.add(new ConstantObjectOperation(new Integer(f.value())));
		if(m_script.hasFunction(SETPROPERTY_FUNCTION_NAME)) {
			m_script.runFunction(m_ctx,m_hmContext,SETPROPERTY_FUNCTION_NAME,args);
		}
	}

	/**
	 * Render actions for scripted widget
	 */
	protected void _render(Writer out) throws Exception {
		// The writer sits in the shared context only for this call, so the script can reach it as
		// a context entry rather than as an argument.
		m_hmContext.put(ScriptContextEnum.OUT_ENUM.db,out);
		if(m_script.hasFunction(RENDER_FUNCTION_NAME)) {
			m_script.runFunction(m_ctx,m_hmContext,RENDER_FUNCTION_NAME,new ArrayList());
		}
		// Free writer
		m_hmContext.put(ScriptContextEnum.OUT_ENUM.db,null);
	}
	
	/**
	 * RenderForType actions for scripted widget
	 */
	protected void _renderForType(Writer out) throws Exception {
		m_hmContext.put(ScriptContextEnum.OUT_ENUM.db,out);
		if(m_script.hasFunction(RENDERFORTYPE_FUNCTION_NAME)) {
			m_script.runFunction(m_ctx,m_hmContext,RENDERFORTYPE_FUNCTION_NAME,new ArrayList());
		}
		// If the script function throws, this line is not reached and the writer stays in the
		// context until the next render call replaces it.
		m_hmContext.put(ScriptContextEnum.OUT_ENUM.db,null);
	}

	/**
	 * Return script path from widget type
	 */
	private String getScriptPathFromType(String sType) throws AustinException {
		// The prefix must sit at index 0. For example, "script:a/b" yields "a/b", while
		// "myscript:x" finds the prefix at index 2 and throws.
		if(sType.indexOf(PREFIX_TYPE) == 0) {
			return sType.substring(PREFIX_TYPE.length());
		}
		else {
			throw new AustinException("Not a scripted widget: "+sType);
		}
	}

}
