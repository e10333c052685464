package drabeVan.view;

import drabeVan.controller.ControllerInterface;

import java.util.Vector;

import javax.swing.JToolBar;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class EditorToolBar extends JToolBar {
	public EditorToolBar(ControllerInterface controller) {}
	public String getSelectedPort() { return null; }
	public void setPortList(Vector<String> ports) {}
	public void setConnected(boolean b) {}
	public void setConnectButtonEnabled(boolean b) {}
	public void setInputButtonEnabled(boolean b) {}
	public void setLoggerButtonEnabled(boolean b) {}
	public void setOpenButtonEnabled(boolean b) {}
	public void setOutputButtonEnabled(boolean b) {}
	public void setPortListEnabled(boolean b) {}
	public void setReadButtonEnabled(boolean b) {}
	public void setRefreshButtonEnabled(boolean b) {}
	public void setSaveAsButtonEnabled(boolean b) {}
	public void setSaveButtonEnabled(boolean b) {}
	public void setWriteButtonEnabled(boolean b) {}
}
