/*
 * Pages through a story's elements in a ViewPager. For each position it inflates an image page or
 * an ad page and uses the inflated View itself as the page key. Tapping an image page opens
 * ImagePreviewActivity with a copy of all elements, the tapped position, the photo count and the
 * story id. instantiateItem adds each page to the container and destroyItem removes it.
 */
package adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.StoryElementList;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.prothomalo.main.activities.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

import app.holders.AdBannerViewHolder;
import app.story.viewholder.StoryImageGalleryViewHolder;

import app.auth2.MainThreadScheduler;

import kotlin.jvm.internal.Intrinsics;

public final class SlideshowPagerAdapter extends PagerAdapter {
    private final List storyElements;
    /**
     * Passed on unchanged to the preview as photos_list_size; it is separate from getCount, which
     * counts every element, ads included.
     */
    private final int photoCount;
    private final String storyId;

    public SlideshowPagerAdapter(List storyElements, int photoCount, String storyID) {
        Intrinsics.checkNotNullParameter(storyElements, "storyElements");
        Intrinsics.checkNotNullParameter(storyID, "storyID");
        this.storyElements = storyElements;
        this.photoCount = photoCount;
        this.storyId = storyID;
    }

    private static final void openImagePreview(SlideshowPagerAdapter adapter, int position, ViewGroup container) {
        StoryElementList storyElementList = new StoryElementList();
        // Copies the whole element list, ads as well as images, into a new ArrayList, and the
        // tapped position marks where the preview opens.
        storyElementList.setMItems(new ArrayList(adapter.storyElements));
        storyElementList.setMSelectedItem(position);
        Intent i = new Intent(container.getContext(), ImagePreviewActivity.class);
        i.putExtra("PHOTOS_LIST", storyElementList);
        i.putExtra("photos_list_size", adapter.photoCount);
        i.putExtra("album_story_id", adapter.storyId);
        container.getContext().startActivity(i);
    }

    private static final void onImageClick(SlideshowPagerAdapter adapter, int position, ViewGroup container, View it) {
        // runs the preview launch through the task runner with its default delay
        MainThreadScheduler.runDelayed$default(MainThreadScheduler.INSTANCE, new Runnable() {
            @Override
            public final void run() {
                openImagePreview(adapter, position, container);
            }
        }, 0L, 2, null);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // True only when the key is the same View, because instantiateItem returns the page's View
        // as its key.
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public int getCount() {
        return this.storyElements.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        StoryElement storyElement = (StoryElement) this.storyElements.get(position);
        View view = null;
        // The element type picks the layout: images get the slideshow image layout with a tap
        // handler, and gallery ads get the ad widget.
        if (storyElement.isTypeImage()) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_story_element_slideshow_image, container, false);
            StoryImageGalleryViewHolder imageViewHolder = new StoryImageGalleryViewHolder(view);
            imageViewHolder.bind(storyElement);
            View imageView = imageViewHolder.getImageView();
            // If the holder exposes no image view, the page still shows but does not respond to
            // taps.
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view2) {
                        onImageClick(SlideshowPagerAdapter.this, position, container, view2);
                    }
                });
            }
            container.addView(view);
        } else {
            if (storyElement.isGalleryAds()) {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.widget_ad_view_holder, container, false);
                AdBannerViewHolder adBannerViewHolder = new AdBannerViewHolder(view);
                adBannerViewHolder.bindMetadata(null);
                container.addView(view);
            }
        }
        // An element that is neither an image nor a gallery ad leaves view null, so this throws a
        // NullPointerException instead of returning an empty page.
        Intrinsics.checkNotNull(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        // The cast holds because every key produced by instantiateItem is a View.
        container.removeView((View) object);
    }
}
