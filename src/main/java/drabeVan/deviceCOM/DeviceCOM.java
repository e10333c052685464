/*
 * Each public request is queued as one job on a single daemon worker. A job announces its step
 * count, exchanges bytes with the device, then posts the received data into the volatile fields
 * and fires the observers on the event thread, so a getter called inside a callback sees that
 * data. comMode follows the step under way, so an error can name the step that failed. A stream
 * runs as one long job that holds the worker until endLog clears its flag, and later requests wait
 * behind it.
 */
package drabeVan.deviceCOM;

import drabeVan.Defs;
import drabeVan.Defs.COM_MODE;
import drabeVan.model.FileParser;
import drabeVan.model.Model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

/**
 * The link to the controller over a serial port. A request is the command byte (the ordinal of a
 * COM_MODE) and its payload; the reply is the command byte again, then ACK and the reply payload,
 * or NACK. All serial work runs on one worker thread, one operation at a time; every observer
 * callback runs on the Swing event thread, which is also where the data the getters return is
 * set. A port name as the port list shows it must still be in a fresh list when it is opened; an
 * absolute path (such as a link under /tmp) is opened as given.
 */
public class DeviceCOM implements DeviceCOMInterface {

	/**
	 * Chunk size for writes and reads; a transfer longer than this reports one progress step per
	 * chunk once started has been called.
	 */
	private static final int PACKET_SIZE = 128;
	/**
	 * Map size read from devices whose firmware revision byte is below 4.
	 */
	private static final int DEVICE_MAP_SIZE_OLD = 6 * 2496 + 2;

	/** Indexes of the valve and sensor values, in the order of their replies. */
	private static final int VALVE_ON_LATENCY = 0, VALVE_OFF_LATENCY = 1, VALVE_FREQUENCY = 2,
			MAP_ZERO = 3, MAP_SLOPE = 4, TPS_ZERO = 5, TPS_SLOPE = 6, VAC_ZERO = 7, VAC_SLOPE = 8,
			WBO2_ZERO = 9, WBO2_SLOPE = 10;

	/**
	 * One daemon thread runs every serial job in the order submitted, so two requests never
	 * interleave on the wire, and the thread does not keep the program running on exit.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "DeviceCOM");
		t.setDaemon(true);
		return t;
	});
	/**
	 * Copy-on-write lists let an observer register or remove itself during a fire, since each fire
	 * iterates over a snapshot.
	 */
	private final List<DeviceCOMModelObserver> modelObservers = new CopyOnWriteArrayList<DeviceCOMModelObserver>();
	private final List<DeviceCOMViewObserver> viewObservers = new CopyOnWriteArrayList<DeviceCOMViewObserver>();

	// used on the worker thread only
	private SerialPort port;
	private int progress;
	/**
	 * Set once an operation has called started; write and read count packets only then, so stream
	 * frames and firmware frames add no packet steps.
	 */
	private boolean reportPackets;

	private volatile String portName;
	/**
	 * Set by the worker as each step begins, and read from other threads through getCOMMode. The
	 * error path reports this value, so a firmware update that fails during the display frames
	 * reports WRITE_DISPLAY_FIRMWARE.
	 */
	private volatile COM_MODE comMode = COM_MODE.IDLE;
	/**
	 * Cleared by endLog on the calling thread, both to stop the stream loop and to make frames
	 * already posted drop themselves.
	 */
	private volatile boolean streaming;

	// set on the event thread
	private volatile Vector<String> portList;
	private volatile boolean connected;
	private volatile byte[] deviceInfo, deviceMap, deviceMapOld, inputConfig, outputConfig, outputConfigOld;
	private volatile byte[] logData, singleSample;
	/**
	 * Valve and sensor values, indexed by the constants above; they are written only inside posted
	 * tasks, so a reader on the event thread sees a whole reply at once.
	 */
	private final int[] values = new int[11];

	/**
	 * Reads the port list. The model registers itself as observer afterwards.
	 */
	public DeviceCOM(Model model) {
		portList = listPorts();
	}

	/** A step of an operation that may fail on the link. */
	private interface Job {
		void run() throws IOException;
	}

	/** The device answered NACK. */
	private static class NackException extends IOException {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Lists the ports by system port name and fires firePortListChanged.
	 */
	@Override
	public void refreshCOMPortList() {
		// The port scan runs on the worker, and the new list is swapped in on the event thread
		// before the view is told.
		worker.execute(() -> {
			Vector<String> list = listPorts();
			post(() -> {
				portList = list;
				fireView(o -> o.firePortListChanged());
			});
		});
	}

