/*
 * Covers RegisterActivity in its three modes: registering and resetting a forgotten password, both
 * opened from login, and changing the password from Settings with the phone fixed. Codes are read
 * from the driver server with smsCode(phone), or arrive as a broadcast SMS that the screen reads
 * itself. The failing cases each stop on their toast: a taken or unknown phone, unlike passwords,
 * an unchecked agreement and a wrong code. A completed registration logs in directly, and a reset
 * leads to login with the new password.
 */
package com.dradatia.activity;

import static com.dradatia.activity.LoginActivityTest.openLogin;
import static com.dradatia.activity.LoginActivityTest.stored;
import static com.dradatia.activity.LoginActivityTest.type;
import static com.dradatia.activity.SplashActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dradatia.AppDriver;
import com.dradatia.parking.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register with an SMS code, reset a forgotten password, change it from Settings. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private final AppDriver driver = new AppDriver();

    /** An incoming SMS as the platform broadcasts it: a GSM SMS-DELIVER PDU, UCS2 text. */
    private void receiveSms(String text) {
        // The PDU is built in GSM 03.40 SMS-DELIVER layout so that the platform's SMS parsing can
        // read it.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String from = "10690000";
        // No SMSC address (length 0), first octet 0x04 (SMS-DELIVER, no more messages), then the
        // sender's digit count and address type 0x81.
        pdu.writeBytes(new byte[]{0, 0x04, (byte) from.length(), (byte) 0x81});
        // The digits go in as swapped semi-octets: "10690000" becomes 0x01 0x96 0x00 0x00. The
        // loop reads digits in pairs, so the number needs an even digit count.
        for (int i = 0; i < from.length(); i += 2) {
            pdu.write(Character.digit(from.charAt(i + 1), 16) << 4 | Character.digit(from.charAt(i), 16));
        }
        // Protocol id 0, data coding 0x08 (UCS2), then the seven timestamp octets.
        pdu.writeBytes(new byte[]{0, 0x08, 0x52, 0x10, 0x10, 0x21, 0, 0, 0x23});
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // For UCS2 the user-data length counts octets, two per character in UTF-16BE, and it is
        // written as a single byte.
        pdu.write(body.length);
        pdu.writeBytes(body);
        // The extras match what the platform's SMS_RECEIVED broadcast carries. The idle lets the
        // registered receiver run and fill the code field before the asserts.
        driver.app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        driver.idle();
    }

    private RegisterActivity openFromLogin(int entry) {
        driver.click(openLogin(driver).findViewById(entry));
        return (RegisterActivity) driver.follow();
    }

    private void waitForToast(String text) {
        driver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for a code and types it as the stand-in's log shows it. */
    private void getCode(RegisterActivity screen, String phone) {
        driver.click(screen.findViewById(R.id.register_get_code));
        // The code is read only after the success toast, once the server has issued it for this
        // phone.
        waitForToast("验证码发送成功");
        type(screen, R.id.input_code, AppDriver.server().smsCode(phone));
    }

    private void passwords(RegisterActivity screen, String password, String again) {
        type(screen, R.id.pw_et, password);
        type(screen, R.id.re_pw_et, again);
    }

    @Test
    public void registerWithTheCodeFromTheSmsThenLoggedInByItself() {
        RegisterActivity register = openFromLogin(R.id.tv_register);
        assertEquals("注册", ((TextView) register.findViewById(R.id.base_title)).getText().toString());
        type(register, R.id.et_phone, "13900000002");
        TextView getCode = register.findViewById(R.id.register_get_code);
        driver.click(register.findViewById(R.id.register_get_code));
        waitForToast("验证码发送成功");
        // A sent code starts a 60s countdown with the button disabled; idling the main looper 61
        // seconds runs it out and re-enables the button.
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        receiveSms("【掌亭】您的验证码为" + AppDriver.server().smsCode("13900000002") + "，5分钟内有效");
        assertEquals(AppDriver.server().smsCode("13900000002"), ((TextView) register.findViewById(R.id.input_code)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        passwords(register, "abc123", "abc123");
        ((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        driver.click(register.findViewById(R.id.login_btn));
        // A completed registration goes straight to MainActivity and stores the login for the new
        // phone.
        assertEquals(MainActivity.class, nextStarted(driver));
        assertEquals("注册成功，立即体验吧", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000002", stored(driver).getUsername());
    }

    @Test
    public void takenPhoneUnlikePasswordsNoAgreementAndWrongCodeEachStopRegistering() {
        RegisterActivity register = openFromLogin(R.id.tv_register);
        type(register, R.id.et_phone, "13800000001");
        driver.click(register.findViewById(R.id.register_get_code));
        // 13800000001 is already registered, so the code request itself is refused.
        waitForToast("该手机号已注册");

        type(register, R.id.et_phone, "13900000003");
        getCode(register, "13900000003");
        passwords(register, "abc123", "abc124");
        driver.click(register.findViewById(R.id.login_btn));
        assertEquals("请再次确认密码一致", ShadowToast.getTextOfLatestToast());
        passwords(register, "abc123", "abc123");
        driver.click(register.findViewById(R.id.login_btn));
        assertEquals("请同意用户注册协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        // Chooses a code sure to differ from the real one: "000000", or "111111" when the real
        // code happens to be "000000".
        type(register, R.id.input_code, "000000".equals(AppDriver.server().smsCode("13900000003")) ? "111111" : "000000");
        driver.click(register.findViewById(R.id.login_btn));
        waitForToast("验证码错误");
        // None of the refused attempts stored a login.
        assertNull(stored(driver));
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() {
        RegisterActivity forget = openFromLogin(R.id.tv_forget_pwd);
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.base_title)).getText().toString());
        type(forget, R.id.et_phone, "13900000004");
        driver.click(forget.findViewById(R.id.register_get_code));
        // In forget mode an unknown phone is refused when the code is requested.
        waitForToast("该手机号未注册");
        type(forget, R.id.et_phone, "13800000001");
        getCode(forget, "13800000001");
        passwords(forget, "654321", "654321");
        // A successful reset opens login and finishes the reset screen.
        LoginActivity login = (LoginActivity) driver.open(forget.findViewById(R.id.login_btn));
        assertEquals("重置成功，立即登录", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "654321");
        driver.click(login.findViewById(R.id.tv_login));
        assertEquals(MainActivity.class, nextStarted(driver));
    }

    @Test
    public void changePasswordFromSettingsForTheLoggedInPhone() {
        View me = driver.tab(driver.home("13800000001"), 3).getView();
        SettingActivity settings = (SettingActivity) driver.open(me.findViewById(R.id.tv_setting));
        RegisterActivity update = (RegisterActivity) driver.open(settings.findViewById(R.id.update_pw));
        assertEquals("修改密码", ((TextView) update.findViewById(R.id.base_title)).getText().toString());
        TextView phone = update.findViewById(R.id.et_phone);
        assertEquals("13800000001", phone.getText().toString());
        // In change mode the phone comes from the logged-in user and can't be edited.
        assertFalse(phone.isEnabled());

        passwords(update, "654321", "654321");
        // Back with passwords typed asks for confirmation; cancelling keeps the screen open.
        update.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(update.isFinishing());
        getCode(update, "13800000001");
        driver.open(update.findViewById(R.id.login_btn));
        assertEquals("重置成功，立即登录", ShadowToast.getTextOfLatestToast());
        // Logging in again with the new password shows the change reached the server.
        assertEquals("13800000001", driver.loginAs("13800000001", "654321").getUsername());
    }
}
