package drabeVan.view;

import drabeVan.Defs;
import drabeVan.controller.ControllerInterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

/**
 * Dialog window for changing road dyno configuration parameters and settings.
 */
public class DynoConfigDialog extends JDialog {
	private ControllerInterface controller;
	private Frame owner;
	private final JPanel contentPanel = new JPanel();
	private ArrayList<EditorDecimalTextField> ratioFTFList;
	private EditorDecimalTextField finalFTF;
	private EditorIntegerTextField tireWFTF;
	private EditorIntegerTextField tireAFTF;
	private EditorIntegerTextField tireDFTF;
	private EditorDecimalTextField massFTF;
	private EditorDecimalTextField areaFTF;
	private EditorDecimalTextField dragFTF;
	private EditorDecimalTextField tempFTF;
	private EditorDecimalTextField pressureFTF;
	private EditorIntegerTextField smoothFTF;
	private JComboBox<String> speedComboBox;
	
	/**
	 * Constructor
	 */
	public DynoConfigDialog() {
		// This constructor leaves the dialog with no owner and no controller, so it is not modal
		// and setVisible never centres it.
		setTitle("Road Dyno Configuration");
		this.controller = null;
		this.owner = null;
		init();
	}
	
	/**
	 * Constructor
	 * @param controller - Controller
	 * @param owner - Parent Frame
	 */
	public DynoConfigDialog(ControllerInterface controller, Frame owner) {
		// Modal, so setVisible(true) blocks the caller until the dialog is hidden again.
		super(owner, "Road Dyno Configuration", true);
		this.controller = controller;
		this.owner = owner;
		init();
	}
	
