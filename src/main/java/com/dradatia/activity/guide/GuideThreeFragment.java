/*
 * Last guide page. It has the same layout-triggered entrance animation as the other pages, plus a
 * button that ends the guide. The button stores is_first as "n" in the "configuration"
 * preferences. It then opens the main screen when a saved login result exists and the login screen
 * otherwise, and finishes the guide activity.
 */
package com.dradatia.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dradatia.activity.LoginActivity;
import com.dradatia.activity.MainActivity;
import com.dradatia.bean.LoginBean;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;

public class GuideThreeFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener {
    private FrameLayout flText;
    private ImageView ivText;
    private FrameLayout flLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_three, container, false);
        flLogin = view.findViewById(R.id.fl_login);
        flText = view.findViewById(R.id.fl_text);
        ivText = view.findViewById(R.id.iv_text);
        flLogin.setOnClickListener(v -> {
            //存储配置信息
            SharedPreferences preferences = getActivity().getSharedPreferences("configuration",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("is_first", "n");
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
            // A null result, meaning no stored login, sends the user to the login screen.
            LoginBean loginBean = RogerSPUtils.getObject(getActivity(), Constant.SP_USER_LOGIN_RESULT, LoginBean.class);
            if (loginBean != null) {
                //如果有登陆用户信息，直接到主页
                MainActivity.start(getActivity());
            } else {
                //如果没有登陆用户信息，到登录界面
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
            // Finishing the guide activity means Back from the next screen does not return to the
            // guide.
            getActivity().finish();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every onStart call, including those made by the pager activity, adds one listener that
        // plays the animation once.
        flText.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void hideControl() {
        flText.setVisibility(View.GONE);
    }

    public void showControl() {
        flText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so later layout passes do not restart the animation.
        flText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        GuideAnimUtils.startGuideAnim(flText);
        GuideAnimUtils.startXMLAnim(getActivity(), ivText, R.anim.guide_text_in);
    }
}
