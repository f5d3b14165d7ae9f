/*
 * Turns a list of MenuItemModel into swipeable section pages titled by each model's title. If
 * showPlaceholder is set, each position gets a new CollectionFragment2. Otherwise AppUtils builds
 * a section fragment from the model's slug, title and section color. Each returned fragment has
 * its title hidden.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.MenuItemModel;
import com.bridenia.prothomalo.utils.AppUtils;

import java.util.List;

import app.fragments.CollectionFragment2;
import app.fragments.NotificationBaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Comes from isValid; when true, every page is the same kind of placeholder and the models
     * only give the count and the titles.
     */
    private final boolean showPlaceholder;
    private List menuItems;
    private Context context;

    public MenuItemPagerAdapter(FragmentManager fragmentManager, List menuItemModelList, boolean isValid, Context context) {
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
        String title = ((MenuItemModel) menuItems.get(position)).getTitle();

        // An empty or null title is replaced by the string resource, or by null when the Context
        // is null.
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
            String slug = ((MenuItemModel) menuItems.get(position)).getSlug();
            Intrinsics.checkNotNull(slug);
            String title = ((MenuItemModel) menuItems.get(position)).getTitle();
            Intrinsics.checkNotNull(title);
            // The slug and title are checked for null above, but the section color is passed
            // without a check.
            NotificationBaseFragment notificationBaseFragment = new AppUtils().createSectionFragment(slug, title, ((MenuItemModel) menuItems.get(position)).getSectionColor());
            notificationBaseFragment.setShowTitle(false);

            return notificationBaseFragment;
        }
    }
}
