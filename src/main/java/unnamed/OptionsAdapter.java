/*
 * Fills a settings list inside OptionsDialog with one row per title, each with an optional
 * subtitle and an optional icon. The row count always comes from titles. Whether a row is shown at
 * full size depends on what the dialog's player supports, and hidden rows keep their positions.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import dev.pridara.videodownloader.R;

public final class OptionsAdapter extends Adapter {
    public final OptionsDialog this$0;
    public final Drawable[] icons;
    public final String[] subtitles;
    public final String[] titles;

    public OptionsAdapter(OptionsDialog optionsDialog, String[] titles, Drawable[] icons) {
        this.this$0 = optionsDialog;
        this.titles = titles;
        // The subtitles array starts with every entry null, so each row hides its subtitle until
        // an entry is set.
        this.subtitles = new String[titles.length];
        this.icons = icons;
    }

    @Override
    public final int getItemCount() {
        return this.titles.length;
    }

    @Override
    public final void onBindViewHolder(ItemHolder itemHolder, int position) {
        OptionHolder optionHolder = (OptionHolder) itemHolder;
        boolean enabled = isItemEnabled(position);
        View itemView = optionHolder.itemView;
        if (enabled) {
            // A disabled row stays in the list with (0, 0) layout params instead of being removed,
            // so positions keep matching the titles and icons arrays.
            itemView.setLayoutParams(new ItemLayoutParams(-1, -2));
        } else {
            itemView.setLayoutParams(new ItemLayoutParams(0, 0));
        }
        optionHolder.titleView.setText(this.titles[position]);
        String subtitle = this.subtitles[position];
        TextView subtitleView = optionHolder.subtitleView;
        if (subtitle == null) {
            // 8 is View.GONE, so the subtitle view is hidden and takes no space.
            subtitleView.setVisibility(8);
        } else {
            subtitleView.setText(subtitle);
        }
        // icons must be at least as long as titles, because position ranges over titles.length.
        Drawable drawable = this.icons[position];
        ImageView iconView = optionHolder.iconView;
        if (drawable == null) {
            iconView.setVisibility(8);
            return;
        }
        iconView.setImageDrawable(drawable);
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent) {
        OptionsDialog dialog = this.this$0;
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false);
        return new OptionHolder(dialog, view);
    }

    /**
     * Position 0 needs supports(13), and position 1 needs both supports(30) and supports(29). Any
     * other position is enabled whenever a player is present. With no player, every row is
     * disabled.
     */
    public final boolean isItemEnabled(int position) {
        OptionsDialog dialog = this.this$0;
        PlayerHandle playerHandle = dialog.player;
        if (playerHandle != null) {
            if (position == 0) {
                return ((PlayerController) playerHandle).supports(13);
            }
            if (position != 1 || ((PlayerController) playerHandle).supports(30) && ((PlayerController) dialog.player).supports(29)) {
                return true;
            }
        }
        return false;
    }
}
