/*
 * Declares a named mapping between nodes of a source and a destination ISpecDriven object, exposed
 * as a TwoWayMap and as an ArrayList. Mappings are added by numeric object and node ids, or by
 * string object ids and paths. The mapping is stored with toDB(action), which returns an int.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpecDriven;
import common.error.AustinException;
import common.util.TwoWayMap;
import java.util.ArrayList;

public interface ISpecMap extends INamed {

	public void addMapping(int src_object_id, int src_node_id, int dst_object_id, int dst_node_id);
	public TwoWayMap getAttributeMap();
	public int getCompanyId();
	public ISpecDriven getDstObject();
	public int getId();
	public ArrayList getMap() throws AustinException;
	public ArrayList getOrderedMappedSpecAttributePathList() throws AustinException;
	public ISpecDriven getSrcObject();
	public StringBuffer getSummaryScript() throws AustinException;
	public void setMap(ArrayList alMap) throws AustinException;
	public void setName(String name);
	public int toDB(int action) throws AustinException;
	public void setId(int id);
	/**
	 * Unlike most lookups here, getScriptByDstNode declares no AustinException.
	 */
	public String getScriptByDstNode(int dst_node_id);
	public void addMapping(String sSrcObjectId, String sSrcPath, String sDstObjectId, String sDstPath);
}
