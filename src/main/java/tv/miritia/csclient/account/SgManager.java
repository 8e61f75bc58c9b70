/*
 * Loads a chain of configuration parts over HTTP into one SgInfo and caches the Spt part on disk.
 * refresh starts with loadSlt, which queries the host's base URL. The Slt's URL list then supplies
 * the addresses for loadSls (type 1), loadSg (type 2) and loadSpt (type 3). Each loader returns
 * early while LOADING, records FAILED and calls notifyFailed when no URL of its type exists, and
 * otherwise stores its Call and state under lock before enqueuing a callback. publish hands the
 * SgInfo to the listener once isValid holds.
 */
package tv.miritia.csclient.account;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.mvp.model.entity.sg.Sg;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.model.entity.sg.Sls;
import tv.miritia.csclient.mvp.model.entity.sg.Slt;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.mvp.model.entity.sg.bean.SLTInetUrl;
import tv.miritia.csclient.api.CsApiService;
import tv.miritia.csclient.utils.AppLogger;
import tv.miritia.csclient.utils.GuidGenerator;
import tv.miritia.csclient.utils.PrefsUtil;

public class SgManager {

  /**
   * Static so that all cache reads and writes, including those from static callers, share one
   * lock: readers may run together while a write excludes everyone.
   */
  private static ReadWriteLock cacheLock = new ReentrantReadWriteLock();
  /**
   * Reassigned on every read or write: the external cache directory when external storage is
   * mounted, else the internal one.
   */
  private static File cacheDir;
  /**
   * Each load state holds 0 after reset, LOADING while its request is in flight, or FAILED when no
   * URL was found; isValid only inspects sptLoadState.
   */
  int sltLoadState;
  int slsLoadState;
  int sgLoadState;
  int sptLoadState;
  /**
   * Guards the pairing of each stored Call with its LOADING state.
   */
  public Object lock;
  private Call<Spt> sptCall;
  private Call<List<Sls>> slsCall;
  private Call<Sg> sgCall;
  private Call<Slt> sltCall;
  /**
   * Set by publish so the SgInfo is delivered at most once; only refresh clears it.
   */
  private boolean sptSaved;
  private SgListener listener;
  private static SgManager instance;
  /**
   * Collects the fetched parts; reset replaces it with an empty instance.
   */
  SgInfo sgInfo;



  final void loadSg() {
    // Avoids a duplicate request while one is in flight; the check is made without holding lock.
    if (sgLoadState == LOADING) {
      return;
    }
    // Needs the Slt to be loaded already, since getSlt() is dereferenced directly; the first URL
    // of type 2 is the address.
    String sgPath = findSgUrl(sgInfo.getSlt().getsLTInetUrlList());
    if (TextUtils.isEmpty(sgPath)) {
      sgLoadState = FAILED;
      notifyFailed();
      return;
    }

    Retrofit.Builder builder = new Retrofit.Builder();
    // Retrofit requires a base URL ending in a slash; the same address is also passed to fetchSg.
    builder.baseUrl(sgPath + "/");
    builder.addConverterFactory(GsonConverterFactory.create());
    builder.client(HttpClientFactory.getDefaultClient());
    Retrofit retrofitClient = builder.build();
    CsApiService apiService = retrofitClient.create(CsApiService.class);
    Call<Sg> sgCallTemp = apiService.fetchSg(sgPath);
    // Call and state are set together under lock so they are seen as a consistent pair.
    synchronized (lock) {
      sgCall = sgCallTemp;
      sgLoadState = LOADING;
    }
    // Asynchronous; SgCallback receives this manager so it can act on the response.
    sgCallTemp.enqueue(new SgCallback(this));
  }

