package uk.co.talnonia.android_fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import uk.co.talnonia.android_fab.resources.Resources;

/**
 * A button in the bottom corner whose tap opens a speed-dial menu over the content: a cover in the
 * content cover colour and, above the button, one row per adapter item with its label and its icon
 * on the item's colour. A tap on the cover or on the button again closes the menu.
 */
public class FloatingActionButton extends FrameLayout implements View.OnClickListener {

    private final View cover;
    private final View card;
    private final ViewGroup iconContainer;
    private final ViewGroup itemContainer;
    private SpeedDialMenuAdapter menuAdapter;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.floating_action_button, this);
        cover = findViewById(Resources.Id.cover);
        card = findViewById(Resources.Id.card);
        iconContainer = findViewById(Resources.Id.icon_container);
        itemContainer = findViewById(Resources.Id.speed_dial_item_container);
        cover.setOnClickListener(this);
        card.setOnClickListener(this);
    }

    public void setBackgroundColour(int colour) {
        card.setBackgroundColor(colour);
    }

    public void setIcon(int drawable) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawable);
        iconContainer.removeAllViews();
        iconContainer.addView(icon);
    }

    public void setMenuAdapter(SpeedDialMenuAdapter adapter) {
        menuAdapter = adapter;
    }

    public void setContentCoverColour(int colour) {
        cover.setBackgroundColor(colour);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof Integer) {
            // an item: its index is its tag
            if (menuAdapter.onMenuItemClick((Integer) view.getTag())) {
                closeMenu();
            }
        } else if (view == card && cover.getVisibility() != VISIBLE) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    private void openMenu() {
        itemContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < menuAdapter.getCount(); i++) {
            ViewGroup item = (ViewGroup) inflater.inflate(R.layout.speed_dial_item, itemContainer, false);
            SpeedDialMenuAdapter.MenuItem views = menuAdapter.getViews(getContext(), i);
            item.findViewById(Resources.Id.card).setBackgroundColor(menuAdapter.getBackgroundColour(i));
            ((ViewGroup) item.findViewById(Resources.Id.icon_container)).addView(views.iconView);
            if (views.labelView != null) {
                item.addView(views.labelView, 0);
            }
            item.setTag(i);
            item.setOnClickListener(this);
            itemContainer.addView(item);
        }
        cover.setVisibility(VISIBLE);
        itemContainer.setVisibility(VISIBLE);
        iconContainer.setRotation(menuAdapter.isRotationEnabled() ? 45 : 0);
    }

    /**
     * Closes the menu; does nothing when it is closed.
     */
    public void closeMenu() {
        cover.setVisibility(GONE);
        itemContainer.setVisibility(GONE);
        iconContainer.setRotation(0);
    }
}