	@Override
	public void setCOMPort(String portName) {
		this.portName = portName;
	}

	/**
	 * Opens the selected port afresh (closing one left open), reads the device info and the
	 * device's map, input and output config.
	 */
	@Override
	public void connect() {
		operation(COM_MODE.CONNECT, true, () -> {
			// A handle left open from an earlier connection is closed, so the port is opened
			// afresh with this connection's settings.
			closePort();
			// A missing port has already fired firePortUnavailable, so the job ends here without a
			// COM error.
			if (!openPort())
				return;
			started("Connecting to Cortex EBC...", 1);
			exchange(COM_MODE.POLL_DEVICE, null, 0);
			byte[] info = new byte[Defs.DEVICE_INFO_SIZE];
			// The device info block is put together from three separate reads, each copied to its
			// Defs offset within info.
			System.arraycopy(exchange(COM_MODE.READ_SERIAL_NUMBER, null, Defs.DEVICE_INFO_SERIAL_NUMBER_SIZE), 0, info, Defs.DEVICE_INFO_SERIAL_NUMBER_OFFSET, Defs.DEVICE_INFO_SERIAL_NUMBER_SIZE);
			System.arraycopy(exchange(COM_MODE.READ_FIRMWARE_VERSION, null, Defs.DEVICE_INFO_FIRMWARE_REV_SIZE), 0, info, Defs.DEVICE_INFO_FIRMWARE_REV_OFFSET, Defs.DEVICE_INFO_FIRMWARE_REV_SIZE);
			System.arraycopy(exchange(COM_MODE.READ_USER_ROW_DEFAULTS, null, Defs.DEVICE_INFO_MAP_TYPE_SIZE), 0, info, Defs.DEVICE_INFO_MAP_TYPE_OFFSET, Defs.DEVICE_INFO_MAP_TYPE_SIZE);

			// A firmware revision byte below 4 takes the old layout: the old-size map and output
			// config are read but no input config, and fireV4UpdateRequired is fired in place of
			// fireConnectionComplete and fireDeviceInfoLoaded.
			if (info[Defs.DEVICE_INFO_FIRMWARE_REV_OFFSET] < 4) {
				started("Reading Cortex EBC...", packets(DEVICE_MAP_SIZE_OLD) + packets(Defs.OUTPUT_CONFIG_SIZE_OLD));
				byte[] map = exchange(COM_MODE.READ_DEVICE_MAP, null, DEVICE_MAP_SIZE_OLD);
				byte[] output = exchange(COM_MODE.READ_OUTPUT_CONFIG, null, Defs.OUTPUT_CONFIG_SIZE_OLD);
				// deviceMap, inputConfig and outputConfig keep whatever they held before, because
				// this path does not set them.
				post(() -> {
					deviceInfo = info;
					deviceMapOld = map;
					outputConfigOld = output;
					connected = true;
					fireView(o -> o.fireConnectionStatusChanged());
					fireView(o -> o.fireV4UpdateRequired());
				});
				return;
			}
			// The step total matches the packet steps that the three reads will take.
			started("Reading Cortex EBC...", packets(Defs.CM_SIZE) + packets(Defs.INPUT_CONFIG_SIZE) + packets(Defs.OUTPUT_CONFIG_SIZE));
			byte[] map = exchange(COM_MODE.READ_DEVICE_MAP, null, Defs.CM_SIZE);
			byte[] input = exchange(COM_MODE.READ_INPUT_CONFIG, null, Defs.INPUT_CONFIG_SIZE);
			byte[] output = exchange(COM_MODE.READ_OUTPUT_CONFIG, null, Defs.OUTPUT_CONFIG_SIZE);
			// All results are published together on the event thread, so a model observer that
			// calls getDeviceMap inside fireConnectionComplete sees this connection's map.
			post(() -> {
				deviceInfo = info;
				deviceMap = map;
				inputConfig = input;
				outputConfig = output;
				connected = true;
				fireView(o -> o.fireConnectionStatusChanged());
				fireModel(o -> o.fireConnectionComplete());
				fireView(o -> o.fireDeviceInfoLoaded());
			});
		});
	}

