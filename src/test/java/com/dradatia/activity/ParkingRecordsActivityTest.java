/*
 * Drives the parking-records screen against the driver's server. It covers paged loading with a
 * load-more footer, a refused load-more that is asked for again, appeals whose pictures go through
 * OSS (raw bytes that can't be decoded, and a large JPEG that is compressed), opening an existing
 * appeal, and invoices taken from a usable amount. records() logs in, opens the records entry on
 * tab 3 and waits for rows. rows() forces a layout so RecyclerView children exist before they are
 * read. allege() reads back what the server stored for an order. Tests that shift the stored login
 * id expect a refusal and restore the id before retrying.
 */
package com.dradatia.activity;

import static com.dradatia.AppDriver.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dradatia.AppDriver;
import com.dradatia.bean.LoginBean;
import com.dradatia.bean.LookSuBean;
import com.dradatia.net.ApiManager;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.upload.OssService;
import com.dradatia.upload.STSGetter;
import com.dradatia.utils.RogerSPUtils;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Parking records, appeals with photos (OSS stand-in), invoices. */
@RunWith(RobolectricTestRunner.class)
public class ParkingRecordsActivityTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /** Logs the seed user in, opens the "me" tab and its parking records entry; waits for the first page. */
    private ParkingRecordsActivity records(String phone) {
        View me = driver.tab(driver.home(phone), 3).getView();
        ParkingRecordsActivity records = (ParkingRecordsActivity) driver.open(me.findViewById(R.id.tv_parking_record));
        // Returns as soon as any row is bound, so later pages may still be loading; tests that
        // need every record wait for an exact count.
        driver.waitFor(() -> rows(records).size() > 0);
        return records;
    }

    /** Record rows as shown: park | appeal text (the load-more footer left out). */
    private static List<String> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        // RecyclerView creates children only on layout, so the list is measured and laid out on a
        // 1080x20000 area. That height must be tall enough for every loaded row to become a child;
        // a shorter area would leave rows out.
        rv.measure(1080, 20000);
        rv.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView su = rv.getChildAt(i).findViewById(R.id.record_parking_su);
            // Only rows holding record_parking_su are kept, which drops the footer; a kept row
            // reads like "解放碑地下停车场|有疑问？点击申诉".
            if (su != null) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.record_address)).getText() + "|" + su.getText());
        }
        return out;
    }

    /**
     * Indexes raw children, so it only works after rows() or another layout has created them.
     */
    private static View row(Activity a, int index) {
        return ((RecyclerView) a.findViewById(R.id.rv)).getChildAt(index);
    }

    private LookSuBean allege(int orderId) {
        // Asks the server, through the app's own ApiManager, for the appeal filed against orderId.
        return driver.request(s -> ApiManager.getInstance().getAllegeByOrderId(s, orderId));
    }

    @Test
    public void recordsArePagedWithLoadMoreAndARefundedOneCannotBeAppealed() {
        ParkingRecordsActivity records = records("13800000007");
        // The user 13800000007 has 12 records; waiting for all 12 means the load-more page arrived
        // as well as the first.
        driver.waitFor(() -> rows(records).size() == 12);
        assertEquals("解放碑地下停车场|有疑问？点击申诉", rows(records).get(0));
        assertEquals("观音桥步行街停车场|退款成功", rows(records).get(11));
        // Row 11 is refunded, so tapping it only toasts a refusal and starts no activity.
        row(records, 11).performClick();
        assertEquals("您不能对此订单进行申诉", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(driver.app).getNextStartedActivity());
    }

    /** The stored login's user id moved by this much: the server refuses requests that carry it. */
    private void shiftLoginId(int by) {
        LoginBean login = RogerSPUtils.getObject(driver.app, Constant.SP_USER_LOGIN_RESULT, LoginBean.class);
        // The id is written by reflection and saved back, so requests built from the stored login
        // carry id + by until shiftLoginId(-by) undoes it.
        ReflectionHelpers.setField(login, "id", login.getId() + by);
        RogerSPUtils.putObject(driver.app, Constant.SP_USER_LOGIN_RESULT, login);
    }

    /** Page 2 fails (the server refuses another user's id) and is asked for again once the list is bound anew. */
    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() {
        View me = driver.tab(driver.home("13800000007"), 3).getView();
        ParkingRecordsActivity records = (ParkingRecordsActivity) driver.open(me.findViewById(R.id.tv_parking_record));
        RecyclerView rv = records.findViewById(R.id.rv);
        // The first page is detected from the adapter count rather than through rows(), whose
        // layout would reach the list's end before the id is shifted.
        driver.waitFor(() -> rv.getAdapter().getItemCount() > 10);
        shiftLoginId(1);
        // This layout reaches the end of the list and asks for page 2 while the id is shifted, so
        // the server answers "用户不匹配".
        rows(records);
        driver.waitFor(() -> "用户不匹配".equals(ShadowToast.getTextOfLatestToast()));
        shiftLoginId(-1);
        // Rebinding after the id is restored reaches the footer again, and the retried page 2
        // brings the list to 12 rows.
        rv.getAdapter().notifyDataSetChanged();
        driver.waitFor(() -> rows(records).size() == 12);
    }

    /** The appeal's add tile opens the picker; its first picture is chosen and handed back. */
    private void attachFirstPicture(PaySuccessSuActivity appeal) {
        // With nothing attached yet, the only child of the photo list is the add tile.
        RecyclerView photos = appeal.findViewById(R.id.recycler);
        photos.getChildAt(0).performClick();
        ImageGridActivity picker = (ImageGridActivity) driver.follow();
        // The picker grid is found by type under its decor view; item 0 is the first picture the
        // picker lists from storage.
        GridView grid = views(picker.getWindow().getDecorView(), GridView.class).get(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        done(picker).performClick();
        // Robolectric does not carry results between activities by itself, so the picker's result
        // code and intent are handed to the appeal by hand.
        shadowOf(appeal).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A picture that can't be decoded goes up as it is; a submit the server refused is sent again, picture and all. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppealWithAnUndecodablePictureIsSentAgainAfterARefusal() throws Exception {
        // 200 KB of random bytes saved as .jpg can't be decoded as an image, so the upload should
        // carry exactly those 204800 bytes.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "scan.jpg");
        picture.getParentFile().mkdirs();
        byte[] noise = new byte[200 * 1024];
        // Seed 1 makes the bytes the same on every run.
        new Random(1).nextBytes(noise);
        Files.write(picture.toPath(), noise);
        ParkingRecordsActivity records = records("13800000001");
        row(records, 0).performClick();
        PaySuccessSuActivity appeal = (PaySuccessSuActivity) driver.follow();
        // Waiting for the lot number means the order details are in before the picture and text
        // are filled in.
        driver.waitFor(() -> "NO：A001".equals(((TextView) appeal.findViewById(R.id.tv_parking_lot_num)).getText().toString()));
        attachFirstPicture(appeal);
        ((EditText) appeal.findViewById(R.id.input_msg_et)).setText("多收了费用");
        shiftLoginId(1);
        // The first submit goes out with the shifted id and is refused; the second, after
        // restoring it, must resend the same picture.
        appeal.findViewById(R.id.commit_btn).performClick();
        driver.waitFor(() -> "用户不匹配".equals(ShadowToast.getTextOfLatestToast()));
        shiftLoginId(-1);
        appeal.findViewById(R.id.commit_btn).performClick();
        driver.waitFor(appeal::isFinishing);
        LookSuBean sent = allege(401);
        assertEquals(1, sent.getImgList().size());
        // The stored object's length equals the 204800 bytes written, so the picture went up
        // unchanged.
        assertEquals(noise.length, new URL(sent.getImgList().get(0)).openConnection().getContentLength());
    }

    /** The host's real pictures (as at the start): the photo is decoded and compressed for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppealWithAPhotoUploadsItAndTheRecordShowsAppealed() throws Exception {
        // a camera-sized photo, far over Luban's 100 KB: it is compressed before the upload
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "receipt.jpg");
        picture.getParentFile().mkdirs();
        // Per-pixel random colour defeats JPEG compression: 2000x1500 is 3,000,000 pixels, which
        // keeps the file over the 1 MB the next check requires.
        BufferedImage photo = new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random(1);
        for (int y = 0; y < 1500; y++) for (int x = 0; x < 2000; x++) photo.setRGB(x, y, noise.nextInt());
        ImageIO.write(photo, "jpg", picture);
        assertTrue(picture.length() > 1024 * 1024);
        ParkingRecordsActivity records = records("13800000001");
        row(records, 0).performClick();
        PaySuccessSuActivity appeal = (PaySuccessSuActivity) driver.follow();
        driver.waitFor(() -> "NO：A001".equals(((TextView) appeal.findViewById(R.id.tv_parking_lot_num)).getText().toString()));
        // Submitting with no text is refused with a toast, and the appeal screen stays open.
        appeal.findViewById(R.id.commit_btn).performClick();
        assertEquals("请填写申诉内容", ShadowToast.getTextOfLatestToast());
        assertFalse(appeal.isFinishing());

        attachFirstPicture(appeal);
        ((EditText) appeal.findViewById(R.id.input_msg_et)).setText("车位锁没有降下，多计了时间");
        appeal.findViewById(R.id.commit_btn).performClick();
        driver.waitFor(appeal::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The appeal's result is passed back by hand; the records screen then refreshes row 0
        // until it reads "查看申诉".
        shadowOf(records).receiveResult(appeal.getIntent(), shadowOf(appeal).getResultCode(), null);
        driver.waitFor(() -> "解放碑地下停车场|查看申诉".equals(rows(records).get(0)));

        LookSuBean sent = allege(401);
        assertEquals("车位锁没有降下，多计了时间", sent.getContent());
        assertEquals(1, sent.getImgList().size());
        BufferedImage uploaded = ImageIO.read(new URL(sent.getImgList().get(0)));
        // The 2000x1500 photo arrives as 1280x960: both sides scaled by 0.64, so the 4:3 ratio is
        // kept and the long side is 1280.
        assertEquals(1280, uploaded.getWidth());
        assertEquals(960, uploaded.getHeight());
    }

    @Test
    public void anAppealShowsItsTextAndPicturesAndAPictureOpensTheViewer() throws Exception {
        driver.loginAs("13800000001", "123456");
        File picture = new File(driver.app.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", picture);
        String[] url = new String[1];
        // A 32x32 PNG is uploaded straight through an OSS client pointed at the driver server's
        // OSS URL. An appeal for order 401 is then filed by API, so the records screen finds one
        // already made.
        OSSClient oss = new OSSClient(driver.app, AppDriver.server().ossUrl(), new STSGetter(), new ClientConfiguration());
        new OssService(oss, "example-bucket").asyncMultiPartUpload("photo.png", picture.getPath(), u -> url[0] = u);
        // The upload callback fills a one-element array because a lambda can only write through an
        // effectively final holder; waitFor polls until the URL is set.
        driver.waitFor(() -> url[0] != null);
        driver.request(s -> ApiManager.getInstance().addAllege(s, "{\"content\":\"多收了费用\",\"imgList\":[\"" + url[0] + "\"],\"orderId\":401,\"userId\":1}"));

        ParkingRecordsActivity records = records("13800000001");
        assertEquals("解放碑地下停车场|查看申诉", rows(records).get(0));
        row(records, 0).performClick();
        LoookSuActivity look = (LoookSuActivity) driver.follow();
        TextView content = look.findViewById(R.id.input_msg_et);
        driver.waitFor(() -> "多收了费用".equals(content.getText().toString()));
        RecyclerView photos = look.findViewById(R.id.recycler);
        // The photo list is laid out so its first picture row exists before it is read.
        photos.measure(1080, 1920);
        photos.layout(0, 0, 1080, 1920);
        ImageView photo = photos.getChildAt(0).findViewById(R.id.img);
        // The tap waits for Glide to bind a drawable before it is made.
        driver.waitFor(() -> photo.getDrawable() instanceof GlideDrawable);
        photo.performClick();
        Intent viewer = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
    }

    /** Invoice form filled in: title, amount, remark, email, phone. */
    private static void fill(Activity invoice, String amount) {
        ((EditText) invoice.findViewById(R.id.et_invoice_header)).setText("重庆某某公司");
        ((EditText) invoice.findViewById(R.id.et_invoice_money)).setText(amount);
        ((EditText) invoice.findViewById(R.id.et_remark)).setText("停车费");
        ((EditText) invoice.findViewById(R.id.et_email)).setText("a@b.cn");
        ((EditText) invoice.findViewById(R.id.et_phone)).setText("13800000001");
    }

    /**
     * base_save_tv on the records screen opens the invoice form. The helper waits until the usable
     * amount shows as "¥ " followed by usable, e.g. "¥ 13" once the server answers.
     */
    private InvoiceActivity invoice(ParkingRecordsActivity records, String usable) {
        records.findViewById(R.id.base_save_tv).performClick();
        InvoiceActivity invoice = (InvoiceActivity) driver.follow();
        TextView canOpen = invoice.findViewById(R.id.tv_can_open_price);
        driver.waitFor(() -> canOpen.getText().toString().equals("¥ " + usable));
        return invoice;
    }

    @Test
    public void anInvoiceTakesFromTheUsableAmount() {
        ParkingRecordsActivity records = records("13800000001");
        InvoiceActivity invoice = invoice(records, "13");
        // Submit stays disabled until the form is filled.
        assertFalse(invoice.findViewById(R.id.tv_submit).isEnabled());
        fill(invoice, "8");
        invoice.findViewById(R.id.tv_submit).performClick();
        driver.waitFor(invoice::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After invoicing 8 of 13, the form reopened shows the remaining 5.
        invoice(records, "5");
    }

    /** The screen refuses more than the usable amount; the server refuses it when another invoice took it meanwhile. */
    @Test
    public void anInvoiceOverTheUsableAmountIsRefused() {
        ParkingRecordsActivity records = records("13800000001");
        InvoiceActivity invoice = invoice(records, "13");
        fill(invoice, "20");
        // 20 is more than the 13 shown, so the screen refuses it itself and the form stays open.
        invoice.findViewById(R.id.tv_submit).performClick();
        assertEquals("您没有足够的可开发票金额", ShadowToast.getTextOfLatestToast());
        // Another invoice of 10 is filed by API, leaving 3 on the server while the screen still
        // shows 13. The 8 then passes the screen's check but the server refuses it, and the form
        // is not finished.
        driver.request(s -> ApiManager.getInstance().addInvoice(s, "{\"amount\":10,\"userId\":1}"));
        fill(invoice, "8");
        invoice.findViewById(R.id.tv_submit).performClick();
        driver.waitFor(() -> "可开发票金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(invoice.isFinishing());
    }

    /** The picker's "完成(n/m)" button. */
    private static TextView done(Activity picker) {
        // The button is found by its text under the decor view, and the first view containing "完成"
        // is taken.
        ArrayList<View> found = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(found, "完成", View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }
}
