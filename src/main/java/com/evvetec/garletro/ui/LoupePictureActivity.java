/*
 * Full-screen magnifier screen: it decodes an image passed by URI, or a bundled drawable, hands a
 * copy to a MagnifyView sized to the screen less 44 dp, and lets the user set the loupe's radius
 * and magnification with two seek bars. New images arrive through onActivityResult from the camera
 * or gallery, and a return from the shop screen reapplies the image ShopSelector currently has
 * selected. onCreate must run initView before setupMagnifier, which fills the container found
 * there, and setupMagnifier before initSeekBars, which reads the loupe radius.
 */
package com.evvetec.garletro.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cm.lib.utils.UtilsLog;

import com.evvetec.cmenlarger.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.magnify.util.BitmapUtils;
import app.magnify.util.DisplayHelper;
import app.magnifier.MagnifyView;
import app.magnify.factory.AppFactory;
import app.magnify.factory.shop.ShopSelector;
import toast.safe.compat.util.ToastCompat;
import app.util2.CommonUtils;

public class LoupePictureActivity extends AppCompatActivity implements View.OnClickListener, MagnifyView.OnColorPickListener {
    public static final String EXTRA_IMAGE_URI = "image_uri";
    /**
     * Magnifier canvas size in px: full screen width, and screen height minus 44 dp.
     */
    public int viewWidth;
    public int viewHeight;

    public RelativeLayout magnifierContainer;
    public MagnifyView magnifierView;
    public SeekBar sizeSeekBar;
    public SeekBar zoomSeekBar;
    public TextView scaleText;
    public TextView sizeText;

    public ImageView galleryButton;

    public static final int REQUEST_CAMERA = 11;
    public static final int REQUEST_PICK_IMAGE = 14;

    /**
     * Camera output file; set in launchCamera and read back when the camera result arrives.
     */
    public File capturedFile;
    public Bitmap sourceBitmap;
    public DecimalFormat scaleFormat;
    /**
     * Obtained in the constructor, before onCreate, so it is ready for setupMagnifier and for the
     * shop result.
     */
    public ShopSelector shopSelector;


    public LoupePictureActivity() {
        shopSelector = AppFactory.getInstance().createInstance(ShopSelector.class);
    }

    /**
     * Returns a path under the storage dir's loupe/camera folder named IMG_ plus a yyyyMMdd_HHmmss
     * timestamp and .jpg, creating the folder if needed; the file itself is not created here.
     */
    private String createImageFile() {
        Date currentDate = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormatter = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String fileName = dateFormatter.format(currentDate);
        String folderPath = BitmapUtils.getStorageDir(this) + "/loupe/camera/";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        StringBuffer buffer = new StringBuffer(folderPath);
        return buffer.append(fileName).append(".jpg").toString();
    }

    private void initCustomViews() {
    }

    public ImageView previewImageView;

    @Override
    public void onColorPicked(int color) {
    }

