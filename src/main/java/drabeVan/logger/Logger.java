/*
 * Gives an application one object for a parameter logger: the constructor builds a LoggerModel and
 * a LoggerController over it, and every other method hands off to one of the two. Parameters are
 * added with addLoggerParam. A run goes startLog, then addLoggerValues for each sample, then
 * endLog. The display panels come from the controller. main drives a demo of that sequence with
 * random data.
 */
package drabeVan.logger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Logger {

	private LoggerModel loggerModel;
	private LoggerController loggerController;
	
	/**
	 * The arguments pass straight to LoggerModel; the controller is built second because it takes
	 * the model.
	 */
	public Logger(int _logNumSamples, int _numDataPoints, int _labelFontSize, String _refUnits, ImageIcon _mainIcon) {

		this.loggerModel = new LoggerModel(_logNumSamples, _numDataPoints, _labelFontSize, _refUnits, _mainIcon);
		this.loggerController = new LoggerController(this.loggerModel);
		
	}
	
	//--- ONLY FOR TESTING ----------------------------
	public static void main(String[] args) {
		
		try {
			
			Number param0Val = new Integer(0);
			Number param1Val = new Double(0);
			Number param0Incr;
			Number param1Incr;
			Random generator = new Random(); 
			int i = 0;
			
			Logger logger = new Logger(20, 12, 12, "s", null);
			
			JFrame testFrame = new JFrame();
			testFrame.setPreferredSize(new Dimension(480,480));
			testFrame.setContentPane(logger.getDefaultView());
			testFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			testFrame.pack();
			testFrame.setVisible(true);
			
			logger.addLoggerParam("Param 0", "UNITS", Color.RED, true, true, 100, 2);
			logger.addLoggerParam("Param 1", "units", Color.BLUE, true, true, 100, 2);
			
			logger.startLog();
			
			while(i < 100) {
				
				// nextInt can be negative, so the remainders run from -5 to 5 and from -59 to 59,
				// giving both parameters a random walk; the second step is divided by 10.
				param0Incr = generator.nextInt() % 6;
				param1Incr = generator.nextInt() % 60;
				
				param0Val = new Integer(param0Val.intValue() + param0Incr.intValue());
				param1Val = new Double(param1Val.doubleValue() + (param1Incr.doubleValue() / 10));
				
				HashMap<String,Number> testValues = new HashMap<String,Number>();
				
				testValues.put("Param 0", param0Val);
				testValues.put("Param 1", param1Val);
				// Each sample map carries the parameter values by name plus a _timeStamp entry,
				// here the loop counter from 0 to 99.
				testValues.put("_timeStamp", new Integer(i++));
				
				logger.addLoggerValues(testValues);
				
				// 100 samples 50 ms apart make a run of about five seconds.
				Thread.sleep(50);
			} 
			
			logger.endLog();
			logger.showDisplayValuesDialog();
			
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
}
	
	//-----------------------------
	
	public void addLoggerParam(String _name, String _units, Color _color, boolean _displayed, boolean _logged, int _max, int _width) {
		
		LoggerParam param = new LoggerParam(_name, _units, _color, _displayed, _logged, _max, _width);
		
		this.loggerModel.addParam(param);
	
	}
	
	// Methods allow the application to set specific param attributes
	public Color getLoggerParamColor(String _paramName) {
		
		return this.loggerModel.getParam(_paramName).getColor();
		
	}
	
	/**
	 * Each setter calls the model's update after changing the parameter; the getters do not.
	 */
	public void setLoggerParamColor(String _paramName, Color _value) {
		
		this.loggerModel.getParam(_paramName).setColor(_value);
		this.loggerModel.update();
	}
	
	public int getLoggerParamMax(String _paramName) {
		
		return this.loggerModel.getParam(_paramName).getMax();
	}
	
	public void setLoggerParamMax(String _paramName, int _value) {
		
		this.loggerModel.getParam(_paramName).setMax(_value);
		this.loggerModel.update();
	}
	
	public int getLoggerParamWidth(String _paramName) {
		
		return this.loggerModel.getParam(_paramName).getWidth();
	}
	
	public void setLoggerParamWidth(String _paramName, int _value) {
		
		this.loggerModel.getParam(_paramName).setWidth(_value);
		this.loggerModel.update();
	}

	// Methods allow application to control log state
	public void startLog() {
		
		// Clears earlier values and fixes the cursor for the length of the run; endLog makes it
		// scrollable again.
		loggerModel.clearValues();
		this.loggerModel.setCursorScrollable(false);
	}
	
	public void addLoggerValues(HashMap<String,Number> _valHash) {
		
		loggerModel.addValues(_valHash);
	}
	
	public void endLog() {
		
		this.loggerModel.setCursorScrollable(true);
		// The chart panel update happens only here, once per run, not for each sample.
		this.loggerModel.updateChartPanel();
	}
	
	// Method allows application to control graphing scale
	public void setScale(int _scale) {
		
		this.loggerModel.setScale(_scale);
	}
	
	// Method allows application access to current cursor position
	public int getCursorPos() {
		
		return this.loggerModel.getCursorPos();
	}
	
	// Methods allow applicaton to determine what parameters to display or log
	public Vector<String> getDisplayList() {
		
		return this.loggerModel.getDisplayList();
		
	}
	
	public Vector<String> getIdleList() {
		
		return this.loggerModel.getIdleList();
		
	}
	
	// Panels used by application for display options
	
	public JPanel getGraphPanel() {
		
		return loggerController.getGraphPanel();
	}

	public JPanel getParamLabelPanel() {
		
		return loggerController.getParamLabelPanel();
	}


	public JPanel getSliderPanel() {
		
		return loggerController.getSliderPanel();
	}
	
	public void showDisplayValuesDialog() {
		
		loggerController.showDisplayValuesDialog();
	}
	
	// Method provides a default view with graph, label & slider panels
	public JPanel getDefaultView() {
		
		// Three rows in one column share the extra height as 0.94, 0.01 and 0.05: graph, then
		// slider, then parameter labels.
		JPanel _content = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
	    c.fill = GridBagConstraints.BOTH;
	    c.gridheight = 1;
	    c.gridwidth = 1;
	    c.weightx = 1.0;
	    c.weighty = 0.94f;
	    c.gridx = 0;
	    c.gridy = 0;
	    
	    _content.add(this.getGraphPanel(), c);
	    
	    // The same constraints object is reused, so fill, grid size and weightx carry over to the
	    // later rows unless they are set again.
	    c.weightx = 1.0;
	    c.weighty = 0.01f;
	    c.gridx = 0;
	    c.gridy = 1;
	    
	    _content.add(this.getSliderPanel(), c);
	    
	    
	    c.weighty = 0.05f;
	    c.gridy = 2;
	    
		_content.add(this.getParamLabelPanel(), c);	
		
		return _content;
	}
	
	public JPanel getChartPanel() {
		
		return loggerController.getChartPanel();
		
	}
}
