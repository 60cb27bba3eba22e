// Stand-in for B4A's BLE library manager (BleManager2): scans for, connects to and talks GATT with the one
// simulated dongle of BleDongleDevice. Events are raised through the BA on the main looper after LATENCY ms.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class BleManager2 {
	public static final int STATE_UNSUPPORTED = 1, STATE_POWERED_OFF = 10, STATE_POWERED_ON = 12;
	public static int LATENCY = 10;
	private BA ba;
	private String ev;
	private final Handler h = new Handler(Looper.getMainLooper());
	private boolean scanning, connected;
	private final HashSet<String> read = new HashSet<>();

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		ev = eventName.toLowerCase() + "_";
		raise("statechanged", getState());
	}

	public int getState() {
		return BleDongleDevice.radioOn ? STATE_POWERED_ON : STATE_POWERED_OFF;
	}

	void raise(String event, Object... params) {
		h.postDelayed(() -> ba.raiseEvent(this, ev + event, params), LATENCY);
	}

	/**
	 * The service filter is never read: the simulated dongle is reported whatever the list holds,
	 * unlike Android scanning, where a filter limits results to devices advertising those
	 * services.
	 */
	public void Scan2(List serviceFilter, boolean allowDuplicates) {
		scanning = true;
		h.postDelayed(new Runnable() {
			public void run() {
				if (!scanning) return;
				if (BleDongleDevice.advertising) {
					Map adv = new Map();
					adv.Initialize();
					adv.Put(1, new byte[] {6});
					adv.Put(9, BleDongleDevice.name.getBytes());
					ba.raiseEvent(BleManager2.this, ev + "devicefound", BleDongleDevice.name, BleDongleDevice.id, adv, (double) BleDongleDevice.rssi);
					if (!allowDuplicates) return;
				}
				h.postDelayed(this, BleDongleDevice.ADV_INTERVAL);
			}
		}, BleDongleDevice.ADV_INTERVAL);
	}

	public void StopScan() {
		scanning = false;
	}

	public void Connect2(String macAddress, boolean autoConnect) {
		// The autoConnect flag is ignored here: a dongle that is not advertising, or a wrong
		// address, gives Disconnected at once, unlike Android, where autoConnect true waits for
		// the device to appear.
		if (!BleDongleDevice.advertising || !macAddress.equals(BleDongleDevice.id)) {
			raise("disconnected");
			return;
		}
		BleDongleDevice.connect(this);
		connected = true;
		List services = new List();
		services.Initialize();
		for (String s : BleDongleDevice.gatt.keySet()) services.Add(s);
		raise("connected", services);
	}

	public void Disconnect() {
		if (!connected) return;
		BleDongleDevice.disconnect();
		linkLost();
	}

	void linkLost() {
		connected = false;
		read.clear();
		raise("disconnected");
	}

	private LinkedHashMap<String, byte[]> service(String serviceId) {
		LinkedHashMap<String, byte[]> s = connected ? BleDongleDevice.gatt.get(serviceId) : null;
		if (s == null) throw new RuntimeException("Service not found: " + serviceId);
		return s;
	}

	private static Map toMap(java.util.Map<String, byte[]> chars) {
		Map m = new Map();
		m.Initialize();
		for (java.util.Map.Entry<String, byte[]> e : chars.entrySet()) m.Put(e.getKey(), e.getValue().clone());
		return m;
	}

	public void ReadData(String serviceId) {
		Map m = toMap(service(serviceId));
		read.add(serviceId);
		raise("dataavailable", serviceId, m);
	}

	public void SetNotify(String serviceId, String characteristic, boolean notify) {
		service(serviceId);
		BleDongleDevice.subscribe(characteristic, notify);
	}

	/**
	 * Indications are treated exactly like notifications here, unlike Android GATT, where
	 * indications are acknowledged and enabled through a different descriptor value.
	 */
	public void SetIndication(String serviceId, String characteristic, boolean indicate) {
		SetNotify(serviceId, characteristic, indicate);
	}

	public void WriteData(String serviceId, String characteristic, byte[] data) {
		if (!service(serviceId).containsKey(characteristic)) throw new RuntimeException("Characteristic not found: " + characteristic);
		if (!read.contains(serviceId)) throw new RuntimeException(" You must first call ReadData and wait for DataAvailable event.");
		raise("writecomplete", characteristic, 0);
		BleDongleDevice.write(characteristic, data.clone());
	}

	void notifyValue(String characteristic, byte[] value) {
		raise("dataavailable", BleDongleDevice.TIO, toMap(java.util.Map.of(characteristic, value)));
	}
}