  final void loadSls() {
    if (slsLoadState == LOADING) {
      return;
    }
    // Same flow as loadSg, using the first URL of type 1.
    String slsPath = findSlsUrl(sgInfo.getSlt().getsLTInetUrlList());
    if (TextUtils.isEmpty(slsPath)) {
      slsLoadState = FAILED;
      notifyFailed();
      return;
    }
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(slsPath + "/");
    builder.addConverterFactory(GsonConverterFactory.create());
    builder.client(HttpClientFactory.getDefaultClient());
    Retrofit retrofitClient = builder.build();
    CsApiService apiService = retrofitClient.create(CsApiService.class);
    Call<List<Sls>> slsCallTemp = apiService.fetchSls(slsPath);
    synchronized (lock) {
      slsCall = slsCallTemp;
      slsLoadState = LOADING;
    }
    slsCallTemp.enqueue(new SlsCallback(this));
  }

  private void loadSlt() {
    if (sltLoadState == LOADING) {
      return;
    }
    // Unlike the other loaders there is no URL check and no added slash, so the HostManager base
    // URL must already end in one for Retrofit to accept it.
    String sltPath = getSltPath();
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(sltPath);
    builder.addConverterFactory(GsonConverterFactory.create());
    builder.client(HttpClientFactory.getDefaultClient());
    Retrofit retrofitClient = builder.build();
    CsApiService apiService = retrofitClient.create(CsApiService.class);
    Call<Slt> sltCallTemp = apiService.querySltConfig();
    synchronized (lock) {
      sltCall = sltCallTemp;
      sltLoadState = LOADING;
    }
    sltCallTemp.enqueue(new SltCallback(this));
  }

  final void loadSpt() {
    if (sptLoadState == LOADING) {
      return;
    }
    // Same flow with the URL of type 3; sptLoadState is the state isValid depends on.
    String sptPath = findSptUrl(sgInfo.getSlt().getsLTInetUrlList());
    if (TextUtils.isEmpty(sptPath)) {
      sptLoadState = FAILED;
      notifyFailed();
      return;
    }
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(sptPath + "/");
    builder.addConverterFactory(GsonConverterFactory.create());
    builder.client(HttpClientFactory.getDefaultClient());
    Retrofit retrofitClient = builder.build();
    CsApiService apiService = retrofitClient.create(CsApiService.class);
    Call<Spt> sptCallTemp = apiService.fetchSpt(sptPath);
    synchronized (lock) {
      sptCall = sptCallTemp;
      sptLoadState = LOADING;
    }
    sptCallTemp.enqueue(new SptCallback(this));
  }


  /**
   * Valid means an Slt, at least one Sls, an Sg with content, and an Spt load that ended as FAILED
   * or CACHED. Example: every part present but sptLoadState still LOADING gives false, so publish
   * waits.
   */
  private boolean isValid(SgInfo sgInfo) {
    if (sgInfo == null || sgInfo.getSlt() == null || sgInfo.getSlsList() == null
        || sgInfo.getSlsList().size() <= 0) {
      return false;
    }
    if (sgInfo.getSg() == null || sgInfo.getSg().getContent() == null) {
      return false;
    }
    if (sptLoadState == FAILED || sptLoadState == CACHED) {
      return true;
    }
    return false;
  }


