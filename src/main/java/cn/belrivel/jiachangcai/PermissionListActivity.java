/*
 * Lists three runtime permissions (storage, phone state, camera) with whether each is currently
 * granted, and tapping any row opens this app's system settings page. initView builds the
 * RecyclerView and adapter, initListener attaches the row click and initData sets the title;
 * initListener and onResume use the adapter, so initView must run first. onResume rebuilds the
 * rows from fresh permission checks, so returning from settings shows the current state.
 * PermissionItem is the row model given to the adapter.
 */
package cn.belrivel.jiachangcai;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PermissionListActivity extends BaseActivity {

    private TitleBar titleBar;
    /**
     * Created in initView and used by initListener and onResume.
     */
    private BaseQuickAdapter<PermissionItem, BaseViewHolder> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PermissionListActivity.class));
    }

    @Override
    protected int contentView() {
        return R.layout.activity_permission_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row binds its title and description, and the granted state is shown through the
        // checkbox's selected flag.
        adapter = new BaseQuickAdapter<PermissionItem, BaseViewHolder>(R.layout.item_permission_list) {
            @Override
            protected void convert(BaseViewHolder helper, PermissionItem item) {
                helper.setText(R.id.tvTitle, item.getTitle()).setText(R.id.tvDesc, item.getDesc());
                CheckBox cbSwitch = (CheckBox) helper.getView(R.id.cbSwitch);
                cbSwitch.setSelected(item.isOpened());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every position leads to the same settings page; the position is not used.
                jumpSetting(view.getContext());
            }
        });
    }

    @Override
    protected void initData() {
        titleBar.setTitle(getString(R.string.permission_setting));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built in onResume rather than initData so the grant state is re-read each time the
        // activity returns to the foreground, for example after the user changes it in settings.
        List<PermissionItem> list = new ArrayList<>();

        list.add(getPermissionItem("允许存储权限的访问", "用于异常日志收集、视频、图片缓存等", Manifest.permission.WRITE_EXTERNAL_STORAGE));
        list.add(getPermissionItem("允许获取手机信息权限访问", "用于获取设备基本信息、进行数据统计、错误收集", Manifest.permission.READ_PHONE_STATE));
        list.add(getPermissionItem("允许相机权限的访问", "用于菜谱上传、用户反馈等场景的图片拍摄和获取", Manifest.permission.CAMERA));
        // setNewData replaces the whole data set, so repeated resumes never add duplicate rows.
        adapter.setNewData(list);
    }

    private PermissionItem getPermissionItem(String title, String desc, String permission) {
        int checkSelfPermission = ActivityCompat.checkSelfPermission(getApplication(), permission);
        // Any result other than PERMISSION_GRANTED counts as not opened.
        boolean isOpened = checkSelfPermission == PackageManager.PERMISSION_GRANTED;
        return new PermissionItem(title, desc, isOpened);
    }

    /**
     * Its fields are set once in the constructor and only read afterwards.
     */
    public static class PermissionItem {
        private String title;
        private String desc;
        private boolean isOpened;

        public PermissionItem(String title, String desc, boolean isOpened) {
            this.title = title;
            this.desc = desc;
            this.isOpened = isOpened;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isOpened() {
            return isOpened;
        }
    }

    private void jumpSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a "package:" URI with this app's package name so the app-details screen opens
            // for this app.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            // NEW_TASK lets the start succeed even when the context passed in is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
