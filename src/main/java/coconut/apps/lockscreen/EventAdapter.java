/*
 * Feeds a ListView of notification events, each a map with "type" and "content" keys. It reuses
 * recycled rows through a ViewHolder kept in each row's tag. Type "1" renders as a new message
 * with an SMS icon, and every other type, including the "2" sent for missed calls, renders as a
 * missed call.
 */
package coconut.apps.lockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class EventAdapter extends BaseAdapter
{
    /**
     * Held by reference rather than copied, so the caller's later changes show once the list view
     * is told the data changed.
     */
    ArrayList<HashMap<String, String>> _listEvent;
    private LayoutInflater mInflater;

    public EventAdapter(Context cx, ArrayList<HashMap<String, String>> listEvent)
    {
        _listEvent = listEvent;

        mInflater = LayoutInflater.from(cx);
    }

    @Override
    public int getCount()
    {

        return _listEvent.size(); // get item count in ListView
    }

    @Override
    public Object getItem(int index)
    {
        return _listEvent.get(index); // get an object by its index
    }

    @Override
    public long getItemId(int pos)
    {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no recycled row is available, so a row is inflated and its
        // child views are looked up once. Recycled rows reuse the holder stored in their tag,
        // which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_event, parent, false);
            holder = new ViewHolder();
            holder.imgEvent = (ImageView) convertView.findViewById(R.id.imgEvent);
            holder.txtEvent = (TextView) convertView.findViewById(R.id.txtEvent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind data
        HashMap<String, String> item = _listEvent.get(position);
        String type = item.get("type");
        String content = item.get("content");

        // A map without a "type" key gives null here and throws. Content is shown as given, even
        // when it is empty.
        if (type.equals("1")) {
            holder.imgEvent.setImageResource(R.mipmap.sms);
            holder.txtEvent.setText("New message from "+content);
        } else {
            holder.imgEvent.setImageResource(R.mipmap.missed_call);
            holder.txtEvent.setText("Missed call from  " + content);
        }

        return convertView;
    }

    static class ViewHolder {
        private ImageView imgEvent;
        private TextView txtEvent;
    }
}
