package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Http.fail;
import static backend.Http.map;
import static backend.Http.money;

/**
 * A coupon merchant (business 1) buys parking coupons of its park and hands them out; a substitute-pay
 * merchant (business 2) pays a car's parking fee at its park, less its deduction. Payments: couponPayment
 * payType 1 Alipay, 2 WeChat; businessPayment 2 WeChat, 3 Alipay. Both stay unpaid until the provider notifies.
 */
final class BusinessRoutes {
    private BusinessRoutes() {
    }

    static void register(Map<String, Http.Route> r) {
        r.put("app/businessHomePageData", BusinessRoutes::home);
        r.put("app/selectBusinessParkCoupon", BusinessRoutes::products);
        r.put("app/couponPayment", BusinessRoutes::buy);
        r.put("app/selectByOrderNum", BusinessRoutes::purchaseState);
        r.put("app/purchaseRecord", BusinessRoutes::purchases);
        r.put("app/selectBusinessSurplusCoupon", BusinessRoutes::stock);
        r.put("app/selectBusinessGrantCoupon", BusinessRoutes::grants);
        r.put("app/selectOrderByCarNumber", BusinessRoutes::findOrder);
        r.put("app/businessPayment", BusinessRoutes::substitute);
        r.put("app/getBusinessOrderState", BusinessRoutes::substituteState);
        r.put("app/businessPaymentLog", BusinessRoutes::substituteLog);
    }

    /** The caller, who must be a merchant of this kind (1 coupons, 2 substitute pay). */
    static State.User merchant(Http.Req q, int kind) {
        State.User u = q.user();
        if (u.business != kind) throw fail(kind == 1 ? "您不是优惠券商家" : "您不是代缴商家");
        return u;
    }

    private static boolean atPark(State.User u, int parkId) {
        return u.parkId == 0 || u.parkId == parkId;
    }

    private static State.BizProduct product(State s, int id) {
        return State.find(s.bizProducts, p -> p.id == id);
    }

    /** A product's coupon fields (BuyCoupon / BuyRecord). */
    private static Map<String, Object> coupon(State s, State.BizProduct p) {
        return map("id", p.id, "couponName", p.couponName, "price", money(p.price), "discount", money(p.discount), "type", p.type,
                "fullPrice", p.fullPrice, "maxPrice", p.maxPrice, "parkId", p.parkId, "parkName", s.park(p.parkId).parkName);
    }

    /** BusinessTotal: paid purchases (count, amount) and the stock left (count, value). */
    static Object home(Http.Req q) {
        State.User u = merchant(q, 1);
        int totalNum = 0, surplusNum = 0;
        double totalAmount = 0, surplusAmount = 0;
        for (State.BizPurchase p : State.all(q.s.bizPurchases, p -> p.userId == u.id && p.state == 1)) {
            totalAmount += p.amount;
            for (State.BizItem i : p.items) totalNum += i.num;
        }
        for (State.BizStock st : State.all(q.s.bizStock, x -> x.userId == u.id)) {
            surplusNum += st.num;
            surplusAmount += st.num * product(q.s, st.productId).price;
        }
        return map("surplusNum", surplusNum, "surplusAmount", money(surplusAmount), "totalNum", totalNum, "totalAmount", money(totalAmount));
    }

    static Object products(Http.Req q) {
        State.User u = merchant(q, 1);
        List<Object> out = new ArrayList<>();
        for (State.BizProduct p : State.all(q.s.bizProducts, p -> atPark(u, p.parkId))) out.add(coupon(q.s, p));
        return out;
    }

    private static int intOf(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsInt();
        return 0;
    }

