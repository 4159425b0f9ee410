/*
 * Shows a test's image and title and, once a Facebook access token is available, turns it into a
 * request that opens the solving screen. newInstance stores the TestModel in the arguments;
 * onViewCreated reads it back, and showTest shows one of the two buttons depending on whether a
 * current, unexpired token exists. Login results come through the LoginManager callback registered
 * in onCreate, which onActivityResult feeds, and a successful login goes down the same path as the
 * result button. onTestCompleted either opens the result at once for subscribed users or first
 * shows a subscription dialog, and showTestResult packs the test id and token into a
 * SolveTestRequest for SolveTestActivity.
 */
package com.zaltavia.android.ui.testdetail.facebooktest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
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
import com.zaltavia.android.widget.TImageView;

import java.util.Arrays;

public class FacebookTest extends BaseFragment {

    /**
     * Token passed on as the request's user access token; it is set either from the existing token
     * in showTest or from a fresh login result.
     */
    private String fbToken;
    private TestModel testModel;
    /**
     * Created in onCreate and used by onActivityResult, so login results reach the callback below
     * only while onActivityResult keeps forwarding to it.
     */
    private CallbackManager callbackManager;
    public static final String TEST_MODEL_TAG = "TestModel";

    @BindView(R.id.btnLoginWithFacebook)
    AppCompatButton btnLoginWithFacebook;
    @BindView(R.id.btnFragmentFacebookTestShowYourResult)
    AppCompatButton btnFragmentFacebookTestShowYourResult;
    @BindView(R.id.ivFragmentFacebookTestImage)
    TImageView ivFragmentFacebookTestImage;
    @BindView(R.id.tvFragmentFacebookTestText)
    TextView tvFragmentFacebookTestText;

    public static  FacebookTest newInstance(TestModel testModel) {
        Bundle args = new Bundle();
        // onViewCreated reads the model back from this bundle under the same key.
        args.putSerializable(TEST_MODEL_TAG, testModel);
        FacebookTest fragment = new FacebookTest();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Keeps the new token, then goes straight on as if the result button were
                        // tapped, so a successful login needs no second tap.
                        fbToken = loginResult.getAccessToken().getToken();
                        btnFragmentFacebookTestShowYourResultClicked();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the login screen's result to the callback manager; without this the LoginResult
        // callback registered in onCreate is never invoked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // testModel is assigned only here, so onTestCompleted and showTestResult depend on the
        // view having been created first.
        testModel = (TestModel) getArguments().getSerializable(TEST_MODEL_TAG);
        showTest(testModel);
    }

    private void showTest(TestModel testModel) {
        ivFragmentFacebookTestImage.loadImage(testModel.testImage);
        tvFragmentFacebookTestText.setText(testModel.title);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A missing or expired token shows only the login button; otherwise only the result button
        // shows and fbToken is filled from the current token.
        boolean needsLogin = accessToken == null || accessToken.isExpired();
        if (needsLogin) {
            btnLoginWithFacebook.setVisibility(View.VISIBLE);
            btnFragmentFacebookTestShowYourResult.setVisibility(View.GONE);
        } else {
            fbToken = AccessToken.getCurrentAccessToken().getToken();
            btnLoginWithFacebook.setVisibility(View.GONE);
            btnFragmentFacebookTestShowYourResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_facebook_test;
    }

    @Override
    protected void initViewProp() {

    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getFragmentTag() {
        return this.getClass().getSimpleName();
    }

    @OnClick(R.id.btnLoginWithFacebook)
    public void onViewClicked() {
        // Asks only for the public_profile read permission; the outcome arrives through the
        // callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile"));

    }

    @OnClick(R.id.btnFragmentFacebookTestShowYourResult)
    public void btnFragmentFacebookTestShowYourResultClicked() {
        onTestCompleted(fbToken);
    }

    public void onTestCompleted(final String token) {
        VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
        // Counts as subscribed only when a stored version response exists and its isSubscribed is
        // exactly "1"; any other value, such as "0", opens the subscription dialog instead.
        if (versionResponse != null && versionResponse.isSubscribed.equals("1")) {
            showTestResult(token);
        } else {
            SubscriptionDialogFragment subscriptionDialog = SubscriptionDialogFragment
                    .newInstance(testModel);
            // The token is captured as final so the listener can still pass it on after a
            // successful subscription; onError does nothing here, so no result is opened in that
            // case.
            subscriptionDialog.setSubscriptionListener(new SubscriptionDialogFragment.SubscriptionListener() {
                @Override
                public void onSuccess() {
                    showTestResult(token);
                }

                @Override
                public void onError() {

                }
            });
            getBaseActivity().showFragment(new FragmentBuilder(R.id.container)
                    .setFragment(subscriptionDialog));
        }
    }

    private void showTestResult(String fbToken) {
        SolveTestRequest solveTestRequest = new SolveTestRequest();
        solveTestRequest.testId = Integer.valueOf(testModel.id);
        // answers stays null, so the request carries only the test id and the Facebook token.
        solveTestRequest.answers = null;
        solveTestRequest.userAccessToken = fbToken;

        Intent intent = new Intent(getBaseActivity(), SolveTestActivity.class);
        intent.putExtra("solve_test", solveTestRequest);
        startActivity(intent);
        // The host is finished only when it is TestDetailActivity, dropping the detail screen once
        // solving starts; any other host stays open.
        if(getBaseActivity() instanceof TestDetailActivity) getBaseActivity().finish();
    }



}
