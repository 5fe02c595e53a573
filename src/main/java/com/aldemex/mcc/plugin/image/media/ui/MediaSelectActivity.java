/*
 * Shows the device's images and videos in a grid and lets the user pick some, following the rules
 * in the shared SelectionSpec. onCreate applies the theme, builds the views and calls loadMedia,
 * which reads the media store on a worker thread and hands the list back on the UI thread. Each
 * tap toggles an item after checking the allowed types, the maximum count and, when set,
 * image/video exclusivity. The apply button returns the chosen URIs and paths together with the
 * caller's request type, while the back button returns RESULT_CANCELED.
 */
package com.aldemex.mcc.plugin.image.media.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldemex.mcc.plugin.image.R;
import com.aldemex.mcc.plugin.image.media.MimeType;
import com.aldemex.mcc.plugin.image.media.internal.entity.Item;
import com.aldemex.mcc.plugin.image.media.internal.entity.SelectionSpec;
import com.aldemex.mcc.plugin.image.media.internal.loader.MediaStoreLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 选择页面：列出媒体库中的图片/视频，点选后“确定”返回所选文件的路径，“取消”或返回键不返回结果
 */
public class MediaSelectActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The caller passes this integer in and gets it back unchanged under EXTRA_RESULT_TYPE, so it
     * can tell several picker launches apart.
     */
    public static final String EXTRA_REQUEST_TYPE = "extra_request_type";
    public static final String EXTRA_RESULT_TYPE = "extra_result_type";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    /**
     * The file paths of the chosen items, in the same order as the URIs in EXTRA_RESULT_SELECTION.
     */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    /**
     * True only when the original switch was offered and checked.
     */
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    private SelectionSpec mSpec;
    /**
     * Everything shown in the grid. It is replaced as a whole on the UI thread when loading ends.
     */
    private final List<Item> mItems = new ArrayList<>();
    /**
     * The chosen items in the order they were picked. An item's position in this list is the
     * number shown in countable mode.
     */
    private final List<Item> mSelected = new ArrayList<>();
    private MediaAdapter mAdapter;
    private GridView mGridView;
    private Button mApplyButton;
    private CheckBox mOriginalCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSpec = SelectionSpec.getInstance();
        // The theme must be set before super.onCreate and setContentView, or it does not apply to
        // the layout.
        if (mSpec.themeId != 0) {
            setTheme(mSpec.themeId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_media_select);

        TextView title = findViewById(R.id.image_media_title);
        // The title follows what is actually listed: images only, videos only, or both.
        title.setText(mSpec.onlyShowImages() ? R.string.image_media_title_image
                : mSpec.onlyShowVideos() ? R.string.image_media_title_video : R.string.image_media_title_all);
        findViewById(R.id.image_media_back).setOnClickListener(this);
        mApplyButton = findViewById(R.id.image_media_apply);
        mApplyButton.setOnClickListener(this);
        mOriginalCheckBox = findViewById(R.id.image_media_original);
        mOriginalCheckBox.setVisibility(mSpec.originalable ? View.VISIBLE : View.GONE);

        mGridView = findViewById(R.id.image_media_grid);
        // The empty view shows while loading is still running and whenever nothing was found,
        // because mItems is empty in both cases.
        mGridView.setEmptyView(findViewById(R.id.image_media_empty));
        mAdapter = new MediaAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        // Sets the starting state of a disabled button showing 0 of the maximum.
        updateApplyButton();
        loadMedia();
    }

    /** Reads the media library off the main thread, then shows it. */
    private void loadMedia() {
        final ContentResolver resolver = getContentResolver();
        // When showSingleMediaType is off, every kind is listed, and the chosen types are enforced
        // only at tap time in onItemClick.
        final Set<MimeType> types = mSpec.showSingleMediaType ? mSpec.mimeTypeSet : MimeType.ofAll();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Item> items = MediaStoreLoader.load(resolver, types);
                // The adapter's data is only changed on the UI thread, so the list swap is posted
                // back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mItems.clear();
                        mItems.addAll(items);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, "media-store-loader").start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = mItems.get(position);
        // A tap on a chosen item deselects it. This check comes before the limits so the user can
        // always deselect.
        if (mSelected.remove(item)) {
            refresh();
            return;
        }
        MimeType type = item.getType();
        // For example, when mimeTypeSet holds only image types and all media are shown, tapping a
        // video ends here with the unsupported message.
        if (type == null || !mSpec.mimeTypeSet.contains(type)) {
            Toast.makeText(this, R.string.image_media_type_unsupported, Toast.LENGTH_SHORT).show();
            return;
        }
        // With maxSelectable at 3 and three items chosen, a fourth tap is refused.
        if (mSelected.size() >= mSpec.maxSelectable) {
            Toast.makeText(this, getString(R.string.image_media_over_max, mSpec.maxSelectable), Toast.LENGTH_SHORT).show();
            return;
        }
        // Exclusivity compares against the first chosen item: once an image is chosen, a video is
        // refused, and the other way round.
        if (mSpec.mediaTypeExclusive && !mSelected.isEmpty() && mSelected.get(0).isImage() != item.isImage()) {
            Toast.makeText(this, R.string.image_media_type_conflict, Toast.LENGTH_SHORT).show();
            return;
        }
        mSelected.add(item);
        refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_media_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.image_media_apply && !mSelected.isEmpty()) {
            ArrayList<Uri> uris = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            for (Item item : mSelected) {
                uris.add(item.uri);
                paths.add(item.path);
            }
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
            result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
            result.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, mSpec.originalable && mOriginalCheckBox.isChecked());
            // Echoes the request type given to SelectionCreator.forResult, or 0 if none was
            // passed.
            result.putExtra(EXTRA_RESULT_TYPE, getIntent().getIntExtra(EXTRA_REQUEST_TYPE, 0));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private void refresh() {
        mAdapter.notifyDataSetChanged();
        updateApplyButton();
    }

    private void updateApplyButton() {
        mApplyButton.setEnabled(!mSelected.isEmpty());
        // For example, with two of nine items chosen, the label is formatted with 2 and 9.
        mApplyButton.setText(getString(R.string.image_media_apply, mSelected.size(), mSpec.maxSelectable));
    }

    private static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // For example, 125000 ms gives 125 s, shown as 02:05. Minutes do not roll over into hours,
        // so 3725 s shows as 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private class MediaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Item getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mItems.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.image_media_grid_item, parent, false);
            // Cells are made square by setting their height to the grid's current column width.
            int size = mGridView.getColumnWidth();
            if (size > 0 && view.getLayoutParams() != null && view.getLayoutParams().height != size) {
                view.getLayoutParams().height = size;
            }
            Item item = mItems.get(position);
            ImageView thumb = view.findViewById(R.id.image_media_thumb);
            if (mSpec.imageEngine != null) {
                // Falls back to 240 pixels while the grid has not yet measured its columns.
                mSpec.imageEngine.loadThumbnail(MediaSelectActivity.this, size > 0 ? size : 240, thumb, item.uri);
            }
            TextView duration = view.findViewById(R.id.image_media_duration);
            duration.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
            duration.setText(formatDuration(item.duration));

            TextView check = view.findViewById(R.id.image_media_check);
            // indexOf gives the selection order; -1 means the item is not chosen.
            int index = mSelected.indexOf(item);
            check.setBackgroundResource(index >= 0 ? R.drawable.image_media_check_on : R.drawable.image_media_check_off);
            // Countable mode shows the order starting at 1, so the second item picked shows 2;
            // otherwise a tick is shown.
            check.setText(index < 0 ? "" : mSpec.countable ? String.valueOf(index + 1) : "✓");
            return view;
        }
    }
}
