/*
 * Tap handler calling setMode(false) on the fragment, which turns the activity's recommended flag
 * off and refreshes the fragment.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class RecommendationOffClickListener implements View.OnClickListener {
    final RecommendationFragment fragment;

    RecommendationOffClickListener(RecommendationFragment recommendationFragment) {
        this.fragment = recommendationFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.setMode(false);
    }
}
