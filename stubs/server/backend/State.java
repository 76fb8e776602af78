/*
 * Holds all of this imitation backend's data in memory. load reads it once from a seed JSON file
 * through Gson, and the route handlers then change it in place, so nothing a request changes is
 * written back to the file or survives a restart. load must run before tokens are checked, because
 * tokenTtlMs stays 0 until it does and every token would then count as expired.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

/**
 * The stand-in's whole state, in memory: loaded from the seed file, then changed by requests.
 * Times in the seed that are small numbers (|v| < 10^10) are minutes relative to the load time.
 */
final class State {
    // ---- records (field names as in seed.json) ----
    static final class Rules {
        int tokenTtlHours = 24, smsMinutes = 5, subscribeFreeMinutes = 15, leaveMinutes = 15, pageSize = 10, maxCars = 3;
    }

    static final class PayConfig {
        String alipayAppId, wechatAppId, wechatPartnerId, wechatKey;
    }

    static final class User {
        int id, status = 1, business, parkId;
        String username, password, nickname, avator, authorities = "user", registrationId, platform;
        double balance, deduction;
    }

    static final class City {
        int id;
        String name, latitude, longitude;
    }

    static final class Park {
        int id, cityId, type, haveGate, price, billingCycle = 60, freeMinutes, setMealQuota;
        boolean plateRequired;
        String parkName, parkAddress, latitude, longitude;
    }

    static final class Spot {
        int id, parkId, state;
        boolean hasLock = true;
        String parkCarNum, latitude, longitude;
    }

    static final class Car {
        int id;
        String carNumber;
    }

    static final class Binding {
        int id, userId, carId, isDefault;
    }

    static final class Reservation {
        int id, userId, spotId, carId, state; // 0 active, 1 cancelled, 2 used, 3 cancelled after the free time
        String carNumber;
        long createTime;
    }

    static final class Order {
        int id, userId, parkId, spotId, carId, type, state, couponId, payType, isAllege;
        // state: 0 running, 1 ended unpaid, 2 paid, 3 refunded, 5 cancelled (lock failed)
        String orderNum, carNumber;
        long createTime, deleteTime, paidAt;
        double orderAmount, totalPay;
    }

    static final class Command {
        String commandId, status;
        int orderId, spotId;
    }

    static final class PayIntent {
        String orderNum, kind; // parking, recharge, coupon, setmeal, substitute
        int userId, ref, couponId, payType, state;
        double amount, give;
        long createTime;
    }

    static final class WalletLog {
        int id, userId, type, payType; // type 1 recharge, 2 payment, 3 refund; payType 1 balance, 2 Alipay, 3 WeChat
        double amount, balance;
        long createdTime;
        String parkAddress;
    }

    static final class RechargeOption {
        int id, rechargeAmount, giveAmount;
    }

    static final class Coupon {
        int id, type, fullPrice, maxPrice, stock, validDays;
        double discount;
        String couponName, kind = "public"; // public, share
        long endTime;
        List<Integer> parkIds = new ArrayList<>();
    }

    static final class UserCoupon {
        int id, userId, couponId, state; // 0 unused, 1 used
        long activeTime, createTime;
    }

    static final class Message {
        int id, userId, status;
        String title, content;
        long times;
    }

    static final class Invoice {
        int id, userId;
        double amount;
        String email, contactNumber, remark, title;
        long createTime;
    }

    static final class Allege {
        int orderId, userId;
        String content;
        List<String> imgList = new ArrayList<>();
        long createTime;
    }

    static final class Opinion {
        int userId;
        String content, contractInfo;
        long createTime;
    }

    static final class SetMealPlan {
        int parkId, type, price; // type 1 month, 2 quarter, 3 year
    }

    static final class SetMealOrder {
        int userId, parkId, type, payType, state;
        String orderNum, carNumber, phoneNumber;
        double amount;
        long createTime, startTime, endTime;
    }

    static final class SetMeal {
        int userId, parkId;
        String carNumber, phoneNumber;
        long startTime, endTime;
    }

    static final class BizProduct {
        int id, parkId, type, fullPrice, maxPrice;
        double price, discount;
        String couponName;
    }

    static final class BizItem {
        int productId, num;
    }

    static final class BizPurchase {
        int userId, payType, state;
        String orderNum;
        List<BizItem> items = new ArrayList<>();
        double amount;
        long createTime;
    }

    static final class BizStock {
        int userId, productId, num;
    }

