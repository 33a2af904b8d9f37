package common.generate.schema;

import common.error.AustinException;
import common.util.Const;
import common.util.FileListReader;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GenSchema
{
    public static final String copyright =
        "Licensed Material - Property of Examplesoft , 5724-I68. (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    private static final String TAB = "    ";


    private static List filesToProcess  = new LinkedList();

    private static String inputDir = new StringBuffer().append(Const.TOP).append("/src/db/schema/xml/").toString();
    private static String queryOutputDir = new StringBuffer().append(Const.TOP).append("/src/java/common/db/query/").toString();
    private static String sqlOutputDir = new StringBuffer().append(Const.TOP).append("/src/db/schema/gen/").toString();
    private static String gendbOutputDir = new StringBuffer().append(Const.TOP).append("/src/java/common/gendb/").toString();

    private static String logDir = new StringBuffer().append(Const.TOP).append("/logs/").toString();

    private static String checksDirectory = new StringBuffer().append(Const.TOP).append("/src/java/common/gendb/checks/").toString();

    private StringBuffer index_sanity_string = new StringBuffer(1024);
    private static String indexSanityDirectory = new StringBuffer().append(Const.TOP).append("/src/java/common/gendb/indexes/").toString();


    private static String devonlyConstraintFilesOutputDir = new StringBuffer().append(Const.TOP).append("/src/db/schema/sanitychecks/").toString();
    private static String devonly_constraint_create_file_path = new StringBuffer().append(devonlyConstraintFilesOutputDir).append("create_devonly_constraints.sql").toString();
    private static String devonly_constraint_cleanup_file_path = new StringBuffer().append(devonlyConstraintFilesOutputDir).append("cleanup_devonly_constraints.sql").toString();
    private StringBuffer devonly_constraint_string = new StringBuffer(1024);
    private StringBuffer devonly_constraint_cleanup_string = new StringBuffer(1024);


    private StringBuffer not_null_columns = new StringBuffer(1024);
    private static String sqlNotNullColsLog_file_path = new StringBuffer().append(logDir).append("sqlNotNullCols.log").toString();

    private String module_name;
    private boolean verbose = true;

    private StringBuffer schema_string = new StringBuffer(1024);
    private StringBuffer query_string = new StringBuffer(1024);
    private StringBuffer index_string = new StringBuffer(1024);
    private String xmlFile;
    private String sqlFile;

    static final String val = "value";

    static final String SQL_COMMENT = "-- ===================================================================\n";
    static final String JAVA_COMMENT = "===================================================================";


    public GenSchema(String aXMLFile, String aSQLFile)
    {
        schema_string.append(SQL_AUTOGEN_HEADER);
        schema_string.append("\n\nupdate command options using c off;\n\n");
        query_string.append(XML_AUTOGEN_HEADER);
        index_string.append(SQL_AUTOGEN_HEADER);
        index_string.append("\n\nupdate command options using c off;\n\n");
        xmlFile = aXMLFile;
        sqlFile = aSQLFile;
    }

    private void generateSchema(Node root) throws Exception
    {
        module_name = XMLUtils.getAttribute(root, "name");

        ArrayList tables = XMLUtils.findNodes(root, "table");
        int nbTables = tables.size();

        for (int i = 0; i < nbTables; i++)
        {
            Node table = (Node) tables.get(i);

            TableAndRowAdapterClassesGenerator classGenerator = new TableAndRowAdapterClassesGenerator(module_name, xmlFile, table);

            index_string.append(classGenerator.getIndexString());
            query_string.append(classGenerator.getQueryString());
            schema_string.append(classGenerator.getSchemaString());

            devonly_constraint_string.append(classGenerator.getDevOnlyConstraintString());
            devonly_constraint_cleanup_string.append(classGenerator.getDevOnlyConstraintCleanupString());

            index_sanity_string.append(classGenerator.getIndexSanityCheckString());
            not_null_columns.append(classGenerator.getNotNullColsLog());
        }

        FileWriter indexWriter = new FileWriter(new StringBuffer().append(indexSanityDirectory).append(module_name).append(".index").toString());
        indexWriter.write(index_sanity_string.toString());
        indexWriter.close();

        Node extra_node = XMLUtils.findNode(root, "extra");
        if( extra_node != null)
        {
            ArrayList extraSqlList = XMLUtils.findNodes(extra_node, "sql");
            String extra = "";
            if ( extraSqlList != null)
            {
                for(int i = 0; i < extraSqlList.size(); i++)
                {
                    Node n = (Node)extraSqlList.get(i);
                    String sql_dbname = XMLUtils.getAttribute(n, "dbname");
                    if (sql_dbname.equals("") || sql_dbname.equalsIgnoreCase("db2"))
                        extra = new StringBuffer().append(extra).append(XMLUtils.getNodeValue(n, "")).append("\n").toString();
                }
            }

            if (! extra.equals(""))
                schema_string.append(Utils.formatString(extra, "", false));
        }

        schema_string.append("\n\ncommit;");
        schema_string.append("\n\nupdate command options using c on;");
        schema_string.append("\n\nterminate;");
    }

    private Node readAndParseXMLDdlFile(String xmlFile) throws AustinException, IOException
    {
        System.out.println(new StringBuffer().append("reading ").append(StringUtils.escapeTop(xmlFile)).toString());
        Document doc = XMLUtils.read(new FileReader(xmlFile), true);
        doc.getDocumentElement().normalize();
        return doc.getDocumentElement();
    }

    private void writeSQLDdlFile(String sqlFile) throws IOException
    {
        if (sqlFile != null)
        {
            System.out.println(new StringBuffer().append("generating ").append(StringUtils.escapeTop(sqlFile)).toString());
            PrintWriter out = new PrintWriter(new FileWriter(sqlFile));
            out.write(schema_string.toString());
            out.close();
        }
        else
        {
            PrintWriter out = new PrintWriter(System.out);
            out.write(schema_string.toString());
            out.flush();
        }
    }

    private void writeXMLQueryFile() throws IOException
    {

        String file_name = new StringBuffer().append(queryOutputDir).append("gen_").append(module_name).append(".xml").toString();
        if (verbose)
            System.out.println(new StringBuffer().append("generating ").append(StringUtils.escapeTop(file_name)).toString());
        FileWriter fw = new FileWriter(file_name);
        fw.write(query_string.toString());
        fw.close();
    }

    private void writeSqlIndexFile(String sqlFile) throws IOException
    {
        int i = sqlFile.lastIndexOf("/");
        String sub_file_name = sqlFile.substring(i+1);
        String file_name = new StringBuffer().append(sqlOutputDir).append("idx").append(sub_file_name.substring(3)).toString();
        if (verbose)
            System.out.println(new StringBuffer().append("generating ").append(StringUtils.escapeTop(file_name)).toString());
        Writer fw = new FileWriter(file_name);
        index_string.append("\n\ncommit;");
        index_string.append("\n\nupdate command options using c on;");
        index_string.append("\n\nterminate;");
        fw.write(index_string.toString());
        fw.close();
    }


    public void run()
    {
        try
        {
            Node root = readAndParseXMLDdlFile(xmlFile);
            generateSchema(root);

            writeXMLQueryFile();

            writeSQLDdlFile(sqlFile);

            if(index_string.length() > SQL_AUTOGEN_HEADER.length() )
                writeSqlIndexFile(sqlFile);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    private static void printHelpAndExit()
    {
        System.err.println("Invalid arguments specified");
        System.exit(1);
    }

    private static void parseCmdLine(String[] argv)
    {
        int index = 0;
        boolean processingOptions = true;
        try
        {
            while (argv[index].startsWith("--"))
            {
                String optionType = argv[index++];
                String optionValue = argv[index++];

                if (optionType.equals("--input-dir"))
                    inputDir = new StringBuffer().append(optionValue).append("/").toString();
                else if (optionType.equals("--query-output-dir"))
                    queryOutputDir = new StringBuffer().append(optionValue).append("/").toString();
                else if (optionType.equals("--sql-output-dir"))
                    sqlOutputDir = new StringBuffer().append(optionValue).append("/").toString();
                else if (optionType.equals("--gendb-output-dir"))
                    gendbOutputDir = new StringBuffer().append(optionValue).append("/").toString();
                else
                {
                    printHelpAndExit();
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            printHelpAndExit();
        }
        for (int i = index; i < argv.length; i++)
        {
            filesToProcess.add(argv[i]);
        }
        validateInput();
    }

    private static void validateInput()
    {

    }


    public static void main(String[] argv)
    {
       StringBuffer devonly_constraint_file_contents = new StringBuffer();
       StringBuffer devonly_constraint_cleanup_file_contents = new StringBuffer();
       StringBuffer notNull_fields_in_all_tables = new StringBuffer();

       // read the list of xml files to process from this file
       try
       {
           String[] aXmlFiles = FileListReader.getListFromFile(new StringBuffer().append(Const.TOP).append("/build/tmp/schema_files_list.txt").toString());

           for (int i = 0; i < aXmlFiles.length; i++)
           {
               String xmlFile = aXmlFiles[i];

               // the list may contain either forward or backward slashes,
               // so look for both when calculating the output filename
               int iIndex = xmlFile.lastIndexOf('/');
               if ( -1 == iIndex )
                  {
                      iIndex = xmlFile.lastIndexOf('\\');
                   }

               String sqlFile = new StringBuffer().append(sqlOutputDir).append(xmlFile.substring(iIndex+1, xmlFile.length()-4)).append(".sql").toString();
               System.out.println(new StringBuffer().append("sqlFile is [").append(sqlFile).append("]").toString());
               GenSchema gs = new GenSchema(xmlFile, sqlFile);
               gs.run();
               devonly_constraint_file_contents.append(gs.devonly_constraint_string);
               devonly_constraint_cleanup_file_contents.append(gs.devonly_constraint_cleanup_string);
               notNull_fields_in_all_tables.append(gs.not_null_columns);
           }
       }
       catch( Exception e )
       {
           e.printStackTrace();
           System.exit(1);
       }

       // now generate our checks file
       writeChecksFile();

       // now generate our required indexes file
       writeRequiredIndexesFile();

        //Write the devonly constraints into files
        writeDevOnlyConstraintFiles(devonly_constraint_file_contents, devonly_constraint_cleanup_file_contents);

       // Write the Not Null columns that are set in the production environment
       writeNotNullColsLog(notNull_fields_in_all_tables);
    }


    static final String XML_AUTOGEN_HEADER = new String("<!-- Copyright (c) 2000, 2004 Examplesoft Inc. - All Rights Reserved.-->\n" +
           "<!-- Examplesoft makes no representations or warranties about the suitability of -->\n" +
           "<!-- this program, either express or implied, including but not limited to -->\n" +
           "<!-- the implied warranties of merchantability, fitness for a particular -->\n" + "<!-- purpose, or non-infringement. --> \n\n" +
           "<!-- This file is generated by GenSchema!! DO NOT EDIT!!! -->\n" +
           "<!-- This file is generated by GenSchema!! DO NOT EDIT!!! -->\n\n");

    static final String JAVA_AUTOGEN_HEADER = new String("/* \n" +
           "* Examplesoft Confidential\n" +
           "* OCO Source Materials \n" +
           "* 5724-I68. \n" +
           "* (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved. \n" +
           "* US Government Users Restricted Rights - Use, duplication or disclosure \n" +
           "* restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n" +
           "*/\n\n" +
           "// This file is generated by GenSchema!! DO NOT EDIT!!! \n" +
           "// This file is generated by GenSchema!! DO NOT EDIT!!! \n\n");

    static final String SQL_AUTOGEN_HEADER = new String("-- Examplesoft Confidential\n" +
           "-- OCO Source Materials\n" + "-- 5724-I68.\n" +
           "-- (C) Copyright Examplesoft Inc. 2000, 2004 - All Rights Reserved.\n" +
           "-- US Government Users Restricted Rights - Use, duplication or disclosure \n" +
           "-- restricted by GSA ADP Schedule Contract with Examplesoft Inc. \n" +
           "-- This file is generated by GenSchema!! DO NOT EDIT!!!\n" +
           "-- This file is generated by GenSchema!! DO NOT EDIT!!!\n\n");


    static final String INDEX_SANITY_HEADER_STRING =
        "\n" +
        "package common.util;\n" +
        "\n"
        + "import common.gendb.*;\n" +
        "import common.db.*;\n" +
        "\n" +
        "import java.util.*;\n\n" +
        "\n" +
        "public class RequiredSystemIndexes\n" +
        "{\n" +
        "    public static HashMap indexToTable = new HashMap();\n" +
        "    public static HashMap tableToClassInstance = new HashMap();\n" +
        "\n\n" +
        "    public static ArrayList getAllIndexes()\n" +
        "    {\n" +
        "        return new ArrayList(indexToTable.keySet());\n" +
        "    }\n\n" +
        "    public static ArrayList getAllTables()\n" +
        "    {\n" +
        "        return new ArrayList(tableToClassInstance.keySet());\n" +
        "    }\n\n" +
        "    public static IGenDBTable getTable(String tableName)\n" +
        "    {\n" +
        "        return (IGenDBTable) tableToClassInstance.get(tableName);\n" +
        "    }\n\n" +
        "    public static ArrayList getColumnsForIndex(String indexName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTableForIndex(indexName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getIndexColumns(indexName);\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n\n" +
        "    public static ArrayList getColumnsForTable(String tableName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTable(tableName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getColumns();\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n\n" +
        "    public static String getCreateTableSql(String tableName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTable(tableName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getCreateSql();\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n\n" +
        "    public static String getDropTableSql(String tableName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTable(tableName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getDropSql();\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n\n" +
        "    public static String getSynonymSql(String tableName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTable(tableName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getSynonymSql();\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n\n" +
        "    public static IGenDBTable getTableForIndex(String indexName)\n" +
        "    {\n" +
        "        return (IGenDBTable) indexToTable.get(indexName);\n" +
        "    }\n\n" +
        "    public static ArrayList getIndexNamesForTable(String tableName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTable(tableName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getIndexList();\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n    \n" +
        "    public static HashMap getIndexesForTable(String tableName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTable(tableName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getIndexes();\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n    \n" +
        "    public static boolean isTableRequired(IGenDBTable table)\n" +
        "    {\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            String upperCaseTableName = table.getTableName().toUpperCase();\n"+
        "            return getAllTables().contains(upperCaseTableName);\n"+
        "        }\n" +
        "        return false;\n" +
        "    }\n    \n" +
        "    public static String getCreateIndexSql(String indexName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTableForIndex(indexName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getIndexCreateSql(indexName);\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n\n" +
        "    public static String getDropIndexSql(String indexName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTableForIndex(indexName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getIndexDropSql(indexName);\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n\n" +
        "    public static void main(String argv[])\n" +
        "    {\n" +
        "        ArrayList allTables = getAllTables();\n" +
        "\n" +
        "        int nbTables = allTables.size();\n" +
        "\n" +
        "        StringBuffer outBuf;\n" +
        "        for(int i=0; i<nbTables; i++)\n" +
        "        {\n" +
        "            outBuf = new StringBuffer(\"|\" + allTables.get(i));\n" +
        "            outBuf.append(\"                                                 \");\n" +
        "            outBuf.setLength(50);\n"+
        "            System.out.println(\"\\n\\n _________________________________________________\");\n"+
        "            System.out.println(outBuf + \"|\");\n"+
        "            System.out.println(\"|=================================================|\");\n"+
        "\n" +
        "            ArrayList indexes = getIndexNamesForTable((String)allTables.get(i));\n" +
        "            int nbIndexes = indexes.size();\n" +
        "            for(int j=0; j<nbIndexes; j++)\n" +
        "            {\n" +
        "                outBuf = new StringBuffer(\"|    \" + indexes.get(j));\n"+
        "                outBuf.append(\"                                                 \");\n" +
        "                outBuf.setLength(50);\n"+
        "                System.out.println(outBuf + \"|\");\n"+
        "\n" +
        "                ArrayList columns = getColumnsForIndex((String)indexes.get(j));\n" +
        "                int nbColumns = columns.size();\n" +
        "                for(int k=0; k<nbColumns; k++)\n" +
        "                {\n" +
        "                    outBuf = new StringBuffer(\"|        \" + columns.get(k));\n" +
        "                    outBuf.append(\"                                                 \");\n" +
        "                    outBuf.setLength(50);\n"+
        "                    System.out.println(outBuf + \"|\");\n"+
        "                }\n" +
        "            }\n" +
        "            System.out.println(\"|_________________________________________________|\");\n" +
        "        }\n" +
        "\n" +
        "    }\n\n" +
        "\n\n" +
        "    static\n" +
        "    {\n";


    private static String checksFile = new StringBuffer().append(Const.TOP).append("/src/java/common/util/Checks.java").toString();

    private static void writeChecksFile()
    {
        PrintWriter checks = null;
        try
        {
            checks = new PrintWriter(new FileOutputStream(checksFile));
        }
        catch (IOException e)
        {
            System.err.println(new StringBuffer().append("Error creating  file: ").append(checksFile).toString());
            System.err.println(e);
            System.exit(1);
        }

        checks.write(JAVA_AUTOGEN_HEADER);
        checks.write(
            "package common.util;\n" +
            "\n" +
            "import common.gendb.*;\n" +
            "import common.enum.gen.*;\n" +
            "import common.error.*;\n" +
            "import common.logger.*;\n" +
            "\n" +
            "public class Checks\n" +
            "{\n" +
            "    private static Logger logger = Logger.getLogger(Checks.class.getName()); \n");

        try
        {
            File checksDir = new File(checksDirectory);
            File[] allChecks = checksDir.listFiles(new FileFilter()
            {
                public boolean accept(File pathname)
                {
                    String path = pathname.getAbsolutePath();
                    if (path != null && path.endsWith(".check"))
                    {
                        return true;
                    }
                    return false;
                }
            } );

            for (int i = 0; i < allChecks.length; i++)
            {
                BufferedReader checkReader = new BufferedReader(new FileReader(allChecks[i]));
                String line;
                while ((line = checkReader.readLine()) != null)
                {
                   checks.write(new StringBuffer().append(line).append("\n").toString());
                }
            }
        }
        catch (IOException e)
        {
            System.err.println("Error processing checks  files.");
            System.err.println(e);
            System.exit(1);
        }


        // write the hand-maintained rest of the Checks class
        checks.write("// Extra stuff included form checks.incl.txt\n\n");
        String includeFile = new StringBuffer().append(Const.TOP).append("/src/java/common/util/checks.incl.txt").toString();
        try
        {
            BufferedReader includeReader = new BufferedReader(new FileReader(includeFile));
            String line;
            while ((line = includeReader.readLine()) != null)
            {
               checks.write(new StringBuffer().append(line).append("\n").toString());
            }

            checks.write("}\n");

            checks.close();
        }
        catch (IOException e)
        {
            System.err.println(new StringBuffer().append("Error processing  file: ").append(includeFile).toString());
            System.err.println(e);
            System.exit(1);
        }

    }


    private static String indexFile = new StringBuffer().append(Const.TOP).append("/src/java/common/util/RequiredSystemIndexes.java").toString();

    private static void writeRequiredIndexesFile()
    {
        PrintWriter indexWriter = null;
        try
        {
            indexWriter = new PrintWriter(new FileOutputStream(indexFile));
        }
        catch (IOException e)
        {
            System.err.println(new StringBuffer().append("Error creating  file: ").append(indexFile).toString());
            System.err.println(e);
            System.exit(1);
        }

        indexWriter.write(JAVA_AUTOGEN_HEADER);
        indexWriter.write(INDEX_SANITY_HEADER_STRING);

        try
        {
            File indexDir = new File(indexSanityDirectory);
            File[] allFiles = indexDir.listFiles();
            for (int i = 0; i < allFiles.length; i++)
            {
                if(allFiles[i].getName().endsWith(".index"))
                {
                    BufferedReader indexReader = new BufferedReader(new FileReader(allFiles[i]));
                    String line;
                    while ((line = indexReader.readLine()) != null)
                    {
                       indexWriter.write(new StringBuffer().append(line).append("\n").toString());
                    }
                }
            }

            indexWriter.write("    }\n}\n");
            indexWriter.close();
        }
        catch (IOException e)
        {
            System.err.println("Error processing checks  files.");
            System.err.println(e);
            System.exit(1);
        }
    }

    private static void writeDevOnlyConstraintFiles(StringBuffer devonly_constraint_file_contents,
                                                    StringBuffer devonly_constraint_cleanup_file_contents)
      {
          try
          {
              System.out.println(new StringBuffer().append("generating ").append(StringUtils.escapeTop(devonly_constraint_create_file_path)).toString());
              PrintWriter out = new PrintWriter(new FileWriter(devonly_constraint_create_file_path));
              out.write(SQL_AUTOGEN_HEADER);
              out.write(devonly_constraint_file_contents.toString());
              out.close();

              System.out.println(new StringBuffer().append("generating ").append(StringUtils.escapeTop(devonly_constraint_cleanup_file_path)).toString());
              out = new PrintWriter(new FileWriter(devonly_constraint_cleanup_file_path));
              out.write(SQL_AUTOGEN_HEADER);
              out.write(devonly_constraint_cleanup_file_contents.toString());
              out.close();
          }
          catch (IOException e)
          {
              System.err.println("Error processing devonly constraint files.");
              System.err.println(e);
              System.exit(1);
          }
      }

    private static void writeNotNullColsLog(StringBuffer notNullLogBuffer)
    {
        try
         {
             System.out.println(new StringBuffer().append("generating ").append(StringUtils.escapeTop(sqlNotNullColsLog_file_path)).toString());
             PrintWriter out = new PrintWriter(new FileWriter(sqlNotNullColsLog_file_path));
             out.write("--- This file has the Not Null columns for each tables that are set in the production environment ---\n");
             out.write("--- The columns which have dev only constraints are set to not null only in the dev environment ---\n\n");
             out.write(notNullLogBuffer.toString());
             out.close();
         }
         catch (IOException e)
         {
             System.err.println("Error writing not null cols log file.");
             System.err.println(e);
             System.exit(1);
         }
    }
}
