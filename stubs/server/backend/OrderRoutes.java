/*
 * Maps the app's order endpoints to handlers that read and change the in-memory State carried by
 * each request. An order moves from state 0 (running) to 1 (ended, unpaid) to 2 (paid): endCharge
 * freezes the fee and frees the spot, payment settles from the balance or opens a WeChat/Alipay
 * payment intent, and markPaid records the payment, uses up the coupon and posts a message to the
 * user. States 1 to 3 count as finished for parking records, and orders in state 5 are left out of
 * the per-car pages.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Http.fail;
import static backend.Http.map;
import static backend.Http.money;

/**
 * The payment tab's orders, ending one, its price with a coupon, paying it (payType 1 balance, 2 WeChat,
 * 3 Alipay), parking records. fee = price × ceil(max(0, minutes − freeMinutes) / billingCycle).
 */
final class OrderRoutes {
    /** Shown as the plate of an order that has no car; the app compares this text. */
    static final String BIND_CAR_NUMBER_TIP = "去绑定车牌号码";

    private OrderRoutes() {
    }

    static void register(Map<String, Http.Route> r) {
        r.put("app/getOrderByCarNumAndUserId", OrderRoutes::carPages);
        r.put("app/getOrderInfoByOrderNum", OrderRoutes::detail);
        r.put("app/endCharge", OrderRoutes::endCharge);
        r.put("app/calculationPriceByOrderAndCouponId", OrderRoutes::withCoupon);
        r.put("app/payment", OrderRoutes::payment);
        r.put("app/getOrderInfo", OrderRoutes::userOrder);
        r.put("app/getParkLog", OrderRoutes::parkLog);
        r.put("app/getOrderInfoById", OrderRoutes::orderInfo);
    }

    /** OrderBean; the amount is live while the order runs. */
    static Map<String, Object> orderBean(State s, State.Order o) {
        double amount = s.amount(o);
        return map("id", o.id, "orderNum", o.orderNum, "userId", o.userId, "parkId", o.parkId, "parkCarId", o.spotId,
                "carId", o.carId, "carNumber", o.carNumber, "type", o.type, "state", o.state, "createTime", o.createTime,
                "deleteTime", o.deleteTime, "orderAmount", money(amount), "totalPay", money(o.state == 0 ? amount : o.totalPay),
                "couponId", o.couponId, "payType", o.payType, "isAllege", o.isAllege);
    }

    /** The caller's order by id or orderNum. */
    static State.Order mine(Http.Req q, State.User u) {
        State.Order o = q.s.order(q.integer("id"), q.str("orderNum"));
        if (o == null || o.userId != u.id) throw fail("订单不存在");
        return o;
    }

    private static boolean finished(State.Order o) {
        return o.state >= 1 && o.state <= 3;
    }

    /** List<PaymentOrderBean>: a page per bound car with its running/unpaid or else latest order; plus a page per running order that has no car. */
    static Object carPages(Http.Req q) {
        State.User u = q.user("userId");
        List<Object> out = new ArrayList<>();
        for (State.Binding b : State.all(q.s.bindings, b -> b.userId == u.id)) {
            List<State.Order> orders = State.newestFirst(State.all(q.s.orders, o -> o.userId == u.id && o.carId == b.carId && o.state != 5), x -> x.createTime);
            State.Order cur = State.find(orders, o -> o.state == 0 || o.state == 1);
            if (cur == null && !orders.isEmpty()) cur = orders.get(0);
            out.add(map("carNumber", q.s.car(b.carId).carNumber, "carNumberId", b.id, "carId", b.carId,
                    "orderNum", cur == null ? "" : cur.orderNum, "type", cur == null ? 0 : cur.type));
        }
        for (State.Order o : State.all(q.s.orders, o -> o.userId == u.id && o.carId == 0 && (o.state == 0 || o.state == 1))) {
            out.add(map("carNumber", BIND_CAR_NUMBER_TIP, "carNumberId", 0, "carId", 0, "orderNum", o.orderNum, "type", o.type));
        }
        return out;
    }

    /** PaymentOrderDetailBean: the order while running or unpaid (else null, with restTime = ms left to drive away after paying) and the car's latest record. */
    static Object detail(Http.Req q) {
        State.User u = q.user();
        State.Order o = mine(q, u);
        State.Park p = q.s.park(o.parkId);
        State.Spot x = q.s.spot(o.spotId);
        long now = System.currentTimeMillis();
        long leave = o.state == 2 ? o.paidAt + q.s.rules.leaveMinutes * 60_000L - now : 0;
        State.Order last = State.find(State.newestFirst(State.all(q.s.orders, y -> y.userId == u.id && y.carId == o.carId && finished(y)), y -> y.createTime), y -> true);
        return map("order", o.state == 0 || o.state == 1 ? orderBean(q.s, o) : null, "restTime", Math.max(0, leave),
                "systime", now, "parkName", p.parkName, "parkAddress", p.parkAddress, "parkCarNum", x == null ? null : x.parkCarNum,
                "latitude", p.latitude, "longitude", p.longitude, "firstParkLog", last == null ? null : record(q.s, last));
    }

    /** A parking record (ParkingHistoryBean item, FirstParkLogBean). */
    static Map<String, Object> record(State s, State.Order o) {
        State.Park p = s.park(o.parkId);
        State.Spot x = s.spot(o.spotId);
        return map("orderId", o.id, "orderNum", o.orderNum, "parkName", p.parkName, "parkAddr", p.parkAddress,
                "parkCarId", o.spotId, "parkCarNum", x == null ? "" : x.parkCarNum, "carNumber", o.carNumber,
                "createTime", o.createTime, "orderTime", Http.hours(o.createTime, o.deleteTime),
                "totalPay", Http.moneyText(o.totalPay), "isAllege", o.isAllege, "orderState", o.state);
    }

