package drabeVan.view;

import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class ValveTuningDialog extends JDialog {
	public ValveTuningDialog(ModelInterface model, ControllerInterface controller, Frame owner) { super(owner, true); }
	public void setOnLatency(int v) {}
	public void setOffLatency(int v) {}
	public void setFrequency(int v) {}
}
