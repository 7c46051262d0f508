package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * Finds the neighbours that this device already knows: its neighbour table's entries on the device's
 * /24 with a real MAC. Sends nothing on the network.
 */
class ScanRegistrar {
	private static final String NEIGHBOUR_TABLE = "/proc/net/arp";
	private static final String NO_MAC = "00:00:00:00:00:00";

	/** On its own thread, posts message what with a HashMap address → MAC to the handler. */
	static void register(final Context context, final Handler handler, final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> neighbours = new HashMap<String, String>();
				String selfId = DeviceInfoProvider.getSelfId(context);
				if (selfId != null) {
					String subnet = selfId.substring(0, selfId.lastIndexOf('.') + 1);
					try (BufferedReader table = new BufferedReader(new FileReader(NEIGHBOUR_TABLE))) {
						table.readLine(); // the header
						for (String line; (line = table.readLine()) != null;) {
							// IP address, HW type, flags, HW address, mask, device
							String[] fields = line.trim().split("\\s+");
							// Lines with fewer than four fields are skipped. Entries with the
							// all-zero MAC are also skipped, since they carry no hardware address.
							if (fields.length >= 4 && fields[0].startsWith(subnet) && !NO_MAC.equals(fields[3])) {
								neighbours.put(fields[0], fields[3]);
							}
						}
					} catch (IOException e) {
						Log.w("ScanRegistrar", "neighbour table unreadable", e);
					}
				}
				// Always posted, with an empty map when there is no Wi-Fi address or the table
				// cannot be read.
				handler.obtainMessage(what, neighbours).sendToTarget();
			}
		}).start();
	}
}
