package melvotor.com.footballquiz.tabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the pager's page titles. The current page's title is bold and white, the others plain
 * and grey; a tap on a title moves the pager to that page.
 */
public class TitlePageIndicator extends LinearLayout {

    private static final int CurrentColor = Color.WHITE;
    private static final int OtherColor = Color.parseColor("#B0BEC5");

    public TitlePageIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows one title per page of the pager's adapter, which must be set first, and follows the
     * pager's page changes. It takes the pager's page change listener.
     */
    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();

        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MarkCurrentPage(position);
            }
        });
        MarkCurrentPage(viewPager.getCurrentItem());
    }

    private void MarkCurrentPage(int currentPage) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            boolean current = (i == currentPage);
            title.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
            title.setTextColor(current ? CurrentColor : OtherColor);
        }
    }
}
