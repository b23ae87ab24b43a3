/*
 * Lets the user pick a daily opening and closing hour and save them. onCreate binds the views,
 * registers a callback on an AchievementLoader and asks it for the stored work time; refreshUi
 * shows the two public hour fields as "H:00". Tapping either time row opens an hour picker that
 * writes the chosen hour into that row's TimeHolder and label. The save button reads both holders,
 * falls back to the hour shown on screen for any row left unpicked, and passes the pair to the
 * loader.
 */
package com.rentadex.zhuazhua.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback.ApiCallbackAdapter;
import com.rentadex.zhuazhua.widget.TimePickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业时间设置
 */
public class OperatingtimesettingActivity extends TitleBarActivity {

    @Bind(R.id.time_end)
    TextView mTimeEnd;
    @Bind(R.id.time_start)
    TextView mTimeStart;
    @Bind(R.id.order_detail_bt)
    Button mOrderDetailBt;
    @Bind(R.id.time_layout_end)
    RelativeLayout mTimeLayoutEnd;
    @Bind(R.id.time_layout_start)
    RelativeLayout mTimeLayoutStart;

    /**
     * Hours shown by refreshUi; nothing in this class writes them itself.
     */
    public int mEndTimeIdx;
    public int mStartTimeIdx;
    private TimeHolder startTimeHolder;
    private TimeHolder endTimeHolder;

    // 管理类
    AchievementLoader timeManager;

    // 时间请求回调
    private ApiCallbackAdapter timeListener = new WorkTimeCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operatingtimesetting);
        ButterKnife.bind(this);

        timeManager = new AchievementLoader();
        // The callback is added before the request so the reply to requestWorkTime has a listener
        // to reach.
        timeManager.addCallback(timeListener);
        timeManager.requestWorkTime();

        setupTitleBar();

        initTimeViews();
    }

    private void setupTitleBar() {
        setupLeft(false, true, 0);
        setupTitle(true, R.string.operatingSetting);
        setupRight(false, false, R.string.new_order);
    }


    private void initTimeViews() {
        // Holders are created after ButterKnife.bind, since they keep the bound text views.
        endTimeHolder =  new TimeHolder(mTimeEnd);
        startTimeHolder = new TimeHolder(mTimeStart);

        mOrderDetailBt.setText(getString(R.string.pet_profile_save));
    }

    public void refreshUi(){
        mTimeStart.setText(mStartTimeIdx + ":00");
        mTimeEnd.setText(mEndTimeIdx + ":00");
    }

    @OnClick({R.id.time_layout_end, R.id.time_layout_start, R.id.order_detail_bt})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.time_layout_end:
                showTimePicker(endTimeHolder);

                break;
            case R.id.time_layout_start:
                showTimePicker(startTimeHolder);
                break;
            case R.id.order_detail_bt:
                saveTime();
                break;
        }
    }

    private void saveTime() {
        int startHour = startTimeHolder.getSelectedHour();
        int endHour = endTimeHolder.getSelectedHour();
        // 未选择时取界面上显示的小时
        if ((startHour == 0)) {
            startHour = 0;
            try {
                startHour = Integer.parseInt(mTimeStart.getText().toString().split(":")[0]);
            } catch (Exception e) {
            }
        }
        try {
            // Same fallback for the end hour; on a parse failure endHour keeps its holder value,
            // which is 0 here.
            endHour = endHour == 0 ? Integer.parseInt(mTimeEnd.getText().toString().split(":")[0]): endHour;
        } catch (Exception e) {
        }
        timeManager.saveWorkTime(startHour, endHour);
    }

    private void showTimePicker(final TimeHolder holder){
        final List<String> hours = new ArrayList<String>();
        for(int i = 0; i < 24; i++){
            hours.add(String.valueOf(i));
        }
        final List<String> minutes = new ArrayList<String>();
        for(int i = 0; i < 60; i++){
            minutes.add(String.valueOf(i));
        }

        // Both lists are built fresh on each open; because entry i is the text of i, the hour
        // index equals the hour itself.
        final TimePickerDialog picker = TimePickerDialog.create(this, hours, minutes);

        picker.setMode(1);
        picker.setListener(new TimePickerDialog.TimePickerListener() {
            @Override
            public void onTimeSelected(int hourIdx, int minuteIdx) {
                holder.getTextView().setText(hours.get(hourIdx) + ":00");
                holder.setSelectedHour(hourIdx);
                picker.dismiss();
            }
        });
        picker.show();
    }

    /**
     * Pairs one time label with the hour last picked for it; selectedHour stays 0 until the picker
     * sets it.
     */
    static class TimeHolder{
        private final TextView textView;
        private int selectedHour = 0;

        private TimeHolder(final TextView textView){
            this.textView = textView;
        }

        public TextView getTextView() {
            return textView;
        }

        public int getSelectedHour() {
            return selectedHour;
        }

        public void setSelectedHour(int selectedHour) {
            this.selectedHour = selectedHour;
        }
    }
}
