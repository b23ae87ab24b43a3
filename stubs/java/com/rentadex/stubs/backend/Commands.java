/*
 * Part of the backend stand-in (see Backend): the commands of the start and of the login, and the
 * registration of the others.
 */
package com.rentadex.stubs.backend;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.ErrProto.APP_ERROR_CODE;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.ModelPROTO;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

class Commands {

    /** The jump URLs of the app setting: 1000 the sign-up page, 1001 the home page, 1002 the merchant page. */
    static final int[] JUMP_IDS = {1000, 1001, 1002};

    static void registerAll(Backend backend) {
        StoreData data = backend.data;
        backend.openCommand(APP_COMMAND.SAAS_ERPAPP_GetAPPSetting, (session, body) -> {
            SaaSInterfaceProto.GetAppSettingReq.parseFrom(body);
            return SaaSInterfaceProto.GetAppSettingRsp.newBuilder().addAllJumpUrlList(jumpUrls(session)).build();
        });
        backend.openCommand(APP_COMMAND.SAAS_ERPAPP_GetStoreInfo, (session, body) ->
                SaaSInterfaceProto.GetStoreInfoRsp.getDefaultInstance());
        backend.openCommand(APP_COMMAND.SAAS_ERPAPP_SMSCode, (session, body) -> {
            String phone = SaaSInterfaceProto.SMSCodeReq.parseFrom(body).getPhone();
            if (data.staffByPhone(phone) == null) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "该手机号不是本店员工");
            }
            data.newSmsCode(phone);
            return null;
        });
        backend.openCommand(APP_COMMAND.SAAS_ERPAPP_Login, (session, body) -> {
            SaaSInterfaceProto.LoginReq req = SaaSInterfaceProto.LoginReq.parseFrom(body);
            StoreData.Staff staff = data.staffByPhone(req.getPhone());
            if (staff == null || !data.checkSmsCode(req.getPhone(), req.getSmsCode())) {
                throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "验证码错误");
            }
            session.sid = data.openSession(staff);
            session.staff = staff;
            SaaSInterfaceProto.SAASAPPLoginRsp.Builder rsp = SaaSInterfaceProto.SAASAPPLoginRsp.newBuilder();
            if (staff.producerId > 0) {
                rsp.setProducerName(staff.name).setProducerContact(staff.phone);
            }
            return rsp
                    .setStaffInfo(SaaSProto.StoreStaff.newBuilder().setId(staff.id).setName(staff.name).setRole(staff.role))
                    .setStoreModel(SaaSProto.StoreModel.newBuilder().setStoreName(data.storeName))
                    .setRongCloundToken("staff" + staff.id + "@" + session.sid)
                    .setProducerId(staff.producerId)
                    .addAllUrlList(jumpUrls(session))
                    .build();
        });
        PetCommands.register(backend);
        ScheduleCommands.register(backend);
        AchievementCommands.register(backend);
        ExamCommands.register(backend);
        MiscCommands.register(backend);
        BookingCommands.register(backend);
        CustomerCommands.register(backend);
        HomeCommands.register(backend);
        OrderCommands.register(backend);
    }

    static java.util.List<ModelPROTO.jumpUrlModel> jumpUrls(Session session) {
        java.util.List<ModelPROTO.jumpUrlModel> urls = new java.util.ArrayList<>();
        for (int id : JUMP_IDS) {
            urls.add(ModelPROTO.jumpUrlModel.newBuilder().setId(id).setUrl(session.baseUrl + "page/" + id).build());
        }
        return urls;
    }
}
