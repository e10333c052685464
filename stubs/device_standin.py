#!/usr/bin/env python3
"""Stand-in for the boost controller hardware (not the device itself).

It lets the program's device link be tried and tested on a machine without a controller: it
makes a pseudo-terminal, links it (default /dev/ttyEBC0), prints the link path and answers the
serial protocol until stopped. Every answer is computed from its own state: the map, input and
output configuration written to it, its valve and sensor values, its firmware version, and a
simulated run (engine speed climbing through the gears, desired boost and start duty cycle
looked up in the map it holds, actual boost following desired boost).

    python3 stubs/device_standin.py [--link PATH] [--firmware 4.0.3] [--strategy 4]
"""
import argparse
import os
import pty
import select
import signal
import sys
import time
import tty
import zlib

ACK, NACK = 0x83, 0x84
# ordinals of the COM_MODE commands
POLL_DEVICE, WRITE_DEVICE_FIRMWARE, WRITE_DISPLAY_FIRMWARE = 1, 3, 4
READ_SERIAL_NUMBER, READ_FIRMWARE_VERSION, READ_USER_ROW_DEFAULTS = 5, 7, 8
READ_DEVICE_MAP, WRITE_DEVICE_MAP, READ_INPUT_CONFIG, WRITE_INPUT_CONFIG = 10, 11, 12, 13
READ_OUTPUT_CONFIG, WRITE_OUTPUT_CONFIG, START_LOG, END_LOG = 14, 15, 16, 17
READ_DATA_SAMPLE, READ_VALVE_SETTINGS, READ_ANALOG_SCALING, INIT_MEMORY = 18, 19, 29, 42

CM_SIZE, INPUT_SIZE, OUTPUT_SIZE, OUTPUT_SIZE_OLD = 16512, 192, 896, 192
PROFILE_SIZE, GEAR_SIZE, DC_OFFSET, GAIN_OFFSET, TYPE_OFFSET = 2752, 326, 128, 256, 16510
WRITE_SIZES = {WRITE_DEVICE_MAP: CM_SIZE, WRITE_INPUT_CONFIG: INPUT_SIZE, WRITE_OUTPUT_CONFIG: OUTPUT_SIZE}

# valve and sensor values: (first of its increment, decrement, set-default commands, default)
VALUES = [(20, 100), (23, 80), (26, 30),            # valve on latency, off latency, frequency
          (30, 205), (33, 72), (36, 102), (39, 122),  # MAP zero, slope; TPS zero, slope
          (43, 512), (46, 50), (49, 0), (52, 200)]    # VAC zero, slope; WBO2 zero, slope
MAP_ZERO, MAP_SLOPE, TPS_ZERO, TPS_SLOPE, WBO2_ZERO, WBO2_SLOPE = 3, 4, 5, 6, 9, 10
GEAR_RATIOS, FINAL_DRIVE, MILES_PER_REV = [3.3, 2.1, 1.4, 1.0, 0.8], 3.9, 0.00124
STEP = 0.1  # seconds between log frames and simulation steps
FLASH_WRITE = 0.5  # seconds a firmware frame or the memory initialization takes, as flash writes do


def word(data, offset):
    return data[offset] | (data[offset + 1] << 8)


def put_word(data, offset, value):
    value = max(0, min(0xFFFF, int(value)))
    data[offset], data[offset + 1] = value & 0xFF, value >> 8


def words(*values):
    out = bytearray(2 * len(values))
    for i, v in enumerate(values):
        put_word(out, 2 * i, v)
    return bytes(out)


