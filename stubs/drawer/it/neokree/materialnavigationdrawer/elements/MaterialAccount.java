package it.neokree.materialnavigationdrawer.elements;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Plain stand-in for the navigation-drawer library's account (the real library cannot be had
 * here), written from the app's callers: what the drawer's header shows. A photo id of 0 leaves
 * the photo empty.
 */
public class MaterialAccount {
    public final String title;
    public final String subTitle;
    public final Drawable photo;
    public final Drawable background;

    public MaterialAccount(Resources resources, String title, String subTitle, int photo, int background) {
        this.title = title;
        this.subTitle = subTitle;
        this.photo = (photo == 0) ? null : resources.getDrawable(photo);
        this.background = resources.getDrawable(background);
    }
}
