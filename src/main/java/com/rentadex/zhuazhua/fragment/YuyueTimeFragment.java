/*
 * Shows one group of reservation time slots in a four-column grid. onCreate reads the group index
 * and a serialized TimeSettingListRsp from the arguments. Each onViewCreated decodes those bytes,
 * takes the slot list of that group and hands it to a new ReserveTimeAdapter, with
 * ReserveTimeSelectListener handling clicks. The swipe layout only gets its colour here.
 */
package com.rentadex.zhuazhua.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

public class YuyueTimeFragment extends BaseFragment {
    @Bind(R.id.time_list)
    RecyclerView mTimeList;
    @Bind(R.id.time_swip)
    SwipeRefreshLayout mTimeSwip;
    /**
     * Index into the response's group list, taken from "key_time_posi".
     */
    public int timePosition;
    /**
     * Serialized TimeSettingListRsp from "key_time_data"; when it is null, loadTimes builds no
     * list.
     */
    public byte[] timeData;
    public int spendTime;
    public long serverDate;

    public List<SaaSProto.StoreReserveSettingInfo> timeSettings;

    protected SaaSInterfaceProto.TimeSettingListRsp.Builder timeSettingBuilder;

    public static YuyueTimeFragment newInstance(Bundle args) {
        YuyueTimeFragment fragment = new YuyueTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments are absent, the first read throws and is caught, so timeData and the
        // builder stay null and loadTimes returns early.
        try {
            timePosition = getArguments().getInt("key_time_posi");
            timeData = getArguments().getByteArray("key_time_data");
            spendTime = getArguments().getInt("key_spend_time");
            serverDate = getArguments().getLong("key_server_data");
            timeSettingBuilder = SaaSInterfaceProto.TimeSettingListRsp.newBuilder();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSwipe();
        loadTimes();
    }

    private void initSwipe() {
        mTimeSwip.setColorSchemeColors(this.getResources().getColor(R.color.md_green));
    }
    BaseRecyclerAdapter<SaaSProto.StoreReserveSettingInfo> timeAdapter;

    private void loadTimes() {
        if (timeData == null) {
            return;
        }
        try {
            // On malformed bytes the exception is logged and setup continues with whatever
            // timeSettings already holds, which is null on the first pass.
            timeSettingBuilder.mergeFrom(timeData);
            // Picks the group at timePosition; for example, 2 selects the third group.
            timeSettings = timeSettingBuilder.getTimeSettingGroupList(timePosition).getTimeSettingListList();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        timeAdapter = new ReserveTimeAdapter(this, activity, R.layout.item_yuyue_time);
        // Four columns, laid out vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mTimeList.setHasFixedSize(true);
        mTimeList.setLayoutManager(layoutManager);
        mTimeList.setAdapter(timeAdapter);
        // The data and the click listener are set after the adapter is attached to the list.
        timeAdapter.setData(timeSettings);
        timeAdapter.setOnItemClickListener(new ReserveTimeSelectListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yuyue_time;
    }

    @Override
    public String getFragmentName() {
        return "YuyueTimeFragment";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
