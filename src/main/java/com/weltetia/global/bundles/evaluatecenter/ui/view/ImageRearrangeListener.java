package com.weltetia.global.bundles.evaluatecenter.ui.view;

import com.weltetia.common.unification.uniwidget.draggable.DraggableGridViewPager;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CooImage;

import java.util.List;

class ImageRearrangeListener implements DraggableGridViewPager.OnRearrangeListener {
    final EvaluateEditPanel owner;

    ImageRearrangeListener(EvaluateEditPanel owner) {
        this.owner = owner;
    }

    /**
     * Moves the dragged photo within the list returned by getImagesWithPlaceholder(). index must
     * be valid, and so must targetIndex after the removal, or get/add throws.
     */
    @Override
    public void onRearrange(int index, int targetIndex) {
        if (owner.readOnly) {
            return;
        }

        List<CooImage> photos = owner.imageHolder.getImagesWithPlaceholder();
        if (photos == null || photos.size() == 0) {
            return;
        }

        CooImage photo = photos.get(index);
        photos.remove(photo);
        photos.add(targetIndex, photo);
    }
}
