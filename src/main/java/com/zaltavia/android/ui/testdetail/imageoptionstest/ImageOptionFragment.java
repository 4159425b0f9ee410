/*
 * Shows an image-based test as a two-column staggered grid and sends the chosen answers on to the
 * result screen. onViewCreated reads the TestModel that newInstance stored in the arguments. It
 * flattens each question into one question row, its option rows (padded to an even count) and one
 * ad row, then hands that list to ImageOptionAdapter. The adapter is given this fragment as its
 * TestCompletedListener. In onTestCompleted, a subscribed user goes straight to SolveTestActivity;
 * anyone else first sees SubscriptionDialogFragment and reaches the result only through its
 * onSuccess callback.
 */
package com.zaltavia.android.ui.testdetail.imageoptionstest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.constants.Option;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.entity.OptionModel;
import com.zaltavia.android.network.entity.QuestionModel;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.request.SolveTestRequest;
import com.zaltavia.android.network.entity.response.VersionResponse;
import com.zaltavia.android.ui.solve.SolveTestActivity;
import com.zaltavia.android.ui.subscription.SubscriptionDialogFragment;
import com.zaltavia.android.ui.testdetail.TestCompletedListener;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;
import com.zaltavia.android.viewtransaction.FragmentBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageOptionFragment extends BaseFragment implements TestCompletedListener {

  /**
   * Key under which newInstance writes the test and onViewCreated reads it back, so both must use
   * this constant.
   */
  public static final String TEST_MODEL_TAG = "TestModel";
  @BindView(R.id.rvTestDetail) RecyclerView rvTestDetail;
  private ImageOptionAdapter imageOptionAdapter;
  /**
   * Set in onViewCreated and read again by onTestCompleted and showTestResult, so those need the
   * view to have been created first.
   */
  private TestModel testModel;

  @Override protected int getLayoutId() {
    return R.layout.fragment_image_option_test;
  }

  @Override protected boolean isListenBackPressed() {
    return false;
  }

  @Override protected void initViewProp() {

  }

  @Override public void onBackPressed() {

  }

  /**
   * The test goes into the arguments Bundle rather than a field so that it survives the fragment
   * being recreated by the system.
   */
  public static ImageOptionFragment newInstance(TestModel testModel) {

    Bundle args = new Bundle();
    args.putSerializable(TEST_MODEL_TAG, testModel);
    ImageOptionFragment fragment = new ImageOptionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Relies on the fragment having been built through newInstance; otherwise getArguments()
    // returns null here.
    testModel = (TestModel) getArguments().getSerializable(TEST_MODEL_TAG);

    showTest(testModel);
  }

  private void showTest(TestModel testModel) {

    List<ImageOptionViewModel> imageOptionModelList = new ArrayList<>();
    // Each question adds a fixed row sequence, e.g. three options give question, three options,
    // one dummy and one ad, which is six rows.
    Stream.of(testModel.questions).forEachIndexed((int index, QuestionModel questionModel) -> {

      imageOptionModelList.add(getImageOptionViewModelAsQuestion(questionModel));
      imageOptionModelList.addAll(getImageOptionViewModelAsOptions(questionModel));
      imageOptionModelList.add(getImageOptionViewModelAsAds());
    });

    // Passing this lets the adapter report the selected answers back through onTestCompleted.
    imageOptionAdapter = new ImageOptionAdapter(this, testModel.testType);
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    // With GAP_HANDLING_NONE the layout manager does not move items between spans to fill gaps, so
    // the order built above stays as placed.
    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

    rvTestDetail.setLayoutManager(layoutManager);
    rvTestDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }
    });

    rvTestDetail.setAdapter(imageOptionAdapter);
    // The list is supplied after the adapter is attached, so the first bind already has the full
    // data.
    imageOptionAdapter.setImageOptionModelList(imageOptionModelList);
  }

  /**
   * Header row for a question; it shares questionId with its option rows so they can be related.
   */
  private ImageOptionViewModel getImageOptionViewModelAsQuestion(QuestionModel questionModel) {
    ImageOptionViewModel questionModelAsOption = new ImageOptionViewModel();
    questionModelAsOption.isQuestion = true;
    questionModelAsOption.isAds = false;
    questionModelAsOption.isOption = false;
    questionModelAsOption.imageUrl = questionModel.image;
    questionModelAsOption.title = questionModel.title;
    questionModelAsOption.questionId = questionModel.id;

    return questionModelAsOption;
  }

  /**
   * Builds one selectable row per option; isCorrect is true only when the option's flag equals
   * Option.CORRECT.
   */
  private List<ImageOptionViewModel> getImageOptionViewModelAsOptions(QuestionModel questionModel) {
    List<ImageOptionViewModel> optionModelList = new ArrayList<>();
    Stream.of(questionModel.options).forEach((OptionModel optionModel) -> {
      ImageOptionViewModel optionViewModel = new ImageOptionViewModel();
      optionViewModel.questionId = questionModel.id;
      optionViewModel.title = optionModel.title;
      optionViewModel.isOption = true;
      optionViewModel.imageUrl = optionModel.image;
      optionViewModel.optionId = optionModel.id;
      optionViewModel.isAds = false;
      optionViewModel.isQuestion = false;
      optionViewModel.isCorrect = optionModel.isCorrect == Option.CORRECT;
      optionModelList.add(optionViewModel);
    });
    // Pad an odd option count with a placeholder so the two-column grid stays even
    if (optionModelList.size() % 2 == 1) {
      // Example: three options give size 3, and 3 % 2 == 1, so one dummy is added to make four
      // cells, which fill two full rows.
      ImageOptionViewModel dummyModel = new ImageOptionViewModel();

      // An odd count means at least one option exists, so get(0) is in range; an empty image on
      // the first option marks a text-only question, and the dummy then hides its image.
      if (questionModel.options.get(0).image.equals("")) {
        dummyModel.dummyImageVisible = View.GONE;
      } else {
        dummyModel.dummyImageVisible = View.VISIBLE;
      }

      dummyModel.questionId = questionModel.id;
      dummyModel.isOption = false;
      dummyModel.isAds = false;
      dummyModel.isQuestion = false;
      dummyModel.isDummyOption = true;
      optionModelList.add(dummyModel);
    }
    return optionModelList;
  }

  /**
   * Ad row carries no question or option id and sits after each question's options.
   */
  private ImageOptionViewModel getImageOptionViewModelAsAds() {

    ImageOptionViewModel adsViewModel = new ImageOptionViewModel();
    adsViewModel.isQuestion = false;
    adsViewModel.isAds = true;
    adsViewModel.isOption = false;

    return adsViewModel;
  }

  @Override public String getFragmentTag() {
    return this.getClass().getSimpleName();
  }

  /**
   * The cached VersionResponse decides access: only isSubscribed equal to "1" skips the dialog,
   * and a null response counts as not subscribed.
   */
  @Override public void onTestCompleted(HashMap<String, String> selectedOptions) {

    VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
    if (versionResponse != null && versionResponse.isSubscribed.equals("1")) {
      showTestResult(selectedOptions);
    } else {
      SubscriptionDialogFragment subscriptionDialogFragment = SubscriptionDialogFragment.newInstance(testModel);
      subscriptionDialogFragment.setSubscriptionListener(new SubscriptionDialogFragment.SubscriptionListener() {
        @Override public void onSuccess() {
          showTestResult(selectedOptions);
        }

        // On error nothing happens, so the user stays on this screen with their answers.
        @Override public void onError() {
        }
      });
      getBaseActivity().showFragment(new FragmentBuilder(R.id.container).setFragment(subscriptionDialogFragment));
    }
  }

  /**
   * testId comes from Integer.valueOf, so a non-numeric test id throws NumberFormatException
   * before the activity starts.
   */
  private void showTestResult( HashMap<String, String> selectedOptions){
    SolveTestRequest solveTestRequest = new SolveTestRequest();
    solveTestRequest.testId = Integer.valueOf(testModel.id);
    solveTestRequest.answers = selectedOptions;
    solveTestRequest.userAccessToken = null;
    Intent intent = new Intent(getBaseActivity(), SolveTestActivity.class);
    intent.putExtra("solve_test", solveTestRequest);
    startActivity(intent);
    // The host is finished only when it is TestDetailActivity, so pressing back from the result
    // does not return to the answered test.
    if (getBaseActivity() instanceof TestDetailActivity) {
      getBaseActivity().finish();
    }
  }
}
