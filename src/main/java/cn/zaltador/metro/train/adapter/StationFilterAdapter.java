package cn.zaltador.metro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.zaltador.metro.train.bean.StationNameBean;
import cn.zaltador.metro.train.db.TrainDBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Autocomplete adapter built like ArrayAdapter. Rows show each item's toString. Filtering matches
 * station names and also stations whose exit info contains the input.
 */
public class StationFilterAdapter extends BaseAdapter implements Filterable {
	private int mDropDownResource;
	private int mFieldId = 0;
	private ArrayFilter mFilter;
	private LayoutInflater mInflater;
	/**
	 * Holds what is displayed. A filter with non-empty input replaces it with cName strings, not
	 * StationNameBeans.
	 */
	List mObjects;

	// The resource indicating what views to inflate to display the content of
	// this
	// array adapter.
	private int mResource;
	/**
	 * Null until the first filter runs. It then holds a copy of mObjects that every later filter
	 * searches.
	 */
	ArrayList mOriginalValues;
	private boolean mNotifyOnChange = true;
	private Context mContext;
	/**
	 * Lock used to modify the content of {@link #mObjects}. Any change to this
	 * list should be synchronized on this lock.
	 */
	final Object mLock = new Object();
	TrainDBManager dbManager;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The current context.
	 * @param resource
	 *            The resource ID for a layout file containing a TextView to use
	 *            when instantiating views.
	 * @param textViewResourceId
	 *            The id of the TextView within the layout resource to be
	 *            populated
	 * @param objects
	 *            The objects to represent in the ListView.
	 */
	public StationFilterAdapter(Context context, int resource, int textViewResourceId, List objects, TrainDBManager dbManager) {
		init(context, resource, textViewResourceId, objects, dbManager);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The current context.
	 * @param resource
	 *            The resource ID for a layout file containing a TextView to use
	 *            when instantiating views.
	 * @param objects
	 *            The objects to represent in the ListView.
	 */
	public StationFilterAdapter(Context context, int resource, List objects, TrainDBManager dbManager) {
		init(context, resource, 0, objects, dbManager);
	}

	/**
	 * Creates a new ArrayAdapter from external resources. The content of the
	 * array is obtained through
	 * {@link android.content.res.Resources#getTextArray(int)}.
	 * 
	 * @param context
	 *            The application's environment.
	 * @param textArrayResId
	 *            The identifier of the array to use as the data source.
	 * @param textViewResId
	 *            The identifier of the layout used to create views.
	 * 
	 * @return An ArrayAdapter<CharSequence>.
	 */
	public static ArrayAdapter<CharSequence> createFromResource(
			Context context, int textArrayResId, int textViewResId) {
		// Returns a plain ArrayAdapter, not this class.
		CharSequence[] strings = context.getResources().getTextArray(
				textArrayResId);
		return new ArrayAdapter<CharSequence>(context, textViewResId, strings);
	}

	private View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		View view;
		TextView text;
		if (convertView == null) {
			view = mInflater.inflate(resource, parent, false);
		} else {
			view = convertView;
		}

		try {
			// 0 means the whole inflated layout is the TextView. Otherwise the TextView is found
			// by mFieldId. A non-TextView fails the cast and becomes an IllegalStateException.
			if (mFieldId == 0) {
				text = (TextView) view;
			} else {
				text = (TextView) view.findViewById(mFieldId);
			}
		} catch (ClassCastException e) {
			throw new IllegalStateException(
					"ArrayAdapter requires the resource ID to be a TextView", e);
		}
		Object item = getItem(position);
		text.setText(item.toString());
		return view;
	}

