package com.bridenia.prothomalo;

import javax.inject.Named;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric's test environment that, as Android does, creates the manifest's content providers before
 * Application.onCreate (Firebase starts from its FirebaseInitProvider). Robolectric finds {@link Spec} through
 * META-INF/services.
 */
public class ManifestProvidersEnvironment extends AndroidTestEnvironment {
    public ManifestProvidersEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
            ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
        super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
        setInstallContentProviders(true);
    }

    public static class Spec extends AndroidSandbox.TestEnvironmentSpec {
        public Spec() {
            super(ManifestProvidersEnvironment.class);
        }
    }
}
