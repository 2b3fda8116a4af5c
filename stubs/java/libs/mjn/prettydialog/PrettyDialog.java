/* Stand-in for the PrettyDialog library (libs.mjn.prettydialog): a dialog with an icon, a message and the buttons added. */
package libs.mjn.prettydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrettyDialog extends Dialog {
    private final LinearLayout layout;
    private final ImageView icon;
    private final TextView message;

    public PrettyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(context);
        message = new TextView(context);
        layout.addView(icon);
        layout.addView(message);
        setContentView(layout);
    }

    public PrettyDialog setIcon(int drawable) {
        icon.setImageResource(drawable);
        return this;
    }

    public PrettyDialog setIconTint(int color) {
        icon.setColorFilter(getContext().getColor(color));
        return this;
    }

    public PrettyDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public PrettyDialog addButton(String text, int textColor, int backgroundColor, final PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getColor(textColor));
        button.setBackgroundColor(getContext().getColor(backgroundColor));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick();
            }
        });
        layout.addView(button);
        return this;
    }

    /**
     * The flag is ignored and nothing animates, unlike the library, which animates the dialog's
     * icon when this is enabled.
     */
    public PrettyDialog setAnimationEnabled(boolean enabled) {
        return this;
    }
}
