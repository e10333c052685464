package drabeVan.view;

import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Main Preferences Dialog for changing various user interface settings
 */
public class PreferencesDialog extends JFrame {

	/**
	 * Width of each directory text field, in columns.
	 */
	private static final int DIRECTORY_WIDTH = 55;

	// references to model/controller/view objects
	private ControllerInterface controller;
	private ModelInterface model;
	private Frame owner;

	// main UI components
	private JPanel directoryPanel;
	private JPanel parameterPanel;
	private JPanel boostTablePanel;
	private JPanel buttonPanel;

	// boost table parameters
	EditorDecimalTextField boost3DDisplayMaxFTF;
	EditorDecimalTextField boostColorMaxFTF;
	JCheckBox suppress3DCheckBox;

	// directory parameters
	private JTextField firmwareTextField;
	private JButton firmwareDirButton;
	private JTextField deviceTextField;
	private JButton deviceDirButton;
	private JTextField inputTextField;
	private JButton inputDirButton;
	private JTextField outputTextField;
	private JButton outputDirButton;
	private JTextField logsTextField;
	private JButton logsDirButton;
	private JTextField dynoTextField;
	private JButton dynoDirButton;

	// shared directory chooser instance
	private JFileChooser dirChooser;

	// Parameter panel controls
	private JList<String> paramList;
	private JColorChooser colorChooser;
	private EditorIntegerTextField maxTextField;
	private JSpinner widthSpinner;

	// Local maps
	private HashMap<String, Color> colorMap;
	private HashMap<String, Integer> maxMap;
	private HashMap<String, Integer> widthMap;

	// control buttons
	private JButton doneButton;
	private JButton applyButton;

	/**
	 * Default constructor, builds Preferences dialog without model/controller
	 * references
	 */
	public PreferencesDialog() {
		setTitle("Cortex Config Preferemces");

		// set model, controller, view to null - must be done manually
		this.controller = null;
		this.model = null;
		this.owner = null;

		// initialise for no-model construction
		init();
	}

	/**
	 * Constructor taking pointers to controller, model, view
	 * 
	 * @param controller
	 *            Pointer to ControllerInterface
	 * @param model
	 *            Pointer to ModelInterface
	 * @param owner
	 *            Pointer to View
	 */
	public PreferencesDialog(ControllerInterface controller,
			ModelInterface model, Frame owner) {
		setTitle("Cortex Config Preferences");

		// set pointers
		this.controller = controller;
		// Fields are set before init() because createBoostTablePanel reads its initial values from
		// the model.
		this.model = model;
		this.owner = owner;

		// call initialisation
		init();
	}

	/**
	 * Initialises and builds dialog's GUI components
	 */
	private void init() {
		// explicitly set to hide on close
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

		// create common file chooser
		this.dirChooser = new JFileChooser();
		// One chooser is shared by all six browse buttons, so each opens in the directory last
		// browsed from any of them.
		this.dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		ImageIcon icon = new ImageIcon("img"
				+ System.getProperty("file.separator") + "NexusIcon.png");
		setIconImage(icon.getImage());

		// non-resizable
		this.setResizable(false);

		// create layout for content - tabbed pane organised as follows:
		// - directory panel with browse buttons
		// - color/max/width panel for the logger parameters
		// - boost table options panel
		this.getContentPane().setLayout(new BorderLayout());

		// create "directory panel" for default directory parameters
		this.createDirectoryPanel();

		// create "parameter panel" for logger parameter color, width, and max
		// value settings
		this.createParameterPanel();

		// create "boost table panel" for boost table options
		this.createBoostTablePanel();
		
		// create button panel for "Apply" and "Done" commands
		this.createButtonPanel();

		// add directory, parameter and boost table panels to tabbed pane
		JTabbedPane tabbedPane = new JTabbedPane();
		// The panel-building calls above must run first, since they assign the panel fields added
		// here.
		tabbedPane.add(this.directoryPanel, "Default Directories");
		tabbedPane.add(this.parameterPanel, "Logger Parameters");
		tabbedPane.add(this.boostTablePanel, "Boost Table Options");

		// add tabbed pane and button panel to content pane
		this.getContentPane().add(tabbedPane, BorderLayout.CENTER);
		this.getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);

