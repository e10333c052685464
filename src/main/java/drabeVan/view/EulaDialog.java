package drabeVan.view;

import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class EulaDialog extends JDialog {
	public EulaDialog(ModelInterface model, ControllerInterface controller, Frame owner) { super(owner, true); }
}
