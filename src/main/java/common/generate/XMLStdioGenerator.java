package common.generate;

import common.error.AustinException;
import common.util.AustinNode;
import common.util.AustinXMLHandler;
import common.util.Configuration;
import common.util.Const;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The abstract class that is the superclass of all "XMLStdio" generators. Basic functionality consists of:
 * 1) A public static main must be defined by a subclass and invoke this abstract class's 
 *     static process(XMLStdioGenerator g, String[] argv). That identifies the Generator g (which is a subclass),
 *     invokes g.start(). If the arguments are wrong, a usage message is written to std out and the process exits
 *     completely.
 * 2) Ensuing to begin, start() does all uniform aspects of generating.
 * 
 * -a 'start-generating-header' is constructed (which includes the header of the to-be generated class)
 * -a 'close-generating-trailer' is constructed (which is just a "}")
 * -an abstract generate method, callback is invoked
 *  -- the subclass implements all generation
 * -the content is written to std out
 */
public abstract class XMLStdioGenerator
{
   /**
    * Indicates the copyright status of this module
    */
   public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

   /**
    * CVS Header tag used for indicating version and timestamp
    */
   private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/generate/XMLStdioGenerator.java#1 $";

   /**
    * CVS tag name for this version.
    */
   private static final String cvsTagName = "$Name:  $";
   
   /**
    * the system dependent newline
    */            
   protected static final String newline = System.getProperty("line.separator");
   /**
    * the application's tab representation
    */            
   protected static final String TAB = "  ";
   /**
    * the application's final representation; use "final" in production code only
    */            
   protected static final String FINAL = ( "true".equals(Configuration.getValue("production_code")) ? "final " : "");
   
   /**
    * Callback wherein the subclass seizes control and generates all the content for 
    * its generated class. No final class curly is needed in this method.
    * start() will add the appropriate opening header for the generated class before
    * the callback is invoked.
    * @param rootNode The top most AustinNode that seconds as the parameter for the actual
    * underlying implementor of the generator. 
    */    
   protected abstract void gen(AustinNode rootNode) throws AustinException;
    
   /**
    * The generator must identify the name of the xmlStdio generator class from where it was started. This
    * is used for generated content headers.
    * @return The name of the class that implements the generator.
    */    
   protected abstract String getGeneratorClassName();
    
   /**
    * This is the name of the class which is to be Generated
    * @return The name of the class which is to be Generated
    */    
   protected abstract String getGeneratedClassName();

   /**
    * This is the name of the DTD which this generator processes. The is necessary to faciliate
    * report and usage messages.  
    * @return The name of the DTD file
    */    
   protected abstract String getDTDFileName();
   /**
    * This is the package of the class which is to be Generated
    * @return The package name for which this class belongs
    */    
   protected abstract String getGeneratedClassPackageName();
   
   /**
    * Protected method for subclasses to append content; a newline is not inserted
    * automatically.
    * @param content the content to write.
    */
    final protected void appendContent(String content)
    {
        generatedContent.append(content);
    }
    

   
   // reads the optional "-i file..." arguments and runs the generator
    final protected static void process(XMLStdioGenerator g, final String[] argv)
    {
       if (argv.length != 0 && argv.length >= 2)
       {
           if (argv[0].equals("-i"))
           {
			   g.includes = new String[argv.length-1];
			   for (int i = 1; i < argv.length; i++)
			   {
				   g.includes[i-1] = argv[i];
			   }
		   }
		   else
		   {
			   g.usage();
			   System.exit(1);
		   }
       }
       else if (argv.length != 0)
       {
           g.usage();
           System.exit(1);
       }
       
       try
        {

            g.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    //------------------ member var and helper methods -----
    private String[] includes = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    final private StringBuffer generatedContent = new StringBuffer(32768);
    
    final private void start() throws Exception
    {
        DOMParser parser = new DOMParser();
        
        AustinXMLHandler handler = null;
         // --- set the error handler for the parser ----
        handler = new AustinXMLHandler();
        try
        {
            parser.setErrorHandler(handler);
            // validation is switched off
            parser.setFeature("http://xml.org/sax/features/validation",false);
            parser.setFeature("http://xml.org/sax/features/external-general-entities",false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
                
            parser.parse(new InputSource(new InputStreamReader(System.in)));
        }
        catch (Exception e)
        {
            throw new RuntimeException("Error parsing XML\n"+e);
        }

        // abort if the handler recorded any warning, error or fatal error
        if (handler.bError)
        {
            String strError = handler.sbWarning + "" + handler.sbError + "" + handler.sbFatal;
            System.err.println("Error parsing XML:"+strError);
            System.exit(1);
        }
    
        // ----finished when error---
    
       
        // At this point, should have a DOM 
        Document doc = parser.getDocument();

        // Normalize the document, to get rid of irregularities.
        doc.getDocumentElement().normalize();
    
        Node root = (Node) doc.getDocumentElement();


        // build the class header from the names given by the subclass
        String classCopyright = "//This file is generated by "+getGeneratorClassName()+"!!  DO NOT EDIT!!!"+newline;
        String classWarnings = "//This file is generated by "+getGeneratorClassName()+"!!  DO NOT EDIT!!!"+newline;
        String packageId = "package "+getGeneratedClassPackageName()+";"+newline+newline+newline;
        String classHeader =  classCopyright + classWarnings + packageId + "/** "+newline+
                                "*  This file is auto-generated by "+getGeneratorClassName()+". DO NOT EDIT!!!"+newline+
                                "*  "+newline+
                                "*/"+newline + newline;
 
        generatedContent.append(classHeader+"public class "+getGeneratedClassName()+" {"+newline);
    
        try
        {
            gen(new AustinNode(root));
        }
        catch (AustinException ex)
        {
            System.err.println("Error reading DOM tree:"+ex);
            System.exit(1);
        }
        includeIncludes();
        // close class
        generatedContent.append(newline+"}"+newline);
        
        System.out.println(generatedContent);
    }
    // appends the content of the files given after "-i" to the generated class body
    private final void includeIncludes()
    {
		String [] files = includes;
		String fileName = null;
		try
		{
			for (int i = 0; i < includes.length; i++)
			{
				fileName = files[i];
				generatedContent.append(newline+newline+
					TAB+"// content included from file: "+fileName+newline);
				BufferedReader r = new BufferedReader(new FileReader(fileName));
				
				String line = null;
				while ((line = r.readLine()) != null)
				{
					generatedContent.append(TAB+line+newline);
				}
			}
		}
		catch (IOException ioe)
		{
			System.err.println("Error reading include file: '"+fileName+"'. Aborting. "+newline);
			System.exit(1);
		}
	}
    private final void usage()
    {
        System.out.println("Usage: "+getGeneratedClassName()+" < INFILE  > OUTFILE"+newline+
                            "INFILE: on stdin, an input XML file stream conforming to "+getDTDFileName()+" "+newline+
                            "OUTFILE: on stdout, an output .java file stream for the generated class."+newline);
        
    }
}
