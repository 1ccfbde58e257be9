package it.neokree.materialnavigationdrawer;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.neokree.materialnavigationdrawer.elements.MaterialAccount;
import it.neokree.materialnavigationdrawer.elements.MaterialSection;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialAccountListener;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialSectionListener;

/**
 * Plain stand-in for the navigation-drawer library's activity (the real library cannot be had
 * here), written from the app's callers. Built in code: a DrawerLayout with the content area and a
 * panel of the account header and one row per section. onCreate calls init, then selects the first
 * section; a tap on a row selects its section and closes the drawer.
 */
public abstract class MaterialNavigationDrawer extends FragmentActivity {
    /** Back pattern 1: back returns to the first section when another fragment is shown. */
    private static final int BACK_TO_FIRST_SECTION = 1;
    /** Fixed, so fragments restored after the activity is recreated find their container. */
    private static final int CONTENT_ID = 0x00ff0001;

    private DrawerLayout _drawerLayout;
    private LinearLayout _drawerPanel;
    private MaterialAccountListener _accountListener;
    private MaterialSection _firstSection;
    private MaterialSection _currentSection;
    private Fragment _firstFragment;
    private Fragment _shownFragment;
    private int _backPattern;

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _drawerLayout = new DrawerLayout(this);
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT_ID);
        _drawerLayout.addView(content);
        _drawerPanel = new LinearLayout(this);
        _drawerPanel.setOrientation(LinearLayout.VERTICAL);
        _drawerPanel.setBackgroundColor(Color.WHITE);
        _drawerLayout.addView(_drawerPanel, new DrawerLayout.LayoutParams(dp(280), LayoutParams.MATCH_PARENT, Gravity.START));
        setContentView(_drawerLayout);

        init(savedInstanceState);
        selectSection(_firstSection);
        _firstFragment = _shownFragment;
    }

    public void setAccountListener(MaterialAccountListener listener) {
        _accountListener = listener;
    }

    public void setBackPattern(int backPattern) {
        _backPattern = backPattern;
    }

    public MaterialSection newSection(String title, int icon, Fragment target) {
        return new MaterialSection(this, title, icon, target, null);
    }

    public MaterialSection newSection(String title, int icon, MaterialSectionListener target) {
        return new MaterialSection(this, title, icon, null, target);
    }

    public void addSection(final MaterialSection section) {
        if (_firstSection == null) {
            _firstSection = section;
        }
        section.getView().setOnClickListener(v -> selectSection(section));
        _drawerPanel.addView(section.getView());
    }

    /** Puts the account header at the top of the panel; a tap on it calls onAccountOpening. */
    public void addAccount(final MaterialAccount account) {
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setBackground(account.background);
        header.setPadding(dp(16), dp(16), dp(16), dp(8));
        ImageView photo = new ImageView(this);
        photo.setImageDrawable(account.photo);
        header.addView(photo, new LinearLayout.LayoutParams(dp(64), dp(64)));
        for (String text : new String[]{account.title, account.subTitle}) {
            TextView textView = new TextView(this);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            header.addView(textView);
        }
        header.setOnClickListener(v -> _accountListener.onAccountOpening(account));
        _drawerPanel.addView(header, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(160)));
    }

    /** Shows the fragment in the content area, replacing what is there, and sets the title. */
    public void setFragment(Fragment fragment, String title) {
        _shownFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(CONTENT_ID, fragment).commit();
        setTitle(title);
    }

    @Override
    public void onBackPressed() {
        if (_backPattern == BACK_TO_FIRST_SECTION && _shownFragment != _firstFragment) {
            selectSection(_firstSection);
        } else {
            super.onBackPressed();
        }
    }

    private void selectSection(MaterialSection section) {
        if (_currentSection != null) {
            _currentSection.unSelect();
        }
        _currentSection = section;
        section.select(this);
        _drawerLayout.closeDrawers();
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
