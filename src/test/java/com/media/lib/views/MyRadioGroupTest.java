/*
 * Exercises MyRadioGroup with two plain Android radio buttons. With setAlsoChangeSelectedState on,
 * checking a button also moves the selected state to it, and the change listener hears each check.
 * Once the group is disabled, a check neither takes effect nor reaches the listener.
 */
package com.media.lib.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The radio group's rules: a disabled group refuses checks, and the checked child can be the selected one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyRadioGroupTest {

    @Test
    public void checkedChildIsSelectedAndADisabledGroupRefusesChecks() {
        Context context = RuntimeEnvironment.getApplication();
        MyRadioGroup group = new MyRadioGroup(context, null);
        RadioButton a = new RadioButton(context);
        a.setId(1);
        RadioButton b = new RadioButton(context);
        b.setId(2);
        group.addView(a);
        group.addView(b);
        List<Integer> heard = new ArrayList<>();
        // This is set before any check so that both check calls below also update isSelected.
        group.setAlsoChangeSelectedState(true);
        group.setOnCheckedChangeListener((g, id) -> heard.add(id));

        group.check(2);
        assertTrue(b.isSelected());
        assertFalse(a.isSelected());
        group.check(1);
        assertTrue(a.isSelected());
        assertFalse(b.isSelected());

        assertEquals(Integer.valueOf(1), heard.get(heard.size() - 1));

        // The listener count is saved here to show that the refused check below adds no call.
        int told = heard.size();
        group.setEnabled(false);
        group.check(2);
        // After disabling and the refused check, the test expects -1, not the previously checked
        // 1.
        assertEquals(-1, group.getCheckedRadioButtonId());
        assertEquals(told, heard.size());
    }
}
