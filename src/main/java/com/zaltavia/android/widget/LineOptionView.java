/*
 * Renders one answer option as a card that can be picked once, then colors it by test type and
 * reports the pick. init inflates widget_option_view into this frame and binds its views, colors
 * and drawables; setOption supplies the option and test type that onClick and disableSelection
 * branch on. A click on an unchecked option swaps the check icon, whitens the text, sets the
 * background color and calls the UpdateListener with the option's id and correctness;
 * clearSelection returns it to the unchecked look so it can be picked again.
 */
package com.zaltavia.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavia.android.R;
import com.zaltavia.android.constants.Option;
import com.zaltavia.android.network.entity.OptionModel;

public class LineOptionView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.ivLineOptionViewCheck)
    ImageView ivLineOptionViewCheck;

    @BindView(R.id.tvLineOptionViewText)
    TextView tvLineOptionViewText;

    @BindView(R.id.llOptionBackground)
    LinearLayout llOptionBackground;

    @BindView(R.id.cvOption)
    CardView cvOption;

    @BindColor(R.color.red)
    int colorRed;
    @BindColor(R.color.green)
    int colorGreen;
    @BindColor(R.color.text_black)
    int colorTextBlack;
    @BindColor(R.color.white)
    int colorWhite;
    @BindDrawable(R.drawable.radio)
    Drawable radio;
    @BindDrawable(R.drawable.polo_circle)
    Drawable poloCircle;

    private boolean mIsClickable = true;
    /**
     * True after a click has been handled; further clicks do nothing until clearSelection resets
     * it.
     */
    private boolean mIsChecked = false;
    private OptionModel mOptionModel;
    private String mTestType;

    public LineOptionView(@NonNull Context context) {
        super(context);
        init();
    }

    public LineOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineOptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * View.inflate with this as root attaches the layout and returns this view, so bindings are
     * resolved on the option view itself.
     */
    private void init() {
        //inflating
        ButterKnife.bind(View.inflate(getContext(), R.layout.widget_option_view, this));
        cvOption.setOnClickListener(this);
    }

    /**
     * Must be called with a non-null testType before any click or disableSelection, since both
     * switch on it and a switch on a null String throws NullPointerException. A null option leaves
     * the text unchanged and makes clicks do nothing.
     */
    public void setOption(OptionModel optionModel, String testType) {
        this.mOptionModel = optionModel;
        this.mTestType = testType;
        if (mOptionModel != null) {
            tvLineOptionViewText.setText(mOptionModel.title);
        }
    }

    public void clearSelection() {
        this.mIsChecked = false;
        llOptionBackground.setBackgroundColor(colorWhite);
        ivLineOptionViewCheck.setImageDrawable(radio);
        tvLineOptionViewText.setTextColor(colorTextBlack);
    }

    /**
     * Only the listed test types disable the card; any other type leaves it clickable.
     */
    public void disableSelection(){
        switch (mTestType){
            case "random_text_with_image":
            case "true_false":
            case "memory":
            case "progressive":
            case "point":
                cvOption.setEnabled(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (!mIsClickable)
            return;

        // A null option makes the click a no-op and leaves mIsChecked false.
        if (!mIsChecked) {
            if (mOptionModel != null) {
                ivLineOptionViewCheck.setImageDrawable(poloCircle);
                tvLineOptionViewText.setTextColor(colorWhite);
                // For "true_false" and "progressive" the color shows correctness (green when
                // isCorrect equals Option.CORRECT, red otherwise); "point" and "memory" are always
                // green; any other type keeps the current background while still getting the check
                // icon and white text.
                switch (mTestType) {
                    case "true_false":
                        if (mOptionModel.isCorrect == Option.CORRECT)
                            llOptionBackground.setBackgroundColor(colorGreen);
                        else
                            llOptionBackground.setBackgroundColor(colorRed);
                        break;
                    case "point":
                        llOptionBackground.setBackgroundColor(colorGreen);
                        break;
                    case "memory":
                        llOptionBackground.setBackgroundColor(colorGreen);
                        break;
                    case "progressive":
                        if (mOptionModel.isCorrect == Option.CORRECT)
                            llOptionBackground.setBackgroundColor(colorGreen);
                        else
                            llOptionBackground.setBackgroundColor(colorRed);
                        break;
                }
                // Marked before notifying, so a listener that reads isChecked sees true.
                mIsChecked = true;
                if (updateListener != null) {
                    updateListener.onOptionUpdate(mOptionModel.id, mOptionModel.isCorrect);
                }
            }
        }
    }


    private UpdateListener updateListener;

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public OptionModel getOptionModel() {
        return mOptionModel;
    }

    /**
     * id and isCorrect are passed straight from the clicked option's model.
     */
    public interface UpdateListener {
        void onOptionUpdate(String id, int isCorrect);
    }
}
