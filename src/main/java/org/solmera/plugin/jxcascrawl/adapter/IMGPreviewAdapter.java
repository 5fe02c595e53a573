/*
 * Shows a list of image URLs as RecyclerView cells, each with a preview image and a delete image.
 * Binding loads a bitmap for the cell's URL through ImageUtils.loadBitmap. Clicks on either image
 * go to an optional ItemClickListener with the adapter position, and the listener tells preview
 * from delete by the view it receives. The list is held by reference, so caller changes appear
 * once the adapter is notified.
 */
package org.solmera.plugin.jxcascrawl.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.solmera.plugin.jxcascrawl.R;
import org.solmera.plugin.jxcascrawl.util.ImageUtils;

/**
 * 预览图适配器
 */
public class IMGPreviewAdapter extends RecyclerView.Adapter<IMGPreviewAdapter.ViewHolder> {
    private List<String> imageUrls;
    private LayoutInflater inflater;

    private ItemClickListener itemClickListener;

    public IMGPreviewAdapter(Context context, List<String> imageUrls){
        this.inflater = LayoutInflater.from(context);
        this.imageUrls = imageUrls;
    }

    @Override
    public IMGPreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the cell itself. viewType is ignored, so
     * every cell uses the same layout.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.jxitem_imagesmall_preview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IMGPreviewAdapter.ViewHolder holder, final int position) {
        loadPreview(holder, position);
    }

    public void loadPreview(ViewHolder holder, final int position){
        String url = imageUrls.get(position);
        // A null URL leaves the view untouched, so a recycled cell keeps its previous item's
        // bitmap. loadBitmap runs on the binding thread and its result is set directly.
        if (url != null) {
            Bitmap bitmap = ImageUtils.loadBitmap(url);
            holder.previewImage.setImageBitmap(bitmap);
        }
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    // stores and recycles views as they are scrolled off screen
    @NBSInstrumented
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView previewImage;
        ImageView deleteImage;

        ViewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.imv_preview);
            deleteImage = (ImageView) itemView.findViewById(R.id.imv_delete);
            previewImage.setOnClickListener(this);
            deleteImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (itemClickListener != null) itemClickListener.onItemClick(view, getAdapterPosition());
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    // allows clicks events to be caught
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    // callback for clicks on the preview or delete image
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
