/*
 * Connects ContactActivity to its layout. It looks up the toolbar, the three input fields and the
 * send button in the given view tree, attaches the send handler, and copies six string resources
 * into the activity's fields. unbind reverses the view part by nulling the view fields and
 * detaching the click listener, then passes on to the base binding.
 */
package com.zaltavia.android.ui.dashboard.other;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity_ViewBinding;
import com.zaltavia.android.widget.MainToolbar;

public class ContactActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactActivity target;

  private View btnContactSend;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    super(target, source.getContext());
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // one of these views fails at bind time instead of leaving a null field.
    target.mtContactActivity = Utils.findRequiredViewAsType(source, R.id.mtContactActivity, "field 'mtContactActivity'", MainToolbar.class);
    target.etContactNameSurname = Utils.findRequiredViewAsType(source, R.id.etContactNameSurname, "field 'etContactNameSurname'", EditText.class);
    target.etContactEmail = Utils.findRequiredViewAsType(source, R.id.etContactEmail, "field 'etContactEmail'", EditText.class);
    target.etContactSubject = Utils.findRequiredViewAsType(source, R.id.etContactSubject, "field 'etContactSubject'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnContactSend, "method 'onViewClicked'");
    btnContactSend = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.contactUs = res.getString(R.string.contact_us);
    target.strSuccessTitle = res.getString(R.string.title_success);
    target.strSuccessDesc = res.getString(R.string.STR_SEND_FEEDBACK);
    target.strOkBtn = res.getString(R.string.ok_button);
    target.strValidationError = res.getString(R.string.validation_error);
    target.strError = res.getString(R.string.error);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind is rejected because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtContactActivity = null;
    target.etContactNameSurname = null;
    target.etContactEmail = null;
    target.etContactSubject = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btnContactSend.setOnClickListener(null);
    btnContactSend = null;

    super.unbind();
  }
}
