/*
 * Handles Bluetooth LE scan results for BLESearchProvider, which keeps two collections: p, mapping
 * a key per device to its expiry time, and q, holding addresses already reported. A key not yet in
 * p gets an expiry and its scan record is checked for the TV tag, and a matching address not yet
 * in q is recorded and its name passed to provider.a. A key already in p only has its expiry
 * refreshed. Every scan then sweeps p for expired entries.
 */
package com.samsung.multiscreen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Set;

class BLEScanCallback implements BluetoothAdapter.LeScanCallback {

  final BLESearchProvider provider;

  BLEScanCallback(BLESearchProvider searchProvider) {
    provider = searchProvider;
  }

  /**
   * Parses the scan record into tags with the package helper and returns true if any tag matches.
   * The loop does not stop at the first match.
   */
  private boolean isTvAdvertisement(byte[] scanRecord) {
    ArrayList<com.samsung.multiscreen.a.a.a_2> tags =
        com.samsung.multiscreen.a.a.b_2.a(scanRecord);

    StringBuffer tagNames = new StringBuffer();

    boolean isTvService = false;
    int length = tags.size();
    for (int i = 0; i < length; i++) {
      com.samsung.multiscreen.a.a.a_2 t = tags.get(i);
      if (i > 0) {
        tagNames.append(" ; ");
      }
      tagNames.append(t.toString());

      if (t instanceof com.samsung.multiscreen.a.a.h_2) {
        com.samsung.multiscreen.a.a.h_2 typedST =
            (com.samsung.multiscreen.a.a.h_2) t;

        // tag "0075" carries the device type at byte 2 and the subtype at byte 3
        if (typedST.b().equals("0075")) {
          byte[] typedData = typedST.a();
          // Records shorter than four bytes are skipped because bytes 2 and 3 are read below.
          if (typedData == null || typedData.length < 4) {
            continue;
          }
          byte deviceNameLen = typedData[0];
          byte deviceNameByteLen = typedData[1];
          byte deviceType = typedData[2];
          // The tag matches only when byte 2 equals the TV type's b() value and byte 3 is exactly
          // 1.
          if (BLESearchProvider.DeviceType.TV.b() == deviceType && typedData[3] == 1) {
            isTvService = true;
          }
        }
      }
    }

    return isTvService;
  }

  @Override
  public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
    StringBuilder sb = new StringBuilder();
    for (byte b : scanRecord) {
      sb.append(String.format("%02x", b));
    }

    BLESearchProvider.a_2 key = provider.new a_2(device);
    if (!provider.p.containsKey(key)) {
      // expire the device entry after 5s
      BLESearchProvider.access$1100(provider, key, 5000);

      if (isTvAdvertisement(scanRecord)) {
        // The address goes into q before the signal check, so a sighting below -100 dBm is still
        // recorded but not reported.
        if (!provider.q.contains(device.getAddress())) {
          provider.q.add(device.getAddress());
          if (rssi >= -100) {
            provider.a(device.getName());
          }
        }
      }

    } else {
      // already seen, refresh the TTL to 5s
      BLESearchProvider.access$1100(provider, key, 5000);
    }

    removeExpiredDevices();
  }

  /**
   * Removes each entry whose expiry time is earlier than now. The service is looked up from the
   * key's b() before the entry is removed and is then passed to provider.c.
   */
  private void removeExpiredDevices() {
    long now = System.currentTimeMillis();
    Set<BLESearchProvider.a_2> keys = provider.p.keySet();
    for (BLESearchProvider.a_2 b : keys) {
      long expiration = provider.p.get(b);
      if (expiration < now) {

        Ma service = provider.b(b.b());
        provider.p.remove(b);

        provider.c(service);
      }
    }
  }
}
