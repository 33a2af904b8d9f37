package common.generate;

import common.error.AustinException;
import common.util.AustinNode;
import common.util.Configuration;
import common.util.Const;
import common.util.XMLUtils;

import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GenProc {

    public static final String copyright = "Licensed Material - Property of IBM "
        + ", 5724-I68. "
        + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with IBM Corp.";

    /**
     *   GenProc generates one API for each procedure defined in an XML file 
     */

	private static final String newline = System.getProperty("line.separator");
    
	/** A tab */
	private static final String TAB = "  ";


	private static String sFinalOrNot = 
		"true".equals(Configuration.getValue("production_code")) ? "final " : "";
	
    /** The contents of a buffer used as a Java buffer. */
	private final StringBuffer content = new StringBuffer(32*1024);			

    /**
     *  Generate everything
     */
    private final void gen(Node root) throws AustinException {


    	// The buffers used for generating java
    	StringBuffer proc_name_buf = new StringBuffer(1024);	
    	StringBuffer call_stubs_buf = new StringBuffer(1024);	
    	StringBuffer call_semantics_buf = new StringBuffer(1024);	

    	
        // Set up a list of procedure
        List procs = new LinkedList();
        List packages = XMLUtils.findNodes(root, "package");
        Iterator it = packages.iterator();
        while(it.hasNext())
        	procs.addAll(XMLUtils.findNodes((Node)it.next(), "procedure"));
        		
        
        // Write out each proc stmt
        int nbProcs = procs.size();
		content.append(TAB + "static " + sFinalOrNot + "String[] callStubs = new String[");
		content.append(nbProcs);
		content.append("];" + newline);
		
		content.append(TAB + "static " + sFinalOrNot + " int[][] callSemantics = new int[");
		content.append(nbProcs);
		content.append("][];" + newline + newline);

		for(int curIndex = 0; curIndex < nbProcs; curIndex ++){
			Node procNode = (Node)procs.get(curIndex);
			String procName = XMLUtils.getAttribute(procNode, "name");
			
			proc_name_buf.append(makeNameIndex(procName, curIndex));
			call_stubs_buf.append(makeProcCallStub(procNode, procName));
			call_semantics_buf.append(makeProcCallSemantics(procNode, procName));
		}

		content.append(proc_name_buf);
		
		content.append(TAB + "static " + sFinalOrNot + "int LAST = ");
		content.append(nbProcs);
		content.append(";" + newline + newline);
		                 
		// The initialization 
		content.append(TAB + "static {" + newline);
		content.append(call_stubs_buf);
		content.append("" + newline);
		content.append(call_semantics_buf);
		content.append(TAB + "};" + newline);
    }

	/** Gen the name of a procedure */
	private final String makeNameIndex(String procName, int curIndex){
		
    	return TAB + "static " + sFinalOrNot + "int " + procName + "=" + curIndex + 
    		";" + newline; 
	}
	
	/** Gen the CallStub string */
	private final String makeProcCallStub(Node procNode, String procName) throws AustinException {
		String callString = "";
		AustinNode node = new AustinNode(procNode);
		AustinNode params[] = node.getNodes("params/param");           
		int paramCnt = params.length;
		for(int i = 0; i < paramCnt; i++){
			if(i == 0)
				callString = callString + "?";
			else
				callString = callString + ",?";
		}

		return TAB + TAB + "callStubs[" + procName + "] = \"" +
			"{call " + procName + "(" + callString + ")}\";" + newline + newline;
	}

	/** Gen the semantics string */
	private final String makeProcCallSemantics(Node procNode, String procName) throws AustinException {
		AustinNode node = new AustinNode(procNode);
		AustinNode params[] = node.getNodes("params/param");           
		int paramCnt = params.length;
		StringBuffer res = new StringBuffer(TAB + TAB + "callSemantics[" + procName + "]" + "  = new int[]{");
		for (int i = 0; i < paramCnt; ++i) {
			AustinNode param = params[i];
			String semantics = param.getValue("@semantics");
			if (i != 0) {
				res.append(", ");
			}

			if (semantics.equals("out")) {
				res.append(1);
			} else if (semantics.equals("in")) {
				res.append(0);
			}
		}
		
		return res + "};" + newline + newline;
	}

		
	/**
	 *   Start the work
	 */
	private final void start() throws Exception {
	
		String xmlFile = new StringBuffer().append(Const.TOP).append("/build/tmp/proc.xml").toString(); 
        Document doc = XMLUtils.read(new FileReader(xmlFile), false);
        doc.getDocumentElement().normalize();
        Node root = doc.getDocumentElement();

        // Header for the generated file
        String banner = 	    	
        	"//This file is generated by GenProc!! DO NOT EDIT!!!" + newline 
            + "//This file is generated by GenProc!! DO NOT EDIT!!!" + newline  
            + "package common.db;" + newline
            + newline 
            + "/** " + newline
            + "*  This file is auto-generated by GenProc. DO NOT EDIT!!!" + newline
            + "*  " + newline
            + "*  generated by GenProc from file: "  + xmlFile + newline
            + "*  at " + new Date() + newline
            + "*/" + newline
            + newline;
        
        // Start generating the proc api class, i.e.:
        // class ProcXML { 
        String className = "ProcXML";
        content.append(banner);
        content.append("class " + className + " {" + newline);
        
        // The main work
        gen(root);

        // End of the java body
        content.append("}" + newline);

        // Output the java class
        FileWriter procXML =
        	new FileWriter(new StringBuffer().append(Const.TOP).append("/src/java/common/db/ProcXML.java").toString());
        
        procXML.write(content.toString());
        procXML.flush();
        procXML.close();
    }

	private static void usage() {
		System.out.println("Usage: GenProc < INFILE  > OUTFILE" + newline + 
			"INFILE: an input XML file conforming to storedProcs.dtd" + newline + 
			"OUTFILE: a .java file that will interface the stored procedures." + newline);
	}
	
    /**
     *  Main entry point.
     */
    public static void main(String[] argv) {
    	
    	if (argv.length != 0) {
        	usage();
        	System.exit(1);
        }
    	
        GenProc generator = new GenProc();
		try {
            generator.start();
		}
		catch (Exception e) {
            e.printStackTrace();
			System.exit(1);
		}
        System.exit(0);
    }
}
