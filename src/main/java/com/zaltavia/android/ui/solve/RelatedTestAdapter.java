/*
 * Binds a list of TestModel entries to item_test_view tiles, one per entry, in list order. The
 * list is held by reference, so a change to it shows only after the caller notifies the adapter.
 * Taps go back through the TestClickListener given at construction.
 */
package com.zaltavia.android.ui.solve;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavia.android.R;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.widget.TImageView;

import java.util.List;

/**
 * The "other tests" grid under a result: each tile shows a related test's cover and title, and a
 * tap hands the test to the TestClickListener.
 */
public class RelatedTestAdapter extends RecyclerView.Adapter<RelatedTestAdapter.ViewHolder> {

    private final Context context;
    private final List<TestModel> testList;
    private final TestClickListener testClickListener;

    public RelatedTestAdapter(Context context, List<TestModel> testList, TestClickListener testClickListener) {
        this.context = context;
        this.testList = testList;
        this.testClickListener = testClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TestModel testModel = testList.get(position);
        // Cover and title are set on every bind, since a recycled holder still shows the previous
        // test.
        holder.ivTestItemImage.loadImage(testModel.coverImage);
        holder.tvTestItemText.setText(testModel.title);
        // The test is looked up at tap time through getAdapterPosition rather than the bound
        // position, so after items move the tap still reports the test that is now in that tile.
        holder.itemView.setOnClickListener(v -> testClickListener.onClickTest(testList.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list; three tests give three tiles.
        return testList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TImageView ivTestItemImage;
        final TextView tvTestItemText;

        ViewHolder(View itemView) {
            super(itemView);
            ivTestItemImage = itemView.findViewById(R.id.ivTestItemImage);
            tvTestItemText = itemView.findViewById(R.id.tvTestItemText);
        }
    }

    public interface TestClickListener {
        void onClickTest(TestModel testModel);
    }
}
