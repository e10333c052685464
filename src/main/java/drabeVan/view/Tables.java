/*
 * Builds one Swing grid that edits three tables of a device map (boost, start duty cycle and gain)
 * and swaps which one is shown. The constructor creates all three Editor2DTableModel instances up
 * front, with row labels chosen by the map type, and styles the header. Nothing is shown until a
 * display method installs a model together with a renderer carrying that table's color maximum.
 * The setters write new values into their own model even while another table is shown, and skip
 * the write when compareTable finds the rows equal. Column 0 holds the row labels and cannot be
 * selected.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.Dimension;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class Tables extends JTable
{
	/**
	 * All three are built once in the constructor and kept for the table's life; the visible one
	 * is whatever the last display call passed to setModel.
	 */
	private Editor2DTableModel boostTableModel, dcTableModel, gainTableModel;
	private ModelInterface model;
	/**
	 * Read by selectAll and setModel; it is assigned only in the constructor.
	 */
	Defs.DEVICE_MAP_TYPE type;

	public Tables(ModelInterface model, ControllerInterface controller, Defs.DEVICE_MAP_TYPE type)
	{
		// Create the models
		this.model = model;
		this.type = type;
		// Both arrays are allocated for every type but filled only by the cases that use them.
		String [] hiResRowNames = new String[64];
		String [] rpm16RowNames = new String[16];

		switch(type)
		{
		case GEAR_STRATEGY:
			// The gear layout reuses the gain column labels as its row labels and has a single
			// data column.
			boostTableModel = new Editor2DTableModel(
				Defs.GAIN_COLUMN_NAMES,
				new String[] {"Desired Boost (PSI)"},
				Defs.DEVICE_BOOST_MAX);
			
			dcTableModel = new Editor2DTableModel(
				Defs.GAIN_COLUMN_NAMES,
				new String[] {"Start Duty Cycle (%)"},
				Defs.DEVICE_DC_MAX);
			
			gainTableModel = new Editor2DTableModel(Defs.GAIN_ROW_NAMES, Defs.GAIN_COLUMN_NAMES, Defs.DEVICE_GAIN_MAX);
			break;
		case RPM_16_STRATEGY:
			// Labels step by 500 RPM: i = 0 gives "1000 RPM" and i = 15 gives "8500 RPM".
			for(int i = 0; i < 16; ++i)
				rpm16RowNames[i] = new String( Integer.toString(1000 + (i * 500)) + " RPM");
		
			boostTableModel = new Editor2DTableModel(
				rpm16RowNames,
				new String[] {"Desired Boost (PSI)"},
				Defs.DEVICE_BOOST_MAX);

			dcTableModel = new Editor2DTableModel(
				rpm16RowNames,
				new String[] {"Start Duty Cycle (%)"},
				Defs.DEVICE_DC_MAX);
			
			gainTableModel = new Editor2DTableModel(Defs.GAIN_ROW_NAMES, Defs.GAIN_COLUMN_NAMES, Defs.DEVICE_GAIN_MAX);
			break;
		case RPM_TPS_STRATEGY :
			boostTableModel = new Editor2DTableModel(
				Defs.BOOST_ROW_NAMES,
				Defs.BOOST_COLUMN_NAMES,
				Defs.DEVICE_BOOST_MAX);
			dcTableModel = new Editor2DTableModel(
				Defs.DC_ROW_NAMES,
				Defs.DC_COLUMN_NAMES,
				Defs.DEVICE_DC_MAX);
			gainTableModel= new Editor2DTableModel(Defs.GAIN_ROW_NAMES, Defs.GAIN_COLUMN_NAMES, Defs.DEVICE_GAIN_MAX);
			break;
		case RPM_64_STRATEGY :
			// Labels step by 150 RPM over 64 rows: i = 0 gives "1000 RPM" and i = 63 gives 1000 +
			// 9450 = "10450 RPM".
			for(int i = 0; i < hiResRowNames.length; ++i)
				hiResRowNames[i] = new String( Integer.toString(1000 + (i * 150)) + " RPM");
		
			boostTableModel = new Editor2DTableModel(
				hiResRowNames,
				new String[] {"Desired Boost (PSI)"},
				Defs.DEVICE_BOOST_MAX);

			dcTableModel = new Editor2DTableModel(
				hiResRowNames,
				new String[] {"Start Duty Cycle (%)"},
				Defs.DEVICE_DC_MAX);
			
			gainTableModel = new Editor2DTableModel(Defs.GAIN_ROW_NAMES, Defs.GAIN_COLUMN_NAMES, Defs.DEVICE_GAIN_MAX);
			break;
		case SPEED_STRATEGY :
			// Double.toString keeps a decimal, so rows read "0.0 MPH", "2.5 MPH" and so on up to
			// 2.5 × 63 = "157.5 MPH".
			for(int i = 0; i < hiResRowNames.length; ++i)
				hiResRowNames[i] = new String(Double.toString(2.5 * i) +  " MPH");
		
			boostTableModel = new Editor2DTableModel(
				hiResRowNames,
				new String[] {"Desired Boost (PSI)"},
				Defs.DEVICE_BOOST_MAX);

			dcTableModel = new Editor2DTableModel(
				hiResRowNames,
				new String[] {"Start Duty Cycle (%)"},
				Defs.DEVICE_DC_MAX);
			
			gainTableModel = new Editor2DTableModel(Defs.GAIN_ROW_NAMES, Defs.GAIN_COLUMN_NAMES, Defs.DEVICE_GAIN_MAX);
			break;
		}

		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setResizingAllowed(false);

		// clear old header listeners
		int j = getTableHeader().getMouseListeners().length;
		// The count is taken once and index 0 is removed on each pass, because the array shrinks
		// after every removal. With every mouse and motion listener gone, the header ignores
		// clicks and drags.
		for(int i = 0; i < j; ++i)
			getTableHeader().removeMouseListener(getTableHeader().getMouseListeners()[0]);

		j = getTableHeader().getMouseMotionListeners().length;
		for(int i = 0; i < j; ++i)
			getTableHeader().removeMouseMotionListener(getTableHeader().getMouseMotionListeners()[0]);

		// Set the font of the table header
		Font font = new Font(getTableHeader().getFont().getName(), Font.BOLD, model.getTableLabelFontSize());
		getTableHeader().setFont(font);

		// Center the header labels
		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)getTableHeader().getDefaultRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);

		// Set the renderers
		setDefaultRenderer(String.class, new Editor2DTableLabelRenderer(renderer));
	    setDefaultRenderer(BigDecimal.class, new Editor2DTableDataRenderer(model));

		// Set cell selection
		setCellSelectionEnabled(true);
		setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		// add keystroke monitor
		new TableKeyListener(this, controller);
		addKeyListener( new TableKeyAdapter(controller));
	}

	/**
	 * Disallow selection of the label column.
	 */

	@Override
	public void changeSelection(int row, int column, boolean toggle, boolean extend)
	{
		// Mouse clicks and keyboard moves into the label column are dropped, so the selection
		// anchor never lands there.
		if(column == 0)
			return;
		super.changeSelection(row, column, toggle, extend);
	}
	
	/**
	 * For the RPM/TPS table, select every cell except the label column.
	 */
	
	@Override
	public void selectAll()
	{
		if(type == Defs.DEVICE_MAP_TYPE.RPM_TPS_STRATEGY)
		{
			// Cells from column 1 onward are selected one by one through changeSelection with
			// toggle set to true. Cells that are already selected are skipped, so the toggle never
			// deselects them. Other types use super.selectAll, which sets the row and column
			// intervals directly and does not pass through the column-0 guard.
			for(int r = 0; r < getModel().getRowCount(); ++r)
				for(int c = 1; c < getModel().getColumnCount(); ++c)
					if(!isCellSelected(r, c))
						changeSelection(r, c, true, false);
			return;
		}

		super.selectAll();
	}
	
	/**
	 * Rows are as high as the table header.
	 */
	
	@Override
	public int getRowHeight()
	{
		// Every row takes the header's preferred height, so a larger label font makes the rows
		// taller too.
		return getTableHeader().getPreferredSize().height;
	}

	/**
	 * Size the viewport to fit all rows.
	 */
	
	@Override
	public Dimension getPreferredScrollableViewportSize()
	{
		int width = model.getTableWidth();
		// For example, a 20-pixel header and 16 rows give a 320-pixel viewport, so every row shows
		// without scrolling; the width comes from the model.
		int height = getTableHeader().getPreferredSize().height * getRowCount();
		return new Dimension(width, height);
	}

	/**
	 * Hide or size the label column depending on the map type.
	 */

	@Override
	public void setModel(TableModel dataModel)
	{
		// JTable's own constructor calls this override before type is assigned. Type is null at
		// that point, and the column-count checks keep the empty default model from being touched.
		super.setModel(dataModel);

		// For GEAR and RPM_16 the label column is first collapsed to zero width. The next block
		// widens it back to 150 pixels when the model has exactly two columns, so under those
		// types only a model with another column count stays hidden. RPM_TPS leaves the column at
		// its default width.
		if( type != Defs.DEVICE_MAP_TYPE.RPM_TPS_STRATEGY        &&
			type != Defs.DEVICE_MAP_TYPE.RPM_64_STRATEGY          &&
			type != Defs.DEVICE_MAP_TYPE.SPEED_STRATEGY           &&
			dataModel.getColumnCount() > 0                           )
		{
			getColumnModel().getColumn(0).setMinWidth(0);
			getColumnModel().getColumn(0).setMaxWidth(0);
			getColumnModel().getColumn(0).setPreferredWidth(0);
		}

		if( (type == Defs.DEVICE_MAP_TYPE.RPM_64_STRATEGY     ||
			 type == Defs.DEVICE_MAP_TYPE.SPEED_STRATEGY      ||
			 type == Defs.DEVICE_MAP_TYPE.RPM_16_STRATEGY     ||
		     type == Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY)      &&
			 dataModel.getColumnCount() == 2                         )
		{
			getColumnModel().getColumn(0).setMinWidth(150);
			getColumnModel().getColumn(0).setMaxWidth(150);
			getColumnModel().getColumn(0).setPreferredWidth(150);
		}
	}

	/**
	 * Get the values from the table currently being viewed.
	 */

	public double [][] getTableValues()
	{
		// Casts the shown model, so it reads whichever of the three tables the last display call
		// installed.
		return ((Editor2DTableModel)getModel()).getTableValues();
	}

	/**
	 * Get the values from the boost table.
	 */

	public double [][] getBoostTableValues()
	{
		return boostTableModel.getTableValues();
	}
	
	/**
	 * Get the values from the duty cycle table.
	 */

	public double [][] getDCTableValues()
	{
		return dcTableModel.getTableValues();
	}
	
	/**
	 * Get the values from the gain table.
	 */

	public double [][] getGainTableValues()
	{
		return gainTableModel.getTableValues();
	}
	
	/**
	 * Set the values from the boost table.
	 */

	public void setBoostTableValues(double [][] tableValues)
	{
		// Equal values return before the renderer swap, the model write and the focus request.
		if(compareTable(boostTableModel, tableValues))
			return;

		// The renderer carries the boost scale, so it is set only while the boost table is shown.
		if(getModel() == boostTableModel)
			setDefaultRenderer(BigDecimal.class, new Editor2DTableDataRenderer(model, model.getBoostColorMax()));
		boostTableModel.setTableValues(tableValues);
		requestFocusInWindow(); // restore focus
	}

	/**
	 * Display the boost table.
	 */

	public void displayBoostTable()
	{
		clearSelection();
		// clearSelection drops any selection left from the previous table. The renderer is
		// replaced before setModel so the newly shown table is drawn against the boost color
		// maximum.
		setDefaultRenderer(BigDecimal.class, new Editor2DTableDataRenderer(model, model.getBoostColorMax()));
		setModel(boostTableModel);
	}
	
	/**
	 * Set the values from the duty cycle table.
	 */

	public void setDCTableValues(double [][] tableValues)
	{
		if(compareTable(dcTableModel, tableValues))
			return;

		// Duty cycle and gain scale against fixed device maxima rather than a setting from the
		// model.
		if(getModel() == dcTableModel)
			setDefaultRenderer(BigDecimal.class, new Editor2DTableDataRenderer(model, Defs.DEVICE_DC_MAX));
		dcTableModel.setTableValues(tableValues);
		requestFocusInWindow(); // restore focus
	}

	/**
	 * Display the duty cycle table.
	 */

	public void displayDCTable()
	{
		clearSelection();
		setDefaultRenderer(BigDecimal.class, new Editor2DTableDataRenderer(model, Defs.DEVICE_DC_MAX));
		setModel(dcTableModel);
	}
	
	/**
	 * Set the values from the gain table.
	 */

	public void setGainTableValues(double [][] tableValues)
	{
		if(compareTable(gainTableModel, tableValues))
			return;

		if(getModel() == gainTableModel)
			setDefaultRenderer(BigDecimal.class, new Editor2DTableDataRenderer(model, Defs.DEVICE_GAIN_MAX));
		gainTableModel.setTableValues(tableValues);
		requestFocusInWindow(); // restore focus
	}

	/**
	 * Display the gain table.
	 */

	public void displayGainTable()
	{
		clearSelection();
		setDefaultRenderer(BigDecimal.class, new Editor2DTableDataRenderer(model, Defs.DEVICE_GAIN_MAX));
		setModel(gainTableModel);
	}

	/**
	 * Compare one table with another.
	 */

	private boolean compareTable(Editor2DTableModel model, double [][] tableValues)
	{
		// The parameter named model shadows the ModelInterface field inside this method.
		boolean areSame = true;

		// Only the incoming rows are looped over, so an empty array leaves areSame true and the
		// setter returns without writing. Example: incoming {{1,2},{3,4}} against stored
		// {{1,2},{3,5}} matches row 0, fails row 1 and yields false.
		for(int i = 0; i < tableValues.length; ++i)
		{
			// When nothing is stored yet, any non-empty input counts as different.
			if(model.getTableValues() == null)
			{
				areSame = false;
				break;
			}
			
			if(!Arrays.equals(model.getTableValues()[i], tableValues[i]))
				areSame = false;
		}

		return areSame;
	}
}
