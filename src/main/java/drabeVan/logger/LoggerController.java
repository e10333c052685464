package drabeVan.logger;

import javax.swing.JPanel;

/**
 * Skeleton: the logger issue gives it its behaviour.
 */
public class LoggerController {
	public LoggerController(LoggerModel model) {}
	public JPanel getGraphPanel() { return new JPanel(); }
	public JPanel getSliderPanel() { return new JPanel(); }
	public JPanel getParamLabelPanel() { return new JPanel(); }
	public JPanel getChartPanel() { return new JPanel(); }
	public void showDisplayValuesDialog() {}
}
