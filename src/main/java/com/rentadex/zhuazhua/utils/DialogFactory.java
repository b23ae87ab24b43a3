package com.rentadex.zhuazhua.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.widget.ConfirmDialog;
import com.rentadex.zhuazhua.widget.LoadingDialog;
import com.rentadex.zhuazhua.widget.ReserveCountDialog;
import com.zhuazhua.protocol.SaaSProto;

/**
 * 创建Dialog 控件的工厂类
 */
public class DialogFactory {
	
    /**
     * 创建一个带两个按钮的Dialog
     * 
     * @param context
     *            用户上下文Content
     * @param posBtntext
     *            正面按钮的文字，如"是",为null则不显示按钮
     * @param negBtnText
     *            反面按钮的文字，如"否",为null则不显示按钮
     * @param posBtnListener
     *            正面按钮的回调Listener
     * @param negBtnListener
     *            反面按钮的回调Listener
     * @param reserveSetting
     *            预约设置
     * @return ReserveCountDialog
     */
    public static ReserveCountDialog createCapacityDialog(
    		Context context,
            String negBtnText,
            String posBtnText, 
            DialogInterface.OnClickListener posBtnListener,
            DialogInterface.OnClickListener negBtnListener,
            SaaSProto.StoreReserveSettingInfo reserveSetting) {
    	
        // Button texts arrive negative first, then positive, while listeners arrive positive
        // first; callers must keep that order. reserveSetting must not be null.
        ReserveCountDialog mDialog = new ReserveCountDialog(context, R.style.dialog_untran);
        mDialog.setContentView(R.layout.dialog_capacity_set);
        mDialog.setPositiveButton(posBtnText, posBtnListener);
        mDialog.setNegativeButton(negBtnText, negBtnListener);
        mDialog.setCanceledOnTouchOutside(true);
        // The accept sum seeds the count, and the whole setting is handed to the dialog below.
        mDialog.setCount(reserveSetting.getAcceptSum());
        
        long serviceDate = reserveSetting.getServiceDate();
        
        String chineseWeekdayString = DateFormatUtils.getChineseWeekday(serviceDate);
        // The hour is appended as is: a serviceTime of 9 gives "9:00", not "09:00". Order is
        // relative-day label, weekday, hour, separated by spaces.
        String description = DateFormatUtils.getRelativeDayLabel(serviceDate) + " " + chineseWeekdayString + " " +
        		String.valueOf(reserveSetting.getServiceTime() + ":00");
        mDialog.setDescription(description);
        
        mDialog.setReserveSettings(reserveSetting);
        
        return mDialog;
    }
   
    /**
     * 创建一个带两个按钮的Dialog
     * 
     * @param context
     *            用户上下文Content
     * @param title
     *            对话框的标题,不需要可为null
     * @param detail
     *            对话框的内容,可以多行
     * @param posBtntext
     *            正面按钮的文字，如"是",为null则不显示按钮
     * @param negBtnText
     *            反面按钮的文字，如"否",为null则不显示按钮
     * @param posBtnListener
     *            正面按钮的回调Listener
     * @param negBtnListener
     *            反面按钮的回调Listener
     * @return ConfirmDialog
     */
    public static ConfirmDialog createCustomDialog(Context context, int titleIconResId,
            String title, String detail, String msg,
            String negBtnText, String posBtntext,
            DialogInterface.OnClickListener posBtnListener,
            DialogInterface.OnClickListener negBtnListener) {
        // As with the other factories, negative text precedes positive text in the parameters, but
        // positive listener precedes negative.
        ConfirmDialog mDialog = new ConfirmDialog(
                context, R.style.dialog_untran);
        mDialog.setContentView(R.layout.dialog_common_custom);
        // An icon resource id of 0 means a plain text title; any other id shows that icon beside
        // the title.
        if (titleIconResId != 0) {
            mDialog.setTitleWithIcon(title, titleIconResId);
        } else {
            mDialog.setTitleText(title);
        }
        mDialog.setMessage(msg);
        mDialog.setDetail(detail);
        mDialog.setPositiveButton(posBtntext, posBtnListener);
        mDialog.setNegativeButton(negBtnText, negBtnListener);
        mDialog.setCanceledOnTouchOutside(true);
        return mDialog;
    }
    
    /**
     * 创建一个带两个按钮的Dialog，按钮文字以int指定
     * 
     * @param cx
     *            用户上下文 content
     * @param title
     *            对话框的标题,不需要可为null
     * @param detail
     *            对话框的内容,可以多行
     * @param posBtnListener
     *            正面按钮的回调Listener
     * @param negBtnListener
     *            反面按钮的回调Listener
     * @return ConfirmDialog
     */
    
