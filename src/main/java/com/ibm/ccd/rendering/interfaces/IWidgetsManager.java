/*
 * Keeps widgets by path. It finds, creates and deletes them, and records listener links between
 * widgets in both directions. Sync listeners are notified per path; async listeners are notified
 * by a call that takes no path. clearChanged takes no arguments.
 */
package com.ibm.ccd.rendering.interfaces;

import java.util.Set;

public interface IWidgetsManager
{
    public void clearChanged();

    public IWidget getExistingWidget(String sWidgetPath);

    public IWidget getWidget(String sType, String sWidgetPath);

    /**
     * Looks up by a path that owns the given one, unlike getExistingWidget, which takes the
     * widget's own path.
     */
    public IWidget getWidgetOwningPath(String sPath);

    public Set getWidgetsPaths();

    public void notifyAsyncListeners();

    public IWidget getNewWidget(String sType, String sWidgetPath);

    public void deleteWidgets(String sPathToDelete);

    public void notifySyncListeners(String sPath);

    public void removeListener(String sPath, IWidget o);

    public void addSyncListener(String sPath, IWidget o);

    public void addAsyncListener(String sPath, IWidget o);

    public Set getWidgetsListeningTo(IWidget widget);

    public Set getWidgetsListenedToBy(IWidget widget);
}
