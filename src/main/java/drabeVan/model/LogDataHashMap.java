package drabeVan.model;

import java.util.HashMap;

/**
 * The five sections of a log file under their names: the log samples, the device info, the
 * control map, the input and the output configuration. A section may be null.
 */
public class LogDataHashMap extends HashMap<String, byte[]> {

	private static final long serialVersionUID = 1L;

	public void putLog(byte[] data) { put("log", data); }
	public void putInfo(byte[] data) { put("info", data); }
	public void putMap(byte[] data) { put("map", data); }
	public void putInput(byte[] data) { put("input", data); }
	public void putOutput(byte[] data) { put("output", data); }

	public byte[] getLog() { return get("log"); }
	public byte[] getInfo() { return get("info"); }
	public byte[] getMap() { return get("map"); }
	public byte[] getInput() { return get("input"); }
	public byte[] getOutput() { return get("output"); }
}
