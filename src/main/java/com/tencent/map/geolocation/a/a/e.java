package com.tencent.map.geolocation.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Buffers trace lines and sends them on the handler b; all work is posted as message codes 10001
 * to 10007.
 */
public class e {

  private final String e_3 = "DexAsynchHandler";

  public Context d;
  private com.tencent.map.geolocation.a.b.a g_3;

  HandlerThread a_4;
  public a b;
  boolean c_3;

  /**
   * h_3 stamps each trace line, i stamps the buffer header.
   */
  private SimpleDateFormat h_3 = new SimpleDateFormat("HHmmss");
  private SimpleDateFormat i = new SimpleDateFormat("yyyyMMdd-HHmmss");

  private static volatile e j;

  private e(Context context) {
    this.d = context.getApplicationContext();
    g_3 = new com.tencent.map.geolocation.a.b.a(this.d);
  }

  /**
   * Double-checked creation; the first context passed wins and later ones are ignored.
   */
  public static e a(Context context) {
    if (j == null) {
      synchronized (e.class) {
        if (j == null) {
          j = new e(context);
        }
      }
    }
    return j;
  }

  /**
   * Starts the handler thread once; 10002 writes the buffer header before any line arrives.
   */
  public final synchronized void d() {
    if (c_3) {
      return;
    }
    c_3 = true;
    a_4 = new HandlerThread(e_3);
    a_4.start();
    b = new a(a_4.getLooper());
    a(10002, null);
  }

  /**
   * Returns null until a(Context) has run.
   */
  public static e a() {
    return j;
  }

  /**
   * Queues one line such as "093015,TAG,text"; the handler appends a "$" after it.
   */
  public final synchronized void a(String tag, String tracing) {
    if (this.d == null) {
      return;
    }
    a(10001, this.h_3.format(new Date()) + "," + tag + "," + tracing);
  }

  /**
   * Asks the handler to send the buffer and then reset it.
   */
  public final void b() {
    if (this.d == null) {
      return;
    }
    a(10003, null);

  }

  /**
   * Three fields joined by commas; any exception yields an empty string rather than a partial one.
   */
  public final String c() {
    try {
      String android_id = com.tencent.map.geolocation.a.b.g.a(this.d);
      String android_sdk_ver =
          com.tencent.map.geolocation.a.b.g.c() + "_" + com.tencent.map.geolocation.a.b.g.b();
      String cpu_abi = com.tencent.map.geolocation.a.b.g.d();
      return android_id + "," + android_sdk_ver + "," + cpu_abi;
    } catch (Exception ex) {

    }
    return "";
  }

  /**
   * Dropped silently while b is null, so nothing is recorded before the handler is set.
   */
  final void a(int what, String obj) {
    a handler = this.b;
    if (handler != null) {
      Message message = handler.obtainMessage();
      message.obj = obj;
      message.what = what;
      com.tencent.map.geolocation.a.b.e.a(handler, message, 0L);
    }
  }

  /**
   * true only when there was nothing to send; false after any send attempt, whatever its response,
   * and after any exception.
   */
  public final boolean a(byte[] data) {
    try {
      if (data == null || data.length == 0) {
        return true;
      }
      byte[] enData = b(data, "ENCRYPTION_KEY_PLACEHOLDER");

      if (enData == null || enData.length == 0) {
        return true;
      }
      // 上传失败时存入本地缓存
      if (com.tencent.map.geolocation.a.b.f.a("https://analytics.map.qq.com/tr?mllc", enData) == null) {
        this.g_3.a(enData);
      }
      return false;
    } catch (Throwable ex) {

    }
    return false;
  }

  public final class a extends Handler {

    /**
     * 1024 is only the starting capacity; records keep growing it until the 20 KB check sends
     * them.
     */
    private StringBuilder b = new StringBuilder(1024);

    public a(Looper looper) {
      super(looper);
    }

    /**
     * Clears the buffer and writes the header "LOC_CORE,<yyyyMMdd-HHmmss>," plus three fields from
     * g and "COMP$"; records follow it.
     */
    private void a() {
      this.b.setLength(0);
      this.b.append("LOC_CORE").append(',');
      this.b.append(e.this.i.format(new Date())).append(',');
      this.b.append(com.tencent.map.geolocation.a.b.g.a(e.this.d)).append(',');
      this.b.append(com.tencent.map.geolocation.a.b.g.b(e.this.d)).append(',');
      this.b.append(com.tencent.map.geolocation.a.b.g.a().replaceAll(":", "").toUpperCase()).append(',');
      this.b.append("COMP$");
    }

