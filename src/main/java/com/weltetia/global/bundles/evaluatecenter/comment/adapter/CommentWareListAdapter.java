/*
 * Binds each CommentWare to a list row that shows its image, its name, an integral or status text
 * with the integral number coloured, and a voucher status button whose text, colour, background
 * and icon all follow VoucherStatus. Taps on the image or name go to GoodsClickListener, which
 * opens product detail. Taps on the status button go to VoucherClickListener: a DONE ware opens
 * the detail screen, and any other ware is passed to a CommentActionCallback host or opens the
 * edit screen for result 101. With single-item navigation on, the constructors and setData fire
 * that voucher click for a lone ware. The context must be a BaseActivity, since it is cast to one.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.adapter.ItemViewHolder;
import com.weltetia.global.bundles.evaluatecenter.adapter.LayoutItemAdapter;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentListEntity;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateDetailActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateEditActivity;
import com.weltetia.global.bundles.evaluatecenter.util.CountProvider;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateUtil;
import com.weltetia.global.bundles.evaluatecenter.util.VoucherStatus;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class CommentWareListAdapter extends LayoutItemAdapter {

    /**
     * Value 2 puts the integral in view c4 and hides by; any other value uses by. It is also sent
     * as the centerPosition extra. The boolean constructor never sets it, so there it stays 0.
     */
    private int mode;
    @Nullable
    private BaseActivity activity;
    /**
     * Only the boolean constructor can make this true; the int-mode constructor always sets it
     * false.
     */
    private final boolean singleItemNavigation;

    public CommentWareListAdapter(Context context, int resId, List<CommentWare> wares, int mode) {
        super(context, resId, wares);
        this.mode = mode;
        // Throws ClassCastException if the context is not a BaseActivity.
        this.activity = (BaseActivity) context;
        this.singleItemNavigation = false;
        navigateIfSingle(wares);
    }

    public CommentWareListAdapter(Context context, int resId, List<CommentWare> wares, boolean singleItemNavigation) {
        super(context, resId, wares);
        this.activity = (BaseActivity) context;
        this.singleItemNavigation = singleItemNavigation;
        navigateIfSingle(wares);
    }

    private void navigateIfSingle(List<CommentWare> wares) {
        if (!singleItemNavigation) {
            return;
        }
        if (wares != null && wares.size() == 1) {
            // A detached View carries the ware as its tag, so the normal click handler can be
            // reused, since its onClick reads the ware from v.getTag().
            View view = new View(activity);
            view.setTag(wares.get(0));
            new VoucherClickListener().onClick(view);
            // For a lone DONE ware, the detail screen is started and this activity finishes, so
            // the user lands on the detail screen. Any other status keeps the activity and
            // notifies a callback host through onCommentPending.
            if (VoucherStatus.fromStatus(wares.get(0).voucherStatus) == VoucherStatus.DONE) {
                activity.finish();
            } else {
                if (activity instanceof CommentActionCallback) {
                    ((CommentActionCallback) activity).onCommentPending();
                }
            }
        }
    }

    @Nullable
    private GoodsClickListener goodsClickListener;
    @Nullable
    private VoucherClickListener voucherClickListener;

    @Override
    protected void convert(ItemViewHolder holder, @NonNull Object item, final int position) {
        final CommentWare ware = (CommentWare) item;
        JDImageUtils.displayImage(ware.imageurl, (ImageView) holder.findView(R.id.c1), null);
        // When Log.D is true, the order id is put in front of the product name.
        holder.setText(R.id.c3, Log.D ? ware.orderId + ware.wname : ware.wname);
        /*integral*/
        final int jIntegralViewId;
        // Exactly one of by and c4 is visible; jIntegralViewId names that one for the integral
        // text below.
        if (mode == 2) {
            holder.setVisible(R.id.by, false);
            holder.setVisible(R.id.c4, true);
            jIntegralViewId = R.id.c4;
        } else {
            holder.setVisible(R.id.by, true);
            holder.setVisible(R.id.c4, false);
            jIntegralViewId = R.id.by;
        }

        // The integral is shown only when it is non-empty and not the literal "0".
        if (!TextUtils.isEmpty(ware.commentIntegral) && !TextUtils.equals(ware.commentIntegral, "0")) {
            try {
                SpannableString spanStr = new SpannableString(ware.jingBeanOrAuditStatus);
                // lastIndexOf colours the final match. For text "Earn 20 beans" and integral "20",
                // index is 5 and the span covers 5 to 7. If there is no match, index is -1,
                // setSpan throws, and the catch sets the text without colour.
                final int index = ware.jingBeanOrAuditStatus.lastIndexOf(ware.commentIntegral);
                spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.k)), index, index + ware.commentIntegral.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) holder.findView(jIntegralViewId))
                        .setText(spanStr);
            } catch (Exception e) {
                ((TextView) holder.findView(jIntegralViewId))
                        .setText(ware.jingBeanOrAuditStatus);
            }
            holder.setVisible(jIntegralViewId, true);
            // Outside mode 2, view bx is shown next to the integral.
            if (mode != 2) {
                holder.setVisible(R.id.bx, true);
            }
        } else {
            holder.setVisible(jIntegralViewId, false);
            holder.setVisible(R.id.bx, false);
        }
        /*voucher*/
        final String voucherName = ware.voucherStatusName;
        // A server-supplied status name wins. If it is empty, a fallback string is picked by
        // status (DONE, PIC, anything else), or "" when there is no activity.
        final String voucherStatus = ware.voucherStatus;
        ((TextView) holder.findView(R.id.bz)).setText(TextUtils.isEmpty(voucherName)
                ? activity == null ? "" : VoucherStatus.fromStatus(voucherStatus) == VoucherStatus.DONE ? activity.getString(R.string.b)
                : VoucherStatus.fromStatus(voucherStatus) == VoucherStatus.PIC ? activity.getString(R.string.d)
                : activity.getString(R.string.c)
                : voucherName);

        // DONE wares, or rows bound without an activity, use black; the rest use the c_F23030
        // colour.
        final int textColor = activity == null ? Color.BLACK
                : VoucherStatus.fromStatus(ware.voucherStatus) == VoucherStatus.DONE ? Color.BLACK
                : ContextCompat.getColor(activity, com.weltetia.common.R.color.c_F23030);
        ((TextView) holder.findView(R.id.bz)).setTextColor(textColor);
        final int drawableId
                = VoucherStatus.fromStatus(ware.voucherStatus) == VoucherStatus.DONE ? R.drawable.d
                : R.drawable.c;
        holder.findView(R.id.bz).setBackgroundResource(drawableId);
        final Drawable left = activity == null ? null
                : VoucherStatus.fromStatus(ware.voucherStatus) == VoucherStatus.DONE ? ContextCompat.getDrawable(activity, R.drawable.af)
                : VoucherStatus.fromStatus(ware.voucherStatus) == VoucherStatus.PIC ? ContextCompat.getDrawable(activity, R.drawable.aj)
                : ContextCompat.getDrawable(activity, R.drawable.ai);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon gets a 12dp
        // square here. Without bounds it would not be drawn at its size.
        if (activity != null)
            left.setBounds(0, 0, DPIUtil.dip2px(12.0F), DPIUtil.dip2px(12.0F));
        ((TextView) holder.findView(R.id.bz)).setCompoundDrawables(left, null, null, null);
        /*click*/
        if (goodsClickListener == null)
            goodsClickListener = new GoodsClickListener();
        // Each listener is made once and shared by all rows. The row's ware reaches it through the
        // view tags set below.
        if (voucherClickListener == null)
            voucherClickListener = new VoucherClickListener();
        // Tags are set again on every bind, so a recycled row points at its current ware and not
        // the one it showed before.
        holder.setTag(R.id.c1, ware);
        holder.setOnClickListener(R.id.c1, goodsClickListener);
        holder.setTag(R.id.c3, ware);
        holder.setOnClickListener(R.id.c3, goodsClickListener);
        holder.setTag(R.id.bz, ware);
        holder.setOnClickListener(R.id.bz, voucherClickListener);
    }

    @Override
    public void setData(List wares, boolean isEmpty, CommentListEntity listEntity) {
        // The single-ware check runs before the data reaches the base class. listEntity is
        // dropped, and null is passed on instead.
        navigateIfSingle(wares);
        super.setData(wares, isEmpty, null);
    }

    /**
     * Routes a status-button tap by the ware's VoucherStatus and reports an analytics click first.
     */
    private class VoucherClickListener implements View.OnClickListener {
        VoucherClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (activity == null) {
                return;
            }
            // A rapid repeat tap is ignored, so the same screen is not opened twice.
            if (EvaluateUtil.isDoubleClick()) {
                return;
            }
            final CommentWare data = (CommentWare) v.getTag();
            if (data == null) {
                return;
            }
            final VoucherStatus voucherStatus = VoucherStatus.fromStatus(data.voucherStatus);
            //跟踪TA
            if (activity instanceof CountProvider) {
                // Events are sent only when the host is a CountProvider whose count is 0, and each
                // status has its own event name.
                switch (voucherStatus) {
                    case EVA:
                        if (((CountProvider) activity).getCount() == 0) {
                            ECNavigationUtils.trackClick(activity, "CommentsShare_Evaluate");
                        }
                        break;
                    case PIC:
                        if (((CountProvider) activity).getCount() == 0) {
                            ECNavigationUtils.trackClick(activity, "CommentsShare_AddPic");
                        }
                        break;
                    case DONE:
                        if (((CountProvider) activity).getCount() == 0) {
                            ECNavigationUtils.trackClick(activity, "CommentsShare_Finishtabview");
                        }
                        break;
                    default:
                        break;
                }
            }
            if (voucherStatus == VoucherStatus.DONE) {//查看评价详情
                Intent intent = new Intent();
                intent.putExtra("orderId", data.orderId);
                intent.putExtra("wareId", data.wareId);
                intent.putExtra("commentId", data.commentGuid);
                intent.putExtra("isAudit", false);
                intent.setClass(activity, EvaluateDetailActivity.class);
                activity.startActivity(intent);
            } else {//去评价
                if (activity instanceof CommentActionCallback) {
                    // The type sent to the host is "2" for PIC and "1" for every other status that
                    // is not DONE.
                    String type = voucherStatus == VoucherStatus.PIC ? "2" : "1";
                    ((CommentActionCallback) activity).onCommentAction(data.orderId, data.wareId, type);
                } else {
                    Intent intent = new Intent(activity, EvaluateEditActivity.class);
                    intent.putExtra("orderId", data.orderId);
                    intent.putExtra("wareId", data.wareId);
                    intent.putExtra("centerPosition", mode);
                    // jdPoint passes the raw integral string, and 101 is the request code the
                    // result comes back with.
                    intent.putExtra("jdPoint", data.commentIntegral);
                    activity.startActivityForResultNoException(intent, 101);
                }
            }
        }
    }

    private class GoodsClickListener implements View.OnClickListener {
        GoodsClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (activity == null) {
                return;
            }
            // The goods click is tracked before the tag check, so a view without a ware still
            // sends the event.
            if (activity instanceof CountProvider && ((CountProvider) activity).getCount() == 0) {
                ECNavigationUtils.trackClick(activity, "CommentsShare_Goods");
            }
            CommentWare data = (CommentWare) v.getTag();
            if (data == null) {
                return;
            }
            ECNavigationUtils.openProductDetail(activity, data.wareId, data.ownId);
        }
    }

    /**
     * Implemented by a host activity that takes over navigation for wares that are not DONE
     * instead of this adapter opening the edit screen. onCommentPending is called after a lone
     * ware that is not DONE was auto-opened.
     */
    public interface CommentActionCallback {

        void onCommentAction(String orderId, String wareId, String commentType);

        void onCommentPending();

    }

}
