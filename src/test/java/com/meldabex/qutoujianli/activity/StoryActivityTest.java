/*
 * Robolectric tests of the intro screen. Each of the two choices on the two-page pager starts a
 * different login screen.
 */
package com.meldabex.qutoujianli.activity;

import android.support.v4.view.ViewPager;

import com.meldabex.qutoujianli.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.meldabex.qutoujianli.support.Ui.click;
import static com.meldabex.qutoujianli.support.Ui.nextStarted;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StoryActivityTest {

    /**
     * Every call sets up a fresh activity and checks that the pager has two pages. It taps the
     * given view and returns whatever Ui.nextStarted reports, which the test compares with a class
     * name.
     */
    private String choose(int id) {
        StoryActivity activity = Robolectric.setupActivity(StoryActivity.class);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        click(activity.findViewById(id));
        return nextStarted();
    }

    @Test
    public void introChoosesTheCompanyOrTheJobSeekerSide() {
        // txt_company leads to the company login and txt_self to the job seeker login.
        assertEquals(CompanyLoginActivity.class.getName(), choose(R.id.txt_company));
        assertEquals(UserLoginActivity.class.getName(), choose(R.id.txt_self));
    }
}
