package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/**
 * Stand-in for the Facebook SDK, which is not rebuilt here (sign-in and app events). Events are kept in memory, as nothing is sent anywhere.
 */
public class AppEventsLogger {

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        EVENTS.add("activateApp");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        EVENTS.add(eventName);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        EVENTS.add("purchase " + purchaseAmount + " " + currency.getCurrencyCode());
    }
}
