/*
 * Shows the recommendation view with two switch buttons that set the activity-wide recommended
 * flag. Each tap goes through setMode, which stores the flag on the activity and calls refresh;
 * refresh first runs updateButtons, which may force the flag back to false, then copies the
 * activity's band mode, supported frequencies, orientation and networks into the view and redraws
 * it.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.pelnolor.analizer.speedtest.wifimaster.R;
import ca.pelnolor.analizer.speedtest.wifimaster.view.MySwitchButton;
import ca.pelnolor.analizer.speedtest.wifimaster.view.RecommendationView;

public class RecommendationFragment extends BaseFragment {

    /**
     * offSwitch sets recommended to false and onSwitch sets it true; whichever matches the flag is
     * drawn opaque and red.
     */
    MySwitchButton offSwitch, onSwitch;
    RecommendationView recommendationView;

    public static RecommendationFragment newInstance() {
        return new RecommendationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recommendation, container, false);
        recommendationView = (RecommendationView) view.findViewById(R.id.recommendation_view_id);
        offSwitch = (MySwitchButton) view.findViewById(R.id.rec_btn_1);
        onSwitch = (MySwitchButton) view.findViewById(R.id.rec_btn_2);
        offSwitch.setOnClickListener(new RecommendationOffClickListener(this));
        onSwitch.setOnClickListener(new RecommendationOnClickListener(this));
        refresh();
        return view;
    }

    public void setMode(boolean flag) {
        activity.recommended = flag;
        refresh();
    }

    /**
     * Example: connected index 2 whose network has band 24 while freqMode is 5 hides onSwitch and
     * clears recommended; a negative index stops the check before networks.get is called.
     */
    public void updateButtons() {
        // The "recommended" switch is only offered when the connected network is on the current band
        boolean showRecommended = activity.connectionInfo.getConnectedIndex() >= 0
                && activity.networks.get(activity.connectionInfo.getConnectedIndex()).getBand() == activity.freqMode;
        if (showRecommended) {
            onSwitch.setVisibility(View.VISIBLE);
        } else {
            activity.recommended = false;
            onSwitch.setVisibility(View.GONE);
        }
        // The active switch gets alpha 1 and red, the other alpha 0.4 and white, and invalidate
        // redraws both.
        if (!activity.recommended) {
            offSwitch.setAlpha(1F);
            offSwitch.setColor(Color.RED);
            onSwitch.setAlpha(0.4F);
            onSwitch.setColor(Color.WHITE);
        } else {
            offSwitch.setAlpha(0.4F);
            offSwitch.setColor(Color.WHITE);
            onSwitch.setAlpha(1F);
            onSwitch.setColor(Color.RED);
        }
        offSwitch.invalidate();
        onSwitch.invalidate();
    }

    @Override
    public void refresh() {
        super.refresh();
        // updateButtons runs outside the try and before the view reads the activity, so a flag it
        // forces to false is what gets drawn.
        updateButtons();
        try {
            recommendationView.setMainActivity(activity);
            recommendationView.setFreqMode(activity.freqMode);
            recommendationView.setSupportFreq(activity.supportFreq);
            recommendationView.setScreenOrientation(activity.screenOrientation);
            recommendationView.setSignalList(activity.networks);
            recommendationView.invalidate();
        } catch (Exception e) {
        }
    }
}