    /** PaymentBean for a purchase of {couponId|id, num} items: amount = Σ price × num. */
    static Object buy(Http.Req q) {
        State.User u = merchant(q, 1);
        int payType = q.integer("payType");
        if (payType != 1 && payType != 2) throw fail("支付方式无效");
        State.BizPurchase b = new State.BizPurchase();
        JsonElement items = q.el("couponOrderDetails");
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                State.BizItem i = new State.BizItem();
                i.productId = intOf(e.getAsJsonObject(), "couponId", "id", "productId");
                i.num = intOf(e.getAsJsonObject(), "num", "number", "count");
                State.BizProduct p = product(q.s, i.productId);
                if (p == null || !atPark(u, p.parkId)) throw fail("优惠券不存在");
                if (i.num <= 0) continue;
                b.items.add(i);
                b.amount += p.price * i.num;
            }
        }
        if (b.items.isEmpty()) throw fail("请选择要购买的优惠券");
        b.orderNum = q.s.orderNum("C");
        b.userId = u.id;
        b.payType = payType;
        b.amount = Http.round(b.amount);
        b.createTime = System.currentTimeMillis();
        q.s.bizPurchases.add(b);
        Payments.intent(q.s, b.orderNum, "coupon", u.id, 0, b.amount, payType);
        return Payments.paymentBean(q.s, b.orderNum, payType, payType == 1, b.amount, "停车优惠券");
    }

    static void purchasePaid(State s, String orderNum) {
        State.BizPurchase b = State.find(s.bizPurchases, x -> x.orderNum.equals(orderNum));
        b.state = 1;
        for (State.BizItem i : b.items) {
            State.BizStock st = State.find(s.bizStock, x -> x.userId == b.userId && x.productId == i.productId);
            if (st == null) {
                st = new State.BizStock();
                st.userId = b.userId;
                st.productId = i.productId;
                s.bizStock.add(st);
            }
            st.num += i.num;
        }
        s.message(b.userId, "优惠券购买成功", "订单" + orderNum + "已支付" + Http.moneyText(b.amount) + "元，优惠券已入库。");
    }

    /** UserOrderBean: state 1 = paid (this endpoint's own meaning). */
    static Object purchaseState(Http.Req q) {
        State.User u = merchant(q, 1);
        State.BizPurchase b = State.find(q.s.bizPurchases, x -> x.orderNum.equals(q.str("orderNum")) && x.userId == u.id);
        if (b == null) throw fail("订单不存在");
        return map("orderNum", b.orderNum, "state", b.state, "totalPay", money(b.amount), "payType", b.payType);
    }

    /** List<BuyRecord>: a row per item of the paid purchases. */
    static Object purchases(Http.Req q) {
        State.User u = merchant(q, 1);
        List<Object> out = new ArrayList<>();
        for (State.BizPurchase b : State.newestFirst(State.all(q.s.bizPurchases, x -> x.userId == u.id && x.state == 1), x -> x.createTime)) {
            for (State.BizItem i : b.items) {
                State.BizProduct p = product(q.s, i.productId);
                Map<String, Object> m = coupon(q.s, p);
                m.put("orderNum", b.orderNum);
                m.put("couponNum", i.num);
                m.put("amount", money(p.price * i.num));
                m.put("createTime", b.createTime);
                out.add(m);
            }
        }
        return out;
    }

    /** List<BuyCoupon> with surplusNum: the stock left to hand out. */
    static Object stock(Http.Req q) {
        State.User u = merchant(q, 1);
        List<Object> out = new ArrayList<>();
        for (State.BizStock st : State.all(q.s.bizStock, x -> x.userId == u.id && x.num > 0)) {
            Map<String, Object> m = coupon(q.s, product(q.s, st.productId));
            m.put("surplusNum", st.num);
            out.add(m);
        }
        return out;
    }

    /** List<BuyRecord>: the coupons handed out, with the receiver's phone. */
    static Object grants(Http.Req q) {
        State.User u = merchant(q, 1);
        List<Object> out = new ArrayList<>();
        for (State.BizGrant g : State.newestFirst(State.all(q.s.bizGrants, x -> x.userId == u.id), x -> x.updateTime)) {
            Map<String, Object> m = coupon(q.s, product(q.s, g.productId));
            m.put("receiveUserPhone", g.receiveUserPhone);
            m.put("updateTime", g.updateTime);
            out.add(m);
        }
        return out;
    }

    /** SBTOrder: the parking order with the merchant's deduction and what is left to pay. */
    private static Map<String, Object> sbtOrder(State s, State.User biz, State.Order o) {
        double amount = s.amount(o), deduction = Math.min(biz.deduction, amount);
        return map("orderNum", o.orderNum, "carNumber", o.carNumber, "createdTime", o.createTime,
                "orderTime", Http.hours(o.createTime, o.state == 0 ? System.currentTimeMillis() : o.deleteTime),
                "parkName", s.park(o.parkId).parkName, "orderAmount", money(amount), "deductionAmount", money(deduction),
                "totalPay", money(amount - deduction));
    }

    /** The plate's running or unpaid order at the merchant's park. */
    static Object findOrder(Http.Req q) {
        State.User u = merchant(q, 2);
        String plate = q.str("carNumber") == null ? "" : q.str("carNumber").trim().toUpperCase();
        State.Order o = State.find(q.s.orders, x -> plate.equals(x.carNumber) && (x.state == 0 || x.state == 1) && atPark(u, x.parkId));
        if (o == null) throw fail("该车辆暂无待缴费的订单");
        return sbtOrder(q.s, u, o);
    }

    /** PaymentBean for paying a parking order on the car's behalf (payType 2 WeChat, 3 Alipay). */
    static Object substitute(Http.Req q) {
        State.User u = merchant(q, 2);
        State.Order o = State.find(q.s.orders, x -> x.orderNum.equals(q.str("orderNum")));
        if (o == null || (o.state != 0 && o.state != 1) || !atPark(u, o.parkId)) throw fail("订单不存在或已支付");
        int payType = q.integer("payType");
        if (payType != 2 && payType != 3) throw fail("支付方式无效");
        State.Substitute b = new State.Substitute();
        b.orderNum = q.s.orderNum("B");
        b.userId = u.id;
        b.orderId = o.id;
        b.payType = payType;
        b.orderAmount = q.s.amount(o);
        b.deductionAmount = Math.min(u.deduction, b.orderAmount);
        b.totalPay = Http.round(b.orderAmount - b.deductionAmount);
        b.createTime = System.currentTimeMillis();
        q.s.substitutes.add(b);
        Payments.intent(q.s, b.orderNum, "substitute", u.id, o.id, b.totalPay, payType);
        if (b.totalPay == 0) Payments.settle(q.s, b.orderNum);
        return Payments.paymentBean(q.s, b.orderNum, payType, payType == 3, b.totalPay, "停车费代缴-" + o.carNumber);
    }

    static void substitutePaid(State s, String orderNum) {
        State.Substitute b = State.find(s.substitutes, x -> x.orderNum.equals(orderNum));
        State.Order o = s.order(b.orderId, null);
        b.state = 1;
        b.payTime = System.currentTimeMillis();
        if (o.state == 0) {
            o.deleteTime = b.payTime;
            o.orderAmount = b.orderAmount;
            State.Spot x = s.spot(o.spotId);
            if (x != null) x.state = 0;
        }
        OrderRoutes.markPaid(s, o, b.totalPay, b.payType, 0);
    }

    /** 200 when the substitute payment is paid, else an error. */
    static Object substituteState(Http.Req q) {
        State.User u = merchant(q, 2);
        State.Substitute b = State.find(q.s.substitutes, x -> x.orderNum.equals(q.str("orderNum")) && x.userId == u.id);
        if (b == null) throw fail("订单不存在");
        if (b.state != 1) throw fail("订单未支付");
        return map("orderNum", b.orderNum, "state", b.state);
    }

    /** List<SBTRecord>: the paid substitute payments. */
    static Object substituteLog(Http.Req q) {
        State.User u = merchant(q, 2);
        List<Object> out = new ArrayList<>();
        for (State.Substitute b : State.newestFirst(State.all(q.s.substitutes, x -> x.userId == u.id && x.state == 1), x -> x.payTime)) {
            State.Order o = q.s.order(b.orderId, null);
            out.add(map("orderNum", b.orderNum, "carNumber", o.carNumber, "parkName", q.s.park(o.parkId).parkName,
                    "createdTime", o.createTime, "payTime", b.payTime, "orderAmount", money(b.orderAmount),
                    "deductionAmount", money(b.deductionAmount), "totalPay", money(b.totalPay)));
        }
        return out;
    }
}
