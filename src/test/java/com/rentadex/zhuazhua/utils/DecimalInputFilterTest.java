/*
 * Tests DecimalInputFilter through a real EditText under Robolectric. Each test appends text,
 * either key by key or as one paste, and checks what the filter lets into the field. One test
 * builds the filter with the field and another without it.
 */
package com.rentadex.zhuazhua.utils;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The pet weight editor's filter: a number below 100 with one decimal at most. */
@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    @Test
    public void aLonePointIsRefusedThenTheWeightTakesOneDecimalUnder100() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new DecimalInputFilter(edit)});
        edit.append(".");
        assertEquals("", edit.getText().toString());
        // Traced key by key: 9 and 9 give 99, and the third 9 would make 999, which is not under
        // 100, so it is dropped. The point gives "99." and the 5 gives 99.5. The second 5 would be
        // a second decimal, so it is dropped too.
        for (String key : new String[]{"9", "9", "9", ".", "5", "5"}) {
            edit.append(key);
        }
        assertEquals("99.5", edit.getText().toString());
    }

    @Test
    public void aLonePointIsRefusedWithoutTheField() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new DecimalInputFilter()});
        edit.append(".");
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void aPastedWeightKeepsOneDecimalUnder100() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new DecimalInputFilter(edit)});
        // Each append is filtered as one insertion. 12.34 has two decimals and 123.4 is not under
        // 100, so each is refused whole and the field stays empty.
        edit.append("12.34");
        edit.append("123.4");
        assertEquals("", edit.getText().toString());
        // 12.3 meets both limits, so it goes in at once.
        edit.append("12.3");
        assertEquals("12.3", edit.getText().toString());
    }
}
