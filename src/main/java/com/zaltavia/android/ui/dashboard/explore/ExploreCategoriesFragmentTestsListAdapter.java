/*
 * Feeds the category grid with two kinds of row, test cards and ad placeholders, both held as
 * TestModel items in mFilteredTestList, the list every position lookup reads. Data arrives either
 * through setData, which appends a page that already carries ad rows, or through filter, which
 * copies a list and inserts ad rows itself. At bind time each position decides whether its row
 * spans both columns, which image view a test card uses, and whether an ad shows, based on
 * subscription and settings. Card clicks go to the TestClickListener, which the fragment
 * implements.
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

public class ExploreCategoriesFragmentTestsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    public final int ITEM_TYPE_TEST = 0;
    public final int ITEM_TYPE_ADS = 1;
    /**
     * mTestList keeps the source items, while mFilteredTestList is what is displayed and may hold
     * extra ad placeholders.
     */
    private List<TestModel> mTestList = new ArrayList<>();
    private List<TestModel> mFilteredTestList = new ArrayList<>();
    private TestClickListener testClickListener;
    private ExploreCategoriesFragment exploreCategoriesFragment;

    public ExploreCategoriesFragmentTestsListAdapter(ExploreCategoriesFragment exploreCategoriesFragment) {
        this.exploreCategoriesFragment = exploreCategoriesFragment;
    }

    public void setTestClickListener(TestClickListener testClickListener) {
        this.testClickListener = testClickListener;
    }

    /**
     * Rebinds every row so ad rows re-read the subscription flag.
     */
    public void updateForSubscription() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_TEST: {
                View testView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_view, parent, false);
                return new TestViewHolder(testView);
            }
            case ITEM_TYPE_ADS: {
                View adsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_view, parent, false);
                return new AdsViewHolder(adsView);
            }
            default: {
                // Any code other than the two view types is rejected; getItemViewType produces
                // only those.
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // Ads, and rows at positions where position % 4 is 0 or 3, take the full width; the other
        // rows share a line two by two.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglLayoutParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            sglLayoutParams.setFullSpan(isFullSpan(position));
            holder.itemView.setLayoutParams(sglLayoutParams);
        }

        if (holder instanceof TestViewHolder) {

            // Stored in fields so that setEmojis works on the current model and holder; setEmojis
            // must run only after both are set here.
            testModel = getTestModel(position);

            if (testModel != null && !testModel.isAds) {
                testViewHolder = (TestViewHolder) holder;

                // Full-width cards show the first image view, cropped to fill; half-width cards
                // show the second, stretched to fit.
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
            // Ads show only when isSubscribed is not "1" and explore ads are enabled; otherwise
            // the row stays in the list but is hidden.
            boolean notSubscribed = !UserDefault.getInstance().getVersionResponse().isSubscribed.equals("1");
            boolean adsVisible = UserDefault.getInstance().getExploreAdsVisible();
            if (notSubscribed && adsVisible) {
                ((AdsViewHolder) holder).adsView.setVisibility(View.VISIBLE);
                ((AdsViewHolder) holder).adsView.loadAd();
            } else {
                ((AdsViewHolder) holder).adsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works on the testModel and testViewHolder fields set in onBindViewHolder. Emoji 0 hides the
     * icon, and each value from 1 to 7 picks one drawable. Any other nonzero value leaves the icon
     * visible with whatever background the recycled view already had.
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
     * Number of tests passed to the last filter call, counted before ad rows were added.
     */
    int count;

    /**
     * Replaces the source list with the given one and rebuilds the display list as a copy with ad
     * rows, placed the same way as in the fragment: an ad at index 3, then at every fourth slot.
     * E.g. 4 tests get one ad at index 3, and three or fewer tests get one ad at the end.
     */
    public void filter(List<TestModel> testModelList) {
        mFilteredTestList.clear();
        mTestList = testModelList;
        for (TestModel testModel : mTestList) {
            mFilteredTestList.add(testModel);
        }
        count = mFilteredTestList.size();
        if (mFilteredTestList.size() > 3) {
            int adPosition = 3;
            for (int i = 0; i < mFilteredTestList.size(); i++) {
                if (mFilteredTestList.size() >= adPosition) {
                    TestModel testModel = new TestModel();
                    testModel.isAds = true;
                    mFilteredTestList.add(adPosition, testModel);
                    adPosition = adPosition + 4;
                } else {
                    break;
                }
            }
        } else {
            TestModel testModel = new TestModel();
            testModel.isAds = true;
            mFilteredTestList.add(mFilteredTestList.size(), testModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Position 5 gives 5 % 4 = 1, so half width; position 4 gives 0, so full width. Ad rows are
     * full width wherever they fall.
     */
    private boolean isFullSpan(int position) {
        TestModel testModel = getTestModel(position);
        if (testModel != null && testModel.isAds) {
            return true;
        }

        int mod = position % 4;
        switch (mod) {
            case 0: {
                return true;
            }

            case 1: {
                return false;
            }

            case 2: {
                return false;
            }

            case 3: {
                return true;
            }
        }
        return false;
    }

    private TestViewHolder testViewHolder;


    private TestModel testModel;

    /**
     * Throws if the position lies outside the display list.
     */
    private TestModel getTestModel(int itemPosition) {
        return mFilteredTestList.get(itemPosition);
    }

    @Override
    public int getItemCount() {
        return mFilteredTestList != null ? mFilteredTestList.size() : 0;
    }

    /**
     * Appends to both lists without clearing them, so repeated calls accumulate pages; a null list
     * is ignored.
     */
    public void setData(List<TestModel> testModelList) {
        if (testModelList != null) {
            mTestList.addAll(testModelList);
            mFilteredTestList.addAll(testModelList);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the displayed list is emptied; mTestList keeps its entries and no change notification
     * is sent here.
     */
    public void clearTestList() {
        mFilteredTestList.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // The isAds flag alone decides the type, so the model at each position chooses its holder.
        if (getTestModel(position).isAds) {
            return ITEM_TYPE_ADS;
        } else {
            return ITEM_TYPE_TEST;
        }
    }

    /**
     * Holds the views of one test card; clicks are taken only on the card view.
     */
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

        public TestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cvTextItemCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns a negative value while the row is pending layout or being
            // removed, so such clicks are dropped.
            if (testClickListener != null && getAdapterPosition() >= 0) {
                testClickListener.onClickTest(getTestModel(getAdapterPosition()));
            }
        }
    }

    /**
     * Holds the ad view for a placeholder row; it has no click handling.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avAdsItem)
        AdmobNativeAdView adsView;

        public AdsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the model of the test card that was clicked.
     */
    public interface TestClickListener {
        void onClickTest(TestModel testModel);
    }

}
