/*
 * Compares two strings alphabetically with case ignored. SignalListFragment passes it to
 * Collections.sort when it orders the collected SSIDs by name.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import java.util.Comparator;

/**
 * Orders SSIDs alphabetically, ignoring case.
 */
class CaseInsensitiveComparator implements Comparator<String> {
  final SignalListFragment fragment;

  CaseInsensitiveComparator(SignalListFragment signalListFragment) {
    this.fragment = signalListFragment;
  }

  @Override
  public int compare(String name, String otherName) {
    return compareNames(name, otherName);
  }

  public int compareNames(String str, String str2) {
    return str.compareToIgnoreCase(str2);
  }
}
