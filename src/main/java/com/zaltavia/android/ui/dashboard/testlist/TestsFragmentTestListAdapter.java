/*
 * Adapter for the tests grid, holding two kinds of rows: real tests and ad placeholders (a
 * TestModel with isAds set), told apart in getItemViewType. Data comes in through setData, which
 * appends a page that already contains placeholders, or through filter, which replaces the
 * contents and inserts placeholders itself; both fill mFilteredTestList, the list that every
 * position lookup reads. onBindViewHolder sets full-span per item through isFullSpan, then fills
 * the test tiles or shows or hides the ad view, and tile clicks go back through TestClickListener.
 */
package com.zaltavia.android.ui.dashboard.testlist;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavia.android.R;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.widget.AdmobNativeAdView;
import com.zaltavia.android.widget.TImageView;

import java.util.ArrayList;
import java.util.List;

public class TestsFragmentTestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private TestClickListener testClickListener;
    /**
     * Scratch state that onBindViewHolder sets just before setEmojis reads it; it is only
     * meaningful during that bind.
     */
    private TestModel testModel;
    private TestViewHolder testViewHolder;
    /**
     * Raw data: the pages appended by setData, or the very list passed to filter; no position
     * lookup reads it.
     */
    private List<TestModel> mTestList;
    /**
     * The backing list for every position, count and view-type lookup.
     */
    private List<TestModel> mFilteredTestList;
    private TestsFragment testsFragment;
    /**
     * Set by filter to the number of real results, before placeholders are added.
     */
    int count;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    public final int ITEM_TYPE_TEST = 0;
    public final int ITEM_TYPE_ADS = 1;

    /**
     * The fragment is used only to check its user-visible hint when showing ads.
     */
    public TestsFragmentTestListAdapter(TestsFragment testsFragment) {
        mTestList = new ArrayList<>();
        mFilteredTestList = new ArrayList<>();
        this.testsFragment = testsFragment;
    }

    public void setTestClickListener(TestClickListener testClickListener) {
        this.testClickListener = testClickListener;
    }

    /**
     * Rebinds all items so the ad rows re-check the subscription state.
     */
    public void updateForSubscription() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_TEST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_view, parent, false);
            return new TestViewHolder(view);
        } else if (viewType == ITEM_TYPE_ADS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_view, parent, false);
            return new AdsViewHolder(view);
        }
        // Reached only for a type code other than the two above.
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Full-span is reapplied on every bind because a recycled view still carries the layout
        // params of its previous position.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            sglp.setFullSpan(isFullSpan(position));
            holder.itemView.setLayoutParams(sglp);
        }
        if (holder instanceof TestViewHolder) {
            testModel = getTestModel(position);
            if (testModel!=null && !testModel.isAds) {
                testViewHolder = (TestViewHolder) holder;
                // Full-width tiles use the first image view with center-crop, half-width tiles use
                // the second with fit-xy, and the unused image view is hidden.
                if (isFullSpan(position)) {
                    testViewHolder.ivTestItemImage.setVisibility(View.VISIBLE);
                    testViewHolder.ivTestItemImage2.setVisibility(View.GONE);
                    testViewHolder.ivTestItemImage.loadImage(testModel.coverImage);
                    testViewHolder.ivTestItemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    testViewHolder.ivTestItemImage.setVisibility(View.GONE);
                    testViewHolder.ivTestItemImage2.setVisibility(View.VISIBLE);
                    testViewHolder.ivTestItemImage2.loadImage(testModel.coverImage);
                    testViewHolder.ivTestItemImage2.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                testViewHolder.tvTestItemText.setText(testModel.title);
                setEmojis();
            }
        } else if (holder instanceof AdsViewHolder) {
            // The ad shows only when the subscription flag is not "1" and the fragment is the
            // visible page; otherwise the ad view is hidden.
            if (!UserDefault.getInstance().getVersionResponse().isSubscribed.equals("1")
                    && testsFragment.getUserVisibleHint()) {
                ((AdsViewHolder) holder).adsView.setVisibility(View.VISIBLE);
                ((AdsViewHolder) holder).adsView.loadAd();
            } else {
                ((AdsViewHolder) holder).adsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps emoji codes 1 to 7 to badge drawables, not in the numeric order of the drawable names;
     * 0 hides the badge, and any other value shows the view without setting a new background.
     */
    private void setEmojis() {
        if (testModel.emoji != 0) {
            testViewHolder.ivTestItemImageEmoji.setVisibility(View.VISIBLE);
            switch (testModel.emoji) {
                case 1:
                    testViewHolder.ivTestItemImageEmoji.setBackgroundResource(R.drawable.emoj_6);
                    break;
                case 2:
                    testViewHolder.ivTestItemImageEmoji.setBackgroundResource(R.drawable.emoj_2);
                    break;
                case 3:
                    testViewHolder.ivTestItemImageEmoji.setBackgroundResource(R.drawable.emoj_5);
                    break;
                case 4:
                    testViewHolder.ivTestItemImageEmoji.setBackgroundResource(R.drawable.emoj_1);
                    break;
                case 5:
                    testViewHolder.ivTestItemImageEmoji.setBackgroundResource(R.drawable.emoj_3);
                    break;
                case 6:
                    testViewHolder.ivTestItemImageEmoji.setBackgroundResource(R.drawable.emoj_7);
                    break;
                case 7:
                    testViewHolder.ivTestItemImageEmoji.setBackgroundResource(R.drawable.emoj_4);
                    break;
            }
        } else {
            testViewHolder.ivTestItemImageEmoji.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the contents with a copy of the given list plus ad placeholders at 3, 7, 11…, using
     * the same insertion rule as the fragment's page handling: 4 results become 5 items with an ad
     * at index 3, and 2 results become 3 items with the ad last.
     */
    public void filter(List<TestModel> testModelList) {
        mFilteredTestList.clear();
        mTestList = testModelList;
        for (TestModel model : mTestList) {
            mFilteredTestList.add(model);
        }
        count = mFilteredTestList.size();
        if (mFilteredTestList.size() > 3) {
            for (int i = 3; mFilteredTestList.size() >= i; i += 4) {
                TestModel testModel = new TestModel();
                testModel.isAds = true;
                mFilteredTestList.add(i, testModel);
            }
        } else {
            TestModel testModel = new TestModel();
            testModel.isAds = true;
            mFilteredTestList.add(mFilteredTestList.size(), testModel);
        }
        notifyDataSetChanged();

    }

    /**
     * Ads always span both columns; other items follow a pattern that repeats every four
     * positions, with 0 and 3 full width and 1 and 2 side by side. With ads at 3, 7 and 11, the
     * grid reads as one wide tile, two narrow tiles, then one wide ad.
     */
    private boolean isFullSpan(int position) {
        TestModel testModel = getTestModel(position);
        if (testModel != null && testModel.isAds) {
            return true;
        }
        switch (position % 4) {
            case 0:
                return true;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside mFilteredTestList.
     */
    private TestModel getTestModel(int position) {
        return mFilteredTestList.get(position);
    }

    @Override
    public int getItemCount() {
        return mFilteredTestList != null ? mFilteredTestList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getTestModel(position).isAds ? ITEM_TYPE_ADS : ITEM_TYPE_TEST;
    }

    public class TestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivTestItemImage)
        TImageView ivTestItemImage;
        @BindView(R.id.ivTestItemImage2)
        TImageView ivTestItemImage2;
        @BindView(R.id.tvTestItemText)
        TextView tvTestItemText;
        @BindView(R.id.cvTextItemCard)
        CardView cvTextItemCard;
        @BindView(R.id.ivTestItemImageEmoji)
        ImageView ivTestItemImageEmoji;

        public TestViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            cvTextItemCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is negative (NO_POSITION) while the item is being removed or the
            // data has changed and layout has not yet run, and such clicks are dropped.
            if (testClickListener != null && getAdapterPosition() >= 0) {
                testClickListener.onClickTest(getTestModel(getAdapterPosition()));
            }
        }
    }


    public class AdsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avAdsItem)
        AdmobNativeAdView adsView;

        public AdsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Appends without clearing, so successive pages accumulate; a null list is ignored.
     */
    public void setData(List<TestModel> testModels) {
        if (testModels != null) {
            mTestList.addAll(testModels);
            mFilteredTestList.addAll(testModels);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears only the displayed list and does not notify; mTestList keeps its contents.
     */
    public void clearTestList() {
        mFilteredTestList.clear();
    }

    public interface TestClickListener {
        void onClickTest(TestModel testModel);
    }
}
