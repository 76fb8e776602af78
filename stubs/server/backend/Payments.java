package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

/**
 * Payments through Alipay and WeChat: the provider payload made from the order, and a pay intent that stays
 * UNPAID. No provider can reach this stand-in to notify it, so nothing here marks a payment paid by itself;
 * {@link BackendServer#providerPaid} (for tests) plays that notify and settles the intent through {@link #settle}.
 */
final class Payments {
    private Payments() {
    }

    static State.PayIntent intent(State s, String orderNum, String kind, int userId, int ref, double amount, int payType) {
        s.intents.removeIf(i -> i.orderNum.equals(orderNum) && i.state == 0);
        State.PayIntent i = new State.PayIntent();
        i.orderNum = orderNum;
        i.kind = kind;
        i.userId = userId;
        i.ref = ref;
        i.amount = amount;
        i.payType = payType;
        i.createTime = System.currentTimeMillis();
        s.intents.add(i);
        return i;
    }

    /** The Alipay order string (app pay) for this order. */
    static String aliPay(State s, String orderNum, double amount, String subject) {
        String biz = Http.GSON.toJson(Http.map("out_trade_no", orderNum, "total_amount", Http.moneyText(amount),
                "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
        String content = "app_id=" + s.pay.alipayAppId + "&biz_content=" + enc(biz) + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + System.currentTimeMillis() / 1000 + "&version=1.0";
        return content + "&sign=" + enc(Base64.getEncoder().encodeToString(digest("SHA-256", content + s.pay.wechatKey)));
    }

    /** The WeChat app-pay config for this order, signed the way WeChat signs it (MD5 of the sorted fields and the key). */
    static Map<String, Object> wxPay(State s, String orderNum, double amount) {
        String prepayId = "wx" + hex(digest("MD5", orderNum + amount)).substring(0, 28);
        String nonce = hex(digest("MD5", orderNum + s.random.nextLong()));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = hex(digest("MD5", "appid=" + s.pay.wechatAppId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + s.pay.wechatPartnerId + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + s.pay.wechatKey)).toUpperCase();
        return Http.map("appid", s.pay.wechatAppId, "partnerid", s.pay.wechatPartnerId, "prepayid", prepayId,
                "noncestr", nonce, "timestamp", timestamp, "package", "Sign=WXPay", "sign", sign);
    }

    /** PaymentBean {orderNum, type, aliPay | wxPay}; alipay tells which of the two payloads to make. */
    static Map<String, Object> paymentBean(State s, String orderNum, int type, boolean alipay, double amount, String subject) {
        Map<String, Object> m = Http.map("orderNum", orderNum, "type", type, "amount", Http.money(amount));
        if (alipay) m.put("aliPay", aliPay(s, orderNum, amount, subject));
        else m.put("wxPay", wxPay(s, orderNum, amount));
        return m;
    }

    /** The provider's notify: settles the unpaid intent of this order number; false when there is none. */
    static boolean settle(State s, String orderNum) {
        State.PayIntent i = State.find(s.intents, x -> x.orderNum.equals(orderNum) && x.state == 0);
        if (i == null) return false;
        State.Order o = "parking".equals(i.kind) || "substitute".equals(i.kind) ? s.order(i.ref, null) : null;
        if (("parking".equals(i.kind) && o.state != 1) || ("substitute".equals(i.kind) && o.state != 0 && o.state != 1)) return false;
        i.state = 1;
        switch (i.kind) {
            case "parking":
                OrderRoutes.markPaid(s, o, i.amount, i.payType, i.couponId);
                break;
            case "recharge":
                // recharge payType 1 Alipay, 2 WeChat; the wallet log shows 2 Alipay, 3 WeChat
                WalletRoutes.credit(s, s.user(i.userId), i.amount, i.give, i.payType == 1 ? 2 : 3);
                break;
            case "coupon":
                BusinessRoutes.purchasePaid(s, orderNum);
                break;
            case "substitute":
                BusinessRoutes.substitutePaid(s, orderNum);
                break;
            case "setmeal":
                TicketRoutes.setMealPaid(s, orderNum);
                break;
            default:
                return false;
        }
        return true;
    }

    private static String enc(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    static byte[] digest(String alg, String text) {
        try {
            return MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
