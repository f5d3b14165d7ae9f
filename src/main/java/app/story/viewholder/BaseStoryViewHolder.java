package app.story.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.LocalPreferenceManager;

import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;

/**
 * Base holder for story rows that load images. Each holder keeps one image URL builder on the CDN
 * image name stored under "SP_CDN_IMAGE_NAME", so settings made on it carry to the next call.
 */
public abstract class BaseStoryViewHolder extends RecyclerView.ViewHolder {
    private final ImageUrlBuilder imageUrlBuilder;

    public BaseStoryViewHolder(View itemView) {
        super(itemView);
        String cdnImageName = LocalPreferenceManager.Companion
                .getManager(itemView.getContext())
                .getString("SP_CDN_IMAGE_NAME");
        imageUrlBuilder = new ImageUrlBuilder(cdnImageName);
    }

    public final ImageUrlBuilder getImageUrlBuilder() {
        return imageUrlBuilder;
    }

    public final ImageUrlBuilder imageBuilder() { return imageUrlBuilder; }
}
