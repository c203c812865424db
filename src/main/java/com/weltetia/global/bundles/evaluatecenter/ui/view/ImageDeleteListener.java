/*
 * Handles taps on photos in the edit panel's image grid. Unless the panel is read-only, it logs a
 * click event and shows a choice dialog; on confirmation it removes the tapped photo from the
 * panel's image list and refreshes the grid.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.view.View;

import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.ImageGridAdapter;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CooImage;
import com.weltetia.global.bundles.evaluatecenter.util.ConfirmCallback;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateDialogs;

import java.util.List;

class ImageDeleteListener implements ImageGridAdapter.OnImageClickListener {
    final EvaluateEditPanel owner;

    ImageDeleteListener(EvaluateEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onImageClick(View view, final CooImage photo) {
        if (owner.readOnly) {
            return;
        }

        final List<CooImage> photos = owner.imageHolder.getImagesWithPlaceholder();
        // A null or empty list means there is nothing to delete, so no dialog is shown.
        if (photos == null || photos.size() == 0) {
            return;
        }

        ECNavigationUtils.trackClickWithPage(owner.activity, "Evaluate_CommentEdit_deletepicture", "Evaluate_CommentEdit");
        EvaluateDialogs.getInstance().showChoiceDialog(owner.activity, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                // remove(Object) drops the first equal entry; if none matches, the list is
                // unchanged, but refreshPhotos still runs.
                photos.remove(photo);
                owner.refreshPhotos();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
