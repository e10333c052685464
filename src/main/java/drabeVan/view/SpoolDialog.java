/*
 * Modal dialog that edits five spool settings for each gear of one device map profile, with one
 * tab per gear. setDeviceMapUserData must run before getDeviceMapUserData: it stores the data
 * object and the model's current limit profile, and loads that profile's row into the fields.
 * getDeviceMapUserData writes the field values back into the same object and the same row. Done
 * notifies the controller with the spool edit mode and hides the dialog; Cancel only hides it.
 * Per-gear components live in parallel arrays indexed by gear, each sized Defs.GEAR_COUNT.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.DeviceMapUserData;
import drabeVan.model.ModelInterface;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SpringLayout;

public class SpoolDialog extends JDialog {

	// MVC Stuff
	private ModelInterface model;
	private ControllerInterface controller;
	/**
	 * Used only to center the dialog when it is shown; it is null from the no-argument
	 * constructor, and setVisible then leaves the location alone.
	 */
	private Frame owner;

	// Property Sheet Components
	private JLabel[] spoolBoostMinName;
	private JLabel[] spoolBoostLimitName;
	private JLabel[] spoolDCName;
	private JLabel[] spoolThrottleLimitName;
	private JLabel[] spoolTransientLockoutTimeName;

	/**
	 * Index i of every component array belongs to tab i, shown as gear i + 1; createGearPanel
	 * fills one index of each array per call.
	 */
	private EditorDecimalTextField[] spoolBoostMinFTF;
	private EditorDecimalTextField[] spoolBoostLimitFTF;
	private EditorDecimalTextField[] spoolDCFTF;
	private EditorDecimalTextField[] spoolThrottleLimitFTF;
	private EditorIntegerTextField[] spoolTransientLockoutTimeFTF;

	private JLabel[] spoolBoostMinUnits;
	private JLabel[] spoolBoostLimitUnits;
	private JLabel[] spoolDCUnits;
	private JLabel[] spoolThrottleLimitUnits;
	private JLabel[] spoolTransientLockoutTimeUnits;

	// Dialog Components
	private JTabbedPane tabbedPane;
	private JButton doneButton;
	private JButton cancelButton;

	/**
	 * Holds the object last passed to setDeviceMapUserData; getDeviceMapUserData writes into it,
	 * so it must be set first.
	 */
	private DeviceMapUserData dmud;
	/**
	 * Profile row captured from the model when data is loaded; reads and writes both use this
	 * copy, so a profile change in the model while the dialog is open does not redirect the write.
	 */
	private int profile;

	// Constructors
	public SpoolDialog() { // No Parent Frame or MVC

		// Built with no owner and non-modal; model and controller stay null, so only the
		// three-argument form can load data or handle Done.
		this.setTitle("Spool Settings");
		model = null;
		controller = null;
		owner = null;

		this.init();
	}

	public SpoolDialog(ModelInterface model, ControllerInterface controller, Frame owner) {

		// Modal, so setVisible(true) blocks the caller until Done or Cancel hides the dialog.
		super(owner, "Spool Settings", true);

		this.model = model;
		this.controller = controller;
		this.owner = owner;

		this.init();
	}

	private void init() {

		// The path is relative to the working directory, for example img/NexusIcon.png where the
		// separator is a slash.
		ImageIcon img = new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png");
		this.setIconImage(img.getImage());

		this.setResizable(false);

		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

		// Setup Component Arrays
		spoolBoostMinFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		spoolBoostLimitFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		spoolDCFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		spoolThrottleLimitFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		spoolTransientLockoutTimeFTF = new EditorIntegerTextField[Defs.GEAR_COUNT];

		spoolBoostMinName = new JLabel[Defs.GEAR_COUNT];
		spoolBoostLimitName = new JLabel[Defs.GEAR_COUNT];
		spoolDCName = new JLabel[Defs.GEAR_COUNT];
		spoolThrottleLimitName = new JLabel[Defs.GEAR_COUNT];
		spoolTransientLockoutTimeName = new JLabel[Defs.GEAR_COUNT];

		spoolBoostMinUnits = new JLabel[Defs.GEAR_COUNT];
		spoolBoostLimitUnits = new JLabel[Defs.GEAR_COUNT];
		spoolDCUnits = new JLabel[Defs.GEAR_COUNT];
		spoolThrottleLimitUnits = new JLabel[Defs.GEAR_COUNT];
		spoolTransientLockoutTimeUnits = new JLabel[Defs.GEAR_COUNT];

		tabbedPane = new JTabbedPane();
		// Scroll layout keeps every gear tab on one row, whatever count Defs.GEAR_COUNT gives.
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		// Create Property Sheets
		for (int i = 0; i < Defs.GEAR_COUNT; i++) {

			// Tab index i is titled i + 1, so index 0 is GEAR 1; setVisible and
			// setDeviceMapUserData select index 0 as the first gear.
			tabbedPane.add(createGearPanel(i), "GEAR " + (i + 1));
		}

		// Create Control Panel
		JPanel controlPanel = new JPanel();
		controlPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		doneButton = new JButton("Done");
		doneButton.setToolTipText("Store Changes and Close Spool Settings Window");
		doneButton.addActionListener(new DoneListener());
		controlPanel.add(doneButton);
		cancelButton = new JButton("Cancel");
		cancelButton.setToolTipText("Ignore Changes and Close Spool Settings Window");
		cancelButton.addActionListener(new CancelListener());
		controlPanel.add(cancelButton);

		this.getContentPane().add(tabbedPane);
		this.getContentPane().add(Box.createVerticalStrut(5));
		this.getContentPane().add(new JSeparator());
		this.getContentPane().add(Box.createVerticalStrut(5));
		this.getContentPane().add(controlPanel);

		// Packing after all tabs and buttons are added sizes the dialog to fit them; with resizing
		// off, this size stays fixed.
		this.pack();
	}

	private JPanel createGearPanel(int gear) {

		JPanel gearPanel = new JPanel();
		gearPanel.setLayout(new SpringLayout());
		gearPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Gear " + (gear + 1)));

		spoolBoostMinFTF[gear] = new EditorDecimalTextField(Defs.DEVICE_BOOST_MAX);
		spoolBoostMinFTF[gear].setToolTipText(Defs.CONTROL_SPOOL_HYSTERESIS_TOOLTIP);

		spoolBoostLimitFTF[gear] = new EditorDecimalTextField(Defs.DEVICE_BOOST_MAX);
		spoolBoostLimitFTF[gear]
				.setToolTipText(Defs.CONTROL_SPOOL_BOOST_TOOLTIP);

		spoolDCFTF[gear] = new EditorDecimalTextField(Defs.DEVICE_DC_MAX);
		spoolDCFTF[gear].setToolTipText(Defs.CONTROL_SPOOL_DC_TOOLTIP);

		spoolThrottleLimitFTF[gear] = new EditorDecimalTextField(100d);
		spoolThrottleLimitFTF[gear].setToolTipText(Defs.CONTROL_SPOOL_THROTTLE_TOOLTIP);

		spoolTransientLockoutTimeFTF[gear] = new EditorIntegerTextField(2000);
		spoolTransientLockoutTimeFTF[gear].setToolTipText(Defs.CONTROL_SPOOL_RESPOOL_TOOLTIP);

		spoolBoostMinName[gear] = new JLabel("Hysteresis Limit:", JLabel.LEADING);
		spoolBoostLimitName[gear] = new JLabel("Boost Limit:", JLabel.LEADING);
		spoolDCName[gear] = new JLabel("Duty Cycle:", JLabel.LEADING);
		spoolThrottleLimitName[gear] = new JLabel("Throttle Limit:", JLabel.LEADING);
		spoolTransientLockoutTimeName[gear] = new JLabel("Respool Time Limit:", JLabel.LEADING);

		spoolBoostMinUnits[gear] = new JLabel(Defs.DEVICE_BOOST_UNITS);
		spoolBoostLimitUnits[gear] = new JLabel(Defs.DEVICE_BOOST_UNITS);
		spoolDCUnits[gear] = new JLabel(Defs.DEVICE_DC_UNITS);
		spoolThrottleLimitUnits[gear] = new JLabel("% Open");
		spoolTransientLockoutTimeUnits[gear] = new JLabel("ms");

		// Rows appear as boost limit, hysteresis limit, duty cycle, throttle limit and respool
		// time, which is not the order the arrays are declared in.
		gearPanel.add(spoolBoostLimitName[gear]);
		gearPanel.add(spoolBoostLimitFTF[gear]);
		gearPanel.add(spoolBoostLimitUnits[gear]);

		// Two blank labels pad each three-component row to five cells, so the panel ends with 25
		// children to match the 5 by 5 grid passed to makeGrid. Changing a row's contents means
		// changing these pads or the grid size.
		gearPanel.add(new JLabel());
		gearPanel.add(new JLabel());

		gearPanel.add(spoolBoostMinName[gear]);
		gearPanel.add(spoolBoostMinFTF[gear]);
		gearPanel.add(spoolBoostMinUnits[gear]);

		gearPanel.add(new JLabel());
		gearPanel.add(new JLabel());

		gearPanel.add(spoolDCName[gear]);
		gearPanel.add(spoolDCFTF[gear]);
		gearPanel.add(spoolDCUnits[gear]);

		gearPanel.add(new JLabel());
		gearPanel.add(new JLabel());

		gearPanel.add(spoolThrottleLimitName[gear]);
		gearPanel.add(spoolThrottleLimitFTF[gear]);
		gearPanel.add(spoolThrottleLimitUnits[gear]);

		gearPanel.add(new JLabel());
		gearPanel.add(new JLabel());

		gearPanel.add(spoolTransientLockoutTimeName[gear]);
		gearPanel.add(spoolTransientLockoutTimeFTF[gear]);
		gearPanel.add(spoolTransientLockoutTimeUnits[gear]);

		gearPanel.add(new JLabel());
		gearPanel.add(new JLabel());

		SpringUtilities.makeGrid(gearPanel, 5, 5, // rows, cols
				5, 5, // initX, initY
				5, 5); // xPad, yPad

		return gearPanel;
	}

	@Override
	public void setVisible(boolean b) {
		// Reset To Show First Tab.
		tabbedPane.setSelectedIndex(0);

		// The tab reset above runs on hide as well as show; centering applies only when showing
		// and an owner exists.
		if (b && owner != null) {
			this.setLocationRelativeTo(owner);
		}

		super.setVisible(b);
	}

	/**
	 * The argument is kept in the field and the fields are filled from it. getDeviceMapUserData
	 * later writes into the argument object. Requires a non-null model.
	 */
	public void setDeviceMapUserData(DeviceMapUserData dmud) {

		this.dmud = dmud;
		// Profile indexes the first dimension of each dmud array; for example, profile 1 loads row
		// [1][i] for gear i and titles the dialog Profile 2.
		profile = model.getDeviceMapLimitProfile();

		for (int i = 0; i < Defs.GEAR_COUNT; i++) {

			spoolBoostMinFTF[i].setValue(dmud.spoolBoostMinArray[profile][i]);
			spoolBoostLimitFTF[i].setValue(dmud.spoolBoostLimitArray[profile][i]);
			spoolDCFTF[i].setValue(dmud.spoolDCArray[profile][i]);
			spoolThrottleLimitFTF[i].setValue(dmud.spoolThrottleLimitArray[profile][i]);
			spoolTransientLockoutTimeFTF[i].setValue(dmud.spoolTransientLockoutTimeArray[profile][i]);

			setTitle("Spool Settings - Profile " + (profile + 1));
			tabbedPane.setSelectedIndex(0);
		}
	}

	public DeviceMapUserData getDeviceMapUserData() {

		for (int i = 0; i < Defs.GEAR_COUNT; i++) {

			// Each value is read as a Number and converted to the array's type; the respool time
			// uses intValue, which drops any fraction. Fields keep whatever was last typed, but
			// nothing reaches dmud until this loop runs.
			dmud.spoolBoostMinArray[profile][i] = ((Number) spoolBoostMinFTF[i].getValue()).doubleValue();
			dmud.spoolBoostLimitArray[profile][i] = ((Number) spoolBoostLimitFTF[i].getValue()).doubleValue();
			dmud.spoolDCArray[profile][i] = ((Number) spoolDCFTF[i].getValue()).doubleValue();
			dmud.spoolThrottleLimitArray[profile][i] = ((Number) spoolThrottleLimitFTF[i].getValue()).doubleValue();
			dmud.spoolTransientLockoutTimeArray[profile][i] = ((Number) spoolTransientLockoutTimeFTF[i].getValue()).intValue();
		}

		return dmud;
	}

	private class DoneListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// The controller is notified before hiding; because the dialog is modal, hiding is
			// what returns control to the code that showed it.
			controller.controlMapSettingsUpdated(Defs.DEVICE_MAP_SETTING_EDIT_MODE.EDIT_SPOOL);
			SpoolDialog.this.setVisible(false);
		}
	}

	private class CancelListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Nothing is written to dmud here; the next setDeviceMapUserData reloads the fields
			// and discards the edits.
			SpoolDialog.this.setVisible(false);
		}
	}
}
