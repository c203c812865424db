/*
 * Square video cell that shows a cover image and an inline player. bindVideo loads the cover and
 * installs the tap handlers. A cover tap goes through VideoPlayClickListener, which may first show
 * the non-Wi-Fi dialog built by createWifiDialog; a player tap stops playback through
 * VideoStopClickListener; completion brings the cover and play button back. The listener classes
 * read the package-private fields directly, and createWifiDialog stores the dialog's checkbox in
 * remindCheckBox for them.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseFrameUtil;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.VideoInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.sdk.ui.view.video.THVideoView;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CMVideoView extends CMAbstractMediaView {

    /**
     * Builds the dialog on the current activity from BaseFrameUtil, with texts taken from
     * resources. As a side effect it replaces view.remindCheckBox with this dialog's checkbox. The
     * dialog is not shown here; the caller sets the button handlers and shows it.
     */
    static JDDialog createWifiDialog(CMVideoView view) {
        JDDialog dialog = new JDDialog(BaseFrameUtil.getInstance()
                .getCurrentMyActivity().getThisActivity());
        dialog.setContentView(R.layout.ah);
        dialog.messageView = (TextView) dialog
                .findViewById(R.id.b);
        dialog.messageView.setText(view.getContext().getString(R.string.cu));

        dialog.posButton = (Button) dialog.findViewById(R.id.d);
        dialog.posButton.setText(view.getContext().getString(R.string.cx));
        dialog.useCancelClickEvent(dialog.posButton);

        dialog.negButton = (Button) dialog.findViewById(R.id.c);
        dialog.negButton.setText(view.getContext().getString(R.string.cy));
        dialog.useCancelClickEvent(dialog.negButton);
        dialog.setCanceledOnTouchOutside(true);

        view.remindCheckBox = dialog.findViewById(R.id.a);
        //勾选后不再提醒非WiFi播放
        view.remindCheckBox.setOnCheckedChangeListener(new VideoCheckChangeListener(view));
        return dialog;
    }

    /**
     * Null until the first createWifiDialog call; after that it points at the checkbox of the most
     * recently built dialog.
     */
    CheckBox remindCheckBox;

    final SimpleDraweeView coverImage;
    final THVideoView videoPlayer;
    final ImageView playButton;

    public CMVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * info must not be null. The cover is made square and full width, and the player is stretched
     * to match its parent in both directions.
     */
    public void bindVideo(VideoInfo info) {
        videoPlayer.setVisibility(VISIBLE);
        JDImageUtils.displayImage(info.mainUrl, coverImage);
        coverImage.setAspectRatio(1f);
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        coverImage.setLayoutParams(layoutParams);

        layoutParams = videoPlayer.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        videoPlayer.setLayoutParams(layoutParams);

        coverImage.setOnClickListener(new VideoPlayClickListener(this));
        videoPlayer.setOnCompletionListener(new VideoCompletionListener(this));
        videoPlayer.setOnClickListener(new VideoStopClickListener(this));
    }

    /**
     * Uses the same corner rule as CMImageView, except that top-right is set only when posi == row
     * - 1. The grid calls it with (0, 1, 1), which rounds all four corners because that single
     * cell is both first and last in its only line.
     */
    public void applyGridRadius(int posi, int row, int size) {
        boolean topLeft = posi == 0;
        boolean topRight = posi == row - 1;
        boolean isFirstInLine = posi % row == 0;
        boolean isLastInLine = posi % row == row - 1;
        boolean bottomLeft = isFirstInLine && posi + row >= size;
        boolean bottomRight = posi == size - 1 || (isLastInLine && posi + row > size - 1);
        setRadius(
                topLeft ? DPIUtil.dip2px(6) : 0,
                topRight ? DPIUtil.dip2px(6) : 0,
                bottomLeft ? DPIUtil.dip2px(6) : 0,
                bottomRight ? DPIUtil.dip2px(6) : 0
        );
    }

    public CMVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        View rootView = inflater.inflate(R.layout.a6, this, true);
        coverImage = (SimpleDraweeView) rootView.findViewById(R.id.bi);
        videoPlayer = rootView.findViewById(R.id.bv);
        playButton = (ImageView) rootView.findViewById(R.id.cq);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Squares the cell to its measured width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultWidth = this.getMeasuredWidth();
        if (this.getMeasuredHeight() != defaultWidth) {
            this.setMeasuredDimension(defaultWidth, defaultWidth);
        }
    }
}
