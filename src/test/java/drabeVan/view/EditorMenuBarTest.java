package drabeVan.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import drabeVan.model.ModelInterface;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Advanced ▸ Valve Tuning... is offered only when the model's valve options are enabled.
 */
public class EditorMenuBarTest {

	@Test
	public void valveTuningOnlyWithValveOptions() {
		assertNotNull(RecordingController.find(menuBar(true), "Valve Tuning..."));
		assertNull(RecordingController.find(menuBar(false), "Valve Tuning..."));
	}

	/**
	 * A menu bar on a model whose only answers are the valve options flag and false for the rest.
	 */
	private static EditorMenuBar menuBar(boolean valveOptions) {
		ModelInterface model = (ModelInterface) Proxy.newProxyInstance(ModelInterface.class.getClassLoader(),
				new Class<?>[] {ModelInterface.class},
				(proxy, method, args) -> method.getName().equals("getValveOptionsEnabled") ? valveOptions : Boolean.FALSE);
		return new EditorMenuBar(model, RecordingController.create(new ArrayList<String>()));
	}
}
