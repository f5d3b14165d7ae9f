/*
 * Constants only: each kind of story page row gets a distinct integer from 0 to 34, and since
 * holders are chosen by value, renumbering one changes which holder its rows get.
 */
package com.bridenia.oxygen.models.storypresenter

/**
 * View type numbers of the story page rows. StoryPresenter gives each row one of them, and
 * StoryElementAdapter picks the holder by it.
 */
class ElementViewType {
    companion object {
        /**
         * StoryPresenter gives this to binder rows and to element types or composite subtypes its
         * mapping does not know.
         */
        const val UNKNOWN = 0
        const val TEXT = 1
        const val TITLE = 2
        const val IMAGE = 3
        const val GIF = 4
        const val BIG_FACT = 5
        const val QUOTE = 6
        const val BLOCK_QUOTE = 7
        const val MEDIA = 8
        const val AUDIO = 9
        const val VIDEO = 10
        const val QUESTION_ANSWER = 11
        const val BLURB = 12
        const val JS_EMBED = 13
        const val POLLTYPE = 14
        const val SLIDESHOW = 15
        const val GALLERY = 16
        const val QUESTION = 17
        const val ANSWER = 18
        const val ALSO_READ = 19
        const val RELATED = 20
        const val TABLE = 21
        const val TWEET = 22
        const val YOUTUBE = 23
        const val SOUND_CLOUD = 24
        const val ME_TYPE = 25
        const val STORY_HEADER = 26
        const val STORY_TAG = 27
        /**
         * StoryPresenter uses this, with CARD_SHARE_WIDGET, only under the live-blog template,
         * around each card's elements.
         */
        const val TIME_STAMP = 28
        const val ATTACHMENT = 29
        const val REFERENCE = 30
        const val ADS = 31
        const val ADS_2 = 32
        const val BOTTOM_ADS = 33
        const val CARD_SHARE_WIDGET = 34
    }
}
