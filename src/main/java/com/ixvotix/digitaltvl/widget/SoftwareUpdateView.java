/*
 * Shows the app's version status and, when a newer build is offered, downloads and installs it.
 * showVersionInfo swaps the checking area for the result area and calls checkVersion. checkVersion
 * compares the installed version code with the offered one and either fills in the new version's
 * details and wires the download button, or shows the current version and hides the rest. The
 * download button opens a non-cancelable dialog whose progress bar follows ApiManager.download. On
 * success the dialog closes and AppUtil.installApk is handed the saved APK; on error it closes and
 * a toast appears.
 */
package com.ixvotix.digitaltvl.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.DB.VersionUpdateInfo;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.AppUtil;
import com.github.mmin18.widget.FlexLayout;

import java.io.File;

public class SoftwareUpdateView extends FrameLayout implements Container {
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_release_note)
    TextView tvReleaseNote;
    @BindView(R.id.fl_root)
    FlexLayout flRoot;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    /**
     * This holds the last percentage pushed to the progress bar, with -1 meaning nothing shown
     * yet. It is shared between showUpdateDialog and the download callbacks.
     */
    private  int currentProcess = -1;

    public SoftwareUpdateView(Context context) {
        this(context, null);
    }

    public SoftwareUpdateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoftwareUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void showUpdateDialog(final String url, final String versionName) {
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        // The dialog cannot be dismissed by the user. It closes only from onError or onComplete.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.download_dialog);
        final ProgressBar mProgress = (ProgressBar) dialog.findViewById(R.id.pb);
        mProgress.setMax(100);
        // The value is reset before each download, so a value left over from an earlier attempt
        // cannot block the first updates of the new one.
        currentProcess = -1;
        ApiManager.download(url, AppUtil.getApkPath(getContext(), versionName), new ApiManager.ProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength) {
                // The integer percentage uses long arithmetic before narrowing. For example,
                // 512000 bytes of 2048000 gives 51200000 / 2048000 = 25. This assumes
                // contentLength is positive.
                int percent = (int) (bytesRead * 100 / contentLength);
                // 0% and repeated values are skipped, so the bar is touched only when the whole
                // percentage changes. For example, 25, 25, 26 causes two setProgress calls.
                if (percent > 0 && percent != currentProcess) {
                    currentProcess = percent;
                    mProgress.setProgress(currentProcess);
                }
            }

            @Override
            public void onError(Exception error) {
                dialog.dismiss();
                Toast.makeText(getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                dialog.dismiss();
                // The path is rebuilt from the same versionName given to download, so the
                // installer receives the file that was just written.
                AppUtil.installApk(new File(AppUtil.getApkPath(getContext(), versionName)), getContext());
            }
        });
        dialog.show();
    }

    /**
     * The update branch is chosen only when the installed code is strictly lower. For example,
     * installed 12 against offered 13 shows the new version. Offered 12 or lower takes the else
     * branch, where no click listener is set on the button.
     */
    public void checkVersion(int versionCode, String versionName, String releaseNote, String url) {
        if (AppUtil.getVersionCode(getContext()) < versionCode) {
            tvNew.setText(R.string.found_new_version);
            tvVersionName.setText(versionName);
            tvReleaseNote.setText(releaseNote);
            btnDownload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUpdateDialog(url, versionName);
                }
            });

        } else {
            // This is the same state that setNomal produces: the installed version name is shown,
            // and the release note, tvPoint and the bottom area with the button are hidden.
            tvNew.setText(R.string.newest_version);
            tvVersionName.setText(AppUtil.getVersionName(getContext()));
            tvReleaseNote.setVisibility(GONE);
            tvPoint.setVisibility(GONE);
            flBottom.setVisibility(GONE);
        }
    }

    public View getBtn() {
        return btnDownload;
    }

    /**
     * Always 0, because this view has a single focus target.
     */
    @Override
    public int getSelection() {
        return 0;
    }

    @Override
    public void updateView() {

    }

    @Override
    public void hideIndicator() {

    }

    @Override
    public void getFocus() {
        // Focus goes to the button only when the button itself is visible. It is also marked
        // selected so its selected-state styling shows.
        if (btnDownload.getVisibility() == View.VISIBLE) {
            btnDownload.setSelected(true);
            btnDownload.requestFocus();
        }
    }

    @Override
    public void resumeFocus() {

    }

    /**
     * This is called from the constructor. Calling it again would inflate a second copy of the
     * layout into this view and rebind the fields.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.software_update_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * This applies the "already newest" state directly, without comparing versions.
     */
    public void setNomal() {
        tvNew.setText(R.string.newest_version);
        tvVersionName.setText(AppUtil.getVersionName(getContext()));
        tvReleaseNote.setVisibility(GONE);
        tvPoint.setVisibility(GONE);
        flBottom.setVisibility(GONE);
    }

    /**
     * The checking area is hidden and the result area shown before checkVersion fills in the
     * fields. versionUpdateInfo must be non-null, since its fields are read directly.
     */
    public void showVersionInfo(VersionUpdateInfo versionUpdateInfo) {
        llCheck.setVisibility(GONE);
        flRoot.setVisibility(View.VISIBLE);
        checkVersion(versionUpdateInfo.versionCode, versionUpdateInfo.versionName, versionUpdateInfo.releaseNote, versionUpdateInfo.url);
    }
}
