package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Http.fail;
import static backend.Http.map;

/** The user's plates. A binding's id (delete, set default) is not the car's carId (orders, payment). */
final class CarRoutes {
    private CarRoutes() {
    }

    static void register(Map<String, Http.Route> r) {
        r.put("app/bindCarNumber", CarRoutes::bind);
        r.put("app/deleteBindCarNumber", CarRoutes::delete);
        r.put("app/seletCarnumberByUserId", q -> list(q.s, q.user("userId").id));
        r.put("app/updateBindCarNumberDefault", CarRoutes::setDefault);
        r.put("app/getUserCarNumCount", q -> map("count", String.valueOf(list(q.s, q.user("userId").id).size())));
    }

    /** List<UserCarNumberBean {id, carId, carNumber, isDefault}> */
    static List<Object> list(State s, int userId) {
        List<Object> out = new ArrayList<>();
        for (State.Binding b : State.all(s.bindings, b -> b.userId == userId)) {
            out.add(map("id", b.id, "userId", b.userId, "carId", b.carId, "carNumber", s.car(b.carId).carNumber, "isDefault", b.isDefault));
        }
        return out;
    }

    static Object bind(Http.Req q) {
        State.User u = q.user("userId");
        String plate = q.str("carNumber") == null ? "" : q.str("carNumber").trim().toUpperCase();
        if (plate.length() < 7 || plate.length() > 8) throw fail("请输入正确的车牌号");
        List<State.Binding> mine = State.all(q.s.bindings, b -> b.userId == u.id);
        for (State.Binding b : mine) if (q.s.car(b.carId).carNumber.equals(plate)) throw fail("该车牌已绑定");
        if (mine.size() >= q.s.rules.maxCars) throw fail("最多只能绑定" + q.s.rules.maxCars + "辆车");
        State.Car car = State.find(q.s.cars, c -> c.carNumber.equals(plate));
        if (car == null) {
            car = new State.Car();
            car.id = q.s.id();
            car.carNumber = plate;
            q.s.cars.add(car);
        }
        State.Binding b = new State.Binding();
        b.id = q.s.id();
        b.userId = u.id;
        b.carId = car.id;
        q.s.bindings.add(b);
        if (q.integer("isDefault") == 1 || mine.isEmpty()) makeDefault(q.s, b);
        return list(q.s, u.id);
    }

    static Object delete(Http.Req q) {
        State.User u = q.user();
        State.Binding b = State.find(q.s.bindings, x -> x.id == q.integer("id") && x.userId == u.id);
        if (b == null) throw fail("车牌不存在");
        if (State.find(q.s.orders, o -> o.userId == u.id && o.carId == b.carId && (o.state == 0 || o.state == 1)) != null) {
            throw fail("该车辆有未完成的订单，不能解绑");
        }
        q.s.bindings.remove(b);
        State.Binding next = State.find(q.s.bindings, x -> x.userId == u.id);
        if (b.isDefault == 1 && next != null) makeDefault(q.s, next);
        return list(q.s, u.id);
    }

    static Object setDefault(Http.Req q) {
        State.User u = q.user();
        State.Binding b = State.find(q.s.bindings, x -> x.id == q.integer("id") && x.userId == u.id);
        if (b == null) throw fail("车牌不存在");
        makeDefault(q.s, b);
        return map();
    }

    private static void makeDefault(State s, State.Binding b) {
        for (State.Binding x : s.bindings) if (x.userId == b.userId) x.isDefault = x == b ? 1 : 0;
    }

    /** The user's default plate, or "" when none. */
    static String defaultPlate(State s, int userId) {
        State.Binding b = State.find(s.bindings, x -> x.userId == userId && x.isDefault == 1);
        return b == null ? "" : s.car(b.carId).carNumber;
    }
}