	/**
	 * Stores the context, layout resources, data and database manager.
	 * 
	 * @param context
	 *            The current context.
	 * @param textViewResourceId
	 *            The resource ID for a layout file containing a TextView to use
	 *            when instantiating views.
	 * @param textViewResourceIdc
	 *            The id of the TextView within the layout resource to be
	 *            populated
	 * @param objects
	 *            The objects to represent in the ListView.
	 */
	private void init(Context context, int textViewResourceId,
			int textViewResourceIdc, List objects,
			TrainDBManager dbManager) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		mDropDownResource = textViewResourceId;
		// Normal and drop-down views start with the same layout. setDropDownViewResource changes
		// only the drop-down one.
		mResource = mDropDownResource;
		mObjects = objects;
		mFieldId = textViewResourceIdc;
		this.dbManager = dbManager;
	}

	/**
	 * Remove all elements from the list.
	 */
	public void clear() {
		// After a filter has run, this empties only the copy. The displayed list stays until the
		// next filter, which then finds nothing.
		if (mOriginalValues != null) {
			synchronized (mLock) {
				mOriginalValues.clear();
			}
		} else {
			mObjects.clear();
		}

		if (mNotifyOnChange)
			notifyDataSetChanged();
	}

	/**
	 * Returns the context associated with this array adapter. The context is
	 * used to create views from the resource passed to the constructor.
	 * 
	 * @return The Context associated with this adapter.
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getCount() {
		return mObjects.size();
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent,
				mDropDownResource);
	}

	/**
	 * <p>
	 * Returns the filter that matches stations by name prefix or by their
	 * surrounding exit information.
	 * </p>
	 */
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ArrayFilter(this);
		}
		return mFilter;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	/**
	 * {@inheritDoc}
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the position of the specified item in the array.
	 * 
	 * @param item
	 *            The item to retrieve the position of.
	 * 
	 * @return The position of the specified item.
	 */
	public int getPosition(Object item) {
		return mObjects.indexOf(item);
	}

	/**
	 * {@inheritDoc}
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, mResource);
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Resets the flag, so setNotifyOnChange(false) lasts only until the next notify.
		mNotifyOnChange = true;
	}

	/**
	 * Sets the layout resource to create the drop down views.
	 * 
	 * @param resource
	 *            The layout resource defining the drop down views.
	 * @see #getDropDownView(int, android.view.View, android.view.ViewGroup)
	 */
	public void setDropDownViewResource(int resource) {
		this.mDropDownResource = resource;
	}

	/**
	 * Control whether {@link #clear} automatically calls
	 * {@link #notifyDataSetChanged}. If set to false, caller must manually call
	 * notifyDataSetChanged() to have the changes reflected in the attached
	 * view. The default is true, and calling notifyDataSetChanged() resets the
	 * flag to true.
	 * 
	 * @param notifyOnChange
	 *            if true, modifications to the list will automatically call
	 *            {@link #notifyDataSetChanged}
	 */
	public void setNotifyOnChange(boolean notifyOnChange) {
		mNotifyOnChange = notifyOnChange;
	}

	static class ArrayFilter extends Filter {
		final StationFilterAdapter adapter;

		ArrayFilter(StationFilterAdapter adapter) {
			this.adapter = adapter;
		}

		protected Filter.FilterResults performFiltering(CharSequence prefix) {
			Filter.FilterResults results = new Filter.FilterResults();
			// Filter runs performFiltering on a worker thread, so the copy is taken under mLock.
			// It is taken only once.
			if (this.adapter.mOriginalValues == null) {
				synchronized (this.adapter.mLock) {
					this.adapter.mOriginalValues = new ArrayList(
							this.adapter.mObjects);
				}
			}

			// Empty input returns a copy of the full source list. Those are the original items,
			// unlike the strings returned for non-empty input.
			if ((prefix == null) || (prefix.length() == 0)) {
				synchronized (this.adapter.mLock) {
					ArrayList list = new ArrayList(
							this.adapter.mOriginalValues);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// The startsWith checks are case-sensitive, so the input is upper-cased first.
				// Characters without case are unchanged.
				String prefixString = prefix.toString().toUpperCase();

				ArrayList values = this.adapter.mOriginalValues;
				int count = values.size();
				ArrayList newValues = new ArrayList(count);
				ArrayList exitStations = new ArrayList();
				// Records names already matched so the exit query cannot add the same station
				// twice.
				HashMap<String, String> map = new HashMap<String, String>();
				int i = 0;
				for (; i < count; i++) {
					StationNameBean value = (StationNameBean) values.get(i);
					if ((value.getcName().startsWith(prefixString))
							|| (value.getpName().startsWith(prefixString))
							|| (value.getaName().startsWith(prefixString))) {
						newValues.add(value.getcName());
						map.put(value.getcName(), "");
					}
				}
				// Stations not matched by name are added when their exit info
				// mentions the input; the matching parts are appended to the name.
				ArrayList stations = this.adapter.dbManager
						.queryStationByExit(prefixString);
				if ((stations != null) && (!stations.isEmpty())) {
					int stationNum = stations.size();
					for (int k = 0; k < stationNum; k++) {
						if ((!map.containsKey(((StationNameBean) stations
								.get(k)).getcName()))
								&& (((StationNameBean) stations.get(k))
										.getExitInfo() != null)) {
							String[] exitInfos = ((StationNameBean) stations
									.get(k)).getExitInfo().split("\\，");
							String neighbor = "周边：";
							int e = 0;
							for (int exitInfoNum = exitInfos.length; e < exitInfoNum; e++) {
								// For parts containing "公交", only the first line is checked and
								// appended.
								if (exitInfos[e].contains("公交")) {
									String[] tExitInfo = exitInfos[e]
											.split("\n");
									if (tExitInfo[0].contains(prefixString)) {
										neighbor = neighbor + tExitInfo[0]
												+ " ";
									}
								} else if (exitInfos[e].contains(prefixString)) {
									neighbor = neighbor + exitInfos[e] + " ";
								}
							}
							// A station is added only if at least one part matched. With exit info
							// "公交\n12路，商场" and input "商场", cName becomes the name, four spaces,
							// then "周边：商场 ".
							if (!"周边：".equals(neighbor)) {
								((StationNameBean) stations.get(k))
										.setcName(((StationNameBean) stations
												.get(k)).getcName()
												+ "    " + neighbor);
								newValues
										.add(((StationNameBean) stations.get(k))
												.getcName());
							}
						}
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint,
				Filter.FilterResults results) {
			// Runs on the UI thread. Zero results invalidate the view instead of just refreshing
			// it.
			this.adapter.mObjects = ((List) results.values);
			if (results.count > 0)
				this.adapter.notifyDataSetChanged();
			else
				this.adapter.notifyDataSetInvalidated();
		}
	}
}
