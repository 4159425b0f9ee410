/*
 * Runs the memory phase of a test. It shows a blurred preview of the test image next to the
 * duration. A tap on the begin area reveals the sharp image and counts the duration down in
 * seconds. When the count ends, it replaces itself with TestDetailFragment for the same test.
 * testModel comes from the arguments set by newInstance. countDownTimer exists only after the tap
 * and is cancelled in onDestroyView.
 */
package com.zaltavia.android.ui.testdetail.memorytest;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chootdev.blurimg.BlurImage;
import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.ui.testdetail.TestDetailFragment;
import com.zaltavia.android.viewtransaction.FragmentBuilder;

public class MemoryTestFragment extends BaseFragment implements View.OnClickListener {

  public static final String TEST_MODEL_TAG = "TestModel";

  @BindView(R.id.ivMemoryPreviewBlur) ImageView ivMemoryPreviewBlur;
  @BindView(R.id.tvMemoryTestTime) TextView tvMemoryTestDuration;
  @BindView(R.id.tvMemoryTestDes) TextView tvMemoryTestDes;
  @BindView(R.id.tvMemoryTestContinue) TextView tvMemoryTestContinue;
  @BindView(R.id.llMemoryTestBegin) LinearLayout llMemoryTestBegin;

  /**
   * Cancelled in onDestroyView so onFinish cannot try to navigate after the view is gone.
   */
  private CountDownTimer countDownTimer;
  private TestModel testModel;

  @Override protected int getLayoutId() {
    return R.layout.memory_test_fragment;
  }

  @Override protected void initViewProp() {

  }

  @Override protected boolean isListenBackPressed() {
    return false;
  }

  public static MemoryTestFragment newInstance(TestModel testModel) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(TEST_MODEL_TAG, testModel);
    MemoryTestFragment memoryTestFragment = new MemoryTestFragment();
    memoryTestFragment.setArguments(bundle);
    return memoryTestFragment;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    testModel = (TestModel) getArguments().getSerializable(TEST_MODEL_TAG);
    llMemoryTestBegin.setOnClickListener(this);
    // Label texts are looked up by key from the locally stored localization.
    tvMemoryTestDes.setText(UserDefault.getInstance().getLocalization("STR_MEMORYTEST_DESC"));
    tvMemoryTestContinue.setText(UserDefault.getInstance().getLocalization("STR_SUBSCRIPTION_CONTINUE"));

    showMemoryTest(testModel);
  }

  private void showMemoryTest(TestModel testModel) {
    this.testModel = testModel;
    // The raw duration string is shown as is; startCountDown later parses the same string as
    // seconds.
    tvMemoryTestDuration.setText(this.testModel.duration);
    // Show a blurred preview until the user starts the test
    BaseTarget target = new BaseTarget<BitmapDrawable>() {
      @Override public void onResourceReady(BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
        // BlurImage is driven in this order: context first, then the bitmap to blur, then the
        // target view.
        BlurImage.withContext(getActivity());
        BlurImage.blur(resource.getBitmap());
        BlurImage.into(ivMemoryPreviewBlur);
      }

      // Reporting SIZE_ORIGINAL makes Glide deliver the full-size bitmap without measuring a view,
      // since this target has none.
      @Override public void getSize(@NonNull SizeReadyCallback cb) {
        cb.onSizeReady(ViewTarget.SIZE_ORIGINAL, ViewTarget.SIZE_ORIGINAL);
      }

      // getSize keeps no callback, so there is nothing to remove.
      @Override public void removeCallback(@NonNull SizeReadyCallback cb) {

      }
    };
    Glide.with(getActivity()).load(this.testModel.testImage).into(target);
  }

  @Override public String getFragmentTag() {
    return this.getClass().getSimpleName();
  }

  @Override public void onDestroyView() {
    if (countDownTimer != null) countDownTimer.cancel();
    super.onDestroyView();
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.llMemoryTestBegin:
        // Loading straight into the same ImageView replaces the blurred preview with the unblurred
        // image.
        Glide.with(getActivity()).load(testModel.testImage).into(ivMemoryPreviewBlur);
        // Disabling the begin area stops a second tap from starting another timer.
        llMemoryTestBegin.setEnabled(false);
        llMemoryTestBegin.setBackgroundColor(getResources().getColor(R.color.memorySelectButtonEnabled));
        startCountDown();
        break;
    }
  }

  private void startCountDown() {

    // Example: duration "30" gives a 30000 ms timer ticking every 1000 ms; a non-numeric duration
    // throws NumberFormatException here.
    long countDownSeconds = Long.parseLong(testModel.duration);

    countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {
      public void onTick(long millisUntilFinished) {
        // Integer division shows whole seconds left, e.g. 29650 ms becomes 29.
        tvMemoryTestDuration.setText(String.valueOf(millisUntilFinished / 1000));
      }

      public void onFinish() {

        // Not added to the back stack, so back from the question screen does not return to the
        // memory phase.
        getBaseActivity().showFragment(new FragmentBuilder(R.id.flTestDetailActivityFragmentContainer).setAddToBackStack(false)
            .setFragment(TestDetailFragment.newInstance(testModel)));
      }
    }.start();
  }
}
