/*
 * Decides whether to prompt for an app update and runs that prompt. The checks compare the
 * server's version entry with the installed version code and with the last skip time kept in the
 * "tigerPro" preferences. The dialog's update button does one of three things: it opens a link
 * that is not an APK, offers to install an APK already in the local file directory, or asks for
 * storage permission and downloads the APK with progress, installing on success. getUpDateDialog
 * must run before any button acts, because it sets the entry, permission helper, callback, dialog
 * and progress bar that the other methods read.
 */
package cn.selvolix.customlib.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.bean.AppVersion;
import cn.selvolix.customlib.listener.DownLoadManagerCallBack;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.FileResponseCallBack;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.IntentUtils;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.customlib.widget.progress.NumberProgressBar;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;

public class DownLoadManager {
    public AppVersion.LastVersionEntity mLastVersion;
    public android.content.Context mContext;
    private BuilderDialog mDialog;
    private NumberProgressBar mNumberProgressBar;
    public DownLoadManagerCallBack mCallBack;
    private PermissionHelper mHelper;

    public DownLoadManager(android.content.Context context) {
        mContext = context;
    }

    /**
     * 缓存升级信息
     */
    public void addAppVersionInfoCache(AppVersion.LastVersionEntity entity) {
        // Serialised with Gson into the same tigerPro preferences that also hold the skip time.
        SpUtil.getSp("tigerPro").edit().putString("last_version_info", new Gson().toJson(entity)).apply();
    }

    /**
     * 强制升级
     */
    public boolean updateDialogIsForceRequired(AppVersion.LastVersionEntity info) {
        //获得当前的版本code
        final int versionCode = AppUtil.getVersionCode(mContext);
        // Forced only when the server version is newer than the installed one and the required
        // flag is exactly "1"; a null entry returns false.
        if (info != null && info.getVersionCode() > versionCode && TextUtils.equals("1", info.getRequired())) {
            return true;
        }
        return false;
    }

