/*
 * Part of the backend stand-in (see Backend): the pet's health report of an order (GetRegionProblem,
 * GetExamineByOrderId, EditExamineRegion, AddExaminePic). The store's body regions with their
 * problem lists are StoreData.examRegions; each order's exam (StoreData.exams) holds the problem
 * chosen per region, its suggestion and photos, and the photos before and after the service. The
 * photos are images uploaded before (Files); an exam may be changed until its order is paid.
 */
package com.rentadex.stubs.backend;

import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.ErrProto.APP_ERROR_CODE;
import com.zhuazhua.protocol.ModelPROTO;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExamCommands {

    /** A body region the report covers, with the problems one may find there (the first: none). */
    public static class Region {
        public int id;
        public int groupId;
        public String name;
        /** Problem ids and texts, in order. */
        public final Map<Integer, String> problems = new LinkedHashMap<>();
    }

    /** What the report says of one region. */
    public static class RegionResult {
        public int problemId;
        public String suggestion = "";
        /** Image ids. */
        public final List<String> photos = new ArrayList<>();
        /** Photos added late (AddExaminePic) that the app has not been shown yet: no edit removes them. */
        final List<String> unseen = new ArrayList<>();
    }

    /** The health report of one order. */
    public static class Exam {
        /** Image ids of the photos before and after the service, or null. */
        public String beforePic;
        public String afterPic;
        /** By region id, in the order they were first set. */
        public final Map<Integer, RegionResult> regions = new LinkedHashMap<>();
    }

    /** The store's regions: an overall verdict (region 1, default "良好"), then the body by groups. */
    static void seed(StoreData data) {
        region(data, 1, 1, "整体状况", "较差", "一般", "良好");
        region(data, 2, 2, "皮肤", "正常", "红疹", "皮屑", "寄生虫");
        region(data, 3, 2, "毛发", "正常", "打结", "掉毛", "毛发干枯");
        region(data, 4, 3, "耳朵", "正常", "耳垢多", "耳螨", "异味");
        region(data, 5, 3, "眼睛", "正常", "泪痕", "分泌物多", "红肿");
        region(data, 6, 3, "口腔", "正常", "牙结石", "口臭", "牙龈红肿");
        region(data, 7, 4, "爪子", "正常", "指甲过长", "脚垫干裂");
    }

    private static void region(StoreData data, int id, int groupId, String name, String... problems) {
        Region region = new Region();
        region.id = id;
        region.groupId = groupId;
        region.name = name;
        for (int i = 0; i < problems.length; i++) {
            region.problems.put(id * 100 + i + 1, problems[i]);
        }
        data.examRegions.add(region);
    }

    static void register(Backend backend) {
        StoreData data = backend.data;
        backend.command(APP_COMMAND.SAAS_ERPAPP_GetRegionProblem, (session, body) -> {
            SaaSInterfaceProto.GetRegionProblemRsp.Builder rsp = SaaSInterfaceProto.GetRegionProblemRsp.newBuilder();
            for (Region region : data.examRegions) {
                ModelPROTO.PetRegionModel.Builder model = ModelPROTO.PetRegionModel.newBuilder()
                        .setId(region.id).setGroupId(region.groupId).setRegionName(region.name);
                for (Map.Entry<Integer, String> problem : region.problems.entrySet()) {
                    model.addProblemList(ModelPROTO.PetRegionProblemModel.newBuilder()
                            .setId(problem.getKey()).setProblem(problem.getValue()));
                }
                rsp.addProblemList(model);
            }
            return rsp.build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_GetExamineByOrderId, (session, body) -> {
            SaaSInterfaceProto.GetExamineByOrderIdReq req = SaaSInterfaceProto.GetExamineByOrderIdReq.parseFrom(body);
            Records.Order order = order(data, req.getBillNo(), req.getOrderId());
            return SaaSInterfaceProto.GetExamineByOrderIdRsp.newBuilder().setIsModify(mayChange(order))
                    .setExamine(fullInfo(data, order)).build();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_EditExamineRegion, (session, body) -> {
            SaaSInterfaceProto.EditExamineRegionReq req = SaaSInterfaceProto.EditExamineRegionReq.parseFrom(body);
            Exam exam = changeableExam(data, order(data, req.getExamId(), req.getOrderId()));
            if (req.hasBeforePic()) {
                exam.beforePic = image(data, req.getBeforePic());
            }
            if (req.hasAfterPic()) {
                exam.afterPic = image(data, req.getAfterPic());
            }
            if (req.getRegionId() != 0) {
                RegionResult result = result(data, exam, req.getRegionId());
                if (req.hasProblemId()) {
                    if (!region(data, req.getRegionId()).problems.containsKey(req.getProblemId())) {
                        throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "没有这个问题");
                    }
                    result.problemId = req.getProblemId();
                }
                if (req.hasSuggestDesc()) {
                    result.suggestion = req.getSuggestDesc();
                }
                // The region's photos are the ones listed (the app lists all it shows that have an
                // id), and those added late that the app could not know of yet.
                result.photos.retainAll(result.unseen);
                for (String id : req.getImgListList()) {
                    if (!result.photos.contains(id)) {
                        result.photos.add(image(data, id));
                    }
                }
            }
            return SaaSInterfaceProto.EditExamineRegionRsp.getDefaultInstance();
        });
        backend.command(APP_COMMAND.SAAS_ERPAPP_AddExaminePic, (session, body) -> {
            // Photos added to a region (pic_type: the region's id) after they were uploaded late.
            SaaSInterfaceProto.AddExaminePicReq req = SaaSInterfaceProto.AddExaminePicReq.parseFrom(body);
            Exam exam = changeableExam(data, order(data, req.getBillNo(), 0));
            RegionResult result = result(data, exam, req.getPicType());
            for (String id : req.getPicListList()) {
                result.photos.add(image(data, id));
                result.unseen.add(id);
            }
            return null;
        });
    }

    /** The order by its number, else by its id. */
    private static Records.Order order(StoreData data, String orderNo, long orderId) throws Backend.Failure {
        Records.Order order = orderNo.isEmpty() ? data.order(orderId) : data.orderByNo(orderNo);
        if (order == null) {
            throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "订单不存在");
        }
        return order;
    }

    static boolean mayChange(Records.Order order) {
        return order.status >= 0 && order.payStatus != 1;
    }

    /** The order's exam, made empty at first use. */
    public static Exam exam(StoreData data, Records.Order order) {
        Exam exam = data.exams.get(order.id);
        if (exam == null) {
            exam = new Exam();
            data.exams.put(order.id, exam);
        }
        return exam;
    }

    private static Exam changeableExam(StoreData data, Records.Order order) throws Backend.Failure {
        if (!mayChange(order)) {
            throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "订单已结账，体检报告不能再修改");
        }
        return exam(data, order);
    }

    private static Region region(StoreData data, int regionId) throws Backend.Failure {
        for (Region region : data.examRegions) {
            if (region.id == regionId) {
                return region;
            }
        }
        throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "没有这个部位");
    }

    private static RegionResult result(StoreData data, Exam exam, int regionId) throws Backend.Failure {
        region(data, regionId);
        RegionResult result = exam.regions.get(regionId);
        if (result == null) {
            result = new RegionResult();
            exam.regions.put(regionId, result);
        }
        return result;
    }

    /** An uploaded image's id; "" clears the photo (null). */
    private static String image(StoreData data, String id) throws Backend.Failure {
        if (id.isEmpty()) {
            return null;
        }
        if (data.image(id) == null) {
            throw new Backend.Failure(APP_ERROR_CODE.AEC_ERR_1100, "图片不存在");
        }
        return id;
    }

    private static ModelPROTO.PetExamineFullInfo fullInfo(StoreData data, Records.Order order) throws Backend.Failure {
        Exam exam = exam(data, order);
        ModelPROTO.PetExamineFullInfo.Builder info = ModelPROTO.PetExamineFullInfo.newBuilder();
        Records.Pet pet = data.pet(order.petId);
        if (pet != null) {
            ModelPROTO.PetSimpleInfo.Builder petInfo = ModelPROTO.PetSimpleInfo.newBuilder().setPetName(pet.nickName)
                    .setSex(pet.sex).setBreedName(pet.breedName).setPetWeight(pet.weight).setAge(pet.birth);
            if (pet.headImgId != null) {
                petInfo.setPetImg(data.imageUrl(pet.headImgId));
            }
            info.setPetInfo(petInfo);
        }
        ModelPROTO.PetExamineModel.Builder pictures = ModelPROTO.PetExamineModel.newBuilder();
        if (exam.beforePic != null) {
            pictures.setBeforepic(data.imageUrl(exam.beforePic));
        }
        if (exam.afterPic != null) {
            pictures.setAfterpic(data.imageUrl(exam.afterPic));
        }
        info.setExamineInfo(pictures);
        for (Map.Entry<Integer, RegionResult> entry : exam.regions.entrySet()) {
            RegionResult result = entry.getValue();
            ModelPROTO.PetExamineRegionModel.Builder model = ModelPROTO.PetExamineRegionModel.newBuilder()
                    .setRegionId(entry.getKey()).setStatus(1).setSuggestDesc(result.suggestion);
            if (result.problemId != 0) {
                model.addProblemIdList(result.problemId)
                        .setProblemDesc(region(data, entry.getKey()).problems.get(result.problemId));
            }
            for (String id : result.photos) {
                model.addImgList(data.imageUrl(id)).addImgInfoList(CommonDataProto.ImgInfo.newBuilder()
                        .setImgId(Long.parseLong(id)).setImgurl(data.imageUrl(id)));
            }
            result.unseen.clear();
            info.addProblemRegionList(model);
        }
        return info.build();
    }
}
