/*
 * Supplies localized texts for a rate-us prompt and hands the show and click decisions to a shared
 * RateItem. Each text getter builds a key from the device locale by lowercasing the language and
 * appending the lowercased country. If that key is absent it falls back to the language alone, and
 * then to English, so a lookup always finds an entry. For example, language zh with country CN
 * gives zhcn, while zh with TW misses and falls back to zh.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GameRate {
    /**
     * Keys are language codes or language plus country, and ru and uk hold the same texts. The map
     * is filled once, in an instance initializer of an anonymous HashMap subclass.
     */
    private static Map mapLanDesc = new HashMap() {
        {
            put("en", new RateTexts("Rate Us", "If you like this APP, please give us 5 stars in the market, thank you for your support！", "Later", "OK"));
            put("zhcn", new RateTexts("给我们评分", "如果您喜欢这个应用，请在市场上给我们评5颗星，感谢您对我们的支持！", "下次吧", "好的"));
            put("zh", new RateTexts("給我們評分", "如果您喜歡這個應用，請在市場上給我們評5顆星，感謝您對我們的支持！", "下次吧", "好的"));
            put("ru", new RateTexts("оцените нас", "если вам нравится это приложение, дайте нам 5 звезд на рынке пожалуйста, спасибо за вашу поддержку！", "отмена", "ок"));
            put("uk", new RateTexts("оцените нас", "если вам нравится это приложение, дайте нам 5 звезд на рынке пожалуйста, спасибо за вашу поддержку！", "отмена", "ок"));
            put("tr", new RateTexts("Oyla", "Bu uygulamayı beğendiyseniz, uygulama sayfasından 5 yıldız veriniz lütfen, desteğiniz için teşekkürler!", "Hayır", "Şimdi oyla"));
            put("fr", new RateTexts("Évaluer cette application", "Évaluez cette application: aimez notre appli? Merci de nous soutenir avec vos vote (5 étoiles svp).", "Non, merci", "évaluer"));
            put("ja", new RateTexts("評価してください", "このアプリがお好きな方々は、五つ星の評価をお付けして下さい。誠にありがとうございます。", "評価しない", "評価する"));
            put("es", new RateTexts("Evalúanos", "Si te gusta esta aplicación, por favor dános 5 estrellas en el mercado, gracias por su aporte!", "No, Gracias", "Evaluar"));
            put("de", new RateTexts("Stimmen Sie für uns ab", "Wenn Ihnen diese App gefällt, geben Sie uns 5 Sterne in unserem Markt. Danke für Ihre Unterstützung!", "Später", "Jetzt"));
            put("ko", new RateTexts("우리에게 별점", "만약 이 응용을 좋아하면 우리에게 5성 평가주세요. 당신의 성원에 감사합니다！", "다음에", "그래"));
            put("th", new RateTexts("โปรดช่วยประเมินผลให้เราด้วย", "ถ้าคุณชอบ แอพพลิเค นี้ โปรดให้ระดับ 5 ดาวในตลาดด้วย ขอบคุณที่ช่วยสนับสนุน", "ในภายหลัง", "ตกลง"));
            put("pt", new RateTexts("Dê-nos escores", "Se você gostar deste aplicativo,  por favor, dê-nos cinco estrelas no mercado, obrigado por seu  colaboração", "Na próxima vez", "Ok"));
        }
    };
    /**
     * Single static instance, so isShow and click act on the same object for all callers.
     */
    static private RateItem rateItem = new RateItem();

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }


    public static String getTitle(Context context) {
        // Tries the full key first: en plus US gives enus, which is absent, so the next step drops
        // to en.
        String key = getLanguage(context).toLowerCase() + getCountry(context).toLowerCase();
        if (!mapLanDesc.containsKey(key)) {
            key = getLanguage(context).toLowerCase();
        }
        if (!mapLanDesc.containsKey(key)) {
            // English is the last resort, so the cast and field read below always find an entry.
            key = "en";
        }
        RateTexts texts = (RateTexts) mapLanDesc.get(key);
        return texts.title;
    }


    public static String getDesc(Context context) {
        String key = getLanguage(context).toLowerCase() + getCountry(context).toLowerCase();
        if (!mapLanDesc.containsKey(key)) {
            key = getLanguage(context).toLowerCase();
        }
        if (!mapLanDesc.containsKey(key)) {
            key = "en";
        }
        RateTexts texts = (RateTexts) mapLanDesc.get(key);
        return texts.message;
    }

    /**
     * Uses the same three-step key fallback as getTitle and getDesc.
     */
    public static String getBtnText(Context context) {
        String key = getLanguage(context).toLowerCase() + getCountry(context).toLowerCase();
        if (!mapLanDesc.containsKey(key)) {
            key = getLanguage(context).toLowerCase();
        }
        if (!mapLanDesc.containsKey(key)) {
            key = "en";
        }
        RateTexts texts = (RateTexts) mapLanDesc.get(key);
        return texts.rateButtonText;
    }

    /**
     * The decision is left entirely to RateItem.isTimeToShow with the given context.
     */
    public static boolean isShow(Context context) {
        return rateItem.isTimeToShow(context);
    }

    /**
     * The data string is passed unchanged to RateItem.clickRate.
     */
    public static void click(Context context, String data) {
        rateItem.clickRate(context, data);
    }
}
