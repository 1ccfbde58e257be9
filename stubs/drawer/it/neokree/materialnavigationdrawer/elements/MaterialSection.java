package it.neokree.materialnavigationdrawer.elements;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialSectionListener;

/**
 * Plain stand-in for the navigation-drawer library's section (the real library cannot be had
 * here), written from the app's callers: a drawer row (title with its icon) that shows a fragment
 * or calls a listener (the other is null), painted in the section colour while selected.
 */
public class MaterialSection {
    private final String _title;
    private final Fragment _fragment;
    private final MaterialSectionListener _listener;
    private final TextView _view;
    private int _sectionColor = Color.LTGRAY;

    public MaterialSection(Context context, String title, int icon, Fragment fragment, MaterialSectionListener listener) {
        _title = title;
        _fragment = fragment;
        _listener = listener;
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        _view = new TextView(context);
        _view.setText(title);
        _view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        _view.setCompoundDrawablePadding(padding);
        _view.setPadding(padding, padding / 2, padding, padding / 2);
    }

    public MaterialSection setSectionColor(int color) {
        _sectionColor = color;
        return this;
    }

    /** Marks the row, then shows the fragment in the drawer or calls the listener. */
    public void select(MaterialNavigationDrawer drawer) {
        _view.setBackgroundColor(_sectionColor);
        if (_fragment != null) {
            drawer.setFragment(_fragment, _title);
        } else {
            _listener.onClick(this);
        }
    }

    public void unSelect() {
        _view.setBackgroundColor(Color.TRANSPARENT);
    }

    public TextView getView() {
        return _view;
    }
}