	/**
	 * Opens the selected port if it is not open and polls the device; waits for the answer.
	 */
	@Override
	public boolean firmwareConnect() {
		try {
			// Runs on the worker like every other job, but the caller blocks in get until the poll
			// is answered or fails; an interrupt or a failed execution also gives false.
			return worker.submit(() -> {
				comMode = COM_MODE.CONNECT;
				try {
					if (!openPort())
						return false;
					exchange(COM_MODE.POLL_DEVICE, null, 0);
					return true;
				}
				catch (IOException e) {
					// Unlike operation, this path always closes the port, and it reports the error
					// as CONNECT.
					closePort();
					fireViewLater(o -> o.fireCOMError(COM_MODE.CONNECT));
					return false;
				}
				finally {
					comMode = COM_MODE.IDLE;
				}
			}).get();
		}
		catch (Exception e) {
			return false;
		}
	}

	@Override
	public void disconnect() {
		// Queued behind any running job, so a disconnect waits until a transfer under way finishes
		// or fails.
		worker.execute(() -> {
			closePort();
			comMode = COM_MODE.IDLE;
			post(() -> {
				connected = false;
				fireView(o -> o.fireConnectionStatusChanged());
			});
		});
	}

	/**
	 * Sends the frames of a firmware image as read: the primary frames, the display frames after
	 * the empty frame, then initializes the memory. A file that is no image closes the port that
	 * firmwareConnect opened, unless the device is connected.
	 */
	@Override
	public void doFirmwareUpdate(File imageFile) {
		ArrayList<byte[]> frames = FileParser.openCryptoFile(imageFile);
		if (frames == null || frames.isEmpty()) {
			worker.execute(() -> {
				// connected is read on the worker: a port opened only for the update is closed,
				// while an existing connection keeps its port.
				if (!connected)
					closePort();
			});
			fireViewLater(o -> o.fireFirmwareFileError());
			return;
		}
		// The first empty frame separates the two images: frames A, B, empty, C give primary A, B
		// and display C. With no empty frame, every frame is primary and display is empty.
		int separator = 0;
		while (separator < frames.size() && frames.get(separator).length > 0)
			separator++;
		List<byte[]> primary = frames.subList(0, separator);
		List<byte[]> display = frames.subList(Math.min(separator + 1, frames.size()), frames.size());

		operation(COM_MODE.WRITE_DEVICE_FIRMWARE, false, () -> {
			writeFirmware(COM_MODE.WRITE_DEVICE_FIRMWARE, primary, o -> o.fireDeviceFirmwareFramesLoaded(primary.size()));
			if (!display.isEmpty())
				writeFirmware(COM_MODE.WRITE_DISPLAY_FIRMWARE, display, o -> o.fireDisplayFirmwareFramesLoaded(display.size()));
			// Set before the last exchange, so a failure here is reported as INIT_MEMORY.
			comMode = COM_MODE.INIT_MEMORY;
			fireViewLater(o -> o.fireMemoryFirmwareFramesLoaded(1));
			exchange(COM_MODE.INIT_MEMORY, null, 0);
			fireViewLater(o -> o.fireCOMProgress(1));
		});
	}

	private void writeFirmware(COM_MODE command, List<byte[]> frames, Consumer<DeviceCOMViewObserver> loaded) throws IOException {
		comMode = command;
		fireViewLater(loaded);
		for (int i = 0; i < frames.size(); i++) {
			byte[] frame = frames.get(i);
			// Each frame is prefixed with its length as a little-endian word: a 300-byte frame is
			// sent as 0x2C, 0x01, then the frame.
			byte[] payload = new byte[frame.length + 2];
			putWord(payload, 0, frame.length);
			System.arraycopy(frame, 0, payload, 2, frame.length);
			exchange(command, payload, 0);
			int k = i + 1;
			fireViewLater(o -> o.fireCOMProgress(k));
		}
	}

	/**
	 * Starts the stream: each frame becomes the log data and goes to the model, until endLog.
	 */
	@Override
	public void startLog() {
		// Set here rather than inside the job. If the job set it, an endLog arriving before the
		// job starts would have its clearing overwritten, and the loop would never end.
		streaming = true;
		operation(COM_MODE.START_LOG, false, () -> {
			exchange(COM_MODE.START_LOG, null, 0);
			// The loop holds the worker until streaming is cleared; every other request, endLog's
			// own job included, waits behind it.
			while (streaming) {
				// Each frame is the START_LOG echo byte followed by one sample of LOG_BYTE_COUNT
				// bytes.
				byte[] frame = read(1 + Defs.LOG_BYTE_COUNT);
				if (frame[0] != (byte) COM_MODE.START_LOG.ordinal())
					throw new IOException("wrong echo");
				byte[] sample = new byte[Defs.LOG_BYTE_COUNT];
				System.arraycopy(frame, 1, sample, 0, sample.length);
				post(() -> {
					// Checked again on the event thread, so frames posted after endLog are not
					// delivered.
					if (streaming) {
						logData = sample;
						fireModel(o -> o.fireLogDataAvailable());
					}
				});
			}
		});
	}

