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
}
