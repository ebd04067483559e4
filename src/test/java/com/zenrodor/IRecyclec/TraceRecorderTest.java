/*
 * Gets an instance of e from e.a with the Robolectric application, then calls its methods and
 * sends message codes through its field b. It checks the files left under the app's files
 * directory. Most steps empty TencentLocation/d first, act, drain b's looper, and then count or
 * read what is left there or in TencentLocation/lastComp.
 */
package com.zenrodor.IRecyclec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.map.geolocation.a.a.a;
import com.tencent.map.geolocation.a.a.e;
import com.tencent.map.geolocation.a.b.h;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TraceRecorderTest {
    private e recorder;

    private File[] cached() {
        // Drains the looper of recorder.b first, so work queued there has finished before the
        // directory under TencentLocation/d is listed.
        shadowOf(recorder.b.getLooper()).idle();
        return new File(recorder.d.getFilesDir(), "TencentLocation/d").listFiles();
    }

    private void clearCache() {
        for (File file : cached()) file.delete();
    }

    @Test
    public void recorderSendsStoresAndInstallsComponents() throws Exception {
        recorder = e.a(RuntimeEnvironment.getApplication());
        recorder.d();
        // The test expects c() to return three comma-separated parts.
        assertEquals(3, recorder.c().split(",").length);

        // The analytics address is out of reach: a send ends as a cached file, its length first.
        recorder.a("TAG", "first");
        recorder.a("TAG", "second");
        recorder.b();
        File[] files = cached();
        assertEquals(1, files.length);
        byte[] data = Files.readAllBytes(files[0].toPath());
        // The first two bytes, read as an unsigned big-endian number, must equal the length of the
        // rest of the file. A 300-byte file starts 0x01 0x2A, which is 298. The & 0xff stops bytes
        // above 0x7F from turning negative.
        assertEquals(data.length - 2, ((data[0] & 0xff) << 8) | (data[1] & 0xff));

        clearCache();
        // A 21 KiB entry of 21504 characters still leaves exactly one file.
        recorder.a("TAG", "x".repeat(21 * 1024));
        assertEquals(1, cached().length);

        clearCache();
        recorder.a("TAG", "unsent");
        // Message code 10007 after a stored entry leaves one file behind.
        recorder.b.sendEmptyMessage(10007);
        assertEquals(1, cached().length);

        clearCache();
        File empty = new File(recorder.d.getFilesDir(), "TencentLocation/d/d_empty");
        empty.createNewFile();
        // With only an empty file present, message 10004 leaves the directory empty.
        recorder.b.sendEmptyMessage(10004);
        assertEquals(0, cached().length);

        File comp = new File(recorder.d.getFilesDir(), "TencentLocation/comp/loc.jar");
        comp.getParentFile().mkdirs();
        Files.write(comp.toPath(), new byte[]{1, 2, 3});
        File installed = new File(recorder.d.getFilesDir(), "TencentLocation/lastComp/loc.jar");

        // With this hand-written info string for loc.jar, message 10005 does not copy the file to
        // lastComp.
        h.a(recorder.d, "__SP_Tencent_Loc_COMP_INFO__", "loc.jar,3,0000");
        recorder.b.sendEmptyMessage(10005);
        cached();
        assertFalse(installed.exists());

        // Info built by h.a from an a record holding "loc.jar", 3 and h.b(comp). With it, the same
        // message copies the bytes to lastComp, and the info is then found under the last-info
        // key.
        String info = h.a(List.of(new a("loc.jar", 3, h.b(comp))));
        h.a(recorder.d, "__SP_Tencent_Loc_COMP_INFO__", info);
        recorder.b.sendEmptyMessage(10005);
        cached();
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(installed.toPath()));
        assertEquals(info, h.b(recorder.d, "__SP_LAST_TencentLoc_COMP_INFO__", ""));
    }
}
