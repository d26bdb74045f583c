/*
 * Shows a localized prompt asking the user to rate the app, built from the dialog_rate layout and
 * filled from a static table keyed by locale code. Both public entry points go through showDialog;
 * the quit variant first asks the shared rateItem whether it is time to show, and if not it skips
 * the dialog and calls onDialogHide instead. Once shown, the dialog closes only through the close
 * icon or the rate button. Each of these dismisses it and then calls the matching listener method.
 * The rate button also passes the click to rateItem, so the same rateItem state is shared across
 * all calls.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class RateDialog {
    /**
     * Keys are the lowercase language code alone or language followed directly by country with no
     * separator. For example, a Chinese locale with country CN gives "zhcn". The map is raw, so
     * each lookup is cast to RateTexts; the double-brace initializer fills an anonymous HashMap
     * subclass once, when the class loads.
     */
    private static Map mapLanDesc = new HashMap() {
        {
            put("en", new RateTexts(
                    "Rate Us",
                    "If you like this APP, please give us 5 stars in the market, thank you for your support！",
                    "Later",
                    "OK"));

            // Only a locale whose country is CN reaches this entry; every other Chinese locale
            // falls through to the "zh" entry below.
            put("zhcn", new RateTexts(
                    "给我们评分",
                    "如果您喜欢这个应用，请在市场上给我们评5颗星，感谢您对我们的支持！",
                    "下次吧",
                    "好的"));

            put("zh", new RateTexts(
                    "給我們評分",
                    "如果您喜歡這個應用，請在市場上給我們評5顆星，感謝您對我們的支持！",
                    "下次吧",
                    "好的"));

            put("ru", new RateTexts(
                    "оцените нас",
                    "если вам нравится это приложение, дайте нам 5 звезд на рынке пожалуйста, спасибо за вашу поддержку！",
                    "отмена",
                    "ок"));

            put("uk", new RateTexts(
                    "оцените нас",
                    "если вам нравится это приложение, дайте нам 5 звезд на рынке пожалуйста, спасибо за вашу поддержку！",
                    "отмена",
                    "ок"));

            put("tr", new RateTexts(
                    "Oyla",
                    "Bu uygulamayı beğendiyseniz, uygulama sayfasından 5 yıldız veriniz lütfen, desteğiniz için teşekkürler!",
                    "Hayır",
                    "Şimdi oyla"));

            put("fr", new RateTexts(
                    "Évaluer cette application",
                    "Évaluez cette application: aimez notre appli? Merci de nous soutenir avec vos vote (5 étoiles svp).",
                    "Non, merci",
                    "évaluer"));

            put("ja", new RateTexts(
                    "評価してください",
                    "このアプリがお好きな方々は、五つ星の評価をお付けて下さい。誠にありがとうございます。",
                    "評価しない",
                    "評価する"));

            put("es", new RateTexts(
                    "Evalúanos",
                    "Si te gusta esta aplicación, por favor dános 5 estrellas en el mercado, gracias por su aporte!",
                    "No, Gracias",
                    "Evaluar"));

            put("de", new RateTexts(
                    "Stimmen Sie für uns ab",
                    "Wenn Ihnen diese App gefällt, geben Sie uns 5 Sterne in unserem Markt. Danke für Ihre Unterstützung!",
                    "Später",
                    "Jetzt"));

            put("ko", new RateTexts(
                    "우리에게 별점",
                    "만약 이 응용을 좋아하면 우리에게 5성 평가주세요. 당신의 성원에 감사합니다！",
                    "다음에",
                    "그래"));

            put("th", new RateTexts(
                    "โปรดช่วยประเมินผลให้เราด้วย",
                    "ถ้าคุณชอบ แอพพลิเค นี้ โปรดให้ระดับ 5 ดาวในตลาดด้วย ขอบคุณที่ช่วยสนับสนุน",
                    "ในภายหลัง",
                    "ตกลง"));

            put("pt", new RateTexts(
                    "Dê-nos escores",
                    "Se você gostar deste aplicativo,  por favor, dê-nos cinco estrelas no mercado, obrigado por seu  colaboração",
                    "Na próxima vez",
                    "Ok"));
        }
    };

    public interface RateDialogListener {
        void onDialogClick();
        void onDialogClose();
        void onDialogHide();
    }

    /**
     * Returns the country code of the current configuration locale; showDialog lowercases it
     * before building a lookup key.
     */
    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Returns the language code of the current configuration locale; it serves both as the key
     * prefix and as the first fallback key.
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * A single instance shared by every dialog; it gates the quit prompt and is told about rate
     * clicks.
     */
    private static RateItem rateItem = new RateItem();

    public static void showClickRate(Context context, RateDialogListener listener) {
        showDialog(context, false, listener);
    }

    public static void showQuitRate(Context context, RateDialogListener listener) {
        showDialog(context, true, listener);
    }

    /**
     * When offTime is true, display is gated by rateItem; when it is false the dialog is always
     * built and shown.
     */
    private static void showDialog(Context context, boolean offTime, RateDialogListener listener) {
        // When gated and it is not yet time, no views are created. A null listener is allowed here
        // and in every callback below.
        if (offTime && !rateItem.isTimeToShow(context)) {
            if (listener != null) {
                listener.onDialogHide();
            }
            return;
        }

        Dialog dialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_rate, null);
        Button btnRate = view.findViewById(R.id.btn_rate);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        // Try language+country first, then language only, then English
        String code = getLanguage(context).toLowerCase() + getCountry(context).toLowerCase();

        // Worked example: a zh_TW locale gives "zhtw", which is not a key, so the code falls back
        // to "zh". An it_IT locale gives "itit", then "it", and both miss, so the next check picks
        // "en".
        if (!mapLanDesc.containsKey(code)) {
            code = getLanguage(context).toLowerCase();
        }

        if (!mapLanDesc.containsKey(code)) {
            code = "en";
        }

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        // By this point code is always a key in the map, so get never returns null and the casts
        // succeed.
        tv_title.setText(((RateTexts) mapLanDesc.get( code )).title);
        tv_desc.setText(((RateTexts) mapLanDesc.get(code)).message);
        btnRate.setText(((RateTexts) mapLanDesc.get(code)).rateButtonText);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback sees the
                // dialog already closed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClose();
                }
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rateItem is informed before the dialog closes and before onDialogClick, so the
                // listener runs after that state change.
                rateItem.clickRate(context);
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClick();
                }
            }
        });

        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside touches do not close the dialog, so the two listeners above are
        // the only way out.
        dialog.setCancelable(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the search key so it has no effect while the dialog is
                // open; all other keys get default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }
}
