/*
 * Shows the reservation settings for one date, taken from the "KEY" argument, as a three-column
 * grid built from AchievementLoader.getReserveSettings. An AchievementLoader is created in
 * onCreate with CapacitySettingCallback attached, and reloadTimes rebuilds the grid. Two buttons
 * ask for confirmation and then carry command 0 (close the whole day) or command 1 (restore
 * defaults) into CapacityChoiceListener. A third button opens CalendarActivity for a result, and a
 * picked time is passed to the hosting CapacityActivity's refresh.
 */
package com.rentadex.zhuazhua.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.activity.CalendarActivity;
import com.rentadex.zhuazhua.activity.CapacityActivity;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.utils.DialogFactory;
import com.rentadex.zhuazhua.widget.ReserveCountDialog;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

public class CapacityFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.time_list)
    RecyclerView mTimeList;
    @Bind(R.id.btn_close)
    Button mBtnClose;
    @Bind(R.id.btn_reset)
    TextView mBtnReset;
    @Bind(R.id.btn_other)
    Button mBtnOther;
    AchievementLoader reserveManager;
    List<SaaSProto.StoreReserveSettingInfo> settings;
    long dateKey;

    ReserveCountDialog countDialog;


    /**
     * Built with this fragment when the instance is constructed and registered on the loader in
     * onCreate, so loader results reach the fragment through it.
     */
    private ApiCallback.ApiCallbackAdapter managerCallback = new CapacitySettingCallback(this);
    /**
     * Package-private entry point that rebuilds the grid from scratch through loadTimeList.
     */
    final void reloadTimes() {
        loadTimeList();
    }

    public static CapacityFragment newInstance(Bundle args) {
        CapacityFragment fragment = new CapacityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reserveManager = new AchievementLoader();
        reserveManager.addCallback(managerCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may return a cached root, so binding runs on every view creation to point
        // the fields at that root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The date key comes from the arguments given to newInstance under "KEY" and is read again
        // on each view creation.
        dateKey = this.getArguments().getLong("KEY");
        mBtnClose.setOnClickListener(this);
        mBtnReset.setOnClickListener(this);
        mBtnReset.setText(Html.fromHtml("<u>恢复默认</u>"));
        mBtnOther.setOnClickListener(this);
        setupViews();
        loadTimeList();
    }

    private void setupViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private com.rentadex.zhuazhua.adapter.CapacityAdapter timeAdapter;

    /**
     * Each call fetches the settings for dateKey and installs a new layout manager and a new
     * adapter, so a reload replaces the adapter instead of updating it.
     */
    private void loadTimeList() {
        settings = AchievementLoader.getReserveSettings(dateKey);
        // Three columns, filled row by row in a vertical layout.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mTimeList.setHasFixedSize(true);
        mTimeList.setLayoutManager(layoutManager);
        timeAdapter = new com.rentadex.zhuazhua.adapter.CapacityAdapter(activity, settings);
        timeAdapter.setOnItemClickListener(new CapacityItemClickListener(this));
        mTimeList.setAdapter(timeAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_capacity;
    }

    @Override
    public String getFragmentName() {
        return "CapacityFragment";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Matches the clicked view by identity. The close button asks to confirm command 0, the reset
     * button asks to confirm command 1, and the third button opens CalendarActivity with request
     * code 0, which onActivityResult checks.
     */
    @Override
    public void onClick(View view) {
        String title = getString(R.string.dialog_hint);
        String hint;
        int command;
        if (view == mBtnClose) {
            hint = "本日全关闭";
            command = 0;
            showConfirmDialog(title, hint, R.string.ok, command);
        } else if (view == mBtnReset) {
            hint = "恢复默认设置";
            command = 1;
            showConfirmDialog(title, hint, R.string.ok, command);
        } else if (view == mBtnOther) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CalendarActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    public void showConfirmDialog(String title, String detail, int okResId, final int command) {
        // Silently skips the dialog on an empty text, a non-positive string id or a negative
        // command. Command 0 still passes, since only values below zero are rejected.
        if (TextUtils.isEmpty(detail) || TextUtils.isEmpty(title) || okResId <= 0 || command < 0)
            return;

        // The detail string is passed before the title, and the command travels only inside
        // CapacityChoiceListener.
        DialogFactory.createSimpleDialog(activity, detail, title,
                R.string.cancel, okResId, new DismissDialogListener(this),
                new CapacityChoiceListener(CapacityFragment.this, command)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for request 0, and only when the host is a CapacityActivity. A
        // missing KEY_TIME extra falls back to the current time in milliseconds.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                CapacityActivity activity = null;
                if (getActivity() instanceof CapacityActivity)
                    activity = (CapacityActivity) getActivity();
                if (activity != null)
                    activity.refresh(data.getLongExtra("KEY_TIME", System.currentTimeMillis()));
            }
        }
    }
}
