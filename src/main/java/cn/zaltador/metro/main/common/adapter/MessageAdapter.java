/*
 * Shows a list of messages in a RecyclerView, marks which ones have been read, and shows each date
 * only once. setList fills the list. It reads the read ids saved on disk for the current city and
 * sets the read and show-date flags. onBindViewHolder then turns those flags into the unread dot,
 * the date label and the placeholder row. clean marks every row read and writes the merged id
 * string back to that same per-city file. Taps on a card go to the listener set by
 * setOnItemClickListener.
 */
package cn.zaltador.metro.main.common.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.common.SaveObjectUtils;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.zaltador.metro.main.model.Message;
import cn.telrinex.libs.metro.common.widget.JustifyTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
    /**
     * The rows bound by position; setList adds to this list rather than replacing it, so a caller
     * that wants a fresh list calls cleanData first.
     */
    @NonNull
    public List<Message> mList = new ArrayList<>();
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, used to get yesterday's date string in
     * onBindViewHolder.
     */
    static final long DAY_MILLIS = 1000 * 60 * 60 * 24;

    /**
     * Only notifies when something was removed, so clearing an already empty list causes no
     * redraw.
     */
    public void cleanData() {
        if (!mList.isEmpty()) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Maps each publish date to the id of the first message seen with that date; only that message
     * gets the date header.
     */
    HashMap<String, String> map = new HashMap();

    @SuppressLint("NotifyDataSetChanged")
    public void setList(@NonNull List<Message> list) {
        for (int i = 0; i < list.size(); i++) {
            Message message = list.get(i);
            if (message.getPublic_start_time() != null && !message.getPublic_start_time().isEmpty())
                mList.add(message);
            // A message with an empty id is kept even without a date; onBindViewHolder draws it as
            // the placeholder row.
            if (message.getId().isEmpty()) {
                mList.add(message);
            }
        }
        // Cleared so dates from an earlier call do not hide headers for this call's messages.
        map.clear();
        // The read store is one string of ids, each followed by "_", keyed per city, such as
        // "12_34_"; a missing file counts as nothing read.
        String readStr = (String) SaveObjectUtils.getObjectFromFile(ActivityUtils.getTopActivity(), "messageRead" + MetroMapPrefs.getECity());
        if (readStr == null) {
            readStr = "";
        }
        for (int i = 0; i < mList.size(); i++) {
            Message message = mList.get(i);
            // 设置Bean 哪些需要已读，哪些需要展示日期
            if (("_" + readStr).contains("_" + message.getId() + "_")) {
                message.setRead(true);
                mList.set(i, message);
            }
            // Only the first entry per date is kept, so with dates A, A, B the first A message and
            // the B message get headers.
            if (!map.containsKey(message.getPublic_start_time())) {
                map.put(message.getPublic_start_time(), message.getId());
            }
        }
        for (int i = 0; i < mList.size(); i++) {
            Message message = mList.get(i);
            // A message shows the date when it is the one recorded for its date; Objects.equals
            // also handles a null date key.
            if (Objects.equals(map.get(message.getPublic_start_time()), message.getId())) {
                message.setShowDate(true);
                mList.set(i, message);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every row read, adds any new ids to the stored string, and returns true only if at
     * least one row was unread before.
     */
    public Boolean clean() {
        boolean isChange = false;
        String reads = (String) SaveObjectUtils.getObjectFromFile(ActivityUtils.getTopActivity(), "messageRead" + MetroMapPrefs.getECity());
        if (reads == null) {
            reads = "";
        }
        for (int i = 0; i < mList.size(); i++) {
            Message message = mList.get(i);
            // 设置Bean 已读
            isChange |= !message.getRead();
            message.setRead(true);
            mList.set(i, message);

            // Ids already in the stored string are skipped, so calling this again does not
            // duplicate entries.
            if (!("_" + reads).contains("_" + message.getId() + "_")) {
                reads = reads + message.getId() + "_";
            }
        }
        // 保存
        if (!reads.isEmpty())
            SaveObjectUtils.saveObjectToFile(ActivityUtils.getTopActivity(), "messageRead" + MetroMapPrefs.getECity(), reads);
        // Always redraws, even when no row changed, so every unread dot is removed.
        notifyDataSetChanged();
        return isChange;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the list so the item root's match_parent width applies (with a null parent the row
        // wrapped its date and the card's texts were squeezed to a character a line).
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Message message = mList.get(position);
        // An empty id selects the placeholder layout: the date and card are hidden and only
        // emptyTv shows.
        if (message.getId().isEmpty()) {
            holder.timeTv.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.emptyTv.setVisibility(View.VISIBLE);
        } else {
            if (message.getRead()) {
                holder.dotIv.setVisibility(View.GONE);
            } else {
                holder.dotIv.setVisibility(View.VISIBLE);

            }
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.emptyTv.setVisibility(View.GONE);
            holder.titleTv.setText(message.getTitle());
            holder.contentTv.setText(message.getIntro());
            if (TextUtils.isEmpty(message.getCover())) {
                holder.line.setVisibility(View.GONE);
                holder.sdv.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                holder.sdv.setVisibility(View.VISIBLE);
            }
            // A message with no publish date hides its whole card container.
            if (message.getPublic_start_time() == null || message.getPublic_start_time().isEmpty()) {
                holder.containerLayout.setVisibility(View.GONE);
            } else {
                holder.containerLayout.setVisibility(View.VISIBLE);
                if (message.getShowDate()) {
                    // The date is parsed as yyyy-MM-dd, then shown as "今天" for today, "昨天" when it
                    // matches today minus 86,400,000 ms, and as yyyy/MM/dd otherwise.
                    long time = TimeUtils.string2Millis(message.getPublic_start_time(), "yyyy-MM-dd");
                    String timeText;
                    if (TimeUtils.isToday(time)) {
                        timeText = "今天";
                    } else if (TimeUtils.millis2String(TimeUtils.getNowMills() - DAY_MILLIS, "yyyy/MM/dd").equals(TimeUtils.millis2String(time, "yyyy/MM/dd"))) {
                        timeText = "昨天";
                    } else {
                        timeText = TimeUtils.millis2String(time, "yyyy/MM/dd");
                    }
                    holder.timeTv.setText(timeText);
                    holder.timeTv.setVisibility(View.VISIBLE);
                } else {
                    holder.timeTv.setVisibility(View.GONE);
                }
            }
            // The listener keeps the position from bind time and passes it to the callback along
            // with the message.
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClick(message, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's child views once, so binding does not repeat findViewById.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView emptyTv, timeTv, titleTv;
        ImageView dotIv;
        JustifyTextView contentTv;
        SimpleDraweeView sdv;
        LinearLayoutCompat containerLayout;
        View line;
        ConstraintLayout contentLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            containerLayout = itemView.findViewById(R.id.containerLayout);
            dotIv = itemView.findViewById(R.id.dotIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            contentTv = itemView.findViewById(R.id.contentTv);
            sdv = itemView.findViewById(R.id.sdv);
            line = itemView.findViewById(R.id.line);
            timeTv = itemView.findViewById(R.id.timeTv);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            emptyTv = itemView.findViewById(R.id.emptyTv);
            // The placeholder is forced to full screen width and 52 dp tall, whatever its size in
            // the layout.
            emptyTv.setLayoutParams(new LinearLayoutCompat.LayoutParams(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(52)));
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Set through setOnItemClickListener; while it is null, taps are ignored.
     */
    public interface OnItemClickListener {
        void OnItemClick(Message message, int position);
    }
}