    @Override
    public final void handleMessage(Message message) {
      super.handleMessage(message);
      try {
        int what = message.what;
        switch (what) {
          // The size check runs after the append, so the line that crosses 20 × 1024 = 20480 chars
          // is included in the send.
          case 10001: {
            String obj = (String) message.obj;
            b.append(obj).append("$");
            if (b.length() > 20 * 1024) {//采集缓冲超过20K，执行一次上传
              e.this.b();
            }
          }
          break;
          case 10002: {//重置缓冲信息
            a();
          }
          break;
          case 10003: {//执行一次上传，上传后重置缓冲信息
            // Sends first and resets afterwards; the header is rewritten even when sending failed.
            e.this.a(b.toString().getBytes());
            a();
          }
          break;
          case 10004: {
            //上传一个本地缓存文件，180秒后再次执行
            this.a(1);
            // Re-posts itself: at most one cached file every 180 000 ms (3 minutes) until the
            // message is removed.
            com.tencent.map.geolocation.a.b.e.a(e.this.b, 10004, 180 * 1000L);
          }
          break;
          case 10005: {
            Context context = e.this.d;
            File folder = new File(context.getFilesDir(), "TencentLocation/lastComp");
            Log.e("lastDexPath", folder.getAbsolutePath());
            if (!folder.exists()) {
              folder.mkdirs();
            }

            boolean mapLoadSuccess = false;
            List<String> dexList = g.a(context);
            List<com.tencent.map.geolocation.a.a.a> compList = com.tencent.map.geolocation.a.b.h
                .b(com.tencent.map.geolocation.a.b.h.b(context, "__SP_Tencent_Loc_COMP_INFO__", ""));
            // Copying starts only when every entry in compList has a dex line "c,d,e" matching its
            // fields exactly.
            if (dexList != null && dexList.size() != 0 && compList.size() != 0) {
              Iterator<com.tencent.map.geolocation.a.a.a> compIterator = compList.iterator();
              mapLoadSuccess = true;
              while (compIterator.hasNext()) {
                com.tencent.map.geolocation.a.a.a comp = compIterator.next();
                Iterator<String> dexIterator = dexList.iterator();
                boolean infoLoadSuccess = false;
                // Stops at the first matching dex line; running out of lines marks the whole set
                // as not loaded.
                while (true) {
                  if (dexIterator.hasNext()) {
                    String dex = dexIterator.next();
                    String[] dexInfo = dex.split(",");
                    if (dexInfo.length != 3 || false == comp.c.equals(dexInfo[0])
                        || false == String.valueOf(comp.d).equals(dexInfo[1])
                        || false == comp.e.equals(dexInfo[2])) {
                      continue;
                    }
                    infoLoadSuccess = true;
                  }
                  if (infoLoadSuccess == false) {
                    mapLoadSuccess = false;
                  }
                  break;
                }
              }
              if (mapLoadSuccess) {
                // One 2048-byte buffer is shared by all copies in this pass.
                byte[] buffer = new byte[2 * 1024];
                String tempCompPath =
                    context.getFilesDir().getAbsolutePath() + File.separator
                        + "TencentLocation/comp";
                String tarFilePath =
                    context.getFilesDir().getAbsolutePath() + File.separator
                        + "TencentLocation/lastComp";
                boolean cpFileSuccess = true;
                List<com.tencent.map.geolocation.a.a.a> successList = new ArrayList<>();
                Iterator<com.tencent.map.geolocation.a.a.a> copyIterator = compList.iterator();
                while (copyIterator.hasNext()) {
                  com.tencent.map.geolocation.a.a.a comp = copyIterator.next();

                  // Copies go to tmp_ names, so a failed pass never touches the files already in
                  // lastComp.
                  String tarFileName = comp.c;
                  File tarFile = new File(tarFilePath, tarFileName);
                  // A target whose h.b value already equals comp.e is skipped and not added to
                  // successList.
                  if (tarFile.exists()) {
                    String md5Code = com.tencent.map.geolocation.a.b.h.b(tarFile);
                    if (comp.e.equals(md5Code)) {
                      continue;
                    }
                  }
                  //调用拷贝方式，拷贝到lastComp
                  boolean ret = com.tencent.map.geolocation.a.b.h.a(
                      tempCompPath + File.separator + tarFileName, tarFilePath,
                      "tmp_" + tarFileName,
                      buffer);
                  if (!ret) {
                    File failedFile =
                        new File(tarFilePath + File.separator + "tmp_" + tarFileName);
                    if (failedFile.exists() && failedFile.isFile()) {
                      failedFile.delete();
                    }
                    cpFileSuccess = false;
                  } else {
                    successList.add(comp);
                  }
                }
                // Any failure removes every tmp_ file made in this pass and ends the message
                // without saving info.
                if (!cpFileSuccess) {
                  Iterator<com.tencent.map.geolocation.a.a.a> successIterator = successList.iterator();
                  while (successIterator.hasNext()) {
                    com.tencent.map.geolocation.a.a.a successDex = successIterator.next();
                    String tarFileName = successDex.c;
                    File tarFile = new File(tarFilePath, "tmp_" + tarFileName);
                    if (tarFile.exists() && tarFile.isFile()) {
                      tarFile.delete();
                    }
                  }
                  return;
                } else {
                  // Only when no entry was skipped do the tmp_ files replace the old ones and the
                  // info get saved; otherwise they stay as tmp_.
                  if (compList.size() == successList.size()) {
                    Iterator<com.tencent.map.geolocation.a.a.a> successIterator = successList.iterator();
                    while (successIterator.hasNext()) {
                      com.tencent.map.geolocation.a.a.a info = successIterator.next();
                      String tarFileName = info.c;
                      File tarFile = new File(tarFilePath, tarFileName);
                      // File.renameTo onto an existing file is platform-dependent, so the old one
                      // is deleted first.
                      if (tarFile.exists() && tarFile.isFile()) {
                        tarFile.delete();
                      }
                      File tmpFile = new File(tarFilePath, "tmp_" + tarFileName);
                      tmpFile.renameTo(tarFile);
                    }
                    // Saved after all renames, so the stored info describes files already in
                    // place.
                    com.tencent.map.geolocation.a.b.h.a(context, "__SP_LAST_TencentLoc_COMP_INFO__",
                        com.tencent.map.geolocation.a.b.h.a(successList));
                    com.tencent.map.geolocation.a.b.h.a(context, "__SP_LAST_TencentLoc_COMP_SDK_VER__", h.a);
                  }
                }
              }
            }
          }
          break;
          case 10006:
            if (com.tencent.map.geolocation.a.b.g.c(e.this.d) == com.tencent.map.geolocation.a.b.g.a.c) {
              // -1 lifts the per-pass limit, so every cached file is tried.
              this.a(-1);
            }
            break;
          case 10007:
            // Stores the buffer without sending and leaves it fully empty, header included, until
            // 10002 or 10003 rewrites it.
            if (b.length() > 0) {
              byte[] enData =
                  e.b(b.toString().getBytes(), "ENCRYPTION_KEY_PLACEHOLDER");
              if (enData != null && enData.length != 0) {
                com.tencent.map.geolocation.a.b.a storage = e.this.g_3;
                if (storage != null) {
                  storage.a(enData);
                }
              }
              b.setLength(0);
            }
            break;
          default:
            break;
        }
      } catch (Throwable ex) {
      }
      return;
    }

