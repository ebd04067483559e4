/*
 * Collects timestamped trace lines into a text buffer on a dedicated handler thread and sends the
 * buffer to an analytics endpoint. Before sending, the buffer passes through h.b, then c.a with a
 * key, and gets a two-byte length prefix; payloads that fail to upload go to cache storage to be
 * sent again later. Callers get the singleton through a(Context), call d() once to start the
 * thread, then feed lines with a(String, String). Message codes 10001 to 10007 drive appending,
 * header reset, upload, periodic and bulk resend of cached files, and saving the buffer to cache.
 * Code 10005 instead copies component files from the comp folder into the lastComp folder, but
 * only when their stored descriptions all match g.a's list.
 */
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
 * Process-wide singleton that holds the application context and the cache storage for unsent
 * payloads, plus, once d() runs, the handler whose looper runs every buffer operation.
 */
public class e {

  private final String handlerThreadName = "DexAsynchHandler";

  /**
   * Application context taken in the constructor; a(String, String) and b() return without posting
   * while it is null.
   */
  public Context d;
  /**
   * Receives payloads whose upload failed or that 10007 saves; its directory field a is what
   * sendCachedFiles scans.
   */
  private com.tencent.map.geolocation.a.b.a cacheStorage;

  HandlerThread handlerThread;
  /**
   * Handler bound to handlerThread; it is null until d() runs, and a(int, String) sends nothing
   * while it is null.
   */
  public a b;
  /**
   * Guarded by the synchronized d(), so a second call never starts another thread.
   */
  boolean started;

  /**
   * lineTimeFormat stamps each trace line, headerTimeFormat stamps the buffer header.
   */
  private SimpleDateFormat lineTimeFormat = new SimpleDateFormat("HHmmss");
  /**
   * SimpleDateFormat is not thread-safe: lineTimeFormat is only used inside the synchronized
   * a(String, String) and headerTimeFormat only on the handler thread, so keep new uses within
   * those bounds.
   */
  private SimpleDateFormat headerTimeFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");

  /**
   * volatile so the double-checked locking in a(Context) publishes a fully built instance to other
   * threads.
   */
  private static volatile e instance;

  private e(Context context) {
    // Only the application context is kept, so the singleton never holds on to an Activity or
    // other shorter-lived context passed in.
    this.d = context.getApplicationContext();
    cacheStorage = new com.tencent.map.geolocation.a.b.a(this.d);
  }

  /**
   * Creates the instance on the first call; later calls ignore their context argument and return
   * the same object.
   */
  public static e a(Context context) {
    if (instance == null) {
      synchronized (e.class) {
        // The second check inside the lock stops two threads that both saw null from building two
        // instances.
        if (instance == null) {
          instance = new e(context);
        }
      }
    }
    return instance;
  }

  /**
   * Starts the handler thread once; 10002 writes the buffer header before any line arrives.
   */
  public final synchronized void d() {
    if (started) {
      return;
    }
    started = true;
    handlerThread = new HandlerThread(handlerThreadName);
    handlerThread.start();
    // The handler runs on the new thread's looper, so handleMessage, and with it traceBuffer,
    // stays on that thread.
    b = new a(handlerThread.getLooper());
    a(10002, null);
  }

  public static e a() {
    // Returns null until a(Context) has been called once.
    return instance;
  }

  /**
   * Formats one line as time, tag and text joined by commas; tag "GPS" and text "ok" logged at
   * 14:03:07 give "140307,GPS,ok". It is synchronized because lineTimeFormat is shared.
   */
  public final synchronized void a(String tag, String tracing) {
    if (this.d == null) {
      return;
    }
    a(10001, this.lineTimeFormat.format(new Date()) + "," + tag + "," + tracing);
  }

  /**
   * Requests an upload by posting 10003; the upload and the buffer reset happen later on the
   * handler thread, not in the caller.
   */
  public final void b() {
    if (this.d == null) {
      return;
    }
    a(10003, null);

  }

