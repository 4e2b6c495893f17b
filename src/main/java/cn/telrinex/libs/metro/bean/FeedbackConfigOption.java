package cn.telrinex.libs.metro.bean;

import com.google.gson.annotations.SerializedName;

public class FeedbackConfigOption {
    public int id;
    public String type;
    public String key;
    public String name;
    public Object option;
    public int sort;
    /**
     * This field is read from the key place_id. The other fields use their own names. option is
     * typed Object, so it keeps whatever shape the source gives it.
     */
    @SerializedName("place_id")
    public int placeId;
    /** Whether the user ticked this option in the feedback list (not part of the server data). */
    public boolean selected;

    public int getId() {
        return id;
    }

    public Object getOption() {
        return option;
    }

    public boolean getSelected() {
        return selected;
    }
}
