package common.generate;

import common.error.AustinException;
import common.util.AustinNode;
import common.util.Configuration;
import common.util.Const;
import common.util.XMLUtils;

import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GenEnQueue {
   public static final String copyright = "Licensed Material - Property of Acme "
   + "\u002C 5724-I68. (C) Copyright Acme Corp. 2000"
   + "\u002C 2004 - All Rights Reserved. US Government "
   + "Users Restricted Rights - Use, duplication or disclosure restricted "
   + "by GSA ADP Schedule Contract with Acme Corp.";

   private static int nodeCounter;
   private static StringBuffer eventIds;
   private static StringBuffer groupImage;
   private static StringBuffer groupDefn;
   private static StringBuffer groupIndex;
   private static StringBuffer groupDefnAbbr;
   private static StringBuffer eventLevelArray;
   private static StringBuffer eventGroupArray;
   private static StringBuffer eventNameArray;
   private static StringBuffer alertableArray;
   private static StringBuffer usageEvents;
   private static StringBuffer descArray;
   private static StringBuffer AuditorArray;
   private static StringBuffer eventHandlerArray;
   private static StringBuffer paramArray;
   private static StringBuffer enqueCode;

   private final static String TAB  = "   ";
   private final static String TAB2 = "      ";
   private final static String GROUP_INFO = "EVENT_GROUP_INFO_";
   private final static String EVENT_INFO = "EVENT_DESC_INFO_";

   private final static String xmlFile = "/src/java/common/event/EventXML.java"; 
   private final static String enQueufile = "/src/java/common/event/Enqueue.java"; 

	public static final String formatName (String resourceName)
    {
      StringBuffer formattedName = new StringBuffer(resourceName.length() + 1);
      
       //
       // Make the name all uppercase and make spaces underscores
       //
       resourceName = resourceName.toUpperCase();
       boolean isLeadingSpace = true;
       boolean sawSpace = false;
       char c;
       for (int i = 0; i < resourceName.length(); ++i)
       {
           if ((c = resourceName.charAt(i)) == ' ')
           {
               sawSpace = true;
               continue;
           }
           else if (sawSpace && !isLeadingSpace)
           {
               formattedName.append('_');
               sawSpace = false;
           }
           isLeadingSpace = false;
           formattedName.append(c);
       }
       return formattedName.toString();
    }

   private static String sFinalOrNot = "true".equals(Configuration.getValue("production_code")) ? "final " : "";

   public static void main (String[] argv) {
      //Make sure we have good parameters
      if (argv.length != 1) {
         System.err.println("Usage: GenEnQueue <xml-file>");
         System.exit(1);
      }

      try {
         //Process the arguments
         String xmlName = argv[0];

         //The strings we will eventually write.
         groupDefnAbbr = new StringBuffer(1000);
         groupImage = new StringBuffer(1000);
         groupDefn = new StringBuffer(1000);
         groupIndex = new StringBuffer(1000);
         eventIds = new StringBuffer(1000);
         eventLevelArray = new StringBuffer(1000);
         eventGroupArray = new StringBuffer(1000);
         eventNameArray = new StringBuffer(1000);
         descArray = new StringBuffer(1000);
         alertableArray = new StringBuffer(1000);
         usageEvents = new StringBuffer(1000);
         descArray = new StringBuffer(1000);
         AuditorArray = new StringBuffer(1000);
         eventHandlerArray = new StringBuffer(1000);
         paramArray = new StringBuffer(1000);
         enqueCode = new StringBuffer(1000);
         //Set up the headers
         //We put both start braces here and the close braces in the parsing
         //MUST! remember to put the close braces.

		groupImage.append(TAB +"public static " + sFinalOrNot +"String[] groupImage = new String[] { ");
		groupDefn.append(TAB + "public static " + sFinalOrNot + "String[] groups = new String[] { ");
		groupIndex.append(TAB +"public static " + sFinalOrNot +"String[] groupsIndex = new String[] { ");
		groupDefnAbbr.append(TAB+"public static " +sFinalOrNot +"String[] groupsAbbr = new String[] { ");
		eventLevelArray.append(TAB + "public static " +sFinalOrNot +"String[] eventLevel = new String[] { ");
		eventGroupArray.append(TAB +"public static " + sFinalOrNot +"String[] eventGroup = new String[] { ");
		eventNameArray.append(TAB + "public static " + sFinalOrNot +"String[] eventName = new String[] { ");
		descArray.append(TAB    +    "public static " + sFinalOrNot + "String[] eventDesc = new String[] { ");	
		usageEvents.append(TAB    +"public static " + sFinalOrNot +"boolean[] eventUsage = new boolean[] { ");
	   	alertableArray.append(TAB +"public static " + sFinalOrNot +"boolean[] eventAlertable = new boolean[] {");
	   	AuditorArray.append(TAB   +"public static " + sFinalOrNot + "String[] eventAuditor = new String[] {");
	   	eventHandlerArray.append(TAB     +"public static " + sFinalOrNot +"String[] eventHandler = new String[] { ");
	   	paramArray.append(TAB     +"public static " + sFinalOrNot + "String[] eventParamNameType = new String[] { ");
	   						
	   	enqueCode.append("//This file is generated by GenEnQueue!! DO NOT EDIT!!!\n" +
		   				 	 "//This file is generated by GenEnQueue!! DO NOT EDIT!!!\n"+
		   				 	  	 "package common.event;\n\n" +
                             "/** \n" +
                             "*  This file is auto-generated by GenEnQueue. " +
                             "DO NOT EDIT!!!\n*  \n" +
                             "*  generated by GenEnQueue from file. " +
                             "\n*  at " + new Date() + "\n"+ "*/\n\n" +
		   				 	 "import common.context.AustinContext;\n" +
		   				 	 "import common.error.AustinException;\n"+
		   				 	 "import common.logger.*;\n" +
		   				 	 "public class Enqueue {\n"+
		   				 	 TAB+"private static Logger logger = Logger.getLogger(Enqueue.class.getName());");

         System.out.print ("Starting to parse XML document");
         processXML (xmlName);
         System.out.print (".....Parse Complete ");

         //The final string.
         enqueCode.append("\n} \n");
         //String that we shall write to output
         StringBuffer s = new StringBuffer (100000);
            
         s.append("//This file is generated by GenEnQueue!! DO NOT EDIT!!!\n"+
	   				 	 "//This file is generated by GenEnQueue!! DO NOT EDIT!!!\n"+
	   				 	  	 "package common.event;\n\n" +
                             "/** \n" +
                             "*  This file is auto-generated by GenEnQueue. " +
                             "DO NOT EDIT!!!\n*  \n" +
                             "*  generated by GenEnQueue from file. " +
                             "\n*  at " + new Date() + "\n"+ "*/\n\n" + 
                             "public class EventXML {\n" +
                             TAB + "public static int getEventId(String Name) {\n "+		    		 	 
                             TAB + 
                             "    for(int i=0; i < eventName.length; i++) { \n" + 
                             TAB +
                             "       if (eventName[i].equals(Name)) \n"+
                             TAB +
                             "           return i; \n" +
                             TAB +
                             "     } \n" +
                             TAB +
                             "     return -1; \n" + 
                             TAB +
                             "}\n");                   	 	 
            
         s.append(groupImage +"\n");
         s.append(groupDefn +"\n");
         s.append(groupIndex+"\n");         
         s.append(groupDefnAbbr+"\n");
         s.append(eventIds +"\n");
         s.append(eventLevelArray + TAB + "}; \n");
         s.append(eventGroupArray +TAB + "}; \n");          
         s.append(eventNameArray + TAB + "}; \n");
         s.append(descArray    +   TAB + "}; \n");	
         s.append(usageEvents   +TAB + "}; \n");
         s.append(alertableArray +TAB + "}; \n");
         s.append(AuditorArray+TAB + "}; \n");
         s.append(eventHandlerArray+TAB + "}; \n");
         s.append(paramArray+TAB + "}; \n");
         s.append("}");

         //Write the generated files
         FileWriter fw = new 
		 FileWriter(Const.TOP + xmlFile);
         fw.write(s.toString());
         fw.close();
         fw = new FileWriter(Const.TOP + enQueufile);
         fw.write(enqueCode.toString());
         fw.close();
         
         System.out.println(">>> Generation Complete ");
      } catch (Exception e) {
         e.printStackTrace ();
      }

      System.exit(0);

   }

   // Process the XML to produce all the code necessary to created
   //  the event classes.
   private static void processXML (String xmlFile) {
      try {
         Document doc = XMLUtils.read(new FileReader(xmlFile), true);
         doc.getDocumentElement ().normalize ();
         Node nodeRoot = doc.getDocumentElement();
         AustinNode evtXML = new AustinNode(nodeRoot);
         AustinNode[] groups = evtXML.getNodes ("group", false);

         AustinNode[] events;
         nodeCounter = 0;
         for (int g = 0; g < groups.length; g++) {
            String groupName = groups[g].getValue ("@name");
            String comma = g == 0 ? "" : ",";

            //Set up the group arrays            
			groupDefn.append(comma+"\n" +TAB2 + "\"" + groupName + "\"");
            groupIndex.append(comma+"\n" +TAB2 + "\"" + GROUP_INFO + formatName (groupName.toUpperCase ()) + "\"");
            groupImage.append(comma+"\n" +TAB2 + "\"" + groups[g].getValue ("@icon") + "\"");
            String abbr = groupName.toUpperCase ().substring (0,3);

            groupDefnAbbr.append(comma+"\n" +TAB2 + "\"" +abbr + "\"");

            //Process the events in each group.
            events = groups[g].getNodes ("event", false);
            for (int e = 0;e < events.length; e++) {
               //Set up the event arrays
               processEvent(groupName, events[e]);
               nodeCounter++;
            }
         }
         //Close the group arrays
		 groupImage.append(" };");
		 groupDefn.append(" };");
		 groupIndex.append(" };");
		 groupDefnAbbr.append(" };");
      } catch (Exception e) {
         e.printStackTrace ();
         System.out.println("Incomplete\n");
         System.exit(1);
      }
   }
   
   //Process a given event
   private static void processEvent(String gName, AustinNode eventNode)  throws AustinException {
	   String comma = nodeCounter == 0 ? "" : ",";
	   
       //Grab all the attributes and write the arrays
       String currentName = (eventNode.getValue("@name", true)).toUpperCase();
       if (currentName.length() > 100) {
           throw new AustinException("Name " + currentName + " too long");
       }
       
	   eventIds.append(  TAB +"public static " + sFinalOrNot +"int "+
			            currentName+" = "+ nodeCounter+";\n");
       //Update the Event Dependent arrays
	   eventGroupArray.append(comma+"\n" +TAB2+"\"" + gName +"\"");
       eventLevelArray.append(comma+"\n" +TAB2+ "\"" + checkLevel((eventNode.getValue("@level",true))) +"\""); 
       eventNameArray.append(comma+"\n" +TAB2 + "\"" + currentName +"\"");
       descArray.append(comma +"\n" +TAB2+ "\"" +
                      EVENT_INFO + formatName(currentName) +"\"");       
       usageEvents.append(comma+"\n" +TAB2+ checkUsage((eventNode.getValue("@usage", false))));

       alertableArray.append(comma+"\n" +TAB2+(checkAlertable((eventNode.getValue("@alertable", true)))));
       AuditorArray.append(comma+"\n" +TAB2 +"\"" + replaceNull(eventNode.getValue("@auditor", false))+ "\"");
       eventHandlerArray.append(comma +"\n" +TAB2+"\"" +replaceNull(eventNode.getValue("@eventHandler", false)) + "\"");
       
       //Check the params that are needed for this event
       AustinNode[] params = eventNode.getNodes("params/param",false);
 	   if (params != null) {
		   paramArray.append(comma+"\n"+TAB2 + "\"");
		   for (int p = 0; p < params.length; ++p) {		
			   if (p > 0) paramArray.append("|");
			   paramArray.append(params[p].getValue ("@name", true) 
			   				  +"|"+params[p].getValue ("@type", true) 
							  + "|"+params[p].getValue ("@view", true));
		   }
		   paramArray.append("\"");
	   } else {
		   paramArray.append(comma+"\n"+TAB2 + "\"\"");
	   }
       
       //Create code for enqueue for the given event
	   enqueCode.append(TAB+"public static void enQueue"
			       +toCamel(eventNode.getValue("@name", true), true)
			       + "(AustinContext ctx, String message");
	
	   if (params != null) {
		   for (int p = 0; p < params.length; ++p) {
			   enqueCode.append(", String "+params[p].getValue("@name", true));
		   }
	   }
	   enqueCode.append(")  { \n      String[] vars = new String[] {");
       
	   if (params != null) {
		   for (int p = 0; p < params.length; ++p) {
			   comma = p == 0 ? "" : ",";
			   enqueCode.append(comma+"\n"+TAB2+
			   "      "+
			   "      "+params[p].getValue("@name", true));
		   }
	   }

       enqueCode.append("\n                  };\n");
       enqueCode.append("\n      try \n      {\n");
       enqueCode.append("         ctx.getEventContext().insertEvent(message, \"" +
                       currentName +"\", vars);\n");
       enqueCode.append("         ctx.getEventContext().flush(); \n      } \n");
       enqueCode.append("\n      catch (AustinException ae) {");
       enqueCode.append("\n         logger.info(\"A message --  \" + message + \" -- failed to log\", ae); \n      }\n");
       enqueCode.append("\n   }");
   }


   //Check the log level.  
   private static String checkLevel (String level) { 
	   if (level.toUpperCase ().equals ("INF")) {
		   return "INF";
	   } else if (level.toUpperCase ().equals ("WAR")) {
		   return "WAR";
	   } else if (level.toUpperCase ().equals ("ERR")) {
		   return "ERR";
	   } else if (level.toUpperCase ().equals ("SYS")) {
		   return "SYS";
	   } 
	   return "INF";
   }

   private static String replaceNull(String value) {
       return value == null ? "" : value;
   }
   private static String checkUsage (String usage) {
	   if (usage != null) {
		   if ("Y".compareTo (usage.toUpperCase ()) == 0) {
			   return "true";
		   } else {
			   return "false";
		   }
	   } else {
		   return "false";
	   }
   }

   private static String checkAlertable (String alertable) {
       if ("Y".compareTo(alertable.toUpperCase ()) == 0) {
		   return "true";
	   } else {
		   return "false";
	   }

   }

   private static String checkDesc (String desc) {
       return desc.replace ('|', '!').replace ('\n', ' ').trim ();
   }

   private static String toCamel (String name, boolean classname) {
	    StringBuffer sb = new StringBuffer ();
		char[] char_array = name.toCharArray ();
		boolean toUpper = classname;
		for (int i = 0; i < char_array.length; ++i) {
			 char c = char_array[i];
			 if (c == '_') {
				 toUpper = true;
			 } else {
				 c = toUpper ? Character.toUpperCase (c) : Character.toLowerCase (c);
				 sb.append (c);
				 toUpper = false;
			 }
		}
		return sb.toString ();
	}
}
