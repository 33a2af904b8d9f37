/*
 * Generates script operation artifacts from XML module definitions. run reads a list of module
 * file paths and hands each one to processModuleFile. For every operation element,
 * processModuleFile appends an entry to one shared operations XML file. When the operation names
 * no implementation class, it also writes a Java source file for a generated class. That source is
 * built by filling MessageFormat templates, loaded once in the static initializer, with fragments
 * made per argument and per context input; run owns the XML writer and writes the opening and
 * closing operations tags around all module entries.
 */
package common.generate;

import com.ibm.ccd.admin.util.SvcUtils;

import common.util.AustinNode;
import common.util.AustinReader;
import common.util.Const;
import common.util.FileListReader;
import common.util.StringUtils;
import common.util.TemplateLoader;
import common.util.XMLUtils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.HashMap;

public class GenScriptOperations{

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Indent unit for generated lines after the first in each section: member declarations get one
     * of these and initializations and invocations get two.
     */
    private static final String TAB = "    ";

    /**
     * Templates looked up by name from the include file; each is filled from a String array whose
     * positions map to the template's numbered placeholders, so element order in every format call
     * must match its template.
     */
    private static MessageFormat MF_XML_ENTRY;
    private static MessageFormat MF_JAVA_SOURCE;
    private static MessageFormat MF_IMPORT;
    private static MessageFormat MF_MEMBER_DECLARATION;
    private static MessageFormat MF_MEMBER_INITIALIZATION;
    private static MessageFormat MF_OPTIONAL_MEMBER_INITIALIZATION;
    private static MessageFormat MF_ARGUMENT_INVOCATION;
    private static MessageFormat MF_ARGUMENT_INVOCATION_DOUBLE;
    private static MessageFormat MF_CONTEXT_INPUT;

    /**
     * Loads all templates when the class is first used; any exception ends the JVM with status 1,
     * so generation never runs after a failed load. A key absent from the map is not caught here
     * and simply leaves its field null.
     */
    static
    {
        try
        {
            String sTemplateXMLPath =
                Const.TOP + "/src/java/common/generate/GenScriptOperations.include";
            HashMap hmTemplates = TemplateLoader.loadTemplates(sTemplateXMLPath);
            MF_XML_ENTRY =
                (MessageFormat) hmTemplates.get("XMLEntry");
            MF_JAVA_SOURCE =
                (MessageFormat) hmTemplates.get("JavaSource");
            MF_IMPORT =
                (MessageFormat) hmTemplates.get("Import");
            MF_MEMBER_DECLARATION =
                (MessageFormat) hmTemplates.get("MemberDeclaration");
            MF_MEMBER_INITIALIZATION =
                (MessageFormat) hmTemplates.get("MemberInitialization");
            MF_OPTIONAL_MEMBER_INITIALIZATION =
                (MessageFormat) hmTemplates.get("OptionalMemberInitialization");
            MF_ARGUMENT_INVOCATION =
                (MessageFormat) hmTemplates.get("ArgumentInvocation");
            MF_ARGUMENT_INVOCATION_DOUBLE =
                (MessageFormat) hmTemplates.get("ArgumentInvocationDouble");
            MF_CONTEXT_INPUT =
                (MessageFormat) hmTemplates.get("ContextInput");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.exit(1);
        }
    }

    // this method returns the class name of a script operation, not the
    // operation name itself
    private static String getGenClassName(String sName)
    {
        // transform "include" to "GenIncludeOperation"
        return "Gen" +
            Character.toUpperCase(sName.charAt(0)) +
            StringUtils.replaceString(sName.substring(1), "$", "") + "Operation";
    }

    /**
     * Writes one XML entry with five values in template order: name, implementation class,
     * prototype, description and list flag, then a blank line. Name and prototype use the
     * one-argument getValue, while the others pass false and get defaults when null.
     */
    private static void buildOperationXMLEntry(
            Writer outOperationsXML,
            AustinNode an
    )
        throws Exception
    {

        // retrieve operation data
        String sName = an.getValue("name");
        String sImplementationClass =
            an.getValue("implementation@class", false);
        // if this is a gen#operation, compute implementation class name
        if(null == sImplementationClass)
        {
            // Points the entry at the class buildOperationJavaFile writes for this name, for
            // example "include" gives common.interpreter.operation.generated.GenIncludeOperation;
            // both sides go through getGenClassName, so they stay in step.
            sImplementationClass =
                "common.interpreter.operation.generated." + getGenClassName(sName);
        }
        String sPrototype = an.getValue("prototype");
        String sDescription =
            StringUtils.checkString(an.getValue("description", false), "");

        // default to "true" if list attribute is omitted
        String sList =
            StringUtils.checkString(an.getValue("list", false), "true");

        // write XML entry
        outOperationsXML.write(MF_XML_ENTRY.format(new String[] {
            sName,
            sImplementationClass,
            sPrototype,
            sDescription,
            sList
        }) + "\n\n");
    }