class Device:
    """The controller's state and its answers."""

    def __init__(self, firmware, strategy, serial):
        self.firmware = bytes(firmware)
        self.strategy = strategy
        self.serial = serial
        self.values = [default for _, default in VALUES]
        self.updating = False
        self.streaming = False
        self.map = self.default_map()
        self.input = bytearray(INPUT_SIZE)
        put_word(self.input, 0, 2)      # RPM pulses
        self.input[2] = 1               # per rotation
        put_word(self.input, 3, 4000)   # VSS pulses per mile
        self.input[5] = 1
        self.output = bytearray(OUTPUT_SIZE)
        # the simulated run
        self.gear, self.rpm, self.throttle = 0, 1500.0, 100.0
        self.boost, self.integral, self.last_error, self.profile = 0.0, 0.0, 0.0, 0
        self.sim_time = time.monotonic()

    def default_map(self):
        """A map of the device's strategy: boost and start duty cycle rise with the cell."""
        m = bytearray(CM_SIZE)
        for p in range(6):
            for g in range(8):
                base = p * PROFILE_SIZE + g * GEAR_SIZE
                for cell in range(64):
                    put_word(m, base + 2 * cell, 800 + 50 * g + 25 * cell)
                    put_word(m, base + DC_OFFSET + 2 * cell, 2000 + 50 * cell)
                for i, gain in enumerate((500, 100, 50)):
                    put_word(m, base + GAIN_OFFSET + 2 * i, gain)
        put_word(m, TYPE_OFFSET, self.strategy)
        return m

    def old_map(self):
        """The map in the layout of firmware before 4: 6 gears of 390 bytes a profile."""
        old = bytearray(6 * 2496 + 2)
        for p in range(6):
            for g in range(6):
                src = p * PROFILE_SIZE + g * GEAR_SIZE
                old[p * 2496 + g * 390:p * 2496 + g * 390 + GEAR_SIZE] = self.map[src:src + GEAR_SIZE]
            old[p * 2496 + 2340:p * 2496 + 2468] = self.map[p * PROFILE_SIZE + 2608:p * PROFILE_SIZE + 2736]
        old[-2:] = self.map[TYPE_OFFSET:TYPE_OFFSET + 2]
        return bytes(old)

    def lookup(self, table_offset):
        """The cell of the map for the current profile, gear, engine speed (or speed) and throttle."""
        base = self.profile * PROFILE_SIZE + self.gear * GEAR_SIZE + table_offset
        kind = word(self.map, TYPE_OFFSET)
        column = min(15, max(0, round((self.rpm - 1000) / 500)))
        if kind == 0:    # one value a gear
            cell = 0
        elif kind == 1:  # engine speed, 16 cells
            cell = column
        elif kind == 2:  # throttle rows x engine speed columns
            cell = 16 * min(3, max(0, round(self.throttle / 20) - 1)) + column
        elif kind == 3:  # engine speed, 64 cells
            cell = min(63, max(0, round((self.rpm - 1000) / 150)))
        else:            # vehicle speed, 64 cells
            cell = min(63, max(0, round(self.mph() / 2.5)))
        return word(self.map, base + 2 * cell)

    def mph(self):
        return self.rpm / (GEAR_RATIOS[self.gear] * FINAL_DRIVE) * 60 * MILES_PER_REV

    def step(self):
        """One step of the run: engine speed climbs, shifts at 6500 RPM, restarts after the top gear."""
        self.rpm += 200 / (self.gear + 1)
        if self.rpm >= 6500:
            if self.gear + 1 < len(GEAR_RATIOS):
                self.rpm *= GEAR_RATIOS[self.gear + 1] / GEAR_RATIOS[self.gear]
                self.gear += 1
            else:
                self.gear, self.rpm, self.integral = 0, 1500.0, 0.0
        desired = self.lookup(0)
        self.boost += (desired - self.boost) * 0.3
        self.sim_time += STEP

    def catch_up(self):
        while self.sim_time + STEP <= time.monotonic():
            self.step()

    def sensors(self):
        """Raw readings of the MAP, TPS and wideband inputs for the run's state."""
        v = self.values
        map_raw = round(VALUES[MAP_ZERO][1] + self.boost * 10 / VALUES[MAP_SLOPE][1])
        tps_raw = round(VALUES[TPS_ZERO][1] + self.throttle * 8.19)
        wbo2_raw = round((14.7 - self.boost * 0.0015 - 10) * 100)
        boost = max(0, map_raw - v[MAP_ZERO]) * v[MAP_SLOPE] / 10
        throttle = max(0, tps_raw - v[TPS_ZERO]) * v[TPS_SLOPE] / 10
        volts = tps_raw * 500 / 1023
        afr = 1000 + max(0, wbo2_raw - v[WBO2_ZERO]) * v[WBO2_SLOPE] / 200
        return map_raw, boost, tps_raw, volts, throttle, afr

    def log_frame(self):
        self.step()
        _, boost, _, volts, throttle, afr = self.sensors()
        gear_base = self.profile * PROFILE_SIZE + self.gear * GEAR_SIZE + GAIN_OFFSET
        kp, ki, kd = (word(self.map, gear_base + 2 * i) for i in range(3))
        desired, sdc = self.lookup(0), self.lookup(DC_OFFSET)
        error = desired - boost
        direct = max(0, kp * error / 10000)
        self.integral = min(10000, max(0, self.integral + ki * error / 10000 * STEP))
        rate = max(0, kd * (error - self.last_error) / 10000 / STEP)
        self.last_error = error
        edc = min(10000, sdc + direct + self.integral + rate)
        mph = self.mph()
        vss_hz = mph * word(self.input, 3) / 3600  # pulses per mile from the input config
        f = bytearray(44)
        for offset, value in ((0, boost), (2, volts), (4, throttle), (6, afr), (14, self.rpm),
                              (16, vss_hz * 10), (18, mph * 100), (20, STEP * 125000)):
            put_word(f, offset, value)
        f[22] = self.gear
        for offset, value in ((23, sdc), (25, edc), (27, desired), (29, direct), (31, self.integral), (33, rate)):
            put_word(f, offset, value)
        f[41] = self.map[TYPE_OFFSET]
        f[43] = self.profile
        return bytes([START_LOG]) + bytes(f)

    def answer(self, cmd, payload):
        """The reply payload of a request, or None for a NACK."""
        if cmd not in (WRITE_DEVICE_FIRMWARE, WRITE_DISPLAY_FIRMWARE):
            self.updating = False
        if cmd == POLL_DEVICE:
            return b""
        if cmd == READ_SERIAL_NUMBER:
            return self.serial
        if cmd == READ_FIRMWARE_VERSION:
            return self.firmware
        if cmd == READ_USER_ROW_DEFAULTS:
            return bytes([self.strategy])
        if cmd == READ_DEVICE_MAP:
            return bytes(self.map) if self.firmware[0] >= 4 else self.old_map()
        if cmd == WRITE_DEVICE_MAP:
            if word(payload, TYPE_OFFSET) > self.strategy:
                return None
            self.map = bytearray(payload)
            return b""
        if cmd == READ_INPUT_CONFIG:
            return bytes(self.input)
        if cmd == WRITE_INPUT_CONFIG:
            self.input = bytearray(payload)
            return b""
        if cmd == READ_OUTPUT_CONFIG:
            return bytes(self.output if self.firmware[0] >= 4 else self.output[:OUTPUT_SIZE_OLD])
        if cmd == WRITE_OUTPUT_CONFIG:
            self.output = bytearray(payload)
            return b""
        if cmd == START_LOG:
            self.streaming = True
            return b""
        if cmd == END_LOG:
            self.streaming = False
            return b""
        if cmd == READ_DATA_SAMPLE:
            self.catch_up()
            map_raw, boost, tps_raw, volts, _, _ = self.sensors()
            return words(map_raw, boost, tps_raw, volts)
        if cmd == READ_VALVE_SETTINGS:
            return words(*self.values[0:3])
        if cmd == READ_ANALOG_SCALING:
            return words(*self.values[3:11])
        if cmd == INIT_MEMORY:
            time.sleep(FLASH_WRITE)
            self.map, self.input, self.output = bytearray(CM_SIZE), bytearray(INPUT_SIZE), bytearray(OUTPUT_SIZE)
            return b""
        if cmd in (WRITE_DEVICE_FIRMWARE, WRITE_DISPLAY_FIRMWARE):
            time.sleep(FLASH_WRITE)
            frame = payload[2:]
            if cmd == WRITE_DEVICE_FIRMWARE and not self.updating:
                if len(frame) < 3:
                    return None
                self.firmware, self.updating = bytes(frame[:3]), True
            return b""
        for i, (first, default) in enumerate(VALUES):
            if first <= cmd < first + 3:
                self.values[i] = max(0, min(0xFFFF, [self.values[i] + 1, self.values[i] - 1, default][cmd - first]))
                return words(self.values[i])
        return None


