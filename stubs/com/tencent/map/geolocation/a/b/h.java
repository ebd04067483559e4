// Replacement for an inner part of the Tencent location SDK, which cannot be had here.
package com.tencent.map.geolocation.a.b;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class h {

    private static final String PREFS = "TencentLocationSDK";

    public static String b(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void a(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Component infos from "name,version,md5" entries joined with ';'.
     */
    public static List<com.tencent.map.geolocation.a.a.a> b(String text) {
        List<com.tencent.map.geolocation.a.a.a> infos = new ArrayList<>();
        for (String entry : text.split(";")) {
            String[] f = entry.split(",");
            if (f.length == 3) infos.add(new com.tencent.map.geolocation.a.a.a(f[0], Integer.parseInt(f[1]), f[2]));
        }
        return infos;
    }

    public static String a(List<com.tencent.map.geolocation.a.a.a> infos) {
        StringBuilder text = new StringBuilder();
        for (com.tencent.map.geolocation.a.a.a info : infos) {
            text.append(text.length() > 0 ? ";" : "").append(info.c).append(',').append(info.d).append(',').append(info.e);
        }
        return text.toString();
    }

    /**
     * The file's md5 in hex, or "" where it can't be read.
     */
    public static String b(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) md5.update(buffer, 0, read);
            StringBuilder hex = new StringBuilder();
            for (byte part : md5.digest()) hex.append(String.format("%02x", part));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean a(String srcPath, String dstDir, String dstName, byte[] buffer) {
        new File(dstDir).mkdirs();
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(new File(dstDir, dstName))) {
            for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static byte[] b(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /**
     * The 2 bytes of a length, high byte first.
     */
    public static byte[] a(int length) {
        return new byte[]{(byte) (length >> 8), (byte) length};
    }
}
