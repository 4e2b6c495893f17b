/*
 * Lists metro lines, each with a colour swatch and name, and draws the selected row and its
 * immediate neighbours with distinct background shapes. mPosition holds the selection, with -1
 * meaning none. A click, setSelect, getIndex or setData changes it, then rebinds every row. An
 * entry whose line id is -100 appears as a report row instead of a line.
 */
package cn.telrinex.libs.metro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.metroview.model.LineStations;

import java.util.List;

/***线 列表 Adapter*/
public class LineAdapter extends RecyclerView.Adapter<LineAdapter.VH> {
    private List<LineStations> mList;

    private OnItemClickListener listener;

    private Context context;
    /**
     * Selected row index; -1 means no selection, and while it is -1 onBindViewHolder does not
     * change any background.
     */
    private int mPosition = -1;

    public LineAdapter(List<LineStations> list) {
        this.mList = list;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int position) {
        // Kept from the parent so that onBindViewHolder can resolve the tint colour for the report
        // icon.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH vh, final int position) {
        // The selected row gets the selected shape, the row above it the _top variant, the row
        // below it the _bottom variant, and all other rows the normal shape. Example: selection 3
        // gives row 2 top and row 4 bottom. The first and last rows are handled separately because
        // they have only one neighbour.
        if (mPosition != -1) {

            if (mPosition == 0) {
                if (position == 0) {
                    //选中的 代表项
                    vh.contentLayout.setBackgroundResource(R.drawable.shape_line_selected);
                } else if (position == 1) {
                    vh.contentLayout.setBackgroundResource(R.drawable.shape_line_normal_bottom);
                } else {
                    //其它项
                    vh.contentLayout.setBackgroundResource(R.drawable.shape_line_normal);
                }
            } else if (mPosition == mList.size() - 1) {
                if (position == mList.size() - 1) {
                    vh.contentLayout.setBackgroundResource(R.drawable.shape_line_selected);
                } else if (position == mList.size() - 2) {
                    vh.contentLayout.setBackgroundResource(R.drawable.shape_line_normal_top);
                } else {
                    vh.contentLayout.setBackgroundResource(R.drawable.shape_line_normal);
                }
            } else {
                if (position == mPosition) {
                    //选中的 代表项
                    vh.contentLayout.setBackgroundResource(R.drawable.shape_line_selected);
                } else if (position == mPosition - 1) {
                    vh.contentLayout.setBackgroundResource(R.drawable.shape_line_normal_top);
                } else if (position == mPosition + 1) {
                    vh.contentLayout.setBackgroundResource(R.drawable.shape_line_normal_bottom);
                } else {
                    vh.contentLayout.setBackgroundResource(R.drawable.shape_line_normal);
                }
            }


        }

        // Forces the line name onto one line, ending in an ellipsis when it is too long.
        vh.lineNameTv.setLines(1);
        vh.lineNameTv.setEllipsize(TextUtils.TruncateAt.END);
        vh.lineNameTv.setSingleLine(true);

        // Line id -100 marks the report entry: the name appears in reportTv and the report icon is
        // tinted black with SRC_IN, which keeps the icon's shape.
        if (mList.get(position).getLine().getId() == -100) {
            vh.lineNameTv.setVisibility(View.GONE);
            vh.reportTv.setVisibility(View.VISIBLE);
            vh.reportTv.setText(mList.get(position).getLine().getName());
            vh.lineColorIv.setImageResource(R.drawable.ic_item_report);
            DrawableCompat.setTintMode(vh.lineColorIv.getDrawable(), PorterDuff.Mode.SRC_IN);
            DrawableCompat.setTint(vh.lineColorIv.getDrawable(), ContextCompat.getColor(context, R.color.text_black));
        } else {
            vh.lineNameTv.setVisibility(View.VISIBLE);
            vh.reportTv.setVisibility(View.GONE);
            // Opened lines are tinted with their own colour string, which Color.parseColor must be
            // able to parse. Other lines get a "not opened" suffix and a fixed grey.
            if (mList.get(position).getLine().getOpened() == 1) {
                vh.lineNameTv.setText(mList.get(position).getLine().getName());
                vh.lineColorIv.setImageResource(R.drawable.shape_line_color_lump);
                // SRC mode replaces the swatch's pixels with the tint colour.
                DrawableCompat.setTintMode(vh.lineColorIv.getDrawable(), PorterDuff.Mode.SRC);
                DrawableCompat.setTint(vh.lineColorIv.getDrawable(), Color.parseColor(mList.get(position).getLine().getLineColor()));
            } else {
                vh.lineNameTv.setText(mList.get(position).getLine().getName() + "(未开通)");
                vh.lineColorIv.setImageResource(R.drawable.shape_line_color_lump);
                DrawableCompat.setTintMode(vh.lineColorIv.getDrawable(), PorterDuff.Mode.SRC);
                DrawableCompat.setTint(vh.lineColorIv.getDrawable(), Color.parseColor("#BFBFBF"));
            }
        }

        vh.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the tapped row and rebinds every row, so the neighbours of both the old
                // and the new selection redraw, before notifying the listener.
                mPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(mList.get(position), position);
                }
            }
        });


    }

    /**
     * Returns the selected index, or -1 when nothing is selected.
     */
    public int getPosition() {

        return mPosition;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class VH extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView lineNameTv;
        ImageView lineColorIv;
        TextView reportTv;

        public VH(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.contentLayout);
            lineNameTv = (TextView) itemView.findViewById(R.id.lineNameTv);
            lineColorIv = (ImageView) itemView.findViewById(R.id.lineColorIv);
            reportTv = (TextView) itemView.findViewById(R.id.reportTv);

        }
    }

    /**
     * Ignores -1 and the index that is already selected, so this method can never clear the
     * selection and never triggers a redundant refresh.
     */
    public void setSelect(int position) {
        if (position != mPosition && position != -1) {
            this.mPosition = position;
            notifyDataSetChanged();
        }

    }

    /**
     * Selects the first line whose name equals the given name and returns its index; returns -1
     * and leaves the selection unchanged when there is no match.
     */
    public int getIndex(String name) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getLine().getName().equals(name)) {
                setSelect(i);
                return i;
            }
        }
        return -1;
    }


    /**
     * Rebinds with the new list and then selects row 0. If row 0 was already selected, setSelect
     * does nothing, but the first refresh has already redrawn it. With an empty list, the
     * selection still becomes 0.
     */
    public void setData(List<LineStations> list) {

        this.mList = list;
        notifyDataSetChanged();
        setSelect(0);
    }

    public void setOnItemListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(LineStations lineStations, int position);
    }
}
