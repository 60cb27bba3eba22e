// Stand-in for the BLE dongle (Terminal I/O server with credits) and the Modbus slave 01 behind it, reached
// through the BleManager2 stand-in. Every answer is computed from the received frame and the register map.
// Settings, read by reset() from system properties (tests may also set the static fields):
//   mypixsys.memory      register map file: hex words from address 0, '#' starts a comment (default stubs/memory-default.txt)
//   mypixsys.oldfirmware true: dongle firmware without the MTU characteristics
//   mypixsys.tag         UID of the tag in the field, hex MSB first (default E0022A1B3C4D5E6F); "none": no tag
//   mypixsys.battery     battery level word at FFFA (default 87); mypixsys.fwversion firmware word at FFFB (default 263)
//   mypixsys.password    device password, 8 hex digits (default 01324570 for product codes 500,501,502,602,702, else 01020304)
// Test hooks: loseAnswers (the next N answers are lost), reorderNext (next answer: last packet sent first),
// corruptNext (next answer: CRC broken). firmwareChunks keeps what arrived in boot mode, beeps/lastBeep the buzzer.
package anywheresoftware.b4a.objects;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class BleDongleDevice {
	public static final String TIO = "0000fefb-0000-1000-8000-00805f9b34fb", GAP = "00001800-0000-1000-8000-00805f9b34fb",
			DATA_RX = "00000001-0000-1000-8000-008025000000", DATA_TX = "00000002-0000-1000-8000-008025000000",
			CREDITS_RX = "00000003-0000-1000-8000-008025000000", CREDITS_TX = "00000004-0000-1000-8000-008025000000",
			MTU_RX = "00000009-0000-1000-8000-008025000000", MTU_TX = "0000000a-0000-1000-8000-008025000000";
	public static final int ADV_INTERVAL = 200, REBOOT_MS = 500;
	public static String name = "Bralalix TIO 5A1C", id = "00:80:25:5A:1C:07", tag, password;
	public static int rssi = -58, battery, fwVersion, loseAnswers, beeps, lastBeep;
	public static boolean radioOn = true, advertising = true, oldFirmware, bootMode, reorderNext, corruptNext;
	public static final int[] regs = new int[4096];
	public static final ArrayList<byte[]> firmwareChunks = new ArrayList<>();
	static final LinkedHashMap<String, LinkedHashMap<String, byte[]>> gatt = new LinkedHashMap<>();
	static BleManager2 central;
	private static int credits, mtu = 20;
	private static final ArrayDeque<byte[]> held = new ArrayDeque<>();
	private static final HashSet<String> subscribed = new HashSet<>();

	static {
		reset();
	}

	public static void reset() {
		try {
			Arrays.fill(regs, 0);
			int a = 0;
			for (String line : Files.readAllLines(Paths.get(System.getProperty("mypixsys.memory", "stubs/memory-default.txt"))))
				for (String w : line.replaceAll("#.*", "").trim().split("\\s+"))
					if (!w.isEmpty()) regs[a++] = Integer.parseInt(w, 16) & 0xFFFF;
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		oldFirmware = Boolean.getBoolean("mypixsys.oldfirmware");
		tag = System.getProperty("mypixsys.tag", "E0022A1B3C4D5E6F");
		battery = Integer.getInteger("mypixsys.battery", 87);
		fwVersion = Integer.getInteger("mypixsys.fwversion", 263);
		password = System.getProperty("mypixsys.password", Arrays.asList(500, 501, 502, 602, 702).contains((int) (short) regs[0]) ? "01324570" : "01020304");
		radioOn = advertising = true;
		bootMode = reorderNext = corruptNext = false;
		loseAnswers = beeps = lastBeep = 0;
		firmwareChunks.clear();
		disconnect();
	}

	static void connect(BleManager2 m) {
		central = m;
		advertising = false;
		gatt.clear();
		LinkedHashMap<String, byte[]> gap = new LinkedHashMap<>(), tio = new LinkedHashMap<>();
		gap.put("00002a00-0000-1000-8000-00805f9b34fb", name.getBytes());
		for (String c : new String[] {DATA_RX, DATA_TX, CREDITS_RX, CREDITS_TX, MTU_RX, MTU_TX})
			if (!oldFirmware || !(c.equals(MTU_RX) || c.equals(MTU_TX))) tio.put(c, new byte[0]);
		gatt.put(GAP, gap);
		gatt.put(TIO, tio);
		mtu = 20;
	}

	static void disconnect() {
		central = null;
		advertising = true;
		credits = 0;
		held.clear();
		subscribed.clear();
	}

	static void subscribe(String chr, boolean on) {
		if (!gatt.get(TIO).containsKey(chr)) throw new RuntimeException("Characteristic not found: " + chr);
		if (!on) subscribed.remove(chr);
		else if (subscribed.add(chr) && chr.equals(CREDITS_TX)) send(CREDITS_TX, new byte[] {(byte) (oldFirmware ? 25 : 142)});
	}

	private static void send(String chr, byte[] v) {
		if (central == null || !subscribed.contains(chr)) return;
		gatt.get(TIO).put(chr, v);
		central.notifyValue(chr, v);
	}

	private static void flush() {
		while (credits > 0 && !held.isEmpty()) {
			credits--;
			send(DATA_TX, held.poll());
		}
	}

	static void write(String chr, byte[] d) {
		gatt.get(TIO).put(chr, d);
		if (chr.equals(CREDITS_RX)) {
			credits += d[0] & 0xFF;
			flush();
		} else if (chr.equals(MTU_RX)) mtu = Math.min(20, d[0] & 0xFF);
		else if (chr.equals(DATA_RX)) {
			if (bootMode) {
				firmwareChunks.add(d);
				answer(new byte[] {6});
			} else modbus(d);
		}
	}

	private static void answer(byte[] a) {
		if (loseAnswers > 0) {
			loseAnswers--;
			return;
		}
		if (corruptNext) a[a.length - 1] ^= (byte) 0xFF;
		corruptNext = false;
		ArrayList<byte[]> p = new ArrayList<>();
		for (int i = 0; i < a.length; i += mtu) p.add(Arrays.copyOfRange(a, i, Math.min(a.length, i + mtu)));
		if (reorderNext && p.size() > 1) p.add(0, p.remove(p.size() - 1));
		reorderNext = false;
		if (subscribed.contains(DATA_TX)) held.addAll(p);
		flush();
	}

	public static int crc16(byte[] b, int n) {
		int c = 0xFFFF;
		for (int i = 0; i < n; i++) {
			c ^= b[i] & 0xFF;
			for (int k = 0; k < 8; k++) c = (c & 1) != 0 ? (c >>> 1) ^ 0xA001 : c >>> 1;
		}
		return c;
	}

	private static void reply(byte... body) {
		byte[] a = Arrays.copyOf(body, body.length + 2);
		int c = crc16(body, body.length);
		a[body.length] = (byte) c;
		a[body.length + 1] = (byte) (c >> 8);
		answer(a);
	}

	private static void modbus(byte[] f) {
		int n = f.length;
		if (n < 8 || f[0] != 1 || crc16(f, n - 2) != ((f[n - 2] & 0xFF) | (f[n - 1] & 0xFF) << 8)) return; // not for us or garbled: silent
		int fn = f[1] & 0xFF, addr = (f[2] & 0xFF) << 8 | f[3] & 0xFF, qty = (f[4] & 0xFF) << 8 | f[5] & 0xFF;
		byte e = 0;
		if (fn == 3) {
			if (n != 8 || qty < 1 || qty > 125) e = 3;
			else if (addr >= 0xFFF0 ? qty != 1 || (addr != 0xFFFF && addr != 0xFFFA && addr != 0xFFFB) : addr + qty > 4096) e = 2;
			else {
				byte[] r = new byte[3 + 2 * qty];
				r[0] = 1;
				r[1] = 3;
				r[2] = (byte) (2 * qty);
				for (int i = 0; i < qty; i++) {
					int v = addr == 0xFFFF ? uidWord() : addr == 0xFFFA ? battery : addr == 0xFFFB ? fwVersion : regs[addr + i];
					r[3 + 2 * i] = (byte) (v >> 8);
					r[4 + 2 * i] = (byte) v;
				}
				reply(r);
				return;
			}
		} else if (fn == 0x10) {
			int bc = n > 6 ? f[6] & 0xFF : -1;
			if (qty < 1 || qty > 123 || bc != 2 * qty || n != 9 + bc) e = 3;
			else if (addr == 0xFFF7 && qty == 1) {
				beeps++;
				lastBeep = word(f, 7);
			} else if (addr == 0xFFF9 && qty == 2) {
				if (!String.format("%04X%04X", word(f, 7), word(f, 9)).equalsIgnoreCase(password)) e = 4;
			} else if (addr == 0xFFF6 && qty == 1) reboot(word(f, 7));
			else if (addr + qty > 4096) e = 2;
			else for (int i = 0; i < qty; i++) regs[addr + i] = word(f, 7 + 2 * i);
			if (e == 0) { // the dongle's echo, as starter compares it: address low byte first, then 00 and the byte count
				reply((byte) 1, (byte) 0x10, (byte) addr, (byte) (addr >> 8), (byte) 0, (byte) bc);
				return;
			}
		} else e = 1;
		reply((byte) 1, (byte) (fn | 0x80), e);
	}

	private static int word(byte[] f, int i) {
		return (f[i] & 0xFF) << 8 | f[i + 1] & 0xFF;
	}

	private static int uidWord() {
		if (tag.equalsIgnoreCase("none")) return 0;
		return Integer.parseInt(tag.substring(2, 4), 16) << 8 | Integer.parseInt(tag.substring(0, 2), 16);
	}

	// OTA request: after the given ms the dongle drops the link and restarts into boot mode, advertising again REBOOT_MS later
	private static void reboot(int ms) {
		android.os.Handler h = new android.os.Handler(android.os.Looper.getMainLooper());
		h.postDelayed(() -> {
			BleManager2 m = central;
			disconnect();
			advertising = false;
			bootMode = true;
			if (m != null) m.linkLost();
			h.postDelayed(() -> advertising = true, REBOOT_MS);
		}, ms);
	}
}
