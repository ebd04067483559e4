// Replacement for the XPopup UI library, which is not served: a loading dialog.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public LoadingPopupView asLoading(String title) {
            // Here the popup is an Android Dialog; in XPopup, LoadingPopupView is a view class.
            LoadingPopupView popup = new LoadingPopupView(context, title);
            popup.setCancelable(dismissOnBackPressed);
            popup.setCanceledOnTouchOutside(dismissOnTouchOutside);
            return popup;
        }
    }
}
