// Stand-in for the expandable-list library's parent item: a row that holds child rows.
package model

interface ParentListItem {

    /** The child rows shown under this parent when it is expanded; null or empty for none. */
    val childItemList: List<*>?
}
