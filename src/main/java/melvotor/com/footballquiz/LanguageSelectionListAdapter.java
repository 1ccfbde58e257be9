/*
 * Lists selectable languages, one language_selection_row per entry. Each row shows the language
 * name in the regular font and a flag resolved from the entry's Code.
 */
package melvotor.com.footballquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvotor.com.footballquiz.dto.LanguageDto;
import melvotor.com.footballquiz.ui.FontHelper;

import java.util.ArrayList;

public class LanguageSelectionListAdapter extends ArrayAdapter<LanguageDto> {
    private final Context context;
    private ArrayList<LanguageDto> languages;

    public LanguageSelectionListAdapter(Context context, ArrayList<LanguageDto> values) {
        // Here the superclass layout matches the one getView inflates, though getView builds every
        // row itself.
        super(context, R.layout.language_selection_row, values);
        this.context = context;
        this.languages = values;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.language_selection_row, parent, false);
        rowView.setBackgroundColor(context.getResources().getColor(R.color.bg_color));

        FontHelper fontHelper = new FontHelper(this.context);

        TextView txtLanguageName = (TextView) rowView.findViewById(R.id.txtLanguageName);
        ImageView imgLanguageFlag = (ImageView) rowView.findViewById(R.id.imgLanguageFlag);

        fontHelper.MakePrettyRegular(txtLanguageName);

        // The position indexes the same list the superclass counts, so it stays in range for the
        // rows the list asks for.
        LanguageDto language = this.languages.get(position);

        txtLanguageName.setText(language.Name);

        // Flag drawables are found by the name language_<Code>. For a Code of "en" the lookup is
        // language_en, and a missing name gives resource id 0.
        int imageResId = context.getResources().getIdentifier("language_" + language.Code, "drawable", context.getPackageName());
        imgLanguageFlag.setImageResource(imageResId);

        return rowView;
    }


}