	/**
	 * Ends the stream; frames sent before the device's END reply are dropped.
	 */
	@Override
	public void endLog() {
		// Clearing the flag lets the stream loop finish its current frame and exit, and this job
		// runs after that.
		streaming = false;
		operation(COM_MODE.END_LOG, false, () -> {
			// Only the command byte is written, not a full exchange, because sample frames may
			// still arrive ahead of the END reply.
			write(new byte[] { (byte) COM_MODE.END_LOG.ordinal() });
			byte[] head = read(1);
			// Each head that is the START_LOG echo begins a sample still in flight, and that
			// sample is read and thrown away.
			while (head[0] == (byte) COM_MODE.START_LOG.ordinal()) {
				read(Defs.LOG_BYTE_COUNT);
				head = read(1);
			}
			// Anything other than the END_LOG echo followed by ACK counts as a failure.
			if (head[0] != (byte) COM_MODE.END_LOG.ordinal() || (read(1)[0] & 0xFF) != Defs.COM_ACK)
				throw new IOException("no END reply");
		});
	}

	@Override
	public void readSingleDataSample() {
		operation(COM_MODE.READ_DATA_SAMPLE, false, () -> {
			started("Reading Data Sample...", 1);
			// An 8-byte reply fits in one packet, so step marks the single progress step by hand.
			byte[] sample = exchange(COM_MODE.READ_DATA_SAMPLE, null, 8);
			step();
			post(() -> {
				singleSample = sample;
				fireModel(o -> o.fireSingleDataSampleAvailable());
			});
		});
	}

	@Override
	public void zeroMemory() {
		operation(COM_MODE.INIT_MEMORY, false, () -> {
			started("Initializing Memory...", 1);
			exchange(COM_MODE.INIT_MEMORY, null, 0);
			step();
		});
	}

	@Override
	public void readDeviceMap() {
		operation(COM_MODE.READ_DEVICE_MAP, false, () -> {
			started("Reading Control Map...", packets(Defs.CM_SIZE));
			byte[] map = exchange(COM_MODE.READ_DEVICE_MAP, null, Defs.CM_SIZE);
			post(() -> {
				deviceMap = map;
				fireModel(o -> o.fireDeviceMapAvailable());
			});
		});
	}

	/**
	 * Sends the map; a NACK (a map of a higher strategy than the device runs) fires
	 * fireIncompatibleDeviceMap.
	 */
	@Override
	public void writeDeviceMap(byte[] s) {
		// The caller's array is cloned, so edits made after this call change neither what is sent
		// nor deviceMap.
		byte[] map = s.clone();
		operation(COM_MODE.WRITE_DEVICE_MAP, false, () -> {
			started("Writing Control Map...", packets(map.length));
			try {
				exchange(COM_MODE.WRITE_DEVICE_MAP, map, 0);
			}
			catch (NackException e) {
				fireViewLater(o -> o.fireIncompatibleDeviceMap());
				return;
			}
			// Only the stored copy changes; no model observer is fired after a successful write.
			post(() -> deviceMap = map);
		});
	}

	@Override
	public void readInputConfig() {
		operation(COM_MODE.READ_INPUT_CONFIG, false, () -> {
			started("Reading Vehicle Configuration...", packets(Defs.INPUT_CONFIG_SIZE));
			byte[] input = exchange(COM_MODE.READ_INPUT_CONFIG, null, Defs.INPUT_CONFIG_SIZE);
			post(() -> {
				inputConfig = input;
				fireModel(o -> o.fireInputConfigAvailable());
			});
		});
	}

	@Override
	public void writeInputConfig(byte[] s) {
		byte[] input = s.clone();
		operation(COM_MODE.WRITE_INPUT_CONFIG, false, () -> {
			started("Writing Vehicle Configuration...", packets(input.length));
			exchange(COM_MODE.WRITE_INPUT_CONFIG, input, 0);
			post(() -> inputConfig = input);
		});
	}

