/*
 * Tap handler calling setMode(true) on the fragment; updateButtons may still reset the flag to
 * false during the resulting refresh.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class RecommendationOnClickListener implements View.OnClickListener {
    final RecommendationFragment fragment;

    RecommendationOnClickListener(RecommendationFragment recommendationFragment) {
        this.fragment = recommendationFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.setMode(true);
    }
}
