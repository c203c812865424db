package com.weltetia.global.bundles.evaluatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateCenterActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateUniteActivity;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ECMainActivityTest extends ModuleTestBase {

    private static void signIn(ECMainActivity activity, int accountId, int passwordId, String account, String password, int buttonId) {
        ((EditText) activity.findViewById(accountId)).setText(account);
        ((EditText) activity.findViewById(passwordId)).setText(password);
        click(activity, buttonId);
    }

    @Test
    public void signInOpensTheReviewCentre() {
        ECMainActivity activity = launch(ECMainActivity.class, null);
        signIn(activity, R.id.cr, R.id.cy, "alice", "secret", R.id.cu);

        assertTrue(LoginUserBase.hasLogin());
        follow(activity, EvaluateCenterActivity.class);
    }

    @Test
    public void emptyAccountOrPasswordIsRefusedWithItsToast() {
        ECMainActivity activity = launch(ECMainActivity.class, null);
        signIn(activity, R.id.cr, R.id.cy, "", "secret", R.id.cu);
        assertEquals(activity.getString(R.string.bc), ShadowToast.getTextOfLatestToast());

        signIn(activity, R.id.cr, R.id.cy, "alice", "", R.id.cx);
        assertEquals(activity.getString(R.string.be), ShadowToast.getTextOfLatestToast());

        assertFalse(LoginUserBase.hasLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hostButtonMovesToTheNextHostAndAThaiHostUsesTheThaiFields() {
        ECMainActivity activity = launch(ECMainActivity.class, null);
        Button host = activity.findViewById(R.id.ct);
        int clicks = 0;
        while (!host.getText().toString().contains("th")) {
            click(activity, R.id.ct);
            clicks++;
        }
        assertTrue(host.getText().toString().startsWith(activity.getString(R.string.bb)));

        // Thai mode reads only the Thai fields: the normal ones alone are refused.
        signIn(activity, R.id.cr, R.id.cy, "alice", "secret", R.id.cx);
        assertFalse(LoginUserBase.hasLogin());
        ((CheckBox) activity.findViewById(R.id.d0)).setChecked(true);
        signIn(activity, R.id.cs, R.id.cz, "somchai", "secret", R.id.cx);
        assertNotEquals("secret", SharedPreferencesUtil.getString("lib_ec_main_password_th", "secret"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateUniteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("58989991519", next.getStringExtra("orderId"));

        for (; clicks % 5 != 0; clicks++) {
            click(activity, R.id.ct);
        }
    }

    @Test
    public void rememberedPasswordIsRestoredOnTheNextStart() {
        ActivityController<ECMainActivity> first = Robolectric.buildActivity(ECMainActivity.class).setup();
        ((CheckBox) first.get().findViewById(R.id.d0)).setChecked(true);
        signIn(first.get(), R.id.cr, R.id.cy, "alice", "secret", R.id.cu);
        assertNotEquals("secret", SharedPreferencesUtil.getString("lib_ec_main_password", "secret"));
        first.pause().stop().destroy();
        // Kept sealed, not as typed.
        assertFalse(SharedPreferencesUtil.getString("lib_ec_main_password", "secret").contains("secret"));

        ECMainActivity second = launch(ECMainActivity.class, null);
        assertEquals("alice", ((EditText) second.findViewById(R.id.cr)).getText().toString());
        assertEquals("secret", ((EditText) second.findViewById(R.id.cy)).getText().toString());
        assertTrue(((CheckBox) second.findViewById(R.id.d0)).isChecked());
    }
}
