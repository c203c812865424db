package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.jdsdk.utils.NetUtils;

/**
 * Handles a praise tap. Logged-out users are sent to login first; logged-in users send the praise
 * and see an animation that re-enables the button when it stops, or get it back at once when no
 * animation plays.
 */
class CommentPraiseClickListener implements View.OnClickListener {

	final CommentInfoList comment;

	final SimpleDraweeView praiseView;

	final CommentListAdapter adapter;

	CommentPraiseClickListener(CommentListAdapter adapter, SimpleDraweeView praiseView, CommentInfoList comment) {
		this.adapter = adapter;
		this.praiseView = praiseView;
		this.comment = comment;
	}

	@Override
	public void onClick(View view) {
		if (!LoginUserBase.hasLogin()) {
			// After login, only praiseListener.onReset runs; this tap sends no praise.
			LoginUserHelper.getInstance().executeLoginRunnable(adapter.activity, new Runnable() {
				@Override
				public void run() {
					if (null != adapter.praiseListener) {
						adapter.praiseListener.onReset();
					}

				}
			});
		} else {
			// Blocks repeat taps until the animation stops; where none plays the view is turned
			// back on below.
			praiseView.setEnabled(false);

			// Needs a reply listener, a comment id and a canPraise value; without them nothing is
			// sent, though the animation may still play.
			if (adapter.praiseRequestListener != null && !TextUtils.isEmpty(comment.commentId) && !TextUtils.isEmpty(comment.canPraise)) {
				// canPraise "1" gives action "1" and any other non-empty value gives "2". The action
				// is stored on the adapter.
				if (comment.canPraise.equals("1")) {
					adapter.praiseAction = "1";
				} else {
					adapter.praiseAction = "2";
				}
				// Offline taps send nothing and, per the same check further down, play no
				// animation.
				if (NetUtils.isNetworkAvailable()) {
					adapter.praiseRequestListener.onEvent(comment.commentId, adapter.praiseAction);
				}

			}

			BaseControllerListener listener = new BaseControllerListener() {

				public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
					// Only AnimatedDrawable2 gets a stop listener; a still image re-enables the view
					// at once.
					if (!(animatable instanceof AnimatedDrawable2)) {
						praiseView.setEnabled(true);
					} else {
						((AnimatedDrawable2) animatable).setAnimationListener(new AnimationListener() {

							@Override
							public void onAnimationStart(AnimatedDrawable2 drawable) {
							}

							@Override
							public void onAnimationStop(AnimatedDrawable2 drawable) {
								drawable.stop();
								praiseView.setEnabled(true);
								// canPraise is read again at stop time, and the still image chosen
								// matches the animation picked on click.
								if(!TextUtils.isEmpty(comment.canPraise)){
									if(comment.canPraise.equals("1")){
										praiseView.setImageResource(R.drawable.bz);
									}else{
										praiseView.setImageResource(R.drawable.c0);
									}
								}
							}

							@Override
							public void onAnimationReset(AnimatedDrawable2 drawable) {
							}

							@Override
							public void onAnimationRepeat(AnimatedDrawable2 drawable) {
							}

							@Override
							public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
							}

						});
					}
				}

				@Override
				public void onSubmit(String id, Object callerContext) {
					super.onSubmit(id, callerContext);
				}

			};

			// play the praise animation
			if (NetUtils.isNetworkAvailable()) {
				// An empty canPraise plays nothing; "1" animates bz and anything else animates c0.
				if (!TextUtils.isEmpty(comment.canPraise) ) {
					if(comment.canPraise.equals("1")){
						// A res URI whose path is the resource id lets Fresco load the local
						// animated drawable. Auto-play starts it as soon as the controller is set.
						Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.bz)).build();
						AbstractDraweeController animationDraweeController = Fresco.newDraweeControllerBuilder().setUri(uri)
								.setAutoPlayAnimations(true).setControllerListener(listener).build();
						praiseView.setController(animationDraweeController);

					}else{
						Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.c0)).build();
						AbstractDraweeController animationDraweeController = Fresco.newDraweeControllerBuilder().setUri(uri)
								.setAutoPlayAnimations(true).setControllerListener(listener).build();
						praiseView.setController(animationDraweeController);
					}
				} else {
					praiseView.setEnabled(true);
				}
			} else {
				praiseView.setEnabled(true);
			}

		}
	}
}