	/**
	 * Initializes window components and settings.
	 */
	private void init() {
		// This already goes through the overridden setVisible below; with false it only hides the
		// window.
		setVisible(false);
		setResizable(false);
		// The icon path is relative to the working directory, with the platform separator between
		// folder and file name.
		setIconImage(new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png").getImage());
		ratioFTFList = new ArrayList<EditorDecimalTextField>();
		contentPanel.setLayout(new BorderLayout());
		
		// Dyno Configuration panel
		JPanel mainPanel = new JPanel(new SpringLayout());
		// These two labels are size templates. Every name label copies the width of "Barometric
		// Pressure:", and every units label copies the width of "SQ FT", so the separate grids
		// line up in columns. Each template is added to a container only once, further down,
		// because a component can have just one parent.
		JLabel baroName = new JLabel("Barometric Pressure:", SwingConstants.LEADING);
		JLabel areaUnits = new JLabel("SQ FT", SwingConstants.LEADING);
		
		// Speed source panel
		JPanel speedSourcePanel = new JPanel(new BorderLayout(25, 0));
		speedSourcePanel.setBorder(BorderFactory.createTitledBorder("Speed Source"));
		JPanel leftPanel = new JPanel(new SpringLayout());
		JPanel rightPanel = new JPanel();
		JLabel name = new JLabel("Speed Source:");
		// The combo box is not editable, so only these two strings can be selected.
		speedComboBox = new JComboBox<String>(new String[] {"Gear Ratios", "Speed Sensor"});
		JLabel units = new JLabel(" ");
		leftPanel.add(name);
		leftPanel.add(speedComboBox);
		leftPanel.add(units);
		SpringUtilities.makeCompactGrid(leftPanel, 1, 3, 5, 0, 5, 0);
		speedSourcePanel.add(leftPanel, BorderLayout.WEST);
		speedSourcePanel.add(rightPanel, BorderLayout.EAST);
		
		// Gear ratios panel
		JPanel ratioPanel = new JPanel(new BorderLayout(25, 0));
		ratioPanel.setBorder(BorderFactory.createTitledBorder("Gear Ratios"));
		leftPanel = new JPanel(new SpringLayout());
		rightPanel = new JPanel(new SpringLayout());
		EditorDecimalTextField decimalFTF;
		// There are eight gears. Indices 0-3 fill the left grid and 4-7 the right grid. The list
		// index is the gear number that getGearRatio and setGearRatio take.
		for (int i = 0; i < Defs.GEAR_COUNT; i++) {
			name = new JLabel("Gear " + (i + 1) + " Ratio:", SwingConstants.LEADING);
			name.setPreferredSize(baroName.getPreferredSize());
			decimalFTF = new EditorDecimalTextField(10.0, 1, 3);
			ratioFTFList.add(decimalFTF);
			if (i < 4) {
				units = new JLabel("  ", SwingConstants.LEADING);
				units.setPreferredSize(areaUnits.getPreferredSize());
				leftPanel.add(name);
				leftPanel.add(decimalFTF);
				leftPanel.add(units);
			} else {
				units = new JLabel("  ", SwingConstants.LEADING);
				units.setPreferredSize(areaUnits.getPreferredSize());
				rightPanel.add(name);
				rightPanel.add(decimalFTF);
				rightPanel.add(units);
			}
		}
		// The final drive is the fifth row of the right grid, below the Gear 5 to Gear 8 rows.
		name = new JLabel("Final Drive Ratio:", SwingConstants.LEADING);
		name.setPreferredSize(baroName.getPreferredSize());
		finalFTF = new EditorDecimalTextField(10.0, 1, 3);
		units = new JLabel("  ", SwingConstants.LEADING);
		units.setPreferredSize(areaUnits.getPreferredSize());
		rightPanel.add(name);
		rightPanel.add(finalFTF);
		rightPanel.add(units);
		// The row counts must equal the number of components added divided by three columns: 4
		// rows on the left, and 5 on the right for four gears plus the final drive.
		SpringUtilities.makeCompactGrid(leftPanel, 4, 3, 5, 0, 5, 0);
		SpringUtilities.makeCompactGrid(rightPanel, 5, 3, 5, 0, 5, 0);
		ratioPanel.add(leftPanel, BorderLayout.WEST);
		ratioPanel.add(rightPanel, BorderLayout.EAST);
		
		// Vehicle panel
		JPanel vehiclePanel = new JPanel(new BorderLayout(25, 0));
		vehiclePanel.setBorder(BorderFactory.createTitledBorder("Vehicle"));
		leftPanel = new JPanel(new SpringLayout());
		name = new JLabel("Tire Width:", SwingConstants.LEADING);
		name.setPreferredSize(baroName.getPreferredSize());
		tireWFTF = new EditorIntegerTextField();
		units = new JLabel("MM", SwingConstants.LEADING);
		units.setPreferredSize(areaUnits.getPreferredSize());
		leftPanel.add(name);
		leftPanel.add(tireWFTF);
		leftPanel.add(units);
		name = new JLabel("Tire Profile:", SwingConstants.LEADING);
		name.setPreferredSize(baroName.getPreferredSize());
		tireAFTF = new EditorIntegerTextField();
		units = new JLabel("%", SwingConstants.LEADING);
		units.setPreferredSize(areaUnits.getPreferredSize());
		leftPanel.add(name);
		leftPanel.add(tireAFTF);
		leftPanel.add(units);
		name = new JLabel("Wheel Diameter:", SwingConstants.LEADING);
		name.setPreferredSize(baroName.getPreferredSize());
		tireDFTF = new EditorIntegerTextField();
		units = new JLabel("IN", SwingConstants.LEADING);
		units.setPreferredSize(areaUnits.getPreferredSize());
		leftPanel.add(name);
		leftPanel.add(tireDFTF);
		leftPanel.add(units);
		SpringUtilities.makeCompactGrid(leftPanel, 3, 3, 5, 0, 5, 0);
		rightPanel = new JPanel(new SpringLayout());
		name = new JLabel("Mass:", SwingConstants.LEADING);
		name.setPreferredSize(baroName.getPreferredSize());
		massFTF = new EditorDecimalTextField(9999.0, 4, 2);
		units = new JLabel("LBS", SwingConstants.LEADING);
		units.setPreferredSize(areaUnits.getPreferredSize());
		rightPanel.add(name);
		rightPanel.add(massFTF);
		rightPanel.add(units);
		name = new JLabel("Frontal Area:", SwingConstants.LEADING);
		name.setPreferredSize(baroName.getPreferredSize());
		areaFTF = new EditorDecimalTextField(100.0, 3, 2);
		rightPanel.add(name);
		rightPanel.add(areaFTF);
		// The areaUnits template is placed here, its one and only parent.
		rightPanel.add(areaUnits);
		name = new JLabel("Coefficient of Drag:", SwingConstants.LEADING);
		name.setPreferredSize(baroName.getPreferredSize());
		dragFTF = new EditorDecimalTextField(1.0, 1, 2);
		units = new JLabel("  ", SwingConstants.LEADING);
		units.setPreferredSize(areaUnits.getPreferredSize());
		rightPanel.add(name);
		rightPanel.add(dragFTF);
		rightPanel.add(units);
		SpringUtilities.makeCompactGrid(rightPanel, 3, 3, 5, 0, 5, 0);
		vehiclePanel.add(leftPanel, BorderLayout.WEST);
		vehiclePanel.add(rightPanel, BorderLayout.EAST);
		
		// Environment panel
		JPanel envPanel = new JPanel(new BorderLayout(25, 0));
		envPanel.setBorder(BorderFactory.createTitledBorder("Environment"));
		leftPanel = new JPanel(new SpringLayout());
		rightPanel = new JPanel(new SpringLayout());
		name = new JLabel("Temperature:", SwingConstants.LEADING);
		name.setPreferredSize(baroName.getPreferredSize());
		tempFTF = new EditorDecimalTextField(200.0, 3, 2);
		units = new JLabel("F", SwingConstants.LEADING);
		units.setPreferredSize(areaUnits.getPreferredSize());
		leftPanel.add(name);
		leftPanel.add(tempFTF);
		leftPanel.add(units);
		pressureFTF = new EditorDecimalTextField(200.0, 3, 2);
		units = new JLabel("PSI", SwingConstants.LEADING);
		units.setPreferredSize(areaUnits.getPreferredSize());
		// The baroName template is placed here, its one and only parent.
		leftPanel.add(baroName);
		leftPanel.add(pressureFTF);
		leftPanel.add(units);
		SpringUtilities.makeCompactGrid(leftPanel, 2, 3, 5, 0, 5, 0);
		name = new JLabel("Smoothing:", SwingConstants.LEADING);
		name.setPreferredSize(baroName.getPreferredSize());
		smoothFTF = new EditorIntegerTextField();
		units = new JLabel("  ", SwingConstants.LEADING);
		units.setPreferredSize(areaUnits.getPreferredSize());
		rightPanel.add(name);
		rightPanel.add(smoothFTF);
		rightPanel.add(units);
		SpringUtilities.makeCompactGrid(rightPanel, 1, 3, 5, 0, 5, 0);
		envPanel.add(leftPanel, BorderLayout.WEST);
		envPanel.add(rightPanel, BorderLayout.EAST);
		mainPanel.add(speedSourcePanel);
		mainPanel.add(ratioPanel);
		mainPanel.add(vehiclePanel);
		mainPanel.add(envPanel);
		// The speed source, gear ratio, vehicle and environment panels are stacked in a single
		// column.
		SpringUtilities.makeCompactGrid(mainPanel, 4, 1, 5, 0, 5, 0);
		
		// Button panel
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton openButton = new JButton("Open");
		openButton.setToolTipText("Open Dyno Configuration File From Computer");
		openButton.addActionListener(new OpenListener());
		buttonPanel.add(openButton);
		JButton saveButton = new JButton("Save");
		saveButton.setToolTipText("Save Dyno Configuration File To Computer");
		saveButton.addActionListener(new SaveListener());
		buttonPanel.add(saveButton);
		JButton applyButton = new JButton("Apply");
		applyButton.setToolTipText("Apply Dyno Configuration Settings");
		applyButton.addActionListener(new ApplyListener());
		buttonPanel.add(applyButton);
		JButton doneButton = new JButton("Done");
		doneButton.setToolTipText("Close Dyno Configuration Window");
		doneButton.addActionListener(new DoneListener());
		buttonPanel.add(doneButton);
		
		contentPanel.add(mainPanel, BorderLayout.CENTER);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(contentPanel);
		// Packed last, after every component is added, so the fixed-size dialog fits its contents.
		pack();
	}
	
	/**
	 * The setVisible property overridden to help set location of the window relative to the parent Frame.
	 */
	@Override
	public void setVisible(boolean visible) {
		// The dialog is recentred on the owner every time it is shown. With no owner, the current
		// location is kept.
		if (visible && this.owner != null) {
			setLocationRelativeTo(this.owner);
		}
		super.setVisible(visible);
	}
	
	/**
	 * Returns the gear ratio for a gear.
	 * @param gear - Gear number between 0 and 7
	 * @return Gear ratio
	 */
	public double getGearRatio(int gear) {
		// The gear must be 0-7, or the list throws IndexOutOfBoundsException. The field's value
		// must be a Number for the cast to succeed.
		return ((Number)(ratioFTFList.get(gear).getValue())).doubleValue();
	}
	
	/**
	 * Returns the final drive ratio.
	 * @return Final gear ratio
	 */
	public double getFinalRatio() {
		return ((Number)(finalFTF.getValue())).doubleValue();
	}
	
	/**
	 * Returns the tire width.
	 * @return Tire width
	 */
	public int getTireW() {
		return ((Number)tireWFTF.getValue()).intValue();
	}
	
	/**
	 * Returns the tire aspect ratio.
	 * @return Tire aspect ratio
	 */
	public int getTireA() {
		return ((Number)tireAFTF.getValue()).intValue();
	}
	
	/**
	 * Returns the tire diameter.
	 * @return Tire diameter
	 */
	public int getTireD() {
		return ((Number)tireDFTF.getValue()).intValue();
	}
	
	/**
	 * Returns the vehicle mass.
	 * @return Vehicle mass
	 */
	public double getMass() {
		return ((Number)massFTF.getValue()).doubleValue();
	}
	
	/**
	 * Returns the vehicle frontal area.
	 * @return Vehicle frontal area
	 */
	public double getArea() {
		return ((Number)areaFTF.getValue()).doubleValue();
	}
	
	/**
	 * Returns the coefficient of drag.
	 * @return Coefficient of drag
	 */
	public double getDrag() {
		return ((Number)dragFTF.getValue()).doubleValue();
	}
	
	/**
	 * Returns the temperature.
	 * @return Temperature
	 */
	public double getTemp() {
		return ((Number)tempFTF.getValue()).doubleValue();
	}
	
	/**
	 * Returns the barometric pressure.
	 * @return Barometric pressure
	 */
	public double getPressure() {
		return ((Number)pressureFTF.getValue()).doubleValue();
	}
	
	/**
	 * Returns the smoothing value.
	 * @return Smoothing value
	 */
	public int getSmoothing() {
		return ((Number)smoothFTF.getValue()).intValue();
	}
	
	/**
	 * Returns the speed source.
	 * @return Speed source
	 */
	public String getSpeedSource() {
		// Returns one of the two strings given to the combo box.
		return (String)speedComboBox.getSelectedItem();
	}
	
	/**
	 * Sets the gear ratio for a gear.
	 * @param gear - Gear number between 0 and 7
	 * @param ratio - Gear ratio
	 */
	public void setGearRatio(int gear, double ratio) {
		ratioFTFList.get(gear).setValue(ratio);
	}
	
	/**
	 * Sets the final drive ratio.
	 * @param ratio - Final drive ratio
	 */
	public void setFinalRatio(double ratio) {
		finalFTF.setValue(ratio);
	}
	
	/**
	 * Sets the tire width.
	 * @param tireW - Tire width
	 */
	public void setTireW(int tireW) {
		tireWFTF.setValue(tireW);
	}
	
	/**
	 * Sets the tire aspect ratio.
	 * @param tireA - Tire aspect ratio
	 */
	public void setTireA(int tireA) {
		tireAFTF.setValue(tireA);
	}
	
	/**
	 * Sets the tire diameter.
	 * @param tireD - Tire diameter
	 */
	public void setTireD(int tireD) {
		tireDFTF.setValue(tireD);
	}
	
	/**
	 * Sets the vehicle mass.
	 * @param mass - Vehicle mass
	 */
	public void setMass(double mass) {
		massFTF.setValue(mass);
	}
	
	/**
	 * Sets the vehicle frontal area.
	 * @param area - Vehicle frontal area
	 */
	public void setArea(double area) {
		areaFTF.setValue(area);
	}
	
	/**
	 * Sets the coefficient of drag.
	 * @param drag - Coefficient of drag
	 */
	public void setDrag(double drag) {
		dragFTF.setValue(drag);
	}
	
	/**
	 * Sets the temperature.
	 * @param temp - Temperature
	 */
	public void setTemp(double temp) {
		tempFTF.setValue(temp);
	}
	
	/**
	 * Sets the barometric pressure.
	 * @param pressure - Barometric pressure
	 */
	public void setPressure(double pressure) {
		pressureFTF.setValue(pressure);
	}
	
	/**
	 * Sets the smoothing value.
	 * @param smooth - Smoothing value
	 */
	public void setSmoothing(int smooth) {
		smoothFTF.setValue(smooth);
	}
	
	/**
	 * Sets the speed source.
	 * @param source - Speed source
	 */
	public void setSpeedSource(String source) {
		// The source must equal "Gear Ratios" or "Speed Sensor" exactly. Any other string leaves
		// the current selection unchanged, because the combo box is not editable.
		speedComboBox.setSelectedItem(source);
	}
	
	/**
	 * ActionListener for the "Open" dyno configuration file button.
	 */
	private class OpenListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			controller.openDynoConfigFile();
		}
	}
	
	/**
	 * ActionListener for the "Save" dyno configuration file button.
	 */
	private class SaveListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			controller.saveDynoConfigFile();
		}
	}
	
	/**
	 * ActionListener for the "Apply" dyno configuration button.
	 */
	private class ApplyListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			controller.applyDynoConfig();
		}
	}
	
	/**
	 * ActionListener for the "Done" dyno configuration button.
	 */
	private class DoneListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog is hidden rather than disposed, so field values survive for the getters
			// and for the next showing.
			setVisible(false);
		}
	}
}
