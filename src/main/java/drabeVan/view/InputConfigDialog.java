/*
 * A Swing dialog for editing a vehicle's input configuration. It has four tabs: RPM, Speed, Gear
 * and GPI. setInputConfigUserData keeps the given object and copies its fields into the widgets;
 * getInputConfigUserData writes the widget values back into that same object and returns it, so
 * the setter must run before the getter. Combo box choices are stored as selected indices, not as
 * their text. New, Open, Save, Read and Write are only passed on to the controller, and the
 * controller enables or disables buttons through the set...Enabled methods.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.InputConfigUserData;
import drabeVan.model.ModelInterface;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SpringLayout;

public class InputConfigDialog extends JDialog {

	//Parent Controller
	private ControllerInterface controller;
	/**
	 * Used only by setVisible to centre the dialog; it is null when the no-argument constructor is
	 * used, and then the dialog keeps its own position.
	 */
	private Frame owner;
	
	//Local Copy Of Input Config Data
	private InputConfigUserData icud;
	
	//Sensor Pulse Configuration Swing Components
	private EditorIntegerTextField rpmPulsesFTF;
	private JLabel rpmPulsesLabel;
	private JLabel rpmPulsesUnits;	
	private JComboBox<String> rpmRotationsComboBox;
	private JLabel rpmRotationsLabel;
	private JLabel rpmRotationsUnits;
	private EditorIntegerTextField vssPpmFTF;
	private JLabel vssPpmLabel;
	private JLabel vssPpmUnits;	
	private JComboBox<String> vssScalerComboBox;
	private JLabel vssScalerLabel;
	private JLabel vssScalerUnits;
	
	//Gear Ratio Configuration Swing Components
	private ArrayList<EditorIntegerTextField> gearEvsRatiosFTF;
	/**
	 * The three gear lists are parallel: index i in each holds gear i + 1, and init fills each
	 * with Defs.GEAR_COUNT entries.
	 */
	private ArrayList<JLabel> gearEvsRatiosLabel;
	private ArrayList<JLabel> gearEvsRatiosUnits;
	
	//GPI Configuration Swing Components
	private JComboBox<String> gpiModeComboBox;
	private JLabel gpiModeLabel;
	private JLabel gpiModeUnits;
	private EditorDecimalTextField gpiTpsMinFTF;
	private JLabel gpiTpsMinLabel;
	private JLabel gpiTpsMinUnits;
	private EditorDecimalTextField gpiTpsMaxFTF;
	private JLabel gpiTpsMaxLabel;
	private JLabel gpiTpsMaxUnits;
	private EditorDecimalTextField gpiWbo2V1FTF;
	private JLabel gpiWbo2V1Label;
	private JLabel gpiWbo2V1Units;
	private EditorDecimalTextField gpiWbo2A1FTF;
	private JLabel gpiWbo2A1Label;
	private JLabel gpiWbo2A1Units;
	private EditorDecimalTextField gpiWbo2V2FTF;
	private JLabel gpiWbo2V2Label;
	private JLabel gpiWbo2V2Units;
	private EditorDecimalTextField gpiWbo2A2FTF;
	private JLabel gpiWbo2A2Label;
	private JLabel gpiWbo2A2Units;
	private JComboBox<String> gpiTransLogicComboBox;
	private JLabel gpiTransLogicLabel;
	private JLabel gpiTransLogicUnits;
	
	//Button Swing Components
	private JButton newButton;
	private JButton openButton;
	private JButton saveButton;
	private JButton writeButton;
	private JButton readButton;
	private JButton doneButton;
		
	/**
	 * JDialog() with no owner gives a modeless dialog. Every button except Done calls a method on
	 * controller, which stays null here, so this form only shows the layout.
	 */
	public InputConfigDialog() {
		super();
		setTitle("Vehicle Configuration");
		
		//No Controller Or Owner Available
		controller = null;
		owner = null;
		init();
	}
	
	/**
	 * The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden, for
	 * example by Done.
	 */
	public InputConfigDialog(ModelInterface model, ControllerInterface controller, Frame owner) {
		super(owner, "Vehicle Configuration", true);
		
		this.controller = controller;
		this.owner = owner;
		init();
	}

	/**
	 * Steps run in order: build the labels, give them one common size, build the editors, lay each
	 * tab out as a compact grid, add the buttons, then pack. All components must exist before any
	 * grid is laid out.
	 */
	private void init() {
		//Initialize Interface Swing Components		

		ImageIcon icon = new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png");
		this.setIconImage(icon.getImage());
		this.setResizable(false);
		// A vertical BoxLayout stacks the tabs, the spacers, the separator and the button row, in
		// the order they are added at the end of init.
		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
		
		//RPM Configuration Swing Components Initialization
		rpmPulsesLabel = new JLabel("Pulses Per Cycle:");
		rpmRotationsLabel = new JLabel("Rotations Per Cycle:");
		vssScalerLabel = new JLabel("Scale Factor:");
		vssPpmLabel = new JLabel("Pulses Per Mile:");
		
		//Gear Ratio Configuration Swing Components Initialization
		gearEvsRatiosLabel = new ArrayList<>();
		// Every gear loop here and in the get/set methods runs to GEAR_COUNT, but the gear grid
		// still hard-codes 8 rows plus one filler, so it must change together with GEAR_COUNT.
		for(int i = 0; i < Defs.GEAR_COUNT; i++)
			gearEvsRatiosLabel.add(new JLabel("Gear " + (i + 1) + ":"));
		
		//GPI Configuration Swing Components Initialization
		gpiModeLabel = new JLabel("Mode:");
		gpiTpsMinLabel = new JLabel("Min TPS Voltage:");
		gpiTpsMaxLabel = new JLabel("Max TPS Voltage:");
		gpiWbo2V1Label = new JLabel("WBO2 X1:");
		gpiWbo2A1Label = new JLabel("WBO2 Y1:");
		gpiWbo2V2Label = new JLabel("WBO2 X2:");
		gpiWbo2A2Label = new JLabel("WBO2 Y2:");
		gpiTransLogicLabel = new JLabel("Transbrake Logic:");
		
		//Adjust Labels for Consistent Size/Look
		Dimension nameDim = rpmRotationsLabel.getPreferredSize();
		rpmPulsesLabel.setPreferredSize(nameDim);
		rpmRotationsLabel.setPreferredSize(nameDim);
		vssScalerLabel.setPreferredSize(nameDim);
		vssPpmLabel.setPreferredSize(nameDim);
		
		for(int i = 0; i < Defs.GEAR_COUNT; i++)
			gearEvsRatiosLabel.get(i).setPreferredSize(nameDim);
		
		gpiModeLabel.setPreferredSize(nameDim);
		gpiTpsMinLabel.setPreferredSize(nameDim);
		gpiTpsMaxLabel.setPreferredSize(nameDim);
		gpiWbo2V1Label.setPreferredSize(nameDim);
		gpiWbo2A1Label.setPreferredSize(nameDim);
		gpiWbo2V2Label.setPreferredSize(nameDim);
		gpiWbo2A2Label.setPreferredSize(nameDim);
		gpiTransLogicLabel.setPreferredSize(nameDim);

		//RPM Configuration Swing Components Initialization		
		rpmPulsesUnits = new JLabel(" ");
		rpmRotationsUnits = new JLabel(" ");
		vssScalerUnits = new JLabel(" ");
		vssPpmUnits = new JLabel(" ");
		
		//Gear Ratio Configuration Swing Components Initialization
		gearEvsRatiosUnits = new ArrayList<>();
		for(int i = 0; i < Defs.GEAR_COUNT; i++)
			gearEvsRatiosUnits.add(new JLabel(" "));
		
		//GPI Configuration Swing Components Initialization
		gpiModeUnits = new JLabel(" ");
		gpiTpsMinUnits = new JLabel("V");
		gpiTpsMaxUnits = new JLabel("V");
		gpiWbo2V1Units = new JLabel("V");
		gpiWbo2A1Units = new JLabel("AFR");
		gpiWbo2V2Units = new JLabel("V");
		gpiWbo2A2Units = new JLabel("AFR");
		gpiTransLogicUnits = new JLabel(" ");
		
		//Adjust Labels for Consistent Size/Look
		rpmPulsesUnits.setPreferredSize(nameDim);
		rpmRotationsUnits.setPreferredSize(nameDim);
		vssScalerUnits.setPreferredSize(nameDim);
		vssPpmUnits.setPreferredSize(nameDim);
		
		for(int i = 0; i < Defs.GEAR_COUNT; i++)
			gearEvsRatiosUnits.get(i).setPreferredSize(nameDim);
		
		gpiModeUnits.setPreferredSize(nameDim);
		gpiTpsMinUnits.setPreferredSize(nameDim);
		gpiTpsMaxUnits.setPreferredSize(nameDim);
		gpiWbo2V1Units.setPreferredSize(nameDim);
		gpiWbo2A1Units.setPreferredSize(nameDim);
		gpiWbo2V2Units.setPreferredSize(nameDim);
		gpiWbo2A2Units.setPreferredSize(nameDim);
		gpiTransLogicUnits.setPreferredSize(nameDim);
		
		//RPM Configuration Swing Components Initialization
		rpmPulsesFTF = new EditorIntegerTextField(60); 
		rpmPulsesFTF.setToolTipText(Defs.INPUT_RPM_TOOLTIP);
		
		// The stored value is the index, not the text: choosing "1" stores 0 and choosing "2"
		// stores 1.
		String[] rpmRotationsOptions = {"1", "2"};
		rpmRotationsComboBox = new JComboBox<String>(rpmRotationsOptions);
		rpmRotationsComboBox.setToolTipText(Defs.INPUT_RPM_TOOLTIP);
		
		// Capping the maximum size keeps the layout from stretching the combo box past 20 pixels
		// high.
		rpmRotationsComboBox.setMaximumSize(new Dimension(500, 20));
		vssPpmFTF = new EditorIntegerTextField(30000);
		vssPpmFTF.setToolTipText(Defs.INPUT_VSS_PPM_TOOLTIP);
		// Stored as an index too: "None" is 0 and "1/8" is 3. An icud value outside 0 to 5 is
		// rejected when the dialog is loaded.
		String[] vssScalerOptions = {"None", "1/2", "1/4", "1/8", "1/16", "1/32"};
		vssScalerComboBox = new JComboBox<String>(vssScalerOptions);
		vssScalerComboBox.setToolTipText(Defs.INPUT_VSS_SCALER_TOOLTIP);

		vssScalerComboBox.setMaximumSize(new Dimension(500, 20));
		
		//Gear Ratio Configuration Swing Components Initialization
		gearEvsRatiosFTF = new ArrayList<>();
		
		for(int i = 0; i < Defs.GEAR_COUNT; i++) {
			gearEvsRatiosFTF.add(new EditorIntegerTextField(500));
			gearEvsRatiosFTF.get(i).setToolTipText(Defs.INPUT_EVS_TOOLTIP);
		}
		
		//GPI Configuration Swing Components Initialization
		String[] gpiModeOptions = {"TPS", "WBO2", "Flex Fuel", "WMI Flow", "Transbrake"};
		gpiModeComboBox = new JComboBox<String>(gpiModeOptions);
		gpiModeComboBox.setToolTipText(Defs.INPUT_GPI_MODE_TOOLTIP);
		gpiModeComboBox.setMaximumSize(new Dimension(500, 20));
		gpiTpsMinFTF = new EditorDecimalTextField(12.0, 2, 2);
		gpiTpsMinFTF.setToolTipText(Defs.INPUT_MIN_TPS_TOOLTIP); 
		gpiTpsMaxFTF = new EditorDecimalTextField(12.0, 2, 2);
		gpiTpsMaxFTF.setToolTipText(Defs.INPUT_MAX_TPS_TOOLTIP);
		gpiWbo2V1FTF = new EditorDecimalTextField(12.0, 2, 2);
		gpiWbo2V1FTF.setToolTipText(Defs.INPUT_WBO2_X_TOOLTIP);
		gpiWbo2A1FTF = new EditorDecimalTextField(Defs.DEVICE_AFR_MAX, 2, 2);
		gpiWbo2A1FTF.setToolTipText(Defs.INPUT_WBO2_Y_TOOLTIP);
		gpiWbo2V2FTF = new EditorDecimalTextField(12.0, 2, 2);
		gpiWbo2V2FTF.setToolTipText(Defs.INPUT_WBO2_X_TOOLTIP);
		gpiWbo2A2FTF = new EditorDecimalTextField(Defs.DEVICE_AFR_MAX, 2, 2);
		gpiWbo2A2FTF.setToolTipText(Defs.INPUT_WBO2_Y_TOOLTIP);
		String[] gpiTransLogicOptions = {"Active Low", "Active High"};
		gpiTransLogicComboBox = new JComboBox<String>(gpiTransLogicOptions);
		gpiTransLogicComboBox.setMaximumSize(new Dimension(500, 20));
		gpiTransLogicComboBox.setToolTipText(Defs.INPUT_TRANSBRAKE_LOGIC_TOOLTIP);
				
		// Tabs appear in the order they are added: RPM, Speed, Gear, GPI.
		JTabbedPane tp = new JTabbedPane();
		
		JPanel rpmPanel = new JPanel(new SpringLayout());
			JPanel p = new JPanel(new SpringLayout());
			p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "RPM Pulse Configuration"));
			p.add(rpmPulsesLabel);
			p.add(rpmPulsesFTF);
			p.add(rpmPulsesUnits);
			p.add(rpmRotationsLabel);
			p.add(rpmRotationsComboBox);
			p.add(rpmRotationsUnits);
			// Six components fill 2 rows of 3 cells (label, editor, unit). The number of
			// components added must equal rows times columns.
			SpringUtilities.makeCompactGrid(p, 2, 3, 5, 5, 5, 5);
		rpmPanel.add(p);
		// The outer panel wraps the titled inner grid in a one-cell grid, which gives a margin
		// around it.
		SpringUtilities.makeCompactGrid(rpmPanel, 1, 1, 5, 5, 5, 5);
		tp.add(rpmPanel, "RPM");
			
		JPanel vssPanel = new JPanel(new SpringLayout());
			p = new JPanel(new SpringLayout());
			p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "VSS Pulse Configuration"));
			p.add(vssPpmLabel);
			p.add(vssPpmFTF); 
			p.add(vssPpmUnits);
			p.add(vssScalerLabel);
			p.add(vssScalerComboBox);
			p.add(vssScalerUnits);
			SpringUtilities.makeCompactGrid(p, 2, 3, 5, 5, 5, 5);
		vssPanel.add(p);
		SpringUtilities.makeCompactGrid(vssPanel, 1, 1, 5, 5, 5, 5);
		tp.add(vssPanel, "Speed");
		
		JPanel gearPanel = new JPanel(new SpringLayout());
			p = new JPanel(new SpringLayout());
			p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Gear EVS Ratios"));
			for(int i = 0; i < Defs.GEAR_COUNT; i++) {
				p.add(gearEvsRatiosLabel.get(i));
				p.add(gearEvsRatiosFTF.get(i));
				p.add(gearEvsRatiosUnits.get(i));
			}
			// Setting the height to zero lets the filler labels below hold the column width while
			// adding no visible height to the last row.
			nameDim.setSize(nameDim.getWidth(), 0);
			JLabel l = new JLabel(" ");
			l.setPreferredSize(nameDim);
			p.add(l);
			l = new JLabel(" ");
			l.setPreferredSize(nameDim);
			p.add(l);
			l = new JLabel(" ");
			l.setPreferredSize(nameDim);
			p.add(l);
				
			// The loop adds 3 × GEAR_COUNT cells and the fillers add 3 more. That total must equal
			// 9 × 3 = 27 for the grid to be filled.
			SpringUtilities.makeCompactGrid(p, 9, 3, 5, 5, 5, 5);
		gearPanel.add(p);
		SpringUtilities.makeCompactGrid(gearPanel, 1, 1, 5, 5, 5, 5);
		tp.add(gearPanel, "Gear");
		
		JPanel gpiPanel = new JPanel(new SpringLayout());
		// Unlike the other tabs, the title border here goes on the outer panel rather than on the
		// inner grid.
		gpiPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "GPI Configuration"));
			p = new JPanel(new SpringLayout());
			p.add(gpiModeLabel);
			p.add(gpiModeComboBox);
			p.add(gpiModeUnits);		
			p.add(gpiTpsMinLabel);
			p.add(gpiTpsMinFTF);
			p.add(gpiTpsMinUnits);
			p.add(gpiTpsMaxLabel);
			p.add(gpiTpsMaxFTF);
			p.add(gpiTpsMaxUnits);
			p.add(gpiWbo2V1Label);
			p.add(gpiWbo2V1FTF);
			p.add(gpiWbo2V1Units);
			p.add(gpiWbo2A1Label);
			p.add(gpiWbo2A1FTF);
			p.add(gpiWbo2A1Units);
			p.add(gpiWbo2V2Label);
			p.add(gpiWbo2V2FTF);
			p.add(gpiWbo2V2Units);
			p.add(gpiWbo2A2Label);
			p.add(gpiWbo2A2FTF);
			p.add(gpiWbo2A2Units);
			p.add(gpiTransLogicLabel);
			p.add(gpiTransLogicComboBox);
			p.add(gpiTransLogicUnits);			
			// Eight rows of label, editor and unit give the 24 components this 8 × 3 grid expects:
			// mode, TPS min, TPS max, the two WBO2 points and transbrake logic.
			SpringUtilities.makeCompactGrid(p, 8, 3, 5, 5, 5, 5);
		gpiPanel.add(p);
		SpringUtilities.makeCompactGrid(gpiPanel, 1, 1, 5, 5, 5, 5);
		tp.add(gpiPanel, "GPI");
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
			newButton = new JButton("New");
			newButton.setToolTipText("Create New Vehicle Configuration File");
			newButton.addActionListener(new NewFileListener());
			buttonPane.add(newButton);
			openButton = new JButton("Open");
			openButton.setToolTipText("Open Vehicle Configuration File From Computer");
			openButton.addActionListener(new OpenListener());
			buttonPane.add(openButton);
			saveButton = new JButton("Save");
			saveButton.setToolTipText("Save Vehicle Configuration File To Computer");
			saveButton.addActionListener(new SaveListener());
			buttonPane.add(saveButton);
			readButton = new JButton("Read");
			readButton.setToolTipText("Read Vehicle Configuration File from Cortex EBC Device");
			// Read and Write start disabled, and only setReadEnabled and setWriteEnabled can turn
			// them on.
			readButton.setEnabled(false);
			readButton.addActionListener(new ReadListener());
			buttonPane.add(readButton);
			writeButton = new JButton("Write");
			writeButton.setToolTipText("Write Vehicle Configuration File to Cortex EBC Device");
			writeButton.setEnabled(false);
			writeButton.addActionListener(new WriteListener());
			buttonPane.add(writeButton);
			doneButton = new JButton("Done");
			doneButton.setToolTipText("Close Vehicle Configuration Window");
			doneButton.addActionListener(new DoneListener());
			buttonPane.add(doneButton);
		
		getContentPane().add(tp);
		getContentPane().add(Box.createVerticalStrut(5));
		getContentPane().add(new JSeparator());
		getContentPane().add(Box.createVerticalStrut(5));
		getContentPane().add(buttonPane);
		
		// pack sizes the window to its preferred layout, and because setResizable(false) was
		// called earlier, that size stays fixed.
		pack();
	}

	@Override
	public void setVisible(boolean b) {
		// Centring happens each time the dialog is shown, not when it is hidden, so moving the
		// owner between showings is followed.
		if(b && owner != null) {
			this.setLocationRelativeTo(owner);
		}
		super.setVisible(b);
	}
		
	//Get Input Configuration from User Input
	public InputConfigUserData getInputConfigUserData() {
		// getValue returns an Object, so it is cast to Number and converted. intValue drops any
		// fraction, so 59.9 would be stored as 59.
		icud.rpmPulses = ((Number)rpmPulsesFTF.getValue()).intValue();
		// The selected index is stored, e.g. 1 when "2" is chosen, matching what
		// setInputConfigUserData passes to setSelectedIndex.
		icud.rpmRotations = rpmRotationsComboBox.getSelectedIndex();
		icud.vssPpm = ((Number)vssPpmFTF.getValue()).intValue();
		icud.vssScaler = vssScalerComboBox.getSelectedIndex();
		
		for(int i = 0; i < Defs.GEAR_COUNT; i++) {
			// The icud gear array must hold at least GEAR_COUNT elements, or this loop goes out of
			// bounds.
			icud.gearEvsRatios[i] = ((Number)gearEvsRatiosFTF.get(i).getValue()).intValue();
		}
		
		icud.gpiMode = gpiModeComboBox.getSelectedIndex();
		icud.gpiTpsMin = ((Number)gpiTpsMinFTF.getValue()).doubleValue();
		icud.gpiTpsMax = ((Number)gpiTpsMaxFTF.getValue()).doubleValue();
		
		icud.gpiWbo2V1 = ((Number)gpiWbo2V1FTF.getValue()).doubleValue();
		icud.gpiWbo2A1 = ((Number)gpiWbo2A1FTF.getValue()).doubleValue();
		icud.gpiWbo2V2 = ((Number)gpiWbo2V2FTF.getValue()).doubleValue();
		icud.gpiWbo2A2 = ((Number)gpiWbo2A2FTF.getValue()).doubleValue();
		
		icud.gpiTransLogic = gpiTransLogicComboBox.getSelectedIndex();
				
		// The returned object is the same one given to setInputConfigUserData, now overwritten, so
		// any other holder of that reference sees the edited values.
		return icud;
	}
	
	//Set User Input From User Input Data
	public void setInputConfigUserData(InputConfigUserData icud) {

		// This stores the caller's object itself, not a copy; getInputConfigUserData later writes
		// into it.
		this.icud = icud;
		
		// The int is boxed to Integer for setValue. Each field here mirrors one read in
		// getInputConfigUserData, so adding a field means changing both methods.
		rpmPulsesFTF.setValue(icud.rpmPulses);
		// JComboBox.setSelectedIndex throws IllegalArgumentException for an index below -1 or past
		// the list, so rpmRotations must be 0 or 1. The same holds for the other combo boxes:
		// vssScaler 0 to 5, gpiMode 0 to 4 and gpiTransLogic 0 or 1.
		rpmRotationsComboBox.setSelectedIndex(icud.rpmRotations);
		vssPpmFTF.setValue(icud.vssPpm);
		vssScalerComboBox.setSelectedIndex(icud.vssScaler);

		// Reads icud.gearEvsRatios[0] up to GEAR_COUNT - 1 into the gear fields in order, so index
		// 0 fills "Gear 1".
		for(int i = 0; i < Defs.GEAR_COUNT; i++) {
			gearEvsRatiosFTF.get(i).setValue(icud.gearEvsRatios[i]);
		}
		
		gpiModeComboBox.setSelectedIndex(icud.gpiMode);
		gpiTpsMinFTF.setValue(icud.gpiTpsMin);
		gpiTpsMaxFTF.setValue(icud.gpiTpsMax);
		
		gpiWbo2V1FTF.setValue(icud.gpiWbo2V1);
		gpiWbo2A1FTF.setValue(icud.gpiWbo2A1);
		gpiWbo2V2FTF.setValue(icud.gpiWbo2V2);
		gpiWbo2A2FTF.setValue(icud.gpiWbo2A2);
		
		gpiTransLogicComboBox.setSelectedIndex(icud.gpiTransLogic);
	}
	
	/**
	 * Each of these setters enables or disables exactly one button and changes nothing else in the
	 * dialog.
	 */
	public void setNewEnabled(boolean b) {
		newButton.setEnabled(b);
	}
	
	public void setOpenEnabled(boolean b) {
		openButton.setEnabled(b);
	}

	public void setSaveEnabled(boolean b) {
		saveButton.setEnabled(b);
	}
	
	public void setDoneEnabled(boolean b) {
		doneButton.setEnabled(b);
	}
	
	public void setReadEnabled(boolean b) {
		readButton.setEnabled(b);
	}
	
	public void setWriteEnabled(boolean b) {
		writeButton.setEnabled(b);
	}
	
	//**************************************************
	//	Input Configuration Event Listener Definitions 
	//**************************************************
	
	private class NewFileListener implements ActionListener {
		/**
		 * These listeners only forward the click to the controller; the dialog neither reads nor
		 * writes any configuration data here.
		 */
		public void actionPerformed(ActionEvent e) {
			controller.newInputConfigFile();
		}
	}
	
	private class OpenListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			controller.openInputConfigFile();
		}
	}
	
	private class SaveListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			controller.saveInputConfigFile();
		}
	}
	
	private class ReadListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			controller.readInputConfig();
		}
	}
	
	private class WriteListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			controller.writeInputConfig();
		}
	}
	
	private class DoneListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Hiding rather than disposing keeps the widgets and the stored icud, so the dialog
			// can be shown again with its values intact. For a modal dialog this also returns
			// control to the code that called setVisible(true).
			setVisible(false);
		}
	}
}
