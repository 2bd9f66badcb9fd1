/*
 * Shows a dialog with camera, gallery and cancel choices. A choice dismisses the dialog and adds a
 * headless PickFragment, which launches the chosen intent, writes the result as a file in the
 * cache folder and reports its path. Cancelling the dialog, backing out of the picker and a failed
 * copy each reach their own callback method.
 */
package cn.belrivel.xcsufeedback.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.belrivel.xcsufeedback.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo or pick one from the gallery and hands back the path of a copy in
 * the app's cache folder.
 */
public class PicturePickDialog extends Dialog {

    private static final String TAG = "PicturePickDialog";

    private final FragmentActivity mActivity;
    private OnGetPictureCallback mCallback;

    public PicturePickDialog(FragmentActivity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xcsu_feedback_dialog_picture_pick);
        // The camera intent carries no output URI, so the photo comes back only as the small
        // bitmap in the result extras.
        findViewById(R.id.tv_camera).setOnClickListener(v -> pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), true));
        findViewById(R.id.tv_album).setOnClickListener(v -> pick(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), false));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> cancel());
        // cancel (button, back key, outside tap) reports onCancel; picking only dismisses
        setOnCancelListener(dialog -> {
            if (mCallback != null) {
                mCallback.onCancel();
            }
        });
    }

    public void setOnGetPictureCallback(OnGetPictureCallback callback) {
        mCallback = callback;
    }

    /**
     * Gives the fragment a copy of the current callback, so a callback set later does not reach a
     * pick already started. dismiss, unlike cancel, does not fire onCancel.
     */
    private void pick(Intent intent, boolean camera) {
        dismiss();
        PickFragment fragment = new PickFragment();
        fragment.mIntent = intent;
        fragment.mCamera = camera;
        fragment.mCallback = mCallback;
        // commitNow runs the fragment's onCreate before it returns, and onCreate is where the
        // picker is launched.
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
    }

    public interface OnGetPictureCallback {
        void onResult(String path);

        void onResultCamera(String path);

        void onError();

        void onCancel();
    }

    /**
     * Headless fragment that starts the camera or gallery and receives its result.
     */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x5a1;
        /**
         * These fields are set directly and are not kept in the fragment's arguments, so a
         * fragment rebuilt by the system has them null.
         */
        private Intent mIntent;
        private boolean mCamera;
        private OnGetPictureCallback mCallback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mIntent == null) {
                // recreated by the system: the request it belonged to is gone
                remove();
                return;
            }
            try {
                startActivityForResult(mIntent, REQUEST_PICK);
            } catch (Exception e) {
                // When no app handles the intent or starting it fails, this is reported as onError
                // and the fragment removes itself.
                finish(null, true);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            // A cancelled picker or a result without data is reported as onCancel, not onError.
            if (resultCode != Activity.RESULT_OK || data == null) {
                if (mCallback != null) {
                    mCallback.onCancel();
                }
                remove();
                return;
            }
            String path = null;
            try {
                // The millisecond timestamp in the name gives each pick its own file.
                File file = new File(requireContext().getCacheDir(), "feedback_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    if (mCamera) {
                        // A missing extras bundle or bitmap throws here, and the catch below turns
                        // that into onError.
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } else {
                        try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData())) {
                            byte[] buffer = new byte[8192];
                            int n;
                            // Gallery content is copied unchanged in chunks of up to 8 KB, not
                            // recompressed.
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null path means the copy failed, so it is reported as an error.
            finish(path, path == null);
        }

        private void finish(String path, boolean error) {
            if (mCallback != null) {
                if (error) {
                    mCallback.onError();
                } else if (mCamera) {
                    mCallback.onResultCamera(path);
                } else {
                    mCallback.onResult(path);
                }
            }
            remove();
        }

        private void remove() {
            // commitAllowingStateLoss lets the removal go through after the activity has saved its
            // state, where a plain commit would throw.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
