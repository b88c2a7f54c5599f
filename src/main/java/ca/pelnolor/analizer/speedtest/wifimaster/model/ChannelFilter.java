/*
 * Keeps four on/off switches for channel ranges plus a text size flag. setChannelAllowed turns a
 * code string into one switch, and isChannelAllowed reads the switches to decide whether a channel
 * number in band 24 or 5 passes.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.model;

import android.util.Log;

public class ChannelFilter {

    public boolean allow12And13;
    public boolean allow14;

    public boolean allow183To196;
    public boolean allow7To16;

    public int textSize=0;

    public ChannelFilter(){

    }

    /**
     * A code that matches none of the four cases leaves every flag unchanged, and so does a null
     * code, which throws NullPointerException in the switch.
     */
    public void setChannelAllowed(String code, boolean allow){
        switch (code){
            case "24_12_13":
                allow12And13=allow;
                break;
            case "24_14":
                allow14=allow;
                break;
            case "5_183_196":
                allow183To196=allow;
                break;
            case "5_7_16":
                allow7To16=allow;
                break;
        }
    }

    /**
     * Flags start false, so every range is rejected until it is allowed. For example, band 24 with
     * ch 13 and allow12And13 false returns false, while ch 6 returns true.
     */
    public boolean isChannelAllowed(int band, int ch){
        if(band==24){
            if(!allow12And13 && (ch==12 || ch==13)){
                return false;
            }
            if(!allow14 && ch==14){
                return false;
            }
            return true;
        }
        else if(band==5){
            if(!allow183To196 && ch>=183 && ch<=196){
                return false;
            }

            if(!allow7To16 && ch>=7 && ch<=16){
                return false;
            }

            return true;
        }
        // Channels of any other band are not filtered
        return true;
    }

    /**
     * Any integer string equal to 1, such as "1" or "01", selects 1 and other integers select 0.
     * Non-numeric text makes parseInt throw NumberFormatException, and textSize keeps its value.
     */
    public void setTextSize(String size){
        Log.d("moje","set textSize "+size);
        if(Integer.parseInt(size)==1){
            textSize=1;
        }
        else {
            textSize=0;
        }
    }

    public int getTextSize(){
        return textSize;
    }
}
