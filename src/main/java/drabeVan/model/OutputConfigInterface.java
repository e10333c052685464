package drabeVan.model;

import java.io.File;

/**
 * An output configuration: its user data and its device image.
 */
public interface OutputConfigInterface {
	public void newFile();
	public void openFile(File outputFile);
	public void saveFile(File outputFile);
	public OutputConfigUserData getOutputConfigUserData();
	public byte[] getByteMap();
	public void setOutputConfigUserData(OutputConfigUserData ocud);
	public void setByteMap(byte[] byteMap);
}
