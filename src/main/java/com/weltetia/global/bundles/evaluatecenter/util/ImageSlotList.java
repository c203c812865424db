/*
 * List of CooImage holding at most maxCount entries, in which an item whose tag is 1 acts as an
 * add-slot at the end. getImagesWithPlaceholder appends such a slot when the list is empty, or
 * when it is below maxCount and has none. addImage inserts real images before the slot and
 * replaces it once the list is full. The returned list is the internal field itself, so a caller's
 * changes carry into later calls.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CooImage;

import java.util.ArrayList;

/**
 * @brief 自定义列表，根据需要主动添加占位item，只提供有限入口，减少使用的冗余
 */
public class ImageSlotList {

    private int maxCount;

    private ArrayList<CooImage> images = new ArrayList<>();

    public ImageSlotList(int max) {
        super();

        this.maxCount = max;
    }

    public void clear() {

        if (images != null) {
            images.clear();
        }
    }

    // tag 1 marks the placeholder item
    public ArrayList<CooImage> getImagesWithPlaceholder() {

        // The empty test comes first so that get(size-1) never runs on an empty list. Example with
        // maxCount 3: [a] becomes [a, slot], while [a, slot] and [a, b, c] stay as they are.
        if (images.size() == 0 || (images.size() < maxCount && images.get(images.size() - 1).tag != 1) ) {
            CooImage placeholder = new CooImage();
            placeholder.tag = 1;
            images.add(images.size(), placeholder);
        }

        if (Log.D) {
            Log.d("ImageLocation", "get img.size " + images.size());
        }

        return images;
    }

    public void addImage(CooImage image) {

        if (image != null) {
            if (images.size() < maxCount) {
                // Below maxCount the image goes before a trailing slot, so [a, slot] becomes [a,
                // b, slot].
                if (images.size() > 0 && images.get(images.size() - 1).tag == 1) {
                    images.add(images.size() - 1, image);
                }else{
                    images.add(image);
                }
            }else{

                // At maxCount only a trailing slot is replaced, so [a, b, slot] with max 3 becomes
                // [a, b, c]; a list full of real images drops the new image.
                if(images.size() == maxCount) {
                    CooImage lastElement = images.get(maxCount - 1);
                    if (lastElement.tag == 1) {
                        images.remove(maxCount - 1);
                        images.add(image);
                    }
                }
            }
        }
    }

}
