package com.dradatia.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;

public class NewPeopleHelperActivity extends BaseActivity {

    /**
     * Index of the current step, from 0 to 4; it only goes up.
     */
    private int currentCount = 0;
    /**
     * Image order matches the step index; changePage never sets entry 0 itself, so step 0 shows
     * whatever image the layout starts with.
     */
    private int[] images = {
            R.drawable.new_people_helper01,
            R.drawable.new_people_helper02,
            R.drawable.new_people_helper03,
            R.drawable.new_people_helper04,
            R.drawable.new_people_helper05
    };
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_i_know_01_02)
    TextView tvIKnow0102;
    @BindView(R.id.tv_i_know_03)
    TextView tvIKnow03;
    @BindView(R.id.tv_i_know_04)
    TextView tvIKnow04;
    @BindView(R.id.tv_i_know_05)
    TextView tvIKnow05;

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_new_people_helper;
    }

    @Override
    protected void initView() {
        changePage();
    }

    private void changePage() {
        switch (currentCount) {
            // Step 0 changes nothing and leaves the layout's initial image and buttons as they
            // are.
            case 0:
                break;
            case 1:
                // Steps 0 and 1 share tvIKnow0102, so step 1 only swaps the image.
                iv.setImageResource(images[currentCount]);
                break;
            case 2:
                // Example: from step 1, a tap on tvIKnow0102 makes currentCount 2, which hides
                // that button, shows tvIKnow03 and loads images[2].
                tvIKnow0102.setVisibility(View.GONE);
                tvIKnow03.setVisibility(View.VISIBLE);
                iv.setImageResource(images[currentCount]);
                break;
            case 3:
                tvIKnow03.setVisibility(View.GONE);
                tvIKnow04.setVisibility(View.VISIBLE);
                iv.setImageResource(images[currentCount]);
                break;
            case 4:
                tvIKnow04.setVisibility(View.GONE);
                tvIKnow05.setVisibility(View.VISIBLE);
                iv.setImageResource(images[currentCount]);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_i_know_01_02, R.id.tv_i_know_03, R.id.tv_i_know_04, R.id.tv_i_know_05})
    public void onViewClicked(View view) {
        SharedPreferences.Editor editor;
        switch (view.getId()) {
            case R.id.tv_i_know_01_02:
                // Each of these buttons is visible on only one step, so a tap advances exactly one
                // step.
                currentCount++;
                changePage();
                break;
            case R.id.tv_i_know_03:
                currentCount++;
                changePage();
                break;
            case R.id.tv_i_know_04:
                currentCount++;
                changePage();
                break;
            case R.id.tv_i_know_05:
                // apply saves asynchronously, so finish does not wait for the write to complete.
                editor = this.getSharedPreferences("configuration", MODE_PRIVATE).edit();
                editor.putBoolean("isShowNewPeopleHelper", false);
                editor.apply();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 禁用返回键
     */
    @Override
    public void onBackPressed() {

    }
}
