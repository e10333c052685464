/*
 * Builds a scatter or line chart of logged data after a run. On its first call only, logEnded
 * creates three Y selectors, an X selector, a chart-type selector and an Update Charts button,
 * then places the chart beside them in a split pane. updateCharts reads the selections and the
 * model's sample values, builds one JFreeChart series per chosen Y parameter and swaps a new
 * ChartPanel into the split pane. updateCharts needs the selectors, so logEnded must run before it
 * is called.
 */
package drabeVan.logger;

import drabeVan.view.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SpringLayout;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class LoggerChartPanel extends JPanel {

	private LoggerModelInterface loggerModel;
	JFreeChart chart;
	private ChartPanel chartPanel;
		
	private XYPlot plot;
    private ValueAxis domainAxis;
    private ValueAxis rangeAxis;
    private XYSeriesCollection seriesCollection;
    private XYSeries[] xySeriesArray;
    private JComboBox<?>[] yTypeArray;
    private JComboBox<?> xType, chartType;
    private JButton createButton;
    private String[] params;
    private JSplitPane sp;
    
    /**
     * The number of Y selectors, and so the most series one chart can hold.
     */
    private static final int NUM_PLOTS = 3;

	//--- METHODS ---------------------------------------------------------------
	
	//--- Constructor
	public LoggerChartPanel(LoggerModelInterface _loggerModel) {
		
		this.loggerModel = _loggerModel;
		
		setLayout(new BorderLayout());
		
	}
	
	public void logEnded() {
		
		
		// Later calls only redraw, so the parameter list stays as it was on the first call.
		if(params != null) {
			
			updateCharts();
			return;
		}
			
		// Slot 0 is held for the first choice: None for the Y boxes and Time for the X box. Each
		// combo box copies the array into its model when built, so overwriting slot 0 afterwards
		// leaves the earlier boxes unchanged.
		params = new String[loggerModel.getTotalList().size() + 1];
		for(int i = 0; i < loggerModel.getTotalList().size(); i++) {
			
			params[i+1] = loggerModel.getTotalList().get(i);
			
		}
		
		yTypeArray = new JComboBox[NUM_PLOTS];
		JPanel p = new JPanel(new SpringLayout());
		
		for (int i = 0; i < NUM_PLOTS; i++) {
		
			JLabel yTypeLabel = new JLabel("Y" + i + " Data: ");
			params[0] = "None";
			yTypeArray[i] = new JComboBox<Object>(params);
			yTypeArray[i].setMaximumSize(yTypeArray[i].getPreferredSize());
			
			p.add(yTypeLabel);
			p.add(yTypeArray[i]);
			
		}
			
		JLabel xTypeLabel = new JLabel("X Data: ");
		params[0] = "Time";
		xType = new JComboBox<Object>(params);
		xType.setMaximumSize(yTypeArray[0].getPreferredSize());
		JLabel chartTypeLabel = new JLabel("Chart Type: ");
		
		String[] chartTypes = {"Points", "Lines"};
		chartType = new JComboBox<Object>(chartTypes);
		chartType.setMaximumSize(yTypeArray[0].getPreferredSize());
		
		createButton = new JButton("Update Charts");
		createButton.setMaximumSize(createButton.getPreferredSize());
		createButton.addActionListener(new UpdateChartsListener());
		
		p.add(new JLabel(" "));
		p.add(new JLabel(" "));
		p.add(xTypeLabel);
		p.add(xType);
		p.add(chartTypeLabel);
		p.add(chartType);
		p.add(createButton);
		p.add(new JLabel(" "));
		
		// 7 rows of 2: three Y rows, a blank row, X data, chart type, and the button with a blank
		// label.
		SpringUtilities.makeCompactGrid(p, 7, 2, 5, 0, 5, 0);
			
		// Runs before the split pane exists; chartPanel is still null here, so no swap is tried.
		updateCharts();
		
		sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, p, chartPanel);
		add(sp);
		
	}
	
	public void updateCharts() {
	
		seriesCollection = new XYSeriesCollection();
		xySeriesArray = new XYSeries[NUM_PLOTS];
		
		for (int i = 0; i < NUM_PLOTS; i++) {
			
			// Index 0 is None: that plot gets no series, and its slot in xySeriesArray stays null.
			if (yTypeArray[i].getSelectedIndex() == 0) continue;
			
			// create and initialize the Y data array
			xySeriesArray[i] = new XYSeries(
					(String) yTypeArray[i].getSelectedItem()
					+ " ("
					+ loggerModel.getParam((String) yTypeArray[i].getSelectedItem()).getUnits()
					+ ")"
					);
			
			// add the data points of every sample to the series
			for (int j = 0; j < loggerModel.getSampleCount(); j++) {
				
				Number yVal, xVal;
				String yString, xString;
								
				yString = (String) yTypeArray[i].getSelectedItem();
				yVal = loggerModel.getParam(yString).getValue(j);

				xString = (String) xType.getSelectedItem();
				
				// The X box's item 0 is Time, so a match plots against the model's timestamp; any
				// other choice uses that parameter's value at the same sample index.
				if(xString.equals(xType.getItemAt(0))) {
					
					xVal = loggerModel.getTimeStamp(j);
					
				} else {				
					
					xVal = loggerModel.getParam(xString).getValue(j);
					
				}
				
				// XYSeries sorts by x as points are added, so in Lines mode the line joins points
				// in x order, not in sample order.
				xySeriesArray[i].add(xVal, yVal);
			}
			
			seriesCollection.addSeries(xySeriesArray[i]);
		}
			
		// create the plot
		plot = new XYPlot();
		plot.setDataset(0, seriesCollection);
		
		// create renderer
		if(chartType.getSelectedIndex() == 0) {
			
			plot.setRenderer(0, new XYLineAndShapeRenderer(false, true));
			
		} else {
			
			plot.setRenderer(0, new XYLineAndShapeRenderer(true, false));
		}
		
		ValueAxis domain = new NumberAxis("");
		ValueAxis range = new NumberAxis("");
		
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
		
		// create chart
		chart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setBackgroundPaint(Color.BLACK);
		chart.getTitle().setPaint(Color.GRAY);
		chart.getLegend().setBackgroundPaint(Color.BLACK);
		chart.getLegend().setItemPaint(Color.GRAY);
		
		if (chartPanel != null) {
		
			// After the old panel is removed, the split pane's right side is empty, and add places
			// the new panel there.
			sp.remove(chartPanel);
			chartPanel = new ChartPanel(chart);
			sp.add(chartPanel);
			
		} else {
			
			chartPanel = new ChartPanel(chart);
		}
		
	}
	
	//--- Inner class action listeners ----------------------
	private class UpdateChartsListener implements ActionListener {
		
		public void actionPerformed(ActionEvent event) {
			
			updateCharts();
		}
	}
		
}
