package com.ibm.ccd.rendering.common;

import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.interfaces.IWidgetsManager;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ScriptedWidget;

import common.context.AustinContext;
import common.logger.Logger;
import common.util.Const;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * WidgetsManager class is responsible for creating/retrieving/and deleting 
 * widgets.
 * WidgetsManager also provides some property supporting functionality to widgets.
 */
public class WidgetsManager implements IWidgetsManager {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. "
			+ "(C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(WidgetsManager.class.getName());

	/**
	 * Austin context
	 */
	private AustinContext	m_ctx = null;

	/**
	 * The IRenderer
	 */
	private IRenderer		m_rend = null;

	// Instances of the widgets.
	private HashMap m_hmPathsWidgets = new HashMap();
	// Paths that were modified since last asynchronous listeners notification.
	protected HashSet m_hsModifiedPaths = new HashSet();
	// Map of paths to widget objects which want to be notified asynchronously
	// when a property of one ore more widgets changed in the path.
	protected HashMap m_hmPathsAsyncListeners = new HashMap();
	// Map of paths to widget objects which want to be notified synchronously
	// when a property of one ore more widgets changed in the path.
	protected HashMap m_hmPathsSyncListeners   = new HashMap();

	/**
	 * Construct the WidgetsManager object
	 * @param ctx [IN] the rendering context
	 * @param rend [IN] the IRenderer instance
	 */
	public WidgetsManager( AustinContext ctx, IRenderer rend ) {
		m_ctx = ctx;
		m_rend = rend;
	}

	/**
	 * Get an existing widget by its path.
	 * @param sWidgetPath [IN] the path of the needed widget
	 * @return the found widget or null if not found.
	 */
	public IWidget getExistingWidget( String sWidgetPath ) {
		IWidget widget = (IWidget)m_hmPathsWidgets.get( sWidgetPath );
		return widget;
	}

	/**
	 * Get a new widget for the given type and path.
	 * If there is a native definition for the required type the native
	 * implementation will be used, if not, a scripted widget will be
	 * provided.
	 * @param sType [IN] the required type.
	 * @param sWidgetPath [IN] the fill path of the new widget.
	 * @return the new widget
	 */
	public IWidget getNewWidget( String sType, String sWidgetPath ) {

		IWidget widget = null;
		// The old widget at this path and every widget below it are dropped first, together with
		// their listener registrations, so a replaced widget leaves no child mappings or stale
		// listeners behind.
		deleteWidgets(sWidgetPath);
		if ( null == widget )
			widget = getNewNativeWidget( sType, sWidgetPath );
		// Native lookup returns null on any failure, including a type without a matching class, so
		// the scripted widget is the fallback and this method never returns null.
		if ( null == widget )
			widget = getNewScriptedWidget( sType, sWidgetPath );

		return widget;
	}

	/**
	 * Get an existing widget if exists and matches the type, else get a new one.
	 * @param sType [IN] the required type.
	 * @param sWidgetPath [IN] the fill path of the new widget.
	 * @return the new widget
	 */
	public IWidget getWidget( String sType, String sWidgetPath ) {

		IWidget widget = getExistingWidget( sWidgetPath );
		// A widget of a different type at the same path is treated as absent, and getNewWidget
		// replaces it together with its subtree.
		if ( null != widget )
			if ( !widget.getWidgetType().equals( sType ) )
				widget = null;

		if ( null == widget )
			widget = getNewWidget( sType, sWidgetPath );

		return widget;
	}

	/**
	 * Check if there is a widget in the given path.
	 * @param sWidgetPath [IN] the full path of the widget to check
	 * @return true if exists or false if not
	 */
	public boolean hasWidget( String sWidgetPath ) {
		return m_hmPathsWidgets.keySet().contains( sWidgetPath );
	}

	/**
	 * @return set of the widgets paths.
	 */
	public Set getWidgetsPaths() {
		// This returns the map's live key view, so later widget creation or deletion shows up in
		// it, and removing from it removes widgets.
		return m_hmPathsWidgets.keySet();
	}

