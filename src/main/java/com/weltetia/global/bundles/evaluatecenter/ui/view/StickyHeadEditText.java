/*
 * An EditText that keeps a fixed leading string, the sticky head, before the user's input. A
 * TextWatcher restores a damaged head, or clears the field and has the listener's owner remove
 * this editor when the text gets shorter than the head; onSelectionChanged keeps the cursor out of
 * the head. Any listener set must be a StickyEditTextListener, since the code casts it.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.Iterator;
import java.util.Map;

public class StickyHeadEditText extends AppCompatEditText {

    /**
     * Null means no head: the watcher and selection guard then do nothing, and the input getters
     * return empty values.
     */
    private String stickyHead;
    private int selectionIndex;
    private StickyHeadChangeListener changeListener;

    public StickyHeadEditText(@NonNull Context context) {
        super(context);
        addStickyWatcher();
    }

    public StickyHeadEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addStickyWatcher();
    }

    public StickyHeadEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addStickyWatcher();
    }

    private void addStickyWatcher()
    {
        StickyHeadWatcher watcher = new StickyHeadWatcher(this);
        addTextChangedListener(watcher);
    }

    class StickyHeadWatcher implements TextWatcher {
        StickyHeadEditText owner;

        public StickyHeadWatcher(StickyHeadEditText owner)
        {
            this.owner = owner;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if(stickyHead == null) return;

            String head = stickyHead;

            int diffIdx = 0;

            // diffIdx counts the leading characters that match the head, stopping at the first
            // mismatch or at the end of the shorter string.
            for(int i = 0, remaining = head.length(); --remaining >= 0 && s.length() > i;++i)
            {
                if(s.charAt(i) != head.charAt(i)) break;
                ++diffIdx;
            }

            if(diffIdx == stickyHead.length()) return;

            if (!TextUtils.isEmpty(s)) {
                // For example, with head "AB" and text "ABcd", deleting the B gives "Acd": diffIdx
                // is 1, so replace(0, 1, "AB") makes "ABcd" again. That replace re-enters this
                // method, which returns early because the full head now matches.
                if (s.length() >= stickyHead.length()) {
                    s.replace(0, diffIdx, stickyHead);
                    if(changeListener != null)
                    {
                        ToastUtils.showToastInCenter(((StickyEditTextListener) changeListener).owner.activity.getString(R.string.aa));
                    }
                } else {
                    // Text shorter than the head, such as "A" left after deleting the B from "AB",
                    // is cleared; the pass this re-triggers sees an empty Editable and does
                    // nothing.
                    s.clear();

                    if(changeListener != null)
                    {
                        ((StickyEditTextListener) changeListener).owner.removeTagEditor(findKey(), owner);
                    }
                }
            }
        }

        /**
         * Searches the owner's tagEditors map for the entry whose value is this editor by identity
         * and returns its key, or null if none matches.
         */
        CommentWareInfo.VerticalTag findKey(){

            Map<CommentWareInfo.VerticalTag, StickyHeadEditText> map = ((StickyEditTextListener) changeListener).owner.tagEditors;

            map.entrySet();

            Iterator<Map.Entry<CommentWareInfo.VerticalTag, StickyHeadEditText>> it = map.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<CommentWareInfo.VerticalTag, StickyHeadEditText> entry = it.next();
                if(owner == entry.getValue()) return entry.getKey();
            }
            return null;
        }
    }

    public String getInputText()
    {
        // Relies on the watcher keeping the text starting with the head, so everything past the
        // head's length is user input.
        return stickyHead != null ? getText().toString().substring(stickyHead.length()) : "";
    }

    public int getInputLength()
    {
        return stickyHead != null ? getText().length() - stickyHead.length() : 0;
    }

    public void setStickyHead(CharSequence head)
    {
        setText(head);
        setSelection(head.length());
        // Assigned after setText and setSelection, so the watcher pass fired by setText still sees
        // the previous head and returns at once when none was set.
        stickyHead = head.toString();
    }

    public void setChangeListener(StickyHeadChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    @Nullable
    public Editable getText() {
        return super.getText();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        try {
            if (stickyHead != null) {
                // A start or end inside the head is moved to the head's end. The setSelection call
                // re-enters here, and that pass changes nothing.
                if (selStart < stickyHead.length()) selStart = stickyHead.length();
                if (selEnd < stickyHead.length()) selEnd = stickyHead.length();
                setSelection(selStart, selEnd);
            }
            // Stored only for toString.
            selectionIndex = selStart;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "StickyHeadEditText{" +
                "stickyHead='" + stickyHead + '\'' +
                ", selectionIndex=" + selectionIndex +
                ", mStickyHeadChangeListener=" + changeListener +
                '}';
    }
    // 定义内容变化接口
    public  interface  StickyHeadChangeListener{

    }
}
