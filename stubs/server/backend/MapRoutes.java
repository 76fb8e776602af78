package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Http.fail;
import static backend.Http.map;

/**
 * Cities, parks and spots; reservations; opening a spot's lock. A lock command is answered
 * plainly when polled: DELIVERED where the spot has a lock, FAILED where it has none (no timers).
 */
final class MapRoutes {
    private MapRoutes() {
    }

    static void register(Map<String, Http.Route> r) {
        r.put("app/getCityAndPark", MapRoutes::cityAndPark);
        r.put("app/getParkCarsByParkId", MapRoutes::spots);
        r.put("app/getHistoryParkAddr", MapRoutes::history);
        r.put("app/addSubscribeOrder", MapRoutes::subscribe);
        r.put("app/getUserExistSubByUserId", MapRoutes::existSub);
        r.put("app/cancelSubById", MapRoutes::cancelSub);
        r.put("app/openSubscribeParkCar", MapRoutes::openSubscribed);
        r.put("app/addOrder", MapRoutes::addOrder);
        r.put("app/getOpenLockState", MapRoutes::lockState);
        r.put("app/openLockFail", MapRoutes::lockFail);
    }

    /** Raw CityBean {code, message, data[city{..., parkList[park]}]}; totalParkCar = free spots. */
    static Object cityAndPark(Http.Req q) {
        List<Object> data = new ArrayList<>();
        for (State.City c : q.s.cities) {
            List<Object> parks = new ArrayList<>();
            for (State.Park p : State.all(q.s.parks, p -> p.cityId == c.id)) {
                parks.add(map("id", p.id, "cityId", c.id, "type", p.type, "parkName", p.parkName, "parkAddress", p.parkAddress,
                        "haveGate", p.haveGate, "totalParkCar", State.all(q.s.spots, x -> x.parkId == p.id && x.state == 0).size(),
                        "billingCycle", p.billingCycle, "price", p.price, "freeMinutes", p.freeMinutes,
                        "latitude", p.latitude, "longitude", p.longitude));
            }
            data.add(map("id", c.id, "name", c.name, "latitude", c.latitude, "longitude", c.longitude, "parkList", parks));
        }
        return new Http.Raw(map("code", 200, "message", "ok", "data", data));
    }

    /** List<ParkingLotBean>; the user sees a spot as 0 free or 1 taken (reserved or occupied). */
    static Object spots(Http.Req q) {
        State.Park p = q.s.park(q.integer("parkId"));
        if (p == null) throw fail("车场不存在");
        List<Object> out = new ArrayList<>();
        for (State.Spot x : State.all(q.s.spots, x -> x.parkId == p.id)) {
            out.add(map("id", x.id, "parkId", p.id, "parkCarNum", x.parkCarNum, "state", x.state == 0 ? 0 : 1,
                    "longitude", x.longitude, "latitude", x.latitude, "parkAddr", p.parkAddress));
        }
        return out;
    }

    /** List<HisPointBean>: the parks of the user's orders, latest first, each once. */
    static Object history(Http.Req q) {
        State.User u = q.user("userId");
        Map<Integer, Object> byPark = new LinkedHashMap<>();
        List<State.Order> mine = State.all(q.s.orders, o -> o.userId == u.id && o.spotId != 0);
        mine.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        for (State.Order o : mine) {
            State.Park p = q.s.park(o.parkId);
            State.Spot x = q.s.spot(o.spotId);
            byPark.putIfAbsent(p.id, map("parkId", p.id, "parkName", p.parkName, "parkNum", x.parkCarNum,
                    "parkAddress", p.parkAddress, "longitude", p.longitude, "latitude", p.latitude));
        }
        return new ArrayList<>(byPark.values());
    }

    static State.Reservation activeReservation(State s, int userId) {
        return State.find(s.reservations, r -> r.userId == userId && r.state == 0);
    }

