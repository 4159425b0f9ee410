/*
 * Connects NotificationsActivity's three view fields to their layout views, and clears them again
 * on unbind.
 */
package com.zaltavia.android.ui.notifications;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity_ViewBinding;
import com.zaltavia.android.widget.MainToolbar;

public class NotificationsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NotificationsActivity target;

    @UiThread
    public NotificationsActivity_ViewBinding(NotificationsActivity target) {
        // Without an explicit root, the window's decor view is searched, so the activity's layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view has another type, rather
        // than leaving a null field.
        target.mtNotificationsActivity = Utils.findRequiredViewAsType(source, R.id.mtNotificationsActivity, "field 'mtNotificationsActivity'", MainToolbar.class);
        target.tvNotificationEmpty = Utils.findRequiredViewAsType(source, R.id.tvNotfyEmpty, "field 'tvNotificationEmpty'", TextView.class);
        target.rcyNotifications = Utils.findRequiredViewAsType(source, R.id.rcyNotifications, "field 'rcyNotifications'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationsActivity target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mtNotificationsActivity = null;
        target.tvNotificationEmpty = null;
        target.rcyNotifications = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
