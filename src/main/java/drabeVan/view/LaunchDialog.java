/*
 * Edits the five launch control settings of one limit profile in a grid of name, field and units
 * rows. setDeviceMapUserData reads the current profile from the model and loads that profile's
 * entries from the passed arrays into the fields. getDeviceMapUserData writes the fields back into
 * the same object at the same index, so it must follow a load. Done tells the controller the
 * launch settings changed and then hides the dialog; Cancel only hides it.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.DeviceMapUserData;
import drabeVan.model.ModelInterface;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

/***
 * Dialog used to show the Launch Control Settings, as well
 * as handle the editing and data transfer of the data in the dialog.
 * 
 */
@SuppressWarnings("serial")
public class LaunchDialog extends JDialog {

	/**
	 * The no-arg constructor leaves these null; setDeviceMapUserData and the Done button need the
	 * model and controller from the three-argument constructor.
	 */
	private ModelInterface model;
	private ControllerInterface controller;
	private Frame owner;
	
	// Layout stuff
	
	private EditorDecimalTextField launchDCFTF;
	private JLabel launchDCName;
	private JLabel launchDCUnits;
	private EditorIntegerTextField launchRPMFTF;
	private JLabel launchRPMName;
	private JLabel launchRPMUnits;
	private EditorDecimalTextField launchTPSFTF;
	private JLabel launchTPSName;
	private JLabel launchTPSUnits;
	private EditorDecimalTextField launchSpeedFTF;
	private JLabel launchSpeedName;
	private JLabel launchSpeedUnits;
	private JComboBox<String> launchTransComboBox;
	private JLabel launchTransName;
	private JLabel launchTransUnits;

	private JPanel  contentPanel;
	
	private JButton doneButton;
	private JButton cancelButton;
	
	// Data
	
	private DeviceMapUserData dmud;
	/**
	 * Index into each per-profile array, captured by setDeviceMapUserData and reused by
	 * getDeviceMapUserData.
	 */
	private int profile;
	
	public LaunchDialog() {
		super();
		setTitle("Launch Settings");
		model = null;
		controller = null;
		owner = null;
		init();
	}
	
	public LaunchDialog(ModelInterface model, ControllerInterface controller, Frame owner) {
		// The three-argument form is modal, so showing it blocks the caller until the dialog is
		// hidden.
		super(owner, "Launch Settings", true);
		this.model = model;
		this.controller = controller;
		this.owner = owner;
		init();
	}
	
	private void init() {
		
		// The icon path is relative to the working directory.
		ImageIcon icon = new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png");
		setIconImage(icon.getImage());
		setResizable(false);
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		
		contentPanel = new JPanel(new SpringLayout());
		
		launchDCName = new JLabel("Duty Cycle:", JLabel.LEADING);
		launchRPMName = new JLabel("RPM Limit:", JLabel.LEADING);
		launchTPSName = new JLabel("Throttle Limit:", JLabel.LEADING);
		launchSpeedName = new JLabel("Speed Limit:", JLabel.LEADING);
		launchTransName = new JLabel("Use Transbrake:");
		// Name and units labels share the preferred size of the transbrake label, the longest
		// name, so the grid columns line up.
		Dimension nameDim = launchTransName.getPreferredSize();
		launchDCName.setPreferredSize(nameDim);
		launchRPMName.setPreferredSize(nameDim);
		launchTPSName.setPreferredSize(nameDim);
		launchSpeedName.setPreferredSize(nameDim);
		launchSpeedName.setPreferredSize(nameDim);
		
		launchDCUnits = new JLabel(Defs.DEVICE_DC_UNITS, JLabel.LEADING);
		launchRPMUnits = new JLabel("RPM", JLabel.LEADING);
		launchTPSUnits = new JLabel("% Open", JLabel.LEADING);
		launchSpeedUnits = new JLabel("MPH", JLabel.LEADING);
		launchTransUnits = new JLabel(" ");
		launchDCUnits.setPreferredSize(nameDim);
		launchRPMUnits.setPreferredSize(nameDim);
		launchSpeedUnits.setPreferredSize(nameDim);
		launchTransUnits.setPreferredSize(nameDim);
		
		launchDCFTF = new EditorDecimalTextField(Defs.DEVICE_DC_MAX);
		launchDCFTF.setToolTipText(Defs.CONTROL_LAUNCH_DC_TOOLTIP);
		launchRPMFTF = new EditorIntegerTextField(Defs.DEVICE_RPM_MAX);
		launchRPMFTF.setToolTipText(Defs.CONTROL_LAUNCH_RPM_TOOLTIP);
		launchTPSFTF = new EditorDecimalTextField(100.0);
		launchTPSFTF.setToolTipText(Defs.CONTROL_LAUNCH_THROTTLE_TOOLTIP);
		launchSpeedFTF = new EditorDecimalTextField(50.0);
		launchSpeedFTF.setToolTipText(Defs.CONTROL_LAUNCH_SPEED_TOOLTIP);
		// Index 0 is NO and index 1 is YES; the stored transbrake value is used directly as this
		// index.
		launchTransComboBox = new JComboBox<>(new String[]{"NO", "YES"});
		launchTransComboBox.setToolTipText("<html>When <i>Use Transbrake</i> is set to <b>YES</b> the launch control " +
								 			"will be activated whenever the trans brake switch is enabled.<br>" +
								 			"In this case the other launch control settings will be ignored except " +
								 			"for <i>Launch Duty Cycle</i>.</html");

		contentPanel.add(launchDCName);
		contentPanel.add(launchDCFTF);
		contentPanel.add(launchDCUnits);
		
		contentPanel.add(launchRPMName);
		contentPanel.add(launchRPMFTF);
		contentPanel.add(launchRPMUnits);
		
		contentPanel.add(launchTPSName);
		contentPanel.add(launchTPSFTF);
		contentPanel.add(launchTPSUnits);
		
		contentPanel.add(launchSpeedName);
		contentPanel.add(launchSpeedFTF);
		contentPanel.add(launchSpeedUnits);
		
		contentPanel.add(launchTransName);
		contentPanel.add(launchTransComboBox);
		contentPanel.add(launchTransUnits);
		
		// The 15 components above are placed as 5 rows of 3 in add order, so a new setting needs
		// three adds and a larger row count.
		SpringUtilities.makeGrid(contentPanel, 5, 3, 5, 5, 5, 5);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		doneButton = new JButton("Done");
		doneButton.setToolTipText("Store Changes and Close Laumch Settings Window");
		doneButton.addActionListener(new DoneListener());
		buttonPanel.add(doneButton);
		cancelButton = new JButton("Cancel");
		cancelButton.setToolTipText("Ignore Changes and Close Launch Settings Window");
		cancelButton.addActionListener(new CancelListener());
		buttonPanel.add(cancelButton);

		getContentPane().add(contentPanel);
		getContentPane().add(Box.createVerticalStrut(5));
		getContentPane().add(new JSeparator());
		getContentPane().add(Box.createVerticalStrut(5));
		getContentPane().add(buttonPanel);
		
		// The size is fixed here, since the dialog is not resizable.
		pack();

	}

