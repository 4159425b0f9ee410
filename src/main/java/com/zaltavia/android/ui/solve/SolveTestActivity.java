/*
 * Sends the test answers carried by the launching intent to the server and shows the returned
 * result image and HTML text. A successful solve reveals the share icon and stores the result. It
 * then loads the rating counts for seven emoji buttons and the related tests shown in a two-column
 * grid. Tapping an emoji posts a rating from 1 to 7 for the result's test and reloads the counts.
 * The request object set in onCreate and the result stored on solve success are shared by all
 * later calls. onDestroy cancels the pending solve and related-test calls.
 */
package com.zaltavia.android.ui.solve;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.ResultModel;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.request.RatingRequest;
import com.zaltavia.android.network.entity.request.SolveTestRequest;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.RatingResponse;
import com.zaltavia.android.network.entity.response.SolveTestResponse;
import com.zaltavia.android.network.entity.response.TestListResponse;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;
import com.zaltavia.android.utils.DeviceUtils;
import com.zaltavia.android.widget.MainToolbar;
import com.zaltavia.android.widget.TImageView;

import retrofit2.Call;

public class SolveTestActivity extends BaseActivity implements View.OnClickListener, RelatedTestAdapter.TestClickListener {

    public static final String SOLVE_TEST_TAG = "solve_test";
    /**
     * Matched against String.valueOf of the error code, so a code held as a number and one held as
     * text both match when their printed form is this value.
     */
    private static final String SOLVE_TEST_SUBSCRIPTION_EXPIRED_CODE = "-40502";
    @BindView(R.id.mtSolveTestActivity)
    MainToolbar mtSolveTestActivity;
    @BindView(R.id.ivSolveTestActivityResultImage)
    TImageView ivSolveTestActivityResultImage;
    @BindView(R.id.tvSolveTestActivityResultText)
    TextView tvSolveTestActivityResultText;
    @BindString(R.string.general_error)
    String strGeneralError;
    @BindView(R.id.ivSolveTestActivityShare)
    ImageView ivSolveTestActivityShare;

    @BindView(R.id.rcyRelatedTest)
    RecyclerView rcyRelatedTest;
    @BindString(R.string.solve_test_title)
    String strTitle;

    GridLayoutManager gridLayoutManager;
    RelatedTestAdapter relatedTestAdapter;

    private ResultModel mResultModel;

    @BindView(R.id.llEmojiContainer)
    LinearLayout llEmojiContainer;

    @BindView(R.id.tvEmojiTitle)
    TextView tvEmojiTitle;

    @BindView(R.id.tvOtherTestTitle)
    TextView tvOtherTestTitle;

    @BindView(R.id.tvRateCount1)
    TextView tvRateCount1;
    @BindView(R.id.pgRate1)
    ProgressBar pgRate1;
    @BindView(R.id.tvRateCount2)
    TextView tvRateCount2;
    @BindView(R.id.pgRate2)
    ProgressBar pgRate2;
    @BindView(R.id.tvRateCount3)
    TextView tvRateCount3;
    @BindView(R.id.pgRate3)
    ProgressBar pgRate3;
    @BindView(R.id.tvRateCount4)
    TextView tvRateCount4;
    @BindView(R.id.pgRate4)
    ProgressBar pgRate4;
    @BindView(R.id.tvRateCount5)
    TextView tvRateCount5;
    @BindView(R.id.pgRate5)
    ProgressBar pgRate5;
    @BindView(R.id.tvRateCount6)
    TextView tvRateCount6;
    @BindView(R.id.pgRate6)
    ProgressBar pgRate6;
    @BindView(R.id.tvRateCount7)
    TextView tvRateCount7;
    @BindView(R.id.pgRate7)
    ProgressBar pgRate7;

    @BindView(R.id.ivRate1)
    TImageView ivRate1;

    @BindView(R.id.ivRate2)
    TImageView ivRate2;

    @BindView(R.id.ivRate3)
    TImageView ivRate3;

    @BindView(R.id.ivRate4)
    TImageView ivRate4;

    @BindView(R.id.ivRate5)
    TImageView ivRate5;

    @BindView(R.id.ivRate6)
    TImageView ivRate6;

    @BindView(R.id.ivRate7)
    TImageView ivRate7;

