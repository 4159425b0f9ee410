/*
 * Lets the user pick a gallery image or take a camera photo, decodes it to a bitmap, and passes it
 * to native code that returns zero on success and non-zero when no face is found. On every view
 * creation it makes sure the bundled "res" assets are copied into app-private storage and gives
 * that folder to the native side, so this happens before any photo reaches nativeCreateAvatar. A
 * click first checks storage permission, then a subscription gate chooses between launching the
 * picker or camera and showing a subscription dialog. onActivityResult decodes the returned image;
 * a zero native result leads to the solve-test request, whose success switches to the result
 * layout, while a non-zero result restores the picker layout and shows a warning.
 */
package com.zaltavia.android.ui.dashboard.editorchoice;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.SolveTestResponse;
import com.zaltavia.android.network.entity.response.VersionResponse;
import com.zaltavia.android.ui.aging.AvatarView;
import com.zaltavia.android.ui.dashboard.DashboardActivity;
import com.zaltavia.android.ui.subscription.SubscriptionDialogFragment;
import com.zaltavia.android.viewtransaction.FragmentBuilder;
import com.zaltavia.android.widget.AlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import retrofit2.Call;

/**
 * mTargetPhoto carries the decoded image from onActivityResult into createAvatarProc, and
 * mImageUri carries the camera output URI from takeAPicture across the camera activity to
 * onActivityResult.
 */
public class RandomImageTestFragment extends BaseFragment implements View.OnClickListener {

    static {
        // Loads the native library once, when the class is loaded; the static native methods below
        // throw UnsatisfiedLinkError if it cannot be found.
        System.loadLibrary("mpavatar");
    }

    /**
     * Flavor name that requestAgingSolveTest compares with the build flavor to choose the answer
     * value it sends.
     */
    private static final String FLAVOR_STAGE       = "stage";
    public static final String TEST_MODEL_TAG      = "TestModel";
    TestModel testModel;
    VersionResponse versionResponse;
    @BindView(R.id.ivImageTestPreview)
    ImageView ivImageTestPreview;
    @BindView(R.id.tvImageTestDescription)
    TextView tvImageTestDescription;
    @BindView(R.id.tvTakeAPicture)
    TextView tvTakeAPicture;
    @BindView(R.id.tvChooseFromGallery)
    TextView tvChooseFromGallery;
    @BindView(R.id.tvAgainPhoto)
    TextView tvAgainPhoto;
    @BindView(R.id.llTakeAPicture)
    LinearLayout llTakeAPicture;
    @BindView(R.id.llChooseFromGallery)
    LinearLayout llChooseFromGallery;
    @BindView(R.id.againPhoto)
    LinearLayout againPhoto;
    @BindView(R.id.avatarview)
    AvatarView avatar;
    Call<SolveTestResponse> requestAgingSolveTest;
    /**
     * Set to true when a click has to stop for a permission request, and cleared whenever any
     * activity result arrives.
     */
    private boolean      mSynthRequested = false;
    /**
     * Image waiting for the native avatar step; createAvatarProc takes it and resets the field to
     * null, so each image is handed over only once.
     */
    private Bitmap       mTargetPhoto    = null;
    /**
     * Media-store entry created in takeAPicture for the camera to write into; onActivityResult
     * reads it back for REQUEST_CAMERA.
     */
    private Uri          mImageUri;
    /**
     * Folder under the app's files directory that holds the copied assets; onViewCreated sets it
     * before copyAssets reads it.
     */
    private String       mAppDataPath;
    /**
     * The request codes differ, so onActivityResult can tell gallery results from camera results.
     */
    private static final int REQUEST_PICK_IMAGE = 1000;
    private static final int REQUEST_CAMERA = 0x8888;
    private static final int PERMISSIONS_RESULT = 1;
    /**
     * Bound used to work out the sample factor for gallery images decoded from a file path.
     */
    private final int MP_IMAGE_MAX_PIXEL = 640;
    /**
     * Exact exception message that takeAPicture treats as the camera being unavailable; it is
     * matched with equals, so any other wording only gets logged.
     */
    private static final String CAMERA_ERROR = "Unknown URL content://media/external/images/media";
    /**
     * Static, so every instance of this fragment shares it; onPause dismisses it and clears the
     * reference.
     */
    private static ProgressDialog mProgressDialog;
    /**
     * Answer map that is turned into JSON for the solve-test call; the same map is reused, so a
     * repeat request overwrites its single key.
     */
    private HashMap<String,String> answers = new HashMap<>();
    String TAG = "XXXXX" ;
    private static final String previewImage = "https://user-images.example/cover_5841c1c9500d889.gif";

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads the
     * arguments.
     */
    public static RandomImageTestFragment newInstance() {
        Bundle args = new Bundle();
        RandomImageTestFragment fragment = new RandomImageTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_test;
    }

