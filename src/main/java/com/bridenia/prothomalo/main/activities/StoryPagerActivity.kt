package com.bridenia.prothomalo.main.activities

import android.os.Bundle
import app.binding.StoryPagerBinding
import app.fragments.StoryPagerFragment
import app.ui.BaseActivity
import com.bridenia.oxygen.models.latest.home.ChildItem

/**
 * The story pager screen. It reads the "story_pager_activity_bundle" extra (spa_args_story_position,
 * EXTRA_CHILD_ITEM_LIST, spa_args_collection_access) and shows a StoryPagerFragment for those
 * stories under the story toolbar; the fragment swipes between them.
 */
class StoryPagerActivity : BaseActivity() {
    var childItems: ArrayList<ChildItem?> = arrayListOf()
        private set
    var collectionAccess: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = StoryPagerBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setToolbar(binding.storyPageToolbar)
        setSupportActionBar(binding.storyPageToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val extras = intent.getBundleExtra("story_pager_activity_bundle")
        childItems = ArrayList<ChildItem?>(extras?.getParcelableArrayList<ChildItem>("EXTRA_CHILD_ITEM_LIST") ?: emptyList())
        collectionAccess = extras?.getBoolean("spa_args_collection_access", false) ?: false
        if (savedInstanceState == null) {
            // The pager fragment reads the same values under its own argument keys.
            val args = Bundle()
            args.putParcelableArrayList("EXTRA_CHILD_ITEM_LIST", childItems)
            args.putInt("args_story_position", extras?.getInt("spa_args_story_position", 0) ?: 0)
            args.putBoolean("args_collection_access", collectionAccess)
            val fragment = StoryPagerFragment()
            fragment.arguments = args
            replaceFragment(fragment, fragment.className, "")
        }
    }

    override fun onBackStackChanged() {
    }
}