	@Override
	public void readOutputConfig() {
		operation(COM_MODE.READ_OUTPUT_CONFIG, false, () -> {
			started("Reading Output Configuration...", packets(Defs.OUTPUT_CONFIG_SIZE));
			byte[] output = exchange(COM_MODE.READ_OUTPUT_CONFIG, null, Defs.OUTPUT_CONFIG_SIZE);
			post(() -> {
				outputConfig = output;
				fireModel(o -> o.fireOutputConfigAvailable());
			});
		});
	}

	@Override
	public void writeOutputConfig(byte[] s) {
		byte[] output = s.clone();
		operation(COM_MODE.WRITE_OUTPUT_CONFIG, false, () -> {
			started("Writing Output Configuration...", packets(output.length));
			exchange(COM_MODE.WRITE_OUTPUT_CONFIG, output, 0);
			post(() -> outputConfig = output);
		});
	}

	@Override
	public void readValveLatencySettings() {
		// Three words fill indexes 0 to 2; the analog read fills eight words starting at MAP_ZERO,
		// which are indexes 3 to 10.
		readValues(COM_MODE.READ_VALVE_SETTINGS, VALVE_ON_LATENCY, 3, o -> o.fireValveLatenciesAvailable());
	}

	@Override
	public void readAnalogScaling() {
		readValues(COM_MODE.READ_ANALOG_SCALING, MAP_ZERO, 8, o -> o.fireAnalogScalingAvailable());
	}

	private void readValues(COM_MODE command, int first, int count, Consumer<DeviceCOMModelObserver> available) {
		operation(command, false, () -> {
			started("Reading Cortex EBC Settings...", 1);
			// Each value is a two-byte word, so the reply holds 2 * count bytes, which is 16 for
			// analog scaling.
			byte[] reply = exchange(command, null, 2 * count);
			step();
			post(() -> {
				for (int i = 0; i < count; i++)
					values[first + i] = getWord(reply, 2 * i);
				fireModel(available);
			});
		});
	}

	/**
	 * Sends one change command of a valve or sensor value and keeps the value it returns.
	 */
	private void change(COM_MODE command, int index, Consumer<DeviceCOMModelObserver> available) {
		operation(command, false, () -> {
			started("Writing Cortex EBC Settings...", 1);
			// The device answers with the one word it now holds, and that word replaces the cached
			// value.
			byte[] reply = exchange(command, null, 2);
			step();
			post(() -> {
				values[index] = getWord(reply, 0);
				fireModel(available);
			});
		});
	}

