/*
 * Holds the title, message and rate-button texts for one language in the rating dialog.
 */
package org.cocos2dx.javascript;

class RateTexts {
    String title = "";
    String message = "";
    String rateButtonText = "";

    public RateTexts(String title, String message, String laterButtonText, String rateButtonText) {
        this.title = title;
        this.message = message;
        this.rateButtonText = rateButtonText;
    }
}