    static final class BizGrant {
        int userId, productId;
        String receiveUserPhone;
        long updateTime;
    }

    static final class Substitute {
        int userId, orderId, payType, state;
        String orderNum;
        double orderAmount, deductionAmount, totalPay;
        long createTime, payTime;
    }

    static final class Sms {
        String code;
        long expiresAt;
    }

    static final class Token {
        int userId;
        long issuedAt;
    }

    // ---- the state (the seed file has the same names) ----
    JsonObject config = new JsonObject(), appVersion = new JsonObject();
    Rules rules = new Rules();
    PayConfig pay = new PayConfig();
    List<User> users = new ArrayList<>();
    List<City> cities = new ArrayList<>();
    List<Park> parks = new ArrayList<>();
    List<Spot> spots = new ArrayList<>();
    List<Car> cars = new ArrayList<>();
    List<Binding> bindings = new ArrayList<>();
    List<Reservation> reservations = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Command> commands = new ArrayList<>();
    List<PayIntent> intents = new ArrayList<>();
    List<WalletLog> walletLog = new ArrayList<>();
    List<RechargeOption> rechargeOptions = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<UserCoupon> userCoupons = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Invoice> invoices = new ArrayList<>();
    List<Allege> alleges = new ArrayList<>();
    List<Opinion> opinions = new ArrayList<>();
    List<SetMealPlan> setMealPlans = new ArrayList<>();
    List<SetMealOrder> setMealOrders = new ArrayList<>();
    List<SetMeal> setMeals = new ArrayList<>();
    List<BizProduct> bizProducts = new ArrayList<>();
    List<BizPurchase> bizPurchases = new ArrayList<>();
    List<BizStock> bizStock = new ArrayList<>();
    List<BizGrant> bizGrants = new ArrayList<>();
    List<Substitute> substitutes = new ArrayList<>();
    Map<String, Token> tokens = new HashMap<>();
    Map<String, Sms> sms = new HashMap<>();
    Map<String, Integer> thirdBindings = new HashMap<>(); // "bindType|threeToken" -> userId
    transient int nextId = 10000;
    transient long tokenTtlMs;
    transient final SecureRandom random = new SecureRandom();

