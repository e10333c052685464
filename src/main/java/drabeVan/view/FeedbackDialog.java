/*
 * Builds a modal Swing dialog for editing feedback settings, one tab per gear, for a single
 * profile of a DeviceMapUserData. Each tab has three sections (direct, cumulative and rate
 * control), each with a gain, a boost error limit and a duty cycle limit, plus a total section
 * with a single duty cycle limit. setDeviceMapUserData must be called before getDeviceMapUserData:
 * it stores the data object and the profile index, then copies that profile's values into the
 * fields. getDeviceMapUserData later writes the field values back into the same object. Done
 * notifies the controller and then hides the dialog; Cancel only hides it.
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

@SuppressWarnings("serial")
public class FeedbackDialog extends JDialog 
{
	/**
	 * model is required by setDeviceMapUserData and controller by the Done button, so both must be
	 * non-null before either is used; the no-argument constructor leaves them null.
	 */
	private ModelInterface model;
	private ControllerInterface controller;
	private Frame owner;
	
	/**
	 * Each field array has one slot per gear. createGearPanel fills the slot for its own gear
	 * index.
	 */
	private EditorDecimalTextField[] directGainFTF;
	private EditorDecimalTextField[] directBoostErrorLimitFTF;
	private EditorDecimalTextField[] directDCLimitFTF;
	private EditorDecimalTextField[] cumulativeGainFTF;
	
	private EditorDecimalTextField[] cumulativeBoostErrorLimitFTF;
	private EditorDecimalTextField[] cumulativeDCLimitFTF;
	
	private EditorDecimalTextField[] rateGainFTF;
	private EditorDecimalTextField[] rateBoostErrorLimitFTF;
	private EditorDecimalTextField[] rateDCLimitFTF;
	
	private EditorDecimalTextField[] totalDCLimitFTF;
	
	/**
	 * The first index is the section: 0 direct, 1 cumulative, 2 rate, and for the duty cycle
	 * arrays 3 total. The second index is the gear. Each gear gets its own label objects because a
	 * Swing component can sit in only one container.
	 */
	private JLabel[][] gainName;
	private JLabel[][] boostErrorName;
	private JLabel[][] dcLimitName;
	private JLabel[][] gainUnits;
	private JLabel[][] boostErrorUnits;
	private JLabel[][] dcLimitUnits;
	
	private JTabbedPane tabbedPane;
	private JButton doneButton;
	private JButton cancelButton;
	
	/**
	 * The profile is captured when data is loaded and reused on write-back, so edits land in the
	 * same row that was shown even if the model's profile changes in between.
	 */
	private DeviceMapUserData dmud;
	private int profile;
	
	/**
	 * Creates a non-modal dialog with no owner, so setVisible never centers it.
	 */
	public FeedbackDialog()
	{
		super();
		
		this.setTitle("Feedback Settings");
		model = null;
		controller = null;
		owner = null;
		
		init();
	}
	
	/**
	 * Creates a dialog that is modal over owner and centered on it each time it is shown.
	 */
	public FeedbackDialog(ModelInterface model, ControllerInterface controller, Frame owner)
	{
		super(owner, "Feedback Settings", true);
		
		this.model = model;
		this.controller = controller;
		this.owner = owner;
		
		init();
	}
	
	private void init()
	{
		ImageIcon icon = new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png");		
		this.setIconImage(icon.getImage());	
		this.setResizable(false);
		
		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
		
		directGainFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		directBoostErrorLimitFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		directDCLimitFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		
		cumulativeGainFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		cumulativeBoostErrorLimitFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		cumulativeDCLimitFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		
		rateGainFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		rateBoostErrorLimitFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		rateDCLimitFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		
		totalDCLimitFTF = new EditorDecimalTextField[Defs.GEAR_COUNT];
		
		// Gain and boost error appear only in the first three sections, which is why their arrays
		// have three rows; the duty cycle arrays have four.
		gainName = new JLabel[3][Defs.GEAR_COUNT];
		boostErrorName = new JLabel[3][Defs.GEAR_COUNT];
		dcLimitName = new JLabel[4][Defs.GEAR_COUNT];
		gainUnits = new JLabel[3][Defs.GEAR_COUNT];
		boostErrorUnits = new JLabel[3][Defs.GEAR_COUNT];
		dcLimitUnits = new JLabel[4][Defs.GEAR_COUNT];
		
		// The outer loop runs over sections, so section 0 is complete for every gear before
		// section 3 borrows its sizes at i equal to 3.
		for(int i=0; i<4; i++)		
			for(int j=0; j< Defs.GEAR_COUNT; j++)
			{
				if(i < 3)
				{
					gainName[i][j] = new JLabel("Gain Level:");
					boostErrorName[i][j] = new JLabel("Boost Error Limit:");
					// Giving every name label the preferred size of the longest name keeps the
					// name columns of the separately laid out section panels the same width.
					gainName[i][j].setPreferredSize(boostErrorName[i][j].getPreferredSize());			
				}
				
				dcLimitName[i][j] = new JLabel("Duty Cycle Limit:");
				// i%3 maps the total section onto section 0, since section 3 has no boost error
				// label of its own; for example, i=3 reads boostErrorName[0][j].
				dcLimitName[i][j].setPreferredSize(boostErrorName[i%3][j].getPreferredSize());			
				
				if(i < 3)
				{
					// Gain has no unit, so a blank label holds the units column open at the width
					// of the boost unit text.
					gainUnits[i][j] = new JLabel(" ");
					boostErrorUnits[i][j] = new JLabel(Defs.DEVICE_BOOST_UNITS);
					gainUnits[i][j].setPreferredSize(boostErrorUnits[i][j].getPreferredSize());	
				}
				
				dcLimitUnits[i][j] = new JLabel(Defs.DEVICE_DC_UNITS);
				dcLimitUnits[i][j].setPreferredSize(boostErrorUnits[i%3][j].getPreferredSize());	
			}
		
		tabbedPane = new JTabbedPane();
		// Tabs are titled "GEAR 1" through "GEAR n". createGearPanel needs the label arrays above
		// to be filled already.
		for(int i=0; i<Defs.GEAR_COUNT; i++)
			tabbedPane.add(createGearPanel(i), "GEAR " + (i+1));
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		doneButton = new JButton("Done");
		doneButton.setToolTipText("Store Changes and Close Feedback Settings Window");
		doneButton.addActionListener(new DoneListener());
		buttonPanel.add(doneButton);
		cancelButton = new JButton("Cancel");
		cancelButton.setToolTipText("Ignore Changes and Close Feedback Settings Window");
		cancelButton.addActionListener(new CancelListener());
		buttonPanel.add(cancelButton);
		
		this.getContentPane().add(tabbedPane);
		this.getContentPane().add(Box.createVerticalStrut(5));
		this.getContentPane().add(new JSeparator());
		this.getContentPane().add(Box.createVerticalStrut(5));
		this.getContentPane().add(buttonPanel);
	
		// Packing sizes the window to its preferred layout; because resizing is disabled, this
		// size is final.
		this.pack();

	}
	
	/**
	 * Creates gear index's ten fields, each capped by the matching device maximum, and adds them
	 * row by row as name, field, units, so each section grid reads across in that order.
	 */
	private JPanel createGearPanel(int index)
	{
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new SpringLayout());
		contentPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Gear " + (index+1)));
		JPanel p = new JPanel(new SpringLayout());
		p.setBorder(BorderFactory.createTitledBorder("Direct Control"));
		
		directGainFTF[index] = new EditorDecimalTextField(Defs.DEVICE_GAIN_MAX);
		directGainFTF[index].setToolTipText(Defs.CONTROL_FB_GAIN_TOOLTIP);
		directBoostErrorLimitFTF[index] = new EditorDecimalTextField(Defs.DEVICE_BOOST_MAX);
		directBoostErrorLimitFTF[index].setToolTipText(Defs.CONTROL_FB_BOOST_ERROR_TOOLTIP);
		directDCLimitFTF[index] = new EditorDecimalTextField(Defs.DEVICE_DC_MAX);
		directDCLimitFTF[index].setToolTipText(Defs.CONTROL_FB_DC_LIMIT_TOOLTIP);
		
		p.add(gainName[0][index]);
		p.add(directGainFTF[index]);
		p.add(gainUnits[0][index]);
		p.add(boostErrorName[0][index]);
		p.add(directBoostErrorLimitFTF[index]);
		p.add(boostErrorUnits[0][index]);
		p.add(dcLimitName[0][index]);
		p.add(directDCLimitFTF[index]);
		p.add(dcLimitUnits[0][index]);

		// Lays out the nine components as 3 rows by 3 columns, with 5 pixels of initial offset and
		// 5 pixels of padding in both directions.
		SpringUtilities.makeCompactGrid(p, 3, 3, 5, 5, 5, 5);
		
		contentPanel.add(p);
		
		p = new JPanel(new SpringLayout());
		p.setBorder(BorderFactory.createTitledBorder("Cumulative Control"));
		
		cumulativeGainFTF[index] = new EditorDecimalTextField(Defs.DEVICE_GAIN_MAX);
		cumulativeGainFTF[index].setToolTipText(Defs.CONTROL_FB_GAIN_TOOLTIP);
		cumulativeBoostErrorLimitFTF[index] = new EditorDecimalTextField(Defs.DEVICE_BOOST_MAX);
		cumulativeBoostErrorLimitFTF[index].setToolTipText(Defs.CONTROL_FB_BOOST_ERROR_TOOLTIP);
		cumulativeDCLimitFTF[index] = new EditorDecimalTextField(Defs.DEVICE_DC_MAX);
		cumulativeDCLimitFTF[index].setToolTipText(Defs.CONTROL_FB_DC_LIMIT_TOOLTIP);
		
		p.add(gainName[1][index]);
		p.add(cumulativeGainFTF[index]);
		p.add(gainUnits[1][index]);
		p.add(boostErrorName[1][index]);
		p.add(cumulativeBoostErrorLimitFTF[index]);
		p.add(boostErrorUnits[1][index]);
		p.add(dcLimitName[1][index]);
		p.add(cumulativeDCLimitFTF[index]);
		p.add(dcLimitUnits[1][index]);

		SpringUtilities.makeCompactGrid(p, 3, 3, 5, 5, 5, 5);
		
		contentPanel.add(p);
		
		p = new JPanel(new SpringLayout());
		p.setBorder(BorderFactory.createTitledBorder("Rate Control"));
		
		rateGainFTF[index] = new EditorDecimalTextField(Defs.DEVICE_GAIN_MAX);
		rateGainFTF[index].setToolTipText(Defs.CONTROL_FB_GAIN_TOOLTIP);
		rateBoostErrorLimitFTF[index] = new EditorDecimalTextField(Defs.DEVICE_BOOST_MAX);
		rateBoostErrorLimitFTF[index].setToolTipText(Defs.CONTROL_FB_BOOST_ERROR_TOOLTIP);
		rateDCLimitFTF[index] = new EditorDecimalTextField(Defs.DEVICE_DC_MAX);
		rateDCLimitFTF[index].setToolTipText(Defs.CONTROL_FB_DC_LIMIT_TOOLTIP);
		
		p.add(gainName[2][index]);
		p.add(rateGainFTF[index]);
		p.add(gainUnits[2][index]);
		p.add(boostErrorName[2][index]);
		p.add(rateBoostErrorLimitFTF[index]);
		p.add(boostErrorUnits[2][index]);
		p.add(dcLimitName[2][index]);
		p.add(rateDCLimitFTF[index]);
		p.add(dcLimitUnits[2][index]);

		SpringUtilities.makeCompactGrid(p, 3, 3, 5, 5, 5, 5);
		
		contentPanel.add(p);
		
		p = new JPanel(new SpringLayout());
		p.setBorder(BorderFactory.createTitledBorder("Total Control"));
		
		totalDCLimitFTF[index] = new EditorDecimalTextField(Defs.DEVICE_DC_MAX);
		totalDCLimitFTF[index].setToolTipText(Defs.CONTROL_FB_TOTAL_TOOLTIP);
		
		p.add(dcLimitName[3][index]);
		p.add(totalDCLimitFTF[index]);
		p.add(dcLimitUnits[3][index]);
		
		// The total section holds a single row of name, field and units.
		SpringUtilities.makeCompactGrid(p, 1, 3, 5, 5, 5, 5);
		
		contentPanel.add(p);		
		
		// Two fillers complete the second row, so the grid holds exactly its six cells.
		p = new JPanel();
		contentPanel.add(p);
		p = new JPanel();
		contentPanel.add(p);
		
		// The top row holds direct, cumulative and rate; the bottom row holds total and the two
		// fillers.
		SpringUtilities.makeCompactGrid(contentPanel, 2, 3, 5, 5, 5, 5);
		
		return contentPanel;
	}
	
	
	/**
	 * Resets to the first tab on every call, whether showing or hiding, and centers on the owner
	 * only when showing and an owner exists.
	 */
	public void setVisible(boolean b)
	{
		//Start on the first tab
		tabbedPane.setSelectedIndex(0);
		
		if(b == true && owner != null)
			setLocationRelativeTo(owner);
		
		super.setVisible(b);
	}
	
	public void setDeviceMapUserData(DeviceMapUserData dmud)
	{
		this.dmud = dmud;
		// Requires model to be non-null. The data arrays are indexed [profile][gear], so a profile
		// value of 0 reads row 0 and titles the window "Profile 1".
		profile = model.getDeviceMapLimitProfile();
		
		for(int i=0; i<Defs.GEAR_COUNT; i++)
		{
			directGainFTF[i].setValue(dmud.directGainArray[profile][i]);
			directBoostErrorLimitFTF[i].setValue(dmud.directBoostErrorLimitArray[profile][i]);
			directDCLimitFTF[i].setValue(dmud.directDCLimitArray[profile][i]);
			
			cumulativeGainFTF[i].setValue(dmud.cumulativeGainArray[profile][i]);
			cumulativeBoostErrorLimitFTF[i].setValue(dmud.cumulativeBoostErrorLimitArray[profile][i]);
			cumulativeDCLimitFTF[i].setValue(dmud.cumulativeDCLimitArray[profile][i]);
			
			rateGainFTF[i].setValue(dmud.rateGainArray[profile][i]);
			rateBoostErrorLimitFTF[i].setValue(dmud.rateBoostErrorLimitArray[profile][i]);
			rateDCLimitFTF[i].setValue(dmud.rateDCLimitArray[profile][i]);
	
			totalDCLimitFTF[i].setValue(dmud.dcLimitArray[profile][i]);
			
			// These two steps sit inside the loop, but they give the same result on every pass.
			this.setTitle("Feedback Settings - Profile " + (profile+1));
			
			//Start on the first tab
			tabbedPane.setSelectedIndex(0);
		}
	}
	
	
	/**
	 * Requires an earlier setDeviceMapUserData call, since dmud and profile are set only there. It
	 * overwrites every gear of the stored profile in the very object that was passed in and
	 * returns that object.
	 */
	public DeviceMapUserData getDeviceMapUserData()
	{		
		for(int i=0; i<Defs.GEAR_COUNT; i++)
		{
			// Each field value is read as a Number and stored as a double, whatever numeric type
			// the field holds.
			dmud.directGainArray[profile][i] = ((Number)directGainFTF[i].getValue()).doubleValue();
			dmud.directBoostErrorLimitArray[profile][i] = ((Number)directBoostErrorLimitFTF[i].getValue()).doubleValue();
			dmud.directDCLimitArray[profile][i] = ((Number)directDCLimitFTF[i].getValue()).doubleValue();
			
			dmud.cumulativeGainArray[profile][i] = ((Number)cumulativeGainFTF[i].getValue()).doubleValue();
			dmud.cumulativeBoostErrorLimitArray[profile][i] = ((Number)cumulativeBoostErrorLimitFTF[i].getValue()).doubleValue();
			dmud.cumulativeDCLimitArray[profile][i] = ((Number)cumulativeDCLimitFTF[i].getValue()).doubleValue();
			
			dmud.rateGainArray[profile][i] = ((Number)rateGainFTF[i].getValue()).doubleValue();
			dmud.rateBoostErrorLimitArray[profile][i] = ((Number)rateBoostErrorLimitFTF[i].getValue()).doubleValue();
			dmud.rateDCLimitArray[profile][i] = ((Number)rateDCLimitFTF[i].getValue()).doubleValue();
	
			dmud.dcLimitArray[profile][i] = ((Number)totalDCLimitFTF[i].getValue()).doubleValue();
		}
		
		return dmud;
	}
	
	private class DoneListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// The controller is told about the feedback edit before the dialog is hidden, so while
			// it handles the call the fields still hold the edited values.
			controller.controlMapSettingsUpdated(Defs.DEVICE_MAP_SETTING_EDIT_MODE.EDIT_FEEDBACK);
			
			// Hiding a modal dialog lets the caller that showed it continue.
			FeedbackDialog.this.setVisible(false);
		}
	}
	
	private class CancelListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{			
			// Nothing is written to dmud, and any edits left in the fields are replaced the next
			// time setDeviceMapUserData runs.
			FeedbackDialog.this.setVisible(false);
		}
	}
}
