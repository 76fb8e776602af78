/*
 * Reads the signed-in user's cached records through RogerSPUtils and turns them into simple values
 * for callers. A LoginBean stored under Constant.SP_USER_LOGIN_RESULT supplies status, username,
 * admin role, token and id, and a UserInfoBean under Constant.SP_USER_USER_RESULT supplies the
 * business flag, nickname and avatar. Each call reads its record afresh and returns 0, "" or false
 * when that record is absent. setUserToken is the only method that writes back to storage.
 */
package com.dradatia.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.dradatia.bean.LoginBean;
import com.dradatia.bean.UserInfoBean;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

public class UserStringUtils {

    /**
     * DecimalFormat转换最简便   保留4位小数
     *
     * @param value
     * @return
     */
    public static String floatFormat(double value) {
        // The integer part is unrestricted, at most four decimals are kept and trailing zeros are
        // dropped, so 3.14159 gives "3.1416", 2.50 gives "2.5" and 2.0 gives "2".
        DecimalFormat format = new DecimalFormat("###.####");
        return format.format(value);
    }

    /**
     * 获取状态
     * @param context
     * @return
     */
    public static int getUserStats(Context context) {
        LoginBean res = RogerSPUtils.getObject(context, Constant.SP_USER_LOGIN_RESULT, LoginBean.class);
        return (res == null) ? 0 : res.getStatus();
    }


    /**
     * 获取用户手机号
     * @param context
     * @return
     */
    public static String getUserPhone(Context context) {
        LoginBean res = RogerSPUtils.getObject(context, Constant.SP_USER_LOGIN_RESULT, LoginBean.class);
        // The value returned is the login's username field.
        return (res == null) ? "" : res.getUsername();
    }


    /**
     * 判断是否为管理员
     * @param context
     * @return
     */
    public static boolean isAdmin(Context context) {
        LoginBean res = RogerSPUtils.getObject(context, Constant.SP_USER_LOGIN_RESULT, LoginBean.class);
        if (res != null) {
            // The authority string must equal "admin" exactly, case included.
            return "admin".equals(res.getAuthorities());
        }
        return false;
    }

    /**
     * 获取用户token
     * @param context
     * @return
     */
    public static String getUserToken(Context context) {
        LoginBean res = RogerSPUtils.getObject(context, Constant.SP_USER_LOGIN_RESULT, LoginBean.class);
        // The stored token has no prefix, so "Bearer " is added here on every read.
        return (res == null) ? "" : "Bearer "+res.getRemember_token();

    }

    /**
     * 设置用户token
     * @param context
     */
    public static void setUserToken(Context context,String token) {
        LoginBean res = RogerSPUtils.getObject(context, Constant.SP_USER_LOGIN_RESULT, LoginBean.class);
        // When no login is stored the new token is dropped rather than saved.
        if (res!=null){
            res.setRemember_token(token);
            // The whole LoginBean is written back under the same key so later reads see the new
            // token.
            RogerSPUtils.putObject(context,Constant.SP_USER_LOGIN_RESULT,res);
        }
    }

    /**
     * 获取用户id
     * @param context
     * @return
     */
    public static int getUserId(Context context) {
        LoginBean res = RogerSPUtils.getObject(context, Constant.SP_USER_LOGIN_RESULT, LoginBean.class);
        return (res == null) ? 0 : res.getId();
    }

    /**
     * 判断用户是否已经登录
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        LoginBean res = RogerSPUtils.getObject(context, Constant.SP_USER_LOGIN_RESULT, LoginBean.class);
        // Being logged in means only that a LoginBean is stored.
        return res != null;
    }

    /**
     * 是否购买商家号
     * @param context
     * @return
     */
    public static boolean isBusiness(Context context){
        UserInfoBean res =  RogerSPUtils.getObject(context, Constant.SP_USER_USER_RESULT, UserInfoBean.class);
        if (res!=null){
            // A business value of 1 or 2 counts, so this is true exactly when isBusinessCoupon or
            // isBusinessSubstitute is true.
            if (res.getBusiness()==1||res.getBusiness()==2){
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是卷商家号
     * @param context
     * @return
     */
    public static boolean isBusinessCoupon(Context context){
        UserInfoBean res =  RogerSPUtils.getObject(context, Constant.SP_USER_USER_RESULT, UserInfoBean.class);
        if (res!=null){
            if (res.getBusiness()==1){
                return true;
            }
        }
        return false;
    }


    /**
     * 是否是代泊商家号
     * @param context
     * @return
     */
    public static boolean isBusinessSubstitute(Context context){
        UserInfoBean res =  RogerSPUtils.getObject(context, Constant.SP_USER_USER_RESULT, UserInfoBean.class);
        if (res!=null){
            if (res.getBusiness()==2){
                return true;
            }
        }
        return false;
    }


    /**
     * 获取用户名字
     * @param context
     * @return
     */
    public static String getUserName(Context context) {
        UserInfoBean res = RogerSPUtils.getObject(context, Constant.SP_USER_USER_RESULT, UserInfoBean.class);
        // A missing record or a null nickname both give "".
        return (res == null || res.getNickname() == null) ? "" : res.getNickname();
    }

    /**
     * 加载头像
     * @param context
     */
    public static void loadHead(Context context, CircleImageView civ) {
        UserInfoBean res = RogerSPUtils.getObject(context, Constant.SP_USER_USER_RESULT, UserInfoBean.class);
        // With no stored user info the view keeps whatever image it already had, and the error
        // drawable appears only when a load is attempted and fails.
        if (res != null) {
            Glide.with(context)
                    .load(res.getAvator())
                    .error(R.drawable.person_center_user_header)
                    .into(civ);
        }
    }
}
