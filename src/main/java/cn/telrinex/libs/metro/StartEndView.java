/*
 * Two-field origin and destination picker for a metro route search. Text typed in either
 * auto-complete field goes to the Listener as a search keyword, and the Listener answers through
 * setStartSearchResult or setEndSearchResult. A drop-down pick, a single match or a setter call
 * stores the chosen Station. Any typing clears the stored choice, so startStation and endStation
 * hold a value only while their field shows a picked station. A ViewFlipper switches between
 * editing (child 0), searching (1) and result (2) states. Choosing a station whose getpName()
 * matches the other side's clears the other side.
 */
package cn.telrinex.libs.metro;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.telrinex.libs.app.common.widget.AbstractCustomView;
import cn.telrinex.libs.app.common.widget.SimpleTextWatcher;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.common.StationSearchAdapter;

import java.util.ArrayList;

public class StartEndView extends AbstractCustomView {

    private LinearLayout vg_StartEnd;
    private AppCompatAutoCompleteTextView actv_StartStation, actv_EndStation;
    private ViewGroup vg_EndStation;
    private ImageButton btn_Change;
    private Button btn_SearchTransfer;

    private ViewFlipper vf;
    private TextView tv_StartStation, tv_EndStation;
    private Button btn_Back;

    private Animation animErrorShake;
    private ArrayAdapter<Station> startArrayAdapter, endArrayAdapter;

    private Listener listener;
    /**
     * Current selections; null means nothing is picked. Each field's text watcher resets its own
     * value to null on any text change it sees.
     */
    private Station startStation, endStation;

