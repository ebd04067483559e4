// Replacement for the XPopup UI library, which is not served: a loading dialog.
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A dialog that shows its title while something loads.
 */
public class LoadingPopupView extends Dialog {

    public LoadingPopupView(Context context, String title) {
        super(context);
        TextView text = new TextView(context);
        text.setText(title);
        text.setPadding(48, 48, 48, 48);
        setContentView(text);
    }
}
