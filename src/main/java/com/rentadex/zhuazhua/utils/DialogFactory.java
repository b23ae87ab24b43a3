/*
 * Builds the app's dialogs without showing them; each method returns the dialog for the caller to
 * show. The Confirm and ReserveCount variants use the dialog_untran style, set a layout first,
 * then fill title, text and buttons, and make the dialog cancelable by touching outside. Some
 * methods take button labels as strings, while others take integers passed to setPositiveButtonRes
 * and setNegativeButtonRes. createSimpleDialog wraps the indexed variant, and createLoadingDialog
 * only constructs a LoadingDialog.
 */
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
    	
        // Mind the parameter order: negBtnText comes before posBtnText, while the listeners come
        // positive first.
        ReserveCountDialog dialog = new ReserveCountDialog(context, R.style.dialog_untran);
        dialog.setContentView(R.layout.dialog_capacity_set);
        dialog.setPositiveButton(posBtnText, posBtnListener);
        dialog.setNegativeButton(negBtnText, negBtnListener);
        dialog.setCanceledOnTouchOutside(true);
        // The counter starts at the setting's acceptSum.
        dialog.setCount(reserveSetting.getAcceptSum());
        
        long serviceDate = reserveSetting.getServiceDate();
        
        String chineseWeekdayString = DateFormatUtils.getChineseWeekday(serviceDate);
        // The description is the relative day label, the Chinese weekday and the hour, joined by
        // spaces. serviceTime is treated as a whole hour, so 14 adds "14:00".
        String description = DateFormatUtils.getRelativeDayLabel(serviceDate) + " " + chineseWeekdayString + " " +
        		String.valueOf(reserveSetting.getServiceTime() + ":00");
        dialog.setDescription(description);
        
        // The whole setting object is also handed to the dialog.
        dialog.setReserveSettings(reserveSetting);
        
        return dialog;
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
        ConfirmDialog dialog = new ConfirmDialog(
                context, R.style.dialog_untran);
        dialog.setContentView(R.layout.dialog_common_custom);
        // Icon id 0 means no icon, so setTitleText is used instead of setTitleWithIcon.
        if (titleIconResId != 0) {
            dialog.setTitleWithIcon(title, titleIconResId);
        } else {
            dialog.setTitleText(title);
        }
        dialog.setMessage(msg);
        dialog.setDetail(detail);
        dialog.setPositiveButton(posBtntext, posBtnListener);
        dialog.setNegativeButton(negBtnText, negBtnListener);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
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
        // Same as createCustomDialog, except the button labels are integers passed to the Res
        // setters.
        ConfirmDialog dialog = new ConfirmDialog(
                cx, R.style.dialog_untran);
        dialog.setContentView(R.layout.dialog_common_custom);
        if (titleIconResId != 0) {
            dialog.setTitleWithIcon(title, titleIconResId);
        } else {
            dialog.setTitleText(title);
        }
        dialog.setMessage(msg);
        dialog.setDetail(detail);
        dialog.setPositiveButtonRes(posIndex, posBtnListener);
        dialog.setNegativeButtonRes(negIndex, negBtnListener);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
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
        ConfirmDialog dialog = new ConfirmDialog(
                context, R.style.dialog_untran);
        // The three-button form uses the dialog_common_custom2 layout and adds a middle button.
        // Its texts come negative, positive, middle, but its listeners come positive, middle,
        // negative.
        dialog.setContentView(R.layout.dialog_common_custom2);
        if (titleIconResId != 0) {
            dialog.setTitleWithIcon(title, titleIconResId);
        } else {
            dialog.setTitleText(title);
        }
        dialog.setMessage(msg);
        dialog.setDetail(detail);
        dialog.setPositiveButton(posBtnText, posBtnListener);
        dialog.setMiddleButton(midBtntext, midBtnListener);
        dialog.setNegativeButton(negBtnText, negBtnListener);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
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

        // No title, message or detail is set; the supplied View forms the body, and the buttons
        // are given by index.
        ConfirmDialog dialog = new ConfirmDialog(cx,
                R.style.dialog_untran);
        dialog.setContentView(R.layout.dialog_common_custom);
        dialog.setCustomView(v);
        dialog.setPositiveButtonRes(posIndex, posBtnListener);
        dialog.setNegativeButtonRes(negIndex, negBtnListener);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static ConfirmDialog createSimpleDialog(
            Context context,
            String detail,
            String msg,
            int positivelistenIndex, int negativelistenIndex,
            DialogInterface.OnClickListener positiveBtnListener,
            DialogInterface.OnClickListener negativeBtnListener) {
        // Passes icon 0 and a null title, and swaps the index arguments, because this method takes
        // positive first and the target takes negative first.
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
        // The LoadingDialog gets only the context; no style or layout is set here.
        return new LoadingDialog(context);
    }

}
