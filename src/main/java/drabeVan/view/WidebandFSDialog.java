/*
 * Modal dialog for editing three wideband O2 fail-safe limits (boost, air-fuel ratio and time) of
 * one limit profile. setDeviceMapUserData must be called first. It stores the given
 * DeviceMapUserData, reads the active profile index from the model and loads that profile's three
 * array slots into the fields. getDeviceMapUserData then copies the field values back into the
 * same slots of the same object. Done reports EDIT_WIDEBAND to the controller and hides the
 * dialog; Cancel only hides it.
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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SpringLayout;

public class WidebandFSDialog extends JDialog
{
	// data members related to the view
	private ModelInterface model;
	private ControllerInterface controller;
	private Frame owner;

	// Wideband O2 items.
	private EditorDecimalTextField wbo2BoostFTF, wbo2AFRFTF;
	private JLabel wbo2BoostName, wbo2BoostUnits, wbo2AFRName, wbo2AFRUnits;
	private EditorIntegerTextField wbo2DelayFTF;
	private JLabel wbo2DelayName, wbo2DelayUnits;

	private JButton doneButton, cancelButton;

	private DeviceMapUserData dmud;

	/**
	 * Index into the three limit arrays. It is set by setDeviceMapUserData and reused by
	 * getDeviceMapUserData, so both methods touch the same slot.
	 */
	private int profile;

	public WidebandFSDialog()
	{
		super();
		setTitle("WBO2 Fail-Safe");
		// This constructor leaves model, controller and owner null. setDeviceMapUserData reads the
		// profile from model and the Done button calls controller, so both need the other
		// constructor.
		model = null;
		controller = null;
		owner = null;
		init();
	}

	public WidebandFSDialog(ModelInterface model, ControllerInterface controller, Frame owner)
	{
		// The true argument makes the dialog modal over owner.
		super(owner, "WBO2 Fail-Safe", true);

		this.model = model;
		this.controller = controller;
		this.owner = owner;
		init();
	}

	private void init()
	{
		// Set the icon for the dialog
		ImageIcon icon = new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png");
		setIconImage(icon.getImage());

		// Size and resize settings
		setResizable(false);
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		// The WBO2 Boost Limit items
		wbo2BoostName = new JLabel("Boost Limit:");
		wbo2BoostUnits = new JLabel(Defs.DEVICE_BOOST_UNITS);
		// The WBO2 AFR Limit items
		wbo2AFRName = new JLabel("AFR Limit:");
		wbo2AFRUnits = new JLabel(": 1 AFR");
		// The WBO2 Delay Limit items
		wbo2DelayName = new JLabel("Time Limit:");
		wbo2DelayUnits = new JLabel("ms");

		wbo2BoostFTF = new EditorDecimalTextField(Defs.DEVICE_BOOST_MAX);
		wbo2BoostFTF.setToolTipText(Defs.CONTROL_WBO2_FS_BOOST_TOOLTIP);

		wbo2AFRFTF = new EditorDecimalTextField(Defs.DEVICE_AFR_MAX, 2, 2);
		wbo2AFRFTF.setToolTipText(Defs.CONTROL_WBO2_FS_AFR_TOOLTIP);

		wbo2DelayFTF = new EditorIntegerTextField(1000);
		wbo2DelayFTF.setToolTipText(Defs.CONTROL_WBO2_FS_TIME_TOOLTIP);

		JPanel p = new JPanel(new SpringLayout());

		//Lay out the labels in a panel.
        p.add(wbo2BoostName); p.add(wbo2BoostFTF); p.add(wbo2BoostUnits);
		// Empty labels pad each row to four cells, so the twelve components fill the grid.
		p.add(new JLabel());
		p.add(wbo2AFRName);   p.add(wbo2AFRFTF);   p.add(wbo2AFRUnits);
		p.add(new JLabel());
		p.add(wbo2DelayName); p.add(wbo2DelayFTF); p.add(wbo2DelayUnits);
		p.add(new JLabel());
        // The grid is three rows by four columns, with 5-pixel initial offsets and 5-pixel gaps
        // between cells.
        SpringUtilities.makeGrid(p, 3, 4, 5, 5, 5, 5);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		doneButton = new JButton("Done");
		doneButton.setToolTipText("Store Changes and Close WBO2 Fail-Safe Settings Window");
		doneButton.addActionListener(new DoneListener());
		buttonPanel.add(doneButton);
		cancelButton = new JButton("Cancel");
		cancelButton.setToolTipText("Ignore Changes and Close WBO2 Fail-Safe Settings Window");
		cancelButton.addActionListener(new CancelListener());
		buttonPanel.add(cancelButton);

		getContentPane().add(p);
		getContentPane().add(Box.createVerticalStrut(5));
		getContentPane().add(new JSeparator());
		getContentPane().add(Box.createVerticalStrut(5));
		getContentPane().add(buttonPanel);
		pack();
	}

    /**
     * Center the dialog over its owner's frame.
     */

	@Override
	public void setVisible(boolean b)
	{
		// The dialog is centered only when it is shown and only when an owner exists.
		if(b && owner !=null)
			setLocationRelativeTo(owner);
		super.setVisible(b);
	}

	/**
	 * The fields load from the argument, which is kept as the object that getDeviceMapUserData
	 * later fills.
	 */
	public void setDeviceMapUserData(DeviceMapUserData dmud)
	{
		this.dmud = dmud;
		// The profile comes from the model, not from dmud. The title shows it one-based, so index
		// 0 reads "Profile 1".
		profile = model.getDeviceMapLimitProfile();

		for(int i = 0; i < 8; ++i)
		{
			wbo2BoostFTF.setValue(dmud.wbo2BoostLimitArray[profile]);
			wbo2AFRFTF.setValue(dmud.wbo2AFRLimitArray[profile]);
			wbo2DelayFTF.setValue(dmud.wbo2TimeLimitArray[profile]);

			// Set window title
			setTitle("WBO2 Fail-Safe - Profile " + (profile+1));
		}
	}

	public DeviceMapUserData getDeviceMapUserData()
	{
		for(int i = 0; i < 8; ++i)
		{
			// Values come back through Number: boost and AFR keep their fractions, while the time
			// limit goes through intValue, which truncates.
			dmud.wbo2BoostLimitArray[profile] = ((Number)wbo2BoostFTF.getValue()).doubleValue();
			dmud.wbo2AFRLimitArray[profile] = ((Number)wbo2AFRFTF.getValue()).doubleValue();
			dmud.wbo2TimeLimitArray[profile] = ((Number)wbo2DelayFTF.getValue()).intValue();
		}

		return dmud;
	}

	// Listener classes

	private class DoneListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// The dialog writes nothing into dmud itself; values reach it only when
			// getDeviceMapUserData is called.
			controller.controlMapSettingsUpdated(Defs.DEVICE_MAP_SETTING_EDIT_MODE.EDIT_WIDEBAND);
			setVisible(false);
		}
	}

	private class CancelListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Hides the dialog without touching dmud. The fields keep the unsaved edits until
			// setDeviceMapUserData reloads them.
			setVisible(false);
		}
	}
}