    /**
     * 按间隔时间进行提示
     */
    public boolean updateDialogIsRequired(AppVersion.LastVersionEntity info) {
        SharedPreferences sp = SpUtil.getSp("tigerPro");
        if (info != null) {
            //缓存线上最新的版本code
            sp.edit().putInt("last_version_code", info.getVersionCode()).apply();
        }
        //获得当前app 的版本code
        final int versionCode = AppUtil.getVersionCode(mContext);
        if (info != null && info.getVersionCode() > versionCode) {
            // Flag "1" prompts every time. Other flags prompt only when DateUtil.daysBetween
            // reports more than one day since the time cancel() last stored. A missing key reads
            // as 0.
            if (TextUtils.equals("1", info.getRequired())) {
                return true;
            } else {
                //获得上次更新时间
                long upDateLastTime = sp.getLong(SpUtil.Key.upDateLastTime, 0);
                if (DateUtil.daysBetween(new Date(upDateLastTime), new Date()) > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取显示升级的 dialog
     */
    public BuilderDialog getUpDateDialog(final AppVersion.LastVersionEntity lastVersion, PermissionHelper helper, DownLoadManagerCallBack callBack) {
        mLastVersion = lastVersion;
        mCallBack = callBack;
        mHelper = helper;
        View view = ViewUtil.getContentView(mContext, R.layout.dialog_layout_app_update);
        TextView tvUpdateMsg = (TextView) view.findViewById(R.id.tv_update_msg);
        Button btnUpdate = (Button) view.findViewById(R.id.btn_update);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_update_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mNumberProgressBar = (NumberProgressBar) view.findViewById(R.id.number_progress_bar);
        // With flag "1" there is no cancel, no close icon and no back-cancel (setCancelable
        // below), so updating is the only way out. Flag "2" keeps the close icon but points the
        // user to a new app.
        if (TextUtils.equals("1", lastVersion.getRequired())) {
            tvCancel.setVisibility(android.view.View.GONE);
            mNumberProgressBar.setVisibility(android.view.View.GONE);
            ivClose.setVisibility(android.view.View.GONE);
            tvUpdateMsg.setText(MessageFormat.format("发现新的版本 {0}，您需要更新之后才能使用。", lastVersion.getVersionName()));
        } else if (TextUtils.equals("2", lastVersion.getRequired())) {
            tvCancel.setVisibility(android.view.View.GONE);
            mNumberProgressBar.setVisibility(android.view.View.GONE);
            btnUpdate.setText("立即下载新APP");
            tvUpdateMsg.setText("此APP是过时的版本，已经停止更新，数据已经迁移到新的APP中，请及时下载使用。");
        } else {
            tvUpdateMsg.setText(MessageFormat.format("发现新的版本 {0}，是否前往更新。", lastVersion.getVersionName()));
        }
        final LinearLayout llShowUpdate = (LinearLayout) view.findViewById(R.id.ll_show_update);

        mDialog = new BuilderDialog.Builder(mContext)
                .setDialogType(0)
                .setContentView(view)
                .setCancelable(!TextUtils.equals("1", lastVersion.getRequired())).setCanceledOnTouchOutside(false)
                .create()
                .setDialogStyle(Gravity.CENTER);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String downloadUrl = mLastVersion.getDownloadUrl();
                // Any URL not ending in .apk is opened as a web page and stops here. A null URL
                // falls through and is later dropped by startDownLoad's empty check.
                if (downloadUrl != null && !downloadUrl.endsWith(".apk")) {
                    IntentUtils.startActivity(mContext, IntentUtils.getHtmlIntent(downloadUrl));
                    return;
                }
                File apkFile = new File(FileUtil.getLocalFileDir(), lastVersion.getFileName());
                // Stops silently when the server file name resolves outside the local directory,
                // for example a name like ../x.apk.
                if (!isInsideLocalDir(apkFile)) {
                    return;
                }
                //如果app已经下载了，就直接进入安装界面
                if (FileUtil.exists(apkFile)) {
                    // An existing file can be installed at once or downloaded again; the second
                    // choice swaps the button row for the progress bar, just like the direct path
                    // below.
                    DialogUtil.showTwo(mContext, "系统提示", lastVersion.getFileName() + "已存在", "直接安装", "重新下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //安装
                                    installApk(lastVersion.getFileName());
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //否则下载
                                    mNumberProgressBar.setVisibility(View.VISIBLE);
                                    llShowUpdate.setVisibility(View.GONE);
                                    startDownLoad(mLastVersion.getDownloadUrl());
                                }
                            });
                } else {//否则下载
                    mNumberProgressBar.setVisibility(View.VISIBLE);
                    llShowUpdate.setVisibility(View.GONE);
                    startDownLoad(mLastVersion.getDownloadUrl());
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        return mDialog;
    }

    /**
     * 取消更新
     */
    private void cancel() {
        // Unlike close(), this records the current time, which updateDialogIsRequired then uses to
        // hold back the next optional prompt.
        mDialog.dismiss();
        if (mCallBack != null) {
            mCallBack.onCancel();
        }
        //标记本次跳过的时间
        SpUtil.getSp("tigerPro").edit().putLong(SpUtil.Key.upDateLastTime, System.currentTimeMillis()).apply();
    }

    /**
     * 关闭更新
     */
    private void close() {
        // Dismisses without moving the stored skip time forward, so an optional prompt is not held
        // back by this action.
        mDialog.dismiss();
        if (mCallBack != null) {
            mCallBack.onCancel();
        }
    }


    private void startDownLoad(final String downloadUrl) {
        // An empty or null URL returns without asking for permission or showing an error, and the
        // progress bar stays visible.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // Uses the helper passed to getUpDateDialog. The download starts only after both storage
        // permissions are granted.
        mHelper.requestPermissions("更新安装app需要这个权限，否则无法正常安装更新",
                new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {
                        NetManager.getInstance().
                                downloadFile(mContext, downloadUrl, new FileResponseCallBack(mLastVersion.getFileName()) {
                                    @Override
                                    public void onProgress(float progress, long transferred, long total, boolean finished) {

                                        // Progress is truncated to an int, so 99.7 shows as 99.
                                        mNumberProgressBar.setProgress((int) progress);
                                    }

                                    @Override
                                    public void onSuccess(Object tag, File response) {
                                        super.onSuccess(tag, response);
                                        ToastUtil.toast("下载成功：" + mLastVersion.getFileName());
                                        // Installs by file name from the local directory, then
                                        // dismisses the dialog and reports success.
                                        installApk(mLastVersion.getFileName());
                                        mDialog.dismiss();
                                        if (mCallBack != null) {
                                            mCallBack.onSuccess();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                       // Casts the context to Activity, so denial handling needs a manager built
                       // with an Activity.
                       DialogUtil.showSetAppPermission((Activity) mContext);
                    }
                },

                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        );

    }

    /**
     * Resolves the name inside FileUtil.getLocalFileDir() and refuses any name that escapes it. It
     * then hands the file to the system with the APK MIME type through the application context.
     */
    public void installApk(String fileName) {
        // 启动安装界面
        File file = new File(FileUtil.getLocalFileDir(), fileName);
        if (!isInsideLocalDir(file)) {
            return;
        }
        SystemUtil.startActionFile(BaseApp.getContext(), file, "application/vnd.android.package-archive");
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. Requiring the separator after
     * the base means that with base /data/files, a sibling such as /data/files2/a.apk does not
     * pass. Any IOException counts as outside.
     */
    private static boolean isInsideLocalDir(File file) {
        try {
            String base = new File(FileUtil.getLocalFileDir(), "").getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
