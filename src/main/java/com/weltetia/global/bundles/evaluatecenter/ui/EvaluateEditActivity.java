/*
 * Screen for writing or editing a review of one ordered item, identified by the orderId and wareId
 * Intent extras. onCreate asks EditPresenter for the item info, and showCommentWareInfo fills the
 * edit panel and restores any draft stored in CommentEditTable. Submitting goes from
 * validateAndSubmit to submitComments, which starts the image upload; showUploadMedia passes the
 * uploaded media and form values to submitComment, and onShieldResult handles the outcome. Leaving
 * with unsaved input offers to keep or drop the draft, and a global-layout listener floats the
 * focused input above the soft keyboard.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.unification.album.entity.LocalMedia;
import com.weltetia.common.database.table.CommentEditTable;
import com.weltetia.common.entity.CommentEdit;
import com.weltetia.common.ui.JDScrollView;
import com.weltetia.common.unification.uniutil.UnFileUtils;
import com.weltetia.common.widget.TempTitle;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseActivity;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.AdJustOrder;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentShieldEntity;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareInfo;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CooCommentShield;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CooImage;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.PictureInfo;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.UploadMedia;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.presenter.EditPresenter;
import com.weltetia.global.bundles.evaluatecenter.view.CommentOperateView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.EmptyStateView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.EvaluateEditPanel;
import com.weltetia.global.bundles.evaluatecenter.util.ConfirmCallback;
import com.weltetia.global.bundles.evaluatecenter.util.DismissCallback;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateDialogs;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateUtil;
import com.weltetia.global.bundles.evaluatecenter.util.ImageSlotList;
import com.weltetia.global.bundles.evaluatecenter.util.VoucherStatus;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the presenter's view, the title bar's click target, the scroll view's global-layout
 * listener and the empty state's retry listener; the fields below hold the Intent extras, the
 * loaded item data and the flags that the submit, back and keyboard logic share.
 */
public class EvaluateEditActivity extends ECBaseActivity implements CommentOperateView, TempTitle.TitleClickListener, ViewTreeObserver.OnGlobalLayoutListener, EmptyStateView.OnRetryListener {
    TempTitle titleBar;
    private TextView submitButton;
    JDScrollView scrollView;
    private EmptyStateView emptyStateView;
    private EvaluateEditPanel editView;
    private String orderId;
    private String wareId;
    /**
     * Overwritten in onCreate by getStringExtra, which gives null when the extra is absent, so the
     * empty default does not survive. It is only forwarded to the success screen.
     */
    public String jdPoint = "";
    /**
     * Defaults to 0 when the extra is missing and is only passed on to EvaluateSuccessActivity.
     */
    private int centerPosition;
    /**
     * Recomputed on every upload result in showUploadMedia and sent with the comment.
     */
    private boolean hasTagScores = false;
    /**
     * Set only by onTitleBack. Only its empty-voucherStatus branch resets it to false, so once a
     * check sets it, it stays true. shouldInterceptBack returns it to decide whether the back key
     * is consumed.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * True once any piece of a stored draft was restored. A clean exit in onTitleBack then deletes
     * the stored row so a stale draft does not reappear.
     */
    private boolean hasSavedEdit;
    private String shareImageUrl;
    /**
     * Set in submitComments and cleared by onShieldResult, onUploadEnded and onSubmitSuccess;
     * onRightClicked ignores taps while it is true, so a second submit cannot start mid-upload.
     */
    boolean submitting;
    /**
     * Updated by each posted layout pass in onGlobalLayout; while it is true the tracked input and
     * its parent are not replaced, so the home slot captured before floating is kept.
     */
    boolean keyboardShown;
    /**
     * True while editContainer sits in floatLayout on the decor view instead of in editParent; it
     * guards moveEditorToFloat and restoreEditorLayout against running twice in a row.
     */
    private boolean isFloating;
    /**
     * The focused input container, its original parent and the temporary decor overlay. These
     * three let restoreEditorLayout return the container to where it came from.
     */
    private View editContainer;
    private ViewGroup editParent;
    private FrameLayout floatLayout;
    /**
     * Taken from the item info; VoucherStatus.fromValue maps it to the EVA or PIC rules used by
     * validation and by the back check. An empty value skips the unsaved-change check entirely.
     */
    String voucherStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switched off before the explicit trackPageView call below, which reports this page under
        // its own name.
        setUseBasePV(false);
        ECNavigationUtils.trackPageView(this, "Evaluate_CommentEdit");
        setContentView(R.layout.e);

