/*
 * Shows a contact form with name, email and subject fields, checks them when the send button is
 * tapped, and posts them as feedback together with the stored user token. The send tap reaches
 * onViewClicked through the listener the binding class attaches, and all three fields are checked
 * before any network call is made. If a check fails, an error alert is shown and nothing is sent.
 * A successful response shows an alert whose OK button finishes the activity, and a server error
 * shows the general error dialog. The toolbar's back icon is routed to onClick, which leaves the
 * screen.
 */
package com.zaltavia.android.ui.dashboard.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.FeedBackResponse;
import com.zaltavia.android.widget.MainToolbar;

import retrofit2.Call;

public class ContactActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mtContactActivity)
    MainToolbar mtContactActivity;
    @BindView(R.id.etContactNameSurname)
    EditText etContactNameSurname;
    @BindView(R.id.etContactEmail)
    EditText etContactEmail;
    @BindView(R.id.etContactSubject)
    EditText etContactSubject;

    @BindString(R.string.title_success)
    String strSuccessTitle;
    @BindString(R.string.STR_SEND_FEEDBACK)
    String strSuccessDesc;
    @BindString(R.string.ok_button)
    String strOkBtn;
    @BindString(R.string.validation_error)
    String strValidationError;
    @BindString(R.string.error)
    String strError;
    @BindString(R.string.contact_us)
    String contactUs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering this activity as the toolbar's back listener makes a tap on the left icon
        // arrive in onClick below.
        mtContactActivity.setOnBackPressListener(this);
        mtContactActivity.setLeftIconVisibility(View.VISIBLE);
        mtContactActivity.setTitle(contactUs);

    }

    @Override
    protected String getScreenNameForAnalytic() {
        return getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }


    @OnClick(R.id.btnContactSend)
    public void onViewClicked() {

        String contactAddress = etContactEmail.getText().toString();
        String contactNameSurname = etContactNameSurname.getText().toString();
        String contactSubject = etContactSubject.getText().toString();

        boolean savePossible = isMailValid(contactAddress);

        savePossible &= !TextUtils.isEmpty(contactNameSurname);
        savePossible &= !TextUtils.isEmpty(contactSubject);

        if (savePossible) {
            // The loading callbacks show a full-screen progress dialog while the call runs and
            // dismiss it when the call ends.
            RequestBuilder.getEndpoints().feedback(UserDefault.getInstance().getToken(), contactNameSurname, contactAddress, contactSubject)
                   .enqueue(new ResponseCallback<FeedBackResponse>() {

                        @Override
                        public void showLoading() {
                            showFullScreenProgressDialog(false);
                        }

                        @Override
                        public void removeLoading() {
                            dismissFullScreenProgressDialog();
                        }

                        @Override
                        public void onSuccess(Call<FeedBackResponse> call, FeedBackResponse response) {
                            // Only the alert's OK button closes the screen, so the user sees the
                            // confirmation first.
                            showAlert(strSuccessTitle, strSuccessDesc, strOkBtn, (v) -> {
                                finish();
                            });
                        }

                        @Override
                        public void onError(Call<FeedBackResponse> call, BaseResponse response) {
                            showGeneralError(null, null);
                        }

                        @Override
                        public void onConnectionFail() {

                        }
                    });
        }else {
            showAlert(strError, strValidationError, strOkBtn, null);
        }
    }

    @Override
    public void onClick(View view) {
        onBackPressedEmptyBackStack();
    }

    public boolean isMailValid(String mail) {
        return !TextUtils.isEmpty(mail) && Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }
}
