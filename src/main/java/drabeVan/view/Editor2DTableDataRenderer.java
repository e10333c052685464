package drabeVan.view;

import drabeVan.model.ModelInterface;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JTable;

/**
 * Data renderer for the map tables: what Editor2DTableIntDataRenderer does (colour bands, borders,
 * bold font of the model's data font size), for BigDecimal cells with two decimals and a decimal
 * maximum.
 */
@SuppressWarnings("serial")
public class Editor2DTableDataRenderer extends Editor2DTableIntDataRenderer {

	private double max;

	/**
	 * Constructor; the colour scale spans 0-100.
	 * @param model - Model
	 */
	public Editor2DTableDataRenderer(ModelInterface model) {
		this(model, 100.0);
	}

	/**
	 * Constructor
	 * @param model - Model
	 * @param max - Value coloured red
	 */
	public Editor2DTableDataRenderer(ModelInterface model, double max) {
		super(model);
		this.max = max;
	}

	/**
	 * Shows the value with two decimals.
	 */
	@Override
	public void setValue(Object value) {
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		setText(format.format(value));
	}

	/**
	 * Returns the colour of a cell's value.
	 * @param table - Table holding the value
	 * @param row - Row number
	 * @param column - Column number
	 * @return Color
	 */
	@Override
	public Color colorCell(JTable table, int row, int column) {
		return color(((Number) table.getValueAt(row, column)).doubleValue(), max);
	}

	/**
	 * Colour of a value in four bands of max/4 (blue to cyan, to green, to yellow, to red);
	 * values above max are red, and values below 0 blue.
	 */
	static Color color(double value, double max) {
		double percent;
		double newRed, newGreen, newBlue;
		if (value > max) {
			value = max;
		}
		if (value < 0) {
			value = 0;
		}
		if (value <= max / 4.0) { // blue to cyan
			percent = value / (max / 4.0);
			newRed = 0;
			newGreen = 255 * percent;
			newBlue = 255;
		} else if (value <= max / 2.0) { // cyan to green
			percent = (value / (max / 2.0) - 1 / 2.0) / (1 - 1 / 2.0);
			newRed = 0;
			newGreen = 255;
			newBlue = 255 - 255 * percent;
		} else if (value <= 3.0 * max / 4.0) { // green to yellow
			percent = (value / (3.0 * max / 4.0) - 2 / 3.0) / (1 - 2 / 3.0);
			newRed = 255 * percent;
			newGreen = 255;
			newBlue = 0;
		} else { // yellow to red
			percent = (value / max - 3 / 4.0) / (1 - 3 / 4.0);
			newRed = 255;
			newGreen = 255 - 255 * percent;
			newBlue = 0;
		}
		// An alpha of 196 out of 255 leaves the cell slightly translucent.
		return new Color((int) newRed, (int) newGreen, (int) newBlue, 196);
	}
}
