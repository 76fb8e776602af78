/*
 * Second guide page. Each time onStart runs, it waits for the next global layout of its text
 * frame, then plays the 3D flip on that frame and the XML entrance animation on the text image.
 * The pager activity calls showControl and hideControl as the user moves between pages.
 */
package com.dradatia.activity.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dradatia.parking.R;

public class GuideTwoFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener {
    private ImageView ivText;
    private FrameLayout flText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_two, container, false);
        flText = view.findViewById(R.id.fl_text);
        ivText = view.findViewById(R.id.iv_text);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each call adds one listener, and the callback removes it at once, so each onStart plays
        // the animation once.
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
        // The listener is removed before animating so that later layouts do not restart it.
        flText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        GuideAnimUtils.startGuideAnim(flText);
        GuideAnimUtils.startXMLAnim(getActivity(), ivText, R.anim.guide_text_in);
    }
}
