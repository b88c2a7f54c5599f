/*
 * Builds the menu screen by inflating its layout and wiring each button to its own click listener,
 * which receives this fragment. The single button field is reused as a scratch reference while
 * wiring, so after onCreateView it points at the last button looked up. refresh adds nothing
 * beyond BaseFragment's behaviour.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ca.pelnolor.analizer.speedtest.wifimaster.R;

public class MenuFragment extends BaseFragment {

    Button button;
    int selectedIndex = 0;
    int lastIndex = -1;

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is stored on the fragment before the lookups, which search this newly inflated
        // tree, so every button id must exist in this layout or the cast and setOnClickListener
        // calls fail.
        view = inflater.inflate(R.layout.fragment_menu, container, false);

        button = (Button) view.findViewById(R.id.about_settings_btn);
        button.setOnClickListener(new SettingsClickListener(this));

        button = (Button) view.findViewById(R.id.about_translate_btn);
        button.setOnClickListener(new TranslateClickListener(this));

        button = (Button) view.findViewById(R.id.about_feedback_btn);
        button.setOnClickListener(new FeedbackClickListener(this));

        button = (Button) view.findViewById(R.id.about_more_apps_btn);
        button.setOnClickListener(new MoreAppsClickListener(this));

        button = (Button) view.findViewById(R.id.about_rate_btn);
        button.setOnClickListener(new RateClickListener(this));

        button = (Button) view.findViewById(R.id.about_more_apps_btn);
        button.setOnClickListener(new MoreAppsFooterClickListener(this));

        button = (Button) view.findViewById(R.id.about_manual_btn);
        button.setOnClickListener(new ManualClickListener(this));

        button = (Button) view.findViewById(R.id.about_about_btn);
        button.setOnClickListener(new AboutClickListener(this));

        button = (Button) view.findViewById(R.id.about_wlg_btn);
        button.setOnClickListener(new WlgClickListener(this));

        return view;
    }
}
