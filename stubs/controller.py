#!/usr/bin/env python3
"""Stand-in for the amplifier's controller board, which this machine lacks: not the board's
firmware, only enough of it for the program to run against. It opens a pseudo-terminal, links it
at the path that --link names (point the program's elsaria.port setting there) and speaks the
controller's protocol on it.

The protocol. Every message is a colon and three letters, some followed by little-endian binary
values (f: 4-byte float, h: 2-byte short, i: 4-byte int, b: byte).

The program sends:
  :PON :POF     amplifier power on / off      :FON :FOF  fan max. cooling on / off (automatic)
  :SE1 :SE2     power sensor 1 / 2            :AN1-:AN4  antenna 1 to 4
  :TON :TOF     tuner on / off                :TUN b l, b c, b k  tuner relays
  :ATO :ATF     autotune start / stop         :FRE       send the readings now
  :GET          send :SET and :VER            :SET       the settings, 29 bytes as in :SET below
  :RES          settings and calibration back to their defaults
  :CAL b code, f value   the value measured for a reading: 1 current, 2 50 V, 3 12 V, 4 5 V,
                5 VBIAS, 6 forward and 7 reflected power of sensor 2, 8 and 9 of sensor 1, 10 VICOM
  :FLB :FLE     flashing begins / ends (no readings in between)

The controller sends:
  :DAT  f forward peak W, f reflected peak W, f 50 V, f 12 V, f 5 V, f VBIAS, f VICOM,
        f drain current A, f temperature C, h band m, i frequency Hz, b error bits (1 high
        current, 2 high bias, 4 high temperature, 8 no band data, 16 high VSWR), b pson, b fanon
  :SET  h CAT mode, h CAT port, i baud rate, f SWR max, f VBIAS max, f current max,
        h temperature max, h fan on, h fan off, h PEP delay ms, b CI-V address
  :VER  b major, b minor, b release of the firmware
  :TUN  b l, b c, b k found by an autotune

The readings start from the command line (see --help); a line "name value" typed on standard
input changes one while it runs, for example "freq 7100000" or "band 40".
"""
import argparse
import os
import select
import struct
import sys
import time
import tty

VERSION = (2, 2, 9)
DEFAULTS = [1, 1, 9600, 3.0, 4.0, 30.0, 60, 45, 35, 100, 0x94]
SET_FORMAT = "<hhifffhhhhB"
PAYLOAD = {b":TUN": 3, b":SET": 29, b":CAL": 5}


