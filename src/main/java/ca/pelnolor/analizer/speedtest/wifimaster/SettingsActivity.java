package ca.pelnolor.analizer.speedtest.wifimaster;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen of the menu: the optional channel groups and the text size, kept in the default
 * preferences that MainActivity reads back when it resumes.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys here must match CHANNEL_GROUPS and TEXT_SIZE in MainActivity.
        addPreferencesFromResource(R.xml.settings);
    }
}