    /**
     * maxCount limits how many d_ files are tried; -1 means no limit.
     */
    private void a(int maxCount) {
      com.tencent.map.geolocation.a.b.a storage = e.this.g_3;
      if (storage == null) {
        return;
      }
      File cacheDir = storage.a;
      if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
        File[] files = cacheDir.listFiles();
        if (files != null && files.length > 0) {
          int wclCount = 0;
          for (int i2 = 0; i2 < files.length; i2++) {
            File file = files[i2];
            boolean prefixCheck = file.exists() && file.getName().startsWith("d_");
            if (prefixCheck && System.currentTimeMillis() - file.lastModified() <= 864000000L) {
              wclCount++;
              if (maxCount != -1 && wclCount > maxCount) {
                return;
              }
              byte[] readFile = a(file);
              if (readFile != null && readFile.length > 0) {
                if (com.tencent.map.geolocation.a.b.f.a("https://analytics.map.qq.com/tr?mllc", readFile) != null) {
                  file.delete();
                }
              } else if (readFile != null && readFile.length == 0) {
                file.delete();
              }
            }
          }
        }
      }
    }

    /**
     * Returns an empty array, never null, for a missing, zero-length or unreadable file.
     */
    private static byte[] a(File file) {
      BufferedInputStream bufferedInputStream = null;
      if (file.exists() && file.length() != 0) {
        byte[] data;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
          bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
          while (true) {
            int read = bufferedInputStream.read(buffer);
            if (read == -1) {
              break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
          }
          data = byteArrayOutputStream.toByteArray();
          a(bufferedInputStream);
          a(byteArrayOutputStream);
        } catch (Throwable ex) {
          data = new byte[0];
          return data;
        } finally {
          a(bufferedInputStream);
          a(byteArrayOutputStream);
        }
        return data;
      }
      return new byte[0];
    }

    private static void a(Closeable closeable) {
      if (closeable != null) {
        try {
          closeable.close();
        } catch (Throwable ex) {
        }
      }
    }
  }

  /**
   * Output is 2 length bytes followed by the encrypted bytes: 300 encrypted bytes give a 302-byte
   * array. Empty input or output returns the shared f_3.
   */
  private static byte[] b(byte[] rawData, String str) {
    if (rawData != null && rawData.length != 0) {
      byte[] encryptedData = com.tencent.map.geolocation.a.b.c.a(com.tencent.map.geolocation.a.b.h.b(rawData), str);
      if (encryptedData != null && encryptedData.length != 0) {
        // 前2字节为加密数据长度
        byte[] finalData = new byte[(encryptedData.length + 2)];
        System.arraycopy(com.tencent.map.geolocation.a.b.h.a(encryptedData.length), 0, finalData, 0, 2);
        System.arraycopy(encryptedData, 0, finalData, 2, encryptedData.length);
        return finalData;
      }
      return f_3;
    }
    return f_3;
  }

  /**
   * Shared zero-length result; callers test its length, not its identity.
   */
  private static final byte[] f_3 = new byte[0];
}
