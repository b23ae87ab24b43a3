/*
 * Handles the server reply to an add-user request made through BuildCustomRequestCallback, and
 * reaches the screen through owner.activity. On error it closes the progress dialog and shows the
 * server's message as a toast. On success it parses an AddUserRsp, stores the new user id on the
 * screen and closes the dialog, then returns the user or opens PetActivity.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class AddUserCallback implements ResponseDispatcher.Callback{
    final BuildCustomRequestCallback owner;

    AddUserCallback(BuildCustomRequestCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE error_code, String msg, com.google.protobuf.ByteString response) {
        owner.activity.getProgressDlg().dismiss();
        ToastHelper.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString response) {
        try {
            SaaSInterfaceProto.AddUserRsp rsp = SaaSInterfaceProto.AddUserRsp.parseFrom(response);
            // The id is stored before the branch below because returnUser and the PetActivity
            // extra both read mUserId.
            owner.activity.mUserId = rsp.getUserId();
            owner.activity.getProgressDlg().dismiss();
            // Without isGoAddPet the screen returns the new customer and closes. Otherwise it stays
            // open for a PetActivity result, with request code 7001 when mIsShowAddPet is set and
            // 3001 when it is not.
            if (!owner.activity.isGoAddPet) {
                owner.activity.returnUser(null);
            } else {
                Intent intent = new Intent(owner.activity, PetActivity.class);
                intent.putExtra("KEY_USER", owner.activity.mUserId);
                if (owner.activity.mIsShowAddPet) {
                    owner.activity.startActivityForResult(intent, 7001);
                } else {
                    owner.activity.startActivityForResult(intent, 3001);
                }
            }

        } catch (Exception e) {
            // A reply that cannot be parsed is only printed, and no message reaches the user.
            e.printStackTrace();
        }
    }
}
