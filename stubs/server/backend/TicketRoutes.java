/*
 * Sells monthly passes from plans held in memory. A purchase only records a pending order and a
 * pay intent, and the pass is created or extended only when setMealPaid runs after the provider's
 * notify is played through Payments.settle, since no payment provider calls back here.
 */
package backend;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Http.blank;
import static backend.Http.fail;
import static backend.Http.isPhone;
import static backend.Http.map;

/**
 * Monthly passes (set meals). Plans per park (type 1 month, 2 quarter, 3 year) come from the seed; a
 * purchase (payType 1 Alipay, 2 WeChat) stays unpaid until the provider notifies, then the pass starts or is extended.
 */
final class TicketRoutes {
    private TicketRoutes() {
    }

    static void register(Map<String, Http.Route> r) {
        r.put("app/getParkAllDistance", TicketRoutes::parks);
        r.put("app/getParkSetMealByParkId", TicketRoutes::detail);
        r.put("app/purchaseSetMeal", TicketRoutes::purchase);
        r.put("app/selectSetMealByOrderNum", TicketRoutes::purchaseState);
        r.put("app/selectUserSetMeal", TicketRoutes::passes);
        r.put("app/setMealPurchaseRecord", TicketRoutes::records);
    }

    private static List<Object> plans(State s, int parkId) {
        List<Object> out = new ArrayList<>();
        for (State.SetMealPlan p : State.all(s.setMealPlans, p -> p.parkId == parkId)) {
            out.add(map("parkId", parkId, "type", p.type, "price", p.price));
        }
        return out;
    }

