package drabeVan.view;

import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import javax.swing.JMenuBar;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class EditorMenuBar extends JMenuBar {
	public EditorMenuBar(ModelInterface model, ControllerInterface controller) {}
	public void setAdvancedAnalogScalingItemEnabled(boolean b) {}
	public void setAdvancedInitMemoryItemEnabled(boolean b) {}
	public void setAdvancedMenuEnabled(boolean b) {}
	public void setAdvancedValveTuningItemEnabled(boolean b) {}
	public void setAdvancedWriteFirmwareItemEnabled(boolean b) {}
	public void setDeviceConnectItemEnabled(boolean b) {}
	public void setDeviceDisconnectItemEnabled(boolean b) {}
	public void setDeviceMenuEnabled(boolean b) {}
	public void setDeviceReadMapItemEnabled(boolean b) {}
	public void setDeviceWriteMapItemEnabled(boolean b) {}
	public void setFileMenuEnabled(boolean b) {}
	public void setFileSaveAsItemEnabled(boolean b) {}
	public void setFileSaveItemEnabled(boolean b) {}
	public void setHelpMenuEnabled(boolean b) {}
	public void setLoggerMenuEnabled(boolean b) {}
}
