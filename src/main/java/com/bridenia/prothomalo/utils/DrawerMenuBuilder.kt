package com.bridenia.prothomalo.utils

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import com.google.gson.Gson
import com.prothomalo.english.R
import com.bridenia.oxygen.models.MenuItemModel
import com.bridenia.oxygen.models.NavMenu
import com.bridenia.oxygen.models.NavMenuGroup
import com.bridenia.oxygen.models.config.menugroups.MenuGroup
import com.bridenia.prothomalo.main.activities.SectionPagerActivity

/**
 * Builds drawer groups from the layout JSON stored under "SP_LAYOUT". Fixed placeholder entries
 * are appended when appendPlaceHolders is true.
 */
class DrawerMenuBuilder(private val context: Context, private val appendPlaceHolders: Boolean) {
    /**
     * Resulting order: blank, the sorted menu, home, notification, settings, bookmark, blank.
     */
    private fun addPlaceholders(menuItems: MutableList<NavMenuGroup>) {
        menuItems.add(
            createMenuGroup(
                R.drawable.ic_drawer_home,
                context.resources.getString(R.string.home_menu_placeholder)
            )
        )

        menuItems.add(
            createMenuGroup(
                R.drawable.ic_drawer_notification,
                context.resources.getString(R.string.notification_menu_placeholder)
            )
        )

        menuItems.add(
            createMenuGroup(
                R.drawable.ic_menu_settings,
                context.resources.getString(R.string.settings_menu_placeholder)
            )
        )

        menuItems.add(
            createMenuGroup(
                R.drawable.ic_menu_ebook,
                context.resources.getString(R.string.bookmark_menu_placeholder)
            )
        )

        // blank groups at the start and the end of the menu
        menuItems.add(0, NavMenuGroup())
        menuItems.add(NavMenuGroup())
    }

    private fun createMenuGroup(iconId: Int, title: String): NavMenuGroup {
        val drawerItem = NavMenuGroup()
        drawerItem.setmImageResource(iconId)
        val tempMenu = NavMenu()
        // All placeholder items share the id "0".
        tempMenu.id("0")
        tempMenu.title(title)
        drawerItem.menuItem = tempMenu
        return drawerItem
    }

    fun buildMenu(): List<NavMenuGroup> {
        val strLayout = AppUtils.getPreference(key = "SP_LAYOUT")
        var jsonConfig = "{}"
        // An empty or missing preference falls back to "{}", which yields no menu items, so only
        // the placeholders can appear.
        if (!TextUtils.isEmpty(strLayout))
            jsonConfig = strLayout!!

        // Quick Lookup Hashmap
        val menuGroup = Gson().fromJson(jsonConfig, MenuGroup::class.java)
        // Keyed by top-level id. A child can arrive before its parent, so an entry may be created
        // from the child and get its menuItem filled in later.
        val quickLookup = HashMap<String, NavMenuGroup>()
        val hashMenuGroup = HashMap<String, NavMenuGroup>()
        menuGroup?.mMenuItem?.getItems()?.let {
            for (menuItem in it) {
                val drawerMenuItem = NavMenuGroup()
                if (menuItem.parentId == null) {
                    // Menu Item
                    if (quickLookup.containsKey(menuItem.id)) {
                        quickLookup[menuItem.id]?.menuItem = menuItem
                    } else {
                        drawerMenuItem.menuItem = menuItem
                        // A top-level item with a null id throws here.
                        quickLookup[menuItem.id!!] = drawerMenuItem
                    }
                } else {
                    // Sub Section
                    if (quickLookup.containsKey(menuItem.parentId)) {
                        quickLookup[menuItem.parentId]?.addSubsection(menuItem)
                    } else {
                        drawerMenuItem.addSubsection(menuItem)
                        quickLookup[menuItem.parentId!!] = drawerMenuItem
                    }
                }
            }

            // Flatten
            for (entry in quickLookup.entries) {
                val drawerMenuItem = entry.value
                if (drawerMenuItem.menuItem == null && !drawerMenuItem.childItemList!!.isEmpty()) {
                    // Add children
                    for (childMenuItem in drawerMenuItem.childItemList!!) {

                        val drawerMenuItemChild = NavMenuGroup()
                        drawerMenuItemChild.menuItem = childMenuItem
                        childMenuItem.id?.let { id -> hashMenuGroup[id] = drawerMenuItemChild }
                    }
                } else {
                    // Add the drawerMenuItem as it is, since it is a section or root item placeholder
                    hashMenuGroup[drawerMenuItem.menuItem!!.id!!] = drawerMenuItem
                }
            }
        }

        // Sort
        val finalMenuList: MutableList<NavMenuGroup> = ArrayList(hashMenuGroup.values)
        finalMenuList.sortWith { a, b ->
            a.menuItem!!.rank!!.compareTo(b.menuItem!!.rank!!)
        }

        // Add place holders
        if (appendPlaceHolders)
            addPlaceholders(finalMenuList)

        return finalMenuList
    }

    fun openSectionPager(menuItem: NavMenuGroup?, clickedPosition: Int) {
        val menuItemModels: MutableList<MenuItemModel> = ArrayList()
        var sectionIndex = clickedPosition  // assume user is opening normal menu
        // Section branch: the section's own page comes first when it has a slug, then every child
        // with both sectionName and collectionSlug.
        if (menuItem?.menuItem?.section()?.name != null) {
            val slug = menuItem.menuItem?.collectionSlug
            val color = menuItem.menuItem?.data?.colorHex

            // if user clicking any section and have its own slug to open
            if (slug != null) {
                val sectionMenuItemModel = MenuItemModel()
                sectionMenuItemModel.title = menuItem.menuItem?.title
                sectionMenuItemModel.slug = slug
                // colorHex must be present and parseable when the slug is set. Otherwise this
                // throws.
                sectionMenuItemModel.sectionColor = Color.parseColor(color!!).toString()
                menuItemModels.add(sectionMenuItemModel)
            } else if (sectionIndex > 0) {
                // no own page for the section, so the children start one place earlier
                sectionIndex -= 1
            }
            // add all children to list
            for (childItem in menuItem.childItemList!!) {
                // check if section is not null and have its own slug
                // that means this needs to be open as its own section
                if (childItem.sectionName != null) {
                    val childSlug = childItem.collectionSlug
                    if (childSlug != null) {
                        // this means its a proper section
                        val menuItemModel = MenuItemModel()
                        menuItemModel.title = childItem.title
                        menuItemModel.slug = childSlug
                        // add our object to list
                        menuItemModels.add(menuItemModel)
                    }
                }
            }
        } else if (!TextUtils.isEmpty(menuItem?.menuItem?.type)) {
            // if section itself is a placeholder we don't add it to menuModels list
            if (menuItem?.menuItem!!.isTypePlaceholder) {
                for (childItem in menuItem.childItemList!!) {
                    if (childItem.sectionName != null) {
                        val childSlug = childItem.collectionSlug
                        if (childSlug != null) {
                            // this means its a proper section
                            val menuItemModel = MenuItemModel()
                            menuItemModel.title = childItem.title
                            menuItemModel.slug = childSlug
                            menuItemModel.sectionColor = Color.parseColor(menuItem.menuItem?.data?.colorHex!!).toString()
                            // add our object to list
                            menuItemModels.add(menuItemModel)
                        }
                    }
                }
                // also minus the start int
                sectionIndex -= 1
            }
        }
        // Starts the pager even when no pages were collected.
        SectionPagerActivity.start(context, menuItemModels, sectionIndex)
    }
}
