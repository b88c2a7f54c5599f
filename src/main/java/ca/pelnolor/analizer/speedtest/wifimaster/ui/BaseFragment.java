/*
 * Base for the app's fragments. It keeps the host MainActivity, its context and the root view in
 * public fields that subclasses and listeners read. onAttach fills activity and context, and
 * setActivity sets activity directly. refresh is an empty hook, and localize turns a resource name
 * into text.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import ca.pelnolor.analizer.speedtest.wifimaster.MainActivity;

public class BaseFragment extends android.support.v4.app.Fragment {

    public MainActivity activity;
    public Context context;
    public View view;

    public String vendorName = "";
    public String securityText = "";

    public BaseFragment(){

    }

    public void setActivity(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context=context;
        // The cast throws ClassCastException when the fragment is attached to any other activity
        // type.
        activity = (MainActivity)context;
    }

    public void refresh(){

    }

    /**
     * Returns true only once both the activity and its network list exist.
     */
    public boolean isActivityAvailable() {
        return activity!=null && activity.networks!=null;
    }

    // Returns the localized string for the key, the key itself when no such resource exists
    public String localize(String key){
        String result=key;
        try{
            String appPackageName = activity.getApplicationContext().getPackageName();
            int stringResourceId = getResources().getIdentifier(key, "string", appPackageName);
            if(stringResourceId!=0){
                result=activity.getApplicationContext().getString(stringResourceId);
            }
        }
        catch (Exception e){
            // Any failure, such as a null activity before attach, returns an empty string and not
            // the key.
            result="";
        }
        return result;
    }

}
