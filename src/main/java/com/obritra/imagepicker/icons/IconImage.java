package com.obritra.imagepicker.icons;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * An icon of a list the server sends: its name, by which its drawing is looked up.
 */
@Keep
public class IconImage {

    @SerializedName("name")
    public String name;
}
