/*
 * Renders an account menu from a list of MenuItemData, in which each item's type number picks the
 * row layout. getItemViewType returns that number, and onCreateViewHolder compares it with the
 * AccountMenuItem ordinals to choose which MenuItemType builds the holder. onBindViewHolder then
 * fills each holder according to its class. The ActivityHost given at construction is passed to
 * every holder this adapter creates.
 */
package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridenia.prothomalo.utils.AccountMenuItem;
import com.bridenia.prothomalo.utils.ActivityHost;
import com.bridenia.prothomalo.utils.MenuItemType;

import java.util.ArrayList;

import models.MenuItemData;

import viewholders.ProfileFooterViewHolder;
import viewholders.ProfileHeaderViewHolder;
import viewholders.ProfileItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileMenuAdapter extends RecyclerView.Adapter {

    private final ActivityHost itemListener;
    /**
     * Starts empty, so the menu shows no rows until setItems is called.
     */
    private ArrayList items;

    public ProfileMenuAdapter(ActivityHost itemListener) {
        this.itemListener = itemListener;
        items = new ArrayList();
    }

    public final void setItems(ArrayList myAppList) {
        Intrinsics.checkNotNullParameter(myAppList, "myAppList");
        // Only the reference is replaced and no change notification is sent here, so a list set
        // after the RecyclerView has already drawn needs a separate refresh before it appears.
        items = myAppList;
    }

    // SettingsFragment's name for setItems.
    public final void setMenuItems(ArrayList menuItems) {
        setItems(menuItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null type throws here. The value must equal an AccountMenuItem ordinal for
        // onCreateViewHolder to pick the matching row; for example, an item typed
        // AccountMenuItem.LOGOUT.ordinal() gets the LOGOUT holder.
        Integer type = ((MenuItemData) items.get(position)).getType();
        Intrinsics.checkNotNull(type);
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Header and footer holders bind without the item data; only item rows receive their
        // MenuItemData.
        if (holder instanceof ProfileHeaderViewHolder) {
            ((ProfileHeaderViewHolder) holder).bind();
        } else if (holder instanceof ProfileFooterViewHolder) {
            ((ProfileFooterViewHolder) holder).bind();
        } else if (holder instanceof ProfileItemViewHolder) {
            ((ProfileItemViewHolder) holder).bind((MenuItemData) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each AccountMenuItem ordinal maps to the MenuItemType constant of the same name;
        // ordinals within one enum are distinct, so at most one branch can match.
        if (viewType == AccountMenuItem.USER_PROFILE.ordinal()) {
            return MenuItemType.USER_PROFILE.createViewHolder(parent, itemListener);
        } else if (viewType == AccountMenuItem.MY_SUBSCRIPTION.ordinal()) {
            return MenuItemType.MY_SUBSCRIPTION.createViewHolder(parent, itemListener);
        }else if (viewType == AccountMenuItem.BOOKMARK.ordinal()) {
            return MenuItemType.BOOKMARK.createViewHolder(parent, itemListener);
        } else if (viewType == AccountMenuItem.MY_COMMENT.ordinal()) {
            return MenuItemType.MY_COMMENT.createViewHolder(parent, itemListener);
        } else if (viewType == AccountMenuItem.RECOMMENDED_NEWS.ordinal()) {
            return MenuItemType.RECOMMENDED_NEWS.createViewHolder(parent, itemListener);
        } else if (viewType == AccountMenuItem.MANAGE_NEWSLETTER.ordinal()) {
            return MenuItemType.MANAGE_NEWSLETTER.createViewHolder(parent, itemListener);
        } else if (viewType == AccountMenuItem.APP_SETTING.ordinal()) {
            return MenuItemType.APP_SETTING.createViewHolder(parent, itemListener);
        } else if (viewType == AccountMenuItem.PRIVACY_POLICY.ordinal()) {
            return MenuItemType.PRIVACY_POLICY.createViewHolder(parent, itemListener);
        } else if (viewType == AccountMenuItem.ABOUT_US.ordinal()) {
            return MenuItemType.ABOUT_US.createViewHolder(parent, itemListener);
        } else if (viewType == AccountMenuItem.LOGOUT.ordinal()) {
            return MenuItemType.LOGOUT.createViewHolder(parent, itemListener);
        } else if (viewType == AccountMenuItem.TERMS_OF_USE.ordinal()) {
            return MenuItemType.TERMS_OF_USE.createViewHolder(parent, itemListener);

        }else if (viewType == AccountMenuItem.RESIZE_FONT_SIZE.ordinal()) {
            return MenuItemType.RESIZE_FONT_SIZE.createViewHolder(parent, itemListener);
        }else if (viewType == AccountMenuItem.RATE_THIS_APP.ordinal()) {
            return MenuItemType.RATE_THIS_APP.createViewHolder(parent, itemListener);
        } else if (viewType == AccountMenuItem.CONTACT_US.ordinal()) {
            return MenuItemType.CONTACT_US.createViewHolder(parent, itemListener);
        }
        else if (viewType == AccountMenuItem.APP_VERSION.ordinal()) {
            return MenuItemType.APP_VERSION.createViewHolder(parent, itemListener);
        }else if (viewType == AccountMenuItem.BORDER.ordinal()) {
            return MenuItemType.BORDER.createViewHolder(parent, itemListener);

        } else {
            // A view type that matches none of the ordinals listed above gets a BORDER row rather
            // than an exception.
            return MenuItemType.BORDER.createViewHolder(parent, itemListener);
        }
    }

}