def request_size(buf):
    """The length of the request at the start of buf, or None until it is known."""
    cmd = buf[0]
    if cmd in (WRITE_DEVICE_FIRMWARE, WRITE_DISPLAY_FIRMWARE):
        return 3 + word(buf, 1) if len(buf) >= 3 else None
    return 1 + WRITE_SIZES.get(cmd, 0)


def serve(device, master):
    pending, out = bytearray(), bytearray()
    next_frame = time.monotonic()
    while True:
        wait = max(0.0, next_frame - time.monotonic()) if device.streaming else None
        readable, writable, _ = select.select([master], [master] if out else [], [], wait)
        if readable:
            pending += os.read(master, 65536)
            while pending and (size := request_size(pending)) is not None and len(pending) >= size:
                cmd, payload = pending[0], bytes(pending[1:size])
                del pending[:size]
                was_streaming = device.streaming
                reply = device.answer(cmd, payload)
                out += bytes([cmd, NACK]) if reply is None else bytes([cmd, ACK]) + reply
                if device.streaming and not was_streaming:
                    next_frame = time.monotonic() + STEP
        if writable:
            del out[:os.write(master, out)]
        if device.streaming and time.monotonic() >= next_frame:
            out += device.log_frame()
            next_frame += STEP


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the boost controller hardware.")
    parser.add_argument("--link", default="/dev/ttyEBC0", help="path of the link to the pseudo-terminal")
    parser.add_argument("--firmware", default="4.0.3", help="firmware version, major.minor.patch")
    parser.add_argument("--strategy", type=int, default=4, choices=range(5), help="highest control strategy (0-4)")
    args = parser.parse_args()

    master, slave = pty.openpty()
    tty.setraw(slave)
    os.set_blocking(master, False)
    if os.path.islink(args.link):
        os.remove(args.link)
    os.symlink(os.ttyname(slave), args.link)
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    serial = bytes([2, 1, 0]) + zlib.crc32(args.link.encode()).to_bytes(4, "little")[:3]
    device = Device([int(x) for x in args.firmware.split(".")], args.strategy, serial)
    print(args.link, flush=True)
    try:
        serve(device, master)
    except KeyboardInterrupt:
        pass
    finally:
        os.remove(args.link)


if __name__ == "__main__":
    main()
