/*
 * Runs device jobs through Model against a Python device process reached through a link in a
 * temporary directory. Each observer interface is implemented by a proxy from recorder, which adds
 * every callback to the events queue as its name followed by its arguments. Each test starts a job
 * and then calls await, which takes events from the queue in order until one matches, and fails on
 * a timeout or on an unexpected COM error. One process on ttyEBC serves the whole class; tests
 * that need other firmware or a silent device start their own on another link, and every test ends
 * with a disconnect.
 */
package drabeVan.deviceCOM;

import static org.junit.Assert.*;

import drabeVan.Defs;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.DeviceMapObserver;
import drabeVan.model.LogDataObserver;
import drabeVan.model.Model;
import drabeVan.model.ValveTuningObserver;
import drabeVan.view.View;

import java.awt.Window;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The device jobs through Model, against the device stand-in on links under /tmp. Observers
 * record each callback they get (on the event thread) as its name and arguments.
 */
public class DeviceCOMTest {

	private static Path dir;
	/**
	 * Shared by all tests: started once before the first test and stopped after the last.
	 */
	private static Process standIn;
	/**
	 * Per test: JUnit makes a new instance for each test, so events never carry over from one test
	 * to the next.
	 */
	private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
	private Model model;

	@BeforeClass
	public static void startStandIn() throws IOException {
		dir = Files.createTempDirectory("ebc");
		// start returns only after the process has printed its link, so the port exists before the
		// first test runs.
		standIn = start("ttyEBC", "--strategy", "2");
	}

	@AfterClass
	public static void stopStandIn() throws Exception {
		standIn.destroy();
		standIn.waitFor();
		Files.deleteIfExists(dir);
	}

	@Before
	public void createModel() {
		model = new Model(new String[0]);
		// One proxy per observer type, all writing to the same queue in the order the callbacks
		// arrive.
		model.registerDeviceCOMViewObserver(recorder(DeviceCOMViewObserver.class));
		model.registerDeviceMapObserver(recorder(DeviceMapObserver.class));
		model.registerLogDataObserver(recorder(LogDataObserver.class));
		model.registerValveTuningObserver(recorder(ValveTuningObserver.class));
	}

	@After
	public void disconnect() throws InterruptedException {
		// Cleared first, so the wait below matches this disconnect's status event and not one left
		// from the test.
		events.clear();
		model.disconnect();
		await("fireConnectionStatusChanged");
	}

	@Test
	public void connectReadsDeviceInfoAndMap() throws Exception {
		connect("ttyEBC");
		assertTrue(model.getConnectionStatus());
		// Compares the four bytes at indices 6 to 9 of the device info.
		assertArrayEquals(new byte[] { 4, 0, 3, 2 }, Arrays.copyOfRange(model.getDeviceInfo(), 6, 10));
		assertEquals(Defs.DEVICE_MAP_TYPE.RPM_TPS_STRATEGY, model.getDeviceMapType());
	}

	@Test
	public void writtenMapIsReadBack() throws Exception {
		connect("ttyEBC");
		// The end bounds are exclusive: rows 0 to 3 and columns 0 to 15 are filled, and [3][15] is
		// the last cell of that range.
		model.fillDeviceMapTableValues(0, 4, 0, 16, 12.5, Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_BOOST_TABLE);
		model.writeDeviceMap();
		model.readDeviceMap();
		// Only the read is awaited; a COM error raised by the write would make await fail.
		await("fireDeviceMapLoaded");
		assertEquals(12.5, model.getDeviceMapBoostTable()[3][15], 0);
	}

	@Test
	public void mapOfHigherStrategyIsRefused() throws Exception {
		connect("ttyEBC");
		model.newMapFile(Defs.DEVICE_MAP_TYPE.RPM_64_STRATEGY);
		model.writeDeviceMap();
		await("fireIncompatibleDeviceMap");
	}

	@Test
	public void streamDeliversFramesUntilEnd() throws Exception {
		connect("ttyEBC");
		// Stream start and end are run on the event dispatch thread; false asks for a stream, not
		// a log.
		SwingUtilities.invokeAndWait(() -> model.startDataTransfer(false));
		for (int i = 0; i < 3; i++)
			await("fireNewLogValues");
		// each frame's time field gives 100 ms
		assertEquals(0.2, model.getLogValues(2).get("_timeStamp").doubleValue(), 1e-9);
		SwingUtilities.invokeAndWait(() -> model.endDataTransfer());
		await("fireStreamEnded");
		int count = model.getLogValueCount();
		// the next operation reads its own reply, not frames left from the stream
		model.readDeviceMap();
		await("fireDeviceMapLoaded");
		// An unchanged count means the map read added no log values after the stream ended.
		assertEquals(count, model.getLogValueCount());
	}

	@Test
	public void valveAndSensorChangesGiveNewValue() throws Exception {
		connect("ttyEBC");
		model.readValveLatencies();
		await("fireValveTuningAvailable");
		int onLatency = model.getValveOnLatency();
		model.valveOnLatencyIncrement();
		await("fireValveOnLatencyUpdated");
		// One increment changes the value that the device returns by exactly 1.
		assertEquals(onLatency + 1, model.getValveOnLatency());

		model.readAnalogScaling();
		await("fireAnalogScalingUpdated");
		int mapZero = model.getMAPZero();
		model.mapZeroDecrement();
		await("fireMAPZeroUpdated");
		assertEquals(mapZero - 1, model.getMAPZero());
	}

