package com.ibm.ccd.content.widgets;

/**
 * Search-mode variant of the entry node tabs widget: its tabs come from the search view of the
 * work entry holder rather than from its single-edit view.
 */
public class SearchEntryNodeTabsWidget extends EntryNodeTabsWidget {

  /**
   * Ties PROPERTY_VIEW to the holder's search view, as SearchEntryNodeWidget does for its nodes.
   */
  protected void pullView()
  {
    // The base pullView is not called, so only the search view is bound here.
    pullPropertyFromWidget(PROPERTY_VIEW, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_SEARCH_VIEW);
  }
}