    /**
     * Holds the last tapped rating as text, "1" to "7"; it stays "0" until an emoji is tapped.
     */
    String postUserRate = "0";


    /**
     * Only the solve and related-test calls are kept in fields, which lets onDestroy cancel them;
     * the rating and emoji calls are not stored.
     */
    Call<SolveTestResponse> getSolveTestRequest;
    Call<TestListResponse> getRelatedTestRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_solve_test;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mtSolveTestActivity.setLeftIconVisibility(View.VISIBLE);
        mtSolveTestActivity.setOnBackPressListener(this);
        mtSolveTestActivity.setTitle(strTitle);


        // Must be read before the request below, because the solve call and getRelatedTest both
        // take the test id and token from this field.
        solveTestRequest = (SolveTestRequest) getIntent().getSerializableExtra(SOLVE_TEST_TAG);

        tvOtherTestTitle.setText(UserDefault.getInstance().getLocalization("STR_OTHER_TEST"));

        // Maximums are set before any counts arrive, so each later setProgress is measured against
        // 500.
        progressBarSetMax();

        // Answers are sent as JSON only when there is no user access token
        String body = null;
        if (solveTestRequest.userAccessToken == null) {
            Gson gson = new Gson();
            body = gson.toJson(solveTestRequest.answers);
        }

