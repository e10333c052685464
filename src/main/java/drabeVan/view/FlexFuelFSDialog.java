/*
 * Shows a modal dialog that edits three flex-fuel fail-safe limits of one profile: boost, ethanol
 * content and fuel temperature. setDeviceMapUserData keeps the given DeviceMapUserData, reads the
 * active profile index from the model and loads that profile's entries into the fields.
 * getDeviceMapUserData writes the field values back into the same arrays at the same index and
 * returns that same object, so it needs setDeviceMapUserData to have run first. Done tells the
 * controller the flex-fuel settings were edited and then hides the dialog, while Cancel only hides
 * it and leaves the arrays untouched.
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
 *  The FlexFuelFSDialog edits the flex fuel fail-safe limits of the current profile.
 */
@SuppressWarnings("serial")
public class FlexFuelFSDialog extends JDialog {

    private ModelInterface model;
    private ControllerInterface controller;
    private Frame owner;
    private EditorDecimalTextField e85BoostLimitFTF, e85ContentLimitFTF;
    private EditorIntegerTextField e85TempLimitFTF;
    private JLabel e85BoostLimitName, e85BoostLimitUnits, e85ContentLimitName, 
                   e85ContentLimitUnits, e85TempLimitName, e85TempLimitUnits;
    private JButton doneButton, cancelButton;
    private DeviceMapUserData dmud;
    private int profile;

    /**
     * Leaves model, controller and owner null, so setDeviceMapUserData and the Done button need a
     * dialog built with the other constructor; JDialog's no-argument constructor also makes the
     * dialog modeless.
     */
    public FlexFuelFSDialog() {
        super();
        setTitle("Flex Fuel Fail-Safe");
        model = null;
        controller = null;
        owner = null;
        init();
    }

    /**
     * Passing true makes the dialog modal, so setVisible(true) does not return to its caller until
     * Done or Cancel hides the dialog.
     */
    public FlexFuelFSDialog(ModelInterface model, ControllerInterface controller, Frame owner) {
        super(owner, "Flex Fuel Fail-Safe", true);
        this.model = model;
        this.controller = controller;
        this.owner = owner;
        init();
    }
    
    private void init() {
    	
        // The icon path is relative to the working directory and uses the platform's file
        // separator.
        ImageIcon icon = new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png");
        this.setIconImage(icon.getImage());
        this.setResizable(false);
        this.getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        
        e85BoostLimitName = new JLabel("Boost Limit:");
        e85BoostLimitUnits = new JLabel(Defs.DEVICE_BOOST_UNITS);
        e85ContentLimitName = new JLabel("Ethanol Content Limit:");
        e85ContentLimitUnits = new JLabel("%");
        e85TempLimitName =  new JLabel("Fuel Temp Limit:");
        e85TempLimitUnits = new JLabel("Degrees F");

        e85BoostLimitFTF = new EditorDecimalTextField(Defs.DEVICE_BOOST_MAX);
        e85BoostLimitFTF.setToolTipText(Defs.CONTROL_E85_FS_BOOST_TOOLTIP);
        e85ContentLimitFTF = new EditorDecimalTextField(100.0);
        e85ContentLimitFTF.setToolTipText(Defs.CONTROL_E85_FS_CONTENT_TOOLTIP);
        e85TempLimitFTF = new EditorIntegerTextField(500);
        e85TempLimitFTF.setToolTipText(Defs.CONTROL_E85_TEMP_TOOLTIP);

        JPanel panel = new JPanel(new SpringLayout());
        panel.add(e85BoostLimitName);
        panel.add(e85BoostLimitFTF);
        panel.add(e85BoostLimitUnits);
        
        panel.add(e85ContentLimitName);
        panel.add(e85ContentLimitFTF);
        panel.add(e85ContentLimitUnits);

        panel.add(e85TempLimitName);
        panel.add(e85TempLimitFTF);
        panel.add(e85TempLimitUnits);

        // The nine components above, added as name, field and units for each limit, fill this 3 by
        // 3 grid row by row, so adding a limit needs three more components and a larger row count.
        SpringUtilities.makeGrid(panel, 3, 3, 5, 5, 5, 5);
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        doneButton = new JButton("Done");
        doneButton.setToolTipText("Store Changes and Close Flex Fuel Fail-Safe Settings Window");
        doneButton.addActionListener(new DoneListener());
        buttonPanel.add(doneButton);
        
        cancelButton = new JButton("Cancel");
        cancelButton.setToolTipText("Ignore Changes and Close Flex Fuel Fail-Safe Settings Window");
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
        // Centres on the owner only when showing and an owner exists; dialogs from the no-argument
        // constructor keep the default position.
        if (visible && owner != null) {
            setLocationRelativeTo(owner);
        }
        super.setVisible(visible);
        return;
    }

    public void setDeviceMapUserData(DeviceMapUserData dmud) {
    	this.dmud = dmud;

        // Get profile and update window title.
        this.profile = model.getDeviceMapLimitProfile();
        
        // Reads index profile from all three arrays, so it must be in range for each; the title
        // adds one, so index 0 shows as Profile 1.
        for (int i = 0; i < 8; i++) {
        	e85BoostLimitFTF.setValue(dmud.e85BoostLimitArray[profile]);
        	e85ContentLimitFTF.setValue(dmud.e85ContentLimitArray[profile]);
        	e85TempLimitFTF.setValue(dmud.e85TempLimitArray[profile]);
            this.setTitle("Flex Fuel Fail-Safe - Profile " + (profile+1));
        }
    	return;
    }
    
    public DeviceMapUserData getDeviceMapUserData() {
    	
    	for (int i = 0; i < 8; i++) {
    		// The integer temperature field is widened to double when stored, like the two decimal
    		// values.
    		dmud.e85BoostLimitArray[profile] = ((Number) e85BoostLimitFTF.getValue()).doubleValue();
    		dmud.e85ContentLimitArray[profile] = ((Number) e85ContentLimitFTF.getValue()).doubleValue();
    		dmud.e85TempLimitArray[profile] = ((Number) e85TempLimitFTF.getValue()).doubleValue();
    	}
        return dmud;
    }
    
	private class DoneListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// Notifies the controller while the dialog is still showing; hiding it afterwards lets
			// the modal setVisible(true) call return.
			controller.controlMapSettingsUpdated(Defs.DEVICE_MAP_SETTING_EDIT_MODE.EDIT_FLEX_FUEL);
			setVisible(false);
		}
	}

	private class CancelListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// The arrays keep their old values; the edited fields are overwritten the next time
			// setDeviceMapUserData loads a profile.
			setVisible(false);
		}
	}
}
