/*
 * Part of the backend stand-in (see Backend): the data it keeps in memory for one store, and the
 * sample data it starts with.
 */
package com.rentadex.stubs.backend;

import com.zhuazhua.protocol.InterfaceProto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StoreData {

    public static class Staff {
        public final int id;
        public final String name;
        public final String phone;
        /** Below 3: a manager. */
        public final int role;
        /** Above 0: the account of a merchant (producer), whose login opens the merchant page. */
        public int producerId;

        public Staff(int id, String name, String phone, int role) {
            this.id = id;
            this.name = name;
            this.phone = phone;
            this.role = role;
        }
    }

    public String storeName = "爪爪宠物美容店";
    public final List<Staff> staff = new ArrayList<>();
    /** Accounts of merchants (producers); they log in like staff but are not the store's staff. */
    public final List<Staff> merchants = new ArrayList<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> images = new LinkedHashMap<>();
    public final List<Records.Customer> customers = new ArrayList<>();
    public final List<Records.ServiceType> serviceTypes = new ArrayList<>();
    public final List<Records.AttachItem> attachItems = new ArrayList<>();
    public final List<Records.Order> orders = new ArrayList<>();
    /** The business hours and the reservation slots by date. */
    public final Schedule schedule = new Schedule();
    /** The phone's contacts the app uploaded (UploadPhoneList): phone to name. */
    public final Map<String, String> phoneBook = new LinkedHashMap<>();
    /** The breeds the app offers, by id; an id's hundreds are its pet type (1 dog ... 5 other). */
    public final Map<Integer, String> breeds = new LinkedHashMap<>();
    /** The foods the app offers, by id. */
    public final Map<Integer, String> foods = new LinkedHashMap<>();
    /** The last id given to a record of any kind; ids are unique across kinds. */
    long lastId = 100;
    /** Where the stand-in was last reached (for the URLs of uploaded images). */
    String baseUrl = "http://127.0.0.1:" + Backend.DEFAULT_PORT + "/";
    /** The body regions the health report covers, and each order's report, by order id (ExamCommands). */
    public final List<ExamCommands.Region> examRegions = new ArrayList<>();
    public final Map<Long, ExamCommands.Exam> exams = new HashMap<>();
    /** The reasons an order may be cancelled for, by id (OrderCommands). */
    public final Map<Integer, String> cancelReasons = new LinkedHashMap<>();
    /** The store's rules the order detail reports: groomers may change prices and collect money; pets are examined. */
    public boolean staffModifyPrice = true;
    public boolean staffCollect = true;
    public boolean storeExamine = true;
    /** Statistics the app reported (StatReport), as sent. */
    public final List<byte[]> stats = new ArrayList<>();
    /** The newer version of the app offered (MiscCommands), or null: none. */
    public MiscCommands.Upgrade upgrade;
    private final Random random = new Random();

    /**
     * The store the stand-in starts with: a manager, two groomers and a merchant's account; two service types with
     * bundles for dogs (pet type 1) and cats (2); add-on items; three customers with pets; and
     * today's orders: one waiting to be taken, one taken by a groomer, one done and paid.
     */
    public static StoreData seeded() {
        StoreData data = new StoreData();
        data.staff.add(new Staff(1, "王店长", "13800000001", 1));
        data.staff.add(new Staff(2, "李美容师", "13800000002", 3));
        data.staff.add(new Staff(3, "张美容师", "13800000003", 3));
        Staff merchant = new Staff(9, "周经理", "13800000009", 1);
        merchant.producerId = 9;
        data.merchants.add(merchant);

        Records.ServiceType wash = data.serviceType(1, "洗护");
        data.bundle(wash, "小型犬洗护", 60, 8000, 1);
        data.bundle(wash, "大型犬洗护", 90, 15000, 1);
        data.bundle(wash, "猫咪洗护", 60, 12000, 2);
        Records.ServiceType groom = data.serviceType(2, "美容");
        data.bundle(groom, "小型犬美容", 120, 20000, 1);
        data.bundle(groom, "猫咪美容", 120, 25000, 2);
        data.attachItem("刷牙", 2000);
        data.attachItem("药浴", 5000);
        data.attachItem("剪指甲", 1000);
        String[][] breeds = {
                {"阿富汗猎犬", "阿拉斯加雪橇犬", "巴哥犬", "比格犬", "比熊犬", "边境牧羊犬", "博美犬", "柴犬", "德国牧羊犬",
                        "斗牛犬", "法国斗牛犬", "贵宾犬", "哈士奇", "吉娃娃", "金毛寻回犬", "柯基犬", "拉布拉多犬", "马尔济斯犬",
                        "萨摩耶犬", "松狮犬", "泰迪犬", "雪纳瑞", "约克夏", "中华田园犬"},
                {"布偶猫", "波斯猫", "俄罗斯蓝猫", "加菲猫", "狸花猫", "美国短毛猫", "缅因猫", "苏格兰折耳猫", "暹罗猫",
                        "英国短毛猫", "中华田园猫"},
                {"安哥拉兔", "垂耳兔", "道奇兔", "狮子兔", "侏儒兔"},
                {"仓鼠", "花枝鼠", "龙猫", "豚鼠"},
                {"刺猬", "其他", "乌龟", "鹦鹉"}};
        for (int type = 1; type <= breeds.length; type++) {
            for (int i = 0; i < breeds[type - 1].length; i++) {
                data.breeds.put(type * 100 + i + 1, breeds[type - 1][i]);
            }
        }
        String[] foods = {"法米娜", "希尔斯", "比瑞吉", "冠能", "麦顿", "力狼", "纽顿", "宝路", "耐威克", "海谷黄金",
                "海洋之星", "皇家", "渴望", "牛油果", "鲜食", "其他"};
        for (int i = 0; i < foods.length; i++) {
            data.foods.put(i + 1, foods[i]);
        }

        Records.Customer zhao = data.customer("赵女士", "13900000001", 2);
        Records.Pet doudou = data.pet(zhao, "豆豆", 1, 1, "泰迪犬", 5.2f);
        doudou.breedId = 121;
        Records.Customer qian = data.customer("钱先生", "13900000002", 1);
        Records.Pet mimi = data.pet(qian, "咪咪", 2, 2, "英国短毛猫", 4.0f);
        mimi.breedId = 210;
        Records.Customer sun = data.customer("孙女士", "13900000003", 2);
        Records.Pet wangcai = data.pet(sun, "旺财", 1, 1, "金毛寻回犬", 28.5f);
        wangcai.breedId = 115;
        sun.member = true;

        long today = startOfDay(System.currentTimeMillis());
        data.order(doudou, wash.bundles.get(0), today, 10);
        Records.Order taken = data.order(mimi, wash.bundles.get(2), today, 11);
        taken.status = 1;
        taken.staffId = 2;
        Records.Order done = data.order(wangcai, wash.bundles.get(1), today, 9);
        done.status = 4;
        done.staffId = 3;
        done.payStatus = 1;
        done.payType = 5;
        done.startTime = today + 9 * 3600000L;
        done.finishTime = today + 10 * 3600000L;
        done.paidTime = done.finishTime;
        ExamCommands.seed(data);
        OrderCommands.seed(data);
        return data;
    }

    /** A history: on each of the given number of days before today, a small dog wash of 豆豆's done by groomer 2 and paid. */
    public StoreData addPastOrders(int days) {
        Records.Pet doudou = customerByPhone("13900000001").pets.get(0);
        long today = startOfDay(System.currentTimeMillis());
        for (int i = 1; i <= days; i++) {
            Records.Order order = order(doudou, serviceTypes.get(0).bundles.get(0), today - i * 86400000L, 10);
            order.status = 4;
            order.payStatus = 1;
            order.staffId = 2;
            order.finishTime = order.paidTime = order.serviceDate + 11 * 3600000L;
        }
        return this;
    }

    public static long startOfDay(long time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public Records.ServiceType serviceType(int id, String name) {
        Records.ServiceType type = new Records.ServiceType();
        type.id = id;
        type.name = name;
        serviceTypes.add(type);
        return type;
    }

    public Records.Bundle bundle(Records.ServiceType type, String name, int minutes, int cents, int petType) {
        Records.Bundle bundle = new Records.Bundle();
        bundle.id = (int) ++lastId;
        bundle.priceId = (int) ++lastId;
        bundle.name = name;
        bundle.spendTime = minutes;
        bundle.price = cents;
        bundle.petType = petType;
        type.bundles.add(bundle);
        return bundle;
    }

    public Records.AttachItem attachItem(String name, int cents) {
        Records.AttachItem item = new Records.AttachItem();
        item.id = (int) ++lastId;
        item.name = name;
        item.price = cents;
        attachItems.add(item);
        return item;
    }

    public Records.Customer customer(String name, String phone, int sex) {
        Records.Customer customer = new Records.Customer();
        customer.id = ++lastId;
        customer.name = name;
        customer.nickName = name;
        customer.phone = phone;
        customer.sex = sex;
        customers.add(customer);
        return customer;
    }

    public Records.Pet pet(Records.Customer owner, String nickName, int sex, int petType, String breedName, float weight) {
        Records.Pet pet = new Records.Pet();
        pet.id = ++lastId;
        pet.userId = owner.id;
        pet.nickName = nickName;
        pet.sex = sex;
        pet.petType = petType;
        pet.breedName = breedName;
        pet.weight = weight;
        owner.pets.add(pet);
        return pet;
    }

    /** A new order for the pet, waiting to be taken. */
    public Records.Order order(Records.Pet pet, Records.Bundle bundle, long day, int hour) {
        Records.Order order = new Records.Order();
        order.id = ++lastId;
        order.orderNo = "ZZ" + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(new java.util.Date(day)) + order.id;
        order.userId = pet.userId;
        order.petId = pet.id;
        for (Records.ServiceType type : serviceTypes) {
            if (type.bundles.contains(bundle)) {
                order.serviceType = type.id;
            }
        }
        order.bundleId = bundle.id;
        order.skuTypeName = bundle.name;
        order.price = bundle.price;
        order.serviceDate = day;
        order.serviceTime = hour;
        order.createTime = System.currentTimeMillis();
        orders.add(order);
        return order;
    }

    /**
     * The outside payment service reports that the customer paid the order's scanned pay code
     * (only tests call this: the stand-in has no payment service).
     */
    public void confirmCodePayment(String orderNo) {
        orderByNo(orderNo).codePaymentConfirmed = true;
    }

    public Records.Customer customer(long id) {
        for (Records.Customer c : customers) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public Records.Customer customerByPhone(String phone) {
        for (Records.Customer c : customers) {
            if (c.phone.equals(phone)) {
                return c;
            }
        }
        return null;
    }

    public Records.Pet pet(long id) {
        for (Records.Customer c : customers) {
            for (Records.Pet p : c.pets) {
                if (p.id == id) {
                    return p;
                }
            }
        }
        return null;
    }

    public Records.Order order(long id) {
        for (Records.Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    public Records.Order orderByNo(String orderNo) {
        for (Records.Order o : orders) {
            if (o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    public String imageUrl(String imageId) {
        return baseUrl + "img/" + imageId;
    }

    public Staff staffByPhone(String phone) {
        List<Staff> accounts = new ArrayList<>(staff);
        accounts.addAll(merchants);
        for (Staff s : accounts) {
            if (s.phone.equals(phone)) {
                return s;
            }
        }
        return null;
    }

    public Staff staffById(int id) {
        List<Staff> accounts = new ArrayList<>(staff);
        accounts.addAll(merchants);
        for (Staff s : accounts) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    Session session(String sid, String baseUrl) {
        this.baseUrl = baseUrl;
        Integer staffId = sid == null ? null : sessions.get(sid);
        return new Session(staffId == null ? null : sid, staffId == null ? null : staffById(staffId), baseUrl);
    }

    String openSession(Staff s) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, s.id);
        return sid;
    }

    String guidOf(InterfaceProto.AppRequest request) {
        String guid = request.getHead().getGUID();
        return guid.isEmpty() ? UUID.randomUUID().toString() : guid;
    }

    /** Makes the login code for the phone; the SMS gateway is the stand-in's console. */
    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        Backend.log("SMS to " + phone + ": your login code is " + code);
        return code;
    }

    /** The last login code made for the phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    boolean checkSmsCode(String phone, String code) {
        String expected = smsCodes.get(phone);
        if (expected != null && expected.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    String saveImage(byte[] bytes) {
        String id = String.valueOf(1000 + images.size() + 1);
        images.put(id, bytes);
        return id;
    }

    byte[] image(String id) {
        return images.get(id);
    }
}
