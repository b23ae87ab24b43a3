/*
 * Builds the album grid once in onCreate and, on a tap, sends the chosen photo's path back to the
 * calling screen and closes. The caller's class name, passed under "PeakConstants.FromWhere", does
 * two jobs: it selects the shared selection state in MultiSelectManager and it is the target of
 * the reply.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.PhotoSelectAdapter;
import com.rentadex.zhuazhua.app.MultiSelectManager;
import com.rentadex.zhuazhua.data.MediaFilter;
import com.rentadex.zhuazhua.utils.AlbumUtil;

/**
 * The album: the recent photos in a grid. The photo tapped goes to the screen named by
 * "PeakConstants.FromWhere" under "PhotoConst.SINGLE_PHOTO_PATH".
 */
public class PhotoListActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {
    public static final String KEY_SELECT_MODE = "key_select_mode";
    private static final int COLUMNS = 4;

    private PhotoSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        setupLeft(false, true, 0);
        setupTitle(true, R.string.photo_list_title);
        // Four square cells per row; a 1080-pixel-wide screen gives cells of 270 pixels.
        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        // The selection state is looked up by the caller's class name, so callers with different
        // names get separate state. The select mode defaults to 0.
        adapter = new PhotoSelectAdapter(
                MultiSelectManager.getInstance().getOrCreate(getIntent().getStringExtra(PhotoCropActivity.KEY_FROM)),
                size, size, getIntent().getIntExtra(KEY_SELECT_MODE, 0));
        // Filled once with no extra query arguments and a default MediaFilter; the list is not
        // reloaded while the screen stays open.
        adapter.setItems(AlbumUtil.getAlbumPhotos(this, null, null, new MediaFilter()));
        GridView grid = (GridView) findViewById(R.id.photo_grid);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        // The empty-state view is shown only when the album gives no photos.
        findViewById(R.id.photo_list_empty).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The reply goes to the class named by the caller, inside this app's package.
        intent.setClassName(getPackageName(), getIntent().getStringExtra(PhotoCropActivity.KEY_FROM));
        // With CLEAR_TOP and SINGLE_TOP, a caller already in the task is brought back and gets the
        // path through onNewIntent instead of being created again; this is how PhysicalActivity
        // receives it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(PhotoCropActivity.KEY_PHOTO_PATH, adapter.getItemAt(position).path);
        startActivity(intent);
        // Closes the album, so Back from the caller does not return here.
        finish();
    }
}