	/**
	 * Returns the widget that defines the given path.
	 * In case the given path belongs to a sub widget object, the widget that
	 * defines it will be returned.
	 * @param sPath [IN] path for which the defining widget will be returned.
	 * @return the defining widget.
	 */
	public IWidget getWidgetOwningPath( String sPath ) {
		// Search for the longest widget path that matches the given path.
		// Walk up the parent paths until a widget path or the root is reached.

		if (sPath.charAt(0) == '/') {
			// sPath must be non-empty, or charAt throws. Relative paths get null. The walk stops
			// at the first registered ancestor or at "/", so the result is null when neither the
			// path, any ancestor nor the root has a widget.
			String sWidgetPath = sPath;
			while ( !m_hmPathsWidgets.keySet().contains( sWidgetPath ) &&
					!sWidgetPath.equals("/") ) {
				sWidgetPath = StringUtils.concatPath( "/",
						StringUtils.getParentPath( sWidgetPath ) );
			}

			return (IWidget)m_hmPathsWidgets.get( sWidgetPath );
		} else {
			return null;
		}
	}

	/**
	 * Delete all widgets that their path starts with the given path.
	 * This method is mainly needed when the structure of the tree changes its
	 * structure to avoid mappings from widgets stored in the path and other
	 * widgets under their sub paths.
	 * The removed widgets are not freed because freeWidget affects the widget
	 * properties and these widgets properties may be reused later.
	 * @param sPathToDelete [IN] the path of widgets to be deleted.
	 */
	public void deleteWidgets( String sPathToDelete ) {
		// The removed widgets are not freed here, so their properties stay usable if they are
		// reused.
		Collection setWidgetsToRemove = freeSubTree( m_hmPathsWidgets, sPathToDelete );
		
		// If you just deleted a widget that was listening for changes, remove
		// it from the hash structures that keep information about the listening
		// of widget for changes under certain paths (widget in node A has
		// been listening for changes in other node B and now A is deleted we
		// don't want to have the data structure store that A is listening for
		// notifications on B)
		freeListeners( setWidgetsToRemove );
	}

	/**
	 * notify all the listeners of the given path that a change occurred
	 * in the given path.
	 * @param sPath [IN] path of the modified node.
	 */
	public void notifySyncListeners( String sPath ) {
		// The root is always marked as modified, but its sync listeners are not called, because
		// the loop stops when it reaches "/". For "/a/b" the sync listeners of "/a/b" are notified
		// first, then those of "/a".
		m_hsModifiedPaths.add( "/" );
		String sParentPath = sPath;
		while ( !sParentPath.equals( "/" ) ) {
			m_hsModifiedPaths.add( sParentPath );
			_notifyListeners( m_hmPathsSyncListeners, sParentPath, -1 );
			sParentPath = StringUtils.concatPath(
					"/",
					StringUtils.getParentPath( sParentPath ) );
		}
	}

	/**
	 * Notify listeners about paths that were modified.
	 */
	public void notifyAsyncListeners() {
		int nLoops = 0;
		// Listeners notified in one round may mark new paths as modified, which starts another
		// round. The loop ends only when a round leaves no modified paths; nLoops counts the
		// rounds and is passed to each listener call.
		while ( _hasChanged() ) {
			_notifyAsyncListenersOneRound( nLoops++ );
		}
	}

	/**
	 * remove a listener of a given path.
	 * @param sPath [IN] the path the listener want out of any notification
	 *            caused by changes related to this path.
	 * @param o [IN] the given listener.
	 */
	public void removeListener( String sPath, IWidget o ) {
		_removeListener( m_hmPathsAsyncListeners, sPath, o );
		_removeListener( m_hmPathsSyncListeners, sPath, o );
	}

	/**
	 * Add new listener pointing on the given path.
	 * @param sPath [IN] path to listen to.
	 * @param o [IN] the object that want to listen to events on the given path.
	 */
	public void addSyncListener( String sPath, IWidget o ) {
		_addListener( m_hmPathsSyncListeners, sPath, o );
	}

