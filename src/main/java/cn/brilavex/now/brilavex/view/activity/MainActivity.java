/*
 * Hosts four fragment pages behind a bottom tab bar and runs the in-app update flow. Each time the
 * activity starts, it asks the update presenter for a check. The presenter's showDialog callback
 * leads, after the write permission on API 23+, to an update dialog. A confirmed update downloads
 * the APK on a worker thread into external storage and reports progress through the static
 * handler. The APK is installed only if its package name and signatures match the running app. Two
 * broadcast receivers let other code switch to the second page or swap the icons of the fourth
 * tab.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MainFragmentAdapter;
import cn.brilavex.now.brilavex.base.QuestionBase;
import cn.brilavex.now.brilavex.base.UpdateBase;
import cn.brilavex.now.brilavex.bean.QuestionBean;
import cn.brilavex.now.brilavex.core.BasePermissionActivity;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.UpdatePresenter;
import cn.brilavex.now.brilavex.utils.CommonProgressDialogs;
import cn.brilavex.now.brilavex.utils.CreateNewVersionDialog;
import cn.brilavex.now.brilavex.view.fragment.HomeFragment;
import cn.brilavex.now.brilavex.view.fragment.LiveVideoFragment;
import cn.brilavex.now.brilavex.view.fragment.MyFragment;
import cn.brilavex.now.brilavex.view.fragment.QuestionFragment;

import devlight.io.library.ntb.NavigationTabBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import rxfamily.utils.PackageUtils;
import rxfamily.utils.PermissionsUtils;
import rxfamily.view.BaseFragment;

/**
 * @类名 MainActivity
 * @描述 <p>首页</P>
 */
public class MainActivity extends BasePermissionActivity implements UpdateBase.IView, QuestionBase.IView {

    /**
     * Opened while the tab bar is set up and closed in onDestroy; no other method here reads it.
     */
    private UserDao userDao;

    /**
     * Time of the last back press that showed the exit toast, in milliseconds. It starts at 0, so
     * the first press always shows the toast.
     */
    private long exitTime = 0;
    private NavigationTabBar navigationTabBar;

    /**
     * Rebuilt on each showUpdateDialog call; its click listener reads this field to dismiss the
     * dialog.
     */
    private CreateNewVersionDialog updateDialog;
    /**
     * Resolved once, when the class loads, from the external storage root; the downloaded APK is
     * written to and installed from FILE_NAME under it.
     */
    private static final String FILE_PATH = Environment
            .getExternalStorageDirectory() + "/AutoUpdate/";
    private static final String FILE_NAME = FILE_PATH + "AutoUpdate.apk";
    /**
     * Created anew for each download and shared by the worker thread, the handler and the failure
     * path, all of which dismiss it.
     */
    private CommonProgressDialogs progressDialog;
    /**
     * Download progress as a whole percentage from 0 to 100; the handler closes the dialog when it
     * equals 100.
     */
    private int curProgress = 0;
    /**
     * Bytes written so far in the current download; the handler feeds it to the dialog, whose
     * maximum is the content length.
     */
    private int total = 0;
    /**
     * The only message code the handler acts on; other codes are ignored.
     */
    public static final int TEXTVALUE = 1;
    private UpdatePresenter presenter;
    private BroadcastReceiver receiver;
    private BroadcastReceiver iconReceiver;

    /**
     * Created in onCreate with no Looper argument, so it is bound to the main thread; the download
     * thread posts to it so dialog updates run on the UI thread.
     */
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        intiNavigationBar();
        presenter = new UpdatePresenter(this);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Progress is set in bytes because setMax received the byte length. The dialog
                // closes only when curProgress hits exactly 100.
                switch (msg.what) {
                    case TEXTVALUE:
                        // 更新进度
                        progressDialog.setProgress(total);
                        if (curProgress == 100) {
                            // 下载完毕后关闭进度条
                            progressDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            };
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen asks the presenter to check for an
        // update again.
        presenter.isUpdate();
    }

