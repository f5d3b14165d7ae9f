/*
 * Hosts a WebView that loads the URL from the fragment arguments, shows a progress bar while each
 * page loads and lets the back key step back through page history. Companion.newInstance stores
 * the URL under the key that onActivityCreated reads, so the fragment should be created through
 * it. binding lives from onCreateView until onDestroyView.
 */
package app.login;

import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

import ud.LayoutIds;

import app.databinding.WebViewBinding;

public final class WebViewFragment extends BaseFragment {
	public static final Companion Companion = new Companion();
	private WebViewBinding binding;

	/**
	 * binding is set in onCreateView and cleared in onDestroyView, so use it only in between.
	 */
	private final WebViewBinding requireBinding() {
		WebViewBinding webViewBinding = binding;
		Intrinsics.checkNotNull(webViewBinding);
		return webViewBinding;
	}

	// Back key (4) on release (1) walks back through the page history first.
	private static final boolean handleBackKey(WebViewFragment fragment, View view, int keyCode, KeyEvent event) {
		if (keyCode == 4 && event.getAction() == 1 && fragment.requireBinding().webView.canGoBack()) {
			fragment.requireBinding().webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		// Views are removed only once a client has been set. binding is cleared before super.onDestroyView
		// runs, so nothing reached from super may use requireBinding.
		if (requireBinding().webView.getWebViewClient() != null) {
			requireBinding().webView.removeAllViews();
		}
		binding = null;
		super.onDestroyView();
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.WEB_VIEW;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// JavaScript, overview-mode loading and file access are enabled on the settings before any
		// URL is loaded.
		requireBinding().webView.getSettings().setJavaScriptEnabled(true);
		requireBinding().webView.getSettings().setLoadWithOverviewMode(true);
		requireBinding().webView.getSettings().setAllowFileAccess(true);
		// The client checks binding before touching the progress bar, because page callbacks can
		// arrive after onDestroyView has cleared it.
		requireBinding().webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (binding != null) {
					requireBinding().progressBar.setVisibility(8);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (binding != null) {
					requireBinding().progressBar.setVisibility(0);
				}
			}
		});
		BaseBundle args = getArguments();
		// Missing arguments or a null URL leave the WebView blank without an error.
		if (args != null) {
			String url = args.getString("WebViewFragment.ARG_URL");
			if (url != null) {
				requireBinding().webView.loadUrl(url);
			}
		}
		// Focus lets the WebView receive the key events that the back-key listener handles.
		requireBinding().webView.setFocusableInTouchMode(true);
		requireBinding().webView.requestFocus();
		WebViewFragment fragment = this;
		// Returning false for any other key leaves that event to default handling.
		requireBinding().webView.setOnKeyListener((view, keyCode, event) -> handleBackKey(fragment, view, keyCode, event));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = WebViewBinding.inflate(inflater, container, false);
		return requireBinding().getRoot();
	}

	public static final class Companion {

		private Companion() {}

		public final WebViewFragment newInstance(String url) {
			WebViewFragment fragment = new WebViewFragment();
			Bundle args = new Bundle();
			// This key has to match the one read in onActivityCreated; a null url is stored and
			// later skipped.
			args.putString("WebViewFragment.ARG_URL", url);
			fragment.setArguments(args);
			return fragment;
		}
	}
}
