/*
 * Gson mapping for a search response, which is a list of items that each hold one image URL.
 */
package com.daldatix.wallpaper.activity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RigResultContainer {

    public static class Item {
        @SerializedName ("url")
        private String _url;

        public String url() {
            return _url;
        }
    }

    @SerializedName ("result")
    private List<Item> _result;

    public List<Item> result() {
        // This is null if the response JSON has no result field.
        return _result;
    }

}