	/**
	 * Add new listener pointing on the given path.
	 * @param sPath [IN] path to listen to.
	 * @param o [IN] the object that want to listen to events on the given path.
	 */
	public void addAsyncListener( String sPath, IWidget o ) {
		_addListener( m_hmPathsAsyncListeners, sPath, o );
	}

	/**
	 * clear the changed paths.
	 */
	public void clearChanged() {
		m_hsModifiedPaths.clear();
	}

	/**
	 * Set the given property to the given value for each widget in the
	 * given collection.
	 * @param collection [IN] collection of IWidget objects for which the
	 *                the given property will be set to the given value.
	 * @param pn [IN] the property to set to the new value
	 * @param oValue [IN] the property value
	 */
	public static void setPropertyOfWidgetsInCollection( Collection collection,
														 IWidget.IPropertyName pn,
														 Object oValue ) {
		// The default flag is IWidget.AUTO.
		setPropertyOfWidgetsInCollection( collection,
										  pn,
										  oValue,
										  IWidget.AUTO );
	}

	/**
	 * Set the given property to the given value for each widget in the
	 * given collection.
	 * @param collection [IN] collection of IWidget objects for which the
	 *                the given property will be set to the given value.
	 * @param pn [IN] the property to set to the new value
	 * @param oValue [IN] the property value
	 * @param f [IN] set property flag
	 */
	public static void setPropertyOfWidgetsInCollection( Collection collection,
														 IWidget.IPropertyName pn,
														 Object oValue,
														 IWidget.ISetPropertyFlag f ) {
		Iterator i = collection.iterator();
		while ( i.hasNext() ) {
			IWidget w = (IWidget)i.next();
			w.setProperty( pn, oValue, f );
		}
	}

	/**
	 * Free all widgets in the given collection.
	 * @param collection the collection to free its widget.
	 */
	public static void freeWidgetsInCollection( Collection collection ) {
		Iterator i = collection.iterator();
		while ( i.hasNext() ) {
			// Every element must be an AbstractWidget, or the cast throws and the remaining
			// widgets are not freed.
			AbstractWidget w = (AbstractWidget)i.next();
			w.freeWidget();
		}
	}

	/**
	 * Deletes all mappings from the given hash map of objects which keys
	 * is a path of the tree and the values are some objects.
	 * The method remove each mappings which its key starts with the given
	 * path. Return set of the freed objects.
	 * @param hmPathsObjs [IN] the map to use for freeing mappings
	 * @param sPathToDelete [IN] the path to be freed
	 * @return set of the freed objects
	 */
	public static Collection freeSubTree( HashMap hmPathsObjs, String sPathToDelete ) {
		Set setObjsToRemove = new HashSet();
		ArrayList alPathsToRemove = new ArrayList();
		// A trailing "/" keeps sibling prefixes apart: deleting "/a" removes "/a/x" but not "/ab".
		String sPathToDeleteDir = StringUtils.concatPath( sPathToDelete, "/" );
		Iterator i = hmPathsObjs.keySet().iterator();
		while ( i.hasNext() ) {
			String sPath = (String)i.next();
			// Keys are only collected here and removed afterwards, because removing from the map
			// while iterating its key set would throw ConcurrentModificationException.
			if ( sPath.startsWith( sPathToDeleteDir ) ) {
				alPathsToRemove.add( sPath );
				setObjsToRemove.add( hmPathsObjs.get( sPath ) );
			}
		}
		// The exact path is added separately. If it has no mapping, null goes into the returned
		// set, which callers must tolerate.
		alPathsToRemove.add( sPathToDelete );
		setObjsToRemove.add( hmPathsObjs.get( sPathToDelete ) );
		for ( int index = 0; index < alPathsToRemove.size(); index++ ) {
			hmPathsObjs.remove( alPathsToRemove.get( index ) );
		}
		return setObjsToRemove;
	}

