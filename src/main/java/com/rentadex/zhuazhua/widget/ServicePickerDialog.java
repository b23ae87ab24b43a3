/*
 * Bottom-sheet dialog that lists service categories in a wheel picker, with OK and Cancel buttons.
 * The constructor inflates the layout, shows wheels according to the column count, and connects
 * the adapter and the PickerForwarder callback to the picker. Both show() and dismiss() hand their
 * animation work to the app handler. show() posts a ServiceDialogShowRunnable, which slides the
 * picker in and re-enables dismiss. dismiss() posts a BottomSheetHider, once per opening.
 */
package com.rentadex.zhuazhua.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

public class ServicePickerDialog extends Dialog implements View.OnClickListener
{

    private ServiceAdapter serviceAdapter;
    IphonePickerView pickerView;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minsWheel;
    private TextView okButton;
    private TextView cancelButton;
    /**
     * Package-private so that other classes in this package can write it; this class only sets it
     * to 0.
     */
    int selectedIndex;
    int selectedHourIndex;
    int selectedMinIndex;
    IphonePickerView.PickerListener selectionListener;
    TranslateAnimation slideAnimation;
    /**
     * Slide-in length in milliseconds, read by ServiceDialogShowRunnable.
     */
    int animDuration = 300;
    private View.OnClickListener backgroundClickListener = new ServiceDialogDismissListener(this);
    Context context;
    private View contentView;
    /**
     * Guards dismiss(). dismiss() clears it and the show runnable sets it again, so repeated taps
     * while the dialog is closing post the hider only once.
     */
    boolean dismissEnabled = true;

    public ServicePickerDialog(Context context, List serviceList, int visualColumns)
    {
        super(context, R.style.MenuDialogStyle);
        this.context = context;
        // Inflated with a null parent, so the inflater applies no layout params from the layout's
        // root; that root becomes the whole dialog content.
        contentView = LayoutInflater.from(context).inflate(R.layout.birth_sheet_base, null);
        super.setContentView(contentView);
        pickerView = (IphonePickerView) contentView.findViewById(R.id.action_sheet_actionView);
        okButton = (TextView) contentView.findViewById(R.id.birth_sheet_ok_btn);
        cancelButton = (TextView) contentView.findViewById(R.id.birth_sheet_cancel_btn);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dayWheel = (WheelView) contentView.findViewById(R.id.day_wheel);
        hourWheel = (WheelView) contentView.findViewById(R.id.hour_wheel);
        minsWheel = (WheelView) contentView.findViewById(R.id.mins_wheel);
        // Must come after the three wheel lookups above, since setVisibleColumns uses those
        // fields.
        setVisibleColumns(visualColumns);
        selectedIndex = 0;
        selectedHourIndex = 0;
        selectedMinIndex = 0;
        serviceAdapter = new ServiceAdapter(serviceList);
        pickerView.setDataSource(serviceAdapter);
        // Starts on the first row of column 0, matching selectedIndex.
        pickerView.setSelection(0, selectedIndex);
        // pickerCallback is declared below, but instance field initializers run before the
        // constructor body, so it is already set here.
        pickerView.setPickListener(pickerCallback);
    }

    private IphonePickerView.PickerListener pickerCallback = new PickerForwarder(this);

    public ServicePickerDialog(Context context, List serviceList)
    {
        // Defaults to three visible wheels.
        this(context, serviceList, 3);
    }

    public void setVisibleColumns(int count)
    {
        // Counts outside 1 to 3 fall back to 3: both 0 and 5 show all three wheels, while 2 hides
        // only the minutes wheel.
        switch (count <= 0 || count >= 4 ? 3 : count)
        {
            case 1:
                dayWheel.setVisibility(View.VISIBLE);
                hourWheel.setVisibility(View.GONE);
                minsWheel.setVisibility(View.GONE);
                break;
            case 2:
                dayWheel.setVisibility(View.VISIBLE);
                hourWheel.setVisibility(View.VISIBLE);
                minsWheel.setVisibility(View.GONE);
                break;
            case 3:
                dayWheel.setVisibility(View.VISIBLE);
                hourWheel.setVisibility(View.VISIBLE);
                minsWheel.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setPickListener(IphonePickerView.PickerListener listener)
    {
        selectionListener = listener;
    }

    public void setOutsideClickDismiss(boolean flag)
    {
        if (flag)
        {
            // While set, a tap on the content root dismisses the dialog; passing false removes
            // that handler.
            contentView.setOnClickListener(backgroundClickListener);
        }
        else
        {
            contentView.setOnClickListener(null);
        }
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public void show()
    {
        super.show();
        // A zero delay still defers the slide-in to a later handler message, so the picker height
        // is read after show() has returned.
        AppDataRequest.getHandler().postDelayed(new ServiceDialogShowRunnable(this), 0);
    }

    public static ServicePickerDialog create(Context context, List serviceList)
    {
        ServicePickerDialog result = new ServicePickerDialog(context, serviceList);
        // The window animation comes from a style resource; the picker's own slide runs separately
        // from show().
        result.getWindow().setWindowAnimations(R.style.MenuDialogAnimation);
        return result;
    }

    public void onClick(View view)
    {
        // OK confirms the pick first; both buttons then take the same animated dismiss path.
        switch (view.getId())
        {
            case R.id.birth_sheet_cancel_btn:
                dismiss();
                break;
            case R.id.birth_sheet_ok_btn:
                // The callback's onConfirm runs while the dialog is still open.
                pickerCallback.onConfirm();
                dismiss();
                break;
        }
    }

    public void dismiss()
    {
        // Only the first call after a show goes through; later calls do nothing until the show
        // runnable sets the flag again.
        if (dismissEnabled)
        {
            dismissEnabled = false;
            AppDataRequest.getHandler().postDelayed(new BottomSheetHider(this), 0);
        }
    }

    // Closes the dialog directly, bypassing the slide-out animation in dismiss()
    void dismissWithoutAnimation()
    {
        // Leaves dismissEnabled unchanged.
        super.dismiss();
    }

    private class ServiceAdapter implements IphonePickerView.PickerDataSource
    {

        private List<SaaSProto.ServiceCategory> services;

        public ServiceAdapter(List<SaaSProto.ServiceCategory> list)
        {
            services = list;
        }

        @Override
        public int getColumnCount()
        {
            // Reports a single column, although row counts and texts are given for columns 0 to 2,
            // all from the same list.
            return 1;
        }

        @Override
        public int getRowCount(int column)
        {
            int count = 0;
            switch (column)
            {
                case 0:
                    // Columns 0 to 2 each count the whole list; any other column gives 0.
                    count = services.size();
                    break;
                case 1:
                    count = services.size();
                    break;
                case 2:
                    count = services.size();
                    break;
            }
            return count;
        }

        @Override
        public String getItemText(int column, int row)
        {
            String result = "";
            switch (column)
            {
                case 0:
                    // A row outside the list throws, as List.get does; a column other than 0 to 2
                    // gives the empty string.
                    result = services.get(row).getServiceName();
                    break;
                case 1:
                    result = services.get(row).getServiceName();
                    break;
                case 2:
                    result = services.get(row).getServiceName();
                    break;
            }
            return result;
        }
    }

}
