package drabeVan.logger;

import java.util.Vector;

/**
 * What the logger's chart panel reads of the logger model: the params, their values and the
 * time stamps of the samples.
 */
public interface LoggerModelInterface {
	public Vector<String> getTotalList();
	public LoggerParam getParam(String name);
	public int getSampleCount();
	public Number getTimeStamp(int index);
}
