package drabeVan.view;

import drabeVan.controller.ControllerInterface;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;

/**
 * Test helper: a ControllerInterface that only records the names of the methods called on it
 * (with the char of editTextFieldValue, e.g. "editTextFieldValue 4"), and a search for a button or
 * menu item by its text.
 */
class RecordingController {

	static ControllerInterface create(List<String> calls) {
		return (ControllerInterface) Proxy.newProxyInstance(ControllerInterface.class.getClassLoader(),
				new Class<?>[] {ControllerInterface.class},
				(proxy, method, args) -> {
					calls.add(method.getName() + (args != null && args[0] instanceof Character ? " " + args[0] : ""));
					return null;
				});
	}

	/**
	 * The first button or menu item labelled text under c, menus included; null when there is none.
	 */
	static AbstractButton find(Container c, String text) {
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for(Component child : children) {
			if(child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) return (AbstractButton) child;
			if(child instanceof Container) {
				AbstractButton found = find((Container) child, text);
				if(found != null) return found;
			}
		}
		return null;
	}
}
