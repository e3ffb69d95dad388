// Stand-in for the rating-dialog library: a plain Dialog with the icon, title, star bar and two
// buttons that its builder sets, firing the listeners handed to it. The release that Maven Central
// serves (com.codemybrainsout.rating:ratingdialog 1.0.8) has four of the six listener types the
// app hands the builder, none for the two buttons, so it cannot take the app's calls.
// Member names are those the app's callers use.
package b.b.a;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class i extends Dialog {
    final a_2 builder;

    i(final a_2 builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(builder.icon);
        root.addView(icon);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(18);
        if (builder.titleColor != 0) {
            title.setTextColor(context.getResources().getColor(builder.titleColor));
        }
        root.addView(title);
        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        if (builder.ratingBarColor != 0) {
            stars.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(builder.ratingBarColor)));
        }
        stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                boolean reached = rating >= builder.threshold;
                if (builder.ratingListener != null) {
                    builder.ratingListener.a(rating, reached);
                }
                // With no cleared listener nothing happens here, whereas the library then opens
                // the app's store page. Below the threshold the library opens a feedback form that
                // passes its text to the form listener, which this stub never calls.
                if (reached && builder.clearedListener != null) {
                    builder.clearedListener.a(i.this, rating, true);
                } else if (!reached && builder.failedListener != null) {
                    builder.failedListener.a(i.this, rating, false);
                }
            }
        });
        root.addView(stars);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(builder.negativeText, builder.negativeColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.negativeListener != null) {
                    builder.negativeListener.a();
                }
            }
        }));
        buttons.addView(button(builder.positiveText, builder.positiveColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.positiveListener != null) {
                    builder.positiveListener.a();
                }
            }
        }));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(String text, int color, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        if (color != 0) {
            button.setTextColor(getContext().getResources().getColor(color));
        }
        button.setOnClickListener(listener);
        return button;
    }

    public static class a_2 {
        final Context context;
        Drawable icon;
        /**
         * Stored but never read, so this stub's dialog shows whenever show is called, whereas the
         * library's dialog shows only once the app has been opened this many times.
         */
        int session;
        float threshold;
        String title;
        int titleColor;
        String positiveText;
        String negativeText;
        int positiveColor;
        int negativeColor;
        int ratingBarColor;
        String storeUrl;
        f clearedListener;
        e failedListener;
        d ratingListener;
        c_2 formListener;
        a_3 negativeListener;
        b_2 positiveListener;

        public interface f {
            void a(i dialog, float rating, boolean thresholdCleared);
        }

        public interface e {
            void a(i dialog, float rating, boolean thresholdCleared);
        }

        public interface d {
            void a(float rating, boolean thresholdCleared);
        }

        public interface c_2 {
            void a(String feedback);
        }

        public interface a_3 {
            void a();
        }

        public interface b_2 {
            void a();
        }

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(Drawable icon) { this.icon = icon; return this; }
        public a_2 d(int session) { this.session = session; return this; }
        public a_2 a(float threshold) { this.threshold = threshold; return this; }
        public a_2 d(String title) { this.title = title; return this; }
        public a_2 e(int titleColor) { this.titleColor = titleColor; return this; }
        public a_2 c(String positiveText) { this.positiveText = positiveText; return this; }
        public a_2 a(String negativeText) { this.negativeText = negativeText; return this; }
        public a_2 b(int positiveColor) { this.positiveColor = positiveColor; return this; }
        public a_2 a(int negativeColor) { this.negativeColor = negativeColor; return this; }
        public a_2 c(int ratingBarColor) { this.ratingBarColor = ratingBarColor; return this; }
        public a_2 b(String storeUrl) { this.storeUrl = storeUrl; return this; }
        public a_2 a(f listener) { this.clearedListener = listener; return this; }
        public a_2 a(e listener) { this.failedListener = listener; return this; }
        public a_2 a(d listener) { this.ratingListener = listener; return this; }
        public a_2 a(c_2 listener) { this.formListener = listener; return this; }
        public a_2 a(a_3 listener) { this.negativeListener = listener; return this; }
        public a_2 a(b_2 listener) { this.positiveListener = listener; return this; }

        public i a() {
            return new i(this);
        }
    }
}
