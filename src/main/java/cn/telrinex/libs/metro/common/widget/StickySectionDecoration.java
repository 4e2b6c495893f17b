/*
 * Draws section headers for a grouped RecyclerView, with one header pinned to the top of the list.
 * getItemOffsets asks the callback for each item's GroupInfo. It reserves header height above the
 * first item of a group and a small gap above the others. onDrawOver then paints headers into
 * those reserved gaps and pins one at the top, pushing it up as its group's last item scrolls out.
 * Both passes share the callback, the sizes and the paints built once in the constructor, and
 * drawHeaderRect changes the shared text paint on every call.
 */
package cn.telrinex.libs.metro.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.bean.GroupInfo;

/**
 * 类似于系统联系人列表，分组。头部浮动显示
 * item的组名由回调接口来提供。
 * <p>
 * 每组第一个项目上方留出分组头的高度，其余项目上方留出分隔间距
 */

public class StickySectionDecoration extends RecyclerView.ItemDecoration {

  private GroupInfoCallback mCallback;
  private Context mContext;
  private int mHeaderHeight;
  private float mTextSize;

  private TextPaint mTextPaint;
  private Paint.FontMetrics mFontMetrics;
  private Paint mPaint;

  private int mDividerHeight;
  private int mPadding;
  private Bitmap bitmap;

  public StickySectionDecoration(Context context, GroupInfoCallback callback) {
    mCallback = callback;
    mContext = context;
    mDividerHeight = UnitUtil.dp2px(context, 4);
    mHeaderHeight = UnitUtil.dp2px(context, 44);
    mTextSize = UnitUtil.sp2px(context, 14);
    mPadding = UnitUtil.dp2px(context, 20);
    // Keeps the header at least as tall as the text, so a large font scale cannot make the title
    // spill out of the reserved gap.
    mHeaderHeight = (int) Math.max(mHeaderHeight, mTextSize);

    mTextPaint = new TextPaint();
    mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    mTextPaint.setColor(Color.parseColor("#FF242424"));
    mTextPaint.setTextSize(mTextSize);

    mFontMetrics = mTextPaint.getFontMetrics();

    //背景Paint
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setColor(ContextCompat.getColor(context, R.color.tt_white));

    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_right);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
      state) {
    super.getItemOffsets(outRect, view, parent, state);
    int itemPosition = parent.getChildAdapterPosition(view);
    // With no callback the offsets stay as the superclass left them, so no space is reserved and
    // onDrawOver draws nothing either.
    if (mCallback != null) {
      GroupInfo groupInfo = mCallback.getGroupInfo(itemPosition);
      if (null != groupInfo && groupInfo.isFirstViewInGroup()) {
        //每组的第一个View上闲置出分组高度
        outRect.top = mHeaderHeight;
      } else {
        // Items that do not start a group, and items whose GroupInfo is null, get only the divider
        // gap.
        outRect.top = mDividerHeight;
      }
    }
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View view = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(view);
      if (mCallback != null) {
        GroupInfo groupInfo = mCallback.getGroupInfo(position);
        if (null == groupInfo) {
          // A null group skips only this child; later children still get their headers.
          continue;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The first visible child always gets a header at the list's top padding, whether or not
        // it starts a group; this is the sticky header.
        if (i == 0) {
          //可视区域第一个
          int top = parent.getPaddingTop();
          //本组最后一个View即将滑出时，分组头随之上推
          if (groupInfo.isLastViewInGroup()) {
            // Example: with a header of 88 px, top padding 0 and this last view's bottom at 60 px,
            // the result is -28, so the header spans -28 to 60. Its bottom tracks the view's
            // bottom while the next group's header slides up.
            int nextViewBottom = view.getBottom() - mHeaderHeight;
            if (nextViewBottom < top) {
              top = nextViewBottom;
            }
          }
          drawHeaderRect(c, groupInfo, left, top, right, top + mHeaderHeight);
        } else {
          // Other children draw a header only when they start a group, filling the mHeaderHeight
          // gap that getItemOffsets reserved directly above them.
          if (groupInfo.isFirstViewInGroup()) {
            //下一组的View
            int bottom = view.getTop();
            drawHeaderRect(c, groupInfo, left, bottom - mHeaderHeight, right, bottom);
          }
        }
      }
    }
  }

  /**
   * @param c         画布
   * @param groupInfo 组信息
   * @param left      header左边界
   * @param top       header顶部
   * @param right     header右边界
   * @param bottom    header底部
   */
  private void drawHeaderRect(Canvas c, GroupInfo groupInfo, int left, int top, int right, int
      bottom) {
    //绘制背景
    c.drawRect(left, top, right, bottom, mPaint);
    //绘制文字
    float toY = bottom - mHeaderHeight / 2 + mTextSize / 2;
    // The baseline toY sits mTextSize/2 below the header's vertical middle; with an 88 px header
    // and 28 px text it is bottom - 44 + 14, which is 30 px above the bottom. The title starts
    // mPadding in from the left edge.
    float toX = left + mPadding;
    c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint
        .FILTER_BITMAP_FLAG));
    // The text paint is shared, and the previous call left it grey and regular, so the title's
    // dark colour and bold face are set again before every draw.
    mTextPaint.setColor(Color.parseColor("#FF242424"));
    mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    c.drawText(groupInfo.getTitle(), toX, toY, mTextPaint);

    mTextPaint.setColor(Color.parseColor("#FF999999"));
    mTextPaint.setTypeface(Typeface.DEFAULT);
    // The label's x leaves four mTextSize widths, one for each character of the label, plus the
    // arrow's width and three divider gaps from the right edge.
    c.drawText("运营信息",
        right - mTextSize * 4 - bitmap.getWidth() - mDividerHeight * 3, toY, mTextPaint);

    mTextPaint.setColor(Color.parseColor("#FF525252"));
    // The arrow sits three divider gaps in from the right edge, and its top is offset from the
    // header's top by the bitmap's own height.
    c.drawBitmap(bitmap, right - bitmap.getWidth() - mDividerHeight * 3, bottom - mHeaderHeight +
        bitmap.getHeight(), mTextPaint);
  }

  public GroupInfoCallback getCallback() {
    return mCallback;
  }

  public void setCallback(GroupInfoCallback callback) {
    mCallback = callback;
  }


  /**
   * Queried once per child in getItemOffsets and again for each visible child in every onDrawOver
   * pass; a null result gives that item only the divider gap and no header.
   */
  public interface GroupInfoCallback {
    /**
     * 获取组信息
     *
     * @param itemPosition RecyclerView当前可见项目positon
     * @return {@link GroupInfo}
     */
    GroupInfo getGroupInfo(int itemPosition);
  }

}