    /**
     * Fires on programmatic setText as well as typing, which is why the setters detach it before
     * writing a station name. Empty text reports a cleared selection; anything else becomes a
     * search keyword.
     */
    private SimpleTextWatcher startTextWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            startStation = null;//清空选择的结果
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(s)) {
                listener.onSelectStart(null);
            } else {
                listener.onSearchStart(s.toString());
            }
        }

    };
    /**
     * Mirror of startTextWatcher for the destination field: it nulls endStation and reports either
     * onSelectEnd(null) or onSearchEnd.
     */
    private SimpleTextWatcher endTextWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            endStation = null;//清空选择的结果
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(s)) {
                listener.onSelectEnd(null);
            } else {
                listener.onSearchEnd(s.toString());
            }
        }

    };

    public StartEndView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        init();
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup rootView) {
        // Inflated without attaching and then added by hand to rootView, so the returned view is
        // the inflated layout itself and not its parent.
        View view = inflater.inflate(R.layout.view_start_end, rootView, false);

        vg_StartEnd = (LinearLayout) view.findViewById(R.id.vg_StartEnd);
        actv_StartStation = (AppCompatAutoCompleteTextView) view.findViewById(R.id.actv_StartStation);
        vg_EndStation = (ViewGroup) view.findViewById(R.id.vg_EndStation);
        actv_EndStation = (AppCompatAutoCompleteTextView) view.findViewById(R.id.actv_EndStation);
        btn_Change = (ImageButton) view.findViewById(R.id.btn_Change);
        btn_SearchTransfer = (Button) view.findViewById(R.id.btn_SearchTransfer);

        vf = (ViewFlipper) view.findViewById(R.id.vf);
        tv_StartStation = (TextView) view.findViewById(R.id.tv_StartStation);
        tv_EndStation = (TextView) view.findViewById(R.id.tv_EndStation);
        btn_Back = (Button) view.findViewById(R.id.btn_Back);

        // mutate() gives this drawable its own state, so the tint does not spread to other users
        // of the same resource. setBounds is needed because setCompoundDrawables draws with the
        // drawable's current bounds.
        Drawable leftDrawable = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_search_16dp, context.getTheme()).mutate();
        DrawableCompat.setTint(leftDrawable, context.getResources().getColor(R.color.disabled_or_hint));
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        // Only the start field gets the search icon, and showAllViews removes it once a station is
        // chosen.
        actv_StartStation.setCompoundDrawables(leftDrawable, null, null, null);

        rootView.addView(view);

        return view;
    }

    @Override
    protected void initData() {

        animErrorShake = AnimationUtils.loadAnimation(context, R.anim.error_shake);

        LayoutTransition layoutTransition = new LayoutTransition();//配置LayoutTransition
        // Confines the layout animation to vg_StartEnd, so its ancestors are not animated when
        // children change visibility in showAllViews.
        layoutTransition.setAnimateParentHierarchy(false);
        vg_StartEnd.setLayoutTransition(layoutTransition);

        startArrayAdapter = new StationSearchAdapter(context);
        actv_StartStation.setAdapter(startArrayAdapter);
        // Suggestions start after a single character.
        actv_StartStation.setThreshold(1);
        actv_StartStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The station is stored even without a listener, but revealing the other controls
                // and notifying only happen when one is set.
                startStation = startArrayAdapter.getItem(position);
                if (listener == null) {
                    return;
                }
                showAllViews();
                listener.onSelectStart(startStation);
            }
        });
        actv_StartStation.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete while the text still equals the picked station's name wipes the whole
                // name in one press and consumes the key. In any other state, delete edits
                // normally. That setText("") also runs the watcher, which nulls startStation and
                // reports onSelectStart(null) on its own. Enter re-sends the current text as a
                // keyword and does not consume the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        //DEL
                        if (startStation == null) {
                            return false;
                        }
                        if (TextUtils.equals(startStation.getcName(), actv_StartStation.getText())) {
                            actv_StartStation.setText("");//清空选项
                            if (listener != null) {
                                listener.onSelectStart(null);
                            }
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        //ENTER
                        CharSequence text = actv_StartStation.getText();
                        if (!TextUtils.isEmpty(actv_StartStation.getText().toString()) && listener != null) {
                            listener.onSearchStart(text.toString());
                        }
                    }
                }
                return false;
            }
        });
        actv_StartStation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Regaining focus re-announces the current selection, which may be null.
                if (hasFocus && listener != null) {
                    listener.onSelectStart(startStation);
                }
            }
        });
        actv_StartStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickStart(startStation);
                }
            }
        });

        endArrayAdapter = new StationSearchAdapter(context);
        actv_EndStation.setAdapter(endArrayAdapter);
        actv_EndStation.setThreshold(1);
        // Unlike the start field, picking a destination does not call showAllViews.
        actv_EndStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                endStation = endArrayAdapter.getItem(position);
                if (listener == null) {
                    return;
                }
                listener.onSelectEnd(endStation);
            }
        });
        // Same delete and enter handling as the start field, applied to the destination.
        actv_EndStation.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        //DEL
                        if (endStation == null) {
                            return false;
                        }
                        if (TextUtils.equals(endStation.getcName(), actv_EndStation.getText())) {
                            actv_EndStation.setText("");//清空选项
                            if (listener != null) {
                                listener.onSelectEnd(null);
                            }
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        //ENTER
                        if (!TextUtils.isEmpty(actv_EndStation.getText().toString()) && listener != null) {
                            listener.onSearchEnd(actv_EndStation.getText().toString());
                        }
                    }
                }
                return false;
            }
        });
        actv_EndStation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && listener != null) {
                    listener.onSelectEnd(endStation);
                }
            }
        });
        actv_EndStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickEnd(endStation);
                }
            }
        });

        // Watchers are attached after every other handler is set up.
        actv_StartStation.addTextChangedListener(startTextWatcher);
        actv_EndStation.addTextChangedListener(endTextWatcher);

        btn_SearchTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start field is checked first, so with both empty only the start field
                // shakes. Search is reported only when both stations are set.
                if (startStation == null) {
                    actv_StartStation.startAnimation(animErrorShake);
                } else if (endStation == null) {
                    actv_EndStation.startAnimation(animErrorShake);
                } else if (listener != null) {
                    listener.onClickSearchTransfer();
                }
            }
        });
        btn_Change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: start A and end B become start B and end A. setStartStation(B) clears
                // the end if A shares B's getpName(), and setEndStation is then passed the field's
                // value as it stands after that check. The Listener gets the swapped pair.
                Station temp = startStation;
                startStation = endStation;
                endStation = temp;
                setStartStation(startStation);
                setEndStation(endStation);

                if (listener != null) {
                    listener.onStartEndChange(startStation, endStation);
                }
            }
        });
        btn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

    }

    public void setStartSearchResult(ArrayList<Station> list) {
        // Replaces the suggestions wholesale. An empty list clears the adapter and opens no
        // drop-down.
        startArrayAdapter.clear();
        startArrayAdapter.addAll(list);
        if (list.size() > 0) {
            actv_StartStation.showDropDown();
        }
        // Example: a list of one station with a listener set is picked at once. Its getcName() is
        // written with the watcher detached, which would otherwise null startStation straight
        // away. The drop-down opened just above is then closed.
        if (list.size() == 1 && listener != null) //只有一个匹配项，直接选择
        {
            startStation = list.get(0);
            //由于精确匹配后就不再需要继续模糊匹配，所以设置文本前先remove掉文本监听器
            actv_StartStation.removeTextChangedListener(startTextWatcher);
            actv_StartStation.setText(startStation.getcName());//然后再通过程序设置精确文字
            actv_StartStation.addTextChangedListener(startTextWatcher);
            actv_StartStation.dismissDropDown();//在确保dismiss之前的showDropDown后面，只留一个匹配项不需要再显示下拉
            // Puts the cursor after the written name.
            actv_StartStation.setSelection(actv_StartStation.getText().length());
            // The destination's setText("") runs with its watcher attached, so the Listener also
            // hears onSelectEnd(null).
            if (endStation != null && TextUtils.equals(endStation.getpName(), startStation.getpName())) {
                endStation = null;
                actv_EndStation.setText("");
            }
            listener.onSelectStart(startStation);
        }
    }

    public void setEndSearchResult(ArrayList<Station> list) {
        endArrayAdapter.clear();
        endArrayAdapter.addAll(list);
        if (list.size() > 0) {
            actv_EndStation.showDropDown();
        }
        if (list.size() == 1 && listener != null) //只有一个匹配项，直接选择
        {
            endStation = list.get(0);
            //由于精确匹配后就不再需要继续模糊匹配，所以设置文本前先remove掉文本监听器
            actv_EndStation.removeTextChangedListener(endTextWatcher);
            actv_EndStation.setText(endStation.getcName());//然后再通过程序设置精确文字
            actv_EndStation.addTextChangedListener(endTextWatcher);
            actv_EndStation.dismissDropDown();//在确保dismiss之前的showDropDown后面，只留一个匹配项不需要再显示下拉
            actv_EndStation.setSelection(actv_EndStation.getText().length());
            if (startStation != null && TextUtils.equals(startStation.getpName(), endStation.getpName())) {
                startStation = null;
                actv_StartStation.setText("");
            }
            listener.onSelectEnd(endStation);
        }
    }

    /**
     * Accepts null, which empties the field. It returns the flipper to the editing state, clears a
     * destination with the same getpName(), and writes the text with the watcher detached so the
     * new value survives. It then moves focus, which triggers the destination field's focus
     * handler and so onSelectEnd(endStation).
     */
    public void setStartStation(Station station) {
        startStation = station;
        vf.setDisplayedChild(0);
        if (endStation != null && TextUtils.equals(endStation.getpName(), startStation == null ? null : startStation.getpName())) {
            endStation = null;
            actv_EndStation.setText("");
        }

        actv_StartStation.removeTextChangedListener(startTextWatcher);
        actv_StartStation.setText(startStation == null ? "" : startStation.getcName());
        actv_StartStation.addTextChangedListener(startTextWatcher);

        // Focus goes to the destination field while either side is missing. Once both are set it
        // goes to rootView, away from both fields.
        if (startStation == null || endStation == null) {
            actv_EndStation.requestFocus();
        } else {
            rootView.requestFocus();
        }

        showAllViews();

    }

    public Station getStartStation() {
        return startStation;
    }

    /**
     * Counterpart of setStartStation. A clash on getpName() clears the start side instead, and
     * while either side is missing focus moves to the start field, whose focus handler then
     * reports onSelectStart.
     */
    public void setEndStation(Station station) {
        endStation = station;
        vf.setDisplayedChild(0);
        actv_StartStation.setHint("设置起点");
        if (startStation != null && TextUtils.equals(startStation.getpName(), endStation == null ? null : endStation.getpName())) {
            startStation = null;
            actv_StartStation.setText("");
        }

        actv_EndStation.removeTextChangedListener(endTextWatcher);
        actv_EndStation.setText(endStation == null ? "" : endStation.getcName());
        actv_EndStation.addTextChangedListener(endTextWatcher);

        if (startStation == null || endStation == null) {
            actv_StartStation.requestFocus();
        } else {
            rootView.requestFocus();
        }

        showAllViews();

    }

    public Station getEndStation() {
        return endStation;
    }

    /**
     * Switches from the single-field look to the full form. These visibility changes are animated
     * by the LayoutTransition set in initData.
     */
    private void showAllViews() {
        actv_StartStation.setCompoundDrawables(null, null, null, null);
        actv_StartStation.setHint("设置起点");
        vg_EndStation.setVisibility(View.VISIBLE);
        btn_Change.setVisibility(View.VISIBLE);
        btn_SearchTransfer.setVisibility(View.VISIBLE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Flipper child 1 is the searching state.
     */
    public void setSearchTransferState() {
        vf.setDisplayedChild(1);
    }

    /**
     * Reads both names directly, so both stations must be set, as the search button requires
     * before onClickSearchTransfer.
     */
    public void setTransferResultState() {
        vf.setDisplayedChild(2);
        tv_StartStation.setText(startStation.getcName());
        tv_EndStation.setText(endStation.getcName());
    }

    /**
     * Always returns to the editing child and then reports onBack.
     */
    public void back() {
        vf.setDisplayedChild(0);
        if (listener != null) {
            listener.onBack();
        }
    }

    /**
     * The setText("") calls run the watchers, so the Listener receives onSelectStart(null) and
     * onSelectEnd(null) before onBack.
     */
    public void reset() {
        actv_StartStation.setText("");
        actv_EndStation.setText("");
        tv_StartStation.setText("");
        tv_EndStation.setText("");
        startStation = null;
        endStation = null;
        back();
    }

    /**
     * Callbacks from the picker: search keywords, selection changes (null meaning cleared), taps,
     * the swap and the return to editing.
     */
    public interface Listener {

        void onSearchStart(String keyword);

        void onSearchEnd(String keyword);

        void onSelectStart(Station station);

        void onSelectEnd(Station station);

        void onClickStart(Station station);

        void onClickEnd(Station station);

        void onClickSearchTransfer();

        void onStartEndChange(Station startStation, Station endStation);

        void onBack();

    }

}
