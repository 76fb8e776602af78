package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import static backend.Http.fail;
import static backend.Http.map;
import static backend.Http.money;

/**
 * Coupons to claim, the user's coupons (unused, expired), a coupon's QR code, the share coupon, and the
 * price an order comes to with a coupon. Coupon type 1 discount (折), 2 amount off (元), 3 free hours (小时).
 * A user's coupon is named by its own id (the userCoupon id) everywhere the app sends a couponId.
 */
final class CouponRoutes {
    private CouponRoutes() {
    }

    static void register(Map<String, Http.Route> r) {
        r.put("app/getCoupon", CouponRoutes::claimable);
        r.put("app/addUserCoupon", CouponRoutes::claim);
        r.put("app/getUserCouponAndParkIdByUserId", CouponRoutes::unused);
        r.put("app/getPastUserCoupon", CouponRoutes::past);
        r.put("weixin/getQRcode", CouponRoutes::qrCode);
        r.put("app/selectCouponShare", q -> shareCoupon(q.s, q.user()) != null ? map() : null);
        r.put("app/addShareCoupon", CouponRoutes::addShare);
    }

    /** List<AllCouponBean>: the public coupons still to be claimed, isUserHave = 1 when the user holds one. */
    static Object claimable(Http.Req q) {
        State.User u = q.user("userId");
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (State.Coupon c : State.all(q.s.coupons, c -> "public".equals(c.kind) && c.endTime >= now)) {
            boolean have = State.find(q.s.userCoupons, x -> x.userId == u.id && x.couponId == c.id) != null;
            out.add(map("id", c.id, "couponName", c.couponName, "discount", money(c.discount), "type", c.type,
                    "fullPrice", c.fullPrice, "maxPrice", c.maxPrice, "endTime", c.endTime, "stock", c.stock, "isUserHave", have ? 1 : 0));
        }
        return out;
    }

    static Object claim(Http.Req q) {
        State.User u = q.user("userId");
        State.Coupon c = q.s.coupon(q.integer("couponId"));
        if (c == null || !"public".equals(c.kind)) throw fail("优惠券不存在");
        if (c.endTime < System.currentTimeMillis()) throw fail("优惠券已过期");
        if (State.find(q.s.userCoupons, x -> x.userId == u.id && x.couponId == c.id) != null) throw fail("您已领取过该优惠券");
        if (c.stock <= 0) throw fail("优惠券已领完");
        grant(q.s, u, c);
        return map();
    }

