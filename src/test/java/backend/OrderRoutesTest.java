/*
 * Exercises the backend's order, coupon and share-coupon routes over HTTP against one server,
 * started with port 0 for the whole class and reached through its url(). Each test logs in first
 * through login, which resets server state and keeps the returned token; call then adds that token
 * as a bearer Authorization header to every request. One test walks an order from unfinished
 * through ending, coupon pricing and provider payment; the other checks the share coupon is
 * granted only once.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The order and payment rules that the payment tab rests on, straight over HTTP (seed user 4: order 404 at 10, coupons 604 8折, 605 满20减5). */
public class OrderRoutesTest {

    private static BackendServer server;
    /**
     * JUnit creates a new instance per test, so each test starts with a null token until login.
     */
    private String token;

    @BeforeClass
    public static void start() {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** POST with a JSON body, or GET when json is null; answers the envelope. */
    private JsonObject call(String path, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.url() + path));
        if (token != null) b.header("Authorization", "Bearer " + token);
        b = json == null ? b.GET() : b.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json));
        String body = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
        // Every answer is parsed as a JSON object, so a body that is not one fails the test with a
        // parse error.
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private String message(JsonObject envelope) {
        return envelope.get("message").getAsString();
    }

    private void login(String phone) throws Exception {
        server.reset();
        // Cleared before the auth request so it goes out without a stale Authorization header from
        // an earlier login.
        token = null;
        token = call("auth?username=" + phone + "&password=123456", null).getAsJsonObject("data").get("remember_token").getAsString();
    }

    @Test
    public void couponsAndProviderPaymentsFollowTheRules() throws Exception {
        login("13800000004");
        String pay = "{\"userId\":4,\"id\":404,\"payType\":%d,\"couponId\":%d,\"carId\":203,\"orderNum\":\"P1700000000404\"}";
        // An order that is not yet ended cannot be paid.
        assertEquals("请先结束订单", message(call("app/payment", String.format(pay, 1, 0))));
        JsonObject ended = call("app/endCharge", "{\"id\":404,\"orderNum\":\"P1700000000404\"}").getAsJsonObject("data");
        assertEquals(1, ended.get("state").getAsInt());
        // Ending the order yields state 1 and amount 10, which the coupon checks below depend on.
        assertEquals(10, ended.get("orderAmount").getAsInt());

        // The body sends orderAmount 1, yet the 604 result of 8 is 80% of the stored 10, so
        // pricing follows the server's order amount rather than the one sent.
        String price = "{\"order\":{\"id\":404,\"orderAmount\":1},\"couponId\":%d}";
        // Coupon 605 needs an order of 20, and this one is 10.
        assertEquals("未达到优惠券使用门槛", message(call("app/calculationPriceByOrderAndCouponId", String.format(price, 605))));
        assertEquals("8", call("app/calculationPriceByOrderAndCouponId", String.format(price, 604)).getAsJsonObject("data").get("totalPay").getAsString());

        // payType 3 with coupon 604 yields an order string for the app to pass to the payment SDK.
        JsonObject alipay = call("app/payment", String.format(pay, 3, 604)).getAsJsonObject("data");
        // Checks the URL-encoded form of "total_amount":"8.00", the discounted price.
        assertTrue(alipay.get("aliPay").getAsString().contains("total_amount%22%3A%228.00%22"));
        String state = "app/getOrderInfo?orderNum=P1700000000404";
        assertEquals(1, call(state, null).getAsJsonObject("data").get("state").getAsInt()); // never paid by itself
        // Only after providerPaid returns true for this order number does the order read state 2.
        assertTrue(server.providerPaid("P1700000000404"));
        assertEquals(2, call(state, null).getAsJsonObject("data").get("state").getAsInt());
        // A paid order cannot be paid again.
        assertEquals("订单已支付", message(call("app/payment", String.format(pay, 1, 0))));
        // The coupon applied to the payment now counts as used.
        assertEquals("优惠券已使用", message(call("app/calculationPriceByOrderAndCouponId", String.format(price, 604))));
    }

    @Test
    public void theShareCouponIsGrantedOnce() throws Exception {
        login("13800000004");
        // Querying and claiming both succeed the first time; once claimed, both routes answer with
        // the already-received message.
        assertEquals(200, call("app/selectCouponShare", null).get("code").getAsInt());
        assertEquals(200, call("app/addShareCoupon?userId=4", null).get("code").getAsInt());
        assertEquals("您已领取过分享优惠券", message(call("app/selectCouponShare", null)));
        assertEquals("您已领取过分享优惠券", message(call("app/addShareCoupon?userId=4", null)));
    }
}
