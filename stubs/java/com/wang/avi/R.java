// Stand-in for the AVLoadingIndicatorView library's R: its app_name is the app's own string, as resource merging makes it.
package com.wang.avi;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = com.prothomalo.english.R.string.app_name;

        private string() {
        }
    }
}