		// finally pack GUI components together
		pack();
	}

	/**
	 * Creates GUI components for Boost Table options
	 */
	private void createBoostTablePanel() {
		
		this.boostTablePanel = new JPanel(new BorderLayout());

		JPanel p = new JPanel(new SpringLayout());
		
		// BOOST 3D DISPLAY MAX:____________
		JLabel name = new JLabel("3D Table Maximum Boost:");
		this.boost3DDisplayMaxFTF = new EditorDecimalTextField(1e2);
		// This sets only the initial display, taken from the model when there is one. The edited
		// value is read back through getBoost3DDisplayMax.
		if (this.model != null) this.boost3DDisplayMaxFTF.setValue(this.model.getBoost3DDisplayMax());
		p.add(name);
		p.add(this.boost3DDisplayMaxFTF);
		
		// BOOST COLOR MAX:____________
		name = new JLabel("Boost Table Color Maximum:");
		this.boostColorMaxFTF = new EditorDecimalTextField(1e2);
		if (this.model != null) this.boostColorMaxFTF.setValue(this.model.getBoostColorMax());
		p.add(name);
		p.add(this.boostColorMaxFTF);
		
		// SUPPRESS 3D RENDERING:____________
		this.suppress3DCheckBox = new JCheckBox("Suppress 3D Table Rendering");
		if (this.model != null) this.suppress3DCheckBox.setSelected(model.get3DSuppressed());
		p.add(this.suppress3DCheckBox);
		// The empty label fills the sixth cell, so the 3 rows by 2 columns grid gets the 6
		// components makeCompactGrid expects.
		p.add(new JLabel());

		SpringUtilities.makeCompactGrid(p, 3, 2, 5, 5, 10, 20);
		
		this.boostTablePanel.add(p, BorderLayout.CENTER);
	}
	
	
	/**
	 * Creates GUI components for Directory settings
	 */
	private void createDirectoryPanel() {
		// create panel using Spring Layout
		this.directoryPanel = new JPanel(new BorderLayout());

		// Each directory row adds a label, a field panel and a button panel, giving 18 components
		// for the 6 by 3 grid below. A new row needs both the three adds and a raised row count.
		JPanel p = new JPanel(new SpringLayout());

		// CONTROL MAP DIRECTORY:
		// ____________ ...
		JLabel name = new JLabel("Control Map Directory:");
		this.deviceTextField = new JTextField();
		this.deviceTextField.setColumns(DIRECTORY_WIDTH);
		// Each field and button sits in its own JPanel, whose FlowLayout keeps it at its preferred
		// size inside the grid cell.
		JPanel p2 = new JPanel();
		p2.add(this.deviceTextField);
		this.deviceDirButton = new JButton("...");
		this.deviceDirButton.addActionListener(new DirectoryListener(
				this.deviceTextField));
		JPanel p3 = new JPanel();
		p3.add(this.deviceDirButton);
		p.add(name);
		p.add(p2);
		p.add(p3);

		// VEHICLE CONFIGURATION DIRECTORY:
		// ____________ ...
		name = new JLabel("Vehicle Configuration Directory:");
		this.inputTextField = new JTextField();
		this.inputTextField.setColumns(DIRECTORY_WIDTH);
		p2 = new JPanel();
		p2.add(this.inputTextField);
		this.inputDirButton = new JButton("...");
		this.inputDirButton.addActionListener(new DirectoryListener(
				this.inputTextField));
		p3 = new JPanel();
		p3.add(this.inputDirButton);
		p.add(name);
		p.add(p2);
		p.add(p3);

		// OUTPUT CONFIGURATION DIRECTORY:
		// ____________ ...
		name = new JLabel("Output Configuration Directory:");
		this.outputTextField = new JTextField();
		this.outputTextField.setColumns(DIRECTORY_WIDTH);
		p2 = new JPanel();
		p2.add(this.outputTextField);
		this.outputDirButton = new JButton("...");
		this.outputDirButton.addActionListener(new DirectoryListener(
				this.outputTextField));
		p3 = new JPanel();
		p3.add(this.outputDirButton);
		p.add(name);
		p.add(p2);
		p.add(p3);

		// LOGS DIRECTORY:
		// ____________ ...
		name = new JLabel("Logs Directory:");
		this.logsTextField = new JTextField();
		this.logsTextField.setColumns(DIRECTORY_WIDTH);
		p2 = new JPanel();
		p2.add(this.logsTextField);
		this.logsDirButton = new JButton("...");
		this.logsDirButton.addActionListener(new DirectoryListener(
				this.logsTextField));
		p3 = new JPanel();
		p3.add(this.logsDirButton);
		p.add(name);
		p.add(p2);
		p.add(p3);
		
		// DYNO DIRECTORY:
		// ____________ ...
		name = new JLabel("Dyno Configuration Directory:");
		this.dynoTextField = new JTextField();
		this.dynoTextField.setColumns(DIRECTORY_WIDTH);
		p2 = new JPanel();
		p2.add(this.dynoTextField);
		this.dynoDirButton = new JButton("...");
		this.dynoDirButton.addActionListener(new DirectoryListener(
				this.dynoTextField));
		p3 = new JPanel();
		p3.add(this.dynoDirButton);
		p.add(name);
		p.add(p2);
		p.add(p3);
		
		// FIRMWARE DIRECTORY:
		// ____________ ...
		name = new JLabel("Device Firmware Directory:");
		this.firmwareTextField = new JTextField();
		this.firmwareTextField.setColumns(DIRECTORY_WIDTH);
		p2 = new JPanel();
		p2.add(this.firmwareTextField);
		this.firmwareDirButton = new JButton("...");
		this.firmwareDirButton.addActionListener(new DirectoryListener(
				this.firmwareTextField));
		p3 = new JPanel();
		p3.add(this.firmwareDirButton);
		p.add(name);
		p.add(p2);
		p.add(p3);
		
		// create grid for directory settings
		SpringUtilities.makeCompactGrid(p, 6, 3, 5, 5, 10, 20);

		this.directoryPanel.add(p, BorderLayout.CENTER);
	}

	/**
	 * Creates GUI components for Parameter settings
	 */
	private void createParameterPanel() {
		this.parameterPanel = new JPanel(new BorderLayout());

		// list of logger parameters on the left
		this.paramList = new JList<String>();
		// One parameter at a time: the editors hold the values of a single key.
		this.paramList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.paramList.getSelectionModel().addListSelectionListener(
				new ParamListListener());
		JScrollPane listScrollPane = new JScrollPane(this.paramList);

		// settings panel on the right
		JPanel settingsPanel = new JPanel(new BorderLayout());

		// USING SPRING LAYOUT FOR WIDTH / MAX SETTINGS

		// create panel using Spring Layout
		JPanel p = new JPanel(new SpringLayout());

		// parameter width:
		// __________ [Spinner]
		SpinnerModel widthModel = new SpinnerNumberModel(2, 1, 5, 1);
		// Stroke width starts at 2 and steps by 1 between 1 and 5. The spinner therefore holds
		// Integers, as the casts in the listeners assume.
		this.widthSpinner = new JSpinner(widthModel);
		this.widthSpinner.setMinimumSize(new Dimension(100, 20));
		this.widthSpinner.setMaximumSize(new Dimension(100, 20));
		JComponent editor = this.widthSpinner.getEditor();
		JFormattedTextField tf = ((JSpinner.DefaultEditor) editor)
				.getTextField();
		// One column suffices, since the range never goes past one digit.
		tf.setColumns(1);
		JLabel name = new JLabel("Stroke Width:");
		p.add(name);
		p.add(this.widthSpinner);

		// parameter display max value:
		// __________ [TextField]
		this.maxTextField = new EditorIntegerTextField(10000);
		this.maxTextField.setMinimumSize(new Dimension(100, 20));
		this.maxTextField.setMaximumSize(new Dimension(100, 20));
		name = new JLabel("Max Value:");
		p.add(name);
		p.add(this.maxTextField);

		SpringUtilities.makeCompactGrid(p, 2, 2, 5, 5, 10, 20);

		// for the RGB color chooser settings, we use JColorChooser with the RGB
		// tab only
		JPanel p3 = new JPanel(new BorderLayout());
		p3.add(p, BorderLayout.WEST);

		settingsPanel.add(p3, BorderLayout.SOUTH);

		// "Display Color" label
		settingsPanel.add(new JLabel("Display Color", JLabel.CENTER),
				BorderLayout.NORTH);

		// add JColorChooser
		this.colorChooser = new JColorChooser();
		AbstractColorChooserPanel panels[] = this.colorChooser
				.getChooserPanels();

		// traverse all panels
		for (int i = 0; i < panels.length; i++) {
			AbstractColorChooserPanel accp = panels[i];
			// The match is on the panel's display name text, so only a panel named exactly "RGB"
			// is altered and added.
			if (accp.getDisplayName().equals("RGB")) {
				// hide the transparency slider, spinner and label via reflection
				try {

					Field f;
					Object colorPanel;
					Field f2;
					Object spinners;
					Object transparencySlidingSpinner;
					
					Field f3;
					JSlider slider;

					Field f4;
					JSpinner spinner;
					
					Field f5;
					JLabel label;

					// This reaches private fields of the JDK chooser panel classes by name. If any
					// name is absent, the exception is printed and the panel is still added below,
					// with its transparency controls left as they are.
					f = accp.getClass().getDeclaredField("panel");
					f.setAccessible(true);
					colorPanel = f.get(accp);
					f2 = colorPanel.getClass().getDeclaredField("spinners");
					f2.setAccessible(true);
					spinners = f2.get(colorPanel);
					// Element 3 of the spinners array is the one hidden. When this panel is the
					// last chooser panel, element 4 is used instead.
					transparencySlidingSpinner = Array.get(spinners, 3);

					if (i == panels.length - 1) {
						transparencySlidingSpinner = Array.get(spinners, 4);
					}

					f3 = transparencySlidingSpinner.getClass().getDeclaredField("slider");
					f3.setAccessible(true);
					slider = (JSlider) f3.get(transparencySlidingSpinner);
					slider.setVisible(false);

					
					f4 = transparencySlidingSpinner.getClass().getDeclaredField(
							"spinner");
					f4.setAccessible(true);
					spinner = (JSpinner) f4.get(transparencySlidingSpinner);
					spinner.setVisible(false);

					
					f5 = transparencySlidingSpinner.getClass().getDeclaredField("label");
					f5.setAccessible(true);
					label = (JLabel) f5.get(transparencySlidingSpinner);
					label.setVisible(false);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				settingsPanel.add(accp, BorderLayout.CENTER);

			}
		}

		// add scroll pane to settings panel
		JScrollPane settingsScrollPane = new JScrollPane(settingsPanel);

		// add list and settings (scroll panes)
		this.parameterPanel.add(listScrollPane, BorderLayout.WEST);
		this.parameterPanel.add(settingsScrollPane, BorderLayout.CENTER);

	}

	/**
	 * Builds panel containing "Apply" and "Done" buttons and their
	 * corresponding listeners
	 */
	private void createButtonPanel() {
		this.buttonPanel = new JPanel();
		this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		this.applyButton = new JButton("Apply");
		this.applyButton.setToolTipText("Apply New Preference Settings");
		this.applyButton.addActionListener(new ApplyListener());
		this.buttonPanel.add(this.applyButton);
		this.doneButton = new JButton("Done");
		this.doneButton.setToolTipText("Close Preferences Window");
		this.doneButton.addActionListener(new DoneListener());
		this.buttonPanel.add(this.doneButton);
	}

	/**
	 * Returns the device map directory path as a String
	 * 
	 * @return Device map directory path
	 */
	public String getDeviceDirectory() {
		return this.deviceTextField.getText();
	}

	/**
	 * Returns the vehicle config file input directory path as a String
	 * 
	 * @return Vehicle config input directory path
	 */
	public String getInputDirectory() {
		return this.inputTextField.getText();
	}

	/**
	 * Returns the vehicle config file output directory path as a String
	 * 
	 * @return Vehicle config output directory path
	 */
	public String getOutputDirectory() {
		return this.outputTextField.getText();
	}

	/**
	 * Returns the logs directory path as a String
	 * 
	 * @return Logs directory path
	 */
	public String getLogsDirectory() {
		return this.logsTextField.getText();
	}

	/**
	 * Returns the dyno configuration file directory path as a String
	 * @return Dyno configuration file directory path
	 */
	public String getDynoDirectory() {
		return this.dynoTextField.getText();
	}
	
	/**
	 * Returns the firmware directory path as a String
	 * @return Firmware directory path
	 */
	public String getFirmwareDirectory() {
		return this.firmwareTextField.getText();
	}
	
	/**
	 * Returns the new Color selected by the user for the given parameter
	 * 
	 * @return New Color selected for the given parameter
	 */
	public Color getParamColor(String key) {
		// The maps exist only after the first setVisible(true) and hold only the keys loaded then.
		return colorMap.get(key);
	}

	/**
	 * Returns the new integer Max Value for the given parameter, as specified by
	 * user
	 * 
	 * @return New integer Max Value
	 */
	public int getParamMax(String key) {
		// Unboxes the stored Integer, so a key missing from maxMap throws NullPointerException.
		// For signed parameters the value is twice what the user typed.
		return maxMap.get(key);
	}

	/**
	 * Returns the new integer parameter stroke width value
	 * 
	 * @return New stroke width value for the given parameter
	 */
	public int getParamWidth(String key) {
		return widthMap.get(key);
	}
	
	/**
	 * Returns the maximum Y boost value viewable on the 3D boost table
	 * @return Maximum Y boost value viewable on 3D table
	 */
	public double getBoost3DDisplayMax() {
		// commit edit first
		boost3DDisplayMaxFTF.commitEdit();
		// The value comes after commitEdit, so text typed but not yet committed is included.
		return ((Number) boost3DDisplayMaxFTF.getValue()).doubleValue();
	}

	/**
	 * Returns the maximum boost value considered for boost table color coding
	 * @return Maximum boost value to consider for color setup
	 */
	public double getBoostColorMax() {
		// commit edit first
		boostColorMaxFTF.commitEdit();
		return ((Number) boostColorMaxFTF.getValue()).doubleValue();
	}
	
	/**
	 * Returns whether 3D table rendering should be suppressed or not
	 * @return true/false for 3D rendering suppression
	 */
	public boolean get3DSuppressed() {
		return suppress3DCheckBox.isSelected();
	}
	
	/**
	 * Overrides standard setVisible method
	 */
	@Override
	public void setVisible(boolean b) {
		if (b) {
			// start by populating our HashMaps with new copies of all
			// parameter color/max settings
			// (non-destructive to model copies since it's only when user
			// clicks "Apply" that the controller
			// instructs the model to store these settings)

			String[] params = this.model.getLoggerParameters();
			// The maps are rebuilt from the model on every opening, so edits that were never
			// applied are dropped on reopening. They must exist before the selection below fires
			// ParamListListener, which reads and writes them.
			colorMap = new HashMap<String, Color>();
			maxMap = new HashMap<String, Integer>();
			widthMap = new HashMap<String, Integer>();
			for (int i = 0; i < params.length; i++) {
				String key = params[i];
				colorMap.put(key, this.model.getLoggerParamColor(key));
				maxMap.put(key, this.model.getLoggerParamMax(key));
				widthMap.put(key, this.model.getLoggerParamStrokeWidth(key));
			}

			// fill list only if nothing is selected yet, then select first item
			if (this.paramList.getSelectedIndex() == -1) {
				// The list is filled only on first opening. Later openings keep the earlier list
				// data.
				this.paramList.setListData(params);
			}
			this.paramList.setBackground(Color.WHITE);
			// Clearing the selection, its anchor and lead first drops the row left selected last
			// time with its unapplied edits: selecting row 0 then changes only index 0, so oldKey
			// and newKey are the same element, nothing is stored, and ParamListListener loads the
			// editors from the fresh maps.
			this.paramList.clearSelection();
			this.paramList.getSelectionModel().setAnchorSelectionIndex(-1);
			this.paramList.getSelectionModel().setLeadSelectionIndex(-1);
			this.paramList.getSelectionModel().setSelectionInterval(0, 0);

			// set fields to mirror user settings
			this.deviceTextField.setText(this.model.getDeviceDirectory());
			this.inputTextField.setText(this.model.getInputDirectory());
			this.outputTextField.setText(this.model.getOutputDirectory());
			this.logsTextField.setText(this.model.getLogsDirectory());
			this.dynoTextField.setText(this.model.getDynoDirectory());
			this.firmwareTextField.setText(this.model.getFirmwareDirectory());
			
			// ensure we're positioned over the View
			if (this.owner != null) {
				setLocationRelativeTo(owner);
			}
		}

		// because dialog is non-modal, call to super's implementation of
		// setVisible is necessary
		super.setVisible(b);
	}

	/**
	 * Listener responding to changes in selection on parameter list
	 */
	private class ParamListListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			// return without doing anything if value is still adjusting or nothing is selected
			if (e.getValueIsAdjusting() || paramList.isSelectionEmpty()) {
				return;
			}

			// firstIndex and lastIndex bound the rows whose selection changed, and whichever is
			// not the new selection is the row being left. Moving from row 2 to row 5 gives first
			// 2, last 5 and new 5, so oldKey is row 2.
			String newKey = paramList.getSelectedValue(); // selection change is
															// committed
															// (newKey)
			String firstKey = paramList.getModel()
					.getElementAt(e.getFirstIndex()); // selection change started
														// (firstKey)
			String lastKey = paramList.getModel().getElementAt(e.getLastIndex()); // selection
																					// change
																					// ceases
																					// (lastKey)
			String oldKey;

			// Grab values for oldKey
			if (newKey.equals(firstKey)) {
				oldKey = lastKey;
			} else {
				oldKey = firstKey;
			}

			// edit local HashMaps with new settings
			if (oldKey != newKey) {
				// remember user's settings locally
				colorMap.put(oldKey, colorChooser.getColor());
				// Signed parameters are edited as a magnitude and stored doubled. Entering 150
				// stores 300, and a stored 301 displays as 150 because of integer division.
				if(model.getLoggerParamSigned(oldKey)){
					// user deals with absolute value, so store as twice that
					maxTextField.commitEdit();
					maxMap.put(oldKey, (2 * ((Number) maxTextField.getValue()).intValue()));
				}
				else{
					// commitEdit comes first so that typed but uncommitted text is the value read.
					maxTextField.commitEdit();
					maxMap.put(oldKey, ((Number) maxTextField.getValue()).intValue());
				}
				// Editor values go to oldKey, the row being left, before the editors are reloaded
				// for newKey below.
				widthMap.put(oldKey, (Integer) widthSpinner.getValue());
			}

			// select color of new parameter
			colorChooser.setColor(colorMap.get(newKey));
			// show only absolute value of data
			if(model.getLoggerParamSigned(newKey)){
				// halve stored value then set display for user
				maxTextField
					.setValue(maxMap.get(newKey).intValue() / 2);
			}
			else{
				maxTextField.setValue(maxMap.get(newKey));
			}
			widthSpinner.setValue(widthMap.get(newKey));
		}
	}

	/**
	 * Listener for directory buttons that responds to button presses by opening
	 * file chooser dialog
	 */
	private class DirectoryListener implements ActionListener {
		/**
		 * Receives the absolute path of an approved choice. A cancelled chooser leaves the field
		 * unchanged.
		 */
		private JTextField tf; // the panel's corresponding TextField

		/**
		 * Stores calling panel's TextField
		 * 
		 * @param tf
		 *            TextField receiving the chosen directory path
		 */
		public DirectoryListener(JTextField tf) {
			this.tf = tf;
		}

		/**
		 * Displays dialog on button press, copies result to appropriate
		 * JTextField
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// show directory dialog
			if (dirChooser.showDialog(PreferencesDialog.this, "Use Directory") == JFileChooser.APPROVE_OPTION) {
				// we want an absolute path in directory box
				tf.setText(dirChooser.getSelectedFile().getAbsolutePath());
			}
		}
	}

	/**
	 * Listener for "Done" button that returns focus to View and closes dialog
	 */
	private class DoneListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// just hide, return focus to View
			setVisible(false);
		}
	}

	/**
	 * Listener for "Apply" button that applies new settings
	 */
	private class ApplyListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// store current parameter settings
			String key;
			// The editors hold the selected key's values, but these are stored only when the
			// selection moves away. They are therefore saved here before the controller is asked
			// to apply the maps.
			key = paramList.getSelectedValue();
			colorMap.put(key, colorChooser.getColor());
			if(model.getLoggerParamSigned(key)){
				// internally store data at double range (use twice user value)
				maxTextField.commitEdit();
				maxMap.put(key, (2 * ((Number) maxTextField.getValue()).intValue()));
			}
			else{
				maxTextField.commitEdit();
				maxMap.put(key, ((Number) maxTextField.getValue()).intValue());
			}
			widthMap.put(key, (Integer) widthSpinner.getValue());
			// tell controller to apply settings
			controller.applyPreferences();
		}
	}
}