	/**
	 * Returns the set of all widgets that are listening the given
	 * widget.
	 * @param widget [IN] for which we returns the widgets listening to it.
	 * @return set of all widgets which are listening to the given widget
	 */
	public Set getWidgetsListeningTo( IWidget widget ) {
		widget.getWidgetPath();
		HashSet hsListeningWidgets = new HashSet();

		// Look in all paths in the synchronous listeners AND the
		// asynchronous listeners.
		HashSet hsPaths = new HashSet();
		hsPaths.addAll( m_hmPathsAsyncListeners.keySet() );
		hsPaths.addAll( m_hmPathsSyncListeners.keySet() );

		Iterator i = hsPaths.iterator();
		while ( i.hasNext() ) {
			String sTmpPath = (String)i.next();
			// This is an identity comparison: it matches only when the nearest widget owning the
			// listened path is this exact instance.
			if ( getWidgetOwningPath( sTmpPath ) == widget ) {
				// The widget defines the path it listens too.
				// Add all its listeners to the collection
				// Get the listeners on the path.
				ArrayList alAsyncListeners = (ArrayList)m_hmPathsAsyncListeners.get( sTmpPath );
				ArrayList alSyncListeners = (ArrayList)m_hmPathsSyncListeners.get( sTmpPath );
				// Add these listeners.
				hsListeningWidgets.addAll( ( null != alAsyncListeners ?
											 alAsyncListeners :
											 new ArrayList() ) );
				hsListeningWidgets.addAll( ( null != alSyncListeners ?
                                             alSyncListeners :
                                             new ArrayList() ) );
			}
		}

		return hsListeningWidgets;
	}

	/**
	 * Returns the set of all widgets that are listened by the given
	 * widget.
	 * @param widget [IN] for which we returns the widgets that this widget
	 * 		  is listening too.
	 * @return set of all widgets which are listening by the given widget
	 */
	public Set getWidgetsListenedToBy( IWidget widget ) {
		HashSet hsListenedToWidgets = new HashSet();

		// Look in all paths in the synchronous listeners AND the
		// asynchronous listeners.
		HashSet hsPaths = new HashSet();
		hsPaths.addAll( m_hmPathsAsyncListeners.keySet() );
		hsPaths.addAll( m_hmPathsSyncListeners.keySet() );

		Iterator i = hsPaths.iterator();
		while ( i.hasNext() ) {
			String sTmpPath = (String)i.next();
			// Search if the current widget is listening to this path.
			if ( _hasListener( m_hmPathsSyncListeners, sTmpPath, widget ) ||
				 _hasListener( m_hmPathsAsyncListeners, sTmpPath, widget ) ) {
				// The widget listens to the current path, add the widget
				// that defines the current path as a listened to widget.
				hsListenedToWidgets.add( getWidgetOwningPath( sTmpPath ) );
			}
		}

		return hsListenedToWidgets;
	}

	/**
	 * Gets the implementative class name from the type
	 * @param sType [IN] the type of the required widget.
	 * @return the implementative class name.
	 */
	private String getClassNameFromType( String sType ) {

		// The type must contain "/"; otherwise indexOf gives -1 and substring throws, which the
		// try block in getNewNativeWidget catches. For "a/b/C" this part gives
		// "com.ibm.ccd.a.widgets".
		String sRet = new StringBuffer()
				.append( "com.ibm.ccd." )
				.append( sType.substring( 0, sType.indexOf( "/" ) ) )
				.append( ".widgets" ).toString();

		// The rest of the type, slashes turned to dots, is appended, so "a/b/C" becomes
		// "com.ibm.ccd.a.widgets.b.C".
		sRet = new StringBuffer()
				.append( sRet )
				.append( StringUtils.replaceString(
			        sType.substring( sType.indexOf( "/" ) ),
					"/",
					"." ) ).toString();

		return sRet;
	}

