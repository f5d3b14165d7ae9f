/*
 * Builds an image address by appending a rect crop parameter to a slug. buildUrl decides whether
 * the crop is centred on the image metadata's focus point or anchored at the origin. computeRect
 * turns the crop size and offset into the comma-separated value x,y,width,height.
 */
package com.bridenia.prothomalo.utils.widgets;

import com.bridenia.oxygen.models.story.ImageMetaData;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class ImageCropUrlBuilder {

    /**
     * Base address. The rect parameter follows it after an ampersand, and no question mark is
     * added.
     */
    private final String slug;
    /**
     * May be null, in which case no focus point is used.
     */
    private final ImageMetaData imageMeta;

    public ImageCropUrlBuilder(String slug, ImageMetaData imageMeta) {
        Intrinsics.checkNotNullParameter(slug, "slug");
        this.slug = slug;
        this.imageMeta = imageMeta;
    }

    /**
     * aspectRatio holds the crop width and height and needs at least two elements, and focusPoint,
     * when given, holds x and y. For a 400 by 300 crop with focus point (500, 400), the offsets
     * are 500 − 200 and 400 − 150, giving 300,250,400,300. Without a focus point the result is
     * 0,0,400,300. Offsets go negative when the focus lies closer to the origin than half the
     * crop.
     */
    private final String computeRect(int[] aspectRatio, int[] focusPoint) {
        int cropWidth = aspectRatio[0];
        int cropHeight = aspectRatio[1];

        int offsetX = 0;
        int offsetY = 0;

        // centre the crop on the focus point when one is given
        if (focusPoint != null) {
            offsetX = focusPoint[0] - cropWidth / 2;
            offsetY = focusPoint[1] - cropHeight / 2;
        }

        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // The numbers are already joined into the format string and no arguments are passed, so
        // the call returns that text as built.
        String str = String.format(Locale.ENGLISH, offsetX+ "," +offsetY+ "," + cropWidth + "," + cropHeight, Arrays.copyOf(new Object[0], 0));
        Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        return str;
    }

    public final String buildUrl(int[] aspectRatio) {
        Intrinsics.checkNotNullParameter(aspectRatio, "aspectRatio");
        // A missing metadata object or focus array gives the origin-anchored crop, for example
        // slug&rect=0,0,400,300.
        if (imageMeta == null || imageMeta.getFocusPoints() == null) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String str = String.format("%s&rect=%s", Arrays.copyOf(new Object[]{slug, computeRect(aspectRatio, null)}, 2));
            Intrinsics.checkNotNullExpressionValue(str, "format(...)");
            return str;
        } else {
            int[] focusPoints = imageMeta.getFocusPoints();
            // Only a focus array of exactly two values is used. An array of any other length falls
            // back to the origin-anchored crop.
            if (focusPoints == null || focusPoints.length != 2) {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                String str = String.format("%s&rect=%s", Arrays.copyOf(new Object[]{slug, computeRect(aspectRatio, null)}, 2));
                Intrinsics.checkNotNullExpressionValue(str, "format(...)");
                return str;
            } else {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                int[] focusPoints1 = imageMeta.getFocusPoints();
                Intrinsics.checkNotNull(focusPoints1);
                String str = String.format("%s&rect=%s", Arrays.copyOf(new Object[]{slug, computeRect(aspectRatio,  focusPoints1)}, 2));
                Intrinsics.checkNotNullExpressionValue(str, "format(...)");
                return str;
            }
        }
    }
}
