/*
 * Shows a modal dialog that edits four gear-change settings of one profile: RPM limit, RPM delta,
 * boost limit and duty cycle. setDeviceMapUserData stores the DeviceMapUserData, takes the profile
 * index from the model, fills the fields from the four gear-change arrays at that index and sets
 * the title. getDeviceMapUserData copies the fields back into those arrays at the same index and
 * returns the same object, so it depends on a prior setDeviceMapUserData. Done notifies the
 * controller with the gear-change edit mode and hides the dialog, while Cancel hides it without
 * touching the arrays.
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

/**
 *  The GearChangeDialog edits the gear change settings of the current profile.
 */
@SuppressWarnings("serial")
public class GearChangeDialog extends JDialog {

    private ModelInterface model;
    private ControllerInterface controller;
    private Frame owner;
    private EditorIntegerTextField rpmEnableFTF, rpmDeltaFTF;
    private EditorDecimalTextField boostLimitFTF, dcFTF;
    private JLabel rpmEnableName, rpmDeltaName, boostLimitName, dcName, 
    			   rpmEnableUnits, rpmDeltaUnits, boostLimitUnits, dcUnits;
    private JButton doneButton, cancelButton;
    private DeviceMapUserData dmud;
    private int profile;

    /**
     * Leaves model, controller and owner null, so setDeviceMapUserData and the Done button need
     * the other constructor; this dialog is also modeless.
     */
    public GearChangeDialog() {
        super();
        setTitle("Gear Change Settings");
        model = null;
        controller = null;
        owner = null;
        init();
    }

    /**
     * Passing true makes the dialog modal: setVisible(true) blocks its caller until Done or Cancel
     * hides the dialog.
     */
    public GearChangeDialog(ModelInterface model, ControllerInterface controller, Frame owner) {
        super(owner, "Gear Change Settings", true);
        this.model = model;
        this.controller = controller;
        this.owner = owner;
        init();
    }
    
    public void init() {

        // The icon path is relative to the working directory and uses the platform's file
        // separator.
        ImageIcon icon = new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png");
        this.setIconImage(icon.getImage());
        this.setResizable(false);
        this.getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        
        rpmEnableFTF = new EditorIntegerTextField(Defs.DEVICE_RPM_MAX);
        rpmEnableFTF.setToolTipText(Defs.CONTROL_GEAR_CHANGE_RPM_TOOLTIP);
        rpmDeltaFTF = new EditorIntegerTextField(1000);
        rpmDeltaFTF.setToolTipText(Defs.CONTROL_GEAR_CHANGE_DELTA_TOOLTIP);
        boostLimitFTF = new EditorDecimalTextField(Defs.DEVICE_BOOST_MAX);
        boostLimitFTF.setToolTipText(Defs.CONTROL_GEAR_CHANGE_BOOST_TOOLTIP);
        dcFTF = new EditorDecimalTextField(Defs.DEVICE_DC_MAX);
        dcFTF.setToolTipText(Defs.CONTROL_GEAR_CHANGE_DC_TOOLTIP);
        
        rpmEnableName = new JLabel("RPM Limit:");
        rpmDeltaName = new JLabel("RPM Delta:");
        boostLimitName = new JLabel("Boost Limit:");
        dcName =  new JLabel("Duty Cycle:");
        rpmEnableUnits = new JLabel("RPM");
        rpmDeltaUnits = new JLabel("RPM");
        boostLimitUnits = new JLabel(Defs.DEVICE_BOOST_UNITS);
        dcUnits = new JLabel(Defs.DEVICE_DC_UNITS);

        JPanel panel = new JPanel(new SpringLayout());
        panel.add(rpmEnableName);
        panel.add(rpmEnableFTF);
        panel.add(rpmEnableUnits);
        // An empty label pads each row to four columns, matching the 4 by 4 grid built below.
        panel.add(new JLabel());
        
        panel.add(rpmDeltaName);
        panel.add(rpmDeltaFTF);
        panel.add(rpmDeltaUnits);
        panel.add(new JLabel());
        
        panel.add(boostLimitName);
        panel.add(boostLimitFTF);
        panel.add(boostLimitUnits);
        panel.add(new JLabel());
        
        panel.add(dcName);
        panel.add(dcFTF);
        panel.add(dcUnits);
        panel.add(new JLabel());
        
        // Sixteen components, four rows of name, field, units and filler, fill this grid row by
        // row, so a new setting needs four more components and a larger row count.
        SpringUtilities.makeGrid(panel, 4, 4, 5, 5, 5, 5);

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

        getContentPane().add(panel);
        getContentPane().add(Box.createVerticalStrut(5));
        getContentPane().add(new JSeparator());
        getContentPane().add(Box.createVerticalStrut(5));
        getContentPane().add(buttonPanel);
        pack();
        
        return;
    }
         
    @Override
    public void setVisible(boolean visible) {
        // Centres on the owner only when showing and an owner exists.
        if (visible && owner != null) {
            setLocationRelativeTo(owner);
        }
        super.setVisible(visible);
        return;
    }

    public void setDeviceMapUserData(DeviceMapUserData dmud) {
    	this.dmud = dmud;

        // Get profile and update window title.
        profile = this.model.getDeviceMapLimitProfile();
        
        // The profile index must be in range for all four arrays; the title shows it one-based, so
        // index 2 appears as Profile 3.
        rpmEnableFTF.setValue(dmud.gearChangeRPMLimitArray[profile]);
        rpmDeltaFTF.setValue(dmud.gearChangeRPMDeltaArray[profile]);
        boostLimitFTF.setValue(dmud.gearChangeBoostLimitArray[profile]);

        dcFTF.setValue(dmud.gearChangeDCArray[profile]);
        this.setTitle("Gear Change Settings - Profile " + (profile + 1));
    	return;
    }
    
    public DeviceMapUserData getDeviceMapUserData() {
    
        // The RPM fields are cut to whole numbers with intValue, while boost and duty cycle keep
        // their fractions through doubleValue.
        dmud.gearChangeRPMLimitArray[profile] = ((Number) rpmEnableFTF.getValue()).intValue();
        dmud.gearChangeRPMDeltaArray[profile] = ((Number) rpmDeltaFTF.getValue()).intValue();
        dmud.gearChangeBoostLimitArray[profile] = ((Number) boostLimitFTF.getValue()).doubleValue();
        dmud.gearChangeDCArray[profile] = ((Number) dcFTF.getValue()).doubleValue();

        return dmud;
    }
    
	private class DoneListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// Notifies the controller while the dialog is still visible; hiding it afterwards lets
			// the modal setVisible(true) call return.
			controller.controlMapSettingsUpdated(Defs.DEVICE_MAP_SETTING_EDIT_MODE.EDIT_GEAR_CHANGE);
			setVisible(false);
		}
	}

	private class CancelListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// The arrays keep their old values; the fields are reloaded on the next
			// setDeviceMapUserData.
			setVisible(false);
		}
	}
}
