/*
 * Provides the shared behaviour of widgets that live in a tree addressed by slash-separated paths
 * and render HTML to a Writer. init stores the context, renderer and path, then calls the _init
 * hook; init, onchange, renderForType, render and setProperty each wrap a subclass hook and catch
 * any Throwable, recording it so later calls short-circuit and render outputs an error table
 * instead. Properties sit in one name-keyed map; setProperty stores a value, then on change or
 * FORCE runs _setProperty, notifies sync listeners through the renderer's widgets manager and
 * follows pull and push links to copy values between widgets. init must run first, since almost
 * every other method reads m_ctx or m_rend.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Configuration;
import common.util.StringUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This abstract class implements some default
 * methods that are common to all widgets.
 *
 */
public abstract class AbstractWidget implements IWidget
{
	public static final String copyright = "Licensed Material - Property of ExampleSoft , 5724-I68. (C) Copyright ExampleSoft Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Ltd."; //$NON-NLS-1$
	
	private static final boolean B_DEBUG = false;
	/**
	 * Read once at class load: the configured depth is parsed with -1 as the fallback, and
	 * profiling is on only at depth 5 or more; it gates the perf-log brackets in render only.
	 */
	private static final boolean COLLECT_PROFILING_INFO = StringUtils.checkInt(Configuration.getValue("profiling_info_collection_depth"), -1) >= 5; //$NON-NLS-1$
	private static Logger logger = Logger.getLogger(AbstractWidget.class.getName());

	/**
	 * Set together with m_tFailure by recordFailure and never cleared in this class, so a failed
	 * widget stays failed for the rest of its life.
	 */
	protected boolean m_bFailed = false;
	protected Throwable m_tFailure = null;

	public void finalize() {}

	/**
	 * The context the widget was initialized with.
	 */
	protected AustinContext m_ctx = null;
	/**
	 * Gives access to the widgets manager used for listeners, sub-widget lookup, creation and
	 * deletion.
	 */
	protected IRenderer m_rend = null;
	/**
	 * The path of the widget in the widgets tree.
	 */
	protected String m_sWidgetPath = null;
	/**
	 * The type of the widget. A lot of widgets
	 * rendering code depend on this to know how
	 * to render the widgets.
	 */
	protected String m_sWidgetType = null;
	/**
	 * The description of the widget.
	 */
	protected String m_sWidgetDesc = null;
	/**
	 * The properties of the widget. Properties
	 * are widget-specific and thus defined in
	 * derivative classes. However, they all
	 * use the same map which makes for an easier
	 * interface when modifying and retrieving
	 * properties values.
	 */
	protected HashMap m_hmProperties = new HashMap();
	/**
	 * Set to true if the widget has changed and
	 * thus needs to be re-rendered.
	 */
	protected boolean m_bInvalidated = true;
	/**
	 * Set to true if the <span> tag needs
	 * to be added before and after the widget's
	 * HTML.
	 */
	protected boolean m_bWrapInSpan = true;
	/**
	 * Rebuilt on every render: render clears it, then each child rendered with this widget as
	 * parent (see renderAsString) adds itself back.
	 */
	protected ArrayList m_alChildrenWidgets = new ArrayList();
	/**
	 * Pull links. A key is either an IWidget given directly or the name of one of this widget's
	 * properties whose value is the source widget; each value maps a source property name to the
	 * destination IPropertyName on this widget.
	 */
	protected HashMap m_hmWidgetsPulledFrom = new HashMap();
	/**
	 * Push links with the same shape: the key is a destination widget or the name of a property
	 * holding one, and the value maps this widget's property name to the destination property.
	 */
	protected HashMap m_hmWidgetsPushedTo = new HashMap();
	/**
	 * Inverse index of the push links: this widget's property name maps to destination key →
	 * destination property, which setPropertyPush walks when that property changes.
	 */
	protected HashMap m_hmPropertiesPushed = new HashMap();

	/**
	 * Each instance takes the counter's current value and then increments it, so the first widget
	 * built gets 0.
	 */
	private static int _SEQ = 0;
	private int SEQ = _SEQ++;

