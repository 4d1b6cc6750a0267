package cn.obvitia.qmsq.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Small helpers: the gender dialog, price text, unit conversion and the coupon end check.
 */
public class Util {

    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Gender 1 is male and 2 female; the dialog cannot be cancelled, so a choice is always
     * reported.
     */
    public static void showSexDialog(Context context, int gender, final OnSexSelectListener listener) {
        // An array, so the click listener can change it. Any gender other than 1 preselects
        // female.
        final int[] checked = {gender == 1 ? 0 : 1};
        new AlertDialog.Builder(context)
                .setTitle("选择性别")
                .setCancelable(false)
                .setSingleChoiceItems(new String[]{"男", "女"}, checked[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checked[0] = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // which 0 maps to 1 (male) and which 1 maps to 2 (female).
                            listener.onSex(checked[0] + 1);
                        }
                    }
                }).create().show();
    }

    public interface OnSexSelectListener {
        void onSex(int sex);
    }

    /**
     * The after-coupon price label.
     */
    public static String formatPrice(String price) {
        return "￥" + price;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True once the end time has passed. A bare date lasts to the end of that day; an empty or
     * unreadable value counts as not expired.
     */
    public static boolean isOutDate(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return false;
        }
        long now = System.currentTimeMillis();
        try {
            // Tried first; a bare date fails this pattern and falls through to the next. Both
            // patterns parse in the device time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endTime).getTime() < now;
        } catch (ParseException e) {
        }
        try {
            // Midnight of the end day plus DAY is the next midnight; from that instant on the
            // coupon counts as expired.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(endTime).getTime() + DAY <= now;
        } catch (ParseException e) {
            return false;
        }
    }
}
