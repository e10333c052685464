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
 * Data 2D renderer for main application data tables.
 */
public class Editor2DTableIntDataRenderer extends DefaultTableCellRenderer {
	
	private int max;
	private ModelInterface model;
	
	/**
	 * Constructor
	 * @param model - Model
	 */
	public Editor2DTableIntDataRenderer(ModelInterface model) {
		this.model = model;
		// By default the colour scale spans 0-100.
		this.max = 100;
	}
	
	/**
	 * Constructor
	 * @param model - Model
	 * @param max - Maximum data value
	 */
	public Editor2DTableIntDataRenderer(ModelInterface model, int max) {
		this.model = model;
		this.max = max;
	}
	
	/**
	 * Returns cell renderer component to use in table.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel comp;
		comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// One renderer component is reused for every cell, so each branch below resets the border,
		// colours and font explicitly.
		setHorizontalAlignment(SwingConstants.CENTER);
		// In a disabled table, the data cells are grey text on a grey background.
		if (!table.isEnabled() && column != 0) {
			comp.setBorder(BorderFactory.createMatteBorder(1,0,0,1,Color.BLACK));
			comp.setBackground(Color.GRAY);
			Font font = comp.getFont();
			comp.setFont(new Font(font.getFontName(), Font.BOLD, model.getTableDataFontSize()));
			comp.setForeground(Color.GRAY);
		} else if (table.isCellSelected(row, column) && column != 0) {
			comp.setBackground(colorCell(table,row,column));
			Font font = comp.getFont();
			comp.setFont(new Font(font.getFontName(), Font.BOLD, model.getTableDataFontSize()));
			comp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createBevelBorder(BevelBorder.LOWERED)));
		} else if (!table.isCellSelected(row, column)){
			comp.setBorder(BorderFactory.createMatteBorder(1,0,0,1,Color.BLACK));
			comp.setForeground(Color.BLACK);
			comp.setBackground(colorCell(table,row,column));
			Font font = comp.getFont();
			comp.setFont(new Font(font.getFontName(), Font.BOLD, model.getTableDataFontSize()));
		}
		return comp;
	}
	
	/**
	 * Sets the value of the component.
	 */
	@Override
	public void setValue(Object value) {
		// No fractional digits and at most four integer digits. Larger numbers lose their leading
		// digits, e.g. 12345 shows as 2,345. Locale.US fixes comma grouping.
		NumberFormat intFormat = NumberFormat.getInstance(Locale.US);
		intFormat.setMinimumFractionDigits(0);
		intFormat.setMaximumFractionDigits(0);
		intFormat.setMaximumIntegerDigits(4);
		setText(intFormat.format(value));
	}
	
	/**
	 * Returns a scaled color based on the data value.
	 * @param table- Table that will contain the colored data
	 * @param row - Row number
	 * @param column - Column number
	 * @return Color
	 */
	public Color colorCell(JTable table, int row, int column) {
		// Cell values must be Integer objects.
		return color(((Integer) table.getValueAt(row, column)).doubleValue(), max);
	}
	
	/**
	 * Returns the colour of a value on a scale from 0 to max.
	 * @param value - Data value
	 * @param max - Value coloured red
	 * @return Color
	 */
	static Color color(double value, double max) {
		double percent = 0;
		double newRed = 0, newGreen = 0, newBlue = 0;
		// Values above max are clamped, so the top band ends at pure red, and values below 0 take
		// the colour of 0.
		if (value > max) {
			value = max;
		}
		if (value < 0) {
			value = 0;
		}
		// Four bands, each max/4 wide, with the percentage measured within the band. With max 100:
		// 20 gives (0,204,255), 40 gives (0,255,102), 60 gives (102,255,0), and 90 gives
		// (255,102,0).
		if (value <= max/4.0) { // blue to cyan
			percent = value / (max/4.0);
			newRed = 0;
			newGreen = 255*percent;
			newBlue = 255;
		} else if (value <= max/2.0) { // cyan to green
			percent = (value / (max/2.0) - 1/2.0) / (1-1/2.0);
			newRed = 0;
			newGreen = 255;
			newBlue = 255 - 255*percent;
		} else if (value <= 3.0*max/4.0) { // green to yellow
			percent = (value / (3.0*max/4.0) - 2/3.0) / (1-2/3.0);
			newRed = 255*percent;
			newGreen = 255;
			newBlue = 0;
		} else { // yellow to red
			percent = (value / max - 3/4.0) / (1-3/4.0);
			if (percent > 100) {
				percent = 100;
			}
			newRed = 255;
			newGreen = 255 - 255*percent;
			newBlue = 0;
		}
		// An alpha of 196 out of 255 leaves the cell slightly translucent.
		return new Color((int)newRed,(int)newGreen,(int)newBlue,196);
	}
}