	/**
	 * Each adjustment pairs a device command with the value index it updates and the observer
	 * callback that announces it.
	 */
	@Override public void valveOnLatencyIncrement() { change(COM_MODE.INCREMENT_VALVE_ON_LATENCY, VALVE_ON_LATENCY, o -> o.fireValveOnLatencyAvailable()); }
	@Override public void valveOnLatencyDecrement() { change(COM_MODE.DECREMENT_VALVE_ON_LATENCY, VALVE_ON_LATENCY, o -> o.fireValveOnLatencyAvailable()); }
	@Override public void valveOnLatencySetDefault() { change(COM_MODE.SET_VALVE_DEFAULT_ON_LATENCY, VALVE_ON_LATENCY, o -> o.fireValveOnLatencyAvailable()); }
	@Override public void valveOffLatencyIncrement() { change(COM_MODE.INCREMENT_VALVE_OFF_LATENCY, VALVE_OFF_LATENCY, o -> o.fireValveOffLatencyAvailable()); }
	@Override public void valveOffLatencyDecrement() { change(COM_MODE.DECREMENT_VALVE_OFF_LATENCY, VALVE_OFF_LATENCY, o -> o.fireValveOffLatencyAvailable()); }
	@Override public void valveOffLatencySetDefault() { change(COM_MODE.SET_VALVE_DEFAULT_OFF_LATENCY, VALVE_OFF_LATENCY, o -> o.fireValveOffLatencyAvailable()); }
	@Override public void valveFrequencyIncrement() { change(COM_MODE.INCREMENT_VALVE_FREQUENCY, VALVE_FREQUENCY, o -> o.fireValveFrequencyAvailable()); }
	@Override public void valveFrequencyDecrement() { change(COM_MODE.DECREMENT_VALVE_FREQUENCY, VALVE_FREQUENCY, o -> o.fireValveFrequencyAvailable()); }
	@Override public void valveFrequencySetDefault() { change(COM_MODE.SET_VALVE_DEFAULT_FREQUENCY, VALVE_FREQUENCY, o -> o.fireValveFrequencyAvailable()); }
	@Override public void mapZeroIncrement() { change(COM_MODE.INCREMENT_MAP_ZERO, MAP_ZERO, o -> o.fireMAPZeroAvailable()); }
	@Override public void mapZeroDecrement() { change(COM_MODE.DECREMENT_MAP_ZERO, MAP_ZERO, o -> o.fireMAPZeroAvailable()); }
	@Override public void mapZeroSetDefault() { change(COM_MODE.SET_MAP_ZERO_DEFAULT, MAP_ZERO, o -> o.fireMAPZeroAvailable()); }
	@Override public void mapSlopeIncrement() { change(COM_MODE.INCREMENT_MAP_SLOPE, MAP_SLOPE, o -> o.fireMAPSlopeAvailable()); }
	@Override public void mapSlopeDecrement() { change(COM_MODE.DECREMENT_MAP_SLOPE, MAP_SLOPE, o -> o.fireMAPSlopeAvailable()); }
	@Override public void mapSlopeSetDefault() { change(COM_MODE.SET_MAP_SLOPE_DEFAULT, MAP_SLOPE, o -> o.fireMAPSlopeAvailable()); }
	@Override public void tpsZeroIncrement() { change(COM_MODE.INCREMENT_TPS_ZERO, TPS_ZERO, o -> o.fireTPSZeroAvailable()); }
	@Override public void tpsZeroDecrement() { change(COM_MODE.DECREMENT_TPS_ZERO, TPS_ZERO, o -> o.fireTPSZeroAvailable()); }
	@Override public void tpsZeroSetDefault() { change(COM_MODE.SET_TPS_ZERO_DEFAULT, TPS_ZERO, o -> o.fireTPSZeroAvailable()); }
	@Override public void tpsSlopeIncrement() { change(COM_MODE.INCREMENT_TPS_SLOPE, TPS_SLOPE, o -> o.fireTPSSlopeAvailable()); }
	@Override public void tpsSlopeDecrement() { change(COM_MODE.DECREMENT_TPS_SLOPE, TPS_SLOPE, o -> o.fireTPSSlopeAvailable()); }
	@Override public void tpsSlopeSetDefault() { change(COM_MODE.SET_TPS_SLOPE_DEFAULT, TPS_SLOPE, o -> o.fireTPSSlopeAvailable()); }
	@Override public void vacZeroIncrement() { change(COM_MODE.INCREMENT_VAC_ZERO, VAC_ZERO, o -> o.fireVacZeroAvailable()); }
	@Override public void vacZeroDecrement() { change(COM_MODE.DECREMENT_VAC_ZERO, VAC_ZERO, o -> o.fireVacZeroAvailable()); }
	@Override public void vacZeroSetDefault() { change(COM_MODE.SET_VAC_ZERO_DEFAULT, VAC_ZERO, o -> o.fireVacZeroAvailable()); }
	@Override public void vacSlopeIncrement() { change(COM_MODE.INCREMENT_VAC_SLOPE, VAC_SLOPE, o -> o.fireVacSlopeAvailable()); }
	@Override public void vacSlopeDecrement() { change(COM_MODE.DECREMENT_VAC_SLOPE, VAC_SLOPE, o -> o.fireVacSlopeAvailable()); }
	@Override public void vacSlopeSetDefault() { change(COM_MODE.SET_VAC_SLOPE_DEFAULT, VAC_SLOPE, o -> o.fireVacSlopeAvailable()); }
	@Override public void wbo2ZeroIncrement() { change(COM_MODE.INCREMENT_WBO2_ZERO, WBO2_ZERO, o -> o.fireWBO2ZeroAvailable()); }
	@Override public void wbo2ZeroDecrement() { change(COM_MODE.DECREMENT_WBO2_ZERO, WBO2_ZERO, o -> o.fireWBO2ZeroAvailable()); }
	@Override public void wbo2ZeroSetDefault() { change(COM_MODE.SET_WBO2_ZERO_DEFAULT, WBO2_ZERO, o -> o.fireWBO2ZeroAvailable()); }
	@Override public void wbo2SlopeIncrement() { change(COM_MODE.INCREMENT_WBO2_SLOPE, WBO2_SLOPE, o -> o.fireWBO2SlopeAvailable()); }
	@Override public void wbo2SlopeDecrement() { change(COM_MODE.DECREMENT_WBO2_SLOPE, WBO2_SLOPE, o -> o.fireWBO2SlopeAvailable()); }
	@Override public void wbo2SlopeSetDefault() { change(COM_MODE.SET_WBO2_SLOPE_DEFAULT, WBO2_SLOPE, o -> o.fireWBO2SlopeAvailable()); }

