/*
 * Shows a quiz as a staggered grid of question headers, answer options, ad slots and placeholder
 * options. Every row comes from one list of view models, and each model's flags pick the row's
 * view type. A click on an option marks it selected within its question and locks that question
 * for "true_false" and "point" tests. Once the selected count equals the question count, the click
 * reports each question's chosen option to the listener. It then redraws the list and scrolls to
 * the next question. Binding and clicks share the model list, test type and attached RecyclerView,
 * so all must be set before the first click.
 */
package com.zaltavia.android.ui.testdetail.imageoptionstest;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavia.android.R;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.ui.testdetail.TestCompletedListener;
import com.zaltavia.android.widget.AdmobNativeAdView;
import com.zaltavia.android.widget.TImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter positions index straight into this list; clicks change its items' isSelected flags
     * in place.
     */
    private List<ImageOptionViewModel> mImageOptionViewModel;

    private final int ITEM_TYPE_QUESTION = 0;
    private final int ITEM_TYPE_OPTION = 1;
    private final int ITEM_TYPE_ADS = 2;
    private final int ITEM_TYPE_DUMMY = 3;

    private TestCompletedListener testCompletedListener;
    private String mTestType;
    /**
     * Question ids that can no longer change answer; used only for "true_false" and "point" tests,
     * with one entry added per item carrying the answered questionId.
     */
    private List<String> trueFalseTestSingleClickList = new ArrayList<>();
    /**
     * Set in onAttachedToRecyclerView; after a selection its layout manager is cast to
     * StaggeredGridLayoutManager for scrolling.
     */
    RecyclerView rcView;


    /**
     * getItemCount reads this list directly, so it must be set before the RecyclerView first lays
     * out.
     */
    public void setImageOptionModelList(List<ImageOptionViewModel> mImageOptionViewModel) {
        this.mImageOptionViewModel = mImageOptionViewModel;
        notifyDataSetChanged();
    }

    public ImageOptionAdapter(TestCompletedListener testCompletedListener, String mTestType) {
        this.mTestType = mTestType;
        this.testCompletedListener = testCompletedListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_QUESTION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_option_question, parent, false);
            return new QuestionViewHolder(view);
        } else if (viewType == ITEM_TYPE_ADS) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ads_view, parent, false);
            return new AdsViewHolder(view);
        } else if (viewType == ITEM_TYPE_OPTION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_option_option, parent, false);
            return new OptionViewHolder(view);
        } else if (viewType == ITEM_TYPE_DUMMY) {
            // Dummy rows reuse the option layout and holder. Their separate view type keeps those
            // holders, whose card is hidden, in a pool apart from real options.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_option_option, parent, false);
            return new OptionViewHolder(view);
        }
        // Any view type other than the four constants ends here.
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Span is reset on every bind because holders are reused: question and ad rows cover all
        // columns, while options and dummies share a row.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            params.setFullSpan(isFullSpan(position));
            holder.itemView.setLayoutParams(params);
        }

        ImageOptionViewModel imageOptionViewModel = getImageOptionViewModel(position);

        // A null entry keeps whatever the holder showed before, apart from the span just set.
        if (imageOptionViewModel == null)
            return;

        if (holder instanceof QuestionViewHolder) {
            QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
            // An empty or null URL hides the header image so only the title shows.
            if (TextUtils.isEmpty(imageOptionViewModel.imageUrl)) {
                questionViewHolder.ivImageOptionQuestionImage.setVisibility(View.GONE);
            } else {
                questionViewHolder.ivImageOptionQuestionImage.setVisibility(View.VISIBLE);
                questionViewHolder.ivImageOptionQuestionImage.loadImage(imageOptionViewModel.imageUrl);
            }
            questionViewHolder.tvImageOptionQuestionTitle.setText(imageOptionViewModel.title);
        } else if (holder instanceof OptionViewHolder) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;

            //DUMMY SEÇENEKTE KART GİZLENİR, YERİ KORUNUR.
            if (mImageOptionViewModel.get(position).isDummyOption) {
                // The image visibility comes from the model's dummyImageVisible value.
                optionViewHolder.ivItemImageOptionOptionImage.setVisibility(mImageOptionViewModel.get(position).dummyImageVisible);
                optionViewHolder.cvItemImageOptionOption.setVisibility(View.INVISIBLE);
            }
            //YAZI VIEWMODELDEN ÇEKİLEN SEÇENEK METNİDİR...
            else {
                // An empty URL gives a text-only option; both branches set the title.
                if (mImageOptionViewModel.get(position).imageUrl.equals("")) {
                    optionViewHolder.ivItemImageOptionOptionImage.setVisibility(View.GONE);
                    optionViewHolder.tvItemImageOptionOptionText.setText(imageOptionViewModel.title);
                } else {
                    optionViewHolder.ivItemImageOptionOptionImage.setVisibility(View.VISIBLE);
                    optionViewHolder.ivItemImageOptionOptionImage.loadImage(imageOptionViewModel.imageUrl);
                    optionViewHolder.tvItemImageOptionOptionText.setText(imageOptionViewModel.title);
                }

                if (imageOptionViewModel.isSelected) {    //HANGİ SEÇENEĞİN SEÇİLİ OLDUĞUNU GÖRMEK İÇİN KULLANILAN BOOLEAN
                    // In a "true_false" test the chosen option turns green when correct and red
                    // when not. Other test types always show green and disable the card, which
                    // stops further clicks on it.
                    if (mTestType.equals("true_false")) {
                        if (imageOptionViewModel.isCorrect) //DOĞRU YADA YANLIŞLIĞINI DE KONTROL EDİYORUZ
                            optionViewHolder.rlItemImageOptionOptionBackground.setBackgroundColor(optionViewHolder.colorGreen);
                        else
                            optionViewHolder.rlItemImageOptionOptionBackground.setBackgroundColor(optionViewHolder.colorRed);
                    } else {
                        optionViewHolder.rlItemImageOptionOptionBackground.setBackgroundColor(optionViewHolder.colorGreen);
                        optionViewHolder.cvItemImageOptionOption.setEnabled(false);
                    }
                    // The chosen option gets the filled icon; unselected options get the radio
                    // drawable below.
                    optionViewHolder.ivItemImageOptionOptionCheck.setImageDrawable(optionViewHolder.poloCircle);
                } else {
                    // Background, icon and card are reset whenever an option is not selected,
                    // because a recycled holder may still show an earlier selection.
                    optionViewHolder.cvItemImageOptionOption.setEnabled(true);
                    optionViewHolder.rlItemImageOptionOptionBackground.setBackgroundColor(optionViewHolder.colorWhite);
                    optionViewHolder.ivItemImageOptionOptionCheck.setImageDrawable(optionViewHolder.radio);
                }
            }
        } else if (holder instanceof AdsViewHolder) {
            // The ad shows and loads on each bind unless the stored version response's
            // isSubscribed is "1".
            if (!UserDefault.getInstance().getVersionResponse().isSubscribed.equals("1")) {
                AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                adsViewHolder.adsView.setVisibility(View.VISIBLE);
                adsViewHolder.adsView.loadAd();
            } else {
                ((AdsViewHolder) holder).adsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ad and question rows span the full grid width.
     */
    private boolean isFullSpan(int position) {
        return getImageOptionViewModel(position).isAds || getImageOptionViewModel(position).isQuestion;
    }

    @Override
    public int getItemViewType(int position) {
        // Flags are checked in order: an item flagged as both ad and question becomes an ad row,
        // and the dummy flag counts only when neither is set.
        ImageOptionViewModel imageOptionViewModel = getImageOptionViewModel(position);
        if (imageOptionViewModel.isAds)
            return ITEM_TYPE_ADS;
        else if (imageOptionViewModel.isQuestion)
            return ITEM_TYPE_QUESTION;
        else if (imageOptionViewModel.isDummyOption)
            return ITEM_TYPE_DUMMY;
        else
            return ITEM_TYPE_OPTION;
    }

    private ImageOptionViewModel getImageOptionViewModel(int position) {
        return mImageOptionViewModel.get(position);
    }

    @Override
    public int getItemCount() {
        return mImageOptionViewModel.size();
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivItemImageOptionOptionImage)
        TImageView ivItemImageOptionOptionImage;
        @BindView(R.id.ivItemImageOptionOptionCheck)
        ImageView ivItemImageOptionOptionCheck;
        @BindView(R.id.tvItemImageOptionOptionText)
        TextView tvItemImageOptionOptionText;
        @BindView(R.id.cvItemImageOptionOption)
        CardView cvItemImageOptionOption;
        @BindView(R.id.rlItemImageOptionOptionBackground)
        RelativeLayout rlItemImageOptionOptionBackground;

        @BindColor(R.color.green)
        int colorGreen;
        @BindColor(R.color.red)
        int colorRed;
        @BindDrawable(R.drawable.radio)
        Drawable radio;
        @BindDrawable(R.drawable.polo_circle)
        Drawable poloCircle;
        @BindColor(R.color.white)
        int colorWhite;

        /**
         * The listener sits on the card, so disabling the card in onBindViewHolder also stops its
         * clicks.
         */
        public OptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cvItemImageOptionOption.setOnClickListener(this);
        }

        @Override   //SEÇENEK SEÇİLDİĞİNDE SEÇİMİ GÜNCELLER
        public void onClick(View view) {
            // NO_POSITION covers a click on a holder being removed or rebound; items whose
            // isClickable is false ignore clicks.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && getImageOptionViewModel(getAdapterPosition()).isClickable) {
                updateForSelection(getAdapterPosition());
            }
        }
    }

    /**
     * For "true_false" and "point" tests, an already locked question returns at once, so its
     * answer cannot change; other test types let the choice move between options.
     */
    private void updateForSelection(int adapterPosition) {

        ImageOptionViewModel selectedViewModel = getImageOptionViewModel(adapterPosition);

        //SEÇİLİ CEVABIN OLUP OLMADIĞINI KONTROL EDER. (OLDUĞUNDA SEÇENEKLERİN BİR DAHA SEÇİLMESİNİ ENGELLER)
        if (mTestType.equals("true_false")) {
            for (String singleQuestionId : trueFalseTestSingleClickList) {
                if (singleQuestionId.equals(selectedViewModel.questionId)) {
                    return;
                }
            }
        }

        //BİR DAHA SEÇİMİN OLMAMASI İÇİN KONTROL...
        if (mTestType.equals("point")) {
            for (String singleQuestionId : trueFalseTestSingleClickList) {
                if (singleQuestionId.equals(selectedViewModel.questionId)) {
                    return;
                }
            }
        }

        // If no item matches, selectedPosition stays 0 and the scroll search starts after position
        // 0.
        String selectedQuestionID = null;
        int selectedPosition = 0;

        for (int i = 0; i < mImageOptionViewModel.size(); i++) {
            ImageOptionViewModel viewModel = mImageOptionViewModel.get(i);
            // Ads are skipped. Every item sharing the clicked questionId gets isSelected set: true
            // only where the optionId matches, false for the rest of that question.
            if (!viewModel.isAds && !selectedViewModel.isAds) {
                if (viewModel.questionId.equals(selectedViewModel.questionId)) { //SEÇİLEN SEÇENEĞİN SORUNUN KENDİ METADATASINA GÖRE BU SORUYA AİT OLDUĞUNU
                    if (selectedViewModel.optionId.equals(viewModel.optionId)) {
                        viewModel.isSelected = true;
                        selectedQuestionID = viewModel.questionId;
                        selectedPosition = i;
                    } else {
                        viewModel.isSelected = false;
                    }
                    //CEVAPLANAN SORU LİSTEYE EKLENİR
                    if (mTestType.equals("true_false")) {
                        // The id is added once for each matching item, so the list can hold
                        // repeats; the lookup above stops at the first match.
                        trueFalseTestSingleClickList.add(viewModel.questionId);
                    }
                    if (mTestType.equals("point")) {
                        trueFalseTestSingleClickList.add(viewModel.questionId);
                    }
                }
            }
        }

        // Selected items are counted over the whole list and compared with the number of question
        // headers. Example: questions q1 and q2 answered with options a and c give 2 against 2, so
        // the listener gets the map q1=a, q2=c.
        List<ImageOptionViewModel> selectedOptions = new ArrayList<>();
        int selectedCount = 0;
        int totalQuestionCount = 0;
        for (ImageOptionViewModel viewModel : mImageOptionViewModel) {
            if (viewModel.isSelected) {
                selectedCount++;
                selectedOptions.add(viewModel);
            }
            if (viewModel.isQuestion) {
                totalQuestionCount++;
            }
        }

        //TÜM SATIRLAR TAMAMLANDI İSE
        if (selectedCount == totalQuestionCount && testCompletedListener != null) {
            // Later answers for the same question overwrite earlier ones in this map. Without a
            // lock, every click that keeps the counts equal reports the map again.
            HashMap<String, String> selectedAnswerMap = new HashMap<>();
            for (ImageOptionViewModel single : selectedOptions) {
                selectedAnswerMap.put(single.questionId, single.optionId);
            }
            testCompletedListener.onTestCompleted(selectedAnswerMap);
        }


        //GENEL OLARAK TÜM VERİLEN DEĞİŞİKLİKLERDEN SONRA REFRESHLEME YAPMASI İÇİN
        notifyDataSetChanged();
        //SONRAKİ SORUYA KAYDIRMA
        final StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) rcView.getLayoutManager();
        // The Handler posts to the current thread's looper 500 ms after the redraw request above.
        final String finalSelectedQuestionID = selectedQuestionID;
        final int finalPos = selectedPosition;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: clicking q1's option at position 2, with q2's header at 3, scrolls to 3
                // with a 5 pixel offset; with no later question it scrolls to position 0.
                layoutManager.scrollToPositionWithOffset(getNextQuestionPosition(finalSelectedQuestionID, finalPos), 5);
            }
        }, 500);
    }

    //SEÇİLEN POZİSYONDAN SONRA FARKLI SORUYA AİT İLK ELEMANIN POZİSYONUNU DÖNER, YOKSA 0
    private int getNextQuestionPosition(String questionId, int j) {
        // Only positions after j count, and the first item whose questionId differs wins, whatever
        // kind of row it is.
        for (int i = 0; i < mImageOptionViewModel.size(); i++) {
            ImageOptionViewModel viewModel = mImageOptionViewModel.get(i);
            if (i > j && !questionId.equals(viewModel.questionId)) { //SEÇİLEN POZİSYONDAN BÜYÜK VE SORUSU FARKLI İSE
                return i;   //EĞER BURUMDAYSA BÖYLECE OLUŞAN POSITIONU RETURN EDER
            }
        }
        return 0;
    }

    public class DummyViewHolder extends RecyclerView.ViewHolder {

        public DummyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImageOptionQuestionImage) TImageView ivImageOptionQuestionImage;
        @BindView(R.id.tvImageOptionQuestionTitle) TextView tvImageOptionQuestionTitle;
        @BindView(R.id.cvImageOptionQuestion) CardView cvImageOptionQuestion;


        public QuestionViewHolder(View itemView) {
            super(itemView);
            // The bind call fills the annotated fields through the matching ViewBinding class and
            // throws if any required view is missing.
            ButterKnife.bind(this, itemView);
        }
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avAdsItem) AdmobNativeAdView adsView;

        public AdsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rcView = recyclerView;
    }
}
