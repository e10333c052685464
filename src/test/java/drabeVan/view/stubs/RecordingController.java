package drabeVan.view.stubs;

import drabeVan.controller.ControllerInterface;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the controller: a ControllerInterface that does nothing but record the name
 * of each method called (with its char argument, for editTextFieldValue).
 */
public class RecordingController {

	/** The calls made, in order, e.g. "tableCopy" or "editTextFieldValue 4". */
	public final List<String> calls = new ArrayList<String>();

	/** The controller to hand to the views. */
	public final ControllerInterface controller = (ControllerInterface) Proxy.newProxyInstance(
			ControllerInterface.class.getClassLoader(), new Class<?>[] { ControllerInterface.class },
			(proxy, method, args) -> {
				calls.add(method.getName() + (args != null && args[0] instanceof Character ? " " + args[0] : ""));
				return null;
			});
}
