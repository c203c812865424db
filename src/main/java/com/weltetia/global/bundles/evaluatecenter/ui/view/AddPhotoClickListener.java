/*
 * Click handler for the add-photo control: each tap asks the owning EvaluateEditPanel to request
 * storage permission through its static helper.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {
    final EvaluateEditPanel owner;

    AddPhotoClickListener(EvaluateEditPanel owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        EvaluateEditPanel.requestStoragePermission(owner);
    }
}
