package drabeVan.logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * The logger's params and samples, the visible window of samples (its first sample and its
 * scale) and the cursor. Changes are fired to the registered observers, the controller's panels.
 * Values may arrive from the stream's thread while the panels read on the event thread, so the
 * changing methods are synchronized on the model.
 */
public class LoggerModel implements LoggerModelInterface {

	/**
	 * Told by LoggerModel when what the panels show has changed, and when a log has ended.
	 */
	public interface LoggerObserver {
		public void fireLoggerUpdated();
		public void fireLoggerLogEnded();
	}

	private LinkedHashMap<String, LoggerParam> params;
	private Vector<Number> timeStamps;
	private int labelFontSize;
	private String refUnits;
	private ImageIcon icon;
	private ArrayList<LoggerObserver> observers;

	private int scale = 500;
	private int windowStart = 0;
	private int cursorPos = 0;
	private boolean cursorScrollable = false;

	/** Makes an empty model: no params, no samples, the scale at 500 samples. */
	public LoggerModel(int _logNumSamples, int _numDataPoints, int _labelFontSize, String _refUnits, ImageIcon _icon) {

		// The two counts size the sample and param stores up front.
		this.timeStamps = new Vector<Number>(_logNumSamples);
		this.params = new LinkedHashMap<String, LoggerParam>(_numDataPoints);
		this.labelFontSize = _labelFontSize;
		this.refUnits = _refUnits;
		this.icon = _icon;
		this.observers = new ArrayList<LoggerObserver>();
	}

	/** Registers an observer of the model's changes. */
	public void registerLoggerObserver(LoggerObserver observer) {

		observers.add(observer);
	}

	/** Adds a param; it is looked up by its name. */
	public synchronized void addParam(LoggerParam param) {

		params.put(param.getName(), param);
		fireUpdated();
	}

	/**
	 * Appends one sample: each param takes the value under its name, the time stamp is the
	 * value under "_timeStamp". The window and cursor follow the newest sample.
	 */
	public synchronized void addValues(HashMap<String, Number> values) {

		for (LoggerParam param : params.values()) param.addValue(values.get(param.getName()));
		timeStamps.add(values.get("_timeStamp"));

		cursorPos = timeStamps.size() - 1;
		windowStart = Math.max(0, timeStamps.size() - scale);
		fireUpdated();
	}

	/** Drops all samples. */
	public synchronized void clearValues() {

		for (LoggerParam param : params.values()) param.clearValues();
		timeStamps.clear();
		windowStart = 0;
		cursorPos = 0;
		fireUpdated();
	}

	/** Returns the sample at the cursor. */
	public synchronized int getCursorPos() {

		return cursorPos;
	}

	/**
	 * Moves the cursor to a sample of a finished log; the window moves as far as needed to show
	 * it. Ignored while a stream or log runs.
	 */
	public synchronized void setCursorPos(int pos) {

		if (!cursorScrollable || timeStamps.isEmpty()) return;

		cursorPos = Math.max(0, Math.min(pos, timeStamps.size() - 1));
		keepCursorVisible();
		fireUpdated();
	}

	/** Returns the first sample of the visible window. */
	public synchronized int getWindowStart() {

		return windowStart;
	}

	/**
	 * Moves the window of a finished log to start at a sample; the cursor keeps its place in the
	 * window. Ignored while a stream or log runs.
	 */
	public synchronized void setWindowStart(int start) {

		if (!cursorScrollable) return;

		int newStart = Math.max(0, Math.min(start, getMaxWindowStart()));
		cursorPos += newStart - windowStart;
		windowStart = newStart;
		fireUpdated();
	}

	/** Returns the last possible first sample of the window. */
	public synchronized int getMaxWindowStart() {

		return Math.max(0, timeStamps.size() - scale);
	}

	/** Whether the cursor and window can be moved (a finished log) or follow the newest sample. */
	public synchronized boolean isCursorScrollable() {

		return cursorScrollable;
	}

	/** Sets whether the cursor and window can be moved: false while a stream or log runs. */
	public synchronized void setCursorScrollable(boolean scrollable) {

		this.cursorScrollable = scrollable;
		fireUpdated();
	}

	/** Returns the number of samples across the graph. */
	public synchronized int getScale() {

		return scale;
	}

	/** Sets the number of samples across the graph; the cursor stays in the window. */
	public synchronized void setScale(int samples) {

		this.scale = samples;
		keepCursorVisible();
		fireUpdated();
	}

	/** Returns the label font size. */
	public int getLabelFontSize() {

		return labelFontSize;
	}

	/** Returns the units of the time stamps. */
	public String getRefUnits() {

		return refUnits;
	}

	/** Returns the icon of the logger's windows, or null. */
	public ImageIcon getIcon() {

		return icon;
	}

	/** Shows or hides a param in the graph and labels. */
	public synchronized void setParamDisplayed(String name, boolean displayed) {

		params.get(name).setDisplayed(displayed);
		fireUpdated();
	}

	/** Returns the names of the displayed params, in the order they were added. */
	public synchronized Vector<String> getDisplayList() {

		Vector<String> list = new Vector<String>();
		for (LoggerParam param : params.values()) if (param.isDisplayed()) list.add(param.getName());
		return list;
	}

	/** Returns the names of the hidden params, in the order they were added. */
	public synchronized Vector<String> getIdleList() {

		Vector<String> list = new Vector<String>();
		for (LoggerParam param : params.values()) if (!param.isDisplayed()) list.add(param.getName());
		return list;
	}

	/** Tells the panels to redraw, e.g. after a colour, maximum or width change. */
	public void update() {

		fireUpdated();
	}

	/** Tells the observers that a log has ended, so the chart panel takes the new samples. */
	public void updateChartPanel() {

		for (int i = 0; i < observers.size(); i++) observers.get(i).fireLoggerLogEnded();
	}

	@Override
	public synchronized Vector<String> getTotalList() {

		return new Vector<String>(params.keySet());
	}

	@Override
	public synchronized LoggerParam getParam(String name) {

		return params.get(name);
	}

	@Override
	public synchronized int getSampleCount() {

		return timeStamps.size();
	}

	@Override
	public synchronized Number getTimeStamp(int index) {

		return timeStamps.get(index);
	}

	// Moves the window as little as needed to hold the cursor, and no further than the samples.
	private void keepCursorVisible() {

		windowStart = Math.max(windowStart, cursorPos - scale + 1);
		windowStart = Math.min(windowStart, cursorPos);
		windowStart = Math.max(0, Math.min(windowStart, getMaxWindowStart()));
	}

	private void fireUpdated() {

		for (int i = 0; i < observers.size(); i++) observers.get(i).fireLoggerUpdated();
	}
}
