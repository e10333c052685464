package drabeVan.model;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.JOptionPane;

/**
 * This class provides some file parsing functionality to the Model.
 */
public class FileParser {
    
    /**
     * Save the given array of bytes to the given file in an Intel Hex format.  Overwrites
     * the file if it already exists.
     * 
     * @param data the data to save in Hex format
     * @param lineSize the number of data bytes per "line" in the file
     * @param f the file to save the data to
     * @return false if an error occurred during writing, true if saved successfully
     */
    public static boolean saveToHexFile(byte[] data, int lineSize, File f) {
        // The file is deleted and recreated so writing starts from an empty file; a failure to
        // open it for writing surfaces as the IOException below.
        try {
            f.delete();
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            DataOutputStream dos = new DataOutputStream(bos);
            
            // Only whole lines are written: 100 bytes with a lineSize of 16 give six lines (96
            // bytes), and the last 4 bytes are not written. lineSize must be 1 to 255 since it
            // goes out as one byte; 0 throws ArithmeticException in the loop test.
            int lineSum;
            int checkSum;
            
            // write data
            for (int i = 0; i < data.length / lineSize; i++) {
                lineSum = 0;
                checkSum = 0;
                
                // write our line header
                dos.writeByte(':');
                // Each record is ':', byte count, four address digits, type, data, checksum and CR
                // LF, so it takes 2 * lineSize + 13 bytes; openHexFile sizes its buffer from that
                // length.
                dos.write(CalcRoutines.hexToAscii((byte) lineSize));                // number of data bytes in this line
                lineSum += lineSize;
                // The address is i * lineSize cut to 16 bits with no extended-address records:
                // lineSize 16 at line 20 gives 320 = 0x0140, high byte 0x01, low byte 0x40. Past
                // 0xFFFF it wraps.
                dos.write(CalcRoutines.hexToAscii((byte) ((i * lineSize) >> 8)));   // high byte memory address
                lineSum += (i * lineSize >> 8) & 0xFF;
                dos.write(CalcRoutines.hexToAscii((byte) (i * lineSize)));          // low byte memory address
                lineSum += i * lineSize & 0xFF;
                // Record type 00 marks a data record in Intel Hex.
                dos.writeByte('0');                                                 // record type
                dos.writeByte('0');
                
                // write our data, breaking up each line into the specified size
                for (int j = 0; j < lineSize; j++) {
                    dos.write(CalcRoutines.hexToAscii(data[i * lineSize + j]));
                    // Masking with 0xFF counts signed bytes as 0 to 255, so 0xF0 adds 240 rather
                    // than -16.
                    lineSum += data[i * lineSize + j] & 0xFF;
                }
                
                // write checksum
                // find it by adding up all previous bytes, taking the 1's complement
                // of the result, and then adding 1
                checkSum = ~lineSum;
                // A sum of 0x20 gives 0xE0 once the (byte) cast below keeps the low byte; 0x20 +
                // 0xE0 = 0x100 ends in 00.
                checkSum++;
                
                dos.write(CalcRoutines.hexToAscii((byte) checkSum));
                
                // carriage return and line feed
                dos.writeByte('\r');
                dos.writeByte('\n');
                dos.flush();
            }
            
            // End-of-file record ":00000001FF": count 00, address 0000, type 01, checksum FF. It
            // has no trailing CR LF, which the 11 subtracted in openHexFile accounts for.
            dos.writeByte(':');
            for (int i = 0; i < 7; i++) {
                dos.writeByte('0');
            }
            dos.writeByte('1');
            dos.writeByte('F');
            dos.writeByte('F');
            dos.flush();
            
            dos.close();
            return true;
        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error Saving File: " + f.getAbsolutePath() +
                    "\r\n" + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
    
    /**
     * Open the given file and read an array of bytes out.  File must be Intel Hex format.
     * 
     * @param lineSize the number of data bytes we want for each line
     * @param f the file to open
     * @return the data on success, null on error
     */
    public static byte[] openHexFile(int lineSize, File f) {
        boolean error = false;
        long fileSize = f.length();
        // The line count comes from the file length: 11 bytes of end record plus 2 * lineSize + 13
        // bytes per line. With lineSize 16, a 551-byte file gives (551 - 11) / 45 = 12 lines, 192
        // bytes. Lines must end in CR LF and hold exactly lineSize bytes. A file too short for one
        // line, including an empty one, yields an empty array.
        byte[] data = new byte[(int)((fileSize - 11) / ((lineSize * 2) + 13) * (lineSize))];
        
        try (FileInputStream fis = new FileInputStream(f)) {
            BufferedInputStream bis = new BufferedInputStream(fis);
            DataInputStream dis = new DataInputStream(bis);
            
            for (int i = 0; i < data.length / lineSize; i++) {
                fileSize -= 43;
                
                if (dis.readByte() != ':') {
                    // Errors are only flagged; the rest of the file is still read, and null is
                    // returned after the loop.
                    error = true;
                }
                
                // Two hex digits give the byte count, which must equal lineSize.
                int lineBytes = CalcRoutines.asciiToHex(dis.readByte());
                lineBytes <<= 4;
                lineBytes |= CalcRoutines.asciiToHex(dis.readByte());
                lineBytes &= 0x00FF;
                
                if (lineBytes != lineSize) {
                    error = true;
                }
                
                int address = CalcRoutines.asciiToHex(dis.readByte());
                address <<= 4;
                address |= CalcRoutines.asciiToHex(dis.readByte());
                address <<= 4;
                address |= CalcRoutines.asciiToHex(dis.readByte());
                address <<= 4;
                address |= CalcRoutines.asciiToHex(dis.readByte());
                address &= 0x0000FFFF;
                
                int record = CalcRoutines.asciiToHex(dis.readByte());
                record <<= 4;
                record |= CalcRoutines.asciiToHex(dis.readByte());
                
                // Bytes are placed by line index, not by the address read above, so lines must
                // appear in order.
                for (int j = 0; j < lineSize; j++) {
                    data[i * lineSize + j] = CalcRoutines.asciiToHex(dis.readByte());
                    data[i * lineSize + j] <<= 4;
                    data[i * lineSize + j] |= CalcRoutines.asciiToHex(dis.readByte());
                }
                
                int checkSum = CalcRoutines.asciiToHex(dis.readByte());
                checkSum <<= 4;
                checkSum |= CalcRoutines.asciiToHex(dis.readByte());
                // Skip the CR LF that ends the line.
                dis.readByte();
                dis.readByte();
            }
            // The end-of-file record is not read; the loop stops after the counted data lines.
            dis.close();
            
            if (error == true) {
                return null;
            }
        }
        catch (IOException e) {
            // A missing file, a read past the end or any other I/O error shows a dialog and
            // returns null.
            JOptionPane.showMessageDialog(null, "Error Opening File: " + f.getAbsolutePath() +
                    "\r\n" + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return data;
    }
    
    /**
     * Take the given file and read it in as a cryptographic file log.
     * 
     * @param f the file to open
     * @return a list of arrays that hold the log data, ASCII has been converted
     */
    public static ArrayList<byte[]> openCryptoFile(File f) {
        int frameSize;
        byte[] cipherFrame;
        ArrayList<byte[]> cipherFrames = new ArrayList<byte[]>();
        
        try (FileInputStream fis = new FileInputStream(f)) {
            BufferedInputStream bis = new BufferedInputStream(fis);
            DataInputStream dis = new DataInputStream(bis);
            long fileSize = f.length();
            
            while (fileSize > 0) {
                // Four hex digits give the frame length in bytes, 0 to 0xFFFF: "0012" means 18
                // bytes encoded as 36 characters, of which 16 are kept.
                frameSize = CalcRoutines.asciiToHex(dis.readByte()) & 0xff;
                frameSize <<= 4;
                frameSize |= (CalcRoutines.asciiToHex(dis.readByte()) & 0xff);
                frameSize <<= 4;
                frameSize |= (CalcRoutines.asciiToHex(dis.readByte()) & 0xff);
                frameSize <<= 4;
                frameSize |= (CalcRoutines.asciiToHex(dis.readByte()) & 0xff);
                // fileSize counts characters left; the file must hold hex digits only, with no
                // line breaks, since nothing is skipped between frames.
                fileSize -= 4;
                
                // the last two bytes of each frame are read but not kept
                cipherFrame = new byte[frameSize - 2];
                for (int i = 0; i < frameSize; i++) {
                    // Masking makes each digit value non-negative before it is combined into the
                    // byte.
                    byte bufByte = (byte)(CalcRoutines.asciiToHex(dis.readByte()) & 0xff);
                    bufByte <<= 4;
                    bufByte |= (byte)(CalcRoutines.asciiToHex(dis.readByte()) & 0xff);
                    fileSize -= 2;
                    
                    if (i < frameSize - 2) {
                        cipherFrame[i] = bufByte;
                    }
                }
                cipherFrames.add(cipherFrame);
            }
            dis.close();
        }
        catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, "Error Opening File: " + f.getAbsolutePath() +
                    "\r\n" + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        catch (IOException | NegativeArraySizeException e) {
            // A frame length below 2 leaves no room for its two trailing bytes.
            JOptionPane.showMessageDialog(null, "Error Opening File: " + f.getAbsolutePath() +
                    "\r\n" + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        
        return cipherFrames;
    }
    
    /**
     * Open the given specially formatted log file.
     * 
     * @param logFile the log file to open
     * @return a <code>LogDataHashMap</code> with the log data in it, null if an I/O error occurred
     */
    public static LogDataHashMap openLogFile(File logFile) {
        // Splits the sectioned text file into one temp file per section, then decodes each with
        // the line size saveLogFile uses: 44 for the log, 10 for device info and 16 for the rest.
        try {
            // break log file down into temporary pieces; a log that cannot be read ends here,
            // before any temp file is made
            Scanner scanner = new Scanner(logFile);
            
            File tempLogFile = File.createTempFile("log", ".tmp");
            File tempDeviceInfoFile = File.createTempFile("info", ".tmp");
            File tempDeviceMapFile = File.createTempFile("map", ".tmp");
            File tempInputConfigFile = File.createTempFile("input", ".tmp");
            File tempOutputConfigFile = File.createTempFile("output", ".tmp");
            
            // Lines before the first section marker, including any before the header, go to the
            // log temp file.
            PrintWriter pw = new PrintWriter(tempLogFile);  // change below for different part of log data
            while (scanner.hasNextLine()) {
            	String lineData = scanner.nextLine();
	            
	            // Markers must match exactly; any other line, even one with extra spaces, is kept
	            // as data of the current section.
	            if (lineData.equals("<--- Log Data V400 --->")) {
	                // do nothing
	            }
	            else if (lineData.equals("<--- Device Info --->")) {
                    pw.close();
                    pw = new PrintWriter(tempDeviceInfoFile);
	            }
	            else if (lineData.equals("<--- Control Map --->")) {
	                // Both "Control Map" and "Device Map" feed the same temp file; if both appear,
	                // the second PrintWriter truncates it, so the later section wins. saveLogFile
	                // writes "Control Map".
	                pw.close();
                    pw = new PrintWriter(tempDeviceMapFile);
	            }
	            else if (lineData.equals("<--- Device Map --->")) {
	                pw.close();
                    pw = new PrintWriter(tempDeviceMapFile);
                }
	            else if (lineData.equals("<--- Input Config --->")) {
	                pw.close();
                    pw = new PrintWriter(tempInputConfigFile);
	            }
	            else if (lineData.equals("<--- Output Config --->")) {
	                pw.close();
                    pw = new PrintWriter(tempOutputConfigFile);
	            }
	            else {
                    // actual data
                    pw.print(lineData + "\r\n");
                }
            }
            scanner.close();
            pw.close();
            
            // open the temp files and read data into arrays
            byte[] logBuffer = FileParser.openHexFile(44, tempLogFile);
            tempLogFile.delete();
            
            byte[] deviceInfoBuffer = FileParser.openHexFile(10, tempDeviceInfoFile);
            tempDeviceInfoFile.delete();
            
            byte[] deviceMapBuffer = FileParser.openHexFile(16, tempDeviceMapFile);
            tempDeviceMapFile.delete();
            
            byte[] inputConfigBuffer = FileParser.openHexFile(16, tempInputConfigFile);
            tempInputConfigFile.delete();
            
            byte[] outputConfigBuffer = FileParser.openHexFile(16, tempOutputConfigFile);
            tempOutputConfigFile.delete();
            
            // put data into hash map
            LogDataHashMap hm = new LogDataHashMap();
            hm.putLog(logBuffer);
            hm.putInfo(deviceInfoBuffer);
            hm.putMap(deviceMapBuffer);
            hm.putInput(inputConfigBuffer);
            hm.putOutput(outputConfigBuffer);
            return hm;
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Save the given hash map with log data to the given file on file system.  Overwrites file if
     * it already exists.
     * 
     * @param logFile the file to write the data to
     * @param hm the hash map holding all our data we want saved
     */
    public static void saveLogFile(File logFile, LogDataHashMap hm) { // save our log file
        // Sections are written in the order and with the line sizes openLogFile reads; the map
        // goes under "Control Map".
        try {
            // create our temporary files
            File tempLogFile = File.createTempFile("log", ".tmp");
            File tempDeviceInfoFile = File.createTempFile("info", ".tmp");
            File tempDeviceMapFile = File.createTempFile("map", ".tmp");
            File tempInputConfigFile = File.createTempFile("input", ".tmp");
            File tempOutputConfigFile = File.createTempFile("output", ".tmp");
            
            // save the hash map data to the temporary files
            FileParser.saveToHexFile(hm.getLog(), 44, tempLogFile);
            FileParser.saveToHexFile(hm.getInfo(), 10, tempDeviceInfoFile);
            FileParser.saveToHexFile(hm.getMap(), 16, tempDeviceMapFile);
            FileParser.saveToHexFile(hm.getInput(), 16, tempInputConfigFile);
            FileParser.saveToHexFile(hm.getOutput(), 16, tempOutputConfigFile);
            
            PrintWriter pw = new PrintWriter(logFile);  // write our main log file
            pw.println("<--- Log Data V400 --->");
            
            Scanner scanner = new Scanner(tempLogFile);
            while (scanner.hasNextLine()) {
                pw.println(scanner.nextLine());
            }
            scanner.close();
            tempLogFile.delete();
            pw.println("<--- Device Info --->");
            
            scanner = new Scanner(tempDeviceInfoFile);
            while (scanner.hasNextLine()) {
                pw.println(scanner.nextLine());
            }
            scanner.close();
            tempDeviceInfoFile.delete();
            pw.println("<--- Control Map --->");
            
            scanner = new Scanner(tempDeviceMapFile);
            while (scanner.hasNextLine()) {
                pw.println(scanner.nextLine());
            }
            scanner.close();
            tempDeviceMapFile.delete();
            pw.println("<--- Input Config --->");
            
            scanner = new Scanner(tempInputConfigFile);
            while (scanner.hasNextLine()) {
                pw.println(scanner.nextLine());
            }
            scanner.close();
            tempInputConfigFile.delete();
            pw.println("<--- Output Config --->");
            
            scanner = new Scanner(tempOutputConfigFile);
            while (scanner.hasNextLine()) {
                pw.println(scanner.nextLine());
            }
            scanner.close();
            tempOutputConfigFile.delete();
            pw.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

}
