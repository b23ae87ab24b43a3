/*
 * Part of the backend stand-in (see Backend): the records it keeps for the store's customers,
 * pets, catalogue and orders, and how an order is written in the protocol.
 */
package com.rentadex.stubs.backend;

import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.OrderProto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Records {

    public static class Customer {
        public long id;
        public String name;
        public String nickName;
        public String phone;
        public int sex;
        /** The uploaded head image's id, or null. */
        public String headImgId;
        public boolean member;
        public final List<Pet> pets = new ArrayList<>();
    }

    public static class Pet {
        public long id;
        public long userId;
        public String nickName;
        public int sex;
        public String birth = "";
        public int petType;
        public int breedId;
        public String breedName = "";
        public int color;
        public String feed = "";
        public float weight;
        /** The uploaded photo's id, or null. */
        public String headImgId;
        public final List<Memo> memos = new ArrayList<>();
    }

    /** A customer's appraisal of an order: the score, the text, the score of each part, photos. */
    public static class Assess {
        public float score;
        public String content = "";
        public final java.util.Map<String, Float> parts = new java.util.LinkedHashMap<>();
        /** Image ids. */
        public final List<String> imageIds = new ArrayList<>();
        public long createTime;
    }

    public static class Memo {
        public String text;
        public String editor;
        public long createTime;
    }

    /** A service type (washing, grooming ...) and its priced bundles for one pet type. */
    public static class ServiceType {
        public int id;
        public String name;
        public final List<Bundle> bundles = new ArrayList<>();
    }

    public static class Bundle {
        public int id;
        public int priceId;
        public String name;
        /** Minutes. */
        public int spendTime;
        /** Cents. */
        public int price;
        public int petType;
    }

    /** An add-on item the store sells with a service. */
    public static class AttachItem {
        public int id;
        public String name;
        /** Cents. */
        public int price;
    }

    public static class Addon {
        public long id;
        public int itemId;
        public String name;
        /** Cents. */
        public int price;
    }

    /** Order status: 0 waiting to be taken, 1 taken, 3 in service, 4 done; -1 cancelled. */
    public static class Order {
        public long id;
        public String orderNo;
        public long userId;
        public long petId;
        public int serviceType;
        public int bundleId;
        public String skuTypeName;
        /** The bundle's price, then as changed by staff (cents); add-ons are added to it. */
        public int price;
        /** The day of the appointment (midnight, ms) and its slot (hour of the day). */
        public long serviceDate;
        public int serviceTime;
        public int status;
        /** 0 unpaid, 1 paid, 2 payment under way. */
        public int payStatus;
        public int staffId;
        public int secondStaffId;
        public int staffPercent = 100;
        /** 5 cash, 6 member card, 10 scanned pay code; 0 before payment. */
        public int payType;
        public int cancelReasonId;
        public String cancelDescription;
        public long createTime;
        public long startTime;
        public long finishTime;
        public long paidTime;
        public int assessId;
        public final List<Addon> addons = new ArrayList<>();
        /** When it was taken or assigned, and when cancelled (ms; 0 not yet). */
        public long takenTime;
        public long cancelTime;
        /** The customer's scanned pay code handed to the payment service, and when (ms). */
        public String payCode;
        public long payStartTime;
        /** Set by the payment service (tests alone: StoreData.confirmCodePayment) once the customer paid. */
        public boolean codePaymentConfirmed;
        /** The customer's appraisal, or null. */
        public Assess assess;

        /** The bundle price and the add-ons (cents). */
        public int total() {
            int total = price;
            for (Addon addon : addons) {
                total += addon.price;
            }
            return total;
        }
    }

    /** The order as the lists and the detail show it. */
    public static OrderProto.OfflinePetSkuOrder skuOrder(StoreData data, Order order) {
        Customer customer = data.customer(order.userId);
        Pet pet = data.pet(order.petId);
        OrderProto.OfflinePetSkuOrder.Builder b = OrderProto.OfflinePetSkuOrder.newBuilder()
                .setId(order.id)
                .setOrderId(order.orderNo)
                .setOrderType(order.serviceType)
                .setStatus(order.status)
                .setPayStatus(order.payStatus)
                .setAssessId(order.assessId)
                .setUserId(order.userId)
                .setActualPrice(order.total())
                .setSkuTypeName(order.skuTypeName)
                .setServiceDateStr(new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(order.serviceDate))
                        + String.format(Locale.CHINA, " %02d:00", order.serviceTime))
                .setEndSkuTime(order.finishTime)
                .setBeauticianStaffId(order.staffId)
                .setGroupId(order.status < 0 ? 0 : order.status >= 4 ? 2 : order.status >= 1 ? 1 : 0);
        if (customer != null) {
            b.setUserName(customer.name).setPhone(customer.phone);
        }
        if (pet != null) {
            b.setPetId(pet.id).setPetName(pet.nickName).setPetSex(pet.sex).setBreedName(pet.breedName)
                    .setPetWeightNew(pet.weight).setPetAge(pet.birth);
            if (pet.headImgId != null) {
                b.setPetImgUrl(data.imageUrl(pet.headImgId));
            }
        }
        return b.build();
    }

    public static CommonDataProto.PetInfo petInfo(StoreData data, Pet pet) {
        CommonDataProto.PetInfo.Builder b = CommonDataProto.PetInfo.newBuilder()
                .setPetId(pet.id).setUserId(pet.userId).setNickName(pet.nickName).setSex(pet.sex)
                .setBirth(pet.birth).setPetType(pet.petType).setBreedId(pet.breedId).setPetBreedName(pet.breedName)
                .setColor(pet.color).setFeed(pet.feed).setPetWeightNew(pet.weight);
        if (pet.headImgId != null) {
            b.setHeadImg(CommonDataProto.ImgInfo.newBuilder().setImgId(Long.parseLong(pet.headImgId))
                    .setImgurl(data.imageUrl(pet.headImgId)).setThumbImgurl(data.imageUrl(pet.headImgId)));
        }
        for (String foodId : pet.feed.split(",")) {
            String food = foodId.trim().isEmpty() ? null : data.foods.get(Integer.valueOf(foodId.trim()));
            if (food != null) {
                b.addBreedList(CommonDataProto.PetFoodType.newBuilder().setFoodType(food));
            }
        }
        return b.build();
    }
}
