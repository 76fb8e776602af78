/*
 * First guide page. Each time onStart runs, it waits for the next global layout of its text frame,
 * then plays the 3D flip on that frame and the XML entrance animation on the text image. The pager
 * activity calls showAnimControl and hideAnimControl as the user moves between pages.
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

public class GuideOneFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener {

    private ImageView ivText1;
    private FrameLayout flText1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_one, container, false);

        ivText1 = view.findViewById(R.id.iv_guide_one_text1);

        flText1 = view.findViewById(R.id.fl_text1);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each call adds one listener, and the callback removes it at once, so every onStart (from
        // the lifecycle or from the activity) plays the animation once.
        flText1.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void hideAnimControl() {
        // GONE also takes the frame out of layout until showAnimControl makes it visible again.
        flText1.setVisibility(View.GONE);
    }

    public void showAnimControl() {
        flText1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before animating so that later layout passes do not start the
        // flip again.
        flText1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        GuideAnimUtils.startGuideAnim(flText1);
        GuideAnimUtils.startXMLAnim(getActivity(), ivText1, R.anim.guide_text_in);
    }

}