        // This resolves to the private method of the same name, not the field, because it is
        // called with an argument.
        solveTestRequest(body);
    }

    private void solveTestRequest(String body) {
        // The body is null whenever a user access token is present, so the answers travel either
        // through the token or as JSON, never both. The app token and the literal 1 are sent with
        // every solve.
        getSolveTestRequest = RequestBuilder.getEndpoints().solveTest(solveTestRequest.testId, solveTestRequest.userAccessToken, body, UserDefault.getInstance().getToken(),1);
        getSolveTestRequest.enqueue(new ResponseCallback<SolveTestResponse>() {
            @Override
            public void showLoading() {
                showFullScreenProgressDialog(false);
            }

            @Override
            public void removeLoading() {
                dismissFullScreenProgressDialog();
            }

            @Override
            public void onSuccess(Call<SolveTestResponse> call, SolveTestResponse response) {
                ivSolveTestActivityShare.setVisibility(View.VISIBLE);
                mResultModel = response.resultModel;
                setTestResult();
                getTestEmojis();
                getRelatedTest();
            }

            @Override
            public void onError(Call<SolveTestResponse> call, BaseResponse error) {
                // Only the subscription-expired code gets handling. For example, errorCode -40502
                // shows the server message with an action that closes this screen and refreshes
                // the stored subscription. Any other error, or a null error or meta, leaves the
                // screen unchanged with no message.
                if (error != null && error.meta != null && String.valueOf(error.meta.errorCode).equals(SOLVE_TEST_SUBSCRIPTION_EXPIRED_CODE)) {
                    showGeneralError(error.meta.errorMessage, view -> finish());
                    UserDefault.getInstance().reUpdateSubscription();
                }
            }

            @Override
            public void onConnectionFail() {
                showConnectionError();
            }
        });
    }

    /**
     * Filled from the intent extra in onCreate and read by every later request on this screen.
     */
    private SolveTestRequest solveTestRequest;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set in onCreate, so it is normally present here. getRelatedTestRequest is assigned only
        // after a successful solve, so it is still null if the solve failed or the screen closed
        // first.
        if (getSolveTestRequest != null) {
            getSolveTestRequest.cancel();
        }

        if (getRelatedTestRequest != null)
            getRelatedTestRequest.cancel();

    }

    @Override
    protected String getScreenNameForAnalytic() {
        return null;
    }

    private void setTestResult() {
        // The response may carry no result model, in which case the image and text are left as
        // they were.
        if (mResultModel == null) return;
        ivSolveTestActivityResultImage.loadImage(mResultModel.resultImage);
        // The result text is parsed as HTML, so its tags become styled text rather than showing
        // literally.
        tvSolveTestActivityResultText.setText(Html.fromHtml(mResultModel.resultText));
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }

    @OnClick(R.id.ivSolveTestActivityShare)
    public void onViewClicked() {
        // Guards against sharing before a result has been stored.
        if (mResultModel == null) return;
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, mResultModel.shareUrl);
        share.setType("text/plain");
        // Sends the result's share URL as plain text through the system chooser, titled with the
        // share string.
        startActivity(Intent.createChooser(share, getResources().getText(R.string.share)));
    }

    @Override
    public void onClick(View v) {
        // Registered as the toolbar's back listener in onCreate, so any click routed here acts as
        // a back press.
        onBackPressedEmptyBackStack();
    }

    @OnClick({R.id.ivRate1, R.id.ivRate2, R.id.ivRate3, R.id.ivRate4, R.id.ivRate5,R.id.ivRate6,R.id.ivRate7})
    public void onClickRate(View view) {
        // Each emoji view id maps to its own rating text. For example, tapping ivRate3 stores "3"
        // and posts it. An id not in the list does nothing.
        switch (view.getId()) {
            case R.id.ivRate1:
                postUserRate = "1";
                userRatings(postUserRate);
                break;
            case R.id.ivRate2:
                postUserRate = "2";
                userRatings(postUserRate);
                break;
            case R.id.ivRate3:
                postUserRate = "3";
                userRatings(postUserRate);
                break;
            case R.id.ivRate4:
                postUserRate = "4";
                userRatings(postUserRate);
                break;
            case R.id.ivRate5:
                postUserRate = "5";
                userRatings(postUserRate);
                break;
            case R.id.ivRate6:
                postUserRate = "6";
                userRatings(postUserRate);
                break;
            case R.id.ivRate7:
                postUserRate = "7";
                userRatings(postUserRate);
                break;
        }
    }

    public void userRatings(String rate) {

        // The device id goes with the app token so the server can tell which device rated.
        String uniqueID = DeviceUtils.getUniqueDeviceId(this);


        // Reads mResultModel.testId directly, so the test id comes from the solve result rather
        // than from the original request.
        RequestBuilder.getEndpoints().postTestRatings(uniqueID, UserDefault.getInstance().getToken(), mResultModel.testId, rate).enqueue(new ResponseCallback<RatingRequest>() {
            @Override
            public void showLoading() {
                showFullScreenProgressDialog(false);
            }

            @Override
            public void removeLoading() {
                dismissFullScreenProgressDialog();
            }

            @Override
            public void onSuccess(Call<RatingRequest> call, RatingRequest response) {
                // Only a status of exactly "success" counts. The confirmation snackbar is anchored
                // to tvRateCount1, and getTestEmojis runs again so the new vote appears in the
                // counts. Any other status shows the localized "error" toast.
                if (response.status.equals("success")) {
                    Snackbar snackbar = Snackbar.make(tvRateCount1, UserDefault.getInstance().getLocalization("STR_USER_RATE_SUCCESS"), Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    snackbar.show();
                    getTestEmojis();

                } else {
                    Toast.makeText(SolveTestActivity.this, UserDefault.getInstance().getLocalization("error"), Toast.LENGTH_SHORT).show();
                }

            }

            // No message is shown when the rating call returns an error or cannot connect.
            @Override
            public void onError(Call<RatingRequest> call, BaseResponse error) {

            }

            @Override
            public void onConnectionFail() {

            }
        });

    }

    public void getTestEmojis() {
        String uniqueID = DeviceUtils.getUniqueDeviceId(this);
        // Uses the same device id as the rating post together with the result's test id.
        RequestBuilder.getEndpoints().getTestRatings(uniqueID, mResultModel.testId).enqueue(new ResponseCallback<RatingResponse>() {
            @Override
            public void showLoading() {

                showFullScreenProgressDialog(false);

            }

            @Override
            public void removeLoading() {
                dismissFullScreenProgressDialog();
            }

            @Override
            public void onSuccess(Call<RatingResponse> call, RatingResponse response) {
                // Shows the emoji title and container, then fills them from emojiModels by
                // position. Index i sets tvRateCount(i+1) and pgRate(i+1). For example,
                // get(2).count = 120 shows "120" and fills pgRate3 to 120 of 500, 24 percent. A
                // null entry leaves that row's previous values in place.
                if (response.status.equals("success")) {
                    tvEmojiTitle.setVisibility(View.VISIBLE);
                    tvEmojiTitle.setText(UserDefault.getInstance().getLocalization("STR_EMOJI_TITLE"));
                    llEmojiContainer.setVisibility(View.VISIBLE);

                    if (response.emojiModels.get(0) != null) {
                        tvRateCount1.setText(String.valueOf(response.emojiModels.get(0).count));
                        pgRate1.setProgress(response.emojiModels.get(0).count);
                    }
                    if (response.emojiModels.get(1) != null) {
                        tvRateCount2.setText(String.valueOf(response.emojiModels.get(1).count));
                        pgRate2.setProgress(response.emojiModels.get(1).count);
                    }
                    if (response.emojiModels.get(2) != null) {
                        tvRateCount3.setText(String.valueOf(response.emojiModels.get(2).count));
                        pgRate3.setProgress(response.emojiModels.get(2).count);
                    }
                    if (response.emojiModels.get(3) != null) {
                        tvRateCount4.setText(String.valueOf(response.emojiModels.get(3).count));
                        pgRate4.setProgress(response.emojiModels.get(3).count);
                    }
                    if (response.emojiModels.get(4) != null) {
                        tvRateCount5.setText(String.valueOf(response.emojiModels.get(4).count));
                        pgRate5.setProgress(response.emojiModels.get(4).count);
                    }
                    if (response.emojiModels.get(5) != null) {
                        tvRateCount6.setText(String.valueOf(response.emojiModels.get(5).count));
                        pgRate6.setProgress(response.emojiModels.get(5).count);
                    }
                    if (response.emojiModels.get(6) != null) {
                        tvRateCount7.setText(String.valueOf(response.emojiModels.get(6).count));
                        pgRate7.setProgress(response.emojiModels.get(6).count);
                    }


                } else {
                    // Any non-success status hides the whole rating section, including counts
                    // shown earlier.
                    tvEmojiTitle.setVisibility(View.GONE);
                    llEmojiContainer.setVisibility(View.GONE);

                }
            }

            // Errors and connection failures leave the section in whatever state it already had.
            @Override
            public void onError(Call<RatingResponse> call, BaseResponse error) {

            }

            @Override
            public void onConnectionFail() {

            }
        });

    }

    private void progressBarSetMax() {
        // ProgressBar clamps progress to its maximum, so any count of 500 or more shows a full bar
        // while the text still shows the real number.
        pgRate1.setMax(500);
        pgRate2.setMax(500);
        pgRate3.setMax(500);
        pgRate4.setMax(500);
        pgRate5.setMax(500);
        pgRate6.setMax(500);
        pgRate7.setMax(500);
    }

    public void getRelatedTest() {
        // Passes the solved test's id from the request along with the app token and fixed
        // arguments, 14, null, 1 and 562.
        getRelatedTestRequest = RequestBuilder.getEndpoints()
                .getTestList(
                        UserDefault.getInstance().getToken(),
                        14,
                        null,
                        1,
                        solveTestRequest.testId,
                        562);


        getRelatedTestRequest.enqueue(new ResponseCallback<TestListResponse>() {
            @Override
            public void showLoading() {
                showFullScreenProgressDialog(false);
            }

            @Override
            public void removeLoading() {
                dismissFullScreenProgressDialog();
            }

            @Override
            public void onSuccess(Call<TestListResponse> call, TestListResponse response) {
                // A null list leaves the grid without a layout manager or adapter. Otherwise a
                // fresh two-column grid and adapter are built on each success, with this activity
                // as the click listener.
                if (response.testList != null) {
                    gridLayoutManager = new GridLayoutManager(SolveTestActivity.this, 2);
                    rcyRelatedTest.setHasFixedSize(true);
                    rcyRelatedTest.setLayoutManager(gridLayoutManager);
                    // The adapter gets the application context rather than the activity, and the
                    // activity separately as its TestClickListener.
                    relatedTestAdapter = new RelatedTestAdapter(getApplicationContext(), response.testList, SolveTestActivity.this);
                    rcyRelatedTest.setAdapter(relatedTestAdapter);
                }
            }

            @Override
            public void onError(Call<TestListResponse> call, BaseResponse error) {

            }

            @Override
            public void onConnectionFail() {

            }
        });


    }

    @Override
    public void onClickTest(TestModel model) {
        Intent i = new Intent(this, TestDetailActivity.class);
        // Only the test's id is passed, under the "test_model" key, which TestDetailActivity
        // reads.
        i.putExtra("test_model", model.id);
        startActivity(i);
        // Finishing removes this result screen from the back stack, so back from the detail screen
        // does not return here.
        finish();
    }
}
