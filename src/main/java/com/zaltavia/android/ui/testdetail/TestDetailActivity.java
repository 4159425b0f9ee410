/*
 * Loads one test from the server by id and shows the screen that plays it. onCreate reads the id
 * from the launching intent and enqueues the request. On success it first sets up the toolbar
 * title and back icon, then picks a content fragment by test type, sometimes showing an
 * interstitial ad first. A server error becomes a general error dialog and a dropped connection
 * becomes a connection error. The pending request is cancelled in onDestroy, and the toolbar's
 * back icon routes clicks through onClick to the empty-back-stack back handler.
 */
package com.zaltavia.android.ui.testdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.zaltavia.android.R;
import com.zaltavia.android.ads.InterstitialAdEngineMediation;
import com.zaltavia.android.ads.InterstitialAdEngine;
import com.zaltavia.android.base.BaseActivity;
import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.TestResponse;
import com.zaltavia.android.ui.testdetail.facebooktest.FacebookTest;
import com.zaltavia.android.ui.testdetail.memorytest.MemoryTestFragment;
import com.zaltavia.android.utils.DeviceUtils;
import com.zaltavia.android.viewtransaction.FragmentBuilder;
import com.zaltavia.android.widget.MainToolbar;

import retrofit2.Call;

public class TestDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key read as a fallback for the test id when no "test_id" extra is present.
     */
    public static final String TEST_MODEL_TAG = "test_model";
    /**
     * Ad flag exposed through setAdsState and getAdsState; starts false.
     */
    public boolean adsState = false;
    /**
     * Kept so onDestroy can cancel the request if it is still in flight.
     */
    Call<TestResponse> getTestRequest;
    String deviceId;
    @BindView(R.id.mtTestDetailActivityToolbar)
    MainToolbar mtTestDetailActivityToolbar;
    private String testId;

    @BindString(R.string.general_error)
    String strGeneralError;

    public void setAdsState(boolean adsState) {
        this.adsState = adsState;
    }

    public boolean getAdsState(){
        return adsState;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_detail;
    }

    @Override
    protected String getScreenNameForAnalytic() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "test_id" extra of any type wins and is turned into text with String.valueOf, so an
        // Integer 42 becomes "42"; otherwise the id is read as a string extra under
        // TEST_MODEL_TAG.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("test_id") != null) {
            testId = String.valueOf(getIntent().getExtras().get("test_id"));
        } else {
            testId = getIntent().getStringExtra(TEST_MODEL_TAG);
        }

        deviceId = DeviceUtils.getUniqueDeviceId(this);
        // The id must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException on null or non-numeric text; the stored user token is sent along
        // with it.
        getTestRequest = RequestBuilder.getEndpoints()
                .getTest(Integer.parseInt(testId), UserDefault.getInstance().getToken());

        getTestRequest.enqueue(new ResponseCallback<TestResponse>() {
            @Override
            public void showLoading() {
                // The loading hooks cover the screen with a full-screen progress dialog and
                // dismiss it again.
                showFullScreenProgressDialog(false);
            }

            @Override
            public void removeLoading() {
                dismissFullScreenProgressDialog();
            }

            @Override
            public void onSuccess(Call<TestResponse> call, TestResponse response) {

                // The toolbar is set up before the fragment is opened; a response without a test
                // model only shows a short toast.
                if (response.testModel != null) {
                    updateUI(response.testModel);
                    openFragment(response.testModel);
                } else {
                    Toast.makeText(TestDetailActivity.this, "Bir Hata Oluştu!!!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Call<TestResponse> call, BaseResponse response) {
                String message;
                // Falls back to the bound general error string when the error response, its meta
                // or its message is missing.
                if (response != null && response.meta != null && response.meta.errorMessage != null) {
                    message = response.meta.errorMessage;
                } else {
                    message = strGeneralError;
                }

                showGeneralError(message, null);
            }

            @Override
            public void onConnectionFail() {
                showConnectionError();
            }
        });
    }

    private void updateUI(TestModel testModel) {
        // A null title leaves the toolbar title unchanged; the back icon is always made visible
        // and wired to this activity's onClick.
        if (testModel.title != null) {
            mtTestDetailActivityToolbar.setTestTitle(testModel.title);
        }
        mtTestDetailActivityToolbar.setLeftIconVisibility(View.VISIBLE);
        mtTestDetailActivityToolbar.setOnBackPressListener(this);
    }

    public void showAd() {

        // Mediation setting "1" picks the mediation engine and any other value picks the plain
        // interstitial engine; in both cases no ad is shown when the version response marks the
        // user subscribed with "1".
        if (UserDefault.getInstance().getMediationAdsState().equals("1")){
            if (!UserDefault.getInstance().getVersionResponse().isSubscribed.equals("1")) {
                InterstitialAdEngineMediation.getInstance(this).showAdMediation();
            }
        }else{
            if (!UserDefault.getInstance().getVersionResponse().isSubscribed.equals("1")) {
                InterstitialAdEngine.getInstance(this).showAd();
            }
        }


    }

    private void openFragment(TestModel testModel) {
        BaseFragment fragment;
        // Maps testType to a fragment: progressive and point use TestDetailFragment,
        // random_text_with_image uses FacebookTest, memory uses MemoryTestFragment and true_false
        // uses TestDetailFragment; any other type leaves fragment null.
        switch (testModel.testType) {
            case "progressive":
            case "point":
                showAd();
                fragment = TestDetailFragment.newInstance(testModel);
                break;
            case "random_text_with_image":
                showAd();
                fragment = FacebookTest.newInstance(testModel);

                break;
            case "memory":
                showAd();
                fragment = MemoryTestFragment.newInstance(testModel);
                break;
            case "true_false":
                 // A true_false test shows the ad only when its duration is "0", the case in which
                 // TestDetailFragment runs no per-question timer.
                 if (testModel.duration.equals("0"))
                 showAd();
                fragment = TestDetailFragment.newInstance(testModel);
                break;

            default:
                fragment = null;
                break;
        }
        // The chosen fragment is shown in the activity's container without adding a back-stack
        // entry.
        showFragment(new FragmentBuilder(R.id.flTestDetailActivityFragmentContainer)
                .setAddToBackStack(false)
                .setFragment(fragment));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancelling keeps the request from running on after the activity is gone.
        if (getTestRequest != null) {
            getTestRequest.cancel();
        }
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Set in updateUI as the toolbar's back listener, so any click here runs the same back
        // handling as an empty back stack.
        onBackPressedEmptyBackStack();
    }

}