    //这里进行用户的权限申请
    public void pms(final String msg, final String url) {
        // On API 23+ showDialog routes here. If the write permission is granted, the update dialog
        // opens; if not, the denial dialog is shown and no download starts.
        Observable<Boolean> grantObservable = PermissionsUtils.getWrite(this);
        grantObservable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    showUpdateDialog(msg, url);
                } else {
                    PermissionsUtils.showPermissionDeniedDialog(MainActivity.this, false);
                }
            }
        });
    }

    /**
     * Only a click on send_id acts: it closes the dialog and starts the download. Clicks on other
     * views in the dialog are ignored. txt_id is filled after show().
     */
    public void showUpdateDialog(String txt, final String url) {
        updateDialog = new CreateNewVersionDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.send_id:
                        updateDialog.dismiss();
                        downLoadApk(MainActivity.this, url);
                        break;
                }
            }
        });
        updateDialog.show();
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.txt_id.setText(txt);
    }

    //底部导航栏的初始化
    private void intiNavigationBar() {
        // The fragment order must match the order of the tab models in model(): index 0 home, 1
        // live, 2 question, 3 my. Both receivers and the launch extra jump by that index.
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_layout);
        final ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        LiveVideoFragment liveVideoFragment = new LiveVideoFragment();
        QuestionFragment questionFragment = new QuestionFragment();
        MyFragment myFragment = new MyFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(liveVideoFragment);
        fragmentList.add(questionFragment);
        fragmentList.add(myFragment);
        //出动适配器
        MainFragmentAdapter mAdpter = new MainFragmentAdapter(
                getSupportFragmentManager(),
                fragmentList);
        // The adapter gets the four fragments in list order, so the page positions follow the list
        // above.
        viewPager.setAdapter(mAdpter);
        navigationTabBar = (NavigationTabBar) findViewById(R.id.ntb);
        // The fourth tab starts with the me/meh icon pair; iconReceiver can swap it later.
        model(R.drawable.me, R.drawable.meh);
        // Binding to the pager with index 0 opens the first page; calling it again later with
        // index 1 is how this class switches pages.
        navigationTabBar.setViewPager(viewPager, 0);
        navigationTabBar.setBehaviorEnabled(true);
        navigationTabBar.setTitleMode(NavigationTabBar.TitleMode.ALL);
        navigationTabBar.setIsTitled(true);
        navigationTabBar.setIsTinted(false);
        navigationTabBar.setIsSwiped(false);
        navigationTabBar.setBgColor(Color.WHITE);


        userDao = new UserDao(MainActivity.this);
        //广播接收器，type为3时切换到第二页
        IntentFilter intentFilter = new IntentFilter("com.yy.cn.dec");
        // Only type 3 switches to page 1. Other values, and a missing extra (read as 0), are
        // ignored.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int index = intent.getIntExtra("type", 0);
                if (index == 3) {
                    navigationTabBar.setViewPager(viewPager, 1);
                }
            }
        };
        registerReceiver(receiver, intentFilter);

        IntentFilter iconFilter = new IntentFilter("com.yy.cn.cicle");
        // Type 0 restores the default icon pair and type 1 applies the alternate one; model()
        // rebuilds all four tab models each time. Other values change nothing.
        iconReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int index = intent.getIntExtra("type", 0);
                if (index == 0) {
                    model(R.drawable.me, R.drawable.meh);
                }
                if (index == 1) {
                    model(R.drawable.mecile, R.drawable.mehcicle);
                }
            }
        };

        // Both receivers are registered here and unregistered in onDestroy, so they live as long
        // as the activity.
        registerReceiver(iconReceiver, iconFilter);

        //启动参数type为6时切换到第二页
        if (getIntent().getIntExtra("type", 0) == 6) {
            // A launch intent carrying type 6 opens directly on page 1 instead of page 0.
            navigationTabBar.setViewPager(viewPager, 1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Press at t=10000 with exitTime 0: the gap is 10000 > 2000, so the toast shows and exitTime
     * becomes 10000. A press at 11500 (gap 1500) finishes; a press at 12500 (gap 2500) shows the
     * toast again.
     */
    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    //navigation的选择背景
    public void model(int me, int meh) {
        // The string array needs at least four parseable colour strings, one per tab, read by
        // index 0 to 3.
        final String[] colors = getResources().getStringArray(R.array.default_preview);

        final ArrayList<NavigationTabBar.Model> models = new ArrayList<NavigationTabBar.Model>();
        // The first drawable is the unselected icon and selectedIcon the selected one; for each
        // fixed tab the h-suffixed drawable is the unselected one.
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.homeh),
                        Color.parseColor(colors[0]))
                        .title("首页")
                        .selectedIcon(getResources().getDrawable(R.drawable.home))
                        .build()
        );
        models.add(new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.showh),
                        Color.parseColor(colors[1]))
                        .title("直播")
                        .selectedIcon(getResources().getDrawable(R.drawable.show))
                        .build()
        );
        models.add(new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.familyh),
                        Color.parseColor(colors[2]))
                        .title("大家")
                        .selectedIcon(getResources().getDrawable(R.drawable.family))
                        .build()
        );
        // The two parameters drive this tab only. meh is the unselected icon and me the selected
        // one, matching the order the callers pass them.
        models.add(new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(meh),
                        Color.parseColor(colors[3]))
                        .title("我的")
                        .selectedIcon(getResources().getDrawable(me))
                        .build()
        );
        // setModels replaces the whole model list, which is why the icon receiver can call model()
        // repeatedly.
        navigationTabBar.setModels(models);
    }

    /**
     * Runs on the download thread once the file is closed. A file whose signature check fails is
     * deleted, and the install screen is never opened.
     */
    public void installApkFile() {
        File apkfile = new File(FILE_NAME);
        if (!hasMatchingSignature(apkfile)) {
            apkfile.delete();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0+以上版本
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Ger Nougat specific
            Uri contentUri = FileProvider.getUriForFile(
                    this,
                    "cn.brilavex.now.brilavex.fileprovider",
                    apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
        } else {
            // Below Android 7.0 a plain file URI is passed to the installer directly.
            intent.setDataAndType(Uri.fromFile(apkfile),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }


    /**
     * Runs on the worker thread from downLoadApk; exceptions propagate there, where the dialog is
     * closed and a failure toast shown. On success it streams the APK to FILE_NAME and then hands
     * it to installApkFile.
     */
    public void getFileFromServer(final Context context,String path, CommonProgressDialogs pd)
            throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (hasSDKCard()) {
            // Reached only when external storage is mounted; otherwise the else branch reports the
            // failure on the UI thread.
            URL url = new URL(path);
            Log.d("file", "" + path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //超时连接
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            // The dialog maximum was set from the response length, so progress is counted in
            // bytes.
            InputStream is = conn.getInputStream();
            File file_path = new File(FILE_PATH);
            // mkdir creates only the last directory, which sits directly under the external
            // storage root.
            if (!file_path.exists()) {
                file_path.mkdir();
            }
            FileOutputStream fos = new FileOutputStream(new File(FILE_NAME));
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            // Reset so a second download in the same activity starts counting from zero.
            total = 0; // this download's bytes

            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                curProgress = (int) (((float) total / conn.getContentLength()) * 100);
                // Example: 51200 of 102400 bytes gives 0.5 × 100 = 50. The float cast avoids
                // integer division, which would give 0 until the end. One message is sent per
                // read, which is at most 1024 bytes.
                handler.sendEmptyMessage(TEXTVALUE);
            }
            fos.flush();
            fos.close();
            bis.close();
            is.close();
            conn.disconnect();
            // Streams are flushed and closed before the install, so the installer reads a complete
            // file.
            installApkFile();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "手机未安装SD卡，下载失败", Toast.LENGTH_LONG)
                            .show();
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns false when the archive can't be parsed, has no signatures, or declares another
     * package name, or when the installed package can't be found. Otherwise the two signature
     * arrays must be equal element by element, in the same order.
     */
    private boolean hasMatchingSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount counts as unavailable.
     */
    private static boolean hasSDKCard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The dialog is shown on the UI thread while the network work runs on a new thread, since
     * network calls on the main thread throw. A failure in the download closes the dialog and
     * says so.
     */
    private void downLoadApk(Activity act, final String url) {
        //创建一个水平进度条
        progressDialog = new CommonProgressDialogs(act);
        // A horizontal, non-cancellable-by-touch dialog, shown before the thread starts so the
        // handler always has a dialog to update.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread() {
            public void run() {
                try {
                    getFileFromServer(MainActivity.this,url, progressDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Toasts and dismiss must run on the UI thread, so the failure is posted there
                    // from the worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * The presenter is detached first, then the receivers registered during setup are unregistered
     * and the DAO is closed and cleared.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (iconReceiver != null) {
            unregisterReceiver(iconReceiver);
        }


        if (userDao != null) {
            userDao.close();
            userDao = null;
        }
    }

    /**
     * The QuestionBase.IView callbacks below have empty bodies, so any question list, message or
     * loading signal delivered here is dropped.
     */
    @Override
    public void setList(List<QuestionBean.ListBean> bean) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 更新
     *
     * @param msg  描述
     * @param path path
     */
    @Override
    public void showDialog(String msg, String path) {
        //这里动态的申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from API 23; older versions show the update dialog
            // straight away.
            pms(msg, path);
        } else {
            showUpdateDialog(msg, path);
        }
    }


    @Override
    public int getVersonCode() {
        // Hands the installed app's version code to the update presenter.
        return PackageUtils.getAppVersionCode(this);
    }

    /**
     * Empty; calling it has no effect.
     */
    @Override
    public void gotoHome() {

    }
}
