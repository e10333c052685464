/*
 * Builds the editor's menu bar with five menus in this order: File, Device, Logger, Advanced and
 * Help. Each item gets its own small listener class; all but About call one method on the shared
 * controller field, while About shows a message dialog itself. The model is read only in the
 * constructor, once for the valve options and once for the initial Fix 3D state. The setters hold
 * no state of their own: they only switch the enabled flag of one menu or item, so the caller
 * decides what matches the current file and connection.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Menu bar of the editor window. Every item hands its action to the controller; the view turns
 * items on and off through the setters below.
 */
@SuppressWarnings("serial")
public class EditorMenuBar extends JMenuBar {

	/**
	 * Read by every listener when it is clicked, not when it is built, so it only has to be set
	 * before the first click.
	 */
	private ControllerInterface controller;
	/**
	 * The deeper indentation groups each item under the menu it is added to.
	 */
	private JMenu file;
		/**
		 * Must be created before any addNewItem call, because addNewItem adds straight to this
		 * field.
		 */
		private JMenu fileNewSubMenu;
		private JMenuItem fileOpenItem;
		private JMenuItem fileSaveItem;
		private JMenuItem fileSaveAsItem;
		private JMenuItem fileInputConfigItem;
		private JMenuItem fileOutputConfigItem;
		private JMenuItem filePreferencesItem;
		private JMenuItem fileExitItem;
	private JMenu device;
		private JMenuItem deviceConnectItem;
		private JMenuItem deviceDisconnectItem;
		private JMenuItem deviceReadMapItem;
		private JMenuItem deviceWriteMapItem;
	private JMenu logger;
		private JMenuItem loggerShowItem;
	private JMenu advanced;
		private JMenuItem advancedWriteFirmwareItem;
		private JMenuItem advancedValveTuningItem;
		private JMenuItem advancedAnalogScalingItem;
		private JMenuItem advancedInitMemoryItem;
		/**
		 * The only item whose own state matters: Fix3DListener reads its selection. No setter
		 * changes it, so after construction only a user's click changes it.
		 */
		private JCheckBoxMenuItem advancedFix3DItem;
		private JMenuItem advancedResetPreferencesItem;
	private JMenu help;
		private JMenuItem helpAboutItem;

