/*
 * Turns a list of notification models into clickable card rows. Each row is inflated from
 * notifications_row, and its holder binds the views by id. onBindViewHolder fills the title and
 * cover image, then attaches a click listener that reports the row's test id to the listener
 * passed in at construction.
 */
package com.zaltavia.android.ui.notifications;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavia.android.R;
import com.zaltavia.android.network.entity.NotificationModel;
import com.zaltavia.android.widget.TImageView;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference rather than copied; item count and click lookups read this same list.
     */
    private List<NotificationModel> notificationModelList;
    /**
     * Scratch slot overwritten by every bind, holding only the most recently bound item.
     */
    private NotificationModel notificationModel;
    private NotificationClickListener notificationClickListener;

    public NotificationsAdapter( Context context, List<NotificationModel> notificationModelList, NotificationClickListener notificationClickListener){
        this.context = context;
        this.notificationModelList = notificationModelList;
        this.notificationClickListener = notificationClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notifications_row, parent, false);
        return new NotificationsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationsAdapter.ViewHolder holder, final int position) {
        notificationModel = notificationModelList.get(position);
        // A null entry leaves whatever text and image the recycled row last showed.
        if (notificationModel != null) {
            holder.tvNotificationTitle.setText(notificationModel.message);
            holder.ivNotificationImage.loadImage(notificationModel.coverImage);
        }
        holder.cvNotificationsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list entry is looked up again when the tap happens, using the position
                // captured at bind time.
                notificationClickListener.onNotifyClick(notificationModelList.get(position).testId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cvNotificationContainer)
        CardView cvNotificationsContainer;

        @BindView(R.id.tvNotificationTitle)
        TextView tvNotificationTitle;

        @BindView(R.id.ivNotificationTestItemImage)
        TImageView ivNotificationImage;



        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields once per holder when it is created, not on every bind.
            ButterKnife.bind(this,itemView);
        }
    }
    public interface NotificationClickListener {
        void onNotifyClick(String testModelId);
    }
}
