/*
 * Exports each spec of the effective company to its own XML file under the output directory. main
 * checks the arguments, binds the context to the company, gathers spec ids from two
 * getSpecIdsByType calls, and hands each id to exportSpec. exportSpec validates the id, loads the
 * spec, skips generated specs and the default hierarchy spec, and writes the SpecBridge XML to the
 * file named by getFileName. A failure on one spec is printed and the loop continues, and only an
 * exception outside exportSpec sets exit status 0.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.context.common.LocaleContext;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.util.AustinWriter;
import common.util.Checks;
import common.util.StringUtils;
import common.util.TestUtils;
import common.util.XMLUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;

/**
* Utility that exports the specs of a company, one XML file per spec. */
public class ExportSpecs {

    public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";    
//
//  m_dir is a string containing the directory into which specs should be exported.
    static String m_dir = null;
//
    public ExportSpecs() {
    }

    public static void printUsage() {
        System.out.println("Usage: $JAVA_RT" + " com.ibm.ccd.content.impexp.ExportSpecs " +
                "\n--company_code=xxx" +
                "\n--output_directory=zzz" +
                "\n--help");
    }

    /**
     * The name is the spec type's database name plus the id, so a spec of type TYPE with id 12
     * becomes TYPE_12_SPEC.xml, and the id keeps each name distinct.
     */
    public static String getFileName(IMutableSpec spc) {
        return (spc.getSpecType().db + "_" + spc.getId() + "_SPEC.xml");
    }

    public static void main(String[] args) throws AustinException {


// The keys looked up below are the option names from printUsage without the leading dashes.
HashMap<String,String> hmParameters = TestUtils.parseInputParameters(args);

String companyCode = StringUtils.checkString(hmParameters.get("company_code"), "");
if (null == companyCode) {
System.err.println("FAILED company code not specified");
printUsage();
System.exit(0);
}
AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) {
System.err.println("FAILED Unknown company code <" + companyCode + ">");
System.exit(0);
}
// Only null is rejected; an empty value skips the mkdirs below, and the paths built later then
// start at "/", for example "/specs.txt".
m_dir = hmParameters.get("output_directory");
if (null == m_dir) {
System.err.println("FAILED Output directory not specified");
printUsage();
System.exit(0);
}

//Create the output directory if it doesn't exist
if (!StringUtils.isEmpty(m_dir)) {
new File(m_dir).mkdirs();
}
int exitStatus = 0;
AustinWriter outfile = null;
try {
try {

// The same filter, holding the sub-spec type, goes to both calls, which differ only in the
// boolean, and their ids are combined in one list.
ArrayList<SpecTypeEnum> filter = new ArrayList<SpecTypeEnum>();
filter.add(SpecTypeEnum.SUB_SPEC_ENUM);

ArrayList allSpecIds = new ArrayList();
allSpecIds.addAll(ctx.getCatalogMgr().getSpecIdsByType(filter, false));
allSpecIds.addAll(ctx.getCatalogMgr().getSpecIdsByType(filter, true));

System.out.println("allSpecIds is [" + allSpecIds.size() + "]");

String fullPath = m_dir + "/specs.txt";
outfile = new AustinWriter(fullPath);
for (Iterator i = allSpecIds.iterator(); i.hasNext(); ) {
// Ids are read as strings, and null entries are skipped.
String spcId = (String) i.next();
if (null != spcId) exportSpec(ctx, spcId);
}
// Reached only if the whole loop completes without an exception escaping exportSpec.
exitStatus = 1;
}
catch (Exception e) {
e.printStackTrace();
exitStatus = 0;
}
}
finally {
// If listing spec ids throws before the writer opens, outfile is null and is not closed.
if (null != outfile) outfile.close();
}
System.out.println("Exporting of Specs completed");
System.exit(exitStatus);
}

    private static void exportSpec(AustinContext ctx, String specId) {

        // An id that does not parse takes the default value, fails the validity check and is
        // reported without any lookup.
        int nSpecId = StringUtils.checkInt(specId, Checks.SPEC_ID_DEFAULT_VALUE);
        if (!Checks.isSpecIdValid(nSpecId)) {
            System.err.println("FAILED to find spec with id [" + specId + "]");
            return;
        }

        IMutableSpec specToExport = null;
        try {
            // If the lookup throws, the error is printed and specToExport stays null, so the check
            // below also reports it and returns.
            specToExport = ctx.getCatalogMgr().getMutableSpecById(nSpecId);
        }
        catch (Exception e) {
            e.printStackTrace();
            System.err.println("FAILED to find spec with id [" + specId + "]");
        }

        if (null == specToExport) {
            System.err.println("FAILED to find spec with id [" + specId + "]");
            return;
        }

        try {
//
//  no need to export generated specs.
            String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_NAME";
            // The default hierarchy spec is found by its name in the default locale and skipped
            // like the generated specs.
            String defaultSpecName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
            if (specToExport.isGenerated() || defaultSpecName.equals(specToExport.getName())) {
                System.out.println("[" + specToExport.getName() + "] is a generated spec ... skipping ...");
                return;
            }

            SpecBridge bridge = new SpecBridge(ctx, specToExport);

            Document doc = bridge.toXML();
            String fullPath = m_dir + "/" + getFileName(specToExport);
            // Each spec gets its own writer, which is closed before the next spec is exported.
            AustinWriter outfile = new AustinWriter(fullPath);
            XMLUtils.write(doc, outfile);
            outfile.close();

            System.out.println("[" + specToExport.getName() + "] of type [" + specToExport.getSpecType().toString(ctx) + "] exported to " + fullPath);
        }
        catch (Exception e) {
            e.printStackTrace();
            // specToExport is non-null here, so the name can be read for the message.
            System.err.println("FAILED to export [" + specToExport.getName() + "].");
        }
    }
}
