/*
 * Robolectric tests of the payment tab, driven through AppDriver and the order-page helpers from
 * CarOrderFragmentTest. One test gives a seed user a running order through ApiManager before the
 * app opens, then checks the car page, its two-line address and that unbinding is refused. The
 * other unbinds the user's only car and checks that the page replacing it starts adding a car.
 * Both read the shown plate with the plate helper.
 */
package com.dradatia.fragment.main;

import static com.dradatia.AppDriver.dialogWith;
import static com.dradatia.AppDriver.onScreen;
import static com.dradatia.AppDriver.text;
import static com.dradatia.fragment.order.CarOrderFragmentTest.openPaymentTab;
import static com.dradatia.fragment.order.CarOrderFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatia.AppDriver;
import com.dradatia.activity.AddMyCarActivity;
import com.dradatia.activity.MainActivity;
import com.dradatia.net.ApiManager;
import com.dradatia.parking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The payment tab: a page per bound car with its running order and the last record; unbind; the bind page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {

    /**
     * A new driver per test instance, so each test starts from its own login and app state.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Builds the shown plate by joining the text of each child of ll_car_number in order, so a
     * page that splits the plate across several views still compares as one string. Every child
     * must be a TextView or the cast fails, and on the bind page the result is
     * BIND_CAR_NUMBER_TIP.
     */
    private static String plate(View page) {
        StringBuilder sb = new StringBuilder();
        ViewGroup chars = page.findViewById(R.id.ll_car_number);
        for (int i = 0; i < chars.getChildCount(); i++) sb.append(((TextView) chars.getChildAt(i)).getText());
        return sb.toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the host's real text measures, as the start uses
    public void aParkedCarShowsItsRunningOrderAndCannotBeUnbound() {
        // 13800000001 parks at the airport, whose address takes two lines on the order card
        driver.loginAs("13800000001", "123456");
        // The order is added before openPaymentTab, so the tab finds it on its first load.
        driver.request(s -> ApiManager.getInstance().addOrder(s, "{\"parkCarId\": 111, \"userId\": 1, \"client\": \"android\", \"carId\": 201, \"carNumber\": \"渝A12345\"}"));
        MainActivity main = openPaymentTab(driver, "13800000001");
        // openPaymentTab only waits for a page to exist; the order arrives later, so this waits
        // until the page holds it before any view is read.
        driver.waitFor(() -> page(main).getOrder() != null);
        View page = page(main).getView();
        View tab = main.findViewById(R.id.fl_content);
        assertEquals("渝A12345", plate(page));
        // "1/1" means the first page of one bound car.
        assertEquals("1/1", text(tab, R.id.tv_car_count));
        assertEquals("重庆市渝北区江北国际机场T3航站楼 | T002", text(page, R.id.tv_address));
        assertEquals(2, ((TextView) page.findViewById(R.id.tv_address)).getLineCount());
        assertTrue(onScreen(page.findViewById(R.id.tv_end_order)));

        // The unbind control sits on the tab, not on the car page; with the car parked it opens a
        // notice dialog instead of unbinding.
        tab.findViewById(R.id.tv_relieve_bind).performClick();
        assertEquals("您的车辆正在停车中,不能解绑!", text(dialogWith(R.id.tv_content), R.id.tv_content));
    }

    @Test
    public void unbindingTheOnlyCarLeavesTheBindPageThatAddsACar() {
        MainActivity main = openPaymentTab(driver, "13800000001");
        View tab = main.findViewById(R.id.fl_content);
        // Waits until the record container is visible before reading the last record's fields
        // below.
        driver.waitFor(() -> tab.findViewById(R.id.rl_container).getVisibility() == View.VISIBLE);
        assertEquals("渝A12345", plate(page(main).getView()));
        assertEquals("重庆市渝中区民权路28号", text(tab, R.id.record_address));
        assertEquals("10.00", text(tab, R.id.record_parking_price));
        assertEquals("有疑问？点击申诉", text(tab, R.id.record_parking_su));

        tab.findViewById(R.id.tv_relieve_bind).performClick();
        // Confirming in the dialog carries out the unbind; the success toast comes only after that
        // request answers.
        dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        driver.waitFor(() -> ShadowToast.showedToast("删除成功"));
        // The car page is replaced after the unbind, so the null check covers the moment with no
        // page, and the wait passes only once the new page shows the bind tip instead of a plate.
        driver.waitFor(() -> page(main) != null && PaymentFragment.BIND_CAR_NUMBER_TIP.equals(plate(page(main).getView())));
        // With no car left, the unbind control is disabled.
        assertFalse(tab.findViewById(R.id.tv_relieve_bind).isEnabled());

        page(main).getView().findViewById(R.id.ll_car_number).performClick();
        // getNextStartedActivity reads the intent that the tap fired, without launching the
        // activity.
        assertEquals(AddMyCarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
