/*
 * Asks the user to rate the app, using texts supplied by the caller, and handles the two answers.
 * Rate first posts a rate result of 1 for this device, then on success calls the subscription
 * endpoint. Only when that also succeeds does it update the stored subscription, open the store
 * page, save the rateUs flag and close. Cancel posts a rate result of 0 and closes at once without
 * waiting for any reply. The two network steps run in sequence, each starting from the previous
 * one's success callback.
 */
package com.zaltavia.android.ui.rateus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.request.ChannelRateResult;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.SubscriptionResponse;
import com.zaltavia.android.utils.DeviceUtils;

import retrofit2.Call;

public class NewRateUsActivity extends BaseActivity {

    @BindView(R.id.btn_rate)
    Button btnRate;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.textviewTitle)
    TextView textviewTitle;

    @BindView(R.id.textviewDescription)
    TextView textviewDescription;

    @BindView(R.id.textviewExplanation)
    TextView textviewExplanation;

    /**
     * Texts read from the launching intent; each stays null when its extra is absent, and then the
     * layout's own text is kept.
     */
    String rateUsPageTitle;
    String rateUsPageDescription;
    String rateUsPageExplanation;
    String rateUsPageRate;
    String rateUsPageRefuse;

    /**
     * Resolved from resources by the binding, then parsed as the target of the store intent.
     */
    @BindString(R.string.app_store_url)
    String strAppStoreUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_rate_us;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras; the five keys are read independently and any of them may
        // be missing.
        rateUsPageTitle = getIntent().getExtras().getString("title");
        rateUsPageDescription = getIntent().getExtras().getString("description");
        rateUsPageExplanation = getIntent().getExtras().getString("explanation");
        rateUsPageRate = getIntent().getExtras().getString("accept_button");
        rateUsPageRefuse = getIntent().getExtras().getString("refuse_button");
        // Each text is applied only when supplied, so a partial set of extras mixes caller texts
        // with layout defaults.
        if(rateUsPageTitle!=null) {
            textviewTitle.setText(rateUsPageTitle);
        }
        if(rateUsPageDescription!=null) {
            textviewDescription.setText(rateUsPageDescription);
        }
        if(rateUsPageExplanation!=null) {
            textviewExplanation.setText(rateUsPageExplanation);
        }
        if(rateUsPageRate!=null) {
            btnRate.setText(rateUsPageRate);
        }
        if(rateUsPageRefuse!=null) {
            btnCancel.setText(rateUsPageRefuse);
        }
    }

    @OnClick(R.id.btn_rate)
    public void onButtonRateClick() {
        // The device id, not the user token, identifies who rated; an empty string is sent as the
        // message.
        String uniqueDeviceId = DeviceUtils.getUniqueDeviceId(this);
        RequestBuilder.getEndpoints()
                .postRateResult(uniqueDeviceId, 1, "")
                .enqueue(new ResponseCallback<ChannelRateResult>() {
                    // The first request shows no progress; the dialog appears only for the
                    // subscription step.
                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void removeLoading() {

                    }

                    @Override
                    public void onSuccess(Call<ChannelRateResult> call, ChannelRateResult result) {
                        // Started only after the rate result is accepted; it sends an empty first
                        // value, the platform name android, the user token and 1.
                        RequestBuilder.getEndpoints()
                                .subscription("", "android", UserDefault.getInstance().getToken(), 1)
                                .enqueue(new ResponseCallback<SubscriptionResponse>() {
                                    @Override
                                    public void showLoading() {
                                        showFullScreenProgressDialog(false);
                                    }

                                    @Override
                                    public void removeLoading() {
                                        dismissFullScreenProgressDialog();
                                    }

                                    @Override
                                    public void onSuccess(Call<SubscriptionResponse> call, SubscriptionResponse result) {
                                        // The local subscription is updated, the store page opened
                                        // and the flag saved before finish, so the store is
                                        // launched before this screen closes.
                                        UserDefault.getInstance().updateSubscription();
                                        openGooglePlayStore();
                                        SharedPreferences preferences = PreferenceManager
                                                .getDefaultSharedPreferences(getApplicationContext());
                                        SharedPreferences.Editor editor = preferences.edit();
                                        // Writes rateUs = 1 to default preferences; apply saves
                                        // asynchronously, so finish is not held up.
                                        editor.putInt("rateUs", 1);
                                        editor.apply();
                                        finish();
                                    }

                                    @Override
                                    public void onError(Call<SubscriptionResponse> call, BaseResponse response) {
                                        // The server's message is shown when present; a missing
                                        // response or meta passes null to the base error display.
                                        showGeneralError(response != null && response.meta != null ? response.meta.errorMessage : null, null);
                                    }

                                    @Override
                                    public void onConnectionFail() {
                                        showConnectionError();
                                    }
                                });
                    }

                    @Override
                    public void onError(Call<ChannelRateResult> call, BaseResponse response) {
                        // A failed rate post stops the chain: no subscription call is made and the
                        // screen stays open.
                        showGeneralError(response != null && response.meta != null ? response.meta.errorMessage : null, null);
                    }

                    @Override
                    public void onConnectionFail() {
                        showConnectionError();
                    }
                });
    }

    @OnClick(R.id.btn_cancel)
    public void onButtonCancelClick() {
        String uniqueDeviceId = DeviceUtils.getUniqueDeviceId(this);
        // Reports refusal with 0; the callbacks are empty, so the outcome is ignored.
        RequestBuilder.getEndpoints()
                .postRateResult(uniqueDeviceId, 0, "")
                .enqueue(new ResponseCallback<ChannelRateResult>() {
                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void removeLoading() {

                    }

                    @Override
                    public void onSuccess(Call<ChannelRateResult> call, ChannelRateResult result) {
                    }

                    @Override
                    public void onError(Call<ChannelRateResult> call, BaseResponse response) {

                    }

                    @Override
                    public void onConnectionFail() {

                    }
                });

        // Runs right after enqueueing, so the screen closes whether or not the request later
        // succeeds.
        finish();
    }

    /**
     * Empty body: when the base class routes a back press here, nothing happens.
     */
    @Override
    protected void onBackPressedEmptyBackStack() {

    }

    @Override
    protected String getScreenNameForAnalytic() {
        return null;
    }

    /**
     * Opens the resource URL with ACTION_VIEW, starting whichever app handles that URL.
     */
    private void openGooglePlayStore(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(strAppStoreUrl));
        startActivity(intent);
    }

}
