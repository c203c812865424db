/*
 * Drives the product review edit screen: it binds the hosting activity's views once in the
 * constructor, then the activity fills them through setters and later reads the user's ratings,
 * text, tags and photos back through getters and JSON builders. Free text is split between a main
 * editor and one sticky-headed editor per chosen vertical tag, and together they share one
 * 4500-character budget that the text watchers enforce. Three sub-ratings drive lists of
 * selectable reason tags, which appear only for scores of 2 or less and feed buildCommentJson.
 * Photos live in imageHolder and are shown through a draggable grid whose height resizeGrid
 * recomputes after every change. Most setters that take a voucher status act only when it resolves
 * to VoucherStatus.EVA, so callers must pass the status with each restore call.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.unification.album.activity.PhotoAlbumActivity;
import com.jd.lib.unification.album.entity.AlbumParam;
import com.jd.lib.unification.album.entity.LocalMedia;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.mediapreview.MediaPreviewActivity;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.unification.uniutil.UnFileUtils;
import com.weltetia.common.unification.uniwidget.draggable.DraggableGridViewPager;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.ImageGridAdapter;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.TagAdapter;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.VerticalTagAdapter;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareInfo;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CooCommentShield;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CooImage;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.TagScoresInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateEditActivity;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateUtil;
import com.weltetia.global.bundles.evaluatecenter.util.ImageSlotList;
import com.weltetia.global.bundles.evaluatecenter.util.VoucherStatus;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class EvaluateEditPanel {

    /**
     * Opens the album straight away when the storage read permission is already granted. Otherwise
     * it returns without opening, and any later step is left to the PermissionCallback handed to
     * the helper.
     */
    static void requestStoragePermission(final EvaluateEditPanel panel) {
        boolean granted = PermissionHelper.hasGrantedPermissions(
                panel.activity,
                PermissionHelper.generateBundle("comment", panel.activity.getClass().getSimpleName(), "onClick"),
                new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                true,
                new PermissionCallback(panel));
        if (granted) {
            panel.openAlbum();
        }
    }

    /**
     * Tags offered in the cloud tag layout, in the order the adapter shows them; tag clicks index
     * into this list by position.
     */
    private List<CommentWareInfo.VerticalTag> verticalTags;
    private NewCloudTagLayout cloudTagLayout;
    private OnInterceptTouchListener touchCallback;
    private boolean editable;
    private SimpleDraweeView avatarView;
    private TextView productNameView;
    private RatingBar overallRatingBar;
    private TextView tagHeaderView;
    private TextView tagTitle1;
    private RatingBar tagRatingBar1;
    private TextView tagTitle2;
    private TextView tagTitle3;
    private RatingBar tagRatingBar2;
    private RatingBar tagRatingBar3;
    private RelativeLayout inputContainer;
    private EditText contentEditText;
    private View placeholderView;
    private TextView hintView;
    private RelativeLayout wordCountLayout;
    /**
     * Wrapped reason tags currently shown in the flow list, merged across all three sub-ratings
     * that are low enough to show tags.
     */
    private List<SelectableTag> selectedTagItems;
    /**
     * Ids of reason tags the user has ticked; selecting the same tag twice adds it twice, while
     * deselecting removes one occurrence.
     */
    private List<String> selectedTagIds;
    /**
     * Ticked reason tags themselves; buildCommentJson serialises this list under "tags".
     */
    private List<TagScoresInfo.Tag> selectedTags;
    private TagAdapter flowAdapter;
    RecyclerView tagRecyclerView;
    private View addPhotoBox;
    TextView wordCountView;
    /**
     * Counter view tied to the editor that last gained focus: the content counter for the main and
     * tag editors, the feedback counter for the feedback box.
     */
    View focusedCounterView;
    private EditText feedbackEditText;
    private TextView feedbackCountView;
    private View addPhotoView;
    private View photoHintView;
    private DraggableGridViewPager photoGrid;
    private ImageGridAdapter photoAdapter;
    private CheckBox anonymousCheckBox;
    private TextView scoreHintView;
    /**
     * Editors for the vertical tags the user opened, keyed by tag in insertion order, so iteration
     * yields the oldest editor first and the newest last.
     */
    LinkedHashMap<CommentWareInfo.VerticalTag, StickyHeadEditText> tagEditors;
    private LinearLayout editorContainer;
    private View tagsPanel;
    private View scorePanel;
    private TextView pointsHintView;
    private TextView submitButton;
    /**
     * Five string resources for the overall score hint, indexed by rating minus one, so a rating
     * of 3 shows scoreHints[2].
     */
    private int[] scoreHints;
    /**
     * Cached ratings that start at 5; listeners and setters keep them current and the getters
     * refresh them from the bars.
     */
    private int overallRating;
    private int tagRating1;
    private int tagRating2;
    private int tagRating3;
    private VerticalTagAdapter tagAdapter;
    private String feedbackText;
    private boolean anonymous;
    private ArrayList<String> imageShowUrls;
    /**
     * Image list built with 9 slots; the album below also lets at most 9 items be picked.
     */
    ImageSlotList imageHolder;
    boolean readOnly;
    /**
     * Combined length of the main editor and every tag editor, recomputed before each limit check
     * against 4500.
     */
    private int totalTextLength;
    /**
     * Number of reason tags in the score group last handled by updateTagScores.
     */
    private int tagCount;
    BaseActivity activity;
    /**
     * Score groups from the server; positions 0, 1 and 2 belong to the first, second and third
     * rating bars in updateTagScores and buildCommentJson, whatever ids the entries carry.
     */
    public List<TagScoresInfo> scoreInfos;

    /**
     * Shows or hides the reason tags of score group pos in the flow list: show is true when that
     * group's rating is 2 or less. Every missing piece (no activity, no groups, pos past the end,
     * null group or null tag list) hides the whole tag panel and stops.
     */
    private void updateTagScores(int pos, boolean show) {
        if (activity == null) {
            setTagsVisible(false);
            return;
        }
        if (scoreInfos == null) {
            setTagsVisible(false);
            return;
        }
        if (scoreInfos.isEmpty()) {
            setTagsVisible(false);
            return;
        }
        // pos counts from zero, so with two groups only pos 0 and 1 pass; pos 2 hides the panel.
        if (scoreInfos.size() <= pos) {
            setTagsVisible(false);
            return;
        }
        if (scoreInfos.get(pos) == null) {
            setTagsVisible(false);
            return;
        }
        if (scoreInfos.get(pos).tags == null) {
            setTagsVisible(false);
            return;
        }
        setTagsVisible(true);
        // Each tag is wrapped together with its group index so items from different groups can
        // share one list.
        tagCount = scoreInfos.get(pos).tags.size();
        List<TagScoresInfo.Tag> tags = scoreInfos.get(pos).tags;
        List<SelectableTag> newTags = new ArrayList<>();
        for (TagScoresInfo.Tag tag : tags) {
            newTags.add(new SelectableTag(pos, tag));
        }
        // First use: the adapter is built only when tags are to be shown. A call with show false
        // before any low rating just hides the panel and leaves flowAdapter null for the next
        // call.
        if (flowAdapter == null) {
            if (!show) {
                setTagsVisible(false);
                return;
            } else {
                selectedTagItems = newTags;
                flowAdapter = new TagAdapter(activity, newTags);
                // The listener updates the adapter's item, the matching item in selectedTagItems
                // and both selection lists, so the JSON builders see every tap. The size check
                // skips an index past the end of the list.
                flowAdapter.setListener(new TagAdapter.OnTagSelectedListener() {
                    @Override
                    public void onTagSelected(List<SelectableTag> tags, int index, boolean selected) {
                        if (tags.size() > index) {
                            tags.get(index).selected = selected;
                            selectedTagItems.get(index).selected = selected;
                            updateSelectedTagId(tags.get(index).tag, selected);
                            updateSelectedTag(tags.get(index).tag, selected);
                        }
                    }
                });
            }
        } else {
            // Later calls merge: a group being shown adds its items that are not yet listed, and a
            // group being hidden removes its items, with matches judged by SelectableTag's
            // equality. Example: group 0 listed, then rating 2 falls to 1, so group 1 is added and
            // group 0 stays.
            if (selectedTagItems != null) {
                for (SelectableTag newItem : newTags) {
                    if (selectedTagItems.contains(newItem)) {
                        if (!show) {
                            selectedTagItems.remove(newItem);
                        }
                    } else {
                        if (show) {
                            selectedTagItems.add(newItem);
                        }
                    }
                }
            }
            // The panel stays visible while the merged list holds items from any still-low group,
            // and is hidden once the last group is removed.
            flowAdapter.setTags(selectedTagItems);
            if (selectedTagItems == null || selectedTagItems.size() == 0) {
                setTagsVisible(false);
            }
        }
        // A new flow layout manager and the adapter are attached on every pass that gets here, and
        // the posted FlowHeightUpdater runs after the current layout work so it sees the new
        // items.
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        tagRecyclerView.setLayoutManager(layoutManager);
        tagRecyclerView.setAdapter(flowAdapter);
        activity.post(new FlowHeightUpdater(this, layoutManager));
    }

    /**
     * Called from the constructor and from refreshPhotos, so it must run after imageHolder changes
     * for the two add-photo views to match the list.
     */
    private void updatePhotoVisibility() {
        ArrayList<CooImage> images = imageHolder.getImagesWithPlaceholder();
        // The grid shows once the list holds more than one entry, and the separate add view shows
        // once it holds more than two. Otherwise the add-photo box takes the grid's place.
        if (images.size() > 1) {
            photoGrid.setVisibility(View.VISIBLE);
            addPhotoBox.setVisibility(View.GONE);
        } else {
            photoGrid.setVisibility(View.GONE);
            addPhotoBox.setVisibility(View.VISIBLE);
        }
        if (images.size() > 2) {
            addPhotoView.setVisibility(View.VISIBLE);
        } else {
            addPhotoView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the combined length against the 4500 budget, e.g. "120/4500", and keeps
     * totalTextLength in step with the editors.
     */
    private void refreshWordCount() {
        totalTextLength = getTotalTextLength();
        String text = totalTextLength + "/4500";
        wordCountView.setText(text);
    }

    /**
     * Starts the album picker with request code 1; the hosting activity receives the result. Does
     * nothing before an activity is bound.
     */
    final void openAlbum() {
        if (activity == null) {
            return;
        }
        AlbumParam albumParam = new AlbumParam();
        albumParam.cameraOrVideoAction = 1;
        albumParam.loadCameraOrVideo = 0;
        // Up to 9 items, the same number imageHolder was built with.
        albumParam.canSelectMediaCount = 9;
        albumParam.videoEditorAction = 0;
        ArrayList<LocalMedia> localMedia = new ArrayList<>();
        ArrayList<CooImage> images = imageHolder.getImagesWithPlaceholder();
        // Only entries that carry a LocalMedia are passed back as preselected, so the add-photo
        // placeholder and images without local media are not marked in the album.
        if (images != null) {
            for (CooImage image : images) {
                if (image.localMedia != null) {
                    localMedia.add(image.localMedia);
                }
            }
        }
        albumParam.selectedMedia = localMedia;
        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
        intent.putExtra("albumParam", albumParam);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Opens (show true) or closes (show false) the editor for one vertical tag. It returns the new
     * or remaining editor, or null when opening would pass the 4500 budget or when there is no
     * editor to close.
     */
    private StickyHeadEditText toggleTagEditor(CommentWareInfo.VerticalTag item, boolean show) {
        StickyHeadEditText tagEditor = null;
        if (tagEditors == null) {
            tagEditors = new LinkedHashMap<>();
        }
        if (show) {
            // Room is reserved for the head text, the tag name plus the colon. Example: name of 4
            // characters, 4497 characters already typed: 4497 + 5 = 4502, which is over 4500, so
            // nothing opens and item.checked stays false.
            int itemLength = item.tname.length() + 1;
            totalTextLength = getTotalTextLength();
            if (totalTextLength + itemLength > 4500) {
                return null;
            }
            // With an empty main editor the tag editors take the input box's place at a 5dp top
            // margin. With text present the container is pulled up by 30dp and only the
            // placeholder is hidden, so the main text stays above the tag editors.
            if (contentEditText.getText().toString().equals("")) {
                editorContainer.setMinimumHeight(90);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) editorContainer.getLayoutParams();
                lp.topMargin = DPIUtil.dip2px(5f);
                editorContainer.setLayoutParams(lp);
                editorContainer.setVisibility(View.VISIBLE);
                inputContainer.setVisibility(View.GONE);
                hintView.setVisibility(View.GONE);
            } else {
                placeholderView.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) editorContainer.getLayoutParams();
                lp.topMargin = DPIUtil.dip2px(-30f);
                editorContainer.setLayoutParams(lp);
                editorContainer.setVisibility(View.VISIBLE);
            }
            // The checked flag is set only once the budget check has passed; the tag click
            // tracking reads it after this call to tell whether the editor opened.
            item.checked = show;
            SpannableString title = new SpannableString(item.tname + "：");
            // Both spans cover the name and the colon, which is name length plus one characters.
            title.setSpan(new ForegroundColorSpan(activity.getResources().getColor(com.weltetia.common.R.color.jd_red)), 0, item.tname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setSpan(new RelativeSizeSpan(1.0f), 0, item.tname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tagEditor = new StickyHeadEditText(activity);
            tagEditor.setStickyHead(title);
            tagEditor.setTextSize(14);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 8, 0, 8);
            tagEditor.setLayoutParams(lp);
            // Each new tag editor resets the counter target to the shared content counter, because
            // the tag editors count toward the same 4500 budget.
            focusedCounterView = wordCountView;
            tagEditor.setOnFocusChangeListener(new FocusChangeHandler(this));
            // The same watcher class as the main editor, so typing in a tag editor runs the same
            // combined-limit trimming and counter update.
            tagEditor.addTextChangedListener(new ContentTextWatcher(true, tagEditor));
            tagEditor.setChangeListener(new StickyEditTextListener(this));
            tagEditor.setFocusable(true);
            tagEditor.setFocusableInTouchMode(true);
            tagEditors.put(item, tagEditor);
            editorContainer.addView(tagEditor);
            EvaluateUtil.showKeyboard(activity, tagEditor);
            // Redraws the tag cloud so the tag shows its new checked state.
            tagAdapter.notifyDataSetChanged();
        } else {
            // Closing only works for a tag that already has an editor; a tag that never opened
            // returns null.
            tagEditor = tagEditors.get(item);
            if (tagEditor == null) {
                return null;
            }
            // An editor that still holds typed input is kept open: the user gets a toast and the
            // editor is returned unchanged, so the typed text is not lost.
            if (tagEditor.getInputLength() > 0) {
                ToastUtils.showToastInCenter(activity.getString(R.string.aa));
                return tagEditor;
            }
            removeTagEditor(item, tagEditor);
        }
        refreshWordCount();
        return tagEditor;
    }

    /**
     * Adds or removes one reason tag and returns the live list. Calling it with a null tag changes
     * nothing, so buildCommentJson uses it as a getter that also creates the list on first use.
     */
    private List<TagScoresInfo.Tag> updateSelectedTag(TagScoresInfo.Tag tag, boolean selected) {
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        if (tag != null) {
            if (selected) {
                selectedTags.add(tag);
            } else {
                if (selectedTags != null) {
                    if (selectedTags.contains(tag)) {
                        selectedTags.remove(tag);
                    }
                }
            }
        }
        return selectedTags;
    }

    /**
     * Raw, untrimmed length of the main editor plus every tag editor's full text, which is the
     * figure the 4500 budget is checked against.
     */
    private int getTotalTextLength() {
        int total = 0;
        total += contentEditText.getText().length();
        if (tagEditors != null
                && tagEditors.size() > 0) {
            for (StickyHeadEditText editor : tagEditors.values()) {
                total += editor.getText().length();
            }
        }
        return total;
    }

    /**
     * The only way to build a panel: the constructor is private and binds every view straight
     * away, so the activity's layout must already be set.
     */
    public static EvaluateEditPanel create(BaseActivity activity) {
        return new EvaluateEditPanel(activity);
    }

    /**
     * Drops the editor from both the map and the container and clears the tag's checked flag. The
     * caller must pass the editor that is mapped to item.
     */
    final void removeTagEditor(CommentWareInfo.VerticalTag item, StickyHeadEditText editor) {
        tagEditors.remove(item);
        editorContainer.removeView(editor);
        item.checked = false;
        // When the last tag editor goes, the main input box, its placeholder and the 5dp margin
        // come back and the keyboard returns to the main editor.
        if (tagEditors.size() == 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) editorContainer.getLayoutParams();
            lp.topMargin = DPIUtil.dip2px(5f);
            editorContainer.setLayoutParams(lp);
            editorContainer.setVisibility(View.GONE);
            inputContainer.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.VISIBLE);
            EvaluateUtil.showKeyboard(activity, contentEditText);
        } else {
            // move the focus to the last remaining tag editor
            Iterator<StickyHeadEditText> iterator = tagEditors.values().iterator();
            // With insertion order kept, the loop leaves lastEditor as the most recently opened
            // tag editor that remains.
            StickyHeadEditText lastEditor = null;
            while (iterator.hasNext()) {
                lastEditor = iterator.next();
            }
            if (lastEditor != null) {
                EvaluateUtil.showKeyboard(activity, lastEditor);
            }
        }
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the defaults first (ratings 5, empty feedback, anonymous on, not read-only), so a null
     * activity still yields an object with those values but with every view reference null.
     */
    private EvaluateEditPanel(BaseActivity activity) {
        this.imageHolder = new ImageSlotList(9);
        this.imageShowUrls = new ArrayList<>();
        this.overallRating = 5;
        this.tagRating1 = 5;
        this.tagRating2 = 5;
        this.tagRating3 = 5;
        this.feedbackText = "";
        this.anonymous = true;
        this.readOnly = false;
        if (activity == null) {
            return;
        }
        this.activity = activity;
        avatarView = (SimpleDraweeView) activity.findViewById(R.id.az);
        productNameView = (TextView) this.activity.findViewById(R.id.ay);
        overallRatingBar = (RatingBar) this.activity.findViewById(R.id.aw);
        tagHeaderView = (TextView) this.activity.findViewById(R.id.ev);
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.bv);
        drawable.setBounds(0, 0, 40, 30);
        tagHeaderView.setCompoundDrawables(drawable, null, null, null);
        tagTitle1 = (TextView) this.activity.findViewById(R.id.et);
        tagTitle2 = (TextView) this.activity.findViewById(R.id.eu);
        tagTitle3 = (TextView) this.activity.findViewById(R.id.eq);
        tagRatingBar1 = (RatingBar) this.activity.findViewById(R.id.ey);
        tagRatingBar2 = (RatingBar) this.activity.findViewById(R.id.ez);
        tagRatingBar3 = (RatingBar) this.activity.findViewById(R.id.ex);
        tagsPanel = this.activity.findViewById(R.id.du);
        tagRecyclerView = (RecyclerView) this.activity.findViewById(R.id.m);
        tagRecyclerView.canScrollVertically(0);
        scoreHintView = (TextView) this.activity.findViewById(R.id.ax);
        // The order must follow ratings 1 to 5, since setEditable and setCommentDetail index this
        // array with rating minus one.
        scoreHints = new int[]{R.string.bx, R.string.by, R.string.bz, R.string.c0, R.string.c1};
        inputContainer = (RelativeLayout) this.activity.findViewById(R.id.b4);
        inputContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluateUtil.showKeyboard(activity, contentEditText);
            }
        });
        contentEditText = (EditText) this.activity.findViewById(R.id.b0);
        placeholderView = this.activity.findViewById(R.id.b3);
        hintView = (TextView) this.activity.findViewById(R.id.ba);
        pointsHintView = (TextView) this.activity.findViewById(R.id.b6);
        // The points hint is set only when the host is the edit activity and provides a non-empty
        // points value.
        if (activity instanceof EvaluateEditActivity) {
            EvaluateEditActivity editActivity = (EvaluateEditActivity) activity;
            String jdPoint = editActivity.jdPoint;
            if (!TextUtils.isEmpty(jdPoint)) {
                String pointHint = this.activity.getResources().getText(R.string.af) + "," + String.format(this.activity.getString(R.string.ar), jdPoint);
                try {
                    SpannableString span = new SpannableString(pointHint);
                    // lastIndexOf picks the value's last occurrence, which is where the formatted
                    // part places it, so only that copy is coloured red. If any span step throws,
                    // the plain, uncoloured hint is shown.
                    int start = pointHint.lastIndexOf(jdPoint);
                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, com.weltetia.common.R.color.jd_red)), start, start + jdPoint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pointsHintView.setText(span);
                } catch (Exception ex) {
                    pointsHintView.setText(pointHint);
                }
            }
        }
        submitButton = (TextView) this.activity.findViewById(R.id.b8);
        wordCountLayout = (RelativeLayout) this.activity.findViewById(R.id.b2);
        wordCountView = (TextView) this.activity.findViewById(R.id.b1);
        // This value is overwritten a few lines down by the feedback counter, so until some editor
        // gains focus getFocusedCounterView returns the feedback counter.
        focusedCounterView = wordCountView;
        contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusedCounterView = wordCountView;
                // The hint comes back only when the main editor loses focus while empty.
                boolean needShowHint = !hasFocus && TextUtils.isEmpty(contentEditText.getText());
                hintView.setVisibility(needShowHint ? View.VISIBLE : View.GONE);
            }
        });
        feedbackEditText = (EditText) this.activity.findViewById(R.id.er);
        feedbackCountView = (TextView) this.activity.findViewById(R.id.es);
        focusedCounterView = feedbackCountView;
        feedbackEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusedCounterView = feedbackCountView;
            }
        });
        // The feedback counter starts hidden; updateFeedbackVisibility shows it with the feedback
        // box once any sub-rating is 2 or less.
        feedbackCountView.setVisibility(View.GONE);
        addPhotoBox = this.activity.findViewById(R.id.at);
        addPhotoView = this.activity.findViewById(R.id.as);
        addPhotoBox.setOnClickListener(new AddPhotoClickListener(this));
        photoGrid = (DraggableGridViewPager) this.activity.findViewById(R.id.av);
        photoGrid.setGridGap(DPIUtil.dip2px(0f));
        photoGrid.setColCount(3);
        photoGrid.setOnItemLongClickListener(new ItemLongClickBlocker(this));
        // The adapter and the grid size are set up from the same list, so a new panel starts with
        // the grid sized to the current entries.
        photoAdapter = new ImageGridAdapter(this.activity, imageHolder.getImagesWithPlaceholder());
        photoGrid.setAdapter(photoAdapter);
        resizeGrid(photoGrid, imageHolder.getImagesWithPlaceholder().size());
        // The isLastMove flag is false when the list is empty or ends with a tag-1 entry, the kind
        // that opens the album when tapped, and true when a real image sits last. refreshPhotos
        // repeats this rule.
        if (imageHolder.getImagesWithPlaceholder().size() == 0 || imageHolder.getImagesWithPlaceholder().get(imageHolder.getImagesWithPlaceholder().size() - 1).tag == 1) {
            photoGrid.isLastMove(false);
        } else {
            photoGrid.isLastMove(true);
        }
        photoGrid.setOnRearrangeListener(new ImageRearrangeListener(this));
        photoAdapter.setListener(new ImageDeleteListener(this));
        updatePhotoVisibility();
        anonymousCheckBox = (CheckBox) this.activity.findViewById(R.id.au);
        anonymousCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ECNavigationUtils.trackClick(activity, "CommentsShare_Anonymous");
                anonymous = isChecked;
            }
        });
        scorePanel = this.activity.findViewById(R.id.ds);
        cloudTagLayout = (NewCloudTagLayout) this.activity.findViewById(R.id.ed);
        editorContainer = (LinearLayout) this.activity.findViewById(R.id.c9);
    }

    /**
     * Runs after every text change in any watched editor. Once tag editors exist and the main
     * editor is empty, the still-visible input box is collapsed and the keyboard moves to the
     * oldest tag editor.
     */
    static void refreshEditorPadding(EvaluateEditPanel panel) {
        if (panel.tagEditors != null
                && panel.tagEditors.size() > 0
                && panel.contentEditText.getText().length() <= 0) {
            if (panel.inputContainer.getVisibility() != View.VISIBLE) {
                return;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) panel.editorContainer.getLayoutParams();
            lp.topMargin = DPIUtil.dip2px(5f);
            panel.editorContainer.setLayoutParams(lp);
            panel.inputContainer.setVisibility(View.GONE);
            // The iterator cannot be empty here because the map size was checked above, yet any
            // exception is only logged so a text change never fails.
            try {
                StickyHeadEditText editor = panel.tagEditors.values().iterator().next();
                EvaluateUtil.showKeyboard(panel.activity, editor);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setTouchCallback(OnInterceptTouchListener touchCallback) {
        this.touchCallback = touchCallback;
    }

    /**
     * The score is stored before the status check, so buildCommentJson uses it even when the bar
     * is not updated. Only for EVA with a score from 1 to 5 does the bar change and group 0's
     * reason tags show (2 or less) or hide.
     */
    public void setTagRating1(String voucherStatus, int score) {
        this.tagRating1 = score;
        VoucherStatus status = VoucherStatus.fromCode(voucherStatus);
        if (VoucherStatus.EVA != status) {
            return;
        }
        if (tagRatingBar1 != null) {
            if (score > 0 && score <= 5) {
                tagRatingBar1.setRating(score);
                if (score <= 2) {
                    updateTagScores(0, true);
                } else {
                    updateTagScores(0, false);
                }
            }
        }
    }

    public void setAvatar(String url) {
        JDImageUtils.displayImage(url, avatarView);
    }

    public void setProductName(String productName) {
        productNameView.setText(productName);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Fills the feedback box only for EVA with non-empty text and puts the cursor at the end.
     * Setting the text also runs the feedback watcher, so the 400 cap and submit state apply to
     * restored text too.
     */
    public void setFeedbackContent(String voucherStatus, String feedback) {
        VoucherStatus status = VoucherStatus.fromCode(voucherStatus);
        if (VoucherStatus.EVA != status) {
            return;
        }
        if (!TextUtils.isEmpty(feedback)) {
            if (feedbackEditText != null) {
                feedbackEditText.setText(feedback);
                Editable feedbackContent = feedbackEditText.getText();
                Selection.setSelection(feedbackContent, feedbackContent.length());
            }
        }
    }

    /**
     * The feedback box is hidden only while all three sub-ratings are above 2; any rating of 1 or
     * 2 shows it with its counter.
     */
    public void updateFeedbackVisibility() {
        if (tagRating1 > 2 && tagRating2 > 2 && tagRating3 > 2) {
            feedbackEditText.setVisibility(View.GONE);
            feedbackCountView.setVisibility(View.GONE);
        } else {
            feedbackEditText.setVisibility(View.VISIBLE);
            feedbackCountView.setVisibility(View.VISIBLE);
        }
    }

    public void setTagRating2(String voucherStatus, int score) {
        this.tagRating2 = score;
        VoucherStatus status = VoucherStatus.fromCode(voucherStatus);
        if (VoucherStatus.EVA != status) {
            return;
        }
        if (tagRatingBar2 != null) {
            if (score > 0 && score <= 5) {
                tagRatingBar2.setRating(score);
                if (score <= 2) {
                    updateTagScores(1, true);
                } else {
                    updateTagScores(1, false);
                }
            }
        }
    }

    /**
     * A null list hides the score panel and keeps the previous scoreInfos. Otherwise the list is
     * stored and each entry with a non-empty id and name reveals its row.
     */
    public void setTagScores(List<TagScoresInfo> info) {
        if (info == null) {
            scorePanel.setVisibility(View.GONE);
            return;
        }
        scorePanel.setVisibility(View.VISIBLE);
        this.scoreInfos = info;
        for (TagScoresInfo item : info) {
            // Only ids "105", "106" and "107" reveal rows 1, 2 and 3; other ids still count in
            // scoreInfos by position but show nothing. Rows start with whatever visibility the
            // layout gives them.
            if (item != null && !TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(item.name)) {
                if (item.id.equals("105")) {
                    tagHeaderView.setVisibility(View.VISIBLE);
                    tagTitle1.setVisibility(View.VISIBLE);
                    tagRatingBar1.setVisibility(View.VISIBLE);
                    tagTitle1.setText(item.name);
                } else if (item.id.equals("106")) {
                    tagHeaderView.setVisibility(View.VISIBLE);
                    tagTitle2.setVisibility(View.VISIBLE);
                    tagRatingBar2.setVisibility(View.VISIBLE);
                    tagTitle2.setText(item.name);
                } else if (item.id.equals("107")) {
                    tagHeaderView.setVisibility(View.VISIBLE);
                    tagTitle3.setVisibility(View.VISIBLE);
                    tagRatingBar3.setVisibility(View.VISIBLE);
                    tagTitle3.setText(item.name);
                }
            }
        }
    }

    /**
     * Builds the tag cloud only for EVA with a non-empty list; otherwise the cloud and hint keep
     * their current state. A page-view event is tracked once per call, and another on every tag
     * click.
     */
    public void setVerticalTags(String voucherStatus, List<CommentWareInfo.VerticalTag> tags, final String traceId, String abtestId) {
        VoucherStatus status = VoucherStatus.fromCode(voucherStatus);
        if (VoucherStatus.EVA != status) {
            return;
        }
        if (tags != null) {
            if (tags.size() != 0) {
                hintView.setText(R.string.am);
                verticalTags = tags;
                tagAdapter = new VerticalTagAdapter(activity, verticalTags);
                cloudTagLayout.setAdapter(tagAdapter);
                cloudTagLayout.setTagClickListener(new NewCloudTagLayout.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position) {
                        CommentWareInfo.VerticalTag item = verticalTags.get(position);
                        toggleTagEditor(item, !item.checked);
                        // Read after the toggle, so "0" means the editor is now open and "1" means
                        // it is closed or could not open. Example: abtest "a", trace "t", tag id 7
                        // opened gives "a_t_7_0".
                        String isOpenTag = item.checked ? "0" : "1";
                        String tagExtra = abtestId + "_" + traceId + "_" + item.tid + "_" + isOpenTag;
                        ECNavigationUtils.trackPageViewWithExtra(activity, "CommentsEdit_TagSelector", tagExtra);
                    }
                });
                String extra = abtestId + "_" + traceId;
                ECNavigationUtils.trackPageViewWithExtra(activity, "CommentsEdit_TagSelectorExpo", extra);
                cloudTagLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the url list handed to the image viewer when the share type is "2".
     */
    public void addShowUrl(String url) {
        imageShowUrls.add(url);
    }

    /**
     * Handles taps on the photo grid. Tapping a tag-1 entry asks for storage permission and opens
     * the album. Share type "2" opens the image viewer, and any other type opens the media preview
     * after checking that the local files still exist.
     */
    private class PhotoItemClickListener implements AdapterView.OnItemClickListener {

        private String shareType;

        PhotoItemClickListener(String type) {
            this.shareType = type;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (activity == null) {
                return;
            }
            if (readOnly) {
                return;
            }

            ECNavigationUtils.trackClick(activity, "CommentsShare_SharePhoto");

            final ArrayList<CooImage> images = imageHolder.getImagesWithPlaceholder();
            CooImage image = images.get(position);
            if (image.tag == 1) {
                requestStoragePermission(EvaluateEditPanel.this);
            } else {
                // The viewer receives the full imageShowUrls list, filled through addShowUrl,
                // together with the tapped position and the tapped image's uri.
                if ("2".equals(shareType)) {
                    if (activity != null) {
                        String url = images.get(position).getImgUri().toString();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putInt("position", position);
                        bundle.putStringArrayList("image_show_list_url", imageShowUrls);
                        bundle.putInt("image_show_style", 102);
                        bundle.putString("fromImageActivity", "EditDetailActivity");
                        Intent intent = new Intent();
                        intent.putExtra("com.360buy:navigationDisplayFlag", -1);
                        intent.putExtras(bundle);
                        DeepLinkCommonHelper.startActivityDirect(activity, "imageactivity", intent.getExtras());
                    }
                } else {
                    // paths collects every non-placeholder uri in list order. Files that resolve
                    // but no longer exist have their list indices recorded in fileNotExists.
                    final ArrayList<String> paths = new ArrayList<>();
                    if (imageHolder.getImagesWithPlaceholder().size() > position) {
                        final ArrayList<Integer> fileNotExists = new ArrayList<>();
                        for (int i = 0; i < imageHolder.getImagesWithPlaceholder().size(); i++) {
                            CooImage tempImage = imageHolder.getImagesWithPlaceholder().get(i);
                            if (tempImage.tag != 1) {
                                String imgPath = tempImage.getImgUri().toString();
                                paths.add(imgPath);
                                if (!TextUtils.isEmpty(imgPath)) {
                                    File file = UnFileUtils.getFile(activity, Uri.parse(imgPath));
                                    if (file != null) {
                                        if (!file.exists()) {
                                            fileNotExists.add(i);
                                        }
                                    }
                                }
                            }
                        }
                        // Only a missing tapped image stops the preview. If other images are
                        // missing but the tapped one exists, the preview still opens with all
                        // paths.
                        if (fileNotExists.size() > 0) {
                            if (fileNotExists.contains(position)) {
                                ToastUtils.showToastInCenter(activity.getString(R.string.ba));
                                if (fileNotExists.size() > 0) {
                                    // Removing from the highest recorded index down keeps the
                                    // lower indices valid. Example: missing at 1 and 3, so 3 goes
                                    // first and then 1 still names the same entry.
                                    for (int i = fileNotExists.size() - 1; i >= 0; i--) {
                                        int index = fileNotExists.get(i);
                                        imageHolder.getImagesWithPlaceholder().remove(imageHolder.getImagesWithPlaceholder().get(index));
                                    }
                                    refreshPhotos();
                                }
                            } else {
                                // Request code 2 tells the result handler the preview came from
                                // here.
                                ECNavigationUtils.trackClick(activity, "CommentsShare_Picture_ZoomIn");
                                MediaPreviewActivity.launchForReuslt(activity, 2, paths, position);
                            }
                        } else {
                            ECNavigationUtils.trackClick(activity, "CommentsShare_Picture_ZoomIn");
                            MediaPreviewActivity.launchForReuslt(activity, 2, paths, position);
                        }
                    }
                }
            }
        }
    }

    public void addImage(CooImage img) {
        imageHolder.addImage(img);
    }

    /**
     * Switches between a fresh review (editable) and a read-only view of an existing one. It sets
     * the submit label, rating listeners, the main editor's input mode and the feedback watcher.
     * Calling it more than once adds another feedback watcher, and in editable mode another
     * content watcher, each time.
     */
    public void setEditable(final boolean editable) {
        this.editable = editable;
        if (submitButton != null) {
            if (editable) {
                submitButton.setText(R.string.aj);
            } else {
                submitButton.setText(R.string.ai);
            }
        }
        // In read-only mode the overall bar is an indicator, and a touch shows a toast; returning
        // false lets the touch go on to the bar. The sub-rating bars get no listeners in this
        // mode.
        if (!editable) {
            overallRatingBar.setIsIndicator(true);
            overallRatingBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ToastUtils.showToastInCenter(activity.getString(R.string.ad));
                    return false;
                }
            });
        } else {
            overallRatingBar.setIsIndicator(false);
            overallRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (fromUser) {
                        // Adding 0.5 before the cast rounds to the nearest whole star: 3.5 becomes
                        // 4 and 3.4 becomes 3. Anything under 0.5 rounds to 0 and is raised to 1,
                        // so a rating is never below 1.
                        int score = (int) (rating + 0.5f);
                        if (score < 1) {
                            score = 1;
                        }
                        ratingBar.setRating(score);
                        overallRating = score;
                        if (overallRating >= 1 && overallRating <= 5) {
                            scoreHintView.setText(scoreHints[overallRating - 1]);
                        }
                    }
                }
            });
            overallRatingBar.setOnTouchListener(null);

            tagRatingBar1.setIsIndicator(false);
            tagRatingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (fromUser) {
                        int score = (int) (rating + 0.5f);
                        if (score < 1) {
                            score = 1;
                        }
                        ratingBar.setRating(score);
                        tagRating1 = score;
                        // Groups are tied to bars by position: bar 1 drives scoreInfos entry 0,
                        // bar 2 entry 1, bar 3 entry 2, and a score of 2 or less shows that
                        // group's reason tags.
                        if (tagRating1 <= 2) {
                            updateTagScores(0, true);
                        } else {
                            updateTagScores(0, false);
                            // Raising a score above 2 also drops that group's tags from both
                            // selection lists, so tags ticked while the score was low are not
                            // submitted.
                            if (scoreInfos != null && scoreInfos.get(0) != null && scoreInfos.get(0).tags != null) {
                                removeSelectedTagIds(scoreInfos.get(0).tags);
                                removeSelectedTags(scoreInfos.get(0).tags);
                            }
                        }
                        updateFeedbackVisibility();
                    }
                }
            });
            tagRatingBar1.setOnTouchListener(null);

            tagRatingBar2.setIsIndicator(false);

            tagRatingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (fromUser) {
                        int score = (int) (rating + 0.5f);
                        if (score < 1) {
                            score = 1;
                        }
                        ratingBar.setRating(score);
                        tagRating2 = score;
                        if (tagRating2 <= 2) {
                            updateTagScores(1, true);
                        } else {
                            updateTagScores(1, false);
                            if (scoreInfos != null && scoreInfos.get(1) != null && scoreInfos.get(1).tags != null) {
                                removeSelectedTagIds(scoreInfos.get(1).tags);
                                removeSelectedTags(scoreInfos.get(1).tags);
                            }
                        }
                        updateFeedbackVisibility();
                    }
                }
            });
            tagRatingBar2.setOnTouchListener(null);

            tagRatingBar3.setIsIndicator(false);

            tagRatingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (fromUser) {
                        int score = (int) (rating + 0.5f);
                        if (score < 1) {
                            score = 1;
                        }
                        ratingBar.setRating(score);
                        tagRating3 = score;
                        if (tagRating3 <= 2) {
                            updateTagScores(2, true);
                        } else {
                            updateTagScores(2, false);
                            if (scoreInfos != null && scoreInfos.get(2) != null && scoreInfos.get(2).tags != null) {
                                removeSelectedTagIds(scoreInfos.get(2).tags);
                                removeSelectedTags(scoreInfos.get(2).tags);
                            }
                        }
                        updateFeedbackVisibility();
                    }
                }
            });
            tagRatingBar3.setOnTouchListener(null);
        }

        // Read-only: removing the key listener makes the main text non-editable without disabling
        // the view. The padding and wrap-content height let it show the full saved text.
        if (!editable) {
            pointsHintView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            contentEditText.setCursorVisible(false);
            inputContainer.setClickable(false);
            contentEditText.setKeyListener(null);
            int space = DPIUtil.dip2px(8f);
            contentEditText.setPadding(space, space, space, space);
            contentEditText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else {
            contentEditText.setCursorVisible(true);
            hintView.setVisibility(View.VISIBLE);
            contentEditText.setMaxWidth(4500);
            wordCountView.setText("0/4500");
            contentEditText.addTextChangedListener(new ContentTextWatcher(true, contentEditText));
            // Touches on the input box go to the caller's listener when one is set; its result
            // decides whether the touch is consumed.
            inputContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (touchCallback != null) {
                        return touchCallback.onTouch(v, event);
                    }
                    return false;
                }
            });
        }
        wordCountLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
        anonymousCheckBox.setVisibility(editable ? View.VISIBLE : View.GONE);
        feedbackEditText.setMaxWidth(4500);
        // Applied in both modes and caps the feedback at 400 characters.
        feedbackEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                feedbackText = s != null ? s.toString().trim() : "";
                // The check uses the trimmed text. Setting the cut-down text runs this watcher
                // again, and that second pass, now at most 400, updates the counter and submit
                // state. Example: 405 trimmed characters are cut to the first 400.
                if (feedbackText.length() > 400) {
                    feedbackEditText.setText(feedbackText.substring(0, 400));
                    feedbackEditText.setSelection(feedbackEditText.getText().length());
                } else {

                    // Submit is enabled only when the trimmed feedback is over 10 characters; the
                    // counter shows the untrimmed length, e.g. "12/400".
                    setSubmitEnabled(editable, !TextUtils.isEmpty(feedbackText) && feedbackText.length() > 10);
                    String text = (s != null ? s.length() : 0) + "/" + 400;
                    feedbackCountView.setText(text);
                }
            }
        });
    }

    /**
     * Shows a saved review: a parsable score sets the bar, and a score from 1 to 5 also sets its
     * hint. A number outside 1 to 5 is passed to the bar without changing the hint, and text that
     * does not parse falls back to 5 stars and the fifth hint.
     */
    public void setCommentDetail(String score, String content, List<CommentDetail.VTag> vTags) {
        try {
            int value = Integer.parseInt(score);
            overallRatingBar.setRating(value);
            if (value >= 1 && value <= 5) {
                scoreHintView.setText(scoreHints[value - 1]);
            }
        } catch (NumberFormatException ex) {
            overallRatingBar.setRating(5);
            scoreHintView.setText(scoreHints[4]);
        }
        // The helper merges the saved vertical tags into the content with a grey colour for the
        // tag parts.
        CharSequence text = EvaluateUtil.buildTagText(content, vTags, Color.parseColor("#808080"));
        contentEditText.setText(text);
    }

    /**
     * An enabled button always shows the same label. A disabled one shows the label matching the
     * editable flag that is passed in, not the panel's field, so callers must pass the right mode.
     */
    public void setSubmitEnabled(boolean editable, boolean enabled) {
        if (submitButton == null) {
            return;
        }
        submitButton.setEnabled(enabled);
        if (!enabled) {
            if (submitButton != null) {
                if (editable) {
                    submitButton.setText(R.string.aj);
                } else {
                    submitButton.setText(R.string.ai);
                }
            }
        } else {
            submitButton.setText(R.string.ap);
        }
    }

    /**
     * Reads the bar, rounding to the nearest whole star, and caches the value; without a bar the
     * last cached value is returned.
     */
    public int getTagRating3() {
        if (tagRatingBar3 != null) {
            tagRating3 = (int) (tagRatingBar3.getRating() + 0.5);
        }
        return tagRating3;
    }

    public ImageSlotList getImageHolder() {
        return imageHolder;
    }

    public String getContentText() {
        return contentEditText != null ? contentEditText.getText().toString().trim() : "";
    }

    @Nullable
    public View getFocusedCounterView() {
        return focusedCounterView;
    }

    /**
     * Same add and remove rule as updateSelectedTag, but keyed by tag id, and it skips tags whose
     * id is null. A null tag returns the list unchanged.
     */
    public List<String> updateSelectedTagId(TagScoresInfo.Tag tag, boolean selected) {
        if (selectedTagIds == null) {
            selectedTagIds = new ArrayList<>();
        }
        if (tag != null && tag.id != null) {
            if (selected) {
                selectedTagIds.add(tag.id);
            } else {
                if (selectedTagIds != null) {
                    if (selectedTagIds.contains(tag.id)) {
                        selectedTagIds.remove(tag.id);
                    }
                }
            }
        }
        return selectedTagIds;
    }

    /**
     * Removes each given tag from the selection once when present, and returns the same list, null
     * if none was ever created.
     */
    public List<TagScoresInfo.Tag> removeSelectedTags(List<TagScoresInfo.Tag> tags) {
        if (selectedTags != null && tags != null) {
            for (TagScoresInfo.Tag tag : tags) {
                if (tag != null && selectedTags.contains(tag)) {
                    selectedTags.remove(tag);
                }
            }
        }
        return selectedTags;
    }

    /**
     * Returns null without work when no ids were ever recorded; a tag in the list with a null id
     * is skipped.
     */
    public List<String> removeSelectedTagIds(List<TagScoresInfo.Tag> tags) {
        if (selectedTagIds == null) {
            return selectedTagIds;
        }
        if (tags != null) {
            for (TagScoresInfo.Tag item : tags) {
                if (item.id != null && selectedTagIds.contains(item.id)) {
                    selectedTagIds.remove(item.id);
                }
            }
        }
        return selectedTagIds;
    }

    public String getFeedbackText() {
        if (feedbackEditText != null) {
            feedbackText = feedbackEditText.getText().toString().trim();
        }
        return feedbackText;
    }

    public int getTagRating1() {
        if (tagRatingBar1 != null) {
            tagRating1 = (int) (tagRatingBar1.getRating() + 0.5);
        }
        return tagRating1;
    }

    public int getTagRating2() {
        if (tagRatingBar2 != null) {
            tagRating2 = (int) (tagRatingBar2.getRating() + 0.5);
        }
        return tagRating2;
    }

    public int getOverallRating() {
        if (overallRatingBar != null) {
            overallRating = (int) (overallRatingBar.getRating() + 0.5);
        }
        return overallRating;
    }

    /**
     * Builds the score part of the review: one chosen score per sub-rating, the ticked reason tags
     * and the feedback text. Keys are left out when their value is missing, and "tags" is added
     * only when at least one tag is ticked.
     */
    public JDJSONObject buildCommentJson() {
        JDJSONObject object = new JDJSONObject();
        ArrayList<TagScoresInfo.Score> scores = new ArrayList<>();
        // The score index is 5 minus the rating: rating 5 picks entry 0 and rating 1 picks entry
        // 4. The size check needs more than that many entries, so a rating of 1 needs at least 5
        // scores and a 0 rating adds nothing.
        if (tagRating1 > 0
            && scoreInfos != null
            && scoreInfos.size() > 0
            && scoreInfos.get(0) != null
            && scoreInfos.get(0).scores != null
            && scoreInfos.get(0).scores.size() > 5 - tagRating1
            && scoreInfos.get(0).scores.get(5 - tagRating1) != null) {
            scores.add(scoreInfos.get(0).scores.get(5 - tagRating1));
        }
        if (tagRating2 > 0
            && scoreInfos != null
            && scoreInfos.size() > 1
            && scoreInfos.get(1) != null
            && scoreInfos.get(1).scores != null
            && scoreInfos.get(1).scores.size() > 5 - tagRating2
            && scoreInfos.get(1).scores.get(5 - tagRating2) != null) {
            scores.add(scoreInfos.get(1).scores.get(5 - tagRating2));
        }
        if (tagRating3 > 0
            && scoreInfos != null
            && scoreInfos.size() > 2
            && scoreInfos.get(2) != null
            && scoreInfos.get(2).scores != null
            && scoreInfos.get(2).scores.size() > 5 - tagRating3
            && scoreInfos.get(2).scores.get(5 - tagRating3) != null) {
            scores.add(scoreInfos.get(2).scores.get(5 - tagRating3));
        }
        Object scoresJa = JDJSONArray.toJSON(scores);
        // Both calls pass a null tag, so the selection is only read. The returned list is never
        // null here, so tagList.size() cannot fail.
        List<TagScoresInfo.Tag> tagList = updateSelectedTag(null, false);
        Object ja = JDJSONArray.toJSON(updateSelectedTag(null, false));
        // Reading the feedback through the getter refreshes the cached text from the box, so the
        // JSON always carries the text as currently shown, trimmed.
        String text = getFeedbackText();
        if (scoresJa != null) {
            object.put("scores", scoresJa);
        }
        if (ja != null && tagList.size() > 0) {
            object.put("tags", ja);
        }
        if (text != null) {
            object.put("text", text);
        }
        return object;
    }


    /**
     * Trimmed length of the main text plus each tag editor that holds typed input; editors with no
     * input add nothing, so their head text does not count.
     */
    public int getCheckedTextLength() {
        int total = 0;
        total += contentEditText.getText().toString().trim().length();
        if (tagEditors != null
                && tagEditors.size() > 0) {
            for (StickyHeadEditText editor : tagEditors.values()) {
                if (editor.getInputLength() > 0) {
                    total += editor.getText().toString().trim().length();
                }
            }
        }
        return total;
    }

    /**
     * Like getCheckedTextLength but counts every tag editor's full trimmed text, including editors
     * with no input. ContentTextWatcher compares this with 10 to enable submit.
     */
    public int getTextLength() {
        int total = 0;
        total += contentEditText.getText().toString().trim().length();
        if (tagEditors != null
                && tagEditors.size() > 0) {
            for (StickyHeadEditText editor : tagEditors.values()) {
                total += editor.getText().toString().trim().length();
            }
        }
        return total;
    }

    /**
     * One JSON object per open tag editor with typed input, holding the tag's id, name and the
     * typed text without its head, in the order the editors were opened.
     */
    public JDJSONArray buildTagContents() {
        JDJSONArray array = new JDJSONArray();
        if (tagEditors != null) {
            for (CommentWareInfo.VerticalTag item : tagEditors.keySet()) {
                StickyHeadEditText editor = tagEditors.get(item);
                if (editor != null && editor.getInputLength() > 0) {
                    JDJSONObject object = new JDJSONObject();
                    object.put("id", item.tid);
                    object.put("name", item.tname);
                    object.put("content", editor.getInputText());
                    array.add(object);
                }
            }
        }
        return array;
    }

    /**
     * Returns true only when at least one tag editor is open and none holds input; with no editors
     * open it returns false.
     */
    public boolean isTagContentEmpty() {
        if (tagEditors != null
                && tagEditors.size() > 0) {
            for (StickyHeadEditText editor : tagEditors.values()) {
                if (editor.getInputLength() > 0) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The checkbox, when bound, overrides the cached value; "1" means anonymous and "0" means
     * named.
     */
    public String getAnonymousFlag() {
        if (anonymousCheckBox != null) {
            anonymous = anonymousCheckBox.isChecked();
        }
        return anonymous ? "1" : "0";
    }

    public boolean hasContent() {
        return contentEditText.getText().toString().trim().length() > 0;
    }

    /**
     * Must run after imageHolder changes. It updates the two add-photo views, recomputes the grid
     * height, resets the adapter's data and the drag flag on the last entry.
     */
    public void refreshPhotos() {
        updatePhotoVisibility();
        if (photoGrid != null && photoAdapter != null) {
            resizeGrid(photoGrid, imageHolder.getImagesWithPlaceholder().size());
            photoAdapter.setImages(imageHolder.getImagesWithPlaceholder());
            photoAdapter.notifyDataSetChanged();
            if (imageHolder.getImagesWithPlaceholder().size() == 0 || imageHolder.getImagesWithPlaceholder().get(imageHolder.getImagesWithPlaceholder().size() - 1).tag == 1) {
                photoGrid.isLastMove(false);
            } else {
                photoGrid.isLastMove(true);
            }
            // In read-only mode photos alone decide submit: it is enabled once the adapter holds
            // more than one entry.
            if (!editable) {
                setSubmitEnabled(editable, photoAdapter.getCount() > 1);
            }
        }
    }

    /**
     * Sets the grid's rows to the item count divided by 3, rounded up, and sets the height to that
     * many square-ish cells plus gaps and padding. Example: 4 items give 2 rows.
     */
    public static void resizeGrid(DraggableGridViewPager view, int itemCount) {
        if (view != null) {
            int rows = itemCount / 3;
            if (itemCount % 3 > 0) {
                rows += 1;
            }
            view.setRowCount(rows);
            int colCount = view.getColCount();
            int gridGap = view.getGridGap();
            int screenWidth = DPIUtil.getWidth();
            // The cell width is computed first with integer division and then multiplied by rows.
            // Example: width 1080, gap 0, no padding, 2 rows gives 1080 / 3 * 2 = 720 pixels
            // before the top and bottom padding are added.
            int viewHeight = (screenWidth - (colCount - 1) * gridGap - view.getPaddingLeft() - view.getPaddingRight()) / 3 * rows
                    + (rows - 1) * gridGap;
            viewHeight += view.getPaddingTop();
            viewHeight += view.getPaddingBottom();
            view.getLayoutParams().height = viewHeight;
        }
    }

    /**
     * Rewrites the given text with each flagged span starred out, puts the result in the main
     * editor and moves the cursor to the first span's end. Empty text or an empty shield list
     * leaves the editor unchanged.
     */
    public void maskSensitiveWords(String origContent, ArrayList<CooCommentShield> shields) throws Exception {
        if (TextUtils.isEmpty(origContent)) {
            return;
        } else if (shields == null || shields.isEmpty()) {
            return;
        } else if (contentEditText != null) {
            StringBuilder origContentBuilder = new StringBuilder(origContent);
            for (CooCommentShield item : shields) {
                if (item.getIntBegin() <= origContentBuilder.length()) {
                    // Begin positions are 1-based and ends are exclusive. Example: begin 3 and end
                    // 5 replace characters at indices 2 to 4; with a two-character shield that
                    // gives "**".
                    int begin = item.getIntBegin() - 1;
                    int end = item.getIntEnd();
                    String replace = "*";
                    // A non-null shield gives one star per shield character; a null shield gives a
                    // single star.
                    if (item.shield != null) {
                        StringBuilder builder = new StringBuilder();
                        int len = item.shield.length();
                        for (int i = 0; i < len; i++) {
                            builder.append("*");
                        }
                        replace = builder.toString();
                        origContentBuilder.replace(begin, end, replace);
                    } else {
                        origContentBuilder.replace(begin, end, replace);
                    }
                }

            }
            contentEditText.setText(origContentBuilder);
            // The cursor goes to the first shield's end only when that position lies inside the
            // new text; otherwise the editor still takes focus but the cursor is not moved.
            int start = shields.get(0).getIntEnd();
            int length = contentEditText.getText().length();
            contentEditText.requestFocus();
            if (start >= 0 && start <= length) {
                contentEditText.setSelection(start);
            }
        }
    }

    /**
     * Replaces both selection lists with the saved ids and ticks each listed item whose id
     * matches. Tags not yet in selectedTagItems are stored only as ids, and the adapter is not
     * asked to redraw here.
     */
    public void restoreSelectedTags(List<String> selectedIds) {
        selectedTagIds = new ArrayList<>();
        selectedTagIds.addAll(selectedIds);
        selectedTags = new ArrayList<>();
        if (selectedTagItems != null) {
            for (SelectableTag item : selectedTagItems) {
                if (item.tag != null && item.tag.id != null) {
                    if (selectedIds.contains(item.tag.id)) {
                        item.selected = true;
                        selectedTags.add(item.tag);
                    }
                }
            }
        }
    }

    /**
     * Same rule as setTagRating1, for bar 3 and score group 2.
     */
    public void setTagRating3(String voucherStatus, int score) {
        this.tagRating3 = score;
        VoucherStatus status = VoucherStatus.fromCode(voucherStatus);
        if (VoucherStatus.EVA != status) {
            return;
        }
        if (tagRatingBar3 != null) {
            if (score > 0 && score <= 5) {
                tagRatingBar3.setRating(score);
                if (score <= 2) {
                    updateTagScores(2, true);
                } else {
                    updateTagScores(2, false);
                }
            }
        }
    }

    /**
     * Fills the main editor only for EVA with non-empty text, hides the hint and puts the cursor
     * at the end. In editable mode this also runs the content watcher and its 4500 check.
     */
    public void setContentText(String voucherStatus, String text) {
        VoucherStatus status = VoucherStatus.fromCode(voucherStatus);
        if (VoucherStatus.EVA != status) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            if (contentEditText != null) {
                contentEditText.setText(text);
                hintView.setVisibility(View.GONE);
                Editable textContent = contentEditText.getText();
                Selection.setSelection(textContent, textContent.length());
            }
        }
    }

    /**
     * Unlike the sub-rating setters, nothing is cached here: getOverallRating reads the bar, and
     * only EVA with a score from 1 to 5 changes it.
     */
    public void setOverallRating(String voucherStatus, int score) {
        VoucherStatus status = VoucherStatus.fromCode(voucherStatus);
        if (VoucherStatus.EVA != status) {
            return;
        }
        if (overallRatingBar != null) {
            if (score > 0 && score <= 5) {
                overallRatingBar.setRating(score);
            }
        }
    }

    /**
     * Has no effect until the grid is bound; the share type decides which viewer a photo tap
     * opens.
     */
    public void setPhotoItemClickListener(String shareType) {
        if (photoGrid != null) {
            photoGrid.setOnItemClickListener(new PhotoItemClickListener(shareType));
        }
    }

    /**
     * Toggles the reason-tag list and its panel together, changing a view only when its visibility
     * actually differs.
     */
    public void setTagsVisible(boolean visible) {
        if (visible) {
            if (tagRecyclerView != null &&
                    tagRecyclerView.getVisibility() != View.VISIBLE) {
                tagRecyclerView.setVisibility(View.VISIBLE);
            }
            if (tagsPanel != null &&
                    tagsPanel.getVisibility() != View.VISIBLE) {
                tagsPanel.setVisibility(View.VISIBLE);
            }
        } else {
            if (tagRecyclerView != null &&
                    tagRecyclerView.getVisibility() != View.GONE) {
                tagRecyclerView.setVisibility(View.GONE);
            }
            if (tagsPanel != null &&
                    tagsPanel.getVisibility() != View.GONE) {
                tagsPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reopens the tag editors from saved JSON entries with "name" and "content" keys, for EVA
     * only. It relies on setVerticalTags having already filled verticalTags, and ends with a
     * counter refresh for the appended text.
     */
    public void restoreTagContents(String voucherStatus, JDJSONArray content) {
        VoucherStatus status = VoucherStatus.fromCode(voucherStatus);
        if (VoucherStatus.EVA != status) {
            return;
        }
        // Each saved entry opens the editor of the tag with its name. When the 4500 limit blocks
        // an editor, null comes back and that entry's text is dropped.
        for (int i = 0; i < content.size(); i++) {
            JDJSONObject content_obj = content.getJSONObject(i);
            content_obj.getString("id");
            String tName = content_obj.getString("name");
            String tContent = content_obj.getString("content");
            // Every vertical tag with a matching name gets an editor, so two tags sharing a name
            // would both receive the text.
            for (int j = 0; j < verticalTags.size(); j++) {
                if (verticalTags.get(j).tname.equals(tName)) {
                    final AppCompatEditText editor = toggleTagEditor(verticalTags.get(j), true);
                    if (editor != null) {
                        editor.append(tContent);
                    }
                }
            }
        }
        refreshWordCount();
    }

    /**
     * Lets the host intercept touches on the main input box; returning true consumes the touch.
     */
    public interface OnInterceptTouchListener {
        boolean onTouch(View v, MotionEvent event);
    }

    /**
     * Shared watcher for the main editor and each tag editor. After every change it rechecks the
     * combined 4500 budget and trims the editor being typed in.
     */
    private class ContentTextWatcher implements TextWatcher {

        private EditText editText;

        public ContentTextWatcher(boolean init, EditText text) {
            this.editText = text;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The total is recomputed over all editors, not just this one, so typing in any editor
            // counts against the same budget.
            totalTextLength = getTotalTextLength();
            // This runs before the limit check, so an emptied main editor gives way to the tag
            // editors even on a change that is then trimmed.
            refreshEditorPadding(EvaluateEditPanel.this);
            // Only the excess is cut from the end of this editor. Example: total 4510 with this
            // editor at 100 characters keeps the first 90. The setText runs this watcher again,
            // and that pass sees 4500, so it updates the counter and submit state.
            if (totalTextLength > 4500) {
                int available = editText.getText().length() - (totalTextLength - 4500);
                editText.setText(editText.getText().subSequence(0, available));
                editText.setSelection(editText.getText().length());
            } else {
                // Submit depends on the trimmed total of all editors being over 10 characters,
                // while the counter shows the untrimmed combined length.
                setSubmitEnabled(true, getTextLength() > 10);

                String count = totalTextLength + "/4500";
                wordCountView.setText(count);

            }
        }
    }

}
