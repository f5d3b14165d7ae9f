package com.bridenia.prothomalo.utils.widgets;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the address of an image on the image CDN from its S3 key: the CDN name (the address
 * prefix) plus the key, with the size and format settings as query parameters, e.g.
 * "https://cdn.example/photos/a.jpg?w=720&h=405&fit=crop&fm=webp&rect=352,198,720,405". The
 * settings stay on the builder, so a holder sets them once and builds many addresses. The callers
 * use several names for the same setting; they are grouped below.
 */
public final class ImageUrlBuilder {
    private static final int COMPRESSED_QUALITY = 60;

    private final String cdnName;
    private int width;
    private int height;
    private boolean crop;
    private boolean fit;
    private boolean rounded;
    private boolean webp;
    private boolean progressive;
    private boolean compressed;
    private boolean enhanced;

    public ImageUrlBuilder(String cdnName) {
        this.cdnName = cdnName != null ? cdnName : "";
    }

    // Finishing the settings; the builder starts with its defaults.

    public ImageUrlBuilder build() {
        return this;
    }

    public ImageUrlBuilder initialize() {
        return this;
    }

    public ImageUrlBuilder prepare() {
        return this;
    }

    public ImageUrlBuilder withDefaults() {
        return this;
    }

    // Size in pixels; 0 leaves it to the CDN.

    public ImageUrlBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public ImageUrlBuilder width(int width) {
        return setWidth(width);
    }

    public ImageUrlBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public ImageUrlBuilder height(int height) {
        return setHeight(height);
    }

    public ImageUrlBuilder withHeight(int height) {
        return setHeight(height);
    }

    // Cropping to the width:height aspect around the image's focus point.

    public ImageUrlBuilder setCropEnabled(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImageUrlBuilder setCrop(boolean crop) {
        return setCropEnabled(crop);
    }

    public ImageUrlBuilder crop() {
        return setCropEnabled(true);
    }

    public ImageUrlBuilder withAspect(boolean crop) {
        return setCropEnabled(crop);
    }

    public ImageUrlBuilder setAutoCrop(boolean crop) {
        return setCropEnabled(crop);
    }

    // Scaling the whole image into the size instead.

    public ImageUrlBuilder setFitToImage(boolean fit) {
        this.fit = fit;
        return this;
    }

    public ImageUrlBuilder setResizeEnabled(boolean fit) {
        return setFitToImage(fit);
    }

    public ImageUrlBuilder setRounded(boolean rounded) {
        this.rounded = rounded;
        return this;
    }

    public ImageUrlBuilder setWebp(boolean webp) {
        this.webp = webp;
        return this;
    }

    public ImageUrlBuilder enableProgressive(boolean progressive) {
        this.progressive = progressive;
        return this;
    }

    // A lower quality for small images and slow networks.

    public ImageUrlBuilder setCompressed(boolean compressed) {
        this.compressed = compressed;
        return this;
    }

    public ImageUrlBuilder withBandwidthQuality() {
        return setCompressed(true);
    }

    public ImageUrlBuilder enhance(boolean enhanced) {
        this.enhanced = enhanced;
        return this;
    }

    // Whether an image can be had from the key or address: true for any non-empty one.

    public boolean isSupported(String key) {
        return !TextUtils.isEmpty(key);
    }

    public boolean isValidKey(String key) {
        return isSupported(key);
    }

    public boolean isValid(String key) {
        return isSupported(key);
    }

    public boolean isAvailable(String key) {
        return isSupported(key);
    }

    public boolean resolve(String key) {
        return isSupported(key);
    }

    public boolean buildUrl(String key) {
        return isSupported(key);
    }

    public boolean buildFromUrl(String url) {
        return isSupported(url);
    }

    /**
     * The address of the image the data names: its S3 key (caption) on the CDN, with the settings
     * when the data is enabled, or else its full address (description). Null when it has neither.
     */
    public String toUrl(ShareImageData data) {
        if (data == null) {
            return null;
        }
        String key = data.getCaption();
        if (TextUtils.isEmpty(key)) {
            return data.getDescription();
        }
        String url = cdnName + key;
        if (!data.isEnabled()) {
            return url;
        }
        List<String> params = new ArrayList<>();
        if (width > 0) {
            params.add("w=" + width);
        }
        if (height > 0) {
            params.add("h=" + height);
        }
        if (crop) {
            params.add("fit=crop");
        } else if (fit) {
            params.add("fit=max");
        }
        if (webp) {
            params.add("fm=webp");
        } else if (progressive) {
            params.add("fm=pjpg");
        }
        if (compressed) {
            params.add("q=" + COMPRESSED_QUALITY);
        }
        if (enhanced) {
            params.add("auto=enhance");
        }
        if (rounded) {
            params.add("mask=ellipse");
        }
        if (params.isEmpty()) {
            return url;
        }
        url = url + "?" + TextUtils.join("&", params);
        if (crop && width > 0 && height > 0) {
            url = new ImageCropUrlBuilder(url, data.getImageMetaData()).buildUrl(new int[]{width, height});
        }
        return url;
    }

    public String build(ShareImageData data) {
        return toUrl(data);
    }

    public String buildUrl(ShareImageData data) {
        return toUrl(data);
    }

    /**
     * toUrl as a Uri, for the image views; null when there is no address.
     */
    public Uri buildUri(Context context, ShareImageData data) {
        String url = toUrl(data);
        return url != null ? Uri.parse(url) : null;
    }

    public Uri toUri(Context context, ShareImageData data) {
        return buildUri(context, data);
    }

    public Uri buildUrl(Context context, ShareImageData data) {
        return buildUri(context, data);
    }

    public Uri buildImageUrl(Context context, ShareImageData data) {
        return buildUri(context, data);
    }
}