class Controller:
    def __init__(self, readings):
        self.readings = readings
        self.pson = self.fanon = self.tuner = self.flashing = False
        self.sensor, self.antenna, self.relays = 1, 1, (0, 0, 0)
        self.settings = list(DEFAULTS)
        self.factors = {}
        self.autotune_at = None

    def raw(self):
        """The uncalibrated readings, by calibration code."""
        r = self.readings
        forward = r["power"] if self.pson else 0.0
        reflected = r["reflected"] if self.pson else 0.0
        current = forward / (0.6 * r["vdc50"]) + 0.5 if self.pson and r["vdc50"] else 0.0
        sensor_codes = (6, 7) if self.sensor == 2 else (8, 9)
        return {1: current, 2: r["vdc50"], 3: r["vdc12"], 4: r["vdc5"], 5: r["vbias"], 10: r["vicom"],
                sensor_codes[0]: forward, sensor_codes[1]: reflected}

    def measured(self):
        m = {code: value * self.factors.get(code, 1.0) for code, value in self.raw().items()}
        m["forward"], m["reflected"] = (m[6], m[7]) if self.sensor == 2 else (m[8], m[9])
        return m

    def dat(self):
        m, r, s = self.measured(), self.readings, self.settings
        errors = 0
        if m[1] > s[5]:
            errors |= 1
        if m[5] > s[4]:
            errors |= 2
        if r["temp"] > s[6]:
            errors |= 4
        if int(r["band"]) == 0:
            errors |= 8
        if m["forward"] > 0:
            rho = min((m["reflected"] / m["forward"]) ** 0.5, 0.98)
            if (1 + rho) / (1 - rho) > s[3]:
                errors |= 16
        return b":DAT" + struct.pack("<9fhiBBB", m["forward"], m["reflected"], m[2], m[3], m[4], m[5], m[10],
                                     m[1], r["temp"], int(r["band"]), int(r["freq"]), errors, self.pson, self.fanon)

    def command(self, name, payload):
        """Carries out one command; returns what the controller answers."""
        simple = {b":PON": ("pson", True), b":POF": ("pson", False), b":FON": ("fanon", True),
                  b":FOF": ("fanon", False), b":TON": ("tuner", True), b":TOF": ("tuner", False),
                  b":FLB": ("flashing", True), b":FLE": ("flashing", False)}
        if name in simple:
            setattr(self, *simple[name])
        elif name in (b":SE1", b":SE2"):
            self.sensor = name[3] - ord("0")
        elif name in (b":AN1", b":AN2", b":AN3", b":AN4"):
            self.antenna = name[3] - ord("0")
        elif name == b":TUN":
            self.relays = tuple(payload)
        elif name == b":ATO":
            self.autotune_at = time.time() + 1.5
        elif name == b":ATF":
            self.autotune_at = None
        elif name == b":FRE":
            return self.dat()
        elif name == b":GET":
            return b":SET" + struct.pack(SET_FORMAT, *self.settings) + b":VER" + bytes(VERSION)
        elif name == b":SET":
            self.settings = list(struct.unpack(SET_FORMAT, payload))
        elif name == b":RES":
            self.settings, self.factors = list(DEFAULTS), {}
        elif name == b":CAL":
            code, value = struct.unpack("<Bf", payload)
            raw = self.raw().get(code, 0.0)
            if raw:
                self.factors[code] = value / raw
        return b""

    def autotune(self):
        """The relays that an autotune settles on, worked out from the frequency."""
        self.autotune_at = None
        freq = int(self.readings["freq"]) or 1
        self.relays = (min(255, 400_000_000 // freq), min(255, 2_000_000_000 // freq // 10), int(freq < 10_000_000))
        return b":TUN" + bytes(self.relays)


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the amplifier's controller board.")
    parser.add_argument("--link", default="/tmp/controller", help="path of the link to the pseudo-terminal")
    readings = {"power": 500, "reflected": 10, "band": 20, "freq": 14200000, "temp": 35,
                "vdc50": 50, "vdc12": 12, "vdc5": 5, "vbias": 3.5, "vicom": 2.5}
    for name, value in readings.items():
        parser.add_argument("--" + name, type=float, default=value)
    args = parser.parse_args()
    controller = Controller({name: getattr(args, name) for name in readings})

    master, slave = os.openpty()
    tty.setraw(slave)
    os.set_blocking(master, False)
    if os.path.lexists(args.link):
        os.remove(args.link)
    os.symlink(os.ttyname(slave), args.link)
    print(f"controller stand-in on {args.link} -> {os.ttyname(slave)}", flush=True)

    def send(data):
        try:
            os.write(master, data)
        except BlockingIOError:
            pass  # nobody reads the port: the record is lost, as on a serial line

    received, typed, inputs, next_dat = b"", b"", [master, sys.stdin.fileno()], 0.0
    while True:
        ready, _, _ = select.select(inputs, [], [], 0.05)
        if sys.stdin.fileno() in ready:
            chunk = os.read(sys.stdin.fileno(), 1024)
            if not chunk:
                inputs.remove(sys.stdin.fileno())
            *lines, typed = (typed + chunk).split(b"\n")
            for line in lines:
                words = line.decode(errors="replace").split()
                if len(words) == 2 and words[0] in controller.readings:
                    controller.readings[words[0]] = float(words[1])
        if master in ready:
            try:
                received += os.read(master, 1024)
            except (BlockingIOError, OSError):
                pass
        while (start := received.find(b":")) >= 0 and len(received) - start >= 4:
            name = received[start:start + 4]
            end = start + 4 + PAYLOAD.get(name, 0)
            if len(received) < end:
                break
            print("received", name.decode(errors="replace"), received[start + 4:end].hex(), flush=True)
            send(controller.command(name, received[start + 4:end]))
            received = received[end:]
        if b":" not in received:
            received = b""
        if controller.autotune_at and time.time() >= controller.autotune_at:
            send(controller.autotune())
        if time.time() >= next_dat and not controller.flashing:
            send(controller.dat())
            next_dat = time.time() + 0.2


if __name__ == "__main__":
    main()
