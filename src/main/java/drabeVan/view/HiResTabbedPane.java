/*
 * Shows one device map as an editable table under a toolbar on tab 0 and a line chart on tab 1.
 * setBoost and setDC take four rows of 16 values and flatten them row by row into the one-column
 * arrays the table holds. For non-gear map types they also build a chart whose x axis depends on
 * the type. The display methods pick the shown table, title the border and record the edit mode,
 * and for non-gear types displayBoost and displayDC also swap their chart into tab 1. getBoost and
 * getDC fold the column back into four rows of 16.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.VerticalLabelUI;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

@SuppressWarnings("serial")
public class HiResTabbedPane extends JTabbedPane {

	/**
	 * Built by setBoost and setDC; no chart is built for GEAR_STRATEGY maps.
	 */
	private JFreeChart boostChart;
	private JFreeChart dcChart;
	private ChartPanel chartPanel;
	private XYPlot plot;
	private XYSeriesCollection seriesCollection;
	private XYSeries xySeries;
	private TableToolBar tableToolBar;
	private Tables dataTable;

	private JLabel rowLabel;
	private JLabel columnLabel;
	private JLabel unitsLabel;

	/**
	 * Hold the 1-based numbers shown in border titles: setProfile(0) shows PROFILE: 1, and
	 * setGear(2) shows GEAR: 3.
	 */
	private int profile;
	private int gear;

	private Clipboard system;
	private StringSelection stsel;
	private Defs.DEVICE_MAP_TABLE_EDIT_MODE editType;
	private Defs.DEVICE_MAP_TYPE mapType;
	
	public HiResTabbedPane(ModelInterface model, ControllerInterface controller, Defs.DEVICE_MAP_TYPE type) {
		
		super();
		
		mapType = type;
		
		dataTable = new Tables(model, controller, type);
		tableToolBar = new TableToolBar(controller, dataTable, false);
		
		rowLabel = new JLabel(" ");
		rowLabel.setHorizontalAlignment(JLabel.CENTER);
		rowLabel.setUI(new VerticalLabelUI());
		columnLabel = new JLabel(" ");
		columnLabel.setHorizontalAlignment(JLabel.CENTER);
		unitsLabel = new JLabel(" ");
		unitsLabel.setHorizontalAlignment(JLabel.CENTER);
		
		// Create and fill the tabbed pane
		JPanel jp = new JPanel();
		
		JScrollPane tsp = new JScrollPane(dataTable);
		tsp.setBorder(BorderFactory.createEmptyBorder());
		
		jp.setLayout(new BorderLayout());
		jp.add(tableToolBar, BorderLayout.NORTH);
		jp.add(tsp, BorderLayout.CENTER);
		
		add("Table", jp);
		// The chart tab must stay at index 1, because setBoost, displayBoost and displayDC replace
		// it with remove(1) followed by add; this empty panel holds the slot until a chart exists.
		add("Chart", new JPanel());
		
	}
	
	/**
	 * Builds and returns a new black line chart, drawing lines without point shapes, from rows of
	 * x,y pairs; the chart argument is not read, so callers must keep the return value.
	 */
	private JFreeChart createChart(JFreeChart chart, String xTitle, String yTitle, String seriesTitle, double[][] vals) {
	
		seriesCollection = new XYSeriesCollection();
	
		xySeries = new XYSeries(seriesTitle);
		// An extra point at x = 0 with the first y value starts the line at the origin, giving (0,
		// v0), (1000, v0), (1500, v1) for RPM_16; an empty vals throws here.
		xySeries.add(0, vals[0][1]);
		for (int i = 0; i < vals.length; i++)
			xySeries.add(vals[i][0], vals[i][1]);
		seriesCollection.addSeries(xySeries);
		
		plot = new XYPlot();
		plot.setDataset(0, seriesCollection);
		plot.setRenderer(0, new XYLineAndShapeRenderer(true, false));
		
		ValueAxis domain = new NumberAxis(xTitle);
		ValueAxis range = new NumberAxis(yTitle);
		plot.setDomainAxis(0, domain);
		plot.setRangeAxis(0, range);
		
		plot.setBackgroundPaint(Color.BLACK);
		plot.setRangeGridlinePaint(Color.GRAY);
		plot.setDomainGridlinePaint(Color.GRAY);
		
		 NumberAxis axis = (NumberAxis) plot.getRangeAxis();
		 axis.setLabelPaint(Color.GRAY);
		 axis.setTickLabelPaint(Color.GRAY);
		 plot.getDomainAxis().setLabelPaint(Color.GRAY);
		 plot.getDomainAxis().setTickLabelPaint(Color.GRAY);
		 
		 chart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		 chart.setBackgroundPaint(Color.BLACK);
		 chart.getTitle().setPaint(Color.GRAY);
		 chart.getLegend().setBackgroundPaint(Color.BLACK);
		 chart.getLegend().setItemPaint(Color.GRAY);
		 
		 return chart;

	}
	
	public void hideDataTable() {
		// An empty DefaultTableModel blanks the table, and the border is cleared so no profile
		// title remains.
		dataTable.setModel(new DefaultTableModel());
		
		rowLabel.setText(" ");
		columnLabel.setText(" ");
		unitsLabel.setText(" ");
		
		tableToolBar.setVisible(false);
		setBorder(BorderFactory.createEmptyBorder());
	}

	public void hideVisualTable() { }
	
	public void setProfile(int profile) {
		this.profile = profile+1;
	}
	
	public void setGear(int gear) {
		this.gear = gear+1;
	}
	
	public void clearDataTableSelection() {
		dataTable.clearSelection();
		tableToolBar.commitEdit();
	}

	public double getTextFieldValue() {
		return tableToolBar.getTextFieldValue();
	}

	public void editTextFieldValue(char c) {
		tableToolBar.editTextFieldValue(c);
	}
	
	public int getTableSelectedRow() {
		return dataTable.getSelectedRow();
	}
	
	public int getTableSelectedRowCount() {
		return dataTable.getSelectedRowCount();
	}
	
	public int getTableSelectedColumn() {
		// Offset by one for the table's leading column
		return dataTable.getSelectedColumn()-1;
	}
	
	public int getTableSelectedColumnCount() {
		return dataTable.getSelectedColumnCount();
	}

	public double[][] getBoost() {
		
		double[][] ref;
		// The table holds up to 64 rows in one column; row i goes to ret[i / 16][i % 16], so row
		// 17 lands at ret[1][1]. With only GEAR_COUNT rows, the remaining cells stay 0.0.
		double[][] ret = new double[4][16]; 
		
		ref = dataTable.getBoostTableValues();
		for (int i = 0; i < ref.length; i++)
			ret[i/16][i%16] = ref[i][0];

		return ret;

	}
	
	public double[][] getDC() {
		
		double[][] ref;
		double[][] ret = new double[4][16];
		
		ref = dataTable.getDCTableValues();
		for (int i = 0; i < ref.length; i++)
			ret[i/16][i%16] = ref[i][0];

		return ret;

	}
	
	public double[][] getGain() {
		
		return dataTable.getGainTableValues();

	}
	
	public void setBoost(double[][] tableValues) {
		
		// temp is the table's one-column form: 16 rows for RPM_16, 64 for RPM_64 and the other
		// chart types, GEAR_COUNT for GEAR_STRATEGY.
		double[][] temp;
		
		if (mapType != Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY) {
			if (mapType == Defs.DEVICE_MAP_TYPE.RPM_16_STRATEGY) {
				temp = new double[16][1];
				double[][] chartTemp = new double[16][2];
				for (int i = 0; i < 16; i++) {
					// RPM_16 charts only the first grid row, every 500 RPM from 1000 to 8500.
					chartTemp[i][0] = 1000 + 500*i;
					chartTemp[i][1] = tableValues[i/16][i%16];
				}
				boostChart = createChart(boostChart, "RPM", Defs.DEVICE_BOOST_UNITS, "Desired Boost", chartTemp);
			} else {
				temp = new double[64][1];
				double[][] chartTemp = new double[64][2];
				for (int i = 0; i < 64; i++) {
					if (mapType == Defs.DEVICE_MAP_TYPE.RPM_64_STRATEGY) {
						// RPM_64 charts all 64 values every 150 RPM from 1000 to 10450; other
						// non-gear types every 2.5 MPH from 0 to 157.5. Index i = 20 reads row 1,
						// column 4.
						chartTemp[i][0] = 1000 + 150*i;
						chartTemp[i][1] = tableValues[i/16][i%16];
					} else {
						chartTemp[i][0] = 0 + 2.5*i;
						chartTemp[i][1] = tableValues[i/16][i%16];
					}
				}
				if (mapType == Defs.DEVICE_MAP_TYPE.RPM_64_STRATEGY) 
					boostChart = createChart(boostChart, "RPM", Defs.DEVICE_BOOST_UNITS, "Desired Boost", chartTemp);
				else
					boostChart = createChart(boostChart, "MPH", Defs.DEVICE_BOOST_UNITS, "Desired Boost", chartTemp);
			}
		} else {
			temp = new double[Defs.GEAR_COUNT][1];
		}
		
		// Flattens with the same row-by-row index rule as the chart loops; tableValues needs four
		// rows of 16 for 64 entries.
		for (int i = 0; i < temp.length; i++)
			temp[i][0] = tableValues[i/16][i%16];

		dataTable.setBoostTableValues(temp);
		
		// The new chart replaces tab 1 at once, whichever table is currently shown.
		remove(1);
		add("Chart", new ChartPanel(boostChart));

	}
	
	/**
	 * Follows the same layout as setBoost but leaves the chart tab alone; displayDC swaps it in,
	 * and displayBoost swaps the boost chart back.
	 */
	public void setDC(double[][] tableValues) {
		
		double[][] temp;
		
		if (mapType != Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY) {
			if (mapType == Defs.DEVICE_MAP_TYPE.RPM_16_STRATEGY) {
				temp = new double[16][1];
				double[][] chartTemp = new double[16][2];
				for (int i = 0; i < 16; i++) {
					chartTemp[i][0] = 1000 + 500*i;
					chartTemp[i][1] = tableValues[i/16][i%16];
				}
				dcChart = createChart(dcChart, "RPM", Defs.DEVICE_DC_UNITS, "Start Duty Cycle", chartTemp);
			} else {
				temp = new double[64][1];
				double[][] chartTemp = new double[64][2];
				for (int i = 0; i < 64; i++) {
					if (mapType == Defs.DEVICE_MAP_TYPE.RPM_64_STRATEGY) {
						chartTemp[i][0] = 1000 + 150*i;
						chartTemp[i][1] = tableValues[i/16][i%16];
					} else {
						chartTemp[i][0] = 0 + 2.5*i;
						chartTemp[i][1] = tableValues[i/16][i%16];
					}
				}
				if (mapType == Defs.DEVICE_MAP_TYPE.RPM_64_STRATEGY) 
					dcChart = createChart(dcChart, "RPM", Defs.DEVICE_DC_UNITS, "Start Duty Cycle", chartTemp);
				else
					dcChart = createChart(dcChart, "MPH", Defs.DEVICE_DC_UNITS, "Start Duty Cycle", chartTemp);
			}
		} else {
			temp = new double[Defs.GEAR_COUNT][1];
		}
		
		for (int i = 0; i < temp.length; i++)
			temp[i][0] = tableValues[i/16][i%16];

		dataTable.setDCTableValues(temp);
		
	}
	
	public void setGain(double[][] tableValues) {
		dataTable.setGainTableValues(tableValues);
	}
	
	public void displayBoost() {
		editType = Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_BOOST_TABLE;
		tableToolBar.setVisible(true);
		rowLabel.setText("Throttle Angle (%)");
		columnLabel.setText("Engine Speed (RPM)");
		dataTable.displayBoostTable();
		// GEAR_STRATEGY titles omit the gear number and keep the current chart tab.
		if (mapType == Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY)
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "PROFILE: " + profile + " | DESIRED BOOST [ PSI ]"));
		else {
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "PROFILE: " + profile + " | GEAR: " + gear + " | DESIRED BOOST [ PSI ]"));
			// The boost chart comes back in place of the duty cycle chart displayDC may have shown.
			remove(1);
			add("Chart", new ChartPanel(boostChart));
		}
	}
	
	public void updateBoost() {
		// Passes the table's own boost values back through its setter so the table re-applies the
		// data it already holds.
		dataTable.setBoostTableValues(dataTable.getBoostTableValues());
	}
	
	public void displayDC() {
		editType = Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_DC_TABLE;
		tableToolBar.setVisible(true);
		rowLabel.setText("Throttle Angle (%)");
		columnLabel.setText("Engine Speed (RPM)");
		dataTable.displayDCTable();
		if (mapType == Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY)
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "PROFILE: " + profile + " | START DUTY CYCLE [ % ]"));
		else {
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "PROFILE: " + profile + " | GEAR: " + gear + " | START DUTY CYCLE [ % ]"));
			// Replaces the boost chart with the one setDC last built.
			remove(1);
			add("Chart", new ChartPanel(dcChart));
		}
	}
	
	public void updateDC() {
		dataTable.setDCTableValues(dataTable.getDCTableValues());
	}
	
	public void displayGain() {
		editType = Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_GAIN_TABLE;
		tableToolBar.setVisible(true);
		// Gain rows are control types and columns are gears; the chart tab is left as it was.
		rowLabel.setText("Control Type");
		columnLabel.setText("Gear");
		dataTable.displayGainTable();		
		// Nested titles: the profile title sits outside and the units title inside.
		Border profileBorder = BorderFactory.createTitledBorder("PROFILE: " + profile + " | GEAR: 1-6");
		Border titleBorder = BorderFactory.createTitledBorder("GAIN [ % : PSI ]");
		setBorder(BorderFactory.createCompoundBorder(profileBorder, titleBorder));
	}
	
	public void updateGain() {
		dataTable.setGainTableValues(dataTable.getGainTableValues());
	}
	
	public Defs.DEVICE_MAP_TABLE_EDIT_MODE getEditType() {
		return editType;
	}
	
	public void tableCopy() {

		StringBuffer sbf = new StringBuffer();
		
		// Nothing is copied when no column is selected.
		if (dataTable.getSelectedColumns().length == 0) return;
	
		int numcols = dataTable.getSelectedColumnCount();
		int numrows = dataTable.getSelectedRowCount();
		int [] rowsselected = dataTable.getSelectedRows();
		int [] colsselected = dataTable.getSelectedColumns();
		
		// Cells are tab-separated with a newline after every row, the last included, so a 2 by 2
		// selection a, b, c, d gives a\tb\nc\td\n.
		for (int i = 0; i < numrows; i++)
		{
			for (int j = 0; j < numcols; j++) 
			{
				sbf.append(dataTable.getValueAt(rowsselected[i], colsselected[j]));
				if (j < numcols-1) sbf.append("\t");
			}
			sbf.append("\n");
		}
		stsel = new StringSelection(sbf.toString());
		system = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The StringSelection is passed as its own clipboard owner.
		system.setContents(stsel, stsel);
		
		dataTable.requestFocusInWindow();
		
	}
	
}
