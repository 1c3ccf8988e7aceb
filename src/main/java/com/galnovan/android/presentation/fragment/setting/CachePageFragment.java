/*
 * Shows storage figures on a settings page and lets the user wipe the app's data after a
 * confirmation dialog. onCreateView inflates the layout and binds the views, onContentCreated
 * wires the confirm button to the dialog, and refreshCacheSize fills the size labels. Sizes are
 * refreshed from two entry points, onResume and onHiddenChanged, so they stay current whether the
 * page is resumed or shown again after being hidden.
 */
package com.galnovan.android.presentation.fragment.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.SettingActivity;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.utils.CustomDialog;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.utils.StorageUtil;

public class CachePageFragment extends BaseFragment {
    TextView storageAppText;// 应用占用空间
    TextView otherStorageText;// 系统已使用空间
    TextView totalStorageText;// 总内存大小
    ProgressBar progressBar;// 内存使用情况
    LinearLayout otherStorageLayout;
    Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_cache_page, inflater, container, savedInstanceState);

        //内存信息栏
        progressBar = (ProgressBar) findView(R.id.progress_bar_setting);
        storageAppText = (TextView) findView(R.id.tv_storage_app_setting);
        otherStorageText = (TextView) findView(R.id.tv_other_storage_system_setting);
        otherStorageLayout = (LinearLayout) findView(R.id.ly_other_storage_system_setting);
        totalStorageText = (TextView) findView(R.id.tv_total_storage);
        confirmButton = (Button) findView(R.id.btn_confirm_cache_setting);

        return rootView;
    }

    @Override
    protected void injectPresenter(View rootView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View rootView) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearCacheDialog();
            }
        });
    }

    private void showClearCacheDialog() {
        final CustomDialog customDialog = new CustomDialog(getContext());
        customDialog.setTitleText("确定清除所有缓存？");
        customDialog.show();
        customDialog.setListener(new CustomDialog.DialogActionListener() {
            // On confirm, clears the application data through StorageUtil, reports completion with
            // a toast and asks SettingActivity to switch to the page it numbers 1; decline and
            // cancel leave everything as it was.
            @Override
            public void onConfirm(DialogInterface dialog) {
                //清除所有application data
                StorageUtil.cleanApplicationData(getContext());
                ToastUtils.showShort(getContext(), "数据清除完毕");
                ((SettingActivity)getActivity()).showFragment(1);
            }

            @Override
            public void onDecline(DialogInterface dialog) {
            }

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transitions do not call onResume, so showing the page again refreshes
        // here; the isResumed check skips the refresh while the fragment is not resumed, since
        // onResume will do it then.
        if (!hidden) {
            if (isResumed()) {
                refreshCacheSize();
            }
        }
    }

    /**
     * The total is read and shown outside the try, so its label is filled even if the app size
     * lookup throws. App usage is the application size plus the cache directory's folder size, and
     * the other figure is the remainder; a total of 100 MB with 30 MB of app data gives 70 MB
     * other. Formatter.formatFileSize turns each byte count into a readable unit string.
     */
    private void refreshCacheSize() {
        long totalSize = StorageUtil.getTotalMemorySize(getContext());
        totalStorageText.setText(Formatter.formatFileSize(getContext(), totalSize));
        try {
            long appStorageSize;
            appStorageSize = StorageUtil.getApplicationSize(getContext()) + StorageUtil.getFolderSize(getActivity().getCacheDir());
            otherStorageText.setText(Formatter.formatFileSize(getContext(), totalSize - appStorageSize));
            storageAppText.setText(Formatter.formatFileSize(getContext(), appStorageSize));
        } catch (Exception e) {
            // A failure while measuring leaves the app and other labels unchanged and shows a
            // failure toast.
            e.printStackTrace();
            ToastUtils.showShort(getContext(), "数据获取失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCacheSize();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
