/*
 * Gson holder for a response's "story" object, as StoryDetailService returns it.
 */
package com.bridenia.oxygen.models.story;

import com.google.gson.annotations.SerializedName;

public class StoryResponse {
    @SerializedName("story")
    private Story story;

    public Story getStory() {
        return story;
    }
}
