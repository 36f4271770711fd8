/*
 * Crops one image with CropImageView. Every ratio, shape and done button shares a single
 * CropButtonListener. The image comes from the Uri saved in the instance state, or from
 * MediaUtils.cropImagePath on a fresh start, and onSaveInstanceState stores the crop rectangle and
 * source Uri so a recreated screen reloads the same image.
 */
package com.valtatro.maker.ui;

import android.content.res.Configuration;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.isseiaoki.simplecropview.CropImageView;
import com.music.videosmaker.editor.photos.R;

import java.io.File;

import unnamed.CropButtonListener;
import unnamed.MediaUtils;
import unnamed.BaseCompatActivity;

public class RxActivity extends BaseCompatActivity {

    public CropImageView cropView;
    public Toolbar toolbar;
    /**
     * One listener serves all eleven buttons, so it must tell them apart by the clicked view.
     */
    public final CropButtonListener clickListener = new CropButtonListener(this, 1);
    public Uri sourceUri = null;

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves like back before the default handling runs.
        onBackPressed();

        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_rx);
        toolbar = findViewById(R.id.toolbar);
        cropView = findViewById(R.id.cropImageView);
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button1_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);
        findViewById(R.id.button4_3).setOnClickListener(clickListener);
        findViewById(R.id.button9_16).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        if (bundle != null) {
            RectF rectF = bundle.getParcelable("FrameRect");
            sourceUri = bundle.getParcelable("SourceUri");
        }
        // On a fresh start, or when no Uri was saved, the fixed crop path is used.
        if (sourceUri == null) {
            sourceUri = Uri.fromFile(new File(MediaUtils.cropImagePath));
        }
        cropView.setImageURI(sourceUri);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();

        }

        // Every menu item counts as handled, including items other than home.
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {

        super.onSaveInstanceState(bundle);
        // The Uri saved here is the one onCreate reads back as SourceUri.
        bundle.putParcelable("FrameRect", cropView.getActualCropRect());
        bundle.putParcelable("SourceUri", cropView.getSourceUri());
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
