/*
 * Collects a star rating, plus an optional message for low ratings, then posts it and completes
 * the same subscription step as the simpler rate screen. A tap on the rating bar compares the
 * chosen stars with a threshold from default preferences. At or above the threshold the rating is
 * sent at once; below it, a message box and send button appear and the screen enters message mode.
 * rateRequest posts the rating, receiptRequest runs only after that succeeds, and the store page
 * opens only for ratings that met the threshold. Every destruction of the screen advances the
 * stored rate-us period.
 */
package com.zaltavia.android.ui.rateus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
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

public class RateUsActivity extends BaseActivity {

    @BindView(R.id.rating_bar)
    SimpleRatingBar ratingBar;

    @BindView(R.id.button_send)
    Button buttonSend;

    @BindView(R.id.button_cancel)
    Button buttonCancel;

    @BindView(R.id.rateUsMessage)
    EditText rateUsMessage;

    @BindView(R.id.textview_explanation)
    TextView tvRateUsExplanation;

    @BindView(R.id.textview_description)
    TextView tvRateUsDescription;

    /**
     * Only strAppStoreUrl is used as a URL; the other two strings are overwritten in onCreate from
     * the intent extras.
     */
    @BindString(R.string.app_store_url)
    String strAppStoreUrl;
    @BindString(R.string.app_store_url)
    String strRateUsExplanation;

    @BindString(R.string.app_store_url)
    String strRateUsDescription;

    private SharedPreferences sharedPref;

    /**
     * Threshold read from the preference rateUsStar on each rating tap, defaulting to 0, so with
     * no saved value any rating meets it.
     */
    private int rate;
    /**
     * Chosen stars truncated to an int; a rating of 3.5 becomes 3.
     */
    private int sendRate;

    /**
     * True once the message box has been shown; from then on rating taps never send directly, and
     * only the send button does.
     */
    private boolean bState = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate_us;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras  = getIntent().getExtras();
        // Extras must be present; missing keys leave the strings null and the layout text
        // unchanged.
        strRateUsExplanation = extras.getString("explanation");
        strRateUsDescription = extras.getString("description");
        if(strRateUsExplanation!=null) {
            tvRateUsExplanation.setText(strRateUsExplanation);
        }
        if(strRateUsDescription!=null) {
            tvRateUsDescription.setText(strRateUsDescription);
        }
        }

    @Override
    protected void onBackPressedEmptyBackStack() {
    }

    @Override
    protected String getScreenNameForAnalytic() {
        return null;
    }

    public boolean getStateRateUs() {
        return bState;
    }

    public void setStateRateUs(boolean bState) {
        this.bState  = bState;
    }

    @OnClick(R.id.rating_bar)
    public void onRatingClicked() {

        sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        rate = sharedPref.getInt("rateUsStar", 0);

        // Example: with a threshold of 4, a rating of 4.5 gives sendRate 4, which meets it and
        // sends at once; a rating of 3 opens the message box.
        sendRate = (int) (ratingBar.getRating());

        // A rating at or above the threshold is sent right away; otherwise ask for a message first
        if( (getStateRateUs()==false) && sendRate>=rate )
        {
            rateRequest("");
        }
        else{
            // Cancel is hidden in message mode, leaving send as the visible way forward.
            buttonCancel.setVisibility(View.GONE);
            rateUsMessage.setVisibility(View.VISIBLE);
            buttonSend.setVisibility(View.VISIBLE);
            // Later taps on the bar update sendRate but keep the form open, since this flag stays
            // true.
            setStateRateUs(true);
        }
    }

    @OnClick(R.id.button_send)
    public void sendClicked() {
        // Uses the stars last tapped together with the typed text, which may be empty.
        rateRequest(rateUsMessage.getText().toString());
    }

    @OnClick(R.id.button_cancel)
    public void onButtonCancelClicked() {
        finish();
    }

    public void rateRequest(String message) {
        String uniqueDeviceId = DeviceUtils.getUniqueDeviceId(this);
        // The rating is scaled by 10, so 4 stars posts 40; the device id identifies the rater.
        RequestBuilder.getEndpoints()
                .postRateResult(uniqueDeviceId , (sendRate * 10), message)
                .enqueue(new ResponseCallback<ChannelRateResult>() {
                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void removeLoading() {

                    }

                    @Override
                    public void onSuccess(Call<ChannelRateResult> call, ChannelRateResult result) {
                        // The subscription step runs only after the rating is accepted.
                        receiptRequest();
                    }

                    @Override
                    public void onError(Call<ChannelRateResult> call, BaseResponse response) {
                        showGeneralError(response != null && response.meta != null ? response.meta.errorMessage : null, null);
                    }

                    @Override
                    public void onConnectionFail() {
                        showConnectionError();
                    }
                });
    }

    private void receiptRequest() {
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
                        UserDefault.getInstance().updateSubscription();
                        // Rechecks the threshold: ratings below it finish without opening the
                        // store.
                        if( (sendRate>=rate) ) {
                            openGooglePlayStore();
                        }
                        SharedPreferences preferences = PreferenceManager
                                .getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = preferences.edit();
                        // Saves rateUs = 1 whichever branch was taken above.
                        editor.putInt("rateUs", 1);
                        editor.apply();
                        finish();
                    }

                    @Override
                    public void onError(Call<SubscriptionResponse> call, BaseResponse response) {
                        showGeneralError(response != null && response.meta != null ? response.meta.errorMessage : null, null);
                    }

                    @Override
                    public void onConnectionFail() {
                        showConnectionError();
                    }
                });
    }

    @Override
    public void onDestroy()
    {
        // Runs on every destroy, including after cancel or a failed request, before the base
        // teardown.
        UserDefault.getInstance().increaseRateUsPeriod();
        super.onDestroy();
    }

   /**
    * Opens the store URL resource through any app that handles ACTION_VIEW.
    */
   private void openGooglePlayStore(){
       Intent intent = new Intent(Intent.ACTION_VIEW);
       intent.setData(Uri.parse(strAppStoreUrl));
       startActivity(intent);
   }

}
