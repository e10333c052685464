package drabeVan.view;

import drabeVan.controller.ControllerInterface;

import javax.swing.JToolBar;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class LoggerToolBar extends JToolBar {
	public LoggerToolBar(ControllerInterface controller) {}
	public void setStreamEnabled(boolean b) {}
	public void setLogEnabled(boolean b) {}
	public void setEndEnabled(boolean b) {}
}
