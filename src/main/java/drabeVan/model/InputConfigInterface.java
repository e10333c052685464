package drabeVan.model;

import java.io.File;

/**
 * A vehicle (input) configuration: its user data and its 192-byte device image.
 */
public interface InputConfigInterface {
	public void newFile();
	public void openFile(File inputFile);
	public void saveFile(File inputFile);
	public InputConfigUserData getInputConfigUserData();
	public byte[] getByteMap();
	public void setInputConfigUserData(InputConfigUserData icud);
	public void setByteMap(byte[] byteMap);
}
