/*
 * Binds list items to rows inflated from one layout, handing each row's ViewHolder and its item to
 * the subclass's convert method, which fills in the row.
 */
package torsavia.project.cic_cr.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public abstract class CommonAdapter<T> extends ArrayAdapter<T> {

	private LayoutInflater mInflater;
	private int mLayoutId;

	public CommonAdapter(Context context, int layoutId) {
		// Resource 0 is passed because getView inflates rows itself through ViewHolder, so
		// ArrayAdapter's own row inflation is never used.
		super(context, 0);
		mInflater = LayoutInflater.from(context);
		this.mLayoutId = layoutId;
	}

	protected abstract void convert(ViewHolder helper, T item);

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder helper = ViewHolder.get(getContext(), mInflater,
				convertView, parent, mLayoutId, position);
		convert(helper, getItem(position));
		return helper.getConvertView();
	}

}
