/*
 * Binds each ShoppingCartItem of the caller's list to a row and lets the plus and minus buttons
 * change its amount in place. A change updates only that row's amount text and then tells the
 * optional listener, which is how the hosting page learns of it. The list is held, not copied, so
 * the amounts the caller reads afterwards are the ones changed here.
 */
package torsavia.project.cic_cr.shopping_cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import torsavia.project.cic_cr.R;

import java.util.List;

/**
 * The rows of an easy service's shopping cart: name, price and the amount chosen, with buttons
 * that take one off or add one. The amount does not go below 0.
 */
public class ShoppingCartListAdapter extends BaseAdapter {

    /**
     * Told after each change of an amount, with the row and its new amount.
     */
    public interface OnShoppingCartItemNumChangedListener {
        void onItemIncrease(int position, long shoppingAmount);

        void onItemDecrease(int position, long shoppingAmount);
    }

    private final Context mContext;
    private final List<ShoppingCartItem> mItems;
    private final int mEasyServiceId;
    /**
     * This may stay null; the buttons then only update the row's text.
     */
    private OnShoppingCartItemNumChangedListener mListener;

    public ShoppingCartListAdapter(Context context, List<ShoppingCartItem> items, int easyServiceId) {
        mContext = context;
        mItems = items;
        mEasyServiceId = easyServiceId;
    }

    public void setOnShoppingCartItemNumChangedListener(OnShoppingCartItemNumChangedListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ShoppingCartItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_list_item, parent, false);
        final ShoppingCartItem item = mItems.get(position);
        final TextView amountTv = (TextView) view.findViewById(R.id.amount_shopping_cart_list_item);
        ((TextView) view.findViewById(R.id.title_shopping_cart_list_item)).setText(item.getShoppingTitle());
        ((TextView) view.findViewById(R.id.price_shopping_cart_list_item)).setText(item.getShoppingPrice());
        amountTv.setText(String.valueOf(item.getShoppingAmount()));
        // Listeners are set anew on every bind, so a recycled row's buttons act on the item and
        // position now shown.
        view.findViewById(R.id.increase_shopping_cart_list_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // increaseAmount returns the new amount, which both the text and the listener
                // receive.
                long amount = item.increaseAmount();
                amountTv.setText(String.valueOf(amount));
                if (mListener != null) {
                    mListener.onItemIncrease(position, amount);
                }
            }
        });
        view.findViewById(R.id.decrease_shopping_cart_list_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: at 1, a tap makes the amount 0 and tells the listener (position, 0); a
                // further tap returns here without calling decreaseAmount or the listener.
                if (item.getShoppingAmount() <= 0) {
                    return;
                }
                long amount = item.decreaseAmount();
                amountTv.setText(String.valueOf(amount));
                if (mListener != null) {
                    mListener.onItemDecrease(position, amount);
                }
            }
        });
        return view;
    }
}
