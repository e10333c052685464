/*
 * Builds the editor's fixed tool bar: a port list with Refresh and Connect, then Open, Save and
 * Save As, then Read and Write, then the two configuration buttons and Logger, each group split by
 * a separator. addButton creates all ten buttons the same way, and each button's listener calls
 * one controller method. The connected flag is the only state kept: setConnected sets it, and both
 * the Connect button's label and what a click on it does depend on it. setPortList replaces the
 * whole list of ports while keeping the current choice when it can.
 */
package drabeVan.view;

import drabeVan.controller.ControllerInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

/**
 * Tool bar of the editor window: the COM port list and the most used actions. Every button hands
 * its action to the controller; the view turns them on and off through the setters below.
 */
@SuppressWarnings("serial")
public class EditorToolBar extends JToolBar {

	private ControllerInterface controller;
	private JComboBox<String> portList;
	private JButton refreshButton, connectButton, openButton, saveButton, saveAsButton,
					readButton, writeButton, inputButton, outputButton, loggerButton;
	/**
	 * Starts false and changes only through setConnected, so the view must call it whenever the
	 * connection opens or closes, or the button will call the wrong controller method.
	 */
	private boolean connected;

	/**
	 * Connect, Save, Save As, Read and Write start disabled until the view enables them.
	 */
	public EditorToolBar(ControllerInterface con) {
		controller = con;
		// The bar cannot be dragged out of the window.
		setFloatable(false);

		portList = new JComboBox<String>();
		portList.setToolTipText("COM Port");
		// Capping the combo box at its preferred size keeps the tool bar's layout from stretching
		// it over the free width. setPortList repeats this because the preferred width depends on
		// the longest port name.
		portList.setMaximumSize(portList.getPreferredSize());
		add(portList);
		refreshButton = addButton("Refresh", "Refresh the COM Port List", new RefreshListener());
		connectButton = addButton("Connect", "Connect to the Device", new ConnectListener());
		connectButton.setEnabled(false);
		addSeparator();
		openButton = addButton("Open", "Open a Control Map", new OpenListener());
		saveButton = addButton("Save", "Save the Control Map", new SaveListener());
		saveButton.setEnabled(false);
		saveAsButton = addButton("Save As", "Save the Control Map As", new SaveAsListener());
		saveAsButton.setEnabled(false);
		addSeparator();
		readButton = addButton("Read", "Read the Control Map from the Device", new ReadListener());
		readButton.setEnabled(false);
		writeButton = addButton("Write", "Write the Control Map to the Device", new WriteListener());
		writeButton.setEnabled(false);
		addSeparator();
		inputButton = addButton("Vehicle Config", "Show the Vehicle Configuration", new InputListener());
		outputButton = addButton("Output Config", "Show the Output Configuration", new OutputListener());
		addSeparator();
		loggerButton = addButton("Logger", "Show the Logger", new LoggerListener());
	}

	private JButton addButton(String text, String toolTip, ActionListener listener) {
		JButton button = new JButton(text);
		button.setToolTipText(toolTip);
		// A click leaves keyboard focus where it was, for example in the value field.
		button.setFocusable(false);
		button.addActionListener(listener);
		add(button);
		return button;
	}

	/**
	 * The name of the selected port, or null when the list is empty.
	 */
	public String getSelectedPort() {
		// The cast holds because setPortList only ever puts Strings in the model.
		return (String) portList.getSelectedItem();
	}

	/**
	 * Replaces the list with a copy of ports. The port selected before stays selected when it is
	 * still in the list; otherwise the first is selected.
	 */
	public void setPortList(Vector<String> ports) {
		// The selection is read before the model is replaced, because the new model selects its
		// own first item when it has one.
		Object selected = portList.getSelectedItem();
		// The list copies ports, so later changes to the caller's Vector don't reach the combo
		// box.
		portList.setModel(new DefaultComboBoxModel<String>(new Vector<String>(ports)));
		// For example, with COM3 selected and new ports COM2, COM3, COM3 stays selected. With new
		// ports COM2 alone, COM2 is selected. With an empty list, nothing is selected and
		// getSelectedPort returns null.
		if(selected != null && ports.contains(selected)) portList.setSelectedItem(selected);
		portList.setMaximumSize(portList.getPreferredSize());
		// The new width only takes effect once the bar is laid out again.
		revalidate();
	}

	/**
	 * While connected the Connect button reads Disconnect and disconnects.
	 */
	public void setConnected(boolean b) {
		connected = b;
		// Only the label and tooltip change here; the button's enabled state stays under
		// setConnectButtonEnabled.
		connectButton.setText(b ? "Disconnect" : "Connect");
		connectButton.setToolTipText(b ? "Disconnect from the Device" : "Connect to the Device");
	}

	public void setPortListEnabled(boolean b) {
		portList.setEnabled(b);
	}
	public void setRefreshButtonEnabled(boolean b) {
		refreshButton.setEnabled(b);
	}
	public void setConnectButtonEnabled(boolean b) {
		connectButton.setEnabled(b);
	}
	public void setOpenButtonEnabled(boolean b) {
		openButton.setEnabled(b);
	}
	public void setSaveButtonEnabled(boolean b) {
		saveButton.setEnabled(b);
	}
	public void setSaveAsButtonEnabled(boolean b) {
		saveAsButton.setEnabled(b);
	}
	public void setReadButtonEnabled(boolean b) {
		readButton.setEnabled(b);
	}
	public void setWriteButtonEnabled(boolean b) {
		writeButton.setEnabled(b);
	}
	public void setInputButtonEnabled(boolean b) {
		inputButton.setEnabled(b);
	}
	public void setOutputButtonEnabled(boolean b) {
		outputButton.setEnabled(b);
	}
	public void setLoggerButtonEnabled(boolean b) {
		loggerButton.setEnabled(b);
	}

	private class RefreshListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.refreshCOMPortList();
		}
	}

	private class ConnectListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			// A single button does both jobs: the flag from setConnected picks disconnect or
			// connect.
			if(connected) controller.disconnect();
			else controller.connect();
		}
	}

	private class OpenListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.openMapFile();
		}
	}

	private class SaveListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.saveMapFile();
		}
	}

	private class SaveAsListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.saveMapFileAs();
		}
	}

	private class ReadListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.readDeviceMap();
		}
	}

	private class WriteListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.writeDeviceMap();
		}
	}

	private class InputListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.showInputConfig();
		}
	}

	private class OutputListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.showOutputConfig();
		}
	}

	private class LoggerListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.showLogger();
		}
	}
}