    static State.UserCoupon grant(State s, State.User u, State.Coupon c) {
        State.UserCoupon uc = new State.UserCoupon();
        uc.id = s.id();
        uc.userId = u.id;
        uc.couponId = c.id;
        uc.createTime = System.currentTimeMillis();
        uc.activeTime = uc.createTime + c.validDays * 86_400_000L;
        s.userCoupons.add(uc);
        c.stock--;
        s.message(u.id, "优惠券到账", "您获得了一张" + c.couponName + "，有效期至"
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date(uc.activeTime)) + "。");
        return uc;
    }

    /** List<UnUserCoupon>: unused and unexpired; spPark [{id:0}] = every park. */
    static Object unused(Http.Req q) {
        State.User u = q.user("userId");
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (State.UserCoupon uc : State.all(q.s.userCoupons, x -> x.userId == u.id && x.state == 0 && x.activeTime >= now)) {
            State.Coupon c = q.s.coupon(uc.couponId);
            List<Object> parks = new ArrayList<>();
            for (int id : c.parkIds) parks.add(map("id", id, "park_name", q.s.park(id).parkName));
            if (parks.isEmpty()) parks.add(map("id", 0, "park_name", "全部车场"));
            out.add(map("id", uc.id, "couponId", c.id, "couponName", c.couponName, "discount", money(c.discount), "type", c.type,
                    "fullPrice", c.fullPrice, "maxPrice", c.maxPrice, "activeTime", uc.activeTime, "spPark", parks));
        }
        return out;
    }

    /** List<UserCouponBean{coupon{...}}>: the user's expired coupons. */
    static Object past(Http.Req q) {
        State.User u = q.user("userId");
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (State.UserCoupon uc : State.all(q.s.userCoupons, x -> x.userId == u.id && x.activeTime < now)) {
            State.Coupon c = q.s.coupon(uc.couponId);
            out.add(map("id", uc.id, "couponId", c.id, "state", uc.state, "activeTime", uc.activeTime,
                    "coupon", map("id", c.id, "couponName", c.couponName, "discount", money(c.discount), "type", c.type,
                            "fullPrice", c.fullPrice, "maxPrice", c.maxPrice, "activeTime", uc.activeTime)));
        }
        return out;
    }

    /** What the order comes to with the user's coupon (0 = none), after the coupon's checks. */
    static double price(State s, State.User u, State.Order o, int userCouponId) {
        double amount = s.amount(o);
        if (userCouponId == 0) return amount;
        State.UserCoupon uc = State.find(s.userCoupons, x -> x.id == userCouponId && x.userId == u.id);
        if (uc == null) throw fail("优惠券不存在");
        if (uc.state != 0) throw fail("优惠券已使用");
        if (uc.activeTime < System.currentTimeMillis()) throw fail("优惠券已过期");
        State.Coupon c = s.coupon(uc.couponId);
        if (!c.parkIds.isEmpty() && !c.parkIds.contains(o.parkId)) throw fail("该优惠券不能在此车场使用");
        if (c.type != 3 && amount < c.fullPrice) throw fail("未达到优惠券使用门槛");
        double pay;
        if (c.type == 1) {
            pay = amount * c.discount / 10;
            if (c.maxPrice > 0) pay = Math.max(pay, amount - c.maxPrice);
        } else if (c.type == 2) {
            pay = amount - c.discount;
        } else {
            State.Park p = s.park(o.parkId);
            pay = amount - p.price * (c.discount * 60 / p.billingCycle);
        }
        return Math.max(0, Http.round(pay));
    }

    /**
     * A real QR code (PNG, Base64) of a share link: businessType=shareCoupon (productId = the user's coupon) or
     * businessType=1 (couponId = a merchant's product with stock left).
     */
    static Object qrCode(Http.Req q) throws Exception {
        String base = q.s.config.get("shareUrl").getAsString(), link;
        if ("shareCoupon".equals(q.str("businessType"))) {
            State.User u = q.user("userId");
            State.UserCoupon uc = State.find(q.s.userCoupons, x -> x.id == q.integer("productId") && x.userId == u.id);
            if (uc == null) throw fail("优惠券不存在");
            link = base + "?type=shareCoupon&couponId=" + uc.couponId + "&userCouponId=" + uc.id + "&userId=" + u.id;
        } else {
            State.User u = BusinessRoutes.merchant(q, 1);
            State.BizStock st = State.find(q.s.bizStock, x -> x.userId == u.id && x.productId == q.integer("couponId"));
            if (st == null || st.num <= 0) throw fail("该优惠券已无剩余");
            link = base + "?type=businessCoupon&businessId=" + u.id + "&productId=" + st.productId;
        }
        BitMatrix m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300,
                Map.of(EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.MARGIN, 1));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The share coupon that the user may still get; an error when there is none or it was got already. */
    static State.Coupon shareCoupon(State s, State.User u) {
        State.Coupon c = State.find(s.coupons, x -> "share".equals(x.kind));
        if (c == null) throw fail("暂无分享活动");
        if (State.find(s.userCoupons, x -> x.userId == u.id && x.couponId == c.id) != null) throw fail("您已领取过分享优惠券");
        return c;
    }

    static Object addShare(Http.Req q) {
        State.User u = q.user("userId");
        grant(q.s, u, shareCoupon(q.s, u));
        return map();
    }
}
