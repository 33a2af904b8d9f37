/*
 * Concatenates the files named as arguments into one UTF-8 XML file, wrapping all their lines in a
 * single root element. Two list files decide, for each argument, whether it is skipped or decoded
 * as UTF-8. Any exception ends the run in the catch, leaving the output partial.
 */
package common.generate;

import common.util.Const;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * This class is to generate the tmp message xml file.
 * Files named in the deny list are skipped; files named in the utf list are read as UTF-8.
 */
class GenTmpMessage4Make {

	public static void main(String[] args) {
		try{
			
			String outFileName = Const.TOP + "/build/tmp/messages.xml";			
			String utfListFile = Const.TOP + "/build/tmp/utf_file_list";
			String denyListFile = Const.TOP + "/build/tmp/deny_file_list";
			
			String fileName;
			
			
			BufferedWriter file_writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFileName),"UTF-8"));
			file_writer.write("<?xml version=\"1.0\"?><trigoResources>");	
			
			
			BufferedReader bufReader= new BufferedReader( new InputStreamReader( new FileInputStream(utfListFile)));
			// Only the first line of each list is read. An empty list file gives null here, which
			// makes the first argument's check throw.
			String utfFileList = bufReader.readLine();	
			bufReader.close();
			
			bufReader= new BufferedReader( new InputStreamReader( new FileInputStream(denyListFile)));
			String denyFileList = bufReader.readLine();	
			bufReader.close();
			
			for (int i=0; i < args.length; i++) {
				fileName = args[i];
				
				// Membership is a substring test, so "a.xml" also matches a list holding
				// "data.xml".
				if (denyFileList.indexOf(fileName) < 0) {
					if (utfFileList.indexOf(fileName) >= 0) {
						bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName),"UTF-8"));
					}
					else {
						// Files not in the UTF list are decoded with the platform default charset.
						bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
					}
					
					String line = bufReader.readLine();
					while (line != null) {
						file_writer.write(line);
						// Original line endings are replaced by the platform line separator.
						file_writer.newLine();
						line = bufReader.readLine();	
					}	
					bufReader.close();
				}
			}
			
			file_writer.write("</trigoResources>");
			file_writer.close();	
		}
		catch(Exception e) {
			e.printStackTrace();
			System.out.println( e.toString());			
		}
	}
}