	/**
	 * Save and Save As start disabled until a map exists; Connect, Disconnect, the map transfers,
	 * Write Firmware and the device tools start disabled until the view enables them. Valve
	 * Tuning... is only added when the model's valve options are enabled.
	 */
	public EditorMenuBar(ModelInterface model, ControllerInterface con) {
		// Set first so that the listeners created below all call the same controller.
		controller = con;

		file = new JMenu("File");
		file.setMnemonic(KeyEvent.VK_F);
		this.add(file);

		// The New submenu has no listener of its own; each of its items carries the strategy it
		// creates.
		fileNewSubMenu = new JMenu("New");
		fileNewSubMenu.setMnemonic(KeyEvent.VK_N);
		// The order of these calls is the order the items appear in the submenu.
		addNewItem("Basic", Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY);
		addNewItem("RPM x 16", Defs.DEVICE_MAP_TYPE.RPM_16_STRATEGY);
		addNewItem("RPM + TPS", Defs.DEVICE_MAP_TYPE.RPM_TPS_STRATEGY);
		addNewItem("RPM x 64", Defs.DEVICE_MAP_TYPE.RPM_64_STRATEGY);
		addNewItem("MPH x 64", Defs.DEVICE_MAP_TYPE.SPEED_STRATEGY);
		file.add(fileNewSubMenu);

		fileOpenItem = new JMenuItem("Open Control Map...");
		fileOpenItem.setMnemonic(KeyEvent.VK_O);
		// The Ctrl accelerators work without opening the menu, but a disabled item ignores them,
		// so Ctrl+S does nothing while Save is disabled.
		fileOpenItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
		fileOpenItem.addActionListener(new OpenMapListener());
		file.add(fileOpenItem);
		fileSaveItem = new JMenuItem("Save Control Map");
		fileSaveItem.setMnemonic(KeyEvent.VK_S);
		fileSaveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		fileSaveItem.addActionListener(new SaveMapListener());
		fileSaveItem.setEnabled(false);
		file.add(fileSaveItem);
		fileSaveAsItem = new JMenuItem("Save Control Map As...");
		fileSaveAsItem.setMnemonic(KeyEvent.VK_A);
		fileSaveAsItem.addActionListener(new SaveMapAsListener());
		fileSaveAsItem.setEnabled(false);
		file.add(fileSaveAsItem);
		file.addSeparator();
		fileInputConfigItem = new JMenuItem("Vehicle Configuration...");
		fileInputConfigItem.setMnemonic(KeyEvent.VK_V);
		fileInputConfigItem.addActionListener(new InputConfigListener());
		file.add(fileInputConfigItem);
		fileOutputConfigItem = new JMenuItem("Output Configuration...");
		fileOutputConfigItem.setMnemonic(KeyEvent.VK_U);
		fileOutputConfigItem.addActionListener(new OutputConfigListener());
		file.add(fileOutputConfigItem);
		file.addSeparator();
		filePreferencesItem = new JMenuItem("Preferences...");
		filePreferencesItem.setMnemonic(KeyEvent.VK_P);
		filePreferencesItem.addActionListener(new PreferencesListener());
		file.add(filePreferencesItem);
		file.addSeparator();
		fileExitItem = new JMenuItem("Exit");
		fileExitItem.setMnemonic(KeyEvent.VK_X);
		fileExitItem.addActionListener(new ExitListener());
		file.add(fileExitItem);

		// The Device menu and its Disconnect item both use D as a mnemonic, but one works on the
		// bar and the other inside the open menu.
		device = new JMenu("Device");
		device.setMnemonic(KeyEvent.VK_D);
		this.add(device);

		deviceConnectItem = new JMenuItem("Connect");
		deviceConnectItem.setMnemonic(KeyEvent.VK_C);
		deviceConnectItem.addActionListener(new ConnectListener());
		deviceConnectItem.setEnabled(false);
		device.add(deviceConnectItem);
		deviceDisconnectItem = new JMenuItem("Disconnect");
		deviceDisconnectItem.setMnemonic(KeyEvent.VK_D);
		deviceDisconnectItem.addActionListener(new DisconnectListener());
		deviceDisconnectItem.setEnabled(false);
		device.add(deviceDisconnectItem);
		device.addSeparator();
		deviceReadMapItem = new JMenuItem("Read Control Map");
		deviceReadMapItem.setMnemonic(KeyEvent.VK_R);
		deviceReadMapItem.addActionListener(new ReadMapListener());
		deviceReadMapItem.setEnabled(false);
		device.add(deviceReadMapItem);
		deviceWriteMapItem = new JMenuItem("Write Control Map");
		deviceWriteMapItem.setMnemonic(KeyEvent.VK_W);
		deviceWriteMapItem.addActionListener(new WriteMapListener());
		deviceWriteMapItem.setEnabled(false);
		device.add(deviceWriteMapItem);

		logger = new JMenu("Logger");
		logger.setMnemonic(KeyEvent.VK_L);
		this.add(logger);

		loggerShowItem = new JMenuItem("Show Logger");
		loggerShowItem.setMnemonic(KeyEvent.VK_S);
		loggerShowItem.addActionListener(new ShowLoggerListener());
		logger.add(loggerShowItem);

		advanced = new JMenu("Advanced");
		advanced.setMnemonic(KeyEvent.VK_A);
		this.add(advanced);

		// The Advanced items have no mnemonics, only their menu does.
		advancedWriteFirmwareItem = new JMenuItem("Write Firmware...");
		advancedWriteFirmwareItem.addActionListener(new WriteFirmwareListener());
		advancedWriteFirmwareItem.setEnabled(false);
		advanced.add(advancedWriteFirmwareItem);
		// The item always exists so its setter works; it is only put in the menu with valve options.
		advancedValveTuningItem = new JMenuItem("Valve Tuning...");
		advancedValveTuningItem.addActionListener(new ValveTuningListener());
		advancedValveTuningItem.setEnabled(false);
		// The model is read only here, so a later change to the valve options neither adds nor
		// removes the item until a new menu bar is built.
		if(model.getValveOptionsEnabled()) advanced.add(advancedValveTuningItem);
		advancedAnalogScalingItem = new JMenuItem("Analog Scaling...");
		advancedAnalogScalingItem.addActionListener(new AnalogScalingListener());
		advancedAnalogScalingItem.setEnabled(false);
		advanced.add(advancedAnalogScalingItem);
		advancedInitMemoryItem = new JMenuItem("Initialize Memory");
		advancedInitMemoryItem.addActionListener(new InitMemoryListener());
		advancedInitMemoryItem.setEnabled(false);
		advanced.add(advancedInitMemoryItem);
		advanced.addSeparator();
		// The check box starts from the model's current setting. After that, clicks update it and
		// Fix3DListener passes it on, but nothing here syncs it back from the model.
		advancedFix3DItem = new JCheckBoxMenuItem("Fix 3D Rendering", model.isFix3DRenderingEnabled());
		advancedFix3DItem.addActionListener(new Fix3DListener());
		advanced.add(advancedFix3DItem);
		advancedResetPreferencesItem = new JMenuItem("Reset Preferences");
		advancedResetPreferencesItem.addActionListener(new ResetPreferencesListener());
		advanced.add(advancedResetPreferencesItem);

		help = new JMenu("Help");
		help.setMnemonic(KeyEvent.VK_H);
		this.add(help);

		helpAboutItem = new JMenuItem("About");
		helpAboutItem.setMnemonic(KeyEvent.VK_A);
		helpAboutItem.addActionListener(new AboutListener());
		help.add(helpAboutItem);
	}