  /**
   * Joins the b.g values g.a(d), g.c() + "_" + g.b() and g.d() with commas; any exception yields
   * an empty string instead.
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
   * Wraps what and obj in a message from the handler's pool and passes it, with 0L, to b.e.a;
   * before d() creates the handler, nothing is sent.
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
   * Returns true only when there is nothing to send: null or empty input, or empty output from
   * compressAndEncrypt. Otherwise it returns false, both after a successful post and after a
   * failed one, and any Throwable also gives false.
   */
  public final boolean a(byte[] data) {
    try {
      if (data == null || data.length == 0) {
        return true;
      }
      byte[] enData = compressAndEncrypt(data, "ENCRYPTION_KEY_PLACEHOLDER");

      if (enData == null || enData.length == 0) {
        return true;
      }
      // 上传失败时存入本地缓存
      if (com.tencent.map.geolocation.a.b.f.a("https://analytics.map.qq.com/tr?mllc", enData) == null) {
        // A null reply from f.a counts as failure, so the encrypted payload goes to cacheStorage
        // for a later sendCachedFiles pass.
        this.cacheStorage.a(enData);
      }
      return false;
    } catch (Throwable ex) {

    }
    return false;
  }

  /**
   * Runs on handlerThread's looper and owns traceBuffer; every access goes through handleMessage
   * and its helpers, so the buffer needs no locking.
   */
  public final class a extends Handler {

    /**
     * Holds the header written by resetBuffer followed by lines, each ended by "$"; 1024 is only
     * the starting capacity.
     */
    private StringBuilder traceBuffer = new StringBuilder(1024);

    public a(Looper looper) {
      super(looper);
    }

    /**
     * Clears the buffer and writes the header "LOC_CORE,<yyyyMMdd-HHmmss>,<g.a(d)>,<g.b(d)>,<g.a()
     * processed>,COMP$", so each upload after a reset starts with these fields.
     */
    private void resetBuffer() {
      traceBuffer.setLength(0);
      traceBuffer.append("LOC_CORE").append(',');
      traceBuffer.append(e.this.headerTimeFormat.format(new Date())).append(',');
      traceBuffer.append(com.tencent.map.geolocation.a.b.g.a(e.this.d)).append(',');
      traceBuffer.append(com.tencent.map.geolocation.a.b.g.b(e.this.d)).append(',');
      // Colons are stripped and letters upper-cased, so a value like "ab:cd" becomes "ABCD".
      traceBuffer.append(com.tencent.map.geolocation.a.b.g.a().replaceAll(":", "").toUpperCase()).append(',');
      traceBuffer.append("COMP$");
    }

