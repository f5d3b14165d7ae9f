/*
 * Gives a ViewPager one StoryDetailFragment for each entry in the list. Each fragment receives its
 * entry and the collection-access flag as arguments, and its page index through setStoryPosition.
 */
package adapters;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import app.fragments.StoryDetailFragment;

import kotlin.jvm.internal.Intrinsics;

public final  class StoryItemPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the story entries rather than fragments, and each entry must be Parcelable for
     * getItem.
     */
    private List fragmentList;
    private final boolean collectionAccess;

    /**
     * This constructor should set all the fields.
     */
    public StoryItemPagerAdapter(FragmentManager fm, List fragmentList, boolean collectionAccess) {
        // behavior 1: only the current fragment is resumed
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fragmentList, "fragmentList");
        Intrinsics.checkNotNull(fm);
        this.fragmentList = fragmentList;
        this.collectionAccess = collectionAccess;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Returns the fragment to display for the given page
     */
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, and an entry that is not Parcelable makes the cast
        // below throw ClassCastException.
        Bundle extra = new Bundle();
        extra.putParcelable("ARG_STORY_ITEM", (Parcelable) fragmentList.get(position));
        extra.putBoolean("arg_collection_access", collectionAccess);

        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.setArguments(extra);
        // The position is set directly instead of as an argument, so it is not stored in the
        // Bundle.
        storyDetailFragment.setStoryPosition(position);

        return storyDetailFragment;
    }
}