	/**
	 * The getters return the stored arrays themselves, not copies, and return null until the
	 * matching data has been set.
	 */
	@Override public Vector<String> getCOMPortList() { return portList; }
	@Override public boolean getConnectionStatus() { return connected; }
	@Override public COM_MODE getCOMMode() { return comMode; }
	@Override public byte[] getLogData() { return logData; }
	@Override public byte[] getSingleSample() { return singleSample; }
	@Override public byte[] getDeviceMap() { return deviceMap; }
	@Override public byte[] getDeviceMapOld() { return deviceMapOld; }
	@Override public byte[] getInputConfig() { return inputConfig; }
	@Override public byte[] getOutputConfig() { return outputConfig; }
	@Override public byte[] getOutputConfigOld() { return outputConfigOld; }
	@Override public byte[] getDeviceInfo() { return deviceInfo; }
	@Override public int getValveOnLatency() { return values[VALVE_ON_LATENCY]; }
	@Override public int getValveOffLatency() { return values[VALVE_OFF_LATENCY]; }
	@Override public int getValveFrequency() { return values[VALVE_FREQUENCY]; }
	@Override public int getMAPZero() { return values[MAP_ZERO]; }
	@Override public int getMAPSlope() { return values[MAP_SLOPE]; }
	@Override public int getTPSZero() { return values[TPS_ZERO]; }
	@Override public int getTPSSlope() { return values[TPS_SLOPE]; }
	@Override public int getVacZero() { return values[VAC_ZERO]; }
	@Override public int getVacSlope() { return values[VAC_SLOPE]; }
	@Override public int getWBO2Zero() { return values[WBO2_ZERO]; }
	@Override public int getWBO2Slope() { return values[WBO2_SLOPE]; }
	/**
	 * These setters replace the stored data directly, outside the worker, and fire nothing.
	 */
	@Override public void setDeviceMap(byte[] data) { deviceMap = data; }
	@Override public void setInputConfig(byte[] data) { inputConfig = data; }
	@Override public void setOutputConfig(byte[] data) { outputConfig = data; }
	@Override public void registerDeviceCOMModelObserver(DeviceCOMModelObserver observer) { modelObservers.add(observer); }
	@Override public void removeDeviceCOMModelObserver(DeviceCOMModelObserver observer) { modelObservers.remove(observer); }
	@Override public void registerDeviceCOMViewObserver(DeviceCOMViewObserver observer) { viewObservers.add(observer); }
	@Override public void removeDeviceCOMViewObserver(DeviceCOMViewObserver observer) { viewObservers.remove(observer); }

	/**
	 * Queues an operation on the worker thread. A timeout, NACK or wrong echo fires
	 * fireCOMError with the mode under way (and closes the port if asked).
	 */
	private void operation(COM_MODE mode, boolean closeOnError, Job job) {
		// Every operation starts with reportPackets off, so packet steps are counted only after
		// started.
		worker.execute(() -> {
			comMode = mode;
			reportPackets = false;
			try {
				job.run();
			}
			catch (IOException e) {
				if (closeOnError)
					closePort();
				// The mode is taken when the failure happens, not the one passed in, because jobs
				// switch comMode part-way through.
				COM_MODE failed = comMode;
				fireViewLater(o -> o.fireCOMError(failed));
			}
			finally {
				// IDLE is restored whether the job finished, failed or returned early.
				comMode = COM_MODE.IDLE;
			}
		});
	}

	/** Starts the progress of an operation with the given number of steps. */
	private void started(String name, int steps) {
		progress = 0;
		reportPackets = true;
		fireViewLater(o -> o.fireOperationStarted(name, steps));
	}

	private void step() {
		int k = ++progress;
		fireViewLater(o -> o.fireCOMProgress(k));
	}

	/** Packets of a transfer that reports progress; none for a transfer of one packet or less. */
	private static int packets(int size) {
		// Example: 300 bytes gives (300 + 127) / 128 = 3 steps, while exactly 128 gives 0. This
		// matches write and read, which step only above one packet.
		return size > PACKET_SIZE ? (size + PACKET_SIZE - 1) / PACKET_SIZE : 0;
	}

