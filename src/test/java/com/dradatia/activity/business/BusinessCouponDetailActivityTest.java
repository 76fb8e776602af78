/*
 * Opens the business tab as a merchant, goes to the coupon-granting detail screen and checks two
 * paths from it: sharing one stock item through a generated QR code, and the grant records list.
 * open() waits until the stock list holds four items, which both tests rely on. The QR image
 * handed to QRCodeActivity is decoded back to its URL with ZXing, so the test checks the encoded
 * content rather than the pixels.
 */
package com.dradatia.activity.business;

import static com.dradatia.AppDriver.onScreen;
import static com.dradatia.AppDriver.text;
import static com.dradatia.activity.business.BuyCouponActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dradatia.AppDriver;
import com.dradatia.fragment.main.BusinessFragment;
import com.dradatia.parking.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessCouponDetailActivityTest {

    private final AppDriver driver = new AppDriver();

    private BusinessCouponDetailActivity open() {
        // Tab index 2 is cast to BusinessFragment; the phone number selects the seeded merchant
        // account.
        BusinessFragment home = (BusinessFragment) driver.tab(driver.home("13800000002"), 2);
        home.getView().findViewById(R.id.tv_grant_coupon).performClick();
        BusinessCouponDetailActivity detail = (BusinessCouponDetailActivity) driver.follow();
        RecyclerView list = detail.findViewById(R.id.recycler);
        driver.waitFor(() -> list.getAdapter().getItemCount() == 4);
        return detail;
    }

    /**
     * Reads the PNG bytes with ImageIO and copies the packed ARGB pixels row by row (scan width =
     * image width) into ZXing's luminance source. It then binarizes and decodes them; an image
     * with no readable QR code makes decode throw.
     */
    private static String decode(byte[] png) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
        int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        RGBLuminanceSource source = new RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The fourth stock item lies below the first screen: the screen scrolls to it, and its QR code hands it out. */
    @Test
    public void stockItemsQrCodeHandsOutThatCoupon() throws Exception {
        BusinessCouponDetailActivity detail = open();
        RecyclerView list = detail.findViewById(R.id.recycler);
        // Position 3 is the fourth item; findViewByPosition returns null if the layout manager has
        // not laid that item out.
        View item = list.getLayoutManager().findViewByPosition(3);
        assertEquals("（剩余4张）", text(item, R.id.tv_num));
        View qrButton = item.findViewById(R.id.tv_qr_code);
        // Before scrolling, the button lies below the visible area.
        assertFalse(onScreen(qrButton));
        ((NestedScrollView) list.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        driver.idle();
        assertTrue(onScreen(qrButton));
        qrButton.performClick();
        QRCodeActivity qr = (QRCodeActivity) driver.follow();
        // The URL carries business id 2 and product id 805 for this stock item.
        assertEquals("https://parking.example/share?type=businessCoupon&businessId=2&productId=805",
                decode(qr.getIntent().getByteArrayExtra(QRCodeActivity.QR_CODE)));
        ImageView image = qr.findViewById(R.id.iv_qr_code);
        // The QR screen fills its ImageView later, so the test waits for a drawable.
        driver.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void grantRecordsListTheReceiversMaskedPhones() {
        BusinessCouponDetailActivity detail = open();
        detail.findViewById(R.id.base_save_tv).performClick();
        GrantRecordActivity grants = (GrantRecordActivity) driver.follow();
        RecyclerView list = grants.findViewById(R.id.recycler);
        driver.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Each phone keeps its first three and last four digits, with the middle four starred.
        assertEquals("137****5678", text(row(list, 1), R.id.tv_total));
        assertEquals("解放碑停车8折券", text(row(list, 1), R.id.tv_name));
        assertEquals("136****9876", text(row(list, 3), R.id.tv_total));
    }
}
