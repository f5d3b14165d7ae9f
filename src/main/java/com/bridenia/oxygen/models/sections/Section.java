package com.bridenia.oxygen.models.sections;

import com.google.gson.annotations.SerializedName;

/**
 * A section a story is filed under; its collection holds the section's stories.
 */
public class Section {
    @SerializedName("name")
    private String name;

    @SerializedName("display-name")
    private String displayName;

    @SerializedName("collection")
    private Collection collection;

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Collection getCollection() {
        return collection;
    }
}
