/*
 * Builds a modal dialog for editing the WMI fail-safe settings of one device-map limit profile. It
 * has a General tab with boost, flow and time limits plus a duty-cycle reference selector, and an
 * Advanced tab with a toolbar and a WmiTable. setDeviceMapUserData must run first: it keeps the
 * DeviceMapUserData and the profile index that getDeviceMapUserData later writes the edited values
 * back into. The selector's index decides whether the Advanced table can be edited. Keyboard
 * shortcuts and the toolbar send table edits through this dialog to WmiTable, taking the operand
 * from the toolbar's text field.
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
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;

@SuppressWarnings("serial")
public class WmiFSDialog extends JDialog {

	private ModelInterface model;
	private ControllerInterface controller;
	private Frame owner;

	private JComboBox<String> wmiModeComboBox;
	private EditorDecimalTextField wmiBoostFTF;
	private EditorIntegerTextField wmiPrimaryMinFlowFTF;
	private EditorIntegerTextField wmiPrimaryMaxFlowFTF;
	private EditorIntegerTextField wmiTimeFTF;

	private JLabel wmiModeName;
	private JLabel wmiBoostName;
	private JLabel wmiPrimaryMinFlowName;
	private JLabel wmiPrimaryMaxFlowName;
	private JLabel wmiTimeName;

	private JLabel wmiModeUnits;
	private JLabel wmiBoostUnits;
	private JLabel wmiPrimaryMinFlowUnits;
	private JLabel wmiPrimaryMaxFlowUnits;
	private JLabel wmiTimeUnits;

	private JPanel advPanel;
	private WmiTable wmiTable;
	private TableToolBar wmiToolBar;

	private JTabbedPane tabbedPane;
	private JButton doneButton;
	private JButton cancelButton;

	/**
	 * Held from setDeviceMapUserData so getDeviceMapUserData can write edits back into the same
	 * object at the same profile slot.
	 */
	private DeviceMapUserData dmud;
	/**
	 * Index into every per-profile array of dmud; the title shows it one-based.
	 */
	private int profile;

	public WmiFSDialog() {
		super();
		setTitle("WMI Fail-Safe Settings");
		// This constructor leaves model, controller and owner null, so setVisible does no
		// centering.
		model = null;
		controller = null;
		owner = null;
		init();
	}

	public WmiFSDialog(ModelInterface model, ControllerInterface controller,
			Frame owner) {
		super(owner, "WMI Fail-Safe Settings", true);
		this.model = model;
		this.controller = controller;
		this.owner = owner;
		init();
	}

	private void init() {

		// The icon path is relative to the working directory and built with the platform
		// separator.
		ImageIcon nexusIcon = new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png");
		setIconImage(nexusIcon.getImage());

		setResizable(false);
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		// The index here is stored as the mode: 0 means no duty-cycle reference, and 1 or 2 picks
		// the output shown in the Advanced tab's title.
		wmiModeComboBox = new JComboBox<String>(new String[] { "None", "Output 1", "Output 2" });
		wmiModeComboBox.addActionListener(new ModeListener());
		wmiModeComboBox.setToolTipText(Defs.CONTROL_WMI_FS_DC_REFERENCE_TOOLTIP);
		wmiBoostFTF = new EditorDecimalTextField(Defs.DEVICE_BOOST_MAX);
		wmiBoostFTF .setToolTipText(Defs.CONTROL_WMI_FS_BOOST_TOOLTIP);
		wmiPrimaryMinFlowFTF = new EditorIntegerTextField(2000);
		wmiPrimaryMinFlowFTF.setToolTipText(Defs.CONTROL_WMI_FS_PRIMARY_MIN_FLOW_TOOLTIP);
		wmiPrimaryMaxFlowFTF = new EditorIntegerTextField(2000);
		wmiPrimaryMaxFlowFTF.setToolTipText(Defs.CONTROL_WMI_FS_PRIMARY_MAX_FLOW_TOOLTIP);
		wmiTimeFTF = new EditorIntegerTextField(1000);
		wmiTimeFTF.setToolTipText(Defs.CONTROL_WMI_FS_TIME_TOOLTIP);
		wmiModeName = new JLabel("Advanced Duty Cycle Reference:");
		wmiBoostName = new JLabel("Primary Boost Limit:");
		wmiPrimaryMinFlowName = new JLabel("Primary Min Flow Limit:");
		wmiPrimaryMaxFlowName = new JLabel("Primary Max Flow Limit:");
		wmiTimeName = new JLabel("Time Limit:");

		wmiModeUnits = new JLabel(" ");
		wmiBoostUnits = new JLabel(Defs.DEVICE_BOOST_UNITS);
		wmiPrimaryMinFlowUnits = new JLabel("CC/MIN");
		wmiPrimaryMaxFlowUnits = new JLabel("CC/MIN");
		wmiTimeUnits = new JLabel("ms");

		tabbedPane = new JTabbedPane();
		{
			// The components are added row by row as name, field, units, so the 5 x 3 grid below
			// lines each label up with its field and unit; adding a row means adding three
			// components and raising the row count.
			JPanel generalPanel = new JPanel(new SpringLayout());
			generalPanel.add(wmiBoostName);
			generalPanel.add(wmiBoostFTF);
			generalPanel.add(wmiBoostUnits);

			generalPanel.add(wmiPrimaryMinFlowName);
			generalPanel.add(wmiPrimaryMinFlowFTF);
			generalPanel.add(wmiPrimaryMinFlowUnits);

			generalPanel.add(wmiPrimaryMaxFlowName);
			generalPanel.add(wmiPrimaryMaxFlowFTF);
			generalPanel.add(wmiPrimaryMaxFlowUnits);

			generalPanel.add(wmiTimeName);
			generalPanel.add(wmiTimeFTF);
			generalPanel.add(wmiTimeUnits);

			generalPanel.add(wmiModeName);
			generalPanel.add(wmiModeComboBox);
			generalPanel.add(wmiModeUnits);
			SpringUtilities.makeGrid(generalPanel, 5, 3, 5, 5, 5, 5);
			
			tabbedPane.add(generalPanel, "General");
		}
		{
			wmiTable = new WmiTable(model, controller);
			
			advPanel = new JPanel(new SpringLayout());

			wmiTable = new WmiTable(model, controller);
			// The bindings fire only while the table has focus, which is why WmiTable requests
			// focus after its edits.
			new TableKeyBindings(wmiTable);
			// The toolbar holds the operand text field that tableIncrement, tableDecrement,
			// tableMultiply and tableFill read.
			wmiToolBar = new TableToolBar(controller, wmiTable, false, true);
						
			advPanel.add(wmiToolBar);
			advPanel.add(new JScrollPane(wmiTable));
			SpringUtilities.makeCompactGrid(advPanel, 2, 1, 5, 5, 5, 5);
			tabbedPane.add(advPanel, "Advanced");
		}
		JPanel buttonPanel = new JPanel();
		{
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			doneButton = new JButton("Done");
			doneButton.setToolTipText("Store Changes and Close WMI Fail-Safe Settings Window");
			doneButton.addActionListener(new DoneListener());
			buttonPanel.add(doneButton);
			cancelButton = new JButton("Cancel");
			cancelButton.setToolTipText("Ignore Changes and Close WMI Fail-Safe Settings Window");
			cancelButton.addActionListener(new CancelListener());
			buttonPanel.add(cancelButton);
		}
		getContentPane().add(tabbedPane);
		getContentPane().add(Box.createVerticalStrut(5));
		getContentPane().add(new JSeparator());
		getContentPane().add(Box.createVerticalStrut(5));
		getContentPane().add(buttonPanel);

		setPreferredSize(new Dimension(650, 280));
		pack();

	}

	/**
	 * Every show or hide goes back to the General tab, and the dialog is centered on the owner
	 * only when it is being shown and has an owner.
	 */
	public void setVisible(boolean visibility) {
		tabbedPane.setSelectedIndex(0);
		if (visibility && owner != null) this.setLocationRelativeTo(owner);
		super.setVisible(visibility);
	}

	/**
	 * This needs the model, so the dialog must be built with the three-argument constructor; the
	 * profile is read again on each call, so one dialog instance can edit any profile.
	 */
	public void setDeviceMapUserData(DeviceMapUserData dmud) {
		this.dmud = dmud;
		profile = model.getDeviceMapLimitProfile();
		wmiBoostFTF.setValue(dmud.wmiBoostLimitArray[profile]);
		wmiPrimaryMinFlowFTF.setValue(dmud.wmiPrimaryMinFlowArray[profile]);
		wmiPrimaryMaxFlowFTF.setValue(dmud.wmiPrimaryMaxFlowArray[profile]);
		wmiTimeFTF.setValue(dmud.wmiTimeLimitArray[profile]);
		wmiModeComboBox.setSelectedIndex(dmud.wmiModeArray[profile]);
		// The values are loaded before displayTable, which installs the table model on the view
		// and clears any old selection.
		wmiTable.setTableValues(dmud.wmiTableArray[profile]);
		// Called directly so the Advanced tab's border, table and toolbar state match the loaded
		// mode.
		doModeSelectionSwing();
		wmiTable.displayTable();
		setTitle("WMI Fail-Safe Settings - Profile " + (profile + 1));
		tabbedPane.setSelectedIndex(0);
	}

	/**
	 * For example, index 2 gives the title "WMI FLOW [CC/MIN] VS OUTPUT 2 DUTY CYCLE [%]" and an
	 * editable table; index 0 disables the table and hides the toolbar.
	 */
	public void doModeSelectionSwing() {

		if (wmiModeComboBox.getSelectedIndex() > 0) {
			advPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "WMI FLOW [CC/MIN] VS OUTPUT " + wmiModeComboBox.getSelectedIndex() + " DUTY CYCLE [%]"));
			wmiTable.setEnabled(true);
			wmiToolBar.setVisible(true);
		}
		else {
			advPanel.setBorder(BorderFactory.createEmptyBorder());
			wmiTable.setEnabled(false);
			wmiToolBar.setVisible(false);
		}

	}

	/**
	 * Writes the current field values into the dmud given earlier, changing it in place at the
	 * current profile, and returns that same object; each field value is cast to Number, so an
	 * empty field value makes this throw.
	 */
	public DeviceMapUserData getDeviceMapUserData() {
		
		dmud.wmiBoostLimitArray[profile] = ((Number) wmiBoostFTF.getValue()).doubleValue();
		dmud.wmiPrimaryMinFlowArray[profile] = ((Number) wmiPrimaryMinFlowFTF.getValue()).intValue();
		dmud.wmiPrimaryMaxFlowArray[profile] = ((Number) wmiPrimaryMaxFlowFTF.getValue()).intValue();
		dmud.wmiTimeLimitArray[profile] = ((Number) wmiTimeFTF.getValue()).intValue();
		dmud.wmiModeArray[profile] = wmiModeComboBox.getSelectedIndex();
		dmud.wmiTableArray[profile] = wmiTable.getTableValues();
	
		return dmud;
		
	}

	private class ModeListener implements ActionListener {
		public void actionPerformed (ActionEvent e) {
			doModeSelectionSwing();
		}
	}

	private class DoneListener implements ActionListener {
		public void actionPerformed (ActionEvent e) {
			// Done only tells the controller that the WMI settings were edited; nothing is copied
			// back into dmud here. Cancel below just hides the dialog.
			controller.controlMapSettingsUpdated(Defs.DEVICE_MAP_SETTING_EDIT_MODE.EDIT_WMI);
			setVisible(false);
		}
	}

	private class CancelListener implements ActionListener {
		public void actionPerformed (ActionEvent e) {
			setVisible(false);
		}
	}

	/**
	 * Adds this listener to a table for Ctrl+I, D, M, F, C and V, Ctrl+A, '+', '-', Escape and
	 * Enter; actionPerformed then picks the action by matching the command string.
	 */
	private class TableKeyBindings implements ActionListener {

		public TableKeyBindings(JTable table) {

			KeyStroke add = KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK, false);
			KeyStroke sub = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK, false);
			KeyStroke mul = KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK, false);
			KeyStroke fill = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK, false);
			KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK, false);
			KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK, false);
			KeyStroke selectAll = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK, false);
			KeyStroke plus = KeyStroke.getKeyStroke('+');
			KeyStroke minus = KeyStroke.getKeyStroke('-');
			KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

			table.registerKeyboardAction(this, "Add", add, JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Sub", sub, JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Mul", mul, JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Fill", fill, JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Select All", selectAll, JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Plus", plus, JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Minus", minus, JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Escape", escape, JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Enter", enter, JComponent.WHEN_FOCUSED);

		}

		public void actionPerformed(ActionEvent e) {

			if (e.getActionCommand().compareTo("Add") == 0) tableIncrement();
			if (e.getActionCommand().compareTo("Sub") == 0) tableDecrement();
			if (e.getActionCommand().compareTo("Mul") == 0) tableMultiply();
			if (e.getActionCommand().compareTo("Fill") == 0) tableFill();
			if (e.getActionCommand().compareTo("Copy") == 0) tableCopy();
			if (e.getActionCommand().compareTo("Paste") == 0) tablePaste();
			if (e.getActionCommand().compareTo("Select All") == 0);
			if (e.getActionCommand().compareTo("Plus") == 0);
			if (e.getActionCommand().compareTo("Minus") == 0);
			// Escape clears the table selection, so the arithmetic actions then have no target
			// cells.
			if (e.getActionCommand().compareTo("Escape") == 0) {
				wmiTable.clearSelection();			
			}
			if (e.getActionCommand().compareTo("Enter") == 0);

		}

	}

	/**
	 * Passes a typed character on to the toolbar's text field.
	 */
	public void editTextFieldValue(char keyChar) {
		wmiToolBar.editTextFieldValue(keyChar);
	}

	/**
	 * The four arithmetic actions take the toolbar's current value as the operand and apply it to
	 * the selected cells.
	 */
	public void tableIncrement() {
		wmiTable.tableIncrement(wmiToolBar.getTextFieldValue());
	}

	public void tableDecrement() {
		wmiTable.tableDecrement(wmiToolBar.getTextFieldValue());
	}

	public void tableMultiply() {
		wmiTable.tableMultiply(wmiToolBar.getTextFieldValue());
	}

	public void tableFill() {
		wmiTable.tableFill(wmiToolBar.getTextFieldValue());
	}

	public void tableCopy() {
		wmiTable.tableCopy();
	}

	public void tablePaste() {
		wmiTable.tablePaste();
	}

}
