/*
 * Binds one magazine issue card in a list. bind sizes the cover to a third of the screen width at
 * a 1.3 height ratio, builds an image URL request from a stored preference value and shows the
 * cover, routes card clicks to the caller's listener, and wires the buy button. A buy click is
 * posted to the main thread, where handleBuyClick reads the issue's PDF URL and turns either the
 * collection date or the metadata's issue date into milliseconds. The imageRequest field is
 * rebuilt on every bind and read only inside it.
 */
package app.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.collection.Metadata;
import com.bridenia.oxygen.models.collection.PdfSourceKey;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;

import java.text.SimpleDateFormat;

import app.settings.LocalPreferenceManager;
import app.auth2.MainThreadScheduler;
import kotlin.jvm.internal.Intrinsics;

public final class MagazineListingViewHolder extends RecyclerView.ViewHolder {
	private final SimpleDraweeView coverImage;
	private final Button buyButton;
	private final CardView container;
	/**
	 * Height-to-width ratio of the cover. On a screen 1080 pixels wide the cover is 360 wide and
	 * 468 high.
	 */
	private final float aspectRatio;
	private ImageUrlBuilder imageRequest;

	public MagazineListingViewHolder(View itemView) {
		super(itemView);
		Intrinsics.checkNotNullParameter(itemView, "itemView");
		this.coverImage = (SimpleDraweeView) itemView.findViewById(R.id.magazine_listing_item_iv_cover_image);
		this.buyButton = (Button) itemView.findViewById(R.id.magazine_listing_item_btn_buy_now);
		this.container = (CardView) itemView.findViewById(R.id.magazine_listing_item_cv_main_container);
		this.aspectRatio = 1.3f;
	}

	/**
	 * Defers the buy handling to MainThreadScheduler with a zero delay instead of running it
	 * inside onClick.
	 */
	private static final void onBuyClick(final ChildItem $childItem, final MagazineListingViewHolder this$0, final View v) {
		MainThreadScheduler.post$default(
			MainThreadScheduler.INSTANCE,
			() -> MagazineListingViewHolder.handleBuyClick$lambda$7(v, $childItem, this$0),
			0L,
			2,
			null
		);
	}

	private static final void handleBuyClick$lambda$7(View v, ChildItem $childItem, MagazineListingViewHolder this$0) {
		try {
			// Only clicks whose view is the buy button are handled; any other view does nothing.
			if (v != null && v.getId() == R.id.magazine_listing_item_btn_buy_now) {
				if ($childItem != null) {
					Metadata metaData = $childItem.getMetaData();
					if (metaData != null) {
						PdfSourceKey pdfSrcKey = metaData.getPdfSrcKey();
						if (pdfSrcKey != null) {
							pdfSrcKey.getPdfFileUrl();
						}
					}
				}
				String date = null;
				// A collection date takes priority and is read as epoch milliseconds;
				// Long.parseLong throws on non-numeric text, and the catch passes that on.
				if (($childItem != null ? $childItem.getCollectionDate() : null) != null) {
					if ($childItem != null) {
						date = $childItem.getCollectionDate();
					}
					Intrinsics.checkNotNull(date);
					com.bridenia.prothomalo.utils.CommonUtilsKt.toStartOfDayMillis(this$0, Long.parseLong(date));
					// Returning here skips the issue-date path entirely.
					return;
				}
				if ($childItem != null) {
					Metadata metaData = $childItem.getMetaData();
					if (metaData != null) {
						String issueDate = metaData.getIssueDate();
						if (issueDate != null) {
							// Only the first ten characters are kept, as the year-month-day part;
							// substring throws on a shorter string.
							date = issueDate.substring(0, 10);
							Intrinsics.checkNotNullExpressionValue(date, "substring(...)");
						}
					}
				}
				// The text is parsed with the pattern yyyy-MM-dd in the default locale and time
				// zone, and converted to milliseconds.
				new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
			}
		} catch (Throwable throwable) {
			// Any failure, checked or unchecked, propagates unwrapped through rethrow.
			throw rethrow(throwable);
		}
	}

	/**
	 * The card's tag is the adapter position at bind time, so one shared listener can tell rows
	 * apart.
	 */
	public final void bind(final ChildItem childItem, AssociatedMetadata associatedMetadata, View.OnClickListener listner) {
		Intrinsics.checkNotNullParameter(listner, "listner");
		// One third of the display width in pixels; the height is this width times aspectRatio,
		// truncated to an int.
		int i = itemView.getResources().getDisplayMetrics().widthPixels / 3;
		int i2 = (int) (i * this.aspectRatio);
		ViewGroup.LayoutParams layoutParams = this.coverImage.getLayoutParams();
		layoutParams.width = i;
		layoutParams.height = i2;
		this.coverImage.setLayoutParams(layoutParams);
		LocalPreferenceManager.Companion companion = LocalPreferenceManager.Companion;
		Context context = itemView.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
		String string = companion.getManager(context).getString("SP_CDN_IMAGE_NAME");
		// The URL builder combines the preference value with the computed cover size, so image
		// URLs match the on-screen dimensions.
		this.imageRequest = new ImageUrlBuilder(string).width(i).height(i2).build();
		View view = this.container;
		if (view != null) {
			view.setTag(Integer.valueOf(getAdapterPosition()));
			view.setOnClickListener(listner);
		}
		// Without metadata and a cover image the image URI is cleared, so a recycled holder does
		// not keep its previous cover.
		if (childItem != null && childItem.getMetaData() != null && childItem.getMetaData().getCoverImage() != null) {
			ShareImageData shareImageData = new ShareImageData();
			shareImageData.setCaption(childItem.getMetaData().getCoverImage().getCoverImageS3Key());
			shareImageData.setImageMetaData(childItem.getMetaData().getCoverImage().getCoverImageMetadata());
			ImageUrlBuilder imageUrlBuilder = this.imageRequest;
			Boolean bValueOf;
			if (imageUrlBuilder != null) {
				String coverImageS3Key = childItem.getMetaData().getCoverImage().getCoverImageS3Key();
				Intrinsics.checkNotNull(coverImageS3Key);
				// isValidKey decides whether the share data is enabled, and the result must be
				// non-null.
				bValueOf = imageUrlBuilder.isValidKey(coverImageS3Key);
			} else {
				bValueOf = null;
			}
			Intrinsics.checkNotNull(bValueOf);
			shareImageData.setEnabled(bValueOf);
			SimpleDraweeView simpleDraweeView = this.coverImage;
			if (simpleDraweeView != null) {
				ImageUrlBuilder imageUrlBuilder2 = this.imageRequest;
				simpleDraweeView.setImageURI(imageUrlBuilder2 != null ? imageUrlBuilder2.toUri(itemView.getContext(), shareImageData) : null);
			}
		} else if (this.coverImage != null) {
			this.coverImage.setImageURI((android.net.Uri) null);
		}
		// A new listener is set on every bind and captures this bind's childItem, so a recycled
		// holder acts on its current row.
		this.buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view2) {
				MagazineListingViewHolder.onBuyClick(childItem, MagazineListingViewHolder.this, view2);
			}
		});
		// The button's tag is the item's ID, or null when there is no item.
		this.buyButton.setTag(childItem != null ? childItem.getId() : null);
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
