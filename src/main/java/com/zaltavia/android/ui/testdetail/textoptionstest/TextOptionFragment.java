/*
 * Shows a test's questions as a vertical stack of text multiple-choice widgets, inserting a native
 * ad after every second question for users who are not subscribed. The test model travels through
 * the fragment arguments written by newInstance and is read back in onViewCreated, which builds
 * the views. The fragment listens to every widget, and on each selection change it rescans the
 * container, rebuilds the map from question id to option id and schedules scrolling. Once every
 * question has an answer, subscribers go straight to the solve screen, while others first see a
 * subscription dialog whose success callback opens that screen.
 */
package com.zaltavia.android.ui.testdetail.textoptionstest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.request.SolveTestRequest;
import com.zaltavia.android.network.entity.response.VersionResponse;
import com.zaltavia.android.ui.solve.SolveTestActivity;
import com.zaltavia.android.ui.subscription.SubscriptionDialogFragment;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;
import com.zaltavia.android.viewtransaction.FragmentBuilder;
import com.zaltavia.android.widget.AdmobNativeAdView;
import com.zaltavia.android.widget.MultipleTextChoiceTestWidget;

import java.util.HashMap;

public class TextOptionFragment extends BaseFragment implements MultipleTextChoiceTestWidget.LineOptionSelectionChangeListener {

    /**
     * Arguments key under which newInstance stores the serialized TestModel and onViewCreated
     * reads it back.
     */
    public static final String TEST_MODEL_TAG = "TestModel";

    @BindView(R.id.llActivityTestDetailContainer)
    LinearLayout llActivityTestDetailContainer;
    @BindView(R.id.textOptionScroll)
    ScrollView scrollView;

    /**
     * Not bound from the layout; holds only the most recently created ad view, and earlier ones
     * stay in the container without a reference.
     */
    AdmobNativeAdView adsView;

    private TestModel testModel;

    /**
     * Packing the model into arguments lets it survive fragment recreation, so the fragment should
     * be created here rather than through the bare constructor.
     */
    public static TextOptionFragment newInstance(TestModel testModel) {

        Bundle args = new Bundle();
        args.putSerializable(TEST_MODEL_TAG, testModel);
        TextOptionFragment textOptionFragment = new TextOptionFragment();
        textOptionFragment.setArguments(args);
        return textOptionFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        testModel = (TestModel) getArguments().getSerializable(TEST_MODEL_TAG);
        showTest(testModel);
    }

    private void showTest(TestModel testModel) {
        // Clearing first keeps a second render from stacking duplicate questions and ads.
        llActivityTestDetailContainer.removeAllViews();

        Stream.of(testModel.questions).forEachIndexed((index, questionModel) -> {

            //Add TextOption Questions
            MultipleTextChoiceTestWidget multipleTextChoiceTestWidget =
                    new MultipleTextChoiceTestWidget(getContext());
            multipleTextChoiceTestWidget.setQuestionModel(questionModel, testModel.testType);
            // The fragment itself receives every widget's selection changes, which drive answer
            // collection and completion.
            multipleTextChoiceTestWidget.setLineOptionSelectionChangeListener(this);
            llActivityTestDetailContainer.addView(multipleTextChoiceTestWidget);

            //Add Admob Views
            if ((index + 1) % 2 == 0) {
                // This runs only after every second question (index 1, 3, 5…), so a five-question
                // test gets ads after questions 2 and 4; a subscription flag of "1" adds no ad.
                if (UserDefault.getInstance().getVersionResponse().isSubscribed.equals("1"))
                    llActivityTestDetailContainer.removeView(adsView);
                else {
                    // A new ad view is created and starts loading for each slot before it is
                    // attached after the current question.
                    adsView = new AdmobNativeAdView(getContext());
                    adsView.loadAd();
                    llActivityTestDetailContainer.addView(adsView);
                }
            }

        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_option_test;
    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public String getFragmentTag() {
        // The tag is the simple class name, so every instance of this fragment shares the same
        // tag.
        return getClass().getSimpleName();
    }

    @Override
    protected void initViewProp() {
    }

    /**
     * optionId and isCorrect are ignored; the answer map is rebuilt from every widget's current
     * selection, so changing an answer replaces the old one. Example: three questions with two
     * answered gives questionCount 3 and optionSelectedCount 2, so nothing completes until the
     * third is answered.
     */
    @Override
    public void onSelectionChange(String optionId, int isCorrect) {
        int childCount = llActivityTestDetailContainer.getChildCount();
        int optionSelectedCount = 0;
        int questionCount = 0;
        HashMap<String, String> answers = new HashMap<>();

        for (int i = 0; i < childCount; i++) {
            // The type check skips the interleaved ad views so they are not counted as questions.
            if (llActivityTestDetailContainer.getChildAt(i) instanceof MultipleTextChoiceTestWidget) {
                questionCount++;
                if (((MultipleTextChoiceTestWidget) llActivityTestDetailContainer.getChildAt(i)).getSelectedOption() != null) {
                    MultipleTextChoiceTestWidget multipleTextChoiceTestWidget = ((MultipleTextChoiceTestWidget) llActivityTestDetailContainer.getChildAt(i));
                    answers.put(multipleTextChoiceTestWidget.getQuestionModel().id,
                            multipleTextChoiceTestWidget.getSelectedOption().id);
                    optionSelectedCount++;

                    // Scroll to next question view
                    final int finalI = i;
                    // One delayed scroll is posted per answered question, in container order, so
                    // the scroll to the bottom of the lowest answered question runs last.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(
                                    0, llActivityTestDetailContainer.getChildAt(finalI).getBottom());
                        }
                    }, 500);
                }
            }
        }
        // This check runs on every change, so once all questions are answered, each further change
        // triggers completion again.
        if (questionCount == optionSelectedCount)
            onTestCompleted(answers);
    }

    private void onTestCompleted(HashMap<String, String> answers) {
        // A missing version response is treated like no subscription and leads to the dialog.
        VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
        if (versionResponse != null && versionResponse.isSubscribed.equals("1")){
            showTestResult(answers);
        }else {
            // Results are shown only if the dialog reports success; onError leaves the user on the
            // test.
            SubscriptionDialogFragment fragment = SubscriptionDialogFragment.newInstance(testModel);
            fragment.setSubscriptionListener(new SubscriptionDialogFragment.SubscriptionListener() {
                @Override
                public void onSuccess() {
                    showTestResult(answers);
                }

                @Override
                public void onError() {
                }
            });
            getBaseActivity().showFragment(new FragmentBuilder(R.id.container).setFragment(fragment));
        }
    }

    private void showTestResult(HashMap<String, String> answers) {
        SolveTestRequest solveTestRequest = new SolveTestRequest();
        // The request carries the test id, the collected answers and no access token.
        solveTestRequest.testId = Integer.valueOf(testModel.id);
        solveTestRequest.answers = answers;
        solveTestRequest.userAccessToken = null;

        Intent intent = new Intent(getBaseActivity(), SolveTestActivity.class);
        // putExtra only compiles here because SolveTestRequest is Serializable or Parcelable.
        intent.putExtra("solve_test", solveTestRequest);
        startActivity(intent);

        // The host is finished only when it is TestDetailActivity, so going back from results
        // skips the test detail screen; other hosts stay open.
        if(getBaseActivity() instanceof TestDetailActivity)
            getBaseActivity().finish();
    }

}