	/**
	 * Return a new scripted widget.
	 * @param sType [IN] the required type from which we build a new widget.
	 * @param sWidgetPath [IN] the full path for the new widget.
	 * @return the new widget.
	 */
	private IWidget getNewScriptedWidget( String sType, String sWidgetPath ) {
		IWidget widget = new ScriptedWidget(sType);

		((AbstractWidget)widget).setWidgetType(sType);

		// The widget is registered under its path before init runs and replaces any earlier entry
		// at that path.
		m_hmPathsWidgets.put( sWidgetPath, widget );
		// set the context and renderer.
		widget.init( m_ctx, m_rend, sWidgetPath );
		return widget;
	}

    /**
	 * Return a new corresponding widget.
	 * @param sType [IN] the required type from which we build a new widget.
	 * @param sWidgetPath [IN] the full path for the new widget.
	 * @return the new widget or null if there is no widget for this type.
	 */
	private IWidget getNewNativeWidget( String sType, String sWidgetPath ) {
		IWidget widget = null;
		try {
			// The class needs a public no-argument constructor and must implement IWidget. A
			// missing class, a failed construction or a failed cast all end in the catch and yield
			// null.
			widget = (IWidget)Class.forName(getClassNameFromType(sType)).newInstance();
		} catch (Exception e) {
			logger.error( new StringBuffer()
				.append( "getNewNativeWidget Exception instantiating native widget. type is '" )
				.append( sType ).append( "' and widget path is '" ).append( sWidgetPath ).append( "'." )
				.toString(), e );
			widget = null;
		}
		
		if (null!=widget){
		
			((AbstractWidget)widget).setWidgetType(sType);
		
			m_hmPathsWidgets.put( sWidgetPath, widget );
			// set the context and renderer.
			widget.init( m_ctx, m_rend, sWidgetPath );
		}
		return widget;
	}

	/**
	 * notify asynchronous listeners of the paths modified since the last round.
	 */
	private void _notifyAsyncListenersOneRound(final int nLoops) {
		// sort paths set by depth as descending order for notification.
		String[] asModifiedPaths = (String[])m_hsModifiedPaths.toArray( Const.JAVA_LANG_STRING_EMPTY_ARRAY );
		// The set is cleared before notifying, so paths modified by listeners during this round
		// are collected for the next round and not lost.
		m_hsModifiedPaths.clear();
		// Deeper paths come first: "/a/b" (two slashes) is notified before "/a". At equal depth
		// the longer path comes first, so "/abc" precedes "/a".
		Arrays.sort( asModifiedPaths, new Comparator() {
				public int compare( Object o1, Object o2 ) {
					int nDepthDiff = StringUtils.countOccurences( (String)o2, "/" ) -
									 StringUtils.countOccurences( (String)o1, "/" );
					return ( nDepthDiff == 0 ?
							 ( (String)o2 ).length() - ( (String)o1 ).length() :
							 nDepthDiff );
				}
			} );

		// notify listeners
		for( int i = 0; i < asModifiedPaths.length; i++ ) {
			_notifyListeners( m_hmPathsAsyncListeners, asModifiedPaths[i], nLoops );
		}

	}

	/**
	 * notify listeners for this specific path.
	 * @param sPath [IN] the path tu notify their listeners about change event.
	 */
	private void _notifyListeners( HashMap hmPathsListeners, String sPath, int nLoops ) {
		ArrayList alListeners = (ArrayList)hmPathsListeners.get( sPath );
		if (null != alListeners)
			for( int j = 0; j < alListeners.size(); j++ ) {
				IWidget oListener = (IWidget)alListeners.get( j );
				// Null entries in a listener list are skipped instead of stopping the remaining
				// notifications.
				if (null != oListener)
					oListener.onchange( sPath );
			}
	}