    static State load(Path seed) throws IOException {
        State s = Http.GSON.fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), State.class);
        long now = System.currentTimeMillis();
        s.tokenTtlMs = s.rules.tokenTtlHours * 3600_000L;
        if (s.config.has("createdTime")) s.config.addProperty("createdTime", rel(s.config.get("createdTime").getAsLong(), now));
        for (Coupon c : s.coupons) c.endTime = rel(c.endTime, now);
        for (UserCoupon c : s.userCoupons) {
            c.activeTime = rel(c.activeTime, now);
            c.createTime = rel(c.createTime, now);
        }
        for (Reservation r : s.reservations) r.createTime = rel(r.createTime, now);
        for (Order o : s.orders) {
            o.createTime = rel(o.createTime, now);
            o.deleteTime = rel(o.deleteTime, now);
            o.paidAt = rel(o.paidAt, now);
        }
        for (WalletLog w : s.walletLog) w.createdTime = rel(w.createdTime, now);
        for (Message m : s.messages) m.times = rel(m.times, now);
        for (SetMealOrder o : s.setMealOrders) {
            o.createTime = rel(o.createTime, now);
            o.startTime = rel(o.startTime, now);
            o.endTime = rel(o.endTime, now);
        }
        for (SetMeal m : s.setMeals) {
            m.startTime = rel(m.startTime, now);
            m.endTime = rel(m.endTime, now);
        }
        for (BizPurchase p : s.bizPurchases) p.createTime = rel(p.createTime, now);
        for (BizGrant g : s.bizGrants) g.updateTime = rel(g.updateTime, now);
        for (Substitute b : s.substitutes) {
            b.createTime = rel(b.createTime, now);
            b.payTime = rel(b.payTime, now);
        }
        return s;
    }

    private static long rel(long v, long now) {
        // Seed times this small are read as minutes from the load time, so v = -90 becomes now −
        // 5,400,000 ms (ninety minutes ago), while 0 stays 0 and real epoch milliseconds pass
        // through unchanged.
        return Math.abs(v) < 10_000_000_000L ? (v == 0 ? 0 : now + v * 60_000L) : v;
    }

    // ---- lookups ----
    static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    static <T> List<T> all(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (p.test(t)) out.add(t);
        return out;
    }

    /** Sorts the list by the given time, newest first, and returns it. */
    static <T> List<T> newestFirst(List<T> list, ToLongFunction<T> time) {
        list.sort(Comparator.comparingLong(time).reversed());
        return list;
    }

    User user(int id) {
        return find(users, u -> u.id == id);
    }

    User userByPhone(String phone) {
        return find(users, u -> u.username != null && u.username.equals(phone));
    }

    Park park(int id) {
        return find(parks, p -> p.id == id);
    }

    Spot spot(int id) {
        return find(spots, p -> p.id == id);
    }

    Car car(int id) {
        return find(cars, c -> c.id == id);
    }

    Coupon coupon(int id) {
        return find(coupons, c -> c.id == id);
    }

    Order order(int id, String orderNum) {
        return find(orders, o -> (id != 0 && o.id == id) || (orderNum != null && orderNum.equals(o.orderNum)));
    }

    /** The user's car by carId, or null when the user has no binding for it. */
    Car userCar(int userId, int carId) {
        return find(bindings, b -> b.userId == userId && b.carId == carId) == null ? null : car(carId);
    }

    Order activeOrder(int userId) {
        return find(orders, o -> o.userId == userId && (o.state == 0 || o.state == 1));
    }

    // ---- ids, order numbers, tokens, codes ----
    int id() {
        return nextId++;
    }

    String orderNum(String prefix) {
        return prefix + System.currentTimeMillis() + (nextId++);
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        Token tk = new Token();
        tk.userId = u.id;
        tk.issuedAt = System.currentTimeMillis();
        tokens.put(t, tk);
        return t;
    }

    /** The token's user, or null when the token is unknown or expired. */
    User tokenUser(String token) {
        Token t = tokens.get(token);
        if (t == null || System.currentTimeMillis() - t.issuedAt >= tokenTtlMs) return null;
        return user(t.userId);
    }

    /** Makes a 6-digit code for (phone, purpose), keeps it, and prints it: the stand-in plays the SMS gateway. */
    void sendSms(String phone, String purpose) {
        Sms c = new Sms();
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.expiresAt = System.currentTimeMillis() + rules.smsMinutes * 60_000L;
        sms.put(purpose + "|" + phone, c);
        // No text message goes out, unlike a real SMS gateway. The code is only printed to
        // standard output and kept under the key purpose|phone, and a new send for the same pair
        // replaces the earlier code.
        System.out.println("[backend] SMS to " + phone + " (" + purpose + "): 验证码 " + c.code);
    }

    /** Checks and uses up the code for (phone, purpose). */
    void useSms(String phone, String purpose, String code) {
        Sms c = sms.get(purpose + "|" + phone);
        if (c == null) throw Http.fail("请先获取验证码");
        if (System.currentTimeMillis() > c.expiresAt) {
            sms.remove(purpose + "|" + phone);
            throw Http.fail("验证码已过期");
        }
        if (!c.code.equals(code)) throw Http.fail("验证码错误");
        sms.remove(purpose + "|" + phone);
    }

    // ---- shared rules ----
    /** fee = price × ceil(max(0, minutes − freeMinutes) / billingCycle) */
    static double fee(Park p, long from, long to) {
        return fee(p.price, p.billingCycle, p.freeMinutes, from, to);
    }

    static double fee(int price, int billingCycle, int freeMinutes, long from, long to) {
        long minutes = (long) Math.ceil(Math.max(0, to - from) / 60_000.0);
        long charged = Math.max(0, minutes - freeMinutes);
        return (double) price * ((charged + billingCycle - 1) / billingCycle);
    }

    /** The order's amount: live while it runs, frozen once it ended. */
    double amount(Order o) {
        return o.state == 0 ? fee(park(o.parkId), o.createTime, System.currentTimeMillis()) : o.orderAmount;
    }

    void message(int userId, String title, String content) {
        Message m = new Message();
        m.id = id();
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.times = System.currentTimeMillis();
        messages.add(m);
    }

    void walletLog(User u, int type, double amount, int payType, String parkAddress) {
        WalletLog w = new WalletLog();
        w.id = id();
        w.userId = u.id;
        w.type = type;
        w.amount = amount;
        w.balance = u.balance;
        w.payType = payType;
        w.parkAddress = parkAddress;
        w.createdTime = System.currentTimeMillis();
        walletLog.add(w);
    }
}
