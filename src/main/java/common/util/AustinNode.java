/*
 * Wraps a DOM node and reads or writes values by a slash-separated path. Each step names child
 * elements and may add #n to pick the n-th match, #-n to count from the end, or #+ to mean one
 * past the last; getValue and setValue also accept a trailing @name for an attribute. gotoNode
 * resolves one step at a time and calls itself on the rest, creating missing elements when asked,
 * which is how setValue builds whole branches. getNode and getNodes wrap results in new AustinNode
 * objects, and getPath walks back up to the document.
 */
package common.util;

import common.error.AustinException;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AustinNode {

    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/" +
        "java/common/util/AustinNode.java#1 $";
    private static final String cvsTagName = "$Name$";
    /**
     * The wrapped node; every path is resolved relative to it.
     */
    Node node;

    public AustinNode(Document doc) {
    	// Paths on a document start at its root element, so they do not repeat the root's name.
    	this(doc.getDocumentElement());
    }

    public AustinNode(Node node) {
        this.node = node;
    }

    protected Node gotoNode(Node n,String sPath) {
        return gotoNode(n,sPath,false,false);
    }
    protected Node gotoNode(Node n,String sPath, boolean bCreate) {
        return gotoNode(n,sPath,bCreate,false);
    }

    protected Node gotoNode(Node n,String sPath, boolean bCreate,boolean bReturnAttribute) {

        // An empty path ends the recursion at the current node.
        if (sPath.length()==0)
            return n;
        // An attribute has neither children nor attributes, so a path below it is not found.
        if (n.getNodeType()==Node.ATTRIBUTE_NODE)
            return null;
        Separator sepSlash = new Separator(sPath,'/');
        // The current step is split at # into an element name and an optional index; the text
        // after the slash is handled by the recursive call.
        Separator sepPound = new Separator(sepSlash.sBefore,'#');
        String sFirst = sepPound.sBefore;
        String sSeq = sepPound.sAfter;
        String sRest = sepSlash.sAfter;

        ArrayList alNodes;
        try {
          alNodes = XMLUtils.findNodes(n, sFirst,false,bReturnAttribute);
          // A null result is treated as no matches, which still allows creation.
          if (alNodes == null)
              alNodes = new ArrayList();
        } catch (AustinException e) {
          // A lookup error counts as not found rather than being passed on.
          return null;
        }

        // Without # the first match is used.
        int iSeq = 0;

        if (sepPound.iIndex!=-1) {

            if ("+".equals(sSeq)) {
                // An index equal to the count is always past the end: with bCreate, one element is
                // appended; without it, nothing is found.
                iSeq=alNodes.size();
            } else {
                try {
                    iSeq = Integer.parseInt(sSeq);
                } catch (NumberFormatException e) {
                    return null;
                }
                if (iSeq<0) {
                    // Negative indexes count from the end: with 3 matches, -1 gives 2, the last,
                    // while -4 gives -1 and nothing is found.
                    iSeq=alNodes.size()+iSeq;
                    if (iSeq<0)
                        return null;
                }
            }
        }

        if (alNodes.size()<=iSeq) {
            if (!bCreate)
                return null;
            // Pads up to the index: with 2 matches and #5, four new elements fill indexes 2 to 5
            // and the last one is used.
            for (int i=alNodes.size();i<=iSeq;i++) {
                alNodes.add(XMLUtils.addElement(n, sFirst));
            }
        }
        return gotoNode((Node) alNodes.get(iSeq),sRest,bCreate,bReturnAttribute);

    }

    public AustinNode getNode(String sPath) throws AustinException {
        return getNode(sPath,true,false);
    }
    public AustinNode getNode(String sPath,boolean bRequired) throws AustinException {
        return getNode(sPath,bRequired,false);
    }
    public AustinNode getNode(String sPath,boolean bRequired,boolean bReturnAttribute) throws AustinException {
        // Lookup only; no nodes are created here.
        Node res = gotoNode(node,sPath,false,bReturnAttribute);
        if (null==res)
        {
            // With bRequired a miss throws; otherwise it returns null.
            if (bRequired)
                throw new AustinException("Error finding node: " + sPath);
            return null;
        }
        else
            return new AustinNode(res);
    }

    public AustinNode[] getNodes(String sPath) throws AustinException {
        return getNodes(sPath,true);
    }
    public AustinNode[] getNodes(String sPath,boolean bRequired) throws AustinException {
        return getNodes(sPath,bRequired,false);
    }
    public AustinNode[] getNodes(String sPath,boolean bRequired,boolean bReturnAttribute) throws AustinException {
        //if return_attribute, then there will be only one node
        AustinNode an = getNode(sPath,bRequired,bReturnAttribute);

        if (an == null)
            return null;
        if (bReturnAttribute && an.getNode().getNodeType() == Node.ATTRIBUTE_NODE){
          return new AustinNode[]{an};
        }
        // All siblings with the matched name are returned, not just the matched node, so
        // emps/emp#2 still yields every emp under the same emps.
        String nodeName = an.node.getNodeName();
        ArrayList al = XMLUtils.findNodes(an.node.getParentNode(),nodeName,bRequired);
        AustinNode[] ans = new AustinNode[al.size()];
        for (int i=0;i<al.size();i++)
            ans[i]=new AustinNode((Node) al.get(i));
        return ans;
    }

    public String getValue() throws AustinException {
        return getValue("",true);
    }
    public String getValue(String sPath) throws AustinException {
        return getValue(sPath,true);
    }
    public String getValue(String sPath,boolean bRequired) throws AustinException {
        return getValue(sPath,bRequired,false);
    }
    public String getValue(String sPath,boolean bRequired,boolean bReturnAttributeValue) throws AustinException {
        Separator sepAt = new Separator(sPath,'@');
        sPath = sepAt.sBefore;
        String sAttribName = sepAt.sAfter;
        AustinNode an = getNode(sPath,bRequired,bReturnAttributeValue);
        if (an==null)
            return null;

        if ("".equals(sAttribName)) {
        	// Text comes from a CDATA child if there is one, else from the first child. A node
        	// with no children gives an empty string, and a first child that is an element gives
        	// null, its DOM node value.
        	Node child= XMLUtils.findNode(an.node,"#cdata-section",false);
        	if (null==child) {
				child= an.node.getFirstChild();
			}
            if (child == null)
                return "";
            return child.getNodeValue();
        }
        else {
            String att = XMLUtils.getAttribute(an.node,sAttribName,bRequired);
            // An empty attribute value comes back as null, so with bRequired false an empty
            // attribute cannot be told apart from an absent one.
            if ("".equals(att)) {
                return null;
            } else {
                return att;
            }
        }
    }


    public AustinNode setValue(String sPath){
    	// Creates the path with no value; for example, cars/car#+ appends a new car element.
    	return setValue(sPath,null);
    }
    public AustinNode setValue(String sPath,String sValue) {
    	return setValue(sPath,sValue,false);
    }
    public AustinNode setValue(String sPath,String sValue,boolean isCData) {
        Separator sepAt = new Separator(sPath,'@');
        sPath = sepAt.sBefore;
        String sAttribName = sepAt.sAfter;
        // Missing elements along the path are created.
        Node nRes = gotoNode(node,sPath,true);
        if ("".equals(sAttribName)) {
            // Only the first child's value is replaced, and DOM ignores the set when that child is
            // an element; isCData matters only when the node has no children yet.
            Node nChild = nRes.getFirstChild();
            if (nChild!=null) {
                nChild.setNodeValue(sValue);
            }
            else {
            	if(isCData){
            	nRes.appendChild(nRes.getOwnerDocument().createCDATASection(sValue));
            	}
            	else{
            		 nRes.appendChild(nRes.getOwnerDocument().createTextNode(sValue));
            	}
            }
        }
        else { //this is for attributes
            Node nAttrib = nRes.getAttributes().getNamedItem(sAttribName);
            if (nAttrib!=null) {
                nAttrib.setNodeValue(sValue);
            }
            else {
                ((Element) nRes).setAttribute(sAttribName,sValue);
            }
        }
        return new AustinNode(nRes);
    }

    public Node getNode()
    {
      return node;
    }

    /**
     * Get the xpath like path of this austinNode
     */
    public String getPath(){
      Node xml_nod = this.getNode();
      String path = "";
      // Names are joined without indexes, so siblings with the same name share a path; an
      // attribute has no DOM parent, so its path is just its own name.
      while (null != xml_nod && xml_nod.getNodeType() != Node.DOCUMENT_NODE){
        if (path.length() == 0) {
          path = xml_nod.getNodeName();
        }
        else{
          path = xml_nod.getNodeName() + "/" + path;
        }
        xml_nod = xml_nod.getParentNode();
      }
      return path;
    }

    public String toString(){
      return this.getPath();
    }
    public static void main(String[] args) {
        UnitTest01.main(args);
    }

    public static class UnitTest01 {
        public static void main(String[] args) {

            try {
                Document doc = XMLUtils.createDocument("myXML");
                AustinNode anRoot = new AustinNode(doc);

                anRoot.setValue("@name","paulo");
                anRoot.setValue("emps/emp/name","paulo");
                anRoot.setValue("emps/emp/role","engineer");
                // #+ appends a second emp and gives it a role.
                anRoot.setValue("emps/emp#+/role","semi business guy");
                // -1 now refers to the emp appended by the previous line.
                anRoot.setValue("emps/emp#-1/name","marta");
                anRoot.setValue("emps/emp#-1/nickname","rivers");
                // Two emps exist, so four are created at indexes 2 to 5 and the last one gets the
                // name.
                anRoot.setValue("emps/emp#5/name","ingrid");
                anRoot.setValue("emps/emp#5/nickname","inky");
                anRoot.setValue("emps/emp#5/role","business guy");
                anRoot.setValue("cars/car@name","ford tempo");
                anRoot.setValue("cars/car@alias","migthy ford");
                anRoot.setValue("cars/car/quality","crappy");
                // The existing text is overwritten rather than a second element being added.
                anRoot.setValue("cars/car/quality","very crappy");
                anRoot.setValue("cars/car#+");
                anRoot.setValue("cars/car#-1/name","x");
                anRoot.setValue("cars/car#-1/type","y");
                anRoot.setValue("cars/car#+");
                anRoot.setValue("cars/car#-1/name","x2");
                anRoot.setValue("cars/car#-1/type","y2");


                // Returns all six emps; the padded ones at indexes 2 to 4 have no role, so
                // getValue with bRequired false returns null and they are skipped.
                AustinNode[] anEmps = anRoot.getNodes("emps/emp");
                for (int i=0;i<anEmps.length;i++) {
                    String sRole = anEmps[i].getValue("role",false);
                    if (null!=sRole) {
                        anEmps[i].setValue("role","super " + sRole);
                        anEmps[i].setValue("@company","globex");
                    }
                }
                XMLUtils.write(doc,new PrintWriter(System.out));
                // The last emp is the one created by #5.
                AustinNode anTabs = anRoot.getNode("emps/emp#-1");
                System.out.println(anTabs.getValue("name") + " is a " +  anTabs.getValue("role") +" for " + anTabs.getValue("@company"));
                System.out.println(anRoot.getValue("@name"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            System.exit(0);
        }
    }

}
