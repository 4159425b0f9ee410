/*
 * Plays one test inside TestDetailActivity's container. newInstance stores the TestModel in the
 * arguments, and onViewCreated reads it back for showTest. For most test types, showTest builds
 * one answer page per question, each reporting to onAnswered; random_text_with_image tests are
 * handed to a FacebookTest child instead. Answers collect in a map of question id to option id,
 * and timed true_false tests also run a per-question CountDownTimer that records "-1" on timeout.
 * The answer and timeout paths end in onTestCompleted, which cancels the timer and then opens
 * either the result activity or, for users who are not subscribed, a subscription dialog whose
 * success opens it.
 */
package com.zaltavia.android.ui.testdetail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.eftimoff.viewpagertransformers.DefaultTransformer;
import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.constants.Option;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.entity.QuestionModel;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.request.SolveTestRequest;
import com.zaltavia.android.network.entity.response.VersionResponse;
import com.zaltavia.android.ui.dashboard.editorchoice.EditorChoiceInnerPageFragment;
import com.zaltavia.android.ui.dashboard.editorchoice.EditorChoiceInnerPagerAdapter;
import com.zaltavia.android.ui.solve.SolveTestActivity;
import com.zaltavia.android.ui.subscription.SubscriptionDialogFragment;
import com.zaltavia.android.ui.testdetail.facebooktest.FacebookTest;
import com.zaltavia.android.viewtransaction.FragmentBuilder;
import com.zaltavia.android.widget.AlertDialogBuilder;
import com.zaltavia.android.widget.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs a test as a pager with one page per question and collects the answers, keyed by question.
 * At the end it opens the result screen or the subscription dialog.
 */
public class TestDetailFragment extends BaseFragment implements EditorChoiceInnerPageFragment.AnswerSelectionListener {

    /**
     * Argument key under which newInstance stores the serialized TestModel.
     */
    public static final String TEST_MODEL_TAG = "TestModel";
    private TestModel testModel;
    private EditorChoiceInnerPagerAdapter editorChoiceInnerPagerAdapter;

    @BindView(R.id.vpTestDetailFragment)
    NonSwipeableViewPager vpTestDetailFragment;

    @BindView(R.id.flTestDetailFragmentContainer)
    FrameLayout flTestDetailFragmentContainer;

    @BindView(R.id.tvQuestionCount)
    TextView tvQuestionCount;

    @BindView(R.id.tvQuestionDuration)
    TextView tvQuestionDuration;

    @BindView(R.id.cardContainer)
    CardView cardContainer;

    @BindString(R.string.general_error)
    String strGeneralError;

    /**
     * Maps question id to chosen option id, or to "-1" when the timer ran out; a second entry for
     * the same id overwrites the first, so size counts distinct answered questions.
     */
    private HashMap<String, String> answers = new HashMap<>();
    private CountDownTimer countDownTimer;
    /**
     * Seconds per question, parsed from the test's duration in showTest and reused by every
     * restart of the timer.
     */
    int questionDuration;


    public TestDetailFragment() {

    }

    public static TestDetailFragment newInstance(TestModel testModel) {
        Bundle args = new Bundle();
        args.putSerializable(TEST_MODEL_TAG, testModel);

        TestDetailFragment fragment = new TestDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_detail_fragment;
    }

