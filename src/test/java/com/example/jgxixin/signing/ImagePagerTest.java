/*
 * Picks three generated page photos on PicSignActivity, taps the second in its grid and checks the
 * ImagePagerActivity that opens. The pager must hold three pages, start at index 1 and show "2/3"
 * in its indicator. Each attached page must show its photo in the source's 3:4 shape, and a tap on
 * a page must close the pager.
 */
package com.example.jgxixin.signing;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.signpact.ImagePagerActivity;
import com.example.jgxixin.view.activity.signpact.PicSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class ImagePagerTest {

    @Test
    public void showsThePagesGivenFromTheTappedOne() throws Exception {
        PicSignActivity pic = Robolectric.buildActivity(PicSignActivity.class).setup().get();
        Documents.pick(pic, Documents.photo("a"), Documents.photo("b"), Documents.photo("c"));
        RecyclerView grid = Screens.view(pic, R.id.recyclerView);
        Screens.idle(100);
        // Position 1 is the second photo, so the pager opens at item 1 and the indicator shows
        // item + 1 over the count.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        ImagePagerActivity pager = (ImagePagerActivity) Screens.next(Documents.WAIT);
        ViewPager pages = pager.findViewById(R.id.vp_image_pager);
        TextView indicator = pager.findViewById(R.id.tv_pager_indicator);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());
        // Each page shows its photo, a local file, once Glide has loaded it.
        for (int i = 0; i < pages.getChildCount(); i++) {
            ImageView page = (ImageView) pages.getChildAt(i);
            assertTrue(Screens.until(() -> page.getDrawable() != null));
            // For a 600x800 source, height × 600 equals width × 800. The 1600 tolerance absorbs
            // rounding after scaling: a 300x401 drawable gives 240600 against 240000, a gap of
            // 600.
            assertEquals(600 * page.getDrawable().getIntrinsicHeight(), 800 * page.getDrawable().getIntrinsicWidth(), 1600);
        }
        pages.setCurrentItem(2);
        // The indicator follows the current item, so item 2 reads "3/3".
        assertEquals("3/3", indicator.getText().toString());
        Screens.idle(100);
        // Child 0 is the first attached page view, which need not be page 0, and any page tap must
        // finish the pager.
        pages.getChildAt(0).performClick();
        assertTrue(pager.isFinishing());
    }
}
