// Stand-in for a toast-styling library: plain and coloured toasts with an icon.
package toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastMaker {
    public static Typeface typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    private static final int ERROR_COLOR = 0xFFC62828;
    private static final int INFO_COLOR = 0xFF1565C0;
    private static final int SUCCESS_COLOR = 0xFF2E7D32;

    private ToastMaker() {
    }

    public static Toast makeText(Context context, CharSequence msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    public static Toast makeErrorText(Context context, CharSequence msg) {
        return styled(context, msg, whiteIcon(context, android.R.drawable.ic_dialog_alert),
                ERROR_COLOR, Color.WHITE, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence msg) {
        return styled(context, msg, whiteIcon(context, android.R.drawable.ic_dialog_info),
                INFO_COLOR, Color.WHITE, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence msg, int duration) {
        return styled(context, msg, whiteIcon(context, android.R.drawable.checkbox_on_background),
                SUCCESS_COLOR, Color.WHITE, duration);
    }

    public static Toast custom(Context context, CharSequence msg, Drawable icon, int tintColor,
            int textColor, int duration) {
        return styled(context, msg, icon, tintColor, textColor, duration);
    }

    private static Drawable whiteIcon(Context context, int resId) {
        Drawable icon = context.getDrawable(resId).mutate();
        icon.setTint(Color.WHITE);
        return icon;
    }

    private static Toast styled(Context context, CharSequence msg, Drawable icon, int tintColor,
            int textColor, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        float dp = context.getResources().getDisplayMetrics().density;

        GradientDrawable background = new GradientDrawable();
        background.setColor(tintColor);
        background.setCornerRadius(20 * dp);

        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(textColor);
        text.setTextSize(15);
        text.setTypeface(typeface);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setBackground(background);
        text.setPadding((int) (16 * dp), (int) (10 * dp), (int) (20 * dp), (int) (10 * dp));
        if (icon != null) {
            int size = (int) (22 * dp);
            icon.setBounds(0, 0, size, size);
            text.setCompoundDrawables(icon, null, null, null);
            text.setCompoundDrawablePadding((int) (10 * dp));
        }
        toast.setView(text);
        return toast;
    }
}