    /** The plate for an order or a reservation: carId 0 = none; otherwise it must be one of the user's cars. */
    private static State.Car car(Http.Req q, State.User u, int carId) {
        if (carId == 0) return null;
        State.Car c = q.s.userCar(u.id, carId);
        if (c == null) throw fail("车牌无效");
        return c;
    }

    static Object subscribe(Http.Req q) {
        State.User u = q.user("userId");
        if (q.s.activeOrder(u.id) != null) throw fail("订单进行中不可预约");
        if (activeReservation(q.s, u.id) != null) throw fail("您已有预约中的车位");
        State.Spot x = q.s.spot(q.integer("parkCarId"));
        if (x == null) throw fail("车位不存在");
        State.Park p = q.s.park(x.parkId);
        if (p.type == 1) throw fail("该车场不可预约");
        State.Car car = car(q, u, q.integer("carId"));
        if ((p.haveGate == 1 || p.plateRequired) && car == null) throw fail("该车场为道闸车场请选择车牌");
        if (x.state != 0) throw fail("该车位已被预约");
        State.Reservation r = new State.Reservation();
        r.id = q.s.id();
        r.userId = u.id;
        r.spotId = x.id;
        r.carId = car == null ? 0 : car.id;
        r.carNumber = car == null ? "" : car.carNumber;
        r.createTime = System.currentTimeMillis();
        q.s.reservations.add(r);
        x.state = 1;
        return map("id", r.id);
    }

    /** HaveSubscriberBean, surplusTime in seconds; no reservation is an error (the app hides its banner). */
    static Object existSub(Http.Req q) {
        State.User u = q.user("userId");
        State.Reservation r = activeReservation(q.s, u.id);
        if (r == null) throw fail("暂无预约");
        State.Spot x = q.s.spot(r.spotId);
        State.Park p = q.s.park(x.parkId);
        long left = freeEnd(q.s, r) - System.currentTimeMillis();
        return map("id", r.id, "parkId", p.id, "parkName", p.parkName, "parkCarId", x.id, "parkCarNum", x.parkCarNum,
                "parkAddress", p.parkAddress, "longitude", x.longitude, "latitude", x.latitude, "carNumber", r.carNumber,
                "createTime", r.createTime, "surplusTime", Math.max(0, left / 1000));
    }

    private static long freeEnd(State s, State.Reservation r) {
        return r.createTime + s.rules.subscribeFreeMinutes * 60_000L;
    }

    /** Inside the free time: cancelled. After it: cancelled with an unpaid fee order (the time past the free window). */
    static Object cancelSub(Http.Req q) {
        State.User u = q.user();
        State.Reservation r = State.find(q.s.reservations, x -> x.id == q.integer("id") && x.userId == u.id && x.state == 0);
        if (r == null) throw fail("预约不存在");
        State.Spot x = q.s.spot(r.spotId);
        x.state = 0;
        long now = System.currentTimeMillis();
        if (now <= freeEnd(q.s, r)) {
            r.state = 1;
            return map();
        }
        r.state = 3;
        State.Park p = q.s.park(x.parkId);
        State.Order o = newOrder(q.s, u, x, r.carId, r.carNumber, 3, freeEnd(q.s, r));
        o.state = 1;
        o.deleteTime = now;
        o.orderAmount = o.totalPay = State.fee(p.price, p.billingCycle, 0, o.createTime, now);
        throw fail("预约已超时，取消预约将产生费用，请到缴费页面缴费");
    }

    static State.Order newOrder(State s, State.User u, State.Spot x, int carId, String carNumber, int type, long start) {
        State.Order o = new State.Order();
        o.id = s.id();
        o.orderNum = s.orderNum("P");
        o.userId = u.id;
        o.parkId = x.parkId;
        o.spotId = x.id;
        o.carId = carId;
        o.carNumber = carNumber == null ? "" : carNumber;
        o.type = type;
        o.createTime = start;
        s.orders.add(o);
        return o;
    }

