// Replacement for an inner part of the Tencent location SDK, which cannot be had here.
package com.tencent.map.geolocation.a.a;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class g {

    /**
     * One "name,version,md5" line for each file in TencentLocation/comp: the md5 of the file, the
     * version that the stored component info gives for that name (0 where it gives none).
     */
    public static List<String> a(Context context) {
        List<String> lines = new ArrayList<>();
        File[] files = new File(context.getFilesDir(), "TencentLocation/comp").listFiles();
        if (files == null) return lines;
        List<a> infos = com.tencent.map.geolocation.a.b.h.b(
                com.tencent.map.geolocation.a.b.h.b(context, "__SP_Tencent_Loc_COMP_INFO__", ""));
        for (File file : files) {
            int version = 0;
            for (a info : infos) {
                if (info.c.equals(file.getName())) version = info.d;
            }
            lines.add(file.getName() + "," + version + "," + com.tencent.map.geolocation.a.b.h.b(file));
        }
        return lines;
    }
}
