/*
 * Drives the About menu and the settings screen through Robolectric, and unit-checks the channel
 * filter. Each menu button either starts an intent or shows an alert dialog, and the two helpers
 * read back whichever happened. Settings changed in SettingsActivity reach the main activity's
 * views only after it pauses and resumes.
 */
package ca.pelnolor.analizer.speedtest.wifimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import ca.pelnolor.analizer.speedtest.wifimaster.model.ChannelFilter;
import ca.pelnolor.analizer.speedtest.wifimaster.model.TranslationCoverage;
import ca.pelnolor.analizer.speedtest.wifimaster.view.RecommendationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTest {

    /**
     * Clicks the button and pops the intent it queued, so each call sees only its own button's
     * intent.
     */
    Intent started(int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fails unless the click left the latest alert dialog on screen, and returns that dialog's
     * message so it can be compared with a string resource.
     */
    String dialogText(int buttonId) {
        activity.findViewById(buttonId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    @Config(qualifiers = "fr")
    public void eachMenuButtonStartsItsIntentOrShowsItsDialog() {
        // Runs under the fr qualifier, so the translate dialog must report French coverage against
        // English, with the percentage rounded from a 0..1 fraction, e.g. 0.874 shown as 87.
        start(true);
        assertEquals(SettingsActivity.class.getName(), started(R.id.about_settings_btn).getComponent().getClassName());
        Intent feedback = started(R.id.about_feedback_btn);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:", feedback.getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=ca.pelnolor.analizer.speedtest.wifimaster", started(R.id.about_rate_btn).getDataString());
        assertEquals(activity.getString(R.string.url_more_apps), started(R.id.about_more_apps_btn).getDataString());
        assertEquals(activity.getString(R.string.url_wlg), started(R.id.about_wlg_btn).getDataString());
        assertEquals(activity.getString(R.string.manual_txt), dialogText(R.id.about_manual_btn));
        assertTrue(dialogText(R.id.about_about_btn).startsWith("Wi-Fi Analyzer 1.0"));

        TranslationCoverage coverage = new TranslationCoverage(activity, "fr", "en");
        assertTrue(coverage.getTotalCount() > 0);
        assertEquals(activity.getString(R.string.translate_txt, "fr", "en", Math.round(coverage.getCoverage() * 100),
                coverage.getTranslatedCount(), coverage.getMissingCount()), dialogText(R.id.about_translate_btn));
    }

    @Test
    public void settingsShowChannelGroupsOnceTheActivityResumes() {
        start(true);
        PreferenceActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ((CheckBoxPreference) settings.findPreference("24_12_13")).setChecked(true);
        ((ListPreference) settings.findPreference("text_size")).setValue("1");
        RecommendationView recommendation = (RecommendationView) activity.findViewById(R.id.recommendation_view_id);
        assertFalse(recommendation.channels().contains(2472));

        // The checkbox and list changes are only read back on resume. Before this point 2472
        // (channel 13) was absent from the recommendation.
        controller.pause().resume();
        assertEquals(1, activity.supportFreq.getTextSize());
        // 2467 and 2472 are channels 12 and 13, unlocked by the "24_12_13" group. 2484 (channel
        // 14) stays out because its group was not checked.
        assertTrue(recommendation.channels().contains(2467));
        assertTrue(recommendation.channels().contains(2472));
        assertFalse(recommendation.channels().contains(2484));
        assertTrue(drawnTexts(activity.findViewById(R.id.signaly_view_id)).contains("13"));
    }

    @Test
    public void channelFilterBlocksTheOptionalGroupsUntilAllowed() {
        // A new filter allows common channels such as 11 at 2.4 GHz and 36 at 5 GHz. It blocks the
        // optional groups: 2.4-GHz channels 12 and 14, and 5-GHz channels 7 and 196. Band 6
        // channel 14 passes.
        ChannelFilter filter = new ChannelFilter();
        assertTrue(filter.isChannelAllowed(24, 11));
        assertFalse(filter.isChannelAllowed(24, 12));
        assertFalse(filter.isChannelAllowed(24, 14));
        assertFalse(filter.isChannelAllowed(5, 7));
        assertFalse(filter.isChannelAllowed(5, 196));
        assertTrue(filter.isChannelAllowed(5, 36));
        assertTrue(filter.isChannelAllowed(6, 14));

        // Keys name a band, then a channel group. "24_14" unlocks channel 14 but not 13, and
        // "5_7_16" unlocks 16 but leaves 183 blocked. An unknown key such as "bogus" must not
        // throw.
        filter.setChannelAllowed("24_14", true);
        filter.setChannelAllowed("5_7_16", true);
        filter.setChannelAllowed("bogus", false);
        assertTrue(filter.isChannelAllowed(24, 14));
        assertFalse(filter.isChannelAllowed(24, 13));
        assertTrue(filter.isChannelAllowed(5, 16));
        assertFalse(filter.isChannelAllowed(5, 183));

        filter.setTextSize("1");
        assertEquals(1, filter.getTextSize());
        // A value of "2" is not kept and reads back as 0.
        filter.setTextSize("2");
        assertEquals(0, filter.getTextSize());
    }
}
