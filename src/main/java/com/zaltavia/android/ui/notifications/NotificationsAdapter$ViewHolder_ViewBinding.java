/*
 * Fills a notification row's holder with its card, title and image views, and clears those
 * references on unbind.
 */
package com.zaltavia.android.ui.notifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.widget.TImageView;

/**
 * Implements Unbinder directly instead of extending a base binding, so unbind has no parent step
 * to run.
 */
public class NotificationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.ViewHolder target;

  @UiThread
  public NotificationsAdapter$ViewHolder_ViewBinding(NotificationsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The row layout must contain all three ids with matching view types, or binding the row
    // fails.
    target.cvNotificationsContainer = Utils.findRequiredViewAsType(source, R.id.cvNotificationContainer, "field 'cvNotificationsContainer'", CardView.class);
    target.tvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.tvNotificationTitle, "field 'tvNotificationTitle'", TextView.class);
    target.ivNotificationImage = Utils.findRequiredViewAsType(source, R.id.ivNotificationTestItemImage, "field 'ivNotificationImage'", TImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvNotificationsContainer = null;
    target.tvNotificationTitle = null;
    target.ivNotificationImage = null;
  }
}
