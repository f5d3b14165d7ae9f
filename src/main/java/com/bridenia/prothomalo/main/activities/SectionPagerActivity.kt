package com.bridenia.prothomalo.main.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.SectionPagerBinding
import app.fragments.CollectionPagerFragment
import app.ui.BaseActivity
import com.bridenia.oxygen.models.MenuItemModel
import com.google.android.material.appbar.AppBarLayout

/**
 * The section pager screen: the sections handed to start() as the tabs of a CollectionPagerFragment
 * under the section toolbar, opened at the given tab.
 */
class SectionPagerActivity : BaseActivity() {
    private var binding: SectionPagerBinding? = null

    companion object {
        /**
         * The extras are the fragment's own argument keys ("navMenuGroup", "selectedTabIndex"), so
         * they are handed on as they are.
         */
        fun start(context: Context, menuItems: List<MenuItemModel>, selectedTabIndex: Int) {
            val intent = Intent(context, SectionPagerActivity::class.java)
            intent.putParcelableArrayListExtra("navMenuGroup", ArrayList(menuItems))
            intent.putExtra("selectedTabIndex", selectedTabIndex)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SectionPagerBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.rootView)
        setToolbar(binding.sectionPagerToolbar)
        setSupportActionBar(binding.sectionPagerToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            val fragment = CollectionPagerFragment()
            fragment.arguments = Bundle(intent.extras ?: Bundle())
            replaceFragment(fragment, fragment.className, "")
        }
    }

    override fun getAppBarLayout(): AppBarLayout? = binding?.sectionPagerAppBarLayout

    override fun onBackStackChanged() {
    }
}
