/*
 * Shows the signed-in user's notifications in a vertical list and opens the test detail screen for
 * a tapped item. onCreate sets up the toolbar and starts one network request. On a non-empty list,
 * the callback builds a fresh layout manager and adapter; otherwise it hides the list and shows a
 * localized empty message, which is also what a server error produces. The adapter calls back into
 * onNotifyClick with the tapped item's test id, and the toolbar back icon reaches the base back
 * handling through onClick.
 */
package com.zaltavia.android.ui.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.NotificationResponse;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;
import com.zaltavia.android.widget.MainToolbar;

import retrofit2.Call;

/**
 * Acts as both the toolbar's back listener and the adapter's item click listener, so one instance
 * serves both roles.
 */
public class NotificationsActivity extends BaseActivity implements View.OnClickListener, NotificationsAdapter.NotificationClickListener {

    @BindView(R.id.mtNotificationsActivity)
    MainToolbar mtNotificationsActivity;

    @BindView(R.id.tvNotfyEmpty)
    TextView tvNotificationEmpty;

    @BindView(R.id.rcyNotifications)
    RecyclerView rcyNotifications;

    NotificationsAdapter notificationsAdapter;

    LinearLayoutManager manager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notifications;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this means toolbar back presses arrive at onClick below.
        mtNotificationsActivity.setOnBackPressListener(this);
        mtNotificationsActivity.setLeftIconVisibility(View.VISIBLE);
        mtNotificationsActivity.setTitle(UserDefault.getInstance().getLocalization("STR_OTHER_NOTIFICATION_TITLE"));
        getNotifications();
    }

    public void getNotifications(){
        // Sends the stored user token and the fixed value 10; the callback handles loading,
        // success, server error and connection failure separately.
        RequestBuilder.getEndpoints().getNotifications(UserDefault.getInstance().getToken(), 10)
                .enqueue(new ResponseCallback<NotificationResponse>() {
                    @Override
                    public void showLoading() {
                        // Covers the screen with the base full-screen progress dialog until
                        // removeLoading dismisses it.
                        showFullScreenProgressDialog(false);
                    }

                    @Override
                    public void removeLoading() {
                        dismissFullScreenProgressDialog();
                    }

                    @Override
                    public void onSuccess(Call<NotificationResponse> call, NotificationResponse result) {
                        // Null and empty lists are treated alike and both fall to the
                        // empty-message branch; for example a response with 3 items shows the
                        // list, one with 0 shows the message.
                        if (result.notificationList != null && !result.notificationList.isEmpty()) {
                            rcyNotifications.setVisibility(View.VISIBLE);
                            tvNotificationEmpty.setVisibility(View.GONE);
                            manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            // Item changes do not alter the RecyclerView's own size, so it can
                            // skip re-measuring itself when the adapter updates.
                            rcyNotifications.setHasFixedSize(true);
                            rcyNotifications.setLayoutManager(manager);
                            // The activity is passed as the click listener, so row taps come back
                            // to onNotifyClick.
                            notificationsAdapter = new NotificationsAdapter(getApplicationContext(),result.notificationList,NotificationsActivity.this );
                            rcyNotifications.setAdapter(notificationsAdapter);
                        } else {
                            rcyNotifications.setVisibility(View.GONE);
                            tvNotificationEmpty.setVisibility(View.VISIBLE);
                            tvNotificationEmpty.setText(UserDefault.getInstance().getLocalization("STR_NOTFY_EMPTY"));
                        }

                    }

                    @Override
                    public void onError(Call<NotificationResponse> call, BaseResponse response) {
                        // A server error is shown the same way as an empty list, with no error
                        // dialog.
                        rcyNotifications.setVisibility(View.GONE);
                        tvNotificationEmpty.setVisibility(View.VISIBLE);
                        tvNotificationEmpty.setText(UserDefault.getInstance().getLocalization("STR_NOTFY_EMPTY"));
                    }

                    @Override
                    public void onConnectionFail() {
                        // Connection failures use the base error display instead of the empty
                        // message.
                        showConnectionError();
                    }
                });
    }

    @Override
    protected String getScreenNameForAnalytic() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
    superOnBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Any click this listener receives, which here is the toolbar back icon, is treated as a
        // back press.
        onBackPressedEmptyBackStack();
    }

    @Override
    public void onNotifyClick(String testId) {
        // The test id travels under the key test_model, so the detail screen must read it under
        // that same key.
        Intent intent = new Intent(this, TestDetailActivity.class);
        intent.putExtra("test_model", testId);
        startActivity(intent);
    }
}
