package common.generate;

import common.error.AustinException;
import common.util.Configuration;
import common.util.Const;
import common.util.StringUtils;
import common.util.XMLUtils;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GenQuery {
    
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // this var determines whether the generated QueryXML class is to be
    // final or not
    private static String sFinalOrNot =
      "true".equals(Configuration.getValue("production_code")) ? "final " : "";

    static final String TAB = "  ";

    StringBuffer query_name = new StringBuffer(5000);

    StringBuffer query_string = new StringBuffer(100000);

    int nbQueries = 0;

    StringBuffer query_num = new StringBuffer(5000);

	/* Given a Database Constant check if it is a field or a method
	 * of the DBConst class.
	 * 
	 * @param locString  - String to be compared with the fields or
	 * methods.
	 * 
	 * @return true if locString is found to be in the fields or
	 * methods, false otherwise
	 */	
	public boolean checkMethodField(String locString, Class ipClass)
	{
		Method [] m     = null;
		Method gm       = null;
		Field [] f      = null;
		Field gf        = null;
		boolean retVal  = false;
		
		if(locString.indexOf("(") != -1 && locString.indexOf(")") != -1)
		{
			m = ipClass.getMethods();
			
			String cmpm = null;
			
			for(int mCnt = 0; mCnt < m.length; mCnt++)
			{
				gm = m[mCnt];
				
				cmpm = "DBConst." + gm.getName();
				
				if(locString.substring(0,locString.indexOf("(")).equals(cmpm))
				{
					retVal = true;
					return retVal;
				}
			}
			
			return retVal;
		}
		else if(locString.indexOf("(") == -1 && locString.indexOf(")") == -1)
		{
			f = ipClass.getFields();
		
			String cmpf = null;
			
			for(int fCnt = 0; fCnt < f.length; fCnt++)
			{
				gf = f[fCnt];
			
				cmpf = "DBConst." + gf.getName();
			
				if(locString.equals(cmpf))
				{
					retVal = true;
					return retVal;
				}
			}
			
			return retVal;
		}
		else if(locString.indexOf("(") != -1)
		{
		    m = ipClass.getMethods();
			
			String cmpm = null;
			
			for(int mCnt = 0; mCnt < m.length; mCnt++)
			{
				gm = m[mCnt];
				
				cmpm = "DBConst." + gm.getName();
				
				if(locString.substring(0,locString.indexOf("(")).equals(cmpm))
				{
					retVal = true;
					
					return retVal;
				}
			}
			
			return retVal;
		}
		else
		{	
			retVal = false;
			
			return retVal;
		}
	}

    public StringBuffer formatQuery(String query) {

        StringBuffer s = new StringBuffer(500);

        int maxLength = 0;

        StringTokenizer st = new StringTokenizer(query, "\n");

        // determine biggest line length to align the query
        // nicely
        while(st.hasMoreElements()) {
            int length = StringUtils.checkString(
				st.nextToken(),"").length() ;

            if(length > maxLength) {
                maxLength = length;
            }
        }

        st = new StringTokenizer(query, "\n");

        int dbConstIndex 		= -1;
        int dbConstTokenIndex 	= -1;
        
        StringTokenizer dbConst 	= null;
        String dbConstToken 		= null;

        Class dbConstClass 		= null;

        try
        {
        	dbConstClass = Class.forName("common.util.DBConst");
		}
		catch(ClassNotFoundException cne)
		{
			cne.printStackTrace();
		}
		
		String dbConstLoc = null;
		boolean isDBFirstToken = true;
		
        while(st.hasMoreElements()) {
			isDBFirstToken = true;
			String line = StringUtils.checkString(st.nextToken(),"",true);

			// lines referencing DB constants are emitted as code, not text
			dbConstIndex = line.indexOf("DBConst");

			if(dbConstIndex != -1)
			{
				s.append("\n      ");
				
				String dbConstLine = new String(line);
				
				dbConst = new StringTokenizer(dbConstLine);
				
				while(dbConst.hasMoreElements())
				{
					dbConstToken = dbConst.nextToken();
					
					dbConstTokenIndex = dbConstToken.indexOf("DBConst");
					
					if(dbConstTokenIndex != -1)
					{
						if(checkMethodField(dbConstToken,dbConstClass))
						{
							s.append("+ " + dbConstToken);
						}
						else
						{
							System.err.println("Error parsing DB Constants in Query String");
							System.err.println("Token : " + dbConstToken);
							System.err.println("ConstClass : " + dbConstClass);
							System.exit(1);
						}
					}
					else
					{
						if(isDBFirstToken)
						{
							s.append("+ \"");
						}
						else
						{
							s.append(" + \"");
						}
							
						s.append(dbConstToken + " \"");
					}

					isDBFirstToken = false;
				}
				
				s.append(" + \"\\n\"");
				
				continue;
			}
			
            line = StringUtils.padRight(line, maxLength + 1, ' ');

			
			s.append("\n      + \"");
			s.append(line);
			s.append("\\n\"");
        }

        return s;
    }


    /**
     *
     * Build the query constants, names and statements from the query nodes
     *
     */
    public void generateQuery(Node root) throws Exception {        ArrayList queries = XMLUtils.findNodes(root, "query");
        nbQueries = queries.size();

        query_num.append("  public static String[] QueryName = { \n");

        String db_name  = null;
        String qry_name = null;

        String qry_string = null;

        // counter used as the index of each generated query
		int qryCount = -1;

        for(int i = 0; i < nbQueries; i++) {
            Node query = (Node)queries.get(i);
            
			qry_name = XMLUtils.getAttribute(query, "name");

			db_name = XMLUtils.getAttribute(query,"dbname");
			db_name = db_name.toUpperCase();

			if(StringUtils.isEmpty(db_name) || db_name.equalsIgnoreCase("db2"))
			{
				qry_string = "" + XMLUtils.getNodeValue(query, "");

				query_name.append("  public static " + sFinalOrNot + "int ");
				query_name.append(qry_name);
				query_name.append("=");
				query_name.append(++qryCount);
				query_name.append(";\n");

				query_num.append("    \"" + qry_name + "\", \n");

				query_string.append("    statements[");
				query_string.append(qry_name);
				query_string.append("] = \"\"");
				query_string.append(formatQuery(qry_string));
				query_string.append(";\n\n");
          }
        }

        // LAST is one past the index of the last query
        query_name.append("  public static " + sFinalOrNot + "int LAST = ");

        query_name.append(++qryCount);
        query_name.append(";\n");

        query_num.append("    \"LAST\" }; \n");
    } // end generateQuery()
    

    public void start() throws Exception {
        Node root = buildQueryTree();
        generateQuery(root);
        StringBuffer s = new StringBuffer(100000);

        s.append("" 
                     +"//This file is generated by GenQuery!! DO NOT EDIT!!!"
                     +"\n//This file is generated by GenQuery!! DO NOT EDIT!!!"
                     +"\npackage common.db;\n"+
					"\n//Jane Doe  20-SEPT-2002."+
					"\n//Developer Comment : DBConst pickup\n"+
					"import common.util.DBConst;\n"+
                     "\n/** \n" +
                     "*  This file is auto-generated by GenQuery. DO NOT EDIT!!!\n" +
                     "*  \n" +
                     "*  generated by GenQuery from file. \n" +
                     "*  at " + new Date() + 
                     "\n*/\n\n" +
                     "public class QueryXML {\n  " +
                     "public static " + sFinalOrNot + "String[] statements = new String[");
        s.append(nbQueries);
        s.append("];\n");
        s.append(query_name);
        s.append(query_num);
        s.append("\n  static {\n");
        s.append(query_string);
        s.append("  }\n}\n");

        FileWriter queryXML = new FileWriter(Const.TOP +
            "/src/java/common/db/QueryXML.java");
        queryXML.write(s.toString());
        queryXML.flush();
        queryXML.close();
    } // end start()
    
    
    public static Node buildQueryTree() throws AustinException,
        FileNotFoundException
    {
        Document doc;
        String xmlFile = Const.TOP + "/build/tmp/query.xml";

        try {
            doc = XMLUtils.read(new FileReader(xmlFile), false);
            doc.getDocumentElement().normalize();

			Node root = doc.getDocumentElement();

            return root;
        } catch (Exception e) {
            System.out.println(" -- Error with file:  " + xmlFile);
            throw new AustinException(e);
        }
    } // end buildQueryTree()
    

    public static void main(String[] argv) {
        GenQuery gq = new GenQuery();

        try {
            gq.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // end main()
}
