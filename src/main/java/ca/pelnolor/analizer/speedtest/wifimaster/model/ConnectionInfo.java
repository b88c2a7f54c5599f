package ca.pelnolor.analizer.speedtest.wifimaster.model;

import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.text.format.Formatter;

import java.util.List;

/**
 * The device's current Wi-Fi connection and where its access point stands in the network list.
 */
public class ConnectionInfo {

    /**
     * The MAC that Android reports when it hides the device's own.
     */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    /**
     * BSSID of the connected access point, null while not connected.
     */
    private String bssid;
    /**
     * Index in the list of the connected access point, -1 when it is not found.
     */
    private int connectedIndex = -1;
    /**
     * Holds the matched entry's upper edge in MHz, not a channel number.
     */
    private int maxChannel = -1;
    private String ipAddress = "";
    private int linkSpeed = 0;
    private String gateway = "";
    private String dns = "";
    private String macAddress = "";

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /**
     * Finds the connected BSSID in the list, the entry on the air before one that a scan missed (an
     * access point that changed channel has both); index and max channel stay -1 when it is not there.
     */
    public void match(List<WifiNetwork> networks) {
        connectedIndex = -1;
        maxChannel = -1;
        for (int i = 0; bssid != null && i < networks.size(); i++) {
            // A zero-level entry is taken only as the first match; any later on-air match replaces
            // it, so with several, the last one wins.
            if (bssid.equalsIgnoreCase(networks.get(i).getBssid()) && (connectedIndex < 0 || networks.get(i).getLevel() != 0)) {
                connectedIndex = i;
                maxChannel = networks.get(i).getHighFrequency();
            }
        }
    }

    /**
     * Reads the addresses of the connection; a null info or DHCP result leaves those fields empty.
     */
    public void read(WifiInfo info, DhcpInfo dhcp) {
        ipAddress = info == null ? "" : Formatter.formatIpAddress(info.getIpAddress());
        linkSpeed = info == null ? 0 : info.getLinkSpeed();
        // An absent MAC, or the hidden placeholder, leaves the field empty.
        macAddress = info == null || info.getMacAddress() == null || HIDDEN_MAC.equals(info.getMacAddress()) ? "" : info.getMacAddress();
        // DHCP addresses are ints, which Formatter renders in dotted form.
        gateway = dhcp == null ? "" : Formatter.formatIpAddress(dhcp.gateway);
        dns = dhcp == null ? "" : Formatter.formatIpAddress(dhcp.dns1);
    }

    public int getConnectedIndex() {
        return connectedIndex;
    }

    public int getMaxChannel() {
        return maxChannel;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public String getGateway() {
        return gateway;
    }

    public String getDns() {
        return dns;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
