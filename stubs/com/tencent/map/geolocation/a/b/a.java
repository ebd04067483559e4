// Replacement for an inner part of the Tencent location SDK, which cannot be had here.
package com.tencent.map.geolocation.a.b;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The cache of unsent trace data: one "d_" file for each stored send.
 */
public class a {
    public final File a;
    private int count;

    public a(Context context) {
        a = new File(context.getFilesDir(), "TencentLocation/d");
        a.mkdirs();
    }

    public synchronized boolean a(byte[] data) {
        try (FileOutputStream out = new FileOutputStream(new File(a, "d_" + System.currentTimeMillis() + "_" + count++))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
