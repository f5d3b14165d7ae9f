/*
 * Builds one page for each ChildItem in the list and titles each page with the item's name. With
 * showPlaceholder set, every page is a fresh CollectionFragment2 whatever its position. Otherwise
 * AppUtils builds a section fragment from the item's slug and name, with an empty third argument.
 * The title is turned off on every page it returns.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.AppUtils;

import java.util.List;

import app.fragments.CollectionFragment2;
import app.fragments.NotificationBaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ChildItemPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Copied from isValid; when true, the item contents are not used to build pages, only to count
     * them and title them.
     */
    private final boolean showPlaceholder;
    private List menuItems;
    private Context context;

    public ChildItemPagerAdapter(FragmentManager fragmentManager, List menuItemModelList, boolean isValid, Context context) {
        super(fragmentManager);
        Intrinsics.checkNotNullParameter(menuItemModelList, "menuItemModelList");
        Intrinsics.checkNotNull(fragmentManager);
        menuItems = menuItemModelList;
        this.showPlaceholder = isValid;
        this.context = context;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = ((ChildItem) menuItems.get(position)).getName();

        // An empty or null name uses the string resource instead; without a Context the title is
        // null.
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else {
            if (context != null) {
                return context.getString(R.string.home_collection_slug);
            } else {
                return null;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (showPlaceholder) {
            NotificationBaseFragment notificationBaseFragment = new CollectionFragment2();
            notificationBaseFragment.setShowTitle(false);

            return notificationBaseFragment;
        } else {
            String slug = ((ChildItem) menuItems.get(position)).getSlug();
            // Both the slug and the name must be non-null or this check throws.
            Intrinsics.checkNotNull(slug);
            String name = ((ChildItem) menuItems.get(position)).getName();
            Intrinsics.checkNotNull(name);
            NotificationBaseFragment notificationBaseFragment = new AppUtils().createSectionFragment(slug, name, "");
            notificationBaseFragment.setShowTitle(false);

            return notificationBaseFragment;
        }
    }
}
