/*
 * Loads the promoted test for the dashboard's editor-choice area and shows it either as a pager of
 * question pages or as a single child fragment in a container. onViewCreated sends one request,
 * and its success picks between a random-image fragment and showTest, which builds one inner page
 * per question and registers this fragment as the answer listener of each. Each answer is stored
 * by question id and moves the pager forward. After the last page the answers go to
 * onTestCompleted, which opens the result screen at once for subscribers and otherwise only after
 * the subscription dialog reports success. mTestModel must be set by showing a test before
 * showTestResult reads its id.
 */
package com.zaltavia.android.ui.dashboard.editorchoice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.eftimoff.viewpagertransformers.DefaultTransformer;
import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.QuestionModel;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.request.SolveTestRequest;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.DeeplinkResponse;
import com.zaltavia.android.network.entity.response.PromotedTestResponse;
import com.zaltavia.android.network.entity.response.VersionResponse;
import com.zaltavia.android.ui.dashboard.DashboardActivity;
import com.zaltavia.android.ui.solve.SolveTestActivity;
import com.zaltavia.android.ui.subscription.SubscriptionDialogFragment;
import com.zaltavia.android.ui.testdetail.facebooktest.FacebookTest;
import com.zaltavia.android.viewtransaction.FragmentBuilder;
import com.zaltavia.android.widget.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class EditorChoiceFragment extends BaseFragment implements EditorChoiceInnerPageFragment.AnswerSelectionListener {
    int dashboardViewPagerCurrentItem;
    @BindView(R.id.vpEditorChoiceFragment)
    NonSwipeableViewPager vpEditorChoiceFragment;
    @BindView(R.id.flEditorChoiceFragmentContainer)
    FrameLayout flEditorChoiceFragmentContainer;
    @BindString(R.string.general_error)
    String strGeneralError;

    /**
     * Answers keyed by question id, so a second answer to the same question replaces the first;
     * this same map is later handed to the result request.
     */
    private HashMap<String, String> answers = new HashMap<>();
    /**
     * Set by showTest or showRandomImageTest, then read by the subscription dialog and by
     * showTestResult.
     */
    private TestModel mTestModel;
    /**
     * Created only for true_false and point tests; onAnswered uses it to know how many pages there
     * are.
     */
    private EditorChoiceInnerPagerAdapter editorChoiceInnerPagerAdapter;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    Call<PromotedTestResponse> getPromotedTestRequest;

    SharedPreferences sharedPrefAdjustDeeplink;
    SharedPreferences sharedPrefDeeplink;
    DeeplinkResponse response;

    String deepUrl="";
    public static EditorChoiceFragment newInstance() {

        Bundle args = new Bundle();
        EditorChoiceFragment fragment = new EditorChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_editor_choice;
    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initViewProp() {
    }

    @Override
    public DashboardActivity getBaseActivity() {
        // The cast means that when this fragment is hosted by an activity other than
        // DashboardActivity, each call throws ClassCastException.
        return (DashboardActivity) super.getBaseActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read once here and captured by the callback, so a subscription change while the request
        // runs is not seen by onSuccess.
        VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
        getPromotedTestRequest = RequestBuilder.getEndpoints().getPromotedTest(UserDefault.getInstance().getToken());

        getPromotedTestRequest.enqueue(new ResponseCallback<PromotedTestResponse>() {
            @Override
            public void showLoading() {
                // Guarded so the callback does nothing when no base activity is returned.
                if (getBaseActivity() != null)
                    getBaseActivity().showFullScreenProgressDialog(false);
            }

            @Override
            public void removeLoading() {
                if (getBaseActivity() != null)
                    getBaseActivity().dismissFullScreenProgressDialog();
            }

            @Override
            public void onSuccess(Call<PromotedTestResponse> call, PromotedTestResponse response) {
                // Non-subscribed users get the random image test instead of the regular one
                if (response.testModel.testType.equals("random_text_with_image")
                        && (versionResponse == null || versionResponse.isSubscribed.equals("0") || versionResponse.isSubscribed.equals("-1"))) {
                    showRandomImageTest(response.testModel);
                } else {
                    // Every other case goes to showTest, including random_text_with_image when
                    // isSubscribed is "1" or any value besides "0" and "-1"; showTest then shows
                    // FacebookTest for that type.
                    showTest(response.testModel);
                }
            }

            @Override
            public void onError(Call<PromotedTestResponse> call, BaseResponse baseResponse) {
                // Falls back to the general error string when the response, its meta or its
                // message is missing.
                String errorMessage = baseResponse == null || baseResponse.meta == null || baseResponse.meta.errorMessage == null
                        ? strGeneralError : baseResponse.meta.errorMessage;
                getBaseActivity().showGeneralError(errorMessage, null);
            }

            @Override
            public void onConnectionFail() {
                if (getBaseActivity() != null)
                    getBaseActivity().showConnectionError();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null only if onViewCreated never ran; otherwise the promoted-test call is
        // cancelled when the fragment is destroyed.
        if (getPromotedTestRequest != null) {
            getPromotedTestRequest.cancel();
        }
    }

    /**
     * A null test does nothing. Otherwise it puts RandomImageTestFragment into the container
     * through the child fragment manager, with no back-stack entry, and leaves the visibility of
     * the pager and the container unchanged.
     */
    private void showRandomImageTest(TestModel testModel) {
        if (testModel != null) {
            mTestModel = testModel;
            if (getBaseActivity() != null && testModel.title != null) {
                getBaseActivity().setEditorChoiceTitle(testModel.title);
            }

            getBaseActivity().showFragment(new FragmentBuilder(R.id.flEditorChoiceFragmentContainer)
                    .setFragmentManager(getChildFragmentManager())
                    .setAddToBackStack(false)
                    .setFragment(RandomImageTestFragment.newInstance()));
        }
    }

    private void showTest(TestModel testModel) {
        mTestModel = testModel;
        getBaseActivity().setEditorChoiceTitle(testModel.title);
        // true_false and point tests use the pager with one inner page per question, and
        // random_text_with_image puts FacebookTest in the container. Any other type only sets the
        // title.
        if (testModel.testType.equals("true_false")
                || testModel.testType.equals("point")) {
            vpEditorChoiceFragment.setVisibility(View.VISIBLE);
            flEditorChoiceFragmentContainer.setVisibility(View.GONE);
            List<EditorChoiceInnerPageFragment> editorChoiceInnerPageFragments = new ArrayList<>();
            for (QuestionModel q : testModel.questions) {
                EditorChoiceInnerPageFragment fragment =
                        EditorChoiceInnerPageFragment.newInstance(q, testModel.testType);
                // Each page reports back here, so onAnswered sees every answer.
                fragment.setAnswerSelectionListener(this);
                editorChoiceInnerPageFragments.add(fragment);
            }
            editorChoiceInnerPagerAdapter =
                    new EditorChoiceInnerPagerAdapter(getChildFragmentManager(), editorChoiceInnerPageFragments);
            vpEditorChoiceFragment.setAdapter(editorChoiceInnerPagerAdapter);
            // Pages advance through setCurrentItem in onAnswered.
            vpEditorChoiceFragment.setPageTransformer(true, new DefaultTransformer());
        } else if (testModel.testType.equals("random_text_with_image")) {
            vpEditorChoiceFragment.setVisibility(View.GONE);
            flEditorChoiceFragmentContainer.setVisibility(View.VISIBLE);
            getBaseActivity().showFragment(new FragmentBuilder(R.id.flEditorChoiceFragmentContainer)
                    .setFragmentManager(getChildFragmentManager())
                    .setAddToBackStack(false)
                    .setFragment(FacebookTest.newInstance(testModel)));
        }
    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAnswered(String questionId, String answer, int isCorrect) {
        // isCorrect is not used here; only the chosen answer is stored.
        answers.put(questionId, answer);
        // Example with 3 pages: on item 0 or 1, 3 != current + 1, so the pager moves on; on item
        // 2, 3 == 3, so the test completes.
        if (!(editorChoiceInnerPagerAdapter.getCount() == vpEditorChoiceFragment.getCurrentItem() + 1)) {
            vpEditorChoiceFragment.setCurrentItem(vpEditorChoiceFragment.getCurrentItem() + 1);
        } else {
            onTestCompleted(answers);
        }
    }

    /**
     * Test cevaplandiginda kullanici premium ise test sonucunu gosterir, degil ise abonelik dialogunu cagirir.
     *
     * @param selectedOptions Test için secilen cevaplar.
     */
    private void onTestCompleted(HashMap<String, String> selectedOptions) {
        // Read again at completion. Only isSubscribed equal to "1" counts, so null, "0", "-1" or
        // any other value opens the dialog.
        VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();

        if (versionResponse != null && versionResponse.isSubscribed.equals("1")) {
            showTestResult(selectedOptions);
        } else {
            // On the dialog's onSuccess the same answers map is submitted; its onError does
            // nothing, so the user stays on the last page.
            SubscriptionDialogFragment subscriptionDialogFragment = SubscriptionDialogFragment.newInstance(mTestModel);
            subscriptionDialogFragment.setSubscriptionListener(new SubscriptionDialogFragment.SubscriptionListener() {
                @Override
                public void onSuccess() {
                    showTestResult(selectedOptions);
                }

                @Override
                public void onError() {

                }
            });
            // Shown in the activity's R.id.container without a child fragment manager being set,
            // unlike the transactions above.
            getBaseActivity().showFragment(new FragmentBuilder(R.id.container).setFragment(subscriptionDialogFragment));
        }
    }

    private void showTestResult(HashMap<String, String> selectedOptions) {
        SolveTestRequest solveTestRequest = new SolveTestRequest();
        // The test id comes from mTestModel. answers holds a reference to the same map that was
        // filled in onAnswered.
        solveTestRequest.testId = Integer.valueOf(mTestModel.id);
        solveTestRequest.answers = selectedOptions;
        solveTestRequest.userAccessToken = null;
        getBaseActivity().cancelEditorChoicePopupType();
        Intent i = new Intent(getBaseActivity(), SolveTestActivity.class);
        // SolveTestActivity receives the request under the extra key solve_test, which requires
        // SolveTestRequest to be Serializable or Parcelable for putExtra to accept it.
        i.putExtra("solve_test", solveTestRequest);
        startActivity(i);
    }
}