	public void setVisible(boolean b) {
		// Re-centres over the owner each time it is shown; the no-arg form keeps the default
		// position.
		if(b && owner != null) setLocationRelativeTo(owner);
		super.setVisible(b);
	}
	
	public void setDeviceMapUserData(DeviceMapUserData dmud) {
		this.dmud = dmud;
		// The profile is taken from the model, not from dmud; profile index 0 gives the title
		// Profile 1.
		profile = model.getDeviceMapLimitProfile();
		// The fields are filled from the argument, kept in the field as the object that
		// getDeviceMapUserData later writes into.
		
		launchDCFTF.setValue(dmud.launchDCArray[profile]);
		launchRPMFTF.setValue(dmud.launchRPMLimitArray[profile]);
		launchTPSFTF.setValue(dmud.launchThrottleLimitArray[profile]);
		launchSpeedFTF.setValue(dmud.launchSpeedLimitArray[profile]);
		// A stored value above 1 or below -1 makes setSelectedIndex throw
		// IllegalArgumentException, while -1 clears the selection.
		launchTransComboBox.setSelectedIndex(dmud.launchTransBrakeArray[profile]);
		
		setTitle("Launch Settings - Profile " + (profile+1));
		
	}
	
	public DeviceMapUserData getDeviceMapUserData() {
		
		// Writes at the profile captured on load even if the model's profile has changed since;
		// the RPM field's number is truncated by intValue, and the same object is returned rather
		// than a copy.
		dmud.launchDCArray[profile] = ((Number)launchDCFTF.getValue()).doubleValue();
		dmud.launchRPMLimitArray[profile] = ((Number)launchRPMFTF.getValue()).intValue();
		dmud.launchThrottleLimitArray[profile] = ((Number)launchTPSFTF.getValue()).doubleValue();
		dmud.launchSpeedLimitArray[profile] = ((Number)launchSpeedFTF.getValue()).doubleValue();
		dmud.launchTransBrakeArray[profile] = launchTransComboBox.getSelectedIndex();
		
		return dmud;
	
	}
	
	private class DoneListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The controller is told first, while the dialog is still showing and its fields still
			// hold the edits.
			controller.controlMapSettingsUpdated(Defs.DEVICE_MAP_SETTING_EDIT_MODE.EDIT_LAUNCH);
			setVisible(false);
		}
	}
	
	private class CancelListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Nothing is written back; the edited fields stay until the next setDeviceMapUserData
			// reloads them.
			setVisible(false);
		}
	}
	
}
