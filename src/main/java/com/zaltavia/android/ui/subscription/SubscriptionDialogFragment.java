/*
 * Shows a full-screen subscription offer that the user cannot dismiss with back or an outside tap,
 * buys the subscription through BillingManager and reports the result through
 * SubscriptionListener. newInstance puts a TestModel in the arguments. onViewCreated reads it and
 * the cached VersionResponse, starts billing and schedules the cancel icon to appear. A buy tap
 * logs analytics and starts the purchase. The billing callback sends the first purchase token to
 * the server in requestReceipt, whose reply picks onSuccess or onError and closes the dialog. The
 * cancel icon instead posts the device ID for channel ratings and opens RateUsActivity on a 200
 * reply.
 */
package com.zaltavia.android.ui.subscription;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaltavia.android.R;
import com.zaltavia.android.ads.BillingManager;
import com.zaltavia.android.ads.BillingUpdatesListener;
import com.zaltavia.android.base.BaseActivity;
import com.zaltavia.android.base.BaseDialogFragment;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.request.ChannelRatingRequest;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.Product;
import com.zaltavia.android.network.entity.response.SubscriptionResponse;
import com.zaltavia.android.network.entity.response.VersionResponse;
import com.zaltavia.android.ui.rateus.RateUsActivity;
import com.zaltavia.android.utils.DeviceUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

import retrofit2.Call;

public class SubscriptionDialogFragment extends BaseDialogFragment implements BillingUpdatesListener {

    /**
     * Receives purchase outcomes; onPurchasesUpdated calls it without a null check, so set it
     * before any billing result can arrive.
     */
    private SubscriptionListener subscriptionListener;

    @BindView(R.id.subsTitle)
    TextView subsTitle;
    @BindView(R.id.subsDesc)
    TextView subsDesc;
    @BindView(R.id.btnSubsBuy)
    CardView btnSubsBuy;
    /**
     * Read from the arguments in onViewCreated; its title is shown only when the cached
     * VersionResponse has a landingOption.
     */
    TestModel testModel;
    public static final String TEST_MODEL_TAG = "TestModel";
    @BindView(R.id.tvBtnSubtitle)
    TextView tvBtnSubtitle;
    @BindView(R.id.ivSubsCancel)
    ImageView ivSubsCancel;

    /**
     * Handler and runnable are kept so onDestroy can cancel a pending reveal of the cancel icon.
     */
    private Handler handler;
    private Runnable runnable;
    private VersionResponse versionResponse;
    BillingManager billingManager;
    private SharedPreferences sharedPref;
    /**
     * Delay in seconds before the cancel icon shows, read from default shared preferences, 0 when
     * unset.
     */
    int landingCancelDuration;
    private String model;
    private FirebaseAnalytics mFirebaseAnalytics;