        // orderId and wareId key the stored draft in CommentEditTable and are passed to
        // loadWareInfo; missing extras arrive as null.
        orderId = getIntent().getStringExtra("orderId");
        wareId = getIntent().getStringExtra("wareId");
        jdPoint = getIntent().getStringExtra("jdPoint");
        centerPosition = getIntent().getIntExtra("centerPosition", 0);

        titleBar = findViewById(R.id.b_);
        submitButton = findViewById(R.id.b8);
        scrollView = findViewById(R.id.b7);
        emptyStateView = EmptyStateView.from(this);
        editView = EvaluateEditPanel.create(this);

        // Making the title bar focusable lets showCommentWareInfo move focus onto it, away from
        // the text fields. The right button stays hidden until the item info has loaded.
        titleBar.setFocusable(true);
        titleBar.setFocusableInTouchMode(true);
        titleBar.setRightVisibility(View.INVISIBLE);
        titleBar.setOnTitleClickListener(this);

        // Wires retry, panel touches, scroll touches and the submit button to small listener
        // classes that take this activity.
        emptyStateView.setListener(this);
        editView.setTouchCallback(new EditTouchListener(this));
        scrollView.setOnTouchListener(new HideKeyboardTouchListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));

        ((EditPresenter) getPresenter()).loadWareInfo(orderId, wareId);
    }

    /**
     * Supplies the presenter that getPresenter() is cast back to throughout this class.
     */
    @Override
    protected ECBasePresenter createPresenter() {
        return new EditPresenter(this);
    }

    /**
     * Runs the full back logic, which may open the warning dialog or finish. It returns true only
     * when unsaved input was found, so the key is consumed while the dialog is showing.
     */
    @Override
    protected boolean shouldInterceptBack() {
        onTitleBack();
        return hasUnsavedChanges;
    }

    /**
     * Shows the empty state, with retry enabled as the presenter reports, and puts back the
     * default title in case a status name had replaced it.
     */
    @Override
    public void onStateChanged(boolean retryAvailable) {
        if (emptyStateView != null) {
            emptyStateView.show(retryAvailable);
        }
        if (null != titleBar) {
            titleBar.setTitleText(R.string.aq);
        }
    }

    /**
     * Fills the panel with an existing comment. Each picture adds its large URL for viewing and
     * its regular URL as an editable image; photos are refreshed only when at least one picture
     * was added.
     */
    @Override
    public void onDetailLoaded(CommentDetail detail) {
        if (null == editView) {
            return;
        }
        editView.setCommentDetail(detail.score, detail.normalContent, detail.vtagContent);
        ArrayList<PictureInfo> picList = detail.picInfoList;
        if (picList != null && picList.size() > 0) {
            for (final PictureInfo info : picList) {
                editView.addShowUrl(info.largePicURL);
                editView.addImage(new CooImage(Uri.parse(info.picURL)));
            }
            editView.refreshPhotos();
        }
    }

    /**
     * Configures the panel from the item info, then restores the local draft over it. Each restore
     * step runs only for a non-empty value, and any step that applies marks hasSavedEdit.
     */
    @Override
    public void showCommentWareInfo(final CommentWareInfo entity, AdJustOrder adJustOrder,boolean showScore) {
        if (null == titleBar || null == editView || null == scrollView) {
            return;
        }
        // Kept for the success screen's share icon.
        shareImageUrl = entity.imageurl;
        voucherStatus = entity.voucherStatus;
        // Falls back to the default title when the server sends no status name.
        titleBar.setTitleText(TextUtils.isEmpty(entity.voucherStatusName) ? getString(R.string.aq) : entity.voucherStatusName);
        titleBar.setRightVisibility(View.VISIBLE);
        editView.setProductName(entity.wname);
        editView.setAvatar(entity.imageurl);
        editView.setTagScores(entity.tagScores);
        editView.setEditable(showScore);
        editView.setPhotoItemClickListener(voucherStatus);
        editView.setVerticalTags(voucherStatus,entity.verticalTags, entity.wareId, entity.thirdCategory);
        // editView was already checked for null above, so this block always runs here.
        if (null != editView) {
            // A failure anywhere in reading or applying the draft abandons the remaining steps
            // silently. Pieces already applied stay on screen, and the form is still usable.
            try {
                CommentEdit commentEdit = CommentEditTable.getCommentEdit(orderId, wareId);
                if (null != commentEdit) {
                    String text = commentEdit.getContent();
                    if (!TextUtils.isEmpty(text)) {
                        hasSavedEdit = true;
                        editView.setContentText(voucherStatus,text);
                    }
                    JDJSONArray verticalTags = commentEdit.getVerticalTags();
                    if (verticalTags != null) {
                        hasSavedEdit = true;
                        editView.restoreTagContents(voucherStatus,verticalTags);
                    }
                    String feedbackText = commentEdit.getServiceContent();
                    if (!TextUtils.isEmpty(feedbackText)) {
                        hasSavedEdit = true;
                        editView.setFeedbackContent(voucherStatus,feedbackText);
                    }
                    // A stored rating of 0 counts as "not rated" and is skipped, so an unset
                    // rating never overwrites the panel's default.
                    int score = commentEdit.getScore();
                    if (score != 0) {
                        hasSavedEdit = true;
                        editView.setOverallRating(voucherStatus,score);
                    }
                    int packagingScore = commentEdit.getPackagingScore();
                    if (packagingScore != 0) {
                        hasSavedEdit = true;
                        editView.setTagRating1(voucherStatus,packagingScore);
                    }
                    int speedScore = commentEdit.getSpeedScore();
                    if (speedScore != 0) {
                        hasSavedEdit = true;
                        editView.setTagRating2(voucherStatus,speedScore);
                    }
                    int attitudeScore = commentEdit.getAttitudeScore();
                    if (attitudeScore != 0) {
                        hasSavedEdit = true;
                        editView.setTagRating3(voucherStatus,attitudeScore);
                    }
                    List<String> tags = commentEdit.getTags();
                    if (tags != null) {
                        hasSavedEdit = true;
                        editView.restoreSelectedTags(tags);
                    }
                    // Runs after the ratings and tags are restored, since feedback visibility can
                    // depend on them.
                    editView.updateFeedbackVisibility();
                    // A saved image is restored only if the file behind its URI still exists.
                    // Deleted files are dropped without notice, so a draft with three URIs and one
                    // missing file comes back with two images.
                    if (commentEdit.getImgs() != null && commentEdit.getImgs().size() > 0) {
                        for (int i = 0; i < commentEdit.getImgs().size(); i++) {
                            String img = commentEdit.getImgs().get(i);
                            if (!TextUtils.isEmpty(img)) {
                                File imgFile = UnFileUtils.getFile(this, Uri.parse(img));
                                if (imgFile != null && imgFile.exists()) {
                                    hasSavedEdit = true;
                                    CooImage cooImage = new CooImage(Uri.parse(img));
                                    editView.addImage(cooImage);
                                }
                            }
                        }
                    }
                    // Refreshes whenever a draft row exists, even when no image was restored.
                    editView.refreshPhotos();
                }
            } catch (Throwable e) {
                // restoring the saved draft is best effort
            }
        }
        // Focus goes to the title so no field opens the keyboard on load. The layout listener
        // starts only once the form is built and is removed in onDestroy.
        titleBar.requestFocus();
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Only reports the failure; it shows nothing to the user.
     */
    @Override
    public void showErrorMessage(int respCode, String msg) {
        ECNavigationUtils.trackSubmitError(this, respCode, msg);
    }

    @Override
    public void onDone() {
        if (null != emptyStateView) {
            emptyStateView.hide();
        }
    }

    /**
     * Handles the result of a submitted comment. The loading state is cleared first, so every
     * branch leaves the form editable again.
     */
    @Override
    public void onShieldResult(final String content, CommentShieldEntity data) {
        hideSubmitLoading();
        submitting = false;
        if (data == null) {
            // With no result data, the user chooses between saving a draft and leaving, or running
            // validation and submission again.
            EvaluateDialogs.getInstance().showModeDialog(this, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    saveDraft(EvaluateEditActivity.this);
                    finish();
                }

                @Override
                public void onCancel() {
                    validateAndSubmit();
                }
            }, false);
            return;
        }
        // Result "0" means success. finish only schedules the close, so the success activity still
        // starts. An app-rating prompt is requested when the overall rating is at least 4 and all
        // three tag ratings are at least 3: 5/3/3/3 qualifies, 5/3/2/3 does not.
        if ("0".equals(data.result)) {
            ToastUtils.showToastInCenter(getString(R.string.c7));
            setResult(RESULT_OK);
            finish();
            Intent intent = new Intent(this, EvaluateSuccessActivity.class);
            intent.putExtra("centerPosition", centerPosition);
            intent.putExtra("jdPoint", jdPoint);
            intent.putExtra("successShare", data.commentShareUrl);
            intent.putExtra("successShareContent", content);
            intent.putExtra("successShareScore", editView.getOverallRating());
            intent.putExtra("successNeedAppRate", editView.getOverallRating() >= 4 && editView.getTagRating1() >= 3 && editView.getTagRating2() >= 3 && editView.getTagRating3() >= 3);
            intent.putExtra("successShareIconUrl", shareImageUrl);
            startActivity(intent);
        } else {
            // When shielded words come back, dismissing the dialog masks them in the entered text.
            // Result "2" shows an error and closes the screen; any other result shows the server
            // message or a generic fallback.
            final ArrayList<CooCommentShield> shieldList = data.shieldList;
            if (shieldList != null && shieldList.size() > 0) {
                EvaluateDialogs.getInstance().showSingleButtonDialog(this, new DismissCallback() {
                    @Override
                    public void onDismiss() {
                        ECNavigationUtils.trackClick(EvaluateEditActivity.this, "CommentsShare_ConfirmSensitiveWords");
                        try {
                            if (null != editView) {
                                editView.maskSensitiveWords(content, shieldList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if ("2".equals(data.result)) {
                EvaluateDialogs.getInstance().showErrorAndFinish(this,data.message,R.string.bw);
            } else {
                ToastUtils.showToastInCenter(!TextUtils.isEmpty(data.message) ? data.message : getString(R.string.c6));
            }
        }
    }

    /**
     * Receives the uploaded media and forwards them, with every form value read at this moment, to
     * submitComment.
     */
    @Override
    public void showUploadMedia(ArrayList<UploadMedia> uploadMedias) {
        if (null == editView) {
            return;
        }

        // A non-null scoreInfos marks the submission as carrying tag scores. The flag is
        // recomputed on every upload result.
        if (editView.scoreInfos != null) {
            hasTagScores = true;
        } else {
            hasTagScores = false;
        }
        ((EditPresenter) getPresenter()).submitComment(editView.getOverallRating() + "", editView.getContentText(), editView.buildTagContents(), uploadMedias, editView.getAnonymousFlag(), editView.buildCommentJson(), hasTagScores);
    }

    /**
     * Both outcomes are shown in a dialog; the delete dialog also finishes the screen.
     */
    @Override
    public void onDeleteSuccess(String msg) {
        EvaluateDialogs.getInstance().showErrorAndFinish(this,msg,R.string.y);
    }

    @Override
    public void onReplySuccess(String msg, String success) {
        EvaluateDialogs.getInstance().showOpenDetailDialog(this,msg,success,getString(R.string.a7));
    }

    /**
     * On failure the user is offered a draft save and exit or a retry. Both outcomes clear the
     * submitting flag and the loading overlay and report code and message.
     */
    @Override
    public void onUploadEnded(int code, String message, boolean result) {
        if (result) {
            ToastUtils.showToastInCenter(getString(R.string.at));
        } else {
            ToastUtils.showToastInCenter(getString(R.string.c6));
            EvaluateDialogs.getInstance().showModeDialog(this, new SaveDraftCallback(), true);
        }
        submitting = false;
        hideSubmitLoading();
        ECNavigationUtils.trackSubmitError(this, code, message);
    }

    /**
     * Clears the busy state after a plain success toast; the screen stays open.
     */
    @Override
    public void onSubmitSuccess() {
        ToastUtils.showToastInCenter(getString(R.string.c5));
        submitting = false;
        hideSubmitLoading();
    }

    /**
     * Falls back to a default text when no message is given, then closes the screen.
     */
    @Override
    public void showReportResult(String msg) {
        ToastUtils.showToastInCenter(TextUtils.isEmpty(msg) ? getString(R.string.ak) : msg);
        finish();
    }

    /**
     * Repeats the load from onCreate after a failed attempt.
     */
    @Override
    public void onRetry() {
        ((EditPresenter) getPresenter()).loadWareInfo(orderId, wareId);
    }

    /**
     * The work is posted so it runs after the current layout pass has settled. Keyboard height is
     * root height minus the visible frame's bottom, and the keyboard counts as shown above
     * navigation bar height plus 100 px. Example: root 2000, visible bottom 1200 gives a keyboard
     * of 800.
     */
    @Override
    public void onGlobalLayout() {
        post(new Runnable() {
            @Override
            public void run() {
                if (null == scrollView || null == editView) {
                    return;
                }
                final View newContainer = editView.getFocusedCounterView();
                if (null == newContainer) {
                    return;
                }
                // The parent is captured only while the keyboard is down. Once floating, the
                // container's parent is floatLayout and must not replace the original slot.
                if (!keyboardShown && editContainer != newContainer) {
                    editContainer = newContainer;
                    editParent = (ViewGroup) newContainer.getParent();
                }
                final Rect visibleRect = new Rect();
                scrollView.getWindowVisibleDisplayFrame(visibleRect);
                final int viewHeight = scrollView.getRootView().getHeight();
                final int keyboardHeight = viewHeight - visibleRect.bottom;
                if (keyboardHeight > EvaluateUtil.getNavigationBarHeight(EvaluateEditActivity.this) + 100) {
                    keyboardShown = true;
                    final int[] location = new int[2];
                    // Scrolls so the parent's bottom meets the keyboard's top. With top 1000 and
                    // height 300, the bottom is 1300 and the scroll is 100. floatTop is 2000 - 800
                    // - 300 = 900, and because top 1000 is not above 900, the input floats at y
                    // 900. The top used here is measured before the scroll.
                    editParent.getLocationInWindow(location);
                    int top = location[1];
                    final int bottom = top + editParent.getHeight();
                    final int scrollHeight = bottom - visibleRect.bottom;
                    scrollView.scrollBy(0, scrollHeight);
                    final int floatTop = viewHeight - keyboardHeight - editParent.getHeight();
                    if (top < floatTop) {
                        if (isFloating) {
                            isFloating = false;
                            restoreEditorLayout();
                        }
                    } else {
                        if (!isFloating) {
                            isFloating = true;
                            moveEditorToFloat(EvaluateEditActivity.this, floatTop);
                        }
                    }
                } else {
                    // When the keyboard is gone, any floating input returns to its slot and is
                    // made visible again. editContainer is set on the first run that finds a
                    // focused view, so it is not null here.
                    keyboardShown = false;
                    if (isFloating) {
                        isFloating = false;
                        restoreEditorLayout();
                    }
                    editContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void onLeftClicked() {
        onTitleBack();
    }

    /**
     * Ignored on a rapid double tap or while a submission is running.
     */
    public void onRightClicked() {
        if (EvaluateUtil.isDoubleClick() || submitting) {
            return;
        }
        validateAndSubmit();
    }

    /**
     * Decides whether leaving would lose input. EVA counts text, feedback and any tag rating above
     * 0, but not the overall rating; photos count only when voucherStatus is exactly "0". PIC
     * counts photos only. The image list carries one extra add slot, so more than one entry means
     * at least one real photo.
     */
    @Override
    public void onTitleBack() {
        boolean done = false;
        if (null != editView) {
            if (TextUtils.isEmpty(voucherStatus)) {
                hasUnsavedChanges = false;
            } else {
                VoucherStatus  status = VoucherStatus.fromValue(voucherStatus);
                ArrayList<CooImage> imgs = editView.getImageHolder().getImagesWithPlaceholder();
                if (VoucherStatus.EVA == status) {
                    String text = editView.getContentText();
                    if (!TextUtils.isEmpty(text)) {
                        hasUnsavedChanges = true;
                    }
                    String feedbackText = editView.getFeedbackText();
                    if (!TextUtils.isEmpty(feedbackText)) {
                        hasUnsavedChanges = true;
                    }
                    int packing = editView.getTagRating1();
                    if (packing > 0) {
                        hasUnsavedChanges = true;
                    }
                    int speed = editView.getTagRating2();
                    if (speed > 0) {
                        hasUnsavedChanges = true;
                    }
                    int attitude = editView.getTagRating3();
                    if (attitude > 0) {
                        hasUnsavedChanges = true;
                    }
                    if ("0".equals(voucherStatus) && imgs.size() > 1) {
                        hasUnsavedChanges = true;
                    }
                } else if (VoucherStatus.PIC == status) {
                    if (imgs.size() > 1) {
                        hasUnsavedChanges = true;
                    }
                }
            }
            // With changes, the warning dialog decides and the base back handling is skipped.
            // Otherwise a draft restored earlier is deleted before leaving normally.
            if (hasUnsavedChanges) {
                done = true;
                EvaluateDialogs.getInstance().showWarningDialog(this, new DiscardDraftCallback());
            } else if (hasSavedEdit) {
                CommentEditTable.delete(orderId, wareId);
            }
        }
        if (done) {
            return;
        }
        super.onTitleBack();
    }

    /**
     * EVA needs more than 10 characters: checked length when there is content, otherwise non-empty
     * tag content and plain length, so 10 characters fail and 11 pass. It also needs an overall
     * rating of at least 1. PIC needs at least one photo, which is the list size minus the add
     * slot.
     */
    final void validateAndSubmit() {
        if (editView == null) {
            return;
        }
        // 校验文案
        if (VoucherStatus.EVA == VoucherStatus.fromValue(voucherStatus)) {
            if (editView.hasContent()) {
                if (editView.getCheckedTextLength() <= 10) {
                    ToastUtils.showToastInCenter(getString(R.string.au));
                    return;
                }
            } else {
                if (editView.isTagContentEmpty()) {
                    ToastUtils.showToastInCenter(getString(R.string.ab));
                    return;
                } else if (editView.getTextLength() <= 10) {
                    ToastUtils.showToastInCenter(getString(R.string.au));
                    return;
                }
            }
            // 校验总体评分
            if (editView.getOverallRating() < 1) {
                ToastUtils.showToastInCenter(getString(R.string.ae));
                return;
            }
        }
        // 校验图片
        final ImageSlotList imageHolder = editView.getImageHolder();
        if (VoucherStatus.PIC == VoucherStatus.fromValue(voucherStatus) && imageHolder.getImagesWithPlaceholder().size() - 1 == 0) {
            ToastUtils.showToastInCenter(getString(R.string.ah));
            return;
        }
        // index counts only real photos, starting at 1, so the toast names the first photo whose
        // file has vanished. With slots [photo, missing, add], index 2 is reported.
        int index = 0;
        for (CooImage imageItem : imageHolder.getImagesWithPlaceholder()) {
            if (imageItem == null || imageItem.tag == 1) {
                continue;
            }
            ++index;
            File imgFile = UnFileUtils.getFile(this, imageItem.getImgUri());
            if (imgFile == null || !imgFile.exists()) {
                ToastUtils.showToastInCenter(getString(R.string.b_, index));
                return;
            }
        }
        // With photos the comment is sent at once; without, a confirm dialog asks first, and
        // cancelling does nothing.
        if (imageHolder.getImagesWithPlaceholder() != null && imageHolder.getImagesWithPlaceholder().size() > 1) {
            submitComments(imageHolder);
        } else {
            EvaluateDialogs.getInstance().showSubmitDialog(this, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    submitComments(imageHolder);
                }

                @Override
                public void onCancel() {

                }
            });
        }

    }

    /**
     * The tracking string is photoCount_textLength_rating_anonymousFlag; two photos, 45 characters
     * and rating 5 give "2_45_5_" followed by the flag. It then marks the screen busy, shows the
     * overlay, locks the panel and starts the upload.
     */
    private void submitComments(ImageSlotList imageHolder) {
        if (null != editView) {
            String msg = (imageHolder.getImagesWithPlaceholder().size() - 1) + "_"
                    + editView.getContentText().length() + "_"
                    + editView.getOverallRating() + "_"
                    + editView.getAnonymousFlag();
            JDMtaUtils.onClick(this, "CommentsShare_SubmitComments", this.getClass().getName(), msg);
            if (Log.D) {
                Log.d("ECMatUtils", this.getClass().getName() + "---CommentsShare_SubmitComments---" + msg);
            }
        }
        submitting = true;
        findViewById(R.id.b5).setVisibility(View.VISIBLE);
        editView.setReadOnly(true);
        ((EditPresenter) getPresenter()).startUpload(imageHolder);
    }

    /**
     * Undoes the overlay and read-only state set in submitComments.
     */
    private void hideSubmitLoading() {
        findViewById(R.id.b5).setVisibility(View.GONE);
        editView.setReadOnly(false);
    }

    /**
     * Detaches the container from whatever currently holds it, re-adds it to editParent, and
     * removes the overlay from the decor view. Errors are printed and ignored, so a failed move
     * leaves the layout as it was.
     */
    public void restoreEditorLayout() {
        try {
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            if (editParent != null && editContainer != null) {
                ((ViewGroup) editContainer.getParent()).removeView(editContainer);
                editParent.addView(editContainer);
            }

            if (floatLayout != null) {
                decorView.removeView(floatLayout);
                floatLayout = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the container into a new white overlay with 10 dp side padding, placed at floatTop on
     * the decor view at full width. Each call creates a new overlay, so isFloating must keep calls
     * paired with restoreEditorLayout.
     */
    static void moveEditorToFloat(EvaluateEditActivity instance, int floatTop) {
        try {
            instance.floatLayout = new FrameLayout(instance.getBaseContext());
            FrameLayout decorView = (FrameLayout) instance.getWindow().getDecorView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ViewGroup) (instance.editContainer.getParent())).removeView(instance.editContainer);
            instance.floatLayout.setPadding(DPIUtil.dip2px(instance.getCurrentMyActivity(), 10), 0, DPIUtil.dip2px(instance.getCurrentMyActivity(), 10), 0);
            instance.floatLayout.addView(instance.editContainer);
            instance.floatLayout.setBackgroundColor(Color.WHITE);
            instance.floatLayout.setY(floatTop);
            decorView.addView(instance.floatLayout, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snapshots the whole form into a CommentEdit stamped with the current time, then has the
     * table insert or update it and clean old rows. Images are stored as URI strings, skipping the
     * tag 1 add slot, and showCommentWareInfo restores them only if their files still exist.
     */
    static void saveDraft(EvaluateEditActivity instance) {
        if (null != instance.editView) {
            CommentEdit commentEdit = new CommentEdit();
            commentEdit.setOrderId(instance.orderId);
            commentEdit.setSku(instance.wareId);
            commentEdit.setContent(instance.editView.getContentText());
            commentEdit.setVerticalTags(instance.editView.buildTagContents());
            commentEdit.setScore(instance.editView.getOverallRating());
            commentEdit.setPackagingScore(instance.editView.getTagRating1());
            commentEdit.setSpeedScore(instance.editView.getTagRating2());
            commentEdit.setAttitudeScore(instance.editView.getTagRating3());
            commentEdit.setTags(instance.editView.updateSelectedTagId(null, false));
            commentEdit.setServiceContent(instance.editView.getFeedbackText());

            commentEdit.setLastModify(new Date());
            ArrayList<String> imgs = new ArrayList<>();
            for (CooImage imageItem : instance.editView.getImageHolder().getImagesWithPlaceholder()) {
                if (imageItem.tag == 1) {
                    continue;
                }
                imgs.add(imageItem.getImgUri().toString());
            }
            commentEdit.setImgs(imgs);
            CommentEditTable.insertOrUpdate(commentEdit);
            CommentEditTable.cleanOld();
        }
    }

    /**
     * Removes the listener added in showCommentWareInfo so layout passes stop calling into a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (scrollView != null) {
            ViewTreeObserver observer = scrollView.getViewTreeObserver();
            if (null != observer) {
                observer.removeOnGlobalLayoutListener(this);
            }
        }
        super.onDestroy();
    }

    /**
     * Only successful results change the images. Request 1 replaces every image with the returned
     * selection, built from file paths and keeping each LocalMedia. Request 2 removes images whose
     * URI is in the returned delete list, skipping the add slot and deleting through the iterator
     * to avoid a concurrent modification.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (null == editView) {
            return;
        }
        final ImageSlotList imageHolder = editView.getImageHolder();
        if (requestCode == 1) {
            imageHolder.clear();
            List<LocalMedia> selectList = data.getParcelableArrayListExtra("selcteMedias");
            for (LocalMedia img : selectList) {
                Uri imgUri = Uri.fromFile(new File(img.getPath()));
                if (imgUri != null) {
                    CooImage imageItem = new CooImage(imgUri);
                    imageItem.localMedia = img;
                    imageHolder.addImage(imageItem);
                }
            }
            editView.refreshPhotos();
        } else if (requestCode == 2) {
            final ArrayList<String> list = data.getStringArrayListExtra("extra_img_uri_list_delete");
            if (list != null && list.size() > 0) {
                Iterator<CooImage> imageIterator = imageHolder.getImagesWithPlaceholder().iterator();
                while (imageIterator.hasNext()) {
                    CooImage imageItem = imageIterator.next();
                    if (imageItem.tag == 1) { //add new item
                        continue;
                    }
                    for (String deletedUri : list) {
                        if (imageItem.getImgUri().toString().equals(deletedUri)) {
                            imageIterator.remove();
                            break;
                        }
                    }
                }
                editView.refreshPhotos();
            }
        }
    }

    /**
     * Used after a failed upload: confirm keeps a draft and leaves, cancel runs validation and
     * submission again.
     */
    private class SaveDraftCallback implements ConfirmCallback {
        @Override
        public void onConfirm() {
            saveDraft(EvaluateEditActivity.this);
            finish();
        }
        @Override
        public void onCancel() {
            validateAndSubmit();
        }
    }

    /**
     * Used by the warning dialog on back. Both choices cancel any running upload and close the
     * screen; confirm stores the current input as a draft, cancel deletes the stored draft.
     */
    private class DiscardDraftCallback implements ConfirmCallback {
        @Override
        public void onConfirm() {
            ((EditPresenter) getPresenter()).cancelUpload();
            saveDraft(EvaluateEditActivity.this);
            finish();
        }
        @Override
        public void onCancel() {
            ((EditPresenter) getPresenter()).cancelUpload();
            CommentEditTable.delete(orderId, wareId);
            finish();
        }
    }
}
