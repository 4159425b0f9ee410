/*
 * Shows one question of an editor-choice test and reports the picked option to its listener.
 * newInstance stores the question and test type in the arguments, and onViewCreated reads them
 * back. After 200 ms it builds either a text widget or an image grid, depending on the first
 * option's image. Both paths end in onAnswered with the question id, the option id and the
 * option's is_correct value. The listener must be set with setAnswerSelectionListener, or picks
 * are dropped.
 */
package com.zaltavia.android.ui.dashboard.editorchoice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.constants.Option;
import com.zaltavia.android.network.entity.OptionModel;
import com.zaltavia.android.network.entity.QuestionModel;
import com.zaltavia.android.ui.testdetail.TestCompletedListener;
import com.zaltavia.android.ui.testdetail.imageoptionstest.ImageOptionAdapter;
import com.zaltavia.android.ui.testdetail.imageoptionstest.ImageOptionViewModel;
import com.zaltavia.android.widget.MultipleTextChoiceTestWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Editor choice page'inin içeriğinin gözüktüğü fragment.
 */
public class EditorChoiceInnerPageFragment extends BaseFragment
        implements MultipleTextChoiceTestWidget.LineOptionSelectionChangeListener,
        TestCompletedListener {

    /**
     * Argument keys shared by newInstance and onViewCreated.
     */
    public static final String QUESTION_MODEL_TAG = "question_model";
    public static final String TEST_TYPE_TAG = "test_type";
    @BindView(R.id.llEditorChoiceTextOptionTestContainer)
    LinearLayout llEditorChoiceTextOptionTestContainer;
    @BindView(R.id.svEditorChoiceTextOptionTestContainer)
    ScrollView svEditorChoiceTextOptionTestContainer;
    @BindView(R.id.rvEditorChoiceImageOptionTest)
    RecyclerView rvEditorChoiceImageOptionTest;

    private QuestionModel questionModel;
    /**
     * Not stored in the arguments, so it is null on a new instance until
     * setAnswerSelectionListener is called.
     */
    private AnswerSelectionListener answerSelectionListener;
    private String testType;
    private ImageOptionAdapter imageOptionAdapter;

    public static EditorChoiceInnerPageFragment newInstance(QuestionModel questionModel, String testType) {

        Bundle args = new Bundle();
        // QuestionModel travels in the arguments as a Serializable.
        args.putSerializable(QUESTION_MODEL_TAG, questionModel);
        args.putString(TEST_TYPE_TAG, testType);
        EditorChoiceInnerPageFragment fragment = new EditorChoiceInnerPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setAnswerSelectionListener(AnswerSelectionListener answerSelectionListener) {
        this.answerSelectionListener = answerSelectionListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_editor_choice_inner_page;
    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initViewProp() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionModel = (QuestionModel) getArguments().getSerializable(QUESTION_MODEL_TAG);
        testType = getArguments().getString(TEST_TYPE_TAG);


        // The first option decides the layout for the whole question: an empty or null image means
        // text options. An empty option list makes get(0) throw IndexOutOfBoundsException.
        if (TextUtils.isEmpty(questionModel.options.get(0).image)) {
            svEditorChoiceTextOptionTestContainer.setVisibility(View.VISIBLE);
            rvEditorChoiceImageOptionTest.setVisibility(View.GONE);
            // Building is posted with a 200 ms delay. Both show methods check their view for null
            // because unbind may clear it before the runnable runs.
            llEditorChoiceTextOptionTestContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTextOptionTest(questionModel);
                }
            }, 200);
        } else {
            svEditorChoiceTextOptionTestContainer.setVisibility(View.GONE);
            rvEditorChoiceImageOptionTest.setVisibility(View.VISIBLE);
            rvEditorChoiceImageOptionTest.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showImageOptionTest(questionModel);
                }
            }, 200);
        }
    }

    private void showImageOptionTest(QuestionModel questionModel) {
        if (rvEditorChoiceImageOptionTest == null) return;
        List<ImageOptionViewModel> imageOptionViewModelList = new ArrayList<>();
        // Grid order is the question card first, then one card per option, then one ad card last;
        // for example, 4 options give 6 items.
        imageOptionViewModelList.add(getImageOptionViewModelAsQuestion(questionModel));
        imageOptionViewModelList.addAll(getImageOptionViewModelAsOptions(questionModel));
        imageOptionViewModelList.add(getImageOptionViewModelAsAds());
        // This fragment, a TestCompletedListener, is passed to the adapter together with the test
        // type.
        imageOptionAdapter = new ImageOptionAdapter(this, testType);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the scroll listener below resets span assignments on each
        // scroll-state change so items are laid out again across the two columns.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvEditorChoiceImageOptionTest.setLayoutManager(staggeredGridLayoutManager);
        rvEditorChoiceImageOptionTest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager())
                        .invalidateSpanAssignments();
            }
        });
        rvEditorChoiceImageOptionTest.setAdapter(imageOptionAdapter);
        imageOptionAdapter.setImageOptionModelList(imageOptionViewModelList);
    }

    private ImageOptionViewModel getImageOptionViewModelAsQuestion(QuestionModel questionModel) {
        ImageOptionViewModel imageOptionViewModel = new ImageOptionViewModel();
        imageOptionViewModel.isQuestion = true;
        imageOptionViewModel.isAds = false;
        imageOptionViewModel.isOption = false;
        imageOptionViewModel.imageUrl = questionModel.image;
        imageOptionViewModel.title = questionModel.title;
        imageOptionViewModel.questionId = questionModel.id;

        return imageOptionViewModel;
    }

    private List<ImageOptionViewModel> getImageOptionViewModelAsOptions(QuestionModel questionModel) {
        List<ImageOptionViewModel> imageOptionViewModelList = new ArrayList<>();
        Stream.of(questionModel.options).forEach(optionModel -> {
            ImageOptionViewModel imageOptionViewModel = new ImageOptionViewModel();
            imageOptionViewModel.questionId = questionModel.id;
            imageOptionViewModel.title = optionModel.title;
            imageOptionViewModel.isOption = true;
            imageOptionViewModel.imageUrl = optionModel.image;
            imageOptionViewModel.optionId = optionModel.id;
            imageOptionViewModel.isAds = false;
            imageOptionViewModel.isQuestion = false;
            // Turned into a boolean that is true only when the option's value equals
            // Option.CORRECT.
            imageOptionViewModel.isCorrect = optionModel.isCorrect == Option.CORRECT;
            imageOptionViewModelList.add(imageOptionViewModel);
        });
        return imageOptionViewModelList;
    }

    private ImageOptionViewModel getImageOptionViewModelAsAds() {
        ImageOptionViewModel imageOptionViewModel = new ImageOptionViewModel();
        imageOptionViewModel.isQuestion = false;
        // The ad card gets no image, title or ids.
        imageOptionViewModel.isAds = true;
        imageOptionViewModel.isOption = false;
        return imageOptionViewModel;
    }

    private void showTextOptionTest(QuestionModel questionModel) {
        if (llEditorChoiceTextOptionTestContainer != null) {
            // Clears any earlier widget so a repeated call does not stack two widgets.
            llEditorChoiceTextOptionTestContainer.removeAllViews();
            MultipleTextChoiceTestWidget multipleTextChoiceTestWidget = new MultipleTextChoiceTestWidget(getContext());
            multipleTextChoiceTestWidget.setQuestionModel(questionModel, testType);
            multipleTextChoiceTestWidget.setLineOptionSelectionChangeListener(this);
            llEditorChoiceTextOptionTestContainer.addView(multipleTextChoiceTestWidget);
        }
    }

    @Override
    public void onSelectionChange(String optionId, int isCorrect) {
        if (answerSelectionListener != null) {
            // Adds this page's question id; the widget's option id and isCorrect are passed on
            // unchanged.
            answerSelectionListener.onAnswered(questionModel.id, optionId, isCorrect);
        }
    }

    @Override
    public void onTestCompleted(HashMap<String, String> selectedOptions) {
        if (answerSelectionListener != null) {
            // Takes the value, not the key, of the map's first entry as the chosen option id. An
            // empty map throws NoSuchElementException, and when there are several entries, which
            // one comes first depends on HashMap order.
            String key = selectedOptions.entrySet().iterator().next().getValue();
            // Reports the chosen option's is_correct, as the text options do, so that a
            // progressive test goes on after a correct picture.
            int isCorrect = 0;
            // If option ids repeat, the last match wins; if none matches, isCorrect stays 0.
            for (OptionModel option : questionModel.options) {
                if (option.id.equals(key)) {
                    isCorrect = option.isCorrect;
                }
            }
            answerSelectionListener.onAnswered(questionModel.id, key, isCorrect);
        }
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    public interface AnswerSelectionListener {
        /**
         * answerId is an option id in both callers in this fragment.
         */
        void onAnswered(String questionId, String answerId, int isCorrect);
    }
}
