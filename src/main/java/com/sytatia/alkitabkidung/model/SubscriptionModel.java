/*
 * Read-only holder with no setters, filled by deserialisation.
 */
package com.sytatia.alkitabkidung.model;

import java.util.Date;

/**
 * Subscription package (subscriptions.{type}.json) or the user's active subscription (FCM type
 * 21, kept as a Gson list in pref "user.subscription"). type: 1 ibadah and warta, 2 video, 3 PRO.
 * expired is the end of an active subscription; Gson reads and writes it as "yyyy-MM-dd HH:mm:ss".
 */
public class SubscriptionModel {

    private int id;
    private String name;
    /**
     * Whole-number price held in an int, so no fractional amount is kept.
     */
    private int price;
    private int type;
    /**
     * Can be null, for example when the JSON leaves it out. BaseActivity.isSubActive skips such
     * entries, so they never count as active.
     */
    private Date expired;

    public SubscriptionModel() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public Date getExpired() {
        return expired;
    }
}
