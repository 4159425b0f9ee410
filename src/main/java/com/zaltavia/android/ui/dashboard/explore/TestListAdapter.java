/*
 * Displays tests in a staggered grid with native ad rows mixed in. filter copies the given tests
 * into the displayed list and inserts ad placeholder models, and getItemViewType turns each
 * model's isAds flag into the ads or test view type. onBindViewHolder lays each row out as full or
 * half width through isFullSpan. Ads rows load an ad only when the cached version response's
 * isSubscribed is not "1". Taps on a test card go to the registered TestClickListener with that
 * position's model.
 */
package com.zaltavia.android.ui.dashboard.explore;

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

/**
 * Testi gösteren RecyclerView adapter sınıfı
 */
public class TestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TestClickListener testClickListener;
    /**
     * Set by onBindViewHolder just before setEmojis runs, as is testViewHolder; setEmojis reads
     * both fields instead of taking parameters, so they must be assigned first.
     */
    private TestModel testModel;

    public final int ITEM_TYPE_TEST = 0;
    public final int ITEM_TYPE_ADS = 1;

    private List<TestModel> mTestList;
    /**
     * The list actually shown: every position, count and view type is read from it, ad
     * placeholders included, while mTestList holds the tests without them.
     */
    private List<TestModel> mFilteredTestList;
    private TestViewHolder testViewHolder;

    /**
     * Number of real tests given to the last filter call, taken before ad placeholders are added.
     */
    int count;

    public TestListAdapter() {
        this.mTestList = new ArrayList<>();
        this.mFilteredTestList = new ArrayList<>();
    }

    public void setTestClickListener(TestClickListener listener) {
        this.testClickListener = listener;
    }

    /**
     * Rebinding every row re-reads the subscription flag, so ad rows show or hide after it
     * changes.
     */
    public void updateForSubscription() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == ITEM_TYPE_TEST) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_test_view, viewGroup, false);
            return new TestViewHolder(view);
        } else if (viewType == ITEM_TYPE_ADS) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ads_view, viewGroup, false);
            return new AdsViewHolder(view);
        }
        // Not reached through getItemViewType, which only returns the two types above.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The span is set on every bind, and only under a StaggeredGridLayoutManager, since
        // holders are recycled across positions with different spans.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(isFullSpan(position));
            viewHolder.itemView.setLayoutParams(lp);
        }

        if (viewHolder instanceof TestViewHolder) {
            testModel = getTestModel(position);
            // Guards against a null entry; ad models never reach a test holder because their view
            // type is ads.
            if (testModel == null || testModel.isAds) return;
            testViewHolder = (TestViewHolder) viewHolder;
            // Full-width rows use the first image slot with CENTER_CROP and half-width rows the
            // second with FIT_XY; the unused slot is hidden so a recycled holder never shows both.
            if(isFullSpan(position)) {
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
        } else if (viewHolder instanceof AdsViewHolder) {
            if(!UserDefault.getInstance().getVersionResponse().isSubscribed.equals("1")) {
                AdsViewHolder adViewHolder = (AdsViewHolder) viewHolder;
                adViewHolder.adsView.setVisibility(View.VISIBLE);
                adViewHolder.adsView.loadAd();
            } else {
                AdsViewHolder adViewHolder = (AdsViewHolder) viewHolder;
                adViewHolder.adsView.setVisibility(View.GONE);
            }
        }
    }

    private void setEmojis () {
        // Zero hides the emoji image and values 1 to 7 each pick a drawable; any other value
        // leaves it visible with whatever background the recycled holder had.
        if(testModel.emoji != 0) {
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

    public void filter(List<TestModel> testList) {
        mFilteredTestList.clear();
        // mTestList becomes the caller's own list, not a copy, while mFilteredTestList is rebuilt
        // from it.
        mTestList = testList;
        for (TestModel testModel : mTestList) {
            mFilteredTestList.add(testModel);
        }
        count = mFilteredTestList.size();
        // insert an ad placeholder at every fourth position, or one at the end for short lists
        if(mFilteredTestList.size() > 3) {
            // Example with 5 tests: size 5 > 3, an ad is inserted at 3 giving size 6, then i
            // becomes 7 and 6 >= 7 fails, so the rows are T0 T1 T2 Ad T3 T4. With 7 tests ads land
            // at 3 and 7; with 3 or fewer one ad is appended, so an empty list shows a single ad
            // row.
            for (int i = 3; mFilteredTestList.size() >= i;) {
                TestModel ads = new TestModel();
                ads.isAds = true;
                mFilteredTestList.add(i,ads);
                i += 4;
            }
        } else {
            TestModel ads = new TestModel();
            ads.isAds = true;
            mFilteredTestList.add(mFilteredTestList.size(),ads);
        }

        notifyDataSetChanged();
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avAdsItem)
        AdmobNativeAdView adsView;

        public AdsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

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

        public TestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cvTextItemCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition returns -1 while the holder has no position, for example after
            // removal or before layout, so such clicks are dropped.
            if(testClickListener != null && getAdapterPosition() >= 0) {
                testClickListener.onClickTest(getTestModel(getAdapterPosition()));
            }
        }
    }

    /**
     * Ads always span the full width; other rows follow position % 4, with remainders 0 and 3 full
     * width and 1 and 2 sharing a line. Example: position 0 is full, 1 and 2 sit side by side, 3
     * is the ad placeholder at full width, and 4 is full again.
     */
    private boolean isFullSpan(int position) {

        TestModel testModel = getTestModel(position);

        if (testModel != null && testModel.isAds) {
            return true;
        } else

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
                // ignore
        }
        return false;
    }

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


    /**
     * Appends to both lists without inserting ad placeholders, and a null list is ignored. After
     * filter, mTestList is the caller's list, so this also grows that list.
     */
    public void setData(List<TestModel> data) {
        if (data != null) {
            mTestList.addAll(data);
            mFilteredTestList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the displayed list is cleared and no notify is sent, so the RecyclerView learns of the
     * change at its next notify call.
     */
    public void clearTestList() {
        mFilteredTestList.clear();
    }

    public interface TestClickListener {
        void onClickTest(TestModel testModel);
    }
}