    @Override
    protected void initViewProp() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The model comes from the arguments set by newInstance, so the fragment must be created
        // through newInstance.
        testModel = (TestModel) getArguments().getSerializable(TestDetailFragment.TEST_MODEL_TAG);
        showTest(testModel);
    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so its onTick and onFinish do not touch views after they are released.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    @Override
    public void onAnswered(String questionId, String optionId, int isCorrect) {

        answers.put(questionId, optionId);
        // The answer stops the question timer, so its finish cannot overwrite it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Keeps the pager disabled during the delay until passNextQuestion enables it again.
        vpTestDetailFragment.setEnabled(false);

        // Not on the last page: with 5 questions, pages 0 to 3 move on after a 500 ms delay, while
        // page 4 (4 + 1 == 5) completes the test at once.
        if (editorChoiceInnerPagerAdapter.getCount() != vpTestDetailFragment.getCurrentItem() + 1) {

            new Handler().postDelayed(() -> {
                // A progressive test stops at the first answer whose isCorrect is not 1.
                if (testModel.testType.equals("progressive")) {
                    if (isCorrect == Option.CORRECT) {
                        passNextQuestion();
                    } else {
                        onTestCompleted(answers);
                    }
                } else if (testModel.testType.equals("true_false") && !testModel.duration.equals("0")) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    passNextQuestionWithTimer();
                } else {
                    passNextQuestion();
                }
            }, 500);


        } else {

            onTestCompleted(answers);

        }
    }

    private void passNextQuestionWithTimer() {
        passNextQuestion();
        startCounter();
    }

    private void passNextQuestion() {

        // The pager is null once views are released; in that case an alert is shown whose button
        // finishes the activity.
        if (vpTestDetailFragment != null) {

            int nextItem = vpTestDetailFragment.getCurrentItem() + 1;
            // Labels are 1-based and the int sum runs before concatenation: current item 0 gives
            // nextItem 1 and the text "2 / 5" for five questions.
            tvQuestionCount.setText(nextItem + 1 + " / " + testModel.questions.size());

            vpTestDetailFragment.setCurrentItem(nextItem);
            vpTestDetailFragment.setEnabled(true);
        }
        else {
                new AlertDialogBuilder(getActivity())
                    .setTitle(getResources().getString(R.string.STR_AGING_WARNING_TITLE))
                    .setMessage(getResources().getString(R.string.UNEXPECTED_ERROR))
                    .setPrimaryButton(getResources().getString(R.string.ok_button), view -> getActivity().finish())
                    .create()
                    .show();
        }


    }

    public String getQuestionId() {

        // Relies on pages being in the same order as testModel.questions, which the loop in
        // showTest keeps.
        return testModel.questions.get(vpTestDetailFragment.getCurrentItem()).id;
    }


    private void startCounter() {
        // Duration is in seconds, so "10" gives a 10000 ms countdown ticking once per second; each
        // tick shows the whole seconds left, rounded down, so 4500 ms shows 4.
        countDownTimer = new CountDownTimer(questionDuration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvQuestionDuration.setText(String.valueOf(millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                Log.i("questionID",getQuestionId());
                // A timeout records "-1" for the current question, then completes the test when
                // every question has an entry or otherwise moves on with a new timer.
                answers.put(getQuestionId(), "-1");
                vpTestDetailFragment.setEnabled(false);
                if (answers.size() == testModel.questions.size()) {
                    onTestCompleted(answers);
                    if (countDownTimer != null)
                        countDownTimer.cancel();

                } else {
                    passNextQuestionWithTimer();
                }
            }
        }.start();
    }

    public void showTest(TestModel testModel) {

        this.testModel = testModel;
        // Starts the counter label at the first question.
        tvQuestionCount.setText("1" + " / " + this.testModel.questions.size());
        // Only a true_false test whose duration is not "0" is timed; the duration must be a
        // decimal integer string for parseInt, and the timer starts before the pages are built.
        if (this.testModel.testType.equals("true_false") && !this.testModel.duration.equals("0")) {
            cardContainer.setVisibility(View.VISIBLE);
            tvQuestionDuration.setText(this.testModel.duration);
            questionDuration = Integer.parseInt(this.testModel.duration);
            startCounter();
        } else {
            cardContainer.setVisibility(View.GONE);
        }

        // These four types run through the pager; random_text_with_image instead shows a
        // FacebookTest in the child container, using the child fragment manager.
        if (testModel.testType.equals("true_false") || testModel.testType.equals("point") ||
                testModel.testType.equals("memory") || testModel.testType.equals("progressive")) {

            vpTestDetailFragment.setVisibility(View.VISIBLE);
            flTestDetailFragmentContainer.setVisibility(View.GONE);
            List<EditorChoiceInnerPageFragment> fragmentList = new ArrayList<>();


            // Builds one page per question, in list order, each reporting its answer back to
            // onAnswered.
            for (QuestionModel questionModel : testModel.questions) {
                EditorChoiceInnerPageFragment fragment = EditorChoiceInnerPageFragment.newInstance(questionModel, testModel.testType);
                fragment.setAnswerSelectionListener(this);
                fragmentList.add(fragment);
            }
            editorChoiceInnerPagerAdapter = new EditorChoiceInnerPagerAdapter(getChildFragmentManager(), fragmentList);
            vpTestDetailFragment.setAdapter(editorChoiceInnerPagerAdapter);
            vpTestDetailFragment.setPageTransformer(true, new DefaultTransformer());
        } else if (testModel.testType.equals("random_text_with_image")) {
            vpTestDetailFragment.setVisibility(View.GONE);
            flTestDetailFragmentContainer.setVisibility(View.VISIBLE);
            getBaseActivity().showFragment(new FragmentBuilder(R.id.flTestDetailFragmentContainer)
                    .setFragmentManager(getChildFragmentManager())
                    .setAddToBackStack(false)
                    .setFragment(FacebookTest.newInstance(testModel)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int rateUs = prefs.getInt("rateUs", 0); //0 is the default value if rateUs not exist.

        // A rateUs value of 1 with a subscribed user opens the result with the answers so far;
        // removing the key makes this happen only once.
        if (rateUs == 1) {
            VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
            if (versionResponse != null && versionResponse.isSubscribed.equals("1")) {
                showTestResult(answers);
                prefs.edit().remove("rateUs").apply();

            }
        }
    }

    private void onTestCompleted(HashMap<String, String> selectedOptionList) {
        // Cancelling first keeps a pending onFinish from recording a timeout and completing the
        // test a second time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
        // A missing version response counts as not subscribed.
        if (versionResponse != null && versionResponse.isSubscribed.equals("1")) {
            showTestResult(selectedOptionList);
        } else {
            SubscriptionDialogFragment subscriptionDialogFragment = SubscriptionDialogFragment.newInstance(testModel);
            // The cancel button state is set to false before the dialog is shown; an onError from
            // the dialog does nothing, which leaves the user on the test.
            UserDefault.getInstance().setCancelButtonState(false);
            subscriptionDialogFragment.setSubscriptionListener(new SubscriptionDialogFragment.SubscriptionListener() {
                @Override
                public void onSuccess() {
                    showTestResult(selectedOptionList);
                }

                @Override
                public void onError() {

                }
            });

            // The dialog is shown in the activity's view with id container.
            getBaseActivity().showFragment(new FragmentBuilder(R.id.container).setFragment(subscriptionDialogFragment));
        }
    }

    private void showTestResult(HashMap<String, String> selectedOptionList) {

        SolveTestRequest solveTestRequest = new SolveTestRequest();
        // testModel.id must parse as an integer; the answer map is passed as the same reference,
        // and the access token is left null.
        solveTestRequest.testId = Integer.valueOf(testModel.id);
        solveTestRequest.answers = selectedOptionList;
        solveTestRequest.userAccessToken = null;
        Intent intent = new Intent(getBaseActivity(), SolveTestActivity.class);
        intent.putExtra("solve_test", solveTestRequest);
        startActivity(intent);
        // Finishing the host activity after starting SolveTestActivity means back does not return
        // to the finished test.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