    public void setSubscriptionListener(SubscriptionListener subscriptionListener) {
        this.subscriptionListener = subscriptionListener;
    }
    @Override
    public void dismiss() {
        // Skips dismissal when the fragment is no longer attached to a FragmentManager, where
        // super.dismiss would fail.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
    /**
     * Cancel icon: clears the landing state first, then asks the server whether to show the rating
     * screen.
     */
    @OnClick(R.id.ivSubsCancel)
    public void onViewClicked() {
        UserDefault.getInstance().setLandingState(false);
        requestChannelRatings();
    }

    private void requestChannelRatings() {
        String uniqueDeviceId = DeviceUtils.getUniqueDeviceId(getActivity());
        RequestBuilder.getEndpoints().postChannelRatings(uniqueDeviceId).enqueue(new ResponseCallback<ChannelRatingRequest>() {
            @Override
            public void onSuccess(Call<ChannelRatingRequest> call, ChannelRatingRequest response) {
                // Only a 200 status in the body's meta acts; any other status leaves the dialog as
                // it is.
                if(response.meta.httpStatusCode == 200){
                    if(getActivity()!= null) {
                        Intent intent = new Intent(getActivity(), RateUsActivity.class);
                        intent.putExtra("explanation", response.explanation);
                        intent.putExtra("description", response.description);
                        startActivity(intent);
                    }else {
                        dismissAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onError(Call<ChannelRatingRequest> call, BaseResponse response) {

                // Any error closes the dialog; the host activity is finished only the first time,
                // because the cancel-button flag is set to true before finish.
                dismissAllowingStateLoss();
                if(!UserDefault.getInstance().getCancelButtonState()){
                    if(getActivity() != null){
                        UserDefault.getInstance().setCancelButtonState(true);
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onConnectionFail() {

            }

            @Override
            public void removeLoading() {

            }

            @Override
            public void showLoading() {

            }
        });
    }

    /**
     * Arguments survive fragment re-creation, so the TestModel is stored there rather than in a
     * field.
     */
    public static SubscriptionDialogFragment newInstance(TestModel testModel) {
        Bundle args = new Bundle();
        args.putSerializable(TEST_MODEL_TAG, testModel);
        SubscriptionDialogFragment fragment = new SubscriptionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created for the full-screen style to take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreen_Dialog_Fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_subscription;
    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    @Override
    protected boolean isFragmentCancelable() {
        return false;
    }

    @Override
    protected void onBackPress() {
    }

    /**
     * Runs after the layout is inflated, so the bound views exist here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // Throws if newInstance was not used, since getArguments would then be null.
        testModel = (TestModel) getArguments().getSerializable(TEST_MODEL_TAG);

        // This fragment is the BillingUpdatesListener, so purchase results come back to
        // onPurchasesUpdated.
        billingManager = new BillingManager(getActivity(), SubscriptionDialogFragment.this);

        versionResponse = UserDefault.getInstance().getVersionResponse();
        // Without a landingOption the button subtitle and title keep their layout defaults.
        if (versionResponse != null && versionResponse.landingOption != null) {
            tvBtnSubtitle.setText(versionResponse.landingOption.buttonTitle);
            subsTitle.setText(testModel.title);
        }

        // Device model then brand, e.g. a model "X1" and brand "acme" give "X1 acme", sent with
        // the success analytics event.
        model = Build.MODEL + " " + Build.BRAND;

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        landingCancelDuration = sharedPref.getInt("landingCancelDuration",0);

        // Show the cancel button only after the configured delay (in seconds)
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                ivSubsCancel.setVisibility(View.VISIBLE);
            }
        };
        // Seconds to milliseconds: a stored 5 gives 5000 ms; 0 posts the reveal to run at once on
        // the next message loop pass.
        handler.postDelayed(runnable, landingCancelDuration * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the billing connection and removes the pending runnable so it cannot touch the
        // views after destruction.
        if (billingManager != null) {
            billingManager.stopServiceConnection();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @OnClick(R.id.btnSubsBuy)
    public void onBtnSubsBuyClicked() {
        // Does nothing until a VersionResponse with a product is cached, since the product ID is
        // what gets bought.
        if (versionResponse != null && versionResponse.product != null) {
            if(UserDefault.getInstance().getAdjustState()){
                Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));
            }
            Bundle bundle = new Bundle();
            bundle.putString("SubscriptionStatus", "start");
            // The analytics value is the product ID, two spaces, then the device country.
            bundle.putString("productId",versionResponse.product.id + "  " + DeviceUtils.getCountry());
            mFirebaseAnalytics.logEvent("Subscriptions", bundle);

            Bundle bundle2 = new Bundle();
            bundle2.putString("productId",versionResponse.product.id +  "  "  + DeviceUtils.getCountry());
            mFirebaseAnalytics.logEvent("StartPackage",bundle2);
            // Assumes the host is an AppCompatActivity; any other host throws ClassCastException
            // on this cast.
            billingManager.startNewSubscription(versionResponse.product.id,
                    (AppCompatActivity) getActivity());
        }
    }

    /**
     * Only the first purchase in the list is used; an empty or null list reports an error to the
     * listener.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        Purchase purchase = null;
        if (purchases != null && !purchases.isEmpty()) {
            purchase = purchases.get(0);
        } else {
            subscriptionListener.onError();
        }
        if (purchase != null) {
            final BaseActivity activity = ((BaseActivity) getActivity());
            Product product = UserDefault.getInstance().getProduct();
            if (activity != null && product != null) {
                // The cached product's price string is parsed as a double and logged in USD, e.g.
                // "4.99" becomes 4.99; a non-numeric price throws NumberFormatException.
                activity.getFacebookLogger().logPurchase(BigDecimal.valueOf(Double.parseDouble(
                        product.price)), Currency.getInstance("USD"));
            }
            // The server, not the billing result alone, decides whether the subscription is
            // granted.
            requestReceipt(purchase.getPurchaseToken());
        } else {
            subscriptionListener.onError();
        }
    }

    private void requestReceipt(String purchaseToken) {
        // Sends the purchase token, platform "android", the stored user token and a fixed 0 to the
        // subscription endpoint.
        RequestBuilder.getEndpoints()
                .subscription(purchaseToken, "android", UserDefault.getInstance().getToken(),0)
                .enqueue(new ResponseCallback<SubscriptionResponse>() {
                    @Override
                    public void removeLoading() {

                    }

                    @Override
                    public void showLoading() {
                    }

                    @Override
                    public void onSuccess(Call<SubscriptionResponse> call, SubscriptionResponse response) {
                        if (subscriptionListener != null) {
                            // Only isSubscribed equal to 1 counts as success; a null response or
                            // any other value is a failure.
                            if (response != null && response.isSubscribed ==1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("SubscriptionStatus", "success");
                                bundle.putString("phoneModel",model);
                                bundle.putString("productId",versionResponse.product.id + "  " + DeviceUtils.getCountry());
                                mFirebaseAnalytics.logEvent("Subscriptions", bundle);

                                mFirebaseAnalytics.logEvent("subscription_start", null);

                                Bundle bundle2 = new Bundle();
                                bundle2.putString("productId",versionResponse.product.id +  "  "  + DeviceUtils.getCountry());
                                mFirebaseAnalytics.logEvent("SuccessPackage",bundle2);
                                // Stores the subscription locally before telling the listener, so
                                // the listener sees the updated state.
                                UserDefault.getInstance().updateSubscription();
                                subscriptionListener.onSuccess();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("SubscriptionStatus", "failed");
                                mFirebaseAnalytics.logEvent("Subscriptions", bundle);
                                subscriptionListener.onError();
                            }
                        }
                        // The dialog closes after every server reply, success or failure, even
                        // when no listener is set.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(Call<SubscriptionResponse> call, BaseResponse response) {
                        if (subscriptionListener != null) {
                            subscriptionListener.onError();
                        }
                        dismissAllowingStateLoss();
                    }

                    // A connection failure keeps the dialog open and only shows the host
                    // activity's connection error.
                    @Override
                    public void onConnectionFail() {
                        BaseActivity activity = ((BaseActivity) getActivity());
                        if (activity != null) {
                            activity.showConnectionError();
                        }
                    }
                });
    }

    /**
     * Callback for the host; onError can fire from the billing result or from the server reply.
     */
    public interface SubscriptionListener {

        void onError();

        void onSuccess();
    }
}
