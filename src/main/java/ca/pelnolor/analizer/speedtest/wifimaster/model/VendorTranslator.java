package ca.pelnolor.analizer.speedtest.wifimaster.model;

import android.content.res.Resources;

import ca.pelnolor.analizer.speedtest.wifimaster.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Maker's name of a MAC address by its OUI prefix, from res/raw/oui.txt (lines "AABBCC&lt;tab&gt;name",
 * taken from the IEEE registry).
 */
public class VendorTranslator {

    private final Resources resources;
    private Map<String, String> vendors;

    public VendorTranslator(Resources resources) {
        this.resources = resources;
    }

    /**
     * "" when the address is too short or its prefix is not in the file.
     */
    public String getVendor(String mac) {
        // The file is read on the first lookup, on the caller's thread, and then kept.
        if (vendors == null) {
            vendors = load();
        }
        // Example: "aa-bb-cc-11-22-33" becomes "AABBCC112233" and is looked up as "AABBCC"; file
        // keys must be uppercase, without separators.
        String prefix = mac == null ? "" : mac.replace(":", "").replace("-", "").toUpperCase();
        String vendor = prefix.length() < 6 ? null : vendors.get(prefix.substring(0, 6));
        return vendor == null ? "" : vendor;
    }

    private Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(resources.openRawResource(R.raw.oui), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 2 keeps tabs inside a name; lines without a tab are skipped, and a
                // repeated prefix keeps its last name.
                String[] parts = line.split("\t", 2);
                if (parts.length == 2) {
                    map.put(parts[0], parts[1]);
                }
            }
        } catch (IOException e) {
            // After a read error the map keeps what was read so far, and the file is not read
            // again.
            e.printStackTrace();
        }
        return map;
    }
}
