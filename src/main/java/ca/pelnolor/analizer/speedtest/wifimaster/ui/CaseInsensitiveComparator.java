package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import java.util.Comparator;

/**
 * Orders SSIDs alphabetically, ignoring case.
 */
class CaseInsensitiveComparator implements Comparator {
  final SignalListFragment fragment;

  CaseInsensitiveComparator(SignalListFragment signalListFragment) {
    this.fragment = signalListFragment;
  }

  @Override
  public int compare(Object obj, Object obj2) {
    return compareNames((String) obj, (String) obj2);
  }

  public int compareNames(String str, String str2) {
    return str.compareToIgnoreCase(str2);
  }
}