    /** Straight-line distance in km (haversine), two decimals. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Http.round(6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** List<Ticket> (park shape): the parks with plans whose name contains parkName, nearest first. */
    static Object parks(Http.Req q) {
        String name = q.str("parkName");
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Park p : q.s.parks) {
            if (plans(q.s, p.id).isEmpty() || (!blank(name) && !p.parkName.contains(name.trim()))) continue;
            out.add(map("id", p.id, "parkId", p.id, "parkName", p.parkName, "parkAddress", p.parkAddress,
                    "distance", distance(q.dbl("latitude"), q.dbl("longitude"), Double.parseDouble(p.latitude), Double.parseDouble(p.longitude)),
                    "surplusSetMealNum", p.setMealQuota, "spParkSetMeals", plans(q.s, p.id)));
        }
        out.sort(Comparator.comparingDouble(m -> (Double) m.get("distance")));
        return out;
    }

    /** TicketBuyDetail: the park's plans with the user's default plate and phone. */
    static Object detail(Http.Req q) {
        State.User u = q.user();
        State.Park p = q.s.park(q.integer("parkId"));
        if (p == null || plans(q.s, p.id).isEmpty()) throw fail("该车场暂无月卡套餐");
        return map("parkId", p.id, "parkName", p.parkName, "defaultCarNumber", CarRoutes.defaultPlate(q.s, u.id),
                "phoneNumber", u.username, "surplusSetMealNum", p.setMealQuota, "parkSetMeals", plans(q.s, p.id));
    }

    static Object purchase(Http.Req q) {
        State.User u = q.user();
        State.Park p = q.s.park(q.integer("parkId"));
        int type = q.integer("parkSetMealType"), payType = q.integer("payType");
        State.SetMealPlan plan = p == null ? null : State.find(q.s.setMealPlans, x -> x.parkId == p.id && x.type == type);
        if (plan == null) throw fail("套餐不存在");
        if (p.setMealQuota <= 0) throw fail("该车场月卡已售罄");
        String plate = q.str("carNumber") == null ? "" : q.str("carNumber").trim().toUpperCase();
        if (plate.length() < 7) throw fail("请输入正确的车牌号");
        if (!isPhone(q.str("phoneNumber"))) throw fail("请输入正确的手机号");
        if (payType != 1 && payType != 2) throw fail("支付方式无效");
        State.SetMealOrder o = new State.SetMealOrder();
        o.orderNum = q.s.orderNum("S");
        o.userId = u.id;
        o.parkId = p.id;
        o.type = type;
        o.payType = payType;
        o.carNumber = plate;
        o.phoneNumber = q.str("phoneNumber");
        o.amount = plan.price;
        o.createTime = System.currentTimeMillis();
        q.s.setMealOrders.add(o);
        Payments.intent(q.s, o.orderNum, "setmeal", u.id, p.id, o.amount, payType);
        return Payments.paymentBean(q.s, o.orderNum, payType, payType == 1, o.amount, "停车月卡-" + p.parkName);
    }

    /** Paid: the pass for (park, plate) is extended from its end when still valid, else it starts now. */
    static void setMealPaid(State s, String orderNum) {
        State.SetMealOrder o = State.find(s.setMealOrders, x -> x.orderNum.equals(orderNum));
        long now = System.currentTimeMillis();
        State.SetMeal m = State.find(s.setMeals, x -> x.userId == o.userId && x.parkId == o.parkId && x.carNumber.equals(o.carNumber) && x.endTime > now);
        if (m == null) {
            m = new State.SetMeal();
            m.userId = o.userId;
            m.parkId = o.parkId;
            m.carNumber = o.carNumber;
            m.startTime = now;
            m.endTime = now;
            s.setMeals.add(m);
        }
        o.state = 1;
        o.startTime = m.endTime;
        m.phoneNumber = o.phoneNumber;
        // Months are added in the system time zone, so a pass runs by calendar months rather than
        // a fixed number of days, and java.time clamps a day that the target month lacks to that
        // month's last day.
        m.endTime = o.endTime = Instant.ofEpochMilli(m.endTime).atZone(ZoneId.systemDefault())
                .plusMonths(o.type == 3 ? 12 : o.type == 2 ? 3 : 1).toInstant().toEpochMilli();
        s.park(o.parkId).setMealQuota--;
        s.message(o.userId, "月卡购买成功", "您为" + o.carNumber + "购买的" + s.park(o.parkId).parkName + "月卡已生效。");
    }

    /** 200 when the purchase is paid, else an error. */
    static Object purchaseState(Http.Req q) {
        State.User u = q.user();
        State.SetMealOrder o = State.find(q.s.setMealOrders, x -> x.orderNum.equals(q.str("orderNum")) && x.userId == u.id);
        if (o == null) throw fail("订单不存在");
        if (o.state != 1) throw fail("订单未支付");
        return map("orderNum", o.orderNum, "state", o.state);
    }

    /** List<Ticket> (pass shape): the user's passes. */
    static Object passes(Http.Req q) {
        State.User u = q.user();
        List<State.SetMeal> mine = State.newestFirst(State.all(q.s.setMeals, m -> m.userId == u.id), m -> m.endTime);
        List<Object> out = new ArrayList<>();
        for (State.SetMeal m : mine) {
            out.add(map("parkId", m.parkId, "parkName", q.s.park(m.parkId).parkName, "phoneNumber", m.phoneNumber,
                    "carNumber", m.carNumber, "startTime", m.startTime, "endTime", m.endTime));
        }
        return out;
    }

    /** List<Ticket> (record shape): the paid purchases; startTime is when it was bought (办理时间), endTime when the pass ends. */
    static Object records(Http.Req q) {
        State.User u = q.user();
        List<State.SetMealOrder> mine = State.newestFirst(State.all(q.s.setMealOrders, o -> o.userId == u.id && o.state == 1), o -> o.createTime);
        List<Object> out = new ArrayList<>();
        for (State.SetMealOrder o : mine) {
            out.add(map("orderNum", o.orderNum, "parkId", o.parkId, "parkName", q.s.park(o.parkId).parkName, "type", o.type,
                    "phoneNumber", o.phoneNumber, "carNumber", o.carNumber, "startTime", o.createTime, "endTime", o.endTime,
                    "amount", Http.moneyText(o.amount), "payType", o.payType, "createTime", o.createTime));
        }
        return out;
    }
}