    /** Ends a running order: the fee freezes and the spot is free; a zero fee closes the order at once. */
    static Object endCharge(Http.Req q) {
        State.User u = q.user();
        State.Order o = mine(q, u);
        if (o.state == 0) {
            long now = System.currentTimeMillis();
            o.orderAmount = o.totalPay = State.fee(q.s.park(o.parkId), o.createTime, now);
            o.deleteTime = now;
            o.state = 1;
            State.Spot x = q.s.spot(o.spotId);
            if (x != null) x.state = 0;
            if (o.orderAmount == 0) {
                o.state = 2;
                o.paidAt = now;
            }
        } else if (!finished(o)) {
            throw fail("订单已取消");
        }
        return orderBean(q.s, o);
    }

    /** OrderBean with totalPay = what the coupon leaves to pay (the echoed amounts are ignored). */
    static Object withCoupon(Http.Req q) {
        State.User u = q.user();
        com.google.gson.JsonObject sent = q.el("order") != null && q.el("order").isJsonObject() ? q.el("order").getAsJsonObject() : null;
        int id = sent != null && sent.has("id") ? sent.get("id").getAsInt() : 0;
        String num = sent != null && sent.has("orderNum") ? sent.get("orderNum").getAsString() : null;
        State.Order o = q.s.order(id, num);
        if (o == null || o.userId != u.id) throw fail("订单不存在");
        Map<String, Object> bean = orderBean(q.s, o);
        bean.put("couponId", q.integer("couponId"));
        bean.put("totalPay", money(CouponRoutes.price(q.s, u, o, q.integer("couponId"))));
        return bean;
    }

    /** PaymentBean; type echoes the payType that the app switches on (1 balance, 2 WeChat, 3 Alipay). */
    static Object payment(Http.Req q) {
        State.User u = q.user("userId");
        State.Order o = mine(q, u);
        if (o.state == 2) throw fail("订单已支付");
        if (o.state != 1) throw fail("请先结束订单");
        State.Car car = o.carId == 0 ? q.s.userCar(u.id, q.integer("carId")) : null;
        if (o.carId == 0 && car == null) throw fail("车牌无效");
        int couponId = q.integer("couponId"), payType = q.integer("payType");
        double pay = CouponRoutes.price(q.s, u, o, couponId);
        if (payType < 1 || payType > 3) throw fail("支付方式无效");
        if ((pay == 0 || payType == 1) && u.balance < pay) throw fail("余额不足，请选择其他支付方式");
        if (car != null) {
            o.carId = car.id;
            o.carNumber = car.carNumber;
        }
        if (pay == 0 || payType == 1) {
            q.s.intents.removeIf(i -> i.orderNum.equals(o.orderNum) && i.state == 0);
            u.balance = Http.round(u.balance - pay);
            if (pay > 0) q.s.walletLog(u, 2, pay, 1, q.s.park(o.parkId).parkAddress);
            markPaid(q.s, o, pay, 1, couponId);
            return map("orderNum", o.orderNum, "type", 1, "amount", money(pay));
        }
        Payments.intent(q.s, o.orderNum, "parking", u.id, o.id, pay, payType).couponId = couponId;
        return Payments.paymentBean(q.s, o.orderNum, payType, payType == 3, pay, "停车费-" + q.s.park(o.parkId).parkName);
    }

    static void markPaid(State s, State.Order o, double pay, int payType, int couponId) {
        o.state = 2;
        o.totalPay = pay;
        o.payType = payType;
        o.couponId = couponId;
        o.paidAt = System.currentTimeMillis();
        State.UserCoupon c = State.find(s.userCoupons, x -> x.id == couponId);
        if (c != null) c.state = 1;
        s.message(o.userId, "停车缴费成功", "您在" + s.park(o.parkId).parkName + "的停车订单" + o.orderNum + "已支付" + Http.moneyText(pay) + "元。");
    }

    /** UserOrderBean: state 2 = paid. */
    static Object userOrder(Http.Req q) {
        State.Order o = mine(q, q.user());
        return map("id", o.id, "orderNum", o.orderNum, "state", o.state, "orderAmount", money(o.orderAmount),
                "totalPay", money(o.totalPay), "payType", o.payType);
    }

    /** Raw ParkingHistoryBean, paged: the user's ended orders, newest first. */
    static Object parkLog(Http.Req q) {
        State.User u = q.user("userId");
        List<Object> out = new ArrayList<>();
        for (State.Order o : State.newestFirst(State.all(q.s.orders, o -> o.userId == u.id && finished(o)), x -> x.createTime)) out.add(record(q.s, o));
        return Http.page(out, q.integer("pageNum"), q.s.rules.pageSize);
    }

    /** OrderInfoBean */
    static Object orderInfo(Http.Req q) {
        State.User u = q.user();
        State.Order o = State.find(q.s.orders, x -> x.id == q.integer("orderId") && x.userId == u.id);
        if (o == null) throw fail("订单不存在");
        State.Spot x = q.s.spot(o.spotId);
        return map("parkName", q.s.park(o.parkId).parkName, "parkAddr", q.s.park(o.parkId).parkAddress, "createdTime", o.createTime,
                "parkLength", Http.hours(o.createTime, o.deleteTime == 0 ? System.currentTimeMillis() : o.deleteTime),
                "payTotal", money(o.totalPay), "parkCarNum", x == null ? "" : x.parkCarNum);
    }
}
