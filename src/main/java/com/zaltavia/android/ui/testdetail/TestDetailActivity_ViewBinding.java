/*
 * Wires TestDetailActivity's toolbar field and error string from its views and resources, and
 * clears the view reference on unbind.
 */
package com.zaltavia.android.ui.testdetail;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity_ViewBinding;
import com.zaltavia.android.widget.MainToolbar;

public class TestDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TestDetailActivity target;

    @UiThread
    public TestDetailActivity_ViewBinding(TestDetailActivity target) {
        // Uses the window's decor view as the root in which the toolbar is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestDetailActivity_ViewBinding(TestDetailActivity target, View source) {
        super(target, source.getContext());
        this.target = target;

        // Throws if no view with that id exists under source or if it is not a MainToolbar.
        target.mtTestDetailActivityToolbar = Utils.findRequiredViewAsType(source, R.id.mtTestDetailActivityToolbar, "field 'mtTestDetailActivityToolbar'", MainToolbar.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strGeneralError = res.getString(R.string.general_error);
    }

    @Override
    public void unbind() {
        TestDetailActivity target = this.target;
        // A second unbind throws because target is already null; the string field is left set
        // since it holds no view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mtTestDetailActivityToolbar = null;

        super.unbind();
    }
}
