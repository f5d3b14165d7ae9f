package com.bridenia.oxygen.models

import com.bridenia.oxygen.models.sections.Section
import com.google.gson.annotations.SerializedName

/**
 * One entry of the menu group; an entry with a parentId is a sub-entry of that parent. A section
 * entry opens its section's collection, a link or entity entry its url, a tag entry its tag.
 */
data class NavMenu(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("parent-id")
    var parentId: String? = null,

    @SerializedName("rank")
    var rank: Int? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("item-type")
    var type: String? = null,

    @SerializedName("section")
    private var mSection: Section? = null,

    @SerializedName("tag-name")
    var tagName: String? = null,

    @SerializedName("tag-slug")
    var tagSlug: String? = null,

    @SerializedName("data")
    var data: NavMenuData? = null
) {
    val isTypePlaceholder: Boolean
        get() = TYPE_PLACEHOLDER.equals(type, ignoreCase = true)

    val sectionName: String?
        get() = mSection?.name

    val collectionSlug: String?
        get() = mSection?.collection?.slug

    fun isTypeSection(): Boolean = TYPE_SECTION.equals(type, ignoreCase = true)

    fun section(): Section? = mSection

    fun id(id: String) {
        this.id = id
    }

    fun title(title: String) {
        this.title = title
    }

    companion object {
        const val TYPE_SECTION = "section"
        const val TYPE_LINK = "link"
        const val TYPE_ENTITY = "entity"
        const val TYPE_TAG = "tag"
        const val TYPE_PLACEHOLDER = "placeholder"
    }
}