    @Override
    public final void handleMessage(Message message) {
      super.handleMessage(message);
      // Any Throwable from a case is swallowed, so one bad message does not stop the looper from
      // handling later ones.
      try {
        switch (message.what) {
          case 10001: {
            String obj = (String) message.obj;
            // Each line ends with "$", matching the header's final separator.
            traceBuffer.append(obj).append("$");
            // The check counts chars: once the buffer passes 20480, b() posts 10003, so the upload
            // runs after messages already queued, not within this one.
            if (traceBuffer.length() > 20 * 1024) {//采集缓冲超过20K，执行一次上传
              e.this.b();
            }
          }
          break;
          case 10002: {//重置缓冲信息
            resetBuffer();
          }
          break;
          case 10003: {//执行一次上传，上传后重置缓冲信息
            // The header and all lines go out as one payload, encoded in the platform default
            // charset.
            e.this.a(traceBuffer.toString().getBytes());
            // The reset happens whatever a(byte[]) returned; a failed payload was already handed
            // to cacheStorage there.
            resetBuffer();
          }
          break;
          case 10004: {
            //上传一个本地缓存文件，180秒后再次执行
            sendCachedFiles(1);
            // Reposting 10004 keeps a rolling schedule of one cached file per round, so ten files
            // take ten rounds, 27 minutes after the first.
            com.tencent.map.geolocation.a.b.e.a(e.this.b, 10004, 180 * 1000L);
          }
          break;
          // Syncs component files: files are copied into lastComp only when every entry of the
          // stored component list matches an entry of g.a's list.
          case 10005: {
            Context context = e.this.d;
            // The same lastComp directory is rebuilt as tarFilePath below; mkdirs makes sure the
            // copy target exists.
            File folder = new File(context.getFilesDir(), "TencentLocation/lastComp");
            Log.e("lastDexPath", folder.getAbsolutePath());
            if (!folder.exists()) {
              folder.mkdirs();
            }

            boolean allInfoMatched = false;
            // Each entry of this list must have exactly three comma-separated fields, compared
            // with comp.c, comp.d as a string, and comp.e.
            List<String> dexList = g.a(context);
            // The component list comes from h.b parsing the string stored under this key, with ""
            // as the fallback.
            List<com.tencent.map.geolocation.a.a.a> compList = com.tencent.map.geolocation.a.b.h
                .b(com.tencent.map.geolocation.a.b.h.b(context, "__SP_Tencent_Loc_COMP_INFO__", ""));
            // A null or empty dex list, or an empty component list, skips the whole step.
            if (dexList != null && dexList.size() != 0 && compList.size() != 0) {
              Iterator<com.tencent.map.geolocation.a.a.a> compIterator = compList.iterator();
              allInfoMatched = true;
              while (compIterator.hasNext()) {
                com.tencent.map.geolocation.a.a.a comp = compIterator.next();
                Iterator<String> dexIterator = dexList.iterator();
                boolean infoMatched = false;
                // Scans dex entries until one matches this comp: mismatches continue the scan, and
                // running out of entries leaves infoMatched false. For example, comp c="x.jar",
                // d=3, e="ab12" matches "x.jar,3,ab12" but not "x.jar,3" (two fields) or
                // "x.jar,4,ab12".
                while (true) {
                  if (dexIterator.hasNext()) {
                    String dex = dexIterator.next();
                    String[] dexInfo = dex.split(",");
                    if (dexInfo.length != 3 || !comp.c.equals(dexInfo[0])
                        || !String.valueOf(comp.d).equals(dexInfo[1])
                        || !comp.e.equals(dexInfo[2])) {
                      continue;
                    }
                    infoMatched = true;
                  }
                  // One unmatched component is enough to block all copying.
                  if (!infoMatched) {
                    allInfoMatched = false;
                  }
                  break;
                }
              }
              if (allInfoMatched) {
                // One 2 KB buffer is shared by every copy below.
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

                  String tarFileName = comp.c;
                  File tarFile = new File(tarFilePath, tarFileName);
                  // A target whose h.b value already equals comp.e is skipped and left out of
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
                  // h.a copies comp/<c> to lastComp/tmp_<c>. On failure the partial tmp file is
                  // removed and the run is marked failed, but later components are still tried.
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
                // On any failure, the tmp files of components that did copy are deleted too,
                // leaving lastComp's existing files untouched, and handleMessage returns.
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
                  // Promotion needs every component freshly copied. With three components of which
                  // one was skipped as already current, successList holds two, so nothing is
                  // renamed or recorded and the two tmp files stay.
                  if (compList.size() == successList.size()) {
                    Iterator<com.tencent.map.geolocation.a.a.a> successIterator = successList.iterator();
                    while (successIterator.hasNext()) {
                      com.tencent.map.geolocation.a.a.a info = successIterator.next();
                      String tarFileName = info.c;
                      // Each old target is deleted first so renameTo can take its name.
                      File tarFile = new File(tarFilePath, tarFileName);
                      if (tarFile.exists() && tarFile.isFile()) {
                        tarFile.delete();
                      }
                      File tmpFile = new File(tarFilePath, "tmp_" + tarFileName);
                      tmpFile.renameTo(tarFile);
                    }
                    // Records the copied list and h.a under the LAST keys, after all renames.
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
            // Sends every cached file, with no per-round limit, only when g.c(d) equals g.a.c.
            if (com.tencent.map.geolocation.a.b.g.c(e.this.d) == com.tencent.map.geolocation.a.b.g.a.c) {
              sendCachedFiles(-1);
            }
            break;
          case 10007:
            // Saves a non-empty buffer to cacheStorage instead of uploading it, encoded the same
            // way a(byte[]) encodes.
            if (traceBuffer.length() > 0) {
              byte[] enData =
                  compressAndEncrypt(traceBuffer.toString().getBytes(), "ENCRYPTION_KEY_PLACEHOLDER");
              if (enData != null && enData.length != 0) {
                com.tencent.map.geolocation.a.b.a storage = e.this.cacheStorage;
                if (storage != null) {
                  storage.a(enData);
                }
              }
              // Clearing to length 0 drops the header as well, so lines appended afterwards go out
              // headerless in the next 10003 upload unless 10002 runs first.
              traceBuffer.setLength(0);
            }
            break;
          default:
            break;
        }
      } catch (Throwable ex) {
      }
    }

    /**
     * Tries cached files whose names start with "d_" and that were modified within the last
     * 864000000 ms (10 days). maxCount caps how many are tried, with -1 meaning no cap. A file is
     * deleted once f.a returns non-null for its content, or when it reads as empty.
     */
    private void sendCachedFiles(int maxCount) {
      com.tencent.map.geolocation.a.b.a storage = e.this.cacheStorage;
      if (storage == null) {
        return;
      }
      File cacheDir = storage.a;
      if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
        // listFiles gives no guaranteed order, so which file goes first is unspecified.
        File[] files = cacheDir.listFiles();
        if (files != null && files.length > 0) {
          int triedCount = 0;
          for (int i = 0; i < files.length; i++) {
            File file = files[i];
            boolean prefixCheck = file.exists() && file.getName().startsWith("d_");
            if (prefixCheck && System.currentTimeMillis() - file.lastModified() <= 864000000L) {
              triedCount++;
              // triedCount counts only qualifying files: with maxCount 1, the second qualifying
              // file ends the pass before it is read.
              if (maxCount != -1 && triedCount > maxCount) {
                return;
              }
              byte[] content = readFile(file);
              if (content != null && content.length > 0) {
                if (com.tencent.map.geolocation.a.b.f.a("https://analytics.map.qq.com/tr?mllc", content) != null) {
                  file.delete();
                }
              } else if (content != null && content.length == 0) {
                // readFile also returns an empty array on a read error, so such a file is deleted
                // as well.
                file.delete();
              }
            }
          }
        }
      }
    }

    /**
     * Reads the whole file in 4096-byte chunks. A missing or zero-length file, or any error while
     * reading, returns an empty array, never null.
     */
    private static byte[] readFile(File file) {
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
          closeQuietly(bufferedInputStream);
          closeQuietly(byteArrayOutputStream);
        } catch (Throwable ex) {
          data = new byte[0];
          return data;
        } finally {
          closeQuietly(bufferedInputStream);
          closeQuietly(byteArrayOutputStream);
        }
        return data;
      }
      return new byte[0];
    }

    /**
     * Close errors are swallowed, so the repeated close calls in readFile do not throw.
     */
    private static void closeQuietly(Closeable closeable) {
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
   * array. Empty input or output returns the shared EMPTY_BYTES.
   */
  private static byte[] compressAndEncrypt(byte[] rawData, String key) {
    if (rawData != null && rawData.length != 0) {
      // rawData goes through h.b, then c.a with the key; only the output of c.a is
      // length-prefixed.
      byte[] encryptedData = com.tencent.map.geolocation.a.b.c.a(com.tencent.map.geolocation.a.b.h.b(rawData), key);
      if (encryptedData != null && encryptedData.length != 0) {
        // 前2字节为加密数据长度
        byte[] finalData = new byte[(encryptedData.length + 2)];
        // Only the first two bytes of h.a's result for the length are copied.
        System.arraycopy(com.tencent.map.geolocation.a.b.h.a(encryptedData.length), 0, finalData, 0, 2);
        System.arraycopy(encryptedData, 0, finalData, 2, encryptedData.length);
        return finalData;
      }
      return EMPTY_BYTES;
    }
    return EMPTY_BYTES;
  }

  /**
   * The zero-length result shared by every empty case of compressAndEncrypt.
   */
  private static final byte[] EMPTY_BYTES = new byte[0];
}
