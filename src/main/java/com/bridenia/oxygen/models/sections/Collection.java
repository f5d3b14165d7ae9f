/*
 * Gives the slug of a section's collection, which Gson fills from the JSON.
 */
package com.bridenia.oxygen.models.sections;

import com.google.gson.annotations.SerializedName;

public class Collection {
    @SerializedName("slug")
    private String slug;

    public String getSlug() {
        return slug;
    }
}
