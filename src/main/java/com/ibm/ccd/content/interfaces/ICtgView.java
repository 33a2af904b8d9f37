/*
 * Describes a named view of a container with an optional subview: ordered tabs that can be added,
 * inserted, removed, reordered and saved, attribute paths, attribute group ids and checks on
 * editing and permission per node. The ordering methods take entry nodes or node id strings and
 * return them in the view's order, by level type or for one tab.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import common.enum_.gen.CatalogViewEnum;
import common.error.AustinException;
import java.util.ArrayList;
import java.util.HashMap;

public interface ICtgView {

	/**
	 * Adds a tab; insertCtgTabAt and removeCtgTabAt work by index into the tab list.
	 */
	public void addCtgTab(CtgTab tab) throws AustinException;
	public String[] getAttribPaths();
	public int[] getCatSpecAttribIds() throws AustinException;
	public String[] getCatSpecAttribPaths() throws AustinException;
	public IContainer getContainer();
	public ArrayList getDeleteTabs();
	public HashMap getHmAttrGroupHolder();
	public int[] getListofAttrGroupIds();
	public String getName();
	public CatalogViewEnum getSubView();
	public CtgTab getTabByName(String tabName);
	public ArrayList getTabs();
	public int getTabsCount();
	public int getViewId();
	public void insertCtgTabAt(CtgTab tab, int index) throws AustinException;
	public boolean isDefaultView() throws AustinException;
	public boolean isEditable(INode node, IEntry entry);
	public boolean isPermissionAvailable(INode node);
	public boolean isSystemView();
	/**
	 * Takes a node and a tab index and declares AustinException.
	 */
	public boolean isTabular(INode node, int iTab) throws AustinException;
	public boolean isUseTabs();
	public ArrayList orderAttribsAsEntryNodes(ArrayList alEntryNodes, int iLevelType) throws AustinException;
	public ArrayList orderAttribsAsEntryNodesForTab(ArrayList alEntryNodes, int iTab) throws AustinException;
	public ArrayList orderAttribsAsString(IEntry entry, ArrayList alNodeIdAsStrings, int iLevelType) throws AustinException;
	public void removeCtgTabAt(int index) throws AustinException;
	public void reorderTabs();
	/**
	 * Saves the tabs with no arguments; toDB takes an int action and returns a boolean.
	 */
	public void tabsToDB() throws AustinException;
	public boolean toDB(int action) throws AustinException;
	/**
	 * Edit and permission checks also accept an int node id in place of an INode.
	 */
	public boolean isEditable(int iNodeId, IEntry entry);
	public boolean isPermissionAvailable(int iNodeId);
}
