package drabeVan;

import drabeVan.controller.Controller;
import drabeVan.model.Model;

/**
 * Starts the program: the model reads the command-line options, then the controller creates the
 * view on the Swing event thread.
 */
public class CortexConfig {

	public static void main(String[] args) {
		Model model = new Model(args);
		new Controller(model);
	}
}