    /**
     * Builds the source of a generated operation class from the definition node and writes it to
     * the generated operation directory under the getGenClassName name, replacing any existing
     * file. fullPath is used only in the leading comment line.
     */
    private static void buildOperationJavaFile(AustinNode an, String fullPath)
        throws Exception
    {
        // just for make sure the reader knows where the definition was
        // taken from
        String definitionFile = "// generated from definition found in file: " +
            fullPath + "\n";

        // retrieve operation data
        String sName = an.getValue("name");
        an.getValue("type");
        String sGenClassName = getGenClassName(sName);

        // building imports section
        StringBuffer sbImports = new StringBuffer();
        AustinNode[] anImports =
            an.getNodes("implementation/imports/import", false);
        // if no import element(s) present, anImports is set to null
        if(anImports != null)
        {
            for(int i = 0; i < anImports.length; i++)
            {
                // Each import element's text becomes one line from the Import template, in
                // definition order.
                String sImport = anImports[i].getValue();
                sbImports.append(
                    MF_IMPORT.format(new String[] { sImport }) +
                        "\n"
                );
            }
        }

        // building member variables and initialization section
        StringBuffer sbMemberDeclarations =
            new StringBuffer();
        StringBuffer sbMemberInitializations =
            new StringBuffer();
        StringBuffer sbArgumentInvocations =
            new StringBuffer();

        AustinNode[] anArguments =
            an.getNodes("implementation/input/argument", false);
        // if no argument element(s) present, anArguments is set to null
        if(anArguments != null)
        {
            // The argument position i goes into the initialization templates, so reordering
            // argument elements changes the index each member is generated with. It is passed as a
            // string, which keeps it unformatted; an Integer would get locale digit grouping from
            // MessageFormat at 1000 and above.
            for(int i = 0; i < anArguments.length; i++)
            {
                String sVariableName = anArguments[i].getValue("@variableName");
                // The capitalized form names the generated member; the raw name appears only in
                // the invocation templates.
                String sCapVariableName = StringUtils.capitalizeFirst(sVariableName);
                // checkBoolean is given false as the fallback, so an argument without the optional
                // attribute uses the required-argument template.
                boolean bOptional =
                    StringUtils.checkBoolean(anArguments[i].getValue("@optional", false), false);
                String sType = anArguments[i].getValue("@type");
                // skip tab for first entry since this code will be at the
                // same indentation level already in the template file
                // (otherwise the generated code would be tabbed twice for
                // the first entry)
                String sTab = (i == 0 ? "" : TAB);
                // generate code for argument member declaration
                sbMemberDeclarations.append(
                    sTab + MF_MEMBER_DECLARATION.format(
                        new String[] { sCapVariableName }
                    ) + "\n"
                );
                // generate code for member initialization
                // for optional arguments differentiate between argument not
                // existing at all and argument that exists but is null
                if(bOptional)
                {
                    // The optional template takes three values (index, capitalized name, index
                    // again) while the required one takes two (capitalized name, index). With sTab
                    // empty for i == 0, the first line gets no indent and later lines get two
                    // TABs.
                    sbMemberInitializations.append(
                        sTab + sTab + MF_OPTIONAL_MEMBER_INITIALIZATION.format(
                            new String[] {
                                i+"",
                                sCapVariableName,
                                i+""
                            }
                        ) + "\n"
                    );
                }
                else
                {
                    sbMemberInitializations.append(
                        sTab + sTab + MF_MEMBER_INITIALIZATION.format(
                            new String[] {
                                sCapVariableName,
                                i+""
                            }
                        ) + "\n"
                    );
                }
                // generate code for argument invocation
                if("Double".equals(sType))
                {
                    // Only the exact type string "Double" selects this template; both invocation
                    // templates receive the same five values in the same order.
                    sbArgumentInvocations.append(
                        sTab + sTab + MF_ARGUMENT_INVOCATION_DOUBLE.format(
                            new String[] {
                                sType,
                                sVariableName,
                                sCapVariableName,
                                sType,
                                sCapVariableName
                            }
                        ) + "\n"
                    );
                }
                else
                {
                    sbArgumentInvocations.append(
                        sTab + sTab + MF_ARGUMENT_INVOCATION.format(
                            new String[] {
                                sType,
                                sVariableName,
                                sCapVariableName,
                                sType,
                                sCapVariableName
                            }
                        ) + "\n"
                    );
                }
            }
        }
        
        // Context input lines get no tab prefix, unlike the argument sections; each is filled with
        // type, variable name, type again and context name.
        StringBuffer sbContextInputs =
            new StringBuffer();
        // processing context inputs (if present)
        AustinNode[] anContextInputs =
            an.getNodes("implementation/input/context", false);
        // if no context element(s) present, anContextInputs is set to null
        if(null != anContextInputs)
        {
            // generate code to retrieve context input
            for(int i = 0; i < anContextInputs.length; i++)
            {
                String sVariableName =
                    anContextInputs[i].getValue("@variableName");
                String sContextName =
                    anContextInputs[i].getValue("@contextName");
                String sType =
                    anContextInputs[i].getValue("@type");
                sbContextInputs.append(
                    MF_CONTEXT_INPUT.format(
                        new String[] {
                            sType,
                            sVariableName,
                            sType,
                            sContextName
                        }
                    ) + "\n"
                );
            }
        }

        // getting operation code snippet from definition
        String sCode = an.getValue("implementation/code");

        // generate Java source code for operation implementation
        String sGenClassSource =
            MF_JAVA_SOURCE.format(
                new String[] {
                    sbImports.toString(),
                    sGenClassName,
                    sbMemberDeclarations.toString(),
                    sbMemberInitializations.toString(),
                    sbContextInputs.toString(),
                    sbArgumentInvocations.toString(),
                    sCode
                }
            );

        // write source code file for operation
        String sGenClassPath =
            Const.TOP +
                "/src/java/common/interpreter/operation/generated/" +
                sGenClassName + ".java";
        // The generated path is built from the operation name alone, so two operations with the
        // same name in any modules end with the later one's file.
        Writer writer = new BufferedWriter(new FileWriter(sGenClassPath));
        System.out.println(
            "generating " +
                StringUtils.escapeTop(sGenClassPath)
        );
        // The definition comment is written ahead of the template output, so each generated file
        // starts with the path of the module it came from.
        writer.write(definitionFile + sGenClassSource);
        writer.flush();
        writer.close();
    }

