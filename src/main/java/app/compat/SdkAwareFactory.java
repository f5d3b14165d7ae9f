/*
 * Picks the Random used as the platform default: when the Android SDK level is 34 or higher, or
 * cannot be read, it returns a PlatformThreadLocalRandom, and otherwise it defers to the
 * superclass. The SDK level is read once, by reflection, when the nested holder class is first
 * initialized.
 */
package app.compat;

import java.lang.reflect.Field;

import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;
import app.suppress.ThrowableSuppressionStrategy;

public class SdkAwareFactory extends ThrowableSuppressionStrategy {

    // An unknown SDK level counts as new enough
    private boolean isSdkAtLeast(int sdk) {
        Integer currentSdk = SdkVersionHolder.sdkInt;
        return currentSdk == null || currentSdk >= sdk;
    }

    /**
     * Holds the SDK level in a lazily initialized class, so the reflective lookup runs at most
     * once per class loader.
     */
    private static final class SdkVersionHolder {
        private SdkVersionHolder() { }

        public final static SdkVersionHolder INSTANCE = new SdkVersionHolder();
        public static final Integer sdkInt;

        static {
            Integer resolved = null;
            try {
                Class<?> clazz = Class.forName("android.os.Build$VERSION");
                Field sdkField = clazz.getField("SDK_INT");
                Object value = sdkField.get(null);
                resolved = (value instanceof Integer) ? (Integer) value : null;
            } catch (Throwable ignored) {
                resolved = null;
            }
            // Missing class or field, a non-Integer value or a level of zero or below all end up
            // as null, which isSdkAtLeast treats as passing every check.
            sdkInt = (resolved != null && resolved > 0) ? resolved : null;
        }
    }

    @Override
    public Random defaultPlatformRandom() {
        return isSdkAtLeast(34) ? new PlatformThreadLocalRandom() : super.defaultPlatformRandom();
    }
}