	/**
	 * A shared helper for the New submenu: it builds the labelled item and binds it to a listener
	 * that holds the given strategy.
	 */
	private void addNewItem(String name, Defs.DEVICE_MAP_TYPE type) {
		JMenuItem item = new JMenuItem(name);
		item.addActionListener(new NewMapListener(type));
		fileNewSubMenu.add(item);
	}

	/**
	 * Disabling a whole menu leaves its items' own flags as they were, so enabling the menu again
	 * brings back the earlier per-item state.
	 */
	public void setFileMenuEnabled(boolean b) {
		file.setEnabled(b);
	}
	public void setFileSaveItemEnabled(boolean b) {
		fileSaveItem.setEnabled(b);
	}
	public void setFileSaveAsItemEnabled(boolean b) {
		fileSaveAsItem.setEnabled(b);
	}
	public void setDeviceMenuEnabled(boolean b) {
		device.setEnabled(b);
	}
	public void setDeviceConnectItemEnabled(boolean b) {
		deviceConnectItem.setEnabled(b);
	}
	public void setDeviceDisconnectItemEnabled(boolean b) {
		deviceDisconnectItem.setEnabled(b);
	}
	public void setDeviceReadMapItemEnabled(boolean b) {
		deviceReadMapItem.setEnabled(b);
	}
	public void setDeviceWriteMapItemEnabled(boolean b) {
		deviceWriteMapItem.setEnabled(b);
	}
	public void setLoggerMenuEnabled(boolean b) {
		logger.setEnabled(b);
	}
	public void setAdvancedMenuEnabled(boolean b) {
		advanced.setEnabled(b);
	}
	public void setAdvancedWriteFirmwareItemEnabled(boolean b) {
		advancedWriteFirmwareItem.setEnabled(b);
	}
	/**
	 * Works even when the item was never added to the menu; it then has no visible effect.
	 */
	public void setAdvancedValveTuningItemEnabled(boolean b) {
		advancedValveTuningItem.setEnabled(b);
	}
	public void setAdvancedAnalogScalingItemEnabled(boolean b) {
		advancedAnalogScalingItem.setEnabled(b);
	}
	public void setAdvancedInitMemoryItemEnabled(boolean b) {
		advancedInitMemoryItem.setEnabled(b);
	}
	public void setHelpMenuEnabled(boolean b) {
		help.setEnabled(b);
	}

	/**
	 * Each New item holds the strategy shown in its label.
	 */
	private class NewMapListener implements ActionListener {
		/**
		 * Fixed per listener, so each New item always creates the same strategy.
		 */
		private Defs.DEVICE_MAP_TYPE type;
		public NewMapListener(Defs.DEVICE_MAP_TYPE type) {
			this.type = type;
		}
		@Override public void actionPerformed(ActionEvent event) {
			controller.newMapFile(type);
		}
	}

	private class OpenMapListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.openMapFile();
		}
	}

	private class SaveMapListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.saveMapFile();
		}
	}

	private class SaveMapAsListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.saveMapFileAs();
		}
	}

	private class InputConfigListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.showInputConfig();
		}
	}

	private class OutputConfigListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.showOutputConfig();
		}
	}

	private class PreferencesListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.showPreferencesDialog();
		}
	}

	private class ExitListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.exit();
		}
	}

	private class ConnectListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.connect();
		}
	}

	private class DisconnectListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.disconnect();
		}
	}

	private class ReadMapListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.readDeviceMap();
		}
	}

	private class WriteMapListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.writeDeviceMap();
		}
	}

	private class ShowLoggerListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.showLogger();
		}
	}

	private class WriteFirmwareListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.writeFirmware();
		}
	}

	private class ValveTuningListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.showValveTuning();
		}
	}

	private class AnalogScalingListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.showAnalogScaling();
		}
	}

	private class InitMemoryListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			// Initialize Memory goes straight to the controller with no confirmation asked here.
			controller.zeroMemory();
		}
	}

	/**
	 * Hands on the check box state after the click toggled it.
	 */
	private class Fix3DListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.setFix3DRenderingEnabled(advancedFix3DItem.isSelected());
		}
	}

	private class ResetPreferencesListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.resetPreferences();
		}
	}

	private class AboutListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			// getTopLevelAncestor places the dialog over the window holding the bar. It is null
			// while the bar is in no window, and the dialog is then placed without a parent.
			JOptionPane.showMessageDialog(getTopLevelAncestor(), Defs.EDITOR_TITLE, "About", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