	@Test
	public void firmwareUpdateRunsThreePhasesAndSetsImageVersion() throws Exception {
		// Its own process and link, so the update does not change the firmware behind ttyEBC.
		Process old = start("ttyOld", "--firmware", "4.0.1");
		try {
			model.setCOMPort(dir.resolve("ttyOld").toString());
			assertTrue(model.firmwareConnect());
			model.doFirmwareUpdate(new File("firmware/cortex-ebc-firmware-4-0-3.cfw"));
			// await throws away the events it skips, so these waits also require the three phases
			// in this order.
			for (String phase : new String[] { "Device", "Display", "Memory" }) {
				await("fire" + phase + "FirmwareFramesLoaded[1]");
				await("fireCOMProgress[1]");
			}
			// Reconnecting reads the device info again, now from the updated firmware.
			model.disconnect();
			connect("ttyOld");
			assertEquals(3, model.getDeviceInfo()[8]);
		}
		finally {
			old.destroy();
			old.waitFor();
		}
	}

	@Test
	public void newerFirmwareWithATwoDigitPartConnects() throws Exception {
		Process newer = start("ttyNew", "--firmware", "4.0.10");
		// The view's dialogs are recorded by title and closed, as a user answers them.
		List<String> titles = new CopyOnWriteArrayList<String>();
		// Runs on the event dispatch thread every 100 ms, so each modal dialog the view opens is
		// noted and disposed and the connect does not stay blocked.
		Timer closer = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					titles.add(((JDialog) w).getTitle());
					w.dispose();
				}
			}
		});
		boolean eulaAccepted = model.isEulaAccepted();
		// As the EULA dialog's Accept does, so that the view opens
		model.setEulaAccepted(true);
		// A one-element array lets the lambda hand the View back out of invokeAndWait.
		View[] view = new View[1];
		try {
			// A recorder as controller means anything the view asks of its controller has no
			// effect.
			SwingUtilities.invokeAndWait(() -> view[0] = new View(model, recorder(ControllerInterface.class)));
			closer.start();
			connect("ttyNew");
			// Polls for at most 100 × 50 ms = 5 s; the assertion below reports the titles if
			// Device Info never appears.
			for (int i = 0; i < 100 && !titles.contains("Device Info"); i++)
				Thread.sleep(50);
		}
		finally {
			closer.stop();
			SwingUtilities.invokeAndWait(() -> view[0].dispose());
			model.setEulaAccepted(eulaAccepted);
			newer.destroy();
			newer.waitFor();
		}
		// Not the update question of a firmware below the minimum
		assertEquals(Arrays.asList("Software Update Suggested", "Device Info"), titles);
	}

	@Test
	public void firmwareFileWithoutFramesIsRefusedAndClosesThePort() throws Exception {
		// A zero-byte file in the temporary directory, deleted in the finally block.
		File empty = Files.createTempFile(dir, "empty", ".cfw").toFile();
		try {
			model.setCOMPort(dir.resolve("ttyEBC").toString());
			assertTrue(model.firmwareConnect());
			model.doFirmwareUpdate(empty);
			await("fireFirmwareFileError");
			// not connected: the port firmwareConnect opened is closed again
			model.readDeviceMap();
			// This await expects a COM error, so the error passes the check in await; its argument
			// names the job that failed.
			await("fireCOMError[READ_DEVICE_MAP]");
		}
		finally {
			empty.delete();
		}
	}

	@Test
	public void portGoneOrWithoutDeviceFailsToConnect() throws Exception {
		// A bare name outside the temporary directory, so no such port exists.
		model.setCOMPort("ttyEBCgone");
		model.connect();
		await("firePortUnavailable");

		// a stopped stand-in: the port opens, but nothing answers
		Process silent = start("ttySilent");
		// SIGSTOP suspends the process: its link stays in place but nothing answers on it.
		new ProcessBuilder("kill", "-STOP", Long.toString(silent.pid())).start().waitFor();
		try {
			model.setCOMPort(dir.resolve("ttySilent").toString());
			model.connect();
			await("fireCOMError[CONNECT]");
			assertFalse(model.getConnectionStatus());
		}
		finally {
			// A forcible kill also ends a suspended process, and waitFor makes sure it is gone
			// before the link is removed.
			silent.destroyForcibly().waitFor();
			Files.deleteIfExists(dir.resolve("ttySilent"));
		}
	}

	/**
	 * Starts the Python device script on a link in the temporary directory, with any extra
	 * options. Its stderr goes to the test's own output. The first line it prints must be the link
	 * path, and reading that line waits until the script has set the link up.
	 */
	private static Process start(String name, String... options) throws IOException {
		String link = dir.resolve(name).toString();
		List<String> command = new ArrayList<String>(Arrays.asList("python3", "stubs/device_standin.py", "--link", link));
		command.addAll(Arrays.asList(options));
		Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		assertEquals(link, new BufferedReader(new InputStreamReader(p.getInputStream())).readLine());
		return p;
	}

	private void connect(String name) throws InterruptedException {
		// The port is the full link path; only the bare name is passed in.
		model.setCOMPort(dir.resolve(name).toString());
		model.connect();
		await("fireDeviceInfoLoaded");
	}

	/** Waits for the event, skipping others; fails on a COM error not waited for. */
	private void await(String event) throws InterruptedException {
		// One 10 s deadline covers every poll, however many events are skipped before a match.
		long end = System.currentTimeMillis() + 10000;
		String e;
		do {
			// The timeout is whatever is left of the deadline; a null result means no event came
			// in time.
			e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
			assertNotNull("no " + event, e);
			assertFalse(e, e.startsWith("fireCOMError") && !event.startsWith("fireCOMError"));
		} while (!e.startsWith(event));
	}

	@SuppressWarnings("unchecked")
	private <T> T recorder(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			// Arrays.toString writes the arguments as "[a, b]"; a call with no arguments records
			// only its name.
			events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
			return null;
		});
	}
}
