/*
 * Collects dialog content through chained setters and, in create, inflates the alert_dialog
 * layout, fills its title, message, icon and two buttons, and returns an AlertDialog that is not
 * yet shown. Both button handlers dismiss the dialog before calling the caller's listener.
 */
package com.zaltavia.android.widget;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavia.android.R;

public class AlertDialogBuilder {
    private Activity context;

    /**
     * -1 marks that no icon was chosen; the layout's own image is then kept.
     */
    private int icon = -1;
    private String title;
    private String message;
    private String primaryButtonText;
    private String secondaryButtonText;
    private View.OnClickListener primaryButtonListener, secondaryButtonListener;
    /**
     * Defaults to false, so the dialog cannot be cancelled by back press or outside touch unless
     * setCancellable(true) is called.
     */
    private boolean cancellable;

    public AlertDialogBuilder(Activity context) {
        this.context = context;
    }

    /**
     * The resource is turned into text at call time using the Activity passed to the constructor.
     */
    public AlertDialogBuilder setTitle(@StringRes int title) {
        this.title = context.getString(title);
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(@StringRes int message) {
        this.message = context.getString(message);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setIcon(@DrawableRes int icon){
        this.icon = icon;
        return this;
    }

    public AlertDialogBuilder setPrimaryButton(String primaryButtonText, View.OnClickListener primaryButtonListener) {
        this.primaryButtonListener = primaryButtonListener;
        this.primaryButtonText = primaryButtonText;
        return this;
    }

    public AlertDialogBuilder setSecondaryButton(String secondaryButtonText, View.OnClickListener secondaryButtonListener) {
        this.secondaryButtonListener = secondaryButtonListener;
        this.secondaryButtonText = secondaryButtonText;
        return this;
    }

    public AlertDialogBuilder setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /**
     * Each call inflates a fresh layout and builds a separate dialog from the current field
     * values; showing it is left to the caller.
     */
    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View customLayout = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        builder.setView(customLayout);
        builder.setCancelable(this.cancellable);

        ImageView icon = customLayout.findViewById(R.id.ivAlertIcon);
        TextView alertTitle = customLayout.findViewById(R.id.tvAlertTitle);
        TextView alertText = customLayout.findViewById(R.id.tvAlertText);
        AppCompatButton btnAlertSecondary = customLayout.findViewById(R.id.btnAlertSecondary);
        AppCompatButton btnAlertPrimary = customLayout.findViewById(R.id.btnAlertPrimary);

        alertTitle.setText(title);
        alertText.setText(message);
        btnAlertPrimary.setText(primaryButtonText);
        btnAlertSecondary.setText(secondaryButtonText);
        if(this.icon != -1){
            icon.setImageDrawable(ContextCompat.getDrawable(context, this.icon));
        }
        AlertDialog dialog = builder.create();
        // The primary button is always shown and wired, even when its text is null; the dialog is
        // dismissed before the listener runs.
        btnAlertPrimary.setOnClickListener((View view) -> {
            dialog.dismiss();
            if(primaryButtonListener != null)
                primaryButtonListener.onClick(view);
        });
        // The secondary button appears only when its text was set; a listener given with null text
        // is never attached.
        if(secondaryButtonText != null)
            btnAlertSecondary.setOnClickListener((View view) -> {
                dialog.dismiss();
                if (secondaryButtonListener != null)
                    secondaryButtonListener.onClick(view);
            });
        else
            btnAlertSecondary.setVisibility(View.GONE);
        return dialog;
    }
}