	// Public methods.
	//===============================================================================================
	public final void init(AustinContext ctx, IRenderer rend, String sWidgetPath)
	{
		m_sWidgetPath = sWidgetPath;
		m_ctx = ctx;
		m_rend = rend;

		try
		{
			_init();
		}
		catch (Throwable t)
		{
			error("      [init] " + m_sWidgetPath, t); //$NON-NLS-1$
			recordFailure(t);
			System.out.println("t is [" + t + "]"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public final void onchange(String sModifiedPath)
	{
		if (hasFailed())
			return;

		if (isRightWidget())
			m_ctx.getPerfLog().beginIteration("AbstractWidget::onchange::type=" + m_sWidgetType); //$NON-NLS-1$
		try
		{
			try
			{
				// Pulled values are copied in first so _onchange already sees the updated
				// properties.
				onchangePull(sModifiedPath);
				_onchange(sModifiedPath);
			}
			catch (Throwable t)
			{
				error("      [onchange] " + m_sWidgetPath, t); //$NON-NLS-1$
				recordFailure(t);
			}
		}
		finally
		{
			if (isRightWidget())
				m_ctx.getPerfLog().endIteration("AbstractWidget::onchange::type=" + m_sWidgetType); //$NON-NLS-1$
		}
	}

	public final void renderForType(Writer out)
	{
		if (hasFailed())
			return;

		try
		{
			// Output is buffered so the span wrapper is written only when the hook produced
			// something; an empty result writes nothing at all.
			StringWriter tmpout = new StringWriter();

			_renderForType(tmpout);

			String s = tmpout.toString();
			if (s.length() > 0)
				out.write("<span id='/__renderForType/" + m_sWidgetType + "'>"); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(s);
			if (s.length() > 0)
				out.write("</span>"); //$NON-NLS-1$
		}
		catch (Throwable t)
		{
			error("      [renderForType] " + m_sWidgetPath, t); //$NON-NLS-1$
			recordFailure(t);
		}
	}

	public final void render(Writer out, IWidget parentWidget)
	{
		if (hasFailed())
		{
			String sStackTrace = null;

			// A failure recorded with a null Throwable has no trace, so a localized placeholder
			// message is shown instead.
			if (m_tFailure == null)
				sStackTrace = m_ctx.getMessage(ResourceList.RENDER_INFO_NO_STACK_TRACE).toString();
			else
			{
				sStackTrace = Logger.getStackTrace(m_tFailure);
				// Line breaks become <br> so the trace keeps its lines when shown as HTML.
				sStackTrace = StringUtils.replaceString(sStackTrace, "\n", "<br>"); //$NON-NLS-1$ //$NON-NLS-2$
			}

			try
			{
				// Bracket with SPAN.
				out.write("<span id='" + getSpanId() + "'>"); //$NON-NLS-1$ //$NON-NLS-2$
				out.write("<table border=1 height='100%' width='100%'>"); //$NON-NLS-1$
				out.write("<tr><td>"); //$NON-NLS-1$
				out.write(m_ctx.getMessage(ResourceList.WIDGETS_ERROR_WIDGET_THREW_EXCEPTION, new Object[] { m_sWidgetPath }).toString());
				out.write("</td></tr>"); //$NON-NLS-1$
				out.write("<tr><td>"); //$NON-NLS-1$
				out.write(sStackTrace);
				out.write("</td></tr>"); //$NON-NLS-1$
				out.write("</table>"); //$NON-NLS-1$
				out.write("</span>"); //$NON-NLS-1$
			}
			catch (IOException ioe)
			{
				error("      [render-reporting failure] " + m_sWidgetPath, ioe); //$NON-NLS-1$
			}
			
			return;
		}
		
		// Update and track render time for each widget
		if (COLLECT_PROFILING_INFO)
			m_ctx.getPerfLog().beginIteration("AbstractWidget::render::type=" + m_sWidgetType); //$NON-NLS-1$

		try
		{
			try
			{
				// Mark valid.
				m_bInvalidated = false;

				// Clear children.
				clearChildrenWidgets();

				// Bracket with SPAN.
				if (m_bWrapInSpan)
					out.write("<span id='" + getSpanId() + "'>"); //$NON-NLS-1$ //$NON-NLS-2$

				// Render.
				_render(out);

				// Bracket with SPAN.
				if (m_bWrapInSpan)
					out.write("</span>"); //$NON-NLS-1$

				// Register this widget as a child of the parent widget.
				if (null != parentWidget)
					parentWidget.addChildWidget(this);
			}
			catch (Throwable t)
			{
				error("      [render] " + m_sWidgetPath, t); //$NON-NLS-1$
				recordFailure(t);
				// Render again, now as a failed widget, to output the error report.
				render(out, parentWidget);
			}
		}
		finally
		{
			if (COLLECT_PROFILING_INFO)
				m_ctx.getPerfLog().endIteration("AbstractWidget::render::type=" + m_sWidgetType); //$NON-NLS-1$
		}

	}

	/**
	 * Passing this as the parent makes w add itself to this widget's children when it renders
	 * successfully.
	 */
	protected String renderAsString(IWidget w)
	{
		StringWriter writer = new StringWriter();

		w.render(writer, this);

		return writer.toString();
	}


	public void pullPropertyFromWidget(IPropertyName pnDestProp, IWidget wSrcWidget, IPropertyName pnSrcWidgetProp)
	{
		// Subscribes to the source property's absolute path first, so later changes reach this
		// widget's onchange, then records the link keyed by the widget object.
		wSrcWidget.addSyncListenerForProperty(this, pnSrcWidgetProp);
		_pullPropertyFromWidget(pnDestProp, wSrcWidget, pnSrcWidgetProp);
	}

	public void pullPropertyFromWidget(IPropertyName pnDestProp, IPropertyName pnSrcWidget, IPropertyName pnSrcWidgetProp)
	{
		// Keyed by property name: no listener is added here; setPropertyPull subscribes once that
		// property is set to a source widget.
		_pullPropertyFromWidget(pnDestProp, pnSrcWidget.getName(), pnSrcWidgetProp);
	}

	public void pushPropertyToWidget(IPropertyName pnSrcProp, IWidget wDestWidget, IPropertyName pnDestWidgetProp)
	{
		// Unlike the pull variant, no listener is registered; values are copied when this widget's
		// own property changes.
		_pushPropertyToWidget(pnSrcProp, wDestWidget, pnDestWidgetProp);
	}

	public void pushPropertyToWidget(
		IPropertyName pnSrcProp,
		IPropertyName pnDestWidget,
		IPropertyName pnDestWidgetProp)
		{
			_pushPropertyToWidget(pnSrcProp, pnDestWidget.getName(), pnDestWidgetProp);
		}

	public boolean hasFailed()
	{
		return m_bFailed;
	}

	public String computeAbsolutePath(String sRelativePath)
	{
		return StringUtils.concatPath(getWidgetPath(), sRelativePath);
	}

	public String computeAbsolutePath(IPropertyName pn)
	{
		return StringUtils.concatPath(getWidgetPath(), pn.getName());
	}

	public String computeAbsolutePath(IWidgetName wn)
	{
		return StringUtils.concatPath(getWidgetPath(), wn.getName());
	}

	public IPropertyName computeRelativePath(String sAbsolutePath)
	{
		// Prefix test on the widget path. Example: path "/form" and "/form/name" give "name"; a
		// path that does not start with "/form" gives a PropertyName holding null.
		if (sAbsolutePath.indexOf(getWidgetPath()) == 0)
		{
			String sRelativePath = sAbsolutePath.substring(getWidgetPath().length());
			if (sRelativePath.startsWith("/")) //$NON-NLS-1$
				sRelativePath = sRelativePath.substring(1);
			return new PropertyName(sRelativePath);
		}

		return new PropertyName(null);
	}

	public void setWidgetType(String sWidgetType)
	{
		m_sWidgetType = sWidgetType;
	}

	public String toString()
	{
		return m_sWidgetPath + " ("+m_sWidgetType+")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Convenience method. You may use the same widgets manager directly.
	 */
	public IWidget buildWidget(IWidgetName wn)
	{
		// The new widget's path is this widget's path joined with the given name.
		return m_rend.getWidgetsManager().getNewWidget(wn.getType(), computeAbsolutePath(wn.getName()));
	}

	/**
	 * Convenience method. You may use the same widgets manager directly.
	 */
	public void freeWidget()
	{
		// Deletes only when the manager's widget at this path is this very instance, so a widget
		// that has since replaced it at the path is left alone.
		if (this == m_rend.getWidgetsManager().getExistingWidget(getWidgetPath()))
			m_rend.getWidgetsManager().deleteWidgets(getWidgetPath());
	}

	public ArrayList getChildrenWidgets()
	{
		return m_alChildrenWidgets;
	}

	public void clearChildrenWidgets()
	{
		m_alChildrenWidgets.clear();
	}

	public void addChildWidget(IWidget widgetChild)
	{
		m_alChildrenWidgets.add(widgetChild);
	}

	public boolean isInvalidated()
	{
		return m_bInvalidated;
	}

	public void invalidate()
	{
		m_bInvalidated = true;
	}

	public IRenderer getRenderer()
	{
		return m_rend;
	}

	public IWidget getTopWidget()
	{
		return m_rend.getTopWidget();
	}

	public String getWidgetType()
	{
		return m_sWidgetType;
	}

	public String getWidgetPath()
	{
		return m_sWidgetPath;
	}

	public String getSpanId()
	{
		return m_sWidgetPath;
	}

	public static boolean extractBoolean(Object oValue)
	{
		// The value is turned into text first (null becomes "null"), then parsed with the given
		// fallback.
		return StringUtils.checkBoolean(oValue + "", false); //$NON-NLS-1$
	}

	public static int extractInt(Object oValue)
	{
		return StringUtils.checkInt(oValue + "", 0); //$NON-NLS-1$
	}

	public static int extractInt(Object oValue, int n)
	{
		return StringUtils.checkInt(oValue + "", n); //$NON-NLS-1$
	}

	public static String extractString(Object oValue)
	{
		return StringUtils.checkString(oValue, ""); //$NON-NLS-1$
	}

	public IWidget getSubWidget(IWidgetName wn)
	{
		return m_rend.getWidgetsManager().getExistingWidget(StringUtils.concatPath(getWidgetPath(), wn.getName()));
	}

	public String statusMessage()
	{
		return null;
	}

	public final Set getPropertyNames()
	{
		// Returns the live key set of the property map, not a snapshot.
		return m_hmProperties.keySet();
	}

	public final int getPropertyAsInt(IPropertyName pn)
	{
		return AbstractWidget.extractInt(getProperty(pn));
	}

	public final int getPropertyAsInt(IPropertyName pn, int defaultValue)
	{
		return StringUtils.checkInt(getProperty(pn) + "", defaultValue); //$NON-NLS-1$
	}

	public final boolean getPropertyAsBoolean(IPropertyName pn)
	{
		return AbstractWidget.extractBoolean(getProperty(pn));
	}

	public final String getPropertyAsString(IPropertyName pn)
	{
		// Turns each two-character backslash-n sequence into a real newline, e.g. stored text a\nb
		// comes back on two lines.
		return StringUtils.replaceString(AbstractWidget.extractString(getProperty(pn)), "\\n", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public final String getPropertyAsJSSafeString(IPropertyName pn)
	{
		// Single quotes are swapped for double quotes so the text can sit inside a single-quoted
		// script string.
		return StringUtils.replaceString(getPropertyAsString(pn), "'", "\""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public final Object getProperty(IPropertyName pn)
	{
		return m_hmProperties.get(pn.getName());
	}

	public final void setProperty(IPropertyName pn, Object oValue)
	{
		setProperty(pn, oValue, AUTO);
	}

	public final void setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f)
	{
		if (hasFailed())
			return;

		if (isRightWidget())
			m_ctx.getPerfLog().beginIteration("AbstractWidget::setProperty::type=" + m_sWidgetType + "::pn=" + pn); //$NON-NLS-1$ //$NON-NLS-2$

		try
		{
			try
			{

				Object oOldValue = getProperty(pn);

				// The new value is stored before the comparison and whatever the flag, so a flag
				// other than FORCE or AUTO, or AUTO with an equal value, stores silently.
				m_hmProperties.put(pn.getName(), oValue);

				// Equality is by _areValuesEqual, so equal but distinct objects count as
				// unchanged.
				boolean bChanged = !_areValuesEqual(oValue, oOldValue);

				// FORCE runs the hook and notifies listeners even when nothing changed; AUTO does
				// so only on change.
				if (f == FORCE || (f == AUTO && bChanged))
				{
					_setProperty(pn, oValue, f);

					// Listeners may be listening on this property; notify them.
					m_rend.getWidgetsManager().notifySyncListeners(computeAbsolutePath(pn));

					// Pull and push links are followed only on a real change, so a forced set of
					// the same value does not re-subscribe or copy.
					if (bChanged)
					{
						setPropertyPull(pn, oOldValue, oValue);
						setPropertyPush(pn, oValue);
					}
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
				error("      [setProperty] " + m_sWidgetPath, t); //$NON-NLS-1$
				recordFailure(t);
			}
		}
		finally
		{
			if (isRightWidget())
				m_ctx.getPerfLog().endIteration("AbstractWidget::setProperty::type=" + m_sWidgetType + "::pn=" + pn); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public final void setProperty(IPropertyName pn, int nValue)
	{
		setProperty(pn, "" + nValue, AUTO); //$NON-NLS-1$
	}

	public final void setProperty(IPropertyName pn, int nValue, ISetPropertyFlag f)
	{
		setProperty(pn, "" + nValue, f); //$NON-NLS-1$
	}

	public final void setProperty(IPropertyName pn, boolean bValue)
	{
		setProperty(pn, "" + bValue, AUTO); //$NON-NLS-1$
	}

	public final void setProperty(IPropertyName pn, boolean bValue, ISetPropertyFlag f)
	{
		setProperty(pn, "" + bValue, f); //$NON-NLS-1$
	}

	public void addSyncListener(IWidget widgetObserver)
	{
		m_rend.getWidgetsManager().addSyncListener(getWidgetPath(), widgetObserver);
	}

	public void addSyncListenerForProperty(IWidget widgetObserver, IPropertyName pn)
	{
		m_rend.getWidgetsManager().addSyncListener(computeAbsolutePath(pn), widgetObserver);
	}
	
	public void addAsyncListener(IWidget widgetObserver) 
	{
		m_rend.getWidgetsManager().addAsyncListener(getWidgetPath(), widgetObserver);
	}

	public void addAsyncListenerForProperty(IWidget widgetObserver, IPropertyName pn) 
	{
		m_rend.getWidgetsManager().addAsyncListener(computeAbsolutePath(pn), widgetObserver);
	}

	public void removeListener(IWidget widgetObserver)
	{
		m_rend.getWidgetsManager().removeListener(getWidgetPath(), widgetObserver);
	}

	public void removeListenerForProperty(IWidget widgetObserver, IPropertyName pn)
	{
		m_rend.getWidgetsManager().removeListener(computeAbsolutePath(pn), widgetObserver);
	}

	// Protected methods.
	//===============================================================================================
	protected void wrapInSpan(boolean b)
	{
		m_bWrapInSpan = b;
	}

	/**
	 * Same reference, or both non-null and equal by equals; one null and one non-null count as
	 * different.
	 */
	protected boolean _areValuesEqual(Object oNewValue, Object oOldValue)
	{
		return (oNewValue == oOldValue) || ((oNewValue != null) && (oOldValue != null) && oNewValue.equals(oOldValue));
	}

	protected void debug(String s)
	{
		// Depth is 1 for the root "/" and otherwise one more than the slash count, e.g. "/a/b"
		// gives 3 and the prefix "- - - ".
		int nDepth = "/".equals(m_sWidgetPath) ? 1 : 1 + StringUtils.countOccurences(m_sWidgetPath, "/"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// Prefix message based on level of widget in tree.
		String sPrefix = ""; //$NON-NLS-1$
		for (int i = 0; i < nDepth; i++)
			sPrefix += "- "; //$NON-NLS-1$

		logger.debug(sPrefix + s + "[" + m_sWidgetPath + " ("+m_sWidgetType+")]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	
	protected void error(String s, Throwable t)
	{
		int nDepth = "/".equals(m_sWidgetPath) ? 1 : 1 + StringUtils.countOccurences(m_sWidgetPath, "/"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// Prefix message based on level of widget in tree.
		String sPrefix = ""; //$NON-NLS-1$
		for (int i = 0; i < nDepth; i++)
			sPrefix += "- "; //$NON-NLS-1$

		logger.error(sPrefix + s + "[" + m_sWidgetPath + " ("+m_sWidgetType+")]", t); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	protected void recordFailure(Throwable t)
	{
		// State is recorded before any rethrow so later calls short-circuit even when the
		// exception propagates.
		m_bFailed = true;
		m_tFailure = t;

		// So another render pass happens.
		invalidate();

		// Widgets that don't render themselves propagate the failure.
		if (!doesRenderItself())
			throw new AustinException(t);
	}

	/**
	 * Subclasses return false to have their failures rethrown to the caller instead of reported in
	 * their own rendering.
	 */
	protected boolean doesRenderItself()
	{
		return true;
	}

	/**
	 * Initialization hook for subclasses; does nothing by default.
	 * @throws Exception
	 */
	protected void _init() throws Exception
	{}

	/**
	 * Called by setProperty after the new value is stored, only on change or FORCE.
	 */
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
	{}

	protected void _onchange(String sModifiedPath) throws Exception
	{}

	protected void _render(Writer out) throws Exception
	{}

	protected void _renderForType(Writer out) throws Exception
	{}

	// Private methods.
	//===============================================================================================
	private void setPropertyPull(IPropertyName pn, Object oOldValue, Object oValue)
	{
		// Applies only to properties used as pull keys, i.e. properties whose value is a source
		// widget; both old and new values are cast to IWidget.
		if (m_hmWidgetsPulledFrom.containsKey(pn.getName()))
		{
			// Unsubscribe from old widget.
			if (oOldValue != null)
			{
				IWidget wSrcWidget = (IWidget) oOldValue;
				HashMap hmLinkedProps = (HashMap) m_hmWidgetsPulledFrom.get(pn.getName());
				if (hmLinkedProps != null)
				{
					Iterator i = hmLinkedProps.keySet().iterator();
					while (i.hasNext())
					{
						IPropertyName pnSrcWidgetProp = new PropertyName((String) i.next());
						// Drops this widget's listener from each linked property of the previous
						// source widget.
						wSrcWidget.removeListenerForProperty(this, pnSrcWidgetProp);
					}
				}
			}

			// Subscribe to new widget.
			if (oValue != null)
			{
				IWidget wSrcWidget = (IWidget) oValue;
				HashMap hmLinkedProps = (HashMap) m_hmWidgetsPulledFrom.get(pn.getName());
				if (hmLinkedProps != null)
				{
					Iterator i = hmLinkedProps.keySet().iterator();
					while (i.hasNext())
					{
						IPropertyName pnSrcWidgetProp = new PropertyName((String) i.next());
						wSrcWidget.addSyncListenerForProperty(this, pnSrcWidgetProp);
					}
					// After subscribing, the current values of the linked properties are copied in
					// at once, so the destination matches the new source without waiting for a
					// change.
					copyProperties(wSrcWidget, this, hmLinkedProps);
				}
			}
		}
	}

	private void setPropertyPush(IPropertyName pn, Object oValue)
	{
		// First case: this property holds a destination widget, so every value linked to it is
		// copied over.
		if (m_hmWidgetsPushedTo.containsKey(pn.getName()))
		{
			if (oValue != null)
			{
				IWidget wDstWidget = (IWidget) oValue;
				HashMap hmLinkedProps = (HashMap) m_hmWidgetsPushedTo.get(pn.getName());
				if (hmLinkedProps != null)
					copyProperties(this, wDstWidget, hmLinkedProps);
			}
		}
		// Second case: this property is itself pushed; each destination that currently resolves to
		// a widget gets the new value.
		if (m_hmPropertiesPushed.containsKey(pn.getName()))
		{
			HashMap hmLinkedWidgets = (HashMap) m_hmPropertiesPushed.get(pn.getName());
			Iterator i = hmLinkedWidgets.keySet().iterator();
			while (i.hasNext())
			{
				Object key = i.next();

				IWidget wDstWidget = getWidgetGivenWidgetOrProperty(key);
				if (wDstWidget == null)
					continue;
				IPropertyName pnDstWidgetProp = (IPropertyName) hmLinkedWidgets.get(key);

				// FORCE when the destination already holds this exact reference, so its hook and
				// listeners still run; otherwise AUTO decides by equality.
				ISetPropertyFlag f = (oValue == wDstWidget.getProperty(pnDstWidgetProp)) ? FORCE : AUTO;
				wDstWidget.setProperty(pnDstWidgetProp, oValue, f);
			}
		}
	}

	/**
	 * For each pull source, the modified absolute path is made relative to that source. Example:
	 * source at "/form/name", modified "/form/name/text" gives "text"; if "text" is linked to
	 * "label", label is set to the source's text value.
	 */
	private void onchangePull(String sModifiedPath)
	{
		Iterator i = m_hmWidgetsPulledFrom.keySet().iterator();
		while (i.hasNext())
		{
			Object key = i.next();

			IWidget wSrcWidget = getWidgetGivenWidgetOrProperty(key);
			HashMap hmLinkedProps = (HashMap) m_hmWidgetsPulledFrom.get(key);
			// A key whose property holds no widget yields null and is skipped.
			IPropertyName pnSrcWidgetProp = (wSrcWidget == null) ? null : wSrcWidget.computeRelativePath(sModifiedPath);

			if ((null != pnSrcWidgetProp) && hmLinkedProps.containsKey(pnSrcWidgetProp.getName()))
			{
				IPropertyName pnDstProp = (IPropertyName) hmLinkedProps.get(pnSrcWidgetProp.getName());

				Object value = wSrcWidget.getProperty(pnSrcWidgetProp);
				// Same reasoning as in setPropertyPush: an identical reference forces the set so
				// the hook still fires.
				ISetPropertyFlag f = (value == getProperty(pnDstProp)) ? FORCE : AUTO;
				setProperty(pnDstProp, value, f);
			}
		}
	}

	private void _pullPropertyFromWidget(IPropertyName pnDestProp, Object oSrcWidget, IPropertyName pnSrcWidgetProp)
	{
		HashMap hmLinkedProps = (HashMap) m_hmWidgetsPulledFrom.get(oSrcWidget);

		if (null == hmLinkedProps)
		{
			hmLinkedProps = new HashMap();
			m_hmWidgetsPulledFrom.put(oSrcWidget, hmLinkedProps);
		}

		// Linking the same source property again replaces its earlier destination.
		hmLinkedProps.put(pnSrcWidgetProp.getName(), pnDestProp);
	}

	private void _pushPropertyToWidget(IPropertyName pnSrcProp, Object oDstWidget, IPropertyName pnDstWidgetProp)
	{
		HashMap hmLinkedProps = (HashMap) m_hmWidgetsPushedTo.get(oDstWidget);

		if (null == hmLinkedProps)
		{
			hmLinkedProps = new HashMap();
			m_hmWidgetsPushedTo.put(oDstWidget, hmLinkedProps);
		}

		// Both indexes are updated: per destination for setPropertyPull-style copies, and per
		// source property for setPropertyPush.
		hmLinkedProps.put(pnSrcProp.getName(), pnDstWidgetProp);

		HashMap hmLinkedWidgets = (HashMap) m_hmPropertiesPushed.get(pnSrcProp.getName());

		if (null == hmLinkedWidgets)
		{
			hmLinkedWidgets = new HashMap();
			m_hmPropertiesPushed.put(pnSrcProp.getName(), hmLinkedWidgets);
		}

		hmLinkedWidgets.put(oDstWidget, pnDstWidgetProp);
	}

	private void copyProperties(IWidget wSrcWidget, IWidget wDstWidget, HashMap hmSrcPropNameDstProp)
	{
		Iterator i = hmSrcPropNameDstProp.keySet().iterator();

		while (i.hasNext())
		{
			String sSrcPropName = (String) i.next();
			IPropertyName pnSrcProp = new PropertyName(sSrcPropName);
			IPropertyName pnDstProp = (IPropertyName) hmSrcPropNameDstProp.get(sSrcPropName);

			// Uses the two-argument setProperty, so each copy runs with AUTO and only takes effect
			// on change.
			wDstWidget.setProperty(pnDstProp, wSrcWidget.getProperty(pnSrcProp));
		}
	}

	private IWidget getWidgetGivenWidgetOrProperty(Object key)
	{
		IWidget wWidget = null;

		// A String key names one of this widget's properties whose value is taken as the widget;
		// any other key type that is not an IWidget gives null.
		if (key instanceof String)
		{
			IPropertyName pnWidget = new PropertyName((String) key);
			wWidget = (IWidget) getProperty(pnWidget);
		}
		else if (key instanceof IWidget)
		{
			wWidget = (IWidget) key;
		}

		return wWidget;
	}

	private boolean isRightWidget()
	{
		// Returns false, so the perf-log brackets in onchange and setProperty are never entered.
		return false;
	}
}
