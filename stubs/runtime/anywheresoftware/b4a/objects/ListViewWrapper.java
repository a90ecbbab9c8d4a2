// Stand-in for the app framework's list: rows of one or two lines, each with a value that
// <event>_itemclick(position, value) and <event>_itemlongclick(position, value) receive.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Object[]> items = new ArrayList<Object[]>();
	private TwoLinesLayout twoLines;
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position)[2];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = new LinearLayout(parent.getContext());
			row.setOrientation(LinearLayout.VERTICAL);
			Object[] item = items.get(position);
			row.addView(line(parent.getContext(), twoLines.Label, item[0]));
			if (item[1] != null)
				row.addView(line(parent.getContext(), twoLines.SecondLabel, item[1]));
			return row;
		}
	};

	public static class TwoLinesLayout {
		public LabelWrapper Label = new LabelWrapper();
		public LabelWrapper SecondLabel = new LabelWrapper();
	}

	private static TextView line(Context context, LabelWrapper style, Object text) {
		TextView t = new TextView(context);
		t.setText(String.valueOf(text));
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getObject().getTextSize());
		t.setTextColor(style.getObject().getTextColors());
		// Each line takes its height from its style label, or WRAP_CONTENT when that label has no
		// layout set. The library's TwoLinesLayout instead sets the height of the whole row
		// through ItemHeight, which this stub does not have.
		t.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				style.getObject().getLayoutParams() == null ? ViewGroup.LayoutParams.WRAP_CONTENT : style.getHeight()));
		return t;
	}

	@Override
	protected ListView create(Context context) {
		twoLines = new TwoLinesLayout();
		twoLines.Label.setObject(new TextView(context));
		twoLines.SecondLabel.setObject(new TextView(context));
		ListView lv = new ListView(context);
		lv.setAdapter(adapter);
		return lv;
	}

	@Override
	protected void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter.getItem(position));
			}
		});
		getObject().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				ba.raiseEvent(getObject(), eventName + "_itemlongclick", position, adapter.getItem(position));
				return true;
			}
		});
	}

	public TwoLinesLayout getTwoLinesLayout() {
		return twoLines;
	}

	public void setScrollingBackgroundColor(int color) {
		getObject().setCacheColorHint(color);
	}

	public void AddSingleLine2(CharSequence text, Object value) {
		items.add(new Object[] {text, null, value});
		adapter.notifyDataSetChanged();
	}

	public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
		items.add(new Object[] {text1, text2, value});
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}
}
