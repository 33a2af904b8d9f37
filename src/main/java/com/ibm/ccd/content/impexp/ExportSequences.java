/*
 * Writes a script that restores the current value of every sequence of the effective company. main
 * checks the arguments, binds the context to the company, opens the output writer in a static
 * field, and passes each sequence from Sequence.getAllSequences to exportSequence, which appends
 * one setSequenceValueForMigration call. A failure on one sequence is printed and the rest are
 * still exported.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.element.common.Sequence;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.IUnique;

import common.context.AustinContext;
import common.error.AustinException;
import common.util.AustinWriter;
import common.util.StringUtils;
import common.util.TestUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
* Utility that exports all sequences of a particular company as a script.
*/
public class ExportSequences {

    public static final String copyright = 
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static String m_scriptFullPath = null;
	/**
	 * Opened by main before any exportSequence call; exportSequence only appends to it.
	 */
	private static AustinWriter m_scriptFileWriter = null;

    public ExportSequences() {
    }

    public static void printUsage() {
        System.out.println("Usage: $JAVA_RT" + " com.ibm.ccd.content.impexp.ExportSequences " + 
                "\n--company_code=yyy" +
                "\n--output_file_path=zzz" +
                "\n--help");
    }

    public static void main(String[] args) throws AustinException {

        HashMap<String,String> hmParameters = TestUtils.parseInputParameters(args);

        String companyCode = StringUtils.checkString(hmParameters.get("company_code"), "");
        // The output path is required; without it usage is printed and the run exits with status
        // 0.
        m_scriptFullPath = StringUtils.checkString(hmParameters.get("output_file_path"), "");
        if (StringUtils.isEmpty(m_scriptFullPath)) {
            System.err.println("FAILED output file path not specified");
            printUsage();
            System.exit(0);
        }

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // ctx is bound to the company before any sequence is read.
        if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) {
            System.err.println("FAILED Unknown company code <" + companyCode + ">");
            System.exit(0);
        }

        //Create parent directories if they don't exist
        String dir = StringUtils.getParentPath(m_scriptFullPath);
        if (!StringUtils.isEmpty(dir)) {
            new File(dir).mkdirs();
        }

        try {
            m_scriptFileWriter = new AustinWriter(m_scriptFullPath);

            ArrayList seqs = Sequence.getAllSequences(ctx);
            // A null list writes nothing, but the output file has already been created.
            if (seqs != null) {
                for(int i=0; i<seqs.size(); i++) {
                    ISequence seq = (ISequence) seqs.get(i);
                    exportSequence(ctx, seq);
                }
            }
        }
        catch (Exception e){
        	e.printStackTrace();
        	System.exit(0); 
        }
        finally{
        	m_scriptFileWriter.flush();
        	m_scriptFileWriter.close();
        }
        System.out.println("Export of sequences completed");
    	// A completed run exits with status 1; the failure paths exit with 0.
    	System.exit(1); 
    }

    private static void exportSequence(AustinContext ctx, ISequence seq) {
        try {
            IUnique obj = seq.getObject();
            // Writes the sequence name, the name and type of the object it belongs to, and the
            // current value unquoted as a number; for example sequence S on object Cat of type T
            // with value 42 gives setSequenceValueForMigration("S", "Cat", "T" , 42);
            m_scriptFileWriter.write("\nsetSequenceValueForMigration(\""+seq.getName() + "\", \"" + obj.getName() + "\", \"" + obj.getType() + "\" , " + seq.getCurrentValue() + ");" +
            "\n");
            System.out.println("[" + seq.getName() + "] exported");
       }
       catch (Exception e) {
           // The caller goes on with the next sequence.
           e.printStackTrace();
           System.err.println("FAILED to export [" + seq.getName() + "]");
       }
    }
}
