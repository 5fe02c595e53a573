package com.aldemex.weexframe.ui.adapter.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.entity.SearchAddressInfoBean;

import java.util.ArrayList;

/**
 * Rows read the caller's list directly, because the constructor stores the reference it is given.
 */
public class AddressAdapter extends BaseAdapter {

    private ArrayList<SearchAddressInfoBean> addresses;
    private Context context;


    public AddressAdapter(Context context, ArrayList<SearchAddressInfoBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }


    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // The list must be non-null. The count is the list's size at the moment of the call.
        return addresses.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the layout drawable
     * resource file.
     * <p>
     * 您可以手动创建一个View或者从XML布局文件里面加载. 当View 加载的时候, parent view(GridView, ListView...)将会用
     * parameters来定义这个布局资源文件
     *
     * @param position    The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row, so no visibility or text carries over from a previously
        // shown position.
        View view = View.inflate(context, R.layout.item_adapter, null);
        TextView address_tv = (TextView) view.findViewById(R.id.address);
        TextView des_tv = (TextView) view.findViewById(R.id.des);
        ImageView check = (ImageView) view.findViewById(R.id.check);

        SearchAddressInfoBean addressBean = addresses.get(position);

        // The first row shows only its title. Every later row also shows addressName.
        if (position == 0) {
            des_tv.setVisibility(View.GONE);
        } else {
            des_tv.setVisibility(View.VISIBLE);
        }
        // INVISIBLE keeps the check mark's space, so titles line up whether or not a row is
        // chosen.
        if (addressBean.isChoose) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.INVISIBLE);
        }
        address_tv.setText(addressBean.title);

        // The text is set even on the first row, where it stays hidden.
        des_tv.setText(addressBean.addressName);
        return view;
    }
}