    /** Starts the order on the spot and commands its lock: OpenLockBean (money fields as integers). */
    private static Object open(State s, State.User u, State.Spot x, State.Car car, int type, long start) {
        State.Order o = newOrder(s, u, x, car == null ? 0 : car.id, car == null ? "" : car.carNumber, type, start);
        x.state = 2;
        State.Command c = new State.Command();
        c.commandId = "CMD" + o.id + "-" + Long.toHexString(s.random.nextLong() & 0xffffffL);
        c.orderId = o.id;
        c.spotId = x.id;
        c.status = "SENT";
        s.commands.add(c);
        State.Park p = s.park(x.parkId);
        return map("id", o.id, "orderNum", o.orderNum, "commandId", c.commandId, "state", o.state, "type", type,
                "userId", u.id, "parkId", p.id, "parkName", p.parkName, "parkAddress", p.parkAddress, "parkCarId", x.id,
                "parkCarNum", x.parkCarNum, "parkNum", x.parkCarNum, "parkCarLongitude", x.longitude, "parkCarLatitude", x.latitude,
                "createTime", o.createTime, "sysTime", System.currentTimeMillis(), "isAllege", 0, "couponId", 0,
                "orderAmount", 0, "totalPay", 0, "payType", 0, "balancePay", 0, "weixinPay", 0, "alipayPay", 0);
    }

    /** Opens the reserved spot; the order starts now, or at the end of the free time when that has passed. */
    static Object openSubscribed(Http.Req q) {
        State.User u = q.user();
        State.Reservation r = State.find(q.s.reservations, x -> x.id == q.integer("subscribeId") && x.userId == u.id && x.state == 0);
        if (r == null) throw fail("预约不存在");
        if (q.s.activeOrder(u.id) != null) throw fail("当前用户已有进行中的订单");
        State.Car car = q.integer("carId") != 0 ? car(q, u, q.integer("carId")) : q.s.userCar(u.id, r.carId);
        r.state = 2;
        return open(q.s, u, q.s.spot(r.spotId), car, 2, Math.min(System.currentTimeMillis(), freeEnd(q.s, r)));
    }

    static Object addOrder(Http.Req q) {
        State.User u = q.user("userId");
        if (q.s.activeOrder(u.id) != null) throw fail("当前用户已有进行中的订单");
        State.Spot x = q.s.spot(q.integer("parkCarId"));
        if (x == null) throw fail("车位不存在");
        State.Reservation mine = State.find(q.s.reservations, r -> r.userId == u.id && r.state == 0 && r.spotId == x.id);
        if (x.state != 0 && mine == null) throw fail("该车位已被占用");
        State.Car car = car(q, u, q.integer("carId"));
        if (mine != null) mine.state = 2;
        return open(q.s, u, x, car, 1, System.currentTimeMillis());
    }

    /** OpenLockStateBean {status}: DELIVERED where the spot has a lock, FAILED where it has none. */
    static Object lockState(Http.Req q) {
        State.Command c = State.find(q.s.commands, x -> x.commandId.equals(q.str("commandId")));
        if (c == null) throw fail("指令不存在");
        if ("SENT".equals(c.status)) c.status = q.s.spot(c.spotId).hasLock ? "DELIVERED" : "FAILED";
        return map("commandId", c.commandId, "status", c.status);
    }

    /** The lock did not open: the order is cancelled at no charge and the spot is free again. */
    static Object lockFail(Http.Req q) {
        State.User u = q.user();
        State.Order o = State.find(q.s.orders, x -> x.id == q.integer("orderId") && x.userId == u.id);
        if (o == null || o.state != 0) throw fail("订单不存在或已结束");
        o.state = 5;
        o.deleteTime = System.currentTimeMillis();
        q.s.spot(o.spotId).state = 0;
        State.Command c = State.find(q.s.commands, x -> x.commandId.equals(q.str("commandId")));
        if (c != null) c.status = "FAILED";
        return map();
    }
}
