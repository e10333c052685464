package drabeVan.logger;

import java.awt.Color;
import java.util.Vector;

/**
 * One logged value: its samples, units, colour, maximum and stroke width, and whether it is
 * displayed. A signed value is drawn from -max/2 to max/2 about the middle of the graph, an
 * unsigned one from 0 to max.
 */
public class LoggerParam {

	private String name;
	private String units;
	private Color color;
	private boolean displayed;
	private boolean signed;
	private int max;
	private int width;
	private Vector<Number> values;

	/** Makes a param with no values yet. */
	public LoggerParam(String _name, String _units, Color _color, boolean _displayed, boolean _signed, int _max, int _width) {

		this.name = _name;
		this.units = _units;
		this.color = _color;
		this.displayed = _displayed;
		this.signed = _signed;
		this.max = _max;
		this.width = _width;
		this.values = new Vector<Number>();
	}

	/** Returns the param's name, its key in the value sets. */
	public String getName() { return name; }

	/** Returns the units shown after the value. */
	public String getUnits() { return units; }

	/** Returns the colour of the trace and label. */
	public Color getColor() { return color; }

	/** Sets the colour of the trace and label. */
	public void setColor(Color _color) { this.color = _color; }

	/** Returns the graph maximum; for a signed param the span from -max/2 to max/2. */
	public int getMax() { return max; }

	/** Sets the graph maximum. */
	public void setMax(int _max) { this.max = _max; }

	/** Returns the stroke width of the trace. */
	public int getWidth() { return width; }

	/** Sets the stroke width of the trace. */
	public void setWidth(int _width) { this.width = _width; }

	/** Whether the param is drawn and labelled. */
	public boolean isDisplayed() { return displayed; }

	/** Sets whether the param is drawn and labelled. */
	public void setDisplayed(boolean _displayed) { this.displayed = _displayed; }

	/** Whether the param is drawn about the middle of the graph. */
	public boolean isSigned() { return signed; }

	/** Returns the value of sample index, null when the sample had none. */
	public Number getValue(int index) { return values.get(index); }

	/** Appends the value of the next sample. */
	public void addValue(Number value) { values.add(value); }

	/** Drops all values. */
	public void clearValues() { values.clear(); }
}