	/**
	 * Sends a request and returns the reply payload after the echo and ACK.
	 */
	private byte[] exchange(COM_MODE command, byte[] payload, int replySize) throws IOException {
		// The command byte goes out alone and the payload follows in packets; the reply head is
		// the echoed command and a status byte.
		write(new byte[] { (byte) command.ordinal() });
		if (payload != null)
			write(payload);
		byte[] answer = read(2);
		if (answer[0] != (byte) command.ordinal())
			throw new IOException("wrong echo");
		// NACK has its own exception type so that a job can catch it apart from a timeout or a
		// wrong echo.
		if ((answer[1] & 0xFF) == Defs.COM_NACK)
			throw new NackException();
		if ((answer[1] & 0xFF) != Defs.COM_ACK)
			throw new IOException("no ACK");
		return read(replySize);
	}

	private void write(byte[] data) throws IOException {
		if (port == null)
			throw new IOException("port not open");
		for (int offset = 0; offset < data.length; offset += PACKET_SIZE) {
			int length = Math.min(PACKET_SIZE, data.length - offset);
			// writeBytes takes the length and the offset into data; a short count is treated as a
			// failure.
			if (port.writeBytes(data, length, offset) != length)
				throw new IOException("write failed");
			if (reportPackets && data.length > PACKET_SIZE)
				step();
		}
	}

	/** Reads size bytes; each packet waits at most COM_TIMEOUT. */
	private byte[] read(int size) throws IOException {
		byte[] data = new byte[size];
		if (port == null)
			throw new IOException("port not open");
		int offset = 0;
		while (offset < size) {
			int end = Math.min(offset + PACKET_SIZE, size);
			while (offset < end) {
				// A read may return fewer bytes than asked, so the inner loop keeps reading until
				// the packet is full, and a result of zero or less is taken as a timeout.
				int n = port.readBytes(data, end - offset, offset);
				if (n <= 0)
					throw new IOException("timeout");
				offset += n;
			}
			if (reportPackets && size > PACKET_SIZE)
				step();
		}
		return data;
	}

	/**
	 * Opens the selected port; fires firePortUnavailable for a port name no longer listed or a
	 * path that no longer exists.
	 */
	private boolean openPort() throws IOException {
		// An open port is kept, so firmwareConnect reuses an existing connection.
		if (port != null && port.isOpen())
			return true;
		String name = portName;
		SerialPort found = null;
		// getCommPort throws for a path that no longer exists, which leaves found null.
		if (name != null && name.startsWith("/")) {
			try {
				found = SerialPort.getCommPort(name);
			}
			catch (SerialPortInvalidPortException e) {
				// the path is gone
			}
		}
		else
			for (SerialPort p : SerialPort.getCommPorts())
				if (p.getSystemPortName().equals(name))
					found = p;
		if (found == null) {
			fireViewLater(o -> o.firePortUnavailable());
			return false;
		}
		// 115200 baud, 8 data bits, one stop bit, no parity and no flow control; reads block for
		// up to COM_TIMEOUT.
		found.setComPortParameters(115200, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
		found.setFlowControl(SerialPort.FLOW_CONTROL_DISABLED);
		found.setComPortTimeouts(SerialPort.TIMEOUT_READ_BLOCKING, Defs.COM_TIMEOUT, 0);
		if (!found.openPort())
			throw new IOException("cannot open " + name);
		// port is set only after a successful open, so a failed open leaves it null and later
		// reads and writes fail with "port not open".
		port = found;
		return true;
	}

	private void closePort() {
		if (port != null)
			port.closePort();
		port = null;
	}

	private static Vector<String> listPorts() {
		Vector<String> list = new Vector<String>();
		for (SerialPort p : SerialPort.getCommPorts())
			list.add(p.getSystemPortName());
		return list;
	}

	private static int getWord(byte[] data, int offset) {
		// Little-endian: the bytes 0x34, 0x12 give 0x1234 (4660), and each byte is masked so that
		// a high bit does not sign-extend.
		return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
	}

	private static void putWord(byte[] data, int offset, int value) {
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >> 8);
	}

	private static void post(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	private void fireView(Consumer<DeviceCOMViewObserver> call) {
		for (DeviceCOMViewObserver o : viewObservers)
			call.accept(o);
	}

	private void fireModel(Consumer<DeviceCOMModelObserver> call) {
		for (DeviceCOMModelObserver o : modelObservers)
			call.accept(o);
	}

	private void fireViewLater(Consumer<DeviceCOMViewObserver> call) {
		// Used from the worker: the observers are called later on the event thread, in the order
		// the calls were posted.
		post(() -> fireView(call));
	}
}
