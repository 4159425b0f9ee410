/*
 * Shows a user-supplied photo, rotated and scaled for display, and collects an age and a gender
 * before opening a test's detail screen. onViewCreated reads the test model, the image string and
 * the source kind from the arguments and passes them to showRandomImageTest. That method picks a
 * decode path by source and device brand, gets the EXIF angle through getImageAngle, and scales
 * and rotates the bitmap with resizeBitmap. The gender tiles set the shared gender field and
 * recolour both tiles. onShowResult checks the age field and gender, then opens TestDetailActivity
 * for subscribers or shows the subscription dialog, whose success opens the same screen.
 */
package com.zaltavia.android.ui.dashboard.editorchoice;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.response.VersionResponse;
import com.zaltavia.android.ui.subscription.SubscriptionDialogFragment;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;
import com.zaltavia.android.viewtransaction.FragmentBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class RandomImageTestOptionFragment extends BaseFragment {

    @BindView(R.id.userTestImage)
    ImageView userTestImage;
    @BindView(R.id.llMale)
    LinearLayout llMale;
    @BindView(R.id.llFemale)
    LinearLayout llFemale;
    @BindView(R.id.btnShowResult)
    Button btnShowResult;
    @BindView(R.id.etAge)
    EditText etAge;


    /**
     * Selected gender: 0 until a tile is tapped, 1 after the male tile, 2 after the female tile;
     * onShowResult will not continue while it is 0.
     */
    int gender = 0;

    public static final String TEST_MODEL_TAG = "TestModel";
    public static final String RANDOM_IMAGE = "RandomImage";
    public static final String CAMERA_OR_GALLERY = "CameraOrGallery";
    public static final String PHONEMODEL = "samsungORother";
    public static final int READ_CONTROL = 1000;

    private TestModel testModel;
    private String cameraOrGallery;
    /**
     * Device brand from Build.BRAND, compared case-sensitively with "samsung" to choose the camera
     * decode path.
     */
    String model;
    /**
     * Build.MODEL followed directly by Build.BRAND with no separator, so it equals LG_MODEL only
     * when the two parts join to exactly that string.
     */
    String modelLg;

    private String userRandomImage;

    @BindView(R.id.ivMale)
    ImageView ivMale;
    @BindView(R.id.tvMale)
    TextView tvMale;
    @BindView(R.id.ivFemale)
    ImageView ivFemale;
    @BindView(R.id.tvFemale)
    TextView tvFemale;

    private String phoneModel;
    private boolean permissionState = false;
    private static final int ORIENTATION_90 = 90;
    private static final int ORIENTATION_270 = 270;
    private static final int ORIENTATION_180 = 180;

    private static final String LG_MODEL = "LG-D723lge";


    public RandomImageTestOptionFragment() {
    }

    /**
     * cameraOrGallery must be "camera" or "gallery". Any other value leaves the image empty, and
     * null throws when showRandomImageTest calls equals on it.
     */
    public static RandomImageTestOptionFragment newInstance(TestModel testModel, String uri, String cameraOrGallery) {

        // The image string is stored as given; showRandomImageTest later reads it as a uri or as
        // Base64 text, depending on cameraOrGallery and the device.
        Bundle args = new Bundle();

        args.putSerializable(TEST_MODEL_TAG, testModel);
        args.putString(RANDOM_IMAGE, uri);
        args.putString(CAMERA_OR_GALLERY, cameraOrGallery);

        RandomImageTestOptionFragment fragment = new RandomImageTestOptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        testModel = (TestModel) getArguments().getSerializable(TEST_MODEL_TAG);
        userRandomImage = getArguments().getString(RANDOM_IMAGE);
        cameraOrGallery = getArguments().getString(CAMERA_OR_GALLERY);

        // model and modelLg must be set before the call below, because showRandomImageTest reads
        // both fields.
        model = Build.BRAND;
        modelLg = Build.MODEL + Build.BRAND;

        showRandomImageTest(testModel, userRandomImage, cameraOrGallery);
    }

    private void showRandomImageTest(TestModel model, String userImage, String cameraOrGallery) {

        // Inside this method the parameter model shadows the field, so the brand check uses
        // this.model to reach the Build.BRAND value.
        if (cameraOrGallery.equals("camera")) {

            // Samsung camera images arrive as a uri: the full-size bitmap is loaded, turned by the
            // EXIF angle and scaled to the 1000 dp target.
            if (this.model.equals("samsung")) {
                Uri uri = Uri.parse(userImage);
                // This path is used only below API 24, where orientation is read by file path
                // instead of by stream.
                File file = new File(getFilePath(uri));
                Bitmap bitmap = null;
                try {
                    // If loading fails, bitmap stays null, resizeBitmap returns null for it, and
                    // the image view is cleared.
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // String.valueOf(file) is the file's path, which getImageAngle reads only below
                // API 24; from API 24 it opens the uri's stream instead.
                int orientation = getImageAngle(uri, String.valueOf(file));
                Log.i("ORIENTATIONCAMERA", String.valueOf(orientation));
                if (orientation == ORIENTATION_270) {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 270f);
                    userTestImage.setImageBitmap(bitmap1);
                } else if (orientation == ORIENTATION_180) {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 180f);
                    userTestImage.setImageBitmap(bitmap1);
                } else if (orientation == ORIENTATION_90) {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 90f);
                    userTestImage.setImageBitmap(bitmap1);
                } else {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 0f);
                    userTestImage.setImageBitmap(bitmap1);
                }
            } else if (modelLg.equals(LG_MODEL)) {

                Uri uri = Uri.parse(userImage);
                File file = new File(getFilePath(uri));
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int orientation = getImageAngle(uri, String.valueOf(file));
                Log.i("ORIENTATIONCAMERA", String.valueOf(orientation));
                if (orientation == ORIENTATION_270) {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 270f);
                    userTestImage.setImageBitmap(bitmap1);
                } else if (orientation == ORIENTATION_180) {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 180f);
                    userTestImage.setImageBitmap(bitmap1);
                } else if (orientation == ORIENTATION_90) {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 90f);
                    userTestImage.setImageBitmap(bitmap1);
                } else {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), -90f);
                    userTestImage.setImageBitmap(bitmap1);
                }
            } else {
                // On other devices the camera image arrives Base64 encoded
                byte[] imageAsBytes = Base64.decode(userImage, Base64.DEFAULT);
                // decodeByteArray returns null for bytes that do not form an image, and the view
                // is then cleared.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                userTestImage.setImageBitmap(bitmap);
            }
        } else if (cameraOrGallery.equals("gallery")) {
            Uri uri = Uri.parse(userImage);

            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On the LG device an angle of 0 again becomes a -90 degree turn; every other device
            // gets the Samsung camera mapping, where 0 leaves the image unrotated.
            if (modelLg.equals(LG_MODEL)) {
                File file = new File(getFilePath(uri));
                int orientation = getImageAngle(uri, String.valueOf(file));
                Log.i("ORIENTATIONGALLERY", String.valueOf(orientation));
                if (orientation == ORIENTATION_270) {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 270f);
                    userTestImage.setImageBitmap(bitmap1);
                } else if (orientation == ORIENTATION_180) {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 180f);
                    userTestImage.setImageBitmap(bitmap1);
                } else if (orientation == ORIENTATION_90) {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 90f);
                    userTestImage.setImageBitmap(bitmap1);
                } else {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), -90f);
                    userTestImage.setImageBitmap(bitmap1);
                }
            } else {
                File file = new File(getFilePath(uri));
                int orientation = getImageAngle(uri, String.valueOf(file));
                Log.i("ORIENTATIONGALLERY", String.valueOf(orientation));
                if (orientation == ORIENTATION_270) {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 270f);
                    userTestImage.setImageBitmap(bitmap1);
                } else if (orientation == ORIENTATION_180) {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 180f);
                    userTestImage.setImageBitmap(bitmap1);
                } else if (orientation == ORIENTATION_90) {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 90f);
                    userTestImage.setImageBitmap(bitmap1);
                } else {
                    Bitmap bitmap1 = resizeBitmap(bitmap, 1000, getActivity(), 0f);
                    userTestImage.setImageBitmap(bitmap1);
                }
            }

        }


    }

    /**
     * The file behind uri: a file uri's own path, else the MediaStore data column, or "" when the
     * provider has none.
     */
    private String getFilePath(Uri uri) {
        // File uris carry the path themselves and need no query.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The cursor is closed by try-with-resources, which also accepts a null cursor; that case
        // falls through to the "" result.
        try (Cursor cursor = getActivity().getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            String path = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            return path != null ? path : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Turns the EXIF orientation tag into degrees for resizeBitmap: rotate-90, rotate-180 and
     * rotate-270 map to 90, 180 and 270, and every other value, including the mirrored ones and a
     * failed read, gives 0.
     */
    private int getImageAngle(Uri mUri, String userImage) {
        // The stream constructor of ExifInterface needs API 24, so older versions fall back to the
        // path found by getFilePath.
        int orientation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? getOrientation(mUri)
                : getOrientationLegacy(userImage);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return ORIENTATION_90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return ORIENTATION_180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return ORIENTATION_270;
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                return 0;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private int getOrientation(Uri mUri) {
        // A failed open leaves exifInterface null, which getExifAttributeInt reports as normal
        // orientation.
        InputStream input = null;
        ExifInterface exifInterface = null;
        try {
            input = getActivity().getContentResolver().openInputStream(mUri);
            exifInterface = new ExifInterface(input);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the stream here is fine because ExifInterface parses the attributes in its
            // constructor, before the tag is read.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return getExifAttributeInt(exifInterface);
    }

    /**
     * Reads EXIF from a file path; a path that cannot be opened makes the constructor throw an
     * IOException, and the result becomes normal orientation.
     */
    private int getOrientationLegacy(String userImage) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(userImage);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return getExifAttributeInt(exifInterface);
    }

    /**
     * A missing tag and a missing interface both give ORIENTATION_NORMAL, which getImageAngle
     * turns into 0.
     */
    private int getExifAttributeInt(ExifInterface exifInterface) {
        return exifInterface != null
                ? exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                : ExifInterface.ORIENTATION_NORMAL;
    }

    /**
     * Scales source to width dp in pixels, keeping the aspect ratio, and rotates it by degree; a
     * null source returns null. Example: width 1000 at density 2 gives 2000 pixels. A 4000x3000
     * source then gets an x scale of 2000/4000 = 0.5 and a y scale of (int)(3000 / 2.0) = 1500
     * over 3000 = 0.5, so the result is 2000x1500 before rotation. The density is rounded first,
     * so 2.625 counts as 3.
     */
    public static Bitmap resizeBitmap(Bitmap source, int width, Context mContext, float degree) {
        if (source == null) {
            return null;
        } else {
            float density = mContext.getResources().getDisplayMetrics().density;
            int devicePixelWidth = width * Math.round(density);
            int bitMapWidth = source.getWidth();
            int bitMapHeight = source.getHeight();
            Matrix matrix = new Matrix();
            // The scaled height is truncated to whole pixels, so for uneven ratios the y scale can
            // fall slightly below the x scale.
            matrix.postScale((float) devicePixelWidth / (float) bitMapWidth, (int) ((float) bitMapHeight / ((float) bitMapWidth / (float) devicePixelWidth)) / (float) bitMapHeight);
            // preRotate applies the turn before the scale; createBitmap sizes the output to the
            // rotated bounds, so a 90 or 270 degree turn swaps width and height.
            matrix.preRotate(degree);
            return Bitmap.createBitmap(source, 0, 0, bitMapWidth, bitMapHeight, matrix, true);
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_random_image_test_option;
    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    @Override
    protected void initViewProp() {

    }



    @Override
    public void onBackPressed() {

    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    /**
     * Highlights the male tile and records gender 1; tapping it again only repeats the same state.
     */
    @OnClick({R.id.llMale})
    public void onClickMale() {
        viewControlMale(true);
        gender = 1;

    }

    @OnClick({R.id.llFemale})
    public void onClickFemale() {
        viewControlFemale(true);
        gender = 2;
    }

    @OnClick({R.id.btnShowResult})
    public void onShowResult() {

        // An empty age and an unselected gender show the same toast; the age text is only checked
        // for emptiness and is never parsed.
        if (TextUtils.isEmpty(etAge.getText().toString())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.STR_FILL_FIELDS), Toast.LENGTH_SHORT).show();
        } else {
            if (gender == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.STR_FILL_FIELDS), Toast.LENGTH_SHORT).show();
            } else {
                VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
                // Only the exact string "1" counts as subscribed; a missing version response also
                // leads to the subscription dialog.
                if (versionResponse != null && versionResponse.isSubscribed.equals("1")) {
                    Intent intent = new Intent(getActivity(), TestDetailActivity.class);
                    intent.putExtra("test_model", testModel.id);
                    startActivity(intent);
                } else  {
                    SubscriptionDialogFragment subscriptionDialogFragment = SubscriptionDialogFragment.newInstance(testModel);
                    // On success the same detail screen opens as for subscribers; onError leaves
                    // the user on this screen.
                    subscriptionDialogFragment.setSubscriptionListener(new SubscriptionDialogFragment.SubscriptionListener() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(getActivity(), TestDetailActivity.class);
                            intent.putExtra("test_model", testModel.id);
                            startActivity(intent);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    getBaseActivity().showFragment(new FragmentBuilder(R.id.flEditorChoiceFragmentContainer).setFragment(subscriptionDialogFragment));
                }



            }

        }

    }

    /**
     * Colours the male tile as selected and resets the female tile to white; a false argument
     * changes nothing, and viewControlFemale mirrors this with the roles swapped.
     */
    public void viewControlMale(boolean male) {
        if (male) {
            llMale.setBackgroundColor(getResources().getColor(R.color.backgroundBlue));
            tvMale.setTextColor(getResources().getColor(R.color.white));
            ivMale.setImageResource(R.drawable.iconmale);

            llFemale.setBackgroundColor(getResources().getColor(R.color.white));
            tvFemale.setTextColor(getResources().getColor(R.color.testTextColor));
            ivFemale.setImageResource(R.drawable.iconfemaletwo);
        }
    }

    public void viewControlFemale(boolean female) {
        if (female) {
            llFemale.setBackgroundColor(getResources().getColor(R.color.backgroundPink));
            tvFemale.setTextColor(getResources().getColor(R.color.white));
            ivFemale.setImageResource(R.drawable.iconfemale);

            llMale.setBackgroundColor(getResources().getColor(R.color.white));
            tvMale.setTextColor(getResources().getColor(R.color.testTextColor));
            ivMale.setImageResource(R.drawable.iconmaletwo);
        }
    }

}