  /**
   * Serializes one String into a cache file under the write lock. With append false the file is
   * replaced. IO errors are printed and swallowed, so callers get no failure signal.
   */
  public static void writeCache(Context context, String content, String fn, boolean append) {
    cacheLock.writeLock().lock();
    FileOutputStream fos = null;
    ObjectOutputStream oos = null;
    try {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        cacheDir = context.getExternalCacheDir();
      } else {
        cacheDir = context.getCacheDir();
      }
      File cacheFile = new File(cacheDir, fn);
      boolean append2 = cacheFile.exists();
      fos = new FileOutputStream(cacheFile, append);
      oos = new ObjectOutputStream(fos);
      // Appending a new ObjectOutputStream to an existing file would leave a second 4-byte stream
      // header mid-file; cutting it keeps one continuous object stream that readCache can read. A
      // new file keeps its header.
      if (append && append2) {
        FileChannel channel = fos.getChannel();
        // do not write the header info in stream output
        channel.truncate(channel.position() - 4);
      }
      oos.writeObject(content);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (fos != null) {
          fos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }

      try {
        if (oos != null) {
          oos.close();
          AppLogger.debugTagged("SgMgr","写入成功");
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Unlocked in finally so a failed write still releases the lock.
      cacheLock.writeLock().unlock();
    }
  }


  /**
   * Under the shared read lock, reads String objects while bytes remain and returns the last one
   * read. If the file is missing or unreadable, result keeps its initial value and errors are only
   * printed.
   */
  public static String readCache(Context context, String cacheFileName) {
    cacheLock.readLock().lock();
    String result = "";
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      cacheDir = context.getExternalCacheDir();
    } else {
      cacheDir = context.getCacheDir();
    }
    File file = new File(cacheDir, cacheFileName);
    FileInputStream inputStream = null;
    ObjectInputStream objectInputStream = null;
    try {
      inputStream = new FileInputStream(file);
      objectInputStream = new ObjectInputStream(inputStream);
      // For an appended file, earlier entries are read and overwritten, so only the final object
      // is returned.
      while (true) {
        if (inputStream.available() > 0) {
          result = (String) objectInputStream.readObject();
        } else {
          break;
        }
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (StreamCorruptedException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } finally {


      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        if (objectInputStream != null) {
          objectInputStream.close();
          AppLogger.debugTagged("SgMgr", "读取成功");
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      cacheLock.readLock().unlock();
    }
    return result;
  }

  /**
   * Writes the Spt as JSON to a file named by the display mode stored in preferences, with the
   * name overridden when the active host contains a particular marker. A null Spt or page list
   * writes nothing and leaves the previous file in place.
   */
  private void saveSpt(Spt spt) {
    if (spt == null || spt.getPageList() == null) {
      return;
    }
    Gson gson = new Gson();
    String sptJsonStr = gson.toJson(spt, Spt.class);

    int mode = (int) PrefsUtil.get(MiritiaApplication.context, "app_show_mode", AppConfig.MODE_MIRITIA);
    String cacheFileName = "";
    if (mode == AppConfig.MODE_MIRITIA) {
      cacheFileName = "spt_zongtaiban.json";
    } else if (mode == AppConfig.MODE_MIRITIA_SEA) {
       cacheFileName = "esg_spt_removekaku-livesyncwithold2.0.json";
    }

    if (HostManager.getActiveHostPort().contains("dev2")) {
      cacheFileName = "spt_dev2_zongtaiban.json";
    }

    // append false replaces the previous copy rather than stacking another object.
    writeCache(MiritiaApplication.context, sptJsonStr, cacheFileName, false);
  }

  private static final int CACHED = 2; // 缓存加载上次备份

  public void setListener(SgListener listener) {
    this.listener = listener;
  }

  private static final int FAILED = 3; // 加载失败

  /**
   * The value that makes each loader return without starting a new request.
   */
  private static final int LOADING = 1; // 加载中

  /**
   * onSgFailed can fire once for each loader that finds no URL; onSgInfoReady fires from publish.
   */
  public interface SgListener {

    void onSgFailed();

    void onSgInfoReady(SgInfo sgInfo);
  }

  public String getSltPath() {
    return HostManager.getInstance().getBaseUrl();
  }

  /**
   * Returns the URL of the first entry with type 1, or an empty string when the list is null,
   * empty or has no match; callers treat empty as failure.
   */
  private String findSlsUrl(List<SLTInetUrl> sltInetUrls) {
    if (sltInetUrls == null || sltInetUrls.size() == 0) {
      return "";
    }
    for (SLTInetUrl url : sltInetUrls) {
      if (url.getUrlType() == 1) {
        return url.getUrl();
      }
    }
    return "";
  }


  /**
   * Same search as findSlsUrl for type 2.
   */
  private String findSgUrl(List<SLTInetUrl> sltInetUrls) {
    if (sltInetUrls == null || sltInetUrls.size() == 0) {
      return "";
    }
    for (SLTInetUrl url : sltInetUrls) {
      if (url.getUrlType() == 2) {
        return url.getUrl();
      }
    }
    return "";
  }


  /**
   * Same search as findSlsUrl for type 3.
   */
  private String findSptUrl(List<SLTInetUrl> sltInetUrls) {
    if (sltInetUrls == null || sltInetUrls.size() == 0) {
      return "";
    }
    for (SLTInetUrl url : sltInetUrls) {
      if (url.getUrlType() == 3) {
        return url.getUrl();
      }
    }
    return "";
  }

  void notifyFailed() {
    if (listener != null) {
      listener.onSgFailed();
    }
  }

  /**
   * Chooses the file name the way saveSpt does, with one more host marker checked, then parses the
   * cached JSON. When that gives null or no page list, e.g. because nothing is cached yet, it
   * parses the bundled asset of the same name and writes that text to cache for later calls.
   * Malformed JSON yields null.
   */
  public Spt readSptConfig() {
    Spt spt;
    try {
      String cacheFileName = "";
      int mode = (int) PrefsUtil.get(MiritiaApplication.context, "app_show_mode", AppConfig.MODE_MIRITIA);
      if (mode == AppConfig.MODE_MIRITIA) {
        cacheFileName = "spt_zongtaiban.json";
      } else if (mode == AppConfig.MODE_MIRITIA_SEA) {
        cacheFileName = "esg_spt_removekaku-livesyncwithold2.0.json";
      }
      if (HostManager.getActiveHostPort().contains("dev2")) {
        cacheFileName = "spt_dev2_zongtaiban.json";
      } else if(HostManager.getActiveHostPort().contains("fes-dev.vendor.example")){
        cacheFileName = "spt_cardhistoryadd_international.json";
      }
      String sptCache = readCache(MiritiaApplication.context, cacheFileName);
      Gson gson = new Gson();
      Type type = new TypeToken<Spt>() {
      }.getType();
      spt = gson.fromJson(sptCache, type);
      if (spt == null || spt.getPageList() == null) {
        String assetFileContent = GuidGenerator.readAsset(MiritiaApplication.context, cacheFileName);
        spt = gson.fromJson(assetFileContent, type);
        SgManager.writeCache(MiritiaApplication.context, assetFileContent, cacheFileName, false);
      }
    } catch (JsonSyntaxException e1) {
      e1.printStackTrace();
      spt = null;
    }
    return spt;
  }

  /**
   * Delivers sgInfo once per refresh, only when a listener is set and isValid holds. Order
   * matters: saveSpt first stores the fetched Spt, so readSptConfig reads that fresh copy back, or
   * the older cache or bundled asset when none was fetched; the result replaces sgInfo's Spt
   * before the listener sees it.
   */
  public void publish() {
    if (sptSaved) {
      return;
    }
    if (listener != null && isValid(sgInfo)) {
      sptSaved = true;
      saveSpt(sgInfo.getSpt());
      //从assets或缓存中读取json, 转换为成员变量.
      Spt spt = readSptConfig();
      sgInfo.setSpt(spt);
      listener.onSgInfoReady(sgInfo);
    }
  }


  /**
   * The same test as isValid on the current sgInfo.
   */
  public boolean isComplete() {
    if (isValid(sgInfo)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * State 0 matches none of the named states, so every loader may start again; gathered parts are
   * dropped.
   */
  public void reset() {
    sltLoadState = 0;
    slsLoadState = 0;
    sgLoadState = 0;
    sptLoadState = 0;
    sgInfo = new SgInfo();
  }

  /**
   * Clears the publish guard and restarts the chain at loadSlt without resetting states or parts;
   * if an Slt request is still LOADING, only the guard is cleared.
   */
  public void refresh() {
    sptSaved = false;
    loadSlt();
  }

  /**
   * Created lazily on the first call and reused afterwards.
   */
  public static SgManager getInstance() {
    if (instance == null) {
      instance = new SgManager();
    }
    return instance;
  }

  /**
   * lock must exist before any loader runs; reset supplies the initial states and an empty SgInfo.
   */
  private SgManager() {
    lock = new Object();
    reset();
  }

  public SgInfo getSgInfo() {
    return sgInfo;
  }
}
