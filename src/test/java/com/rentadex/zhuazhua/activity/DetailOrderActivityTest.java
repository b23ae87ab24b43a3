/*
 * Exercises the order detail screen against a shared test backend, which is started once for the
 * class and stopped after it; each test also waits for replies still pending when it ends. open
 * builds the screen from the extras the order lists pass and waits until the empty view is hidden,
 * which is the point where the order has loaded. The dialog helpers chain together: next waits for
 * a new dialog of a given type and remembers it in shown, pick turns a picker sheet's wheel and
 * confirms, and press clicks a dialog button by its text. Outcomes are checked both on screen and
 * on the Records objects that the backend changes in place.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rentadex.stubs.backend.Records;
import com.rentadex.stubs.backend.StoreData;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.app.RequestQueues;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;
import com.rentadex.zhuazhua.fragment.HomeOrderFragment;
import com.rentadex.zhuazhua.widget.ActionSheet;
import com.rentadex.zhuazhua.widget.ConfirmDialog;
import com.rentadex.zhuazhua.widget.IphonePickerView;
import com.rentadex.zhuazhua.widget.ServicePickerDialog;
import com.rentadex.zhuazhua.widget.StaffPickerDialog;
import com.rentadex.zhuazhua.widget.WheelView;
import com.zhuazhua.protocol.OrderProto;

import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.rentadex.zhuazhua.activity.CustomerSteps.login;
import static com.rentadex.zhuazhua.activity.CustomerSteps.text;
import static com.rentadex.zhuazhua.activity.CustomerSteps.toast;
import static com.rentadex.zhuazhua.activity.SchedSteps.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order detail screen and its presenter against the backend stand-in: each action a staff
 * member takes on an order, what the screen shows after it, and the refusals. Each test makes its
 * own order for today (sample pets and bundles), so the tests do not share state.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailOrderActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void waitForReplies() throws Exception {
        // Lets replies still in flight from a test land before the next test starts.
        Wait.forReplies();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    private static StoreData data() {
        return TestBackend.backend.data;
    }

    /** A new order waiting to be taken: the first sample pet (豆豆, 5.2 kg), 小型犬洗护 (80.00), today at the hour. */
    private static Records.Order newOrder(int hour) {
        // Only the first sample order's pet is borrowed; the new order uses the first bundle of
        // the first service type, on today's start of day at the given hour.
        Records.Order first = data().orders.get(0);
        return data().order(data().pet(first.petId), data().serviceTypes.get(0).bundles.get(0),
                StoreData.startOfDay(System.currentTimeMillis()), hour);
    }

    /** The detail screen as the order lists open it, once its order has loaded. */
    private static DetailOrderActivity open(Records.Order order) throws Exception {
        // key_order_info carries the order as the lists would send it, built by Records.skuOrder;
        // key_server_type is always 1 here.
        Intent intent = new Intent().putExtra("key_order_info", Records.skuOrder(data(), order))
                .putExtra("key_order_id", order.orderNo).putExtra("key_sku_order_id", order.id)
                .putExtra("key_server_type", 1);
        DetailOrderActivity detail = Robolectric.buildActivity(DetailOrderActivity.class, intent).setup().get();
        // mEmpty is hidden once the order reply has been shown, and the tests read the screen only
        // after that.
        Wait.until(() -> detail.mEmpty.getVisibility() == View.GONE);
        return detail;
    }

    /**
     * The last dialog handed out by next, so a later call skips a dialog a previous step already
     * used.
     */
    private static Dialog shown;

    /** The next dialog of the type to show (not the one returned before). */
    private static <T extends Dialog> T next(Class<T> type) throws Exception {
        Dialog before = shown;
        // Both checks are needed: right after a click, the latest dialog can still be the previous
        // one, such as the ActionSheet that was just pressed before the StaffPickerDialog appears.
        Wait.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog() != before);
        shown = ShadowDialog.getLatestDialog();
        return type.cast(shown);
    }

    /** Turns the picker sheet's wheel to the row and confirms. */
    private static void pick(Dialog sheet, int row) {
        WheelView wheel = (WheelView) sheet.findViewById(R.id.day_wheel);
        wheel.setValue(row);
        ((IphonePickerView) sheet.findViewById(R.id.action_sheet_actionView)).onValueChange(wheel, 0, row);
        sheet.findViewById(R.id.birth_sheet_ok_btn).performClick();
    }

    /** Presses the dialog's button with that text. */
    private static void press(Dialog dialog, String button) {
        // Only the two standard buttons are searched; if neither has the label, the test fails
        // instead of clicking nothing.
        for (int id : new int[]{R.id.dialog_negative_btn, R.id.dialog_positive_btn}) {
            if (((TextView) dialog.findViewById(id)).getText().toString().equals(button)) {
                dialog.findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    private static void confirm(String button) throws Exception {
        press(next(ConfirmDialog.class), button);
    }

    /** The keyboard closes (the app's event 3017): open editors save what was typed. */
    private static void closeKeyboard() {
        BaseApplication.dataManager.sendEmptyMessage(3017);
    }

    @Test
    public void assignedStartedGivenAnAddOnRepricedFinishedAndPaidInCash() throws Exception {
        // Works on the first sample order itself, logged in as 13800000001.
        Records.Order order = data().orders.get(0);
        login("13800000001");
        DetailOrderActivity detail = open(order);
        assertEquals("分配订单", text(detail, R.id.order_detail_bt));
        // Assigning goes through an action sheet: the view with the text 分配给一位宠物师 is found in the
        // sheet, and its parent row is clicked.
        detail.mPicOrDistri.performClick();
        ((View) find(next(ActionSheet.class).getWindow().getDecorView(), "分配给一位宠物师").getParent()).performClick();
        // Row 1 of the staff picker is the staff member whose id, 2, the order then holds.
        pick(next(StaffPickerDialog.class), 1);
        Wait.until(detail::isFinishing);
        assertEquals("分配成功", toast());
        assertEquals(2, order.staffId);

        // The second phone belongs to that staff member, who now sees their own name on the order
        // and the price bar.
        login("13800000002");
        detail = open(order);
        assertEquals("李美容师", text(detail, R.id.detail_order_master));
        assertEquals(View.VISIBLE, detail.mPriceButtom.getVisibility());
        detail.findViewById(R.id.order_detail_comfirm).performClick();
        confirm("开始服务");
        Wait.until(detail::isFinishing);
        assertEquals(3, order.status);

        // Each action finishes the screen, so the next step opens the same order again and reloads
        // it from the backend.
        DetailOrderActivity inService = open(order);
        assertEquals("服务完成", text(inService, R.id.order_detail_bt));
        inService.findViewById(R.id.add_addition_bt).performClick();
        pick(next(ServicePickerDialog.class), 1);
        // 药浴 is row 1 of the service picker; adding it raises the amount due from the bundle's
        // 80.00 to 130.00, so the add-on costs 50.00.
        Wait.until(() -> inService.mAddAdditionLayout.getChildCount() == 1);
        View row = inService.mAddAdditionLayout.getChildAt(0);
        assertEquals("药浴", ((TextView) row.findViewById(R.id.order_addition)).getText().toString());
        assertEquals("￥130.00", text(inService, R.id.detail_should_pay));
        // Tapping the row's display layout shows its price editor; the typed price is saved only
        // when the keyboard closes.
        row.findViewById(R.id.just_show_layout).performClick();
        ((TextView) row.findViewById(R.id.modify_ed)).setText("40");
        closeKeyboard();
        // Lowering the add-on to 40 gives 80.00 + 40.00 = 120.00 due, and the backend stores the
        // add-on price as 4000 cents.
        Wait.until(() -> text(inService, R.id.detail_should_pay).equals("￥120.00"));
        assertEquals(4000, order.addons.get(0).price);
        inService.mPicOrDistri.performClick();
        confirm("服务完成");
        Wait.until(inService::isFinishing);

        DetailOrderActivity done = open(order);
        assertEquals(View.VISIBLE, done.mDoubleButtom.getVisibility());
        assertEquals(View.GONE, done.mPayCard.getVisibility());
        // Card payment is hidden on this screen, so the cash button of the two-button bar takes
        // the payment.
        done.mPayCash.performClick();
        confirm("确定");
        Wait.until(done::isFinishing);
        assertEquals("收款成功", toast());
        assertEquals(1, order.payStatus);

        DetailOrderActivity paid = open(order);
        // The paid amount is the 120.00 due after the repricing; with no appraisal yet, the main
        // button reads 暂无评价 and is disabled.
        assertEquals("￥120.00", text(paid, R.id.detail_has_pay));
        assertEquals("现金", text(paid, R.id.detail_pay_method));
        assertEquals("暂无评价", text(paid, R.id.order_detail_bt));
        assertFalse(paid.mPicOrDistri.isEnabled());
    }

    @Test
    public void groomerTakesAWaitingOrderUnlessBusyAtThatHour() throws Exception {
        // Groomer 2 has the sample order taken at 11:00.
        Records.Order clash = newOrder(11);
        // 14:00 is free for groomer 2, unlike 11:00.
        Records.Order free = newOrder(14);
        login("13800000002");
        DetailOrderActivity busy = open(clash);
        assertEquals("接单", text(busy, R.id.order_detail_bt));
        busy.mPicOrDistri.performClick();
        Dialog check = next(ConfirmDialog.class);
        assertEquals("您在该时段已有订单，不能接单", ((TextView) check.findViewById(R.id.dialog_detail)).getText().toString());
        // Confirming in the clash dialog does nothing: the dialog stays open and the order keeps
        // status 0.
        press(check, "确认接单");
        assertTrue(check.isShowing());
        assertEquals(0, clash.status);

        DetailOrderActivity detail = open(free);
        detail.mPicOrDistri.performClick();
        confirm("确认接单");
        // After the order is taken, the same screen stays open and shows the price bar instead of
        // finishing.
        Wait.until(() -> detail.mPriceButtom.getVisibility() == View.VISIBLE);
        assertEquals("接单成功", toast());
        assertEquals("李美容师", text(detail, R.id.detail_order_master));
        assertEquals(2, free.staffId);
        assertEquals(1, free.status);
    }

    @Test
    public void weightServicePriceAndAddOnEditorsSaveWhenTheKeyboardCloses() throws Exception {
        // The order is set up by hand as already taken by staff 2 (status 1), with one 20.00
        // add-on, 刷牙, whose id is the order id plus one.
        Records.Order order = newOrder(15);
        order.staffId = 2;
        order.status = 1;
        order.addons.add(addon(order.id + 1, "刷牙", 2000));
        login("13800000002");
        DetailOrderActivity detail = open(order);

        // Editing the weight first asks for confirmation; the editor then opens with the pet's
        // 5.2.
        detail.findViewById(R.id.pet_just_show_layout).performClick();
        confirm("是");
        Wait.until(() -> detail.mModifylayout.getVisibility() == View.VISIBLE);
        assertEquals("5.2", text(detail, R.id.modify_ed));
        ((TextView) detail.findViewById(R.id.modify_ed)).setText("6.5");
        closeKeyboard();
        // The new weight is saved on the pet rather than the order, and the label adds the kg
        // unit.
        Wait.until(() -> text(detail, R.id.detail_pet_weight1).equals("6.5kg"));
        assertEquals(6.5f, data().pet(order.petId).weight, 0f);

        // The service price is the order's total: 80.00 and the add-on's 20.00.
        detail.findViewById(R.id.money_just_show_layout).performClick();
        assertEquals("100.00", text(detail, R.id.money_modify_ed));
        ((TextView) detail.findViewById(R.id.money_modify_ed)).setText("119.99");
        closeKeyboard();
        // The edited total 119.99, less the 20.00 add-on, leaves 99.99 as the order's own price,
        // stored as 9999 cents.
        Wait.until(() -> text(detail, R.id.detail_money).equals("￥119.99"));
        assertEquals(9999, order.price);

        // Deleting the only add-on removes its row and takes 20.00 off the shown total: 119.99
        // becomes 99.99.
        detail.mAddAdditionLayout.getChildAt(0).findViewById(R.id.icon_del).performClick();
        Wait.until(() -> detail.mAddAdditionLayout.getChildCount() == 0);
        assertEquals("￥99.99", text(detail, R.id.detail_money));
        assertTrue(order.addons.isEmpty());
    }

    /**
     * The price is in cents, like order.price.
     */
    private static Records.Addon addon(long id, String name, int cents) {
        Records.Addon addon = new Records.Addon();
        addon.id = id;
        addon.name = name;
        addon.price = cents;
        return addon;
    }

    @Test
    public void scannedPayCodeWaitsForThePaymentServiceBeforeTheOrderIsPaid() throws Exception {
        Records.Order order = newOrder(16);
        order.staffId = 2;
        order.status = 4;
        login("13800000002");
        DetailOrderActivity detail = open(order);

        // The scan screen hands back the customer's code: a bad one is refused at once.
        scan(detail, "12345");
        Wait.until(() -> "付款码无效，请重新扫描".equals(toast()));
        // A code refused on the spot leaves no progress dialog showing.
        assertFalse(detail.getProgressDlg().isShowing());

        // An 18-digit code is accepted: the order reaches pay status 2, and isQueryWx shows the
        // screen is querying for the result.
        scan(detail, "134567890123456789");
        Wait.until(() -> order.payStatus == 2 && detail.isQueryWx);
        // Back is ignored while the query runs, and payType stays 0 until the payment is
        // confirmed.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        assertEquals(0, order.payType);
        // Completing the payment in the backend data lets the running query see it, which finishes
        // the screen with pay type 10.
        data().confirmCodePayment(order.orderNo);
        Wait.until(detail::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals(1, order.payStatus);
        assertEquals(10, order.payType);

        // Paid meanwhile on another phone: the server refuses the code, and the wait ends.
        Records.Order other = newOrder(21);
        other.staffId = 2;
        other.status = 4;
        DetailOrderActivity late = open(other);
        // The order is marked paid only after its screen has loaded, so the screen still offers
        // the scan, but the server refuses the code.
        other.payStatus = 1;
        scan(late, "134567890123456789");
        Wait.until(() -> "订单已支付".equals(toast()));
        assertFalse(late.getProgressDlg().isShowing());
    }

    private static void scan(DetailOrderActivity detail, String code) {
        // The pay-code button starts CameraTestActivity for a result; instead of running it, the
        // test feeds a result back directly, with the code under the "result" extra.
        detail.mPayQcard.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CameraTestActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(detail).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
    }

    @Test
    public void cancelledWithAReasonTheOrderLeavesTheDaysList() throws Exception {
        Records.Order order = newOrder(17);
        login("13800000001");
        DetailOrderActivity detail = open(order);
        // The title's right button opens a popup, and its delete item starts CancleActivity for a
        // result.
        detail.findViewById(R.id.title_right_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ym_htv_pop_delete).performClick();
        CustomerSteps.Child<CancleActivity> cancel = CustomerSteps.child(detail, CancleActivity.class);
        // The reasons must load before a spinner position can pick one from them.
        Wait.until(() -> cancel.get().mReasonListList != null);
        ((android.widget.Spinner) cancel.get().findViewById(R.id.reason_spinner)).setSelection(2);
        ((TextView) cancel.get().findViewById(R.id.cancle_reson_ed)).setText("改天再约");
        // Spinner position 2 ends up on the order as the reason 预约时间冲突, together with the typed
        // description.
        cancel.get().findViewById(R.id.comfirm_cancle).performClick();
        // Handing the cancel screen's result back makes the detail screen show its toast and
        // finish.
        cancel.handBack();
        assertEquals("取消成功", toast());
        assertTrue(detail.isFinishing());
        assertEquals(-1, order.status);
        assertEquals("预约时间冲突", data().cancelReasons.get(order.cancelReasonId));
        assertEquals("改天再约", order.cancelDescription);

        // A fresh home screen loads its first tab's list from the backend, and the cancelled order
        // (status -1) must not be among its items.
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        HomeOrderFragment list = (HomeOrderFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_0");
        Wait.until(() -> list.orderAdapter.getCount() > 0);
        for (int i = 0; i < list.orderAdapter.getCount(); i++) {
            assertFalse(order.orderNo.equals(((OrderProto.OfflinePetSkuOrder) list.orderAdapter.getItem(i)).getOrderId()));
        }

        // An order in service is not cancelled: the screen shows why and stays.
        Records.Order started = newOrder(18);
        started.status = 3;
        // Opened directly with only the sku order id extra; the refusal toast comes from the
        // backend, and the screen stays open.
        CancleActivity refused = Robolectric.buildActivity(CancleActivity.class,
                new Intent().putExtra(CancleActivity.KEY_SKUORDERID, started.id)).setup().get();
        Wait.until(() -> refused.mReasonListList != null);
        refused.findViewById(R.id.comfirm_cancle).performClick();
        Wait.until(() -> "订单已开始服务或已取消，不能取消".equals(toast()));
        assertFalse(refused.isFinishing());
        assertEquals(3, started.status);
    }

    @Test
    public void twoStaffSplitRefusesAnEmptyStaffThenSendsTheSplit() throws Exception {
        Records.Order order = newOrder(19);
        login("13800000001");
        DetailOrderActivity detail = open(order);
        // The action sheet's 分配给两位宠物师 row starts DoublePetMasterActivity for a result.
        detail.mPicOrDistri.performClick();
        ((View) find(next(ActionSheet.class).getWindow().getDecorView(), "分配给两位宠物师").getParent()).performClick();
        CustomerSteps.Child<DoublePetMasterActivity> split = CustomerSteps.child(detail, DoublePetMasterActivity.class);
        DoublePetMasterActivity two = split.get();
        // Staff must load before either slot can offer anyone.
        Wait.until(() -> !two.mStaffListList.isEmpty());
        // Submitting with neither slot set is refused with the toast for the first slot.
        two.mOrderDetailBt.performClick();
        assertEquals("宠物师一不能为空", toast());
        two.findViewById(R.id.petmaster_one_layout).performClick();
        pick(next(StaffPickerDialog.class), 1);
        Wait.until(() -> "李美容师".equals(text(two, R.id.petmaster_one)));
        // With only the first slot filled, the button is disabled, yet a click still gives the
        // toast for the second slot, and nothing is assigned.
        assertFalse(two.mOrderDetailBt.isEnabled());
        two.mOrderDetailBt.performClick();
        assertEquals("宠物师二不能为空", toast());
        assertEquals(0, order.staffId);

        // The second list leaves out the first staff member: its row 1 is 张美容师.
        two.findViewById(R.id.petmaster_two_layout).performClick();
        pick(next(StaffPickerDialog.class), 1);
        Wait.until(two.mOrderDetailBt::isEnabled);
        // The first share field is focused before typing, and 30 there fills the second field with
        // 100 - 30 = 70.
        two.findViewById(R.id.achivi_one).requestFocus();
        ((TextView) two.findViewById(R.id.achivi_one)).setText("30");
        assertEquals("70", text(two, R.id.achivi_two));
        two.mOrderDetailBt.performClick();
        split.handBack();
        assertEquals("分配成功", toast());
        assertTrue(detail.isFinishing());
        assertEquals(2, order.staffId);
        assertEquals(3, order.secondStaffId);
        // The first staff member's share is stored as staffPercent, 30.
        assertEquals(30, order.staffPercent);

        DetailOrderActivity assigned = open(order);
        assertEquals("张美容师", text(assigned, R.id.detail_order_master2));
        // The second staff member's 70% of the 80.00 bundle is shown as (56.00).
        assertEquals("(56.00)", text(assigned, R.id.detail_order_master_money2));
    }

    @Test
    public void staffSlotTappedBeforeTheStaffListArrivesOffersNoOne() throws Exception {
        login("13800000001");
        // The stopped queue holds the staff list request until it starts again.
        RequestQueues.getQueue().stop();
        DoublePetMasterActivity two = Robolectric.buildActivity(DoublePetMasterActivity.class).setup().get();
        // This is the latest dialog before the tap; with no staff loaded yet, the tap must add no
        // new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        two.findViewById(R.id.petmaster_one_layout).performClick();
        // Restarting the queue lets the held request through, and the wait below keeps its reply
        // from being left pending.
        RequestQueues.getQueue().start();
        assertSame(before, ShadowDialog.getLatestDialog());
        Wait.until(() -> !two.mStaffListList.isEmpty());
    }

    @Test
    public void petMemoAddedFromTheDetailIsListedPageByPage() throws Exception {
        Records.Order order = newOrder(20);
        Records.Pet pet = data().pet(order.petId);
        // The expected count includes the memo about to be added.
        int memos = pet.memos.size() + 1;
        login("13800000001");
        DetailOrderActivity detail = open(order);
        detail.findViewById(R.id.add_pet_memo).performClick();
        // The add button opens CommonEditActivity for a result; its title right button saves, and
        // handBack passes the result to the detail screen.
        CustomerSteps.Child<CommonEditActivity> edit = CustomerSteps.child(detail, CommonEditActivity.class);
        ((TextView) edit.get().findViewById(R.id.emoji_et)).setText("怕吹风机，吹干时要轻");
        edit.get().findViewById(R.id.title_right_btn).performClick();
        edit.handBack();
        Wait.until(() -> text(detail, R.id.pet_memo).equals("共" + memos + "条备注"));
        // The new memo comes first in the pet's list and is signed 王店长, the user behind
        // 13800000001.
        assertEquals("怕吹风机，吹干时要轻", pet.memos.get(0).text);
        assertEquals("王店长", pet.memos.get(0).editor);

        // Filling the pet's memos up to 25 gives a full first page of 20 and a second page of 5.
        while (pet.memos.size() < 25) {
            Records.Memo memo = new Records.Memo();
            memo.text = "备注" + pet.memos.size();
            memo.editor = "李美容师";
            pet.memos.add(memo);
        }
        detail.findViewById(R.id.pet_memo_layout).performClick();
        PetMemoListActivity list = (PetMemoListActivity) SchedSteps.next(detail);
        Wait.until(() -> list.mAdapter.getItemCount() == 20);
        assertEquals("怕吹风机，吹干时要轻", list.mAdapter.getItem(0).getMemoInfo());
        // Flinging to the end and idling the main looper for three seconds lets the scroll settle
        // and ask for the next page; once the remaining 5 arrive, the list marks that there is no
        // more.
        list.memoList.fling(0, 20000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Wait.until(() -> list.mAdapter.getItemCount() == 25);
        assertTrue(list.mNoMore);
    }

    @Test
    public void appraisalOfADoneOrderOpensFromItsDetail() throws Exception {
        // The third sample order is done and appraised, so its main button reads 查看评价 and opens
        // the appraisal.
        Records.Order done = data().orders.get(2);
        login("13800000001");
        DetailOrderActivity detail = open(done);
        assertEquals("查看评价", text(detail, R.id.order_detail_bt));
        detail.mPicOrDistri.performClick();
        AppraiseActivity appraise = (AppraiseActivity) SchedSteps.next(detail);
        Wait.until(() -> appraise.assessInfo != null);
        assertEquals("孙女士", text(appraise, R.id.appraise_user_name));
        assertEquals("洗得很干净，店员很耐心，下次还来", text(appraise, R.id.appraise_content));
        assertEquals(4.5f, ((android.widget.RatingBar) appraise.findViewById(R.id.appraise_rating)).getRating(), 0f);
        assertEquals(Arrays.asList("服务态度: 5.0", "洗护效果: 4.5", "店内环境: 4.0"),
                SchedSteps.texts(appraise.findViewById(R.id.appraise_attach_list)));
        android.view.ViewGroup photos = appraise.findViewById(R.id.appraise_img_layout);
        assertEquals(2, photos.getChildCount());
        // Tapping the second photo opens the viewer at index 1, showing the same image URL as the
        // appraisal's second image.
        photos.getChildAt(1).performClick();
        VpActivity viewer = (VpActivity) SchedSteps.next(appraise);
        assertEquals(1, viewer.mVp.getCurrentItem());
        assertEquals(appraise.assessInfo.getImglist(1).getImgurl(), viewer.mImglistList.get(1).getImgurl());
    }
}