	/**
	 * Add new listener pointing on the given path.
	 * @param sPath [IN] path to listen to.
	 * @param o [IN] the object that want to listen to events on the given path.
	 */
	private void _addListener( HashMap hmPathsListeners, String sPath, IWidget o ) {
		ArrayList alListeners = (ArrayList)hmPathsListeners.get( sPath );
		if ( null == alListeners ) {
			alListeners = new ArrayList();
			hmPathsListeners.put( sPath, alListeners );
		}
		// The guard prevents duplicates, so a listener registered twice on the same path is
		// notified only once per change.
		if ( !alListeners.contains( o ) ) {
			alListeners.add( o );
		}
	}

	/**
	 * boolean flag checks if one of the paths received an event notification.
	 * @return the flag.
	 */
	private boolean _hasChanged() {
		// check if a path was listed for notification.
		return ( m_hsModifiedPaths.size() > 0 );
	}

	/**
	 * remove a listener of a given path.
	 * @param sPath [IN] the path the listener want out of any notification
	 *            caused by changes related to this path.
	 * @param o [IN] the given listener.
	 */
	private void _removeListener( HashMap hmPathsListeners, String sPath, IWidget o ) {
		ArrayList alListeners = (ArrayList)hmPathsListeners.get( sPath );
		if ( null != alListeners ) {
			if ( alListeners.contains( o ) ) {
				alListeners.remove( o );
				// Empty lists are dropped, so the listener maps only hold paths that still have
				// listeners, and the key scans in getWidgetsListeningTo stay short.
				if ( alListeners.size() == 0 ) {
					hmPathsListeners.remove( sPath );
				}
			}
		}
	}

	/**
	 * Checks if the given widget has the given listener.
	 * @param sPath [IN] the path the listener want out of any notification
	 *            caused by changes related to this path.
	 * @param o [IN] the given listener.
	 * @return true if the widget listens to sPath or false otherwise
	 */
	private boolean _hasListener( HashMap hmPathsListeners, String sPath, IWidget o ) {
		ArrayList alListeners = (ArrayList)hmPathsListeners.get( sPath );
		if ( null != alListeners ) {
			return alListeners.contains( o );
		}
		return false;
	}

	/**
	 * Remove the given parameter oValue from every listener list in the
	 * given map, and remove the mappings whose list becomes empty.
	 * @param hm [IN] the map to be processed
	 * @param oValue [IN] the object to remove from the listener lists.
	 */
	private void freeByValue( HashMap hm, Object oValue ) {
		// As in freeSubTree, keys are collected first and removed in a second pass to avoid
		// modifying the map during iteration.
		ArrayList alKeys = new ArrayList();
		Iterator i = hm.keySet().iterator();
		while ( i.hasNext() ) {
			Object key = i.next();
			ArrayList alListeners = (ArrayList)hm.get( key );
			alListeners.remove( oValue );
			if ( alListeners.isEmpty() ) {
				alKeys.add( key );
			}
		}
		for ( int index = 0; index < alKeys.size(); index++ ) {
			hm.remove( alKeys.get( index ) );
		}
	}

	/**
	 * Free all paths in both maps m_hmPathsSyncListeners,
	 * m_hmPathsAsyncListeners which their paths is one of the widgets paths
	 * pointed by the given collection  elements, or their values reference
	 * objects pointed by the same elements of the given collection.
	 * @param listeners [IN] collection of the deleted widgets that require to
	 *        be freed as listeners too.
	 */
	private void freeListeners( Collection listeners ) {
		Iterator i = listeners.iterator();
		while ( i.hasNext() ) {
			IWidget o = (IWidget)i.next();
			// Remove any subtree under widget path in the
			// listeners mapping.
			if ( o != null ) {
				// The null check skips the entry freeSubTree adds when the deleted path itself had
				// no widget. Listener lists registered on the widget's path or any path under it
				// are dropped.
				freeSubTree( m_hmPathsSyncListeners, o.getWidgetPath() );
				freeSubTree( m_hmPathsAsyncListeners, o.getWidgetPath() );
				// Remove any occurence of the current widget.
				freeByValue( m_hmPathsSyncListeners, o );
				freeByValue( m_hmPathsAsyncListeners, o );
			}
		}
	}

}
