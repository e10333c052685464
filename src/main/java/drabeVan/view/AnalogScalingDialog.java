package drabeVan.view;

import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class AnalogScalingDialog extends JDialog {
	public AnalogScalingDialog(ModelInterface model, ControllerInterface controller, Frame owner) { super(owner, true); }
	public void setMAPZero(int v) {}
	public void setMAPSlope(int v) {}
	public void setTPSZero(int v) {}
	public void setTPSSlope(int v) {}
	public void setVacZero(int v) {}
	public void setVacSlope(int v) {}
	public void setWBO2Zero(int v) {}
	public void setWBO2Slope(int v) {}
	public void setMAPRaw(int v) {}
	public void setTPSRaw(int v) {}
	public void setMAPPressure(double v) {}
	public void setTPSVoltage(double v) {}
}