    /**
     * Writes an XML comment naming the module file as a separator in the operations file, then
     * handles each operation element in document order.
     */
    private static void processModuleFile(
            Writer outOperationsXML,
            String sModuleFilePath
    )
        throws Exception
    {
        outOperationsXML.write(
            "\n<!-- " +
                StringUtils.getNameFromPath(sModuleFilePath) +
                " -->\n\n"
        );
        AustinReader reader = new AustinReader(sModuleFilePath);
        AustinNode root = new AustinNode(XMLUtils.read(reader, true).getDocumentElement());
        AustinNode[] anOperations = root.getNodes("operation");
        for(int j = 0; j < anOperations.length; j++)
        {
            buildOperationXMLEntry(outOperationsXML, anOperations[j]);
            // This null test matches the one in buildOperationXMLEntry, so an operation gets a
            // Java file exactly when its XML entry points at the generated class.
            if(
                (null == anOperations[j].getValue("implementation@class", false))
            )
            {
                // only generate Java source code file for operation
                // if no implementation class specification is found
                buildOperationJavaFile(
                    anOperations[j],
                    sModuleFilePath
                );
            }
        }
    }

    /**
     * Reads module paths from the build list file and processes them in list order, all sharing
     * one writer. The output file is wherever findFileInEtc resolves "gen/script_operations.xml",
     * and FileWriter truncates it on open, so each run replaces the earlier content.
     */
    public static void run()
        throws Exception
    {
        String sOperationsFilesListPath =
            Const.TOP + "/build/tmp/script_operations_files_list.txt";
        String sOperationsXMLPath = SvcUtils.findFileInEtc(
            "gen/script_operations.xml",
            false
        );

        Writer outOperationsXML = new FileWriter(sOperationsXMLPath);
        System.out.println(
            "generating " +
                StringUtils.escapeTop(sOperationsXMLPath)
        );

        outOperationsXML.write(
            "<?xml version=\"1.0\"?>\n" +
                "<operations>\n"
        );

        String[] asModuleFileNames =
            FileListReader.getListFromFile(sOperationsFilesListPath);
        for(int i = 0; i < asModuleFileNames.length; i++)
        {
            String sFullPath = asModuleFileNames[i];
            System.out.println(
                "reading " +
                    StringUtils.escapeTop(sFullPath)
                );
            processModuleFile(
                outOperationsXML,
                sFullPath
            );
        }

        // Written only after every module has been processed without an exception; an exception in
        // any module leaves this method before the root element is closed.
        outOperationsXML.write("</operations>");
        outOperationsXML.flush();
        outOperationsXML.close();
    }

    /**
     * The exit status is 1 after an exception has been printed and 0 otherwise. A build calling
     * this can detect a failed generation from the exit code.
     */
    public static void main(String[] argv)
    {
        try
        {
            run();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.exit(1);
        }
        // Reached only when run returned normally.
        System.exit(0);
    }
}
