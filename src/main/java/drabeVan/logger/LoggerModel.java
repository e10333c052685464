package drabeVan.logger;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Skeleton: the logger issue gives it its behaviour.
 */
public class LoggerModel implements LoggerModelInterface {
	public LoggerModel(int logNumSamples, int numDataPoints, int labelFontSize, String refUnits, ImageIcon icon) {}
	public void addParam(LoggerParam param) {}
	public void addValues(HashMap<String, Number> values) {}
	public void clearValues() {}
	public int getCursorPos() { return 0; }
	public Vector<String> getDisplayList() { return new Vector<String>(); }
	public Vector<String> getIdleList() { return new Vector<String>(); }
	public void setCursorScrollable(boolean scrollable) {}
	public void setScale(int samples) {}
	public void update() {}
	public void updateChartPanel() {}
	@Override public Vector<String> getTotalList() { return new Vector<String>(); }
	@Override public LoggerParam getParam(String name) { return new LoggerParam(name, "", null, false, false, 0, 0); }
	@Override public int getSampleCount() { return 0; }
	@Override public Number getTimeStamp(int index) { return null; }
}