    public static ConfirmDialog createIndexedButtonDialog(Context cx, int titleIconResId,
            String title, String detail, String msg, int negIndex, int posIndex,
            DialogInterface.OnClickListener posBtnListener,
            DialogInterface.OnClickListener negBtnListener) {
        // Button labels arrive as ints, negIndex before posIndex, and go to the *Res setters
        // rather than the text setters.
        ConfirmDialog mDialog = new ConfirmDialog(
                cx, R.style.dialog_untran);
        mDialog.setContentView(R.layout.dialog_common_custom);
        if (titleIconResId != 0) {
            mDialog.setTitleWithIcon(title, titleIconResId);
        } else {
            mDialog.setTitleText(title);
        }
        mDialog.setMessage(msg);
        mDialog.setDetail(detail);
        mDialog.setPositiveButtonRes(posIndex, posBtnListener);
        mDialog.setNegativeButtonRes(negIndex, negBtnListener);
        mDialog.setCanceledOnTouchOutside(true);
        return mDialog;
    }
    
    /**
     * 创建一个带三个按钮的Dialog
     * 
     * @param context
     *            用户上下文Content
     * @param title
     *            对话框的标题,不需要可为null
     * @param detail
     *            对话框的内容,可以多行
     * @param posBtntext
     *            正面按钮的文字，如"是",为null则不显示按钮
     * @param negBtnText
     *            反面按钮的文字，如"否",为null则不显示按钮
     * @param midBtnText
     *            中间按钮的文字, 为null则不显示按钮
     * @param posBtnListener
     *            正面按钮的回调Listener
     * @param negBtnListener
     *            反面按钮的回调Listener
     * @param midBtnListener
     * @return ConfirmDialog
     */
    public static ConfirmDialog createThreeButtonDialog(Context context, int titleIconResId,
            String title, String detail, String msg, String negBtnText,
            String posBtnText, String midBtntext,
            DialogInterface.OnClickListener posBtnListener,
            DialogInterface.OnClickListener midBtnListener,
            DialogInterface.OnClickListener negBtnListener) {
        // Parameter order is texts negative, positive, middle, then listeners positive, middle,
        // negative.
        ConfirmDialog mDialog = new ConfirmDialog(
                context, R.style.dialog_untran);
        // Only this factory uses dialog_common_custom2 and sets a middle button.
        mDialog.setContentView(R.layout.dialog_common_custom2);
        if (titleIconResId != 0) {
            mDialog.setTitleWithIcon(title, titleIconResId);
        } else {
            mDialog.setTitleText(title);
        }
        mDialog.setMessage(msg);
        mDialog.setDetail(detail);
        mDialog.setPositiveButton(posBtnText, posBtnListener);
        mDialog.setMiddleButton(midBtntext, midBtnListener);
        mDialog.setNegativeButton(negBtnText, negBtnListener);
        mDialog.setCanceledOnTouchOutside(true);
        return mDialog;
    }
    
    /**
     * 创建一个以自定义View为内容、带一个正面按钮和一个反面按钮的Dialog
     * 
     * @param cx
     *            用户上下文Content
     * @param v
     *            对话框的内容View
     * @param posBtnListener
     *            正面按钮的回调Listener
     * @param negBtnListener
     *            反面按钮的回调Listener
     * @return ConfirmDialog
     */

    public static ConfirmDialog createViewDialog(Context cx,
            View v, int negIndex, int posIndex,
            DialogInterface.OnClickListener posBtnListener,
            DialogInterface.OnClickListener negBtnListener) {

        // No title, message or detail is set; v supplies the content.
        ConfirmDialog mDialog = new ConfirmDialog(cx,
                R.style.dialog_untran);
        mDialog.setContentView(R.layout.dialog_common_custom);
        mDialog.setCustomView(v);
        mDialog.setPositiveButtonRes(posIndex, posBtnListener);
        mDialog.setNegativeButtonRes(negIndex, negBtnListener);
        mDialog.setCanceledOnTouchOutside(true);
        return mDialog;
    }

    public static ConfirmDialog createSimpleDialog(
            Context context,
            String detail,
            String msg,
            int positivelistenIndex, int negativelistenIndex,
            DialogInterface.OnClickListener positiveBtnListener,
            DialogInterface.OnClickListener negativeBtnListener) {
        // Icon 0 and a null title give a plain, empty title. Note the swap: this method takes the
        // positive index first but passes it second, matching the callee's negative-first order.
        return createIndexedButtonDialog(context, 0, null, detail, msg,
                negativelistenIndex, positivelistenIndex,
                positiveBtnListener, negativeBtnListener);
    }

    /**
     * 返回一个 LoadingDialog
     */
    public static LoadingDialog createLoadingDialog(Context context) {
        BaseApplication.getAppContext().getResources()
                .getDimensionPixelSize(R.dimen.custom_title_bar_height);
        return new LoadingDialog(context);
    }

}
