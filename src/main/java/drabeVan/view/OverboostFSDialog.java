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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

/**
 * Dialog box presented to user when editing the device map's Overboost limits
 */
public class OverboostFSDialog extends JDialog {

	private ModelInterface model;
	private ControllerInterface controller;
	private Frame owner;

	// GUI components
	private EditorDecimalTextField[] boostLimitFTF;
	private JLabel[] boostLimitName;
	private JLabel[] boostLimitUnits;
	private JButton doneButton;
	private JButton cancelButton;

	private DeviceMapUserData dmud;
	private int profile;

	/**
	 * Default constructor, builds Overboost Fail-Safe dialog
	 */
	public OverboostFSDialog() {
		setTitle("Overboost Fail-Safe");

		// set model, controller, view to null - must be done manually
		this.model = null;
		this.controller = null;
		this.owner = null;

		// initialise for no-model construction
		init();
	}

	/**
	 * Constructor taking pointers to model, controller and View
	 * 
	 * @param model
	 *            Pointer to ModelInterface
	 * @param controller
	 *            Pointer to ControllerInterface
	 * @param owner
	 *            Pointer to View
	 */
	public OverboostFSDialog(ModelInterface model,
			ControllerInterface controller, Frame owner) {
		// Modal, so the super.setVisible(true) call in setVisible blocks the caller until Done or
		// Cancel hides the dialog.
		super(owner, "Overboost Fail-Safe", true);
		// set model, controller and View pointers
		this.model = model;
		this.controller = controller;
		this.owner = owner;

		// call initialisation
		init();
	}

	/**
	 * Initialises and builds GUI elements in dialog
	 */
	private void init() {
		ImageIcon icon = new ImageIcon("img"
				+ System.getProperty("file.separator") + "NexusIcon.png");
		setIconImage(icon.getImage());

		// non-resizable
		this.setResizable(false);

		// due to possible uneven sizing, we'll nest panels
		getContentPane().setLayout(new BoxLayout(getContentPane(),
				BoxLayout.Y_AXIS));
		// instantiate displays
		boostLimitFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		boostLimitName = new JLabel[Defs.GEAR_COUNT];
		boostLimitUnits = new JLabel[Defs.GEAR_COUNT];

		// create content pane
		JPanel p = new JPanel(new SpringLayout());
		// Each of the 8 rows is one gear. Rows are indexed 0 to 7 and labelled 1 to 8, and the
		// same index selects the column of boostLimitArray.
		for (int i = 0; i < Defs.GEAR_COUNT; i++) {
			// Create Overboost Limit FTF for this gear's overboost value
			boostLimitFTF[i] = new EditorDecimalTextField(Defs.DEVICE_BOOST_MAX);
			boostLimitFTF[i].setToolTipText(Defs.CONTROL_OVERBOOST_FS_TOOLTIP);
			boostLimitName[i] = new JLabel("Overboost Limit Gear " + (1 + i)
					+ ":");
			boostLimitUnits[i] = new JLabel(Defs.DEVICE_BOOST_UNITS);

			p.add(boostLimitName[i]);
			p.add(boostLimitFTF[i]);
			p.add(boostLimitUnits[i]);
		}
		// The 8 by 3 grid must match the 24 components added above, in name, field, units order
		// for each row.
		SpringUtilities.makeGrid(p, Defs.GEAR_COUNT, 3, 5, 5, 5, 5);

		// create buttons for accept/cancel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		this.doneButton = new JButton("Done");
		this.doneButton
				.setToolTipText("Store Changes and Close Overboost Fail-Safe Settings Window");
		this.doneButton.addActionListener(new DoneListener());
		buttonPanel.add(this.doneButton);
		this.cancelButton = new JButton("Cancel");
		this.cancelButton
				.setToolTipText("Ignore Changes and Close Overboost Fail-Safe Settings Window");
		this.cancelButton.addActionListener(new CancelListener());
		buttonPanel.add(this.cancelButton);

		getContentPane().add(p);
		getContentPane().add(Box.createVerticalStrut(5));
		getContentPane().add(new JSeparator());
		getContentPane().add(Box.createVerticalStrut(5));
		getContentPane().add(buttonPanel);

		this.setMinimumSize(new Dimension(300, 20));
		pack();
	}

	/**
	 * Overrides setVisible() - used here to ensure dialog is always centered
	 * over parent view
	 */
	@Override
	public void setVisible(boolean b) {
		// firstly we need to ensure we're centered over the View's location
		if (b && owner != null) {
			// Positioning has to come before super.setVisible, because for a modal dialog that
			// call does not return until the dialog is hidden. With no owner, the dialog keeps its
			// default location.
			setLocationRelativeTo(owner);
		}

		// call to super's implementation
		super.setVisible(b);
	}

	/**
	 * Provides the active DeviceMapUserData object to be edited
	 */
	public void setDeviceMapUserData(DeviceMapUserData dmud) {
		this.dmud = dmud;
		// Only the three-argument constructor sets the model, and this method reads from it. The
		// profile read here also fixes which row getDeviceMapUserData writes back to.
		profile = model.getDeviceMapLimitProfile();

		for (int i = 0; i < Defs.GEAR_COUNT; i++) {
			boostLimitFTF[i]
					.setValue(Double.valueOf(dmud.boostLimitArray[this.profile][i]));
			this.setTitle("Overboost Fail-Safe - Profile " + (this.profile + 1));
		}
	}

	/**
	 * Returns the edited DeviceMapUserData instance
	 */
	public DeviceMapUserData getDeviceMapUserData() {
		// Read the field values
		for (int i = 0; i < Defs.GEAR_COUNT; i++) {
			// Requires a prior setDeviceMapUserData call so that dmud and profile are set. It
			// writes into dmud in place and returns that same object.
			dmud.boostLimitArray[this.profile][i] = ((Number) boostLimitFTF[i]
					.getValue()).doubleValue();
		}

		return dmud;
	}

	/**
	 * Listener for "Done" button that returns updated Overboost settings to
	 * controller
	 */
	private class DoneListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// notify controller of the new overboost settings
			controller
					.controlMapSettingsUpdated(Defs.DEVICE_MAP_SETTING_EDIT_MODE.EDIT_OVERBOOST);
			// The controller is told before the dialog hides. Field values reach dmud only when
			// getDeviceMapUserData is called.
			setVisible(false);
		}
	}

	/**
	 * Listener for "Cancel" button that returns focus to View and closes dialog
	 */
	private class CancelListener implements ActionListener {

		/**
		 * Nothing is written to dmud. Edits left in the fields are replaced at the next
		 * setDeviceMapUserData call.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// just hide, return focus to View
			setVisible(false);
		}
	}
}