    @Override
    protected void initViewProp() {

    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * The cast requires the host to be a DashboardActivity, otherwise showFragment and the
     * progress-dialog calls throw ClassCastException.
     */
    @Override
    public DashboardActivity getBaseActivity() {
        return (DashboardActivity)super.getBaseActivity();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses a dialog that is still showing before dropping the reference, so it does not
        // stay up over the paused screen.
        if(mProgressDialog!=null) {
            if(mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription state is cached here once per view creation and later read by
        // showFaceResult; the two click gates read it again instead.
        versionResponse = UserDefault.getInstance().getVersionResponse();
        tvImageTestDescription.setText(UserDefault.getInstance().getLocalization("STR_ADD_PHOTO"));
        tvTakeAPicture.setText(UserDefault.getInstance().getLocalization("STR_SNAP_PHOTO"));
        tvChooseFromGallery.setText(UserDefault.getInstance().getLocalization("STR_CHOSE_FROM_LIB"));
        tvAgainPhoto.setText(UserDefault.getInstance().getLocalization("STR_AGING_AGAIN"));
        Glide.with(getActivity()).load(previewImage).into(ivImageTestPreview);

        llTakeAPicture.setOnClickListener(this);
        llChooseFromGallery.setOnClickListener(this);
        againPhoto.setOnClickListener(this);

        // Runs on every view creation: copyAssets skips the copy when the folder already exists,
        // but the native resource path is set each time.
        mAppDataPath = getActivity().getFilesDir().toString() + "/res";
        copyAssets("res");
        nativeSetResourcePath(mAppDataPath);
    }

    /**
     * Copies only when mAppDataPath does not exist, so an existing folder is never refreshed; an
     * IOException is printed and swallowed, and the native path is still set afterwards.
     */
    private void copyAssets(String path) {
        File dir = new File(mAppDataPath);
        if (dir.exists()) {
            return;
        }
        try {
            copy2Local(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors an asset folder into the files directory one level at a time, treating any entry
     * that cannot be opened as a subfolder and recursing into it. For example, with entries
     * "a.dat" and "sub" under "res", "res/a.dat" opens and is written to files/res/a.dat, while
     * "res/sub" fails to open and leads to copy2Local("res/sub").
     */
    private void copy2Local(String path) throws IOException {
        String assetPath;
        InputStream in;
        OutputStream out;
        //	拷贝文件夹
        Log.i(TAG, "copy2Local : " + path);
        File file = new File(getActivity().getFilesDir().toString() + "/" + path);
        // If the target already exists, the copy of this whole subtree stops here.
        if (file.exists()) {
            return;
        }
        Log.i(TAG, "create dir : " + path);
        // mkdir is enough because the parent is either the files directory or the folder the
        // calling level just created.
        file.mkdir();
        AssetManager asset = getResources().getAssets();
        // A null or empty listing leaves only the empty folder created above.
        String[] files = asset.list(path);
        if (files != null && files.length != 0) {
            for (String fileName : files) {
                assetPath = path + "/" + fileName;
                in = null;
                try {
                    //	如果是文件夹，就不可以open,可以通过是否open出现exception判断是文件还是文件夹
                    //	所以，这里不会在else里面
                    in = asset.open(assetPath);
                } catch (Exception e) {
                    //	如果open出现了问题，说明这个sTmp对应的路径是一个文件夹
                    Log.i(TAG, "open failed. directory ? : " + fileName);
                    //	拷贝文件夹
                    copy2Local(assetPath);
                }
                // 文件才需要拷贝，文件夹上面已经递归拷贝了
                if (in != null) {
                    Log.i(TAG, "copying" + assetPath);
                    File targetFile = new File(file, fileName);
                    out = new FileOutputStream(targetFile);
                    int available = 0;
                    //	将文件内容读流读入字节数组，然后保存到本地
                    while ((available = in.available()) > 0) {
                        // Each chunk is at most 4 KB and is sized by what the stream reports as
                        // available; the loop ends once available() reports zero.
                        byte[] buffer = new byte[Math.min(available, 4 * 1024)];
                        out.write(buffer, 0, in.read(buffer));
                    }
                    in.close();
                    out.close();
                }
                // 如果是assets.open(String path)返回文件，只需要拷贝文件
            }
        } else {
            Log.i(TAG, "empty");
        }
    }

    /**
     * Looks up the file-system path of a media-store URI through the DATA column. It returns an
     * empty string when the query finds no row or anything throws, including a null cursor, and
     * the finally block closes the cursor in every case.
     */
    public String getPath(Uri uri, Activity activity) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, projection, null,
                    null, null);

            int column_index = 0;
            if (cursor.moveToFirst()) {
                column_index =  cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            } else {
                return "";
            }

            return cursor.getString(column_index);

        } catch (Exception e) {
            return "";
        }finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Decodes the picked image by one of two routes: URIs outside the media store are streamed and
     * decoded at full size, while media-store URIs are resolved to a file path and decoded
     * downsampled. It returns null when decoding fails, the query gives no cursor, or the file
     * does not exist.
     */
    private Bitmap getTargetBitmapFromAlbum(Intent data) {
        String imageFilePath;
        int nFactor;
        Bitmap retBmp = null;
        BitmapFactory.Options bmpOpt;
        Uri uri=data.getData();
        String url = data.getData().toString();
        Log.i("GALLERY_URL", url);
        // This prefix test decides between the stream route and the file-path route.
        boolean mediaStoreUri = url.startsWith("content://media/external/images/media");
        if (!mediaStoreUri) {
            try {
                InputStream inputImage = getActivity().getContentResolver().openInputStream(uri);
                if(inputImage!=null) {
                    //把流解码成bitmap数据
                    retBmp = BitmapFactory.decodeStream(inputImage);
                    inputImage.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            String[] projection={MediaStore.Images.Media.DATA};
            Cursor cursor=getActivity().getContentResolver().query(data.getData(),projection,null,null,null);
            if(cursor!=null){
                cursor.moveToFirst();
                int columnIndex=cursor.getColumnIndex(projection[0]);
                imageFilePath = cursor.getString(columnIndex);
                cursor.close();
            } else {
                return retBmp;
            }

            File imgFile = new File(imageFilePath);
            if(!imgFile.exists()) {
                return null;
            }

            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the dimensions into o and allocates no pixel memory.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFilePath, o);
            // The factor is one more than the whole number of 640-pixel spans in the larger side,
            // so it is at least 1. For example, a 1920x1080 image gives max(3+1, 1+1) = 4, and a
            // 600x400 image gives 1.
            nFactor = Math.max(o.outWidth / MP_IMAGE_MAX_PIXEL + 1, o.outHeight / MP_IMAGE_MAX_PIXEL + 1);

            // Decode with inSampleSize
            bmpOpt = new BitmapFactory.Options();
            bmpOpt.inJustDecodeBounds = false;
            bmpOpt.inSampleSize = nFactor;

            // The second pass decodes the pixels, shrinking each side by the sample factor.
            retBmp = BitmapFactory.decodeFile(imageFilePath, bmpOpt);
        }
        return retBmp;
    }

    /**
     * Decodes the camera's output at full size from the entry created in takeAPicture. On an
     * exception it returns whatever was decoded before it, so a failure in close still returns the
     * image.
     */
    private Bitmap getTargetBitmapFromCamera(Uri imageUri) {
        // From Camera
        InputStream inputstream;
        Bitmap retBmp = null;
        try {
            inputstream = getActivity().getContentResolver().openInputStream(imageUri);
            retBmp = BitmapFactory.decodeStream(inputstream);
            inputstream.close();
        } catch (Exception e) {
            return retBmp;
        }

        return retBmp;
    }

    /**
     * Clears mTargetPhoto before the native call so the field no longer holds the bitmap.
     * onActivityResult treats a return of 0 as success, and any other value is logged as no face
     * found.
     */
    private int createAvatarProc() {
        //	Make Image
        Bitmap bmpTargetPhoto = mTargetPhoto;
        mTargetPhoto = null;
        int ret = nativeCreateAvatar(bmpTargetPhoto);
        if (ret != 0) {
            // No face detected
            Log.e(TAG, "Can't find face");
        }

        return ret;
    }

    /**
     * onViewCreated calls nativeSetResourcePath with the asset folder before any photo can reach
     * nativeCreateAvatar.
     */
    private static native int nativeSetResourcePath(String path);
    private static native int nativeCreateAvatar(Bitmap bmp);
    private static native void nativeOnClick(String fxName);
    private static native void nativeSetAge(int age);
    private static native void nativeSetMaskColor(float color);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result clears the permission flag, including a cancelled one.
        mSynthRequested = false;
        Bitmap bmpTargetPhoto = null;

        // A cancelled result returns early and leaves the layout unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {                             // Cancelled
            return;
        }

        if (requestCode == REQUEST_PICK_IMAGE) {                          // Gallery
            if ((data == null) || (data.getData() == null)) {
                return;
            }
            bmpTargetPhoto = getTargetBitmapFromAlbum(data);
        } else if (requestCode == REQUEST_CAMERA) {                       // Camera
            // Ignores data and reads the photo from mImageUri, which was saved before the camera
            // launched.
            bmpTargetPhoto = getTargetBitmapFromCamera(mImageUri);
        }

        // A null bitmap ends here with no warning and no layout change, and so does an unknown
        // request code.
        if (bmpTargetPhoto != null) {
            mTargetPhoto = bmpTargetPhoto;
            // Zero moves on to the subscription check; a non-zero value restores the picker layout
            // and shows the face warning.
            if (createAvatarProc() == 0) {
                showFaceResult();
            } else {
                updateUI(true);
                tvImageTestDescription.setText(UserDefault.getInstance().getLocalization("STR_ADD_PHOTO"));
                showAgingWarningDialog();
            }
        }
    }

    /**
     * Sends the request straight away when the cached isSubscribed is "1"; anyone else gets a
     * subscription dialog whose success callback sends the same request.
     */
    private void showFaceResult() {
        if(versionResponse!=null && versionResponse.isSubscribed.equals("1")) {
            requestAgingSolveTest();
        } else {
            testModel = new TestModel();
            testModel.title = UserDefault.getInstance().getLocalization("STR_AGING_TITLE");
            SubscriptionDialogFragment subscriptionDialogFragment = SubscriptionDialogFragment.newInstance(testModel);
            subscriptionDialogFragment.setSubscriptionListener(new SubscriptionDialogFragment.SubscriptionListener() {
                @Override
                public void onSuccess() {
                    requestAgingSolveTest();
                }

                @Override
                public void onError() {

                }
            });
            getBaseActivity().showFragment(new FragmentBuilder(R.id.container)
                    .setFragment(subscriptionDialogFragment));
        }
    }

    /**
     * Shows a warning that cannot be cancelled; its OK handler does no work of its own.
     */
    private void showAgingWarningDialog() {
        new AlertDialogBuilder(getActivity())
                .setCancellable(false)
                .setTitle(UserDefault.getInstance().getLocalization("STR_AGING_WARNING_TITLE"))
                .setMessage(UserDefault.getInstance().getLocalization("STR_AGING_WARNING"))
                .setPrimaryButton(UserDefault.getInstance().getLocalization("ok_button"), v -> {

                })
                .create()
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any solve-test call still in flight when the view goes away, since onSuccess
        // writes to the views.
        if (requestAgingSolveTest != null) {
            requestAgingSolveTest.cancel();
        }
    }

    /**
     * Sends a solve-test call with fixed arguments plus the JSON answer map and the user's token,
     * and keeps the call so onDestroyView can cancel it. On success it switches to the result
     * layout and result text; a connection failure or an error leaves the screen as it is.
     */
    public void requestAgingSolveTest(){
        Gson gson = new Gson();
        // The stage flavor and every other flavor send different values under the same key.
        answers.put("374", UserDefault.getInstance().getFlavor().equals(FLAVOR_STAGE)?"8875":"11317");
        String userAnswerModelListJson = gson.toJson(answers);

        requestAgingSolveTest= RequestBuilder.getEndpoints().solveTest(562 ,null ,userAnswerModelListJson,UserDefault.getInstance().getToken(),1);
        requestAgingSolveTest.enqueue(new ResponseCallback<SolveTestResponse>() {
            @Override
            public void showLoading() {
                // Loading is shown with the host activity's full-screen dialog, not with
                // mProgressDialog.
                getBaseActivity().showFullScreenProgressDialog(false);
            }

            @Override
            public void removeLoading() {
                getBaseActivity().dismissFullScreenProgressDialog();
            }

            @Override
            public void onConnectionFail() {

            }

            @Override
            public void onSuccess(Call<SolveTestResponse> call, SolveTestResponse response) {
                updateUI(false);
                tvImageTestDescription.setText(UserDefault.getInstance().getLocalization("STR_AGING_RESULT"));
            }

            @Override
            public void onError(Call<SolveTestResponse> call, BaseResponse response) {

            }
        });
    }

    /**
     * true shows the preview and both picker buttons and hides the again button; false does the
     * reverse.
     */
    private void updateUI(boolean firstOpen){
        ivImageTestPreview.setVisibility(firstOpen? View.VISIBLE :View.GONE);
        llTakeAPicture.setVisibility(firstOpen? View.VISIBLE :View.GONE);
        llChooseFromGallery.setVisibility(firstOpen? View.VISIBLE :View.GONE);
        againPhoto.setVisibility(!firstOpen? View.VISIBLE :View.GONE);
    }

    public void updateAging() {
        // Sends a fixed age of 100 to the native side.
        nativeSetAge(100);
    }

    @Override
    public void onClick(View v) {
        // Without storage permission the click stops after the permission request, so a granted
        // permission still needs another tap to continue.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mSynthRequested = true;
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_RESULT);
            return;
        }

        switch (v.getId()) {
            case R.id.llChooseFromGallery:
                chooseFromGallerySubscriptionControl();
                break;
            case R.id.llTakeAPicture:
                takeAPictureSubscriptionControl();
                break;
            case R.id.againPhoto:
                // Goes back to the picker layout without changing any native state.
                updateUI(true);
                tvImageTestDescription.setText(UserDefault.getInstance().getLocalization("STR_ADD_PHOTO"));
                break;
            default:
                break;
        }
    }

    private void chooseFromGallery(){
        // Wrapped in a chooser with a localized title; the result comes back under
        // REQUEST_PICK_IMAGE.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentFromGallery.setType("image/*");
        startActivityForResult(Intent.createChooser(intentFromGallery, UserDefault.getInstance().getLocalization("make_your_choose")), REQUEST_PICK_IMAGE);
    }

    private void takeAPicture(){
        // Creates an empty JPEG media-store entry first, so the camera app writes into it and
        // mImageUri keeps its URI until onActivityResult.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try{
            mImageUri = getActivity().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // To Launch Camera application
            Intent intent = new Intent();
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IllegalArgumentException exp) {
            Log.i("exp", exp.getMessage());
            // Only the exact CAMERA_ERROR message opens a dialog; other IllegalArgumentExceptions
            // are only logged.
            if (exp.getMessage().equals(CAMERA_ERROR)) {
                new AlertDialogBuilder(getActivity())
                        .setCancellable(false)
                        .setTitle(UserDefault.getInstance().getLocalization("STR_AGING_WARNING_TITLE"))
                        .setMessage(getResources().getString(R.string.STR_CAMERA_NOT_WORKING))
                        .setPrimaryButton(UserDefault.getInstance().getLocalization("ok_button"), v -> {

                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * Subscribers go straight to the gallery, and so does anyone not in landing state.
     * Non-subscribers in landing state get a subscription dialog whose callbacks are empty, so the
     * gallery does not open even after a successful subscription.
     */
    private void chooseFromGallerySubscriptionControl() {
        //Subscription Control Start
        VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
        if (versionResponse!=null && versionResponse.isSubscribed.equals("1")){
            chooseFromGallery();
        } else if (UserDefault.getInstance().getLandingState()) {
            testModel = new TestModel();
            testModel.title = UserDefault.getInstance().getLocalization("STR_AGING_TITLE");
            SubscriptionDialogFragment subscriptionDialogFragment =SubscriptionDialogFragment.newInstance(testModel);
            subscriptionDialogFragment.setSubscriptionListener(new SubscriptionDialogFragment.SubscriptionListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
            getBaseActivity().showFragment(new FragmentBuilder(R.id.container)
                    .setFragment(subscriptionDialogFragment));
        } else {
            chooseFromGallery();
        }
        //Subscription Control End
    }

    /**
     * Uses the same gate as chooseFromGallerySubscriptionControl, with the camera launch in place
     * of the gallery.
     */
    private void takeAPictureSubscriptionControl() {
        //Subscription Control Start
        VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
        if (versionResponse!=null && versionResponse.isSubscribed.equals("1")){
            takeAPicture();
        } else if (UserDefault.getInstance().getLandingState()) {
            testModel = new TestModel();
            testModel.title = UserDefault.getInstance().getLocalization("STR_AGING_TITLE");
            SubscriptionDialogFragment subscriptionDialogFragment =SubscriptionDialogFragment.newInstance(testModel);
            subscriptionDialogFragment.setSubscriptionListener(new SubscriptionDialogFragment.SubscriptionListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
            getBaseActivity().showFragment(new FragmentBuilder(R.id.container)
                    .setFragment(subscriptionDialogFragment));
        } else {
            takeAPicture();
        }
        //Subscription Control End
    }

}
