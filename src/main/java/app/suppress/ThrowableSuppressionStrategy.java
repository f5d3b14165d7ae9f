/*
 * Attaches a suppressed exception to a cause. It calls Throwable.addSuppressed when the Android
 * SDK level is 19 or higher, and otherwise defers to the inherited implementation. The SDK level
 * is read once, by reflection, in BuildVersion's static initializer.
 */
package app.suppress;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppressionStrategy extends kotlin.internal.PlatformImplementations {

	private static final class BuildVersion {

		public static final BuildVersion INSTANCE = new BuildVersion();
		public static final Integer sdkInt;

		static {
			Integer num;
			try {
				Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
				num = obj instanceof Integer ? (Integer) obj : null;
			} catch (Throwable unused) {
				num = null;
			}
			// A missing field, a non-integer value, or a level of zero or less leaves sdkInt null.
			sdkInt = (num == null || num.intValue() <= 0) ? null : num;
		}
	}

	private final boolean isSdkAtLeast(int i) {
		Integer num = BuildVersion.sdkInt;
		// An unknown level counts as new enough, so the direct addSuppressed call is used.
		return num == null || num.intValue() >= i;
	}

	@Override
	public void addSuppressed(Throwable cause, Throwable exception) {
		Intrinsics.checkNotNullParameter(cause, "cause");
		Intrinsics.checkNotNullParameter(exception, "exception");
		if (isSdkAtLeast(19)) {
			cause.addSuppressed(exception);
		} else {
			super.addSuppressed(cause, exception);
		}
	}
}