    /**
     * Falls back to the bundled drawable when the URI extra is missing or fails to decode. The
     * view receives a mutable ARGB_8888 copy, separate from sourceBitmap, which onDestroy
     * recycles; a bitmap failing isBitmapValid gives the view no image. The radius starts at a
     * quarter of screen width, e.g. 270 px on a 1080 px screen.
     */
    private void setupMagnifier() {
        sourceBitmap = BitmapUtils.safeDecode(this, (Uri) getIntent().getParcelableExtra(EXTRA_IMAGE_URI));
        if (sourceBitmap == null) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic11);
        }
        viewWidth = DisplayHelper.INSTANCE.getScreenWidth(this);
        viewHeight = DisplayHelper.INSTANCE.getScreenHeight(this)- BitmapUtils.dpToPx(this, 44.0f);
        if (BitmapUtils.isBitmapValid(sourceBitmap)) {
            magnifierView = new MagnifyView(this, this,
                    viewWidth, viewHeight, sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
        } else {
            magnifierView = new MagnifyView(this, this,
                    viewWidth, viewHeight, null);
        }
        magnifierView.loupeRadius = DisplayHelper.INSTANCE.getScreenWidth(this) / 4;
        // Clearing the container first leaves exactly one magnifier view if setup runs again.
        magnifierContainer.removeAllViews();
        magnifierContainer.addView(magnifierView);
        magnifierView.setMagnifyImage(shopSelector.getSelectedItem().getImgResId());
        magnifierView.invalidate();
    }

    /**
     * Below Android 6.0 camera permission comes with installation. From 6.0 on, launchCamera runs
     * here only when requestPermission returns true; onRequestPermissionsResult launches it for
     * request code 0 once every grant succeeds.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (BitmapUtils.requestPermission(this, Manifest.permission.CAMERA)) {
                launchCamera();
            }
        } else {
            launchCamera();
        }
    }

    /**
     * Size progress p maps to radius dpToPx(40 + p): at density 3 a 270 px radius is 90 dp, so
     * progress starts at 50 and the label shows the diameter, 540. Zoom progress p maps to 1.8 + p
     * / 10, so 0 gives 1.8 and 12 gives 3.0.
     */
    private void initSeekBars() {
        sizeSeekBar = (SeekBar) findViewById(R.id.roupe_sk1);
        // the size bar works in dp, offset by 40
        sizeSeekBar.setProgress(BitmapUtils.pxToDp(this, magnifierView.loupeRadius) - 40);
        sizeText = (TextView) findViewById(R.id.roupe_tv1);
        sizeText.setText("" + magnifierView.loupeRadius * 2);
        zoomSeekBar = (SeekBar) findViewById(R.id.roupe_sk2);
        zoomSeekBar.setProgress(0);
        // The listeners are not attached yet, so the view's magnification is set by hand to the
        // value progress 0 stands for.
        magnifierView.magnification = 1.8f;
        magnifierView.invalidate();
        scaleText = (TextView) findViewById(R.id.roupe_tv2);
        scaleText.setText(scaleFormat.format(magnifierView.magnification));
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                magnifierView.loupeRadius = BitmapUtils.dpToPx(LoupePictureActivity.this,40+ progress);
                sizeText.setText(magnifierView.loupeRadius * 2 + "");
                magnifierView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float scale = 1.8f + (progress * 1.0f) / 10.0f;
                magnifierView.magnification = scale;
                // scaleFormat rounds the label to one decimal, e.g. progress 7 gives 2.5.
                scaleText.setText(scaleFormat.format(scale));
                magnifierView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                UtilsLog.log("picture_detail", "size_click", null);
            }
        });
    }

    /**
     * Replaces the magnified image only when decoding succeeds; on failure the current image stays
     * and a short toast is shown.
     */
    @SuppressLint("WrongConstant")
    private void loadImageFromUri(Uri imageUri) {
        Bitmap bitmap = BitmapUtils.safeDecode(this, imageUri);
        if (BitmapUtils.isBitmapValid(bitmap)) {
            magnifierView.setImgToCanvas(bitmap);
        } else {
            ToastCompat.show(Toast.makeText(this, "ssss", Toast.LENGTH_SHORT));
        }
    }

    /**
     * Same as loadImageFromUri but decodes from a file path, used for the camera output.
     */
    @SuppressLint("WrongConstant")
    private void loadImageFromPath(String filePath) {
        Bitmap bitmap = BitmapUtils.decodeFile(filePath);
        if (BitmapUtils.isBitmapValid(bitmap)) {
            magnifierView.setImgToCanvas(bitmap);
        } else {
            ToastCompat.show(Toast.makeText(this, "ssss", Toast.LENGTH_SHORT));
        }
    }

    private void initView() {
        magnifierContainer = (RelativeLayout) findViewById(R.id.roupe_rl);
        galleryButton = (ImageView) findViewById(R.id.gallert);
        galleryButton.setOnClickListener(this);
        findViewById(R.id.loupe_narrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves zoom by an eighth of the bar's max, clamped to the range; if the
                // max were 40, a tap steps by 5, i.e. 0.5x. setProgress fires the zoom listener,
                // which updates the view and label.
                zoomSeekBar.setProgress(Math.max(0, zoomSeekBar.getProgress() - zoomSeekBar.getMax() / 8));
                UtilsLog.log("picture_detail", "lessen_click", null);
            }
        });
        findViewById(R.id.loupe_enlarge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomSeekBar.setProgress(Math.min(zoomSeekBar.getMax(), zoomSeekBar.getProgress() + zoomSeekBar.getMax() / 8));
                UtilsLog.log("picture_detail", "enlarge_click", null);
            }
        });
        findViewById(R.id.loupe_back_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.loupe_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 110 is handled in onActivityResult by reapplying the shop's
                // selected image.
                startActivityForResult(new Intent(LoupePictureActivity.this, MagnifyShopActivity.class), 110);
                UtilsLog.log("picture_detail", "shop_click", null);
            }
        });
    }

    /**
     * Before Android 7.0 a file URI to a timestamped path goes to the camera. From 7.0 on, file
     * URIs cannot be shared with other apps, so a FileProvider content URI for images/default.jpg
     * in internal storage is passed with read and write grants, and each capture overwrites that
     * file. The authority string must match the provider declared in the manifest.
     */
    @SuppressLint("WrongConstant")
    public void launchCamera() {
        boolean isNewAndroid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        if (!isNewAndroid) {
            Intent legacyIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capturedFile = new File(createImageFile());
            legacyIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedFile));
            startActivityForResult(legacyIntent, REQUEST_CAMERA);
        } else {
            Intent globalIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File cameraDir = new File(getFilesDir(), "images");
            cameraDir.mkdirs();
            capturedFile = new File(cameraDir, "default.jpg");
            Uri contentUri = FileProvider.getUriForFile(this, "com.allpower.loupe.fileprovider", capturedFile);
            globalIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            globalIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(globalIntent, REQUEST_CAMERA);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or failed results change nothing.
        if (resultCode == -1) {
            switch (requestCode) {
                // Camera results break out of the switch to load capturedFile below; the shop and
                // unknown codes return before that load.
                case 11:
                    break;
                case 14:
                    if (data != null) {
                        Uri pickedUri = data.getData();
                        if (pickedUri != null) {
                            loadImageFromUri(pickedUri);
                            break;
                        }
                    }
                    break;
                case 110:
                    if (magnifierView != null) {
                        magnifierView.setMagnifyImage(shopSelector.getSelectedItem().getImgResId());
                        return;
                    }
                    return;
                default:
                    return;
            }
            if (capturedFile != null) {
                loadImageFromPath(capturedFile.getAbsolutePath());
            }
        }
    }

    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.capture) {
            checkCameraPermission();
        } else if (viewId == R.id.gallert) {
            // The picked image returns to onActivityResult as data.getData() under
            // REQUEST_PICK_IMAGE.
            Intent gallertData = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallertData.putExtra("crop", true);
            gallertData.putExtra("return-data", true);
            startActivityForResult(gallertData, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // On Android 10 and later the window also draws into short-edge display cutouts.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            WindowManager.LayoutParams defaultConfig = getWindow().getAttributes();
            defaultConfig.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(defaultConfig);
        }
        setContentView(R.layout.layout_picture_loupe);
        // Must exist before initSeekBars formats the first scale label.
        scaleFormat = new DecimalFormat("0.0");
        CommonUtils.setTransparentStatusBar(this);
        initView();
        setupMagnifier();
        initSeekBars();
        initCustomViews();
        UtilsLog.log("picture_detail", "show", null);
    }

    /**
     * Releases the decoded source and, separately, the view's own bitmaps, since the view holds a
     * copy.
     */
    public void onDestroy() {
        super.onDestroy();
        BitmapUtils.recycleBitmap(sourceBitmap);
        if (magnifierView != null) {
            magnifierView.recycleBitmaps();
        }
    }

    public void onPause() {
        super.onPause();
    }

    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Launches the camera only for request code 0 with every permission granted; any other
        // code or a denial shows a short toast.
        if (requestCode == 0 && BitmapUtils.isAllGranted(grantResults)) {
            launchCamera();
        } else {
            ToastCompat.show(Toast.makeText(this, "sasdas", Toast.LENGTH_SHORT));
        }
    }


    public void onResume() {
        super.onResume();
    }
}
