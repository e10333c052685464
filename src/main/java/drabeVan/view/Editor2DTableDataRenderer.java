package drabeVan.view;

import drabeVan.model.ModelInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Data renderer for the map tables: BigDecimal cells with two decimals, coloured from blue to red
 * by value against a maximum, in a bold font of the model's data font size.
 */
@SuppressWarnings("serial")
public class Editor2DTableDataRenderer extends DefaultTableCellRenderer {

	private double max;
	private ModelInterface model;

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
		this.model = model;
		this.max = max;
	}

	/**
	 * Returns cell renderer component to use in table.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// One component draws every cell, so each branch sets border, colours and font.
		setHorizontalAlignment(SwingConstants.CENTER);
		Font font = comp.getFont();
		comp.setFont(new Font(font.getFontName(), Font.BOLD, model.getTableDataFontSize()));
		if (!table.isEnabled() && column != 0) {
			comp.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 1, Color.BLACK));
			comp.setBackground(Color.GRAY);
			comp.setForeground(Color.GRAY);
		} else if (table.isCellSelected(row, column) && column != 0) {
			comp.setBackground(colorCell(table, row, column));
			comp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createBevelBorder(BevelBorder.LOWERED)));
		} else if (!table.isCellSelected(row, column)) {
			comp.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 1, Color.BLACK));
			comp.setForeground(Color.BLACK);
			comp.setBackground(colorCell(table, row, column));
		}
		return comp;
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
	public Color colorCell(JTable table, int row, int column) {
		return color(((Number) table.getValueAt(row, column)).doubleValue(), max);
	}

	/**
	 * Colour of a value in four bands of max/4 (blue to cyan, to green, to yellow, to red);
	 * values above max are red.
	 */
	static Color color(double value, double max) {
		double percent;
		double newRed, newGreen, newBlue;
		if (value > max) {
			value = max;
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
