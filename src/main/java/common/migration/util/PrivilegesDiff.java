/*
 * Compares two XML privilege files and prints which privilege names were removed and which were
 * added. Each file's object_type elements are flattened into a set of names: the type name alone
 * when it has no action children, otherwise one type__action name per action. diff subtracts the
 * sets both ways and prints each result sorted, all to standard error.
 */
package common.migration.util;

import common.error.AustinException;
import common.util.AustinNode;
import common.util.XMLUtils;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * A tool to compare two lists of privileges.  A list of added privileges
 * and removed privileges are output.
 */		
public class PrivilegesDiff {
	
	public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Reads the whole file and returns every object_type element anywhere in the document, in
	 * document order.
	 */
	private static NodeList getObjectTypes(String privFileName) 
			throws Exception {
		Document doc = XMLUtils.read(new FileReader(privFileName), false);
		NodeList object_types = doc.getElementsByTagName("object_type");
		return object_types;
	}
	
	public static void main(String[] args) throws IOException, Exception {
		// Exactly two paths are required, old file first; any other count prints usage and exits
		// with status 1.
		if (args.length == 2) {
			NodeList oldPrivs = getObjectTypes(args[0]);
			NodeList newPrivs = getObjectTypes(args[1]);
			diff(oldPrivs, newPrivs);
		} else {
			printUsage();
			System.exit(1);
		}
	}
	
	private static void printUsage() {
		System.err.println("Prints a report list the added/removed privileges.");
		System.err.println("Usage: PrivilegesDiff object_types_old.xml object_types_new.xml");
	}

	private static void diff(NodeList oldPrivs, NodeList newPrivs) throws AustinException {
		// Sets collapse repeated names, so a privilege listed twice in one file counts once.
		Set oldPrivsSet = new HashSet();
		Set newPrivsSet = new HashSet();

		// Example: an object_type named Item with actions view and edit contributes Item__view and
		// Item__edit, but not Item itself.
		for (int i = 0; i < oldPrivs.getLength(); i++) {
			AustinNode objectTypeNode = new AustinNode(oldPrivs.item(i));
			String objectTypeName = objectTypeNode.getValue("@name");
			
			AustinNode[] actions = objectTypeNode.getNodes("action", false);
			if (actions == null || actions.length == 0) {
				// insert the object type as the priv name
				oldPrivsSet.add(objectTypeName);
			} else {
				// disregard the object-type, use object-type__action as the priv name
				for (int j = 0; j < actions.length; j++) {
					String action = actions[j].getValue("@name");
					oldPrivsSet.add(objectTypeName + "__" + action);
				}
			}
		}
		
		for (int i = 0; i < newPrivs.getLength(); i++) {
			AustinNode objectTypeNode = new AustinNode(newPrivs.item(i));
			String objectTypeName = objectTypeNode.getValue("@name");
			
			AustinNode[] actions = objectTypeNode.getNodes("action", false);
			if (actions == null || actions.length == 0) {
				// insert the object type as the priv name
				newPrivsSet.add(objectTypeName);
			} else {
				// disregard the object-type, use object-type__action as the priv name
				for (int j = 0; j < actions.length; j++) {
					String action = actions[j].getValue("@name");
					newPrivsSet.add(objectTypeName + "__" + action);
				}
			}
		}

		List addedPrivs = new ArrayList();
		List removedPrivs = new ArrayList();
		
		// Names found in both sets are removed from the old set, so afterwards it holds only the
		// removed names; new names missing from the old set are the added ones.
		for (Iterator it = newPrivsSet.iterator(); it.hasNext(); ) {
			String priv = (String)it.next();
			if (oldPrivsSet.contains(priv)) {
				oldPrivsSet.remove(priv);
			} else {
				addedPrivs.add(priv);
			}
		}
		removedPrivs.addAll(oldPrivsSet);
		
		System.err.println("Removed Privileges:");
        // Sorted so that the report order does not depend on HashSet iteration order.
        Collections.sort(removedPrivs);
		for (Iterator it = removedPrivs.iterator(); it.hasNext(); ) {			
			System.err.println(it.next());
		}
		
		System.err.println("Added Privileges:");
        Collections.sort(addedPrivs);
		for (Iterator it = addedPrivs.iterator(); it.hasNext(); ) {			
			System.err.println(it.next());
		}
	}
	
}
